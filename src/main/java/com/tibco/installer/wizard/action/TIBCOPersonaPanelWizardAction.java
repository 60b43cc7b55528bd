/*
 * Drives the installation profile step in GUI, console or silent mode, then hands back either the
 * next panel ID or the button event. run resets the shared button event, dispatches to one mode
 * handler, and then acts on the event: BACK returns the home panel ID, CANCEL exits, and NEXT
 * finalizes feature dependencies. The handlers record the chosen profiles and the customize choice
 * in static fields on TIBCOInstallProfilePanelUtility and in the TIBCO_CUSTOMIZE_INSTALLATION
 * variable, so a later visit to the panel can restore them. After the mode step, every product's
 * features are logged, and the install stops if more than one selected feature carries an active
 * finish action. The console handler is called in a loop until it returns false, so its prompts
 * repeat whenever nothing visible is selected or the user rejects the summary.
 */
package com.tibco.installer.wizard.action;

import com.tibco.dialoglibrary.TIBCOPersonaNewUIPanel;
import com.tibco.dialoglibrary.TIBCOPersonaPanel;
import com.tibco.dialoglibrary.utils.TIBCODialogUtils;
import com.tibco.installer.util.TIBCOInstallFeatureObject;
import com.tibco.installer.util.TIBCOInstaller;
import com.tibco.installer.util.TIBCOLog;
import com.tibco.installer.util.TIBCOMessageDialog;
import com.tibco.installer.util.TIBCOPersonaObject;
import com.tibco.installer.util.TIBCOPostInstallActionObject;
import com.tibco.installer.util.TIBCOProductObject;
import com.tibco.installer.util.TIBCOResolveInstallDependencies;
import com.tibco.installer.util.TIBCOUniversalInstallerAction;
import com.tibco.installer.util.TIBCOUtils;
import com.tibco.installer.util.console.TIBCOConsoleSelection;
import com.tibco.installer.util.console.TIBCOConsoleSelectionItem;
import com.tibco.installer.util.console.TIBCOConsoleUI;
import com.tibco.installer.wizard.action.utility.TIBCOInstallProfilePanelUtility;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Vector;

/**
 * Wizard Action for the installation profile (persona) panel. This action
 * handles processing that takes place before the panel is visible, processing
 * that takes place when the 'NEXT' action is associated with a user
 * selection, and any processing that needs to be done if the user selects
 * 'BACK' or 'CANCEL'.
 * <p>
 * The return of this action may be a panel ID (ID of the panel that the
 * control flow goes to next) or a button event.
 * 
 */
public class TIBCOPersonaPanelWizardAction extends TIBCOUniversalInstallerAction {

	/**
	 * Profile names chosen in console or silent mode. This stays null until one of those handlers
	 * assigns it, and _showConfirmationMessage iterates it.
	 */
	private String[] selectedProfiles = null;

