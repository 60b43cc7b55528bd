/*
 * Prepares the uninstall wizard the first time this action runs. It points logging at a file,
 * stores the wizard, its services and resolved product values in static fields of TIBCOInstaller,
 * picks GUI, console or silent mode from the user interface type, and publishes host, separator,
 * mode and path values as installer variables. execute drives all of this: setLogging, with
 * setLogPath, runs on every call before a static flag stops repeat initialization, and
 * _getDefaultConfigPath supplies the default configuration directory near the end. In silent mode
 * it also checks the product ID, TIBCO_HOME and all-products parameters from the .silent file or
 * the command line, and exits when they are missing or conflict. build declares the wizard
 * services this action asks for when the wizard is built.
 */
package com.tibco.installer.wizard.action;

import com.installshield.product.service.desktop.DesktopService;
import com.installshield.product.service.product.ProductService;
import com.installshield.product.service.registry.RegistryService;
import com.installshield.util.FileUtils;
import com.installshield.util.FontDef;
import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardBuilderSupport;
import com.installshield.wizard.WizardUI;
import com.installshield.wizard.awt.AWTWizardUI;
import com.installshield.wizard.console.ConsoleWizardUI;
import com.installshield.wizard.platform.win32.Win32RegistryService;
import com.installshield.wizard.service.file.FileService;
import com.installshield.wizard.swing.SwingWizardUI;
import com.tibco.dialoglibrary.TIBCOBasicProgressNewUIPanel;
import com.tibco.dialoglibrary.TIBCOBasicProgressPanel;
import com.tibco.dialoglibrary.TIBCOInstallationProgressNewUIPanel;
import com.tibco.dialoglibrary.TIBCOInstallationProgressPanel;
import com.tibco.installer.util.TIBCOConstants;
import com.tibco.installer.util.TIBCOEnvironmentObject;
import com.tibco.installer.util.TIBCOFileUtilities;
import com.tibco.installer.util.TIBCOInstaller;
import com.tibco.installer.util.TIBCOLog;
import com.tibco.installer.util.TIBCOMessageDialog;
import com.tibco.installer.util.TIBCOSilentInstallation;
import com.tibco.installer.util.TIBCOStringUtilities;
import com.tibco.installer.util.TIBCOUtils;
import com.tibco.installer.util.TIBCOValidations;
import com.tibco.installer.util.Version;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;

import javax.swing.UIManager;

/**
 *
 * This Action initializes the uninstaller when the wizard first starts up. In this Action most of the
 * product and system specific information is gathered and set as variables for future use in the
 * wizard. The specific information gathered is if the user has root or administrator privs
 * as well as other environment specific information. It also has some UI setup functionality.
 */
public class TIBCOUninstallerInit extends WizardAction {
    /**
     * The file separator character.
     */
    public static char fsp = File.separatorChar;
    /**
     * Static, so it is shared by every instance in the JVM; once execute sets it, later runs of
     * this action or any other instance skip initialization entirely.
     */
    private static boolean initialized = false;

