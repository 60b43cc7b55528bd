/*
 * Builds the post-uninstall summary, shows it either in a GUI panel or as console text, then logs
 * the overall result and returns "NEXT". run chooses where the message comes from. When
 * TIBCO_INSTALL_ERRORS resolves to "true", the HTML summary comes from the product service.
 * Otherwise run builds HTML itself, listing each enabled non-contributor product and the log path,
 * with a styled layout for the new UI in GUI mode. It then calls createInstalledProductsFile with
 * "afteruninstall". The three fields are shared by run, _checkForFinishTask and _doGUI: run sets
 * disableCheckbox when the uninstall failed, and _doGUI looks up a finish task, which fills the
 * label and URL, only while that flag is still false.
 */
package com.tibco.installer.wizard.action;

import com.installshield.product.service.product.ProductService;
import com.installshield.wizard.service.ServiceException;
import com.tibco.dialoglibrary.TIBCOPostUninstallSummaryNewUIPanel;
import com.tibco.dialoglibrary.TIBCOPostUninstallSummaryPanel;
import com.tibco.dialoglibrary.utils.TIBCODialogUtils;
import com.tibco.installer.util.TIBCOHtmlToTextConverter;
import com.tibco.installer.util.TIBCOInstallFeatureObject;
import com.tibco.installer.util.TIBCOInstaller;
import com.tibco.installer.util.TIBCOLog;
import com.tibco.installer.util.TIBCOPostInstallActionObject;
import com.tibco.installer.util.TIBCOProductObject;
import com.tibco.installer.util.TIBCOUniversalInstallerAction;
import com.tibco.installer.util.console.TIBCOConsoleUI;

import java.util.Properties;

