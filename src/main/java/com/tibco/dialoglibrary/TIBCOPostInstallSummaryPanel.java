/*
 * Builds a fixed-size, modal summary dialog shown after an installation, and records how the user
 * dismissed it in a shared static field. The constructor lays out every component with absolute
 * bounds in initComponents, taking the title and texts from the TIBCODialogResources bundle.
 * Callers fill the HTML summary pane and may read the checkbox through the getters, then show the
 * dialog. Because the dialog is modal and ignores the window close control, its own controls
 * dismiss it only through the Finish button. That button sets TIBCODialogUtils.buttonEvent to
 * "NEXT" and hides the dialog.
 */
package com.tibco.dialoglibrary;

import com.tibco.dialoglibrary.utils.TIBCODialogUtils;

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
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.WindowConstants;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;

/**
 * The post installation summary panel of the TIBCO dialog wizard.
 *         Below the banner it has a content panel and a button bar. The
 *         content panel has the summary area ( <tt>JTextPane</tt>) and a
 *         checkbox ( <tt>JCheckBox</tt>); the button bar has a button.
 */
public class TIBCOPostInstallSummaryPanel extends JDialog
{
    /**
     * Root panel of the layout. It holds the banner, the content panel and the button bar at fixed
     * coordinates, and is itself placed at the origin of the content pane.
     */
    private JPanel dialogPane;
    private TIBCOBackground bannerPanel;
    private JLabel postInstallSummaryPanelBannerLabel;
    private JPanel contentPanel;
    private JLabel postInstallSummaryTopLabel;
    private javax.swing.JScrollPane scrollPane1;
    /**
     * Read-only HTML pane that callers fill with the summary text through getMainTextArea.
     */
    private JTextPane mainTextArea;
    /**
     * Starts selected; callers read its state through getConfigCheckBox once the dialog has
     * closed.
     */
    private JCheckBox configCheckBox;
    private JPanel buttonBar;
    private JButton okButton;

    /**
     * The constructor. Basically presents the prescribed <tt>OK</tt> button
     * and text
     *
     */
    public TIBCOPostInstallSummaryPanel()
    {
        // All construction happens here, so the resource bundle must hold every key read in
        // initComponents, or the constructor throws MissingResourceException.
        initComponents();
    }

    /**
     * Hiding the modal dialog lets the caller's blocked setVisible(true) call return, after which
     * the caller can read buttonEvent.
     */
    private void okButtonActionPerformed(ActionEvent e)
    {
        // The action command is set to "Finish" in initComponents, whatever label the resource
        // bundle gives the button, so this branch runs on every click of the button.
        if (e.getActionCommand().equals("Finish"))
        {
            // The field is static, so the value is seen by whichever code showed the dialog and
            // stays until some other code assigns it.
            TIBCODialogUtils.buttonEvent = "NEXT";
            setVisible(false);
        }
    }

    /**
     * Method to return the main text area. Can do additions and formatting on
     * this.
     *
     * @return the main text area.
     */
    public JTextPane getMainTextArea()
    {
        return mainTextArea;
    }

    /**
     * Method to return the associated check box component.
     *
     * @return the check box associated with the panel.
     */
    public JCheckBox getConfigCheckBox()
    {
        return configCheckBox;
    }

    /**
     * Method to return banner label.
     *
     * @return the banner label.
     */
    public JLabel getPostInstallSummaryPanelBannerLabel()
    {
        return postInstallSummaryPanelBannerLabel;
    }

