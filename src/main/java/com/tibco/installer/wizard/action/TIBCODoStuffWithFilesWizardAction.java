package com.tibco.installer.wizard.action;

import com.tibco.installer.util.TIBCODynamicSuiteProductObject;
import com.tibco.installer.util.TIBCOFileUtilities;
import com.tibco.installer.util.TIBCOLog;
import com.tibco.installer.util.TIBCOUniversalInstallerAction;

import java.io.File;

/**
 * Wizard Action to copy, move, rename or delete files, create directories
 * and copy directories.
 */
public class TIBCODoStuffWithFilesWizardAction extends
	TIBCOUniversalInstallerAction
{
    /**
     * Available file actions.
     */
    private enum Actions {
	/**
	 * NOVALUE is what toAction returns for names it does not recognise.
	 */
	COPY, MOVE, RENAME, DELETE, MKDIR, NOVALUE, COPYDIR;

	/**
	 * valueOf is case-sensitive and throws for unknown or null names; both cases become NOVALUE,
	 * so callers upper-case first.
	 */
	private static Actions toAction(String str)
	{
	    try
	    {
		return valueOf(str);
	    } catch (Exception ex)
	    {
		return NOVALUE;
	    }
	}
    };

    /**
     * Get the source file to act upon
     * 
     * @return String containing source file
     */
    public String getSourceFile()
    {
	return sourceFile;
    }

    /**
     * Set the source file to act upon
     * 
     * @param v
     *                Value to assign to sourceFile.
     */
    public void setSourceFile(String v)
    {
	this.sourceFile = v;
    }

    /**
     * Get target file name to copy/move/rename to
     * 
     * @return String containing destination file
     */
    public String getTargetFile()
    {
	return targetFile;
    }

    /**
     * Set target file name to copy/move/rename file to
     * 
     * @param v
     *                Value to assign to targetFile.
     */
    public void setTargetFile(String v)
    {
	this.targetFile = v;
    }

    /**
     * Get fileAction
     * 
     * @return String containing the name of the file action.
     */
    public String getFileAction()
    {
	return fileAction;
    }

    /**
     * Set fileAction which can be either {Actions.COPY, Actions.MOVE,
     * Actions.RENAME, Actions.DELETE, Actions.MKDIR, Actions.NOVALUE,
     * Actions.COPYDIR}
     * 
     * @param v
     *                Value to assign to fileAction.
     */
    public void setFileAction(String v)
    {
	this.fileAction = v;
    }

    /**
     * Flag to determine if existing target file is overwritten.
     * 
     * @return boolean
     */
    public boolean isOverwriteExistingFile()
    {
	return overwriteExistingFile;
    }

    /**
     * Set flag to determine if existing target file is overwritten.
     * <p>
     * Default value is "true".
     * </p>
     * 
     * @param v
     *                String containing "true" or "false".
     */
    public void setOverwriteExistingFile(String v)
    {
	// v must not be null. Any value other than a case-insensitive "true" turns overwriting off.
	if (v.equalsIgnoreCase("true"))
	{
	    this.overwriteExistingFile = true;
	} else
	{
	    this.overwriteExistingFile = false;
	}
    }

    /**
     * Run the configured file action.
     */
    public void run(TIBCODynamicSuiteProductObject dspo)
    {
	boolean result = false;

	TIBCOLog.debug("::INFO::", "calling run method",
		TIBCODoStuffWithFilesWizardAction.class);

	// get the source and destination file(s)
	this.setSourceFile(this.props.getProperty("sourceFile"));
	this.setTargetFile(this.props.getProperty("targetFile"));
	// fileAction is required, since a missing property throws NullPointerException at toUpperCase.
	// Upper-casing lets "copy" select COPY.
	this.setFileAction(this.props.getProperty("fileAction").toUpperCase());
	this.setOverwriteExistingFile(this.props
		.getProperty("overwriteExistingFile", "true"));

	TIBCOLog.debug("::INFO::", "sourceFile = " + this.getSourceFile(),
		TIBCODoStuffWithFilesWizardAction.class);
	TIBCOLog.debug("::INFO::", "targetFile = " + this.getTargetFile(),
		TIBCODoStuffWithFilesWizardAction.class);
	TIBCOLog.debug("::INFO::", "fileAction = " + this.getFileAction(),
		TIBCODoStuffWithFilesWizardAction.class);

	// do action on files
	switch (Actions.toAction(this.getFileAction()))
	{
	case COPY:
	    TIBCOLog.debug("::INFO::", "Action is COPY",
		    TIBCODoStuffWithFilesWizardAction.class);
	    result =
		    TIBCOFileUtilities.copyFile(this.getSourceFile(),
			    this.getTargetFile(), this.isOverwriteExistingFile());
	    break;

	// Success is assumed unless copyDirectory throws; the exception is logged and reported as
	// false.
	case COPYDIR:
	    TIBCOLog.debug("::INFO::", "Action is COPYDIR",
		    TIBCODoStuffWithFilesWizardAction.class);
	    
	    try {
		TIBCOFileUtilities.copyDirectory(new File(this.getSourceFile()), new File(this.getTargetFile()));
		result = true;
	    }
	    catch(Exception e) {
		TIBCOLog.debug("::ERROR::", "failed to copy: " + this.getSourceFile() + " to: " + this.getTargetFile(),
			TIBCODoStuffWithFilesWizardAction.class);
		TIBCOLog.debug("::ERROR::", e.getMessage(), TIBCODoStuffWithFilesWizardAction.class);
		TIBCOLog.printStackTrace(e);
		result = false;
	    }
	    break;

	case MOVE:
	    TIBCOLog.debug("::INFO::", "Action is MOVE",
		    TIBCODoStuffWithFilesWizardAction.class);
	    result =
		    TIBCOFileUtilities.moveFile(this.getSourceFile(),
			    this.getTargetFile(), this.isOverwriteExistingFile());
	    break;

	case RENAME:
	    TIBCOLog.debug("::INFO::", "Action is RENAME",
		    TIBCODoStuffWithFilesWizardAction.class);
	    result =
		    TIBCOFileUtilities.renameFile(this.getSourceFile(),
			    this.getTargetFile(), this.isOverwriteExistingFile());
	    break;

	// DELETE and MKDIR use only sourceFile; targetFile and the overwrite flag are ignored.
	case DELETE:
	    TIBCOLog.debug("::INFO::", "Action is DELETE",
	    	TIBCODoStuffWithFilesWizardAction.class);
	    result =
	    	TIBCOFileUtilities.deleteFile(this.getSourceFile());
	    break;

	case MKDIR:
	    TIBCOLog.debug("::INFO::", "Action is MKDIR",
	    	TIBCODoStuffWithFilesWizardAction.class);
	    result =
	    	TIBCOFileUtilities.createDirectory(this.getSourceFile());
	    break;

	case NOVALUE:
	    TIBCOLog.debug("::WARNING::",
		    "Invalid action defined in wizard action.",
		    TIBCODoStuffWithFilesWizardAction.class);
	    result = false;
	    break;

	default:
	    TIBCOLog.debug("::WARNING::",
		    "Invalid action defined in wizard action.",
		    TIBCODoStuffWithFilesWizardAction.class);
	    result = false;
	}

	// The result is only logged; a failed action does not stop the installer.
	if (result)
	    TIBCOLog
		    .debug("::INFO::", "File action completed successfully.",
			    TIBCODoStuffWithFilesWizardAction.class);
	else
	    TIBCOLog.debug("::WARNING::",
		    "File action did not complete successfully.",
		    TIBCODoStuffWithFilesWizardAction.class);
    }

    private String sourceFile;

    private String targetFile;

    /**
     * The default of true is replaced on every run by the overwriteExistingFile property.
     */
    private boolean overwriteExistingFile = true;

    private String fileAction;
}
