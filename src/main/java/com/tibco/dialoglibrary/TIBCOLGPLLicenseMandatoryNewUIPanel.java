/*
 * Shows a modal, fixed-size dialog that asks the user to accept or decline an LGPL license and
 * records the outcome in shared static fields. initComponents builds every widget at absolute
 * bounds inside null-layout panels, starting with Decline selected and OK disabled; the Accept
 * radio's change listener turns OK on and off. The button handlers write NEXT, CANCEL or BACK into
 * TIBCODialogUtils.buttonEvent, and the OK path also sets TIBCOInstaller.setLGPLLicenseDecline
 * through _canExit, then hides the dialog. The help button creates or reuses the shared
 * TIBCODialogUtils.installerHelpPanel, which the OK and Back paths dispose and clear.
 */
package com.tibco.dialoglibrary;

import com.tibco.dialoglibrary.utils.TIBCODialogUtils;
import com.tibco.installer.util.TIBCOConstants;
import com.tibco.installer.util.TIBCOInstaller;
import com.tibco.installer.util.TIBCOLog;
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
import java.io.IOException;
import java.net.URL;
import java.util.ResourceBundle;

import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.WindowConstants;
import javax.swing.border.EmptyBorder;
import javax.swing.border.MatteBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Being modal, setVisible(true) on this dialog blocks its caller until a handler calls
 * setVisible(false); the caller can then read TIBCODialogUtils.buttonEvent. The dialog is hidden,
 * not disposed, so showing it again keeps the earlier radio selection.
 */
public class TIBCOLGPLLicenseMandatoryNewUIPanel extends JDialog {

    /**
     * A JDialog built without an owner gets Swing's shared hidden frame as its owner, which is
     * what the Frame cast below reaches; the icon set on it is the one that owner shows.
     */
    public TIBCOLGPLLicenseMandatoryNewUIPanel() {
        initComponents();
        // The path is resolved relative to this class's package, so the image must sit in
        // com/tibco/dialoglibrary/resource.
        Image img = new ImageIcon(this.getClass().getResource("resource/tib-icon.jpg")).getImage();
        ((Frame) this.getOwner()).setIconImage(img);
    }

    /**
     * Owned by another dialog, so it stays tied to that window; unlike the no-argument constructor
     * it sets no icon image.
     */
    public TIBCOLGPLLicenseMandatoryNewUIPanel(Dialog owner) {
        super(owner);
        initComponents();
    }

    /**
     * ChangeListener fires on any model change, not only selection, so this re-reads isSelected
     * each time; because Accept and Decline share a ButtonGroup, choosing Decline deselects Accept
     * and this disables OK.
     */
    private void radioButtonAcceptStateChanged(ChangeEvent e) {
        if (radioButtonAccept.isSelected()) {
            okButton.setEnabled(true);
        } else {
            okButton.setEnabled(false);
        }
    }

    private void okButtonActionPerformed(ActionEvent e) {
        // The click is matched by its source button, so this branch runs whatever label the
        // bundle gives okButton.
        if (e.getSource() == okButton) {
            // _canExit both decides whether the dialog may close and records the license choice,
            // so it must run before buttonEvent is set.
            if (_canExit()) {
                // Callers read this shared static after the modal dialog returns to learn which
                // way the user left it.
                TIBCODialogUtils.buttonEvent = "NEXT";
                // Close the help panel if it exists...
                if (TIBCODialogUtils.installerHelpPanel != null) {
                    TIBCODialogUtils.installerHelpPanel.dispose();
                    TIBCODialogUtils.installerHelpPanel = null;
                }
                // Hiding, rather than disposing, is what releases the blocked setVisible(true)
                // call of a modal dialog.
                setVisible(false);
            }
        }
    }

    private void cancelButtonActionPerformed(ActionEvent e) {
        // Likewise matched by its source button, whatever label the bundle gives cancelButton.
        if (e.getSource() == cancelButton) {
            // Asks for confirmation with YES as the default; only an explicit NO keeps the dialog
            // open, while YES or any other result falls through to the cancel path.
            if (TIBCOMessageDialog.showYesNo("TIBINS5188041", TIBCOConstants.OPTION_YES) == JOptionPane.NO_OPTION) {
                return;
            } else {
                // Unlike OK and Back, cancelling leaves any open help panel in place and does not
                // touch the LGPL decline flag.
                TIBCODialogUtils.buttonEvent = "CANCEL";
                setVisible(false);
            }
        }
    }

