/*
 * Installer action that checks whether a prerequisite product is installed at or above a minimum
 * version, using the productAcronym, minimumVersion and productDesc properties. run copies those
 * properties into fields and hands them to checkProductDependency. That method looks first in the
 * legacy registry and then in the installerFeature elements of the installer's product files. A
 * legacy match also publishes the product's install location as installer variables. If neither
 * source matches, displayError shows a dialog whose answer can end the process.
 */
package com.tibco.installer.wizard.action;

import com.tibco.installer.util.TIBCODynamicSuiteProductObject;
import com.tibco.installer.util.TIBCOInstaller;
import com.tibco.installer.util.TIBCOLegacyRegistry;
import com.tibco.installer.util.TIBCOLegacySOB;
import com.tibco.installer.util.TIBCOLog;
import com.tibco.installer.util.TIBCOMessageDialog;
import com.tibco.installer.util.TIBCOParseUtility;
import com.tibco.installer.util.TIBCOUniversalInstallerAction;
import com.tibco.installer.util.TIBCOUtils;
import com.tibco.installer.xmlparser.XMLElementParserException;

import java.util.Iterator;
import java.util.List;
import java.util.Properties;

/**
 * TIBCO 5x Product Dependency check
 * Checks if the 5x prerequisite product is installed at
 * minimally the version requested by the assembly being installed.
 */
public class TIBCO5xProductDependencyCheck extends TIBCOUniversalInstallerAction
{
	private String productAcronym;
	private String minimumVersion;
	private String productDesc;
	
	public String getProductAcronym() {
		return productAcronym;
	}

	public void setProductAcronym(String string) {
		productAcronym = string;
	}

	public String getMinimumVersion() {
		return minimumVersion;
	}

	public void setMinimumVersion(String string) {
		minimumVersion = string;
	}
	
	public String getProductDesc() {
		return productDesc;
	}

	public void setProductDesc(String string) {
		productDesc = string;
	}
	
	public void run(TIBCODynamicSuiteProductObject dspo)
	{
		TIBCOLog.debug("::INFO::", "calling run method",
				TIBCO5xProductDependencyCheck.class);
		
		    // The fields are reloaded from props on every run, so a missing property leaves its
		    // field null for the check below.
		    setProductAcronym(props.getProperty("productAcronym")); 
		    setMinimumVersion(props.getProperty("minimumVersion")); 
		    setProductDesc(props.getProperty("productDesc")); 
			
		    TIBCOLog.debug("::INFO::", "productAcronym = " + getProductAcronym(),
					TIBCO5xProductDependencyCheck.class);
			TIBCOLog.debug("::INFO::", "minimumVersion = " + getMinimumVersion(),
					TIBCO5xProductDependencyCheck.class);
			TIBCOLog.debug("::INFO::", "productDesc = " + getProductDesc(),
					TIBCO5xProductDependencyCheck.class);
		    
		    // A failed check only returns here; whether installation stops is decided inside
		    // displayError by the user's answer.
		    if (!checkProductDependency(productAcronym, minimumVersion)) {
				displayError(productDesc, minimumVersion);
				return;
		    }
		
	}

	
	
	//
	// Internal methods
	//
	
