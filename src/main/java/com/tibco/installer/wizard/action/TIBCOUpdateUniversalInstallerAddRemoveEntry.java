/*
 * Registers the uninstaller in the Windows Uninstall registry list, and does nothing on Unix
 * hosts. It creates a fixed subkey under HKEY_LOCAL_MACHINE and fills in the display name, the
 * uninstaller executable path and the installer version. It then deletes subkeys left by earlier
 * versions. All registry calls share one try block, so a ServiceException at any step skips the
 * remaining steps and is only logged.
 */
package com.tibco.installer.wizard.action;

import com.installshield.wizard.platform.win32.Win32RegistryService;
import com.installshield.wizard.service.ServiceException;
import com.tibco.installer.util.TIBCOInstaller;
import com.tibco.installer.util.TIBCOLog;
import com.tibco.installer.util.TIBCOUniversalInstallerAction;

import java.io.File;

public class TIBCOUpdateUniversalInstallerAddRemoveEntry extends TIBCOUniversalInstallerAction {

    public void run() {

        // Registry entries exist only on Windows, so Unix runs return before any registry call.
        if (TIBCOInstaller.isUnixPlatform) {
            return;
        }


        try {

            String uid = "tibco_universal_installer_320";

            String parentKey = "SOFTWARE\\Microsoft\\Windows\\CurrentVersion\\Uninstall\\";

            Win32RegistryService regserv = TIBCOInstaller.installerWin32RegistryService;

            // hive 4 is HKEY_LOCAL_MACHINE
            regserv.createKey(4, parentKey, uid);

            // From here on, parentKey is the full path of the new subkey, which the value writes
            // below need.
            parentKey = parentKey + uid;

            regserv.setStringValue(4, parentKey, "DisplayName", false, "TIBCO Universal Uninstaller v3.4");
            String uinstaller = TIBCOInstaller.tibcoHome + "\\tools\\universal_installer\\TIBCOUniversalInstaller.exe";
            // The existence check uses forward slashes, while the path stored in the registry uses
            // backslashes. If the 64-bit executable is present, it replaces the default one as the
            // uninstall command.
            File x86_64file = new File(TIBCOInstaller.tibcoHome + "/tools/universal_installer/TIBCOUniversalInstaller-x86-64.exe");
            if (x86_64file.exists()) {
                uinstaller = TIBCOInstaller.tibcoHome + "\\tools\\universal_installer\\TIBCOUniversalInstaller-x86-64.exe";
            }
            regserv.setStringValue(4, parentKey, "UninstallString", false, uinstaller);
            regserv.setStringValue(4, parentKey, "UninstallVersion", false, TIBCOInstaller.installerVersion);

            // remove old keys
            parentKey = "SOFTWARE\\Microsoft\\Windows\\CurrentVersion\\Uninstall\\";
            String[] subKeys = regserv.getSubkeyNames(4, parentKey);
            uid = "tibco_universal_installer-";
            String uid2 = "tibco_universal_installer_300";
            // The current key "tibco_universal_installer_320" matches neither prefix, because "_"
            // follows "installer" rather than "-" and the digits differ from "_300". The loop
            // therefore deletes only older entries and keeps the one just written.
            for (String aSubKey : subKeys) {
                if (aSubKey.startsWith(uid) || aSubKey.startsWith(uid2)) {
                    regserv.deleteKey(4, parentKey, aSubKey, false);
                }
            }

        } catch (ServiceException se) {
            TIBCOLog.debug("::ERROR::", "Exception updating add/remove entry: " + se.getMessage(), TIBCOUpdateUniversalInstallerAddRemoveEntry.class);
            TIBCOLog.printStackTrace(se);
        }
    }
}
