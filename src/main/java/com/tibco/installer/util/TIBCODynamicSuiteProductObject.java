/*
 * Models one installable suite product or assembly, built in one of three ways. From an installer
 * path, the installer's parent directory is probed for ProductRef.inf, updateFiles.xml and the
 * directory itself. From a manifest stream plus its zip, or from a registry XML path, the file,
 * dir and wizardAction elements are parsed, _setAssemblyValues reads identity from
 * installcomponent and overrides from assemblyProperties, and then the support-file list is
 * filled. Objects sort by priority then hash code, and hash on uuid and version only.
 */
package com.tibco.installer.util;

import com.tibco.installer.xmlparser.Attribute;
import com.tibco.installer.xmlparser.XMLElement;
import com.tibco.installer.xmlparser.XMLElementParserException;
import com.tibco.installer.xmlparser.XMLFile;
import com.tibco.installer.xmlparser.XMLParser;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Properties;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Class that models an installable suite product or assembly.
 */
public class TIBCODynamicSuiteProductObject implements TIBCOInstallerObject, Comparable<TIBCODynamicSuiteProductObject> {
	/**
	 * Per-instance and public: the installer-file constructor leaves INSTALLSHIELD_ASSEMBLY, the
	 * manifest constructors set TIBCO_ASSEMBLY, and a type attribute in assemblyProperties sets
	 * INSTALLSHIELD_ASSEMBLY, with the constructors' order deciding which wins.
	 */
	public int ASSEMBLY_TYPE = INSTALLSHIELD_ASSEMBLY;
	public static final int INSTALLSHIELD_ASSEMBLY = 0;
	public static final int TIBCO_ASSEMBLY = 1;

	private Properties props;
	private String uuid;
	private String beanId;
	private String prodRefLocation;
	private String displayName;
	private String installer;
	private String version;
	private String installLocation = null;
	private String targetPlatform = null;
	private String defaultInstallLocation = null;
	private boolean isEnabled;
	private boolean isForceInstall = false;
	private boolean isPreventDowngrade = false;
	private String updateXmlLocation;
	private String productDir;
	private String overrideTargetDirectory = null;
	private boolean isRecorded = true;
	private static final String updateXMLFile = "updateFiles.xml";
	private String owner = null;
	private String additionalTargetDirectory = null;
	private boolean hasAdditionalTargetDirectory = false;
	/**
	 * Default used when the manifest has no priority attribute; lower values sort first in
	 * compareTo, so 10 comes before 9999.
	 */
	private int priority = 9999;
	private boolean isUninstalled = false;
	private boolean isInstalled = false;
	private Set<String> targetDirectories = new HashSet<String>();
	private XMLFile manifest;	
	private List<XMLElement> fileSet;	
	private List<XMLElement> directorySet;
	private List<XMLElement> wizardActions;
	
	private File archiveFile; //the zip file that contains the product assembly
	/**
	 * -1 stands for unknown size; it changes only when a sizeinbytes attribute passes the checks
	 * in setSize.
	 */
	private long size = -1;
	private List<String> supportFiles;
	private String containingArchive = null; //the containing archive this assembly belongs to
	private String archiveZipEntryName = null; //contains the name of the zipEntry we have to unzip to get to the assembly archive
	/**
	 * Kept as text rather than a boolean, "false" unless setRecordOnly is called.
	 */
	private String recordOnly = "false";

	/**
	 * Constructor used to initialize the product beans that are backed by an installer file
	 */
	public TIBCODynamicSuiteProductObject(String uid,
									   String bid,
									   String ins,
									   String name,
									   boolean active)
	{
		setUuid(uid);
		setBeanId(bid);
		setDisplayName(name);
		setIsEnabled(active);
		setInstaller(ins);
		// All three resolvers work on the installer's parent directory and return null when their
		// target is absent, so prodRefLocation, updateXmlLocation and productDir may each be null.
		setProdRefLocation(resolveProductRefFile(ins));
		setXMLFileLocation(resolveUpdateXMLFile(ins));
		setProductDir(resolveProductDir(ins));
		ASSEMBLY_TYPE = INSTALLSHIELD_ASSEMBLY;
	}
	
	public TIBCODynamicSuiteProductObject() {		
	}
	
