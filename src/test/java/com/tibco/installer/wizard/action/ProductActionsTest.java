/*
 * Runs the wizard actions that a product's feature XML names and checks what they leave behind on
 * disk, in the installer variables and in the registry. Two tests start a silent install in a
 * child process through TestPackage.run with the wizard launcher. The Windows test runs in this
 * JVM instead: it points the static fields of TIBCOInstaller at a host Wizard's services, makes
 * os.name read as Windows, and runs the product reference points and two install sequence actions
 * itself. The static fields and os.name are global to the JVM, so each test instance captures them
 * when it is built and restore() puts them back after each test. The helpers at the end build the
 * feature XML as strings and write the assembly zips that the package installs.
 */
package com.tibco.installer.wizard.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.installshield.product.service.desktop.DesktopService;
import com.installshield.wizard.Wizard;
import com.installshield.wizard.platform.win32.Win32RegistryService;
import com.installshield.wizard.service.WizardServices;
import com.installshield.wizard.service.security.SecurityService;
import com.tibco.installer.util.TIBCODynamicSuiteProductObject;
import com.tibco.installer.util.TIBCOInstaller;
import com.tibco.installer.util.TIBCOLegacySOB;
import com.tibco.installer.util.TIBCOLegacySOBKey;
import com.tibco.installer.util.TIBCOLegacySOBReference;
import com.tibco.installer.util.TIBCOParseUtility;
import com.tibco.installer.util.TIBCOProductObject;
import com.tibco.installer.util.TIBCOSilentInstallation;
import com.tibco.installer.util.TIBCOUniversalInstallerAction;
import com.tibco.installer.xmlparser.XMLElement;
import com.tibco.installer.xmlparser.XMLFile;
import com.tibco.installer.xmlparser.XMLParser;

import java.io.File;
import java.io.FileOutputStream;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.NavigableSet;
import java.util.TreeSet;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Steps that a product's own XML names: its panels and checks, its Windows integration and its
 * Linux menu entries.
 */
public class ProductActionsTest {

    /**
     * Prefix joined to the short class names in action(), so each wizardAction's class attribute
     * names a class in this package.
     */
    private static final String A = "com.tibco.installer.wizard.action.";
    /**
     * Main class passed to TestPackage.run for the child processes that start the wizard directly
     * with an extra environment or extra JVM arguments.
     */
    private static final String LAUNCHER = "com.installshield.wizard.Launcher";

    /**
     * A fresh folder for each test, removed after it; every package, user home and install root of
     * these tests lives under it.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * JUnit builds a new instance for each test method, so these fields hold the global state as
     * it stood just before that test, and restore() writes each one back.
     */
    private final String osName = System.getProperty("os.name");
    private final boolean unix = TIBCOInstaller.isUnixPlatform;
    private final int mode = TIBCOInstaller.installerMode;
    private final Wizard wizard = TIBCOInstaller.installerWizard;
    private final WizardServices services = TIBCOInstaller.installerWizardServices;
    private final Win32RegistryService registry = TIBCOInstaller.installerWin32RegistryService;
    private final DesktopService desktop = TIBCOInstaller.installerDesktopService;
    private final TIBCOSilentInstallation silent = TIBCOInstaller.silentInstallation;
    private final NavigableSet<TIBCOProductObject> products = TIBCOInstaller.productObjects;
    private final NavigableSet<TIBCODynamicSuiteProductObject> assemblies = TIBCOInstaller.assemblyObjects;
    private final String launchDirectory = TIBCOInstaller.launchDirectory;
    private final String installerLaunchDirectory = TIBCOInstaller.installerLaunchDirectory;
    /** A menu item that the stand-in desktop service made outside the temp folder, if any. */
    private File item;

