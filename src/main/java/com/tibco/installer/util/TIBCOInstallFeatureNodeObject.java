/*
 * Holds a feature tree node's name, ID and parent reference as mutable strings; the constructor
 * takes name, parent and ID, in that order.
 */
package com.tibco.installer.util;

public class TIBCOInstallFeatureNodeObject {
	private String name = null;
	private String id = null;
	private String parentNode = null;

	public TIBCOInstallFeatureNodeObject(String nodename, String parent,
			String nodeid) {
		name = nodename;
		id = nodeid;
		parentNode = parent;
	}

	public String getName() {
		return name;
	}

	public void setName(String v) {
		name = v;
	}

	public String getID() {
		return id;
	}

	public void setID(String v) {
		id = v;
	}

	public String getParentNode() {
		return parentNode;
	}

	public void setParentNode(String v) {
		parentNode = v;
	}
}
