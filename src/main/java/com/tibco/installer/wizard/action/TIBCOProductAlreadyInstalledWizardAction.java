/*
 * Tells the user that a product is already installed. run resets buttonEvent and branches on
 * installer mode. GUI mode hides any visible install or progress panels and shows a notice panel
 * with the localized message as HTML. Silent mode only writes the message to the debug log.
 * Console mode shows nothing. In GUI mode run disposes the notice panel once _doGUI returns, so
 * _doGUI must have created the panel that matches newUI.
 */
package com.tibco.installer.wizard.action;

import com.tibco.dialoglibrary.TIBCOGenericNoticeNewUIPanel;
import com.tibco.dialoglibrary.TIBCOGenericNoticePanel;
import com.tibco.dialoglibrary.utils.TIBCODialogUtils;
import com.tibco.installer.util.TIBCODynamicSuiteProductObject;
import com.tibco.installer.util.TIBCOInstaller;
import com.tibco.installer.util.TIBCOLog;
import com.tibco.installer.util.TIBCOMessage;
import com.tibco.installer.util.TIBCOUniversalInstallerAction;

public class TIBCOProductAlreadyInstalledWizardAction extends TIBCOUniversalInstallerAction {
	
	/**
	 * These two fields carry the notice panel from _doGUI to the dispose call in run; each call
	 * creates only the one that matches newUI.
	 */
	TIBCOGenericNoticePanel noticePanel;
	TIBCOGenericNoticeNewUIPanel noticeNewUIPanel;

	private String message;
	
	public void run(TIBCODynamicSuiteProductObject dspo) {
		
		TIBCODialogUtils.buttonEvent = "WAIT";
		
		if ( TIBCOInstaller.installerMode == TIBCOInstaller.GUI_MODE ) { //gui
					
			_doGUI();
			
		} else if ( TIBCOInstaller.installerMode == TIBCOInstaller.CONSOLE_MODE ) { //console
			
			_doConsole();
			
		} else if ( TIBCOInstaller.installerMode == TIBCOInstaller.SILENT_MODE ) { //silent
			
			_doSilent();
			
		}
		
		// newUI is read again here and must match its value in _doGUI, because on a first call the
		// other panel field is still null.
		if ( TIBCOInstaller.installerMode == TIBCOInstaller.GUI_MODE ) {
			if(TIBCOInstaller.newUI){
			noticeNewUIPanel.dispose();
			}else{
			noticePanel.dispose();
			}
		}
		
	}
	

	private String getMessage(){
		// The message key is looked up without arguments, so the text names no specific product.
		String message = TIBCOMessage.getMsg("TIBCOProductAlreadyInstalled.message1");
		return message;
	}
	
	private void _doGUI() {
		
		if ( TIBCOInstaller.installProgressPanel.isVisible() ) {
			TIBCOInstaller.installProgressPanel.setVisible(false);
		}
		if ( TIBCOInstaller.installProgressNewUIPanel.isVisible() ) {
			TIBCOInstaller.installProgressNewUIPanel.setVisible(false);
		}

		if ( TIBCOInstaller.progressPanel.isVisible() ) {
			TIBCOInstaller.progressPanel.setVisible(false);
		}
		if ( TIBCOInstaller.progressNewUIPanel.isVisible() ) {
			TIBCOInstaller.progressNewUIPanel.setVisible(false);
		}

		String message = getMessage();
		// The message goes after a line break, in black bold text.
		String htmlMessage = "<br><font color=\"black\"><b>";
		htmlMessage += message;
		
		if(TIBCOInstaller.newUI){
			noticeNewUIPanel = new TIBCOGenericNoticeNewUIPanel();
			noticeNewUIPanel.getMainTextArea().setContentType("text/html");
			noticeNewUIPanel.getMainTextArea().setText(htmlMessage);
			noticeNewUIPanel.setVisible(true);
		}
		else
		{
		noticePanel = new TIBCOGenericNoticePanel();
		noticePanel.getMainTextArea().setContentType("text/html");
		noticePanel.getMainTextArea().setText(htmlMessage);
		noticePanel.setVisible(true);
		}
		
	}
		
	private void _doConsole() {
		
	}
	
	private void _doSilent() {
		String message = getMessage();
		// Silent mode logs the notice and carries on; it neither exits nor changes buttonEvent.
		TIBCOLog.debug("::INFO::", message, TIBCOProductAlreadyInstalledWizardAction.class);
	}
	
}
