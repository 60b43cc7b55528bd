/*
 * Shows the list of products about to be uninstalled and turns the user's answer into the next
 * wizard step. run stores the dialog ID in TIBCODialogUtils, resets the shared buttonEvent, then
 * branches on installer mode. GUI mode fills a panel from one of two HTML builders, chosen by
 * newUI. Console mode prints the classic HTML as plain text and maps the menu answer onto
 * buttonEvent. Silent mode returns "NEXT" at once. Afterwards BACK becomes a panel bean ID, CANCEL
 * exits with code 101, and any other buttonEvent value is returned unchanged.
 */
package com.tibco.installer.wizard.action;

import com.tibco.dialoglibrary.TIBCOPreUninstallSummaryNewUIPanel;
import com.tibco.dialoglibrary.TIBCOPreUninstallSummaryPanel;
import com.tibco.dialoglibrary.utils.TIBCODialogUtils;
import com.tibco.installer.util.TIBCOHtmlToTextConverter;
import com.tibco.installer.util.TIBCOInstaller;
import com.tibco.installer.util.TIBCOProductObject;
import com.tibco.installer.util.TIBCOUniversalInstallerAction;
import com.tibco.installer.util.console.TIBCOConsoleUI;

public class TIBCOPreUninstallSummaryPanelWizardAction extends TIBCOUniversalInstallerAction {
	
	public String run(String dialogID) { 
		
		// Reset before any UI runs, so an earlier panel's answer is not read as this one's; if the
		// console answer is none of "1", "2" or "3", the value stays "WAIT" and is returned.
		TIBCODialogUtils.buttonEvent = "WAIT";
		
		TIBCODialogUtils.preUninstallSummaryPanelBeanID = dialogID;
		
		if ( TIBCOInstaller.installerMode == TIBCOInstaller.GUI_MODE ) { //gui
			_doGUI();
		} else if ( TIBCOInstaller.installerMode == TIBCOInstaller.CONSOLE_MODE ) { //console
			_doConsole();
		} else if ( TIBCOInstaller.installerMode == TIBCOInstaller.SILENT_MODE ) { //silent
			// Returning here skips the BACK and CANCEL checks, so silent mode can never go back or
			// exit from this panel.
			return "NEXT";
		}
		
		if ( TIBCODialogUtils.buttonEvent.equals("BACK")) {
			// The null check comes first because getVariable can yield null; "True" or "TRUE"
			// routes back to the feature panel, while null or "false" routes back to the
			// uninstallation type panel.
			if ((TIBCOInstaller.getVariable("TIBCO_CUSTOMIZE_INSTALLATION") != null)
					&& TIBCOInstaller.getVariable("TIBCO_CUSTOMIZE_INSTALLATION").equalsIgnoreCase("true")) {
				return TIBCODialogUtils.uninstallFeaturePanelBeanID;
			} else {
				return TIBCODialogUtils.uninstallationTypePanelBeanID;
    		}
		}
		
		if ( TIBCODialogUtils.buttonEvent.equals("CANCEL")) {
			// If installerExit returns, "CANCEL" itself is returned by the last line.
			TIBCOInstaller.installerExit(101, null);
		}
		return TIBCODialogUtils.buttonEvent;
	}
	
	private void _doGUI() {
		
		// Both progress panels are hidden before the summary appears, whichever UI style is
		// active.
		if ( TIBCOInstaller.progressPanel.isVisible() ) {
			TIBCOInstaller.progressPanel.setVisible(false);
		}
		
		if ( TIBCOInstaller.progressNewUIPanel.isVisible() ) {
			TIBCOInstaller.progressNewUIPanel.setVisible(false);
		}
	
		// newUI selects both the panel class and the matching HTML builder; the two must stay
		// paired so the styled text lands in the panel built for it.
		if ( TIBCOInstaller.newUI ) {
			TIBCODialogUtils.preUninstallSummaryNewUIPanel = new TIBCOPreUninstallSummaryNewUIPanel();
			String summaryText = _generateNewUISummaryText();
			TIBCODialogUtils.preUninstallSummaryNewUIPanel.getTextArea1().setText(summaryText);
			TIBCODialogUtils.preUninstallSummaryNewUIPanel.setVisible(true);
				
		} else {
		
			TIBCODialogUtils.preUninstallSummaryPanel = new TIBCOPreUninstallSummaryPanel();
	
			String summaryText = _generateSummaryText();
			TIBCODialogUtils.preUninstallSummaryPanel.getTextArea1().setText(summaryText);
			TIBCODialogUtils.preUninstallSummaryPanel.setVisible(true);
		}
	}
	
