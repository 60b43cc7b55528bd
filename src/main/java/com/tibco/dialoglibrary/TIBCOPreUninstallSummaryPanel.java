/*
 * Shows a modal, fixed-size dialog that summarizes an uninstall before it runs and lets the user
 * go back, cancel or proceed. The constructor builds the whole component tree through
 * initComponents, placing every panel and control by absolute bounds. The summary text lives in an
 * HTML text pane that getTextArea1 hands out. Each button handler writes NEXT, BACK or CANCEL to
 * the static TIBCODialogUtils.buttonEvent and then hides the dialog. Because the dialog is modal,
 * hiding it is what lets a blocked setVisible(true) call return, so the field holds the choice
 * once that call comes back.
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
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;

/**
 * The class <code>TIBCOPreUninstallSummaryPanel</code> implements the pre-uninstall summary panel.
 */
public class TIBCOPreUninstallSummaryPanel extends JDialog {
    /**
     * Builds every component but does not show the dialog; a caller must make it visible, and that
     * call blocks until one of the button handlers hides it again.
     */
    public TIBCOPreUninstallSummaryPanel() {
        initComponents();
    }

    private void cancelButtonActionPerformed(ActionEvent e) {
        // Without its own action command, a button reports its label text, which comes from the
        // resource bundle. This handler therefore checks the event source rather than that label.
        if (e.getSource() == cancelButton) {
            // Asks for confirmation using message key TIBINS5188041, passing
            // TIBCOConstants.OPTION_YES as the second argument. Only a reply equal to
            // JOptionPane.NO_OPTION keeps the summary open; any other returned value falls through
            // to recording CANCEL.
            int response = TIBCOMessageDialog.showYesNo("TIBINS5188041", TIBCOConstants.OPTION_YES);
            if (response == JOptionPane.NO_OPTION) {
                return;
            } else {
                // buttonEvent is static, so this value outlives the dialog and is shared with any
                // other code that writes or reads the same field.
                TIBCODialogUtils.buttonEvent = "CANCEL";
                this.setVisible(false);
            }
        }
    }

    private void okButtonActionPerformed(ActionEvent e) {
        // This handler only acts when the event comes from the uninstall button, whatever its
        // bundle label.
        if (e.getSource() == okButton) {
            TIBCODialogUtils.buttonEvent = "NEXT";
            this.setVisible(false);
        }
    }

    private void backButtonActionPerformed(ActionEvent e) {
        // This handler only acts when the event comes from the back button.
        if (e.getSource() == backButton) {
            TIBCODialogUtils.buttonEvent = "BACK";
            this.setVisible(false);
        }
    }

    /**
     * Exposes the read-only HTML pane so a caller can set the summary text; text passed to setText
     * is parsed as HTML because of the content type set in initComponents.
     */
    public JTextPane getTextArea1() {
        return this.textArea1;
    }

