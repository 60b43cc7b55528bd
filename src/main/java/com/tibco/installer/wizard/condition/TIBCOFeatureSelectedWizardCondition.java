/*
 * Checks whether a feature in TIBCOInstaller.installFeatureObjects is selected, finding it by a
 * key built from its name and parent ID, and compares the selection with mustBeMet.
 */
package com.tibco.installer.wizard.condition;

import com.tibco.installer.util.TIBCOCondition;
import com.tibco.installer.util.TIBCOInstallFeatureObject;
import com.tibco.installer.util.TIBCOInstaller;
import com.tibco.installer.util.TIBCOLog;

public class TIBCOFeatureSelectedWizardCondition extends TIBCOCondition {

    public TIBCOFeatureSelectedWizardCondition() {
        props.setProperty("featureID","");
        props.setProperty("mustBeMet","true");
    }

    @Override
    public boolean isConditionMet() {

        setMustBeMet();
        String featureID = props.getProperty("featureID");
        TIBCOLog.debug("::INFO::", "featureID = " + featureID, TIBCOFeatureSelectedWizardCondition.class);
        TIBCOLog.debug("::INFO::", "mustBeMet = " + getMustBeMet(), TIBCOFeatureSelectedWizardCondition.class);

        for (TIBCOInstallFeatureObject featureObj : TIBCOInstaller.installFeatureObjects) {
            // For a feature named core whose parent ID is root, the key is "core_root". The first
            // feature with an equal key decides the result.
            String uuid = featureObj.getName()+"_"+featureObj.getParentID(); 

            if (uuid.equals(featureID)) {
                return (featureObj.getIsSelected() == getMustBeMet());
            }
        }

        // A featureID matching no feature fails the condition whatever mustBeMet says.
        return false;
    }

}
