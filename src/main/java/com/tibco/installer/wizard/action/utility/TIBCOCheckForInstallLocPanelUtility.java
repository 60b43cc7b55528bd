package com.tibco.installer.wizard.action.utility;

import com.tibco.installer.util.TIBCOCheckUIDExists;
import com.tibco.installer.util.TIBCOInstaller;
import com.tibco.installer.util.TIBCOLegacyInstallRegistry;
import com.tibco.installer.util.TIBCOLegacySOB;
import com.tibco.installer.util.TIBCOLog;
import com.tibco.installer.util.TIBCOUtils;

/**
 * This class contains a few utility methods used by 
 * the TIBCOCheckForInstallLocPanel.
 * 
 */
public class TIBCOCheckForInstallLocPanelUtility {

    /**********************************************************************
     * Static Methods
     **********************************************************************/

    /**
     * Check to see if there is a valid install location for the specified VPD.
     *
     * @param minimumVersion - the minimum viable version for the given install location
     * @param vpdUID - the unique id used for checking the registry
     * @param productAcronym - the identifier for this VPD within the installer
     * @return flag indicating if the install location was found
     * @throws Exception
     */
    public static boolean checkVPD(String minimumVersion,
                            String vpdUID,
                            String productAcronym) throws Exception {

        // Every exception inside is logged as a warning and reported as false, so callers never
        // see it.
        try {

            String path = null;
            String version = null;
            String appendVersion = null;

            //load up the registry file
            TIBCOLegacyInstallRegistry.loadRegistry();
            TIBCOLog.debug("::INFO::", "TIBCO RegistryFile="+ TIBCOLegacyInstallRegistry.getRegistryFile(),
                    TIBCOCheckForInstallLocPanelUtility.class);

            TIBCOLog.debug("::INFO::",
                    "checkVPD: vpdUID=" + vpdUID +" minimumVersion="
                    + minimumVersion + " productAcronym=" + productAcronym, TIBCOCheckForInstallLocPanelUtility.class);

            //get the latest SOB for the specified UID
            TIBCOLegacySOB sob = TIBCOLegacyInstallRegistry.getGreatestLegacySOB(vpdUID);


            //if null, make sure we return false.
            if (null == sob) {

                // No registry entry for the UID: no variables are touched, and earlier values
                // stay.
                return false;

            }else{
                
                //set variables
                version = sob.getVersion4();
                // The four-part version is compared with the minimum. The two-part version becomes
                // the append version.
                path = sob.getInstallLocation();
                appendVersion = sob.getVersion2();

                //check version
                if (TIBCOUtils.compareVersions(version, minimumVersion) < 0) {

                    // An install older than the minimum is treated as not found, and no variables
                    // are set.
                    return false;

                }

                //set the variables
                setVariables(version, path, appendVersion, productAcronym);

                // Reaching this line means both TIBCO_<ACRONYM>_* and tibco.<acronym>.* were set.
                // For acronym "bw" the home goes to TIBCO_BW_HOME and tibco.bw.home. The _ESC and
                // .esc variants hold it with backslashes turned into forward slashes.
                return true;
                
            }
        
        } catch (Exception e) {

            TIBCOLog.debug("::WARNING::", "Exception encountered in checkVPD method: "
                    + e.getMessage(), TIBCOCheckForInstallLocPanelUtility.class);
            return false;

        }

    }

