/*
 * Builds and shows the end-of-install summary, then logs the installer's final result. run picks a
 * product-verification notice or a product and feature list based on the installer.verification
 * variable, picks a message builder by installer mode and UI style, and hands the HTML text to
 * _doGUI or _doConsole. Those two show the summary and set TIBCO_LAUNCH_FINISH_TASK, which in GUI
 * mode depends on a finish-task checkbox that _checkForFinishTask decides to show. The fields
 * isEnvReport, disableCheckbox and configFinishLabel carry state from run and _checkForFinishTask
 * into the GUI step, so they must be set before _doGUI reads them. Other shared state lives in
 * static members of TIBCOInstaller and TIBCODialogUtils.
 */
package com.tibco.installer.wizard.action;

import com.tibco.dialoglibrary.TIBCOPostInstallSummaryNewUIPanel;
import com.tibco.dialoglibrary.TIBCOPostInstallSummaryPanel;
import com.tibco.dialoglibrary.utils.TIBCODialogUtils;
import com.tibco.installer.util.TIBCOHtmlToTextConverter;
import com.tibco.installer.util.TIBCOInstallFeatureObject;
import com.tibco.installer.util.TIBCOInstaller;
import com.tibco.installer.util.TIBCOLog;
import com.tibco.installer.util.TIBCOPostInstallActionObject;
import com.tibco.installer.util.TIBCOProductObject;
import com.tibco.installer.util.TIBCOStringUtilities;
import com.tibco.installer.util.TIBCOUniversalInstallerAction;
import com.tibco.installer.util.console.TIBCOConsoleUI;

import java.io.File;
import java.util.Iterator;
import java.util.Set;

/**
 * This class is used for displaying the post-installation
 * summary panel.  This includes a list of the products that
 * have been installed by the user.  Additionally, this panel
 * supports launching the configuration tool. In silent mode, it
 * will be used for reporting the installation progress and final
 * status messages.
 * 
 */
public class TIBCOFinishPanelWizardAction extends TIBCOUniversalInstallerAction{

	/**
	 * Set true by run for verification reports or failed installs; while true the finish-task
	 * checkbox is hidden whatever _checkForFinishTask would return.
	 */
	private boolean disableCheckbox = false;
	/**
	 * True when ${installer.verification} resolves to "true", ignoring case; it switches both the
	 * message content and the GUI banner to verification.
	 */
	private boolean isEnvReport = false;
	/**
	 * Checkbox text for the new-UI panel, filled only as a side effect of _checkForFinishTask
	 * finding a match.
	 */
	private String configFinishLabel = "";
	
