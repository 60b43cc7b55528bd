/*
 * Runs one wizard step that decides whether the install uses a JVM already on the machine or the
 * bundled one, and, for an external JVM, records its location and version settings. run first asks
 * _showPanel whether to prompt at all. If it does, run sets shared button state and hands off to
 * the GUI, console or silent handler for the installer mode. Each handler fills
 * java_home_directory and sets the global useCustomerJVM flag. When that flag is set after a
 * non-back step, run disables the bundled Java assemblies, reads the JVM version and chooses 32-
 * or 64-bit Java variables. Most state lives in static fields of TIBCODialogUtils and
 * TIBCOInstaller, which other panels also read and write.
 */
package com.tibco.installer.wizard.action;

import com.tibco.dialoglibrary.TIBCOJavaHomeNewUIPanel;
import com.tibco.dialoglibrary.TIBCOJavaHomePanel;
import com.tibco.dialoglibrary.utils.TIBCODialogUtils;
import com.tibco.installer.util.TIBCODynamicSuiteProductObject;
import com.tibco.installer.util.TIBCOInstallFeatureObject;
import com.tibco.installer.util.TIBCOInstaller;
import com.tibco.installer.util.TIBCOLog;
import com.tibco.installer.util.TIBCOMessageDialog;
import com.tibco.installer.util.TIBCOProductObject;
import com.tibco.installer.util.TIBCOSetJavaValues;
import com.tibco.installer.util.TIBCOUniversalInstallerAction;
import com.tibco.installer.util.TIBCOUtils;
import com.tibco.installer.util.console.TIBCOConsoleSelection;
import com.tibco.installer.util.console.TIBCOConsoleUI;
import com.tibco.installer.wizard.action.utility.TIBCOJavaHomePanelUtility;
import com.tibco.installer.xmlparser.Attribute;
import com.tibco.installer.xmlparser.XMLElement;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The TIBCOJavaHomePanelWizardAction class asks the user where the JVM is installed.
 */
public class TIBCOJavaHomePanelWizardAction extends TIBCOUniversalInstallerAction {

	/**
	 * Path of the external JVM. run resets it to an empty string on each call, a mode handler
	 * fills it, and run reads it afterwards to detect version and bitness.
	 */
	private String java_home_directory;

	public TIBCOJavaHomePanelWizardAction() {
	}