	/**
	 * Runs the profile selection in the current installer mode and returns the
	 * next panel ID or the button event.
	 */
	public String run(String dialogID_) {
		// Starts from WAIT so an event left by an earlier panel is not acted on. The console and
		// silent handlers overwrite it, and in GUI mode it is read once the panel's setVisible
		// call returns.
		TIBCODialogUtils.buttonEvent = "WAIT";
		// Stored so that a failed dependency resolution below can send control back to this panel.
		TIBCODialogUtils.personaPanelBeanID = dialogID_;

		// DO gui/console/silent processing
		boolean restartConsole = true;
		if (TIBCOInstaller.installerMode == TIBCOInstaller.GUI_MODE) {
			_doGUI();
		} else if (TIBCOInstaller.installerMode == TIBCOInstaller.CONSOLE_MODE) {
			// _doConsole returns true to request another pass, for example when no visible feature
			// ended up selected or the user answered No at the confirmation prompt.
			while (restartConsole) {
				restartConsole = _doConsole();
			}
		} else if (TIBCOInstaller.installerMode == TIBCOInstaller.SILENT_MODE) {
			_doSilent();
		}
		
		// BACK skips dependency resolution, the feature log and the finish-action check.
		if (TIBCODialogUtils.buttonEvent.equals("BACK")) {
			return TIBCODialogUtils.tibcoHomePanelBeanID;
		}

		// Exit code 101 marks a user cancel, whereas the finish-action failure below exits with 0.
		if (TIBCODialogUtils.buttonEvent.equals("CANCEL")) {
			// Installation cancelled
			TIBCOInstaller.installerExit(101, null);
		}

		// Resolve any conflicts and validate final feature list
		if ((!TIBCODialogUtils.buttonEvent.equals("CANCEL"))
				&& TIBCODialogUtils.buttonEvent.equals("NEXT")) {
			// Only a NEXT event reaches finalization. If finalizeDependencies returns false, the
			// persona panel ID is returned so the user lands back on this panel.
			if (!TIBCOResolveInstallDependencies.finalizeDependencies()) {
				// conflict unable to be resolved, return to the persona panel
				return TIBCODialogUtils.personaPanelBeanID;
			}
		}

		// For debug purposes display final list of features
		TIBCOLog.debug("::INFO::", "Final Selected Features List:",
				TIBCOPersonaPanel.class);

		// Debug-only dump of the final state. Visible and hidden features are logged the same way,
		// apart from the "(non-visible)" label.
		for (TIBCOProductObject productObject : TIBCOInstaller.productObjects) {

			TIBCOLog.debug("::INFO::",
					"     Product: " + productObject.getProductName(),
					TIBCOPersonaPanel.class);

			java.util.Set<TIBCOInstallFeatureObject> featureObjects = productObject
					.getInstallationFeatures();
			for (TIBCOInstallFeatureObject featureObject : featureObjects) {

				if (featureObject.getIsVisible()) {
					TIBCOLog.debug("::INFO::", "          Feature: "
							+ featureObject.getName() + " selected = "
							+ featureObject.getIsSelected(),
							TIBCOPersonaPanel.class);
					TIBCOLog.debug("::INFO::", "          Feature: "
							+ featureObject.getName() + " isRecord = "
							+ featureObject.getRecordFeature(),
							TIBCOPersonaPanel.class);
				} else {
					TIBCOLog.debug("::INFO::", "          Feature: "
							+ featureObject.getName()
							+ " (non-visible) selected = "
							+ featureObject.getIsSelected(),
							TIBCOPersonaPanel.class);
					TIBCOLog.debug("::INFO::", "          Feature: "
							+ featureObject.getName() + " isRecord = "
							+ featureObject.getRecordFeature(),
							TIBCOPersonaPanel.class);
				}
			}
		}

		// Verify that there is at most only one Finish task defined
		if (!_validateFinishAction()) {
			// Reached when _validateFinishAction counted two or more active finish actions. The
			// message is shown before the installer exits with code 0.
			TIBCOMessageDialog.show("TIBINS5088045");
			TIBCOInstaller.installerExit(0, null);
		}

		return TIBCODialogUtils.buttonEvent;
	}

	/**
	 * Counts the post-install actions across all install features that have sequence "finish"
	 * (case-insensitive), are active, and belong to a selected feature. For example, two selected
	 * features with one active finish action each give 2, so the method returns false. Finish
	 * actions on unselected features are ignored, and zero or one returns true.
	 */
	private static boolean _validateFinishAction() {

		int numFinishActions = 0;
		ArrayList<TIBCOInstallFeatureObject> myFeatures = null;
		myFeatures = TIBCOInstaller.installFeatureObjects;

		for (TIBCOInstallFeatureObject installFeature : myFeatures) {

			if (installFeature.getPostInstallActions().size() > 0) {
				if(installFeature.getIsSelected()) {
					for (TIBCOPostInstallActionObject actionObject : installFeature
							.getPostInstallActions()) {
						if (actionObject.getSequence().equalsIgnoreCase("finish")) {
							if (actionObject.getIsActive()) {
								TIBCOLog
								.debug(
										"::INFO::",
										"Installer feature: "
										+ installFeature
										.getName() + "_"
										+ installFeature
										.getParentID()
										+ " has an active defined finish task.");
								numFinishActions++;
							}
						}
					}
				}
			}
		}

		if (numFinishActions > 1) {
			return false;
		}
		
		return true;
	}
	
