/*
 * Holds one suite entry's product name, ID, version, launch directory, package name, required flag
 * and a linked TIBCOProductObject. Entries sort by product ID, then by version through
 * TIBCOUtils.compareVersions. Equality and hashing use only ID and version. String fields start
 * empty, so comparing works until a setter stores null.
 */
package com.tibco.installer.util;

import java.util.Objects;

public class TIBCOSuiteInstallerProductObject implements Comparable<TIBCOSuiteInstallerProductObject>
{
	private String productName = "";
	private String productID = "";
	private String productVersion = "";
	private String launchDirectory = "";
	private String packageName = "";
	/**
	 * Starts true, so an entry counts as required unless setIsRequired(false) is called.
	 */
	private boolean isRequired = true;
	/**
	 * Stays null until setTIBCOProductObject is called; comparison and equality ignore it.
	 */
	private TIBCOProductObject tibcoproductobj;

	@Override
	public int compareTo(TIBCOSuiteInstallerProductObject other)
	{
		// Two entries with the same ID fall through to version order, so sorting keeps each
		// product's versions together.
		if (this.getProductID().equals(other.getProductID()))
		{
			return TIBCOUtils.compareVersions(this.getProductVersion(), other.getProductVersion());
		}

		return this.getProductID().compareTo(other.getProductID());
	}

	@Override
	public boolean equals(Object other)
	{
		if (other == null)
		{
			return false;
		}
		if (this == other)
		{
			return true;
		}
		if (!(other instanceof TIBCOSuiteInstallerProductObject))
		{
			return false;
		}
		TIBCOSuiteInstallerProductObject objA = (TIBCOSuiteInstallerProductObject) other;
		// Entries that differ only in name, directory, package or required flag are still equal
		// here.
		return (this.getProductID().equals(objA.getProductID()) && this.getProductVersion().equals(objA.getProductVersion()));
	}

	@Override
	public int hashCode()
	{
		// Built from the same two fields as equals.
		return Objects.hash(this.getProductID(), this.getProductVersion());
	}

	public TIBCOSuiteInstallerProductObject()
	{
	}

	public TIBCOSuiteInstallerProductObject(String launchDir)
	{
		launchDirectory = launchDir;
	}

	public TIBCOProductObject getTIBCOProductObject()
	{
		return tibcoproductobj;
	}

	public void setTIBCOProductObject(TIBCOProductObject p)
	{
		tibcoproductobj = p;
	}

	public String getLaunchDirectory()
	{
		return launchDirectory;
	}

	public void setLaunchDirectory(String s)
	{
		launchDirectory = s;
	}

	public String getProductName()
	{
		return productName;
	}

	public void setProductName(String s)
	{
		productName = s;
	}

	public String getProductID()
	{
		return productID;
	}

	public void setProductID(String s)
	{
		productID = s;
	}

	public String getProductVersion()
	{
		return productVersion;
	}

	public void setProductVersion(String s)
	{
		productVersion = s;
	}

	public String getPackageName()
	{
		return packageName;
	}

	public void setPackageName(String s)
	{
		packageName = s;
	}
	
	public void setIsRequired(boolean s)
	{
		isRequired = s;
	}

	public boolean isRequired()
	{
		return isRequired;
	}
}
