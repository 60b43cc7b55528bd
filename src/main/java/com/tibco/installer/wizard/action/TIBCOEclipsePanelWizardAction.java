/*
 * Lets the user choose between the bundled Eclipse and an existing Eclipse directory, in GUI,
 * console or silent mode. run stores the dialog id in shared static state, dispatches on
 * TIBCOInstaller.installerMode, and then reads TIBCODialogUtils.buttonEvent to pick the next
 * dialog or exit. The choice is kept in two places: the installer variables
 * TIBCO_USE_CUSTOMER_ECLIPSE and TIBCO_CUSTOMER_ECLIPSE_DIR, and the static fields
 * useCustomerEclipse and customerEclipseDir. The feature named "Eclipse Platform" and its related
 * assembly objects are turned off or on to match. A directory is accepted as Eclipse when it holds
 * the platform's launcher or a .eclipseproduct file.
 */
package com.tibco.installer.wizard.action;

import com.tibco.dialoglibrary.TIBCOEclipseSelectionPanel;
import com.tibco.dialoglibrary.utils.TIBCODialogUtils;
import com.tibco.installer.util.TIBCODynamicSuiteProductObject;
import com.tibco.installer.util.TIBCOFileUtilities;
import com.tibco.installer.util.TIBCOInstallFeatureObject;
import com.tibco.installer.util.TIBCOInstaller;
import com.tibco.installer.util.TIBCOMessage;
import com.tibco.installer.util.TIBCOMessageDialog;
import com.tibco.installer.util.TIBCOUniversalInstallerAction;
import com.tibco.installer.util.TIBCOUtils;
import com.tibco.installer.util.console.TIBCOConsoleUI;

import java.util.Set;

/**
 * This class executes the logic associated with a user selecting whether or not
 * to use a customer provided Eclipse installation.
 */
public class TIBCOEclipsePanelWizardAction extends TIBCOUniversalInstallerAction {
    public TIBCOEclipsePanelWizardAction()
    {
        super();
    }
    /** Shows the Eclipse selection for the current installer mode and returns
     * the next dialog to display.
     */
    public String run(String dialogID) {
        // WAIT is set before dispatch so that only this panel's handlers replace it; if none does,
        // for example when installerMode matches no branch, run returns the string WAIT itself.
        TIBCODialogUtils.buttonEvent = "WAIT";
        TIBCODialogUtils.eclipseSelectionPanelBeanID = dialogID;

        if (TIBCOInstaller.installerMode == TIBCOInstaller.GUI_MODE) {
           _doGUI();
        }
        else if (TIBCOInstaller.installerMode == TIBCOInstaller.CONSOLE_MODE) {
            _doConsole();
           
        }
        else if (TIBCOInstaller.installerMode == TIBCOInstaller.SILENT_MODE) {
            _doSilent();       
        }

        // This reads the static flag, so it also applies when the flag was set true earlier and
        // left unchanged here. The .esc variant swaps backslashes for forward slashes, so
        // C:\eclipse becomes C:/eclipse.
        if (TIBCOInstaller.useCustomerEclipse)
        {
            TIBCOInstaller.setVariable("eclipse.home",
                                     TIBCOInstaller.customerEclipseDir);
            TIBCOInstaller.setVariable("eclipse.home.esc",
                                     TIBCOInstaller.customerEclipseDir.replace('\\', '/'));
        }
    
        // BACK returns to the persona panel, not to the previous dialog id.
        if (TIBCODialogUtils.buttonEvent.equals("BACK")) {
            return TIBCODialogUtils.personaPanelBeanID;
        }
        if (TIBCODialogUtils.buttonEvent.equals("CANCEL")) {
            // Exit code 101 marks a user cancel.
            TIBCOInstaller.installerExit(101, null);
        }
        
        // Any other event, such as NEXT, is returned unchanged as the next dialog id.
        return TIBCODialogUtils.buttonEvent;
        
    }
    
