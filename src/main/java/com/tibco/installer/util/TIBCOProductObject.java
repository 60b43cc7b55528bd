package com.tibco.installer.util;

import com.tibco.installer.xmlparser.Attribute;
import com.tibco.installer.xmlparser.XMLElement;
import com.tibco.installer.xmlparser.XMLElementParserException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Properties;
import java.util.Set;

/**
 * The TIBCOProductObject models a product.  In container mode, it may be
 * a contributor to a parent installer.
 */
public class TIBCOProductObject implements TIBCOInstallerObject, Comparable<TIBCOProductObject>{
	/** A constant representing a product of type "Contributor" */
	public static final String PRODUCT_TYPE_CONTRIBUTOR = "contributor";
	/** A constant representing a product of type "Contributor Service Pack" */
	public static final String PRODUCT_TYPE_CONTRIBUTOR_SP = "contributor-servicepack";
	/** A constant representing a product of type "Product" */
	public static final String PRODUCT_TYPE_PRODUCT = "product";
	/** A constant representing a product of type "Service Pack" */
	public static final String PRODUCT_TYPE_SERVICEPACK = "servicepack";
	/** A constant representing a product of type "Hot Fix" */
	public static final String PRODUCT_TYPE_HOTFIX = "hotfix";
	/** A constant representing a product of type "Contributor Hot Fix" */
	public static final String PRODUCT_TYPE_CONTRIBUTOR_HF = "contributor-hotfix";
    
	/** The Name of the product */
	private String productName = "";
	/** The Identifier of the product */
	private String productID = "";
	/** The Secondary Identifier of the product */
	private String secondaryID = "";
	/** The Version of the product */
	private String productVersion = "";
	/** The Major.Minor part of the Version */
	private String productVersionMajorMinor = "";
	/** The Build Number of the product */
	private String productBuildNumber = "";
	/** The Build Type of the product */
	private String productBuildType = "";
    /** Contains the type of the product; e.g., Product, Contributor, Service Pack, Hot Fix, etc. */
	private String productType = PRODUCT_TYPE_PRODUCT;
	/** Indicates whether the Product is enabled or not. */
	private boolean isEnabled = true;
	/** The total size required for the installation of this product */
	private String totalRequiredSizeInMB = "";
	/** The Installation Feature Set of the Product */
	private Set<TIBCOInstallFeatureObject> installationFeatures = null;
	/** The Included Contributors of the Product */
	private Set<TIBCOContribIncludeObject> contribIncludes = null;
	/** Indicates whether the product is hidden from the user */
	private boolean isHidden = false;
	/** Lists the product versions which are not visible to the user */
	private String hidePriorReleases = null;
	/** Indicates which product versions should be uninstalled prior to installing this
	 *  version. */
	private String uninstallPriorReleases = null;
	/** Indicates whether the product appears in the product tree or not */
	private boolean isVisible = true;
	/** The path to the productInfo file for this product */
	private String productInfoFilename = null;
	/** Indicates whether to use the 4th digit of the version when doing uninstall upgrade 
	 *  processing. */
	private boolean use4DigitVersion = false;
	/** Indicates whether the product supports machine models or not. */
	private boolean isMMEnabled = false;
	/** The machine model de facto product name */
	private String productMMName = null;
	/** The machine model de facto product version */
	private String productMMVersion = null;
	/** The file path to the product's FeatureConfig.xml file. */
	private String featureConfigFile = "";
	/** The XML element loaded during processing of the FeatureConfig.xml file. */
	private XMLElement featureConfigXMLElement = null;
	/** The display name of the compatibility product */
	private String compatDisplayName = "";
	/** The compatibility type of the product */
	private String compatType = "";
	/** Represents the directory to install the product into */
	private String installDir = "";
	/** The list of custom variables defined in the featureConfig file */
	private List<Properties> customVariables = null;
	/** The list of local variables defined in the featureConfig file */
	private List<Properties> localVariables = null;
	/** The path to the docinfo file for this product.  This is from the productInfo file. */
	private String docinfoFile = "";
	/** The path to the readme file for this product.  This is from the productInfo file. */
	private String readmeFile = "";
	/** The path to the relnotes file for this product.  This is from the productInfo file.  */ 
	private String relnotesFile = "";
	/** The path to the license file for this product.  This is from the productInfo file.  */ 
	private String licenseFile = "";
	/** The list of all readme files from the productInfo file*/
	private List<Properties> readmeFileList = null;
	/** The list of all relnotes files from the productInfo file*/
	private List<Properties> relnotesFileList = null;
	/** The list of all license files from the productInfo file.  These are the HTML based only*/
	private List<Properties> licenseFileList = null;
	/** The list of all license TXT files from the productInfo file.  These are the TXT based only*/
	private List<Properties> licenseTXTFileList = null;
	/** The list of all installguide files from the productInfo file.  */
	private List<Properties> installGuideFileList = null;
	/** The path to the service pack archive inside the main product archive.  It should be relative */
	private String servicePackArchive = null;
	/** Used only in binary downloads.  Specifies the target platform for the distribution repo. */
	private String targetPlatform = null;
	/** Indicates whether the product should be always be re-installed regardless of version */
	private boolean alwaysReinstall = true;
	/** Used only for uninstall.  Indicates whether the product should include a backup of hotfix
	 *  files under a specific directory. */
	private String hotfixDirToBackup = "";
	/** Used only in binary downloads.  Indicates the archive that the product is contained inside */
	private String productArchive = null;

