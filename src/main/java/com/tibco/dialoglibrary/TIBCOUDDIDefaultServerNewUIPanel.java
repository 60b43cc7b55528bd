/*
 * Builds and runs a modal yes/no choice dialog whose widgets are all placed at absolute pixel
 * positions inside null-layout panels. The dialog is a banner, two text labels, two grouped radio
 * buttons and a bar with OK, Cancel and Back buttons. initComponents, called by each constructor,
 * reads all visible text from one resource bundle before placing anything. Callers read the
 * selection through the radio-button getters once the dialog hides. Pressing OK stores "NEXT" in
 * the static TIBCODialogUtils.buttonEvent, disposes any open installer help panel held in
 * TIBCODialogUtils, and hides the dialog.
 */
package com.tibco.dialoglibrary;

import com.tibco.dialoglibrary.utils.TIBCODialogUtils;

import java.awt.Color;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ResourceBundle;

import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.border.EmptyBorder;
import javax.swing.border.MatteBorder;

public class TIBCOUDDIDefaultServerNewUIPanel extends javax.swing.JDialog {
	
	private void okButtonActionPerformed(ActionEvent e) {
		// The button text comes from the resource bundle and may be localized, so this branch
		// checks the event source rather than the action command.
		if(e.getSource() == this.okButton){
			// A static field holds this value, so it stays set after the dialog is hidden and is
			// shared with every other user of TIBCODialogUtils.
			TIBCODialogUtils.buttonEvent = "NEXT";
			if (TIBCODialogUtils.installerHelpPanel != null) {
				// Dispose and then clear the shared reference, so a later check against null sees
				// that no help panel is open and does not dispose it a second time.
				TIBCODialogUtils.installerHelpPanel.dispose();
				TIBCODialogUtils.installerHelpPanel = null;
			}
			// Hiding a modal dialog returns control to the thread blocked in setVisible(true). The
			// dialog is hidden rather than disposed, so it can be shown again and keeps its radio
			// selection.
			setVisible(false);
		}

	}

	public TIBCOUDDIDefaultServerNewUIPanel(final Frame owner) {
		super(owner);
		initComponents();
	}

	public TIBCOUDDIDefaultServerNewUIPanel(final Dialog owner) {
		super(owner);
		initComponents();
	}

	public TIBCOUDDIDefaultServerNewUIPanel() {
		initComponents();
		// The image path is resolved relative to this class's package; if it is not on the
		// classpath, getResource returns null and construction fails here.
		Image img = new ImageIcon(this.getClass().getResource("resource/tib-icon.jpg")).getImage();
		((Frame) getOwner()).setIconImage(img);
	}

	/**
	 * Exposes the button itself rather than a boolean, so callers can test isSelected after the
	 * modal dialog returns.
	 */
	public JRadioButton getRadioButtonYES() {
		return this.radioButtonYES;
	}

	private void cancelButtonActionPerformed(final ActionEvent e) {
	}

	private void backButtonActionPerformed(final ActionEvent e) {
	}

	public JButton getOkButton() {
		return this.okButton;
	}

	public JRadioButton getRadioButtonNO() {
		return this.radioButtonNO;
	}

