/*
 * On Windows, unpacks the tibaclfix tool into TIBCO home's tools/tibaclfix directory. If
 * tibaclfix.yml exists in the installer's resources, it is copied there and tibaclfix is run on
 * TIBCO home, its tools and its _installInfo directories, in that order. Each run first logs
 * existing permissions with icacls, then calls tibaclfix with the major.minor version of a
 * non-contributor product. Both tools' stdout and stderr are captured in temporary files and
 * copied line by line into the installer log. Unix platforms, and a TIBCO home whose path contains
 * "Program Files", are skipped entirely.
 */
package com.tibco.installer.wizard.action;

import com.installshield.database.designtime.ISSetupFileDef;
import com.installshield.wizard.service.WizardServices;
import com.tibco.installer.util.TIBCOConstants;
import com.tibco.installer.util.TIBCOExecAction;
import com.tibco.installer.util.TIBCOFileUtilities;
import com.tibco.installer.util.TIBCOInstaller;
import com.tibco.installer.util.TIBCOLog;
import com.tibco.installer.util.TIBCOProductObject;
import com.tibco.installer.util.TIBCOUniversalInstallerAction;
import com.tibco.installer.util.TIBCOUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Post install program for acl fixing.  Uses tibaclfix 
 * to fix file permissions on Windows.
 */
public class TIBCOACLFixWizardAction extends TIBCOUniversalInstallerAction
{

    /**
     * Extracts tibaclfix and runs it on Windows platforms to fix file
     * permissions of TIBCO Home, its tools and _installInfo directories.
     */
    public void run()
    {
        if(TIBCOInstaller.getIsUnixPlatform())
        {
            return;
        }

		TIBCOLog.debug("::INFO::", "calling run method",
				TIBCOACLFixWizardAction.class);

		WizardServices ws = TIBCOInstaller.installerWizardServices;
		String absInstallLoc = TIBCOInstaller.tibcoHome;
		// This is a plain substring test, so "Program Files" anywhere in the path skips all
		// permission changes.
		if(absInstallLoc.contains("Program Files")) {
			TIBCOLog.debug("::INFO::","Skipping applying permissions since TIBCO_HOME in Program Files.");
			return;
		}
		
		String targetDirectory = TIBCOInstaller.tibcoHome
		+ TIBCOConstants.FSP + "tools" + TIBCOConstants.FSP + "tibaclfix";
		 
		try {
			
			// The target directory must exist before the zip is unpacked into it.
			if(!TIBCOFileUtilities.fileExists(targetDirectory)) {
				TIBCOFileUtilities.createDirectory(targetDirectory);
			}
			
			TIBCOLog.debug("::INFO::","extracting tibaclfix zip",	TIBCOACLFixWizardAction.class);
			// The zip is found by its setup-file key TIB_ACL_FIX_ZIP in the installer database and
			// resolved to a runtime path before extraction.
			ISSetupFileDef supportFile = ws.getISDatabase().getDatabaseDef().getSetupFile("TIB_ACL_FIX_ZIP");

			String filePath = TIBCOInstaller.installerWizard.getRuntimeFileResourceLocation(
					supportFile.getStorageKey(), false, ws);
			TIBCOUtils.unzipFile(filePath, targetDirectory);
			} catch (Exception se) {
				// Extraction failures are only logged. The second block still runs and, if the yml
				// exists, tries to run tibaclfix.exe from the target directory anyway.
				TIBCOLog.debug("::ERROR::", "Exception encountered during extraction of tibaclfix zip: " + se.getMessage(),
						TIBCOCopyInstallScriptingTools.class);
				TIBCOLog.printStackTrace(se);
			}
		
		try {
		    String sourceDirectory = TIBCOInstaller.installerLaunchDirectory
				    + TIBCOConstants.FSP + "resources";
		String sourceFile = "tibaclfix.yml";
		String src = sourceDirectory + TIBCOConstants.FSP + sourceFile;

		String tgt1 = targetDirectory + TIBCOConstants.FSP + sourceFile;
			
		// Any earlier tibaclfix.yml in the target is deleted before the fresh copy.
		if (new File(tgt1).exists()) {
			TIBCOLog.debug("Removing file "+tgt1);
			TIBCOFileUtilities.deleteFile(tgt1);
		}
		
		String tibcohome = TIBCOInstaller.tibcoHome;
		
		// tibaclfix runs only when the source yml exists; each of the three directories gets its
		// own icacls snapshot and tibaclfix call.
		if(new File(src).exists()) {
				TIBCOLog.debug("::INFO::", "copying: " + src + " to: " + tgt1,
					TIBCOACLFixWizardAction.class);
				TIBCOFileUtilities.copyFile(src, tgt1, true);
				runTibACLFix(tibcohome,targetDirectory);
				runTibACLFix(tibcohome+"/tools",targetDirectory);
				runTibACLFix(tibcohome+"/_installInfo",targetDirectory);
		} else {
			TIBCOLog.debug("::WARNING::","File : "+src+" does not exist. Cannot apply ACL changes to directories."+tgt1,	TIBCOACLFixWizardAction.class);
		}
		} catch (NoSuchElementException e) {
		    TIBCOLog.printStackTrace(e);
		    return;
		} 	    		

    }
    
