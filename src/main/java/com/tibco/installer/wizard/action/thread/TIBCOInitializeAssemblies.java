/*
 * Builds the installer's list of assembly objects from .zip assemblies found in the launch
 * directory's assemblies folder and inside the session archive files, then logs a summary. As a
 * SwingWorker, doInBackground publishes a status message, pauses, and calls runAction off the
 * event thread; process shows the newest message on the status panel and done disposes of the
 * panel. runAction reads TIBCOInstaller.installSessionArchiveFiles, so archived assemblies are
 * found only if that list was filled beforehand, as TIBCOInitializeLaunchDirectory does. Both scan
 * paths end in _createAssemblyObject, which appends to the shared TIBCOInstaller.assemblyObjects.
 */
package com.tibco.installer.wizard.action.thread;

import com.tibco.dialoglibrary.TIBCOStatusPanel;
import com.tibco.installer.util.TIBCODynamicSuiteProductObject;
import com.tibco.installer.util.TIBCOFileUtilities;
import com.tibco.installer.util.TIBCOInstaller;
import com.tibco.installer.util.TIBCOLog;
import com.tibco.installer.util.TIBCOUtils;
import com.tibco.installer.util.ZIPFileFilter;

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

import javax.swing.SwingWorker;

public class TIBCOInitializeAssemblies extends SwingWorker<Void, String> {

	/**
	 * May be null; done and process both check before touching it, so the worker can run without a
	 * panel.
	 */
	private TIBCOStatusPanel statusPanel;

	public TIBCOInitializeAssemblies(TIBCOStatusPanel panel) {
		super();
		this.statusPanel = panel;
	}

