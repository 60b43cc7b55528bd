package com.tibco.installer.wizard.action;

import com.tibco.installer.util.TIBCOConstants;
import com.tibco.installer.util.TIBCOFileUtilities;
import com.tibco.installer.util.TIBCOInstaller;
import com.tibco.installer.util.TIBCOLog;
import com.tibco.installer.util.TIBCOUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Collects the diagnostic files of an install run into one zip archive, so that they can be sent
 * as a whole. The files are those in the directory of TIBCOInstaller.logFile: the installer log,
 * the Ant task logs, processLog.txt and fileSystemLog.txt, and the installed-products reports in
 * productinfo/. The archive is written into that same directory as
 * installDataInfo_&lt;yyyy-MM-dd.HHmmss&gt;.zip, with every entry under the directory's name.
 */
public class TIBCOCollectInstallDataInfo {

	private static final String ARCHIVE_PREFIX = "installDataInfo_";

	private static final String ARCHIVE_SUFFIX = ".zip";

	private static final int BUFFER = 2048;

	private TIBCOCollectInstallDataInfo() {
	}

	/**
	 * Writes the archive of the current log directory. Nothing is shown and nothing is thrown:
	 * any failure is logged and leaves at most a partial ".part" file behind. Without a usable log
	 * directory (no log file, or a log file right under a file-system root, as "/processLog.txt"
	 * when no earlier run left a log folder) nothing is collected.
	 *
	 * @param archiveUIInfoMode true when the installer was started only to archive the logs of an
	 *            earlier run (TIBCOInstaller.logFile then names a file in that run's log folder):
	 *            the files are collected as they are and the archive's path is printed. False at
	 *            the end of an install run: on Unix a process and file-system snapshot
	 *            (processLog.txt, fileSystemLog.txt) is written first.
	 */
	public static void collectdata(boolean archiveUIInfoMode) {
		try {
			File logDir = _getLogDirectory();
			if (logDir == null) {
				TIBCOLog.debug("::WARNING::", "No log directory to collect install data from. Log file = "
						+ TIBCOInstaller.logFile, TIBCOCollectInstallDataInfo.class);
				return;
			}

			if (!archiveUIInfoMode && TIBCOInstaller.isUnixPlatform) {
				TIBCOUtils.writeProcessLog();
			}

			List<File> files = _getFilesToCollect(logDir);
			if (files.isEmpty()) {
				TIBCOLog.debug("::WARNING::", "No install data found in " + logDir,
						TIBCOCollectInstallDataInfo.class);
				return;
			}

			File archive = new File(logDir, ARCHIVE_PREFIX + TIBCOUtils.getISO8601Timestamp() + ARCHIVE_SUFFIX);
			_writeArchive(logDir, files, archive);
			TIBCOLog.debug("::INFO::", "Install data collected in " + archive.getAbsolutePath(),
					TIBCOCollectInstallDataInfo.class);
			if (archiveUIInfoMode) {
				System.out.println("Install data archive created: '" + archive.getAbsolutePath() + "'");
			}
		} catch (Exception e) {
			TIBCOLog.debug("::ERROR::", "Unable to collect install data: " + e.getMessage(),
					TIBCOCollectInstallDataInfo.class);
			TIBCOLog.printStackTrace(e);
		}
	}

	/**
	 * Returns the directory of TIBCOInstaller.logFile, or null when there is no log file, the
	 * directory does not exist or it is a file-system root.
	 */
	private static File _getLogDirectory() {
		if (TIBCOInstaller.logFile == null) {
			return null;
		}
		File logDir = new File(TIBCOInstaller.logFile).getAbsoluteFile().getParentFile();
		if (logDir == null || logDir.getParentFile() == null || !logDir.isDirectory()) {
			return null;
		}
		return logDir;
	}

	/**
	 * A per-run log folder (install_&lt;timestamp&gt;, the default) holds only this run's files,
	 * so all of them are taken, which includes the logs that post-install tasks write into the
	 * log directory. A log directory the user chose may be shared, so there only the installer's
	 * own files are taken. Archives of earlier collections are left out.
	 */
	private static List<File> _getFilesToCollect(File logDir) throws IOException {
		boolean isRunFolder = logDir.getName().startsWith("install_");
		String logFileName = new File(TIBCOInstaller.logFile).getName();
		List<File> files = new ArrayList<File>();
		for (File file : TIBCOFileUtilities.getFileList(logDir)) {
			if (!file.isFile()) {
				continue;
			}
			String name = file.getName();
			boolean inProductInfo = file.getParentFile().equals(new File(logDir, "productinfo"));
			boolean inLogDir = file.getParentFile().equals(logDir);
			if (inLogDir && name.startsWith(ARCHIVE_PREFIX)
					&& (name.endsWith(ARCHIVE_SUFFIX) || name.endsWith(ARCHIVE_SUFFIX + ".part"))) {
				continue;
			}
			if (isRunFolder || inProductInfo
					|| (inLogDir && (name.equals(logFileName)
							|| (name.startsWith(TIBCOConstants.APP_ID) && name.endsWith(".log"))
							|| (name.startsWith("antTask_") && name.endsWith(".log"))
							|| name.equals("processLog.txt")
							|| name.equals("fileSystemLog.txt")))) {
				files.add(file);
			}
		}
		return files;
	}

	/**
	 * Writes the files into a ".part" file first and renames it when complete. A file that cannot
	 * be read is logged and left out.
	 */
	private static void _writeArchive(File logDir, List<File> files, File archive) throws IOException {
		File partFile = new File(archive.getPath() + ".part");
		String base = logDir.getAbsolutePath();
		try (ZipOutputStream out = new ZipOutputStream(new BufferedOutputStream(new FileOutputStream(partFile)))) {
			out.setMethod(ZipOutputStream.DEFLATED);
			byte[] data = new byte[BUFFER];
			for (File file : files) {
				String relative = file.getAbsolutePath().substring(base.length() + 1).replace(File.separatorChar, '/');
				try (InputStream in = Files.newInputStream(file.toPath())) {
					out.putNextEntry(new ZipEntry(logDir.getName() + "/" + relative));
					int count;
					while ((count = in.read(data, 0, BUFFER)) != -1) {
						out.write(data, 0, count);
					}
					out.closeEntry();
				} catch (IOException e) {
					TIBCOLog.debug("::WARNING::", "Unable to add " + file + " to the install data archive: "
							+ e.getMessage(), TIBCOCollectInstallDataInfo.class);
				}
			}
		}
		Files.move(partFile.toPath(), archive.toPath(), StandardCopyOption.REPLACE_EXISTING);
	}
}
