/*
 * Drives the installer step that picks the installation home directory and its environment name,
 * in GUI, console or silent mode. run sets the shared button event to WAIT, hands off to one mode
 * helper, then reads back homePath, homeName and bCreateNew, which the helpers fill in. Unless the
 * answer is BACK or CANCEL, it publishes the choice to TIBCOInstaller's static state and installer
 * variables and derives the default config directory. It then loads the installed product list for
 * the chosen path. Most state moves through static fields of TIBCOInstaller and TIBCODialogUtils,
 * so the helpers must finish setting them before run reads them.
 */
package com.tibco.installer.wizard.action;

import com.tibco.dialoglibrary.TIBCOHomeNewUIPanel;
import com.tibco.dialoglibrary.TIBCOHomePanel;
import com.tibco.dialoglibrary.utils.TIBCODialogUtils;
import com.tibco.installer.util.TIBCOEnvironmentObject;
import com.tibco.installer.util.TIBCOFileUtilities;
import com.tibco.installer.util.TIBCOInstallFeatureObject;
import com.tibco.installer.util.TIBCOInstaller;
import com.tibco.installer.util.TIBCOLog;
import com.tibco.installer.util.TIBCOMessage;
import com.tibco.installer.util.TIBCOMessageDialog;
import com.tibco.installer.util.TIBCOProductObject;
import com.tibco.installer.util.TIBCOStringUtilities;
import com.tibco.installer.util.TIBCOUniversalInstallerAction;
import com.tibco.installer.util.TIBCOUtils;
import com.tibco.installer.util.TIBCOValidations;
import com.tibco.installer.util.console.TIBCOConsoleSelection;
import com.tibco.installer.util.console.TIBCOConsoleUI;

import java.io.File;
import java.util.ArrayList;

public class TIBCOHomePanelWizardAction extends TIBCOUniversalInstallerAction
{
	/**
	 * Chosen home directory, normalized before run passes it to TIBCOInstaller.setTibcoHome and to
	 * the installed-product lookup.
	 */
	private String	homePath;
	/**
	 * Environment name paired with homePath: read back from an existing environment's path, typed
	 * by the user, or derived from the last path segment.
	 */
	private String	homeName;
	/**
	 * Suffix counter for generated names. It is seeded from the environment count when the action
	 * object is created and is only ever incremented. With two environments the first generated
	 * name is TIBCO_HOME3, and later clashes go on to TIBCO_HOME4 and up, even across repeated
	 * calls on the same object.
	 */
	private int		homeNameNum			= TIBCOInstaller.numEnvironments;
	/**
	 * Set true once a new environment is chosen; while false, run reads the installer version from
	 * the existing home instead of keeping the current one.
	 */
	private boolean	bCreateNew			= false;

	/**
	 * Returns the next bean ID: the license panel's ID on BACK, otherwise the final button event
	 * string, such as NEXT. The dialog ID is stored first so the panels shown by the helpers can
	 * reach it through TIBCODialogUtils.
	 */
	public String run (final String dialogID)
	{
		// WAIT marks that no button has been pressed yet. A console answer other than 1, 2 or 3
		// leaves it in place, and it is then returned as is.
		TIBCODialogUtils.buttonEvent = "WAIT";
		TIBCODialogUtils.tibcoHomePanelBeanID = dialogID;

		if ( TIBCOInstaller.installerMode == TIBCOInstaller.GUI_MODE )
		{
			_doGUI ();
		}
		else if ( TIBCOInstaller.installerMode == TIBCOInstaller.CONSOLE_MODE )
		{
			// _doConsole returns true when the user rejects the environment shown, so the whole
			// selection is asked again from the start.
			boolean restartConsole = true;
			while (restartConsole)
			{
				restartConsole = _doConsole ();
			}
		}
		else if ( TIBCOInstaller.installerMode == TIBCOInstaller.SILENT_MODE )
		{
			_doSilent ();
		}

		if ( TIBCODialogUtils.buttonEvent.equals ("BACK") )
		{
			// Returns before anything is published, so going back leaves TIBCOInstaller's home
			// settings untouched.
			return TIBCODialogUtils.licensePanelBeanID;
		}

		if ( TIBCODialogUtils.buttonEvent.equals ("CANCEL") )
		{
			TIBCOInstaller.installerExit (101, null);
		}

		// BACK has already returned, so this block runs for NEXT, and also for WAIT or any other
		// value left in the button event.
		if ( !TIBCODialogUtils.buttonEvent.equals ("CANCEL") )
		{
			TIBCOInstaller.setTibcoHome (homePath);
			TIBCOInstaller.tibcoHomeName = homeName;
			// A new environment already got the running installer's version from the helper; an
			// existing one takes the version recorded for its path.
			if ( !bCreateNew )
			{
				TIBCOInstaller.tibcoHomeInstallerVersion = TIBCOUtils.retrieveEnvInstallerVersionFromPath (homePath);
			}
			// The generic name TIBCO_HOME, in any case, gets no shortcut folder and an empty
			// environment name variable; any other name is used for all three variables.
			if ( !TIBCOInstaller.tibcoHomeName.equalsIgnoreCase ("TIBCO_HOME") )
			{
				TIBCOInstaller.setVariable ("TIBCO_SHORTCUT_FOLDER", TIBCOInstaller.tibcoHomeName);
				TIBCOInstaller.setVariable ("tibco.environment.name", TIBCOInstaller.tibcoHomeName);
				TIBCOInstaller.setVariable ("TIBCO_HOME_NAME", TIBCOInstaller.tibcoHomeName);
			}
			else
			{
				TIBCOInstaller.setVariable ("tibco.environment.name", "");
			}
			TIBCOInstaller.setVariable ("TIBCO_HOME_NAME", TIBCOInstaller.tibcoHomeName);
			// Must follow the assignment of tibcoHomeName, since the config path ends with that
			// name.
			TIBCOInstaller.defaultConfigDir = _getDefaultConfigPath ();
			// Every feature's dependency flag is cleared once a home is chosen, so any later check
			// starts from false for this home.
			for (TIBCOInstallFeatureObject feature : TIBCOInstaller.installFeatureObjects)
			{
				feature.setDependenciesMet (false);
			}
		}

		/*
		 * Collect the products already installed in the selected environment.
		 */

		TIBCOInstaller.installedProductList = TIBCOInstaller.getInstalledProductList (homePath);

		return TIBCODialogUtils.buttonEvent;
	}

