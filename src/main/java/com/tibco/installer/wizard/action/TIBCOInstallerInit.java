/*
 * Prepares the installer wizard: execute configures logging, handles two modes that write output
 * and exit at once, makes a temporary directory and records launch paths, then setInstallerDetails
 * copies wizard services, UI mode, host names, platform paths, date parts and option flags into
 * static fields and variables of TIBCOInstaller for later actions to read. The static initialized
 * flag means only the first execute call gets past logging and super.execute. build runs while the
 * installer is packaged: it declares the services that setInstallerDetails later fetches by the
 * same names, and it bundles helper jars plus any putFiles entries.
 */
package com.tibco.installer.wizard.action;

import com.installshield.archive.AllArchiveFilter;
import com.installshield.product.service.desktop.DesktopService;
import com.installshield.product.service.product.ProductService;
import com.installshield.product.service.registry.RegistryService;
import com.installshield.util.FileUtils;
import com.installshield.util.FontDef;
import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardBuilderSupport;
import com.installshield.wizard.WizardUI;
import com.installshield.wizard.console.ConsoleWizardUI;
import com.installshield.wizard.platform.win32.Win32RegistryService;
import com.installshield.wizard.service.file.FileService;
import com.installshield.wizard.service.log.LogService;
import com.installshield.wizard.swing.SwingWizardUI;
import com.tibco.dialoglibrary.TIBCOBasicProgressNewUIPanel;
import com.tibco.dialoglibrary.TIBCOBasicProgressPanel;
import com.tibco.dialoglibrary.TIBCOInstallationProgressNewUIPanel;
import com.tibco.dialoglibrary.TIBCOInstallationProgressPanel;
import com.tibco.dialoglibrary.TIBCOIntroProgressPanel;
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
import com.tibco.installer.util.console.TIBCOConsoleUI;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.UUID;

import javax.swing.UIManager;

public class TIBCOInstallerInit extends WizardAction {
    /** Separator char, should be defined before usage */
    public static char fsp = File.separatorChar;
    /** List of the additional files to be packaged within the installer. */
    private String[] putFiles = new String[0];
    /**
     * Static, so it is shared by every instance in the JVM: once one execute call has set it,
     * later calls on any instance return right after logging and super.execute.
     */
    private static boolean initialized = false;
    /**
     * Static even though its setter and getter are instance methods, so a value set on one bean is
     * seen through every other bean.
     */
    private static boolean showInitMessage = false;
    /**
     * Copied into TIBCOInstaller.minReqJavaVersion during setInstallerDetails; the empty default
     * is passed through unchanged when no value was configured.
     */
    private String reqJavaVersion = "";

    /**
     * @param showInitMessage
     *            The showInitMessage to set.
     */
    public void setShowInitMessage(boolean showInitMessage) {
        // Writes the shared static field, not a per-instance copy, so the last bean to call this
        // decides the value for all of them.
        TIBCOInstallerInit.showInitMessage = showInitMessage;
    }

    /**
     * @return Returns the showInitMessage.
     */
    public boolean getShowInitMessage() {
        return showInitMessage;
    }

    /**
     * @param reqJavaVersion
     *            the minimum required java version.
     */
    public void setReqJavaVersion(String reqJavaVersion) {
        this.reqJavaVersion = reqJavaVersion;
    }

    /**
     * @return Returns the the minimum required java version.
     */
    public String getReqJavaVersion() {
        return reqJavaVersion;
    }

    public void setPutFiles(String[] files) {
        // Stores the caller's array itself, so changes the caller makes to it later, before build
        // runs, are what build bundles.
        putFiles = files;
    }

    public String[] getPutFiles() {
        return putFiles;
    }

    /**
     * Returns the absolute path of an entry under user.home/.TIBCO whose name starts with
     * "install_", taking the last match in name order, which is time order for the
     * install_<ISO8601 timestamp> folders. Returns "" when the folder is missing,
     * cannot be listed or has no match.
     */
    private String getLastInstallLogDir() {
        // Stays empty unless a match is found, so every early exit below returns "" rather than
        // null.
        String lastDir = "";
        // Built with a forward slash, which java.io.File also accepts on Windows.
        File logFile = new File(System.getProperty("user.home") + "/.TIBCO");
        if (!logFile.exists()) {
            return lastDir;
        }
        File[] logFileArray = logFile.listFiles();
        // listFiles returns null when the path is not a directory or cannot be read; this is
        // treated the same as having no match.
        if (null == logFileArray) {
            return lastDir;
        }
        // Sorting by pathname is what makes the last match the newest, because the folder names
        // end in timestamps of fixed width. Example: entries notes, install_b and install_a sort
        // to install_a, install_b, notes; the filter keeps install_a and install_b, and install_b
        // is returned.
        Arrays.sort(logFileArray);

        ArrayList installDirs = new ArrayList();

        for (int i = 0; i < logFileArray.length; i++) {
            File logInfo = logFileArray[i];
            if (logInfo.getName().startsWith("install_")) {
                installDirs.add(logInfo.getAbsolutePath());
            }
        }
        if (!installDirs.isEmpty()) {
            lastDir = (String) installDirs.get(installDirs.size() - 1);
        }
        return lastDir;
    }

