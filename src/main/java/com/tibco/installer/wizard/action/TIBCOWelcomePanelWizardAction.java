/*
 * Shows the welcome step of the wizard in whichever mode the installer runs, and returns the
 * user's choice as the string held in TIBCODialogUtils.buttonEvent. run resets that shared field
 * to "WAIT" and records the dialog id. GUI mode then opens a welcome panel, console mode prints
 * the product list and reads a Next/Cancel answer, and silent mode sets "NEXT" directly. A
 * "CANCEL" result exits the installer with code 101 before anything is returned.
 */
package com.tibco.installer.wizard.action;

import com.tibco.dialoglibrary.TIBCOWelcomeNewUIPanel;
import com.tibco.dialoglibrary.TIBCOWelcomePanel;
import com.tibco.dialoglibrary.utils.TIBCODialogUtils;
import com.tibco.installer.util.TIBCOInstaller;
import com.tibco.installer.util.TIBCOProductObject;
import com.tibco.installer.util.TIBCOUniversalInstallerAction;
import com.tibco.installer.util.console.TIBCOConsoleUI;

import java.util.Iterator;

public class TIBCOWelcomePanelWizardAction extends TIBCOUniversalInstallerAction {
	public String run(String dialogID) {

		// initialize this
		TIBCODialogUtils.buttonEvent = "WAIT";
		// The dialog id is stored in a shared static field.
		TIBCODialogUtils.welcomePanelBeanID = dialogID;

		// installer modes: 0 = GUI, 1 = console, 2 = silent
		if (TIBCOInstaller.installerMode == TIBCOInstaller.GUI_MODE) {
			// _doGUI only builds and shows a panel and does not itself change buttonEvent.
			_doGUI();
		} else if (TIBCOInstaller.installerMode == TIBCOInstaller.CONSOLE_MODE) {
			_doConsole();
		} else if (TIBCOInstaller.installerMode == TIBCOInstaller.SILENT_MODE) {
			TIBCODialogUtils.buttonEvent = "NEXT";
		}

		// If the mode matches none of the three branches, buttonEvent stays "WAIT" and that value
		// is returned.
		if (TIBCODialogUtils.buttonEvent.equals("CANCEL")) {
			TIBCOInstaller.installerExit(101, null);
		}

		return TIBCODialogUtils.buttonEvent;
	}

	private void _doGUI() {
		// The newUI flag picks the panel type. Only the newer panel gets about text, which is
		// built from the installer version.
		if (TIBCOInstaller.newUI) {
			TIBCODialogUtils.welcomeNewUIPanel = new TIBCOWelcomeNewUIPanel();
			String[] args = null;
			String str = "TIBCO Universal Installer v"
					+ TIBCOInstaller.installerVersion
					+ " Copyright (c)2022, TIBCO Software Inc. All rights reserved.";
			TIBCODialogUtils.welcomeNewUIPanel.getAboutTextPane().setText(str);
			TIBCODialogUtils.welcomeNewUIPanel.setVisible(true);
		} else {
			TIBCODialogUtils.welcomePanel = new TIBCOWelcomePanel();
			TIBCODialogUtils.welcomePanel.setVisible(true);
		}
	}

	private void _doConsole() {
		TIBCOConsoleUI console = new TIBCOConsoleUI();
		console.printLine();
		console.printTitle("TIBCO Universal Installer - Welcome");
		console.printLine();
		console.printLine();
		String welcomeText = "Welcome to the TIBCO Universal Installer\n\n"
				+ "The installation wizard will install the following products on your system.\n";
		Iterator iterator = TIBCOInstaller.productObjects.iterator();
		while (iterator.hasNext()) {
			TIBCOProductObject prodObj = (TIBCOProductObject) iterator.next();
			// don't show contributors
			if (prodObj.getProductType().equals("contributor")
					|| prodObj.getProductType().equals(
							"contributor-servicepack")
					|| prodObj.getProductType()
							.equals("contributor-hotfix")) {
				continue;
			}
			String testInfo = "";
			String buildType = prodObj.getProductBuildType();
			// Test builds get a suffix with no leading space. For example, build number 42 gives
			// "Name(Test Installer 42)", and a null build number gives "Name(Test Installer )".
			if (null != buildType && buildType.equals("test")) {
				String buildNum = "";
				if (null != prodObj.getProductBuildNumber()) {
					buildNum = prodObj.getProductBuildNumber();
				}
				testInfo = "(Test Installer " + buildNum + ")";
			}
			welcomeText += "\n" + prodObj.getProductName() + testInfo;

		}
		welcomeText += "\n\nTIBCO Software Inc.\nhttp://www.vendor.example";
		console.printLine(welcomeText);
		console.printLine();
		console.printLine();
		// Answer "1" maps to NEXT and "3" maps to CANCEL. Any other answer leaves buttonEvent at
		// "WAIT".
		String result = console.showNextCancel("1");
		// "WAIT","NEXT","BACK","CANCEL"
		if (result.equals("1")) {
			TIBCODialogUtils.buttonEvent = "NEXT";
		}
		if (result.equals("3")) {
			TIBCODialogUtils.buttonEvent = "CANCEL";
		}
		console.closeConsole();
	}
}
