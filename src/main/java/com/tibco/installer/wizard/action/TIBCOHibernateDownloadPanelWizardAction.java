/*
 * Lets the user choose between downloading the Hibernate assembly and pointing at a copy already
 * on disk. The dialog is skipped when Hibernate is already present. The choice is recorded in the
 * static TIBCOInstaller.downloadHibernate and downloadHibernatePath. The return value tells the
 * wizard where to go next: "NEXT", the stored Hibernate license panel bean ID on Back, or the
 * current buttonEvent. A Cancel ends the installer with code 101.
 */
package com.tibco.installer.wizard.action;

import com.tibco.dialoglibrary.TIBCOHibernateDownloadPanel;
import com.tibco.dialoglibrary.utils.TIBCODialogUtils;
import com.tibco.installer.util.TIBCOInstaller;
import com.tibco.installer.util.TIBCOMessageDialog;
import com.tibco.installer.util.TIBCOUniversalInstallerAction;
import com.tibco.installer.util.TIBCOUtils;
import com.tibco.installer.util.TIBCOValidations;
import com.tibco.installer.util.console.TIBCOConsoleSelection;
import com.tibco.installer.util.console.TIBCOConsoleUI;

import java.io.File;

public class TIBCOHibernateDownloadPanelWizardAction extends
		TIBCOUniversalInstallerAction 
{
	public TIBCOHibernateDownloadPanelWizardAction()
	{
		super();
	}
	
	/**
	 * @param dialogID Dialog Bean ID passed by each wizard action
	 */
	public String run(String dialogID)
	{
        // if Hibernate already existed, skip this dialog
        if (TIBCOInstaller.isHibernateAlreadyExisted)
        {
            // When Hibernate already exists, no panel or prompt is shown and buttonEvent is left
            // unchanged.
            return "NEXT";
        }
        else {
            // Hibernate does not exist.
            TIBCODialogUtils.buttonEvent = "WAIT";
            // The bean ID is kept in a shared static field alongside the other panel IDs in
            // TIBCODialogUtils.
            TIBCODialogUtils.hibernateDownloadPanelBeanID = dialogID;
            if (TIBCOInstaller.installerMode == TIBCOInstaller.GUI_MODE)
            {
                _doGUI();
            }
            else if (TIBCOInstaller.installerMode == TIBCOInstaller.CONSOLE_MODE)
            {
                _doConsole();
            }
            else if (TIBCOInstaller.installerMode == TIBCOInstaller.SILENT_MODE)
            {
                _doSilent();
            }
            
            // Back returns the bean ID that TIBCOHibernateLicensePanelWizardAction stores when it
            // runs, so the wizard steps back to the license panel.
            if (TIBCODialogUtils.buttonEvent.equals("BACK"))
            {
                return TIBCODialogUtils.hibernateLicensePanelBeanID;
            }
            else if (TIBCODialogUtils.buttonEvent.equals("CANCEL"))
            {
                TIBCOInstaller.installerExit(101, null);
            }
            // Outside Back and Cancel this returns the raw event string, for example "NEXT", or
            // "WAIT" if no button was recorded.
            return TIBCODialogUtils.buttonEvent;
        }
	}
	
	/**
	 * put up GUI panel
	 */
	private void _doGUI()
	{
		// The panel is published through a static field of TIBCODialogUtils rather than kept
		// locally.
		TIBCODialogUtils.hibernateDownloadPanel = new TIBCOHibernateDownloadPanel();
        TIBCODialogUtils.hibernateDownloadPanel.setVisible(true);
	}

	/**
     * Handle console mode action.
     */
    private void _doConsole()
    {
        TIBCOConsoleUI console = new TIBCOConsoleUI();
        
        TIBCOConsoleSelection consoleSelection = new TIBCOConsoleSelection(console);
        consoleSelection.addOption("Download Hibernate assembly from the public TIBCO download site.");
        consoleSelection.addOption("Specify the location of a previously downloaded Hibernate assembly.");
        consoleSelection.setTitle("TIBCO Universal Installer - Hibernate Download");
        consoleSelection.setDescription("Choose the action you wish to perform.");
        consoleSelection.setMultiSelection(false);
        // Option 1 is the download choice, so downloading is the default.
        consoleSelection.setDefaultSelection(1);
        consoleSelection.showSingleChoiceList();
        
        int sel = consoleSelection.getSelectedIndex();
        
        boolean done = false;
        if (sel == 1) {
            TIBCOInstaller.downloadHibernate = true;
        } else {
            while (!done) {
                String destinationCaption = "Specify Hibernate Assembly (path and filename).";
                console.printLine();
                // Cleared on each attempt so that a manual path choice never leaves the download
                // flag set.
                TIBCOInstaller.downloadHibernate = false;
                String hibernatePath = "";
                hibernatePath = console.promptString(destinationCaption, hibernatePath);
                hibernatePath = TIBCOUtils.normalizePath(hibernatePath);
    
                // validate that this is the correct file for hibernate
                if (!TIBCOValidations.validateHibernateZipAssembly(new File(hibernatePath), null, null,
                    TIBCOInstaller.hibernateAssemblyDownloadTask.getFilename()))
                {
                    TIBCOMessageDialog.show("TIBINS5188036");
                    done = false;
                    continue;
                }
                TIBCOInstaller.downloadHibernatePath = hibernatePath;
                
                done = true;
            }
        }

        console.printLine();
        // The answers map as 1 to NEXT, 2 to BACK and 3 to CANCEL. Any other answer leaves
        // buttonEvent at WAIT.
        String result = console.showNextBackCancel("1");
        if(result.equals("1")){
            TIBCODialogUtils.buttonEvent = "NEXT";
        }

        if(result.equals("3")){
            TIBCODialogUtils.buttonEvent = "CANCEL";
        }

        if(result.equals("2")){
            TIBCODialogUtils.buttonEvent = "BACK";
        }

        console.closeConsole();        
    }
    
	private void _doSilent()
	{
        // The property is compared case-insensitively, so "TRUE" also selects the download. Any
        // other value, or a missing one, switches to the hibernatePath property.
        if ("true".equalsIgnoreCase(TIBCOInstaller.silentInstallation.props.getProperty("downloadHibernate")))
        {
            TIBCOInstaller.downloadHibernate = true;
        }
        else {
            String hibernatePath = TIBCOInstaller.silentInstallation.props.getProperty("hibernatePath");
            hibernatePath = TIBCOUtils.normalizePath(hibernatePath);

            if (!TIBCOValidations.validateHibernateZipAssembly(new File(hibernatePath), null, null,
                TIBCOInstaller.hibernateAssemblyDownloadTask.getFilename()))
            {
                // An invalid path only shows a message. downloadHibernatePath keeps its earlier
                // value, and the action still reports NEXT.
                TIBCOMessageDialog.show("TIBINS5088037");
            }
            else {
                TIBCOInstaller.downloadHibernatePath = hibernatePath;
            }
        }

		TIBCODialogUtils.buttonEvent = "NEXT";
	}
}