    public void execute(WizardBeanEvent event) {
        // Read before setLogging, which in the default case creates a fresh install_ folder under
        // TIBCOInstaller.userHome/.TIBCO; if that home is the same as user.home, reading
        // afterwards would return the new, empty folder instead of the previous run's.
        String lastInstallLogDir = getLastInstallLogDir();
        // Logging is set up on every call, before the initialized check, so TIBCOLog has a target
        // for everything that follows, including the early-exit modes.
        setLogging();
        super.execute(event);

        // return if already initialized
        if (initialized) {
            return;
        }

        // Set before any of the work below, so even a run that fails part way is not started again
        // by a later execute call.
        initialized = true;

        // Only the text "true", in any case, turns this mode on; an unset or unresolved variable
        // counts as false.
        TIBCOInstaller.generateProductInfo = resolveString(
                "$V(generateProductInfo)").equalsIgnoreCase("true");
        if (TIBCOInstaller.generateProductInfo) {
            // A relative name, so the report goes into the process's current working directory;
            // the timestamp keeps repeated runs from overwriting each other.
            File logFile = new File("tibco_productinfo_"
                    + TIBCOUtils.getTimestamp() + "_install.txt");
            // The report resolves assembly install locations through the wizard services.
            TIBCOInstaller.installerWizardServices = getWizard().getServices();
            TIBCOInstaller.createInstalledProductsFile(logFile);
            // This mode never goes on to the normal installer setup: after writing the report it
            // ends the run, and System.exit(0) below ends it regardless.
            TIBCOInstaller.installerExit(0, "Log file "
                            + logFile.getAbsolutePath() + " has been created.");
            TIBCOLog.debug("::INFO::", "Log file " + logFile.getAbsolutePath()
                            + " has been created.", TIBCOInstallerInit.class);
            System.out.println("File generated for product information: '"
                            + logFile.getAbsolutePath() + "'");
            System.exit(0);
        }

        try {
            // The temp directory is created only when no earlier step has chosen one; the random
            // suffix keeps two installer runs on the same machine apart. The result of mkdirs is
            // not checked.
            if (TIBCOInstaller.tempDir == null) {
                TIBCOInstaller.tempDir = FileUtils.getTempDir() + "/tibins"
                        + TIBCOFileUtilities.generateRandomFilename();
                File tmpdir = new File(TIBCOInstaller.tempDir);
                tmpdir.mkdirs();
            }

            // If archiveUIInfo is set, create archive which
            // contains the UI Info
            boolean archiveUIInfo = resolveString("$V(archiveUIInfo)")
                    .equalsIgnoreCase("true");
            if (archiveUIInfo) {
                // Points the collector at the previous run's process log, using the folder found
                // before setLogging made a new one. With no earlier install_ folder the string is
                // empty and this becomes "/processLog.txt".
                TIBCOInstaller.logFile = lastInstallLogDir
                        + "/processLog.txt";
                TIBCOCollectInstallDataInfo.collectdata(true);
                // Like the product-info mode, this mode only gathers data and ends the process
                // with status 0.
                System.exit(0);
            }

            WizardUI ui = event.getUserInterface();
            // The cross-platform look and feel is applied only for the Swing UI on non-Windows
            // systems (separator other than backslash); Windows keeps the default.
            if ((ui instanceof SwingWizardUI) && fsp != '\\') {
                UIManager.setLookAndFeel(UIManager
                        .getCrossPlatformLookAndFeelClassName());
            }
            // installerLaunchDirectory is always the launcher's external home, while
            // launchDirectory is filled only for local installs; a remote install instead clears
            // defaultLocation.
            TIBCOInstaller.installerLaunchDirectory = resolveString("$N($J(is.external.home))");
            if (TIBCOInstaller.isRemoteInstall == false) {
                TIBCOInstaller.launchDirectory = resolveString("$N($J(is.external.home))");
            } else {
                TIBCOInstaller.defaultLocation = null;
            }

            // Stored statically so helper classes can reach the wizard without being passed it.
            TIBCOInstaller.installerWizard = getWizard();

            // Check for TIBCOInstaller.debug flag
            String installerDebug = resolveString("$J(TIBCOInstaller.debug)");
            // Any non-empty value of the system property counts as set, regardless of what the
            // text is.
            if (installerDebug != null && installerDebug.length() > 0) {
                String[] args = {"TIBCOInstaller.debug"};
             TIBCOMessageDialog.show("TIBINS439999", args);
            }

            // setInstallerDetails catches its own exceptions, so a failure there is reported by
            // its own dialog and does not reach the catch below.
            setInstallerDetails(event);

            String exeName = TIBCOInstaller.getInstallerEXEFilename();

            if (null != exeName) {
                // Only this one Linux 64-bit launcher is checked; it needs a 64-bit JVM, and the
                // java.home path is passed to the message so the user sees which JVM was found.
                if (exeName.equals("TIBCOUniversalInstaller-lnx-x86-64.bin")) {
                    String javahome = System.getProperty("java.home");
                    if (!TIBCOInstaller._isJvm64bit(javahome)) {
                        TIBCOLog.debug("::INFO::",
                                "ERROR: jvm is 32bit",
                                TIBCOInstallerInit.class);
                        String[] args = {javahome};
                        TIBCOMessageDialog.show("TIBINS212521", args);
                    } else {
                        TIBCOLog.debug("::INFO::",
                                        "jvm is 64bit... continue",
                                        TIBCOInstallerInit.class);
                    }
                }
            } else {
                TIBCOLog.debug("::INFO::", "exeName is null",
                                TIBCOInstallerInit.class);
            }

            // Windows only: a user without administrator rights gets a message and the installer
            // exits with status 1.
            if ((fsp == '\\') && !TIBCOValidations.validateAdministrator()) {
                TIBCOMessageDialog.show("TIBINS202504");
                TIBCOInstaller.installerExit(1, null);
            }

            // Checks to see if the installer is being run using 'Run
            // as administrator'
            TIBCOValidations.validateWindowsAdministrator();

        } catch (Exception e) {
            // Any exception from the steps above ends the installer with status 1 after a generic
            // message; the exception itself is not logged here.
            TIBCOMessageDialog.show("TIBINS202514");
            TIBCOInstaller.installerExit(1, null);
        }

    }

