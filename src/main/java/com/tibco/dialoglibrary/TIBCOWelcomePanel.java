/*
 * Builds the installer's modal welcome dialog, which shows a banner, a scrollable HTML list of
 * products, and About, Next and Cancel buttons. Next, Cancel and the window's close button report
 * the user's choice by writing a string to the shared static TIBCODialogUtils.buttonEvent and then
 * hiding the dialog. Because the dialog is modal, a setVisible(true) call on it blocks until one
 * of these handlers hides it, and buttonEvent is already set when that call returns. Every panel
 * uses absolute layout: children get explicit bounds, and each panel's minimum and preferred size
 * is then worked out from those bounds.
 */
package com.tibco.dialoglibrary;

import com.tibco.dialoglibrary.utils.TIBCODialogUtils;
import com.tibco.installer.util.TIBCOConstants;
import com.tibco.installer.util.TIBCOInstaller;
import com.tibco.installer.util.TIBCOMessageDialog;
import com.tibco.installer.util.TIBCOProductObject;
import com.tibco.installer.util.TIBCOUtils;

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

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.WindowConstants;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

/**
 * A fixed-size, non-resizable dialog whose handlers only set buttonEvent or show message boxes; it
 * opens nothing on its own and is not shown by the constructor.
 */
public class TIBCOWelcomePanel extends JDialog {
    /**
     * Builds and lays out every component, but leaves the dialog hidden until a caller shows it.
     */
    public TIBCOWelcomePanel() {
        initComponents();
    }

    private void cancelButtonActionPerformed(ActionEvent e) {
        // Matched by its source button, so any cancelButton label from the bundle works.
        if (e.getSource() == cancelButton) {
            // The same confirmation as the window-close handler. A result of 1 returns at once,
            // which keeps the dialog open and leaves buttonEvent unchanged; any other result
            // records CANCEL.
            int i =
                TIBCOMessageDialog.showYesNo("TIBINS5188041", TIBCOConstants.OPTION_YES);
            if (i == 1) {
                return;
            }
            // buttonEvent is written before the dialog is hidden, so the caller blocked on the
            // modal dialog sees the value as soon as it resumes.
            TIBCODialogUtils.buttonEvent = "CANCEL";
            this.setVisible(false);
        }
    }

    private void okButtonActionPerformed(ActionEvent e) {
        // Matched by source button like the Cancel handler, so any bundle label works.
        if (e.getSource() == okButton) {
            // No confirmation here: Next always records NEXT and hides the dialog.
            TIBCODialogUtils.buttonEvent = "NEXT";
            this.setVisible(false);
        }
    }

    private void helpButtonActionPerformed(ActionEvent e) {
        // Matched by source button, so any bundle label works.
        if (e.getSource() == helpButton) {
            // The message gets one argument, the version text. For example, an installerVersion of
            // "X" gives "TIBCO Universal Installer vX".
            String[] args = null;
            String versionText =
                "TIBCO Universal Installer v" + TIBCOInstaller.installerVersion;
            args = new String[] { versionText };
            TIBCOMessageDialog.show("TIBINS529999", args);
        }
    }

    private void productListTextHyperlinkUpdate(HyperlinkEvent e) {
        // Only clicks are handled; hover ENTERED and EXITED events are ignored. The raw link
        // description and this dialog's name ("frameWelcome", set in initComponents) are passed
        // along with the URL.
        if (e.getEventType().equals(HyperlinkEvent.EventType.ACTIVATED)) {
            TIBCOUtils.openURLInBrowser(e.getURL(), e.getDescription(),
                                        this.getName());
        }
    }

