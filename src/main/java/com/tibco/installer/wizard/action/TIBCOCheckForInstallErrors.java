/*
 * An installer action whose run() leaves all installer state unchanged.
 */
package com.tibco.installer.wizard.action;

import com.tibco.installer.util.TIBCOUniversalInstallerAction;

public class TIBCOCheckForInstallErrors extends TIBCOUniversalInstallerAction {

	public void run() {
		// intentionally does nothing
	}

}
