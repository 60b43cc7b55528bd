/*
 * Builds a fixed-size installer progress dialog from absolutely positioned Swing parts: a banner,
 * a content area with a status label and a details checkbox over a hidden read-only text area, and
 * a bar with Next and Cancel buttons plus a red failure label. Every container uses a null layout,
 * so the hard-coded bounds decide placement, and each "compute preferred size" block only records
 * a size derived from its children's bounds. The details checkbox both shows the text area and
 * writes its state into the static TIBCOInstaller.isAntDetailsVisible, which is read back when a
 * later dialog is built. Next clears the failure label and hides the dialog; Cancel hides it and
 * calls TIBCOInstaller.installerExit(1, null).
 */
package com.tibco.dialoglibrary;

import com.tibco.installer.util.TIBCOInstaller;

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
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.border.EmptyBorder;
import javax.swing.border.MatteBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.DocumentEvent;

public class TIBCOTemplateNewUI2 extends JDialog
{
	/**
	 * Each constructor builds the whole component tree through initComponents; only the owner
	 * passed to JDialog differs.
	 */
	public TIBCOTemplateNewUI2(Frame owner) {
		super(owner);
		initComponents();
	}

	public TIBCOTemplateNewUI2(Dialog owner) {
		super(owner);
		initComponents();
	}

	public TIBCOTemplateNewUI2() {
		initComponents();
	}

	public JLabel getTopLabel() {
		return topLabel;
	}
	
	public JTextArea getDetailsWindow() {
		return detailsWindow;
	}

	/**
	 * Fired on any checkbox model change, including rollover and press, so the same value may be
	 * written repeatedly; both the scroll pane and the shared static flag follow the selection.
	 */
	private void checkBoxDetailsStateChanged(ChangeEvent e) {
		detailsScrollPane.setVisible(checkBoxDetails.isSelected());
		TIBCOInstaller.isAntDetailsVisible = checkBoxDetails.isSelected();
	}

	public JCheckBox getCheckBoxDetails() {
		return checkBoxDetails;
	}

	private void detailsWindowInsertUpdate(DocumentEvent e) {
		detailsWindow.setCaretPosition(detailsWindow.getDocument().getLength());
	}

	/**
	 * Acts only for the "Next" command set on okButton in initComponents; clearing the failure
	 * label first means a reshown dialog does not show an old error.
	 */
	private void okButtonActionPerformed(ActionEvent e) {
		if (e.getActionCommand().equals("Next")){
			getLabelTaskFailure().setText("");
			setVisible(false);
		}
	}

	public JButton getOkButton() {
		return okButton;
	}

	/**
	 * Acts only for the "Cancel" command; the dialog is hidden before installerExit is called with
	 * status 1.
	 */
	private void cancelButtonActionPerformed(ActionEvent e) {
		if (e.getActionCommand().equals("Cancel")){
			setVisible(false);
			TIBCOInstaller.installerExit(1, null);
		}
	}

	public JLabel getLabelTaskFailure() {
		return labelTaskFailure;
	}

	public JButton getCancelButton() {
		return cancelButton;
	}