	/**
	 * Constructor.  Sets the product name.
	 * @param name
	 */
	public TIBCOProductObject(String name) {
		// All other fields keep their defaults: type "product", enabled, visible and always
		// reinstalled, with the feature set still null.
		productName = name;
	}
	
	/**
	 * Constructor.  NO-OP
	 */
	public TIBCOProductObject() {
		// no-op
	}

	/**
	 * Retrieves all TIBCODynamicSuiteProductObject objects for this product.
	 * @return
	 */
	public Set<TIBCODynamicSuiteProductObject> getRelUnits() {
		// A LinkedHashSet keeps the features' iteration order and lists a unit shared by several
		// features only once.
		Set<TIBCODynamicSuiteProductObject> retVal = new LinkedHashSet<TIBCODynamicSuiteProductObject>();
		// installationFeatures is null until setInstallationFeatures is called, so this and the
		// other feature methods need it set first.
		for (Iterator<TIBCOInstallFeatureObject> featureIter = getInstallationFeatures().iterator(); featureIter.hasNext(); ) {
			for (Iterator<TIBCODynamicSuiteProductObject> relUnitIter = featureIter.next().getRelUnits().iterator(); relUnitIter.hasNext(); ) {
				retVal.add(relUnitIter.next());
			}
		}
		
		return retVal;
	}
	
	/* (non-Javadoc)
	 * @see java.lang.Object#hashCode()
	 */
	@Override
	public int hashCode() {
	    // Uses only the product ID and version, the same fields equals and compareTo use.
	    int result = 23;
	    // combine the product ID and version
	    result = TIBCOHashCodeUtil.hash(result, getProductID());
	    result = TIBCOHashCodeUtil.hash(result, getProductVersion());
	    
	    return result;
	}
	
    /**
     * Compares the passed in values to those in the object.
     * @param depID The passed in product ID
     * @param reqVer The passed in product version
     * @return True, if the IDs are equal and this version is at least reqVer
     */
    public boolean compare(String depID, String reqVer) {
        // True only for the same ID with a version equal to or newer than reqVer according to
        // TIBCOUtils.compareVersions.
        return (productID.equals(depID) && TIBCOUtils.compareVersions(productVersion, reqVer) >= 0);
    }

    /* (non-Javadoc)
	 * @see com.tibco.installer.util.TIBCOInstallerObject#getAttributes(com.tibco.installer.util.TIBCOProductObject)
	 */
	@Override
	public HashMap<String,String> getAttributes(TIBCOProductObject product) {
		// The HashMap accepts null values, so unset fields such as the machine model name or
		// target platform appear as keys with null values.
		HashMap<String,String> hM = new HashMap<String,String>();

		hM.put("name", getProductName());
		hM.put("id", getProductID());
		hM.put("version", getProductVersion());
		hM.put("productMMName", getProductMMName());
		hM.put("productMMVersion", getProductMMVersion());
		// Boolean flags are stored as the strings "true" or "false".
		hM.put("productMachineModel", new Boolean(getIsMachineModelEnabled()).toString());		
		hM.put("buildNumber", getProductBuildNumber());
		hM.put("buildType", getProductBuildType());
		hM.put("productType", getProductType());
		hM.put("readmeFile", getReadmeFile());
		hM.put("licenseFile", getLicenseFile());
		hM.put("relnotesFile", getRelnotesFile());
		hM.put("docinfoFile", getDocInfoFile());
		hM.put("installDir", getInstallDir());
		
		hM.put("alwaysReinstall", new Boolean(isAlwaysReinstall()).toString());
		hM.put("targetPlatform", getTargetPlatform());
		
		// The timestamp and host name are taken at the time of the call, so two calls can give
		// different maps.
		hM.put("timeStamp", TIBCOUtils.getTimestamp());
		hM.put("hostname", TIBCOInstaller.hostName);
		
		hM.put("hotfixDirToBackup", getHotfixDirToBackup());
		
		// The compat entries appear only when non-empty; getCompatDisplayName must not return null
		// here.
		if (!getCompatDisplayName().equals("")) hM.put("compatDisplayName", compatDisplayName);
		if (!getCompatType().equals("")) hM.put("compatType", compatType);
		
		// The service pack archive entry is added only when one has been set.
		if (null != getServicePackArchive()) hM.put("servicePackArchive", servicePackArchive);
		
		if (null != getSecondaryID()) hM.put("secondaryId", secondaryID);
		if (null != getTotalRequiredSizeInMB()) hM.put("totalRequiredSizeInMB", totalRequiredSizeInMB);
		
		return hM;
	}
	
