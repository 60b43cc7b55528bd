package com.tibco.installer.wizard.action;

import com.installshield.util.FileAttributes;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardBuilderSupport;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.file.FileService;
import com.installshield.wizardx.actions.AsciiFileUpdateWizardAction;
import com.installshield.wizardx.ascii.ReplaceLine;
import com.installshield.wizardx.ascii.SearchLine;
import com.tibco.installer.util.TIBCOInstaller;
import com.tibco.installer.util.TIBCOLog;
import com.tibco.installer.util.TIBCOMessageDialog;
import com.tibco.installer.util.TIBCOStringUtilities;
import com.tibco.installer.util.TIBCOUtils;

import java.io.File;
import java.io.FilenameFilter;
import java.util.Enumeration;
import java.util.Vector;

/**
 * This is a extension of the InstallShield
 * AsciiFileUpdateWizardAction. It can be used to update one or more files with
 * search and replace logic. 1. In case of Wild card in file name it should be
 * in the beginning or in the end. Example *.tra or designer.*
 */

public class TIBCOASCIIFileUpdateWizardAction extends AsciiFileUpdateWizardAction {

	/**
	 * Holds the property edits configured for the bean until execute runs; after execute it holds
	 * the records gathered in v, or an empty array if none were gathered.
	 */
	private String[] customActions = new String[0];
	/**
	 * Collects one "--file=...--pname=...--pvalue=..." record per successful insert-style property
	 * edit during a single execute call; recreated at the start of each execute.
	 */
	private Vector v;
	/**
	 * Keeps the configured property edits that doCustomActions reads while customActions is
	 * cleared and later refilled by execute.
	 */
	private String[] bkpCustomActions = null; 
	public static final int INSERT = 0;
	public static final int APPEND = 1;
	private String searchLine = "";
	/**
	 * Passed to insertPropertyFile as the placement mode, but only when searchLine resolves to a
	 * non-empty string.
	 */
	private int action = INSERT;

	public String[] getCustomActions() {
		return customActions;
	}

	public void setCustomActions(String[] actions) {
		customActions = actions;
	}

	public void setSearchLine(String value) {
		searchLine = value;
	}

	public String getSearchLine() {
		return searchLine;
	}

	public void setAction(int value) {
		this.action = value;
	}

	public int getAction() {
		return this.action;
	}

	public void build(WizardBuilderSupport wizardBuilderSupport) {
		super.build(wizardBuilderSupport);
		try {
			String f = TIBCOUtils.normalizePath(getAsciiFile());
			// Only the last path segment is checked, so "*.tra" and "designer.*" pass while
			// "design*er.tra" is logged as an error; directory parts are not checked.
			if (f.indexOf("*") != -1) {
				String fn = f.substring(f.lastIndexOf(File.separator) + 1);
				if (!fn.startsWith("*") && !fn.endsWith("*")) {
					wizardBuilderSupport.logEvent(this, "err", getBeanId() + ": Wild card in file name must be in the beginning or in the end. Example *.tra or designer.*");
				}
			}
		} catch (Exception e) {
			wizardBuilderSupport.logEvent(this, "err", getBeanId() + ": Error is " + e.getMessage());
		}
	}

