/*
 * Builds a modal, fixed-size Swing dialog that shows license text in a read-only scrolling area,
 * offers a pair of mutually exclusive accept and decline choices, and ends in a bar of buttons.
 * Every container uses absolute positioning. Each child gets explicit bounds, and once a container
 * is filled a repeated block sets its preferred and minimum size to the furthest right and bottom
 * edges of its children plus the container's right and bottom insets. All visible strings and
 * mnemonics are read from one resource bundle while the components are built. Callers put the
 * license text in place through the text-area accessor, and each radio button and button forwards
 * its event to a private handler method.
 */
package com.tibco.dialoglibrary;

import java.awt.Color;
import java.awt.Container;
import java.awt.Dialog;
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
import javax.swing.JProgressBar;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class TIBCOLGPLLicensePanelMandatory extends JDialog {
    /**
     * Both constructors differ only in owner type: each passes the owner to JDialog and then
     * builds the whole component tree, so a new instance is fully laid out but not yet visible.
     */
    public TIBCOLGPLLicensePanelMandatory(Frame owner) {
        super(owner);
        initComponents();
    }

    public TIBCOLGPLLicensePanelMandatory(Dialog owner) {
        super(owner);
        initComponents();
    }

    private void radioButtonAcceptStateChanged(ChangeEvent e) {
    }

    private void radioButtonDeclineStateChanged(ChangeEvent e) {
    }

    private void okButtonActionPerformed(ActionEvent e) {
    }

    private void cancelButtonActionPerformed(ActionEvent e) {
    }

    private void helpButtonActionPerformed(ActionEvent e) {
    }

    private void backButtonActionPerformed(ActionEvent e) {
    }

    /**
     * Returns the live text area rather than its text, so a caller fills in the license with
     * setText on the result; line wrapping is never turned on, so long lines scroll sideways
     * inside the scroll pane.
     */
    public JTextArea getLicenseTextArea() {
		return licenseTextArea;
	}
    
    /**
     * Creates every component first, then configures them in nested blocks that mirror the
     * containment tree: the content pane holds dialogPane, which holds the banner, the content
     * panel and the button bar. A child's bounds must be set before its parent's size block runs,
     * since that block reads getBounds from each child.
     */
    private void initComponents() {
    	// getBundle throws MissingResourceException if the bundle cannot be found, and each later
    	// getString throws the same if its key is absent, so a missing resource stops
    	// construction.
    	ResourceBundle resourceBundle = ResourceBundle.getBundle("com.tibco.dialoglibrary.resource.TIBCODialogResources");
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
        progressBar1 = new JProgressBar();

        //======== this ========
        setResizable(false);
        // The minimum here and the setSize call at the end both use 600 by 420, and with resizing
        // turned off the user cannot change that size.
        setMinimumSize(new java.awt.Dimension(600, 420));
        setTitle(resourceBundle.getString("TIBCODialogLibrary.this.title"));
        setName("frameHibernateLicense");
        // Because the dialog is modal, setVisible(true) does not return to the caller until the
        // dialog is hidden or disposed.
        setModal(true);
        // Clicking the window's close control does nothing, so the dialog goes away only when code
        // hides or disposes it.
        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        Container contentPane = getContentPane();
        // With a null layout nothing places children automatically; every component added below
        // needs setBounds, or it stays at zero size and is not shown.
        contentPane.setLayout(null);

        //======== dialogPane ========
        {
            dialogPane.setBorder(new EmptyBorder(12, 12, 12, 12));
            dialogPane.setMinimumSize(new java.awt.Dimension(594, 395));
            dialogPane.setMaximumSize(new java.awt.Dimension(594, 395));
            dialogPane.setBackground(UIManager.getColor("Panel.background"));
            dialogPane.setFocusable(false);
            dialogPane.setPreferredSize(new java.awt.Dimension(594, 395));
            dialogPane.setLayout(null);

            //======== bannerPanel ========
            {
                bannerPanel.setFocusable(false);
                bannerPanel.setPreferredSize(new java.awt.Dimension(594, 55));
                bannerPanel.setMaximumSize(new java.awt.Dimension(594, 55));
                bannerPanel.setMinimumSize(new java.awt.Dimension(594, 55));
                bannerPanel.setLayout(null);

                //---- lgplLicenseBannerLabel ----
                lgplLicenseBannerLabel.setText(resourceBundle.getString("TIBCOLGPLPanel.bannerLabel.text"));
                lgplLicenseBannerLabel.setForeground(Color.white);
                lgplLicenseBannerLabel.setLabelFor(bannerPanel);
                // OR-ing Font.BOLD into the current style keeps any italic bit already present and
                // only adds bold.
                lgplLicenseBannerLabel.setFont(lgplLicenseBannerLabel.getFont().deriveFont(lgplLicenseBannerLabel.getFont().getStyle() | Font.BOLD));
                lgplLicenseBannerLabel.setFocusable(false);
                lgplLicenseBannerLabel.setPreferredSize(new java.awt.Dimension(215, 16));
                lgplLicenseBannerLabel.setMaximumSize(new java.awt.Dimension(215, 16));
                lgplLicenseBannerLabel.setMinimumSize(new java.awt.Dimension(215, 16));
                lgplLicenseBannerLabel.setHorizontalAlignment(SwingConstants.RIGHT);
                bannerPanel.add(lgplLicenseBannerLabel);
                // The label spans x 365 to 585 inside the 594-wide banner with its text
                // right-aligned, so the text sits near the banner's right edge; under the null
                // layout these 220-wide bounds, not the 215 sizes above, decide its drawn size.
                lgplLicenseBannerLabel.setBounds(365, 35, 220, 16);

                {
                    // compute preferred size
                    java.awt.Dimension preferredSize = new java.awt.Dimension();
                    // For the banner the only child ends at x 585 and y 51, so the result is 585
                    // plus the right inset by 51 plus the bottom inset.
                    for(int i = 0; i < bannerPanel.getComponentCount(); i++) {
                        Rectangle bounds = bannerPanel.getComponent(i).getBounds();
                        preferredSize.width = Math.max(bounds.x + bounds.width, preferredSize.width);
                        preferredSize.height = Math.max(bounds.y + bounds.height, preferredSize.height);
                    }
                    Insets insets = bannerPanel.getInsets();
                    preferredSize.width += insets.right;
                    preferredSize.height += insets.bottom;
                    // This replaces the 594 by 55 minimum and preferred sizes set above but not
                    // the maximum; since the parent has a null layout and pack is never called,
                    // these values don't move anything on screen.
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
                contentPanel.setPreferredSize(new java.awt.Dimension(594, 304));
                contentPanel.setMinimumSize(new java.awt.Dimension(594, 304));
                contentPanel.setMaximumSize(new java.awt.Dimension(594, 304));
                contentPanel.setLayout(null);

                //---- topLabel ----
                topLabel.setText(resourceBundle.getString("TIBCOLGPLPanel.topLabel.text"));
                topLabel.setVerticalAlignment(SwingConstants.TOP);
                topLabel.setBackground(UIManager.getColor("Label.background"));
                topLabel.setForeground(UIManager.getColor("Label.foreground"));
                contentPanel.add(topLabel);
                topLabel.setBounds(10, 5, 575, 50);

                //======== scrollPane1 ========
                {

                    //---- licenseTextArea ----
                    licenseTextArea.setBackground(UIManager.getColor("TextArea.background"));
                    licenseTextArea.setFont(UIManager.getFont("TextField.font"));
                    licenseTextArea.setForeground(UIManager.getColor("TextArea.foreground"));
                    // The user can select and copy the text but not change it; from outside this
                    // class the text is changed through getLicenseTextArea.
                    licenseTextArea.setEditable(false);
                    // The text area is the scroll pane's view, so it scrolls inside the 575 by 190
                    // box set below instead of growing the panel.
                    scrollPane1.setViewportView(licenseTextArea);
                }
                contentPanel.add(scrollPane1);
                scrollPane1.setBounds(10, 60, 575, 190);

                //---- radioButtonAccept ----
                radioButtonAccept.setText(resourceBundle.getString("TIBCOGenericPanel.radioButtonAccept.text"));
                radioButtonAccept.setBackground(UIManager.getColor("RadioButton.background"));
                radioButtonAccept.setRolloverEnabled(false);
                radioButtonAccept.setPreferredSize(new java.awt.Dimension(575, 23));
                radioButtonAccept.setMinimumSize(new java.awt.Dimension(575, 23));
                radioButtonAccept.setMaximumSize(new java.awt.Dimension(575, 23));
                radioButtonAccept.setForeground(UIManager.getColor("RadioButton.foreground"));
                // A ChangeListener on a button fires for pressed and armed changes as well as
                // selection, so a handler has to read isSelected to tell a real selection change;
                // turning rollover off above removes one more source of such events.
                radioButtonAccept.addChangeListener(new ChangeListener() {
                    public void stateChanged(ChangeEvent e) {
                        radioButtonAcceptStateChanged(e);
                    }
                });
                contentPanel.add(radioButtonAccept);
                radioButtonAccept.setBounds(10, 255, 575, 23);

                //---- radioButtonDecline ----
                radioButtonDecline.setText(resourceBundle.getString("TIBCOGenericPanel.radioButtonDecline.text"));
                radioButtonDecline.setBackground(UIManager.getColor("RadioButton.background"));
                // Decline starts selected, so once the group is formed at the end the dialog opens
                // in the declined state and the user cannot clear both choices.
                radioButtonDecline.setSelected(true);
                radioButtonDecline.setRolloverEnabled(false);
                radioButtonDecline.setPreferredSize(new java.awt.Dimension(575, 23));
                radioButtonDecline.setMinimumSize(new java.awt.Dimension(575, 23));
                radioButtonDecline.setMaximumSize(new java.awt.Dimension(575, 23));
                radioButtonDecline.setForeground(UIManager.getColor("RadioButton.foreground"));
                radioButtonDecline.addChangeListener(new ChangeListener() {
                    public void stateChanged(ChangeEvent e) {
                        radioButtonDeclineStateChanged(e);
                    }
                });
                contentPanel.add(radioButtonDecline);
                radioButtonDecline.setBounds(10, 275, 575, 23);

                {
                    // compute preferred size
                    java.awt.Dimension preferredSize = new java.awt.Dimension();
                    // The children end at y 55, 250, 278 and 298, all at x 585, so the result is
                    // 585 by 298 plus the etched border's right and bottom insets, 2 each for the
                    // standard EtchedBorder, giving 587 by 300.
                    for(int i = 0; i < contentPanel.getComponentCount(); i++) {
                        Rectangle bounds = contentPanel.getComponent(i).getBounds();
                        preferredSize.width = Math.max(bounds.x + bounds.width, preferredSize.width);
                        preferredSize.height = Math.max(bounds.y + bounds.height, preferredSize.height);
                    }
                    Insets insets = contentPanel.getInsets();
                    preferredSize.width += insets.right;
                    preferredSize.height += insets.bottom;
                    // As with the banner, these replace the fixed 594 by 304 values set above,
                    // while the 594 by 304 bounds set below still decide the drawn size.
                    contentPanel.setMinimumSize(preferredSize);
                    contentPanel.setPreferredSize(preferredSize);
                }
            }
            dialogPane.add(contentPanel);
            // The content panel covers y 56 through 359 of dialogPane, ending where the button bar
            // starts at 360.
            contentPanel.setBounds(0, 56, 594, 304);

            //======== buttonBar ========
            {
                buttonBar.setBorder(new EmptyBorder(12, 0, 0, 0));
                buttonBar.setBackground(UIManager.getColor("Panel.background"));
                buttonBar.setFocusable(false);
                buttonBar.setPreferredSize(new java.awt.Dimension(594, 30));
                buttonBar.setMinimumSize(new java.awt.Dimension(594, 30));
                buttonBar.setMaximumSize(new java.awt.Dimension(594, 30));
                buttonBar.setLayout(null);

                //---- okButton ----
                okButton.setText(resourceBundle.getString("TIBCODialogLibrary.okButton.text"));
                // The OK mnemonic is read from the next-button key; charAt(0) keeps only the first
                // character and throws StringIndexOutOfBoundsException if that string is empty.
                okButton.setMnemonic(resourceBundle.getString("TIBCODialogLibrary.nextButtonMnemonic").charAt(0));
                okButton.setBackground(UIManager.getColor("Button.background"));
                okButton.setRolloverEnabled(false);
                okButton.setPreferredSize(new java.awt.Dimension(75, 25));
                okButton.setMaximumSize(new java.awt.Dimension(75, 25));
                okButton.setMinimumSize(new java.awt.Dimension(75, 25));
                // OK starts disabled, so it cannot be clicked when the dialog first opens.
                okButton.setEnabled(false);
                okButton.addActionListener(new ActionListener() {
                    public void actionPerformed(ActionEvent e) {
                        okButtonActionPerformed(e);
                    }
                });
                buttonBar.add(okButton);
                okButton.setBounds(420, 5, 75, 25);

                //---- cancelButton ----
                cancelButton.setText(resourceBundle.getString("TIBCODialogLibrary.cancelButton.text"));
                cancelButton.setMnemonic(resourceBundle.getString("TIBCODialogLibrary.cancelButtonMnemonic").charAt(0));
                cancelButton.setBackground(UIManager.getColor("Button.background"));
                cancelButton.setRolloverEnabled(false);
                cancelButton.setPreferredSize(new java.awt.Dimension(80, 25));
                cancelButton.setMinimumSize(new java.awt.Dimension(80, 25));
                cancelButton.setMaximumSize(new java.awt.Dimension(80, 25));
                cancelButton.addActionListener(new ActionListener() {
                    public void actionPerformed(ActionEvent e) {
                        cancelButtonActionPerformed(e);
                    }
                });
                buttonBar.add(cancelButton);
                cancelButton.setBounds(500, 5, 80, 25);

                //---- helpButton ----
                helpButton.setText(resourceBundle.getString("TIBCODialogLibrary.helpButton.text"));
                helpButton.setMinimumSize(new java.awt.Dimension(65, 20));
                helpButton.setMaximumSize(new java.awt.Dimension(65, 20));
                helpButton.setMnemonic(resourceBundle.getString("TIBCODialogLibrary.helpButtonMnemonic").charAt(0));
                helpButton.setBackground(UIManager.getColor("Button.background"));
                helpButton.setRolloverEnabled(false);
                helpButton.setPreferredSize(new java.awt.Dimension(65, 20));
                helpButton.setEnabled(false);
                // Help and Back are created, wired and placed but start hidden and disabled, so
                // only OK and Cancel show; setVisible(true) and setEnabled(true) would bring each
                // back at the bounds already set.
                helpButton.setVisible(false);
                helpButton.addActionListener(new ActionListener() {
                    public void actionPerformed(ActionEvent e) {
                        helpButtonActionPerformed(e);
                    }
                });
                buttonBar.add(helpButton);
                helpButton.setBounds(10, 6, 65, 20);

                //---- backButton ----
                backButton.setText(resourceBundle.getString("TIBCODialogLibrary.backButton.text"));
                backButton.setMnemonic(resourceBundle.getString("TIBCODialogLibrary.backButtonMnemonic").charAt(0));
                backButton.setRolloverEnabled(false);
                backButton.setPreferredSize(new java.awt.Dimension(75, 25));
                backButton.setMinimumSize(new java.awt.Dimension(75, 25));
                backButton.setMaximumSize(new java.awt.Dimension(75, 25));
                backButton.setBackground(UIManager.getColor("Button.background"));
                backButton.setEnabled(false);
                backButton.setVisible(false);
                backButton.addActionListener(new ActionListener() {
                    public void actionPerformed(ActionEvent e) {
                        backButtonActionPerformed(e);
                    }
                });
                buttonBar.add(backButton);
                backButton.setBounds(345, 5, 75, 25);

                {
                    // compute preferred size
                    java.awt.Dimension preferredSize = new java.awt.Dimension();
                    // Hidden components still count here, so Help and Back take part: right edges
                    // 495, 580, 75 and 420 and bottoms 30, 30, 26 and 30 give 580 by 30, and the
                    // empty border adds nothing on the right or bottom.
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
            // The bar fills y 360 to 389 of dialogPane; under its null layout the 12-pixel top
            // border does not shift the buttons, which keep their own y of 5 or 6.
            buttonBar.setBounds(0, 360, 594, 30);

            {
                // compute preferred size
                java.awt.Dimension preferredSize = new java.awt.Dimension();
                // The three children reach x 594 and y 390 at most, and the 12-pixel empty border
                // adds 12 to each, giving 606 by 402, which replaces the 594 by 395 sizes set at
                // the top while the bounds below keep the drawn size at 594 by 395.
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

        {
            // compute preferred size
            java.awt.Dimension preferredSize = new java.awt.Dimension();
            // With dialogPane as the only child at 594 by 395, the result is that size plus the
            // content pane's own right and bottom insets.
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
        // The window is 6 pixels wider and 25 taller than the 594 by 395 content, leaving room for
        // the frame and title bar; as pack is not called, the preferred sizes computed above do
        // not decide this size.
        setSize(600, 420);
        // Passing null centres the dialog on the screen rather than over its owner; this comes
        // after setSize because centring uses the current size.
        setLocationRelativeTo(null);

        //---- buttonGroup1 ----
        ButtonGroup buttonGroup1 = new ButtonGroup();
        // Grouping the two radio buttons makes selecting one deselect the other; the group is a
        // local variable, so no other method here can reach it.
        buttonGroup1.add(radioButtonAccept);
        buttonGroup1.add(radioButtonDecline);
    }

    /**
     * Every field is assigned once in initComponents, which each constructor calls before
     * returning, so none is null after construction.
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
    private JProgressBar progressBar1;
}
