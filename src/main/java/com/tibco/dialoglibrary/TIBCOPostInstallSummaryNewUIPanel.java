/*
 * Builds a modal, fixed-size Swing dialog that shows a post-install summary as read-only HTML,
 * with a checkbox, an OK button and a help button, all placed at absolute pixel positions. The
 * constructor calls initComponents, which creates every child, sets its look and bounds, and takes
 * label text from the TIBCODialogResources bundle. Callers fill and read the dialog through the
 * getters for the text pane, checkbox, banner label and help button. Clicking OK stores "NEXT" in
 * the static TIBCODialogUtils.buttonEvent and hides the dialog, which releases the caller blocked
 * in the modal setVisible(true). The help button shows a single help panel shared through
 * TIBCODialogUtils.installerHelpPanel.
 */
package com.tibco.dialoglibrary;

import com.tibco.dialoglibrary.utils.TIBCODialogUtils;
import com.tibco.installer.util.TIBCOLog;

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
import java.io.IOException;
import java.net.URL;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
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
import javax.swing.border.MatteBorder;

/*
 * The panel shows the status of installation.
 */

public class TIBCOPostInstallSummaryNewUIPanel extends JDialog {


    /**
     * Children of the dialog, all created in initComponents; every container here uses a null
     * layout, so each child's place and size come from its setBounds call, not from its preferred
     * size.
     */
    private JPanel dialogPane;
    private TIBCOBackgroundNewUI bannerPanel;
    private JPanel contentPanel;
    private JScrollPane scrollPane1;
    private JTextPane mainTextArea;
    private TIBCOPersonaPanelBackground contentPanel2;
    private JPanel buttonBar;
    private JButton okButton;
    private JCheckBox configCheckBox;
    private JLabel postInstallSummaryPanelBannerLabel;
    private JButton helpButton;

    /**
     * The no-argument JDialog constructor gives the dialog Swing's shared hidden Frame as owner,
     * which is why getOwner() can be cast to Frame; the icon is set on that owner frame. The
     * relative resource path resolves inside this class's package folder.
     */
    public TIBCOPostInstallSummaryNewUIPanel() {
        initComponents();
        Image img = new ImageIcon(getClass().getResource("resource/tib-icon.jpg")).getImage();
        ((Frame) getOwner()).setIconImage(img);
    }

    /**
     * The result goes into the shared static field before hiding, so code that resumes after the
     * modal setVisible(true) can read which button closed the dialog.
     */
    private void okButtonActionPerformed(ActionEvent e) {
        // Matches the click by its source button, so it works whatever label the bundle gives
        // okButton.
        if (e.getSource() == okButton) {
            TIBCODialogUtils.buttonEvent = "NEXT";
            setVisible(false);
        }
    }

    /**
     * Returns the live text pane, so callers put the HTML summary on it directly; it is read-only
     * for the user but not for code.
     */
    public JTextPane getMainTextArea() {
        return this.mainTextArea;
    }

    /**
     * Exposes the checkbox, which starts ticked, so a caller can read the user's choice once the
     * dialog is hidden.
     */
    public JCheckBox getConfigCheckBox() {
        return this.configCheckBox;
    }

    public JLabel getPostInstallSummaryPanelBannerLabel() {
        return this.postInstallSummaryPanelBannerLabel;
    }

    /**
     * The help panel is created once and kept in the static TIBCODialogUtils field, so every later
     * click reuses the same window instead of opening another.
     */
    private void helpButtonActionPerformed(ActionEvent e) {
    	if(TIBCODialogUtils.installerHelpPanel == null){
    	TIBCODialogUtils.installerHelpPanel = new TIBCOHelpPanel(this);	
    	}
    	// Puts the help window flush against this dialog's left edge at the same top: with this
    	// dialog at (400, 200) and a 300-pixel-wide help panel, it goes to (100, 200). A dialog
    	// nearer the screen's left edge than the panel's width gives a negative x.
    	Double x = this.getLocation().getX();
    	Double y = this.getLocation().getY();
    	Point helpLocation = new Point(x.intValue() - TIBCODialogUtils.installerHelpPanel.getWidth(),y.intValue());
    	TIBCODialogUtils.installerHelpPanel.setLocation(helpLocation);
    	try {
						// Loads the HTML help page from this class's resource folder into the help
						// panel's text pane; if reading fails, the error is logged and the code
						// still goes on to show the panel.
						URL helpText = getClass().getResource("resource/postInstallSummary.htm");
						TIBCOLog.debug("helpText = \n"+helpText);
						TIBCODialogUtils.installerHelpPanel.getMainTextArea().getFont();
					    TIBCODialogUtils.installerHelpPanel.getMainTextArea().setPage(helpText); 
    	}
			catch (IOException ioe) {
						 TIBCOLog.printStackTrace(ioe);
						 TIBCOLog.debug(ioe.getMessage());
			}
    	// Shows the panel only when it is hidden, so a click while it is open just reloads its
    	// page and moves it.
    	if(!TIBCODialogUtils.installerHelpPanel.isVisible())
    		TIBCODialogUtils.installerHelpPanel.setVisible(true);
  	
    }
    public JButton getHelpButton() {
        return helpButton;
    }

