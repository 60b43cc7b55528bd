package com.tibco.installer.wizard.action.utility;

import com.tibco.installer.util.TIBCOContribIncludeObject;
import com.tibco.installer.util.TIBCODependencyObject;
import com.tibco.installer.util.TIBCODynamicSuiteProductObject;
import com.tibco.installer.util.TIBCOInstallFeatureObject;
import com.tibco.installer.util.TIBCOInstaller;
import com.tibco.installer.util.TIBCOLog;
import com.tibco.installer.util.TIBCOMessageDialog;
import com.tibco.installer.util.TIBCOProductObject;
import com.tibco.installer.util.TIBCOUtils;
import com.tibco.installer.wizard.action.TIBCOUninstallCreateProductList;

import java.util.HashSet;
import java.util.Set;

/**
 * Provides validation utility functions for the TIBCO Universal Installer
 * uninstall product selection panel.
 * 
 */
public class TIBCOUninstallProductSelectionPanelUtility {

	/**
	 * Provides context sensitive validation for the current panel. Checks for
	 * dependency violations. If dependencies are violated, an error is shown
	 * 
	 * @return true if the selection made by the user satisfies the dependency
	 *         constraints
	 */
	public static boolean canExit() {

		TIBCOLog.debug("::DEBUG::",
				"calling the canExit method", TIBCOUninstallProductSelectionPanelUtility.class);

		// force at least one uninstall
		boolean selectionMade = false;
		// Only a product that is both visible and selected counts here. A hidden or invisible
		// selection alone does not allow leaving the panel.
		for (TIBCOProductObject productObject : TIBCOInstaller.productObjects) {
			if (productObject.getIsEnabled() && productObject.isVisible()) {
				selectionMade = true;
				break;
			}
		}
		if (!selectionMade) {
			TIBCOMessageDialog.show("TIBINS416201");
			return false;
		}

		if (isAllVisibleProductsSelected()) {
			TIBCOLog.debug("::INFO::", "all visible products selected:::uninstall everything", TIBCOUninstallProductSelectionPanelUtility.class);
			TIBCOInstaller.uninstallEverything = true;
			TIBCOLog.debug("::INFO::", "TIBCOInstaller.uninstallEverything: '" + TIBCOInstaller.uninstallEverything + "'", TIBCOUninstallProductSelectionPanelUtility.class);
			// Every product is selected, including hidden and invisible ones. The contributor and
			// dependency passes are skipped on this path.
			for (TIBCOProductObject productObject : TIBCOInstaller.productObjects) {
				productObject.setIsEnabled(true);
			}
			
			return true;
		}

		// This is reset so that a true left by an earlier visit to this panel does not survive a
		// partial selection.
		TIBCOInstaller.uninstallEverything = false;

		TIBCOLog.debug("::DEBUG::", "value of TIBCOInstaller.uninstallEverything: " + TIBCOInstaller.uninstallEverything, TIBCOUninstallProductSelectionPanelUtility.class);

		uninstallContribSelection();

		// A failed check blocks exit only when installerMode is non-zero; in mode 0 this method
		// still returns true. Products selected during the check, such as prior releases and
		// contributors, stay selected either way.
		if (!checkUninstallDependencies()
				&& TIBCOInstaller.installerMode != TIBCOInstaller.GUI_MODE) {
			for (TIBCOProductObject productObject : TIBCOInstaller.productObjects) {
				// Only hidden products are set back to selected; every other change made during
				// the check is kept.
				if (productObject.getIsHidden()) {
					productObject.setIsEnabled(true);
				}
			}
			return false;
		}

		return true;

	}

