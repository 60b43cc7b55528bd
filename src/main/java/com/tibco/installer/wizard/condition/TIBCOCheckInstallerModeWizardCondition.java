/*
 * Passes when the installer's current mode, named gui, console or silent, equals the configured
 * mode ignoring case, or fails to equal it when mustBeMet is false.
 */
package com.tibco.installer.wizard.condition;

import com.tibco.installer.util.TIBCOCondition;
import com.tibco.installer.util.TIBCOInstaller;

public class TIBCOCheckInstallerModeWizardCondition extends TIBCOCondition {

    public TIBCOCheckInstallerModeWizardCondition() {
        props.setProperty("mode","");
        props.setProperty("mustBeMet","true");
    }

    @Override
    public boolean isConditionMet() {

        setMustBeMet();
        String installMode = "";
        // A mode outside the three constants leaves installMode empty, so it then matches only the
        // default empty mode property.
        switch (TIBCOInstaller.installerMode) {
            case TIBCOInstaller.GUI_MODE : installMode = "gui"; break;
            case TIBCOInstaller.CONSOLE_MODE : installMode = "console"; break;
            case TIBCOInstaller.SILENT_MODE : installMode = "silent"; break;
            default: break;
        }

        return (props.getProperty("mode").equalsIgnoreCase(installMode) == getMustBeMet());
    }

}
