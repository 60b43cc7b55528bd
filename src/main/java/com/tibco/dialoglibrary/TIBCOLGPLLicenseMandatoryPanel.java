/*
 * Shows a modal, fixed-size license dialog: read-only license text, a pair of Accept/Decline radio
 * buttons, and a button bar. Next stays disabled until Accept is selected. initComponents builds
 * every panel with null layouts and absolute setBounds positions. The button handlers report the
 * user's choice through shared static fields: TIBCODialogUtils.buttonEvent gets "NEXT", "CANCEL"
 * or "BACK", and TIBCOInstaller.setLGPLLicenseDecline is cleared on Next. Each handler then hides
 * the dialog. Callers load the license and banner text through the two getters before showing the
 * dialog, and read the static fields once the modal setVisible(true) returns.
 */
package com.tibco.dialoglibrary;

import com.tibco.dialoglibrary.utils.TIBCODialogUtils;
import com.tibco.installer.util.TIBCOConstants;
import com.tibco.installer.util.TIBCOInstaller;
import com.tibco.installer.util.TIBCOMessageDialog;

import java.awt.Color;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ResourceBundle;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * 
 * Class which shows the lgpl panel
 */

public class TIBCOLGPLLicenseMandatoryPanel extends JDialog {

	/**
	 * Constructor.
	 */
	public TIBCOLGPLLicenseMandatoryPanel() {
		// With no owner the dialog is not tied to a parent window; all components are built here,
		// so both getters return live components straight after construction.
		this.initComponents();
	}

	/**
	 * Constructor for initializing the lgpl panel
	 * 
	 * @param owner
	 *            The Dialog.
	 */
	public TIBCOLGPLLicenseMandatoryPanel(Dialog owner) {
		// The superclass call must come first, so the owner is set before initComponents builds
		// the contents.
		super(owner);
		this.initComponents();
	}

	/******************************************************************************
	 * Event handlers 
	 ****************************************************************************/
	/**
	 * Method to enable/disable the "Next" Button when the state of the underlying Radio Button is "true"/"false"
	 * 
	 * @param e -
	 *            The change event.
	 */

	private void radioButtonAcceptStateChanged(javax.swing.event.ChangeEvent e) {
		// Runs on every change event of the Accept button, not only on selection. Because the two
		// radio buttons share a ButtonGroup, picking Decline deselects Accept and also lands here,
		// disabling Next again. Next is therefore enabled exactly while Accept is selected.
		if (this.radioButtonAccept.isSelected()) {
			this.okButton.setEnabled(true);
		} else {
			this.okButton.setEnabled(false);
		}
	}

	/**
	 * Method for executing the event according to the button pushed.
	 * 
	 * @param e -
	 *            The action event.
	 */

	private void okButtonActionPerformed(java.awt.event.ActionEvent e) {
		// The click is matched by its source button, so it works whatever label the bundle gives.
		if (e.getSource() == okButton) {
			// Clearing the decline flag records the acceptance before the dialog hides, so code
			// that resumes after the modal wait already sees it.
			TIBCOInstaller.setLGPLLicenseDecline = false;
			// buttonEvent is the shared value the caller reads to learn which button closed the
			// dialog.
			TIBCODialogUtils.buttonEvent = "NEXT";

			// The help panel is a shared static window; it is disposed and nulled so that it does
			// not outlive this step and no later code reuses a disposed window.
			if (TIBCODialogUtils.installerHelpPanel != null) {
				TIBCODialogUtils.installerHelpPanel.dispose();
				TIBCODialogUtils.installerHelpPanel = null;
			}

			// Hiding ends the modal wait in the caller without disposing, so the same dialog
			// object can be shown again.
			this.setVisible(false);
		}
	}

	/**
	 * Method for executing the event according to the button pushed.
	 * 
	 * @param e -
	 *            The action event.
	 */
	private void cancelButtonActionPerformed(java.awt.event.ActionEvent e) {
		// As with Next, the click is matched by its source button, so any cancel label works.
		if (e.getSource() == cancelButton) {
			// On a NO answer the method returns with the dialog still open and buttonEvent
			// unchanged. Any other result, YES included, goes on to cancel.
			if (TIBCOMessageDialog.showYesNo("TIBINS5188041", TIBCOConstants.OPTION_YES) == JOptionPane.NO_OPTION) {
				return;
			}
			// Unlike Next, Cancel leaves the decline flag and the help panel untouched.
			TIBCODialogUtils.buttonEvent = "CANCEL";
			this.setVisible(false);
		}
	}

