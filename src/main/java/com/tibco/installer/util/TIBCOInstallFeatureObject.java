/*
 * Models one installable feature: its identity (name, parent ID, version), its selection and
 * visibility flags, and the dependency, post-install action, VPD entry and wizard action
 * collections attached to it. The setters for dependencies and post-install actions point each
 * member back at this feature, so those objects can reach their owner. getAttributes exports the
 * name, version, parent ID and a resolved install location as a string map. One compare checks a
 * dependency by name and minimum version; the other needs name, parent ID and version to match
 * exactly.
 */
package com.tibco.installer.util;

import com.tibco.installer.xmlparser.XMLElement;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.SortedSet;

public class TIBCOInstallFeatureObject implements TIBCOInstallerObject {
	public static final String DEPENDENCY_OPERATOR_OR = "OR";
	public static final String DEPENDENCY_OPERATOR_AND = "AND";

	private String name = "";
	/**
	 * Null until setRelUnits is called, so addAssemblyToFeature needs that call first.
	 */
	private Set<TIBCODynamicSuiteProductObject> relUnits;
	private String parentID = "";
	private String parentNode = null;

	private boolean selected = false;
	private boolean recordFeature = false; // Whether or not we should record
											// this feature
	private boolean defaultSelected = true; // used for records default
											// selection
	private boolean visible = true;
	private boolean enabled = true;
	private boolean isReinstall = false; // any features are reinstalled
	private boolean alwaysReinstall = false;
	private boolean isDowngrade = false;
	private boolean enableSoftDependency = false;

	private Set<TIBCODependencyObject> dependencies = null;
	private SortedSet<TIBCOPostInstallActionObject> postInstallActions = null;
	private List<XMLElement> wizardActions;
	/**
	 * AND unless setDependencyOperator was given "or", in any letter case.
	 */
	private String dependencyOperator = DEPENDENCY_OPERATOR_AND;

	private String featureGUID = "";
	private String version = "";
	private String installLocation = null;
	private String profileUID = null;
	private ArrayList deploymentInfo = null;
	private Set<TIBCOVpdEntryObject> vpdEntries = null;
	private boolean dependenciesMet = false;
	private TIBCOProductObject parentProduct = null;

	public TIBCOInstallFeatureObject(final String featureName,
			final String uid, final String vis, final String ver) {

		name = featureName;
		parentID = uid;
		version = ver;

		// Features start selected and recorded. Only the exact string "false" hides one and clears
		// both flags; null or any other value keeps it visible.
		selected = true;
		recordFeature = true;
		if (vis != null && vis.equals("false")) {
			visible = false;
			selected = false;
			recordFeature = false;
		}
		// Each instance gets its own random GUID, which the equals overload below compares.
		TIBCORandomGUIDGenerator myGUID = new TIBCORandomGUIDGenerator(false);
		featureGUID = myGUID.toString();

		wizardActions = new ArrayList<XMLElement>();
	}

	@SuppressWarnings("unchecked")
	public HashMap<String, String> getAttributes(TIBCOProductObject p) {
		HashMap<String, String> hM = new HashMap<String, String>();

		hM.put("name", getName());
		hM.put("version", getVersion());
		hM.put("parentID", getParentID());

		// The location is resolved against product p and normalized only when set; otherwise the
		// map has no installLocation key.
		if (null != getInstallLocation()) {
			hM.put(
					"installLocation",
					TIBCOUtils.normalizePath(TIBCOStringUtilities
							.resolveString(getInstallLocation(), p)));
		}
		return hM;
	}

	public void addAssemblyToFeature(TIBCODynamicSuiteProductObject assembly) {
		relUnits.add(assembly);
	}

	/**
	 * Overloads equals(Object) instead of overriding it, so hash-based collections do not use it.
	 * It matches on the per-instance GUID, not on name or version; use compare for those.
	 */
	public boolean equals(TIBCOInstallFeatureObject obj) {
		return (getFeatureGUID().equals(obj.getFeatureGUID()));
	}

	/**
	 * True when the name equals depID and TIBCOUtils.compareVersions(version, reqVer) returns zero
	 * or more, that is, this version is at or above the one required.
	 */
	public boolean compare(String depID, String reqVer) {
		return (name.equals(depID) && (TIBCOUtils.compareVersions(version,
				reqVer) >= 0));
	}

	/**
	 * Exact match on name, parent ID and version, with no minimum-version logic.
	 */
	public boolean compare(TIBCOInstallFeatureObject featureObject) {
		return (name.equals(featureObject.getName())
				&& parentID.equals(featureObject.getParentID()) && version
				.equals(featureObject.getVersion()));
	}

	/**
	 * Autoboxes the primitive flag, so the result is never null.
	 */
	public Boolean getIsSoftDependency() {
		return enableSoftDependency;
	}