	private static boolean _uninstallPriorReleases(TIBCOProductObject temp) {
		boolean uninstallPriorRelease = false;
		if (null != temp.getUninstallPriorReleases()
				&& !temp.getUninstallPriorReleases().isEmpty()) {

			// Prior releases are pulled in only when this product is visible, not hidden and
			// selected. Otherwise nothing changes and false is returned.
			if (!temp.isVisible()) {
				return false;
			}

			if (temp.getIsHidden()) {
				return false;
			}

			if (!temp.getIsEnabled()) {
				return false;
			}

			String mimimumversion = temp.getUninstallPriorReleases();

			String mainproductid = temp.getProductID();
			String mainproductversion = temp.getProductVersion();

			// If the parent is selected, apply uninstallPriorReleases feature
			for (TIBCOProductObject subProd : TIBCOInstaller.productObjects) {
				// Candidates are visible products the user left unselected, so the product passed
				// in never matches itself.
				if (subProd.isVisible() && !subProd.getIsEnabled()) {
					String productid = subProd.getProductID();
					if (!mainproductid.equals(productid)) {
						continue;
					}

					String productversion = subProd.getProductVersion();

					// The selected product's own version is excluded, and the minimum is
					// inclusive. Example: the selected product is 6.2.0 with a minimum of 6.0.0.
					// Unselected 6.0.0 and 6.1.0 get selected, but 5.9.0 and 6.2.0 do not.
					if (TIBCOUtils.compareVersions(productversion,
							mainproductversion) < 0
							&& TIBCOUtils.compareVersions(productversion,
									mimimumversion) >= 0) {
						TIBCOLog.debug(
								"::INFO::",
								"setIsEnabled is  set to TRUE for  product "
										+ productid
										+ ":"
										+ productversion
										+ " because uninstallPriorReleases is set to true for product "
										+ mainproductid + ":"
										+ mainproductversion,
								TIBCOUninstallCreateProductList.class);
						subProd.setIsEnabled(true);
						uninstallPriorRelease = true;
					}
				}
			}
		} else {
			return false;
		}

		return uninstallPriorRelease;

	}
	
	/**
	 * Checks the user selection against the dependencies of the products that
	 * remain installed and displays a message for any failures.
	 * 
	 * @return true if all dependencies are met
	 */
	public static boolean checkUninstallDependencies() {
		// This flag also skips the selection of prior releases.
		if (TIBCOInstaller.skipDependencyChecks) {
			return true;
		}

		// This must run before the dependency loop. It selects extra products for uninstall, which
		// changes which products count as remaining.
		for (TIBCOProductObject temp : TIBCOInstaller.productObjects) {
			if (_uninstallPriorReleases(temp)) {
				TIBCOLog.debug("::INFO::", "All prior versions of "
						+ temp.getProductName() + " will be uninstalled ");
			}

		}
		try {
			
			// Loop through the list of products that are NOT going to be uninstalled and validate that all of them are in a consistent state.
			for (TIBCOProductObject productObject : TIBCOInstaller.productObjects) {
				
				// we only care about products that are NOT going to be uninstalled here
				if (productObject.getIsEnabled()) {
					continue;
				}
				
				TIBCOLog.debug("::INFO::", "checking dependencies for " + productObject.getProductName(), TIBCOUninstallProductSelectionPanelUtility.class);

				Set<TIBCOInstallFeatureObject> featureSet = productObject.getInstallationFeatures();
				for (TIBCOInstallFeatureObject featureObj : featureSet) {
					
					Set<TIBCODependencyObject> depObjSet = featureObj.getDependencies();
					for (TIBCODependencyObject depObj : depObjSet) {
						
						// The first unsatisfied dependency shows its message and stops the check.
						// Later failures are not reported until this one is resolved.
						boolean isDepSatisfied = evaluateDependency(depObj, productObject);
						
						if (!isDepSatisfied) {
							// The first argument names the product providing the dependency, the
							// second the product that stays installed and needs it.
							String[] args = {_getProductName(depObj), productObject.getProductName()}; 
							TIBCOMessageDialog.show("TIBINS212904", args);
							return false;
						} // iff dependency not satisfied
					} // loop iterating dependency objects.
				} // loop iterating install feature objects.
			} // loop iterating product objects
			
			for (TIBCOProductObject productObject : TIBCOInstaller.productObjects) {
				
				// Product types are matched exactly, so only the lowercase "hotfix" type takes
				// part in this rule.
				if (productObject.getIsEnabled() && productObject.getProductType().equals("hotfix")) {
					
					String selectedProductName = productObject.getProductName();
					String selectedProductID = productObject.getProductID();
					String selectedProductVersion = productObject.getProductVersion();
					
					TIBCOLog.debug("::INFO::", "Product = " + productObject.getProductName() +
							" is selected and is a hotfix. Checking to see if all higher versions are also selected",
							TIBCOUninstallProductSelectionPanelUtility.class);
					
					TIBCOLog.debug("::INFO::", "selectedProductID = " + selectedProductID, TIBCOUninstallProductSelectionPanelUtility.class);
					TIBCOLog.debug("::INFO::", "selectedProductVersion = " + selectedProductVersion, TIBCOUninstallProductSelectionPanelUtility.class);
					
					for (TIBCOProductObject unselectedProductObject : TIBCOInstaller.productObjects) {
						if (!unselectedProductObject.getIsEnabled() &&
								unselectedProductObject.getProductID().equals(selectedProductID) &&
								unselectedProductObject.getProductType().equals("hotfix")) {
							
							String unselectedProductID = unselectedProductObject.getProductID();
							String unselectedProductVersion = unselectedProductObject.getProductVersion();
							
							// Only a higher hotfix with the same major-minor value blocks the
							// selection. Example: selecting hotfix 1.2.3 while 1.2.5 stays fails,
							// while an unselected hotfix in another major-minor line does not
							// block it.
							if (unselectedProductObject.getProductVersionMajorMinor().equals(productObject.getProductVersionMajorMinor()) &&
									TIBCOUtils.compareVersions(unselectedProductVersion, selectedProductVersion) > 0) {
								
								TIBCOLog.debug("::INFO::", "unselectedProductID = " + unselectedProductID, TIBCOUninstallProductSelectionPanelUtility.class);
								TIBCOLog.debug("::INFO::", "unselectedProductVersion = " + unselectedProductVersion, TIBCOUninstallProductSelectionPanelUtility.class);
								
								TIBCOLog.debug("::INFO::", "Product = " + unselectedProductObject.getProductName() +
										" is not selected and is a higher hotfix version than one that is selected." +
										" The selection of a lower hotfix cannot be made unless all higher hotfixes of the same product are also selected.",
										TIBCOUninstallProductSelectionPanelUtility.class);
								String[] args = {selectedProductName, selectedProductName}; 
								TIBCOMessageDialog.show("TIBINS212904", args);
								return false;
							}
						}
					}
				}
			}
		} catch (Exception e) {
			// Any exception thrown by either check blocks exit with the generic message rather
			// than the dependency message.
			TIBCOLog.printStackTrace(e);
			TIBCOMessageDialog.show("TIBINS202905");
			return false;
		}

		return true;
	}

