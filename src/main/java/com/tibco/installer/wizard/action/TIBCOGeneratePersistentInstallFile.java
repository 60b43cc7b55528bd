/*
 * For each product in the installer's product list that has at least one selected feature, writes
 * an XML record of what was installed into the "_installInfo" directory under the install home.
 * The file name is built from the product ID and a version string. If a record for that product
 * and version already exists, the features it already lists are flagged for recording again, the
 * old file is renamed to a ".BKP" backup, and the record is rebuilt. Otherwise a new record is
 * written. generatePersistentXMLFile does the writing in both cases. After every product is
 * handled, the installed-products file is created once, and errors inside either path are logged
 * rather than passed to the caller.
 */
package com.tibco.installer.wizard.action;

import com.tibco.installer.util.TIBCOContribIncludeObject;
import com.tibco.installer.util.TIBCODependencyObject;
import com.tibco.installer.util.TIBCODynamicSuiteProductObject;
import com.tibco.installer.util.TIBCOInstallFeatureObject;
import com.tibco.installer.util.TIBCOInstaller;
import com.tibco.installer.util.TIBCOLog;
import com.tibco.installer.util.TIBCOParseUtility;
import com.tibco.installer.util.TIBCOPostInstallActionObject;
import com.tibco.installer.util.TIBCOPostInstallActionPropertiesObject;
import com.tibco.installer.util.TIBCOProductObject;
import com.tibco.installer.util.TIBCOStringUtilities;
import com.tibco.installer.util.TIBCOUniversalInstallerAction;
import com.tibco.installer.util.TIBCOUtils;
import com.tibco.installer.util.TIBCOVpdEntryObject;
import com.tibco.installer.xmlparser.XMLElement;
import com.tibco.installer.xmlparser.XMLElementParserException;
import com.tibco.installer.xmlparser.XMLFile;
import com.tibco.installer.xmlparser.XMLParser;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

/**
 * This WizardAction is used to capture all the details of a given product that has been successfully installed and
 * generate a persistence file for it.
 *
 */
public class TIBCOGeneratePersistentInstallFile extends TIBCOUniversalInstallerAction {

    public void run() {
        // The path ends with a separator so the per-product file name can be appended directly.
        String pathToFile =
                TIBCOInstaller.tibcoHome + TIBCOInstaller.fsp + "_installInfo" + TIBCOInstaller.fsp;
        for (TIBCOProductObject productObject : TIBCOInstaller.productObjects) {
            TIBCOLog.debug("::INFO::", "TIBCOGeneratePersistentInstallFile: Product Object: " + productObject.getProductName() + ":" + productObject.getProductVersion());
            // Products with nothing selected get no record, and any existing record for them is
            // left as it is.
            if (!productObject.isAnyFeatureSelected()) continue;

            String[] verStringArray = TIBCOStringUtilities.split(productObject.getProductVersion(), "_");
            String version;
            // A four-part version whose last part is "000", such as "1_2_1_000", is passed through
            // TIBCOUtils.getVersion with 3. Any other shape, such as "1_2_1" or "1_2_1_001", is
            // used unchanged.
            if (verStringArray.length == 4 && verStringArray[3].equals("000")) {        // Handles the case for 1_2_1_000
                version = TIBCOUtils.getVersion(productObject.getProductVersion(), 3);
            } else {
                version = productObject.getProductVersion();
            }
            // For example, product ID "P" with version "1_2_1" gives the file
            // "P_1_2_1_prodInfo.xml" in the "_installInfo" directory.
            String productID = productObject.getProductID() + "_" + version;
            String productPersistentFileString = pathToFile + productID + "_prodInfo.xml";
            File productPersistentFile = new File(productPersistentFileString);
            // An existing record takes the merge path, and continue keeps the same product from
            // also being written by the plain generate call below.
            if (productPersistentFile.exists()) {
                findNewFeaturesToPersist(productObject, productPersistentFileString);
                continue;
            }
            generatePersistentXMLFile(productObject, productPersistentFileString);
        }

        // This runs once after the loop, even when no product had a selected feature.
        TIBCOInstaller.createInstalledProductsFile("afterinstall");

    }


