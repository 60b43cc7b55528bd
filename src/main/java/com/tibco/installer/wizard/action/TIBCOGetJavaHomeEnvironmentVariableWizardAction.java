/*
 * Reads the JAVA_HOME environment variable and stores it in the installer variable
 * env.var.java.home. On Unix platforms the value comes from resolving the $E{JAVA_HOME} token.
 * Elsewhere it is read from the registry, trying a first hive and key and falling back to a
 * second. If neither registry value exists, or the registry service throws, the variable is left
 * unset and the action just logs.
 */
package com.tibco.installer.wizard.action;

import com.installshield.wizard.service.ServiceException;
import com.tibco.installer.util.TIBCOInstaller;
import com.tibco.installer.util.TIBCOLog;
import com.tibco.installer.util.TIBCOStringUtilities;
import com.tibco.installer.util.TIBCOUniversalInstallerAction;

public class TIBCOGetJavaHomeEnvironmentVariableWizardAction extends TIBCOUniversalInstallerAction 
{
	public void run()
	{
		if (TIBCOInstaller.getIsUnixPlatform())
        {
            String javahomeVar = "$E{JAVA_HOME}";
            // The second argument is passed as true to resolveString; the resolved text is stored
            // as it is, without checking for an empty result.
            String javahomeTemp = TIBCOStringUtilities.resolveString(javahomeVar,true);
          
            TIBCOInstaller.setVariable("env.var.java.home", javahomeTemp);
            TIBCOLog.debug("::INFO::","env.var.java.home = " + javahomeTemp, TIBCOGetJavaHomeEnvironmentVariableWizardAction.class);
		}
		else
		{
			try
			{
				// look in the user environment first, then in the system environment
				int hive = 3;
				String regKey = "Environment";
				String regValueName = "JAVA_HOME";
				
				// The fallback is used only when the first location lacks the value, so a value
				// found there takes precedence over the second one.
				if (!TIBCOInstaller.installerWin32RegistryService.valueExists(hive, regKey, regValueName))
				{
					TIBCOLog.debug("::DEBUG::","Registry value does not exist.", TIBCOWindowsRegGetKeyValueWizardAction.class);
					hive = 4;
					regKey = "SYSTEM\\CurrentControlSet\\Control\\Session Manager\\Environment";
					regValueName = "JAVA_HOME";
					
					if (!TIBCOInstaller.installerWin32RegistryService.valueExists(hive, regKey, regValueName))
					{
						TIBCOLog.debug("::DEBUG::","Registry value does not exist.", TIBCOWindowsRegGetKeyValueWizardAction.class);
						// Returning here leaves env.var.java.home untouched, so any earlier value
						// of that variable survives.
						return;
					}
				}

				// hive and regKey hold whichever location passed the existence check, so the read
				// always targets a location known to hold the value.
				String tempString = TIBCOInstaller.installerWin32RegistryService.getStringValue(hive, regKey, regValueName, true);
				TIBCOLog.debug("::INFO::","value for env.var.java.home: " +  regKey + " = " + tempString, TIBCOWindowsRegGetKeyValueWizardAction.class);

				TIBCOInstaller.setVariable("env.var.java.home", tempString);
			}
			catch (ServiceException se)
			{
				// A ServiceException from either the existence check or the read is logged and
				// swallowed, so the action finishes normally without setting the variable.
				TIBCOLog.debug("::WARNING::",se.getMessage(), TIBCOWindowsRegGetKeyValueWizardAction.class);
				TIBCOLog.printStackTrace(se);
			}
		}
	}
}
