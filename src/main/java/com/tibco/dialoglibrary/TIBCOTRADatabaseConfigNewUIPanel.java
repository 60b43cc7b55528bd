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
import java.awt.Frame;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.ResourceBundle;

import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.WindowConstants;
import javax.swing.border.EmptyBorder;
import javax.swing.border.MatteBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 *
 * This is a subclass of JDialog class. This class is the new installer UI
 * responsible for retrieving the TRA DataBase Config properties provided the
 * user. This includes the vendor Driverpath
 * 
 */
public class TIBCOTRADatabaseConfigNewUIPanel extends JDialog {

	/**
	 * Constructor for the dialog passing the frame object as its owner
	 * 
	 * @param owner
	 *            The framePanel
	 */
	public TIBCOTRADatabaseConfigNewUIPanel(Frame owner) {
		super(owner);
		initComponents();
	}

	/**
	 * Constructor for the dialog passing the JDialog object as its owner
	 * 
	 * @param owner
	 *            The dialogPanel
	 */
	public TIBCOTRADatabaseConfigNewUIPanel(Dialog owner) {
		super(owner);
		initComponents();
	}

	/**
	 * Constructor is responsible for customizing the placementof different
	 * components like labels and buttons for retrieving the properties files
	 * values. It also sets the image icon for the panel.
	 */
	public TIBCOTRADatabaseConfigNewUIPanel() {
		initComponents();
		Image img = new ImageIcon(getClass().getResource(
				"resource/tib-icon.jpg")).getImage();
		((Frame) this.getOwner()).setIconImage(img);
	}

	/**
	 * This actions are performed depending on the different actions either
	 * browse button for opening the file chooser dialog for selecting vendor
	 * driver path location and browseOCI for selecting OCI location depending
	 * on the source button (browse) or the action command (browseOCI)
	 * 
	 * @param e
	 *            The event for the JFileChooser
	 */
	private void buttonBrowseActionPerformed(ActionEvent e) {
		// Matched by source, so this runs whatever TIBCOGenericPanel.buttonBrowse.text says.
		if (e.getSource() == buttonBrowse) {
			// An empty field gives new File(""), which does not exist, so an empty or mistyped
			// path falls back to the parent of the default install location.
			File currentDir = new File(driverDirectory.getText());
			if (!(currentDir.exists())) {
				currentDir = new File(TIBCOInstaller.defaultLocation);
				// getParentFile returns null when defaultLocation has no parent; the chooser then
				// opens in the user's default directory.
				currentDir = currentDir.getParentFile();
			}

			JFileChooser chooser = new JFileChooser();
			chooser.setCurrentDirectory(currentDir);
			// The driver path may be a file or a directory, while the OCI location below must be a
			// directory.
			chooser.setFileSelectionMode(JFileChooser.FILES_AND_DIRECTORIES);
			int returnVal = chooser.showOpenDialog(this);
			// Cancelling the chooser leaves the field text unchanged.
			if (returnVal == JFileChooser.APPROVE_OPTION) {
				driverDirectory.setText(chooser.getSelectedFile()
						.getAbsolutePath());
			}
		}
		if (e.getActionCommand().equals("BrowseOCI")) {
			File currentDir = new File(ociDirectory.getText());
			if (!(currentDir.exists())) {
				currentDir = new File(TIBCOInstaller.defaultLocation);
				currentDir = currentDir.getParentFile();
			}

			JFileChooser chooser = new JFileChooser();
			chooser.setCurrentDirectory(currentDir);
			chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
			int returnVal = chooser.showOpenDialog(this);
			if (returnVal == JFileChooser.APPROVE_OPTION) {
				ociDirectory
						.setText(chooser.getSelectedFile().getAbsolutePath());
			}
		}
	}

	/**
	 * Returns the UseVendorDriver check box
	 * 
	 * @return checkBoxUseVendorDriver
	 */
	public JCheckBox getCheckBoxUseVendorDriver() {
		return checkBoxUseVendorDriver;
	}

	/**
	 * Returns the text field holding the driver directory
	 * 
	 * @return The driver Directory field
	 */
	public JTextField getDriverDirectory() {
		return driverDirectory;
	}