	/**
	 * Same flow as the classic GUI path, but on TIBCOPersonaNewUIPanel, with extra handling that
	 * hides the Customize box for Express Install profiles.
	 */
	private void newUI() {
		TIBCODialogUtils.personaNewUIPanel = new TIBCOPersonaNewUIPanel();
		
		// Restore the previous selections once the panel has been initialized
		if (TIBCOInstallProfilePanelUtility.isInitialized) {
			if(TIBCOInstallProfilePanelUtility.isCustomSelected) {
				TIBCODialogUtils.personaNewUIPanel.getCheckBoxCustomize().setSelected(true);
				TIBCODialogUtils.personaNewUIPanel.getInstallFeatureTree().setEnabled(true);
				
				// With customization on, the saved profile indices are reselected only when
				// exactly one profile exists and it is not named "Typical". The no-argument
				// refresh is used afterwards, rather than the profile-based one.
				if((TIBCOInstaller.installProfileList.length == 1) && (!TIBCOInstaller.installProfileList[0].getName().equalsIgnoreCase("Typical"))) {
					// The length guard keeps an empty saved selection from being pushed into the
					// list.
					if(TIBCOInstallProfilePanelUtility.selectedProfiles.length > 0) {
					TIBCODialogUtils.personaNewUIPanel.getPersonaList().setSelectedIndices(TIBCOInstallProfilePanelUtility._getProfileIndicies());
					}
				}
				TIBCODialogUtils.personaNewUIPanel._updateFeatureSelections();
			} else {
				TIBCODialogUtils.personaNewUIPanel.getCheckBoxCustomize().setSelected(false);
				TIBCODialogUtils.personaNewUIPanel.getInstallFeatureTree().setEnabled(false);
				
				if(TIBCOInstallProfilePanelUtility.selectedProfiles.length > 0) {
					TIBCODialogUtils.personaNewUIPanel.getPersonaList().setSelectedIndices(TIBCOInstallProfilePanelUtility._getProfileIndicies());
					TIBCODialogUtils.personaNewUIPanel._updateFeatureSelections(TIBCOInstallProfilePanelUtility.selectedProfiles);

					// Handles visibility of Customize tick box for Express Install
					for(String mySelection:TIBCOInstallProfilePanelUtility.selectedProfiles) {
						TIBCOLog.debug("::INFO::", "personaListValueChanged: mySelection = " + mySelection, TIBCOUtils.class);
						if(mySelection.contains("Express Install")) {

							TIBCODialogUtils.personaNewUIPanel.getCheckBoxCustomize().setSelected(false);
							TIBCODialogUtils.personaNewUIPanel.getCheckBoxCustomize().setEnabled(false);
							TIBCODialogUtils.personaNewUIPanel.getCheckBoxCustomize().setVisible(false);

							break;
						} else {

							TIBCODialogUtils.personaNewUIPanel.getCheckBoxCustomize().setEnabled(true);
							TIBCODialogUtils.personaNewUIPanel.getCheckBoxCustomize().setVisible(true);

						}


					}
				}
			}
			
			// Default view has all nodes expanded
			TIBCODialogUtils.personaNewUIPanel.getInstallFeatureTree().expandAll();
		
			
		
		} 

		// The code below reads buttonEvent, so it relies on the panel having set the event by the
		// time this call returns.
		TIBCODialogUtils.personaNewUIPanel.setVisible(true);
	
		// CANCEL and BACK leave before anything is saved, so state stored by an earlier visit
		// remains as it was.
		if (TIBCODialogUtils.buttonEvent.equals("CANCEL")) {
			// Installation cancelled, leave persona panel
			return;
		} else if(TIBCODialogUtils.buttonEvent.equals("BACK")) {
			// Return to the previous panel
			return;
		}
		
		if (TIBCODialogUtils.personaNewUIPanel.getCheckBoxCustomize().isSelected()) {
			TIBCOInstallProfilePanelUtility.isCustomSelected = true;
			TIBCOInstaller.setVariable("TIBCO_CUSTOMIZE_INSTALLATION", "true");
		} else {
			TIBCOInstallProfilePanelUtility.isCustomSelected = false;
			TIBCOInstaller.setVariable("TIBCO_CUSTOMIZE_INSTALLATION", "false");
		}

		// Install and product options were set
		TIBCOInstallProfilePanelUtility.isInitialized = true;
		
		// Kept with the selections so a later visit can restore list positions through
		// _getProfileIndicies.
		TIBCOInstallProfilePanelUtility.profileList = TIBCODialogUtils.personaNewUIPanel.getPersonaListItems();
		
		// The list returns plain Objects, and each one is cast to String so it can be stored as a
		// profile name.
		Object[] obj = TIBCODialogUtils.personaNewUIPanel.getPersonaList().getSelectedValues();
		String[] selections = new String[obj.length];
		
		for(int i = 0 ; i < obj.length; i++) {
			selections[i] = (String)obj[i];
		}
		
		// An empty selection leaves the previously stored profiles in place instead of clearing
		// them.
		if(selections.length > 0) {
			TIBCOInstallProfilePanelUtility.selectedProfiles  = selections;
		}
	
	}
	
