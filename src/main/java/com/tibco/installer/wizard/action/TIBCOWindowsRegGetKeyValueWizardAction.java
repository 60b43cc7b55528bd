/*
 * Reads one Windows registry value named by the action's hive, key and valueName properties and
 * stores its text form in the installer variable named by variableToSet. run first skips Unix
 * platforms. It then maps the hive name to the integer hive code the registry service takes,
 * checks that the value exists, asks for its type and reads it with the matching getter. String,
 * expandable string, multi-string and 32-bit values are turned into a string; any other type, a
 * missing value or an unknown hive leaves the variable untouched. Registry service failures are
 * logged, not thrown.
 */
package com.tibco.installer.wizard.action;

import com.installshield.wizard.service.ServiceException;
import com.tibco.installer.util.TIBCODynamicSuiteProductObject;
import com.tibco.installer.util.TIBCOInstaller;
import com.tibco.installer.util.TIBCOLog;
import com.tibco.installer.util.TIBCOStringUtilities;
import com.tibco.installer.util.TIBCOUniversalInstallerAction;

public class TIBCOWindowsRegGetKeyValueWizardAction extends
        TIBCOUniversalInstallerAction {
    /**
     * Names accepted in the hive property; NOVALUE is the fallback for anything that does not
     * match a constant exactly.
     */
    private static enum RegistryHives {
        HKEY_CLASSES_ROOT, HKEY_LOCAL_MACHINE, HKEY_CURRENT_USER, HKEY_CURRENT_CONFIG, HKEY_USERS, NOVALUE;

        /**
         * valueOf is case-sensitive and throws on null or unknown names, and catching every
         * exception turns those into NOVALUE, so "HKEY_LOCAL_MACHINE" maps to its constant while
         * "hkey_local_machine", "HKLM" or a missing property all map to NOVALUE.
         */
        private static RegistryHives toRegistryHive(String name) {
            try {
                return valueOf(name);
            } catch (Exception ex) {
                return NOVALUE;
            }
        }
    }

    /**
     * The dspo argument is not read; all input comes from the action's props, and the only output
     * is the installer variable set through TIBCOInstaller.setVariable.
     */
    public void run(TIBCODynamicSuiteProductObject dspo) {

        // On Unix the action returns before reading any property or touching the variable.
        if (TIBCOInstaller.getIsUnixPlatform()) {
            return;
        }
        TIBCOLog.debug("::INFO::", "calling run method",
                TIBCOWindowsRegGetKeyValueWizardAction.class);

        String regHive = props.getProperty("hive");
        TIBCOLog.debug("::INFO::", "regHive = " + regHive,
                TIBCOWindowsRegGetKeyValueWizardAction.class);
        String regKey = props.getProperty("key");
        TIBCOLog.debug("::INFO::", "regKey = " + regKey,
                TIBCOWindowsRegGetKeyValueWizardAction.class);
        String regValueName = props.getProperty("valueName");
        TIBCOLog.debug(
                "::INFO::", "regValueName = " + regValueName,
                TIBCOWindowsRegGetKeyValueWizardAction.class);
        String variableToSet = props.getProperty("variableToSet");
        TIBCOLog.debug("::INFO::", "variableToSet = "
                + variableToSet, TIBCOWindowsRegGetKeyValueWizardAction.class);

        // Integer hive code passed to every registry service call below; each case that does not
        // return assigns it, which is what lets it be used after the switch.
        int hive;

        // The codes come only from this switch and must match the numbering the registry service
        // expects; the set action uses the same table, e.g. HKEY_LOCAL_MACHINE becomes 4 in both.
        switch (RegistryHives.toRegistryHive(regHive)) {
            case HKEY_CLASSES_ROOT: {
                TIBCOLog.debug("::INFO::",
                        "Hive is HKEY_CLASSES_ROOT",
                        TIBCOWindowsRegGetKeyValueWizardAction.class);
                hive = 1;
                break;
            }
            case HKEY_LOCAL_MACHINE: {
                TIBCOLog.debug("::INFO::",
                        "Hive is HKEY_LOCAL_MACHINE",
                        TIBCOWindowsRegGetKeyValueWizardAction.class);
                hive = 4;
                break;
            }
            case HKEY_CURRENT_USER: {
                TIBCOLog.debug("::INFO::",
                        "Hive is HKEY_CURRENT_USER",
                        TIBCOWindowsRegGetKeyValueWizardAction.class);
                hive = 3;
                break;
            }
            case HKEY_CURRENT_CONFIG: {
                TIBCOLog.debug("::INFO::",
                        "Hive is HKEY_CURRENT_CONFIG",
                        TIBCOWindowsRegGetKeyValueWizardAction.class);
                hive = 2;
                break;
            }
            case HKEY_USERS: {
                TIBCOLog.debug("::INFO::", "Hive is HKEY_USERS",
                        TIBCOWindowsRegGetKeyValueWizardAction.class);
                hive = 5;
                break;
            }
            // An unrecognised hive aborts before any registry call, with only a warning in the
            // log.
            case NOVALUE: {
                TIBCOLog.debug("::WARNING::",
                        "Invalid registry hive specified in wizard action.",
                        TIBCOWindowsRegGetKeyValueWizardAction.class);
                return;
            }
            default: {
                TIBCOLog.debug("::WARNING::",
                        "Invalid registry hive specified in wizard action.",
                        TIBCOWindowsRegGetKeyValueWizardAction.class);
                return;
            }
        }
        try {
            // Checking existence first means a missing value returns quietly with the variable
            // left as it was, before any getter is called.
            if (!TIBCOInstaller.installerWin32RegistryService.valueExists(
                    hive, regKey, regValueName)) {
                TIBCOLog.debug("::WARNING::",
                        "Registry value does not exist.",
                        TIBCOWindowsRegGetKeyValueWizardAction.class);
                return;
            }
            // The type decides which getter is used; only the four types tested below are
            // converted, and any other code falls to the else branch, which logs and returns
            // without setting the variable.
            int valueType = 0;
            valueType = TIBCOInstaller.installerWin32RegistryService
                    .getValueType(hive, regKey, regValueName);
            // 1 = REG_SZ, 7 = REG_MULTI_SZ, 2 = REG_EXPAND_SZ, 4 = REG_DWORD
            if (valueType == 1
                    || valueType == 7
                    || valueType == 2
                    || valueType == 4) {
                String tempString = "";
                int tempNum = 0;
                switch (valueType) {
                    // Plain and expandable strings are read through the same getter with the same
                    // flag and stored unchanged.
                    case 1: { // REG_SZ
                        tempString = TIBCOInstaller.installerWin32RegistryService
                                .getStringValue(hive, regKey, regValueName,
                                        true);
                        TIBCOLog.debug("::INFO::",
                                "value for key: " + regKey + " = "
                                + tempString,
                                TIBCOWindowsRegGetKeyValueWizardAction.class);
                        TIBCOInstaller.setVariable(variableToSet, tempString);
                        break;

                    }
                    case 2: { // REG_EXPAND_SZ
                        tempString = TIBCOInstaller.installerWin32RegistryService
                                .getStringValue(hive, regKey, regValueName,
                                        true);
                        TIBCOLog.debug("::INFO::",
                                "value for key: " + regKey + " = "
                                + tempString,
                                TIBCOWindowsRegGetKeyValueWizardAction.class);
                        TIBCOInstaller.setVariable(variableToSet, tempString);
                        break;
                    }
                    // A multi-string comes back as an array and is flattened with a comma
                    // separator into a single variable value; the set action splits its value on
                    // the same separator for this type.
                    case 7: { // REG_MULTI_SZ
                        String[] tempStringArray = TIBCOInstaller.installerWin32RegistryService
                                .getMultiStringValue(hive, regKey, regValueName);
                        tempString = TIBCOStringUtilities.arrayToString(
                                tempStringArray, ",");
                        TIBCOLog.debug("::INFO::",
                                "value for key: " + regKey + " = "
                                + tempString,
                                TIBCOWindowsRegGetKeyValueWizardAction.class);
                        TIBCOInstaller.setVariable(variableToSet, tempString);
                        break;
                    }
                    // The 32-bit value is held in a Java int and turned into signed decimal text
                    // by String.valueOf, so a stored 0xFFFFFFFF becomes "-1" and 0x10 becomes
                    // "16".
                    case 4: { // REG_DWORD
                        tempNum = TIBCOInstaller.installerWin32RegistryService
                                .get32BitValue(hive, regKey, regValueName);
                        tempString = String.valueOf(tempNum);
                        tempString = tempString.trim();
                        TIBCOLog.debug("::INFO::",
                                "value for key: " + regKey + " = "
                                + tempString,
                                TIBCOWindowsRegGetKeyValueWizardAction.class);
                        TIBCOInstaller.setVariable(variableToSet, tempString);
                        // Reads the variable back only to log what the installer now holds for it.
                        String test = TIBCOInstaller
                                .getVariable(variableToSet);
                        TIBCOLog.debug("::INFO::",
                                "value for variable: " + variableToSet
                                + " = " + test,
                                TIBCOWindowsRegGetKeyValueWizardAction.class);
                        break;
                    }
                    default: {
                        break;
                    }
                }
            } else {
                TIBCOLog.debug(
                        "WARNING::Registry value return type (non String) is currently not supported.",
                        TIBCOWindowsRegGetKeyValueWizardAction.class);
                return;
            }
        } catch (ServiceException se) {
            // Service failures from any of the registry calls end here: the message and stack
            // trace are logged and run returns normally, so a failed read leaves the variable
            // unchanged.
            TIBCOLog.debug("::ERROR::", se.getMessage(),
                    TIBCOWindowsRegGetKeyValueWizardAction.class);
            TIBCOLog.printStackTrace(se);
        }
    }
}
