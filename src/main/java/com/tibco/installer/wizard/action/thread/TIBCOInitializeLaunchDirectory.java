/*
 * Scans the launch directory for feature config files and the product archives that carry them,
 * filling TIBCOInstaller.featureConfigFileList and installSessionArchiveFiles. Loose .xml files
 * are kept when they parse with a TIBCOInstallerFeatures element; in each .zip every .xml entry is
 * copied to the temp dir and tested the same way, and the first match marks the zip as a session
 * archive and adds its assembly zip sizes to requiredTempSpace. That total is then compared with
 * the temp dir's usable space, and tempDir moves under the launch directory if it is short. The
 * SwingWorker part runs runAction off the event thread and shows status on the panel, and the
 * archive list it fills is read later by TIBCOInitializeAssemblies.
 */
package com.tibco.installer.wizard.action.thread;

import com.tibco.dialoglibrary.TIBCOStatusPanel;
import com.tibco.installer.util.TIBCOConstants;
import com.tibco.installer.util.TIBCOFileUtilities;
import com.tibco.installer.util.TIBCOInstaller;
import com.tibco.installer.util.TIBCOLog;
import com.tibco.installer.util.TIBCOMessageDialog;
import com.tibco.installer.util.TIBCOParseUtility;
import com.tibco.installer.util.TIBCOSilentInstallation;
import com.tibco.installer.util.TIBCOUtils;
import com.tibco.installer.util.XMLFileFilter;
import com.tibco.installer.util.ZIPFileFilter;
import com.tibco.installer.xmlparser.XMLElementParserException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.List;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

import javax.swing.SwingWorker;

/**
 * initializes the 'installSessionArchiveFiles' vector and
 * 'featureConfigFileList' vector with appropriate data.
 */
public class TIBCOInitializeLaunchDirectory extends SwingWorker<Void, String> {

	/**
	 * helper class to display status messages.
	 */
	private TIBCOStatusPanel statusPanel;

	/**
	 * Holds the number of bytes required in the temp dir for assembly archives.
	 * Initialized at 0 and grows as files are parsed.
	 */
	private static long requiredTempSpace = 0;

	public TIBCOInitializeLaunchDirectory(TIBCOStatusPanel panel) {
		super();
		this.statusPanel = panel;
	}

	@Override
	protected Void doInBackground() throws Exception {
		// The message reaches process later on the event thread; the pause lets the panel show it
		// before scanning, and an interrupt only cuts the pause short.
		this.publish("Initializing Product Packages...");
		try {
			Thread.sleep(1500);
		} catch (InterruptedException e) {
		}

		runAction();

		return null;
	}

	/*
	 * Close the status panel when all action events are complete.
	 * 
	 * @see javax.swing.SwingWorker#done()
	 */
	@Override
	protected void done() {
		// Runs on the event thread once doInBackground has returned or thrown.
		if (statusPanel != null) {
			statusPanel.dispose();
		}
	}

	/*
	 * Update the status label with status information, passed to publish().
	 * 
	 * @see javax.swing.SwingWorker#process(java.util.List)
	 */
	@Override
	protected void process(List<String> infoList) {
		// Merged publish calls can deliver several messages at once; only the newest is shown.
		Vector<String> list = new Vector<String>(infoList);

		if (statusPanel != null) {
			statusPanel.getStatusLabel().setText(list.lastElement());
		}
	}

	/**
	 * Adds the uncompressed size of each entry whose name starts with assemblies and ends in .zip;
	 * for example entries of 10 MB and 5 MB add 15 MB to requiredTempSpace.
	 */
	private static void _calculateTempSpace(String file) {
		try {
			File zipFile = new File(file);
			ZipFile zf = new ZipFile(zipFile, ZipFile.OPEN_READ);
			Enumeration e = zf.entries();

			while (e.hasMoreElements()) {
				ZipEntry ze = (ZipEntry) e.nextElement();

				if (ze.getName().startsWith("assemblies")
						&& ze.getName().endsWith(".zip")) {
					long size = ze.getSize();
					requiredTempSpace += size;
				}
			}

			zf.close();
		} catch (IOException ioe) {
			TIBCOLog.debug("::ERROR::",
					"Exception calculating available temp space: "
							+ ioe.getMessage(),
					TIBCOInitializeLaunchDirectory.class);
			TIBCOLog.printStackTrace(ioe);
		}
	}