    /**
     * Runs after each test, whether it passed or failed, so the next test in this JVM starts from
     * the saved globals and not from the Windows setup.
     */
    @After
    public void restore() {
        // Only the Windows test sets item; the other tests leave it null and nothing is deleted.
        if (item != null) {
            item.delete();
            // Removes the shortcut folder as well; File.delete fails on a folder that is not
            // empty, so a folder that still holds other entries stays.
            item.getParentFile().delete();
        }
        // os.name is process-wide; if it were left as "Windows 10", later code in this JVM would
        // take the Windows branches.
        System.setProperty("os.name", osName);
        TIBCOInstaller.isUnixPlatform = unix;
        TIBCOInstaller.installerMode = mode;
        TIBCOInstaller.installerWizard = wizard;
        TIBCOInstaller.installerWizardServices = services;
        TIBCOInstaller.installerWin32RegistryService = registry;
        TIBCOInstaller.installerDesktopService = desktop;
        TIBCOInstaller.silentInstallation = silent;
        TIBCOInstaller.productObjects = products;
        TIBCOInstaller.assemblyObjects = assemblies;
        TIBCOInstaller.launchDirectory = launchDirectory;
        TIBCOInstaller.installerLaunchDirectory = installerLaunchDirectory;
    }

    /** A package of product demo, whose feature config holds the given features; it installs demo/vars.txt. */
    private TestPackage demoPackage(String features, String vars) throws Exception {
        // TemporaryFolder.newFolder throws if the folder already exists, so each test may call
        // demoPackage only once.
        TestPackage pkg = new TestPackage(tmp.newFolder("pkg"), tmp.newFolder("user"))
                .product("demo", "1.0.0", "vars.txt", vars);
        // Overwrites the demo.xml that product() wrote, so the product's feature config is exactly
        // the given features.
        pkg.write("demo.xml", "<TIBCOInstallerFeatures>\n  <productDef id=\"demo\" name=\"Product demo\" version=\"1.0.0\"/>\n"
                + features + "</TIBCOInstallerFeatures>\n");
        pkg.response.put("acceptLicense", "true");
        // The install root is tmp/home; the tests read installed files and the TIBCO_HOME-based
        // paths from there.
        pkg.response.put("installationRoot", new File(tmp.getRoot(), "home").getPath());
        pkg.response.put("environmentName", "DEMOENV");
        return pkg;
    }