	/**
	 * Publishes the dialog id and a "WAIT" button state in TIBCODialogUtils before any panel is
	 * built, then shows the summary for GUI or console mode; any other mode shows nothing but
	 * still collects data and logs the result. Always returns "NEXT".
	 */
	public String run(String dialogID)
	{
		TIBCODialogUtils.buttonEvent = "WAIT";
		TIBCODialogUtils.postInstallSummaryPanelBeanID = dialogID;
		isEnvReport = TIBCOStringUtilities.resolveString("${installer.verification}").equalsIgnoreCase("true");

		//
		// GUI Mode
		//
		if(TIBCOInstaller.installerMode == TIBCOInstaller.GUI_MODE){

			String sumMessage;
			// A verification run lists no products, so finish tasks are never offered for it.
			if (isEnvReport) {
				if (TIBCOInstaller.newUI) {
					sumMessage = _createNewUIMessage(false, true, "gui");
				} else {
					sumMessage = _createMessage(false, true, "gui");
				}
				disableCheckbox = true;
			} else {
				if (TIBCOInstaller.newUI) {
					sumMessage = _createNewUIMessage(false, false, "gui");
				} else {
					sumMessage = _createMessage(false, false, "gui");
				}
				// A failed install still gets the full product list, but the finish task is
				// suppressed.
				if (TIBCOInstaller.isInstallerFailed) {
					TIBCOLog.debug("::INFO::", "Finish tasks will not be shown since there were errors during installation");
					disableCheckbox = true;
				}
			}
			_doGUI(sumMessage);
		}
		//
		// Console Mode
		//
		else if(TIBCOInstaller.installerMode == TIBCOInstaller.CONSOLE_MODE){
			
			String sumMessage;
			if (isEnvReport) {
				// Console output always comes from _createMessage, whatever the UI style; its
				// markup is converted to text in _doConsole.
				sumMessage = _createMessage(false, true, "console");
				disableCheckbox = true;
			} else {
				sumMessage = _createMessage(false, false, "console");
				if (TIBCOInstaller.isInstallerFailed) {
					TIBCOLog.debug("::INFO::", "Finish tasks will not be shown since there were errors during installation");
					disableCheckbox = true;
				}
			}
			_doConsole(sumMessage);
		}
		
		// Runs after the summary step for every mode, including modes that show no summary.
		TIBCOCollectInstallDataInfo.collectdata(false);
		if (TIBCOInstaller.touch5XVPD) {
			TIBCOInstaller.touch5XVPDFile();
		}

		// The RESULT line records the outcome: 1 when isInstallerFailed is set, 0 otherwise.
		if(TIBCOInstaller.isInstallerFailed){
			TIBCOLog.debug("::INFO::", "The installation has completed with errors in either the install or configuration tasks. Please check the log file for additional information.", 
					TIBCOUninstallFinishPanelWizardAction.class);
			TIBCOLog.debug("RESULT=1");
		}else{
			TIBCOLog.debug("::INFO::", "The installation has completed. Please check the log file for additional information.", 
					TIBCOUninstallFinishPanelWizardAction.class);
			TIBCOLog.debug("RESULT=0");
		}

		return "NEXT";
	}
	/**
	 * Scans every product's selected features in order and stops at the first active post-install
	 * action whose sequence is "finish", copying its description into configFinishLabel. Returns
	 * false, leaving the label unchanged, when none matches.
	 */
	private boolean _checkForFinishTask(){
		
		for (TIBCOProductObject prodObject : TIBCOInstaller.productObjects) {
			for (TIBCOInstallFeatureObject installFeature : prodObject.getInstallationFeatures()) {
				if(installFeature.getIsSelected()){
					if (installFeature.getPostInstallActions().size() > 0) {
						for (TIBCOPostInstallActionObject actionObject : installFeature.getPostInstallActions()) {
							if (actionObject.getSequence().equals("finish") && actionObject.getIsActive()) {
								configFinishLabel = actionObject.getDescription();
								return true;
							}
						}
					}		
				}
			}
		}
		return false;
	}
	/**
	 * Hides each progress panel that is currently visible, builds a fresh summary panel of the
	 * style in use, fills it with message, then sets TIBCO_LAUNCH_FINISH_TASK from the checkbox.
	 */
	private void _doGUI(String message){
		// get rid of the progress panel
		if ((TIBCOInstaller.installProgressPanel != null) 
				&& (TIBCOInstaller.installProgressPanel.isVisible())){
			TIBCOInstaller.installProgressPanel.setVisible(false);
		}
		if ((TIBCOInstaller.installProgressNewUIPanel != null) 
				&& (TIBCOInstaller.installProgressNewUIPanel.isVisible())){
			TIBCOInstaller.installProgressNewUIPanel.setVisible(false);
		}
		if((TIBCOInstaller.progressPanel != null) 
				&& (TIBCOInstaller.progressPanel.isVisible())){
			TIBCOInstaller.progressPanel.setVisible(false);
		}
		if(TIBCOInstaller.progressNewUIPanel.isVisible()){
			TIBCOInstaller.progressNewUIPanel.setVisible(false);
		}
		if (TIBCOInstaller.newUI) {
			TIBCODialogUtils.postInstallSummaryNewUIPanel = new TIBCOPostInstallSummaryNewUIPanel();
			if (isEnvReport) {
				TIBCODialogUtils.postInstallSummaryNewUIPanel.getPostInstallSummaryPanelBannerLabel().setText("Verification Summary");
			}
			TIBCODialogUtils.postInstallSummaryNewUIPanel.getMainTextArea().setText(message);
			// The checkbox is shown only when finish tasks are allowed and _checkForFinishTask
			// finds one; the check runs first, so configFinishLabel is refreshed before it becomes
			// the checkbox text.
			if (!disableCheckbox) {
				if(_checkForFinishTask()){
					TIBCODialogUtils.postInstallSummaryNewUIPanel.getConfigCheckBox().setVisible(true);
					TIBCODialogUtils.postInstallSummaryNewUIPanel.getConfigCheckBox().setText(configFinishLabel);
				}else{
					TIBCODialogUtils.postInstallSummaryNewUIPanel.getConfigCheckBox().setVisible(false);
				}
			} else {
				TIBCODialogUtils.postInstallSummaryNewUIPanel.getConfigCheckBox().setVisible(false);
			}
			
			TIBCODialogUtils.postInstallSummaryNewUIPanel.setVisible(true);
			// The variable is taken from the checkbox state once setVisible(true) returns; a
			// hidden checkbox yields "false" even if it is selected.
			if(TIBCODialogUtils.postInstallSummaryNewUIPanel.getConfigCheckBox().isSelected()
					&& TIBCODialogUtils.postInstallSummaryNewUIPanel.getConfigCheckBox().isVisible()){
				TIBCOInstaller.setVariable("TIBCO_LAUNCH_FINISH_TASK", "true");
			}else{
				TIBCOInstaller.setVariable("TIBCO_LAUNCH_FINISH_TASK", "false");
			}
		} else {
			TIBCODialogUtils.postInstallSummaryPanel = new TIBCOPostInstallSummaryPanel();
			if (isEnvReport) {
				TIBCODialogUtils.postInstallSummaryPanel.getPostInstallSummaryPanelBannerLabel().setText("Verification Summary");
			}
			TIBCODialogUtils.postInstallSummaryPanel.getMainTextArea().setText(message);
			if (!disableCheckbox) {
				// Unlike the new UI, this panel's checkbox keeps its own text; configFinishLabel
				// is not applied to it.
				if(_checkForFinishTask()){
					TIBCODialogUtils.postInstallSummaryPanel.getConfigCheckBox().setVisible(true);
				}else{
					TIBCODialogUtils.postInstallSummaryPanel.getConfigCheckBox().setVisible(false);
				}
			} else {
				TIBCODialogUtils.postInstallSummaryPanel.getConfigCheckBox().setVisible(false);
			}
				
			TIBCODialogUtils.postInstallSummaryPanel.setVisible(true);
			if(TIBCODialogUtils.postInstallSummaryPanel.getConfigCheckBox().isSelected()
					&& TIBCODialogUtils.postInstallSummaryPanel.getConfigCheckBox().isVisible()){
				TIBCOInstaller.setVariable("TIBCO_LAUNCH_FINISH_TASK", "true");
			}else{
				TIBCOInstaller.setVariable("TIBCO_LAUNCH_FINISH_TASK", "false");
			}
		}
		
		if (TIBCOInstaller.installerMode == TIBCOInstaller.GUI_MODE){
			
		}
	}
	
