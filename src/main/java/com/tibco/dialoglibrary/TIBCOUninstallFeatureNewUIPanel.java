/*
 * Shows a fixed-size modal dialog where the user ticks installed products to uninstall, using a
 * checkbox tree built by TIBCOUtils.createUninstallProductTree. Each tick flips the node's own
 * selection flag and copies it onto the product of the same name in the static
 * TIBCOInstaller.productObjects list, which _canExit later reads. The OK, Back and Cancel handlers
 * record their choice in the static TIBCODialogUtils.buttonEvent and then hide the dialog. Because
 * the dialog is modal, hiding it is what releases the caller of setVisible(true). The help panel
 * lives in a static TIBCODialogUtils field, so it outlives this dialog unless OK or Back disposes
 * it.
 */
package com.tibco.dialoglibrary;

import com.tibco.dialoglibrary.utils.TIBCODialogUtils;
import com.tibco.installer.util.TIBCOCheckBoxTreeNode;
import com.tibco.installer.util.TIBCOConstants;
import com.tibco.installer.util.TIBCODefaultTreeNode;
import com.tibco.installer.util.TIBCOInstaller;
import com.tibco.installer.util.TIBCOLog;
import com.tibco.installer.util.TIBCOMessageDialog;
import com.tibco.installer.util.TIBCOProductObject;
import com.tibco.installer.util.TIBCOUtils;
import com.tibco.installer.util.checkboxtree.CheckboxTree;
import com.tibco.installer.util.checkboxtree.DefaultCheckboxTreeCellRenderer;
import com.tibco.installer.util.checkboxtree.TreeCheckingEvent;
import com.tibco.installer.util.checkboxtree.TreeCheckingListener;
import com.tibco.installer.util.checkboxtree.TreeCheckingModel;
import com.tibco.installer.wizard.action.utility.TIBCOUninstallProductSelectionPanelUtility;

import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.net.URL;
import java.util.Iterator;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.WindowConstants;
import javax.swing.border.EmptyBorder;
import javax.swing.border.MatteBorder;

public class TIBCOUninstallFeatureNewUIPanel extends JDialog {

	// JFormDesigner - Constructor/constructor
	public TIBCOUninstallFeatureNewUIPanel() {
		// Components must exist before the icon is set. The no-argument JDialog constructor gives
		// Swing's shared hidden owner frame, so the owner cast to Frame holds, and the icon is set
		// on that owner rather than on the dialog.
		initComponents();
		Image img = (new ImageIcon(getClass().getResource(
				"resource/tib-icon.jpg"))).getImage();
		((Frame) getOwner()).setIconImage(img);
	}

	// JFormDesigner - Actions/action

	private void okButtonActionPerformed(ActionEvent e) {

		// Short-circuit order matters, because _canExit can show messages and change
		// TIBCOInstaller state. It runs only for clicks on okButton, whatever its bundle label, and
		// on false the dialog stays open.
		if (e.getSource() == okButton
				&& _canExit()) {
			// The dialog's result is reported only through this shared static field; nothing is
			// returned from the dialog itself.
			TIBCODialogUtils.buttonEvent = "NEXT";

			// Disposing and nulling the panel means the next help request builds a fresh
			// TIBCOHelpPanel tied to whichever dialog is then showing.
			if (TIBCODialogUtils.installerHelpPanel != null) {
				TIBCODialogUtils.installerHelpPanel.dispose();
				TIBCODialogUtils.installerHelpPanel = null;
			}

			this.setVisible(false);
		}
	}

	private void cancelButtonActionPerformed(ActionEvent e) {
		if (e.getSource() == cancelButton) {
			// A result of 1 leaves the dialog open with nothing recorded. Any other result records
			// CANCEL and hides it.
			if (TIBCOMessageDialog.showYesNo("TIBINS5188041",
					TIBCOConstants.OPTION_YES) == 1)
				return;
			else {
				TIBCODialogUtils.buttonEvent = "CANCEL";
				this.setVisible(false);
			}

		}
	}

