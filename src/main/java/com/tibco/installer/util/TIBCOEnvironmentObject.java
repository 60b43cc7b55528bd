/*
 * Describes one installation environment: name, description, location, a timestamp, config
 * directory and installer versions. compareTo puts the newest timestamp first, parsing the format
 * MM-dd-yyyy.HHmmss, and sorts blank timestamps after dated ones. Equality uses the name, ignoring
 * case, plus a path comparison of locations. Location and config directory are normalized on set.
 */
package com.tibco.installer.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
*
* Class that models the environments between the GUI and file system.
*/
public class TIBCOEnvironmentObject implements Comparable {

	private String name;
	private String description;
	private String location;
	private String timestamp;
	private String configDirLocation;
	private String currentInstallerVersion;
	private String platformindependentInstallerVersion;
	/**
	 * Caches the hash; 0 means not yet computed.
	 */
	private volatile int hashCode = 0;
	
	public TIBCOEnvironmentObject() {
		name = null;
		description = null;
		location = null;
		timestamp = null;
		configDirLocation = null;
		currentInstallerVersion = null;
		platformindependentInstallerVersion = null;

	}
	
	public TIBCOEnvironmentObject(String id, String desc, String loc) {
		setName(id);
		setDesc(desc);
		setLocation(loc);
		setTimestamp("");
		setConfigDirLocation(null);
	}

	/* (non-Javadoc)
	 * @see java.lang.Comparable#compareTo(java.lang.Object)
	 */
	public int compareTo(Object other) {
		TIBCOEnvironmentObject objA = (TIBCOEnvironmentObject) other; 
		// Uses the name-and-location overload, so matching environments compare as 0 whatever
		// their timestamps.
		if (objA.equals(this))
			return 0;
		
		// An environment without a timestamp sorts after the other one.
		if (timestamp == null || timestamp.equals(""))
			return 1;
		
		if (objA.timestamp == null || objA.timestamp.equals(""))
			return -1;
		
		SimpleDateFormat sdf = new SimpleDateFormat("MM-dd-yyyy.HHmmss");
		try {
			Date date1 = sdf.parse(this.timestamp);
			Date date2 = sdf.parse(objA.getTimestamp());
			// Arguments are reversed so later dates sort first.
			return date2.compareTo(date1);
		} catch (ParseException pe) {
			// If either timestamp does not parse, this object sorts first.
			return -1;
		}
	}
	
	public int hashCode() {
		int multiplier = 23;
		// Depends only on the timestamp and is cached on first use, 7 * 23 + timestamp hash, so a
		// later setTimestamp does not change it.
		if (hashCode == 0) {
			int code = 7;
			code = multiplier * code + getTimestamp().hashCode();
			hashCode = code;
		}
		
		return hashCode;
	}
	
	public String getDesc() { 
		return description; 
	}
	
	public void setDesc(String v) { 
		description = v; 
	}
	
	public String getTimestamp() { 
		// Returns "" for a missing timestamp so hashCode can call hashCode on it.
		if (timestamp == null) {
			return "";
		}
		
		return timestamp;
	}

	public void setTimestamp(String v) {
		timestamp = v;
	}

	public String getName() { 
		return name; 
	}
	
	public void setName(String v) { 
		name = v; 
	}

	public String getConfigDirLocation() { 
		return configDirLocation; 
	}
	
	public void setConfigDirLocation(String v) { 
		configDirLocation = TIBCOUtils.normalizePath(v); 
	}
	
	public String getLocation() { 
		return location; 
	}
	
	public void setLocation(String v) { 
		location = TIBCOUtils.normalizePath(v); 
	}

	public String getCurrentInstallerVersion() { 
		return currentInstallerVersion; 
	}
	
	public void setCurrentInstallerVersion(String v) { 
		currentInstallerVersion = v; 
	}

	public String getPlatformIndependentCurrentInstallerVersion() { 
		return platformindependentInstallerVersion; 
	}
	
	public void setPlatformIndependentInstallerVersion(String v) { 
		platformindependentInstallerVersion = v; 
	}

	//compares two environment objects; returns true if the names are equal (ignoring case) and the locations are equal.
	public boolean equals(TIBCOEnvironmentObject obj) {
		// Overloads rather than overrides Object.equals, so collections calling equals(Object) do
		// not use this name-and-location test.
		return this.getName().equalsIgnoreCase(obj.getName()) && TIBCOFileUtilities.comparePaths(this.getLocation(), obj.getLocation());
	}
	
	public boolean equalsByLocation(TIBCOEnvironmentObject obj) {
		return TIBCOFileUtilities.comparePaths(this.getLocation(), obj.getLocation());
	}
	
}
