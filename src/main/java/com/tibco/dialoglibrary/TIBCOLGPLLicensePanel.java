/*
 * Shows a modal, fixed-size dialog with a read-only license text area, accept and decline radio
 * buttons and a button bar, and reports the user's choice through static fields of other classes
 * rather than through a return value. initComponents builds every component with absolute
 * positions and routes each listener to a private handler in this class. A caller fills the text
 * through getLicenseTextArea, shows the dialog, and once the blocking modal call returns can read
 * TIBCODialogUtils.buttonEvent and TIBCOInstaller.setLGPLLicenseDecline. Every exit path sets
 * those fields before hiding the dialog, so the values are in place when setVisible returns.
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
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.WindowConstants;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * License view in which the user accepts or declines the LGPL license.
 */
public class TIBCOLGPLLicensePanel extends JDialog {
    /**
     * TIBCOLGPLLicensePanel for public construction
     */
    public TIBCOLGPLLicensePanel() {
        // Builds the whole component tree; with no owner given, the dialog has no parent window.
        initComponents();
    }

    /**
     * TIBCOLGPLLicensePanel constructor with an owner
     * 
     * @param owner
     *            A Dialog to own this Dialog
     */
    public TIBCOLGPLLicensePanel(Dialog owner) {
        // The owner reaches JDialog before initComponents runs, but placement still ignores it
        // because initComponents centres the dialog on the screen with
        // setLocationRelativeTo(null).
        super(owner);
        initComponents();

    }

    /**
     * Both branches enable okButton, which starts disabled. Swing fires change events for arming
     * and pressing as well as selection, so the first such event on the accept button unlocks
     * okButton, and nothing in this class disables it again.
     */
    private void radioButtonAcceptStateChanged(ChangeEvent e) {
        if (radioButtonAccept.isSelected()) {
            okButton.setEnabled(true);
        } else {
            okButton.setEnabled(true);
        }
    }

    private void okButtonActionPerformed(ActionEvent e) {
        // The action command is set to "Next" in initComponents, so this branch runs whatever
        // label the bundle gives okButton.
        if (e.getActionCommand().equals("Next")) {
            // _canExit may show a confirmation and always records the decline flag. Only when it
            // returns true are buttonEvent and the help panel changed, so answering the decline
            // prompt negatively leaves the dialog open.
            if (_canExit()) {
                TIBCODialogUtils.buttonEvent = "NEXT";
                // Disposing the shared help panel and clearing the static reference together means
                // the reference never points at a disposed window.
                if (TIBCODialogUtils.installerHelpPanel != null) {
                    TIBCODialogUtils.installerHelpPanel.dispose();
                    TIBCODialogUtils.installerHelpPanel = null;
                }
                // Hiding the modal dialog ends the caller's blocking setVisible(true) call; the
                // dialog is hidden, not disposed, so it can be shown again.
                setVisible(false);
            }
        }
    }

    private void cancelButtonActionPerformed(ActionEvent e) {
        if (e.getActionCommand().equals("Cancel")) {
            // A result of 1 returns without changing any state, which keeps the dialog open; any
            // other result records CANCEL and hides the dialog. Unlike the Next and Back paths,
            // this path leaves installerHelpPanel as it is.
            if (TIBCOMessageDialog.showYesNo("TIBINS5188041",
                    TIBCOConstants.OPTION_YES) == 1) {
                return;
            } else {
                TIBCODialogUtils.buttonEvent = "CANCEL";
                setVisible(false);
            }

        }
    }

    private void helpButtonActionPerformed(ActionEvent e) {
    }

    /**
     * The source check limits the handler to events from backButton. It records BACK, disposes the
     * shared help panel the same way the Next path does, and hides the dialog. initComponents
     * creates backButton disabled and invisible.
     */
    private void backButtonActionPerformed(ActionEvent e) {
        if (e.getSource() == backButton) {
            TIBCODialogUtils.buttonEvent = "BACK";
            if (TIBCODialogUtils.installerHelpPanel != null) {
                TIBCODialogUtils.installerHelpPanel.dispose();
                TIBCODialogUtils.installerHelpPanel = null;
            }
            setVisible(false);
        }
    }