    private void initComponents() {
        // Every label, title and mnemonic is read from this bundle, and ResourceBundle.getString
        // throws MissingResourceException for any key it lacks.
        ResourceBundle bundle =
            ResourceBundle.getBundle("com.tibco.dialoglibrary.resource.TIBCODialogResources");
        // All components are created first so that the blocks below can refer to each other, for
        // example the banner label pointing at bannerPanel.
        dialogPane = new JPanel();
        bannerPanel = new TIBCOBackground();
        welcomePanelBannerLabel = new JLabel();
        contentPanel = new JPanel();
        scrollPane1 = new JScrollPane();
        productListText = new JTextPane();
        buttonBar = new JPanel();
        okButton = new JButton();
        cancelButton = new JButton();
        helpButton = new JButton();

        //======== this ========
        addWindowListener(new WindowAdapter() {
                // Repeats the Cancel button's confirmation for the window's close button. This
                // only works because close is set to DO_NOTHING_ON_CLOSE further down; otherwise
                // the window would close whatever the answer.
                public void windowClosing(WindowEvent e) {
                    int i =
                        TIBCOMessageDialog.showYesNo("TIBINS5188041", TIBCOConstants.OPTION_YES);
                    if (i == 1) {
                        return;
                    }
                    // Cancelling through the close button is reported exactly like the Cancel
                    // button, so the caller cannot tell the two apart.
                    TIBCODialogUtils.buttonEvent = "CANCEL";
                    setVisible(false);
                }
            });
        setResizable(false);
        setMinimumSize(new Dimension(600, 420));
        setTitle(bundle.getString("TIBCODialogLibrary.this.title"));
        setBackground(UIManager.getColor("Panel.background"));
        setName("frameWelcome");
        // With modality on, a setVisible(true) call blocks its caller until a handler hides the
        // dialog.
        setModal(true);
        // Closing is left entirely to the windowClosing handler, which hides the dialog only after
        // the user confirms.
        setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        Container contentPane = getContentPane();
        // With a null layout, each child is placed only by its explicit setBounds; dialogPane gets
        // its bounds at the end of this method.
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

                //---- welcomePanelBannerLabel ----
                welcomePanelBannerLabel.setText(bundle.getString("TIBCOWelcomePanel.welcomePanelBannerLabel.text"));
                welcomePanelBannerLabel.setForeground(Color.white);
                welcomePanelBannerLabel.setLabelFor(bannerPanel);
                // The OR keeps any style the font already has and adds bold; for example, an
                // italic font becomes bold italic.
                welcomePanelBannerLabel.setFont(welcomePanelBannerLabel.getFont().deriveFont(welcomePanelBannerLabel.getFont().
                                              getStyle() | Font.BOLD));
                welcomePanelBannerLabel.setFocusable(false);
                welcomePanelBannerLabel.setRequestFocusEnabled(false);
                welcomePanelBannerLabel.setBackground(UIManager.getColor("Label.background"));
                welcomePanelBannerLabel.setPreferredSize(new Dimension(215,
                                                                       16));
                welcomePanelBannerLabel.setMaximumSize(new Dimension(215,
                                                                     16));
                welcomePanelBannerLabel.setMinimumSize(new Dimension(215,
                                                                     16));
                welcomePanelBannerLabel.setHorizontalAlignment(SwingConstants.RIGHT);
                bannerPanel.add(welcomePanelBannerLabel);
                // Under the null layout these bounds, 220 wide, override the 215 preferred width.
                // The right-aligned text ends at x = 585, which is 9 pixels short of the banner's
                // 594-pixel width.
                welcomePanelBannerLabel.setBounds(365, 35,
                                                  220, 16);

                {
                    // compute preferred size
                    Dimension preferredSize = new Dimension();
                    // The size is the farthest right and bottom edge of any child, plus the right
                    // and bottom insets. The lone label ends at 365+220 = 585 and 35+16 = 51, so
                    // with no border insets this gives 585 x 51. That replaces the 594 x 55 set
                    // above, while the maximum stays 594 x 55.
                    for (int i = 0; i < bannerPanel.getComponentCount();
                         i++) {
                        Rectangle bounds =
                            bannerPanel.getComponent(i).getBounds();
                        preferredSize.width =
Math.max(bounds.x + bounds.width, preferredSize.width);
                        preferredSize.height =
Math.max(bounds.y + bounds.height, preferredSize.height);
                    }
                    Insets insets = bannerPanel.getInsets();
                    preferredSize.width += insets.right;
                    preferredSize.height += insets.bottom;
                    bannerPanel.setMinimumSize(preferredSize);
                    bannerPanel.setPreferredSize(preferredSize);
                }
            }
            dialogPane.add(bannerPanel);
            // The three sections stack vertically inside dialogPane: the banner covers y 0–55, the
            // content y 56–360, and the buttons y 360–390.
            bannerPanel.setBounds(0, 0, 594, 55);

