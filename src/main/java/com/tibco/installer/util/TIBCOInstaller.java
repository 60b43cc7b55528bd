package com.tibco.installer.util;

import com.installshield.product.service.desktop.DesktopService;
import com.installshield.product.service.product.ProductService;
import com.installshield.product.service.registry.RegistryService;
import com.installshield.wizard.Wizard;
import com.installshield.wizard.platform.win32.Win32RegistryService;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.WizardServices;
import com.installshield.wizard.service.file.FileService;
import com.installshield.wizard.service.log.LogService;
import com.installshield.wizard.service.system.SystemUtilService;
import com.tibco.dialoglibrary.TIBCOBasicProgressNewUIPanel;
import com.tibco.dialoglibrary.TIBCOBasicProgressPanel;
import com.tibco.dialoglibrary.TIBCOInstallationProgressNewUIPanel;
import com.tibco.dialoglibrary.TIBCOInstallationProgressPanel;
import com.tibco.installer.installerinforeader.reader.TIBCOInstalledProductsUtility;
import com.tibco.installer.wizard.action.TIBCOInstallerInit;
import com.tibco.installer.wizard.action.thread.TIBCOInitializeProducts;
import com.tibco.installer.wizard.action.utility.TIBCOJavaHomePanelUtility;
import com.tibco.installer.xmlparser.Attribute;
import com.tibco.installer.xmlparser.XMLElement;
import com.tibco.installer.xmlparser.XMLElementParserException;
import com.tibco.installer.xmlparser.XMLParser;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.NavigableSet;
import java.util.Properties;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.TreeSet;

/**
  * This class houses all data used by the TIBCOInstaller.
  * OS environment variables along with environment variables specific to TIBCOInstaller
  * are stored in this class.
 **/
public class TIBCOInstaller{
	//Table of ASCII files to update
	public static Hashtable asciiFileUpdateTable = new Hashtable();
	//File separator char
	public static char fsp = File.separatorChar;
	//Host name
	public static String hostName="localhost";
	//Canonical host name
	public static String canonicalHostName = "localhost";
	//Short host name
	public static String shortHostName="localhost";
	//VPD file for TIBCO 5.x
	public static String vpdFile5X = null;
	//Operating System name
	public static String osName = System.getProperty("os.name");
	//Operating System version
	public static String osVersion = System.getProperty("os.version");
	//Operating System architecture
	public static String osArchitecture = System.getProperty("os.arch");
	//Current username
	public static String userName = System.getProperty("user.name");
	//Current user home
	public static String userHome = System.getProperty("user.home");
	//The number of environments in the list
	public static int numEnvironments = 0;
	//Flag to determine if multiple environments are supported
	public static boolean isMultipleEnvSupported = true;
	//All TIBCO_HOME values read in from the envInfo files.
	public static NavigableSet<TIBCOEnvironmentObject> tibcoHomeValues = new TreeSet();
	//The current TIBCO_HOME
	public static String tibcoHome = "";
	//The current TIBCO_HOME installer version
	public static String tibcoHomeInstallerVersion = "";
	//The current alternate TIBCO_HOME_CONFIG_DIR
	public static String tibcoHomeConfigDir = null;
	//The cfgmgmt directory under TIBCO_HOME_CONFIG_DIR
	public static String tibcoHomeCfgmgmtDir = null;
	//The current TIBCO_HOME canonical path
	public static String tibcoCanonicalHome = "";
	//The current TIBCO_HOME_CONFIG_DIR canonical path
	public static String tibcoCanonicalHomeConfigDir = "";
	//The current TIBCO_HOME desc
	public static String tibcoHomeDesc = "";
	//The current TIBCO_HOME name
	public static String tibcoHomeName = "";
	//The current TIBCO HOME timestamp
	public static  String tibcoHomeTimestamp = "";
	//Temp directory to work from.
	public static String tempDir = null;
	//Flag to determine when installer has completed initialization.
	public static boolean installerInitComplete = false;
    //Mode of installation (gui, console, silent)
	public static int installerMode;
	/**
	 * installerMode is compared against these values, and setAdImages runs only in GUI_MODE.
	 */
	public static final int GUI_MODE = 0;
	public static final int CONSOLE_MODE = 1;
	public static final int SILENT_MODE = 2;
	//Hashtable for mapping installation mode string to installation mode
	public static Hashtable installationMode = new Hashtable();
	//TIBCO Universal Installer Version
	public static String installerVersion = "";
	//TIBCO Universal Installer Product Display Name
	public static String installerProductDisplayName = "";
	//Installshield product service used to access product.xml
	public static ProductService installerProductService;
	//Installshield win32 registry service
	public static Win32RegistryService installerWin32RegistryService;
	//Installshield registry service
	public static RegistryService installerRegistryService;
	//Installshield file service
	public static FileService installerFileService = null;
	//Installshield log service
	public static LogService installerLogService = null;
	//Installshield desktop service
	public static DesktopService installerDesktopService = null;
	//Installshield wizard
	public static Wizard installerWizard = null;
	//Installshield wizard services
	public static WizardServices installerWizardServices = null;

	//Object holding all environment variables and wizard variables
	public static Properties varTable = new Properties();
	//Object holding all user properties
	public static Properties userProperties = new Properties();
	//Flag if TIBCOHome has been set
	public static boolean hasTibcoHome = false;
	//Flag if TIBCOHomeConfigDir has been set
	public static boolean hasTibcoHomeConfigDir = false;
	//Disable lock check
	public static boolean disableLockChecks = false;
	//TIBCO VPD path
	public static String vpdRegistryPath;
	//TIBCO VPD path alternate
	public static String  vpdRegistryPathAlt = null;
	//Directory were installer is launched from
	public static String launchDirectory;
	//Directory the installer executable is launched from
	public static String installerLaunchDirectory;

	//Console log settings
	public static boolean isLogSet = false;
	public static boolean isConsoleLogActive = false;
	public static String logFile = null;
	public static String filename = null;

	// Platform independent launcher?
	public static boolean isLauncherPlatformIndependent = false;

	// Minimum java version required
	public static String minReqJavaVersion = "1.7.0";
	// Flag for determining if customer selects JVM in installer
	public static boolean askForCustomerJVM = false;
	// Flag for determining if bundled JDK is required
	public static boolean requiresJDK = false;
	// Flag for determining if customer chose custom JVM
	public static boolean useCustomerJVM = false;
	// Flag for determining if customer had to specify JVM
	public static boolean forceExternalJVM = false;

	public static boolean skipIfJavaInstalled = false;
	// Cached default installation location
	public static String defaultLocation = null;

	// Required JVM bitness
	public static String requiredJvmBit = "";
	// Flag for ignoring the customer JVM
	public static boolean ignoreCustomerJVM = false;

	//Flag for determining if JRE Lib is set to jli
	public static boolean setMacJRELibToJLI = false;

	public static boolean isURLRequiresAuthentication;
	public static boolean isURLRequiresSSL;
	public static boolean isPopulateMachineModel = false;
	public static boolean isASCIIUpdate = true;
	/**
	 * TreeSet fields keep their elements in sorted order, and elements that compare equal are
	 * stored once.
	 */
	public static NavigableSet<TIBCOSuiteInstallerProductObject> suiteInstallerProductObjects = new TreeSet();
	public static LinkedHashMap<String, String> suiteInstallStatusHM = new LinkedHashMap<String, String>();
	public static ArrayList<TIBCOSuiteInstallerProductObject> suiteInstallerPropertyObjects = new ArrayList<TIBCOSuiteInstallerProductObject>();
	public static ArrayList<File> suiteInstallProductsSilentFiles = new ArrayList<File>();
	public static String suiteInstallProductsSilentFile;
	public static String suitelaunchDirectory;
	public static NavigableSet<TIBCODynamicSuiteProductObject> assemblyObjects = new TreeSet();
	public static ArrayList<TIBCOInstallFeatureObject> installFeatureObjects = new ArrayList<TIBCOInstallFeatureObject>();
	public static NavigableSet<TIBCOProductObject> productObjects = new TreeSet();
	public static NavigableSet<TIBCOProductObject> installedProductList = new TreeSet();
	public static ArrayList<String> installSessionArchiveFiles = new ArrayList<String>();
	public static TIBCOPersonaObject[] installProfileList;
	public static TIBCOAdImageObject[] adImageObjectList = null;
	public static TIBCOSilentInstallation silentInstallation = null;
	public static ArrayList<String> hotfixAffectedFeaturesList = null;
	public static boolean hiddenServicePack = false;
	public static String defaultEnvironmentPath = null;
	public static TIBCOInstallerHelp helpFrame;
	public static String tibco5xHome = null;
	public static boolean isPromptForEclipse = false;
	public static boolean useCustomerEclipse = false;
	public static String customerEclipseDir = null;
	public static boolean isDowngradeRestart = false;
	public static TIBCOInstallFeatureNodeObject[] installFeatureNodeList = null;
	public static boolean isUnixPlatform = false;
	public static boolean isRootUser = false;
	public static boolean isDependencyCheckFailed = false;
	public static boolean isForceFeatureReinstall = false;
	public static boolean productUses4DigitVersion = false;
	public static String silentUninstallProductID = null;
	public static String silentUninstallProductVersion = null;
	public static String silentUninstallTIBCOHome = null;
	public static String silentUninstallAllProducts = "false";
	public static boolean isAllowAssemblyDowngrade = false;
	public static TIBCODownloadAssemblyTask hibernateAssemblyDownloadTask = null;
	public static boolean downloadHibernate = false;
	public static String downloadHibernatePath = null;
	public static boolean isEnableTibcoHomeConfigDirectory = false;
	public static boolean isHibernateDownloadAvailable = false;
	public static boolean isHibernateAlreadyExisted = false;
	public static boolean isAnyAssemblySelected = true;
	public static String programDataEnvVar = null;
	public static String appDataEnvVar = null;
	
    //variable for storing the Reporter instance for environment info
	public static TIBCOReportGenerator envReporter =null;
	/**
	 * Progress panels
	 */
	public static TIBCOBasicProgressPanel progressPanel = null;
	public static TIBCOBasicProgressNewUIPanel progressNewUIPanel = null;
	public static TIBCOInstallationProgressPanel installProgressPanel = null;
	public static TIBCOInstallationProgressNewUIPanel installProgressNewUIPanel = null;
	

	public static String installerSequenceType;
	// Detect ant details displayed in console mode
	public static boolean isAntDetailsVisible = false;
	
	//Default TIBCO_HOME_CONFIG_DIR_LOCATION
	public static String defaultConfigDir;
	
	// Flag for determining if 5x VPD file should be modified at the end of installation
	public static boolean touch5XVPD = false;
	
	public static boolean isAdvancedDebuggingOn = false;

	//Recorded installer version
	public static String recordedInstallerVersion = null;	
	public static String recordedPlatformIndependentInstallerVersion = null;
	
    //List of feature config files
	public static List<String> featureConfigFileList = new ArrayList<String>();
	
	public static String uuidInfoFile = null;
	public static String envInfoFile = null;
	public static String envInfoFileVPD = null;
	public static String envInfoFileVPDAlt = null;
	public static Map<String, String> envMap;
	public static String totalRequiredSpace = null;
	public static String totalUsableSpace = null;
    //List of temp files to delete post install.
	public static List<File> tempFilesToDelete = new ArrayList<File>();
	//Flag for remote installation
	public static boolean isRemoteInstall = false;
	
	public static boolean isSuiteInstall = false;
	
	//Disable create new environment functionality.
	public static boolean disableCreateNewEnv = false;
	
	//Uninstall the selected TIBCO_HOME environment value
	public static boolean uninstallEverything = false;

