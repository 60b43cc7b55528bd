/*
 * Builds the real uninstall feature panel for two products on the Swing event thread, finds its
 * checkbox tree and sends mouse presses straight to it. A listener records each checking event's
 * leading path. The test then reads the node selection and the products' enabled flags that the
 * panel's handler sets. The static product list is swapped for the test and restored afterwards.
 */
package com.tibco.installer.util.checkboxtree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.tibco.dialoglibrary.TIBCOUninstallFeaturePanel;
import com.tibco.installer.util.TIBCOCheckBoxTreeNode;
import com.tibco.installer.util.TIBCOInstaller;
import com.tibco.installer.util.TIBCOProductObject;

import java.awt.Component;
import java.awt.Container;
import java.awt.Rectangle;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.NavigableSet;
import java.util.TreeSet;

import javax.swing.SwingUtilities;
import javax.swing.tree.TreePath;

import org.junit.After;
import org.junit.Test;

public class CheckboxTreeTest {

    /**
     * Captured when the instance is created, before the test replaces it, and put back in restore.
     */
    private final NavigableSet<TIBCOProductObject> products = TIBCOInstaller.productObjects;

    @After
    public void restore() {
        TIBCOInstaller.productObjects = products;
    }

    /**
     * In the uninstall feature page, a press on a product's label does nothing; a press on its
     * box fires one event for that node alone, and the page's handler checks the node and picks
     * the product.
     */
    @Test
    public void clickOnABoxChecksThatNodeOnlyAndThePanelPicksItsProduct() throws Exception {
        TIBCOProductObject a = product("A"), b = product("B");
        TIBCOInstaller.productObjects = new TreeSet<>(Arrays.asList(a, b));
        // invokeAndWait rethrows an error from the lambda wrapped in an exception, so a failed
        // assert still fails the test.
        SwingUtilities.invokeAndWait(() -> {
            TIBCOUninstallFeaturePanel panel = new TIBCOUninstallFeaturePanel();
            // The tree is nested inside the panel and is found by a depth-first search of its
            // components.
            CheckboxTree tree = find(panel);
            List<TreePath> events = new ArrayList<>();
            tree.addTreeCheckingListener(e -> events.add(e.getLeadingPath()));
            TreePath pathA = path(tree, "A");
            // The row's bounds in the tree; both presses use its vertical middle.
            Rectangle row = tree.getPathBounds(pathA);

            // Two pixels from the right end of the row, on the label: no event may fire.
            press(tree, row.x + row.width - 2, row.y + row.height / 2);
            assertEquals(0, events.size());

            // Four pixels in from the row's left edge, where the box is: exactly one event, for
            // A's path.
            press(tree, row.x + 4, row.y + row.height / 2);
            assertEquals(Arrays.asList(pathA), events);
            assertTrue(((TIBCOCheckBoxTreeNode) pathA.getLastPathComponent()).getIsSelected());
            assertFalse(((TIBCOCheckBoxTreeNode) path(tree, "B").getLastPathComponent()).getIsSelected());
            // A now enabled and B not: the panel's handler picked only the product that was
            // clicked.
            assertTrue(a.getIsEnabled());
            assertFalse(b.getIsEnabled());
            panel.dispose();
        });
    }

    private static TIBCOProductObject product(String name) {
        TIBCOProductObject p = new TIBCOProductObject(name);
        p.setProductID(name);
        p.setProductVersion("1.0");
        // Starting disabled lets the asserts tell the panel's choice apart from the initial state.
        p.setIsEnabled(false);
        return p;
    }

    /**
     * dispatchEvent delivers the press at once on this thread, so the listeners have run before
     * the next assert; it is button 1 with its down mask and a click count of 1.
     */
    private static void press(CheckboxTree tree, int x, int y) {
        tree.dispatchEvent(new MouseEvent(tree, MouseEvent.MOUSE_PRESSED, 0L,
                InputEvent.BUTTON1_DOWN_MASK, x, y, 1, false, MouseEvent.BUTTON1));
    }

    /**
     * Scans the visible rows for a checkbox node with that text and fails the test when none
     * matches; rows inside collapsed branches are not counted.
     */
    private static TreePath path(CheckboxTree tree, String text) {
        for (int row = 0; row < tree.getRowCount(); row++) {
            Object node = tree.getPathForRow(row).getLastPathComponent();
            if (node instanceof TIBCOCheckBoxTreeNode && text.equals(((TIBCOCheckBoxTreeNode) node).getText())) {
                return tree.getPathForRow(row);
            }
        }
        throw new AssertionError("no row " + text);
    }

    /**
     * Depth-first search that returns the first CheckboxTree found, or null if there is none.
     */
    private static CheckboxTree find(Container c) {
        for (Component k : c.getComponents()) {
            CheckboxTree t = k instanceof CheckboxTree ? (CheckboxTree) k
                    : k instanceof Container ? find((Container) k) : null;
            if (t != null) {
                return t;
            }
        }
        return null;
    }
}
