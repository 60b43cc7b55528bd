/*
 * Launches TestPackage's demo product silently through the launcher and checks what lands in the
 * install home, the user's environment registry and the log. The other two tests drop
 * acceptLicense from the response, once with the config shipped inside a package archive beside a
 * license text. Both expect the install to be refused with exit 1.
 */
package com.tibco.installer.wizard.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The install job, started from the launcher as the host starts it. */
public class InstallJobTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * The arguments after name and version pair a path with its content: bin/hello.sh holds echo
     * hello.
     */
    private TestPackage demoPackage(File home) throws Exception {
        TestPackage pkg = new TestPackage(tmp.newFolder("pkg"), tmp.newFolder("user"))
                .product("demo", "1.0.0", "bin/hello.sh", "echo hello", "conf/demo.properties", "a=1");
        // The response is only a map here; callers write it out after any change, as
        // unacceptedPackage does after removing the key.
        pkg.response.put("acceptLicense", "true");
        pkg.response.put("installationRoot", home.getPath());
        pkg.response.put("environmentName", "DEMOENV");
        return pkg;
    }

    /** The demo package, its response without acceptLicense: a missing value counts as not accepted. */
    private TestPackage unacceptedPackage(File home) throws Exception {
        TestPackage pkg = demoPackage(home);
        pkg.response.remove("acceptLicense");
        return pkg.writeResponse();
    }

    /** A silent run ends with the code's message and exit 1, and installs nothing. */
    private static void assertRefused(TestPackage pkg, File home) throws Exception {
        assertEquals(1, pkg.launch("-silent"));
        assertTrue(pkg.log().contains("TIBINS5088011"));
        assertFalse(new File(home, "demo").exists());
    }

    @Test
    public void silentInstallPutsTheFilesUnderTheHomeAndRegistersIt() throws Exception {
        File home = new File(tmp.getRoot(), "home");
        // writeResponse returns the package, so it can be launched directly.
        TestPackage pkg = demoPackage(home).writeResponse();

        assertEquals(0, pkg.launch("-silent"));

        assertEquals("echo hello", new String(Files.readAllBytes(new File(home, "demo/bin/hello.sh").toPath())));
        assertTrue(new File(home, "demo/conf/demo.properties").isFile());
        // The product is registered under _installInfo, and its assembly's manifest under
        // assembly_registry by name and version.
        assertTrue(new File(home, "_installInfo/demo_1.0.0_prodInfo.xml").isFile());
        assertTrue(new File(home, "_installInfo/assembly_registry/tibco_demo/1.0.0/registry_file.xml").isFile());
        // The launcher itself is copied into the home.
        assertTrue(new File(home, "tools/universal_installer/TIBCOUniversalInstaller-test.bin").isFile());
        // The environment record is written in the user home and must name the install location
        // and DEMOENV.
        String env = new String(Files.readAllBytes(new File(pkg.userHome, ".TIBCOEnvInfo/_envInfo.xml").toPath()));
        assertTrue(env, env.contains("location=\"" + home.getPath() + "\"") && env.contains("name=\"DEMOENV\""));
        assertTrue(pkg.log().contains("RESULT=0"));
    }

    @Test
    public void aPackageArchiveWithItsLicenseAtTheTopStillNeedsTheLicenseAccepted() throws Exception {
        File home = new File(tmp.getRoot(), "home");
        TestPackage pkg = unacceptedPackage(home);
        File config = new File(pkg.dir, "demo.xml");
        // The archive holds the config and a license text at its top level; the loose config is
        // then deleted, so demo.zip is the only source of it.
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(new File(pkg.dir, "demo.zip")))) {
            zip.putNextEntry(new ZipEntry("demo.xml"));
            zip.write(Files.readAllBytes(config.toPath()));
            zip.putNextEntry(new ZipEntry("TIB_demo_1.0.0_license.txt"));
            zip.write("Demo license.".getBytes());
        }
        config.delete();

        // The license inside the archive does not take the place of acceptLicense in the response.
        assertRefused(pkg, home);
    }

    @Test
    public void aResponseWithoutAcceptLicenseEndsWithTheCodesMessageAndInstallsNothing() throws Exception {
        File home = new File(tmp.getRoot(), "home");
        // The same refusal happens without an archive.
        assertRefused(unacceptedPackage(home), home);
    }
}
