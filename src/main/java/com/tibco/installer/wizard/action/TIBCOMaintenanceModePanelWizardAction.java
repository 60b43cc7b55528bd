package com.tibco.installer.wizard.action;

import com.tibco.dialoglibrary.TIBCOMaintenanceModeNewUIPanel;
import com.tibco.dialoglibrary.utils.TIBCODialogUtils;
import com.tibco.installer.util.TIBCOEnvironmentObject;
import com.tibco.installer.util.TIBCOFileUtilities;
import com.tibco.installer.util.TIBCOInstaller;
import com.tibco.installer.util.TIBCOLog;
import com.tibco.installer.util.TIBCOSilentInstallation;
import com.tibco.installer.util.TIBCOUniversalInstallerAction;
import com.tibco.installer.util.TIBCOUtils;
import com.tibco.installer.util.console.TIBCOConsoleSelection;
import com.tibco.installer.util.console.TIBCOConsoleUI;

import java.util.ArrayList;

/**
 * Handles the Maintenance Mode panel, where the user chooses between
 * installing products and uninstalling products from an existing TIBCO_HOME.
 * <p>
 * Possible actions that take place in this Action Class include:
 * <ul>
 * <li>In GUI mode, determine if the Install, Uninstall or Download option is selected
 * 	and set the target TIBCO_HOME to use.
 * <li>In Console mode, determine if the Uninstall option is selected and
 * 	prompt for the TIBCO_HOME that should be used.
 * <li>In Silent mode, no dialog is presented, but logic is still taken to
 * 	determine the target TIBCO_HOME to be used for the session.
 * </ul>
 */
