package com.tibco.installer.wizard.action;

import com.tibco.installer.util.TIBCODynamicSuiteProductObject;
import com.tibco.installer.util.TIBCOInstaller;
import com.tibco.installer.util.TIBCOLog;
import com.tibco.installer.util.TIBCOSetJavaValues;
import com.tibco.installer.util.TIBCOStringUtilities;
import com.tibco.installer.util.TIBCOUniversalInstallerAction;

public class TIBCOSetupJVMVariables extends TIBCOUniversalInstallerAction
{
	public void run()
	{
		// With a customer JVM nothing is searched or set.
		if (TIBCOInstaller.useCustomerJVM)
		{
			TIBCOLog.debug("::INFO::", "useCustomerJVM = true. JVM Variables should already be set.",TIBCOSetupJVMVariables.class);
			return;
		}
		
		// Default is 32bit.
		boolean bIs64Bit = false;
		
		boolean bIsJREincludedInProduct = false;
		// This default is never passed on. Without a bundled JRE, the search below uses
		// minReqJavaVersion instead.
		String versionIncludedInProduct = "0.0.0.0";
		String path = null;
		
		TIBCOLog.debug("::INFO::","SETTING JAVA VALUES ACTION::ENTER",TIBCOSetupJVMVariables.class);
		
		//
		// Loop through all of the assemblies to determine if the JRE is included in the product being installed.
		//
		for (TIBCODynamicSuiteProductObject assembly : TIBCOInstaller.assemblyObjects)
		{
			// The first enabled JRE assembly in list order decides the bitness, version and path.
			// Disabled ones are skipped and the search goes on.
			if (assembly.getUuid().equals("product_tibco_tibcojava"))
			{
				if (assembly.getIsEnabled())
				{
					bIs64Bit = false;
					bIsJREincludedInProduct = true;
					versionIncludedInProduct = assembly.getVersion();
					path = TIBCOStringUtilities.resolveString(assembly.getInstallLocation());
					// exit the loop since we found the item we needed. 
					break;
				}
			}
			else if (assembly.getUuid().equals("product_tibco_tibcojava64"))
			{
				if (assembly.getIsEnabled())
				{
					bIs64Bit = true;
					bIsJREincludedInProduct = true;
					versionIncludedInProduct = assembly.getVersion();
					path = TIBCOStringUtilities.resolveString(assembly.getInstallLocation());
					// exit the loop since we found the item we needed.
					break;
				}
			}
		}
		
		// success only decides which message is logged. No failure leaves this action.
		boolean success = false;
		//
		// Now attempt to find the JRE based on input that the JRE is required or not.
		//
		if (bIsJREincludedInProduct)
		{
			// A bundled JRE is searched for only in its own bitness, using its version and
			// resolved install location.
			if (!bIs64Bit)
			{
				// Look for a 32 bit JRE.
				success = TIBCOSetJavaValues.findTIBCOJRE(versionIncludedInProduct, true, path);
				if (!success)
				{
					TIBCOLog.debug("::WARNING::","Unable to locate a tibco provided JRE in this environment. JVM Variables have not been set.",TIBCOSetupJVMVariables.class);
				}
			}
			else
			{
				// Look for a 64 bit JRE.
				success = TIBCOSetJavaValues.findTIBCOJRE64(versionIncludedInProduct, true, path);
				if (!success)
				{
					TIBCOLog.debug("::WARNING::","Unable to locate a tibco provided JRE (64 bit) in this environment. 64 bit JVM Variables have not been set.",TIBCOSetupJVMVariables.class);
				}
			}	
		}
		else
		{
			// We need to determine if the 32 or 64 bit JRE is required. 
			success = TIBCOSetJavaValues.findTIBCOJRE(TIBCOInstaller.minReqJavaVersion, false, null);
			
			if (!success)
			{
				// See if a 64bit JRE would work. 
				success = TIBCOSetJavaValues.findTIBCOJRE64(TIBCOInstaller.minReqJavaVersion, false, null);
			}
			
			if (!success)
			{
				TIBCOLog.debug("::INFO::","Unable to locate a tibco provided JRE in this environment. JVM Variables have not been set.",TIBCOSetupJVMVariables.class);
			}
		}
	}
}
