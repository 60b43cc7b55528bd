/*
 * Builds the installer's session model from every file in TIBCOInstaller.featureConfigFileList, as
 * a SwingWorker whose background thread calls runAction while the status panel shows the published
 * message. For each file, runAction adds product objects to the shared
 * TIBCOInstaller.productObjects, applies customSettings flags through _getCustomProperties, and
 * gathers feature nodes and profiles into local collections. Those collections are then copied
 * into TIBCOInstaller arrays. It then merges product features and checks for a contributor-only
 * product set. It applies silent-mode settings, runs the validations and flags missing assemblies,
 * reporting problems through TIBCOMessageDialog. All results are stored in TIBCOInstaller static
 * fields rather than returned.
 */
package com.tibco.installer.wizard.action.thread;

import com.tibco.dialoglibrary.TIBCOStatusPanel;
import com.tibco.installer.util.TIBCOConstants;
import com.tibco.installer.util.TIBCOInstallFeatureNodeObject;
import com.tibco.installer.util.TIBCOInstaller;
import com.tibco.installer.util.TIBCOLog;
import com.tibco.installer.util.TIBCOMessageDialog;
import com.tibco.installer.util.TIBCOParseUtility;
import com.tibco.installer.util.TIBCOPersonaObject;
import com.tibco.installer.util.TIBCOProductObject;
import com.tibco.installer.util.TIBCOUtils;
import com.tibco.installer.util.TIBCOValidations;
import com.tibco.installer.xmlparser.XMLElement;
import com.tibco.installer.xmlparser.XMLElementParserException;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Properties;
import java.util.Set;
import java.util.TreeSet;
import java.util.Vector;

import javax.swing.SwingWorker;

public class TIBCOInitializeProducts extends SwingWorker<Void, String> {

	private TIBCOStatusPanel statusPanel;

	public TIBCOInitializeProducts(TIBCOStatusPanel sp) {
		this.statusPanel = sp;
	}
	
	@Override
	protected Void doInBackground() throws Exception {
  		// The message reaches process on the event dispatch thread; the 1500 ms pause runs after
  		// it, and an interrupt only ends the pause early, so the work still runs.
  		publish("Building Product List...");
  		try {
  			Thread.sleep(1500);
  		} catch (InterruptedException e) {
  		}
  		// the actual work is done in a separate static method
  		runAction();
      	return null;
	}
	
	@Override
	protected void done() {
		// Runs on the event dispatch thread once doInBackground ends, whether runAction returned
		// or threw, so the panel is closed in both cases; a null panel is tolerated.
		if (this.statusPanel != null) {
			this.statusPanel.dispose();
		}
	}
	
	@Override
	protected void process(List<String> infoList) {
		// Several publish calls can arrive as one batch and only the newest message is shown; for
		// ["a", "b"] the label reads "b".
		Vector <String> infoVector = new Vector<String>(infoList);
		if (this.statusPanel != null) {
			this.statusPanel.getStatusLabel().setText(infoVector.lastElement());
		}
	}
	
