/*
 * Holds the four version parts and a format string as text, each an empty string until set.
 */
package com.tibco.installer.util;

public class TIBCOLegacySOBVersion {
	private String major = "", minor = "", maintenance = "", update = "", formatted = "";

	public TIBCOLegacySOBVersion()
	{
		major = "";
		minor = "";
		maintenance ="";
		update = "";
		formatted = "";
	}

	public TIBCOLegacySOBVersion(String ver4)
	{

		String[] vlist = ver4.split("\\.");
		if (vlist != null && vlist.length>3) {
			major = vlist[0];
			minor = vlist[1];
			maintenance = vlist[2];
			update = vlist[3];
			formatted = " ";
		}
	}

	/**
	 * Same split, but the format comes from the argument.
	 */
	public TIBCOLegacySOBVersion(String ver4, String format)
	{

		String[] vlist = ver4.split("\\.");
		if (vlist != null && vlist.length>3) {
			major = vlist[0];
			minor = vlist[1];
			maintenance = vlist[2];
			update = vlist[3];
			formatted = format;
		}
	}


	/**
	 * Arguments run major, minor, maintenance, update, while the registry line stores update
	 * before maintenance.
	 */
	public TIBCOLegacySOBVersion(String mj, String mi, String ma, String up, String f)
	{
		major = mj;
		minor = mi;
		maintenance = ma;
		update = up;
		formatted = f;
	}

	public String getMajor() { return major; } ;
	public String getMinor() { return minor; };
	public String getMaintenance() { return maintenance; };
	public String getUpdate() { return update; };
	public String getFormatted() { return formatted; };
	public void setMajor(String value) { major = value; }
	public void setMinor(String value) { minor = value; }
	public void setMaintenance(String value) { maintenance= value; }
	public void setUpdate(String value) { update = value; }
	public void setFormatted(String value) { formatted = value; }
}
