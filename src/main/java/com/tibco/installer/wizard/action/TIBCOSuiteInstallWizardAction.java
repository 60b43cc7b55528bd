/*
 * Drives the suite-install step of the installer wizard. It takes a directory of product zip
 * packages, from a GUI panel, a console prompt or the launch directory in silent mode. It reads
 * the suite requirement list from suiteinstaller.xml and extracts each package's feature
 * configuration XML into temp files, building product, feature and profile objects from them. It
 * then matches packages against the requirements and records a per-package status. In console and
 * silent mode it also obtains a silent file and checks its license flag, installation root and
 * config directory. Almost all results go into static fields of TIBCOInstaller, which the methods
 * fill in a fixed order: requirements, then packages and products, then matching, then the silent
 * file.
 */
package com.tibco.installer.wizard.action;

import com.tibco.dialoglibrary.TIBCORemoteInstallNewUIPanel;
import com.tibco.dialoglibrary.TIBCORemoteInstallPanel;
import com.tibco.dialoglibrary.utils.TIBCODialogUtils;
import com.tibco.installer.util.TIBCOConstants;
import com.tibco.installer.util.TIBCOEnvironmentObject;
import com.tibco.installer.util.TIBCOFileUtilities;
import com.tibco.installer.util.TIBCOInstallFeatureNodeObject;
import com.tibco.installer.util.TIBCOInstallFeatureObject;
import com.tibco.installer.util.TIBCOInstaller;
import com.tibco.installer.util.TIBCOLog;
import com.tibco.installer.util.TIBCOMessageDialog;
import com.tibco.installer.util.TIBCOParseUtility;
import com.tibco.installer.util.TIBCOPersonaObject;
import com.tibco.installer.util.TIBCOProductObject;
import com.tibco.installer.util.TIBCOSilentInstallation;
import com.tibco.installer.util.TIBCOSuiteInstallerProductObject;
import com.tibco.installer.util.TIBCOUniversalInstallerAction;
import com.tibco.installer.util.TIBCOUtils;
import com.tibco.installer.util.TIBCOValidations;
import com.tibco.installer.util.ZIPFileFilter;
import com.tibco.installer.util.console.TIBCOConsoleSelection;
import com.tibco.installer.util.console.TIBCOConsoleUI;
import com.tibco.installer.wizard.action.thread.TIBCOInitializeLaunchDirectory;
import com.tibco.installer.wizard.action.thread.TIBCOInitializeProducts;
import com.tibco.installer.xmlparser.XMLElement;
import com.tibco.installer.xmlparser.XMLElementParserException;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.InvalidPropertiesFormatException;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.NavigableSet;
import java.util.Properties;
import java.util.Set;
import java.util.TreeSet;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

/**
 * Holds the chosen package directory and the suite products found in it. Every other result is
 * written to static fields of TIBCOInstaller, so later wizard steps read those fields rather than
 * this object.
 */
public class TIBCOSuiteInstallWizardAction extends TIBCOUniversalInstallerAction {
	/**
	 * GUI dialogs for the package directory. run disposes whichever of the two matches
	 * TIBCOInstaller.newUI once the mode handler has returned.
	 */
	private TIBCORemoteInstallPanel remoteInstallPanel;
	private TIBCORemoteInstallNewUIPanel remoteInstallNewUIPanel;
	/**
	 * The package directory. run seeds it from the remoteInstallLoc property, and the GUI panel or
	 * console prompt then replaces it with what the user enters.
	 */
	private String remoteLoc;
	/**
	 * Running total, in bytes, of the uncompressed assemblies zips inside accepted packages. It is
	 * static, so it keeps growing across calls and instances. The end of _setupProducts compares
	 * it with the temp directory's usable space.
	 */
	private static long requiredTempSpace = 0;
	/**
	 * Path of a preconfigured silent file typed at the console; it is set only when the user picks
	 * that option.
	 */
	private String silentFilePath;
	/**
	 * Suite product entries that _createProductSuiteObject builds per package. setupSuiteInstall
	 * publishes this set as TIBCOInstaller.suiteInstallerProductObjects before matching it against
	 * the requirement list.
	 */
	NavigableSet<TIBCOSuiteInstallerProductObject> suiteProducts = new TreeSet<TIBCOSuiteInstallerProductObject>();
	
	/**
	 * Sets buttonEvent to WAIT before dispatching, so that a CANCEL recorded by a mode handler can
	 * be told apart afterwards. It also forces newUI on, so the GUI handler opens the new panel;
	 * custom settings read during setupSuiteInstall may switch newUI off again.
	 */
	public String run(String dialogID) {
		this.remoteLoc = props.getProperty("remoteInstallLoc");
		TIBCODialogUtils.buttonEvent = "WAIT";
		TIBCOInstaller.newUI = true;
		
		// 0 = GUI, 1 = console, 2 = silent
		if (TIBCOInstaller.installerMode == TIBCOInstaller.GUI_MODE) {
			_doGUI();
		} else if (TIBCOInstaller.installerMode == TIBCOInstaller.CONSOLE_MODE) {
			_doConsole();
		} else if (TIBCOInstaller.installerMode == TIBCOInstaller.SILENT_MODE) {
			_doSilent();
		}
		
		//Reset values here before parsing
		TIBCOInstaller.installFeatureObjects = null;
	    // The product and feature collections are replaced by empty ones after the handler has
	    // run. Products and features parsed during the package scan therefore do not carry into
	    // the next wizard step, while the suite product and requirement collections are kept.
	    TIBCOInstaller.installFeatureObjects = new ArrayList<TIBCOInstallFeatureObject>();
	    TIBCOInstaller.productObjects = null;
	    TIBCOInstaller.productObjects = new TreeSet<TIBCOProductObject>();
		
		TIBCOLog.debug("::INFO::", "remoteLoc = " + remoteLoc, TIBCOSuiteInstallWizardAction.class);
		
		// Exit code 101 marks a user cancel, both in this check and in the console handler's own
		// check.
		if (TIBCODialogUtils.buttonEvent.equals("CANCEL")) {
			TIBCOInstaller.installerExit(101, null);
		}
		
		// Only the GUI handler creates a panel, so disposal is limited to GUI mode. Which of the
		// two panels is disposed follows the value newUI holds at this point, not the value it had
		// when the panel was opened.
		if (TIBCOInstaller.installerMode == TIBCOInstaller.GUI_MODE) {
			if(!TIBCOInstaller.newUI) {
			this.remoteInstallPanel.dispose();
			}
			else {
				this.remoteInstallNewUIPanel.dispose();
			}
		}
		
		return "NEXT";
	}
	
	/**
	 * Hides any progress panels still showing, then shows the directory panel prefilled with the
	 * normalized remoteInstallLoc value. The new-UI branch records the entered path as launch
	 * directory and runs setupSuiteInstall; the other branch records the path but does not run the
	 * suite setup.
	 */
	private void _doGUI() {
		if (TIBCOInstaller.installProgressPanel.isVisible()) {
			TIBCOInstaller.installProgressPanel.setVisible(false);
		}
		if (TIBCOInstaller.installProgressNewUIPanel.isVisible()) {
			TIBCOInstaller.installProgressNewUIPanel.setVisible(false);
		}
		if (TIBCOInstaller.progressPanel.isVisible()) {
			TIBCOInstaller.progressPanel.setVisible(false);
		}
		if (TIBCOInstaller.progressNewUIPanel.isVisible()) {
			TIBCOInstaller.progressNewUIPanel.setVisible(false);
		}
		String defaultDir = TIBCOUtils.normalizePath(this.remoteLoc);
		if(TIBCOInstaller.newUI) {
			this.remoteInstallNewUIPanel = new TIBCORemoteInstallNewUIPanel();
			this.remoteInstallNewUIPanel.getRemoteLoc().setText(defaultDir);
			this.remoteInstallNewUIPanel.setVisible(true);
			// The path is read back from the field after setVisible returns, so the directory used
			// is whatever the field holds at that point; it is not normalized again.
			this.remoteLoc = this.remoteInstallNewUIPanel.getRemoteLoc().getText();
			TIBCOInstaller.launchDirectory = this.remoteLoc;
			TIBCOInstaller.isRemoteInstall = true;
			
			
			// Reads the requirement file from the launch directory just set, then scans and
			// matches the packages.
			setupSuiteInstall();
		
			return;
		}
		else {
		this.remoteInstallPanel = new TIBCORemoteInstallPanel();
		this.remoteInstallPanel.getRemoteLoc().setText(defaultDir);
		this.remoteInstallPanel.setVisible(true);
		this.remoteLoc = this.remoteInstallPanel.getRemoteLoc().getText();
		TIBCOInstaller.launchDirectory = this.remoteLoc;
		TIBCOInstaller.isRemoteInstall = true;
		}
}
	
/**
 * Marks every zip package listed in the launch directory as notstarted in suiteInstallStatusHM,
 * keyed by the name getDirectoryList returns. A null listing leaves the map unchanged.
 */
private void _setupSuiteInstallStatus() {
		
		String path = TIBCOInstaller.launchDirectory + TIBCOConstants.FSP;
		
		// define filename filter
        FilenameFilter filter = new ZIPFileFilter();
        // list the zip packages contained in the directory
        List<String> flist = TIBCOFileUtilities.getDirectoryList(path, 0, filter);
        if( flist != null ) {
            for ( String file : flist) {
            	TIBCOInstaller.suiteInstallStatusHM.put(file,"notstarted");
            }
        }
	}
	
