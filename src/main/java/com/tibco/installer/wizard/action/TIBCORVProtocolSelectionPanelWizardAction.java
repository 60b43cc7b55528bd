/*
 * Runs the installer step that picks the RV protocol, TRDP or PGM, and stores it in the installer
 * variable RV_PROTOCOL_SELECTION. run hands off to a GUI, console or silent handler according to
 * the installer mode. It then runs the 64-bit daemon check, disposes of whichever GUI panel was
 * built, and exits with code 101 if the shared button event reads CANCEL. The shared
 * TIBCODialogUtils.buttonEvent is set to WAIT first, so only a handler or panel setting CANCEL
 * during this step ends the install.
 */
package com.tibco.installer.wizard.action;

import com.tibco.dialoglibrary.TIBCORVProtocolSelectionNewUIPanel;
import com.tibco.dialoglibrary.TIBCORVProtocolSelectionPanel;
import com.tibco.dialoglibrary.utils.TIBCODialogUtils;
import com.tibco.installer.util.TIBCODynamicSuiteProductObject;
import com.tibco.installer.util.TIBCOInstaller;
import com.tibco.installer.util.TIBCOLog;
import com.tibco.installer.util.TIBCOUniversalInstallerAction;
import com.tibco.installer.util.console.TIBCOConsoleSelection;
import com.tibco.installer.util.console.TIBCOConsoleUI;
import com.tibco.installer.wizard.action.utility.TIBCORVProtocolSelectionPanelUtlity;

import java.io.PrintWriter;
import java.io.StringWriter;

public class TIBCORVProtocolSelectionPanelWizardAction extends TIBCOUniversalInstallerAction {

	/**
	 * Only one of these two panels is created in GUI mode, chosen by TIBCOInstaller.newUI; the
	 * other stays null.
	 */
	TIBCORVProtocolSelectionPanel protocolSelectionPanel;
	TIBCORVProtocolSelectionNewUIPanel protocolSelectionNewUIPanel;

	/**
	 * Stays null until a handler assigns it; the GUI loop keeps going while it is null, so a value
	 * left from an earlier call on the same instance ends that loop after one pass.
	 */
	private String protocol_selection;

	public void run(TIBCODynamicSuiteProductObject dspo) {
		TIBCODialogUtils.buttonEvent = "WAIT";

		// installer modes: 0 = GUI, 1 = console, 2 = silent
		if (TIBCOInstaller.installerMode == TIBCOInstaller.GUI_MODE) {
			_doGUI();
		} else if (TIBCOInstaller.installerMode == TIBCOInstaller.CONSOLE_MODE) {
			_doConsole();
		} else if (TIBCOInstaller.installerMode == TIBCOInstaller.SILENT_MODE) {
			_doSilent();
		}

		TIBCOLog
				.debug("::INFO::", "Checking for 64bit daemons",
						TIBCORVProtocolSelectionPanelWizardAction.class);
		TIBCORVProtocolSelectionPanelUtlity._check64bitdaemon();

		if (TIBCOInstaller.installerMode == TIBCOInstaller.GUI_MODE) {

			if (TIBCOInstaller.newUI) {
				// The dispose call relies on newUI having the same value it had in _doGUI, because
				// only the matching panel was constructed.
				protocolSelectionNewUIPanel.dispose();
			} else {
				protocolSelectionPanel.dispose();
			}
		}
		if (TIBCODialogUtils.buttonEvent.equals("CANCEL")) {
			TIBCOInstaller.installerExit(101, null);
		}

	}

	private void _doGUI() {
		if (TIBCOInstaller.newUI) {
			protocolSelectionNewUIPanel = new TIBCORVProtocolSelectionNewUIPanel();
		} else {
			protocolSelectionPanel = new TIBCORVProtocolSelectionPanel();
		}

		// Each pass hides any visible progress panels, shows the protocol panel and then reads its
		// radio buttons; the loop repeats until one of them is selected.
		do { // Loop until the required field is completed
			// set progress panel invisible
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

			if (TIBCOInstaller.newUI) {
				protocolSelectionNewUIPanel.setVisible(true);
				if (protocolSelectionNewUIPanel.getRadioButtonTRDP()
						.isSelected()) {
					protocol_selection = "TRDP";
				}
				// This test comes after the TRDP test, so if both buttons report selected, PGM
				// wins.
				if (protocolSelectionNewUIPanel.getRadioButtonPGM()
						.isSelected()) {
					protocol_selection = "PGM";
				}

			} else {
				protocolSelectionPanel.setVisible(true);
				if (protocolSelectionPanel.getRadioButtonTRDP().isSelected()) {
					protocol_selection = "TRDP";
				}
				if (protocolSelectionPanel.getRadioButtonPGM().isSelected()) {
					protocol_selection = "PGM";
				}
			}

			TIBCOLog.debug("::INFO::", "\tprotocol_selection = "
					+ protocol_selection,
					TIBCORVProtocolSelectionPanelWizardAction.class);
		} while (null == protocol_selection);
		// Set in installer
		TIBCOInstaller.setVariable("RV_PROTOCOL_SELECTION", protocol_selection);
	}

