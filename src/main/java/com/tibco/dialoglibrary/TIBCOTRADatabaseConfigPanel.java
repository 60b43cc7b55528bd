/*
 * Shows a fixed-size modal dialog where the user can choose to use a vendor database driver, pick
 * one of four driver types and give a driver location. When OracleThick is chosen, it also asks
 * for an Oracle Call Interface directory. initComponents builds every control with absolute bounds
 * and wires listeners to private handlers: the check box and the combo box enable or disable
 * dependent fields, and the two browse buttons share one handler that fills the matching text
 * field from a file chooser. Next runs _canExit and, if it passes, records "NEXT" in the shared
 * TIBCODialogUtils.buttonEvent and hides the dialog; Cancel records "CANCEL" after a confirmation.
 * Callers read the outcome from that static field and from the public getters once the modal
 * setVisible(true) call returns.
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
import java.awt.Frame;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.ResourceBundle;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.WindowConstants;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * TRA DB Config Panel, this dialog panel is used for selecting the vendor database driver.
 * If the OracleThick driver is chosen, then it asks for the Oracle Call Interface directory location
 */
public class TIBCOTRADatabaseConfigPanel extends JDialog {

    /**
     * Constructor, Calls initComponents() methods
     *
     * @param owner parent frame
     */
    public TIBCOTRADatabaseConfigPanel(Frame owner) {
        // The owner frame becomes the dialog's parent window. initComponents must follow, because
        // every component field is null until it runs and the handlers and getters dereference
        // them.
        super(owner);
        initComponents();
    }

    /**
     * Constructor, Calls initComponents() methods
     *
     * @param owner parent dialog
     */
    public TIBCOTRADatabaseConfigPanel(Dialog owner) {
        super(owner);
        initComponents();
    }

    /**
     * Constructor, Calls initComponents() methods
     */
    public TIBCOTRADatabaseConfigPanel() {
        // With no owner, Swing gives the JDialog a shared hidden frame as its parent. The dialog
        // is still modal because initComponents calls setModal(true).
        initComponents();
    }

    /**
     * Called when user clicks browse button
     *
     * @param e ActionEvent instance
     */
    private void buttonBrowseActionPerformed(ActionEvent e) {

        // buttonBrowse is matched by its source, so it works whatever label the bundle gives it.
        // The OCI button sets its own command "BrowseOCI" and is handled below.
        if (e.getSource() == buttonBrowse) {
            //If the directory doesn't exist, start from the parent
            //of the default install location
            File currentDir = new File(this.driverDirectory.getText());
            // When defaultLocation has no parent, getParentFile returns null, and JFileChooser
            // then opens in the user's default directory.
            if (!currentDir.exists()) {
                currentDir = new File(TIBCOInstaller.defaultLocation);
                currentDir = currentDir.getParentFile();
            }

            JFileChooser chooser = new JFileChooser();
            chooser.setCurrentDirectory(currentDir);
            // Both files and directories are accepted, so either a single driver archive or a
            // folder can be chosen; the OCI chooser below is limited to directories.
            chooser.setFileSelectionMode(JFileChooser.FILES_AND_DIRECTORIES);
            // showOpenDialog blocks until the chooser closes. On cancel or error the field keeps
            // its previous text.
            int returnVal = chooser.showOpenDialog(this);
            if (returnVal == JFileChooser.APPROVE_OPTION) {
                // The absolute path is written straight into the field, where _canExit later
                // checks only that it is non-empty and callers read it through getDriverDirectory.
                this.driverDirectory.setText(chooser.getSelectedFile().getAbsolutePath());
            }
        }
        // This is a separate if, not an else, so both checks run for every event; buttonBrowseOCI
        // reaches this branch through the command set on it in initComponents.
        if (e.getActionCommand().equals("BrowseOCI")) {
            //If the directory doesn't exist, start from the parent
            //of the default install location
            File currentDir = new File(this.ociDirectory.getText());
            // Same fallback as for the driver path, applied to the OCI field's own text.
            if (!currentDir.exists()) {
                currentDir = new File(TIBCOInstaller.defaultLocation);
                currentDir = currentDir.getParentFile();
            }

            JFileChooser chooser = new JFileChooser();
            chooser.setCurrentDirectory(currentDir);
            // Only directories can be picked for the Oracle Call Interface location.
            chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
            int returnVal = chooser.showOpenDialog(this);
            if (returnVal == JFileChooser.APPROVE_OPTION) {
                this.ociDirectory.setText(chooser.getSelectedFile().getAbsolutePath());
            }
        }

    }