	/**
	 * Matches on the action command text instead of the event source. The panel is created once
	 * and reused while the static field is non-null.
	 */
	private void helpButtonActionPerformed(ActionEvent e) {
		if (e.getActionCommand().equals("Help")) {
			if (TIBCODialogUtils.installerHelpPanel == null)
				TIBCODialogUtils.installerHelpPanel = new TIBCOHelpPanel(this);

			Double x = getLocation().getX();
			Double y = getLocation().getY();

			// Places the help panel flush against the dialog's left edge at the same height. For
			// example, a dialog at x=400 with a 300-wide panel puts the panel at x=100. A dialog
			// close to the screen's left edge gives a negative x.
			Point helpLocation = new Point(x.intValue()
					- TIBCODialogUtils.installerHelpPanel.getWidth(),
					y.intValue());

			TIBCODialogUtils.installerHelpPanel.setLocation(helpLocation);

			// A page load failure is only logged, and the panel is still shown below, possibly
			// with no content.
			try {
				URL helpText = getClass().getResource(
						"resource/NoHelp.htm");
				TIBCOLog.debug("helpText = \n" + helpText);
				TIBCODialogUtils.installerHelpPanel.getMainTextArea().setPage(
						helpText);
			} catch (IOException ioe) {
				TIBCOLog.printStackTrace(ioe);
				TIBCOLog.debug(ioe.getMessage());
			}

			if (!TIBCODialogUtils.installerHelpPanel.isVisible())
				TIBCODialogUtils.installerHelpPanel.setVisible(true);

		}
	}

	private void backButtonActionPerformed(ActionEvent e) {
		// Back skips the _canExit validation, so product enabled flags changed in the tree stay as
		// they are when the user goes back.
		if (e.getSource() == backButton) {
			TIBCODialogUtils.buttonEvent = "BACK";
			if (TIBCODialogUtils.installerHelpPanel != null) {
				TIBCODialogUtils.installerHelpPanel.dispose();
				TIBCODialogUtils.installerHelpPanel = null;
			}

			this.setVisible(false);
		}
	}

	/**
	 * Ignores checking events whose last path component is not a TIBCOCheckBoxTreeNode. The node's
	 * own isSelected flag, not the tree's checking model, is what gets copied to the product.
	 */
	private void uninstallFeatureTreeValueChanged(TreeCheckingEvent e) {
		if (e.getLeadingPath().getLastPathComponent() instanceof TIBCOCheckBoxTreeNode) {
			TIBCOCheckBoxTreeNode dmtn = (TIBCOCheckBoxTreeNode) e
					.getLeadingPath().getLastPathComponent();
			// Provide ability to un-select when an item is re-selected
			dmtn.setIsSelected(!dmtn.getIsSelected());

			// Linear scan matching node text to product name. Only the first matching product is
			// updated, because of the return below. If no name matches, the node flag is still
			// flipped but no product changes.
			for (Iterator iterator = TIBCOInstaller.productObjects.iterator(); iterator
					.hasNext();) {
				TIBCOProductObject product = (TIBCOProductObject) iterator
						.next();
				if (dmtn.getText().equals(product.getProductName())) {
					product.setIsEnabled(dmtn.getIsSelected());
					TIBCOLog.debug("::INFO::",
							product.getProductName() + " enabled = "
									+ product.getIsEnabled(),TIBCOUninstallFeatureNewUIPanel.class);
					TIBCOLog.debug("::INFO::",
							product.getProductName() + " id = "
									+ product.getProductID() + " version = "
									+ product.getProductVersion(),TIBCOUninstallFeatureNewUIPanel.class);
					return;
				}
			}
		}

	}

	// JFormDesigner - Getter for JButtons
	public JButton getOkButton() {
		// Lets callers reach the OK button, for example to set focus or a default button.
		return okButton;
	}

