/*
 * Shows a fixed-size modal dialog that presents an HTML summary before uninstalling and reports
 * which of three buttons the user chose. A caller fills the summary through getTextArea1, then
 * calls setVisible(true), which blocks because the dialog is modal. Each button handler writes
 * "NEXT", "BACK" or "CANCEL" into the shared static TIBCODialogUtils.buttonEvent and hides the
 * dialog, so the caller reads that field after setVisible returns. All widgets are built once in
 * initComponents with null layouts and absolute pixel bounds, and every visible label comes from
 * the TIBCODialogResources bundle.
 */
package com.tibco.dialoglibrary;

import com.tibco.dialoglibrary.utils.TIBCODialogUtils;
import com.tibco.installer.util.TIBCOConstants;
import com.tibco.installer.util.TIBCOMessageDialog;

import java.awt.Color;
import java.awt.Container;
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
import javax.swing.UIManager;
import javax.swing.WindowConstants;
import javax.swing.border.EmptyBorder;
import javax.swing.border.MatteBorder;

/**
 * Extends JDialog directly, so the instance itself is the window; the widget fields below are
 * assigned in initComponents and nowhere else in this class.
 */
public class TIBCOPreUninstallSummaryNewUIPanel extends JDialog{

    private JPanel dialogPane;
    private TIBCOBackgroundNewUI bannerPanel;
    private JPanel contentPanel;
    private JScrollPane scrollPane1;
    /**
     * Read-only HTML pane that holds the summary; it is the one widget handed out to callers,
     * through getTextArea1.
     */
    private JTextPane textArea1;
    private JLabel preUninstallSummaryPanelBannerLabel;
    private TIBCOPersonaPanelBackground contentPanel2;
    private JPanel buttonBar;
    private JButton cancelButton;
    private JButton backButton;
    private JButton okButton;

    /**
     * Main Constructor for the TIBCOPreUninstallSummaryNewUIPanel class
     */
    public TIBCOPreUninstallSummaryNewUIPanel()
    {
        // The no-argument JDialog constructor gives the dialog Swing's shared hidden frame as
        // owner, which is why the Frame cast two lines down holds.
        super();
        initComponents();
        // getResource resolves this path relative to the class's own package, so the image must
        // sit in a resource folder beside the class on the classpath; the icon is then set on the
        // owner frame rather than on the dialog itself.
        Image im = new ImageIcon(this.getClass().getResource("resource/tib-icon.jpg")).getImage();
        ((Frame)this.getOwner()).setIconImage(im);
    }

    /**
     * Cancels the Uninstaller if the user clicks yes in the popup
     * After clicking Yes, the Uninstall wizard closes without removing any product
     * @param e The ActionEvent object
     */
    private void cancelButtonActionPerformed(ActionEvent e)
    {
        // The click is matched by its source button, so this runs whatever label the bundle
        // gives it.
        if(e.getSource() == cancelButton)
        {
            // A NO_OPTION answer returns early, leaving the dialog showing and buttonEvent
            // untouched; any other result from showYesNo counts as confirming the cancel.
            if(TIBCOMessageDialog.showYesNo("TIBINS5188041", TIBCOConstants.OPTION_YES) == JOptionPane.NO_OPTION)
                return;
            // The caller reads this static field after its modal setVisible(true) returns; being
            // shared, it keeps this value until some other code overwrites it.
            TIBCODialogUtils.buttonEvent = "CANCEL";
            this.setVisible(false);
        }

    }

    /**
     * Performs a <strong>Next</strong> button operation
     * <br>
     * Causes the panel to leave the setVisible(true) mode and proceed with uninstalling.
     * @param e The ActionEvent object
     */
    private void okButtonActionPerformed(ActionEvent e)
    {
        // Matched by its source button, so this runs whatever label the bundle gives it.
        if(e.getSource() == okButton)
        {
            // This button's label comes from the uninstall-button bundle key; reporting "NEXT"
            // tells the caller to go on with the uninstall.
            TIBCODialogUtils.buttonEvent = "NEXT";
            this.setVisible(false);
        }
    }

