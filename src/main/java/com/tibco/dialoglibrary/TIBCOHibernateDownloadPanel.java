/*
 * Shows a fixed-size modal wizard step where the user either has the Hibernate assembly downloaded
 * or points at a local ZIP of it, and records that choice in shared static state. initComponents
 * builds every widget at absolute coordinates and wires each button and radio to a private
 * handler. Selecting the second radio enables the path field, its label and the browse button.
 * Next runs _canExit, which sets TIBCOInstaller.downloadHibernate and, for a local file, validates
 * it and stores TIBCOInstaller.downloadHibernatePath. Next, Back and a confirmed Cancel each write
 * a word to TIBCODialogUtils.buttonEvent and hide the dialog; Next and Back also dispose the help
 * panel shared through TIBCODialogUtils.
 */
package com.tibco.dialoglibrary;

import com.tibco.dialoglibrary.utils.TIBCODialogUtils;
import com.tibco.installer.util.TIBCOConstants;
import com.tibco.installer.util.TIBCOInstaller;
import com.tibco.installer.util.TIBCOLog;
import com.tibco.installer.util.TIBCOMessageDialog;
import com.tibco.installer.util.TIBCOUtils;
import com.tibco.installer.util.TIBCOValidations;

import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.util.ResourceBundle;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.filechooser.FileFilter;

/**
 * Hibernate download panel
 */
public class TIBCOHibernateDownloadPanel extends JDialog {

	private JPanel dialogPane;

	private TIBCOBackground bannerPanel;

	private JLabel HibernateDownloadBannerLabel;

	private JPanel contentPanel;

	private JLabel topLabel;

	/**
	 * Selected during construction and then grouped with radioButtonSelect, so at most one of the
	 * two is selected and download is the starting choice; _canExit reads only this button to pick
	 * between downloading and a local file.
	 */
	private JRadioButton radioButtonDownload;

	private JRadioButton radioButtonSelect;

	/**
	 * Holds the local ZIP path, typed in or filled by the browse chooser; _canExit reads it only
	 * when the download radio is not selected.
	 */
	private JTextField hibernatePath;

	private JButton buttonBrowse;

	private JLabel hibernatePathLabel;

	private JPanel buttonBar;

	private JButton okButton;

	private JButton cancelButton;

	private JButton helpButton;

	private JButton backButton;

	/**
	 * Builds the whole widget tree but does not show it; because initComponents makes the dialog
	 * modal, a caller's setVisible(true) blocks until one of the button handlers hides it.
	 */
	public TIBCOHibernateDownloadPanel() {
		super();
		/**
		 * Initialize components
		 */
		initComponents();
	}

	/**
	 * This method is to add action for next button
	 * 
	 * @param e
	 *            ActionEvent
	 */
	private void okButtonActionPerformed(ActionEvent e) {
		// The click is matched by its source button, so this runs whatever label the bundle gives
		// okButton.
		if (e.getSource() == okButton) {
			// _canExit both validates and writes TIBCOInstaller fields, so a rejected local path
			// still leaves downloadHibernate false while the dialog stays open.
			if (_canExit()) {
				// buttonEvent is static shared state, set before hiding so it already holds NEXT
				// when setVisible(false) releases a blocked modal show.
				TIBCODialogUtils.buttonEvent = "NEXT";
				if (TIBCODialogUtils.installerHelpPanel != null) {
					// The help panel is one instance shared through TIBCODialogUtils; clearing it
					// here makes helpButtonActionPerformed build a fresh one next time.
					TIBCODialogUtils.installerHelpPanel.dispose();
					TIBCODialogUtils.installerHelpPanel = null;
				}
				this.setVisible(false);
			}
		}
	}

