/*
 * Builds a modal license-acceptance dialog with absolute positioning: a banner label, a read-only
 * license text area, Accept/Decline radio buttons and a row of buttons. The OK button is enabled
 * only while Accept is selected. The OK, Cancel and both Back buttons each write a result string
 * into the static TIBCODialogUtils.buttonEvent and then hide the dialog. Because the dialog is
 * modal, setVisible(true) blocks until one of those handlers hides it, and the chosen action is
 * left in that static field. The license text is not set here; the two getters hand out the live
 * text area and banner label so they can be filled in before the dialog is shown.
 */
package com.tibco.dialoglibrary;

import com.tibco.dialoglibrary.utils.TIBCODialogUtils;
import com.tibco.installer.util.TIBCOConstants;
import com.tibco.installer.util.TIBCOMessageDialog;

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
 * Every constructor calls initComponents, so all widget fields are non-null before any listener
 * can fire or either getter is used.
 */
public class TIBCOMainLicensePanel extends JDialog {

    /**
     * The owner only affects window ownership; placement is still screen-centred by
     * setLocationRelativeTo(null) in initComponents.
     */
    public TIBCOMainLicensePanel(Frame owner) {
        super(owner);
        initComponents();
    }

    public TIBCOMainLicensePanel(Dialog owner) {
        super(owner);
        initComponents();
    }

    public TIBCOMainLicensePanel() {
        initComponents();
    }

    /**
     * A ChangeListener fires on every button-model change (armed, pressed, selected), not just on
     * selection, so this re-reads isSelected each time rather than trusting the event. Since
     * Accept and Decline share one ButtonGroup, choosing Decline deselects Accept, which fires
     * this listener and disables OK again.
     */
    private void radioButtonAcceptStateChanged(ChangeEvent e) {

        if (radioButtonAccept.isSelected()) {
            okButton.setEnabled(true);
        } else {
            okButton.setEnabled(false);
        }
    }

    /**
     * Nothing to do here: disabling OK when Decline is chosen happens through the Accept listener,
     * via the shared ButtonGroup.
     */
    private void radioButtonDeclineStateChanged(ChangeEvent e) {
    }

    /**
     * Records NEXT and hides the dialog, which returns control to the blocked setVisible(true)
     * call of the modal dialog.
     */
    private void okButtonActionPerformed(ActionEvent e) {
        // Matched by source rather than by the translated button text.
        if (e.getSource() == okButton) {
            TIBCODialogUtils.buttonEvent = "NEXT";
            this.setVisible(false);
        }
    }

    /**
     * Cancel asks for confirmation before giving up; the dialog stays open unless the prompt's
     * answer allows it.
     */
    private void cancelButtonActionPerformed(ActionEvent e) {

        // Matched by source rather than by the translated button text.
        if (e.getSource() == cancelButton) {
            // A return value of 1 leaves the dialog open with buttonEvent untouched; any other
            // value falls through and records CANCEL.
            if (TIBCOMessageDialog.showYesNo("TIBINS5188041", TIBCOConstants.OPTION_YES) == 1)
                return;
            TIBCODialogUtils.buttonEvent = "CANCEL";
            this.setVisible(false);

        }
    }

    /**
     * Never reached from the UI, because helpButton is built both disabled and invisible.
     */
    private void helpButtonActionPerformed(ActionEvent e) {
    }

    private void backButtonActionPerformed(ActionEvent e) {
        // Shared by backButton and backButton2, matched by source rather than by their texts,
        // which come from different keys.
        if (e.getSource() == backButton || e.getSource() == backButton2) {
            TIBCODialogUtils.buttonEvent = "BACK";
            this.setVisible(false);
        }

    }

    /**
     * Returns the dialog's own label instance, so text set on it shows directly in the banner.
     */
    public JLabel getLgplLicenseBannerLabel() {
        return lgplLicenseBannerLabel;
    }


    /**
     * The text area starts empty and is not editable by the user. Its contents must be supplied
     * through this reference, and it scrolls inside scrollPane1.
     */
    public JTextArea getLicenseTextArea() {
        return licenseTextArea;
    }