	/**
	 * Uses newUI when the new UI flag is set. Otherwise it runs the same restore, show and save
	 * sequence on TIBCOPersonaPanel, without the Express Install handling.
	 */
	private void _doGUI() {
		if (TIBCOInstaller.newUI) {
			newUI();
			return;
		}
		
		TIBCODialogUtils.personaPanel = new TIBCOPersonaPanel();

		// Restore the previous selections once the panel has been initialized
		if (TIBCOInstallProfilePanelUtility.isInitialized) {
			if(TIBCOInstallProfilePanelUtility.isCustomSelected) {
				TIBCODialogUtils.personaPanel.getCheckBoxCustomize().setSelected(true);
				TIBCODialogUtils.personaPanel.getInstallFeatureTree().setEnabled(true);
				
				if((TIBCOInstaller.installProfileList.length == 1) && (!TIBCOInstaller.installProfileList[0].getName().equalsIgnoreCase("Typical"))) {
					if(TIBCOInstallProfilePanelUtility.selectedProfiles.length > 0) {
						TIBCODialogUtils.personaPanel.getPersonaList().setSelectedIndices(TIBCOInstallProfilePanelUtility._getProfileIndicies());
					}
				}
				TIBCODialogUtils.personaPanel._updateFeatureSelections();
			} else {
				TIBCODialogUtils.personaPanel.getCheckBoxCustomize().setSelected(false);
				TIBCODialogUtils.personaPanel.getInstallFeatureTree().setEnabled(false);

				if(TIBCOInstallProfilePanelUtility.selectedProfiles.length > 0) {
					TIBCODialogUtils.personaPanel.getPersonaList().setSelectedIndices(TIBCOInstallProfilePanelUtility._getProfileIndicies());
					TIBCODialogUtils.personaPanel._updateFeatureSelections(TIBCOInstallProfilePanelUtility.selectedProfiles);
				}
			}
			
			// Default view has all nodes expanded
			TIBCODialogUtils.personaPanel.getInstallFeatureTree().expandAll();
		}
	
		TIBCODialogUtils.personaPanel.setVisible(true);

	    if (TIBCODialogUtils.buttonEvent.equals("CANCEL")) {
	        // Installation cancelled, leave persona panel
	        return;
	    } else if(TIBCODialogUtils.buttonEvent.equals("BACK")) {
	    	// Return to the previous panel
	    	return;
	    }
	    
		if (TIBCODialogUtils.personaPanel.getCheckBoxCustomize().isSelected()) {
			TIBCOInstallProfilePanelUtility.isCustomSelected = true;
			TIBCOInstaller.setVariable("TIBCO_CUSTOMIZE_INSTALLATION", "true");
		} else {
			TIBCOInstallProfilePanelUtility.isCustomSelected = false;
			TIBCOInstaller.setVariable("TIBCO_CUSTOMIZE_INSTALLATION", "false");
		}

		// Install and product options were set
		TIBCOInstallProfilePanelUtility.isInitialized = true;
		
		TIBCOInstallProfilePanelUtility.profileList = TIBCODialogUtils.personaPanel.getPersonaListItems();
		
		Object[] obj = TIBCODialogUtils.personaPanel.getPersonaList().getSelectedValues();
		String[] selections = new String[obj.length];
		
		for(int i = 0 ; i < obj.length; i++) {
			selections[i] = (String)obj[i];
		}
		
		if(selections.length > 0) {
			TIBCOInstallProfilePanelUtility.selectedProfiles  = selections;
		}
	}

