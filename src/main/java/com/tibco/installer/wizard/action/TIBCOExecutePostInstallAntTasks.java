package com.tibco.installer.wizard.action;

import com.tibco.dialoglibrary.TIBCOAdvancedProgressNewUIPanel;
import com.tibco.dialoglibrary.TIBCOAdvancedProgressPanel;
import com.tibco.dialoglibrary.utils.TIBCODialogUtils;
import com.tibco.installer.util.InfoPublisher;
import com.tibco.installer.util.TIBCOAntTaskLogger;
import com.tibco.installer.util.TIBCOAntTaskRunner;
import com.tibco.installer.util.TIBCOCondition;
import com.tibco.installer.util.TIBCOFileUtilities;
import com.tibco.installer.util.TIBCOInstallFeatureObject;
import com.tibco.installer.util.TIBCOInstaller;
import com.tibco.installer.util.TIBCOLog;
import com.tibco.installer.util.TIBCOMessageDialog;
import com.tibco.installer.util.TIBCOPersonaObject;
import com.tibco.installer.util.TIBCOPostInstallActionObject;
import com.tibco.installer.util.TIBCOPostInstallActionPropertiesObject;
import com.tibco.installer.util.TIBCOProductObject;
import com.tibco.installer.util.TIBCOStringUtilities;
import com.tibco.installer.util.TIBCOUniversalInstallerAction;
import com.tibco.installer.util.TIBCOUtils;
import com.tibco.installer.util.console.TIBCOConsoleUI;
import com.tibco.installer.xmlparser.XMLElement;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.util.Enumeration;
import java.util.Properties;

import javax.swing.text.DefaultCaret;

import org.apache.tools.ant.Project;

/**
 * This class is responsible for running the ant tasks defined by all post-install/uninstall actions specified via
 * the XML configuration file.<br/>
 * The entry point of this ant task is any of the following reference points: pre-install, pre-assembly, post-assembly,
 * post-uninstall-selection, finish, pre-uninstall, post-uninstall, pre-assembly-uninstall.<br/>
 * The reference point is read from the 'referencePoint' property of this action.
 * 
 */
public class TIBCOExecutePostInstallAntTasks extends TIBCOUniversalInstallerAction {
	
	/**
	 * Static, so every instance shares one reference point. run() overwrites it from its own props
	 * before any handler reads it, and all later checks in that run see this value.
	 */
	private static String  referencePoint;
	
	//reference points
	private static final String PRE_INSTALL_REFERENCE = "pre-install-ref";
	private static final String PRE_ASSEMBLY_REFERENCE = "pre-assembly-ref";
	private static final String POST_ASSEMBLY_REFERENCE = "post-assembly-ref";
	private static final String POST_UNINSTALL_SELECTION = "post-uninstall-selection-ref";
	private static final String PRE_UNINSTALL = "pre-uninstall-ref";
	private static final String POST_UNINSTALL = "post-uninstall-ref";
	private static final String PRE_ASSEMBLY_UNINSTALL = "pre-assembly-uninstall-ref";
	private static final String FINISH_REFERENCE = "finish";

	/**
	 * Static and never cleared: _setStandardProperties only adds or overwrites keys, so a key set
	 * by an earlier run (silent.install, a profile uid) stays visible to every later Ant project
	 * in the same JVM.
	 */
	private static Properties standardProperties = new Properties();	
	
	//advanced progress panels
	private static TIBCOAdvancedProgressPanel advancedProgressPanel;
	private static TIBCOAdvancedProgressNewUIPanel advancedProgressNewUIPanel;
		
	/**
	 * Only the GUI handlers set this to true, and only after creating the matching panel. When it
	 * is false no panel is touched and no publisher is attached, so Ant output reaches only the
	 * temporary log files.
	 */
	private static boolean bShowAdvancedProgressPanel = false;
	
	//setting this to true will avoid running machine model sync task more than once.
	private static boolean hasMachineModelRun = false;
	/**
	 * Both flags are static, so each machine model sync runs at most once per class load, across
	 * all reference points. A flag is set only when its sync reaches the end of its try block; an
	 * exception leaves it false, and a later reference point tries again.
	 */
	private static boolean hasLegacyMachineModelRun = false;
	
	public TIBCOExecutePostInstallAntTasks () {
		super();
	}
		
	/**
	 * This method sets the current reference point/entry point.
	 * Can be any of the strings defined in the constants above.
	 */
	public void setReferencePoint(String v) {
		referencePoint = v;
	}
	
	/**
	 * This method returns one of the reference points defined in the constants above.
	 */
	public String getReferencePoint() {
		return referencePoint;
	}
	
	/**
	 * Entry point of this action; runs the ant tasks according to the installer mode.
	 * 
	 */
	public void run() {
		// A missing referencePoint property leaves the reference point null. The first equals call
		// in the mode handler then throws a NullPointerException, which the catch below logs.
		this.setReferencePoint(this.props.getProperty("referencePoint"));
		TIBCOLog.debug("::INFO::", "START ANT TASK EXECUTION -- reference point = "+referencePoint, TIBCOExecutePostInstallAntTasks.class);
		
		try{

			// Mode 0 is GUI, 1 console, 2 silent; any other value runs nothing, and only the start
			// and end lines are logged.
			if (TIBCOInstaller.installerMode == TIBCOInstaller.GUI_MODE) {
				//non-silent install
				 this._doGUI();
			
			} else if (TIBCOInstaller.installerMode == TIBCOInstaller.CONSOLE_MODE) {
				//console mode
				this._doConsole();
			} else if (TIBCOInstaller.installerMode == TIBCOInstaller.SILENT_MODE) {
				//silent install
				this._doSilent();
			}
			
		} catch (Exception e){
			// An exception stops the remaining actions for this reference point but is not
			// rethrown, so the caller cannot tell that execution ended early.
			TIBCOLog.debug("::ERROR::", "Exception encountered during ANT task execution: "+e.getMessage(), TIBCOExecutePostInstallAntTasks.class);
			TIBCOLog.printStackTrace(e);
		}
		TIBCOLog.debug("::INFO::", "END ANT TASK EXECUTION -- ref point = "+referencePoint, TIBCOExecutePostInstallAntTasks.class);
	}
	
