package com.tibco.installer.util;

import com.tibco.installer.xmlparser.XMLElementParserException;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.HashSet;
import java.util.List;
import java.util.Properties;
import java.util.Set;
import java.util.Vector;

/**
 * One instance holds the outcome of its most recent generateReport call. Callers read the file
 * name, path, result and message after that call returns.
 */
public class TIBCOReportGenerator 
{
	public static final int REPORT_TYPE_HTML = 0;
	public static final int REPORT_TYPE_XML = 1;
	public static final int REPORT_TYPE_TXT = 2;
	public static final String REPORT_SUCCESS = "SUCCESS";
	public static final String REPORT_FAILURE = "FAIL";
	private String reportFileName = "";
	private String reportCreationResult = "";
	private String reportCreationMessage = "";
	
	/* The directory where the report should be stored */
	private String reportPath = "";
	
	public TIBCOReportGenerator()
	{
		
	}

	/**
	 * Always sets the creation result to SUCCESS or FAIL. The creation message is only written for
	 * an invalid type or an exception, so after a successful call it still holds whatever an
	 * earlier call left. The report path is set before the switch, so getReportPath is valid even
	 * when generation fails.
	 */
	public void generateReport(String reportEnv, int reportType, String reportDirectory)
	{
		_setReportPath(reportDirectory);
		
		boolean isSuccess = false;
		
		try 
		{
			switch(reportType)
			{
				case REPORT_TYPE_HTML: 
										isSuccess = _generateHTMLReport(reportEnv);
										break;
										
				case REPORT_TYPE_XML: 	
										isSuccess = _generateXMLReport(reportEnv);
										break;
										
				case REPORT_TYPE_TXT: 	
										isSuccess = _generateTXTReport(reportEnv);
										break;
										
				// An unknown type writes no file, and the result becomes FAIL with its own
				// message.
				default: 
										TIBCOLog.debug("::WARNING::", "Invalid Report Type Specified", TIBCOReportGenerator.class);
										_setReportCreationMessage("Invalid Report Type Specified.");
										isSuccess = false;
										break;										
			}
		}
		catch (IOException ioe)
		{
			TIBCOLog.debug("::ERROR::", "IO Exception encountered during report generation", TIBCOReportGenerator.class);
			_setReportCreationResult(REPORT_FAILURE);
			_setReportCreationMessage("IO Exception encountered during report generation.");
			TIBCOLog.printStackTrace(ioe);
			return;
		}
		catch (Exception e)
		{
			TIBCOLog.debug("::ERROR::", "Exception encountered during report generation", TIBCOReportGenerator.class);
			_setReportCreationResult(REPORT_FAILURE);
			_setReportCreationMessage("Exception encountered during report generation.");
			TIBCOLog.printStackTrace(e);
			return;
		}
		
		if(isSuccess)
		{
			_setReportCreationResult(REPORT_SUCCESS);
		}
		else
		{
			_setReportCreationResult(REPORT_FAILURE);
		}	
	}	
	
	/*
	 * Generates the environment report in HTML format for the given
	 * environment and writes it to a timestamped file in the report directory.
	 */
	private boolean _generateHTMLReport(String reportEnv) throws IOException
	{
		//This is actually HTML/XHTML 1.0 Transitional	
		
		TIBCOLog.debug("::INFO::", "Generating HTML Environment Report.", TIBCOReportGenerator.class);
		TIBCOLog.debug("::INFO::", "Environment = " + reportEnv, TIBCOReportGenerator.class);
				
		File reportFile = _createReportFile(".html");
		FileOutputStream fos = new FileOutputStream(reportFile);	
		// All three formats write UTF-8, whatever the platform's default charset is.
		OutputStreamWriter osw = new OutputStreamWriter(fos, "UTF8");
		BufferedWriter out = new BufferedWriter(osw);
	
		out.write("<!DOCTYPE html PUBLIC \"-//W3C//DTD XHTML 1.0 Transitional//EN\" \"http://www.w3.org/TR/xhtml1/DTD/xhtml1-transitional.dtd\">");out.newLine();				
		out.write("<html xmlns=\"http://www.w3.org/1999/xhtml\">");out.newLine();
		out.write("<head>");out.newLine();
		
		out.write("\t<title>TIBCO Installation Environment Report</title>");out.newLine();
		out.write("\t<style type=\"text/css\" media=\"all\"><!--");out.newLine();
		out.write(".ds1 /*agl rulekind: base;*/ { font-family: tahoma; font-weight: bold; }");out.newLine();
		out.write(".ds2 /*agl rulekind: base;*/ { font-size: 16px; font-family: tahoma; }");out.newLine();		
		out.write("--></style>");out.newLine();	
		out.write("\t</head>");out.newLine();
		out.write("\t<body>");out.newLine();
		
		out.write("\t\t<p align=\"center\"><span class=\"ds1\">TIBCO Installation Environment Report</span></p>");out.newLine();
		out.write("\t\t<br><span class=\"ds2\">Environment Name: " + reportEnv + "</span>");out.newLine();
		out.write("\t\t<br><span class=\"ds2\">Created: " + _getEnvTimestamp(reportEnv) + "</span>");out.newLine();
		out.write("\t\t<br><span class=\"ds2\">Path: " + _getEnvPath(reportEnv) + "</span>");out.newLine();
		out.write("\t</body>");out.newLine();
		out.write("</html>");
		
		out.close();
		
		return true;		
	}
	
