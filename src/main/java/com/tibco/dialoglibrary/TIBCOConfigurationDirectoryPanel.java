/*
 * Builds a modal dialog that asks for a base configuration directory and lets the user confirm it,
 * go back or cancel. The text field starts with a default from _getDefaultConfigPath, and Browse
 * can replace it with a chosen folder. Each of the Next, Back and Cancel buttons writes its
 * outcome into the static buttonEvent field shared through TIBCODialogUtils and then hides the
 * dialog, which lets the code that opened it continue. Next only does this after _isValidated
 * accepts the path and stores it with the installer. A single help window is also kept in a shared
 * static field: the help handler creates it when needed, and Next and Back dispose it.
 */
package com.tibco.dialoglibrary;

import com.tibco.dialoglibrary.utils.TIBCODialogUtils;
import com.tibco.installer.util.TIBCOConstants;
import com.tibco.installer.util.TIBCOEnvironmentObject;
import com.tibco.installer.util.TIBCOInstaller;
import com.tibco.installer.util.TIBCOLog;
import com.tibco.installer.util.TIBCOMessageDialog;
import com.tibco.installer.util.TIBCOUtils;

import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.net.URL;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;

/**
 * The dialog hands back its result only through shared static state (buttonEvent and the stored
 * configuration directory) and through the text field returned by getTibcoConfigHomePath.
 */
public class TIBCOConfigurationDirectoryPanel extends JDialog{

    private JButton buttonBrowse;

    private JPanel dialogPane;

    private TIBCOBackground bannerPanel;

    private JLabel basicPanelBannerLabel;

    private JPanel contentPanel;

    private JLabel tibcoConfigDirTopLabel;

    private JLabel tibcoConfigDirBottomLabel;

    /**
     * Holds the base directory only; _isValidated appends the separator and a fixed subfolder
     * before it checks or stores the path.
     */
    private JTextField tibcoConfigHomePath;

    private JLabel tibcoConfigDirSelectionLabel;

    private JLabel noteLabel;

    private JPanel buttonBar;

    private JButton okButton;

    private JButton cancelButton;

    private JButton helpButton;

    private JButton backButton;

    /**
     * All layout and listener wiring happens here, so the dialog is fully built, but not shown,
     * once the constructor returns.
     */
    public TIBCOConfigurationDirectoryPanel() {
        initComponents();
    }

    private void okButtonActionPerformed(ActionEvent e) {
        // The click is matched by its source button, so this works whatever label the bundle
        // gives okButton. The other handlers match cancelButton, helpButton, backButton and
        // buttonBrowse the same way.
        if (e.getSource() == okButton) {
            // A failed validation leaves the dialog open with buttonEvent unchanged; _isValidated
            // has already shown any message to the user.
            if (_isValidated()){
                TIBCODialogUtils.buttonEvent = "NEXT";
                if(TIBCODialogUtils.installerHelpPanel != null)
                {
                    // The shared help window is disposed and the field set to null, so the next
                    // help request builds a fresh window for whichever dialog is then open.
                    TIBCODialogUtils.installerHelpPanel.dispose();
                    TIBCODialogUtils.installerHelpPanel = null;
                }
                // Because the dialog is modal, hiding it releases the caller blocked in
                // setVisible(true), which can then read buttonEvent.
                setVisible(false);
            }
        }
    }

    private void cancelButtonActionPerformed(ActionEvent e) {
        if (e.getSource() == cancelButton) {
            // Asks for confirmation using the message key and default option shown; only a reply
            // of exactly 1 keeps the dialog open.
            int reply = TIBCOMessageDialog.showYesNo("TIBINS5188041", TIBCOConstants.OPTION_YES);
            if(!(reply==1))
            {
                // Unlike Next and Back, this path leaves the shared help window in place.
                TIBCODialogUtils.buttonEvent = "CANCEL";
                setVisible(false);
            }

        }
    }

    private void helpButtonActionPerformed(ActionEvent e) {

        if (e.getSource() == helpButton) {
            // Creates the shared help window on first use with this dialog as its owner; after
            // that the existing instance is reused.
            if(TIBCODialogUtils.installerHelpPanel == null)
            {
                TIBCODialogUtils.installerHelpPanel = new TIBCOHelpPanel(this);
            }
            Double x = getLocation().getX();
            Double y = getLocation().getY();

            // Places the help window flush against this dialog's left edge at the same top. For
            // example, with the dialog at (400, 200) and a help width of 300, the window goes to
            // (100, 200).
            Point helpLocation = new Point(x.intValue() - TIBCODialogUtils.installerHelpPanel.getWidth(),y.intValue());
            TIBCODialogUtils.installerHelpPanel.setLocation(helpLocation);
            try
            {
                // Resolved relative to this class's package, so the page has to sit in a resource
                // folder beside the class on the classpath.
                URL helpText = this.getClass().getResource("resource/NoHelp.htm");
                TIBCOLog.debug("helpText = \n" + helpText);
                (TIBCODialogUtils.installerHelpPanel).getMainTextArea().setPage(helpText);
            }
            catch(IOException ioe)
            {
                // A page that fails to load is only logged, and the help window is still shown
                // afterwards.
                TIBCOLog.printStackTrace(ioe);
                TIBCOLog.debug(ioe.getMessage());

            }
            // The visibility check means repeated clicks only move the window and reload the page;
            // they do not reopen it.
            if(!(TIBCODialogUtils.installerHelpPanel.isVisible()))
            {
                TIBCODialogUtils.installerHelpPanel.setVisible(true);
            }

        }
    }

