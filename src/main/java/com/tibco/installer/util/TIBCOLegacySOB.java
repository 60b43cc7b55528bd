/*
 * Holds one installed software entry and converts it to and from a single registry line of the
 * form key=fields, where "|" separates every part. The parsing constructor splits the line at the
 * first "=" and reads each side through its own StringTokenizer in a fixed order. The nested load
 * helpers take their counts and sub-fields from that shared tokenizer. toString writes the same
 * order back through the static dump helpers, which write a blank for each empty value so the
 * tokenizer still sees one token per field. The getMajor-style accessors reparse the dotted
 * version string of the primary key.
 */
package com.tibco.installer.util;

import java.util.StringTokenizer;

/**
 *
 * Class  TIBCOLegacySOB
 *
 * TIBCO Software Object ID
 *
 * This class contains info of a legacy installed TIBCOSOB, read from or
 * written as a VPD registry line.
 *
 */
public class TIBCOLegacySOB
{

	/**
	 * Primary key, read from the part before "="; the uid and version accessors below all go
	 * through it, so it must be non-null before they are called.
	 */
	private TIBCOLegacySOBKey       sobKey;                       // VPD<SOBKey>
	private String                name;                        // VPD
	private String                displayName;                 // VPD
	private String                description;                 // VPD
	private String                vendor;                      // VPD
	private String                vendorWebsite;               // VPD
	private String                productNumber;               // VPD
	private String                installLocation;             // VPD
	/**
	 * May stay null; toString writes a null array as a count of 0, which reads back as an empty
	 * array rather than null.
	 */
	private String[]              sources = null;                      // VPD
	/**
	 * Unlike sources, required and parents must be non-null arrays before toString, since their
	 * dump helpers read the length directly.
	 */
	private TIBCOLegacySOBReference[] required;                    // VPD<SOBReference>
	private TIBCOLegacySOBKey[]   parents;                     // VPD<SOBKey>
	private TIBCOLegacySOBVersion[] compatibleVersions = new TIBCOLegacySOBVersion[0]; // VPD<TIBCOLegacySOBVersions>
	private boolean               publiclyShareable = false;   // VPD
	private String                uninstaller;                       // VPD
	private boolean               active = true;               // VPD
	private static final int INSTALLED = 3;                    // VPD
	private int                   installStatus = INSTALLED ;  // VPD
	/**
	 * Second key, read from the last seven tokens of the line; toString does not write this field
	 * but repeats the rebuilt primary key in its place.
	 */
	private TIBCOLegacySOBKey       key;                          // VPD<SOBKey>

	public String getUid() { return sobKey.getUID(); }
	public String getUID() { return getUid(); }
	public void setUid(String value) { sobKey.setUID(value); }
	public void setUID(String value) { setUid(value); }

	/**
	 * Each string joins the key's version parts with dots, e.g. major 5, minor 6, maintenance 0
	 * and update 30 give 5.6, 5.6.0 and 5.6.0.30.
	 */
	public String getVersion2() { return sobKey.getVersion2Str(); }
	public String getVersion3() { return sobKey.getVersionStr(); }
	public String getVersion4() { return sobKey.getVersion4Str(); }
	public void   setVersion(TIBCOLegacySOBVersion value) { sobKey.setVersion(value); }

	public TIBCOLegacySOBKey getKey() { return sobKey; }
	public void setKey(TIBCOLegacySOBKey value) { sobKey = value; }

	public String getName() { return name; }
	public void setName(String value) { name = value; }

	public String getDisplayName() { return displayName; }
	public void setDisplayName(String value) { displayName = value; }

	public String getDescription() { return description; }
	public void setDescription(String value) { description = value; }

	public String getVendor() { return vendor; }
	public void setVendor(String value) { vendor = value; }

	public String getVendorWebsite() { return vendorWebsite; }
	public void setVendorWebsite(String value) { vendorWebsite = value; }

	public String getProductNumber() { return productNumber; }
	public void setProductNumber(String value) { productNumber = value; }

	public String getInstallLocation() { return installLocation; }
	public void setInstallLocation(String value) { installLocation = value; }

	public String[] getSources() { return sources; }
	public void setSources(String[] value) { sources = value; }

