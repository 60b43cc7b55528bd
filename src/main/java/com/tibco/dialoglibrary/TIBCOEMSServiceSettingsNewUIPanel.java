/*
 * Builds and runs a modal installer dialog in which the user picks a manual or an automatic start
 * and types or browses for a configuration file path. Every constructor calls initComponents. That
 * method creates the components, places each one at fixed pixel bounds, takes their text and
 * mnemonics from a resource bundle, and wires the Browse, OK, Cancel and Back buttons to private
 * handlers. The outcome goes out through shared static state: OK, once the path field is
 * non-empty, sets TIBCODialogUtils.buttonEvent to "NEXT", and Cancel, after a Yes/No confirmation,
 * sets it to "CANCEL". Both then hide the dialog, so a caller blocked in the modal
 * setVisible(true) resumes and can read the choices through the public getters.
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
import java.awt.Image;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.ResourceBundle;

import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.border.MatteBorder;

/**
 * EMS service settings dialog. Lets the user choose between a manual and an automatic
 * service start and select the EMS configuration file.
 */
public class TIBCOEMSServiceSettingsNewUIPanel extends JDialog {

    private JPanel dialogPane;
    /**
     * Header strip across the top of the dialog; initComponents gives it fixed bounds of 230 by 55
     * at the top-left corner of dialogPane.
     */
    private TIBCOBackgroundNewUI bannerPanel;
    private JPanel contentPanel;
    private JPanel panel1;
    private JLabel topLabel;
    private JRadioButton radioButtonManual;
    private JRadioButton radioButtonAutomatic;
    /**
     * Holds the configuration file path. The Browse handler writes an absolute path here, and
     * _canExit only lets OK close the dialog when this text is non-empty.
     */
    private JTextField configFile;
    private JButton buttonBrowse;
    private JLabel configFileLabel;
    private JLabel emsServiceSettingsPanelBannerLabel;
    private JPanel buttonBar;
    private JButton okButton;
    private JButton cancelButton;
    private JButton backButton;
    /**
     * Filler strip between contentPanel and the button bar, placed at y 345 with a height of 90.
     */
    private TIBCOPersonaPanelBackground contentPanel2;

    /**
     * Instantiates a new TIBCOEMSServiceSettingsNewUIPanel.
     * 
     * @param owner Frame to be used as the Owner for this dialog panel.
     */
    public TIBCOEMSServiceSettingsNewUIPanel(Frame owner) {
        // The owner must be set by super before initComponents runs, so the modal dialog is
        // parented to this frame.
        super(owner);
        initComponents();

        // The path is resolved by Class.getResource relative to this class's package. The image is
        // set on the owning frame, not on the dialog, and only this constructor does so.
        Image img = new ImageIcon(this.getClass().getResource("resource/tib-icon.jpg")).getImage();
        ((Frame) getOwner()).setIconImage(img);

    }

    /**
     * Instantiates a new TIBCOEMSServiceSettingsNewUIPanel.
     * 
     * @param owner Dialog panel to be used to use as owner of this dialog panel.
     */
    public TIBCOEMSServiceSettingsNewUIPanel(Dialog owner) {
        // Same setup as the Frame constructor, but no icon is applied to the owner.
        super(owner);
        initComponents();
    }

    /** Instantiates a new TIBCOEMSServiceSettingsNewUIPanel. */
    public TIBCOEMSServiceSettingsNewUIPanel() {
        // With no owner given, JDialog uses Swing's shared hidden frame as the owner.
        initComponents();
    }

    private void buttonBrowseActionPerformed(ActionEvent e) {
        // The click is matched by its source button, so any browse label from the bundle works.
        if (e.getSource() == buttonBrowse) {
            // The chooser starts from whatever the field holds. setCurrentDirectory walks up to
            // the nearest directory, so an existing file path opens at its containing folder.
            File currentDir = new File(configFile.getText());
            // When the file does not exist, start from the parent of the
            // default install location
            if (!currentDir.exists()) {
                // A path that does not exist falls back to the parent folder of the installer's
                // default location. If that location has no parent, getParentFile yields null and
                // the chooser opens at the user's default directory.
                currentDir = new File(TIBCOInstaller.defaultLocation);
                currentDir = currentDir.getParentFile();

            }
            JFileChooser chooser = new JFileChooser();
            chooser.setCurrentDirectory(currentDir);
            // Only files can be approved, so a directory can never be written into the path field.
            chooser.setFileSelectionMode(JFileChooser.FILES_ONLY);

            // Blocks until the user closes the chooser; it is parented on this dialog so it stays
            // in front of it.
            int returnVal = chooser.showOpenDialog(this);
            if (returnVal == JFileChooser.APPROVE_OPTION) {

                // Only an approved choice changes the field, so cancelling the chooser leaves the
                // previous text in place. The absolute path keeps the value independent of the
                // chooser's working directory.
                configFile.setText(chooser.getSelectedFile().getAbsolutePath());
            }
        }
    }