	public static boolean enforceDependencyReinstall = false;

	public static boolean generateProductInfo = true;
	
	public static boolean setLGPLLicenseDecline = false;
	
	public static boolean newUI = true;
	
	public static String uuid = null;	
	
	public static boolean isInstallerFailed = false;

    public static Set<TIBCODynamicSuiteProductObject> missingAssemblyList = new TreeSet();
	
	 public static TIBCOCustomerSession customerSessionDetails;

	
    /**
    Sets whether the user executing installer is root.
   **/
	public static void setIsUserRoot(){
		boolean isRoot = false;
		if(!getIsUnixPlatform()){
			isRootUser = isRoot;
			return;
		}
		String username = System.getProperty("user.name");
		TIBCOLog.debug("::INFO::", "java system property user.name is '" + username + "'", TIBCOInstaller.class);
		if(username.equals("root")){
			TIBCOLog.debug("::INFO::", "current user "
						   +"is root", TIBCOInstaller.class);
			isRoot = true;
		}
		isRootUser = isRoot;
	}

	/**
	 * Any os.name not starting with "Win", including a missing one, counts as Unix. This only ever
	 * clears isUnixPlatform. setIsUnixPlatform is what sets it true.
	 */
	public static boolean getIsUnixPlatform(){
		String platform = System.getProperty("os.name");
		if(null != platform && platform.startsWith("Win")){
			isUnixPlatform = false;
			return false;
		}
		return true;
	}

	/**
	 * Returns true for os.name starting with "Windows 10" or "Windows 8.1". Other Windows names
	 * give false.
	 */
	public static boolean isWindows10(){
		String platform = System.getProperty("os.name");
		if(null != platform && (platform.startsWith("Windows 10") || platform.startsWith("Windows 8.1"))){
			isUnixPlatform = false;
			return true;
		}
		return false;
	}
	
    /**
    Sets whether the user is on a Unix platform.
   **/
	public static void setIsUnixPlatform(){
		if(getIsUnixPlatform()){
			isUnixPlatform = true;
		}else{
			isUnixPlatform = false;
		}
	}