    /**
     * Returns the JTextArea instance for the license text on this view
     * 
     * @return A JTextArea instance of the license text
     */
    public JTextArea getLicenseTextArea() {
        // Lets callers load the license text. The area is set non-editable, so setText from code
        // still works while the user cannot type into it.
        return licenseTextArea;
    }

    /**
     * Works like the accept handler: any change event on the decline button enables okButton, and
     * neither branch disables it.
     */
    private void radioButtonDeclineStateChanged(ChangeEvent e) {
        if (radioButtonDecline.isSelected()) {
            okButton.setEnabled(true);
        } else {
            okButton.setEnabled(true);
        }
    }

    /**
     * Decides whether Next may close the dialog, setting the decline flag as a side effect. With
     * decline selected, a prompt result of 0 sets the flag true and returns true; any other result
     * sets it false and returns false, so the dialog stays open. In every other case, accept
     * selected or neither selected because a press armed a button without selecting it, the flag
     * is false and exit is allowed.
     */
    private boolean _canExit() {
        if (radioButtonDecline.isSelected()) {
            if (TIBCOMessageDialog.showYesNo("TIBINS519908",
                    TIBCOConstants.OPTION_YES) == 0) {
                TIBCOInstaller.setLGPLLicenseDecline = true;
                return true;
            } else {
                TIBCOInstaller.setLGPLLicenseDecline = false;
                return false;
            }
        } else {
            TIBCOInstaller.setLGPLLicenseDecline = false;
            return true;
        }
    }

    /**
     * Returns the JLabel instance for the banner label on this panel.
     * 
     * @return A JLabel instance of the banner label
     */
    public JLabel getLgplLicenseBannerLabel() {
        return lgplLicenseBannerLabel;
    }

