/*
 * Sets the installer variable RV_PROTOCOL_COPY_64BIT_DAEMONS to true on Unix platforms when the
 * installer variable daemons64bitOnly equals true, ignoring case; in every other case no variable
 * is changed.
 */
package com.tibco.installer.wizard.action.utility;

import com.tibco.installer.util.TIBCOInstaller;
import com.tibco.installer.util.TIBCOLog;

public class TIBCORVProtocolSelectionPanelUtlity {
	/**
	 * Needs daemons64bitOnly to be set beforehand, since an unset value leaves the copy flag
	 * untouched.
	 */
	public static void _check64bitdaemon(){
		TIBCOLog.debug("::INFO::", "in _check64bitdaemon", TIBCORVProtocolSelectionPanelUtlity.class);
		if(isUnixPlatform()) {
			String daemons64bitOnly = TIBCOInstaller.getVariable("daemons64bitOnly");
			if(null != daemons64bitOnly && daemons64bitOnly.equalsIgnoreCase("true")) {
				TIBCOLog.debug("::INFO::", "daemons64bitOnly value is true", TIBCORVProtocolSelectionPanelUtlity.class);
				TIBCOLog.debug("::INFO::", "64bit daemons will be copied", TIBCORVProtocolSelectionPanelUtlity.class);
				TIBCOInstaller.setVariable("RV_PROTOCOL_COPY_64BIT_DAEMONS", "true");
				return;
			}else{
				return;
			}
		}
		return;
	}
	
	public static boolean isUnixPlatform() {
		return TIBCOInstaller.isUnixPlatform;
	}

}
