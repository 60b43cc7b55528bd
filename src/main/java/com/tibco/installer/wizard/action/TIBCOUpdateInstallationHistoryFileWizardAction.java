/*
 * Appends one session record to UniversalInstallerHistory.xml under the user's .TIBCO directory.
 * It loads the existing file, or builds a new XMLFile from the name UniversalInstallerHistory. The
 * session element is named uninstall or install and carries timestamp, installer version, log
 * directory, home, mode and an optional forceReinstall attribute. Uninstall sessions list the
 * initialized products and the enabled ones. Install sessions add selected profiles,
 * already-installed products with their features, and products with any feature selected. The
 * whole document is written back to the same path. XML parse errors are logged and swallowed, so
 * run returns normally.
 */
package com.tibco.installer.wizard.action;

import com.tibco.installer.util.TIBCOInstallFeatureObject;
import com.tibco.installer.util.TIBCOInstaller;
import com.tibco.installer.util.TIBCOLog;
import com.tibco.installer.util.TIBCOProductObject;
import com.tibco.installer.util.TIBCOUniversalInstallerAction;
import com.tibco.installer.util.TIBCOUtils;
import com.tibco.installer.wizard.action.utility.TIBCOInstallProfilePanelUtility;
import com.tibco.installer.xmlparser.XMLElement;
import com.tibco.installer.xmlparser.XMLElementParserException;
import com.tibco.installer.xmlparser.XMLFile;
import com.tibco.installer.xmlparser.XMLParser;

import java.io.File;

public class TIBCOUpdateInstallationHistoryFileWizardAction extends TIBCOUniversalInstallerAction {

    public TIBCOUpdateInstallationHistoryFileWizardAction() {
    }

