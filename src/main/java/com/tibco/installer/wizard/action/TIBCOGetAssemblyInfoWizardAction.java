/*
 * Copies one fact about the given unit into an installer variable. Both the variable name and the
 * kind of fact are read from props on every run. An infoType of 1 stores the unit's install
 * location, 2 stores its version, and any other number logs a warning and sets nothing.
 */
package com.tibco.installer.wizard.action;

import com.tibco.installer.util.TIBCODynamicSuiteProductObject;
import com.tibco.installer.util.TIBCOInstaller;
import com.tibco.installer.util.TIBCOLog;
import com.tibco.installer.util.TIBCOUniversalInstallerAction;

public class TIBCOGetAssemblyInfoWizardAction extends
		TIBCOUniversalInstallerAction {

	
	/**
	 * These values must match the numeric infoType strings supplied in props.
	 */
	private static final int INSTALL_LOCATION = 1;
	private static final int ASSEMBLY_VERSION = 2;
	
	
	private int infoType;
	private String variableToSet;
	

    public String getVariableToSet() {
        return variableToSet;
    }
    public void setVariableToSet(String variable) {
        variableToSet = variable;
    }
    
    public int getInfoType() {
        return infoType;
    }
    public void setInfoType(String value) {
        // Integer.parseInt throws NumberFormatException for a missing (null) or non-numeric value,
        // and run does not catch it.
        infoType = Integer.parseInt(value);
    }
    
    public void run(TIBCODynamicSuiteProductObject dspo) {
    
    	TIBCOLog.debug("::INFO::", "calling run method", TIBCOGetAssemblyInfoWizardAction.class);
    	// Both settings are re-read from props on each run, replacing any values set earlier.
    	setVariableToSet(props.getProperty("variableToSet"));
    	TIBCOLog.debug("::INFO::", "variableToSet = " + getVariableToSet(), TIBCOGetAssemblyInfoWizardAction.class);
    	
    	setInfoType(props.getProperty("infoType"));
    	TIBCOLog.debug("::INFO::", "infoType = " + getInfoType(), TIBCOGetAssemblyInfoWizardAction.class);
    	switch (getInfoType()) {
			case INSTALL_LOCATION:
				TIBCOLog.debug("::INFO::", "setting: " + getVariableToSet() + " to: " + dspo.getInstallLocation(), TIBCOGetAssemblyInfoWizardAction.class);
				TIBCOInstaller.setVariable(getVariableToSet(), dspo.getInstallLocation());
				break;
			case ASSEMBLY_VERSION:
				TIBCOLog.debug("::INFO::", "setting: " + getVariableToSet() + " to: " + dspo.getVersion(), TIBCOGetAssemblyInfoWizardAction.class);
				TIBCOInstaller.setVariable(getVariableToSet(), dspo.getVersion());
				break;
			default:
				TIBCOLog.debug("::WARNING::", "unsupported infoType setting", TIBCOGetAssemblyInfoWizardAction.class);
				TIBCOLog.debug("::WARNING::", "variable: " + getVariableToSet() + " will not be set.", TIBCOGetAssemblyInfoWizardAction.class);
				break;
    	
    	}
    	
    }
}
