/*
 * Shows the pre-install summary: for each product other than the contributor types, the features
 * that are both selected and visible, followed by the environment name, location, disk space and
 * the optional configuration and Eclipse directories. In GUI mode the text goes either to the
 * new-UI panel, styled with grey Arial and &nbsp; indents, or to the classic panel. In console
 * mode the classic HTML is built with console spacing and then converted to plain text. The user's
 * choice passes through the shared TIBCODialogUtils.buttonEvent field and becomes the returned
 * step. Silent mode returns "NEXT" without showing anything.
 */
package com.tibco.installer.wizard.action;

import com.tibco.dialoglibrary.TIBCOPreInstallSummaryNewUIPanel;
import com.tibco.dialoglibrary.TIBCOPreInstallSummaryPanel;
import com.tibco.dialoglibrary.utils.TIBCODialogUtils;
import com.tibco.installer.util.TIBCOHtmlToTextConverter;
import com.tibco.installer.util.TIBCOInstallFeatureObject;
import com.tibco.installer.util.TIBCOInstaller;
import com.tibco.installer.util.TIBCOProductObject;
import com.tibco.installer.util.TIBCOUniversalInstallerAction;
import com.tibco.installer.util.console.TIBCOConsoleUI;

import java.util.Iterator;
import java.util.Set;

/**
 * Displays a summary of all products selected to install.
 *
 * Handle all 3 modes of installation.
 */
public class TIBCOPreInstallSummaryPanelWizardAction extends TIBCOUniversalInstallerAction {

    /**
     * Returns "NEXT", the persona panel id for back, or "WAIT" if no choice was recorded; cancel
     * calls installerExit with code 101.
     */
    public String run(String dialogID)
    {

        // Reset so that a choice left over from an earlier panel cannot drive this one.
        TIBCODialogUtils.buttonEvent = "WAIT";

        // The dialog id is kept in a shared field of TIBCODialogUtils.
        TIBCODialogUtils.preInstallSummaryPanelBeanID = dialogID;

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

        // Back returns the persona panel id instead of "BACK".
        if(TIBCODialogUtils.buttonEvent.equals("BACK"))
        {
            return TIBCODialogUtils.personaPanelBeanID;
        } else if(TIBCODialogUtils.buttonEvent.equals("CANCEL"))
        {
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
            // Visible progress panels are hidden so that they are not shown alongside the summary.
            TIBCOInstaller.progressPanel.setVisible(false);
        }

        if(TIBCOInstaller.progressNewUIPanel.isVisible()) {
            TIBCOInstaller.progressNewUIPanel.setVisible(false);
        }
        
        // The newUI flag picks both the panel class and the text generator; each panel is stored
        // in its own TIBCODialogUtils field.
        if (TIBCOInstaller.newUI) {
        	
            TIBCODialogUtils.preInstallSummaryNewUIPanel = new TIBCOPreInstallSummaryNewUIPanel();

            String summaryText = _generateNewUISummaryText("gui");

            TIBCODialogUtils.preInstallSummaryNewUIPanel.getTextArea1().setText(summaryText);
            TIBCODialogUtils.preInstallSummaryNewUIPanel.setVisible(true);

        } else {
            
           TIBCODialogUtils.preInstallSummaryPanel = new TIBCOPreInstallSummaryPanel();

           String summaryText = _generateSummaryText("gui");

           TIBCODialogUtils.preInstallSummaryPanel.getTextArea1().setText(summaryText);
           TIBCODialogUtils.preInstallSummaryPanel.setVisible(true);
        }
    }

