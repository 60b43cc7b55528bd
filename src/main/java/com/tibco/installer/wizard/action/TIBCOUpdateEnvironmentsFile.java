/*
 * Records the current TIBCO home in the installer's environment list and flags which installer
 * pieces need refreshing. run builds an environment object from the static home name, description,
 * path, timestamp, config directory and installer version. It then looks for an existing entry at
 * the same location. On a match it compares that entry's recorded installer versions with the
 * running one, updates the entry, sets update variables, rewrites the home file and checks the
 * tools directories on disk. Without a match the new object is added, both update flags are forced
 * and the home file is rewritten.
 */
package com.tibco.installer.wizard.action;

import com.tibco.installer.util.TIBCOEnvironmentObject;
import com.tibco.installer.util.TIBCOInstaller;
import com.tibco.installer.util.TIBCOLog;
import com.tibco.installer.util.TIBCOUniversalInstallerAction;
import com.tibco.installer.util.TIBCOUtils;

import java.io.File;

public class TIBCOUpdateEnvironmentsFile extends TIBCOUniversalInstallerAction {

    public TIBCOUpdateEnvironmentsFile() {
        super();
    }

    public void run() {
        // When a matching entry exists, this object serves only as the location probe; it is
        // stored only on the no-match path at the end.
        TIBCOEnvironmentObject myObj = new TIBCOEnvironmentObject(TIBCOInstaller.tibcoHomeName, TIBCOInstaller.tibcoHomeDesc, TIBCOInstaller.tibcoHome);
        myObj.setTimestamp(TIBCOInstaller.tibcoHomeTimestamp);
        myObj.setConfigDirLocation(TIBCOInstaller.tibcoHomeConfigDir);
        myObj.setCurrentInstallerVersion(TIBCOInstaller.installerVersion);
       // With zero environments the list is not searched and control drops straight to adding the
       // new entry.
       if (TIBCOInstaller.numEnvironments > 0) {
           for (TIBCOEnvironmentObject envObj : TIBCOInstaller.tibcoHomeValues) {
               // Matching is by location only; the first match is handled and run returns, so
               // later entries at the same location are left alone.
               if (envObj.equalsByLocation(myObj)) {
            	  	TIBCOLog.debug("::INFO::", "Environment already exists.  Checking if current universal installer version is newer.", TIBCOUpdateEnvironmentsFile.class);
                   String recordedVersion = envObj.getCurrentInstallerVersion();
                               // The text "null" is handled the same as a missing value and goes
                               // to the not-recorded branch.
                               if ((recordedVersion != null) && !recordedVersion.equals("null")) {
                               TIBCOInstaller.recordedInstallerVersion = recordedVersion;
                               // A negative result is logged as the running version being newer.
                               // For example, recorded 3.7.2 against running 3.8.0 sets
                               // TIBCO_INSTALLER_UPDATE.
                               if (TIBCOUtils.compareVersions(recordedVersion, TIBCOInstaller.installerVersion) < 0) {
                            	   TIBCOLog.debug("::INFO::", "Current universal installer version is newer.", TIBCOUpdateEnvironmentsFile.class);
                                	   // For a platform-independent launcher the regular version
                                	   // stays as recorded; that case updates the separate
                                	   // platform-independent version further down.
                                	   if (!TIBCOInstaller.isLauncherPlatformIndependent) envObj.setCurrentInstallerVersion(TIBCOInstaller.installerVersion);
                                    TIBCOInstaller.setVariable("TIBCO_INSTALLER_UPDATE", "true");
                               }
                               // This check is independent of the one above, so recorded 3.7.2
                               // with running 3.8.0 sets both TIBCO_INSTALLER_UPDATE and
                               // TIBCO_INSTALLER_UPDATE_TOOLS_LIB.
                               if (TIBCOUtils.compareVersions(recordedVersion, "3.7.4") < 0) {
                            	   TIBCOLog.debug("::INFO::", "Recorded Universal Installer version is less than Universal Installer 3.7.4.", TIBCOUpdateEnvironmentsFile.class);
                                	   if (!TIBCOInstaller.isLauncherPlatformIndependent) envObj.setCurrentInstallerVersion(TIBCOInstaller.installerVersion);                                                                   	
                                   TIBCOInstaller.setVariable("TIBCO_INSTALLER_UPDATE_TOOLS_LIB", "true");
                               }                               
                       } else {
                    	   TIBCOLog.debug("::INFO::", "Universal installer version was not recorded, therefore it is newer.", TIBCOUpdateEnvironmentsFile.class);
                    	   	   // Unlike the branches above, this writes the version even when the
                    	   	   // launcher is platform independent.
                    	   	   envObj.setCurrentInstallerVersion(TIBCOInstaller.installerVersion);                                                                
                           TIBCOInstaller.setVariable("TIBCO_INSTALLER_UPDATE", "true");
                           TIBCOInstaller.setVariable("TIBCO_INSTALLER_UPDATE_TOOLS_LIB", "true");
                           
                       } 

                   // The platform-independent version is a separate field of the entry and is
                   // compared only when this launcher is platform independent.
                   if (TIBCOInstaller.isLauncherPlatformIndependent) {
                           String recordedPlatformIndependentVersion = envObj.getPlatformIndependentCurrentInstallerVersion();                                           
                           
                         if ((recordedPlatformIndependentVersion != null) && !recordedPlatformIndependentVersion.equals("null")) {
                          TIBCOInstaller.recordedPlatformIndependentInstallerVersion = recordedPlatformIndependentVersion;
                          if (TIBCOUtils.compareVersions(recordedPlatformIndependentVersion, TIBCOInstaller.installerVersion) < 0) {
                       	   TIBCOLog.debug("::INFO::", "Current platform independent universal installer version is newer.", TIBCOUpdateEnvironmentsFile.class);
                               envObj.setPlatformIndependentInstallerVersion(TIBCOInstaller.installerVersion);                                  
                               TIBCOInstaller.setVariable("TIBCO_PLATFORM_INDEPENDENT_INSTALLER_UPDATE", "true");
                          }
                       } else {
                    	   TIBCOLog.debug("::INFO::", "Platform independent universal installer version was not recorded, therefore it is newer.", TIBCOUpdateEnvironmentsFile.class);
                    	   envObj.setPlatformIndependentInstallerVersion(TIBCOInstaller.installerVersion);                                  
                           TIBCOInstaller.setVariable("TIBCO_PLATFORM_INDEPENDENT_INSTALLER_UPDATE", "true");
                       }
                   }                 
                   // The home file is rewritten with the in-memory changes before the disk checks.
                   // _validateToolsDir can still raise flags when the versions match. The return
                   // skips the add path below.
                   TIBCOInstaller.createTibcoHomeFile();
                   _validateToolsDir();
                   return;
               }
           }
       }
       // Reached when no environments are loaded or none matches by location; a new home gets both
       // update flags.
       TIBCOInstaller.updateTibcoHomeValues(myObj, false);
       TIBCOInstaller.setVariable("TIBCO_INSTALLER_UPDATE", "true");
       TIBCOInstaller.setVariable("TIBCO_INSTALLER_UPDATE_TOOLS_LIB", "true");
       TIBCOInstaller.createTibcoHomeFile();

    }

