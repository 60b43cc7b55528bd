/*
 * Sets an installer variable to a path taken from the action's properties. It also sets a
 * companion variable whose name adds the suffix "_ESC" and whose value uses only forward slashes.
 */
package com.tibco.installer.wizard.action;

import com.tibco.installer.util.TIBCODynamicSuiteProductObject;
import com.tibco.installer.util.TIBCOInstaller;
import com.tibco.installer.util.TIBCOLog;
import com.tibco.installer.util.TIBCOUniversalInstallerAction;

public class TIBCOSetPathVariableWizardAction extends TIBCOUniversalInstallerAction
{
	private String path;
	private String variableToSet;
	
	public String getPath()
	{
		return path;
	}
	public void setPath(String v)
	{
		this.path = v;
	}
	public String getVariableToSet()
	{
		return variableToSet;
	}
	public void setVariableToSet(String v)
	{
		this.variableToSet = v;
	}
	
	/**
	 * Run the action to set a path for a variable.
	 */
	public void run(TIBCODynamicSuiteProductObject dspo)
	{
		TIBCOLog.debug("::INFO::", "calling run method", TIBCOSetPathVariableWizardAction.class);
		
		setVariableToSet(props.getProperty("variableToSet"));
		setPath(props.getProperty("path"));
		TIBCOLog.debug("::INFO::","variableToSet = " + getVariableToSet(),TIBCOSetPathVariableWizardAction.class);
		TIBCOLog.debug("::INFO::","path = " + getPath(),TIBCOSetPathVariableWizardAction.class);

		try
		{
			TIBCOInstaller.setVariable(getVariableToSet(), path);
			// Example: variableToSet JAVA_HOME and path C:\jre\bin also give JAVA_HOME_ESC =
			// C:/jre/bin. With no path property, path is null and this replace throws
			// NullPointerException if reached; the catch logs it and does not rethrow.
			TIBCOInstaller.setVariable(getVariableToSet() + "_ESC", path.replace('\\', '/'));
			TIBCOLog.debug("::INFO::","Retrieved Value of " + getVariableToSet() + " = " + TIBCOInstaller.getVariable(getVariableToSet()), TIBCOSetPathVariableWizardAction.class);
		}
		catch (Exception e)
		{
			TIBCOLog.debug("::ERROR::","Exception encountered: " + e.getMessage(),TIBCOSetPathVariableWizardAction.class);
			TIBCOLog.printStackTrace(e);
		}
	}
}
