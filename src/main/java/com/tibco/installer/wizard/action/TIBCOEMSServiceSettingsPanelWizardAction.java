/*
 * Collects the EMS service startup type (manual or automatic) and the server configuration file
 * path during a Windows install. It uses a dialog, a console prompt or silent-install properties,
 * chosen by the installer mode. run dispatches to one mode handler. Each handler fills the
 * service_startup_type and config_file fields, starts from or falls back to the path built by
 * setDefaultConfigFile, and checks the path with isConfigFileValid. It then publishes both values
 * as the installer variables EMS_SERVICE_STARTUP_TYPE and EMS_CONFIG_FILE. run then logs them,
 * disposes the classic panel in GUI mode, and ends the installer with code 101 when the shared
 * button event is CANCEL.
 */
package com.tibco.installer.wizard.action;

import com.installshield.util.StringUtils;
import com.tibco.dialoglibrary.TIBCOEMSServiceSettingsNewUIPanel;
import com.tibco.dialoglibrary.TIBCOEMSServiceSettingsPanel;
import com.tibco.dialoglibrary.utils.TIBCODialogUtils;
import com.tibco.installer.util.TIBCODynamicSuiteProductObject;
import com.tibco.installer.util.TIBCOInstaller;
import com.tibco.installer.util.TIBCOLog;
import com.tibco.installer.util.TIBCOMessageDialog;
import com.tibco.installer.util.TIBCOUniversalInstallerAction;
import com.tibco.installer.util.TIBCOUtils;
import com.tibco.installer.util.console.TIBCOConsoleSelection;
import com.tibco.installer.util.console.TIBCOConsoleUI;

import java.io.File;

public class TIBCOEMSServiceSettingsPanelWizardAction extends TIBCOUniversalInstallerAction
{
	TIBCOEMSServiceSettingsPanel emsPanel;
	TIBCOEMSServiceSettingsNewUIPanel emsNewUIPanel;
	
	/**
	 * Becomes "manual" or "automatic" once a mode handler sets it and is null until then, which
	 * the GUI loop uses as a reason to ask again.
	 */
	private String service_startup_type = null;
	/**
	 * Holds the default path first, then whatever the user or the properties supply; the mode
	 * handlers read and overwrite it in turn.
	 */
	private String config_file = null;
	
	/**
	 * Message keys resolved through TIBCODialogUtils.getMessage for the console option labels and
	 * prompt caption.
	 */
	public static final String MANUALRBTITLE = "TIBCOEMSServiceSettingsPanel.radioButtonManual.text";
	public static final String AUTORBTITLE = "TIBCOEMSServiceSettingsPanel.radioButtonAutomatic.text";
	public static final String CONFIGFILETITLE = "TIBCOEMSServiceSettingsPanel.configFileLabel.text";
	/**
	 * Relative to the ems directory, and passed through resolveString before it is used.
	 */
	public static final String configDefaultFile = "data" + File.separator + "tibemsd.conf";
	private static final String EMS_CONFIG_FILE = "EMS_CONFIG_FILE";
	private static final String EMS_SERVICE_STARTUP_TYPE = "EMS_SERVICE_STARTUP_TYPE";

	public void run(TIBCODynamicSuiteProductObject dspo)
	{
		/* this is windows only, on unix just return */
		if (TIBCOInstaller.isUnixPlatform) {
			return;
		}
			
		// Reset so that a value left over from earlier does not end the install; the console
		// handler sets it to NEXT or CANCEL, and the check at the end of run reads it.
		TIBCODialogUtils.buttonEvent = "WAIT";
		if (TIBCOInstaller.installerMode == TIBCOInstaller.GUI_MODE) {
			_doGUI();
		} else if (TIBCOInstaller.installerMode == TIBCOInstaller.CONSOLE_MODE) {
			_doConsole();
		} else if (TIBCOInstaller.installerMode == TIBCOInstaller.SILENT_MODE) {
			_doSilent();
		}

		outputValues();
		
		if (TIBCOInstaller.installerMode == TIBCOInstaller.GUI_MODE) {
			if (emsPanel != null) {
				emsPanel.dispose();
			}
		}

        // Any other event, such as WAIT or NEXT, lets the installer continue.
        if(TIBCODialogUtils.buttonEvent.equals("CANCEL")) {
	    	TIBCOInstaller.installerExit(101, null);
		}
		
	}
	
