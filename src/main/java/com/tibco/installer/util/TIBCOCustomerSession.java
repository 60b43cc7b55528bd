/*
 * Represents one customer's session with the download service. Constructing it makes a blocking
 * HTTP or HTTPS request to the context endpoint under AUTH_URL. On a 200 reply, _checkServer reads
 * installer version info, download and forgot-password links and a customer URI template from the
 * root element's attributes, and isServerAvailable reports the outcome. The remaining state
 * (authentication data, entitlements, customer details and selected components) stays null until
 * callers set it.
 */
package com.tibco.installer.util;

import com.tibco.installer.xmlparser.XMLElement;
import com.tibco.installer.xmlparser.XMLElementParserException;
import com.tibco.installer.xmlparser.XMLFile;
import com.tibco.installer.xmlparser.XMLParser;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Set;

import javax.net.ssl.HttpsURLConnection;

public class TIBCOCustomerSession
{
    private String installerCurrentVersion;         //The current version of the installer available on the server
    private String installerMinimumVersion;         //The minimum installer version reported by the server
    private String installerDownloadURL;            //The URL from which a newer installer can be downloaded

    private String forgotPasswordURL;               //Forgot password URL received from the server
    private String customerURItemplate;             //The Customer URI Template
    private TIBCOAuthenticationObject customerAuthenticationData; //Customer Authentication Data
    private List<TIBCOEntitlementObject> entitlementsList;    //The list of Entitlements for the customer
    /**
     * Read once at class initialization from the system property TIBCOCustomerSession.authURL,
     * falling back to the default. It is public and non-final, so it can be reassigned, but only
     * sessions created afterwards see the change.
     */
    public static String AUTH_URL = System.getProperty("TIBCOCustomerSession.authURL", "https://auth.vendor.example");
    /**
     * Set only by the constructor from _checkServer's result; nothing re-checks it later.
     */
    private boolean serverAvailable = false;

    private String customerID;                      //The ID of the customer
    private String customerFirstName;               //The First Name of the customer
    private String customerLastName;                //The Last Name of the customer
    private String customerCompany;                 //The Company of the customer

    private String downloadURITemplate;             //The Download URI Template
    /**
     * Field initializers run before the constructor body, so this takes the AUTH_URL value current
     * when the session is created.
     */
    private String manifestURITemplate = TIBCOCustomerSession.AUTH_URL + "/webservices/installer/manifest/"; //The URI for manifest file
    
    private Set<TIBCODownloadableComponent> selectedComponentsList; //The components selected by the customer
    private String workingDirectory;
    
    public TIBCOCustomerSession()
    {
        // The constructor waits for this network call; if it fails, the server-supplied fields
        // stay null.
        serverAvailable = _checkServer();
        if (serverAvailable)
        {
            TIBCOLog.debug("::INFO::", "installerCurrentVersion = " + installerCurrentVersion, TIBCOCustomerSession.class);
            TIBCOLog.debug("::INFO::", "installerMinimumVersion = " + installerMinimumVersion, TIBCOCustomerSession.class);
            TIBCOLog.debug("::INFO::", "installerDownloadURL = " + installerDownloadURL, TIBCOCustomerSession.class);
            TIBCOLog.debug("::INFO::", "forgotPasswordURL = " + forgotPasswordURL, TIBCOCustomerSession.class);
            TIBCOLog.debug("::INFO::", "customerURItemplate = " + customerURItemplate, TIBCOCustomerSession.class);
        }
        else 
        {
           TIBCOLog.debug("::WARNING::", "Server Not Available", TIBCOCustomerSession.class);
        }
        // Runs after _checkServer, so this fixed path replaces any customerUriTemplate the server
        // sent; only the debug line above shows the server's value.
        this.customerURItemplate = "/webservices/installer/customer/";
        // Takes the launch directory as it is at construction; reassigning it later does not
        // update this session.
        this.workingDirectory = TIBCOInstaller.installerLaunchDirectory;
    }
    
