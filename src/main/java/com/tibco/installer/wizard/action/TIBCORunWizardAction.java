/*
 * InstallShield wizard action that, each time it runs, turns its configured "key=value" strings
 * into a Properties object and passes it with the configured class name to
 * TIBCOUniversalInstallerAction.executeWizardAction.
 */
package com.tibco.installer.wizard.action;

import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBeanEvent;
import com.tibco.installer.util.TIBCOLog;
import com.tibco.installer.util.TIBCOStringUtilities;
import com.tibco.installer.util.TIBCOUniversalInstallerAction;

import java.util.Properties;

public class TIBCORunWizardAction extends WizardAction
{
	//name of the action class which should be executed
	private String actionClass;
	//list of key=value properties which should be set for this action
	private String[] actionProps;

	@Override
	public void execute(WizardBeanEvent event)
	{
		super.execute(event);

		Properties aProps = new Properties();
		// actionProps must be set through setActionProps before execute, because a for-each over a
		// null array throws NullPointerException.
		for(String propString:actionProps)
		{
			TIBCOLog.debug("::INFO::", "setting property: "+propString,TIBCORunWizardAction.class);
			String keyValue[] = TIBCOStringUtilities.split(propString, "=");
			// Only the first two parts of the split are used, and a later string with the same key
			// overwrites an earlier one.
			aProps.setProperty(keyValue[0], keyValue[1]);
		}
		
		//execute the action......
		TIBCOUniversalInstallerAction.executeWizardAction(actionClass,aProps);
	}

	public String getActionClass()
	{
		return actionClass;
	}

	public void setActionClass(String className)
	{
		this.actionClass = className;
	}
	
	public String[] getActionProps()
	{
		return actionProps;
	}
	
	public void setActionProps(String[] props)
	{
		actionProps = props;
	}

}
