package com.tibco.installer.wizard.action;

import com.tibco.installer.util.TIBCODynamicSuiteProductObject;
import com.tibco.installer.util.TIBCOInstaller;
import com.tibco.installer.util.TIBCOLog;
import com.tibco.installer.util.TIBCOUniversalInstallerAction;

/**
 * Parametrized variable application to the Universal installer environment.
 */
public class TIBCOSetVariableWizardAction extends TIBCOUniversalInstallerAction
{
	/**
	 * Run the action to set a variable.
	 */
	public void run() 
	{
		// The assembly argument is not read, so null is passed.
		run(null);
	}
	
	/**
	 * Run the action to set a variable.
	 * @param assembly - this variable is not used here. 
	 */
	public void run(TIBCODynamicSuiteProductObject assembly)
	{
		TIBCOLog.debug("::INFO::", "calling run method", TIBCOSetVariableWizardAction.class);
		
		String variableToSet = props.getProperty("variableToSet");
		TIBCOLog.debug("::INFO::","variableToSet = " + variableToSet,TIBCOSetVariableWizardAction.class);
		String variableValue = props.getProperty("variableValue");
		TIBCOLog.debug("::INFO::","variableValue = " + variableValue,TIBCOSetVariableWizardAction.class);

		TIBCOLog.debug("::INFO::","Setting variable " + variableToSet + "=" + variableValue,TIBCOSetVariableWizardAction.class);
		
		// The value is stored as given, without resolveString. Any earlier value of the variable
		// is overwritten with no conflict check.
		TIBCOInstaller.setVariable(variableToSet, variableValue);
	}
}
