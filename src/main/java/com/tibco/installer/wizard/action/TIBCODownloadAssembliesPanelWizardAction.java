/*
 * Handles assemblies that are missing from the install package. `run` resets the shared
 * `TIBCODialogUtils.buttonEvent` and dispatches on the installer mode. GUI mode shows a panel
 * listing every entry of `TIBCOInstaller.missingAssemblyList` and stores the location the user
 * types. Console and silent modes call `installerExit(101, null)` instead. If the event is not
 * CANCEL afterwards, one download object is built per missing assembly from that location and the
 * whole list is handed to `TIBCODownloadInterface`. The `installer.missing.assemblies` variable is
 * then set to false.
 */
package com.tibco.installer.wizard.action;

import com.tibco.dialoglibrary.TIBCODownloadMissingAssembliesNewUIPanel;
import com.tibco.dialoglibrary.TIBCODownloadMissingAssembliesPanel;
import com.tibco.dialoglibrary.utils.TIBCODialogUtils;
import com.tibco.installer.util.TIBCODownloadInterface;
import com.tibco.installer.util.TIBCODownloadObject;
import com.tibco.installer.util.TIBCODynamicSuiteProductObject;
import com.tibco.installer.util.TIBCOInstaller;
import com.tibco.installer.util.TIBCOLog;
import com.tibco.installer.util.TIBCOUniversalInstallerAction;
import com.tibco.installer.util.console.TIBCOConsoleUI;
import com.tibco.installer.wizard.action.utility.TIBCODownloadMissingAssembliesPanelUtility;

import java.util.ArrayList;

/**
 * <p>
 * Provides a simple wizard action object.
 * </p>
 *
 */
public class TIBCODownloadAssembliesPanelWizardAction extends TIBCOUniversalInstallerAction
{
	/**
	 * Location entered in the GUI panel, used as the URL of every download object in
	 * `_downloadAssemblies`; it is assigned only in `_doGUI`, and only when the panel was not
	 * cancelled.
	 */
	private String url;
	
    public void run()
    {
		// The checks after each mode handler read this shared field, so it is reset first;
		// otherwise a value left by an earlier dialog would decide this one.
		TIBCODialogUtils.buttonEvent = "WAIT";
		if (TIBCOInstaller.installerMode == TIBCOInstaller.GUI_MODE)
		{
			_doGUI();
		}
		else if (TIBCOInstaller.installerMode == TIBCOInstaller.CONSOLE_MODE)
		{
			_doConsole();
		}
		else if (TIBCOInstaller.installerMode == TIBCOInstaller.SILENT_MODE)
		{
			_doSilent();
		}
		
		if (TIBCODialogUtils.buttonEvent.equals("CANCEL"))
		{
			// Exit the installer
			TIBCOInstaller.installerExit(101, null);
		}
		
		// Reached only when the event is anything but CANCEL, so a cancelled panel never starts
		// downloads.
		if (!TIBCODialogUtils.buttonEvent.equals("CANCEL"))
		{
			_downloadAssemblies();
			// Set once the download list has been handed to `displayDownloadMultiTasks`; the
			// boolean result of that call is not consulted here.
			TIBCOInstaller.setVariable("installer.missing.assemblies", "false");
		}
    }
    