    /**
     * execute(WizardBeanEvent) method of the Action
     * 
     * @param event the WizardBeanEvent used by the Action
     */
    public void execute(WizardBeanEvent event) {
        // Holds "gui", "console" or "silent" once the UI type is known; it is published as two
        // installer variables and written to the log.
        String mode = null;
        // Logging is configured before the run-once check, so every execution repoints the log;
        // with no logFile variable the default path carries a fresh timestamp each time.
        setLogging();
        super.execute(event);

        // The flag is set before any of the work below, so an exception part way through still
        // counts as initialized and a later call will not retry.
        if (initialized) return;
        else
            initialized = true;

        // Any exception from the steps below lands in the single catch at the end, which logs it
        // and ends the installer with exit code 1.
        try {
            WizardUI ui = event.getUserInterface();

            if (ui instanceof SwingWizardUI) {
                // A backslash separator is taken to mean Windows; every other platform gets the
                // cross-platform Swing look and feel, while Windows keeps whatever is current.
                if (fsp != '\\') {
                    UIManager.setLookAndFeel(UIManager.getCrossPlatformLookAndFeelClassName());
                }

                SwingWizardUI thisUI = (SwingWizardUI)ui;
                // The returned frame is not kept; the call is made only for whatever effect
                // getFrame has on the UI.
                thisUI.getFrame();
            }

            // The temporary directory is created only when no earlier code has set one, so a path
            // already chosen in this JVM is reused. mkdirs also creates missing parent
            // directories.
            if(TIBCOInstaller.tempDir == null) {
                TIBCOInstaller.tempDir = FileUtils.getTempDir()+"/tibins"+TIBCOFileUtilities.generateRandomFilename();
                File tmpdir = new File(TIBCOInstaller.tempDir);
                tmpdir.mkdirs();
            }

            // The launch directory is also copied to installerLaunchDirectory so both fields start
            // equal; later code can change one without the other.
            TIBCOInstaller.launchDirectory = resolveString("$N($J(is.external.home))");

            TIBCOInstaller.installerLaunchDirectory = TIBCOInstaller.launchDirectory;

            // Storing the services here makes them available from anywhere
            // else in the wizard.

            TIBCOInstaller.installerProductDisplayName = resolveString("$P(displayName)");

            // The wizard and its services go into static fields so other classes can reach them
            // without a WizardBeanEvent. Each getService result is cast to its expected interface,
            // so a service of another type would throw and be handled by the outer catch.
            TIBCOInstaller.installerWizard = getWizard();
            TIBCOInstaller.installerWizardServices = getWizard().getServices();
            TIBCOInstaller.installerProductService =
                    (ProductService)TIBCOInstaller.installerWizardServices.getService("productService");
            TIBCOInstaller.installerDesktopService =
                    (DesktopService)TIBCOInstaller.installerWizardServices.getService("desktopService");
            TIBCOInstaller.installerRegistryService =
                    (RegistryService)TIBCOInstaller.installerWizardServices.getService("registryService");
            TIBCOInstaller.installerFileService =
                    (FileService)TIBCOInstaller.installerWizardServices.getService("fileService");

            // The Win32 registry service is looked up only on Windows; elsewhere
            // installerWin32RegistryService keeps its previous value.
            if (fsp == '\\') {
                TIBCOInstaller.installerWin32RegistryService =
                        (Win32RegistryService)TIBCOInstaller.installerWizardServices.getService("win32RegistryService");
            }

            // Builds the VPD database path under the common directory, plus an alternate path for
            // the other Program Files tree. Example: common "C:\Program Files (x86)\Common Files"
            // gives an alternate under "C:\Program Files\Common Files"; common "C:\Program
            // Files\Common Files" gives one under "C:\Program Files (x86)\Common Files". replace
            // changes every occurrence, not only the first.
            if (fsp == '\\') {
                String dir = TIBCOInstaller.installerWizardServices.resolveString("$D(common)");
                TIBCOInstaller.vpdRegistryPath =
                        dir + "\\InstallShield\\Universal\\TIBCO\\Gen1\\_vpddb";
                if (dir.contains(" (x86)")) {
                    dir = dir.replace(" (x86)", "");
                    TIBCOInstaller.vpdRegistryPathAlt =
                            dir + "\\InstallShield\\Universal\\TIBCO\\Gen1\\_vpddb";
                } else {
                    dir = dir.replace("Program Files", "Program Files (x86)");
                    TIBCOInstaller.vpdRegistryPathAlt =
                            dir + "\\InstallShield\\Universal\\TIBCO\\Gen1\\_vpddb";
                }
            } else {
                // On other platforms the database sits under the user's home directory, and no
                // alternate path is set here, so the ALT VPD log line appears only if another part
                // of the program set one.
                String dir = TIBCOInstaller.installerWizardServices.resolveString("$D(home)");
                TIBCOInstaller.vpdRegistryPath =
                        dir + "/InstallShield/Universal/TIBCO/Gen1/_vpddb";
            }

            // Records whether the wizard log is echoed to the screen, so other code can tell if
            // console output is already being shown.
            TIBCOInstaller.isConsoleLogActive = getWizard().getWizardLog().isLogEchoedToScreen();
            TIBCOInstaller.installerVersion =
                    TIBCOInstaller.installerWizardServices.resolveString("$V(product_version)");
            // The display name is resolved a second time, now through the wizard services, and
            // this value replaces the one taken from the action's own resolveString above.
            TIBCOInstaller.installerProductDisplayName =
                    TIBCOInstaller.installerWizardServices.resolveString("$P(displayName)");

            // Check to see if initialization is being run in SwingWizardUI
            // mode
            if (ui instanceof SwingWizardUI) {
                SwingWizardUI thisUI = (SwingWizardUI)ui;

                thisUI.restoreDefaultColors();
                thisUI.hideInitializationDialog();
                // The Swing UI is cast to its AWT superclass because setDefaultFont is called
                // through that type below.
                AWTWizardUI swingUI = (AWTWizardUI)thisUI;

                TIBCOInstaller.installerMode = TIBCOInstaller.GUI_MODE;

                // These look settings live in shared static fields of TIBCOConstants, so every
                // dialog built later in GUI mode uses the same black-on-white colours, sizes and
                // font.
                TIBCOConstants.installerForegroundColor = Color.black;
                TIBCOConstants.buttonForegroundColor = Color.black;
                TIBCOConstants.installerBackgroundColor = Color.white;
                TIBCOConstants.installerHelpSize = new Dimension(500, 550);
                TIBCOConstants.installerControlSize = new Dimension(125, 20);

                // Works out to a height of 12, so both the FontDef and the AWT Font are plain
                // 12-point "Dialog".
                int height = Math.round(12 / (float)1);
                TIBCOConstants.installerFontDef = new FontDef("Dialog", 0, height);
                TIBCOConstants.installerFont = new Font("Dialog", 0, height);
                swingUI.setDefaultFont(TIBCOConstants.installerFontDef);
                mode = "gui";
            } else if (ui instanceof ConsoleWizardUI) {
                TIBCOInstaller.installerMode = TIBCOInstaller.CONSOLE_MODE;
                mode = "console";
            } else {
                // Any user interface that is neither Swing nor console, including no UI at all, is
                // treated as silent mode.
                TIBCOInstaller.installerMode = TIBCOInstaller.SILENT_MODE;
                mode = "silent";
            }

            // This is true only when the variable resolves to "true" in any letter case. Any other
            // resolved text leaves product-info generation off. The report needs the wizard services
            // and the message the mode, so both are handed on before it.
            TIBCOInstaller.generateProductInfo =
                resolveString("$V(generateProductInfo)").equalsIgnoreCase("true");
            if (TIBCOInstaller.generateProductInfo) {
                // The file name has no directory, so the report is written relative to the current
                // working directory, with a timestamp that keeps successive runs apart.
                File logFile =
                    new File("tibco_productinfo_" + TIBCOUtils.getTimestamp() + "_install.txt");
                TIBCOInstaller.createInstalledProductsFile(logFile);
                TIBCOLog.debug("::ERROR::", "Log file " + logFile.getAbsolutePath() +
                               " has been created.", TIBCOUninstallerInit.class);
                String[] args = new String[1];
                args[0] = logFile.getAbsolutePath();

                // The full path of the report is passed as the single message argument so the user
                // can find the file.
                TIBCOMessageDialog.show("TIBINS222501", args);
            }

            // When the local host name cannot be resolved, "localhost" is used so the host
            // variables below are never null.
            try {
                TIBCOInstaller.hostName = InetAddress.getLocalHost().getHostName();
            } catch (UnknownHostException uh) {
                TIBCOInstaller.hostName = "localhost";
                TIBCOLog.debug("::WARNING::", "unable to get system hostname.",
                               TIBCOUninstallerInit.class);
                TIBCOLog.debug("::INFO::", "Setting hostname to:  localhost",
                               TIBCOUninstallerInit.class);

            }

            // Looked up separately from the plain host name, so each falls back to "localhost" on
            // its own.
            try {
                TIBCOInstaller.canonicalHostName =
                        InetAddress.getLocalHost().getCanonicalHostName();
            } catch (UnknownHostException uh) {
                TIBCOInstaller.canonicalHostName = "localhost";
                TIBCOLog.debug("::WARNING::", "unable to get system canonical hostname.",
                               TIBCOUninstallerInit.class);
                TIBCOLog.debug("::INFO::", "Setting canonical hostname to:  localhost",
                               TIBCOUninstallerInit.class);

            }

            // The short host name is the text before the first dot, e.g. "build01.example.com"
            // gives "build01". When the split yields nothing, TIBCO_HOST becomes "localhost" but
            // shortHostName is left unchanged.
            String[] host = TIBCOStringUtilities.split(TIBCOInstaller.hostName, ".", true);

            if ((host != null) && (host.length > 0)) {
                TIBCOInstaller.setVariable("TIBCO_HOST", host[0]);
                TIBCOInstaller.shortHostName = host[0];

            } else
                TIBCOInstaller.setVariable("TIBCO_HOST", "localhost");

            // The path and file separators are published under several names, upper and lower
            // case, so templates using any of these spellings resolve to the same character.
            TIBCOInstaller.setVariable("PS", String.valueOf(TIBCOConstants.PSP));
            TIBCOInstaller.setVariable("FSP", String.valueOf(TIBCOConstants.FSP));
            TIBCOInstaller.setVariable("ps", String.valueOf(TIBCOConstants.PSP));
            TIBCOInstaller.setVariable("psp", String.valueOf(TIBCOConstants.PSP));
            TIBCOInstaller.setVariable("fsp", String.valueOf(TIBCOConstants.FSP));
            // Host name and mode are published twice, in underscore and dotted styles, so either
            // form can be used in resolved strings.
            TIBCOInstaller.setVariable("TIBCO_HOSTNAME", TIBCOInstaller.hostName);
            TIBCOInstaller.setVariable("TIBCO_CANONICAL_HOSTNAME",
                                       TIBCOInstaller.canonicalHostName);
            TIBCOInstaller.setVariable("TIBCO_INSTALLER_MODE",
                                       mode);
            TIBCOInstaller.setVariable("tibco.hostname",
                                       TIBCOInstaller.hostName);
            TIBCOInstaller.setVariable("tibco.canonical.hostname",
                                       TIBCOInstaller.canonicalHostName);
            TIBCOInstaller.setVariable("tibco.installer.mode",
                                       mode);

            // These set TIBCOInstaller.isUnixPlatform and isRootUser, which are logged below and
            // decide whether the process log is written.
            TIBCOInstaller.setIsUnixPlatform();
            TIBCOInstaller.setIsUserRoot();
            //if the OS is win32, we need to make sure that the user is running as administrator
            if (fsp == '\\') {
                // On Windows the uninstaller refuses to go on without administrator rights: the
                // user sees a message and the installer exits with code 1.
                if (!TIBCOValidations.validateAdministrator()) {
                    TIBCOMessageDialog.show("TIBINS202603");
                    TIBCOInstaller.installerExit(1, null);
                }

            }

            TIBCOInstaller.newUI = false;

            // Runs before the logging block, which reports the TIBCO_HOME count and values held in
            // TIBCOInstaller.
            TIBCOInstaller.uninstallCheckTibcoHome();

            // Log the key information about the system
            // environment
            TIBCOLog.debug("::INFO::", "====== " + TIBCOInstaller.installerProductDisplayName +
                           " Maintenance Mode Initialization ======", TIBCOUninstallerInit.class);
            TIBCOLog.debug("::INFO::", "User Name: " + TIBCOInstaller.userName,
                           TIBCOUninstallerInit.class);
            TIBCOLog.debug("::INFO::", "OS name = " + TIBCOInstaller.osName,
                           TIBCOUninstallerInit.class);
            TIBCOLog.debug("::INFO::", "OS version = " + TIBCOInstaller.osVersion,
                           TIBCOUninstallerInit.class);
            TIBCOLog.debug("::INFO::", "OS architecture = " + TIBCOInstaller.osArchitecture,
                           TIBCOUninstallerInit.class);
            TIBCOLog.debug("::INFO::", "System java.home = " + System.getProperty("java.home"),
                           TIBCOUninstallerInit.class);
            TIBCOLog.debug("::INFO::", "System java.version = " +
                           System.getProperty("java.version"), TIBCOUninstallerInit.class);
            TIBCOLog.debug("::INFO::", "Version = " + TIBCOInstaller.installerVersion,
                           TIBCOUninstallerInit.class);
            TIBCOLog.debug("::INFO::",
                           "Framework Version = " + Version.titleVersion,
                           TIBCOUninstallerInit.class);
            TIBCOLog.debug("::INFO::", "Dialog Library Version = 1.0.7.007",
                           TIBCOUninstallerInit.class);
            TIBCOLog.debug("::INFO::", "UnInstaller mode = " + mode,
                           TIBCOUninstallerInit.class);
            TIBCOLog.debug("::INFO::", "VPD Location = " + TIBCOInstaller.vpdRegistryPath,
                           TIBCOUninstallerInit.class);

            // The alternate VPD location is logged only when one is set; on non-Windows platforms
            // this method does not set one.
            if (TIBCOInstaller.vpdRegistryPathAlt != null) {
                TIBCOLog.debug("::INFO::", "ALT VPD Location = " +
                               TIBCOInstaller.vpdRegistryPathAlt, TIBCOUninstallerInit.class);
            }

            TIBCOLog.debug("::INFO::", "Launch Directory = " + TIBCOInstaller.launchDirectory,
                           TIBCOUninstallerInit.class);
            TIBCOLog.debug("::INFO::", "Number of TIBCO_HOMEs detected = " +
                           TIBCOInstaller.numEnvironments, TIBCOInstallerInit.class);

            // Both checks are needed: a positive count with a null list would make the loop below
            // throw.
            if ((TIBCOInstaller.numEnvironments > 0) &&
                (TIBCOInstaller.tibcoHomeValues != null)) {
                TIBCOLog.debug("::INFO::", "\t Detected TIBCO_HOME values",
                               TIBCOInstallerInit.class);

                for (TIBCOEnvironmentObject envObj : TIBCOInstaller.tibcoHomeValues) {
                    TIBCOLog.debug("::INFO::", "\t\t Path: " + envObj.getLocation(),
                                   TIBCOInstallerInit.class);
                    TIBCOLog.debug("::INFO::", "\t\t Name: " + envObj.getName(),
                                   TIBCOInstallerInit.class);
                }
            }

            TIBCOLog.debug("::INFO::", "Platform is UNIX = " + TIBCOInstaller.isUnixPlatform,
                           TIBCOUninstallerInit.class);
            TIBCOLog.debug("::INFO::", "User is root = " + TIBCOInstaller.isRootUser,
                           TIBCOUninstallerInit.class);

            // The Windows directory values are written to the log and published as windows.main,
            // windows.drive and windows.common for later string resolution.
            if (fsp == '\\') {
                TIBCOLog.debug("::INFO::", "os_volume = " +
                               resolveString("$D(os_volume)"), TIBCOUninstallerInit.class);
                TIBCOLog.debug("::INFO::", "os_main = " +
                               resolveString("$D(os_main)"), TIBCOUninstallerInit.class);
                TIBCOLog.debug("::INFO::", "common = " +
                               resolveString("$D(common)"), TIBCOUninstallerInit.class);
                TIBCOInstaller.setVariable("windows.main", resolveString("$D(os_main)"));
                TIBCOInstaller.setVariable("windows.drive", resolveString("$D(os_volume)"));
                TIBCOInstaller.setVariable("windows.common", resolveString("$D(common)"));
            }

            // Like generateProductInfo, each flag is on only when its variable resolves to "true"
            // in any letter case; any other resolved text leaves it off.
            TIBCOInstaller.isAdvancedDebuggingOn =
                    resolveString("$V(advancedDebugging)").equalsIgnoreCase("true");
            TIBCOInstaller.skipDependencyChecks =
                    resolveString("$V(skipDependencyChecks)").equalsIgnoreCase("true");
            TIBCOInstaller.disableLockChecks =
                    resolveString("$V(disableLockChecks)").equalsIgnoreCase("true");
            TIBCOLog.debug("::INFO::",
                           "Advanced Debugging = " + TIBCOInstaller.isAdvancedDebuggingOn,
                           TIBCOUninstallerInit.class);

            TIBCOInstaller.check5xTIBCOHome();

            TIBCOInstaller.getDefaultLocation();

            TIBCOInstaller.setVariable("system.java.home", System.getProperty("java.home"));
            TIBCOInstaller.setVariable("system.java.version", System.getProperty("java.version"));
            TIBCOInstaller.setVariable("system.user.home", System.getProperty("user.home"));
            // The launcher file name is kept in a field and published as tibco.install.exe, next
            // to the launch directory, so later steps can tell how the uninstaller was started.
            TIBCOInstaller.filename = TIBCOInstaller.getInstallerEXEFilename();
            TIBCOLog.debug("::INFO::",
                           "TIBCOInstaller.filename = " + TIBCOInstaller.filename,
                           TIBCOInstallerInit.class);

            TIBCOInstaller.setVariable("tibco.install.launchdir",
                                       TIBCOInstaller.launchDirectory);
            TIBCOInstaller.setVariable("tibco.install.exe",
                                       TIBCOInstaller.filename);

            // A snapshot of the process environment is kept for later lookups; changes made to the
            // environment afterwards are not seen.
            TIBCOInstaller.envMap = System.getenv();

            // The process log is written only on UNIX platforms, as isUnixPlatform decided above.
            if (TIBCOInstaller.isUnixPlatform)
                TIBCOUtils.writeProcessLog();

            if (TIBCOInstaller.installerMode == TIBCOInstaller.SILENT_MODE) {
                // Loads the .silent settings; the three uninstall properties are read only when
                // loading succeeded, so otherwise they keep their earlier values.
                TIBCOInstaller.silentInstallation = new TIBCOSilentInstallation();

                if (TIBCOInstaller.silentInstallation.isInitialized) {
                    TIBCOInstaller.silentUninstallProductID = TIBCOInstaller.silentInstallation.props.getProperty("uninstallProductID");
                    TIBCOInstaller.silentUninstallProductVersion =
                            TIBCOInstaller.silentInstallation.props.getProperty("uninstallProductVersion");
                    TIBCOInstaller.silentUninstallTIBCOHome =
                            TIBCOInstaller.silentInstallation.props.getProperty("uninstallTIBCOHome");
                }
            }

            if (TIBCOInstaller.installerMode == TIBCOInstaller.SILENT_MODE) {
                String remoteInstallation =
                    TIBCOInstaller.installerWizardServices.resolveString("$V(remoteInstallation)");
                String remoteInstall;
                // A command-line value that still starts with "[" or reads "null" counts as unset,
                // so the .silent file property is used, defaulting to "false". Example: "-V
                // remoteInstallation=true" gives "true" here and is logged as an override.
                if (remoteInstallation.startsWith("[") ||
                    remoteInstallation.equalsIgnoreCase("null"))
                    remoteInstall =
                            TIBCOInstaller.silentInstallation.props.getProperty("remoteInstallation",
                                                                                "false");
                else {
                    remoteInstall = remoteInstallation;
                    TIBCOLog.debug("::INFO::",
                                   "(Silent Install) remoteInstallation value has been overwritten on command line. value: " +
                                   remoteInstallation, TIBCOUninstallerInit.class);
                }

                String suiteInstallation =
                    TIBCOInstaller.installerWizardServices.resolveString("$V(suiteInstallation)");
                String suiteInstall;
                if (suiteInstallation.startsWith("[") ||
                    suiteInstallation.equalsIgnoreCase("null"))
                    suiteInstall =
                            TIBCOInstaller.silentInstallation.props.getProperty("suiteInstallation",
                                                                                "false");
                else {
                    suiteInstall = suiteInstallation;
                    TIBCOLog.debug("::INFO::",
                                   "(Silent Install) suiteInstallation value has been overwritten on command line. value: " +
                                   suiteInstallation, TIBCOUninstallerInit.class);
                }

                // The uninstall parameters are checked only when neither remote nor suite
                // installation is "true" in any letter case; either being true skips all checks
                // below.
                if (!remoteInstall.equalsIgnoreCase("true") &&
                    !suiteInstall.equalsIgnoreCase("true")) {

                    // Each command-line value wins over the .silent file value unless it is still
                    // unresolved, which shows as a leading "[".
                    if (!resolveString("$V(uninstallAllProducts)").startsWith("["))
                        TIBCOInstaller.silentUninstallAllProducts =
                                resolveString("$V(uninstallAllProducts)");

                    if (!resolveString("$V(uninstallProductID)").startsWith("["))
                        TIBCOInstaller.silentUninstallProductID =
                                resolveString("$V(uninstallProductID)");

                    // With no product ID from either source, the reasons are logged and the
                    // installer exits with code 0.
                    if (TIBCOInstaller.silentUninstallProductID == null) {
                        TIBCOLog.debug("::ERROR::",
                                       "Uninstall can not be run in silent mode without the correct product parameters being set.",
                                       TIBCOUninstallerInit.class);
                        TIBCOLog.debug("::ERROR::",
                                       "\t use command line argument -V uninstallProductID=\"productID\"",
                                       TIBCOUninstallerInit.class);
                        TIBCOLog.debug("::ERROR::",
                                       "\t or set the uninstallProductID property in the .silent file",
                                       TIBCOUninstallerInit.class);
                        TIBCOInstaller.installerExit(0, null);
                    }

                    if (!resolveString("$V(uninstallProductVersion)").startsWith("["))
                        TIBCOInstaller.silentUninstallProductVersion =
                                resolveString("$V(uninstallProductVersion)");

                    if (!resolveString("$V(uninstallTIBCOHome)").startsWith("["))
                        TIBCOInstaller.silentUninstallTIBCOHome =
                                resolveString("$V(uninstallTIBCOHome)");

                    // A TIBCO_HOME is required as well; without one the uninstaller logs how to
                    // supply it and exits with code 0.
                    if (TIBCOInstaller.silentUninstallTIBCOHome == null) {
                        TIBCOLog.debug("::ERROR::",
                                       "Uninstall can not be run in silent mode without a TIBCO_HOME being specified.",
                                       TIBCOUninstallerInit.class);
                        TIBCOLog.debug("::ERROR::",
                                       "\t ::use -V uninstallTIBCOHome=\"whatever tibco home directory\"",
                                       TIBCOUninstallerInit.class);
                        TIBCOLog.debug("::ERROR::",
                                       "\t or set the uninstallTIBCOHome property in the .silent file",
                                       TIBCOUninstallerInit.class);
                        TIBCOInstaller.installerExit(0, null);
                    }

                    // "*" and uninstallAllProducts must agree: "*" needs uninstallAllProducts
                    // exactly "true", and a specific ID must not come with it. The comparison is
                    // case-sensitive, so "TRUE" does not count as true here.
                    if (TIBCOInstaller.silentUninstallProductID.equals("*")) {
                        if (!TIBCOInstaller.silentUninstallAllProducts.equals("true")) {
                            TIBCOLog.debug("::ERROR::",
                                           "Since the uninstallProductID property in the .silent file was set to *",
                                           TIBCOUninstallerInit.class);
                            TIBCOLog.debug("::ERROR::",
                                           "uninstall can not be run in silent mode without the additional parameter uninstallAllProducts being set.",
                                           TIBCOUninstallerInit.class);
                            TIBCOLog.debug("::ERROR::",
                                           "\t ::use -V uninstallAllProducts=\"true\"",
                                           TIBCOUninstallerInit.class);
                            TIBCOLog.debug("::ERROR::",
                                           "\t or set the uninstallProductID property in the .silent file to a specific product id",
                                           TIBCOUninstallerInit.class);
                            TIBCOInstaller.installerExit(0, null);
                        }
                    } else {
                        if (TIBCOInstaller.silentUninstallAllProducts.equals("true")) {
                            TIBCOLog.debug("::ERROR::",
                                           "Since the parameter uninstallAllProducts was set to true",
                                           TIBCOUninstallerInit.class);
                            TIBCOLog.debug("::ERROR::",
                                           "uninstall can not be run in silent mode without the additional parameter uninstallProductID being set to *.",
                                           TIBCOUninstallerInit.class);
                            TIBCOLog.debug("::ERROR::",
                                           "\t ::use -V uninstallProductID=\"*\"",
                                           TIBCOUninstallerInit.class);
                            TIBCOLog.debug("::ERROR::",
                                           "\t or set the uninstallProductID property in the .silent file to *",
                                           TIBCOUninstallerInit.class);
                            TIBCOInstaller.installerExit(0, null);
                        }
                    }
                }
            }

            // Four progress panels are built hidden up front so later actions can show whichever
            // one they need; console and silent modes skip them.
            if (TIBCOInstaller.installerMode == TIBCOInstaller.GUI_MODE) {
                TIBCOInstaller.progressPanel = new TIBCOBasicProgressPanel();
                TIBCOInstaller.progressPanel.setVisible(false);
                TIBCOInstaller.progressNewUIPanel = new TIBCOBasicProgressNewUIPanel();
                TIBCOInstaller.progressNewUIPanel.setVisible(false);
                TIBCOInstaller.installProgressPanel = new TIBCOInstallationProgressPanel();
                TIBCOInstaller.installProgressPanel.setVisible(false);
                TIBCOInstaller.installProgressNewUIPanel =
                        new TIBCOInstallationProgressNewUIPanel();
                TIBCOInstaller.installProgressNewUIPanel.setVisible(false);
            }

            // Computed after the environment values are gathered, because the helper reads
            // TIBCOInstaller's ProgramData, AppData and user home fields.
            TIBCOInstaller.defaultConfigDir = _getDefaultConfigPath();

            //If a 64bit installer is used and the embedded JVM is 32bit then show an error.
            String exeName = TIBCOInstaller.getInstallerEXEFilename();

            if (null != exeName) {
                // Only this Linux 64-bit launcher name is checked; a 32-bit JVM under it gets a
                // message with the java.home path, but initialization goes on afterwards.
                if (exeName.equals("TIBCOUniversalInstaller-lnx-x86-64.bin")) {
                    String javahome = System.getProperty("java.home");

                    if (!TIBCOInstaller._isJvm64bit(javahome)) {
                        TIBCOLog.debug("::INFO::", "ERROR: jvm is 32bit",
                                       TIBCOInstallerInit.class);
                        String[] args = new String[1];
                        args[0] = javahome;
                        TIBCOMessageDialog.show("TIBINS212521", args);
                    } else
                        TIBCOLog.debug("::INFO::", "jvm is 64bit... continue",
                                       TIBCOInstallerInit.class);
                }
            } else {
                TIBCOLog.debug("::INFO::", "exeName is null",
                               TIBCOInstallerInit.class);
            }

        } catch (Exception e) {
            // Any failure during initialization is logged as an error event and ends the installer
            // with exit code 1.
            logEvent(this, "err", e);
            TIBCOInstaller.installerExit(1, null);
        }
    }

