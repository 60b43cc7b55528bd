/*
 * Gathers readme, release-notes, license and doc-info files into the release_notes folder under
 * tibcoHome, and records the file names on the matching product objects. run works in three
 * phases. First it copies the files named in the readme, relnotes and license lists of each
 * product that has a selected feature. Next it scans the launch directory for names ending in
 * _readme.txt, _relnotes.pdf, _license.pdf or _docinfo.html and matches each one to a product by
 * an ID taken from the name. Last it extracts entries with those same endings from each install
 * session archive. All three phases read the shared static state in TIBCOInstaller.
 */
package com.tibco.installer.wizard.action;

import com.tibco.installer.util.TIBCOFileUtilities;
import com.tibco.installer.util.TIBCOInstaller;
import com.tibco.installer.util.TIBCOLog;
import com.tibco.installer.util.TIBCOProductObject;
import com.tibco.installer.util.TIBCOStringUtilities;
import com.tibco.installer.util.TIBCOUniversalInstallerAction;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class TIBCOCopyRelnotesWizardAction extends TIBCOUniversalInstallerAction {

	/**
	 * Compares canonical paths, so ".." segments and links are resolved before the prefix test.
	 * The trailing separator keeps a sibling folder such as release_notes2 from passing as inside
	 * release_notes.
	 */
	private static boolean isInsideDirectory(File dir, File file) throws IOException {
		String base = dir.getCanonicalPath();
		if (!base.endsWith(File.separator)) {
			base = base + File.separator;
		}
		return file.getCanonicalPath().startsWith(base);
	}
	
	/**
	 * Each Properties entry gives a file name under the key "name". Entries without a name, and
	 * names with no matching file in the launch directory, are skipped without a message. A null
	 * or empty list does nothing.
	 */
	private void copyDocuments(List<Properties> varList) {
		
		if (varList != null && varList.size() > 0) {
			 
			Iterator<Properties> iterator = varList.iterator();
			
			while (iterator.hasNext()) {
				
				Properties myVarList = iterator.next();
				
				String variableName = myVarList.getProperty("name");
				
				if (variableName != null) {
					
					String src = TIBCOInstaller.launchDirectory  + "/" + variableName;
					String tgt = TIBCOInstaller.tibcoHome + "/release_notes/" + variableName;
					
					if(TIBCOFileUtilities.fileExists(src)) {
						
						TIBCOFileUtilities.copyFile(src, tgt, true);
						
					}
					
				}
				
			}
			
		}
		
	}
	
	
	public void run() {
		TIBCOLog.debug("::INFO::", "calling run method", TIBCOCopyRelnotesWizardAction.class);
		
		String[] tempString;

		// check if feature selected. if yes, do it, otherwise not.
					for(TIBCOProductObject prodObjs : TIBCOInstaller.productObjects) {
						// Only products with at least one selected feature have their listed
						// documents copied.
						if (prodObjs.isAnyFeatureSelected()) {
							// readmes
							List<Properties> readmeList = prodObjs.getReadmeFileList();
							copyDocuments(readmeList);
							// relnotes
							List<Properties> relnotesList = prodObjs.getRelnotesFileList();
							copyDocuments(relnotesList);
							// license
							List<Properties> licensepdfList = prodObjs.getLicenseFileList();
							copyDocuments(licensepdfList);
						}

					}// end of for
		
        // Copy the documents found in the launch directory into the release_notes folder
		try {
			File dir = new File(TIBCOInstaller.launchDirectory);
			// list returns plain names, which are joined back onto launchDirectory to build each
			// source path.
			String[] flist = dir.list();
			File relNotesDir = new File(TIBCOInstaller.tibcoHome
							+ "/release_notes");
			// Created here so the archive phase below can write into it and can canonicalize it in
			// isInsideDirectory.
			if (!relNotesDir.exists()) {
				relNotesDir.mkdirs();
			}

			loop: for (int i = 0; i < flist.length; i++) {
				if (flist[i].endsWith("_readme.txt")
						|| flist[i].endsWith("_relnotes.pdf")
						|| flist[i].endsWith("_license.pdf")
						|| flist[i].endsWith("_docinfo.html")) {
					// The product ID is the piece at index 1 of the name split on underscores, so
					// a name shaped like a_b_readme.txt gives the ID b.
					tempString = TIBCOStringUtilities.split(flist[i], "_");
					String prodID = tempString[1];
					TIBCOLog.debug("::INFO::", "product ID = " + prodID, TIBCOCopyRelnotesWizardAction.class);
					for (TIBCOProductObject prodObjs : TIBCOInstaller.productObjects) {
						// The secondary ID is checked first for each product. Once it matches,
						// continue loop ends the search for this file whether or not a feature is
						// selected, so the primary ID is never tried for it.
						if (prodObjs.getSecondaryID() != ""
								&& prodObjs.getSecondaryID().equals(prodID)) {
							if (prodObjs.isAnyFeatureSelected()) {
								TIBCOLog.debug("::INFO::", "copying " + flist[i], TIBCOCopyRelnotesWizardAction.class);
								String src = TIBCOInstaller.launchDirectory + "/" + flist[i];
								String tgt = TIBCOInstaller.tibcoHome + "/release_notes/" + flist[i];
								TIBCOFileUtilities.copyFile(src, tgt, true);
								// The suffix of the name decides which setter records it on the
								// product.
								if (flist[i].endsWith("readme.txt")) {
									prodObjs.setReadmeFile(flist[i]);
								} else if (flist[i].endsWith("relnotes.pdf")) {
									prodObjs.setRelnotesFile(flist[i]);
								} else if (flist[i].endsWith("license.pdf")) {
									prodObjs.setLicenseFile(flist[i]);
								} else if (flist[i].endsWith("docinfo.html")) {
									prodObjs.setDocInfoFile(flist[i]);
								}
							}

							continue loop;
						}
						// if primary ID matches, then
						if (prodObjs.getProductID().equals(prodID)) {
							//if any feature is selected, then copy file.
							if (prodObjs.isAnyFeatureSelected()) {
								TIBCOLog.debug("::INFO::", "copying " + flist[i], TIBCOCopyRelnotesWizardAction.class);
								String src = TIBCOInstaller.launchDirectory + "/" + flist[i];
								String tgt = TIBCOInstaller.tibcoHome + "/release_notes/" + flist[i];
								TIBCOLog.debug("::INFO::", "copying " + flist[i] + " to " + TIBCOInstaller.tibcoHome + "/release_notes/" + flist[i], TIBCOCopyRelnotesWizardAction.class);
											TIBCOFileUtilities.copyFile(src, tgt, true);
											if (flist[i].endsWith("readme.txt")) {
												prodObjs.setReadmeFile(flist[i]);
											} else if (flist[i]
													.endsWith("relnotes.pdf")) {
												prodObjs.setRelnotesFile(flist[i]);
											} else if (flist[i]
													.endsWith("license.pdf")) {
												prodObjs.setLicenseFile(flist[i]);
											} else if (flist[i]
													.endsWith("docinfo.html")) {
												prodObjs.setDocInfoFile(flist[i]);
											}
								 
							}

							break;
						}

					}
				}

			}// end of for
		
		// One copy buffer is reused for every entry extracted from every archive.
		byte[] buf = new byte[1024];
		
		// read install session archive files (jars)
		for (String archiveFile : TIBCOInstaller.installSessionArchiveFiles) {
			
			File zipFile = new File(archiveFile);
			
			ZipFile zf = new ZipFile(zipFile, ZipFile.OPEN_READ);
			
			Enumeration e = zf.entries();
			ZipEntry ze = null;
			File target;
			
			while (e.hasMoreElements()) {
				
				ze = (ZipEntry) e.nextElement();
				
				if (ze.getName().endsWith("_readme.txt")
						|| ze.getName().endsWith("_relnotes.pdf")
						|| ze.getName().endsWith("_license.pdf")
						|| ze.getName().endsWith("_docinfo.html")) {
					tempString = TIBCOStringUtilities.split(ze.getName(), "_");
					String prodID = tempString[1];
					TIBCOLog.debug("::INFO::", "product ID = " + prodID, TIBCOCopyRelnotesWizardAction.class);
					// The entry name, including any folder part, is appended to the release_notes
					// path.
					target = new File(TIBCOInstaller.tibcoHome + "/release_notes/" + ze.getName());
					// An entry such as ../a_b_readme.txt would resolve to tibcoHome itself, which
					// is not under release_notes/, so the entry is skipped with a warning.
					if (!isInsideDirectory(relNotesDir, target)) {
						TIBCOLog.debug("::WARNING::", "skipping archive entry outside release_notes: " + ze.getName(), TIBCOCopyRelnotesWizardAction.class);
						continue;
					}
					// The entry is written before the product lookup, so it is extracted even when
					// no product matches or no feature is selected. An existing file with the same
					// name is overwritten.
					InputStream inStream = zf.getInputStream(ze);
					OutputStream outStream = new FileOutputStream(target);
					while (true) {
						// read returns -1 at the end of the stream, which ends the loop.
						int n = inStream.read(buf, 0, buf.length);
						if (n < 1)
							break;
						outStream.write(buf, 0, n);
					}
					inStream.close();
					outStream.close();
					
					for(TIBCOProductObject prodObjs : TIBCOInstaller.productObjects) {
						// Only the primary product ID is matched here, never the secondary one;
						// the first matching product ends the search.
						if (prodObjs.getProductID().equals(prodID)) {
							if (prodObjs.isAnyFeatureSelected()) {
								TIBCOLog.debug("::INFO::", "copying from archive" + ze.getName(), TIBCOCopyRelnotesWizardAction.class);
								if (ze.getName().endsWith("readme.txt")) {
									prodObjs.setReadmeFile(ze.getName());
									break;
								} else if (ze.getName().endsWith("relnotes.pdf")) {
									prodObjs.setRelnotesFile(ze.getName());
									break;
								} else if (ze.getName().endsWith("license.pdf")) {
									prodObjs.setLicenseFile(ze.getName());
									break;
								} else if (ze.getName().endsWith("docinfo.html")) {
									prodObjs.setDocInfoFile(ze.getName());
								}
						     }
							
							break;
						}
					}

					
				}
			} // end of while loop
		}
		} catch (Exception e) {
			// Any exception in the launch-directory or archive phase stops all remaining work and
			// is only logged, so run does not throw from these phases.
			TIBCOLog.debug("::ERROR::", "Exception encountered in TIBCOCopyRelnotesWizardAction", TIBCOCopyRelnotesWizardAction.class);
			TIBCOLog.debug("::ERROR::", e.getMessage(), TIBCOCopyRelnotesWizardAction.class);
			TIBCOLog.printStackTrace(e);
		}

	}

}
