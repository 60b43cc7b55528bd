package com.tibco.installer.util;

import java.io.File;
import java.util.Iterator;
import java.util.Set;

/**
 * Resolves feature dependencies against the shared installer state in TIBCOInstaller and changes
 * feature selection, reinstall and assembly-enabled flags in place, so callers see the results
 * through those shared lists.
 */
public class TIBCOResolveInstallDependencies {

	/**
	 * Determines whether all dependencies are met.
	 * 
	 * @return boolean True if all dependencies are met; false otherwise.
	 */
	public static boolean finalizeDependencies()
	{
		// reset the flags used for dependencies.
		for(TIBCOInstallFeatureObject feature : TIBCOInstaller.installFeatureObjects )
		{			
			// This reset must come first, because resolveDependencies(feature) returns true at
			// once for a feature already flagged as met, so a stale flag from an earlier pass
			// would skip the check.
			feature.setDependenciesMet(false);
			for (TIBCODependencyObject dependencyObject : feature
					.getDependencies()) {
				dependencyObject.setIsDependencySatisfied(false);
				// Reactivating every dependency undoes the skip flag set on self-referencing
				// dependencies in a previous pass; they are detected again below.
				dependencyObject.setActive(true);
			}
			// Hidden features start each pass unselected and become selected again only when
			// _checkProductSet pulls them in as a dependency of a selected feature.
			if (!feature.getIsVisible()) {
				feature.setIsSelected(false);
			}
			// Reinstall flags are recomputed for selected features by _reinstallFeatureCheck at
			// the end of this method.
			feature.setIsReinstall(false);
		}
		
		// end - reset flags
		boolean deselectedVisibleFeature = false;
		for(TIBCOInstallFeatureObject feature : TIBCOInstaller.installFeatureObjects )
		{
			TIBCOLog.debug("::DEBUG::", "Feature name to check the dependencies that may not be selected: " +feature.getName(), TIBCOResolveInstallDependencies.class);
		
			if(feature.getIsSelected())
			{
				TIBCOLog.debug("::DEBUG::", "Feature name check dependencies: " +feature.getName(), TIBCOResolveInstallDependencies.class);
		
				if(feature.getDependencies() != null && feature.getDependencies().size()>0)
				{
					if(!resolveDependencies(feature))
					{
						// A visible soft-dependent feature whose dependencies fail is quietly
						// deselected and the loop goes on; any other failure ends the whole check
						// with false.
						if(feature.getIsSoftDependency() && feature.getIsVisible())
						{
							TIBCOLog.debug("::DEBUG::", "Feature is visible and is a soft dependency: " +feature.getName(), TIBCOResolveInstallDependencies.class);
							feature.setIsSelected(false);
							deselectedVisibleFeature = true;
						}
						else
						{
							return false;
						}
					}
				}			
			}
		}
		
		// After a deselection the whole pass runs again, so hidden features that were pulled in
		// only by the deselected feature are reset to unselected and are not installed.
		if(deselectedVisibleFeature){
			TIBCOLog.debug("::DEBUG::", "Calling finalizeDependencies again....", TIBCOResolveInstallDependencies.class);
			return finalizeDependencies();
		}
		
		// The steps below run only after dependencies succeed, in this order: nothing selected
		// exits, then the reinstall prompt may deselect features, then assemblies are enabled from
		// the final selection.
		validateFeaturesEnabled();
		
		_reinstallFeatureCheck();
		
		_enableAssemblies();
		
		return true;
	}
	
	/**
	 * Exits the installer with a message when dependency resolution or the user's choices leave no
	 * feature selected.
	 */
	private static void validateFeaturesEnabled(){
		boolean selectionMade = false;
		for(TIBCOInstallFeatureObject installFeature : TIBCOInstaller.installFeatureObjects) 
		{
			if(installFeature.getIsSelected()){
				selectionMade = true;
				break;
			}
		}
		
		if(!selectionMade){
			//error. Nothing is selected.
			TIBCOMessageDialog.show("TIBINS427403");
			TIBCOInstaller.installerExit(0, null);
		}
	}

