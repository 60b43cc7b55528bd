/*
 * Identifies an installed entry by uid, a version object and an instance number. The version-part
 * getters and setters delegate to the held version object, so the no-argument constructor creates
 * an empty one that the parser then fills through those setters.
 */
package com.tibco.installer.util;

/**
 *
 * Class  TIBCOLegacySOBKey
 *
 * TIBCO Software Object Key
 *
 * This class contains info that identifies an installed TIBCOLegacySOB.
 *
 */

public class TIBCOLegacySOBKey {
	private String uid;
	private TIBCOLegacySOBVersion version;
	private int instance;

	/**
	 * Leaves uid null and instance 0.
	 */
	public TIBCOLegacySOBKey()
	{
		version = new TIBCOLegacySOBVersion();
	}

	/**
	 * Keeps the given version object itself, so later changes to it show through this key.
	 */
	public TIBCOLegacySOBKey(String id, TIBCOLegacySOBVersion ver)
	{
		uid = id;
		version = ver;
		instance = 1;
	}

	public TIBCOLegacySOBKey(String id, TIBCOLegacySOBVersion ver, int inst)
	{
		uid = id;
		version = ver;
		instance = inst;
	}

	public String getUID() { return uid; };
	public void setUID(String value) { uid = value; }

	public TIBCOLegacySOBVersion getVersion() { return version; };
	public void setVersion(TIBCOLegacySOBVersion value) { version = value; }

	public String getMajor() { return version.getMajor(); }
	public void setMajor(String value) { version.setMajor(value); }

	public String getMinor() { return version.getMinor(); }
	public void setMinor(String value) { version.setMinor(value); }

	public String getMaintenance() { return version.getMaintenance(); }
	public void setMaintenance(String value) { version.setMaintenance(value); }

	public String getUpdate() { return version.getUpdate(); }
	public void setUpdate(String value) { version.setUpdate(value); }

	public String getFormatted() { return version.getFormatted(); }
	public void setFormatted(String value) { version.setFormatted(value); }

	public int getInstance() { return instance; }
	public void setInstance(int value) { instance = value; }

	/**
	 * Two keys are equal when uid and the four-part version string match; instance and format are
	 * not compared. This key's uid must be non-null.
	 */
	public boolean equals(Object obj)
	{
		boolean ret = false;

		if (obj instanceof TIBCOLegacySOBKey) {
			TIBCOLegacySOBKey lkey = (TIBCOLegacySOBKey) obj;
			if (   this.getUID().equals(lkey.getUID())
				&& this.getVersion4Str().equals(lkey.getVersion4Str()) )
			{
				ret = true;
			}
		}
		return ret;
	}

	public String getVersion2Str() {
		return new String(getMajor()+"."+getMinor());
	}
	public String getVersionStr() {
		return new String(getMajor()+"."+getMinor()+"."+getMaintenance());
	}
	/**
	 * Order is major.minor.maintenance.update, e.g. 5.6.0.30.
	 */
	public String getVersion4Str() {
		return new String(getVersionStr()+"."+getUpdate());
	}

        /**
         * Gives e.g. TRA:5.6.0.30.
         */
        public String toString() {
	  return new String(getUID() + ":" + getMajor()+"."+getMinor()+"."+getMaintenance()+"."+getUpdate());
	}

}