    private void backButtonActionPerformed(ActionEvent e) {
        if (e.getSource() == backButton) {
            // Records BACK before hiding so the caller sees it as soon as the modal call returns;
            // no path validation happens on this route.
            TIBCODialogUtils.buttonEvent = "BACK";
            if(TIBCODialogUtils.installerHelpPanel != null)
            {
                TIBCODialogUtils.installerHelpPanel.dispose();
                TIBCODialogUtils.installerHelpPanel = null;
            }
            setVisible(false);
        }
    }

    private void buttonBrowseActionPerformed(ActionEvent e) {
        if (e.getSource() == buttonBrowse) {
            JFileChooser chooser = new JFileChooser();
            // Limits the chooser to directories, so files cannot be picked.
            chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);

            int returnVal = chooser.showOpenDialog(this);
            // If the user cancels or the chooser fails, the field keeps its current text.
            if (returnVal == JFileChooser.APPROVE_OPTION) {
                tibcoConfigHomePath.setText(chooser.getSelectedFile().getAbsolutePath());
            }
        }
    }

    /**
     * Returns the live field instead of a copy of its text, so callers read or change exactly what
     * the user sees.
     */
    public JTextField getTibcoConfigHomePath() {
        return tibcoConfigHomePath;
    }

    private void initComponents() {
        // getBundle and each getString throw MissingResourceException when the bundle or a key is
        // absent, so every key used below has to exist.
        ResourceBundle bundle = ResourceBundle.getBundle("com.tibco.dialoglibrary.resource.TIBCODialogResources");

        dialogPane = new JPanel();
        bannerPanel = new TIBCOBackground();
        basicPanelBannerLabel = new JLabel();
        contentPanel = new JPanel();
        tibcoConfigDirTopLabel = new JLabel();
        tibcoConfigDirBottomLabel = new JLabel();
        tibcoConfigHomePath = new JTextField();
        buttonBrowse = new JButton();
        tibcoConfigDirSelectionLabel = new JLabel();
        noteLabel = new JLabel();
        buttonBar = new JPanel();
        okButton = new JButton();
        cancelButton = new JButton();
        helpButton = new JButton();
        backButton = new JButton();


        //======== this ========
        setResizable(false);

        // The minimum and the final setSize at the end of this method both use 600 x 420, and
        // setResizable(false) keeps the user from changing it.
        setMinimumSize(new Dimension(600, 420));
        setTitle(bundle.getString("TIBCODialogLibrary.this.title"));
        setName("frameConfigDir");
        setModal(true);
        // The window close button does nothing, so the dialog can only be left through Next, Back
        // or Cancel, each of which sets buttonEvent first.
        setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
        Container contentPane = getContentPane();
        // Every container here uses a null layout, so components sit exactly at the setBounds
        // values given after each add.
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

                //---- basicPanelBannerLabel ----
                basicPanelBannerLabel.setText(bundle.getString("TIBCOConfigurationDirectoryPanel.bannerLabel.text"));
                basicPanelBannerLabel.setForeground(Color.white);
                basicPanelBannerLabel.setLabelFor(bannerPanel);
                // Keeps the label's current style bits and adds bold to them.
                basicPanelBannerLabel.setFont(basicPanelBannerLabel.getFont().deriveFont(basicPanelBannerLabel.getFont().getStyle() | Font.BOLD));
                basicPanelBannerLabel.setFocusable(false);
                basicPanelBannerLabel.setPreferredSize(new Dimension(215, 16));
                basicPanelBannerLabel.setMaximumSize(new Dimension(215, 16));
                basicPanelBannerLabel.setMinimumSize(new Dimension(215, 16));
                basicPanelBannerLabel.setHorizontalAlignment(SwingConstants.RIGHT);
                bannerPanel.add(basicPanelBannerLabel);
                // Right-aligned within a box that ends at x = 585, which puts the banner text near
                // the right edge of the 594-wide banner.
                basicPanelBannerLabel.setBounds(365, 35, 220, 16);

                { // compute preferred size
                    // Sizes the banner to the far right and bottom edges of its children plus its
                    // right and bottom insets. Here the single label gives 365+220 = 585 wide and
                    // 35+16 = 51 high before insets.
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
            // Bounds set after add place the banner across the full top strip of 594 x 55.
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

                //---- tibcoConfigDirTopLabel ----
                tibcoConfigDirTopLabel.setText(bundle.getString("TIBCOConfigurationDirectoryPanel.topLabel.text"));
                tibcoConfigDirTopLabel.setVerticalAlignment(SwingConstants.TOP);
                tibcoConfigDirTopLabel.setBackground(UIManager.getColor("Label.background"));
                tibcoConfigDirTopLabel.setForeground(UIManager.getColor("Label.foreground"));
                contentPanel.add(tibcoConfigDirTopLabel);
                // The label is 70 pixels high with top alignment, which leaves room for a wrapped
                // multi-line bundle text.
                tibcoConfigDirTopLabel.setBounds(10, 5, 575, 70);

                //---- tibcoConfigDirBottomLabel ----
                tibcoConfigDirBottomLabel.setText(bundle.getString("TIBCOGenericPanelText.bottomLabel.text"));
                tibcoConfigDirBottomLabel.setVerticalAlignment(SwingConstants.TOP);
                tibcoConfigDirBottomLabel.setFocusable(false);
                tibcoConfigDirBottomLabel.setBackground(UIManager.getColor("Label.background"));
                tibcoConfigDirBottomLabel.setPreferredSize(new Dimension(575, 25));
                tibcoConfigDirBottomLabel.setMinimumSize(new Dimension(575, 25));
                tibcoConfigDirBottomLabel.setMaximumSize(new Dimension(575, 25));
                tibcoConfigDirBottomLabel.setForeground(UIManager.getColor("Label.foreground"));
                contentPanel.add(tibcoConfigDirBottomLabel);
                tibcoConfigDirBottomLabel.setBounds(10, 265, 575, 25);

                //---- tibcoConfigHomePath ----
                tibcoConfigHomePath.setBackground(UIManager.getColor("TextField.background"));
                tibcoConfigHomePath.setForeground(UIManager.getColor("TextField.foreground"));
                // Pre-filled when the dialog is built, so the default comes from the installer's
                // static values as they stand at construction time.
                tibcoConfigHomePath.setText(_getDefaultConfigPath());
                contentPanel.add(tibcoConfigHomePath);
                // Shares row y = 145 with the Browse button at x = 415, and the selection label
                // above it at y = 125 shares its left edge x = 85.
                tibcoConfigHomePath.setBounds(85, 145, 315, 20);

                //---- buttonBrowse ----
                buttonBrowse.setText(bundle.getString("TIBCOGenericPanel.browseButton.text"));
                buttonBrowse.setBackground(UIManager.getColor("Button.background"));
                buttonBrowse.setForeground(UIManager.getColor("Button.foreground"));
                // The mnemonic is the first character of the bundle value, so that value must not
                // be empty or charAt(0) throws.
                buttonBrowse.setMnemonic(bundle.getString("TIBCODialogLibrary.R.mnemonic").charAt(0));
                buttonBrowse.addActionListener(new ActionListener() {
                    public void actionPerformed(ActionEvent e) {
                        buttonBrowseActionPerformed(e);
                    }
                });
                contentPanel.add(buttonBrowse);
                buttonBrowse.setBounds(415, 145, 85, 20);

                //---- tibcoConfigDirSelectionLabel ----
                tibcoConfigDirSelectionLabel.setText(bundle.getString("TIBCOConfigurationDirectoryPanel.selectionLabel.text"));
                tibcoConfigDirSelectionLabel.setVerticalAlignment(SwingConstants.TOP);
                tibcoConfigDirSelectionLabel.setBackground(UIManager.getColor("Label.background"));
                tibcoConfigDirSelectionLabel.setForeground(UIManager.getColor("Label.foreground"));
                contentPanel.add(tibcoConfigDirSelectionLabel);
                tibcoConfigDirSelectionLabel.setBounds(85, 125, 285, 16);

                //---- noteLabel ----
                noteLabel.setText(bundle.getString("TIBCOConfigurationDirectoryPanel.noteLabel.text"));
                noteLabel.setVerticalAlignment(SwingConstants.TOP);
                noteLabel.setBackground(UIManager.getColor("Label.background"));
                noteLabel.setForeground(UIManager.getColor("Label.foreground"));
                contentPanel.add(noteLabel);
                noteLabel.setBounds(10, 200, 570, 20);

                { // compute preferred size
                    // This replaces the fixed 594 x 304 size set above with the children's extent.
                    // The bottom label ends lowest at 265+25 = 290, the top and bottom labels
                    // reach furthest right at 10+575 = 585, and the etched border's right and
                    // bottom insets are then added.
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
            // Starts at y = 56, one pixel below the 55-high banner, and with its 304 height it
            // ends at 360, where the button bar begins.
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
                // The OK button shows the OK text but takes the next-button mnemonic, which
                // matches its handler recording NEXT.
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
                // Buttons read from the right: Cancel at 500 to 580, OK at 420 to 495, and Back at
                // 345 to 420, so Back ends exactly where OK starts.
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
                // Help is both disabled and hidden, so a user cannot reach
                // helpButtonActionPerformed unless both flags are changed.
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
                backButton.addActionListener(new ActionListener() {
                    public void actionPerformed(ActionEvent e) {
                        backButtonActionPerformed(e);
                    }
                });
                buttonBar.add(backButton);
                backButton.setBounds(345, 5, 75, 25);

                { // compute preferred size
                    // Works like the other size blocks. Cancel gives the widest right edge, 500+80
                    // = 580, and the buttons at y = 5 give the bottom, 5+25 = 30. The empty border
                    // adds 0 right and 0 bottom, so the result is 580 x 30.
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
            }
            dialogPane.add(buttonBar);
            // Placed at y = 360, directly under the content panel, and the 30 height ends at 390.
            buttonBar.setBounds(0, 360, 594, 30);

            { // compute preferred size
                // The children end at 594 wide and 390 high, and the 12-pixel empty border insets
                // bring this to 606 x 402. That is larger than the 594 x 395 bounds given to this
                // pane below.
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
        dialogPane.setBounds(0, 0, 594, 395);

        { // compute preferred size
            // Sizes the content pane from the dialog pane's 594 x 395 bounds plus the content
            // pane's own right and bottom insets.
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
        setSize(600, 420);
        // A null argument centres the dialog on the screen.
        setLocationRelativeTo(null);
    }

    /**
     * Verify whether given configuration directory path is not already exist in
     * the environments.
     *
     * @return Boolean value.
     */
    private boolean _isValidated() {

        // Stays false unless the directory check below passes, so any failure returns false.
        boolean isValidated = false;
        String installPath = tibcoConfigHomePath.getText();
        // The subfolder is appended before both the duplicate check and the directory check. An
        // empty field still gives a non-empty path, made of the separator and the folder name.
        installPath = installPath + TIBCOInstaller.fsp + "tibco";
        installPath = TIBCOUtils.normalizePath(installPath);
        TIBCOLog.debug("::INFO::", "TIBCOConfigHOMEPanelValidation :: installPath=" + installPath, TIBCOConfigurationDirectoryPanel.class);

        // The duplicate scan runs only when the installer reports at least one environment and the
        // list is not null; otherwise the path goes straight to the directory check.
        if(TIBCOInstaller.numEnvironments > 0 && TIBCOInstaller.tibcoHomeValues != null)
        {
            for(TIBCOEnvironmentObject envObj : TIBCOInstaller.tibcoHomeValues)
            {
                // Compared without regard to case, so two paths that differ only in letter case
                // count as the same directory. A null location never matches, because
                // equalsIgnoreCase returns false for null.
                if(installPath.equalsIgnoreCase(envObj.getConfigDirLocation()))
                {
                    TIBCOMessageDialog.show("TIBINS5188033");
                    // Returns straight after showing the message, so an existing location is never
                    // passed to validateDirectory or stored.
                    return false;
                }
            }
        }

        if(installPath != null && TIBCOInstaller.validateDirectory(installPath, true, false, true, true))
        {
            // The path is stored with the installer only after it passes validation, so a rejected
            // path never replaces the stored value.
            TIBCOInstaller.setTibcoHomeConfigDir(installPath);
            isValidated = true;
        }

        return isValidated;
    }

    private String _getDefaultConfigPath() {

        // Picks the first usable base from this chain: program data, then app data, then the
        // user's home. A value counts as unusable when it is null, begins with the text "null", or
        // is blank once trimmed.
        String installLocation = TIBCOInstaller.programDataEnvVar;
        if ((null == installLocation) ||
            (installLocation.startsWith("null")) ||
            installLocation.trim().length() == 0) {
            installLocation = TIBCOInstaller.appDataEnvVar;
            if ((null == installLocation) ||
                (installLocation.startsWith("null")) ||
                installLocation.trim().length() == 0) {
                // The user home is the last resort and is used without any check.
                installLocation = TIBCOInstaller.userHome;
            }
        }

        // For example, if program data is null, app data is "  " and userHome is "/home/u", the
        // result is "/home/u" followed by fsp and tibcoHomeName.
        installLocation = installLocation + TIBCOInstaller.fsp + TIBCOInstaller.tibcoHomeName;
        return installLocation;
    }
}