	/*
	 * New UI
	 * */
	private void _doNewUI() throws Exception {
		
		// A fresh panel is created on every GUI run and replaces the static field; the previous
		// one was disposed at the end of its own run.
		advancedProgressNewUIPanel = new TIBCOAdvancedProgressNewUIPanel();
		
		// At the finish reference point the panel stays hidden and Ant output is not published to
		// it.
		bShowAdvancedProgressPanel = !this.getReferencePoint().equals(FINISH_REFERENCE);
		
		// Refreshed on every run, so actions see the current home, config directories and profile
		// selections.
		this._setStandardProperties();
		
		//check if this is the point where we need to prepopulate/update the machine model
		if (this.getReferencePoint().equals(PRE_ASSEMBLY_REFERENCE) || this.getReferencePoint().equals(POST_UNINSTALL)) {
			//If updating machine model is set to true, try running the machine model AntTask.
			advancedProgressNewUIPanel.getTopLabel().setText("Checking / Updating machine model...");
			// Machine model sync happens only at pre-assembly and post-uninstall. Because the
			// run-once flags are static, a desync at post-uninstall is skipped if a sync already
			// finished earlier in the same JVM.
			Thread.sleep(500);
			this._updateMachineModel();
		}
		
		// Actions run in product order, then feature order, then declaration order within a
		// feature. Each match adds a half-second pause, so ten matching actions add at least five
		// seconds.
		for (TIBCOProductObject currentProduct : TIBCOInstaller.productObjects) {
		
			for (TIBCOInstallFeatureObject currentFeature : currentProduct.getInstallationFeatures()) {
				
				String checkRef = this.getReferencePoint();
				//uninstall reference points depend on the product, all others on the feature selection
				if (currentFeature.getPostInstallActions().size() > 0 && ((checkRef.equals(POST_UNINSTALL_SELECTION) || 
						checkRef.equals(PRE_UNINSTALL) || checkRef.equals(POST_UNINSTALL) || checkRef.equals(PRE_ASSEMBLY_UNINSTALL))? currentProduct.getIsEnabled():currentFeature.getIsSelected())) {
						
					for (TIBCOPostInstallActionObject currentPostInstallAction : currentFeature.getPostInstallActions()) {
		
						// Only active actions whose sequence equals the current reference point
						// run.
						if (currentPostInstallAction.getSequence().equals(this.getReferencePoint()) && currentPostInstallAction.getIsActive()) {
							
							if (currentPostInstallAction.getDescription() != null) {
								advancedProgressNewUIPanel.getTopLabel().setText("Current Task: " + currentPostInstallAction.getDescription());
								TIBCOLog.debug("::INFO::", "Running Product ANT Task: "+currentPostInstallAction.getDescription(), TIBCOExecutePostInstallAntTasks.class);
							} else {
								advancedProgressNewUIPanel.getTopLabel().setText("Running Product ANT Tasks...");
								TIBCOLog.debug("::INFO::", "Running Product ANT Tasks...", TIBCOExecutePostInstallAntTasks.class);
							}
							
							Thread.sleep(500);
							
							//run the task
							this._executeNewUITask(currentPostInstallAction, currentProduct);
							
						}
					}
				}
			}
		}
		advancedProgressNewUIPanel.getTopLabel().setText("Cleaning up...");
		
		if (advancedProgressNewUIPanel.getOkButton().isVisible()) {
		}
				
		// Disposed after every reference point; the next GUI run builds a new one.
		advancedProgressNewUIPanel.dispose();
	}
	
	
	/**
	 * This method is called when the AntTask is being executed in GUI mode.
	 * 
	 * @throws Exception
	 */
	private void _doGUI() throws Exception {
		
		//close the install progress panel
		if (TIBCOInstaller.installProgressPanel.isVisible())
			TIBCOInstaller.installProgressPanel.setVisible(false);
		// Both install progress panels must be non-null here, since each is checked whichever UI
		// is in use.
		if (TIBCOInstaller.installProgressNewUIPanel.isVisible())
			TIBCOInstaller.installProgressNewUIPanel.setVisible(false);
			
		// The new UI path never touches advancedProgressPanel. The machine model sync also picks
		// its panel from TIBCOInstaller.newUI, so the two stay consistent.
		if (TIBCOInstaller.newUI) {
			this._doNewUI();
			return;
		}
		

		advancedProgressPanel = new TIBCOAdvancedProgressPanel();

		bShowAdvancedProgressPanel = !this.getReferencePoint().equals(FINISH_REFERENCE);
		
		this._setStandardProperties();
		
		//check if this is the point where we need to prepopulate/update the machine model
		if (this.getReferencePoint().equals(PRE_ASSEMBLY_REFERENCE) || this.getReferencePoint().equals(POST_UNINSTALL)) {
			//If updating machine model is set to true, try running the machine model AntTask.
			advancedProgressPanel.getTopLabel().setText("Checking / Updating machine model...");
			Thread.sleep(500);
			this._updateMachineModel();
		}
		
		for (TIBCOProductObject currentProduct : TIBCOInstaller.productObjects) {
		
			for (TIBCOInstallFeatureObject currentFeature : currentProduct.getInstallationFeatures()) {
				
				String checkRef = this.getReferencePoint();
				//uninstall reference points depend on the product, all others on the feature selection
				if (currentFeature.getPostInstallActions().size() > 0 && ((checkRef.equals(POST_UNINSTALL_SELECTION) || 
						checkRef.equals(PRE_UNINSTALL) || checkRef.equals(POST_UNINSTALL) || checkRef.equals(PRE_ASSEMBLY_UNINSTALL))? currentProduct.getIsEnabled():currentFeature.getIsSelected())) {
						
					for (TIBCOPostInstallActionObject currentPostInstallAction : currentFeature.getPostInstallActions()) {
		
						if (currentPostInstallAction.getSequence().equals(this.getReferencePoint()) && currentPostInstallAction.getIsActive()) {
							
							if (currentPostInstallAction.getDescription() != null) {
								advancedProgressPanel.getTopLabel().setText("Current Task: " + currentPostInstallAction.getDescription());
								TIBCOLog.debug("::INFO::", "Running Product ANT Task: "+currentPostInstallAction.getDescription(), TIBCOExecutePostInstallAntTasks.class);
							} else {
								advancedProgressPanel.getTopLabel().setText("Running Product ANT Tasks...");
								TIBCOLog.debug("::INFO::", "Running Product ANT Tasks...", TIBCOExecutePostInstallAntTasks.class);
							}
							
							Thread.sleep(500);
							
							//run the task
							this._executeTask(currentPostInstallAction, currentProduct);
							
						}
					}
				}
			}
		}
		advancedProgressPanel.getTopLabel().setText("Cleaning up...");
		
		if (advancedProgressPanel.getOkButton().isVisible()) {
		}
				
		advancedProgressPanel.dispose();
	}
	
		
	/**
	 * This method is called when the AntTask is being executed in Console mode.
	 * 
	 * @throws Exception
	 */
	private void _doConsole() throws Exception {
		
		// Console mode never shows a panel. Progress appears as console lines, and Ant output goes
		// only to the log files.
		bShowAdvancedProgressPanel = false;

		TIBCOConsoleUI console = new TIBCOConsoleUI();
		console.printLine();
		console.printTitle("TIBCO Universal Installer - Execute Product ANT Tasks");
		console.printLine();
		console.printLine("Checking if there are any product ANT tasks to be run....");
		console.printLine();
		
		Thread.sleep(500);
		
		this._setStandardProperties();
		
		//check if this is the point where we need to prepopulate/update the machine model
		if (this.getReferencePoint().equals(PRE_ASSEMBLY_REFERENCE) || this.getReferencePoint().equals(POST_UNINSTALL)) {
			//If updating machine model is set to true, try running the machine model AntTask.
			console.printLine("Checking / Updating machine model....");
			console.printLine();
			Thread.sleep(500);
			this._updateMachineModel();
		}
		
		for (TIBCOProductObject currentProduct : TIBCOInstaller.productObjects) {
			
			for (TIBCOInstallFeatureObject currentFeature : currentProduct.getInstallationFeatures()) {
				
				String checkRef = this.getReferencePoint();
				//uninstall reference points depend on the product, all others on the feature selection
				if (currentFeature.getPostInstallActions().size() > 0 && ((checkRef.equals(POST_UNINSTALL_SELECTION) || 
						checkRef.equals(PRE_UNINSTALL) || checkRef.equals(POST_UNINSTALL) || checkRef.equals(PRE_ASSEMBLY_UNINSTALL))? currentProduct.getIsEnabled():currentFeature.getIsSelected())) {
					
					for (TIBCOPostInstallActionObject currentPostInstallAction : currentFeature.getPostInstallActions()) {
			
						if (currentPostInstallAction.getSequence().equals(this.getReferencePoint()) && currentPostInstallAction.getIsActive()) {
						
							if (currentPostInstallAction.getDescription() != null) {
								console.printLine("Current Task: " + currentPostInstallAction.getDescription());
								TIBCOLog.debug("::INFO::", "Running Product ANT Task: "+currentPostInstallAction.getDescription(), TIBCOExecutePostInstallAntTasks.class);
							} else {
								console.printLine("Running Product ANT Tasks...");
								TIBCOLog.debug("::INFO::", "Running Product ANT Tasks...", TIBCOExecutePostInstallAntTasks.class);
							}
							console.printLine();
							
							Thread.sleep(500);
							
							//run the task
							this._executeTask(currentPostInstallAction, currentProduct);
						}
					}
				}
			}
		}
		console.printLine("Cleaning up...");
		console.printLine();
		Thread.sleep(500);
	}