	/**
	 * Method for Help functionality
	 * 
	 * @param e -
	 *            The action event.
	 */
	private void helpButtonActionPerformed(java.awt.event.ActionEvent e) {

	}

	/**
	 * Method for executing the event according to the button pushed.
	 * 
	 * @param e -
	 *            The action event.
	 */
	private void backButtonActionPerformed(java.awt.event.ActionEvent e) {
		// Matched by source button, so any back label works; the button is also hidden and
		// disabled in this dialog.
		if (e.getSource() == backButton) {
			// Back records its own event value and, like Next, closes any shared help panel before
			// hiding.
			TIBCODialogUtils.buttonEvent = "BACK";
			if (TIBCODialogUtils.installerHelpPanel != null) {
				TIBCODialogUtils.installerHelpPanel.dispose();
				TIBCODialogUtils.installerHelpPanel = null;
			}

			this.setVisible(false);
		}
	}

	/**
	 * Gives callers the text area so they can load the license text; setText still works on it
	 * because only user editing is turned off.
	 */
	public JTextArea getLicenseTextArea() {
		return this.licenseTextArea;
	}

	private void radioButtonDeclineStateChanged(
			javax.swing.event.ChangeEvent e) {

	}

	/**
	 * Gives callers the banner label so they can replace the text taken from the bundle.
	 */
	public JLabel getLgplLicenseBannerLabel() {
		return this.lgplLicenseBannerLabel;
	}

	/**
	 * Method for initializing the components.
	 */

