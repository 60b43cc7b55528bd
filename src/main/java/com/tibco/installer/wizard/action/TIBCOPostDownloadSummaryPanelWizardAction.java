package com.tibco.installer.wizard.action;

import com.tibco.dialoglibrary.TIBCOPostDownloadSummaryPanel;
import com.tibco.dialoglibrary.utils.TIBCODialogUtils;
import com.tibco.installer.util.TIBCOHtmlToTextConverter;
import com.tibco.installer.util.TIBCOInstaller;
import com.tibco.installer.util.TIBCOUniversalInstallerAction;
import com.tibco.installer.util.console.TIBCOConsoleUI;
import com.tibco.installer.wizard.action.utility.TIBCODownloadProductsUtility;

/**
 * Post Download Summary Wizard Action for the TIBCO Universal Installer. This
 * action handles processing that takes place before a panel is visible,
 * processing that takes place when the 'NEXT' action is associated with a user
 * selection, and any processing that needs to be done if the user selects
 * 'BACK' or 'CANCEL'.
 * <p>
 * The return of this action is a button event.
 * 
 */
public class TIBCOPostDownloadSummaryPanelWizardAction extends
		TIBCOUniversalInstallerAction {

	/**
	 * Displays the Post Download Summary panel.
	 */
	public String run(String dialogID_) {
		// Reset so that a stale event from an earlier panel is not returned.
		TIBCODialogUtils.buttonEvent = "WAIT";

		// DO gui/console/silent processing
		if (TIBCOInstaller.installerMode == TIBCOInstaller.GUI_MODE) {
			_doGUI();
		} else if (TIBCOInstaller.installerMode == TIBCOInstaller.CONSOLE_MODE) {
			_doConsole();
		} else if (TIBCOInstaller.installerMode == TIBCOInstaller.SILENT_MODE) {
			// Silent mode returns NEXT at once, skipping launchDirectory and the cancel check.
			return "NEXT";
		}

		// Set for every GUI or console outcome, including BACK and CANCEL. For example, a working
		// directory of /tmp/work gives /tmp/work/Linux on Unix platforms and /tmp/work/Windows
		// otherwise.
		if (TIBCOInstaller.isUnixPlatform) {
			TIBCOInstaller.launchDirectory = TIBCOInstaller.customerSessionDetails
					.getWorkingDirectory() + "/Linux";
		} else {
			TIBCOInstaller.launchDirectory = TIBCOInstaller.customerSessionDetails
					.getWorkingDirectory() + "/Windows";
		}

		if (TIBCODialogUtils.buttonEvent.equals("CANCEL")) {
			// Installation cancelled
			TIBCOInstaller.installerExit(101, null);
		}
		
		return TIBCODialogUtils.buttonEvent;
	}

	private void _doGUI() {

		// Make sure progress panel is not visible to user upon completion of
		// process
		if (TIBCOInstaller.progressPanel.isVisible()) {
			// Both progress panels are checked, because either UI style may have been in use.
			TIBCOInstaller.progressPanel.setVisible(false);
		}
		if (TIBCOInstaller.progressNewUIPanel.isVisible()) {
			TIBCOInstaller.progressNewUIPanel.setVisible(false);
		} 

		TIBCOPostDownloadSummaryPanel panel = new TIBCOPostDownloadSummaryPanel();

		String summaryText = TIBCODownloadProductsUtility
				.generatePostDownloadSummaryMessage();

		panel.getSummaryTextArea().setText(summaryText);

		panel.setVisible(true);
	}

	private void _doConsole() {

		TIBCOConsoleUI console = new TIBCOConsoleUI();

		console.printLine();
		console.printTitle("TIBCO Universal Installer - Post Download Summary");
		console.printLine();
		console.printLine();

		String sumMessage = TIBCODownloadProductsUtility
				.generatePostDownloadSummaryMessage();

		// The summary is HTML; convert it to plain text for the console
		TIBCOHtmlToTextConverter parser = new TIBCOHtmlToTextConverter(
				sumMessage);
		String summaryText = parser.getText();

		// Strips leading and trailing whitespace left over from the HTML conversion.
		summaryText = summaryText.trim();

		console.printLine(summaryText);
		console.printLine();

		// "1" is NEXT, "2" is BACK and "3" is CANCEL. Any other value leaves "WAIT".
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
	}

}
