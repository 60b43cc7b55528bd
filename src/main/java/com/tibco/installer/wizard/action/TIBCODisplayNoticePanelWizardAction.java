/*
 * Shows a product-supplied HTML notice and turns the user's response into installer flow. run
 * reads the message file name, title, cancelOnly and noBackButton from the action properties and
 * resets the shared TIBCODialogUtils.buttonEvent to "WAIT". It then shows the notice as a GUI
 * panel, a console page or a silent log entry, and the chosen path sets buttonEvent. Afterwards
 * run exits the installer on "CANCEL" or records the previous panel on "BACK". The message text is
 * loaded from a bundled resource when no assembly is given, from the manifest folder during
 * uninstall, and from the assembly archive otherwise.
 */
package com.tibco.installer.wizard.action;

import com.tibco.dialoglibrary.TIBCODisplayNoticeNewUIPanel;
import com.tibco.dialoglibrary.TIBCODisplayNoticePanel;
import com.tibco.dialoglibrary.utils.TIBCODialogUtils;
import com.tibco.installer.util.TIBCODynamicSuiteProductObject;
import com.tibco.installer.util.TIBCOFileUtilities;
import com.tibco.installer.util.TIBCOHtmlToTextConverter;
import com.tibco.installer.util.TIBCOInstaller;
import com.tibco.installer.util.TIBCOLog;
import com.tibco.installer.util.TIBCOUniversalInstallerAction;
import com.tibco.installer.util.console.TIBCOConsoleUI;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Wizard Action to display dialog with custom notice sent by product.
 */
