/*
 * Shows the entitlements panel and, when the user presses NEXT in GUI mode, downloads each
 * selected manifest over HTTP or HTTPS with Basic authentication. Each manifest is parsed as XML
 * to fill in its display name and list of downloadable components. Console and silent modes do
 * nothing, so buttonEvent stays WAIT and run returns WAIT. Shared state passes through
 * TIBCODialogUtils and TIBCOInstaller.customerSessionDetails, whose entitlements, credentials,
 * manifest URI template and working directory this code reads or writes.
 */
package com.tibco.installer.wizard.action;

import com.tibco.dialoglibrary.TIBCOEntitlementsPanel;
import com.tibco.dialoglibrary.utils.TIBCODialogUtils;
import com.tibco.installer.util.TIBCODownloadableComponent;
import com.tibco.installer.util.TIBCOEntitlementObject;
import com.tibco.installer.util.TIBCOHTTPConnection;
import com.tibco.installer.util.TIBCOInstaller;
import com.tibco.installer.util.TIBCOLog;
import com.tibco.installer.util.TIBCOManifest;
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

public class TIBCOEntitlementsPanelWizardAction extends TIBCOUniversalInstallerAction {
    public TIBCOEntitlementsPanelWizardAction() {
    }

    /** Shows the entitlements panel and returns the next dialog to display. */
    public String run(String dialogID) {
        TIBCODialogUtils.entitlementsPanelBeanID = dialogID;
        TIBCODialogUtils.buttonEvent =
                "WAIT"; /* wait for the button event to change from this value. */


        if (TIBCOInstaller.installerMode == TIBCOInstaller.GUI_MODE) {
            _doGUI();
        }

        else if (TIBCOInstaller.installerMode == TIBCOInstaller.CONSOLE_MODE) {
            _doConsole();
        }

        else if (TIBCOInstaller.installerMode == TIBCOInstaller.SILENT_MODE) {
            _doSilent();
        }


        // exit if necessary
        if (TIBCODialogUtils.buttonEvent.equals("CANCEL")) {
            // Exit code 101 marks a user cancel.
            TIBCOInstaller.installerExit(101, null);
        }

        if (TIBCODialogUtils.buttonEvent.equals("BACK")) {
            // BACK returns to the download authentication panel; any other event string is
            // returned as the next dialog id.
            return TIBCODialogUtils.downloadAuthenticationPanelBeanID;
        } else {
            return TIBCODialogUtils.buttonEvent;
        }
    }

    /** performs the GUI behavior of the panel. */
    private void _doGUI() {
        //Create entitlements panel
        TIBCOEntitlementsPanel entitlementsPanel = new TIBCOEntitlementsPanel();
        // buttonEvent is read right after setVisible returns, and only NEXT triggers the manifest
        // downloads.
        entitlementsPanel.setVisible(true);

        if (TIBCODialogUtils.buttonEvent.equals("NEXT")) {
            // Set the selected manifests.  For this, we'll use the global customer details object and determine what manifests have been selected
            TIBCOLog.debug("::INFO::", "selected manifests:",
                           TIBCOEntitlementsPanelWizardAction.class);
            // Every selected manifest across all entitlements is fetched in turn on this thread,
            // one request per manifest.
            for (TIBCOEntitlementObject entitlementObject : TIBCOInstaller.customerSessionDetails.getEntitlementsList()) {
                for (TIBCOManifest manifest : entitlementObject.getManifests()) {
                    if (manifest.isSelected()) {
                        TIBCOLog.debug("::INFO::", manifest.getId(),
                                               TIBCOEntitlementsPanelWizardAction.class);
                         _getManifestComponents(manifest);
                    }
                }
            }
        }

        // The download location is stored whichever button ended the panel, including BACK and
        // CANCEL.
        TIBCOInstaller.customerSessionDetails.setWorkingDirectory(entitlementsPanel.getTextFieldDownloadLocation().getText());
    }

    /** Console mode has no behavior for this panel. */
    private void _doConsole() {
        
    }


    /** Silent mode has no behavior for this panel. */
    private void _doSilent() {
        
    }