	/*
	 * Generates the XML environment report file in the report directory.
	 * Only the report header line is written.
	 */
	private boolean _generateXMLReport(String reportEnv) throws IOException
	{
		
		TIBCOLog.debug("::INFO::", "Generating XML Environment Report.", TIBCOReportGenerator.class);
		TIBCOLog.debug("::INFO::", "Environment = " + reportEnv, TIBCOReportGenerator.class);
				
		File reportFile = _createReportFile(".xml");
		
		FileOutputStream fos = new FileOutputStream(reportFile);	
		OutputStreamWriter osw = new OutputStreamWriter(fos, "UTF8");
		BufferedWriter out = new BufferedWriter(osw);		
		
		out.write("---TIBCO Environment Report---");
		
		
		out.close();
		
		return true;
	}
	
	/*
	 * Generates the environment report in TXT (plain text) format and 
	 * writes it to a timestamped file in the report directory.
	 * 
	 * All supported environments and all installed products in each environment
	 * are reported on using this method.
	 */
	private boolean _generateTXTReport(String reportEnv) throws IOException
	{
		
		TIBCOLog.debug("::INFO::", "Generating TXT Environment Report.", TIBCOReportGenerator.class);
		TIBCOLog.debug("::INFO::", "Environment = " + reportEnv, TIBCOReportGenerator.class);
		
		File reportFile = _createReportFile(".txt");
		
		FileOutputStream fos = new FileOutputStream(reportFile);	
		OutputStreamWriter osw = new OutputStreamWriter(fos, "UTF8");
		BufferedWriter out = new BufferedWriter(osw);		
		
		out.write("---TIBCO Environment Report---");out.newLine();	
		
		String envName = reportEnv;
		
		/* 
		 * This will be changed to reflect the location property 
		 * of every environment being reported on.
		 */
		String envPath = "";
		String envWrapperVersion = "";
		Vector<TIBCOProductObject> envProducts = new Vector<TIBCOProductObject>();
		
		/* --All Environments Report-- */
		if(envName.equals("---All Environments Report---"))
		{
			// Each environment's path is looked up again by name, which returns the first match.
			// If two environments share a name, both are reported with the first one's path and
			// products.
			for(TIBCOEnvironmentObject envObj : TIBCOInstaller.tibcoHomeValues)		
			{
				envName = envObj.getName();
				envPath = _getEnvPath(envName);
				envProducts = _getEnvProducts(envPath);
				envWrapperVersion = _getEnvWrapperVersion(envPath);
				_writeTxtReport(envName, envProducts, envWrapperVersion, out);
			}
		}
		else /* --Single Environment Report-- */
		{
			// For an unknown name the path is the "Location Not Available" text. The product and
			// wrapper lookups then run against that text as a path.
			envPath = _getEnvPath(envName);
			envProducts = _getEnvProducts(envPath);
			envWrapperVersion = _getEnvWrapperVersion(envPath);
			_writeTxtReport(envName, envProducts, envWrapperVersion, out);			
		}
		
		out.close();
		
		return true;
	}
	