	/**
	 * Builds the feature keys for a generated silent file. A product contributes only if some
	 * requirement has the same ID, compared case-insensitively, and a version that compareVersions
	 * places at or below the product's. For example, a product at 2.1.0 matches a requirement for
	 * 2.0.0 but not one for 3.0. Within a matching product, each visible installation feature
	 * gives one key, so a visible feature Runtime with parent ID prod.a yields
	 * feature_Runtime_prod.a. Hidden features are skipped.
	 */
	private ArrayList<String> _generateFeaturesForSilent() { 
		//iterate through productObjects to save each visible install feature
		//format of silent is feature_<featurename>_<product id>
		
		ArrayList<String> featurenames = new ArrayList<String> ();
		
		Iterator<TIBCOProductObject> pit = TIBCOInstaller.productObjects.iterator();
		while (pit.hasNext() ) {
			TIBCOProductObject prodObj = pit.next();
			boolean isSuiteObj = false;
			TIBCOLog.debug("::INFO::", "iterating through productObjects " + prodObj.getProductID() + ":" + prodObj.getProductVersion());
			Iterator<TIBCOSuiteInstallerProductObject> sit = TIBCOInstaller.suiteInstallerPropertyObjects.iterator();
			while (sit.hasNext()) {
				TIBCOSuiteInstallerProductObject sObj = sit.next();
				if(prodObj.getProductID().equalsIgnoreCase(sObj.getProductID())) {
					TIBCOLog.debug("::DEBUG::", "product ids match");
					// The inner loop keeps scanning after a match; one match is enough, and later
					// matches only set the same flag again.
					if(TIBCOUtils.compareVersions(prodObj.getProductVersion(), sObj.getProductVersion()) >= 0 ) {
						//we've found the product object
						TIBCOLog.debug("::DEBUG::", "isSuiteObj is set to true");
						isSuiteObj = true;
					}
				}
			}
			if(!isSuiteObj) {
				continue;
			}
			ArrayList<TIBCOInstallFeatureObject> installFeatureObjects = new ArrayList<TIBCOInstallFeatureObject>();
			installFeatureObjects.addAll(prodObj.getInstallationFeatures());
			Iterator<TIBCOInstallFeatureObject> it = installFeatureObjects.iterator();
			while (it.hasNext())  {
				TIBCOLog.debug("::DEBUG::", "iterating through installFeatureObjects");
	            TIBCOInstallFeatureObject installFeature = it.next();	
	            if (!installFeature.getIsVisible()) {
	            	continue;
	            }
	            String featurename = installFeature.getName();
	            // The product part of the key comes from the feature's parent ID, not from the
	            // product object being iterated.
	            String productid = installFeature.getParentID();
	            String silentinfo = "feature_" + featurename + "_" + productid;
	            TIBCOLog.debug("::INFO::", "feature key: " + silentinfo + " added");
	            featurenames.add(silentinfo);
			}
			
		}
		
		return featurenames;
	}


	/**
	 * Writes an XML properties silent file named suiteProductInstallation_<ISO 8601
	 * timestamp>.silent into the launch directory. It starts from the defaults of a fresh
	 * TIBCOSilentInstallation and strips the environment, profile, license, root and feature
	 * entries. It then fills a custom-ordered Properties with acceptLicense=false, a platform
	 * default installationRoot, an optional configDirectoryRoot, one true entry per suite feature
	 * key and the remaining defaults. On success the path is stored in
	 * suiteInstallProductsSilentFile; I/O errors are only logged, and that field keeps its earlier
	 * value.
	 */
	private void _generateSilentFile()  {
		TIBCOInstaller.silentInstallation = new TIBCOSilentInstallation();
		// Nothing here returns early for an uninitialized silent object; the method goes on to use
		// its props after the dialog.
		if (!TIBCOInstaller.silentInstallation.isInitialized) {
	        TIBCOMessageDialog.show("TIBINS202518");
		}
	    File target =  new File(TIBCOInstaller.launchDirectory+TIBCOConstants.FSP+ "suiteProductInstallation_" + TIBCOUtils.getISO8601Timestamp() +".silent");
	    ArrayList<String> newFeaturesArrayList = new ArrayList<String>();
	    newFeaturesArrayList = _generateFeaturesForSilent();
	    
	    try {
	        OutputStream outStream = new FileOutputStream(target);
	        
    		// These keys are removed so that the putAll at the end cannot carry default values
    		// over the entries written here, and so that no environment or profile choices reach
    		// the suite file.
    		TIBCOInstaller.silentInstallation.props.remove("environmentName");
    		TIBCOInstaller.silentInstallation.props.remove("environmentDesc");
    		TIBCOInstaller.silentInstallation.props.remove("useInstallProfile");
    		TIBCOInstaller.silentInstallation.props.remove("selectedProfiles");
    		TIBCOInstaller.silentInstallation.props.remove("createNewEnvironment");
            TIBCOInstaller.silentInstallation.props.remove("acceptLicense");
    		TIBCOInstaller.silentInstallation.props.remove("installationRoot");
    		
    		// Remove all of the features so these entries aren't included in the silent file.
	        Enumeration e = TIBCOInstaller.silentInstallation.props.propertyNames();
	        // Default feature_ entries are dropped, so the only enabled features in the file are
	        // the keys built by _generateFeaturesForSilent.
	        while (e.hasMoreElements()) {
	        	String key = (String)e.nextElement();
	        	if(key.startsWith("feature_")) {
	        		TIBCOInstaller.silentInstallation.props.remove(key);	
	        	}
	        }
	        
	        
	        
	        // Properties that write acceptLicense, installationRoot and configDirectoryRoot
	        // first and the feature entries last
	        Properties sp = new Properties() {
	        	
	        	// keySet and keys return the names in plain String order, and stringPropertyNames
	        	// is built from keySet, so those three views are alphabetical. Only entrySet
	        	// applies the custom ordering below.
	        	@Override
			@SuppressWarnings("unchecked")
	        	public Set<Object> keySet() {
	        		return Collections.unmodifiableSet(new TreeSet<Object>(
	        				super.keySet()));
	        		}

	        		@Override
			@SuppressWarnings("unchecked")
	        		public synchronized Enumeration<Object> keys() {
	        		return Collections.enumeration(new TreeSet<Object>(super.keySet()));
	        		}
	        		// Sorts entries with acceptLicense first, then installationRoot, then
	        		// configDirectoryRoot, then the other keys alphabetically, with feature_ keys
	        		// after them. For keys acceptLicense, zeta, feature_A_p and alpha the order is
	        		// acceptLicense, alpha, zeta, feature_A_p. Keys in a Properties are distinct,
	        		// and no two distinct keys compare as 0 here, so the TreeSet drops no entry.
	        		@Override
	        		public Set<java.util.Map.Entry<Object, Object>> entrySet() {
	        		@SuppressWarnings("unchecked")
					TreeSet<java.util.Map.Entry<Object, Object>> tmp = new TreeSet<java.util.Map.Entry<Object, Object>>(
	        				(Comparator<java.util.Map.Entry<Object, Object>>) new Comparator<java.util.Map.Entry<Object, Object>>() {
	        				public int compare(Map.Entry<Object, Object> entry1, Map.Entry<Object, Object> entry2) {
		        										String key1 = entry1.getKey().toString();
		        										String key2 = entry2.getKey().toString();
		        										if (key1.equals("acceptLicense")) {
		        											return -1;
		        										} else if (key2.equals("acceptLicense")) {
		        											return 1;
		        										} else if (key1.equals("installationRoot")) {
			        										return -1;
			        									 } else if (key2.equals("installationRoot")) {
			        										return 1;
		        										} else if (key1.equals("configDirectoryRoot")) {
			        										return -1;
			        									} else if (key2.equals("configDirectoryRoot")) {
			        										return 1;
		        										} else if (key1.startsWith("feature_")) {
			        										return 1;
			        									} else if (key2.startsWith("feature_")) {
			        										return -1;
		        										}
	        				return key1.compareTo(key2);
		        										}
	        			        									});
	        				tmp.addAll(super.entrySet());
	        				return Collections.unmodifiableSet(tmp);
	        		}
	        		
	        		@Override
					public Set<String> stringPropertyNames() {
						TreeSet<String> set = new TreeSet<String>();
						for ( Object o : keySet() ) {
							set.add((String)o);
						}
						return set;
	        		}
	        	};

	        // Add the accept license string.  We set it to false so the user is
			// forced to read the license agreement and manually set the value to true
			sp.put("acceptLicense","false");
			
			
			// The platform prefix picks the default installationRoot: win gives C:\tibco, aix
			// gives /usr/tibco, macos gives /Users/shared/tibco, and any other value keeps
			// /opt/tibco. The file's header text asks the user to edit it.
			String osPlatform = TIBCOUtils.getPlatformFromInstallerBinary();
			String installPath = "/opt/tibco";
			
			if (osPlatform.startsWith("win")) {
				installPath = "C:\\tibco";
			} else if (osPlatform.startsWith("aix")) {
				installPath = "/usr/tibco";
			} else if (osPlatform.startsWith("macos")) {
				installPath = "/Users/shared/tibco";
			} 
			
			// Add the install location string
			sp.put("installationRoot",installPath);
			
			// configDirectoryRoot is written only if the defaults carried it. It becomes
			// <installationRoot><separator>config passed through normalizePath; on an aix
			// platform, for example, it starts as /usr/tibco/config.
			if (TIBCOInstaller.silentInstallation.props.containsKey("configDirectoryRoot")) {
        		TIBCOInstaller.silentInstallation.props.remove("configDirectoryRoot");
	        	
        		String configPath = installPath + TIBCOInstaller.fsp + "config";
				configPath = TIBCOUtils.normalizePath(configPath);
        		
				sp.put("configDirectoryRoot",configPath);
        	}
	        
	        	        
			
			
	        
	        // Add in the products/features
	        Iterator <String> it = newFeaturesArrayList.iterator();
	        // Feature keys go in before putAll. Because the feature_ defaults were removed above,
	        // the true values set here are not overwritten.
	        while (it.hasNext()) {
	        	String featureKey = it.next();
	        	TIBCOLog.debug("::INFO::","Adding feature key: " + featureKey + " to silent file.");
	        	sp.put(featureKey, "true");
	        }
	 
	      
	 
	        // Add the default entries
	        sp.putAll(TIBCOInstaller.silentInstallation.props);
	        
	        
	        sp.storeToXML(outStream, "In order for your installation to go through successfully, the acceptLicense entry should be changed to true, the "
	        		+ "installationRoot (TIBCO_HOME location) should be modified to the location of where products will be installed, and the configDirectoryRoot "
	        		+ "(if it exists) should be modified to the location of where configuration files will be installed. If LGPLAssemblyDownload entry is present and set "
	        		+ "to true, any LGPL files needed for the product will be downloaded. Any entries that start with feature_ denotes the feature_<feature name>_<product id>. "
	        		+ "If set to true, the feature will be installed.");
	        
	        TIBCOInstaller.suiteInstallProductsSilentFile = target.getAbsolutePath();
	        
		} catch (java.io.FileNotFoundException e) {
			TIBCOLog.debug("::ERROR::", " Exception creating file " + target.getAbsolutePath() + " " + e.getMessage());
		} catch (java.io.IOException e) {
			TIBCOLog.debug("::ERROR::", " Exception creating file " + target.getAbsolutePath() + " " + e.getMessage());
		}
	}
	
