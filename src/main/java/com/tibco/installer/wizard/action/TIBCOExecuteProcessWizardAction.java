/*
 * Runs an external command as an install step, taking command, arguments, workingDir and
 * waitForCompletion from props on each run. Variables are resolved in the command, each argument
 * and the working directory before the process starts. Arguments are split on commas when any
 * comma is present, otherwise on spaces. When asked to wait, the merged output is read to the end,
 * the process is awaited, and the output is logged. Exceptions inside the main block are logged
 * and not rethrown.
 */
package com.tibco.installer.wizard.action;

import com.tibco.installer.util.TIBCODynamicSuiteProductObject;
import com.tibco.installer.util.TIBCOLog;
import com.tibco.installer.util.TIBCOStringUtilities;
import com.tibco.installer.util.TIBCOUniversalInstallerAction;
import com.tibco.installer.util.TIBCOUtils;

import java.io.File;
import java.io.InputStream;
import java.util.Arrays;

public class TIBCOExecuteProcessWizardAction extends TIBCOUniversalInstallerAction {
    private String command;
    private String arguments;
    private String workingDir;
    private boolean waitForCompletion;

    public TIBCOExecuteProcessWizardAction() {
        super();
    }

    public String getCommand() {
        return command;
    }

    public void setCommand(String v) {
        command = v;
    }

    public String getArguments() {
        return arguments;
    }

    public void setArguments(String v) {
        arguments = v;
    }

    public String getWorkingDir() {
        return workingDir;
    }

    public void setWorkingDir(String v) {
        workingDir = v;
    }

    public boolean isWaitForCompletion() {
        return waitForCompletion;
    }

    /**
     * Only a case-insensitive "true" gives true. A null value throws NullPointerException.
     */
    public void setWaitForCompletion(String v) {
        waitForCompletion = v.equalsIgnoreCase("true");
    }

    /** Runs the configured command, optionally waiting for it and logging its output. */
    public void run(TIBCODynamicSuiteProductObject dspo) {
        TIBCOLog.debug("::INFO::", "calling run method", TIBCOExecuteProcessWizardAction.class);
        setCommand(props.getProperty("command"));
        setArguments(props.getProperty("arguments"));
        setWorkingDir(props.getProperty("workingDir"));
        // waitForCompletion must be present in props. A missing value throws out of run here,
        // before the try block below.
        setWaitForCompletion(props.getProperty("waitForCompletion"));
        TIBCOLog.debug("::INFO::", "command = " + getCommand(), TIBCOExecuteProcessWizardAction.class);
        TIBCOLog.debug("::INFO::", "arguments = " + getArguments(),
                       TIBCOExecuteProcessWizardAction.class);
        TIBCOLog.debug("::INFO::", "workingDir = " + getWorkingDir(),
                       TIBCOExecuteProcessWizardAction.class);
        TIBCOLog.debug("::INFO::", "waitForCompletion = " + isWaitForCompletion(),
                       TIBCOExecuteProcessWizardAction.class);
        try {
            // The command is resolved but not trimmed, while each argument is resolved and then
            // trimmed.
            String cmd = TIBCOStringUtilities.resolveString(getCommand());
            String[] commandArry = null;

            if (getArguments() != null && getArguments().length() > 0) {
                String myArgs = getArguments();
                String[] args = null;
                // A single comma switches the separator, so "a,b c" gives the arguments "a" and "b
                // c", while "-x -y" gives "-x" and "-y".
                if(myArgs.contains(",")) {
                    args = TIBCOStringUtilities.split(getArguments(), ",");
                } else {
                    args = TIBCOStringUtilities.split(getArguments(), " ");
                }
                // Slot 0 holds the command and the arguments follow in order, so the array has one
                // more element than the argument list.
                commandArry = new String[args.length + 1];
                commandArry[0] = cmd;
               for (int i = 0; i < args.length; i++) {
                    commandArry[i + 1] = TIBCOStringUtilities.resolveString(args[i]).trim();
                }
            } else {
                commandArry = new String[1];
                commandArry[0] = cmd;
            }

            TIBCOLog.debug("::INFO::", "Running exec command: " + Arrays.toString(commandArry),
                           TIBCOExecuteProcessWizardAction.class);

            File wd = null;
            if (workingDir != null) {
                // The resolved, normalized path replaces the field, and the log line below prints
                // that resolved form.
                workingDir =
                        TIBCOUtils.normalizePath(TIBCOStringUtilities.resolveString(workingDir));
                wd = new File(workingDir);
            }

            // stderr is merged into stdout, so reading one stream empties both pipes.
            Process p = null;
            if (wd == null) {
                // With no working directory, the child starts in the installer's current
                // directory.
                p = new ProcessBuilder(commandArry).redirectErrorStream(true).start();
            } else {
                TIBCOLog.debug("::INFO::", "Working Directory is " + workingDir,
                               TIBCOExecuteProcessWizardAction.class);

                // The child inherits the installer's environment.
                p = new ProcessBuilder(commandArry).directory(wd).redirectErrorStream(true).start();
            }
            // Logged right after start, so the process may still be running.
            TIBCOLog.debug("::INFO::",
                           "End Running exec command: " + Arrays.toString(commandArry),
                           TIBCOExecuteProcessWizardAction.class);

            // When waiting is off, run returns right after start and the output is never read.
            if (isWaitForCompletion()) {
                TIBCOLog.debug("::INFO::",
                               "Waiting for completion of command: " + Arrays.toString(commandArry),
                               TIBCOExecuteProcessWizardAction.class);

                // Output is read while the process runs, so that it cannot stall on a full pipe,
                // and it is only logged, never returned.
                InputStream is = p.getInputStream();

                StringBuffer ib = new StringBuffer();
                int data;

                while ((data = is.read()) != -1) {
                    // Each byte is cast to a char, so a multi-byte character in the output shows
                    // up as several characters.
                    ib.append((char)data);
                }
                // The exit code returned by waitFor is not checked.
                p.waitFor();

                TIBCOLog.debug("::INFO::", "Command out: " + ib.toString(),
                               TIBCOExecuteProcessWizardAction.class);
            }

        } catch (Exception e) {
            TIBCOLog.debug("::ERROR::",
                           "Exception encountered while running exec command: " + e.getMessage(),
                           TIBCOExecuteProcessWizardAction.class);
            TIBCOLog.printStackTrace(e);
        }
    }

}
