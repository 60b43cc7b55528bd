/*
 * Passes on a Unix platform when the installer runs as root, or when it does not and mustBeMet is
 * false.
 */
package com.tibco.installer.wizard.condition;

import com.tibco.installer.util.TIBCOCondition;
import com.tibco.installer.util.TIBCOInstaller;
import com.tibco.installer.util.TIBCOLog;

public class TIBCOCheckUnixRootUserWizardCondition extends TIBCOCondition {

    public TIBCOCheckUnixRootUserWizardCondition() {
        props.setProperty("mustBeMet","true");
    }

    @Override
    public boolean isConditionMet() {

        // Off Unix the condition fails before mustBeMet is read, so even an inverted condition
        // never passes there.
        if (!TIBCOInstaller.getIsUnixPlatform()) return false;

        setMustBeMet();
        TIBCOLog.debug("::INFO::", "mustBeMet = " + getMustBeMet(), TIBCOCheckUnixRootUserWizardCondition.class);
        return (TIBCOInstaller.isRootUser == getMustBeMet());
    }

}