    /**
     * Orders products by product ID, then by version.
     * @param other The product object to compare against.
     */
    @Override
    public int compareTo(TIBCOProductObject other) {
		// Versions are compared only between entries with the same ID. Different IDs sort by plain
		// string order of the ID.
		if (getProductID().equals(other.getProductID())) {
			return TIBCOUtils.compareVersions(getProductVersion(), other.getProductVersion());
		} else {
			return getProductID().compareTo(other.getProductID());
		}
    }
    
    /* (non-Javadoc)
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	@Override
	public boolean equals(Object obj) {
		if (obj == null) {
			return false;
		}
		
		if (this == obj) {
			return true;
		}
		
		if (!(obj instanceof TIBCOProductObject)) {
            return false;
        }
        
        TIBCOProductObject objA = (TIBCOProductObject)obj;
		
        return getProductID().equals(objA.getProductID()) && 
               getProductVersion().equals(objA.getProductVersion());
	}

	/**
	 * Returns the compatibility product display name.
	 * @return The compatibility product display name.
	 */
	public String getCompatDisplayName() {
		return compatDisplayName;
	}
	
	/**
	 * Sets the compatibility product display name.
	 * @param displayName 
	 */
	public void setCompatDisplayName(String displayName) {
		compatDisplayName = displayName;
	}
	
	/**
	 * Returns the Service Pack archive path.
	 * @return The Service Pack archive path.
	 */
	public String getServicePackArchive() {
		return servicePackArchive;
	}
	
	public void setServicePackArchive(String archive) {
		servicePackArchive = archive;
	}
		
	/**
	 * Returns the compatibility type of the installed product.
	 * @return The compatibility type.
	 */
	public String getCompatType() {
		return compatType;
	}
	
    /**
     * Sets the compatibility product type.
     * @param type The compatibility product type.
     */
    public void setCompatType(String type) {
        compatType = type;
    }
    
    /**
     * Gets the path into the archive to the DocInfo file.
     * @return The path into the archive to the DocInfo file.
     */
    public String getDocInfoFile() {
    	return docinfoFile;
    }
    
    /**
     * Sets the path into the archive of the DocInfo file.
     * @param file The path into the archive of the DocInfo file.
     */
    public void setDocInfoFile(String file) {
    	docinfoFile = file;
    }
    
    /**
     * Gets the parse XML Element for the XML based feature config file.
     * @return The parsed XML Element of the XML based feature config file.
     */
    public XMLElement getFeatureConfigXMLElement() {
    	return featureConfigXMLElement;
    }
    
    /**
     * Sets the parsed XML Element for the XML based feature config file.
     * @param element The parsed XML Element of the XML based feature config file.
     */
    public void setFeatureConfigXMLElement(XMLElement element) {
    	featureConfigXMLElement = element;
    }
    
    
    /**
     * Gets the name of the directory to back up, if hotfixes are being 
     * uninstalled.
     * @return The name of the directory to back up, if hotfixes are being 
     * uninstalled.
     */
	public String getHotfixDirToBackup() {
		// The stored value is resolved on each read, so later changes to the variables it refers
		// to show up here.
		return TIBCOStringUtilities.resolveString(hotfixDirToBackup);
	}
	
	/**
	 * Sets the name of the directory to back up, if hotfixes are being 
     * uninstalled.
	 * @param dir The name of the directory to back up, if hotfixes are being 
     * uninstalled.
	 */
	public void setHotfixDirToBackup(String dir) {
		hotfixDirToBackup = dir;
	}
	
	/**
     * Gets the directory to install the product into.
     * @return The directory to install the product into.
     */
    public String getInstallDir() {
	    // As with the hotfix directory, the raw value is kept and resolved on every call.
	    return TIBCOStringUtilities.resolveString(installDir);
	}
	
	/**
	 * Sets the directory to install the product into.
	 * @param dir The directory to install the product into.
	 */
	public void setInstallDir(String dir) {
		installDir = dir;
	}
	
	/**
	 * Sets the target platform for binary downloads.  Used to
	 * specify the distribution repo layout.
	 * @param platform The target platform
	 */
	public void setTargetPlatform(String platform) {
		// Slashes become underscores, so "a/b" is stored as "a_b" and the platform can serve as a
		// single path segment of the repo layout.
		targetPlatform = TIBCOStringUtilities.replaceAll(platform, "/", "_");
	}
	
	/**
	 * Gets the target platform for binary downloads.  Used to
	 * specify the distribution repo layout.
	 * @return The target platform
	 */
	public String getTargetPlatform() {
		return targetPlatform;
	}
	
	/**
	 * The type of the product.  E.g., "product" or "contributor".
	 * @return the type of the product.
	 */
	public String getProductType() {
	    return productType;
	}
	