	public TIBCODynamicSuiteProductObject(InputStream xmlFile, File zipFile) {
		try {
			// Assigned before parsing so the archive is kept even if the manifest fails to parse.
			this.archiveFile = zipFile;
			
			manifest = new XMLFile(xmlFile, true);
			fileSet = XMLParser.parseXMLFileForElement(manifest, "file");
			directorySet = XMLParser.parseXMLFileForElement(manifest, "dir");
			wizardActions = XMLParser.parseXMLFileForElement(manifest, "wizardAction");
			// Runs before ASSEMBLY_TYPE is set below, so in this constructor a type attribute from
			// assemblyProperties is overwritten with TIBCO_ASSEMBLY.
			_setAssemblyValues(manifest);
			_setSupportFiles(zipFile);
			ASSEMBLY_TYPE = TIBCO_ASSEMBLY;			
			setIsEnabled(true);	
			// uuid is prefix + "_" + uid, so prefix "assembly" with uid "tibco_x" gives
			// "assembly_tibco_x" and pins both locations to the eclipse components directory;
			// other assemblies keep any installLocation default from assemblyProperties, else
			// ${tibco.home}.
			if (uuid.startsWith("assembly_tibco")) {
				setInstallLocation("${tibco.home}/components/eclipse/");
				setDefaultInstallLocation("${tibco.home}/components/eclipse/");
			}
			else {
				if (this.getDefaultInstallLocation() == null) {
					setDefaultInstallLocation("${tibco.home}");
				}
			}
		} catch (XMLElementParserException xepe) {
			// A parse failure is only logged, so fields not yet reached keep their defaults,
			// mostly null.
			TIBCOLog.printStackTrace(xepe);
		}
	}
	
	/**
	 * Constructor used to initialize the product beans that represent assemblies
	 */
	public TIBCODynamicSuiteProductObject(String xmlFile) {
		try {
			manifest = new XMLFile(xmlFile, true);
			fileSet = XMLParser.parseXMLFileForElement(manifest, "file");
			directorySet = XMLParser.parseXMLFileForElement(manifest, "dir");
			wizardActions = XMLParser.parseXMLFileForElement(manifest, "wizardAction");
			
			// Set before _setAssemblyValues, so here an assemblyProperties type attribute can
			// switch it back to INSTALLSHIELD_ASSEMBLY.
			ASSEMBLY_TYPE = TIBCO_ASSEMBLY;

			_setAssemblyValues(manifest);
			// Support files here come from the directory holding the registry file, not from a zip
			// archive.
			_setSupportFiles(xmlFile);
			if (!getSupportFiles().isEmpty()) {
				TIBCOLog.debug("::INFO::", 
						"assembly: "+ this.uuid + " " + this.version + " support files: " + getSupportFiles().toString(),
						TIBCODynamicSuiteProductObject.class);
			}
			setIsEnabled(true);
		} catch (XMLElementParserException xepe) {
			TIBCOLog.printStackTrace(xepe);
		}
	}

	/**
	 * Orders by ascending priority and breaks ties with hashCode, so 0 results only when both the
	 * priority and the uuid/version hash match.
	 */
	public int compareTo(TIBCODynamicSuiteProductObject objA)
	{
		if (this.priority < objA.priority)
			return -1;
		else if (this.priority > objA.priority)
			return 1;
		else
		{
			if (this.hashCode() < objA.hashCode())
				return -1;
			else if (this.hashCode() > objA.hashCode())
				return 1;
			else
				return 0;
		}
	}

	/**
	 * Starts from 23 and folds in uuid then version through TIBCOHashCodeUtil; no other field
	 * affects the result.
	 */
	public int hashCode() {
		int result = 23;
		result = TIBCOHashCodeUtil.hash(result, getUuid());
		result = TIBCOHashCodeUtil.hash(result, getVersion());
		return result;
	}

	public boolean equals(Object obj) {
		// Matching hash codes alone count as equal; the type and field checks below run only when
		// the hashes differ.
		if(this.hashCode() == obj.hashCode())
			return true;

		if ( !(obj instanceof TIBCODynamicSuiteProductObject) ) return false;

		TIBCODynamicSuiteProductObject objA = (TIBCODynamicSuiteProductObject) obj;
		return getUuid().equals(objA.getUuid()) && getUuid().equals(objA.getVersion());
	}