	// JFormDesigner - Component Initialization - DO NOT MODIFY
	// //GEN-BEGIN:initComponents
	private void initComponents() {
		// Every container here uses a null layout, so each child's setBounds call is what places
		// it. The preferred-size blocks only feed getPreferredSize and getMinimumSize. A missing
		// bundle or key throws MissingResourceException while the dialog is being built.
		ResourceBundle bundle = ResourceBundle
				.getBundle("com.tibco.dialoglibrary.resource.TIBCODialogResources");
		dialogPane = new JPanel();
		bannerPanel = new TIBCOBackgroundNewUI();
		contentPanel = new JPanel();
		scrollPane1 = new JScrollPane();
		// The tree model is built once per dialog instance, so product rows reflect productObjects
		// as they were at construction.
		TIBCODefaultTreeNode treeRoot = TIBCOUtils
				.createUninstallProductTree();
		uninstallFeatureTree = new CheckboxTree(treeRoot);
		uninstallFeatureTree.expandAll();
		uninstallFeatureTree.setCellRenderer(new DefaultCheckboxTreeCellRenderer());
		uninstallFeatureTree.setEditable(false);
		uninstallFeatureTree.getCheckingModel().
	      setCheckingMode(TreeCheckingModel.CheckingMode.SIMPLE);
		featurePanelBannerLabel = new JLabel();
		buttonBar = new JPanel();
		okButton = new JButton();
		cancelButton = new JButton();
		backButton = new JButton();
		contentPanel2 = new TIBCOPersonaPanelBackground();

		// ======== this ========
		setResizable(false);
		// Only a floor; the real size comes from setSize at the end, and setResizable(false) keeps
		// it fixed.
		setMinimumSize(new Dimension(600, 420));
		setTitle(bundle
				.getString("TIBCODialogLibrary.this.title"));
		// The window close button does nothing, so the dialog can be left only through the OK,
		// Back or Cancel handlers.
		setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
		setBackground(Color.white);
		setName("frameUninstallFeatures");
		// Modal, so setVisible(true) blocks its caller until a handler calls setVisible(false).
		setModal(true);
		Container contentPane = getContentPane();
		contentPane.setLayout(null);

		// ======== dialogPane ========
		{
			dialogPane.setBorder(new EmptyBorder(12, 12, 12, 12));
			dialogPane.setMinimumSize(new Dimension(594, 395));
			dialogPane.setMaximumSize(new Dimension(594, 395));
			dialogPane.setBackground(Color.white);
			dialogPane.setPreferredSize(new Dimension(594, 395));
			dialogPane.setLayout(null);

			// ---- bannerPanel ----
			{
				bannerPanel.setFocusable(false);
				bannerPanel.setBackground(Color.white);
				bannerPanel.setMinimumSize(new Dimension(594, 55));
				bannerPanel.setMaximumSize(new Dimension(594, 55));
				bannerPanel.setPreferredSize(new Dimension(594, 55));
				bannerPanel.setLayout(null);

				{
					// compute preferred size
					Dimension preferredSize = new Dimension();
					// Preferred size is the largest right and bottom edge among children plus the
					// right and bottom insets. If the panel has no children, the result is just
					// those insets.
					for (int i = 0; i < bannerPanel.getComponentCount(); i++) {
						Rectangle bounds = bannerPanel.getComponent(i)
								.getBounds();
						preferredSize.width = Math.max(bounds.x + bounds.width,
								preferredSize.width);
						preferredSize.height = Math.max(bounds.y
								+ bounds.height, preferredSize.height);
					}
					Insets insets = bannerPanel.getInsets();
					preferredSize.width += insets.right;
					preferredSize.height += insets.bottom;
					bannerPanel.setMinimumSize(preferredSize);
					bannerPanel.setPreferredSize(preferredSize);
				}
			}
			dialogPane.add(bannerPanel);
			bannerPanel.setBounds(0, 0, 240, 55);

			// ======== contentPanel ========
			{
				contentPanel.setBorder(null);
				contentPanel.setAutoscrolls(true);
				contentPanel.setBackground(Color.white);
				contentPanel.setPreferredSize(new Dimension(594, 304));
				contentPanel.setMaximumSize(new Dimension(594, 304));
				contentPanel.setMinimumSize(new Dimension(594, 304));
				contentPanel.setLayout(null);

				// ---- scrollPane1 ----
				scrollPane1.setBackground(UIManager.getColor("ScrollPane.background"));
				scrollPane1.setPreferredSize(new Dimension(575, 220));
				scrollPane1.setMaximumSize(new Dimension(575, 32768));
				scrollPane1.setMinimumSize(new Dimension(575, 220));
				scrollPane1.setBorder(null);
				scrollPane1.setFont(new Font("Arial", Font.PLAIN, 13));
				{

					// ---- uninstallFeatureTree ----
					uninstallFeatureTree.setForeground(new Color(0, 153, 255));
					uninstallFeatureTree.setBorder(null);
					uninstallFeatureTree.setRowHeight(18);
					uninstallFeatureTree.setFont(new Font("Arial", Font.PLAIN, 13));
					// Each check toggle goes to uninstallFeatureTreeValueChanged, which keeps
					// productObjects in step with the tree.
					uninstallFeatureTree.addTreeCheckingListener(new TreeCheckingListener() {

						@Override
						public void valueChanged(TreeCheckingEvent e) {
							uninstallFeatureTreeValueChanged(e);
							
						}
						
					});
				}
				scrollPane1.setViewportView(uninstallFeatureTree);
				contentPanel.add(scrollPane1);
				// With x=20 and width 745, the scroll pane's right edge is at 765. That lines up
				// with the banner label and the OK button below.
				scrollPane1.setBounds(20, 0, 745, 270);

				{
					// compute preferred size
					Dimension preferredSize = new Dimension();
					for (int i = 0; i < contentPanel.getComponentCount(); i++) {
						Rectangle bounds = contentPanel.getComponent(i)
								.getBounds();
						// For contentPanel the only child is the scroll pane, giving 20+745=765 by
						// 0+270=270. The border is null, so no insets are added.
						preferredSize.width = Math.max(bounds.x + bounds.width,
								preferredSize.width);
						preferredSize.height = Math.max(bounds.y
								+ bounds.height, preferredSize.height);
					}
					Insets insets = contentPanel.getInsets();
					preferredSize.width += insets.right;
					preferredSize.height += insets.bottom;
					contentPanel.setMinimumSize(preferredSize);
					contentPanel.setPreferredSize(preferredSize);
				}
			}
			dialogPane.add(contentPanel);
			// The vertical bands stack as banner 0 to 55, content 56 to 325, contentPanel2 325 to
			// 415, and button bar 415 to 455, inside a 475-high dialogPane.
			contentPanel.setBounds(0, 56, 785, 269);

			// ---- featurePanelBannerLabel ----
			featurePanelBannerLabel
					.setText(bundle
							.getString("TIBCOGenericPanel.featurePanelBannerLabel.text_2"));
			featurePanelBannerLabel.setBorder(null);
			featurePanelBannerLabel.setBackground(Color.white);
			featurePanelBannerLabel.setForeground(Color.gray);
			featurePanelBannerLabel.setFont(new Font("Arial", Font.PLAIN, 13));
			featurePanelBannerLabel.setHorizontalAlignment(SwingConstants.RIGHT);
			dialogPane.add(featurePanelBannerLabel);
			// Right-aligned text in a box from x=600, width 165, so it ends at 765, in line with
			// the tree's right edge.
			featurePanelBannerLabel.setBounds(600, 20, 165, featurePanelBannerLabel.getPreferredSize().height);

			// ======== buttonBar ========
			{
				buttonBar.setBorder(new EmptyBorder(12, 0, 0, 0));
				buttonBar.setRequestFocusEnabled(false);
				buttonBar.setBackground(Color.white);
				buttonBar.setPreferredSize(new Dimension(594, 30));
				buttonBar.setLayout(null);

				// ---- okButton ----
				okButton.setText(bundle
						.getString("TIBCOGenericPanel.okButton.text_6"));
				// Only the first character of the bundle value is used as the mnemonic, so the
				// value must be non-empty or charAt(0) throws. The same holds for the Cancel and
				// Back mnemonics.
				okButton.setMnemonic(bundle
						.getString("TIBCOGenericPanel.okButton.mnemonic_6")
						.charAt(0));
				okButton.setRolloverEnabled(false);
				okButton.setBackground(Color.white);
				okButton.setPreferredSize(new Dimension(75, 25));
				okButton.setMinimumSize(new Dimension(75, 25));
				okButton.setMaximumSize(new Dimension(75, 25));
				okButton.setForeground(new Color(0, 153, 255));
				okButton.setBorder(new MatteBorder(1, 1, 1, 1, new Color(0, 153, 255)));
				okButton.setFont(new Font("Arial", Font.PLAIN, 13));
				okButton.setContentAreaFilled(false);
				okButton.setOpaque(true);
				okButton.addActionListener(new ActionListener() {

							@Override
							public void actionPerformed(ActionEvent e) {
								okButtonActionPerformed(e);}
						});
			}
			buttonBar.add(okButton);
			// OK spans 690 to 765, sitting 10 pixels right of Cancel at 605 to 680. Back at x=20
			// lines up with the tree's left edge.
			okButton.setBounds(690, 5, 75, okButton.getPreferredSize().height);

			// ---- cancelButton ----
			cancelButton.setText(bundle
					.getString("TIBCOGenericPanel.cancelButton.text_7"));
			cancelButton.setMnemonic(bundle
					.getString("TIBCOGenericPanel.cancelButton.mnemonic_7")
					.charAt(0));
			cancelButton.setRolloverEnabled(false);
			cancelButton.setRequestFocusEnabled(false);
			cancelButton.setBackground(Color.white);
			cancelButton.setMinimumSize(new Dimension(80, 25));
			cancelButton.setMaximumSize(new Dimension(80, 25));
			cancelButton.setPreferredSize(new Dimension(80, 25));
			cancelButton.setForeground(new Color(0, 153, 255));
			cancelButton.setBorder(null);
			cancelButton.setFont(new Font("Arial", Font.PLAIN, 13));
			cancelButton.setOpaque(true);
			cancelButton.setContentAreaFilled(false);
			cancelButton.addActionListener(new ActionListener() {

						@Override
						public void actionPerformed(ActionEvent e) {
							cancelButtonActionPerformed(e);}
								});
			buttonBar.add(cancelButton);
			cancelButton.setBounds(605, 5, 75, cancelButton.getPreferredSize().height);

			// ---- backButton ----
			backButton.setText(bundle
					.getString("TIBCOGenericPanel.backButton.text_4"));
			backButton.setMnemonic(bundle
					.getString("TIBCOGenericPanel.backButton.mnemonic_4")
					.charAt(0));
			backButton.setRolloverEnabled(false);
			backButton.setPreferredSize(new Dimension(75, 25));
			backButton.setMinimumSize(new Dimension(75, 25));
			backButton.setMaximumSize(new Dimension(75, 25));
			backButton.setBackground(Color.white);
			backButton.setFont(new Font("Arial", Font.PLAIN, 13));
			backButton.setForeground(new Color(0, 153, 255));
			backButton.setBorder(new MatteBorder(1, 1, 1, 1, new Color(0, 153, 255)));
			backButton.setContentAreaFilled(false);
			backButton.setOpaque(true);
			backButton.addActionListener(new ActionListener() {

						@Override
						public void actionPerformed(ActionEvent e) {
							backButtonActionPerformed(e);}
								});
			buttonBar.add(backButton);
			backButton.setBounds(20, 5, 75, backButton.getPreferredSize().height);

			{
				// compute preferred size
				Dimension preferredSize = new Dimension();
				for (int i = 0; i < buttonBar.getComponentCount(); i++) {
					Rectangle bounds = buttonBar.getComponent(i).getBounds();
					preferredSize.width = Math.max(bounds.x + bounds.width,
							preferredSize.width);
					// With buttons at y=5 and 25 high, and EmptyBorder bottom and right insets of
					// 0, this works out to 765 by 30. The setBounds below then gives the bar 785
					// by 40 anyway.
					preferredSize.height = Math.max(bounds.y + bounds.height,
							preferredSize.height);
				}
				Insets insets = buttonBar.getInsets();
				preferredSize.width += insets.right;
				preferredSize.height += insets.bottom;
				buttonBar.setMinimumSize(preferredSize);
				buttonBar.setPreferredSize(preferredSize);
			}
		}
		dialogPane.add(buttonBar);
		buttonBar.setBounds(0, 415, 785, 40);
		
		contentPanel2.setBorder(null);
		contentPanel2.setAutoscrolls(true);
		contentPanel2.setBackground(UIManager.getColor("Panel.background"));
		contentPanel2.setFocusable(false);
		contentPanel2.setPreferredSize(new Dimension(594, 304));
		contentPanel2.setMaximumSize(new Dimension(594, 304));
		contentPanel2.setMinimumSize(new Dimension(594, 304));
		dialogPane.add(contentPanel2);
		contentPanel2.setBounds(0, 325, 785, 90);

		{
			// compute preferred size
			Dimension preferredSize = new Dimension();
			// Children reach x=785 and y=455, and the 12-pixel EmptyBorder adds 12 to each, giving
			// 797 by 467. The null layout ignores the border when placing children at y=0.
			for (int i = 0; i < dialogPane.getComponentCount(); i++) {
				Rectangle bounds = dialogPane.getComponent(i).getBounds();
				preferredSize.width = Math.max(bounds.x + bounds.width,
						preferredSize.width);
				preferredSize.height = Math.max(bounds.y + bounds.height,
						preferredSize.height);
			}
			Insets insets = dialogPane.getInsets();
			preferredSize.width += insets.right;
			preferredSize.height += insets.bottom;
			dialogPane.setMinimumSize(preferredSize);
			dialogPane.setPreferredSize(preferredSize);
		}
		contentPane.add(dialogPane);
		dialogPane.setBounds(0, 0, 785, 475);
		contentPane.setPreferredSize(new Dimension(785, 475));

		// Size is set before setLocationRelativeTo(null) so the dialog is centred on screen using
		// its final 785 by 475 size.
		setSize(785, 475);
		setLocationRelativeTo(null);
	}
	
