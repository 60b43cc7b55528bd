/*
 * Shows a modal, fixed-size license dialog for an installer, built from an absolute-positioned
 * Swing layout with strings from a resource bundle. It opens with Decline selected and Next
 * disabled, and a change listener on the Accept radio button turns Next on and off. Next, Back and
 * Cancel, and the window close box after a Yes/No confirmation, each write a code into the static
 * TIBCODialogUtils.buttonEvent field and hide the dialog. Because the dialog is modal, code that
 * calls setVisible(true) is blocked until one of these handlers hides it, and can then read that
 * field. The text area starts empty and is reached from outside through getTextArea1, as is the
 * banner label through getLicensePanelBannerLabel.
 */
package com.tibco.dialoglibrary;

import com.tibco.dialoglibrary.utils.TIBCODialogUtils;
import com.tibco.installer.util.TIBCOConstants;
import com.tibco.installer.util.TIBCOMessageDialog;

import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ResourceBundle;

import javax.swing.ButtonGroup;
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
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class TIBCOLicensePanel extends JDialog {

    private JPanel dialogPane;
    private TIBCOBackground bannerPanel;
    private JLabel licensePanelBannerLabel;
    private JPanel contentPanel;
    private JLabel licensePanelTopLabel;
    /**
     * Accept and Decline share one ButtonGroup, so at most one is selected; the selection state of
     * Accept alone decides whether Next is enabled.
     */
    private JRadioButton radioButtonAccept;
    private JRadioButton radioButtonDecline;
    private JScrollPane scrollPane1;
    /**
     * Read-only and wrapped; created with an empty string, so license text reaches it only through
     * getTextArea1.
     */
    private JTextArea textArea1;
    private JPanel buttonBar;
    /**
     * Labelled from the okButton.text key, but its action command is "Next" and it acts as the
     * wizard's Next button.
     */
    private JButton okButton;
    private JButton cancelButton;
    private JButton backButton;

    /**
     * Builds every component; no license text or banner text beyond the bundle values is set here.
     */
    public TIBCOLicensePanel() {
        initComponents();
    }

    /**
     * Enable the Next button only while the license is accepted
     *
     * @param e
     * 		<code>ChangeEvent</code>
     */
    private void radioButtonAcceptStateChanged(ChangeEvent e) {
        // A ChangeListener also fires for armed and pressed changes, so the state is re-read on
        // each call rather than taken from the event. When Decline is chosen, the group deselects
        // Accept, which fires here too and disables Next again.
        if (radioButtonAccept.isSelected()) {
            okButton.setEnabled(true); 
        }
        else {
        okButton.setEnabled(false);
        }
        
    }

    /**
     * React when OK is selected
     *
     * @param e
     * 		<code>ActionEvent</code>
     */
    private void okButtonActionPerformed(ActionEvent e) {
        // The action command is set to "Next" when the button is built, so the match does not
        // depend on the button text from the resource bundle. Cancel and Back are set up the same
        // way.
        if (e.getActionCommand().equals("Next")) {
            // buttonEvent is static and shared, so it holds the last choice made in any dialog
            // that writes it; the caller reads it after the modal setVisible(true) returns.
            TIBCODialogUtils.buttonEvent = "NEXT";
            this.setVisible(false);
        }
    }
    /**
     * React when Cancel button is selected
     *
     * @param e
     * 		<code>ActionEvent</code>
     */
    private void cancelButtonActionPerformed(ActionEvent e) {
        if (e.getActionCommand().equals("Cancel")) {
            // On NO_OPTION the method returns with the dialog still showing and buttonEvent left
            // unchanged; any other result falls through to the cancel path.
            if (TIBCOMessageDialog.showYesNo(
                            "TIBINS5188041",
                            TIBCOConstants.OPTION_YES) ==
                    JOptionPane.NO_OPTION) {
                return;
            }
            TIBCODialogUtils.buttonEvent = "CANCEL";
            this.setVisible(false);
        }
    }

    /**
     * React when Back button is selected
     *
     * @param e
     * 		<code>ActionEvent</code>
     */
    private void backButtonActionPerformed(ActionEvent e) {
        // Like Next, Back only records its code and hides the dialog; the caller decides what the
        // previous step is.
        if (e.getActionCommand().equals("Back")) {
            TIBCODialogUtils.buttonEvent = "BACK";
            this.setVisible(false);

        }

    }
          /**
           * Returns the live component, so text set on it appears in the dialog directly.
           */
          public JTextArea getTextArea1(){
          return this.textArea1;
          }
   /**
    * Returns the live banner label so its text can be replaced after the bundle default.
    */
   public    JLabel getLicensePanelBannerLabel(){
       return this.licensePanelBannerLabel;
       }                                                             

    /**
     * Lays out every child with a null layout and fixed bounds, so positions below must stay in
     * step with each other when one is changed. A missing bundle key makes getString throw
     * MissingResourceException, and the dialog is not built.
     */
    private void initComponents() {
        ResourceBundle bundle =
            ResourceBundle.getBundle("com.tibco.dialoglibrary.resource.TIBCODialogResources");

        dialogPane = new JPanel();
        bannerPanel = new TIBCOBackground();
        licensePanelBannerLabel = new JLabel();
        contentPanel = new JPanel();
        licensePanelTopLabel = new JLabel();
        radioButtonAccept = new JRadioButton();
        radioButtonDecline = new JRadioButton();
        scrollPane1 = new JScrollPane();
        // The empty string leaves the text area blank until content is set through getTextArea1.
        String licenseText ="";
        
        textArea1 = new JTextArea(licenseText);
        buttonBar = new JPanel();
        okButton = new JButton();
        cancelButton = new JButton();
        backButton = new JButton();
        
        // Closing the window follows the same confirm-then-cancel path as the Cancel button, so
        // closing can never bypass the confirmation.
        addWindowListener(new WindowAdapter() {
            
            public void windowClosing(WindowEvent e) {
                if (TIBCOMessageDialog.showYesNo(
                    "TIBINS5188041",
                    TIBCOConstants.OPTION_YES) ==
                JOptionPane.NO_OPTION) {
                    return;
                }
                TIBCODialogUtils.buttonEvent = "CANCEL";
                setVisible(false);
            }
        });
        
        
        // Equal to the size set at the end and combined with setResizable(false), this keeps the
        // hand-placed layout from being squeezed.
        this.setMinimumSize(new Dimension(600, 420));
        setTitle(bundle.getString("TIBCODialogLibrary.this.title"));

        // Without this, the JDialog default of HIDE_ON_CLOSE would hide the dialog before the
        // confirmation in windowClosing could stop it.
        setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
        setName("frameLicense");
        
        setResizable(false);
        // Modal, so setVisible(true) blocks the caller until a handler calls setVisible(false).
        setModal(true);
        Container contentPane = getContentPane();
        // With a null layout every child must get explicit bounds, or it has zero size and does
        // not show.
        contentPane.setLayout(null);

        //======== dialogPane ========
        {
            // Under a null layout this border does not shift children; its insets only enter the
            // preferred-size pass below.
            dialogPane.setBorder(new EmptyBorder(12, 12, 12, 12));
            dialogPane.setMinimumSize(new Dimension(594, 395));
            dialogPane.setMaximumSize(new Dimension(594, 395));
            dialogPane.setBackground(UIManager.getColor("Panel.background"));
            dialogPane.setPreferredSize(new Dimension(594, 395));
            dialogPane.setLayout(null);

            //======== bannerPanel ========
            {
                bannerPanel.setFocusable(false);
                bannerPanel.setBackground(UIManager.getColor("Panel.background"));
                bannerPanel.setPreferredSize(new Dimension(594, 55));
                bannerPanel.setMinimumSize(new Dimension(594, 55));
                bannerPanel.setMaximumSize(new Dimension(594, 55));
                bannerPanel.setLayout(null);

                //---- licensePanelBannerLabel ----
                licensePanelBannerLabel.setText(bundle.getString("TIBCOLicensePanel.licensePanelBannerLabel.text"));
                licensePanelBannerLabel.setForeground(Color.white);
                licensePanelBannerLabel.setLabelFor(bannerPanel);
                licensePanelBannerLabel.setFont(licensePanelBannerLabel.getFont().deriveFont(licensePanelBannerLabel.getFont().getStyle() | Font.BOLD));
                licensePanelBannerLabel.setFocusable(false);
                licensePanelBannerLabel.setBackground(UIManager.getColor("Panel.background"));
                licensePanelBannerLabel.setPreferredSize(new Dimension(215, 16));
                licensePanelBannerLabel.setMaximumSize(new Dimension(215, 16));
                licensePanelBannerLabel.setMinimumSize(new Dimension(215, 16));
                licensePanelBannerLabel.setHorizontalAlignment(SwingConstants.RIGHT);
                licensePanelBannerLabel.setVerticalAlignment(SwingConstants.BOTTOM);
                bannerPanel.add(licensePanelBannerLabel);
                // Under the null layout these bounds, not the 215x16 preferred size above, decide
                // where and how big the label is.
                licensePanelBannerLabel.setBounds(130, 15, 455, 36);

                {
                    // compute preferred size
                    Dimension preferredSize = new Dimension();
                    // Preferred size is the furthest right and bottom edge of any child plus the
                    // right and bottom insets. Here the label ends at x 130+455=585 and y
                    // 15+36=51, before the banner's own insets are added.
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
            // The banner fills y 0 to 55; the content panel starts at 56 and the button bar at
            // 56+304=360, so the three bands stack without overlap.
            bannerPanel.setBounds(0, 0, 594, 55);

            //======== contentPanel ========
            {
                contentPanel.setBorder(new EtchedBorder());
                contentPanel.setAutoscrolls(true);
                contentPanel.setBackground(UIManager.getColor("Panel.background"));
                contentPanel.setPreferredSize(new Dimension(594, 304));
                contentPanel.setMinimumSize(new Dimension(594, 304));
                contentPanel.setMaximumSize(new Dimension(594, 304));
                contentPanel.setLayout(null);

                //---- licensePanelTopLabel ----
                licensePanelTopLabel.setText(bundle.getString("TIBCOLicensePanel.licensePanelTopLabel.text"));
                licensePanelTopLabel.setBackground(UIManager.getColor("Label.background"));
                licensePanelTopLabel.setVerticalAlignment(SwingConstants.TOP);
                licensePanelTopLabel.setFocusable(false);
                licensePanelTopLabel.setPreferredSize(new Dimension(575, 25));
                licensePanelTopLabel.setMinimumSize(new Dimension(575, 25));
                licensePanelTopLabel.setMaximumSize(new Dimension(575, 25));
                licensePanelTopLabel.setForeground(UIManager.getColor("Label.foreground"));
                contentPanel.add(licensePanelTopLabel);
                licensePanelTopLabel.setBounds(10, 5, 575, 25);

                //---- radioButtonAccept ----
                radioButtonAccept.setText(bundle.getString("TIBCOLicensePanel.radioButtonAccept.text"));
                radioButtonAccept.setBackground(UIManager.getColor("RadioButton.background"));
                radioButtonAccept.setRolloverEnabled(false);
                radioButtonAccept.setPreferredSize(new Dimension(575, 23));
                radioButtonAccept.setMinimumSize(new Dimension(575, 23));
                radioButtonAccept.setMaximumSize(new Dimension(575, 23));
                radioButtonAccept.setForeground(UIManager.getColor("RadioButton.foreground"));
                // The mnemonic is the first character of the bundle value; an empty value would
                // make charAt(0) throw StringIndexOutOfBoundsException.
                radioButtonAccept.setMnemonic(java.util.ResourceBundle.getBundle("com.tibco.dialoglibrary.resource.TIBCODialogResources").getString("TIBCOGenericPanel.radioButtonAccept.mnemonic").charAt(0));
                radioButtonAccept.addChangeListener(new ChangeListener() {
                    public void stateChanged(ChangeEvent e) {
                        radioButtonAcceptStateChanged(e);
                    }
                });
                contentPanel.add(radioButtonAccept);
                radioButtonAccept.setBounds(10, 255, 575, 23);

                //---- radioButtonDecline ----
                radioButtonDecline.setText(bundle.getString("TIBCOLicensePanel.radioButtonDecline.text"));
                radioButtonDecline.setBackground(UIManager.getColor("RadioButton.background"));
                // Decline starts selected so the initial state matches the disabled Next button
                // set further down.
                radioButtonDecline.setSelected(true);
                radioButtonDecline.setRolloverEnabled(false);
                radioButtonDecline.setPreferredSize(new Dimension(575, 23));
                radioButtonDecline.setMinimumSize(new Dimension(575, 23));
                radioButtonDecline.setMaximumSize(new Dimension(575, 23));
                radioButtonDecline.setForeground(UIManager.getColor("RadioButton.foreground"));
                radioButtonDecline.setMnemonic(java.util.ResourceBundle.getBundle("com.tibco.dialoglibrary.resource.TIBCODialogResources").getString("TIBCOGenericPanel.radioButtonDecline.mnemonic").charAt(0));
                contentPanel.add(radioButtonDecline);
                radioButtonDecline.setBounds(10, 275, 575, 23);

                //======== scrollPane1 ========
                {
                    scrollPane1.setBackground(UIManager.getColor("ScrollPane.background"));

                    //---- textArea1 ----
                    textArea1.setFont(UIManager.getFont("TextField.font"));
                    textArea1.setBackground(UIManager.getColor("TextArea.background"));
                    // Word wrap style is left off, so long lines break at any character rather
                    // than at word boundaries.
                    textArea1.setLineWrap(true);
                    textArea1.setForeground(UIManager.getColor("TextArea.foreground"));
                    // Not editable, so the user can scroll and select the license text but not
                    // change it.
                    textArea1.setEditable(false);
                    textArea1.setDoubleBuffered(true);
                    textArea1.setVerifyInputWhenFocusTarget(false);
                    scrollPane1.setViewportView(textArea1);
                }
                contentPanel.add(scrollPane1);
                // The scroll pane spans y 30 to 250, between the top label (ending at 30) and the
                // Accept button (starting at 255).
                scrollPane1.setBounds( 10, 30, 575, 220);

                {
                    // compute preferred size
                    Dimension preferredSize = new Dimension();
                    // Worked through: the top label, scroll pane and both radio buttons all end at
                    // x 585, and the lowest bottom is Decline at 275+23=298. With the etched
                    // border's 2-pixel insets the result is 587x300, replacing the 594x304 set
                    // above.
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
            contentPanel.setBounds(0, 56, 594, 304);

            //======== buttonBar ========
            {
                buttonBar.setBorder(new EmptyBorder(12, 0, 0, 0));
                buttonBar.setBackground(UIManager.getColor("Panel.background"));
                buttonBar.setPreferredSize(new Dimension(594, 30));
                buttonBar.setMinimumSize(new Dimension(594, 30));
                buttonBar.setMaximumSize(new Dimension(594, 30));
                buttonBar.setLayout(null);

                //---- okButton ----
                okButton.setText(bundle.getString("TIBCODialogLibrary.okButton.text"));
                okButton.setActionCommand("Next");
                okButton.setMnemonic(java.util.ResourceBundle.getBundle("com.tibco.dialoglibrary.resource.TIBCODialogResources").getString("TIBCODialogLibrary.nextButtonMnemonic").charAt(0));
                okButton.setBackground(UIManager.getColor("Button.background"));
                // Disabled at start; only radioButtonAcceptStateChanged turns it on.
                okButton.setEnabled(false);
                okButton.setRolloverEnabled(false);
                okButton.setPreferredSize(new Dimension(75, 25));
                okButton.setMinimumSize(new Dimension(75, 25));
                okButton.setMaximumSize(new Dimension(75, 25));
                okButton.addActionListener(new ActionListener() {
                    public void actionPerformed(ActionEvent e) {
                        okButtonActionPerformed(e);
                    }
                });
                buttonBar.add(okButton);
                // Back sits at 345 to 420, Next at 420 to 495 and Cancel at 500 to 580, so Back
                // and Next touch and Cancel stands 5 pixels apart.
                okButton.setBounds(420, 5, 75, 25);

                //---- cancelButton ----
                cancelButton.setText(bundle.getString("TIBCODialogLibrary.cancelButton.text"));
                cancelButton.setActionCommand("Cancel");
                cancelButton.setMnemonic(java.util.ResourceBundle.getBundle("com.tibco.dialoglibrary.resource.TIBCODialogResources").getString("TIBCODialogLibrary.cancelButtonMnemonic").charAt(0));
                cancelButton.setBackground(UIManager.getColor("Button.background"));
                cancelButton.setRolloverEnabled(false);
                // Only a preferred size is set; under the null layout the bounds below set the
                // real 80x25 size.
                cancelButton.setPreferredSize(new Dimension(80, 25));
                cancelButton.addActionListener(new ActionListener() {
                    public void actionPerformed(ActionEvent e) {
                        cancelButtonActionPerformed(e);
                    }
                });
                buttonBar.add(cancelButton);
                cancelButton.setBounds(500, 5, 80, 25);

                //---- backButton ----
                backButton.setText(bundle.getString("TIBCODialogLibrary.backButton.text"));
                backButton.setActionCommand("Back");
                backButton.setMnemonic(java.util.ResourceBundle.getBundle("com.tibco.dialoglibrary.resource.TIBCODialogResources").getString("TIBCODialogLibrary.backButtonMnemonic").charAt(0));
                backButton.setRolloverEnabled(false);
                backButton.setBackground(UIManager.getColor("Button.background"));
                backButton.setPreferredSize(new Dimension(75, 25));
                backButton.setMinimumSize(new Dimension(75, 25));
                backButton.setMaximumSize(new Dimension(75, 25));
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
                    // Worked through: Cancel ends furthest right at 500+80=580, and all buttons
                    // end at y 5+25=30. The border's right and bottom insets are 0, so the result
                    // is 580x30.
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
            buttonBar.setBounds(0, 360, 594, 30);

            {
                // compute preferred size

                Dimension preferredSize = new Dimension();
                // Worked through: the children reach x 594 and y 360+30=390; adding the 12-pixel
                // right and bottom insets gives 606x402, replacing the 594x395 set at the top of
                // this block.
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
        // These bounds, not the preferred size just computed, fix the pane at 594x395 inside the
        // content pane.
        dialogPane.setBounds(0, 0, 594, 395);

        {
            // compute preferred size
            Dimension preferredSize = new Dimension();
            // The only child is dialogPane at 594x395, so the result is that size plus the content
            // pane's own right and bottom insets.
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
        // Matches the minimum size set earlier; the dialog cannot be resized afterwards.
        setSize(600, 420);
        // A null reference centres the dialog on the screen.
        setLocationRelativeTo(null);

        //---- buttonGroup1 ----

        ButtonGroup buttonGroup1 = new ButtonGroup();
        // The group makes selecting one button deselect the other, which is what fires Accept's
        // change listener when Decline is chosen.
        buttonGroup1.add(radioButtonAccept);
        buttonGroup1.add(radioButtonDecline);
    }


}
