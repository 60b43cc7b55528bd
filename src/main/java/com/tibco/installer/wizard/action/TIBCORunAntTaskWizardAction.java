/*
 * Runs one target of an Ant build script that ships inside an installer assembly archive. run
 * reads the target, the script's entry name and extra name=value pairs from the inherited props.
 * _getBuildFileFromAssembly then copies the script out of the archive into a temp file and points
 * buildFile at that copy. _setStandardProperties fills a static Properties table with installation
 * paths, separators, wrapper locations and profile selections, and run hands that table to an
 * in-process Ant Project as user properties, followed by the extra pairs. Ant output goes to two
 * temp files, which _logAntResult deletes if empty or moves beside the installer log.
 */
package com.tibco.installer.wizard.action;

import com.tibco.installer.util.TIBCODynamicSuiteProductObject;
import com.tibco.installer.util.TIBCOFileUtilities;
import com.tibco.installer.util.TIBCOInstaller;
import com.tibco.installer.util.TIBCOLog;
import com.tibco.installer.util.TIBCOPersonaObject;
import com.tibco.installer.util.TIBCOStringUtilities;
import com.tibco.installer.util.TIBCOUniversalInstallerAction;
import com.tibco.installer.util.TIBCOUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.util.Enumeration;
import java.util.Properties;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.DefaultLogger;
import org.apache.tools.ant.Project;
import org.apache.tools.ant.ProjectHelper;

public class TIBCORunAntTaskWizardAction extends TIBCOUniversalInstallerAction {
    /**
     * Starts as the entry name of the script inside the assembly archive and, after a successful
     * extraction, becomes the path of the temp copy.
     */
    private String buildFile = "";

    // build properties
    private String buildProperties[] = {};

    // build target
    private String buildTarget = "";

    // list of standard properties that need to be available to run ANT tasks
    private static Properties standardProperties = new Properties();

    /**
     * Static, so all instances share it; it holds the product object from the most recent run
     * call, and _getBuildFileFromAssembly reads it instead of taking a parameter.
     */
    private static TIBCODynamicSuiteProductObject assembly = null;

    public TIBCORunAntTaskWizardAction() {
    }