	/**
	 * Prints a titled summary to the console with the HTML converted to plain text, waits for
	 * Enter, then sets TIBCO_LAUNCH_FINISH_TASK to "false".
	 */
	private void _doConsole(String message){

		TIBCOConsoleUI console = new TIBCOConsoleUI();
		// display the post install summary
		console.printLine();
		console.printTitle("TIBCO Universal Installer - Post Install Summary");
		console.printLine();
		console.printLine();
		TIBCOHtmlToTextConverter parser = new TIBCOHtmlToTextConverter(
				message);
		String summaryText = parser.getText();
		// Leading and trailing whitespace from the converted text is removed before printing.
		summaryText = summaryText.trim();
		console.printLine(summaryText);
		console.printLine();
		console.promptString("Press 'Enter' to exit the installer.", " ");	

		// finish tasks are never launched from console mode
		TIBCOInstaller.setVariable("TIBCO_LAUNCH_FINISH_TASK", "false");
	}
	/**
	 * When isError is true and isReport is false, no branch adds text and the result is "". If
	 * building fails, the exception is logged and the text built so far is returned. With
	 * "console", each product name gets a dash rule and features are indented with spaces. With
	 * "gui", features are indented with &nbsp; and there is no rule. Any other mode indents with
	 * spaces and has no rule.
	 */
	private String _createMessage(boolean isError, boolean isReport, String installmode){
		String sumMessage = "";
		try {

			if (isError || isReport) {
				if (isReport) {
					sumMessage = "<b><u>Product Verification</b></u><p>The product verification report can be found in the following location:<br>";
					// The report location shown is the parent directory of the installer log file,
					// paired with a fixed file name.
					sumMessage += "<br>Path: " + new File(TIBCOInstaller.logFile).getParent();
					sumMessage += "<br><br>Filename: product-summary.txt";
				}

			} else {

				// Only the heading differs for a failed install; the product list and environment
				// details follow in both cases.
				if (TIBCOInstaller.isInstallerFailed){
					sumMessage = "<b><u>Post-Install Summary</b></u><p>The following products and features have been installed with errors:<br>";
				} else {
					sumMessage = "<b><u>Post-Install Summary</b></u><p>The following products and features have been installed:<br>";
				}

				sumMessage += "<p><b>For more details, refer to the installation log file located at:</b>";
				sumMessage += "<br>" + new File(TIBCOInstaller.logFile).getParent();
				sumMessage += "<br>";
				
				for (TIBCOProductObject prodObj : TIBCOInstaller.productObjects) {
					// Contributor, contributor-servicepack and contributor-hotfix products are
					// left out of the list entirely.
					if (prodObj.getProductType().equals("contributor") || prodObj.getProductType().equals("contributor-servicepack") || prodObj.getProductType().equals("contributor-hotfix")) {
						continue;
					}
					// Tracks whether this product's heading has been written, so it appears once
					// and only if some feature qualifies; a product whose selected features are
					// all hidden gets no entry.
					boolean nameShown = false;
					@SuppressWarnings("unchecked")
					Set<TIBCOInstallFeatureObject> featureSet = prodObj.getInstallationFeatures();
					for(@SuppressWarnings("unchecked")
					Iterator<TIBCOInstallFeatureObject> featureIterator = featureSet.iterator(); featureIterator.hasNext();){ 
						TIBCOInstallFeatureObject featureObj = featureIterator.next();
						// A feature is listed only when it is both selected and visible; e.g. in
						// gui mode, product P with selected visible feature A and selected hidden
						// feature B adds "<br><b>P</b><br>&nbsp;&nbsp;&nbsp;A".
						if(featureObj.getIsSelected() && featureObj.getIsVisible()){
							if(!nameShown){
								sumMessage += "<br><b>"+prodObj.getProductName();
								sumMessage += "</b>";
								if(installmode.equals("console")){
									sumMessage += "<br>----------------------------------------------------------";
								}
								nameShown = true;
							}if(installmode.equals("gui")){
								sumMessage += "<br>&nbsp;&nbsp;&nbsp;"+featureObj.getName();
							}else{
								sumMessage += "<br>   "+featureObj.getName();
							}
						}
					}
				}
				sumMessage += "<br><p><b>Installation Environment Details:</b>";
				sumMessage += "<p>Environment Name:";
				sumMessage += "<br>"+TIBCOInstaller.tibcoHomeName;
				sumMessage += "<p>Environment Location:";
				sumMessage += "<br>"+TIBCOInstaller.tibcoHome;
				// The configuration directory is listed only when the install has one and it is
				// enabled.
				if (TIBCOInstaller.hasTibcoHomeConfigDir && TIBCOInstaller.isEnableTibcoHomeConfigDirectory) {
					sumMessage += "<p>Configuration Directory Location:";
					sumMessage += "<br>"+TIBCOInstaller.tibcoHomeCfgmgmtDir;
				}
			}

		} catch (Exception se) {
			TIBCOLog.debug("::ERROR::", "Exception encountered while generating summary message: " + se.getMessage(), 
					TIBCOFinishPanelWizardAction.class);
			TIBCOLog.printStackTrace(se);
		}
		return sumMessage;
	}
	
