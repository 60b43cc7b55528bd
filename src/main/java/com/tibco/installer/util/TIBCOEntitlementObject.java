package com.tibco.installer.util;

import java.util.List;

/**
 * Class that models the entitlements
 */
public class TIBCOEntitlementObject {
	private String displayName;
	private List<TIBCOManifest> manifests;
	private String id;
	private boolean active = true;
	
	public String getDisplayName() {
		return displayName;
	}

	public void setDisplayName(String name) {
		this.displayName = name;
	}

	public List<TIBCOManifest> getManifests() {
		return manifests;
	}

	public void setManifests(List<TIBCOManifest> xe) {		
		manifests = xe;
	}
	
	public String getId() { return id; }
	public void setId(String v) { id = v; }
	
	/** 
	 * Convenience method that returns true if any of the manifests in the list
	 * are selected. Returns false otherwise.
	 */
	public boolean isAnyManifestSelected() {
		
		// Requires manifests to be set. An empty list gives false, and the loop stops at the first
		// selected manifest.
		for (TIBCOManifest manifest: manifests) {
			if (manifest.isSelected()) {
				return true;
			}
		}
		
		return false;
		
	}
	
	public boolean isActive() {
		return this.active;
	}
	public void setActive(boolean v) {
		active = v;
	}
	
}