    /**
     * One silent install whose product XML carries the product panels and checks: their
     * variables, written into an installed file by an update step, the features they turn off,
     * the set-UID bits they give as root, and the dependency failure that ends the install.
     */
    @Test(timeout = 120000)
    public void productPanelsAndChecksDoTheirWorkFromTheResponseKeys() throws Exception {
        // dir() returns the bin folder, so its parent is the product root: rv/bin with eight empty
        // daemon files gives rv.
        File rv = dir("rv/bin", "rvd", "rvd64", "rvrd", "rvrd64", "rvsd", "rvsd64", "rvsrd", "rvsrd64").getParentFile();
        File ems = dir("ems/bin", "tibemsd", "tibemsmcd").getParentFile();
        // A folder holding only a .eclipseproduct marker file, passed as the customer-provided
        // location.
        File eclipse = dir("eclipse", ".eclipseproduct");
        // The ECM.ear file itself, not its folder, since the response key ecmFilePath names a
        // file.
        File ecm = new File(dir("ecm", "ECM.ear"), "ECM.ear");
        File war = tmp.newFolder("war");
        // An empty folder, passed to the action as myVariable.
        File cim = dir("cim/7.2");
        File vpd = tmp.newFolder("vpd");
        // The registry file name ends with the short host name: the part before the first dot, so
        // a host "build.example.com" gives "vpd.properties.tibco.build". It holds one line each
        // for rv, ems and hawk; the hawk location is not created.
        Files.write(new File(vpd, "vpd.properties.tibco." + InetAddress.getLocalHost().getHostName().split("\\.")[0]).toPath(),
                (vpd("rv", "8.4.1.0", rv) + "\n" + vpd("ems", "8.6.0.0", ems) + "\n" + vpd("hawk", "6.2.0.0", new File("/opt/hawk")) + "\n")
                        .getBytes());
        // Each pair is a variable the install must set and the value it must have;
        // TIBCO_BASE_VERSION is expected to stay as the literal %TIBCO_BASE_VERSION%.
        String[][] vars = {
            {"TIBCO_JAVA_HOME", System.getProperty("java.home")},
            {"TIBCO_HOME_CONFIG_DIR", tmp.getRoot() + "/cfg/tibco"},
            {"TIBCO_CUSTOMER_ECLIPSE_DIR", eclipse.getPath()},
            {"TIBCO_CUSTOMIZE_INSTALLATION", "false"},
            {"TIBCO_CIM_7X_HOME", cim.getPath()},
            {"TIBCO_RV_HOME", rv.getPath()},
            {"TIBCO_RV_VERSION", "8.4.1.0"},
            {"TIBCO_EMS_HOME", ems.getPath()},
            {"tibco.ems.version", "8.6.0.0"},
            {"TIBCO_HAWK_HOME", "/opt/hawk"},
            {"TIBCO_BASE_VERSION", "%TIBCO_BASE_VERSION%"},
            {"RV_PROTOCOL_SELECTION", "TRDP"},
            {"RV_PROTOCOL_COPY_64BIT_DAEMONS", "true"},
            {"HTTP_SERVER_TYPE", "Jetty"},
            {"HTTP_CONTEXT_PATH", "hawkctx"},
            {"HTTP_WAR_EXTRACTION_PATH", war.getPath()},
            {"TIBCO_DRIVER_TYPE", "OracleThick"},
            {"TIBCO_DRIVER_PATH", "/opt/drivers"},
            {"TIBCO_OCI_PATH", "/opt/oci"},
            {"tibco.uddi.create.server", "false"},
            {"tibco.mui.ecm.filename", "ECM.ear"},
        };
        // The template becomes demo/vars.txt; the update action replaces each ${NAME}. For example
        // "RV_PROTOCOL_SELECTION=${RV_PROTOCOL_SELECTION}" must become
        // "RV_PROTOCOL_SELECTION=TRDP".
        String template = "";
        String expected = "";
        for (String[] v : vars) {
            template += v[0] + "=${" + v[0] + "}\n";
            expected += v[0] + "=" + v[1] + "\n";
        }
        // The persona Dev selects Core, Tomcat and Eclipse Platform but not Extra; feature uids
        // are the feature name, an underscore and the parentID, as in Core_demo. Every action sits
        // in Core, in the order of its reference points.
        TestPackage pkg = demoPackage("  <customSettings enableTibcoHomeConfigDirectory=\"true\" promptForEclipse=\"true\"/>\n"
                + "  <jvm version=\"1.8.0\"/>\n"
                + "  <personaOptions><persona name=\"Dev\"><feature uid=\"Core_demo\" selected=\"true\"/>"
                + "<feature uid=\"Tomcat_demo\" selected=\"true\"/><feature uid=\"Eclipse Platform_demo\" selected=\"true\"/></persona></personaOptions>\n"
                + feature("Core", "demo",
                        action("java-home-ref", "TIBCOGetCimVersionWizardAction", "myVariable=\"" + cim + "\"")
                        + action("pre-install-ref", "TIBCOCheckFor5XProduct", "productAcronym=\"rv\" minimumVersion=\"8.0.0.0\"")
                        + action("pre-install-ref", "TIBCOCheckForInstallLoc", "productAcronym=\"ems\" vpdUID=\"ems\" minimumVersion=\"8.0.0.0\""
                                + " productAssemblyUID=\"product_tibco_ems\" productAssemblyMinVersion=\"8.0.0\"")
                        + action("pre-install-ref", "TIBCO5xProductDependencyCheck", "productAcronym=\"hawk\" minimumVersion=\"6.0.0.0\" productDesc=\"Hawk\"")
                        + action("pre-install-ref", "TIBCOCheckForProductVersion", "productAcronym=\"base\" minimumVersion=\"1.0.0\"")
                        + action("pre-install-ref", "TIBCORVProtocolSelectionPanelWizardAction", "")
                        + action("pre-install-ref", "TIBCOHawkWebServerSelectionPanelWizardAction", "")
                        + action("pre-install-ref", "TIBCOTRADatabaseConfigPanelWizardAction", "")
                        + action("pre-install-ref", "TIBCOUDDICreateDefaultServerPanel", "")
                        + action("pre-install-ref", "TIBCOMUIECMFilePanelWizardAction", "")
                        + action("pre-install-ref", "TIBCOProductAlreadyInstalledWizardAction", "")
                        + action("post-assembly-ref", "TIBCORVSetUIDWizardAction", "")
                        + action("post-assembly-ref", "TIBCORVUnixSummaryWizardAction", "")
                        + action("post-assembly-ref", "TIBCOEMSSetUIDWizardAction", "")
                        + action("post-assembly-ref", "TIBCOUpdateFileWizardAction", "directory=\"${TIBCO_HOME}/demo\" filename=\"vars.txt\""
                                + " backupExistingFile=\"false\" normalizePaths=\"false\"")
                        + action("post-assembly-ref", "TIBCOSetVariableWizardAction", "variableToSet=\"RV_FILELOCKED_FILENAME\" variableValue=\"${TIBCO_RV_HOME}/bin/rvd\"")
                        + action("post-assembly-ref", "TIBCORVDependencyFailureWizardAction", ""))
                + feature("Tomcat", "demotomcat", "") + feature("Eclipse Platform", "demoeclipse", "") + feature("Extra", "demoextra", ""),
                template);
        // Each other feature gets an assembly of one file, so any of them that were installed
        // would show up as a folder in home.
        assembly(pkg, "demotomcat", "a.txt", "a");
        assembly(pkg, "demoeclipse", "a.txt", "a");
        assembly(pkg, "demoextra", "a.txt", "a");
        // Flat list of response key and value pairs, read two at a time below; they answer the
        // panels that the Core actions would show.
        String[] keys = {"usePersona", "true", "selectedPersona", "Dev", "java.home.directory", System.getProperty("java.home"),
            "configDirectoryRoot", tmp.getRoot() + "/cfg", "useCustomerProvidedEclipse", "true", "eclipseLocation", eclipse.getPath(),
            "protocolDaemon", "trdp", "daemons64bitOnly", "true", "setUID", "true", "webserver_selection", "Jetty",
            "context_name", "hawkctx", "war_extraction_directory", war.getPath(), "useVendorDriver", "true",
            "databaseType", "OracleThick", "databaseDriver", "/opt/drivers", "ociDirectory", "/opt/oci",
            "createDefaultServer", "false", "ecmFilePath", ecm.getPath()};
        for (int i = 0; i < keys.length; i += 2) {
            pkg.response.put(keys[i], keys[i + 1]);
        }
        // Written after all the puts, so the response file holds every key.
        pkg.writeResponse();

        // Exit status 1: the dependency failure action, the last post-assembly step, ends the
        // install as failed after the steps before it have run.
        assertEquals(1, pkg.run(pkg.dir, Map.of("ISMP_5X_VPD_LOCATION", vpd.getPath()), List.of(), LAUNCHER, "-silent"));

        File home = new File(tmp.getRoot(), "home");
        // The whole vars.txt must match, so any variable left unset or set to another value fails
        // here.
        assertEquals(expected, new String(Files.readAllBytes(new File(home, "demo/vars.txt").toPath())));
        // Only demo is present among the folders that start with "demo": none of the Tomcat,
        // Eclipse Platform or Extra assemblies was installed, though the persona selects the first
        // two.
        assertEquals("[demo]", Arrays.toString(home.list((d, n) -> n.startsWith("demo"))));
        for (File daemon : new File[] {new File(rv, "bin/rvd"), new File(rv, "bin/rvsrd64"), new File(ems, "bin/tibemsd"), new File(ems, "bin/tibemsmcd")}) {
            // 04000 is the set-user-ID bit of the POSIX mode that the unix:mode attribute returns;
            // the message names the daemon that lacks it.
            assertTrue(daemon.getPath(), ((Integer) Files.getAttribute(daemon.toPath(), "unix:mode") & 04000) != 0);
        }
        // Messages written only by the already-installed check, the RV Unix summary, and the
        // dependency failure step for the locked rvd file.
        String log = pkg.log();
        assertTrue(log.contains("This product is already installed"));
        assertTrue(log.contains("Add " + rv + "/lib to the shared library path"));
        assertTrue(log.contains("The file " + rv + "/bin/rvd is in use by another process"));
    }