    private void initComponents() {
        // getBundle and each later getString throw MissingResourceException if the bundle or a key
        // is absent, so a missing resource makes construction fail.
        ResourceBundle bundle = ResourceBundle.getBundle("com.tibco.dialoglibrary.resource.TIBCODialogResources");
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
        backButton2 = new JButton();

        //======== this ========
        setResizable(false);
        // Size is fixed and resizing is off because every child below uses hard-coded bounds that
        // would not follow a resized window.
        setMinimumSize(new Dimension(600, 420));
        setTitle(bundle.getString("TIBCODialogLibrary.this.title"));
        setName("frameHibernateLicense");
        setModal(true);
        // Closing from the title bar does nothing, so the dialog can only be left through a button
        // that sets buttonEvent.
        setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        Container contentPane = getContentPane();
        // With a null layout, each child's setBounds call alone decides where it appears; the
        // preferred sizes set on the panels do not move anything.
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

                //---- lgplLicenseBannerLabel ----
                lgplLicenseBannerLabel.setText(bundle.getString("TIBCOLicensePanel.licensePanelBannerLabel.text"));
                lgplLicenseBannerLabel.setForeground(Color.white);
                // Ties the label to bannerPanel for accessibility purposes only; it has no effect
                // on layout.
                lgplLicenseBannerLabel.setLabelFor(bannerPanel);
                lgplLicenseBannerLabel.setFont(lgplLicenseBannerLabel.getFont().
                        deriveFont(lgplLicenseBannerLabel.getFont().getStyle() | Font.BOLD));
                lgplLicenseBannerLabel.setFocusable(false);
                lgplLicenseBannerLabel.setPreferredSize(new Dimension(215, 16));
                lgplLicenseBannerLabel.setMaximumSize(new Dimension(215, 16));
                lgplLicenseBannerLabel.setMinimumSize(new Dimension(215, 16));
                lgplLicenseBannerLabel.setHorizontalAlignment(SwingConstants.RIGHT);
                bannerPanel.add(lgplLicenseBannerLabel);
                // These bounds override the 215x16 sizes set above: under a null layout the label
                // spans x 105 to 585, with its text pushed to the right edge.
                lgplLicenseBannerLabel.setBounds(105, 35, 480, 16);

                {
                    // compute preferred size
                    Dimension preferredSize = new Dimension();
                    // Takes the furthest right and bottom child edge. For the banner label that is
                    // 105+480=585 wide and 35+16=51 high, before the panel's own insets are added.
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
            // The banner takes the top 55 pixels; contentPanel starts one pixel below it, at y 56.
            bannerPanel.setBounds(0, 0, 594, 55);

            //======== contentPanel ========
            {
                // EtchedBorder has 2-pixel insets on every side, which the preferred-size pass
                // below adds to the children's extent.
                contentPanel.setBorder(new EtchedBorder());
                contentPanel.setAutoscrolls(true);
                contentPanel.setBackground(UIManager.getColor("Panel.background"));
                contentPanel.setFocusable(false);
                contentPanel.setPreferredSize(new Dimension(594, 304));
                contentPanel.setMinimumSize(new Dimension(594, 304));
                contentPanel.setMaximumSize(new Dimension(594, 304));
                contentPanel.setLayout(null);

                //---- topLabel ----
                topLabel.setText(bundle.getString("TIBCOMainLicensePanel.topLabel.text"));
                topLabel.setVerticalAlignment(SwingConstants.TOP);
                topLabel.setBackground(UIManager.getColor("Label.background"));
                topLabel.setForeground(UIManager.getColor("Label.foreground"));
                topLabel.setPreferredSize(new Dimension(575, 25));
                contentPanel.add(topLabel);
                // The label is 30 high at y 5, so it overlaps the scroll pane that starts at y 30
                // by 5 pixels.
                topLabel.setBounds(10, 5, 575, 30);

                //---- licenseTextArea ----
                licenseTextArea.setBackground(UIManager.getColor("TextArea.background"));
                licenseTextArea.setFont(UIManager.getFont("TextField.font"));
                licenseTextArea.setForeground(UIManager.getColor("TextArea.foreground"));
                licenseTextArea.setEditable(false);
                scrollPane1.setViewportView(licenseTextArea);

                contentPanel.add(scrollPane1);
                scrollPane1.setBounds(10, 30, 575, 220);

                //---- radioButtonAccept ----
                radioButtonAccept.setText(bundle.getString("TIBCOGenericPanel.radioButtonAccept.text"));
                radioButtonAccept.setBackground(UIManager.getColor("RadioButton.background"));
                radioButtonAccept.setRolloverEnabled(false);
                radioButtonAccept.setPreferredSize(new Dimension(575, 23));
                radioButtonAccept.setMinimumSize(new Dimension(575, 23));
                radioButtonAccept.setMaximumSize(new Dimension(575, 23));
                radioButtonAccept.setForeground(UIManager.getColor("RadioButton.foreground"));
                // The listener is attached before the ButtonGroup exists; it still sees every
                // later selection change made through the group.
                radioButtonAccept.addChangeListener(new ChangeListener() {
                    @Override
                    public void stateChanged(ChangeEvent e) {
                        radioButtonAcceptStateChanged(e);
                    }
                });
                contentPanel.add(radioButtonAccept);
                radioButtonAccept.setBounds(10, 255, 575, 23);

                //---- radioButtonDecline ----
                radioButtonDecline.setText(bundle.getString("TIBCOGenericPanel.radioButtonDecline.text"));
                radioButtonDecline.setBackground(UIManager.getColor("RadioButton.background"));
                radioButtonDecline.setRolloverEnabled(false);
                radioButtonDecline.setPreferredSize(new Dimension(575, 23));
                radioButtonDecline.setMinimumSize(new Dimension(575, 23));
                radioButtonDecline.setMaximumSize(new Dimension(575, 23));
                radioButtonDecline.setForeground(UIManager.getColor("RadioButton.foreground"));
                // Decline starts selected, which matches okButton being built disabled, so OK
                // cannot be pressed until Accept is chosen.
                radioButtonDecline.setSelected(true);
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
                    // Traced for this panel: the widest right edge is 10+575=585, and the lowest
                    // bottom edge is Decline at 275+23=298. With the 2-pixel etched insets this
                    // gives 587x300, which replaces the 594x304 set earlier.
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
            // Banner (0 to 55), content (56 to 360) and button bar (360 to 390) stack vertically
            // inside dialogPane.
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
                // The mnemonic is the first character of the resource value; an empty value would
                // throw StringIndexOutOfBoundsException here. The same holds for every other
                // mnemonic key below.
                okButton.setMnemonic(bundle.getString("TIBCODialogLibrary.nextButtonMnemonic").charAt(0));
                okButton.setBackground(UIManager.getColor("Button.background"));
                okButton.setRolloverEnabled(false);
                okButton.setPreferredSize(new Dimension(75, 25));
                okButton.setMaximumSize(new Dimension(75, 25));
                okButton.setMinimumSize(new Dimension(75, 25));
                // OK starts disabled and is enabled only by radioButtonAcceptStateChanged.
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
                cancelButton.setMnemonic(bundle.getString("TIBCODialogLibrary.cancelButtonMnemonic").charAt(0));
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
                // Cancel sits at the far right (500 to 580), with OK at 420 to 495 and Back at 345
                // to 420 to its left.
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
                // Hidden and disabled, so the help handler stays unreachable. Its bounds still
                // count in the bar's preferred-size pass.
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
                backButton.setMnemonic(bundle.getString("TIBCODialogLibrary.backButtonMnemonic").charAt(0));
                backButton.setRolloverEnabled(false);
                backButton.setPreferredSize(new Dimension(75, 25));
                backButton.setMinimumSize(new Dimension(75, 25));
                backButton.setMaximumSize(new Dimension(75, 25));
                backButton.setBackground(UIManager.getColor("Button.background"));
                backButton.setSelected(true);
                // Both Back buttons share one handler, which accepts either source.
                backButton.addActionListener(new ActionListener() {
                    @Override
                    public void actionPerformed(ActionEvent e) {
                        backButtonActionPerformed(e);
                    }
                });
                buttonBar.add(backButton);
                backButton.setBounds(345, 5, 75, 25);

                //---- backButton2 ----
                backButton2.setText(bundle.getString("TIBCOGenericPanel.backButton2.text"));
                backButton2.setMnemonic(bundle.getString("TIBCOGenericPanel.backButton2.mnemonic").charAt(0));
                backButton2.setRolloverEnabled(false);
                backButton2.setBackground(UIManager.getColor("Button.background"));
                backButton2.setPreferredSize(new Dimension(75, 25));
                backButton2.setMinimumSize(new Dimension(75, 25));
                backButton2.setMaximumSize(new Dimension(75, 25));
                backButton2.addActionListener(new ActionListener() {
                    @Override
                    public void actionPerformed(ActionEvent e) {
                        backButtonActionPerformed(e);
                    }
                });
                buttonBar.add(backButton2);
                // The y of 35 places this button below the first row of buttons, and below the
                // 30-pixel height given to the bar at 382.
                backButton2.setBounds(0, 35, 75, 25);

                {
                    // compute preferred size
                    Dimension preferredSize = new Dimension();
                    // For this bar, the widest edge is Cancel at 500+80=580 and the lowest is
                    // backButton2 at 35+25=60. With no bottom or right border inset, the preferred
                    // size becomes 580x60.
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
                // Traced here: the widest child edge is 594 and the lowest is buttonBar at
                // 360+30=390. Adding the 12-pixel right and bottom EmptyBorder insets gives
                // 606x402, replacing the 594x395 set earlier.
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
        // The bounds match the 594x395 fixed size, not the 606x402 preferred size just computed,
        // because the null layout uses only these bounds.
        dialogPane.setBounds(0, 0, 594, 395);

        {
            // compute preferred size
            Dimension preferredSize = new Dimension();
            // Only dialogPane is in the content pane, so the result is its 594x395 bounds plus the
            // content pane's own insets.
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
        // An explicit setSize is used instead of pack, so the preferred sizes computed above do
        // not decide the window size.
        setSize(600, 420);
        // A null argument centres the dialog on the screen, even when an owner window was passed
        // in.
        setLocationRelativeTo(null);

        //---- buttonGroup1 ----
        ButtonGroup buttonGroup1 = new ButtonGroup();
        buttonGroup1.add(radioButtonAccept);
        buttonGroup1.add(radioButtonDecline);
    }


    /**
     * All fields are created once in initComponents. The handlers compare event sources against
     * these references, so replacing a field after construction would stop its button from
     * matching.
     */
    private JPanel dialogPane;
    private TIBCOBackground bannerPanel;
    private JLabel lgplLicenseBannerLabel;
    private JPanel contentPanel;
    private JLabel topLabel;
    private JScrollPane scrollPane1;
    private JTextArea licenseTextArea;
    private JRadioButton radioButtonAccept;
    private JRadioButton radioButtonDecline;
    private JPanel buttonBar;
    private JButton okButton;
    private JButton cancelButton;
    private JButton helpButton;
    private JButton backButton;
    private JButton backButton2;
}
