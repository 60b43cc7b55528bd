/*
 * Runs the product installations of a suite installer at the reference point named by this
 * action's "referencePoint" property, choosing a GUI, console or silent path from the installer
 * mode. In console and silent mode, each suite product's package is copied into a "package"
 * directory under the suite launch directory. The extracted install-product.xml Ant script is then
 * run on it with target installproduct, the package is renamed back, and the product's log is
 * scanned for RESULT=0 to record "success" or "failed" under its package name in a shared status
 * map. The GUI paths only update a progress panel label for each product or each matching
 * post-install action. State is shared through static fields (reference point, Ant properties,
 * progress panels, panel flag), and _setStandardProperties must run before any Ant task so its
 * values reach the project.
 */
package com.tibco.installer.wizard.action;

import com.installshield.database.designtime.ISSetupFileDef;
import com.installshield.wizard.service.WizardServices;
import com.tibco.dialoglibrary.TIBCOAdvancedProgressNewUIPanel;
import com.tibco.dialoglibrary.TIBCOAdvancedProgressPanel;
import com.tibco.installer.util.InfoPublisher;
import com.tibco.installer.util.TIBCOAntTaskLogger;
import com.tibco.installer.util.TIBCOAntTaskRunner;
import com.tibco.installer.util.TIBCOConstants;
import com.tibco.installer.util.TIBCOFileUtilities;
import com.tibco.installer.util.TIBCOInstallFeatureObject;
import com.tibco.installer.util.TIBCOInstaller;
import com.tibco.installer.util.TIBCOLog;
import com.tibco.installer.util.TIBCOMessageDialog;
import com.tibco.installer.util.TIBCOPostInstallActionObject;
import com.tibco.installer.util.TIBCOProductObject;
import com.tibco.installer.util.TIBCOSuiteInstallerProductObject;
import com.tibco.installer.util.TIBCOUniversalInstallerAction;
import com.tibco.installer.util.TIBCOUtils;
import com.tibco.installer.util.console.TIBCOConsoleUI;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.PrintStream;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.text.DefaultCaret;

import org.apache.tools.ant.Project;

