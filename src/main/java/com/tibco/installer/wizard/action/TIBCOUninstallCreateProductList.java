/*
 * Builds the uninstaller's product list from the XML descriptors in the _installInfo directory
 * under TIBCO_HOME. run keeps only descriptors that contain a TIBCOInstallerFeatures element. For
 * each one it turns the installerFeature elements into feature objects, reads productDef and
 * customSettings, and passes everything to _createProductObject. The finished products are stored,
 * sorted, in TIBCOInstaller.productObjects, and every feature is also appended to
 * TIBCOInstaller.installFeatureObjects. If no usable descriptor exists, a dialog records the
 * user's choice in two installer variables instead. Once all products exist, _hidePriorReleases
 * marks older visible versions of a product as hidden.
 */
package com.tibco.installer.wizard.action;

import com.tibco.installer.util.TIBCOConstants;
import com.tibco.installer.util.TIBCOFileUtilities;
import com.tibco.installer.util.TIBCOInstallFeatureObject;
import com.tibco.installer.util.TIBCOInstaller;
import com.tibco.installer.util.TIBCOLog;
import com.tibco.installer.util.TIBCOMessageDialog;
import com.tibco.installer.util.TIBCOParseUtility;
import com.tibco.installer.util.TIBCOProductObject;
import com.tibco.installer.util.TIBCOUniversalInstallerAction;
import com.tibco.installer.util.TIBCOUtils;
import com.tibco.installer.util.XMLFileFilter;
import com.tibco.installer.xmlparser.Attribute;
import com.tibco.installer.xmlparser.XMLElement;
import com.tibco.installer.xmlparser.XMLElementParserException;
import com.tibco.installer.xmlparser.XMLParser;

import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Properties;
import java.util.Set;
import java.util.TreeSet;
import java.util.Vector;

/**
 * Wizard action whose whole output is static state on TIBCOInstaller, so later wizard steps read
 * results from there rather than from this object.
 */
