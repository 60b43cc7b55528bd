/*
 * Produces the installed-products report through TIBCOReportGenerator and puts it at a path the
 * caller chooses. The one static method makes sure the installer's environment data is loaded. It
 * then has the generator write a text report into a new temporary folder and moves that file to
 * the target. In every case it restores the shared parsing flag and deletes the folder.
 */
package com.tibco.installer.installerinforeader.reader;

import com.tibco.installer.util.TIBCOFileUtilities;
import com.tibco.installer.util.TIBCOInstaller;
import com.tibco.installer.util.TIBCOLog;
import com.tibco.installer.util.TIBCOParseUtility;
import com.tibco.installer.util.TIBCOReportGenerator;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;

/**
 * Writes the installed-products report: a plain-text list of every known environment with the
 * products, features and assemblies installed in it. The report is the TXT environment report of
 * TIBCOReportGenerator for all environments.
 */
public class TIBCOInstalledProductsUtility {

	/**
	 * The environment name that makes TIBCOReportGenerator report on every environment.
	 */
	private static final String ALL_ENVIRONMENTS = "---All Environments Report---";

	private TIBCOInstalledProductsUtility() {
	}

	/**
	 * Writes the report of all installed products to the given file, replacing it. Missing
	 * parent directories are created. When the installer has not read the environment files yet
	 * (as in the generate-product-info mode, which runs before that), they are read first, the
	 * same way as at the start of an install.
	 *
	 * @param outputFilePath the path of the report file
	 * @throws IOException when the report cannot be generated or written
	 */
	public static void generateAllInstalledTIBCOProductsInfo(String outputFilePath) throws IOException {
		if (TIBCOInstaller.envInfoFile == null) {
			TIBCOInstaller.checkTibcoHome();
		}
		TIBCOLog.debug("::INFO::", "Reporting installed products of " + TIBCOInstaller.tibcoHomeValues.size()
				+ " environment(s) to " + outputFilePath, TIBCOInstalledProductsUtility.class);

		// Made absolute so that a bare name such as "report.txt" still has a parent, the working
		// directory, for the check below.
		File output = new File(outputFilePath).getAbsoluteFile();
		// The generator picks its own file name, so the report is written into a private folder
		// and then moved to the requested path.
		Path workDir = Files.createTempDirectory("productinfo");
		// Saved before the generator changes it, so the finally block can put back the caller's
		// setting.
		boolean wasReport = TIBCOParseUtility._isReport;
		// The folder is created before the try, so when that fails there is nothing to delete and
		// the flag is never touched.
		try {
			TIBCOReportGenerator generator = new TIBCOReportGenerator();
			generator.generateReport(ALL_ENVIRONMENTS, TIBCOReportGenerator.REPORT_TYPE_TXT, workDir.toString());
			// The constant is compared first, so a null result also counts as a failure.
			if (!TIBCOReportGenerator.REPORT_SUCCESS.equals(generator.getReportCreationResult())) {
				throw new IOException("Installed products report failed: " + generator.getReportCreationMessage());
			}
			File report = new File(generator.getReportPath(), generator.getReportFileName());
			File parent = output.getParentFile();
			if (parent != null && !parent.exists()) {
				// The result of mkdirs is not checked; if the folder is still missing, the move
				// below throws an IOException.
				parent.mkdirs();
			}
			// A file already at the target is overwritten instead of making the move fail.
			Files.move(report.toPath(), output.toPath(), StandardCopyOption.REPLACE_EXISTING);
		} finally {
			// The generator parses in report mode, which TIBCOParseUtility keeps; the install or
			// uninstall that asked for the report goes on parsing its own way.
			TIBCOParseUtility._isReport = wasReport;
			// Runs after a failure too, so a report that was never moved goes away with the
			// folder.
			TIBCOFileUtilities.deleteDir(workDir.toFile());
		}
	}
}
