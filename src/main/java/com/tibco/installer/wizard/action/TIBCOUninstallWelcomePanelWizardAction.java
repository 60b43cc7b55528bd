/*
 * Shows the uninstall welcome screen in the installer's current mode and returns the button event.
 * It first resets the shared TIBCODialogUtils.buttonEvent to WAIT and stores the dialog ID there.
 * GUI mode makes a panel visible, console mode prints text and reads a choice, and silent mode
 * returns NEXT at once. A CANCEL result ends the installer with code 101; otherwise run returns
 * whatever buttonEvent holds.
 */
package com.tibco.installer.wizard.action;

import com.tibco.dialoglibrary.TIBCOUninstallWelcomeNewUIPanel;
import com.tibco.dialoglibrary.TIBCOUninstallWelcomePanel;
import com.tibco.dialoglibrary.utils.TIBCODialogUtils;
import com.tibco.installer.util.TIBCOInstaller;
import com.tibco.installer.util.TIBCOUniversalInstallerAction;
import com.tibco.installer.util.console.TIBCOConsoleUI;

/**
* <p>Description: This class represents the wizard action class for the 
* uninstall welcome panel dialog.</p>
*/

public class TIBCOUninstallWelcomePanelWizardAction extends TIBCOUniversalInstallerAction
{

  /**
   * In GUI mode the result is whatever the panel left in buttonEvent; if nothing changed it, or
   * the mode matches none of the three, WAIT is returned.
   */
  public String run(String dialogID)
  {
    TIBCODialogUtils.buttonEvent = "WAIT";
    TIBCODialogUtils.uninstallWelcomePanelBeanID = dialogID;

    // installer modes: 0 = GUI, 1 = console, 2 = silent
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
      return "NEXT";
    }

    // Silent mode returned earlier, so only a GUI or console cancel gets here.
    if (TIBCODialogUtils.buttonEvent.equals("CANCEL"))
    {
      TIBCOInstaller.installerExit(101, null);
    }

    return TIBCODialogUtils.buttonEvent;
  }

  private void _doGUI()
  {
    if (TIBCOInstaller.newUI)
    {
      TIBCODialogUtils.uninstallWelcomeNewUIPanel = new TIBCOUninstallWelcomeNewUIPanel();
      // The about text combines the installer version with a fixed notice.
      String str = "TIBCO Universal Installer v" + TIBCOInstaller.installerVersion
          + " Copyright(c)2022, Acme Corp. All rights reserved.";
      TIBCODialogUtils.uninstallWelcomeNewUIPanel.getAboutTextPane().setText(str);
      TIBCODialogUtils.uninstallWelcomeNewUIPanel.setVisible(true);
    }
    else
    {
      TIBCODialogUtils.uninstallWelcomePanel = new TIBCOUninstallWelcomePanel();
      TIBCODialogUtils.uninstallWelcomePanel.setVisible(true);
    }
  }

  private void _doConsole()
  {
    TIBCOConsoleUI console = new TIBCOConsoleUI();
    console.printLine();
    console.printTitle("TIBCO Universal UnInstaller - Welcome");
    console.printLine();
    console.printLine();
    String welcomeText = "Welcome to the TIBCO Universal UnInstaller\n\n"
                         + "The installation wizard will remove TIBCO products installed on this system.\n";

    welcomeText += "\n\nAcme Corp." + "\n" + "http://www.acme.example";
    console.printLine(welcomeText);
    console.printLine();
    console.printLine();
    // An answer of "1" maps to NEXT and "3" maps to CANCEL; any other answer leaves buttonEvent at
    // WAIT, which run then returns.
    String result = console.showNextCancel("1");
    if (result.equals("1"))
    {
      TIBCODialogUtils.buttonEvent = "NEXT";
    }
    if (result.equals("3"))
    {
      TIBCODialogUtils.buttonEvent = "CANCEL";
    }
    // Closed only after the answer has been read and recorded.
    console.closeConsole();
  }

}
