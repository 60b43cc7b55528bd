/*
 * Writes tools/p2scripts/p2-repos.txt under tibcoHome, listing a jar: URL that points at the
 * source folder inside each enabled, record-only assembly archive. It then sets the installer
 * variable named by the variableToSet property to that file's URI.
 */
package com.tibco.installer.wizard.action;

import com.tibco.installer.util.TIBCODynamicSuiteProductObject;
import com.tibco.installer.util.TIBCOInstaller;
import com.tibco.installer.util.TIBCOLog;
import com.tibco.installer.util.TIBCOUniversalInstallerAction;
import com.tibco.installer.util.TIBCOUtils;

import java.io.File;
import java.util.ArrayList;

public class TIBCOCreateP2AssemblyList extends TIBCOUniversalInstallerAction {

	/**
	 * Name of the installer variable that receives the list file's URI, read from props on each
	 * run.
	 */
	private String variableToSet;
	
	public void run(TIBCODynamicSuiteProductObject dspo) {
		ArrayList<String> p2list = new ArrayList<String>();
		String assemblyZip;
		
		TIBCOLog.debug("::INFO::", "calling run method", TIBCOCreateP2AssemblyList.class);

		setVariableToSet(props.getProperty("variableToSet"));

		TIBCOLog.debug("::INFO::", "variableToSet = " + getVariableToSet(), TIBCOCreateP2AssemblyList.class);

		// Look through all assemblies and add the enabled, record-only ones to the list.
		for(TIBCODynamicSuiteProductObject assembly : TIBCOInstaller.assemblyObjects) {
			// getRecordOnly is compared as text ignoring case, so "TRUE" also counts.
			if(assembly.getIsEnabled() == true
				&&assembly.getRecordOnly().equalsIgnoreCase("true")) {
				// An archive at C:\x\a.zip becomes jar:file:C:/x/a.zip!/source; backslashes are
				// turned into slashes for the URL.
				assemblyZip = "jar:file:" + assembly.getArchiveFile().toString().replace('\\', '/') + "!/source";
				p2list.add(assemblyZip);
			}
		}

		File filename = new File(TIBCOInstaller.tibcoHome + "/tools/p2scripts/p2-repos.txt");
		// Creates missing parent folders so writeToFile has somewhere to write. With no matching
		// assemblies, the list written is empty.
		if(!filename.getParentFile().exists()) {
			filename.getParentFile().mkdirs();
		}
		
		TIBCOUtils.writeToFile(filename.toString(),p2list);
		
		TIBCOLog.debug("::INFO::", "setting: " + getVariableToSet() + " to:", TIBCOCreateP2AssemblyList.class);
		TIBCOLog.debug("::INFO::", "\t" + filename.toURI().toString(), TIBCOCreateP2AssemblyList.class);
		TIBCOInstaller.setVariable(getVariableToSet(), filename.toURI().toString());		
	}
	
	public String getVariableToSet() {
		return variableToSet;
	}

	public void setVariableToSet(String value) {
		this.variableToSet = value;
	}
}
