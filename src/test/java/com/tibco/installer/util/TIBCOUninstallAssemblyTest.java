/*
 * Drives the silent assembly uninstall action against a home holding two files and two assemblies
 * whose registry manifests list them. The test swaps TIBCOInstaller's static product, assembly,
 * mode and services fields for its own and puts the old values back afterwards, since the action
 * reads them from there. A feature links the product to the one assembly to remove, while the
 * other assembly is disabled and keeps the file both list.
 */
package com.tibco.installer.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.installshield.wizard.service.WizardServices;
import com.tibco.installer.wizard.action.TIBCOUninstallAssembliesWizardAction;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashSet;
import java.util.NavigableSet;
import java.util.TreeSet;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class TIBCOUninstallAssemblyTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * JUnit builds a new instance per test, so these fields capture the static values as they were
     * before the test changed them.
     */
    private final NavigableSet<TIBCOProductObject> products = TIBCOInstaller.productObjects;
    private final NavigableSet<TIBCODynamicSuiteProductObject> assemblies = TIBCOInstaller.assemblyObjects;
    private final int mode = TIBCOInstaller.installerMode;
    private final WizardServices services = TIBCOInstaller.installerWizardServices;

    @After
    public void restore() {
        TIBCOInstaller.productObjects = products;
        TIBCOInstaller.assemblyObjects = assemblies;
        TIBCOInstaller.installerMode = mode;
        TIBCOInstaller.installerWizardServices = services;
    }

    /**
     * The silent uninstall hands a non-TIBCO assembly to the operation manager and waits for 100:
     * the listed files and the directories they leave empty go, the home itself and a file that
     * an assembly staying installed also lists are kept.
     */
    @Test(timeout = 20000)
    public void uninstallRemovesTheListedFilesAndReachesCompletion() throws Exception {
        // The action reads the services from this static field; here they come from a
        // WizardServices built with two nulls.
        TIBCOInstaller.installerWizardServices = new WizardServices(null, null);
        TIBCOInstaller.installerMode = TIBCOInstaller.SILENT_MODE;
        File home = tmp.newFolder("home");
        File jar = file(home, "lib/sub/a.jar");
        File shared = file(home, "lib/shared.txt");

        TIBCODynamicSuiteProductObject removed = assembly("removed", home,
                "<file loc='lib/sub/a.jar'/><file loc='lib/shared.txt'/>");
        TIBCODynamicSuiteProductObject kept = assembly("kept", home, "<file loc='lib/shared.txt'/>");
        // Disabled, this assembly is not uninstalled, and since its manifest also lists
        // lib/shared.txt, that file must survive.
        kept.setIsEnabled(false);

        // The feature's related units hold only the assembly to remove; the product with id p and
        // version 1.0 carries that feature and is the only registered product.
        TIBCOInstallFeatureObject feature = new TIBCOInstallFeatureObject("F", "p", "true", "1.0");
        feature.setRelUnits(new HashSet<>(Arrays.asList(removed)));
        TIBCOProductObject product = new TIBCOProductObject("P");
        product.setProductID("p");
        product.setProductVersion("1.0");
        product.setInstallationFeatures(new HashSet<>(Arrays.asList(feature)));
        TIBCOInstaller.productObjects = new TreeSet<>(Arrays.asList(product));
        TIBCOInstaller.assemblyObjects = new TreeSet<>(Arrays.asList(removed, kept));

        // Runs on the test thread; the timeout above fails the test instead of letting it hang if
        // completion is never reached.
        new TIBCOUninstallAssembliesWizardAction().run();

        assertFalse(jar.exists());
        // lib/sub held only a.jar, so it is left empty and goes; lib keeps shared.txt and so
        // stays.
        assertFalse(new File(home, "lib/sub").exists());
        assertTrue(shared.isFile());
    }

    /**
     * Creates any missing parent folders and writes a one-byte file at loc under home.
     */
    private File file(File home, String loc) throws Exception {
        File f = new File(home, loc);
        f.getParentFile().mkdirs();
        Files.write(f.toPath(), "x".getBytes());
        return f;
    }

    /** An assembly of the host's kind (assemblyProperties type), installed in home. */
    private TIBCODynamicSuiteProductObject assembly(String uid, File home, String files) throws Exception {
        // Each manifest gets its own folder named after the uid, because TemporaryFolder refuses a
        // folder name used twice.
        File manifest = new File(tmp.newFolder("registry-" + uid), "registry_file.xml");
        // The caller's file elements are spliced in verbatim as children of registry.
        Files.write(manifest.toPath(), ("<registry><installcomponent uid='" + uid
                + "' version='1.0' prefix='product'/><assemblyProperties type='ismp'/>" + files
                + "</registry>").getBytes());
        TIBCODynamicSuiteProductObject assembly = new TIBCODynamicSuiteProductObject(manifest.getPath());
        // The file locations are relative and are found under this home, as the asserts on
        // home/lib show.
        assembly.setInstallLocation(home.getPath());
        return assembly;
    }
}
