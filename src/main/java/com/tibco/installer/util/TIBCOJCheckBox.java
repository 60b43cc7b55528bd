/*
 * Swing check box that carries a string ID next to its label; the no-argument form starts with
 * empty text and an empty ID.
 */
package com.tibco.installer.util;

import javax.swing.JCheckBox;

// JCheckBox with an associated ID
public class TIBCOJCheckBox extends JCheckBox {
	private String id = "";

	public TIBCOJCheckBox(String text, String uid, boolean isSelected) {
		super(text, isSelected);
		setID(uid);
	}
	
	public TIBCOJCheckBox(){
		setText("");
		setID("");
	}

	public void setID(String id) {
		this.id = id;
	}

	public String getID() {
		return this.id;
	}
}