	/**
	 * Resets the dependency flags and resolves the dependencies of every selected feature.
	 */
	public static void resolveDependencies()
	{
		// reset the flags used for dependencies.
		for(TIBCOInstallFeatureObject feature : TIBCOInstaller.installFeatureObjects )
		{			
			// Unlike finalizeDependencies, this does not clear the dependencies-met flag, so
			// features already met keep returning true without a fresh check.
			for (TIBCODependencyObject dependencyObject : feature
					.getDependencies()) {
				dependencyObject.setIsDependencySatisfied(false);
				dependencyObject.setActive(true);
			}
			if (!feature.getIsVisible()) {
				feature.setIsSelected(false);
			}
		}
		
		// end - reset flags
		for(TIBCOInstallFeatureObject feature : TIBCOInstaller.installFeatureObjects )
		{			
			if(feature.getIsSelected() && feature.getDependencies() != null && feature.getDependencies().size()>0)
				resolveDependencies(feature);
		}	
	}
	
	/**
	 * For the specified feature, iterate through the dependency list and determine whether the dependency has been met
	 * either in the current selection, pre-existing installed products, or is a 5x product.
	 * 
	 * @param feature install feature to check for dependencies met
	 * @return true if the dependencies of the feature are met; false otherwise
	 */
	public static boolean resolveDependencies(TIBCOInstallFeatureObject feature) {
		TIBCOLog.debug("::INFO::", "Checking dependencies for install feature '" + feature.getName() + ": " + feature.getParentID() + "'", TIBCOResolveInstallDependencies.class);
		TIBCOLog.debug("::INFO::", "Dependency check operator = "+feature.getDependencyOperator(), TIBCOResolveInstallDependencies.class);
		// A feature already marked as met is not checked again; the flag is also set part way
		// through this loop when an OR dependency passes.
		if(feature.isDependenciesMet())
			return true;

		//iterate through the dependency list
		TIBCOProductObject parentProduct = feature.getParentProduct();
		for(TIBCODependencyObject dependency : feature.getDependencies())
		{
			// If the dependency has been flagged as no longer valid, skip to the next dependency
			if (!dependency.isActive()) {
				continue;
			}
			
			TIBCOLog.debug("::DEBUG::","Dependency type = " + dependency.getDependencyType(), TIBCOResolveInstallDependencies.class);
			TIBCOLog.debug("::DEBUG::","Dependency ID = " + dependency.getUuid(), TIBCOResolveInstallDependencies.class);
			TIBCOLog.debug("::DEBUG::","Dependency required version = " + dependency.getRequiredVersion(parentProduct), TIBCOResolveInstallDependencies.class);

			// Check that a feature dependency does not point to itself
			if (dependency.getDependencyType().equalsIgnoreCase("feature")) {
				// An invalid uid ends the installation here instead of failing later in the
				// comparison below.
				try {
					// The getFeatureName method fails if the uid defined in the xml is invalid.
					dependency.getFeatureName();
				} catch (Exception e) {
					TIBCOLog.debug("::ERROR::","The dependency check for '" + dependency.getUuid() + ": " + dependency.getDesc(parentProduct) + "' is invalid. The uid value + '"+dependency.getUuid()+"' needs to be corrected.", TIBCOResolveInstallDependencies.class);
					TIBCOMessageDialog.show("TIBINS202905");
					TIBCOInstaller.installerExit(0, null);
				}
				
				// A dependency on the same feature name, product and exact version counts as
				// satisfied and is marked inactive, so later passes skip it at the top of the
				// loop.
				if ((dependency.getFeatureName().equals(feature.getName())) 
						&& (dependency.getParentID().equals(feature.getParentID()))
						&& (TIBCOUtils.compareVersions(feature.getVersion(), dependency.getRequiredVersion(parentProduct)) == 0)) {

					// This occurs when a feature has a dependency entry pointing to the feature itself. Set the dependency status to true.
					TIBCOLog.debug("::WARNING::","feature: "+feature.getName()+" has an incorrect dependency defined on itself.", TIBCOResolveInstallDependencies.class);
					dependency.setIsDependencySatisfied(true);
					
					// Set a flag to stop checking this dependency on future passes
					dependency.setActive(false);
				}
			}	
			
			// With operator OR, the flag set at the bottom of the previous iteration stops the
			// loop at the first satisfied dependency.
			if(feature.isDependenciesMet())
				break;
			
			// Installed products are checked first; a dependency already satisfied by the
			// self-reference rule is left alone.
			if (!dependency.isDependencySatisfied()) {
				dependency.setIsDependencySatisfied(_checkInstalledProducts(
						dependency, parentProduct));
			}

			// Only an AND dependency that must already be installed fails here. Other dependencies
			// instead try to select the matching feature from the current media.
			if (dependency.getMustBeInstalled()
					&& !dependency.isDependencySatisfied()
					&& feature.getDependencyOperator().equals("AND")) {
				// Soft dependencies fail without a dialog; the caller decides whether to deselect
				// the feature.
				if (feature.getIsSoftDependency()) {
					TIBCOLog.debug("::WARNING::", "Dependency check for '"
							+ dependency.getUuid() + ": "
							+ dependency.getDesc(parentProduct) + "' failed.",
							TIBCOResolveInstallDependencies.class);
					TIBCOLog.debug("::INFO::","feature "+feature.getName()+" has a soft dependency so returning false.");
					return false;
				}
				TIBCOLog.debug("::WARNING::", "Dependency check for '"
						+ dependency.getUuid() + ": "
						+ dependency.getDesc(parentProduct) + "' failed.",
						TIBCOResolveInstallDependencies.class);
				
				String[] args = new String[]{feature.getName(), dependency.getDesc(parentProduct) + " ("+ dependency.getRequiredVersion(parentProduct) + ")"};
				String[] opts = new String[]{"Exit Installation", "Change Selections"};
				
				// Option 0 is "Exit Installation"; any other answer ("Change Selections") returns
				// false to the caller.
				if(TIBCOMessageDialog.show("TIBINS212908", args, opts) == 0)
					TIBCOInstaller.installerExit(0, null);
				else
					return false;
			} else {
				_checkProductSet(dependency, feature.getIsSoftDependency(),
						parentProduct);
			}

			// The 5x registry check is the last fallback and runs only while the feature is still
			// selected.
			if (!dependency.isDependencySatisfied() && feature.getIsSelected()) {
				dependency.setIsDependencySatisfied(_check5XDependency(dependency));
			}
			
			// if this passed and the operator is OR then set the feature level dependency to true and break out
			if(dependency.isDependencySatisfied() && feature.getDependencyOperator().equals("OR"))
			{
				TIBCOLog.debug("::INFO::","Dependency check for '"+dependency.getUuid()+": "+dependency.getDesc(parentProduct)+"' passed.", TIBCOResolveInstallDependencies.class);
				feature.setDependenciesMet(true);
			}				
		}
		
		// if the feature dependencies were not met, then at least one dependency was not satisfied and we should return false
		if(!feature.isDependenciesMet())
		{
			// This runs for AND, and for OR when no dependency passed. The first unsatisfied
			// dependency decides the result. Inactive self-references were marked satisfied, so
			// they never fail here.
			for(TIBCODependencyObject dependency : feature.getDependencies())
			{
				if(!dependency.isDependencySatisfied())
				{
					if(feature.getIsSoftDependency())
					{
						TIBCOLog.debug("::WARNING::","Dependency check for '"+dependency.getUuid()+": "+dependency.getDesc(parentProduct)+"' failed.", TIBCOResolveInstallDependencies.class);
						TIBCOLog.debug("::INFO::","feature "+feature.getName()+" has a soft dependency so returning false.");
						return false;
					}
					TIBCOLog.debug("::WARNING::","Dependency check for '"+dependency.getUuid()+": "+dependency.getDesc(parentProduct)+"' failed.", TIBCOResolveInstallDependencies.class);
					
					String[] args = new String[]{feature.getName(), dependency.getDesc(parentProduct) + " ("+ dependency.getRequiredVersion(parentProduct) + ")"};
					String[] opts = new String[]{"Exit Installation", "Change Selections"};
					
					if(TIBCOMessageDialog.show("TIBINS212908", args, opts) == 0)
						TIBCOInstaller.installerExit(0, null);
					else
						return false;
				}
			}
		}
		// the feature dependencies were successfully met, so set the flag
		feature.setDependenciesMet(true);
		// Reached when every dependency is satisfied, or after the OR case set the flag.
		return true;
	}
	