	// New UI for select environment dialog
	private void newUIPanel ()
	{
		// Prefills the new-location field with the default environment path when one is set, else
		// with the default install location; both go through normalizePath.
		if ( TIBCOInstaller.defaultEnvironmentPath == null )
		{
			TIBCODialogUtils.tibcoHomeNewUIPanel.getTibcoHomePath ().setText (
				TIBCOUtils.normalizePath (TIBCOInstaller.defaultLocation));
		}
		else
		{
			TIBCODialogUtils.tibcoHomeNewUIPanel.getTibcoHomePath ().setText (
				TIBCOUtils.normalizePath (TIBCOInstaller.defaultEnvironmentPath));
		}
		// When existing environments are known, the use-existing option is preselected and the
		// location field is blanked, so a new environment needs a typed path.
		if ( TIBCOInstaller.hasTibcoHome && TIBCOInstaller.numEnvironments > 0 )
		{
			TIBCODialogUtils.tibcoHomeNewUIPanel.getRadioButtonUseExisting ().setSelected (true);
			TIBCODialogUtils.tibcoHomeNewUIPanel.getTibcoHomePath ().setText ("");
		}

		/*
		 * If every product is a hotfix, or creating new environments is disabled, the user may only
		 * choose an existing environment; without one, an error dialog is shown.
		 */

		boolean isAllHotfix = true;
		// isAllHotfix stays true only if every product type is hotfix or contributor-hotfix. With
		// an empty product list it also stays true, and creating a new environment is locked.
		for (TIBCOProductObject product : TIBCOInstaller.productObjects)
		{
			if ( !(product.getProductType ().equals ("hotfix")) && !(product.getProductType ().equals ("contributor-hotfix")) )
			{
				isAllHotfix = false;
				break;
			} // end of if ()
		}

		if ( isAllHotfix )
		{
			if ( TIBCOInstaller.hasTibcoHome && TIBCOInstaller.numEnvironments > 0 )
			{
				// Do nothing
			}
			else
			{
				// The message appears only when no existing environment is available; the create
				// option is disabled below in either case.
				TIBCOMessageDialog.show ("TIBINS5088064");
			} // end of else

			TIBCODialogUtils.tibcoHomeNewUIPanel.getRadioButtonCreateNew ().setEnabled (false);
			TIBCODialogUtils.tibcoHomeNewUIPanel.getRadioButtonCreateNew ().setSelected (false);
		}
		else
		{
			if ( TIBCOInstaller.disableCreateNewEnv )
			{
				if ( TIBCOInstaller.hasTibcoHome && TIBCOInstaller.numEnvironments > 0 )
				{
					// Do nothing
				}
				else
				{
					TIBCOMessageDialog.show ("TIBINS5088064");
				} // end of else

				TIBCODialogUtils.tibcoHomeNewUIPanel.getRadioButtonCreateNew ().setEnabled (false);
				TIBCODialogUtils.tibcoHomeNewUIPanel.getRadioButtonCreateNew ().setSelected (false);
			}
			else
			{
				// Do nothing
			}
		}
		// The button event and the panel's fields are read right after setVisible returns.
		TIBCODialogUtils.tibcoHomeNewUIPanel.setVisible (true);

		/*
		 * normalizePath is required here to take care of the possibility a user took the time to
		 * manually type the TIBCO Home destination.
		 */

		if ( TIBCODialogUtils.buttonEvent.equals ("CANCEL") || TIBCODialogUtils.buttonEvent.equals ("BACK") )
		{
			return;
		}
		if ( TIBCODialogUtils.tibcoHomeNewUIPanel.getRadioButtonUseExisting ().isSelected () )
		{
			bCreateNew = false;
			// The existing environment is taken from the dropdown's selected item, and its name is
			// looked up from that path.
			homePath = (String) TIBCODialogUtils.tibcoHomeNewUIPanel.getTibcoHomeSelection ().getSelectedItem ();
			homePath = TIBCOUtils.normalizePath (homePath);
			homeName = TIBCOUtils.retrieveEnvNameFromPath (homePath);
			TIBCOInstaller.tibcoHomeTimestamp = TIBCOUtils.getTimestamp ();
		}
		else
		{
			// Creating new records the running installer's version, which run then keeps because
			// bCreateNew is true.
			bCreateNew = true;
			homePath = TIBCODialogUtils.tibcoHomeNewUIPanel.getTibcoHomePath ().getText ();
			homePath = TIBCOUtils.normalizePath (homePath);
			TIBCOInstaller.tibcoHomeTimestamp = TIBCOUtils.getTimestamp ();
			// The new name comes from the last path segment, then becomes a numbered TIBCO_HOME
			// name if it clashes with an existing environment.
			homeName = _getDefaultEnvNameFromPath (homePath);
			homeName = validateTIBCOHomeName (homeName);
			TIBCOInstaller.tibcoHomeInstallerVersion = TIBCOInstaller.installerVersion;
		}
	}

