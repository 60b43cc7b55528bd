/*
 * Shows a modal dialog in which the user ticks the entitled products to download and picks a
 * download directory, then leaves by Next, Back or Cancel. initComponents builds a checkbox tree
 * for the current platform, places every widget at fixed bounds and wires the listeners. Ticking a
 * node flips that node's flag and copies it onto the manifest with the same id in
 * TIBCOInstaller.customerSessionDetails, and Browse writes the chosen folder into that same
 * session object. The result goes back through the static TIBCODialogUtils.buttonEvent before the
 * dialog hides, and because the dialog is modal the caller's setVisible(true) returns only then.
 * Next is accepted only when _canExit finds a ticked manifest and a valid directory.
 */
package com.tibco.dialoglibrary;

import com.tibco.dialoglibrary.utils.TIBCODialogUtils;
import com.tibco.installer.util.TIBCOCheckBoxTreeNode;
import com.tibco.installer.util.TIBCOConstants;
import com.tibco.installer.util.TIBCODefaultTreeNode;
import com.tibco.installer.util.TIBCOEntitlementObject;
import com.tibco.installer.util.TIBCOInstaller;
import com.tibco.installer.util.TIBCOManifest;
import com.tibco.installer.util.TIBCOMessageDialog;
import com.tibco.installer.util.TIBCOUtils;
import com.tibco.installer.util.checkboxtree.CheckboxTree;
import com.tibco.installer.util.checkboxtree.DefaultCheckboxTreeCellRenderer;
import com.tibco.installer.util.checkboxtree.TreeCheckingEvent;
import com.tibco.installer.util.checkboxtree.TreeCheckingListener;
import com.tibco.installer.util.checkboxtree.TreeCheckingModel;

import java.awt.Color;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;

/**
 * Each constructor runs initComponents, so the tree and the field are filled from the session
 * state as it stands when the dialog is built; later changes to the entitlements list are not
 * shown in an existing dialog.
 */
public class TIBCOEntitlementsPanel extends JDialog {

	private JPanel dialogPane;
	private TIBCOBackground bannerPanel;
	private JLabel entitlementsPanelBannerLabel;
	private JPanel contentPanel;
	private JLabel label1;
	private JScrollPane scrollPane1;
	/**
	 * Node ids in this tree are matched against manifest ids in productTreeValueChanged.
	 */
	private CheckboxTree productTree;
	private JButton buttonSetDownloadDirectory;
	/**
	 * Seeded from the session working directory and refreshed after each Browse; _canExit
	 * validates this field's text.
	 */
	private JTextField textFieldDownloadLocation;
	private JLabel labelDownloadLocation;
	private JPanel buttonBar;
	private JButton okButton;
	private JButton cancelButton;
	private JButton backButton;

	public TIBCOEntitlementsPanel(Frame owner) {
		super(owner);
		initComponents();
	}

	public TIBCOEntitlementsPanel(Dialog owner) {
		super(owner);
		initComponents();
	}

	public TIBCOEntitlementsPanel() {
		initComponents();
	}

	/**
	 * Validation runs first, so on failure the dialog stays open and buttonEvent keeps its
	 * previous value.
	 */
	private void okButtonActionPerformed(ActionEvent e) {

		if (_canExit()) {
			// The click is matched by its source button, so this works whatever label the bundle
			// gives okButton. Cancel and Back below match their buttons the same way.
			if (e.getSource() == okButton) {
				// The code that opened the modal dialog reads this value once setVisible(false)
				// below lets its call return.
				TIBCODialogUtils.buttonEvent = "NEXT";

				// dispose of the help panel when finalized button is pressed
				if(TIBCODialogUtils.installerHelpPanel != null) {
					TIBCODialogUtils.installerHelpPanel.dispose();
					// Cleared after dispose so later null checks on the shared field see no open
					// help panel.
					TIBCODialogUtils.installerHelpPanel = null;
				}

				setVisible(false);
			}
		}
	}

