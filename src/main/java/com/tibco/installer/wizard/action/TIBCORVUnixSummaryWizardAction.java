/*
 * On Unix only, shows a notice naming the Rendezvous bin and lib directories, built from the
 * TIBCO_RV_HOME variable. run sets the shared TIBCODialogUtils.buttonEvent to WAIT and hands off
 * to one handler by installer mode. GUI mode shows an HTML panel, console mode prints the same
 * text as plain text, and silent mode only logs it. run then disposes the GUI panel and exits the
 * installer with code 101 if buttonEvent reads CANCEL.
 */
package com.tibco.installer.wizard.action;

import com.tibco.dialoglibrary.TIBCOGenericNoticeNewUIPanelWithNoCancelButton;
import com.tibco.dialoglibrary.TIBCOGenericNoticePanelWithNoCancelButton;
import com.tibco.dialoglibrary.utils.TIBCODialogUtils;
import com.tibco.installer.util.TIBCODynamicSuiteProductObject;
import com.tibco.installer.util.TIBCOHtmlToTextConverter;
import com.tibco.installer.util.TIBCOInstaller;
import com.tibco.installer.util.TIBCOLog;
import com.tibco.installer.util.TIBCOMessage;
import com.tibco.installer.util.TIBCOUniversalInstallerAction;
import com.tibco.installer.util.console.TIBCOConsoleUI;

/**
 * <p>
 * Wizard action TIBCORVUnixSummaryWizardAction.
 * Displays a panel indicating the TIBRV post-installation script needs to be executed.
 * </p>
 * 
 */
@SuppressWarnings("serial")
public class TIBCORVUnixSummaryWizardAction extends TIBCOUniversalInstallerAction {
	/**
	 * Only one of these two panels is created per GUI run, chosen by TIBCOInstaller.newUI; the
	 * other stays null.
	 */
	TIBCOGenericNoticePanelWithNoCancelButton noticePanel;
	TIBCOGenericNoticeNewUIPanelWithNoCancelButton noticeNewUIPanel;

	public void run(TIBCODynamicSuiteProductObject dspo) {
		// On other platforms the method returns before buttonEvent is reset, so the cancel check
		// below is never reached.
		if(!TIBCOInstaller.isUnixPlatform) return;
		TIBCODialogUtils.buttonEvent = "WAIT";
		if(TIBCOInstaller.installerMode == TIBCOInstaller.GUI_MODE) {
			_doGUI();
		} else if(TIBCOInstaller.installerMode == TIBCOInstaller.CONSOLE_MODE) {
			_doConsole();
		} else if(TIBCOInstaller.installerMode == TIBCOInstaller.SILENT_MODE) {
			_doSilent();
		}
		// Disposal checks the same newUI flag _doGUI used, so it disposes the panel that was
		// actually built.
		if(TIBCOInstaller.installerMode == TIBCOInstaller.GUI_MODE) {
			if(TIBCOInstaller.newUI) {
				noticeNewUIPanel.dispose();
			} else {
				noticePanel.dispose();
			}
		}
		// Console mode never sets CANCEL, since both of its answers map to NEXT.
		if(TIBCODialogUtils.buttonEvent.equals("CANCEL")) {
			TIBCOInstaller.installerExit(101, null);
		}
	}

	/*
	 * Method called by _doGUI method, _doConsole method, and _doSilent method in order to construct text for summary page.
	 * @return A string containing the HTML tagged summary text.
	 */
	private String getMessage() {
		// For example, with TIBCO_RV_HOME set to /opt/rv, the two argument arrays below hold
		// /opt/rv/bin and /opt/rv/lib.
		String rvhome = TIBCOInstaller.getVariable("TIBCO_RV_HOME");
        String[] rvmessage1 =	 		
       	{ 
     			rvhome + "/bin"

        };
		String[] rvmessage2 =	 		
        { 
			rvhome + "/lib"

        };

		// Each path array is passed as the arguments for its message key; message3 takes none.
		String message1 = TIBCOMessage.getMsg("TIBCORVUnixSummary.message1", rvmessage1);
		String message2 = TIBCOMessage.getMsg("TIBCORVUnixSummary.message2", rvmessage2);
		String message3 = TIBCOMessage.getMsg("TIBCORVUnixSummary.message3");
		String htmlMessage = "<br><b><font face=Arial color=#808080>";
		htmlMessage += message1;
		htmlMessage += "<br><br>";
		htmlMessage += message2;
		htmlMessage += "<br><br>";
		htmlMessage += message3;
		htmlMessage += "<br><br>";

		return htmlMessage;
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
		// The GUI shows the HTML as is, while the console and silent handlers convert it to text
		// first.
		String htmlMessage = this.getMessage();		

		if (TIBCOInstaller.newUI) {
			this.noticeNewUIPanel = new TIBCOGenericNoticeNewUIPanelWithNoCancelButton();
			this.noticeNewUIPanel.getMainTextArea().setContentType("text/html");
			this.noticeNewUIPanel.getMainTextArea().setText(htmlMessage);
			this.noticeNewUIPanel.setVisible(true);
		} else {
			this.noticePanel = new TIBCOGenericNoticePanelWithNoCancelButton();
			this.noticePanel.getMainTextArea().setContentType("text/html");
			this.noticePanel.getMainTextArea().setText(htmlMessage);
			this.noticePanel.setVisible(true);
		}
	}

	/**
	 * Generate console for screen.
	 */
	private void _doConsole() {
		TIBCOConsoleUI console = new TIBCOConsoleUI();
		console.printLine();
		console.printTitle("TIBCO Universal Installer");
		console.printLine();
		console.printLine();

		String htmlMessage = this.getMessage();
		
		// The console cannot render HTML, so the markup is converted to text and trimmed of
		// surrounding whitespace.
		TIBCOHtmlToTextConverter parser = new TIBCOHtmlToTextConverter(htmlMessage);
		String summaryText = parser.getText();
		summaryText=summaryText.trim();
		console.printLine(summaryText);
		console.printLine();
		// A result of 1 or 3 sets buttonEvent to NEXT; any other result leaves it at WAIT.
		String result = console.showNextCancel("1");
		if(result.equals("1")) {
			TIBCODialogUtils.buttonEvent = "NEXT";
		}
		if(result.equals("3")) {
			// cancelling this summary does not abort the installation
			TIBCODialogUtils.buttonEvent = "NEXT";
		}
		console.closeConsole();
	}
	
	/**
	 * Process screen in silent mode 
	 * and methods related to screen not needed
	 * for silent mode.
	 */
	private void _doSilent() {
		String htmlMessage = this.getMessage();
		TIBCOHtmlToTextConverter parser = new TIBCOHtmlToTextConverter(htmlMessage);
		String summaryText = parser.getText();
		summaryText=summaryText.trim();
		// Silent mode prints nothing and asks nothing; the summary only goes to the debug log.
		TIBCOLog.debug("::INFO::", summaryText, TIBCORVUnixSummaryWizardAction.class);		
	}
}