public class TIBCOUninstallFinishPanelWizardAction extends
		TIBCOUniversalInstallerAction {

	/**
	 * Set to true by run when isInstallerFailed is true; while it stays false, the new-UI branch
	 * of _doGUI searches for a finish task and shows its link.
	 */
	private boolean disableCheckbox = false;

	/**
	 * Description of the first active "uninstall-finish" action found by _checkForFinishTask; it
	 * keeps its previous value when none is found.
	 */
	private String configFinishLabel = "";

	/**
	 * URL of that same action, used as both the link text and its target.
	 */
	private String configFinishURL = "";

	public String run(String dialogID) {
		// Puts shared dialog state into waiting and records this dialog ID before any panel is
		// built.
		TIBCODialogUtils.buttonEvent = "WAIT";
		TIBCODialogUtils.postUninstallSummaryPanelBeanID = dialogID;
		String sumMessage = "";

		try {
			// Only a case-insensitive "true" selects the product service summary; any other value,
			// including an empty one, builds the summary from productObjects.
			String isErrors = TIBCOInstaller.installerWizardServices
					.resolveString("$J(TIBCO_INSTALL_ERRORS)");
			if (isErrors.equalsIgnoreCase("true")) {
				ProductService service = (ProductService) TIBCOInstaller.installerWizardServices
						.getService("productService");
				// Requests an HTML summary for /product.xml, and the summary.msg property becomes
				// the whole message, with no product list or log path added.
				Properties summary = service.getProductSummary(
						"/product.xml",
						2,
						"html");
				sumMessage = summary.getProperty("summary.msg");
			} else {
				// The styled layout is used only for the new UI in GUI mode; the console and the
				// old GUI panel get the plain layout below, which _doConsole later turns into
				// text.
				if (TIBCOInstaller.newUI
						&& TIBCOInstaller.installerMode == TIBCOInstaller.GUI_MODE) {
					if (TIBCOInstaller.isInstallerFailed) {
						sumMessage = "<b> <font face=Arial color=#808080>&nbsp;&nbsp&nbsp;&nbsp Post-UnInstall Summary </font> </b><p><font face=Arial color=#808080>&nbsp;&nbsp&nbsp;&nbsp The following products have been uninstalled with <b>errors</b>: </font> <br>";
					} else {
						sumMessage = "<b> <font face=Arial color=#808080>&nbsp;&nbsp&nbsp;&nbsp Post-UnInstall Summary </font> </b><p><font face=Arial color=#808080>&nbsp;&nbsp&nbsp;&nbsp The following products have been uninstalled: </font> <br>";
					}

					// In this layout the log path comes before the product list, unlike the plain
					// layout where it comes last.
					sumMessage = sumMessage
							+ "<p><font face=Arial color=#808080>&nbsp;&nbsp&nbsp;&nbsp<b>For more details, refer to the uninstallation log located at: </b> </font>";
					sumMessage = sumMessage
							+ "<br><font face=Arial color=#808080>&nbsp;&nbsp&nbsp;&nbsp "
							+ TIBCOInstaller.logFile + " </font><br>";
					// A product is listed only when it is enabled and its type is none of the
					// three contributor types; with two enabled products, one of type
					// "contributor-hotfix", only the other name is added.
					for (TIBCOProductObject productObject : TIBCOInstaller.productObjects) {
						if (productObject.getIsEnabled()
								&& !productObject.getProductType().equals(
										"contributor")
								&& !productObject.getProductType().equals(
										"contributor-servicepack")
								&& !productObject.getProductType().equals(
										"contributor-hotfix")) {
							sumMessage = sumMessage
									+ "<br><b><font face=Arial color=#808080>&nbsp;&nbsp&nbsp;&nbsp;&nbsp&nbsp;&nbsp;&nbsp&nbsp;&nbsp;&nbsp "
									+ productObject.getProductName();
							sumMessage = sumMessage + "</font></b>";
						}
					}
				} else {
					sumMessage = "<b><u>Post-UnInstall Summary</b></u><p>The following products have been uninstalled:<br>";
					for (TIBCOProductObject productObject : TIBCOInstaller.productObjects) {
						if (productObject.getIsEnabled()
								&& !productObject.getProductType().equals(
										"contributor")
								&& !productObject.getProductType().equals(
										"contributor-servicepack")
								&& !productObject.getProductType().equals(
										"contributor-hotfix")) {
							sumMessage = sumMessage + "<br><b>"
									+ productObject.getProductName();
							sumMessage = sumMessage + "</b>";
						}
					}
					sumMessage = sumMessage
							+ "<p><b>For more details, refer to the uninstallation log located at:"
							+ "</b>";
					sumMessage = sumMessage + "<br>" + TIBCOInstaller.logFile;
				}
			}
			// A ServiceException thrown anywhere in this block is printed and the method carries
			// on, so the summary is shown with whatever message had been built, possibly the
			// initial empty string.
			TIBCOInstaller
					.createInstalledProductsFile("afteruninstall");
		} catch (ServiceException e) {
			e.printStackTrace();
		}

		// Only GUI and console modes display the summary; in any other mode the message is built
		// but only the result is logged.
		if (TIBCOInstaller.installerMode == TIBCOInstaller.GUI_MODE) {
			if (TIBCOInstaller.isInstallerFailed == true) {
				TIBCOLog.debug("::INFO::", "Finish tasks will not be shown since there were errors during installation");
				disableCheckbox = true;
			}
			_doGUI(sumMessage);
		} else if (TIBCOInstaller.installerMode == TIBCOInstaller.CONSOLE_MODE) {
			if (TIBCOInstaller.isInstallerFailed == true) {
				TIBCOLog.debug("::INFO::", "Finish tasks will not be shown since there were errors during installation");
				disableCheckbox = true;
			}
			_doConsole(sumMessage);
		}

		// RESULT=1 is logged on failure and RESULT=0 otherwise, while run returns "NEXT" in both
		// cases.
		if (TIBCOInstaller.isInstallerFailed) {
			TIBCOLog.debug("::INFO::", "The uninstallation has completed with errors in either the uninstall or configuration tasks. Please check the log file for additional information.",
					TIBCOUninstallFinishPanelWizardAction.class);
			TIBCOLog.debug("RESULT=1");
		} else {
			TIBCOLog.debug("::INFO::", "The uninstallation has completed. Please check the log file for additional information.",
					TIBCOUninstallFinishPanelWizardAction.class);
			TIBCOLog.debug("RESULT=0");
		}

		return "NEXT";
	}

	/**
	 * Walks products in list order and only their selected features, looking for an active
	 * post-install action whose sequence is "uninstall-finish". The first match copies its
	 * description and URL into the fields and returns true at once. It does not check whether the
	 * product is enabled, and with no match it returns false and leaves the fields unchanged.
	 */
	private boolean _checkForFinishTask() {
		for (TIBCOProductObject prodObject : TIBCOInstaller.productObjects) {
			for (TIBCOInstallFeatureObject installFeature : prodObject
					.getInstallationFeatures()) {
				if (installFeature.getIsSelected()) {
					if (installFeature.getPostInstallActions().size() > 0) {
						for (TIBCOPostInstallActionObject actionObject : installFeature
								.getPostInstallActions()) {
							if (actionObject.getSequence().equals(
									"uninstall-finish")) {
								if (actionObject.getIsActive()) {
									// finish task found...set labels and return
									configFinishLabel = actionObject
											.getDescription();
									configFinishURL = actionObject.getURL();
									return true;
								}
							}
						}
					}
				}
			}
		}
		return false;
	}

	/**
	 * Hides any install or progress panel that is still visible, then builds a fresh summary
	 * panel, new-UI or old, puts the message into its text area and shows it.
	 */
	private void _doGUI(final String message) {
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
		
		// Only the new-UI panel has the link pane; the old panel shows just the message.
		if (TIBCOInstaller.newUI) {
			TIBCODialogUtils.postUninstallSummaryNewUIPanel = new TIBCOPostUninstallSummaryNewUIPanel();
			TIBCODialogUtils.postUninstallSummaryNewUIPanel.getTextArea1()
					.setText(message);
			if (!disableCheckbox) {
				if (_checkForFinishTask()) {
					// finish task found
					TIBCODialogUtils.postUninstallSummaryNewUIPanel
							.getUninstallURLTextPane().setVisible(true);
					// Small grey label followed by a link whose text and href are both
					// configFinishURL.
					String summessage = "<font size=-2 face=Arial color=#808080>"
							+ configFinishLabel
							+ "</font> <font size=-2 face=Arial> <a href="
							+ configFinishURL + "> " + configFinishURL
							+ "</a></font>";
					TIBCODialogUtils.postUninstallSummaryNewUIPanel
							.getUninstallURLTextPane().setText(summessage);
				}
			}
			TIBCODialogUtils.postUninstallSummaryNewUIPanel.setVisible(true);
		} else {
			TIBCODialogUtils.postUninstallSummaryPanel = new TIBCOPostUninstallSummaryPanel();
			TIBCODialogUtils.postUninstallSummaryPanel.getTextArea1().setText(
					message);
			TIBCODialogUtils.postUninstallSummaryPanel.setVisible(true);
		}
		TIBCOInstaller.installerWizard.getUI();
		if (TIBCOInstaller.installerMode == TIBCOInstaller.GUI_MODE) {
		}
	}

	/**
	 * Prints the title between separator lines, converts the HTML message to plain text, trims
	 * surrounding whitespace, prints it, and ends on a prompt to press Enter.
	 */
	private void _doConsole(String message) {
		TIBCOConsoleUI console = new TIBCOConsoleUI();
		console.printLine();
		console
				.printTitle("TIBCO Universal UnInstaller"
						+ " - Post UnInstall Summary");
		console.printLine();
		console.printLine();
		TIBCOHtmlToTextConverter parser = new TIBCOHtmlToTextConverter(message);
		String summaryText = parser.getText();
		summaryText = summaryText.trim();
		console.printLine(summaryText);
		console.printLine();

		console.promptString("Press 'Enter' to exit the uninstaller.", " ");

	}
}