    /**
     * Every container uses a null layout, so each child's setBounds call is what places it, and
     * the preferred-size blocks only affect callers that query sizes. A missing resource key makes
     * getString throw MissingResourceException. An empty mnemonic value makes charAt(0) throw.
     * Either failure happens during construction.
     */
    private void initComponents() {
        ResourceBundle bundle = ResourceBundle
                .getBundle("com.tibco.dialoglibrary.resource.TIBCODialogResources");
        dialogPane = new JPanel();
        bannerPanel = new TIBCOBackground();
        lgplLicenseBannerLabel = new JLabel();
        contentPanel = new JPanel();
        topLabel = new JLabel();
        scrollPane1 = new JScrollPane();
        licenseTextArea = new JTextArea();
        radioButtonAccept = new JRadioButton();
        radioButtonDecline = new JRadioButton();
        buttonBar = new JPanel();
        okButton = new JButton();
        cancelButton = new JButton();
        helpButton = new JButton();
        backButton = new JButton();

        //======== this ========
        setResizable(false);
        // The minimum size matches the setSize call at the end. With resizing turned off, the
        // window stays 600 by 420, decorations included.
        setMinimumSize(new Dimension(600, 420));
        setTitle(bundle.getString("TIBCODialogLibrary.this.title"));
        setName("frameHibernateLicense");
        setModal(true);
        // The window's close control does nothing, so buttonEvent is set only by the button
        // handlers.
        setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        Container contentPane = getContentPane();
        contentPane.setLayout(null);

        //======== dialogPane ========
        {
            dialogPane.setBorder(new EmptyBorder(12, 12, 12, 12));
            dialogPane.setMinimumSize(new Dimension(594, 395));
            dialogPane.setMaximumSize(new Dimension(594, 395));
            dialogPane.setBackground(UIManager.getColor("Panel.background"));
            dialogPane.setFocusable(false);
            dialogPane.setPreferredSize(new Dimension(594, 395));
            // This preferred size is replaced by the value computed once all three children have
            // been added.
            dialogPane.setLayout(null);

            //======== bannerPanel ========
            {
                bannerPanel.setFocusable(false);
                bannerPanel.setPreferredSize(new Dimension(594, 55));
                bannerPanel.setMaximumSize(new Dimension(594, 55));
                bannerPanel.setMinimumSize(new Dimension(594, 55));
                bannerPanel.setLayout(null);

                //---- lgplLicenseBannerLabel ----
                lgplLicenseBannerLabel.setText(bundle
                        .getString("TIBCOLGPLPanel.bannerLabel.text"));
                lgplLicenseBannerLabel.setForeground(Color.white);
                lgplLicenseBannerLabel.setLabelFor(bannerPanel);
                lgplLicenseBannerLabel.setFont(lgplLicenseBannerLabel.getFont().deriveFont(
                        lgplLicenseBannerLabel.getFont().getStyle() | Font.BOLD));
                lgplLicenseBannerLabel.setFocusable(false);
                lgplLicenseBannerLabel.setPreferredSize(new Dimension(215, 16));
                lgplLicenseBannerLabel.setMaximumSize(new Dimension(215, 16));
                lgplLicenseBannerLabel.setMinimumSize(new Dimension(215, 16));
                lgplLicenseBannerLabel.setHorizontalAlignment(SwingConstants.RIGHT);
                bannerPanel.add(lgplLicenseBannerLabel);
                // Bounds are set after adding because a null layout never assigns them. The label
                // is placed 480 wide despite its 215-wide preferred size, and right alignment
                // pushes the text toward x 585 (105 + 480).
                lgplLicenseBannerLabel.setBounds(105, 35, 480, 16);

                {

                    // compute preferred size
                    Dimension preferredSize = new Dimension();
                    // The preferred size becomes the furthest right and bottom edge of any child.
                    // Only the right and bottom insets are added because child coordinates already
                    // include the left and top offset. Here the single label gives 105 + 480 = 585
                    // by 35 + 16 = 51, plus the banner's own insets.
                    for (int i = 0; i < bannerPanel.getComponentCount(); i++) {
                        Rectangle bounds = bannerPanel.getComponent(i).getBounds();
                        preferredSize.width = Math.max(
                                bounds.x + bounds.width,
                                preferredSize.width);
                        preferredSize.height = Math.max(
                                bounds.y + bounds.height,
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
            // These bounds, not the computed preferred size, decide where the banner actually sits
            // and how large it is.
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

                //---- topLabel ----
                topLabel.setText(bundle.getString("TIBCOLGPLPanel.topLabel.text"));
                // Top alignment keeps the text pinned to the top of the 50-pixel-tall label when
                // the bundle text is shorter than that.
                topLabel.setVerticalAlignment(SwingConstants.TOP);
                topLabel.setBackground(UIManager.getColor("Label.background"));
                topLabel.setForeground(UIManager.getColor("Label.foreground"));
                contentPanel.add(topLabel);
                topLabel.setBounds(10, 5, 575, 50);

                //---- licenseTextArea ----
                licenseTextArea.setBackground(UIManager.getColor("TextArea.background"));
                licenseTextArea.setFont(UIManager.getFont("TextField.font"));
                licenseTextArea.setForeground(UIManager.getColor("TextArea.foreground"));
                licenseTextArea.setEditable(false);
                // The text area sits in the scroll pane's viewport, so scroll bars appear when the
                // license text exceeds the 575 by 190 area.
                scrollPane1.setViewportView(licenseTextArea);
                contentPanel.add(scrollPane1);
                scrollPane1.setBounds(10, 60, 575, 190);

                //---- radioButtonAccept ----
                radioButtonAccept.setText(bundle
                        .getString("TIBCOGenericPanel.radioButtonAccept.text"));
                radioButtonAccept.setBackground(UIManager
                        .getColor("RadioButton.background"));
                radioButtonAccept.setRolloverEnabled(false);
                radioButtonAccept.setPreferredSize(new Dimension(575, 23));
                radioButtonAccept.setMinimumSize(new Dimension(575, 23));
                radioButtonAccept.setMaximumSize(new Dimension(575, 23));
                radioButtonAccept.setForeground(UIManager
                        .getColor("RadioButton.foreground"));
                // The anonymous listener only forwards to the private handler, so that handler
                // holds the behaviour to change.
                radioButtonAccept.addChangeListener(new ChangeListener() {
                    @Override
                    public void stateChanged(ChangeEvent e) {
                        radioButtonAcceptStateChanged(e);
                    }
                });
                contentPanel.add(radioButtonAccept);
                radioButtonAccept.setBounds(10, 255, 575, 23);

                //---- radioButtonDecline ----
                radioButtonDecline.setText(bundle
                        .getString("TIBCOGenericPanel.radioButtonDecline.text"));
                radioButtonDecline.setBackground(UIManager
                        .getColor("RadioButton.background"));
                radioButtonDecline.setRolloverEnabled(false);
                radioButtonDecline.setPreferredSize(new Dimension(575, 23));
                radioButtonDecline.setMinimumSize(new Dimension(575, 23));
                radioButtonDecline.setMaximumSize(new Dimension(575, 23));
                radioButtonDecline.setForeground(UIManager
                        .getColor("RadioButton.foreground"));
                radioButtonDecline.addChangeListener(new ChangeListener() {
                    @Override
                    public void stateChanged(ChangeEvent e) {
                        radioButtonDeclineStateChanged(e);
                    }
                });
                contentPanel.add(radioButtonDecline);
                radioButtonDecline.setBounds(10, 275, 575, 23);

                {

                    // compute preferred size
                    Dimension preferredSize = new Dimension();
                    // For this panel, topLabel reaches 585 by 55, the scroll pane 585 by 250,
                    // accept 585 by 278 and decline 585 by 298. The result is 585 by 298, plus the
                    // etched border's right and bottom insets.
                    for (int i = 0; i < contentPanel.getComponentCount(); i++) {
                        Rectangle bounds = contentPanel.getComponent(i).getBounds();
                        preferredSize.width = Math.max(
                                bounds.x + bounds.width,
                                preferredSize.width);
                        preferredSize.height = Math.max(
                                bounds.y + bounds.height,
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
            // The panel starts at y 56, one pixel below the 55-tall banner, and its 304 height
            // ends at y 360, where buttonBar begins.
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
                // okButtonActionPerformed compares against this fixed command, so it works
                // whatever localized label the bundle supplies.
                okButton.setActionCommand("Next");
                okButton.setMnemonic(bundle.getString("TIBCODialogLibrary.nextButtonMnemonic")
                        .charAt(0));
                okButton.setBackground(UIManager.getColor("Button.background"));
                okButton.setRolloverEnabled(false);
                okButton.setPreferredSize(new Dimension(75, 25));
                okButton.setMaximumSize(new Dimension(75, 25));
                okButton.setMinimumSize(new Dimension(75, 25));
                // okButton starts disabled and is enabled only by a change event on either radio
                // button.
                okButton.setEnabled(false);
                okButton.addActionListener(new ActionListener() {
                    @Override
                    public void actionPerformed(ActionEvent e) {
                        okButtonActionPerformed(e);
                    }
                });
                buttonBar.add(okButton);
                okButton.setBounds(420, 5, 75, 25);

                //---- cancelButton ----
                cancelButton.setText(bundle.getString("TIBCODialogLibrary.cancelButton.text"));
                // cancelButtonActionPerformed matches this command, not the localized text.
                cancelButton.setActionCommand("Cancel");
                cancelButton.setMnemonic(bundle.getString(
                        "TIBCODialogLibrary.cancelButtonMnemonic").charAt(0));
                cancelButton.setBackground(UIManager.getColor("Button.background"));
                cancelButton.setRolloverEnabled(false);
                cancelButton.setPreferredSize(new Dimension(80, 25));
                cancelButton.setMinimumSize(new Dimension(80, 25));
                cancelButton.setMaximumSize(new Dimension(80, 25));
                cancelButton.addActionListener(new ActionListener() {
                    @Override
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
                helpButton.setMnemonic(bundle.getString("TIBCODialogLibrary.helpButtonMnemonic")
                        .charAt(0));
                helpButton.setBackground(UIManager.getColor("Button.background"));
                helpButton.setRolloverEnabled(false);
                helpButton.setPreferredSize(new Dimension(65, 20));
                helpButton.setEnabled(false);
                // Help starts disabled and hidden; its handler has an empty body.
                helpButton.setVisible(false);
                helpButton.addActionListener(new ActionListener() {
                    @Override
                    public void actionPerformed(ActionEvent e) {
                        helpButtonActionPerformed(e);
                    }
                });
                buttonBar.add(helpButton);
                helpButton.setBounds(10, 6, 65, 20);

                //---- backButton ----
                backButton.setText(bundle.getString("TIBCODialogLibrary.backButton.text"));
                backButton.setMnemonic(bundle.getString("TIBCODialogLibrary.backButtonMnemonic")
                        .charAt(0));
                backButton.setRolloverEnabled(false);
                backButton.setPreferredSize(new Dimension(75, 25));
                backButton.setMinimumSize(new Dimension(75, 25));
                backButton.setMaximumSize(new Dimension(75, 25));
                backButton.setBackground(UIManager.getColor("Button.background"));
                // Back is created disabled and hidden, and nothing in this class makes it visible.
                backButton.setEnabled(false);
                backButton.setVisible(false);
                backButton.addActionListener(new ActionListener() {
                    @Override
                    public void actionPerformed(ActionEvent e) {
                        backButtonActionPerformed(e);
                    }
                });
                buttonBar.add(backButton);
                backButton.setBounds(345, 5, 75, 25);

                {

                    // compute preferred size
                    Dimension preferredSize = new Dimension();
                    // Hidden buttons still count here, because getBounds ignores visibility.
                    // Cancel's right edge (500 + 80 = 580) is the widest, and the 25-tall buttons
                    // at y 5 reach 30. With a right and bottom inset of 0, the preferred size is
                    // 580 by 30.
                    for (int i = 0; i < buttonBar.getComponentCount(); i++) {
                        Rectangle bounds = buttonBar.getComponent(i).getBounds();
                        preferredSize.width = Math.max(
                                bounds.x + bounds.width,
                                preferredSize.width);
                        preferredSize.height = Math.max(
                                bounds.y + bounds.height,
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
            // The bar's y of 360 plus its height of 30 ends at 390, inside dialogPane's 395
            // height.
            buttonBar.setBounds(0, 360, 594, 30);

            {
                // compute preferred size
                Dimension preferredSize = new Dimension();
                // The banner, content and button bar give 594 by 390. The 12-pixel empty border
                // adds 12 right and 12 bottom, giving 606 by 402 and replacing the earlier 594 by
                // 395. The setBounds call below keeps the real size at 594 by 395.
                for (int i = 0; i < dialogPane.getComponentCount(); i++) {
                    Rectangle bounds = dialogPane.getComponent(i).getBounds();
                    preferredSize.width = Math.max(
                            bounds.x + bounds.width,
                            preferredSize.width);
                    preferredSize.height = Math.max(
                            bounds.y + bounds.height,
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
            // This takes dialogPane's bounds, 594 by 395, plus the content pane's own right and
            // bottom insets.
            for (int i = 0; i < contentPane.getComponentCount(); i++) {
                Rectangle bounds = contentPane.getComponent(i).getBounds();
                preferredSize.width = Math.max(
                        bounds.x + bounds.width,
                        preferredSize.width);
                preferredSize.height = Math.max(
                        bounds.y + bounds.height,
                        preferredSize.height);
            }
            Insets insets = contentPane.getInsets();
            preferredSize.width += insets.right;
            preferredSize.height += insets.bottom;
            contentPane.setMinimumSize(preferredSize);
            contentPane.setPreferredSize(preferredSize);
        }
        setSize(600, 420);
        // A null argument centres the window on the screen, even when an owner was passed in.
        setLocationRelativeTo(null);

        //---- buttonGroup1 ----
        ButtonGroup buttonGroup1 = new ButtonGroup();
        buttonGroup1.add(radioButtonAccept);
        buttonGroup1.add(radioButtonDecline);
    }

    /**
     * Every field below is assigned by initComponents, so each is non-null once either constructor
     * returns.
     */
    private JPanel dialogPane;
    private TIBCOBackground bannerPanel;
    private JLabel lgplLicenseBannerLabel;
    private JPanel contentPanel;
    private JLabel topLabel;
    private JScrollPane scrollPane1;
    /**
     * The same instance is returned by getLicenseTextArea, so text loaded there appears in the
     * scroll pane.
     */
    private JTextArea licenseTextArea;
    private JRadioButton radioButtonAccept;
    private JRadioButton radioButtonDecline;
    private JPanel buttonBar;
    /**
     * Labelled from the bundle but identified by its "Next" action command; it triggers the
     * _canExit check.
     */
    private JButton okButton;
    private JButton cancelButton;
    private JButton helpButton;
    private JButton backButton;
}
