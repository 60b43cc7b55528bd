package com.tibco.installer.wizard.action;

import com.tibco.dialoglibrary.TIBCOStatusPanel;
import com.tibco.installer.util.TIBCOInstaller;
import com.tibco.installer.util.TIBCOUniversalInstallerAction;
import com.tibco.installer.wizard.action.thread.TIBCOMigrateISMPAssemblies;

/**
 * Migrates assemblies from old ISMP installations. In GUI mode the migration
 * runs with a status panel shown to the user.
 *  
 */
public class TIBCOMigrateISMPAssembliesWizardAction
    extends TIBCOUniversalInstallerAction
{

  /**
   * Runs the migration for the mode given by "TIBCOInstaller.installerMode".
   * 
   */
  public void run()
  {
    // GUI Install
    if (TIBCOInstaller.installerMode == TIBCOInstaller.GUI_MODE)
    {
      // The status panel is built first and passed to the migration, which starts before the panel
      // is made visible.
      TIBCOStatusPanel panel = new TIBCOStatusPanel();
      TIBCOMigrateISMPAssemblies action = new TIBCOMigrateISMPAssemblies(panel);
      action.execute();
      panel.setVisible(true);      
    }
    // Console or Silent Install
    else
      TIBCOMigrateISMPAssemblies.runAction();
  }
}