    /**
     * A handy method to set the correct variables for an installation
     * returned from the LegacyInstallRegistry
     * @param version
     * @param path
     * @param appendVersion
     * @param productAcronym
     */
    private static void setVariables(String version,
                                     String path,
                                     String appendVersion,
                                     String productAcronym) {

        //version comparison matches, setting product variables
        TIBCOLog.debug("::INFO::","version comparison matches, setting product variables.",
                   TIBCOCheckForInstallLocPanelUtility.class);

        //the install location
        TIBCOInstaller.setVariable("TIBCO_" + productAcronym.toUpperCase() + "_HOME",
                path);

        //the install location with forward slashes
        TIBCOInstaller.setVariable("TIBCO_" + productAcronym.toUpperCase() + "_HOME_ESC",
                path.replace('\\','/'));

        //the full version
        TIBCOInstaller.setVariable("TIBCO_" + productAcronym.toUpperCase() + "_VERSION",
                version);

        //the version to append to product's that depend on this one
        TIBCOInstaller.setVariable("TIBCO_" + productAcronym.toUpperCase() + "_APPEND_VERSION",
                appendVersion);

        //the install location for substitution
        TIBCOInstaller.setVariable("tibco."+productAcronym+".home", path);

        //the install location with forward slashes for substitution
        TIBCOInstaller.setVariable("tibco."+productAcronym+".home.esc",
                path.replace('\\','/'));

        //the full version for substitution
        TIBCOInstaller.setVariable("tibco."+productAcronym+".version",
                version);

        //the version to append for substitution
        TIBCOInstaller.setVariable("tibco."+productAcronym+".append.version",
                appendVersion);

        //output the newly set variables

        TIBCOLog.debug("::INFO::","TIBCO_" + productAcronym.toUpperCase() + "_HOME = "
                + TIBCOInstaller.getVariable("TIBCO_" + productAcronym.toUpperCase() + "_HOME"),
                TIBCOCheckForInstallLocPanelUtility.class);

        // These log lines read the values back through getVariable, so they show what the
        // installer actually stored.
        TIBCOLog.debug("::INFO::","TIBCO_" + productAcronym.toUpperCase() + "_HOME_ESC = "
                + TIBCOInstaller.getVariable("TIBCO_" + productAcronym.toUpperCase() + "_HOME_ESC"),
                TIBCOCheckForInstallLocPanelUtility.class);

        TIBCOLog.debug("::INFO::","TIBCO_" + productAcronym.toUpperCase() + "_VERSION = "
                + TIBCOInstaller.getVariable("TIBCO_" + productAcronym.toUpperCase() + "_VERSION"),
                TIBCOCheckForInstallLocPanelUtility.class);

        TIBCOLog.debug("::INFO::","TIBCO_" + productAcronym.toUpperCase() + "_APPEND_VERSION = "
                + TIBCOInstaller.getVariable("TIBCO_" + productAcronym.toUpperCase() + "_APPEND_VERSION"),
                TIBCOCheckForInstallLocPanelUtility.class);

    }

    /**
     * A handy method to set the version variables for an installation
     * @param version
     * @param appendVersion
     * @param productAcronym
     */
    private static void setVariables(String version,
                                     String appendVersion,
                                     String productAcronym) {

        //version comparison matches, setting product variables
        TIBCOLog.debug("::INFO::","version comparison matches, setting product variables.",
                   TIBCOCheckForInstallLocPanelUtility.class);

        //the full version
        TIBCOInstaller.setVariable("TIBCO_" + productAcronym.toUpperCase() + "_VERSION",
                version);

        //the version to append to product's that depend on this one
        TIBCOInstaller.setVariable("TIBCO_" + productAcronym.toUpperCase() + "_APPEND_VERSION",
                appendVersion);

        //the full version for substitution
        TIBCOInstaller.setVariable("tibco."+productAcronym+".version",
                version);

        //the version to append for substitution
        TIBCOInstaller.setVariable("tibco."+productAcronym+".append.version",
                appendVersion);

        //output the newly set variables

        TIBCOLog.debug("::INFO::","TIBCO_" + productAcronym.toUpperCase() + "_VERSION = "
                + TIBCOInstaller.getVariable("TIBCO_" + productAcronym.toUpperCase() + "_VERSION"),
                TIBCOCheckForInstallLocPanelUtility.class);

        TIBCOLog.debug("::INFO::","TIBCO_" + productAcronym.toUpperCase() + "_APPEND_VERSION = "
                + TIBCOInstaller.getVariable("TIBCO_" + productAcronym.toUpperCase() + "_APPEND_VERSION"),
                TIBCOCheckForInstallLocPanelUtility.class);

    }

