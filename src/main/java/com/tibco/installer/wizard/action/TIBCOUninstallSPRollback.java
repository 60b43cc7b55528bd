/*
 * Restores or discards the service-pack and hotfix backup archives while products are uninstalled.
 * When everything is being uninstalled, it only deletes each product's archive. Otherwise it lists
 * the files that ZIPFileFilter accepts in the backup directory under the install home and sorts
 * them by modification time. It maps each archive file name to the enabled hotfix or upgrade
 * product that owns it. It then walks the sorted list from newest to oldest, and _restoreSPFiles
 * unzips each matching archive over the install home and tidies up afterwards.
 */
package com.tibco.installer.wizard.action;

import com.tibco.installer.util.TIBCOFileUtilities;
import com.tibco.installer.util.TIBCOInstaller;
import com.tibco.installer.util.TIBCOLog;
import com.tibco.installer.util.TIBCOProductObject;
import com.tibco.installer.util.TIBCOStringUtilities;
import com.tibco.installer.util.TIBCOUniversalInstallerAction;
import com.tibco.installer.util.TIBCOUtils;
import com.tibco.installer.util.ZIPFileFilter;
import com.tibco.installer.xmlparser.XMLElement;
import com.tibco.installer.xmlparser.XMLElementParserException;
import com.tibco.installer.xmlparser.XMLParser;

import java.io.File;
import java.io.FilenameFilter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;

public class TIBCOUninstallSPRollback extends TIBCOUniversalInstallerAction {

	/**
	 * Holds the archives listed by run, sorted oldest to newest; it is still null if run returned
	 * early or if listFiles could not read the backup directory.
	 */
	private File[] flist = null;

	public TIBCOUninstallSPRollback() {
		super();
	}

	public void run() {

		// List all the SP archives that are backed up. For every selected
		// product that has a matching archive, restore the archived files
		// and delete the archive.
		boolean baseProductExists = false;

		TIBCOLog.debug("::INFO::", "TIBCOInstaller.uninstallEverything: '"
				+ TIBCOInstaller.uninstallEverything + "'",
				TIBCOUninstallSPRollback.class);

		if (TIBCOInstaller.uninstallEverything) {
			TIBCOLog
					.debug("::INFO::",
							"Everything selected for uninstall. No backups will be restored. Removing backup archives.");
			// Everything is getting uninstalled, so nothing is restored;
			// just remove the backup archives.
			for (TIBCOProductObject product : TIBCOInstaller.productObjects) {
				// Products with no archive path are skipped; deleteFile receives the path string
				// as stored on the product.
				if (product.getServicePackArchive() != null) {
					TIBCOFileUtilities.deleteFile(product
							.getServicePackArchive());
				}
			}
			return;
		}

		// _restoreSPFiles later deletes this same directory once it is empty, so the two paths
		// must stay in step.
		File backupDir = new File(TIBCOUtils.normalizePath(TIBCOInstaller.tibcoHome + "/_installInfo/.SPBackup"));
		FilenameFilter filter = new ZIPFileFilter();
		// listFiles returns null when the directory is missing or unreadable. An empty directory
		// gives an empty array instead, which passes this check and makes the restore loop run
		// zero times.
		flist = backupDir.listFiles(filter);
		if (null == flist) {
			TIBCOLog.debug("::INFO::", "There are no backup files returning...", TIBCOUninstallSPRollback.class);
			return;
		}

		// Sorts ascending, so index 0 is the oldest file. Long.compareTo is used rather than
		// subtracting the times, which could overflow an int. For example, files modified at 100
		// and 200 are ordered [100, 200], and the loop below handles 200 first, so older archives
		// are unzipped after newer ones.
		Arrays.sort(flist, new Comparator<File>() {
			public int compare(File f1, File f2) {
				return Long.valueOf(f1.lastModified()).compareTo(
						f2.lastModified());
			}
		});

		// Collect the archives to roll back, keyed by archive file name.
		HashMap<String, TIBCOProductObject> rollbackFiles = new HashMap<String, TIBCOProductObject>();
		// Only enabled products whose type is neither "contributor" nor "product" qualify. Hotfix
		// types are taken whenever they have an archive, and any other type only when
		// _doesBaseProductExist finds an older installed base. The map key is the archive file
		// name alone, so if two products share a name, the later one in productObjects replaces
		// the earlier.
		for (TIBCOProductObject product : TIBCOInstaller.productObjects) {
			if (product.getIsEnabled()
					&& (!product.getProductType().equals("contributor"))
					&& (!product.getProductType().equals("product"))) {
				if (product.getProductType().equals("hotfix")
						|| product.getProductType().equals("contributor-hotfix")) {
					if (product.getServicePackArchive() != null) {
						rollbackFiles.put(
								new File(product.getServicePackArchive())
										.getName(), product);
					}
				} else {
					// check if there is a base product installed and that it
					// was a lower version so we know the current uninstalled
					// version is an upgrade.
					baseProductExists = _doesBaseProductExist(product);
					// baseProductExists is reassigned for each product, so only the current
					// product's check counts.
					if (baseProductExists
							&& product.getServicePackArchive() != null) {
						rollbackFiles.put(
								new File(product.getServicePackArchive())
										.getName(), product);
					}

				}
			}
		}

		// Start the restore from the most recent file.
		for (int i = flist.length - 1; i >= 0; i--) {
			String zipFileName = flist[i].getName();
			// Only the log line below uses this; format accepts the long time stamp because it is
			// a Number.
			SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
			TIBCOLog.debug("::INFO::",
					"last modified date for '" + flist[i].getAbsolutePath()
							+ "': " + sdf.format(flist[i].lastModified()),
					TIBCOUninstallSPRollback.class);
			TIBCOLog.debug("::INFO::", "zip file name: " + zipFileName,
					TIBCOUninstallSPRollback.class);

			// Archives in the directory with no matching product are left untouched, and products
			// whose archive is not in the directory are never restored.
			if (rollbackFiles.containsKey(zipFileName)) {
				_restoreSPFiles(rollbackFiles.get(zipFileName));
			}

		}
	}

