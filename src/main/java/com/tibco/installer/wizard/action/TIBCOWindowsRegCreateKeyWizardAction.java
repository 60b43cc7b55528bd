/*
 * Creates one Windows registry key described by the action's "hive", "parent" and "key"
 * properties, and does nothing on Unix. The hive name must exactly match an enum constant. It is
 * converted to the registry service's hive number (1 classes root, 2 current config, 3 current
 * user, 4 local machine, 5 users) before createKey is called. An unknown hive, or an empty parent
 * under local machine or users, is logged as a warning and nothing is created. A ServiceException
 * from the service is logged and not rethrown.
 */
package com.tibco.installer.wizard.action;

import com.installshield.wizard.service.ServiceException;
import com.tibco.installer.util.TIBCODynamicSuiteProductObject;
import com.tibco.installer.util.TIBCOInstaller;
import com.tibco.installer.util.TIBCOLog;
import com.tibco.installer.util.TIBCOUniversalInstallerAction;

public class TIBCOWindowsRegCreateKeyWizardAction extends
		TIBCOUniversalInstallerAction {

	public void run(TIBCODynamicSuiteProductObject dspo) {

		if (TIBCOInstaller.getIsUnixPlatform()) {
			return;
		}

		TIBCOLog.debug("::INFO::", "calling run method",
				TIBCOWindowsRegCreateKeyWizardAction.class);

		int hive;
		String regHive = props.getProperty("hive");
		TIBCOLog.debug("::INFO::", "regHive = " + regHive,
				TIBCOWindowsRegCreateKeyWizardAction.class);

		String regKey = props.getProperty("key");
		TIBCOLog.debug("::INFO::", "regKey = " + regKey,
				TIBCOWindowsRegCreateKeyWizardAction.class);

		String regParentKey = props.getProperty("parent");
		TIBCOLog.debug("::INFO::", "regParentKey = " + regParentKey,
				TIBCOWindowsRegCreateKeyWizardAction.class);

		// map the hive name to the registry service's hive number
		switch (RegistryHives.toRegistryHive(regHive)) {
			case HKEY_CLASSES_ROOT:
				TIBCOLog.debug("::INFO::", "Hive is HKEY_CLASSES_ROOT",
						TIBCOWindowsRegCreateKeyWizardAction.class);
				hive = 1;
				break;
			case HKEY_LOCAL_MACHINE:
				TIBCOLog.debug("::INFO::", "Hive is HKEY_LOCAL_MACHINE",
						TIBCOWindowsRegCreateKeyWizardAction.class);
				hive = 4;
				break;
			case HKEY_CURRENT_USER:
				TIBCOLog.debug("::INFO::", "Hive is HKEY_CURRENT_USER",
						TIBCOWindowsRegCreateKeyWizardAction.class);
				hive = 3;
				break;
			case HKEY_CURRENT_CONFIG:
				TIBCOLog.debug("::INFO::", "Hive is HKEY_CURRENT_CONFIG",
						TIBCOWindowsRegCreateKeyWizardAction.class);
				hive = 2;
				break;
			case HKEY_USERS:
				TIBCOLog.debug("::INFO::", "Hive is HKEY_USERS",
						TIBCOWindowsRegCreateKeyWizardAction.class);
				hive = 5;
				break;
			case NOVALUE:
				TIBCOLog.debug("::WARNING::",
						"Invalid registry hive specified in wizard action.",
						TIBCOWindowsRegCreateKeyWizardAction.class);
				return;
			// Every constant already has a case. The default branch still lets the compiler see
			// hive as assigned on each path that reaches the try block.
			default:
				TIBCOLog.debug("::WARNING::",
						"Invalid registry hive specified in wizard action.",
						TIBCOWindowsRegCreateKeyWizardAction.class);
				return;
		}

		try {

			// A null or empty parent is rejected only for hive 4 and hive 5. Under the other three
			// hives, the key is created with that parent value.
			if ((regParentKey == null || regParentKey.length() == 0) &&
					(hive == 5 || hive == 4)) {
				TIBCOLog.debug("::WARNING::",
						"Can not create new parent registry keys directly under"
								+ " the HKEY_LOCAL_MACHINE root or HKEY_USERS root.",
						TIBCOWindowsRegCreateKeyWizardAction.class);
				return;
			} else {
				TIBCOInstaller.installerWin32RegistryService.createKey(hive, regParentKey, regKey);
			}

		} catch (ServiceException se) {
			TIBCOLog.debug("::ERROR::", se.getMessage(),
					TIBCOWindowsRegCreateKeyWizardAction.class);
			TIBCOLog.printStackTrace(se);
		}

	}

	/**
	 * NOVALUE stands for any hive string that does not name one of the five roots.
	 */
	private enum RegistryHives {
		HKEY_CLASSES_ROOT, HKEY_LOCAL_MACHINE, HKEY_CURRENT_USER, HKEY_CURRENT_CONFIG, HKEY_USERS, NOVALUE;

		private static RegistryHives toRegistryHive(String str) {
			try {
				// valueOf is case-sensitive, so "hkey_users" gives NOVALUE. A null property makes
				// valueOf throw, which the catch also turns into NOVALUE.
				return valueOf(str);
			} catch (Exception ex) {
				return NOVALUE;
			}
		}
	}

}