	/**
	 * Evaluates the specified dependency to determine if it is met and returns
	 * true if it is or false if it isn't.
	 * 
	 * @param dependencyObject
	 *            the DependencyObject to be evaluated
	 * @param p
	 *            the product owning the dependency
	 * @return true if the dependency is satisfied, otherwise, false
	 */
	public static boolean evaluateDependency(
			TIBCODependencyObject dependencyObject, TIBCOProductObject p) {
		/*
		 * Two dependency types are evaluated: a dependency on a feature and a
		 * dependency on a product. Either is satisfied if a product that stays
		 * installed provides the required version.
		 */

		// Installed Dependency Check:
		if (dependencyObject.getDependencyType().equals("feature")) {

			String depParentID = dependencyObject.getParentID();
			String depReqVersion = dependencyObject.getRequiredVersion(p);
			String depFeatureName;
			try {

				// If the feature name cannot be read, the dependency counts as met and is not
				// checked further.
				depFeatureName = dependencyObject.getFeatureName();
			} catch (Exception e) {
				TIBCOLog.printStackTrace(e);
				return true;
			}

			TIBCOLog.debug("::INFO::", "depParentID = " + depParentID, TIBCOUninstallProductSelectionPanelUtility.class);
			TIBCOLog.debug("::INFO::", "depReqVersion = " + depReqVersion, TIBCOUninstallProductSelectionPanelUtility.class);
			TIBCOLog.debug("::INFO::", "depFeatureName = " + depFeatureName, TIBCOUninstallProductSelectionPanelUtility.class);

			boolean foundFeature = false;
			// The feature is first looked up among all known features. If no product offers it at
			// the required version or higher, the dependency counts as met.
			for (TIBCOInstallFeatureObject featureObj : TIBCOInstaller.installFeatureObjects) {
				
				if (featureObj.getName().equals(depFeatureName) &&
						featureObj.getParentID().equals(depParentID) &&
						TIBCOUtils.compareVersions(featureObj.getVersion(), depReqVersion) >= 0) {
					
					foundFeature = true;
					break;
				}
			}
			if (!foundFeature) {
				TIBCOLog.debug("::WARNING::",
						"Unable to find feature '" + depFeatureName + " - " + depParentID +
						"' identified by a dependency. Skipping dependency check.",
						TIBCOUninstallProductSelectionPanelUtility.class);
				return true;
			}
			
			for (TIBCOProductObject productObject : TIBCOInstaller.productObjects) {

				if (depParentID.equals(productObject.getProductID())) {
					TIBCOLog.debug("::INFO::", "found depParent ID = " + depParentID,
							TIBCOUninstallProductSelectionPanelUtility.class);
					TIBCOLog.debug("::INFO::", "depFeatureName = " + depFeatureName, TIBCOUninstallProductSelectionPanelUtility.class);
					TIBCOLog.debug("::INFO::", "version = " + productObject.getProductVersion(), TIBCOUninstallProductSelectionPanelUtility.class);
					TIBCOLog.debug("::INFO::", "enabled = " + productObject.getIsEnabled(), TIBCOUninstallProductSelectionPanelUtility.class);

					// Only a product that stays installed can satisfy the dependency. A provider
					// selected for uninstall is ignored even if its feature version is high
					// enough.
					if (!productObject.getIsEnabled()) {
						for (TIBCOInstallFeatureObject featureObj : productObject.getInstallationFeatures()) {
							if (featureObj.getName().equals(depFeatureName)) {
								int compareResult = TIBCOUtils.compareVersions(
										featureObj.getVersion(), depReqVersion);
								
								TIBCOLog.debug("::INFO::", "comparing feature version: " + featureObj.getVersion() +
										" to required version: " + depReqVersion,
										TIBCOUninstallProductSelectionPanelUtility.class);
								if (compareResult >= 0) {
									TIBCOLog.debug("::INFO::", "installed version comparison passed.", TIBCOUninstallProductSelectionPanelUtility.class);
									return true;
								}
							}
						}
					}
				}
			}
			// The feature exists somewhere at a sufficient version, but every product providing it
			// is selected for uninstall. Example: 2.0 is required, and the only product with
			// feature 2.1 is selected, so this returns false.
			return false;
		} else if (dependencyObject.getDependencyType().equals("product")) {
			
			// For product dependencies, the uuid is compared to product IDs, while _getProductName
			// looks up the parent ID for the message.
			String depParentID = dependencyObject.getUuid();
			String depReqVersion = dependencyObject.getRequiredVersion();
			
			TIBCOLog.debug("::INFO::", "depProductID = " + depParentID, TIBCOUninstallProductSelectionPanelUtility.class);
			TIBCOLog.debug("::INFO::", "depReqVersion = " + depReqVersion, TIBCOUninstallProductSelectionPanelUtility.class);
			
			boolean foundProd = false;
			for (TIBCOProductObject productObject : TIBCOInstaller.productObjects) {
				// A product ID that is present only at lower versions, or only in selected
				// products, gives false. An ID that is absent entirely gives true below.
				if (depParentID.equals(productObject.getProductID())) {
					
					foundProd = true;
					
					if (!productObject.getIsEnabled()) {
						int compareResult = TIBCOUtils.compareVersions(productObject.getProductVersion(), depReqVersion);
						
						TIBCOLog.debug("::INFO::", "comparing product version: " + productObject.getProductVersion() +
								" to required version: " + depReqVersion,
								TIBCOUninstallProductSelectionPanelUtility.class);
						
						if (compareResult >= 0) {
							TIBCOLog.debug("::INFO::", "installed version comparison passed.", TIBCOUninstallProductSelectionPanelUtility.class);
							return true;
						}
					}
				}
			}
			
			// If no product matches the ID of the dependency, the dependency is treated as satisfied
			if (!foundProd) {
				return true;
			}
			
			return false;
		}

		// Fall through condition, dependency type not supported.
		return true;
	} // evaluateDependency

