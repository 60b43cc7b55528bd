package com.tibco.installer.wizard.action.thread;

import com.tibco.dialoglibrary.TIBCOStatusPanel;
import com.tibco.installer.util.TIBCODynamicSuiteProductObject;
import com.tibco.installer.util.TIBCOInstallFeatureObject;
import com.tibco.installer.util.TIBCOInstaller;
import com.tibco.installer.util.TIBCOLog;
import com.tibco.installer.util.TIBCOParseUtility;
import com.tibco.installer.util.TIBCOProductObject;
import com.tibco.installer.util.TIBCOUtils;
import com.tibco.installer.xmlparser.XMLElementParserException;

import java.io.File;
import java.util.List;
import java.util.Properties;
import java.util.Vector;

import javax.swing.SwingWorker;

/**
 * <p>Class is used for the following
 * <ul>
 * <li>checks if a "production" assembly is being downgraded on top of an existing production assembly</li>
 * <li>re-enables an assembly marked forceInstall even if a higher version is already installed</li>
 * <li>checks installed features vs installable features - if the features have different assemblies in them - a warning is logged</li>
 * </ul>
 *
 */
public class TIBCOCheckAssemblyDowngrades  extends SwingWorker<Void, String>
{

	/**
	 * Static, so every instance and the static runAction share one panel; each constructor call
	 * replaces it, and the most recently built worker's panel is the one hidden and disposed.
	 */
	private static TIBCOStatusPanel statusPanel = null;
	/**
	 * Reloaded at the start of each runAction and read by both version checks; while null, neither
	 * check ever reports a higher version.
	 */
	private static List<String> prodFiles = null;
	
	public TIBCOCheckAssemblyDowngrades(TIBCOStatusPanel panel)
	{
		statusPanel = panel;

	}

	/////////////////////////////////////////////////////////////////////////
	/** doInBackground                                                    **/
	/**                                                             	   **/
	/** Overridden method that will kick off the installer business     **/
	/** 																**/
	/** @throws Exception 												**/
	/**                                                                 **/
	/////////////////////////////////////////////////////////////////////////
	@Override
	protected Void doInBackground() throws Exception 
	{
		//publish a message to reflect which dialog to show 
		publish(new String[] {"Preprocessing Assemblies for Installation..."});
		
		//sleep briefly so we at least have time to actually see the dialog :)
		try{Thread.sleep(1500l);}catch(InterruptedException e){}

		//we must look at each installFeatureObject and determine the composition of each assembly object
		//such that we can verify what's about to actually be installed, vs what's already installed (in the metadata)
		TIBCOCheckAssemblyDowngrades.runAction();

		////
		return null; 
	}

	/////////////////////////////////////////////////////////////////////////
	/** done                                                    		   **/
	/**                                                             	   **/
	/** Overridden method - called once the system determines we are 	   **/
	/** finished, called by the SwingWorker framework                      **/
	/** 																   **/
	/** 												                   **/
	/////////////////////////////////////////////////////////////////////////
	@Override
	protected void done() 
	{
		//if the status panel is null (doInBackground exception most likely) - 
		//we will ignore it
		if (statusPanel != null)
		{
			statusPanel.dispose();
		}
	}	

	/////////////////////////////////////////////////////////////////////////
	/** process                                                    		   **/
	/**                                                             	   **/
	/** Overridden method - responsible for grabbing intermediate 		   **/
	/** messages and displaying them on the panel                          **/
	/** 																   **/
	/** @param infoList		List<String> - message to display		 	   **/
	/////////////////////////////////////////////////////////////////////////
	@Override
	protected void process(List<String> infoList) 
	{
		// SwingWorker may merge several published messages into one call, so only the newest
		// message is shown on the label.
		Vector<String> list = new Vector<String>(infoList);

		//set the label message
		if (statusPanel != null)
		{
			statusPanel.getStatusLabel().setText(list.lastElement());
		}

	}
	