	/**
	 * Based on the id for the feature dependency, find the feature and set it to be used
	 * during the installation.  It also recursively checks the dependencies for the
	 * new dependency to resolve. 
	 * 
	 * @param dependency dependency whose feature is set for installation
	 * @param isSoftDependency boolean flag telling whether or not the dependency is soft
	 * @param parentProduct product used to determine the required version
	 */
	private static void _checkProductSet(TIBCODependencyObject dependency, boolean isSoftDependency, TIBCOProductObject parentProduct)
	{
		// The required version may depend on the parent product, so it is resolved against
		// parentProduct, not read bare.
		String id = dependency.getUuid();
		String requiredVersion = dependency.getRequiredVersion(parentProduct);
		
		// handle assembly
		if(dependency.getDependencyType().equalsIgnoreCase("assembly"))
		{
			// must be installed, therefore if it gets here it is because it isn't there
			TIBCOLog.debug("::WARNING::","an assembly dependency can only be used if mustBeInstalled=true. Skipping dependency check.", TIBCOResolveInstallDependencies.class);
			
			// Assembly dependencies can never be satisfied from the media, so the dependency stays
			// unsatisfied.
			return;
		}
		
		// handle feature
		if(dependency.getDependencyType().equalsIgnoreCase("feature"))
		{
			// Feature ids have the form "<featureName>_<productID>": for example "a_b" means
			// feature "a" in the product whose ID is "b". Without an underscore the dependency
			// stays unsatisfied.
			if(!id.contains("_"))
			{
				TIBCOLog.debug("::WARNING::","feature dependency ID '" +id +"' incorrectly formatted. Skipping dependency check.", TIBCOResolveInstallDependencies.class);
				return;
			}
			String[] temp = TIBCOStringUtilities.split(id, "_");
			Iterator<TIBCOProductObject>	iterator = TIBCOInstaller.productObjects.iterator();
			while (iterator.hasNext()) {
				TIBCOProductObject product = iterator.next();
				if(product.getProductID().equals(temp[1]))
				{
					Iterator<TIBCOInstallFeatureObject> iter = product.getInstallationFeatures().iterator();
					while (iter.hasNext()) {
						TIBCOInstallFeatureObject feature = iter.next();
						// we have the correct feature
						if(feature.compare(temp[0],requiredVersion))
						{
							if(feature.getDependencies() != null && feature.getDependencies().size() >0)
							{
								// The pulled-in feature takes on the caller's soft flag, so its
								// own failure returns false instead of showing the exit dialog.
								feature.setIsSoftDependency(isSoftDependency);
								
								// Recursive: the dependency feature is selected only if its own
								// dependencies resolve, which can select further features.
								if(resolveDependencies(feature))
								{
									// only set the feature to true if all of its dependencies are satisfied
									feature.setIsSelected(true);
									dependency.setIsDependencySatisfied(true);
								}							
							}
							else
							{
								feature.setIsSelected(true);
								dependency.setIsDependencySatisfied(true);
							}			
						}
					}
				}
			}
		}
		
		// handle product
		if(dependency.getDependencyType().equalsIgnoreCase("product"))
		{
			// must be installed, therefore if it gets here it is because it isn't there
			TIBCOLog.debug("::WARNING::","product dependency can only be used if mustBeInstalled=true. Skipping dependency check.", TIBCOResolveInstallDependencies.class);
			// A product id containing an underscore is marked satisfied, so it cannot block the
			// installation. A well-formed product id stays unsatisfied.
			if(id.contains("_"))
			{
				TIBCOLog.debug("::WARNING::","dependency ID '" +id +"' incorrectly formatted. Skipping dependency check.", TIBCOResolveInstallDependencies.class);
				dependency.setIsDependencySatisfied(true);
				return;
			}
			return;
		}
	}
	