    /**
     * The Windows steps of a product's XML run, as the product reference step runs them, on the
     * registry and desktop services that the host hands over on Windows; the Add/Remove entry
     * and the ACL fix run from the install sequences.
     */
    @Test(timeout = 60000)
    public void windowsStepsWorkOnTheRegistryServiceTheHostHandsOver() throws Exception {
        // The shortcut folder name carries the temp folder's name, so it differs from run to run
        // even though the menu item is written under the user's or the system applications folder.
        File home = new File(tmp.getRoot(), "home");
        String folder = "Demo " + tmp.getRoot().getName();
        // The stand-in desktop service keeps menu items in /usr/share/applications for root.
        item = new File(new SecurityService().isCurrentUserAdmin() ? "/usr/share/applications"
                : System.getProperty("user.home") + "/.local/share/applications", folder + "/Demo.desktop");
        String key = "SOFTWARE\\Vendor\\Demo";
        // Post-assembly steps create the key, set three typed values, read two of them back into
        // variables, make a shortcut and answer two panels; pre-uninstall steps delete one value,
        // a key and the shortcut.
        TestPackage pkg = demoPackage(feature("Core", "demo",
                action("post-assembly-ref", "TIBCOWindowsRegCreateKeyWizardAction", "hive=\"HKEY_LOCAL_MACHINE\" parent=\"SOFTWARE\\Vendor\" key=\"Demo\"")
                + action("post-assembly-ref", "TIBCOWindowsRegSetKeyValueWizardAction", "hive=\"HKEY_LOCAL_MACHINE\" key=\"" + key + "\" valueName=\"Home\" value=\"${TIBCO_HOME}\" type=\"REG_SZ\"")
                + action("post-assembly-ref", "TIBCOWindowsRegSetKeyValueWizardAction", "hive=\"HKEY_LOCAL_MACHINE\" key=\"" + key + "\" valueName=\"Port\" value=\"7500\" type=\"REG_DWORD\"")
                + action("post-assembly-ref", "TIBCOWindowsRegSetKeyValueWizardAction", "hive=\"HKEY_LOCAL_MACHINE\" key=\"" + key + "\" valueName=\"Hosts\" value=\"a,b\" type=\"REG_MULTI_SZ\"")
                + action("post-assembly-ref", "TIBCOWindowsRegGetKeyValueWizardAction", "hive=\"HKEY_LOCAL_MACHINE\" key=\"" + key + "\" valueName=\"Port\" variableToSet=\"DEMO_PORT\"")
                + action("post-assembly-ref", "TIBCOWindowsRegGetKeyValueWizardAction", "hive=\"HKEY_LOCAL_MACHINE\" key=\"" + key + "\" valueName=\"Hosts\" variableToSet=\"DEMO_HOSTS\"")
                + action("post-assembly-ref", "TIBCOCreateWindowsShortcutWizardAction", "shortcutFolder=\"" + folder + "\" shortcutName=\"Demo\" shortcutTarget=\"${TIBCO_HOME}/demo.exe\"")
                + action("post-assembly-ref", "TIBCOEMSServiceSettingsPanelWizardAction", "")
                + action("post-assembly-ref", "TIBCOUDDICreateDefaultServerPanel", "")
                + action("pre-uninstall-ref", "TIBCOWindowsRegDeleteKeyValueWizardAction", "hive=\"HKEY_LOCAL_MACHINE\" key=\"" + key + "\" value=\"Port\"")
                + action("pre-uninstall-ref", "TIBCOWindowsRegDeleteKeyWizardAction", "hive=\"HKEY_LOCAL_MACHINE\" parent=\"SOFTWARE\\Vendor\" key=\"Old\"")
                + action("pre-uninstall-ref", "TIBCORemoveWindowsShortcutWizardAction", "shortcutFolder=\"" + folder + "\" shortcutName=\"Demo\"")), "");
        // autoRB true with manualRB false is expected to give EMS_SERVICE_STARTUP_TYPE
        // "automatic"; configFile gives EMS_CONFIG_FILE.
        pkg.response.put("manualRB", "false");
        pkg.response.put("autoRB", "true");
        pkg.response.put("configFile", "C:\\tibco\\ems.conf");
        pkg.writeResponse();
        // The ACL file the aclFix action is expected to copy to tools/tibaclfix under home.
        write(new File(pkg.dir, "resources/tibaclfix.yml"), "acl");

        // A wizard built in this JVM, with no bean tree or variables, just to get the host's
        // services.
        Wizard host = new Wizard(null, null);
        TIBCOInstaller.installerWizard = host;
        TIBCOInstaller.installerWizardServices = host.getServices();
        // What the init beans do on Windows only.
        TIBCOInstaller.installerWin32RegistryService = (Win32RegistryService) host.getServices().getService("win32RegistryService");
        TIBCOInstaller.installerDesktopService = (DesktopService) host.getServices().getService("desktopService");
        // The panel actions take their answers from the response file in silent mode rather than
        // showing a dialog.
        TIBCOInstaller.installerMode = TIBCOInstaller.SILENT_MODE;
        // Both launch folders point at the package, where the response file and
        // resources/tibaclfix.yml are looked up.
        TIBCOInstaller.launchDirectory = TIBCOInstaller.installerLaunchDirectory = pkg.dir.getPath();
        TIBCOInstaller.setTibcoHome(home.getPath());
        TIBCOInstaller.silentInstallation = new TIBCOSilentInstallation();
        Win32RegistryService reg = TIBCOInstaller.installerWin32RegistryService;
        String uninstall = "SOFTWARE\\Microsoft\\Windows\\CurrentVersion\\Uninstall";
        // An older Add/Remove entry that must be gone after addRemoveEntry runs; the same hive
        // number is used for every read below.
        reg.createKey(4, uninstall, "tibco_universal_installer-3.1");
        // A key for the pre-uninstall delete action to remove, leaving Demo as the only subkey of
        // SOFTWARE\Vendor.
        reg.createKey(4, "SOFTWARE\\Vendor", "Old");
        // Parses demo.xml into one product object; the product reference runs only the actions of
        // the products in productObjects.
        XMLElement xe = TIBCOParseUtility.parseFileForXMLElement(new File(pkg.dir, "demo.xml").getPath(), "TIBCOInstallerFeatures").get(0);
        TIBCOInstaller.productObjects = new TreeSet<>(List.of(TIBCOInstaller.createProductFromXMLElement(xe, "demo.xml", false)));
        TIBCOInstaller.assemblyObjects = new TreeSet<>();
        // The process class takes the platform from os.name once; it must see this machine's.
        Class.forName("java.lang.ProcessImpl");
        // Set only after ProcessImpl is loaded; from here on the installer code sees Windows.
        System.setProperty("os.name", "Windows 10");
        TIBCOInstaller.isUnixPlatform = false;

        // Runs the product's post-assembly actions the way the product reference step runs them
        // during an install.
        productActions("post-assembly-ref");
        // Only the wizard actions with the ids addRemoveEntry and aclFix are taken from the
        // install sequence resource; the rest of the sequence does not run.
        for (XMLElement wa : XMLParser.parseXMLFileForElement(new XMLFile(
                TIBCOInstaller.class.getResourceAsStream("/com/tibco/installer/resource/xml/installSequences.xml"), false), "wizardAction")) {
            if (Arrays.asList("addRemoveEntry", "aclFix").contains(XMLParser.getAttributeValue(wa, "id"))) {
                TIBCOUniversalInstallerAction.executeWizardAction(wa);
            }
        }

        // ${TIBCO_HOME} in the REG_SZ value was expanded to the install root.
        assertEquals(home.getPath(), reg.getStringValue(4, key, "Home", false));
        // The REG_DWORD 7500 and the REG_MULTI_SZ "a,b" read back as the same strings they were
        // written from.
        assertEquals("7500", TIBCOInstaller.getVariable("DEMO_PORT"));
        assertEquals("a,b", TIBCOInstaller.getVariable("DEMO_HOSTS"));
        // The shortcut target, with ${TIBCO_HOME} expanded, ends up on the Exec line of the menu
        // item.
        assertTrue(new String(Files.readAllBytes(item.toPath())).contains("Exec=" + home + "/demo.exe"));
        assertEquals("automatic", TIBCOInstaller.getVariable("EMS_SERVICE_STARTUP_TYPE"));
        assertEquals("C:\\tibco\\ems.conf", TIBCOInstaller.getVariable("EMS_CONFIG_FILE"));
        // the response has no createDefaultServer: the dialog's default, create it
        assertEquals("true", TIBCOInstaller.getVariable("tibco.uddi.create.server"));
        // Only the new entry is listed: the older tibco_universal_installer-3.1 subkey created
        // above is gone.
        assertEquals("[tibco_universal_installer_320]", Arrays.toString(reg.getSubkeyNames(4, uninstall)));
        assertEquals(home + "\\tools\\universal_installer\\TIBCOUniversalInstaller.exe",
                reg.getStringValue(4, uninstall + "\\tibco_universal_installer_320", "UninstallString", false));
        assertTrue(new File(home, "tools/tibaclfix/tibaclfix.yml").isFile());

        // The uninstall steps run against the same registry and desktop services, after the
        // install-time asserts.
        productActions("pre-uninstall-ref");

        assertFalse(reg.valueExists(4, key, "Port"));
        // Only the named value Port is deleted; Hosts stays under the key.
        assertTrue(reg.valueExists(4, key, "Hosts"));
        // Old is deleted and Demo, made by the install steps, remains.
        assertEquals("[Demo]", Arrays.toString(reg.getSubkeyNames(4, "SOFTWARE\\Vendor")));
        assertFalse(item.exists());
    }