	/**
	 * Returns true when the whole profile prompt must be shown again, and false once a
	 * Next/Back/Cancel choice has been made.
	 */
	private boolean _doConsole() {

		boolean simpleProfiles = false;
		boolean anyFeatureSelected = true;

		Vector<String> profileChoices = TIBCOUtils.createPersonaList();

		// A single profile named "Typical" is offered as a two-entry Typical or Custom menu
		// instead of a profile list.
		if (profileChoices.size() == 1
				&& profileChoices.get(0).equalsIgnoreCase("Typical")) {
			simpleProfiles = true;
		}

		TIBCOConsoleUI console = new TIBCOConsoleUI();

		TIBCOConsoleSelection consoleSelection = new TIBCOConsoleSelection(
				console);
		consoleSelection
				.setTitle("TIBCO Universal Installer - Profile Selection");
		consoleSelection.clearOptionsList();

		if (simpleProfiles) {
			consoleSelection
					.setDescription("Choose one of the following installation options.");
			consoleSelection.addOption("Typical Installation - "
					+ "Installs the default set of product features.");
			consoleSelection
					.addOption("Custom Installation - Select the product features to install.");
			consoleSelection.setMultiSelection(false);
			consoleSelection.setDefaultSelection(1);
			consoleSelection.showSingleChoiceList();
		} else {
			consoleSelection
					.setDescription("Choose one or more installation profiles. Installation Profiles\n"
							+ "preselect the installation features for you. You will have the\n"
							+ "option to customize your selections after making your profile choices.");
			for (String name : profileChoices) {
				consoleSelection.addOption(name);
			}

			consoleSelection.setMultiSelection(true);
			consoleSelection.setDefaultSelection(1);
			consoleSelection.showOptionsList();
		}

		boolean customize = false;
		if (simpleProfiles) {
			// The option at index 1 is treated as the Custom entry. Either way a single
			// pseudo-profile name, "Custom" or "Typical", is stored for updateFeatureSelections.
			customize = consoleSelection.isOptionSelected(1);
			if (customize) {
				selectedProfiles = new String[] {"Custom"};
			} else {
				selectedProfiles = new String[] {"Typical"};
			}
		} else {
			// The array is sized to the selection count so that toArray fills it in place.
			selectedProfiles = new String[consoleSelection.getSelectedItems()
					.size()];

			consoleSelection.getSelectedItems().toArray(selectedProfiles);

			// In the multi-profile case, customization is a separate yes/no question, and only an
			// exact "Yes" answer enables it.
			customize = console.askYesNo(
					"Do you want to customize the install feature selections?")
					.equals("Yes");

		}

		if (customize) {

			// Profiles are applied first in both branches, so the custom menus start from the
			// profile's feature defaults, since each item is built from getIsSelected.
			TIBCOUtils.updateFeatureSelections(selectedProfiles);
			_consoleCustomFeatureSelection(console);

			TIBCOInstaller.setVariable("TIBCO_CUSTOMIZE_INSTALLATION", "true");
		} else {

			TIBCOUtils.updateFeatureSelections(selectedProfiles);

			TIBCOInstaller.setVariable("TIBCO_CUSTOMIZE_INSTALLATION", "false");
		}

		console.printLine();

		// verify that product features were successfully resolved
		anyFeatureSelected = _canExit();

		// No visible feature is selected, so a message is shown and true is returned, which
		// restarts the prompt.
		if (!anyFeatureSelected) {
			TIBCOMessageDialog.show("TIBINS416301");
			return true;
		}

		// Display feature selections
		_showConfirmationMessage(console);

		console.printLine();
		console.printLine("Do you wish to proceed with the above feature selections?");
		console.printLine();
		// The default answer is "Yes". Only an exact "No" restarts the prompt, and any other
		// answer proceeds.
		if (console.askYesNo("Enter 'Yes' to proceed or 'No' to make changes.", "Yes").equals("No")) {
			// The user selected No, reprocess the persona panel
			return true;
		}
		console.printLine();
		
		// Maps 1 to NEXT, 2 to BACK and 3 to CANCEL. Any other result leaves the event as WAIT, in
		// which case run skips finalization and returns "WAIT".
		String result = console.showNextBackCancel("1");

		if (result.equals("1")) {
			TIBCODialogUtils.buttonEvent = "NEXT";
		}
		if (result.equals("3")) {
			TIBCODialogUtils.buttonEvent = "CANCEL";
		}
		if (result.equals("2")) {
			TIBCODialogUtils.buttonEvent = "BACK";
		}

		// The console is closed only on this path, after a Next/Back/Cancel choice.
		console.closeConsole();
		
		return false;
	}

