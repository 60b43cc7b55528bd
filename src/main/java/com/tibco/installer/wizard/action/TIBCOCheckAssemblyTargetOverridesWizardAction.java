/*
 * Runs the assembly target-override check. Only GUI mode with progress display on gets a status
 * panel, which is passed to the check object, and execute() starts before the panel is shown;
 * every other case calls the static runAction() instead.
 */
package com.tibco.installer.wizard.action;

import com.tibco.dialoglibrary.TIBCOStatusPanel;
import com.tibco.installer.util.TIBCOInstaller;
import com.tibco.installer.util.TIBCOUniversalInstallerAction;
import com.tibco.installer.wizard.action.thread.TIBCOCheckAssemblyTargetOverrides;

public class TIBCOCheckAssemblyTargetOverridesWizardAction extends
        TIBCOUniversalInstallerAction{

    public void run(){
		if (TIBCOInstaller.installerMode==TIBCOInstaller.GUI_MODE && isShowProgress()) {
			TIBCOStatusPanel statusPanel = new TIBCOStatusPanel();
			TIBCOCheckAssemblyTargetOverrides ex = new TIBCOCheckAssemblyTargetOverrides(statusPanel);
			ex.execute();
			statusPanel.setVisible(true);
		}
		else{
			TIBCOCheckAssemblyTargetOverrides.runAction();
		}
	}
}