	/**
	 * This method is called when the AntTask is being executed in Silent install mode.
	 * 
	 * @throws Exception
	 */
	private void _doSilent() throws Exception {
		
		// Silent mode reports only through TIBCOLog and the Ant log files.
		bShowAdvancedProgressPanel = false;

		this._setStandardProperties();
		
		//check if this is the point where we need to prepopulate/update the machine model
		if (this.getReferencePoint().equals(PRE_ASSEMBLY_REFERENCE) || this.getReferencePoint().equals(POST_UNINSTALL)) {
			//If updating machine model is set to true, try running the machine model AntTask.
			TIBCOLog.debug("::INFO::", "Checking / Updating machine model....", TIBCOExecutePostInstallAntTasks.class);
			Thread.sleep(500);
			this._updateMachineModel();
		}
				
		for (TIBCOProductObject currentProduct : TIBCOInstaller.productObjects) {
			
			for (TIBCOInstallFeatureObject currentFeature : currentProduct.getInstallationFeatures()) {
				
				String checkRef = this.getReferencePoint();
				//uninstall reference points depend on the product, all others on the feature selection
				if (currentFeature.getPostInstallActions().size() > 0 && ((checkRef.equals(POST_UNINSTALL_SELECTION) || 
						checkRef.equals(PRE_UNINSTALL) || checkRef.equals(POST_UNINSTALL) || checkRef.equals(PRE_ASSEMBLY_UNINSTALL))? currentProduct.getIsEnabled():currentFeature.getIsSelected())) {
						
					for (TIBCOPostInstallActionObject currentPostInstallAction : currentFeature.getPostInstallActions()) {
			
						if (currentPostInstallAction.getSequence().equals(this.getReferencePoint()) && currentPostInstallAction.getIsActive()) {
						
							if (currentPostInstallAction.getDescription() != null) {
								TIBCOLog.debug("::INFO::", "Running Product ANT Task: "+currentPostInstallAction.getDescription(), TIBCOExecutePostInstallAntTasks.class);
							} else {
								TIBCOLog.debug("::INFO::", "Running Product ANT Tasks...", TIBCOExecutePostInstallAntTasks.class);
							}
							Thread.sleep(500);
							
							//run the task
							this._executeTask(currentPostInstallAction, currentProduct);
						}
					}
				}
			}
		}
		TIBCOLog.debug("::INFO::", "Cleaning up...", TIBCOExecutePostInstallAntTasks.class);
		Thread.sleep(500);
	}
	
