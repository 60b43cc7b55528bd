/*
 * Passes when the named value exists under the configured registry key and hive, as reported by
 * TIBCOInstaller.installerWin32RegistryService.valueExists, compared against mustBeMet. The hive
 * property is mapped through a private enum to the integer identifier the service takes. A Unix
 * platform, an unrecognised hive name or a ServiceException each end in false, even when mustBeMet
 * is false.
 */
package com.tibco.installer.wizard.condition;

import com.installshield.wizard.service.ServiceException;
import com.tibco.installer.util.TIBCOCondition;
import com.tibco.installer.util.TIBCOInstaller;
import com.tibco.installer.util.TIBCOLog;

public class TIBCOWindowsRegKeyValueExistsWizardCondition extends TIBCOCondition {

    private static final String ERROR_INVALID_HIVE_MESSAGE = "Invalid registry hive specified in wizard condition.";
    private static final String WARNING_WRONG_PLATFORM_USE_MESSAGE = "Windows Registry Condition called on unix platform. Condition will not pass.";

    /**
     * NOVALUE marks a hive name that valueOf rejected, not any registry hive.
     */
    private static enum RegistryHives {
        HKEY_CLASSES_ROOT, HKEY_LOCAL_MACHINE, HKEY_CURRENT_USER,
        HKEY_CURRENT_CONFIG, HKEY_USERS, NOVALUE;

        /**
         * Conversion is exact and case-sensitive. "HKEY_USERS" yields HKEY_USERS, while
         * "HKEY_Users", an empty string or null yields NOVALUE, because the exceptions from
         * valueOf are caught here.
         */
        private static RegistryHives toRegistryHive(String hiveName) {
            try {
                return RegistryHives.valueOf(hiveName);
            } catch (Exception ex) {
                return NOVALUE;
            }
        }
    }


    /**
     * All four properties default to empty. An empty hive converts to NOVALUE, so the condition
     * fails until a hive is configured.
     */
    public TIBCOWindowsRegKeyValueExistsWizardCondition() {
        props.setProperty("hive", "");
        props.setProperty("key", "");
        props.setProperty("value", "");
        props.setProperty("mustBeMet", "true");
    }

    @Override
    public boolean isConditionMet() {
        // The platform test comes first, so no registry call is attempted on Unix and mustBeMet is
        // never read there.
        if (TIBCOInstaller.getIsUnixPlatform()) {
            TIBCOLog.debug("::WARNING::", WARNING_WRONG_PLATFORM_USE_MESSAGE, TIBCOWindowsRegKeyValueExistsWizardCondition.class);
            return false;
        }

        setMustBeMet();
        String regHive = props.getProperty("hive");
        String regKey = props.getProperty("key");
        String regValue = props.getProperty("value");

        // hive identifiers expected by the registry service
        int hive;
        // HKEY_CLASSES_ROOT maps to 1 and HKEY_USERS to 5. These numbers match those used in
        // TIBCOWindowsRegKeyExistsWizardCondition.
        switch (RegistryHives.toRegistryHive(regHive)) {
            case HKEY_CLASSES_ROOT:
                TIBCOLog.debug("::INFO::", "Hive is HKEY_CLASSES_ROOT", TIBCOWindowsRegKeyValueExistsWizardCondition.class);
                hive = 1;
                break;
            case HKEY_LOCAL_MACHINE:
                TIBCOLog.debug("::INFO::", "Hive is HKEY_LOCAL_MACHINE", TIBCOWindowsRegKeyValueExistsWizardCondition.class);
                hive = 4;
                break;
            case HKEY_CURRENT_USER:
                TIBCOLog.debug("::INFO::", "Hive is HKEY_CURRENT_USER", TIBCOWindowsRegKeyValueExistsWizardCondition.class);
                hive = 3;
                break;
            case HKEY_CURRENT_CONFIG:
                TIBCOLog.debug("::INFO::", "Hive is HKEY_CURRENT_CONFIG", TIBCOWindowsRegKeyValueExistsWizardCondition.class);
                hive = 2;
                break;
            case HKEY_USERS:
                TIBCOLog.debug("::INFO::", "Hive is HKEY_USERS", TIBCOWindowsRegKeyValueExistsWizardCondition.class);
                hive = 5;
                break;
            case NOVALUE:
                TIBCOLog.debug("::WARNING::", ERROR_INVALID_HIVE_MESSAGE, TIBCOWindowsRegKeyValueExistsWizardCondition.class);
                return false;
            // Unreachable for the six constants, but needed so that hive is definitely assigned
            // when the switch ends.
            default:
                TIBCOLog.debug("::WARNING::", ERROR_INVALID_HIVE_MESSAGE, TIBCOWindowsRegKeyValueExistsWizardCondition.class);
                return false;
        }

        try {
            // The key and value names are passed exactly as configured, so an empty value name
            // reaches the service unchanged.
            return (TIBCOInstaller.installerWin32RegistryService.valueExists(hive, regKey, regValue) == getMustBeMet());
        } catch (ServiceException se) {
            TIBCOLog.debug("::ERROR::", se.getMessage(), TIBCOWindowsRegKeyValueExistsWizardCondition.class);
            TIBCOLog.printStackTrace(se);
        }

        return false;
    }
}
