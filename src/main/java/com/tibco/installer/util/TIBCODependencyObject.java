package com.tibco.installer.util;

import java.util.HashMap;

/**
 * Describes one dependency of type assembly, product or feature, with its required and installed
 * versions.
 */
public class TIBCODependencyObject implements TIBCOInstallerObject
{
    public static final String ASSEMBLY_DEPENDENCY = "assembly";
    public static final String PRODUCT_DEPENDENCY = "product";
    public static final String FEATURE_DEPENDENCY = "feature";
	private String uuid;
	private String requiredVersion;
	private boolean isDependencySatisfied = false;
	private String description;
	private String installedVersion = null;
	private String dependencyType;
	private boolean mustBeInstalled;
	/**
	 * Defaults to the empty string, not null, so getAttributes always emits a vpduid value for it.
	 */
	private String vpdUID = "";
	private boolean active = true;

	private TIBCOInstallFeatureObject parentFeature = null;
	
    @Override
	public HashMap<String, String> getAttributes(TIBCOProductObject p)
    {
        HashMap<String, String> attributes = new HashMap<String, String>();
        attributes.put("type", getDependencyType());
        attributes.put("uid", getUuid());
        attributes.put("mustBeInstalled", (new Boolean(getMustBeInstalled())).toString());
        // The version and description are resolved against p each time this is called, so $
        // references kept by setRequiredVersion get expanded here.
        attributes.put("version", getRequiredVersion(p));
        attributes.put("description", getDesc(p));
        attributes.put("vpduid", getVpdUID());
        return attributes;
    }

	
	/**
	 * @param id
	 * @param ver
	 * @param desc
	 */
	public TIBCODependencyObject(String id, String ver, String desc)
	{
		setUuid(id);
		setRequiredVersion(ver);
		setDesc(desc);
		// installedVersion is still null at this point, so this simply stores null.
		setInstalledVersion(null);
		
	}
	public TIBCODependencyObject()
	{
	}

    /**
	 * @return the uuid
	 */
	public String getUuid()
	{
		return uuid;
	}
	
    /**
     * @param v
     *            the uuid to set
     */
	public void setUuid(String v)
	{
		this.uuid = v;
	}
	
	public String getVpdUID()
    {
        return this.vpdUID;
    }

    /**
     * @param v
     *            the vpdUID to set
     */
    public void setVpdUID(String v)
	{
		this.vpdUID = v;
	}
	public TIBCOInstallFeatureObject getParentFeature()
    {
        return parentFeature;
    }

    public void setParentFeature(TIBCOInstallFeatureObject v)
    {
        this.parentFeature = v;
    }

	/*
	 * The setter is intentionally not implemented, and an empty method body
	 * defined.
	 */
    public void setParentID(String v)
    {
    }

	/**
	 * @return the parentID
	 */
	public String getParentID()
	{
	    // Returns the text after the last underscore, so "featA_prod1" gives "prod1". With no
	    // underscore, the whole uuid is returned. A null uuid throws.
	    return uuid.substring(uuid.lastIndexOf("_")+1,uuid.length());
	    
	}

	/**
	 * @return the featureName
	 */
	public String getFeatureName()
	{
        // Returns the text before the first underscore, so "featA_prod1" gives "featA". With no
        // underscore, substring(0, -1) throws StringIndexOutOfBoundsException. For "a_b_c", the
        // middle "b" is in neither part.
        return uuid.substring(0,uuid.indexOf("_"));
	}

	/**
	 * @return the requiredVersion
	 */
	public String getRequiredVersion()
	{
		return TIBCOStringUtilities.resolveString(requiredVersion);
	}
	
    /**
     * @return the required version expanded for the given product
     */
    public String getRequiredVersion(TIBCOProductObject p)
    {
        return TIBCOStringUtilities.resolveString(requiredVersion, p);
    }