	/**
	 * New UI counterpart of _executeTask. It differs in two ways: the details area is shown when
	 * its check box is selected, and a missing build file at pre-uninstall or
	 * pre-assembly-uninstall is logged as an error and the action skipped.
	 */
	private void _executeNewUITask(TIBCOPostInstallActionObject actionTask, TIBCOProductObject product) {
		
		//evaluate the conditions
		if (actionTask.getConditions().size() > 0) {
			
			// An empty condition list means the action always runs. Otherwise every condition must
			// hold; they are checked in order, stopping at the first that fails.
			for (XMLElement currentCondition : actionTask.getConditions()) {
				
				//if one condition is not met then skip this ant task
				if (!TIBCOCondition.evaluateCondition(currentCondition, product)) {
					
					TIBCOLog.debug("::INFO::", "skipping ant task: "+actionTask.getDescription(), TIBCOExecutePostInstallAntTasks.class);
					TIBCOLog.debug("::INFO::", "condition not met.", TIBCOExecutePostInstallAntTasks.class);
					return;
				}
			}
		}
		
		if (bShowAdvancedProgressPanel) {
			
			advancedProgressNewUIPanel.getOkButton().setVisible(false);
			advancedProgressNewUIPanel.getCancelButton().setVisible(false);
			advancedProgressNewUIPanel.getDetailsWindow().setText("");
			DefaultCaret caret = (DefaultCaret)advancedProgressNewUIPanel.getDetailsWindow().getCaret();
			// The details area is only switched on here. An unchecked box leaves its current
			// visibility as it is.
			if(advancedProgressNewUIPanel.getCheckBoxDetails().isSelected()){
				advancedProgressNewUIPanel.getDetailsScrollPane().setVisible(true);
				advancedProgressNewUIPanel.getTextArea1().setVisible(true);
			}
			// ALWAYS_UPDATE moves the caret on every document change, including appends made off
			// the event dispatch thread, so the details window keeps following the newest Ant
			// line.
			caret.setUpdatePolicy(DefaultCaret.ALWAYS_UPDATE);
			advancedProgressNewUIPanel.setVisible(true);
		}
		
		TIBCOLog.debug("::INFO::", "Processing Post Install/Uninstall Ant Tasks...", TIBCOExecutePostInstallAntTasks.class);
		
		//resolve build file
		String buildFile = actionTask.getTaskFile();
		buildFile = TIBCOStringUtilities.resolveString(buildFile, product);
		
		//sanity check for build file variables
		if (buildFile.contains("[null]") || buildFile.startsWith("${")) {
			String[] args = {actionTask.getTaskFile()};
			TIBCOMessageDialog.show("TIBINS5188042", args);
			return;
		}
		
		// The target name is used as given; only the task file path goes through resolveString.
		String buildTarget = actionTask.getTarget();
		
		//normalize the path
		buildFile = TIBCOUtils.normalizePath(buildFile);
		
		//while uninstalling, check if Ant file exists
		String refPoint = this.getReferencePoint();
		// At post-uninstall a missing build file is only logged as a warning, and the action is
		// skipped without a dialog.
		if (refPoint.equals(POST_UNINSTALL) && !new File(buildFile).exists()) {
			
			TIBCOLog.debug("::INFO::", "WARNING: Will not run ant target'"+buildTarget + "' on ant script: '" + buildFile + "'" + 
					" because the file does not exist." , TIBCOExecutePostInstallAntTasks.class);
			return;
		}
		
		//pre-uninstall tasks require an existing build file
		if ((refPoint.equals(PRE_UNINSTALL) || refPoint.equals(PRE_ASSEMBLY_UNINSTALL)) && !new File(buildFile).exists()) {
			
			// Logged as an error but still shows no dialog; the action is simply skipped.
			TIBCOLog.debug("::ERROR::", "ERROR: Will not run ant target'"+buildTarget + "' on ant script: '" + buildFile + "'" + 
					" because the file does not exist." , TIBCOExecutePostInstallAntTasks.class);
			return;
		}
		
		try {
		
			//get the build file object
			File bfile = new File(buildFile);
			
			Project p = new Project();
			// Copies the JVM system properties into the project first. The user properties set
			// below take precedence over them, and the build file itself cannot override a user
			// property.
			p.setSystemProperties();	
			
			//tell ant where the build file is
			p.setUserProperty("ant.file", bfile.getAbsolutePath());
			
			TIBCOLog.debug("::INFO::", "Going to run ant target  '"+buildTarget + "' on ant script: '" + bfile.getAbsolutePath() +"'", TIBCOExecutePostInstallAntTasks.class);

			//set all standard properties first...
			Enumeration propEnum = this._getStandardProperties().propertyNames();
			// User properties are set in this order, and a later setUserProperty on the same name
			// replaces the earlier value: standard properties, component store, target platform,
			// build number, customer.eclipse.dir, BPM configuration, then the action's own
			// properties, which therefore win.
			while (propEnum.hasMoreElements()) {
				String prop = (String) propEnum.nextElement();
				String val = this._getStandardProperties().getProperty(prop);
				if(null != val)
					p.setUserProperty(prop, val);
			}

			if ( null != product.getProductMMName() ) {
				p.setUserProperty("component.store.name", product.getProductMMName());
				p.setUserProperty("component.store.version", product.getProductMMVersion());
				// Example: store name "abc" and version "1.0" give tibco.component.store =
				// "abc/1.0". The version is read whenever the name is set.
				p.setUserProperty("tibco.component.store", product.getProductMMName() + "/" + product.getProductMMVersion());
			}

			if ( null != product.getTargetPlatform() ) {
				p.setUserProperty("target.platform", product.getTargetPlatform());
			}
			if ( null != product.getProductBuildNumber() ) {
				p.setUserProperty("product.build.number", product.getProductBuildNumber());
			}

			//support for custom (re-branded) eclipse folder
			if (TIBCOInstaller.useCustomerEclipse ) {
				p.setUserProperty("customer.eclipse.dir", TIBCOInstaller.customerEclipseDir);
				TIBCOLog.debug("::INFO::", "Setting custom property: customer.eclipse.dir = "+TIBCOInstaller.customerEclipseDir, TIBCOExecutePostInstallAntTasks.class);
			}
			if (null != TIBCODialogUtils.silverBPMConfigurationProperties)
			{
				
				Enumeration bpmPropEnum = TIBCODialogUtils.silverBPMConfigurationProperties.propertyNames();
				while (bpmPropEnum.hasMoreElements()) {
					String prop = (String) bpmPropEnum.nextElement();
					String val = TIBCODialogUtils.silverBPMConfigurationProperties.getProperty(prop);
					if(null != val)
						p.setUserProperty(prop, val);
				}	
			}

			//custom post-install properties
			if (null != actionTask.getPostInstallActionProperties()) {
				
				TIBCOLog.debug("::INFO::", "number of custom props = "+actionTask.getPostInstallActionProperties().size(), TIBCOExecutePostInstallAntTasks.class);
				for (TIBCOPostInstallActionPropertiesObject postInstallActionPropertiesObject : actionTask.getPostInstallActionProperties()) {
					String propName = postInstallActionPropertiesObject.getName();
					// Each value is resolved against this product before it is set; the property
					// names are used as given.
					String propVal = TIBCOStringUtilities.resolveString(postInstallActionPropertiesObject.getValue(), product);
					
					TIBCOLog.debug("::INFO::", "Setting custom property: "+propName + "=" + propVal, TIBCOExecutePostInstallAntTasks.class);
					
					p.setUserProperty(propName, propVal);
				}
			}			

			//setup ant tasks logger
			TIBCOAntTaskLogger consoleLogger = new TIBCOAntTaskLogger();
			
			//create temp file for standard log
			File antOutFile = File.createTempFile(TIBCOFileUtilities.generateRandomFilename(), ".log");
			// Both streams must be closed before _logAntResult runs, so the file length covers
			// everything written. Empty files are deleted there rather than moved.
			PrintStream antout = new PrintStream(new FileOutputStream(antOutFile));
			//create temp file for error log
			File antERRFile = File.createTempFile(TIBCOFileUtilities.generateRandomFilename(), ".log");
			PrintStream anterr = new PrintStream(new FileOutputStream(antERRFile));
			
			consoleLogger.setErrorPrintStream(anterr);
			consoleLogger.setOutputPrintStream(antout);
			
			TIBCOLog.debug("::INFO::", "ANT log level = "+actionTask.getLogLevel(), TIBCOExecutePostInstallAntTasks.class);
			//set logging level found in xml
			consoleLogger.setMessageOutputLevel(actionTask.getLogLevel());
			
			p.addBuildListener(consoleLogger);	
			
			// Stays null when no panel is shown; the runner then gets a null publisher and nothing
			// is appended to a window.
			InfoPublisher publisher = null;

			if (bShowAdvancedProgressPanel) {
			
				publisher = new InfoPublisher() {
					@Override
					public void publishMessage(String message) {
						advancedProgressNewUIPanel.getDetailsWindow().append(message + "\n");
					}										
				};

				//new UI					
				consoleLogger.setPublisher(publisher);
			}
			
			TIBCOAntTaskRunner antTask = new TIBCOAntTaskRunner(p, publisher) ;
			
			antTask.setBfile(bfile);
			antTask.setBuildTarget(buildTarget);
		
			
			// GUI mode: run asynchronously and poll until done
			if (TIBCOInstaller.installerMode == TIBCOInstaller.GUI_MODE) {
				// Failure is read from consoleLogger only after this returns, or after isDone
				// turns true in GUI mode.
				antTask.execute();
				//wait untill the task is done
				while (! antTask.isDone() ) {
					Thread.sleep(500);
				}
			} else {
				antTask.runTask();
			}

			antout.close();
			anterr.close();
		
			//logging ant target output and errors
			this._logAntResult(antOutFile, buildTarget, false);
			this._logAntResult(antERRFile, buildTarget, true);
			
			//error handling
			if (consoleLogger.isFailed() && actionTask.isFailOnError()){
				
				//error ant task: prompt a message dialog
				String[] args = {actionTask.getDescription(),(new File(TIBCOInstaller.logFile)).getParent()};
				
				if (bShowAdvancedProgressPanel) {
					
					// Fail-on-error case: OK stays disabled so only Cancel is offered. This method
					// returns right after the dialog without waiting for the panel.
					advancedProgressNewUIPanel.getOkButton().setEnabled(false);
					advancedProgressNewUIPanel.getCancelButton().setEnabled(true);
					advancedProgressNewUIPanel.getOkButton().setVisible(true);
					advancedProgressNewUIPanel.getCancelButton().setVisible(true);
					advancedProgressNewUIPanel.getCheckBoxDetails().setSelected(true);
					advancedProgressNewUIPanel.getLabelTaskFailure().setText("ERROR: Critical ANT Task Failure.");
				}
				
				// The dialog arguments are the action description and the directory of the
				// installer log, which is where _logAntResult moves the Ant logs.
				TIBCOMessageDialog.show("TIBINS5088043", args);
					
			} else if (consoleLogger.isFailed() && !actionTask.isFailOnError()) {

				//error ant task: prompt a message dialog
				String[] args = {actionTask.getDescription(),(new File(TIBCOInstaller.logFile)).getParent()};
				
				if (bShowAdvancedProgressPanel) {
					
					advancedProgressNewUIPanel.getOkButton().setEnabled(true);
					advancedProgressNewUIPanel.getCancelButton().setEnabled(true);
					advancedProgressNewUIPanel.getOkButton().setVisible(true);
					advancedProgressNewUIPanel.getCancelButton().setVisible(true);
					advancedProgressNewUIPanel.getCheckBoxDetails().setSelected(true);
					advancedProgressNewUIPanel.getLabelTaskFailure().setText("WARNING: ANT Task Failure.");
				}
			
				TIBCOMessageDialog.show("TIBINS5188043", args);

				// Non-fatal failure: this blocks, polling once a second, until the panel is
				// hidden. The next action therefore does not start while the failure details are
				// still shown.
				if (bShowAdvancedProgressPanel) {
					while (advancedProgressNewUIPanel.isVisible()) 
						Thread.sleep(1000);
				}
			}
		
		} catch (Exception e) {
			
			TIBCOLog.debug("::ERROR::", "Exception encountered while running ANT target: "+buildTarget + "::" + e.getMessage() , TIBCOExecutePostInstallAntTasks.class);
			TIBCOLog.printStackTrace(e);
		}
	}
	
