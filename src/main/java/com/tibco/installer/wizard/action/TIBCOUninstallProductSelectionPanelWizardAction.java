/*
 * Decides which installed products are uninstalled, through a GUI panel, a console multi-select
 * list, or in silent mode from the product ID and version given on the command line. Each mode
 * leaves its choice in the products' enabled flags, and run reads TIBCODialogUtils.buttonEvent
 * afterwards. When some visible product is unselected, run passes the partial choice to the
 * utility's contributor handling; otherwise it enables every product. Finally BACK leads to the
 * uninstall-type panel, CANCEL calls installerExit, and anything else processes assemblies,
 * refreshes active states and returns the button event.
 */
package com.tibco.installer.wizard.action;

import com.tibco.dialoglibrary.TIBCOUninstallFeatureNewUIPanel;
import com.tibco.dialoglibrary.TIBCOUninstallFeaturePanel;
import com.tibco.dialoglibrary.utils.TIBCODialogUtils;
import com.tibco.installer.util.TIBCOInstaller;
import com.tibco.installer.util.TIBCOLog;
import com.tibco.installer.util.TIBCOMessageDialog;
import com.tibco.installer.util.TIBCOProductObject;
import com.tibco.installer.util.TIBCOUniversalInstallerAction;
import com.tibco.installer.util.TIBCOUtils;
import com.tibco.installer.util.console.TIBCOConsoleSelection;
import com.tibco.installer.util.console.TIBCOConsoleSelectionItem;
import com.tibco.installer.util.console.TIBCOConsoleUI;
import com.tibco.installer.wizard.action.utility.TIBCOUninstallProductSelectionPanelUtility;

import java.util.ArrayList;

public class TIBCOUninstallProductSelectionPanelWizardAction extends TIBCOUniversalInstallerAction {
	
	public String run(String dialogID) 
	{
		TIBCODialogUtils.buttonEvent = "WAIT";
		TIBCODialogUtils.uninstallFeaturePanelBeanID = dialogID;
		
		// When TIBCO_CUSTOMIZE_INSTALLATION is "false" in any case, no selection is shown and the
		// current enabled flags are kept; an unset variable or any other value goes on to the
		// selection.
		if(TIBCOInstaller.getVariable("TIBCO_CUSTOMIZE_INSTALLATION")!=null&&TIBCOInstaller.getVariable("TIBCO_CUSTOMIZE_INSTALLATION").equalsIgnoreCase("false"))
		{
			return "NEXT";
		}
		
		if (TIBCOInstaller.installerMode == TIBCOInstaller.GUI_MODE) {
			_doGUI();
			// Some visible product unselected: the utility adjusts the partial choice. All
			// selected: every entry in productObjects is enabled, including ones the user never
			// saw.
			if ( !TIBCOUninstallProductSelectionPanelUtility.isAllVisibleProductsSelected() ) {
				TIBCOUninstallProductSelectionPanelUtility.uninstallContribSelection();
			}
			else {
				TIBCOLog.debug("::INFO::", "all visible products selected:::uninstall everything",
						TIBCOUninstallProductSelectionPanelWizardAction.class);
				for (TIBCOProductObject productObject : TIBCOInstaller.productObjects) {
					productObject.setIsEnabled(true);
				}
			}
		}
		else if (TIBCOInstaller.installerMode == TIBCOInstaller.CONSOLE_MODE) {
			_doConsole();
			if ( !TIBCOUninstallProductSelectionPanelUtility.isAllVisibleProductsSelected() ) {
				TIBCOUninstallProductSelectionPanelUtility.uninstallContribSelection();
			}
			else {
				TIBCOLog.debug("::INFO::", "all visible products selected:::uninstall everything",
						TIBCOUninstallProductSelectionPanelWizardAction.class);
				for (TIBCOProductObject productObject : TIBCOInstaller.productObjects) {
					productObject.setIsEnabled(true);
				}
			}
		}
		else if (TIBCOInstaller.installerMode == TIBCOInstaller.SILENT_MODE) {
			_doSilent();
			if ( !TIBCOUninstallProductSelectionPanelUtility.isAllVisibleProductsSelected() ) {
				// Only silent mode records the whole-uninstall decision in uninstallEverything,
				// and it does so before the contributor handling runs.
				TIBCOInstaller.uninstallEverything = false;
				TIBCOLog.debug("::DEBUG::", "value of TIBCOInstaller.uninstallEverything: " + TIBCOInstaller.uninstallEverything,
						TIBCOUninstallProductSelectionPanelWizardAction.class);
				TIBCOUninstallProductSelectionPanelUtility.uninstallContribSelection();
			}
			else {
				TIBCOInstaller.uninstallEverything = true;
				TIBCOLog.debug("::DEBUG::", "value of TIBCOInstaller.uninstallEverything: " + TIBCOInstaller.uninstallEverything,
						TIBCOUninstallProductSelectionPanelWizardAction.class);
				TIBCOLog.debug("::INFO::", "all visible products selected:::uninstall everything",
						TIBCOUninstallProductSelectionPanelWizardAction.class);
				for (TIBCOProductObject productObject : TIBCOInstaller.productObjects) {
					productObject.setIsEnabled(true);
				}
			}
		}
		
		// BACK returns the uninstall-type panel's bean ID, skipping processAssemblies and the
		// active-state update.
		if ( TIBCODialogUtils.buttonEvent.equals("BACK") ) {
			return TIBCODialogUtils.uninstallationTypePanelBeanID;
		}
		
		if ( TIBCODialogUtils.buttonEvent.equals("CANCEL") ) {
			TIBCOInstaller.installerExit(101,null);
		}
		
		// Reached for any event other than BACK and CANCEL, including a "WAIT" that no handler
		// changed; assemblies are processed before product active states are updated.
		TIBCOUninstallProductSelectionPanelUtility.processAssemblies();
		TIBCOInstaller.updateProductActiveStates();
		
		return TIBCODialogUtils.buttonEvent;
	}
	
