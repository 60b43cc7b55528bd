package com.tibco.installer.wizard.action;

import com.tibco.installer.util.TIBCODynamicSuiteProductObject;
import com.tibco.installer.util.TIBCOInstaller;
import com.tibco.installer.util.TIBCOLegacyInstallRegistry;
import com.tibco.installer.util.TIBCOLog;
import com.tibco.installer.util.TIBCOStringUtilities;
import com.tibco.installer.util.TIBCOUniversalInstallerAction;
import com.tibco.installer.util.TIBCOUtils;

import java.io.File;

/**
 * -------------------------------------------------------------------------<br>
 * Purpose: </br></br>
 * Checks for the existence of a specific 5X product.  Sets installer variables based on
 * the information found for the specified productAcronym in the vpd file.
 * </br></br>
 */

public class TIBCOCheckFor5XProduct extends TIBCOUniversalInstallerAction
{
	
	/**
	 * Field indicating the productAcronym to check.
	 */
	private String productAcronym;
	
	/**
	 * Field indicating the minimum version necessary for the check to pass.
	 */
	private String minimumVersion;
	
	/**
	 * This is the getter method for property variable productAcronym.
	 */
	public String getProductAcronym()
	{
		return productAcronym;
	}
	/**
	 * This is the setter method for property variable productAcronym.
	 */
	public void setProductAcronym(String v)
	{
		this.productAcronym = v;
	}
	
	/**
	 * This is the getter method for property variable minimumVersion.
	 */
	public String getMinimumVersion()
	{
		return minimumVersion;
	}
	/**
	 * This is the setter method for property variable minimumVersion.
	 */
	public void setMinimumVersion(String v)
	{
		this.minimumVersion = v;
	}
	
