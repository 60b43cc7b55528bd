/*
 * Runs as a SwingWorker that shows one status message, calls runAction off the event thread and
 * closes the status panel when finished. runAction gathers the release units of every product in
 * TIBCOInstaller.productObjects into one set, filling in a missing display name with the uuid.
 * Then, for each type-0 assembly, it checks for a registry file under tibcoHome and calls
 * _createRegistryXMLFile when the file is absent. Both methods build the same target path, so they
 * must change together.
 */
package com.tibco.installer.wizard.action.thread;

import com.tibco.dialoglibrary.TIBCOStatusPanel;
import com.tibco.installer.util.TIBCOConstants;
import com.tibco.installer.util.TIBCODynamicSuiteProductObject;
import com.tibco.installer.util.TIBCOInstaller;
import com.tibco.installer.util.TIBCOLog;
import com.tibco.installer.util.TIBCOProductObject;
import com.tibco.installer.util.TIBCOUtils;

import java.io.File;
import java.io.IOException;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.Vector;

import javax.swing.SwingWorker;

/**
 * Collects the assemblies of all products and creates a registry file for every ISMP assembly
 * that does not have one yet.
 */
public class TIBCOMigrateISMPAssemblies extends SwingWorker<Void, String> {

	private TIBCOStatusPanel statusPanel;
	
	public TIBCOMigrateISMPAssemblies(TIBCOStatusPanel sp) {
		statusPanel = sp;
	}
	
	@Override
	protected Void doInBackground() throws Exception {
		// The message is shown through process on the event dispatch thread; the 1000 ms pause
		// that follows ignores interrupts, and the work still runs.
		publish("Initializing Assemblies...");
  		try {
  			Thread.sleep(1000);
  		} catch (InterruptedException e) {
  		}
  		runAction();
      	return null;
	}
	
	@Override
	protected void done() {
		if (statusPanel != null) {
			// runAction catches every Exception itself, so the panel is closed after either
			// success or a logged failure.
			statusPanel.dispose();
		}
	}
	
	@Override
	protected void process(List<String> infoList) {
		Vector <String> infoVector = new Vector<String>(infoList);
		if (statusPanel != null) {
			// Only the last message of a published batch reaches the label.
			statusPanel.getStatusLabel().setText(infoVector.lastElement());
		}
	}
	