    /**
     * The help panel is one shared static instance, created on first use and reused on later
     * clicks until OK or Back disposes it.
     */
    private void helpButtonActionPerformed(ActionEvent e) {
        if (TIBCODialogUtils.installerHelpPanel == null) {
            TIBCODialogUtils.installerHelpPanel = new TIBCOHelpPanel(this);
        }
        Double x = this.getLocation().getX();
        Double y = this.getLocation().getY();
        // Puts the help panel's right edge against the dialog's left edge at the same height; for
        // example a dialog at (300, 200) with a 250-wide help panel places it at (50, 200).
        Point helpLocation = new Point(x.intValue() - TIBCODialogUtils.installerHelpPanel.getWidth(), y.intValue());
        TIBCODialogUtils.installerHelpPanel.setLocation(helpLocation);
        // setPage reloads the page on every click, even when the help panel is already visible.
        try {
            URL helpText = this.getClass().getResource("resource/lgplLicenseInfo.htm");
            TIBCOLog.debug("helpText = \n" + helpText);
            TIBCODialogUtils.installerHelpPanel.getMainTextArea().getFont();
            TIBCODialogUtils.installerHelpPanel.getMainTextArea().setPage(helpText);
        }
        catch (IOException ioe) {
            TIBCOLog.printStackTrace(ioe);
            TIBCOLog.debug(ioe.getMessage());
        }
        // The check avoids calling setVisible(true) again on a panel that is already showing.
        if (!TIBCODialogUtils.installerHelpPanel.isVisible()) {
            TIBCODialogUtils.installerHelpPanel.setVisible(true);
        }
    }

    private void backButtonActionPerformed(ActionEvent e) {
        // Matches the action command exactly and case-sensitively, so only an event whose command
        // is "Back" takes this path.
        if (e.getActionCommand().equals("Back")) {
            TIBCODialogUtils.buttonEvent = "BACK";
            // Close the help panel if it exists...
            if (TIBCODialogUtils.installerHelpPanel != null) {
                TIBCODialogUtils.installerHelpPanel.dispose();
                TIBCODialogUtils.installerHelpPanel = null;
            }
            setVisible(false);
        }
    }


    private void radioButtonDeclineStateChanged(ChangeEvent e) {
        if (radioButtonDecline.isSelected()) {
            okButton.setEnabled(false);
        } else {
            okButton.setEnabled(false);
        }
    }

    /**
     * Returns whether OK may close the dialog and sets TIBCOInstaller.setLGPLLicenseDecline to
     * match. With Decline selected it asks for confirmation: YES records a decline and allows
     * closing, anything else clears the flag and keeps the dialog open. With Decline not selected
     * it clears the flag and allows closing.
     */
    private boolean _canExit() {
        if (radioButtonDecline.isSelected()) {
            if (TIBCOMessageDialog.showYesNo("TIBINS519908", TIBCOConstants.OPTION_YES) == JOptionPane.YES_OPTION) {
                TIBCOInstaller.setLGPLLicenseDecline = true;
                return true;
            } else {
                TIBCOInstaller.setLGPLLicenseDecline = false;
                return false;
            }
        }//accept button is not pressed
        else {
            // Reaching here means Decline is not selected, which in this ButtonGroup is the Accept
            // case.
            TIBCOInstaller.setLGPLLicenseDecline = false;
            return true;
        }
    }


    /**
     * Exposes the live component, so code outside this class can change OK's state behind the
     * Accept listener's back.
     */
    public JButton getOkButton() {
        return okButton;
    }

    public JLabel getLgplLicenseBannerLabel() {
        return lgplLicenseBannerLabel;
    }

    /**
     * Read-only text area that starts without license text; in this class the getter is the only
     * way to fill it.
     */
    public JTextArea getLicenseTextArea() {
        return licenseTextArea;
    }

    public JButton getHelpButton() {
        return helpButton;
    }

