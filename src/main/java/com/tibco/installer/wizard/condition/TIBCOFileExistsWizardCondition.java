/*
 * Passes when the configured filename names an existing file or directory according to
 * TIBCOFileUtilities, or, with mustBeMet false, when it names neither.
 */
package com.tibco.installer.wizard.condition;

import com.tibco.installer.util.TIBCOCondition;
import com.tibco.installer.util.TIBCOFileUtilities;

public class TIBCOFileExistsWizardCondition extends TIBCOCondition {

    public TIBCOFileExistsWizardCondition() {
        props.setProperty("filename","");
        props.setProperty("mustBeMet","true");
    }

    @Override
    public boolean isConditionMet() {
        setMustBeMet();
        return (TIBCOFileUtilities.fileOrDirectoryExists(props.getProperty("filename")) == getMustBeMet());
    }

}