    /**
     * Getter for checkbox object
     *
     * @return JCheckBox object
     */
    public JCheckBox getCheckBoxUseVendorDriver() {
        // Returns the live component, not a copy, so callers can read isSelected() after the modal
        // dialog closes to learn whether a vendor driver was requested.
        return checkBoxUseVendorDriver;
    }

    /**
     * Getter for textfield object
     *
     * @return JTextField object
     */
    public JTextField getDriverDirectory() {
        // The live field. On Next its text is guaranteed non-empty only when the check box was
        // ticked.
        return driverDirectory;
    }

    /**
     * Called when user clicks Next Button
     *
     * @param e ActionEvent instance
     */
    private void okButtonActionPerformed(ActionEvent e) {
        // Matches the click by its source button, so any bundle text for okButton works. The
        // Cancel handler likewise matches cancelButton itself.
        if (e.getSource() == okButton) {
            // _canExit shows its own message when validation fails, so a false result here just
            // leaves the dialog open with nothing recorded.
            if (this._canExit()) {
                // buttonEvent is shared static state: the code that opened this modal dialog reads
                // it after setVisible(true) returns to tell Next from Cancel.
                TIBCODialogUtils.buttonEvent = "NEXT";
                // Any help window left open is disposed and the shared reference cleared, so later
                // code finds null rather than a disposed window.
                if (TIBCODialogUtils.installerHelpPanel != null) {
                    TIBCODialogUtils.installerHelpPanel.dispose();
                    TIBCODialogUtils.installerHelpPanel = null;
                }
                // Hiding rather than disposing ends the modal wait and returns control to the
                // caller, while keeping the components alive for the getters.
                this.setVisible(false);
            }
        }
    }

    /**
     * Called when user clicks Cancel Button
     *
     * @param e ActionEvent instance
     */
    private void cancelButtonActionPerformed(ActionEvent e) {
        if (e.getSource() == cancelButton) {
            // The confirmation is shown before anything is recorded. A result of 1 aborts the
            // cancel and leaves the dialog open with buttonEvent unchanged.
            if (TIBCOMessageDialog.showYesNo("TIBINS5188041", TIBCOConstants.OPTION_YES) == 1) {
                return;
            }
            // Any other answer records CANCEL and hides the dialog, ending the modal wait the same
            // way Next does, but without running _canExit.
            TIBCODialogUtils.buttonEvent = "CANCEL";
            this.setVisible(false);
        }
    }

    /**
     * Called when check box state changes.
     * If selected then enabled the fields for input
     *
     * @param e ChangeEvent instance
     */
    private void checkBoxUseVendorDriverStateChanged(ChangeEvent e) {
        // A ChangeListener fires on every button model change, including press and rollover, not
        // only on selection. This handler reads just isSelected, so repeated calls leave the same
        // enabled state.
        if (checkBoxUseVendorDriver.isSelected()) {
            comboBoxDriverType.setEnabled(true);
            labelDBType.setEnabled(true);
            driverDirectory.setEnabled(true);
            buttonBrowse.setEnabled(true);
            labelDriver.setEnabled(true);
        } else {
            // Unticking disables the driver type and driver path controls, matching _canExit,
            // which skips all checks when the box is clear. The OCI controls are not touched here;
            // only the combo box handler changes them.
            comboBoxDriverType.setEnabled(false);
            labelDBType.setEnabled(false);
            driverDirectory.setEnabled(false);
            buttonBrowse.setEnabled(false);
            labelDriver.setEnabled(false);
        }
    }

    /**
     * Getter for Database type combo box
     *
     * @return combobox for database types
     */
    public JComboBox getComboBoxDriverType() {
        return comboBoxDriverType;
    }