    /**
     * Method called from TIBCOUniversalInstallerAction to run the configured
     * ANT target on the build file taken from the assembly.
     * 
     * @param dspo -
     *            the ProductObject that represents the assembly containing the
     *            build file.
     */
    public void run(TIBCODynamicSuiteProductObject dspo) {
        // Must be stored before _getBuildFileFromAssembly runs, because that method reads the
        // archive through this field.
        assembly = dspo;

        TIBCOLog.debug("::INFO::", "calling run method",
                TIBCORunAntTaskWizardAction.class);

        // set buildTarget and buildFile from properties
        setBuildTarget(props.getProperty("buildTarget"));
        setBuildFile(props.getProperty("buildFile"));
        // On success this replaces buildFile with the extracted temp path. Its boolean result is
        // ignored, so for a missing entry or an IOException buildFile keeps the entry name, and
        // new File resolves that name against the working directory.
        _getBuildFileFromAssembly();

        // set buildProperties from props passed in
        String tempProperties = props.getProperty("buildProperties");
        // Without a non-empty value the array keeps its current contents, which on a fresh
        // instance is the empty array, so no extra properties are added.
        if (tempProperties != null && tempProperties.length() > 0) {
            setBuildProperties(TIBCOStringUtilities.split(tempProperties));
        }

        TIBCOLog.debug("::INFO::", "buildTarget = " + getBuildTarget(),
                TIBCORunAntTaskWizardAction.class);
        TIBCOLog.debug("::INFO::", "buildFile = " + getBuildFile(),
                TIBCORunAntTaskWizardAction.class);

        try {
            // Refreshes the shared static table on each run. Keys are overwritten but never
            // removed, so an entry such as silent.install or a profile uid set by an earlier run
            // stays in the table.
            _setStandardProperties();

            File bfile = new File(getBuildFile());

            Project p = new Project();

            // Copies JVM system properties into the project so the script can read values such as
            // java.home.
            p.setSystemProperties();

            // Set as a user property so the script sees its own location through ${ant.file}, and
            // a property task in the script cannot overwrite it.
            p.setUserProperty("ant.file", bfile.getAbsolutePath());

            // add properties
            Enumeration propEnum = _getStandardProperties().propertyNames();
            // Standard properties go in before the build properties below, so a build property
            // with the same name replaces the standard value.
            while (propEnum.hasMoreElements()) {
                String prop = (String) propEnum.nextElement();
                String val = _getStandardProperties().getProperty(prop);
                if (null != val) {
                    p.setUserProperty(prop, val);
                }
            }

            TIBCOLog.debug("::INFO::", "Going to run ant target  '"
                    + getBuildTarget() + "' on ant script: '"
                    + bfile.getAbsolutePath() + "'",
                    TIBCORunAntTaskWizardAction.class);
            TIBCOLog.debug("::INFO::", "build properties used: ",
                    TIBCORunAntTaskWizardAction.class);
            for (int i = 0; buildProperties != null
                    && i < buildProperties.length; i++) {
                // Each entry is split on "=" into a name in ps[0] and a value in ps[1]; the pair
                // is stored as a user property and echoed to the debug log.
                String[] ps = TIBCOStringUtilities.split(buildProperties[i],
                        "=", true);
                p.setUserProperty(ps[0], ps[1]);
                TIBCOLog.debug("::INFO::", "'" + ps[0] + "'='" + ps[1] + "'",
                        TIBCORunAntTaskWizardAction.class);
            }

            // DefaultLogger formats build events; here its normal and error output go to two
            // separate temp files instead of the console. MSG_INFO keeps info, warning and error
            // messages and drops verbose and debug ones.
            DefaultLogger consoleLogger = new DefaultLogger();
            File antOutFile = File.createTempFile(
                    TIBCOFileUtilities.generateRandomFilename(), ".log");
            PrintStream antout = new PrintStream(
                    new FileOutputStream(antOutFile));
            File antERRFile = File.createTempFile(
                    TIBCOFileUtilities.generateRandomFilename(), ".log");
            PrintStream anterr = new PrintStream(
                    new FileOutputStream(antERRFile));
            consoleLogger.setErrorPrintStream(anterr);
            consoleLogger.setOutputPrintStream(antout);
            consoleLogger.setMessageOutputLevel(Project.MSG_INFO);
            p.addBuildListener(consoleLogger);
            try {
                // fireBuildStarted comes before init and parse so the logger sees the whole build.
                // fireBuildFinished fires on both the success path and the BuildException path so
                // the logger writes its closing summary either way.
                p.fireBuildStarted();
                p.init();
                ProjectHelper helper = ProjectHelper.getProjectHelper();
                // Registering the helper under this reference lets tasks such as import reuse the
                // same parser while the script is processed.
                p.addReference("ant.projectHelper", helper);
                helper.parse(p, bfile);
                // Runs the named target after the targets it depends on; a null or unknown name
                // ends in a BuildException, which is caught below.
                p.executeTarget(getBuildTarget());
                p.fireBuildFinished(null);
                TIBCOLog.debug("::INFO::",
                        "Finished running ant target  '" + getBuildTarget()
                                + "' on ant script: '"
                                + bfile.getAbsolutePath() + "'",
                        TIBCORunAntTaskWizardAction.class);
            } catch (BuildException e) {
                // A failed target is logged but not rethrown, so the installer carries on;
                // fireBuildFinished(e) writes the failure summary into the error log file.
                TIBCOLog.debug("::ERROR::",
                        "BuildException encountered while running ANT target: "
                                + getBuildTarget() + "::" + e.getMessage(),
                        TIBCORunAntTaskWizardAction.class);
                p.fireBuildFinished(e);
            }
            // The streams are closed before the files are inspected, so each file's size is final
            // when _logAntResult tests it for emptiness and moves it.
            antout.close();
            anterr.close();

            _logAntResult(antOutFile, getBuildTarget(), false);
            _logAntResult(antERRFile, getBuildTarget(), true);
        } catch (Exception e) {
            // Covers failures outside the inner block, such as temp-file creation, and only logs
            // them with a stack trace.
            TIBCOLog.debug("::ERROR::",
                    "Exception encountered while running ANT target: "
                            + getBuildTarget() + "::" + e.getMessage(),
                    TIBCORunAntTaskWizardAction.class);
            TIBCOLog.printStackTrace(e);
        }
    }