    public void setInstallerDetails(WizardBeanEvent event) {
        try {
            // Each service is looked up by name; the names must match those declared with
            // putRequiredService in build, or the lookup cannot find them when the installer runs.
            TIBCOInstaller.installerWizardServices = getWizard()
                    .getServices();
            TIBCOInstaller.installerDesktopService = (DesktopService) TIBCOInstaller.installerWizardServices
                    .getService("desktopService");
            TIBCOInstaller.installerProductService = (ProductService) TIBCOInstaller.installerWizardServices
                    .getService("productService");
            TIBCOInstaller.installerRegistryService = (RegistryService) TIBCOInstaller.installerWizardServices
                    .getService("registryService");
            TIBCOInstaller.installerLogService = (LogService) TIBCOInstaller.installerWizardServices
                    .getService("logService");
            TIBCOInstaller.installerFileService = (FileService) TIBCOInstaller.installerWizardServices
                    .getService("fileService");
            // The Win32 registry service is fetched only on Windows, matching build, which
            // declares it only there.
            if (fsp == '\\') {
                TIBCOInstaller.installerWin32RegistryService = (Win32RegistryService) TIBCOInstaller.installerWizardServices
                        .getService("win32RegistryService");
            }
            // Resolved through the services, so these hold the product values set in the installer
            // project.
            TIBCOInstaller.installerVersion = TIBCOInstaller.installerWizardServices
                    .resolveString("$V(product_version)");
            TIBCOInstaller.installerProductDisplayName = TIBCOInstaller.installerWizardServices
                    .resolveString("$P(displayName)");

            String mode = "";
            WizardUI ui = event.getUserInterface();
            // The UI type decides the mode: Swing gives GUI, the console UI gives console, and any
            // other UI is treated as silent. The matching text in mode is published as a variable
            // further down.
            if (ui instanceof SwingWizardUI) {
                SwingWizardUI swingUI = (SwingWizardUI) ui;
                // Default colours are restored and the built-in initialization dialog hidden
                // before the fixed colours, sizes and a 12-point plain Dialog font are put into
                // the shared constants that the dialog panels read.
                swingUI.restoreDefaultColors();
                swingUI.hideInitializationDialog();

                // Swing installs using GUI mode
                TIBCOInstaller.installerMode = TIBCOInstaller.GUI_MODE;

                TIBCOConstants.installerForegroundColor = Color.black;
                TIBCOConstants.buttonForegroundColor = Color.black;
                TIBCOConstants.installerBackgroundColor = Color.white;
                TIBCOConstants.installerHelpSize = new Dimension(640, 480);
                TIBCOConstants.installerControlSize = new Dimension(125, 20);
                TIBCOConstants.installerFontDef = new FontDef("Dialog",
                                                                0,
                                                                12);
                TIBCOConstants.installerFont = new Font("Dialog", Font.PLAIN,
                                12);
                mode = "gui";

            } else if (ui instanceof ConsoleWizardUI) {

                // Console installs use CONSOLE mode
                TIBCOInstaller.installerMode = TIBCOInstaller.CONSOLE_MODE;
                mode = "console";

            } else {
                TIBCOInstaller.installerMode = TIBCOInstaller.SILENT_MODE;
                mode = "silent";
            }

            // On Windows a second VPD path is worked out for the other Program Files tree.
            // Example: common "C:\Program Files (x86)\Common Files" gives an alternate under
            // "C:\Program Files\Common Files"; common "C:\Program Files\Common Files" gives one
            // under "C:\Program Files (x86)\Common Files". replace changes every occurrence of the
            // text.
            if (fsp == '\\') {
                String dir = TIBCOInstaller.installerWizardServices.resolveString("$D(common)");
                TIBCOInstaller.vpdRegistryPath = dir+"\\InstallShield\\Universal\\TIBCO\\Gen1\\_vpddb";
                if (dir.contains(" (x86)")) {
                    dir = dir.replace(" (x86)", "");
                    TIBCOInstaller.vpdRegistryPathAlt = dir+"\\InstallShield\\Universal\\TIBCO\\Gen1\\_vpddb";
                } else {
                    dir = dir.replace("Program Files", "Program Files (x86)");
                    TIBCOInstaller.vpdRegistryPathAlt = dir+"\\InstallShield\\Universal\\TIBCO\\Gen1\\_vpddb";
                }
            } else {
                // Other platforms keep the VPD under the user's home and set no alternate here, so
                // vpdRegistryPathAlt keeps whatever value it already had; the log step below
                // prints it only when it is not null.
                String dir = TIBCOInstaller.installerWizardServices.resolveString("$D(home)");
                TIBCOInstaller.vpdRegistryPath = dir+"/InstallShield/Universal/TIBCO/Gen1/_vpddb";
            }

            // These flags are read further down, to log the platform and to decide whether
            // writeProcessLog runs.
            TIBCOInstaller.setIsUnixPlatform();
            TIBCOInstaller.setIsUserRoot();

            TIBCOInstaller.isConsoleLogActive = getWizard()
                    .getWizardLog().isLogEchoedToScreen();

            TIBCOIntroProgressPanel introProgressPanel = null;
            // In GUI mode a small progress panel with a wait cursor is shown while the rest of
            // this method runs; it is closed near the end of the try block.
            if (TIBCOInstaller.installerMode == TIBCOInstaller.GUI_MODE) {
                introProgressPanel = new TIBCOIntroProgressPanel();
                introProgressPanel.getTopLabel().setText(
                                "Initializing installation settings....");
                introProgressPanel.setVisible(true);
                introProgressPanel
                                .setCursor(new Cursor(Cursor.WAIT_CURSOR));
                try {
                    // A fixed two-second pause with the panel visible; an interrupt only cuts the
                    // wait short and is otherwise ignored.
                    Thread.sleep(2000);
                } catch (InterruptedException e) {
                }
            }

            try {
                TIBCOInstaller.hostName = InetAddress.getLocalHost()
                                .getHostName();
            } catch (UnknownHostException uh) {
                // Host lookup failure is not fatal: the name falls back to "localhost" and the
                // step is logged as a warning.
                TIBCOInstaller.hostName = "localhost";
                TIBCOLog.debug("::WARNING::",
                                "unable to get system hostname.",
                                TIBCOInstallerInit.class);
                TIBCOLog.debug("::INFO::",
                                "Setting hostname to:  localhost",
                                TIBCOInstallerInit.class);
            }

            try {
                TIBCOInstaller.canonicalHostName = InetAddress.getLocalHost()
                                .getCanonicalHostName();
            } catch (UnknownHostException uh) {
                // The canonical name is looked up on its own and falls back on its own, so one
                // lookup can fail while the other succeeds.
                TIBCOInstaller.canonicalHostName = "localhost";
                TIBCOLog.debug("::WARNING::",
                                "unable to get system canonical hostname.",
                                TIBCOInstallerInit.class);
                TIBCOLog.debug("::INFO::",
                                "Setting canonical hostname to:  localhost",
                                TIBCOInstallerInit.class);
            }

            // Strip out '.' fully qualified name from hostname
            String[] host = TIBCOStringUtilities.split(TIBCOInstaller.hostName,
                            ".", true);
            if (host != null && host.length > 0) {
                TIBCOInstaller.setVariable("TIBCO_HOST", host[0]);
                // Set short hostname
                TIBCOInstaller.shortHostName = host[0];
            } else {
                TIBCOInstaller.setVariable("TIBCO_HOST", "localhost");
            }

            // Set internal variables
            TIBCOInstaller.setVariable("PS", String.valueOf(TIBCOConstants.PSP));
            TIBCOInstaller.setVariable("PSP", String.valueOf(TIBCOConstants.PSP));
            TIBCOInstaller.setVariable("FSP", String.valueOf(TIBCOConstants.FSP));
            TIBCOInstaller.setVariable("TIBCO_HOSTNAME",
                            TIBCOInstaller.hostName);
            TIBCOInstaller.setVariable("TIBCO_CANONICAL_HOSTNAME",
                            TIBCOInstaller.canonicalHostName);
            TIBCOInstaller.setVariable("TIBCO_INSTALLER_MODE", mode);
            
            // Set new variables
            TIBCOInstaller.setVariable("ps", String.valueOf(TIBCOConstants.PSP));
            TIBCOInstaller.setVariable("psp", String.valueOf(TIBCOConstants.PSP));
            TIBCOInstaller.setVariable("fsp", String.valueOf(TIBCOConstants.FSP));
            TIBCOInstaller.setVariable("tibco.hostname", TIBCOInstaller.hostName);
            TIBCOInstaller.setVariable("tibco.canonical.hostname", TIBCOInstaller.canonicalHostName);
            TIBCOInstaller.setVariable("tibco.installer.mode", mode);
            // Assume basic as default.
            TIBCOInstaller.setVariable("TIBCO_INSTALLER_TYPE", "basic");
            TIBCOInstaller.installerSequenceType = "basic";

            // Set the installer version as a variable.
            TIBCOInstaller.setVariable("TIBCO_INSTALLER_VERSION",
                            Version.version);

            // Check TIBCO_HOME
            TIBCOInstaller.checkTibcoHome();

            // A UUID is generated only when none is set yet, so a value already held by
            // TIBCOInstaller is kept.
            if (null == TIBCOInstaller.uuid) {
                setCustomerUUID();
            }

            setDate();

            TIBCOLog.debug("::INFO::", "Installer invoked by: "
                            + TIBCOInstaller.userName, TIBCOInstallerInit.class);
            TIBCOLog.debug(
                            "::INFO::",
                            "====== "
                                            + TIBCOInstaller.installerProductDisplayName
                                            + " Installation Initialization ======",
                            TIBCOInstallerInit.class);

            // The bean property is copied into the shared field so later checks can read it
            // without this bean.
            TIBCOInstaller.minReqJavaVersion = this.getReqJavaVersion();

            TIBCOLog.debug("::INFO::", "OS name = " + TIBCOInstaller.osName,
                            TIBCOInstallerInit.class);
            TIBCOLog.debug("::INFO::",
                            "OS version = " + TIBCOInstaller.osVersion,
                            TIBCOInstallerInit.class);
            TIBCOLog.debug("::INFO::", "OS architecture = "
                            + TIBCOInstaller.osArchitecture,
                            TIBCOInstallerInit.class);
            TIBCOLog.debug("::INFO::",
                            "System java.home = "
                                            + System.getProperty("java.home"),
                            TIBCOInstallerInit.class);
            TIBCOLog.debug("::INFO::",
                            "System java.version = "
                                            + System.getProperty("java.version"),
                            TIBCOInstallerInit.class);
            TIBCOLog.debug("::INFO::",
                            "System user.home = "
                                            + System.getProperty("user.home"),
                            TIBCOInstallerInit.class);
            TIBCOLog.debug("::INFO::", "Version = "
                            + TIBCOInstaller.installerVersion,
                            TIBCOInstallerInit.class);
            TIBCOLog.debug("::INFO::", "Framework Version = "
                            + Version.titleVersion,
                            TIBCOInstallerInit.class);
            TIBCOLog.debug("::INFO::",
                            "Dialog Library Version = 1.0.7.007",
                            TIBCOInstallerInit.class);
            TIBCOLog.debug("::INFO::", "Installer mode = " + mode,
                            TIBCOInstallerInit.class);
            TIBCOLog.debug("::INFO::", "VPD Location = "
                            + TIBCOInstaller.vpdRegistryPath,
                            TIBCOInstallerInit.class);
            if (TIBCOInstaller.vpdRegistryPathAlt != null) {
                TIBCOLog.debug("::INFO::", "ALT VPD Location = "
                                + TIBCOInstaller.vpdRegistryPathAlt,
                                TIBCOInstallerInit.class);
            }
            TIBCOLog.debug("::INFO::", "Launch directory = "
                            + TIBCOInstaller.launchDirectory,
                            TIBCOInstallerInit.class);
            TIBCOLog.debug("::INFO::", "Number of TIBCO_HOMEs detected = "
                            + TIBCOInstaller.numEnvironments,
                            TIBCOInstallerInit.class);
            // The per-home details are printed only when a count above zero has been recorded and
            // the list has been filled.
            if (TIBCOInstaller.numEnvironments > 0) {
                if (TIBCOInstaller.tibcoHomeValues != null) {
                    TIBCOLog.debug("::INFO::", "\t Detected TIBCO_HOME values",
                                    TIBCOInstallerInit.class);
                    for (TIBCOEnvironmentObject envObj : TIBCOInstaller.tibcoHomeValues) {
                        TIBCOLog.debug("::INFO::", "\t\t Path: "
                                        + envObj.getLocation(),
                                        TIBCOInstallerInit.class);
                        TIBCOLog.debug("::INFO::", "\t\t Name: "
                                        + envObj.getName(),
                                        TIBCOInstallerInit.class);
                    }
                }
            }
            TIBCOLog.debug("::INFO::", "TIBCO_HOME set to: "
                            + TIBCOInstaller.tibcoHome,
                            TIBCOInstallerInit.class);
            TIBCOLog.debug("::INFO::", "TIBCO_HOME_CONFIG_DIR set to: "
                            + TIBCOInstaller.tibcoHomeConfigDir,
                            TIBCOInstallerInit.class);
            TIBCOLog.debug("::INFO::",
                            "TIBCO_HOSTNAME=" + TIBCOInstaller.hostName
                                            + " TIBCO_HOST="
                                            + TIBCOInstaller.getVariable("TIBCO_HOST"),
                            TIBCOInstallerInit.class);
            TIBCOLog.debug(
                            "::INFO::",
                            "TIBCO_INSTALLER_LOGDIR="
                                            + TIBCOInstaller.getVariable("TIBCO_INSTALLER_LOGDIR"),
                            TIBCOInstallerInit.class);
            TIBCOLog.debug("::INFO::", "Platform is UNIX = "
                            + TIBCOInstaller.isUnixPlatform,
                            TIBCOInstallerInit.class);
            TIBCOLog.debug("::INFO::",
                            "User is root = " + TIBCOInstaller.isRootUser,
                            TIBCOInstallerInit.class);

            // Windows only: the system volume, Windows directory and common files directory are
            // logged and then published as windows.* variables.
            if (fsp == '\\') {
                TIBCOLog.debug("::INFO::",
                                "os_volume = " + resolveString("$D(os_volume)"),
                                TIBCOInstallerInit.class);
                TIBCOLog.debug("::INFO::",
                                "os_main = " + resolveString("$D(os_main)"),
                                TIBCOInstallerInit.class);
                TIBCOLog.debug("::INFO::",
                                "common = " + resolveString("$D(common)"),
                                TIBCOInstallerInit.class);
                TIBCOInstaller.setVariable("windows.main",
                                resolveString("$D(os_main)"));
                TIBCOInstaller.setVariable("windows.drive",
                                resolveString("$D(os_volume)"));
                TIBCOInstaller.setVariable("windows.common",
                                resolveString("$D(common)"));
            }
            TIBCOInstaller.setVariable("system.java.home",
                            System.getProperty("java.home"));
            TIBCOInstaller.setVariable("system.java.version",
                            System.getProperty("java.version"));
            TIBCOInstaller.setVariable("system.user.home",
                            System.getProperty("user.home"));

            // Each of these five flags is on only when its wizard variable reads "true" in any
            // case; any other value, including an unresolved one, leaves it off.
            TIBCOInstaller.isAdvancedDebuggingOn = resolveString(
                            "$V(advancedDebugging)").equalsIgnoreCase("true");
            TIBCOInstaller.disableLockChecks = resolveString(
                            "$V(disableLockChecks)").equalsIgnoreCase("true");
            TIBCOInstaller.skipDependencyChecks = resolveString(
                            "$V(skipDependencyChecks)").equalsIgnoreCase("true");
            TIBCOInstaller.isReinstallFeatures = resolveString(
                            "$V(overrideFeatureReinstall)").equalsIgnoreCase("true");
            TIBCOInstaller.skipMustBeInstalled = resolveString(
                            "$V(skipMustBeInstalled)").equalsIgnoreCase("true");
            if (TIBCOInstaller.isAdvancedDebuggingOn) {
                TIBCOLog
                                .debug("::INFO::",
                                                "TIBCOInstaller.isAdvancedDebuggingOn set to true: ",
                                                TIBCOInstallerInit.class);
            }
            if (TIBCOInstaller.disableLockChecks) {
                TIBCOLog
                                .debug("::INFO::",
                                                "TIBCOInstaller.disableLockChecks set to true: ",
                                                TIBCOInstallerInit.class);
            }
            if (TIBCOInstaller.skipDependencyChecks) {
                TIBCOLog
                        .debug(
                                "::INFO::",
                                "TIBCOInstaller.skipDependencyChecks set to true: ",
                                TIBCOInstallerInit.class);
            }
            if (TIBCOInstaller.isReinstallFeatures) {
                TIBCOLog.debug("::INFO::",
                                "TIBCOInstaller.isReinstallFeatures set to true: ",
                                TIBCOInstallerInit.class);
            }
            if (TIBCOInstaller.skipMustBeInstalled) {
                TIBCOLog.debug("::INFO::",
                                "TIBCOInstaller.skipMustBeInstalled set to true: ",
                                TIBCOInstallerInit.class);
            }

            // Keeps the environment map that System.getenv returns, so later code can look up
            // variables without calling it again.
            TIBCOInstaller.envMap = System.getenv();

           // The process log is written only on Unix platforms, using the flag set by
           // setIsUnixPlatform above.
           if (TIBCOInstaller.isUnixPlatform) {
                TIBCOUtils.writeProcessLog();
            }

            TIBCOLog.debug("::INFO::", "Advanced Debugging = "
                            + TIBCOInstaller.isAdvancedDebuggingOn,
                            TIBCOInstallerInit.class);

            // If user chooses to install to existing 5x TIBCO
            // Environment
            TIBCOInstaller.check5xTIBCOHome();
            TIBCOInstaller.getDefaultLocation();

            // Display warning message if the launch directory ends with .tmp
            if (TIBCOInstaller.launchDirectory.endsWith(".tmp")) {
                TIBCOMessageDialog.show("TIBINS202517");
            }

            // Marks the run as using a platform-independent launcher when the executable name is
            // one of the two listed; any other name, or null, leaves the flag as it was.
            TIBCOInstaller.filename = TIBCOInstaller.getInstallerEXEFilename();
            if (null != TIBCOInstaller.filename
                            && (TIBCOInstaller.filename.equals("TIBCOUniversalInstaller-nojvm.exe")
                            || TIBCOInstaller.filename.equals("TIBCOUniversalInstaller-unix.bin"))) {
                TIBCOInstaller.isLauncherPlatformIndependent = true;
            }

            TIBCOLog.debug("::INFO::", "TIBCOInstaller.filename = "
                            + TIBCOInstaller.filename,
                            TIBCOInstallerInit.class);
            TIBCOInstaller.setVariable("tibco.install.launchdir",
                            TIBCOInstaller.launchDirectory);
            TIBCOInstaller.setVariable("tibco.install.exe",
                            TIBCOInstaller.filename);

            // Check if JAVA_HOME is set to the environment
            String javahomeVar = "$E{JAVA_HOME}";
            // JAVA_HOME is resolved only so that its value appears in the log; nothing else here
            // uses it.
            String javahomeTemp = TIBCOStringUtilities.resolveString(
                            javahomeVar, true);
            TIBCOLog.debug("::INFO::", "java.home = " + javahomeTemp,
                            TIBCOInstallerInit.class);

            // Check if variable ProgramData is set
            String envprogramdataVar = "$E{ProgramData}";
            TIBCOInstaller.programDataEnvVar = "";
            String programDataTemp = TIBCOStringUtilities.resolveString(
                            envprogramdataVar, true);
            // When resolveString gives back the input text unchanged, the variable is taken as
            // unset and the field stays "". Example: with no ProgramData variable the result is
            // "$E{ProgramData}", equal to the input, so programDataEnvVar remains empty.
            if (!programDataTemp.equals(envprogramdataVar)) {
                TIBCOInstaller.programDataEnvVar = programDataTemp;
            }
            // Check if variable APPDATA is set
            String appdataEnvVar = "$E{APPDATA}";
            TIBCOInstaller.appDataEnvVar = "";
            String appdataTemp = TIBCOStringUtilities.resolveString(
                            appdataEnvVar, true);
            // APPDATA uses the same rule; both fields are read by _getDefaultConfigPath just
            // below.
            if (!appdataTemp.equals(appdataEnvVar)) {
                TIBCOInstaller.appDataEnvVar = appdataTemp;
            }

            if (null != TIBCOInstaller.programDataEnvVar) {
                TIBCOLog.debug("::INFO::",
                                "Environment variable ProgramData value: "
                                        + TIBCOInstaller.programDataEnvVar,
                                TIBCOInstallerInit.class);
            }

            if (null != TIBCOInstaller.appDataEnvVar) {
                TIBCOLog.debug("::INFO::",
                                "Environment variable APPDATA value: "
                                                + TIBCOInstaller.appDataEnvVar,
                                TIBCOInstallerInit.class);
            }

            // Must come after the two fields above are filled, since the config path is chosen
            // from them.
            TIBCOInstaller.defaultConfigDir = _getDefaultConfigPath();

            // Silent mode
            if (TIBCOInstaller.installerMode == TIBCOInstaller.SILENT_MODE) {
                // A silent install loads its settings through TIBCOSilentInstallation; if that
                // object reports it is not initialized, a message is shown.
                TIBCOInstaller.silentInstallation = new TIBCOSilentInstallation();
                if (!TIBCOInstaller.silentInstallation.isInitialized) {
                    TIBCOMessageDialog.show("TIBINS202518");
                }
            }

            // GUI mode
            if (TIBCOInstaller.installerMode == TIBCOInstaller.GUI_MODE) {
                TIBCOLog.debug("::DEBUG::", "Entering setAdImages()",
                                TIBCOInstallerInit.class);
                // GUI only: ad images are set, then the four progress panels are built hidden so
                // later steps can show them without building them first.
                TIBCOInstaller.setAdImages();

                TIBCOLog.debug("::DEBUG::",
                                "Initializing TIBCOBasicProgressPanel()",
                                TIBCOInstallerInit.class);
                TIBCOInstaller.progressPanel = new TIBCOBasicProgressPanel();
                TIBCOInstaller.progressPanel.setVisible(false);

                TIBCOLog.debug("::DEBUG::",
                                "Initializing TIBCOBasicProgressNewUIPanel()",
                                TIBCOInstallerInit.class);
                TIBCOInstaller.progressNewUIPanel = new TIBCOBasicProgressNewUIPanel();
                TIBCOInstaller.progressNewUIPanel.setVisible(false);

                TIBCOLog.debug("::DEBUG::",
                                "Initializing TIBCOInstallationProgressPanel()",
                                TIBCOInstallerInit.class);
                TIBCOInstaller.installProgressPanel = new TIBCOInstallationProgressPanel();
                TIBCOInstaller.installProgressPanel.setVisible(false);

                TIBCOLog.debug("::DEBUG::",
                                "Initializing TIBCOInstallationProgressNewUIPanel()",
                                TIBCOInstallerInit.class);
                TIBCOInstaller.installProgressNewUIPanel = new TIBCOInstallationProgressNewUIPanel();
                TIBCOInstaller.installProgressNewUIPanel.setVisible(false);

            }
            TIBCOLog.debug("::INFO::",
                            "Installer details were successfully set.",
                            TIBCOInstallerInit.class);

            // Closes the intro panel opened near the top once every step has succeeded.
            if (TIBCOInstaller.installerMode == TIBCOInstaller.GUI_MODE) {
                if (null != introProgressPanel) {
                    introProgressPanel.setVisible(false);
                    introProgressPanel.dispose();
                }
            }
        } catch (Exception e) {
            // A failed step is logged with its stack trace, reported to the wizard log as "err"
            // and shown to the user; this method does not exit on its own.
            TIBCOLog.debug("::ERROR::", e.getMessage(),
                            TIBCOInstallerInit.class);
            TIBCOLog.printStackTrace(e);
            logEvent(this, "err", "Failed to set the installer details");
            if (new Integer(TIBCOInstaller.installerMode) != null) {
                TIBCOMessageDialog.show("TIBINS202511");

            } else {
                TIBCOConsoleUI newDisplay = new TIBCOConsoleUI();
                newDisplay.printLine();
                newDisplay
                                .printLine("INTERNAL ERROR : Failed to set the installer details");
            }
        }
    }

