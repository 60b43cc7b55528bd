/*
 * A modal setup dialog that lets the user choose between two mutually exclusive radio buttons and
 * enter a configuration file path, either by typing it or by picking it with a file chooser.
 * initComponents builds the whole component tree with absolute positioning and wires the button
 * listeners. OK runs _canExit, and only a non-empty path lets it write "NEXT" into the static
 * TIBCODialogUtils.buttonEvent, dispose the shared help panel and hide the dialog. Cancel asks for
 * confirmation before writing "CANCEL" and hiding. Because the dialog is only hidden, never
 * disposed, the public getters still return the live radio buttons and text field after a blocking
 * setVisible(true) returns.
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

/**
 * Modal dialog that reports how it was closed through TIBCODialogUtils.buttonEvent rather than a
 * return value, and exposes its input components through getters.
 */
public class TIBCOEMSServiceSettingsPanel extends JDialog {

    /**
     * Each constructor builds the full UI through initComponents, so every component field is
     * non-null once construction finishes.
     */
    public TIBCOEMSServiceSettingsPanel(Frame owner) {
        super(owner);
        initComponents();
    }

    public TIBCOEMSServiceSettingsPanel(Dialog owner) {
        super(owner);
        initComponents();
    }

    /**
     * Builds the same dialog as the other constructors, but with no owner window.
     */
    public TIBCOEMSServiceSettingsPanel() {
        initComponents();
    }

    private void buttonBrowseActionPerformed(ActionEvent e) {
        // Matches the click by its source, so this works whatever localized text buttonBrowse has.
        if (e.getSource() == buttonBrowse) {
            // Uses the current text as the starting point. If it names an existing file rather
            // than a directory, JFileChooser opens in that file's parent directory.
            File currentDir = new File(configFile.getText());

            // When the typed path does not exist, the chooser opens in the parent of the
            // installer's default location, not in that location itself.
            if (!currentDir.exists()) {
                currentDir = new File(TIBCOInstaller.defaultLocation);
                // getParentFile returns null for a path with no parent, and JFileChooser treats a
                // null directory as the user's default directory.
                currentDir = currentDir.getParentFile();
            }

            JFileChooser chooser = new JFileChooser();
            chooser.setCurrentDirectory(currentDir);
            // Only files can be picked, so a directory can never be written into configFile.
            chooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
            int returnVal = chooser.showOpenDialog(this);
            // Cancelling or closing the chooser leaves the text field exactly as it was.
            if (returnVal == JFileChooser.APPROVE_OPTION) {
                // Stores the absolute path, so a later read of configFile does not depend on the
                // working directory.
                configFile.setText(chooser.getSelectedFile().getAbsolutePath());
            }
        }
    }

    private void okButtonActionPerformed(ActionEvent e) {
        // Matches the click by its source, so this works whatever localized text okButton has.
        if (e.getSource() == okButton) {
            // Validation comes first, so neither buttonEvent nor the help panel changes unless the
            // path field is non-empty.
            boolean isValidated = _canExit();
            if (isValidated) {
                // The outcome goes into a static field shared by the dialog library, so it holds
                // whichever dialog last set it.
                TIBCODialogUtils.buttonEvent = "NEXT";
                // Disposes the shared help panel and clears the reference, so later code that
                // checks it for null sees that no help panel is open.
                if (TIBCODialogUtils.installerHelpPanel != null) {
                    TIBCODialogUtils.installerHelpPanel.dispose();
                    TIBCODialogUtils.installerHelpPanel = null;
                }
                // Hiding rather than disposing keeps the components and their values readable, and
                // ends the blocking call that showed this modal dialog.
                setVisible(false);
            }
        }
    }

    private void helpButtonActionPerformed(ActionEvent e) {
    }

    /**
     * Returns the live component, not a snapshot, so isSelected reflects the user's choice at the
     * time of the call.
     */
    public JRadioButton getRadioButtonManual() {
        return radioButtonManual;
    }

    public JRadioButton getRadioButtonAutomatic() {
        return radioButtonAutomatic;
    }

    /**
     * Returns the live text field, so getText gives whatever path is in it at the moment,
     * including any typed text that was never validated.
     */
    public JTextField getConfigFile() {
        return configFile;
    }