	/**
	 * The product type.  E.g., "product" or "contributor".
	 * @param type
	 */
	public void setProductType(String type) {
	    productType = type;
	}
	
	/**
	 * Indicates whether the product supports machine models.
	 * @param val True, if it does.
	 */
	public void setIsMachineModelEnabled(boolean val) {
		isMMEnabled = val;
	}
	
	/**
	 * Indicates whether the product supports machine models.
	 * @return True, if it does.
	 */
	public boolean getIsMachineModelEnabled() {
		return isMMEnabled;
	}
	
	/**
     * The machine model product version.
     * @return the machine model product version.
     */
    public String getProductMMVersion() {
        return productMMVersion;
    }
    
    /**
     * The machine model product version.
     * @param ver the machine model product version.
     */
    public void setProductMMVersion(String ver) {
        productMMVersion = ver;
    }
    
    /**
     * The machine model product name.
     * @return the machine model product name.
     */
    public String getProductMMName() {
        return productMMName;
    }
    
    /**
     * The machine model product name.
     * @param name the machine model product name.
     */
    public void setProductMMName(String name) {
        productMMName = name;
    }
    
    /**
     * Gets the path into the archive to the Readme file.
     * @return The path into the archive to the Readme file.
     */
    public String getReadmeFile() {
    	return readmeFile;
    }
    
    /**
     * Sets the path into the archive of the Readme file.
     * @param file The path into the archive of the Readme file.
     */
    public void setReadmeFile(String file) {
    	readmeFile = file;
    }
    
    /**
     * Gets the list of Readme files.
     * @return The list of Readme files.
     */
    public List getReadmeFileList() {
    	return readmeFileList;
    }
    
    /**
     * Sets the list of Readme files.  An empty list is stored as null.
     * @param vars The list of Readme files.
     */
    public void setReadmeFileList(List<Properties> vars) {
    	// vars must not be null. An empty list is stored as null, so the getter returns null
    	// rather than an empty list.
    	if (vars.size() == 0) vars = null;
    	readmeFileList = vars;
    }
    
    /**
     * Gets the path into the archive of the Release Notes file.
     * @return The path into the archive of the Release Notes file.
     */
    public String getRelnotesFile() {
    	return relnotesFile;
    }
    
    /**
     * Sets the path into the archive of the Release Notes file.
     * @param file The path into the archive of the Release Notes file.
     */
    public void setRelnotesFile(String file) {
    	relnotesFile = file;
    }
    
    /**
     * Gets the list of Release Notes files.
     * @return The list of Release Notes files.
     */
    public List getRelnotesFileList() {
    	return relnotesFileList;
    }
    
    /**
     * Sets the list of Release Notes files.  An empty list is stored as null.
     * @param vars The list of Release Notes files.
     */
    public void setRelnotesFileList(List<Properties> vars) {
    	// An empty list is stored as null, as with the other file lists.
    	if (vars.size() == 0) vars = null;
    	relnotesFileList = vars;
    }
    
    /**
     * Gets the path into the archive of the license file.
     * @return The path into the archive of the license file.
     */
    public String getLicenseFile() {
    	return licenseFile;
    }
    
    /**
     * Sets the path into the archive of the license file.
     * @param file The path into the archive of the license file.
     */
    public void setLicenseFile(String file) {
    	licenseFile = file;
    }
    
    /**
     * Gets the list of HTML license files.
     * @return The list of HTML license files.
     */
    public List getLicenseFileList() {
    	return licenseFileList;
    }
    
    /**
     * Sets the list of HTML license files.  An empty list is stored as null.
     * @param vars The list of HTML license files.
     */
    public void setLicenseFileList(List<Properties> vars) {
    	// An empty list is stored as null, as with the other file lists.
    	if (vars.size() == 0) vars = null;
    	licenseFileList = vars;
    }
    
    /**
     * Gets the list of TXT license files.
     * @return The list of TXT license files.
     */
    public List getLicenseTXTFileList() {
    	return licenseTXTFileList;
    }
    
    /**
     * Sets the list of TXT license files.  An empty list is stored as null.
     * @param vars The list of TXT license files.
     */
    public void setLicenseTXTFileList(List<Properties> vars) {
    	// An empty list is stored as null, as with the other file lists.
    	if (vars.size() == 0) vars = null;
    	licenseTXTFileList = vars;
    }
    
    /**
     * Gets the list of install guide files.
     * @return The list of install guide files.
     */
    public List getInstallGuideFileList() {
    	return installGuideFileList;
    }
    
    /**
     * Sets the list of install guide files.  An empty list is stored as null.
     * @param vars The list of install guide files.
     */
    public void setInstallGuideFileList(List<Properties> vars) {
    	// An empty list is stored as null, as with the other file lists.
    	if (vars.size() == 0) vars = null;
    	installGuideFileList = vars;
    }
    