	/**
	 * This method runs the ant target of the given post-install action for the given product,
	 * after checking its conditions and resolving the build file against the product.
	 */
	private void _executeTask(TIBCOPostInstallActionObject actionTask, TIBCOProductObject product) {
		
		//evaluate the conditions
		if (actionTask.getConditions().size() > 0) {
			
			for (XMLElement currentCondition : actionTask.getConditions()) {
				
				//if one condition is not met then skip this ant task
				if (!TIBCOCondition.evaluateCondition(currentCondition, product)) {
					
					TIBCOLog.debug("::INFO::", "skipping ant task: "+actionTask.getDescription(), TIBCOExecutePostInstallAntTasks.class);
					TIBCOLog.debug("::INFO::", "condition not met.", TIBCOExecutePostInstallAntTasks.class);
					return;
				}
			}
		}
		
		if (bShowAdvancedProgressPanel) {
			
			advancedProgressPanel.getOkButton().setVisible(false);
			advancedProgressPanel.getCancelButton().setVisible(false);
			advancedProgressPanel.getDetailsWindow().setText("");
			DefaultCaret caret = (DefaultCaret)advancedProgressPanel.getDetailsWindow().getCaret();
			caret.setUpdatePolicy(DefaultCaret.ALWAYS_UPDATE);
			advancedProgressPanel.setVisible(true);
		}
		
		TIBCOLog.debug("::INFO::", "Processing Post Install/Uninstall Ant Tasks...", TIBCOExecutePostInstallAntTasks.class);
		
		//resolve build file
		String buildFile = actionTask.getTaskFile();
		buildFile = TIBCOStringUtilities.resolveString(buildFile, product);
		
		//sanity check for build file variables
		if (buildFile.contains("[null]") || buildFile.startsWith("${")) {
			String[] args = {actionTask.getTaskFile()};
			TIBCOMessageDialog.show("TIBINS5188042", args);
			return;
		}
		
		String buildTarget = actionTask.getTarget();
		
		//normalize the path
		buildFile = TIBCOUtils.normalizePath(buildFile);
		
		//while uninstalling, check if Ant file exists
		String refPoint = this.getReferencePoint();
		// This path checks file existence only at post-uninstall.
		if (refPoint.equals(POST_UNINSTALL) && !new File(buildFile).exists()) {
			
			TIBCOLog.debug("::INFO::", "WARNING: Will not run ant target'"+buildTarget + "' on ant script: '" + buildFile + "'" + 
					" because the file does not exist." , TIBCOExecutePostInstallAntTasks.class);
			return;
		}
				
		try {
		
			//get the build file object
			File bfile = new File(buildFile);
			
			Project p = new Project();
			p.setSystemProperties();	
			
			//tell ant where the build file is
			p.setUserProperty("ant.file", bfile.getAbsolutePath());
			
			TIBCOLog.debug("::INFO::", "Going to run ant target  '"+buildTarget + "' on ant script: '" + bfile.getAbsolutePath() +"'", TIBCOExecutePostInstallAntTasks.class);

			//set all standard properties first...
			Enumeration propEnum = this._getStandardProperties().propertyNames();
			while (propEnum.hasMoreElements()) {
				String prop = (String) propEnum.nextElement();
				String val = this._getStandardProperties().getProperty(prop);
				if(null != val)
					p.setUserProperty(prop, val);
			}

			if ( null != product.getProductMMName() ) {
				p.setUserProperty("component.store.name", product.getProductMMName());
				p.setUserProperty("component.store.version", product.getProductMMVersion());
				p.setUserProperty("tibco.component.store", product.getProductMMName() + "/" + product.getProductMMVersion());
			}

			if ( null != product.getTargetPlatform() ) {
				p.setUserProperty("target.platform", product.getTargetPlatform());
			}
			if ( null != product.getProductBuildNumber() ) {
				p.setUserProperty("product.build.number", product.getProductBuildNumber());
			}

			//support for custom (re-branded) eclipse folder
			if (TIBCOInstaller.useCustomerEclipse ) {
				p.setUserProperty("customer.eclipse.dir", TIBCOInstaller.customerEclipseDir);
				TIBCOLog.debug("::INFO::", "Setting custom property: customer.eclipse.dir = "+TIBCOInstaller.customerEclipseDir, TIBCOExecutePostInstallAntTasks.class);
			}
			if (null != TIBCODialogUtils.silverBPMConfigurationProperties)
			{
				
				Enumeration bpmPropEnum = TIBCODialogUtils.silverBPMConfigurationProperties.propertyNames();
				while (bpmPropEnum.hasMoreElements()) {
					String prop = (String) bpmPropEnum.nextElement();
					String val = TIBCODialogUtils.silverBPMConfigurationProperties.getProperty(prop);
					if(null != val)
						p.setUserProperty(prop, val);
				}	
			}

			//custom post-install properties
			if (null != actionTask.getPostInstallActionProperties()) {
				
				TIBCOLog.debug("::INFO::", "number of custom props = "+actionTask.getPostInstallActionProperties().size(), TIBCOExecutePostInstallAntTasks.class);
				for (TIBCOPostInstallActionPropertiesObject postInstallActionPropertiesObject : actionTask.getPostInstallActionProperties()) {
					String propName = postInstallActionPropertiesObject.getName();
					String propVal = TIBCOStringUtilities.resolveString(postInstallActionPropertiesObject.getValue(), product);
					
					TIBCOLog.debug("::INFO::", "Setting custom property: "+propName + "=" + propVal, TIBCOExecutePostInstallAntTasks.class);
					
					p.setUserProperty(propName, propVal);
				}
			}			

			//setup ant tasks logger
			TIBCOAntTaskLogger consoleLogger = new TIBCOAntTaskLogger();
			
			//create temp file for standard log
			File antOutFile = File.createTempFile(TIBCOFileUtilities.generateRandomFilename(), ".log");
			PrintStream antout = new PrintStream(new FileOutputStream(antOutFile));
			//create temp file for error log
			File antERRFile = File.createTempFile(TIBCOFileUtilities.generateRandomFilename(), ".log");
			PrintStream anterr = new PrintStream(new FileOutputStream(antERRFile));
			
			consoleLogger.setErrorPrintStream(anterr);
			consoleLogger.setOutputPrintStream(antout);
			
			TIBCOLog.debug("::INFO::", "ANT log level = "+actionTask.getLogLevel(), TIBCOExecutePostInstallAntTasks.class);
			//set logging level found in xml
			consoleLogger.setMessageOutputLevel(actionTask.getLogLevel());
			
			p.addBuildListener(consoleLogger);	
			
			InfoPublisher publisher = null;

			if (bShowAdvancedProgressPanel) {
			
				publisher = new InfoPublisher() {
					@Override
					public void publishMessage(String message) {
						advancedProgressPanel.getDetailsWindow().append(message + "\n");
					}										
				};

				//old UI					
				consoleLogger.setPublisher(publisher);	
			}
			
			TIBCOAntTaskRunner antTask = new TIBCOAntTaskRunner(p, publisher) ;
			
			antTask.setBfile(bfile);
			antTask.setBuildTarget(buildTarget);
		
			
			// GUI mode: run asynchronously and poll until done
			if (TIBCOInstaller.installerMode == TIBCOInstaller.GUI_MODE) {
				antTask.execute();
				//wait untill the task is done
				while (! antTask.isDone() ) {
					Thread.sleep(500);
				}
			} else {
				antTask.runTask();
			}

			antout.close();
			anterr.close();
		
			//logging ant target output and errors
			this._logAntResult(antOutFile, buildTarget, false);
			this._logAntResult(antERRFile, buildTarget, true);
			
			//error handling
			if (consoleLogger.isFailed() && actionTask.isFailOnError()){
				
				//error ant task: prompt a message dialog
				String[] args = {actionTask.getDescription(),(new File(TIBCOInstaller.logFile)).getParent()};
				
				if (bShowAdvancedProgressPanel) {
					
					// Same fail-on-error handling as the new UI: Cancel only, no wait afterwards.
					advancedProgressPanel.getOkButton().setEnabled(false);
					advancedProgressPanel.getCancelButton().setEnabled(true);
					advancedProgressPanel.getOkButton().setVisible(true);
					advancedProgressPanel.getCancelButton().setVisible(true);
					advancedProgressPanel.getCheckBoxDetails().setSelected(true);
					advancedProgressPanel.getLabelTaskFailure().setText("ERROR: Critical ANT Task Failure.");
				}
				
				TIBCOMessageDialog.show("TIBINS5088043", args);
					
			} else if (consoleLogger.isFailed() && !actionTask.isFailOnError()) {

				//error ant task: prompt a message dialog
				String[] args = {actionTask.getDescription(),(new File(TIBCOInstaller.logFile)).getParent()};
				
				if (bShowAdvancedProgressPanel) {
					
					advancedProgressPanel.getOkButton().setEnabled(true);
					advancedProgressPanel.getCancelButton().setEnabled(true);
					advancedProgressPanel.getOkButton().setVisible(true);
					advancedProgressPanel.getCancelButton().setVisible(true);
					advancedProgressPanel.getCheckBoxDetails().setSelected(true);
					advancedProgressPanel.getLabelTaskFailure().setText("WARNING: ANT Task Failure.");
				}
			
				TIBCOMessageDialog.show("TIBINS5188043", args);

				// Blocks until the panel is hidden before returning to the action loop.
				if (bShowAdvancedProgressPanel) {
					while (advancedProgressPanel.isVisible()) 
						Thread.sleep(1000);
				}
			}
		
		} catch (Exception e) {
			
			TIBCOLog.debug("::ERROR::", "Exception encountered while running ANT target: "+buildTarget + "::" + e.getMessage() , TIBCOExecutePostInstallAntTasks.class);
			TIBCOLog.printStackTrace(e);
		}
	}

	
	private Properties _getStandardProperties() {
		return standardProperties;
	}
	