	public void setIsSoftDependency(boolean swdep) {
		enableSoftDependency = swdep;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(final String ver) {
		version = ver;
	}

	public ArrayList getDeploymentInfo() {
		return deploymentInfo;
	}

	public void setDeploymentInfo(ArrayList p) {
		deploymentInfo = p;
	}

	public String getProfileUID() {
		return profileUID;
	}

	public void setProfileUID(String pid) {
		profileUID = pid;
	}

	public String getInstallLocation() {
		return installLocation;
	}

	public void setInstallLocation(String loc) {
		installLocation = loc;
	}

	public String getParentID() {
		return parentID;
	}

	public List<XMLElement> getWizardActions() {
		return wizardActions;
	}

	public void addWizardAction(XMLElement wa) {
		wizardActions.add(wa);
	}

	public void removeWizardAction(XMLElement wa) {
		wizardActions.remove(wa);
	}

	public void setParentProduct(TIBCOProductObject v) {
		parentProduct = v;
	}

	public TIBCOProductObject getParentProduct() {
		return parentProduct;
	}

	public void setParentID(final String uid) {
		parentID = uid;
	}

	public String getParentNode() {
		return parentNode;
	}

	public void setParentNode(final String nodeid) {
		parentNode = nodeid;
	}

	public String getFeatureGUID() {
		return featureGUID;
	}

	public String getName() {
		return name;
	}

	public void setName(final String displayname) {
		name = displayname;
	}

	public Set<TIBCODynamicSuiteProductObject> getRelUnits() {
		return relUnits;
	}

	public void setRelUnits(final Set<TIBCODynamicSuiteProductObject> v) {
		relUnits = v;
	}

	public boolean getIsReinstall() {
		return isReinstall;
	}

	public void setIsReinstall(final boolean val) {
		isReinstall = val;
	}

	public boolean isAlwaysReinstall() {
		return alwaysReinstall;
	}

	public void setAlwaysReinstall(final boolean val) {
		alwaysReinstall = val;
	}

	public boolean getIsDowngrade() {
		return isDowngrade;
	}

	public void setIsDowngrade(final boolean val) {
		isDowngrade = val;
	}

	public boolean isDependenciesMet() {
		return dependenciesMet;
	}

	public void setDependenciesMet(final boolean val) {
		dependenciesMet = val;
	}

	public boolean getDefaultSelected() {
		return defaultSelected;
	}

	public void setDefaultSelected(final boolean val) {
		defaultSelected = val;
	}

	public boolean getIsSelected() {
		return selected;
	}

	/**
	 * Selecting or deselecting also sets whether the feature is recorded; call setRecordFeature
	 * afterwards to make the two differ.
	 */
	public void setIsSelected(final boolean val) {
		selected = val;
		recordFeature = val;
	}

	public boolean getRecordFeature() {
		return recordFeature;
	}

	public void setRecordFeature(final boolean val) {
		recordFeature = val;
	}

	public boolean getIsEnabled() {
		return enabled;
	}

	public void setIsEnabled(final boolean val) {
		enabled = val;
	}

	public boolean getIsVisible() {
		return visible;
	}

	public void setIsVisible(final boolean v) {
		visible = v;
	}

	public Set<TIBCODependencyObject> getDependencies() {
		return dependencies;
	}

	/**
	 * thisSet must not be null, since the loop reads it. Each dependency gets this feature as its
	 * parent before the set is stored.
	 */
	public void setDependencies(final Set<TIBCODependencyObject> thisSet) {
		for (TIBCODependencyObject dependencyObject : thisSet) {
			dependencyObject.setParentFeature(this);
		}

		dependencies = thisSet;
	}

	public SortedSet<TIBCOPostInstallActionObject> getPostInstallActions() {
		return postInstallActions;
	}

	public Set<TIBCOVpdEntryObject> getVpdEntries() {
		return vpdEntries;
	}

	/**
	 * Same back-link rule as setDependencies. The set is stored as given, so its order comes from
	 * the caller's set.
	 */
	public void setPostInstallActions(
			final SortedSet<TIBCOPostInstallActionObject> thisSet) {
		for (TIBCOPostInstallActionObject actionObject : thisSet) {
			actionObject.setParentFeature(this);
		}

		postInstallActions = thisSet;
	}

	public void setVpdEntries(final Set<TIBCOVpdEntryObject> thisSet) {
		vpdEntries = thisSet;
	}

	public String getDependencyOperator() {
		return dependencyOperator;
	}

	public void setDependencyOperator(String op) {
		// Case-insensitive: "Or" or "OR" selects OR, and any other value selects AND. A null op
		// throws.
		if (op.equalsIgnoreCase("or")) {
			dependencyOperator = DEPENDENCY_OPERATOR_OR;
		} else { // default to AND
			dependencyOperator = DEPENDENCY_OPERATOR_AND;
		}
	}

}
