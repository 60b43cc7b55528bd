/*
 * Gets the directory that holds the product install packages, offering the remoteInstallLoc
 * property as the default. run resets the shared buttonEvent to WAIT and hands off to a GUI,
 * console or silent handler by installer mode. Each handler stores the chosen path in
 * TIBCOInstaller.launchDirectory and sets isRemoteInstall to true. The console handler re-prompts
 * until it gets a non-empty path to an existing directory that is not empty. The silent handler
 * checks the same things but exits the installer instead. run returns NEXT unless buttonEvent
 * reads CANCEL, in which case it exits with code 101.
 */
package com.tibco.installer.wizard.action;

import com.tibco.dialoglibrary.TIBCORemoteInstallNewUIPanel;
import com.tibco.dialoglibrary.TIBCORemoteInstallPanel;
import com.tibco.dialoglibrary.utils.TIBCODialogUtils;
import com.tibco.installer.util.TIBCOFileUtilities;
import com.tibco.installer.util.TIBCOInstaller;
import com.tibco.installer.util.TIBCOLog;
import com.tibco.installer.util.TIBCOMessageDialog;
import com.tibco.installer.util.TIBCOSilentInstallation;
import com.tibco.installer.util.TIBCOUniversalInstallerAction;
import com.tibco.installer.util.TIBCOUtils;
import com.tibco.installer.util.console.TIBCOConsoleUI;

import java.io.File;

/**
 * <p>
 * Wizard action TIBCORemoteInstallLocationPanelWizardAction.
 * Prompt user to enter directory where product packages are physically located
 * prior to installation.
 * </p>
 * 
 *
 */
@SuppressWarnings("serial")
public class TIBCORemoteInstallLocationPanelWizardAction extends TIBCOUniversalInstallerAction {

	/**
	 * Only one of these two panels is created per GUI run, chosen by TIBCOInstaller.newUI.
	 */
	private TIBCORemoteInstallPanel remoteInstallPanel;
	private TIBCORemoteInstallNewUIPanel remoteInstallNewUIPanel;
	/**
	 * Starts as the configured default and is replaced by the value each mode handler settles on.
	 */
	private String remoteLoc;
	
	/*
	 * Method called by the Remote Installation wizard page.
	 * @param dialogID The wizard page name.
	 * @return The next step in the menu path.
	 */
	public String run(String dialogID) {
		// props is inherited from the base action, so this property sets the starting value in
		// every mode.
		remoteLoc = props.getProperty("remoteInstallLoc");

		TIBCODialogUtils.buttonEvent = "WAIT";
		if(TIBCOInstaller.installerMode == TIBCOInstaller.GUI_MODE) {
			_doGUI();
		} else if(TIBCOInstaller.installerMode == TIBCOInstaller.CONSOLE_MODE) {
			_doConsole();
		} else if(TIBCOInstaller.installerMode == TIBCOInstaller.SILENT_MODE) {
			_doSilent();
		}
		TIBCOLog.debug("::INFO::", "remoteLoc = " + remoteLoc, TIBCORemoteInstallLocationPanelWizardAction.class);
		if(TIBCODialogUtils.buttonEvent.equals("CANCEL")) {
			TIBCOInstaller.installerExit(101, null);
		}
		// The panel to dispose is chosen by the same newUI flag _doGUI used; the other panel field
		// is still null.
		if(TIBCOInstaller.installerMode == TIBCOInstaller.GUI_MODE) {
			if (!TIBCOInstaller.newUI) {
				remoteInstallPanel.dispose();
			} else {
				remoteInstallNewUIPanel.dispose();
			}
			
		}
		return "NEXT";
	}

	/**
	 * Generate GUI for screen
	 */
	private void _doGUI() {
		if (TIBCOInstaller.installProgressPanel.isVisible()) {
			TIBCOInstaller.installProgressPanel.setVisible(false);
		}
		if (TIBCOInstaller.installProgressNewUIPanel.isVisible()) {
			TIBCOInstaller.installProgressNewUIPanel.setVisible(false);
		}
		if (TIBCOInstaller.progressPanel.isVisible()) {
			TIBCOInstaller.progressPanel.setVisible(false);
		}
		if (TIBCOInstaller.progressNewUIPanel.isVisible()) {
			TIBCOInstaller.progressNewUIPanel.setVisible(false);
		}
		// The normalized default is pre-filled in the panel's location field.
		String defaultDir = TIBCOUtils.normalizePath(this.remoteLoc);
		
		if (TIBCOInstaller.newUI) {
			this.remoteInstallNewUIPanel = new TIBCORemoteInstallNewUIPanel();
			this.remoteInstallNewUIPanel.getRemoteLoc().setText(defaultDir);
			this.remoteInstallNewUIPanel.setVisible(true);
			// The field is read back after the panel is shown, so the location is whatever text
			// the panel then holds.
			this.remoteLoc = this.remoteInstallNewUIPanel.getRemoteLoc().getText();
			TIBCOInstaller.launchDirectory = this.remoteLoc;
			TIBCOInstaller.isRemoteInstall = true;
		} else {
			this.remoteInstallPanel = new TIBCORemoteInstallPanel();
			this.remoteInstallPanel.getRemoteLoc().setText(defaultDir);
			this.remoteInstallPanel.setVisible(true);
			this.remoteLoc = this.remoteInstallPanel.getRemoteLoc().getText();
			TIBCOInstaller.launchDirectory = this.remoteLoc;
			TIBCOInstaller.isRemoteInstall = true;
		}
	}