	private void cancelButtonActionPerformed(ActionEvent e) {
		// Confirm cancel
		if (e.getSource() == cancelButton) {
			// A result of 1 keeps the dialog open; any other result sets CANCEL and hides it.
			if (TIBCOMessageDialog.showYesNo("TIBINS5188041",
					TIBCOConstants.OPTION_YES) == 1) {
				return;
			} else {
				TIBCODialogUtils.buttonEvent = "CANCEL";
				setVisible(false);
			}
		}
	}

	private void backButtonActionPerformed(ActionEvent e) {
		// Back skips _canExit, so the user can go back with nothing ticked or with an invalid
		// directory.
		if (e.getSource() == backButton) {
			TIBCODialogUtils.buttonEvent = "BACK";

			// dispose of the help panel when finalized button is pressed
			if(TIBCODialogUtils.installerHelpPanel != null) {
				TIBCODialogUtils.installerHelpPanel.dispose();
				TIBCODialogUtils.installerHelpPanel = null;
			}

			setVisible(false);
		}
	}

	/**
	 * Gives the opener access to the tree built in initComponents.
	 */
	public CheckboxTree getProductTree() {
		return this.productTree;
	}

	/**
	 * The leading path names the node this checking event concerns; nodes that are not
	 * TIBCOCheckBoxTreeNode are ignored.
	 */
	private void productTreeValueChanged(TreeCheckingEvent e) {
		// toggle the clicked node and mirror its state on the matching manifest
		if (e.getLeadingPath().getLastPathComponent() instanceof TIBCOCheckBoxTreeNode) {
			TIBCOCheckBoxTreeNode treeNode = (TIBCOCheckBoxTreeNode) e
					.getLeadingPath().getLastPathComponent();

			// A disabled node keeps its flag, and its manifest is left unchanged.
			if (!treeNode.isEnabled()) {
				return;
			}

			// The node's own flag is flipped on each event rather than read from the checking
			// model, so it stays in step only if each click raises one event for this node.
			// Example: a node with id X and flag false becomes true, and the matching manifest is
			// then set to true.
			treeNode.setIsSelected(!treeNode.getIsSelected());

			for (TIBCOEntitlementObject entitlementObject : TIBCOInstaller.customerSessionDetails
					.getEntitlementsList()) {
				for (TIBCOManifest manifest : entitlementObject.getManifests()) {
					if (manifest.getId().equals(treeNode.getID())) {
						manifest.setSelected(treeNode.getIsSelected());
						// Returning at the first match means only the first manifest with this id,
						// in list order, is updated; a later manifest with the same id keeps its
						// old value.
						return;
					}
				}
			}
		}
	}