	/**
	 * Matches the requirement list from suiteinstaller.xml against the packages found. For each
	 * requirement, the first package with the same ID (case-insensitive) and a version that
	 * compareVersions places at or above the required one supplies its package name, product name
	 * and product object. A required entry that got no package name shows the dialog with "<id>
	 * <version>". The second pass only logs a warning for each package that no requirement
	 * accepts.
	 */
	private void _validateProducts() {
		Iterator<TIBCOSuiteInstallerProductObject> it = TIBCOInstaller.suiteInstallerPropertyObjects.iterator();
		while( it.hasNext() ) {
			TIBCOSuiteInstallerProductObject sDepObj = it.next();
			Iterator<TIBCOSuiteInstallerProductObject> sit = TIBCOInstaller.suiteInstallerProductObjects.iterator();
			while(sit.hasNext()) {
				TIBCOSuiteInstallerProductObject sObj = sit.next();
				if(sDepObj.getProductID().equalsIgnoreCase(sObj.getProductID())) {
					if (TIBCOUtils.compareVersions(sObj.getProductVersion(), sDepObj.getProductVersion()) >= 0 ) {
						sDepObj.setPackageName(sObj.getPackageName());
						sDepObj.setProductName(sObj.getProductName());
						sDepObj.setTIBCOProductObject(sObj.getTIBCOProductObject());
						break;
					}
				}
			}
			if (sDepObj.getPackageName().isEmpty() && sDepObj.isRequired() ) {
				String []args = {sDepObj.getProductID() + " " + sDepObj.getProductVersion()};
				TIBCOMessageDialog.show("TIBINS406401",args);
			}
		}
		
		Iterator<TIBCOSuiteInstallerProductObject> itc = TIBCOInstaller.suiteInstallerProductObjects.iterator();
		while(itc.hasNext()) {
			TIBCOSuiteInstallerProductObject sObj = itc.next();
			boolean isMatch = false;
			
			Iterator<TIBCOSuiteInstallerProductObject> sddit = TIBCOInstaller.suiteInstallerPropertyObjects.iterator();
			while( sddit.hasNext() ) {
				TIBCOSuiteInstallerProductObject sDepObj = sddit.next();
				
				if(sDepObj.getProductID().equalsIgnoreCase(sObj.getProductID())) {
					if (TIBCOUtils.compareVersions(sObj.getProductVersion(), sDepObj.getProductVersion()) >= 0 ) {
						isMatch = true;
					}
				}
			}
			if(!isMatch) {
				String []args = {sObj.getPackageName() + " and product info: " + sObj.getProductID() + " " + sObj.getProductVersion() };
				TIBCOLog.debug("::WARNING::", "No suite installer dependency exists for installer package " + sObj.getPackageName() + " and product info: " + sObj.getProductID() + " " + sObj.getProductVersion() );
			}
		}
	}
	
	/**
	 * Runs the suite setup in a fixed order. Requirements are read first because _validateProducts
	 * matches against them. The package scan then fills suiteProducts, which must be copied to
	 * TIBCOInstaller.suiteInstallerProductObjects before matching reads it. The status map is
	 * filled last. Packages are scanned in suitelaunchDirectory, while the requirement file and
	 * the status listing use launchDirectory.
	 */
	public void setupSuiteInstall() {
		String packageDir = TIBCOInstaller.suitelaunchDirectory;
		
		TIBCOLog.debug("::INFO::","packageDir: " + packageDir,TIBCORemoteInstallLocationPanelWizardAction.class);
		
		_readSuiteInstallerPropertiesFile();
		_setupProducts(packageDir);
		TIBCOInstaller.suiteInstallerProductObjects = suiteProducts;
		_validateProducts();
		_setupSuiteInstallStatus();
		
		
		TIBCOInstaller.isSuiteInstall = true;
		TIBCOInstaller.setVariable("tibco.suiteinstaller","true");
		
	}
	