	/**
	 * initializes the installSessionArchiveFiles, featureConfigFileList and
	 * tempFilesToDelete vectors. Also determines how much temp space is
	 * required to run the install sessions based on the size of the assembly
	 * archives. Looking for space in the tempDir only at this point.
	 * 
	 * @see TIBCOInstaller.
	 */
	public static void runAction() {
		/*
		 * remote installation/silent install. check if silent installation file
		 * is valid...if not, display error panel.
		 */
		if (TIBCOInstaller.isRemoteInstall) {
			// Only a remote install in silent mode whose silent installation is not yet
			// initialized builds a new one; if that still fails, the error dialog is shown but the
			// scan below carries on.
			if (TIBCOInstaller.installerMode == TIBCOInstaller.SILENT_MODE
					&& !TIBCOInstaller.silentInstallation.isInitialized) {
				TIBCOLog.debug("::INFO::",
						"initializing .silent mode files in launch directory",
						TIBCOInitializeLaunchDirectory.class);
				TIBCOInstaller.silentInstallation = new TIBCOSilentInstallation();
				if (!TIBCOInstaller.silentInstallation.isInitialized) {
					TIBCOMessageDialog.show("TIBINS202518");
				}
			}
		}

		byte[] buf = new byte[1024];
		// The path ends in a separator, so directory entry names are appended to it directly.
		String path = TIBCOInstaller.launchDirectory + TIBCOConstants.FSP;

		FilenameFilter filter = new XMLFileFilter();

		List<String> flist = TIBCOFileUtilities.getDirectoryList(path,
				0, filter);

		if (flist != null) {
			for (String featureFile : flist) {

				TIBCOLog.debug("::INFO::",
						"feature config file verification: " + featureFile,
						TIBCOInitializeLaunchDirectory.class);

				try {
					// A file is kept only if it parses and contains a TIBCOInstallerFeatures
					// element; a parse error is logged and the file is skipped.
					if (TIBCOParseUtility.checkParseForElement(path
							+ featureFile,
							"TIBCOInstallerFeatures")) {
						TIBCOInstaller.featureConfigFileList.add(path
								+ featureFile);
					} else {
						TIBCOLog.debug("::INFO::", featureFile
								+ " is not a valid feature config file.",
								TIBCOInitializeLaunchDirectory.class);
					}
				} catch (XMLElementParserException xpe) {
					TIBCOLog.debug("::WARNING::",
							"Parser Exception during feature config verification: "
									+ xpe.getMessage(),
							TIBCOInitializeLaunchDirectory.class);
				}
			}
		}

		// search for archive files with Feature Config files

		filter = new ZIPFileFilter();
		flist = TIBCOFileUtilities.getDirectoryList(path,
				0, filter);

		if (flist != null) {
			for (String file : flist) {
				// flag for ensuring installSessionArchiveFiles only has
				// one copy of this archive.
				boolean fileAdded = false;
				try {
					File zipFile = new File(path + TIBCOConstants.FSP + file);
					ZipFile zf = new ZipFile(zipFile, ZipFile.OPEN_READ);
					Enumeration e = zf.entries();

					while (e.hasMoreElements()) {
						ZipEntry ze = (ZipEntry) e.nextElement();

						// Any entry ending in .xml is tested, at any depth inside the archive.
						if (ze.getName().endsWith(".xml")) {
							File target = new File(TIBCOInstaller.tempDir
									+ TIBCOConstants.FSP
									+ TIBCOFileUtilities
											.generateRandomFilename());

							InputStream inStream = zf.getInputStream(ze);

							OutputStream outStream = new FileOutputStream(
									target);

							while (true) {
								int n = inStream.read(buf, 0, buf.length);
								if (n < 1) {
									break;
								}
								outStream.write(buf, 0, n);
							}

							inStream.close();
							outStream.close();

							try {
								if (TIBCOParseUtility.checkParseForElement(
										target.toString(),
										"TIBCOInstallerFeatures")) {
									TIBCOLog.debug("::INFO::",
											"adding archived FC file: "
													+ target.toString()
													+ " to the FC file list",
											TIBCOInitializeLaunchDirectory.class);
									// The list gets the temp copy's path, not the entry name, so
									// later steps read from the temp dir and the copy must survive
									// until temp cleanup.
									TIBCOInstaller.featureConfigFileList
											.add(target.toString());
									
									// A zip with three valid config files adds three list entries
									// but only one archive entry and one temp-space count.
									if (!fileAdded) {
										TIBCOLog.debug("::INFO::",
												"adding: "
														+ file
														+ " to the archive file set.",
												TIBCOInitializeLaunchDirectory.class);
										TIBCOInstaller.installSessionArchiveFiles
												.add(zipFile.toString());
										fileAdded = true;

										_calculateTempSpace(zipFile.toString());
									}

								} else {
									TIBCOLog.debug(
											"::INFO::",
											target.toString()
													+ " is not a valid feature config file.",
											TIBCOInitializeLaunchDirectory.class);
								}
							} catch (XMLElementParserException xpe) {
								TIBCOLog.debug(
										"::WARNING::",
										"Parser Exception during feature config verification: "
												+ xpe.getMessage(),
										TIBCOInitializeLaunchDirectory.class);
							}

							// Every extracted copy, valid or not, is queued for deletion.
							TIBCOInstaller.tempFilesToDelete.add(target);
						} // end if .xml
						else {

							// Nested zips outside assemblies are only listed in the log; nothing
							// is extracted or added from them.
							if (ze.getName().endsWith(".zip")
									&& !ze.getName().startsWith("assemblies")) {
								TIBCOLog.debug("::INFO::",
										"embedded zip package file::"
												+ ze.getName(),
										TIBCOInitializeLaunchDirectory.class);

								// list the entries of the embedded zip
								ZipInputStream zis = new ZipInputStream( zf.getInputStream(ze) );
								ZipEntry embeddedZipEntry;
								while( ( embeddedZipEntry = zis.getNextEntry() ) != null ) {
									 
						            TIBCOLog.debug("::INFO::",
											"embedded zip entry name = "
													+ embeddedZipEntry.getName(),
											TIBCOInitializeLaunchDirectory.class);
						        }
						        zis.close();
							}
						} // other types of zips
					}

					zf.close();

				} catch (IOException ioe) {
					// An IOException abandons the rest of this archive; configs and the archive
					// entry already added stay in the lists.
					TIBCOLog.debug("::ERROR::",
							"Exception during launch directory initialization: "
									+ ioe.getMessage(),
							TIBCOInitializeLaunchDirectory.class);
					TIBCOLog.printStackTrace(ioe);
				}
			} // for
		}

		// make sure there's a feature config file to install, otherwise
		// raise an error.
		if (TIBCOInstaller.featureConfigFileList.size() == 0) {
			TIBCOMessageDialog.show("TIBINS202802");
			return;
		}

		// sanity
		TIBCOLog.debug("::INFO::", "number of product feature config files = "
				+ TIBCOInstaller.featureConfigFileList.size(),
				TIBCOInitializeLaunchDirectory.class);
		TIBCOLog.debug("::INFO::", "number of product zip files = "
				+ TIBCOInstaller.installSessionArchiveFiles.size(),
				TIBCOInitializeLaunchDirectory.class);

		// how much temp space is required?
		String formattedRequiredSize = TIBCOUtils
				.formatBytes(requiredTempSpace);

		TIBCOLog.debug("::INFO::",
				"amount of space required in temp dir = "
						+ formattedRequiredSize,
				TIBCOInitializeLaunchDirectory.class);

		// does that space exist in the tempDir?
		File dirToCheck = new File(TIBCOInstaller.tempDir);
		long freeSpace = dirToCheck.getFreeSpace();
		long totalSpace = dirToCheck.getTotalSpace();
		// Usable space counts only what this process may write, so it is the value compared below.
		long usableSpace = dirToCheck.getUsableSpace();

		TIBCOLog.debug("::INFO::", "temp dir freeSpace = " + freeSpace,
				TIBCOInitializeLaunchDirectory.class);
		TIBCOLog.debug("::INFO::", "temp dir totalSpace = " + totalSpace,
				TIBCOInitializeLaunchDirectory.class);
		TIBCOLog.debug("::INFO::", "temp dir usableSpace = " + usableSpace,
				TIBCOInitializeLaunchDirectory.class);

		TIBCOUtils.formatBytes(usableSpace);

		// For example, 500 MB required against 200 MB usable moves tempDir; copies already
		// extracted above stay in the old temp dir.
		if (usableSpace < requiredTempSpace) {

			TIBCOLog.debug("::WARNING::", "TEMP DIR SPACE PROBLEM, "
					+ "setting temp dir to " + TIBCOInstaller.launchDirectory
					+ TIBCOConstants.FSP + "temp",
					TIBCOInitializeLaunchDirectory.class);

			TIBCOInstaller.tempDir = TIBCOInstaller.launchDirectory
					+ TIBCOConstants.FSP + "temp";
		}
		
		TIBCOInstaller.createInstalledProductsFile("beforeinstall");
		
	}
}