	/////////////////////////////////////////////////////////////////////////
	/** runAction                                                          **/
	/**                                                             	   **/
	/** Main code that is responsible for checking if a "production"	   **/
	/** assembly is being downgraded on top of an existing production      **/
	/** assembly										                   **/
	/** (among other things)										       **/
	/////////////////////////////////////////////////////////////////////////
	public static void runAction()
	{
		// Stays false only when every assembly ends this pass disabled; that outcome sets
		// TIBCO_DOWNGRADE_FAILURE to "true".
		boolean	isAnyAssemblySelected	=	false;
		
		// Refreshed on every run so the checks see the product files present now.
		prodFiles = TIBCOInstaller.getProductFileList();
		
		TIBCOLog.debug("::INFO::", "Checking for assembly downgrades which may not be allowed.", TIBCOCheckAssemblyDowngrades.class);

		// Assemblies already disabled before this pass are skipped entirely, including the
		// forceInstall step.
		for (TIBCODynamicSuiteProductObject dspo : TIBCOInstaller.assemblyObjects)
		{
			if (dspo.getIsEnabled())
			{
				//we only are worried about production assemblies - not addons
				if (dspo.getUuid().startsWith("product_tibco"))
				{	
					// A parse failure is only logged and leaves the assembly enabled, so a broken
					// product file never blocks an install.
					try
					{
						// The three-argument check is used, so only an installed copy with a
						// higher version at the same location disables the assembly; the same
						// assembly elsewhere never blocks it.
						if (_isHigherVersionInstalled(dspo.getUuid(), dspo.getVersion(), dspo.getInstallLocation()))
						{
							TIBCOLog.debug("::WARNING::", "The install assembly: " + dspo.getUuid() +  " with version '" + dspo.getVersion() + "' and installLocation: + '" + dspo.getInstallLocation() + "'can not be installed if a higher version exists in the same location.", TIBCOCheckAssemblyDowngrades.class);
							TIBCOLog.debug("::WARNING::", "disabling assembly: " + dspo.getUuid() +  " with version '" + dspo.getVersion() + "' and installLocation: + '" + dspo.getInstallLocation(), TIBCOCheckAssemblyDowngrades.class);
							dspo.setIsEnabled(false);
						}
					}
					catch (Exception e)
					{
						TIBCOLog.debug("::ERROR::", "Exception encountered while checking assembly downgrades: " + e.getMessage(), TIBCOCheckAssemblyDowngrades.class);
						TIBCOLog.printStackTrace(e);
					}

					//if 'forceInstall' attribute is set to true - it is supposed to force the install - regardless of if another 
					//higher version is already installed - 
					if (dspo.getIsForceInstall() && !dspo.getIsEnabled())
					{
						// This must run after the downgrade check. Only enabled assemblies reach
						// this block, so a forceInstall assembly is never left disabled by this
						// pass.
						TIBCOLog.debug("::WARNING::", "The install assembly: " + dspo.getUuid() + " has the forceInstall flag set to true and will be set to be installed regardless of other versions present in the same TIBCO_HOME.", TIBCOCheckAssemblyDowngrades.class);
						dspo.setIsEnabled(true);
					}
				}

				// Counted after the forceInstall step, so a forced assembly counts as selected.
				if (dspo.getIsEnabled())
				{
					isAnyAssemblySelected	=	true;
				}
			}
		}


		//verify the selected install features & their assemblies vs the installed features and their assemblies
		TIBCOLog.debug("::INFO::", "Verifying selected features vs installed features.", TIBCOCheckAssemblyDowngrades.class);
	    // This step only writes log warnings; no assembly or feature state changes.
	    _verifySelectedFeatures();

	    // The progress panels are hidden only when installerMode is 0; other modes leave them as
	    // they are.
	    if (TIBCOInstaller.installerMode == TIBCOInstaller.GUI_MODE)
		{
			//hide the progress panels
			TIBCOInstaller.progressPanel.setVisible(false);
			TIBCOInstaller.progressNewUIPanel.setVisible(false);
		}

		//publish this to the main parent thread			
		TIBCOInstaller.isAnyAssemblySelected	=	isAnyAssemblySelected;
		
		//if no assemblies are selected to be installed - it means the installation cannot take place
		if (!isAnyAssemblySelected)
		{
			//hide the status panel
			if (statusPanel != null)
			{
				// Only hidden here; disposal happens in done().
				statusPanel.setVisible(false);
			}
			
			//record the downgrade failure state in an installer variable
			TIBCOInstaller.setVariable("TIBCO_DOWNGRADE_FAILURE", "true");
		}
		else
		{
			// Set on both branches, so a value from an earlier run never remains.
			TIBCOInstaller.setVariable("TIBCO_DOWNGRADE_FAILURE", "false");
		}
	}	
	