    private void okButtonActionPerformed(ActionEvent e) {
        // As with Browse, the click is matched by its source button, not by the bundle label.
        if (e.getSource() == okButton) {
            // _canExit shows its own error message when the field is empty, so a false result here
            // only has to leave the dialog open.
            boolean isValidated = _canExit();

            if (isValidated) {
                // buttonEvent is static shared state that the caller reads once the modal dialog
                // returns; it must be set before setVisible(false) releases the caller.
                TIBCODialogUtils.buttonEvent = "NEXT";
                // Any open help window is disposed, and the shared reference is cleared so no
                // later code keeps a disposed window.
                if (TIBCODialogUtils.installerHelpPanel != null) {
                    TIBCODialogUtils.installerHelpPanel.dispose();
                    TIBCODialogUtils.installerHelpPanel = null;
                }
                // Hiding rather than disposing keeps the components alive, so the getters still
                // return the user's choices afterwards.
                setVisible(false);
            }
        }
    }

    private void helpButtonActionPerformed(ActionEvent e) {

    }

    /**
     * Returns the live component. The caller reads isSelected after the dialog is hidden. Because
     * both radio buttons share a ButtonGroup and this one starts selected, exactly one of the pair
     * is selected at any time.
     */
    public JRadioButton getRadioButtonManual() {
        return radioButtonManual;
    }

    public JRadioButton getRadioButtonAutomatic() {
        return radioButtonAutomatic;
    }

    /**
     * Returns the live field, so the caller reads the final path with getText after OK.
     */
    public JTextField getConfigFile() {
        return configFile;
    }

    private void cancelButtonActionPerformed(ActionEvent e) {
        // Matched by source button, so this works whatever label the bundle gives cancelButton.
        if (e.getSource() == cancelButton) {
            // Only an explicit No keeps the dialog open. Any other result from the confirmation
            // falls through and cancels.
            if (TIBCOMessageDialog.showYesNo("TIBINS5188041", TIBCOConstants.OPTION_YES) == JOptionPane.NO_OPTION)

                return;
            // Set before hiding so the caller that resumes from the modal call sees "CANCEL".
            TIBCODialogUtils.buttonEvent = "CANCEL";

            setVisible(false);
        }
    }

    private void backButtonActionPerformed(ActionEvent e) {
    }

    
    /**
     * Returns the live OK button; initComponents has already attached its listener, so any
     * listener a caller adds runs alongside okButtonActionPerformed.
     */
    public JButton getOkButton() {
        return okButton;
    }

