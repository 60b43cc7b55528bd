/*
 * Passes when a Windows registry key exists under the configured hive, as tested through
 * TIBCOInstaller.installerWin32RegistryService, with the answer compared against mustBeMet. The
 * hive name is turned into an enum constant and then into the integer the registry service takes.
 * A Unix platform, an unknown hive or a service failure each make the condition fail, whatever
 * mustBeMet is.
 */
package com.tibco.installer.wizard.condition;

import com.installshield.wizard.service.ServiceException;
import com.tibco.installer.util.TIBCOCondition;
import com.tibco.installer.util.TIBCOInstaller;
import com.tibco.installer.util.TIBCOLog;

public class TIBCOWindowsRegKeyExistsWizardCondition extends TIBCOCondition {

    private static final String ERROR_INVALID_HIVE_MESSAGE = "Invalid registry hive specified in wizard condition.";
    private static final String WARNING_WRONG_PLATFORM_USE_MESSAGE = "Windows Registry Condition called on unix platform. Condition will not pass.";

    /**
     * NOVALUE is not a real hive. It stands for any hive name that could not be converted.
     */
    private static enum RegistryHives {
        HKEY_CLASSES_ROOT, HKEY_LOCAL_MACHINE, HKEY_CURRENT_USER,
        HKEY_CURRENT_CONFIG, HKEY_USERS, NOVALUE;

        /**
         * valueOf requires the exact constant name, so "HKEY_LOCAL_MACHINE" converts but
         * "hkey_local_machine" does not. The resulting IllegalArgumentException, or a
         * NullPointerException for a null name, is caught and turned into NOVALUE.
         */
        private static RegistryHives toRegistryHive(String hiveName) {
            try {
                return RegistryHives.valueOf(hiveName);
            } catch (Exception ex) {
                return NOVALUE;
            }
        }
    }

    public TIBCOWindowsRegKeyExistsWizardCondition() {
        props.setProperty("hive","");
        props.setProperty("key","");
        props.setProperty("mustBeMet","true");
    }

    @Override
    public boolean isConditionMet() {

        // Checked before setMustBeMet, so the registry service is never called on a Unix platform.
        if (TIBCOInstaller.getIsUnixPlatform()) {
            TIBCOLog.debug("::WARNING::", WARNING_WRONG_PLATFORM_USE_MESSAGE, TIBCOWindowsRegKeyExistsWizardCondition.class);
            return false;
        }

        setMustBeMet();

        String regHive = props.getProperty("hive");
        String regKey = props.getProperty("key");

        // hive identifiers expected by the registry service
        int hive;
        // For example, a hive of HKEY_LOCAL_MACHINE becomes 4 and HKEY_CURRENT_CONFIG becomes 2
        // before the lookup.
        switch (RegistryHives.toRegistryHive(regHive)) {
            case HKEY_CLASSES_ROOT:
                TIBCOLog.debug("::INFO::", "Hive is HKEY_CLASSES_ROOT", TIBCOWindowsRegKeyExistsWizardCondition.class);
                hive = 1;
                break;
            case HKEY_LOCAL_MACHINE:
                TIBCOLog.debug("::INFO::", "Hive is HKEY_LOCAL_MACHINE", TIBCOWindowsRegKeyExistsWizardCondition.class);
                hive = 4;
                break;
            case HKEY_CURRENT_USER:
                TIBCOLog.debug("::INFO::", "Hive is HKEY_CURRENT_USER", TIBCOWindowsRegKeyExistsWizardCondition.class);
                hive = 3;
                break;
            case HKEY_CURRENT_CONFIG:
                TIBCOLog.debug("::INFO::", "Hive is HKEY_CURRENT_CONFIG", TIBCOWindowsRegKeyExistsWizardCondition.class);
                hive = 2;
                break;
            case HKEY_USERS:
                TIBCOLog.debug("::INFO::", "Hive is HKEY_USERS", TIBCOWindowsRegKeyExistsWizardCondition.class);
                hive = 5;
                break;
            case NOVALUE:
                TIBCOLog.debug("::WARNING::", ERROR_INVALID_HIVE_MESSAGE, TIBCOWindowsRegKeyExistsWizardCondition.class);
                return false;
            // All six constants are handled above; the default branch still returns so that hive
            // is definitely assigned for the compiler.
            default:
                TIBCOLog.debug("::WARNING::", ERROR_INVALID_HIVE_MESSAGE, TIBCOWindowsRegKeyExistsWizardCondition.class);
                return false;
        }

        try {
            return (TIBCOInstaller.installerWin32RegistryService.keyExists(hive, regKey) == getMustBeMet());
        } catch (ServiceException se) {
            TIBCOLog.debug("::ERROR::", se.getMessage(), TIBCOWindowsRegKeyExistsWizardCondition.class);
            TIBCOLog.printStackTrace(se);
        }

        return false;
    }

}