	/*
	 * Performs the actual writing of the TXT report file
	 * for the TXT Environment Report.
	 */
	private void _writeTxtReport(String name, Vector<TIBCOProductObject> products, String wrapperVersion, BufferedWriter out) throws IOException
	{
		
		out.newLine();
		out.write("------------------------");out.newLine();
		out.write("Environment Name: " + name);out.newLine();
		out.write("Created: " + _getEnvTimestamp(name));out.newLine();
		// The path is looked up again by name here rather than taken from the caller. For the same
		// name this gives the same first-match value.
		out.write("Path: " + _getEnvPath(name));out.newLine();
		out.write("Installer Version: " + _getEnvInstallerVersion(name));out.newLine();
		out.write("TIBCO Wrapper Version: " + wrapperVersion);out.newLine();			
		out.newLine();
		out.write("---Products Installed In This Environment---");
		
		// A null product list comes from an environment with no product files, and an empty one
		// from a parse failure on the first file. Both print the same notice.
		if((products == null) || (products.size() == 0))
		{
			out.newLine();
			out.write("No product information files could be located in this environment.");out.newLine();
			out.write("Either no products are installed in this environment or all product information files were deleted.");
		}
		else
		{
			for(TIBCOProductObject myProdObj : products)			
			{
				out.newLine();
				out.write("Product Name: " + myProdObj.getProductName());out.newLine();
				out.write("Version: " + myProdObj.getProductVersion());out.newLine();
				out.write("Installed Features:");out.newLine();
				
				for(TIBCOInstallFeatureObject installFeatureObj : myProdObj.getInstallationFeatures())
				{
					out.write("    " + installFeatureObj.getName() + " " + installFeatureObj.getVersion());out.newLine();	
					
					out.write("        Assembly List:");out.newLine();
					
					for(TIBCODynamicSuiteProductObject assembly : installFeatureObj.getRelUnits())
					{
						out.write("            Assembly ID=" + assembly.getUuid());out.newLine();
						out.write("            Version=" + assembly.getVersion());out.newLine();
						out.write("            Install Location=" + assembly.getInstallLocation());out.newLine();
						out.newLine();						
					}
					
					for(TIBCODependencyObject dependency : installFeatureObj.getDependencies())	
					{
						out.write("        Dependency:");out.newLine();						
						out.write("            Requires: " + dependency.getDesc(myProdObj));out.newLine();
						out.write("            Version: " + dependency.getRequiredVersion(myProdObj));out.newLine();
						out.newLine();
						
					}
				}
			}					
		}
	}
	
