/* Stand-in for the host installer API: only what the project code uses. */
package com.installshield.wizard;

import com.installshield.wizard.service.WizardServices;

import java.io.File;
import java.util.Arrays;
import java.util.Map;

/**
 * The running wizard: its user interface, its services with the wizard variables, and its log.
 * A launcher builds one with {@code new Wizard(ui, variables)} and attaches it to each bean with
 * {@link WizardBean#setWizard(Wizard)}.
 *
 * Setup files (see {@link #getRuntimeFileResourceLocation(String, boolean, WizardServices)}) are
 * looked up in the folder given to the constructor, else in the folder named by the system
 * property {@value #SETUP_FILES_DIR_PROPERTY}, else in the working directory.
 */
public class Wizard {

    /** System property naming the folder that holds the setup files. */
    public static final String SETUP_FILES_DIR_PROPERTY = "wizard.setupfiles.dir";

    private final WizardUI ui;
    private final WizardServices services;
    private final WizardLog log = new WizardLog();
    private final WizardTreeIterator iterator = new WizardTreeIterator();
    private final File setupFilesDir;

    /**
     * @param ui the user interface of the run; null for a silent run
     * @param variables the initial wizard variables ($V), e.g. from -V name=value; may be null
     */
    public Wizard(WizardUI ui, Map<String, String> variables) {
        this(ui, variables, null);
    }

    /**
     * @param ui the user interface of the run; null for a silent run
     * @param variables the initial wizard variables ($V), e.g. from -V name=value; may be null
     * @param setupFilesDir the folder holding the setup files; null to use the system property
     */
    public Wizard(WizardUI ui, Map<String, String> variables, File setupFilesDir) {
        this.ui = ui;
        this.setupFilesDir = setupFilesDir;
        this.services = new WizardServices(this, variables);
    }

    /**
     * @return the services of this wizard
     */
    public WizardServices getServices() {
        return services;
    }

    /**
     * @return the user interface of the run, or null for a silent run
     */
    public WizardUI getUI() {
        return ui;
    }

    /**
     * @return all interfaces of the run: the one interface, or none for a silent run
     */
    public WizardUI[] getInterfaces() {
        return ui == null ? new WizardUI[0] : new WizardUI[] { ui };
    }

    /**
     * @return the wizard log
     */
    public WizardLog getWizardLog() {
        return log;
    }

    /**
     * @return an iterator over the bean tree
     */
    public WizardTreeIterator getIterator() {
        return iterator;
    }

    /**
     * @return the bean being run; always null, the stand-in keeps no bean tree
     */
    public WizardBean getCurrentBean() {
        return null;
    }

    /**
     * Ends the program.
     * @param code the exit code of the JVM
     */
    public void exit(int code) {
        exit(code, null);
    }

    /**
     * Prints the message, if any, to System.out and ends the program.
     * @param code the exit code of the JVM
     * @param message the reason to print, or null
     */
    public void exit(int code, String message) {
        if (message != null) {
            System.out.println(message);
        }
        System.out.flush();
        System.err.flush();
        System.exit(code);
    }

    /**
     * Finds the local file of a setup file. The file is {@code <folder>/<storageKey>} if it
     * exists, else the first {@code <folder>/<storageKey>.*} in name order; if neither exists
     * the first path is returned anyway.
     * @param storageKey the storage key of the setup file (its name)
     * @param unused accepted for compatibility, not used
     * @param services accepted for compatibility, not used
     * @return the path of the local file
     */
    public String getRuntimeFileResourceLocation(String storageKey, boolean unused, WizardServices services) {
        File dir = setupFilesDir;
        if (dir == null) {
            String prop = System.getProperty(SETUP_FILES_DIR_PROPERTY);
            dir = new File(prop != null && prop.length() > 0 ? prop : System.getProperty("user.dir"));
        }
        File exact = new File(dir, storageKey);
        if (!exact.exists()) {
            String[] names = dir.list((d, name) -> name.startsWith(storageKey + "."));
            if (names != null && names.length > 0) {
                Arrays.sort(names);
                return new File(dir, names[0]).getAbsolutePath();
            }
        }
        return exact.getAbsolutePath();
    }
}