	/**
	 * Returns "NEXT" when the panel is skipped and the persona panel's bean ID on back. Otherwise
	 * it returns buttonEvent as the handler left it. Cancel calls installerExit with code 101.
	 */
	public String run(String dialogID) {

		if (!_showPanel())
			return "NEXT";

		// "WAIT" holds until a handler records a button. _doSilent never assigns buttonEvent, so a
		// silent run returns whatever value it holds at the end.
		TIBCODialogUtils.buttonEvent = "WAIT";
		TIBCODialogUtils.javaHomePanelBeanID = dialogID;
		// Because of this reset, the classic GUI panel and the console prompt start from an empty
		// path on every visit.
		java_home_directory = "";

		//----------------------------------------------------------------------------------------------
		//	Open Dialog
		//----------------------------------------------------------------------------------------------

		if (TIBCOInstaller.installerMode == TIBCOInstaller.GUI_MODE) {
			_doGUI();
		} else if (TIBCOInstaller.installerMode == TIBCOInstaller.CONSOLE_MODE) {
			_doConsole();
		} else if (TIBCOInstaller.installerMode == TIBCOInstaller.SILENT_MODE) {
			_doSilent();
		}

		//----------------------------------------------------------------------------------------------
		//	Take Action
		//----------------------------------------------------------------------------------------------

		if (TIBCODialogUtils.buttonEvent.equals("CANCEL")) {
			TIBCOInstaller.installerExit(101, null);
		}

		// Back returns before the Java variables are set, so going back never disables the bundled
		// assemblies.
		if (TIBCODialogUtils.buttonEvent.equals("BACK")) {
			return TIBCODialogUtils.personaPanelBeanID;
		}

		//----------------------------------------------------------------------------------------------
		//	Set Java Environment Variables
		//----------------------------------------------------------------------------------------------

		if (TIBCOInstaller.useCustomerJVM) {

			String jvm_home = "";
			String version = "";

			//-------------------------------------------------------------------------
			// Disable bundled Java product
			//-------------------------------------------------------------------------
			
			_disableJavaAssembly();
			
			// The version comes from the chosen directory; the branches below compare it as a
			// dotted version string.
			jvm_home = java_home_directory;
			version = TIBCOJavaHomePanelUtility._getJVMVersion(jvm_home, false);

			// 11.0.0 and later always get 64-bit variables, whatever the bitness. Example: version
			// 1.8.0 with requiredJvmBit empty and a JVM reported as 64-bit fails the first three
			// tests and reaches the fourth, so setJRE64Variables runs.
			if (TIBCOUtils.compareVersions(version, "11.0.0") >= 0)
				//64bit JVM
				TIBCOSetJavaValues.setJRE64Variables(version, jvm_home);			 
			else if (TIBCOUtils.compareVersions(version, "1.7.0") >= 0) {
				//32 bit JVM
				if (TIBCOInstaller.requiredJvmBit.equals("32") && TIBCOJavaHomePanelUtility.isJvmCorrectBit(jvm_home,
						"32"))
					TIBCOSetJavaValues.setJREVariables(version, jvm_home);
				//64 bit JVM
				else if (TIBCOInstaller.requiredJvmBit.equals("64") && TIBCOJavaHomePanelUtility.isJvmCorrectBit(jvm_home,
						"64"))
					TIBCOSetJavaValues.setJRE64Variables(version, jvm_home);
				//32 bit product and 32 bit JVM
				else if (TIBCOJavaHomePanelUtility.isJvmCorrectBit(jvm_home, "32") && !TIBCOJavaHomePanelUtility
						.isProduct64Bit())
					TIBCOSetJavaValues.setJREVariables(version, jvm_home);
				//64 bit product and 64 bit JVM
				else if (TIBCOJavaHomePanelUtility.isJvmCorrectBit(jvm_home, "64"))
					TIBCOSetJavaValues.setJRE64Variables(version, jvm_home);
				//64 bit product and 32 bit JVM
				else if (TIBCOJavaHomePanelUtility.isJvmCorrectBit(jvm_home, "32"))
					TIBCOSetJavaValues.setJREVariables(version, jvm_home);
				//64 bit product, JVM bitness unknown
				else if (TIBCOJavaHomePanelUtility.isProduct64Bit())
					TIBCOSetJavaValues.setJRE64Variables(version, jvm_home);
				else
					TIBCOSetJavaValues.setJREVariables(version, jvm_home);
			} else {
				// Versions below 1.7.0 skip the bitness chain: 64-bit values apply if the JVM is
				// only 64-bit or the product is 64-bit.
				if (TIBCOJavaHomePanelUtility.isOnly64Bit(jvm_home) || TIBCOJavaHomePanelUtility.isProduct64Bit()) {
					TIBCOLog.debug("::INFO::", "Attempting to set 64 bit JVM values.",
							TIBCOJavaHomePanelUtility.class);

					//64 bit JVM
					TIBCOSetJavaValues.setJRE64Variables(version, jvm_home);
				} else
					//32 bit product and 32 bit JVM
					TIBCOSetJavaValues.setJREVariables(version, jvm_home);
			}

		}

		// A handler may have left buttonEvent at "CANCEL" after installerExit, but "BACK" never
		// reaches this line.
		return TIBCODialogUtils.buttonEvent;

	}