	/**
	 * This method looks at previously installed products to determine if the dependency
	 * is already installed.
	 * 
	 * If the dependency is installed, it returns true.  If the dependency is not satisfied, it returns false.
	 * 
	 * @param dependency dependency to check for it's earlier installed status
	 * @param parentProduct product used to determine the required version
	 * 
	 * @return boolean flag signifying that the dependency is at least as high as the required version
	 */
	private static boolean _checkInstalledProducts(TIBCODependencyObject dependency, TIBCOProductObject parentProduct)
	{
		// With no installed products, nothing can be satisfied from earlier installs. Below,
		// malformed feature or product ids return true (treated as passed) and unknown dependency
		// types return false.
		if(TIBCOInstaller.installedProductList == null || TIBCOInstaller.installedProductList.size() == 0)
		{
			return false;
		}
		TIBCOLog.debug("::INFO::","installed products dependency check for: "+dependency.getUuid(), TIBCOResolveInstallDependencies.class);
		String id = dependency.getUuid();
		String requiredVersion = dependency.getRequiredVersion(parentProduct);
		if(dependency.getDependencyType().equalsIgnoreCase("assembly"))
		{
			Iterator<TIBCOProductObject> iterator = TIBCOInstaller.installedProductList.iterator();
			while (iterator.hasNext()) {
				TIBCOProductObject product = iterator.next();
				Set<TIBCODynamicSuiteProductObject> relUnits = product.getRelUnits();
				Iterator<TIBCODynamicSuiteProductObject> iterator2 = relUnits.iterator();
				while (iterator2.hasNext()) {
					TIBCODynamicSuiteProductObject assembly = iterator2.next();
					if(assembly.compare(id, requiredVersion))
					{
						TIBCOLog.debug("::INFO::","dependency: "+dependency.getUuid()+" check passed.", TIBCOResolveInstallDependencies.class);
						return true;
					}
				}
			}
			return false;
		}
		if(dependency.getDependencyType().equalsIgnoreCase("feature"))
		{
			if(!id.contains("_"))
			{
				TIBCOLog.debug("::WARNING::","feature dependency ID '" +id +"' incorrectly formatted. Skipping dependency check.", TIBCOResolveInstallDependencies.class);
				return true;
			}
			String[] temp = TIBCOStringUtilities.split(id, "_");
			Iterator<TIBCOProductObject>	iterator = TIBCOInstaller.installedProductList.iterator();
			while (iterator.hasNext()) {
				TIBCOProductObject product = iterator.next();
				if(product.getProductID().equals(temp[1]))
				{
					Iterator<TIBCOInstallFeatureObject> iter = product.getInstallationFeatures().iterator();
					while (iter.hasNext()) {
						TIBCOInstallFeatureObject feature = iter.next();
						// we have the correct feature
						if(feature.compare(temp[0],requiredVersion))
						{
							TIBCOLog.debug("::INFO::","dependency: "+dependency.getUuid()+" check passed.", TIBCOResolveInstallDependencies.class);
							return true;
						}
					}
				}
			}
			return false;
		}
		if(dependency.getDependencyType().equalsIgnoreCase("product"))
		{
			// in a product dependency there should be no underscore in the uid value.
			if(id.contains("_"))
			{
				TIBCOLog.debug("::WARNING::","product dependency ID '" +id +"' incorrectly formatted. Skipping dependency check.", TIBCOResolveInstallDependencies.class);
				return true;
			}
			Iterator<TIBCOProductObject> iterator = TIBCOInstaller.installedProductList.iterator();
			while (iterator.hasNext()) {
				TIBCOProductObject product = iterator.next();
				
				if(product.compare(id,requiredVersion))
				{
					TIBCOLog.debug("::INFO::","dependency: "+dependency.getUuid()+" check passed.", TIBCOResolveInstallDependencies.class);
					return true;
				}
			}
			return false;
		}
		return false;
	}
	