    /**
     * Creates and lays out all components. Every container uses a null layout, so each child gets
     * its place and size from setBounds, and a child's bounds must be set before the parent's
     * minimum-size loop measures it.
     */
    private void initComponents() {
        // getBundle throws MissingResourceException if the bundle cannot be found, and each
        // getString below throws the same if its key is missing, so the dialog cannot be built
        // without every key.
        ResourceBundle bundle = ResourceBundle.getBundle("com.tibco.dialoglibrary.resource.TIBCODialogResources");
        dialogPane = new JPanel();
        bannerPanel = new TIBCOBackground();
        preUninstallSummaryPanelBannerLabel = new JLabel();
        contentPanel = new JPanel();
        preUninstallSummaryTopLabel = new JLabel();
        scrollPane1 = new JScrollPane();
        textArea1 = new JTextPane();
        buttonBar = new JPanel();
        okButton = new JButton();
        cancelButton = new JButton();
        backButton = new JButton();

        this.setResizable(false);
        // Together with setResizable(false) and the final setSize(600, 420), this pins the window
        // to one size, which the fixed pixel bounds below rely on.
        this.setMinimumSize(new Dimension(600, 420));
        this.setTitle(bundle.getString("TIBCODialogLibrary.this.title"));
        this.setName("framePreUninstallSummary");
        this.setModal(true);
        // The window's close control does nothing, so the only ways out are the three buttons and
        // the choice is always recorded in buttonEvent.
        this.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
        Container contentPane = getContentPane();
        contentPane.setLayout(null);

        dialogPane.setBorder(new EmptyBorder(12, 12, 12, 12));
        dialogPane.setMinimumSize(new Dimension(594, 395));
        dialogPane.setMaximumSize(new Dimension(594, 395));
        dialogPane.setBackground(UIManager.getColor("Panel.background"));
        dialogPane.setFocusable(false);
        dialogPane.setPreferredSize(new Dimension(594, 395));
        dialogPane.setLayout(null);

        bannerPanel.setFocusable(false);
        bannerPanel.setPreferredSize(new Dimension(594, 55));
        bannerPanel.setMaximumSize(new Dimension(594, 55));
        bannerPanel.setMinimumSize(new Dimension(594, 55));
        bannerPanel.setLayout(null);

        preUninstallSummaryPanelBannerLabel.setText(bundle.getString("TIBCOPreUninstallSummaryPanel.bannerLabel.text"));
        preUninstallSummaryPanelBannerLabel.setForeground(Color.white);
        preUninstallSummaryPanelBannerLabel.setLabelFor(bannerPanel);
        // ORing Font.BOLD into the current style keeps any existing style bit, such as italic,
        // while adding bold.
        preUninstallSummaryPanelBannerLabel.setFont(preUninstallSummaryPanelBannerLabel.getFont().deriveFont(preUninstallSummaryPanelBannerLabel.getFont().getStyle() | Font.BOLD));
        preUninstallSummaryPanelBannerLabel.setFocusable(false);
        preUninstallSummaryPanelBannerLabel.setPreferredSize(new Dimension(215, 16));
        preUninstallSummaryPanelBannerLabel.setMaximumSize(new Dimension(215, 16));
        preUninstallSummaryPanelBannerLabel.setMinimumSize(new Dimension(215, 16));
        // The value 4 is SwingConstants.RIGHT, so the text sits against the label's right edge;
        // with bounds 365 plus 220 that edge falls at x 585, nine pixels inside the 594-wide
        // banner.
        preUninstallSummaryPanelBannerLabel.setHorizontalAlignment(4);
        bannerPanel.add(preUninstallSummaryPanelBannerLabel);
        preUninstallSummaryPanelBannerLabel.setBounds(365, 35, 220, 16);

        // Compute minimum size
        Dimension minimumSize = new Dimension();
        // Takes the furthest right and bottom edge of any child. The label at (365, 35, 220, 16)
        // gives 585 by 51 before insets; with no children the result stays zero by zero.
        for (int i = 0; i < bannerPanel.getComponentCount(); i++) {
            Rectangle componentBounds = bannerPanel.getComponent(i).getBounds();
            minimumSize.width = Math.max(componentBounds.x + componentBounds.width, minimumSize.width);
            minimumSize.height = Math.max(componentBounds.y + componentBounds.height, minimumSize.height);
        }
        // Only right and bottom insets are added because the left and top insets are already
        // inside each child's x and y.
        Insets bannerPanelInsets = bannerPanel.getInsets();
        minimumSize.width += bannerPanelInsets.right;
        minimumSize.height += bannerPanelInsets.bottom;
        bannerPanel.setMinimumSize(minimumSize);
        bannerPanel.setPreferredSize(minimumSize);
        dialogPane.add(bannerPanel);
        // These bounds are set after the banner's own measurement but before the dialog pane's
        // loop reads them; moving this line below that loop would measure the banner as zero size.
        bannerPanel.setBounds(0, 0, 594, 55);

        contentPanel.setBorder(new EtchedBorder());
        contentPanel.setAutoscrolls(true);
        contentPanel.setBackground(UIManager.getColor("Panel.background"));
        contentPanel.setFocusable(false);
        contentPanel.setPreferredSize(new Dimension(594, 304));
        contentPanel.setMinimumSize(new Dimension(594, 304));
        contentPanel.setMaximumSize(new Dimension(594, 304));
        contentPanel.setLayout(null);

        preUninstallSummaryTopLabel.setText(bundle.getString("TIBCOPreUninstallSummaryPanel.topLabel.text"));
        preUninstallSummaryTopLabel.setVerticalAlignment(SwingConstants.TOP);
        preUninstallSummaryTopLabel.setBackground(UIManager.getColor("Label.background"));
        preUninstallSummaryTopLabel.setForeground(UIManager.getColor("Label.foreground"));
        contentPanel.add(preUninstallSummaryTopLabel);
        preUninstallSummaryTopLabel.setBounds(10, 5, 575, 25);

        textArea1.setFont(UIManager.getFont("TextPane.font"));
        textArea1.setBackground(UIManager.getColor("TextArea.background"));
        textArea1.setForeground(UIManager.getColor("TextArea.foreground"));
        // Setting the content type swaps in an HTML editor kit, so later text is rendered as HTML
        // rather than shown as markup.
        textArea1.setContentType("text/html");
        textArea1.setEditable(false);
        scrollPane1.setViewportView(textArea1);

        contentPanel.add(scrollPane1);
        scrollPane1.setBounds(10, 30, 575, 255);

        // Compute minimum size
        minimumSize = new Dimension();
        // Children end at (585, 30) and (585, 285); EtchedBorder insets are 2 on every side,
        // giving a minimum of 587 by 287.
        for (int i = 0; i < contentPanel.getComponentCount(); i++) {
            Rectangle componentBounds = contentPanel.getComponent(i).getBounds();
            minimumSize.width = Math.max(componentBounds.x + componentBounds.width, minimumSize.width);
            minimumSize.height = Math.max(componentBounds.y + componentBounds.height, minimumSize.height);
        }
        Insets contentPanelInsets = contentPanel.getInsets();
        minimumSize.width += contentPanelInsets.right;
        minimumSize.height += contentPanelInsets.bottom;
        contentPanel.setMinimumSize(minimumSize);
        contentPanel.setPreferredSize(minimumSize);
        dialogPane.add(contentPanel);
        // The content panel starts at y 56, one pixel below the banner's bottom at 55, and ends at
        // 360 where the button bar begins.
        contentPanel.setBounds(0, 56, 594, 304);

        buttonBar.setBorder(new EmptyBorder(12, 0, 0, 0));
        buttonBar.setBackground(UIManager.getColor("Panel.background"));
        buttonBar.setFocusable(false);
        buttonBar.setPreferredSize(new Dimension(594, 30));
        buttonBar.setMinimumSize(new Dimension(594, 30));
        buttonBar.setMaximumSize(new Dimension(594, 30));
        buttonBar.setLayout(null);

        okButton.setText(bundle.getString("TIBCODialogLibrary.uninstallButton.text"));
        // Only the first character of the bundle value becomes the mnemonic; an empty value would
        // make charAt throw.
        okButton.setMnemonic(bundle.getString("TIBCODialogLibrary.uninstallButton.mnemonic").charAt(0));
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
        // Left to right the buttons read back (335 to 410), uninstall (410 to 495) and cancel (500
        // to 580), even though they are added in a different order.
        okButton.setBounds(410, 5, 85, 25);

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
        backButton.setBounds(335, 5, 75, 25);

        // Compute minimum size
        minimumSize = new Dimension();
        // Right edges are 495, 580 and 410 and every bottom edge is 30; the EmptyBorder has zero
        // right and bottom insets, so the minimum is 580 by 30.
        for (int i = 0; i < buttonBar.getComponentCount(); i++) {
            Rectangle componentBounds = buttonBar.getComponent(i).getBounds();
            minimumSize.width = Math.max(componentBounds.x + componentBounds.width, minimumSize.width);
            minimumSize.height = Math.max(componentBounds.y + componentBounds.height, minimumSize.height);
        }
        Insets buttonBarInsets = buttonBar.getInsets();
        minimumSize.width += buttonBarInsets.right;
        minimumSize.height += buttonBarInsets.bottom;
        buttonBar.setMinimumSize(minimumSize);
        buttonBar.setPreferredSize(minimumSize);
        dialogPane.add(buttonBar);
        buttonBar.setBounds(0, 360, 594, 30);

        // Compute minimum size
        minimumSize = new Dimension();
        // Children end at (594, 55), (594, 360) and (594, 390); adding the EmptyBorder's 12 on the
        // right and bottom gives 606 by 402.
        for (int i = 0; i < dialogPane.getComponentCount(); i++) {
            Rectangle componentBounds = dialogPane.getComponent(i).getBounds();
            minimumSize.width = Math.max(componentBounds.x + componentBounds.width, minimumSize.width);
            minimumSize.height = Math.max(componentBounds.y + componentBounds.height, minimumSize.height);
        }
        Insets dialogPaneInsets = dialogPane.getInsets();
        minimumSize.width += dialogPaneInsets.right;
        minimumSize.height += dialogPaneInsets.bottom;
        dialogPane.setMinimumSize(minimumSize);
        dialogPane.setPreferredSize(minimumSize);
        contentPane.add(dialogPane);
        // The measured minimum is only recorded; under the content pane's null layout these bounds
        // alone decide the pane's actual place and size of 594 by 395.
        dialogPane.setBounds(0, 0, 594, 395);

        // Compute minimum size
        minimumSize = new Dimension();
        // The single child ends at (594, 395), so the content pane's minimum is that plus its own
        // right and bottom insets.
        for (int i = 0; i < contentPane.getComponentCount(); i++) {
            Rectangle componentBounds = contentPane.getComponent(i).getBounds();
            minimumSize.width = Math.max(componentBounds.x + componentBounds.width, minimumSize.width);
            minimumSize.height = Math.max(componentBounds.y + componentBounds.height, minimumSize.height);
        }
        Insets contentPaneInsets = contentPane.getInsets();
        minimumSize.width += contentPaneInsets.right;
        minimumSize.height += contentPaneInsets.bottom;
        contentPane.setMinimumSize(minimumSize);
        contentPane.setPreferredSize(minimumSize);
        // The window is larger than the 594 by 395 pane, leaving room for the title bar and frame
        // borders around the content pane.
        this.setSize(600, 420);
        // Passing null centers the dialog on the screen rather than over another window.
        this.setLocationRelativeTo(null);
    }

    private JPanel dialogPane;
    private TIBCOBackground bannerPanel;
    private JLabel preUninstallSummaryPanelBannerLabel;
    private JPanel contentPanel;
    private JLabel preUninstallSummaryTopLabel;
    private JScrollPane scrollPane1;
    /**
     * Holds the HTML summary; it is the one component reachable from outside, through
     * getTextArea1.
     */
    private JTextPane textArea1;
    private JPanel buttonBar;
    private JButton okButton;
    private JButton cancelButton;
    private JButton backButton;
}