	/**
	 * This action is performed on click of Ok button and is responsible for
	 * the forward navigation.
	 * 
	 * @param e
	 *            The event for the okButton
	 */
	private void okButtonActionPerformed(ActionEvent e) {
		// okButton is given the action command "Next" in initComponents, so this check does not
		// depend on its translated bundle text.
		// The && short-circuits, so _canExit and its messages run only for that command.
		if (e.getActionCommand().equals("Next") && _canExit()) {
			// buttonEvent is set before the dialog is hidden, because hiding a modal dialog
			// returns control to the code that showed it.
			TIBCODialogUtils.buttonEvent = "NEXT";
			if(TIBCODialogUtils.installerHelpPanel!=null)
			{
				TIBCODialogUtils.installerHelpPanel.dispose();
				TIBCODialogUtils.installerHelpPanel=null;
			}
			setVisible(false);
		}
	}

	/**
	 * This action is performed on click of Cancel button and is responsible for
	 * taking the confirmation for exiting the Installer.
	 * 
	 * @param e
	 *            The event for the cancelButton
	 */
	private void cancelButtonActionPerformed(ActionEvent e) {
		// cancelButton is given the action command "Cancel" in initComponents, independent of
		// its translated bundle text.
		if (e.getActionCommand().equals("Cancel")) {
			int ret = TIBCOMessageDialog.showYesNo(
					"TIBINS5188041",
					TIBCOConstants.OPTION_YES);
			// Only an explicit No keeps the dialog open. Any other value returned by showYesNo
			// goes on to cancel.
			if (ret == JOptionPane.NO_OPTION) {
				return;
			}
			TIBCODialogUtils.buttonEvent = "CANCEL";
			setVisible(false);
		}
	}

	/**
	 * This action is performed when the state of check box UseVendorDriver is
	 * changed and is responsible for enabling or disabling depending upon where
	 * the checkBox UseVendorDriver is selected or not.
	 * 
	 * @param e
	 *            The Change event for the checkBoxUseVendorDriver
	 */
	private void checkBoxUseVendorDriverStateChanged(ChangeEvent e) {
		if (checkBoxUseVendorDriver.isSelected()) {
			comboBoxDriverType.setEnabled(true);
			labelDBType.setEnabled(true);
			driverDirectory.setEnabled(true);
			buttonBrowse.setEnabled(true);
			labelDriver.setEnabled(true);
		} else {
			comboBoxDriverType.setEnabled(false);
			labelDBType.setEnabled(false);
			driverDirectory.setEnabled(false);
			buttonBrowse.setEnabled(false);
			labelDriver.setEnabled(false);
		}
	}

	/**
	 * This method returns the driver type combo box
	 * 
	 * @return comboBoxDriverType
	 */
	public JComboBox getComboBoxDriverType() {
		return comboBoxDriverType;
	}

	/**
	 * This action is performed on selection of any of the comboBoxDriverType
	 * item and is responsible for enabling the Oracle Call Interface Directory
	 * if OracleThick is selected and disabling it for other items.
	 * 
	 * @param e
	 *            The action event for the comboBoxDriverType
	 */
	private void comboBoxDriverTypeActionPerformed(ActionEvent e) {
		// "comboBoxChanged" is the JComboBox default action command. It is sent on every
		// selection, including selections made in code.
		if (e.getActionCommand().equals("comboBoxChanged")) {
			// getSelectedItem is never null here: the model holds four fixed items with the first
			// selected by default, and the box is not editable.
			if (comboBoxDriverType.getSelectedItem().equals("OracleThick")) {
				ociDirectory.setEnabled(true);
				labelOCIDirectory.setEnabled(true);
				buttonBrowseOCI.setEnabled(true);
			} else {
				ociDirectory.setEnabled(false);
				labelOCIDirectory.setEnabled(false);
				buttonBrowseOCI.setEnabled(false);
			}
		}
	}

	/**
	 * This method returns the text field holding the Oracle Call Interface
	 * Directory
	 * 
	 * @return The Oracle Call Interface Directory field
	 */
	public JTextField getOciDirectory() {
		return ociDirectory;
	}

	/**
	 * This action is performed on click of back button and does nothing.
	 * 
	 * @param e
	 *            The event for the backButton
	 */
	private void backButtonActionPerformed(ActionEvent e) {

	}

	/**
	 * This method returns the objects for the okButton
	 * 
	 * @return okButton
	 */
	public JButton getOkButton() {
		return okButton;
	}

