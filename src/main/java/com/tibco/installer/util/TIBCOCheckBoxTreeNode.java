package com.tibco.installer.util;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * text is a separate copy of the user object. Changing one does not update the other, and the
 * inherited toString uses the user object.
 */
public class TIBCOCheckBoxTreeNode extends DefaultMutableTreeNode{

	private String id;					// id
	private String text;				// display text
	private boolean isSelected;			// if selected or not
	private boolean enabled;			// if enabled or not
	private boolean visible;			// if visible or not

	/**
	 * Public constructor to configure the check box node
	 */
	public TIBCOCheckBoxTreeNode(Object obj, String uid, boolean sel) {
		super(obj);
		
		this.enabled = true;
		this.visible = true;
		// obj must be a String or null. Any other type throws ClassCastException.
		this.text = (String)obj;			// label to display
		this.id = uid;						// id
		this.isSelected = sel;			// should be selected by default?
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
	public void setID(String uid) {
		id = uid;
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
	public void setText(String name) {
		text = name;
	}
	
	/**
	 * Returns true if the node is selected
	 */
	public boolean getIsSelected() {
		// Unlike TIBCOCheckBoxNode, this accessor is named getIsSelected.
		return isSelected;
	}

	/**
	 * Sets the selected state of the node
	 */
	public void setIsSelected(boolean sel) {
		isSelected = sel;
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
		this.enabled = newValue;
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
		this.visible = newValue;
	}
}