	/**
	 * Every value set here must be non-null: Properties.setProperty rejects a null value with a
	 * NullPointerException, which would end the whole run through the catch in run().
	 */
	private void _setStandardProperties() {
		
		standardProperties.setProperty("tibco.home", TIBCOInstaller.tibcoHome);
		// Example: a home of C:\tibco gives tibco.home.esc = C:/tibco. Every .esc key is a
		// forward-slash copy of its plain counterpart.
		standardProperties.setProperty("tibco.home.esc", TIBCOInstaller.tibcoHome.replace('\\', '/'));
		if (TIBCOInstaller.hasTibcoHomeConfigDir) {
			standardProperties.setProperty("tibco.config.home", TIBCOInstaller.tibcoHomeConfigDir);
			standardProperties.setProperty("tibco.config.mgmt.home", TIBCOInstaller.tibcoHomeCfgmgmtDir);
		} else {
			// Without a TIBCO home config dir, both config keys point at the same default
			// directory.
			standardProperties.setProperty("tibco.config.home", TIBCOInstaller.defaultConfigDir);
			standardProperties.setProperty("tibco.config.mgmt.home", TIBCOInstaller.defaultConfigDir);
		}
		// Add the canonical home and 5x_home properties
		standardProperties.setProperty("tibco.canonical.home", TIBCOStringUtilities.resolveString("${TIBCO_CANONICAL_HOME}"));
		standardProperties.setProperty("tibco.canonical.home.esc", TIBCOStringUtilities.resolveString("${TIBCO_CANONICAL_HOME_ESC}"));
		standardProperties.setProperty("tibco.5xhome", TIBCOStringUtilities.resolveString("${TIBCO_5XHOME}"));
		standardProperties.setProperty("tibco.5xhome.esc", TIBCOStringUtilities.resolveString("${TIBCO_5XHOME_ESC}"));
		// Taken from the running JVM: ";" and "\" on Windows, ":" and "/" on Unix.
		standardProperties.setProperty("psp", java.io.File.pathSeparator);
		standardProperties.setProperty("fsp", java.io.File.separator);
		
		// Add the hostname
		standardProperties.setProperty("tibco.hostname", TIBCOStringUtilities.resolveString("${TIBCO_HOSTNAME}"));
		standardProperties.setProperty("tibco.canonical.hostname", TIBCOStringUtilities.resolveString("${TIBCO_CANONICAL_HOSTNAME}"));
		standardProperties.setProperty("tibco.host", TIBCOStringUtilities.resolveString("${TIBCO_HOST}"));
		
		// Add the java home properties
		standardProperties.setProperty("tibco.java.version", TIBCOStringUtilities.resolveString("${TIBCO_JAVA_VERSION}"));
		standardProperties.setProperty("tibco.jvm.lib.jli", TIBCOStringUtilities.resolveString("${TIBCO_JVM_LIB_JLI}"));
		standardProperties.setProperty("tibco.jvm.lib.jli.esc", TIBCOStringUtilities.resolveString("${TIBCO_JVM_LIB_JLI_ESC}"));
		standardProperties.setProperty("tibco.java.home", TIBCOStringUtilities.resolveString("${TIBCO_JAVA_HOME}"));
		standardProperties.setProperty("tibco.java.home.esc", TIBCOStringUtilities.resolveString("${TIBCO_JAVA_HOME_ESC}"));
		standardProperties.setProperty("tibco.jvm.lib", TIBCOStringUtilities.resolveString("${TIBCO_JVM_LIB}"));
		standardProperties.setProperty("tibco.jvm.lib.esc", TIBCOStringUtilities.resolveString("${TIBCO_JVM_LIB_ESC}"));
		standardProperties.setProperty("tibco.jvm.lib.dir", TIBCOStringUtilities.resolveString("${TIBCO_JVM_LIB_DIR}"));
		standardProperties.setProperty("tibco.jvm.lib.dir.esc", TIBCOStringUtilities.resolveString("${TIBCO_JVM_LIB_DIR_ESC}"));
		standardProperties.setProperty("tibco.jvm.lib.server", TIBCOStringUtilities.resolveString("${TIBCO_JVM_LIB_SERVER}"));		
		standardProperties.setProperty("tibco.jvm.lib.server.esc", TIBCOStringUtilities.resolveString("${TIBCO_JVM_LIB_SERVER_ESC}"));		
		standardProperties.setProperty("tibco.jvm.lib.server.dir", TIBCOStringUtilities.resolveString("${TIBCO_JVM_LIB_SERVER_DIR}"));		
		standardProperties.setProperty("tibco.jvm.lib.server.dir.esc", TIBCOStringUtilities.resolveString("${TIBCO_JVM_LIB_SERVER_DIR_ESC}"));		
		standardProperties.setProperty("tibco.jvm.lib.client", TIBCOStringUtilities.resolveString("${TIBCO_JVM_LIB_CLIENT}"));		
		standardProperties.setProperty("tibco.jvm.lib.client.esc", TIBCOStringUtilities.resolveString("${TIBCO_JVM_LIB_CLIENT_ESC}"));		
		standardProperties.setProperty("tibco.jvm.lib.client.dir", TIBCOStringUtilities.resolveString("${TIBCO_JVM_LIB_CLIENT_DIR}"));		
		standardProperties.setProperty("tibco.jvm.lib.client.dir.esc", TIBCOStringUtilities.resolveString("${TIBCO_JVM_LIB_CLIENT_DIR_ESC}"));
		
		// Global property for the environment name
		standardProperties.setProperty("tibco.environment.name", TIBCOInstaller.tibcoHomeName);
		
		// Set only in silent mode and never set back to false here.
		if (TIBCOInstaller.installerMode == TIBCOInstaller.SILENT_MODE)
			standardProperties.setProperty("silent.install", "true");
		
		String wrapperDir;
		// Example on Windows with home C:\tibco: C:\tibco/tools/wrapper/pwrap.exe is normalized,
		// and the .esc copy turns any remaining backslashes into forward slashes. On Unix the
		// extension property is the empty string.
		if (TIBCOInstaller.isUnixPlatform == false) {
			wrapperDir = TIBCOInstaller.tibcoHome + "/tools/wrapper/pwrap.exe";
			standardProperties.setProperty("tibco.wrapper.extension", ".exe");
		} else {
			wrapperDir = TIBCOInstaller.tibcoHome + "/tools/wrapper/wrap";
			standardProperties.setProperty("tibco.wrapper.extension", "");
		}
		wrapperDir = TIBCOUtils.normalizePath(wrapperDir);
		standardProperties.setProperty("tibco.wrapper.location", wrapperDir);
		standardProperties.setProperty("tibco.wrapper.location.esc", wrapperDir.replace('\\', '/'));
		
		//support boolean value for selected install profiles
		if (TIBCOInstaller.installProfileList != null) {
			
			// Each profile with a uid becomes a property named by that uid, with value "true" or
			// "false"; profiles without a uid are skipped. A uid equal to an earlier key replaces
			// that key's value.
			for (TIBCOPersonaObject persObj : TIBCOInstaller.installProfileList) {
				
				if (persObj.getUid() != null) 
					standardProperties.setProperty(persObj.getUid(), String.valueOf(persObj.getIsSelected()));
			}
		}
	}
	