public class TIBCOUninstallCreateProductList extends TIBCOUniversalInstallerAction
{
	public void run()
	{
		try
		{
			// Both flags are reset before any work so that values left by an earlier pass do not
			// survive when descriptors are found.
			TIBCOInstaller.setVariable("tibco.uninstall.cleanuptibcohome", "false");
			TIBCOInstaller.setVariable("tibco.uninstall.gobacktostart", "false");

			// The path ends with a separator because listed file names are appended to it directly
			// when each file is parsed.
			String path = TIBCOInstaller.tibcoHome
					+ TIBCOConstants.FSP + "_installInfo" + TIBCOConstants.FSP;
			List <String> fileList = new ArrayList<String>();
			FilenameFilter filter = new XMLFileFilter();
			
			List <String> flist = TIBCOFileUtilities.getDirectoryList(path, 0, filter);
			
			// A null listing is handled exactly like a directory with no qualifying descriptors:
			// the user is asked what to do, and no product list is built.
			if (flist == null)
			{
				String[] args = { TIBCOInstaller.tibcoHome };
				String[] opts = { "Remove TIBCO_HOME", 
								  "Select Different TIBCO_HOME" };
				// Option index 0 is "Remove TIBCO_HOME" and sets the cleanup flag. Any other
				// return value, including the second option, sets the go-back flag. The two flags
				// are always left opposite to each other.
				if (TIBCOMessageDialog.show("TIBINS212803", 
				                         args, opts) == 0)
				{
					TIBCOInstaller.setVariable("tibco.uninstall.cleanuptibcohome", "true");
					TIBCOInstaller.setVariable("tibco.uninstall.gobacktostart", "false");
				}
				else
				{
					TIBCOInstaller.setVariable("tibco.uninstall.gobacktostart", "true");
					TIBCOInstaller.setVariable("tibco.uninstall.cleanuptibcohome", "false");
				}
				return;
			}
			
			// Only files containing a TIBCOInstallerFeatures element count as product descriptors;
			// other XML files in the directory are ignored.
			for (int i=0; i<flist.size(); i++)
			{
				if(TIBCOParseUtility.checkParseForElement(path+flist.get(i), "TIBCOInstallerFeatures"))
				{
					fileList.add(flist.get(i));
				}
			}
			
			// XML files were present, but none was a product descriptor, so the same choice as for
			// a null listing is offered.
			if (fileList.size() == 0)
			{
				String[] args = { TIBCOInstaller.tibcoHome };
				String[] opts = { "Remove TIBCO_HOME", 
								  "Select Different TIBCO_HOME" };
				if (TIBCOMessageDialog.show("TIBINS212803", 
				                         args, opts) == 0)
				{
					TIBCOInstaller.setVariable("tibco.uninstall.cleanuptibcohome", "true");
					TIBCOInstaller.setVariable("tibco.uninstall.gobacktostart", "false");
				}
				else
				{
					TIBCOInstaller.setVariable("tibco.uninstall.gobacktostart", "true");
					TIBCOInstaller.setVariable("tibco.uninstall.cleanuptibcohome", "false");
				}
				return;
			}

			Vector<TIBCOProductObject>masterProductList = new Vector<TIBCOProductObject>();
			masterProductList.clear();

			for (String aFileList : fileList)
			{
				Vector<TIBCOInstallFeatureObject>prodFeatureList = new Vector<TIBCOInstallFeatureObject>();
				prodFeatureList.clear();
				// Each installerFeature element in the descriptor becomes one feature object of
				// this product.
				List<XMLElement> xmlElements   = TIBCOParseUtility.parseFileForXMLElement(path+ aFileList, "installerFeature");
				
				
				for (XMLElement xe : xmlElements)
				{
					/* create feature object */
					String name = null;
					String id = null;
					String version = null;
					
					// A missing attribute leaves its value null, and a repeated attribute keeps
					// its last value. The parentID attribute is what links a feature to its
					// product.
					for (Attribute at : xe.attrs())
					{
						if (at.name().equals("name"))
						{
							name = at.value();
						}
						if (at.name().equals("parentID"))
						{
							id = at.value();
						}
						if (at.name().equals("version"))
						{
							version = at.value();
						}
					}
					
					/* parse and setup feature object */
					TIBCOInstallFeatureObject featureObject = new TIBCOInstallFeatureObject(name, id, null, version);
					// The result is reassigned because parseInstallFeature returns the object that
					// must be used from here on.
					featureObject = TIBCOParseUtility.parseInstallFeature(xe, featureObject, false);
					featureObject.setDependencies(TIBCOParseUtility.parseInstallFeatureDependencies(xe));
					featureObject.setPostInstallActions(TIBCOParseUtility.parseInstallFeaturePostInstallActions(xe));
					for (XMLElement xElem : XMLParser.parseXMLElementForElement(xe,
		                    "wizardAction"))
		            {
		                featureObject.addWizardAction(xElem);
		            }


					// The feature goes into both the global feature list and this product's own
					// list. A failure later in run still leaves it in the global list.
					TIBCOInstaller.installFeatureObjects.add(featureObject);
					prodFeatureList.addElement(featureObject);
				}
				

				TIBCOProductObject myProd; 
				// customSettings is read twice. _getCustomProperties yields the hidden flag and
				// may set the global machine-model flag, while the raw results go to
				// _createProductObject for the prior-release settings.
				boolean isHidden = _getCustomProperties(path + aFileList);
	            List customPropsResults = TIBCOParseUtility.parseFileForElement(path + aFileList, "customSettings");

				
				// The version starts as an empty string rather than null, so a descriptor with no
				// productDef gives its product an empty version.
				String prodDefVersion = "";
				String prodDefName = null;
				String prodDefMMName = null;
				String prodDefMMVersion = null;
				String prodDefType = null;
				String prodDefID=null;
				boolean isProdMachineModel = false;
				
		         /* Check for product definition variables */
				if (TIBCOParseUtility.checkParseForElement(path + aFileList, "productDef"))
				{
					List parseResults = TIBCOParseUtility
							.parseFileForElement(path + aFileList, "productDef");

					Properties[] prodDefProps = new Properties[parseResults.size()];
					parseResults.toArray(prodDefProps);
					// With several productDef elements, the last one's values win, even where they
					// are null. The machine-model flag, however, stays true once any element sets
					// it.
					for (int i = 0; i < prodDefProps.length; i++)
					{
						prodDefVersion = prodDefProps[i].getProperty("version");
						prodDefType = prodDefProps[i].getProperty("productType");
						prodDefName = prodDefProps[i].getProperty("name");
						prodDefID = prodDefProps[i].getProperty("id");
						prodDefMMName = prodDefProps[i].getProperty("productMMName");
						prodDefMMVersion = prodDefProps[i].getProperty("productMMVersion");
							
						String tmpStr = prodDefProps[i].getProperty("productMachineModel");
						if (tmpStr != null && tmpStr.equalsIgnoreCase("true"))
							isProdMachineModel = true;
					}
				}

			
				myProd = _createProductObject (prodFeatureList, prodDefName, prodDefID, prodDefType,
						prodDefVersion, prodDefMMName, prodDefMMVersion,
                        isProdMachineModel, isHidden,
                        aFileList, customPropsResults);
				

				masterProductList.add(myProd);
				
			}
			
			
			/* sort the products list */
			TIBCOInstaller.productObjects = new TreeSet<TIBCOProductObject>(masterProductList);
			
			// The set is built by a TreeSet, so products are ordered by TIBCOProductObject's own
			// comparison, and products that compare as equal collapse into one entry.
			TIBCOLog.debug("::INFO::", "total number of products created = "
					+ TIBCOInstaller.productObjects.size(), TIBCOUninstallCreateProductList.class);
			TIBCOLog.debug("::INFO::", "Product UnInstall List:", TIBCOUninstallCreateProductList.class);

			/* log the products and their feature and include counts */
			for(TIBCOProductObject temp: TIBCOInstaller.productObjects)
			{
				TIBCOLog.debug("::INFO::", "\tproduct: " +temp.getProductID(),
						TIBCOUninstallCreateProductList.class);
				TIBCOLog.debug("::INFO::", "\tversion: " +temp.getProductVersion(),
						TIBCOUninstallCreateProductList.class);
				TIBCOLog.debug("::INFO::", "\tcontains " + temp.getInstallationFeatures().size() 
						+ " features", this);
				// Include counts are logged only for products whose descriptor had include
				// elements.
				if (temp.getContribIncludes() != null)
				{
					TIBCOLog.debug("::INFO::", "\t contains " + temp.getContribIncludes().size()
							+ " includes");
				}
			}
			
		// Hiding runs only after the whole set exists, because each product scans all the others.
		for(TIBCOProductObject temp: TIBCOInstaller.productObjects)
		{
		    _hidePriorReleases(temp);
		}
			
			
		}
		catch (Exception e)
		{
			// Any exception is only logged. If it happens before the set is assigned,
			// productObjects keeps whatever value it had before, and the installer flags stay
			// false.
			TIBCOLog.printStackTrace(e);
		}
		
		return;
	}