	/**
	 * The new-style dialog pre-selects the external option when useCustomerJVM is already set,
	 * prefilling the path from the TIBCO_JAVA_HOME variable if that is non-null.
	 */
	private void _doNewUI() {

		TIBCOJavaHomeNewUIPanel javaHomeNewUIPanel = new TIBCOJavaHomeNewUIPanel();
		if (TIBCOInstaller.useCustomerJVM) {
			javaHomeNewUIPanel.getRadioButtonTIBCO().setSelected(false);
			javaHomeNewUIPanel.getRadioButtonExternal().setSelected(true);
			String jvmhome = TIBCOInstaller.getVariable("TIBCO_JAVA_HOME");
			if (null != jvmhome) {
				java_home_directory = jvmhome;
			}
		}
		// Applied after the pre-selection, so a forced external JVM wins. Unlike the classic
		// panel, the bundled option is also hidden.
		if (TIBCOInstaller.forceExternalJVM) {
			javaHomeNewUIPanel.getRadioButtonTIBCO().setEnabled(false);
			javaHomeNewUIPanel.getRadioButtonTIBCO().setSelected(false);
			javaHomeNewUIPanel.getRadioButtonTIBCO().setVisible(false);
			javaHomeNewUIPanel.getRadioButtonExternal().setSelected(true);
			javaHomeNewUIPanel.getRadioButtonExternal().setEnabled(true);
		}

		javaHomeNewUIPanel.getJavaDirectory().setText(java_home_directory);
		javaHomeNewUIPanel.setVisible(true);

		// The selection is read right after setVisible returns. useCustomerJVM follows the radio
		// button whichever button closed the dialog, including back or cancel.
		if (javaHomeNewUIPanel.getRadioButtonExternal().isSelected()) {
			java_home_directory = TIBCOUtils.normalizePath(javaHomeNewUIPanel.getJavaDirectory()
					.getText());
			TIBCOInstaller.useCustomerJVM = true;
		} else
			TIBCOInstaller.useCustomerJVM = false;

		javaHomeNewUIPanel.dispose();
	}

	/**
	 * Progress panels of both styles are hidden first so they do not overlap the Java home dialog.
	 */
	private void _doGUI() {

		if (TIBCOInstaller.installProgressPanel.isVisible())
			TIBCOInstaller.installProgressPanel.setVisible(false);
		if (TIBCOInstaller.installProgressNewUIPanel.isVisible())
			TIBCOInstaller.installProgressNewUIPanel.setVisible(false);

		if (TIBCOInstaller.progressPanel.isVisible())
			TIBCOInstaller.progressPanel.setVisible(false);
		if (TIBCOInstaller.progressNewUIPanel.isVisible())
			TIBCOInstaller.progressNewUIPanel.setVisible(false);

		if (TIBCOInstaller.newUI)
			_doNewUI();
		else {

			TIBCOJavaHomePanel javaHomePanel = new TIBCOJavaHomePanel();
			if (TIBCOInstaller.forceExternalJVM) {
				javaHomePanel.getRadioButtonTIBCO().setEnabled(false);
				javaHomePanel.getRadioButtonTIBCO().setSelected(false);
				javaHomePanel.getRadioButtonExternal().setSelected(true);
				javaHomePanel.getRadioButtonExternal().setEnabled(true);
			}
			// Unlike the new UI, nothing prefills from TIBCO_JAVA_HOME, so this field starts
			// empty.
			javaHomePanel.getJavaDirectory().setText(java_home_directory);
			javaHomePanel.setVisible(true);

			if (javaHomePanel.getRadioButtonExternal().isSelected()) {
				java_home_directory = TIBCOUtils.normalizePath(javaHomePanel
						.getJavaDirectory().getText());
				TIBCOInstaller.useCustomerJVM = true;
			} else
				TIBCOInstaller.useCustomerJVM = false;

			javaHomePanel.dispose();
		}

	}

