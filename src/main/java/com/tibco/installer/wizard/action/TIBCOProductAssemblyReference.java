/*
 * Runs wizard actions at the reference point named by this action's "referencePoint" property.
 * Assemblies are handled first: only type-1 assemblies that are enabled or uninstalled and carry
 * actions take part. After each assembly action, a non-empty TIBCO_PREVIOUS_PANEL ends the whole
 * run at once. Next, every selected feature of every product runs its actions, and that loop has
 * no early exit. Last, GUI mode hides both progress panels.
 */
package com.tibco.installer.wizard.action;

import com.tibco.installer.util.TIBCODynamicSuiteProductObject;
import com.tibco.installer.util.TIBCOInstallFeatureObject;
import com.tibco.installer.util.TIBCOInstaller;
import com.tibco.installer.util.TIBCOLog;
import com.tibco.installer.util.TIBCOProductObject;
import com.tibco.installer.util.TIBCOUniversalInstallerAction;
import com.tibco.installer.xmlparser.XMLElement;

/**
 * TIBCOProductAssemblyReference class handles the iterating through assemblies and products/features and
 * executing their wizard actions at the configured reference point.
 */
public class TIBCOProductAssemblyReference extends TIBCOUniversalInstallerAction {
    
    public void run() {  
        
        // The same reference point is passed to every executeWizardAction call, for assemblies and
        // features alike.
        String referencePoint = props.getProperty("referencePoint");
        
        TIBCOLog.debug("::INFO::", "START PRODUCT ASSEMBLY REFERENCE - reference point = " + referencePoint, TIBCOProductAssemblyReference.class);
        
        //loop through assemblies
        for ( TIBCODynamicSuiteProductObject dspo : TIBCOInstaller.assemblyObjects) {
            //only for assembly type 1
            if ( dspo.ASSEMBLY_TYPE == 1 ) {
                // Either flag is enough: an assembly that is disabled but uninstalled, with two
                // actions, still runs both, while one with no actions is skipped even if enabled.
                if ( ( dspo.getIsEnabled() || dspo.getIsUninstalled() ) && dspo.getWizardActions().size() > 0 ) {
                    TIBCOLog.debug("::INFO::", "assembly: " + dspo.getUuid() + " contains " + dspo.getWizardActions().size() + " wizard actions", TIBCOProductAssemblyReference.class);
                    for ( XMLElement wa : dspo.getWizardActions() ) { 
                        // Assemblies use the overload that takes the assembly object; features
                        // below use the four-argument form with null as the third argument.
                        TIBCOUniversalInstallerAction.executeWizardAction(wa, dspo, referencePoint);
                        // Null and "" both count as unset. Any other value returns immediately,
                        // skipping the remaining assembly actions, the whole product loop and the
                        // progress-panel hiding below.
                        if ( ( TIBCOInstaller.getVariable("TIBCO_PREVIOUS_PANEL") != null ) && ( ! TIBCOInstaller.getVariable("TIBCO_PREVIOUS_PANEL").equals("") ) ) {
                        	TIBCOLog.debug("::DEBUG::", "TIBCOProductAssemblyReference: TIBCO_PREVIOUS_PANEL =" + TIBCOInstaller.getVariable("TIBCO_PREVIOUS_PANEL"), TIBCOProductAssemblyReference.class);
                        	return;
                        }
                    }
                }
            }
        }
        
        //then loop through products
        for ( TIBCOProductObject productObject : TIBCOInstaller.productObjects ) {
            //loop through installation features
            for ( TIBCOInstallFeatureObject featureObject : productObject.getInstallationFeatures() ) {
                //only process features with wizard actions and which are selected
                if ( featureObject.getWizardActions().size() > 0 && featureObject.getIsSelected() ) {
                    TIBCOLog.debug("::INFO::", "product = " + productObject.getProductName(), TIBCOProductAssemblyReference.class);
                    TIBCOLog.debug("::INFO::", "feature = " + featureObject.getName(), TIBCOProductAssemblyReference.class);
                    TIBCOLog.debug("::INFO::", "# actions = " + featureObject.getWizardActions().size(), TIBCOProductAssemblyReference.class);
                    for ( XMLElement wa : featureObject.getWizardActions() ) {
                        // Feature actions are not followed by a TIBCO_PREVIOUS_PANEL check, so
                        // every selected feature's actions run to the end.
                        TIBCOUniversalInstallerAction.executeWizardAction(wa, productObject, null, referencePoint);
                    }
                }
            }
        }
        
        //hide progress panel
        if ( TIBCOInstaller.installerMode == TIBCOInstaller.GUI_MODE ) {   
        	// Both panels are hidden without first checking whether they are visible.
        	TIBCOInstaller.progressPanel.setVisible(false);      	
        	TIBCOInstaller.progressNewUIPanel.setVisible(false);
        }
        
        TIBCOLog.debug("::INFO::", "END PRODUCT ASSEMBLY REFERENCE - reference point =" + referencePoint, TIBCOProductAssemblyReference.class);
        
    }
    
}
