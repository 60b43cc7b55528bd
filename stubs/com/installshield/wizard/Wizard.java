/* Stand-in for the host installer API: only what the project code uses. */
package com.installshield.wizard;

import com.installshield.wizard.service.WizardServices;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Map;

/**
 * The running wizard: its user interface, its services with the wizard variables, and its log.
 * A launcher builds one with {@code new Wizard(ui, variables)} and attaches it to each bean with
 * {@link WizardBean#setWizard(Wizard)}.
 */
public class Wizard {

    private final WizardUI ui;
    private final WizardServices services;
    private final WizardLog log = new WizardLog();
    private final WizardTreeIterator iterator = new WizardTreeIterator();

    /**
     * @param ui the user interface of the run; null for a silent run
     * @param variables the initial wizard variables ($V), e.g. from -V name=value; may be null
     */
    public Wizard(WizardUI ui, Map<String, String> variables) {
        this.ui = ui;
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
     * Extracts a setup file, kept on the class path as /setupfiles/&lt;storageKey&gt;, to a
     * temporary file.
     * @param storageKey the storage key of the setup file (its name)
     * @param unused accepted for compatibility, not used
     * @param services accepted for compatibility, not used
     * @return the path of the extracted file
     * @throws IOException if the setup file is not on the class path or can't be extracted
     */
    public String getRuntimeFileResourceLocation(String storageKey, boolean unused, WizardServices services)
            throws IOException {
        try (InputStream in = Wizard.class.getResourceAsStream("/setupfiles/" + storageKey)) {
            if (in == null) {
                throw new FileNotFoundException("setup file not found: " + storageKey);
            }
            File file = File.createTempFile(storageKey + "-", null);
            file.deleteOnExit();
            Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
            return file.getAbsolutePath();
        }
    }
}
