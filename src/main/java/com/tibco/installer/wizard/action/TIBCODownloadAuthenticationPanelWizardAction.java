/*
 * Authenticates the customer for product downloads and loads their entitlements. In GUI mode,
 * `run` shows the authentication panel repeatedly until `_doGUI` sets `done`. That happens on any
 * button other than NEXT, or on NEXT when `_getContent` fetched the customer URL with Basic
 * credentials, parsed the XML reply and found at least one entitlement. The parsed customer
 * attributes, entitlements and nested manifests are all stored on
 * `TIBCOInstaller.customerSessionDetails`. The chosen button is recorded in the
 * `download.button.pressed` variable and returned to the caller. The parsing helpers log parser
 * errors and keep whatever they had built.
 */
package com.tibco.installer.wizard.action;

import com.tibco.dialoglibrary.TIBCODownloadAuthenticationPanel;
import com.tibco.dialoglibrary.utils.TIBCODialogUtils;
import com.tibco.installer.util.TIBCOEntitlementObject;
import com.tibco.installer.util.TIBCOHTTPConnection;
import com.tibco.installer.util.TIBCOInstaller;
import com.tibco.installer.util.TIBCOLog;
import com.tibco.installer.util.TIBCOManifest;
import com.tibco.installer.util.TIBCOMessageDialog;
import com.tibco.installer.util.TIBCOUniversalInstallerAction;
import com.tibco.installer.util.TIBCOUtils;
import com.tibco.installer.xmlparser.XMLElement;
import com.tibco.installer.xmlparser.XMLElementParserException;
import com.tibco.installer.xmlparser.XMLFile;
import com.tibco.installer.xmlparser.XMLParser;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.HttpsURLConnection;

/**
 * <p>
 * Provides a simple wizard action object.
 * </p>
 *
 */
public class TIBCODownloadAuthenticationPanelWizardAction extends TIBCOUniversalInstallerAction
{
	/**
	 * Ends the GUI loop in `run`; each `_doGUI` pass overwrites it.
	 */
	private boolean done = false;
	
    public String run(String dialogID)
    {
    	// The dialog id is published through the shared `TIBCODialogUtils` field before any panel
    	// is created.
    	TIBCODialogUtils.downloadAuthenticationPanelBeanID = dialogID;
		TIBCODialogUtils.buttonEvent = "WAIT";
		
		if (TIBCOInstaller.installerMode == TIBCOInstaller.GUI_MODE)
		{
			// Example: NEXT with wrong credentials makes `_getContent` return false, so the panel
			// is shown again.
			while (!done)
			{
				_doGUI();
			}
		}
		else if (TIBCOInstaller.installerMode == TIBCOInstaller.CONSOLE_MODE)
		{
			_doConsole();
		}
		else if (TIBCOInstaller.installerMode == TIBCOInstaller.SILENT_MODE)
		{
			_doSilent();
		}
		
		if (TIBCODialogUtils.buttonEvent.equals("CANCEL"))
		{
			TIBCOInstaller.installerExit(101, null);
		}
		
		// Any event other than BACK, including the untouched WAIT left by the empty console and
		// silent handlers, is recorded as "next".
		if (TIBCODialogUtils.buttonEvent.equals("BACK"))
		{
			TIBCOInstaller.setVariable("download.button.pressed", "back");
		}
		else
		{
			TIBCOInstaller.setVariable("download.button.pressed", "next");
		}
		
		return TIBCODialogUtils.buttonEvent;
    }
    
    private void _doGUI()
    {
		TIBCODownloadAuthenticationPanel downloadPanel = new TIBCODownloadAuthenticationPanel();
		
		downloadPanel.setVisible(true);
		
		// Only NEXT triggers the network request; BACK or CANCEL end the loop immediately.
		if (TIBCODialogUtils.buttonEvent.equals("NEXT"))
		{
			// Authenticate and get the list of entitlements
			TIBCOLog.debug("::INFO::", "Authentication Data Username: "+TIBCOInstaller.customerSessionDetails.getCustomerAuthenticationData().getUsername(), TIBCODownloadAuthenticationPanelWizardAction.class);
			TIBCOLog.debug("::INFO::", "Authentication Data URL: "+TIBCOInstaller.customerSessionDetails.getCustomerAuthenticationData().getUrl(), TIBCODownloadAuthenticationPanelWizardAction.class);
			
			done = _getContent();
		}
		else
		{
			done = true;
		}	
    }
    