	public void execute(WizardBeanEvent event) {
		//check if update is needed

		TIBCOLog.debug("::INFO::","inside TIBCOASCIIFileUpdateWizardAction: " + getBeanId(),TIBCOASCIIFileUpdateWizardAction.class);
		
		// When the global update flag is off, nothing is edited and customActions is left
		// unchanged.
		if (!TIBCOInstaller.isASCIIUpdate) {
			TIBCOLog.debug("::INFO::","No ASCIIFileUpdateWizardAction: " + getBeanId(),TIBCOASCIIFileUpdateWizardAction.class);
			return;
		}
		
		setBackupAsciiFile(false);

		v = new Vector();
		// The configured list is moved aside before the per-file loop so that customActions can be
		// rebuilt from v once every file is done.
		bkpCustomActions = customActions;
		customActions = new String[0];

		//Build action list to replace variables
		Enumeration varEnum = TIBCOInstaller.varTable.keys();
		// Each String key adds a search rule for "%key%" and a replace rule that rewrites it to
		// "$J(key)"; keys that are not Strings are skipped.
		while (varEnum.hasMoreElements()) {
			Object token1 = varEnum.nextElement();
			if (token1 instanceof String) {
				String token = (String) token1;
				SearchLine sl = new SearchLine();
				sl.setOccurrenceFrequency(2);
				sl.setTokens(new String[] { "%" + token + "%" });

				ReplaceLine rl = new ReplaceLine();
				rl.setReplaceOption(1);
				rl.setOldLine("%" + token + "%");
				rl.setNewLines(new String[] { "$J(" + token + ")" });

				addAction(sl);
				addAction(rl);
			}
		}

		//replace variables in each of these files.
		String file = null;
		try {
			FileAttributes fa = new FileAttributes();
			fa.setAttributes(75);

			String oldAsciifile = getAsciiFile();
			String ascifile = TIBCOUtils.normalizePath(resolveString(oldAsciifile));
			// The whole attribute is resolved and normalized before splitting, so each
			// comma-separated entry may itself contain variables.
			String[] files = TIBCOStringUtilities.split(ascifile, ",", true);

			for (int i = 0;  files != null && i < files.length; i++) {

				TIBCOLog.debug("::INFO::","Updating file: " + files[i],TIBCOASCIIFileUpdateWizardAction.class);

				//Some products want updated in all files in a directory. We use a convention
				//to do so, the asciifile attribute is specified in the following manner:
				//<directory>/* <--- all files
				//<directory>/jndi.* <---only those files that start with jndi and so on
				//<directory>/*.bat <---only those files that end with .bat
				int idx = files[i].indexOf("*");
				if (files[i].indexOf("*") != -1) {
					String[] flist = null;
					String dir = files[i].substring(0, files[i].lastIndexOf(File.separator));
					String fname = files[i].substring(files[i].lastIndexOf(File.separator) + 1);
					File f = new File(dir);
					if (idx == files[i].length()) {
						TIBCOLog.debug("::INFO::","All files update",TIBCOASCIIFileUpdateWizardAction.class);
						flist = f.list();
					} else {
						TIBCOASCIIFileFilter filter = null;
						// A leading star gives a suffix filter and any other position gives a
						// prefix filter. For example, "*.bat" checks endsWith ".bat" and "jndi.*"
						// checks startsWith "jndi.". A bare "*" gives endsWith "", which accepts
						// every name.
						idx = fname.indexOf("*");
						if (idx == 0) {
							filter = new TIBCOASCIIFileFilter(fname.substring(1), false);
						} else {
							filter = new TIBCOASCIIFileFilter(fname.substring(0, idx), true);
						}
						flist = f.list(filter);
					}

					for (int j = 0; flist != null && j < flist.length; j++) {
						file = dir + TIBCOInstaller.fsp + flist[j];
						new File(file).lastModified();
						FileAttributes old_fa = null;
						// The current attributes are saved so the restore after editing can put
						// them back.
						try {
							old_fa = ((FileService)getService("fileService")).getFileAttributes(file);
						} catch (ServiceException e) {
							TIBCOLog.debug("::ERROR::",e.getMessage(),TIBCOASCIIFileUpdateWizardAction.class);
							TIBCOLog.printStackTrace(e);
							old_fa = null;
						}
						try {
							((FileService)getService("fileService")).setFileAttributes(file, fa);
						} catch (Exception e) {
							TIBCOLog.debug("::WARNING::","Not able to set file attributes for " + file + ". Error is " + e.getMessage(),TIBCOASCIIFileUpdateWizardAction.class);
						}

						// The inherited update edits whatever asciiFile currently names, so
						// asciiFile is pointed at each match in turn; doCustomActions must run
						// after this because it reads the same field.
						setAsciiFile(file);
						super.execute(event);

						TIBCOLog.debug("::INFO::","UPDATE" + file,TIBCOASCIIFileUpdateWizardAction.class);
						doCustomActions();

						try {
							((FileService)getService("fileService")).setFileAttributes(file, old_fa);
						} catch (Exception e) {
							TIBCOLog.debug("::WARNING::","Not able to reset file attributes for " + file + ". Error is " + e.getMessage(),TIBCOASCIIFileUpdateWizardAction.class);
						}
					}
				} else {
					file = resolveString(files[i]);
					TIBCOLog.debug("::INFO::","file = " + file,TIBCOASCIIFileUpdateWizardAction.class);
					new File(file).lastModified();
					boolean bSetAtts = false;
					FileAttributes old_fa = null;
					try{
						// Attributes are read and set only for an existing file, and bSetAtts
						// records whether a restore is needed.
						if (TIBCOInstaller.installerFileService.fileExists(file)){
							TIBCOLog.debug("::INFO::","found " + file,TIBCOASCIIFileUpdateWizardAction.class);
							old_fa = ((FileService)getService("fileService")).getFileAttributes(file);
							bSetAtts=true;
						}
					} catch (ServiceException e) {
							TIBCOLog.debug("::ERROR::",e.getMessage(),TIBCOASCIIFileUpdateWizardAction.class);
							TIBCOLog.printStackTrace(e);
							bSetAtts=false;
					}

					try {
						if (TIBCOInstaller.installerFileService.fileExists(file)){
							((FileService)getService("fileService")).setFileAttributes(file, fa);
							bSetAtts=true;
						}
					} catch (Exception e) {
						TIBCOLog.debug("::WARNING::","Not able to set file attributes for " + file + ". Error is " + e.getMessage(),TIBCOASCIIFileUpdateWizardAction.class);
						bSetAtts=false;
					}
					
					setAsciiFile(file);
					super.execute(event);
					doCustomActions();

					try {
						// A restore is skipped when the attribute change did not succeed for this
						// file.
						if (bSetAtts){
							((FileService)getService("fileService")).setFileAttributes(file, old_fa);
						}
					} catch (Exception e) {
						TIBCOLog.debug("::WARNING::","Not able to reset file attributes for " + file + ". Error is " + e.getMessage(),TIBCOASCIIFileUpdateWizardAction.class);
					}
				}
			}

			//copy back original value of ascii file here.
			setAsciiFile(oldAsciifile);

			// If no records were gathered, customActions stays the empty array set before the
			// loop.
			if (v.size() > 0) {
				customActions = new String[v.size()];
				for (int i = 0; i < v.size(); i++) {
					customActions[i] = (String) v.elementAt(i);
				}
			}
		} catch (Exception e) {
			// Any failure here, including a malformed custom action string, stops the remaining
			// files and reports the file that was being processed.
			String[] args = { file, e.getMessage() };
			TIBCOLog.debug("::ERROR::",e.getMessage(),TIBCOASCIIFileUpdateWizardAction.class);
			TIBCOLog.printStackTrace(e);
			TIBCOMessageDialog.show("TIBINS010200", args);
		}
	}

