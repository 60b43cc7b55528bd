package com.tibco.installer.util;

/**
 * Check box node for a tree
 */
public class TIBCOCheckBoxNode {
	/**
	 * The fields are package-private, so classes in this package can change them without the
	 * setters.
	 */
	String text;
	String id;
	boolean selected;
	boolean enabled;
	boolean visible;

	/**
	 * Public constructor to configure the check box node
	 */
	public TIBCOCheckBoxNode(String text,String id, boolean selected) {
		this.text = text;
		this.id = id;
		this.selected = selected;
		// A new node always starts enabled and visible.
		this.enabled = true;
		this.visible = true;
	}
	
	/**
	 * Returns true if the node is selected
	 */
	public boolean isSelected() {
		return selected;
	}
	/**
	 * Sets the selected state of the node 
	 */
	public void setSelected(boolean newValue) {
		selected = newValue;
	}
	/**
	 * Returns true if the node is visible
	 */
	public boolean isVisible() {
		return visible;
	}
	/**
	 * Sets the hidden state of the node 
	 */
	public void setVisible(boolean newValue) {
		visible = newValue;
	}
	
	/**
	 * Returns true if the node is enabled
	 */
	public boolean isEnabled() {
		return enabled;
	}
	/**
	 * Sets the enabled state of the node 
	 */
	public void setEnabled(boolean newValue) {
		enabled = newValue;
	}
	/**
	 * Returns the text associated with the node
	 */
	public String getText() {
		return text;
	}
	/**
	 * Sets the text of the node
	 */
	public void setText(String newValue) {
		text = newValue;
	}
	/**
	 * Returns the Id for the node
	 */
	public String getID() {
		return id;
	}
	
	/**
	 * Set the ID of a node
	 */
	public void setID(String newValue) {
		id = newValue;
	}
	/**
	 * Formats text to display in the ui
	 */
	public String toString() {
		// For example, text "Core", selected, gives
		// "com.tibco.installer.util.TIBCOCheckBoxNode[Core/true]".
		return getClass().getName() + "[" + text + "/" + selected + "]";
	}
}