    /**
     * Performs a <strong>Back</strong> button operation
     * <br>
     * Causes the panel to leave the setVisible(true) mode and go to the previous panel.
     * @param e The Event object
     */
    private void backButtonActionPerformed(ActionEvent e)
    {
        // Matched by its source button, so this runs whatever label the bundle gives it.
        if(e.getSource() == backButton)
        {
            // Reports "BACK" so the caller can show the previous panel instead of proceeding.
            TIBCODialogUtils.buttonEvent = "BACK";
            this.setVisible(false);
        }
    }

    /**
     * Provides access to the summary text pane.
     * <br>
     * @return <strong>JTextPane</strong> The text pane visible on the dialog.
     */
    public JTextPane getTextArea1()
    {
        // Returns the live pane rather than a copy, so calling setText on it, with HTML markup
        // since the content type is text/html, changes what the dialog shows.
        return textArea1;
    }

    /**
     * Builds the widget tree in a fixed order: window settings, then dialogPane with banner,
     * content area, banner label and footer panel, then buttonBar, then the content pane's sizing.
     * Every container uses a null layout, so each child's setBounds call decides where it appears,
     * and the minimum, maximum and preferred sizes set along the way move nothing.
     */
    private void initComponents() {
        // getBundle throws MissingResourceException if the bundle cannot be found, and each
        // getString below throws the same if its key is absent.
        ResourceBundle bundle = ResourceBundle.getBundle("com.tibco.dialoglibrary.resource.TIBCODialogResources");
        dialogPane = new JPanel();
        bannerPanel = new TIBCOBackgroundNewUI();
        contentPanel = new JPanel();
        scrollPane1 = new JScrollPane();
        textArea1 = new JTextPane();
        preUninstallSummaryPanelBannerLabel = new JLabel();
        contentPanel2 = new TIBCOPersonaPanelBackground();
        buttonBar = new JPanel();
        cancelButton = new JButton();
        backButton = new JButton();
        okButton = new JButton();

        //======== this ========
        setResizable(false);
        // With null layouts nothing grows with the window, so resizing is turned off and the
        // setSize call at the end of this method gives the real size.
        setMinimumSize(new Dimension(600, 420));
        setTitle(bundle.getString("TIBCODialogLibrary.this.title"));
        setName("framePreUninstallSummary");
        // Modal, so a caller's setVisible(true) blocks until one of the button handlers hides the
        // dialog.
        setModal(true);
        // The title-bar close does nothing, so the user leaves the dialog through the three
        // buttons.
        setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        setBackground(Color.white);
        Container contentPane = getContentPane();
        contentPane.setLayout(null);

        //======== dialogPane ========
        {
            // Under a null layout this 12-pixel border does not shift the children, which sit at
            // their absolute bounds; it only feeds the insets used in the size computation below.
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
                    // Sizes the banner to the right and bottom edges of its existing children plus
                    // its right and bottom insets; no children are added to it in this method, and
                    // the result replaces the 594 by 55 sizes set just above.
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
            // Only 200 pixels wide, so the banner label placed at x 610 sits beside the banner
            // rather than inside it.
            bannerPanel.setBounds(0, 0, 200, 55);

            //======== contentPanel ========
            {
                contentPanel.setBorder(null);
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

                    //---- textArea1 ----
                    textArea1.setFont(UIManager.getFont("TextPane.font"));
                    textArea1.setForeground(UIManager.getColor("TextArea.foreground"));
                    // With the HTML content type, setText parses markup; the text set below is an
                    // empty paragraph that stays until a caller supplies the summary.
                    textArea1.setContentType("text/html");
                    // Not editable, so the user can read and scroll the summary but cannot change
                    // it.
                    textArea1.setEditable(false);
                    textArea1.setBorder(null);
                    textArea1.setText("<html>   <head>    </head>   <body>     <p style=\"margin-top: 0\">            </p>   </body> </html> ");
                    scrollPane1.setViewportView(textArea1);
                }
                contentPanel.add(scrollPane1);
                // The 765-pixel width ends at the same x as the banner label and okButton, so the
                // summary lines up with them on the right.
                scrollPane1.setBounds(0, 0, 765, 265);

                {
                    // compute preferred size
                    Dimension preferredSize = new Dimension();
                    // With scrollPane1 the only child, at 0, 0, 765, 265, and no border giving
                    // zero insets, this yields exactly 765 by 265, replacing the 594 by 304 set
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
            // Starts at y 56, one pixel below the 55-pixel banner.
            contentPanel.setBounds(0, 56, 785, 264);

            //---- preUninstallSummaryPanelBannerLabel ----
            preUninstallSummaryPanelBannerLabel.setText(bundle.getString("TIBCOPreUninstallSummaryPanel.bannerLabel.text"));
            preUninstallSummaryPanelBannerLabel.setForeground(Color.gray);
            preUninstallSummaryPanelBannerLabel.setLabelFor(bannerPanel);
            preUninstallSummaryPanelBannerLabel.setFont(new Font("Arial", Font.PLAIN, 13));
            preUninstallSummaryPanelBannerLabel.setFocusable(false);
            preUninstallSummaryPanelBannerLabel.setPreferredSize(new Dimension(215, 16));
            preUninstallSummaryPanelBannerLabel.setMaximumSize(new Dimension(215, 16));
            preUninstallSummaryPanelBannerLabel.setMinimumSize(new Dimension(215, 16));
            preUninstallSummaryPanelBannerLabel.setHorizontalAlignment(SwingConstants.RIGHT);
            preUninstallSummaryPanelBannerLabel.setBackground(Color.white);
            dialogPane.add(preUninstallSummaryPanelBannerLabel);
            // Right-aligned within 155 pixels from x 610, so the text ends at x 765, level with
            // okButton's right edge; the height is the 16-pixel preferred size set above.
            preUninstallSummaryPanelBannerLabel.setBounds(610, 20, 155, preUninstallSummaryPanelBannerLabel.getPreferredSize().height);

            //======== contentPanel2 ========
            {
                contentPanel2.setBorder(null);
                contentPanel2.setAutoscrolls(true);
                contentPanel2.setBackground(UIManager.getColor("Panel.background"));
                contentPanel2.setFocusable(false);
                contentPanel2.setPreferredSize(new Dimension(594, 304));
                contentPanel2.setMinimumSize(new Dimension(594, 304));
                contentPanel2.setMaximumSize(new Dimension(594, 304));
            }
            dialogPane.add(contentPanel2);
            // Fills the band from y 320 to 410, directly below contentPanel, since 56 + 264 = 320.
            contentPanel2.setBounds(0, 320, 785, 90);

            {
                // compute preferred size
                Dimension preferredSize = new Dimension();
                // Traced through: the children's right edges are 200, 785, 765 and 785 and their
                // bottoms 55, 320, 36 and 410, so the maximum is 785 by 410; the 12-pixel border
                // insets then make it 797 by 422.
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
        // These explicit bounds of 785 by 410 are what count, since the content pane also uses a
        // null layout and ignores the preferred size just computed.
        dialogPane.setBounds(0, 0, 785, 410);

        //======== buttonBar ========
        {
            buttonBar.setBorder(new EmptyBorder(12, 0, 0, 0));
            buttonBar.setRequestFocusEnabled(false);
            buttonBar.setBackground(Color.white);
            buttonBar.setPreferredSize(new Dimension(594, 30));
            buttonBar.setLayout(null);

            //---- cancelButton ----
            cancelButton.setText(bundle.getString("TIBCOGenericPanel.cancelButton.text_8"));
            // charAt(0) takes the first character of the bundle entry, so an empty mnemonic string
            // throws StringIndexOutOfBoundsException; the same holds for the other two buttons.
            cancelButton.setMnemonic(bundle.getString("TIBCOGenericPanel.cancelButton.mnemonic_8").charAt(0));
            cancelButton.setRolloverEnabled(false);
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
                @Override
                public void actionPerformed(ActionEvent e) {
                    cancelButtonActionPerformed(e);
                }
            });
            buttonBar.add(cancelButton);
            // Spans x 605 to 680, leaving a 10-pixel gap before okButton at 690; the 75-pixel
            // bounds win over the 80-pixel sizes set above under the null layout.
            cancelButton.setBounds(605, 5, 75, 25);

            //---- backButton ----
            backButton.setText(bundle.getString("TIBCOGenericPanel.backButton.text_5"));
            backButton.setMnemonic(bundle.getString("TIBCOGenericPanel.backButton.mnemonic_5").charAt(0));
            backButton.setRolloverEnabled(false);
            backButton.setPreferredSize(new Dimension(75, 25));
            backButton.setMinimumSize(new Dimension(75, 25));
            backButton.setMaximumSize(new Dimension(75, 25));
            backButton.setBackground(Color.white);
            backButton.setFont(new Font("Arial", Font.PLAIN, 13));
            backButton.setForeground(new Color(0, 153, 255));
            backButton.setBorder(new MatteBorder(1, 1, 1, 1, new Color(0, 153, 255)));
            backButton.setOpaque(true);
            backButton.setContentAreaFilled(false);
            backButton.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    backButtonActionPerformed(e);
                }
            });
            buttonBar.add(backButton);
            // Placed on its own at the left, away from cancelButton and okButton on the right.
            backButton.setBounds(20, 5, 75, 25);