    private void _doConsole()
    {
    }
    
    private void _doSilent()
    {
    }
    
    /**
     * Returns true only when the reply was read, parsed and yielded at least one entitlement;
     * every failure returns false so the GUI loop asks again.
     */
    private boolean _getContent()
    {
    	HttpURLConnection connection = null;
    	try
    	{
			// A malformed URL throws `MalformedURLException`, an `IOException`, and lands in the
			// first catch.
			URL url = new URL(TIBCOInstaller.customerSessionDetails.getCustomerAuthenticationData().getUrl());
			
			/* Check for SSL for security or regular URL */
			if (url.getProtocol().equals("https"))
				connection = (HttpsURLConnection) url.openConnection();
			else
				connection = (HttpURLConnection) url.openConnection();
			
			// Sends the Basic scheme header: "username:password" passed through
			// `TIBCOUtils.encode`.
			connection.setRequestProperty ("Authorization", "Basic " + TIBCOUtils.encode(TIBCOInstaller.customerSessionDetails.getCustomerAuthenticationData().getUsername()+":"+TIBCOInstaller.customerSessionDetails.getCustomerAuthenticationData().getPassword()));

			// `getResponseCode` sends the request; for error status codes the later
			// `getInputStream` call throws `IOException`, which returns false.
			Integer returnCode = Integer.valueOf(connection.getResponseCode());
			String responseMessage = connection.getResponseMessage();
			
			TIBCOLog.debug("::INFO::", "Auth Response Code = "+returnCode, TIBCOHTTPConnection.class);
			TIBCOLog.debug("::INFO::", "Auth Response Message = "+responseMessage, TIBCOHTTPConnection.class);
			
			InputStream inStream = connection.getInputStream();
			
			XMLFile xf = new XMLFile(inStream, true);

			// The stream is closed as soon as the `XMLFile` has been built from it.
			inStream.close();
			connection.disconnect();

			// Fills the session's customer fields and entitlement list, which the size check below
			// reads.
			_createEntitlementsList(xf);
			
			/* if no entitlements were found then alert the user */
			if (TIBCOInstaller.customerSessionDetails.getEntitlementsList().size() < 1)
			{
				// The username is the argument of the no-entitlements message; returning false
				// shows the panel again.
				String[] args = {TIBCOInstaller.customerSessionDetails.getCustomerAuthenticationData().getUsername()};
				TIBCOMessageDialog.show("TIBINS417311", args);
				return false;
			}
    	    
    		return true;
    	}
    	catch (IOException ioe)
    	{
    		TIBCOLog.debug("::WARNING::", ioe.getMessage(), TIBCODownloadAuthenticationPanelWizardAction.class);
    		TIBCOLog.printStackTrace(ioe);
    		
    		return false;
    	}
    	catch (XMLElementParserException xpe)
    	{
    		TIBCOLog.debug("::WARNING::", xpe.getMessage(), TIBCODownloadAuthenticationPanelWizardAction.class);
    		TIBCOLog.printStackTrace(xpe);
    		
    		return false;
    	}
    	finally
    	{
    		// Runs on every path, so the connection is released even when reading or parsing
    		// throws.
    		if (connection != null)
    		{
    			connection.disconnect();
    		}
    	}
    }
    