	/*
	 * Parses the installed product list for the right
	 * environment and gets the info from each product info
	 * file. Returns null if the environment has no product files.
	 */
	private Vector<TIBCOProductObject> _getEnvProducts(String envPath)
	{
		/* contains the parsed individual product XML files */
		Vector<TIBCOProductObject> productList = new Vector<TIBCOProductObject>();
		productList.clear();
		
		try
		{
			/* get the list of product XML files for this particular environment */
			List<String> fileList = TIBCOInstaller.getProductFileList(envPath);

			if(fileList == null || fileList.size() == 0)
			{
				// Returns null when the environment lists no product files, but returns the partly
				// filled list when parsing throws. _writeTxtReport treats null and empty alike.
				return null;				
			}
			
			/* vars that contain each of the extracted productDef properties */			
			String prodDefVersion = "";
			String prodDefName = null;
			String prodDefBuildNum = null;
			
			for(int fileIndex = 0; fileIndex < fileList.size(); fileIndex++)
			{
				/* get the list of FEATURES for this particular product XML file */
				Vector<TIBCOInstallFeatureObject> prodFeatureList = new Vector<TIBCOInstallFeatureObject>();
				prodFeatureList.clear();
				
				TIBCOInstallFeatureObject installFeatureObj;
				
				/* this List will contain all of the <installerFeature> elements and their attributes */
				List parseResults = TIBCOParseUtility.parseFileForElement(fileList.get(fileIndex), "installerFeature");
				// toArray into a Properties array throws ArrayStoreException if the parser returns
				// any other element type. generateReport catches that as a generic failure.
				Properties[] props = new Properties[parseResults.size()];
				parseResults.toArray(props);
				
				/* go through each of the Features that are in this product XML file */
				for(int propIndex = 0; propIndex < props.length; propIndex++)
				{
					installFeatureObj = new TIBCOInstallFeatureObject(
							props[propIndex].getProperty("name"),  
							props[propIndex].getProperty("parentID"), 
							props[propIndex].getProperty("visible"), 
							props[propIndex].getProperty("version")); 
					
					// Only a value of "false", in any case, clears both selection flags. Any other
					// value, or none, leaves the constructor defaults.
					if ((props[propIndex].getProperty("defaultSelected")) != null)
					{
						if(props[propIndex].getProperty("defaultSelected").equalsIgnoreCase("false"))
						{
							installFeatureObj.setIsSelected(false);
							installFeatureObj.setDefaultSelected(false);
						}
					}

					if ( (props[propIndex].getProperty("parentNode")) != null)
					{
						installFeatureObj.setParentNode(props[propIndex].getProperty("parentNode"));
					}
					
					if ( (props[propIndex].getProperty("dependencyOperator")) != null)
					{
						installFeatureObj.setDependencyOperator(props[propIndex].getProperty("dependencyOperator"));
					}
					
					/* Assemblies and dependencies are parsed from the product file separately for this Feature. */
					installFeatureObj = TIBCOParseUtility.parseInstallFeatureForReport(fileList.get(fileIndex), installFeatureObj);
					installFeatureObj.setDependencies(TIBCOParseUtility.parseInstallFeatureDependencies(fileList.get(fileIndex), installFeatureObj));
					
					/* Finally, add this particular installFeatureObject (with its dependencies and relation units) */
					prodFeatureList.addElement(installFeatureObj);
				}
				
				/* read the productDef properties of this product file */
				parseResults.clear();
				parseResults = TIBCOParseUtility.parseFileForElement(fileList.get(fileIndex), "productDef");
				Properties[] prodDefProps = new Properties[parseResults.size()];
				parseResults.toArray(prodDefProps);
				
				// Only the last productDef element's values are kept. The three values live
				// outside the file loop, so a file with no productDef reuses the previous file's
				// name, version and build number. Before any match, the version is "" and the name
				// and build number are null.
				for(int i = 0; i < prodDefProps.length; i++)
				{
					prodDefVersion = prodDefProps[i].getProperty("version");
					prodDefName = prodDefProps[i].getProperty("name");
					prodDefBuildNum = prodDefProps[i].getProperty("buildNumber");
				}

				/* add the visible TIBCOProductObjects */
				productList.add(_createProductObject(prodFeatureList, prodDefName, prodDefVersion, prodDefBuildNum, false));

			}
			
		}
		catch(XMLElementParserException xe)
		{
			TIBCOLog.debug("::ERROR::", "TIBCOReportGenerator::getEnvProducts", TIBCOReportGenerator.class);
			TIBCOLog.printStackTrace(xe);
		}
		
		return productList;
	}
	
	/*
	 *	Gets the timestamp for the environment that is passed in. 
	 */
	private String _getEnvTimestamp(String env)
	{
		/* go through each known environment to find the right timestamp */
		for(TIBCOEnvironmentObject envObj : TIBCOInstaller.tibcoHomeValues)		
		{
			// A null env throws NullPointerException here when any environments are known.
			// generateReport reports that as a generic failure.
			if(env.equals(envObj.getName()))
			{
				return envObj.getTimestamp();
			}
		}
		
		return "Timestamp Not Available";
	}
	
	/*
	 * Gets the wrapper version from the wrapper directory
	 * inside the environment passed in.
	 */
	private String _getEnvWrapperVersion(String path)
	{
		String wrapperDir = path + "/tools/wrapper";
		String wrapperVersion = TIBCOUtils.getWrapperVersion(wrapperDir, "wrap");
		
		// A null version from the wrapper directory becomes a readable placeholder, so the TXT
		// line is never printed as "null".
		if(wrapperVersion != null)
		{
			return wrapperVersion;
		}
		
		return "TIBCO Wrapper Not Installed / Version Not Available";
	}
	
	/*
	 * Gets the current installer version for the environment that is passed in.
	 */
	private String _getEnvInstallerVersion(String env)
	{
		for(TIBCOEnvironmentObject envObj : TIBCOInstaller.tibcoHomeValues)		
		{
			if(env.equals(envObj.getName()))
			{
				String installerVersion = envObj.getCurrentInstallerVersion();
				
				// A literal "null" string counts as missing, the same as a real null.
				if((installerVersion != null) && (!installerVersion.equals("null")))
				{
					return installerVersion;
				}
				else
				{
					return "Installer Version Not Available";
				}
			}
		}
		
		return "Installer Version Not Available";
	}
	