    /*
     * Display the summary panel in console mode
     */
    private void _doConsole() {

        TIBCOConsoleUI console = new TIBCOConsoleUI();

        console.printLine();
        console.printTitle("TIBCO Universal Installer - Pre Install Summary");
        console.printLine();
        console.printLine();

        // Console mode always uses the classic generator; with "console" each product heading gets
        // a dashed underline and features are indented with plain spaces rather than &nbsp;
        // entities.
        String sumMessage = _generateSummaryText("console");

        TIBCOHtmlToTextConverter parser = new TIBCOHtmlToTextConverter(sumMessage);
        String summaryText = parser.getText();

        // Trimming drops any blank space around the converted text.
        summaryText = summaryText.trim();

        console.printLine(summaryText);
        console.printLine();

        // "1" is the default; "1" means next, "2" back and "3" cancel, and any other answer leaves
        // "WAIT".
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

    /**
     * Generate the summary message
     * @param installmode - "gui" or "console"
     * @return String
     */
    private String _generateSummaryText(String installmode)
    {

        // Builds the classic summary as HTML; the mode changes only the underline under product
        // names and how feature lines are indented.
        TIBCOProductObject prodObj = null;

        // The resolved value is compared case-insensitively with "true" at the end to decide
        // whether the Eclipse directory line is added.
        String useUserEclipse = TIBCOInstaller.installerWizardServices.resolveString("$J(TIBCO_USE_CUSTOMER_ECLIPSE)");

        String sumMessage = "<b><u>Pre-Install Summary</b></u><p>The following products will be installed:<br>";

        for (Iterator iter = TIBCOInstaller.productObjects.iterator(); iter.hasNext();)
        {

            prodObj = (TIBCOProductObject)iter.next();

            // Products of the three contributor types are left out entirely, together with their
            // features.
            if(prodObj.getProductType().equals("contributor") ||
               prodObj.getProductType().equals("contributor-servicepack") ||
               prodObj.getProductType().equals("contributor-hotfix")) {

                // display nothing
            } else {

                // The product heading is written only before the first qualifying feature, so a
                // product with no selected, visible feature gets no heading. Example: features A
                // (selected, visible) and B (selected, hidden) give the heading followed by A
                // alone; if A were unselected too, nothing would appear for that product.
                boolean nameShown = false;

                Set featureSet = prodObj.getInstallationFeatures();
                Iterator featureIterator = featureSet.iterator();

                while(featureIterator.hasNext())
                {
                    TIBCOInstallFeatureObject featureObj = (TIBCOInstallFeatureObject) featureIterator.next();

                    // A feature needs both flags; a selected but hidden feature is not listed.
                    if(featureObj.getIsSelected() && featureObj.getIsVisible())
                    {
                        if(nameShown == false)
                        {

                            sumMessage = sumMessage+"<br><b>"+prodObj.getProductName();
                            sumMessage = sumMessage + "</b>";

                            // Only console text gets the dashed line under the product name.
                            if(installmode.equals("console"))
                            {
                                sumMessage = sumMessage + "<br>----------------------------------------------------------";
                            }
                            nameShown = true;
                        }
                        // Any mode other than "gui" is indented with plain spaces for the text
                        // conversion; the GUI uses &nbsp; entities.
                        if(installmode.equals("gui"))
                        {
                            sumMessage = sumMessage + "<br>&nbsp;&nbsp;&nbsp;"+featureObj.getName();
                        } else
                        {
                            sumMessage = sumMessage + "<br>   "+featureObj.getName();
                        }
                    }
                }
            }
        }

        // The environment details follow the product list in every mode.
        sumMessage = sumMessage + "<br><p><b>Installation Environment Details:</b>";

        sumMessage = sumMessage + "<p>Environment Name:";

        // show just the name of the environment, not the entire path
        sumMessage = sumMessage + "<br>"+TIBCOInstaller.tibcoHomeName;

        sumMessage = sumMessage + "<p>Environment Location:";
        sumMessage = sumMessage + "<br>"+TIBCOInstaller.tibcoHome;
        // Both disk space lines appear only when a required space value is set.
        if(TIBCOInstaller.totalRequiredSpace != null)
        {
            sumMessage = sumMessage + "<br><br>Required Disk Space = "+TIBCOInstaller.totalRequiredSpace;
            sumMessage = sumMessage + "<br>Available Disk Space = "+TIBCOInstaller.totalUsableSpace;
        }

        // The configuration directory is listed only when both flags are true.
        if(TIBCOInstaller.hasTibcoHomeConfigDir && TIBCOInstaller.isEnableTibcoHomeConfigDirectory) {

            sumMessage = sumMessage + "<p>Environment Configuration Directory Location:";
            sumMessage = sumMessage + "<br>"+TIBCOInstaller.tibcoHomeCfgmgmtDir;
        }

        // Only the text "true", in any letter case, adds the user-defined Eclipse directory, which
        // is resolved from its own installer variable.
        if(useUserEclipse.equalsIgnoreCase("true")) {
            sumMessage = sumMessage + "<p>User defined Eclipse directory = "+TIBCOInstaller.installerWizardServices.resolveString("$J(TIBCO_CUSTOMER_ECLIPSE_DIR)");
        }

        return sumMessage;
    }


    /**
     * Generate the summary message for the new UI
     * @param installmode - "gui" or "console"
     * @return String
     */
    private String _generateNewUISummaryText(String installmode)
    {

        // Mirrors _generateSummaryText line for line, but wraps each line in grey Arial font tags
        // and indents with &nbsp; entities; the shown caller passes only "gui".
        TIBCOProductObject prodObj = null;

        String useUserEclipse = TIBCOInstaller.installerWizardServices.resolveString("$J(TIBCO_USE_CUSTOMER_ECLIPSE)");

        // The header and every later line carry the same grey Arial styling, so a change to the
        // look has to be made in each string.
        String sumMessage = "<b> <font face=Arial color=#808080>&nbsp;&nbsp&nbsp;&nbsp Pre-Install Summary </font> </b><p><font face=Arial color=#808080>&nbsp;&nbsp&nbsp;&nbsp The following products will be installed: </font> <br>";

        for (Iterator iter = TIBCOInstaller.productObjects.iterator(); iter.hasNext();)
        {

            prodObj = (TIBCOProductObject)iter.next();

            if(prodObj.getProductType().equals("contributor") ||
               prodObj.getProductType().equals("contributor-servicepack") ||
               prodObj.getProductType().equals("contributor-hotfix")) {

                // display nothing
            } else {

                boolean nameShown = false;

                Set featureSet = prodObj.getInstallationFeatures();
                Iterator featureIterator = featureSet.iterator();

                while(featureIterator.hasNext())
                {
                    TIBCOInstallFeatureObject featureObj = (TIBCOInstallFeatureObject) featureIterator.next();

                    // Same selection rule as the classic text: contributor products are skipped,
                    // and only selected, visible features are listed, under a heading written once
                    // per product.
                    if(featureObj.getIsSelected() && featureObj.getIsVisible())
                    {
                        if(nameShown == false)
                        {

                            // Product and feature lines differ mainly in how many &nbsp; entities
                            // precede them, which sets their indentation.
                            sumMessage = sumMessage+"<br><b><font face=Arial color=#808080>&nbsp;&nbsp&nbsp;&nbsp;&nbsp&nbsp;&nbsp;&nbsp&nbsp;&nbsp;&nbsp "+prodObj.getProductName();                            
                            sumMessage = sumMessage + "</font></b>";
                            
                            if(installmode.equals("console"))
                            {
                                sumMessage = sumMessage + "<br>----------------------------------------------------------";
                            }
                            nameShown = true;
                        }
                        if(installmode.equals("gui"))
                        {
                            sumMessage = sumMessage + "<br><font face=Arial color=#808080>&nbsp;&nbsp&nbsp;&nbsp;&nbsp&nbsp;&nbsp;&nbsp&nbsp;&nbsp;&nbsp&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp "+featureObj.getName()+"</font>";
                        } else
                        {
                            sumMessage = sumMessage + "<br>   "+featureObj.getName();
                        }
                    }
                }
            }
        }

        // The environment details follow the product list, styled like the rest of the new-UI
        // text.
        sumMessage = sumMessage + "<br><p><b><font face=Arial color=#808080>&nbsp;&nbsp&nbsp;&nbsp;&nbsp&nbsp;&nbsp;&nbsp&nbsp;&nbsp;&nbsp Installation Environment Details: </font></b>";
        
        sumMessage = sumMessage + "<p><font face=Arial color=#808080>&nbsp;&nbsp&nbsp;&nbsp;&nbsp&nbsp;&nbsp;&nbsp&nbsp;&nbsp;&nbsp&nbsp;&nbsp;&nbsp&nbsp;&nbsp;&nbsp Environment Name: </font>";

        // show just the name of the environment, not the entire path
        sumMessage = sumMessage + "<br><font face=Arial color=#808080>&nbsp;&nbsp&nbsp;&nbsp;&nbsp&nbsp;&nbsp;&nbsp&nbsp;&nbsp;&nbsp&nbsp;&nbsp;&nbsp&nbsp;&nbsp;&nbsp "+TIBCOInstaller.tibcoHomeName+" </font>";

        sumMessage = sumMessage + "<p><font face=Arial color=#808080>&nbsp;&nbsp&nbsp;&nbsp;&nbsp&nbsp;&nbsp;&nbsp&nbsp;&nbsp;&nbsp&nbsp;&nbsp;&nbsp&nbsp;&nbsp;&nbsp Environment Location: </font>";
        sumMessage = sumMessage + "<br><font face=Arial color=#808080>&nbsp;&nbsp&nbsp;&nbsp;&nbsp&nbsp;&nbsp;&nbsp&nbsp;&nbsp;&nbsp&nbsp;&nbsp;&nbsp&nbsp;&nbsp;&nbsp "+TIBCOInstaller.tibcoHome+" </font>";
        
        // As in the classic text, both disk space lines appear only when a required space value is
        // set.
        if(TIBCOInstaller.totalRequiredSpace != null)
        {
            sumMessage = sumMessage + "<br><br><font face=Arial color=#808080>&nbsp;&nbsp&nbsp;&nbsp;&nbsp&nbsp;&nbsp;&nbsp&nbsp;&nbsp;&nbsp&nbsp;&nbsp;&nbsp&nbsp;&nbsp;&nbsp Required Disk Space = "+TIBCOInstaller.totalRequiredSpace+" </font>";
            sumMessage = sumMessage + "<br><font face=Arial color=#808080>&nbsp;&nbsp&nbsp;&nbsp;&nbsp&nbsp;&nbsp;&nbsp&nbsp;&nbsp;&nbsp&nbsp;&nbsp;&nbsp&nbsp;&nbsp;&nbsp Available Disk Space = "+TIBCOInstaller.totalUsableSpace+" </font>";
        }

        // Unlike the classic text, an extra line break comes before this paragraph.
        if(TIBCOInstaller.hasTibcoHomeConfigDir && TIBCOInstaller.isEnableTibcoHomeConfigDirectory) {

            sumMessage = sumMessage + "<br><p><font face=Arial color=#808080>&nbsp;&nbsp&nbsp;&nbsp;&nbsp&nbsp;&nbsp;&nbsp&nbsp;&nbsp;&nbsp&nbsp;&nbsp;&nbsp&nbsp;&nbsp;&nbsp Environment Configuration Directory Location: </font>";
            sumMessage = sumMessage + "<br><font face=Arial color=#808080>&nbsp;&nbsp&nbsp;&nbsp;&nbsp&nbsp;&nbsp;&nbsp&nbsp;&nbsp;&nbsp&nbsp;&nbsp;&nbsp&nbsp;&nbsp;&nbsp "+TIBCOInstaller.tibcoHomeCfgmgmtDir+" </font>";
        }

        // The Eclipse directory line appears only when the resolved flag reads "true" in any
        // letter case.
        if(useUserEclipse.equalsIgnoreCase("true")) {
            sumMessage = sumMessage + "<p><font face=Arial color=#808080>&nbsp;&nbsp&nbsp;&nbsp;&nbsp&nbsp;&nbsp;&nbsp&nbsp;&nbsp;&nbsp&nbsp;&nbsp;&nbsp&nbsp;&nbsp;&nbsp User defined Eclipse directory = "+TIBCOInstaller.installerWizardServices.resolveString("$J(TIBCO_CUSTOMER_ECLIPSE_DIR)")+" </font>";
        }

        return sumMessage;
    }


}