	/**
	 * Returns true when productObjects holds a disabled entry with the same product ID and
	 * major.minor whose full version compareVersions ranks below the given product. Requiring the
	 * entry to be disabled keeps the enabled product from matching itself. For example, enabled
	 * 5.2.1 and disabled 5.2.0 share 5.2, and 5.2.0 compares lower, so this returns true; a
	 * disabled 5.3.0 fails the major.minor test.
	 */
	private boolean _doesBaseProductExist(TIBCOProductObject product) {
		for (TIBCOProductObject productObject : TIBCOInstaller.productObjects) {
			if (productObject.getProductID().equals(product.getProductID())
					&& (!productObject.getIsEnabled())
					&& (productObject.getProductVersionMajorMinor()
							.equals(product.getProductVersionMajorMinor()))) {

				TIBCOLog
						.debug("::INFO::", "major.minor version match for "
								+ product.getProductID(),
								TIBCOUninstallSPRollback.class);
				// the major.minor match; now make sure that the installed
				// version is lower.
				if (TIBCOUtils.compareVersions(productObject.getProductVersion(), product.getProductVersion()) < 0) {

					TIBCOLog.debug("::INFO::", "installed product version was lower..", TIBCOUninstallSPRollback.class);
					return true;
				}
			}
		}
		return false;

	}

	/**
	 * Restores one product's backup: it may delete its hotfix directory, unzips the archive into
	 * the install home, deletes the archive, marks the executables the manifest lists, deletes the
	 * manifest, and removes the backup directory once it is empty.
	 */
	private void _restoreSPFiles(TIBCOProductObject product) {
		// remove the hotfix directory, then restore the files from the zip
		// file
		String hotfixDirToBackup = TIBCOStringUtilities.resolveString(product.getHotfixDirToBackup()); 

		TIBCOLog.debug("::INFO::", "hotfixDirToBackup: " + hotfixDirToBackup);

		TIBCOLog.debug("::INFO::", "Going to delete hotfixDirToBackup:  " + hotfixDirToBackup);
		// These checks and the one below only log; the real guard follows.
		if (!hotfixDirToBackup.equals("")) {
			TIBCOLog.debug("::INFO::", "hotfixDirToBackup is not empty space" + hotfixDirToBackup);
		}

		if (new File(hotfixDirToBackup).exists()) {
			TIBCOLog.debug("::INFO::", "hotfixDirToBackup exists:  " + hotfixDirToBackup);
		}

		// An empty resolved path or one that does not exist skips the deletion, and types other
		// than the three listed keep their directory.
		if (!hotfixDirToBackup.equals("") && new File(hotfixDirToBackup).exists()){
			TIBCOLog.debug("::INFO::", "hotfixDirToBackup exists:  " + hotfixDirToBackup);
			
			if (product.getProductType().equals("hotfix") || product.getProductType().equals("contributor-hotfix") || product.getProductType().equals("contributor-servicepack")) {
				TIBCOLog.debug("::INFO::", "deleting hotfix directory " + hotfixDirToBackup);
				// The result is only logged; the restore continues either way.
				if (TIBCOFileUtilities.deleteDir(hotfixDirToBackup))
					TIBCOLog.debug("::INFO::", "deleting hotfix directory was successful" + hotfixDirToBackup);
				else
					TIBCOLog.debug("::INFO::", "deleting hotfix directory failed" + hotfixDirToBackup);
			}
		}

		// Archive entries land relative to the install home, and the archive is deleted right
		// after unzipping.
		if (product.getServicePackArchive() != null) {
			// unzip the files
			TIBCOUtils.unzipFile(product.getServicePackArchive(),
					TIBCOInstaller.tibcoHome);

			// and delete the SP archive
			TIBCOFileUtilities.deleteFile(product.getServicePackArchive());

			// The manifest is looked up at the install home root, where the unzip just wrote.
			File manifest = new File(TIBCOInstaller.tibcoHome + "/archiveManifest.xml");
			// HandlePermissions
			if (manifest.exists()) {
				TIBCOLog
						.debug(
								"::INFO::",
								"archive manifest file "
										+ manifest.getAbsolutePath()
										+ " exists, setting permissions on restored files.",
								TIBCOUninstallSPRollback.class);
				// we know it exists now get the executable files and set the
				// perms.
				TIBCOLog.debug("::DEBUG::", "featureconfig file: "
						+ product.getFeatureConfigFile(),
						TIBCOUninstallSPRollback.class);
				TIBCOLog.debug("::DEBUG::", "product name: "
						+ product.getProductName(),
						TIBCOUninstallSPRollback.class);
				TIBCOLog.debug("::DEBUG::", "product version: "
						+ product.getProductVersion(),
						TIBCOUninstallSPRollback.class);

				try {
					ArrayList<XMLElement> xmlElements = XMLParser
							.parseFileForElement(manifest.toString(), "file");
					for (XMLElement xe : xmlElements) {
						String attributeValue = XMLParser.getAttributeValue(xe,
								"executable");
						// Only elements marked executable="true" get 755, and their names are
						// joined to the install home.
						if (attributeValue.equals("true")) {
							String file = XMLParser.getAttributeValue(xe,
									"name");
							this._setFilePermissions(TIBCOInstaller.tibcoHome
									+ "/" + file, "755");
						}

					}
				} catch (XMLElementParserException e) {
					// an unreadable manifest leaves the permissions unchanged
				}
			}
			// Runs whether or not the manifest existed or parsed, so no manifest is left over for
			// a later restore.
			TIBCOFileUtilities.deleteFile(manifest.toString());
		}

		// Checked after every restore, so the directory disappears once the last archive in it is
		// gone.
		File spRestoreDir = new File(TIBCOInstaller.tibcoHome + "/_installInfo/.SPBackup");
		if (spRestoreDir.exists()
				&& TIBCOFileUtilities.isDirectoryEmpty(spRestoreDir))
			TIBCOFileUtilities.deleteDir(spRestoreDir);
	}