    /**
	 * @param v
	 *            the requiredVersion to set
	 */
	public void setRequiredVersion(String v)
	{
	    // v must not be null, or startsWith throws.
	    v = TIBCOStringUtilities.resolveString(v);
	    
	    // A value that still starts with "$" after resolution is stored unchanged.
	    if (v.startsWith("$"))				//do not resolve version string.
	    {									//requiredversion will be expanded at runtime
	        this.requiredVersion = v;
	        return;
	    }
	    // There are three accepted forms: "min", "min,exact" and "min,max". For example,
	    // "5.1,exact" is stored as resolveVersion("5.1") + ",exact", and "5.1,6.0" has both fields
	    // resolved.
	    String [] verRange = TIBCOStringUtilities.split(v, TIBCOConstants.SEPARATOR);
	    if (verRange.length > 2)
	    {
            TIBCOLog.debug("::WARNING::", "version format error in dependency: " + getUuid(), TIBCODependencyObject.class);
	        TIBCOLog.debug("::WARNING::", "dependency version can not contain more than 2 fields.  Version was read as: " + v, TIBCODependencyObject.class);
            TIBCOLog.debug("::WARNING::", "dependency version will be set to a minimum version from the first field only.", TIBCODependencyObject.class);
	        this.requiredVersion = TIBCOUtils.resolveVersion(verRange[0]);
	        return;
	    }
	    if (verRange.length == 1)	//no field provided, treat as minimum version
	    {
	        this.requiredVersion = TIBCOUtils.resolveVersion(verRange[0]);
	        return;
	    }
	    if ((verRange.length == 2) && verRange[1].equalsIgnoreCase("exact"))
	    {
	        this.requiredVersion = TIBCOUtils.resolveVersion(verRange[0])+","+ verRange[1];
	        return;
	    }
	    if ((verRange.length == 2) && (verRange[1].equalsIgnoreCase("exact") == false))
	    {
	        this.requiredVersion = TIBCOUtils.resolveVersion(verRange[0])+","+ TIBCOUtils.resolveVersion(verRange[1]);
	        return;
	    }
	    // This line is reached only when the split yields no fields.
	    this.requiredVersion = null;
	}

	/**
	 * @return the installedVersion
	 */
	public String getInstalledVersion()
	{
		return installedVersion;
	}

	/**
	 * @param v the installedVersion to set
	 */
	public void setInstalledVersion(String v)
	{
	    // Keeps the highest version seen. The first value is always stored, and a later one
	    // replaces it only if compareVersions says it is equal or greater.
	    if (installedVersion == null)
	    {
	        installedVersion = v;
	        return;
	    }
	    if (TIBCOUtils.compareVersions(v, installedVersion) >= 0)
	        installedVersion = v;
		return;
	}

	/**
	 * @return the desc
	 */
	public String getDesc(TIBCOProductObject p)
	{
        return TIBCOStringUtilities.resolveString(description, p);
	}
	/**
	 * @return the desc without processing
	 */
	public String getDesc()
	{
	   return description;
	}

	/**
	 * @param v the desc to set
	 */
	public void setDesc(String v)
	{
		this.description = v;
	}

	/**
	 * @return the isDependencySatisfied
	 */
	public boolean isDependencySatisfied()
	{
		return isDependencySatisfied;
	}

	/**
	 * @param v the isDependencySatisfied to set
	 */
	public void setIsDependencySatisfied(boolean v)
	{
		this.isDependencySatisfied = v;
	}

    /**
     * @return the type of the dependency
     */
    public String getDependencyType()
    {
        return dependencyType;
    }

    /**
     * @param v
     *            the dependency type
     */
    public void setDependencyType(String v)
    {
        this.dependencyType = v;
    }

    /**
     * @return the mustBeInstalled
     */
    public boolean getMustBeInstalled()
    {
        return mustBeInstalled;
    }

    /**
     * @param v
     *            the mustBeInstalled to set
     */
    public void setMustBeInstalled(boolean v)
    {
        this.mustBeInstalled = v;
    }

    /**
     * @param v
     *            the mustBeInstalled to set
     */
    public void setMustBeInstalled(String v)
    {
        // A null v throws NullPointerException. Anything other than a case-insensitive "true" sets
        // false.
        this.mustBeInstalled = v.equalsIgnoreCase("true");
    }
    
    public void setActive(boolean v)
    {
        this.active = v;
    }
    
    public boolean isActive()
    {
        return this.active;
    }    
}