	/*
	 * Returns the location directory for the environment that is passed in.
	 */
	private String _getEnvPath(String env)
	{
		for(TIBCOEnvironmentObject envObj : TIBCOInstaller.tibcoHomeValues)		
		{
			// The first environment with a matching name wins. An unknown name yields the fallback
			// text, not null.
			if(env.equals(envObj.getName()))
			{
				return envObj.getLocation();
			}
		}
		
		return "Location Not Available";
	}
	
    /**
     * Create a TIBCOProductObject from a Vector of TIBCOInstallFeatureObjects and other properties.
     * @param featureList a list of features to be added to the Set that will become part of the created TIBCOProductObject.
     * @param name The product default name to be set on the created TIBCOProductObject.
     * @param ver The product default version to be set on the created TIBCOProductObject.
     * @param buildNum product buildNumber property to be set on the created TIBCOProductObject.
     * @param isHidden sets the isHidden flag on the created TIBCOProductObject.
     *
     * @return TIBCOProductObject
     */
    private TIBCOProductObject _createProductObject(Vector<TIBCOInstallFeatureObject> featureList, String name, String ver, String buildNum, boolean isHidden)
    {
        // Features go into a HashSet, so the report lists them in the set's iteration order, not
        // in the order they appear in the product file.
        Set<TIBCOInstallFeatureObject> mySet = new HashSet<TIBCOInstallFeatureObject>();
        TIBCOProductObject myProd = new TIBCOProductObject();

        for(int i = 0; i < featureList.size(); i++)
        {
            mySet.add( featureList.elementAt(i) );
            // Every feature overwrites the product ID, so the last feature's parentID wins. With
            // no features the ID is never set.
            myProd.setProductID(featureList.elementAt(i).getParentID() );
        }

        myProd.setInstallationFeatures(mySet);
        myProd.setIsHidden(isHidden);

        myProd.setProductVersion(ver);
        myProd.setProductName(name);
        // The build number is only set when the productDef has one. Otherwise the product object
        // keeps its default.
        if(buildNum != null)
                myProd.setProductBuildNumber(buildNum);
        // The same installer-wide flag is applied to every product object.
        myProd.setUse4DigitVersion( TIBCOInstaller.productUses4DigitVersion );
        
        return myProd;
    }	

    /*
     * Creates the report file with the specified extension in the default location 
     * (or specified user location) with a timestamp.
     */
	private File _createReportFile(String ext) throws IOException
	{
		String timeStamp = TIBCOUtils.getTimestamp();
		// The file name is stored before the file is opened, so getReportFileName names the
		// intended file even if opening or writing then fails.
		_setReportFileName("envReport-" + timeStamp + ext);
		
		String reportFileString = getReportPath() + TIBCOInstaller.fsp + getReportFileName();
		
		TIBCOLog.debug("::INFO::", "report location = " + reportFileString, TIBCOReportGenerator.class);
		
		// This only builds the path. The caller's FileOutputStream creates the file, or truncates
		// an existing one with the same timestamped name.
		File reportFile = new File(reportFileString);
		
		return reportFile;
	}
	
	/*
	 * Returns the name of the generated report file.
	 */
	public String getReportFileName() 
	{
		return reportFileName;
	}
	
	/*
	 * Sets the name of the generated report file.
	 */
	private void _setReportFileName(String fileName) 
	{
		this.reportFileName = fileName;
	}	
	
	/*
	 * Returns the path where the report is located.
	 */
	public String getReportPath() 
	{
		return reportPath;
	}

	/*
	 * Sets the path where the report is located, defaulting to the user's home directory.
	 */
	private void _setReportPath(String path) 
	{
		// Null or empty falls back to the user's home directory. The result is always normalized,
		// and _createReportFile appends the file separator.
		if((path == null) || (path.equals("")))
		{
			path = TIBCOInstaller.userHome;
		}
		
		this.reportPath = TIBCOUtils.normalizePath(path);
	}
	
	/*
	 * Returns the result of the report generation process. 
	 */
	public String getReportCreationResult() 
	{
		return reportCreationResult;
	}

	/*
	 * Sets the result of the report generation process.  
	 */
	private void _setReportCreationResult(String result) 
	{
		this.reportCreationResult = result;
	}

	/*
	 * Returns the message returned by the report generation process. 
	 */
	public String getReportCreationMessage() 
	{
		return reportCreationMessage;
	}
	
	/*
	 * Sets the message generated by the report generation process.  
	 */
	private void _setReportCreationMessage(String message) 
	{
		this.reportCreationMessage = message;
	}		
}