            //======== contentPanel ========
            {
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
                    scrollPane1.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
                    scrollPane1.setBackground(UIManager.getColor("ScrollPane.background"));
                    scrollPane1.setPreferredSize(new Dimension(575, 245));
                    scrollPane1.setMinimumSize(new Dimension(575, 245));
                    scrollPane1.setMaximumSize(new Dimension(575, 245));

                    //---- productListText ----
                    productListText.setFocusable(false);
                    productListText.setEditable(false);
                    productListText.setFont(UIManager.getFont("TextField.font"));
                    productListText.setRequestFocusEnabled(false);
                    productListText.setBackground(UIManager.getColor("TextField.background"));
                    // Width is capped at the scroll pane's 575, while height is left practically
                    // open so that long product lists scroll vertically. Horizontal scrolling is
                    // switched off above.
                    productListText.setMaximumSize(new Dimension(575, 32768));
                    productListText.setMinimumSize(new Dimension(575, 245));
                    // No fixed preferred size, so the pane grows with its content and can scroll.
                    productListText.setPreferredSize(null);
                    // The content type is set before setText, so the HTML tags in the message are
                    // rendered rather than shown as plain text.
                    productListText.setContentType("text/html");
                    productListText.setForeground(UIManager.getColor("TextPane.foreground"));
                    // Swing text panes only fire hyperlink events while they are not editable,
                    // which setEditable(false) above ensures.
                    productListText.addHyperlinkListener(new HyperlinkListener() {
                            public void hyperlinkUpdate(HyperlinkEvent e) {
                                productListTextHyperlinkUpdate(e);
                            }
                        });
                    // The text is the bundle's top text, then one line per listed product, then
                    // the bundle's bottom text. With no listed products, only the two bundle texts
                    // appear.
                    String sumMessage =
                        bundle.getString("TIBCOWelcomePanel.productListText.text");
                    for (TIBCOProductObject productObject :
                         TIBCOInstaller.productObjects) {
                        // Products of the three contributor types are left out of the list.
                        // getProductType is expected to be non-null, because equals is called on
                        // it.
                        if (productObject.getProductType().equals("contributor") ||
                            productObject.getProductType().equals("contributor-servicepack") ||
                            productObject.getProductType().equals("contributor-hotfix"))
                            continue;
                        String testInfo = "";
                        String buildType =
                            productObject.getProductBuildType();
                        // Only test builds get a suffix. For example, product "Foo" with build
                        // number 12 becomes "<br><b>Foo(Test Installer 12)</b>", with no space
                        // before the parenthesis. A null build number gives "(Test Installer )".
                        if (null != buildType &&
                            buildType.equals("test")) {
                            String buildNum = "";
                            if (null !=
                                productObject.getProductBuildNumber())
                                buildNum =
                                        productObject.getProductBuildNumber();
                            testInfo =
                                    "(Test Installer " + buildNum + ")";
                        }
                        sumMessage +=
                                "<br><b>" + productObject.getProductName() +
                            testInfo + "</b>";
                    }
                    sumMessage +=
                            bundle.getString("TIBCOWelcomePanel.productListText.textBottom");
                    productListText.setText(sumMessage);
                    // The text pane becomes the scroll pane's view only once its text is complete.
                    scrollPane1.setViewportView(productListText);
                }
                contentPanel.add(scrollPane1);
                // The 280 height here overrides the 245 preferred height, because bounds decide
                // size under a null layout.
                scrollPane1.setBounds(10, 10,
                                      575, 280);