    /**
     * Copies the entry named by buildFile out of the assembly archive into a randomly named file
     * in the installer temp directory, then redirects buildFile to that file. Returns true only
     * after a copy; a null assembly, an absent entry or an IOException yields false and leaves
     * buildFile unchanged.
     */
    private boolean _getBuildFileFromAssembly() {
        if (assembly == null) {
            TIBCOLog.debug("::WARNING::",
                    "getBuildFileFromAssembly: value for assembly is NULL",
                    TIBCORunAntTaskWizardAction.class);
            return false;
        }

        File zip = assembly.getArchiveFile();
        // Chunk buffer reused by the copy loop below.
        byte[] buf = new byte[1024];

        try {
            // open the zip file stream
            ZipFile zf = new ZipFile(zip, ZipFile.OPEN_READ);

            // pick out the zip entry with which we are concerned,
            // namely the ANT build file
            ZipEntry ze = zf.getEntry(getBuildFile());

            // pick up the local file which we will write and use for parsing
            File target = new File(TIBCOInstaller.tempDir + TIBCOInstaller.fsp
                    + TIBCOFileUtilities.generateRandomFilename());

            TIBCOLog.debug("::INFO::",
                    "target file = " + target.toString(),
                    TIBCORunAntTaskWizardAction.class);

            if (null != ze) {
                InputStream inStream = zf.getInputStream(ze);
                OutputStream outStream = new FileOutputStream(target);

                for (;;) {
                    // read returns -1 at the end of the entry, so n < 1 ends the copy, and each
                    // pass writes only its n bytes. For example, a 2500-byte entry is written as
                    // chunks of 1024, 1024 and 452.
                    int n = inStream.read(buf, 0, buf.length);
                    if (n < 1) {
                        break;
                    }
                    outStream.write(buf, 0, n);
                }

                inStream.close();
                outStream.close();
                zf.close();

                // set buildFile to the file we have just written out
                setBuildFile(target.toString());

                return true;
            }
            // When the entry is absent, a warning naming both the entry and the archive is logged,
            // the zip is closed and the method falls through to return false.
            TIBCOLog
                    .debug("::WARNING::",
                            "unable to locate " + getBuildFile()
                                    + " in assembly archive: "
                                    + zip.toString(),
                            TIBCORunAntTaskWizardAction.class);
            zf.close();
        } catch (IOException ioe) {
            TIBCOLog.debug("::ERROR::",
                    "Exception while loading build file from assembly: "
                            + ioe.getMessage(),
                    TIBCORunAntTaskWizardAction.class);
            TIBCOLog.printStackTrace(ioe);
            return false;
        }
        return false;
    }

    private Properties _getStandardProperties() {
        return TIBCORunAntTaskWizardAction.standardProperties;
    }