	/* Hide visible older versions of the same product that are at or above the configured minimum version */
	private void _hidePriorReleases(TIBCOProductObject temp)
	{
	    // Only a product that sets a non-empty minimum version, is visible and is not already
	    // hidden can hide others. Because the set is walked in sorted order, a product hidden
	    // earlier in that walk can no longer hide anything.
	    if ( null != temp.getHidePriorReleases() && !temp.getHidePriorReleases().isEmpty())
        {

	        if (!temp.isVisible())
	        {
	            return;
	        }
	        if (temp.getIsHidden())
	        {
	            return;
	        }

	        String mimimumversion = temp.getHidePriorReleases();
            String mainproductid = temp.getProductID();
            String mainproductversion = temp.getProductVersion();
            // Candidates must be visible, not hidden, and carry exactly the same product ID as the
            // main product.
            for(TIBCOProductObject subProd: TIBCOInstaller.productObjects)
            {
                if (!subProd.isVisible())
                {
                    continue;
                }
                if (subProd.getIsHidden())
                {
                    continue;
                }
                String productid = subProd.getProductID();
                if (!mainproductid.equals(productid))
                {
                    continue;
                }
                String productversion = subProd.getProductVersion();
                // A candidate is hidden when compareVersions ranks it below the main version but
                // at or above the minimum. For example, with main version 5.2 and minimum 5.0, a
                // 5.1 install qualifies, while 4.9 and 5.2 do not, provided compareVersions ranks
                // these as numbers.
                if (TIBCOUtils.compareVersions(productversion, mainproductversion) < 0
                        && TIBCOUtils.compareVersions(productversion, mimimumversion) >= 0)
                {
                    TIBCOLog.debug("::INFO::", "setIsHidden is  set to TRUE for "
                            + " product " + productid + ":" + productversion
                    + " because hidePriorReleases is set to true for product " + mainproductid
                    + ":"+ mainproductversion, TIBCOUninstallCreateProductList.class);
                    subProd.setIsHidden(true);
                }
            }
        }
    }

