/*
 * Checks the installer's profile list against the one or more profile IDs that
 * TIBCOStringUtilities splits out of profileID. It passes as soon as one matching profile's
 * selection state equals mustBeMet.
 */
package com.tibco.installer.wizard.condition;

import com.tibco.installer.util.TIBCOCondition;
import com.tibco.installer.util.TIBCOInstaller;
import com.tibco.installer.util.TIBCOLog;
import com.tibco.installer.util.TIBCOPersonaObject;
import com.tibco.installer.util.TIBCOStringUtilities;

public class TIBCOProfileSelectedWizardCondition extends TIBCOCondition {

    public TIBCOProfileSelectedWizardCondition() {
        props.setProperty("profileID","");
        props.setProperty("mustBeMet","true");
    }

    @Override
    public boolean isConditionMet() {

        setMustBeMet();
        String profileID = props.getProperty("profileID");
        TIBCOLog.debug("::INFO::", "profileID = " + profileID, TIBCOProfileSelectedWizardCondition.class);
        TIBCOLog.debug("::INFO::", "mustBeMet = " + getMustBeMet(), TIBCOProfileSelectedWizardCondition.class);

        String [] profileList = TIBCOStringUtilities.split(profileID);
        boolean isConditionMet = false;

        for (String profile : profileList) {
            for (TIBCOPersonaObject persObj : TIBCOInstaller.installProfileList) {
                // isConditionMet changes only on a UID match, and any true result returns at once.
                // So with two IDs where only the second profile is selected and mustBeMet is true,
                // the first gives false and the loop passes at the second.
                if (persObj.getUid().equals(profile)) isConditionMet = (persObj.getIsSelected() == getMustBeMet());

                if (isConditionMet) return true;
            }
        }

        // Reached when no listed ID matched with the required selection state, including when no
        // ID matched any profile.
        return false;
    }

}
