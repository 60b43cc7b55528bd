/*
 * On non-Unix platforms, extracts the registry file named by the regFile property from the given
 * assembly's archive into a randomly named temp file. It resolves installer strings in that file,
 * imports it silently with regedit and then deletes it. A null assembly or a missing entry ends
 * the run with a warning, and I/O errors are logged.
 */
package com.tibco.installer.wizard.action;

import com.tibco.installer.util.TIBCODynamicSuiteProductObject;
import com.tibco.installer.util.TIBCOFileUtilities;
import com.tibco.installer.util.TIBCOInstaller;
import com.tibco.installer.util.TIBCOLog;
import com.tibco.installer.util.TIBCOUniversalInstallerAction;
import com.tibco.installer.util.TIBCOUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class TIBCOCreateWindowsFileAssociation extends TIBCOUniversalInstallerAction {
	public String regFile;
	/**
	 * Static, so the assembly from the latest run is shared by every instance.
	 */
	private static TIBCODynamicSuiteProductObject assembly = null;

	public TIBCOCreateWindowsFileAssociation() {
		super();
	}// end of TIBCOCreateWindowsFileAssociation

	public String getRegFile() {
		return regFile;
	}

	public void setRegFile(String value) {
		this.regFile = value;
	}

	public void run(TIBCODynamicSuiteProductObject dspo) {
		
		if(TIBCOInstaller.getIsUnixPlatform()) {
			return;
		}

		assembly = dspo;
		TIBCOLog.debug("::INFO::", "calling run method", TIBCOCreateWindowsFileAssociation.class);


			setRegFile(props.getProperty("regFile"));
			TIBCOLog.debug("::INFO::", "regFile = " + getRegFile(), TIBCOCreateWindowsFileAssociation.class);

			if (assembly == null) {
				TIBCOLog.debug("::WARNING::", "value for assembly is NULL", TIBCOCreateWindowsFileAssociation.class);
				return;
			}

			File zip = assembly.getArchiveFile();

			byte[] buf = new byte[1024];
			ZipFile zf;
			try {
				zf = new ZipFile(zip, ZipFile.OPEN_READ);

				// getEntry returns null when the archive has no entry of that name; the else
				// branch handles that case.
				ZipEntry ze = zf.getEntry(regFile);

				// A random name in tempDir keeps separate runs from writing to the same file.
				File target = new File(TIBCOInstaller.tempDir + TIBCOInstaller.fsp + TIBCOFileUtilities.generateRandomFilename());

				TIBCOLog.debug("::INFO::", "target file = " + target.toString(), this);

				if (null != ze) {

					InputStream inStream = zf.getInputStream(ze);
					OutputStream outStream = new FileOutputStream(target);
					while (true) {
						int n = inStream.read(buf, 0, buf.length);
						if (n < 1)
							break;
						outStream.write(buf, 0, n);
					}
					inStream.close();
					outStream.close();

					// The archive is closed before the file is processed, and it is closed on both
					// branches.
					zf.close();
										
					// Strings are resolved in the file before regedit reads it.
					TIBCOUtils.resolveStringsInFile(target.toString());
					_register(target);

					// Deleted only after _register has waited for regedit to finish.
					target.delete();

				} else {
					TIBCOLog.debug("::WARNING::", "unable to locate regFile in assembly archive: " + zip.toString(), TIBCOCreateWindowsFileAssociation.class);
					zf.close();
				} // end else

			} catch (IOException ioe) {
				TIBCOLog.debug("::ERROR::", ioe.getMessage(), TIBCOCreateWindowsFileAssociation.class);
				TIBCOLog.printStackTrace(ioe);
			}
	}

	/**
	 * Runs regedit /S on the file and blocks in waitFor until it exits. Failures are logged and
	 * not passed on, so run goes on to delete the temp file either way.
	 */
	private void _register(File registryFile) {
		Process proc = null;

		try {
			// pass the path as a single argument so paths with spaces stay intact
			proc = Runtime.getRuntime().exec(new String[] {"regedit", "/S", registryFile.toString()});
			proc.waitFor();
			proc.destroy();
		} catch (Exception e) {
			TIBCOLog.debug("::ERROR::", e.getMessage(), TIBCOCreateWindowsFileAssociation.class);
			TIBCOLog.printStackTrace(e);
		}

	}

}// end of class TIBCOCreateWindowsFileAssociation