    /**
     * Builds the URL by appending the manifest id to the session's template, so a template ending
     * in /manifests/ and id M1 gives .../manifests/M1. Any IOException or XML parse error is
     * logged and leaves the manifest's display name and components unchanged, and the finally
     * block disconnects the connection on every path.
     */
    private void _getManifestComponents(TIBCOManifest manifest) {
        HttpURLConnection connection = null;
        try {

            URL url =
                new URL(TIBCOInstaller.customerSessionDetails.getManifestURITemplate() + manifest.getId()); 
            // Special handling for ssl
            if (url.getProtocol().equals("https")) {
                // An https URL yields an HttpsURLConnection, which is still handled through the
                // HttpURLConnection type.
                connection = (HttpsURLConnection)url.openConnection();
            } else {
                connection = (HttpURLConnection)url.openConnection();
            }

            // set the Authorization header
            connection.setRequestProperty("Authorization",
                                          "Basic " +
                                          TIBCOUtils.encode(TIBCOInstaller.customerSessionDetails.getCustomerAuthenticationData().getUsername() +
                                                            ":" +
                                                            TIBCOInstaller.customerSessionDetails.getCustomerAuthenticationData().getPassword()));

            // The response code and message are only logged. For a status of 400 or above,
            // getInputStream throws IOException, which the catch below handles.
            Integer returnCode = connection.getResponseCode();
            String responseMessage = connection.getResponseMessage();

            TIBCOLog.debug("::INFO::", "Auth Response Code = " + returnCode,
                           TIBCOHTTPConnection.class);
            TIBCOLog.debug("::INFO::", "Auth Response Message = " + responseMessage,
                           TIBCOHTTPConnection.class);

            InputStream inStream = connection.getInputStream();
            XMLFile xf = new XMLFile(inStream, true);
            inStream.close();
            connection.disconnect();

            XMLElement xe = xf.getRootElement();
            TIBCOLog.debug("::INFO::", "Root element = " + xe.name(),
                           TIBCOEntitlementsPanelWizardAction.class);
            // The display name is productName and productVersion from the root element, joined by
            // a space.
            manifest.setManifestDisplayName(XMLParser.getAttributeValue(xe, "productName") + " " +
                                       XMLParser.getAttributeValue(xe, "productVersion"));
            manifest.setComponents(_processComponentsList(xf,manifest,manifest.getOperatingSystem()));
        } catch (IOException ioe) {

            TIBCOLog.debug("::WARNING::", ioe.getMessage(),
                           TIBCODownloadAuthenticationPanelWizardAction.class);
            TIBCOLog.printStackTrace(ioe);
            return;
        } catch (XMLElementParserException xpe) {

            TIBCOLog.debug("::WARNING::", xpe.getMessage(),
                           TIBCODownloadAuthenticationPanelWizardAction.class);

            TIBCOLog.printStackTrace(xpe);
            return;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }


    /**
     * Creates one selected component for each "component" element, copying its attributes. Each
     * component gets the manifest's operating system and id, and a display name of name plus a
     * space plus ver. On a parse error it returns the components built so far, possibly none, and
     * never null.
     */
    private List<TIBCODownloadableComponent>  _processComponentsList(XMLFile xf, TIBCOManifest manifest, String operatingSystem) {
        List<TIBCODownloadableComponent> componentList = new ArrayList<>();
        
        try {
            List<XMLElement> elements = XMLParser.parseXMLFileForElement(xf, "component");
            for (XMLElement xe : elements) {
                TIBCODownloadableComponent obj = new TIBCODownloadableComponent();
                obj.setVersion(XMLParser.getAttributeValue(xe, "ver"));
                obj.setDisplayName(XMLParser.getAttributeValue(xe, "name") + " " + obj.getVersion());

                obj.setMd5(XMLParser.getAttributeValue(xe, "md5hash"));
                obj.setComponentType(XMLParser.getAttributeValue(xe, "type"));
                obj.setFileName(XMLParser.getAttributeValue(xe, "fileName"));
                obj.setFilePath(XMLParser.getAttributeValue(xe, "filePath"));
                obj.setFileSize(XMLParser.getAttributeValue(xe, "fileSize"));
                obj.setSelected(true);
                obj.setOperatingSystem(operatingSystem);
                obj.setPartNumber(XMLParser.getAttributeValue(xe, "partNumber"));
                obj.setManifestID(manifest.getId());

                componentList.add(obj);
            }
        } catch (XMLElementParserException xpe) {

            TIBCOLog.debug("::WARNING::", xpe.getMessage(),
                           TIBCODownloadAuthenticationPanelWizardAction.class);

            TIBCOLog.printStackTrace(xpe);
         }
        TIBCOLog.debug("::INFO::", "number of components =  " + componentList.size(),
                       TIBCOEntitlementsPanelWizardAction.class);
        return componentList;
    }

}