	/**
	 * Returns homename unchanged unless it matches an existing environment name, ignoring case. On
	 * a match it bumps homeNameNum, forms TIBCO_HOME plus the counter and checks that name again
	 * recursively. It then keeps scanning the remaining environments with the new name. Example:
	 * environments TIBCO_HOME and TIBCO_HOME3 with counter 2. The first match gives TIBCO_HOME3,
	 * which clashes again, so the result is TIBCO_HOME4.
	 */
	private String validateTIBCOHomeName (String homename)
	{
		// With no environments, or a null list, the name passes through as given.
		if ( TIBCOInstaller.numEnvironments > 0 && TIBCOInstaller.tibcoHomeValues != null )
		{
			for (TIBCOEnvironmentObject envObj : TIBCOInstaller.tibcoHomeValues)
			{
				if ( homename.equalsIgnoreCase (envObj.getName ()) )
				{
					homeNameNum++;
					homename = "TIBCO_HOME" + homeNameNum;
					homename = validateTIBCOHomeName (homename);
				} // end of if ()
			}
		}
		return homename;
	}

	/**
	 * Shows either the newer panel, through newUIPanel, or the older panel, which also has an
	 * editable name field. Both leave the result in homePath and homeName.
	 */
	private void _doGUI ()
	{
		if ( TIBCOInstaller.newUI )
		{
			// NEW UI
			TIBCODialogUtils.tibcoHomeNewUIPanel = new TIBCOHomeNewUIPanel ();
			newUIPanel ();
			return;
		}
		TIBCODialogUtils.tibcoHomePanel = new TIBCOHomePanel ();

		if ( TIBCOInstaller.defaultEnvironmentPath == null )
		{
			TIBCODialogUtils.tibcoHomePanel.getTibcoHomePath ().setText (
				TIBCOUtils.normalizePath (TIBCOInstaller.defaultLocation));
		}
		else
		{
			TIBCODialogUtils.tibcoHomePanel.getTibcoHomePath ().setText (
				TIBCOUtils.normalizePath (TIBCOInstaller.defaultEnvironmentPath));
		}
		// The name field starts as the default derived from the prefilled path, for example
		// TIBCO_HOME for a path ending in tibco.
		TIBCODialogUtils.tibcoHomePanel.getTibcoHomeName ().setText (
			_getDefaultEnvNameFromPath (TIBCODialogUtils.tibcoHomePanel.getTibcoHomePath ().getText ()));

		// With existing environments, both the path and the name fields are blanked.
		if ( TIBCOInstaller.hasTibcoHome && TIBCOInstaller.numEnvironments > 0 )
		{
			TIBCODialogUtils.tibcoHomePanel.getRadioButtonUseExisting ().setSelected (true);
			TIBCODialogUtils.tibcoHomePanel.getTibcoHomePath ().setText ("");
			TIBCODialogUtils.tibcoHomePanel.getTibcoHomeName ().setText ("");
		}

		/*
		 * If every product is a hotfix, or creating new environments is disabled, the user may only
		 * choose an existing environment; without one, an error dialog is shown.
		 */

		boolean isAllHotfix = true;
		for (TIBCOProductObject product : TIBCOInstaller.productObjects)
		{
			if ( !(product.getProductType ().equals ("hotfix")) && !(product.getProductType ().equals ("contributor-hotfix")) )
			{
				isAllHotfix = false;
				break;
			} // end of if ()
		}

		if ( isAllHotfix )
		{
			if ( TIBCOInstaller.hasTibcoHome && TIBCOInstaller.numEnvironments > 0 )
			{
				// Do nothing
			}
			else
			{
				TIBCOMessageDialog.show ("TIBINS5088064");
			} // end of else

			TIBCODialogUtils.tibcoHomePanel.getRadioButtonCreateNew ().setEnabled (false);
			TIBCODialogUtils.tibcoHomePanel.getRadioButtonCreateNew ().setSelected (false);
		}
		else
		{
			if ( TIBCOInstaller.disableCreateNewEnv )
			{
				if ( TIBCOInstaller.hasTibcoHome && TIBCOInstaller.numEnvironments > 0 )
				{
					// Do nothing
				}
				else
				{
					TIBCOMessageDialog.show ("TIBINS5088064");
				} // end of else

				TIBCODialogUtils.tibcoHomePanel.getRadioButtonCreateNew ().setEnabled (false);
				TIBCODialogUtils.tibcoHomePanel.getRadioButtonCreateNew ().setSelected (false);
			}
			else
			{
				// Do nothing
			}
		}
		TIBCODialogUtils.tibcoHomePanel.setVisible (true);

		/*
		 * normalizePath is required here to take care of the possibility a user took the time to
		 * manually type the TIBCO Home destination.
		 */

		if ( TIBCODialogUtils.buttonEvent.equals ("CANCEL") || TIBCODialogUtils.buttonEvent.equals ("BACK") )
		{
			return;
		}
		if ( TIBCODialogUtils.tibcoHomePanel.getRadioButtonUseExisting ().isSelected () )
		{
			homePath = (String) TIBCODialogUtils.tibcoHomePanel.getTibcoHomeSelection ().getSelectedItem ();
			homePath = TIBCOUtils.normalizePath (homePath);
			homeName = TIBCOUtils.retrieveEnvNameFromPath (homePath);
			TIBCOInstaller.tibcoHomeTimestamp = TIBCOUtils.getTimestamp ();
		}
		else
		{
			bCreateNew = true;
			homePath = TIBCODialogUtils.tibcoHomePanel.getTibcoHomePath ().getText ();
			homePath = TIBCOUtils.normalizePath (homePath);
			TIBCOInstaller.tibcoHomeTimestamp = TIBCOUtils.getTimestamp ();
			// In this panel the typed name is used as given. Unlike newUIPanel, there is no
			// default derivation or clash renaming.
			homeName = TIBCODialogUtils.tibcoHomePanel.getTibcoHomeName ().getText ();
			TIBCOInstaller.tibcoHomeInstallerVersion = TIBCOInstaller.installerVersion;
		}
	}