    /**
     * Checks tools, then tools/lib, then tools/universal_installer under the home. A missing tools
     * or tools/lib sets both flags and returns early, so later checks are skipped. A missing
     * universal_installer sets only TIBCO_INSTALLER_UPDATE. Flags are only ever set to true here.
     */
    private void _validateToolsDir() {
       File toolsDir = new File(TIBCOInstaller.tibcoHome + "/tools");
       if (!toolsDir.exists()) {
           TIBCOInstaller.setVariable("TIBCO_INSTALLER_UPDATE", "true");
           TIBCOInstaller.setVariable("TIBCO_INSTALLER_UPDATE_TOOLS_LIB", "true");
           return;
       }
       toolsDir = new File(TIBCOInstaller.tibcoHome + "/tools/lib");
       if (!toolsDir.exists()) {
           TIBCOInstaller.setVariable("TIBCO_INSTALLER_UPDATE", "true");
           TIBCOInstaller.setVariable("TIBCO_INSTALLER_UPDATE_TOOLS_LIB", "true");
           return;
       }
       toolsDir = new File(TIBCOInstaller.tibcoHome + "/tools/universal_installer");
       if (!toolsDir.exists()) {
           TIBCOInstaller.setVariable("TIBCO_INSTALLER_UPDATE", "true");
       }
       if (TIBCOInstaller.isLauncherPlatformIndependent) {
    	   // The launcher file named by TIBCOInstaller.filename must exist inside
    	   // universal_installer, or the platform-independent update flag is set.
    	   File toolsLauncher = new File(TIBCOInstaller.tibcoHome + "/tools/universal_installer/" + TIBCOInstaller.filename);
              if (!toolsLauncher.exists()) {
            	  
                  TIBCOInstaller.setVariable("TIBCO_PLATFORM_INDEPENDENT_INSTALLER_UPDATE", "true");
              }
       }

    }

}
