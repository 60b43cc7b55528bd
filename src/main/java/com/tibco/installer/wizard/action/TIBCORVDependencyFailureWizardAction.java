/*
 * Reports that an RV dependency check failed on a locked file. getMessage fills a localized
 * message with the RV_FILELOCKED_FILENAME variable and wraps it in red HTML under a grey "Errors
 * found:" heading. GUI mode shows that HTML in a notice panel, which run disposes afterwards.
 * Console mode prints it as plain text, waits for Enter and sets buttonEvent to CANCEL. Silent
 * mode logs it and calls installerExit with code 1. run then exits with code 101 whenever
 * buttonEvent is CANCEL.
 */
package com.tibco.installer.wizard.action;

import com.tibco.dialoglibrary.TIBCOGenericNoticeNewUIPanel;
import com.tibco.dialoglibrary.TIBCOGenericNoticePanel;
import com.tibco.dialoglibrary.utils.TIBCODialogUtils;
import com.tibco.installer.util.TIBCODynamicSuiteProductObject;
import com.tibco.installer.util.TIBCOHtmlToTextConverter;
import com.tibco.installer.util.TIBCOInstaller;
import com.tibco.installer.util.TIBCOLog;
import com.tibco.installer.util.TIBCOMessage;
import com.tibco.installer.util.TIBCOUniversalInstallerAction;
import com.tibco.installer.util.console.TIBCOConsoleUI;

public class TIBCORVDependencyFailureWizardAction extends TIBCOUniversalInstallerAction {
	
	/**
	 * These two fields carry the notice panel from _doGUI to the dispose call in run; only the one
	 * matching newUI is created.
	 */
	TIBCOGenericNoticePanel noticePanel;
	TIBCOGenericNoticeNewUIPanel noticeNewUIPanel;

	public void run(TIBCODynamicSuiteProductObject dspo) {
		
		TIBCODialogUtils.buttonEvent = "WAIT";
		
		if ( TIBCOInstaller.installerMode == TIBCOInstaller.GUI_MODE ) { //gui
					
			_doGUI();
			
		} else if ( TIBCOInstaller.installerMode == TIBCOInstaller.CONSOLE_MODE ) { //console
			
			_doConsole();
			
		} else if ( TIBCOInstaller.installerMode == TIBCOInstaller.SILENT_MODE ) { //silent
			
			_doSilent();
			
		}
		
		// newUI must read the same here as in _doGUI, or the other, still unset panel field would
		// be dereferenced.
		if ( TIBCOInstaller.installerMode == TIBCOInstaller.GUI_MODE ) {
			if(TIBCOInstaller.newUI){
			noticeNewUIPanel.dispose();
			}else{
			noticePanel.dispose();
			}
		}
		
		// Console mode always ends here with "CANCEL", so it always exits with 101. In GUI mode
		// this exit happens only if the panel left buttonEvent as "CANCEL".
		if ( TIBCODialogUtils.buttonEvent.equals("CANCEL")) {
			TIBCOInstaller.installerExit(101, null);
		} 
	}
	

	private String getMessage(){
		
		// The single array element fills the message's placeholder; if the variable is unset, that
		// element is null.
		String[] filename = new String[1];
		filename[0] = TIBCOInstaller.getVariable("RV_FILELOCKED_FILENAME");
		String message = TIBCOMessage.getMsg("TIBCORVDependencyFailure.message1", filename);
		String htmlMessage = "<b><font color=\"grey\">Errors found:</font></b>";
		try {
			htmlMessage += "<br><font color=\"red\">";
			htmlMessage += message;
			htmlMessage += "</font>";
		} catch ( Exception e ) {
			TIBCOLog.debug("::ERROR::", "Exception encountered while executing getMessage: " + e.getMessage(), TIBCORVDependencyFailureWizardAction.class);
			TIBCOLog.printStackTrace(e);
		}  
		return htmlMessage;
	}
	
	private void _doGUI() {
		
		if ( TIBCOInstaller.installProgressPanel.isVisible() ) {
			TIBCOInstaller.installProgressPanel.setVisible(false);
		}
		if ( TIBCOInstaller.installProgressNewUIPanel.isVisible() ) {
			TIBCOInstaller.installProgressNewUIPanel.setVisible(false);
		}

		if ( TIBCOInstaller.progressPanel.isVisible() ) {
			TIBCOInstaller.progressPanel.setVisible(false);
		}
		if ( TIBCOInstaller.progressNewUIPanel.isVisible() ) {
			TIBCOInstaller.progressNewUIPanel.setVisible(false);
		}

		// The same HTML built by getMessage also feeds the console path, which strips it to text.
		String htmlMessage = getMessage();
		
			if(TIBCOInstaller.newUI){
				noticeNewUIPanel = new TIBCOGenericNoticeNewUIPanel();
				noticeNewUIPanel.getMainTextArea().setContentType("text/html");
				noticeNewUIPanel.getMainTextArea().setText(htmlMessage);
				noticeNewUIPanel.setVisible(true);
			}
			else
			{
			noticePanel = new TIBCOGenericNoticePanel();
			noticePanel.getMainTextArea().setContentType("text/html");
			noticePanel.getMainTextArea().setText(htmlMessage);
			noticePanel.setVisible(true);
		}
		
	}
		
	private void _doConsole() {
		
		TIBCOConsoleUI console = new TIBCOConsoleUI();
		
		//Print the header
		console.printLine();
		console.printTitle("TIBCO Universal Installer");
		console.printLine();
		console.printLine();
		
		String htmlMessage = getMessage();
		// The markup is converted to plain text, then trimmed so the text does not start with
		// blanks left by the leading tags.
		TIBCOHtmlToTextConverter parser = new TIBCOHtmlToTextConverter(htmlMessage);
		String summaryText = parser.getText();
		
		//Trim the string to remove white spaces in beginning
		summaryText = summaryText.trim();
		
		console.printLine(summaryText);
		console.printLine();
		
		// Whatever the user types is ignored; pressing Enter always leads to CANCEL.
		console.promptString("Press 'Enter' to exit the installer.", " ");
		TIBCODialogUtils.buttonEvent = "CANCEL";
		
	}
	
	private void _doSilent(){
		
		try {
			String message = getMessage();
			TIBCOLog.debug("::ERROR::", message);
			// Silent mode exits with code 1 straight away, so run's CANCEL check with code 101 is
			// reached only if installerExit returns. Any exception from building the message or
			// exiting is caught and its stack trace logged.
			TIBCOInstaller.installerExit(1, null);
		} 
		catch ( Exception e ) {
			TIBCOLog.printStackTrace(e);

		}
	}
}