	private void initComponents() {
		// getBundle throws MissingResourceException if the bundle cannot be found, and each later
		// getString throws the same for a missing key, so the dialog fails to build.
		ResourceBundle bundle = ResourceBundle.getBundle("com.tibco.dialoglibrary.resource.TIBCODialogResources");
		dialogPane = new JPanel();
		bannerPanel = new TIBCOBackgroundNewUI();
		advancedProgressPanelBannerLabel = new JLabel();
		contentPanel = new TIBCOAdBackground();
		topLabel = new JLabel();
		detailsScrollPane = new JScrollPane();
		detailsWindow = new JTextArea();
		checkBoxDetails = new JCheckBox();
		buttonBar2 = new JPanel();
		okButton = new JButton();
		cancelButton = new JButton();
		labelTaskFailure = new JLabel();

		//======== this ========
		setResizable(false);
		// The minimum of 600x420 is below the 785x500 size set at the end, so it never limits this
		// non-resizable dialog.
		setMinimumSize(new Dimension(600, 420));
		setTitle(bundle.getString("TIBCODialogLibrary.this.title"));
		setName("frameAdvancedProgress");
		// The window's close button does nothing, so the Next and Cancel handlers are the only
		// ways this code dismisses the dialog.
		setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
		Container contentPane = getContentPane();
		contentPane.setLayout(null);

		//======== dialogPane ========
		{
			dialogPane.setBorder(new EmptyBorder(12, 12, 12, 12));
			dialogPane.setMinimumSize(new Dimension(594, 395));
			dialogPane.setMaximumSize(new Dimension(594, 395));
			dialogPane.setBackground(Color.white);
			dialogPane.setFocusable(false);
			dialogPane.setPreferredSize(new Dimension(594, 395));
			dialogPane.setLayout(null);

			//======== bannerPanel ========
			{
				bannerPanel.setFocusable(false);
				bannerPanel.setPreferredSize(new Dimension(594, 55));
				bannerPanel.setMaximumSize(new Dimension(594, 55));
				bannerPanel.setMinimumSize(new Dimension(594, 55));
				bannerPanel.setBackground(Color.white);
				bannerPanel.setLayout(null);

				//---- advancedProgressPanelBannerLabel ----
				advancedProgressPanelBannerLabel.setText(bundle.getString("TIBCOGenericPanel.advancedProgressPanelBannerLabel.text"));
				advancedProgressPanelBannerLabel.setLabelFor(bannerPanel);
				advancedProgressPanelBannerLabel.setFont(new Font("Arial", Font.PLAIN, 13));
				advancedProgressPanelBannerLabel.setFocusable(false);
				advancedProgressPanelBannerLabel.setPreferredSize(new Dimension(215, 16));
				advancedProgressPanelBannerLabel.setMaximumSize(new Dimension(215, 16));
				advancedProgressPanelBannerLabel.setMinimumSize(new Dimension(215, 16));
				advancedProgressPanelBannerLabel.setHorizontalAlignment(SwingConstants.RIGHT);
				advancedProgressPanelBannerLabel.setForeground(Color.gray);
				bannerPanel.add(advancedProgressPanelBannerLabel);
				// The bounds set here override the 215x16 sizes above because bannerPanel has a
				// null layout; the label spans x 375 to 745, right-aligned inside that box.
				advancedProgressPanelBannerLabel.setBounds(375, 15, 370, 16);

				{ // compute preferred size
					// Takes the furthest right and bottom edges of the children and adds only the
					// right and bottom insets, since the children's x and y already include any
					// left or top offset; for the banner label that gives 745x31 plus insets,
					// replacing the 594x55 set earlier.
					Dimension preferredSize = new Dimension();
					for(int i = 0; i < bannerPanel.getComponentCount(); i++) {
						Rectangle bounds = bannerPanel.getComponent(i).getBounds();
						preferredSize.width = Math.max(bounds.x + bounds.width, preferredSize.width);
						preferredSize.height = Math.max(bounds.y + bounds.height, preferredSize.height);
					}
					Insets insets = bannerPanel.getInsets();
					preferredSize.width += insets.right;
					preferredSize.height += insets.bottom;
					bannerPanel.setMinimumSize(preferredSize);
					bannerPanel.setPreferredSize(preferredSize);
				}
			}
			dialogPane.add(bannerPanel);
			bannerPanel.setBounds(0, 0, 785, 55);

			//======== contentPanel ========
			{
				contentPanel.setBorder(null);
				contentPanel.setAutoscrolls(true);
				contentPanel.setBackground(Color.white);
				contentPanel.setFocusable(false);
				contentPanel.setPreferredSize(new Dimension(594, 304));
				contentPanel.setMinimumSize(new Dimension(594, 304));
				contentPanel.setMaximumSize(new Dimension(594, 304));
				contentPanel.setLayout(null);

				//---- topLabel ----
				topLabel.setBackground(UIManager.getColor("Label.background"));
				topLabel.setForeground(Color.white);
				contentPanel.add(topLabel);
				// White text on a label that is non-opaque by default, so the UIManager background
				// set above is not painted and only the panel behind it shows.
				topLabel.setBounds(20, 10, 560, 16);

				//======== detailsScrollPane ========
				{
					// Hidden at start; only checkBoxDetailsStateChanged makes it visible.
					detailsScrollPane.setVisible(false);

					//---- detailsWindow ----
					detailsWindow.setEditable(false);
					detailsScrollPane.setViewportView(detailsWindow);
				}
				contentPanel.add(detailsScrollPane);
				detailsScrollPane.setBounds(15, 50, 765, 330);

				//---- checkBoxDetails ----
				checkBoxDetails.setText(bundle.getString("TIBCOGenericPanel.checkBoxDetails.text"));
				checkBoxDetails.setBackground(UIManager.getColor("Label.background"));
				checkBoxDetails.setOpaque(false);
				checkBoxDetails.setForeground(Color.white);
				checkBoxDetails.addChangeListener(new ChangeListener() {
					public void stateChanged(ChangeEvent e) {
						checkBoxDetailsStateChanged(e);
					}
				});
				// The listener is added before this call on purpose: if the saved flag is true,
				// the change from unselected fires stateChanged and reveals the details area,
				// while a false flag causes no change and leaves it hidden.
				checkBoxDetails.setSelected(TIBCOInstaller.isAntDetailsVisible);
				contentPanel.add(checkBoxDetails);
				checkBoxDetails.setBounds(20, 30, 110, 18);

				{ // compute preferred size
					// For the three children this gives a width of 780 and a height of 380, both
					// from the scroll pane at (15,50,765,330), plus contentPanel's insets.
					Dimension preferredSize = new Dimension();
					for(int i = 0; i < contentPanel.getComponentCount(); i++) {
						Rectangle bounds = contentPanel.getComponent(i).getBounds();
						preferredSize.width = Math.max(bounds.x + bounds.width, preferredSize.width);
						preferredSize.height = Math.max(bounds.y + bounds.height, preferredSize.height);
					}
					Insets insets = contentPanel.getInsets();
					preferredSize.width += insets.right;
					preferredSize.height += insets.bottom;
					contentPanel.setMinimumSize(preferredSize);
					contentPanel.setPreferredSize(preferredSize);
				}
			}
			dialogPane.add(contentPanel);
			// Starts at y 50, so the content area overlaps the bottom 5 pixels of the
			// 55-pixel-high banner.
			contentPanel.setBounds(0, 50, 785, 385);

			//======== buttonBar2 ========
			{
				buttonBar2.setBorder(new EmptyBorder(12, 0, 0, 0));
				buttonBar2.setRequestFocusEnabled(false);
				buttonBar2.setBackground(Color.white);
				buttonBar2.setPreferredSize(new Dimension(594, 30));
				buttonBar2.setLayout(null);

				//---- okButton ----
				okButton.setText(bundle.getString("TIBCOGenericPanel.okButton.text"));
				okButton.setActionCommand("Next");
				// charAt(0) uses the first character of the resource value as the mnemonic and
				// throws StringIndexOutOfBoundsException if that value is empty; the same holds
				// for the cancel mnemonic.
				okButton.setMnemonic(bundle.getString("TIBCOGenericPanel.okButton.mnemonic").charAt(0));
				okButton.setRolloverEnabled(false);
				okButton.setBackground(Color.white);
				okButton.setPreferredSize(new Dimension(75, 25));
				okButton.setMinimumSize(new Dimension(75, 25));
				okButton.setMaximumSize(new Dimension(75, 25));
				okButton.setForeground(new Color(0, 153, 255));
				okButton.setBorder(new MatteBorder(1, 1, 1, 1, new Color(0, 153, 255)));
				okButton.setFont(new Font("Arial", Font.PLAIN, 13));
				okButton.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						okButtonActionPerformed(e);
					}
				});
				buttonBar2.add(okButton);
				okButton.setBounds(690, 5, 75, 25);