	/**
	 * Console flow. It prompts until the package directory exists, is a directory and is not
	 * empty, stores it as both launch and suite launch directory, and runs setupSuiteInstall. It
	 * then offers to generate a silent file or use an existing one, and validates the chosen file
	 * once the user picks Next. It ends with a summary of the products to install and a second
	 * Next/Cancel prompt.
	 */
	private void _doConsole() {
		// Open the introduction screen
		TIBCOConsoleUI console = new TIBCOConsoleUI();	
		console.printLine();
		boolean done = false;

		console.printLine();
		console.printLine();
		console.printLine();
		console.printTitle("TIBCO Universal Installer - Suite Product Installation");
		console.printLine();
		console.printLine("Please provide the directory where the product install packages are located.");
		console.printLine();

		// The prompt is prefilled with the current launch directory, and after each failed attempt
		// with the last value entered.
		this.remoteLoc = TIBCOInstaller.launchDirectory;
		
		while(!done) {
			this.remoteLoc = console.promptString("Product Install Package Directory:", this.remoteLoc);
			this.remoteLoc = TIBCOUtils.normalizePath(this.remoteLoc);
		    File dir = new File(this.remoteLoc);
		    
			// Verify entry
			if ((this.remoteLoc == null) || (this.remoteLoc.length() < 1)) {
				String []args = {"Product Package Directory"};
				TIBCOMessageDialog.show("TIBINS5188032",args);
				done = false;
			} else {				
			    // make sure that the directory exists and isn't a file	
				if (!dir.exists() || !dir.isDirectory()) {
					 // directory does not exist, display error 
			         String []args = {dir.toString()};
			         TIBCOMessageDialog.show("TIBINS5188020",args);
			         done = false;
			         // continue skips the done = true below, so the loop asks again; the same
			         // holds for the empty-directory case.
			         continue;
				}
				
				// make sure that the user isn't referencing an empty directory
				if(TIBCOFileUtilities.isDirectoryEmpty(dir)) {
					 // directory existing but is empty display error 
			         String []args = {dir.toString()};
			         TIBCOMessageDialog.show("TIBINS5188051",args);
			         done = false;
			         continue;
				}
				
				done = true;
			}
			
		    
			
		}
	    // Both directory fields get the same path, so the requirement file, the package scan and
	    // the status map all use this one directory.
	    TIBCOInstaller.suitelaunchDirectory = this.remoteLoc;
	    TIBCOInstaller.launchDirectory = this.remoteLoc;
	    TIBCOInstaller.isRemoteInstall = true;
	    setupSuiteInstall();


		console.printLine();
		console.printLine();
		
		TIBCOConsoleSelection consoleSelection = new TIBCOConsoleSelection(console);
		
		consoleSelection.addOption("Generate suite installation silent file.");
		consoleSelection.addOption("Use preconfigured silent file.");
		consoleSelection.setTitle("TIBCO Universal Installer - suite installation silent file options");
		consoleSelection.setDescription("Choose the action you wish to perform.");
		consoleSelection.setMultiSelection(false);
		// Option 1, generating a file, is preselected. The selected index is compared against 2
		// for the second option, so the indexes seen here start at 1.
		consoleSelection.setDefaultSelection(1);
		consoleSelection.showSingleChoiceList();
	    int sel = consoleSelection.getSelectedIndex();
		
		if (sel == 2) {
			console.printLine();
			console.printLine();
			console.printTitle("TIBCO Universal Installer - Provide silent file");
			console.printLine("Silent file location.");
			console.printLine();
			console.printLine("Specify the location of the preconfigured silent file.");
			console.printLine();
			done = false;

			done =false;
			while(!done) {
				String destinationCaption = "Silent file path location:";
				
				console.printLine();
				
				// The default offered on every pass is suiteProductInstallation.silent in the
				// launch directory, not the last value typed. The loop repeats until the path
				// names an existing regular file.
				silentFilePath = TIBCOInstaller.launchDirectory + TIBCOConstants.FSP + "suiteProductInstallation.silent";
				silentFilePath = console.promptString(destinationCaption, silentFilePath);
				silentFilePath = TIBCOUtils.normalizePath(silentFilePath);
				                
				File file = new File(silentFilePath);           
				if(!file.isFile()) {
				    done = false; 
				} else {
					done = true;
				}
			}
			TIBCOInstaller.suiteInstallProductsSilentFile = silentFilePath;
		} else {
			// Generating writes the file and stores its path in suiteInstallProductsSilentFile,
			// which the message below shows. The user is asked to edit the file before going on.
			_generateSilentFile();
			console.printLine();
			console.printLine();
			console.printTitle("TIBCO Universal Installer - Modify generated silent file");
			console.printLine();
			console.printLine("The silent installation file to install all of the products located in the Product Install Package Directory has been created at '" + TIBCOInstaller.suiteInstallProductsSilentFile + "'");
			console.printLine();
			console.printLine("Please modify file before continuing.");
			console.printLine();
			console.printLine();
		}

		console.printLine();		
		// 1 is given as the default. The code treats 1 as Next and 3 as Cancel; any other result
		// leaves buttonEvent unchanged, so the flow continues.
		String result = console.showNextCancel("1");
		
		if (result.equals("1")) {
			// Validate the silent file
	    	console.printLine();
			console.printLine();
			console.printLine();
			console.printTitle("TIBCO Universal Installer - Silent file validation");
			console.printLine("Validating silent file...");
			
			// Validation reads the path just stored, so it runs after the user has had the chance
			// to edit a generated file.
			this._validateSilentFile();
			
            TIBCODialogUtils.buttonEvent = "NEXT";
		}
        if (result.equals("3")) {
        	// Cancel was chosen
        	TIBCODialogUtils.buttonEvent = "CANCEL";
        }
        
        // A cancel at this first prompt exits here. A cancel at the final summary prompt is only
        // recorded in buttonEvent and handled by run.
        if (TIBCODialogUtils.buttonEvent.equals("CANCEL")) {
			TIBCOInstaller.installerExit(101, null);
		}
        
       
        console.printLine();
		console.printLine();
		console.printLine();
		console.printTitle("TIBCO Universal Installer - Pre-Installation Summary");
		console.printLine();
		console.printLine("The following products will be installed in this order:");
		console.printLine();
		// Products are listed in the iteration order of suiteInstallerPropertyObjects, under the
		// names that _validateProducts copied in. A requirement without a matching package prints
		// whatever name it was created with.
		Iterator <TIBCOSuiteInstallerProductObject> iter = TIBCOInstaller.suiteInstallerPropertyObjects.iterator();
		while (iter.hasNext()) {
			TIBCOSuiteInstallerProductObject suiteProductObj = iter.next();
			console.printLine(suiteProductObj.getProductName());
		}
		console.printLine();
		
		result = console.showNextCancel("1");
		
		if (result.equals("1")) {

            TIBCODialogUtils.buttonEvent = "NEXT";
        } 
        if (result.equals("3")) {
        	// Cancel was chosen
        	TIBCODialogUtils.buttonEvent = "CANCEL";
        }
	}
	
	/**
	 * Loads suiteInstallProductsSilentFile as XML properties and checks it. installationRoot is
	 * trimmed, checked with _validateHomePath and stored as TIBCOInstaller.tibcoHome whatever the
	 * outcome. A configDirectoryRoot, if present, is checked against known environments. File and
	 * format errors are logged with stack traces and end the checks.
	 */
	private void _validateSilentFile() {
    	try {
  		  Properties sf = new Properties();
  		  FileInputStream fis = new FileInputStream(TIBCOInstaller.suiteInstallProductsSilentFile);
  		  
          sf.loadFromXML(fis);
          
          // Check the accept license string
          String acceptLicense = sf.getProperty("acceptLicense");
          // Values that start with [ or equal the text null skip the license test. A plain false,
          // as _generateSilentFile writes it, passes this test and then shows the dialog because
          // it is not true.
          if (!(acceptLicense.startsWith("[")) && !(acceptLicense.equalsIgnoreCase("null"))) {
				TIBCOLog.debug("::INFO::","(Silent Install) acceptLicense value has been overwritten on command line. value: " + acceptLicense, TIBCOSilentInstallation.class);
				
				if (!(acceptLicense.equalsIgnoreCase("true"))) {
					TIBCOMessageDialog.show("TIBINS5088011");
				}

		  }
          
          // Now let's check the home location
          //
          String homePath = sf.getProperty("installationRoot");
          if (null != homePath) {
        	  homePath = homePath.trim();
          }
  	
          // first determine if it is null
          if ( (null == homePath) || !_validateHomePath(homePath, true, true)) {
				String []args = {homePath};
				TIBCOMessageDialog.show("TIBINS5088013",args);
          }
          
          TIBCOInstaller.tibcoHome = homePath;
          	
          String configPath = sf.getProperty("configDirectoryRoot");
         
          if (null != configPath) {
        	// we are going to re-validate the configuration directory.
         	_validateConfigDirectory(configPath,homePath);
          }
 		  fis.close();
          } catch( java.io.FileNotFoundException fnfe ) {
        	  TIBCOLog.debug("::ERROR::",fnfe.getMessage(),TIBCOSilentInstallation.class);
  			TIBCOLog.printStackTrace(fnfe);
  		} catch( java.util.InvalidPropertiesFormatException ipfe ) {
        	  TIBCOLog.debug("::ERROR::",ipfe.getMessage(),TIBCOSilentInstallation.class);
  			TIBCOLog.printStackTrace(ipfe);
  		} catch( java.io.IOException ioe ) {
        	  TIBCOLog.debug("::ERROR::",ioe.getMessage(),TIBCOSilentInstallation.class);
          		TIBCOLog.printStackTrace(ioe);
          }
	}
	
    /**
     * Checks an installation root. A null, null-text or empty name, or one rejected by
     * TIBCOValidations.validateText, fails with a dialog. A name that is not an existing directory
     * passes only if getExistingDir finds an existing ancestor and that ancestor is writable; for
     * example, /opt/tibco/new passes when /opt/tibco is writable. An existing directory passes
     * when checkWritable is false or when it is writable. supressWritableMessage silences only
     * that last dialog, not the one for an unwritable ancestor. Any exception is logged, shown
     * with the name and gives false.
     */
    private boolean _validateHomePath(String dirName, boolean checkWritable, boolean supressWritableMessage) {	
	    
    	try {
		    File directory = new File(dirName);
		    String []args = {dirName};
		    
		    // Verify entry
		    if ((dirName == null) || dirName.equals("null") || (dirName.length() < 1)) {
		        TIBCOMessageDialog.show("TIBINS518806");
		        return false;
		    }
		    
		    // Validate the text
		     if (!TIBCOValidations.validateText(dirName)) {
		        TIBCOMessageDialog.show("TIBINS5188031",args);
		        return false;
		    } 
		
		    // make sure that the directory exists and isn't a file
		    File dir = new File(dirName);
		    if (!dir.isDirectory()|| !dir.exists()) {
		    	//Directory does not exist, check the nearest existing parent
				String pdir = TIBCOInstaller.getExistingDir(dirName);
				if (pdir != null) {
					File tempdir = new File(pdir);
					if (tempdir.canWrite()) {
						return true;
					} else {
			            TIBCOMessageDialog.show("TIBINS518807",args);
			            return false;
					}
				} else {
					// no existing parent directory, display error 
					 TIBCOMessageDialog.show("TIBINS5188020",args);
				     return false;
				}
			}
		    
		 
		    if (checkWritable) {	    
			    if (directory.canWrite()) {
			        return true;
			    } else {
			    	if (!supressWritableMessage) {
				    	// display message to user saying that they aren't owner
				    	// need to pass the non-writable directory name to the message dialog
				        TIBCOMessageDialog.show("TIBINS518807",args);
			    	}
			        return false;
			    }
		    } else {
		    	return true;
		    }
	    } catch (Exception e) {
	    	TIBCOLog.printStackTrace(e);
	    	String []args = {dirName};
	    	TIBCOMessageDialog.show("TIBINS5188013",args);
	    	return false;
	    	
	    }
	}
	
