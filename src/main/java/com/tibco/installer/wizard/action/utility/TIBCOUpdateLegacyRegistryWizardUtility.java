package com.tibco.installer.wizard.action.utility;

import com.tibco.installer.util.TIBCOLog;

import java.io.File;
import java.io.IOException;

/**
 * The TIBCOUpdateLegacyRegistryWizardUtility is a class that is used
 * to provide utility methods for updating the legacy 5.X registry
 * (controlled by the file system).
 */
public class TIBCOUpdateLegacyRegistryWizardUtility {

    /**
     * Creates the _uninst directory and an empty uninstall.dat file under the
     * product's install location, if that location is an existing directory.
     * 
     * @param productInstallLocation the product's install location
     */
    public static void createLegacyUninstallDir(String productInstallLocation) {
        // IOException is caught and only logged, so a caller never learns that the marker was not
        // created.
        try{
        	
        	TIBCOLog.debug("::INFO::","Creating the Legacy 5.X _uninst/uninstall.dat file under '"+productInstallLocation+"'", TIBCOUpdateLegacyRegistryWizardUtility.class);

            File productInstallLocationFile = new File(productInstallLocation);
            // Both tests are needed. A missing path or a path that is a plain file only logs a
            // warning, and nothing is created.
            if (productInstallLocationFile.exists() && productInstallLocationFile.isDirectory()) {

                File uninstDirFile = new File(productInstallLocation+"/_uninst");
                // An _uninst directory that already exists is reused. mkdir creates only this last
                // level, and its result is not checked here.
                uninstDirFile.mkdir();

                File uninstDatFile = new File(uninstDirFile.getAbsolutePath()+"/uninstall.dat");
                // An existing uninstall.dat is left untouched, so repeated calls are harmless. If
                // _uninst could not be made, this throws IOException.
                uninstDatFile.createNewFile();

    	        TIBCOLog.debug("::INFO::","Successfully created _uninst/uninstall.dat file under '"+productInstallLocation+"'", TIBCOUpdateLegacyRegistryWizardUtility.class);
            } else {
            	TIBCOLog.debug("::WARNING::", " '"+productInstallLocation+"' does not exist. Could not create _uninst/uninstall.dat file", TIBCOUpdateLegacyRegistryWizardUtility.class);
            }
        } catch (IOException e) {
	        TIBCOLog.debug("::ERROR::","Exception thrown in TIBCOUpdateLegacyRegistryWizardUtility: "+e.getMessage(), TIBCOUpdateLegacyRegistryWizardUtility.class);
            TIBCOLog.printStackTrace(e);
        }
    }
}