	@Override
	protected Void doInBackground() throws Exception {
		this.publish("Initializing Assemblies...");
		try {
			// The published message reaches process later on the event thread; this pause gives
			// the panel time to show it before the scan starts, and an interrupt only ends the
			// pause early.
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
		// Several publish calls can be merged into one process call, so infoList may hold more
		// than one message; only the last is shown.
		Vector<String> list = new Vector<String>(infoList);

		if (statusPanel != null) {
			statusPanel.getStatusLabel().setText(list.lastElement());
		}
	}

	/**
	 * goes thru the installer assemblies directory and the session archives and
	 * inits data structure for all .zip assembly files.
	 */
	public static void runAction() {
		// Directory assemblies are added before archived ones, so assemblyObjects keeps that
		// order.
		_initializeTIBCOAssemblies();
		_initializeTIBCOAssembliesFromArchiveFiles();

		// sanity.
		TIBCOLog.debug("::INFO::",
				"number of assembly objects = "
						+ TIBCOInstaller.assemblyObjects.size(),
				TIBCOInitializeAssemblies.class);

		// Per-assembly detail is logged only with advanced debugging on; the count above is always
		// logged.
		if (TIBCOInstaller.isAdvancedDebuggingOn) {
			for (TIBCODynamicSuiteProductObject assembly : TIBCOInstaller.assemblyObjects) {
				TIBCOLog.debug("::INFO::",
						"assembly uid = " + assembly.getUuid(),
						TIBCOInitializeAssemblies.class);
				TIBCOLog.debug("::INFO::",
						"assembly version = " + assembly.getVersion(),
						TIBCOInitializeAssemblies.class);
				TIBCOLog.debug("::INFO::",
						"assembly hashcode = " + assembly.hashCode(),
						TIBCOInitializeAssemblies.class);
				TIBCOLog.debug("::INFO::",
						"assembly manifest = " + assembly.getManifest(),
						TIBCOInitializeAssemblies.class);
				TIBCOLog.debug("::INFO::",
						"zip assembly file = " + assembly.getArchiveFile(),
						TIBCOInitializeAssemblies.class);
				TIBCOLog.debug("::INFO::",
						"containing archive = "
								+ assembly.getContainingArchive(),
						TIBCOInitializeAssemblies.class);
				TIBCOLog.debug("::INFO::",
						"archive zip entry name = "
								+ assembly.getArchiveZipEntryName(),
						TIBCOInitializeAssemblies.class);
				TIBCOLog.debug("::INFO::",
						"assembly type = " + assembly.ASSEMBLY_TYPE,
						TIBCOInitializeAssemblies.class);
			}
		}
	}

	/**
	 * initialize TIBCO product assemblies in installer.
	 * 
	 * @see TIBCODynamicSuiteProductObject
	 */
	private static void _initializeTIBCOAssemblies() {

		String assembliesDirectory = TIBCOInstaller.launchDirectory
				+ "/assemblies";
		// The path is built with a forward slash and then normalized for the platform.
		String assembliesPath = TIBCOUtils.normalizePath(assembliesDirectory);
		File srcDir = new File(assembliesPath);
		FilenameFilter filter = new ZIPFileFilter();
		File[] flist = srcDir.listFiles(filter);


		// listFiles gives null when the directory is missing or unreadable; that, like an empty
		// directory, adds no assemblies.
		if (null == flist)
			return;
		if (flist.length < 1)
			return;

		TIBCOLog.debug("::INFO::",
				"number of .zip files in assemblies directory = "
						+ flist.length, TIBCOInitializeAssemblies.class);

		for (File myFile : flist) {
			// Null archive and entry name mark an assembly read straight from disk, so
			// _createAssemblyObject leaves its containing-archive fields unset.
			_createAssemblyObject(myFile, null, null);
		}
	}

	/**
	 * goes thru archives and finds assemblies
	 */
	private static void _initializeTIBCOAssembliesFromArchiveFiles() {
		// One buffer is reused for every entry copied from every archive.
		byte[] buf = new byte[1024];

		if (TIBCOInstaller.installSessionArchiveFiles.size() == 0) {
			return;
		}

		for (String archiveFile : TIBCOInstaller.installSessionArchiveFiles) {
			try {
				File zipFile = new File(archiveFile);
				ZipFile zf = new ZipFile(zipFile, ZipFile.OPEN_READ);
				Enumeration e = zf.entries();

				while (e.hasMoreElements()) {
					ZipEntry ze = (ZipEntry) e.nextElement();

					// Matches names such as assemblies/x.zip; a name like lib/assemblies/x.zip
					// does not match because it must begin with assemblies.
					if (ze.getName().startsWith("assemblies")
							&& ze.getName().endsWith(".zip")) {
						TIBCOLog.debug("::DEBUG::", "found assembly::"
								+ ze.getName(),
								TIBCOInitializeAssemblies.class);

						// Each entry goes to a random name in the temp dir, so entries with the
						// same base name in different archives do not overwrite each other.
						File target = new File(TIBCOInstaller.tempDir
								+ TIBCOInstaller.fsp
								+ TIBCOFileUtilities.generateRandomFilename());

						InputStream inStream = zf.getInputStream(ze);

						OutputStream outStream = new FileOutputStream(target);

						while (true) {
							int n = inStream.read(buf, 0, buf.length);
							// read returns -1 at end of entry, which ends the copy.
							if (n < 1) {
								break;
							}
							outStream.write(buf, 0, n);
						}

						inStream.close();
						outStream.close();

						// The archive path and entry name let the object record where it came
						// from; the extracted copy is then queued for deletion whether or not it
						// held a registry.
						_createAssemblyObject(target, archiveFile,
								ze.getName());
						TIBCOInstaller.tempFilesToDelete.add(target);
					}
				}

				zf.close();
			} catch (IOException ioe) {
				// An IOException abandons the rest of this archive, but the loop continues with
				// the next one.
				TIBCOLog.debug("::ERROR::",
						"Exception while initializing zip assembly from archive: "
								+ archiveFile + " : " + ioe.getMessage(),
						TIBCOInitializeAssemblies.class);
				if (TIBCOInstaller.isAdvancedDebuggingOn)
					TIBCOLog.printStackTrace(ioe);
			}
		}
	}

	/*
	 * creates instance of TIBCODynamicSuiteProductObject and adds to the
	 * assemblyObjects Vector.
	 * 
	 * @see TIBCODynamicSuiteProductObject
	 */
	private static void _createAssemblyObject(File assemblyZipFile,
			String packageArchiveFile, String zipEntryName) {
		try {
			ZipFile zf = new ZipFile(assemblyZipFile, ZipFile.OPEN_READ);
			// Only a zip with a registry_file.xml entry becomes an assembly; any other zip is
			// skipped without a log line.
			ZipEntry ze = zf
					.getEntry("registry_file.xml");

			if (null != ze) {
				InputStream inStream = zf.getInputStream(ze);
				// The constructor reads the registry from this stream, so the stream is closed
				// only after the object is built.
				TIBCODynamicSuiteProductObject assembly = new TIBCODynamicSuiteProductObject(
						inStream, assemblyZipFile);

				// A non-null archive path means the zip was extracted from a session archive.
				if (packageArchiveFile != null) {
					assembly.setContainingArchive(packageArchiveFile);
					assembly.setArchiveZipEntryName(zipEntryName);
					assembly.setArchiveFile(assemblyZipFile);
				}

				if (TIBCOInstaller.isAdvancedDebuggingOn) {
					TIBCOLog.debug("::INFO::",
							"assembly objects size = "
									+ TIBCOInstaller.assemblyObjects.size(),
							TIBCOInitializeAssemblies.class);
					TIBCOLog.debug("::INFO::", "----------------------------",
							TIBCOInitializeAssemblies.class);
					TIBCOLog.debug("::INFO::", "initialization data",
							TIBCOInitializeAssemblies.class);
					TIBCOLog.debug("::INFO::",
							"assembly uid = " + assembly.getUuid(),
							TIBCOInitializeAssemblies.class);
					TIBCOLog.debug("::INFO::",
							"assembly version = " + assembly.getVersion(),
							TIBCOInitializeAssemblies.class);
					TIBCOLog.debug("::INFO::",
							"assembly hashcode = " + assembly.hashCode(),
							TIBCOInitializeAssemblies.class);
					TIBCOLog.debug("::INFO::", "----------------------------",
							TIBCOInitializeAssemblies.class);
				}

				// Appended without a duplicate check, so the same assembly in two places gives two
				// objects.
				TIBCOInstaller.assemblyObjects.add(assembly);
				inStream.close();
			}

			zf.close();

		} catch (IOException ioe) {
			// A zip that cannot be opened or read is logged and contributes no assembly.
			TIBCOLog.debug("::ERROR::",
					"Exception while creating assembly object from archive: "
							+ assemblyZipFile + " : " + ioe.getMessage(),
					TIBCOInitializeAssemblies.class);
			if (TIBCOInstaller.isAdvancedDebuggingOn)
				TIBCOLog.printStackTrace(ioe);
		}
	}
	
}