    /**
     * Both progress panels are hidden first, then a new selection panel is built and stored in
     * TIBCODialogUtils.eclipseSelectionPanel, replacing any earlier instance.
     */
    private void _doGUI()
    {
        //hide progress panels
        if (TIBCOInstaller.progressPanel.isVisible()) {
            TIBCOInstaller.progressPanel.setVisible(false);
        }

        if (TIBCOInstaller.progressNewUIPanel.isVisible()) {
            TIBCOInstaller.progressNewUIPanel.setVisible(false);
        }

        //Bring up GUI dialog
        TIBCODialogUtils.eclipseSelectionPanel = new TIBCOEclipseSelectionPanel();
        TIBCODialogUtils.eclipseSelectionPanel.setVisible(true);
    }
    
    private void _doConsole()
    {
        // Kept across loop passes so that each re-prompt offers the last entry as its default.
        String eclipseHome = "";
        
        TIBCOConsoleUI console = new TIBCOConsoleUI();
        console.printLine();      
        console.printTitle("TIBCO Universal Installer - Eclipse Selection");
        console.printLine();
        String result = console.askYesNo("Would you like to use your own Eclipse installation?");

        // Only an exact "No" selects the bundled Eclipse; any other answer enters the directory
        // loop.
        if (result.equals("No")) {

            TIBCOInstaller.setVariable("TIBCO_USE_CUSTOMER_ECLIPSE", "false");
            TIBCOInstaller.useCustomerEclipse = false;
            TIBCOInstaller.setVariable("TIBCO_CUSTOMER_ECLIPSE_DIR", "null");
            
            // re-enable the Eclipse Platform feature
             _enableEclipsePlatformFeature();
        } 
        else 
        {
            //They want to use their own Eclipse
            boolean done = false;
            // The loop ends only when done is set, that is, once a directory is accepted or the
            // bundled Eclipse is chosen.
            while (!done)
            {
                console.printLine();
                String destinationCaption =
                        TIBCOMessage.getMsg("TIBCOEclipsePanel.destinationDescription");
                eclipseHome = console.promptString(destinationCaption, eclipseHome);          
                // Normalized once here, so the emptiness, writability and layout checks and the
                // stored variable all see the same form.
                eclipseHome = TIBCOUtils.normalizePath(eclipseHome);
                
                try
                {
                    // A null or empty path shows an error and re-prompts; continue skips the
                    // validation below.
                    if ( (eclipseHome == null) || (eclipseHome.length() < 1))
                    {
                        //Print error message and redisplay
                            TIBCOMessageDialog.show("TIBINS417501");
                            continue;
                    }
                    else
                        if (!TIBCOFileUtilities.isDirectoryWriteable(eclipseHome)) 
                        {
                            // Answer 1 falls back to the bundled Eclipse, sets done and skips
                            // the validation below.
                            if (TIBCOMessageDialog.showYesNo("TIBINS427502") == 1)
                            {
                                // Choosing the bundled Eclipse clears the directory variable to
                                // the literal string "null" and turns the platform feature back
                                // on.
                                TIBCOInstaller.setVariable(
                                        "TIBCO_USE_CUSTOMER_ECLIPSE", "false");
                                TIBCOInstaller.setVariable("TIBCO_CUSTOMER_ECLIPSE_DIR", "null");
                                TIBCOInstaller.useCustomerEclipse = false;
                                _enableEclipsePlatformFeature();
                                done = true;
                                continue;
                            }
                            else
                            {
                                // they want to go ahead and use it 
                                TIBCOInstaller.setVariable(
                                        "TIBCO_USE_CUSTOMER_ECLIPSE", "true");
                                // The stored variable gets the path as typed after normalization,
                                // and the static field gets it normalized once more.
                                TIBCOInstaller.setVariable("TIBCO_CUSTOMER_ECLIPSE_DIR", eclipseHome);
                                TIBCOInstaller.useCustomerEclipse = true;
                                TIBCOInstaller.customerEclipseDir = TIBCOUtils.normalizePath(eclipseHome);
                            
                                // disable the Eclipse Platform feature
                                _disableEclipsePlatformFeature();
                            
                                done = true;
                            }
                        }
                }
                catch (Exception e)
                {
                }
                
                // Validation runs on every pass that reaches here, even after an exception in the
                // checks above.
                boolean isValidEclipse = false;
                // A backslash separator is taken to mean Windows, which decides whether the
                // launcher is looked for as eclipse.exe or eclipse.
                if (TIBCOInstaller.fsp == '\\')
                {
                    // windows
                    isValidEclipse = _validateEclipse(true, eclipseHome);
                }
                else
                {
                    isValidEclipse = _validateEclipse(false, eclipseHome);
                }
                
                if (!isValidEclipse)
                {
                    // Answer 1 to the invalid-Eclipse question falls back to the bundled Eclipse;
                    // any other answer keeps the unverified directory.
                    if (TIBCOMessageDialog.showYesNo("TIBINS427503") == 1)                
                    {
                        TIBCOInstaller.setVariable("TIBCO_USE_CUSTOMER_ECLIPSE", "false");
                        TIBCOInstaller.setVariable("TIBCO_CUSTOMER_ECLIPSE_DIR", "null");
                        TIBCOInstaller.useCustomerEclipse = false;
                        _enableEclipsePlatformFeature();
                        done = true;
                    }
                    else
                    {
                        // they want to go ahead and use it 
                        TIBCOInstaller.setVariable("TIBCO_USE_CUSTOMER_ECLIPSE", "true");
                        TIBCOInstaller.setVariable("TIBCO_CUSTOMER_ECLIPSE_DIR", eclipseHome);
                        TIBCOInstaller.useCustomerEclipse = true;
                        TIBCOInstaller.customerEclipseDir = TIBCOUtils.normalizePath(eclipseHome);
                    
                        // disable the Eclipse Platform feature
                        _disableEclipsePlatformFeature();
                    
                        done = true;
                    }
                }
                else
                {
                    // A directory that passes validation is accepted without a further prompt.
                    TIBCOInstaller.setVariable("TIBCO_USE_CUSTOMER_ECLIPSE", "true");
                    TIBCOInstaller.setVariable("TIBCO_CUSTOMER_ECLIPSE_DIR", eclipseHome);
                    TIBCOInstaller.useCustomerEclipse = true;
                    TIBCOInstaller.customerEclipseDir = TIBCOUtils.normalizePath(eclipseHome);
                    // disable the Eclipse Platform feature
                    _disableEclipsePlatformFeature();
                
                    done = true;
                }
            }   // while (!done)
                
        }

        // The reply maps 1 to NEXT, 2 to BACK and 3 to CANCEL; any other value leaves buttonEvent
        // at WAIT.
        result  = console.showNextBackCancel("1");

        if (result.equals("1")) {
            TIBCODialogUtils.buttonEvent = "NEXT";
        }

        if (result.equals("3")) {
            TIBCODialogUtils.buttonEvent = "CANCEL";
        }

        if (result.equals("2")) {
            TIBCODialogUtils.buttonEvent = "BACK";
        }

        
        console.closeConsole();
    }
    /**
     * Reads the directory from eclipseLocation and the switch from useCustomerProvidedEclipse in
     * the silent properties. Unlike console mode, any failed check ends the method without asking.
     */
    private void _doSilent()
    {
        String installPath =   TIBCOInstaller.silentInstallation.props.getProperty("eclipseLocation");
        String useCustomerEclipse =       TIBCOInstaller.silentInstallation.props.getProperty("useCustomerProvidedEclipse");
        
        try
        {
            boolean isValidEclipse = false;
            // If useCustomerProvidedEclipse is absent, this call throws NullPointerException,
            // which the catch below swallows. No variable changes, and buttonEvent still becomes
            // NEXT.
            if (useCustomerEclipse.equalsIgnoreCase("true"))
            {
                if ((installPath == null) || (installPath.length() < 1))
                {
                    TIBCOMessageDialog.show("TIBINS407501");
                    // Each early return skips the NEXT assignment at the end, so buttonEvent stays
                    // WAIT and run returns WAIT.
                    return;
                }
                // A directory that cannot be written stops silent setup, whereas console mode lets
                // the user keep it.
                if (!TIBCOFileUtilities.isDirectoryWriteable(installPath))
                {
                    TIBCOMessageDialog.show("TIBINS407502");
                    return;
                }

                if (TIBCOInstaller.fsp == '\\')
                {
                    // windows
                    isValidEclipse = _validateEclipse(true, installPath);
                }
                else
                {
                    isValidEclipse = _validateEclipse(false, installPath);
                }
                
                if (!isValidEclipse)
                {
                    TIBCOMessageDialog.show("TIBINS407503");
                    return;
                }
                
                TIBCOInstaller.setVariable("TIBCO_USE_CUSTOMER_ECLIPSE", "true");
                TIBCOInstaller.setVariable("TIBCO_CUSTOMER_ECLIPSE_DIR", installPath);
                TIBCOInstaller.useCustomerEclipse = true;
                TIBCOInstaller.customerEclipseDir = TIBCOUtils.normalizePath(installPath);
            
                // disable the Eclipse Platform feature
                _disableEclipsePlatformFeature();            
            }
        }
        catch (Exception e) {}
        
        // Reached after success, when the switch is anything but "true", and after any caught
        // exception.
        TIBCODialogUtils.buttonEvent = "NEXT";
    }
    /**
     * Deselects each feature named "Eclipse Platform", and disables every assembly object that
     * equals one of its related units. The nested loops cost features times units times
     * assemblies; with no such feature, nothing changes.
     */
    private void _disableEclipsePlatformFeature() {
        for (TIBCOInstallFeatureObject installFeature : TIBCOInstaller.installFeatureObjects) {
            if (installFeature.getName().equals("Eclipse Platform")) {
                installFeature.setIsSelected(false);
                Set<TIBCODynamicSuiteProductObject> mySet = installFeature.getRelUnits();
                for (TIBCODynamicSuiteProductObject val : mySet) {

                    for (TIBCODynamicSuiteProductObject dspo : TIBCOInstaller.assemblyObjects) {
                        if (val.equals(dspo)) {
                            dspo.setIsEnabled(false);
                        }
                    }
                }
            }
        }
    }