	/**
	 * Enables all assemblies, then disables the assemblies related to products
	 * that are not selected for uninstall. Features of unselected products are
	 * disabled and features of selected products are enabled.
	 */
	public static void processAssemblies() {

		// Every assembly is enabled first, so nothing disabled by an earlier call carries over
		// into this one.
		for (TIBCODynamicSuiteProductObject dspo : TIBCOInstaller.assemblyObjects) {
			dspo.setIsEnabled(true);
		}

		// Loop to flag all unneeded assemblies as disabled
		for (TIBCOProductObject product : TIBCOInstaller.productObjects) {
			
			TIBCOLog.debug("::INFO::", "product name = " + product.getProductName(), TIBCOUninstallProductSelectionPanelUtility.class);

			TIBCOLog.debug("::INFO::", "product id = " + product.getProductID(), TIBCOUninstallProductSelectionPanelUtility.class);
			TIBCOLog.debug("::INFO::", "product version = " + product.getProductVersion(), TIBCOUninstallProductSelectionPanelUtility.class);
			TIBCOLog.debug("::INFO::", "product selected = " + product.getIsEnabled(), TIBCOUninstallProductSelectionPanelUtility.class);

			// Disabling wins. An assembly referenced by any unselected product stays disabled
			// whatever order the products come in, because nothing re-enables it afterwards.
			if (!product.getIsEnabled()) {

				// disable all features of the unselected product
				product.disableAllFeatures();

				Set<TIBCODynamicSuiteProductObject> assemblySet = new HashSet<>();
				assemblySet.clear();
				assemblySet = product.getRelUnits();
				for (TIBCODynamicSuiteProductObject relUnit : assemblySet) {
					for (TIBCODynamicSuiteProductObject dspo : TIBCOInstaller.assemblyObjects) {
						if (relUnit.equals(dspo)) {
							TIBCOLog.debug("::INFO::", "disabling assembly: " + dspo.getDisplayName() + " " + dspo.getVersion(),
									TIBCOUninstallProductSelectionPanelUtility.class);
							dspo.setIsEnabled(false);
						}
						
						// java assemblies related by location rather than by exact match are disabled as well
						if (dspo.getUuid().startsWith("product_tibco_tibcojava") &&
								dspo.equalsByLocation(relUnit) && dspo.getIsEnabled()) {
							
							TIBCOLog.debug("::INFO::", "disabling assembly: " + dspo.getDisplayName() + " " + dspo.getVersion(),
									TIBCOUninstallProductSelectionPanelUtility.class);
							
							dspo.setIsEnabled(false);
						}
					}
				}

			} else {
				// enable all features of the selected product
				product.enableAllFeatures();
			}
		}
	}
	
