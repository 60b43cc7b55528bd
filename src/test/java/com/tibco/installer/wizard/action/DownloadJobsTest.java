/*
 * Runs the installer's download paths end to end against a LocalPortal HTTP server that serves a
 * temporary folder. Package contents come from TestPackage. The dialog-driven cases launch it
 * through GuiDriver in a child process, with drive.* system properties supplying the answers,
 * while the silent case uses a response file. Each request reaching the server is logged together
 * with whether it carried an Authorization header, so tests can assert which URLs were fetched and
 * whether credentials were sent. The server is stopped after each test.
 */
package com.tibco.installer.wizard.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import portal.LocalPortal;

/**
 * The three download jobs against the local replacement of the vendor's server: the portal
 * download and the missing assemblies through the dialogs, the Hibernate and LGPL assemblies
 * silently.
 */
public class DownloadJobsTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Filled from the server's handler while the test reads it, hence the synchronized wrapper.
     */
    private final List<String> requests = Collections.synchronizedList(new ArrayList<>());
    private HttpServer server;

    /**
     * server is still null when a test fails before serving.
     */
    @After
    public void stop() {
        if (server != null) {
            server.stop(0);
        }
    }

    /** Serves the folder, its entitlements marked active, and records each request as "<path> <user or ->". */
    private String serve(File folder) throws Exception {
        LocalPortal portal = new LocalPortal(folder, true);
        // Every request is recorded before the portal handles it, so refused ones appear too.
        server = LocalPortal.start(exchange -> {
            requests.add(exchange.getRequestURI().getPath() + " " + (exchange.getRequestHeaders().containsKey("Authorization") ? "user" : "-"));
            portal.handle(exchange);
        }, 0);
        // The base URL uses the port the started server actually bound.
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /**
     * The install home; it is not created here, and the runs are expected to create it.
     */
    private File home() {
        return new File(tmp.getRoot(), "home");
    }

    @Test
    public void portalDownloadThroughTheDialogsInstallsTheFetchedPackage() throws Exception {
        // One product with one file, lib/demo.txt, whose content is demo.
        TestPackage pkg = new TestPackage(tmp.newFolder("pkg"), tmp.newFolder("user")).product("demo", "1.0.0", "lib/demo.txt", "demo");
        // A product/version/platform folder layout; the package zip sits in the Linux folder.
        File served = new File(tmp.newFolder("portal"), "demo/1.0.0/Linux");
        served.mkdirs();
        // Entry names double as paths relative to the package folder, so the zip holds the config
        // and the assembly.
        zip(pkg.dir, new File(served, "demo_pkg.zip"), "demo.xml", "assemblies/product_tibco_demo_1.0.0.zip");
        // Three levels up from Linux is the portal folder, so the fetched path below is /secure/
        // followed by demo/1.0.0/Linux/demo_pkg.zip.
        String base = serve(served.getParentFile().getParentFile().getParentFile());
        File downloads = new File(tmp.getRoot(), "downloads");

        // authURL points the customer session at the local server; drive.download makes GuiDriver
        // choose the download option in the maintenance menu.
        assertEquals(0, drive(pkg, maintenanceFolder(), "-Ddrive.download=true", "-Ddrive.user=ann", "-Ddrive.password=pw",
                "-Ddrive.folder=" + downloads, "-DTIBCOCustomerSession.authURL=" + base));

        // The download lands under the chosen folder, in a subfolder named after the platform.
        assertTrue(new File(downloads, "Linux/demo_pkg.zip").isFile());
        // The request list serves as the failure message, so a miss shows what was asked for.
        assertTrue(requests.toString(), requests.contains("/secure/demo/1.0.0/Linux/demo_pkg.zip user"));
        // The fetched package was then installed, and its product registered under _installInfo.
        assertEquals("demo", read(new File(home(), "demo/lib/demo.txt")));
        assertTrue(new File(home(), "_installInfo/demo_1.0.0_prodInfo.xml").isFile());
    }

    @Test
    public void anEmptyUsernameIsRefusedBeforeAnyRequest() throws Exception {
        // Nothing is needed in the folder, since the run must stop before downloading.
        String base = serve(tmp.newFolder("portal"));
        TestPackage pkg = new TestPackage(tmp.newFolder("pkg"), tmp.newFolder("user"));

        // Refused, the panel stays; the driver then cancels it.
        assertEquals(101, drive(pkg, maintenanceFolder(), "-Ddrive.download=true", "-Ddrive.user=", "-Ddrive.password=pw",
                "-DTIBCOCustomerSession.authURL=" + base));

        // GuiDriver prints each message box as a MESSAGE line; the check reads that output file.
        assertTrue(read(new File(pkg.userHome, "out.txt")).contains("MESSAGE A value is required: Username."));
        // Only the context request, without credentials, reached the server: the empty username
        // stops the login.
        assertEquals(List.of("/webservices/installer/context -"), requests);
    }

    @Test
    public void missingAssembliesAreFetchedWithTheCredentialsAskedForAndInstalled() throws Exception {
        TestPackage pkg = new TestPackage(tmp.newFolder("pkg"), tmp.newFolder("user")).product("demo", "1.0.0", "lib/demo.txt", "demo");
        File repository = tmp.newFolder("repository");
        // The assembly is moved out of the package into the served folder, so the installer finds
        // it missing and must fetch it.
        File assembly = new File(pkg.dir, "assemblies/product_tibco_demo_1.0.0.zip");
        Files.move(assembly.toPath(), new File(repository, assembly.getName()).toPath());
        String base = serve(repository);

        // drive.url becomes the assemblies location typed into the missing-assemblies panel.
        assertEquals(0, drive(pkg, pkg.dir, "-Ddrive.url=" + base + "/secure/", "-Ddrive.user=ann", "-Ddrive.password=pw"));

        // The credentials were asked for in an authentication dialog.
        assertTrue(read(new File(pkg.userHome, "out.txt")).contains("DIALOG TIBCOAuthenticationDialog"));
        // containsAll ignores order and extra requests: it needs /secure/ without and then with
        // credentials, and the zip fetched with them.
        assertTrue(requests.toString(), requests.containsAll(List.of("/secure/ -", "/secure/ user", "/secure/product_tibco_demo_1.0.0.zip user")));
        // The fetched assembly is back at its old path inside the package.
        assertTrue(assembly.isFile());
        assertEquals("demo", read(new File(home(), "demo/lib/demo.txt")));
    }

    @Test
    public void hibernateIsFetchedAndTheLgplAssemblyTakenFromALocalPathSilently() throws Exception {
        File repository = tmp.newFolder("repository");
        File local = tmp.newFolder("local");
        // Two third-party products are built only for their assembly zips; their user home is
        // shared with pkg.
        TestPackage third = new TestPackage(tmp.newFolder("third"), tmp.newFolder("user"))
                .product("hibernate", "1.0.0", "lib/hibernate.jar", "h").product("lgpl", "1.0.0", "lib/lgpl.jar", "l");
        // Hibernate's zip goes to the served folder and the LGPL zip to a local folder, under the
        // file names the config uses; the renameTo results are not checked.
        new File(third.dir, "assemblies/product_tibco_hibernate_1.0.0.zip").renameTo(new File(repository, "hibernate.zip"));
        new File(third.dir, "assemblies/product_tibco_lgpl_1.0.0.zip").renameTo(new File(local, "lgpl.zip"));
        String base = serve(repository);
        TestPackage pkg = new TestPackage(tmp.newFolder("pkg"), third.userHome).product("demo", "1.0.0", "lib/demo.txt", "demo");
        // Adds to demo's config a pre-install download action for the LGPL assembly, aimed at the
        // server and a target feature, and a downloadHibernate element before the root's closing
        // tag; each replace needs its marker text in the generated config.
        pkg.write("demo.xml", read(new File(pkg.dir, "demo.xml"))
                .replace("</assemblyList>", "</assemblyList>\n    <wizardAction sequence=\"pre-install-ref\" class=\"" + TIBCODownloadAssemblyWizardAction.class.getName()
                        + "\">\n      <property url=\"" + base + "/files\" filename=\"lgpl.zip\" targetInstallFeature=\"Core_demo\" assemblyUID=\"product_tibco_lgpl\""
                        + " assemblyVersion=\"1.0.0\" installLocation=\"${tibco.home}/lgpl\" lgplAssemblyDisplayName=\"LGPL\"/>\n    </wizardAction>")
                .replace("</TIBCOInstallerFeatures>", "  <downloadHibernate url=\"" + base + "/files\" filename=\"hibernate.zip\""
                        + " targetInstallFeature=\"Core_demo\" active=\"true\"/>\n</TIBCOInstallerFeatures>"));
        // Response answers: license accepted, home set, Hibernate downloaded, and the LGPL license
        // accepted with the assembly taken from the local folder instead of downloaded.
        pkg.response.put("acceptLicense", "true");
        pkg.response.put("installationRoot", home().getPath());
        pkg.response.put("downloadHibernate", "true");
        pkg.response.put("LGPLAssemblyLicenseAccepted", "true");
        pkg.response.put("LGPLAssemblyDownload", "false");
        pkg.response.put("LGPLAssemblyPath", local.getPath());

        // writeResponse returns the package, so launch follows directly.
        assertEquals(0, pkg.writeResponse().launch("-silent"));

        // Exactly two requests, both for hibernate.zip and both without credentials; none for
        // lgpl.zip, which came from the local path.
        assertEquals(List.of("/files/hibernate.zip -", "/files/hibernate.zip -"), requests);
        assertEquals("h", read(new File(home(), "hibernate/lib/hibernate.jar")));
        assertEquals("l", read(new File(home(), "lgpl/lib/lgpl.jar")));
        assertEquals("demo", read(new File(home(), "demo/lib/demo.txt")));
    }

    /** A folder without assemblies: the launcher starts the maintenance menu there. */
    private File maintenanceFolder() throws Exception {
        // An empty file whose name matches the launcher's; the folder needs nothing else.
        File dir = tmp.newFolder("start");
        Files.write(new File(dir, "TIBCOUniversalInstaller-test.bin").toPath(), new byte[0]);
        return dir;
    }

    /** Runs the launcher through GuiDriver in the folder and returns its exit code; output in <user>/out.txt. */
    private int drive(TestPackage pkg, File folder, String... properties) throws Exception {
        // List.of is immutable, so the properties are copied before drive.home is added.
        List<String> options = new ArrayList<>(List.of(properties));
        options.add("-Ddrive.home=" + home());
        // GuiDriver is the class the child runs in place of the launcher.
        return pkg.run(folder, Map.of(), options, GuiDriver.class.getName());
    }

    /**
     * Each name is both the entry name and a path under dir; each file is read whole into memory.
     */
    private static void zip(File dir, File zip, String... names) throws Exception {
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            for (String name : names) {
                out.putNextEntry(new ZipEntry(name));
                out.write(Files.readAllBytes(new File(dir, name).toPath()));
            }
        }
    }

    /**
     * Decodes with the platform's default charset.
     */
    private static String read(File f) throws Exception {
        return new String(Files.readAllBytes(f.toPath()));
    }
}