    /**
     * Builds the component tree top-down: each child gets its bounds right after being added, then
     * a block sizes its container from those bounds before the container is added to its own
     * parent. A bundle key that is absent makes getString throw MissingResourceException.
     */
    private void initComponents() {
    	ResourceBundle bundle = ResourceBundle.getBundle("com.tibco.dialoglibrary.resource.TIBCODialogResources");
        dialogPane = new JPanel();
        bannerPanel = new TIBCOBackgroundNewUI();
        contentPanel = new JPanel();
        scrollPane1 = new JScrollPane();
        mainTextArea = new JTextPane();
        contentPanel2 = new TIBCOPersonaPanelBackground();
        buttonBar = new JPanel();
        okButton = new JButton();
        configCheckBox = new JCheckBox();
        postInstallSummaryPanelBannerLabel = new JLabel();
        helpButton = new JButton();

        //======== this ========
        setResizable(false);
        // The minimum is below the final 785x500 size set at the end, and with resizing off the
        // user cannot shrink the window anyway.
        setMinimumSize(new Dimension(600, 420));
        setTitle(bundle.getString("TIBCODialogLibrary.this.title"));
        setName("framePostInstallSummary");
        // Modal, so setVisible(true) blocks its caller until the dialog is hidden; because closing
        // does nothing, the window's close control leaves it open and the OK handler is what hides
        // it in this class.
        setModal(true);
        setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        setBackground (Color.white);

        Container contentPane = getContentPane();
        contentPane.setLayout(null);

        //======== dialogPane ========
        {
            dialogPane.setBorder(new EmptyBorder(12, 12, 12, 12));
            // These 594x395 sizes are replaced by the computed size at the end of this block, and
            // under the null layout the real size comes from the bounds set after the pane is
            // added.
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
                    // Preferred size is the farthest right and bottom edge among the children plus
                    // only the right and bottom insets; with no children the result is just those
                    // insets. It overwrites the fixed sizes set above.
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
            // The null layout uses these 300x50 bounds, not the 594x55 sizes given earlier.
            bannerPanel.setBounds(0, 0, 300, 50);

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

                    //---- mainTextArea ----
                    mainTextArea.setFont(UIManager.getFont("TextPane.font"));
                    mainTextArea.setForeground(UIManager.getColor("TextArea.foreground"));
                    // HTML content type lets callers set formatted summary text; editing is off so
                    // the user cannot alter it.
                    mainTextArea.setContentType("text/html");
                    mainTextArea.setEditable(false);
                    mainTextArea.setBorder(null);
                    scrollPane1.setViewportView(mainTextArea);
                }
                contentPanel.add(scrollPane1);
                // The scroll pane fills the top 295 pixels, and the persona panel below starts at
                // y=295, so the two stack with no gap.
                scrollPane1.setBounds(0, 0, 765, 295);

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
                contentPanel.add(contentPanel2);
                contentPanel2.setBounds(0, 295, 785, 90);

                {
                    // compute preferred size
                    Dimension preferredSize = new Dimension();
                    // Here the children reach x=785 (persona panel) and y=295+90=385, and the
                    // panel has no border, so the result is 785x385, the same as the bounds the
                    // panel gets once added.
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
            contentPanel.setBounds(0, 50, 785, 385);

            //======== buttonBar ========
            {
                buttonBar.setBorder(new EmptyBorder(12, 0, 0, 0));
                buttonBar.setBackground(Color.white);
                buttonBar.setFocusable(false);
                buttonBar.setPreferredSize(new Dimension(594, 30));
                buttonBar.setMinimumSize(new Dimension(594, 30));
                buttonBar.setMaximumSize(new Dimension(594, 30));
                buttonBar.setLayout(null);

                //---- okButton ----
                okButton.setText(bundle.getString("TIBCOFinishPanel.okButton.text"));
                // The mnemonic is the first character of the bundle value, so that value must be
                // non-empty or charAt throws.
                okButton.setMnemonic(bundle.getString("TIBCOGenericPanel.okButton.mnemonic").charAt(0));
                okButton.setBackground (Color.white);
                okButton.setRolloverEnabled(false);
                okButton.setPreferredSize(new Dimension(75, 25));
                okButton.setMaximumSize (new Dimension(75, 25));
                okButton.setMinimumSize(new Dimension(75, 25));
                okButton.setForeground(new Color(0, 153, 255));
                okButton.setFont(new Font("Arial", Font.PLAIN, 13));
                okButton.setBorder(new MatteBorder(1, 1, 1, 1, new Color(0, 153, 255)));
                // With the content area unfilled, the opaque white background and blue matte
                // border, not the look-and-feel button face, give the button its flat look.
                okButton.setContentAreaFilled(false);
	            okButton.setOpaque(true);
                okButton.addActionListener(new ActionListener() {
                    public void actionPerformed(ActionEvent e) {
                        okButtonActionPerformed(e);
                    }
                });
                buttonBar.add(okButton);
                // Its right edge at 690+75=765 lines up with the scroll pane's right edge and the
                // help button's right edge.
                okButton.setBounds(690, 5, 75, 25);

                //---- configCheckBox ----
                configCheckBox.setText(bundle.getString("TIBCOPostInstallSummaryPanel.configCheckbox.text"));
                configCheckBox.setSelected(true);
                configCheckBox.setFont(new Font("Arial", Font.PLAIN, 13));
                configCheckBox.setForeground(new Color(0, 153, 255));
                configCheckBox.setBackground (Color.white);
                buttonBar.add(configCheckBox);
                // The height comes from the preferred size, which fits only because text and font
                // were set first; 15+555=570 keeps the checkbox clear of the OK button at x=690.
                configCheckBox.setBounds(15, 5, 555, configCheckBox.getPreferredSize().height);

                {
                    // compute preferred size
                    Dimension preferredSize = new Dimension();
                    // The OK button ends at x=765 and y=30, the checkbox at x=570; the EmptyBorder
                    // adds only a top inset, so the width is 765 and the height is 30, or the
                    // checkbox's bottom if that is lower.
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
            // The bar starts at y=435, right under the content panel that spans y=50 to 435.
            buttonBar.setBounds(0, 435, 785, 40);

            //---- postInstallSummaryPanelBannerLabel ----
            postInstallSummaryPanelBannerLabel.setText(bundle.getString("TIBCOGenericPanel.postInstallSummaryPanelBannerLabel.text"));
            postInstallSummaryPanelBannerLabel.setBorder(new MatteBorder(1, 1, 1, 1, Color.white));
            postInstallSummaryPanelBannerLabel.setBackground(Color.white);
            postInstallSummaryPanelBannerLabel.setForeground(Color.gray);
            postInstallSummaryPanelBannerLabel.setFont(new Font("Arial", Font.PLAIN, 13));
            postInstallSummaryPanelBannerLabel.setHorizontalAlignment(SwingConstants.RIGHT);
            dialogPane.add(postInstallSummaryPanelBannerLabel);
            // Right-aligned in a 180-wide box from x=545, so its text ends at x=725, left of the
            // help button at x=740; the height again relies on text and font being set first.
            postInstallSummaryPanelBannerLabel.setBounds(545, 20, 180, postInstallSummaryPanelBannerLabel.getPreferredSize().height);

            //---- helpButton ----
            helpButton.setBorder (null);
            helpButton.setBackground(Color.white);
            helpButton.setForeground(Color.white);
            helpButton.setBorderPainted(false);
            helpButton.setFont (new Font("Arial", Font.PLAIN, 13));
            // This absolute path and the relative "resource/..." paths elsewhere point to the same
            // folder, since this class lives in com.tibco.dialoglibrary.
            helpButton.setIcon(new ImageIcon(getClass().getResource("/com/tibco/dialoglibrary/resource/QuestionMark2.jpg")));
            helpButton.setOpaque(true);
            // With no border, an unfilled content area and white text on white, only the icon is
            // visible.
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
                // The farthest edges are the button bar's (785 wide, 435+40=475 down); adding the
                // EmptyBorder's 12-pixel right and bottom insets gives 797x487, but the 785x475
                // bounds set next are what the null layout uses.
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
            // Only dialogPane sits in the content pane, so the result is 785x475 plus the content
            // pane's own right and bottom insets.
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
        // The size is set before centering because setLocationRelativeTo(null) centers the window
        // on screen using its current size.
        setSize(785, 500);
        setLocationRelativeTo(null);
    }

}