	public static void uninstallContribSelection() {
		
		// set all contributors to disabled - i.e. do not uninstall anything unless dictated otherwise by another product
		for (TIBCOProductObject prodObj : TIBCOInstaller.productObjects) {

			// Any choice the user made on a contributor is discarded here. A contributor is
			// uninstalled only when a selected product includes it and no unselected product
			// includes the same ID and version.
			if (prodObj.getProductType().equals("contributor") ||
					prodObj.getProductType().equals("contributor-servicepack") ||
					prodObj.getProductType().equals("contributor-hotfix")) {
				
				prodObj.setIsEnabled(false);
			}
		}

		// for all enabled products, make sure all their enclosed contribs are enabled
		for (TIBCOProductObject prodObj : TIBCOInstaller.productObjects) {
			
			// if the object is enabled - i.e. it will be uninstalled - enable the contribs that it contains
			if (prodObj.getIsEnabled() && prodObj.getContribIncludes() != null) {

				TIBCOLog.debug("::INFO::", "enabled product: " + prodObj.getProductID() + " " + prodObj.getProductVersion(),
						TIBCOUninstallProductSelectionPanelUtility.class);

				for (TIBCOContribIncludeObject contribObj : prodObj.getContribIncludes()) {

					TIBCOLog.debug("::INFO::", "enable contrib include: " + contribObj.getId() + " " + contribObj.getVersion(),
							TIBCOUninstallProductSelectionPanelUtility.class);

					_enableContribProduct(contribObj.getId(), contribObj.getVersion());
				}
			}
		}

		// for all disabled products, make sure all their enclosed contribs are disabled
		for (TIBCOProductObject prodObj : TIBCOInstaller.productObjects) {
			// Because this pass runs after the enable pass, a contributor included by both a
			// selected and an unselected product ends up deselected, so it stays installed.
			if (!prodObj.getIsEnabled() && prodObj.getContribIncludes() != null) {

				for (TIBCOContribIncludeObject contribObj : prodObj.getContribIncludes()) {

					TIBCOLog.debug("::INFO::", "disable contrib include: " + contribObj.getId() + " " + contribObj.getVersion(),
							TIBCOUninstallProductSelectionPanelUtility.class);

					_disableContribProduct(contribObj.getId(), contribObj.getVersion());
				}
			}
		}
		
		// for all disabled products, also disable other versions of the same contribs
		for (TIBCOProductObject prodObj : TIBCOInstaller.productObjects) {
			if (!prodObj.getIsEnabled() && prodObj.getContribIncludes() != null) {

				for (TIBCOContribIncludeObject contribObj : prodObj.getContribIncludes()) {

					TIBCOLog.debug("::INFO::", "calling _disableContribProductIfSameIdAndHigherVersion. contrib include: " +
							contribObj.getId() + " " + contribObj.getVersion(), TIBCOUninstallProductSelectionPanelUtility.class);

					_disableContribProductIfSameIdAndHigherVersion(contribObj.getId(), contribObj.getVersion());
				}
			}
		}
	}
	
