/*
 * Writes one Windows registry value described by the action's hive, key, valueName, value and type
 * properties. run skips Unix platforms and maps the hive name to the registry service's integer
 * hive code with the same table as the get action. It then picks the setter from the type name and
 * converts the value string to that type's form. An unknown hive or type logs a warning and writes
 * nothing. Registry service failures are logged and swallowed, while a value that cannot be
 * converted, such as non-numeric text for REG_DWORD, is not caught here.
 */
package com.tibco.installer.wizard.action;

import com.installshield.wizard.service.ServiceException;
import com.tibco.installer.util.TIBCODynamicSuiteProductObject;
import com.tibco.installer.util.TIBCOInstaller;
import com.tibco.installer.util.TIBCOLog;
import com.tibco.installer.util.TIBCOStringUtilities;
import com.tibco.installer.util.TIBCOUniversalInstallerAction;

public class TIBCOWindowsRegSetKeyValueWizardAction extends
        TIBCOUniversalInstallerAction {
    private static enum RegistryHives {
        HKEY_CLASSES_ROOT, HKEY_LOCAL_MACHINE, HKEY_CURRENT_USER, HKEY_CURRENT_CONFIG, HKEY_USERS, NOVALUE;

        private static RegistryHives toRegistryHive(String name) {
            try {
                return valueOf(name);
            } catch (Exception ex) {
                return NOVALUE;
            }
        }
    }

    /**
     * Type names accepted in the type property, matched exactly like the hive names; NOVALUE
     * stands for anything else, including a missing property.
     */
    private static enum ValueTypes {
        REG_SZ, REG_MULTI_SZ, REG_EXPAND_SZ, REG_DWORD, REG_BINARY, NOVALUE;

        /**
         * Case-sensitive: "REG_SZ" matches, but "reg_sz" or null both become NOVALUE through the
         * caught exception.
         */
        private static ValueTypes toValueType(String name) {
            try {
                return valueOf(name);
            } catch (Exception e) {
                return NOVALUE;
            }
        }
    }

    /**
     * Every property is read and logged up front, but the value is only converted once the hive
     * and type are known, so nothing is written when either is invalid.
     */
    public void run(TIBCODynamicSuiteProductObject dspo) {

        // Returns on Unix before any property is read or any registry call is made.
        if (TIBCOInstaller.getIsUnixPlatform()) {
            return;
        }
        TIBCOLog.debug("::INFO::", "calling run method",
                TIBCOWindowsRegSetKeyValueWizardAction.class);

        String regHive = props.getProperty("hive");
        TIBCOLog.debug("::INFO::", "regHive = " + regHive,
                TIBCOWindowsRegSetKeyValueWizardAction.class);
        String regKey = props.getProperty("key");
        TIBCOLog.debug("::INFO::", "regKey = " + regKey,
                TIBCOWindowsRegSetKeyValueWizardAction.class);
        String regValueName = props.getProperty("valueName");
        TIBCOLog.debug(
                "::INFO::", "regValueName = " + regValueName,
                TIBCOWindowsRegSetKeyValueWizardAction.class);
        String regValue = props.getProperty("value");
        TIBCOLog.debug("::INFO::", "regValue = " + regValue,
                TIBCOWindowsRegSetKeyValueWizardAction.class);
        String regValueType = props.getProperty("type");
        TIBCOLog.debug(
                "::INFO::", "regValueType = " + regValueType,
                TIBCOWindowsRegSetKeyValueWizardAction.class);

        int hive;

        // Same name-to-code table as the get action, e.g. HKEY_CURRENT_USER becomes 3; keeping
        // both in step means both actions address the same hive for a given name.
        switch (RegistryHives.toRegistryHive(regHive)) {
            case HKEY_CLASSES_ROOT: {
                TIBCOLog.debug("::INFO::",
                        "Hive is HKEY_CLASSES_ROOT",
                        TIBCOWindowsRegSetKeyValueWizardAction.class);
                hive = 1;
                break;
            }
            case HKEY_LOCAL_MACHINE: {
                TIBCOLog.debug("::INFO::",
                        "Hive is HKEY_LOCAL_MACHINE",
                        TIBCOWindowsRegSetKeyValueWizardAction.class);
                hive = 4;
                break;
            }
            case HKEY_CURRENT_USER: {
                TIBCOLog.debug("::INFO::",
                        "Hive is HKEY_CURRENT_USER",
                        TIBCOWindowsRegSetKeyValueWizardAction.class);
                hive = 3;
                break;
            }
            case HKEY_CURRENT_CONFIG: {
                TIBCOLog.debug("::INFO::",
                        "Hive is HKEY_CURRENT_CONFIG",
                        TIBCOWindowsRegSetKeyValueWizardAction.class);
                hive = 2;
                break;
            }
            case HKEY_USERS: {
                TIBCOLog.debug("::INFO::", "Hive is HKEY_USERS",
                        TIBCOWindowsRegSetKeyValueWizardAction.class);
                hive = 5;
                break;
            }
            case NOVALUE: {
                TIBCOLog.debug("::WARNING::",
                        "Invalid registry hive specified in wizard action.",
                        TIBCOWindowsRegSetKeyValueWizardAction.class);
                return;
            }
            default: {
                TIBCOLog.debug("::WARNING::",
                        "Invalid registry hive specified in wizard action.",
                        TIBCOWindowsRegSetKeyValueWizardAction.class);
                return;
            }
        }
        try {

            // Each case converts the raw value string and hands it to one setter; the conversion
            // runs inside the try, but only ServiceException is caught.
            switch (ValueTypes.toValueType(regValueType)) {
                // REG_SZ and REG_EXPAND_SZ share setStringValue and differ only in the boolean
                // flag, false here and true below.
                case REG_SZ: {
                    TIBCOInstaller.installerWin32RegistryService
                            .setStringValue(hive, regKey, regValueName, false,
                                    regValue);
                    break;
                }
                case REG_EXPAND_SZ: {
                    TIBCOInstaller.installerWin32RegistryService
                            .setStringValue(hive, regKey, regValueName, true,
                                    regValue);

                    break;
                }
                // A multi-string is given as one comma-separated string and split into the array
                // the setter takes, matching the comma join the get action uses when it reads this
                // type back.
                case REG_MULTI_SZ: {
                    String[] multiSZValue = TIBCOStringUtilities.split(
                            regValue, ",");
                    TIBCOInstaller.installerWin32RegistryService
                            .setMultiStringValue(hive, regKey, regValueName,
                                    multiSZValue);
                    break;
                }
                case REG_BINARY: {
                    // The value's characters are written as the bytes from String.getBytes in the
                    // platform default charset, not parsed as hex; a missing value property raises
                    // a NullPointerException here, which the ServiceException handler does not
                    // catch.
                    byte[] binaryValue = regValue.getBytes();
                    TIBCOInstaller.installerWin32RegistryService
                            .setBinaryValue(hive, regKey, regValueName,
                                    binaryValue);
                    break;
                }
                case REG_DWORD: {
                    // Integer.valueOf accepts signed decimal text only, so "42" writes 42 and "-1"
                    // writes 0xFFFFFFFF, while "0x10" or anything above 2147483647 throws
                    // NumberFormatException, which escapes run.
                    TIBCOInstaller.installerWin32RegistryService.set32BitValue(
                            hive, regKey, regValueName,
                            Integer.valueOf(regValue).intValue());
                    break;
                }
                // An unknown type returns with only a warning, so no registry write is attempted.
                case NOVALUE: {
                    TIBCOLog.debug("::WARNING::",
                            "Invalid registry value specified in wizard action.",
                            TIBCOWindowsRegSetKeyValueWizardAction.class);
                    return;
                }
                default: {
                    TIBCOLog.debug("::WARNING::",
                            "Invalid registry value specified in wizard action.",
                            TIBCOWindowsRegSetKeyValueWizardAction.class);
                    return;
                }
            }

        } catch (ServiceException se) {
            // Registry failures are logged with their stack trace and run returns normally, so a
            // failed write is not reported to the caller.
            TIBCOLog.debug("::ERROR::", se.getMessage(),
                    TIBCOWindowsRegSetKeyValueWizardAction.class);
            TIBCOLog.printStackTrace(se);
        }

    }
}