	/**
	 * Same checks as the overload above, but the required version comes from getRequiredVersion()
	 * with no parent product.
	 */
	private static boolean _checkInstalledProducts(TIBCODependencyObject dependency)
	{
		if(TIBCOInstaller.installedProductList == null || TIBCOInstaller.installedProductList.size() == 0)
		{
			return false;
		}
		
		TIBCOLog.debug("::INFO::","installed products dependency check for: "+dependency.getUuid(), TIBCOResolveInstallDependencies.class);
		String id = dependency.getUuid();
		String requiredVersion = dependency.getRequiredVersion();
		if(dependency.getDependencyType().equalsIgnoreCase("assembly"))
		{
			Iterator<TIBCOProductObject> iterator = TIBCOInstaller.installedProductList.iterator();
			while (iterator.hasNext()) {
				TIBCOProductObject product = iterator.next();
				Set<TIBCODynamicSuiteProductObject> relUnits = product.getRelUnits();
				Iterator<TIBCODynamicSuiteProductObject> iterator2 = relUnits.iterator();
				while (iterator2.hasNext()) {
					TIBCODynamicSuiteProductObject assembly = iterator2.next();
					if(assembly.compare(id, requiredVersion))
					{
						TIBCOLog.debug("::INFO::","dependency: "+dependency.getUuid()+" check passed.", TIBCOResolveInstallDependencies.class);
						return true;
					}
				}
			}
			return false;
		}
		if(dependency.getDependencyType().equalsIgnoreCase("feature"))
		{
			if(!id.contains("_"))
			{
				TIBCOLog.debug("::WARNING::","feature dependency ID '" +id +"' incorrectly formatted. Skipping dependency check.", TIBCOResolveInstallDependencies.class);
				return true;
			}
			String[] temp = TIBCOStringUtilities.split(id, "_");
			Iterator<TIBCOProductObject>	iterator = TIBCOInstaller.installedProductList.iterator();
			while (iterator.hasNext()) {
				TIBCOProductObject product = iterator.next();
				if(product.getProductID().equals(temp[1]))
				{
					Iterator<TIBCOInstallFeatureObject> iter = product.getInstallationFeatures().iterator();
					while (iter.hasNext()) {
						TIBCOInstallFeatureObject feature = iter.next();
						// we have the correct feature
						if(feature.compare(temp[0],requiredVersion))
						{
							TIBCOLog.debug("::INFO::","dependency: "+dependency.getUuid()+" check passed.", TIBCOResolveInstallDependencies.class);
							return true;
						}
					}
				}
			}
			return false;
		}
		if(dependency.getDependencyType().equalsIgnoreCase("product"))
		{
			// in a product dependency there should be no underscore in the uid value.
			if(id.contains("_"))
			{
				TIBCOLog.debug("::WARNING::","product dependency ID '" +id +"' incorrectly formatted. Skipping dependency check.", TIBCOResolveInstallDependencies.class);
				return true;
			}
			Iterator<TIBCOProductObject> iterator = TIBCOInstaller.installedProductList.iterator();
			while (iterator.hasNext()) {
				TIBCOProductObject product = iterator.next();
				
				if(product.compare(id,requiredVersion))
				{
					TIBCOLog.debug("::INFO::","dependency: "+dependency.getUuid()+" check passed.", TIBCOResolveInstallDependencies.class);
					return true;
				}
			}
			return false;
		}
		return false;
	}
	