	/**
	 * Captures feature customizations within console.
	 * 
	 * @param console
	 *            TIBCOConsoleUI
	 */
	private void _consoleCustomFeatureSelection(TIBCOConsoleUI console) {

		// Shows one multi-select menu per product that has visible features. Because a selection
		// is not required, a product may end with none selected, and that case is caught
		// afterwards by _canExit.
		for (TIBCOProductObject productObject : TIBCOInstaller.productObjects) {

			if (productObject.containsVisibleFeatures()) {
				ArrayList<TIBCOConsoleSelectionItem> options = new ArrayList<TIBCOConsoleSelectionItem>();

				for (TIBCOInstallFeatureObject featureObject : productObject
						.getInstallationFeatures()) {

					// Hidden features are left out of the menu, so their selection state stays as
					// the profiles set it.
					if (featureObject.getIsVisible()) {
						TIBCOConsoleSelectionItem item;
						item = new TIBCOConsoleSelectionItem(
								featureObject.getName(), featureObject
										.getIsSelected());
						item.setUID(featureObject.getFeatureGUID());
						options.add(item);
					}
				}

				TIBCOConsoleSelection consoleSelection = new TIBCOConsoleSelection(
						console);
				consoleSelection.clearOptionsList();
				consoleSelection.setSelectionRequired(false);
				consoleSelection.setTitle(productObject.getProductName()
						+ " - Feature Selection");
				consoleSelection
						.setDescription("Choose the features to install.");
				consoleSelection.setOptions(options);
				consoleSelection.setMultiSelection(true);
				consoleSelection.showOptionsList();

				for (TIBCOConsoleSelectionItem selectedItem : consoleSelection
						.getSelectionList()) {
					for (TIBCOInstallFeatureObject featureObject : productObject
							.getInstallationFeatures()) {
						// Results are matched back to features by GUID, and the isSelected value
						// of each returned item overwrites the feature's state.
						if (featureObject.getFeatureGUID().equals(
								selectedItem.getUID())) {
							featureObject.setIsSelected(selectedItem
									.isSelected());
						}
					}
				}
			}
		}
	}