	public void outputValues() {
		TIBCOLog.debug("::INFO::", "service_startup_type: '" + service_startup_type +"'", TIBCOEMSServiceSettingsPanel.class);
		TIBCOLog.debug("::INFO::", "config_file: '" + config_file +"'", TIBCOEMSServiceSettingsPanel.class);
	}

	/**
	 * Accepts any non-null, non-empty string and makes no check on the file itself. On rejection
	 * it shows message TIBINS417204 as well as returning false, so a caller looping on it shows
	 * the message on each pass. A path of only spaces passes, which is why the console loop also
	 * tests for whitespace.
	 */
	public boolean isConfigFileValid(String configFile)
	{
		String[] args = null;
		if ((null == configFile) || (configFile.equals(""))) 
		{
			TIBCOLog.debug("::WARNING::", "Configuration File parameter cannot be empty.", TIBCOEMSServiceSettingsPanel.class);
			TIBCOMessageDialog.show("TIBINS417204");
			return false;
		} 
		else 
		{
			TIBCOLog.debug("::INFO::", "Configuration File '" + configFile + "'.", TIBCOEMSServiceSettingsPanel.class);
			return true;
		}
	}
	
	public void setDefaultConfigFile() {
		
		/* Default is the install location + data/tibemsd.conf. */
		String TIBCO_HOME_CFGMGMT_DIR_ESC = TIBCOInstaller.getVariable("TIBCO_HOME_CFGMGMT_DIR_ESC");
		// Example: if the variable is C:/tibco/cfgmgmt, the raw path is C:/tibco/cfgmgmt/ems, then
		// a separator, then data, a separator and tibemsd.conf, mixed slashes that normalizePath
		// then evens out.
		String EMS_HOME = TIBCO_HOME_CFGMGMT_DIR_ESC + "/ems";

		String configFile = 
			EMS_HOME + 
			File.separator + 
			TIBCOInstaller.installerWizardServices.resolveString(configDefaultFile);

		/* Normalize the slashes in the path. */
		configFile = TIBCOUtils.normalizePath( configFile.trim() );
		config_file = configFile;
		TIBCOLog.debug("::INFO::", "setting configFile to " + configFile, TIBCOEMSServiceSettingsPanel.class);
	}
	
	private void _doGUI() {
		// Shows the panel until a startup type is selected and the path is non-empty; each pass
		// resets the text field to the default path from setDefaultConfigFile.
		do {
			// make sure currently opened panels are hidden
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

			setDefaultConfigFile();
			if(TIBCOInstaller.newUI) {
				emsNewUIPanel = new TIBCOEMSServiceSettingsNewUIPanel();
				emsNewUIPanel.getConfigFile().setText(config_file);
				emsNewUIPanel.setVisible(true);

				// The values are read after setVisible returns. If neither button is selected, the
				// field keeps its earlier value, null on the first pass, and the loop repeats.
				if (emsNewUIPanel.getRadioButtonAutomatic().isSelected())
					service_startup_type = "automatic";
				if (emsNewUIPanel.getRadioButtonManual().isSelected())
					service_startup_type = "manual";

				TIBCOLog.debug("::INFO::", "service_startup_type = " + service_startup_type, TIBCOEMSServiceSettingsPanel.class);
				config_file = emsNewUIPanel.getConfigFile().getText();
			}
			else{
				emsPanel = new TIBCOEMSServiceSettingsPanel();
				emsPanel.getConfigFile().setText(config_file);
				emsPanel.setVisible(true);

				if (emsPanel.getRadioButtonAutomatic().isSelected())
					service_startup_type = "automatic";
				if (emsPanel.getRadioButtonManual().isSelected())
					service_startup_type = "manual";

				TIBCOLog.debug("::INFO::", "service_startup_type = " + service_startup_type, TIBCOEMSServiceSettingsPanel.class);
				config_file = emsPanel.getConfigFile().getText();
			}
			TIBCOLog.debug("::INFO::", "config_file = " + config_file, TIBCOEMSServiceSettingsPanel.class);
		
		} while(null == service_startup_type || !isConfigFileValid(config_file));
		
		// The variables are set only after the loop has accepted both values.
		TIBCOInstaller.setVariable(EMS_CONFIG_FILE, config_file);
		TIBCOInstaller.setVariable(EMS_SERVICE_STARTUP_TYPE, service_startup_type);
	}

	