	private static boolean _check5XDependency(TIBCODependencyObject dependency)
	{
		try{
			// Features without a vpd UID cannot be satisfied by a 5x install.
			if(dependency.getVpdUID() == null || dependency.getVpdUID().equals("")) 
				return false;
			
			TIBCOLog.debug("::INFO::","Checking for 5x vpduid: " +dependency.getVpdUID(), TIBCOResolveInstallDependencies.class);
			
			File tibco5xhome = null;
			
			// The ISMP 5x home takes precedence over tibco5xHome.
			if(TIBCOInstaller.getISMP5xTibcoHome() != null)
				tibco5xhome = new File(TIBCOInstaller.getISMP5xTibcoHome());
			else if(TIBCOInstaller.tibco5xHome != null)
				tibco5xhome = new File(TIBCOInstaller.tibco5xHome);
				
			if(tibco5xhome == null)
				return false;

			// File.equals compares path names, not resolved directories, so two spellings of one
			// directory count as different homes and the check fails.
			if(!tibco5xhome.equals(new File(TIBCOInstaller.tibcoHome)))
			{
				TIBCOLog.debug("::INFO::","TIBCO_HOMEs do not match", TIBCOResolveInstallDependencies.class);
				TIBCOLog.debug("::INFO::","5x TIBCO_HOME = "+TIBCOInstaller.tibco5xHome, TIBCOResolveInstallDependencies.class);
				TIBCOLog.debug("::INFO::","Universal Installer TIBCO_HOME = "+TIBCOInstaller.tibcoHome, TIBCOResolveInstallDependencies.class);
				
				return false;
			}
			
			TIBCOLegacyInstallRegistry.loadRegistry();
			
			TIBCOLegacySOB sob = TIBCOLegacyInstallRegistry.getGreatestLegacySOB(dependency.getVpdUID(), dependency.getRequiredVersion());
			
			if(sob == null)
			{
				TIBCOLog.debug("::INFO::","did not find " +dependency.getVpdUID(), TIBCOResolveInstallDependencies.class);
				return false;
			}
			
			TIBCOLog.debug("::INFO::","found " +sob.getUID(), TIBCOResolveInstallDependencies.class);
			TIBCOLog.debug("::INFO::","install location = " + sob.getInstallLocation(), TIBCOResolveInstallDependencies.class);
			
			return true;
		}
		catch(Exception e)
		{	
			TIBCOLog.debug("::WARNING::","Exception during _check5XDependency: "+e.getMessage(), TIBCOResolveInstallDependencies.class);
			TIBCOLog.printStackTrace(e);
		}
		
		return false;
	}
	
