package com.tibco.installer.wizard.action;

import com.tibco.installer.util.TIBCODynamicSuiteProductObject;
import com.tibco.installer.util.TIBCOInstallFeatureObject;
import com.tibco.installer.util.TIBCOInstaller;
import com.tibco.installer.util.TIBCOLog;
import com.tibco.installer.util.TIBCOProductObject;
import com.tibco.installer.util.TIBCOUniversalInstallerAction;

/**
 * <p>
 * Wizard action TIBCOResetAssemblySelections.
 * Action resets the assemblies so that only those related to selected
 * installation features are active.
 * </p>
 * 
 *
 */
@SuppressWarnings("serial")
public class TIBCOResetAssemblySelections extends TIBCOUniversalInstallerAction {

	/**
	 * Executes the ResetAssemblySelections action.
	 */
	public void run() {
		
		// Progress panels exist only in GUI mode, so they are hidden only there.
		if(TIBCOInstaller.installerMode == TIBCOInstaller.GUI_MODE) {
			if(TIBCOInstaller.installProgressPanel.isVisible()) {
				TIBCOInstaller.installProgressPanel.setVisible(false);
			} if (TIBCOInstaller.installProgressNewUIPanel.isVisible()) {
				TIBCOInstaller.installProgressNewUIPanel.setVisible(false);
			}
		} 
		
		TIBCOLog.debug("::INFO::", "Resetting installed assemblies to active state.", TIBCOResetAssemblySelections.class);
		_enableAssemblies();
	}

	/**
	 * Sets assembly isEnabled status to active.
	 */
	private void _enableAssemblies() {
		//Resetting all to inactive
		for (TIBCODynamicSuiteProductObject dspo: TIBCOInstaller.assemblyObjects)
		{
			// Everything is disabled first, so only assemblies tied to a selected feature end up
			// enabled, and those of deselected features are switched off.
			dspo.setIsEnabled(false);
		}
		//Traversing through all the products looking for selected features
		for (TIBCOProductObject productObject : TIBCOInstaller.productObjects)
		{
			for (TIBCOInstallFeatureObject obj : productObject.getInstallationFeatures()) {
				if (obj.getIsSelected()) {
					for (TIBCODynamicSuiteProductObject val : obj.getRelUnits()) {
						for (TIBCODynamicSuiteProductObject dspo  : TIBCOInstaller.assemblyObjects)
						{
							// Matching uses equals. An assembly listed by several features is
							// enabled if any selected feature lists it.
							if (val.equals(dspo))
							{
								// ensure that java is not enabled if a custom 
								// JVM is being used
								if (dspo.getUuid().startsWith("product_tibco_tibcojava") && 
										TIBCOInstaller.useCustomerJVM == true)
								{
									dspo.setIsEnabled(false); 
								}
								else
								{
									dspo.setIsEnabled(true);
								}
							}
						}
					}
				}
			}
		}
	}
}
