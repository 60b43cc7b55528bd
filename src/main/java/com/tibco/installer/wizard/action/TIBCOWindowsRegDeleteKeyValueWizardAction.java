/*
 * Deletes one named value from a Windows registry key, using the action's "hive", "key" and
 * "value" properties, and does nothing on Unix. The hive name must exactly match an enum constant.
 * It is converted to the registry service's hive number (1 classes root, 2 current config, 3
 * current user, 4 local machine, 5 users). An unknown hive is logged as a warning and nothing is
 * deleted. A ServiceException from deleteValue is logged and not rethrown.
 */
package com.tibco.installer.wizard.action;

import com.installshield.wizard.service.ServiceException;
import com.tibco.installer.util.TIBCODynamicSuiteProductObject;
import com.tibco.installer.util.TIBCOInstaller;
import com.tibco.installer.util.TIBCOLog;
import com.tibco.installer.util.TIBCOUniversalInstallerAction;

public class TIBCOWindowsRegDeleteKeyValueWizardAction extends
		TIBCOUniversalInstallerAction {

	public void run(TIBCODynamicSuiteProductObject dspo) {

		if (TIBCOInstaller.getIsUnixPlatform()) {
			return;
		}

		TIBCOLog.debug("::INFO::", "calling run method",
				TIBCOWindowsRegDeleteKeyValueWizardAction.class);

		int hive;
		String regHive = props.getProperty("hive");
		TIBCOLog.debug("::INFO::", "regHive = " + regHive,
				TIBCOWindowsRegDeleteKeyValueWizardAction.class);

		String regKey = props.getProperty("key");
		TIBCOLog.debug("::INFO::", "regKey = " + regKey,
				TIBCOWindowsRegDeleteKeyValueWizardAction.class);

		String regValueName = props.getProperty("value");
		TIBCOLog.debug("::INFO::", "regValueName = " + regValueName,
				TIBCOWindowsRegDeleteKeyValueWizardAction.class);

		// map the hive name to the registry service's hive number
		switch (RegistryHives.toRegistryHive(regHive)) {
			case HKEY_CLASSES_ROOT:
				TIBCOLog.debug("::INFO::", "Hive is HKEY_CLASSES_ROOT",
						TIBCOWindowsRegDeleteKeyValueWizardAction.class);
				hive = 1;
				break;
			case HKEY_LOCAL_MACHINE:
				TIBCOLog.debug("::INFO::", "Hive is HKEY_LOCAL_MACHINE",
						TIBCOWindowsRegDeleteKeyValueWizardAction.class);
				hive = 4;
				break;
			case HKEY_CURRENT_USER:
				TIBCOLog.debug("::INFO::", "Hive is HKEY_CURRENT_USER",
						TIBCOWindowsRegDeleteKeyValueWizardAction.class);
				hive = 3;
				break;
			case HKEY_CURRENT_CONFIG:
				TIBCOLog.debug("::INFO::", "Hive is HKEY_CURRENT_CONFIG",
						TIBCOWindowsRegDeleteKeyValueWizardAction.class);
				hive = 2;
				break;
			case HKEY_USERS:
				TIBCOLog.debug("::INFO::", "Hive is HKEY_USERS",
						TIBCOWindowsRegDeleteKeyValueWizardAction.class);
				hive = 5;
				break;
			case NOVALUE:
				TIBCOLog.debug("::WARNING::",
						"Invalid registry hive specified in wizard action.",
						TIBCOWindowsRegDeleteKeyValueWizardAction.class);
				return;
			// All constants have cases. This branch keeps hive definitely assigned for the
			// compiler.
			default:
				TIBCOLog.debug("::WARNING::",
						"Invalid registry hive specified in wizard action.",
						TIBCOWindowsRegDeleteKeyValueWizardAction.class);
				return;
		}

		try {
			// Unlike the key create and delete actions, this action has no parent check, so any of
			// the five hives reaches deleteValue with the key path as given.
			TIBCOInstaller.installerWin32RegistryService.deleteValue(hive, regKey, regValueName, false);
		} catch (ServiceException se) {
			TIBCOLog.debug("::ERROR::", se.getMessage(),
					TIBCOWindowsRegDeleteKeyValueWizardAction.class);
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
				// Matching is exact and case-sensitive. A null or misspelled name throws inside
				// valueOf and comes back as NOVALUE.
				return valueOf(str);
			} catch (Exception ex) {
				return NOVALUE;
			}
		}
	}

}