	/**
	 * Console form of the newer flow. It asks whether to create or choose an environment. A new
	 * environment needs only a path, and its name is derived; otherwise the user picks from the
	 * known environments. It returns true when the user answers No at confirmation, so run calls
	 * the console flow again. Otherwise it maps the Next/Back/Cancel answer to the button event
	 * and returns false.
	 */
	private boolean _doNewUIConsole ()
	{
		boolean isAllHotfix = true;
		for (TIBCOProductObject product : TIBCOInstaller.productObjects)
		{
			if ( !(product.getProductType ().equals ("hotfix")) && !(product.getProductType ().equals ("contributor-hotfix")) )
			{
				isAllHotfix = false;
				break;
			} // end of if ()
		}

		// When every product is a hotfix or creation is disabled, the message appears only if no
		// existing environment exists; the sel checks below then steer the choice.
		if ( isAllHotfix || TIBCOInstaller.disableCreateNewEnv )
		{
			if ( TIBCOInstaller.hasTibcoHome && TIBCOInstaller.numEnvironments > 0 )
			{
				// do nothing
			}
			else
			{
				TIBCOMessageDialog.show ("TIBINS5088064");
			} // end of else
		} // end of if ()

		TIBCOConsoleUI console = new TIBCOConsoleUI ();

		int sel = 0;

		TIBCOConsoleSelection consoleSelection = new TIBCOConsoleSelection (console);
		consoleSelection.addOption ("Create a new TIBCO installation environment.");
		consoleSelection.addOption ("Choose an existing environment.");
		consoleSelection.setTitle ("TIBCO Universal Installer - TIBCO HOME Selection");
		consoleSelection.setDescription ("Choose the action you wish to perform.");
		consoleSelection.setMultiSelection (false);
		// Options are numbered from 1 in the order added, so 1 means create and 2 means choose
		// existing; create is the default.
		consoleSelection.setDefaultSelection (1);
		consoleSelection.showSingleChoiceList ();

		sel = consoleSelection.getSelectedIndex ();

		// Choosing existing with no environments switches to create. The next check runs
		// afterwards, so when creation is locked the choice switches back to 2.
		if ( sel == 2 && TIBCOInstaller.numEnvironments < 1 )
		{
			console.printLine ("No previously created TIBCO installation environments were detected on this system.");
			console.printLine ("Please create a new TIBCO installation environment.");
			console.printLine ();
			sel = 1;
		} // end of if ()

		if ( sel == 1 && (isAllHotfix || TIBCOInstaller.disableCreateNewEnv) )
		{
			console.printLine ("This product must be installed into an existing TIBCO installation environment.");
			console.printLine ("Please choose an existing TIBCO installation environment.");
			console.printLine ();
			sel = 2;
		} // end of if ()

		if ( sel == 1 )
		{
			boolean done = false;
			done = false;
			// Repeats until the path passes validateDirectory and matches no existing
			// environment's location. A failed validation skips the location check through
			// continue.
			while ( !done )
			{
				String destinationCaption = TIBCOMessage.getMsg ("TIBCOHomePanel.destinationDescription");
				console.printLine ();
				if ( TIBCOInstaller.defaultEnvironmentPath == null )
				{
					homePath = TIBCOUtils.normalizePath (TIBCOInstaller.defaultLocation);
				}
				else
				{
					homePath = TIBCOUtils.normalizePath (TIBCOInstaller.defaultEnvironmentPath);
				}

				// With existing environments, the prompt's default is blank instead of the default
				// location.
				if ( TIBCOInstaller.hasTibcoHome && TIBCOInstaller.numEnvironments > 0 )
				{
					homePath = "";
				} // end of if ()

				homePath = console.promptString (destinationCaption, homePath);
				homePath = TIBCOUtils.normalizePath (homePath);
				if ( !TIBCOInstaller.validateDirectory (homePath, true, false, false, true) )
				{
					done = false;
					continue;
				}
				else
				{
					done = true;
				} // end of else

				if ( TIBCOInstaller.numEnvironments > 0 && TIBCOInstaller.tibcoHomeValues != null )
				{
					for (TIBCOEnvironmentObject envObj : TIBCOInstaller.tibcoHomeValues)
					{
						// Resets done after it was set true above, so a path equal to a known
						// environment's location sends the user back to the prompt.
						if ( TIBCOFileUtilities.comparePaths (homePath, envObj.getLocation ()) )
						{
							TIBCOMessageDialog.show ("TIBINS5188033");
							done = false;
						} // end of if ()
					}
				} // end of if ()
			}

			TIBCOInstaller.tibcoHomeTimestamp = TIBCOUtils.getTimestamp ();

			TIBCOInstaller.tibcoHomeInstallerVersion = TIBCOInstaller.installerVersion;

			// The name is derived from the path and renamed on a clash, so this flow never prompts
			// for a name.
			homeName = _getDefaultEnvNameFromPath (homePath);
			homeName = validateTIBCOHomeName (homeName);

			bCreateNew = true;
		} // end of if ()

		if ( sel == 2 )
		{
			// Names and locations are built as parallel lists. The first entry is used when only
			// one environment exists. With several, the user picks by location and the name is
			// looked up from that path.
			ArrayList<String> envNames = new ArrayList<String> ();
			ArrayList<String> envLocations = new ArrayList<String> ();

			for (TIBCOEnvironmentObject envObj : TIBCOInstaller.tibcoHomeValues)
			{
				envNames.add (envObj.getName ());
				envLocations.add (envObj.getLocation ());
			}

			homePath = envLocations.get (0);
			homeName = envNames.get (0);

			if ( envLocations.size () > 1 )
			{
				consoleSelection = new TIBCOConsoleSelection (console);
				consoleSelection.setOptionsList (envLocations);
				consoleSelection.setTitle ("TIBCO Universal Installer - TIBCO HOME Selection");
				consoleSelection
					.setDescription ("Choose an existing TIBCO installation environment for this session from the list below.");
				consoleSelection.setMultiSelection (false);
				consoleSelection.setDefaultSelection (1);
				consoleSelection.showSingleChoiceList ();
				String selectedHome = consoleSelection.getSelectedItem ();
				homeName = TIBCOUtils.retrieveEnvNameFromPath (selectedHome);
				homePath = selectedHome;
				console.printLine ();
				console.printLine ("The installation environment you selected has the following details:");
				console.printLine ();
			}
			else
			{
				console.printLine ("Only one installation environment is available.");
				console.printLine ();
				console.printLine ("The available installation environment has the following details:");
				console.printLine ();
			}

			bCreateNew = false;
			homePath = TIBCOUtils.normalizePath (homePath);
			TIBCOInstaller.tibcoHomeTimestamp = TIBCOUtils.getTimestamp ();
		} // end of if ()

		// Display environment name and location for user.
		console.printLine ("Environment Name: " + homeName);
		console.printLine ("Environment Location: " + homePath);
		console.printLine ();
		// Any answer other than No, ignoring case, goes on to the Next/Back/Cancel prompt.
		String mySelection = console.askYesNo ("Is this the TIBCO Home environment you want to use?");
		if ( mySelection.equalsIgnoreCase ("No") )
		{
			return true;
		}
		console.printLine ();

		// Answers map 1 to NEXT, 2 to BACK and 3 to CANCEL.
		String result = console.showNextBackCancel ("1");

		if ( result.equals ("1") )
		{
			TIBCODialogUtils.buttonEvent = "NEXT";
		} // end of if ()
		if ( result.equals ("3") )
		{
			TIBCODialogUtils.buttonEvent = "CANCEL";
		} // end of if ()
		if ( result.equals ("2") )
		{
			TIBCODialogUtils.buttonEvent = "BACK";
		} // end of if ()

		console.closeConsole ();
		return false;
	}