public class TIBCOMaintenanceModePanelWizardAction
    extends TIBCOUniversalInstallerAction
{
  private String homePath;
  private String homeName;
  
  /**
   * Set by any mode that picks install, download or suite installation; while true, run() leaves
   * TIBCO_HOME and the environment name as they were.
   */
  private boolean isInstallOrDownloadProducts = false;
  

  /**
   * Runs the maintenance mode step for the mode the installer is running in,
   * as given by "TIBCOInstaller.installerMode".
   * @param dialogID The ID of the current dialog
   * @return The resulting button event
   * 
   */

  public String run(String dialogID)
  {

    // set buttonEvent to default value
    TIBCODialogUtils.buttonEvent = "WAIT";

    // GUI Mode
    if (TIBCOInstaller.installerMode == TIBCOInstaller.GUI_MODE)
    {
      _doGUI();
    }
    // Console Mode
    else if (TIBCOInstaller.installerMode == TIBCOInstaller.CONSOLE_MODE)
    {
      _doConsole();
    }
    // Silent Install
    else if (TIBCOInstaller.installerMode == TIBCOInstaller.SILENT_MODE)
    {
      _doSilent();
    }

    // Standard Cancel Button work
    if (TIBCODialogUtils.buttonEvent.equals("CANCEL"))
    {
      // exit installer
      TIBCOInstaller.installerExit(101, null);
    }

		// Only the uninstall path reaches here, so homePath and homeName hold the environment the
		// user or silent file selected.
		if (!TIBCODialogUtils.buttonEvent.equals("CANCEL") && !isInstallOrDownloadProducts)
		{
			// Set the TIBCO_HOME value to the selected environment installation location
		  TIBCOInstaller.setTibcoHome(homePath);
      TIBCOInstaller.tibcoHomeName = homeName;
      TIBCOInstaller.setTibcoHomeConfigDir(TIBCOUtils.retrieveEnvConfigDirFromPath(homePath));
      
      // An environment named "TIBCO_HOME" is stored as an empty environment name.
      if(!TIBCOInstaller.tibcoHomeName.equalsIgnoreCase("TIBCO_HOME")) {
      	TIBCOInstaller.setVariable("tibco.environment.name", TIBCOInstaller.tibcoHomeName);
      }else {
      	TIBCOInstaller.setVariable("tibco.environment.name", "");
      }

			TIBCOLog.debug("::INFO::", "TIBCO_HOME set to: "+TIBCOInstaller.tibcoHome, TIBCOMaintenanceModePanelWizardAction.class);
			TIBCOLog.debug("::INFO::", "TIBCO_HOME_CONFIG_DIR set to: "+TIBCOInstaller.tibcoHomeConfigDir, TIBCOMaintenanceModePanelWizardAction.class);

			// A failure here is only logged; the session continues with the values already set
			// above.
			try
			{
		    // set ISN variable for TIBCO_HOME
		    TIBCOInstaller.installerWizardServices.getISDatabase().setVariableValue("TIBCO_HOME", TIBCOInstaller.tibcoHome);
			}
			catch (Exception e)
			{
		    TIBCOLog.debug("::WARNING::", "unable to set $V variable for TIBCO_HOME", TIBCOMaintenanceModePanelWizardAction.class);
		  }
		}

    // reset the uninstall cleanup flag
    TIBCOInstaller.setVariable("tibco.uninstall.cleanuptibcohome", "false");

    // reset the uninstall go-back-to-start flag
    TIBCOInstaller.setVariable("tibco.uninstall.gobacktostart", "false");

    // Console install and suite choices, and silent remote or suite installs, return without
    // touching buttonEvent, so they return "WAIT".
    return TIBCODialogUtils.buttonEvent;
  }

	/**
	 * Builds the GUI panel and reads the chosen radio button and TIBCO_HOME once setVisible
	 * returns.
	 */
	private void _newUI() {
		TIBCOMaintenanceModeNewUIPanel maintenanceNewUIPanel = new TIBCOMaintenanceModeNewUIPanel();

		// Enable or disable the controls.
		if (TIBCOInstaller.numEnvironments < 1) {
		  // Disable the uninstaller button
		  maintenanceNewUIPanel.getRadioButtonUninstall().setEnabled(false);

		  // Default into install products mode
		  maintenanceNewUIPanel.getRadioButtonInstall().setSelected(true);
		  
		  //Disable TIBCO HOME Selection
		  maintenanceNewUIPanel.getTibcoHomeSelection().setEnabled(false);
		}
		
		maintenanceNewUIPanel.setVisible(true);

		if (maintenanceNewUIPanel.getRadioButtonInstall().isSelected()) {
		  TIBCOInstaller.setVariable("tibco.maintenancemode.selection", "installProducts");
			isInstallOrDownloadProducts = true;
		}
		
		// Uninstall sets both the selection variable and the global uninstall flag that later
		// steps read.
		if (maintenanceNewUIPanel.getRadioButtonUninstall().isSelected()) {
		  TIBCOInstaller.setVariable("tibco.maintenancemode.selection", "uninstall");
			TIBCOInstaller.isUninstall = true;
		}
		if (maintenanceNewUIPanel.getRadioButtonDownload().isSelected()) {
			TIBCOInstaller.setVariable("tibco.maintenancemode.selection", "downloadProducts");
			isInstallOrDownloadProducts = true;
		}
		
		// The home selection is read only for uninstall; install and download keep the current
		// TIBCO_HOME.
		if (!isInstallOrDownloadProducts) {
		//User Interface for the Environment Location Selection
		  homePath = (String) maintenanceNewUIPanel.getTibcoHomeSelection().getSelectedItem();

		  homePath = TIBCOUtils.normalizePath(homePath);
		  homeName = TIBCOUtils.retrieveEnvNameFromPath(homePath);  
		}
	}
	
  /**
   * Shows the maintenance mode panel in GUI mode.
   */
  private void _doGUI()
  {
		_newUI();
  }

  /**
   * do stuff in Console Mode.
   * 
   */
  private void _doConsole()
  {
    // get a console instance
    TIBCOConsoleUI console = new TIBCOConsoleUI();
    TIBCOConsoleSelection consoleSelection = new TIBCOConsoleSelection(console);
    consoleSelection.addOption("Uninstall TIBCO Products.");
    consoleSelection.addOption("Install TIBCO Products.");
    consoleSelection.addOption("Install TIBCO Products through Suite Installation.");
    consoleSelection.setTitle("TIBCO Universal Installer - Maintenance Mode");
    consoleSelection.setDescription("Choose the action you wish to perform.");
    consoleSelection.setMultiSelection(false);
    consoleSelection.setDefaultSelection(1);
    consoleSelection.showSingleChoiceList();
    
    // Indexes are 1-based in the order the options were added: 1 is Uninstall (the default), 2 is
    // Install, 3 is Suite Installation.
    int sel = consoleSelection.getSelectedIndex();
    if (sel == 2)
    {
      TIBCOInstaller.setVariable("tibco.maintenancemode.selection", "installProducts");
      isInstallOrDownloadProducts = true;
      // No Next/Cancel prompt is shown on this path, so buttonEvent stays "WAIT".
      return;
    }
    else if (sel == 3)
    {
    	TIBCOInstaller.setVariable("tibco.maintenancemode.selection", "suiteInstallation");
      isInstallOrDownloadProducts = true;
      return;
    }

    // else goto uninstall part of maintenance mode

    console.printLine("Uninstall TIBCO Home Selection.");
    console.printLine();
    console.printLine("Choose a TIBCO Home location for product uninstallation.");
    console.printLine("A migration of older assemblies (if required) will be\nperformed prior to product selection.");
    console.printLine();

    // if no homes exit otherwise choose a default home
    if (TIBCOInstaller.numEnvironments == 0)
    {
      console.printLine("No TIBCO Home locations have been detected on this system.");
      console.printLine();

      // prompt to exit
      console.promptString("Press 'Enter' to exit the uninstaller.",
          " ");
      TIBCOInstaller.installerExit(101, null);
    }

    boolean done = false;

    // loop until user satisfied with choice
    while (!done)
    {
			//Get the environment names and locations for this TIBCO Home
			ArrayList<String> envNames = new ArrayList<String>();
			// The lists are rebuilt on every pass, so a "No" answer re-offers the full set.
			ArrayList<String> envLocations = new ArrayList<String>();
    	for (TIBCOEnvironmentObject envObj : TIBCOInstaller.tibcoHomeValues) {
		      envNames.add(envObj.getName());
		      envLocations.add(envObj.getLocation());
    	}
    	
      // With a single environment it is used without asking; with more, the choice below replaces
      // it.
      homePath = envLocations.get(0);
      homeName = envNames.get(0);
      
      // more than one env so must choose
      if (envLocations.size() > 1)
      {
        consoleSelection = new TIBCOConsoleSelection(console);
        consoleSelection.setOptionsList(envLocations);
        consoleSelection.setDescription("Choose an existing TIBCO installation environment for\n"
            + "this uninstall session from the list below.");
        consoleSelection.setMultiSelection(false);
        consoleSelection.setDefaultSelection(1);
        consoleSelection.showSingleChoiceList();

        String selectedHome = consoleSelection.getSelectedItem();
        
        // The name is taken from the chosen path, not from the name list, because only locations
        // are offered.
        homeName = TIBCOUtils.retrieveEnvNameFromPath(selectedHome);
        homePath = selectedHome;

        console.printLine();
        console.printLine("The installation environment you selected has the following details:");
        console.printLine();
      }
      else
      // only one env available
      {
        console.printLine("Only one installation environment is available.");
        console.printLine();
        console.printLine("The available installation environment has the following details:");
        console.printLine();
      }
      
      // Applied in both branches so the path shown and the one later stored as TIBCO_HOME match.
      homePath = TIBCOUtils.normalizePath(homePath);
      console.printLine("Environment Name: " + homeName);
			console.printLine("Environment Location: " + homePath);
			console.printLine();

      // Any answer other than "Yes" repeats the selection.
      String mySelection = console.askYesNo("Is this the TIBCO Home environment you want to use?");

      if (mySelection.equalsIgnoreCase("Yes"))
      {
        done = true;
      }
    }

    console.printLine();

    // "1" means Next and "3" means Cancel; any other result leaves buttonEvent at "WAIT".
    String result = console.showNextCancel("1");
    if (result.equals("1"))
    {
      // move to next page
      TIBCODialogUtils.buttonEvent = "NEXT";
    }
    // check for cancel request
    if (result.equals("3"))
    {
      TIBCODialogUtils.buttonEvent = "CANCEL";
    }

    console.closeConsole();

    // Set after the prompt even on Cancel; run() then exits the installer for Cancel.
    TIBCOInstaller.setVariable("tibco.maintenancemode.selection", "uninstall");
    TIBCOInstaller.isUninstall = true;
  }

  /**
   * do stuff in Silent Mode.
   * 
   */
  private void _doSilent()
  {
  	// A resolved value starting with "[" or equal to "null" counts as not given on the command
  	// line. A command-line value overrides the silent properties file, whose default is "false".
  	String remoteInstallation = TIBCOInstaller.installerWizardServices.resolveString("$V(remoteInstallation)");
  	String remoteInstall;
  	if(!remoteInstallation.startsWith("[") && !remoteInstallation.equalsIgnoreCase("null")) {
  		TIBCOLog.debug("::INFO::", "(Silent Install) remoteInstallation value has been overwritten on command line. value: " + remoteInstallation, TIBCOSilentInstallation.class);
    	remoteInstall = remoteInstallation;
    } else {
    	remoteInstall = TIBCOInstaller.silentInstallation.props.getProperty("remoteInstallation", "false");
    }
  	
  	// Remote installation wins; suite installation is checked only when remote is not "true".
  	if(remoteInstall.equalsIgnoreCase("true")) {
  		TIBCOInstaller.setVariable("tibco.maintenancemode.selection", "installProducts");
  		isInstallOrDownloadProducts = true;
  		return;
  	} else {
      String suiteInstallation = TIBCOInstaller.installerWizardServices.resolveString("$V(suiteInstallation)");
      String suiteInstall;
      if(!suiteInstallation.startsWith("[") && !suiteInstallation.equalsIgnoreCase("null")) {
        TIBCOLog.debug("::INFO::", "(Silent Install) suiteInstallation value has been overwritten on command line. value: " + suiteInstallation, TIBCOSilentInstallation.class);
        suiteInstall = suiteInstallation;
      } else {
        suiteInstall = TIBCOInstaller.silentInstallation.props.getProperty("suiteInstallation", "false");
      }
      if(suiteInstall.equalsIgnoreCase("true")) {
        TIBCOInstaller.setVariable("tibco.maintenancemode.selection", "suiteInstallation");
        isInstallOrDownloadProducts = true;
        return;
      } else {
    		/*
    		 *  for uninstall, verify that the tibco home is pointing to a tibco home
    		 *  registered on the system
        */ 
    	  TIBCOInstaller.setVariable("tibco.maintenancemode.selection", "uninstall");
        TIBCOInstaller.isUninstall = true;
        
        // The silent uninstall home must match a registered environment; otherwise the installer
        // exits with code 1.
        homePath = TIBCOInstaller.silentUninstallTIBCOHome;
    		if (!this._isHomePathValid(homePath))
    		{
    			TIBCOLog.debug("::ERROR::","Invalid TIBCO_HOME path specified: "+homePath,TIBCOMaintenanceModePanelWizardAction.class);
    		  TIBCOLog.debug("::ERROR::","\t could not locate a TIBCO_HOME matching the specified path.",TIBCOMaintenanceModePanelWizardAction.class);
    		  TIBCOInstaller.installerExit(1, null);
    		}

    		homeName = TIBCOUtils.retrieveEnvNameFromPath(homePath);
    		// Only the silent uninstall path moves on with "NEXT" here.
    		TIBCODialogUtils.buttonEvent = "NEXT";
      }
  	}
  	
  }
  
  /**
   * Returns true when the path matches any registered environment location; with none registered
   * it is always false.
   */
  private boolean _isHomePathValid(String path) {
    for (TIBCOEnvironmentObject envObj : TIBCOInstaller.tibcoHomeValues) {
      if (TIBCOFileUtilities.comparePaths(path, envObj.getLocation())) {
        return true;
      }
    }
    return false;
  }
}