    /**
     * Picks the base directory in order: ProgramData, then AppData, then the user's home. A value
     * counts as missing when it is null, begins with "null" or is blank. Example: ProgramData
     * "C:\ProgramData" gives "C:\ProgramData" + separator + tibcoHomeName.
     */
    private String _getDefaultConfigPath() {
        String installLocation = TIBCOInstaller.programDataEnvVar;

        if (null == installLocation || installLocation.startsWith("null")
            || installLocation.trim().length() == 0) {
            installLocation = TIBCOInstaller.appDataEnvVar;
            if (null == installLocation || installLocation.startsWith("null")
                || installLocation.trim().length() == 0) {
                installLocation = TIBCOInstaller.userHome;
            }
        }

        installLocation = installLocation + TIBCOInstaller.fsp + TIBCOInstaller.tibcoHomeName;
        return installLocation;
    }

    /**
     * Sets the log file from the logFile variable or a default location, and records the result in
     * TIBCOInstaller.isLogSet and logFile. Each failure path shows a message and leaves isLogSet
     * false instead of throwing.
     */
    private void setLogging() {
        String customLogPath = "";
        try {
            customLogPath = resolveString("$V(logFile)");

            // An unset logFile variable is treated as absent when it is null or the literal text
            // "null"; the default directory is then userHome/.TIBCO/maintenance_ followed by an
            // ISO 8601 timestamp.
            if (customLogPath == null || customLogPath.equals("null")) {

                //if the user didn't specify the path...we will set it to a default
                File logdir = new File(TIBCOInstaller.userHome + fsp + ".TIBCO" +
                                       fsp +
                                       "maintenance_" +
                                       TIBCOUtils.getISO8601Timestamp());
                customLogPath = setLogPath(logdir);

            } else {
                File logfile = new File(customLogPath);
                File logdir = logfile.getParentFile();

                if (logdir != null) // a log file name without a directory has no parent
                FileUtils.createDirs(logdir);
                // A log file that exists but cannot be written makes the method return early with
                // logging off; a file that does not exist yet is left for TIBCOLog to create.
                if (logfile.exists()) {
                    if (!logfile.canWrite()) {
                        String[] args = new String[1];
                        args[0] = customLogPath;
                        TIBCOMessageDialog.show("TIBINS212509", args);
                        TIBCOInstaller.isLogSet = false;
                        return;
                    }
                }
            }

            // setLogPath returns null when the directory is not writable or creation fails, so
            // this check catches those cases and reports that logging was not set.
            if (customLogPath != null && !customLogPath.equals("null")) {
                TIBCOLog.setLogFile(customLogPath);
                TIBCOInstaller.logFile = customLogPath;
                TIBCOInstaller.isLogSet = true;

            } else {
                System.out.println("Logging for installer was not set.");
                TIBCOInstaller.isLogSet = false;
            }

        } catch (Exception e) {
            System.out.println(e);
            String[] args = new String[1];
            args[0] = customLogPath;
            TIBCOMessageDialog.show("TIBINS212508", args);
            System.out.println("Logging for installer was not set.");
            TIBCOInstaller.isLogSet = false;
        }
    }

