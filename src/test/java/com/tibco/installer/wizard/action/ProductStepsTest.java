/*
 * Installs small packages whose product XML and assembly registry files name wizard actions,
 * postInstallActions and conditions, then checks the files, variables and logs these leave under
 * the install root. Each test builds its package through pkg(), which puts every package of a test
 * under one user home and one install root, so a later package can see what an earlier one
 * installed. The genericSteps test feeds the variables the steps set into an Ant postInstallAction
 * that writes them to post.txt, then runs a host wizard with a file update bean in a child
 * process. The conditions test gates one mkdir per condition and compares the folders made with
 * the conditions expected to hold, then decides the Windows registry conditions in this JVM. The
 * last tests check the reports, the install history and archive, and the legacy registry and
 * machine model files across install and uninstall.
 */
package com.tibco.installer.wizard.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.installshield.wizard.Wizard;
import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.platform.win32.Win32RegistryService;
import com.tibco.installer.util.TIBCOCondition;
import com.tibco.installer.util.TIBCOInstaller;
import com.tibco.installer.xmlparser.XMLFile;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.TreeSet;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

import javax.tools.ToolProvider;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Steps that a product's own XML names (feature config wizardAction, postInstallAction, an
 * assembly's registry_file.xml wizardAction) and their conditions, run by an install or
 * uninstall; the reports and diagnostics; the legacy registry and the machine model.
 */
public class ProductStepsTest {

    /**
     * Prefixes that qualify the short class names used for actions and conditions.
     */
    private static final String A = "com.tibco.installer.wizard.action.";
    private static final String C = "com.tibco.installer.wizard.condition.";
    /**
     * The installer log's name carries the user the tests run as, so it is built from user.name.
     */
    private static final String LOG = "tibco_universal_installer." + System.getProperty("user.name") + "_install.log";

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * The install root shared by every package of a test, set as installationRoot in each
     * response.
     */
    private File home() {
        return new File(tmp.getRoot(), "home");
    }

    private TestPackage pkg(String name) throws Exception {
        // Not newFolder: two packages in one test share this user home, so the second install sees
        // the first one's history and registry.
        File user = new File(tmp.getRoot(), "user");
        TestPackage pkg = new TestPackage(tmp.newFolder(name), user);
        pkg.response.put("acceptLicense", "true");
        pkg.response.put("installationRoot", home().getPath());
        pkg.response.put("environmentName", "DEMOENV");
        return pkg;
    }

