/*
 * Tests silently install generated products into a temporary home and then run the uninstaller,
 * which the install placed in home/tools/universal_installer, with its own silent response file.
 * Each test checks the exit code, the product files and install records that remain, log message
 * codes, and the environment entry in the user's .TIBCOEnvInfo file. Every test must call install
 * first, because that sets the home and pkg fields that uninstall and envInfo read.
 */
package com.tibco.installer.wizard.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Uninstall and clean-up, started as the uninstaller that the install copies into the home. */
public class UninstallJobTest {

    /**
     * A fresh root for each test, so homes, packages and user folders never carry over from one
     * test to the next.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private File home;
    private TestPackage pkg;

    /** Installs the products silently and returns the uninstaller's folder in the home. */
    private File install(String... ids) throws Exception {
        // Only a path; the installer creates it, which lets the last-product test check that it is
        // gone.
        home = new File(tmp.getRoot(), "home");
        pkg = new TestPackage(tmp.newFolder("pkg"), tmp.newFolder("user"));
        for (String id : ids) {
            // Every product gets version 1.0.0, the same version uninstall asks for. For id "two",
            // the file is expected at home/two/lib/two.txt.
            pkg.product(id, "1.0.0", "lib/" + id + ".txt", id);
        }
        pkg.response.put("acceptLicense", "true");
        pkg.response.put("installationRoot", home.getPath());
        pkg.response.put("environmentName", "DEMOENV");
        // Fails here on a bad install, before any uninstall check runs.
        assertEquals(0, pkg.writeResponse().launch("-silent"));
        return new File(home, "tools/universal_installer");
    }

    private int uninstall(File uninstaller, String productId) throws Exception {
        Map<String, String> response = new LinkedHashMap<>();
        response.put("uninstallTIBCOHome", home.getPath());
        response.put("uninstallProductID", productId);
        response.put("uninstallProductVersion", "1.0.0");
        // The response file goes into the uninstaller's folder, which launchIn then runs from.
        TestPackage.writeResponse(new File(uninstaller, "uninstall.silent"), response);
        return pkg.launchIn(uninstaller, "-silent", "-uninstall");
    }

    private String envInfo() throws Exception {
        File f = new File(pkg.userHome, ".TIBCOEnvInfo/_envInfo.xml");
        // A missing file gives "", so contains("DEMOENV") is false whether the entry was removed
        // or the whole file was deleted.
        return f.exists() ? new String(Files.readAllBytes(f.toPath())) : "";
    }

    @Test
    public void uninstallingOneProductRemovesItsFilesAndRecordsAndKeepsTheOther() throws Exception {
        File uninstaller = install("one", "two");

        assertEquals(0, uninstall(uninstaller, "two"));

        assertFalse(new File(home, "two/lib/two.txt").exists());
        assertFalse(new File(home, "_installInfo/two_1.0.0_prodInfo.xml").exists());
        assertFalse(new File(home, "_installInfo/assembly_registry/tibco_two").exists());
        assertTrue(new File(home, "one/lib/one.txt").isFile());
        assertTrue(new File(home, "_installInfo/one_1.0.0_prodInfo.xml").isFile());
        assertTrue(new File(home, "_installInfo/assembly_registry/tibco_one/1.0.0/registry_file.xml").isFile());
        assertTrue(envInfo().contains("DEMOENV"));
    }

    @Test
    public void uninstallingTheLastProductCleansUpTheHomeAndItsEnvironmentEntry() throws Exception {
        File uninstaller = install("one");

        assertEquals(0, uninstall(uninstaller, "one"));

        assertTrue(pkg.log().contains("TIBINS5188040"));
        assertFalse(home.exists());
        assertFalse(envInfo().contains("DEMOENV"));
    }

    @Test
    public void uninstallingAProductThatIsNotInstalledEndsWithTheCodesMessage() throws Exception {
        File uninstaller = install("one");

        // The install succeeds but asks for a product that was never installed, so exit code 1 is
        // expected and product one must stay untouched.
        assertEquals(1, uninstall(uninstaller, "other"));

        assertTrue(pkg.log().contains("TIBINS509901"));
        assertTrue(new File(home, "one/lib/one.txt").isFile());
    }
}
