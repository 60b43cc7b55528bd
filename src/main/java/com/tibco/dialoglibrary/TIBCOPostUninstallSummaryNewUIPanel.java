/*
 * Builds a modal, fixed-size summary dialog shown at the end of an uninstall. It has a white
 * banner, an HTML result pane, a TIBCOPersonaPanelBackground strip, and a bottom bar holding a
 * link pane and a Finish button. The constructor lays everything out in initComponents with
 * absolute bounds, then sets an icon image on the dialog's owner frame. Callers put the result
 * into getTextArea1 and the links into getUninstallURLTextPane before showing the dialog. Clicking
 * Finish sets TIBCODialogUtils.buttonEvent to "NEXT" and hides the dialog, and activating a link
 * hands it to TIBCOUtils.openURLInBrowser.
 */
package com.tibco.dialoglibrary;

import com.tibco.dialoglibrary.utils.TIBCODialogUtils;
import com.tibco.installer.util.TIBCOUtils;

import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.border.EmptyBorder;
import javax.swing.border.MatteBorder;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

/**
 * <tt>TIBCOPostUninstallSummaryNewUIPanel</tt>: the final wizard panel shown by
 * an uninstaller. Displays the final status of the installation and a message to
 * that effect. The panel has a summary label or text area that can contain the
 * final result of the uninstallation process.
 */
public class TIBCOPostUninstallSummaryNewUIPanel extends JDialog
{
    /**
     * Top region of the window, 785 by 330, holding the banner, the content panel and the banner
     * label at fixed coordinates.
     */
    private JPanel dialogPane;
    private TIBCOBackgroundNewUI bannerPanel;
    private JPanel contentPanel;
    private javax.swing.JScrollPane scrollPane1;
    private JTextPane textArea1;
    private JLabel postUninstallSummaryPanelBannerLabel;
    private JPanel buttonBar;
    private JButton okButton;
    /**
     * Read-only HTML pane in the button bar; callers fill it with links, and its hyperlink
     * listener opens them.
     */
    private JTextPane UninstallURLTextPane;
    /**
     * Strip placed directly on the content pane between dialogPane and the button bar, from y =
     * 330 to y = 410.
     */
    private TIBCOPersonaPanelBackground contentPanel2;


    /**
     * The constructor. Basically presents the prescribed <tt>OK</tt> button
     * and text
     *
     */
    public TIBCOPostUninstallSummaryNewUIPanel()
    {
        initComponents();
        // The no-argument JDialog constructor gives the dialog Swing's shared hidden owner frame,
        // so the cast to Frame holds. The image goes onto that shared frame, from which an
        // ownerless dialog takes its icon.
        Image img = new ImageIcon(this.getClass().getResource("resource/tib-icon.jpg")).getImage();
        ((Frame)getOwner()).setIconImage(img);
    }