    /**
     * This Method checks the UUID Registry, and sets the corresponding
     * variables if it is installed in the current environment
     * 
     * @param prodAssemblyMinVersion
     * @param prodAssemblyUID
     * @param productAcronym
     * @return True if UID was found
     */
    public static boolean checkUniversalInstallerRegistry(
            String prodAssemblyMinVersion, String prodAssemblyUID,
            String productAcronym) {

        // Any failure in the lookup or the version split is logged and returned as false.
        try {
            
            //get the install location from the UUID system
            if(!TIBCOCheckUIDExists.checkUIDExists(prodAssemblyUID, prodAssemblyMinVersion)){
                
                //UUID was not found
                TIBCOLog.debug("::INFO::", "Did not find UID: "+prodAssemblyUID+
                        " in the current environment.", TIBCOCheckForInstallLocPanelUtility.class);
                
                TIBCOLog.debug("::INFO::", "Setting variables to NULL.",
                        TIBCOCheckForInstallLocPanelUtility.class);
                
                // Nothing is assigned here. Product variables set earlier keep their values.
                return false;
            
            }

            //UUID was found, get the values to put into the variable
            String installLocations = TIBCOCheckUIDExists.getUIDInstallLocation(prodAssemblyUID, prodAssemblyMinVersion);
            // Location and version are looked up with the same UID and minimum version used in the
            // existence check above.
            String version = TIBCOCheckUIDExists.getUIDInstalledVersion(prodAssemblyUID, prodAssemblyMinVersion);

            //check to ensure that the install location is found (for real)
            if(installLocations == null || version == null){
                
                // A missing location or version counts as not installed, and nothing is set.
                return false;
                
            } else {
                
                TIBCOLog.debug("::INFO::", "Found UID: "+prodAssemblyUID,
                        TIBCOCheckForInstallLocPanelUtility.class);
                TIBCOLog.debug("::INFO::", "Install Location: "+installLocations,
                        TIBCOCheckForInstallLocPanelUtility.class);
                
                //this call will force the order of the product file paths to be rebuilt
                TIBCOInstaller.getProductFileList();
        
                //get the first two version numbers
                String [] tempVersionArr = version.split("\\.");
                // "5.6.1" gives "5.6". A version with no dot, such as "5", makes index 1 throw,
                // and the catch returns false without setting anything.
                String appendVersion = tempVersionArr[0]+"."+tempVersionArr[1];
                
                //set the variables
                setVariables(version,
                        installLocations,
                        appendVersion,
                        productAcronym);
                
                return true;
            
            }
        
        } catch (Exception e) {

            TIBCOLog.debug(
                    "::ERROR::",
                    "Exception encountered during install location lookup: "
                            + e.getMessage(), TIBCOCheckForInstallLocPanelUtility.class);
            TIBCOLog.printStackTrace(e);
            return false;

        }

    }

    /**
     * This Method checks the UUID Registry by product acronym, and sets the
     * corresponding version variables if it is installed in the current environment
     * 
     * @param prodMinVersion
     * @param productAcronym
     * @return True if the product was found
     */
    public static boolean checkUniversalInstallerRegistry(
            String prodMinVersion, 
            String productAcronym) {

        try {
            
            //check the UUID system for the product
            if(!TIBCOCheckUIDExists.checkProductDefUIDExists(productAcronym, prodMinVersion)){
                
                //UUID was not found
                TIBCOLog.debug("::INFO::", "Setting variables to NULL.",
                        TIBCOCheckForInstallLocPanelUtility.class);
                
                // Nothing is assigned when the product is not found, despite the log text.
                return false;
            
            }

            //UUID was found, get the values to put into the variable
            String version = TIBCOCheckUIDExists.getProductDefUIDInstalledVersion(productAcronym, prodMinVersion);

            //check to ensure that the version is found (for real)
            if(version == null){
                
                // A missing version counts as not installed, and nothing is set.
                return false;
                
            } else {
                
                TIBCOLog.debug("::INFO::", "Found UID: "+productAcronym,
                        TIBCOCheckForInstallLocPanelUtility.class);
                
                //this call will force the order of the product file paths to be rebuilt
                TIBCOInstaller.getProductFileList();
        
                //get the first two version numbers
                String [] tempVersionArr = version.split("\\.");
                // Same split as the UID variant. "5.6.1" gives "5.6", and a version with no dot
                // ends in the catch with false.
                String appendVersion = tempVersionArr[0]+"."+tempVersionArr[1];
                
                //set the variables
                setVariables(version,
                        appendVersion,
                        productAcronym);
                
                // Only the version variables are set on this path. The home variables are left
                // unchanged.
                return true;
            
            }
        
        } catch (Exception e) {

            TIBCOLog.debug(
                    "::ERROR::",
                    "Exception encountered during install location lookup: "
                            + e.getMessage(), TIBCOCheckForInstallLocPanelUtility.class);
            TIBCOLog.printStackTrace(e);
            return false;

        }

    }
    
}