  	public static void runAction() {
  		try {
  			Vector<TIBCOInstallFeatureNodeObject> masterNodeList = new Vector<TIBCOInstallFeatureNodeObject>();
  			masterNodeList.clear();
  			Set<TIBCOPersonaObject> masterProfileList = new HashSet<TIBCOPersonaObject>();
  			masterProfileList.clear();

  			// The set is created only when null, so products from an earlier call are kept and new
  			// ones join the same sorted set.
  			if (TIBCOInstaller.productObjects == null) {
  				TIBCOInstaller.productObjects = new TreeSet<TIBCOProductObject>();
  			}
  			
  			for (String fileName : TIBCOInstaller.featureConfigFileList) {
  				List<XMLElement> productXMLElements = TIBCOParseUtility.parseFileForXMLElement(fileName, "TIBCOInstallerFeatures");
  				for (XMLElement xe : productXMLElements) {
  					// The TreeSet keeps products in their natural order and drops any product that
  					// compares equal to one already present.
  					TIBCOInstaller.productObjects.add(TIBCOInstaller.createProductFromXMLElement(xe, fileName, true));
  				}
  				
  				// parses and sets system wide properties
  				_getCustomProperties(fileName);
  				
  				List parseResults = new ArrayList();
  				// Get List of featureNodeIds
  				if (TIBCOParseUtility.checkParseForElement(fileName, "installerFeatureNode"))
  				{
  					parseResults.clear();
  					// Each Properties entry holds one element's attributes; a missing attribute
  					// reaches the constructor as null.
  					parseResults = TIBCOParseUtility.parseFileForElement(fileName, "installerFeatureNode");
  					Properties[] nodeProps = new Properties[parseResults.size()];
  					parseResults.toArray(nodeProps);
  					for (int i = 0; i < nodeProps.length; i++)
  					{
  						TIBCOInstallFeatureNodeObject nodeObj = new TIBCOInstallFeatureNodeObject(
  								nodeProps[i].getProperty("name"),
  								nodeProps[i].getProperty("parentNode"),
  								nodeProps[i].getProperty("nodeID"));
  						// Nodes from all files accumulate in file order, so the final array lists
  						// the first file's nodes first.
  						masterNodeList.add(nodeObj);
  					}
  				}

  				if (TIBCOParseUtility.checkParseForElement(fileName, "installProfile"))
  				{
  					parseResults.clear();
  					parseResults = TIBCOParseUtility.parseFileForElement(fileName, "installProfile");
  					Properties[] nodeProps = new Properties[parseResults.size()];
  					parseResults.toArray(nodeProps);
  					for (int i = 0; i < nodeProps.length; i++)
  					{
  						TIBCOPersonaObject personaObj = new TIBCOPersonaObject(
  								nodeProps[i].getProperty("name"),
  								nodeProps[i].getProperty("description"),
  								nodeProps[i].getProperty("uid"));
  						// Only a case-insensitive "true" marks the profile as the default, while
  						// every install profile is marked selected regardless.
  						String temp = nodeProps[i].getProperty("defaultSelected");
  						if ((temp != null) && (temp.equalsIgnoreCase("true")))
  						{
  							personaObj.defaultSelected = true;
  						}
  						personaObj.setIsSelected(true);
  						
  						masterProfileList.add(personaObj);
  					}
  				}

				// The guard tests for a personaOptions element, but the entries read are persona
				// elements.
				if (TIBCOParseUtility.checkParseForElement(fileName, "personaOptions"))
				{
					parseResults.clear();
					parseResults = TIBCOParseUtility.parseFileForElement(fileName, "persona");
					Properties[] personaProps = new Properties[parseResults.size()];
					parseResults.toArray(personaProps);
					for (int x = 0; x < personaProps.length; x++)
					{
						TIBCOPersonaObject personaObject = new TIBCOPersonaObject(personaProps[x].getProperty("name"));
						String tmpStr = personaProps[x].getProperty("default");
						if ((tmpStr != null) && (tmpStr.equalsIgnoreCase("true")))
						{
							personaObject.defaultSelected = true;
						}
						else
						{
							personaObject.defaultSelected = false;
						}
						// The object returned by parsePersona replaces the local one and is what
						// joins the profile set.
						personaObject = TIBCOParseUtility.parsePersona(fileName, personaObject);

						masterProfileList.add(personaObject);
					}
				}
  			}

			// Each array is replaced only when entries were found, so an empty pass leaves any
			// earlier installFeatureNodeList or installProfileList in place.
			if (masterNodeList.size() > 0)
			{
				TIBCOInstaller.installFeatureNodeList = new TIBCOInstallFeatureNodeObject[masterNodeList.size()];
				masterNodeList.toArray(TIBCOInstaller.installFeatureNodeList);
			}
			
			if (masterProfileList.size() > 0)
			{
				TIBCOInstaller.installProfileList = new TIBCOPersonaObject[masterProfileList.size()];
				// Array order follows HashSet iteration, not file order, and profiles equal under
				// TIBCOPersonaObject's equals appear once.
				masterProfileList.toArray(TIBCOInstaller.installProfileList);
				TIBCOLog.debug("::INFO::","total number of installer profiles = " + TIBCOInstaller.installProfileList.length,TIBCOInitializeProducts.class);
			}
			
			// When no file defined a profile and no earlier list exists, a single default-selected
			// "Typical" profile is used, so installProfileList is non-null from here on.
			if (null == TIBCOInstaller.installProfileList) {
				TIBCOPersonaObject defPersona = new TIBCOPersonaObject("Typical");
				defPersona.defaultSelected = true;
				defPersona.setDescription("Installs the Typical feature set for this product.");
				TIBCOInstaller.installProfileList = new TIBCOPersonaObject[1];
				TIBCOInstaller.installProfileList[0] = defPersona;
			}

			for (int i=0; i<TIBCOInstaller.installProfileList.length; i++) {
				TIBCOLog.debug("::INFO::","profile name = " + TIBCOInstaller.installProfileList[i].getName(),TIBCOInitializeProducts.class);
			}
			
			for (TIBCOProductObject productObject : TIBCOInstaller.productObjects){
	  			// installFeatureObjects is not cleared here, so a second call appends every
	  			// product's features again unless that collection rejects duplicates.
	  			TIBCOInstaller.installFeatureObjects.addAll(productObject.getInstallationFeatures());
	  		}
			
  			TIBCOLog.debug("::DEBUG::","total number of products created = " + TIBCOInstaller.productObjects.size(),TIBCOInitializeProducts.class);
  			
  			TIBCOLog.debug("::INFO::","Products initialized for this session:",TIBCOInitializeProducts.class);
			
  			for(TIBCOProductObject temp : TIBCOInstaller.productObjects){
					TIBCOLog.debug("::INFO::","      Product Name: "+temp.getProductName(),TIBCOInitializeProducts.class);
					TIBCOLog.debug("::INFO::","      Product ID: "+temp.getProductID(),TIBCOInitializeProducts.class);
					TIBCOLog.debug("::INFO::","      Product Version: "+temp.getProductVersion(),TIBCOInitializeProducts.class);
					TIBCOLog.debug("::INFO::","      Product Type: "+temp.getProductType(),TIBCOInitializeProducts.class);
					TIBCOLog.debug("::INFO::","      Product Build Number: "+temp.getProductBuildNumber(),TIBCOInitializeProducts.class);
  			}
  			// check if we are trying to install contributors without any base product
			boolean isAllContribProducts = true;
			// The flag starts true and turns false at the first product whose type is none of the
			// three contributor types. With types {contributor, product} it ends false. With an
			// empty productObjects it stays true and the dialog is shown.
			for (TIBCOProductObject prodObj : TIBCOInstaller.productObjects) {
				if (!(prodObj.getProductType().equals("contributor")) &&
					!(prodObj.getProductType().equals("contributor-servicepack")) &&
					!(prodObj.getProductType().equals("contributor-hotfix"))) {
					isAllContribProducts = false;
					break;
				}
			}
			if (isAllContribProducts) {
				TIBCOMessageDialog.show("TIBINS5088044");
			}
  			
			// installer mode 2: silent installation
			if (TIBCOInstaller.installerMode == TIBCOInstaller.SILENT_MODE) {
				// Silent mode applies the product features from the silent settings before the
				// multiple-environment setting is read from the same silentInstallation.
				TIBCOInstaller.silentInstallation.setProductFeatures();
				_checkSilentMultipleInstanceSettings();
			}
			
  			// Each validation runs on its own, and a failure only shows its message before
  			// processing continues.
  			if (!TIBCOValidations.validateContribIncludes())
  				TIBCOMessageDialog.show("TIBINS5088049");
  			if (!TIBCOValidations.validateInstallFeatures())
  				TIBCOMessageDialog.show("TIBINS5088048");
  			if (!TIBCOValidations.validateProductIDs())
  				TIBCOMessageDialog.show("TIBINS5088048");
  			
  			// if there are missing assemblies, set a variable so the UI can be updated
  			if (TIBCOInstaller.missingAssemblyList.size() > 0) {
  				// The variable is set to "true" only; nothing here resets it when the list is
  				// empty.
  				TIBCOInstaller.setVariable("installer.missing.assemblies", "true");
  			}
  			
  			TIBCOInstaller.setAdImages();
  		} catch (XMLElementParserException e) {
  			// Only parser errors are caught here; any other exception escapes to doInBackground,
  			// and done still closes the panel.
  			TIBCOLog.debug("::ERROR::","Parsing exception encountered while creating product list: " + e.getMessage(),TIBCOInitializeProducts.class);
  			TIBCOLog.printStackTrace(e);
  			TIBCOMessageDialog.show("TIBINS5088047");
  		}
  	}

