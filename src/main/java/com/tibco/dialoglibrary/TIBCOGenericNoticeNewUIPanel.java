/*
 * Builds and runs a modal notice dialog that shows read-only HTML text with OK and Cancel buttons,
 * and places every component by absolute position. Each constructor calls initComponents to build
 * the widget tree. Callers then fill the text through getMainTextArea and the banner caption
 * through getNoticePanelBannerLabel. The button handlers store the user's choice in the shared
 * static TIBCODialogUtils.buttonEvent and hide the dialog, so the code that showed the modal
 * dialog reads that field once setVisible(true) returns. Activated hyperlinks in the text are
 * passed to TIBCOUtils.openURLInBrowser.
 */
package com.tibco.dialoglibrary;

import com.tibco.dialoglibrary.utils.TIBCODialogUtils;
import com.tibco.installer.util.TIBCOConstants;
import com.tibco.installer.util.TIBCOMessageDialog;
import com.tibco.installer.util.TIBCOUtils;

import java.awt.Color;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.border.MatteBorder;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

/**
 * Modal JDialog whose result is carried by TIBCODialogUtils.buttonEvent rather than by a return
 * value, so only one choice is recorded per showing.
 */
public class TIBCOGenericNoticeNewUIPanel extends JDialog {
    /**
     * The frame becomes the dialog's owner, so the modality set in initComponents blocks input to
     * that frame while the notice is shown.
     */
    public TIBCOGenericNoticeNewUIPanel(Frame owner) {
        super(owner);
        initComponents();
    }

    /**
     * Same as the frame constructor, but the dialog is owned by another dialog, so notices can
     * stack over an open dialog.
     */
    public TIBCOGenericNoticeNewUIPanel(Dialog owner) {
        super(owner);
        initComponents();
    }

    /**
     * With no owner, Swing gives the JDialog its shared hidden Frame, which is why the cast to
     * Frame below succeeds and the icon lands on that shared frame.
     */
    public TIBCOGenericNoticeNewUIPanel() {
        initComponents();
        // getResource resolves the path relative to this class's package, so the image has to sit
        // in the resource folder beside the class.
        Image img = new ImageIcon(getClass().getResource("resource/tib-icon.jpg")).getImage();
        ((Frame) getOwner()).setIconImage(img);
    }

    /**
     * Runs for OK clicks and records "NEXT" before hiding the dialog.
     */
    private void okButtonActionPerformed(ActionEvent e) {
        // Matched by its source button, so this works whatever label the bundle gives okButton.
        if (e.getSource() == okButton) {
            // This is set before setVisible(false) because hiding a modal dialog releases the
            // caller's blocked setVisible(true), and the caller reads this field next.
            TIBCODialogUtils.buttonEvent = "NEXT";

            //handle call to help panel
            if (TIBCODialogUtils.installerHelpPanel != null) {
                // Disposed first and then cleared, so later checks against null see that no help
                // panel is open.
                TIBCODialogUtils.installerHelpPanel.dispose();
                TIBCODialogUtils.installerHelpPanel = null;
            }
            // The dialog is hidden and not disposed, so the same instance and its text can be
            // shown again.
            setVisible(false);
        }
    }

    private void cancelButtonActionPerformed(ActionEvent e) {
        if (e.getSource() == cancelButton) {
            // If the user answers No, the dialog stays open and buttonEvent is left unchanged. The
            // click is matched by its source button, so any cancel label from the bundle works.
            if (TIBCOMessageDialog.showYesNo("TIBINS5188041", TIBCOConstants.OPTION_YES) == JOptionPane.NO_OPTION) {
                return;
            }
            // Reached only after the user confirms with Yes in the prompt above.
            TIBCODialogUtils.buttonEvent = "CANCEL";
            setVisible(false);
        }
    }

    private void backButtonActionPerformed(ActionEvent e) {
        if (e.getActionCommand().equals("Back")) {
            TIBCODialogUtils.buttonEvent = "BACK";
            if (TIBCODialogUtils.installerHelpPanel != null) {
                TIBCODialogUtils.installerHelpPanel.dispose();
                TIBCODialogUtils.installerHelpPanel = null;
            }
            setVisible(false);
        }
    }

    /**
     * Returns the live pane. Its content type is text/html, so whatever a caller passes to setText
     * is parsed and rendered as HTML.
     */
    public JTextPane getMainTextArea() {
        return mainTextArea;
    }

    /**
     * Gives callers the live OK button so they can relabel or disable it after construction.
     */
    public JButton getOkButton() {
        return okButton;
    }

    /**
     * Only ACTIVATED events (clicks) open a link. ENTERED and EXITED hover events are ignored.
     * getName() returns "frameGenericNotice", which initComponents sets.
     */
    private void mainTextAreaHyperlinkUpdate(HyperlinkEvent e) {
        if (e.getEventType().equals(HyperlinkEvent.EventType.ACTIVATED)) {
            TIBCOUtils.openURLInBrowser(e.getURL(), e.getDescription(), getName());
        }
    }