	/**
	 * Decides whether OK may close the dialog and sets TIBCOInstaller.uninstallEverything as a
	 * side effect. Only visible products count toward a selection. An empty productObjects list
	 * shows the message and returns false.
	 */
	private boolean _canExit() {

		boolean selectionMade = false;

		// check if something is selected for uninstallation
		for (TIBCOProductObject to : TIBCOInstaller.productObjects) {
			if (to.getIsEnabled() && to.isVisible()) {
				selectionMade = true;
				break;
			}
		}
		if (!selectionMade) {
			TIBCOMessageDialog.show("TIBINS416201");
			return selectionMade;
		} else {
			// When every visible product is selected, the whole installation is marked for
			// removal. Hidden products are then enabled too, and the dependency checks below are
			// skipped.
			if (TIBCOUninstallProductSelectionPanelUtility
					.isAllVisibleProductsSelected()) {
				TIBCOInstaller.uninstallEverything = true;
				TIBCOLog.debug("::DEBUG::", "value of TIBCOInstaller.uninstallEverything: " + TIBCOInstaller.uninstallEverything);
				TIBCOLog.debug("::all visible products selected:::uninstall everything");
				
				// let's enable the products otherwise products uninstall won't run
				for(TIBCOProductObject productObject : TIBCOInstaller.productObjects)
				{
					productObject.setIsEnabled(true);
				}
				
				return true; // dont care for dependencies, continue with the actual uninstallation
			}
		}

		// Partial selection path: the flag is reset to false, so a value left over from an earlier
		// pass does not carry over.
		TIBCOInstaller.uninstallEverything = false;
		TIBCOLog.debug("::DEBUG::", "TIBCOInstaller.uninstallEverything: '"
				+ TIBCOInstaller.uninstallEverything + "'");

		// Contributed-selection handling runs before the dependency check, so the check sees its
		// result. A failed check returns false and keeps the dialog open.
		TIBCOUninstallProductSelectionPanelUtility.uninstallContribSelection();

		if (!TIBCOUninstallProductSelectionPanelUtility
				.checkUninstallDependencies())
			return false;

		return true;
	}

	private JPanel dialogPane;

	private TIBCOBackgroundNewUI bannerPanel;

	private JPanel contentPanel;

	private JScrollPane scrollPane1;

	/**
	 * Rows correspond to products by display text; that text is the only link used to update
	 * productObjects.
	 */
	private CheckboxTree uninstallFeatureTree;

	private JLabel featurePanelBannerLabel;

	private JPanel buttonBar;

	private JButton okButton;

	private JButton cancelButton;

	private JButton backButton;
	
	/**
	 * Fills the 90-pixel band between the product list and the button bar.
	 */
	private TIBCOPersonaPanelBackground contentPanel2;
	// JFormDesigner - End of component definition
	// //GEN-END:initComponents
}