    /* Check for any custom properties that need to be set for this uninstall */
	private boolean _getCustomProperties(String filename)
	{
	    // Returns true if any customSettings element sets disableUninstall to "true" in any letter
	    // case. The caller stores this as the product's hidden flag.
	    boolean retVal = false;
		try
        {
            List customPropsResults = TIBCOParseUtility.parseFileForElement(
                    filename, "customSettings");

            Properties[] customProps = new Properties[customPropsResults.size()];
            customPropsResults.toArray(customProps);

            for (int b = 0; b < customProps.length; b++)
            {

                String tmpStr = customProps[b]
                        .getProperty("disableUninstall");
                if (tmpStr != null && tmpStr.equalsIgnoreCase("true"))
                    retVal = true;
                tmpStr = customProps[b].getProperty("machineModel");
                if (tmpStr != null && tmpStr.equalsIgnoreCase("true"))
                {
                    TIBCOLog.debug("::INFO::","machine model update set to TRUE",
                                   TIBCOUninstallCreateProductList.class);
                    // This global flag is only ever switched on here, never off, so one descriptor
                    // requesting it affects the whole run.
                    TIBCOInstaller.isPopulateMachineModel = true;
                }

            }
        }
        catch (XMLElementParserException xe)
        {
            // A parse error happens before the loop runs, so it yields false and leaves the
            // machine-model flag untouched.
            TIBCOLog.printStackTrace(xe);
        }
        return retVal;
	}

/**
 * Assembles one product from its feature list and the values read from its descriptor. It
 * re-parses the descriptor for files, variables and includes, and links every feature back to the
 * product.
 */
private TIBCOProductObject _createProductObject (Vector<TIBCOInstallFeatureObject> featureList, String name,
                                                 String uid, String type, String ver,
                                                 String mmName, String mmVer, boolean isMM,
                                                 boolean isHidden, String filename, List customPropsResults)
{
	Set<TIBCOInstallFeatureObject> mySet = new LinkedHashSet<TIBCOInstallFeatureObject>();
	TIBCOProductObject myProd = new TIBCOProductObject();

	// Product ID and name default to the parentID of the last feature in the list. With no
	// features, both stay unset unless set later from productDef.
	for (int i=0; i <featureList.size(); i++)
	{
		mySet.add(featureList.elementAt(i));
		myProd.setProductID(featureList.elementAt(i).getParentID());
		myProd.setProductName(featureList.elementAt(i).getParentID());
	}


	// A productDef id overrides that default and is also written into each feature's parentID, so
	// features and product agree.
	if (uid != null)
	{
		myProd.setProductID(uid);
		for (int i=0; i <featureList.size(); i++)
		{
			featureList.elementAt(i).setParentID(uid);
		}
	}

	// Contributor types make the product invisible, which also keeps it out of prior-release
	// hiding. A type matching none of the five values leaves the product type unset.
	if (type != null)
	{
		if (type.equalsIgnoreCase("contributor"))
		{
			myProd.setProductType("contributor");
			myProd.setIsVisible(false);
		}
		if (type.equalsIgnoreCase("contributor-servicepack"))
		{
			myProd.setProductType("contributor-servicepack");
			myProd.setIsVisible(false);
		}
		if (type.equalsIgnoreCase("contributor-hotfix"))
		{
			myProd.setProductType("contributor-hotfix");
			myProd.setIsVisible(false);
		}
		if (type.equalsIgnoreCase("servicepack"))
		{
			myProd.setProductType("servicepack");
		}
		if (type.equalsIgnoreCase("hotfix"))
		{
			myProd.setProductType("hotfix");
		}
	}
    String path = TIBCOInstaller.tibcoHome
    + TIBCOConstants.FSP + "_installInfo" + TIBCOConstants.FSP;
    // Each element is parsed in its own try block, so one parse failure skips only that property
    // and the rest are still read.
    try
    {
        if (TIBCOParseUtility.checkParseForElement(path + filename, "include") ) 
        {
            myProd.setContribIncludes(TIBCOParseUtility.parseFileForElement(
                    path + filename, "include"));
        }
    }
    catch (XMLElementParserException xepe)
    {
        TIBCOLog.printStackTrace(xepe);
    }      
    try
    {
        List parseResults = TIBCOParseUtility.parseFileForElement(
                path + filename, "productDef");
        Properties[] prodDefProps = new Properties[parseResults.size()];
        parseResults.toArray(prodDefProps);
        // The last productDef element wins for the file and platform fields. hotfixDirToBackup and
        // secondaryId are only overwritten when an element actually supplies them.
        for (int i = 0; i < prodDefProps.length; i++)
        {
            myProd.setReadmeFile(prodDefProps[i].getProperty("readmeFile"));
            myProd.setRelnotesFile(prodDefProps[i].getProperty("relnotesFile"));
            myProd.setLicenseFile(prodDefProps[i].getProperty("licenseFile"));
            myProd.setDocInfoFile(prodDefProps[i].getProperty("docinfoFile"));
            myProd.setServicePackArchive(prodDefProps[i]
                    .getProperty("servicePackArchive"));
            myProd.setTargetPlatform(prodDefProps[i]
                    .getProperty("targetPlatform"));
            if (null != prodDefProps[i]
                    .getProperty("hotfixDirToBackup"))
            {
                myProd.setHotfixDirToBackup(prodDefProps[i]
                        .getProperty("hotfixDirToBackup"));
            }
            if (null != prodDefProps[i]
                    .getProperty("secondaryId"))
            {
                myProd.setSecondaryID(prodDefProps[i]
                        .getProperty("secondaryId"));
            }

        }
    }
    catch (XMLElementParserException xepe)
    {
        TIBCOLog.printStackTrace(xepe);
    }      
    try
    {
        myProd.setReadmeFileList(TIBCOParseUtility.parseFileForElement(path
                + filename, "readmeFile"));
    }
    catch (XMLElementParserException xepe)
    {
        TIBCOLog.printStackTrace(xepe);
    }
    try
    {
        myProd.setRelnotesFileList(TIBCOParseUtility.parseFileForElement(path
                + filename, "relnotesFile"));
    }
    catch (XMLElementParserException xepe)
    {
        TIBCOLog.printStackTrace(xepe);
    }
    
    try
    {
        myProd.setLicenseFileList(TIBCOParseUtility.parseFileForElement(path
                + filename, "licensePdfFile"));
    }
    catch (XMLElementParserException xepe)
    {
        TIBCOLog.printStackTrace(xepe);
    }
    try
    {
        myProd.setCustomVariables(TIBCOParseUtility.parseFileForElement(path
                + filename, "variable"));
        // Local variables are first filled from the "variable" elements. The localVariable parse
        // below replaces them and keeps this value only if it throws.
        myProd.setLocalVariables(TIBCOParseUtility.parseFileForElement(path
                + filename, "variable"));
    }
    catch (XMLElementParserException xepe)
    {
        TIBCOLog.printStackTrace(xepe);
    }
    try
    {
        myProd.setLocalVariables(TIBCOParseUtility.parseFileForElement(path
                + filename, "localVariable"));
    }
    catch (XMLElementParserException xepe)
    {
        TIBCOLog.printStackTrace(xepe);
    }

	// The LinkedHashSet keeps the features in descriptor order and drops any duplicates by equals.
	myProd.setInstallationFeatures(mySet);
	myProd.setIsHidden(isHidden);
	myProd.setProductVersion(ver);
	// Every product starts out disabled.
	myProd.setIsEnabled(false);
	
	if (mmName != null)
		myProd.setProductMMName(mmName);
	if (mmVer != null)
		myProd.setProductMMVersion(mmVer);
	if (isMM)
		myProd.setIsMachineModelEnabled(true);
	
	myProd.setProductInfoFilename(filename);

	// A productDef name overrides the parentID default set earlier.
	if (name != null)
		myProd.setProductName(name);
		
	
	// Each feature gets a back-reference to its product here, after the product is fully
	// configured.
	for (TIBCOInstallFeatureObject featureObject : myProd.getInstallationFeatures()) 
	{
		featureObject.setParentProduct(myProd);
	}
			
	// customPropsResults must not be null, since its size is read directly.
	Properties[] customProps = new Properties[customPropsResults.size()];
	customPropsResults.toArray(customProps);

	for (int b=0; b < customProps.length; b++) 
	{
		// If several customSettings elements carry this value, the last one wins. The value
		// becomes the minimum version that _hidePriorReleases uses.
		String tmpStr = customProps[b].getProperty("minHidePriorReleases");
		if (tmpStr != null)
		{
		    TIBCOLog.debug("::INFO::","minHidePriorReleases is set to " + tmpStr + " for "
		    + " product " + myProd.getProductID() + ":" + myProd.getProductVersion(),
		    TIBCOUninstallCreateProductList.class);
		    myProd.setHidePriorReleases(tmpStr);
		}
		tmpStr = customProps[b].getProperty("minUninstallPriorReleases");
		if (tmpStr != null)
        {
		    TIBCOLog.debug("::INFO::","minUninstallPriorReleases is set to " + tmpStr + " for "
                    + " product " + myProd.getProductID() + ":" + myProd.getProductVersion(),
                    TIBCOUninstallCreateProductList.class);
            // Stored on the product like the hide minimum; it is not read anywhere else in this
            // action.
            myProd.setUninstallPriorReleases(tmpStr);
        }
	}


	return myProd;
}

}
