/*
 * Copies installer support files out of the InstallShield setup database into the tools tree below
 * tibcoHome, choosing the work by the referencePoint property. For pre-install it deletes
 * tools/installscripts/bw and puts BW_UPGRADE_SCRIPT there as build.xml. Any other value is
 * handled as post-install: tools/scripts and tools/PersistEnvVars.exe are deleted,
 * PersistEnvVars.exe is copied back on Windows only, and seven more files go to tools/scripts,
 * tools/lib and tools/installscripts. Each file is looked up by key, resolved to a runtime
 * location and copied inside its own try, so one failure is logged and the others still go ahead.
 */
package com.tibco.installer.wizard.action;

import com.installshield.database.designtime.ISSetupFileDef;
import com.installshield.wizard.service.WizardServices;
import com.tibco.installer.util.TIBCOFileUtilities;
import com.tibco.installer.util.TIBCOInstaller;
import com.tibco.installer.util.TIBCOLog;
import com.tibco.installer.util.TIBCOUniversalInstallerAction;

/**
 * Class used to extract the installer's support files into the tools
 * directory below TIBCO_HOME.
 */
public class TIBCOCopyInstallScriptingTools extends TIBCOUniversalInstallerAction
{	
	/**
	 * Method used to extract the InstallShield "Support File"s and copy them
	 * below TIBCO_HOME/tools. The "referencePoint" property selects the
	 * pre-install or post-install handling.
	 */
	public void run()
	{		
		WizardServices ws = TIBCOInstaller.installerWizardServices;
		String absInstallLoc = TIBCOInstaller.tibcoHome;
		
		TIBCOLog.debug("::INFO::","removing old scripts and lib files",TIBCOCopyInstallScriptingTools.class);

		String referencePoint = props.getProperty("referencePoint");
		// A missing referencePoint property makes equals throw NullPointerException here, outside
		// any try block; any value other than pre-install takes the post-install branch.
		if(referencePoint.equals("pre-install"))
		{
			TIBCOLog.debug("::INFO::","reference point: pre-install",TIBCOCopyInstallScriptingTools.class);
			try
			{
				// Deleting inside the try means that if the removal throws, build.xml is not
				// copied.
				_removeBWScriptDir(absInstallLoc);

				TIBCOLog.debug("::INFO::","extracting build.xml",TIBCOCopyInstallScriptingTools.class);
				// If the key is not in the setup database and getSetupFile returns null,
				// getStorageKey throws and the catch logs it.
				ISSetupFileDef supportFile = ws.getISDatabase().getDatabaseDef().getSetupFile("BW_UPGRADE_SCRIPT");
				
				String filePath = 
						TIBCOInstaller.installerWizard.getRuntimeFileResourceLocation(supportFile.getStorageKey(),
						false, ws);
			
				String destDir 	= absInstallLoc;
				// fsp joins tibcoHome to a path written with forward slashes, so on Windows
				// C:\tibco gives C:\tibco\tools/installscripts/bw, a mix that java.io.File accepts
				// there.
				destDir += TIBCOInstaller.fsp + "tools/installscripts/bw";
				TIBCOFileUtilities.createDirectory(destDir);
				
				// The destination name is fixed as build.xml whatever the stored file is called.
				TIBCOFileUtilities.copyFile(filePath, destDir + "/build.xml",true);
			}
			catch (Exception se)
			{
				TIBCOLog.debug("::ERROR::","Exception encountered during extraction of taskdef script: " + 
					se.getMessage(),TIBCOCopyInstallScriptingTools.class);
				TIBCOLog.printStackTrace(se);
			}

			// The post-install copies below are skipped in this branch.
			return;
		}
		else
		{
			TIBCOLog.debug("::INFO::","reference point: post-install",TIBCOCopyInstallScriptingTools.class);
			// Runs outside any try, so an exception from it would end run before anything is
			// copied; tools/scripts is recreated below by createDirectory.
			_removeOldToolsFiles(absInstallLoc);
		
			try
			{
				// Only non-Unix platforms get PersistEnvVars.exe back, so on Unix the file deleted
				// just before stays gone.
				if (!TIBCOInstaller.getIsUnixPlatform())
				{
					//extract the persist env exe only in windows
					TIBCOLog.debug("::INFO::","extracting persist env exe",TIBCOCopyInstallScriptingTools.class);
					ISSetupFileDef supportFile = ws.getISDatabase().getDatabaseDef().getSetupFile("PERSIST_ENV_EXE");
					
					String filePath = 
							TIBCOInstaller.installerWizard.getRuntimeFileResourceLocation(supportFile.getStorageKey(),
							false, ws);
				
					String destDir 	= absInstallLoc;
					destDir += TIBCOInstaller.fsp + "tools";
					
					// Unlike the other copies, no createDirectory call precedes this one.
					TIBCOFileUtilities.copyFile(filePath, destDir + "/PersistEnvVars.exe",true);
				}
			}
			catch (Exception se)
			{
				TIBCOLog.debug("::ERROR::","Exception encountered during extraction of persist env exe: " + 
						se.getMessage(),TIBCOCopyInstallScriptingTools.class);
				TIBCOLog.printStackTrace(se);
			}

			try
			{
				TIBCOLog.debug("::INFO::","extracting taskdef.xml",TIBCOCopyInstallScriptingTools.class);
				ISSetupFileDef supportFile = ws.getISDatabase().getDatabaseDef().getSetupFile("TASKDEF_SCRIPT");
				
				String filePath = 
						TIBCOInstaller.installerWizard.getRuntimeFileResourceLocation(supportFile.getStorageKey(),
						false, ws);
			
				String destDir 	= absInstallLoc;
				destDir += TIBCOInstaller.fsp + "tools/scripts";
				// tools/scripts was deleted just before, so it is created again; the next two
				// blocks repeat the call for the same directory, which keeps each block
				// independent of whether the earlier ones succeeded.
				TIBCOFileUtilities.createDirectory(destDir);
				
				TIBCOFileUtilities.copyFile(filePath, destDir + "/taskdef.xml",true);
			}
			catch (Exception se)
			{
				TIBCOLog.debug("::ERROR::","Exception encountered during extraction of taskdef script: " + 
						se.getMessage(),TIBCOCopyInstallScriptingTools.class);
				TIBCOLog.printStackTrace(se);
			}

			try
			{
				TIBCOLog.debug("::INFO::","extracting install-support-taskdef.xml",TIBCOCopyInstallScriptingTools.class);
				ISSetupFileDef supportFile = ws.getISDatabase().getDatabaseDef().getSetupFile("INSTALL_SUPPORT_TASKDEF_SCRIPT");
				
				String filePath = 
						TIBCOInstaller.installerWizard.getRuntimeFileResourceLocation(supportFile.getStorageKey(),
						false, ws);
			
				String destDir 	= absInstallLoc;
				destDir += TIBCOInstaller.fsp + "tools/scripts";
				TIBCOFileUtilities.createDirectory(destDir);
				
				TIBCOFileUtilities.copyFile(filePath, destDir + "/install-support-taskdef.xml",true);
			}
			catch (Exception se)
			{
				TIBCOLog.debug("::ERROR::","Exception encountered during extraction of install support taskdef script: " + 
						se.getMessage(),TIBCOCopyInstallScriptingTools.class);
				TIBCOLog.printStackTrace(se);
			}

			try
			{
				//extract the sync machine model script
				TIBCOLog.debug("::INFO::","extracting sync-machine-model.xml",TIBCOCopyInstallScriptingTools.class);
				ISSetupFileDef supportFile = ws.getISDatabase().getDatabaseDef().getSetupFile("SYNC_MACHINEMODEL_SCRIPT");
				
				String filePath = 
						TIBCOInstaller.installerWizard.getRuntimeFileResourceLocation(supportFile.getStorageKey(),
						false, ws);
			
				String destDir 	= absInstallLoc;
				destDir += TIBCOInstaller.fsp + "tools/scripts";
				TIBCOFileUtilities.createDirectory(destDir);
				
				TIBCOFileUtilities.copyFile(filePath, destDir + "/sync-machine-model.xml",true);
			}
			catch (Exception se)
			{
				TIBCOLog.debug("::ERROR::","Exception encountered during extraction of sync machine model script: " + 
						se.getMessage(),TIBCOCopyInstallScriptingTools.class);
				TIBCOLog.printStackTrace(se);
			}
			
			try
			{
				TIBCOLog.debug("::INFO::","extracting TIBCOInstallXMLParser.jar",TIBCOCopyInstallScriptingTools.class);
				ISSetupFileDef supportFile = ws.getISDatabase().getDatabaseDef().getSetupFile("TIBCOInstallXMLParser");
				
				String filePath = 
						TIBCOInstaller.installerWizard.getRuntimeFileResourceLocation(supportFile.getStorageKey(),
						false, ws);
			
				String destDir 	= absInstallLoc;
				// tools/lib is the directory TIBCOCopyInstallToolsLib deletes and refills from
				// XMLTOOLS_ZIP in its pre-install pass; this branch does not delete it, so the two
				// jars are added beside what is there.
				destDir += TIBCOInstaller.fsp + "tools/lib";
				TIBCOFileUtilities.createDirectory(destDir);
				
				TIBCOFileUtilities.copyFile(filePath, destDir + "/TIBCOInstallXMLParser.jar",true);
			}
			catch (Exception se)
			{
				TIBCOLog.debug("::ERROR::","Exception encountered during extraction of taskdef script: " + 
						se.getMessage(),TIBCOCopyInstallScriptingTools.class);
				TIBCOLog.printStackTrace(se);
			}
			
			try
			{
				TIBCOLog.debug("::INFO::","extracting TIBCOInstallerInfoReader.jar",TIBCOCopyInstallScriptingTools.class);
				ISSetupFileDef supportFile = ws.getISDatabase().getDatabaseDef().getSetupFile("TIBCOInstallerInfoReader");
				
				String filePath = 
						TIBCOInstaller.installerWizard.getRuntimeFileResourceLocation(supportFile.getStorageKey(),
						false, ws);
			
				String destDir 	= absInstallLoc;
				destDir += TIBCOInstaller.fsp + "tools/lib";
				TIBCOFileUtilities.createDirectory(destDir);
				
				TIBCOFileUtilities.copyFile(filePath, destDir + "/TIBCOInstallerInfoReader.jar",true);
			}
			catch (Exception se)
			{
				TIBCOLog.debug("::ERROR::","Exception encountered during extraction of taskdef script: " + 
						se.getMessage(),TIBCOCopyInstallScriptingTools.class);
				TIBCOLog.printStackTrace(se);
			}

			try
			{
				TIBCOLog.debug("::INFO::","extracting bwpluginhotfix.xml",TIBCOCopyInstallScriptingTools.class);
				ISSetupFileDef supportFile = ws.getISDatabase().getDatabaseDef().getSetupFile("BW_PLUGIN_HOTFIX");
				
				String filePath = 
						TIBCOInstaller.installerWizard.getRuntimeFileResourceLocation(supportFile.getStorageKey(),
						false, ws);
			
				String destDir 	= absInstallLoc;
				// tools/installscripts is not cleared in this branch, so earlier files there,
				// including the bw folder from pre-install, remain beside bwpluginhotfix.xml and
				// commontasks.xml.
				destDir += TIBCOInstaller.fsp + "tools/installscripts";
				TIBCOFileUtilities.createDirectory(destDir);
				
				TIBCOFileUtilities.copyFile(filePath, destDir + "/bwpluginhotfix.xml",true);
			}
			catch (Exception se)
			{
				TIBCOLog.debug("::ERROR::","Exception encountered during extraction of taskdef script: " + 
						se.getMessage(),TIBCOCopyInstallScriptingTools.class);
				TIBCOLog.printStackTrace(se);
			}

			try
			{
				TIBCOLog.debug("::INFO::","extracting commontasks.xml ",TIBCOCopyInstallScriptingTools.class);
				ISSetupFileDef supportFile = ws.getISDatabase().getDatabaseDef().getSetupFile("COMMON_TASKS_SCRIPT");
				
				String filePath = 
						TIBCOInstaller.installerWizard.getRuntimeFileResourceLocation(supportFile.getStorageKey(),
						false, ws);
			
				String destDir 	= absInstallLoc;
				destDir += TIBCOInstaller.fsp + "tools/installscripts";
				TIBCOFileUtilities.createDirectory(destDir);
				
				TIBCOFileUtilities.copyFile(filePath, destDir + "/commontasks.xml",true);
			}
			catch (Exception se)
			{
				TIBCOLog.debug("::ERROR::","Exception encountered during extraction of taskdef script: " + 
						se.getMessage(),TIBCOCopyInstallScriptingTools.class);
				TIBCOLog.printStackTrace(se);
			}
		}
	}
	
	/**
	 * Used only by the pre-install branch; paths here are built with forward slashes rather than
	 * fsp.
	 */
	private void _removeBWScriptDir(String dir)
	{
		TIBCOFileUtilities.deleteDir(dir + "/tools/installscripts/bw");
	}

	/**
	 * Used only by the post-install branch, before the Windows-only copy of PersistEnvVars.exe and
	 * the copies into tools/scripts.
	 */
	private void _removeOldToolsFiles(String dir)
	{
		TIBCOFileUtilities.deleteDir(dir + "/tools/scripts");
		TIBCOFileUtilities.deleteFile(dir + "/tools/PersistEnvVars.exe");
	}
}
