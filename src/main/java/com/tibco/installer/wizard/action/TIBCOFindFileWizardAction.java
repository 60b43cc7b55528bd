/*
 * Reads a directory path, a name prefix and a target variable name from the inherited props table,
 * then lists the directory after resolving the path through TIBCOStringUtilities. The first entry,
 * in listing order, whose name begins with the prefix is written to the named installer variable;
 * if none matches, the variable is left unchanged. Any exception during the search is logged and
 * swallowed, so run always returns normally.
 */
package com.tibco.installer.wizard.action;

import com.tibco.installer.util.TIBCODynamicSuiteProductObject;
import com.tibco.installer.util.TIBCOInstaller;
import com.tibco.installer.util.TIBCOLog;
import com.tibco.installer.util.TIBCOStringUtilities;
import com.tibco.installer.util.TIBCOUniversalInstallerAction;

import java.io.File;

/**
 * Looks in a directory for the first file whose name starts with a given
 * prefix and stores that file name in an installer variable.
 */
public class TIBCOFindFileWizardAction extends TIBCOUniversalInstallerAction {
	
	private String startsWith;
	private String path;
	private String variableToSet;
	
	public TIBCOFindFileWizardAction() {
	}

	public String getStartsWith() {
		return startsWith;
	}

	public void setStartsWith(String value) {
		startsWith = value;
	}
	
	public String getPath() {
		return path;
	}

	public void setPath(String value) {
		path = value;
	}

	public String getVariableToSet() {
		return variableToSet;
	}

	public void setVariableToSet(String value) {
		variableToSet = value;
	}

	public void run(TIBCODynamicSuiteProductObject dspo) {

		TIBCOLog.debug("::INFO::", "calling run method", TIBCOFindFileWizardAction.class);

		// get values. Can be done directly from the props table, or you can use the mutators
		
		setStartsWith(props.getProperty("startsWith"));
		setVariableToSet(props.getProperty("variableToSet"));
		setPath(props.getProperty("path"));
				
		TIBCOLog.debug("::INFO::", "startsWith = " + getStartsWith(), TIBCOFindFileWizardAction.class);
		TIBCOLog.debug("::INFO::", "variableToSet = " + getVariableToSet(), TIBCOFindFileWizardAction.class);
		TIBCOLog.debug("::INFO::", "path = " + getPath(), TIBCOFindFileWizardAction.class);
		
		try {
			// The path is resolved through TIBCOStringUtilities before the File is built, so the
			// directory that is listed is the resolved path rather than the raw property text.
			File dir = new File(TIBCOStringUtilities.resolveString(getPath()));
			// File.list returns null when the path is not a readable directory; the length access
			// below then throws into the catch, so a missing directory is only logged.
			String[] flist = dir.list();
			TIBCOLog.debug("::INFO::", "searching for " + getStartsWith(), TIBCOFindFileWizardAction.class);
			// File.list gives bare names in no guaranteed order, so "first" means first as listed;
			// e.g. prefix "jre" over [lib, jre1.8, jre11] stores "jre1.8" and stops.
			for (int i = 0; i < flist.length; i++)
				if (flist[i].startsWith(getStartsWith())) {
					TIBCOLog.debug("::INFO::", "found " + flist[i], TIBCOFindFileWizardAction.class);
					TIBCOLog.debug("::INFO::", "setting " + getVariableToSet() + " to " + flist[i], TIBCOFindFileWizardAction.class);
					TIBCOInstaller.setVariable(getVariableToSet(), flist[i]);
					return;
				}
		} catch (Exception e) {
			TIBCOLog.debug("::ERROR::", "Exception encountered in FindFileWizardAction", TIBCOFindFileWizardAction.class);
			TIBCOLog.debug("::ERROR::", e.getMessage(), TIBCOFindFileWizardAction.class);
			TIBCOLog.printStackTrace(e);
		}

		return;
	}

}