    /**
	 * Gets the custom variables.
	 * @return The custom variables.
	 */
	public List<Properties> getCustomVariables() {
	    return customVariables;
	}
	
	/**
	 * Gets the local variables.
	 * @return The local variables.
	 */
	public List<Properties> getLocalVariables() {
		return localVariables;
	}
	
	/**
	 * Sets local variables, but saves existing 
	 * local variables as well.
	 * @param vars The local variables to set
	 */
	public void setLocalVariables(List<Properties> vars) {
		// The new entries come first and the existing ones are appended to the caller's list,
		// which is then kept. getVariableValue takes the first match, so a newly set name wins
		// over an older one of the same name.
		if (null != localVariables) {
			vars.addAll(localVariables);
		}
		localVariables = vars;
	}
	
	/**
	 * Adds a local variable to the 
	 * local variable list.
	 * @param name The local variable name
	 * @param value The local variable value
	 */
	public void addLocalVariable(String name, String value) {
		Properties tempProps = new Properties();
		tempProps.setProperty("name", name);
		tempProps.setProperty("value", value);
		
		// An entry is only appended once a local variable list exists; before any
		// setLocalVariables call it is dropped.
		if (null != localVariables) {
			localVariables.add(tempProps);
		}
	}
	
	/**
	 * Sets local variables, but saves existing 
	 * local variables as well.
	 * @param elements The local variables to set
	 */
	public void setLocalVariables(ArrayList<XMLElement> elements) {
		// A null or empty element list leaves the current local variables untouched, whereas
		// setCustomVariables clears them in that case.
		if (elements == null || elements.size() == 0) { 
			// nothing to do
			return;
		}
		List<Properties> tempSet = new ArrayList<Properties>();
		for (XMLElement var : elements) {
			Properties tempProps = new Properties();
			// Only the name and value attributes are copied; others are ignored, and a repeated
			// attribute keeps its last value.
			for (Attribute at : var.attrs()) {
				if (at.name().equals("name")) tempProps.setProperty("name", at.value());
				if (at.name().equals("value")) tempProps.setProperty("value", at.value());
			}
			tempSet.add(tempProps);
		}
		// As in the list form, the entries built here come first so they take precedence over
		// older ones in lookups.
		if (null != localVariables)	tempSet.addAll(localVariables);
		localVariables = tempSet;
	}
	
	/**
	 * Sets the custom variables.
	 * @param vars
	 */
	public void setCustomVariables(List<Properties> vars) {
		// vars must not be null. An empty list is stored as null, so callers test for null rather
		// than for emptiness.
		if (vars.size() == 0) vars = null;
		customVariables = vars;
	}
	
	/**
	 * Sets the custom variables list from a set of
	 * XML Elements.
	 * @param elements
	 */
	public void setCustomVariables(ArrayList<XMLElement> elements) {
		// A null or empty element list clears the custom variables rather than keeping the old
		// ones.
		if (elements == null || elements.size() == 0) { 
			customVariables = null;
			return;
		}
		List<Properties> tempSet = new ArrayList<Properties>();
		for (XMLElement var : elements) {
			Properties tempProps = new Properties();
			for (Attribute at : var.attrs()) {
				if (at.name().equals("name")) tempProps.setProperty("name", at.value());
				if (at.name().equals("value")) tempProps.setProperty("value", at.value());
			}
			tempSet.add(tempProps);
		}
		customVariables = tempSet;
	}
	
	/**
	 * Gets the featureConfig.xml file for the product. 
	 * @return Returns the featureConfigFile.
	 */
	public String getFeatureConfigFile() {
		return featureConfigFile;
	}
	
	/**
	 * Sets the featureConfig.xml file for the product.
	 * @param name The featureConfigFile to set.
	 */
	public void setFeatureConfigFile(String name) {
		// The path is normalized when stored, so the getter returns the normalized form rather
		// than the argument as given.
		featureConfigFile = TIBCOUtils.normalizePath(name);
	}
	
	/**
	 * Gets the path to the productInfo file.
	 * @return The path to the productInfo file
	 */
	public String getProductInfoFilename() {
		return productInfoFilename;
	}
	/**
	 * Sets the path to the productInfo file.
	 * @param file The path to the productInfo file
	 */
	public void setProductInfoFilename(String file) {
		productInfoFilename = file;
	}
	
	/**
	 * Gets the product ID for the product.
	 * @return The Product ID
	 */
	public String getProductID() {
		return productID;
	}
	
	/**
	 * Sets the product ID for the product.
	 * @param uid The Product ID
	 */
	public void setProductID(String uid) {
		productID = uid;
	}
	
	/**
	 * A secondary product ID.
	 * @return The secondary Product ID.
	 */
	public String getSecondaryID() {
		return secondaryID;
	}
	
	/**
	 * Sets the secondary Product ID.
	 * @param uid The secondary Product ID.
	 */
	public void setSecondaryID(String uid) {
		secondaryID = uid;
	}
	
