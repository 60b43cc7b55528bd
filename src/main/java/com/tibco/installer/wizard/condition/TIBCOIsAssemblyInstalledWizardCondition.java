/*
 * Asks TIBCOCheckUIDExists whether the assembly with the configured assemblyID and version is
 * installed, and passes when that answer equals mustBeMet.
 */
package com.tibco.installer.wizard.condition;

import com.tibco.installer.util.TIBCOCheckUIDExists;
import com.tibco.installer.util.TIBCOCondition;
import com.tibco.installer.util.TIBCOLog;

public class TIBCOIsAssemblyInstalledWizardCondition extends TIBCOCondition {

    public TIBCOIsAssemblyInstalledWizardCondition() {
        props.setProperty("assemblyID", "");
        props.setProperty("version","");
    }

    @Override
    public boolean isConditionMet() {

        setMustBeMet();
        String assemblyID = props.getProperty("assemblyID");
        String version = props.getProperty("version");
        TIBCOLog.debug("::INFO::", "assemblyID = " + assemblyID, TIBCOIsAssemblyInstalledWizardCondition.class);
        TIBCOLog.debug("::INFO::", "version = " + version, TIBCOIsAssemblyInstalledWizardCondition.class);
        TIBCOLog.debug("::INFO::", "mustBeMet = " + getMustBeMet(), TIBCOIsAssemblyInstalledWizardCondition.class);
        // Both properties default to empty strings. They are logged before the lookup so a failing
        // check can be traced back to its inputs.
        return (TIBCOCheckUIDExists.checkUIDExists(assemblyID, version) == getMustBeMet());
    }

}