	public boolean equalsByLocation(TIBCODynamicSuiteProductObject object) {
		// Ignores version: same uuid plus install locations judged equal by
		// TIBCOFileUtilities.comparePaths.
		return getUuid().equals(object.getUuid()) && TIBCOFileUtilities.comparePaths(getInstallLocation(), object.getInstallLocation());
	}

	
	/**
	 * Checks to see if the depId and reqVer match the uuid and version of this object
	 */
	public boolean compare(String depID, String reqVer) {
		// Holds when the ids match and this version does not compare below reqVer under
		// TIBCOUtils.compareVersions.
		return uuid.equals(depID) && TIBCOUtils.compareVersions(version, reqVer) >= 0; 
	}
	
	/**
	 * Checks to see if the dspo uuid and version match the uuid and version of this object
	 */
	public boolean compare(TIBCODynamicSuiteProductObject dspo) {
		// Unlike the two-string overload, versions must match exactly as strings here.
		return uuid.equals(dspo.getUuid()) && version.equals(dspo.getVersion()); 
	}
	
	
	
	/**
	 * Reads only the first installcomponent element; with none, it returns early and uuid, version
	 * and displayName keep their earlier values.
	 */
	private void _setAssemblyValues(XMLFile manifest) {
		String uid = null;
		String ver = null;
		String prefix  = null;
		try {
			List<XMLElement> xeList = XMLParser.parseXMLFileForElement(manifest, "installcomponent");
			if (xeList.isEmpty()) {
				TIBCOLog.debug("::ERROR::", 
						"assembly archive did not contain the <installcomponent> element.",
						TIBCODynamicSuiteProductObject.class);
				return;
			}
			XMLElement xe =  xeList.get(0);
			List<Attribute> attrs = xe.attrs();
			displayName = null;
			for (Attribute att : attrs) {
				if (att.name().equals("uid")) {
					uid = att.value();
					// prodRefLocation gets the bare uid, without the prefix that uuid receives
					// below.
					prodRefLocation = uid; //sets the prodref equal to the uid by default
				}
				if (att.name().equals("version")) {
					ver = att.value();
				}
				if (att.name().equals("prefix")) {
					prefix = att.value();
				}
				if (att.name().equals("displayname")) {
					displayName = att.value();
				}
				if (att.name().equals("priority")) {
					setPriority(att.value());
				}
				if (att.name().equals("sizeinbytes"))
					this.setSize(att.value());
			}
			
			// Plain string concatenation: with no prefix attribute the uuid begins with "null_".
			uid = prefix + "_" + uid;
			
			uuid = uid;
			version = ver;
			// Falls back to the combined uuid when installcomponent had no displayname.
			if (null == displayName)
				displayName = uuid;
			
			xeList.clear();
			xeList = XMLParser.parseXMLFileForElement(manifest, "assemblyProperties");
			// assemblyProperties is optional; without it the installcomponent values stand.
			if (xeList.isEmpty()) return;
			xe = xeList.get(0);
			attrs.clear();
			attrs = xe.attrs();
			
			// These attributes override installcomponent values; uid and version here are taken
			// as-is, with no prefix added.
			for (Attribute att : attrs) {
				if (att.name().equals("installLocation"))
					setDefaultInstallLocation(att.value());
				if (att.name().equals("displayName"))
					displayName = att.value();
				if (att.name().equals("type"))
					ASSEMBLY_TYPE = INSTALLSHIELD_ASSEMBLY;
				if (att.name().equals("uid"))
					setUuid(att.value());
				if (att.name().equals("version"))
					setVersion(att.value());				
			}
			
			if (displayName == null)
				displayName = getUuid();
		} catch (XMLElementParserException xepe) {
			TIBCOLog.printStackTrace(xepe);
		}
	}

	/**
	 * Install and additional target locations are resolved against p with
	 * TIBCOStringUtilities.resolveString; the additionalTargetDirectory key appears only when that
	 * value is non-null.
	 */
	public HashMap<String, String> getAttributes(TIBCOProductObject p) {
		HashMap<String, String> hM = new HashMap<String, String>();
		hM.put("uid", getUuid());
		hM.put("version", getVersion());
		hM.put("installLocation", TIBCOStringUtilities.resolveString(getInstallLocation(), p));
		hM.put("displayName", getDisplayName());
		if (null != getAdditionalTargetDirectory())
			hM.put("additionalTargetDirectory", TIBCOStringUtilities.resolveString(getAdditionalTargetDirectory(), p));
		return hM;
	}