				//---- cancelButton ----
				cancelButton.setText(bundle.getString("TIBCOGenericPanel.cancelButton.text"));
				cancelButton.setActionCommand("Cancel");
				cancelButton.setMnemonic(bundle.getString("TIBCOGenericPanel.cancelButton.mnemonic").charAt(0));
				cancelButton.setRolloverEnabled(false);
				cancelButton.setRequestFocusEnabled(false);
				cancelButton.setBackground(Color.white);
				cancelButton.setMinimumSize(new Dimension(80, 25));
				cancelButton.setMaximumSize(new Dimension(80, 25));
				cancelButton.setPreferredSize(new Dimension(80, 25));
				cancelButton.setForeground(new Color(0, 153, 255));
				cancelButton.setBorder(null);
				cancelButton.setFont(new Font("Arial", Font.PLAIN, 13));
				cancelButton.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						cancelButtonActionPerformed(e);
					}
				});
				buttonBar2.add(cancelButton);
				cancelButton.setBounds(600, 5, 80, 25);

				//---- labelTaskFailure ----
				labelTaskFailure.setForeground(Color.red);
				buttonBar2.add(labelTaskFailure);
				labelTaskFailure.setBounds(20, 5, 395, 25);

				{ // compute preferred size
					// With an EmptyBorder whose right and bottom insets are 0, this gives 765x30:
					// the OK button at (690,5,75,25) reaches x 765 and every child reaches y 30.
					Dimension preferredSize = new Dimension();
					for(int i = 0; i < buttonBar2.getComponentCount(); i++) {
						Rectangle bounds = buttonBar2.getComponent(i).getBounds();
						preferredSize.width = Math.max(bounds.x + bounds.width, preferredSize.width);
						preferredSize.height = Math.max(bounds.y + bounds.height, preferredSize.height);
					}
					Insets insets = buttonBar2.getInsets();
					preferredSize.width += insets.right;
					preferredSize.height += insets.bottom;
					buttonBar2.setMinimumSize(preferredSize);
					buttonBar2.setPreferredSize(preferredSize);
				}
			}
			dialogPane.add(buttonBar2);
			// Placed at y 440, below the content area, which ends at 50 + 385 = 435.
			buttonBar2.setBounds(0, 440, 785, 30);

			{ // compute preferred size
				// The children end at 785 wide and 470 high (buttonBar2 at 440 + 30); the 12-pixel
				// right and bottom border insets make the preferred size 797x482, larger than the
				// 785x475 bounds set next.
				Dimension preferredSize = new Dimension();
				for(int i = 0; i < dialogPane.getComponentCount(); i++) {
					Rectangle bounds = dialogPane.getComponent(i).getBounds();
					preferredSize.width = Math.max(bounds.x + bounds.width, preferredSize.width);
					preferredSize.height = Math.max(bounds.y + bounds.height, preferredSize.height);
				}
				Insets insets = dialogPane.getInsets();
				preferredSize.width += insets.right;
				preferredSize.height += insets.bottom;
				dialogPane.setMinimumSize(preferredSize);
				dialogPane.setPreferredSize(preferredSize);
			}
		}
		contentPane.add(dialogPane);
		dialogPane.setBounds(0, 0, 785, 475);

		{ // compute preferred size
			Dimension preferredSize = new Dimension();
			for(int i = 0; i < contentPane.getComponentCount(); i++) {
				Rectangle bounds = contentPane.getComponent(i).getBounds();
				preferredSize.width = Math.max(bounds.x + bounds.width, preferredSize.width);
				preferredSize.height = Math.max(bounds.y + bounds.height, preferredSize.height);
			}
			Insets insets = contentPane.getInsets();
			preferredSize.width += insets.right;
			preferredSize.height += insets.bottom;
			contentPane.setMinimumSize(preferredSize);
			contentPane.setPreferredSize(preferredSize);
		}
		// The final size of 785x500 leaves room for the 475-pixel dialogPane plus the window
		// decorations; passing null to setLocationRelativeTo centers the dialog on the screen.
		setSize(785, 500);
		setLocationRelativeTo(null);
	}

	private JPanel dialogPane;
	private TIBCOBackgroundNewUI bannerPanel;
	private JLabel advancedProgressPanelBannerLabel;
	/**
	 * Typed as the TIBCOAdBackground subclass, not a plain JPanel, because the content area is
	 * built as that class in initComponents.
	 */
	private TIBCOAdBackground contentPanel;
	private JLabel topLabel;
	private JScrollPane detailsScrollPane;
	/**
	 * Read-only text area inside detailsScrollPane and exposed by getDetailsWindow; it is visible
	 * only while the details checkbox is selected.
	 */
	private JTextArea detailsWindow;
	private JCheckBox checkBoxDetails;
	private JPanel buttonBar2;
	private JButton okButton;
	private JButton cancelButton;
	/**
	 * Red status text in the button bar, set to empty by the Next handler and exposed by
	 * getLabelTaskFailure.
	 */
	private JLabel labelTaskFailure;
}