    /**
     * Chooses the log file (either the logFile variable or a new default folder), points TIBCOLog
     * at it, and publishes the log folder as variables; isLogSet records whether this worked.
     */
    private void setLogging() {
        String customLogPath = "";
        try {
            // Retrieve Log File property
            customLogPath = resolveString("$V(logFile)");
            File logdir;

            // The variable is treated as unset both when it is null and when it is the text
            // "null".
            if (customLogPath == null || customLogPath.equals("null")) {
                // User did not specify log path so using default log path
                logdir = new File(TIBCOInstaller.userHome + fsp + ".TIBCO"
                                + fsp + "install_"
                                + TIBCOUtils.getISO8601Timestamp());
                // setLogPath returns null on failure, which the check further down reports as
                // logging not set.
                customLogPath = setLogPath(logdir);
            } else {
                File logfile = new File(customLogPath);
                // Absolute form so a bare file name still has a parent directory
                logdir = logfile.getAbsoluteFile().getParentFile();
                if (logdir != null) {
                    FileUtils.createDirs(logdir);
                }

                // An existing file that cannot be written stops logging setup at once with a
                // message; a file that does not exist yet is accepted.
                if (logfile.exists() && !logfile.canWrite()) {
                    String[] args = {customLogPath};
                    TIBCOMessageDialog.show("TIBINS212509", args);
                    TIBCOInstaller.isLogSet = false;
                    return;
                }

            }

            // Only a usable path reaches this branch; the log folder is published both in native
            // form and with backslashes turned into forward slashes. Example: "C:\logs" is also
            // given as "C:/logs".
            if (customLogPath != null && !customLogPath.equals("null")) {
                TIBCOLog.setLogFile(customLogPath);
                TIBCOLog.debug("::INFO::",
                                "Logging for installer was successfully set.",
                                TIBCOInstallerInit.class);
                TIBCOInstaller.logFile = customLogPath;
                TIBCOInstaller.isLogSet = true;
                // Set log dir
                TIBCOInstaller.setVariable("TIBCO_INSTALLER_LOGDIR",
                                logdir.getAbsolutePath());
                // Log dir with forward slashes
                TIBCOInstaller.setVariable("TIBCO_INSTALLER_LOGDIR_ESC",
                                logdir.getAbsolutePath().replace('\\', '/'));
                // Set log dir
                TIBCOInstaller.setVariable("tibco.installer.logdir",
                                logdir.getAbsolutePath());
                // Log dir with forward slashes
                TIBCOInstaller.setVariable("tibco.installer.logdir.esc",
                                logdir.getAbsolutePath().replace('\\', '/'));
            } else {
                System.out.println("Logging for installer was not set.");
                TIBCOInstaller.isLogSet = false;
            }
        } catch (Exception e) {
            // Any exception while setting up logging is printed to standard output, reported with
            // the attempted path, and leaves isLogSet false; the installer carries on.
            System.out.println(e);
            String[] args = {customLogPath};
            TIBCOMessageDialog.show("TIBINS212508", args);
            System.out.println("Logging for installer was not set.");
            TIBCOInstaller.isLogSet = false;
        }
    }

