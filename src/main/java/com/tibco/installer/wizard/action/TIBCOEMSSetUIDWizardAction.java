/*
 * Shows a setuid step during an EMS install and, when the installer runs as root on Unix, makes
 * chosen EMS binaries under TIBCO_EMS_HOME/bin owned by root with the setuid bit set, by running
 * /bin/chown and /bin/chmod. run() gates the step on canEnterEMSSetUID, then sends control to a
 * GUI, console or silent handler picked by the installer mode. Each handler builds or reads the
 * user's choice and calls either changeFileProperties (server plus tibemsmcd binaries) or
 * changeDefaultSetUIDProperties (tibemsmcd binaries only). The handlers and run() talk through the
 * shared static TIBCODialogUtils.buttonEvent and the notice-panel fields.
 */
package com.tibco.installer.wizard.action;

import com.tibco.dialoglibrary.TIBCOGenericNoticeNewUIPanel;
import com.tibco.dialoglibrary.TIBCOGenericNoticePanel;
import com.tibco.dialoglibrary.utils.TIBCODialogUtils;
import com.tibco.installer.util.TIBCODynamicSuiteProductObject;
import com.tibco.installer.util.TIBCOExecAction;
import com.tibco.installer.util.TIBCOHtmlToTextConverter;
import com.tibco.installer.util.TIBCOInstaller;
import com.tibco.installer.util.TIBCOLog;
import com.tibco.installer.util.TIBCOMessage;
import com.tibco.installer.util.TIBCOMessageDialog;
import com.tibco.installer.util.TIBCOUniversalInstallerAction;
import com.tibco.installer.util.console.TIBCOConsoleUI;

import java.io.File;