	private static void _enableAssemblies()
	{
		// disable all assemblies
		for(TIBCODynamicSuiteProductObject dspo : TIBCOInstaller.assemblyObjects)
			dspo.setIsEnabled(false);
		
		// enable assemblies used by selected features
		for(TIBCOProductObject productObject : TIBCOInstaller.productObjects)
		{
			Iterator<TIBCOInstallFeatureObject> iter = productObject.getInstallationFeatures().iterator();
			while (iter.hasNext()) {
				TIBCOInstallFeatureObject feature = iter.next();
				if(feature.getIsSelected())
				{
					Set<TIBCODynamicSuiteProductObject> mySet = feature.getRelUnits();
					Iterator<TIBCODynamicSuiteProductObject> iter2 = mySet.iterator();
					while (iter2.hasNext())
					{
						TIBCODynamicSuiteProductObject relUnit = iter2.next();
						for(TIBCODynamicSuiteProductObject dspo : TIBCOInstaller.assemblyObjects)
						{
							if(relUnit.equals(dspo))
								dspo.setIsEnabled(true);
						}
					}
				}
			}
		}
	}	
	
	private static void _reinstallFeatureCheck(){
		// With a forced reinstall, selected features stay selected and are not flagged or
		// prompted.
		if(TIBCOInstaller.isForceFeatureReinstall){
			return;
		}
		
		for(TIBCOInstallFeatureObject feature : TIBCOInstaller.installFeatureObjects){
			if(feature.getIsSelected()){
				feature.setIsReinstall(_isFeatureAlreadyInstalled(feature));
			}
		}
		
		String defaultOption;
		// The user's earlier reinstall preference only sets the dialog's default button.
		if(TIBCOInstaller.isReinstallFeatures)
			defaultOption = TIBCOConstants.OPTION_YES;
		else
			defaultOption = TIBCOConstants.OPTION_NO;
			
		String featureDesc = "";
		boolean showReinstallPopup = false;
		for(TIBCOInstallFeatureObject installFeature : TIBCOInstaller.installFeatureObjects) 
		{
			if(installFeature.getIsReinstall() && installFeature.getIsVisible()){
				// One line per visible reinstall feature, as "product name - feature name".
				featureDesc += installFeature.getParentProduct().getProductName()+" - "+installFeature.getName() + "\n";
				showReinstallPopup = true;
			}
		}
		
		//if not a single feature is visible, we should check for feature.isAlwaysReinstall(), 
		//also if none of the feature is going to reinstall our default should be a regular installation
		if(!showReinstallPopup){
			for(TIBCOInstallFeatureObject installFeature : TIBCOInstaller.installFeatureObjects) 
			{
				if(installFeature.getIsReinstall()){
					installFeature.setIsSelected(installFeature.isAlwaysReinstall());
				}
			}
			return;
		}

		String args[] = new String[] { featureDesc };
		if(!TIBCOInstaller.isForceFeatureReinstall){
			//0 = yes
			//1 = no
			//2 = cancel
			int msgResult = TIBCOMessageDialog.showYesNoCancel("TIBINS5188037", args, defaultOption);
			// Answer 1 (no) deselects every already-installed feature, and exits if that leaves
			// nothing selected. Answer 2 (cancel) exits. Answer 0 keeps the selection.
			if (msgResult == 1) {

				for(TIBCOInstallFeatureObject installFeature : TIBCOInstaller.installFeatureObjects) 
				{
					if(installFeature.getIsReinstall()){
						installFeature.setIsSelected(false);
					}
				}
				
				boolean selectionMade = false;
				for(TIBCOInstallFeatureObject installFeature : TIBCOInstaller.installFeatureObjects) 
				{
					if(installFeature.getIsSelected()){
						selectionMade = true;
						break;
					}
				}
				
				if(!selectionMade){
					//error. Nothing is selected.
					TIBCOMessageDialog.show("TIBINS426302");
					TIBCOInstaller.installerExit(0, null);
				}
			} else if (msgResult == 2) {
				TIBCOInstaller.installerExit(0, null);
			}
		}
	}
	