	private static void _enableContribProduct(String id, String version) {

		for (TIBCOProductObject prodObj : TIBCOInstaller.productObjects) {

			// Versions are matched with compareVersions equal to zero, and only the first matching
			// product is touched.
			if (prodObj.getProductID().equals(id) && TIBCOUtils.compareVersions(version, prodObj.getProductVersion()) == 0) {

				// make sure the object was a contrib of some kind
				if (!prodObj.getProductType().equals("contributor") &&
						!prodObj.getProductType().equals("contributor-servicepack") &&
						!prodObj.getProductType().equals("contributor-hotfix")) {
					TIBCOLog.debug("::WARNING::", "call made to enable contrib product which is not labelled as a contributor.",
							TIBCOUninstallProductSelectionPanelUtility.class);
					TIBCOLog.debug("::WARNING::", "\tproduct: " + prodObj.getProductID() + " " +
							prodObj.getProductVersion(), TIBCOUninstallProductSelectionPanelUtility.class);
					TIBCOLog.debug("::WARNING::", "\ttype: " + prodObj.getProductType(), TIBCOUninstallProductSelectionPanelUtility.class);
				}
				else {
					TIBCOLog.debug("::INFO::", "enabling: " + prodObj.getProductID() + " " +
							prodObj.getProductVersion(), TIBCOUninstallProductSelectionPanelUtility.class);
					
					prodObj.setIsEnabled(true);
				}
				
				return;
			}
		}
	}

	private static void _disableContribProduct(String id, String version) {
		for (TIBCOProductObject prodObj : TIBCOInstaller.productObjects) {
			// Versions are matched with compareVersions equal to zero, and only the first matching
			// product is touched. A non-contributor match is left unchanged.
			if (prodObj.getProductID().equals(id) && TIBCOUtils.compareVersions(version, prodObj.getProductVersion()) == 0) {

				// make sure the object was a contrib of some kind
				if (!prodObj.getProductType().equals("contributor") &&
						!prodObj.getProductType().equals("contributor-servicepack") &&
						!prodObj.getProductType().equals("contributor-hotfix")) {
					
					TIBCOLog.debug("::WARNING::",
							"WARNING::call made to disable contrib product which is not labelled as a contributor.",
							TIBCOUninstallProductSelectionPanelUtility.class);
					TIBCOLog.debug("::WARNING::", "\tproduct: " + prodObj.getProductID() + " " +
							prodObj.getProductVersion(), TIBCOUninstallProductSelectionPanelUtility.class);
					TIBCOLog.debug("::WARNING::", "\ttype: " + prodObj.getProductType(), TIBCOUninstallProductSelectionPanelUtility.class);
				}
				else {
					prodObj.setIsEnabled(false);
				}
				
				return;
			}
		}
	}
	
