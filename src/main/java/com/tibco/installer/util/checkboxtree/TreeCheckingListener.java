package com.tibco.installer.util.checkboxtree;

import java.util.EventListener;

/**
 * Listens for clicks on the check boxes of a CheckboxTree.
 */
public interface TreeCheckingListener extends EventListener {

	/**
	 * Called once for every click on a node's check box.
	 *
	 * @param e the event, whose leading path is the path of the clicked node
	 */
	void valueChanged(TreeCheckingEvent e);
}