	/**
	 * This method is responsible for placement of all the components, their
	 * properties and event handling.
	 */
	private void initComponents() {
		// getBundle throws MissingResourceException if the bundle cannot be found, and each
		// getString below throws the same for a missing key.
		ResourceBundle bundle = ResourceBundle
				.getBundle("com.tibco.dialoglibrary.resource.TIBCODialogResources");
		dialogPane = new JPanel();
		bannerPanel = new TIBCOBackgroundNewUI();
		contentPanel = new JPanel();
		panel1 = new JPanel();
		topLabel = new JLabel();
		checkBoxUseVendorDriver = new JCheckBox();
		comboBoxDriverType = new JComboBox<String>();
		labelDBType = new JLabel();
		driverDirectory = new JTextField();
		buttonBrowse = new JButton();
		labelDriver = new JLabel();
		labelOCIDirectory = new JLabel();
		ociDirectory = new JTextField();
		buttonBrowseOCI = new JButton();
		buttonBar = new JPanel();
		okButton = new JButton();
		cancelButton = new JButton();
		backButton = new JButton();
		contentPanel2 = new TIBCOPersonaPanelBackground();
		traDBConfigBannerLabel = new JLabel();
		// ======== this ========
		setResizable(false);
		setMinimumSize(new Dimension(600, 420));
		setTitle(bundle.getString("TIBCODialogLibrary.this.title"));
		setName("frameBasic");
		// Being modal, the call that shows this dialog blocks until one of the handlers hides it.
		setModal(true);
		// Closing the window from its frame does nothing, so the dialog is left only through Next
		// or Cancel, which always set buttonEvent first.
		setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
		setBackground(Color.white);
		setFont(new Font("Arial", Font.PLAIN, 13));
		Container contentPane = getContentPane();
		// With a null layout every child is placed only by its setBounds call. The preferred,
		// minimum and maximum sizes set in this method do not move anything on screen.
		contentPane.setLayout(null);
		// ======== dialogPane ========
		dialogPane.setBorder(new EmptyBorder(12, 12, 12, 12));
		dialogPane.setMinimumSize(new Dimension(594, 395));
		dialogPane.setMaximumSize(new Dimension(594, 395));
		dialogPane.setBackground(Color.white);
		dialogPane.setFocusable(false);
		dialogPane.setPreferredSize(new Dimension(594, 395));
		dialogPane.setLayout(null);
		// ======== bannerPanel ========
		{
			bannerPanel.setFocusable(false);
			bannerPanel.setPreferredSize(new Dimension(594, 55));
			bannerPanel.setMaximumSize(new Dimension(594, 55));
			bannerPanel.setMinimumSize(new Dimension(594, 55));
			bannerPanel.setBackground(Color.white);
			bannerPanel.setLayout(null);
			{
				// compute preferred size
				Dimension preferredSize = new Dimension();
				// Preferred size is the furthest right and bottom edge of any child, plus the
				// right and bottom insets; the left and top insets are already inside each child's
				// x and y.
				for (int i = 0; i < bannerPanel.getComponentCount(); i++) {
					Rectangle bounds = bannerPanel.getComponent(i).getBounds();
					preferredSize.width = Math.max(bounds.x + bounds.width,
							preferredSize.width);
					preferredSize.height = Math.max(bounds.y + bounds.height,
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
		bannerPanel.setBounds(0, 0, 230, 55);
		// ======== contentPanel ========
		{
			contentPanel.setBorder(null);
			contentPanel.setAutoscrolls(true);
			contentPanel.setBackground(Color.white);
			contentPanel.setFocusable(false);
			contentPanel.setPreferredSize(new Dimension(594, 304));
			contentPanel.setMinimumSize(new Dimension(594, 304));
			contentPanel.setMaximumSize(new Dimension(594, 304));
			contentPanel.setLayout(null);
			// ======== panel1 ========
			{
				panel1.setLayout(null);
			}
			contentPanel.add(panel1);
			panel1.setBounds(new Rectangle(new Point(130, 60), panel1
					.getPreferredSize()));
			// ---- topLabel ----
			topLabel.setText(bundle
					.getString("TIBCOTRADatabaseConfigPanel.topLabel.text"));
			topLabel.setVerticalAlignment(SwingConstants.TOP);
			topLabel.setBackground(Color.white);
			topLabel.setFont(new Font("Arial", Font.PLAIN, 13));
			topLabel.setForeground(Color.gray);
			contentPanel.add(topLabel);
			topLabel.setBounds(20, 5, 575, 30);

			// ---- checkBox UseVendorDriver ----
			checkBoxUseVendorDriver
					.setText(bundle
							.getString("TIBCOTRADatabaseConfigPanel.checkboxUseVendorDriver.text"));
			// The mnemonic is the first character of the bundle value. charAt(0) throws
			// StringIndexOutOfBoundsException if that value is empty.
			checkBoxUseVendorDriver.setMnemonic(bundle.getString(
					"TIBCODialogLibrary.uninstallButton.mnemonic").charAt(0));
			checkBoxUseVendorDriver.setBackground(Color.white);
			checkBoxUseVendorDriver.setFont(new Font("Arial", Font.PLAIN, 13));
			checkBoxUseVendorDriver.setForeground(new Color(0, 153, 255));
			checkBoxUseVendorDriver.setBorder(null);
			// A ChangeListener on a check box also fires on rollover and press, not only on
			// selection. The handler recomputes every state from isSelected, so the extra events
			// change nothing.
			checkBoxUseVendorDriver
					.addChangeListener(new ChangeListener() {
						public void stateChanged(ChangeEvent e) {
							checkBoxUseVendorDriverStateChanged(e);
						}
					});
			contentPanel.add(checkBoxUseVendorDriver);
			checkBoxUseVendorDriver.setBounds(
					20,
					45,
					255,
					checkBoxUseVendorDriver.getPreferredSize().height);

			// ---- comboBoxDriverType ----
			comboBoxDriverType.setModel(new DefaultComboBoxModel<String>(
					new String[] { "SQLServer", "DB2", "OracleThin",
							"OracleThick" }));
			comboBoxDriverType.setFont(new Font("Arial", Font.PLAIN, 13));
			comboBoxDriverType.setBackground(Color.white);
			comboBoxDriverType.setForeground(new Color(0, 153, 255));
			comboBoxDriverType.setBorder(null);
			// The listener is added after setModel, so the initial selection does not run the
			// handler. This is why the OCI controls are disabled explicitly further down.
			comboBoxDriverType.addActionListener(new ActionListener() {

				@Override
				public void actionPerformed(ActionEvent e) {
					comboBoxDriverTypeActionPerformed(e);
				}
			});
			// The check box starts unselected, so these blocks leave the driver controls disabled.
			// They mirror checkBoxUseVendorDriverStateChanged, so a different default selection
			// would still give matching states.
			if (checkBoxUseVendorDriver.isSelected()) {
				comboBoxDriverType.setEnabled(true);
			} else {
				comboBoxDriverType.setEnabled(false);
			}
			contentPanel.add(comboBoxDriverType);
			comboBoxDriverType.setBounds(20, 115, 220,
					comboBoxDriverType.getPreferredSize().height);

			// ---- labelDBType ----
			labelDBType.setText(bundle
					.getString("TIBCOTRADatabaseConfigPanel.labelDBType.text"));
			labelDBType.setBackground(Color.white);
			labelDBType.setFont(new Font("Arial", Font.PLAIN, 13));
			labelDBType.setForeground(new Color(0, 153, 255));
			if (checkBoxUseVendorDriver.isSelected()) {
				labelDBType.setEnabled(true);
			} else {
				labelDBType.setEnabled(false);
			}
			contentPanel.add(labelDBType);
			labelDBType.setBounds(20, 90, 155, 20);

			// ---- driverDirectory ----
			driverDirectory.setForeground(UIManager
					.getColor("TextField.foreground"));
			driverDirectory.setFont(new Font("Arial", Font.PLAIN, 13));
			driverDirectory.setBorder(new MatteBorder(1, 1, 1, 1, Color.gray));
			if (checkBoxUseVendorDriver.isSelected()) {
				driverDirectory.setEnabled(true);
			} else {
				driverDirectory.setEnabled(false);
			}
			contentPanel.add(driverDirectory);
			driverDirectory.setBounds(20, 190, 580, 20);

			// ---- buttonBrowse ----
			buttonBrowse.setText(bundle
					.getString("TIBCOGenericPanel.buttonBrowse.text"));
			buttonBrowse.setBackground(Color.white);
			buttonBrowse.setForeground(new Color(0, 153, 255));
			buttonBrowse.setMnemonic(bundle.getString(
					"TIBCOGenericPanel.buttonBrowse.mnemonic").charAt(0));
			buttonBrowse.setFont(new Font("Arial", Font.PLAIN, 13));
			buttonBrowse.setBorder(new MatteBorder(1, 1, 1, 1, new Color(0,
					153, 255)));
			buttonBrowse.setOpaque(true);
			buttonBrowse.setContentAreaFilled(false);
			buttonBrowse.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					buttonBrowseActionPerformed(e);
				}
			});
			if (checkBoxUseVendorDriver.isSelected()) {
				buttonBrowse.setEnabled(true);
			} else {
				buttonBrowse.setEnabled(false);
			}
			contentPanel.add(buttonBrowse);
			buttonBrowse.setBounds(610, 190, 85, 20);

			// ---- labelDriver ----
			labelDriver.setText(bundle
					.getString("TIBCOTRADatabaseConfigPanel.labelDriver.text"));
			labelDriver.setBackground(Color.white);
			labelDriver.setForeground(new Color(0, 153, 255));
			labelDriver.setFont(new Font("Arial", Font.PLAIN, 13));
			if (checkBoxUseVendorDriver.isSelected()) {
				labelDriver.setEnabled(true);
			} else {
				labelDriver.setEnabled(false);
			}
			contentPanel.add(labelDriver);
			labelDriver.setBounds(20, 165, 235, 15);

			// ---- labelOCIDirectory ----
			labelOCIDirectory
					.setText(bundle
							.getString("TIBCOGenericPanel.labelOCIDirectory.text"));
			labelOCIDirectory.setBackground(Color.white);
			labelOCIDirectory.setForeground(new Color(0, 153, 255));
			// The OCI label starts disabled; only comboBoxDriverTypeActionPerformed enables it,
			// when OracleThick is chosen.
			labelOCIDirectory.setEnabled(false);
			labelOCIDirectory.setFont(new Font("Arial", Font.PLAIN, 13));
			if (checkBoxUseVendorDriver.isSelected()) {
				labelDriver.setEnabled(true);
			} else {
				labelDriver.setEnabled(false);
			}
			contentPanel.add(labelOCIDirectory);
			labelOCIDirectory.setBounds(20, 230, 235, 14);

			// ---- ociDirectory ----
			ociDirectory.setForeground(UIManager
					.getColor("TextField.foreground"));
			// The OCI field starts disabled for the same reason as its label.
			ociDirectory.setEnabled(false);
			ociDirectory.setFont(new Font("Arial", Font.PLAIN, 13));
			ociDirectory.setBorder(new MatteBorder(1, 1, 1, 1, Color.gray));
			if (checkBoxUseVendorDriver.isSelected()) {
				driverDirectory.setEnabled(true);
			} else {
				driverDirectory.setEnabled(false);
			}
			contentPanel.add(ociDirectory);
			ociDirectory.setBounds(20, 255, 580, 20);

			// ---- buttonBrowseOCI ----
			buttonBrowseOCI.setText(bundle
					.getString("TIBCOGenericPanel.buttonBrowseOCI.text"));
			buttonBrowseOCI.setBackground(Color.white);
			buttonBrowseOCI.setForeground(new Color(0, 153, 255));
			buttonBrowseOCI.setMnemonic(bundle.getString(
					"TIBCOGenericPanel.buttonBrowseOCI.mnemonic").charAt(0));
			buttonBrowseOCI.setEnabled(false);
			// Both browse buttons share one handler, which matches buttonBrowse by source and this
			// button by action command. Setting the command here makes the OCI branch independent
			// of the translated button text.
			buttonBrowseOCI.setActionCommand("BrowseOCI");
			buttonBrowseOCI.setFont(new Font("Arial", Font.PLAIN, 13));
			buttonBrowseOCI.setBorder(new MatteBorder(1, 1, 1, 1, new Color(0,
					153, 255)));
			buttonBrowseOCI.setContentAreaFilled(false);
			buttonBrowseOCI.setOpaque(true);
			buttonBrowseOCI.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					buttonBrowseActionPerformed(e);
				}
			});
			if (checkBoxUseVendorDriver.isSelected()) {
				buttonBrowse.setEnabled(true);
			} else {
				buttonBrowse.setEnabled(false);
			}
			contentPanel.add(buttonBrowseOCI);
			buttonBrowseOCI.setBounds(610, 255, 85, 20);