	/**
	 * Console flow for the older UI, with the same return meaning as _doNewUIConsole. Creating a
	 * new environment here prompts for the name first and then the path. validateDirectory is
	 * called with different flag values, and the no-environment notice adds a note about other
	 * users.
	 */
	private boolean _doConsole ()
	{

		if ( TIBCOInstaller.newUI )
		{
			return _doNewUIConsole ();
		} // end of if ()

		boolean isAllHotfix = true;
		for (TIBCOProductObject product : TIBCOInstaller.productObjects)
		{
			if ( !(product.getProductType ().equals ("hotfix")) && !(product.getProductType ().equals ("contributor-hotfix")) )
			{
				isAllHotfix = false;
				break;
			} // end of if ()
		}

		if ( isAllHotfix || TIBCOInstaller.disableCreateNewEnv )
		{
			if ( TIBCOInstaller.hasTibcoHome && TIBCOInstaller.numEnvironments > 0 )
			{
				// do nothing
			}
			else
			{
				TIBCOMessageDialog.show ("TIBINS5088064");
			} // end of else
		} // end of if ()

		TIBCOConsoleUI console = new TIBCOConsoleUI ();

		int sel = 0;

		TIBCOConsoleSelection consoleSelection = new TIBCOConsoleSelection (console);
		consoleSelection.addOption ("Create a new TIBCO installation environment.");
		consoleSelection.addOption ("Choose an existing environment.");
		consoleSelection.setTitle ("TIBCO Universal Installer - TIBCO HOME Selection");
		consoleSelection.setDescription ("Choose the action you wish to perform.");
		consoleSelection.setMultiSelection (false);
		consoleSelection.setDefaultSelection (1);
		consoleSelection.showSingleChoiceList ();

		sel = consoleSelection.getSelectedIndex ();

		if ( sel == 2 && TIBCOInstaller.numEnvironments < 1 )
		{
			console.printLine ("No previously created TIBCO installation environments were detected on this system.");
			console.printLine ("Please create a new TIBCO installation environment.");
			console
				.printLine ("Note: If a TIBCO installation environment has been created on this system as a different user, the same user must be used to detect the installation environment.");
			console.printLine ();
			sel = 1;
		} // end of if ()

		if ( sel == 1 && (isAllHotfix || TIBCOInstaller.disableCreateNewEnv) )
		{
			console.printLine ("This product must be installed into an existing TIBCO installation environment.");
			console.printLine ("Please choose an existing TIBCO installation environment.");
			console.printLine ();
			sel = 2;
		} // end of if ()

		if ( sel == 1 )
		{
			boolean done = false;

			/* Code for environment Name */

			done = false;
			while ( !done )
			{
				done = true;
				console.printLine ();
				console.printLine ("Specify Environment Name.");
				console.printLine ();
				// The previous homeName is offered as the default: null on first entry, or the
				// last answer after a restart.
				homeName = console.promptString ("Environment Name", homeName);
				// A null or empty name shows a message with "environment name" as its argument and
				// prompts again.
				if ( homeName == null || homeName.length () < 1 )
				{
					String args[] =
					{ "environment name" };
					TIBCOMessageDialog.show ("TIBINS5188032", args);
					done = false;
					continue;
				} // end of if ()

				// The name must match the same character pattern used in
				// _getDefaultEnvNameFromPath and _silentExitNewEnv.
				if ( !TIBCOValidations.matchRegex (homeName, "^[ .a-zA-Z0-9-_]+$") )
				{
					TIBCOMessageDialog.show ("TIBINS5188034");
					done = false;
					continue;
				} // end of if ()

				// A name equal to an existing environment's, ignoring case, is rejected and
				// prompted again; unlike the newer flow, it is not renamed automatically.
				if ( TIBCOInstaller.numEnvironments > 0 && TIBCOInstaller.tibcoHomeValues != null )
				{
					for (TIBCOEnvironmentObject envObj : TIBCOInstaller.tibcoHomeValues)
					{
						if ( homeName.equalsIgnoreCase (envObj.getName ()) )
						{
							TIBCOMessageDialog.show ("TIBINS5188035");
							done = false;
						}
					}
				}
			}

			/* Code for environment path */

			done = false;
			// Same path loop as in the newer flow: validate, reject known locations, and prompt
			// again until both pass.
			while ( !done )
			{
				String destinationCaption = TIBCOMessage.getMsg ("TIBCOHomePanel.destinationDescription");
				console.printLine ();
				if ( TIBCOInstaller.defaultEnvironmentPath == null )
				{
					homePath = TIBCOUtils.normalizePath (TIBCOInstaller.defaultLocation);
				}
				else
				{
					homePath = TIBCOUtils.normalizePath (TIBCOInstaller.defaultEnvironmentPath);
				}

				if ( TIBCOInstaller.hasTibcoHome && TIBCOInstaller.numEnvironments > 0 )
				{
					homePath = "";
				} // end of if ()

				homePath = console.promptString (destinationCaption, homePath);
				homePath = TIBCOUtils.normalizePath (homePath);
				if ( !TIBCOInstaller.validateDirectory (homePath, true, false, true, true) )
				{
					done = false;
					continue;
				}
				else
				{
					done = true;
				} // end of else

				if ( TIBCOInstaller.numEnvironments > 0 && TIBCOInstaller.tibcoHomeValues != null )
				{
					for (TIBCOEnvironmentObject envObj : TIBCOInstaller.tibcoHomeValues)
					{
						if ( TIBCOFileUtilities.comparePaths (homePath, envObj.getLocation ()) )
						{
							TIBCOMessageDialog.show ("TIBINS5188033");
							done = false;
						} // end of if ()
					}
				} // end of if ()
			}

			TIBCOInstaller.tibcoHomeTimestamp = TIBCOUtils.getTimestamp ();

			TIBCOInstaller.tibcoHomeInstallerVersion = TIBCOInstaller.installerVersion;

			bCreateNew = true;
		} // end of if ()

		if ( sel == 2 )
		{
			ArrayList<String> envNames = new ArrayList<String> ();
			ArrayList<String> envLocations = new ArrayList<String> ();

			for (TIBCOEnvironmentObject envObj : TIBCOInstaller.tibcoHomeValues)
			{
				envNames.add (envObj.getName ());
				envLocations.add (envObj.getLocation ());
			}

			homePath = envLocations.get (0);
			homeName = envNames.get (0);

			if ( envLocations.size () > 1 )
			{
				consoleSelection = new TIBCOConsoleSelection (console);
				consoleSelection.setOptionsList (envLocations);
				consoleSelection.setTitle ("TIBCO Universal Installer - TIBCO HOME Selection");
				consoleSelection
					.setDescription ("Choose an existing TIBCO installation environment for this session from the list below.");
				consoleSelection.setMultiSelection (false);
				consoleSelection.setDefaultSelection (1);
				consoleSelection.showSingleChoiceList ();
				String selectedHome = consoleSelection.getSelectedItem ();
				homeName = TIBCOUtils.retrieveEnvNameFromPath (selectedHome);
				homePath = selectedHome;
				console.printLine ();
				console.printLine ("The installation environment you selected has the following details:");
				console.printLine ();
			}
			else
			{
				console.printLine ("Only one installation environment is available.");
				console.printLine ();
				console.printLine ("The available installation environment has the following details:");
				console.printLine ();
			}

			bCreateNew = false;
			homePath = TIBCOUtils.normalizePath (homePath);
			TIBCOInstaller.tibcoHomeTimestamp = TIBCOUtils.getTimestamp ();
		} // end of if ()

		// Display environment name and location for user.
		console.printLine ("Environment Name: " + homeName);
		console.printLine ("Environment Location: " + homePath);
		console.printLine ();
		String mySelection = console.askYesNo ("Is this the TIBCO Home environment you want to use?");
		if ( mySelection.equalsIgnoreCase ("No") )
		{
			return true;
		}
		console.printLine ();

		String result = console.showNextBackCancel ("1");

		if ( result.equals ("1") )
		{
			TIBCODialogUtils.buttonEvent = "NEXT";
		} // end of if ()
		if ( result.equals ("3") )
		{
			TIBCODialogUtils.buttonEvent = "CANCEL";
		} // end of if ()
		if ( result.equals ("2") )
		{
			TIBCODialogUtils.buttonEvent = "BACK";
		} // end of if ()

		console.closeConsole ();
		return false;

	}