    /**
     * Checks a configDirectoryRoot from the silent file against environments the installer already
     * knows. If an environment at the same location as installRoot, compared with comparePaths,
     * already has a config directory, nothing more is checked. Otherwise
     * <configDir><separator>tibco is compared case-insensitively with each environment's config
     * directory, and any match shows a dialog; /data/cfg, for example, becomes /data/cfg/tibco. No
     * installer state changes, and exceptions are swallowed.
     */
    private void _validateConfigDirectory(String configDir, String installRoot) {
    	boolean configDirExists = false;
    	try {
    		// Both loops need at least one registered environment and a non-null tibcoHomeValues.
    		// Without them, the only effect is building the appended path.
    		if (TIBCOInstaller.numEnvironments > 0  && 
	        		(TIBCOInstaller.tibcoHomeValues != null)) {
	        	
	        	// since we are running from an existing installer environment
	        	// check whether the tibco_home we are using now already
	        	// has a configuration directory in the cached tibcohome values
	        	
	        	String installLocation = installRoot;
	        	
            	for (TIBCOEnvironmentObject envObj: TIBCOInstaller.tibcoHomeValues) {
    	            if (TIBCOFileUtilities.comparePaths(installLocation, envObj.getLocation())) {
    	            	//
    	            	// same installation as an existing one,
    	            	//    check its config directory location
    	            	//
    	            	String configLocation = envObj.getConfigDirLocation();
    	            	if ((null != configLocation)) {
    	            		configDirExists = true;
    	            	}
    	            }
            	}
	        }
    	
	    	if (!configDirExists) {
	    		// no configuration directory registered for this install root yet
	    		configDir = configDir + TIBCOInstaller.fsp + "tibco";
	    		
	    		if (TIBCOInstaller.numEnvironments > 0  && 
	        	        (TIBCOInstaller.tibcoHomeValues != null)) {
	    			for (TIBCOEnvironmentObject envObj: TIBCOInstaller.tibcoHomeValues) {
	    				if (configDir.equalsIgnoreCase(envObj.getConfigDirLocation())) {
	    					//
	    					//message stating that configuration directory is desired, but not valid
	    					//
	    		              TIBCOMessageDialog.show("TIBINS5088034");
	    				}
	    			}
	    		
	    		}
	    		
	    	}

    	} catch (Exception e) {
    		configDirExists = false;
    	}
    }
    
    /**
     * Chooses the silent file for silent mode. If the responseFile variable, resolved through the
     * wizard services, names an existing file, that path is used. Otherwise the launch directory
     * must hold exactly one .silent file. Finding none, or more than one, logs an error and ends
     * the JVM with status 1. The chosen path goes into suiteInstallProductsSilentFile.
     */
    private void _findSilentFile() {
		boolean isResponseFileUsed = false;
		String silentFilesDir = TIBCOInstaller.launchDirectory;
		String responseFilename = TIBCOInstaller.installerWizardServices.resolveString("$V(responseFile)");

					
		TIBCOLog.debug("::INFO::","response file filename = " + responseFilename, TIBCOSilentInstallation.class);

		if (!TIBCOFileUtilities.fileExists(responseFilename)) {
			TIBCOLog.debug("::WARNING::","response file " + responseFilename + " does not exist. Searching for other .silent files.",TIBCOSuiteInstallWizardAction.class);
			isResponseFileUsed = false;
		} else {
			isResponseFileUsed = true;
			TIBCOInstaller.suiteInstallProductsSilentFile  = responseFilename;
			return;
		}
		
			// If there is a response file, and it exists let's use it.
			// Otherwise, find all files with .silent extension
			//silent files must exist
		if (!isResponseFileUsed) {
			File srcDir = new File(TIBCOUtils.normalizePath(silentFilesDir));
			FilenameFilter filter = new FilenameFilter() {
				@Override
				public boolean accept(File dir, String name) {
					// The match is on a case-sensitive name suffix, so x.SILENT is not picked up.
					return name.endsWith(".silent");
				}
				}; 
			File[] flist = srcDir.listFiles(filter);
			
			TIBCOLog.debug("::INFO::","(Silent Install) number of .silent files = " + flist.length, TIBCOSuiteInstallWizardAction.class);
			if (flist.length < 1) {
				TIBCOLog.debug("::ERROR::","(Silent Install: no .silent files found.", TIBCOSuiteInstallWizardAction.class);
				System.exit(1);
			}
			
			//only one file is allowed in the directory
			if (flist.length > 1) {
				TIBCOLog.debug("::ERROR::","(Silent Install: more than one .silent files found. Only one should exist in the directory", TIBCOSuiteInstallWizardAction.class);
				System.exit(1);
			}
			
			TIBCOInstaller.suiteInstallProductsSilentFile = flist[0].getAbsolutePath();
			
		}
	}

	/**
	 * Silent mode takes the launch directory as the package directory and runs the same suite
	 * setup as the other modes. It then picks and validates the silent file with no user
	 * interaction.
	 */
	private void _doSilent() {
		
		
		TIBCOInstaller.suitelaunchDirectory = TIBCOInstaller.launchDirectory;
        TIBCOInstaller.isRemoteInstall = true;
        setupSuiteInstall();
        
        _findSilentFile();
        _validateSilentFile();
	}
	
	/**
	 * Scans each zip package in packageDir. Each .xml entry is copied to a random temp file and
	 * kept as a feature configuration file if it contains a TIBCOInstallerFeatures element. For
	 * the first such entry in a package, the zip is registered as an archive and its assembly
	 * sizes are added to requiredTempSpace. .silent entries are copied to temp files and
	 * collected; embedded zips outside assemblies are only listed in the log. After each package,
	 * products are rebuilt and suite entries added, and at the end the temp directory's usable
	 * space is checked.
	 */
	private void _setupProducts(String packageDir) {
	
		// One 1024-byte buffer is reused for every entry copy in this call.
		byte[] buf = new byte[1024];
		
		String path = packageDir + TIBCOConstants.FSP;
		
		// define filename filter
        FilenameFilter filter = new ZIPFileFilter();
        // list the zip packages contained in the directory
        List<String> flist = TIBCOFileUtilities.getDirectoryList(path, 0, filter);
        if( flist != null ) {
            for ( String file : flist) {
            	TIBCOLog.debug("::INFO::","package name: " + file);
            	    File target;
            	    // Reset per package, so a zip with several feature configuration files is
            	    // registered and sized once.
            	    boolean fileAdded = false;
            	    try {
            	    	File zipFile = new File(path + TIBCOConstants.FSP + file);
            	        ZipFile zf = new ZipFile(zipFile, ZipFile.OPEN_READ);
            	    	Enumeration e = zf.entries();
            	    	while (e.hasMoreElements()) {
            	    		ZipEntry ze = (ZipEntry)e.nextElement();
            	    		if (ze.getName().endsWith(".xml")) {
            	    			// found a product feature configuration file
            	    			 target = new File(TIBCOInstaller.tempDir + TIBCOConstants.FSP + TIBCOFileUtilities.generateRandomFilename());
            	    			 InputStream inStream = zf.getInputStream(ze);
            	                 OutputStream outStream = new FileOutputStream(target);
            	                 int n;
            	                                 
            	                 while ((n = inStream.read(buf, 0, buf.length)) > 0) {
            	                         outStream.write(buf, 0, n);
            	                 }
            	                 
            	                 inStream.close();
            	                 outStream.close();
            	                 
            	                 // Before we start processing this as a valid feature config
            	                 // file, lets make sure that it really is a feature config
            	                 // file
            	                 try {
            	                     if (TIBCOParseUtility.checkParseForElement(target.toString(), "TIBCOInstallerFeatures")) {
            	                             // if the file contains the <TIBCOInstallerFeatures> node, we add
            	                             // this file to our featureConfigFileList
            	                             
            	                             TIBCOLog.debug("::INFO::","adding archived FC file: " + target.toString() + " to the FC file list", TIBCOInitializeLaunchDirectory.class);
            	                             // The list is shared across packages and grows with
            	                             // every package scanned in the session.
            	                             TIBCOInstaller.featureConfigFileList.add(target.toString());
            	                             // we should also add the zipfile to the installer archive files.
            	                             if (!fileAdded) {
	            	                             TIBCOLog.debug("::INFO::","adding: " + file + " to the archive file set.", TIBCOInitializeLaunchDirectory.class);
	            	                             TIBCOInstaller.installSessionArchiveFiles.add(zipFile.toString());
	            	                             fileAdded = true;
	            	                             // we should also update the required temp dir space
	            	                             _calculateTempSpace(zipFile.toString());
            	                             }
            	                     } else {
            	                         // not a feature config file, skip it
            	                         
            	                         TIBCOLog.debug("::INFO::", target.toString() + " is not a valid feature config file.", TIBCOInitializeLaunchDirectory.class);
            	                         
            	                     }
            	                 } catch (XMLElementParserException xpe) {
            	                         TIBCOLog.debug("::WARNING::","Parser Exception during feature config verification: " + xpe.getMessage(), TIBCOInitializeLaunchDirectory.class);
            	                 }
            	                 
            	                 
           	                 
            	                 // Every extracted copy is queued for deletion, whether or not it
            	                 // turned out to be a feature configuration file.
            	                 TIBCOInstaller.tempFilesToDelete.add(target);
            	    		} else if (ze.getName().endsWith(".zip")) {
            	    			// skip the zips in the assemblies directory; only log the entries
            	    			// of other embedded zip packages
            	    			if(ze.getName().startsWith("assemblies")) {
            	    				
            	    				// Entries whose names start with assemblies are skipped here.
            	    				// Their sizes count toward requiredTempSpace through
            	    				// _calculateTempSpace instead.
            	    				continue;
            	    			}
            	    			TIBCOLog.debug("::INFO::", "embedded zip package file::" + ze.getName(), TIBCOInitializeLaunchDirectory.class);
                                ZipInputStream zis = null;ZipEntry _zipEntry;
                                
                                // The embedded zip is opened only to log its entry names; nothing
                                // is extracted.
                                zis = new ZipInputStream(zf.getInputStream(ze));
                                while ((_zipEntry = zis.getNextEntry()) != null)
            	                {
                                           TIBCOLog.debug("::INFO::", "embedded zip entry name = " + _zipEntry.getName(), TIBCOInitializeLaunchDirectory.class );
            	                }
                                zis.close();
            	    			
            	    		}else if (ze.getName().endsWith(".silent")) {
            	    			// found a suite silent file file
            	    			 target = new File(TIBCOInstaller.tempDir + TIBCOConstants.FSP + TIBCOFileUtilities.generateRandomFilename());
            	    			 InputStream inStream = zf.getInputStream(ze);
            	                 OutputStream outStream = new FileOutputStream(target);
            	                 int n;
            	                                 
            	                 while ((n = inStream.read(buf, 0, buf.length)) > 0) {
            	                         outStream.write(buf, 0, n);
            	                 }
            	                 
            	                 inStream.close();
            	                 outStream.close();
            	                 
            	                 // Copies of .silent entries are kept in
            	                 // suiteInstallProductsSilentFiles. This list is separate from the
            	                 // single path that _findSilentFile and the console flow set.
            	                 TIBCOInstaller.suiteInstallProductsSilentFiles.add(target);
           	                 
            	               
            	             }
            	    	}
                        zf.close();
            	    } catch (IOException ioe) {
                        TIBCOLog.debug("::ERROR::","Exception during launch directory initialization: " + ioe.getMessage(), TIBCOInitializeLaunchDirectory.class);
                        TIBCOLog.printStackTrace(ioe);
            	    }
            	    // Product parsing runs even if this package failed to open. It reads the whole
            	    // featureConfigFileList, which at this point holds files from this and all
            	    // earlier packages. _createProductSuiteObject then enters every
            	    // non-contributor product collected so far under this package's name.
            	    this._createProductObject();
            	    this._createProductSuiteObject(file);
            }
	    }
        // If no package yielded a feature configuration file, a dialog is shown and the temp space
        // check is skipped.
        if (TIBCOInstaller.featureConfigFileList.size() == 0) {
            TIBCOMessageDialog.show("TIBINS202802");
            return;
        }
        
        TIBCOLog.debug("::INFO::","number of product feature config files = " + TIBCOInstaller.featureConfigFileList.size(), TIBCOInitializeLaunchDirectory.class);
        TIBCOLog.debug("::INFO::", "number of product zip files = " + TIBCOInstaller.installSessionArchiveFiles.size(), TIBCOInitializeLaunchDirectory.class);
        String formattedRequiredSize = TIBCOUtils.formatBytes(requiredTempSpace);
        TIBCOLog.debug("::INFO::", "amount of space required in temp dir = " + formattedRequiredSize, TIBCOInitializeLaunchDirectory.class);
        
        File dirToCheck = new File(TIBCOInstaller.tempDir);
        long freeSpace = dirToCheck.getFreeSpace();
        long totalSpace = dirToCheck.getTotalSpace();
        long usableSpace = dirToCheck.getUsableSpace();
        TIBCOLog.debug("::INFO::", "temp dir freeSpace = " + freeSpace, TIBCOInitializeLaunchDirectory.class);
        TIBCOLog.debug("::INFO::", "temp dir totalSpace = " + totalSpace, TIBCOInitializeLaunchDirectory.class);
        TIBCOLog.debug("::INFO::", "temp dir usableSpace = " + usableSpace, TIBCOInitializeLaunchDirectory.class);
        
        TIBCOUtils.formatBytes(usableSpace);
        
        // If our usable space is less than required disk space, let's set the temp dir
        // as the launch directory + /temp
        
        if (usableSpace < requiredTempSpace) {
        	 // If usable temp space is below the bytes counted, for example 500 MB usable against
        	 // 800 MB of assemblies, the temp directory moves to <launch directory>/temp. That
        	 // path is not checked here for existence or space.
        	 TIBCOLog.debug("::WARNING::", "TEMP DIR SPACE PROBLEM, setting temp dir to " + TIBCOInstaller.launchDirectory + TIBCOConstants.FSP + "temp", TIBCOInitializeLaunchDirectory.class);
             TIBCOInstaller.tempDir = TIBCOInstaller.launchDirectory + TIBCOConstants.FSP + "temp";
        }
	}
	
