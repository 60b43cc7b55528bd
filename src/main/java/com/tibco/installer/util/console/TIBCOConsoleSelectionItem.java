/*
 * Holds one option's text and its selected flag, plus a uid string from TIBCORandomGUIDGenerator
 * made at construction; equality between items compares only that uid, never the text.
 */
package com.tibco.installer.util.console;

import com.tibco.installer.util.TIBCORandomGUIDGenerator;

public class TIBCOConsoleSelectionItem {

	private boolean isSelected			= false;
	private String text;
	private String uid;

	public TIBCOConsoleSelectionItem(String t, boolean selected) {

		this.text = t;
		isSelected = selected;
		TIBCORandomGUIDGenerator myGUID = new TIBCORandomGUIDGenerator(false);
		uid = myGUID.toString();

	}

	public boolean isSelected() {
		return isSelected;
	}

	public void setSelected(boolean selected) {
		isSelected = selected;
	}

	public String getText() {
		return this.text;
	}

	public void setText(String t) {
		this.text = t;
	}

	/**
	 * This overloads rather than overrides Object.equals, so it runs only when the argument's
	 * static type is this class; two items with the same text stay unequal unless setUID gives
	 * them the same id.
	 */
	public boolean equals(TIBCOConsoleSelectionItem item) {
		return uid.equals(item.uid);
	}

	public void setUID(String id) {
		uid = id;
	}

	public String getUID() {
		return uid;
	}
}