	/**
	 * Silent mode never prompts. If the silent file's installation root matches a known
	 * environment location, that environment is reused. Otherwise _silentExitNewEnv checks the
	 * values for a new one. The button event ends as NEXT on both paths unless the installer exits
	 * inside the helper.
	 */
	private void _doSilent ()
	{
		boolean goNext = false;

		/*
		 * Test to see if there are any existing environments; in particular, seeing if the current
		 * provided installation root exactly matches a previous environment location.
		 */

		if ( TIBCOInstaller.numEnvironments > 0 && TIBCOInstaller.tibcoHomeValues != null )
		{
			homePath = TIBCOInstaller.silentInstallation.getInstallationRoot ();
			homePath = TIBCOUtils.normalizePath (homePath);
			TIBCOInstaller.tibcoHomeTimestamp = TIBCOUtils.getTimestamp ();
			boolean envExists = false;
			for (TIBCOEnvironmentObject envObj : TIBCOInstaller.tibcoHomeValues)
			{
				if ( TIBCOFileUtilities.comparePaths (homePath, envObj.getLocation ()) )
				{
					envExists = true;
					// The name is read through retrieveEnvNameFromPath on the root; envObj's name
					// is only logged.
					homeName = TIBCOUtils.retrieveEnvNameFromPath (homePath);
					TIBCOLog.debug ("::INFO::", "Detected an existing TIBCO Home environment for installation.",
						TIBCOHomePanelWizardAction.class);
					TIBCOLog.debug("::INFO::", "ENV Name = " + envObj.getName(), TIBCOHomePanelWizardAction.class);
					TIBCOLog.debug("::INFO::", "ENV Path = " + homePath, TIBCOHomePanelWizardAction.class);
					break;
				}
			}
			if ( envExists )
			{
				// We have an existing TIBCO Home environment that matches the installation root provided.
				goNext = true;
			}
		}

		if ( goNext )
		{
			TIBCODialogUtils.buttonEvent = "NEXT";
		}
		else
		{
			TIBCOLog.debug("::INFO::", "No existing TIBCO Home environment matches current name and path values.", TIBCOHomePanelWizardAction.class);
			TIBCOLog.debug("::INFO::", "Attempting to create a new TIBCO Home enviroment.", TIBCOHomePanelWizardAction.class);
			// The helper sets homePath and homeName itself, replacing the values computed above.
			_silentExitNewEnv ();
			bCreateNew = true;
			TIBCOInstaller.tibcoHomeInstallerVersion = TIBCOInstaller.installerVersion;
			TIBCODialogUtils.buttonEvent = "NEXT";
		}
	}