    public void run() {
        try {
            File historyFile = new File(TIBCOInstaller.userHome + "/.TIBCO/UniversalInstallerHistory.xml");
            XMLFile xf;
            // Loading an existing file keeps earlier sessions, so the history grows by one child
            // element per run.
            if (historyFile.exists()) {
                xf = new XMLFile(historyFile.toString(), false);
            } else {
                xf = new XMLFile("UniversalInstallerHistory");
            }
            XMLElement xeRoot = xf.getRootElement();
            XMLElement session;

            if (TIBCOInstaller.isUninstall) {
                session = xeRoot.addChild("uninstall");
            } else {
                session = xeRoot.addChild("install");
            }

            session.addAttr("timestamp", TIBCOUtils.getTimestamp());
            session.addAttr("version", TIBCOInstaller.installerVersion);
            // The log directory is the parent of the log file path, so /home/u/logs/install.log
            // gives /home/u/logs.
            String logdir = new File(TIBCOInstaller.logFile).getParent();
            session.addAttr("logsDirectory", logdir);
            session.addAttr("tibcoHome", TIBCOInstaller.tibcoHome);
            // If installerMode matches none of the three modes, no mode attribute is written.
            if (TIBCOInstaller.installerMode == TIBCOInstaller.GUI_MODE) {
                session.addAttr("mode", "GUI");
            } else if(TIBCOInstaller.installerMode == TIBCOInstaller.CONSOLE_MODE) {
                session.addAttr("mode", "CONSOLE");                
            } else if(TIBCOInstaller.installerMode == TIBCOInstaller.SILENT_MODE) {
                session.addAttr("mode", "SILENT");                
            }
            // Written only when true; its absence means no forced reinstall.
            if (TIBCOInstaller.isForceFeatureReinstall) {
                session.addAttr("forceReinstall", "true");
            }
            // Both conditions are needed for the uninstall layout. The install branch iterates
            // productObjects directly, so it expects that list to be set.
            if (TIBCOInstaller.isUninstall && TIBCOInstaller.productObjects != null) {
                XMLElement productsInitialized = session.addChild("productsInitialized");
                for (TIBCOProductObject productObject : TIBCOInstaller.productObjects) {
                    XMLElement product = productsInitialized.addChild("product");
                    product.addAttr("name", productObject.getProductName());
                    product.addAttr("version", productObject.getProductVersion());
                }

                XMLElement productsSelected = session.addChild("productsSelected");
                for (TIBCOProductObject productObject : TIBCOInstaller.productObjects) {
                    // The enabled flag reflects the uninstall choice; for example, a Typical
                    // choice enables every product, so both lists match.
                    if (productObject.getIsEnabled()) {
                        XMLElement product = productsSelected.addChild("product");
                        product.addAttr("name", productObject.getProductName());
                        product.addAttr("version", productObject.getProductVersion());
                    }
                }

            } else {
                // The profiles element is added only when at least one profile is selected.
                if (TIBCOInstallProfilePanelUtility.selectedProfiles != null && TIBCOInstallProfilePanelUtility.selectedProfiles.length > 0) {
                    XMLElement selectedProfiles = session.addChild("profiles");
                    // Each profile is followed by a pipe and the string starts with one, so
                    // profiles A and B give "|A|B|".
                    String profileString = "|";
                    for (int i = 0; i < TIBCOInstallProfilePanelUtility.selectedProfiles.length; i++) {
                        profileString = profileString + TIBCOInstallProfilePanelUtility.selectedProfiles[i] + "|";
                    }
                    selectedProfiles.addAttr("selectedProfileList", profileString);
                }

                XMLElement productsInitialized = session.addChild("productsInitialized");
                for (TIBCOProductObject productObject : TIBCOInstaller.productObjects) {
                    XMLElement product = productsInitialized.addChild("product");
                    product.addAttr("name", productObject.getProductName());
                    product.addAttr("version", productObject.getProductVersion());
                }

                XMLElement productsAlreadyInstalled;
                // The productsAlreadyInstalled element is written only when the list is non-empty.
                if (TIBCOInstaller.installedProductList != null && TIBCOInstaller.installedProductList.size() > 0) {
                    productsAlreadyInstalled = session.addChild("productsAlreadyInstalled");
                    for (TIBCOProductObject productObject : TIBCOInstaller.installedProductList) {
                        XMLElement product = productsAlreadyInstalled.addChild("product");
                        product.addAttr("name", productObject.getProductName());
                        product.addAttr("version", productObject.getProductVersion());
                        for (TIBCOInstallFeatureObject featureObject : productObject.getInstallationFeatures()) {
                            // A feature element is added for every feature, but name and version
                            // only for selected ones, so unselected features appear as empty
                            // elements.
                            XMLElement feature = product.addChild("feature");
                            if (featureObject.getIsSelected()) {
                                feature.addAttr("name", featureObject.getName());
                                feature.addAttr("version", featureObject.getVersion());
                            }
                        }

                    }
                }

                XMLElement productsSelected = session.addChild("productsSelected");
                for (TIBCOProductObject productObject : TIBCOInstaller.productObjects) {
                    // Only products with at least one selected feature are listed; their features
                    // follow the same empty-element rule as above.
                    if (productObject.isAnyFeatureSelected()) {
                        XMLElement product = productsSelected.addChild("product");
                        product.addAttr("name", productObject.getProductName());
                        product.addAttr("version", productObject.getProductVersion());
                        for (TIBCOInstallFeatureObject featureObject : productObject.getInstallationFeatures()) {
                            XMLElement feature = product.addChild("feature");
                            if (featureObject.getIsSelected()) {
                                feature.addAttr("name", featureObject.getName());
                                feature.addAttr("version", featureObject.getVersion());
                            }
                        }

                    }
                }
            }

            // Writes the whole document, old sessions included, back to the path it was read from.
            XMLParser.createXMLFile(historyFile.toString(), xf);

        } catch (XMLElementParserException xpe) {
            TIBCOLog.debug("::WARNING::", "Parsing Exception while writing installation history file: " + xpe.getMessage(), TIBCOUpdateInstallationHistoryFileWizardAction.class);
            TIBCOLog.printStackTrace(xpe);
        }
    }

}