	private void _doConsole() {
		
		TIBCOConsoleUI console = new TIBCOConsoleUI();
		
//		Print the header
		console.printLine();
		console.printTitle("TIBCO Universal UnInstaller - Pre UnInstall Summary");
		console.printLine();
		console.printLine();
		
//		Print summary content
		String sumMessage = _generateSummaryText();
		// Console reuses the classic HTML builder and strips its markup, and the trim drops
		// whitespace left where the leading tags were.
		TIBCOHtmlToTextConverter parser = new TIBCOHtmlToTextConverter(sumMessage);
		String summaryText = parser.getText();
		
//		Trim the string to remove white spaces in beginning
		summaryText = summaryText.trim();
		
		console.printLine(summaryText);
		console.printLine();
		
		String result = console.showNextBackCancel("1");
		// Answers map as 1 to NEXT, 2 to BACK and 3 to CANCEL.
		if ( result.equals("1") )
			TIBCODialogUtils.buttonEvent = "NEXT";
		 
		if ( result.equals("3") )
			TIBCODialogUtils.buttonEvent = "CANCEL";

		if ( result.equals("2") )
			TIBCODialogUtils.buttonEvent = "BACK";
		
	}
	
	/**
	 * Builds the classic HTML summary: a heading, then one bold name per product that is enabled
	 * and whose type is not contributor, contributor-servicepack or contributor-hotfix. For
	 * example, an enabled "product" named A and an enabled "contributor-hotfix" named B yield only
	 * A. With nothing qualifying, only the heading remains.
	 */
	private String _generateSummaryText() {
		
		String sumMessage = "<b><u>Pre-UnInstall Summary</b></u><p>The following products will be uninstalled:<br>";
		
		for (TIBCOProductObject productObject: TIBCOInstaller.productObjects) {
			
			//only include enabled products
			if ( productObject.getIsEnabled() ) {
				
				// skip contributors, contributor service packs and contributor hotfixes
				if ( ( ! productObject.getProductType().equals("contributor") ) 
						&& ( ! productObject.getProductType().equals("contributor-servicepack") )
						&& ( ! productObject.getProductType().equals("contributor-hotfix") ) ) {
					// Each name starts on its own line through the leading <br>.
					sumMessage += "<br><b>" +productObject.getProductName();
					sumMessage += "</b>";
				}
			}
			
		}
		
		return sumMessage;
		
	}
	
	/**
	 * Applies the same filter as the classic builder, but styles the heading and names in grey
	 * Arial, indented with non-breaking spaces, for the new UI panel.
	 */
	private String _generateNewUISummaryText() {
		
		String sumMessage = "<b>" +  " <font face=Arial color=#808080>&nbsp;&nbsp&nbsp;&nbsp Pre-UnInstall Summary </font> " +"</b>" + "<p>" + "<font face=Arial color=#808080>&nbsp;&nbsp&nbsp;&nbsp The following products will be uninstalled: </font> <br>";

		for (TIBCOProductObject productObject: TIBCOInstaller.productObjects) {
			
			//only include enabled products
			if ( productObject.getIsEnabled() ) {
				
				// skip contributors, contributor service packs and contributor hotfixes
				if ( ( ! productObject.getProductType().equals("contributor") ) 
						&& ( ! productObject.getProductType().equals("contributor-servicepack") )
						&& ( ! productObject.getProductType().equals("contributor-hotfix") ) ) {
					sumMessage += "<br><b>"+ "<font face=Arial color=#808080>&nbsp;&nbsp&nbsp;&nbsp;&nbsp&nbsp;&nbsp;&nbsp&nbsp;&nbsp;&nbsp " +productObject.getProductName();
					sumMessage += "</font></b>";
				}
			}
			
		}
		
		return sumMessage;
		
	}
}
