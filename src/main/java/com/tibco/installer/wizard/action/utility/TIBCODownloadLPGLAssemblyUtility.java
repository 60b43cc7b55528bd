package com.tibco.installer.wizard.action.utility;

import com.tibco.installer.util.TIBCODownloadAssemblyTask;
import com.tibco.installer.util.TIBCODynamicSuiteProductObject;
import com.tibco.installer.util.TIBCOInstaller;
import com.tibco.installer.util.TIBCOLog;
import com.tibco.installer.util.TIBCOUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * This class contains utility methods for the
 * TIBCODownloadLPGLAssemblyFrame and
 * TIBCODownloadLGPLAssemblyPanel
 *
 */
public class TIBCODownloadLPGLAssemblyUtility {
    /**
     * The task that downloads the assembly in the background.
     */
    public static TIBCODownloadAssemblyTask downloadTask = null;
    
    /**
     * The uid of the assembly to download
     */
    public static String uid = null;

    /**
     * The version of the assembly to download
     */
    public static String version = null;

    /**
     * The filename of the assembly
     */
    public static String filename = null;
    
    /**
     * A flag to indicate if the license has already
     * been shown
     */
    public static boolean isLicenseShown = false;
    
    
    /**
     * The displayname of the assembly to be downloaded
     */
    public static String lgplAssemblyDisplayName = null;
    
    
    /**********************************************************************
     * STATIC METHODS
     **********************************************************************/
    
    /**
     * This method will validate the LGPL assembly. It compares the registry
     * file contained inside the assembly with the static properties here,
     * and then checks the filename.
     *
     *
     * @param zipAssembly
     * @return a flag indicating if the zipAssembly is valid.
     */
    public static boolean validateLGPLAssembly (File zipAssembly){

        //set validity to true
        boolean isValid = true;

        //create a product object to interrogate
        TIBCODynamicSuiteProductObject testAssembly = null;

        //here we are checking the registry file info
        try {
            ZipFile zf = new ZipFile(zipAssembly, ZipFile.OPEN_READ);
            ZipEntry ze = zf.getEntry("registry_file.xml");
            // An archive with no registry_file.xml at its root is rejected.
            if (null != ze) {
                InputStream inStream = zf.getInputStream(ze);
                testAssembly = new TIBCODynamicSuiteProductObject(inStream, zipAssembly);
                inStream.close();
            } else {
                // registry file does not exist so this could not be a valid assembly
                isValid = false;
            }
            // When uid is null, only the presence of the registry file and the file name are
            // checked.
            zf.close();

            //If there is a uid and isValid is still true,
            //that means we are checking for something that will
            //be specific to some assembly.
            if(null != uid && isValid){

                //check to ensure that the id matches
                if(uid.equals(testAssembly.getUuid())){

                   //check to ensure the version meets the minimum
                    if(null != version){
                        // An equal or newer version passes. A null version skips the minimum
                        // check.
                        if(TIBCOUtils.compareVersions(testAssembly.getVersion(), version) < 0){
                            isValid = false;
                        }
                    }
                } else {
                    // A UUID that does not match the expected uid rejects the archive regardless
                    // of version.
                    isValid = false;
                }

            }
        } catch (IOException ioe) {
            TIBCOLog.debug("::ERROR::",
                    "IO Exception encountered while validating lgpl assembly: "
                    + ioe.getMessage(),
                    TIBCODownloadLPGLAssemblyUtility.class);
            // The stack trace is printed only with advanced debugging on. The one-line message is
            // always logged.
            if (TIBCOInstaller.isAdvancedDebuggingOn) {
                TIBCOLog.printStackTrace(ioe);
            }
            isValid = false;
        }
        // The name check runs even after an I/O failure. The name must equal filename exactly, so
        // a null filename rejects every archive.
        if (!zipAssembly.getName().equals(filename)) {
            isValid = false;
        }
        return isValid;
    }

    /**
     * Looks only for filename directly inside path, not in subdirectories. Returns null when it is
     * absent.
     */
    public static File findAssembly(String path){

        //create a new file
        File assembly = new File(path + File.separator + filename);

        //if it does not exist, return null
        if(!assembly.exists()){
        
            return null;

        }

        //it exists so we'll return it.
        return assembly;

    }
}