    private void cancelButtonActionPerformed(ActionEvent e) {
        if (e.getSource() == cancelButton) {

            // The dialog stays open with buttonEvent untouched only when the confirmation returns
            // 1. Any other result falls through and records the cancel.
            if (TIBCOMessageDialog.showYesNo("TIBINS5188041", TIBCOConstants.OPTION_YES) == 1) {
                return;
            }
            // Setting buttonEvent before hiding ensures the value is already in place when the
            // modal call that opened this dialog returns.
            TIBCODialogUtils.buttonEvent = "CANCEL";
            setVisible(false);
        }
    }

    /**
     * Creates every component first and then configures and places each one. Each container uses a
     * null layout, so explicit setBounds calls, not preferred sizes, decide where everything
     * appears.
     */
    private void initComponents() {
        ResourceBundle bundle = ResourceBundle.getBundle("com.tibco.dialoglibrary.resource.TIBCODialogResources");
        dialogPane = new JPanel();
        bannerPanel = new TIBCOBackground();
        emsServiceSettingsPanelBannerLabel = new JLabel();
        contentPanel = new JPanel();
        panel1 = new JPanel();
        topLabel = new JLabel();
        radioButtonManual = new JRadioButton();
        radioButtonAutomatic = new JRadioButton();
        configFile = new JTextField();
        buttonBrowse = new JButton();
        configFileLabel = new JLabel();
        buttonBar = new JPanel();
        okButton = new JButton();
        cancelButton = new JButton();
        helpButton = new JButton();
        backButton = new JButton();

        //======== this ========
        setResizable(false);
        // Matches the setSize(600, 420) at the end of this method. With resizing turned off, this
        // is the dialog's fixed size.
        setMinimumSize(new Dimension(600, 420));
        setTitle(bundle.getString("TIBCODialogLibrary.this.title"));
        setName("frameEMSServiceSettings");
        setModal(true);
        // The window's close button does nothing, so the dialog is hidden only through the OK or
        // Cancel paths, each of which sets buttonEvent first.
        setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
        Container contentPane = getContentPane();
        // With a null layout, the content pane shows only the child given explicit bounds below.
        contentPane.setLayout(null);

        //======== dialogPane ========
        {
            dialogPane.setBorder(new EmptyBorder(12, 12, 12, 12));
            dialogPane.setMinimumSize(new Dimension(594, 395));
            dialogPane.setMaximumSize(new Dimension(594, 395));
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

                //---- emsServiceSettingsPanelBannerLabel ----
                emsServiceSettingsPanelBannerLabel.setText(bundle.getString("TIBCOEMSServiceSettingsPanel.bannerLabel.text"));
                emsServiceSettingsPanelBannerLabel.setForeground(Color.white);
                emsServiceSettingsPanelBannerLabel.setLabelFor(bannerPanel);
                // ORs BOLD into the existing style, so any italic style the label font already had
                // is kept.
                emsServiceSettingsPanelBannerLabel.setFont(emsServiceSettingsPanelBannerLabel.getFont().deriveFont(emsServiceSettingsPanelBannerLabel.getFont().getStyle() | Font.BOLD));
                emsServiceSettingsPanelBannerLabel.setFocusable(false);
                emsServiceSettingsPanelBannerLabel.setPreferredSize(new Dimension(215, 16));
                emsServiceSettingsPanelBannerLabel.setMaximumSize(new Dimension(215, 16));
                emsServiceSettingsPanelBannerLabel.setMinimumSize(new Dimension(215, 16));
                emsServiceSettingsPanelBannerLabel.setHorizontalAlignment(SwingConstants.RIGHT);
                bannerPanel.add(emsServiceSettingsPanelBannerLabel);
                // Gets a 220-pixel width rather than its 215-pixel preferred width. Right-aligned
                // text therefore ends at x = 585, inside the 594-pixel banner.
                emsServiceSettingsPanelBannerLabel.setBounds(365, 35, 220, 16);

                { // compute preferred size
                    // Sets the preferred size to the furthest right and bottom child edge plus the
                    // right and bottom insets. Only those two insets are added because child
                    // coordinates already include the left and top. For the single label, the
                    // edges are 365 + 220 = 585 and 35 + 16 = 51, which replaces the 594x55 set
                    // above.
                    Dimension preferredSize = new Dimension();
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
            // Under dialogPane's null layout, these bounds, not the computed preferred size,
            // decide the banner's on-screen size.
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
                    // panel1 holds no children and adds nothing that appears in the dialog.
                    panel1.setLayout(null);
                }
                contentPanel.add(panel1);
                panel1.setBounds(new Rectangle(new Point(130, 60), panel1.getPreferredSize()));

                //---- topLabel ----
                topLabel.setText(bundle.getString("TIBCOEMSServiceSettingsPanel.topLabel.text"));
                topLabel.setVerticalAlignment(SwingConstants.TOP);
                contentPanel.add(topLabel);
                topLabel.setBounds(10, 5, 575, 30);

                //---- radioButtonManual ----
                radioButtonManual.setText(bundle.getString("TIBCOEMSServiceSettingsPanel.radioButtonManual.text"));
                // Manual starts selected. Together with the ButtonGroup built at the end of this
                // method, this keeps exactly one choice selected from the start.
                radioButtonManual.setSelected(true);
                // Uses only the first character of the resource value as the mnemonic, so that
                // resource value must be non-empty.
                radioButtonManual.setMnemonic(bundle.getString("TIBCODialogLibrary.M.mnemonic").charAt(0));
                contentPanel.add(radioButtonManual);
                // Takes its height from the look-and-feel's preferred height, while the automatic
                // button below uses a fixed 23 pixels.
                radioButtonManual.setBounds(100, 75, 130, radioButtonManual.getPreferredSize().height);

                //---- radioButtonAutomatic ----
                radioButtonAutomatic.setText(bundle.getString("TIBCOEMSServiceSettingsPanel.radioButtonAutomatic.text"));
                radioButtonAutomatic.setMnemonic(bundle.getString("TIBCODialogLibrary.aboutButtonMnemonic").charAt(0));
                contentPanel.add(radioButtonAutomatic);
                radioButtonAutomatic.setBounds(100, 100, 130, 23);

                //---- configFile ----
                configFile.setBackground(UIManager.getColor("TextField.background"));
                configFile.setForeground(UIManager.getColor("TextField.foreground"));
                contentPanel.add(configFile);
                // The path field sits at y = 195, directly under its label at y = 175. Browse
                // shares the same row at x = 435.
                configFile.setBounds(75, 195, 345, 20);

                //---- buttonBrowse ----
                buttonBrowse.setText(bundle.getString("TIBCOGenericPanel.browseButton.text"));
                buttonBrowse.setBackground(UIManager.getColor("Button.background"));
                buttonBrowse.setForeground(UIManager.getColor("Button.foreground"));
                buttonBrowse.setMnemonic(bundle.getString("TIBCODialogLibrary.R.mnemonic").charAt(0));
                // Routes clicks to buttonBrowseActionPerformed, which checks the event source
                // again before acting.
                buttonBrowse.addActionListener(new ActionListener() {
                    public void actionPerformed(ActionEvent e) {
                        buttonBrowseActionPerformed(e);
                    }
                });
                contentPanel.add(buttonBrowse);
                buttonBrowse.setBounds(435, 195, 85, 20);

                //---- configFileLabel ----
                configFileLabel.setText(bundle.getString("TIBCOEMSServiceSettingsPanel.configFileLabel.text"));
                configFileLabel.setBackground(UIManager.getColor("Label.background"));
                configFileLabel.setForeground(UIManager.getColor("Label.foreground"));
                contentPanel.add(configFileLabel);
                configFileLabel.setBounds(75, 175, 235, 14);

                { // compute preferred size
                    // Worked example: the widest right edge is topLabel at 10 + 575 = 585, and the
                    // lowest bottom edge is 195 + 20 = 215 from the field and Browse. The etched
                    // border's right and bottom insets are then added to these.
                    Dimension preferredSize = new Dimension();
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
            // Fixes the content area between the banner, which ends at y = 55, and the button bar,
            // which starts at y = 360.
            contentPanel.setBounds(0, 56, 594, 304);

            //======== buttonBar ========
            {
                // The 12-pixel top border adds to the computed height only through insets. Under
                // the null layout it does not move the buttons, which are placed at y = 5 and y =
                // 6.
                buttonBar.setBorder(new EmptyBorder(12, 0, 0, 0));
                buttonBar.setBackground(UIManager.getColor("Panel.background"));
                buttonBar.setFocusable(false);
                buttonBar.setPreferredSize(new Dimension(594, 30));
                buttonBar.setMinimumSize(new Dimension(594, 30));
                buttonBar.setMaximumSize(new Dimension(594, 30));
                buttonBar.setLayout(null);

                //---- okButton ----
                okButton.setText(bundle.getString("TIBCODialogLibrary.okButton.text"));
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
                // The visible buttons are right-aligned: back 345 to 420 (hidden), OK 420 to 495,
                // Cancel 500 to 580.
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
                helpButton.setEnabled(false);
                helpButton.setVisible(false);
                helpButton.addActionListener(new ActionListener() {
                    public void actionPerformed(ActionEvent e) {
                        helpButtonActionPerformed(e);
                    }
                });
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

                { // compute preferred size
                    // getComponentCount includes the hidden help and back buttons, so they still
                    // count here. Worked example: the widest right edge is Cancel at 500 + 80 =
                    // 580, and the lowest is 5 + 25 = 30. With zero right and bottom border
                    // insets, the result is 580x30.
                    Dimension preferredSize = new Dimension();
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
            // Places the bar directly below the content area, at y = 56 + 304 = 360, so its bottom
            // edge reaches y = 390.
            buttonBar.setBounds(0, 360, 594, 30);

            { // compute preferred size
                // Worked example: the children reach a right edge of 594 and a bottom edge of 390.
                // The 12-pixel empty border adds 12 to each, giving 606x402. The setBounds call
                // that follows still fixes the pane at 594x395.
                Dimension preferredSize = new Dimension();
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
        // Fills the pane from the window's content origin. The pane's 594x395 size is smaller than
        // the 600x420 window, which also has its decorations to fit.
        dialogPane.setBounds(0, 0, 594, 395);

        { // compute preferred size
            // Gives the content pane a preferred size that covers dialogPane's 594x395 bounds plus
            // its own insets. Because pack is never called, setSize below sets the window size.
            Dimension preferredSize = new Dimension();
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
        // A null argument centers the dialog on the screen rather than on its owner.
        setLocationRelativeTo(null);

        //---- buttonGroup1 ----
        ButtonGroup buttonGroup1 = new ButtonGroup();
        buttonGroup1.add(radioButtonManual);
        buttonGroup1.add(radioButtonAutomatic);
    }

    // this method is to see if all the required fields are filled
    private boolean _canExit() {
        // Only a zero-length path fails. Any other text passes without further checks on its
        // contents here.
        if (configFile.getText() == null || configFile.getText().length() < 1) {
            // The one-element array supplies the field name as the argument for the message key
            // shown to the user.
            String str[] = {"Configuration File"};
            TIBCOMessageDialog.show("TIBINS5188032", str);
            return false;
        }
        return true;
    }

    /**
     * Root panel that holds the banner, content area and button bar at fixed positions.
     */
    private JPanel dialogPane;
    private TIBCOBackground bannerPanel;
    private JLabel emsServiceSettingsPanelBannerLabel;
    private JPanel contentPanel;
    private JPanel panel1;
    private JLabel topLabel;
    /**
     * Selected by default. Shares a ButtonGroup with radioButtonAutomatic and is exposed to
     * callers through getRadioButtonManual.
     */
    private JRadioButton radioButtonManual;
    private JRadioButton radioButtonAutomatic;
    /**
     * Holds the configuration path that _canExit validates. It is filled either by typing or by
     * the Browse chooser.
     */
    private JTextField configFile;
    private JButton buttonBrowse;
    private JLabel configFileLabel;
    private JPanel buttonBar;
    /**
     * Its action runs validation before recording "NEXT" and hiding the dialog.
     */
    private JButton okButton;
    private JButton cancelButton;
    private JButton helpButton;
    /**
     * Created and placed, but disabled, hidden and given no listener, so it takes no part in
     * closing the dialog.
     */
    private JButton backButton;
}
