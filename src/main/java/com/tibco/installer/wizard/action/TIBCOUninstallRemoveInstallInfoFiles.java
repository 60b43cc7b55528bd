/*
 * Deletes the product info file of each enabled product from the _installInfo folder under
 * tibcoHome, then removes the folder if nothing is left in it. A product's own info filename is
 * used when set; otherwise the name is built from its ID and major-minor version.
 */
package com.tibco.installer.wizard.action;

import com.tibco.installer.util.TIBCOConstants;
import com.tibco.installer.util.TIBCOFileUtilities;
import com.tibco.installer.util.TIBCOInstaller;
import com.tibco.installer.util.TIBCOLog;
import com.tibco.installer.util.TIBCOProductObject;
import com.tibco.installer.util.TIBCOUniversalInstallerAction;

import java.io.File;

public class TIBCOUninstallRemoveInstallInfoFiles extends TIBCOUniversalInstallerAction {
	
	public void run() 
	{
		String path = TIBCOInstaller.tibcoHome + TIBCOConstants.FSP + "_installInfo" + TIBCOConstants.FSP;
		for(TIBCOProductObject productObject : TIBCOInstaller.productObjects) {
			if ( productObject.getIsEnabled() ) {
				String filename = "";
				if ( productObject.getProductInfoFilename() != null ) {
					filename = path + productObject.getProductInfoFilename();
				}
				else {
					// For example, ID "abc" with major-minor "1.2" gives abc_1.2_prodInfo.xml.
					filename = path + productObject.getProductID() + "_" +
							   productObject.getProductVersionMajorMinor() + "_prodInfo.xml";
				}
				// Only existing files are logged and deleted; a missing file is skipped.
				if ( TIBCOFileUtilities.fileExists(filename) ) {
					TIBCOLog.debug("::INFO::", "removing " + filename, TIBCOUninstallRemoveInstallInfoFiles.class);
					TIBCOFileUtilities.deleteFile(filename);
				}
			}
		}
		if ( TIBCOFileUtilities.isDirectoryEmpty(new File(path)) ) {
			TIBCOFileUtilities.deleteDir(path);
		}
		
	}
}