	 /**
	  * Creates one suite entry for each product whose type is not contributor,
	  * contributor-servicepack or contributor-hotfix. The entry carries the product's ID, name,
	  * version and object, plus the given package name. The loop walks all of
	  * TIBCOInstaller.productObjects, so products from earlier packages are entered again under
	  * this package's name. Whether such entries collapse in the TreeSet depends on how
	  * TIBCOSuiteInstallerProductObject compares.
	  */
	 private void _createProductSuiteObject(String packageName) {
		 //call to add TIBCOSuiteInstallerProductObjects
		 
		 Iterator<TIBCOProductObject> it = TIBCOInstaller.productObjects.iterator();
		 while(it.hasNext()) {
        	TIBCOProductObject prodObj = it.next();
        	if ( !prodObj.getProductType().equals("contributor") &&
        			!prodObj.getProductType().equals("contributor-servicepack") &&
        			!prodObj.getProductType().equals("contributor-hotfix")) {
        		TIBCOSuiteInstallerProductObject sip = new TIBCOSuiteInstallerProductObject(packageName);
        		String productid = prodObj.getProductID();
        		String productname = prodObj.getProductName();
        		String productversion = prodObj.getProductVersion();
        		
        		
        		sip.setProductID(productid);
        		sip.setProductName(productname);
        		sip.setProductVersion(productversion);
        		sip.setTIBCOProductObject(prodObj);
        		sip.setPackageName(packageName);
        		suiteProducts.add(sip);
        	}
        }
	}
	 
