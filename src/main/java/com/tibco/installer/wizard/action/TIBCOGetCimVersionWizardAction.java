/*
 * Reads a directory path from the "myVariable" property, normalizes it, and if it names an
 * existing directory, sorts it by its last path component. A name starting with "7." is stored in
 * TIBCO_CIM_7X_HOME. Any other name is stored in both TIBCO_CIM_HOME and TIBCO_CIM_8X_HOME. A path
 * that does not exist or is not a directory sets no variable. Exceptions are logged and not
 * rethrown.
 */
package com.tibco.installer.wizard.action;

import com.tibco.installer.util.TIBCODynamicSuiteProductObject;
import com.tibco.installer.util.TIBCOInstaller;
import com.tibco.installer.util.TIBCOLog;
import com.tibco.installer.util.TIBCOUniversalInstallerAction;
import com.tibco.installer.util.TIBCOUtils;

import java.io.File;

public class TIBCOGetCimVersionWizardAction extends TIBCOUniversalInstallerAction {

    private String myVariable;
    private TIBCODynamicSuiteProductObject assembly;

    public String getMyVariable() {
        return myVariable;
    }
    public void setMyVariable(String variable) {
        myVariable = variable;
    }

    public void run(TIBCODynamicSuiteProductObject dspo) {
        try{
            TIBCOLog.debug("::INFO::","calling run method", TIBCOGetCimVersionWizardAction.class);
            assembly = dspo;

            setMyVariable(props.getProperty("myVariable"));

            // The property value is treated as a file system path, not as the name of another
            // installer variable.
            File cimHome = new File(TIBCOUtils.normalizePath(getMyVariable()));

            TIBCOLog.debug("::INFO::","TIBCOGetCimVersion: MQ_HOME=" + cimHome.toString(), TIBCOGetCimVersionWizardAction.class);

            if ((cimHome != null) && (cimHome.exists()) && (cimHome.isDirectory())) {
                // getName returns only the last path component. For example, a directory ending in
                // "7.2" gives "7.2" and sets the 7X variable, while one ending in "8.0" sets the
                // other two.
                String verstr = cimHome.getName();
                if ((verstr != null) && (verstr.startsWith("7."))) {
                    TIBCOInstaller.setVariable("TIBCO_CIM_7X_HOME", cimHome.toString());
                    TIBCOLog.debug("::INFO::","TIBCOGetCimVersion: TIBCO_CIM_7X_HOME=" + cimHome.toString(), TIBCOGetCimVersionWizardAction.class);
                } else {
                    // Any other version is recorded as both the default and the 8.x CIM home
                    TIBCOInstaller.setVariable("TIBCO_CIM_HOME", cimHome.toString());
                    TIBCOInstaller.setVariable("TIBCO_CIM_8X_HOME", cimHome.toString());
                    TIBCOLog.debug("::INFO::","TIBCOGetCimVersion: TIBCO_CIM_HOME=" + cimHome.toString(), TIBCOGetCimVersionWizardAction.class);
                }
            }
        } catch (Exception e) {
            TIBCOLog.debug("::ERROR::","Exception encountered: " + e.getMessage(), TIBCOGetCimVersionWizardAction.class);
            TIBCOLog.printStackTrace(e);
        }
    }
}