    private void _doConsole() {

		setDefaultConfigFile();
    	
        TIBCOConsoleUI console = new TIBCOConsoleUI();
        
        console.printLine();
        console.printTitle("TIBCO Universal Installer - EMS Service Settings");
        console.printLine();
        
        int sel;
        TIBCOConsoleSelection consoleSelection = new TIBCOConsoleSelection(console);
        
        consoleSelection.addOption(TIBCODialogUtils.getMessage(MANUALRBTITLE));
        consoleSelection.addOption(TIBCODialogUtils.getMessage(AUTORBTITLE));
        consoleSelection.setDescription("Please select the EMS service startup type from the list below.");
        consoleSelection.setMultiSelection(false);
        // Manual is added first; an index of 1 maps to manual below and any other index to
        // automatic.
        consoleSelection.setDefaultSelection(1);
        consoleSelection.setSelectionRequired(true);
        consoleSelection.showSingleChoiceList();
        
        sel = consoleSelection.getSelectedIndex();
        if (sel == 1)
        	service_startup_type = "manual";
        else
        	service_startup_type = "automatic";
                
     	console.printLine();        
        String caption;
        
        caption = TIBCODialogUtils.getMessage(CONFIGFILETITLE);
        // Repeats until the answer is non-blank, offering the previous answer as the default each
        // time.
        do
        {
        config_file = console.promptString(caption, config_file);
        } while (StringUtils.isWhitespace(config_file) || !isConfigFileValid(config_file));
                
        TIBCOInstaller.setVariable(EMS_SERVICE_STARTUP_TYPE, service_startup_type);
        TIBCOInstaller.setVariable(EMS_CONFIG_FILE, config_file);
	
	// A result of 1 sets NEXT and 3 sets CANCEL; any other answer leaves buttonEvent at WAIT,
	// which run treats as continuing.
	String result = console.showNextCancel("1");

	if (result.equals("1")) {
		TIBCODialogUtils.buttonEvent = "NEXT";
	}
	
	if (result.equals("3")) {
		TIBCODialogUtils.buttonEvent = "CANCEL";
	}        
        console.closeConsole();
    }
    
	private void _doSilent() {

		String manualRB;
		String autoRB;
				
		// Both keys are required; a missing key throws.
		manualRB = TIBCOInstaller.silentInstallation.props.getProperty("manualRB");
		autoRB = TIBCOInstaller.silentInstallation.props.getProperty("autoRB");
		
		// Comparisons ignore case, so TRUE matches true. Example: manualRB=false with autoRB=TRUE
		// skips the first three branches and yields automatic, while a true/true or false/false
		// pair is reported and forced to manual.
		if (manualRB.equalsIgnoreCase("true") && autoRB.equalsIgnoreCase("true"))
		{
			TIBCOMessageDialog.show("Cannot set both manual and auto options to true. Setting auto to false.");
			service_startup_type = "manual";
		}
		else if (manualRB.equalsIgnoreCase("false") && autoRB.equalsIgnoreCase("false")){
			TIBCOMessageDialog.show("Cannot set both manual and auto options to false. Setting manual to true.");
			service_startup_type = "manual";
		}
		else if (manualRB.equalsIgnoreCase("true")) {
			service_startup_type = "manual";
		}
		else if (autoRB.equalsIgnoreCase("true")) {
			service_startup_type = "automatic";
		}

		TIBCOInstaller.setVariable(EMS_SERVICE_STARTUP_TYPE, service_startup_type);
	
		// An absent or empty value fails the check below, so config_file is replaced by the
		// default path before it is published.
		config_file = TIBCOInstaller.silentInstallation.props.getProperty("configFile");

		// Fall back to the default configuration file.
		if (!isConfigFileValid(config_file)) {
			setDefaultConfigFile();
		}
		TIBCOInstaller.setVariable(EMS_CONFIG_FILE, config_file);
		
		// run calls outputValues again afterwards, so silent mode logs the values twice.
		outputValues();
	}
    
}
