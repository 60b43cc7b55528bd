/*
 * Passes when the configured variable value starts with "$", such as "$HOME", or, with mustBeMet
 * false, when it does not.
 */
package com.tibco.installer.wizard.condition;

import com.tibco.installer.util.TIBCOCondition;

public class TIBCOIsVariableSetWizardCondition extends TIBCOCondition {

    public TIBCOIsVariableSetWizardCondition() {
        props.setProperty("variable","");
        props.setProperty("mustBeMet","true");
    }

    @Override
    public boolean isConditionMet() {
        setMustBeMet();
        return (props.getProperty("variable").startsWith("$") == getMustBeMet());
    }

}