	private void _doConsole() {
		TIBCOConsoleUI console = new TIBCOConsoleUI();
		boolean done = false;

		console.printLine();
		console.printTitle("TIBCO Universal Installer - RV Protocol Selection");
		console.printLine();

		// List the available protocols
		TIBCOConsoleSelection consoleSelection = new TIBCOConsoleSelection(
				console);
		consoleSelection.addOption(TIBCODialogUtils
				.getMessage("TIBCORVProtocolSelectionPanel.radioButtonTRDP.text"));
		consoleSelection.addOption(TIBCODialogUtils
				.getMessage("TIBCORVProtocolSelectionPanel.radioButtonPGM.text"));
		consoleSelection
				.setDescription("Please select the RV Protocol type from the list below.");
		consoleSelection.setMultiSelection(false);
		// Index 1 is the first option added, TRDP, so TRDP is offered as the default.
		consoleSelection.setDefaultSelection(1);
		consoleSelection.setSelectionRequired(true);
		consoleSelection.showSingleChoiceList();
		int sel = consoleSelection.getSelectedIndex();

		// Only index 1 maps to TRDP; any other index maps to PGM.
		if (sel == 1) {
			protocol_selection = "TRDP";
		} else {
			protocol_selection = "PGM";
		}

		// Set in installer
		TIBCOInstaller.setVariable("RV_PROTOCOL_SELECTION", protocol_selection);

		// Results "1" and "3" both set NEXT; any other result leaves buttonEvent at WAIT, so run
		// does not exit on it.
		String result = console.showNextCancel("1");
		if (result.equals("1")) {
			TIBCODialogUtils.buttonEvent = "NEXT";
		}
		if (result.equals("3")) {
			TIBCODialogUtils.buttonEvent = "NEXT";
		}
		console.closeConsole();

	}
	
	private void _doSilent() {
		try {			
			String protocolDaemon = null;
			String daemons64bitOnly = null;
			// If protocolDaemon is absent, getProperty returns null and the call on it throws; the
			// catch below then logs the trace and ends the JVM with status 1.
			protocolDaemon = TIBCOInstaller.silentInstallation.props.getProperty("protocolDaemon");

			// The match ignores case, so "TRDP" and "trdp" behave the same; any other value
			// selects PGM.
			if ((protocolDaemon.equalsIgnoreCase("trdp"))) {
				TIBCOInstaller.setVariable("RV_PROTOCOL_SELECTION", "TRDP");
				// daemons64bitOnly is read only on Unix and only with TRDP. It must equal "true",
				// ignoring case, to set RV_PROTOCOL_COPY_64BIT_DAEMONS; otherwise that variable is
				// not touched here.
				if (TIBCOInstaller.isUnixPlatform){
					daemons64bitOnly = TIBCOInstaller.silentInstallation.props.getProperty("daemons64bitOnly");
					if ((null != daemons64bitOnly) && daemons64bitOnly.equalsIgnoreCase("true")){
						TIBCOInstaller.setVariable("RV_PROTOCOL_COPY_64BIT_DAEMONS",
						"true");
					}						
				}
			} else {
				TIBCOInstaller.setVariable("RV_PROTOCOL_SELECTION", "PGM");
			}

		} catch (Exception e) {
			// Use a StringWriter to pass into e.printStackTrace().
			StringWriter error = new StringWriter();
			e.printStackTrace(new PrintWriter(error));
			TIBCOLog.debug("::ERROR::", error.toString(),
					TIBCORVProtocolSelectionPanelWizardAction.class);
			System.exit(1);
		}
	}
}
