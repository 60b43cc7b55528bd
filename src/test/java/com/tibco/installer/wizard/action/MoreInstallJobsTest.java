/*
 * Tests installer jobs other than a plain install, each run as its own launcher process against
 * packages built by pkg(). All packages in a test share one user folder and one home under the
 * temp root. Because of that, a second run sees the records that an earlier run left there. The
 * suite tests zip two product packages into a suite folder. The installer runs them through a
 * shell script that starts this launcher again, either silently or through the console maintenance
 * menu.
 */
package com.tibco.installer.wizard.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Post-install only, verification, install from another package folder and suite install. */
public class MoreInstallJobsTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Made on the first pkg() call and reused afterwards, so every package in a test writes its
     * environment info and history under the same user home.
     */
    private File user;

    /**
     * Each call needs a distinct folder name, because TemporaryFolder.newFolder throws when the
     * name already exists. The product id names both the product and its single file lib/<id>.txt,
     * whose content is the id. The response file is written before returning, so the package can
     * be launched at once.
     */
    private TestPackage pkg(String name, String id) throws Exception {
        if (user == null) {
            user = tmp.newFolder("user");
        }
        TestPackage pkg = new TestPackage(tmp.newFolder(name), user).product(id, "1.0.0", "lib/" + id + ".txt", id);
        pkg.response.put("acceptLicense", "true");
        pkg.response.put("installationRoot", new File(tmp.getRoot(), "home").getPath());
        pkg.response.put("environmentName", "DEMOENV");
        return pkg.writeResponse();
    }

    /**
     * Same path that pkg() puts in installationRoot, so assertions look where every install went.
     */
    private File home() {
        return new File(tmp.getRoot(), "home");
    }

    private static String read(File f) throws Exception {
        return new String(Files.readAllBytes(f.toPath()));
    }

    @Test
    public void postInstallOnlyRegistersAnInstalledPackageWithoutCopyingFiles() throws Exception {
        TestPackage pkg = pkg("pkg", "one");
        assertEquals(0, pkg.launch("-silent"));
        // Removes the payload file and the three records that the first install wrote: product
        // info, environment info and install history.
        new File(home(), "one/lib/one.txt").delete();
        new File(home(), "_installInfo/one_1.0.0_prodInfo.xml").delete();
        new File(user, ".TIBCOEnvInfo/_envInfo.xml").delete();
        new File(user, ".TIBCO/UniversalInstallerHistory.xml").delete();

        // Because the payload file stays deleted while all three records come back, the
        // post-install-only run rebuilds the records without copying files.
        assertEquals(0, pkg.launch("-silent", "-V", "runpostinstallonly=true"));

        assertTrue(new File(home(), "_installInfo/one_1.0.0_prodInfo.xml").isFile());
        assertTrue(read(new File(user, ".TIBCOEnvInfo/_envInfo.xml")).contains("DEMOENV"));
        assertTrue(new File(user, ".TIBCO/UniversalInstallerHistory.xml").isFile());
        assertFalse(new File(home(), "one/lib/one.txt").exists());
    }

    @Test
    public void verificationReportsRemovedAndChangedFilesOnly() throws Exception {
        // Chaining onto pkg() keeps product one's response keys. The two extra products are only
        // installed because their Core features are switched on below.
        TestPackage pkg = pkg("pkg", "one").product("two", "1.0.0", "lib/a.txt", "a", "lib/b.txt", "b")
                .product("three", "1.0.0", "lib/c.txt", "c");
        pkg.response.put("feature_Core_two", "true");
        pkg.response.put("feature_Core_three", "true");
        assertEquals(0, pkg.writeResponse().launch("-silent"));
        // One file removed and one overwritten, so the verification report has one of each case.
        new File(home(), "two/lib/a.txt").delete();
        Files.write(new File(home(), "two/lib/b.txt").toPath(), "changed".getBytes());
        // The verification run is launched from the uninstaller folder inside the home, with an
        // empty response file placed there.
        File uninstaller = new File(home(), "tools/universal_installer");
        TestPackage.writeResponse(new File(uninstaller, "verify.silent"), new LinkedHashMap<>());

        assertEquals(0, pkg.launchIn(uninstaller, "-silent", "-sequence", "verification"));

        String summary = read(new File(pkg.newestRun(), "product-summary.txt"));
        assertTrue(summary, summary.contains("two/lib/a.txt is missing"));
        assertTrue(summary, summary.contains("two/lib/b.txt has been modified"));
        // Product three's file and product one's file are unchanged, so neither may be named in
        // the summary.
        assertFalse(summary, summary.contains("c.txt") || summary.contains("one.txt"));
    }

    /**
     * Only the first package is installed directly. The second is installed through maintenance
     * mode, launched from the first install's uninstaller folder.
     */
    @Test
    public void remoteInstallFromMaintenanceInstallsASecondPackageIntoTheSameHome() throws Exception {
        assertEquals(0, pkg("first", "one").launch("-silent"));
        TestPackage second = pkg("second", "two");
        File uninstaller = new File(home(), "tools/universal_installer");
        // A copy, so the second package's own response map is not changed by the extra keys.
        Map<String, String> response = new LinkedHashMap<>(second.response);
        response.put("remoteInstallation", "true");
        // Points the maintenance run at the second package's folder. This is how the second
        // product reaches the same home.
        response.put("installPackageDirectory", second.dir.getPath());
        TestPackage.writeResponse(new File(uninstaller, "remote.silent"), response);

        assertEquals(0, second.launchIn(uninstaller, "-silent", "-uninstall"));

        assertTrue(new File(home(), "one/lib/one.txt").isFile());
        assertTrue(new File(home(), "two/lib/two.txt").isFile());
        assertTrue(new File(home(), "_installInfo/two_1.0.0_prodInfo.xml").isFile());
    }

    /** The shell command that starts the launcher in the working folder, with the tests' class path and user home. */
    private String launcher() {
        // Paths are single-quoted so spaces survive the shell. is.external.home is double-quoted
        // so the shell fills in $(pwd) with the folder that the script has changed into.
        return "'" + new File(System.getProperty("java.home"), "bin/java") + "' -Duser.home='" + user
                + "' -Dis.external.home=\"$(pwd)\" -cp '" + System.getProperty("java.class.path") + "' com.installshield.wizard.Launcher";
    }

    /**
     * A suite folder: the packages of products one and two, suiteinstaller.xml, suite.silent and
     * the installer binary that install-product.xml runs for each package (this launcher).
     */
    private TestPackage suite() throws Exception {
        TestPackage one = pkg("one", "one");
        TestPackage two = pkg("two", "two");
        TestPackage suite = new TestPackage(tmp.newFolder("suite"), user);
        // The suite folder has no assembly folder of its own. Its products come only from the two
        // zips.
        new File(suite.dir, "assemblies").delete();
        zipPackage(one, new File(suite.dir, "one_pkg.zip"));
        zipPackage(two, new File(suite.dir, "two_pkg.zip"));
        suite.write("suiteinstaller.xml", "<suite><product id=\"one\" version=\"1.0.0\"/><product id=\"two\" version=\"1.0.0\"/></suite>");
        // Both packages set the same root, license and environment keys, so merging them only adds
        // product two's entries.
        Map<String, String> response = new LinkedHashMap<>(one.response);
        response.putAll(two.response);
        response.put("suiteInstallation", "true");
        TestPackage.writeResponse(new File(suite.dir, "suite.silent"), response);
        File bin = new File(suite.dir, "TIBCOUniversalInstaller-test.bin");
        // The script changes to its own folder first, so $(pwd) in the launcher command resolves
        // to the suite folder whatever the caller's working folder is.
        suite.write(bin.getName(), "#!/bin/sh\ncd \"$(dirname \"$0\")\"\nexec " + launcher() + " \"$@\"\n");
        bin.setExecutable(true);
        return suite;
    }

    @Test
    public void suiteInstallInstallsEachPackageAndRecordsItsResult() throws Exception {
        assertEquals(0, suite().launch("-silent"));

        assertTrue(new File(home(), "one/lib/one.txt").isFile());
        assertTrue(new File(home(), "two/lib/two.txt").isFile());
        for (String id : new String[] {"one", "two"}) {
            // Each package install must leave exactly one run folder named install_<id>_1.0.0_…
            // under .TIBCO. Its log must hold RESULT=0.
            File[] runs = user.toPath().resolve(".TIBCO").toFile().listFiles((d, n) -> n.startsWith("install_" + id + "_1.0.0_"));
            assertEquals(1, runs.length);
            assertTrue(read(runs[0].listFiles((d, n) -> n.endsWith(".log"))[0]).contains("RESULT=0"));
        }
    }

    @Test
    public void suiteInstallChosenInTheConsoleMaintenanceMenuInstallsTheTypedFolder() throws Exception {
        // The base install provides the home and the uninstaller folder that the console
        // maintenance run is started from.
        assertEquals(0, pkg("pkg", "base").launch("-silent"));
        TestPackage suite = suite();
        File input = tmp.newFile("input.txt");
        // Menu: suite installation, its folder, a preconfigured silent file, then Next, Next and Enter.
        Files.write(input.toPath(), ("3\n" + suite.dir + "\n2\n" + new File(suite.dir, "suite.silent") + "\n1\n1\n\n").getBytes());
        // The console mode reads System.console(): script runs the launcher on a terminal.
        Process p = new ProcessBuilder("script", "-qec", launcher() + " -uninstall -console", "/dev/null").directory(new File(home(), "tools/universal_installer"))
                .redirectInput(input).redirectErrorStream(true).redirectOutput(new File(user, "console.txt")).start();
        // Fails the test if the console run does not end within 180 seconds.
        assertTrue(p.waitFor(180, TimeUnit.SECONDS));

        // The console transcript is the failure message, so a wrong menu path shows what was
        // printed.
        assertEquals(read(new File(user, "console.txt")), 0, p.exitValue());
        assertTrue(new File(home(), "one/lib/one.txt").isFile());
        assertTrue(new File(home(), "two/lib/two.txt").isFile());
    }

    /** A product package archive: its feature config and its assemblies folder. */
    private static void zipPackage(TestPackage pkg, File zip) throws Exception {
        // Only the top-level .xml files and the files directly inside the assembly folder are
        // stored, the latter under assemblies/. Anything else in the package folder is left out.
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            for (File f : pkg.dir.listFiles((d, n) -> n.endsWith(".xml"))) {
                out.putNextEntry(new ZipEntry(f.getName()));
                out.write(Files.readAllBytes(f.toPath()));
            }
            for (File f : new File(pkg.dir, "assemblies").listFiles()) {
                out.putNextEntry(new ZipEntry("assemblies/" + f.getName()));
                out.write(Files.readAllBytes(f.toPath()));
            }
        }
    }
}