	private boolean checkProductDependency(String uid, String minVer)
	{
		try {
			TIBCOLegacyRegistry reg = new TIBCOLegacyRegistry();
			// A null result means the legacy registry had no qualifying entry, and the check falls
			// through to the product file list.
			TIBCOLegacySOB prod = reg.getGreatestLegacySOB(uid, minVer);
			if (null != prod) {
				TIBCOLog.debug("::INFO::", "TIBCO Legacy SOB for "+uid+" = " + prod, TIBCO5xProductDependencyCheck.class);
				String uid_uc = uid.toUpperCase();
				String loc = prod.getInstallLocation();
				reg.getTibcoHome();
				// Variable names use the upper-cased acronym, e.g. uid "abc" gives TIBCO_ABC_HOME.
				// The _ESC variant swaps every backslash for a forward slash, so C:\tibco\abc
				// becomes C:/tibco/abc.
				TIBCOInstaller.setVariable("TIBCO_"+uid_uc+"_HOME", loc);
				TIBCOInstaller.setVariable("TIBCO_"+uid_uc+"_HOME_ESC", loc.replace('\\', '/'));
				TIBCOLog.debug("::INFO::", "TIBCO Legacy SOB for "+uid+" = " + prod, TIBCO5xProductDependencyCheck.class);
				TIBCOLog.debug(
						"::INFO::",
						"Installation of  '" + uid + "' was found as TIBCO Legacy with minimum version " + minVer, TIBCO5xProductDependencyCheck.class);
				return true;
			}
			if (checkProductIdExists(uid, minVer)) {
				TIBCOLog.debug(
						"::INFO::",
						"Installation of  '" + uid + "' was found as TIBCO Universal Installation with minimum version " + minVer, TIBCO5xProductDependencyCheck.class);
				return true;
			}
		} catch (XMLElementParserException xep) {
			// Any exception, including a parser failure while reading product files, is logged and
			// treated as not found, so the method still returns false.
			TIBCOLog.debug(
					"::WARNING::",
					"TIBCO5xProductDependencyCheck::checkProductDependency " + xep.getMessage(),
					TIBCO5xProductDependencyCheck.class);
			TIBCOLog.printStackTrace(xep);
		} catch (Exception e) {
			TIBCOLog.debug(
					"::WARNING::",
					"TIBCO5xProductDependencyCheck::checkProductDependency " + e.getMessage(),
					TIBCO5xProductDependencyCheck.class);
			TIBCOLog.printStackTrace(e);
		}
		
		TIBCOLog.debug(
				"::WARNING::",
				"No installation of  '" + uid + "' was found with minimum version "+ minVer, TIBCO5xProductDependencyCheck.class);
		return false;
	}
	
	/**
	 * Loop through the product file list and look for parentID and product version
	 * 
	 * @param uid     The ID of the product.
	 * 
	 * @param version The minimum version number that the product must meet or 
	 *                exceed to pass this check.
	 * 
	 *@returns A boolean true or false as to whether a compatible product exists
	 *         at version or later
	 *         
	 */
	private boolean checkProductIdExists(String uid, String version) throws XMLElementParserException
	{
		// A null list means no product files are known, so the product counts as absent.
		List prodFiles = TIBCOInstaller.getProductFileList();
		if(null == prodFiles)
		{
			return false;
		}

		// Need to cycle through the list looking for a match
		Iterator iter = prodFiles.iterator();
		boolean isAssemblyVersionFound = false;
		String tempVer = null;

		while(iter.hasNext())
		{
			String aFileList = (String)iter.next();
			// Each product file is parsed for installerFeature elements, each returned as a
			// Properties read below for parentID and version.
			List parseResults = TIBCOParseUtility.parseFileForElement(aFileList,
			"installerFeature");

			Properties[] props = new Properties[parseResults.size()];
			parseResults.toArray(props);

			for(int i = 0; i < props.length; i++)
			{
				String id = props[i].getProperty("parentID");
				TIBCOLog.debug("::INFO::", "Found parentID '"+id+"'", TIBCO5xProductDependencyCheck.class);
				// parentID is matched case-insensitively against uid. A feature with no parentID
				// throws NullPointerException here, which checkProductDependency catches and
				// treats as not found.
				if(id.equalsIgnoreCase(uid))
				{
					String installedVersion = props[i]
							.getProperty("version");
					// A matching feature without a version is skipped, and the search goes on.
					if(null != installedVersion)
					{
						// A result of zero or more passes, e.g. installed 5.3 against minimum 5.2.
						// The first passing feature in any file ends the search with true.
						int compareResult = TIBCOUtils.compareVersions(
								installedVersion, version);
						if(compareResult >= 0)
							return true;
					}
				}
			}
		}
		return false;

	}
	
	private void displayError(String desc, String minVer) {
		String[] args = new String[] { "ERROR: Product dependency check on " + desc + " " + minVer+" failed.\nPlease first install "+desc+" "+minVer+" and above and proceed\nwith the installation of this product." };
		int answer = TIBCOMessageDialog.show("TIBINS509901", args);
		// Answer 1 ends the JVM with status 1; any other answer returns to run, which then returns
		// without further action.
		if(answer == 1) {
			System.exit(1);
		}
	}
	
}
