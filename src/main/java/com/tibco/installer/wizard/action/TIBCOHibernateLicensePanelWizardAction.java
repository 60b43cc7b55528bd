/*
 * Shows the Hibernate license and records whether the user goes on, goes back or cancels. run
 * stores this panel's bean ID for the download panel's Back button. It then shows a GUI panel or a
 * console page and translates the shared buttonEvent into the next bean ID. Silent mode accepts
 * the license without any prompt.
 */
package com.tibco.installer.wizard.action;

import com.tibco.dialoglibrary.TIBCOHibernateLicensePanel;
import com.tibco.dialoglibrary.utils.TIBCODialogUtils;
import com.tibco.installer.util.TIBCOFileUtilities;
import com.tibco.installer.util.TIBCOInstaller;
import com.tibco.installer.util.TIBCOUniversalInstallerAction;
import com.tibco.installer.util.console.TIBCOConsoleUI;

import java.io.IOException;
import java.io.InputStream;

public class TIBCOHibernateLicensePanelWizardAction extends
		TIBCOUniversalInstallerAction 
{
	
	public TIBCOHibernateLicensePanelWizardAction()
	{
		super();
	}
	/**
	 * @param dialogID Dialog Bean ID passed by each wizard action
	 */
	public String run(String dialogID)
	{
		TIBCODialogUtils.buttonEvent = "WAIT";
		// Stored before any mode check, so the ID is available even in silent mode.
		TIBCODialogUtils.hibernateLicensePanelBeanID = dialogID;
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
            // auto-accept the license.
            return "NEXT";
        }
        
        if (TIBCODialogUtils.buttonEvent.equals("BACK"))
        {
            // Back from the license goes to the persona panel, whose ID is read from
            // TIBCODialogUtils.
            return TIBCODialogUtils.personaPanelBeanID;
        }
        else if (TIBCODialogUtils.buttonEvent.equals("CANCEL"))
        {
            TIBCOInstaller.installerExit(101, null);
        }
        return TIBCODialogUtils.buttonEvent;
	}
	
	/**
	 * put up GUI panel
	 */
	private void _doGUI()
	{
		TIBCODialogUtils.hibernateLicensePanel = new TIBCOHibernateLicensePanel();
        TIBCODialogUtils.hibernateLicensePanel.setVisible(true);
	}

	/**
     * Handle console mode action.
     */
    private void _doConsole()
    {
        TIBCOConsoleUI console = new TIBCOConsoleUI();
        
        console.printLine();
        console.printTitle("TIBCO Universal Installer - Hibernate License Agreement");
        console.printLine();
        console.printLine();

        String licenseText = _getLicense();
        // The license is printed as pages of 80 columns by 40 lines, and only when the resource
        // could be read.
        if (licenseText != null) {
            console.printPage(80, 40, licenseText);
        }
        console.printLine();

        // Declining sets CANCEL and closes the console at once, so run ends the installer without
        // showing Next or Cancel.
        if (!console.showLicenseAgreementQuestion())
        {
            // cancelled
            TIBCODialogUtils.buttonEvent = "CANCEL";
            console.closeConsole();
            return;
        }

        console.printLine();
        
        // 1 sets NEXT and 3 sets CANCEL. Any other answer leaves WAIT, which run returns as is.
        String result = console.showNextCancel("1");
        if(result.equals("1")){
            TIBCODialogUtils.buttonEvent = "NEXT";
        }

        if(result.equals("3")){
            TIBCODialogUtils.buttonEvent = "CANCEL";
        }

        console.closeConsole();        
    }
    
    /**
     * Return the Hibernate license text.
     */
    private String _getLicense()
    {
        String licenseText = null;
        // The license is loaded from the classpath, so it works the same whether the installer
        // runs from a jar or from directories.
        InputStream is = getClass().getResourceAsStream("/com/tibco/installer/resource/hibernate_license.txt");
        licenseText = TIBCOFileUtilities.convertStreamToString(is);

        try {
            // The stream is closed after conversion, and a failure to close is ignored because the
            // text has already been read.
            is.close();
        } catch (IOException ex) {
            // ignore
        }
        return licenseText;
    }
}
