/*
 * Adds the Hibernate assembly to the installation. `_doDownload` either downloads the archive into
 * the launch directory and moves it into its "assemblies" folder, or copies a user-supplied file
 * there; an assembly already present is reused. `_initializeHibernateAssembly` then builds a
 * product object from the archive's `registry_file.xml`. `_addHibernateToInstallFeature` attaches
 * that object to the feature named by the download task. Which path runs depends on the shared
 * flags `isHibernateAlreadyExisted` and `downloadHibernate` and on
 * `hibernateAssemblyDownloadTask`. `run` dispatches on the installer mode and catches every
 * exception.
 */
package com.tibco.installer.wizard.action;

import com.tibco.installer.util.TIBCOAuthenticationObject;
import com.tibco.installer.util.TIBCODownloadInterface;
import com.tibco.installer.util.TIBCODownloadObject;
import com.tibco.installer.util.TIBCODynamicSuiteProductObject;
import com.tibco.installer.util.TIBCOFileUtilities;
import com.tibco.installer.util.TIBCOInstallFeatureObject;
import com.tibco.installer.util.TIBCOInstaller;
import com.tibco.installer.util.TIBCOLog;
import com.tibco.installer.util.TIBCOMessageDialog;
import com.tibco.installer.util.TIBCOUniversalInstallerAction;
import com.tibco.installer.util.console.TIBCOConsoleUI;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class TIBCODownloadHibernateWizardAction extends TIBCOUniversalInstallerAction
{
	public void run()
	{
		try
		{
			if (TIBCOInstaller.installerMode == TIBCOInstaller.GUI_MODE)
			{
				_doGUI();
				// The progress panels are hidden once the download step returns in GUI mode.
				TIBCOInstaller.progressPanel.setVisible(false);
				TIBCOInstaller.progressNewUIPanel.setVisible(false);
			}
			else if (TIBCOInstaller.installerMode == TIBCOInstaller.CONSOLE_MODE)
			{
				_doConsole();
			}
			else if (TIBCOInstaller.installerMode == TIBCOInstaller.SILENT_MODE)
			{
				_doSilent();
			}
		}
		catch (Exception e)
		{
			// Any exception from the mode handlers, including `InterruptedException` from the
			// sleeps, is logged, and any visible progress panel is hidden.
			TIBCOLog.printStackTrace(e);
			if (TIBCOInstaller.progressPanel != null && TIBCOInstaller.progressPanel.isVisible())
			{
				TIBCOInstaller.progressPanel.setVisible(false);
			}
			if (TIBCOInstaller.progressNewUIPanel.isVisible())
			{
				TIBCOInstaller.progressNewUIPanel.setVisible(false);
			}
		}
	}
	
	private void _doGUI() throws Exception
	{
		Thread.sleep(500L);
		
		_doDownload();
	}
	
	private void _doConsole() throws Exception
	{
		TIBCOConsoleUI console = new TIBCOConsoleUI();
		
		console.printLine();
		console.printTitle("TIBCO Universal Installer");
		console.printLine();
		console.printLine();
		console.printLine("Downloading Hibernate Assembly...");
		console.printLine();

		Thread.sleep(500L);
		
		_doDownload();
		
		// The console is closed only after the download and feature update have finished.
		console.closeConsole();
	}
	
	private void _doSilent() throws Exception
	{
		Thread.sleep(200L);
		
		_doDownload();
	}
	
	/**
	 * Uses the download assembly method to download the Hibernate Assembly
	 */
	private void _doDownload()
	{
		boolean downloadSuccess = true;
		// A download happens only when the assembly is not already present and downloading was
		// chosen; otherwise `downloadSuccess` stays true.
		if (!TIBCOInstaller.isHibernateAlreadyExisted && TIBCOInstaller.downloadHibernate)
		{
			TIBCOLog.debug("::INFO::", "Entering Hibernate Download Task", TIBCODownloadHibernateWizardAction.class);
			
			TIBCOAuthenticationObject downloadAuthenticationObject = new TIBCOAuthenticationObject();
			// The URL comes from the download task, and no credentials are sent.
			downloadAuthenticationObject.setUrl(TIBCOInstaller.hibernateAssemblyDownloadTask.getUrl()); 
			downloadAuthenticationObject.isRequiresAuthentication = false;
			
			TIBCODownloadObject taskObject = new TIBCODownloadObject(
					TIBCOInstaller.hibernateAssemblyDownloadTask.getDisplayName(), 
					downloadAuthenticationObject.getUrl(), 
					TIBCOInstaller.hibernateAssemblyDownloadTask.getFilename(), 
					true );
			
			/* Execute the download */
			if ( ! TIBCODownloadInterface.displayDownloadTask(
					"Downloading File From: " + downloadAuthenticationObject.getUrl(), 
					taskObject, 
					downloadAuthenticationObject, 
					TIBCOInstaller.launchDirectory
				))
			{
				TIBCOLog.debug("::ERROR::", "download task failed", TIBCODownloadHibernateWizardAction.class);

				TIBCOMessageDialog.show("TIBINS509902");
				
				// The availability flag records the outcome for later use by the installer.
				TIBCOInstaller.isHibernateDownloadAvailable = false;
				downloadSuccess = false;
			}
			else 
			{
				/* URL Download successful.*/
				TIBCOInstaller.isHibernateDownloadAvailable = true;
			}
		}
		
		// Decision rules: new and successful means place the file, then add it; already present
		// means add only; a failed download does neither.
		if (!TIBCOInstaller.isHibernateAlreadyExisted && downloadSuccess)
		{
			String srcFileName;
            
			// Include the Hibernate assembly into the current configuration and move assembly to the assemblies directory
			if (TIBCOInstaller.downloadHibernate)
			{
				// The downloaded file is moved into the "assemblies" subfolder under the same
				// name, which is where `_initializeHibernateAssembly` looks for it.
				srcFileName = TIBCOInstaller.hibernateAssemblyDownloadTask.getFilename();
				if (TIBCOFileUtilities.fileExists(TIBCOInstaller.launchDirectory+TIBCOInstaller.fsp+srcFileName))
				{
					TIBCOFileUtilities.moveFile(TIBCOInstaller.launchDirectory+TIBCOInstaller.fsp+srcFileName, TIBCOInstaller.launchDirectory+TIBCOInstaller.fsp+"assemblies"+TIBCOInstaller.fsp+srcFileName, true);
				}
			}
			else
			{
				// The user-supplied local file is copied under the task's file name, so it is
				// found at the same path as a downloaded one.
				srcFileName = TIBCOInstaller.downloadHibernatePath;
		        String targetFile = TIBCOInstaller.hibernateAssemblyDownloadTask.getFilename();
		        TIBCOFileUtilities.copyFile(srcFileName,TIBCOInstaller.launchDirectory+TIBCOInstaller.fsp+"assemblies"+TIBCOInstaller.fsp+targetFile, true);
			}
			
			_addHibernateToInstallFeature();
		}
		else if (downloadSuccess && TIBCOInstaller.isHibernateAlreadyExisted)
		{
			_addHibernateToInstallFeature();
		}
	}
	
	/**
	 * Add the Hibernate assembly to its target install feature
	 */
	private void _addHibernateToInstallFeature()
	{
		// Attaches the assembly object to its target feature, or shows an error when the object
		// could not be built.
		TIBCODynamicSuiteProductObject hibernateAssembly = _initializeHibernateAssembly();
		
		if (hibernateAssembly != null)
		{
			// A reused assembly is already in `assemblyObjects`, so only a newly read one is
			// appended.
			if (!TIBCOInstaller.isHibernateAlreadyExisted)
			{
				TIBCOInstaller.assemblyObjects.add(hibernateAssembly);
			}
			
			for (TIBCOInstallFeatureObject installFeature : TIBCOInstaller.installFeatureObjects)
			{
				// Example: a feature named "Core" whose parent id is "root" gives "Core_root",
				// which is compared with the task's target feature.
				String featureID = installFeature.getName() + "_" + installFeature.getParentID();
				if (featureID.equals(TIBCOInstaller.hibernateAssemblyDownloadTask.getTargetInstallFeature()))
				{
					// The assembly is enabled only for a selected feature, but it is added to the
					// matching feature either way.
					if (installFeature.getIsSelected())
					{
						hibernateAssembly.setIsEnabled(true);
					}
					installFeature.addAssemblyToFeature(hibernateAssembly);
					TIBCOLog.debug("::INFO::", "added hibernate to feature: " + featureID, TIBCODownloadHibernateWizardAction.class);
					// Only the first matching feature receives the assembly.
					break;
				}
			}
		}
		
		if (hibernateAssembly == null)
		{
			TIBCOLog.debug("::ERROR::", "couldn't find the hibernate assembly to add to a feature.", TIBCODownloadHibernateWizardAction.class);

			String[] args = { "Hibernate" };
			TIBCOMessageDialog.show("TIBINS509907", args);
		}
	}
	
	/**
	 * Returns the existing assembly object when one matches the Hibernate UUID. Otherwise it reads
	 * the archive at "assemblies/<task file name>"; it returns null when the archive has no
	 * `registry_file.xml` or cannot be opened.
	 */
	private TIBCODynamicSuiteProductObject _initializeHibernateAssembly()
	{
		if (TIBCOInstaller.isHibernateAlreadyExisted)
		{
			for (TIBCODynamicSuiteProductObject dspo : TIBCOInstaller.assemblyObjects)
			{
				// When no existing object has this UUID, execution falls through and the archive
				// is read instead.
				if (dspo.getUuid().equals("assembly_tibco_com_tibco_tpcl_org_hibernate_feature"))
				{
					return dspo;
				}
			}
		}
		
		File hibernateAssembly = new File(TIBCOInstaller.launchDirectory+TIBCOInstaller.fsp+"assemblies"+TIBCOInstaller.fsp+TIBCOInstaller.hibernateAssemblyDownloadTask.getFilename());
		TIBCODynamicSuiteProductObject hibernateDSPO = null;
		
		try
		{
			ZipFile zf = new ZipFile(hibernateAssembly, ZipFile.OPEN_READ);
			// Without this entry `hibernateDSPO` stays null, and the caller shows the error
			// dialog.
			ZipEntry ze = zf.getEntry("registry_file.xml");
			if (null != ze)
			{
				InputStream inStream = zf.getInputStream(ze);
				hibernateDSPO = new TIBCODynamicSuiteProductObject(inStream, hibernateAssembly);
				inStream.close();
			}
			
			zf.close();
			
			return hibernateDSPO;
		}
		catch (IOException ioe)
		{
			// An archive that is missing or unreadable ends here, and null is returned.
			TIBCOLog.debug("::ERROR::", "Exception encountered during initializeHibernateAssembly: "+ioe.getMessage(), TIBCODownloadHibernateWizardAction.class);
			TIBCOLog.printStackTrace(ioe);
		}
		
		return null;
	}
}
