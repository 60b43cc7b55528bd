/*
 * Shows a fixed-size modal uninstall welcome dialog and reports the user's choice through the
 * shared static field TIBCODialogUtils.buttonEvent. The constructor builds every component, and
 * the caller then shows the dialog; because it is modal, that call blocks until a handler hides
 * it. OK stores "NEXT", and Cancel stores "CANCEL" after a yes/no confirmation, each before hiding
 * the dialog. About shows a version message, and links in the HTML body open in a browser. All
 * panels use null layouts with explicit bounds, and each panel's preferred size is computed from
 * its children's bounds.
 */
package com.tibco.dialoglibrary;

import com.tibco.dialoglibrary.utils.TIBCODialogUtils;
import com.tibco.installer.util.TIBCOConstants;
import com.tibco.installer.util.TIBCOInstaller;
import com.tibco.installer.util.TIBCOMessageDialog;
import com.tibco.installer.util.TIBCOUtils;

import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

/**
 * This class used to show TIBCO Installer uninstall welcome screen dialog.
 */
public class TIBCOUninstallWelcomePanel extends JDialog {
    /**
     * Only builds the component tree; nothing is shown until the caller makes the dialog visible.
     */
    public TIBCOUninstallWelcomePanel() {
        initComponents();
    }

    private void okButtonActionPerformed(ActionEvent e) {
        // The click is matched by its source button, so this works whatever label the bundle gives
        // it. The same holds for Cancel and About below.
        if (e.getSource() == okButton) {
            // The static field is written before the dialog hides, so the value is already in
            // place when the caller's blocking modal call returns.
            TIBCODialogUtils.buttonEvent = "NEXT";
            this.setVisible(false);
        }
    }

    /**
     * Cancel needs confirmation first; declining leaves the dialog open and buttonEvent unchanged.
     */
    private void cancelButtonActionPerformed(ActionEvent e) {
        if (e.getSource() == cancelButton) {
            // Asks the yes/no question stored under message key TIBINS5188041 and gets back the
            // chosen option as an int.
            int ret = TIBCOMessageDialog.showYesNo("TIBINS5188041", TIBCOConstants.OPTION_YES);
            // Returns "No"
            if (ret == 1) {
                // Any result other than 1 falls through and is treated as confirming the cancel.
                return;
            }

            TIBCODialogUtils.buttonEvent = "CANCEL";
            this.setVisible(false);
        }
    }

    /**
     * Returns the dialog's own OK button, so changes the caller makes to it show in this dialog.
     */
    public JButton getOkButton() {
        return okButton;
    }

    /**
     * Handler for the productListText hyperlinks that's
     * embedded in the text
     */
    private void productListTextHyperlinkUpdate(HyperlinkEvent e) {
        // Hover events (ENTERED, EXITED) are ignored; only a click, which arrives as ACTIVATED,
        // opens a link.
        if (e.getEventType().equals(HyperlinkEvent.EventType.ACTIVATED)) {
            // The description carries the raw href text, which Swing fills in even when getURL()
            // is null because the href is not a valid URL. getName() is "frameUninstallWelcome",
            // set in initComponents.
            TIBCOUtils.openURLInBrowser(e.getURL(),
                                        e.getDescription(),
                                        getName());
        }
    }
    