    /**
     * Builds the component tree top-down. Each panel is configured, its children are placed with
     * setBounds, its preferred size is derived from those bounds, and then it is added to its
     * parent. Every container uses a null layout, so the setBounds calls alone decide where things
     * appear; the preferred and minimum sizes matter only to code that asks for them.
     */
    private void initComponents()
    {
        ResourceBundle bundle = ResourceBundle.getBundle("com.tibco.dialoglibrary.resource.TIBCODialogResources");
        dialogPane = new JPanel();
        bannerPanel = new TIBCOBackground();
        postInstallSummaryPanelBannerLabel = new JLabel();
        contentPanel = new JPanel();
        postInstallSummaryTopLabel = new JLabel();
        scrollPane1 = new javax.swing.JScrollPane();
        mainTextArea = new JTextPane();
        configCheckBox = new JCheckBox();
        buttonBar = new JPanel();
        okButton = new JButton();
        // ======== this ========
        setResizable(false);
        setMinimumSize(new Dimension(600, 420));
        setTitle(bundle.getString("TIBCODialogLibrary.this.title"));
        setName("framePostInstallSummary");
        setModal(true);
        // The window's close control is ignored, so the Finish button is the only control on the
        // dialog that dismisses it and sets buttonEvent.
        setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        Container contentPane = getContentPane();
        // With a null layout, children keep exactly the bounds given below. The dialogPane's
        // 12-pixel EmptyBorder does not offset them; it only enters the insets used in the size
        // computations.
        contentPane.setLayout(null);
        // ======== dialogPane ========
        dialogPane.setBorder(new EmptyBorder(12, 12, 12, 12));
        dialogPane.setMinimumSize(new Dimension(594, 395));
        dialogPane.setMaximumSize(new Dimension(594, 395));
        dialogPane.setBackground(UIManager.getColor("Panel.background"));
        dialogPane.setFocusable(false);
        dialogPane.setPreferredSize(new Dimension(594, 395));
        dialogPane.setLayout(null);
        // ======== bannerPanel ========
        bannerPanel.setFocusable(false);
        bannerPanel.setPreferredSize(new Dimension(594, 55));
        bannerPanel.setMaximumSize(new Dimension(594, 55));
        bannerPanel.setMinimumSize(new Dimension(594, 55));
        bannerPanel.setLayout(null);
        // ---- postInstallSummaryPanelBannerLabel ----
        postInstallSummaryPanelBannerLabel.setText(bundle.getString("TIBCOPostInstallSummaryPanel.bannerLabel.text"));
        postInstallSummaryPanelBannerLabel.setForeground(Color.white);
        postInstallSummaryPanelBannerLabel.setLabelFor(bannerPanel);
        // ORing in Font.BOLD keeps any style the look and feel already gives the label, such as
        // italic, and adds bold.
        postInstallSummaryPanelBannerLabel.setFont(postInstallSummaryPanelBannerLabel.getFont().deriveFont(postInstallSummaryPanelBannerLabel.getFont().getStyle() | Font.BOLD));
        postInstallSummaryPanelBannerLabel.setFocusable(false);
        postInstallSummaryPanelBannerLabel.setPreferredSize(new Dimension(215, 16));
        postInstallSummaryPanelBannerLabel.setMaximumSize(new Dimension(215, 16));
        postInstallSummaryPanelBannerLabel.setMinimumSize(new Dimension(215, 16));
        postInstallSummaryPanelBannerLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        bannerPanel.add(postInstallSummaryPanelBannerLabel);
        // The bounds width of 345 overrides the 215 preferred width. With right alignment the text
        // ends at x = 585, close to the right edge of the 594-wide banner.
        postInstallSummaryPanelBannerLabel.setBounds(240, 35, 345, 16);
        // compute preferred size
        Dimension preferredSize = new Dimension();
        // The preferred size is the furthest right and bottom edge of any child, plus the right
        // and bottom insets; left and top insets are not added because children already sit at
        // absolute coordinates. Here the label reaches 240 + 345 = 585 and 35 + 16 = 51, so with
        // zero insets the banner prefers 585 by 51, while setBounds below still gives it 594 by
        // 55.
        for(int i = 0; i < bannerPanel.getComponentCount(); i++)
        {
            Rectangle bounds = bannerPanel.getComponent(i).getBounds();
            preferredSize.width = Math.max(bounds.x + bounds.width, preferredSize.width);
            preferredSize.height = Math.max(bounds.y + bounds.height, preferredSize.height);
        }
        Insets insets = bannerPanel.getInsets();
        preferredSize.width += insets.right;
        preferredSize.height += insets.bottom;
        bannerPanel.setMinimumSize(preferredSize);
        bannerPanel.setPreferredSize(preferredSize);
        dialogPane.add(bannerPanel);
        bannerPanel.setBounds(0, 0, 594, 55);
        // ======== contentPanel ========
        contentPanel.setBorder(new EtchedBorder());
        contentPanel.setAutoscrolls(true);
        contentPanel.setBackground(UIManager.getColor("Panel.background"));
        contentPanel.setFocusable(false);
        contentPanel.setPreferredSize(new Dimension(594, 304));
        contentPanel.setMinimumSize(new Dimension(594, 304));
        contentPanel.setMaximumSize(new Dimension(594, 304));
        contentPanel.setLayout(null);
        // ---- postInstallSummaryTopLabel ----
        postInstallSummaryTopLabel.setText(bundle.getString("TIBCOPostInstallSummaryPanel.topLabel.text"));
        postInstallSummaryTopLabel.setVerticalAlignment(SwingConstants.TOP);
        postInstallSummaryTopLabel.setBackground(UIManager.getColor("Label.background"));
        postInstallSummaryTopLabel.setForeground(UIManager.getColor("Label.foreground"));
        contentPanel.add(postInstallSummaryTopLabel);
        postInstallSummaryTopLabel.setBounds(10, 5, 575, 25);
        // ======== scrollPane1 ========
        // ---- mainTextArea ----
        mainTextArea.setFont(UIManager.getFont("TextPane.font"));
        mainTextArea.setBackground(UIManager.getColor("TextArea.background"));
        mainTextArea.setForeground(UIManager.getColor("TextArea.foreground"));
        // The HTML content type lets callers pass formatted text to setText, and making the pane
        // read-only keeps the user from editing the summary.
        mainTextArea.setContentType("text/html");
        mainTextArea.setEditable(false);
        scrollPane1.setViewportView(mainTextArea);
        contentPanel.add(scrollPane1);
        scrollPane1.setBounds(10, 30, 575, 240);
        // ---- configCheckBox ----
        configCheckBox.setText(bundle.getString("TIBCOPostInstallSummaryPanel.configCheckbox.text"));
        configCheckBox.setSelected(true);
        contentPanel.add(configCheckBox);
        // The height comes from the checkbox's own preferred size, which depends on its text and
        // font, so it is read after setText.
        configCheckBox.setBounds(10, 275, 560, configCheckBox.getPreferredSize().height);
        // compute preferred size
        Dimension preferredSize1 = new Dimension();
        // The same edge computation for the content panel, whose EtchedBorder adds 2 on the right
        // and bottom. The label and scroll pane reach 585 wide and the checkbox reaches 275 plus
        // its height, so the result is 587 by (277 + checkbox height).
        for(int i = 0; i < contentPanel.getComponentCount(); i++)
        {
            Rectangle bounds = contentPanel.getComponent(i).getBounds();
            preferredSize1.width = Math.max(bounds.x + bounds.width, preferredSize1.width);
            preferredSize1.height = Math.max(bounds.y + bounds.height, preferredSize1.height);
        }
        Insets insets1 = contentPanel.getInsets();
        preferredSize1.width += insets1.right;
        preferredSize1.height += insets1.bottom;
        contentPanel.setMinimumSize(preferredSize1);
        contentPanel.setPreferredSize(preferredSize1);
        dialogPane.add(contentPanel);
        // Starts one pixel below the 55-high banner and ends at 56 + 304 = 360, where the button
        // bar begins.
        contentPanel.setBounds(0, 56, 594, 304);
        // ======== buttonBar ========
        buttonBar.setBorder(new EmptyBorder(12, 0, 0, 0));
        buttonBar.setBackground(UIManager.getColor("Panel.background"));
        buttonBar.setFocusable(false);
        buttonBar.setPreferredSize(new Dimension(594, 30));
        buttonBar.setMinimumSize(new Dimension(594, 30));
        buttonBar.setMaximumSize(new Dimension(594, 30));
        buttonBar.setLayout(null);
        // ---- okButton ----
        okButton.setText(bundle.getString("TIBCODialogLibrary.finishButton.text"));
        // A fixed command string, independent of the localized button text, which
        // okButtonActionPerformed compares against.
        okButton.setActionCommand("Finish");
        // The mnemonic is the first character of the localized mnemonic string.
        okButton.setMnemonic(bundle.getString("TIBCODialogLibrary.finishButton.mnemonic").charAt(0));
        okButton.setBackground(UIManager.getColor("Button.background"));
        okButton.setRolloverEnabled(false);
        okButton.setPreferredSize(new Dimension(75, 25));
        okButton.setMaximumSize(new Dimension(75, 25));
        okButton.setMinimumSize(new Dimension(75, 25));
        okButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                okButtonActionPerformed(e);
            }
        });
        buttonBar.add(okButton);
        // 505 + 75 = 580 puts the button's right edge 14 pixels inside the 594-wide bar.
        okButton.setBounds(505, 5, 75, 25);
        // compute preferred size
        Dimension preferredSize2 = new Dimension();
        // The button reaches 580 by 30, and the bar's EmptyBorder has zero right and bottom
        // insets, so the preferred size is 580 by 30.
        for(int i = 0; i < buttonBar.getComponentCount(); i++)
        {
            Rectangle bounds = buttonBar.getComponent(i).getBounds();
            preferredSize2.width = Math.max(bounds.x + bounds.width, preferredSize2.width);
            preferredSize2.height = Math.max(bounds.y + bounds.height, preferredSize2.height);
        }
        Insets insets2 = buttonBar.getInsets();
        preferredSize2.width += insets2.right;
        preferredSize2.height += insets2.bottom;
        buttonBar.setMinimumSize(preferredSize2);
        buttonBar.setPreferredSize(preferredSize2);
        dialogPane.add(buttonBar);
        buttonBar.setBounds(0, 360, 594, 30);
        // compute preferred size
        Dimension preferredSize3 = new Dimension();
        // Children reach 594 wide and 360 + 30 = 390 high. Adding the 12-pixel right and bottom
        // border insets gives a preferred size of 606 by 402, though the bounds set below keep the
        // pane at 594 by 395.
        for(int i = 0; i < dialogPane.getComponentCount(); i++)
        {
            Rectangle bounds = dialogPane.getComponent(i).getBounds();
            preferredSize3.width = Math.max(bounds.x + bounds.width, preferredSize3.width);
            preferredSize3.height = Math.max(bounds.y + bounds.height, preferredSize3.height);
        }
        Insets insets3 = dialogPane.getInsets();
        preferredSize3.width += insets3.right;
        preferredSize3.height += insets3.bottom;
        dialogPane.setMinimumSize(preferredSize3);
        dialogPane.setPreferredSize(preferredSize3);
        contentPane.add(dialogPane);
        dialogPane.setBounds(0, 0, 594, 395);
        // compute preferred size
        Dimension preferredSize4 = new Dimension();
        for(int i = 0; i < contentPane.getComponentCount(); i++)
        {
            Rectangle bounds = contentPane.getComponent(i).getBounds();
            preferredSize4.width = Math.max(bounds.x + bounds.width, preferredSize4.width);
            preferredSize4.height = Math.max(bounds.y + bounds.height, preferredSize4.height);
        }
        Insets insets4 = contentPane.getInsets();
        preferredSize4.width += insets4.right;
        preferredSize4.height += insets4.bottom;
        contentPane.setMinimumSize(preferredSize4);
        contentPane.setPreferredSize(preferredSize4);
        // The window is 600 by 420, slightly larger than the 594 by 395 dialog pane;
        // setLocationRelativeTo(null) then centres it on the screen.
        setSize(600, 420);
        setLocationRelativeTo(null);
    }
}