	/////////////////////////////////////////////////////////////////////////
	/** _isHigherVersionInstalled                          	    		   **/
	/**                                                             	   **/
	/** A utility used to determine if a higher version of the same    	   **/
	/** assembly is already installed					                   **/
	/**                                                                    **/
	/** @param assemblyID		assemblyID to check version of             **/
	/** @param version		version specified in the descriptor            **/
	/** @throws XMLElementParserException If a product file cannot be      **/
	/**									 parsed 				       **/
	/////////////////////////////////////////////////////////////////////////
	private static boolean _isHigherVersionInstalled(String assemblyID, String version) throws XMLElementParserException
	{
		// With no product file list, nothing can block the assembly.
		if (prodFiles == null)
		{
			return false;
		}
		boolean returnValue = false;

		// Every product file is parsed on every call, so the cost grows with assemblies times
		// files. The scan continues past entries that are not higher and returns on the first one
		// that is.
		for (String fileName : prodFiles)
		{
			List parseResults = TIBCOParseUtility.parseFileForElement(fileName, "assembly");

			Properties[] props = new Properties[parseResults.size()];

			parseResults.toArray(props);

			for(int i=0;i<props.length;i++)
			{
				if (props[i].getProperty("uid").equals(assemblyID))
				{
					String installedVer = props[i].getProperty("version");

					// A missing or empty installed version never counts as higher. A negative
					// compareVersions(new, installed) result means the new version is older. For
					// example, new 5.1.0 against installed 5.2.0 returns true.
					if ((installedVer != null) && (!installedVer.equals("") && installedVer.length() >= 1))
					{
						//if installed version is greater - return true
						returnValue = TIBCOUtils.compareVersions(version, installedVer) < 0;
					}
					else
					{
						returnValue = false;
					}

					//return out of the loop
					if (returnValue)
					{
						return true;
					}

				}
			}
		}
		return false;
	}

	/////////////////////////////////////////////////////////////////////////
	/** _isHigherVersionInstalled                          	    		   **/
	/**                                                             	   **/
	/** A utility used to determine if a higher version of the same    	   **/
	/** assembly is already installed					                   **/
	/**                                                                    **/
	/** @param assemblyID		assemblyID to check version of             **/
	/** @param version		version specified in the descriptor            **/
	/** @param installDir		The directory to install the assembly to   **/
	/** @throws XMLElementParserException If a product file cannot be      **/
	/**									 parsed 				       **/
	/////////////////////////////////////////////////////////////////////////
	private static boolean _isHigherVersionInstalled(String assemblyID, String version, String installDir) throws XMLElementParserException
	{
		if (prodFiles == null)
		{
			return false;
		}
		boolean returnValue = false;

		for (String fileName : prodFiles)
		{
			List parseResults = TIBCOParseUtility.parseFileForElement(fileName, "assembly");

			Properties[] props = new Properties[parseResults.size()];

			parseResults.toArray(props);

			for(int i=0;i<props.length;i++)
			{
				if (props[i].getProperty("uid").equals(assemblyID))
				{
					// An entry counts only with the same uid, a non-empty version and the same
					// location. For example, installing 5.1.0 where 5.2.0 is recorded at that same
					// directory returns true.
					String installedVer = props[i].getProperty("version");

					// An entry with no version is passed over, and scanning continues with the
					// next entry.
					if ((installedVer == null) || (installedVer.equals("") || installedVer.length() < 1))
					{
						returnValue = false;
					}
					else
					{
						String installLoc = props[i].getProperty("installLocation");

						//if wrong format
						if (installLoc == null)
						{
							// A matching uid with no installLocation ends the whole search with
							// false, even if a later file would show a higher version at this
							// location.
							return false;
						}

						// File.equals compares the path strings using the platform's case rule. A
						// relative path, or a different spelling of the same directory, does not
						// match.
						File installedLocation = new File(installLoc);

						//if the install path and the new version path match, then check the version of the assemblies
						if (installedLocation.equals(new File(installDir)))
						{
							returnValue = TIBCOUtils.compareVersions(version, installedVer) < 0;
						}
						else
						{
							returnValue = false;
						}
					}

					//return out of the loop
					if (returnValue)
					{
						// Returns on the first hit, so remaining entries and files are not parsed.
						return true;
					}

				}
			}
		}
		return false;
	}	