    /**
     * Runs tibaclfix.exe from targetDirectory against path and waits for it. IOExceptions, such as
     * a temp-file failure, are logged and end only this call, so the caller's next directory is
     * still processed.
     */
    public void runTibACLFix(String path, String targetDirectory) {
	try {
		
	String tibACLFix = targetDirectory + TIBCOConstants.FSP + "tibaclfix.exe";
	
	TIBCOLog.debug("::INFO::", "tibaclfix="
			+ tibACLFix, TIBCOACLFixWizardAction.class);
	
	//Run icacls to log permissions on files/directories before running tibaclfix
	runIcacls(path);
	
	String majorminorVersion="";
	
	// Every non-contributor product overwrites majorminorVersion, so the last one in
	// productObjects wins. With none, the argument is passed as majorminorversion= with no value.
	Iterator objs = TIBCOInstaller.productObjects.iterator();
	TIBCOProductObject prodObj;
	
	while(objs.hasNext()) {
		prodObj = (TIBCOProductObject) objs.next();
		if (!prodObj.getProductType().equals("contributor")&&
				!prodObj.getProductType().equals("contributor-servicepack")&&
				!prodObj.getProductType().equals("contributor-hotfix")) {
				majorminorVersion = prodObj.getProductVersionMajorMinor();		
				} 
		}  
	
	TIBCOExecAction cmd = new TIBCOExecAction();
	cmd.setCommand(tibACLFix);
	cmd.setWaitForCompletion(true);
	
	// e.g. version 5.4 and path C:\tibco\tools give the command line: tibaclfix.exe -v
	// majorminorversion=5.4 C:\tibco\tools.
	String[] args = new String[3];
	args[0]="-v";
	args[1]="majorminorversion=" + majorminorVersion;
	args[2]=path;

	//tmpfs for stderr and stdout
	File tmpf = File.createTempFile("tibaclfix", ".txt");
	File tmpfStdOut = File.createTempFile("tibaclfixStdOut", ".txt");
	
	// Output goes to temp files rather than the log directly; they are read back only after the
	// process has finished.
	cmd.setStdoutDestination(tmpfStdOut.getAbsolutePath());
	cmd.setStderrDestination(tmpf.getAbsolutePath());

	cmd.setArguments(args);
	
	TIBCOLog.debug("::INFO::", "*****************************************", TIBCOACLFixWizardAction.class);
	TIBCOLog.debug("::INFO::", "**** Running " + tibACLFix + " -v majorminorversion=" + majorminorVersion + " " + path + " ****", TIBCOACLFixWizardAction.class);
	TIBCOLog.debug("::INFO::", "*****************************************", TIBCOACLFixWizardAction.class);
	cmd.run();
	
	FileInputStream inStr = new FileInputStream(tmpf);
	FileInputStream inStrStdOut = new FileInputStream(
			tmpfStdOut);

	BufferedReader in = new BufferedReader(
		    new InputStreamReader(inStr));
	BufferedReader inStd = new BufferedReader(
		    new InputStreamReader(inStrStdOut));
	
	String line;

	// Stderr is logged before stdout, each line tagged INFO, so the two streams are not
	// interleaved in time order.
	while ((line = in.readLine()) != null) {
	    TIBCOLog.debug("::INFO::", line);
	}
	while ((line = inStd.readLine()) != null) {
	    TIBCOLog.debug("::INFO::", line);
	}
	
	// Only return value 0 counts as success; a failure is logged, not thrown.
	int ret = cmd.getReturnValue();
	if(ret==0)
		TIBCOLog.debug("::INFO::","Permission setting using tibaclfix.exe was successful");
	else
		TIBCOLog.debug("::ERROR::","Permission setting using tibaclfix.exe has failed");
	
	} catch (IOException e) {
	    TIBCOLog.printStackTrace(e);
	} catch (NoSuchElementException e) {
	    TIBCOLog.printStackTrace(e);
	} 	
    }
    
    /**
     * Runs icacls.exe with path as its only argument, logging the permissions it reports before
     * tibaclfix changes them. Its return value is not checked, and IO errors are only logged.
     */
    public void runIcacls(String path) {
	try {
			
	String icaclsCmd="icacls.exe";
	
	TIBCOLog.debug("::INFO::", "*****************************************", TIBCOACLFixWizardAction.class);
	TIBCOLog.debug("::INFO::", "**** Logging permissions through icacls before permissions are set on " + path + " ****",
			TIBCOACLFixWizardAction.class);
	TIBCOLog.debug("::INFO::", "*****************************************", TIBCOACLFixWizardAction.class);
	
	TIBCOExecAction cmd = new TIBCOExecAction();
	cmd.setCommand(icaclsCmd);
	cmd.setWaitForCompletion(true);
	
	String[] args = new String[1];
	args[0]=path;

	//tmpfs for stderr and stdout
	File tmpf = File.createTempFile("icacls", ".txt");
	File tmpfStdOut = File.createTempFile("icaclsStdOut", ".txt");
	
	cmd.setStdoutDestination(tmpfStdOut.getAbsolutePath());
	cmd.setStderrDestination(tmpf.getAbsolutePath());

	cmd.setArguments(args);
	
	TIBCOLog.debug("::INFO::", "Running " + icaclsCmd + " " + path, TIBCOACLFixWizardAction.class);
	// Because wait-for-completion is set, the temp files hold the complete output by the time they
	// are read below.
	cmd.run();
	
	FileInputStream inStr = new FileInputStream(tmpf);
	BufferedReader in = new BufferedReader(
		    new InputStreamReader(inStr));
	FileInputStream inStrStdOut = new FileInputStream(
			tmpfStdOut);
	BufferedReader inStd = new BufferedReader(
		    new InputStreamReader(inStrStdOut));
	
	String line;

	while ((line = in.readLine()) != null) {
	    TIBCOLog.debug("::INFO::", line);
	}
	while ((line = inStd.readLine()) != null) {
	    TIBCOLog.debug("::INFO::", line);
	}
	
	} catch (IOException e) {
	    TIBCOLog.printStackTrace(e);
	} catch (NoSuchElementException e) {
	    TIBCOLog.printStackTrace(e);
	} 	
    }
}