	/**
	 * this method will run the machine model sync ant task for every product that has the machine model enabled,
	 * and the legacy sync task when the machine model is to be populated.
	 */
	private void _updateMachineModel() {
		
		//run the ant task for every product
		boolean mmRunBefore = hasMachineModelRun;
		for (TIBCOProductObject productObject : TIBCOInstaller.productObjects) {
			
			// A machine-model-enabled product without a component store name turns the legacy sync
			// on globally. From that product on, every iteration calls the two-argument sync, and
			// its run-once flag cuts that to a single run.
			if (productObject.getIsMachineModelEnabled()) {
				
				if ( ( null != productObject.getProductMMName() ) ) {
					// Every product with a store name that is being installed or removed (the rule
					// its actions follow) is synced in the pass that first runs the sync; later
					// passes return at once because hasMachineModelRun is set.
					if (TIBCOInstaller.isUninstall ? productObject.getIsEnabled() : productObject.isAnyFeatureSelected()) {
						hasMachineModelRun = mmRunBefore;
						_executeMachineModelAntTask(productObject.getProductMMName(), productObject.getProductMMVersion(), productObject.getFeatureConfigFile(), TIBCOInstaller.isUninstall);
					}
				} else {
					TIBCOInstaller.isPopulateMachineModel = true;
				}
			}

			if (TIBCOInstaller.isPopulateMachineModel) {
				_executeMachineModelAntTask(productObject.getFeatureConfigFile() , TIBCOInstaller.isUninstall);
			}			
		}
	}
	
	
	/**
	 * Will execute the machine model sync ant task. This ant target will run the sync-machine-model.xml ant script which is
	 * located in the tools/scripts folder of the TIBCO home.
	 * 
	 */
	private void _executeMachineModelAntTask(String prodName, String prodVer, String prodFeatureConfig, boolean isUninstall) {
		
		// The flag is set whatever the Ant result, so a sync that finished with a failure is not
		// retried.
		if (hasMachineModelRun)
			return;
		
		// The script path is fixed under the TIBCO home. isUninstall picks desync-machine-model
		// over sync-machine-model in the same script.
		String buildFile = TIBCOInstaller.tibcoHome+ "/tools/scripts/sync-machine-model.xml";
		String buildTarget;
		
		if (!isUninstall)
			buildTarget = "sync-machine-model";
		else
			buildTarget = "desync-machine-model";
		
		try {
		
			//get the build file object
			File bfile = new File(buildFile);
			
			Project p = new Project();
			
			//tell ant where the build file is
			p.setUserProperty("ant.file", bfile.getAbsolutePath());
			p.setSystemProperties();
			TIBCOLog.debug("::INFO::", "Going to run ant target  '"+buildTarget + "' on ant script: '" + bfile.getAbsolutePath() +"'", TIBCOExecutePostInstallAntTasks.class);
			
			TIBCOLog.debug("::INFO::", "build properties used: ", TIBCOExecutePostInstallAntTasks.class);

			//check install home value
			if (null != TIBCOInstaller.tibcoHome)
				p.setUserProperty("tibco.home", TIBCOInstaller.tibcoHome);
			TIBCOLog.debug("::INFO::", "'tibco.home' = '"+TIBCOInstaller.tibcoHome+"'", TIBCOExecutePostInstallAntTasks.class);
							
			if ( null != prodName )
				p.setUserProperty("component.store.name", prodName );
			
			TIBCOLog.debug("::INFO::", "'component.store.name' = '"+prodName+"'", TIBCOExecutePostInstallAntTasks.class);
			if ( null != prodVer )
				p.setUserProperty("component.store.version", prodVer );
			
			TIBCOLog.debug("::INFO::", "'component.store.version' = '"+prodVer+"'", TIBCOExecutePostInstallAntTasks.class);
							
			TIBCOAntTaskLogger consoleLogger = new TIBCOAntTaskLogger();

			//create temp file for standard log
			File antOutFile = File.createTempFile(TIBCOFileUtilities.generateRandomFilename(), ".log");
			PrintStream antout = new PrintStream(new FileOutputStream(antOutFile));
			
			//create temp file for error log
			File antERRFile = File.createTempFile(TIBCOFileUtilities.generateRandomFilename(), ".log");
			PrintStream anterr = new PrintStream(new FileOutputStream(antERRFile));
			
			consoleLogger.setErrorPrintStream(anterr);
			consoleLogger.setOutputPrintStream(antout);
			
			//log at "info" level
			consoleLogger.setMessageOutputLevel(Project.MSG_INFO);
			
			p.addBuildListener(consoleLogger);
			
			InfoPublisher publisher = null;
			
			// The panel follows TIBCOInstaller.newUI. It must already exist, which holds because
			// only the GUI handlers set bShowAdvancedProgressPanel, right after creating it.
			if (bShowAdvancedProgressPanel) {
				
				if (TIBCOInstaller.newUI) {
									
					advancedProgressNewUIPanel.getOkButton().setVisible(false);
					advancedProgressNewUIPanel.getCancelButton().setVisible(false);
					// The details check box is cleared at the start and set again only on failure.
					advancedProgressNewUIPanel.getCheckBoxDetails().setSelected(false);
					advancedProgressNewUIPanel.getDetailsWindow().setText("");
					DefaultCaret caret = (DefaultCaret)advancedProgressNewUIPanel.getDetailsWindow().getCaret();
					caret.setUpdatePolicy(DefaultCaret.ALWAYS_UPDATE);
					
					publisher = new InfoPublisher() {
						@Override
						public void publishMessage(String message) {
							advancedProgressNewUIPanel.getDetailsWindow().append(message + "\n");
						}										
					};	
					consoleLogger.setPublisher(publisher);
					advancedProgressNewUIPanel.setVisible(true);
										
				} else {
																		
					advancedProgressPanel.getOkButton().setVisible(false);
					advancedProgressPanel.getCancelButton().setVisible(false);
					advancedProgressPanel.getCheckBoxDetails().setSelected(false);
					advancedProgressPanel.getDetailsWindow().setText("");
					DefaultCaret caret = (DefaultCaret)advancedProgressPanel.getDetailsWindow().getCaret();
					caret.setUpdatePolicy(DefaultCaret.ALWAYS_UPDATE);
					
					publisher = new InfoPublisher() {
						@Override
						public void publishMessage(String message) {
							advancedProgressPanel.getDetailsWindow().append(message + "\n");
						}										
					};	
					consoleLogger.setPublisher(publisher);
					advancedProgressPanel.setVisible(true);
				}
			}
			
			TIBCOAntTaskRunner antTask = new TIBCOAntTaskRunner(p, publisher) ;
			
			antTask.setBfile(bfile);
			antTask.setBuildTarget(buildTarget);
		
			
			// GUI mode: run asynchronously and poll until done
			if (TIBCOInstaller.installerMode == TIBCOInstaller.GUI_MODE) {
				antTask.execute();
				//wait untill the task is done
				while (! antTask.isDone() ) {
					Thread.sleep(500);
				}
			} else {
				antTask.runTask();
			}

			antout.close();
			anterr.close();
		
			//logging ant target output and errors
			this._logAntResult(antOutFile, buildTarget, false);
			this._logAntResult(antERRFile, buildTarget, true);
			
			//error handling
			if (consoleLogger.isFailed() && !isUninstall){
				
				//error ant task: prompt a message dialog
				String[] args = {"Sync Machine Model", (new File(TIBCOInstaller.logFile)).getParent()};
				
				if (bShowAdvancedProgressPanel) {
					
					if (TIBCOInstaller.newUI) {
						
						advancedProgressNewUIPanel.getOkButton().setEnabled(true);
						advancedProgressNewUIPanel.getCancelButton().setEnabled(true);
						advancedProgressNewUIPanel.getOkButton().setVisible(true);
						advancedProgressNewUIPanel.getCancelButton().setVisible(true);
						advancedProgressNewUIPanel.getCheckBoxDetails().setSelected(true);
						advancedProgressNewUIPanel.getLabelTaskFailure().setText("WARNING: Sync Machine Model Failed.");
					} else {
						
						advancedProgressPanel.getOkButton().setEnabled(true);
						advancedProgressPanel.getCancelButton().setEnabled(true);
						advancedProgressPanel.getOkButton().setVisible(true);
						advancedProgressPanel.getCancelButton().setVisible(true);
						advancedProgressPanel.getCheckBoxDetails().setSelected(true);
						advancedProgressPanel.getLabelTaskFailure().setText("WARNING: Sync Machine Model Failed.");
					}
				}
				
				TIBCOMessageDialog.show("TIBINS5188043", args);

				// Blocks, polling once a second, until the panel is hidden, so the action loop
				// does not resume under the failure message.
				if (bShowAdvancedProgressPanel) {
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
			
			//make sure the machine model sync doesnt run more than once
			hasMachineModelRun = true;
			
		} catch (Exception e) {
			
			TIBCOLog.debug("::ERROR::", "Exception encountered while running ANT target: "+buildTarget + "::" + e.getMessage() , TIBCOExecutePostInstallAntTasks.class);
			TIBCOLog.printStackTrace(e);
		}
	}
	
	/**
	 * Will execute the machine model sync ant task. This ant target will run the sync-machine-model.xml ant script which is
	 * located in the tools/scripts folder of the TIBCO home.
	 * 
	 */
	private void _executeMachineModelAntTask(String prodFeatureConfig, boolean isUninstall) {
		
		// Two-argument variant with its own run-once flag. Only tibco.home is passed to Ant; no
		// system properties and no component store properties are set.
		if (hasLegacyMachineModelRun)
			return;
		
		String buildFile = TIBCOInstaller.tibcoHome+ "/tools/scripts/sync-machine-model.xml";
		String buildTarget;
		
		if (!isUninstall)
			buildTarget = "sync-machine-model";
		else
			buildTarget = "desync-machine-model";
		
		try {
		
			//get the build file object
			File bfile = new File(buildFile);
			
			Project p = new Project();
			
			//tell ant where the build file is
			p.setUserProperty("ant.file", bfile.getAbsolutePath());
			
			TIBCOLog.debug("::INFO::", "::Going to run ant target  '"+buildTarget + "' on ant script: '" + bfile.getAbsolutePath() +"'", TIBCOExecutePostInstallAntTasks.class);
			
			TIBCOLog.debug("::INFO::", "build properties used: ", TIBCOExecutePostInstallAntTasks.class);

			//check install home value
			if (null != TIBCOInstaller.tibcoHome)
				p.setUserProperty("tibco.home", TIBCOInstaller.tibcoHome);
			TIBCOLog.debug("::INFO::", "'tibco.home' = '"+TIBCOInstaller.tibcoHome+"'", TIBCOExecutePostInstallAntTasks.class);
							
			TIBCOAntTaskLogger consoleLogger = new TIBCOAntTaskLogger();

			//create temp file for standard log
			File antOutFile = File.createTempFile(TIBCOFileUtilities.generateRandomFilename(), ".log");
			PrintStream antout = new PrintStream(new FileOutputStream(antOutFile));
			
			//create temp file for error log
			File antERRFile = File.createTempFile(TIBCOFileUtilities.generateRandomFilename(), ".log");
			PrintStream anterr = new PrintStream(new FileOutputStream(antERRFile));
			
			consoleLogger.setErrorPrintStream(anterr);
			consoleLogger.setOutputPrintStream(antout);
			
			//log at "info" level
			consoleLogger.setMessageOutputLevel(Project.MSG_INFO);
			
			p.addBuildListener(consoleLogger);
			
			InfoPublisher publisher = null;
			
			if (bShowAdvancedProgressPanel) {
				
				if (TIBCOInstaller.newUI) {
									
					advancedProgressNewUIPanel.getOkButton().setVisible(false);
					advancedProgressNewUIPanel.getCancelButton().setVisible(false);
					advancedProgressNewUIPanel.getCheckBoxDetails().setSelected(false);
					advancedProgressNewUIPanel.getDetailsWindow().setText("");
					DefaultCaret caret = (DefaultCaret)advancedProgressNewUIPanel.getDetailsWindow().getCaret();
					caret.setUpdatePolicy(DefaultCaret.ALWAYS_UPDATE);
					
					publisher = new InfoPublisher() {
						@Override
						public void publishMessage(String message) {
							advancedProgressNewUIPanel.getDetailsWindow().append(message + "\n");
						}										
					};	
					consoleLogger.setPublisher(publisher);
					advancedProgressNewUIPanel.setVisible(true);
										
				} else {
																		
					advancedProgressPanel.getOkButton().setVisible(false);
					advancedProgressPanel.getCancelButton().setVisible(false);
					advancedProgressPanel.getCheckBoxDetails().setSelected(false);
					advancedProgressPanel.getDetailsWindow().setText("");
					DefaultCaret caret = (DefaultCaret)advancedProgressPanel.getDetailsWindow().getCaret();
					caret.setUpdatePolicy(DefaultCaret.ALWAYS_UPDATE);
					
					publisher = new InfoPublisher() {
						@Override
						public void publishMessage(String message) {
							advancedProgressPanel.getDetailsWindow().append(message + "\n");
						}										
					};	
					consoleLogger.setPublisher(publisher);
					advancedProgressPanel.setVisible(true);
				}
			}
			
			TIBCOAntTaskRunner antTask = new TIBCOAntTaskRunner(p, publisher) ;
			
			antTask.setBfile(bfile);
			antTask.setBuildTarget(buildTarget);
		
			
			// GUI mode: run asynchronously and poll until done
			if (TIBCOInstaller.installerMode == TIBCOInstaller.GUI_MODE) {
				antTask.execute();
				//wait untill the task is done
				while (! antTask.isDone() ) {
					Thread.sleep(500);
				}
			} else {
				antTask.runTask();
			}

			antout.close();
			anterr.close();
		
			//logging ant target output and errors
			this._logAntResult(antOutFile, buildTarget, false);
			this._logAntResult(antERRFile, buildTarget, true);
			
			//error handling
			if (consoleLogger.isFailed() && !isUninstall){
				
				//error ant task: prompt a message dialog
				String[] args = {"Sync Machine Model", (new File(TIBCOInstaller.logFile)).getParent()};
				
				if (bShowAdvancedProgressPanel) {
					
					if (TIBCOInstaller.newUI) {
						
						advancedProgressNewUIPanel.getOkButton().setEnabled(true);
						advancedProgressNewUIPanel.getCancelButton().setEnabled(true);
						advancedProgressNewUIPanel.getOkButton().setVisible(true);
						advancedProgressNewUIPanel.getCancelButton().setVisible(true);
						advancedProgressNewUIPanel.getCheckBoxDetails().setSelected(true);
						advancedProgressNewUIPanel.getLabelTaskFailure().setText("WARNING: Sync Machine Model Failed.");
					} else {
						
						advancedProgressPanel.getOkButton().setEnabled(true);
						advancedProgressPanel.getCancelButton().setEnabled(true);
						advancedProgressPanel.getOkButton().setVisible(true);
						advancedProgressPanel.getCancelButton().setVisible(true);
						advancedProgressPanel.getCheckBoxDetails().setSelected(true);
						advancedProgressPanel.getLabelTaskFailure().setText("WARNING: Sync Machine Model Failed.");
					}
				}

				TIBCOMessageDialog.show("TIBINS5188043", args);

				if (bShowAdvancedProgressPanel) {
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
			
			//make sure the machine model sync doesnt run more than once
			hasLegacyMachineModelRun = true;
			
		} catch (Exception e) {
			
			TIBCOLog.debug("::ERROR::", "Exception encountered while running ANT target: "+buildTarget + "::" + e.getMessage() , TIBCOExecutePostInstallAntTasks.class);
			TIBCOLog.printStackTrace(e);
		}
	}
	
	/**
	 * will save the ant progress (standard output and error) in the log directory.
	 * The filename will have the following format: antTask_log_<antTaskTarget>_<isoTimestamp>.log
	 */
	private void _logAntResult(File logFile, String antTarget, boolean isErrorLog) {
		
		// Empty logs are deleted, not moved, so an error log appears only when Ant wrote to the
		// error stream.
		if (logFile.length() == 0) {
			//nothing to keep for empty log files
			logFile.delete();
			return;
		}
		
		String filename;
		// Example: target sync-machine-model gives
		// antTask_ERROR_log_sync-machine-model_<timestamp>.log for errors and
		// antTask_log_sync-machine-model_<timestamp>.log for standard output.
		if (isErrorLog)
			filename = "antTask_ERROR_log_"+antTarget+"_"+TIBCOUtils.getISO8601Timestamp()+".log";
		else
			filename = "antTask_log_"+antTarget+"_"+TIBCOUtils.getISO8601Timestamp()+".log";
		
		// The Ant logs go next to the installer log; the directory is created below if it is
		// missing.
		String logDir = (new File(TIBCOInstaller.logFile)).getParent();
		
		File targetFile = new File(logDir + TIBCOInstaller.fsp + filename);
		
		if (targetFile.getParentFile() != null && !targetFile.getParentFile().exists())
			targetFile.getParentFile().mkdirs();

		TIBCOLog.debug("::INFO::", "ANT log file for target: "+antTarget + "\n" + targetFile.toString(), TIBCOExecutePostInstallAntTasks.class);

		TIBCOFileUtilities.moveFile(logFile, targetFile, true);
	}
}
