/*
 * Records the current home's config directory in the environment list when the home config
 * directory feature is on and TIBCO_CONFIG_DIR_EXISTS is not "true". Every entry at the home's
 * location gets the config directory. If none matches, a new entry built from the home's name,
 * description, path, timestamp and config directory is appended. numEnvironments is then
 * recomputed and the home file rewritten. Nothing is changed when numEnvironments is zero.
 */
package com.tibco.installer.wizard.action;

import com.tibco.installer.util.TIBCOEnvironmentObject;
import com.tibco.installer.util.TIBCOInstaller;
import com.tibco.installer.util.TIBCOLog;
import com.tibco.installer.util.TIBCOUniversalInstallerAction;

public class TIBCOUpdateExistingEnvironmentsFile extends TIBCOUniversalInstallerAction {

    public TIBCOUpdateExistingEnvironmentsFile() {
        super();
    }

    public void run() {
    	//check if the feature is enabled
        if (TIBCOInstaller.isEnableTibcoHomeConfigDirectory) {
        	//pre-existing config dir doesn't exist, so we need to update file
            if (!_configDirExists()) {
            	TIBCOEnvironmentObject myObj = new TIBCOEnvironmentObject(TIBCOInstaller.tibcoHomeName, TIBCOInstaller.tibcoHomeDesc, TIBCOInstaller.tibcoHome);
                myObj.setTimestamp(TIBCOInstaller.tibcoHomeTimestamp);
            	// With no environments loaded, nothing is added or written, not even the new
            	// entry.
            	if (TIBCOInstaller.numEnvironments > 0) {
                   TIBCOLog.debug("::INFO::", "starting with " + TIBCOInstaller.tibcoHomeValues.size() + " envs.", TIBCOUpdateExistingEnvironmentsFile.class);
                   boolean found = false;
                   // The loop does not stop at the first match, so every entry sharing the
                   // location is updated.
                   for (TIBCOEnvironmentObject envObj : TIBCOInstaller.tibcoHomeValues) {

                        if (envObj.equalsByLocation(myObj)) {
                        	TIBCOLog.debug("::INFO::", "Environment already exists. Updating existing environment and adding it back", TIBCOUpdateExistingEnvironmentsFile.class);
                            envObj.setConfigDirLocation(TIBCOInstaller.tibcoHomeConfigDir);
                            found = true;
                        } 
                   }
                   //don't need to add obj to list if it already exists
                   if (!found) {
                       myObj.setConfigDirLocation(TIBCOInstaller.tibcoHomeConfigDir);
                       TIBCOInstaller.tibcoHomeValues.add(myObj);
                   }
                   TIBCOLog.debug("::INFO::", "ending with " + TIBCOInstaller.tibcoHomeValues.size() + " envs.", TIBCOUpdateExistingEnvironmentsFile.class);
                   // Recomputed from the list so the count stays in step after an append.
                   TIBCOInstaller.numEnvironments = TIBCOInstaller.tibcoHomeValues.size();
                   TIBCOInstaller.createTibcoHomeFile();
       			}
           }
        }
    }

    private boolean _configDirExists() {
    	String exists = TIBCOInstaller.getVariable("TIBCO_CONFIG_DIR_EXISTS");
    	// Absent, null or any value other than case-insensitive "true" counts as not existing,
    	// which lets run update the file.
    	if (exists != null && exists.equalsIgnoreCase("true")) return true;
    	return false;    	
    }

}
