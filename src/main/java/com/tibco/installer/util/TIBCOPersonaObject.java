package com.tibco.installer.util;

import java.util.List;
import java.util.Properties;
import java.util.Vector;

/**
 *                     TIBCOPersonaObject is used to represent
 *                     a persona.
 *                     <BR>
 *                     It keeps several pieces of information from
 *                     the personaXML file, including persona
 *                     name, persona description and an optional
 *                     UID.
 */

public class TIBCOPersonaObject {

	private String name = "";

	private String personaGUID = "";

	public boolean defaultSelected = false;

	private String description = "";

	private String uid = null;

	private boolean isSelected = false;

	private volatile int hashCode = 0;

	private Vector<Properties> personaProps;

	/**
	 * Equality over Object compares UIDs; a persona without one (from personaOptions) stands by its
	 * name. o must be a TIBCOPersonaObject. Collections call this method, not the GUID-based
	 * overload below.
	 */
	public boolean equals(Object o) {
		TIBCOPersonaObject obj = (TIBCOPersonaObject) o;
		return (getUid() != null ? getUid() : getName()).equals(obj.getUid() != null ? obj.getUid() : obj.getName());
	}

	public int hashCode() {
		final int multiplier = 23;

		// The hash is computed once from the UID (else the name) and cached: 23 * 7 +
		// uid.hashCode(), that is, 161 plus the UID's hash. setUid does not reset the cache, so set
		// the UID before the object is hashed.
		if (this.hashCode == 0) {
			int code = 7;
			code = multiplier * code + (getUid() != null ? getUid() : getName()).hashCode();
			this.hashCode = code;
		}
		return this.hashCode;
	}

	/**
	 * Leaves uid null, so equals(Object) and hashCode use the name unless setUid comes first.
	 */
	public TIBCOPersonaObject(String id) {
		name = id;
		TIBCORandomGUIDGenerator myGUID = new TIBCORandomGUIDGenerator(false);
		personaGUID = myGUID.toString();
	}

	public TIBCOPersonaObject(String pName, String pDesc, String pUID) {
		name = pName;
		TIBCORandomGUIDGenerator myGUID = new TIBCORandomGUIDGenerator(false);
		personaGUID = myGUID.toString();
		description = pDesc;
		uid = pUID;
	}

	/**
	 * This overload is chosen only when the argument's static type is TIBCOPersonaObject. It
	 * compares GUIDs, which each constructor generates at random, so it holds for the same
	 * instance or after setPersonaGUID gives two objects the same value.
	 */
	public boolean equals(TIBCOPersonaObject obj) {
		return getPersonaGUID().equals(obj.getPersonaGUID());
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String desc) {
		description = desc;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String id) {
		uid = id;
	}

	public boolean getIsSelected() {
		return isSelected;
	}

	public void setIsSelected(boolean selected) {
		isSelected = selected;
	}

	public String getName() {
		return name;
	}

	public void setName(String value) {
		name = value;
	}

	public String getPersonaGUID() {
		return personaGUID;
	}

	public void setPersonaGUID(String value) {
		personaGUID = value;
	}

	public void setPersonaProps(List propSet) {
		personaProps = new Vector<Properties>();
		// Every element must be a Properties object, or toArray throws ArrayStoreException.
		Properties[] props = new Properties[propSet.size()];
		propSet.toArray(props);
		for (Properties prop : props) {
			personaProps.addElement(prop);
		}
	}

	private void _initializeFeatures() {
		TIBCOInstallFeatureObject featureObj;
		TIBCOInstallFeatureObject[] featureObjs = TIBCOInstaller.installFeatureObjects.toArray(new TIBCOInstallFeatureObject[0]);

		for (int i = 0; i < featureObjs.length; i++) {
			featureObj = featureObjs[i];
			if (featureObj.getProfileUID() == null)
				continue;
			String[] uids = TIBCOStringUtilities.split(featureObj.getProfileUID());

			for (String tempuid : uids) {
				if (tempuid.equals(uid)) {
					featureObj.setIsSelected(true);
					break;
				}
			}
		}

	}

	public void setInstallFeatures() {
		TIBCOInstallFeatureObject featureObj;
		TIBCOInstallFeatureObject[] featureObjs = TIBCOInstaller.installFeatureObjects.toArray(new TIBCOInstallFeatureObject[0]);
		// Checked first: a persona named "Typical", in any case, ignores UID and props. Visible
		// features take their default selection and hidden ones are deselected.
		if (getName().equalsIgnoreCase("Typical")) {

			for (TIBCOInstallFeatureObject aFeatureObj : featureObjs) {
				featureObj = aFeatureObj;
				if (featureObj.getIsVisible() == true) {

					if (featureObj.getDefaultSelected())
						featureObj.setIsSelected(true);
					else
						featureObj.setIsSelected(false);

				}
				else
					featureObj.setIsSelected(false);
			}

			return;
		}

		// Otherwise a set UID selects every feature whose profile UID list contains it. This path
		// and the props path below only select, never deselect.
		if (uid != null) {
			_initializeFeatures();
			return;
		}

		TIBCOLog.debug("persona name = " + getName());
		// personaProps must have been set by this point. Each "uid" property is split on '_' into
		// feature name and parent ID and needs both parts. A feature is selected only when
		// "selected" is "true", ignoring case.
		for (Properties aPropSet : personaProps) {
			String uid = aPropSet.getProperty("uid");
			String selected = aPropSet.getProperty("selected");

			String[] parts = TIBCOStringUtilities.split(uid, "_");
			for (TIBCOInstallFeatureObject aFeature : featureObjs) {
				featureObj = aFeature;

				if (featureObj.getName().equals(parts[0]) && featureObj.getParentID().equals(parts[1])) {
					if (selected.equalsIgnoreCase("true")) {
						featureObj.setIsSelected(true);
						break;
					}
				}

			}
		}

	}

	/**
	 * Returns true if any install feature lists this persona's UID among its
	 * profile UIDs.
	 */
	public boolean hasMemberFeature() {

		TIBCOInstallFeatureObject[] featureObjs = TIBCOInstaller.installFeatureObjects.toArray(new TIBCOInstallFeatureObject[0]);

		for (TIBCOInstallFeatureObject featureObj : featureObjs) {
			if (featureObj.getProfileUID() == null)
				continue;
			String[] uids = TIBCOStringUtilities.split(featureObj.getProfileUID());

			for (String tempuid : uids) {
				if (tempuid.equals(uid)) {
					return true;
				}
			}
		}

		return false;
	}

}