    /**
     * Writes assemblies/product_tibco_<uid>_1.0.0.zip, installed to ${tibco.home}/<uid>: the
     * entries (name, String or byte[] content; "source/x" is the payload file x) and a
     * registry_file.xml holding the given wizard actions.
     */
    private static void assembly(TestPackage pkg, String uid, String wizardActions, Object... entries) throws Exception {
        // The registry file starts with the component and its install location; the given wizard
        // actions follow, and a file element is added below for each payload entry.
        StringBuilder registry = new StringBuilder("<installcomponents>\n  <installcomponent prefix=\"product\" uid=\"tibco_"
                + uid + "\" version=\"1.0.0\"/>\n  <assemblyProperties installLocation=\"${tibco.home}/" + uid + "\"/>\n"
                + wizardActions);
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(
                new File(pkg.dir, "assemblies/product_tibco_" + uid + "_1.0.0.zip")))) {
            // entries alternate name and content; content is a byte[] (as for ext.jar) or a String
            // written as UTF-8.
            for (int i = 0; i < entries.length; i += 2) {
                String name = (String) entries[i];
                zip.putNextEntry(new ZipEntry(name));
                zip.write(entries[i + 1] instanceof byte[] ? (byte[]) entries[i + 1]
                        : ((String) entries[i + 1]).getBytes(StandardCharsets.UTF_8));
                // Only payload entries are listed as files, with the 7-character "source/" prefix
                // removed: "source/bin/hello.sh" becomes "bin/hello.sh".
                if (name.startsWith("source/")) {
                    registry.append("  <file loc=\"").append(name.substring(7)).append("\"/>\n");
                }
            }
            // Written last, once every payload file has been added to the registry text.
            zip.putNextEntry(new ZipEntry("registry_file.xml"));
            zip.write((registry + "</installcomponents>\n").getBytes(StandardCharsets.UTF_8));
        }
    }

    /** A product wizard action of the given class at the reference point, with one property element. */
    private static String action(String refPoint, String cls, String props, String conditions) {
        // conditions is inserted inside the wizardAction after its property, so the step runs only
        // when they hold.
        return "<wizardAction sequence=\"" + refPoint + "\" class=\"" + A + cls + "\"><property " + props + "/>"
                + conditions + "</wizardAction>\n";
    }

    private static String read(File f) throws Exception {
        return new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
    }

    /** A jar with class Ext, whose run() writes ${tibco.home}/ext.txt. */
    private byte[] extJar() throws Exception {
        // Compiles Ext.java with the system compiler, which needs a JDK; 0 is the compiler's
        // success status.
        File dir = tmp.newFolder("ext");
        File src = new File(dir, "Ext.java");
        Files.write(src.toPath(), ("public class Ext { public void run() throws Exception { java.nio.file.Files.write("
                + "java.nio.file.Paths.get(System.getProperty(\"tibco.home\"), \"ext.txt\"), \"ext ran\".getBytes()); } }")
                .getBytes(StandardCharsets.UTF_8));
        assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null, "-d", dir.getPath(), src.getPath()));
        // The jar is a zip in memory with Ext.class at its root and no manifest; the caller passes
        // its bytes as an assembly entry.
        ByteArrayOutputStream jar = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(jar)) {
            zip.putNextEntry(new ZipEntry("Ext.class"));
            zip.write(Files.readAllBytes(new File(dir, "Ext.class").toPath()));
        }
        return jar.toByteArray();
    }

    /**
     * The host's wizard with an ASCII file update bean (a host bean, not named by product XML)
     * after its init bean: %VAR% becomes the installer variable, and a property is inserted.
     */
    public static class AsciiFileUpdateHost {
        /**
         * Started as the main class of a child process; the variable logFile is given the value
         * "null" before the wizard is built.
         */
        public static void main(String[] args) {
            Map<String, String> variables = new HashMap<>();
            variables.put("logFile", "null");
            Wizard wizard = new Wizard(null, variables);
            // The init bean runs first, and the update bean after it, on the same wizard; its Java
            // version is set to 1.8.0.
            TIBCOInstallerInit init = new TIBCOInstallerInit();
            init.setReqJavaVersion("1.8.0");
            TIBCOASCIIFileUpdateWizardAction update = new TIBCOASCIIFileUpdateWizardAction();
            // Matches every .tra file under demo/conf of the install root, which $J(tibco.home)
            // resolves to.
            update.setAsciiFile("$J(tibco.home)/demo/conf/*.tra");
            // Inserts the property added with the value yes into each matched file.
            update.setCustomActions(new String[] { "-pname: added -pvalue: yes -paction: insert" });
            for (WizardAction bean : new WizardAction[] { init, update }) {
                bean.setWizard(wizard);
                bean.execute(new WizardBeanEvent(null));
            }
            // Ends the wizard with status 0, which the test asserts as the child's exit code.
            wizard.exit(0);
        }
    }

    @Test
    public void genericStepsOfTheProductAndAssemblyXmlDoTheirWork() throws Exception {
        TestPackage pkg = pkg("pkg");
        // The Core feature: one pre-install step turns on the Extra feature, then each
        // post-assembly step sets a variable or acts on the installed files; the postInstallAction
        // runs post.xml with pp set to ${V_PATH}.
        String feature = "  <installerFeature name=\"Core\" parentID=\"demo\" version=\"1.0.0\" visible=\"true\">\n"
                + "    <assemblyList><assembly uid=\"product_tibco_demo\" version=\"1.0.0\"/></assemblyList>\n"
                + action("pre-install-ref", "TIBCOSetFeatureStateWizardAction", "featureUID=\"Extra_demo\" isEnabled=\"true\" isVisible=\"true\" isSelected=\"true\"", "")
                + action("post-assembly-ref", "TIBCOSetVariableWizardAction", "variableToSet=\"V_SET\" variableValue=\"hello-$L{DEMO_LOCAL}\"", "")
                + action("post-assembly-ref", "TIBCOSetPathVariableWizardAction", "variableToSet=\"V_PATH\" path=\"${tibco.home}/demo\"", "")
                + action("post-assembly-ref", "TIBCOFindFileWizardAction", "variableToSet=\"V_FOUND\" startsWith=\"hel\" path=\"${tibco.home}/demo/bin\"", "")
                + action("post-assembly-ref", "TIBCOLocateArchivedAssemblyFile", "variableToSet=\"V_LOCATED\" filename=\"demo.pr\" assemblyID=\"product_tibco_demo\"", "")
                + action("post-assembly-ref", "TIBCOGetAssemblyInfoWizardAction", "variableToSet=\"V_ASMVER\" infoType=\"2\" assemblyID=\"product_tibco_demo\" assemblyVer=\"1.0.0\"", "")
                + action("post-assembly-ref", "TIBCOUpdateFileWizardAction", "directory=\"${tibco.home}/demo/conf\" filename=\"*.properties\" backupExistingFile=\"true\" normalizePaths=\"false\"", "")
                + action("post-assembly-ref", "TIBCODoStuffWithFilesWizardAction", "fileAction=\"copy\" sourceFile=\"${tibco.home}/demo/bin/hello.sh\" targetFile=\"${tibco.home}/copied.sh\" overwriteExistingFile=\"true\"", "")
                + action("post-assembly-ref", "TIBCOExecuteProcessWizardAction", "command=\"/bin/sh\" arguments=\"-c,seq 30000; seq 30000 &gt;&amp;2; echo proc &gt; proc.txt\" workingDir=\"${tibco.home}\" waitForCompletion=\"true\"", "")
                + action("post-assembly-ref", "TIBCORunExternalClassWizardAction", "jarFile=\"ext.jar\" classname=\"Ext\" assemblyID=\"product_tibco_demo\" assemblyVer=\"1.0.0\"", "")
                + action("post-assembly-ref", "TIBCOShowMessageWizardAction", "msgTitle=\"T\" msgText=\"shown ${V_SET}\" msgType=\"1\"", "")
                + action("post-assembly-ref", "TIBCODisplayNoticePanelWizardAction", "noticeMessageFile=\"notice.html\" title=\"N\" assemblyID=\"product_tibco_demo\" assemblyVer=\"1.0.0\"", "")
                + action("post-assembly-ref", "TIBCOCreateP2AssemblyList", "variableToSet=\"V_P2\"", "")
                + "    <postInstallAction sequence=\"post-assembly-ref\" taskFile=\"${tibco.home}/demo/post.xml\" target=\"post\">\n"
                + "      <postInstallActionProperty name=\"pp\" value=\"${V_PATH}\"/>\n    </postInstallAction>\n"
                + "  </installerFeature>\n";
        // DEMO_GLOBAL uses ${product.version} and is expected as g-1.0.0; DEMO_LOCAL is read by
        // V_SET through $L{...}.
        pkg.write("demo.xml", "<TIBCOInstallerFeatures>\n  <productDef id=\"demo\" name=\"Product demo\" version=\"1.0.0\"/>\n"
                + "  <variable name=\"DEMO_GLOBAL\" value=\"g-${product.version}\"/>\n  <localVariable name=\"DEMO_LOCAL\" value=\"loc\"/>\n"
                + feature
                + "  <installerFeature name=\"Extra\" parentID=\"demo\" version=\"1.0.0\" visible=\"true\">\n"
                + "    <assemblyList><assembly uid=\"product_tibco_extra\" version=\"1.0.0\"/>"
                + "<assembly uid=\"product_tibco_p2\" version=\"1.0.0\" recordOnly=\"true\"/></assemblyList>\n"
                + "  </installerFeature>\n</TIBCOInstallerFeatures>\n");
        // The Ant target echoes pp and each variable as a NAME=value line, so post.txt can be
        // loaded as properties.
        String post = "<project name=\"p\"><target name=\"post\"><echo file=\"${tibco.home}/post.txt\">pp=${pp}\n";
        for (String v : List.of("V_SET", "V_PATH", "V_PATH_ESC", "V_FOUND", "V_LOCATED", "V_ASMVER", "V_ASMLOC", "V_P2", "DEMO_GLOBAL")) {
            post += v + "=${" + v + "}\n";
        }
        // The demo assembly's own registry file adds two steps: one reads the assembly location
        // into V_ASMLOC, one runs the t target of the bundled build.xml with k=v.
        assembly(pkg, "demo",
                action("post-assembly-ref", "TIBCOGetAssemblyInfoWizardAction", "variableToSet=\"V_ASMLOC\" infoType=\"1\"", "")
                + action("post-assembly-ref", "TIBCORunAntTaskWizardAction", "buildFile=\"build.xml\" buildTarget=\"t\" buildProperties=\"k=v\"", ""),
                "source/bin/hello.sh", "echo hello", "source/conf/demo.properties", "g=${DEMO_GLOBAL} v=${V_SET}",
                "source/conf/app.tra", "home=%TIBCO_HOME%", "source/post.xml", post + "</echo></target></project>",
                "build.xml", "<project name=\"b\"><target name=\"t\"><echo file=\"${tibco.home}/antrun.txt\">${k}</echo></target></project>",
                "ext.jar", extJar(), "notice.html", "<html><body>Hello notice</body></html>");
        assembly(pkg, "extra", "", "source/x.txt", "x");
        // p2 is listed with recordOnly in Extra, so its zip is expected to appear in p2-repos.txt
        // rather than be installed as a folder.
        assembly(pkg, "p2", "", "source/y.txt", "y");
        // Extra is off in the response, but the pre-install step turns it on, so extra/x.txt is
        // checked below as installed.
        pkg.response.put("feature_Core_demo", "true");
        pkg.response.put("feature_Extra_demo", "false");

        assertEquals(0, pkg.writeResponse().launch("-silent"));

        File home = home();
        Properties vars = new Properties();
        vars.load(new StringReader(read(new File(home, "post.txt"))));
        // pp is ${V_PATH} expanded, so it shows that variables set by earlier steps reach the
        // postInstallAction properties.
        assertEquals(home + "/demo", vars.getProperty("pp"));
        assertEquals("hello-loc", vars.getProperty("V_SET"));
        assertEquals(home + "/demo", vars.getProperty("V_PATH"));
        assertEquals(home + "/demo", vars.getProperty("V_PATH_ESC"));
        assertEquals("hello.sh", vars.getProperty("V_FOUND"));
        assertEquals("demo.properties", vars.getProperty("V_LOCATED"));
        assertEquals("1.0.0", vars.getProperty("V_ASMVER"));
        assertEquals(home + "/demo", vars.getProperty("V_ASMLOC"));
        // V_P2 holds the file URI of the repository list the p2 step writes under tools/p2scripts.
        assertEquals(new File(home, "tools/p2scripts/p2-repos.txt").toURI().toString(), vars.getProperty("V_P2"));
        assertEquals("g-1.0.0", vars.getProperty("DEMO_GLOBAL"));
        // The update step filled both placeholders: ${DEMO_GLOBAL} as g-1.0.0 and ${V_SET} as
        // hello-loc.
        assertEquals("g=g-1.0.0 v=hello-loc", read(new File(home, "demo/conf/demo.properties")).trim());
        // Two entries start with demo.properties, the updated file and its backup, since
        // backupExistingFile is true.
        assertEquals(2, new File(home, "demo/conf").list((d, n) -> n.startsWith("demo.properties")).length);
        assertEquals("echo hello", read(new File(home, "copied.sh")));
        // after more output on each of its streams than a pipe holds
        assertEquals("proc", read(new File(home, "proc.txt")).trim());
        // The Ant step's output: the echo of ${k}, which buildProperties sets to v.
        assertEquals("v", read(new File(home, "antrun.txt")));
        assertEquals("ext ran", read(new File(home, "ext.txt")));
        assertTrue(new File(home, "extra/x.txt").isFile());
        // The repository list points into the p2 zip's source folder.
        assertTrue(read(new File(home, "tools/p2scripts/p2-repos.txt")).contains("product_tibco_p2_1.0.0.zip!/source"));
        // the installer log, not one of the Ant logs next to it
        String log = read(new File(pkg.newestRun(), LOG));
        assertTrue(log.contains("msgText = shown hello-loc"));
        assertTrue(log.contains("Hello notice"));

        // Runs the ASCII update host in the package folder, after the install has put app.tra
        // under home.
        assertEquals(0, pkg.run(pkg.dir, Map.of(), List.of(), AsciiFileUpdateHost.class.getName()));

        // %TIBCO_HOME% was replaced by the install root and the inserted property follows on a new
        // line.
        assertEquals("home=" + home + "\nadded=yes", read(new File(home, "demo/conf/app.tra")).trim());
    }

    /** Evaluates a condition element in this JVM. */
    private static boolean met(String cls, String props) throws Exception {
        // Wraps one condition class and its properties in a condition element, parses it and asks
        // TIBCOCondition for the result here, without an install.
        String xml = "<condition class=\"" + C + cls + "\"><property " + props + "/></condition>";
        return TIBCOCondition.evaluateCondition(new XMLFile(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)), true).getRootElement());
    }

    @Test
    public void theConditionsDecideProductStepsBothWays() throws Exception {
        // The base product is installed first under the shared home, so the file, assembly,
        // any-product and dependency conditions have something to find.
        TestPackage base = pkg("base").product("base", "1.0.0", "a.txt", "a");
        assertEquals(0, base.writeResponse().launch("-silent"));
        // Expected results of the root-user conditions depend on who runs the test.
        boolean root = System.getProperty("user.name").equals("root");
        // name, condition class, its properties, whether it is met
        String[][] conditions = {
            { "platform-unix", "TIBCOCheckPlatformWizardCondition", "platform=\"unix\"", "true" },
            { "platform-windows", "TIBCOCheckPlatformWizardCondition", "platform=\"windows\"", "false" },
            { "file-yes", "TIBCOFileExistsWizardCondition", "filename=\"${tibco.home}/base/a.txt\"", "true" },
            { "file-no", "TIBCOFileExistsWizardCondition", "filename=\"${tibco.home}/nope\"", "false" },
            { "var-unset", "TIBCOIsVariableSetWizardCondition", "variable=\"${NOT_SET_VAR}\"", "true" },
            { "var-set", "TIBCOIsVariableSetWizardCondition", "variable=\"${TIBCO_HOME}\"", "false" },
            { "string-same", "TIBCOStringComparisonWizardCondition", "stringToEvaluate=\"${TIBCO_INSTALLER_MODE}\" stringToCompareAgainst=\"SILENT\"", "true" },
            { "string-case", "TIBCOStringComparisonWizardCondition", "stringToEvaluate=\"${TIBCO_INSTALLER_MODE}\" stringToCompareAgainst=\"SILENT\" caseSensitive=\"true\"", "false" },
            { "feature-core", "TIBCOFeatureSelectedWizardCondition", "featureID=\"Core_cond\"", "true" },
            { "feature-extra", "TIBCOFeatureSelectedWizardCondition", "featureID=\"Extra_cond\"", "false" },
            { "profile-a", "TIBCOProfileSelectedWizardCondition", "profileID=\"prof_a\"", "true" },
            { "profile-b", "TIBCOProfileSelectedWizardCondition", "profileID=\"prof_b\"", "false" },
            { "mode-silent", "TIBCOCheckInstallerModeWizardCondition", "mode=\"silent\"", "true" },
            { "mode-console", "TIBCOCheckInstallerModeWizardCondition", "mode=\"console\"", "false" },
            { "assembly-base", "TIBCOIsAssemblyInstalledWizardCondition", "assemblyID=\"product_tibco_base\" version=\"1.0.0\" mustBeMet=\"true\"", "true" },
            { "assembly-nope", "TIBCOIsAssemblyInstalledWizardCondition", "assemblyID=\"product_tibco_nope\" version=\"1.0.0\" mustBeMet=\"true\"", "false" },
            { "any-product", "TIBCOIsAnyProductInstalledWizardCondition", "mustBeMet=\"true\"", "true" },
            { "no-product", "TIBCOIsAnyProductInstalledWizardCondition", "mustBeMet=\"false\"", "false" },
            { "dependency-base", "TIBCOCheckDependencyWizardCondition", "uid=\"base\" type=\"product\" version=\"1.0.0\"", "true" },
            { "dependency-nope", "TIBCOCheckDependencyWizardCondition", "uid=\"nope\" type=\"product\" version=\"1.0.0\"", "false" },
            { "root", "TIBCOCheckUnixRootUserWizardCondition", "mustBeMet=\"true\"", "" + root },
            { "not-root", "TIBCOCheckUnixRootUserWizardCondition", "mustBeMet=\"false\"", "" + !root },
            // the Unix branch of the registry conditions: not met either way
            { "regkey", "TIBCOWindowsRegKeyExistsWizardCondition", "hive=\"HKEY_LOCAL_MACHINE\" key=\"SOFTWARE\"", "false" },
            { "regkey-not", "TIBCOWindowsRegKeyExistsWizardCondition", "hive=\"HKEY_LOCAL_MACHINE\" key=\"SOFTWARE\" mustBeMet=\"false\"", "false" },
            { "regvalue", "TIBCOWindowsRegKeyValueExistsWizardCondition", "hive=\"HKEY_LOCAL_MACHINE\" key=\"SOFTWARE\" value=\"x\"", "false" },
            { "regvalue-not", "TIBCOWindowsRegKeyValueExistsWizardCondition", "hive=\"HKEY_LOCAL_MACHINE\" key=\"SOFTWARE\" value=\"x\" mustBeMet=\"false\"", "false" },
        };
        // Each condition gates a mkdir of met/<name>, so the folders made are the names of the
        // conditions that held.
        String steps = "";
        TreeSet<String> expected = new TreeSet<>();
        for (String[] c : conditions) {
            steps += action("post-assembly-ref", "TIBCODoStuffWithFilesWizardAction",
                    "fileAction=\"mkdir\" sourceFile=\"${tibco.home}/met/" + c[0] + "\" overwriteExistingFile=\"true\"",
                    "<condition class=\"" + C + c[1] + "\"><property " + c[2] + "/></condition>");
            if (c[3].equals("true")) {
                expected.add(c[0]);
            }
        }
        // The cond package has two profiles; Core belongs to prof_a and Extra to prof_b.
        TestPackage cond = pkg("cond").product("cond", "1.0.0", "c.txt", "c");
        cond.write("cond.xml", "<TIBCOInstallerFeatures>\n  <productDef id=\"cond\" name=\"Product cond\" version=\"1.0.0\"/>\n"
                + "  <installProfile name=\"Prof A\" uid=\"prof_a\"/>\n  <installProfile name=\"Prof B\" uid=\"prof_b\"/>\n"
                + "  <installerFeature name=\"Core\" parentID=\"cond\" version=\"1.0.0\" visible=\"true\" profileUID=\"prof_a\">\n"
                + "    <assemblyList><assembly uid=\"product_tibco_cond\" version=\"1.0.0\"/></assemblyList>\n" + steps
                + "  </installerFeature>\n"
                + "  <installerFeature name=\"Extra\" parentID=\"cond\" version=\"1.0.0\" visible=\"true\" profileUID=\"prof_b\"/>\n"
                + "</TIBCOInstallerFeatures>\n");
        // Choosing Prof A selects Core only, which the feature and profile conditions check.
        cond.response.put("useInstallProfile", "true");
        cond.response.put("selectedProfiles", "Prof A");

        assertEquals(0, cond.writeResponse().launch("-silent"));

        // The folders must match exactly: each met condition made its folder and no unmet one did.
        assertEquals(expected, new TreeSet<>(Arrays.asList(new File(home(), "met").list())));

        // The registry conditions ask the registry on Windows only: decided here, in this JVM,
        // with the host's registry service handed over as the init bean hands it on Windows.
        Win32RegistryService registry = (Win32RegistryService) new Wizard(null, null).getServices().getService("win32RegistryService");
        // The host's registry service is the one the conditions will read; a key and a value are
        // made for the positive cases.
        registry.createKey(4, "SOFTWARE", "Demo");
        registry.setStringValue(4, "SOFTWARE\\Demo", "Home", false, "x");
        TIBCOInstaller.installerWin32RegistryService = registry;
        // Saved so the finally block puts the real platform back.
        String os = System.getProperty("os.name");
        // The process class takes the platform from os.name once; it must see this machine's.
        Class.forName("java.lang.ProcessImpl");
        // Only after ProcessImpl is loaded; the registry conditions then take their Windows
        // branch.
        System.setProperty("os.name", "Windows 10");
        try {
            assertTrue(met("TIBCOWindowsRegKeyExistsWizardCondition", "hive=\"HKEY_LOCAL_MACHINE\" key=\"SOFTWARE\\Demo\""));
            assertFalse(met("TIBCOWindowsRegKeyExistsWizardCondition", "hive=\"HKEY_LOCAL_MACHINE\" key=\"SOFTWARE\\Nope\""));
            assertTrue(met("TIBCOWindowsRegKeyValueExistsWizardCondition", "hive=\"HKEY_LOCAL_MACHINE\" key=\"SOFTWARE\\Demo\" value=\"Home\""));
            assertFalse(met("TIBCOWindowsRegKeyValueExistsWizardCondition", "hive=\"HKEY_LOCAL_MACHINE\" key=\"SOFTWARE\\Demo\" value=\"Nope\""));
        } finally {
            // Undone even when an assertion fails, so later tests see this machine's platform.
            System.setProperty("os.name", os);
            TIBCOInstaller.installerWin32RegistryService = null;
        }
    }

    @Test
    public void reportsHistoryArchiveAndProductInfo() throws Exception {
        // An install of one product, which leaves the after-install report in the run's log folder
        // and a history entry in the user home.
        TestPackage pkg = pkg("pkg").product("demo", "1.0.0", "bin/hello.sh", "echo hello");
        assertEquals(0, pkg.writeResponse().launch("-silent"));

        File run = pkg.newestRun();
        String report = read(new File(run, "productinfo/tibco_productinfo_afterinstall.txt"));
        assertTrue(report, report.contains("Product Name: Product demo") && report.contains("Assembly ID=product_tibco_demo"));
        String history = read(new File(pkg.userHome, ".TIBCO/UniversalInstallerHistory.xml"));
        assertTrue(history, history.contains("tibcoHome=\"" + home() + "\"") && history.contains("<feature name=\"Core\" version=\"1.0.0\"/>"));

        // Archives from the first run are removed, so the one counted below comes from the run
        // with archiveUIInfo.
        for (File f : run.listFiles((d, n) -> n.startsWith("installDataInfo_"))) {
            f.delete();
        }
        // Older log folders: the newest run's is archived, whatever order the folder lists them in.
        for (int i = 1; i <= 5; i++) {
            new File(pkg.userHome, ".TIBCO/install_2000-01-0" + i + ".000000").mkdirs();
        }
        // archiveUIInfo makes this run zip the run log folder into installDataInfo_*.
        assertEquals(0, pkg.launch("-silent", "-V", "archiveUIInfo=true"));
        File[] archives = run.listFiles((d, n) -> n.startsWith("installDataInfo_"));
        assertEquals(1, archives.length);
        try (ZipFile zip = new ZipFile(archives[0])) {
            // The archive holds the installer log inside a folder named after the run.
            assertTrue(zip.stream().anyMatch(e -> e.getName().equals(run.getName() + "/" + LOG)));
        }

        // generateProductInfo writes one report of the installed products into the package folder.
        assertEquals(0, pkg.launch("-silent", "-V", "generateProductInfo=true"));
        File[] info = pkg.dir.listFiles((d, n) -> n.matches("tibco_productinfo_.*_install\\.txt"));
        assertEquals(1, info.length);
        assertTrue(read(info[0]).contains("Assembly ID=product_tibco_demo"));

        // The same report from the uninstaller's folder; its response file names no product to remove.
        File uninstaller = new File(home(), "tools/universal_installer");
        TestPackage.writeResponse(new File(uninstaller, "uninstall.silent"), Map.of());
        // The same request from the uninstaller folder must give a report with the same text.
        assertEquals(0, pkg.launchIn(uninstaller, "-uninstall", "-silent", "-V", "generateProductInfo=true"));
        File[] fromUninstaller = uninstaller.listFiles((d, n) -> n.matches("tibco_productinfo_.*_install\\.txt"));
        assertEquals(1, fromUninstaller.length);
        assertEquals(read(info[0]), read(fromUninstaller[0]));
    }

    @Test
    public void aMachineModelProductWithoutAStoreNameLeavesNoRecord() throws Exception {
        TestPackage pkg = pkg("pkg").product("demo", "1.0.0", "bin/hello.sh", "echo hello");
        // Marks demo as a machine-model product but gives it no productMMName.
        pkg.write("demo.xml", read(new File(pkg.dir, "demo.xml")).replace("version=\"1.0.0\"/>", "version=\"1.0.0\" productMachineModel=\"true\"/>"));

        assertEquals(0, pkg.writeResponse().launch("-silent"));

        // The machine model target still runs; it is expected to write nothing.
        assertTrue(pkg.log().contains("Finished running ant target  'sync-machine-model'"));
        assertFalse(new File(home(), "tools/machinemodel").exists());
    }

    @Test
    public void legacyRegistryAndMachineModelFollowInstallAndUninstall() throws Exception {
        // Two products; base is given machine-model name basemm, demo gets demomm and a vpdentry.
        TestPackage pkg = pkg("pkg").product("base", "1.0.0", "a.txt", "a").product("demo", "1.0.0", "bin/hello.sh", "echo hello");
        pkg.write("base.xml", read(new File(pkg.dir, "base.xml")).replace("version=\"1.0.0\"/>",
                "version=\"1.0.0\" productMachineModel=\"true\" productMMName=\"basemm\" productMMVersion=\"1.0\"/>"));
        pkg.write("demo.xml", "<TIBCOInstallerFeatures>\n"
                + "  <productDef id=\"demo\" name=\"Product demo\" version=\"1.0.0\" productMachineModel=\"true\" productMMName=\"demomm\" productMMVersion=\"1.0\"/>\n"
                + "  <installerFeature name=\"Core\" parentID=\"demo\" version=\"1.0.0\" visible=\"true\">\n"
                + "    <assemblyList><assembly uid=\"product_tibco_demo\" version=\"1.0.0\"/></assemblyList>\n"
                + "    <vpdentry compid=\"demo_core\" version=\"1.0.0.0\" parentidkey=\"demo\" description=\"Demo core\" installLocation=\"${tibco.home}/demo\""
                + " name=\"Demo Core\" displayName=\"Demo Core\" level=\"4\" createuninstdir=\"true\"/>\n"
                + "  </installerFeature>\n</TIBCOInstallerFeatures>\n");
        File vpd = tmp.newFolder("vpd");
        // Points the legacy registry at a temp folder for both the install and the uninstall run.
        Map<String, String> env = Map.of("ISMP_5X_VPD_LOCATION", vpd.getPath());
        String launcher = "com.installshield.wizard.Launcher";
        File model = new File(home(), "tools/machinemodel/demomm_1.0.properties");

        assertEquals(0, pkg.writeResponse().run(pkg.dir, env, List.of(), launcher, "-silent"));

        File[] registries = vpd.listFiles((d, n) -> n.startsWith("vpd.properties.tibco."));
        assertEquals(1, registries.length);
        assertTrue(read(registries[0]), read(registries[0]).startsWith("demo_core|1|0|0|0| |1=Demo Core|Demo Core|Demo core|"));
        assertTrue(read(registries[0]).contains("|" + home() + "/demo|"));
        // createuninstdir="true" makes the _uninst folder with uninstall.dat under the entry's
        // install location.
        assertTrue(new File(home(), "demo/_uninst/uninstall.dat").isFile());
        assertTrue(read(model).contains("component.store.name=demomm"));
        File baseModel = new File(home(), "tools/machinemodel/basemm_1.0.properties");
        assertTrue(baseModel.isFile());

        File uninstaller = new File(home(), "tools/universal_installer");
        // Names demo 1.0.0 under this home as the one product to remove; a LinkedHashMap keeps the
        // keys in this order.
        Map<String, String> response = new LinkedHashMap<>();
        response.put("uninstallTIBCOHome", home().getPath());
        response.put("uninstallProductID", "demo");
        response.put("uninstallProductVersion", "1.0.0");
        TestPackage.writeResponse(new File(uninstaller, "uninstall.silent"), response);
        assertEquals(0, pkg.run(uninstaller, env, List.of(), launcher, "-silent", "-uninstall"));

        // Uninstalling demo removes its legacy line and its model file, while base's model and
        // files stay.
        assertFalse(read(registries[0]).contains("demo_core"));
        assertFalse(model.exists());
        assertTrue(baseModel.isFile());
        assertTrue(new File(home(), "base/a.txt").isFile());
    }
}