	/**
	 * Console flow loops until the bundled JVM is picked or an external path passes _canExit, then
	 * asks for next, back or cancel.
	 */
	private void _doConsole() {

		TIBCOConsoleUI console = new TIBCOConsoleUI();
		boolean done = false;

		TIBCOConsoleSelection consoleSelection = new TIBCOConsoleSelection(
				console);
		// With forceExternalJVM the bundled option is not listed, leaving the specify option as
		// the only choice.
		if (!TIBCOInstaller.forceExternalJVM)
			consoleSelection.addOption("Use JVM Provided by TIBCO.");
		consoleSelection.addOption("Specify Currently Installed Java.");
		consoleSelection
				.setTitle("TIBCO Universal Installer - JAVA Home Directory");
		consoleSelection.setDescription("Choose the action you wish to perform.");
		consoleSelection.setMultiSelection(false);
		consoleSelection.setDefaultSelection(1);

		while (!done) {

			consoleSelection.showSingleChoiceList();
			String sel = consoleSelection.getSelectedItem();

			// Any selection other than the exact bundled-JVM text counts as an external JVM.
			if (sel.equals("Use JVM Provided by TIBCO.")) {
				TIBCOInstaller.useCustomerJVM = false;
				done = true;
			} else {
				TIBCOInstaller.useCustomerJVM = true;
				String destinationCaption = "Specify Java Installation Directory.";
				console.printLine();
				// The previous entry is offered as the default, so a rejected path can be edited
				// instead of retyped.
				java_home_directory = console.promptString(
						destinationCaption, java_home_directory);
				java_home_directory = TIBCOUtils
						.normalizePath(java_home_directory);
				// The false argument selects the 5188 message family. A failed check shows its
				// message and repeats the selection menu.
				done = _canExit(java_home_directory, false);
			}

		}

		// Display the "Back", "Next" and "Cancel" buttons.

		String result = console.showNextBackCancel("1");

		// Results "1", "2" and "3" map to next, back and cancel. Any other result leaves
		// buttonEvent at "WAIT".
		if (result.equals("1"))
			TIBCODialogUtils.buttonEvent = "NEXT";
		if (result.equals("3"))
			TIBCODialogUtils.buttonEvent = "CANCEL";
		if (result.equals("2"))
			TIBCODialogUtils.buttonEvent = "BACK";

		console.closeConsole();

	}

	private void _doSilent() {

		// The path comes from the silent properties. A null or empty value falls through to the
		// bundled JVM.
		java_home_directory = TIBCOInstaller.silentInstallation.props.getProperty("java.home.directory");

		if ((java_home_directory != null) && (java_home_directory.length() > 0)) {

			TIBCOLog.debug("::INFO::", "java.home.directory set to: " + java_home_directory,
					TIBCOJavaHomePanelWizardAction.class);

			// forceExternalJVM changes only the message family and log level. In both cases a
			// failed validation falls back to the bundled JVM rather than stopping.
			if (TIBCOInstaller.forceExternalJVM) {
				if (_canExit(java_home_directory, true)) {
					TIBCOInstaller.useCustomerJVM = true;
				} else {
					TIBCOLog.debug("::ERROR::",
							"Unable to validate java.home.directory specified in .silent file.",
							TIBCOJavaHomePanelWizardAction.class);
					TIBCOInstaller.useCustomerJVM = false;
				}
			} else {
				if (_canExit(java_home_directory, false))
					TIBCOInstaller.useCustomerJVM = true;
				else {
					TIBCOLog.debug("::WARNING::",
							"Unable to validate java.home.directory specified in .silent file.",
							TIBCOJavaHomePanelWizardAction.class);
					TIBCOInstaller.useCustomerJVM = false;
				}
			}

		} else {

			TIBCOLog.debug("::INFO::", "java.home.directory not specified in .silent file.",
					TIBCOJavaHomePanelWizardAction.class);
			TIBCOInstaller.useCustomerJVM = false;

		}

	}

	/**
	 * The checks run in a fixed order: ignoreCustomerJVM wins outright, then the skip checks, and
	 * only then askForCustomerJVM decides.
	 */
	private boolean _showPanel() {

		//---------------------------------------------------------------
		// never show
		//---------------------------------------------------------------

		if (TIBCOInstaller.ignoreCustomerJVM) {
			return false;
		}

		//---------------------------------------------------------------
		// because java can be installed with various products it is 
		// possible for there to be many Java versions installed.  If
		// one is found to meet requirements, do not bother asking for
		// additional.
		//---------------------------------------------------------------
		
		if (TIBCOInstaller.skipIfJavaInstalled) {
			// Either an enabled bundled assembly or an installed Java meeting minReqJavaVersion is
			// enough to skip the question.
			if (_isValidJavaAssemblyEnabled()) {
				return false;
			}
			if (TIBCOSetJavaValues.isValidJavaInstalled(TIBCOInstaller.minReqJavaVersion)) {
				return false;
			}
		}
		
		//---------------------------------------------------------------
		// else is question asked?
		//---------------------------------------------------------------
		
		return TIBCOInstaller.askForCustomerJVM;

	}