  	public static void runAction() {
  		try {
  			TIBCOLog.debug("::INFO::","total # of assemblies initialized = " + TIBCOInstaller.assemblyObjects.size(),TIBCOMigrateISMPAssemblies.class);
  			int totalNumberOfAssemblies = 0;
  			Set<TIBCODynamicSuiteProductObject> assemblyList = new HashSet<TIBCODynamicSuiteProductObject>();
  			TIBCODynamicSuiteProductObject obj;
  			Set<TIBCODynamicSuiteProductObject> prodAssemblies = new HashSet<TIBCODynamicSuiteProductObject>();
  			for (TIBCOProductObject prodObj : TIBCOInstaller.productObjects) {
  				prodAssemblies.clear();
  				TIBCOLog.debug("::INFO::","PRODUCT::" + prodObj.getProductName(),TIBCOMigrateISMPAssemblies.class);
  				prodAssemblies = prodObj.getRelUnits();
  				TIBCOLog.debug("::INFO::","total # of assemblies in product = " + prodAssemblies.size(),TIBCOMigrateISMPAssemblies.class);
  				// Counting is per product, so an assembly equal across two products counts twice
  				// here but is held once in assemblyList. For example, products with 3 and 2
  				// assemblies sharing one log 5 and then 4.
  				totalNumberOfAssemblies += prodAssemblies.size();
  				TIBCOLog.debug("::INFO::","total # of assemblies = " + totalNumberOfAssemblies,TIBCOMigrateISMPAssemblies.class);
  				for (TIBCODynamicSuiteProductObject prodAssembly : prodAssemblies) {
  					obj = prodAssembly;
  					// A null display name, or the literal text "null", is replaced by the uuid on
  					// the assembly object itself, so every holder of that object sees the change.
  					if ((obj.getDisplayName() == null) || (obj.getDisplayName().equalsIgnoreCase("null"))) {
  						obj.setDisplayName(obj.getUuid());
  					}
	  				assemblyList.add(obj);
  				}
  			}

  			TIBCOLog.debug("::INFO::","total # of assemblies in all products = " + totalNumberOfAssemblies,TIBCOMigrateISMPAssemblies.class);
  			TIBCOLog.debug("::INFO::","total # of assemblies in assemblyList set = " + assemblyList.size(),TIBCOMigrateISMPAssemblies.class);
  			for (TIBCODynamicSuiteProductObject assembly : assemblyList) {
 				if (TIBCOInstaller.isAdvancedDebuggingOn) {
	 				TIBCOLog.debug("::INFO::","assembly type = " + assembly.ASSEMBLY_TYPE,TIBCOMigrateISMPAssemblies.class);
	 				TIBCOLog.debug("::INFO::","assembly id = " + assembly.getUuid(),TIBCOMigrateISMPAssemblies.class);
	 				TIBCOLog.debug("::INFO::","assembly version = " + assembly.getVersion(),TIBCOMigrateISMPAssemblies.class);
	 				TIBCOLog.debug("::INFO::","assembly install location = " + assembly.getInstallLocation(),TIBCOMigrateISMPAssemblies.class);
	 				if (assembly.isAdditionalTargetDirectory()) {
	 					TIBCOLog.debug("::INFO::","assembly additional install location = " + assembly.getAdditionalTargetDirectory(),TIBCOMigrateISMPAssemblies.class);
	 				}
 				}
 				// assembly type 0: ISMP
 				if (assembly.ASSEMBLY_TYPE == 0){
 					// For uuid "abc" and version "1.0", the path is tibcoHome, REGISTRY_LOCATION,
 					// abc, 1.0 and registry_file.xml joined by File.separator; an existing file is
 					// left untouched.
 					String target = TIBCOInstaller.tibcoHome+File.separator+TIBCOConstants.REGISTRY_LOCATION+File.separator+assembly.getUuid()+File.separator+assembly.getVersion()+File.separator+"registry_file.xml";
 					File tgt = new File(target);
 					
 					if (!tgt.exists()){
 						TIBCOLog.debug("::INFO::","registry file for ISMP assembly: "+assembly.getUuid()+" does not exist and will be created.",TIBCOMigrateISMPAssemblies.class);
 						_createRegistryXMLFile(assembly);
 					}else{
 						TIBCOLog.debug("::INFO::","registry file for ISMP assembly exists: "+target,TIBCOMigrateISMPAssemblies.class);
 					}
 				}
  			}
  		} catch (Exception e) {
  			// Any exception ends the loop, so assemblies after the failing one are not checked on
  			// this pass.
  			TIBCOLog.debug("::ERROR::","Exception during ISMP assembly migration: " + e.getMessage(),TIBCOMigrateISMPAssemblies.class);
  			TIBCOLog.printStackTrace(e);
  		}
  	}

    private static void _createRegistryXMLFile(TIBCODynamicSuiteProductObject assembly) {
    	try{

    		// This path must match the one checked in runAction, or files would be written where
    		// the existence check never looks.
    		String target = TIBCOInstaller.tibcoHome+File.separator+TIBCOConstants.REGISTRY_LOCATION+File.separator+assembly.getUuid()+File.separator+assembly.getVersion()+File.separator+"registry_file.xml";
    		File targetFile = new File(target);
    		File file = targetFile.getParentFile();
    		if (file != null) {
				if (!file.exists()) {
					// The mkdirs result is not checked; if the folders are still missing,
					// createNewFile throws an IOException, which is logged below.
					file.mkdirs();
				}
    		}
    		if (!targetFile.exists()) {
    			targetFile.createNewFile();
    		}
			Vector<String> lines = new Vector<String>();
			lines.add("<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"no\"?>");
			lines.add("<installcomponents>");
			// The installcomponent element is written empty; the assembly data sits in
			// assemblyProperties, with type fixed to ISMP.
			lines.add("<installcomponent>");
			lines.add("</installcomponent>");
			// uuid and version are placed into the attributes as returned; displayName and install
			// location are escaped for use in an XML attribute.
			lines.add("<assemblyProperties displayName=\"" + TIBCOInstaller.escapeXmlAttr(assembly.getDisplayName()) + 
					  "\" type=\"ISMP\" uid=\"" + assembly.getUuid() + 
					  "\" version=\"" + assembly.getVersion() +
					  "\" installLocation=\"" + TIBCOInstaller.escapeXmlAttr(assembly.getInstallLocation()) + "\">");
			lines.add("</assemblyProperties>");
			lines.add("</installcomponents>");
			
			String[] linesArray = new String[lines.size()];
			lines.toArray(linesArray);
			// The built lines go to TIBCOUtils.writeToFile for the same target path the file was
			// created at above.
			TIBCOUtils.writeToFile(target, linesArray);
		} catch (IOException ioe) {
			TIBCOLog.debug("::ERROR::", "Exception: " + ioe.getMessage() + " during createRegistryXMLFile for assembly: " + assembly.getUuid(),TIBCOMigrateISMPAssemblies.class);
			TIBCOLog.printStackTrace(ioe);
		}
    }
}