    /**
     * Mirror of the disable method: reselects the "Eclipse Platform" feature and re-enables the
     * assembly objects that equal its related units.
     */
    private void _enableEclipsePlatformFeature() {
        for (TIBCOInstallFeatureObject installFeature : TIBCOInstaller.installFeatureObjects) {
            if (installFeature.getName().equals("Eclipse Platform")) {
                installFeature.setIsSelected(true);
                Set<TIBCODynamicSuiteProductObject> mySet = installFeature.getRelUnits();
                for (TIBCODynamicSuiteProductObject val : mySet) {

                    for (TIBCODynamicSuiteProductObject dspo : TIBCOInstaller.assemblyObjects) {
                        if (val.equals(dspo)) {
                            dspo.setIsEnabled(true);
                        }
                    }
                }
            }
        }
    }
    
    /**
     * Either file is enough. For example, on a non-Windows system /opt/eclipse passes if
     * /opt/eclipse/eclipse or /opt/eclipse/.eclipseproduct exists. Any exception from the file
     * checks counts as invalid.
     */
    private boolean _validateEclipse(boolean isWindows, String path)
    {
        try
        {
            if (isWindows)
            {
                String exeFilename = path + TIBCOInstaller.fsp + "eclipse.exe";
                String eclipseProdFilename = path + TIBCOInstaller.fsp + ".eclipseproduct";
                return (TIBCOFileUtilities.fileExists(exeFilename) ||
                        TIBCOFileUtilities.fileExists(eclipseProdFilename));
            }
            else
            {
                String exeFilename = path + TIBCOInstaller.fsp + "eclipse";
                String eclipseProdFilename = path + TIBCOInstaller.fsp + ".eclipseproduct";
                return (TIBCOFileUtilities.fileExists(exeFilename) ||
                        TIBCOFileUtilities.fileExists(eclipseProdFilename));
            }
        }
        catch (Exception e)
        {
            return false;
        }
    }
}
