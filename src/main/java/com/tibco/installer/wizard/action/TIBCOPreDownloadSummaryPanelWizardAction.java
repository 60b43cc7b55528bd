/*
 * Shows the pre-download summary built by TIBCODownloadProductsUtility, either as a GUI panel or
 * as plain text on the console, and turns the user's choice into the next wizard step. Silent mode
 * skips the display and returns "NEXT". The choice travels through the shared
 * TIBCODialogUtils.buttonEvent field, which run resets before the display and reads afterwards.
 */
package com.tibco.installer.wizard.action;

import com.tibco.dialoglibrary.TIBCOPreDownloadSummaryPanel;
import com.tibco.dialoglibrary.utils.TIBCODialogUtils;
import com.tibco.installer.util.TIBCOHtmlToTextConverter;
import com.tibco.installer.util.TIBCOInstaller;
import com.tibco.installer.util.TIBCOUniversalInstallerAction;
import com.tibco.installer.util.console.TIBCOConsoleUI;
import com.tibco.installer.wizard.action.utility.TIBCODownloadProductsUtility;

/**
 * Displays a summary of all products selected to download.
 *
 * Handle all 3 modes of installation.
 */
public class TIBCOPreDownloadSummaryPanelWizardAction extends TIBCOUniversalInstallerAction {

    public String run(String dialogID)
    {

        // Reset so that a choice left from an earlier panel is not acted on; if nothing sets it
        // again, "WAIT" is returned.
        TIBCODialogUtils.buttonEvent = "WAIT";

        // The dialog id is kept in a shared field of TIBCODialogUtils, so it stays available after
        // run returns.
        TIBCODialogUtils.preDownloadSummaryPanelBeanID = dialogID;

        // 0 = GUI, 1 = console, 2 = silent
        if(TIBCOInstaller.installerMode == TIBCOInstaller.GUI_MODE)
        {
            _doGUI();
        } else if(TIBCOInstaller.installerMode == TIBCOInstaller.CONSOLE_MODE)
        {
            _doConsole();
        } else if(TIBCOInstaller.installerMode == TIBCOInstaller.SILENT_MODE)
        {
            return "NEXT";
        }

        // Back returns the entitlements panel id, read from TIBCODialogUtils, instead of "BACK".
        if(TIBCODialogUtils.buttonEvent.equals("BACK"))
        {
            return TIBCODialogUtils.entitlementsPanelBeanID;
        } else if(TIBCODialogUtils.buttonEvent.equals("CANCEL"))
        {
            // Cancel ends the installer with exit code 101.
            TIBCOInstaller.installerExit(101, null);
        }

        return TIBCODialogUtils.buttonEvent;
    }

    /*
     * Display the summary panel in GUI mode
     */
    private void _doGUI() {

        // hide the other panels
        if(TIBCOInstaller.progressPanel.isVisible()) {
            TIBCOInstaller.progressPanel.setVisible(false);
        }

        if(TIBCOInstaller.progressNewUIPanel.isVisible()) {
            TIBCOInstaller.progressNewUIPanel.setVisible(false);
        }
        
        TIBCOPreDownloadSummaryPanel panel = new TIBCOPreDownloadSummaryPanel();

        String summaryText = TIBCODownloadProductsUtility.generatePreDownloadSummaryMessage();

        panel.getSummaryTextArea().setText(summaryText);
        panel.setVisible(true);
    }

    /*
     * Display the summary panel in console mode
     */
    private void _doConsole() {

        TIBCOConsoleUI console = new TIBCOConsoleUI();

        console.printLine();
        console.printTitle("TIBCO Universal Installer - Pre Download Summary");
        console.printLine();
        console.printLine();

        String sumMessage = TIBCODownloadProductsUtility.generatePreDownloadSummaryMessage();

        // The summary is HTML, so the console gets its text form.
        TIBCOHtmlToTextConverter parser = new TIBCOHtmlToTextConverter(sumMessage);
        String summaryText = parser.getText();

        summaryText = summaryText.trim();

        console.printLine(summaryText);
        console.printLine();

        // "1" is the default; "1" means next, "2" back and "3" cancel, and any other answer leaves
        // "WAIT" in place.
        String result = console.showNextBackCancel("1");

        if(result.equals("1")) {
            TIBCODialogUtils.buttonEvent ="NEXT";
        }

        if(result.equals("3")) {
            TIBCODialogUtils.buttonEvent ="CANCEL";
        }

        if(result.equals("2")) {
            TIBCODialogUtils.buttonEvent ="BACK";
        }
    }

}