	/**
	 * Gets the total size for product installations.
	 * @return the total size for the product installation.
	 */
	public String getTotalRequiredSizeInMB() {
		return totalRequiredSizeInMB;
	}
	
	/**
	 * Sets the total size for product installations.
	 * @param size the total size for the product installation.
	 */
	public void setTotalRequiredSizeInMB(String size) {
		totalRequiredSizeInMB = size;
	}
	
	/**
	 * Gets the name of the product.
	 * @return The name of the product.
	 */
	public String getProductName() {
		return productName;
	}
	
	/**
	 * Sets the name of the product.
	 * @param name The name of the product.
	 */
	public void setProductName(String name) {
		productName = name;
	}
	
	/**
	 * Gets the build number of the product.
	 * @return The build number of the product.
	 */
	public String getProductBuildNumber() {
		return productBuildNumber;
	}
	
	/**
	 * Sets the build number for the product
	 * @param buildnum The build number of the product
	 */
	public void setProductBuildNumber(String buildnum) {
		productBuildNumber = buildnum;
	}
	
	/**
	 * Gets the build type of the product
	 * @return
	 */
	public String getProductBuildType() {
		return productBuildType;
	}
	
	/**
	 * Sets the build type of the product
	 * @param buildType
	 */
	public void setProductBuildType(String buildType) {
		productBuildType = buildType;
	}
	
	/**
	 * The name of the product archive.  Used when downloading binary archives.
	 * @return
	 */
	public String getProductArchive() {
		return productArchive;
	}
	
	/**
	 * The name of the product archive.  Used when downloading binary archives.
	 * @param archive
	 */
	public void setProductArchive(String archive) {
		productArchive = archive;
	}
	
	/**
	 * Gets the version number for the product
	 * @return The version number of the product
	 */
	public String getProductVersion() {
		return productVersion;
	}
	
	/**
	 * Sets the version number for the product
	 * @param ver The version number for the product
	 */
	public void setProductVersion(String ver) {
		// ver must not be null. An empty version leaves the previous Major.Minor value in place
		// instead of clearing it.
		productVersion = ver;
		if (!ver.equals("")) {
			// Keeps the Major.Minor form in step with the full version so
			// getProductVersionMajorMinor needs no parsing.
			productVersionMajorMinor = TIBCOUtils.getVersion(ver, 2);
		}
	}
	
	/**
	 * Convenience method, returns Major.Minor part of the product version.
	 * @return The Major.Minor version of the product
	 */
	public String getProductVersionMajorMinor() {
		return productVersionMajorMinor;
	}

	/**
	 * Returns whether the product should be enabled or disabled
	 * for the installation.
	 * @return True if the product is enabled
	 */
	public boolean getIsEnabled() {
		return isEnabled;
	}
	
	/**
	 * Sets the product flag indicating whether the product
	 * should be enabled or disabled for installation.
	 * @param enabled Flag indicating whether the product should
	 * be enabled or disabled.
	 */
	public void setIsEnabled(boolean enabled) {
		isEnabled = enabled;
	}
	
	/**
	 * Indicates whether the product should always be re-installed.
	 * @return True, if it should.
	 */
	public boolean isAlwaysReinstall() {
	    return alwaysReinstall;
	}
	
    /**
     * Indicates whether the product should always be re-installed.
     * @param reinstall True, if it should.
     */
    public void setAlwaysReinstall(boolean reinstall) {
        alwaysReinstall = reinstall;
    }
	
	/**
	 * Indicates whether to use the 4th digit of the version number.
	 * @return True, if it does.
	 */
	public boolean getUse4DigitVersion() {
		return use4DigitVersion;
	}
	
    /**
     * Sets the flag for uninstall to indicate whether to use the
     * 4th digit of the version number.
     * @param use4Digit The flag
     */
    public void setUse4DigitVersion(boolean use4Digit) {
        use4DigitVersion = use4Digit;
    }
	
	/**
	 * Returns a list of version numbers that the current
	 * product release should hide from in new releases
	 * @return The list of version numbers
	 */
	public String getHidePriorReleases() {
		return hidePriorReleases;
	}
	
	/**
	 * Sets a list of version numbers that the current product
	 * should hide from in new releases
	 * @param hide The list of version numbers
	 */
	public void setHidePriorReleases(String hide) {
		hidePriorReleases = hide;
	}
	
	/**
	 * Returns a list of version numbers that the current product
	 * should uninstall before installing this one
	 * @return The list of version numbers
	 */
	public String getUninstallPriorReleases() {
		return uninstallPriorReleases;
	}
	
	/**
	 * Sets a list of version numbers that the current product
	 * should uninstall before installing this one
	 * @param uninstall The list of version numbers
	 */
	public void setUninstallPriorReleases(String uninstall) {
		uninstallPriorReleases = uninstall;
	}
	