	/**
	 * Generate console for screen.
	 */
	private void _doConsole() {
		TIBCOConsoleUI console = new TIBCOConsoleUI();
		console.printLine();
		console.printTitle("TIBCO Universal Installer - Product Installation");
		console.printLine();
		console.printLine("Please provide the directory where the product install packages are located.");
		console.printLine();

		boolean done = false;
		while(!done) {
			// The current value is offered as the default, so after a failed check the previous
			// entry is shown again.
			remoteLoc = console.promptString("Product Install Package Directory:", remoteLoc);
			remoteLoc = TIBCOUtils.normalizePath(remoteLoc);
			File dir = new File(remoteLoc);
			// The checks run in order and stop at the first failure: an empty path, then a path
			// that is missing or not a directory, then an empty directory. Each failure shows its
			// own message and repeats the loop.
			if(remoteLoc == null || remoteLoc.length() < 1) {
				String[] args = {"Product Package Directory"};
				TIBCOMessageDialog.show("TIBINS5188032", args);
				done = false;
			} else if(!dir.exists() || !dir.isDirectory()) {
				String[] args = {dir.toString()};
				TIBCOMessageDialog.show("TIBINS5188020", args);
				done = false;
			} else if(TIBCOFileUtilities.isDirectoryEmpty(dir)) {
				String[] args = {dir.toString()};
				TIBCOMessageDialog.show("TIBINS5188051", args);
				done = false;
			} else {
				done = true;
			}
		}
		TIBCOInstaller.launchDirectory = remoteLoc;
		TIBCOInstaller.isRemoteInstall = true;
	}

	/**
	 * Process screen in silent mode 
	 * and methods related to screen not needed
	 * for silent mode.
	 */
	private void _doSilent() {

// The $V(...) expression is resolved through the wizard services to pick up a value given on the
// command line.
String installPackageDirectory = TIBCOInstaller.installerWizardServices.resolveString("$V(installPackageDirectory)");
		
		// A resolved value counts as an override only if it neither starts with "[" nor equals
		// "null" in any case. For example, /data/pkgs is used directly, while NULL falls back to
		// the .silent file property.
		if(!installPackageDirectory.startsWith("[") && !installPackageDirectory.equalsIgnoreCase("null")) {
			// value is overwritten by a command line argument
			TIBCOLog.debug("::INFO::", "(Silent Install) installPackageDirectory value has been overwritten on command line. value: " + installPackageDirectory, TIBCOSilentInstallation.class);
			remoteLoc = installPackageDirectory;
		} else {
			// using the value loaded from the property
			remoteLoc = TIBCOInstaller.silentInstallation.props.getProperty("installPackageDirectory");
		}
		
		// Each of the three checks below logs an error and calls installerExit with code 0.
		if (remoteLoc == null)
		{
			TIBCOLog.debug("::ERROR::", "installPackageDirectory = null. Please specify a valid directory value for the \"installPackageDirectory\" property in the .silent file.", TIBCORemoteInstallLocationPanelWizardAction.class);
			TIBCOInstaller.installerExit(0, null);
		}

		File dir = new File(remoteLoc);
		if(!dir.exists() || !dir.isDirectory()) {
			TIBCOLog.debug("::ERROR::", remoteLoc + " is not a valid directory. Please specify a valid directory value for the \"installPackageDirectory\" property in the .silent file.", TIBCORemoteInstallLocationPanelWizardAction.class);
			TIBCOInstaller.installerExit(0, null);
		} 

		if(TIBCOFileUtilities.isDirectoryEmpty(dir)) {
			TIBCOLog.debug("::ERROR::", "The location: " + remoteLoc + " does not contain any valid product packages.\nPlease specify a directory value for the \"installPackageDirectory\" property in the .silent file where TIBCO product packages are located.", TIBCORemoteInstallLocationPanelWizardAction.class);
			TIBCOInstaller.installerExit(0, null);
		}

		// This is reached only after the path has passed all three checks.
		TIBCOInstaller.launchDirectory = remoteLoc;
		TIBCOInstaller.isRemoteInstall = true;
	}
}