	/**
	 * Stores a fresh panel, new-UI or old, in TIBCODialogUtils and shows it; the selection and
	 * buttonEvent are read from shared state once this returns.
	 */
	private void _doGUI()
	{
		if ( TIBCOInstaller.newUI ) {
			TIBCODialogUtils.uninstallFeatureNewUIPanel = new TIBCOUninstallFeatureNewUIPanel();
			TIBCODialogUtils.uninstallFeatureNewUIPanel.setVisible(true);
		}
		else {
			TIBCODialogUtils.uninstallFeaturePanel = new TIBCOUninstallFeaturePanel();
			TIBCODialogUtils.uninstallFeaturePanel.setVisible(true);
		}
	}
	
	private void _doConsole()
	{
		TIBCOConsoleUI console = new TIBCOConsoleUI();

		// Offers only products that are neither hidden nor invisible, pre-checked from their
		// enabled flag. Each UID is the product ID joined directly to the version, so ID "abc"
		// with version "1.2" gives "abc1.2", which the loop below uses to map choices back.
		ArrayList<TIBCOConsoleSelectionItem> options = new ArrayList<TIBCOConsoleSelectionItem>();
		for (TIBCOProductObject productObject : TIBCOInstaller.productObjects) {
			if ( !productObject.getIsHidden() && productObject.isVisible()) {
				TIBCOConsoleSelectionItem item = new TIBCOConsoleSelectionItem(
						productObject.getProductName(),productObject.getIsEnabled());
				item.setUID(productObject.getProductID() + productObject.getProductVersion());
				options.add(item);
			}
		}
		TIBCOConsoleSelection consoleSelection = new TIBCOConsoleSelection(console);
		consoleSelection.clearOptionsList();
		consoleSelection.setSelectionRequired(true);
		consoleSelection.setTitle("TIBCO Universal Uninstaller" + " - Product Selection");
		consoleSelection.setDescription("Choose the products to uninstall.");
		consoleSelection.setOptions(options);
		consoleSelection.setMultiSelection(true);
		boolean canExit = false;

		// Shows the list again until the utility's canExit accepts the choice; each pass copies
		// every item's checked state onto every product whose ID plus version equals its UID.
		while (!canExit) {
			consoleSelection.showOptionsList();
			//update active product status
			for(TIBCOConsoleSelectionItem selectedItem : consoleSelection.getSelectionList()) {
				for(TIBCOProductObject productObject : TIBCOInstaller.productObjects) {
					String id = productObject.getProductID() + productObject.getProductVersion();
					if ( id.equals(selectedItem.getUID()) ) {
						productObject.setIsEnabled(selectedItem.isSelected());
					}
				}
			}
			canExit = TIBCOUninstallProductSelectionPanelUtility.canExit();
		}
		console.printLine();
		// The default answer is "1". "1" maps to NEXT, "2" to BACK and "3" to CANCEL, and any
		// other answer leaves buttonEvent unchanged.
		String result = console.showNextBackCancel("1");
		if ( result.equals("1") ) {
			TIBCODialogUtils.buttonEvent = "NEXT";
		}
		if ( result.equals("3") ) {
			TIBCODialogUtils.buttonEvent = "CANCEL";
		}
		if ( result.equals("2") ) {
			TIBCODialogUtils.buttonEvent = "BACK";
		}
		console.closeConsole();
	}
	
