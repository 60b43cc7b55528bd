/* Stand-in for the host installer program: a short launcher that does the host's part. */
package com.installshield.wizard;

import com.installshield.event.wizard.WizardActionContext;
import com.installshield.event.wizard.WizardContext;
import com.installshield.tibcodynamicsuiteengine.event.InstallScript;
import com.installshield.wizard.console.ConsoleWizardUI;
import com.installshield.wizard.swing.SwingWizardUI;
import com.tibco.installer.util.Version;
import com.tibco.installer.wizard.action.TIBCOInstallerInit;
import com.tibco.installer.wizard.action.TIBCORunWizardAction;
import com.tibco.installer.wizard.action.TIBCOUninstallerInit;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * Runs the install wizard, or with -uninstall the uninstall wizard, the way the host does:
 * the event script, the init bean, then TIBCORunWizardAction with TIBCORunInstaller and a
 * sequence type. The package folder is the system property is.external.home, else the working
 * directory.
 *
 * Usage: Launcher [-silent | -console] [-uninstall] [-sequence type] [-V name=value]...
 */
public class Launcher {

    public static void main(String[] args) {
        Map<String, String> variables = new HashMap<>();
        variables.put("logFile", "null");
        variables.put("product_version", Version.version);
        WizardUI ui = new SwingWizardUI();
        boolean uninstall = false;
        String sequence = null;
        for (int i = 0; i < args.length; i++) {
            if (args[i].equals("-silent")) {
                ui = null;
            } else if (args[i].equals("-console")) {
                ui = new ConsoleWizardUI();
            } else if (args[i].equals("-uninstall")) {
                uninstall = true;
            } else if (args[i].equals("-sequence") && i + 1 < args.length) {
                sequence = args[++i];
            } else if (args[i].equals("-V") && i + 1 < args.length && args[i + 1].contains("=")) {
                String[] pair = args[++i].split("=", 2);
                variables.put(pair[0], pair[1]);
            } else {
                System.err.println("Usage: Launcher [-silent | -console] [-uninstall] [-sequence type] [-V name=value]...");
                System.exit(2);
            }
        }
        if (System.getProperty("is.external.home") == null) {
            System.setProperty("is.external.home", new File("").getAbsolutePath());
        }

        Wizard wizard = new Wizard(ui, variables);
        wizard.getServices().setProductProperty("displayName", Version.title);
        WizardBeanEvent event = new WizardBeanEvent(ui);
        WizardContext context = new WizardContext(wizard);
        WizardActionContext actionContext = new WizardActionContext(wizard);
        InstallScript script = new InstallScript();

        if (uninstall) {
            script.onBeginUninstall(context);
            run(new TIBCOUninstallerInit(), wizard, event);
            script.onExecutingbeanUninstallUpdateResponsesUIDtibco_universal_installer_uninstall(actionContext);
            runSequence(sequence != null ? sequence : "maintenance", wizard, event);
            script.onEndUninstall(context);
        } else {
            script.onBeginInstall(context);
            TIBCOInstallerInit init = new TIBCOInstallerInit();
            // The bean property that the host's installer project sets.
            init.setReqJavaVersion("1.8.0");
            run(init, wizard, event);
            script.onExecutingbeanCheckForAssembliesDirectoryUIDtibco_universal_installer_install(actionContext);
            String installType = wizard.getServices().getValue("installType");
            if (sequence == null) {
                sequence = installType != null ? installType : "installation";
            }
            if (!sequence.equals("generateProductInfo")) {
                runSequence(sequence, wizard, event);
            }
            script.onEndInstall(context);
        }
        wizard.exit(0);
    }

    private static void runSequence(String sequenceType, Wizard wizard, WizardBeanEvent event) {
        TIBCORunWizardAction action = new TIBCORunWizardAction();
        action.setActionClass("com.tibco.installer.wizard.action.TIBCORunInstaller");
        action.setActionProps(new String[] { "sequenceType=" + sequenceType });
        run(action, wizard, event);
    }

    private static void run(WizardAction bean, Wizard wizard, WizardBeanEvent event) {
        bean.setWizard(wizard);
        bean.execute(event);
    }
}