	public String toString()
	{
		// Writes "" into each null field for good, so after toString the getters return "" where
		// they returned null, including unresolved ProductRef.inf or updateFiles.xml paths.
		if (null == uuid) 				uuid 						= "";
		if (null == beanId) 			beanId 						= "";
		if (null == prodRefLocation) 	prodRefLocation 			= "";
		if (null == displayName) 		displayName 				= "";
		if (null == installer) 			installer 					= "";
		if (null == version) 			version 					= "";
		if (null == installLocation) 	installLocation 			= "";
		if (null == updateXmlLocation) 	updateXmlLocation 			= "";
		if (null == productDir) 		productDir 					= "";
		if (null == overrideTargetDirectory) overrideTargetDirectory = "";
		if (null == additionalTargetDirectory) additionalTargetDirectory = "";
		if (null == targetPlatform) 	targetPlatform 				= "";

		return "TIBCODynamicSuiteProductObject\n{\n" +
			"\tuuid='" 					+ uuid 						+ '\'' +
			"\n\tbeanId='" 				+ beanId 					+ '\'' +
			"\n\tprodRefLocation='" 		+ prodRefLocation 			+ '\'' +
			"\n\tdisplayName='" 			+ displayName 				+ '\'' +
			"\n\tinstaller='" 			+ installer 				+ '\'' +
			"\n\tversion='" 				+ version 					+ '\'' +
			"\n\tinstallLocation='" 		+ installLocation 			+ '\'' +
			"\n\tisEnabled='" 			+ isEnabled 				+ '\'' +
			"\n\tisForceInstall='" 		+ isForceInstall 			+ '\'' +
			"\n\tisPreventDowngrade='"	+ isPreventDowngrade 		+ '\'' +
			"\n\tupdateXmlLocation='" 	+ updateXmlLocation 		+ '\'' +
			"\n\tproductDir='" 			+ productDir 				+ '\'' +
			"\n\trecordOnly='" 			+ recordOnly 				+ '\'' +
			"\n\toverrideTargetDirectory='" 	+ overrideTargetDirectory + '\'' +
			"\n\tadditionalTargetDirectory='" 	+ additionalTargetDirectory + '\'' +
			"\n\ttargetPlatform='" + targetPlatform + '\'' +
			"\n}";
	}

	/**
	 * Returns the path to be used to search for the ProductRef.inf file: product.dir directory
	 */
	private String resolveProductRefFile(String path) {
		// For an installer in directory d, checks d + FSP + "ProductRef.inf" and returns that full
		// path only if the file exists.
		File tempFile = new File(path);
		String returnPath = tempFile.getParent();
		if (TIBCOFileUtilities.fileExists(returnPath + TIBCOConstants.FSP + "ProductRef.inf")) {
			returnPath += TIBCOConstants.FSP + "ProductRef.inf";
		} else {
			returnPath = null;
		}
		return returnPath;
	}

	/**
	 * Returns the path to be used to search for the updateFiles.xml file: product.dir directory/updateFiles.xml
	 */
	private String resolveUpdateXMLFile(String path) {
		File tempFile = new File(path);
		String returnPath = tempFile.getParent();
		if (TIBCOFileUtilities.fileExists(returnPath + TIBCOConstants.FSP + updateXMLFile)) {
			returnPath += TIBCOConstants.FSP + updateXMLFile;
		} else {
			returnPath = null;
		}
		return returnPath;
	}

	/**
	 * Returns the path to be used to search for the path to the product.dir directory
	 */
	private String resolveProductDir(String path) {
		File tempFile = new File(path);
		String returnPath = tempFile.getParent();
		// Returns the installer's parent directory only when it exists on disk.
		if (!TIBCOFileUtilities.fileExists(returnPath)) {
			returnPath = null;
		} 
		return returnPath;
	}
	
	public List<String> getSupportFiles() {
		return supportFiles;
	}