	/**
	 * With product ID "*", every product and all of its features are enabled, and NEXT is set
	 * without any check. Otherwise every non-hidden product is first disabled and then re-enabled
	 * only when its ID matches and one of three holds: its installed version is empty, no version
	 * was given, or compareVersions returns 0. For example, installed "5.1" and a requested "5.1"
	 * match, while a requested "5.2" leaves the product disabled. Hidden products keep their
	 * flags.
	 */
	private void _doSilent()
	{
		TIBCOLog.debug("::INFO::", "silent mode uninstall::command line product uid = " + TIBCOInstaller.silentUninstallProductID,
				TIBCOUninstallProductSelectionPanelWizardAction.class);
		TIBCOLog.debug("::INFO::", "silent mode uninstall::command line product version = " + TIBCOInstaller.silentUninstallProductVersion,
				TIBCOUninstallProductSelectionPanelWizardAction.class);
		//determine product uid
		if ( TIBCOInstaller.silentUninstallProductID.equals("*") ) { //This should uninstall everything
			for (TIBCOProductObject productObject : TIBCOInstaller.productObjects) {
				productObject.setIsEnabled(true);
				productObject.enableAllFeatures();
			}
			TIBCODialogUtils.buttonEvent = "NEXT";
			return;
		}
		for(TIBCOProductObject productObject : TIBCOInstaller.productObjects) {
			if ( !productObject.getIsHidden() ) {
				productObject.setIsEnabled(false);
				if ( TIBCOInstaller.silentUninstallProductID.equals(productObject.getProductID()) ) {
					//got uid match for installed product
					String installedProductVersion = productObject.getProductVersion();
					TIBCOLog.debug("::INFO::", "silent mode uninstall::found UID match.",
							TIBCOUninstallProductSelectionPanelWizardAction.class);
					TIBCOLog.debug("::INFO::", "silent mode uninstall::product version = " + installedProductVersion,
							TIBCOUninstallProductSelectionPanelWizardAction.class);
					if ( installedProductVersion.equals("") ) {
						productObject.setIsEnabled(true);
						TIBCOLog.debug("::INFO::", "silent mode uninstall::enabling " +
								productObject.getProductName() + " for uninstall.",
								TIBCOUninstallProductSelectionPanelWizardAction.class);
					}
					else {
						if( TIBCOInstaller.silentUninstallProductVersion == null ) {
							TIBCOLog.debug("::INFO::", "silent mode uninstall::enabling " +
									productObject.getProductName() + " for uninstall.",
									TIBCOUninstallProductSelectionPanelWizardAction.class);
							productObject.setIsEnabled(true);
						}
						else {
							if ( TIBCOUtils.compareVersions(installedProductVersion,
									TIBCOInstaller.silentUninstallProductVersion) == 0) { 
								//version matches
								TIBCOLog.debug("::INFO::", "silent mode uninstall::enabling " +
										productObject.getProductName() + " for uninstall.",
										TIBCOUninstallProductSelectionPanelWizardAction.class);
								productObject.setIsEnabled(true);
							}
						}
					}
				}
			}
		}
		// An invalid selection only shows an error dialog with this text as its argument;
		// buttonEvent is still set to NEXT.
		if ( !TIBCOUninstallProductSelectionPanelUtility.canExit() ) {
			String[] args = {"Error in product selection for uninstallation. Please see errors above."};
			TIBCOMessageDialog.show("TIBINS509901", args);
		}
		TIBCODialogUtils.buttonEvent = "NEXT";
	}
}
