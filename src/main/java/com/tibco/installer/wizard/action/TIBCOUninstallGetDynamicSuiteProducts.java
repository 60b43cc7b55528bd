/*
 * Initializes uninstall assemblies through TIBCOUninstallInitializeAssemblies. In GUI mode with
 * progress shown, it calls execute on an instance bound to a new status panel and then shows that
 * panel; otherwise it calls the static runAction directly.
 */
package com.tibco.installer.wizard.action;

import com.tibco.dialoglibrary.TIBCOStatusPanel;
import com.tibco.installer.util.TIBCOInstaller;
import com.tibco.installer.util.TIBCOUniversalInstallerAction;
import com.tibco.installer.wizard.action.thread.TIBCOUninstallInitializeAssemblies;

public class TIBCOUninstallGetDynamicSuiteProducts extends TIBCOUniversalInstallerAction
{
	public void run() 
	{
		if ( (TIBCOInstaller.installerMode == TIBCOInstaller.GUI_MODE)&&(isShowProgress()) )
		{
			TIBCOStatusPanel sp = new TIBCOStatusPanel();
			TIBCOUninstallInitializeAssemblies ulia = new TIBCOUninstallInitializeAssemblies(sp);
			ulia.execute();
			sp.setVisible(true);
		}
		else
		{
			TIBCOUninstallInitializeAssemblies.runAction();
		}
	}
}
