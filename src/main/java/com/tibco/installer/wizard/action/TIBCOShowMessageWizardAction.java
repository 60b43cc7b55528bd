/*
 * Shows a modal popup built from the action's properties. run loads the title, text and numeric
 * type into fields and resolves the title and text through TIBCOStringUtilities.resolveString. It
 * then passes them with the type to TIBCODisplayPopUpMessage on the installer wizard's UI. The
 * assembly argument is not used.
 */
package com.tibco.installer.wizard.action;

import com.tibco.installer.util.TIBCODisplayPopUpMessage;
import com.tibco.installer.util.TIBCODynamicSuiteProductObject;
import com.tibco.installer.util.TIBCOInstaller;
import com.tibco.installer.util.TIBCOLog;
import com.tibco.installer.util.TIBCOStringUtilities;
import com.tibco.installer.util.TIBCOUniversalInstallerAction;

public class TIBCOShowMessageWizardAction extends TIBCOUniversalInstallerAction
{
	private String msgTitle;
	private String msgText;
	private int msgType;
	
	public String getMessageTitle()
	{
		return msgTitle;
	}
	
	public void setMessageTitle(String v)
	{
		msgTitle = v;
	}
	
	
	public String getMessageText()
	{
		return msgText;
	}
	
	public void setMessageText(String v)
	{
		msgText = v;
	}
	
	public int getMsgType()
	{
		return msgType;
	}
	
	public void setMsgType(String v)
	{
		// Integer.parseInt throws NumberFormatException when the property is missing or not a
		// decimal integer. run calls this outside its try block, so that error propagates out of
		// run.
		msgType = Integer.parseInt(v);
	}
	
	/**
	 * Display a popup modal dialog message.
	 */
	public void run(TIBCODynamicSuiteProductObject dspo)
	{
		TIBCOLog.debug("::INFO::", "calling run method", TIBCOShowMessageWizardAction.class);
		
		setMessageTitle(props.getProperty("msgTitle"));
		setMessageText(props.getProperty("msgText"));
		setMsgType(props.getProperty("msgType"));
		TIBCOLog.debug("::INFO::","msgTitle = " + getMessageTitle(), TIBCOShowMessageWizardAction.class);
		TIBCOLog.debug("::INFO::","msgText = " + getMessageText(), TIBCOShowMessageWizardAction.class);
		TIBCOLog.debug("::INFO::","msgType = " + getMsgType(), TIBCOShowMessageWizardAction.class);
		
		String msg = TIBCOStringUtilities.resolveString(getMessageText());
		String title = TIBCOStringUtilities.resolveString(getMessageTitle());
		
		try
		{
			// Any exception from getting the UI or showing the dialog is logged with its stack
			// trace and not rethrown, so run returns normally.
			TIBCODisplayPopUpMessage.display(TIBCOInstaller.installerWizard.getUI(), msg, title, getMsgType());
		}
		catch (Exception e)
		{
			TIBCOLog.debug("::ERROR::","Exception encountered: " + e.getMessage(), TIBCOShowMessageWizardAction.class);
			TIBCOLog.printStackTrace(e);
		}
	}
}