	/**
	 * Returns whether the product object should be hidden, __UI_ONLY_.  
	 * Useful for dynamic products, i.e., container mode.  Note: this
	 * is the opposite of visible.  If this method is TRUE, then the isVisible
	 * method is FALSE.  hidePriorReleases, isHidden, and isVisible are all 
	 * intended to handle the case where a product provides a new release of
	 * a contributor.  In which case, the contributor will appear with the 
	 * product (which is true, but deceptive for the user) until the first 
	 * update is performed.
	 * @return True if the product should be hidden.
	 */
	public boolean getIsHidden() {
		return isHidden;
	}
	
	/**
	 * Sets the flag indicating whether the product should be hidden,
	 * __UI_ONLY_. 	Useful for dynamic products, i.e., container mode.
	 * Note: this is the opposite of visible.  If this method is TRUE,
	 * then the isVisible method is FALSE.
	 * @param hidden Flag indicating whether the product should be hidden
	 */
	public void setIsHidden(boolean hidden) {
		// The hidden and visible flags are separate fields; neither setter changes the other.
		isHidden = hidden;
	}
	
	/**
	 * Returns whether the product object should be visible, __UI_ONLY_.
	 * Useful for dynamic products, i.e., container mode.  Note: this
	 * is the opposite of hidden.  If this method is TRUE, then the
	 * isHidden method is FALSE.
	 * @return True if the product should be visible or not.
	 */
	public boolean isVisible() {
		return isVisible;
	}
	
	/**
	 * Sets the flag indicating whether the product should be visible
	 * __UI_ONLY_.  Useful for dynamic products, i.e., container mode.
 	 * Note: this is the opposite of hidden.  If this method is TRUE,
	 * then the isHidden method is FALSE.
	 * @param visible Flag indicating whether the product should be visible.
	 */
	public void setIsVisible(boolean visible) {
		// Setting visibility leaves isHidden unchanged, so the two flags must be set together to
		// stay opposite.
		isVisible = visible;
	}
	
	/**
	 * Returns the installation feature set of the product
	 * @return The installation feature set of the product
	 */
	public Set<TIBCOInstallFeatureObject> getInstallationFeatures() {
		return installationFeatures;
	}
	
	/**
	 * Sets the installation feature set of the product.
	 */
	public void setInstallationFeatures(Set<TIBCOInstallFeatureObject> thisSet) {		
		installationFeatures = thisSet;
	}
	
	/**
	 * Retrieves the set of contributor includes for this product.
	 * @return The set of contributor includes.
	 */
	public Set<TIBCOContribIncludeObject> getContribIncludes() {
		return contribIncludes;
	}
	
	/**
	 * Sets the set of contributor includes for this product.
	 */
	public void setContribIncludes(List<Properties> props) {		
		// A null or empty list leaves contribIncludes null, not an empty set.
		if (null == props || props.size() == 0) {
			contribIncludes = null;
			return;
		}
		Properties[] includes = new Properties[props.size()];
		props.toArray(includes);
		// A HashSet removes duplicate includes only as far as TIBCOContribIncludeObject equality
		// treats them as equal.
		Set<TIBCOContribIncludeObject> tempSet = new HashSet<TIBCOContribIncludeObject>();
		for (Properties include : includes) {
			TIBCOContribIncludeObject tempInclude = new TIBCOContribIncludeObject();
			// Each include ID goes through the feature config lookup, so the stored ID can differ
			// from the one in the file.
			String tempID = _lookupContribIncludeID(include.getProperty("id"));
			TIBCOLog.debug("::INFO::", "contrib include ID in file = " + include.getProperty("id"), TIBCOProductObject.class);
			TIBCOLog.debug("::INFO::", "retrieve contrib include ID = " + tempID, TIBCOProductObject.class);
			tempInclude.setId(tempID);
			// An include without a version property gets a null version.
			tempInclude.setVersion(include.getProperty("version"));
			tempSet.add(tempInclude);
		}
		contribIncludes = tempSet;
	}
	
	/**
	 * Same as the Properties form, but reads id and version from XML attributes. An element
	 * lacking an id attribute keeps whatever ID TIBCOContribIncludeObject starts with.
	 */
	public void setContribIncludes(ArrayList<XMLElement> elements) {
		if (null == elements || elements.size() == 0) {
			contribIncludes = null;
			return;
		}
		Set<TIBCOContribIncludeObject> tempSet = new HashSet<TIBCOContribIncludeObject>();
		for (XMLElement include : elements) {
			TIBCOContribIncludeObject tempInclude = new TIBCOContribIncludeObject();
			for (Attribute at : include.attrs()) {
				if (at.name().equals("id")) {
					String tempID = _lookupContribIncludeID(at.value());
					TIBCOLog.debug("::INFO::", "contrib include ID in file = " + at.value(), TIBCOProductObject.class);
					TIBCOLog.debug("::INFO::", "retrieve contrib include ID = " + tempID, TIBCOProductObject.class);
					tempInclude.setId(tempID);
				}
				if (at.name().equals("version")) tempInclude.setVersion(at.value());
			}
			tempSet.add(tempInclude);
		}
		contribIncludes = tempSet;
	}
	