	private static boolean _isFeatureAlreadyInstalled(TIBCOInstallFeatureObject feature){
		
		if(TIBCOInstaller.installedProductList == null || TIBCOInstaller.installedProductList.size() == 0){
			return false;
		}
		
		for(TIBCOProductObject product : TIBCOInstaller.installedProductList){
			// A match needs the same product ID and feature name; the first name match decides,
			// and other installed copies are not examined.
			if(!product.getProductID().equals(feature.getParentID())){
				continue;
			}
			
			for(TIBCOInstallFeatureObject installedFeature : product.getInstallationFeatures()){
				if(!installedFeature.getName().equals(feature.getName())){
					continue;
				}
				
				int verCheckResult = TIBCOUtils.compareVersions(installedFeature.getVersion(), feature.getVersion());
				// compareVersions returns 1 when the installed version is higher, so the selected
				// feature is flagged as a downgrade.
				if (verCheckResult == 1) {
					TIBCOLog.debug(
							"::WARNING::",
							"installed version of "+feature.getName()+"("+product.getProductID()+") is higher than currently selected version.",
							TIBCOResolveInstallDependencies.class);
					
					feature.setIsDowngrade(true);
				}
					
					
				// An equal or higher installed version counts as already installed. A lower one is
				// an upgrade and not a reinstall, for example 1.0 installed against 2.0 selected.
				if(verCheckResult >= 0){
					return true;
				} else{
					return false;
				}		
			}			
		}
		
		return false;
	}
}