	// only specific contribs are processed
	private static void _disableContribProductIfSameIdAndHigherVersion(String id, String version) {
		
		// The loop deselects every lower-versioned contributor with this ID and the first listed
		// one whose version is higher than the include, then stops; an equal version is passed
		// over. Example: for an include at 2.0 with 1.0 listed before 3.0, both are deselected.
		if (!id.equals("bw-aws-sdk") && !id.equals("bw-auth-lib")) {
			return;
		}
		
		for (TIBCOProductObject prodObj : TIBCOInstaller.productObjects) {
			if (prodObj.getProductID().equals(id) && TIBCOUtils.compareVersions(version, prodObj.getProductVersion()) < 0) {

				// make sure the object was a contrib of some kind
				if (!prodObj.getProductType().equals("contributor") &&
						!prodObj.getProductType().equals("contributor-servicepack") &&
						!prodObj.getProductType().equals("contributor-hotfix")) {
					
					TIBCOLog.debug("::WARNING::",
							"WARNING::call made to disable contrib product which is not labelled as a contributor.",
							TIBCOUninstallProductSelectionPanelUtility.class);
					TIBCOLog.debug("::WARNING::", "\tproduct: " + prodObj.getProductID() + " " +
							prodObj.getProductVersion(), TIBCOUninstallProductSelectionPanelUtility.class);
					TIBCOLog.debug("::WARNING::", "\ttype: " + prodObj.getProductType(), TIBCOUninstallProductSelectionPanelUtility.class);
				}
				else {
					TIBCOLog.debug("::INFO::", "DISABLING " + prodObj.getProductID() + " version: " + prodObj.getProductVersion(),
							TIBCOUninstallProductSelectionPanelUtility.class);
					
					prodObj.setIsEnabled(false);
				}
				
				return;
			}
			else if (prodObj.getProductID().equals(id) && TIBCOUtils.compareVersions(version, prodObj.getProductVersion()) > 0) {
				
				// make sure the object was a contrib of some kind
				if (!prodObj.getProductType().equals("contributor") &&
						!prodObj.getProductType().equals("contributor-servicepack") &&
						!prodObj.getProductType().equals("contributor-hotfix")) {
					
					TIBCOLog.debug("::WARNING::",
							"WARNING::call made to disable contrib product which is not labelled as a contributor.",
							TIBCOUninstallProductSelectionPanelUtility.class);
					TIBCOLog.debug("::WARNING::", "\tproduct: " + prodObj.getProductID() + " " +
							prodObj.getProductVersion(), TIBCOUninstallProductSelectionPanelUtility.class);
					TIBCOLog.debug("::WARNING::", "\ttype: " + prodObj.getProductType(), TIBCOUninstallProductSelectionPanelUtility.class);
				}
				else {
					TIBCOLog.debug("::INFO::", "DISABLING " + prodObj.getProductID() + " version: " + prodObj.getProductVersion(),
							TIBCOUninstallProductSelectionPanelUtility.class);
					
					prodObj.setIsEnabled(false);
				}
				
				continue;
			}
		}
	}
	public static boolean isAllVisibleProductsSelected() {
		
		TIBCOLog.debug("::INFO::", "checking if all visible products are enabled", TIBCOUninstallProductSelectionPanelUtility.class);
		
		for (TIBCOProductObject prodObj : TIBCOInstaller.productObjects) {
			
			TIBCOLog.debug("::INFO::", "product: " + prodObj.getProductID() + " visible = " + prodObj.isVisible(),
					TIBCOUninstallProductSelectionPanelUtility.class);
			
			TIBCOLog.debug("::INFO::", "product: " + prodObj.getProductID() + " enabled = " + prodObj.getIsEnabled(),
					TIBCOUninstallProductSelectionPanelUtility.class);
			
			// short circuit out if any product is found to be unselected
			if (prodObj.isVisible() && !prodObj.getIsEnabled()) {
				return false;
			}
		}
		
		return true;
	}
	
	private static String _getProductName(TIBCODependencyObject dependency) {
		
		String id = dependency.getParentID();
		String version = dependency.getRequiredVersion();
		
		// Type names are compared ignoring case here, while evaluateDependency matches them
		// exactly.
		if (dependency.getDependencyType().equalsIgnoreCase("product")) {
			for (TIBCOProductObject prodObj : TIBCOInstaller.productObjects) {
				
				// The version must equal the required version as a string. A listed product at a
				// higher version is not matched, and the ID and version are returned instead.
				if (prodObj.getProductID().equals(id) && prodObj.getProductVersion().equals(version)) {
					return prodObj.getProductName();
				}
			}
		}
		else if (dependency.getDependencyType().equalsIgnoreCase("feature")) {
			
			for (TIBCOProductObject prodOj : TIBCOInstaller.productObjects) {
				
				// Only selected products are searched, which names the product whose uninstall
				// removes the feature.
				if (prodOj.getProductID().equals(id) && prodOj.getIsEnabled()) {
					for (TIBCOInstallFeatureObject feature : prodOj.getInstallationFeatures()) {
						
						if (feature.getName().equals(dependency.getFeatureName())) {
							int compareResult = TIBCOUtils.compareVersions(feature.getVersion(), version);
							if (compareResult >= 0) {
								return prodOj.getProductName();
							}
						}
					}
				}
			}
		}
		
		// no matching product was found - just return the ID and version
		return id + " " + version;
	}
}
