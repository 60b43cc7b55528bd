/*
 * Copies per-product variable definitions into the installer's global variable store. For each
 * product in TIBCOInstaller.productObjects, run resolves every custom variable's value against
 * that product and sets it globally. When two products define the same name, the later product's
 * value wins and a conflict warning is logged. If an installed-product list exists, it then
 * replaces the product's local variables with those of the first matching installed product that
 * has any. Finally it logs the product's local variables without resolving them.
 */
package com.tibco.installer.wizard.action;

import com.tibco.installer.util.TIBCOInstaller;
import com.tibco.installer.util.TIBCOLog;
import com.tibco.installer.util.TIBCOProductObject;
import com.tibco.installer.util.TIBCOStringUtilities;
import com.tibco.installer.util.TIBCOUniversalInstallerAction;

import java.util.List;
import java.util.Properties;

public class TIBCOSetCustomVariablesWizardAction extends TIBCOUniversalInstallerAction
{
	/**
	 * This action sets Installer global and local variables.
	 */
	public void run()
	{
		for (TIBCOProductObject prodObj : TIBCOInstaller.productObjects)
		{
			TIBCOLog.debug("::INFO::","Custom variable settings for product ID: " + prodObj.getProductID(),TIBCOSetCustomVariablesWizardAction.class);
			List<Properties> varList = prodObj.getCustomVariables();
			if (varList != null && varList.size() > 0)
			{
				for (Properties myVarList : varList)
				{
					String variableName = myVarList.getProperty("name");
					String variableValue = myVarList.getProperty("value");
					// Resolution uses the product as context. The raw value comes from the "value"
					// key, and getProperty yields null when a key is absent.
					String resolvedVal = TIBCOStringUtilities.resolveString(variableValue, prodObj);
					TIBCOLog.debug("::INFO::","setting global variable value: " + variableName + " = " + resolvedVal,TIBCOSetCustomVariablesWizardAction.class);
					// Check if the variable was already set.
					String tempVal = TIBCOInstaller.getVariable(variableName);
					if (tempVal != null)
					{
						// Equal values need no write. Only a differing value is overwritten, so
						// the last product processed sets the final value.
						if (!tempVal.equals(resolvedVal))
						{
							TIBCOLog.debug("::WARNING::","GLOBAL VARIABLE CONFLICT DETECTED.",TIBCOSetCustomVariablesWizardAction.class);
							TIBCOLog.debug("::WARNING::","\tvariable: " + variableName + " has already been set to: " + tempVal,TIBCOSetCustomVariablesWizardAction.class);
							TIBCOLog.debug("::WARNING::","\tvariable: " + variableName + " will be reset to: " + resolvedVal,TIBCOSetCustomVariablesWizardAction.class);
							// Set the variable.
							TIBCOInstaller.setVariable(variableName, resolvedVal);
						}
					}
					else 
					{
						// Set the variable.
						TIBCOInstaller.setVariable(variableName, resolvedVal);
					}
				}
			}
			
			// Set any local product variables where applicable. 
			if (TIBCOInstaller.installedProductList != null)
			{
				// This runs before the local list is read below, so the logged entries are the
				// copied ones when a match was found.
				_setExistingLocalVariables(prodObj);
			}
			
			varList = prodObj.getLocalVariables();
			if (varList != null && varList.size() > 0)
			{
				for (Properties myVarList : varList)
				{
					String variableName = myVarList.getProperty("name");
					String variableValue = myVarList.getProperty("value");
					TIBCOLog.debug("::INFO::","unresolved local variable value: " + variableName + " = " + variableValue,TIBCOSetCustomVariablesWizardAction.class);
				}
			}
		}
	}
	
	/**
	 * Checks the installed product list to see if the product already has local variables set.
	 * If so, set local variables accordingly.
	 */
	private void _setExistingLocalVariables(TIBCOProductObject product)
	{
		for (TIBCOProductObject installedProduct : TIBCOInstaller.installedProductList)
		{
			// The search keeps going past matches whose local list is null or empty, and stops at
			// the first one with at least one entry.
			if (installedProduct.equals(product))
			{
				List<Properties> installedProductVariablesList = installedProduct.getLocalVariables();
				if (installedProduct.getLocalVariables() != null)
				{
					if (installedProduct.getLocalVariables().size() > 0)
					{
						TIBCOLog.debug("::INFO::", "found a matching product that already has local variables set", TIBCOSetCustomVariablesWizardAction.class);
						product.setLocalVariables(installedProductVariablesList);
						return;
					}
				}
			}
		}
	}
}