    /**
     * Called when combo box state changes
     * if the dropdown is in state oracle thick then it allows user to
     * enter the oracle instance path
     *
     * @param e ActionEvent instance
     */
    private void comboBoxDriverTypeActionPerformed(ActionEvent e) {
        // JComboBox sends the action command comboBoxChanged when its selection changes; any other
        // command is ignored.
        if (e.getActionCommand().equals("comboBoxChanged")) {
            // The literal OracleThick must match the model entry built in initComponents and the
            // check in _canExit. Renaming it in one place alone would stop the OCI fields from
            // being enabled or required. The DefaultComboBoxModel selects its first entry,
            // SQLServer, when created, so a selection exists from the start.
            if (comboBoxDriverType.getSelectedItem().equals("OracleThick")) {
                ociDirectory.setEnabled(true);
                labelOCIDirectory.setEnabled(true);
                buttonBrowseOCI.setEnabled(true);
            } else {
                // Any other driver type disables the OCI controls but keeps their text, which
                // _canExit then ignores because it checks the OCI path only for OracleThick.
                ociDirectory.setEnabled(false);
                labelOCIDirectory.setEnabled(false);
                buttonBrowseOCI.setEnabled(false);
            }
        }
    }

    /**
     * Getter for JText field
     *
     * @return JText to get user input
     */
    public JTextField getOciDirectory() {
        // The live OCI field. Its text is required on Next only when the vendor driver box is
        // ticked and OracleThick is selected.
        return ociDirectory;
    }