    /**
     * Copies the root element's customer attributes into the session, then replaces the
     * entitlement list. If the root element cannot be read, the exception is logged and the
     * session keeps the entitlement list it already held.
     */
    private void _createEntitlementsList(XMLFile xf)
    {
    	try
    	{
			XMLElement xe = xf.getRootElement();
			
			TIBCOLog.debug("::INFO::", "Root element = "+xe.name(), TIBCODownloadAuthenticationPanelWizardAction.class);
			
			TIBCOInstaller.customerSessionDetails.setCustomerID(XMLParser.getAttributeValue(xe, "customerId"));
			TIBCOInstaller.customerSessionDetails.setCustomerFirstName(XMLParser.getAttributeValue(xe, "firstName"));
			TIBCOInstaller.customerSessionDetails.setCustomerLastName(XMLParser.getAttributeValue(xe, "lastName"));
			TIBCOInstaller.customerSessionDetails.setCustomerCompany(XMLParser.getAttributeValue(xe, "company"));
			TIBCOInstaller.customerSessionDetails.setDownloadURITemplate(XMLParser.getAttributeValue(xe, "downloadUriTemplate"));
			
			TIBCOInstaller.customerSessionDetails.setEntitlementsList(_processEntitlements(xf));
			
			TIBCOLog.debug("::INFO::", "number of entitlements = "+TIBCOInstaller.customerSessionDetails.getEntitlementsList().size(), TIBCODownloadAuthenticationPanelWizardAction.class);
    	}
    	catch (XMLElementParserException xpe)
    	{
    		TIBCOLog.debug("::WARNING::", xpe.getMessage(), TIBCODownloadAuthenticationPanelWizardAction.class);
    		TIBCOLog.printStackTrace(xpe);
    	}
    }
    
    /**
     * Builds one entitlement object per "entitlement" element. A parser error stops the loop, and
     * the objects built so far are still returned.
     */
    private List<TIBCOEntitlementObject> _processEntitlements(XMLFile xf)
    {
    	List<TIBCOEntitlementObject> entitlementObjectList = new ArrayList<TIBCOEntitlementObject>();
    	
    	try
    	{
			for (XMLElement xe : XMLParser.parseXMLFileForElement(xf, "entitlement"))
			{
				TIBCOEntitlementObject obj = new TIBCOEntitlementObject();
				obj.setDisplayName(XMLParser.getAttributeValue(xe, "productName"));
				obj.setId(XMLParser.getAttributeValue(xe, "productId"));
				
				// `active` is set only when the attribute exists; otherwise the object keeps its
				// default. The comparison ignores case: "TRUE" gives true, "yes" gives false.
				if (XMLParser.hasAttribute(xe, "active"))
				{
					obj.setActive(XMLParser.getAttributeValue(xe, "active").equalsIgnoreCase("true"));
				}
				
				obj.setManifests(_processManifests(XMLParser.parseXMLElementForElement(xe, "manifest")));
				
				entitlementObjectList.add(obj);
			}
    	}
    	catch (XMLElementParserException xpe)
    	{
    		TIBCOLog.debug("::WARNING::", xpe.getMessage(), TIBCODownloadAuthenticationPanelWizardAction.class);
    		TIBCOLog.printStackTrace(xpe);
    	}
    	return entitlementObjectList;
    }
    
    /**
     * Converts each manifest element into a `TIBCOManifest`; a parser error ends the loop and the
     * manifests built so far are returned.
     */
    private List<TIBCOManifest> _processManifests(List<XMLElement> manifestList)
    {
    	List<TIBCOManifest> manifests = new ArrayList<TIBCOManifest>();
    	
    	try
    	{
    		for (XMLElement xe : manifestList)
    		{
    			TIBCOManifest component = new TIBCOManifest();
    			// Example: productVersion "5.1", operatingSystem "linux" and platform "x86_64"
    			// give the display name "5.1 for linux x86_64".
    			component.setComponentDisplayName(XMLParser.getAttributeValue(xe, "productVersion")+" for "+XMLParser.getAttributeValue(xe, "operatingSystem")+" "+XMLParser.getAttributeValue(xe, "platform"));
    			component.setId(XMLParser.getAttributeValue(xe, "manifestId"));
    			component.setOperatingSystem(XMLParser.getAttributeValue(xe, "operatingSystem"));
    			component.setPlatform(XMLParser.getAttributeValue(xe, "platform"));
    			component.setManifestURI(XMLParser.getAttributeValue(xe, "manifestUri"));
    			component.setVersion(XMLParser.getAttributeValue(xe, "productVersion"));
    			        			
    			manifests.add(component);
    		}
    	}
    	catch (XMLElementParserException xpe)
    	{
    		TIBCOLog.debug("::WARNING::", xpe.getMessage(), TIBCODownloadAuthenticationPanelWizardAction.class);
    		TIBCOLog.printStackTrace(xpe);
    	}
    	return manifests;
    }
}