    /**
    Checks the bitness of the JVM given a java home.
	@return true if 64bit, otherwise false
    @param javahome the java home to check
   **/
	public static boolean _isJvm64bit(String javahome) {
		String version = "";
		try {
			version = TIBCOJavaHomePanelUtility._getJVMVersion(javahome, false);
			if (TIBCOUtils.compareVersions(version, "11.0.0") >= 0) {
				// assume all java 11 and above are 64 bit.
				return true;
			} 
		} catch (Exception e) {
			TIBCOLog.printStackTrace(e);
		}
		char fsp = File.separatorChar;
		String javaF = javahome + fsp + "bin" + fsp + "java";
		// The local fsp hides the static field. A backslash separator means Windows, where the
		// launcher is java.exe.
		if (fsp == '\\') {
			javaF += ".exe";
		}
		boolean wasSuccessful = false;
		Process process;
		int rc;
		String javaOption = "-d64";
		try {
			File f = new File(javaF);
			if (!f.exists()){
				return false;
			}
			// The JVM is run with -d64 -version, and exit code 0 is taken as 64-bit. A missing
			// java binary returns false without running anything.
			ProcessBuilder builder = new ProcessBuilder(javaF, javaOption, "-version");
			process = builder.start();
			rc = process.waitFor();
			TIBCOLog.debug("::DEBUG::", "Return code to determine if jvm is '64' bit: '" + rc + "'", TIBCOInstaller.class);
			wasSuccessful = 0 == rc;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return wasSuccessful;
	}

    /**
    Gets the default installation location for the installer.
	@return  the default installation location
   **/
	public static String getDefaultLocation(){
		if(defaultLocation != null){
			return defaultLocation;
		}
		//check for existing TIBCO_HOME and use if defined
		if (hasTibcoHome){
			defaultLocation = tibcoHome;
			return defaultLocation;
		}
		//check for existing TIBCO_5X_HOME and use if defined
		if (tibco5xHome != null){
			defaultLocation = tibco5xHome;
			return defaultLocation;
		}
		//check for default install locations
		if(fsp == '\\'){ //windows
			if(installerWizardServices == null){
				return "C:\\tibco";
			}
			String skey = "SOFTWARE\\Microsoft\\Windows NT\\CurrentVersion";
			Win32RegistryService regserv = TIBCOInstaller.installerWin32RegistryService;
			try{
				String systemRoot = regserv.getStringValue(4,skey,"SystemRoot",true);
				if((systemRoot != null) && (systemRoot.length() > 0) && (!systemRoot.equals("null"))){
					// Keeps the drive from SystemRoot and appends tibco, so "C:\Windows" gives
					// "C:\tibco". A SystemRoot with no backslash makes indexOf return -1,
					// substring throws, and the catch falls back to "C:\tibco".
					defaultLocation = systemRoot.substring(0,systemRoot.indexOf("\\"))+fsp+"tibco";
					//use result
					return defaultLocation;
				}
			}catch(ServiceException e){
				TIBCOLog.debug("::WARNING::", "getDefaultLocation: Unable to open Windows registry", TIBCOInstaller.class);
				TIBCOLog.printStackTrace(e);
			}catch(Exception e){
				TIBCOLog.debug("::WARNING::", "getDefaultLocation: Unable to open Windows registry", TIBCOInstaller.class);
				TIBCOLog.printStackTrace(e);
			}
			//default to c:\tibco
			return "C:\\tibco";
		}else{
			//unix platform
			//check for root
			try{
				//check root access
				//if accessible use /opt/tibco
				if(TIBCOValidations.validateAdministrator()){
					TIBCOLog.debug("::INFO::", "User is administrator", TIBCOInstaller.class);
					defaultLocation = "/opt/tibco";
				}else{
					//otherwise use {user.home}/tibco
					defaultLocation = System.getProperty("user.home")+fsp+"tibco";
				}
				return defaultLocation;
			}catch (Exception e) {
				TIBCOLog.debug("::ERROR::", "Error in getting tibcoHome: setting default tibcoHome", TIBCOInstaller.class);
				TIBCOLog.printStackTrace(e);
				return "/opt/tibco";
			}
		}
	}

    /**
    Exits the installer.
	@param exitCode the code to set to the JVM as the exit code
	@param exitStr the string to display as the exit reason for a FATAL_CANCEL
   **/
	public static void installerExit(int exitCode, String exitStr){
		try{
			if(exitStr == null){
				TIBCOInstaller.installerWizard.exit(exitCode);
			}else{
				TIBCOInstaller.installerWizard.exit(exitCode,exitStr);
			}
			//give the exit method some time to work before we just destroy the installer
			Thread.sleep(3000);
		}catch(Exception e){
		}
	}

    /**
    Remove all temp files on exit
   **/
	public static void removeTempInstallFiles(){
		if(tempFilesToDelete != null && tempFilesToDelete.size() > 0){
			for(File fileToDelete : tempFilesToDelete){
				TIBCOLog.debug("::INFO::", "removing temp file: "+fileToDelete.toString(), TIBCOInstaller.class);
				TIBCOFileUtilities.deleteFile(fileToDelete.toString());
			}
		}
		File tmpdir = new File(tempDir);
		if(TIBCOFileUtilities.isDirectoryEmpty(tmpdir)){
			TIBCOFileUtilities.deleteDir(tmpdir);
		}
	}

    /**
    Updates the wizard beans active states.
   **/
	public static void updateProductActiveStates(){
		WizardServices wServices = TIBCOInstaller.installerWizardServices;
		try {
			ProductService service = (ProductService) wServices.getService("productService");
			for(TIBCODynamicSuiteProductObject dspo : TIBCOInstaller.assemblyObjects){
				if((dspo.ASSEMBLY_TYPE == 0)&&(!TIBCOInstaller.isUninstall)){
					try{
						// The reference bean in the top-level product.xml gets the assembly's
						// enabled state.
						service.setProductBeanProperty("/product.xml", dspo.getBeanId(), "active", new Boolean(dspo.getIsEnabled()));
					} catch (ServiceException e) {
						TIBCOLog.debug("::ERROR::", "error updating product ref active states", TIBCOInstaller.class);
						TIBCOLog.printStackTrace(e);
						wServices.logEvent(e.getClass(), "err", e);
						wServices.logEvent(e.getClass(), "err", "cannot update active state for product reference "+dspo.getBeanId());
					}
					try {
						// The root product bean (null id) in the assembly's own sub-installer gets
						// the same state. Each update has its own catch, so a failure does not
						// skip the other update or later assemblies.
						WizardServices subServices = wServices.getWizardServices(dspo.getInstaller());
						ProductService subService = (ProductService) subServices.getService("productService");
						subService.setProductBeanProperty("/product.xml", null, "active", new Boolean(dspo.getIsEnabled()));
					} catch (ServiceException e) {
						TIBCOLog.debug("::ERROR::", "error updating product active states", TIBCOInstaller.class);
						TIBCOLog.printStackTrace(e);
						wServices.logEvent(e.getClass(), "err", e);
						wServices.logEvent(e.getClass(), "err", "cannot update active state for product reference "+dspo.getBeanId());
					}
				}
			}
        } catch (ServiceException e) {
			TIBCOLog.debug("::ERROR::", "error updating product states", TIBCOInstaller.class);
			TIBCOLog.printStackTrace(e);
			wServices.logEvent(e.getClass(), "err", e);
			wServices.logEvent(e.getClass(), "err", "cannot update product reference states");
		}
	}

    /**
    Validates an installation directory.
	@return true if the directory is valid
	@param dirName the path of the directory to validate
	@param checkWritable set to true if you want to check if the dir(already exists) is writable by current user
	@param createFlag set to true if you want to attempt to create the directory if it doesn't exist
	@param supressWritableMessage if the directory is not writable, suppresses the TIBINS518807 warning message
	@param supressCreateMessage suppresses the confirmation before creating the directory
   **/
	public static boolean validateDirectory(String dirName,boolean checkWritable,boolean createFlag,boolean supressWritableMessage,boolean supressCreateMessage) {
		try{
			File directory = new File(dirName);
			//check if it was specified
			if(dirName == null || dirName.equals("null") || dirName.length() < 1){
				TIBCOMessageDialog.show("TIBINS518806");
				return false;
			}
			//check to see if we can create this directory at all. if we cant
			//then its an invalid directory name
			if(!TIBCOValidations.validateText(dirName)){
				String[] args = {dirName};
				TIBCOMessageDialog.show("TIBINS5188031",args);
				return false;
			}
			//check if directory exists
			File dir = new File(dirName);
			if(!dir.isDirectory() || !dir.exists()){
				//if specified create flag is true, then we want to try to
				//create the directory and return true if successfully created
				//false otherwise
				if(createFlag){
					String[] args = {dirName};
					int choice = 0;
					if(!supressCreateMessage){
						choice = TIBCOMessageDialog.showYesNo("TIBINS528805",args);
					}
					if(choice == 0){
						return TIBCOFileUtilities.createDirectory(dirName);
					}else{
						return false;
					}
				}else{
					//no create flag, just check if parent is writable.
					//get the lowest directory level that exists
					String pdir = getExistingDir(dirName);
					//if none found, complain and return false
					if(pdir == null){
						TIBCOMessageDialog.show("TIBINS5188020",new String[]{dirName});
						return false;
					}
					//we have found a directory
					//test if we can write
					File tempdir = new File(pdir);
					if(tempdir.canWrite()){
						return true;
					}else{
						TIBCOMessageDialog.show("TIBINS518807",new String[]{dirName});
						return false;
					}
				}
			}else{
				//directory exists, lets check if its empty
				List<String> flist = TIBCOFileUtilities.getDirectoryList(dirName, 2);
				// Accepting a non-empty directory returns true at once, so checkWritable is not
				// applied in that case.
				if(flist.size() > 0){
					//directory is NOT empty
					String[] args = {dirName};
					int choice = TIBCOMessageDialog.showYesNo("TIBINS5288030",args);
					//if choice==0 then use the directory anyway
					//else return false
					if(choice == 0){
						return true;
					}else{
						return false;
					}
				}
				//skip the write test when it is not required
				if(!checkWritable){
					return true;
				}
				//check if directory is writable
				if(!directory.canWrite()){
					if(!supressWritableMessage){
						TIBCOMessageDialog.show("TIBINS518807",new String[]{dirName});
					}
					return false;
				}
			}
		}catch(Exception e){
			TIBCOLog.printStackTrace(e);
			TIBCOMessageDialog.show("TIBINS5188013", new String[]{dirName});
			return false;
		}
		return true;
	}

    /**
    Adds system property named name with value value to the System properties.
  	 If name or value is null, the properties will not be modified.
   @param name name to add property with
   @param value value associated with name
   **/
	public static void addSystemProperty(String name,String value){
		if(name == null || value == null){
			return;
		}
		Properties p = System.getProperties();
		if(p == null){
			p = new Properties();
		}
		p.put(name,value);
		System.setProperties(p);
	}

    /**
    Validates and returns the input version in normalized form as
	  major.minor.maintenance.update where major,minor,maintenance,update are numbers.
	@return a normalized form of the provide version string.
   @param ver the string to strip out version info from
   **/
	public static String getNormalizedVersion(String ver){
		String version = "";
		try{
			String major = "0";
			String minor = "0";
			String maint = "0";
			String maint2 = "0";
			String update = "0";
			StringTokenizer tok = new StringTokenizer(ver,".");
			//pick up major value
			if(tok.hasMoreTokens()){
				major = tok.nextToken();
			}
			//pick up minor value
			if(tok.hasMoreTokens()){
				minor = tok.nextToken();
			}
			//pick up maintenance value
			if(tok.hasMoreTokens()){
				maint2 = tok.nextToken();
			}
			if(maint2.indexOf("_") != -1){
				StringTokenizer tok2 = new StringTokenizer(maint2,"_");
				if(tok2.hasMoreTokens()){
					maint = tok2.nextToken();
				}
				if(tok2.hasMoreTokens()){
					update = tok2.nextToken();
				}
			}else{
				maint = maint2;
				if(tok.hasMoreTokens()){
					update = tok.nextToken();
				}
			}
			int ma = 0;
			int mi = 0;
			int mt = 0;
			int up = 0;
			try{
				ma = new Integer(major).intValue();
			}catch(NumberFormatException e){
				TIBCOLog.log("::WARNING::", "value '" + major + "' is not a number.");
				ma = 0;
			}
			try{
				mi = new Integer(minor).intValue();
			}catch(NumberFormatException e){
				TIBCOLog.log("::WARNING::", "value '" + minor + "' is not a number.");
				mi = 0;
			}
			try{
				mt = new Integer(maint).intValue();
			}catch(NumberFormatException e){
				TIBCOLog.log("::WARNING::", "value '" + maint + "' is not a number.");
				mt = 0;
			}
			try{
				up = new Integer(update).intValue();
			}catch(NumberFormatException e){
				TIBCOLog.log("::WARNING::", "value '" + update + "' is not a number.");
				up = 0;
			}
			version = String.valueOf(ma) + "." + String.valueOf(mi) + "." + String.valueOf(mt) + "." + String.valueOf(up);
		}catch(Exception e){
			TIBCOLog.printStackTrace(e);
		}
		return version;
	}

    /**
    Use this to set product specific variables.
   * @param acronym product acronym
   * @param version product version
   * @param loc product location
   **/
	public static void setProductVariables(String acronym, String version, String loc) {
		String pac = acronym.toUpperCase();
		String homeVar = "TIBCO_"+pac+"_HOME";
		String verVar = "TIBCO_"+pac+"_VERSION";
		String verVar3 = "TIBCO_"+pac+"_VERSION3";
		String appVar = "TIBCO_"+pac+"_APPEND_VERSION";
		addSystemProperty(homeVar, loc);
		addSystemProperty(homeVar+"_ESC", loc.replace('\\', '/') );
		addSystemProperty(verVar, version);
		addSystemProperty(verVar3,TIBCOUtils.getVersion(version,3));
		String[] append_ver = TIBCOStringUtilities.split(version, ".");
		addSystemProperty(appVar,(append_ver[0]+"."+append_ver[1]));
		setVariable(homeVar, loc);
		setVariable(homeVar+"_ESC", loc.replace('\\', '/') );
		setVariable(verVar, version);
		setVariable(verVar3,TIBCOUtils.getVersion(version,3));
		setVariable(appVar,(append_ver[0]+"."+append_ver[1]));
	}

    /**
    Use this method to set the value of a variable.
   @return true, if successful, false if an error occurred
   @param var_name variable to set
   @param value value to set
   **/
	public static boolean setVariable(String var_name, String value){
		if(var_name == null || value == null){
			return false;
		}
		try{
			varTable.setProperty(var_name, value);
			TIBCOInstaller.addSystemProperty(var_name, value);
		}catch(Exception e){
			return false;
		}
		return true;
	}

    /**
    Use this to get value of a given variable.
	@return the variable value or null, if undefined
   @param var_name the variable to ask for
   **/
	public static String getVariable(String var_name){
		try{
			String value = varTable.getProperty(var_name);
			return value;
		}catch(Exception e){
			return null;
		}
	}

	/**
    Generically used to retrieve the value of a variable from a product.
		@return the resolved value of the variable, where context specific variables are converted using the supplied product, or null if the variable is not defined
   @param var the variable to retrieve
   @param product the product to look at
   **/
	public static String getProductVariable(String var, TIBCOProductObject product){
		String result=null;

		//attempt to retrieve the requested variable from the product
		result = product.getVariableValue(var);
		if((result != null) && (!result.equals(""))){
			//variable found. returning resolved value.
			result = TIBCOStringUtilities.resolveString(result, product);
			return result;
		}

		//variable not found, log
		if(TIBCOInstaller.isAdvancedDebuggingOn){
			TIBCOLog.debug("::WARNING::", "Undefined product variable: "+var, TIBCOInstaller.class);
		}

		return null;
	}

	/**
    Returns the value of an env variable
	@return the value of the environment variable or null on exception
   @param var_name the env variable name
   **/
	public static String getEnvironmentVariable(String var_name){
		WizardServices wServices = TIBCOInstaller.installerWizardServices;
		try{
			SystemUtilService suservice = (SystemUtilService) wServices.getService("systemUtilService");
			return suservice.getEnvironmentVariable(var_name);
		} catch (ServiceException e) {
			return null;
		}
	}

	/**
    Use this method to remove a variable.
   @param var_name name of variable
   **/
	public static void removeVariable(String var_name){
		try{
			varTable.remove(var_name);
		}catch(Exception e){
		}
	}

	/**
	 * Checks whether the installation feature with the given GUID is selected.
	 * @param id the feature GUID
	 * @return true if the feature is found and selected
	 */
	public static boolean isInstallationFeatureSelected(String id) {
		Boolean result = false;
		for(TIBCOInstallFeatureObject feature : installFeatureObjects) {
			if(feature.getFeatureGUID().equals(id)) {
				result = feature.getIsSelected();
				break;
			}
		}
		return result;
	}

	/**
	 * Looks up an installation feature by GUID.
	 * @param guid the feature GUID
	 * @return the feature or null if not found
	 */
	public static TIBCOInstallFeatureObject getInstallationFeature(String guid) {
		TIBCOInstallFeatureObject result = null;
		for(TIBCOInstallFeatureObject feature : installFeatureObjects) {
			if(feature.getFeatureGUID().equals(guid)) {
				result = feature;
				break;
			}
		}
		return result;
	}

	/**
	 * Sets the tibcoHome value and the related TIBCO_HOME variables
	 * @param path the path of the tibco home value to set.
	 */
	public static void setTibcoHome(String path){
		try {
			if(path == null || path.startsWith("null") || path.startsWith("[") || path.length() < 1){
				TIBCOInstaller.hasTibcoHome = false;
				return;
			}
			//update system properties
			addSystemProperty("TIBCOInstaller.tibcoHome",path);
			//update tibcoHome variable as well
			tibcoHome = path;
			//normalize it.
			tibcoHome = TIBCOUtils.normalizePath(tibcoHome);
			//update varTable
			setVariable("TIBCO_HOME",path);
			setVariable("tibco.home",path);
			setVariable("TIBCO_HOME_ESC",path.replace('\\', '/'));
			setVariable("tibco.home.esc",path.replace('\\', '/'));
			// Doubles each backslash, so "C:\tibco" becomes "C:\\tibco". In replaceAll, "\\\\"
			// matches one backslash and "\\\\\\\\" writes two.
			setVariable("tibco.home.windows",path.replaceAll("\\\\","\\\\\\\\"));
			//lets get canonical path while we're at it
			File home = new File(tibcoHome);
			tibcoCanonicalHome = home.getCanonicalPath();
			//now update all the things that are based on it.
			path = tibcoCanonicalHome;
			setVariable("TIBCO_CANONICAL_HOME",path);
			setVariable("TIBCO_CANONICAL_HOME_ESC",path.replace('\\', '/'));
			setVariable("tibco.canonical.home",path);
			setVariable("tibco.canonical.home.esc",path.replace('\\', '/'));
			//flag tibco home as found
			TIBCOInstaller.hasTibcoHome = true;
		} catch (IOException ioe) {
			TIBCOLog.printStackTrace(ioe);
		}
	}

	/**
	 * Sets the tibcoHomeConfigDir value and the related
	 * tibco home config dir variables
	 * @param path the path of the tibco home config dir value to set.
	 */
	public static void setTibcoHomeConfigDir(String path){
		try {
			if(path == null || path.startsWith("null") || path.startsWith("[") || path.length() < 1){
				TIBCOInstaller.hasTibcoHomeConfigDir = false;
				TIBCOInstaller.tibcoHomeConfigDir = null;
				return;
			}
			//place cfgmgmt under config dir
			String cmgmgmtDir = path + fsp + "cfgmgmt";
			//update system properties
			addSystemProperty("TIBCOInstaller.tibcoHomeConfigDir",path);
			//update tibcoHomeConfigDir variable as well
			tibcoHomeConfigDir = path;
			//normalize it.
			tibcoHomeConfigDir = TIBCOUtils.normalizePath(tibcoHomeConfigDir);
			//update tibcoHomeCfgmgmtDir as well
			tibcoHomeCfgmgmtDir = cmgmgmtDir;
			//normalize tibcoHomeCfgmgmtDir
			tibcoHomeCfgmgmtDir = TIBCOUtils.normalizePath(tibcoHomeCfgmgmtDir);
			//update varTable
			setVariable("TIBCO_HOME_CONFIG_DIR",path);
			setVariable("TIBCO_HOME_CONFIG_DIR_ESC",path.replace('\\', '/'));
			setVariable("TIBCO_HOME_CFGMGMT_DIR",cmgmgmtDir);
			setVariable("TIBCO_HOME_CFGMGMT_DIR_ESC",cmgmgmtDir.replace('\\', '/'));
			setVariable("tibco.home.config.dir",path);
			setVariable("tibco.home.config.dir.esc",path.replace('\\', '/'));
			setVariable("tibco.home.cfgmgmt.dir",cmgmgmtDir);
			setVariable("tibco.home.cfgmgmt.dir.esc",cmgmgmtDir.replace('\\', '/'));
			//lets get canonical path while we're at it
			File home = new File(tibcoHomeConfigDir);
			tibcoCanonicalHomeConfigDir = home.getCanonicalPath();
			//now update all the things that are based on it.
			path = tibcoCanonicalHomeConfigDir;
			setVariable("TIBCO_CANONICAL_HOME_CONFIG_DIR",path);
			setVariable("TIBCO_CANONICAL_HOME_CONFIG_DIR_ESC",path.replace('\\', '/'));
			setVariable("tibco.canonical.home.config.dir",path);
			setVariable("tibco.canonical.home.config.dir.esc",path.replace('\\', '/'));
			//flag tibco home config as found
			TIBCOInstaller.hasTibcoHomeConfigDir = true;
		} catch (IOException ioe) {
			TIBCOLog.printStackTrace(ioe);
		}
	}

	/**
	 * Add an environment to the environment list
	 * @param environmentInfo the environment to add
	 */
	private static void updateTibcoHomeValues(TIBCOEnvironmentObject environmentInfo){

		tibcoHomeValues.add(environmentInfo);
	}
	
	/**
	 * Add or delete an environment from the environment list
	 * @param environmentInfo the environment to add or delete
	 * @param deleteExistingENV delete the environment from list when the environment is deleted
	 */
	public static void updateTibcoHomeValues(TIBCOEnvironmentObject environmentInfo, boolean deleteExistingENV){
		if(!deleteExistingENV)
			updateTibcoHomeValues(environmentInfo);
		else
		{
			TIBCOLog.debug("::INFO::", "updateTibcoHomeValues() - starting with "+tibcoHomeValues.size()+" envs.", TIBCOInstaller.class);
			tibcoHomeValues.remove(environmentInfo);
			TIBCOLog.debug("::INFO::", "updateTibcoHomeValues() - ending with "+tibcoHomeValues.size()+" envs.", TIBCOInstaller.class);
		}
		numEnvironments = tibcoHomeValues.size();
	}
	public static boolean isUninstall = false;
	public static boolean skipDependencyChecks = false;
	public static boolean skipMustBeInstalled = false;
	public static boolean isReinstallFeatures = false;
	
	private static boolean _downloadImageFile(String urlString, File imageFile) {
        URL url = null;
        HttpURLConnection connection = null;
        int lengthOfTask = 0; 
		int current = 0;
		boolean done=false;
        boolean error = false;
 
                  // Download the file.
            try 
            {
            	// The caller passes a directory-level URL, and the file name is appended here.
            	urlString = urlString + "/images.properties";
                url = new URL(urlString);
                TIBCOLog.debug("::DEBUG::", "Opening connection to " + url.toString(), TIBCODownloadTask.class);
                connection = (HttpURLConnection) url.openConnection();
            
                String encodedPassword = TIBCOUtils.encode("USERNAME:PASSWORD"); // username and password
                connection.setRequestProperty("Authorization", "Basic " + encodedPassword);  
                TIBCOLog.debug("::DEBUG::", "Authorization Set", TIBCODownloadTask.class);
                
                TIBCOLog.debug("::DEBUG::", "Response Code: " +connection.getResponseCode(), TIBCODownloadTask.class);
                TIBCOLog.debug("::DEBUG::", "Response Msg: " +connection.getResponseMessage(), TIBCODownloadTask.class);
                
                File target = new File ("./.data/images.properties");
                File parent= target.getParentFile();
                if(!parent.exists())
                	parent.mkdirs();
                              
                BufferedInputStream in = new BufferedInputStream(connection.getInputStream());
                BufferedOutputStream out = new BufferedOutputStream(new FileOutputStream(target));
            
                int i;
                while( ((i = in.read()) != -1 ) && (!done)) {
                	current++;
                    out.write(i);
                 }
    			if (null != in) { 
    				in.close();
    				}	    					
    			if (null != out) {
    				out.close();
    				}
                TIBCOLog.debug("::DEBUG::", "Closing connection to " + url.toString(), TIBCODownloadTask.class);
                if (connection != null) {
                    connection.disconnect();
                    connection = null;
                }
            } catch (IOException e) {
                TIBCOLog.debug("::DEBUG::", "IO Exception during downloading: "
                        + e.getMessage(), TIBCODownloadTask.class);
                error = true;
            } catch (Throwable t) {
                TIBCOLog.debug("::DEBUG::", "Generic Error during downloading: " + t.getMessage(), TIBCODownloadTask.class);
                error = true;
            }

          done = true; 
        if(imageFile.exists())
           	return true;
        else
        	return false;
		
	}
	
	/**
	 * Builds exactly five ad entries, adImage1 to adImage5, as paths relative to the properties
	 * file's own directory, marked not remote and with authentication "false".
	 */
	private static void _setLocalAdObjects(File filename) {
		if(!filename.exists())
			return;
		TIBCOLog.debug("::INFO::", "in _setLocalAdObjects: " + filename, TIBCOInitializeProducts.class);
		Properties prop = new Properties(); 
		InputStream inputStream = null;
	      	      
	       try {
			   inputStream = new FileInputStream(filename.getAbsolutePath());
	           prop.load(inputStream);
	           TIBCOLog.debug("::DEBUG::", "_setLocalAdObjects: filename: " + filename.getAbsolutePath(), TIBCOInitializeProducts.class);
	           
	           String baseDir = filename.getParent();
	           String adImage1  = baseDir +"/" + prop.getProperty("adImage1");
	           TIBCOAdImageObject adObj1 = new TIBCOAdImageObject(adImage1,false, "false");
	           TIBCOLog.debug("::DEBUG::", "_setLocalAdObjects: adImage1: " + adImage1, TIBCOInitializeProducts.class);
	           String adImage2  = baseDir +"/" + prop.getProperty("adImage2");
	           TIBCOAdImageObject adObj2 = new TIBCOAdImageObject(adImage2,false, "false");

	           String adImage3  = baseDir +"/" + prop.getProperty("adImage3");
	           TIBCOAdImageObject adObj3 = new TIBCOAdImageObject(adImage3,false, "false");
	           
      		   String adImage4  = baseDir +"/" + prop.getProperty("adImage4");
	           TIBCOAdImageObject adObj4 = new TIBCOAdImageObject(adImage4,false, "false");
	           
	           String adImage5  =  baseDir +"/" + prop.getProperty("adImage5");
	           TIBCOAdImageObject adObj5 = new TIBCOAdImageObject(adImage5,false, "false");
	           
	           // A partly failed read leaves adImageObjectList as it was, because it is replaced
	           // only after all five entries are built.
	           adImageObjectList = new TIBCOAdImageObject[5];
	           adImageObjectList[0] = adObj1;
	           adImageObjectList[1] = adObj2;
	           adImageObjectList[2] = adObj3;
	           adImageObjectList[3] = adObj4;
	           adImageObjectList[4] = adObj5;
	           
		   } catch (FileNotFoundException f) {
			   TIBCOLog.debug("::INFO::", "did not load file: "+filename, TIBCOInitializeProducts.class);
			   return;
		   } catch (IOException e) {
			   TIBCOLog.debug("::INFO::", "did not load file - ioException: "+filename, TIBCOInitializeProducts.class);
		   } finally {
			   if (inputStream != null) {
				   try {
					   inputStream.close();
				   } catch (IOException e1) {
					   TIBCOLog.debug("::INFO::", "inputsteam not closed", TIBCOInitializeProducts.class);
				   }
			   }
		   } 
		
	}
	
	/**
	 * Builds exactly five remote ad entries, adImage1 to adImage5, each as <adURL>/<value>, using
	 * the authentication flag read from adurl.properties.
	 */
	private static void _setAdObjects(File filename, String adURL, String adURLRequiresAuthentication) {
		if(!filename.exists())
			return;

		Properties prop = new Properties(); 
		InputStream inputStream = null;
	      	      
	       try {
			   inputStream = new FileInputStream(filename.getAbsolutePath());
	           prop.load(inputStream);
	           TIBCOLog.debug("::DEBUG::", "_setAdObjects: filename: " + filename.getAbsolutePath(), TIBCOInitializeProducts.class);
	           TIBCOLog.debug("::DEBUG::", "_setAdObjects: adURL: " + adURL, TIBCOInitializeProducts.class);
	           TIBCOLog.debug("::DEBUG::", "_setAdObjects: adURLRequiresAuthentication: " + adURLRequiresAuthentication, TIBCOInitializeProducts.class);
	           
	           String adURL1  = adURL +"/" + prop.getProperty("adImage1");
	           TIBCOAdImageObject adObj1 = new TIBCOAdImageObject(adURL1,true, adURLRequiresAuthentication);
	           TIBCOLog.debug("::DEBUG::", "_setAdObjects: adURL1: " + adURL1, TIBCOInitializeProducts.class);
	           String adURL2  = adURL +"/" + prop.getProperty("adImage2");
	           TIBCOAdImageObject adObj2 = new TIBCOAdImageObject(adURL2,true, adURLRequiresAuthentication);
	           
  		       String adURL3  = adURL +"/" + prop.getProperty("adImage3");
 	           TIBCOAdImageObject adObj3 = new TIBCOAdImageObject(adURL3,true, adURLRequiresAuthentication);

 	           String adURL4  = adURL +"/" + prop.getProperty("adImage4");
 	           TIBCOAdImageObject adObj4 = new TIBCOAdImageObject(adURL4,true, adURLRequiresAuthentication);
 	           
 	           String adURL5  = adURL +"/" + prop.getProperty("adImage5");
 	           TIBCOAdImageObject adObj5 = new TIBCOAdImageObject(adURL5,true, adURLRequiresAuthentication);           
	           
	           adImageObjectList = new TIBCOAdImageObject[5];
	           adImageObjectList[0] = adObj1;
	           adImageObjectList[1] = adObj2;
	           adImageObjectList[2] = adObj3;
	           adImageObjectList[3] = adObj4;
	           adImageObjectList[4] = adObj5;
	           
		   } catch (FileNotFoundException f) {
			   TIBCOLog.debug("::INFO::", "did not load file: "+filename, TIBCOInitializeProducts.class);
		   } catch (IOException e) {
			   TIBCOLog.debug("::INFO::", "did not load file - ioException: "+filename, TIBCOInitializeProducts.class);
		   } finally {
			   if (inputStream != null) {
				   try {
					   inputStream.close();
				   } catch (IOException e1) {
					   TIBCOLog.debug("::INFO::", "inputsteam not closed", TIBCOInitializeProducts.class);
				   }
			   }
		   } 
		
	}
	
	/**
	 * Runs only in GUI mode. If adurl.properties is missing, local-images.properties is used
	 * directly and nothing is downloaded.
	 */
	public static void setAdImages() {
		String filename = launchDirectory+ "/.data/adurl.properties";
		File localImageFile = new File(launchDirectory+ "/.data/local-images.properties");
		
		if(installerMode != TIBCOInstaller.GUI_MODE)
			return;
		TIBCOLog.debug("::DEBUG::", "Before checking if "+filename+" exists", TIBCOInstallerInit.class);
		
		if (! new File(filename).exists() && ! localImageFile.exists()) {
			return;
		}
		Properties prop = new Properties(); 
		InputStream inputStream = null;
	      String propFileName = null;
	      propFileName = filename;
	 	        
	       try {
	    	   if(! new File(filename).exists())
	    	   {
		    	   if(localImageFile.exists())
					{
						_setLocalAdObjects(localImageFile);
						return;
					}
				  else
					return;
	    	   }
	    	    
			   inputStream = new FileInputStream(propFileName);
	           prop.load(inputStream);
	           TIBCOLog.debug("::DEBUG::", "After loading file ", TIBCOInstallerInit.class);
	           String adURL = prop.getProperty("adURL");
	           String adURLRequiresAuthentication = prop.getProperty("adURLRequiresAuthentication");
	           
	           TIBCOLog.debug("::INFO::", "adURL: " + adURL, TIBCOInstaller.class);
	           TIBCOLog.debug("::INFO::", "adURLRequiresAuthentication: " + adURLRequiresAuthentication, TIBCOInitializeProducts.class);
	           
	          String productid = "";
	          String productversion = "";
	          String productshortversion = "";
	          
	           File imageFile = new File(launchDirectory+ "/.data/images.properties");
	          
	           // The id and version come from the last non-contributor product in set order. With
	           // only contributor products, both stay "" and the URLs have empty segments.
	           for (TIBCOProductObject prodObj : TIBCOInstaller.productObjects) {
	        	   if (!(prodObj.getProductType().equals("contributor") || prodObj.getProductType().equals("contributor-servicepack") || prodObj.getProductType().equals("contributor-hotfix")) ) {
	                   productid = prodObj.getProductID();
	                   productversion = prodObj.getProductVersion();
	                   productshortversion = prodObj.getProductVersionMajorMinor();
	                   
	               }
	          }
	             // The old images file is deleted first, so only the downloads below can make
	             // imageFile exist for the check that follows.
	             imageFile.delete();
		           
	             // The URLs are tried from most to least specific: <adURL>/P1/1.2.3, then
	             // <adURL>/P1/1.2, then <adURL>/P1, then <adURL>/common. Each base has
	             // /images.properties appended.
	             String productURL = adURL + "/" + productid + "/" + productversion;
		           if (!_downloadImageFile(productURL,imageFile)) {
		        	   productURL = adURL + "/" + productid + "/" + productshortversion;
		        	   if(!_downloadImageFile(productURL,imageFile)) {
		        		   productURL = adURL + "/" + productid;
		        		   if(!_downloadImageFile(productURL,imageFile)) {
		        			   productURL = adURL + "/" + "common";
		        			   _downloadImageFile(productURL,imageFile);
		        			   
		        		   }
		        	   }
		        		   
		           }
		          
		           // productURL holds the last base tried, and the ad image URLs are built from
		           // it. If no download produced the file, the local images are used when present.
		           if (imageFile.exists())
		           {
		        	   _setAdObjects(imageFile, productURL, adURLRequiresAuthentication);
		        	   
		           }
		           else if (localImageFile.exists())
		           {
		        	   _setLocalAdObjects(localImageFile);
		           }
	           
		   } catch (FileNotFoundException f) {
			   TIBCOLog.debug("::INFO::", "did not load file: "+filename, TIBCOInitializeProducts.class);
		   } catch (IOException e) {
			   TIBCOLog.debug("::INFO::", "did not load file - ioException: "+filename, TIBCOInitializeProducts.class);
		   } finally {
			   if (inputStream != null) {
				   try {
					   inputStream.close();
				   } catch (IOException e1) {
					   TIBCOLog.debug("::INFO::", "inputsteam not closed", TIBCOInitializeProducts.class);
				   }
			   }
		   } 
		
	}
	
	
		/**
	 * Creates the installed products info file for the given log type
	 * next to the installer log file.
	 * @param logtype - the log type used in the file name
	 */
	public static void createInstalledProductsFile(String logtype) {

		String logDir = new File(TIBCOInstaller.logFile).getParent();
		File logFile = new File(logDir+fsp+"productinfo"+fsp+"tibco_productinfo_"+logtype+".txt");
		if ( (logFile.getParentFile() != null) && (!logFile.getParentFile().exists()) ) {	
			logFile.getParentFile().mkdirs();
		}
		createInstalledProductsFile (logFile);
	}
	
	/**
	 * Creates the installed products info file, dumped to a given output file.
	 * @param logFile File name to which the report should be delivered to
	 */
	public static void createInstalledProductsFile(File logFile) {
		try {
			//create the file
			TIBCOLog.debug("::INFO::","Creating file " + logFile.getAbsolutePath(), TIBCOInstaller.class);
			TIBCOInstalledProductsUtility.generateAllInstalledTIBCOProductsInfo(logFile.getAbsolutePath());			
			
		} catch (Exception e) {
			TIBCOLog.debug("::ERROR::","Exception in creating file for : "+logFile.getAbsolutePath()+e.getMessage(), TIBCOInstaller.class);
			TIBCOLog.printStackTrace(e);
		}
	}
	
	public static String escapeXmlAttr(String s){
		return String.valueOf(s).replace("&","&amp;").replace("<","&lt;").replace(">","&gt;").replace("\"","&quot;");
	}

	/**
	 * Creates the TIBCO_HOME xml file
	 */
	public static void createTibcoHomeFile(){
		File xmlFile,file; 
		TIBCOLog.debug("::INFO::", "ENV file = "+envInfoFile, TIBCOInstaller.class);
		xmlFile = new File(envInfoFile);
		file = xmlFile.getParentFile();
		if(file != null && !file.exists()){
			file.mkdirs();
		}
		File _uuidInfoFile;
		File uuidfile;
		_uuidInfoFile = new File (uuidInfoFile);
		uuidfile = _uuidInfoFile.getParentFile();
		if(uuidfile != null && !uuidfile.exists()){
			uuidfile.mkdirs();
		}
		FileOutputStream fos=null;
		OutputStreamWriter osw = null;
		BufferedWriter out=null;
		try {
			fos = new FileOutputStream(xmlFile);
			osw = new OutputStreamWriter(fos,"UTF8");
			out = new BufferedWriter(osw);
			// Elements are written in the iteration order of tibcoHomeValues, so after a reload
			// the first entry is again the default home.
			out.write("<?xml  version=\"1.0\"?>");
			out.write("\n<TIBCOEnvironment>");
			for(TIBCOEnvironmentObject envObj : TIBCOInstaller.tibcoHomeValues){
				out.write("\n\t<environment location=\""+escapeXmlAttr(envObj.getLocation())+"\"");
				out.write("\n\t\tname=\""+escapeXmlAttr(envObj.getName())+"\"");
				out.write("\n\t\ttimestamp=\""+envObj.getTimestamp()+"\"");
				if(null != envObj.getConfigDirLocation()){
					out.write("\n\t\tconfigDir=\""+escapeXmlAttr(envObj.getConfigDirLocation())+"\"");
				}
				out.write("\n\t\tinstallerVersion=\""+envObj.getCurrentInstallerVersion()+"\"");
				if(null != envObj.getPlatformIndependentCurrentInstallerVersion()){
					out.write("\n\t\tplatformIndependentInstallerVersion=\""+envObj.getPlatformIndependentCurrentInstallerVersion()+"\"");
				}
				out.write("\n\t\tdescription=\""+escapeXmlAttr(envObj.getDesc())+"\">");
				out.write("\n\t</environment>");
			}
			out.write("\n</TIBCOEnvironment>");
			out.close();
			//wrote the env data to the user space, now lets copy it to the vpd space.
			File target = new File(envInfoFileVPD);
			if(!target.getParentFile().exists()){
				target.getParentFile().mkdirs();
			}
			TIBCOLog.debug("::INFO::", "copying: "+xmlFile.toString()+" to "+target.toString(), TIBCOInstaller.class);
			TIBCOFileUtilities.copyFile(xmlFile, target, true);
			if(envInfoFileVPDAlt != null){
				target = new File(envInfoFileVPDAlt);
				if(!target.getParentFile().exists()){
					target.getParentFile().mkdirs();
				}
				TIBCOLog.debug("::INFO::", "copying: "+xmlFile.toString()+" to "+target.toString(), TIBCOInstaller.class);
				TIBCOFileUtilities.copyFile(xmlFile, target, true);
			}
			//write out uuid info
			FileOutputStream uuidfos=null;
			OutputStreamWriter uuidosw = null;
			BufferedWriter uuidout=null;
			try {
				uuidfos = new FileOutputStream(_uuidInfoFile);
				uuidosw = new OutputStreamWriter(uuidfos,"UTF8");
				uuidout = new BufferedWriter(uuidosw);
				uuidout.write("<?xml  version=\"1.0\"?>");
				uuidout.write("\n<TIBCOAllEnvironment>");
				uuidout.write("\n\t<uuid value=\"" + uuid + "\"");
				uuidout.write("\n\t\tosname=\""+osName+"\"");
				uuidout.write("\n\t\tosversion=\""+osVersion+"\"");
				uuidout.write("\n\t\tosarch=\""+osArchitecture+"\"");
				uuidout.write("\n\t\tnewui=\""+newUI+"\">");
				uuidout.write("\n\t</uuid>");
				uuidout.write("\n</TIBCOAllEnvironment>");
				uuidout.close();
			} catch (FileNotFoundException f) {
				TIBCOLog.debug("::ERROR::", "file not found exception: "+f.getMessage(), TIBCOInstaller.class);
				TIBCOLog.printStackTrace(f);
			} catch (IOException i) {
				TIBCOLog.debug("::ERROR::", "IO exception: "+i.getMessage(), TIBCOInstaller.class);
				TIBCOLog.printStackTrace(i);
			}
			//end uuid
		} catch (FileNotFoundException f) {
			TIBCOLog.debug("::ERROR::", "file not found exception: "+f.getMessage(), TIBCOInstaller.class);
			TIBCOLog.printStackTrace(f);
		} catch (IOException i) {
			TIBCOLog.debug("::ERROR::", "IO exception: "+i.getMessage(), TIBCOInstaller.class);
			TIBCOLog.printStackTrace(i);
		}
	}
	
	/**
	 * Validates if an existing TIBCO_HOME has been found.  If not the tibcoHome env var is not set.
	 */
	public static void checkTibcoHome(){
		// Environments are merged into tibcoHomeValues from three sources in this order: the
		// user-home file, the VPD copy, then the alternate VPD copy. getEnvsFromFile skips a
		// location already present, so the first file that lists a path decides its name,
		// description and config dir. The set is not cleared first, so calling this again merges
		// on top of earlier results.
		try {
			//default data as of now
			envInfoFile = userHome+fsp+".TIBCOEnvInfo/_envInfo.xml";
			uuidInfoFile = userHome+fsp+".TIBCOEnvInfo/_uuidInfo.xml";
			setVariable("TIBCO_ENVINFOFILE",envInfoFile);
			envInfoFileVPD = vpdRegistryPath+fsp+"_envInfo.xml";
			if(vpdRegistryPathAlt != null)
				envInfoFileVPDAlt = vpdRegistryPathAlt+fsp+"_envInfo.xml";
			//if the user file exists then lets get from there
			if(TIBCOFileUtilities.fileExists(envInfoFile)){
				// The user file is read only if it has at least one environment element. The VPD
				// copies are read whenever they exist.
				if(TIBCOParseUtility.checkParseForElement(envInfoFile,"environment"))
					getEnvsFromFile(envInfoFile, tibcoHomeValues);
			}
			//check the vpd file next
			if(TIBCOFileUtilities.fileExists(envInfoFileVPD)){
				getEnvsFromFile(envInfoFileVPD, tibcoHomeValues);
			}
			//check the alt vpd file if available
			if(envInfoFileVPDAlt != null){
				if(TIBCOFileUtilities.fileExists(envInfoFileVPDAlt)){
					getEnvsFromFile(envInfoFileVPDAlt, tibcoHomeValues);
				}
			}
			
				if (TIBCOFileUtilities.fileExists(uuidInfoFile)) {
					if (TIBCOParseUtility.checkParseForElement(uuidInfoFile, "uuid"))
						getUUIDFromFile(uuidInfoFile);
				}
	
			
			//if we still dont have any choose home, then leave
			if(tibcoHomeValues.size() == 0){
				TIBCOInstaller.hasTibcoHome = false;
				return;
			}
			//else lets set tibcoHome from the first tibco home in the list
			TIBCOInstaller.hasTibcoHome = true;
			TIBCOInstaller.numEnvironments = tibcoHomeValues.size();
			tibcoHome = tibcoHomeValues.first().getLocation();
			tibcoHomeDesc = tibcoHomeValues.first().getDesc();
			tibcoHomeName = tibcoHomeValues.first().getName();
			tibcoHomeTimestamp = tibcoHomeValues.first().getTimestamp();
			tibcoHomeInstallerVersion = tibcoHomeValues.first().getCurrentInstallerVersion();
			tibcoHomeConfigDir = tibcoHomeValues.first().getConfigDirLocation();
			setTibcoHomeConfigDir(TIBCOInstaller.tibcoHomeConfigDir);
			setTibcoHome(tibcoHome);
		} catch(Exception e) {
			TIBCOInstaller.hasTibcoHome = false;
		}
	}

	/**
	 * Retrieves environment data from the provided file and adds it to the given environment list
	 * @param file the file to retrieve environment data from
	 * @param envsList the list to add new environments to
	 */
	public static void getEnvsFromFile(String file, NavigableSet<TIBCOEnvironmentObject> envsList){
		try{
			List parseResults = TIBCOParseUtility.parseFileForElement(file, "environment");
			Properties[] props = new Properties[parseResults.size()];
			parseResults.toArray(props);
			for(int i=0;i<props.length;i++){
				TIBCOEnvironmentObject environmentObject = new TIBCOEnvironmentObject(props[i].getProperty("name"),props[i].getProperty("description"), props[i].getProperty("location"));
				String timestamp = props[i].getProperty("timestamp");
				if(timestamp != null){
					environmentObject.setTimestamp(timestamp);
				}
				String tibcoHomeConfigDir = props[i].getProperty("configDir");
				if(tibcoHomeConfigDir != null){
					environmentObject.setConfigDirLocation(tibcoHomeConfigDir);
				}
				String installerVersion = props[i].getProperty("installerVersion");
				if(installerVersion != null){
					environmentObject.setCurrentInstallerVersion(installerVersion);
				}
				String platformIndependentInstallerVersion = props[i].getProperty("platformIndependentInstallerVersion");
				if(platformIndependentInstallerVersion != null){
					environmentObject.setPlatformIndependentInstallerVersion(platformIndependentInstallerVersion);
				}
				// Duplicates are found with comparePaths against the locations already in the
				// list, not with the set's own equality, so two spellings of one path collapse
				// into a single entry. Optional attributes that are missing leave the object's
				// defaults in place.
				boolean pathExists = false;
				for(TIBCOEnvironmentObject envObj : envsList){
					pathExists = TIBCOFileUtilities.comparePaths(envObj.getLocation(), environmentObject.getLocation());
					if(pathExists){
						break;
					}
				}
				if(!pathExists){
					envsList.add(environmentObject);
				}
			}
		}catch(Exception e){
			TIBCOLog.debug("::WARNING::", e.getMessage(), TIBCOInstaller.class);
		}
	}

	/**
	 * The first uuid element that has a value attribute wins. If there is none,
	 * TIBCOInstaller.uuid keeps its earlier value.
	 */
	public static void getUUIDFromFile(String file){
		try{
			List parseResults = TIBCOParseUtility.parseFileForElement(file, "uuid");
			Properties[] props = new Properties[parseResults.size()];
			parseResults.toArray(props);
			for(int i=0;i<props.length;i++){
				String uuid = props[i].getProperty("value");
				if(null != uuid){
					TIBCOInstaller.uuid = uuid;
					return;
				}
			}
		}catch(Exception e){
			TIBCOLog.debug("::WARNING::", e.getMessage(), TIBCOInstaller.class);
		}
	}

	/**
	 * A "true" sets newUI and stops. Any other non-null value sets it false and keeps scanning, so
	 * a later "true" still wins. With no newui attribute, newUI keeps its default of true.
	 */
	public static void getNewUIFromFile(String file){
		try{
			List parseResults = TIBCOParseUtility.parseFileForElement(file, "uuid");
			Properties[] props = new Properties[parseResults.size()];
			parseResults.toArray(props);
			for(int i=0;i<props.length;i++){
				String newui = props[i].getProperty("newui");
				if(null != newui){
					if(newui.equals("true")){
						TIBCOInstaller.newUI = true;
						return;
					}else{
						TIBCOInstaller.newUI = false;
					}
				}
			}
		}catch(Exception e){
			TIBCOLog.debug("::WARNING::", e.getMessage(), TIBCOInstaller.class);
		}
	}

	
	/**
	 * @param uid the assembly uuid
	 * @param version the assembly version
	 * @return the matching assembly or null if not found
	 */
	public static TIBCODynamicSuiteProductObject getAssembly(String uid, String version){
		for(TIBCODynamicSuiteProductObject dspo : assemblyObjects){
			if(dspo.getUuid().equals(uid) && dspo.getVersion().equals(version)){
				return dspo;
			}
		}
		return null;
	}

	/**
	 * @param uid the assembly uuid
	 * @return the matching assembly or null if not found
	 */
	public static TIBCODynamicSuiteProductObject getAssembly(String uid){
		for(TIBCODynamicSuiteProductObject dspo : assemblyObjects){
			if(dspo.getUuid().equals(uid)){
				return dspo;
			}
		}
		return null;
	}

	
	/**
	 * @param id the product id
	 * @param version the product version
	 * @return the matching product or null if not found
	 */
	public static TIBCOProductObject getProduct(String id, String version){
		for(TIBCOProductObject productObject : TIBCOInstaller.productObjects) {
			if(productObject.getProductID().equals(id) && productObject.getProductVersion().equals(version)){
				TIBCOLog.debug("::DEBUG::", "getProduct(id,ver) found product: "+id+" version: "+version, TIBCOInstaller.class);
				return productObject;
			}
		}

			TIBCOLog.debug("::WARNING::", "getProduct(id,ver): Unable to retrieve product: "+id+" version: "+version, TIBCOInstaller.class);
		return null;
	}
	
	/**
	 * @param id the product id
	 * @return the matching product or null if not found
	 */
	public static TIBCOProductObject getProduct(String id){
		for(TIBCOProductObject productObject : TIBCOInstaller.productObjects) {
			if(productObject.getProductID().equals(id)){
				TIBCOLog.debug("::DEBUG::", "getProduct(id) found product: "+id, TIBCOInstaller.class);
				return productObject;
			}
		}

		TIBCOLog.debug("::WARNING::", "getProduct(id): Unable to retrieve product: "+id, TIBCOInstaller.class);
		
		return null;
	}
	/**
	 * Validates if an existing TIBCO_HOME has been found.  If not the tibcoHome env var is not set.
	 */
	public static void uninstallCheckTibcoHome(){
		// Same merge order and selection as checkTibcoHome. The difference is that this also reads
		// the newui flag from the uuid file and logs failures with a stack trace.
		try {
			//default data as of now
			uuidInfoFile = userHome+fsp+".TIBCOEnvInfo/_uuidInfo.xml";
			envInfoFile = userHome+fsp+".TIBCOEnvInfo/_envInfo.xml";
			envInfoFileVPD = vpdRegistryPath+fsp+"_envInfo.xml";
			if(vpdRegistryPathAlt != null)
				envInfoFileVPDAlt = vpdRegistryPathAlt+fsp+"_envInfo.xml";
			//if the user file exists then lets get from there
			if(TIBCOFileUtilities.fileExists(envInfoFile)){
				if(TIBCOParseUtility.checkParseForElement(envInfoFile,"environment"))
					getEnvsFromFile(envInfoFile, tibcoHomeValues);
			}
			//check the vpd file next
			if(TIBCOFileUtilities.fileExists(envInfoFileVPD)){
				getEnvsFromFile(envInfoFileVPD, tibcoHomeValues);
			}
			//check the alt vpd file if available
			if(envInfoFileVPDAlt != null){
				if(TIBCOFileUtilities.fileExists(envInfoFileVPDAlt)){
					getEnvsFromFile(envInfoFileVPDAlt, tibcoHomeValues);
				}
			}
			if(TIBCOFileUtilities.fileExists(uuidInfoFile)){
				if(TIBCOParseUtility.checkParseForElement(uuidInfoFile,"uuid")){
					getUUIDFromFile(uuidInfoFile);
					getNewUIFromFile(uuidInfoFile);
				}
			}
			//if we still dont have any choose home, then leave
			if(tibcoHomeValues.size() == 0){
				TIBCOInstaller.hasTibcoHome = false;
				return;
			}
			//else lets set tibcoHome from the first tibco home in the list
			TIBCOInstaller.hasTibcoHome = true;
			TIBCOInstaller.numEnvironments = tibcoHomeValues.size();
			tibcoHome = tibcoHomeValues.first().getLocation();
			tibcoHomeDesc = tibcoHomeValues.first().getDesc();
			tibcoHomeName = tibcoHomeValues.first().getName();
			tibcoHomeTimestamp = tibcoHomeValues.first().getTimestamp();
			tibcoHomeInstallerVersion = tibcoHomeValues.first().getCurrentInstallerVersion();
			tibcoHomeConfigDir = tibcoHomeValues.first().getConfigDirLocation();
			setTibcoHomeConfigDir(TIBCOInstaller.tibcoHomeConfigDir);
			setTibcoHome(tibcoHome);
		} catch(Exception e) {
			TIBCOLog.debug("::WARNING::", " uninstallCheckTibcoHome() - failed to check TIBCO_HOME values. "+e.getMessage(), TIBCOInstaller.class);
			TIBCOLog.printStackTrace(e);
			TIBCOInstaller.hasTibcoHome = false;
		}
	}
	/**
	 * Sets tibco5xHome from the 5.x vpd file, if one is found.
	 */
	public static void check5xTIBCOHome(){
		// On Windows it looks for the 5.x VPD file in <user.home>\Windows first, then in the
		// registry SystemRoot. On other platforms it looks in user.home. The file name ends with
		// the short host name, so host "build01" gives "vpd.properties.tibco.build01".
		try {
			String pathToVpd = "";
			String vpdFile = "";
			if(fsp == '\\'){
				//windows
				if(installerWizardServices == null){
					// Without wizard services the registry cannot be read, so on Windows the
					// lookup is skipped entirely.
					return;
				}
				//first check for the vpd file under the user home
				pathToVpd = userHome+fsp+"Windows";
				//if the vpd file is present at userHome use it,
				//otherwise check the windows registry for the system root
				vpdFile = pathToVpd + fsp + "vpd.properties.tibco."+shortHostName;
				if(TIBCOFileUtilities.fileExists(vpdFile)){
					TIBCOLog.debug("::INFO::", "Found 5x vpd in user home directory on windows platform.", TIBCOInstaller.class);
				}else{
					//unable to find vpd at user.home/Windows check for windows skey value
					//with system root
					String skey = "SOFTWARE\\Microsoft\\Windows NT\\CurrentVersion";
					Win32RegistryService regserv = TIBCOInstaller.installerWin32RegistryService;
					try{
						String systemRoot = regserv.getStringValue(4,skey,"SystemRoot",true);
						if((systemRoot != null) && (systemRoot.length() > 0) && (!systemRoot.equals("null"))){
							//use result
							pathToVpd = systemRoot;
						}
					}catch(ServiceException e){
						TIBCOLog.debug("::ERROR::", "Inside check5xTIBCOHome: Unable to open Windows registry" , TIBCOInstaller.class);
						TIBCOLog.printStackTrace(e);
					}catch(Exception e){
						TIBCOLog.debug("::ERROR::", "Inside check5xTIBCOHome: Unable to open Windows registry" , TIBCOInstaller.class);
						TIBCOLog.printStackTrace(e);
					}
				}
			}else{
				//unix.  no registry.
				pathToVpd = userHome;
			}
			//whichever path we wind up with at this point we look for the vpd file.
			vpdFile = pathToVpd + fsp + "vpd.properties.tibco."+shortHostName;
			TIBCOLog.debug("::INFO::", "expected 5x vpd = "+vpdFile, TIBCOInstaller.class);
			//check to see if it exists.
			if(TIBCOFileUtilities.fileExists(vpdFile)){
				vpdFile5X = vpdFile;
				TIBCOLog.debug("::INFO::", "found 5x vpd file in expected location.", TIBCOInstaller.class);
			}else{
				//unable to locate the vpd.properties.tibco file in the expected locations.
				TIBCOLog.debug("::INFO::", "Unable to locate the 5x vpd file in expected location.  TIBCO_5XHOME will not be set.", TIBCOInstaller.class);
				return;
			}
			//read it.
			long size = new File(vpdFile).length();
			// An empty file is treated as absent and TIBCO_5XHOME is left unset.
			if(size == 0){
				TIBCOLog.debug("::INFO::", "5x vpd file a zero byte file.  TIBCO_5XHOME will not be set.", TIBCOInstaller.class);
				return;
			}
			String[] vpdContents = TIBCOUtils.readFile(vpdFile);
			for(int i=0;i<vpdContents.length;i++){
				//look for the TRA inventory entry
				if(vpdContents[i].startsWith("TRA_tibcoinventory|")){
					//the 9th '|' separated field holds the 5x home path
					String[] strlist = TIBCOStringUtilities.split(vpdContents[i], "|");
					// Fields are counted from 0. For "TRA_tibcoinventory|a|b|c|d|e|f|g|/opt/t5",
					// strlist[8] is "/opt/t5". A line with fewer fields throws, and the outer
					// catch logs it. Only the first matching line is used.
					String path = strlist[8];
					TIBCOLog.debug("5x home = "+path);
					//alright we set the tibco 5x home now.
					tibco5xHome = path;
					setVariable("TIBCO_5XHOME",path);
					setVariable("TIBCO_5XHOME_ESC",path.replace('\\', '/'));
					return;
				}
			}
		} catch(Exception se) {
			TIBCOLog.debug("::WARNING::", "Exception encountered while trying to check 5x TIBCO_HOME values. " + se.getMessage(), TIBCOInstaller.class);
		}
	}

	/**
	 * Checks path up the tree till an existing directory is found and returned.
	 * @param dir the directory to begin searching for an existing directory
	 * @return  the first directory found in tree or null if none found
	 */
	public static String getExistingDir(String dir){
		while(dir != null && !(new File(dir).exists())){
			dir = new File(dir).getParent();
		}
		if(dir != null && new File(dir).isDirectory()){
			return dir;
		}
		return null;
	}

	/**
	 * @return the ISMP 5.x TIBCOHome
	 */
	public static String getISMP5xTibcoHome(){
		String ismp5xTibcoHome = null;
		try {
			TIBCOLegacyInstallRegistry.loadRegistry();
            TIBCOLegacySOB traSOB[] = TIBCOLegacyInstallRegistry
                    .getLegacySOBs("TRA_tibcoinventory");
            if (traSOB != null) {
            for (int i = 0; i < traSOB.length; i++) {
            	String vendorWebsite = traSOB[i].getVendorWebsite();
            	if(vendorWebsite != null && vendorWebsite.indexOf("--TIBCOInstaller") != -1){
            		ismp5xTibcoHome = traSOB[i].getDescription();
            		return ismp5xTibcoHome;
            	}
            }
            }
        } catch (Exception e) {
        	TIBCOLog.printStackTrace(e);
        }
		return ismp5xTibcoHome;
	}

	/**
	 * Returns the list of full paths to each product info file
	 * @return the list of full paths to each product info file
	 */
	public static List<String> getProductFileList(){
		try{
			List<String> returnList = new ArrayList<String>();
			FilenameFilter filter = new XMLFileFilter();
			String path = TIBCOInstaller.tibcoHome+TIBCOConstants.FSP+"_installInfo"+TIBCOConstants.FSP;
			path = TIBCOUtils.normalizePath(path);
			List<String> flist = TIBCOFileUtilities.getDirectoryList(path, 0, filter);
			//return null if directory listing failed for any reason
			if(flist == null){
				return null;
			}
			//flist cannot be null otherwise we would have always returned already
			for(String aFlist : flist){
				TIBCOLog.debug("::INFO::", "verifying " + path + aFlist, TIBCOInstaller.class);
				//check if the file has what we need.
				if(TIBCOParseUtility.checkParseForElement(path + aFlist,"TIBCOInstallerFeatures")){
					returnList.add(path + aFlist);
				}else{
					TIBCOLog.debug("::WARNING::", "verification of " + path + aFlist + " failed.", TIBCOInstaller.class);
				}
			}
			if(returnList.size() != 0){
				return returnList;
			}
		}catch(XMLElementParserException xe){
			TIBCOLog.debug("::WARNING::", "TIBCOInstaller::getProductFileList XMLElementParserException - " + xe.getMessage(), TIBCOInstaller.class);
			TIBCOLog.printStackTrace(xe);
		}
		return null;
	}

	/**
	 * Returns the list of full paths to each product info file in a set of tibco products
	 * @param pathToFiles The path of the directory containing the _installInfo directory with the product info files.
	 * @return the list of full paths to each product info file
	 */
	public static List<String> getProductFileList(String pathToFiles){
		try{
			List<String> returnList = new ArrayList<String>();
			FilenameFilter filter = new XMLFileFilter();
			String path = TIBCOUtils.normalizePath(pathToFiles+TIBCOConstants.FSP+"_installInfo"+TIBCOConstants.FSP);
			List<String> flist = TIBCOFileUtilities.getDirectoryList(path, 0, filter);
			//return null if directory listing failed for any reason
			if(flist == null){
				return null;
			}
			//flist cannot be null otherwise we would have always returned already
			for(String aFlist : flist){
				TIBCOLog.debug("::INFO::", "verifying " + path + aFlist, TIBCOInstaller.class);
				//check if the file has what we need.
				if(TIBCOParseUtility.checkParseForElement(path + aFlist,"TIBCOInstallerFeatures")){
					returnList.add(path + aFlist);
				}else{
					TIBCOLog.debug("::WARNING::", "verification of " + path + aFlist + " failed.", TIBCOInstaller.class);
				}
			}
			TIBCOLog.debug("::INFO::", "number of product files = " + returnList.size(), TIBCOInstaller.class);
			if(returnList.size() != 0){
				return returnList;
			}
		}catch(XMLElementParserException xe){
			TIBCOLog.debug("::WARNING::", "TIBCOInstaller::getProductFileList(path) XMLElementParserException - " + xe.getMessage(), TIBCOInstaller.class);
			TIBCOLog.printStackTrace(xe);
		}
		return null;
	}

		/**
	 * Looks at installerLaunchDirectory and retrieves the filename for the installer executable
	 * @return the name of the installer exe or bin
	 */
	public static String getInstallerEXEFilename(){
		String sourceDirectory = TIBCOInstaller.installerLaunchDirectory;
		String sourceFile = null;
		List<String> flist = TIBCOFileUtilities.getDirectoryList(sourceDirectory,0);
		for(String aFlist : flist){
			//get the installer executable file.
			if(TIBCOConstants.FSP == '\\'){
				if(aFlist.endsWith(".exe") && aFlist.startsWith("TIBCOUniversalInstaller")){
					sourceFile = aFlist;
					break;
				}
			}else{
				if(aFlist.equals("TIBCOUniversalInstaller-mac.command")){
					sourceFile = aFlist;
					break;
				}else if(aFlist.endsWith(".bin") && aFlist.startsWith("TIBCOUniversalInstaller")){
					sourceFile = aFlist;
					break;
				}
			}
		}
		return sourceFile;
	}

	/**
	 * Only the timestamp changes, and only when check5xTIBCOHome found a 5.x VPD file.
	 */
	public static void touch5XVPDFile(){
		if(vpdFile5X != null){
			Date current = new Date();
			File vpd = new File(vpdFile5X);
			vpd.setLastModified(current.getTime());
		}
	}

	/**
	 * Defaults to true when there is no wizard, iterator or current bean. Otherwise it compares
	 * the next bean with the iterator end by identity.
	 */
	public static boolean isLast(){
		boolean last = true;
		if(installerWizard != null && installerWizard.getIterator() != null && installerWizard.getCurrentBean() != null){
			 last = installerWizard.getIterator().getNext(installerWizard.getCurrentBean()) == installerWizard.getIterator().end();
		}
		return last;

	}

	/**
	 * @param tibcoHomeDirectory The path of the TIBCO installation containing the _installInfo directory.
	 * @return List of products from a TIBCO installation located at tibcoHomeDirectory
	 */
	public static NavigableSet<TIBCOProductObject> getInstalledProductList(String tibcoHomeDirectory){
		List<String> fileList = getProductFileList(tibcoHomeDirectory);
		NavigableSet<TIBCOProductObject> installedProducts = new TreeSet();
		if(fileList == null){
			return null;
		}
		try{
			for(String file:fileList){
				List<XMLElement> productXMLElements = TIBCOParseUtility.parseFileForXMLElement(file,"TIBCOInstallerFeatures");
				for(XMLElement xe : productXMLElements){
					installedProducts.add(createProductFromXMLElement(xe, file, false));
				}
			}
			TIBCOLog.debug("::INFO::", "number of previously installed products = " + installedProducts.size(), TIBCOInstaller.class);
			return installedProducts;
		}catch(Exception e){
			TIBCOLog.debug("::WARNING::", e.getMessage(), TIBCOInstaller.class);
			TIBCOLog.printStackTrace(e);
		}
		return null;
	}

	/**
	 * Creates a TIBCOProduct object from a product XML element.
	 * @return a TIBCOProductObject object built from the element xe.
	 * @param xe the TIBCOInstallerFeatures element
	 * @param featureConfigFile The full path to the _installinfo file
	 * @param catchMissingAssemblies passed on when parsing install features
	 */
	public static TIBCOProductObject createProductFromXMLElement(XMLElement xe, String featureConfigFile, boolean catchMissingAssemblies){
		// Only the first productDef child is read; the break after it means a second productDef is
		// ignored. Attributes with unrecognised names are skipped.
		String name,id,version,visible;
		visible = version = id = name = null;
		TIBCOProductObject productObject = new TIBCOProductObject();
		productObject.setFeatureConfigXMLElement(xe);
		for(XMLElement child : xe.children()){
			//if its a product definition
			if(child.name().equals("productDef")){
				for(Attribute at : child.attrs()){
					if(at.name().equals("name")){
						productObject.setProductName(at.value());
					}
					if(at.name().equals("id")){
						productObject.setProductID(at.value());
					}
					if(at.name().equals("secondaryId")){
						productObject.setSecondaryID(at.value());
					}
					if(at.name().equals("totalRequiredSizeInMB")){
						productObject.setTotalRequiredSizeInMB(at.value());
					}
					if(at.name().equals("version")){
						productObject.setProductVersion(at.value());
					}
					if(at.name().equals("buildNumber")){
						productObject.setProductBuildNumber(at.value());
					}
					if(at.name().equals("buildType")){
						productObject.setProductBuildType(at.value());
					}
					if(at.name().equals("productMMName")){
						productObject.setProductMMName(at.value());
					}
					if(at.name().equals("productMMVersion")){
						productObject.setProductMMVersion(at.value());
					}
					if(at.name().equals("productMachineModel")){
						productObject.setIsMachineModelEnabled(at.value().equalsIgnoreCase("true"));
					}
					if(at.name().equals("alwaysReinstall")){
						productObject.setAlwaysReinstall(at.value().equalsIgnoreCase("true"));
					}
					// Only these five values are stored, matched case-insensitively and saved in
					// lower case. Any other productType leaves the type unset. setAdImages filters
					// on these exact lower-case strings.
					if(at.name().equals("productType")){
						if(at.value().equalsIgnoreCase("contributor")){
							productObject.setProductType("contributor");
						}
						if(at.value().equalsIgnoreCase("servicepack")){
							productObject.setProductType("servicepack");
						}
						if(at.value().equalsIgnoreCase("hotfix")){
							productObject.setProductType("hotfix");
						}
						if(at.value().equalsIgnoreCase("contributor-servicepack")){
							productObject.setProductType("contributor-servicepack");
						}
						if(at.value().equalsIgnoreCase("contributor-hotfix")){
							productObject.setProductType("contributor-hotfix");
						}
					}
					if(at.name().equals("compatDisplayName")){
						productObject.setCompatDisplayName(at.value());
					}
					if(at.name().equals("targetPlatform")){
						productObject.setTargetPlatform(at.value());
					}
					if(at.name().equals("compatType")){
						productObject.setCompatType(at.value());
					}
					if(at.name().equals("installDir")){
						productObject.setInstallDir(at.value());
					}
					if(at.name().equals("hotfixDirToBackup")){
						productObject.setHotfixDirToBackup(at.value());
					}
				}
				break;
			}
		}
		productObject.setFeatureConfigFile(featureConfigFile);
		productObject.setInstallationFeatures(new LinkedHashSet<TIBCOInstallFeatureObject>());
		//Set flag from static field
		productObject.setUse4DigitVersion(productUses4DigitVersion);
		//get Product contrib includes if any and add to product
		try{
			productObject.setContribIncludes(XMLParser.parseXMLElementForElement(xe, "include"));
		} catch (XMLElementParserException xepe) {
			TIBCOLog.debug("::ERROR::", "exception encountered while setting contrib includes: "+xepe.getMessage(), TIBCOInstaller.class);
			TIBCOLog.printStackTrace(xepe);
		}
		//get Product custom variables if any and add to product
		try{
			productObject.setCustomVariables(XMLParser.parseXMLElementForElement(xe, "variable"));
		} catch (XMLElementParserException xepe) {
			TIBCOLog.debug("::ERROR::", "exception encountered while setting custom variables: "+xepe.getMessage(), TIBCOInstaller.class);
			TIBCOLog.printStackTrace(xepe);
		}
		try{
			productObject.setLocalVariables(XMLParser.parseXMLElementForElement(xe, "localVariable"));
			//Add internal product variables to the local space.
			productObject.addLocalVariable("product.version", productObject.getProductVersion());
			productObject.addLocalVariable("product.short.version", productObject.getProductVersionMajorMinor());
		} catch (XMLElementParserException xepe) {
			TIBCOLog.debug("::ERROR::", "exception encountered while setting product local variables: "+xepe.getMessage(), TIBCOInstaller.class);
			TIBCOLog.printStackTrace(xepe);
		}

		//parse install features and jvm settings
		for (XMLElement child : xe.children()) {
			//if its an Installer feature
			if(child.name().equals("installerFeature")){
				name=id=version=visible=null;
				//get the data for creating the object
				for(Attribute at : child.attrs()){
					if(at.name().equals("name"))
						name = at.value();
					if(at.name().equals("parentID"))
						id = at.value();
					if(at.name().equals("version"))
						version = at.value();
					if(at.name().equals("visible"))
						visible = at.value();
				}
				TIBCOInstallFeatureObject featureObject = new TIBCOInstallFeatureObject(name,id,visible,version);
				//get optional data
				for(Attribute at : child.attrs()){
					//if defaultSelected is "false" the feature is not selected by default.
					if(at.name().equals("defaultSelected") && at.value().equalsIgnoreCase("false")){
						featureObject.setIsSelected(false);
						featureObject.setDefaultSelected(false);
					}
					if(at.name().equals("parentNode"))
						featureObject.setParentNode(at.value());
					if(at.name().equals("installLocation"))
						featureObject.setInstallLocation(at.value());
					if(at.name().equals("profileUID"))
						featureObject.setProfileUID(at.value());
					if(at.name().equals("dependencyOperator"))
						featureObject.setDependencyOperator(at.value());
					if(at.name().equals("enabled"))
						featureObject.setIsEnabled(at.value().equalsIgnoreCase("true"));
					if(at.name().equals("softDependency"))
						featureObject.setIsSoftDependency(at.value().equalsIgnoreCase("true"));
				}
				//parse the remaining install feature data
				featureObject = TIBCOParseUtility.parseInstallFeature(child, featureObject, catchMissingAssemblies);
				featureObject.setDependencies(TIBCOParseUtility.parseInstallFeatureDependencies(child));
				featureObject.setPostInstallActions(TIBCOParseUtility.parseInstallFeaturePostInstallActions(child));
				featureObject.setDeploymentInfo(TIBCOParseUtility.parseInstallFeatureDeploymentInfo(child));
				//get the vpd entries if any
				featureObject.setVpdEntries(TIBCOParseUtility.parseInstallFeatureVpdEntry(child));
				//use the product ID as parent ID, or the feature parent ID as product ID if missing
		   		if(productObject.getProductID()!=null && productObject.getProductID().length()>0) {
		   			featureObject.setParentID(productObject.getProductID());
		   		} else {
		   			TIBCOLog.debug("::INFO::","Product ID not found in: " +featureConfigFile , TIBCOInstaller.class);
		   			if(featureObject.getParentID()!=null && featureObject.getParentID().length()>0) {
		        		TIBCOLog.debug("::INFO::","Product ID set to feature parent ID:" + featureObject.getParentID() , TIBCOInstaller.class);
		        		productObject.setProductID(featureObject.getParentID());
		        	}
		        }
				//link the feature to its parent product
				featureObject.setParentProduct(productObject);
				featureObject.setAlwaysReinstall(productObject.isAlwaysReinstall());
				//add all actions to the feature.
				try{
					for(XMLElement xElem : XMLParser.parseXMLElementForElement(child, "wizardAction")) {
						featureObject.addWizardAction(xElem);
					}
				} catch (XMLElementParserException xepe) {
					TIBCOLog.printStackTrace(xepe);
				}
				//add the feature to the product
				productObject.addInstallFeatureToProduct(featureObject);
			}
			// A jvm element changes installer-wide static flags, not the product.
			// askForCustomerJVM, requiresJDK, forceExternalJVM and skipIfJavaInstalled are only
			// ever set to true here, so once any parsed product sets them they stay set.
			// minReqJavaVersion and requiredJvmBit take the value from the last product parsed.
			if(child.name().equals("jvm")){
				askForCustomerJVM = true;
				for(Attribute at : child.attrs()) {
					if(at.name().equals("jdk") && (at.value().equalsIgnoreCase("true"))){
						requiresJDK = true;
					}if(at.name().equals("forceExternal") && (at.value().equalsIgnoreCase("true"))){
						forceExternalJVM = true;
					}if(at.name().equals("version")){
						minReqJavaVersion = at.value();
					}if(at.name().equals("jvmbit")){
						requiredJvmBit = at.value();
					}if(at.name().equals("skipIfJavaInstalled") && (at.value().equalsIgnoreCase("true"))){
						skipIfJavaInstalled = true;
					}
				}
			}
			// This sits inside the child loop, so the document lists are read again from
			// featureConfigFile for each child. Each time they come from the whole file, not from
			// the current child. A product element with no children never gets these lists set.
			try{
   		    	productObject.setReadmeFileList(TIBCOParseUtility.parseFileForElement(featureConfigFile,"readmeFile"));
   		    	productObject.setLicenseFileList(TIBCOParseUtility.parseFileForElement(featureConfigFile,"licensePdfFile"));
   		    	productObject.setLicenseTXTFileList(TIBCOParseUtility.parseFileForElement(featureConfigFile,"licenseTxtFile"));
   		    	productObject.setRelnotesFileList(TIBCOParseUtility.parseFileForElement(featureConfigFile,"relnotesFile"));
   		    	productObject.setInstallGuideFileList(TIBCOParseUtility.parseFileForElement(featureConfigFile,"installguideFile"));
   		    }catch(XMLElementParserException xepe){
   		    	TIBCOLog.printStackTrace(xepe);
   		    }
		}
		TIBCOLog.debug("::INFO::", "adding: " + productObject.getProductName() +" version "+ productObject.getProductVersion() + " to product list." , TIBCOInstaller.class);
		return  productObject;
	}


	/**
	 * @return the installer targetPlatform
	 */
	public static String getTargetPlatform(){
		String targetPlatform = null;
		for(TIBCOProductObject productObject : TIBCOInstaller.productObjects) {
			String tmp = productObject.getTargetPlatform();
			if(tmp != null){
				if(targetPlatform == null){
					targetPlatform = tmp;
				}
				if(!targetPlatform.equals(tmp)){
					TIBCOLog.debug("::WARNING::", "Multiple different product targetPlatform values detected. "+targetPlatform+" value will be used.");
				}
			}
		}
		return targetPlatform;
	}

    private static String unitGB_msg = null, unitMB_msg = null, unitKB_msg = null, unitB_msg = null;
	/**
	 * Given a size in bytes, return a String representing the size properly formatted with GB, MB, KB, or B (for bytes).
	 * @param bytes - size in bytes of disk space
	 * @return - formatted String showing the size in the most appropriate units (example: "750.0 MB")
	 */
	public static String getSizeWithUnits(long bytes) {
		double ONE_KB = 1024.0;
		double ONE_MB = 1024.0 * 1024.0;
		double ONE_GB = 1024.0 * 1024.0 * 1024.0;
		String unit;
		double size;
		String sizestr = "";
		try {
			if (bytes >= ONE_GB) {
				size = bytes/ONE_GB;
				if (unitGB_msg == null)
					unitGB_msg = TIBCOMessage.get("unitGB");
				unit = unitGB_msg;
			} else if (bytes >= ONE_MB) {
				size = bytes/ONE_MB;
				if (unitMB_msg == null)
					unitMB_msg = TIBCOMessage.get("unitMB");
				unit = unitMB_msg;
			} else if (bytes >= ONE_KB) {
				size = bytes/ONE_KB;
				if (unitKB_msg == null)
					unitKB_msg = TIBCOMessage.get("unitKB");
				unit = unitKB_msg;
			} else {
				size = new Long(bytes).doubleValue();
				if (unitB_msg == null)
					unitB_msg = TIBCOMessage.get("unitBytes");
				unit = unitB_msg;
			}
			DecimalFormat format;
			// "#####.0" has no required integer digit, so it would print zero as ".0". Zero and
			// negative sizes fall into the bytes branch and use "0.0" so the leading digit
			// appears.
			if (bytes > 0)
				format = new DecimalFormat("#####.0");
			else
				format = new DecimalFormat("0.0");
			sizestr = format.format(size) + " " + unit;
		} catch (Exception e) {
			TIBCOLog.printStackTrace(e);
		}
		return sizestr;
	}

}
