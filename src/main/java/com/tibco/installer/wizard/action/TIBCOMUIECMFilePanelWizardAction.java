/*
 * Asks for the path to an ECM ear file and publishes it as installer variables. run fills the
 * ecmFilePath field from a GUI panel, a console prompt or the silent properties, chosen by
 * installer mode. It then exits with code 101 on cancel and disposes any panel it created. Finally
 * it sets tibco.mui.ecm.file to the full path and tibco.mui.ecm.filename to its last name
 * component. Button choices travel through the shared TIBCODialogUtils.buttonEvent, which run
 * resets to WAIT first.
 */
package com.tibco.installer.wizard.action;

import com.tibco.dialoglibrary.TIBCOMUIECMFileNewUIPanel;
import com.tibco.dialoglibrary.TIBCOMUIECMFilePanel;
import com.tibco.dialoglibrary.utils.TIBCODialogUtils;
import com.tibco.installer.util.TIBCODynamicSuiteProductObject;
import com.tibco.installer.util.TIBCOInstaller;
import com.tibco.installer.util.TIBCOLog;
import com.tibco.installer.util.TIBCOMessageDialog;
import com.tibco.installer.util.TIBCOUniversalInstallerAction;
import com.tibco.installer.util.TIBCOUtils;
import com.tibco.installer.util.console.TIBCOConsoleUI;

import java.io.File;

public class TIBCOMUIECMFilePanelWizardAction extends TIBCOUniversalInstallerAction {
	/**
	 * Only one of the two panels is created per GUI run, chosen by TIBCOInstaller.newUI; the other
	 * stays null and is skipped when disposing.
	 */
	private TIBCOMUIECMFilePanel ecmFilePanel = null;
	private TIBCOMUIECMFileNewUIPanel ecmFileNewUIPanel = null;

	private String ecmFilePath = null;

	public void run(TIBCODynamicSuiteProductObject dspo) {
		TIBCODialogUtils.buttonEvent = "WAIT";

		if (TIBCOInstaller.installerMode == TIBCOInstaller.GUI_MODE) {
			_doGUI();
		} else if (TIBCOInstaller.installerMode == TIBCOInstaller.CONSOLE_MODE) {
			_doConsole();
		} else if (TIBCOInstaller.installerMode == TIBCOInstaller.SILENT_MODE) {
			_doSilent();
		}

		if (TIBCODialogUtils.buttonEvent.equals("CANCEL")) {
			TIBCOInstaller.installerExit(101,
					null);
		}

		if (TIBCOInstaller.installerMode == TIBCOInstaller.GUI_MODE) {
			if (ecmFilePanel != null) {
				ecmFilePanel.dispose();
			}
			if (ecmFileNewUIPanel != null) {
				ecmFileNewUIPanel.dispose();
			}
		}

		TIBCOInstaller.setVariable("tibco.mui.ecm.file", ecmFilePath);
		TIBCOLog.debug("::INFO::",
				"TIBCOMUIECMFilePanelWizardAction: ecmFilePath = "
						+ ecmFilePath,
				TIBCOMUIECMFilePanelWizardAction.class);

		// grab just the filename from ecmFilePath and set tibco.mui.ecm.filename
		File toupload = new File(ecmFilePath);
		// getName keeps only the last path component, so /opt/ecm/ECM.ear gives ECM.ear.
		TIBCOInstaller.setVariable("tibco.mui.ecm.filename", toupload.getName());
	}