public class TIBCOEMSSetUIDWizardAction extends
        TIBCOUniversalInstallerAction {

    /**
     * Notice window for the classic UI; set by _doGUI when TIBCOInstaller.newUI is false and
     * disposed in run().
     */
    TIBCOGenericNoticePanel noticePanel;

    /**
     * Notice window for the new UI; set by _doGUI when TIBCOInstaller.newUI is true and disposed
     * in run().
     */
    TIBCOGenericNoticeNewUIPanel noticeNewUIPanel;

    public TIBCOEMSSetUIDWizardAction() {

    }

    /**
     * Entry point for the step; the dspo argument is not read here, since all inputs come from
     * static installer state.
     */
    public void run(TIBCODynamicSuiteProductObject dspo) {
        // The same resolved TIBCO_EMS_HOME path feeds the gate check below and every later
        // chown/chmod path.
        String location = getLocation();
        //check if the commands that will be run would only execute on unix
        if (!canEnterEMSSetUID(location)) {
            return;
        }
        // Reset to "WAIT" so that a "CANCEL" left by an earlier panel cannot end the install here;
        // only _doConsole sets NEXT or CANCEL in this class.
        TIBCODialogUtils.buttonEvent = "WAIT";
        if (TIBCOInstaller.installerMode == TIBCOInstaller.GUI_MODE) {
            _doGUI();
        } else if (TIBCOInstaller.installerMode == TIBCOInstaller.CONSOLE_MODE) {
            _doConsole();
        } else if (TIBCOInstaller.installerMode == TIBCOInstaller.SILENT_MODE) {
            _doSilent();
        }
        // Disposal picks the panel with the same newUI test that _doGUI used to create it, so in
        // GUI mode the chosen field has always been assigned by this point.
        if (TIBCOInstaller.installerMode == TIBCOInstaller.GUI_MODE) {
            if (TIBCOInstaller.newUI) {
                noticeNewUIPanel.dispose();
            } else {
                noticePanel.dispose();
            }
        }
        // Only a console Cancel (answer "3") sets "CANCEL" in this class; it ends the installer
        // with exit code 101.
        if (TIBCODialogUtils.buttonEvent.equals("CANCEL")) {
            TIBCOInstaller.installerExit(
                    101, null);
        }

    }
    
    
    
    /**
     * Makes the multicast daemon binaries setuid root; for location "/opt/ems" with bin/tibemsmcd
     * present it runs "/bin/chown root /opt/ems/bin/tibemsmcd" and then "/bin/chmod u+s
     * /opt/ems/bin/tibemsmcd", and does the same for tibemsmcd64. This is the fallback every
     * handler applies when the user or silent property declines the full change.
     */
    public static void changeDefaultSetUIDProperties(String location) {
        
        TIBCOLog.debug("::INFO::",
                "entering changeDefaultSetUIDProperties...",
                TIBCOEMSSetUIDWizardAction.class);
        // Changing owner to root needs root, so nothing runs unless both flags hold; otherwise
        // only a warning is logged.
        if (TIBCOInstaller.isUnixPlatform && TIBCOInstaller.isRootUser) {

            String id_chownRvd = "/bin/chown";
            String id_chmodRvd = "/bin/chmod";

            String chmodarg = "u+s";
            // One two-slot array is reused for every command: slot 0 holds the chown owner or
            // chmod mode, slot 1 the target path.
            String[] args = new String[2];
            try {
                
                File tibemsmcdFile = new File(location + "/bin/tibemsmcd");
                if (tibemsmcdFile.exists()) {
                TIBCOLog.debug("::INFO::", "Path '"
                        + tibemsmcdFile.getAbsolutePath() + "'",
                        TIBCOEMSSetUIDWizardAction.class);                    

                // chown
                args[0] = "root";
                args[1] = location + "/bin/tibemsmcd";
                // chown comes first and chmod second, so the setuid bit is set on the file after
                // its owner has become root.
                execCommand(id_chownRvd, args);

                // chmod u+s
                args[0] = chmodarg;
                args[1] = location + "/bin/tibemsmcd";
                execCommand(id_chmodRvd, args);
                }
                // The 64-bit check is separate from the 32-bit one, so either, both or neither
                // binary is changed depending on what is installed.
                File tibemsmcd64File = new File(location + "/bin/tibemsmcd64");
                if (tibemsmcd64File.exists()) {
                    TIBCOLog.debug("::INFO::", "Path '"
                            + tibemsmcd64File.getAbsolutePath() + "'",
                            TIBCOEMSSetUIDWizardAction.class);   
                    
                    args[0] = "root";
                    args[1] = location + "/bin/tibemsmcd64";
                    execCommand(id_chownRvd, args);
        
                    // chmod u+s
                    args[0] = chmodarg;
                    args[1] = location + "/bin/tibemsmcd64";
                    execCommand(id_chmodRvd, args);
                    }           

            } catch (Exception e) {
                TIBCOLog.debug("::ERROR::",
                        "Exception encountered during changeDefaultSetUIDProperties: "
                                + e.getMessage(),
                        TIBCOEMSSetUIDWizardAction.class);
                TIBCOLog.printStackTrace(e);

            }

        } else {
            TIBCOLog.debug("::WARNING::",
                    "cannot change properties since platform is not unix or user is not root",
                    TIBCOEMSSetUIDWizardAction.class);
        }

    }
    
    /**
     * Full change chosen by a "yes" answer or setUID=true: makes the server binaries tibemsd64 and
     * tibemsd setuid root, then calls changeDefaultSetUIDProperties so the tibemsmcd binaries are
     * changed as well.
     */
    public static void changeFileProperties(String location) {
        TIBCOLog.debug("::INFO::",
                "entering changeFileProperties...",
                TIBCOEMSSetUIDWizardAction.class);
        if (TIBCOInstaller.isUnixPlatform && TIBCOInstaller.isRootUser) {
            try {
                String id_chownRvd = "/bin/chown";
                String id_chmodRvd = "/bin/chmod";

                String chmodarg = "u+s";
                String[] args = new String[2];
                File tibemsmcd64File = new File(location + "/bin/tibemsmcd64");
                // The tibemsd64 commands run only when bin/tibemsmcd64 exists, and the tibemsd
                // commands below only when bin/tibemsmcd exists.
                if (tibemsmcd64File.exists()) {
                    TIBCOLog.debug("::INFO::", "Path '"
                            + tibemsmcd64File.getAbsolutePath() + "'",
                            TIBCOEMSSetUIDWizardAction.class);                    

                    // chown
                    args[0] = "root";
                    args[1] = location + "/bin/tibemsd64";
                    execCommand(id_chownRvd, args);

                    // chmod u+s
                    args[0] = chmodarg;
                    args[1] = location + "/bin/tibemsd64";
                    execCommand(id_chmodRvd, args);
                    }
                File tibemsmcdFile = new File(location + "/bin/tibemsmcd");
                if (tibemsmcdFile.exists()) {
                    TIBCOLog.debug("::INFO::", "Path '"
                            + tibemsmcdFile.getAbsolutePath() + "'",
                            TIBCOEMSSetUIDWizardAction.class);                    

                    // chown
                    args[0] = "root";
                    args[1] = location + "/bin/tibemsd";
                    execCommand(id_chownRvd, args);

                    // chmod u+s
                    args[0] = chmodarg;
                    args[1] = location + "/bin/tibemsd";
                    execCommand(id_chmodRvd, args);
                    }                    
                //Call method to change the tibemsmcd setuid properties too
                changeDefaultSetUIDProperties(location);
            } catch (Exception e) {
                TIBCOLog.debug("::ERROR::",
                        "Exception encountered during changeFileProperties: "
                                + e.getMessage(),
                        TIBCOEMSSetUIDWizardAction.class);
                TIBCOLog.printStackTrace(e);

            }
        } else {
            TIBCOLog.debug("::WARNING::",
                    "cannot change properties since platform is not unix or user is not root",
                    TIBCOEMSSetUIDWizardAction.class);
        }
        

    }

    /**
     * Runs a single command string through TIBCOExecAction and waits for it; exceptions are logged
     * rather than thrown.
     */
    public void execCommand(String command) {
        TIBCOLog.debug("::INFO::", "command is " + command,
                TIBCOEMSSetUIDWizardAction.class);
        try {
            TIBCOExecAction cmd = new TIBCOExecAction();
            cmd.setCommand(command);
            cmd.setWaitForCompletion(true);
            cmd.run();
        } catch (Exception e) {
            TIBCOLog.debug("::ERROR::",
                    "Exception encountered during execCommand: "
                            + e.getMessage(),
                    TIBCOEMSSetUIDWizardAction.class);
            TIBCOLog.printStackTrace(e);

        }

    }

    /**
     * Runs an absolute command path with the given arguments and waits for it to end. If the
     * command file does not exist it only logs a warning, and a nonzero return value is logged but
     * not reported to the caller.
     */
    public static void execCommand(String command, String[] args) {

        try {

            File fReg = new File(command);
            // The command is taken as a file path, so a bare name such as "chown" would fail this
            // check and nothing would run.
            if (!fReg.exists()) {
                TIBCOLog.debug("::WARNING::",
                        "execCommand: Command does not exist: " + command,
                        TIBCOEMSSetUIDWizardAction.class);

            } else {
                TIBCOExecAction cmd = new TIBCOExecAction();
                cmd.setCommand(command);
                cmd.setWaitForCompletion(true);
                TIBCOLog.debug("::INFO::",
                        "execCommand: About to run command : " + command,
                        TIBCOEMSSetUIDWizardAction.class);
                for (int i = 0; i < args.length; i++) {
                    TIBCOLog.debug("::INFO::", "execCommand: args : " + args[i],
                            TIBCOEMSSetUIDWizardAction.class);
                }

                // Both stdout and stderr go to one temp file so the command's output does not
                // reach the console; the file is deleted after the run, but only when no exception
                // occurs first.
                File tmpf = File.createTempFile("logCommand", ".txt");

                cmd.setStderrDestination(tmpf.getAbsolutePath());
                cmd.setStdoutDestination(tmpf.getAbsolutePath());

                cmd.setArguments(args);
                cmd.run();
                int return_value = cmd.getReturnValue();
                TIBCOLog.debug("::INFO::", "return value is: " + return_value,
                        TIBCOEMSSetUIDWizardAction.class);
                tmpf.delete();
            }
        } catch (Exception e) {
            TIBCOLog.debug("::ERROR::",
                    "Exception encountered during execCommand: "
                            + e.getMessage(),
                    TIBCOEMSSetUIDWizardAction.class);
            TIBCOLog.printStackTrace(e);
        }
    }

    /**
     * Gate for the whole step: true only on Unix when at least one of bin/tibemsmcd or
     * bin/tibemsmcd64 exists under location. For example, if only tibemsmcd64 exists, the combined
     * test is false and the method returns true.
     */
    public static boolean canEnterEMSSetUID(String location) {
        // check if the platform is Unix
        boolean canEnterEMSSetUID = false;
        if (!TIBCOInstaller.isUnixPlatform) {
            TIBCOLog
                    .debug(
                            "::WARNING::",
                            "cannot enter in panel EMSSetUID since platform is not unix",
                            TIBCOEMSSetUIDWizardAction.class);
            return false;
        }
        
        File tibemsmcdFile = new File(location + "/bin/tibemsmcd");
        File tibemsmcd64File = new File(location + "/bin/tibemsmcd64");
        if(!(tibemsmcdFile.exists())&& !(tibemsmcd64File.exists())) {
            TIBCOLog
            .debug(
                    "::WARNING::",
                    "cannot enter in panel EMSSetUID since neither '"
                            + tibemsmcdFile.getAbsolutePath() + "' nor ' " +tibemsmcd64File.getAbsolutePath()+ " exists",
                    TIBCOEMSSetUIDWizardAction.class);
            // canEnterEMSSetUID is still false here, so this is the same as returning false.
            return canEnterEMSSetUID;
        }
        TIBCOLog  
        .debug(
                "::INFO::",
                "Path '"
                        + tibemsmcdFile.getAbsolutePath() + "' may exist. Can enter in panel EMSSetUID",
                TIBCOEMSSetUIDWizardAction.class);
        TIBCOLog  
        .debug(
                "::INFO::",
                "Path '"
                        + tibemsmcd64File.getAbsolutePath() + "' may exist. Can enter in panel EMSSetUID",
                TIBCOEMSSetUIDWizardAction.class);
                  
        return true;
    }

    /**
     * Reads TIBCO_EMS_HOME from the installer variables; on Unix every backslash becomes a forward
     * slash so the "/bin/..." suffixes join cleanly, e.g. "opt\\ems" becomes "opt/ems".
     */
    private String getLocation() {
        String emshome = TIBCOInstaller.getVariable("TIBCO_EMS_HOME");
        String location = emshome;
        if (TIBCOInstaller.isUnixPlatform) {
            location = location.replace("\\", "/");
        }

        return location;

    }

    /**
     * Builds the HTML notice text. Root users see only the title line. Non-root users also get the
     * manual chown/chmod commands, four lines per installed variant. For example, if only
     * bin/tibemsmcd exists, they get chown and chmod lines for bin/tibemsd and bin/tibemsmcd.
     */
    private String getMessage() {
        boolean isRootUser = TIBCOInstaller.isRootUser;
        String htmlMessage = "<b><font face=Arial color=#808080>"
                + " " + "</font></b>";
        TIBCOLog.debug("::INFO::", "value of isRootUser: " + isRootUser,
                TIBCOEMSSetUIDWizardAction.class);
        String location = getLocation();
        // Unlike getLocation, this replacement also runs off Unix, so the paths shown always use
        // forward slashes.
        location = location.replace("\\", "/");
        File install32bitFile = new File(location + "/bin/tibemsmcd");
        File install64bitFile = new File(location + "/bin/tibemsmcd64");
        // bunch of message keys from the properties file.
        String message1 = TIBCOMessage
                .getMsg("TIBCOEMSSetUID.TitleDesc");
        TIBCOMessage
                .getMsg("TIBCOEMSSetUID.RootMessage1");
        String message3 = TIBCOMessage
                .getMsg("TIBCOEMSSetUID.NonRootMessage1");

        htmlMessage += "<br><b> <font face=Arial color=#808080>";
        htmlMessage += message1;
        htmlMessage += "<br>";
        // Root users get no manual commands because the yes/no question that follows applies the
        // change for them.
        if (TIBCOInstaller.isRootUser) {
            htmlMessage += "<br>";
        } else { // append message for user without root permission
            htmlMessage += "<br>" + message3 + "<br><br>";

            // For 32 bit
            if (install32bitFile.exists()) {
                htmlMessage += "chown root " + location
                        + "/bin/tibemsd<br>";
                htmlMessage += "chmod u+s " + location
                        + "/bin/tibemsd<br>";
                htmlMessage += "chown root " + location
                        + "/bin/tibemsmcd<br>";
                htmlMessage += "chmod u+s " + location
                        + "/bin/tibemsmcd<br>";
            }

            // For 64 bit
            if (install64bitFile.exists()) {
                htmlMessage += "chown root " + location
                        + "/bin/tibemsd64<br>";
                htmlMessage += "chmod u+s " + location
                        + "/bin/tibemsd64<br>";
                htmlMessage += "chown root " + location
                        + "/bin/tibemsmcd64<br>";
                htmlMessage += "chmod u+s " + location
                        + "/bin/tibemsmcd64<br>";
            }

        } // end else

        htmlMessage += "</font></b>";
        return htmlMessage;

    }

    /**
     * Hides every installer progress panel so the notice is not covered, shows the notice in the
     * new or classic panel, and for root users asks the yes/no question that applies the changes.
     * Non-root users only see the manual commands.
     */
    private void _doGUI() {
        if (TIBCOInstaller.installProgressPanel.isVisible())
            TIBCOInstaller.installProgressPanel.setVisible(false);
        if (TIBCOInstaller.installProgressNewUIPanel.isVisible())
            TIBCOInstaller.installProgressNewUIPanel.setVisible(false);
        if (TIBCOInstaller.progressPanel.isVisible())
            TIBCOInstaller.progressPanel.setVisible(false);
        if (TIBCOInstaller.progressNewUIPanel.isVisible())
            TIBCOInstaller.progressNewUIPanel.setVisible(false);

        String htmlMessage = getMessage();

        if (TIBCOInstaller.newUI) {
            noticeNewUIPanel = new TIBCOGenericNoticeNewUIPanel();
            noticeNewUIPanel.getMainTextArea().setContentType("text/html");
            noticeNewUIPanel.getMainTextArea().setText(htmlMessage);
            noticeNewUIPanel.setVisible(true);
        } else {
            noticePanel = new TIBCOGenericNoticePanel();
            noticePanel.getMainTextArea().setContentType("text/html");
            noticePanel.getMainTextArea().setText(htmlMessage);
            noticePanel.setVisible(true);
        }
        // don't/can't ask question if user is not root, since you can't change
        // any permission
        if(!TIBCOInstaller.isRootUser){
            return;
        }    
        askQuestion();
        

    }
    /**
     * Asks whether to apply the full change. Answer 0 (yes) calls changeFileProperties; any other
     * value, including a closed dialog, calls changeDefaultSetUIDProperties, so the tibemsmcd
     * binaries are changed either way.
     */
    private void askQuestion(){

        int n = TIBCOMessageDialog
                .showYesNo("TIBCOEMSSetUID.RootMessage1");
        String location = getLocation();
        if (n == 0) {
            TIBCOLog.debug("::INFO::",
                    "queryExitEMSSetUID... User entered yes",
                    TIBCOEMSSetUIDWizardAction.class);
            changeFileProperties(location);
        } else {
            TIBCOLog.debug("::INFO::",
                    "queryExitEMSSetUID... User entered no",
                    TIBCOEMSSetUIDWizardAction.class);
            changeDefaultSetUIDProperties(location);
        }        
    }

    /**
     * Text-mode version of _doGUI: converts the same HTML notice to plain text, pages it, reads
     * Next/Cancel into buttonEvent, and for root users asks the yes/no question.
     */
    private void _doConsole() {
        TIBCOConsoleUI console = new TIBCOConsoleUI();

        console.printLine();
        console.printTitle("TIBCO Universal Installer");
        console.printLine();
        console.printLine();

        String htmlMessage = getMessage();

        TIBCOHtmlToTextConverter parser = new TIBCOHtmlToTextConverter(
                htmlMessage);
        String summaryText = parser.getText();
        // Trimming removes the leading and trailing blank lines left by the opening and closing
        // HTML breaks before paging.
        summaryText = summaryText.trim();

        console.printPage(80, 40, summaryText);
        console.printLine();

        // "1" maps to NEXT and "3" to CANCEL; any other answer leaves buttonEvent at "WAIT", so
        // run() does not exit.
        String result = console.showNextCancel("1");
        if (result.equals("1"))
            TIBCODialogUtils.buttonEvent = "NEXT";
        if (result.equals("3"))
            TIBCODialogUtils.buttonEvent = "CANCEL";

        // don't/can't ask question if user is not root, since you can't change
        // any permission
        if(!TIBCOInstaller.isRootUser){
            return;
        }        
        result = console.askYesNo((TIBCOMessage
                .getMsg("TIBCOEMSSetUID.RootMessage1")));
        String location = getLocation();
        // Only the exact string "Yes" selects the full change; any other answer falls back to the
        // tibemsmcd-only change.
        if (result.equals("Yes")) {
            TIBCOLog.debug("::INFO::",
                    "queryExitEMSSetUID... User entered yes",
                    TIBCOEMSSetUIDWizardAction.class);
            changeFileProperties(location);
        } else {
            TIBCOLog.debug("::INFO::",
                    "queryExitEMSSetUID... User entered no",
                    TIBCOEMSSetUIDWizardAction.class);
            changeDefaultSetUIDProperties(location);
        }

        console.closeConsole();

    }

	/**
	 * Silent mode reads the setUID property from the silent-install file; non-root runs return
	 * before reading it. For root runs, a missing value or anything other than "true" (any case)
	 * applies only the tibemsmcd change, while "TRUE" or "true" also changes tibemsd and
	 * tibemsd64.
	 */
	private void _doSilent() {
     // don't/can't ask question if user is not root, since you can't change
        // any permission
        if(!TIBCOInstaller.isRootUser){
            return;
        }        
        String location = getLocation();
		TIBCOLog.debug("::INFO::",
                "TIBCOEMSSetUIDWizardAction: In Silent Mode",
                TIBCOEMSSetUIDWizardAction.class);
		
		String setUID =  TIBCOInstaller.silentInstallation.props.getProperty("setUID");
		if(null==setUID){
			changeDefaultSetUIDProperties(location);
			//default is false, so only the default setuid changes are applied
			return;
		}
		if(!setUID.equalsIgnoreCase("true")){
			changeDefaultSetUIDProperties(location);
			return;
		}
		TIBCOLog.debug("::INFO::",
                "setUID set to true... changing file properties",
                TIBCOEMSSetUIDWizardAction.class);
		changeFileProperties(location);
		
	}

}