    /**
     * Builds the whole widget tree with null layouts and absolute bounds, so each child's
     * setBounds, not its preferred size, decides where it is drawn. All labels, mnemonics and the
     * title come from one resource bundle.
     */
    private void initComponents() {
        // getBundle throws MissingResourceException if the bundle cannot be found, and getString
        // does the same for a missing key, so the constructor fails rather than showing blank
        // labels.
        ResourceBundle bundle = ResourceBundle.getBundle("com.tibco.dialoglibrary.resource.TIBCODialogResources");
        dialogPane = new JPanel();
        bannerPanel = new TIBCOBackgroundNewUI();
        buttonBar = new JPanel();
        okButton = new JButton();
        cancelButton = new JButton();
        lgplLicenseBannerLabel = new JLabel();
        contentPanel = new TIBCOSpotfireBackground();
        radioButtonAccept = new JRadioButton();
        radioButtonDecline = new JRadioButton();
        scrollPane = new JScrollPane();
        String licenseText = "";
        licenseTextArea = new JTextArea(licenseText);
        helpButton = new JButton();

        //======== this ========
        setResizable(false);
        // Together with setResizable(false) and the setSize call at the end, this fixes the window
        // size, since the null layouts cannot adapt to resizing.
        setMinimumSize(new Dimension(600, 420));
        setTitle(bundle.getString("TIBCOGenericPanel.this.title_2"));
        // The title-bar close button does nothing, so the dialog can only be left through OK,
        // Cancel or Back, each of which sets buttonEvent.
        setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        setBackground(Color.white);
        setName("frameLicense");
        setModal(true);
        setFont(new Font("Arial", Font.PLAIN, 13));
        Container contentPane = getContentPane();
        // Null layout means every child added below needs explicit bounds or it has zero size.
        contentPane.setLayout(null);

        //======== dialogPane ========
        {
            dialogPane.setBorder(new EmptyBorder(12, 12, 12, 12));
            dialogPane.setMinimumSize(new Dimension(594, 395));
            dialogPane.setMaximumSize(new Dimension(594, 395));
            dialogPane.setBackground(Color.white);
            dialogPane.setPreferredSize(new Dimension(594, 395));
            dialogPane.setLayout(null);

            //---- bannerPanel ----
            bannerPanel.setFocusable(false);
            bannerPanel.setRequestFocusEnabled(false);
            bannerPanel.setBackground(Color.white);
            bannerPanel.setPreferredSize(new Dimension(594, 55));
            bannerPanel.setMinimumSize(new Dimension(594, 55));
            bannerPanel.setMaximumSize(new Dimension(594, 55));
            bannerPanel.setLayout(null);

            {
                // compute preferred size
                Dimension preferredSize = new Dimension();
                // Preferred size is the farthest right and bottom edge of any child, plus the
                // right and bottom insets; bannerPanel gets no children here, so only whatever it
                // already holds counts.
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
            dialogPane.add(bannerPanel);
            bannerPanel.setBounds(0, 0, 200, 55);

            //======== buttonBar ========
            {
                buttonBar.setBorder(new EmptyBorder(12, 0, 0, 0));
                buttonBar.setRequestFocusEnabled(false);
                buttonBar.setBackground(Color.white);
                buttonBar.setPreferredSize(new Dimension(594, 30));
                buttonBar.setLayout(null);

                //---- okButton ----
                okButton.setText(bundle.getString("TIBCOGenericPanel.okButton.text"));
                // charAt(0) takes the first character of the bundle value as the mnemonic; an
                // empty value would throw StringIndexOutOfBoundsException.
                okButton.setMnemonic(bundle.getString("TIBCOGenericPanel.okButton.mnemonic").charAt(0));
                okButton.setRolloverEnabled(false);
                okButton.setBackground(Color.white);
                okButton.setPreferredSize(new Dimension(75, 25));
                okButton.setMinimumSize(new Dimension(75, 25));
                okButton.setMaximumSize(new Dimension(75, 25));
                okButton.setForeground(new Color(0, 153, 255));
                okButton.setBorder(new MatteBorder(1, 1, 1, 1, new Color(0, 153, 255)));
                okButton.setFont(new Font("Arial", Font.PLAIN, 13));
                // OK starts disabled because Decline starts selected; only the Accept listener
                // enables it.
                okButton.setEnabled(false);
                okButton.setContentAreaFilled(false);
                okButton.setOpaque(true);
                okButton.addActionListener(new ActionListener() {
                    public void actionPerformed(ActionEvent e) {
                        okButtonActionPerformed(e);
                    }
                });
                buttonBar.add(okButton);
                // Cancel spans x 605 to 685 and OK spans 690 to 765, inside the 785-wide button
                // bar placed at the bottom of dialogPane.
                okButton.setBounds(690, 5, 75, 25);

                //---- cancelButton ----
                cancelButton.setText(bundle.getString("TIBCOGenericPanel.cancelButton.text"));
                cancelButton.setMnemonic(bundle.getString("TIBCOGenericPanel.cancelButton.mnemonic").charAt(0));
                cancelButton.setRolloverEnabled(false);
                cancelButton.setRequestFocusEnabled(false);
                cancelButton.setBackground(Color.white);
                cancelButton.setMinimumSize(new Dimension(80, 25));
                cancelButton.setMaximumSize(new Dimension(80, 25));
                cancelButton.setPreferredSize(new Dimension(80, 25));
                cancelButton.setForeground(new Color(0, 153, 255));
                cancelButton.setBorder(null);
                cancelButton.setFont(new Font("Arial", Font.PLAIN, 13));
                cancelButton.setOpaque(true);
                cancelButton.setContentAreaFilled(false);
                cancelButton.addActionListener(new ActionListener() {
                    public void actionPerformed(ActionEvent e) {
                        cancelButtonActionPerformed(e);
                    }
                });
                buttonBar.add(cancelButton);
                cancelButton.setBounds(605, 5, 80, 25);

                {
                    // compute preferred size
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
            // Placed at y 435 with height 40, so the bar's bottom edge at 475 matches dialogPane's
            // height.
            buttonBar.setBounds(0, 435, 785, 40);

            //---- lgplLicenseBannerLabel ----
            lgplLicenseBannerLabel.setText(bundle.getString("TIBCOGenericPanel.lgplLicenseBannerLabel.text"));
            lgplLicenseBannerLabel.setBorder(null);
            lgplLicenseBannerLabel.setBackground(Color.white);
            lgplLicenseBannerLabel.setForeground(Color.gray);
            lgplLicenseBannerLabel.setFont(new Font("Arial", Font.PLAIN, 13));
            lgplLicenseBannerLabel.setHorizontalAlignment(SwingConstants.RIGHT);
            dialogPane.add(lgplLicenseBannerLabel);
            // The label is 460 wide and right-aligned, so text of any length ends at x 725, just
            // left of the help button at 740.
            lgplLicenseBannerLabel.setBounds(265, 20, 460, lgplLicenseBannerLabel.getPreferredSize().height);

            //======== contentPanel ========
            {
                contentPanel.setBorder(null);
                contentPanel.setAutoscrolls(true);
                contentPanel.setBackground(UIManager.getColor("Panel.background"));
                contentPanel.setFocusable(false);
                contentPanel.setPreferredSize(new Dimension(594, 304));
                contentPanel.setMinimumSize(new Dimension(594, 304));
                contentPanel.setMaximumSize(new Dimension(594, 304));
                contentPanel.setLayout(null);

                //---- radioButtonAccept ----
                radioButtonAccept.setText(bundle.getString("TIBCOGenericPanel.radioButtonAccept.text"));
                radioButtonAccept.setBackground(UIManager.getColor("RadioButtonMenuItem.background"));
                radioButtonAccept.setRolloverEnabled(false);
                radioButtonAccept.setPreferredSize(new Dimension(575, 23));
                radioButtonAccept.setMinimumSize(new Dimension(575, 23));
                radioButtonAccept.setMaximumSize(new Dimension(575, 23));
                radioButtonAccept.setMnemonic(bundle.getString("TIBCOGenericPanel.radioButtonAccept.mnemonic").charAt(0));
                radioButtonAccept.setFont(new Font("Arial", Font.PLAIN, 13));
                radioButtonAccept.addChangeListener(new ChangeListener() {
                    public void stateChanged(ChangeEvent e) {
                        radioButtonAcceptStateChanged(e);
                    }
                });
                contentPanel.add(radioButtonAccept);
                radioButtonAccept.setBounds(415, 125, 360, 23);

                //---- radioButtonDecline ----
                radioButtonDecline.setText(bundle.getString("TIBCOGenericPanel.radioButtonDecline.text"));
                radioButtonDecline.setBackground(UIManager.getColor("RadioButton.background"));
                radioButtonDecline.setRolloverEnabled(false);
                radioButtonDecline.setPreferredSize(new Dimension(575, 23));
                radioButtonDecline.setMinimumSize(new Dimension(575, 23));
                radioButtonDecline.setMaximumSize(new Dimension(575, 23));
                radioButtonDecline.setMnemonic(bundle.getString("TIBCOGenericPanel.radioButtonDecline.mnemonic").charAt(0));
                radioButtonDecline.setFont(new Font("Arial", Font.PLAIN, 13));
                // Decline is the starting choice, and the ButtonGroup built at the end of this
                // method keeps it as the only selected radio.
                radioButtonDecline.setSelected(true);
                contentPanel.add(radioButtonDecline);
                radioButtonDecline.setBounds(415, 150, 360, 23);

                {
                    // compute preferred size
                    Dimension preferredSize = new Dimension();
                    // For the two radios at (415, 125) and (415, 150), each 360 by 23, this gives
                    // 775 by 173 before insets.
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
            // Starting at x -10 shifts the panel 10 pixels left of dialogPane's edge, so the
            // radios at panel x 415 appear at 405 in dialogPane.
            contentPanel.setBounds(-10, 240, 805, 195);

            //======== scrollPane ========
            {
                scrollPane.setBackground(UIManager.getColor("ScrollPane.background"));
                scrollPane.setBorder(null);

                //---- licenseTextArea ----
                licenseTextArea.setFont(new Font("Arial", Font.PLAIN, 13));
                licenseTextArea.setLineWrap(true);
                // Not editable, so the user can scroll and select the license text but not change
                // it.
                licenseTextArea.setEditable(false);
                licenseTextArea.setDoubleBuffered(true);
                licenseTextArea.setVerifyInputWhenFocusTarget(false);
                licenseTextArea.setBorder(null);
                licenseTextArea.setDisabledTextColor(Color.white);
                licenseTextArea.setForeground(Color.darkGray);
                scrollPane.setViewportView(licenseTextArea);
            }
            dialogPane.add(scrollPane);
            scrollPane.setBounds(25, 55, 745, 183);

            //---- helpButton ----
            helpButton.setBorder(null);
            helpButton.setBackground(Color.white);
            helpButton.setForeground(Color.white);
            helpButton.setBorderPainted(false);
            helpButton.setFont(new Font("Arial", Font.PLAIN, 13));
            // An absolute resource path, the same folder that the constructor's relative
            // tib-icon.jpg path resolves to.
            helpButton.setIcon(new ImageIcon(getClass().getResource("/com/tibco/dialoglibrary/resource/QuestionMark2.jpg")));
            helpButton.setOpaque(true);
            helpButton.setContentAreaFilled(false);
            helpButton.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    helpButtonActionPerformed(e);
                }
            });
            dialogPane.add(helpButton);
            helpButton.setBounds(740, 15, 25, 25);

            {
                // compute preferred size
                Dimension preferredSize = new Dimension();
                // Here the widest child is contentPanel (-10 + 805 = 795) and the lowest is
                // buttonBar (435 + 40 = 475), so the preferred size is 795 by 475 plus the
                // 12-pixel right and bottom border insets, giving 807 by 487.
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
        dialogPane.setBounds(0, 0, 785, 475);

        {
            // compute preferred size
            Dimension preferredSize = new Dimension();
            // dialogPane's bounds of 785 by 475 give a content-pane preferred size of 785 by 475
            // plus the content pane's own insets.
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
        // 785 by 500 leaves room for the window decorations above the 475-pixel content area; this
        // overrides the 600 by 420 minimum set earlier.
        setSize(785, 500);
        // Runs after setSize so that centering on the screen uses the final 785 by 500 size.
        setLocationRelativeTo(null);

        //---- buttonGroup1 ----
        ButtonGroup buttonGroup1 = new ButtonGroup();
        buttonGroup1.add(radioButtonAccept);
        buttonGroup1.add(radioButtonDecline);
    }

    /**
     * Null-layout root panel holding every other widget; added to the content pane at 785 by 475.
     */
    private JPanel dialogPane;
    /**
     * Banner area in the top-left corner, 200 by 55.
     */
    private TIBCOBackgroundNewUI bannerPanel;
    private JPanel buttonBar;
    /**
     * Enabled only while Accept is selected; its handler runs _canExit before closing.
     */
    private JButton okButton;
    /**
     * Asks for confirmation before setting CANCEL; it never changes the LGPL decline flag.
     */
    private JButton cancelButton;
    private JLabel lgplLicenseBannerLabel;
    /**
     * Holds only the two radio buttons, drawn below the license text.
     */
    private TIBCOSpotfireBackground contentPanel;
    /**
     * Its change listener is the only listener in this class that enables okButton.
     */
    private JRadioButton radioButtonAccept;
    /**
     * Selected at start; _canExit treats its selection as a decline needing confirmation.
     */
    private JRadioButton radioButtonDecline;
    private JScrollPane scrollPane;
    /**
     * Shown inside scrollPane; wraps long lines so the text only scrolls vertically.
     */
    private JTextArea licenseTextArea;
    /**
     * Question-mark icon button in the top-right corner that opens the shared help panel beside
     * the dialog.
     */
    private JButton helpButton;
}