    /**
     * Makes sure the log directory exists and is writable, then returns the full log file path, or
     * null on failure so setLogging can turn logging off.
     */
    private String setLogPath(File logpath) {
        //make sure that the log directory exists or create it
        String commonPath = null;
        // The timestamp it returns is not used; the directory name already carries the ISO 8601
        // timestamp chosen by setLogging.
        TIBCOUtils.getTimestamp();

        try {
            String[] args = new String[1];
            args[0] = logpath.toString();

            if (!TIBCOFileUtilities.fileExists(logpath.toString())) {
                FileUtils.createDirs(logpath);
            }
            if (TIBCOFileUtilities.isDirectoryWriteable(logpath.toString())) {
                // The user name goes into the file name, e.g. user "admin" gives
                // "tibco_universal_installer.admin_uninstall.log" inside the directory.
                String uname = "." +
                               resolveString("$J(user.name)");
                commonPath =
                        logpath.toString() + TIBCOConstants.FSP + "tibco_universal_installer" +
                        uname + "_uninstall.log";

            } else {
                // An unwritable directory leaves commonPath null, so this method returns null
                // after telling the user the path it tried.
                System.out.println("Logging for installer was not set.");
                TIBCOMessageDialog.show("TIBINS202506", args);
            }
        } catch (IOException ioe) {
            TIBCOLog.printStackTrace(ioe);
            return null;

        } catch (Exception e) {
            TIBCOLog.printStackTrace(e);
            return null;
        }

        return commonPath;
    }


    /**
     * getBeanId() The default builder will call this method as part of the build
     */
    public String getBeanId() {
        // Identifier the builder uses for this action.
        return "TIBCOUninstallerInit";
    }

    /**
     * build(WizardBuilderSupport support)
     * 
     * this method registers the services required by the Action
     */
    public void build(WizardBuilderSupport support) {
        // Each service named below is marked as required so the builder includes it; any exception
        // while adding them is logged, not rethrown, so the build goes on.
        super.build(support);

        try {
            //assign services to the wizard
            support.putRequiredService("fileService");
            support.putRequiredService("securityService");
            support.putRequiredService("systemUtilService");
            support.putRequiredService("exitCodeService");
            support.putRequiredService("logService");
            support.putRequiredService("jvmService");
            support.putRequiredService("productService");
            support.putRequiredService("desktopService");
            support.putRequiredService("registryService");
        } catch (Exception e) {
            support.logEvent(this, "err", "A problem occured while adding jars to the archive.");
        }
    }


    /**
     * The argument is ignored and true is always passed on, so this action cannot be made inactive
     * through this method.
     */
    public void setActive(boolean b) {
        super.setActive(true);
    }
}
