/*
 * Checks run by the installer on user text, administrator rights, zip assemblies, installation
 * packages, product and feature names, and file MD5 digests. Caught failures become a false
 * result, usually logged through TIBCOLog, while matchRegex lets an invalid pattern throw. Several
 * methods read static state on TIBCOInstaller (wizard services, product list, feature list), so
 * that state must be filled before they are called. The assembly checks parse the archive's
 * registry_file.xml into a TIBCODynamicSuiteProductObject and compare its UUID and version with
 * the caller's requirements.
 */
package com.tibco.installer.util;

import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.WizardServices;
import com.installshield.wizard.service.security.SecurityService;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.prefs.Preferences;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class TIBCOValidations {
    private static char fsp = File.separatorChar;

	public static String getName() { return "TIBCOValidations"; }
	/**
	 * Rejects text containing any of the listed characters, so "a&b" fails while "C:\Program
	 * Files" passes. Null text counts as valid.
	 */
	public static boolean validateText (String text) {
    	char[] invalidChars = {'*', '?', '`', '<', '>', '%', '#', '&', '$', '|', '!', '"' };    	
        if (text!=null) {
            for (int i=0;i<invalidChars.length;i++) {
                if ((text.indexOf(invalidChars[i])) != -1) {
                    return false;
                }
            }
        }
        return true;
	}
	
	/**
	 * Pattern.matches requires the whole string to match, so "abc" against "b" is false. An
	 * invalid expression throws PatternSyntaxException to the caller.
	 */
	public static boolean matchRegex( String myString, String expression ) {
		TIBCOLog.debug("::DEBUG::","Validating regex match of " + myString + " to " + expression,TIBCOValidations.class);
		boolean isMatch = Pattern.matches( expression, myString );
		TIBCOLog.debug("::DEBUG::","Regex match = " + isMatch,TIBCOValidations.class);
		return isMatch;
	}

	/**
	 * Treats a successful write, remove and flush of a temporary key under the system preferences
	 * root as proof of administrator rights. Any exception means false.
	 */
	public static boolean validateWindowsAdministrator()
	{
		Preferences prefs = Preferences.systemRoot();
		String dirName = prefs.name();
			TIBCOLog.debug("::INFO::", "validateAdministrator: system root directory is " + dirName, TIBCOValidations.class);
			try
			{
				prefs.put("foo", "bar");
				prefs.remove("foo");
				prefs.flush();
				return true;
			}
			catch(Exception e)
			{
				
			}
			
		return false;
	}    
    
	/**
	 * Asks the InstallShield security service taken from TIBCOInstaller.installerWizardServices,
	 * so that field must be set first. A ServiceException from the check is swallowed without
	 * logging, while other failures, such as an unset services field, are logged; both give false.
	 */
	public static boolean validateAdministrator()
	{
		try 
		{
			WizardServices srvs = TIBCOInstaller.installerWizardServices;
			SecurityService gss = (SecurityService)srvs.getService("securityService");

			try 
			{
				if (gss.isCurrentUserAdmin())	return true;
			}
			catch(ServiceException se) {}   		
		}
		catch(Exception wse)
		{
			TIBCOLog.debug("::ERROR::", "validateAdministrator: "+ wse.getMessage(), TIBCOValidations.class);
			TIBCOLog.printStackTrace(wse);
		}
		return false;
	}

	/**
	 * Validate the ZipAssembly with matching UUID and version
	 */
	public static boolean validateZipAssembly(File zipAssembly, String uid, String requiredVersion) 
	{
		// Starts valid and is cleared only by a missing registry entry, an I/O error, a UUID
		// mismatch or a version below requiredVersion. With a null uid the UUID and version checks
		// are skipped, so any readable archive holding registry_file.xml passes.
		boolean isValid = true;
		TIBCODynamicSuiteProductObject testAssembly = null;
		try 
		{
			ZipFile zf = new ZipFile(zipAssembly, ZipFile.OPEN_READ);
			// Metadata is read only from this exact top-level entry name, so an archive holding it
			// only in a subfolder is rejected.
			ZipEntry ze = zf.getEntry("registry_file.xml");
			if (null != ze)
			{
				InputStream inStream = zf.getInputStream(ze);
				testAssembly = new TIBCODynamicSuiteProductObject(inStream, zipAssembly);
				inStream.close();
			}
			else
			{
				isValid = false;
			}
			
			// The archive is closed before the checks below, which use only testAssembly.
			zf.close();
			
			/**
			 * Process the product object
			 */		
			if (null != uid && isValid)
			{			
				/**
				 * Validate UUIDs must match
				 */					
				if (uid.equals(testAssembly.getUuid()))
				{	
					/**
					 * Validate the version of the product
					 * product version must not be lower than the requiredVersion
					 */	
					if (null != requiredVersion && TIBCOUtils.compareVersions(testAssembly.getVersion(), requiredVersion) < 0)
					{					
						// The version comparison is delegated to TIBCOUtils.compareVersions, and
						// only a negative result rejects the assembly here.
						isValid = false;
					}
				}
				else  /* not equals UUID */
				{
					isValid = false;
				}	
			}				
		}
		catch (IOException e) 
		{
			TIBCOLog.debug("::ERROR::", "validateZipAssembly: "+ e.getMessage(), TIBCOValidations.class);
			TIBCOLog.printStackTrace(e);
			isValid = false;
		}	 		
		return isValid;			
	}	

	/**
	 * Validate the ZipAssembly with matching UUID, version and file name
	 */
	public static boolean validateHibernateZipAssembly(File zipAssembly, String uid, String requiredVersion, String filename) 
	{
		// Runs the same checks as validateZipAssembly and also requires the archive's file name to
		// equal filename. The name check runs even after an I/O error and compares only the last
		// path element, case-sensitively, so a null filename always fails.
		boolean isValid = true;
		TIBCODynamicSuiteProductObject testAssembly = null;
		try 
		{
			ZipFile zf = new ZipFile(zipAssembly, ZipFile.OPEN_READ);
			ZipEntry ze = zf.getEntry("registry_file.xml");
			if (null != ze)
			{
				InputStream inStream = zf.getInputStream(ze);
				testAssembly = new TIBCODynamicSuiteProductObject(inStream, zipAssembly);
				inStream.close();
			}
			else
			{
				isValid = false;
			}
			
			zf.close();
			
			/**
			 * Process the product object
			 */		
			if (null != uid && isValid)
			{			
				/**
				 * Validate UUIDs must match
				 */					
				if (uid.equals(testAssembly.getUuid()))
				{	
					/**
					 * Validate the version of the product
					 * product version must not be lower than the requiredVersion
					 */	
					if (null != requiredVersion && TIBCOUtils.compareVersions(testAssembly.getVersion(), requiredVersion) < 0)
					{					
						isValid = false;
					}
				}
				else  /* not equals UUID */
				{
					isValid = false;
				}	
			}				
		}
		catch (IOException e) 
		{
			TIBCOLog.debug("::ERROR::", "validateHibernateZipAssembly: "+ e.getMessage(), TIBCOValidations.class);
			TIBCOLog.printStackTrace(e);
			isValid = false;
		}	 		
		
		//The zip file name must match the expected file name
		if (!zipAssembly.getName().equals(filename))
		{
			isValid = false;
		}
		
		return isValid;			
	}	
	
	
	/**
	 * Checks that every contrib include declared by any product names a product ID present in
	 * TIBCOInstaller.productObjects. The first unmatched ID is logged and returns false. Products
	 * with no or empty include lists are skipped.
	 */
	public static boolean validateContribIncludes() 
	{
		boolean exists = false;
		TIBCOContribIncludeObject contrib;		
	    for (TIBCOProductObject product : TIBCOInstaller.productObjects)
	    {
	    	if (product.getContribIncludes() != null)
	    	{
	    		if (product.getContribIncludes().size() > 0)
	    		{
	    			Iterator<TIBCOContribIncludeObject> itCTR = product.getContribIncludes().iterator();
	    			while (itCTR.hasNext())
	    			{
	    				contrib = itCTR.next();
	    				// Reset for each include so that one include's match cannot count for the
	    				// next; the inner search only records whether some product matches.
	    				exists = false;
	    				String id = contrib.getId();
	    			    for (TIBCOProductObject productObject : TIBCOInstaller.productObjects)
	    			    {
	    			    	if (productObject.getProductID().equals(id))
	    			    	{
	    			    		exists = true;
	    			    	}
	    			    }
	    			    if (exists == false)
	    			    {
	                        TIBCOLog.debug("::ERROR::", "Contrib ID: <" + id + "> was not located in this installation package.",TIBCOValidations.class);
	                        TIBCOLog.debug("::ERROR::", "\t:this usually indicates a mismatch between the ID set during packaging and the actual ID in the contrib file. ",TIBCOValidations.class);
	                        return false;
	    			    }
	    			}   			
	    		}
	    	}
	    }
		return true;
	}

	/**
	 * True as soon as a directory entry named exactly "assemblies/" and any ".xml" entry
	 * have both been seen, in either order. Unreadable archives give false.
	 */
	public static boolean validateInstallationPackage(String installationPackage)
	{
		boolean containsXML = false;
		boolean containsAssembliesDir = false;
		File packageZip = new File(installationPackage);
		try
		{
			ZipFile zf = new ZipFile(packageZip, ZipFile.OPEN_READ);
			ZipEntry zipEntry;
			for (Enumeration e = zf.entries(); e.hasMoreElements();)
			{
				zipEntry = (ZipEntry) e.nextElement();

				// ZipEntry.isDirectory is true only for names ending in "/", so "assemblies/" must
				// appear as its own entry. An archive that lists only files such as
				// "assemblies/a.zip" never sets this flag.
				if (zipEntry.isDirectory())
				{
					if (zipEntry.getName().equals("assemblies/"))
					{
						containsAssembliesDir = true;
					}
				}
				// The XML entry can sit anywhere in the archive, including inside assemblies/.
				if (zipEntry.getName().endsWith(".xml"))
				{
					containsXML = true;
				}
				
				if (containsAssembliesDir && containsXML)
				{
					// The archive is closed here because the loop returns as soon as both flags
					// hold.
					zf.close();
					return true;
				}
			}
			zf.close();
			
		}
		catch (IOException ioe)
		{
			TIBCOLog.debug("::ERROR::", "validateInstallationPackage: "+ ioe.getMessage(), TIBCOValidations.class);
			TIBCOLog.printStackTrace(ioe);
			return false;
		}
		
		return false;
	}
	
	
	/**
	 * Fails as soon as any entry in TIBCOInstaller.installFeatureObjects has an underscore in its
	 * name; that first offender is logged.
	 */
	public static boolean validateInstallFeatures() 
	{
	    for (TIBCOInstallFeatureObject featureObject : TIBCOInstaller.installFeatureObjects)
	    {
	    	if (featureObject.getName().contains("_"))
	    	{	
	            TIBCOLog.debug("::ERROR::", "Installer Feature <" + featureObject.getName() + "> is not valid.",TIBCOValidations.class);
	            TIBCOLog.debug("::ERROR::", "\t feature names must not contain the underscore character.",TIBCOValidations.class);
	            return false;
	    	}
	    }
		return true;
	}
	

	/**
	 * Applies the same underscore rule to each product ID in TIBCOInstaller.productObjects.
	 */
	public static boolean validateProductIDs() 
	{
	    for (TIBCOProductObject productObject : TIBCOInstaller.productObjects)
	    {
	    	if (productObject.getProductID().contains("_"))
	    	{
	            TIBCOLog.debug("::ERROR::", "Product ID <" + productObject.getProductID() + "> is not valid.",TIBCOValidations.class);
	            TIBCOLog.debug("::ERROR::", "\t product IDs must not contain the underscore character.",TIBCOValidations.class);
	            return false;
	    	}
	    }
		return true;
	}
		
	/**
	 * Validate the file using the MD5
	 */
	public static boolean validateMD5(File fileToValidate, String md5ToValdiate)
	{
		// Streams the whole file through MD5 in 1024-byte chunks and compares the lowercase hex
		// digest to the expected string with equals, so an expected value in uppercase fails. A
		// missing or unreadable file gives false.
		try 
		{
			InputStream in = new FileInputStream(fileToValidate);
			MessageDigest md5 = MessageDigest.getInstance("MD5");
			byte[] buffer = new byte[1024];
			int read;
			do {
				read = in.read(buffer);
				if (read > 0) md5.update(buffer, 0, read);
			} while (read != -1);
			in.close();
			
			byte[] digest = md5.digest();

			if (digest == null) {
				return false;
			}
			
			String strDigest = "";
			// For byte 0x0A, the value 10 plus 256 is 266, which is "10a" in hex, and substring(1)
			// leaves "0a"; adding 0x100 forces three digits so the leading zero survives.
			for (int i = 0; i < digest.length; ++i) {
				// two zero-padded lowercase hex digits per byte
				strDigest += Integer.toString((digest[i] & 0xFF) + 0x100, 16).substring(1);				
			}
			TIBCOLog.debug("::INFO::", "Comparing: " + strDigest + " to " + md5ToValdiate, TIBCOValidations.class);
			return (strDigest.equals(md5ToValdiate));

		}
		catch (Exception e) {
			TIBCOLog.debug("::ERROR::", "Exception encountered while trying to validate MD5 for " + fileToValidate, TIBCOValidations.class);
			TIBCOLog.debug("::ERROR::", "Exception Message: " + e.getMessage(), TIBCOValidations.class);
			return false;
		}
	}
}