public class TIBCODisplayNoticePanelWizardAction extends
		TIBCOUniversalInstallerAction {

	public String getNoticeMessageFile() {
		return noticeMessageFile;
	}

	public void setNoticeMessageFile(String v) {
		this.noticeMessageFile = v;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String v) {
		this.title = v;
	}

	public void run() {
		// With no assembly, the message is looked up only in the internal resource bundle.
		run(null);
	}

	public void run(TIBCODynamicSuiteProductObject dspo) {
		// assembly is static, so this value is shared by every instance until the next run call
		// replaces it.
		assembly = dspo;
		TIBCOLog.debug("::INFO::", "calling run method",
				TIBCODisplayNoticePanelWizardAction.class);
		this.setNoticeMessageFile(this.props.getProperty("noticeMessageFile"));
		TIBCOLog.debug("::INFO::", "noticeMessageFile = " + getNoticeMessageFile(),
				TIBCODisplayNoticePanelWizardAction.class);
		this.setTitle(this.props.getProperty("title"));
		TIBCOLog.debug("::INFO::", "title = " + getTitle(),
				TIBCODisplayNoticePanelWizardAction.class);
		// Only a case-insensitive "true" enables these flags; a missing or different value leaves
		// them false.
		this.isCancelOnly = this.props.getProperty("cancelOnly") != null
				&& this.props.getProperty("cancelOnly").equalsIgnoreCase(
						"true");
		this.noBackButton = this.props.getProperty("noBackButton") != null
				&& this.props.getProperty("noBackButton").equalsIgnoreCase(
						"true");
		// buttonEvent is a static field shared with the dialog library; resetting it here keeps
		// the CANCEL and BACK checks below from reacting to a value left by an earlier panel.
		TIBCODialogUtils.buttonEvent = "WAIT";

		// installer modes: 0 = GUI, 1 = console, 2 = silent
		if (TIBCOInstaller.installerMode == TIBCOInstaller.GUI_MODE) {
			if (TIBCOInstaller.newUI) {
				_doNewUIGUI();
			} else {
				_doGUI();
			}
		} else if (TIBCOInstaller.installerMode == TIBCOInstaller.CONSOLE_MODE) {
			_doConsole();
		} else if (TIBCOInstaller.installerMode == TIBCOInstaller.SILENT_MODE) {
			//silent mode
			String custompanelsInGUI = null;
			// A silent install still shows the new-UI panel when the silent file sets
			// showCustomPanelsInGUIMode to exactly "true"; the comparison is case-sensitive.
			custompanelsInGUI = TIBCOInstaller.silentInstallation.props.getProperty("showCustomPanelsInGUIMode");
			if(null != custompanelsInGUI){
				TIBCOLog.debug("::DEBUG::", "showCustomPanelsInGUIMode property is set in silent file" ,
						TIBCODisplayNoticePanelWizardAction.class);
				if(custompanelsInGUI.equals("true")){
					TIBCOLog.debug("::DEBUG::", "showCustomPanelsInGUIMode property is set to true in silent file" ,
							TIBCODisplayNoticePanelWizardAction.class);
					// _doNewUIGUI creates its own panel and overwrites this field.
					noticeNewUIPanel = new TIBCODisplayNoticeNewUIPanel();
					_doNewUIGUI();
				}else{
					_doSilent();
				}
			}else{
				_doSilent();
			}
			
		}

		if (TIBCODialogUtils.buttonEvent.equals("CANCEL")) {
			// Cancelling the notice ends the whole installer with exit code 101.
			TIBCOInstaller.installerExit(101, null);
		}
		if (TIBCODialogUtils.buttonEvent.equals("BACK")) {
			// On BACK, personaPanelBeanID is stored as the panel to return to.
			TIBCOInstaller.setVariable("TIBCO_PREVIOUS_PANEL",
					TIBCODialogUtils.personaPanelBeanID);
		}

		// Disposal happens only in GUI mode and picks the field matching the newUI branch that
		// created the panel.
		if (TIBCOInstaller.installerMode == TIBCOInstaller.GUI_MODE) {
			if (TIBCOInstaller.newUI) {
				noticeNewUIPanel.dispose();
			} else {
				noticePanel.dispose();
			}
		}
	}

	/**
	 * Returns an empty string when no message file is configured, and fixed fallback text when
	 * loading fails.
	 */
	private String getMessage() {
		String message = "";
		if (this.noticeMessageFile != null) {
			message = this._getMessageFromResource();
			if (message == null)
				message = "Unable to load message from resource.";
		}
		return message;
	}

	private void _doNewUIGUI() {
		noticeNewUIPanel = new TIBCODisplayNoticeNewUIPanel();

		String htmlMessage = getMessage();

		noticeNewUIPanel.getMainTextArea().setContentType("text/html");
		noticeNewUIPanel.getMainTextArea().setText(htmlMessage);

		if (null != getTitle()) {
			noticeNewUIPanel.getNoticePanelBannerLabel().setText(
					getTitle());
		}
		if (this.isCancelOnly) {
			noticeNewUIPanel.getOkButton().setVisible(false);
			noticeNewUIPanel.getOkButton().setEnabled(false);
		}
		if (this.noBackButton) {
			noticeNewUIPanel.getBackButton().setVisible(false);
			noticeNewUIPanel.getBackButton().setEnabled(false);
		}
		noticeNewUIPanel.setVisible(true);
	}

	private void _doGUI() {
		// Progress panels are hidden first so the notice is not shown alongside them.
		if (TIBCOInstaller.installProgressPanel.isVisible()) {
			TIBCOInstaller.installProgressPanel.setVisible(false);
		}

		if (TIBCOInstaller.progressPanel.isVisible()) {
			TIBCOInstaller.progressPanel.setVisible(false);
		}

		if (TIBCOInstaller.newUI) {
			noticeNewUIPanel = new TIBCODisplayNoticeNewUIPanel();

			String htmlMessage = getMessage();

			noticeNewUIPanel.getMainTextArea().setContentType("text/html");
			noticeNewUIPanel.getMainTextArea().setText(htmlMessage);

			if (null != getTitle()) {
				noticeNewUIPanel.getNoticePanelBannerLabel().setText(
						getTitle());
			}
			if (this.isCancelOnly) {
				noticeNewUIPanel.getOkButton().setVisible(false);
				noticeNewUIPanel.getOkButton().setEnabled(false);
			}
			if (this.noBackButton) {
				noticeNewUIPanel.getBackButton().setVisible(false);
				noticeNewUIPanel.getBackButton().setEnabled(false);
			}
			noticeNewUIPanel.setVisible(true);
		} else {
			// The legacy panel has no back-button handling, so noBackButton has no effect here.
			noticePanel = new TIBCODisplayNoticePanel();

			String htmlMessage = getMessage();

			noticePanel.getMainTextArea().setContentType("text/html");
			noticePanel.getMainTextArea().setText(htmlMessage);

			if (null != getTitle()) {
				noticePanel.getNoticePanelBannerLabel().setText(getTitle());
			}
			if (this.isCancelOnly) {
				noticePanel.getOkButton().setVisible(false);
				noticePanel.getOkButton().setEnabled(false);
			}
			noticePanel.setVisible(true);
		}
	}

	private void _doConsole() {
		TIBCOConsoleUI console = new TIBCOConsoleUI();
		console.printLine();
		console.printTitle("TIBCO Universal Installer - Notice");
		console.printLine();

		if (null != getTitle()) {
			console.printLine(getTitle());
		}

		console.printLine();

		String htmlMessage = getMessage();
		// HTML is reduced to plain text and trimmed because the console cannot render markup.
		TIBCOHtmlToTextConverter parser = new TIBCOHtmlToTextConverter(
				htmlMessage);
		String summaryText = parser.getText();
		summaryText = summaryText.trim();
		console.printPage(80, 40, summaryText);

		console.printLine();
		console.printLine();
		String result = null;
		// The argument is the default choice. For example, cancelOnly without noBackButton offers
		// Next/Back/Cancel with default "3".
		if (this.isCancelOnly) {
			if (this.noBackButton) {
				result = console.showNextCancel("3");
			} else {
				result = console.showNextBackCancel("3");
			}
		} else {
			result = console.showNextCancel("1");
		}
		// Answer "1" is Next, but in cancelOnly mode it still maps to CANCEL, so the notice can
		// only end or go back.
		if (result.equals("1")) {
			if (this.isCancelOnly) {
				TIBCODialogUtils.buttonEvent = "CANCEL";
			} else {
				TIBCODialogUtils.buttonEvent = "NEXT";
			}
		}
		if (result.equals("3")) {
			TIBCODialogUtils.buttonEvent = "CANCEL";
		}
		if (result.equals("2")) {
			TIBCODialogUtils.buttonEvent = "BACK";
		}

		console.closeConsole();
	}

	private void _doSilent() {
		// Silent mode only logs the text; with cancelOnly set, it ends the installer with exit
		// code 1.
		String htmlMessage = getMessage();
		TIBCOHtmlToTextConverter parser = new TIBCOHtmlToTextConverter(
				htmlMessage);
		String summaryText = parser.getText();
		summaryText = summaryText.trim();
		TIBCOLog.debug("::INFO::", summaryText,
				TIBCODisplayNoticePanelWizardAction.class);
		if (this.isCancelOnly) {
			TIBCOInstaller.installerExit(1, null);
		}
	}

	/**
	 * Returns the message text, or null when it cannot be found or read. The source is chosen in
	 * this order: internal bundle when assembly is null, the manifest's folder during uninstall,
	 * and the assembly archive otherwise.
	 */
	private String _getMessageFromResource() {
		String returnVal = null;

		// if no assembly is set, then check internal resource bundle
		// for message
		if (this.assembly == null) {
			TIBCOLog
					.debug(
							"::WARNING::",
							"value for assembly is NULL, checking internal resource bundle for message",
							TIBCODisplayNoticePanelWizardAction.class);
			try {
				// The file name is appended to a fixed classpath prefix; getResourceAsStream
				// returns null when no such resource exists.
				InputStream is = getClass().getResourceAsStream(
						"/com/tibco/installer/resource/" + noticeMessageFile);
				if (is == null) {
					// no message was loaded so return null
					return null;
				}
				returnVal = TIBCOFileUtilities.convertStreamToString(is);
				is.close();
			} catch (IOException ioe) {
				TIBCOLog.debug("::ERROR::", ioe.getMessage(),
						TIBCODisplayNoticePanelWizardAction.class);
				// no message was loaded so return null
				return null;
			}
			return returnVal; // success
		}

		// If here, then we need to look elsewhere for a file because there
		// is an assembly archive file

		// if an uninstall is in progress, then load the notice from the
		// folder holding the assembly manifest
		if (TIBCOInstaller.isUninstall) {
			try {
				// The notice is expected next to the manifest XML, in its parent directory.
				File pathToSupportFiles = new File(this.assembly.getManifest()
						.getXMLFileName()).getParentFile();

				InputStream inStream = new FileInputStream(pathToSupportFiles
						+ "/" + this.noticeMessageFile);

				returnVal = TIBCOFileUtilities.convertStreamToString(inStream);
				inStream.close();
			} catch (Exception e) {
				TIBCOLog.debug("::ERROR::", e.getMessage(),
						TIBCODisplayNoticePanelWizardAction.class);
				TIBCOLog.printStackTrace(e);
				return null;
			}
			return returnVal; // success
		}

		// else must be install mode
		// load notice from assembly
		File zip = this.assembly.getArchiveFile();
		try {
			ZipFile zf = new ZipFile(zip, ZipFile.OPEN_READ);
			// noticeMessageFile is used as the archive entry name exactly as given.
			ZipEntry ze = zf.getEntry(this.noticeMessageFile);
			if (null != ze) {
				// read the notice from the zip entry
				InputStream inStream = zf.getInputStream(ze);
				returnVal = TIBCOFileUtilities.convertStreamToString(inStream);
				inStream.close();
				zf.close();
				return returnVal; // success
			}

			TIBCOLog.debug("::WARNING::",
					"unable to locate noticeMessageFile in assembly archive: "
							+ zip.toString(),
					TIBCODisplayNoticePanelWizardAction.class);
			zf.close();
		} catch (IOException ioe) {
			TIBCOLog.debug("::ERROR::", ioe.getMessage(),
					TIBCODisplayNoticePanelWizardAction.class);
			TIBCOLog.printStackTrace(ioe);
			return null;
		}

		// Reached only when the archive has no entry with that name.
		return null;
	}

	TIBCODisplayNoticePanel noticePanel;
	TIBCODisplayNoticeNewUIPanel noticeNewUIPanel;
	public String noticeMessageFile = null;
	public String title = null;
	public boolean isCancelOnly = false;

	public boolean noBackButton = false;

	private static TIBCODynamicSuiteProductObject assembly = null;
}