                {
                    // compute preferred size
                    Dimension preferredSize = new Dimension();
                    // The scroll pane ends at 10+575 = 585 and 10+280 = 290. Adding the etched
                    // border's right and bottom insets of 2 gives 587 x 292, which replaces the
                    // 594 x 304 set above.
                    for (int i = 0; i < contentPanel.getComponentCount();
                         i++) {
                        Rectangle bounds =
                            contentPanel.getComponent(i).getBounds();
                        preferredSize.width =
Math.max(bounds.x + bounds.width, preferredSize.width);
                        preferredSize.height =
Math.max(bounds.y + bounds.height, preferredSize.height);
                    }
                    Insets insets = contentPanel.getInsets();
                    preferredSize.width += insets.right;
                    preferredSize.height += insets.bottom;
                    contentPanel.setMinimumSize(preferredSize);
                    contentPanel.setPreferredSize(preferredSize);
                }
            }
            dialogPane.add(contentPanel);
            // Starts one pixel below the 55-pixel banner; its height of 304 ends exactly where the
            // button bar begins at y = 360.
            contentPanel.setBounds(0, 56, 594, 304);

            //======== buttonBar ========
            {
                // The 12-pixel top border does not move the buttons, which are placed by absolute
                // bounds starting at y = 5 or 6.
                buttonBar.setBorder(new EmptyBorder(12, 0, 0, 0));
                buttonBar.setRequestFocusEnabled(false);
                buttonBar.setBackground(UIManager.getColor("Panel.background"));
                buttonBar.setPreferredSize(new Dimension(594, 30));
                buttonBar.setLayout(null);

                //---- okButton ----
                okButton.setText(bundle.getString("TIBCODialogLibrary.okButton.text"));
                // Only the first character of the bundle value is used as the mnemonic.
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
                // Next and Cancel sit at the right, covering x 420–495 and 500–580, while About
                // sits at the left, covering x 10–85.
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
                // These bounds, 75 x 22, override the 65 x 20 preferred and maximum sizes set
                // above.
                helpButton.setBounds(10, 6, 75, 22);

                {
                    // compute preferred size
                    Dimension preferredSize = new Dimension();
                    // The farthest child edges are Cancel's x = 500+80 = 580 and y = 5+25 = 30.
                    // The border adds 0 on the right and bottom, so the bar's preferred size is
                    // 580 x 30.
                    for (int i = 0; i < buttonBar.getComponentCount();
                         i++) {
                        Rectangle bounds =
                            buttonBar.getComponent(i).getBounds();
                        preferredSize.width =
Math.max(bounds.x + bounds.width, preferredSize.width);
                        preferredSize.height =
Math.max(bounds.y + bounds.height, preferredSize.height);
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
                // The children reach 594 wide and, through the button bar, 360+30 = 390 tall.
                // Adding the 12-pixel right and bottom border gives 606 x 402, which replaces the
                // 594 x 395 set above. The bounds below still pin the pane at 594 x 395.
                for (int i = 0; i < dialogPane.getComponentCount(); i++) {
                    Rectangle bounds =
                        dialogPane.getComponent(i).getBounds();
                    preferredSize.width =
Math.max(bounds.x + bounds.width, preferredSize.width);
                    preferredSize.height =
Math.max(bounds.y + bounds.height, preferredSize.height);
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

        // The window itself is fixed at 600 x 420, and passing null to setLocationRelativeTo
        // centers it on the screen.
        contentPane.setPreferredSize(new Dimension(600, 420));
        setSize(600, 420);
        setLocationRelativeTo(null);
    }

    /**
     * Assigned only in initComponents. The button fields are also what the action handlers compare
     * each event's source against.
     */
    private JPanel dialogPane;
    private TIBCOBackground bannerPanel;
    private JLabel welcomePanelBannerLabel;
    private JPanel contentPanel;
    private JScrollPane scrollPane1;
    private JTextPane productListText;
    private JPanel buttonBar;
    private JButton okButton;
    private JButton cancelButton;
    private JButton helpButton;
}