    /**
     * Creates the folder if needed and, if it is writable, returns the full log file path inside
     * it; any failure returns null.
     */
    private String setLogPath(File logpath) {
        try {
            String[] args = {logpath.toString()};
            if (!TIBCOFileUtilities.fileExists(logpath.toString())) {
                FileUtils.createDirs(logpath);
            }

            if (TIBCOFileUtilities.isDirectoryWriteable(logpath.toString())) {
                // The user name goes into the file name. Example: folder D and user builder give D
                // + separator + "tibco_universal_installer.builder_install.log".
                String uname = "." + resolveString("$J(user.name)");
                String loggingPath = logpath.toString()
                                + TIBCOConstants.FSP
                                + "tibco_universal_installer"
                                + uname + "_install" + ".log";
                return loggingPath;
            } else {
                System.out
                        .println("ERROR::unable to set installer logging.");
                // An unwritable folder is reported with the folder path in the message, and null
                // is returned.
                TIBCOMessageDialog.show("TIBINS202506", args);
                return null;
            }
        } catch (IOException ioe) {
            System.out.println("ERROR::unable to set installer logging. "
                            + ioe.getMessage());
            TIBCOLog.printStackTrace(ioe);
            return null;
        } catch (Exception e) {
            System.out.println("ERROR::unable to set installer logging. "
                            + e.getMessage());
            TIBCOLog.printStackTrace(e);
            return null;
        }
    }