  	private static void _checkSilentMultipleInstanceSettings() {
  		// Called only from the silent-mode branch, after setProductFeatures.
  		String multipleEnvironmentSupport = TIBCOInstaller.silentInstallation.props.getProperty("multipleEnvironmentSupport");
  		if (null == multipleEnvironmentSupport)
  			return;
  		// Only "true" in any case turns support on; any other value leaves isMultipleEnvSupported
  		// as it was, and it may already be true from a customSettings block.
  		if (multipleEnvironmentSupport.equalsIgnoreCase("true")) {
  			TIBCOLog.debug("::INFO::","multiple environment support set to TRUE",TIBCOInitializeProducts.class);
  			TIBCOInstaller.isMultipleEnvSupported = true;
  		}
  	}
  	
  	/**
  	 * This method parses an install feature file for the customSettings element and sets up
  	 * TIBCOInstaller level variables that can be referenced later.
  	 * 
  	 * @param filename Name of the Install Feature File to parse for values
  	 * @return always false
  	 */
  	private static boolean _getCustomProperties(String filename) {
  		boolean retVal = false;
  		
		try {

	  		// Every customSettings element is applied in document order to shared TIBCOInstaller
	  		// statics, so later elements and files override earlier ones only where they assign.
	  		// Most flags are only ever set to true here and never reset.
	  		List customPropsResults = TIBCOParseUtility.parseFileForElement(filename, "customSettings");
	  		Properties[] customProps = new Properties[customPropsResults.size()];
	  		customPropsResults.toArray(customProps);
	  		
	  		for (int b = 0; b < customProps.length; b++) {
	  			
	  			String tmpStr = customProps[b].getProperty("machineModel");
	  			if ((tmpStr != null) && (tmpStr.equalsIgnoreCase("true"))) {
	  				TIBCOLog.debug("::INFO::","machine model population set to TRUE",TIBCOInitializeProducts.class);
	  				TIBCOInstaller.isPopulateMachineModel = true;
	  			}
	  			
		  		// if there is a customSettings block in the xml, there must be multiple instance support
		  		TIBCOInstaller.isMultipleEnvSupported = true;
		  		
		  		// look for promptForEclipse.  This is used for contributors to know if it is ok to display eclipse dialogs
		  		tmpStr = customProps[b].getProperty("promptForEclipse");
		  		if ((tmpStr != null) && (tmpStr.equalsIgnoreCase("true"))) {
		  			TIBCOLog.debug("::INFO::","prompt for Eclipse set to TRUE",TIBCOInitializeProducts.class);
		  			TIBCOInstaller.isPromptForEclipse = true;
		  			TIBCOInstaller.setVariable("TIBCO_PROMPT_FOR_ECLIPSE", "true");
		  		}
	
				// check for a prop deleting the Create New Environment button
	  			tmpStr = customProps[b].getProperty("disableCreateNewEnv");
	  			if ((tmpStr != null) && (tmpStr.equalsIgnoreCase("true"))) {
	  				TIBCOLog.debug("::INFO::","disableCreateNewEnv set to TRUE",TIBCOInitializeProducts.class);
	  				TIBCOInstaller.disableCreateNewEnv = true;
	  			}
		  		
	  			// check to see if use 4 digit version is set, if not we default to 3 digit version
	  			tmpStr = customProps[b].getProperty("use4DigitVersion");
	  			// Unlike most flags, this one is assigned for every element, so the last
	  			// customSettings element decides it: a later element without use4DigitVersion
	  			// resets it to false.
	  			if ((tmpStr != null) && (tmpStr.equalsIgnoreCase("true"))) {
	  				TIBCOLog.debug("::INFO::","use 4 Digit Version set to TRUE",TIBCOInitializeProducts.class);
	  				TIBCOInstaller.productUses4DigitVersion = true;
	  			} else {
	  				TIBCOLog.debug("::INFO::","use 4 Digit Version set to FALSE",TIBCOInitializeProducts.class);
	  				TIBCOInstaller.productUses4DigitVersion = false;
	  			}
	  			
	  			// check to see if force feature reinstall is set
	  			tmpStr = customProps[b].getProperty("forceFeatureReinstall");
	  			if ((tmpStr != null) && (tmpStr.equalsIgnoreCase("true"))) {
	  				TIBCOLog.debug("::INFO::","force feature reinstall set to TRUE",TIBCOInitializeProducts.class);
	  				TIBCOInstaller.isForceFeatureReinstall = true;
	  			}

	  			// check to see if enforceDependencyReinstall is set
	  			tmpStr = customProps[b].getProperty("enforceDependencyReinstall");
	  			if ((tmpStr != null) && (tmpStr.equalsIgnoreCase("true"))) {
	  				TIBCOLog.debug("::INFO::","enforce dependency reinstall set to TRUE",TIBCOInitializeProducts.class);
	  				TIBCOInstaller.enforceDependencyReinstall = true;
	  			}
	  			
	  			// check to see if skipAssemblyRef is set
	  			tmpStr = customProps[b].getProperty("skipPreAssemblyRef");
	  			if ((tmpStr != null) && (tmpStr.equalsIgnoreCase("true"))) {
	  				TIBCOLog.debug("::INFO::","skip pre assembly reference set to TRUE",TIBCOInitializeProducts.class);
	  				TIBCOInstaller.setVariable("TIBCO_SKIP_ASSEMBLY_REF", "true");
	  			}

	  			tmpStr = customProps[b].getProperty("requiredJREVersion");
	  			// Any present value is stored as it stands, including an empty string, with no
	  			// format check.
	  			if (tmpStr != null) {
	  				TIBCOLog.debug("::INFO::","required JRE Version = " + tmpStr,TIBCOInitializeProducts.class);
	  				TIBCOInstaller.minReqJavaVersion = tmpStr;
	  			}
	  			
	  			// check to see if assembly downgrade is enabled
	  			tmpStr = customProps[b].getProperty("allowAssemblyDowngrade");
	  			if ((tmpStr != null) && (tmpStr.equalsIgnoreCase("true"))) {
	  				TIBCOLog.debug("::INFO::","allow assembly downgrade set to TRUE",TIBCOInitializeProducts.class);
	  				TIBCOInstaller.isAllowAssemblyDowngrade = true;
	  			}
	  			
	  			// check to see if a default env path is set
	  			tmpStr = customProps[b].getProperty("defaultEnvPath");
	  			if (tmpStr != null) {
	  				// The value is treated as relative to the install directory. For
	  				// defaultEnvPath "envs" the result is the resolved $D(install) value, then
	  				// TIBCOConstants.FSP, then "envs".
	  				TIBCOInstaller.defaultEnvironmentPath = TIBCOInstaller.installerWizardServices.resolveString("$D(install)") + TIBCOConstants.FSP + tmpStr;
	  				TIBCOLog.debug("::INFO::","default env path = " + TIBCOInstaller.defaultEnvironmentPath,TIBCOInitializeProducts.class);
	  			}
	  			
	  			// do we allow for a configuration directory under the TIBCO_HOME directory?
	  			tmpStr = customProps[b].getProperty("enableTibcoHomeConfigDirectory");
	  			if (tmpStr != null && (tmpStr.equalsIgnoreCase("true"))) {
	  				TIBCOLog.debug("::INFO::","allow a configuration directory to be enabled for TIBCO HOME",TIBCOInitializeProducts.class);
	  				TIBCOInstaller.isEnableTibcoHomeConfigDirectory = true;
	  			}
	  			
	  			// ignoreCustomerJVM = true is used during Java installations packaged with a suite so
	  			// that the Java installer does not try to alert the user of pre-exisiting Java.
	  			tmpStr = customProps[b].getProperty("ignoreCustomerJVM");
	  			// All three conditions must hold, and containsValidJavaAssembly is called only
	  			// when the property is "true".
	  			if ((tmpStr != null) && (tmpStr.equalsIgnoreCase("true")) && TIBCOUtils.containsValidJavaAssembly()) {
	  				TIBCOLog.debug("::INFO::","ignoreCustomerJVM is set to true",TIBCOInitializeProducts.class);
	  				TIBCOInstaller.ignoreCustomerJVM = true;
	  			}
	  			
	  			tmpStr = customProps[b].getProperty("setMacJRELibToJLI");
	  			if ((tmpStr != null) && (tmpStr.equalsIgnoreCase("true"))) {
	  				TIBCOLog.debug("::INFO::","setMacJRELibToJLI is set to true",TIBCOInitializeProducts.class);
	  				TIBCOInstaller.setMacJRELibToJLI = true;
	  			}
	  			
	  			tmpStr = customProps[b].getProperty("newUI");
	  			// newUI is only ever switched off here; a missing or different value leaves its
	  			// current setting.
	  			if ((tmpStr != null) && (tmpStr.equalsIgnoreCase("false"))) {
	  				TIBCOLog.debug("::INFO::","newUI is set to false",TIBCOInitializeProducts.class);
                    TIBCOInstaller.newUI = false;
                }
	  		}
		} catch (XMLElementParserException xep) {
			// A parse failure is logged and swallowed, so runAction goes on to the node and
			// profile sections of the same file.
			TIBCOLog.debug("::ERROR::","Parsing exception encountered while creating product list: " + xep.getMessage(),TIBCOInitializeProducts.class);
  			TIBCOLog.printStackTrace(xep);
		}

  		return retVal;
  	}
}
