package com.tibco.installer.util.checkboxtree;

import java.util.Objects;

import javax.swing.event.EventListenerList;
import javax.swing.tree.TreePath;

/**
 * Decides which paths a check box click changes and tells the listeners about each of them. The
 * model keeps no checked state of its own: the dialogs keep it in their tree nodes, and the
 * renderer paints the boxes from there.
 */
public class TreeCheckingModel {

	/**
	 * How a click on one check box spreads to other paths.
	 */
	public enum CheckingMode {
		/** A click changes the clicked path only, never its parents or children. */
		SIMPLE
	}

	private CheckingMode checkingMode = CheckingMode.SIMPLE;

	private final EventListenerList listenerList = new EventListenerList();

	/**
	 * Sets how a click spreads to other paths.
	 *
	 * @param mode the new mode, not null
	 */
	public void setCheckingMode(CheckingMode mode) {
		this.checkingMode = Objects.requireNonNull(mode, "mode");
	}

	/**
	 * Adds a listener that is told about every path a click changes.
	 */
	void addTreeCheckingListener(TreeCheckingListener listener) {
		listenerList.add(TreeCheckingListener.class, listener);
	}

	/**
	 * Handles one click on the check box of the given path: every path the click changes gets one
	 * event, in the order the listeners were added.
	 *
	 * @param path the path of the clicked node
	 */
	void clickPath(TreePath path) {
		switch (checkingMode) {
		case SIMPLE:
		default:
			fireValueChanged(path);
			break;
		}
	}

	private void fireValueChanged(TreePath path) {
		TreeCheckingEvent event = new TreeCheckingEvent(this, path);
		for (TreeCheckingListener listener : listenerList.getListeners(TreeCheckingListener.class)) {
			listener.valueChanged(event);
		}
	}
}