public class TIBCOExecuteSuiteProductInstallation extends
		TIBCOUniversalInstallerAction {

	/**
	 * Static, so every instance sees the value set by the latest run(); it is compared with action
	 * sequences and with FINISH_REFERENCE.
	 */
	private static String referencePoint;

	private static final String PRE_INSTALL_REFERENCE = "pre-install-ref";
	private static final String PRE_ASSEMBLY_REFERENCE = "pre-assembly-ref";
	private static final String POST_ASSEMBLY_REFERENCE = "post-assembly-ref";
	/**
	 * The three uninstall reference points make the GUI walk test whether the product is enabled
	 * instead of whether the feature is selected.
	 */
	private static final String PRE_UNINSTALL = "pre-uninstall-ref";
	private static final String POST_UNINSTALL = "post-uninstall-ref";
	private static final String PRE_ASSEMBLY_UNINSTALL = "pre-assembly-uninstall-ref";
	/**
	 * When the reference point equals "finish", the advanced progress panel flag is turned off in
	 * both GUI paths.
	 */
	private static final String FINISH_REFERENCE = "finish";

	/**
	 * One static Properties object shared by all runs; keys written by earlier runs, such as
	 * silent.install, stay in it for later runs in the same process because nothing removes them.
	 */
	private static Properties standardProperties = new Properties();

	/**
	 * Created anew by each classic-GUI run and disposed at its end.
	 */
	private static TIBCOAdvancedProgressPanel advancedProgressPanel;

	/**
	 * Created anew by each new-UI run; the Ant task method reads this panel whenever
	 * bShowAdvancedProgressPanel is true.
	 */
	private static TIBCOAdvancedProgressNewUIPanel advancedProgressNewUIPanel;

	// A flag to check if the advanced progress panel needs to be shown.
	private static boolean bShowAdvancedProgressPanel = false;
	
	//Flag to check if Universal Installer has synced the machine model
	//once
	private static boolean hasMachineModelRun = false;
	
	//Flag to check if Legacy Protocol ran once
	private static boolean hasLegacyMachineModelRun = false;

	public void setReferencePoint(String refPoint) {
		referencePoint = refPoint;
	}

	public String getReferencePoint() {
		return referencePoint;
	}

	public void run() {

		// If the property is absent the reference point is null, and the later equals call in the
		// GUI paths throws a NullPointerException that the catch below logs.
		setReferencePoint(props.getProperty("referencePoint"));
		TIBCOLog.debug("::INFO::", "START ANT TASK EXECUTION " + "-- reference point = "
				+ referencePoint, TIBCOExecuteSuiteProductInstallation.class);

		try {

			// installer modes: 0 = GUI, 1 = console, 2 = silent
			if (TIBCOInstaller.installerMode == TIBCOInstaller.GUI_MODE)
				_doGUI();
			else if (TIBCOInstaller.installerMode == TIBCOInstaller.CONSOLE_MODE)
				_doConsole();
			else if (TIBCOInstaller.installerMode == TIBCOInstaller.SILENT_MODE)
				_doSilent();

			// Deletes files registered in tempFilesToDelete, including the install-product.xml
			// added by the Ant task method; this is skipped when the mode branch throws.
			TIBCOInstaller.removeTempInstallFiles();

		} catch (Exception e) {
			// Exceptions are logged and not rethrown, so the wizard carries on after a failed
			// step.
			TIBCOLog.debug("::ERROR::",
					"Exception encountered during ANT task execution: "
							+ e.getMessage(), TIBCOExecuteSuiteProductInstallation.class);
			TIBCOLog.printStackTrace(e);
		}

		TIBCOLog.debug("::INFO::", "END ANT TASK EXECUTION " + "-- ref point = " + referencePoint, TIBCOExecuteSuiteProductInstallation.class);
	}

	private void _doNewUI() throws Exception {

		// A new panel is made for every call; it is disposed at the end of this method.
		advancedProgressNewUIPanel  = new TIBCOAdvancedProgressNewUIPanel();

		// show the advanced progress panel currently only for install
		bShowAdvancedProgressPanel = !getReferencePoint()
				.equals(FINISH_REFERENCE);

		_setStandardProperties();

		// Walks the suite products in list order and only updates the label, pausing 500 ms per
		// product; three products give about 1.5 seconds of pauses.
		Iterator<TIBCOSuiteInstallerProductObject> it = TIBCOInstaller.suiteInstallerPropertyObjects
				.iterator();
		while (it.hasNext()) {
			TIBCOSuiteInstallerProductObject suiteProductObj = it
					.next();
			String prodName = suiteProductObj.getProductName();
			String prodId = suiteProductObj.getProductID();
			String prodVer = suiteProductObj.getProductVersion();
			String desc = "Installing " + prodName;

			advancedProgressNewUIPanel.getTopLabel().setText("Current Task: " + desc);

			TIBCOLog.debug("::INFO::", desc, TIBCOExecuteSuiteProductInstallation.class);

			Thread.sleep(500);

		}

		advancedProgressNewUIPanel.getTopLabel().setText("Cleaning up...");

		if (advancedProgressNewUIPanel.getOkButton().isVisible()) {

		}

		// Releases the panel's window resources once all products have been shown.
		advancedProgressNewUIPanel.dispose();
	} 

	/**
	 * Run the ANT task for GUI installation
	 * 
	 * @throws Exception
	 */
	private void _doGUI() throws Exception {

		// Both install progress panels are hidden before the advanced panel takes over; both
		// fields must be non-null here or this throws.
		if (TIBCOInstaller.installProgressPanel.isVisible()) {
			TIBCOInstaller.installProgressPanel.setVisible(false);
		}
		
		if (TIBCOInstaller.installProgressNewUIPanel.isVisible()) {
			TIBCOInstaller.installProgressNewUIPanel.setVisible(false);
		}

		
		// The new UI returns right after the suite-product loop and skips the
		// product/feature/post-install-action walk below.
		if (TIBCOInstaller.newUI) {

			_doNewUI();
			return;
		}
		
		advancedProgressPanel  = new TIBCOAdvancedProgressPanel();

		// show the advanced progress panel currently only for install
		bShowAdvancedProgressPanel = !getReferencePoint()
				.equals(FINISH_REFERENCE);

		_setStandardProperties();

		// Walks products, then their installation features, then each feature's post-install
		// actions.
		Iterator<TIBCOProductObject> prodItr = TIBCOInstaller.productObjects
				.iterator();

		while (prodItr.hasNext()) {

			TIBCOProductObject prodObject = prodItr
					.next();

			Iterator<TIBCOInstallFeatureObject> featIt = prodObject
					.getInstallationFeatures().iterator();

			while (featIt.hasNext()) {

				TIBCOInstallFeatureObject installFeature = featIt
						.next();

				String refPoint = getReferencePoint();

				// for uninstallation, check if product is enabled
				// for installation, check if feature is selected
				if ((installFeature.getPostInstallActions().size() > 0)
						&& ((refPoint.equals(PRE_UNINSTALL)
								|| refPoint.equals(POST_UNINSTALL) || refPoint
								.equals(PRE_ASSEMBLY_UNINSTALL)) ? prodObject
								.getIsEnabled() : installFeature
								.getIsSelected())) {

					Iterator ptItr = installFeature.getPostInstallActions()
							.iterator();

					while (ptItr.hasNext()) {

						TIBCOPostInstallActionObject actionObject = (TIBCOPostInstallActionObject) ptItr
								.next();

						String seq = actionObject.getSequence();

						boolean isActive = actionObject.getIsActive();

						// An action is handled only when its sequence equals the current reference
						// point and it is active; e.g. sequence "post-assembly-ref" under
						// reference point "pre-install-ref" is skipped.
						if (!seq.equals(getReferencePoint()) || !isActive) {

							// current reference tag is not ready to run or
							// requested;
							// do not run
							continue;

						} else {

							// Shows the action's description when present, otherwise a generic
							// label, and logs the same text.
							if (actionObject.getDescription() != null) {
								advancedProgressPanel.getTopLabel()
										.setText(
												"Current Task: "
														+ actionObject
																.getDescription());
								TIBCOLog.debug("::INFO::",
										"Running Product ANT Task: " + actionObject
												.getDescription(), TIBCOExecuteSuiteProductInstallation.class);
								

							} else {
								advancedProgressPanel.getTopLabel().setText(
										"Running Product ANT Tasks...");
								TIBCOLog.debug("::INFO::", "Running Product ANT Tasks...", TIBCOExecuteSuiteProductInstallation.class);

							}
							// Each matching action keeps its label on screen for 500 ms.
							Thread.sleep(500);
						}
					}
				}
			}
		}

		// Shown after all products and features have been walked, just before the panel is
		// disposed.
		advancedProgressPanel.getTopLabel().setText("Cleaning up...");
		if (advancedProgressPanel.getOkButton().isVisible()) {

		}
		advancedProgressPanel.dispose();
	}

	/**
	 * Run the ANT task for CONSOLE installation
	 * 
	 * @throws Exception
	 */
	private void _doConsole() throws Exception {

		// Kept false so the Ant task method never touches the progress panel fields, which console
		// mode does not create.
		bShowAdvancedProgressPanel = false;
		TIBCOConsoleUI console = new TIBCOConsoleUI();

		console.printLine();
		console
				.printTitle("TIBCO Universal Installer - Suite Installer installation");
		console.printLine();
		console
				.printLine("Checking if there are any products to be installed....");
		console.printLine();
		
		Thread.sleep(500);

		// Must precede the loop so every product's Ant project receives the same standard
		// properties.
		_setStandardProperties();

		Iterator<TIBCOSuiteInstallerProductObject> itSuite = TIBCOInstaller.suiteInstallerPropertyObjects
				.iterator();

		while (itSuite.hasNext()) {
			TIBCOSuiteInstallerProductObject suiteProductObj = itSuite
					.next();
			/*
			 * Each product package is copied to an empty "package" directory
			 * under the suite launch directory, install-product.xml is run on
			 * it, and the package is then moved back.
			 */

			String packagename = suiteProductObj.getPackageName();

			// The same directory is reused for every product, so it is wiped and recreated at the
			// start of each iteration.
			String packageDir = TIBCOInstaller.suitelaunchDirectory
					+ "/package";

			// Deleting before mkdirs leaves an empty directory, so any entry found next means the
			// delete did not clear it.
			TIBCOFileUtilities.deleteDir(packageDir);

			(new File(packageDir)).mkdirs();

			// A non-empty directory shows dialog TIBINS509901, and the loop then goes on with this
			// product.
			if (!((new File(packageDir)).listFiles().length <= 0)) {
				TIBCOLog.debug("::ERROR::", "Directory "
						+ packageDir
						+ " already contains other installation packages.");

				String[] args = { "Directory "
						+ packageDir
						+ " already contains other installation packages. Please remove them before continuing" };
				TIBCOMessageDialog.show("TIBINS509901", args);
			}

			File currentPackage = new File(TIBCOInstaller.suitelaunchDirectory
					+ "/" + packagename);

			File futurePackageLoc = new File(packageDir + "/" + packagename);

			// The package is copied, not moved, into the package directory; the copy is renamed
			// back over the original after the Ant run.
			TIBCOFileUtilities.copyFile(currentPackage, futurePackageLoc, true);

			boolean moveResult = true;

			if (!moveResult) {
				TIBCOLog.debug("::ERROR::", " Move of package "
						+ currentPackage 
						+ " to " + futurePackageLoc + " failed");

				String[] args = { currentPackage + " to "
						+ futurePackageLoc };

				TIBCOMessageDialog.show("TIBINS405810", args);
			}

			String prodName = suiteProductObj.getProductName();

			String productid = suiteProductObj.getProductID();

			String prodVer = suiteProductObj.getProductVersion();

			String desc = "Installing " + prodName;

			console.printLine();
			console.printLine(desc);
			console.printLine();
			
			TIBCOLog.debug("::INFO::", desc, TIBCOExecuteSuiteProductInstallation.class);

			Thread.sleep(500);

			// A product with id "X" and version "1.0" gives a directory like
			// <userHome><FSP>.TIBCO<FSP>install_X_1.0_<timestamp>.
			String logDir = TIBCOInstaller.userHome + TIBCOConstants.FSP
					+ ".TIBCO" + TIBCOConstants.FSP + "install_" + productid
					+ "_" + prodVer + "_" + TIBCOUtils.getISO8601Timestamp();

			// The user name is appended with no separator, e.g. "bob" gives
			// tibco_universal_installerbob_install.log; the path reaches Ant as the logFile
			// property and is scanned below.
			String logFile = logDir + "/tibco_universal_installer"
					+ TIBCOInstaller.userName + "_install.log";

			// Passing false selects the installproduct target.
			_executeSuiteProductInstallationAntTask(suiteProductObj,
					packageDir, logFile, false);
			
			// The copy is renamed back onto the original package path; the boolean result is not
			// checked here.
			futurePackageLoc.renameTo(currentPackage);
			
			
			// A missing log, or one without RESULT=0, records "failed" for this package name.
			if (_productFailed(logFile)){
				TIBCOInstaller.suiteInstallStatusHM.put(suiteProductObj.getPackageName(), "failed");
			}
			else{
				TIBCOInstaller.suiteInstallStatusHM.put(suiteProductObj.getPackageName(), "success");
			}

		}

		console.printLine("Cleaning up...");
		console.printLine();

		Thread.sleep(500);
	}
	
	// Check if there is a product failure: the product failed unless its log
	// contains RESULT=0
	private boolean _productFailed(String logFile){
		
		try{
			String pattern = ".*?RESULT=0.*?";

			String line = "";
			boolean productFailed = true;
			// create a buffered reader
			BufferedReader br = new BufferedReader(new
					FileReader(logFile));

			while (line != null)
			{	
				line = br.readLine();

				if (null != line){
					Pattern r = Pattern.compile(pattern);
					Matcher m = r.matcher(line);
					// find() tests for a substring, so "exit RESULT=0" matches, and so does
					// RESULT=0 followed by further digits.
					if (m.find()){
						productFailed = false;
					}
				}
			}
			return productFailed;
		} catch (FileNotFoundException f){
			// A missing log file is logged and treated as a failure through the final return.
			TIBCOLog.debug("::WARNING::",
					"FileNotFoundException encountered during parsing of log file: " + logFile + ". "
					+ f.getMessage(),
					TIBCOExecuteSuiteProductInstallation.class);
			TIBCOLog.printStackTrace(f);
		} catch (IOException i){
			TIBCOLog.debug("::WARNING::",
					"IOException encountered during parsing of log file: " + logFile + ". "
					+ i.getMessage(),
					TIBCOExecuteSuiteProductInstallation.class);
			TIBCOLog.printStackTrace(i);
		}
		
		// Reached only when reading the log threw an exception, so an unreadable log counts as
		// failed.
		return true;

	}

	

	/**
	 * Follows the console flow (wipe the package directory, copy, run Ant, rename back, record
	 * status) without console output.
	 */
	private void _doSilent() throws Exception {

		// Keeps the Ant task method from using the progress panel, which silent mode never
		// creates.
		bShowAdvancedProgressPanel = false;

		_setStandardProperties();
		
		Iterator<TIBCOSuiteInstallerProductObject> it = TIBCOInstaller.suiteInstallerPropertyObjects
				.iterator();
		while (it.hasNext()) {
			TIBCOSuiteInstallerProductObject suiteProductObj = it
					.next();
			String packagename = suiteProductObj.getPackageName();

			String packageDir = TIBCOInstaller.suitelaunchDirectory + "/"
					+ "package";

			TIBCOFileUtilities.deleteDir(packageDir);

			(new File(packageDir)).mkdirs();

			// Same non-empty check as the console path, with the same dialog and no early exit.
			if (!((new File(packageDir)).listFiles().length <= 0)) {
				TIBCOLog.debug("::ERROR::", "Directory "
						+ packageDir
						+ " already contains other installation packages.");

				String args[] = { "Directory "
						+ packageDir
						+ " already contains other installation packages. Please remove them before continuing" };

				TIBCOMessageDialog.show("TIBINS509901", args);
			}

			File currentPackage = new File(TIBCOInstaller.suitelaunchDirectory
					+ "/" + packagename);

			File futurePackageLoc = new File(packageDir + "/" + packagename);

			TIBCOFileUtilities.copyFile(currentPackage, futurePackageLoc, true);

			boolean moveResult = true;

			if (!moveResult) {
				TIBCOLog.debug("::ERROR::", " Move of package "
						+ currentPackage + " to "
						+ futurePackageLoc + " failed");

				String args[] = { currentPackage + " to "
						+ futurePackageLoc };

				TIBCOMessageDialog.show("TIBINS405810", args);
			}

			String prodName = suiteProductObj.getProductName();
			String productid = suiteProductObj.getProductID();
			String prodVer = suiteProductObj.getProductVersion();

			String desc = "Installing " + prodName;

			TIBCOLog.debug("::INFO::", desc, TIBCOExecuteSuiteProductInstallation.class);

			Thread.sleep(500);

			String logDir = TIBCOInstaller.userHome + TIBCOConstants.FSP
					+ ".TIBCO" + TIBCOConstants.FSP + "install_" + productid
					+ "_" + prodVer + "_" + TIBCOUtils.getISO8601Timestamp();

			// Same per-product log path as the console path; its timestamp is taken at this
			// moment.
			String logFile = logDir + "/tibco_universal_installer"
					+ TIBCOInstaller.userName + "_install.log";

			_executeSuiteProductInstallationAntTask(suiteProductObj,
					packageDir, logFile, false);

			// Moves the copied package back before the log is scanned, matching the console order.
			futurePackageLoc.renameTo(currentPackage);
			
			
			// The outcome is stored under the package name, so two products sharing a package name
			// keep only the later result.
			if (_productFailed(logFile)){
				TIBCOInstaller.suiteInstallStatusHM.put(suiteProductObj.getPackageName(), "failed");
			}
			else{
				TIBCOInstaller.suiteInstallStatusHM.put(suiteProductObj.getPackageName(), "success");
			}

		}

		TIBCOLog.debug("::INFO::", "Cleaning up...", TIBCOExecuteSuiteProductInstallation.class);
		Thread.sleep(500);

	}

	private Properties _getStandardProperties() {

		// Returns the shared static instance, so changes made here are seen by every later Ant
		// run.
		return standardProperties;
	}

	private void _setStandardProperties() {

		// Properties rejects null values, so these TIBCOInstaller fields must be set before this
		// runs.
		_getStandardProperties().setProperty(
						"tibco.suiteinstaller.silent.file",
						TIBCOInstaller.suiteInstallProductsSilentFile);

		_getStandardProperties().setProperty(
						"tibco.launchdirectory",
						TIBCOInstaller.launchDirectory);

		_getStandardProperties().setProperty(
						"tibco.universal.installer.binary",
						TIBCOInstaller.filename);

		// silent.install is added only in silent mode.
		if (TIBCOInstaller.installerMode == TIBCOInstaller.SILENT_MODE)
			_getStandardProperties().setProperty(
							"silent.install", "true");
	}

	private void _extractInstallProductFile() {

		// Finds the INSTALL_PRODUCT_SCRIPT setup file in the installer database, resolves its
		// runtime location through the wizard and copies it into tempDir.
		WizardServices ws = TIBCOInstaller.installerWizardServices;

		try {
			// Any earlier copy is removed first, so each product's Ant run starts from a freshly
			// extracted script.
			TIBCOFileUtilities.deleteFile(TIBCOInstaller.tempDir
					+ "/install-product.xml");

			TIBCOLog.debug("::INFO::", "extracting install-product.xml", TIBCOExecuteSuiteProductInstallation.class);

			ISSetupFileDef supportFile = ws.getISDatabase().getDatabaseDef()
					.getSetupFile(
							"INSTALL_PRODUCT_SCRIPT");
			String filePath = TIBCOInstaller.installerWizard
					.getRuntimeFileResourceLocation(supportFile
							.getStorageKey(), false, ws);

			String destDir = TIBCOInstaller.tempDir;

			TIBCOFileUtilities.createDirectory(destDir);

			TIBCOFileUtilities.copyFile(filePath, destDir
					+ "/install-product.xml", true);

		} catch (Exception se) {
			// Errors are logged and swallowed; the caller still builds an Ant project from
			// whatever file is at that path.
			TIBCOLog.debug("::ERROR::", "Exception encountered during extraction of taskdef script: " 
					+ se.getMessage(), TIBCOExecuteSuiteProductInstallation.class);
			TIBCOLog.printStackTrace(se);
		}

	}

	/**
	 * Run the product installation using the ANT target 'installproduct'
	 * (or 'uninstallproduct')
	 * 
	 * @param sobj
	 * @param packagedir
	 * @param logFile
	 * @param isUninstall
	 */
	private void _executeSuiteProductInstallationAntTask(
			TIBCOSuiteInstallerProductObject sobj, String packagedir,
			String logFile, boolean isUninstall) {

		// Extraction runs once per product, just before its Ant project is built.
		_extractInstallProductFile();

		String buildFile = TIBCOInstaller.tempDir + "/"
				+ "install-product.xml";

		// Registers the script so removeTempInstallFiles deletes it, either after run() or on the
		// failure path below.
		TIBCOInstaller.tempFilesToDelete.add(new File(buildFile));

		String buildTarget;
		if (!isUninstall) {
			buildTarget = "installproduct";
		} else {
			buildTarget = "uninstallproduct";
		}

		try {

			File bfile = new File(buildFile);

			Project p = new Project();
			// Ant resolves the build file location from the ant.file user property;
			// setSystemProperties copies the JVM system properties into the project.
			p.setUserProperty("ant.file", bfile.getAbsolutePath());
			p.setSystemProperties();

			TIBCOLog.debug("::INFO::", "Going to run ant target "
					+" '"+ buildTarget +"'"
					+" on ant script: '"+ bfile.getAbsolutePath()+"'", TIBCOExecuteSuiteProductInstallation.class);

			TIBCOLog.debug("::INFO::", "build properties used: ", TIBCOExecuteSuiteProductInstallation.class);

			// Standard properties are set as Ant user properties, which take precedence over
			// property definitions in the script.
			Enumeration propEnum = _getStandardProperties().propertyNames();
			while (propEnum.hasMoreElements()) {
				String prop = (String) propEnum.nextElement();
				String val = _getStandardProperties().getProperty(
						prop);
				if (null != val) {
					p.setUserProperty(prop, val);

				}
			}

			// Set after the standard properties, so these two values win over same-named standard
			// keys.
			p.setUserProperty("remoteInstallDir", packagedir);
			p.setUserProperty("logFile", logFile);

			TIBCOAntTaskLogger consoleLogger = new TIBCOAntTaskLogger();

			// Ant output and errors go to separate temp files named after the product id and
			// version; they are copied into the log directory afterwards.
			File antOutFile = File.createTempFile("suiteinstall_"
					+ sobj.getProductID() + "-" + sobj.getProductVersion(),
					".log");
			PrintStream antout = new PrintStream(new FileOutputStream(
					antOutFile));

			File antERRFile = File
					.createTempFile("suiteinstall_err_" + sobj.getProductID()
							+ "-" + sobj.getProductVersion(), ".log");
			PrintStream anterr = new PrintStream(
					new FileOutputStream(antERRFile));

			consoleLogger.setErrorPrintStream(anterr);
			consoleLogger.setOutputPrintStream(antout);

			// Messages at MSG_INFO priority or more important ones reach the streams.
			consoleLogger.setMessageOutputLevel(Project.MSG_INFO);
			p.addBuildListener(consoleLogger);

			InfoPublisher publisher = null;

			if (bShowAdvancedProgressPanel) {
				
				advancedProgressNewUIPanel.getOkButton().setVisible(false);
				advancedProgressNewUIPanel.getCancelButton().setVisible(false);
				advancedProgressNewUIPanel.getCheckBoxDetails().setSelected(false);
				advancedProgressNewUIPanel.getDetailsWindow().setText("");
				// ALWAYS_UPDATE keeps the details window scrolled to the newest appended text.
				DefaultCaret caret = (DefaultCaret) advancedProgressNewUIPanel.getDetailsWindow().getCaret();
				caret.setUpdatePolicy(DefaultCaret.ALWAYS_UPDATE);

				
				// Each Ant message the logger publishes is appended as a new line in the details
				// window.
				publisher = new InfoPublisher() {
					
					@Override
					public void publishMessage(String message) {
						
						advancedProgressNewUIPanel.getDetailsWindow().append(message + "\n");
					}
				};

				consoleLogger.setPublisher(publisher);
				advancedProgressNewUIPanel.setVisible(true);
			}

			TIBCOAntTaskRunner antTask = new TIBCOAntTaskRunner(p, publisher);
			antTask.setBfile(bfile);
			antTask.setBuildTarget(buildTarget);

			// GUI mode runs the task in the background and polls until done
			if (TIBCOInstaller.installerMode == TIBCOInstaller.GUI_MODE) {
				// execute() starts the task without waiting for it, so this loop polls isDone
				// every 500 ms; other modes block in runTask.
				antTask.execute();

				while (!antTask.isDone()) {
					Thread.sleep(500);
				}
			} else {
				antTask.runTask();
			}

			// Both streams are closed before their file lengths are checked and copied, so all
			// written output is on disk.
			antout.close();
			anterr.close();

			// The output log is handled first, then the error log; either is dropped if it is
			// empty.
			_logAntResult(antOutFile, buildTarget, sobj.getProductID(), sobj
					.getProductVersion(), false);

			_logAntResult(antERRFile, buildTarget, sobj.getProductID(), sobj
					.getProductVersion(), true);

		
			// Failures are acted on only for installs; a failed uninstall goes on silently.
			if (consoleLogger.isFailed() && !isUninstall) {

				// The dialog receives the task text and the directory holding the main installer
				// log, where the Ant logs are copied.
				String args[] = { "Installation of " + sobj.getProductName(),
						(new File(TIBCOInstaller.logFile)).getParent() };

				// show the failure on the progress panel
				if (bShowAdvancedProgressPanel) {

					advancedProgressNewUIPanel.getOkButton().setEnabled(true);
					advancedProgressNewUIPanel.getCancelButton().setEnabled(true);
					advancedProgressNewUIPanel.getOkButton().setVisible(true);
					advancedProgressNewUIPanel.getCancelButton().setVisible(true);
					advancedProgressNewUIPanel.getCheckBoxDetails().setSelected(true);
					advancedProgressNewUIPanel.getLabelTaskFailure().setText("WARNING: Sync Machine Model Failed.");

				}

				// need to put back the package again so that it gets
				// deleted at later we'll show an error message
				String packagename = sobj.getPackageName();

				// Rebuilds the same two paths the caller used, so the package is back in the suite
				// launch directory before the dialog shows.
				File currentPackage = new File(
						TIBCOInstaller.suitelaunchDirectory + "/"
								+ packagename);

				File futurePackageLoc = new File(packagedir
						+ "/" + packagename);

				boolean moveResult = futurePackageLoc
						.renameTo(currentPackage);

				if (!moveResult) {
					TIBCOLog.debug("::ERROR::", " Move of package "
							+ futurePackageLoc + " to "
							+ currentPackage + " failed");
				}

				// Temp files are removed before the blocking dialog so they do not linger while it
				// waits.
				TIBCOInstaller.removeTempInstallFiles();
				
				TIBCOMessageDialog.show("TIBINS5088066", args);

				// Blocks, checking once a second, until the user closes whichever progress panel
				// is in use.
				if (bShowAdvancedProgressPanel) {
					// wait until the progress panel is closed
					if (TIBCOInstaller.newUI) {

						while (advancedProgressNewUIPanel.isVisible()) {
							Thread.sleep(1000);
						}

					} else {

						while (advancedProgressPanel.isVisible()) {
							Thread.sleep(1000);
						}
					}

				}
			
			}
		
						
			// Set whether or not the Ant task failed; it stays false only when an exception
			// skipped this line.
			hasMachineModelRun = true;

		} catch (Exception e) {
			// Exceptions are logged and not rethrown, so the caller still renames the package back
			// and scans its log.
			TIBCOLog.debug("::ERROR::",
					"Exception encountered while running installation of target: "
							+ buildTarget + "::" + e.getMessage(), TIBCOExecuteSuiteProductInstallation.class);
			TIBCOLog.printStackTrace(e);
		}

	}

	private void _logAntResult(File logFile, String antTarget, String prodid,
			String version, boolean isErrorLog) {

		// An empty Ant log is deleted and not copied, so only logs with content appear in the log
		// directory.
		if (logFile.length() == 0) {
			logFile.delete();
			return;
		} else {

			String filename = "";

			if (isErrorLog) {
				// For product "X", version "1.0" and target installproduct this gives
				// install_ERROR_log_X_1.0_installproduct_<timestamp>.log; the output log uses the
				// install_log_ prefix.
				filename = "install_ERROR_log_" + prodid + "_" + version + "_"
						+ antTarget + "_" + TIBCOUtils.getISO8601Timestamp()
						+ ".log";
			} else {
				filename = "install_log_" + prodid + "_" + version + "_"
						+ antTarget + "_" + TIBCOUtils.getISO8601Timestamp()
						+ ".log";
			}

			// Copies go next to the main installer log file.
			String logDir = (new File(TIBCOInstaller.logFile)).getParent();

			File targetFile = new File(logDir + TIBCOInstaller.fsp + filename);

			// Creates the log directory when it does not exist yet, so the copy has a place to go.
			if (targetFile.getParentFile() != null
					&& !targetFile.getParentFile().exists()) {

				targetFile.getParentFile().mkdirs();
			}

			TIBCOLog.debug("::INFO::", "ANT log file for target: " + antTarget + "\n"
					+ targetFile.toString(), TIBCOExecuteSuiteProductInstallation.class);

			TIBCOFileUtilities.copyFile(logFile, targetFile, true);

		}

	}

}
