/*
 * Turns mouse presses and the SPACE key into check box clicks on a tree. Both inputs first prepare
 * the shared renderer for the row and ask whether the input falls on a visible, enabled box. If
 * so, the node's path goes to the checking model and the tree repaints. expandAll opens every
 * branch recursively, so that every node gets a row to click.
 */
package com.tibco.installer.util.checkboxtree;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.AbstractAction;
import javax.swing.JTree;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.tree.TreeCellRenderer;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

/**
 * A JTree whose rows carry check boxes. A mouse press on a node's check box, or SPACE on the
 * selected row, is one click: the checking model gets it and fires one TreeCheckingEvent for that
 * node's path, and the tree is repainted so that the boxes show the node flags the listeners set.
 * Nothing happens while the tree is disabled or for a box that is hidden or disabled.
 */
public class CheckboxTree extends JTree {

	private static final long serialVersionUID = 1L;

	/**
	 * One model per tree, created with it and never replaced, so listeners added through this tree
	 * always receive its clicks.
	 */
	private final TreeCheckingModel checkingModel = new TreeCheckingModel();

	/**
	 * Builds the tree around a DefaultTreeModel with the given root, with check box rows.
	 */
	public CheckboxTree(TreeNode root) {
		super(root);
		// The hit test depends on this renderer; with a renderer of another kind, any press on a
		// row counts as a click.
		setCellRenderer(new DefaultCheckboxTreeCellRenderer());

		addMouseListener(new MouseAdapter() {
			@Override
			public void mousePressed(MouseEvent e) {
				// Right and middle presses, and any press on a disabled tree, change nothing.
				if (!SwingUtilities.isLeftMouseButton(e) || !isEnabled()) {
					return;
				}
				// -1 when the press falls below the last row or off every row.
				int row = getRowForLocation(e.getX(), e.getY());
				if (row >= 0 && _isOnCheckBox(row, e.getX())) {
					_click(getPathForRow(row));
				}
			}
		});

		// Bound only while the tree has the focus.
		getInputMap(WHEN_FOCUSED).put(KeyStroke.getKeyStroke(KeyEvent.VK_SPACE, 0), "toggleCheckBox");
		getActionMap().put("toggleCheckBox", new AbstractAction() {
			private static final long serialVersionUID = 1L;

			public void actionPerformed(ActionEvent e) {
				TreePath path = getLeadSelectionPath();
				// -1 when nothing is selected or the selected node is hidden inside a collapsed
				// parent.
				int row = getRowForPath(path);
				if (isEnabled() && row >= 0 && _isOnCheckBox(row, -1)) {
					_click(path);
				}
			}
		});
	}

	/**
	 * Returns the model that receives the check box clicks.
	 */
	public TreeCheckingModel getCheckingModel() {
		return checkingModel;
	}

	/**
	 * Adds a listener that gets one event for every check box click.
	 */
	public void addTreeCheckingListener(TreeCheckingListener listener) {
		checkingModel.addTreeCheckingListener(listener);
	}

	/**
	 * Expands every node of the tree, so that each node has a row.
	 */
	public void expandAll() {
		Object root = getModel().getRoot();
		if (root != null) {
			_expandSubtree(new TreePath(root));
		}
	}

	/**
	 * A leaf is never expanded; the recursion goes as deep as the tree.
	 */
	private void _expandSubtree(TreePath path) {
		TreeModel model = getModel();
		Object node = path.getLastPathComponent();
		int count = model.getChildCount(node);
		if (count == 0) {
			return;
		}
		// Expanding a path also expands its parents, so the order of the walk does not matter.
		expandPath(path);
		for (int i = 0; i < count; i++) {
			_expandSubtree(path.pathByAddingChild(model.getChild(node, i)));
		}
	}

	/**
	 * Tells whether a row has a clickable check box and, for a mouse position inside the row (x
	 * not negative), whether the position is on it. For SPACE x is -1. With a renderer of another
	 * kind the whole row counts as the check box.
	 */
	private boolean _isOnCheckBox(int row, int x) {
		TreeCellRenderer renderer = getCellRenderer();
		if (!(renderer instanceof DefaultCheckboxTreeCellRenderer)) {
			return true;
		}
		DefaultCheckboxTreeCellRenderer checkboxRenderer = (DefaultCheckboxTreeCellRenderer) renderer;
		TreePath path = getPathForRow(row);
		Object node = path.getLastPathComponent();
		// The one shared renderer is set up for this row first, since the checks below read its
		// box state; focus is passed as false.
		checkboxRenderer.getTreeCellRendererComponent(this, node, isRowSelected(row), isExpanded(row),
				getModel().isLeaf(node), row, false);
		if (x < 0) {
			return checkboxRenderer.hasClickableCheckBox();
		}
		// The press is made relative to the row, whose x is its indent. With the row at x 40 and a
		// press at 45, 5 is tested against the box width.
		return checkboxRenderer.isOnClickableCheckBox(x - getRowBounds(row).x);
	}

	private void _click(TreePath path) {
		// This class stores no checked state of its own; the click only goes to the model.
		checkingModel.clickPath(path);
		// The listeners change the node flags that the renderer paints from.
		repaint();
	}
}
