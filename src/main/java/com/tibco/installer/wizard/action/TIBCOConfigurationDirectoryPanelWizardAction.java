/*
 * Decides whether the user must pick a configuration directory, collects it in GUI, console or
 * silent mode, validates it and tells the wizard where to go next. _showPanel runs first: it
 * clears the stored config directory and TIBCO_CONFIG_DIR_EXISTS, then restores them from any
 * known environment whose location matches tibcoHome. The panel is shown only when the feature is
 * enabled and no such directory was found. The chosen button travels through the static
 * TIBCODialogUtils.buttonEvent, and _isValidated records an accepted directory through
 * setTibcoHomeConfigDir.
 */
package com.tibco.installer.wizard.action;

import com.tibco.dialoglibrary.TIBCOConfigurationDirectoryNewUIPanel;
import com.tibco.dialoglibrary.TIBCOConfigurationDirectoryPanel;
import com.tibco.dialoglibrary.utils.TIBCODialogUtils;
import com.tibco.installer.util.TIBCOEnvironmentObject;
import com.tibco.installer.util.TIBCOFileUtilities;
import com.tibco.installer.util.TIBCOInstaller;
import com.tibco.installer.util.TIBCOLog;
import com.tibco.installer.util.TIBCOMessage;
import com.tibco.installer.util.TIBCOMessageDialog;
import com.tibco.installer.util.TIBCOUniversalInstallerAction;
import com.tibco.installer.util.TIBCOUtils;
import com.tibco.installer.util.console.TIBCOConsoleUI;

/**
 * Provides the panel action to validate the config directory selection.
 */
public class TIBCOConfigurationDirectoryPanelWizardAction extends TIBCOUniversalInstallerAction {

	/**
	 * Invokes the action to validate the selection of the
	 * config directory selection made by the user.
	 *
     * @return <b>NEXT</b>, the persona panel bean id on <b>BACK</b>, or the button event otherwise;
     *         <b>CANCEL</b> exits the installer
     */
	public String run(String dialogID) {
		if (!_showPanel()) {
			// Skipping the panel counts as NEXT, both when an existing config directory was reused
			// and when the feature is turned off.
			return "NEXT";
		}
		
		// Reset so a button from an earlier pass is not returned; _doGUI does not set it, so in
		// GUI mode run returns whatever the shown panel leaves here.
		TIBCODialogUtils.buttonEvent = "WAIT";

		TIBCODialogUtils.configDirPanelBeanID = dialogID;

		if(TIBCOInstaller.installerMode == TIBCOInstaller.GUI_MODE) {
			_doGUI();
		} else if(TIBCOInstaller.installerMode == TIBCOInstaller.CONSOLE_MODE) {
			_doConsole();
		} else if(TIBCOInstaller.installerMode == TIBCOInstaller.SILENT_MODE) {
			_doSilent();
		} 
	    
		if(TIBCODialogUtils.buttonEvent.equals("BACK")) {
			// BACK goes to the persona panel's bean id rather than to a fixed previous panel.
			return TIBCODialogUtils.personaPanelBeanID;
		}

		if(TIBCODialogUtils.buttonEvent.equals("CANCEL")) {
			TIBCOInstaller.installerExit(101, null);
		}
		
		// If installerMode matches none of the three modes, buttonEvent is still WAIT and that is
		// returned.
		return TIBCODialogUtils.buttonEvent;
	}
    
	private void _doGUI() {
		if (TIBCOInstaller.newUI) {
			TIBCODialogUtils.configDirNewUIPanel = new TIBCOConfigurationDirectoryNewUIPanel();
			TIBCODialogUtils.configDirNewUIPanel.setVisible(true);
		} else {	
			TIBCODialogUtils.configDirPanel =
			    new TIBCOConfigurationDirectoryPanel();
			TIBCODialogUtils.configDirPanel.setVisible(true);
		}		
	}
	
	private void _doConsole() {
		TIBCOConsoleUI console = new TIBCOConsoleUI();
		console.printLine();
		console
				.printTitle("TIBCO Universal Installer - Configuration Directory Selection");
		console.printLine();
		console.printLine();

		String instructions = TIBCOMessage
				.getMsg("TIBCOConfigDirPanel.destinationInstruction");
		console.printLine(instructions);
		console.printLine();

		String configPath = _getDefaultConfigPath();
		boolean done = false;
		// Prompts until _isValidated accepts the path; each rejected, normalized entry becomes the
		// default shown at the next prompt.
		while (!done) {
			String destinationCaption = TIBCOMessage
					.getMsg("TIBCOConfigDirPanel.destinationDescription");
			configPath = console.promptString(destinationCaption, configPath);
			configPath = TIBCOUtils.normalizePath(configPath);
			done = _isValidated(configPath);
		}
		console.printLine();

		// 1 maps to NEXT, 2 to BACK and 3 to CANCEL; any other answer leaves buttonEvent at WAIT.
		String result = console.showNextBackCancel("1");
		if (result.equals("1")) {
			TIBCODialogUtils.buttonEvent = "NEXT";
		} 
		if (result.equals("3")) {
			TIBCODialogUtils.buttonEvent = "CANCEL";
		} 
		if (result.equals("2")) {
			TIBCODialogUtils.buttonEvent = "BACK";
		} 

		console.closeConsole();
	}
	
