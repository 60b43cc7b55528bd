package com.tibco.installer.wizard.action;

import com.tibco.installer.util.TIBCODynamicSuiteProductObject;
import com.tibco.installer.util.TIBCOInstallFeatureObject;
import com.tibco.installer.util.TIBCOInstaller;
import com.tibco.installer.util.TIBCOLog;
import com.tibco.installer.util.TIBCOProductObject;
import com.tibco.installer.util.TIBCOStringUtilities;
import com.tibco.installer.util.TIBCOUniversalInstallerAction;

/**
 * The Feature State action is an asset selection action. It allows initial feature
 * settings to be set as well as provide the assembly linkage option between features
 * and installed assemblies so installable options are presented based on action execution.
 */
public class TIBCOSetFeatureStateWizardAction extends TIBCOUniversalInstallerAction
{
	/**
	 * Unique id of the feature object. Format [Name]_[ParentID]
	 */
	private String featureUID;
	/**
	 * Is the feature object itself enabled.
	 */
	private boolean isEnabled;
	/**
	 * Is the feature object itself visible.
	 */
	private boolean isVisible;
	/**
	 * Is the feature object itself selected.
	 */
	private boolean isSelected;
	
	/**
	 * Runs the set feature state action for a given assembly.
	 * @param dspo associated assembly
	 */
	public void run(TIBCODynamicSuiteProductObject dspo)
	{
		TIBCOLog.debug("::INFO::", "calling run method", this);
		
		setFeatureUID(props.getProperty("featureUID"));
		// isEnabled, isVisible and isSelected must be present, since a missing property is null
		// and the comparison would throw. Any text other than "true", in any case, gives false.
		setEnabled(props.getProperty("isEnabled").equalsIgnoreCase("true") ? true : false);
		setVisible(props.getProperty("isVisible").equalsIgnoreCase("true") ? true : false);
		setSelected(props.getProperty("isSelected").equalsIgnoreCase("true") ? true : false);
		
		TIBCOLog.debug("::INFO::","featureUID = " + getFeatureUID(),TIBCOSetFeatureStateWizardAction.class);
		TIBCOLog.debug("::INFO::","isEnabled = " + isEnabled(),TIBCOSetFeatureStateWizardAction.class);
		TIBCOLog.debug("::INFO::","isVisible = " + isVisible(),TIBCOSetFeatureStateWizardAction.class);
		TIBCOLog.debug("::INFO::","isSelected = " + isSelected(),TIBCOSetFeatureStateWizardAction.class);
		
		// featureUID must split on "_" into at least two parts. The first part is the feature name
		// and the second its parent ID, so a name containing "_" cannot be matched, and any later
		// parts are ignored.
		String[] featureString = TIBCOStringUtilities.split(getFeatureUID(),"_");
		String name = featureString[0];
		String parent = featureString[1];
		
		// Every feature with this name and parent is updated, not just the first.
		for (TIBCOInstallFeatureObject featureObject : TIBCOInstaller.installFeatureObjects)
		{
			if (featureObject.getParentID().equals(parent) && featureObject.getName().equals(name))
			{
				featureObject.setIsEnabled(isEnabled());
				TIBCOLog.debug("::INFO::","setting feature enabled: " + name + " = " + isEnabled(),TIBCOSetFeatureStateWizardAction.class);
				featureObject.setIsVisible(isVisible());
				TIBCOLog.debug("::INFO::","setting feature visible: " + name + " = " + isVisible(),TIBCOSetFeatureStateWizardAction.class);
				featureObject.setIsSelected(isSelected());
				TIBCOLog.debug("::INFO::","setting feature selected: " + name + " = " + isSelected(),TIBCOSetFeatureStateWizardAction.class);
			}
		}
		
		// Assembly states are rebuilt from all products' features, so the selection just set takes
		// effect.
		_setAssemblySelectionStates();
	}
	
	/**
	 * Method to set the selection state of assemblies based on selected features.
	 */
	private void _setAssemblySelectionStates()
	{
		// All assemblies are cleared first. An assembly ends up enabled only if at least one
		// selected feature in any product links to it, so these two loops must stay in this order.
		for (TIBCODynamicSuiteProductObject dspo : TIBCOInstaller.assemblyObjects)
		{
			dspo.setIsEnabled(false);
		}
		
		for (TIBCOProductObject product : TIBCOInstaller.productObjects)
		{
			for (TIBCOInstallFeatureObject feature : product.getInstallationFeatures())
			{
				if (feature.getIsSelected())
				{
					for (TIBCODynamicSuiteProductObject assembly : feature.getRelUnits())
					{
						assembly.setIsEnabled(true);
					}
				}
			}
		}		
	}
	
	public String getFeatureUID()
	{
		return featureUID;
	}
	public void setFeatureUID(String v)
	{
		featureUID = v;
	}
	public boolean isEnabled()
	{
		return isEnabled;
	}
	public void setEnabled(boolean v)
	{
		isEnabled = v;
	}
	public boolean isSelected()
	{
		return isSelected;
	}
	public void setSelected(boolean v)
	{
		isSelected = v;
	}
	public boolean isVisible()
	{
		return isVisible;
	}
	public void setVisible(boolean v)
	{
		isVisible = v;
	}
}
