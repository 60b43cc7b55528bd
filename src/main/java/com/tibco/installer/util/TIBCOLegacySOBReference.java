/*
 * Describes a required entry by a key, a source list, a numeric resolution preference and a
 * display name, as written and read by the registry line code.
 */
package com.tibco.installer.util;

/**
 *
 *
 * Class  TIBCOLegacySOBReference
 *
 * The reference SBO to resolve.
 *
 */
public class TIBCOLegacySOBReference {
	private TIBCOLegacySOBKey key;
	private String[] sources;
	private int resolutionPreference;
	private String displayName;

	/**
	 * Leaves the key null; the key must be set before the owning entry is written to a line.
	 */
	public TIBCOLegacySOBReference(){}

	/**
	 * The display name defaults to the key's uid, so k must be non-null.
	 */
	public TIBCOLegacySOBReference(TIBCOLegacySOBKey k)
	{
		key = k;
		sources = null;
		resolutionPreference = 2; // RESOLUTION_BEST_MATCH;
		displayName = k.getUID();
	}

	/**
	 * ver4 goes through the one-argument version constructor, so it needs four dot-separated parts
	 * or all parts stay empty.
	 */
	public TIBCOLegacySOBReference(String uid, String ver4)
	{
		key = new TIBCOLegacySOBKey(uid, new TIBCOLegacySOBVersion(ver4));
		sources = null;
		resolutionPreference = 2; // RESOLUTION_BEST_MATCH;
		displayName = uid;
	}

	public TIBCOLegacySOBKey getKey() { return key; }
	public void setKey(TIBCOLegacySOBKey value) { key = value; }

	public String[] getSources() { return sources; }
	public void setSources(String[] value) { sources = value; }

	public int getResolutionPreference() { return resolutionPreference; }
	public void setResolutionPreference(int value) { resolutionPreference = value; }

	public String getDisplayName() { return displayName; }
	public void setDisplayName(String value) { displayName = value; }

}
