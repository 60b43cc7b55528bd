/*
 * Builds a modal installer dialog where the user either creates a new environment, by giving a
 * folder path and a name, or picks an existing one from a combo box of environment names. The two
 * radio buttons form a group, and the create-new button's change listener switches which inputs
 * are enabled. Next, Back and Cancel each store a word in the shared static
 * TIBCODialogUtils.buttonEvent and then hide the dialog. Next first validates the new name and
 * path through _exitNewEnv, but only when create-new is selected. Next and Back also dispose the
 * shared help panel, and public getters expose the input widgets so their values can be read.
 */
package com.tibco.dialoglibrary;

import com.tibco.dialoglibrary.utils.TIBCODialogUtils;
import com.tibco.installer.util.TIBCOConstants;
import com.tibco.installer.util.TIBCOEnvironmentObject;
import com.tibco.installer.util.TIBCOFileUtilities;
import com.tibco.installer.util.TIBCOInstaller;
import com.tibco.installer.util.TIBCOLog;
import com.tibco.installer.util.TIBCOMessageDialog;
import com.tibco.installer.util.TIBCOUtils;
import com.tibco.installer.util.TIBCOValidations;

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
import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.util.ResourceBundle;

import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.WindowConstants;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class TIBCOHomePanel extends JDialog {
    /**
     * Builds every widget first, then sets the icon on the owner. A JDialog made with the
     * no-argument constructor is owned by Swing's shared hidden Frame, which is why the cast to
     * Frame holds.
     */
    public TIBCOHomePanel() {
        initComponents();
        // The image path is resolved against this class's package.
        Image img = new ImageIcon(this.getClass().getResource("resource/tib-icon.jpg"))
                .getImage();
        ((Frame) getOwner()).setIconImage(img);
    }

    /**
     * Selecting either radio button clears the other through their ButtonGroup, and that fires
     * this listener with create-new deselected, so this one method covers both choices. A
     * ChangeListener also fires on rollover, press and arm changes; the method only reapplies the
     * same enabled states, so repeated calls change nothing.
     */
    private void radioButtonCreateNewStateChanged(ChangeEvent e) {
        if (radioButtonCreateNew.isSelected()) {
            tibcoHomePath.setEnabled(true);
            buttonBrowse.setEnabled(true);
            tibcoHomeSelection.setEnabled(false);
            tibcoHomePathLabel.setEnabled(true);
            tibcoHomeName.setEnabled(true);
            tibcoHomeNameLabel.setEnabled(true);
        } else {
            tibcoHomePath.setEnabled(false);
            buttonBrowse.setEnabled(false);
            tibcoHomePathLabel.setEnabled(false);
            tibcoHomeSelection.setEnabled(true);
            tibcoHomeName.setEnabled(false);
            tibcoHomeNameLabel.setEnabled(false);
        }

    }

    /**
     * Choosing this button deselects create-new, whose listener then does all the enabling and
     * disabling.
     */
    private void radioButtonUseExistingStateChanged(ChangeEvent e) {
    }

    private void buttonBrowseActionPerformed(ActionEvent e) {
        if (e.getSource() == buttonBrowse) {
            // Opens the chooser at the typed path when that folder exists. Otherwise it opens at
            // the parent of the installer's default location.
            File currentDir = new File(tibcoHomePath.getText());
            if (!currentDir.exists()) {
                currentDir = new File(TIBCOInstaller.defaultLocation);
                currentDir = currentDir.getParentFile();
            }
            JFileChooser chooser = new JFileChooser();
            chooser.setCurrentDirectory(currentDir);
            // Only folders can be picked, and the field is overwritten only when the user
            // approves; a cancelled chooser leaves the typed text as it was.
            chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
            int returnVal = chooser.showOpenDialog(this);
            if (returnVal == JFileChooser.APPROVE_OPTION) {
                tibcoHomePath.setText(chooser.getSelectedFile().getAbsolutePath());
            }

        }
    }

    private void cancelButtonActionPerformed(ActionEvent e) {
        if (e.getSource() == cancelButton) {
            // Only a result of 1 keeps the dialog open with nothing changed. Any other result
            // stores CANCEL and hides the dialog. Unlike Next and Back, this path leaves the
            // shared help panel alone.
            if (TIBCOMessageDialog
                    .showYesNo("TIBINS5188041", TIBCOConstants.OPTION_YES) == 1) { // no
                return;
            } else {// Yes: the action to take depends on the current state of the
                // installer, so a flag denotes where this button was clicked
                TIBCODialogUtils.buttonEvent = "CANCEL";
                setVisible(false);
            }
        }

    }

    private void okButtonActionPerformed(ActionEvent e) {
        // Matches the click by its source button, so it works whatever label the resource bundle
        // gives it. The Back, Cancel, Browse and Help handlers match their buttons the same way.
        if (e.getSource() == okButton) {
            // Use-existing has no check here, so Next with that choice always succeeds. Create-new
            // must pass _exitNewEnv, which shows its own message on failure.
            boolean isValidated = true;
            if (radioButtonCreateNew.isSelected())
                isValidated = _exitNewEnv();
            if (isValidated) {
                // The flag is written before the dialog is hidden, so it is already set when the
                // modal show call returns.
                TIBCODialogUtils.buttonEvent = "NEXT";
                // destroy the installerHelpPanel.
                if (TIBCODialogUtils.installerHelpPanel != null) {
                    // Clearing the shared reference makes the next help click build a fresh panel,
                    // because the help handler creates one only when the field is null.
                    TIBCODialogUtils.installerHelpPanel.dispose();
                    TIBCODialogUtils.installerHelpPanel = null;
                }

                setVisible(false);
            }

        }
    }

    private void backButtonActionPerformed(ActionEvent e) {
        if (e.getSource() == backButton) {
            // Back skips validation, so half-filled fields are left as they are.
            TIBCODialogUtils.buttonEvent = "BACK";
            // destroy the installerHelpPanel.
            if (TIBCODialogUtils.installerHelpPanel != null) {
                TIBCODialogUtils.installerHelpPanel.dispose();
                TIBCODialogUtils.installerHelpPanel = null;
            }

            setVisible(false);
        }

    }

    /**
     * @return Returns the tibcoHomePath.
     */
    public JTextField getTibcoHomePath() {
        return tibcoHomePath;
    }

    /**
     * @return Returns the tibcoHomeSelection.
     */
    public JComboBox getTibcoHomeSelection() {
        return tibcoHomeSelection;
    }

    /**
     * @return Returns the radioButtonCreateNew.
     */
    public JRadioButton getRadioButtonCreateNew() {
        // Whichever radio button is selected tells which widgets hold the answer: the path and
        // name fields for create-new, the combo box for use-existing.
        return radioButtonCreateNew;
    }

    /**
     * @return Returns the radioButtonUseExisting.
     */
    public JRadioButton getRadioButtonUseExisting() {
        return radioButtonUseExisting;
    }

    private void helpButtonActionPerformed(ActionEvent e) {
        if (e.getSource() == helpButton) {
            // One help panel is shared through a static field and built lazily with this dialog as
            // its parent.
            if (TIBCODialogUtils.installerHelpPanel == null) {
                TIBCODialogUtils.installerHelpPanel = new TIBCOHelpPanel(this);
            }

            // help panel spawning
            Double x = this.getLocation().getX();
            Double y = this.getLocation().getY();
            Point helpLocation = new Point(
                    x.intValue() - TIBCODialogUtils.installerHelpPanel.getWidth(), y
                            .intValue());
            TIBCODialogUtils.installerHelpPanel.setLocation(helpLocation);

            URL helpText;
            try {
                // The page is found relative to this class's package. A failed load is only
                // logged, and the panel is still shown below.
                helpText = this.getClass().getResource("resource/installHome.htm");
                TIBCOLog.debug("helpText = \n" + helpText);
                TIBCODialogUtils.installerHelpPanel.getMainTextArea().setPage(helpText);

            } catch (IOException ioe) {
                TIBCOLog.printStackTrace(ioe);
                TIBCOLog.debug(ioe.getMessage());
            }

            // The visibility check means a second click only moves and reloads a panel that is
            // already showing.
            if (!TIBCODialogUtils.installerHelpPanel.isVisible()) {
                TIBCODialogUtils.installerHelpPanel.setVisible(true);
            }

        }

    }

    /**
     * @return Returns the tibcoHomeName.
     */
    public JTextField getTibcoHomeName() {
        return tibcoHomeName;
    }

    private void initComponents() {
        // ResourceBundle.getString throws MissingResourceException for an absent key, so every
        // text key used below must exist in this bundle.
        ResourceBundle bundle = ResourceBundle
                .getBundle("com.tibco.dialoglibrary.resource.TIBCODialogResources");
        dialogPane = new JPanel();
        bannerPanel = new TIBCOBackground();
        tibcoHomePanelBannerLabel = new JLabel();
        contentPanel = new JPanel();
        tibcoHomeTopLabel = new JLabel();
        tibcoHomeBottomLabel = new JLabel();
        radioButtonCreateNew = new JRadioButton();
        radioButtonUseExisting = new JRadioButton();
        tibcoHomePath = new JTextField();
        buttonBrowse = new JButton();
        // The same name array fills this combo box and is measured again further down to decide
        // whether use-existing may be chosen.
        tibcoHomeSelection = new JComboBox(TIBCOUtils.getEnvironmentNameList());
        tibcoHomePathLabel = new JLabel();
        tibcoHomeName = new JTextField();
        tibcoHomeNameLabel = new JLabel();
        buttonBar = new JPanel();
        okButton = new JButton();
        cancelButton = new JButton();
        helpButton = new JButton();
        backButton = new JButton();

        // ======== this ========
        setResizable(false);
        // The minimum size matches the fixed size set at the end of this method, and
        // setResizable(false) keeps the window at that size.
        setMinimumSize(new Dimension(600, 420));
        setTitle(bundle.getString("TIBCODialogLibrary.this.title"));
        setName("frameTIBCOHome");
        setModal(true);
        // The window's close box does nothing, so the dialog is hidden only by Next, Back or
        // Cancel, and each of these sets the flag first.
        setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        Container contentPane = getContentPane();
        // With no layout manager, every child gets its place from setBounds. The blocks marked
        // compute preferred size give each panel a preferred size only for code that asks for one.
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

                // ---- tibcoHomePanelBannerLabel ----
                tibcoHomePanelBannerLabel.setText(bundle
                        .getString("TIBCOHomePanel.bannerLabel.text"));
                tibcoHomePanelBannerLabel.setForeground(Color.white);
                tibcoHomePanelBannerLabel.setLabelFor(bannerPanel);
                tibcoHomePanelBannerLabel.setFont(tibcoHomePanelBannerLabel.getFont()
                        .deriveFont(
                                tibcoHomePanelBannerLabel.getFont().getStyle() | Font.BOLD));
                tibcoHomePanelBannerLabel.setFocusable(false);
                tibcoHomePanelBannerLabel.setPreferredSize(new Dimension(215, 16));
                tibcoHomePanelBannerLabel.setMaximumSize(new Dimension(215, 16));
                tibcoHomePanelBannerLabel.setMinimumSize(new Dimension(215, 16));
                tibcoHomePanelBannerLabel.setHorizontalAlignment(SwingConstants.RIGHT);
                bannerPanel.add(tibcoHomePanelBannerLabel);
                // The 220-pixel bounds set the label's real width; the 215-pixel preferred size is
                // ignored under the null layout. The right edge lands at 365 + 220 = 585, inside
                // the 594-wide banner.
                tibcoHomePanelBannerLabel.setBounds(365, 35, 220, 16);

                {
                    // compute preferred size
                    Dimension preferredSize = new Dimension();
                    // The preferred size is the farthest right and bottom edge of any child, plus
                    // the right and bottom insets. Here the only child reaches x 585 and y 51, and
                    // the banner's own insets are then added.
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
            bannerPanel.setBounds(0, 0, 594, 55);

            // ======== contentPanel ========
            {
                contentPanel.setBorder(new EtchedBorder());
                contentPanel.setAutoscrolls(true);
                contentPanel.setBackground(UIManager.getColor("Panel.background"));
                contentPanel.setPreferredSize(new Dimension(594, 304));
                contentPanel.setMinimumSize(new Dimension(594, 304));
                contentPanel.setMaximumSize(new Dimension(594, 304));
                contentPanel.setLayout(null);

                // ---- tibcoHomeTopLabel ----
                tibcoHomeTopLabel.setText(bundle
                        .getString("TIBCOHomePanel.topLabel.text"));
                tibcoHomeTopLabel.setVerticalAlignment(SwingConstants.TOP);
                tibcoHomeTopLabel.setBackground(UIManager.getColor("Label.background"));
                tibcoHomeTopLabel.setForeground(UIManager.getColor("Label.foreground"));
                contentPanel.add(tibcoHomeTopLabel);
                tibcoHomeTopLabel.setBounds(10, 5, 575, 55);

                // ---- tibcoHomeBottomLabel ----
                tibcoHomeBottomLabel.setText(bundle
                        .getString("TIBCOGenericPanelText.bottomLabel.text"));
                tibcoHomeBottomLabel.setVerticalAlignment(SwingConstants.TOP);
                tibcoHomeBottomLabel.setFocusable(false);
                tibcoHomeBottomLabel.setBackground(UIManager
                        .getColor("Label.background"));
                tibcoHomeBottomLabel.setPreferredSize(new Dimension(575, 25));
                tibcoHomeBottomLabel.setMinimumSize(new Dimension(575, 25));
                tibcoHomeBottomLabel.setMaximumSize(new Dimension(575, 25));
                tibcoHomeBottomLabel
                        .setForeground(UIManager.getColor("Label.foreground"));
                contentPanel.add(tibcoHomeBottomLabel);
                tibcoHomeBottomLabel.setBounds(10, 265, 575, 25);

                // ---- radioButtonCreateNew ----
                radioButtonCreateNew.setText(bundle
                        .getString("TIBCOHomePanel.radioButtonCreateNew.text"));
                radioButtonCreateNew.setBackground(UIManager
                        .getColor("RadioButton.background"));
                radioButtonCreateNew
                        .setForeground(UIManager.getColor("RadioButton.foreground"));
                // Create-new is selected before its listener is attached, so the listener does not
                // run for this starting state. That is why each create-new widget below sets its
                // enabled state by hand, with the same choice the listener would make.
                radioButtonCreateNew.setSelected(true);
                radioButtonCreateNew.addChangeListener(new ChangeListener() {
                    public void stateChanged(ChangeEvent e) {
                        radioButtonCreateNewStateChanged(e);
                    }
                });
                contentPanel.add(radioButtonCreateNew);
                // Only the height comes from the look and feel's preferred size; the width is
                // fixed at 200.
                radioButtonCreateNew.setBounds(75, 65, 200, radioButtonCreateNew
                        .getPreferredSize().height);

                // ---- radioButtonUseExisting ----
                radioButtonUseExisting.setText(bundle
                        .getString("TIBCOHomePanel.radioButtonUseExisting"));
                radioButtonUseExisting.setBackground(UIManager
                        .getColor("RadioButton.background"));
                radioButtonUseExisting.setForeground(UIManager
                        .getColor("RadioButton.foreground"));
                radioButtonUseExisting.addChangeListener(new ChangeListener() {
                    public void stateChanged(ChangeEvent e) {
                        radioButtonUseExistingStateChanged(e);
                    }
                });
                contentPanel.add(radioButtonUseExisting);
                radioButtonUseExisting.setBounds(75, 190, 200, 23);

                // ---- tibcoHomePath ----
                tibcoHomePath
                        .setBackground(UIManager.getColor("TextField.background"));
                tibcoHomePath
                        .setForeground(UIManager.getColor("TextField.foreground"));
                if (radioButtonCreateNew.isSelected()) {
                    tibcoHomePath.setEnabled(true);
                } else {
                    tibcoHomePath.setEnabled(false);
                }
                contentPanel.add(tibcoHomePath);
                tibcoHomePath.setBounds(165, 105, 255, tibcoHomePath
                        .getPreferredSize().height);

                // ---- buttonBrowse ----
                buttonBrowse.setText(bundle
                        .getString("TIBCOHomePanel.browseButton.text"));
                buttonBrowse.setBackground(UIManager.getColor("Button.background"));
                buttonBrowse.setForeground(UIManager.getColor("Button.foreground"));
                // The mnemonic is the first character of the bundle text, so an empty value there
                // would make charAt throw StringIndexOutOfBoundsException. The same holds for each
                // button mnemonic below.
                buttonBrowse.setMnemonic(bundle.getString(
                        "TIBCODialogLibrary.R.mnemonic").charAt(0));
                buttonBrowse.addActionListener(new ActionListener() {
                    public void actionPerformed(ActionEvent e) {
                        buttonBrowseActionPerformed(e);
                    }
                });
                if (radioButtonCreateNew.isSelected()) {
                    buttonBrowse.setEnabled(true);
                } else {
                    buttonBrowse.setEnabled(false);
                }
                contentPanel.add(buttonBrowse);
                buttonBrowse.setBounds(430, 105, 85, 20);

                // ---- tibcoHomeSelection ----
                tibcoHomeSelection.setBackground(UIManager
                        .getColor("ComboBox.background"));
                tibcoHomeSelection
                        .setForeground(UIManager.getColor("ComboBox.foreground"));
                // Up to 16 names show in the open list before it scrolls.
                tibcoHomeSelection.setMaximumRowCount(16);
                if (radioButtonCreateNew.isSelected()) {
                    // The combo box starts disabled because create-new starts selected. With no
                    // existing environments use-existing is disabled too, so creating a new one is
                    // then the only choice.
                    tibcoHomeSelection.setEnabled(false);
                } else {
                    tibcoHomeSelection.setEnabled(true);
                }
                // without existing environments the use-existing option is disabled
                if (TIBCOUtils.getEnvironmentNameList().length < 1) {
                    radioButtonUseExisting.setEnabled(false);
                }
                contentPanel.add(tibcoHomeSelection);
                tibcoHomeSelection.setBounds(105, 220, 320, tibcoHomeSelection
                        .getPreferredSize().height);

                // ---- tibcoHomePathLabel ----
                tibcoHomePathLabel.setText(bundle
                        .getString("TIBCOHomePanel.tibcoHomePathLabel.text"));
                tibcoHomePathLabel.setBackground(UIManager
                        .getColor("Label.background"));
                tibcoHomePathLabel.setForeground(UIManager
                        .getColor("Label.foreground"));
                if (radioButtonCreateNew.isSelected()) {
                    tibcoHomePathLabel.setEnabled(true);
                } else {
                    tibcoHomePathLabel.setEnabled(false);
                }
                contentPanel.add(tibcoHomePathLabel);
                tibcoHomePathLabel.setBounds(95, 108, 60, 14);

                // ---- tibcoHomeName ----
                tibcoHomeName.setToolTipText(bundle
                        .getString("TIBCOHomePanel.tibcoHomeName.toolTipText"));

                if (radioButtonCreateNew.isSelected()) {
                    tibcoHomeName.setEnabled(true);
                } else {
                    tibcoHomeName.setEnabled(false);
                }
                contentPanel.add(tibcoHomeName);
                tibcoHomeName.setBounds(165, 145, 255, tibcoHomeName
                        .getPreferredSize().height);

                // ---- tibcoHomeNameLabel ----
                tibcoHomeNameLabel.setText(bundle
                        .getString("TIBCOHomePanel.tibcoHomeNameLabel.text"));
                if (radioButtonCreateNew.isSelected()) {
                    tibcoHomeNameLabel.setEnabled(true);
                } else {
                    tibcoHomeNameLabel.setEnabled(false);
                }
                contentPanel.add(tibcoHomeNameLabel);
                tibcoHomeNameLabel.setBounds(95, 148, 55, 14);

                {
                    // compute preferred size
                    Dimension preferredSize = new Dimension();
                    // Worked through for this panel: the widest child edge is 10 + 575 = 585, from
                    // both labels, and the lowest is 265 + 25 = 290, from the bottom label. Adding
                    // the etched border's 2-pixel right and bottom insets gives a preferred size
                    // of 587 by 292. The setBounds call after this block still makes the panel 594
                    // by 304.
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
            // The panel starts at y 56, one pixel under the 55-high banner, and ends at 360, where
            // the button bar begins.
            contentPanel.setBounds(0, 56, 594, 304);

            // ======== buttonBar ========
            {
                // Under the null layout the 12-pixel top border does not move the buttons; they
                // sit at the y given in their own bounds.
                buttonBar.setBorder(new EmptyBorder(12, 0, 0, 0));
                buttonBar.setBackground(UIManager.getColor("Panel.background"));
                buttonBar.setPreferredSize(new Dimension(594, 30));
                buttonBar.setMinimumSize(new Dimension(594, 30));
                buttonBar.setMaximumSize(new Dimension(594, 30));
                buttonBar.setRequestFocusEnabled(false);
                buttonBar.setLayout(null);

                // ---- okButton ----
                okButton.setText(bundle.getString("TIBCODialogLibrary.okButton.text"));
                okButton.setMnemonic(bundle.getString(
                        "TIBCODialogLibrary.nextButtonMnemonic").charAt(0));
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
                // Back spans 345 to 420 and Next starts at 420, so the two buttons touch; Cancel
                // starts at 500 after a 5-pixel gap.
                okButton.setBounds(420, 5, 75, 25);

                // ---- cancelButton ----
                cancelButton.setText(bundle
                        .getString("TIBCODialogLibrary.cancelButton.text"));
                cancelButton.setMnemonic(bundle.getString(
                        "TIBCODialogLibrary.cancelButtonMnemonic").charAt(0));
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

                // ---- helpButton ----
                helpButton.setText(bundle.getString("TIBCODialogLibrary.helpButton.text"));
                helpButton.setMinimumSize(new Dimension(65, 20));
                helpButton.setMaximumSize(new Dimension(65, 20));
                helpButton.setMnemonic(bundle.getString(
                        "TIBCODialogLibrary.helpButtonMnemonic").charAt(0));
                helpButton.setBackground(UIManager.getColor("Button.background"));
                helpButton.setRolloverEnabled(false);
                helpButton.setPreferredSize(new Dimension(65, 20));
                // Clicks need both flags turned back on, since a visible but disabled button
                // cannot be pressed; the action listener is already attached.
                helpButton.setEnabled(false);
                helpButton.setVisible(false);

                helpButton.addActionListener(new ActionListener() {
                    public void actionPerformed(ActionEvent e) {
                        helpButtonActionPerformed(e);
                    }
                });
                buttonBar.add(helpButton);
                helpButton.setBounds(10, 6, 65, 20);

                // ---- backButton ----
                backButton.setText(bundle
                        .getString("TIBCODialogLibrary.backButton.text"));
                backButton.setMnemonic(bundle.getString(
                        "TIBCODialogLibrary.backButtonMnemonic").charAt(0));
                backButton.setRolloverEnabled(false);
                backButton.setPreferredSize(new Dimension(75, 25));
                backButton.setMinimumSize(new Dimension(75, 25));
                backButton.setMaximumSize(new Dimension(75, 25));
                backButton
                        .setBackground(UIManager.getColor("Button.background"));
                backButton.addActionListener(new ActionListener() {
                    public void actionPerformed(ActionEvent e) {
                        backButtonActionPerformed(e);
                    }
                });
                buttonBar.add(backButton);
                backButton.setBounds(345, 5, 75, 25);

                {
                    // compute preferred size
                    Dimension preferredSize = new Dimension();
                    // Worked through: the right edges are 495, 580, 75 and 420 and the bottom
                    // edges are 30, 30, 26 and 30. With the border's right and bottom insets of 0,
                    // the preferred size is 580 by 30.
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
            buttonBar.setBounds(0, 360, 594, 30);

            {
                // compute preferred size
                Dimension preferredSize = new Dimension();
                // The three children end at x 594 and y 390, and the 12-pixel empty border adds 12
                // to each, giving a preferred size of 606 by 402. The bounds set below still make
                // this pane 594 by 395, and its children sit at x 0 inside the border space.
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

        {
            // compute preferred size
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
        // The size is fixed before centring, so setLocationRelativeTo(null) centres the final 600
        // by 420 window on the screen.
        setSize(600, 420);
        setLocationRelativeTo(null);

        // ---- buttonGroup1 ----
        ButtonGroup buttonGroup1 = new ButtonGroup();
        buttonGroup1.add(radioButtonCreateNew);
        buttonGroup1.add(radioButtonUseExisting);
    }

    private boolean _exitNewEnv() {
        // The name is checked as typed, with no trimming. A name made only of spaces passes both
        // the length check and the pattern, while the path is normalised before any comparison.
        String envName = tibcoHomeName.getText();
        String installPath = tibcoHomePath.getText();
        installPath = TIBCOUtils.normalizePath(installPath);

        if (envName != null && envName.length() >= 1) {
            // A name passes only if every character is in the pattern's class: "My Env 1.0"
            // passes, while "env/1" fails on the slash.
            if (!TIBCOValidations.matchRegex(envName, "^[ .a-zA-Z0-9-_]+$")) {
                TIBCOMessageDialog.show("TIBINS5188034");
                return false;
            }

            if (TIBCOInstaller.numEnvironments > 0
                    && TIBCOInstaller.tibcoHomeValues != null) {

                // For each existing environment, the path clash is checked before the name clash,
                // so that environment shows at most one message and the scan stops at the first
                // clash. Names are compared without regard to case, so "Dev" clashes with an
                // existing "dev".
                for (TIBCOEnvironmentObject envObj : TIBCOInstaller.tibcoHomeValues) {

                    if (TIBCOFileUtilities.comparePaths(installPath, envObj
                            .getLocation())) {
                        TIBCOMessageDialog.show("TIBINS5188033");
                        return false;
                    }

                    if (envName.equalsIgnoreCase(envObj.getName())) {
                        TIBCOMessageDialog.show("TIBINS5188035");
                        return false;
                    }
                }
            }

            // Reaching this point means no existing environment clashed, and the result now rests
            // only on the null check and on validateDirectory.
            if (installPath != null
                    && TIBCOInstaller.validateDirectory(installPath, true, false,
                            true, true)) {
                return true;
            }

            return false;

        }
        // name is null or length < 1
        else {
            // An empty name gets the required-field message, with the phrase passed as its
            // argument.
            String[] args = { "environment name" };
            TIBCOMessageDialog.show("TIBINS5188032", args);
            return false;
        }

    }

    /**
     * Each widget is created in initComponents; the handlers and getters read these fields
     * directly.
     */
    private JPanel dialogPane;
    private TIBCOBackground bannerPanel;
    private JLabel tibcoHomePanelBannerLabel;
    private JPanel contentPanel;
    private JLabel tibcoHomeTopLabel;
    private JLabel tibcoHomeBottomLabel;
    private JRadioButton radioButtonCreateNew;
    private JRadioButton radioButtonUseExisting;
    /**
     * The create-new path and name are read by _exitNewEnv when Next is pressed and are exposed
     * through the getters.
     */
    private JTextField tibcoHomePath;
    private JButton buttonBrowse;
    /**
     * Holds the names from TIBCOUtils.getEnvironmentNameList and is enabled only while
     * use-existing is selected.
     */
    private JComboBox tibcoHomeSelection;
    private JLabel tibcoHomePathLabel;
    private JTextField tibcoHomeName;
    private JLabel tibcoHomeNameLabel;
    private JPanel buttonBar;
    private JButton okButton;
    private JButton cancelButton;
    private JButton helpButton;
    private JButton backButton;
}