	/**
	 * Parses every file in featureConfigFileList. TIBCOInstallerFeatures elements become product
	 * objects, customSettings set installer flags, installerFeatureNode elements become feature
	 * nodes, and installProfile and persona elements become profiles. The features of every
	 * product are then appended to installFeatureObjects. A dialog appears if every product is a
	 * contributor or if a TIBCOValidations check fails, and a parser error anywhere is logged and
	 * shown.
	 */
	private void _createProductObject() {
		try {
			// let's build an up-to-date list of master feature list if there are multiple fs files
			Vector<TIBCOInstallFeatureNodeObject> masterNodeList = new Vector<TIBCOInstallFeatureNodeObject>();
			masterNodeList.clear();
			Set<TIBCOPersonaObject> masterProfileList = new HashSet<TIBCOPersonaObject>();
			masterProfileList.clear();
			
			// Guards against a null product set before the adds below.
			if (TIBCOInstaller.productObjects == null) {
				TIBCOInstaller.productObjects = new TreeSet<TIBCOProductObject>();
			}
			
			for( String aFileList: TIBCOInstaller.featureConfigFileList) {
	            List<XMLElement> productXMLElements = TIBCOParseUtility.parseFileForXMLElement(aFileList, "TIBCOInstallerFeatures");
	            // iterate through the elements in the list and create a new TIBCOProductObject
	            Iterator<XMLElement> it = productXMLElements.iterator();
                while( it.hasNext() ) {
	                XMLElement xe = it.next();
	                // Each call reparses files that earlier calls already handled. What repeated
	                // adds do depends on how TIBCOProductObject orders itself in the TreeSet.
	                TIBCOInstaller.productObjects.add(TIBCOInstaller.createProductFromXMLElement(xe, aFileList,true));
                }
	            
                // go back through the xml file and get the custom properties in the FC file.
                _getCustomProperties(aFileList);
                // build up a master list of feature nodes from all FC files
				List parseResults = new ArrayList();
                if (TIBCOParseUtility.checkParseForElement(aFileList, "installerFeatureNode") ) {
                	// if the file contains the <installerFeatureNode> node, let's get the info
                	parseResults.clear();
        			parseResults = TIBCOParseUtility.parseFileForElement(aFileList, "installerFeatureNode");                	
				    
                    // get the info from the parseResults and create the objects
                    Properties[] nodeProps = new Properties[parseResults.size()];
                    parseResults.toArray(nodeProps);
                    
                    for (int i = 0; i < nodeProps.length; i++) {
                    	//name, parentNode ID, node ID
                   		TIBCOInstallFeatureNodeObject nodeObj = new TIBCOInstallFeatureNodeObject(nodeProps[i].getProperty("name"), nodeProps[i].getProperty("parentNode"), nodeProps[i].getProperty("nodeID"));
                   		masterNodeList.add(nodeObj);
                    }
                }
                // Do the same thing for the installProfile objects
    			if (TIBCOParseUtility.checkParseForElement(aFileList, "installProfile") ) {
                	// if the file contains the <installProfile> node, let's get the info
                	parseResults.clear();
        			parseResults = TIBCOParseUtility.parseFileForElement(aFileList, "installProfile");                	
				    
                    // get the info from the parseResults and create the objects
                    Properties[] nodeProps = new Properties[parseResults.size()];
                    parseResults.toArray(nodeProps);
                    
                    for (int i = 0; i < nodeProps.length; i++) {
                    	//name, description, uid
                   		TIBCOPersonaObject personaObj = new TIBCOPersonaObject(nodeProps[i].getProperty("name"), nodeProps[i].getProperty("description"), nodeProps[i].getProperty("uid"));
                   		String temp = nodeProps[i].getProperty("defaultSelected");
        				
        				if (temp != null) {
        					if (temp.equalsIgnoreCase("true")) {
        						personaObj.defaultSelected = true;
	    						} 
        				}
        				
        				// Every installProfile profile starts selected. defaultSelected is true
        				// only when the defaultSelected attribute is true, in any letter case.
        				personaObj.setIsSelected(true);
        				masterProfileList.add(personaObj);
                    }
                }
    			
    			// The check looks for a personaOptions element, but the attributes are read from
    			// persona elements. Each persona becomes a profile whose default flag follows its
    			// default attribute; the rest of its data comes from parsePersona.
    			if (TIBCOParseUtility.checkParseForElement(aFileList, "personaOptions")) {
					parseResults.clear();
					parseResults = TIBCOParseUtility.parseFileForElement(aFileList, "persona");
					Properties[] personaProps = new Properties[parseResults.size()];
					parseResults.toArray(personaProps);

					for (int x = 0; x < personaProps.length;x++) {
						// let's create the persona object, and populate the items
						TIBCOPersonaObject personaObject = new TIBCOPersonaObject(personaProps[x].getProperty("name"));
						String tmpStr = personaProps[x].getProperty("default");
						
						if ((tmpStr!= null) && tmpStr.equalsIgnoreCase("true")) { 
								personaObject.defaultSelected = true;
						} else {
							personaObject.defaultSelected = false;
						}
						
						personaObject = TIBCOParseUtility.parsePersona(aFileList, personaObject);
						masterProfileList.add(personaObject);
					}
				}
            }
			

        // The arrays are replaced only when the lists are non-empty, so a pass that finds no nodes
        // or profiles keeps arrays set earlier.
        if (masterNodeList.size() > 0) {
        	//copy the vector to the object array
        	TIBCOInstaller.installFeatureNodeList = new TIBCOInstallFeatureNodeObject[masterNodeList.size()];
        	masterNodeList.toArray(TIBCOInstaller.installFeatureNodeList);
        }
        
        // Now lets copy the installer profile objects to the object array.

		if (masterProfileList.size() > 0) {
			TIBCOInstaller.installProfileList = new TIBCOPersonaObject[masterProfileList.size()];
			masterProfileList.toArray(TIBCOInstaller.installProfileList);
			TIBCOLog.debug("::INFO::","total number of installer profiles = " + TIBCOInstaller.installProfileList.length, TIBCOInitializeProducts.class);
		} 
		
		// The array is still null only if neither an earlier call nor this pass set it. The
		// fallback is a single, default-selected Typical profile.
		if (TIBCOInstaller.installProfileList == null) {
			// there could be scenarios where no profiles exist, and we en up at this point
			// with a null array.  we need to allocate it when that occurs
			TIBCOPersonaObject defPersona = new TIBCOPersonaObject("Typical");
			defPersona.defaultSelected = true;
			defPersona.setDescription("Installs the Typical feature set for this product.");
			TIBCOInstaller.installProfileList = new TIBCOPersonaObject[1];
			TIBCOInstaller.installProfileList[0] = defPersona;
		} 

		// log the profile names

	    for ( int i=0; i< TIBCOInstaller.installProfileList.length; i++) {
	    	TIBCOLog.debug("::INFO::","profile name = " + TIBCOInstaller.installProfileList[i].getName(), TIBCOInitializeProducts.class);
	    }

	    // now let's add the installfeatures to the array in TIBCOInstaller
	    Iterator<TIBCOProductObject> prodIt = TIBCOInstaller.productObjects.iterator();
	    // Features are appended, not replaced, and every product in the set is walked. Each call
	    // therefore adds the features of earlier products again.
	    while( prodIt.hasNext() ) {	    	 
	    	  TIBCOProductObject prodObj = prodIt.next();
	    	  // add the features to the global feature set						
	    	  TIBCOInstaller.installFeatureObjects.addAll(prodObj.getInstallationFeatures());
	    }
	    
		TIBCOLog.debug("::DEBUG::", "total number of products created = " + TIBCOInstaller.productObjects.size(), TIBCOInitializeProducts.class);
		TIBCOLog.debug("::INFO::","Products initialized for this session:", TIBCOInitializeProducts.class);
        for ( TIBCOProductObject temp: TIBCOInstaller.productObjects) {
                 TIBCOLog.debug("::INFO::","      Product Name: " + temp.getProductName(), TIBCOInitializeProducts.class);
                 TIBCOLog.debug("::INFO::","      Product ID: " + temp.getProductID(), TIBCOInitializeProducts.class);
                 TIBCOLog.debug("::INFO::","      Product Version: " + temp.getProductVersion(), TIBCOInitializeProducts.class);
                 TIBCOLog.debug("::INFO::","      Product Type: " + temp.getProductType(), TIBCOInitializeProducts.class);
                 TIBCOLog.debug("::INFO::","      Product Build Number: " + temp.getProductBuildNumber(), TIBCOInitializeProducts.class);
        }
        
        // The flag stays true only if every product is a contributor type; an empty product set
        // also leaves it true and shows the dialog.
        boolean isAllContribProducts = true;

		Iterator<TIBCOProductObject> pit = TIBCOInstaller.productObjects.iterator();

		while( pit.hasNext() ) {
	        
			TIBCOProductObject prodObj = pit.next();
			
			// Check whether this is a non-contributor product
			if (!prodObj.getProductType().equals("contributor") &&
    			!prodObj.getProductType().equals("contributor-servicepack") &&
    			!prodObj.getProductType().equals("contributor-hotfix")) {
				isAllContribProducts = false;
				break;
			}
		}
		
		if (isAllContribProducts) {
			//if all contrib products then we should fail with error stating 
			//that there should be a non-contributor product included in the installer file
			TIBCOMessageDialog.show("TIBINS5088044");
		}
		        
        // In silent mode the silent object receives the product features, and the
        // multiple-environment setting is then read from its props.
        if (TIBCOInstaller.installerMode == TIBCOInstaller.SILENT_MODE) {
        	//add all selections to silent objects
        	TIBCOInstaller.silentInstallation.setProductFeatures();  
        	_checkSilentMultipleInstanceSettings();
        }

        // If true install features have been selected, but the required contributor product isn't set to true
        // we need to fail now
        if (!TIBCOValidations.validateContribIncludes()) {
        	TIBCOMessageDialog.show("TIBINS5088049");
			
        }
        if (!TIBCOValidations.validateInstallFeatures()) {
        	TIBCOMessageDialog.show("TIBINS5088048");
			
        }
        // let's validate that no two products have the same product id
        if (!TIBCOValidations.validateProductIDs()) {
        	TIBCOMessageDialog.show("TIBINS5088048");
			
        }
        
        TIBCOInstaller.setAdImages();

		} catch(XMLElementParserException e) {
			TIBCOLog.debug("::ERROR::","Parsing exception encountered while creating product list: " + e.getMessage(), TIBCOInitializeProducts.class);
	        TIBCOLog.printStackTrace(e);
	        TIBCOMessageDialog.show("TIBINS5088047");
		}
	}
	
	/**
	 * Sets isMultipleEnvSupported when the silent props hold multipleEnvironmentSupport=true, in
	 * any letter case. A missing key or any other value leaves the flag as it was.
	 */
	private static void _checkSilentMultipleInstanceSettings() {
		String multipleEnvironmentSupport = TIBCOInstaller.silentInstallation.props.getProperty("multipleEnvironmentSupport");
		
		if (null == multipleEnvironmentSupport) {
			return;
		}
		
		if (multipleEnvironmentSupport.equalsIgnoreCase("true")) {
			TIBCOLog.debug("::INFO::", "multiple environment support set to TRUE", TIBCOInitializeProducts.class );
			TIBCOInstaller.isMultipleEnvSupported = true;
		}
	}