			{ // compute preferred size
				Dimension preferredSize = new Dimension();
				// Worked example: buttonBrowse ends at 610 + 85 = 695, and the OCI row ends at 255
				// + 20 = 275. With no border this gives a preferred size of 695 x 275, while the
				// bounds set below make the panel 785 x 294.
				for (int i = 0; i < contentPanel.getComponentCount(); i++) {
					Rectangle bounds = contentPanel.getComponent(i).getBounds();
					preferredSize.width = Math.max(bounds.x + bounds.width,
							preferredSize.width);
					preferredSize.height = Math.max(bounds.y + bounds.height,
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
		// y = 56 puts the content directly under the 55-high banner.
		contentPanel.setBounds(0, 56, 785, 294);

		// ======== buttonBar ========
		{
			buttonBar.setBorder(new EmptyBorder(12, 0, 0, 0));
			buttonBar.setRequestFocusEnabled(false);
			buttonBar.setBackground(Color.white);
			buttonBar.setPreferredSize(new Dimension(594, 30));
			buttonBar.setLayout(null);

			// ---- okButton ----
			okButton.setText(bundle
					.getString("TIBCOGenericPanel.okButton.text_16"));
			okButton.setMnemonic(bundle.getString(
					"TIBCOGenericPanel.okButton.mnemonic_16").charAt(0));
			okButton.setActionCommand("Next");
			okButton.setRolloverEnabled(false);
			okButton.setBackground(Color.white);
			okButton.setPreferredSize(new Dimension(75, 25));
			okButton.setMinimumSize(new Dimension(75, 25));
			okButton.setMaximumSize(new Dimension(75, 25));
			okButton.setForeground(new Color(0, 153, 255));
			okButton.setBorder(new MatteBorder(1, 1, 1, 1, new Color(0, 153,
					255)));
			okButton.setFont(new Font("Arial", Font.PLAIN, 13));
			okButton.setOpaque(true);
			okButton.setContentAreaFilled(false);
			okButton.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					okButtonActionPerformed(e);
				}
			});
			buttonBar.add(okButton);
			// With fixed x positions, Cancel spans 605 to 680 and Next spans 690 to 765, both at
			// the right; Back sits at x = 20.
			okButton.setBounds(690, 5, 75, 25);

			// ---- cancelButton ----
			cancelButton.setText(bundle
					.getString("TIBCOGenericPanel.cancelButton.text_17"));
			cancelButton.setMnemonic(bundle.getString(
					"TIBCOGenericPanel.cancelButton.mnemonic_17").charAt(0));
			cancelButton.setActionCommand("Cancel");
			cancelButton.setRolloverEnabled(false);
			cancelButton.setRequestFocusEnabled(false);
			cancelButton.setBackground(Color.white);
			cancelButton.setMinimumSize(new Dimension(80, 25));
			cancelButton.setMaximumSize(new Dimension(80, 25));
			cancelButton.setPreferredSize(new Dimension(80, 25));
			cancelButton.setForeground(new Color(0, 153, 255));
			cancelButton.setBorder(null);
			cancelButton.setFont(new Font("Arial", Font.PLAIN, 13));
			cancelButton.setContentAreaFilled(false);
			cancelButton.setOpaque(true);
			cancelButton.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					cancelButtonActionPerformed(e);
				}
			});
			buttonBar.add(cancelButton);
			cancelButton.setBounds(605, 5, 75, 25);

			// ---- backButton ----
			backButton.setText(bundle
					.getString("TIBCOGenericPanel.backButton.text_12"));
			backButton.setMnemonic(bundle.getString(
					"TIBCOGenericPanel.backButton.mnemonic_12").charAt(0));
			backButton.setRolloverEnabled(false);
			backButton.setPreferredSize(new Dimension(75, 25));
			backButton.setMinimumSize(new Dimension(75, 25));
			backButton.setMaximumSize(new Dimension(75, 25));
			backButton.setBackground(Color.white);
			backButton.setFont(new Font("Arial", Font.PLAIN, 13));
			backButton.setForeground(new Color(0, 153, 255));
			backButton.setBorder(new MatteBorder(1, 1, 1, 1, new Color(0, 153,
					255)));
			backButton.setOpaque(true);
			backButton.setContentAreaFilled(false);
			backButton.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					backButtonActionPerformed(e);
				}
			});
			buttonBar.add(backButton);
			backButton.setBounds(20, 5, 75, 25);

			{ // compute preferred size
				Dimension preferredSize = new Dimension();
				for (int i = 0; i < buttonBar.getComponentCount(); i++) {
					Rectangle bounds = buttonBar.getComponent(i).getBounds();
					preferredSize.width = Math.max(bounds.x + bounds.width,
							preferredSize.width);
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
		// The button bar starts at 435, where contentPanel2 ends (345 + 90).
		buttonBar.setBounds(0, 435, 785, 40);

		// ======== contentPanel2 ========
		{
			contentPanel2.setBorder(null);
			contentPanel2.setAutoscrolls(true);
			contentPanel2.setBackground(Color.white);
			contentPanel2.setFocusable(false);
			contentPanel2.setPreferredSize(new Dimension(594, 304));
			contentPanel2.setMinimumSize(new Dimension(594, 304));
			contentPanel2.setMaximumSize(new Dimension(594, 304));
		}
		dialogPane.add(contentPanel2);
		contentPanel2.setBounds(0, 345, 785, 90);

		// ---- traDBConfigBannerLabel ----
		traDBConfigBannerLabel.setText(bundle
				.getString("TIBCOTRADatabaseConfigPanel.bannerLabel.text"));
		traDBConfigBannerLabel.setForeground(Color.gray);
		traDBConfigBannerLabel.setLabelFor(bannerPanel);
		traDBConfigBannerLabel.setFont(new Font("Arial", Font.PLAIN, 13));
		traDBConfigBannerLabel.setFocusable(false);
		traDBConfigBannerLabel.setPreferredSize(new Dimension(215, 16));
		traDBConfigBannerLabel.setMaximumSize(new Dimension(215, 16));
		traDBConfigBannerLabel.setMinimumSize(new Dimension(215, 16));
		traDBConfigBannerLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		traDBConfigBannerLabel.setBackground(Color.white);
		dialogPane.add(traDBConfigBannerLabel);
		traDBConfigBannerLabel.setBounds(545, 20, 220, 16);

		{ // compute preferred size
			Dimension preferredSize = new Dimension();
			// Worked example: the button bar bottom is 435 + 40 = 475 and the widest child is 785.
			// Adding the 12-pixel EmptyBorder gives 797 x 487, but the setBounds call below fixes
			// the pane at 785 x 475.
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
		// setSize covers the whole window including its frame decorations, which is why the height
		// of 500 exceeds the 475-high pane.
		setSize(785, 500);
		// A null argument centres the dialog on the screen.
		setLocationRelativeTo(null);
	}

	private JPanel dialogPane;
	private TIBCOBackgroundNewUI bannerPanel;
	private JPanel contentPanel;
	private JPanel panel1;
	private JLabel topLabel;
	private JCheckBox checkBoxUseVendorDriver;
	private JComboBox<String> comboBoxDriverType;
	private JLabel labelDBType;
	private JTextField driverDirectory;
	private JButton buttonBrowse;
	private JLabel labelDriver;
	private JLabel labelOCIDirectory;
	private JTextField ociDirectory;
	private JButton buttonBrowseOCI;
	private JPanel buttonBar;
	private JButton okButton;
	private JButton cancelButton;
	private JButton backButton;
	private TIBCOPersonaPanelBackground contentPanel2;
	private JLabel traDBConfigBannerLabel;

	/**
	 * Checks that the required directories are filled in when a vendor driver
	 * is used, showing a message for the first missing one.
	 * 
	 * @return true if the dialog may be left
	 */
	private boolean _canExit() {

		// When no vendor driver is used, nothing is checked and the dialog may always be left.
		if (!checkBoxUseVendorDriver.isSelected()) {
			return true;
		}

		// Only emptiness is checked: a path of spaces, or one that does not exist, passes. Both
		// failures use the same message id with the field name as argument.
		if (driverDirectory.getText() == null
				|| driverDirectory.getText().length() < 1) {
			String[] args = new String[] { "Driver Directory" };
			TIBCOMessageDialog.show("TIBINS5188032", args);
			return false;
		}

		// The OCI directory is required only for OracleThick. Only the first missing field is
		// reported before returning false.
		if (comboBoxDriverType.getSelectedItem().equals("OracleThick")) {
			if (ociDirectory.getText() == null
					|| ociDirectory.getText().length() < 1) {
				String[] args = new String[] { "Oracle Call Interface Directory" };
				TIBCOMessageDialog.show("TIBINS5188032", args);
				return false;
			}
		}
		return true;
	}
}