    /**
     * The label sits in the banner row at the top right and starts empty, so callers supply its
     * text.
     */
    public JLabel getNoticePanelBannerLabel() {
        return noticePanelBannerLabel;
    }

    /**
     * Every container here uses a null layout, so the setBounds calls alone decide what appears on
     * screen. Each "compute preferred size" block reads the bounds of its children, so a child's
     * setBounds has to run before its parent's block.
     */
    private void initComponents() {
        // JFormDesigner - Component initialization - DO NOT MODIFY  //GEN-BEGIN:initComponents
        ResourceBundle bundle = ResourceBundle.getBundle("com.tibco.dialoglibrary.resource.TIBCODialogResources");
        dialogPane = new JPanel();
        bannerPanel = new TIBCOBackgroundNewUI();
        contentPanel = new JPanel();
        scrollPane1 = new JScrollPane();
        mainTextArea = new JTextPane();
        buttonBar = new JPanel();
        okButton = new JButton();
        cancelButton = new JButton();
        contentPanel2 = new TIBCOPersonaPanelBackground();
        noticePanelBannerLabel = new JLabel();

        //======== this ========
        setResizable(false);
        // The minimum is 600x420, but setSize later makes the window 785x500. Because the dialog
        // is not resizable, users never reach the minimum.
        setMinimumSize(new Dimension(600, 420));
        setTitle(bundle.getString("TIBCODialogLibrary.this.title"));
        setName("frameGenericNotice");
        setModal(true);
        // Closing the window from its title bar does nothing, so buttonEvent is only ever set
        // through the buttons.
        setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        setBackground(Color.white);
        Container contentPane = getContentPane();
        // A null layout keeps dialogPane exactly at the bounds given near the end of this method.
        contentPane.setLayout(null);

        //======== dialogPane ========
        {
            // The 594x395 hints below are overwritten by this panel's own preferred-size block.
            // Under a null layout the 12-pixel border does not shift children, which keep their
            // absolute coordinates.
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

                {
                    // compute preferred size
                    Dimension preferredSize = new Dimension();
                    // The loop takes the furthest right and bottom edge of any child. A panel with
                    // no children gives 0x0 plus its right and bottom insets, which replaces the
                    // 594x55 hints set above.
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
            // Under a null layout these bounds (230x55) decide what shows, whatever preferred size
            // the panel holds.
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

                //======== scrollPane1 ========
                {
                    scrollPane1.setBorder(null);

                    //---- mainTextArea ----
                    mainTextArea.setFont(new Font("Arial", Font.PLAIN, 13));
                    mainTextArea.setForeground(new Color(0, 153, 255));
                    mainTextArea.setContentType("text/html");
                    // A JEditorPane only fires hyperlink events while it is not editable, so
                    // mainTextAreaHyperlinkUpdate depends on this line.
                    mainTextArea.setEditable(false);
                    mainTextArea.setBorder(null);
                    mainTextArea.addHyperlinkListener(new HyperlinkListener() {
                        public void hyperlinkUpdate(HyperlinkEvent e) {
                            mainTextAreaHyperlinkUpdate(e);
                        }
                    });
                    scrollPane1.setViewportView(mainTextArea);
                }
                contentPanel.add(scrollPane1);
                // The x of 20 plus the width of 765 ends at 785, the same width contentPanel gets
                // below, so the text fills to the panel's right edge.
                scrollPane1.setBounds(20, 0, 765, 290);

                {
                    // compute preferred size
                    Dimension preferredSize = new Dimension();
                    // Worked example: scrollPane1 at (20,0,765,290) gives 785x290, and an
                    // EtchedBorder's right and bottom insets of 2 make it 787x292. Left and top
                    // insets are not added because the child's x and y already include them.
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
            // The text area starts one pixel below the banner's 55-pixel height.
            contentPanel.setBounds(0, 56, 785, 294);

            //======== buttonBar ========
            {
                buttonBar.setBorder(new EmptyBorder(12, 0, 0, 0));
                buttonBar.setRequestFocusEnabled(false);
                buttonBar.setBackground(Color.white);
                buttonBar.setPreferredSize(new Dimension(594, 30));
                buttonBar.setLayout(null);

                //---- okButton ----
                okButton.setText(bundle.getString("TIBCOGenericPanel.okButton.text_10"));
                // Only the first character of the bundle's mnemonic string is used, so that entry
                // must not be empty or charAt(0) throws.
                okButton.setMnemonic(bundle.getString("TIBCOGenericPanel.okButton.mnemonic_10").charAt(0));
                okButton.setRolloverEnabled(false);
                okButton.setBackground(Color.white);
                okButton.setPreferredSize(new Dimension(75, 25));
                okButton.setMinimumSize(new Dimension(75, 25));
                okButton.setMaximumSize(new Dimension(75, 25));
                okButton.setForeground(new Color(0, 153, 255));
                // OK gets a one-pixel outline in the accent colour, while Cancel (see
                // setBorder(null) below) draws as plain text.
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
                // OK spans x 690 to 765. Cancel, at 605 to 680, leaves a 10-pixel gap to its left.
                okButton.setBounds(690, 5, 75, 25);

                //---- cancelButton ----
                cancelButton.setText(bundle.getString("TIBCOGenericPanel.cancelButton.text_12"));
                cancelButton.setMnemonic(bundle.getString("TIBCOGenericPanel.cancelButton.mnemonic_12").charAt(0));
                cancelButton.setRolloverEnabled(false);
                // Clicking Cancel does not pull keyboard focus from another component, though the
                // button can still be reached with the keyboard.
                cancelButton.setRequestFocusEnabled(false);
                cancelButton.setBackground(Color.white);
                cancelButton.setMinimumSize(new Dimension(80, 25));
                cancelButton.setMaximumSize(new Dimension(80, 25));
                cancelButton.setPreferredSize(new Dimension(80, 25));
                cancelButton.setForeground(new Color(0, 153, 255));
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
                // The 75-pixel width here wins over the 80-pixel size hints above, because the
                // null layout uses the bounds.
                cancelButton.setBounds(605, 5, 75, 25);

                {
                    // compute preferred size
                    Dimension preferredSize = new Dimension();
                    // Worked example: right edges are 765 (OK) and 680 (Cancel), and both bottoms
                    // are 30. The EmptyBorder adds 0 on the right and bottom, so the result is
                    // 765x30.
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
            // The bar occupies y 435 to 475, which is the bottom edge of dialogPane.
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
            // contentPanel2 fills the band from y 345 to 435, between the text area and the button
            // bar.
            contentPanel2.setBounds(0, 345, 785, 90);

            //---- noticePanelBannerLabel ----
            noticePanelBannerLabel.setForeground(Color.gray);
            // The label is linked to bannerPanel for accessibility. Its text still comes only from
            // callers.
            noticePanelBannerLabel.setLabelFor(bannerPanel);
            noticePanelBannerLabel.setFont(new Font("Arial", Font.PLAIN, 13));
            noticePanelBannerLabel.setFocusable(false);
            noticePanelBannerLabel.setPreferredSize(new Dimension(215, 16));
            noticePanelBannerLabel.setMaximumSize(new Dimension(215, 16));
            noticePanelBannerLabel.setMinimumSize(new Dimension(215, 16));
            noticePanelBannerLabel.setHorizontalAlignment(SwingConstants.RIGHT);
            noticePanelBannerLabel.setBackground(Color.white);
            dialogPane.add(noticePanelBannerLabel);
            // The height reuses the 16-pixel preferred height set above, while the width of 370
            // replaces the preferred 215. With right alignment the text ends at x 765, in line
            // with OK's right edge.
            noticePanelBannerLabel.setBounds(395, 20, 370, noticePanelBannerLabel.getPreferredSize().height);

            {
                // compute preferred size
                Dimension preferredSize = new Dimension();
                // Worked example: the furthest child edges are 785 (content, buttons,
                // contentPanel2) and 475 (buttonBar). Adding the border's right and bottom insets
                // of 12 gives 797x487.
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
        // The panel fills the content pane from its origin, at the 785x475 size the child bounds
        // above were built for.
        dialogPane.setBounds(0, 0, 785, 475);

        {
            // compute preferred size
            Dimension preferredSize = new Dimension();
            // Repeats the edge scan for the content pane. Its only child is dialogPane, so the
            // result is 785x475 plus the content pane's own insets.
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
        // setSize covers the whole window including its frame and title bar, so the area inside is
        // smaller than 785x500 by the window's insets.
        setSize(785, 500);
        // A null argument centres the dialog on the screen rather than over its owner.
        setLocationRelativeTo(null);
        // JFormDesigner - End of component initialization  //GEN-END:initComponents
    }

    // JFormDesigner - Variables declaration - DO NOT MODIFY  //GEN-BEGIN:variables
    private JPanel dialogPane;
    /**
     * Placed at the top left of dialogPane in a 230x55 box.
     */
    private TIBCOBackgroundNewUI bannerPanel;
    private JPanel contentPanel;
    /**
     * Holds mainTextArea, so long HTML notices scroll inside the 765x290 area.
     */
    private JScrollPane scrollPane1;
    /**
     * Shared with callers through getMainTextArea, and its hyperlink clicks route to
     * mainTextAreaHyperlinkUpdate.
     */
    private JTextPane mainTextArea;
    private JPanel buttonBar;
    /**
     * Records "NEXT" in buttonEvent and is exposed through getOkButton.
     */
    private JButton okButton;
    /**
     * Records "CANCEL" in buttonEvent, but only after the user confirms.
     */
    private JButton cancelButton;
    /**
     * Placed in the band between the text area and the button bar.
     */
    private TIBCOPersonaPanelBackground contentPanel2;
    private JLabel noticePanelBannerLabel;
    // JFormDesigner - End of variables declaration  //GEN-END:variables
}
