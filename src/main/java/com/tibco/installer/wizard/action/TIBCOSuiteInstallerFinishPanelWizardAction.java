/*
 * Shows the post-install summary at the end of a suite installation and records its outcome. run
 * reads the verification flag and picks an HTML builder by installer mode and UI style. It passes
 * the text to the GUI panel or the console printer, then collects install data, optionally writes
 * the 5X VPD file, and logs RESULT=1 or RESULT=0 from TIBCOInstaller.isInstallerFailed. Both
 * builders read shared static installer state (product list, status map, home paths, log file) and
 * return HTML. run must set isEnvReport and disableCheckbox before _doGUI reads them.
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
import com.tibco.installer.util.TIBCOSuiteInstallerProductObject;
import com.tibco.installer.util.TIBCOUniversalInstallerAction;
import com.tibco.installer.util.console.TIBCOConsoleUI;

import java.io.File;
import java.util.Iterator;

public class TIBCOSuiteInstallerFinishPanelWizardAction extends
		TIBCOUniversalInstallerAction {

	/**
	 * When true, _doGUI hides the finish-task checkbox. run sets it only in verification mode, and
	 * nothing here resets it to false, so a later run on the same instance still hides the
	 * checkbox.
	 */
	private boolean disableCheckbox = false;
	/**
	 * Reassigned on every run. It selects the verification-report text and the "Verification
	 * Summary" banner in place of the normal install summary.
	 */
	private boolean isEnvReport = false;

	/**
	 * Always returns "NEXT". If installerMode is neither GUI_MODE nor CONSOLE_MODE, no summary is
	 * built or shown, but data collection, the VPD step and result logging still run.
	 */
	public String run(String dialogID) {
		String sumMessage = "";	
		// Both values go into static TIBCODialogUtils fields before any summary panel is created,
		// so they are already set when the panel exists.
		TIBCODialogUtils.buttonEvent = "WAIT";
		TIBCODialogUtils.postInstallSummaryPanelBeanID = dialogID;
		// The match ignores case, so "True" or "TRUE" turns on verification mode and any other
		// resolved string leaves it off.
		isEnvReport = TIBCOStringUtilities.resolveString("${installer.verification}").equalsIgnoreCase("true");
		// Mode 0 is the graphical installer, mode 1 the console installer
		if (TIBCOInstaller.installerMode == TIBCOInstaller.GUI_MODE) {
			// In verification mode the report text is built and the checkbox is disabled.
			// Otherwise the normal install summary is built. Each case uses the new-UI builder
			// only when TIBCOInstaller.newUI is set.
			if (isEnvReport) {
				if(TIBCOInstaller.newUI)
					sumMessage = _createNewUIMessage(false, true, "gui");
				else
					sumMessage = _createMessage(false, true,"gui");
				disableCheckbox = true;
			}
			else {
				if(TIBCOInstaller.newUI)
					sumMessage = _createNewUIMessage(false, false, "gui");
				else
					sumMessage = _createMessage(false, false,"gui");
			}
			_doGUI(sumMessage);
		} else if (TIBCOInstaller.installerMode == TIBCOInstaller.CONSOLE_MODE) {
			// The console path always uses the older builder, even when TIBCOInstaller.newUI is
			// set. _doConsole then strips the HTML to plain text.
			if (isEnvReport) {
				sumMessage = _createMessage(false, true, "console");
				disableCheckbox = true;
			}
			else {
				sumMessage = _createMessage(false, false, "console");
			}
			_doConsole(sumMessage);
		}
		
		// Collect data call
		TIBCOCollectInstallDataInfo.collectdata(false);
		
		// Create the 5X VPD file if requested
		if(TIBCOInstaller.touch5XVPD){
			TIBCOInstaller.touch5XVPDFile();
		}
		
		// The same failure flag also chose the error wording of the summary, so the logged RESULT
		// and the shown text agree.
		if (TIBCOInstaller.isInstallerFailed) {
			TIBCOLog
					.debug(
							"::INFO::",
							"The installation has completed with errors in either the install or configuration tasks. Please check the log file for additional information.",
							TIBCOUninstallFinishPanelWizardAction.class);
			TIBCOLog.debug("RESULT=1");
		} else {
			TIBCOLog
			.debug(
							"::INFO::",
							"The installation has completed. Please check the log file for additional information.",
							TIBCOUninstallFinishPanelWizardAction.class);
			TIBCOLog.debug("RESULT=0");
		}
		return "NEXT";
	}

	/**
	 * Walks every product's features and skips unselected ones. Returns true at the first
	 * post-install action that is active and whose sequence is "finish"; an empty product list
	 * gives false. Example: a selected feature with an "install" action and an active "finish"
	 * action returns true at the second action.
	 */
	private boolean _checkForFinishTask() {
		for (TIBCOProductObject prodObject : TIBCOInstaller.productObjects) {
			for (TIBCOInstallFeatureObject installFeature : prodObject
					.getInstallationFeatures()) {
				if (installFeature.getIsSelected()) {
					if (installFeature.getPostInstallActions().size() > 0) {
						for (TIBCOPostInstallActionObject actionObject : installFeature
								.getPostInstallActions()) {
							// The comparison is case-sensitive, so a sequence of "Finish" does not
							// count.
							if (actionObject.getSequence().equals("finish")
									&& actionObject.getIsActive()) {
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
	 * Hides the visible progress panels, builds a fresh summary panel in the new or old style, and
	 * records in TIBCO_LAUNCH_FINISH_TASK whether the finish-task checkbox was ticked.
	 */
	private void _doGUI(String sumMessage) {
		// Make sure installProgressPanel is hidden
		if (TIBCOInstaller.installProgressPanel != null) {
			if(TIBCOInstaller.installProgressPanel.isVisible()){
				TIBCOInstaller.installProgressPanel.setVisible(false);
				
			}
		}
		// Make sure installProgressNewUIPanel is hidden
		if (TIBCOInstaller.installProgressNewUIPanel != null) {
			if(TIBCOInstaller.installProgressNewUIPanel.isVisible()){
				TIBCOInstaller.installProgressNewUIPanel.setVisible(false);
			}
		}
		// Make sure progressPanel is hidden
		if (TIBCOInstaller.progressPanel != null) {
			if(TIBCOInstaller.progressPanel.isVisible()){
				TIBCOInstaller.progressPanel.setVisible(false);
			}
		}
		if(TIBCOInstaller.progressNewUIPanel.isVisible()){

			TIBCOInstaller.progressNewUIPanel.setVisible(false);
		}
		if(TIBCOInstaller.newUI)
		{
		
		// A new panel is created on each call and stored in the static field, replacing any
		// earlier instance.
		TIBCODialogUtils.postInstallSummaryNewUIPanel = new TIBCOPostInstallSummaryNewUIPanel();
		if(isEnvReport)
			TIBCODialogUtils.postInstallSummaryNewUIPanel.getPostInstallSummaryPanelBannerLabel().setText("Verification Summary");
		TIBCODialogUtils.postInstallSummaryNewUIPanel.getMainTextArea()
				.setText(sumMessage);
		// The checkbox is shown only when verification mode has not disabled it and
		// _checkForFinishTask finds an active finish action. In every other case it is hidden.
		if (!disableCheckbox) {
			if (_checkForFinishTask()) {
				TIBCODialogUtils.postInstallSummaryNewUIPanel
						.getConfigCheckBox().setVisible(true);
			} else {
				TIBCODialogUtils.postInstallSummaryNewUIPanel
						.getConfigCheckBox().setVisible(false);
			}
		} else {
			TIBCODialogUtils.postInstallSummaryNewUIPanel.getConfigCheckBox()
					.setVisible(false);
		}
		
		TIBCODialogUtils.postInstallSummaryNewUIPanel.setVisible(true);
		// The checkbox is read right after setVisible(true) returns. It must be both selected and
		// visible, so a selected but hidden checkbox still stores "false".
		if (TIBCODialogUtils.postInstallSummaryNewUIPanel.getConfigCheckBox()
				.isSelected()
				&& TIBCODialogUtils.postInstallSummaryNewUIPanel
						.getConfigCheckBox().isVisible()) {
			TIBCOInstaller.setVariable("TIBCO_LAUNCH_FINISH_TASK", "true");
		} else {
			TIBCOInstaller.setVariable("TIBCO_LAUNCH_FINISH_TASK", "false");
		}
	}	
		else{
			// Same steps as the new-UI branch, applied to the older TIBCOPostInstallSummaryPanel.
			TIBCODialogUtils.postInstallSummaryPanel = new TIBCOPostInstallSummaryPanel();
			if(isEnvReport)
				TIBCODialogUtils.postInstallSummaryPanel.getPostInstallSummaryPanelBannerLabel().setText("Verification Summary");
			TIBCODialogUtils.postInstallSummaryPanel.getMainTextArea()
					.setText(sumMessage);
			if (!disableCheckbox) {
				if (_checkForFinishTask()) {
					TIBCODialogUtils.postInstallSummaryPanel
							.getConfigCheckBox().setVisible(true);
				} else {
					TIBCODialogUtils.postInstallSummaryPanel
							.getConfigCheckBox().setVisible(false);
				}
			} else {
				TIBCODialogUtils.postInstallSummaryPanel.getConfigCheckBox()
						.setVisible(false);
			}
			
			TIBCODialogUtils.postInstallSummaryPanel.setVisible(true);
			if (TIBCODialogUtils.postInstallSummaryPanel.getConfigCheckBox()
					.isSelected()
					&& TIBCODialogUtils.postInstallSummaryPanel
							.getConfigCheckBox().isVisible()) {
				TIBCOInstaller.setVariable("TIBCO_LAUNCH_FINISH_TASK", "true");
			} else {
				TIBCOInstaller.setVariable("TIBCO_LAUNCH_FINISH_TASK", "false");
			}

		}
		if (TIBCOInstaller.installerMode == TIBCOInstaller.GUI_MODE) {
		}
	}

	/**
	 * Prints a framed title, converts the HTML summary to plain text, trims leading and trailing
	 * whitespace, prints it, and then prompts the user to press Enter.
	 */
	private void _doConsole(String consoleMessage) {
		TIBCOConsoleUI console = new TIBCOConsoleUI();
		console.printLine();
		console.printTitle("TIBCO Universal Installer - Post Install Summary");
		console.printLine();
		console.printLine();
		TIBCOHtmlToTextConverter parser = new TIBCOHtmlToTextConverter(
				consoleMessage);
		String summaryText = parser.getText();
		summaryText = summaryText.trim();
		console.printLine(summaryText);
		console.printLine();
		console.promptString("Press 'Enter' to exit the installer.",
		" ");

		// No checkbox is offered on the console, so a console install always stores "false" here.
		TIBCOInstaller.setVariable("TIBCO_LAUNCH_FINISH_TASK", "false");
	}

	/**
	 * Builds HTML for the older panel and for the console. With isError and isReport both false it
	 * lists the products; with isReport true it points to the verification report. isError true
	 * with isReport false returns an empty string. If an exception is thrown, the error is logged
	 * and the text built so far is returned.
	 */
	private String _createMessage(boolean isError, boolean isReport, String installmode) {
		String sumMessage = "";
		try {
			if ((isError == false) && (isReport == false)) {
				// On failure the log directory appears above the product list, and it is added
				// again at the end, so it shows twice.
				if (TIBCOInstaller.isInstallerFailed == true) {
					sumMessage = "<b><u>Post-Install Summary</b></u><p>The following products have been "
							+ "installed with errors:<br>";
					sumMessage = sumMessage
							+ "<p><b>For more details, refer to the installation log file located at:</b>";					
					// getParent gives the log file's directory. Example: a log file
					// "/x/logs/install.log" shows as "/x/logs".
					sumMessage = sumMessage + "<br>"
							+ new File(TIBCOInstaller.logFile).getParent();
					sumMessage = sumMessage + "<br>";
				}
				else {
					sumMessage = "<b><u>The following products have been installed:</b></u><br>";
					sumMessage = sumMessage + "<br>";					
				}

				Iterator iterator = TIBCOInstaller.suiteInstallerPropertyObjects
						.iterator();
				// Each product adds its name and a status line. The status is looked up in
				// suiteInstallStatusHM by package name, not by product name. Example: products A
				// and B with statuses S and T append "A<br>status: S<br>B<br>status: T<br>".
				while (iterator.hasNext()) {
					TIBCOSuiteInstallerProductObject suiteProductObj = (TIBCOSuiteInstallerProductObject) iterator
							.next();
					sumMessage = sumMessage + suiteProductObj.getProductName();
					sumMessage = sumMessage + "<br>";
					sumMessage = sumMessage + "status: "
							+ TIBCOInstaller.suiteInstallStatusHM.get(suiteProductObj.getPackageName());
					sumMessage = sumMessage + "<br>";
				}				
							
				// The environment location comes from tibcoHome and is added in both the success
				// and failure cases.
				sumMessage = sumMessage + "<br>" +
						"<p><b>Environment Location:</b>";
						sumMessage = sumMessage + "<br>"
								+ TIBCOInstaller.tibcoHome;
						sumMessage = sumMessage
						+ "<p><b>For more details, refer to the installation log file located at:</b>";
				sumMessage = sumMessage + "<br>"
						+ new File(TIBCOInstaller.logFile).getParent();
			} else if(isReport == true){				
				// The report text lists no products. It gives only the log directory and the fixed
				// file name product-summary.txt.
				sumMessage = "<b><u>Product Verification</b></u><p>The product verification report can be found in the following location:<br>";
				sumMessage = sumMessage + "<br>Path: "
								+ new File(TIBCOInstaller.logFile)
								.getParent();
				sumMessage = sumMessage + "<br><br>Filename: product-summary.txt";				
			}
		} catch (Exception se) {
			TIBCOLog.debug("::ERROR::",
					"Exception encountered while generating summary message: "
							+ se.getMessage(),
					TIBCOSuiteInstallerFinishPanelWizardAction.class);
			TIBCOLog.printStackTrace(se);
		}
		return sumMessage;
	}
	/**
	 * Has the same branches and error handling as _createMessage, styled with grey Arial font tags
	 * and &nbsp; indentation. Products are listed by name only, without a status. It adds the
	 * environment name, the location and, when enabled, the configuration directory.
	 */
	private String _createNewUIMessage(boolean isError, boolean isReport, String installmode) {
		String sumMessage = "";
		try {
			if ((isError == false) && (isReport == false)) {
				// The failure header carries the log location, which is added again after the
				// environment details.
				if (TIBCOInstaller.isInstallerFailed == true) {
					sumMessage = "<b> <font face=Arial color=#808080>&nbsp;&nbsp&nbsp;&nbsp Post-Install Summary </font> </b><p><font face=Arial color=#808080>&nbsp;&nbsp&nbsp;&nbsp The following products have been "
							+ "installed with <b>errors</b>: </font> <br>";
					sumMessage = sumMessage
							+ "<p><b><font face=Arial color=#808080>&nbsp;&nbsp&nbsp;&nbsp;&nbsp&nbsp;&nbsp;&nbsp&nbsp;&nbsp;&nbsp For more details, refer to the installation log file located at: </font></b>";					
					sumMessage = sumMessage + "<br><font face=Arial color=#808080>&nbsp;&nbsp&nbsp;&nbsp;&nbsp&nbsp;&nbsp;&nbsp&nbsp;&nbsp;&nbsp&nbsp;&nbsp;&nbsp&nbsp;&nbsp;&nbsp "
							+ new File(TIBCOInstaller.logFile).getParent()
							+ " </font> <br>";
				}
				else {
					sumMessage = "<b> <font face=Arial color=#808080>&nbsp;&nbsp&nbsp;&nbsp Post-Install Summary </font> </b><p><font face=Arial color=#808080>&nbsp;&nbsp&nbsp;&nbsp The following products have been installed: </font> <br>";
					
				}

				Iterator iterator = TIBCOInstaller.suiteInstallerPropertyObjects
						.iterator();
				while (iterator.hasNext()) {
					TIBCOSuiteInstallerProductObject suiteProductObj = (TIBCOSuiteInstallerProductObject) iterator
							.next();
					sumMessage = sumMessage
							+ "<br><b><font face=Arial color=#808080>&nbsp;&nbsp&nbsp;&nbsp;&nbsp&nbsp;&nbsp;&nbsp&nbsp;&nbsp;&nbsp "
							+ suiteProductObj.getProductName();
					sumMessage = sumMessage + "</font></b>";
					// The dashed separator follows each product only when installmode equals
					// "console"; for "gui" products follow one another directly.
					if(installmode.equals("console"))
					{
						sumMessage = sumMessage + "<br>----------------------------------------------------------";	
					}
				}				
				
				sumMessage = sumMessage		
						+ "<br><p><b><font face=Arial color=#808080>&nbsp;&nbsp&nbsp;&nbsp;&nbsp&nbsp;&nbsp;&nbsp&nbsp;&nbsp;&nbsp Installation Environment Details: </font></b>";
				sumMessage = sumMessage		
				+ "<p><font face=Arial color=#808080>&nbsp;&nbsp&nbsp;&nbsp;&nbsp&nbsp;&nbsp;&nbsp&nbsp;&nbsp;&nbsp&nbsp;&nbsp;&nbsp&nbsp;&nbsp;&nbsp Environment Name: </font>";
				sumMessage = sumMessage + "<br><font face=Arial color=#808080>&nbsp;&nbsp&nbsp;&nbsp;&nbsp&nbsp;&nbsp;&nbsp&nbsp;&nbsp;&nbsp&nbsp;&nbsp;&nbsp&nbsp;&nbsp;&nbsp "
							+ TIBCOInstaller.tibcoHomeName
							+ " </font>";
				sumMessage = sumMessage		
						+ "<p><font face=Arial color=#808080>&nbsp;&nbsp&nbsp;&nbsp;&nbsp&nbsp;&nbsp;&nbsp&nbsp;&nbsp;&nbsp&nbsp;&nbsp;&nbsp&nbsp;&nbsp;&nbsp  Environment Location: </font>";
				sumMessage = sumMessage + "<br><font face=Arial color=#808080>&nbsp;&nbsp&nbsp;&nbsp;&nbsp&nbsp;&nbsp;&nbsp&nbsp;&nbsp;&nbsp&nbsp;&nbsp;&nbsp&nbsp;&nbsp;&nbsp "
								+ TIBCOInstaller.tibcoHome
								+ " </font>";
				// The configuration directory line appears only when both hasTibcoHomeConfigDir
				// and isEnableTibcoHomeConfigDirectory are true.
				if ((TIBCOInstaller.hasTibcoHomeConfigDir == true) && (TIBCOInstaller.isEnableTibcoHomeConfigDirectory == true)) {
					sumMessage = sumMessage + "<br><p><font face=Arial color=#808080>&nbsp;&nbsp&nbsp;&nbsp;&nbsp&nbsp;&nbsp;&nbsp&nbsp;&nbsp;&nbsp&nbsp;&nbsp;&nbsp&nbsp;&nbsp;&nbsp Environment Configuration Directory Location: </font>";
					sumMessage = sumMessage + "<br><font face=Arial color=#808080>&nbsp;&nbsp&nbsp;&nbsp;&nbsp&nbsp;&nbsp;&nbsp&nbsp;&nbsp;&nbsp&nbsp;&nbsp;&nbsp&nbsp;&nbsp;&nbsp "
							+ TIBCOInstaller.tibcoHomeCfgmgmtDir
							+ " </font>";
				}
				sumMessage = sumMessage		
						+ "<p><b><font face=Arial color=#808080>&nbsp;&nbsp&nbsp;&nbsp;&nbsp&nbsp;&nbsp;&nbsp&nbsp;&nbsp;&nbsp For more details, refer to the installation log file located at: </font></b>";
				sumMessage = sumMessage + "<br><font face=Arial color=#808080>&nbsp;&nbsp&nbsp;&nbsp;&nbsp&nbsp;&nbsp;&nbsp&nbsp;&nbsp;&nbsp&nbsp;&nbsp;&nbsp&nbsp;&nbsp;&nbsp "
						+ new File(TIBCOInstaller.logFile).getParent()
						+ " </font>";
			} else if(isReport == true){				
				// The verification text has the same content as the older builder's report text,
				// with the indentation and font styling added.
				sumMessage = "<b> <font face=Arial color=#808080>&nbsp;&nbsp&nbsp;&nbsp;&nbsp&nbsp;&nbsp;&nbsp&nbsp;&nbsp;&nbsp <u> Product Verification </font> </b></u><p><font face=Arial color=#808080>&nbsp;&nbsp&nbsp;&nbsp;&nbsp&nbsp;&nbsp;&nbsp&nbsp;&nbsp;&nbsp&nbsp;&nbsp;&nbsp&nbsp;&nbsp;&nbsp The product verification report can be found in the following location: </font> <br>";
				sumMessage = sumMessage + "<br><font face=Arial color=#808080>&nbsp;&nbsp&nbsp;&nbsp;&nbsp&nbsp;&nbsp;&nbsp&nbsp;&nbsp;&nbsp&nbsp;&nbsp;&nbsp&nbsp;&nbsp;&nbsp Path: "
								+ new File(TIBCOInstaller.logFile)
								.getParent()
								+ " </font>";
				sumMessage = sumMessage + "<br><br><font face=Arial color=#808080>&nbsp;&nbsp&nbsp;&nbsp;&nbsp&nbsp;&nbsp;&nbsp&nbsp;&nbsp;&nbsp&nbsp;&nbsp;&nbsp&nbsp;&nbsp;&nbsp Filename: product-summary.txt </font>";				
			}
		} catch (Exception se) {
			TIBCOLog.debug("::ERROR::",
					"Exception encountered while generating summary message: "
							+ se.getMessage(),
					TIBCOSuiteInstallerFinishPanelWizardAction.class);
			TIBCOLog.printStackTrace(se);
		}
		return sumMessage;
	}
}
