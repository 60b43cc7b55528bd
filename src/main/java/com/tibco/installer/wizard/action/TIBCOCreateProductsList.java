/*
 * Runs the TIBCOInitializeProducts work: in GUI mode with progress shown, it builds that object
 * around a new status panel, calls execute and then shows the panel; otherwise it calls the static
 * runAction directly.
 */
package com.tibco.installer.wizard.action;

import com.tibco.dialoglibrary.TIBCOStatusPanel;
import com.tibco.installer.util.TIBCOInstaller;
import com.tibco.installer.util.TIBCOUniversalInstallerAction;
import com.tibco.installer.wizard.action.thread.TIBCOInitializeProducts;

public class TIBCOCreateProductsList extends TIBCOUniversalInstallerAction {
	
	/* (non-Javadoc)
	 * @see com.tibco.installer.util.TIBCOUniversalInstallerAction#run()
	 */
	public void run() {
		TIBCOStatusPanel panel = null;
		
		if(TIBCOInstaller.installerMode == TIBCOInstaller.GUI_MODE
			&&isShowProgress()) {
			panel = new TIBCOStatusPanel();
			TIBCOInitializeProducts action = new TIBCOInitializeProducts(panel);
			action.execute();
			panel.setVisible(true);
		} else {
			TIBCOInitializeProducts.runAction();
		}
	}
}