    private void _setStandardProperties() {
        standardProperties.setProperty("tibco.home", TIBCOInstaller.tibcoHome);
        // Each .esc variant swaps backslashes for forward slashes, so C:\tibco becomes C:/tibco.
        standardProperties.setProperty("tibco.home.esc",
                TIBCOInstaller.tibcoHome.replace('\\', '/'));

        // Without a configuration directory under the home, both config keys point at the same
        // default directory.
        if (TIBCOInstaller.hasTibcoHomeConfigDir == true) {
            standardProperties.setProperty("tibco.config.home",
                    TIBCOInstaller.tibcoHomeConfigDir);
            standardProperties.setProperty("tibco.config.mgmt.home",
                    TIBCOInstaller.tibcoHomeCfgmgmtDir);
        } else {
            // set to default config-management dir
            standardProperties.setProperty("tibco.config.home",
                    TIBCOInstaller.defaultConfigDir);
            standardProperties.setProperty("tibco.config.mgmt.home",
                    TIBCOInstaller.defaultConfigDir);
        }

        standardProperties.setProperty("tibco.canonical.home",
                TIBCOStringUtilities.resolveString("${TIBCO_CANONICAL_HOME}"));
        standardProperties.setProperty("tibco.canonical.home.esc",
                TIBCOStringUtilities
                        .resolveString("${TIBCO_CANONICAL_HOME_ESC}"));
        standardProperties.setProperty("tibco.5xhome",
                TIBCOStringUtilities.resolveString("${TIBCO_5XHOME}"));
        standardProperties.setProperty("tibco.5xhome.esc",
                TIBCOStringUtilities.resolveString("${TIBCO_5XHOME_ESC}"));
        // psp and fsp expose the platform's path-list separator and file separator to the script.
        standardProperties.setProperty("psp", File.pathSeparator);
        standardProperties.setProperty("fsp", File.separator);
        standardProperties
                .setProperty("tibco.hostname",
                        TIBCOStringUtilities.resolveString("${TIBCO_HOSTNAME}"));
        standardProperties.setProperty("tibco.canonical.hostname",
                TIBCOStringUtilities
                        .resolveString("${TIBCO_CANONICAL_HOSTNAME}"));
        standardProperties.setProperty("tibco.host",
                TIBCOStringUtilities.resolveString("${TIBCO_HOST}"));
        standardProperties.setProperty("tibco.java.version",
                TIBCOStringUtilities.resolveString("${TIBCO_JAVA_VERSION}"));
        standardProperties.setProperty("tibco.java.home",
                TIBCOStringUtilities.resolveString("${TIBCO_JAVA_HOME}"));
        standardProperties.setProperty("tibco.java.home.esc",
                TIBCOStringUtilities.resolveString("${TIBCO_JAVA_HOME_ESC}"));
        standardProperties.setProperty("tibco.jvm.lib",
                TIBCOStringUtilities.resolveString("${TIBCO_JVM_LIB}"));
        standardProperties.setProperty("tibco.jvm.lib.esc",
                TIBCOStringUtilities.resolveString("${TIBCO_JVM_LIB_ESC}"));
        standardProperties.setProperty("tibco.jvm.lib.dir",
                TIBCOStringUtilities.resolveString("${TIBCO_JVM_LIB_DIR}"));
        standardProperties.setProperty("tibco.jvm.lib.dir.esc",
                TIBCOStringUtilities.resolveString("${TIBCO_JVM_LIB_DIR_ESC}"));
        standardProperties.setProperty("tibco.jvm.lib.server",
                TIBCOStringUtilities.resolveString("${TIBCO_JVM_LIB_SERVER}"));
        standardProperties.setProperty("tibco.jvm.lib.server.esc",
                TIBCOStringUtilities
                        .resolveString("${TIBCO_JVM_LIB_SERVER_ESC}"));
        standardProperties.setProperty("tibco.jvm.lib.server.dir",
                TIBCOStringUtilities
                        .resolveString("${TIBCO_JVM_LIB_SERVER_DIR}"));
        standardProperties.setProperty("tibco.jvm.lib.server.dir.esc",
                TIBCOStringUtilities
                        .resolveString("${TIBCO_JVM_LIB_SERVER_DIR_ESC}"));
        standardProperties.setProperty("tibco.jvm.lib.client",
                TIBCOStringUtilities.resolveString("${TIBCO_JVM_LIB_CLIENT}"));
        standardProperties.setProperty("tibco.jvm.lib.client.esc",
                TIBCOStringUtilities
                        .resolveString("${TIBCO_JVM_LIB_CLIENT_ESC}"));
        standardProperties.setProperty("tibco.jvm.lib.client.dir",
                TIBCOStringUtilities
                        .resolveString("${TIBCO_JVM_LIB_CLIENT_DIR}"));
        standardProperties.setProperty("tibco.jvm.lib.client.dir.esc",
                TIBCOStringUtilities
                        .resolveString("${TIBCO_JVM_LIB_CLIENT_DIR_ESC}"));

        standardProperties.setProperty("tibco.environment.name",
                TIBCOInstaller.tibcoHomeName);

        // create property silent.install if install mode is silent
        if (TIBCOInstaller.installerMode == TIBCOInstaller.SILENT_MODE) {
            // Set only in silent mode, so a script can use the property's presence to choose
            // silent behaviour.
            standardProperties.setProperty("silent.install", "true");
        }

        // Set "tibco.wrapper.location" property
        String wrapperDir;
        // On a non-Unix platform the wrapper is pwrap.exe with extension .exe; on Unix it is wrap
        // with an empty extension. normalizePath is applied to the forward-slash path before the
        // .esc copy is made.
        if (!TIBCOInstaller.isUnixPlatform) {
            // if Windows....
            wrapperDir = TIBCOInstaller.tibcoHome + "/tools/wrapper/pwrap.exe";
            standardProperties.setProperty("tibco.wrapper.extension", ".exe");
        } else {
            // if *nix....
            wrapperDir = TIBCOInstaller.tibcoHome + "/tools/wrapper/wrap";
            standardProperties.setProperty("tibco.wrapper.extension", "");
        }
        wrapperDir = TIBCOUtils.normalizePath(wrapperDir);
        standardProperties.setProperty("tibco.wrapper.location", wrapperDir);
        standardProperties.setProperty("tibco.wrapper.location.esc",
                wrapperDir.replace('\\', '/'));

        if (TIBCOInstaller.installProfileList != null) {
            // Each profile with a non-null uid becomes a property named by that uid and holding
            // the string form of its selection flag, so a script can branch on which profiles were
            // chosen. This loop runs last, so a uid equal to an earlier key replaces that value.
            for (TIBCOPersonaObject persObj : TIBCOInstaller.installProfileList) {
                if (persObj.getUid() != null) {
                    standardProperties.setProperty(persObj.getUid(),
                            String.valueOf(persObj.getIsSelected()));
                }
            }
        }
    }