	/**
	 * Determines if any feature is selected.  Useful if the product is
	 * a contributor.
	 * @return True, if at least one feature is selected.  False otherwise.
	 */
	public boolean isAnyFeatureSelected() {
		boolean retVal = false;
		// Stops at the first selected feature. With no features it returns false.
		for (TIBCOInstallFeatureObject feature : installationFeatures) {
			if (feature.getIsSelected()) {
				retVal = true;
				break;
			}
		}
		
		return retVal;
	}
	
	/**
	 * Enables every feature.
	 */
	public void enableAllFeatures() {
		// Changes the selection flag on the shared feature objects themselves, not on copies.
		for (TIBCOInstallFeatureObject feature : installationFeatures) {
			feature.setIsSelected(true);
		}
	}
	
	/**
	 * Disables every feature.
	 */
	public void disableAllFeatures() {
		for (TIBCOInstallFeatureObject feature : installationFeatures) {
			feature.setIsSelected(false);
		}
	}
	
	/**
	 * Retrieves the product id by looking it up individually
	 * from the featureConfig.xml.
	 * @param id The product id specified in the XML
	 */
	private String _lookupContribIncludeID(String id) {
		// During uninstall the ID is used exactly as given and no feature config file is parsed.
		if (TIBCOInstaller.isUninstall) return id;

		String filenameString = "";
		// Scans every known feature config file for one whose base name carries this ID as its
		// second underscore-separated token. For example, "featureConfig_abc_x.xml" splits into
		// "featureConfig", "abc" and "x.xml", so it matches the ID "abc".
		for (String filename : TIBCOInstaller.featureConfigFileList) {
			TIBCOLog.debug("::DEBUG::", "filename = " + filename);
			// If the path has no separator, lastIndexOf gives -1 and the whole path is used as the
			// base name.
			filenameString = filename.substring(filename.lastIndexOf(TIBCOConstants.FSP) + 1, filename.length());
			TIBCOLog.debug("::DEBUG::", "filenameString = " + filenameString);
			String[] tempString = TIBCOStringUtilities.split(filenameString, "_");
			if (tempString.length > 1 && tempString[1].equals(id)) {
				try {
					// Only the first productDef element is read, and its id attribute replaces the
					// ID given in the XML. A parse failure is logged and the scan goes on to the
					// next file.
					List<XMLElement> xe = TIBCOParseUtility.parseFileForXMLElement(filename, "productDef");
					// Attributes are read by index from the first element, and the first id
					// attribute found is returned.
					ArrayList<Attribute> atArray = (ArrayList)xe.get(0).attrs();
					for (int j = 0; j < atArray.size(); j++) {
						Attribute at = atArray.get(j);
						if (at.name().equals("id")) return at.value();
					}
				} catch (XMLElementParserException xe) {
					TIBCOLog.debug("::ERROR::", xe.getMessage(), TIBCOProductObject.class);
					TIBCOLog.printStackTrace(xe);
				}
			}
		}
		// Falls back to the ID as written when no file matches or a matching file has no id
		// attribute.
		return id;
	}
	
	/**
	 * Adds an install feature to the product's install features.
	 * @param featureObject The install feature to add
	 * to the product.
	 */
	public void addInstallFeatureToProduct(TIBCOInstallFeatureObject featureObject) {
		// Adds to whatever set was passed to setInstallationFeatures, so that set must accept
		// additions.
		installationFeatures.add(featureObject);
	}
	
	/**
	 * Determines if any feature is visible.  Useful if the product is
	 * a contributor.
	 * @return True, if at least one feature is visible.  False otherwise.
	 */
	public boolean containsVisibleFeatures() {
		boolean retVal = false;
		// Stops at the first visible feature. With no features it returns false.
		for (TIBCOInstallFeatureObject featureObject : getInstallationFeatures()) {
			if (featureObject.getIsVisible()) {
				retVal = true;
				break;
			}
		}
		
		return retVal;
	}
	
	/*
	 * Looks for the variable in the local and custom variable sets.
	 */
	public String getVariableValue(String localVar) {
		// Local variables are searched before custom ones, so a local variable hides a custom
		// variable of the same name. Within each list the first match wins. Returns null when
		// neither list holds the name.
		String retVal = null;
		if (null != localVariables) {
			for (Properties props : localVariables) {
				if ((props.getProperty("name")).equals(localVar)) {
					// The value is resolved against this product each time it is read, not when it
					// is stored.
					return TIBCOStringUtilities.resolveString(props.getProperty("value"), this);
				}
			}
		}
		if (customVariables == null) return retVal;
		
		for (Properties props : customVariables) {
			if ((props.getProperty("name")).equals(localVar)) {
				retVal = TIBCOStringUtilities.resolveString(props.getProperty("value"), this);
				break;
			}
		}
		
		return retVal;
	}
}
