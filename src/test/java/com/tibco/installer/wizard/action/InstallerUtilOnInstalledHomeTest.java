/*
 * Installs a one-product package silently into a home under the temp folder, then runs the utility
 * class as its own process against that home with the product and dependency flags. The utility's
 * output is read back from out.txt in the package's user folder. Two checks follow: the product's
 * XML entry must be there, and so must its dependency line.
 */
package com.tibco.installer.wizard.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The command-line program TIBCOInstallerUtil on a home that the install job made. */
public class InstallerUtilOnInstalledHomeTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void productAndDependencyInfoListTheInstalledProduct() throws Exception {
        // Only a path: the home is not created here, so the silent install makes it.
        File home = new File(tmp.getRoot(), "home");
        TestPackage pkg = new TestPackage(tmp.newFolder("pkg"), tmp.newFolder("user"))
                .product("demo", "1.0.0", "bin/hello.sh", "echo hello");
        pkg.response.put("acceptLicense", "true");
        pkg.response.put("installationRoot", home.getPath());
        pkg.response.put("environmentName", "DEMOENV");
        // The utility needs an installed home, so the install must finish with exit code 0 before
        // it runs.
        assertEquals(0, pkg.writeResponse().launch("-silent"));

        // The legacy registry is looked for in an empty temp folder.
        assertEquals(0, pkg.run(pkg.dir, Map.of("ISMP_5X_VPD_LOCATION", tmp.newFolder("vpd").getPath()), List.of(),
                "com.tibco.installer.util.TIBCOInstallerUtil", home.getPath(), "-productinfo", "-dependencyinfo"));
        String out = new String(Files.readAllBytes(new File(pkg.userHome, "out.txt").toPath()), StandardCharsets.UTF_8);
        // The product's version 1.0.0 is reported as version 1.0 with maintenance version 0 and
        // update version 0. The location carries a trailing slash.
        assertTrue(out, out.contains("<TIBCOProducts>\n<product displayname=\"Product demo\" version=\"1.0\""
                + " maintenanceversion=\"0\" updateversion=\"0\" type=\"demo\" location=\"" + home + "/\">\n</product>\n"));
        // The dependency report gives the same version in four parts, 1.0.0.0.
        assertTrue(out, out.contains("PRODUCT : Product demo 1.0.0.0 " + home + "/\n"));
    }
}