	/**
	 * Verifies that an environment can be created in silent mode.
	 */
	private void _silentExitNewEnv ()
	{
		homePath = TIBCOInstaller.silentInstallation.getInstallationRoot ();
		homePath = TIBCOUtils.normalizePath (homePath);
		homeName = TIBCOInstaller.silentInstallation.getEnvironmentName ();
		// A missing or empty name in the silent file falls back to the last path segment, renamed
		// on a clash. Example: root /opt/tibco gives TIBCO_HOME, or TIBCO_HOME plus the next
		// counter value if that name is taken.
		if ( homeName == null || (homeName != null && homeName.length () < 1) )
		{
			homeName = _getDefaultEnvNameFromPath (homePath);
			homeName = validateTIBCOHomeName (homeName);
		} // end of if ()

		// This method does not exit on a bad name itself; it only shows two messages.
		if ( !TIBCOValidations.matchRegex (homeName, "^[ .a-zA-Z0-9-_]+$") )
		{
			TIBCOMessageDialog.show ("TIBINS5188034");
			TIBCOMessageDialog.show ("TIBINS5088036");
		} // end of if ()

		// Reusing an existing location, or an existing name ignoring case, ends the installer with
		// code 102 after logging which value has to change.
		if ( TIBCOInstaller.numEnvironments > 0 && TIBCOInstaller.tibcoHomeValues != null )
		{
			for (TIBCOEnvironmentObject envObj : TIBCOInstaller.tibcoHomeValues)
			{
				if ( TIBCOFileUtilities.comparePaths (homePath, envObj.getLocation ()) )
				{
					TIBCOLog
						.debug ("::ERROR::",
							"The TIBCO_HOME directory in the .silent file already belongs to an existing installation environment.",
							TIBCOHomePanelWizardAction.class);
					TIBCOLog.debug ("::ERROR::", "To use this directory, you must set the env name to:" + envObj.getName ());
					TIBCOInstaller.installerExit (102, null);
				}
				if ( homeName.equalsIgnoreCase (envObj.getName ()) )
				{
					TIBCOLog.debug ("::ERROR::",
						"The TIBCO_HOME name in the .silent file already belongs to an existing installation environment.",
						TIBCOHomePanelWizardAction.class);
					TIBCOLog.debug("::ERROR::", "To use this name, you must set the env path to:" + envObj.getLocation ());
					TIBCOInstaller.installerExit (102, null);
				}
			}
		}
		// The shortcut folder variable is set here for any name; run sets it again when the name
		// is not TIBCO_HOME.
		TIBCOInstaller.setVariable ("TIBCO_SHORTCUT_FOLDER", homeName);

		// A null root, or one failing validateDirectory, shows a message carrying the path; the
		// method does not exit itself here.
		if ( null == homePath || !TIBCOInstaller.validateDirectory (homePath, true, false, true, true) )
		{
			String args[] =
			{ homePath };
			TIBCOMessageDialog.show ("TIBINS5088013", args);
		} // end of if ()
		TIBCOInstaller.tibcoHomeTimestamp = TIBCOUtils.getTimestamp ();
	}