	/**
	 * Disables every assembly whose UUID starts with either prefix below. It then re-executes the
	 * wizard actions of each selected feature that has any, except download actions naming the
	 * second prefix, which it removes.
	 */
	private void _disableJavaAssembly() {

		for (TIBCODynamicSuiteProductObject assembly : TIBCOInstaller.assemblyObjects) {			
			if (assembly.getUuid().startsWith("product_tibco_tibcojava")) {				
				assembly.setIsEnabled(false);				
			}
			if (assembly.getUuid().startsWith("product_tibco_sunec")) {				
				assembly.setIsEnabled(false);				
			}
		}
		
		// props is inherited from TIBCOUniversalInstallerAction; its referencePoint value is
		// passed to every re-executed action.
		String referencePoint = props.getProperty("referencePoint");
		
		TIBCOLog.debug("::INFO::", 
			"START PRODUCT ASSEMBLY REFERENCE " +
			"- reference point = " + referencePoint, 
			TIBCOJavaHomePanelWizardAction.class);		
		for (TIBCOProductObject productObject : TIBCOInstaller.productObjects) {
			for (TIBCOInstallFeatureObject featureObject : productObject.getInstallationFeatures()) {
				if (featureObject.getWizardActions().size() > 0 && featureObject.getIsSelected()) {
					TIBCOLog.debug("::INFO::", "product = " + productObject.getProductName(), 
							TIBCOJavaHomePanelWizardAction.class);
					TIBCOLog.debug("::INFO::", "feature = " + featureObject.getName(), 
							TIBCOJavaHomePanelWizardAction.class);
					TIBCOLog.debug("::INFO::", "# actions = " + featureObject.getWizardActions().size(), 
							TIBCOJavaHomePanelWizardAction.class);					
					actions: for (XMLElement wa : new ArrayList<XMLElement>(featureObject.getWizardActions())) {
						List<Attribute> attrs = wa.attrs();
						for (Attribute att : attrs) {
							// Only the "class" attribute is examined, and a substring match is
							// enough.
							if (att.name().equals("class")) {
								String wizardClass = att.value();
								if (wizardClass.contains("com.tibco.installer.wizard.action.TIBCODownloadAssemblyWizardAction")) {
									TIBCOLog.debug("::INFO::", "FOUND com.tibco.installer.wizard.action.TIBCODownloadAssemblyWizardAction ",
											TIBCOJavaHomePanelWizardAction.class);
									for (XMLElement actionProps : wa.children()) {		
								        if (actionProps.name().equals("property")) {									        
									        List<Attribute> childattrs = actionProps.attrs();
									        
									        for (Attribute attProp : childattrs) {
									            String attrName = attProp.name();
									            // Only "property" children with an assemblyUID
									            // attribute can cause removal; other download
									            // actions still execute.
									            if (attrName.equals("assemblyUID")) {
									            	// A download action for a sunec assembly is removed
									            	// from its feature and skipped. The loop runs over a
									            	// copy of the list, so later wizard actions still run.
									            	if (attProp.value().contains("product_tibco_sunec")) {
									            		TIBCOLog.debug("::INFO::", "REMOVING com.tibco.installer.wizard.action.TIBCODownloadAssemblyWizardAction ",
									        					TIBCOJavaHomePanelWizardAction.class);
									            		featureObject.removeWizardAction(wa);
									            		continue actions;
									            	}
									            }
									        }
								        }
							        }
								}
							}
						}
						// Each action that survived the checks runs here with the product and a
						// null third argument, in list order.
						TIBCOUniversalInstallerAction.executeWizardAction(wa, productObject, null, referencePoint);
					}
				}
			}
		}
		
	}
	