    /**
     * generatePersistentXMLFile writes only features whose record flag is set, and only units that
     * are both recorded and enabled. Setting those flags for every feature named in the old file
     * makes the rewrite keep earlier features next to newly selected ones. The file must contain a
     * TIBCOInstallerFeatures element. If it does not, an exception is raised before any flag is
     * touched, so the file is neither backed up nor rewritten. Every exception is logged here and
     * not rethrown.
     */
    public static void findNewFeaturesToPersist(TIBCOProductObject product, String persistentXmlFile) {
        try {
            if (!TIBCOParseUtility.checkParseForElement(persistentXmlFile, "TIBCOInstallerFeatures")) {
                String err = "Error: Incorrect template file for the business feature manifest. Template needs to contain element TIBCOInstallerFeatures";
                throw new Exception(err);
            }
            List parseResults = TIBCOParseUtility.parseFileForElement(persistentXmlFile, "installerFeature");
            Properties[] props = new Properties[parseResults.size()];
            parseResults.toArray(props);
            int i;
            // Each recorded name is compared with every feature of the product. Names that match
            // no current feature are ignored, and a repeated name just sets the same flags again.
            for (i = 0; i < props.length; i++) {
                String feature = props[i].getProperty("name");
                Iterator<TIBCOInstallFeatureObject> featureIter = product.getInstallationFeatures().iterator();
                while(featureIter.hasNext()){
                    TIBCOInstallFeatureObject tempFeature = featureIter.next();
                    if(tempFeature.getName().equals(feature)){
                        tempFeature.setRecordFeature(true);
                        // Both flags are forced on, because the writer skips any unit lacking
                        // either one.
                        for(TIBCODynamicSuiteProductObject assembly : tempFeature.getRelUnits()){
                            assembly.setIsEnabled(true);
                            assembly.setIsRecorded(true);
                        }
                    }
                }
            }
            // The old record is moved aside before the rewrite, so the new file is written at a
            // free path and the ".BKP" file holds the previous content.
            backupFile(persistentXmlFile);
            generatePersistentXMLFile(product, persistentXmlFile);
        } catch (Exception e) {
            TIBCOLog.debug("::ERROR::", "Exception encountered during installInfo file generation: " + e.getMessage(), TIBCOGeneratePersistentInstallFile.class);
            TIBCOLog.printStackTrace(e);
        }
    }

    /**
     * Renames rather than copies, so after a successful call the original path no longer exists. A
     * missing file is not an error and nothing happens.
     */
    public static void backupFile(String persistentFile) {
        try {
            File pFile = new File(persistentFile);
            if (pFile.exists()) {
                File backupFile = new File(persistentFile + ".BKP");
                pFile.renameTo(backupFile);
            }
        } catch (Exception e) {
            TIBCOLog.debug("::WARNING::", "Backup of file " + persistentFile + " failed:" + e.getMessage(), TIBCOGeneratePersistentInstallFile.class);
        }
    }

