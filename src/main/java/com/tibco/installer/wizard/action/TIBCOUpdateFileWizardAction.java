/*
 * Finds the files in one directory whose names match a wildcard pattern and resolves strings
 * inside each one. It can first save a timestamped backup copy of each file. run loads four
 * settings from props through setters that parse or normalize the raw strings, then builds the
 * file list from those stored fields. The settings must therefore be set before _getFileList runs.
 * Matched entries that are not regular files are skipped.
 */
package com.tibco.installer.wizard.action;

import com.tibco.installer.util.TIBCODynamicSuiteProductObject;
import com.tibco.installer.util.TIBCOFileUtilities;
import com.tibco.installer.util.TIBCOLog;
import com.tibco.installer.util.TIBCOUniversalInstallerAction;
import com.tibco.installer.util.TIBCOUtils;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Class to search for one or more files in a directory and update the
 * matching files.
 */
public class TIBCOUpdateFileWizardAction extends TIBCOUniversalInstallerAction {
	/**
	 * Name pattern in which each * is a wildcard; see _getFileList.
	 */
	private String filename;
	private String directory;
	private boolean backupExistingFile;
	private boolean normalizePaths;

	/**
	 * Replaced on each run; holds every directory entry whose name matched.
	 */
	private ArrayList<File> filesToEdit;

	public void run(TIBCODynamicSuiteProductObject dspo) {
		TIBCOLog.debug("::INFO::", "calling run method", TIBCOUpdateFileWizardAction.class);
		/* Initialization of variables. */
		setBackupExistingFile(props.getProperty("backupExistingFile"));
		setNormalizePaths(props.getProperty("normalizePaths"));
		setFilename(props.getProperty("filename"));
		setDirectory(props.getProperty("directory"));

		TIBCOLog.debug("::INFO::", "filename = " + getFilename(), TIBCOUpdateFileWizardAction.class);
		TIBCOLog.debug("::INFO::", "directory = " + getDirectory(), TIBCOUpdateFileWizardAction.class);
		TIBCOLog.debug("::INFO::", "backupExistingFile = " + isBackupExistingFile(), TIBCOUpdateFileWizardAction.class);
		TIBCOLog.debug("::INFO::", "normalizePaths = " + isNormalizePaths(), TIBCOUpdateFileWizardAction.class);


		filesToEdit = _getFileList();

		TIBCOLog.debug("::INFO::", "number of files to update = " + filesToEdit.size(), TIBCOUpdateFileWizardAction.class);

		// An empty list, including a missing directory, ends the run with nothing changed.
		if (filesToEdit.size() < 1) {
			return;
		}

		/* For each file in list, update file. */
		for (File myFile : filesToEdit) {
			// Skips subdirectories whose names happened to match the pattern.
			if (myFile.isFile()) {

				/* Backup existing file by adding timestamp and ".backup". */
				if (isBackupExistingFile()) {
					// The copy sits next to the original, so app.properties becomes
					// app.properties.<ISO-8601 timestamp>.backup. It is made before resolving, so
					// it keeps the earlier content.
					File backupFile = new File(myFile.toString() + "." + TIBCOUtils.getISO8601Timestamp() + ".backup");
					TIBCOLog.debug("::INFO::", "backing up: " + myFile.toString() + " to: " + backupFile.toString(), TIBCOUpdateFileWizardAction.class);
					TIBCOFileUtilities.copyFile(myFile, backupFile, true);
				}

				TIBCOLog.debug("::INFO::", "updating: " + myFile.toString(), TIBCOUpdateFileWizardAction.class);
				// Runs whether or not a backup was made; the normalize flag is passed through
				// unchanged.
				TIBCOUtils.resolveStringsInFile(myFile.toString(), isNormalizePaths());
			}
		}
	}

	/**
	 * Method intended to get a list of files by looping through the directory
	 * and finding the matching pattern
	 * 
	 * @return arraylist of File objects
	 */
	private ArrayList<File> _getFileList() {
		File fileDir = new File(getDirectory());
		// File.listFiles returns null when the path is not a directory or cannot be read.
		File[] fileList = fileDir.listFiles(new FilenameFilter() {
			@Override
			public boolean accept(File dir, String name) {
				// Each * becomes the lazy regex .*? and matches must cover the whole name, so
				// "*.xml" becomes ".*?.xml" and matches "config.xml". Other characters keep their
				// regex meaning, so a dot matches any character.
				return name.matches(getFilename().replace("*", ".*?"));
			}
		});
		// Returning an empty list lets run log zero files and stop instead of iterating null.
		if (fileList == null) {
			return new ArrayList<File>();
		}
		return new ArrayList<File>(Arrays.asList(fileList));
	}

	public String getFilename() {
		return filename;
	}

	public void setFilename(String v) {
		this.filename = v;
	}

	public String getDirectory() {
		return directory;
	}

	public void setDirectory(String v) {
		// Normalized when set, so _getFileList and the log see the normalized path.
		this.directory = TIBCOUtils.normalizePath(v);
	}

	public boolean isBackupExistingFile() {
		return backupExistingFile;
	}

	public void setBackupExistingFile(String v) {
		// Only a case-insensitive "true" enables backups; any other value disables them.
		this.backupExistingFile = v.equalsIgnoreCase("true");
	}

	public boolean isNormalizePaths() {
		return normalizePaths;
	}

	public void setNormalizePaths(String v) {
		this.normalizePaths = v.equalsIgnoreCase("true");
	}


}