	/////////////////////////////////////////////////////////////////////////
	/** _verifySelectedFeatures                                    		   **/
	/**                                                             	   **/
	/** Utility method to verify that already installed assemblies if part **/
	/** of a selected feature, match up with the assemblies of the 		   **/
	/** identical feature being requested									   **/
	/** 												                   **/
	/////////////////////////////////////////////////////////////////////////
	private static void _verifySelectedFeatures()
	{
		//if there are no already installed products - then we obviously should exit
		if ((TIBCOInstaller.installedProductList == null) || (TIBCOInstaller.installedProductList.size() == 0))
		{
			// With nothing installed, there is nothing to compare against.
			return;
		}
	    
		boolean misMatch = false;
		
	    // Every installed feature is compared with every selected install feature. The only effect
	    // is log output; the result returned for each pair is not used to change state.
	    for (TIBCOProductObject installedProduct : TIBCOInstaller.installedProductList)
	    {
	    	for (TIBCOInstallFeatureObject installedFeature : installedProduct.getInstallationFeatures())
	    	{
				for( TIBCOInstallFeatureObject feature  : TIBCOInstaller.installFeatureObjects)
				{
					//interested only in those that are selected
					if (feature.getIsSelected())
					{
						//the comparison ID's are equal - it means it's the same actual "feature"
						//so we compare the assemblies within them to see if they match
				    	if (feature.compare(installedFeature))
				    	{
				    		misMatch = _compareAssemblies(installedFeature, feature);
				    	}
					}
				}
	    	}
	    }
	}

	/////////////////////////////////////////////////////////////////////////
	/** _compareAssemblies                                        		   **/
	/**                                                             	   **/
	/** Utility method that compares already installed features to 		   **/
	/** the new feature being requested                                    **/
	/** 												                   **/
	/** @param installedFeature installedFeatureObject                     **/
	/** @param selectedFeature installedFeatureObject                      **/
	/** @return boolean true if any installed assembly is missing from the **/
	/**         selected feature, false otherwise                          **/
	/////////////////////////////////////////////////////////////////////////
	private static boolean _compareAssemblies(TIBCOInstallFeatureObject installedFeature, TIBCOInstallFeatureObject selectedFeature)
	{
		// Checks one direction only. An installed assembly missing from the selected feature is a
		// mismatch; extra assemblies in the selected feature are not. An installed feature with no
		// assemblies returns false.
		for (TIBCODynamicSuiteProductObject installedAssembly : installedFeature.getRelUnits())
		{
			boolean isMismatch = true;

			for (TIBCODynamicSuiteProductObject assembly : selectedFeature.getRelUnits())
			{
				if (assembly.compare(installedAssembly))
				{
			    	isMismatch	=	false;
			    	break;
				}
			}
			
			//if any mismatches found at all - well the assemblies don't match so
			//we return true - meaning a mismatch exists
			if (isMismatch){
				TIBCOLog.debug("::WARNING::", "Metadata:: assembly mismatch detected in: " + selectedFeature.getParentID() + " - " + selectedFeature.getName(), TIBCOCheckAssemblyDowngrades.class);
				TIBCOLog.debug("::WARNING::", "Metadata:: identical feature already installed has different assembly set.", TIBCOCheckAssemblyDowngrades.class);
				// Stops at the first missing assembly, so each feature pair logs at most one pair
				// of warnings.
				return true;
			}
		}
		return false;
		
	}
}
