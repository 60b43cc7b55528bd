/*
 * Reads a product acronym and minimum version from the action's properties and asks
 * TIBCOCheckForInstallLocPanelUtility whether the universal installer registry already holds that
 * product at that version. If it does, nothing else happens. If not, a warning is logged and four
 * installer variables named after the acronym are defined with placeholder values: two are
 * uppercase and wrapped in percent signs, two are lowercase and dotted. Any exception is logged
 * with its stack trace and not rethrown, so the wizard carries on.
 */
package com.tibco.installer.wizard.action;

import com.tibco.installer.util.TIBCODynamicSuiteProductObject;
import com.tibco.installer.util.TIBCOInstaller;
import com.tibco.installer.util.TIBCOLog;
import com.tibco.installer.util.TIBCOUniversalInstallerAction;
import com.tibco.installer.wizard.action.utility.TIBCOCheckForInstallLocPanelUtility;

public class TIBCOCheckForProductVersion extends TIBCOUniversalInstallerAction {

	/**
	 * Filled from the properties at the start of each run, so a value set earlier through the
	 * setter is overwritten.
	 */
	private String productAcronym;
	private String minimumVersion;
	
	public String getProductAcronym()
	{
		return productAcronym;
	}
	
	public void setProductAcronym(String v)
	{
		productAcronym = v;
	}
	
	public String getMinimumVersion()
	{
		return minimumVersion;
	}
	
	public void setMinimumVersion(String v)
	{
		minimumVersion = v;
	}
	
    public void run(TIBCODynamicSuiteProductObject dspo)
    {
        try
        {
        	//get the product information
	    	TIBCOLog.debug("::INFO::","calling run method",TIBCOCheckForInstallLoc.class);
			setProductAcronym(props.getProperty("productAcronym"));
			setMinimumVersion(props.getProperty("minimumVersion"));
        	
			TIBCOLog.debug("::INFO::","productAcronym = " + getProductAcronym(),TIBCOCheckForInstallLoc.class);
			TIBCOLog.debug("::INFO::","minimumVersion = " + getMinimumVersion(),TIBCOCheckForInstallLoc.class);

			//check the installer registry
	    	boolean exists = TIBCOCheckForInstallLocPanelUtility.checkUniversalInstallerRegistry(getMinimumVersion(),getProductAcronym());
	    	
	    	//if it is already exists, return
	    	if(exists)
	    	{
	        	// A found product leaves all four version variables untouched.
	        	return;
	    	}
	    	    	
	    	//if it doesn't exist, then log a warning
	    	TIBCOLog.debug("::WARNING::",productAcronym + " " + minimumVersion + " was not found in the 5X vpd file.",TIBCOCheckForInstallLoc.class);
	    	
	    	//set the version variables to their placeholder values
	    	String varValue = "%TIBCO_" + productAcronym.toUpperCase() + "_VERSION%";
	    	// With acronym bw this gives TIBCO_BW_VERSION = %TIBCO_BW_VERSION%,
	    	// TIBCO_BW_APPEND_VERSION = %TIBCO_BW_APPEND_VERSION%, tibco.bw.version =
	    	// tibco.bw.version and tibco.bw.append.version = tibco.bw.append.version. A missing
	    	// productAcronym property makes toUpperCase throw NullPointerException, which the
	    	// catch below logs.
	    	TIBCOInstaller.setVariable("TIBCO_" + productAcronym.toUpperCase() + "_VERSION", varValue);
	    	varValue = "%TIBCO_" + productAcronym.toUpperCase() + "_APPEND_VERSION%";
	    	TIBCOInstaller.setVariable("TIBCO_" + productAcronym.toUpperCase() + "_APPEND_VERSION", varValue);	    	
	    	varValue = "tibco." + productAcronym + ".version";
	    	TIBCOInstaller.setVariable("tibco." + productAcronym + ".version", varValue);
	    	varValue = "tibco." + productAcronym + ".append.version";
	    	TIBCOInstaller.setVariable("tibco." + productAcronym + ".append.version", varValue);
	    	
	    	TIBCOLog.debug("::INFO::","TIBCO_" + productAcronym.toUpperCase()+ "_VERSION = "+TIBCOInstaller.getVariable("TIBCO_" + productAcronym.toUpperCase() + "_VERSION"),TIBCOCheckForInstallLoc.class);
	    	TIBCOLog.debug("::INFO::","TIBCO_" + productAcronym.toUpperCase()+ "_APPEND_VERSION = "+TIBCOInstaller.getVariable("TIBCO_" + productAcronym.toUpperCase() + "_APPEND_VERSION"),TIBCOCheckForInstallLoc.class);
	    	
        }
        catch(Exception e)
        {
	    	TIBCOLog.debug("::ERROR::","::Exception thrown in TIBCOCheckFor5XProduct: " + e.getMessage(),TIBCOCheckForInstallLoc.class);
	    	TIBCOLog.printStackTrace(e);
        }
    }

}
