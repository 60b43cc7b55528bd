package com.tibco.installer.util.checkboxtree;

import java.util.EventObject;

import javax.swing.tree.TreePath;

/**
 * Tells a TreeCheckingListener which node's check box was clicked. One event stands for one
 * click on one node.
 */
public class TreeCheckingEvent extends EventObject {

	private static final long serialVersionUID = 1L;

	private final TreePath leadingPath;

	/**
	 * @param source the checking model that fires the event
	 * @param leadingPath the path of the clicked node
	 */
	public TreeCheckingEvent(Object source, TreePath leadingPath) {
		super(source);
		this.leadingPath = leadingPath;
	}

	/**
	 * Returns the path of the node whose check box was clicked. Its last component is the node
	 * itself.
	 */
	public TreePath getLeadingPath() {
		return leadingPath;
	}
}