    /**
     * Hiding the modal dialog returns control to the caller's setVisible(true). Closing the window
     * instead hides it through JDialog's default HIDE_ON_CLOSE without assigning buttonEvent, so
     * callers then see whatever value the field held before.
     */
    private void okButtonActionPerformed(ActionEvent e)
    {
        // The event is matched on its source, so the branch runs whatever text the resource
        // bundle gives the button.
        if (e.getSource() == okButton)
        {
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
    public JTextPane getTextArea1()
    {
        return textArea1;
    }

    /**
     * Only ACTIVATED events, a click on a link, open the browser; ENTERED and EXITED events from
     * hovering are ignored. The resolved URL, the raw href description and this dialog's name are
     * all passed on. getURL() can be null when the href does not form a valid URL.
     */
    private void UninstallURLTextPaneHyperlinkUpdate(HyperlinkEvent e)
    {
        if(e.getEventType().equals(HyperlinkEvent.EventType.ACTIVATED))
        {
            TIBCOUtils.openURLInBrowser(e.getURL(), e.getDescription(), getName());
        }
    }

    public JTextPane getUninstallURLTextPane()
    {
        return UninstallURLTextPane;
    }

    /**
     * Builds the component tree with null layouts throughout, so each setBounds call fixes a
     * child's position relative to its parent, and the preferred sizes computed after each block
     * have no effect on placement. The content pane holds dialogPane, buttonBar and contentPanel2
     * directly; the button bar is not inside dialogPane.
     */
    private void initComponents()
    {
        ResourceBundle bundle = ResourceBundle.getBundle("com.tibco.dialoglibrary.resource.TIBCODialogResources");
        dialogPane = new JPanel();
        bannerPanel = new TIBCOBackgroundNewUI();
        contentPanel = new JPanel();
        scrollPane1 = new javax.swing.JScrollPane();
        textArea1 = new JTextPane();
        postUninstallSummaryPanelBannerLabel = new JLabel();
        buttonBar = new JPanel();
        okButton = new JButton();

        UninstallURLTextPane = new JTextPane();

        contentPanel2 = new TIBCOPersonaPanelBackground();
        //======== this ========
        setResizable(false);
        setMinimumSize(new Dimension(600, 420));
        setTitle(bundle.getString("TIBCODialogLibrary.this.title"));
        setName("framePostUninstallSummary");
        setModal(true);
        setBackground(Color.white);
        Container contentPane = getContentPane();
        contentPane.setLayout(null);

        //======== dialogPane ========
        {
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

                // compute preferred size
                Dimension preferredSize = new Dimension();
                // bannerPanel has no children here, so the loop adds nothing and the preferred
                // size becomes just its right and bottom insets, replacing the 594 by 55 set
                // above. setBounds below still sizes it 200 by 55.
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
            }
            dialogPane.add(bannerPanel);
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
                	textArea1.setContentType("text/html");
                	textArea1.setEditable(false);
                	textArea1.setBorder(null);
                	// Starts the pane with an empty HTML paragraph, so callers can later replace
                	// or insert formatted text through getTextArea1.
                	textArea1.setText(
                			"<html>" +
                				"   <head>" +
                				"    </head>" +
                				"   <body>" +
                					"     <p style=\"margin-top: 0\">" +
                					"            </p>" +
                				"   </body>" +
                			" </html> ");
                	scrollPane1.setViewportView(textArea1);
                }
                contentPanel.add(scrollPane1);
                // The scroll pane is 765 wide inside a 785-wide content panel placed at x = 0,
                // leaving a 20-pixel margin on the right.
                scrollPane1.setBounds(0, 0, 765, 272);

                // compute preferred size
                Dimension preferredSize = new Dimension();
                // Gives 765 by 272 for the content panel, since its border is null and its insets
                // are zero.
                for(int i = 0; i < contentPanel.getComponentCount(); i++)
                {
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
            dialogPane.add(contentPanel);
            // Starts one pixel below the 55-high banner.
            contentPanel.setBounds(0, 56, 785, 269);

            //---- postUninstallSummaryPanelBannerLabel ----
            postUninstallSummaryPanelBannerLabel.setText(bundle.getString("TIBCOPostUninstallSummaryPanel.bannerLabel.text"));
            postUninstallSummaryPanelBannerLabel.setForeground(Color.gray);
            postUninstallSummaryPanelBannerLabel.setLabelFor(bannerPanel);
            postUninstallSummaryPanelBannerLabel.setFont(new Font("Arial", Font.PLAIN, 13));
            postUninstallSummaryPanelBannerLabel.setFocusable(false);
            postUninstallSummaryPanelBannerLabel.setPreferredSize(new Dimension(215, 16));
            postUninstallSummaryPanelBannerLabel.setMaximumSize(new Dimension(215, 16));
            postUninstallSummaryPanelBannerLabel.setMinimumSize(new Dimension(215, 16));
            postUninstallSummaryPanelBannerLabel.setHorizontalAlignment(SwingConstants.RIGHT);
            postUninstallSummaryPanelBannerLabel.setBackground(Color.white);
            dialogPane.add(postUninstallSummaryPanelBannerLabel);
            // The label sits on dialogPane, not on the 200-wide banner panel, at x = 600. With
            // width 165 and right alignment, its text ends at x = 765, the same right edge as the
            // scroll pane and the Finish button.
            postUninstallSummaryPanelBannerLabel.setBounds(600, 20, 165, postUninstallSummaryPanelBannerLabel.getPreferredSize().height);

            // compute preferred size
            Dimension preferredSize = new Dimension();
            // Children reach 785 wide and 56 + 269 = 325 high. The 12-pixel EmptyBorder adds 12 to
            // each, giving 797 by 337 as long as the label's height stays within the pane.
            for(int i = 0; i < dialogPane.getComponentCount(); i++)
            {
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
        contentPane.add(dialogPane);
        dialogPane.setBounds(0, 0, 785, 330);

        //======== buttonBar ========
        {
            buttonBar.setBorder(new EmptyBorder(12, 0, 0, 0));
            buttonBar.setRequestFocusEnabled(false);
            buttonBar.setBackground(Color.white);
            buttonBar.setPreferredSize(new Dimension(594, 30));
            buttonBar.setLayout(null);

            //---- okButton ----
            okButton.setText(bundle.getString("TIBCODialogLibrary.finishButton.text"));
            okButton.setMnemonic(bundle.getString("TIBCODialogLibrary.finishButton.mnemonic").charAt(0));
            okButton.setBackground(Color.white);
            okButton.setRolloverEnabled(false);
            okButton.setPreferredSize(new Dimension(75, 25));
            okButton.setMaximumSize(new Dimension(75, 25));
            okButton.setMinimumSize(new Dimension(75, 25));
            okButton.setFont(new Font("Arial", Font.PLAIN, 13));
            okButton.setForeground(new Color(0, 153, 255));
            // A one-pixel border in the same blue as the text. Because the content area is not
            // filled, the look and feel's button fill is not painted.
            okButton.setBorder(new MatteBorder(1, 1, 1, 1, new Color(0, 153, 255)));
            okButton.setOpaque(true);
            okButton.setContentAreaFilled(false);
            okButton.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    okButtonActionPerformed(e);
                }
            });
            buttonBar.add(okButton);
            // The bounds come from the 75 by 25 preferred size fixed above, so the button spans x
            // = 690 to x = 765.
            okButton.setBounds(new Rectangle(new Point(690, 5), okButton.getPreferredSize()));

            //---- UninstallURLTextPane ----
            UninstallURLTextPane.setContentType("text/html");
            // Swing fires hyperlink events only from a non-editable HTML pane, so
            // setEditable(false) is what makes the links clickable.
            UninstallURLTextPane.setEditable(false);
            UninstallURLTextPane.setFont(new Font("Arial", Font.PLAIN, 10));
            UninstallURLTextPane.setBackground(Color.white);
            UninstallURLTextPane.setAutoscrolls(false);
            UninstallURLTextPane.addHyperlinkListener(new HyperlinkListener()
            {
                public void hyperlinkUpdate(HyperlinkEvent e)
                {
                    UninstallURLTextPaneHyperlinkUpdate(e);
                }
            });
            buttonBar.add(UninstallURLTextPane);
            // Spans x = 10 to x = 640, clear of the Finish button at 690.
            UninstallURLTextPane.setBounds(10, 5, 630, 30);

            // compute preferred size
            Dimension preferredSize = new Dimension();
            // Gives 765 by 35, from the button's right edge and the link pane's bottom edge; the
            // EmptyBorder's right and bottom insets are zero.
            for(int i = 0; i < buttonBar.getComponentCount(); i++)
            {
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
        contentPane.add(buttonBar);
        // Placed below contentPanel2, which ends at 330 + 80 = 410, so the bar ends at 450.
        buttonBar.setBounds(0, 410, 785, 40);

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
        contentPane.add(contentPanel2);
        contentPanel2.setBounds(0, 330, 785, 80);

        // compute preferred size
        Dimension preferredSize = new Dimension();
        // dialogPane, contentPanel2 and buttonBar reach 785 wide and 450 high, which becomes the
        // content pane's preferred size.
        for(int i = 0; i < contentPane.getComponentCount(); i++)
        {
            Rectangle bounds = contentPane.getComponent(i).getBounds();
            preferredSize.width = Math.max(bounds.x + bounds.width, preferredSize.width);
            preferredSize.height = Math.max(bounds.y + bounds.height, preferredSize.height);
        }
        Insets insets = contentPane.getInsets();
        preferredSize.width += insets.right;
        preferredSize.height += insets.bottom;
        contentPane.setMinimumSize(preferredSize);
        contentPane.setPreferredSize(preferredSize);
        // The 475-high window is 25 pixels taller than the 450 pixels of content;
        // setLocationRelativeTo(null) then centres it on the screen.
        setSize(785, 475);
        setLocationRelativeTo(null);
    }
}