	/**
	 * Builds the same content as _createMessage, with the same branches, product filtering and
	 * heading rule, but wraps each piece in grey Arial font tags and indents with runs of
	 * non-breaking spaces for the newer panel. Non-gui feature lines keep a plain three-space
	 * indent and no font tag. When isError is true and isReport is false it returns "", and on an
	 * exception it logs and returns the text built so far.
	 */
	private String _createNewUIMessage(boolean isError, boolean isReport, String installmode){
		String sumMessage = "";
		try {

			if (isError || isReport) {
				if (isReport) {
					sumMessage = "<b> <font face=Arial color=#808080>&nbsp;&nbsp&nbsp;&nbsp;&nbsp&nbsp;&nbsp;&nbsp&nbsp;&nbsp;&nbsp <u> Product Verification </font> </b></u>" +
							"<p><font face=Arial color=#808080>&nbsp;&nbsp&nbsp;&nbsp;&nbsp&nbsp;&nbsp;&nbsp&nbsp;&nbsp;&nbsp&nbsp;&nbsp;&nbsp&nbsp;&nbsp;&nbsp The product verification report can be found in the following location: </font> <br>";
					sumMessage += "<br><font face=Arial color=#808080>&nbsp;&nbsp&nbsp;&nbsp;&nbsp&nbsp;&nbsp;&nbsp&nbsp;&nbsp;&nbsp&nbsp;&nbsp;&nbsp&nbsp;&nbsp;&nbsp Path: " 
						+ new File(TIBCOInstaller.logFile).getParent() + " </font>";
					sumMessage += "<br><br><font face=Arial color=#808080>&nbsp;&nbsp&nbsp;&nbsp;&nbsp&nbsp;&nbsp;&nbsp&nbsp;&nbsp;&nbsp&nbsp;&nbsp;&nbsp&nbsp;&nbsp;&nbsp Filename: product-summary.txt </font>";
				}

			} else {

				// Failed installs differ only in the heading, which bolds the word errors.
				if (TIBCOInstaller.isInstallerFailed){
					sumMessage = "<b> <font face=Arial color=#808080>&nbsp;&nbsp&nbsp;&nbsp Post-Install Summary </font> </b>" +
					"<p><font face=Arial color=#808080>&nbsp;&nbsp&nbsp;&nbsp The following products and features have been installed with <b>errors</b>: </font> <br>";
				} else {
					sumMessage = "<b> <font face=Arial color=#808080>&nbsp;&nbsp&nbsp;&nbsp Post-Install Summary </font> </b>" +
					"<p><font face=Arial color=#808080>&nbsp;&nbsp&nbsp;&nbsp The following products and features have been installed: </font> <br>";
				}
				sumMessage += "<p><b><font face=Arial color=#808080>&nbsp;&nbsp&nbsp;&nbsp;&nbsp&nbsp;&nbsp;&nbsp&nbsp;&nbsp;&nbsp For more details, refer to the installation log file located at: </font></b>";
				sumMessage += "<br><font face=Arial color=#808080>&nbsp;&nbsp&nbsp;&nbsp;&nbsp&nbsp;&nbsp;&nbsp&nbsp;&nbsp;&nbsp&nbsp;&nbsp;&nbsp&nbsp;&nbsp;&nbsp " 
				                  + new File(TIBCOInstaller.logFile).getParent() + " </font> <br>";
				
				for (TIBCOProductObject prodObj : TIBCOInstaller.productObjects) {
					if (prodObj.getProductType().equals("contributor") || prodObj.getProductType().equals("contributor-servicepack") || prodObj.getProductType().equals("contributor-hotfix")) {
						continue;
					}
					boolean nameShown = false;
					@SuppressWarnings("unchecked")
					Set<TIBCOInstallFeatureObject> featureSet = prodObj.getInstallationFeatures();
					for(@SuppressWarnings("unchecked")
					Iterator<TIBCOInstallFeatureObject> featureIterator = featureSet.iterator(); featureIterator.hasNext();){ 
						TIBCOInstallFeatureObject featureObj = featureIterator.next();
						// Same rule as the plain builder: selected and visible features only, with
						// the product heading written before the first of them.
						if(featureObj.getIsSelected() && featureObj.getIsVisible()){
							if(!nameShown){
								sumMessage += "<br><b><font face=Arial color=#808080>&nbsp;&nbsp&nbsp;&nbsp;&nbsp&nbsp;&nbsp;&nbsp&nbsp;&nbsp;&nbsp "+prodObj.getProductName();
								sumMessage += "</font></b>";
								if(installmode.equals("console")){
									sumMessage += "<br>----------------------------------------------------------";
								}
								nameShown = true;
							}if(installmode.equals("gui")){
								sumMessage += "<br><font face=Arial color=#808080>&nbsp;&nbsp&nbsp;&nbsp;&nbsp&nbsp;&nbsp;&nbsp&nbsp;&nbsp;&nbsp&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp "+featureObj.getName() + "</font>";
							}else{
								sumMessage += "<br>   "+featureObj.getName();
							}
						}
					}
				}
				sumMessage += "<br><p><b><font face=Arial color=#808080>&nbsp;&nbsp&nbsp;&nbsp;&nbsp&nbsp;&nbsp;&nbsp&nbsp;&nbsp;&nbsp Installation Environment Details: </font></b>";
				sumMessage += "<p><font face=Arial color=#808080>&nbsp;&nbsp&nbsp;&nbsp;&nbsp&nbsp;&nbsp;&nbsp&nbsp;&nbsp;&nbsp&nbsp;&nbsp;&nbsp&nbsp;&nbsp;&nbsp Environment Name: </font>";
				sumMessage += "<br><font face=Arial color=#808080>&nbsp;&nbsp&nbsp;&nbsp;&nbsp&nbsp;&nbsp;&nbsp&nbsp;&nbsp;&nbsp&nbsp;&nbsp;&nbsp&nbsp;&nbsp;&nbsp " + TIBCOInstaller.tibcoHomeName + " </font>";
				sumMessage += "<p><font face=Arial color=#808080>&nbsp;&nbsp&nbsp;&nbsp;&nbsp&nbsp;&nbsp;&nbsp&nbsp;&nbsp;&nbsp&nbsp;&nbsp;&nbsp&nbsp;&nbsp;&nbsp  Environment Location: </font>";
				sumMessage += "<br><font face=Arial color=#808080>&nbsp;&nbsp&nbsp;&nbsp;&nbsp&nbsp;&nbsp;&nbsp&nbsp;&nbsp;&nbsp&nbsp;&nbsp;&nbsp&nbsp;&nbsp;&nbsp " + TIBCOInstaller.tibcoHome + " </font>";
				// Also needs both flags; here the label reads Environment Configuration Directory
				// Location and is preceded by an extra line break.
				if (TIBCOInstaller.hasTibcoHomeConfigDir && TIBCOInstaller.isEnableTibcoHomeConfigDirectory) {
					sumMessage += "<br><p><font face=Arial color=#808080>&nbsp;&nbsp&nbsp;&nbsp;&nbsp&nbsp;&nbsp;&nbsp&nbsp;&nbsp;&nbsp&nbsp;&nbsp;&nbsp&nbsp;&nbsp;&nbsp Environment Configuration Directory Location: </font>";
					sumMessage += "<br><font face=Arial color=#808080>&nbsp;&nbsp&nbsp;&nbsp;&nbsp&nbsp;&nbsp;&nbsp&nbsp;&nbsp;&nbsp&nbsp;&nbsp;&nbsp&nbsp;&nbsp;&nbsp "+TIBCOInstaller.tibcoHomeCfgmgmtDir + " </font>";
				}
			}

		} catch (Exception se) {
			TIBCOLog.debug("::ERROR::", "Exception encountered while generating summary message: " + se.getMessage(), 
					TIBCOFinishPanelWizardAction.class);
			TIBCOLog.printStackTrace(se);
		}
		return sumMessage;
	
	} 

}