    private boolean _checkServer()
    {
        HttpURLConnection connection = null;
       
        try
        {
            // Any IOException from here on, including a malformed AUTH_URL or a failed connection,
            // makes the check return false.
            URL url = new URL(AUTH_URL + "/webservices/installer/context");

            if (url.getProtocol().equals("https"))
            {
                // Both branches open the connection the same way; the cast only records that an
                // https URL yields an HttpsURLConnection.
                connection = (HttpsURLConnection) url.openConnection();
            }
            else
            {
                connection = (HttpURLConnection) url.openConnection();
            }

            // Sends the request and blocks until the status line arrives.
            Integer returnCode = connection.getResponseCode();
            String responseMessage = connection.getResponseMessage();

            TIBCOLog.debug("::INFO::", "Auth Response Code = " + returnCode, TIBCOHTTPConnection.class);
            TIBCOLog.debug("::INFO::", "Auth Response Message = " + responseMessage, TIBCOHTTPConnection.class);
            
            // Only status 200 counts as available; any other status returns false without reading
            // any fields.
            if (returnCode == 200)
            {
                InputStream inStream = connection.getInputStream();
                // A malformed reply raises XMLElementParserException, which the handler below
                // treats as unavailable.
                XMLFile xmlFile = new XMLFile(inStream, true);
                inStream.close();
    
                XMLElement rootElement = xmlFile.getRootElement();
                TIBCOLog.debug("::INFO::", "Root element = " + rootElement.name());
                
                // Attribute names in the reply use "Url" and "Uri" casing, unlike some of the
                // field names they fill.
                this.installerCurrentVersion = XMLParser.getAttributeValue(rootElement, "installerCurrentVersion");
                this.installerMinimumVersion = XMLParser.getAttributeValue(rootElement, "installerMinimumVersion");
                this.installerDownloadURL = XMLParser.getAttributeValue(rootElement, "installerDownloadUrl");
                this.forgotPasswordURL = XMLParser.getAttributeValue(rootElement, "forgotPasswordUrl");
                this.customerURItemplate = XMLParser.getAttributeValue(rootElement, "customerUriTemplate");

                connection.disconnect();
                return true;
            }
            connection.disconnect();
            return false;
        }
        catch (IOException ioe)
        {
            TIBCOLog.debug("::WARNING::", ioe.getMessage(), TIBCOCustomerSession.class);
            return false;
        }
        catch (XMLElementParserException xpe)
        {
            TIBCOLog.debug("::WARNING::", xpe.getMessage(), TIBCOCustomerSession.class);
            return false;
        }
        finally
        {
            // Runs on every exit from the try, so exception paths disconnect too; on the normal
            // paths this repeats the earlier disconnect.
            if (connection != null)
               connection.disconnect();
        }
    }
    
    

    /**
     * Reflects the single check made at construction.
     */
    public boolean isServerAvailable()
    {
        return this.serverAvailable;
    }
    
    public String getInstallerCurrentVersion()
    {
        return installerCurrentVersion;
    }

    public void setInstallerCurrentVersion(String ver)
    {
        this.installerCurrentVersion = ver;
    }

    public String getInstallerMinimumVersion()
    {
        return installerMinimumVersion;
    }

    public void setInstallerMinimumVersion(String minimumVersion)
    {
        this.installerMinimumVersion = minimumVersion;
    }

    public String getInstallerDownloadURL()
    {
        return installerDownloadURL;
    }

    public void setInstallerDownloadURL(String url)
    {
        this.installerDownloadURL = url;
    }

    public String getForgotPasswordURL()
    {
        return forgotPasswordURL;
    }

    public void setForgotPasswordURL(String url)
    {
        this.forgotPasswordURL = url;
    }

    public String getCustomerURItemplate()
    {
        return customerURItemplate;
    }

    public void setCustomerURItemplate(String v)
    {
        this.customerURItemplate = v;
    }

    public TIBCOAuthenticationObject getCustomerAuthenticationData()
    {
        return customerAuthenticationData;
    }

    public void setCustomerAuthenticationData(TIBCOAuthenticationObject authdata)
    {
        this.customerAuthenticationData = authdata;
    }

    public List<TIBCOEntitlementObject> getEntitlementsList()
    {
        return entitlementsList;
    }

    public void setEntitlementsList(List<TIBCOEntitlementObject> entitlements)
    {
        // Stores the caller's list itself, so later changes to it through either side show in this
        // session.
        this.entitlementsList = entitlements;
    }

    public String getCustomerID()
    {
        return customerID;
    }

    public void setCustomerID(String id)
    {
        this.customerID = id;
    }

    public String getCustomerFirstName()
    {
        return customerFirstName;
    }

    public void setCustomerFirstName(String firstName)
    {
        this.customerFirstName = firstName;
    }

    public String getCustomerLastName()
    {
        return customerLastName;
    }

    public void setCustomerLastName(String lastName)
    {
        this.customerLastName = lastName;
    }

    public String getCustomerCompany()
    {
        return customerCompany;
    }

    public void setCustomerCompany(String c)
    {
        this.customerCompany = c;
    }


    public String getDownloadURITemplate()
    {
        return downloadURITemplate;
    }

    public void setDownloadURITemplate(String v)
    {
        this.downloadURITemplate = v;
    }

    public String getWorkingDirectory()
    {
        return workingDirectory;
    }

    public void setWorkingDirectory(String v)
    {
        this.workingDirectory = v;
    }
    
    public String getManifestURITemplate()
    {
        return manifestURITemplate;
    }

    public void setManifestURITemplate(String v)
    {
        this.manifestURITemplate = v;
    }

    public Set<TIBCODownloadableComponent> getSelectedComponentsList()
    {
        return selectedComponentsList;
    }

    public void setSelectedComponentsList(Set<TIBCODownloadableComponent> components)
    {
        // Stores the caller's set itself rather than a copy.
        this.selectedComponentsList = components;
    }
}