	/**
	 * Checks for the existence of a specific 5X product.
	 * 
	 * @param dspo not used
	 */
	public void run(TIBCODynamicSuiteProductObject dspo)
	{

		// productAcronym and minimumVersion are read from props on every run, replacing anything
		// set through the setters; dspo is never read.
		try {
			TIBCOLog.debug("::INFO::", "calling run method", TIBCOCheckFor5XProduct.class);
			
			setProductAcronym(props.getProperty("productAcronym"));
			
			setMinimumVersion(props.getProperty("minimumVersion"));
			
			TIBCOLog.debug("::INFO::", "productAcronym = " + getProductAcronym(), TIBCOCheckFor5XProduct.class);
			TIBCOLog.debug("::INFO::", "minimumVersion = " + getMinimumVersion(), TIBCOCheckFor5XProduct.class);
			
			String path = null;
			String version = null;
			String appendVersion = null;
			
			// The name of the registry file to read
			String registryfilename = TIBCOLegacyInstallRegistry.getRegistryFile();
			
			TIBCOLog.debug("::INFO::", "5x vpd registry file to read from: '" +
					registryfilename + "'", TIBCOCheckFor5XProduct.class);
			
			// See if the file exists
			if ( ! (new File(registryfilename)).exists() ) {
				TIBCOLog.debug("::WARNING::", "5X vpd file does not exist.  Product check for \""
						+ productAcronym + "\" will not be done.", TIBCOCheckFor5XProduct.class);
			    // A missing vpd file returns without setting any TIBCO_<ACRONYM>_* variable,
			    // unlike the not-found path below, which sets them to "null".
			    return;
			}
			
			String vpdContents[] = TIBCOUtils.readFile(registryfilename);
			// go through each line of the file
			for ( int i = 0; i < vpdContents.length; i++ ) {
			    // if the line of the file starts with the productAcronym string, we got
			    // a match.  The first matching line that meets the minimum version
			    // sets the product variables.
			    if ( vpdContents[i].startsWith((productAcronym + "|") ) ) {
			    	// split the string
			        String[] strlist = TIBCOStringUtilities.split(vpdContents[i], "|");
			        // build the version number from the split fields
			        version = strlist[1] + "." + strlist[2] + "." + strlist[4] + "." + strlist[3];
			        appendVersion = strlist[1] + "." + strlist[2];
			        // A matching line with fewer than 13 split fields ends in an index exception,
			        // which the catch below logs, and no variable is set.
			        TIBCOLog.debug("::INFO::", "version = " + version, TIBCOCheckFor5XProduct.class);
			        // get the install location
			        path = strlist[12];
			        TIBCOLog.debug("::INFO::", productAcronym + " install location = " + path, TIBCOCheckFor5XProduct.class);
			        
			        // A line below minimumVersion is skipped and scanning goes on, so a later line
			        // for the same acronym can still match.
			        if ( TIBCOUtils.compareVersions(version, minimumVersion) >= 0 )
			        {
			        	TIBCOLog.debug("::INFO::", "version comparison matches, setting product variables.", TIBCOCheckFor5XProduct.class);
			        	TIBCOInstaller.setVariable("TIBCO_" +
								productAcronym.toUpperCase() + "_HOME", path);
						
						// _HOME_ESC is the path with backslashes turned to forward slashes, so
						// C:\tibco becomes C:/tibco.
						TIBCOInstaller.setVariable("TIBCO_" +
								productAcronym.toUpperCase() + "_HOME_ESC", path.replace('\\','/'));
						TIBCOInstaller.setVariable("TIBCO_" +
								productAcronym.toUpperCase() + "_VERSION", version);
						TIBCOInstaller.setVariable("TIBCO_" +
								productAcronym.toUpperCase() + "_APPEND_VERSION", appendVersion);
						
						TIBCOLog.debug("::INFO::", "TIBCO_" + productAcronym.toUpperCase() + "_HOME = " +
								TIBCOInstaller.getVariable("TIBCO_" + productAcronym.toUpperCase()
										+ "_HOME"), TIBCOCheckFor5XProduct.class);
						TIBCOLog.debug("::INFO::", "TIBCO_" + productAcronym.toUpperCase() + "_HOME_ESC = " +
								TIBCOInstaller.getVariable("TIBCO_" + productAcronym.toUpperCase()
										+ "_HOME_ESC"), TIBCOCheckFor5XProduct.class);
						TIBCOLog.debug("::INFO::", "TIBCO_" + productAcronym.toUpperCase() + "_VERSION = " +
								TIBCOInstaller.getVariable("TIBCO_" + productAcronym.toUpperCase()
										+ "_VERSION"), TIBCOCheckFor5XProduct.class);
						TIBCOLog.debug("::INFO::", "TIBCO_" + productAcronym.toUpperCase() + "_APPEND_VERSION = " +
								TIBCOInstaller.getVariable("TIBCO_" + productAcronym.toUpperCase()
										+ "_APPEND_VERSION"), TIBCOCheckFor5XProduct.class);
						// The first line that qualifies wins, and the "null" fallback below is not
						// applied.
						return;
			        }
			    }
			}
			
			// Reached when no line starts with the acronym plus "|" or none meets minimumVersion.
			// The variables get the literal string "null", not Java null.
			TIBCOLog.debug("::INFO::", productAcronym + " " + minimumVersion +
					" was not found in the 5X vpd file.", TIBCOCheckFor5XProduct.class);
			// Variables are set to "null" here
			
			TIBCOInstaller.setVariable("TIBCO_" + productAcronym.toUpperCase() + "_HOME",
					"null");
			TIBCOInstaller.setVariable("TIBCO_" + productAcronym.toUpperCase() + "_HOME_ESC", "null");
			TIBCOInstaller.setVariable("TIBCO_" + productAcronym.toUpperCase() + "_VERSION",
					"null");
			TIBCOInstaller.setVariable("TIBCO_" + productAcronym.toUpperCase() + "_APPEND_VERSION", "null");
			
		} 
		catch (Exception e) {
			// Any failure is only logged and run returns normally. Variables already set before
			// the failure keep their values.
			e.printStackTrace();
			TIBCOLog.debug("::WARNING::", "Exception thrown in TIBCOCheckFor5XProduct: " +
					e.getMessage(), TIBCOCheckFor5XProduct.class);
		}
	}
}
