/*
 * Decides a wizard condition by building a dependency description from the configured properties
 * and asking TIBCOCheckUIDExists whether it is satisfied. The result is that answer compared with
 * the mustBeMet flag, so a false flag inverts the test.
 */
package com.tibco.installer.wizard.condition;

import com.tibco.installer.util.TIBCOCheckUIDExists;
import com.tibco.installer.util.TIBCOCondition;
import com.tibco.installer.util.TIBCODependencyObject;

public class TIBCOCheckDependencyWizardCondition extends TIBCOCondition {

    public TIBCOCheckDependencyWizardCondition() {
        props.setProperty("uid", "");
        props.setProperty("type", "");
        props.setProperty("version", "");
        props.setProperty("mustBeInstalled", "true");
        props.setProperty("mustBeMet","true");
    }

    @Override
    public boolean isConditionMet() {

        setMustBeMet();
        TIBCODependencyObject depObj = new TIBCODependencyObject();
        depObj.setDependencyType(props.getProperty("type"));
        depObj.setUuid(props.getProperty("uid"));
        depObj.setRequiredVersion(props.getProperty("version"));
        depObj.setMustBeInstalled(props.getProperty("mustBeInstalled"));
        // vpduid gets no default in the constructor, so it is passed on only when a configuration
        // supplied it.
        if (props.getProperty("vpduid")!=null)
            depObj.setVpdUID(props.getProperty("vpduid"));
		return (TIBCOCheckUIDExists.checkUIDExists(depObj) == getMustBeMet());
    }

}