	public TIBCOLegacySOBReference[] getRequired() { return required; }
	public void setRequired(TIBCOLegacySOBReference[] value) { required = value; }

	public TIBCOLegacySOBKey[] getParents() { return parents; }
	public void setParents(TIBCOLegacySOBKey[] value) { parents = value; }

	public TIBCOLegacySOBVersion[] getCompatibleVersions() { return compatibleVersions; }
	public void setCompatibleVersions(TIBCOLegacySOBVersion[] value) { compatibleVersions = value; }

	public boolean isPubliclyShareable() { return publiclyShareable; }
	public void setPubliclyShareable(boolean value) { publiclyShareable = value; }

	public String getUninstaller() { return uninstaller; }
	public void setUninstaller(String value) { uninstaller = value; }

	public boolean isActive() { return active; }
	public void setActive(boolean value) { active = value; }

	public int getInstallStatus() { return installStatus; }
	public void setInstallStatus(int value) { installStatus = value; }

	public TIBCOLegacySOBKey getKey2() { return key; }
	public void setKey2(TIBCOLegacySOBKey value) { key = value; }

	/**
	 * The key part takes seven tokens: uid, major, minor, update, maintenance, formatted and
	 * instance. The field part is read in the order of the assignments below, with each array
	 * preceded by its element count. Tokens left over after the last key are ignored.
	 */
	public TIBCOLegacySOB(String regLineEntry) throws Exception
	{
		try {
		String[] entry = regLineEntry.split("\\|");
		// Only the first "=" separates key from fields, so later "=" signs stay inside field
		// values, as in the vendor website of the sample in main; a line with no "=" gives -1 here
		// and substring then throws.
		int sepIndex = regLineEntry.indexOf('=');
		String sobKeyStr = regLineEntry.substring(0, sepIndex);
		String sobFieldStr = regLineEntry.substring(sepIndex+1);

		// With returnDelims false the tokenizer merges runs of "|", so an empty field written as
		// "||" would shift every later field; this is why the writer puts a single blank in each
		// empty field.
		StringTokenizer st = new StringTokenizer(sobKeyStr, "|", false);
		sobKey = loadTIBCOLegacySOBKey(st);

		String sobKeyVer3Str = sobKey.getUID() + " |";
		String sobKeyVer4Str = sobKey.getMajor()+"."+sobKey.getMinor()+"."+sobKey.getMaintenance()+".";

		sobKeyVer3Str += sobKeyVer4Str;
		sobKeyVer4Str += sobKey.getUpdate();

		// the part after '=' holds the remaining "|"-separated fields
		st = new StringTokenizer(sobFieldStr, "|", false);

		name            = getFieldValue(st);
		displayName     = getFieldValue(st);
		description     = getFieldValue(st);
		vendor          = getFieldValue(st);
		vendorWebsite   = getFieldValue(st);
		productNumber   = getFieldValue(st);
		installLocation = getFieldValue(st);
		// Array loaders first read a count token and then that many elements; a count of 0 gives
		// an empty array.
		sources         = loadStringArray(st);
		required        = loadTIBCOLegacySOBReferenceArray(st);
		parents         = loadTIBCOLegacySOBKeyArray(st);
		compatibleVersions = loadSoftwareVersionArray(st);
		publiclyShareable  = loadBoolean(st);
		uninstaller        = getFieldValue(st);
		active             = loadBoolean(st);
		installStatus      = loadInt(st);
		key                = loadTIBCOLegacySOBKey(st);

		}
		catch(Exception e) {
			e.printStackTrace();
			if (regLineEntry != null)
				System.err.println("\tVPD registry line: "+regLineEntry);
			throw new Exception("VPD registry file is corrupted");
		}
	}