    /**
     * A silent install by a user other than root puts the product's menu entries into the XDG
     * menus under the user's home, and adds their submenu to the user's applications menu.
     */
    @Test(timeout = 60000)
    public void linuxMenuEntriesGoIntoTheUsersMenus() throws Exception {
        File home = new File(tmp.getRoot(), "home");
        // One post-assembly action makes the Linux menu entries from files under the resource
        // folder "linux"; writeResponse returns the package, so it can be chained.
        TestPackage pkg = demoPackage(feature("Core", "demo", action("post-assembly-ref", "TIBCOCreateLinuxShortcuts",
                "resourceLocation=\"linux\" directoryFiles=\"products.directory\" desktopFiles=\"demo.desktop\"")), "").writeResponse();
        // A folder put ahead of the class path below, so the action finds
        // com/tibco/installer/resource/linux/demo.desktop as a class path resource.
        File resources = tmp.newFolder("resources");
        write(new File(resources, "com/tibco/installer/resource/linux/demo.desktop"),
                "[Desktop Entry]\nType=Application\nName=Demo\nExec=%TIBCO_HOME%/demo/bin/demo\nCategories=Products;\n");
        // The XDG data folders under the child's user home, made beforehand; the entries must go
        // here rather than under a system folder.
        File local = new File(pkg.userHome, ".local/share");
        new File(local, "applications").mkdirs();
        new File(local, "desktop-directories").mkdirs();
        // An existing applications menu with only DefaultAppDirs; the install must merge the new
        // submenu into it.
        File menu = new File(pkg.userHome, ".config/menus/applications.menu");
        write(menu, "<!DOCTYPE Menu PUBLIC \"-//freedesktop//DTD Menu 1.0//EN\"\n"
                + " \"http://www.freedesktop.org/standards/menu-spec/1.0/menu.dtd\">\n"
                + "<Menu><Name>Applications</Name><DefaultAppDirs/></Menu>\n");

        // Runs as demouser, so the install takes the non-root path; the test class path follows
        // the resources folder so the launcher still loads.
        assertEquals(0, pkg.run(pkg.dir, Map.of(), List.of("-Duser.name=demouser",
                "-cp", resources + File.pathSeparator + System.getProperty("java.class.path")), LAUNCHER, "-silent"));

        // %TIBCO_HOME% in the Exec line was replaced by the install root.
        assertTrue(read(new File(local, "applications/demo.desktop")).contains("Exec=" + home + "/demo/bin/demo\n"));
        // products.directory is not written by this test, so it comes from the installer's own
        // linux resources.
        assertTrue(read(new File(local, "desktop-directories/products.directory")).contains("Name=Products"));
        // Whitespace is stripped, so the check holds however the merged XML is indented.
        String merged = read(menu).replaceAll("\\s", "");
        assertTrue(merged, merged.contains("<Menu><Name>Applications</Name><DefaultAppDirs/><Menu><Name>Products</Name>"
                + "<Directory>products.directory</Directory><Include><Category>Products</Category></Include></Menu></Menu>"));
    }

