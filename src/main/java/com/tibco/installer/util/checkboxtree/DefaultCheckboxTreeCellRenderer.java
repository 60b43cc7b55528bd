/*
 * Serves as the single cell renderer of a check box tree, rebuilding one panel for each row it is
 * asked to paint. A box on the left and a DefaultTreeCellRenderer label beside it are filled from
 * the node. The tree's hit test then queries that prepared state. So getTreeCellRendererComponent
 * must be called for a row before asking whether a point lies on its box.
 */
package com.tibco.installer.util.checkboxtree;

import com.tibco.installer.util.TIBCOCheckBoxTreeNode;
import com.tibco.installer.util.TIBCODefaultTreeNode;

import java.awt.BorderLayout;
import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JTree;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.TreeCellRenderer;

/**
 * Paints a tree row as a check box followed by the node's label. The box is painted from the
 * TIBCOCheckBoxTreeNode itself: checked when the node is selected, enabled when both the node and
 * the tree are enabled, and hidden when the node is not visible. Other nodes, such as the
 * TIBCODefaultTreeNode group rows, get the label only.
 */
public class DefaultCheckboxTreeCellRenderer extends JPanel implements TreeCellRenderer {

	private static final long serialVersionUID = 1L;

	private final JCheckBox checkBox = new JCheckBox();

	private final DefaultTreeCellRenderer label = new DefaultTreeCellRenderer();

	public DefaultCheckboxTreeCellRenderer() {
		super(new BorderLayout());
		// Not opaque, so the tree's background shows around the box and the label.
		setOpaque(false);
		checkBox.setOpaque(false);
		// Leaves a 2-pixel gap between the box and the label.
		checkBox.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 2));
		add(checkBox, BorderLayout.WEST);
		add(label, BorderLayout.CENTER);
	}

	/**
	 * One instance paints every row, so each call sets the box and the label again.
	 */
	public Component getTreeCellRendererComponent(JTree tree, Object value, boolean selected,
			boolean expanded, boolean leaf, int row, boolean hasFocus) {
		String text = null;
		if (value instanceof TIBCOCheckBoxTreeNode) {
			text = ((TIBCOCheckBoxTreeNode) value).getText();
		} else if (value instanceof TIBCODefaultTreeNode) {
			text = ((TIBCODefaultTreeNode) value).getText();
		}
		// A node without text of its own shows its toString, as a plain JTree would.
		label.getTreeCellRendererComponent(tree, text != null ? text : value, selected, expanded,
				leaf, row, hasFocus);

		if (value instanceof TIBCOCheckBoxTreeNode) {
			TIBCOCheckBoxTreeNode node = (TIBCOCheckBoxTreeNode) value;
			// A disabled tree greys every box, even on enabled nodes.
			boolean enabled = node.isEnabled() && tree.isEnabled();
			checkBox.setVisible(node.isVisible());
			checkBox.setSelected(node.getIsSelected());
			checkBox.setEnabled(enabled);
			// The label takes the same enabled state as the box.
			label.setEnabled(enabled);
		} else {
			// Nodes of other kinds get no box, so hasClickableCheckBox is false for their rows.
			checkBox.setVisible(false);
		}
		return this;
	}

	/**
	 * Lays the box and the label out at once. The tree sets the bounds before it paints each row,
	 * and what the row shows changes from one row to the next, so the layout is never reused.
	 */
	@Override
	public void setBounds(int x, int y, int width, int height) {
		super.setBounds(x, y, width, height);
		doLayout();
	}

	/**
	 * Tells whether the row last prepared by getTreeCellRendererComponent shows a check box that
	 * can be clicked, that is one that is visible and enabled.
	 */
	boolean hasClickableCheckBox() {
		return checkBox.isVisible() && checkBox.isEnabled();
	}

	/**
	 * Tells whether a point falls on the clickable check box of the row last prepared by
	 * getTreeCellRendererComponent. The box sits at the left edge of the row and spans its
	 * height, so only the x position matters.
	 *
	 * @param x the x position, relative to the row
	 */
	boolean isOnClickableCheckBox(int x) {
		// The preferred width includes the 2-pixel right border, so a press in that gap still
		// counts. With a width of 20, x from 0 to 19 hits.
		return hasClickableCheckBox() && x >= 0 && x < checkBox.getPreferredSize().width;
	}
}
