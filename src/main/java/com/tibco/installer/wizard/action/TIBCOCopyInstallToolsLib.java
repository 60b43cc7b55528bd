/*
 * For the pre-install reference point, deletes tools/lib below tibcoHome and unzips the
 * XMLTOOLS_ZIP support file from the InstallShield setup database into it. A failure while
 * extracting is logged and not rethrown, and any other reference point only logs.
 */
package com.tibco.installer.wizard.action;

import com.installshield.database.designtime.ISSetupFileDef;
import com.installshield.wizard.service.WizardServices;
import com.tibco.installer.util.TIBCOFileUtilities;
import com.tibco.installer.util.TIBCOInstaller;
import com.tibco.installer.util.TIBCOLog;
import com.tibco.installer.util.TIBCOUniversalInstallerAction;
import com.tibco.installer.util.TIBCOUtils;

/**
 * Class used to extract the XML tools archive into the tools/lib directory
 * below TIBCO_HOME.
 */
public class TIBCOCopyInstallToolsLib extends TIBCOUniversalInstallerAction
{	
	/**
	 * Method used to extract the InstallShield "Support File" XMLTOOLS_ZIP
	 * into TIBCO_HOME/tools/lib. Only the "pre-install" reference point
	 * does any work.
	 */
	public void run()
	{		
		WizardServices ws = TIBCOInstaller.installerWizardServices;
		String absInstallLoc = TIBCOInstaller.tibcoHome;
		
		TIBCOLog.debug("::INFO::","removing old scripts and lib files",TIBCOCopyInstallScriptingTools.class);

		String referencePoint = props.getProperty("referencePoint");
		// A missing referencePoint property makes equals throw NullPointerException, outside any
		// try.
		if(referencePoint.equals("pre-install"))
		{
			TIBCOLog.debug("::INFO::","reference point: pre-install",TIBCOCopyInstallScriptingTools.class);
			// Clearing first means files from an earlier tools archive do not linger beside the
			// new ones; it runs outside the try, so if it throws, nothing is extracted.
			_removeOldToolsLib(absInstallLoc);
		
			try
			{	
				TIBCOLog.debug("::INFO::","extracting XMLTOOLS",TIBCOCopyInstallScriptingTools.class);
				ISSetupFileDef supportFile = ws.getISDatabase().getDatabaseDef().getSetupFile("XMLTOOLS_ZIP");
				
				String filePath = 
						TIBCOInstaller.installerWizard.getRuntimeFileResourceLocation(supportFile.getStorageKey(),
						false, ws);
			
				String destDir 	= absInstallLoc;
				destDir += TIBCOInstaller.fsp + "tools/lib";
				// unzipFile receives the directory just deleted, written with fsp and forward
				// slashes, for example C:\tibco\tools/lib on Windows.
				TIBCOUtils.unzipFile(filePath, destDir);
			}
			catch (Exception se)
			{
				TIBCOLog.debug("::ERROR::","Exception encountered during extraction of xmltools.zip: " + 
						se.getMessage(),TIBCOCopyInstallScriptingTools.class);
				TIBCOLog.printStackTrace(se);
			}

			return;
		}
		else
		{
			TIBCOLog.debug("::INFO::","reference point: post-install",TIBCOCopyInstallScriptingTools.class);
		}
	}
	
	private void _removeBWScriptDir(String dir)
	{
		TIBCOFileUtilities.deleteDir(dir + "/tools/installscripts/bw");
	}

	private void _removeOldToolsLib(String dir)
	{
		TIBCOFileUtilities.deleteDir(dir + "/tools/lib");
	}

	private void _removeOldToolsFiles(String dir)
	{
		TIBCOFileUtilities.deleteDir(dir + "/tools/scripts");
		TIBCOFileUtilities.deleteFile(dir + "/tools/PersistEnvVars.exe");
	}
}