	/**
	 * Adds every entry name except those under source/ and the top-level registry_file.xml; on
	 * IOException the list keeps whatever was added before the failure.
	 */
	private void _setSupportFiles(File zipFile) {
		this.supportFiles = new ArrayList<String>();
		try {
			ZipFile zf = new ZipFile(zipFile, ZipFile.OPEN_READ);
			//loop throu all entries and add all files excluding those under /source and the registry file
			Enumeration e = zf.entries();
			while (e.hasMoreElements()) {
				ZipEntry ze = (ZipEntry)e.nextElement();
				if (ze.getName().startsWith("source/") || ze.getName().equals("registry_file.xml"))
					continue;
				supportFiles.add(ze.getName());
			}
			zf.close();
		} catch (IOException ioe) {
			TIBCOLog.debug("::ERROR::", ioe.getMessage(), TIBCODynamicSuiteProductObject.class);
			TIBCOLog.printStackTrace(ioe);
		}
		
	}
	
	/**
	 * Lists the registry file's directory via getDirectoryList with depth argument 0, turns a null
	 * result into an empty list and drops registry_file.xml by name; on an exception supportFiles
	 * keeps its previous value.
	 */
	@SuppressWarnings("unchecked")
	private void _setSupportFiles(String registryFile) {
		try {
			File regDir = new File(registryFile).getParentFile();
			supportFiles = TIBCOFileUtilities.getDirectoryList(regDir.toString(), 0);
			if (supportFiles == null) {
				supportFiles = new ArrayList<String>();
				return;
			}
			// Removes only the first matching entry; the boolean result is not used.
			if (supportFiles.remove("registry_file.xml")) {}
		} catch (Exception e) {
			TIBCOLog.debug("::ERROR::", e.getMessage(), TIBCODynamicSuiteProductObject.class);
			TIBCOLog.printStackTrace(e);
		}
	}

	/**
	 * @return the targetDirectories
	 */
	public Set<String> getTargetDirectories() {
		return targetDirectories;
	}
	
	/**
	 * Backed by a HashSet, so adding the same path twice keeps one copy.
	 */
	public void addTargetDirectory(String targetDir) {
		targetDirectories.add(targetDir);
	}


	/**
	 * Needs setProps first; a missing or empty DISPLAY_NAME leaves displayName unchanged.
	 */
	public void setDisplayName()
	{
		String tempString;
		tempString = props.getProperty("DISPLAY_NAME");
		if (tempString != null && tempString.length() >= 1) {
			displayName = tempString;
		}
	}

	/**
	 * Needs setProps first: "false" in any case disables, other non-empty values leave isEnabled
	 * as it was, and a missing or empty ACTIVE enables.
	 */
	public void setActive()
	{
		String tempString;
		tempString = props.getProperty("ACTIVE");
		if (tempString != null && tempString.length() >= 1) {
			if (tempString.equalsIgnoreCase("false")) {
				isEnabled = false;
			}
		} else {
			isEnabled = true;
		}
	}
	
	public long getSize() {
		return this.size;
	}
	public void setSize(String v) {
		
		// Decimal, exponent and negative forms are skipped, leaving size unchanged: "1.5E3" is
		// ignored while "2048" sets 2048; other non-digit text makes Long.valueOf throw
		// NumberFormatException.
		if (v.contains(".") ||
			v.contains("E") ||
			v.contains("-") ||
			v.contains("e")) return;
		
		this.size = Long.valueOf(v);
	}

	public XMLFile getManifest() {
		return manifest;
	}

	public List<XMLElement> getFileSet() {
		return fileSet;
	}
	
	public List<XMLElement> getWizardActions() {
		return wizardActions;
	}


	public List<XMLElement> getDirectorySet() {
		return directorySet;
	}

	public File getArchiveFile() {
		return archiveFile;
	}

	public void setArchiveFile(File af)
	{
		archiveFile = af;
	}

	public int getPriority()
	{
		return priority;
	}

	public void setPriority(String v)
	{
		// Integer.valueOf throws NumberFormatException on non-integer text; _setAssemblyValues
		// catches only XMLElementParserException, so the exception escapes to the constructor.
		this.priority = Integer.valueOf(v);
	}