	/**
	 * Hides any visible progress panel before showing the ECM panel, then reads the path from the
	 * panel's field once setVisible returns.
	 */
	private void _doGUI() {
		
		if(TIBCOInstaller.installProgressPanel.isVisible())
        {
            TIBCOInstaller.installProgressPanel.setVisible(false);
        }	
		
		if(TIBCOInstaller.installProgressNewUIPanel.isVisible())
        {
            TIBCOInstaller.installProgressNewUIPanel.setVisible(false);
        }		
		
		if(TIBCOInstaller.progressPanel.isVisible())
        {
            TIBCOInstaller.progressPanel.setVisible(false);
        }	
		
		if(TIBCOInstaller.progressNewUIPanel.isVisible())
        {
            TIBCOInstaller.progressNewUIPanel.setVisible(false);
        }
		
		if(TIBCOInstaller.newUI) {
			ecmFileNewUIPanel = new TIBCOMUIECMFileNewUIPanel();
			ecmFileNewUIPanel.setVisible(true);
			ecmFilePath = ecmFileNewUIPanel.getTibcoMUIECMFilePath().getText();
		} else {
			ecmFilePanel = new TIBCOMUIECMFilePanel ( );	
			ecmFilePanel.setVisible(true);
			ecmFilePath = ecmFilePanel.getTibcoMUIECMFilePath().getText();	
		}
		
	}

	private void _doConsole() {
		TIBCOConsoleUI console = new TIBCOConsoleUI();
		console.printLine();
		console.printTitle("TIBCO Universal Installer - ECM.ear File Selection");
		console.printLine();

		boolean done = false;
		// Repeats the prompt until the path is non-empty and names an existing regular file,
		// offering the previous answer as the default each time.
		while (!done) {		
			console.printLine();
			ecmFilePath = console.promptString("Specify ECM Ear file: ",
					ecmFilePath);
			ecmFilePath = TIBCOUtils.normalizePath(ecmFilePath);
			try {
				TIBCOLog
						.debug("::INFO::", "ecmFilePath=" + ecmFilePath,
								TIBCOMUIECMFilePanelWizardAction.class);

				if ((ecmFilePath == null) || (ecmFilePath.length() == 0)) {
					String[] args = { "ECM Ear file cannot be empty." };
					TIBCOMessageDialog.show("TIBINS519901", args);
				} else {
					File myfile = new File(ecmFilePath);
					if (!myfile.isFile()) {
						String[] args = { "ECM Ear file specified does not exist." };
						TIBCOMessageDialog.show("TIBINS519901", args);
					} else {
						done = true;
					}
				}
			} catch (Exception ex) {
				// An exception during the check is logged and the loop asks again, since done
				// stays false.
				TIBCOLog.printStackTrace(ex);
			}
		}

		// Answer 1 maps to NEXT and 3 to CANCEL; any other answer leaves buttonEvent at WAIT.
		String result = console.showNextCancel("1");

		if (result.equals("1")) {
			TIBCODialogUtils.buttonEvent = "NEXT";
		}
		if (result.equals("3")) {
			TIBCODialogUtils.buttonEvent = "CANCEL";
		}
		
		console.closeConsole();
	}

	/**
	 * Reads ecmFilePath from the silent properties; if the value is empty or does not name a
	 * regular file, message TIBINS509901 is shown with the reason. Any exception is logged, and
	 * the installer then exits with code 1.
	 */
	private void _doSilent() {
		try {
			ecmFilePath = TIBCOInstaller.silentInstallation.props
				.getProperty("ecmFilePath");
			TIBCOLog.debug("::INFO::",
					"TIBCOMUIECMFilePanelWizardAction: ecmFilePath="
							+ ecmFilePath,
					TIBCOMUIECMFilePanelWizardAction.class);

			if ((ecmFilePath == null) || (ecmFilePath.length() == 0)) {
				String[] args = { "ECM Ear file cannot be empty." };
				TIBCOMessageDialog.show("TIBINS509901", args);
			} else {
				File myfile = new File(ecmFilePath);
				if (!myfile.isFile()) {
					String[] args = { "ECM Ear file specified does not exist." };
					TIBCOMessageDialog.show("TIBINS509901", args);
				}
			}
		} catch (Exception ex) {
			TIBCOLog.printStackTrace(ex);
			TIBCOInstaller.installerExit(1, null);		
		}
	}
}