    /**
     * Creates, configures and places every component, then groups the radio buttons. The bundle is
     * loaded first because every label and mnemonic comes from it, and getString throws
     * MissingResourceException for a missing key.
     */
    private void initComponents() {
    	ResourceBundle bundle = ResourceBundle.getBundle("com.tibco.dialoglibrary.resource.TIBCODialogResources");

        dialogPane = new JPanel();
        bannerPanel = new TIBCOBackgroundNewUI();
        contentPanel = new JPanel();
        panel1 = new JPanel();
        topLabel = new JLabel();
        radioButtonManual = new JRadioButton();
        radioButtonAutomatic = new JRadioButton();
        configFile = new JTextField();
        buttonBrowse = new JButton();
        configFileLabel = new JLabel();
        emsServiceSettingsPanelBannerLabel = new JLabel();
        buttonBar = new JPanel();
        okButton = new JButton();
        cancelButton = new JButton();
        backButton = new JButton();
        contentPanel2 = new TIBCOPersonaPanelBackground();

        //======== this ========
        setResizable(false);
        // The minimum size is smaller than the 785 by 500 that setSize gives the window at the
        // end, and resizing is disabled above.
        setMinimumSize(new Dimension(600, 420));
        setTitle(bundle.getString("TIBCODialogLibrary.this.title"));
        setName("frameEMSServiceSettings");
        setModal(true);
        // Closing from the title bar does nothing. Within this class only OK and Cancel hide the
        // dialog, and each sets buttonEvent first.
        setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
        setBackground(Color.white);
        setFont(new Font("Arial Black", Font.PLAIN, 13));
        Container contentPane = getContentPane();
        // With no layout manager, each child appears only where its own setBounds call puts it.
        // The preferred, minimum and maximum sizes set throughout do not move anything.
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

                // compute preferred size
                Dimension preferredSize = new Dimension();
                // Preferred size becomes the furthest right and bottom edge of any child, plus the
                // right and bottom insets. The left and top insets are already inside the
                // children's coordinates.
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
            dialogPane.add(bannerPanel);
            // These bounds, not the 594 by 55 sizes set above, decide where the banner is drawn.
            bannerPanel.setBounds(0, 0, 230, 55);

            //======== contentPanel ========
            {
                contentPanel.setBorder(new EtchedBorder());
                contentPanel.setAutoscrolls(true);
                contentPanel.setBackground(Color.white);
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
                // panel1 is placed at (130, 60) at whatever its preferred size is; nothing is
                // added to it.
                panel1.setBounds(new Rectangle(new Point(130, 60), panel1.getPreferredSize()));

                //---- topLabel ----
                topLabel.setText(bundle.getString("TIBCOEMSServiceSettingsPanel.topLabel.text"));
                // The label is pinned to the top of its 30-pixel-high box, so longer bundle text
                // does not shift vertically.
                topLabel.setVerticalAlignment(SwingConstants.TOP);
                topLabel.setFont(new Font("Arial", Font.PLAIN, 13));
                topLabel.setForeground(new Color(0, 153, 255));
                topLabel.setBackground(Color.white);
                contentPanel.add(topLabel);
                topLabel.setBounds(20, 5, 575, 30);

                //---- radioButtonManual ----
                radioButtonManual.setText(bundle.getString("TIBCOEMSServiceSettingsPanel.radioButtonManual.text"));
                // Manual is the default choice when the dialog opens.
                radioButtonManual.setSelected(true);
                radioButtonManual.setMnemonic(bundle.getString("TIBCODialogLibrary.M.mnemonic").charAt(0));
                radioButtonManual.setFont(new Font("Arial", Font.PLAIN, 13));
                radioButtonManual.setForeground(new Color(0, 153, 255));
                radioButtonManual.setBackground(Color.white);
                contentPanel.add(radioButtonManual);
                // The height comes from the preferred size, which already reflects the text and
                // font set just above, so those calls must come first.
                radioButtonManual.setBounds(20, 75, 130, radioButtonManual.getPreferredSize().height);

                //---- radioButtonAutomatic ----
                radioButtonAutomatic.setText(bundle.getString("TIBCOEMSServiceSettingsPanel.radioButtonAutomatic.text"));
                radioButtonAutomatic.setMnemonic(bundle.getString("TIBCODialogLibrary.aboutButtonMnemonic").charAt(0));
                radioButtonAutomatic.setFont(new Font("Arial", Font.PLAIN, 13));
                radioButtonAutomatic.setForeground(new Color(0, 153, 255));
                radioButtonAutomatic.setBackground(Color.white);
                contentPanel.add(radioButtonAutomatic);
                radioButtonAutomatic.setBounds(20, 100, 130, 23);

                //---- configFile ----
                configFile.setForeground(new Color(0, 153, 255));
                configFile.setFont(new Font("Arial", Font.PLAIN, 13));
                configFile.setBorder(new MatteBorder(1, 1, 1, 1, new Color(0, 153, 255)));
                contentPanel.add(configFile);
                // The field sits 25 pixels below configFileLabel, which is placed at y 175.
                configFile.setBounds(20, 200, 520, 20);

                //---- buttonBrowse ----
                buttonBrowse.setText(bundle.getString("TIBCOGenericPanel.browseButton.text"));
                buttonBrowse.setBackground(Color.white);
                buttonBrowse.setForeground(new Color(0, 153, 255));
                buttonBrowse.setMnemonic(bundle.getString("TIBCODialogLibrary.R.mnemonic").charAt(0));
                buttonBrowse.setFont(new Font("Arial", Font.PLAIN, 13));
                buttonBrowse.setBorder(new MatteBorder(1, 1, 1, 1, new Color(0, 153, 255)));
                // With the look-and-feel fill turned off and opacity on, the button paints its own
                // white background instead of the default button gradient.
                buttonBrowse.setContentAreaFilled(false);
                buttonBrowse.setOpaque(true);
                buttonBrowse.addActionListener(new ActionListener() {
                    public void actionPerformed(ActionEvent e) {
                        buttonBrowseActionPerformed(e);
                    }
                });
                contentPanel.add(buttonBrowse);
                // The right edge is 560 + 85 = 645, which is visible because contentPanel is given
                // 785 pixels of width below.
                buttonBrowse.setBounds(560, 200, 85, 20);

                //---- configFileLabel ----
                configFileLabel.setText(bundle.getString("TIBCOEMSServiceSettingsPanel.configFileLabel.text"));
                configFileLabel.setBackground(Color.white);
                configFileLabel.setForeground(new Color(0, 153, 255));
                configFileLabel.setFont(new Font("Arial", Font.PLAIN, 13));
                contentPanel.add(configFileLabel);
                configFileLabel.setBounds(20, 175, 235, 20);

                // compute preferred size
                Dimension preferredSize = new Dimension();
                // Worked example of the loop: the furthest right edge is buttonBrowse at 560 + 85
                // = 645, and the lowest edge is configFile or buttonBrowse at 200 + 20 = 220. That
                // gives 645 by 220 before the etched border's right and bottom insets are added.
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
            dialogPane.add(contentPanel);
            // These bounds decide placement: the panel spans the full 785 width from y 56, just
            // under the 55-high banner, down to y 346.
            contentPanel.setBounds(0, 56, 785, 290);

            //---- emsServiceSettingsPanelBannerLabel ----
            emsServiceSettingsPanelBannerLabel.setText(bundle.getString("TIBCOEMSServiceSettingsPanel.bannerLabel.text"));
            emsServiceSettingsPanelBannerLabel.setForeground(Color.gray);
            // Associates the banner text with bannerPanel for accessibility.
            emsServiceSettingsPanelBannerLabel.setLabelFor(bannerPanel);
            emsServiceSettingsPanelBannerLabel.setFont(new Font("Arial", Font.PLAIN, 13));
            emsServiceSettingsPanelBannerLabel.setFocusable(false);
            emsServiceSettingsPanelBannerLabel.setPreferredSize(new Dimension(215, 16));
            emsServiceSettingsPanelBannerLabel.setMaximumSize(new Dimension(215, 16));
            emsServiceSettingsPanelBannerLabel.setMinimumSize(new Dimension(215, 16));
            emsServiceSettingsPanelBannerLabel.setHorizontalAlignment(SwingConstants.RIGHT);
            emsServiceSettingsPanelBannerLabel.setBackground(Color.white);
            dialogPane.add(emsServiceSettingsPanelBannerLabel);
            // Right-aligned text in a 230-wide box starting at x 535, so the text ends near x 765
            // on the right side of the header.
            emsServiceSettingsPanelBannerLabel.setBounds(535, 20, 230, 16);

            //======== buttonBar ========
            {
                buttonBar.setBorder(new EmptyBorder(12, 0, 0, 0));
                buttonBar.setRequestFocusEnabled(false);
                buttonBar.setBackground(Color.white);
                buttonBar.setPreferredSize(new Dimension(594, 30));
                buttonBar.setLayout(null);

                //---- okButton ----
                okButton.setText(bundle.getString("TIBCOGenericPanel.okButton.text_13"));
                okButton.setMnemonic(bundle.getString("TIBCOGenericPanel.okButton.mnemonic_13").charAt(0));
                okButton.setRolloverEnabled(false);
                okButton.setBackground(Color.white);
                okButton.setPreferredSize(new Dimension(75, 25));
                okButton.setMinimumSize(new Dimension(75, 25));
                okButton.setMaximumSize(new Dimension(75, 25));
                okButton.setForeground(new Color(0, 153, 255));
                okButton.setBorder(new MatteBorder(1, 1, 1, 1, new Color(0, 153, 255)));
                okButton.setFont(new Font("Arial", Font.PLAIN, 13));
                okButton.setOpaque(true);
                okButton.setContentAreaFilled(false);
                okButton.addActionListener(new ActionListener() {
                    public void actionPerformed(ActionEvent e) {
                        okButtonActionPerformed(e);
                    }
                });
                buttonBar.add(okButton);
                // OK is on the far right, at 690 to 765, next to Cancel at 605; Back sits alone on
                // the left at x 20.
                okButton.setBounds(690, 5, 75, 25);

                //---- cancelButton ----
                cancelButton.setText(bundle.getString("TIBCOGenericPanel.cancelButton.text_14"));
                cancelButton.setMnemonic(bundle.getString("TIBCOGenericPanel.cancelButton.mnemonic_14").charAt(0));
                cancelButton.setRolloverEnabled(false);
                cancelButton.setRequestFocusEnabled(false);
                cancelButton.setBackground(Color.white);
                cancelButton.setMinimumSize(new Dimension(80, 25));
                cancelButton.setMaximumSize(new Dimension(80, 25));
                cancelButton.setPreferredSize(new Dimension(80, 25));
                cancelButton.setForeground(new Color(0, 153, 255));
                // Unlike OK, Back and Browse, Cancel gets no outline border and shows only its
                // text.
                cancelButton.setBorder(null);
                cancelButton.setFont(new Font("Arial", Font.PLAIN, 13));
                cancelButton.setContentAreaFilled(false);
                cancelButton.setOpaque(true);
                cancelButton.addActionListener(new ActionListener() {
                    public void actionPerformed(ActionEvent e) {
                        cancelButtonActionPerformed(e);
                    }
                });
                buttonBar.add(cancelButton);
                cancelButton.setBounds(605, 5, 75, 25);

                //---- backButton ----
                backButton.setText(bundle.getString("TIBCOGenericPanel.backButton.text_9"));
                backButton.setMnemonic(bundle.getString("TIBCOGenericPanel.backButton.mnemonic_9").charAt(0));
                backButton.setRolloverEnabled(false);
                backButton.setPreferredSize(new Dimension(75, 25));
                backButton.setMinimumSize(new Dimension(75, 25));
                backButton.setMaximumSize(new Dimension(75, 25));
                backButton.setBackground(Color.white);
                backButton.setFont(new Font("Arial", Font.PLAIN, 13));
                backButton.setForeground(new Color(0, 153, 255));
                backButton.setBorder(new MatteBorder(1, 1, 1, 1, new Color(0, 153, 255)));
                backButton.setOpaque(true);
                backButton.setContentAreaFilled(false);
                backButton.addActionListener(new ActionListener() {
                    public void actionPerformed(ActionEvent e) {
                        backButtonActionPerformed(e);
                    }
                });
                buttonBar.add(backButton);
                backButton.setBounds(20, 5, 75, 25);

                // compute preferred size
                Dimension preferredSize = new Dimension();
                for(int i = 0; i < buttonBar.getComponentCount(); i++) {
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
            dialogPane.add(buttonBar);
            // The bar runs from y 435 to 475, the bottom of dialogPane's 475-high bounds.
            buttonBar.setBounds(0, 435, 785, 40);

            //======== contentPanel2 ========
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
            // Fills the band from y 345 to 435, between contentPanel and the button bar.
            contentPanel2.setBounds(0, 345, 785, 90);

            // compute preferred size
            Dimension preferredSize = new Dimension();
            // Worked example: the children reach right edges of 230, 785, 765, 785 and 785 and
            // bottom edges of 55, 346, 36, 475 and 435. That gives 785 by 475, and the 12-pixel
            // empty border adds 12 to each, giving 797 by 487.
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
        contentPane.add(dialogPane);
        // Under the null layout these bounds, not the 797 by 487 preferred size computed above,
        // set the pane's area.
        dialogPane.setBounds(0, 0, 785, 475);

        // compute preferred size
        Dimension preferredSize = new Dimension();
        // The content pane's only child is dialogPane, so this yields 785 by 475 plus the content
        // pane's right and bottom insets.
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
        // The window is 25 pixels taller than the 475-high dialogPane.
        setSize(785, 500);
        // A null reference component centres the dialog on the screen.
        setLocationRelativeTo(null);

        //---- buttonGroup1 ----
        ButtonGroup buttonGroup1 = new ButtonGroup();
        // The group is a local variable, but adding a button stores the group in that button's
        // model. Mutual exclusion therefore lasts after initComponents returns.
        buttonGroup1.add(radioButtonManual);
        buttonGroup1.add(radioButtonAutomatic);
    }

    /**
     * Decides whether OK may close the dialog. Only emptiness is checked, so whitespace-only text
     * or a path that does not exist still passes.
     */
    private boolean _canExit() {
        if (configFile.getText() == null || configFile.getText().length() < 1) {
            // The single argument names the field for the message shown under its key.
            String[] args = {
                "Configuration File"
            };

            // The message is shown before returning false, so okButtonActionPerformed leaves the
            // dialog visible without showing any feedback of its own.
            TIBCOMessageDialog.show("TIBINS5188032", args);
            
            return false;
        } else {
            return true;
        }
    }
}