    /**
     * Runs every wizard action whose sequence is refPoint, for the products in
     * TIBCOInstaller.productObjects.
     */
    private void productActions(String refPoint) {
        TIBCOProductAssemblyReference reference = new TIBCOProductAssemblyReference();
        reference.setProperty("referencePoint", refPoint);
        reference.run();
    }

    /**
     * Feature XML under product demo with one assembly, product_tibco_<assembly> version 1.0.0,
     * and the given actions inside it.
     */
    private static String feature(String name, String assembly, String actions) {
        return "  <installerFeature name=\"" + name + "\" parentID=\"demo\" version=\"1.0.0\" visible=\"true\">\n"
                + "    <assemblyList><assembly uid=\"product_tibco_" + assembly + "\" version=\"1.0.0\"/></assemblyList>\n"
                + actions + "  </installerFeature>\n";
    }

    /**
     * One wizardAction element with a single property element; properties must be attributes
     * already quoted and escaped for XML.
     */
    private static String action(String refPoint, String cls, String properties) {
        return "    <wizardAction sequence=\"" + refPoint + "\" class=\"" + A + cls + "\"><property " + properties + "/></wizardAction>\n";
    }

    /** A line of the legacy registry, as the installer writes it. */
    private static String vpd(String uid, String version, File location) {
        // A legacy entry with no references and no keys, at the given folder; its text is one line
        // of the registry file.
        return new TIBCOLegacySOB(uid, version, uid, location.getPath(), uid, uid, new TIBCOLegacySOBReference[0],
                new TIBCOLegacySOBKey[0], " ").toString();
    }