            //---- okButton ----
            okButton.setText(bundle.getString("TIBCODialogLibrary.uninstallButton.text"));
            okButton.setMnemonic(bundle.getString("TIBCODialogLibrary.uninstallButton.mnemonic").charAt(0));
            okButton.setBackground(Color.white);
            okButton.setRolloverEnabled(false);
            okButton.setPreferredSize(new Dimension(75, 25));
            okButton.setMaximumSize(new Dimension(75, 25));
            okButton.setMinimumSize(new Dimension(75, 25));
            okButton.setFont(new Font("Arial", Font.PLAIN, 13));
            okButton.setForeground(new Color(0, 153, 255));
            okButton.setBorder(new MatteBorder(1, 1, 1, 1, new Color(0, 153, 255)));
            okButton.setOpaque(true);
            okButton.setContentAreaFilled(false);
            okButton.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    okButtonActionPerformed(e);
                }
            });
            buttonBar.add(okButton);
            // The height comes from the 25-pixel preferred size set above, so it matches the other
            // two buttons.
            okButton.setBounds(690, 5, 75, okButton.getPreferredSize().height);

            {
                // compute preferred size
                Dimension preferredSize = new Dimension();
                // Right edges are 680, 95 and 765, and each bottom is 5 + 25 = 30; the EmptyBorder
                // adds no right or bottom inset, so the result is 765 by 30.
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
        contentPane.add(buttonBar);
        // Sits directly under dialogPane, whose bounds end at y 410.
        buttonBar.setBounds(0, 410, 785, 40);

        {
            // compute preferred size
            Dimension preferredSize = new Dimension();
            // The children span 785 by 450 (410 + 40), to which the content pane's right and
            // bottom insets are added.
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
        // The window is 475 pixels tall, 25 more than the 450 the content spans; with null layouts
        // it is this call, not the preferred sizes, that fixes the window size.
        setSize(785, 475);
        // A null argument centres the dialog on the screen.
        setLocationRelativeTo(null);
    }

}