	/**
	 * Builds a new entry with fixed vendor values, product number uid.ver4, shareable, active and
	 * installed; ver4 needs at least four dot-separated parts, otherwise every version part stays
	 * empty.
	 */
	public TIBCOLegacySOB(
			String uid,
			String ver4,
			String sobname,
			String installLoc,
			String disp,
			String desc,
			TIBCOLegacySOBReference[] req,
			TIBCOLegacySOBKey[] parent,
			String uninst) {

		try {
		// sobKey and key receive the same version object, so changing a version part through one
		// key also changes it through the other.
		TIBCOLegacySOBVersion sobVer = new TIBCOLegacySOBVersion(ver4," ");
		sobKey = new TIBCOLegacySOBKey(uid, sobVer);
		name = sobname;
		displayName = disp;
		description = desc;
		vendor = "TIBCO Software Inc.";
		vendorWebsite = "www.tibco.com";
		productNumber = uid+"."+ver4;
		installLocation = installLoc;
		sources = null;
		required = req;
		parents = parent;
		publiclyShareable = true;
		uninstaller = uninst;
		active = true;
		installStatus = INSTALLED;
		key = new TIBCOLegacySOBKey(uid, sobVer);
		} catch(Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Produces the line the parsing constructor reads. The key is rebuilt from the uid and the
	 * four-part version, so the written key has instance 1 and a blank format whatever the stored
	 * key holds. The same rebuilt key also closes the line. Null and empty strings are written as
	 * a blank and read back as empty strings.
	 */
	public String toString()
	{
		TIBCOLegacySOBVersion sobVer = new TIBCOLegacySOBVersion(getVersion4(), " ");
		TIBCOLegacySOBKey sobKey = new TIBCOLegacySOBKey(getUID(), sobVer);

		String keyStr   = dumpSOBKey(sobKey);
		String fieldStr = dumpFieldValue(name,true);
		fieldStr = fieldStr + dumpFieldValue(displayName,true);
		fieldStr = fieldStr + dumpFieldValue(description,true);
		fieldStr = fieldStr + dumpFieldValue(vendor,true);
		fieldStr = fieldStr + dumpFieldValue(vendorWebsite,true);
		fieldStr = fieldStr + dumpFieldValue(productNumber,true);
		fieldStr = fieldStr + dumpFieldValue(installLocation,true);
		fieldStr = fieldStr + dumpFieldValue(dumpStringArray(sources),true);
		fieldStr = fieldStr + dumpFieldValue(dumpSOBReferenceArray(required),true);
		fieldStr = fieldStr + dumpFieldValue(dumpSOBKeyArray(parents),true);
		fieldStr = fieldStr + dumpFieldValue(dumpVersionArray(compatibleVersions),true);
		fieldStr = fieldStr + dumpFieldValue(dumpBoolean(publiclyShareable),true);
		fieldStr = fieldStr + dumpFieldValue(uninstaller,true);
		fieldStr = fieldStr + dumpFieldValue(dumpBoolean(active),true);
		fieldStr = fieldStr + dumpFieldValue(dumpInt(installStatus),true);
		fieldStr = fieldStr + dumpFieldValue(dumpSOBKey(sobKey),false);

		String dumpString = keyStr+"="+fieldStr;
		return dumpString;
	}
	/**
	 * Writes the count, then each key's seven tokens; one key gives 1|TRA|5|6|30|0| |1.
	 */
	private static String dumpSOBKeyArray(TIBCOLegacySOBKey[] sobKey)
	{
		String dumpStr = dumpFieldValue(dumpInt(sobKey.length),false);
		for (int i=0; i<sobKey.length; i++){
			dumpStr = dumpStr + "|";
			dumpStr = dumpStr + dumpFieldValue(dumpSOBKey(sobKey[i]),false);
		}
		return dumpStr;
	}

	private static String dumpSOBReferenceArray(TIBCOLegacySOBReference[] sobRef)
	{
		String dumpStr = dumpFieldValue(dumpInt(sobRef.length),false);
		for (int i=0; i<sobRef.length; i++) {
			dumpStr = dumpStr + "|";
			dumpStr = dumpStr + dumpFieldValue(dumpSOBReference(sobRef[i]),false);
		}
		return dumpStr;
	}

	/**
	 * Writes key, source array, preference and display name in the order
	 * loadTIBCOLegacySOBReference reads them; the reference's key must be non-null.
	 */
	private static String dumpSOBReference(TIBCOLegacySOBReference sobRef)
	{
		String dumpStr = dumpFieldValue(dumpSOBKey(sobRef.getKey()), true);
		dumpStr = dumpStr + dumpFieldValue(dumpStringArray(sobRef.getSources()), true);
		dumpStr = dumpStr + dumpFieldValue(dumpInt(sobRef.getResolutionPreference()), true);
		dumpStr = dumpStr + dumpFieldValue(sobRef.getDisplayName(), false);
		return dumpStr;
	}

	private static String dumpSOBKey(TIBCOLegacySOBKey k)
	{
		String dumpStr = dumpFieldValue(k.getUID(), true);
		dumpStr = dumpStr + dumpFieldValue(dumpVersion(k.getVersion()), true);
		dumpStr = dumpStr + dumpFieldValue(dumpInt(k.getInstance()), false);
		return dumpStr;
	}

	/**
	 * Writes true or false; loadBoolean reads any text other than true, in any letter case, as
	 * false.
	 */
	private static String dumpBoolean(boolean val)
	{
		Boolean ret = new Boolean(val);
		return ret.toString();
	}

	/**
	 * The flag says whether to append "|"; it is false for the last token of a group so the caller
	 * adds the separator. A value that is already a multi-token group passes through unchanged
	 * because it is not empty.
	 */
	private static String dumpFieldValue(String str, boolean val)
	{
		String ret;
		if (str != null && str.length()>0)
			ret = str;
		else
			ret = " ";

		if (val) ret += "|";
		return ret;
	}

	private static String dumpInt(int val)
	{
		return Integer.toString(val);
	}

	/**
	 * Order is major, minor, update, maintenance, formatted, matching the key and version loaders
	 * but not the argument order of the five-argument version constructor.
	 */
	private static String dumpVersion(TIBCOLegacySOBVersion sobVer)
	{
		String s = dumpFieldValue(sobVer.getMajor(), true);
		s = s + dumpFieldValue(sobVer.getMinor(), true);
		s = s + dumpFieldValue(sobVer.getUpdate(), true);
		s = s + dumpFieldValue(sobVer.getMaintenance(), true);
		s = s + dumpFieldValue(sobVer.getFormatted(), false);
		return s;
	}

	private static String dumpVersionArray(TIBCOLegacySOBVersion[] sobVer)
	{
		String s = dumpFieldValue(dumpInt(sobVer.length),false);
		for(int i=0; i<sobVer.length; i++) {
			s = s + "|";
			s = s + dumpFieldValue(dumpVersion(sobVer[i]),false);
		}
		return s;
	}

	/**
	 * A null array is written as count 0, the same as an empty one.
	 */
	private static String dumpStringArray(String[] strList)
	{
		if (strList==null)
			return dumpFieldValue(dumpInt(0), false);
		String s = dumpFieldValue(dumpInt(strList.length),false);
		for(int i=0; i<strList.length; i++) {
			s = s + "|";
			s = s + dumpFieldValue(strList[i],false);
		}
		return s;
	}

	/**
	 * A token of only blanks becomes an empty string; any other token is kept untrimmed. Running
	 * out of tokens throws NoSuchElementException, which the parsing constructor turns into its
	 * corrupted-file exception.
	 */
	private String getFieldValue(StringTokenizer tok)
	{
		String str = tok.nextToken();
		if (str.trim().length()==0) str = ""; // empty fields are stored as a blank
		return str;
	}

	private boolean loadBoolean(StringTokenizer tok)
	{
		return Boolean.valueOf(getFieldValue(tok)).booleanValue();
	}

	private int loadInt(StringTokenizer tok)
	{
		// A blank count becomes an empty string in getFieldValue and then fails to parse.
		return Integer.parseInt(getFieldValue(tok));
	}

	private String[] loadStringArray(StringTokenizer tok)
	{
		int count = loadInt(tok);
		String[] list = new String[count];
		for (int i=0; i<count; i++)
			list[i] = getFieldValue(tok);
		return list;
	}

	private TIBCOLegacySOBVersion loadSoftwareVersion(StringTokenizer tok)
	{
		TIBCOLegacySOBVersion ver = new TIBCOLegacySOBVersion();
		ver.setMajor(getFieldValue(tok));
		ver.setMinor(getFieldValue(tok));
		ver.setUpdate(getFieldValue(tok));
		ver.setMaintenance(getFieldValue(tok));
		ver.setFormatted(getFieldValue(tok));
		return ver;
	}

	private TIBCOLegacySOBVersion[] loadSoftwareVersionArray(StringTokenizer tok)
	{
		int count = loadInt(tok);
		TIBCOLegacySOBVersion[] ver = new TIBCOLegacySOBVersion[count];

		for (int i=0; i<count; i++)
			ver[i] = loadSoftwareVersion(tok);
		return ver;
	}

	private TIBCOLegacySOBReference loadTIBCOLegacySOBReference(StringTokenizer tok)
	{
		TIBCOLegacySOBReference sobRef = new TIBCOLegacySOBReference();
		sobRef.setKey(loadTIBCOLegacySOBKey(tok));
		sobRef.setSources(loadStringArray(tok));
		sobRef.setResolutionPreference(loadInt(tok));
		sobRef.setDisplayName(getFieldValue(tok));
		return sobRef;
	}

	private TIBCOLegacySOBReference[] loadTIBCOLegacySOBReferenceArray(StringTokenizer tok)
	{
		int count = loadInt(tok);
		TIBCOLegacySOBReference[] ref = new TIBCOLegacySOBReference[count];

		for (int i=0; i<count; i++)
			ref[i] = loadTIBCOLegacySOBReference(tok);
		return ref;
	}

	/**
	 * Reads seven tokens: TRA_runtime|5|6|30|0| |1 gives uid TRA_runtime, major 5, minor 6, update
	 * 30, maintenance 0, empty format and instance 1, so the four-part version is 5.6.0.30.
	 */
	private TIBCOLegacySOBKey loadTIBCOLegacySOBKey(StringTokenizer tok)
	{
		TIBCOLegacySOBKey key = new TIBCOLegacySOBKey();
		key.setUID(getFieldValue(tok));
		key.setMajor(getFieldValue(tok));
		key.setMinor(getFieldValue(tok));
		key.setUpdate(getFieldValue(tok));
		key.setMaintenance(getFieldValue(tok));
		key.setFormatted(getFieldValue(tok));
		key.setInstance(loadInt(tok));
		return key;
	}

	private TIBCOLegacySOBKey[] loadTIBCOLegacySOBKeyArray(StringTokenizer tok)
	{
		int count = loadInt(tok);
		TIBCOLegacySOBKey[] key = new TIBCOLegacySOBKey[count];

		for (int i=0; i<count; i++)
			key[i] = loadTIBCOLegacySOBKey(tok);
		return key;
	}

    /**
     * Reparses the four-part string and falls back to "0" only when the part is missing. split
     * drops trailing empty strings, so an empty update gives "5.6.0." and getUpdate returns 0. An
     * empty major gives an empty string, not 0.
     */
    public String getMajor() {
		String ver = "0";

		String[] vlist = this.getVersion4().split("\\.");
		if (vlist != null && vlist.length>0) {
			ver = vlist[0];
		}
		return ver;
	}

    public String getMinor() {
		String ver = "0";
		String[] vlist = this.getVersion4().split("\\.");
		if (vlist != null && vlist.length>1) {
			ver = vlist[1];
		}
		return ver;
	}

    public String getMaintenance() {
		String ver = "0";
		String[] vlist = this.getVersion4().split("\\.");
		if (vlist != null && vlist.length>2) {
			ver = vlist[2];
		}
		return ver;
	}

    public String getUpdate() {
		String ver = "0";
		String[] vlist = this.getVersion4().split("\\.");
		if (vlist != null && vlist.length>3) {
			ver = vlist[3];
		}
		return ver;
	}

    public static void main(String[] args)
    {
		try {
	    TIBCOLegacySOB lsob = new TIBCOLegacySOB("TRA_runtime|5|6|30|0| |1=runtime|runtime|Runtime|TIBCO Software Inc.|www.tibco.com --TIBCOInstaller.version=5.0.9 build #23| |D:\\tibco5\\tra\\5.6|0|3|jre|1|5|15|0| |1|0|2|jre|tpcl|5|6|12|0| |1|0|2|tpcl|hawk_agent|4|8|7|1| |1|0|2|agent|1|TRA|5|6|30|0| |1|0|true| |true|3|TRA_runtime|5|6|30|0| |1");

	    System.out.println(lsob.getUid() + " " +  lsob.getVersion4() + " " + lsob.getDescription() + " " + lsob.getInstallLocation() + " " + lsob.getVendorWebsite());
		} catch (Exception e)
		{
	    e.printStackTrace();
		}
    }

}
