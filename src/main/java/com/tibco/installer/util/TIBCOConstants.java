/*
 * Holds the installer's shared constants: separators, the application id and registry location,
 * and dialog titles and button labels looked up from a localized resource bundle. It also holds
 * wizard sizing, mode and install-type codes, exit codes and platform identifiers. The localized
 * strings are resolved once when the class initializes and stay fixed after that. A few public
 * static fields are not final and start null; they can be assigned at runtime, so readers should
 * expect null until then.
 */
package com.tibco.installer.util;

import com.installshield.util.FontDef;
import com.installshield.util.LocalizedStringResolver;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.io.File;

/**
 * This class defines the constants and shared settings used by the application.
 * 
 */
public class TIBCOConstants
{
    /**
     * Separates the two fields of a version range; TIBCODependencyObject.setRequiredVersion splits
     * on it, as in "5.0,exact" or "5.0,6.0".
     */
    public final static String SEPARATOR = ",";
    public final static String DOMAIN_PARAM_SEPARATOR = "--";
    
    /**
     * Platform-dependent: FSP is '/' on Unix and '\\' on Windows, and PSP is ':' and ';'
     * respectively.
     */
    public final static char FSP = java.io.File.separatorChar;
    public final static char PSP = java.io.File.pathSeparatorChar;

    public final static String APP_ID = "tibco_universal_installer";
    public final static String REGISTRY_FILE = "registry_file.xml";
    /**
     * Relative path built with the platform separator, for example
     * "_installInfo/assembly_registry" on Unix.
     */
    public final static String REGISTRY_LOCATION = "_installInfo" + File.separator + "assembly_registry";
    
    
    public final static String VENDOR_TIBCO = "Acme Vendor Corp.";
    public final static String WEBSITE_TIBCO = "www.vendor.example";

    public final static String installerResource = "com/tibco/installer/resource/TIBCOResource";
    
    /**
     * These final fields keep the text resolved at class initialization, so a locale change
     * afterwards does not alter them.
     */
    public final static String TITLE_DEBUG = LocalizedStringResolver.resolve(installerResource, "Debug");
    public final static String TITLE_ERROR = LocalizedStringResolver.resolve(installerResource, "Error");
    public final static String TITLE_WARNING = LocalizedStringResolver.resolve(installerResource, "Warning");
    public final static String TITLE_INFORMATION = LocalizedStringResolver.resolve(installerResource, "Information");

    public final static String OPTION_YES = LocalizedStringResolver.resolve(installerResource, "YES");
    public final static String OPTION_NO = LocalizedStringResolver.resolve(installerResource, "NO");
    public final static String OPTION_CANCEL = LocalizedStringResolver.resolve(installerResource, "CANCEL");

    /**
     * Label order matters to any caller that maps a chosen index back to a label: in
     * OPTION_YesNoCancel, index 0 is yes, 1 is no and 2 is cancel.
     */
    public final static String[] OPTION_OK = { LocalizedStringResolver.resolve(installerResource, "OK")};
    public final static String[] OPTION_YesNo = { OPTION_YES, OPTION_NO};
    public final static String[] OPTION_YesNoCancel = { OPTION_YES, OPTION_NO, OPTION_CANCEL};

    /**
     * Non-final styling fields that stay null until something assigns them.
     */
    public static Dimension installerHelpSize = null;
    public static Color installerForegroundColor = null;
    public static Color buttonForegroundColor = null;
    public static Color installerBackgroundColor = null;
    public final static int installerControlWidth = 125;
    public final static int installerControlHeight = 20;

    public static Dimension installerControlSize = null;
    /**
     * Names of system colors held as text, not Color values.
     */
    public final static String installerForegroundColorString = "SystemColor.controlText";
    public final static String installerBackgroundColorString = "SystemColor.control";

    /**
     * Evaluates to 420 pixels; the width below is 640.
     */
    public final static int wizardPanelHeight = 480 - 60;

    public final static int wizardPanelWidth = 640;

    public static FontDef installerFontDef = null;
    public static Font installerFont = null;
    public final static String wizardUIName = "awt";
    public final static String wizardInterfaceName = "awt";
    public final static String wizardName = "";
    public final static String wizardPurpose = "";

    public final static String defaultUserName = "administrator";
    public final static String defaultPassword = "administrator";
    public final static String userNameCaption = "User Name";
    public final static String passwordCaption = "Password";
    public final static String confirmPasswordCaption = "Confirm Password";
    
    /**
     * Install and uninstall are told apart by these two ints, 1 and 2.
     */
    public final static int INSTALL_MODE = 1;
    public final static int UNINSTALL_MODE = 2;
    
    
    public final static String TYPE_BASIC = "basic";
    public final static String TYPE_HOTFIX = "hotfix";
    public final static String TYPE_SERVICE_PACK = "servicepack";

    /* Installation exit codes */
    public final static int EXIT_CODE_INSTALL_SUCCESSFUL = 100;
    /**
     * Exit codes rise by one from 100 for success to 104 for an unknown error.
     */
    public final static int EXIT_CODE_USER_CLICKED_CANCEL = 101;
    public final static int EXIT_CODE_INSTALLATION_FAILURE = 102;
    public final static int EXIT_CODE_NONFATAL_EXCEPTION_OCCURED = 103;
    public final static int EXIT_CODE_UNKNOWN_ERROR = 104;

    /**
     * Platform ids follow os_architecture, and a _64 suffix marks 64-bit builds. The HP-UX Itanium
     * pair is the exception: there the 32-bit id carries a _32 suffix instead.
     */
    public static final String PLATFORM_AIX_32 = "aix_power";
    public static final String PLATFORM_AIX_64 = "aix_power_64";
    public static final String PLATFORM_HPUX_HPPA_32 = "hpux_hppa";
    public static final String PLATFORM_HPUX_HPPA_64 = "hpux_hppa_64";
    public static final String PLATFORM_HPUX_IA64 = "hpux_ia64";
    public static final String PLATFORM_HPUX_IA64_32 = "hpux_ia64_32";
    public static final String PLATFORM_LINUX_X86_32 = "linux_x86";
    public static final String PLATFORM_LINUX_X86_64 = "linux_x86_64";
    public static final String PLATFORM_LINUX_S390X = "linux_s390x";
    public static final String PLATFORM_MACOS_X86_64 = "macos_x86_64";
    public static final String PLATFORM_SOL_X86_32 = "sol_x86";
    public static final String PLATFORM_SOL_X86_64 = "sol_x86_64";
    public static final String PLATFORM_SOL_SPARC_32 = "sol_sparc";
    public static final String PLATFORM_SOL_SPARC_64 = "sol_sparc_64";
    public static final String PLATFORM_WINDOWS_X86_32 = "win_x86";
    public static final String PLATFORM_WINDOWS_X86_64 = "win_x86_64";
}