	private void buttonSetDownloadDirectoryActionPerformed(ActionEvent e) {

		// The button's action command is set to this same string in initComponents, so changing
		// one needs the other changed too.
		if (e.getActionCommand().equals("Browse")) {
			// Create a file chooser
			File currentDir = new File(
					TIBCOInstaller.customerSessionDetails
					.getWorkingDirectory());
			// If the stored working directory does not exist, the chooser starts in the parent of
			// TIBCOInstaller.defaultLocation; a null parent makes JFileChooser fall back to the
			// user's default directory.
			if (!currentDir.exists()) {
				currentDir = new File(TIBCOInstaller.defaultLocation);
				currentDir = currentDir.getParentFile();
			}
			final JFileChooser chooser = new JFileChooser();
			chooser.setCurrentDirectory(currentDir);

			// Only allow directories to be selected
			chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);

			final int returnVal = chooser.showOpenDialog(this);
			// Only an approved choice changes the session; cancelling the chooser leaves the
			// working directory as it was.
			if (returnVal == JFileChooser.APPROVE_OPTION) {
				TIBCOInstaller.customerSessionDetails
				.setWorkingDirectory(chooser.getSelectedFile()
						.getAbsolutePath());
			}

			// The field is refreshed on both outcomes, so text typed into the field is replaced by
			// the session value even when the chooser is cancelled.
			this.textFieldDownloadLocation
			.setText(TIBCOInstaller.customerSessionDetails
					.getWorkingDirectory());
		}
	}

	public JTextField getTextFieldDownloadLocation() {
		return this.textFieldDownloadLocation;
	}

	/**
	 * Bundle keys are read with getString, so a missing key throws MissingResourceException and
	 * the dialog is not built.
	 */
	private void initComponents() {
		ResourceBundle bundle = ResourceBundle
				.getBundle("com.tibco.dialoglibrary.resource.TIBCODialogResources");

		dialogPane = new JPanel();
		bannerPanel = new TIBCOBackground();
		entitlementsPanelBannerLabel = new JLabel();
		contentPanel = new JPanel();
		label1 = new JLabel();
		scrollPane1 = new JScrollPane();
		TIBCODefaultTreeNode treeRoot = null;
		// Any Unix platform asks for the Linux product tree; every other platform gets the Windows
		// one.
		if (TIBCOInstaller.isUnixPlatform) {
			treeRoot = TIBCOUtils.createProductEntitlementsTree(
					"Linux", "all");
		} else {
			treeRoot = TIBCOUtils.createProductEntitlementsTree(
					"Windows", "all");
		}

		productTree = new CheckboxTree(treeRoot);
		productTree.setRootVisible(true);
		productTree.setCellRenderer(new DefaultCheckboxTreeCellRenderer());
		productTree.setEditable(false);
		// SIMPLE mode, so each click concerns one node, which fits the one-node toggle in
		// productTreeValueChanged.
		productTree.getCheckingModel().setCheckingMode(TreeCheckingModel.CheckingMode.SIMPLE);
		buttonSetDownloadDirectory = new JButton();
		textFieldDownloadLocation = new JTextField();
		textFieldDownloadLocation.setText(TIBCOInstaller.customerSessionDetails.getWorkingDirectory());
		labelDownloadLocation = new JLabel();
		buttonBar = new JPanel();
		okButton = new JButton();
		cancelButton = new JButton();
		backButton = new JButton();

		// ======== this ========
		setResizable(false);
		setMinimumSize(new Dimension(600, 420));
		setTitle(bundle.getString("TIBCODialogLibrary.DIMTitle.text"));
		setName("frameBasic");
		setModal(true);
		// The window's close box does nothing, so the three buttons are the only ways out, and
		// each sets buttonEvent when it closes the dialog.
		setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
		Container contentPane = getContentPane();
		// With a null layout every child is placed by its setBounds call, and the preferred-size
		// blocks below only report sizes to callers of getPreferredSize.
		contentPane.setLayout(null);

		// ======== dialogPane ========
		{
			dialogPane.setBorder(new EmptyBorder(12, 12, 12, 12));
			dialogPane.setMinimumSize(new Dimension(594, 395));
			dialogPane.setMaximumSize(new Dimension(594, 395));
			dialogPane.setBackground(UIManager.getColor("Panel.background"));
			dialogPane.setFocusable(false);
			dialogPane.setPreferredSize(new Dimension(594, 395));
			dialogPane.setLayout(null);

			// ======== bannerPanel ========
			{
				bannerPanel.setFocusable(false);
				bannerPanel.setPreferredSize(new Dimension(594, 55));
				bannerPanel.setMaximumSize(new Dimension(594, 55));
				bannerPanel.setMinimumSize(new Dimension(594, 55));
				bannerPanel.setLayout(null);

				// ---- entitlementsPanelBannerLabel ----
				entitlementsPanelBannerLabel.setText(bundle
						.getString("TIBCOEntitlementsPanel.bannerLabel.text"));
				entitlementsPanelBannerLabel.setForeground(Color.white);
				entitlementsPanelBannerLabel.setLabelFor(bannerPanel);
				entitlementsPanelBannerLabel.setFont(entitlementsPanelBannerLabel
						.getFont().deriveFont(
								entitlementsPanelBannerLabel.getFont()
								.getStyle()
								| Font.BOLD));
				entitlementsPanelBannerLabel.setFocusable(false);
				entitlementsPanelBannerLabel
				.setPreferredSize(new Dimension(215, 16));
				entitlementsPanelBannerLabel
				.setMaximumSize(new Dimension(215, 16));
				entitlementsPanelBannerLabel
				.setMinimumSize(new Dimension(215, 16));
				entitlementsPanelBannerLabel
				.setHorizontalAlignment(SwingConstants.RIGHT);
				bannerPanel.add(entitlementsPanelBannerLabel);
				// These bounds replace the 215-pixel sizes set above; a right-aligned text ending
				// at x 585 (295 + 290) sits 9 pixels inside the 594-pixel banner.
				entitlementsPanelBannerLabel.setBounds(295, 35, 290, 16);

				{ // compute preferred size
					// The preferred size is the farthest right and bottom edge of any child plus
					// the panel's right and bottom insets; the left and top insets are not added.
					Dimension preferredSize = new Dimension();
					for (int i = 0; i < bannerPanel.getComponentCount(); i++) {
						Rectangle bounds = bannerPanel.getComponent(i)
								.getBounds();
						preferredSize.width = Math.max(bounds.x + bounds.width,
								preferredSize.width);
						preferredSize.height = Math.max(
								bounds.y + bounds.height,
								preferredSize.height);
					}
					Insets insets = bannerPanel.getInsets();
					preferredSize.width += insets.right;
					preferredSize.height += insets.bottom;
					bannerPanel.setMinimumSize(preferredSize);
					bannerPanel.setPreferredSize(preferredSize);
				}
			}
			dialogPane.add(bannerPanel);
			bannerPanel.setBounds(0, 0, 594, 55);

			// ======== contentPanel ========
			{
				contentPanel.setBorder(new EtchedBorder());
				contentPanel.setAutoscrolls(true);
				contentPanel.setBackground(UIManager
						.getColor("Panel.background"));
				contentPanel.setFocusable(false);
				contentPanel.setPreferredSize(new Dimension(594, 304));
				contentPanel.setMinimumSize(new Dimension(594, 304));
				contentPanel.setMaximumSize(new Dimension(594, 304));
				contentPanel.setLayout(null);

				// ---- label1 ----
				label1.setText(bundle
						.getString("TIBCOEntitlementsPanel.topLabel.text"));
				label1.setVerticalAlignment(SwingConstants.TOP);
				contentPanel.add(label1);
				label1.setBounds(10, 5, 580, 25);

				// ---- productTree ----
				productTree
				.setForeground(UIManager.getColor("Tree.foreground"));
				productTree
				.setBackground(UIManager.getColor("Tree.background"));
				productTree.setBorder(null);
				productTree.setRowHeight(18);

				productTree
				.addTreeCheckingListener(new TreeCheckingListener() {

					@Override
					public void valueChanged(TreeCheckingEvent e) {
						productTreeValueChanged(e);
					}
				});

				// Expanded before it goes into the scroll pane, so every product node is visible
				// when the dialog opens.
				productTree.expandAll();
				scrollPane1.setViewportView(productTree);
				contentPanel.add(scrollPane1);
				scrollPane1.setBounds(10, 35, 580, 210);

				// ---- buttonSetDownloadDirectory ----
				buttonSetDownloadDirectory.setText(bundle
						.getString("TIBCOGenericPanel.buttonSetDownloadDirectory.text"));
				buttonSetDownloadDirectory.setActionCommand("Browse");
				// The mnemonic is the first character of the bundle string, so an empty value
				// would throw StringIndexOutOfBoundsException.
				buttonSetDownloadDirectory
				.setMnemonic(bundle
						.getString(
								"TIBCOGenericPanel.buttonSetDownloadDirectory.mnemonic")
								.charAt(0));
				buttonSetDownloadDirectory
				.addActionListener(new ActionListener() {

					@Override
					public void actionPerformed(ActionEvent e) {
						buttonSetDownloadDirectoryActionPerformed(e);
					}
				});
				contentPanel.add(buttonSetDownloadDirectory);
				buttonSetDownloadDirectory.setBounds(390, 269, 195, 23);

				// ---- textFieldDownloadLocation ----
				contentPanel.add(textFieldDownloadLocation);
				// The height comes from the field's preferred height, so it follows the look and
				// feel's font rather than a fixed number.
				textFieldDownloadLocation.setBounds(15, 270, 360,
						textFieldDownloadLocation.getPreferredSize().height);

				// ---- labelDownloadLocation ----
				labelDownloadLocation.setText(bundle
						.getString("TIBCOEntitlementsPanel.downloadLabel.text"));
				contentPanel.add(labelDownloadLocation);
				labelDownloadLocation.setBounds(15, 253, 355,
						labelDownloadLocation.getPreferredSize().height);

				{ // compute preferred size
					Dimension preferredSize = new Dimension();
					for (int i = 0; i < contentPanel.getComponentCount(); i++) {
						Rectangle bounds = contentPanel.getComponent(i)
								.getBounds();
						preferredSize.width = Math.max(bounds.x + bounds.width,
								preferredSize.width);
						preferredSize.height = Math.max(
								bounds.y + bounds.height,
								preferredSize.height);
					}
					Insets insets = contentPanel.getInsets();
					preferredSize.width += insets.right;
					preferredSize.height += insets.bottom;
					contentPanel.setMinimumSize(preferredSize);
					contentPanel.setPreferredSize(preferredSize);
				}
			}
			dialogPane.add(contentPanel);
			contentPanel.setBounds(0, 56, 594, 304);

			// ======== buttonBar ========
			{
				// Buttons are placed at y 5 by setBounds, so this border's top inset of 12 does
				// not move them under the null layout.
				buttonBar.setBorder(new EmptyBorder(12, 0, 0, 0));
				buttonBar.setBackground(UIManager.getColor("Panel.background"));
				buttonBar.setFocusable(false);
				buttonBar.setPreferredSize(new Dimension(594, 30));
				buttonBar.setMinimumSize(new Dimension(594, 30));
				buttonBar.setMaximumSize(new Dimension(594, 30));
				buttonBar.setLayout(null);

				// ---- okButton ----
				okButton.setText(bundle
						.getString("TIBCODialogLibrary.okButton.text"));
				okButton.setMnemonic(bundle.getString(
						"TIBCODialogLibrary.nextButtonMnemonic")
						.charAt(0));
				okButton.setBackground(UIManager.getColor("Button.background"));
				okButton.setRolloverEnabled(false);
				okButton.setPreferredSize(new Dimension(75, 25));
				okButton.setMaximumSize(new Dimension(75, 25));
				okButton.setMinimumSize(new Dimension(75, 25));
				okButton.addActionListener(new ActionListener() {

					@Override
					public void actionPerformed(ActionEvent e) {
						okButtonActionPerformed(e);
					}
				});
				buttonBar.add(okButton);
				// Left to right the bar reads Back (345 to 420), Next (420 to 495), then Cancel
				// (500 to 580).
				okButton.setBounds(420, 5, 75, 25);

				// ---- cancelButton ----
				cancelButton.setText(bundle
						.getString("TIBCODialogLibrary.cancelButton.text"));
				cancelButton.setMnemonic(bundle.getString(
						"TIBCODialogLibrary.cancelButtonMnemonic")
						.charAt(0));
				cancelButton.setBackground(UIManager
						.getColor("Button.background"));
				cancelButton.setRolloverEnabled(false);
				cancelButton.setPreferredSize(new Dimension(80, 25));
				cancelButton.setMinimumSize(new Dimension(80, 25));
				cancelButton.setMaximumSize(new Dimension(80, 25));
				cancelButton.addActionListener(new ActionListener() {

					@Override
					public void actionPerformed(ActionEvent e) {
						cancelButtonActionPerformed(e);
					}
				});
				buttonBar.add(cancelButton);
				cancelButton.setBounds(500, 5, 80, 25);

				// ---- backButton ----
				backButton.setText(bundle
						.getString("TIBCODialogLibrary.backButton.text"));
				backButton.setMnemonic(bundle.getString(
						"TIBCODialogLibrary.backButtonMnemonic").charAt(0));
				backButton.setRolloverEnabled(false);
				backButton.setPreferredSize(new Dimension(75, 25));
				backButton.setMinimumSize(new Dimension(75, 25));
				backButton.setMaximumSize(new Dimension(75, 25));
				backButton.setBackground(UIManager.getColor("Button.background"));
				backButton.addActionListener(new ActionListener() {

					@Override
					public void actionPerformed(ActionEvent e) {
						backButtonActionPerformed(e);
					}
				});
				buttonBar.add(backButton);
				backButton.setBounds(345, 5, 75, 25);

				{ // compute preferred size
					// Example: the farthest right edge is Cancel's 500 + 80 = 580 and the bottom
					// edge is 5 + 25 = 30; the EmptyBorder adds 0 right and 0 bottom, so the
					// result is 580 by 30.
					Dimension preferredSize = new Dimension();
					for (int i = 0; i < buttonBar.getComponentCount(); i++) {
						Rectangle bounds = buttonBar.getComponent(i)
								.getBounds();
						preferredSize.width = Math.max(bounds.x + bounds.width,
								preferredSize.width);
						preferredSize.height = Math.max(
								bounds.y + bounds.height,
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
			buttonBar.setBounds(0, 360, 594, 30);

			{
				// compute preferred size
				Dimension preferredSize = new Dimension();
				// Same rule as the inner panels, applied to the banner, content panel and button
				// bar stacked at y 0, 56 and 360.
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
		}
		contentPane.add(dialogPane);
		dialogPane.setBounds(0, 0, 594, 395);

		{ // compute preferred size
			Dimension preferredSize = new Dimension();
			for (int i = 0; i < contentPane.getComponentCount(); i++) {
				Rectangle bounds = contentPane.getComponent(i).getBounds();
				preferredSize.width = Math.max(bounds.x + bounds.width,
						preferredSize.width);
				preferredSize.height = Math.max(bounds.y + bounds.height,
						preferredSize.height);
			}
			Insets insets = contentPane.getInsets();
			preferredSize.width += insets.right;
			preferredSize.height += insets.bottom;
			contentPane.setMinimumSize(preferredSize);
			contentPane.setPreferredSize(preferredSize);
		}
		// Matches the minimum size set earlier; with resizing turned off the dialog keeps this
		// size.
		setSize(600, 420);
		// A null reference component centers the dialog on the screen rather than on its owner.
		setLocationRelativeTo(null);
	}

	/**
	 * Every manifest of every entitlement is scanned without an early exit; an empty entitlements
	 * list counts as nothing selected.
	 */
	private boolean _canExit() {

		boolean isAnyItemSelected = false;
		for (TIBCOEntitlementObject entitlementObject : TIBCOInstaller.customerSessionDetails
				.getEntitlementsList()) {
			for (TIBCOManifest manifest : entitlementObject.getManifests()) {
				if (manifest.isSelected()) {
					isAnyItemSelected = true;
				}
			}
		}

		if (!isAnyItemSelected) {
			// The message is shown and false returned, so the Next handler leaves the dialog open.
			TIBCOMessageDialog.show("TIBINS416201");

			return false;
		}

		// The text in the field is validated rather than the session's working directory, so a
		// path typed into the field is what gets checked, while only Browse writes the session
		// value.
		return textFieldDownloadLocation.getText() != null
				&& TIBCOInstaller.validateDirectory(
						textFieldDownloadLocation.getText(), true, false, true,
						true);
	}
}
