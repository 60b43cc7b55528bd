package com.tibco.installer.wizard.action;

import com.tibco.installer.util.TIBCODynamicSuiteProductObject;
import com.tibco.installer.util.TIBCOFileUtilities;
import com.tibco.installer.util.TIBCOInstaller;
import com.tibco.installer.util.TIBCOLog;
import com.tibco.installer.util.TIBCOUniversalInstallerAction;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.net.URI;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Loads a class from a jar shipped in the assembly and calls its public no-argument run method.
 */
public class TIBCORunExternalClassWizardAction extends
	TIBCOUniversalInstallerAction {
    private TIBCODynamicSuiteProductObject assembly;
    private String jarFile;
    private String classname;

    /**
     * Method called from TIBCOUniversalInstallerAction to load the configured
     * class from a jar in the assembly and invoke its run method.
     * 
     * @param dspo -
     *                the ProductObject that represents the assembly containing
     *                the jar.
     */
    public void run(TIBCODynamicSuiteProductObject dspo) {
	assembly = dspo;

	TIBCOLog.debug("::INFO::", "calling run method",
		TIBCORunExternalClassWizardAction.class);

	// set jarFile and classname from properties
	setJarFile(props.getProperty("jarFile"));
	TIBCOLog.debug("::INFO::", "jarFile = " + getJarFile(),
		TIBCORunExternalClassWizardAction.class);

	setClassname(props.getProperty("classname"));
	TIBCOLog.debug("::INFO::", "classname = " + getClassname(),
		TIBCORunExternalClassWizardAction.class);

	// reset TIBCO installer value for TIBCO_PREVIOUS_PANEL
	TIBCOInstaller.setVariable("TIBCO_PREVIOUS_PANEL", "");

	TIBCOLog.debug(
		"::DEBUG::",
		"TIBCORunExternalClassWizardAction: TIBCO_PREVIOUS_PANEL ="
			+ TIBCOInstaller.getVariable("TIBCO_PREVIOUS_PANEL"),
		TIBCORunExternalClassWizardAction.class);

	try {
	    // create an instance of our class loader and load the jar
	    URI uri = _loadJarFromResource().toURI();
	    URL url = uri.toURL();
	    URL[] urls = { url };
	    // The installer's own class loader is the parent, so the external class can use installer
	    // classes.
	    ClassLoader cl = new URLClassLoader(urls, getClass().getClassLoader());

	    // load the class with reference to the jar
	    Class cls = cl.loadClass(getClassname());

	    // construct an instance
	    Constructor constructor = cls.getConstructor();
	    Object myInstance = constructor.newInstance();

	    // invoke the method
	    Method method = cls.getMethod("run");
	    method.invoke(myInstance);
	} catch (Exception e) {
	    TIBCOLog.debug("::ERROR::",
		    "Exception while trying to run external class: "
			    + e.getMessage(),
		    TIBCORunExternalClassWizardAction.class);
	    TIBCOLog.printStackTrace(e);
	}
    }

    public String getJarFile() {
	return jarFile;
    }

    public void setJarFile(String v) {
	jarFile = v;
    }

    public String getClassname() {
	return classname;
    }

    public void setClassname(String v) {
	classname = v;
    }

    private File _loadJarFromResource() {

	// During uninstall the jar is read from the directory holding the assembly manifest instead of
	// being extracted from the archive.
	if (TIBCOInstaller.isUninstall) {
	    File pathToSupportFiles = new File(assembly.getManifest()
		    .getXMLFileName()).getParentFile();

	    return new File(pathToSupportFiles + "/" + jarFile);
	} else {

	    File zip = assembly.getArchiveFile();
	    byte[] buf = new byte[1024];

	    try {
		// open the zip file stream
		ZipFile zf = new ZipFile(zip, ZipFile.OPEN_READ);

		// pick out the zip entry with which we are concerned,
		// namely the jar file
		ZipEntry ze = zf.getEntry(jarFile);

		// pick up the local file which we will write and load from
		File target = new File(TIBCOInstaller.tempDir + TIBCOInstaller.fsp
			+ TIBCOFileUtilities.generateRandomFilename());

		TIBCOLog.debug("::INFO::",
			"target file = " + target.toString(),
			TIBCORunExternalClassWizardAction.class);

		if (null != ze) {
		    InputStream inStream = zf.getInputStream(ze);
		    OutputStream outStream = new FileOutputStream(target);

		    for (;;) {
			int n = inStream.read(buf, 0, buf.length);
			if (n < 1) {
			    break;
			}
			outStream.write(buf, 0, n);
		    }

		    inStream.close();
		    outStream.close();
		    zf.close();

		    // add target to list of files we need to delete later since
		    // this is only a temp file
		    TIBCOInstaller.tempFilesToDelete.add(target);
		    return target;
		}
		TIBCOLog.debug("::WARNING::", "unable to locate " + getJarFile()
			+ " in assembly archive: " + zip.toString(),
			TIBCORunExternalClassWizardAction.class);
		zf.close();
		return null;
	    } catch (Exception e) {
		TIBCOLog.debug("::ERROR::",
			"Exception while trying to load external resourse: "
				+ e.getMessage(),
			TIBCORunExternalClassWizardAction.class);

		TIBCOLog.printStackTrace(e);
	    }
	    return null;
	}

    }
}