	/**
	 * Returns true on the first enabled bundled-Java assembly that matches the required bitness
	 * and meets minReqJavaVersion. Example: requiredJvmBit "64" skips product_tibco_tibcojava, and
	 * a product_tibco_tibcojava64 at 11.0.2 against a minimum of 1.8.0 compares at or above zero,
	 * so it returns true. Any other requiredJvmBit value accepts any enabled assembly with the
	 * prefix.
	 */
	private boolean _isValidJavaAssemblyEnabled() {
		//check if a version of Java is included
		for (TIBCODynamicSuiteProductObject assembly : TIBCOInstaller.assemblyObjects) {
			if (assembly.getUuid().startsWith("product_tibco_tibcojava") && assembly.getIsEnabled()) {
				if (TIBCOInstaller.requiredJvmBit.equals("64")) {
					if (!assembly.getUuid().equals("product_tibco_tibcojava64"))
						continue;
				} else if (TIBCOInstaller.requiredJvmBit.equals("32")) {
					if (!assembly.getUuid().equals("product_tibco_tibcojava"))
						continue;
				}
				final String javaversion = assembly.getVersion();
				if (TIBCOUtils.compareVersions(javaversion, TIBCOInstaller.minReqJavaVersion) >= 0)
					return true;
			}
		}
		return false;
	}
	
	/**
	 * Validates a candidate Java home and shows one message for the first failure. fail chooses
	 * between two message-ID families: 5088 when true, 5188 when false. The empty-path message is
	 * the same in both cases.
	 */
	private boolean _canExit(String path, boolean fail) {

		if ((path == null) || (path.length() < 1)) {
			String[] args = { "Java Home Directory" }; 
			TIBCOMessageDialog.show("TIBINS5188032", args);
			return false;
		}

		File dir = new File(path);

		// A path that exists but is a file fails here, before validateJava runs.
		if (!dir.exists() || !dir.isDirectory()) {
			String[] args = { dir.toString() };
			if (fail)
				TIBCOMessageDialog.show("TIBINS5088020", args);
			else
				TIBCOMessageDialog.show("TIBINS5188020", args);
			return false;
		}

		// The initial 1 is always overwritten: either by validateJava or by -2 when it throws.
		int validationResult = 1;

		try {
			validationResult = TIBCOJavaHomePanelUtility.validateJava(path);
		} catch (Exception e) {
			TIBCOLog.printStackTrace(e);
			validationResult = -2;
		}

		// Codes -1 to -5 each show their own message and reject the path; -4 includes
		// minReqJavaVersion and -5 includes requiredJvmBit.
		switch (validationResult) {
		case -1:
			if (fail)
				TIBCOMessageDialog.show("TIBINS5088060");
			else
				TIBCOMessageDialog.show("TIBINS5188060");
			return false;
		case -2:
			if (fail)
				TIBCOMessageDialog.show("TIBINS5088061");
			else
				TIBCOMessageDialog.show("TIBINS5188061");
			return false;
		case -3:
			if (fail)
				TIBCOMessageDialog.show("TIBINS5088062");
			else
				TIBCOMessageDialog.show("TIBINS5188062");
			return false;
		case -4:
			String[] args = { TIBCOInstaller.minReqJavaVersion };
			if (fail)
				TIBCOMessageDialog.show("TIBINS5088063", args);
			else
				TIBCOMessageDialog.show("TIBINS5188063", args);
			return false;
		case -5:
			args = new String[] { TIBCOInstaller.requiredJvmBit };
			if (fail)
				TIBCOMessageDialog.show("TIBINS5088065", args);
			else
				TIBCOMessageDialog.show("TIBINS5188065", args);
			return false;			
		case 1:
			return true;
		}
		// Any code not listed, such as 0 or 2, accepts the path just as 1 does.
		return true;
	}

}
