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
        // 0 = GUI, 1 = console, 2 = silent
        switch (TIBCOInstaller.installerMode) {
            case 0 : installMode = "gui"; break;
            case 1 : installMode = "console"; break;
            case 2 : installMode = "silent"; break;
            // Any other mode leaves installMode empty. Then only an empty "mode" property matches,
            // and the empty default does exactly that.
            default: break;
        }

        // The mode comparison ignores case. mustBeMet false turns this into a "not this mode"
        // test.
        return (props.getProperty("mode").equalsIgnoreCase(installMode) == getMustBeMet());
    }

}