	private void _doSilent() {
		String installPath = TIBCOInstaller.silentInstallation.getConfigDirRoot();
		installPath = TIBCOUtils.normalizePath(installPath);
		
		// After the message for an invalid path, buttonEvent is still set to NEXT.
		if (!_isValidated(installPath)) {
			TIBCOMessageDialog.show("TIBINS5088034");
		}
		
		TIBCODialogUtils.buttonEvent = "NEXT";
	}

    //////////
    // Private Methods
    //////////
	
	private boolean _isValidated(String installPath) {
		
		// The config directory is the "tibco" folder below the chosen path.
		installPath = installPath + TIBCOInstaller.fsp + "tibco";
		
		//log that we are in validation
		TIBCOLog.debug("::INFO::","TIBCOConfigHOMEPanelValidation :: installPath=" + installPath,TIBCOConfigurationDirectoryPanelWizardAction.class);

		//if we have any configs to compare against
		if((TIBCOInstaller.numEnvironments > 0) && (TIBCOInstaller.tibcoHomeValues != null))
		{
		
			//reject a config directory already used by another environment
			for(TIBCOEnvironmentObject envObj: TIBCOInstaller.tibcoHomeValues)
			{
				// The comparison ignores case: choosing C:\Data on Windows tests C:\Data\tibco
				// against each environment's config directory, and a match shows a message and
				// fails validation.
				if(installPath.equalsIgnoreCase(envObj.getConfigDirLocation()))
				{
					TIBCOMessageDialog.show("TIBINS5188033");
					return false;
				}
			}
		}

		if(installPath != null && TIBCOInstaller.validateDirectory(installPath, true, false, true, true)) {
			TIBCOInstaller.setTibcoHomeConfigDir(installPath);

			return true;
		} else {
			return false;
		}
	}

	private String _getDefaultConfigPath()
	{
		// Prefer ProgramData
		String installLocation = TIBCOInstaller.programDataEnvVar;
		// A null, blank or null-prefixed value counts as unset. For example, with ProgramData
		// unset and AppData set to D:\AppData, the default becomes D:\AppData followed by fsp and
		// tibcoHomeName.
		if ((null == installLocation) || (installLocation.startsWith("null")) || (installLocation.trim().length() == 0) )
		{
			// then AppData
			installLocation = TIBCOInstaller.appDataEnvVar;
			if ((null == installLocation) || (installLocation.startsWith("null")) || (installLocation.trim().length() == 0) )
			{
				// Worst case we recommend the user's home dir !
				installLocation = TIBCOInstaller.userHome;
			}
		}
		
		installLocation = installLocation + TIBCOInstaller.fsp +
			    TIBCOInstaller.tibcoHomeName;

		return installLocation;
    }
	
	private boolean _showPanel()
	{
		// Cleared first so a value from an earlier pass does not survive when no environment
		// matches.
		TIBCOInstaller.setTibcoHomeConfigDir(null);
		TIBCOInstaller.setVariable("TIBCO_CONFIG_DIR_EXISTS", "false");
		boolean configDirExists = false;
		try {
			if((TIBCOInstaller.numEnvironments > 0) && (TIBCOInstaller.tibcoHomeValues != null))
			{
				String installLocation = TIBCOInstaller.tibcoHome;
				for(TIBCOEnvironmentObject envObj: TIBCOInstaller.tibcoHomeValues)
				{
					// Every matching environment with a config location overwrites the stored
					// directory, so the last match wins.
					if(TIBCOFileUtilities.comparePaths(installLocation,envObj.getLocation()))
					{
						String configLocation = envObj.getConfigDirLocation();
						if (null != configLocation) {
							configDirExists = true;
							TIBCOInstaller.setTibcoHomeConfigDir(configLocation);
							TIBCOInstaller.setVariable("TIBCO_CONFIG_DIR_EXISTS", "true");
						}
					}
				}
			}
		} catch (Exception e) {
			// On any exception the panel is treated as needed, though a directory stored before
			// the exception stays set.
			configDirExists = false; // just in case
		}
		return (TIBCOInstaller.isEnableTibcoHomeConfigDirectory && !configDirExists);
	}
}