	private void initComponents() {
		// Every label and mnemonic below comes from this bundle. A missing key makes getString
		// throw, so construction fails rather than showing a blank control.
		ResourceBundle bundle = ResourceBundle
				.getBundle("com.tibco.dialoglibrary.resource.TIBCODialogResources");
		this.dialogPane = new JPanel();
		this.bannerPanel = new TIBCOBackground();
		this.lgplLicenseBannerLabel = new JLabel();
		this.contentPanel = new JPanel();
		this.topLabel = new JLabel();
		this.scrollPane1 = new JScrollPane();
		this.licenseTextArea = new JTextArea();
		this.radioButtonAccept = new JRadioButton();
		this.radioButtonDecline = new JRadioButton();
		this.buttonBar = new JPanel();
		this.okButton = new JButton();
		this.cancelButton = new JButton();
		this.helpButton = new JButton();
		this.backButton = new JButton();

		// ======== this ========
		this.setResizable(false);
		// The minimum matches the final setSize(600, 420); with resizing turned off, the dialog
		// keeps that size.
		this.setMinimumSize(new Dimension(600, 420));
		this.setTitle(
				bundle.getString("TIBCODialogLibrary.this.title"));
		this.setName("frameHibernateLicense");
		// Being modal, setVisible(true) blocks the caller until one of the handlers hides the
		// dialog.
		this.setModal(true);
		// The window close control is ignored, so the dialog only closes through the button
		// handlers, and each of them sets buttonEvent first.
		this.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
		Container contentPane = this.getContentPane();
		// With a null layout, each child sits exactly at its setBounds rectangle; the size hints
		// set below only feed the preferred-size blocks.
		contentPane.setLayout(null);

		// ======== dialogPane ========
		{
			// A null layout does not offset children by this border. The 12-pixel insets only
			// enlarge the computed preferred size, by their right and bottom values.
			this.dialogPane.setBorder(new EmptyBorder(12, 12, 12, 12));
			this.dialogPane.setMinimumSize(new Dimension(594, 395));
			this.dialogPane.setMaximumSize(new Dimension(594, 395));
			this.dialogPane.setBackground(UIManager
					.getColor("Panel.background"));
			this.dialogPane.setFocusable(false);
			this.dialogPane.setPreferredSize(new Dimension(594, 395));
			this.dialogPane.setLayout(null);

			// ======== bannerPanel ========
			{
				this.bannerPanel.setFocusable(false);
				this.bannerPanel.setPreferredSize(new Dimension(594, 55));
				this.bannerPanel.setMaximumSize(new Dimension(594, 55));
				this.bannerPanel.setMinimumSize(new Dimension(594, 55));
				this.bannerPanel.setLayout(null);

				// ---- lgplLicenseBannerLabel ----
				{
					this.lgplLicenseBannerLabel.setText(bundle.getString("TIBCOLGPLPanel.bannerLabel.text"));
							
					this.lgplLicenseBannerLabel.setForeground(Color.white);
					this.lgplLicenseBannerLabel.setLabelFor(this.bannerPanel);
					// OR-ing BOLD into the current style keeps any italic already on the font
					// while adding bold.
					this.lgplLicenseBannerLabel
							.setFont(this.lgplLicenseBannerLabel.getFont()
									.deriveFont(this.lgplLicenseBannerLabel.getFont().getStyle()| Font.BOLD));
					this.lgplLicenseBannerLabel.setFocusable(false);
					this.lgplLicenseBannerLabel.setPreferredSize(new Dimension(
							215, 16));
					this.lgplLicenseBannerLabel.setMaximumSize(new Dimension(
							215, 16));
					this.lgplLicenseBannerLabel.setMinimumSize(new Dimension(
							215, 16));
					this.lgplLicenseBannerLabel
							.setHorizontalAlignment(SwingConstants.RIGHT);
					this.bannerPanel.add(this.lgplLicenseBannerLabel);
					// These bounds override the 215x16 size hints. Right alignment inside a
					// 480-pixel-wide box at x=105 makes the text end at x=585.
					this.lgplLicenseBannerLabel
							.setBounds(105, 35, 480, 16);

					{
						// compute preferred size
						Dimension preferredSize = new Dimension();
						// A null layout reports no useful preferred size, so it is derived as the
						// farthest right and bottom child edge plus the right and bottom insets.
						// Left and top insets are not added because child positions already count
						// from the origin. Here the only child gives 105+480=585 by 35+16=51
						// before insets. The setBounds call that follows still fixes the real size
						// at 594x55.
						for (int i = 0; i < this.bannerPanel
								.getComponentCount(); i++) {
							Rectangle bounds = this.bannerPanel.getComponent(i)
									.getBounds();
							preferredSize.width = Math.max(bounds.x
									+ bounds.width, preferredSize.width);
							preferredSize.height = Math.max(bounds.y
									+ bounds.height, preferredSize.height);
						}
						Insets insets = this.bannerPanel.getInsets();
						preferredSize.width += insets.right;
						preferredSize.height += insets.bottom;
						this.bannerPanel.setMinimumSize(preferredSize);
						this.bannerPanel.setPreferredSize(preferredSize);
					}
				}
				this.dialogPane.add(this.bannerPanel);
				this.bannerPanel.setBounds(0, 0, 594, 55);
			}

			// ======== contentPanel ========
			{
				this.contentPanel.setBorder(new EtchedBorder());
				this.contentPanel.setAutoscrolls(true);
				this.contentPanel.setBackground(UIManager
						.getColor("Panel.background"));
				this.contentPanel.setFocusable(false);
				this.contentPanel.setPreferredSize(new Dimension(594, 304));
				this.contentPanel.setMinimumSize(new Dimension(594, 304));
				this.contentPanel.setMaximumSize(new Dimension(594, 304));
				this.contentPanel.setLayout(null);

				// ---- topLabel ----
				this.topLabel.setText(bundle.getString("TIBCOLGPLPanel.topLabel.text"));
						
				// Top alignment keeps text that does not fill the 50-pixel-high label pinned to
				// its upper edge.
				this.topLabel.setVerticalAlignment(SwingConstants.TOP);
				this.topLabel.setBackground(UIManager
						.getColor("Label.background"));
				this.topLabel.setForeground(UIManager
						.getColor("Label.foreground"));
				this.contentPanel.add(this.topLabel);
				this.topLabel.setBounds(10,5,575,50);

				// ======== scrollPane1 ========
				{

					// ---- licenseTextArea ----
					this.licenseTextArea.setBackground(UIManager.getColor("TextArea.background"));
					// The text area uses the look-and-feel text-field font rather than the
					// text-area default.
					this.licenseTextArea.setFont(UIManager.getFont("TextField.font"));
					this.licenseTextArea.setForeground(UIManager.getColor("TextArea.foreground"));
					this.licenseTextArea.setEditable(false);
					this.scrollPane1.setViewportView(this.licenseTextArea);
					this.contentPanel.add(this.scrollPane1);
					// The scroll pane covers y 60 to 250, leaving room below it for the radio
					// buttons at y 255 and 275; the lower one ends at 298, inside the 304-pixel
					// panel.
					this.scrollPane1.setBounds(10, 60, 575, 190);
					
				}
				

				// ---- radioButtonAccept ----
				this.radioButtonAccept.setText(bundle.getString("TIBCOGenericPanel.radioButtonAccept.text"));
						
				this.radioButtonAccept.setBackground(UIManager
						.getColor("RadioButton.background"));
				this.radioButtonAccept.setRolloverEnabled(false);
				this.radioButtonAccept.setPreferredSize(new Dimension(575, 23));
				this.radioButtonAccept.setMinimumSize(new Dimension(575, 23));
				this.radioButtonAccept.setMaximumSize(new Dimension(575, 23));
				this.radioButtonAccept.setForeground(UIManager
						.getColor("RadioButton.foreground"));
				// Only this listener does work: it keeps the Next button's enabled state in step
				// with the Accept selection.
				this.radioButtonAccept.addChangeListener(new ChangeListener() {
					public void stateChanged(ChangeEvent e) {
						TIBCOLGPLLicenseMandatoryPanel.this.radioButtonAcceptStateChanged(e);
					}
				});
				this.contentPanel.add(this.radioButtonAccept);
				this.radioButtonAccept.setBounds(10, 255, 575, 23);

				// ---- radioButtonDecline ----
				this.radioButtonDecline.setText(bundle.getString("TIBCOGenericPanel.radioButtonDecline.text"));
						
				this.radioButtonDecline.setBackground(UIManager
						.getColor("RadioButton.background"));
				// Decline starts selected, so Accept starts off and Next starts disabled; the user
				// must actively choose Accept.
				this.radioButtonDecline.setSelected(true);
				this.radioButtonDecline.setRolloverEnabled(false);
				this.radioButtonDecline.setPreferredSize(new Dimension(575, 23));
				this.radioButtonDecline.setMinimumSize(new Dimension(575, 23));
				this.radioButtonDecline.setMaximumSize(new Dimension(575, 23));
				this.radioButtonDecline.setForeground(UIManager
						.getColor("RadioButton.foreground"));
				this.radioButtonDecline
						.addChangeListener(new ChangeListener() {
							public void stateChanged(ChangeEvent e) {
								TIBCOLGPLLicenseMandatoryPanel.this
										.radioButtonDeclineStateChanged(e);
							}
						});
				this.contentPanel.add(this.radioButtonDecline);
				this.radioButtonDecline.setBounds(10, 275, 575, 23);

				{
					// compute preferred size
					Dimension preferredSize = new Dimension();
					// Same derivation as for the banner. The farthest right edge is 10+575=585 and
					// the lowest edge is 275+23=298. With the etched border's 2-pixel insets this
					// gives 587x300, and setBounds below still applies 594x304.
					for (int i = 0; i < this.contentPanel.getComponentCount(); i++) {
						Rectangle bounds = this.contentPanel.getComponent(i)
								.getBounds();
						preferredSize.width = Math.max(bounds.x + bounds.width,
								preferredSize.width);
						preferredSize.height = Math.max(bounds.y
								+ bounds.height, preferredSize.height);
					}
					Insets insets = this.contentPanel.getInsets();
					preferredSize.width += insets.right;
					preferredSize.height += insets.bottom;
					this.contentPanel.setMinimumSize(preferredSize);
					this.contentPanel.setPreferredSize(preferredSize);
				}
			}
			this.dialogPane.add(this.contentPanel);
			// The panel starts at y=56, one pixel below the 55-pixel banner, and ends at 360,
			// where the button bar begins.
			this.contentPanel.setBounds(0, 56, 594, 304);

			// ======== buttonBar ========
			{
				this.buttonBar
						.setBorder(new EmptyBorder(12, 0, 0, 0));
				this.buttonBar.setBackground(UIManager
						.getColor("Panel.background"));
				this.buttonBar.setFocusable(false);
				this.buttonBar.setPreferredSize(new Dimension(594, 30));
				this.buttonBar.setMinimumSize(new Dimension(594, 30));
				this.buttonBar.setMaximumSize(new Dimension(594, 30));
				this.buttonBar.setLayout(null);

				// ---- okButton ----
				{
					this.okButton.setText(bundle
							.getString("TIBCODialogLibrary.okButton.text"));
					// The Next mnemonic is the first character of its bundle value, so that value
					// must be non-empty or charAt(0) throws.
					this.okButton.setMnemonic(bundle.getString("TIBCODialogLibrary.nextButtonMnemonic").
							charAt(0));
					this.okButton.setBackground(UIManager
							.getColor("Button.background"));
					this.okButton.setRolloverEnabled(false);
					this.okButton.setPreferredSize(new Dimension(75, 25));
					this.okButton.setMaximumSize(new Dimension(75, 25));
					this.okButton.setMinimumSize(new Dimension(75, 25));
					// Next starts disabled; only radioButtonAcceptStateChanged turns it on.
					this.okButton.setEnabled(false);
					this.okButton.addActionListener(new ActionListener() {
						public void actionPerformed(ActionEvent e) {
							TIBCOLGPLLicenseMandatoryPanel.this
									.okButtonActionPerformed(e);
						}
					});
					this.buttonBar.add(this.okButton);
					// Left to right, Back spans 345 to 420, Next 420 to 495 and Cancel 500 to 580,
					// so Back sits directly left of Next.
					this.okButton.setBounds(420, 5, 75, 25);
				}

				// ---- cancelButton ----
				{
					this.cancelButton.setText(bundle
							.getString("TIBCODialogLibrary.cancelButton.text"));
					this.cancelButton.setMnemonic(bundle.getString("TIBCODialogLibrary.cancelButtonMnemonic").
							charAt(0));
					this.cancelButton.setBackground(UIManager
							.getColor("Button.background"));
					this.cancelButton.setRolloverEnabled(false);
					this.cancelButton.setPreferredSize(new Dimension(80, 25));
					this.cancelButton.setMinimumSize(new Dimension(80, 25));
					this.cancelButton.setMaximumSize(new Dimension(80, 25));
					this.cancelButton.addActionListener(new ActionListener() {
						public void actionPerformed(ActionEvent e) {
							TIBCOLGPLLicenseMandatoryPanel.this
									.cancelButtonActionPerformed(e);
						}
					});
					this.buttonBar.add(this.cancelButton);
					this.cancelButton.setBounds(500, 5, 80, 25);
				}

				// ---- helpButton ----
				{
					this.helpButton.setText(bundle
							.getString("TIBCODialogLibrary.helpButton.text"));
					this.helpButton.setMinimumSize(new Dimension(65, 20));
					this.helpButton.setMaximumSize(new Dimension(65, 20));
					this.helpButton.setMnemonic(bundle.getString("TIBCODialogLibrary.helpButtonMnemonic").
							charAt(0));
					this.helpButton.setBackground(UIManager
							.getColor("Button.background"));
					this.helpButton.setRolloverEnabled(false);
					this.helpButton.setPreferredSize(new Dimension(65, 20));
					this.helpButton.setEnabled(false);
					// Help is both disabled and hidden, so the user cannot trigger its handler.
					this.helpButton.setVisible(false);
					this.helpButton.addActionListener(new ActionListener() {
						public void actionPerformed(ActionEvent e) {
							TIBCOLGPLLicenseMandatoryPanel.this
									.helpButtonActionPerformed(e);
						}
					});
					this.buttonBar.add(this.helpButton);
					this.helpButton.setBounds(10, 6, 65, 20);
				}

				// ---- backButton ----
				{
					this.backButton.setText(bundle
							.getString("TIBCODialogLibrary.backButton.text"));
					this.backButton.setMnemonic(bundle.getString("TIBCODialogLibrary.backButtonMnemonic").
							charAt(0));
					this.backButton.setRolloverEnabled(false);
					this.backButton.setPreferredSize(new Dimension(75, 25));
					this.backButton.setMinimumSize(new Dimension(75, 25));
					this.backButton.setMaximumSize(new Dimension(75, 25));
					this.backButton.setBackground(UIManager
							.getColor("Button.background"));
					this.backButton.setEnabled(false);
					// Back is likewise disabled and hidden, so in normal use only Next and Cancel
					// close the dialog.
					this.backButton.setVisible(false);
					this.backButton.addActionListener(new ActionListener() {
						public void actionPerformed(ActionEvent e) {
							TIBCOLGPLLicenseMandatoryPanel.this
									.backButtonActionPerformed(e);
						}
					});
					this.buttonBar.add(this.backButton);
					this.backButton.setBounds(345, 5, 75, 25);
				}

				{
					// compute preferred size
					Dimension preferredSize = new Dimension();
					// Help reaches x 10+65=75 and y 6+20=26; the other buttons reach y 5+25=30,
					// and Cancel reaches x 580. The EmptyBorder adds no right or bottom inset, so
					// the result is 580x30.
					for (int i = 0; i < this.buttonBar.getComponentCount(); i++) {
						Rectangle bounds = this.buttonBar.getComponent(i)
								.getBounds();
						preferredSize.width = Math.max(bounds.x + bounds.width,
								preferredSize.width);
						preferredSize.height = Math.max(bounds.y
								+ bounds.height, preferredSize.height);
					}
					Insets insets = this.buttonBar.getInsets();
					preferredSize.width += insets.right;
					preferredSize.height += insets.bottom;
					this.buttonBar.setMinimumSize(preferredSize);
					this.buttonBar.setPreferredSize(preferredSize);
				}
			}
			this.dialogPane.add(this.buttonBar);
			this.buttonBar.setBounds(0, 360, 594, 30);

			{
				// compute preferred size
				Dimension preferredSize = new Dimension();
				// The children end at 594 across and 55, 360 and 390 down. Adding the 12-pixel
				// right and bottom insets gives 606x402, but the setBounds call below fixes the
				// pane at 594x395.
				for (int i = 0; i < this.dialogPane.getComponentCount(); i++) {
					Rectangle bounds = this.dialogPane.getComponent(i)
							.getBounds();
					preferredSize.width = Math.max(bounds.x + bounds.width,
							preferredSize.width);
					preferredSize.height = Math.max(bounds.y + bounds.height,
							preferredSize.height);
				}
				Insets insets = this.dialogPane.getInsets();
				preferredSize.width += insets.right;
				preferredSize.height += insets.bottom;
				this.dialogPane.setMinimumSize(preferredSize);
				this.dialogPane.setPreferredSize(preferredSize);
			}
		}
		contentPane.add(this.dialogPane);
		this.dialogPane.setBounds(0, 0, 594, 395);

		{
			// compute preferred size
			Dimension preferredSize = new Dimension();
			// The content pane's preferred size follows from the dialog pane's 594x395 bounds plus
			// the content pane's own right and bottom insets.
			for (int i = 0; i < contentPane.getComponentCount(); i++) {
				Rectangle bounds = contentPane.getComponent(i).getBounds();
				preferredSize.width = Math
						.max(bounds.x + bounds.width, preferredSize.width);
				preferredSize.height = Math.max(bounds.y + bounds.height,
						preferredSize.height);
			}
			Insets insets = contentPane.getInsets();
			preferredSize.width += insets.right;
			preferredSize.height += insets.bottom;
			contentPane.setMinimumSize(preferredSize);
			contentPane.setPreferredSize(preferredSize);
		}
		// The extra 6x25 over the 594x395 pane leaves room for the window border and title bar.
		this.setSize(600, 420);
		// A null reference centres the dialog on the screen.
		this.setLocationRelativeTo(null);

		// ---- buttonGroup1 ----
		ButtonGroup buttonGroup1 = new ButtonGroup();
		buttonGroup1.add(this.radioButtonAccept);
		buttonGroup1.add(this.radioButtonDecline);
	}

	private JPanel dialogPane;

	private TIBCOBackground bannerPanel;

	private JLabel lgplLicenseBannerLabel;

	private JPanel contentPanel;

	private JLabel topLabel;

	private JScrollPane scrollPane1;

	/**
	 * Stays empty until a caller fills it through getLicenseTextArea.
	 */
	private JTextArea licenseTextArea;

	private JRadioButton radioButtonAccept;

	private JRadioButton radioButtonDecline;

	private JPanel buttonBar;

	/**
	 * Acts as the Next button: it is labelled from the ok key but takes its mnemonic from the next
	 * key, and its handler records "NEXT".
	 */
	private JButton okButton;

	private JButton cancelButton;

	private JButton helpButton;

	private JButton backButton;

}
