package com.tibco.installer.wizard.action;

import com.tibco.installer.util.TIBCOFileUtilities;
import com.tibco.installer.util.TIBCOInstaller;
import com.tibco.installer.util.TIBCOLog;
import com.tibco.installer.util.TIBCOProductObject;
import com.tibco.installer.util.TIBCOUniversalInstallerAction;

import java.io.File;
import java.util.List;
import java.util.Properties;

/**
 * Wizard action TIBCORemoveRelnotesWizardAction.
 * For each enabled product, remove the release notes, readme, license
 * and doc info file(s) from <tibcohome>/release_notes, then remove
 * that directory if it is empty.
 */
@SuppressWarnings("serial")
public class TIBCORemoveRelnotesWizardAction extends TIBCOUniversalInstallerAction {	

	/**
	 * A null or empty list does nothing. Entries without a "name" are skipped. Only files that
	 * exist under <tibcohome>/release_notes are deleted, and type is used only in the log text.
	 */
	private void deleteDocuments(List<Properties> varList, String type) {
		if(varList != null && varList.size() > 0) {
			TIBCOLog.debug("::DEBUG::", "Number of documents to remove for " + type + " is '" +
					varList.size() + "'", TIBCORemoveRelnotesWizardAction.class);
			for(Properties myVarList : varList) {
				String variableName = myVarList
				.getProperty("name");
				if(variableName != null){
					String tgt = TIBCOInstaller.tibcoHome + "/release_notes/" + variableName;
					if(TIBCOFileUtilities.fileExists(tgt)) {
						TIBCOLog.debug("::INFO::", "removing " + tgt, TIBCORemoveRelnotesWizardAction.class);
						TIBCOFileUtilities.deleteFile(tgt);
					}
				}
			}
		}
	}
	
	public void run() {
		 TIBCOLog.debug("::INFO::", "calling run method", TIBCORemoveRelnotesWizardAction.class);
		 String relnotesDir = TIBCOInstaller.tibcoHome + "/release_notes"; 
		 try {
			 // Only products enabled for this run have their documents removed.
			 for (TIBCOProductObject prodObjs : TIBCOInstaller.productObjects)
			 {
				 // if this object has been enabled (will be installed on this run)
				 // then need to remove release notes if there are any
				 if (prodObjs.getIsEnabled() == true)
				 {
					 String relnotes = prodObjs.getRelnotesFile();
					 String readme = prodObjs.getReadmeFile();	
					 String license = prodObjs.getLicenseFile();
					 String docinfo = prodObjs.getDocInfoFile();
					 // Handle relnotesFileList
					 List<Properties> relnotesList = prodObjs.getRelnotesFileList();
					 deleteDocuments(relnotesList, "relnotesFile");
					 // A single named file is deleted without first checking that it exists,
					 // unlike the list entries.
					 if (null != relnotes && !relnotes.equals(""))
					 {
						 // remove relnotes files in the release_notes dir
						 TIBCOLog.debug("::INFO::", "removing " + relnotes, TIBCORemoveRelnotesWizardAction.class);
						 String tgt = relnotesDir + "/" + relnotes;
						 TIBCOFileUtilities.deleteFile(tgt);
					 }
					 // Handle readmeFileList
					 List<Properties> readmeList = prodObjs.getReadmeFileList();
					 deleteDocuments(readmeList, "readmeFile");

					 if (null != readme && !readme.equals(""))
					 {
						 // remove readme files in the release_notes dir
						 TIBCOLog.debug("::INFO::", "removing " + readme, TIBCORemoveRelnotesWizardAction.class);
						 String tgt = relnotesDir + "/" + readme;
						 TIBCOFileUtilities.deleteFile(tgt);
					 }
					 /* Handle licenseFileList */
					 List<Properties> licenseList = prodObjs.getLicenseFileList();
					 deleteDocuments(licenseList, "licensePdfFile");
					 
					 if (null != license && !license.equals(""))
					 {
						 // License and doc info files are removed only for product types "product"
						 // and "servicepack". Release notes and readme files are removed for every
						 // type.
						 if (prodObjs.getProductType().equals("product") || prodObjs.getProductType().equals("servicepack"))
						 {
							 // remove license files in the release_notes dir
							 TIBCOLog.debug("::INFO::", "removing " + license, TIBCORemoveRelnotesWizardAction.class);
							 String tgt = relnotesDir + "/" + license;
							 TIBCOFileUtilities.deleteFile(tgt);
						 }
					 }
					 if (null != docinfo && !docinfo.equals(""))
					 {
						 if (prodObjs.getProductType().equals("product") || prodObjs.getProductType().equals("servicepack"))
						 {
							 // remove docInfo file in the release_notes dir
							 TIBCOLog.debug("::INFO::", "removing " + docinfo, TIBCORemoveRelnotesWizardAction.class);
							 String tgt = relnotesDir + "/" + docinfo;
							 TIBCOFileUtilities.deleteFile(tgt);
						 }
					 }					 
				 }
			 }
			 // remove the release_notes dir if empty
			 File dirToDelete = new File(relnotesDir);
			 // The directory is kept whenever any file remains in it.
			 if (dirToDelete.exists() && TIBCOFileUtilities.isDirectoryEmpty(dirToDelete))
			 {
				 TIBCOLog.debug("::INFO::", "removing relnotes dir", TIBCORemoveRelnotesWizardAction.class);
				 TIBCOFileUtilities.deleteDir(dirToDelete);
			 }
		 } catch (Exception e) {
			 // Any exception stops the remaining removals. It is logged as a warning and not
			 // rethrown, so the install goes on.
			 TIBCOLog.debug("::WARNING::", "Exception encountered in TIBCORemoveRelnotesWizardAction: " + e.getMessage(), TIBCORemoveRelnotesWizardAction.class);
		 }	 
	 }
}
