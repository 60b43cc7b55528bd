package com.tibco.installer.wizard.action;

import com.tibco.dialoglibrary.utils.TIBCODialogUtils;
import com.tibco.installer.util.TIBCODownloadableComponent;
import com.tibco.installer.util.TIBCOEntitlementObject;
import com.tibco.installer.util.TIBCOInstaller;
import com.tibco.installer.util.TIBCOLog;
import com.tibco.installer.util.TIBCOManifest;
import com.tibco.installer.util.TIBCOUniversalInstallerAction;

import java.util.Set;
import java.util.TreeSet;

/**
 * 
 * TIBCOProductComponentsPanelWizardAction class handles the processing of the User Selected Download Manifests.
 * Based on the User selection, it creates a complete list of DownloadableComponents that are applicable for download.
 */

public class TIBCOProductComponentsPanelWizardAction extends TIBCOUniversalInstallerAction {
	
	/**
	 * Processes the component selection for the current installer mode.
	 * 
	 * @return the entitlements panel bean ID when going back, otherwise the button event
	 */
	public String run(String dialogID){ 
		
		// Store the bean ID first, before any mode handling runs.
		TIBCODialogUtils.componentsPanelBeanID = dialogID;
		TIBCODialogUtils.buttonEvent = "WAIT";
		
		if ( TIBCOInstaller.installerMode == TIBCOInstaller.GUI_MODE ) { 
			
			_doGUI();
			
		} else if ( TIBCOInstaller.installerMode == TIBCOInstaller.CONSOLE_MODE ) {
			
			_doConsole();
			
		} else if ( TIBCOInstaller.installerMode == TIBCOInstaller.SILENT_MODE ){
			
			_doSilent();
			
		}
		
		//check for exit
		if ( TIBCODialogUtils.buttonEvent.equals("CANCEL")) {
			TIBCOInstaller.installerExit(101, null);
		}
		
		//check for back
		if ( TIBCODialogUtils.buttonEvent.equals("BACK")) {
			return TIBCODialogUtils.entitlementsPanelBeanID;
		}
		
		// No code in this class changes buttonEvent in GUI mode. Unless it is set elsewhere,
		// "WAIT" is returned.
		return TIBCODialogUtils.buttonEvent;
	}
	
	/*
	 * Collects the selected components of all selected manifests.
	 */
	private void _doGUI() {
				
		// TreeSet orders components by their natural ordering and drops any two that compare as
		// equal. A component selected under two manifests is therefore counted once.
		Set<TIBCODownloadableComponent> selectedComponentsList = new TreeSet<TIBCODownloadableComponent>();
		
		//Loop through Entitlement Objects
		for ( TIBCOEntitlementObject entitlementObject : TIBCOInstaller.customerSessionDetails.getEntitlementsList()) {
		
			//Check if the entitlement has any manifests
			if (entitlementObject.getManifests() != null && entitlementObject.getManifests().size() > 0) {
				
				//Loop through all the Manifests that exist under current entitlement
				for ( TIBCOManifest manifest : entitlementObject.getManifests() ) {
				
					//Getting all the user selected manifests.
					if ( manifest.isSelected() ) {
				
						if (manifest.getComponents() != null && manifest.getComponents().size() > 0) {
							
							//loop through all the components under this Manifest
							for ( TIBCODownloadableComponent component :  manifest.getComponents()) {
								
								//getting all the components that are selected by the user
								if ( component.isSelected() ) {		
									//creating a Master list of all components that are selected by the user
									selectedComponentsList.add(component);								
								}
							}
						}
					}
				}
			}																			
		}
				
		// Replaces any earlier selection rather than adding to it, so going back and changing
		// choices leaves no stale components.
		TIBCOInstaller.customerSessionDetails.setSelectedComponentsList(selectedComponentsList);
		
		TIBCOLog.debug("::INFO::", "number of components selected for download = " + TIBCOInstaller.customerSessionDetails.getSelectedComponentsList().size());
		
	}
	
	private void _doConsole() {
		
	}
	
	private void _doSilent() {
		
	}
}