	public void setInstallLocation(String v) {
		// Placeholders are resolved through TIBCOInstaller.installerWizardServices before
		// normalizing, whereas setDefaultInstallLocation only normalizes, so defaults keep text
		// such as ${tibco.home}.
		installLocation = TIBCOInstaller.installerWizardServices.resolveString(v);
		installLocation = TIBCOUtils.normalizePath(installLocation);
	}
	public String getInstallLocation() { return installLocation; }
	
	public String getDefaultInstallLocation() { return defaultInstallLocation; }
	public void setDefaultInstallLocation(String v) { defaultInstallLocation = TIBCOUtils.normalizePath(v); }

	public void setOverrideTargetDirectory(String v) { overrideTargetDirectory = v; }
	public String getOverrideTargetDirectory() { return overrideTargetDirectory; }

	public void setRecordOnly(String v) { recordOnly = v; }
	public String getRecordOnly() { return recordOnly; }

	/**
	 * Slashes become underscores, e.g. "linux/x86" is stored as "linux_x86".
	 */
	public void setTargetPlatform(String v) { targetPlatform = TIBCOStringUtilities.replaceAll(v, "/", "_"); }
	public String getTargetPlatform() { return targetPlatform; }

	public void setAdditionalTargetDirectory(String v)
	{
		additionalTargetDirectory = v;
		// The flag turns true on any call, even with null, and nothing here resets it.
		hasAdditionalTargetDirectory = true;
	}
	public String getAdditionalTargetDirectory() { return additionalTargetDirectory; }
	public boolean isAdditionalTargetDirectory() { return hasAdditionalTargetDirectory; }

	public String getContainingArchive() {return containingArchive;}
	public void setContainingArchive(String archive) {containingArchive = archive;}
	
	public String getArchiveZipEntryName() {return archiveZipEntryName;}
	public void setArchiveZipEntryName(String zen) {archiveZipEntryName = zen;}

	public String getUuid() { return uuid; }
	public void setUuid(String v) { uuid = v; }

	public String getOwner() { return owner; }
	public void setOwner(String v) { owner = v; }

	public String getVersion() { return version; }
	public void setVersion(String v) { version = v; }

	public String getBeanId() { return beanId; }
	public void setBeanId(String v) { beanId = v; }

	public String getInstaller() { return installer; }
	public void setInstaller(String v) { installer = v; }

	public String getProdRefLocation() { return prodRefLocation; }
	public void setProdRefLocation(String v) { prodRefLocation = v; }

	public String getXMLFileLocation() { return updateXmlLocation; }
	public void setXMLFileLocation(String v) { updateXmlLocation = v; }

	public String getProductDir() { return productDir; }
	public void setProductDir(String v) { productDir = v; }

	public String getDisplayName() { return displayName; }
	public void setDisplayName(String v) { displayName = v; }

	public Properties getProps() { return props; }
	public void setProps(Properties p) { props = p; }

	public boolean getIsEnabled() { return isEnabled; }
	public void setIsEnabled(boolean e) { isEnabled = e; }

	public boolean getIsUninstalled() { return isUninstalled; }
	public void setIsUninstalled(boolean e) { isUninstalled = e; }

	public boolean getIsInstalled() { return isInstalled; }
	public void setIsInstalled(boolean e) { isInstalled = e; }

	public boolean getIsRecorded() {return isRecorded;}
	public void setIsRecorded(boolean e) {
		// Each of these flag setters logs the new value with the uuid before storing it.
		TIBCOLog.debug("::INFO::", "setting isRecorded to " + e + " for: " + this.getUuid(), TIBCODynamicSuiteProductObject.class);
		isRecorded = e;
	}
	
	public boolean getIsForceInstall() {return isForceInstall;}
	public void setIsForceInstall(boolean e) {
		TIBCOLog.debug("::INFO::", "setting forceInstall to " + e + " for: " + this.getUuid(), TIBCODynamicSuiteProductObject.class);
		this.isForceInstall = e;
	}
	
	public boolean getIsPreventDowngrade() {return isPreventDowngrade;}
	public void setIsPreventDowngrade(boolean e) {
		TIBCOLog.debug("::INFO::", "setting preventDowngrade to " + e + " for: " + this.getUuid(), TIBCODynamicSuiteProductObject.class);
		this.isPreventDowngrade = e;
	}

}