    /**
     * Unlike OK and Cancel, About leaves buttonEvent alone and keeps the dialog open.
     */
    private void helpButtonActionPerformed(ActionEvent e) {
        if (e.getSource() == helpButton) {
            String[] args = null;
            String versionText = "TIBCO Universal Installer v" + 
                TIBCOInstaller.installerVersion;
            // The message takes its version text as the single argument of the args array.
            args = new String[] {versionText};
            TIBCOMessageDialog.show("TIBINS529999", args);
        }
    }
    /**
     * Builds contentPane > dialogPane > {bannerPanel, contentPanel, buttonBar}. A key missing from
     * the bundle throws MissingResourceException here, from the constructor.
     */
    private void initComponents() {
        // JFormDesigner - Component initialization - DO NOT MODIFY  //GEN-BEGIN:initComponents
        ResourceBundle bundle = ResourceBundle.getBundle("com.tibco.dialoglibrary.resource.TIBCODialogResources");
        dialogPane = new JPanel();
        bannerPanel = new TIBCOBackground();
        uninstallWelcomePanelBannerLabel = new JLabel();
        contentPanel = new JPanel();
        scrollPane1 = new JScrollPane();
        productListText = new JTextPane();
        buttonBar = new JPanel();
        okButton = new JButton();
        cancelButton = new JButton();
        helpButton = new JButton();

        //======== this ========
        setResizable(false);
        // The 600x420 minimum matches the setSize call at the end, and setResizable(false) keeps
        // that size.
        setMinimumSize(new Dimension(600, 420));
        setTitle(bundle.getString("TIBCODialogLibrary.this.title"));
        // The window's close box does nothing, so the only ways this class dismisses the dialog
        // are OK and confirmed Cancel, which always set buttonEvent first.
        setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
        setBackground(UIManager.getColor("Panel.background"));
        setName("frameUninstallWelcome");
        // Modality is what makes the caller's show call block until a handler hides the dialog.
        setModal(true);
        Container contentPane = getContentPane();
        // With a null layout, every child must get explicit setBounds, or it stays at zero size
        // and is not seen.
        contentPane.setLayout(null);

        //======== dialogPane ========
        {
            dialogPane.setBorder(new EmptyBorder(12, 12, 12, 12));
            dialogPane.setMinimumSize(new Dimension(594, 395));
            dialogPane.setMaximumSize(new Dimension(594, 395));
            dialogPane.setBackground(UIManager.getColor("Panel.background"));
            dialogPane.setPreferredSize(new Dimension(594, 395));
            dialogPane.setLayout(null);

            //======== bannerPanel ========
            {
                bannerPanel.setFocusable(false);
                bannerPanel.setRequestFocusEnabled(false);
                bannerPanel.setBackground(UIManager.getColor("Panel.background"));
                bannerPanel.setPreferredSize(new Dimension(594, 55));
                bannerPanel.setMinimumSize(new Dimension(594, 55));
                bannerPanel.setMaximumSize(new Dimension(594, 55));
                bannerPanel.setLayout(null);

                //---- uninstallWelcomePanelBannerLabel ----
                uninstallWelcomePanelBannerLabel.setText(bundle.getString("TIBCOWelcomePanel.welcomePanelBannerLabel.text"));
                uninstallWelcomePanelBannerLabel.setForeground(Color.white);
                uninstallWelcomePanelBannerLabel.setLabelFor(bannerPanel);
                // OR-ing BOLD into the current style keeps any italic the font already has and
                // adds bold.
                uninstallWelcomePanelBannerLabel.setFont(uninstallWelcomePanelBannerLabel.getFont().deriveFont(uninstallWelcomePanelBannerLabel.getFont().getStyle() | Font.BOLD));
                uninstallWelcomePanelBannerLabel.setFocusable(false);
                uninstallWelcomePanelBannerLabel.setRequestFocusEnabled(false);
                uninstallWelcomePanelBannerLabel.setBackground(UIManager.getColor("Label.background"));
                uninstallWelcomePanelBannerLabel.setPreferredSize(new Dimension(215, 16));
                uninstallWelcomePanelBannerLabel.setMaximumSize(new Dimension(215, 16));
                uninstallWelcomePanelBannerLabel.setMinimumSize(new Dimension(215, 16));
                uninstallWelcomePanelBannerLabel.setHorizontalAlignment(SwingConstants.RIGHT);
                bannerPanel.add(uninstallWelcomePanelBannerLabel);
                // Under a null layout these bounds, not the 215-wide preferred size, decide
                // placement. The label ends at x 585 inside the 594-wide banner, and its text is
                // right-aligned within it.
                uninstallWelcomePanelBannerLabel.setBounds(365, 35, 220, 16);

                { // compute preferred size
                    // Takes the furthest right and bottom edges of the children, then adds only
                    // the right and bottom insets, because child bounds already include the left
                    // and top offsets. With the single label at 365+220 by 35+16 and zero insets,
                    // the result is 585x51. That replaces the 594x55 set above, but the setBounds
                    // call below still fixes the real size.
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
            // The banner fills the top 55 pixels of dialogPane.
            bannerPanel.setBounds(0, 0, 594, 55);

            //======== contentPanel ========
            {
                // EtchedBorder reports 2-pixel insets on every side, and these feed the size
                // computation below.
                contentPanel.setBorder(new EtchedBorder());
                contentPanel.setAutoscrolls(true);
                contentPanel.setRequestFocusEnabled(false);
                contentPanel.setBackground(UIManager.getColor("Panel.background"));
                contentPanel.setPreferredSize(new Dimension(594, 304));
                contentPanel.setMaximumSize(new Dimension(594, 304));
                contentPanel.setMinimumSize(new Dimension(594, 304));
                contentPanel.setLayout(null);

                //======== scrollPane1 ========
                {
                    // With no horizontal scroll bar, the HTML wraps to the viewport width, and
                    // only vertical scrolling is possible.
                    scrollPane1.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
                    scrollPane1.setBackground(UIManager.getColor("ScrollPane.background"));
                    scrollPane1.setPreferredSize(new Dimension(575, 245));
                    scrollPane1.setMinimumSize(new Dimension(575, 245));
                    scrollPane1.setMaximumSize(new Dimension(575, 245));

                    //---- productListText ----
                    productListText.setFocusable(false);
                    productListText.setEditable(false);
                    productListText.setFont(UIManager.getFont("Button.font"));
                    productListText.setRequestFocusEnabled(false);
                    productListText.setBackground(UIManager.getColor("TextField.background"));
                    productListText.setMaximumSize(new Dimension(575, 32768));
                    productListText.setMinimumSize(new Dimension(575, 245));
                    productListText.setPreferredSize(new Dimension(575, 245));
                    // This first text goes into the plain-text document and is discarded by the
                    // content-type change two lines down.
                    productListText.setText(bundle.getString("TIBCOUninstallWelcomePanel.mainText.text"));
                    productListText.setForeground(UIManager.getColor("TextField.foreground"));
                    // Switching to text/html installs an HTML editor kit with a fresh, empty
                    // document. Links fire hyperlink events only because the pane was made
                    // non-editable above.
                    productListText.setContentType("text/html");
                    // Routes link events to productListTextHyperlinkUpdate, which opens activated
                    // links.
                    productListText.addHyperlinkListener(new HyperlinkListener() {
                        public void hyperlinkUpdate(HyperlinkEvent e) {
                            productListTextHyperlinkUpdate(e);
                        }
                    });
                    // set the text again now that the content type is HTML
                    String sumMessage = bundle.getString("TIBCOUninstallWelcomePanel.mainText.text");
                    productListText.setText(sumMessage);
                    scrollPane1.setViewportView(productListText);
                }
                contentPanel.add(scrollPane1);
                // The actual height is 280, not the 245 preferred height, because the bounds
                // decide the size under the null layout.
                scrollPane1.setBounds(10, 10, 575, 280);

                { // compute preferred size
                    // Scroll pane edges 10+575 = 585 and 10+280 = 290, plus the etched border's
                    // 2-pixel right and bottom insets, give 587x292.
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
            // Placed at y 56, one pixel below the banner's 55-pixel height, and extends 304 pixels
            // down to y 360.
            contentPanel.setBounds(0, 56, 594, 304);

            //======== buttonBar ========
            {
                // Under a null layout, this border only changes getInsets. It does not move the
                // buttons, which still sit at y 5 and 6.
                buttonBar.setBorder(new EmptyBorder(12, 0, 0, 0));
                buttonBar.setRequestFocusEnabled(false);
                buttonBar.setBackground(UIManager.getColor("Panel.background"));
                buttonBar.setPreferredSize(new Dimension(594, 30));
                buttonBar.setLayout(null);

                //---- okButton ----
                okButton.setText(bundle.getString("TIBCODialogLibrary.okButton.text"));
                // OK takes its mnemonic from the next-button key. charAt(0) throws if the bundle
                // value is empty, and the same holds for the other two mnemonics.
                okButton.setMnemonic(bundle.getString("TIBCODialogLibrary.nextButtonMnemonic").charAt(0));
                okButton.setRolloverEnabled(false);
                okButton.setBackground(UIManager.getColor("Button.background"));
                okButton.setPreferredSize(new Dimension(75, 25));
                okButton.setMinimumSize(new Dimension(75, 25));
                okButton.setMaximumSize(new Dimension(75, 25));
                okButton.addActionListener(new ActionListener() {
                    public void actionPerformed(ActionEvent e) {
                        okButtonActionPerformed(e);
                    }
                });
                buttonBar.add(okButton);
                // OK spans x 420 to 495, leaving a 5-pixel gap before Cancel at 500 to 580; About
                // sits alone on the left.
                okButton.setBounds(420, 5, 75, 25);

                //---- cancelButton ----
                cancelButton.setText(bundle.getString("TIBCODialogLibrary.cancelButton.text"));
                cancelButton.setMnemonic(bundle.getString("TIBCODialogLibrary.cancelButtonMnemonic").charAt(0));
                cancelButton.setRolloverEnabled(false);
                cancelButton.setRequestFocusEnabled(false);
                cancelButton.setBackground(UIManager.getColor("Button.background"));
                cancelButton.setMinimumSize(new Dimension(80, 25));
                cancelButton.setMaximumSize(new Dimension(80, 25));
                cancelButton.setPreferredSize(new Dimension(80, 25));
                cancelButton.addActionListener(new ActionListener() {
                    public void actionPerformed(ActionEvent e) {
                        cancelButtonActionPerformed(e);
                    }
                });
                buttonBar.add(cancelButton);
                cancelButton.setBounds(500, 5, 80, 25);

                //---- helpButton ----
                helpButton.setText(bundle.getString("TIBCODialogLibrary.aboutButton.text"));
                helpButton.setMinimumSize(new Dimension(65, 20));
                helpButton.setMaximumSize(new Dimension(65, 20));
                helpButton.setMnemonic(bundle.getString("TIBCODialogLibrary.aboutButtonMnemonic").charAt(0));
                helpButton.setRolloverEnabled(false);
                helpButton.setRequestFocusEnabled(false);
                helpButton.setBackground(UIManager.getColor("Button.background"));
                helpButton.setPreferredSize(new Dimension(65, 20));
                helpButton.addActionListener(new ActionListener() {
                    public void actionPerformed(ActionEvent e) {
                        helpButtonActionPerformed(e);
                    }
                });
                buttonBar.add(helpButton);
                // The bounds of 75x22 override the 65x20 preferred size set above.
                helpButton.setBounds(10, 6, 75, 22);

                { // compute preferred size
                    // For the three buttons, the furthest right edge is 580 (Cancel) and the
                    // lowest is 30 (5+25). With the border's zero right and bottom insets, the
                    // result is 580x30.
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
            // Starts at y 360, exactly where contentPanel ends, and reaches y 390 inside
            // dialogPane's 395-pixel height.
            buttonBar.setBounds(0, 360, 594, 30);

            { // compute preferred size
                // Child extents are 594 wide by 390 high, and the EmptyBorder adds 12 right and 12
                // bottom, for a preferred 606x402. The setBounds below still pins the actual size
                // to 594x395.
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

        contentPane.setPreferredSize(new Dimension(600, 420));
        setSize(600, 420);
        // Passing null centres the dialog on the screen.
        setLocationRelativeTo(null);
        // JFormDesigner - End of component initialization  //GEN-END:initComponents
    }

    // JFormDesigner - Variables declaration - DO NOT MODIFY  //GEN-BEGIN:variables
    private JPanel dialogPane;
    /**
     * Banner strip with the title label, using the project's TIBCOBackground type.
     */
    private TIBCOBackground bannerPanel;
    private JLabel uninstallWelcomePanelBannerLabel;
    private JPanel contentPanel;
    private JScrollPane scrollPane1;
    /**
     * Read-only HTML pane that shows the bundle's welcome text and forwards link clicks.
     */
    private JTextPane productListText;
    private JPanel buttonBar;
    /**
     * The one control that getOkButton exposes to callers.
     */
    private JButton okButton;
    private JButton cancelButton;
    private JButton helpButton;
    // JFormDesigner - End of variables declaration  //GEN-END:variables
}
