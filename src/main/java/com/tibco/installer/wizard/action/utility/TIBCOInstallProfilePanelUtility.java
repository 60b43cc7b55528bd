package com.tibco.installer.wizard.action.utility;

import com.tibco.installer.util.TIBCOCheckBoxTreeNode;
import com.tibco.installer.util.TIBCOLog;
import com.tibco.installer.util.checkboxtree.CheckboxTree;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.Vector;

import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

/**
 * Static state shared by the profile selection panel and its helpers.
 */
public class TIBCOInstallProfilePanelUtility {
	
	public static boolean isInitialized =  false;
	
	/** An array of profile names that were selected during Profile selection **/
	public static String[] selectedProfiles;

	/**
	 * List of profile names used to look up the index of each selected
	 * profile name.
	 */
	public static Vector<String> profileList;

	public static boolean isCustomSelected = false;
	
	/**
	 * Gets the index into profileList Vector for each element in selectedProfiles
	 * array
	 * 
	 * @return int array of indices into profileList Vector for each
	 *         selectedProfile
	 */
	public static int[] _getProfileIndicies() {
		TIBCOLog.debug("::INFO::", "static profileList size = " + profileList.size(),
				TIBCOInstallProfilePanelUtility.class);
		// The result has one slot per selected profile, in the same order. A name that is not in
		// profileList gives -1. Both fields must be set before this call.
		int[] intArray = new int[selectedProfiles.length];
		for (int i = 0; i < selectedProfiles.length; i++) {
			intArray[i] = profileList.indexOf(selectedProfiles[i]);
		}
		return intArray;
	}
	/**
	 * Gets all of the checkboxTreeNode objects that are visually selectable 
	 * in the tree view of the profiles panel
	 * 
	 * @param tree
	 * @return <code>TIBCOCheckBoxTreeNode</code>that are visually selectable
	 *         in the tree view
	 */
	public static List<TIBCOCheckBoxTreeNode> getFeatureTreeCheckableNodes(CheckboxTree tree) {
		// The walk includes the root and every descendant in depth-first order. Only nodes that
		// are TIBCOCheckBoxTreeNode instances are returned.
		TreeNode root = (TreeNode)tree.getModel().getRoot();
		List<TreePath> list = new ArrayList<TreePath>();
		_getPaths(tree, new TreePath(root), list);
		List<TIBCOCheckBoxTreeNode> clickableFeatures = new ArrayList<TIBCOCheckBoxTreeNode>();
		for (TreePath path : list) {
			if (path.getLastPathComponent() instanceof TIBCOCheckBoxTreeNode) {
				TIBCOCheckBoxTreeNode cbtn = (TIBCOCheckBoxTreeNode)path.getLastPathComponent();
				clickableFeatures.add(cbtn);
			}
		}
		return clickableFeatures;
	}
	
	/**
	 * Traverses the entire hierarchy of nodes and leaves below the passed path
	 * and adds the path of each of them to the passed list object
	 * 
	 * @param tree
	 * @param parent
	 * @param list
	 */
	private static void _getPaths(CheckboxTree tree, TreePath parent, List list) {
		// The parent is added before its children, so the list ends up in pre-order.
		list.add(parent);
		TreeNode node = (TreeNode) parent.getLastPathComponent();
		if (node.getChildCount() >= 0) {
			for (Enumeration e = node.children(); e.hasMoreElements();) {
				TreeNode n = (TreeNode) e.nextElement();
				TreePath path = parent.pathByAddingChild(n);
				_getPaths(tree, path, list);
			}
		}
	}

}