	/**
	 * Returns true if one or more visible features are selected.
	 * 
	 * @return boolean indicating whether any installation features are selected
	 */
	private boolean _canExit() {

		// Stops at the first feature that is both selected and visible. Selected hidden features
		// do not count, and an empty feature list gives false.
		boolean selectionMade = false;

		for (TIBCOInstallFeatureObject installFeature : TIBCOInstaller.installFeatureObjects) {

			if (installFeature.getIsSelected() && installFeature.getIsVisible()) {
				selectionMade = true;
				break;
			}
		}

		return selectionMade;
	}

	/**
	 * Silent mode either applies named profiles or lets the silent configuration set features
	 * directly. In both cases it ends by setting NEXT, so run proceeds to dependency resolution.
	 */
	private void _doSilent() {

		// Automatically set the profile features
		if (TIBCOInstaller.silentInstallation.isUsePersona()) {

			selectedProfiles = TIBCOInstaller.silentInstallation
					.getSelectedProfiles();
			TIBCOLog.debug("::INFO::", "(Silent Mode) Selected profiles: "
					+ Arrays.toString(selectedProfiles),
					TIBCOPersonaPanelWizardAction.class);
			// Each requested name is compared case-sensitively against installProfileList. An
			// unknown name only triggers a warning and does not stop processing.
			for (String sel : selectedProfiles) {
				boolean foundPersona = false;
				for (TIBCOPersonaObject personaObj : TIBCOInstaller.installProfileList) {
					if (personaObj.getName().equals(sel)) {
						foundPersona = true;
						break;
					}
				}
				if (!foundPersona) {
					// Persona not found in installProfileList, warn the user
					if (TIBCOInstaller.installerMode == TIBCOInstaller.SILENT_MODE) {
						TIBCOMessageDialog.show("TIBINS406302");
					}
				}
			}
			
			// If using a persona, set customize flag back to false
			TIBCOUtils.updateFeatureSelections(selectedProfiles);
			TIBCOInstaller.setVariable("TIBCO_CUSTOMIZE_INSTALLATION", "false");

		} else {

			// Not using persona, so set to Custom
			TIBCOInstaller.setVariable("TIBCO_CUSTOMIZE_INSTALLATION", "true");
			// Feature choices come from the silent configuration. If none of the results is both
			// selected and visible, a warning is shown, but the event is still set to NEXT.
			TIBCOInstaller.silentInstallation.setProductFeatures();
			if (!_canExit()) {
				TIBCOMessageDialog.show("TIBINS406301");
			}
		}
		
		// Silent mode never produces BACK or CANCEL here.
		TIBCODialogUtils.buttonEvent = "NEXT";
	}

	/**
	 * Prints the chosen profiles, then each visible feature as [X] or [ ]. A product heading
	 * appears only for products with visible features, and selectedProfiles must already be set by
	 * _doConsole.
	 */
	private void _showConfirmationMessage(TIBCOConsoleUI console) {

		console.printTitle("Selected Installation Profile(s)");
		for (String s : selectedProfiles) {
			console.printLine("   " + s);
		}
		console.printLine();

		console.printTitle("Product Feature Selections");

		for (TIBCOProductObject productObject : TIBCOInstaller.productObjects) {

			if (productObject.containsVisibleFeatures()) {
				console.printLine("   " + productObject.getProductName());
			}

			for (TIBCOInstallFeatureObject featureObject : productObject
					.getInstallationFeatures()) {
				if (featureObject.getIsVisible()) {
					if (featureObject.getIsSelected()) {
						console.printLine("      [X] " + featureObject.getName());
					} else {
						console.printLine("      [ ] " + featureObject.getName());
					}
				}
			}
		}
	}
}