    /**
     * Adds every map entry to the element as a string attribute. The casts mean a non-String key
     * or value raises ClassCastException, which reaches the catch in generatePersistentXMLFile.
     * The same element is returned so the call can wrap addChild and the result can be used
     * further. Attribute order follows HashMap iteration order.
     */
    private static XMLElement setAttributes(XMLElement element, HashMap attributes) {
        Iterator iterator = attributes.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry entry = (Map.Entry) iterator.next();
            element.addAttr((String) entry.getKey(), (String) entry.getValue());
        }
        return element;
    }

    /**
     * Builds the whole document in memory and writes it only once, at the end. An exception at any
     * step therefore means no file is written for this call. Children are added under the root in
     * this order: productDef, optional featureConfigInclude, one installerFeature per recorded
     * feature, customSettings, installationInfo, then optional documentation and customVariables.
     * Each attribute map is built with the product passed in.
     */
    public static void generatePersistentXMLFile(TIBCOProductObject product, String persistentXmlFile) {
        try {
            File pFile = new File(persistentXmlFile);
            File parentFile = new File(pFile.getParent());
            // mkdir creates only the last directory level, so the install home itself must already
            // exist.
            if (!parentFile.exists()) {
                parentFile.mkdir();
            }
            XMLFile xf = new XMLFile("TIBCOInstallerFeatures");
            XMLElement xeroot = xf.getRootElement();
            TIBCOLog.debug("::DEBUG::", "Creating productDef element", TIBCOGeneratePersistentInstallFile.class);
            setAttributes(xeroot.addChild("productDef"), product.getAttributes(product));

            // A non-null but empty include list still yields an empty featureConfigInclude
            // element.
            if (product.getContribIncludes() != null) {
                TIBCOLog.debug("::DEBUG::", "Adding contrib includes....", TIBCOGeneratePersistentInstallFile.class);
                XMLElement includes = xeroot.addChild("featureConfigInclude");
                for (TIBCOContribIncludeObject contrib : product.getContribIncludes()) {
                    setAttributes(includes.addChild("include"), contrib.getAttributes(product));
                }
            }
            TIBCOLog.debug("::DEBUG::", "Adding installation features....", TIBCOGeneratePersistentInstallFile.class);
            Iterator<TIBCOInstallFeatureObject> installFeatureIterator = product.getInstallationFeatures().iterator();
            while (installFeatureIterator.hasNext()) {
                TIBCOInstallFeatureObject tempFeature = installFeatureIterator.next();
                TIBCOLog.debug("::DEBUG::", "Iterating through installation feature.... " + tempFeature.getName() + "'", TIBCOGeneratePersistentInstallFile.class);
                // Only the record flag decides inclusion here. Unflagged features are logged and
                // left out entirely.
                if (tempFeature.getRecordFeature()) {
                    TIBCOLog.debug("::DEBUG::", "Adding installation feature since it was selected.... " + tempFeature.getName() + "'", TIBCOGeneratePersistentInstallFile.class);
                    XMLElement installerFeature = setAttributes(xeroot.addChild("installerFeature"), tempFeature.getAttributes(product));
                    // The assemblyList element is added even when no unit passes the filter below.
                    XMLElement assemblyList = installerFeature.addChild("assemblyList");
                    Iterator<TIBCODynamicSuiteProductObject> assemblyIterator = tempFeature.getRelUnits().iterator();
                    while (assemblyIterator.hasNext()) {
                        TIBCODynamicSuiteProductObject relUnit = assemblyIterator.next();
                        TIBCOLog.debug("::DEBUG::", "Iterating through install feature attributes for.... " + tempFeature.getName() + "'", TIBCOGeneratePersistentInstallFile.class);
                        // A unit is written only when it is both recorded and enabled. Otherwise
                        // its uuid and both flags are logged as a warning.
                        if (relUnit.getIsRecorded() && relUnit.getIsEnabled()) {
                            TIBCOLog.debug("::DEBUG::", "Adding install feature attributes for.... " + tempFeature.getName() + "'", TIBCOGeneratePersistentInstallFile.class);
                            setAttributes(assemblyList.addChild("assembly"), relUnit.getAttributes(product));
                        } else {
                            TIBCOLog.debug("::WARNING::", "ASSEMBLY: " + relUnit.getUuid() + " getIsRecorded = " + relUnit.getIsRecorded() + " getIsEnabled = " + relUnit.getIsEnabled(), TIBCOGeneratePersistentInstallFile.class);
                        }
                    }
                    TIBCOLog.debug("::DEBUG::", "Checking if there are any dependencies for feature " + tempFeature.getName() + "'", TIBCOGeneratePersistentInstallFile.class);
                    // Each dependency becomes its own "dependency" child of the feature element.
                    if (tempFeature.getDependencies().size() > 0) {
                        TIBCOLog.debug("::DEBUG::", "Iterating through dependencies for feature " + tempFeature.getName() + "'", TIBCOGeneratePersistentInstallFile.class);
                        Iterator<TIBCODependencyObject> depIterator = tempFeature.getDependencies().iterator();
                        while (depIterator.hasNext()) {
                            TIBCOLog.debug("::DEBUG::", "Adding dependencies for feature " + tempFeature.getName() + "'", TIBCOGeneratePersistentInstallFile.class);
                            TIBCODependencyObject tempDep = depIterator.next();
                            setAttributes(installerFeature.addChild("dependency"), tempDep.getAttributes(product));
                        }
                    }
                    TIBCOLog.debug("::DEBUG::", "Checking if there are any post install actions for feature " + tempFeature.getName() + "'", TIBCOGeneratePersistentInstallFile.class);
                    if (tempFeature.getPostInstallActions().size() > 0) {
                        TIBCOLog.debug("::DEBUG::", "Iterating through post install actions for feature " + tempFeature.getName() + "'", TIBCOGeneratePersistentInstallFile.class);
                        Iterator<TIBCOPostInstallActionObject> actionIterator = tempFeature.getPostInstallActions().iterator();
                        while (actionIterator.hasNext()) {
                            TIBCOLog.debug("::DEBUG::", "Adding post install actions for feature " + tempFeature.getName() + "'", TIBCOGeneratePersistentInstallFile.class);
                            TIBCOPostInstallActionObject tempAction = actionIterator.next();
                            // The returned action element is kept so its conditions and property
                            // children can be nested under it.
                            XMLElement postinstallAction = setAttributes(installerFeature.addChild("postInstallAction"), tempAction.getAttributes(product));
                            Iterator<XMLElement> postInstallConditionsIterator = tempAction.getConditions().iterator();
                            TIBCOLog.debug("::DEBUG::", "Iterating through post install conditions for feature " + tempFeature.getName() + "'", TIBCOGeneratePersistentInstallFile.class);
                            while (postInstallConditionsIterator.hasNext()) {
                                TIBCOLog.debug("::DEBUG::", "Checking post install condition actions for feature " + tempFeature.getName() + "'", TIBCOGeneratePersistentInstallFile.class);
                                // Conditions are already XMLElement objects, so they are attached
                                // with addChildCopy instead of being rebuilt from attribute maps.
                                postinstallAction.addChildCopy(postInstallConditionsIterator.next());
                            }
                            Iterator<TIBCOPostInstallActionPropertiesObject> postInstallAssemblyIterator = tempAction.getPostInstallActionProperties().iterator();
                            TIBCOLog.debug("::DEBUG::", "Iterating through post install PROPERTY actions for feature " + tempFeature.getName() + "'", TIBCOGeneratePersistentInstallFile.class);
                            while (postInstallAssemblyIterator.hasNext()) {
                                TIBCOPostInstallActionPropertiesObject postUnit = postInstallAssemblyIterator.next();
                                TIBCOLog.debug("::DEBUG::", "Checking post install PROPERTY actions for feature " + tempFeature.getName() + "'", TIBCOGeneratePersistentInstallFile.class);
                                // Each property object of the action becomes a
                                // "postInstallActionProperty" child of that action element.
                                setAttributes(postinstallAction.addChild("postInstallActionProperty"), postUnit.getAttributes(product));
                            }
                        }
                    }
                    TIBCOLog.debug("::DEBUG::", "Checking if there are wizard actions for feature " + tempFeature.getName() + "'", TIBCOGeneratePersistentInstallFile.class);
                    if (tempFeature.getWizardActions().size() > 0) {
                        TIBCOLog.debug("::DEBUG::", "Iterating through wizard actions for feature " + tempFeature.getName() + "'", TIBCOGeneratePersistentInstallFile.class);
                        Iterator<XMLElement> actionIterator = tempFeature.getWizardActions().iterator();
                        while (actionIterator.hasNext()) {
                            TIBCOLog.debug("::DEBUG::", "Adding wizard actions for feature " + tempFeature.getName() + "'", TIBCOGeneratePersistentInstallFile.class);
                            // Wizard actions are also stored as XMLElement objects and are
                            // attached directly under the feature element.
                            installerFeature.addChildCopy(actionIterator.next());
                        }
                    }
                    TIBCOLog.debug("::DEBUG::", "Checking if there is any deployment info for feature " + tempFeature.getName() + "'", TIBCOGeneratePersistentInstallFile.class);
                    if (tempFeature.getDeploymentInfo() != null) {
                        // Any feature with non-null deployment info sets the shared static flag
                        // TIBCOInstaller.touch5XVPD, and nothing here clears it again. A non-null
                        // but empty list still sets the flag and adds an empty deploymentInfo
                        // element.
                        TIBCOInstaller.touch5XVPD = true;
                        XMLElement deploymentInfo = installerFeature.addChild("deploymentInfo");
                        Iterator<HashMap> componentInfo = tempFeature.getDeploymentInfo().iterator();
                        while (componentInfo.hasNext()) {
                            // Each map in the deployment info list becomes one "component"
                            // element, with the map's entries as its attributes.
                            setAttributes(deploymentInfo.addChild("component"), componentInfo.next());
                        }
                    }
                    TIBCOLog.debug("::DEBUG::", "Checking if there are any vpd entries for feature " + tempFeature.getName() + "'", TIBCOGeneratePersistentInstallFile.class);
                    if (tempFeature.getVpdEntries().size() > 0) {
                        TIBCOLog.debug("::DEBUG::", "Iterating through vpdentries for feature " + tempFeature.getName() + "'", TIBCOGeneratePersistentInstallFile.class);
                        Iterator<TIBCOVpdEntryObject> vpdIterator = tempFeature.getVpdEntries().iterator();
                        while (vpdIterator.hasNext()) {
                            TIBCOLog.debug("::DEBUG::", "Adding vpd entries for feature " + tempFeature.getName() + "'", TIBCOGeneratePersistentInstallFile.class);
                            TIBCOVpdEntryObject tempDep = vpdIterator.next();
                            // Each vpd entry object becomes a "vpdentry" child of the feature
                            // element.
                            setAttributes(installerFeature.addChild("vpdentry"), tempDep.getAttributes(product));
                        }
                    }
                } else {
                    TIBCOLog.debug("::DEBUG::", "Feature was not added since it was not selected.... " + tempFeature.getName() + "'", TIBCOGeneratePersistentInstallFile.class);
                }
            }
            TIBCOLog.debug("::DEBUG::", "Checking if there are any custom settings", TIBCOGeneratePersistentInstallFile.class);
            // Custom settings are read again from the product's feature config file rather than
            // taken from the product object.
            List<Properties> customPropsResults = TIBCOParseUtility.parseFileForElement(product.getFeatureConfigFile(), "customSettings");
            Properties[] customProps = new Properties[customPropsResults.size()];
            customPropsResults.toArray(customProps);
            // One customSettings element is always added, even when none were found. The
            // properties of every matching element are flattened onto it as attributes.
            XMLElement customSettings = xeroot.addChild("customSettings");
            for (int i = 0; i < customProps.length; i++) {
                Properties customProp = customProps[i];
                Set keySet = customProp.keySet();
                Iterator keyIterator = keySet.iterator();
                while (keyIterator.hasNext()) {
                    String key = (String) keyIterator.next();
                    customSettings.addAttr(key, customProp.getProperty(key));
                }
            }
            // Add the installation details info
            XMLElement installationInfo = xeroot.addChild("installationInfo");
            // Records the installer mode variable, the installer's own version and the running
            // JVM's java.version.
            installationInfo.addAttr("mode", TIBCOInstaller.getVariable("tibco.installer.mode"));
            installationInfo.addAttr("uiversion", TIBCOInstaller.installerVersion);
            installationInfo.addAttr("system.java.version", System.getProperty("java.version"));
            
            TIBCOLog.debug("::DEBUG::", "Checking for document settings", TIBCOGeneratePersistentInstallFile.class);
            // The documentation element appears only when at least one of the three lists is
            // non-null. Each entry adds one child carrying only its "name" property.
            if (product.getReadmeFileList() != null || product.getRelnotesFileList() != null || product.getLicenseFileList() != null) {
                XMLElement customVariables = xeroot.addChild("documentation");
                if (product.getReadmeFileList() != null) {
                    List<Properties> readmeList = product.getReadmeFileList();
                    for(Properties vars : readmeList){
                        XMLElement prop = customVariables.addChild("readmeFile");
                        prop.addAttr("name", vars.getProperty("name"));
                    }
                }
                if (product.getRelnotesFileList() != null) {
                    List<Properties> relnotesList = product.getRelnotesFileList();
                    for(Properties vars : relnotesList){
                        XMLElement prop = customVariables.addChild("relnotesFile");
                        prop.addAttr("name", vars.getProperty("name"));
                    }
                }
                if (product.getLicenseFileList() != null) {
                    List<Properties> licenseList = product.getLicenseFileList();
                    for(Properties vars : licenseList){
                        XMLElement prop = customVariables.addChild("licensePdfFile");
                        prop.addAttr("name", vars.getProperty("name"));
                    }
                } 
            }
            
            
            TIBCOLog.debug("::DEBUG::", "Checking for custom variable settings", TIBCOGeneratePersistentInstallFile.class);
            if (product.getCustomVariables() != null || product.getLocalVariables() != null) {
                XMLElement customVariables = xeroot.addChild("customVariables");
                if (product.getCustomVariables() != null) {
                    for(Properties vars : product.getCustomVariables()){
                        XMLElement prop = customVariables.addChild("variable");
                        prop.addAttr("name", vars.getProperty("name"));
                        // A custom variable's value is taken from the current installer variable
                        // of the same name when one is set. Otherwise the declared default is used
                        // after resolveString resolves it against the product.
                        String value = TIBCOInstaller.getVariable(vars.getProperty("name"));
                        if (value != null) {
                            prop.addAttr("value", value);
                        } else {
                            prop.addAttr("value", TIBCOStringUtilities.resolveString(vars.getProperty("value"), product));
                        }
                    }
                }
                if (product.getLocalVariables() != null) {
                    for(Properties vars : product.getLocalVariables()){
                        XMLElement prop = customVariables.addChild("localVariable");
                        prop.addAttr("name", vars.getProperty("name"));
                        // Local variables are never looked up among installer variables; their
                        // declared value is always resolved against the product.
                        prop.addAttr("value", TIBCOStringUtilities.resolveString(vars.getProperty("value"), product));
                    }
                }
            }
            TIBCOLog.debug("::DEBUG::", "Creating xml file '" + persistentXmlFile + "'", TIBCOGeneratePersistentInstallFile.class);
            // The file is written first, and the same tree is then printed to the debug log.
            XMLParser.createXMLFile(persistentXmlFile, xf);
            String xmlcontent = XMLParser.printNodesString(xf.getRootElement(), "***", "STARTELEMENT");
            TIBCOLog.debug("::DEBUG::", "xmlcontent: '" + xmlcontent + "'", TIBCOGeneratePersistentInstallFile.class);
        } catch (XMLElementParserException xmlException) {
            // Both catch blocks only log, so run continues with the next product after a failed
            // write.
            TIBCOLog.debug("::ERROR::", "XML Exception while generating xml file " + persistentXmlFile + ": " + xmlException.getMessage(), TIBCOGeneratePersistentInstallFile.class);
            TIBCOLog.printStackTrace(xmlException);
        } catch (Exception e) {
            TIBCOLog.debug("::ERROR::", "Exception while generating xml file " + persistentXmlFile + ": " + e.getMessage(), TIBCOGeneratePersistentInstallFile.class);
            TIBCOLog.printStackTrace(e);
        }
    }

}