	private void initComponents() {
		// A missing key in this bundle throws MissingResourceException. Each mnemonic value read
		// below must be non-empty, since charAt(0) on an empty string throws.
		ResourceBundle dialogLibraryBundle = ResourceBundle.getBundle("com.tibco.dialoglibrary.resource.TIBCODialogResources");
		this.dialogPane = new JPanel();
		this.bannerPanel = new TIBCOBackgroundNewUI();
		this.contentPanel = new JPanel();
		this.panel1 = new JPanel();
		this.topLabel = new JLabel();
		this.bottomLabel = new JLabel();
		this.radioButtonYES = new JRadioButton();
		this.radioButtonNO = new JRadioButton();
		this.contentPanel2 = new TIBCOPersonaPanelBackground();
		this.buttonBar = new JPanel();
		this.okButton = new JButton();
		this.cancelButton = new JButton();
		this.backButton = new JButton();
		this.uddiDefaultServerBannerLabel = new JLabel();
		this.setResizable(false);
		// Width and height are fixed here and below because the dialog is not resizable and every
		// child is placed by pixel bounds.
		this.setMinimumSize(new Dimension(600, 420));
		this.setTitle(dialogLibraryBundle.getString("TIBCODialogLibrary.this.title"));
		this.setName("frameUDDIDefaultServer");
		this.setModal(true);
		// Zero is DO_NOTHING_ON_CLOSE, so the window close button does not hide the dialog; only
		// the OK handler does.
		this.setDefaultCloseOperation(0);
		this.setBackground(Color.white);
		// Style 0 is Font.PLAIN; the same font is set on every text widget below.
		this.setFont(new Font("Arial", 0, 13));
		final Container contentPane = this.getContentPane();
		contentPane.setLayout(null);
		this.dialogPane.setBorder(new EmptyBorder(12, 12, 12, 12));
		this.dialogPane.setMinimumSize(new Dimension(594, 395));
		this.dialogPane.setMaximumSize(new Dimension(594, 395));
		this.dialogPane.setBackground(Color.white);
		this.dialogPane.setFocusable(false);
		this.dialogPane.setPreferredSize(new Dimension(594, 395));
		this.dialogPane.setLayout(null);
		this.bannerPanel.setFocusable(false);
		this.bannerPanel.setPreferredSize(new Dimension(594, 55));
		this.bannerPanel.setMaximumSize(new Dimension(594, 55));
		this.bannerPanel.setMinimumSize(new Dimension(594, 55));
		this.bannerPanel.setBackground(Color.white);
		this.bannerPanel.setLayout(null);
		// preferred size of a null-layout panel is the union of its children's bounds plus insets
		Dimension preferredSize = new Dimension();
		// The banner gets no children in this method, so the loop adds nothing and the size comes
		// only from the right and bottom insets. The size this loop computes only matters to
		// parents that ask for it; dialogPane has a null layout and uses the setBounds call below.
		for (int i = 0; i < this.bannerPanel.getComponentCount(); ++i) {
			final Rectangle bounds = this.bannerPanel.getComponent(i).getBounds();
			preferredSize.width = Math.max(bounds.x + bounds.width, preferredSize.width);
			preferredSize.height = Math.max(bounds.y + bounds.height, preferredSize.height);
		}
		final Insets insets = this.bannerPanel.getInsets();
		preferredSize.width += insets.right;
		preferredSize.height += insets.bottom;
		this.bannerPanel.setMinimumSize(preferredSize);
		this.bannerPanel.setPreferredSize(preferredSize);
		this.dialogPane.add(this.bannerPanel);
		this.bannerPanel.setBounds(0, 0, 230, 55);
		this.contentPanel.setBorder(null);
		this.contentPanel.setAutoscrolls(true);
		this.contentPanel.setBackground(Color.white);
		this.contentPanel.setFocusable(false);
		this.contentPanel.setPreferredSize(new Dimension(594, 304));
		this.contentPanel.setMinimumSize(new Dimension(594, 304));
		this.contentPanel.setMaximumSize(new Dimension(594, 304));
		this.contentPanel.setLayout(null);
		this.panel1.setLayout(null);
		this.contentPanel.add(this.panel1);
		// An empty null-layout panel reports a zero preferred size, so this places an invisible
		// panel at 130,60.
		this.panel1.setBounds(new Rectangle(new Point(130, 60), this.panel1.getPreferredSize()));
		this.topLabel.setText(dialogLibraryBundle.getString("TIBCOUDDIDefaultServerPanel.topLabel.text"));
		// One is SwingConstants.TOP, which keeps text at the top of the label box when the text is
		// shorter than the box.
		this.topLabel.setVerticalAlignment(1);
		this.topLabel.setBackground(Color.white);
		this.topLabel.setFont(new Font("Arial", 0, 13));
		this.topLabel.setForeground(Color.gray);
		this.contentPanel.add(this.topLabel);
		this.topLabel.setBounds(20, 5, 575, 25);
		this.bottomLabel.setText(dialogLibraryBundle.getString("TIBCOUDDIDefaultServerPanel.bottomLabel.text"));
		this.bottomLabel.setVerticalAlignment(1);
		this.bottomLabel.setBackground(Color.white);
		this.bottomLabel.setFont(new Font("Arial", 0, 13));
		this.bottomLabel.setForeground(Color.gray);
		this.contentPanel.add(this.bottomLabel);
		this.bottomLabel.setBounds(20, 175, 575, 50);
		this.radioButtonYES.setText(dialogLibraryBundle.getString("TIBCOUDDIDefaultServerPanel.radioButtonYES.text"));
		// YES starts selected, and the ButtonGroup added at the end of this method keeps exactly
		// one of the two selected.
		this.radioButtonYES.setSelected(true);
		this.radioButtonYES.setMnemonic(dialogLibraryBundle.getString("TIBCODialogLibrary.yes.mnemonic").charAt(0));
		this.radioButtonYES.setBackground(Color.white);
		this.radioButtonYES.setForeground(new Color(0, 153, 255));
		this.radioButtonYES.setFont(new Font("Arial", 0, 13));
		this.contentPanel.add(this.radioButtonYES);
		this.radioButtonYES.setBounds(20, 85, 375, this.radioButtonYES.getPreferredSize().height);
		this.radioButtonNO.setText(dialogLibraryBundle.getString("TIBCOUDDIDefaultServerPanel.radioButtonNO.text"));
		this.radioButtonNO.setMnemonic(dialogLibraryBundle.getString("TIBCODialogLibrary.no.mnemonic").charAt(0));
		this.radioButtonNO.setBackground(Color.white);
		this.radioButtonNO.setFont(new Font("Arial", 0, 13));
		this.radioButtonNO.setForeground(new Color(0, 153, 255));
		this.contentPanel.add(this.radioButtonNO);
		this.radioButtonNO.setBounds(20, 120, 355, 23);
		preferredSize = new Dimension();
		// The width and height computed here are the furthest right and bottom edges of the
		// children. Example: topLabel and bottomLabel both end at 20+575=595, and bottomLabel ends
		// lowest at 175+50=225. With a null border adding no insets, that gives 595x225, but the
		// setBounds call below still sizes the panel to 785x250.
		for (int i = 0; i < this.contentPanel.getComponentCount(); ++i) {
			final Rectangle bounds2 = this.contentPanel.getComponent(i).getBounds();
			preferredSize.width = Math.max(bounds2.x + bounds2.width, preferredSize.width);
			preferredSize.height = Math.max(bounds2.y + bounds2.height, preferredSize.height);
		}
		final Insets insets2 = this.contentPanel.getInsets();
		preferredSize.width += insets2.right;
		preferredSize.height += insets2.bottom;
		this.contentPanel.setMinimumSize(preferredSize);
		this.contentPanel.setPreferredSize(preferredSize);
		this.dialogPane.add(this.contentPanel);
		this.contentPanel.setBounds(0, 56, 785, 250);
		this.contentPanel2.setBorder(null);
		this.contentPanel2.setAutoscrolls(true);
		this.contentPanel2.setBackground(Color.white);
		this.contentPanel2.setFocusable(false);
		this.contentPanel2.setPreferredSize(new Dimension(594, 304));
		this.contentPanel2.setMinimumSize(new Dimension(594, 304));
		this.contentPanel2.setMaximumSize(new Dimension(594, 304));
		this.dialogPane.add(this.contentPanel2);
		// Placed below contentPanel, which spans 56 to 306, and directly above buttonBar, which
		// starts at 435.
		this.contentPanel2.setBounds(0, 345, 785, 90);
		this.buttonBar.setBorder(new EmptyBorder(12, 0, 0, 0));
		this.buttonBar.setRequestFocusEnabled(false);
		this.buttonBar.setBackground(Color.white);
		this.buttonBar.setPreferredSize(new Dimension(594, 30));
		this.buttonBar.setLayout(null);
		this.okButton.setText(dialogLibraryBundle.getString("TIBCOGenericPanel.okButton.text_17"));
		this.okButton.setMnemonic(dialogLibraryBundle.getString("TIBCOGenericPanel.okButton.mnemonic_17").charAt(0));
		this.okButton.setRolloverEnabled(false);
		this.okButton.setBackground(Color.white);
		this.okButton.setPreferredSize(new Dimension(75, 25));
		this.okButton.setMinimumSize(new Dimension(75, 25));
		this.okButton.setMaximumSize(new Dimension(75, 25));
		this.okButton.setForeground(new Color(0, 153, 255));
		this.okButton.setBorder(new MatteBorder(1, 1, 1, 1, new Color(0, 153, 255)));
		this.okButton.setFont(new Font("Arial", 0, 13));
		this.okButton.setOpaque(true);
		this.okButton.setContentAreaFilled(false);
		this.okButton.addActionListener(new ActionListener() {
			public void actionPerformed(final ActionEvent e) {
				okButtonActionPerformed(e);
			}
		});
		this.buttonBar.add(this.okButton);
		// OK ends at 690+75=765, the right edge of the banner label, whose text is right-aligned.
		this.okButton.setBounds(690, 5, 75, 25);
		this.cancelButton.setText(dialogLibraryBundle.getString("TIBCOGenericPanel.cancelButton.text_18"));
		this.cancelButton.setMnemonic(dialogLibraryBundle.getString("TIBCOGenericPanel.cancelButton.mnemonic_18").charAt(0));
		this.cancelButton.setRolloverEnabled(false);
		this.cancelButton.setRequestFocusEnabled(false);
		this.cancelButton.setBackground(Color.white);
		this.cancelButton.setMinimumSize(new Dimension(80, 25));
		this.cancelButton.setMaximumSize(new Dimension(80, 25));
		this.cancelButton.setPreferredSize(new Dimension(80, 25));
		this.cancelButton.setForeground(new Color(0, 153, 255));
		this.cancelButton.setBorder(null);
		this.cancelButton.setFont(new Font("Arial", 0, 13));
		this.cancelButton.setContentAreaFilled(false);
		this.cancelButton.setOpaque(true);
		this.cancelButton.addActionListener(new ActionListener() {
			public void actionPerformed(final ActionEvent e) {
				cancelButtonActionPerformed(e);
			}
		});
		this.buttonBar.add(this.cancelButton);
		this.cancelButton.setBounds(605, 5, 75, 25);
		this.backButton.setText(dialogLibraryBundle.getString("TIBCOGenericPanel.backButton.text_13"));
		this.backButton.setMnemonic(dialogLibraryBundle.getString("TIBCOGenericPanel.backButton.mnemonic_13").charAt(0));
		this.backButton.setRolloverEnabled(false);
		this.backButton.setPreferredSize(new Dimension(75, 25));
		this.backButton.setMinimumSize(new Dimension(75, 25));
		this.backButton.setMaximumSize(new Dimension(75, 25));
		this.backButton.setBackground(Color.white);
		this.backButton.setFont(new Font("Arial", 0, 13));
		this.backButton.setForeground(new Color(0, 153, 255));
		this.backButton.setBorder(new MatteBorder(1, 1, 1, 1, new Color(0, 153, 255)));
		this.backButton.setOpaque(true);
		this.backButton.setContentAreaFilled(false);
		this.backButton.addActionListener(new ActionListener() {
			public void actionPerformed(final ActionEvent e) {
				backButtonActionPerformed(e);
			}
		});
		this.buttonBar.add(this.backButton);
		this.backButton.setBounds(20, 5, 75, 25);
		preferredSize = new Dimension();
		// For this bar, OK reaches the furthest right at 765, and every button ends at 5+25=30 in
		// height. The EmptyBorder adds only top space, so the right and bottom insets are zero and
		// the result is 765x30. Top and left insets are not added because child bounds already
		// include their offsets.
		for (int i = 0; i < this.buttonBar.getComponentCount(); ++i) {
			final Rectangle bounds = this.buttonBar.getComponent(i).getBounds();
			preferredSize.width = Math.max(bounds.x + bounds.width, preferredSize.width);
			preferredSize.height = Math.max(bounds.y + bounds.height, preferredSize.height);
		}
		final Insets insets3 = this.buttonBar.getInsets();
		preferredSize.width += insets3.right;
		preferredSize.height += insets3.bottom;
		this.buttonBar.setMinimumSize(preferredSize);
		this.buttonBar.setPreferredSize(preferredSize);
		this.dialogPane.add(this.buttonBar);
		this.buttonBar.setBounds(0, 435, 785, 40);
		this.uddiDefaultServerBannerLabel.setText(dialogLibraryBundle.getString("TIBCOUDDIDefaultServerPanel.bannerLabel.text"));
		this.uddiDefaultServerBannerLabel.setForeground(Color.gray);
		this.uddiDefaultServerBannerLabel.setLabelFor(this.bannerPanel);
		this.uddiDefaultServerBannerLabel.setFont(new Font("Arial", 0, 13));
		this.uddiDefaultServerBannerLabel.setFocusable(false);
		this.uddiDefaultServerBannerLabel.setPreferredSize(new Dimension(215, 16));
		this.uddiDefaultServerBannerLabel.setMaximumSize(new Dimension(215, 16));
		this.uddiDefaultServerBannerLabel.setMinimumSize(new Dimension(215, 16));
		// Four is SwingConstants.RIGHT, so the banner text ends at the label's right edge,
		// 545+220=765.
		this.uddiDefaultServerBannerLabel.setHorizontalAlignment(4);
		this.uddiDefaultServerBannerLabel.setBackground(Color.white);
		this.dialogPane.add(this.uddiDefaultServerBannerLabel);
		this.uddiDefaultServerBannerLabel.setBounds(545, 20, 220, 16);
		preferredSize = new Dimension();
		// Example: the lowest child is buttonBar, ending at 435+40=475, and the widest children
		// end at 785. Adding the 12-pixel EmptyBorder insets gives 797x487, but setBounds below
		// pins the pane at 785x475.
		for (int i = 0; i < this.dialogPane.getComponentCount(); ++i) {
			final Rectangle bounds3 = this.dialogPane.getComponent(i).getBounds();
			preferredSize.width = Math.max(bounds3.x + bounds3.width, preferredSize.width);
			preferredSize.height = Math.max(bounds3.y + bounds3.height, preferredSize.height);
		}
		final Insets insets4 = this.dialogPane.getInsets();
		preferredSize.width += insets4.right;
		preferredSize.height += insets4.bottom;
		this.dialogPane.setMinimumSize(preferredSize);
		this.dialogPane.setPreferredSize(preferredSize);
		contentPane.add(this.dialogPane);
		this.dialogPane.setBounds(0, 0, 785, 475);
		preferredSize = new Dimension();
		for (int i = 0; i < contentPane.getComponentCount(); ++i) {
			final Rectangle bounds4 = contentPane.getComponent(i).getBounds();
			preferredSize.width = Math.max(bounds4.x + bounds4.width, preferredSize.width);
			preferredSize.height = Math.max(bounds4.y + bounds4.height, preferredSize.height);
		}
		final Insets insets5 = contentPane.getInsets();
		preferredSize.width += insets5.right;
		preferredSize.height += insets5.bottom;
		contentPane.setMinimumSize(preferredSize);
		contentPane.setPreferredSize(preferredSize);
		// The window is 25 pixels taller than the 475-pixel dialogPane.
		// setLocationRelativeTo(null) then centers the window on the screen, so it has to run
		// after the size is set.
		this.setSize(785, 500);
		this.setLocationRelativeTo(null);
		// Grouping happens after both buttons exist; without it, both radio buttons could be
		// selected at once.
		final ButtonGroup buttonGroup1 = new ButtonGroup();
		buttonGroup1.add(this.radioButtonYES);
		buttonGroup1.add(this.radioButtonNO);
	}

	private JPanel dialogPane;
	private TIBCOBackgroundNewUI bannerPanel;
	private JPanel contentPanel;
	private JPanel panel1;
	private JLabel topLabel;
	private JLabel bottomLabel;
	private JRadioButton radioButtonYES;
	private JRadioButton radioButtonNO;
	private TIBCOPersonaPanelBackground contentPanel2;
	private JPanel buttonBar;
	private JButton okButton;
	private JButton cancelButton;
	private JButton backButton;
	private JLabel uddiDefaultServerBannerLabel;
}
