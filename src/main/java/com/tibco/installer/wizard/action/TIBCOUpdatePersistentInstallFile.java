/*
 * Writes a per-product XML record of the installed features into an "_installInfo" directory under
 * TIBCOInstaller.tibcoHome, but only for products whose ID and version form one of a fixed set of
 * keys. run walks TIBCOInstaller.installedProductList and builds each product's key from its ID
 * and a normalized version. For a listed product with a selected feature, run either merges with
 * an existing record or writes a new one. After the loop it asks TIBCOInstaller to create the
 * installed-products file. Merging marks the features named in the old file (and their assemblies)
 * for recording, renames the old file to a ".BKP" backup and calls generatePersistentXMLFile,
 * which rebuilds the whole document from the product object and logs its errors rather than
 * throwing them.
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
 * the action used to generate persistent install info files.
 */
public class TIBCOUpdatePersistentInstallFile extends
        TIBCOUniversalInstallerAction {

    /**
     * Entry point of the action: it takes no arguments and reads all of its input from static
     * TIBCOInstaller state (installedProductList, tibcoHome, fsp). A product's record is touched
     * only if the product has at least one selected feature and its "ID_version" key is present in
     * hmProdIds.
     */
    public void run() {

        // A null or empty product list skips everything, including the later call to
        // TIBCOInstaller.createInstalledProductsFile, so that file is produced only when at least
        // one installed product exists.
        if (null != TIBCOInstaller.installedProductList
                && TIBCOInstaller.installedProductList.size() != 0) {

            // path to the _installInfo directory
            String PATH_TO_FILE_FILE = TIBCOInstaller.tibcoHome
                    + TIBCOInstaller.fsp + "_installInfo"
                    + TIBCOInstaller.fsp;

            // create a hashmap of the keys
            // start add all the BWS
            HashMap hmProdIds = new HashMap();

            // hmProdIds serves as a lookup set: run only calls containsKey on it and never reads
            // the stored values. Each version is listed in several spellings because the key must
            // match exactly after normalization. For example, "BW_5.9" and "BW_5.9.0" are separate
            // keys. A product whose key is not listed here gets no _prodInfo.xml file at all.
            hmProdIds.put("BW_5.9", "BW_5.9");
            hmProdIds.put("BW_5.9.0", "BW_5.9.0");
            hmProdIds.put("BW_5.9.0.000", "BW_5.9.0.000");
            hmProdIds.put("BW_5.9.1", "BW_5.9.1");
            hmProdIds.put("BW_5.9.1.000", "BW_5.9.1.000");
            hmProdIds.put("BW_5.9.2", "BW_5.9.2");
            hmProdIds.put("BW_5.9.2.000", "BW_5.9.2.000");
            hmProdIds.put("BW_5.9.3", "BW_5.9.3");
            hmProdIds.put("BW_5.9.3.000", "BW_5.9.3.000");
            hmProdIds.put("BW_5.10", "BW_5.10");
            hmProdIds.put("BW_5.10.0", "BW_5.10.0");
            hmProdIds.put("BW_5.10.0.000", "BW_5.10.0.000");
            hmProdIds.put("BW_5.10.1", "BW_5.10.1");
            hmProdIds.put("BW_5.10.1.000", "BW_5.10.1.000");
            hmProdIds.put("BW_5.11", "BW_5.11");
            hmProdIds.put("BW_5.11.0", "BW_5.11.0");
            hmProdIds.put("BW_5.11.0.000", "BW_5.11.0.000");
            hmProdIds.put("BW_5.12", "BW_5.12");
            hmProdIds.put("BW_5.12.0", "BW_5.12.0");
            hmProdIds.put("BW_5.12.0.000", "BW_5.12.0.000");
            // end add all the BWS

            // start add all the TRAS
            hmProdIds.put("TRA_5.7", "TRA_5.7");
            hmProdIds.put("TRA_5.7.0", "TRA_5.7.0");
            hmProdIds.put("TRA_5.7.0.000", "TRA_5.7.0.000");
            hmProdIds.put("TRA_5.7.1", "TRA_5.7.1");
            hmProdIds.put("TRA_5.7.1.000", "TRA_5.7.1.000");
            hmProdIds.put("TRA_5.7.2", "TRA_5.7.2");
            hmProdIds.put("TRA_5.7.2.000", "TRA_5.7.2.000");
            hmProdIds.put("TRA_5.7.3", "TRA_5.7.3");
            hmProdIds.put("TRA_5.7.3.000", "TRA_5.7.3.000");
            hmProdIds.put("TRA_5.7.4", "TRA_5.7.4");
            hmProdIds.put("TRA_5.7.4.000", "TRA_5.7.4.000");
            hmProdIds.put("TRA_5.8", "TRA_5.8");
            hmProdIds.put("TRA_5.8.0", "TRA_5.8.0");
            hmProdIds.put("TRA_5.8.0.000", "TRA_5.8.0.000");
            // end add all the tras

            // start add all the designers
            hmProdIds.put("Designer_5.7", "Designer_5.7");
            hmProdIds.put("Designer_5.7.0.000", "Designer_5.7.0.000");
            hmProdIds.put("Designer_5.7.1", "Designer_5.7.1");
            hmProdIds.put("Designer_5.7.1.000", "Designer_5.7.1.000");
            hmProdIds.put("Designer_5.7.2", "Designer_5.7.2");
            hmProdIds.put("Designer_5.7.2.000", "Designer_5.7.2.000");
            hmProdIds.put("Designer_5.7.3", "Designer_5.7.3");
            hmProdIds.put("Designer_5.7.3.000", "Designer_5.7.3.000");
            hmProdIds.put("Designer_5.7.4", "Designer_5.7.4");
            hmProdIds.put("Designer_5.7.4.000", "Designer_5.7.4.000");
            hmProdIds.put("Designer_5.8", "Designer_5.8");
            hmProdIds.put("Designer_5.8.0", "Designer_5.8.0");
            hmProdIds.put("Designer_5.8.0.000", "Designer_5.8.0.000");
            // end add all the designers

            // start add all the tibcoadmins
            hmProdIds.put("TIBCOAdmin_5.7", "TIBCOAdmin_5.7");
            hmProdIds.put("TIBCOAdmin_5.7.0.000", "TIBCOAdmin_5.7.0.000");
            hmProdIds.put("TIBCOAdmin_5.7.1", "TIBCOAdmin_5.7.1");
            hmProdIds.put("TIBCOAdmin_5.8", "TIBCOAdmin_5.8");
            hmProdIds.put("TIBCOAdmin_5.8.0.000", "TIBCOAdmin_5.8.0.000");
            // end add all the tibcoadmins

            // start add all the hawks
            hmProdIds.put("hawk_4.9.0", "hawk_4.9.0");
            // end add all the hawks

            // start iterate through the installed products list
            for (Iterator iterator = TIBCOInstaller.installedProductList
                    .iterator(); iterator.hasNext();) {

                // The cast assumes every element of installedProductList is a TIBCOProductObject.
                // A different element type raises ClassCastException, which nothing in run
                // catches, so the rest of the list and the installed-products file step would be
                // skipped.
                TIBCOProductObject productObject = (TIBCOProductObject) iterator
                        .next();

                // start write out the iteration information
                TIBCOLog
                        .debug(
                                "::INFO::",
                                "TIBCOUpdatePersistentInstallFile: Product Object: "
                                        + productObject.getProductName()
                                        + ":"
                                        + productObject.getProductVersion());
                // end write out the iteration information

                // if any feature in the product is selected then let
                // it go to the next step
                if (productObject.isAnyFeatureSelected()) {
                    // check the hashMap for the correctness of the
                    // productid; a trailing "000" version part is dropped
                    String[] verStringArray = TIBCOStringUtilities
                            .split(productObject.getProductVersion(),
                                    "_");
                    // The version is split on underscores. If it has exactly four parts and the
                    // fourth is "000", the value from TIBCOUtils.getVersion(version, 3) is used
                    // instead. Any other shape, such as three parts or a fourth part other than
                    // "000", is used unchanged.
                    String version;
                    if (verStringArray.length == 4
                            && verStringArray[3].equals("000"))
                        version = TIBCOUtils.getVersion(productObject
                                .getProductVersion(), 3);
                    else
                        version = productObject.getProductVersion();
                    // The key is the product ID, an underscore and the chosen version. For
                    // example, ID "BW" with version "5.9.0" gives "BW_5.9.0", which is a listed
                    // key. The same string also names the output file.
                    String productID = productObject.getProductID()
                            + "_" + version;

                    // start output the productID with version
                    TIBCOLog
                            .debug(
                                    "::DEBUG::",
                                    "TIBCOUpdatePersistentInstallFile: productid with version: "
                                            + productID);
                    // end output the productID with version

                    // if the hashMap contains the key then generate
                    // the file
                    if (hmProdIds.containsKey(productID)) {

                        // With the key "BW_5.9.0", the path becomes tibcoHome + fsp +
                        // "_installInfo" + fsp + "BW_5.9.0_prodInfo.xml". The file separator comes
                        // from TIBCOInstaller.fsp rather than being hard-coded.
                        String productPersistentFileString = PATH_TO_FILE_FILE
                                + productID + "_prodInfo.xml";
                        File productPersistentFile = new File(
                                productPersistentFileString);

                        // An existing record is merged, so features recorded by an earlier install
                        // stay in the file. With no record, a fresh file is written containing
                        // only the features already flagged for recording on the product object.
                        if (productPersistentFile.exists()) {
                            findNewFeaturesToPersist(productObject,
                                    productPersistentFileString);
                        } else {
                            generatePersistentXMLFile(productObject,
                                    productPersistentFileString);
                        }
                    }
                }
            }
            /**
             * Create the proper data file for the installed product
             */
            TIBCOInstaller.createInstalledProductsFile("afterinstall");

        }

    }

    /**
     * Reads the existing record and finds every installerFeature element in it. For each one, it
     * sets the record flag on the product's feature of the same name and marks that feature's
     * assemblies as enabled and recorded. It then backs up the old file and regenerates it, so the
     * new file holds both previously persisted features and currently flagged ones. Product
     * features that are not named in the old file keep whatever record flag they already carry.
     */
    public static void findNewFeaturesToPersist(TIBCOProductObject product,
            String persistentXmlFile) {

        // Every failure in this method, including the deliberate exception for a missing root
        // element, is caught and logged below. A failure before the backup step therefore leaves
        // the existing file untouched and unreplaced.
        try {
            // check to make sure the template contains the correct
            // information
            if (!TIBCOParseUtility.checkParseForElement(
                    persistentXmlFile, "TIBCOInstallerFeatures")) {
                // The check requires the existing file to contain a TIBCOInstallerFeatures
                // element, which is the root name that generatePersistentXMLFile writes. Files
                // written by this class pass the check.
                String err = "Error: Incorrect template file "
                        + "for the business feature manifest. Template "
                        + "needs to contain element TIBCOInstallerFeatures";
                throw new Exception(err);
            }

            // start from the feature file list and inspect the features
            List parseResults = TIBCOParseUtility.parseFileForElement(
                    persistentXmlFile, "installerFeature");
            // The array is typed as Properties, so the parse results are expected to be Properties
            // objects, one per installerFeature element, holding that element's attributes. An
            // element of another type would make toArray throw ArrayStoreException, which is
            // caught and logged.
            Properties[] props = new Properties[parseResults.size()];
            parseResults.toArray(props);

            // match each feature in the persisted file against the
            // features of the product
            for (int b = 0; b < props.length; b++) {

                // The persisted feature's "name" attribute is the only link between the file and
                // the product. If the attribute is absent, the value is null, equals never
                // matches, and that entry is ignored.
                String feature = props[b].getProperty("name");

                // get the list of features for this product
                Set tempList = product.getInstallationFeatures();
                // The feature set is fetched and scanned again for every persisted entry, so the
                // work is the number of persisted features times the number of product features. A
                // name that appears twice in the file simply sets the same flags twice.
                Iterator featureIter = tempList.iterator();

                while (featureIter.hasNext()) {
                    TIBCOInstallFeatureObject tempFeature = (TIBCOInstallFeatureObject) featureIter
                            .next();

                    // a feature already persisted is recorded again
                    if (tempFeature.getName().equals(feature)) {
                        // Setting this flag is what makes generatePersistentXMLFile write the
                        // feature again, even if the user did not select it in this session.
                        tempFeature.setRecordFeature(true);

                        // tag the assemblies to be recorded
                        Set assemblyList = tempFeature.getRelUnits();
                        Iterator listIter = assemblyList.iterator();
                        while (listIter.hasNext()) {
                            TIBCODynamicSuiteProductObject assembly = (TIBCODynamicSuiteProductObject) listIter
                                    .next();
                            // Both flags are set because generatePersistentXMLFile writes an
                            // assembly only when getIsRecorded and getIsEnabled are both true.
                            // Setting only one of them would drop the assembly from the rewritten
                            // file.
                            assembly.setIsEnabled(true);
                            assembly.setIsRecorded(true);
                        }
                    }
                }
            }

            // backup the persistent file
            backupFile(persistentXmlFile);
            // create the new file with both the old features and the new
            // features being persisted
            generatePersistentXMLFile(product, persistentXmlFile);
        } catch (Exception e) {
            // generatePersistentXMLFile catches and logs its own exceptions, so this handler only
            // sees failures from parsing the old file and flag marking. A generation failure after
            // the rename leaves only the ".BKP" copy on disk.
            TIBCOLog.debug("::ERROR::",
                    "Exception encountered during installInfo file generation: "
                            + e.getMessage(),
                    TIBCOUpdatePersistentInstallFile.class);
            TIBCOLog.printStackTrace(e);
        }
    }

    /**
     * Moves the file aside by renaming it to its own path plus ".BKP", for example
     * "BW_5.9.0_prodInfo.xml" becomes "BW_5.9.0_prodInfo.xml.BKP". A missing file is skipped
     * silently.
     */
    public static void backupFile(String persistentFile) {
        try {
            File pFile = new File(persistentFile);
            if (pFile.exists()) {
                File backupFile = new File(persistentFile + ".BKP");
                // File.renameTo reports failure through its boolean result, which is not read
                // here. The catch below logs only thrown exceptions, such as a SecurityException,
                // as a warning.
                pFile.renameTo(backupFile);
            }
        } catch (Exception e) {
            TIBCOLog.debug("::WARNING::", "Backup of file "
                    + persistentFile + " failed:" + e.getMessage(),
                    TIBCOUpdatePersistentInstallFile.class);
        }
    }

    /**
     * Copies every entry of the map onto the element as an attribute and returns the same element,
     * which lets callers create, fill and keep a child in one expression. Keys and values are cast
     * to String, so the map must hold only strings. Attributes follow HashMap iteration order, so
     * their order in the output is not fixed.
     */
    private static XMLElement setAttributes(XMLElement xe, HashMap hf) {

        Iterator it = hf.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry mapentry = (Map.Entry) it.next();
            xe.addAttr((String) mapentry.getKey(), (String) mapentry
                    .getValue());
        }
        return xe;
    }

    /**
     * Builds the full record from the product object in memory and writes it to the given path.
     * The record contains the productDef, optional includes, each feature whose record flag is set
     * (with its assemblies, dependencies, post-install actions, wizard actions, deployment info
     * and VPD entries), then custom settings, installation info, documentation and variables. An
     * existing file at the path is replaced by the new content.
     */
    public static void generatePersistentXMLFile(TIBCOProductObject product,
            String persistentXmlFile) {

        try {
            File pFile = new File(persistentXmlFile);
            // getParent returns null for a bare file name, and new File(null) then throws
            // NullPointerException, which the generic catch logs. mkdir creates only the last
            // directory level, so the directory above _installInfo must already exist.
            File parentFile = new File(pFile.getParent());
            if (!parentFile.exists()) {
                parentFile.mkdir();
            }
            // create the new xmlFile
            XMLFile xf = new XMLFile("TIBCOInstallerFeatures");
            // Every section below hangs off this root, which is named TIBCOInstallerFeatures, the
            // element that findNewFeaturesToPersist checks for when merging.
            XMLElement xeroot = xf.getRootElement();
            
            TIBCOLog.debug("::DEBUG::", "Creating productDef element",
                    TIBCOUpdatePersistentInstallFile.class);
            // The productDef attributes come from product.getAttributes(product), a map of strings
            // that setAttributes copies onto the child.
            setAttributes(xeroot.addChild("productDef"), product
                    .getAttributes(product));

            // One featureConfigInclude element holds an include child per contrib entry. When the
            // include list is null, the element is omitted entirely, while an empty list still
            // produces an empty featureConfigInclude.
            if (product.getContribIncludes() != null) {
                TIBCOLog.debug("::DEBUG::", "Adding contrib includes....",
                        TIBCOUpdatePersistentInstallFile.class);

                XMLElement includes = xeroot
                        .addChild("featureConfigInclude");

                Iterator contribIterator = product.getContribIncludes()
                        .iterator();
                while (contribIterator.hasNext()) {

                    TIBCOContribIncludeObject contrib = (TIBCOContribIncludeObject) contribIterator.next();

                    setAttributes(includes.addChild("include"), contrib
                            .getAttributes(product));
                }
            }

            TIBCOLog.debug("::DEBUG::", "Adding installation features....",
                    TIBCOUpdatePersistentInstallFile.class);
            // All features are visited, but only those with the record flag set are written. The
            // flag is set either earlier in the install or by findNewFeaturesToPersist for
            // features already in the old file.
            Iterator installFeatureIterator = product
                    .getInstallationFeatures().iterator();
            while (installFeatureIterator.hasNext()) {
                TIBCOInstallFeatureObject tempFeature = (TIBCOInstallFeatureObject) installFeatureIterator
                        .next();

                TIBCOLog.debug("::DEBUG::",
                        "Iterating through installation feature.... "
                                + tempFeature.getName() + "'",
                        TIBCOUpdatePersistentInstallFile.class);

                // if the feature is marked to be recorded then
                // add it to the list of installer Features
                if (tempFeature.getRecordFeature()) {
                    TIBCOLog.debug("::DEBUG::",
                            "Adding installation feature since it was selected.... "
                                    + tempFeature.getName() + "'",
                            TIBCOUpdatePersistentInstallFile.class);

                    // The feature element is kept so that the assembly list, dependencies,
                    // actions, deployment info and VPD entries below are nested inside it.
                    XMLElement installerFeature = setAttributes(xeroot
                            .addChild("installerFeature"), tempFeature
                            .getAttributes(product));

                    // The assemblyList element is always added to a recorded feature, even when no
                    // assembly qualifies, so a reader may find it empty.
                    XMLElement assemblyList = installerFeature
                            .addChild("assemblyList");

                    Iterator assemblyIterator = tempFeature.getRelUnits()
                            .iterator();
                    while (assemblyIterator.hasNext()) {

                        TIBCODynamicSuiteProductObject relUnit = (TIBCODynamicSuiteProductObject) assemblyIterator
                                .next();

                        TIBCOLog
                                .debug(
                                        "::DEBUG::",
                                        "Iterating through install feature attributes for.... "
                                                + tempFeature
                                                        .getName()
                                                + "'",
                                        TIBCOUpdatePersistentInstallFile.class);

                        // An assembly is written only when it is both recorded and enabled. Any
                        // other combination is logged with its UUID and both flag values instead.
                        if (relUnit.getIsRecorded() && relUnit.getIsEnabled()) {
                            TIBCOLog
                                    .debug(
                                            "::DEBUG::",
                                            "Adding install feature attributes for.... "
                                                    + tempFeature
                                                            .getName()
                                                    + "'",
                                            TIBCOUpdatePersistentInstallFile.class);

                            setAttributes(assemblyList
                                    .addChild("assembly"), relUnit
                                    .getAttributes(product));
                        } else {
                            TIBCOLog
                                    .debug(
                                            "::WARNING::",
                                            "ASSEMBLY: "
                                                    + relUnit
                                                            .getUuid()
                                                    + " getIsRecorded = "
                                                    + relUnit
                                                            .getIsRecorded()
                                                    + " getIsEnabled = "
                                                    + relUnit
                                                            .getIsEnabled(),
                                            TIBCOUpdatePersistentInstallFile.class);
                        }
                    }

                    TIBCOLog
                            .debug(
                                    "::DEBUG::",
                                    "Checking if there are any dependencies for feature "
                                            + tempFeature.getName()
                                            + "'",
                                    TIBCOUpdatePersistentInstallFile.class);

                    // Each dependency becomes a "dependency" child directly under the feature
                    // element, filled from the dependency object's attribute map.
                    if (tempFeature.getDependencies().size() > 0) {
                        TIBCOLog
                                .debug(
                                        "::DEBUG::",
                                        "Iterating through dependencies for feature "
                                                + tempFeature
                                                        .getName()
                                                + "'",
                                        TIBCOUpdatePersistentInstallFile.class);

                        Iterator depIterator = tempFeature
                                .getDependencies().iterator();
                        while (depIterator.hasNext()) {
                            TIBCOLog.debug("::DEBUG::",
                                    "Adding dependencies for feature "
                                            + tempFeature.getName()
                                            + "'",
                                    TIBCOUpdatePersistentInstallFile.class);

                            TIBCODependencyObject tempDep = (TIBCODependencyObject) depIterator
                                    .next();
                            setAttributes(installerFeature
                                    .addChild("dependency"), tempDep
                                    .getAttributes(product));
                        }
                    }

                    TIBCOLog
                            .debug(
                                    "::DEBUG::",
                                    "Checking if there are any post install actions for feature "
                                            + tempFeature.getName()
                                            + "'",
                                    TIBCOUpdatePersistentInstallFile.class);

                    if (tempFeature.getPostInstallActions().size() > 0) {
                        TIBCOLog
                                .debug(
                                        "::DEBUG::",
                                        "Iterating through post install actions for feature "
                                                + tempFeature
                                                        .getName()
                                                + "'",
                                        TIBCOUpdatePersistentInstallFile.class);

                        Iterator actionIterator = tempFeature
                                .getPostInstallActions().iterator();

                        while (actionIterator.hasNext()) {
                            TIBCOLog
                                    .debug(
                                            "::DEBUG::",
                                            "Adding post install actions for feature "
                                                    + tempFeature
                                                            .getName()
                                                    + "'",
                                            TIBCOUpdatePersistentInstallFile.class);

                            TIBCOPostInstallActionObject tempAction = (TIBCOPostInstallActionObject) actionIterator
                                    .next();

                            // Each post-install action becomes a postInstallAction element. Its
                            // conditions and properties are nested inside it rather than under the
                            // feature.
                            XMLElement postinstallAction = setAttributes(
                                    installerFeature
                                            .addChild("postInstallAction"),
                                    tempAction
                                            .getAttributes(product));

                            Iterator postInstallConditionsIterator = tempAction
                                    .getConditions().iterator();

                            TIBCOLog
                                    .debug(
                                            "::DEBUG::",
                                            "Iterating through post install conditions for feature "
                                                    + tempFeature
                                                            .getName()
                                                    + "'",
                                            TIBCOUpdatePersistentInstallFile.class);

                            while (postInstallConditionsIterator
                                    .hasNext()) {
                                TIBCOLog
                                        .debug(
                                                "::DEBUG::",
                                                "Checking post install condition actions for feature "
                                                        + tempFeature
                                                                .getName()
                                                        + "'",
                                                TIBCOUpdatePersistentInstallFile.class);

                                // Conditions are stored as XMLElement objects and copied whole
                                // with addChildCopy, so each element of getConditions must be an
                                // XMLElement or the cast fails.
                                postinstallAction
                                        .addChildCopy((XMLElement) postInstallConditionsIterator
                                                .next());

                            }

                            // Each action property becomes a postInstallActionProperty child
                            // filled from its attribute map, after all the copied conditions.
                            Iterator postInstallAssemblyIterator = tempAction
                                    .getPostInstallActionProperties()
                                    .iterator();

                            TIBCOLog
                                    .debug(
                                            "::DEBUG::",
                                            "Iterating through post install PROPERTY actions for feature "
                                                    + tempFeature
                                                            .getName()
                                                    + "'",
                                            TIBCOUpdatePersistentInstallFile.class);

                            while (postInstallAssemblyIterator
                                    .hasNext()) {
                                TIBCOPostInstallActionPropertiesObject postUnit = (TIBCOPostInstallActionPropertiesObject) postInstallAssemblyIterator
                                        .next();

                                TIBCOLog
                                        .debug(
                                                "::DEBUG::",
                                                "Checking post install PROPERTY actions for feature "
                                                        + tempFeature
                                                                .getName()
                                                        + "'",
                                                TIBCOUpdatePersistentInstallFile.class);

                                setAttributes(
                                        postinstallAction
                                                .addChild("postInstallActionProperty"),
                                        postUnit
                                                .getAttributes(product));

                            }
                        }
                    }

                    TIBCOLog
                            .debug(
                                    "::DEBUG::",
                                    "Checking if there are wizard actions for feature "
                                            + tempFeature.getName()
                                            + "'",
                                    TIBCOUpdatePersistentInstallFile.class);

                    // Wizard actions are also XMLElement objects and are copied whole under the
                    // feature element, with no attribute mapping.
                    if (tempFeature.getWizardActions().size() > 0) {
                        TIBCOLog.debug("::DEBUG::",
                                "Iterating through wizard actions for feature "
                                        + tempFeature.getName()
                                        + "'",
                                TIBCOUpdatePersistentInstallFile.class);

                        Iterator actionIterator = tempFeature
                                .getWizardActions().iterator();
                        while (actionIterator.hasNext()) {
                            TIBCOLog.debug("::DEBUG::",
                                    "Adding wizard actions for feature "
                                            + tempFeature.getName()
                                            + "'",
                                    TIBCOUpdatePersistentInstallFile.class);

                            installerFeature
                                    .addChildCopy((XMLElement) actionIterator
                                            .next());
                        }
                    }

                    TIBCOLog
                            .debug(
                                    "::DEBUG::",
                                    "Checking if there is any deployment info for feature "
                                            + tempFeature.getName()
                                            + "'",
                                    TIBCOUpdatePersistentInstallFile.class);

                    // Only a null check guards this block. An empty deployment list still sets the
                    // flag and adds an empty deploymentInfo element.
                    if (tempFeature.getDeploymentInfo() != null) {
                        // This sets a static flag on TIBCOInstaller that stays set for the rest of
                        // the run once any recorded feature has deployment info.
                        TIBCOInstaller.touch5XVPD = true;

                        XMLElement deploymentInfo = installerFeature
                                .addChild("deploymentInfo");

                        Iterator componentInfo = tempFeature
                                .getDeploymentInfo().iterator();

                        while (componentInfo.hasNext()) {
                            // Each entry in the deployment info must be a HashMap of string keys
                            // to string values, and each becomes a component element under
                            // deploymentInfo.
                            setAttributes(deploymentInfo
                                    .addChild("component"), (HashMap) componentInfo
                                    .next());
                        }

                    }

                    TIBCOLog.debug("::DEBUG::",
                            "Checking if there are any vpd entries for feature "
                                    + tempFeature.getName()
                                    + "'",
                            TIBCOUpdatePersistentInstallFile.class);

                    // Each VPD entry becomes a "vpdentry" child of the feature element, filled
                    // from the entry's attribute map.
                    if (tempFeature.getVpdEntries().size() > 0) {
                        TIBCOLog.debug("::DEBUG::",
                                "Iterating through vpdentries for feature "
                                        + tempFeature.getName()
                                        + "'",
                                TIBCOUpdatePersistentInstallFile.class);

                        Iterator vpdIterator = tempFeature
                                .getVpdEntries().iterator();
                        while (vpdIterator.hasNext()) {
                            TIBCOLog.debug("::DEBUG::",
                                    "Adding vpd entries for feature "
                                            + tempFeature.getName()
                                            + "'",
                                    TIBCOUpdatePersistentInstallFile.class);

                            TIBCOVpdEntryObject tempDep = (TIBCOVpdEntryObject) vpdIterator
                                    .next();
                            setAttributes(installerFeature
                                    .addChild("vpdentry"), tempDep
                                    .getAttributes(product));
                        }
                    }

                } else {
                    // Unrecorded features leave no trace in the file apart from this debug log, so
                    // they also will not be carried over by a later merge.
                    TIBCOLog.debug("::DEBUG::",
                            "Feature was not added since it was not selected.... "
                                    + tempFeature.getName()
                                    + "'",
                            TIBCOUpdatePersistentInstallFile.class);
                }

            }

            // insert the custom settings
            TIBCOLog.debug("::DEBUG::",
                    "Checking if there are any custom settings",
                    TIBCOUpdatePersistentInstallFile.class);

            // Custom settings are read from the product's feature configuration file rather than
            // from the product object. Every attribute of every customSettings element found there
            // is merged onto one customSettings element here, which is added even when nothing is
            // found.
            List customPropsResults = TIBCOParseUtility.parseFileForElement(
                    product.getFeatureConfigFile(), "customSettings");
            Properties[] customProps = new Properties[customPropsResults
                    .size()];
            customPropsResults.toArray(customProps);

            XMLElement customSettings = xeroot.addChild("customSettings");
            for (int b = 0; b < customProps.length; b++) {
                Properties pB = customProps[b];
                Set sKey = pB.keySet();
                Iterator s = sKey.iterator();
                while (s.hasNext()) {
                    String key = (String) s.next();
                    customSettings
                            .addAttr(key, pB.getProperty(key));
                }
            }

            // insert the installationInfo
            XMLElement installationInfo = xeroot.addChild("installationInfo");
            // installationInfo records the installer mode variable, the installer's version and
            // the running JVM's java.version system property. This gives each record a snapshot of
            // the environment that wrote it.
            installationInfo.addAttr("mode", TIBCOInstaller
                    .getVariable("tibco.installer.mode"));
            installationInfo.addAttr("uiversion",
                    TIBCOInstaller.installerVersion);
            installationInfo.addAttr("system.java.version", System
                    .getProperty("java.version"));

            // insert doc info
            TIBCOLog.debug("::DEBUG::", "Checking for document settings",
                    TIBCOUpdatePersistentInstallFile.class);
            // The documentation element is created if at least one of the three file lists is
            // non-null. Each list entry is a Properties object, and only its "name" property is
            // written.
            if (product.getReadmeFileList() != null
                    || product.getRelnotesFileList() != null
                    || product.getLicenseFileList() != null) {
                XMLElement customVariables = xeroot
                        .addChild("documentation");
                // add the readme file elements
                if (product.getReadmeFileList() != null) {
                    List readmeList = product.getReadmeFileList();
                    Iterator it = readmeList.iterator();
                    while (it.hasNext()) {
                        Properties vars = (Properties) it.next();
                        XMLElement prop = customVariables
                                .addChild("readmeFile");
                        prop.addAttr("name", vars.getProperty("name"));
                    }
                }
                // add the relnotes file elements
                if (product.getRelnotesFileList() != null) {
                    List relnotesList = product.getRelnotesFileList();
                    Iterator it = relnotesList.iterator();
                    while (it.hasNext()) {
                        Properties vars = (Properties) it.next();
                        XMLElement prop = customVariables
                                .addChild("relnotesFile");
                        prop.addAttr("name", vars.getProperty("name"));
                    }
                }
                // add the license file elements
                if (product.getLicenseFileList() != null) {
                    List licenseList = product.getLicenseFileList();
                    Iterator it = licenseList.iterator();
                    while (it.hasNext()) {
                        Properties vars = (Properties) it.next();
                        XMLElement prop = customVariables
                                .addChild("licensePdfFile");
                        prop.addAttr("name", vars.getProperty("name"));
                    }
                }
            }

            // insert the customVariables
            TIBCOLog.debug("::DEBUG::",
                    "Checking for custom variable settings",
                    TIBCOUpdatePersistentInstallFile.class);
            // The customVariables element holds both "variable" and "localVariable" children. It
            // is created if either list is non-null.
            if (product.getCustomVariables() != null
                    || product.getLocalVariables() != null) {
                XMLElement customVariables = xeroot
                        .addChild("customVariables");
                if (product.getCustomVariables() != null) {
                    List variablesList = product.getCustomVariables();
                    Iterator it = variablesList.iterator();
                    while (it.hasNext()) {
                        Properties vars = (Properties) it.next();
                        XMLElement prop = customVariables
                                .addChild("variable");
                        prop.addAttr("name", vars.getProperty("name"));
                        // The stored value is resolved against the product first. If resolution
                        // yields null, the installer variable of the same name is written instead.
                        // For example, an unresolved "value" for a variable named X falls back to
                        // TIBCOInstaller.getVariable("X").
                        String value = TIBCOStringUtilities
                                .resolveString(vars
                                        .getProperty("value"),
                                        product);
                        if (value != null) {
                            prop.addAttr("value", value);
                        } else {
                            prop.addAttr("value", TIBCOInstaller
                                    .getVariable(vars
                                            .getProperty("name")));
                        }
                    }
                }
                // process the localVariables section if and only
                // if the product contains this section
                if (product.getLocalVariables() != null) {
                    List variablesList = product.getLocalVariables();
                    Iterator it = variablesList.iterator();
                    while (it.hasNext()) {
                        Properties vars = (Properties) it.next();
                        XMLElement prop = customVariables
                                .addChild("localVariable");
                        // Local variables get the resolved value with no fallback to installer
                        // variables, unlike the custom variables above.
                        prop.addAttr("name", vars.getProperty("name"));
                        prop
                                .addAttr(
                                        "value",
                                        TIBCOStringUtilities
                                                .resolveString(
                                                        vars
                                                                .getProperty("value"),
                                                        product));
                    }
                }
            }

            TIBCOLog.debug("::DEBUG::", "Creating xml file '"
                    + persistentXmlFile + "'",
                    TIBCOUpdatePersistentInstallFile.class);
            // The file is written before the debug dump below, so an error while printing the node
            // tree is logged as a generation error even though the file already exists on disk.
            XMLParser.createXMLFile(persistentXmlFile, xf);

            // The whole tree is rendered to a string only so it can be logged for debugging; the
            // string is not used anywhere else.
            String xmlcontent = XMLParser.printNodesString(xf
                    .getRootElement(), "***", "STARTELEMENT");
            TIBCOLog.debug("::DEBUG::", "xmlcontent: '" + xmlcontent
                    + "'", TIBCOUpdatePersistentInstallFile.class);

        } catch (XMLElementParserException xe) {
            // Parser errors are caught first so they are logged as XML errors; any other exception
            // falls to the next handler. Neither handler rethrows, so callers cannot tell whether
            // the file was written.
            TIBCOLog.debug("::ERROR::",
                    "XML Exception while generating xml file "
                            + persistentXmlFile + ": " + xe.getMessage(),
                    TIBCOUpdatePersistentInstallFile.class);
            TIBCOLog.printStackTrace(xe);
        } catch (Exception e) {
            TIBCOLog.debug("::ERROR::",
                    "Exception while generating xml file "
                            + persistentXmlFile + ": " + e.getMessage(),
                    TIBCOUpdatePersistentInstallFile.class);
            TIBCOLog.printStackTrace(e);
        }

    }
}