	/**
	 * Applies each backed-up property edit to the file that asciiFile currently names; execute
	 * must have set bkpCustomActions and v first.
	 */
	private void doCustomActions() {
		
		//			custom actions specified in the installer xml file.
		//			format is below, note that pvalue can be blank.
		//			-pname: <propery name> -pvalue: <property value> -paction: <insert|remove|replace>
		if (bkpCustomActions == null || bkpCustomActions.length == 0){
			return;
		}
	

		TIBCOLog.debug("::INFO::","doCustomAction",TIBCOASCIIFileUpdateWizardAction.class);
		
		String f = getAsciiFile();
		File pf = new File(f);
		// A missing path or a directory match from a wildcard listing is skipped without editing.
		if (!pf.exists() || pf.isDirectory()) {
			return;
		}

		for (int i = 0; i < bkpCustomActions.length; i++) {
			
			String cact = bkpCustomActions[i];
			
			// Blank entries, null entries and the literal text "null" are ignored; any other entry
			// must contain both markers or substring throws back into execute.
			if((cact != null) && !(cact.equals("null")) && (cact.trim().length() != 0))	{	
				//-pname: <propery name>
				int idx = cact.indexOf(" -pvalue: ");
				// The fixed offsets are the marker lengths: 8 for "-pname: ", 10 for " -pvalue: "
				// and 11 for " -paction: ". For "-pname: a -pvalue: b -paction: insert", idx is 9
				// and idx2 is 20, which gives "a", "b" and "insert".
				String pname = cact.substring(8, idx);
				int idx2 = cact.indexOf(" -paction: ");
				String pvalue = "";
				// When the markers are adjacent, as in "-pvalue: -paction:", the value stays
				// empty.
				if (idx2 != idx + 10) {
					pvalue = cact.substring(idx + 10, idx2);
				}
				String paction = cact.substring(idx2 + 11);
				String sl = resolveString(getSearchLine());
				TIBCOLog.debug("::INFO::",getBeanId() + ": pname=" + pname + " pvalue=" + pvalue + " paction=" + paction,TIBCOASCIIFileUpdateWizardAction.class);
				boolean ret = false;
				// With no search line, the file is updated by property name; otherwise
				// insertPropertyFile also receives the search line and the INSERT/APPEND mode.
				if (sl == null || sl.length() <= 0) {
					ret = TIBCOUtils.updatePropertyFile(f, pname, pvalue, paction, File.pathSeparator, true);
				} else {
					ret = TIBCOUtils.insertPropertyFile(f, pname, pvalue, paction, File.pathSeparator, true, sl, getAction());
				}
	
				// Only successful edits whose action is neither remove nor replace (any case) are
				// recorded, with pvalue resolved when wizard services are available.
				if (ret == true && !paction.toLowerCase().equals("remove") && !paction.toLowerCase().equals("replace")) {
					if (TIBCOInstaller.installerWizardServices != null ){
						pvalue = TIBCOInstaller.installerWizardServices.resolveString(pvalue);
					}	
						v.addElement("--file=" + f + "--pname=" + pname + "--pvalue=" + pvalue);
				}
			}
		}
	}
	
	/**
	 * Matches names by prefix when chkStartsWith is true and by suffix otherwise; with an empty
	 * filterBy, every name matches.
	 */
	private class TIBCOASCIIFileFilter implements FilenameFilter {
		boolean chkStartsWith = false;
		String filterBy;

		public TIBCOASCIIFileFilter(String filter, boolean startsWith) {
			filterBy = filter;
			chkStartsWith = startsWith;
		}

		public boolean accept(File dir, String name) {
			if (chkStartsWith)
				return name.startsWith(filterBy);
			else
				return name.endsWith(filterBy);
		}
	}
}