    /**
     * Creates all GUI components and sets the frame properties
     */
    private void initComponents() {
        // getBundle throws MissingResourceException if the bundle cannot be found, and each
        // getString below does the same for a missing key. Every key used here must therefore
        // resolve in the bundle or its base file.
        ResourceBundle bundle = ResourceBundle.getBundle("com.tibco.dialoglibrary.resource.TIBCODialogResources");
        dialogPane = new JPanel();
        bannerPanel = new TIBCOBackground();
        traDBConfigBannerLabel = new JLabel();
        contentPanel = new JPanel();
        panel1 = new JPanel();
        topLabel = new JLabel();
        checkBoxUseVendorDriver = new JCheckBox();
        comboBoxDriverType = new JComboBox();
        labelDBType = new JLabel();
        driverDirectory = new JTextField();
        buttonBrowse = new JButton();
        labelDriver = new JLabel();
        bottomLabel = new JLabel();
        labelOCIDirectory = new JLabel();
        ociDirectory = new JTextField();
        buttonBrowseOCI = new JButton();
        buttonBar = new JPanel();
        okButton = new JButton();
        cancelButton = new JButton();
        helpButton = new JButton();
        backButton = new JButton();

        //======== this ========
        setResizable(false);
        // The minimum size and the final setSize are both 600 by 420 and resizing is off, so the
        // window keeps the size that the absolute bounds below are laid out for.
        setMinimumSize(new Dimension(600, 420));
        setTitle(bundle.getString("TIBCODialogLibrary.this.title"));
        setName("frameBasic");
        // Modal: setVisible(true) blocks the caller until Next or Cancel hides the dialog.
        setModal(true);
        // The title-bar close button does nothing, so the dialog can be left only through Next or
        // Cancel. Those are the paths that set buttonEvent.
        setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        Container contentPane = getContentPane();
        // With null layouts here and in every panel below, each child is placed only by its
        // setBounds call; a child given no bounds has zero size and does not appear.
        contentPane.setLayout(null);

        //======== dialogPane ========
        {
            dialogPane.setBorder(new EmptyBorder(12, 12, 12, 12));
            dialogPane.setMinimumSize(new Dimension(594, 395));
            dialogPane.setMaximumSize(new Dimension(594, 395));
            // Colours come from the current look and feel through UIManager rather than from fixed
            // values.
            dialogPane.setBackground(UIManager.getColor("Panel.background"));
            dialogPane.setFocusable(false);
            dialogPane.setPreferredSize(new Dimension(594, 395));
            dialogPane.setLayout(null);

            //======== bannerPanel ========
            {
                bannerPanel.setFocusable(false);
                bannerPanel.setPreferredSize(new Dimension(594, 55));
                bannerPanel.setMaximumSize(new Dimension(594, 55));
                bannerPanel.setMinimumSize(new Dimension(594, 55));
                bannerPanel.setLayout(null);

                //---- traDBConfigBannerLabel ----
                traDBConfigBannerLabel.setText(bundle.getString("TIBCOTRADatabaseConfigPanel.bannerLabel.text"));
                traDBConfigBannerLabel.setForeground(Color.white);
                traDBConfigBannerLabel.setLabelFor(bannerPanel);
                // OR-ing in Font.BOLD adds bold to whatever style the font already has instead of
                // replacing that style.
                traDBConfigBannerLabel.setFont(traDBConfigBannerLabel.getFont()
                        .deriveFont(traDBConfigBannerLabel.getFont().getStyle() | Font.BOLD));
                traDBConfigBannerLabel.setFocusable(false);
                traDBConfigBannerLabel.setPreferredSize(new Dimension(215, 16));
                traDBConfigBannerLabel.setMaximumSize(new Dimension(215, 16));
                traDBConfigBannerLabel.setMinimumSize(new Dimension(215, 16));
                traDBConfigBannerLabel.setHorizontalAlignment(SwingConstants.RIGHT);
                bannerPanel.add(traDBConfigBannerLabel);
                // The label sits right-aligned at the lower right of the 594 by 55 banner: 365
                // plus 220 reaches x 585, and 35 plus 16 reaches y 51.
                traDBConfigBannerLabel.setBounds(365, 35, 220, 16);

                {
                    // compute preferred size
                    Dimension preferredSize = new Dimension();
                    // Preferred size is the farthest right and bottom child edges plus the right
                    // and bottom insets; here the one label gives 585 by 51 before the banner's
                    // insets. Under the parent's null layout this does not size the panel: the
                    // setBounds just after it does.
                    for (int i = 0; i < bannerPanel.getComponentCount(); i++) {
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
            bannerPanel.setBounds(0, 0, 594, 55);

            //======== contentPanel ========
            {
                contentPanel.setBorder(new EtchedBorder());
                contentPanel.setAutoscrolls(true);
                contentPanel.setBackground(UIManager.getColor("Panel.background"));
                contentPanel.setFocusable(false);
                contentPanel.setPreferredSize(new Dimension(594, 304));
                contentPanel.setMinimumSize(new Dimension(594, 304));
                contentPanel.setMaximumSize(new Dimension(594, 304));
                contentPanel.setLayout(null);

                //======== panel1 ========
                {
                    panel1.setLayout(null);
                }
                contentPanel.add(panel1);
                // panel1 has no children and a null layout; it is placed at 130, 60 with whatever
                // preferred size it reports at this point.
                panel1.setBounds(new Rectangle(new Point(130, 60), panel1.getPreferredSize()));

                //---- topLabel ----
                topLabel.setText(bundle.getString("TIBCOTRADatabaseConfigPanel.topLabel.text"));
                topLabel.setVerticalAlignment(SwingConstants.TOP);
                contentPanel.add(topLabel);
                topLabel.setBounds(10, 5, 575, 30);

                //---- checkBoxUseVendorDriver ----
                checkBoxUseVendorDriver.setText(bundle.getString("TIBCOTRADatabaseConfigPanel.checkboxUseVendorDriver.text"));
                // charAt(0) takes the first character of the bundle value as the mnemonic, so an
                // empty value would throw StringIndexOutOfBoundsException while the dialog is
                // being built.
                checkBoxUseVendorDriver.setMnemonic(bundle.getString("TIBCODialogLibrary.uninstallButton.mnemonic").charAt(0));
                checkBoxUseVendorDriver.addChangeListener(new ChangeListener() {
                    public void stateChanged(ChangeEvent e) {
                        checkBoxUseVendorDriverStateChanged(e);
                    }
                });
                contentPanel.add(checkBoxUseVendorDriver);
                // The height comes from the check box's own preferred height, so the font and look
                // and feel decide it; the width stays fixed at 255.
                checkBoxUseVendorDriver.setBounds(90, 45, 255, checkBoxUseVendorDriver.getPreferredSize().height);

                //---- comboBoxDriverType ----
                comboBoxDriverType.setModel(new DefaultComboBoxModel(new String[]{
                        "SQLServer",
                        "DB2",
                        "OracleThin",
                        "OracleThick",

                }));
                // The model above holds four entries; the trailing comma adds no element.
                // Selection changes reach comboBoxDriverTypeActionPerformed through this listener.
                comboBoxDriverType.addActionListener(new ActionListener() {
                    public void actionPerformed(ActionEvent e) {
                        comboBoxDriverTypeActionPerformed(e);
                    }
                });
                // The check box starts unticked, so during construction this block and the
                // matching ones below take the disabled branch, giving the same initial state
                // checkBoxUseVendorDriverStateChanged would set.
                if (checkBoxUseVendorDriver.isSelected()) {
                    comboBoxDriverType.setEnabled(true);
                } else {
                    comboBoxDriverType.setEnabled(false);
                }
                contentPanel.add(comboBoxDriverType);
                comboBoxDriverType.setBounds(220, 90, 220, comboBoxDriverType.getPreferredSize().height);

                //---- labelDBType ----
                labelDBType.setText(bundle.getString("TIBCOTRADatabaseConfigPanel.labelDBType.text"));
                if (checkBoxUseVendorDriver.isSelected()) {
                    labelDBType.setEnabled(true);
                } else {
                    labelDBType.setEnabled(false);
                }
                contentPanel.add(labelDBType);
                labelDBType.setBounds(95, 90, 120, 20);

                //---- driverDirectory ----
                driverDirectory.setBackground(UIManager.getColor("TextField.background"));
                driverDirectory.setForeground(UIManager.getColor("TextField.foreground"));
                if (checkBoxUseVendorDriver.isSelected()) {
                    driverDirectory.setEnabled(true);
                } else {
                    driverDirectory.setEnabled(false);
                }
                contentPanel.add(driverDirectory);
                // The driver path field sits under labelDriver (y 130) and left of buttonBrowse,
                // which shares its y of 150 and height of 20.
                driverDirectory.setBounds(95, 150, 345, 20);

                //---- buttonBrowse ----
                buttonBrowse.setText(bundle.getString("TIBCOGenericPanel.buttonBrowse.text"));
                buttonBrowse.setBackground(UIManager.getColor("Button.background"));
                buttonBrowse.setForeground(UIManager.getColor("Button.foreground"));
                buttonBrowse.setMnemonic(bundle.getString("TIBCOGenericPanel.buttonBrowse.mnemonic").charAt(0));
                buttonBrowse.addActionListener(new ActionListener() {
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
                buttonBrowse.setBounds(455, 150, 85, 20);

                //---- labelDriver ----
                labelDriver.setText(bundle.getString("TIBCOTRADatabaseConfigPanel.labelDriver.text"));
                labelDriver.setBackground(UIManager.getColor("Label.background"));
                labelDriver.setForeground(UIManager.getColor("Label.foreground"));
                if (checkBoxUseVendorDriver.isSelected()) {
                    labelDriver.setEnabled(true);
                } else {
                    labelDriver.setEnabled(false);
                }
                contentPanel.add(labelDriver);
                labelDriver.setBounds(95, 130, 235, 14);

                //---- bottomLabel ----
                bottomLabel.setText(bundle.getString("TIBCOGenericPanel.remoteInstallPanelBottomLabel.text_2"));
                bottomLabel.setVerticalAlignment(SwingConstants.TOP);
                bottomLabel.setFocusable(false);
                bottomLabel.setBackground(UIManager.getColor("Label.background"));
                bottomLabel.setPreferredSize(new Dimension(575, 25));
                bottomLabel.setMinimumSize(new Dimension(575, 25));
                bottomLabel.setMaximumSize(new Dimension(575, 25));
                bottomLabel.setForeground(UIManager.getColor("Label.foreground"));
                contentPanel.add(bottomLabel);
                bottomLabel.setBounds(10, 270, 575, 25);

                //---- labelOCIDirectory ----
                labelOCIDirectory.setText(bundle.getString("TIBCOGenericPanel.labelOCIDirectory.text"));
                labelOCIDirectory.setBackground(UIManager.getColor("Label.background"));
                labelOCIDirectory.setForeground(UIManager.getColor("Label.foreground"));
                // The OCI label, field and button start disabled regardless of the check box; only
                // comboBoxDriverTypeActionPerformed turns them on, when OracleThick is selected.
                labelOCIDirectory.setEnabled(false);
                if (checkBoxUseVendorDriver.isSelected()) {
                    labelDriver.setEnabled(true);
                } else {
                    labelDriver.setEnabled(false);
                }
                contentPanel.add(labelOCIDirectory);
                labelOCIDirectory.setBounds(95, 185, 235, 14);

                //---- ociDirectory ----
                ociDirectory.setBackground(UIManager.getColor("TextField.background"));
                ociDirectory.setForeground(UIManager.getColor("TextField.foreground"));
                ociDirectory.setEnabled(false);
                if (checkBoxUseVendorDriver.isSelected()) {
                    driverDirectory.setEnabled(true);
                } else {
                    driverDirectory.setEnabled(false);
                }
                contentPanel.add(ociDirectory);
                ociDirectory.setBounds(95, 205, 345, 20);

                //---- buttonBrowseOCI ----
                buttonBrowseOCI.setText(bundle.getString("TIBCOGenericPanel.buttonBrowseOCI.text"));
                buttonBrowseOCI.setBackground(UIManager.getColor("Button.background"));
                buttonBrowseOCI.setForeground(UIManager.getColor("Button.foreground"));
                buttonBrowseOCI.setMnemonic(bundle.getString("TIBCOGenericPanel.buttonBrowseOCI.mnemonic").charAt(0));
                buttonBrowseOCI.setEnabled(false);
                // buttonBrowseActionPerformed checks this command to route a click to the OCI
                // chooser, since both browse buttons share that handler.
                buttonBrowseOCI.setActionCommand("BrowseOCI");
                buttonBrowseOCI.addActionListener(new ActionListener() {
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
                buttonBrowseOCI.setBounds(455, 205, 85, 20);

                {
                    // compute preferred size
                    Dimension preferredSize = new Dimension();
                    // Same preferred-size pass. Among the children, topLabel and bottomLabel reach
                    // 585 wide (10 plus 575) and bottomLabel reaches 295 deep (270 plus 25); the
                    // etched border's right and bottom insets are then added. The setBounds below
                    // still fixes the panel at 594 by 304.
                    for (int i = 0; i < contentPanel.getComponentCount(); i++) {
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
            // A y of 56 leaves a one-pixel gap under the 55-high banner, and the panel ends at
            // 360, where buttonBar starts.
            contentPanel.setBounds(0, 56, 594, 304);

            //======== buttonBar ========
            {
                buttonBar.setBorder(new EmptyBorder(12, 0, 0, 0));
                buttonBar.setBackground(UIManager.getColor("Panel.background"));
                buttonBar.setFocusable(false);
                buttonBar.setPreferredSize(new Dimension(594, 30));
                buttonBar.setMinimumSize(new Dimension(594, 30));
                buttonBar.setMaximumSize(new Dimension(594, 30));
                buttonBar.setLayout(null);

                //---- okButton ----
                okButton.setText(bundle.getString("TIBCODialogLibrary.okButton.text"));
                // The mnemonic comes from the next-button key, matching the NEXT value this
                // button's handler records.
                okButton.setMnemonic(bundle.getString("TIBCODialogLibrary.nextButtonMnemonic").charAt(0));
                okButton.setBackground(UIManager.getColor("Button.background"));
                okButton.setRolloverEnabled(false);
                okButton.setPreferredSize(new Dimension(75, 25));
                okButton.setMaximumSize(new Dimension(75, 25));
                okButton.setMinimumSize(new Dimension(75, 25));
                okButton.addActionListener(new ActionListener() {
                    public void actionPerformed(ActionEvent e) {
                        okButtonActionPerformed(e);
                    }
                });
                buttonBar.add(okButton);
                okButton.setBounds(420, 5, 75, 25);

                //---- cancelButton ----
                cancelButton.setText(bundle.getString("TIBCODialogLibrary.cancelButton.text"));
                cancelButton.setMnemonic(bundle.getString("TIBCODialogLibrary.cancelButtonMnemonic").charAt(0));
                cancelButton.setBackground(UIManager.getColor("Button.background"));
                cancelButton.setRolloverEnabled(false);
                cancelButton.setPreferredSize(new Dimension(80, 25));
                cancelButton.setMinimumSize(new Dimension(80, 25));
                cancelButton.setMaximumSize(new Dimension(80, 25));
                cancelButton.addActionListener(new ActionListener() {
                    public void actionPerformed(ActionEvent e) {
                        cancelButtonActionPerformed(e);
                    }
                });
                buttonBar.add(cancelButton);
                cancelButton.setBounds(500, 5, 80, 25);

                //---- helpButton ----
                helpButton.setText(bundle.getString("TIBCODialogLibrary.helpButton.text"));
                helpButton.setMinimumSize(new Dimension(65, 20));
                helpButton.setMaximumSize(new Dimension(65, 20));
                helpButton.setMnemonic(bundle.getString("TIBCODialogLibrary.helpButtonMnemonic").charAt(0));
                helpButton.setBackground(UIManager.getColor("Button.background"));
                helpButton.setRolloverEnabled(false);
                helpButton.setPreferredSize(new Dimension(65, 20));
                // Help and Back are created, sized and added, but they are disabled and hidden and
                // have no listener, so clicks cannot reach them. They still count in the
                // preferred-size pass below, which reads bounds, not visibility.
                helpButton.setEnabled(false);
                helpButton.setVisible(false);
                buttonBar.add(helpButton);
                helpButton.setBounds(10, 6, 65, 20);

                //---- backButton ----
                backButton.setText(bundle.getString("TIBCODialogLibrary.backButton.text"));
                backButton.setMnemonic(bundle.getString("TIBCODialogLibrary.backButtonMnemonic").charAt(0));
                backButton.setRolloverEnabled(false);
                backButton.setPreferredSize(new Dimension(75, 25));
                backButton.setMinimumSize(new Dimension(75, 25));
                backButton.setMaximumSize(new Dimension(75, 25));
                backButton.setBackground(UIManager.getColor("Button.background"));
                backButton.setEnabled(false);
                backButton.setVisible(false);
                buttonBar.add(backButton);
                backButton.setBounds(345, 5, 75, 25);

                {
                    // compute preferred size
                    Dimension preferredSize = new Dimension();
                    // Here the right edge is 580 from cancelButton (500 plus 80) and the bottom is
                    // 30 from okButton and cancelButton (5 plus 25). The EmptyBorder has zero
                    // right and bottom insets, so the result is 580 by 30.
                    for (int i = 0; i < buttonBar.getComponentCount(); i++) {
                        Rectangle bounds = buttonBar.getComponent(i).getBounds();
                        preferredSize.width = Math.max(bounds.x + bounds.width, preferredSize.width);
                        preferredSize.height = Math.max(bounds.y + bounds.height, preferredSize.height);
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
                // The three children end at 594 wide and 390 deep (buttonBar at 360 plus 30). The
                // 12-pixel EmptyBorder adds 12 to each, giving 606 by 402, while the setBounds
                // below still fixes the pane at 594 by 395.
                for (int i = 0; i < dialogPane.getComponentCount(); i++) {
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
        dialogPane.setBounds(0, 0, 594, 395);

        {
            // compute preferred size
            Dimension preferredSize = new Dimension();
            // The content pane's preferred size comes from dialogPane's bounds, 594 by 395, plus
            // its own insets; setSize then sets the window itself to 600 by 420.
            for (int i = 0; i < contentPane.getComponentCount(); i++) {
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
        setSize(600, 420);
        // A null argument centres the dialog on the screen rather than over the owner.
        setLocationRelativeTo(null);
    }

    /**
     * Checks for the validation
     *
     * @return true if validation is true else false
     */
    private boolean _canExit() {
        // With the box clear no vendor driver is used, so nothing is validated and Next always
        // succeeds.
        if (this.checkBoxUseVendorDriver.isSelected() == false) {
            return true;
        } else {
            // An empty driver path blocks Next; the message is looked up by key with the field's
            // name as its argument. Only emptiness is tested: the path is not checked on disk.
            if ((this.driverDirectory.getText() == null) || (this.driverDirectory.getText().length() < 1)) {

                String[] args = {"Driver Directory"};
                TIBCOMessageDialog.show("TIBINS5188032", args);
                return false;
            } else if ((this.comboBoxDriverType.getSelectedItem().equals("OracleThick"))) {
                if ((this.ociDirectory.getText() == null) || (this.ociDirectory.getText().length() < 1)) {
                    String[] args = {"Oracle Call Interface Directory"};
                    TIBCOMessageDialog.show("TIBINS5188032", args);
                    return false;
                }
                return true;
            } else {
                return true;
            }
        }
    }

    /**
     * All components are assigned and laid out in initComponents, and the handlers and public
     * getters work on these same instances.
     */
    private JPanel dialogPane;
    private TIBCOBackground bannerPanel;
    private JLabel traDBConfigBannerLabel;
    private JPanel contentPanel;
    private JPanel panel1;
    private JLabel topLabel;
    private JCheckBox checkBoxUseVendorDriver;
    private JComboBox comboBoxDriverType;
    private JLabel labelDBType;
    private JTextField driverDirectory;
    private JButton buttonBrowse;
    private JLabel labelDriver;
    private JLabel bottomLabel;
    private JLabel labelOCIDirectory;
    private JTextField ociDirectory;
    private JButton buttonBrowseOCI;
    private JPanel buttonBar;
    private JButton okButton;
    private JButton cancelButton;
    private JButton helpButton;
    private JButton backButton;
}