    /**
     * Empty log files are deleted. Any other log is moved into the directory of the installer log
     * file under a name holding the target and a timestamp; for target deploy that is
     * antTask_log_deploy_<timestamp>.log, or antTask_ERROR_log_deploy_<timestamp>.log for the
     * error stream.
     */
    private void _logAntResult(File logFile, String antTarget,
            boolean isErrorLog) {
        if (logFile.length() == 0) {
            logFile.delete();
            return;
        }

        String filename;
        if (isErrorLog) {
            filename = "antTask_ERROR_log_" + antTarget + "_"
                    + TIBCOUtils.getISO8601Timestamp() + ".log";
        } else {
            filename = "antTask_log_" + antTarget + "_"
                    + TIBCOUtils.getISO8601Timestamp() + ".log";
        }

        String logDir = new File(TIBCOInstaller.logFile).getParent();
        File targetFile = new File(logDir + TIBCOInstaller.fsp + filename);

        // Creates the log directory when it does not exist yet, so the move has a destination.
        if (targetFile.getParentFile() != null
                && !targetFile.getParentFile().exists())
            targetFile.getParentFile().mkdirs();

        TIBCOLog.debug("::INFO::", "ANT log file for target: " + antTarget
                + "\n" + targetFile.toString(),
                TIBCORunAntTaskWizardAction.class);

        TIBCOFileUtilities.moveFile(logFile, targetFile, true);
    }

    /**
     * Method to set the build file location.
     * 
     * @param f
     */
    public void setBuildFile(String f) {
        // Called twice per run: first with the archive entry name from props, then with the
        // extracted temp path.
        buildFile = f;
    }

    public String getBuildFile() {
        return buildFile;
    }

    /**
     * Method to set the build properties.
     * 
     * @param prop
     */
    public void setBuildProperties(String prop[]) {
        // Each element should have the form name=value, because run splits every element on "=".
        buildProperties = prop;
    }

    public String[] getBuildProperties() {
        return buildProperties;
    }

    /**
     * Method to set the build target.
     * 
     * @param target
     */
    public void setBuildTarget(String target) {
        buildTarget = target;
    }

    public String getBuildTarget() {
        return buildTarget;
    }
}
