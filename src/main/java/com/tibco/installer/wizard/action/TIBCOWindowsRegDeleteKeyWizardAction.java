/*
 * Deletes one Windows registry key, named by the action's "key" property under the "parent"
 * property, within the "hive" property, and does nothing on Unix. The hive name must exactly match
 * an enum constant. It is converted to the registry service's hive number (1 classes root, 2
 * current config, 3 current user, 4 local machine, 5 users). An unknown hive, or an empty parent
 * under local machine or users, is logged as a warning and nothing is deleted. A ServiceException
 * from deleteKey is logged and not rethrown.
 */
package com.tibco.installer.wizard.action;

import com.installshield.wizard.service.ServiceException;
import com.tibco.installer.util.TIBCODynamicSuiteProductObject;
import com.tibco.installer.util.TIBCOInstaller;
import com.tibco.installer.util.TIBCOLog;
import com.tibco.installer.util.TIBCOUniversalInstallerAction;

public class TIBCOWindowsRegDeleteKeyWizardAction extends
		TIBCOUniversalInstallerAction {

	public void run(TIBCODynamicSuiteProductObject dspo) {

		if (TIBCOInstaller.getIsUnixPlatform()) {
			return;
		}

		TIBCOLog.debug("::INFO::", "calling run method",
				TIBCOWindowsRegDeleteKeyWizardAction.class);

		int hive;
		String regHive = props.getProperty("hive");
		TIBCOLog.debug("::INFO::", "regHive = " + regHive,
				TIBCOWindowsRegDeleteKeyWizardAction.class);

		String regKey = props.getProperty("key");
		TIBCOLog.debug("::INFO::", "regKey = " + regKey,
				TIBCOWindowsRegDeleteKeyWizardAction.class);

		String regParentKey = props.getProperty("parent");
		TIBCOLog.debug("::INFO::", "regParentKey = " + regParentKey,
				TIBCOWindowsRegDeleteKeyWizardAction.class);

		// map the hive name to the registry service's hive number
		switch (RegistryHives.toRegistryHive(regHive)) {
			case HKEY_CLASSES_ROOT:
				TIBCOLog.debug("::INFO::", "Hive is HKEY_CLASSES_ROOT",
						TIBCOWindowsRegDeleteKeyWizardAction.class);
				hive = 1;
				break;
			case HKEY_LOCAL_MACHINE:
				TIBCOLog.debug("::INFO::", "Hive is HKEY_LOCAL_MACHINE",
						TIBCOWindowsRegDeleteKeyWizardAction.class);
				hive = 4;
				break;
			case HKEY_CURRENT_USER:
				TIBCOLog.debug("::INFO::", "Hive is HKEY_CURRENT_USER",
						TIBCOWindowsRegDeleteKeyWizardAction.class);
				hive = 3;
				break;
			case HKEY_CURRENT_CONFIG:
				TIBCOLog.debug("::INFO::", "Hive is HKEY_CURRENT_CONFIG",
						TIBCOWindowsRegDeleteKeyWizardAction.class);
				hive = 2;
				break;
			case HKEY_USERS:
				TIBCOLog.debug("::INFO::", "Hive is HKEY_USERS",
						TIBCOWindowsRegDeleteKeyWizardAction.class);
				hive = 5;
				break;
			case NOVALUE:
				TIBCOLog.debug("::WARNING::",
						"Invalid registry hive specified in wizard action.",
						TIBCOWindowsRegDeleteKeyWizardAction.class);
				return;
			// Each constant already has a case. This branch lets the compiler treat hive as
			// assigned before the try block.
			default:
				TIBCOLog.debug("::WARNING::",
						"Invalid registry hive specified in wizard action.",
						TIBCOWindowsRegDeleteKeyWizardAction.class);
				return;
		}

		try {

			// A null or empty parent blocks deletion only for hive 4 and hive 5. The other hives
			// pass the parent value to deleteKey as it is.
			if ((regParentKey == null || regParentKey.length() == 0) &&
					(hive == 5 || hive == 4)) {
				TIBCOLog.debug("::WARNING::",
						"Can not delete a parent registry keys directly under"
								+ " the HKEY_LOCAL_MACHINE root or HKEY_USERS root.",
						TIBCOWindowsRegDeleteKeyWizardAction.class);
				return;
			} else {
				TIBCOInstaller.installerWin32RegistryService.deleteKey(hive, regParentKey, regKey, false);
			}

		} catch (ServiceException se) {
			// This error log passes no class argument, unlike the other log calls in the method.
			TIBCOLog.debug("::ERROR::", se.getMessage());
			TIBCOLog.printStackTrace(se);
		}

	}

	/**
	 * NOVALUE marks a hive string that names none of the five roots.
	 */
	private enum RegistryHives {
		HKEY_CLASSES_ROOT, HKEY_LOCAL_MACHINE, HKEY_CURRENT_USER, HKEY_CURRENT_CONFIG, HKEY_USERS, NOVALUE;

		private static RegistryHives toRegistryHive(String str) {
			try {
				// Names must match exactly, so "HKEY_Users" fails. Any exception from valueOf,
				// including one for null, yields NOVALUE.
				return valueOf(str);
			} catch (Exception ex) {
				return NOVALUE;
			}
		}
	}

}