    /**
     * Stores a random UUID as text so the run has an identifier; it is called only when none is
     * set yet.
     */
    private void setCustomerUUID() {
        UUID id = UUID.randomUUID();
        TIBCOInstaller.uuid = id.toString();
        TIBCOLog.debug("::INFO::", "Newly created UUID: "
                        + TIBCOInstaller.uuid, TIBCOInstallerInit.class);
    }

    /**
     * Publishes parts of the current time as TIBCO_* variables, using the default time zone and
     * locale. Upper-case MM is the month and lower-case mm the minutes; HH is the hour on a
     * 24-hour clock.
     */
    private void setDate() {
        Calendar calendar = new GregorianCalendar();
        Date date = calendar.getTime();

        // Extract date information
        DateFormat mm = new SimpleDateFormat("MM");
        DateFormat dd = new SimpleDateFormat("dd");
        DateFormat yy = new SimpleDateFormat("yy");
        DateFormat yyyy = new SimpleDateFormat("yyyy");

        DateFormat mmddyy = new SimpleDateFormat("MM/dd/yy");
        DateFormat mmddyyyy = new SimpleDateFormat("MM/dd/yyyy");

        // Formats the same way as mmddyy and mmddyyyy above, so the _SLASH variables hold the same
        // text as the plain ones.
        DateFormat mmddyy_slash = new SimpleDateFormat("MM/dd/yy");
        DateFormat mmddyyyy_slash = new SimpleDateFormat("MM/dd/yyyy");

        // The _DASH variables use hyphens instead of slashes, for places where a slash cannot
        // appear, such as file names.
        DateFormat mmddyy_dash = new SimpleDateFormat("MM-dd-yy");
        DateFormat mmddyyyy_dash = new SimpleDateFormat("MM-dd-yyyy");

        DateFormat hh = new SimpleDateFormat("HH");
        DateFormat min = new SimpleDateFormat("mm");
        DateFormat sec = new SimpleDateFormat("ss");
        DateFormat hhminsec = new SimpleDateFormat("HH:mm:ss");

        // Set time variables
        TIBCOInstaller.setVariable("TIBCO_MM", mm.format(date));
        TIBCOInstaller.setVariable("TIBCO_DD", dd.format(date));
        TIBCOInstaller.setVariable("TIBCO_YY", yy.format(date));
        TIBCOInstaller.setVariable("TIBCO_YYYY", yyyy.format(date));

        TIBCOInstaller.setVariable("TIBCO_MMDDYY", mmddyy.format(date));
        TIBCOInstaller.setVariable("TIBCO_MMDDYYYY", mmddyyyy.format(date));

        TIBCOInstaller.setVariable("TIBCO_MMDDYY_SLASH", mmddyy_slash
                        .format(date));
        TIBCOInstaller.setVariable("TIBCO_MMDDYYYY_SLASH", mmddyyyy_slash
                        .format(date));

        TIBCOInstaller.setVariable("TIBCO_MMDDYY_DASH", mmddyy_dash
                        .format(date));
        TIBCOInstaller.setVariable("TIBCO_MMDDYYYY_DASH", mmddyyyy_dash
                        .format(date));

        TIBCOInstaller.setVariable("TIBCO_HH", hh.format(date));
        TIBCOInstaller.setVariable("TIBCO_MIN", min.format(date));
        TIBCOInstaller.setVariable("TIBCO_SEC", sec.format(date));
        TIBCOInstaller.setVariable("TIBCO_HHMINSEC", hhminsec.format(date));

    }

