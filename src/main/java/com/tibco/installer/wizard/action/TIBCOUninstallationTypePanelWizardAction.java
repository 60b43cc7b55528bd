/*
 * Lets the user choose between uninstalling every product in this home (Typical) or picking
 * products (Custom), and records the choice in the installer variable
 * TIBCO_CUSTOMIZE_INSTALLATION. run clears uninstallEverything, sets the shared button event to
 * WAIT, and hands off by installerMode to a GUI panel, a console menu or a silent default. It then
 * maps the button event to the next step. A Typical choice enables every product object,
 * reprocesses assemblies and sets uninstallEverything. State is shared only through static fields
 * on TIBCOInstaller and TIBCODialogUtils.
 */
package com.tibco.installer.wizard.action;

import com.tibco.dialoglibrary.TIBCOUninstallationTypeNewUIPanel;
import com.tibco.dialoglibrary.TIBCOUninstallationTypePanel;
import com.tibco.dialoglibrary.utils.TIBCODialogUtils;
import com.tibco.installer.util.TIBCOInstaller;
import com.tibco.installer.util.TIBCOLog;
import com.tibco.installer.util.TIBCOMessage;
import com.tibco.installer.util.TIBCOProductObject;
import com.tibco.installer.util.TIBCOUniversalInstallerAction;
import com.tibco.installer.util.console.TIBCOConsoleSelection;
import com.tibco.installer.util.console.TIBCOConsoleUI;
import com.tibco.installer.wizard.action.utility.TIBCOUninstallProductSelectionPanelUtility;

public class TIBCOUninstallationTypePanelWizardAction extends TIBCOUniversalInstallerAction {
    public String run(String dialogID) {
        // Cleared on each entry, and only _resetTypicalSettings sets it back to true, so any
        // non-Typical path leaves it false.
        TIBCOInstaller.uninstallEverything = false;
        TIBCOLog.debug("::DEBUG::", "setting TIBCOInstaller.uninstallEverything to false", TIBCOUninstallationTypePanelWizardAction.class);
        // The console handler overwrites this with NEXT, BACK or CANCEL. _doSilent never touches
        // it, so in silent mode run returns WAIT.
        TIBCODialogUtils.buttonEvent= "WAIT";
        TIBCODialogUtils.uninstallationTypePanelBeanID = dialogID;
        // 0 = GUI, 1 = console, 2 = silent
        if(TIBCOInstaller.installerMode == TIBCOInstaller.GUI_MODE)
        	_doGUI();
        else if(TIBCOInstaller.installerMode == TIBCOInstaller.CONSOLE_MODE)
        	_doConsole();
        else if(TIBCOInstaller.installerMode == TIBCOInstaller.SILENT_MODE)
        	_doSilent();

        // BACK becomes the welcome panel's bean ID rather than the literal string. CANCEL exits
        // with code 101. Any other value, such as NEXT, is returned unchanged.
        if (TIBCODialogUtils.buttonEvent.equals("BACK")) {
            return TIBCODialogUtils.uninstallWelcomePanelBeanID;
        } else if (TIBCODialogUtils.buttonEvent.equals("CANCEL")) {
            TIBCOInstaller.installerExit(101, null);
        }
        return TIBCODialogUtils.buttonEvent;
    }

    private void _doSilent() {
		// Silent mode always counts as Custom and leaves the products' enabled flags as they are.
		TIBCOInstaller.setVariable("TIBCO_CUSTOMIZE_INSTALLATION", "true");
	}

	private void _doGUI()
	{
		// The panel goes into a static field because _processSelection reads its Typical radio
		// button after setVisible returns.
		if (TIBCOInstaller.newUI){
			TIBCODialogUtils.uninstallationTypeNewUIPanel = new TIBCOUninstallationTypeNewUIPanel();
			TIBCODialogUtils.uninstallationTypeNewUIPanel.setVisible(true);
		}else{
        TIBCODialogUtils.uninstallationTypePanel = new TIBCOUninstallationTypePanel();
        TIBCODialogUtils.uninstallationTypePanel.setVisible(true);
		}

        _processSelection();
	}