    private void _doGUI()
    {
		if (TIBCOInstaller.newUI == true)
		{
    		TIBCODownloadMissingAssembliesNewUIPanel downloadNewUIPanel = new TIBCODownloadMissingAssembliesNewUIPanel();
    		// For two assemblies A 1.0 and B 2.0, the text becomes "Total Number of Missing
    		// Assemblies = 2\n\nA 1.0\nB 2.0": one blank line, then one line per assembly.
    		String missingAssembliesMessage = "Total Number of Missing Assemblies = "+TIBCOInstaller.missingAssemblyList.size()+"\n";

    		for (TIBCODynamicSuiteProductObject assembly : TIBCOInstaller.missingAssemblyList)
    		{
    			missingAssembliesMessage += "\n"+assembly.getUuid()+" "+assembly.getVersion();
    		}

    		downloadNewUIPanel.getDetailsWindow().setText(missingAssembliesMessage);
    		downloadNewUIPanel.setVisible(true);
    		
    		// Read as soon as `setVisible` returns; on CANCEL, `url` is left unassigned and `run`
    		// exits.
    		if (TIBCODialogUtils.buttonEvent.equals("CANCEL"))
    		{
    			return;
    		}

    		url = downloadNewUIPanel.getAssembliesLocation().getText();
		}
		else
		{
			// Same message and flow as the new-UI branch, with the older panel class.
			TIBCODownloadMissingAssembliesPanel downloadPanel = new TIBCODownloadMissingAssembliesPanel();
			
			String missingAssembliesMessage = "Total Number of Missing Assemblies = "+TIBCOInstaller.missingAssemblyList.size()+"\n";
			
			for (TIBCODynamicSuiteProductObject assembly : TIBCOInstaller.missingAssemblyList)
			{
				missingAssembliesMessage += "\n"+assembly.getUuid()+" "+assembly.getVersion();
			}

			downloadPanel.getDetailsWindow().setText(missingAssembliesMessage);
			downloadPanel.setVisible(true);
			
			if (TIBCODialogUtils.buttonEvent.equals("CANCEL"))
			{
				return;
			}

		    url = downloadPanel.getAssembliesLocation().getText();
		}
    }
    
    private void _doConsole()
    {
		// Console mode offers no download path; it only explains the problem and exits after Enter
		// is pressed.
		TIBCOConsoleUI console = new TIBCOConsoleUI();
		//Top line
		console.printLine();
		console.printTitle("TIBCO Universal Installer - Missing Assemblies");
		//Blank Line
		console.printLine();
		//Instructions Line
		console.printLine("The installer has detected that some assemblies are missing from the install package.  Please check the install log for more details.");
		//Blank Line
		console.printLine();
		//Instruction
		console.promptString("Press 'Enter' to exit the installer.", " ");
		TIBCOInstaller.installerExit(101, null);
    }
    
    private void _doSilent()
    {
		// Silent mode cannot prompt for a location, so it logs and exits with the same code as the
		// other non-download paths.
		TIBCOLog.debug("::ERROR::", "Assemblies are missing from the package.  Unable to continue in silent mode.", TIBCODownloadAssembliesPanelWizardAction.class);
		TIBCOInstaller.installerExit(101, null);
    }
    
    private void _downloadAssemblies()
    {
		// Every object shares the single `url`; the assemblies differ only in display name and
		// file name.
		ArrayList<TIBCODownloadObject> downloadObjects = new ArrayList<TIBCODownloadObject>();
		
		for (TIBCODynamicSuiteProductObject missingAssembly : TIBCOInstaller.missingAssemblyList)
		{
			TIBCODownloadObject obj = new TIBCODownloadObject();
			obj.setIsURL(true);
			obj.setUrl(url);
			obj.setDisplayName(missingAssembly.getUuid());
			
			// Example: uuid "a", version "1.0" and platform "linux" give "a_1.0_linux.zip"; with a
			// null platform the name is "a_1.0.zip".
			if (missingAssembly.getTargetPlatform() != null)
			{
				obj.setFilename(missingAssembly.getUuid()+"_"+missingAssembly.getVersion()+"_"+missingAssembly.getTargetPlatform()+".zip");
			}
			else
			{
				obj.setFilename(missingAssembly.getUuid()+"_"+missingAssembly.getVersion()+".zip");
			}
			
			downloadObjects.add(obj);
		}
		
		// Credentials come from the static `authenticationObject` in
		// `TIBCODownloadMissingAssembliesPanelUtility`; files go to the relative `./assemblies`
		// directory.
		TIBCODownloadInterface.displayDownloadMultiTasks(
				"Downloading Assemblies", 
				downloadObjects, 
				TIBCODownloadMissingAssembliesPanelUtility.authenticationObject, 
				"./assemblies");
    }
}