    /** A temp folder holding the named files. */
    private File dir(String path, String... files) throws Exception {
        // Built under the temp root rather than with newFolder, so nested paths work and an
        // existing folder is no error; each named file holds "x".
        File dir = new File(tmp.getRoot(), path);
        dir.mkdirs();
        for (String f : files) {
            write(new File(dir, f), "x");
        }
        return dir;
    }

    /** An assembly zip holding one file, installed to ${tibco.home}/<id>. */
    private static void assembly(TestPackage pkg, String id, String file, String content) throws Exception {
        // The zip holds the payload under source/ and a registry_file.xml that lists the file and
        // installs it to ${tibco.home}/<id>.
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(
                new File(pkg.dir, "assemblies/product_tibco_" + id + "_1.0.0.zip")))) {
            zip.putNextEntry(new ZipEntry("source/" + file));
            zip.write(content.getBytes(StandardCharsets.UTF_8));
            zip.putNextEntry(new ZipEntry("registry_file.xml"));
            zip.write(("<installcomponents><installcomponent prefix=\"product\" uid=\"tibco_" + id + "\" version=\"1.0.0\"/>"
                    + "<assemblyProperties installLocation=\"${tibco.home}/" + id + "\"/><file loc=\"" + file + "\"/></installcomponents>")
                    .getBytes(StandardCharsets.UTF_8));
        }
    }

    /**
     * Parents are created first, so paths several folders deep can be written in one call.
     */
    private static void write(File f, String content) throws Exception {
        f.getParentFile().mkdirs();
        Files.write(f.toPath(), content.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Decodes as UTF-8, the charset write() uses.
     */
    private static String read(File f) throws Exception {
        return new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
    }
}