	/**
	 * This method is to add action for back button
	 * 
	 * @param e
	 *            ActionEvent
	 */
	private void backButtonActionPerformed(ActionEvent e) {
		// Back skips _canExit, so neither downloadHibernate nor downloadHibernatePath changes when
		// leaving this way.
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
	 * This method is to add action for cancel button
	 * 
	 * @param e
	 *            ActionEvent
	 */
	private void cancelButtonActionPerformed(ActionEvent e) {
		if (e.getSource() == cancelButton) {
			// The message key goes to TIBCOMessageDialog as it stands; a result of 1 keeps the
			// dialog open, and any other result records CANCEL and hides it. Unlike Next and Back,
			// this path leaves the shared help panel as it is.
			if (TIBCOMessageDialog.showYesNo("TIBINS5188041",
					TIBCOConstants.OPTION_YES) == 1) {
				return;
			} else {
				TIBCODialogUtils.buttonEvent = "CANCEL";
				this.setVisible(false);
			}
		}
	}

	/**
	 * This method is to add action for browse button
	 * 
	 * @param e
	 *            ActionEvent
	 */
	private void buttonBrowseActionPerformed(ActionEvent e) {
		// The click is matched by its source button, so this runs whatever label the bundle gives
		// buttonBrowse.
		if (e.getSource() == buttonBrowse) {
			FileFilter filter = new FileFilter() {
				@Override
				public boolean accept(File f) {
					// Directories pass so the user can navigate. A file passes when its name ends
					// in the exact lowercase letters zip, so data.ZIP is filtered out and no dot
					// is needed before the suffix.
					return f.isDirectory() || f.getName().endsWith("zip");
				}

				@Override
				public String getDescription() {
					return "ZIP Files";
				}
			};
			JFileChooser chooser = new JFileChooser();
			chooser.setFileFilter(filter);
			chooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
			// showOpenDialog blocks; a cancel or an error returns something other than
			// APPROVE_OPTION and leaves the text field unchanged.
			int returnVal = chooser.showOpenDialog(this);
			if (returnVal == JFileChooser.APPROVE_OPTION) {
				// Only the text changes here; nothing is validated until _canExit runs on Next.
				this.hibernatePath.setText(chooser.getSelectedFile().getAbsolutePath());
			}
		}
	}

	/**
	 * This method is to return Hibernate path
	 * 
	 * @return Hibernate path
	 */
	public JTextField getHibernatePath() {
		// Returns the live field, so a caller can read or overwrite the text that _canExit will
		// validate.
		return this.hibernatePath;
	}

	/**
	 * This method is to add action on radio download button state change.
	 * 
	 * @param e
	 *            ChangeEvent
	 */
	private void radioButtonDownloadStateChanged(ChangeEvent e) {
		// nothing to do; the select button's handler toggles the path fields
	}

	/**
	 * This method is to add action on radio Select button state change.
	 * 
	 * @param e
	 *            ChangeEvent
	 */
	private void radioButtonSelectStateChanged(ChangeEvent e) {
		// A ChangeListener fires on every model change (armed, pressed, rollover and selection),
		// so the state is recomputed from isSelected instead of being read from the event. When
		// the download radio is picked, the group clears this one and the three path widgets are
		// disabled.
		if (radioButtonSelect.isSelected() == true) {
			hibernatePath.setEnabled(true);
			buttonBrowse.setEnabled(true);
			hibernatePathLabel.setEnabled(true);
		} else {
			hibernatePath.setEnabled(false);
			buttonBrowse.setEnabled(false);
			hibernatePathLabel.setEnabled(false);
		}
	}

	/**
	 * This method is to get the download radio button
	 * 
	 * @return JRadioButton
	 */
	public JRadioButton getRadioButtonDownload() {
		return this.radioButtonDownload;
	}

	/**
	 * This method is to display the help screen for Hibernate
	 * 
	 * @param e
	 *            ActionEvent
	 */
	private void helpButtonActionPerformed(ActionEvent e) {
		// Reached only by a click, and initComponents creates the help button disabled and hidden.
		if (e.getSource() == helpButton) {
			// Reuses the shared panel if one exists, so repeated clicks move and refresh it rather
			// than opening another window.
			if (TIBCODialogUtils.installerHelpPanel == null) {
				TIBCODialogUtils.installerHelpPanel = new TIBCOHelpPanel(this);
			}
			Double x = this.getLocation().getX();
			Double y = this.getLocation().getY();
			// Puts the help panel's right edge against this dialog's left edge at the same top;
			// for a dialog at (400, 150) and a panel 300 wide, the panel goes to (100, 150).
			Point helpLocation = new Point(x.intValue()
					- TIBCODialogUtils.installerHelpPanel.getWidth(), y
					.intValue());
			TIBCODialogUtils.installerHelpPanel.setLocation(helpLocation);
			try {
				// The page is resolved relative to this class's package; an IOException from
				// loading it is logged, and the panel is still shown.
				URL helpText = this.getClass().getResource(
						"resource/NoHelp.htm");
				TIBCOLog.debug("helpText = \n" + helpText);
				TIBCODialogUtils.installerHelpPanel.getMainTextArea().setPage(
						helpText);
			} catch (IOException ioe) {
				TIBCOLog.printStackTrace(ioe);
				TIBCOLog.debug(ioe.getMessage());
			}
			if (!TIBCODialogUtils.installerHelpPanel.isVisible()) {
				TIBCODialogUtils.installerHelpPanel.setVisible(true);
			}
		}
	}

	/**
	 * This method is to initialize the components
	 */
	private void initComponents() {
		// getString throws MissingResourceException for any absent key, so every key used below
		// must exist or construction fails.
		ResourceBundle bundle = ResourceBundle
				.getBundle("com.tibco.dialoglibrary.resource.TIBCODialogResources");
		this.dialogPane = new JPanel();
		this.bannerPanel = new TIBCOBackground();
		this.HibernateDownloadBannerLabel = new JLabel();
		this.contentPanel = new JPanel();
		this.topLabel = new JLabel();
		this.radioButtonDownload = new JRadioButton();
		this.radioButtonSelect = new JRadioButton();
		this.hibernatePath = new JTextField();
		this.buttonBrowse = new JButton();
		this.hibernatePathLabel = new JLabel();
		this.buttonBar = new JPanel();
		this.okButton = new JButton();
		this.cancelButton = new JButton();
		this.helpButton = new JButton();
		this.backButton = new JButton();

		// ======== this ========
		setResizable(false);
		// The window is 6 by 25 pixels larger than the 594 by 395 dialogPane it holds; setSize
		// applies the same 600 by 420 again near the end.
		setMinimumSize(new Dimension(600, 420));
		setTitle(bundle.getString("TIBCODialogLibrary.this.title"));
		setName("frameHibernateDownload");
		setModal(true);
		Container contentPane = getContentPane();
		// With a null layout each child keeps exactly the bounds given by setBounds; the preferred
		// and minimum sizes set below position nothing.
		contentPane.setLayout(null);

		// ======== dialogPane ========
		{
			// Under the null layout this 12-pixel border does not inset the children, which start
			// at (0, 0); it only adds 12 to the right and bottom in the size computation at the
			// end of this block.
			this.dialogPane.setBorder(new EmptyBorder(12, 12, 12, 12));
			this.dialogPane.setMinimumSize(new Dimension(594, 395));
			this.dialogPane.setMaximumSize(new Dimension(594, 395));
			this.dialogPane
					.setBackground(UIManager.getColor("Panel.background"));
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

				// ---- HibernateDownloadBannerLabel ----
				this.HibernateDownloadBannerLabel
						.setText(bundle
								.getString("TIBCOHibernateDownloadPanel.bannerLabel.text"));
				this.HibernateDownloadBannerLabel.setForeground(Color.white);
				this.HibernateDownloadBannerLabel.setLabelFor(this.bannerPanel);
				// OR-ing Font.BOLD keeps any existing style, so plain (0) becomes bold (1) and
				// italic (2) becomes bold italic (3).
				this.HibernateDownloadBannerLabel.setFont(this.HibernateDownloadBannerLabel
						.getFont()
						.deriveFont(
								this.HibernateDownloadBannerLabel.getFont()
										.getStyle() | Font.BOLD));
				this.HibernateDownloadBannerLabel.setFocusable(false);
				this.HibernateDownloadBannerLabel.setPreferredSize(new Dimension(
						215, 16));
				this.HibernateDownloadBannerLabel.setMaximumSize(new Dimension(
						215, 16));
				this.HibernateDownloadBannerLabel.setMinimumSize(new Dimension(
						215, 16));
				this.HibernateDownloadBannerLabel
						.setHorizontalAlignment(SwingConstants.RIGHT);
				this.bannerPanel.add(this.HibernateDownloadBannerLabel);
				// Right-aligned in a 220-wide box from x 365, so the text ends at x 585 of the
				// 594-wide banner.
				this.HibernateDownloadBannerLabel
						.setBounds(365, 35, 220, 16);

				{ // compute preferred size
					// Preferred size is the farthest right and bottom edge of any child plus the
					// right and bottom insets: here 365 + 220 = 585 by 35 + 16 = 51, plus the
					// banner's insets. It must run after every child has bounds, and it replaces
					// the 594 by 55 sizes set above.
					Dimension preferredSize = new Dimension();
					for (int i = 0; i < this.bannerPanel.getComponentCount(); i++) {
						Rectangle bounds = this.bannerPanel.getComponent(i)
								.getBounds();
						preferredSize.width = Math.max(bounds.x + bounds.width,
								preferredSize.width);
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
			// The banner covers y 0 to 54 and contentPanel starts at 56, leaving a one-pixel row
			// between them.
			this.bannerPanel.setBounds(0, 0, 594, 55);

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
				this.topLabel
						.setText(bundle
								.getString("TIBCOHibernateDownloadPanel.topLabel.text"));
				this.topLabel.setBackground(UIManager
						.getColor("Label.background"));
				this.topLabel
						.setForeground(UIManager.getColor("Label.foreground"));
				this.topLabel.setVerticalAlignment(SwingConstants.TOP);
				this.contentPanel.add(this.topLabel);
				this.topLabel.setBounds(10, 5, 575, 65);

				// ---- radioButtonDownload ----
				this.radioButtonDownload
						.setText(bundle
								.getString("TIBCOHibernateDownloadPanel.radioButtonDownload.text"));

				this.radioButtonDownload
						.setBackground(UIManager
								.getColor("RadioButton.background"));
				this.radioButtonDownload
						.setForeground(UIManager
								.getColor("RadioButton.foreground"));
				// This is set before the button joins buttonGroup1; the group keeps an already
				// selected button as its selection.
				this.radioButtonDownload.setSelected(true);
				this.radioButtonDownload
						.addChangeListener(new ChangeListener() {
							@Override
							public void stateChanged(ChangeEvent e) {
								radioButtonDownloadStateChanged(e);
							}
						});
				this.contentPanel.add(this.radioButtonDownload);
				// The height follows the preferred height for the bundle text and font, while x, y
				// and width stay fixed.
				this.radioButtonDownload
						.setBounds(
								105,
								100,
								335,
								this.radioButtonDownload.getPreferredSize().height);

				// ---- radioButtonSelect ----
				this.radioButtonSelect
						.setText(bundle
								.getString("TIBCOHibernateDownloadPanel.radioButtonSelect"));

				this.radioButtonSelect
						.setBackground(UIManager
								.getColor("RadioButton.background"));
				this.radioButtonSelect
						.setForeground(UIManager
								.getColor("RadioButton.foreground"));
				this.radioButtonSelect
						.addChangeListener(new ChangeListener() {
							@Override
							public void stateChanged(ChangeEvent e) {
								radioButtonSelectStateChanged(e);
							}
						});
				this.contentPanel.add(this.radioButtonSelect);
				this.radioButtonSelect
						.setBounds(
								105,
								130,
								420,
								this.radioButtonSelect.getPreferredSize().height);

				// ---- hibernatePath ----
				this.hibernatePath.setBackground(UIManager
						.getColor("TextField.background"));
				this.hibernatePath.setForeground(UIManager
						.getColor("TextField.foreground"));
				// radioButtonSelect is never selected during construction, so this always takes
				// the else branch and the field starts disabled; radioButtonSelectStateChanged
				// keeps it in step afterwards. The same holds for the browse button and the label
				// below.
				if (this.radioButtonSelect.isSelected() == true) {
					this.hibernatePath.setEnabled(true);
				} else {
					this.hibernatePath.setEnabled(false);
				}
				this.contentPanel.add(this.hibernatePath);
				this.hibernatePath.setBounds(105, 215, 300, 20);

				// ---- buttonBrowse ----
				this.buttonBrowse.setText(bundle
						.getString("TIBCOGenericPanel.browseButton.text"));
				this.buttonBrowse.setBackground(UIManager
						.getColor("Button.background"));
				this.buttonBrowse.setForeground(UIManager
						.getColor("Button.foreground"));
				// The mnemonic is the first character of the bundle value; an empty value throws
				// StringIndexOutOfBoundsException here, as do the other mnemonics below.
				this.buttonBrowse.setMnemonic(bundle.getString(
						"TIBCODialogLibrary.R.mnemonic").charAt(0));
				this.buttonBrowse.addActionListener(new ActionListener() {
					@Override
					public void actionPerformed(ActionEvent e) {
						buttonBrowseActionPerformed(e);
					}
				});
				if (this.radioButtonSelect.isSelected() == true) {
					this.buttonBrowse.setEnabled(true);
				} else {
					this.buttonBrowse.setEnabled(false);
				}
				this.contentPanel.add(this.buttonBrowse);
				this.buttonBrowse.setBounds(415, 215, 85, 20);

				// ---- hibernatePathLabel ----
				this.hibernatePathLabel
						.setText(bundle
								.getString("TIBCOHibernateDownloadPanel.hibernatePathLabel.text"));
				this.hibernatePathLabel.setBackground(UIManager
						.getColor("Label.background"));
				this.hibernatePathLabel.setForeground(UIManager
						.getColor("Label.foreground"));
				if (this.radioButtonSelect.isSelected() == true) {
					this.hibernatePathLabel.setEnabled(true);
				} else {
					this.hibernatePathLabel.setEnabled(false);
				}
				this.contentPanel.add(this.hibernatePathLabel);
				this.hibernatePathLabel.setBounds(105, 195, 165, 14);

				{ // compute preferred size
					// With EtchedBorder's two-pixel insets, the farthest edges are topLabel's
					// right at 10 + 575 = 585 and the path row's bottom at 215 + 20 = 235, which
					// gives 587 by 237. That replaces the 594 by 304 set above, but setBounds
					// below still makes the panel 594 by 304 on screen.
					Dimension preferredSize = new Dimension();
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
			// Fills y 56 to 359, directly above buttonBar at 360.
			this.contentPanel.setBounds(0, 56, 594, 304);

			// ======== buttonBar ========
			{
				this.buttonBar.setBorder(new EmptyBorder(12, 0, 0, 0));
				this.buttonBar.setBackground(UIManager
						.getColor("Panel.background"));
				this.buttonBar.setFocusable(false);
				this.buttonBar.setPreferredSize(new Dimension(594, 30));
				this.buttonBar.setMinimumSize(new Dimension(594, 30));
				this.buttonBar.setMaximumSize(new Dimension(594, 30));
				this.buttonBar.setLayout(null);

				// ---- okButton ----
				this.okButton.setText(bundle
						.getString("TIBCODialogLibrary.okButton.text"));
				this.okButton
						.setMnemonic(bundle.getString(
								"TIBCODialogLibrary.nextButtonMnemonic")
								.charAt(0));
				this.okButton.setBackground(UIManager
						.getColor("Button.background"));
				this.okButton.setRolloverEnabled(false);
				this.okButton.setPreferredSize(new Dimension(75, 25));
				this.okButton.setMaximumSize(new Dimension(75, 25));
				this.okButton.setMinimumSize(new Dimension(75, 25));
				this.okButton.addActionListener(new ActionListener() {
					@Override
					public void actionPerformed(ActionEvent e) {
						okButtonActionPerformed(e);
					}
				});
				this.buttonBar.add(this.okButton);
				this.okButton.setBounds(420, 5, 75, 25);

				// ---- cancelButton ----
				this.cancelButton.setText(bundle
						.getString("TIBCODialogLibrary.cancelButton.text"));
				this.cancelButton
						.setMnemonic(bundle.getString(
								"TIBCODialogLibrary.cancelButtonMnemonic")
								.charAt(0));
				this.cancelButton.setBackground(UIManager
						.getColor("Button.background"));
				this.cancelButton.setRolloverEnabled(false);
				this.cancelButton.setPreferredSize(new Dimension(80, 25));
				this.cancelButton.setMinimumSize(new Dimension(80, 25));
				this.cancelButton.setMaximumSize(new Dimension(80, 25));
				this.cancelButton.addActionListener(new ActionListener() {
					@Override
					public void actionPerformed(ActionEvent e) {
						cancelButtonActionPerformed(e);
					}
				});
				this.buttonBar.add(this.cancelButton);
				this.cancelButton.setBounds(500, 5, 80, 25);

				// ---- helpButton ----
				this.helpButton.setText(bundle
						.getString("TIBCODialogLibrary.helpButton.text"));
				this.helpButton.setMinimumSize(new Dimension(65, 20));
				this.helpButton.setMaximumSize(new Dimension(65, 20));
				this.helpButton
						.setMnemonic(bundle.getString(
								"TIBCODialogLibrary.helpButtonMnemonic")
								.charAt(0));
				this.helpButton.setBackground(UIManager
						.getColor("Button.background"));
				this.helpButton.setRolloverEnabled(false);
				this.helpButton.setPreferredSize(new Dimension(65, 20));
				// Created disabled and hidden, so helpButtonActionPerformed cannot be reached
				// through this button as built.
				this.helpButton.setEnabled(false);
				this.helpButton.setVisible(false);
				this.helpButton.addActionListener(new ActionListener() {
					@Override
					public void actionPerformed(ActionEvent e) {
						helpButtonActionPerformed(e);
					}
				});
				this.buttonBar.add(this.helpButton);
				this.helpButton.setBounds(10, 6, 65, 20);

				// ---- backButton ----
				this.backButton.setText(bundle
						.getString("TIBCODialogLibrary.backButton.text"));
				this.backButton
						.setMnemonic(bundle.getString(
								"TIBCODialogLibrary.backButtonMnemonic")
								.charAt(0));
				this.backButton.setRolloverEnabled(false);
				this.backButton.setPreferredSize(new Dimension(75, 25));
				this.backButton.setMinimumSize(new Dimension(75, 25));
				this.backButton.setMaximumSize(new Dimension(75, 25));
				this.backButton.setBackground(UIManager
						.getColor("Button.background"));
				this.backButton.addActionListener(new ActionListener() {
					@Override
					public void actionPerformed(ActionEvent e) {
						backButtonActionPerformed(e);
					}
				});
				this.buttonBar.add(this.backButton);
				// Back, Next and Cancel run from 345 to 420, 420 to 495 and 500 to 580.
				this.backButton.setBounds(345, 5, 75, 25);

				{ // compute preferred size
					// Hidden components still report bounds, so the help button is counted. The
					// farthest edges are Cancel's right at 500 + 80 = 580 and the Next and Back
					// bottoms at 5 + 25 = 30; the border adds no right or bottom inset, so the
					// result is 580 by 30.
					Dimension preferredSize = new Dimension();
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

			{ // compute preferred size
				// The stacked panels reach 594 wide and 360 + 30 = 390 high, and the 12-pixel
				// border insets raise this to 606 by 402, larger than the 594 by 395 bounds set
				// just after.
				Dimension preferredSize = new Dimension();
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
		// setLocationRelativeTo(null) centres the window on screen using its current size, so it
		// must come after setSize.
		setSize(600, 420);
		setLocationRelativeTo(null);

		// ---- buttonGroup1 ----
		ButtonGroup buttonGroup1 = new ButtonGroup();
		// Grouping makes the radios exclusive: selecting one deselects the other, and that change
		// fires radioButtonSelectStateChanged to disable or enable the path widgets.
		buttonGroup1.add(this.radioButtonDownload);
		buttonGroup1.add(this.radioButtonSelect);
	}

	/**
	 * Checks if the user can exit the dialog by clicking next button
	 * 
	 * @return true if user can exit the dialog by clicking next button
	 */
	private boolean _canExit() {
		// The download route returns at once, so the path field is ignored and
		// downloadHibernatePath keeps any earlier value.
		if (this.radioButtonDownload.isSelected() == true) {
			TIBCOInstaller.downloadHibernate = true;
			return true;
		} else {
			TIBCOInstaller.downloadHibernate = false;
		}
		// The text is normalised before both validation and storage, so the stored path is the
		// normalised form.
		String hibernateFile = TIBCOUtils
				.normalizePath(this.hibernatePath.getText());
		// The file name comes from TIBCOInstaller.hibernateAssemblyDownloadTask, so that task must
		// already exist when Next is clicked; the two null arguments are passed as they stand.
		if (TIBCOValidations.validateHibernateZipAssembly(new File(
				hibernateFile), null, null,
				TIBCOInstaller.hibernateAssemblyDownloadTask.getFilename())) {
			TIBCOInstaller.downloadHibernatePath = hibernateFile;
		} else {
			// Returning false makes okButtonActionPerformed keep the dialog open with the text
			// unchanged.
			TIBCOMessageDialog.show("TIBINS5188036");
			return false;
		}
		return true;
	}

}