	/**
	 * Reads every customSettings element of one feature configuration file into static
	 * TIBCOInstaller flags. Most flags are only switched on by a true value and are not switched
	 * off here, so one file enabling them is enough. use4DigitVersion is set to true or false by
	 * every entry, so the last entry read decides it. newUI changes only on a false value. The
	 * result is retVal, which this method leaves false.
	 */
	private static boolean _getCustomProperties(String filename) {
		boolean retVal=false;
		try {
		// read the customSettings entries from the feature configuration file

		List customPropsResults;
		
		customPropsResults = TIBCOParseUtility.parseFileForElement(filename, "customSettings");
		Properties[] customProps = new Properties[customPropsResults.size()];
		customPropsResults.toArray(customProps);
		
		for (int b = 0; b < customProps.length;b++) {
			String tmpStr = customProps[b].getProperty("machineModel");
			if (tmpStr != null) {
				if (tmpStr.equalsIgnoreCase("true")) {
					TIBCOLog.debug("::INFO::", "machine model population set to TRUE", TIBCOInitializeProducts.class);
					TIBCOInstaller.isPopulateMachineModel = true;
				} 
			}
			
			// Set for each customSettings entry regardless of its attributes, so any file with
			// such an element turns multiple-environment support on.
			TIBCOInstaller.isMultipleEnvSupported=true;
			
			tmpStr = customProps[b].getProperty("promptForEclipse");
			if (tmpStr != null) {
				if (tmpStr.equalsIgnoreCase("true")) {
						TIBCOLog.debug("::INFO::", "prompt for Eclipse set to TRUE", TIBCOInitializeProducts.class);
					TIBCOInstaller.isPromptForEclipse = true;
					TIBCOInstaller.setVariable("TIBCO_PROMPT_FOR_ECLIPSE", "true");
				} 
			}

			tmpStr = customProps[b].getProperty("disableCreateNewEnv");
			if (tmpStr != null) {
				if (tmpStr.equalsIgnoreCase("true")) {
						TIBCOLog.debug("::INFO::", "disableCreateNewEnv set to TRUE", TIBCOInitializeProducts.class);
					TIBCOInstaller.disableCreateNewEnv = true;
				} 
			}
			
			tmpStr = customProps[b].getProperty("use4DigitVersion");
			if (tmpStr != null && tmpStr.equalsIgnoreCase("true")) {
					//then we want to keep the full four digit version
					TIBCOLog.debug("::INFO::", "use 4 Digit Version set to TRUE", TIBCOInitializeProducts.class);
					TIBCOInstaller.productUses4DigitVersion=true;
			}else {
					TIBCOLog.debug("::INFO::", "use 4 Digit Version set to FALSE", TIBCOInitializeProducts.class);
					TIBCOInstaller.productUses4DigitVersion=false;
			}

			tmpStr = customProps[b].getProperty("forceFeatureReinstall");
			if (tmpStr != null) {
				if (tmpStr.equalsIgnoreCase("true")) {
						TIBCOLog.debug("::INFO::", "force feature reinstall set to TRUE", TIBCOInitializeProducts.class);
					TIBCOInstaller.isForceFeatureReinstall = true;
				} 
			}

			tmpStr = customProps[b].getProperty("enforceDependencyReinstall");
			if (tmpStr != null) {
				if (tmpStr.equalsIgnoreCase("true")) {
					TIBCOLog.debug("::INFO::", "enforce dependency reinstall set to TRUE", TIBCOInitializeProducts.class);
					TIBCOInstaller.enforceDependencyReinstall = true;
				} 
			}

			tmpStr = customProps[b].getProperty("skipPreAssemblyRef");
			if (tmpStr != null) {
				if (tmpStr.equalsIgnoreCase("true")) {
						TIBCOLog.debug("::INFO::", "skip pre assembly reference set to TRUE", TIBCOInitializeProducts.class);
						TIBCOInstaller.setVariable("TIBCO_SKIP_ASSEMBLY_REF", "true");
				} 
			}

			tmpStr = customProps[b].getProperty("requiredJREVersion");
			if (tmpStr != null) {
				TIBCOLog.debug("::INFO::", "required JRE Version = " + tmpStr, TIBCOInitializeProducts.class);
			    TIBCOInstaller.minReqJavaVersion = tmpStr;
			}

			tmpStr = customProps[b].getProperty("allowAssemblyDowngrade");
			if (tmpStr != null) {
				if (tmpStr.equalsIgnoreCase("true")) {
					TIBCOLog.debug("::INFO::", "allow assembly downgrade set to TRUE", TIBCOInitializeProducts.class);
					TIBCOInstaller.isAllowAssemblyDowngrade = true;
				} 
			}


			tmpStr = customProps[b].getProperty("defaultEnvPath");
			if (tmpStr != null) {
				// defaultEnvPath is relative to the install directory resolved from $D(install); a
				// value of envs, for example, gives <install dir><separator>envs.
				TIBCOInstaller.defaultEnvironmentPath = TIBCOInstaller.installerWizardServices.resolveString("$D(install)") + TIBCOConstants.FSP + tmpStr;
				TIBCOLog.debug("::INFO::", "default env path = " + TIBCOInstaller.defaultEnvironmentPath, TIBCOInitializeProducts.class);
			}
			
			tmpStr = customProps[b].getProperty("enableTibcoHomeConfigDirectory");
			if (tmpStr != null) {
				if (tmpStr.equalsIgnoreCase("true")) {
					TIBCOLog.debug("::INFO::", "allow a configuration directory to be enabled for TIBCO HOME", TIBCOInitializeProducts.class);
					TIBCOInstaller.isEnableTibcoHomeConfigDirectory = true;
				} 
			}

			tmpStr = customProps[b].getProperty("ignoreCustomerJVM");
			if (tmpStr != null) {
				// ignoreCustomerJVM is set only when the value is true and
				// TIBCOUtils.containsValidJavaAssembly also returns true.
				if (tmpStr.equalsIgnoreCase("true") &&
						TIBCOUtils.containsValidJavaAssembly()) {
					TIBCOLog.debug("::INFO::", "ignoreCustomerJVM is set to true", TIBCOInitializeProducts.class);
					TIBCOInstaller.ignoreCustomerJVM = true;
				} 
			}

			tmpStr = customProps[b].getProperty("setMacJRELibToJLI");
			if (tmpStr != null) {
				if (tmpStr.equalsIgnoreCase("true")) {
					TIBCOLog.debug("::INFO::", "setMacJRELibToJLI is set to true", TIBCOInitializeProducts.class);
					TIBCOInstaller.setMacJRELibToJLI = true;
				} 
			}
			
			tmpStr = customProps[b].getProperty("newUI");
			if (tmpStr != null) {
				// Switching newUI off here changes which panel run disposes after the GUI handler
				// returns.
				if (tmpStr.equalsIgnoreCase("false")) {
					TIBCOLog.debug("::INFO::", "newUI is set to false", TIBCOInitializeProducts.class);
					TIBCOInstaller.newUI = false;
				} 
			}

			
		}

		} catch(XMLElementParserException xep) {
			TIBCOLog.debug("::ERROR::","Parsing exception encountered while creating product list: " + xep.getMessage(), TIBCOInitializeProducts.class);
	        TIBCOLog.printStackTrace(xep);
		}
		return retVal;
	}
	
	/**
	 * Adds to requiredTempSpace the uncompressed size of each entry whose name starts with
	 * assemblies and ends with .zip; two such entries of 300 MB and 200 MB, for example, add 500
	 * MB. I/O errors are logged and leave the total as far as it had got.
	 */
	private void _calculateTempSpace(String file) {
		try {
	    	File zipFile = new File(file);
	        ZipFile zf = new ZipFile(zipFile, ZipFile.OPEN_READ);
	    	Enumeration e = zf.entries();
	    	while (e.hasMoreElements()) {
	    		ZipEntry ze = (ZipEntry)e.nextElement();
	    		if (ze.getName().startsWith("assemblies") && ze.getName().endsWith(".zip")) {
	    			long size = ze.getSize();
	    			requiredTempSpace += size;
	    		}
	    	}
	    	zf.close();
	    } catch (IOException ioe) {
	            TIBCOLog.debug("::ERROR::","Exception calculating available temp space: " + ioe.getMessage(), TIBCOInitializeLaunchDirectory.class);
	            TIBCOLog.printStackTrace(ioe);
	    }
	}
	
	/**
	 * Reads suiteinstaller.xml from the launch directory into suiteInstallerPropertyObjects. Each
	 * product element gives one requirement holding its id and version attributes. A missing file
	 * shows a dialog, but parsing is still attempted; a parser error is logged and shown with the
	 * file path. Entries are appended, so repeated calls add the same requirements again.
	 */
	private void _readSuiteInstallerPropertiesFile() {
        File depFile = new File(TIBCOInstaller.launchDirectory+"/suiteinstaller.xml");
        
        try {	
        		if (!depFile.exists()) {
						String []args = {depFile.getAbsolutePath()};
						TIBCOMessageDialog.show("TIBINS406403",args);
				}
		        /*
		         * Parse the product nodes of the suite installer file.
		         * Every listed product is treated as required.
		         */
	            List parseResults = new ArrayList();
                if (TIBCOParseUtility.checkParseForElement(depFile.getAbsolutePath(), "product") ) {
                	// if the file contains the <product> node, let's get the info
                	parseResults.clear();
        			parseResults = TIBCOParseUtility.parseFileForElement(depFile.getAbsolutePath(), "product");                	
				    
                    // get the info from the parseResults and create the objects
                    Properties[] nodeProps = new Properties[parseResults.size()];
                    parseResults.toArray(nodeProps);
                    
                    for (int i = 0; i < nodeProps.length; i++) {
                    	TIBCOSuiteInstallerProductObject sip = new TIBCOSuiteInstallerProductObject();
                    	String prodid = nodeProps[i].getProperty("id");
                    	String version = nodeProps[i].getProperty("version");
                    	String required = "true";

                        
                        sip.setProductID(prodid);
                        sip.setProductVersion(version);
                        
                        if (required.equals("true")) {
                        	sip.setIsRequired(true);
                        } else {
                        	sip.setIsRequired(false);
                        }
                        TIBCOLog.debug("::INFO::","Adding the following info from dependencies file id:" + prodid + " version:" + version + " required:" + required);
                        TIBCOInstaller.suiteInstallerPropertyObjects.add(sip);
                    }
				}else {
					TIBCOLog.debug("::ERROR::","no product entries were found in file " + depFile.getAbsolutePath());
				}
	} catch( com.tibco.installer.xmlparser.XMLElementParserException xmlpe ) {
		 TIBCOLog.debug("::ERROR::"," Exception reading dependency file " + depFile.getAbsolutePath()+ " " + xmlpe.getMessage());
			String []args = {depFile.getAbsolutePath()};
			TIBCOMessageDialog.show("TIBINS406404",args);
	}
    }
}