	/**
	 * Reads only the first and third digits of an octal string such as "755"; the group digit is
	 * ignored. It needs at least three characters, and a digit of 8 or 9 matches no case. For
	 * "755", the world pass gives everybody rx (ownerOnly false), then, since 7 differs from 5,
	 * the owner pass sets rwx for the owner alone.
	 */
	private void _setFilePermissions(String filename, String perm) {
		File file = new File(filename);
		int ownerPerm = Integer.parseInt(perm.substring(0, 1));
		int worldPerm = Integer.parseInt(perm.substring(2, 3));
		// Group permissions can't be set separately, so they follow the
		// world setting
		switch (worldPerm) {
		case 0: // []
			file.setExecutable(false, false);
			file.setReadable(false, false);
			file.setWritable(false, false);
			break;
		case 1:// [x]
			file.setExecutable(true, false);
			file.setReadable(false, false);
			file.setWritable(false, false);
			break;
		case 2:// [w]
			file.setExecutable(false, false);
			file.setReadable(false, false);
			file.setWritable(true, false);
			break;
		case 3:// [wx]
			file.setExecutable(true, false);
			file.setReadable(false, false);
			file.setWritable(true, false);
			break;
		case 4:// [r]
			file.setExecutable(false, false);
			file.setReadable(true, false);
			file.setWritable(false, false);
			break;
		case 5:// [rx]
			file.setExecutable(true, false);
			file.setReadable(true, false);
			file.setWritable(false, false);
			break;
		case 6:// [rw]
			file.setExecutable(false, false);
			file.setReadable(true, false);
			file.setWritable(true, false);
			break;
		case 7:// [xwr]
			file.setExecutable(true, false);
			file.setReadable(true, false);
			file.setWritable(true, false);
			break;
		}
		// When the owner and world digits are equal, the everybody pass has already set the owner
		// bits, so the second pass is skipped.
		if (ownerPerm != worldPerm) {
			switch (ownerPerm) {
			case 0: // []
				file.setExecutable(false);
				file.setReadable(false);
				file.setWritable(false);
				break;
			case 1:// [x]
				file.setExecutable(true);
				file.setReadable(false);
				file.setWritable(false);
				break;
			case 2:// [w]
				file.setExecutable(false);
				file.setReadable(false);
				file.setWritable(true);
				break;
			case 3:// [wx]
				file.setExecutable(true);
				file.setReadable(false);
				file.setWritable(true);
				break;
			case 4:// [r]
				file.setExecutable(false);
				file.setReadable(true);
				file.setWritable(false);
				break;
			case 5:// [rx]
				file.setExecutable(true);
				file.setReadable(true);
				file.setWritable(false);
				break;
			case 6:// [rw]
				file.setExecutable(false);
				file.setReadable(true);
				file.setWritable(true);
				break;
			case 7:// [xwr]
				file.setExecutable(true);
				file.setReadable(true);
				file.setWritable(true);
				break;
			}
		}
	}
}