    /**
     * Runs when the installer is built, not when it is run; every service named here must also be
     * looked up under the same name in setInstallerDetails.
     */
    public void build(WizardBuilderSupport support) {
        super.build(support);

        try {
            support.putRequiredService("fileService");
            support.putRequiredService("securityService");
            support.putRequiredService("systemUtilService");
            support.putRequiredService("exitCodeService");
            support.putRequiredService("logService");
            support.putRequiredService("jvmService");
            support.putRequiredService("productService");
            support.putRequiredService("desktopService");
            support.putRequiredService("registryService");
            // The Win32 registry service is added only when the build runs on Windows, matching
            // the lookup in setInstallerDetails.
            if (fsp == '\\') {
                support.putRequiredService("win32RegistryService");
            }

            support.logEvent(this, "dbg",
                            "Adding TIBCODialogLibrary.jar to the archive.");
            // Each helper jar is added whole, since AllArchiveFilter keeps every entry in it.
            support.putArchive("TIBCODialogLibrary.jar",
                            new AllArchiveFilter());

            support.logEvent(this, "dbg",
                            "Adding TIBCOInstaller-ismp115.jar to the archive.");
            support.putArchive("TIBCOInstaller-ismp115.jar",
                            new AllArchiveFilter());
            support.logEvent(this, "dbg",
                            "Adding TIBCOInstallXMLParser.jar to the archive.");
            support.putArchive("TIBCOInstallXMLParser.jar",
                            new AllArchiveFilter());
            support.logEvent(this, "dbg",
                    "Adding TIBCOInstallerUtility.jar to the archive.");
            support.putArchive("TIBCOInstallerUtility.jar",
                    new AllArchiveFilter());
            support.logEvent(this, "dbg",
                    "Adding TIBCOInstallerInfoReader.jar to the archive.");
            support.putArchive("TIBCOInstallerInfoReader.jar",
                    new AllArchiveFilter());

            // Add custom files: .jar as archives, .class as classes, others as resources
            if (putFiles != null && putFiles.length > 0) {
                for (int i = 0; i < putFiles.length; i++) {
                    String ff = putFiles[i].trim();
                    if (ff == null || ff.length() == 0) {
                        // ignore
                    } else {
                        ff = resolveString(ff);
                        File f = new File(ff);
                        if (!f.exists()) {
                            support.logEvent(this, "err",
                                            "File not found: " + ff);
                        } else {
                            support.logEvent(this, "dbg", "Adding <" + ff
                                            + ">");
                            if (ff.toLowerCase().endsWith(".jar")) {
                                support.putArchive(ff, new AllArchiveFilter());
                            } else if (ff.toLowerCase().endsWith(".class")) {
                                support.putClass(ff);
                            } else {
                                support.putResource(ff, f.getName());
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Any exception stops the remaining additions and leaves one error entry in the build
            // log.
            support.logEvent(this, "err",
                            "Could not validate the project as correct.");
        }
    }

    /**
     * Ignores the value passed in and always marks the action active.
     */
    public void setActive(boolean active) {
        // always stay active
        super.setActive(true);
    }

    /**
     * Chooses the base for the default config folder in order: ProgramData, then APPDATA, then the
     * user's home. A value that is null, blank or starts with "null" is skipped. Example:
     * ProgramData "" and APPDATA "D:\data" give "D:\data" + fsp + tibcoHomeName.
     */
    private String _getDefaultConfigPath() {
        String installLocation = TIBCOInstaller.programDataEnvVar;

        if (null == installLocation || installLocation.startsWith("null")
                || installLocation.trim().length() == 0) {
            installLocation = TIBCOInstaller.appDataEnvVar;
            if (null == installLocation
                    || installLocation.startsWith("null")
                    || installLocation.trim().length() == 0) {
                installLocation = TIBCOInstaller.userHome;
            }
        }

        installLocation = installLocation + TIBCOInstaller.fsp
                + TIBCOInstaller.tibcoHomeName;

        return installLocation;
    }

}