	private void _doConsole()
	{
		TIBCOConsoleUI console = new TIBCOConsoleUI();
		TIBCOConsoleSelection consoleSelection = new TIBCOConsoleSelection(console);

		// Custom is added first and Typical second; the checks below treat index 1 as Custom and
		// index 2 as Typical, so indices start at 1.
		consoleSelection.addOption("Custom. (Select products to uninstall)");
		consoleSelection.addOption("Typical. (Uninstall ALL products in this TIBCO Home)");
		consoleSelection.setTitle("TIBCO Universal UnInstaller - Uninstall Type");
		consoleSelection.setDescription(TIBCOMessage.getMsg("TIBCOUninstallTypePanel.consoleInstruction"));
		consoleSelection.setMultiSelection(false);
		// The default of 1 preselects the Custom option.
		consoleSelection.setDefaultSelection(1);
		consoleSelection.showSingleChoiceList();

		int sel = consoleSelection.getSelectedIndex();
		// Custom sets the variable to true and disables every product, so nothing is marked for
		// removal until products are picked.
		if(sel == 1)
		{
			TIBCOInstaller.setVariable("TIBCO_CUSTOMIZE_INSTALLATION", "true");
			_resetCustomSettings();
		}

		// Typical enables every product and sets uninstallEverything through
		// _resetTypicalSettings.
		if(sel == 2)
		{
			TIBCOInstaller.setVariable("TIBCO_CUSTOMIZE_INSTALLATION", "false");
			_resetTypicalSettings();
		}

		console.printLine();
		String result = console.showNextBackCancel("1");
		// "1" means Next, "2" Back and "3" Cancel; any other result leaves the event as WAIT.
		if(result.equals("1"))
			TIBCODialogUtils.buttonEvent = "NEXT";
		if(result.equals("3"))
			TIBCODialogUtils.buttonEvent = "CANCEL";
		if(result.equals("2"))
			TIBCODialogUtils.buttonEvent = "BACK";

		console.closeConsole();
	}

    /**
     * Unlike the console path, a GUI Custom choice only sets the variable and does not disable the
     * products. Both GUI branches apply the same rule, each to its own panel field.
     */
    private void _processSelection() {
        if (TIBCOInstaller.newUI){
        	if (TIBCODialogUtils.uninstallationTypeNewUIPanel.getRadioButtonTypical().isSelected()) {
            _resetTypicalSettings();
            TIBCOInstaller.setVariable("TIBCO_CUSTOMIZE_INSTALLATION", "false");
        } else {
            TIBCOInstaller.setVariable("TIBCO_CUSTOMIZE_INSTALLATION", "true");
        }
        } else {
        if (TIBCODialogUtils.uninstallationTypePanel.getRadioButtonTypical().isSelected()) {
            _resetTypicalSettings();
            TIBCOInstaller.setVariable("TIBCO_CUSTOMIZE_INSTALLATION", "false");
        } else {
            TIBCOInstaller.setVariable("TIBCO_CUSTOMIZE_INSTALLATION", "true");
        }
        }
    }

    private void _resetTypicalSettings() {
        // Products are enabled before processAssemblies runs, so it sees the full selection.
        for (TIBCOProductObject productObject : TIBCOInstaller.productObjects) {
            productObject.setIsEnabled(true);
        }
        TIBCOUninstallProductSelectionPanelUtility.processAssemblies();
        TIBCOInstaller.uninstallEverything = true;
        TIBCOLog.debug("::DEBUG::", "setting TIBCOInstaller.uninstallEverything to true", TIBCOUninstallationTypePanelWizardAction.class);
    }

    /**
     * Leaves uninstallEverything untouched; it stays false, as run set it.
     */
    private void _resetCustomSettings() {
        for (TIBCOProductObject productObject : TIBCOInstaller.productObjects) {
            productObject.setIsEnabled(false);
        }
        TIBCOUninstallProductSelectionPanelUtility.processAssemblies();

    }

}