	/**
	 * Returns a default environment name from the installation directory.
	 */
	private String _getDefaultEnvNameFromPath (final String path)
	{
		String tempString;
		String[] tempArray = null;
		String returnString = null;

		// Normalizes the path, splits it on the platform separator and takes the last piece. A
		// null or empty last piece, one failing the character pattern, or tibco in any case all
		// yield TIBCO_HOME. Example: /opt/apps/bw gives bw, and /opt/tibco gives TIBCO_HOME.
		tempString = TIBCOUtils.normalizePath (path);
		tempArray = TIBCOStringUtilities.split (tempString, File.separator);
		returnString = tempArray[ (tempArray.length - 1)];
		if ( returnString == null || (returnString != null && returnString.length () < 1) )
		{
			/*
			 * If the returnString is a null pointer or simply has a string length of 0, return
			 * "TIBCO_HOME" as the new TIBCO Home name.
			 */
			return "TIBCO_HOME";
		} // end of if ()

		if ( !TIBCOValidations.matchRegex (returnString, "^[ .a-zA-Z0-9-_]+$") )
		{
			/* If the string does not match this regex, then use default name. */
			return "TIBCO_HOME";
		} // end of if ()

		if ( returnString.equalsIgnoreCase ("tibco") )
		{
			return "TIBCO_HOME";
		} // end of if ()

		return returnString;
	}

	/**
	 * Picks the base directory in order: programDataEnvVar, then appDataEnvVar, then userHome.
	 * Either of the first two is skipped when it is null, blank or starts with the text null. It
	 * then appends TIBCOInstaller.fsp and tibcoHomeName. Example: with programDataEnvVar blank and
	 * name TIBCO_HOME, the result is appDataEnvVar plus fsp plus TIBCO_HOME.
	 */
	private String _getDefaultConfigPath ()
	{
		String installLocation = TIBCOInstaller.programDataEnvVar;

		if ( null == installLocation || installLocation.startsWith ("null") || installLocation.trim ().length () == 0 )
		{
			installLocation = TIBCOInstaller.appDataEnvVar;

			if ( null == installLocation || installLocation.startsWith ("null") || installLocation.trim ().length () == 0 )
			{
				installLocation = TIBCOInstaller.userHome;
			} // end of if ()
		} // end of if ()

		installLocation += (TIBCOInstaller.fsp + TIBCOInstaller.tibcoHomeName);

		return installLocation;
	}
}
