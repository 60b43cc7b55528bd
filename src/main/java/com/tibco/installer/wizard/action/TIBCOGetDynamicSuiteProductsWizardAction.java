/*
 * Runs the assembly initialization step, with a status panel in GUI mode when progress display is
 * on and with no panel in console and silent mode. In GUI mode the worker is built around the
 * panel and started with execute() before the panel is made visible.
 */
package com.tibco.installer.wizard.action;

import com.tibco.dialoglibrary.TIBCOStatusPanel;
import com.tibco.installer.util.TIBCOInstaller;
import com.tibco.installer.util.TIBCOUniversalInstallerAction;
import com.tibco.installer.wizard.action.thread.TIBCOInitializeAssemblies;

public class TIBCOGetDynamicSuiteProductsWizardAction extends
		TIBCOUniversalInstallerAction 
{
	public TIBCOGetDynamicSuiteProductsWizardAction()
	{
		super();
	}
	
	public void run()
	{
		if (TIBCOInstaller.installerMode == TIBCOInstaller.GUI_MODE
				&& isShowProgress())
        {
			TIBCOStatusPanel tsp = new TIBCOStatusPanel();
			TIBCOInitializeAssemblies tdspf = new TIBCOInitializeAssemblies(tsp);
			tdspf.execute();
			tsp.setVisible(true);
        }
		else
		{	// handle console and silent mode
			TIBCOInitializeAssemblies.runAction();
		}
	}
}
