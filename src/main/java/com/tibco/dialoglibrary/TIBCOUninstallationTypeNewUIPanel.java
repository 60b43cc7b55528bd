/*
 * Builds a modal, fixed-size Swing dialog with two mutually exclusive radio buttons and Back,
 * Cancel and OK buttons, all placed at absolute coordinates with texts taken from a resource
 * bundle. The constructor lays everything out through initComponents and then sets an icon on the
 * owner frame. Each button handler stores its outcome in the shared static
 * TIBCODialogUtils.buttonEvent as NEXT, BACK or CANCEL and then hides the dialog, which ends the
 * modal wait of whoever showed it. That caller can then read the event and the radio state through
 * the getters. OK and Back also dispose of and clear the shared help panel held in
 * TIBCODialogUtils.installerHelpPanel, while Cancel first asks for confirmation.
 */
package com.tibco.dialoglibrary;

import com.tibco.dialoglibrary.utils.TIBCODialogUtils;
import com.tibco.installer.util.TIBCOConstants;
import com.tibco.installer.util.TIBCOLog;
import com.tibco.installer.util.TIBCOMessageDialog;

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

import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.border.EmptyBorder;
import javax.swing.border.MatteBorder;

public class TIBCOUninstallationTypeNewUIPanel extends JDialog {
	public TIBCOUninstallationTypeNewUIPanel() {
        initComponents();
        // All components are built before the owner is touched. With the no-argument JDialog
        // constructor Swing supplies a shared hidden Frame as owner, so the cast to Frame holds
        // and the icon is set on that frame. The image path is resolved relative to this class's
        // package.
        Image img = new ImageIcon(getClass().getResource("resource/tib-icon.jpg")).getImage();
        ((Frame)getOwner()).setIconImage(img);
	}

    /**
     * Records NEXT as the outcome, closes any open help window and hides the dialog. Because the
     * dialog is modal, hiding it returns control to the code that called setVisible(true).
     */
    private void okButtonActionPerformed(ActionEvent e) {
    	// Matches the click by its source, so this works whatever text the bundle gives okButton.
    	if (e.getSource() == okButton) {
	    	TIBCODialogUtils.buttonEvent = "NEXT";
	        
	    	// The help panel lives in a static field shared across dialogs. It is disposed and
	    	// then set to null so the field no longer points at a disposed window.
	    	if(TIBCODialogUtils.installerHelpPanel != null) {	            
	            TIBCODialogUtils.installerHelpPanel.dispose();
	            TIBCODialogUtils.installerHelpPanel=null;
	        }
	        
    		// buttonEvent is assigned before the dialog is hidden, so the value is already in
    		// place when the caller's modal wait ends.
    		setVisible(false);
    	}
    }
    
    /**
     * Takes the same steps as the OK handler, but records BACK as the outcome.
     */
    private void backButtonActionPerformed(ActionEvent e) {
    	// Matched by source, so this runs whatever the bundle text of backButton is.
    	if (e.getSource() == backButton) {
	    	TIBCODialogUtils.buttonEvent = "BACK";
	        
	    	if(TIBCODialogUtils.installerHelpPanel != null) {	            
	            TIBCODialogUtils.installerHelpPanel.dispose();
	            TIBCODialogUtils.installerHelpPanel=null;
	        }
	        
    		setVisible(false);
    	}
    }

    /**
     * Exposes the grouped radio button so the caller can read its selection after the dialog
     * closes.
     */
    public JRadioButton getRadioButtonTypical() {
        return radioButtonTypical;
    }

    /**
     * This button starts selected (see initComponents), so it is the answer when the user changes
     * nothing.
     */
    public JRadioButton getRadioButtonCustom() {
        return radioButtonCustom;
    }

    /**
     * Cancels only after the user confirms.
     */
    private void cancelButtonActionPerformed(ActionEvent e) {
    	// Matched by source, so this runs whatever the bundle text of cancelButton is.
    	if (e.getSource() == cancelButton) {

	        // Shows a yes/no prompt for a message key, passing TIBCOConstants.OPTION_YES. Only a
	        // NO_OPTION result keeps the dialog open and leaves buttonEvent untouched; any other
	        // returned value falls through to cancelling.
	        if (TIBCOMessageDialog.showYesNo("TIBINS5188041", TIBCOConstants.OPTION_YES) == JOptionPane.NO_OPTION)
	        {
	        	return;
	        }
		
	        TIBCODialogUtils.buttonEvent = "CANCEL";
    		setVisible(false);
    	}
    }

    private void helpButtonActionPerformed(ActionEvent e) {
    	if (e.getActionCommand().equals("Help")) {
	    	if (TIBCODialogUtils.installerHelpPanel == null)
			{
	    		TIBCODialogUtils.installerHelpPanel = new TIBCOHelpPanel(this);
			}
	    	
	    	Double x = this.getLocation().getX();
	    	Double y = this.getLocation().getY();
	    	
	    	Point helpLocation = new Point(x.intValue() - TIBCODialogUtils.installerHelpPanel.getWidth(), y.intValue());
	    
	    	TIBCODialogUtils.installerHelpPanel.setLocation(helpLocation);
	    	
	        try
	        {      
	            URL helpText = this.getClass().getResource("resource/NoHelp.htm");
	            TIBCOLog.debug("helpText = \n"+helpText);
	            TIBCODialogUtils.installerHelpPanel.getMainTextArea().setPage(helpText);
	        }
	        catch(IOException ioe)
	        {     
	        	TIBCOLog.printStackTrace(ioe);
	            TIBCOLog.debug(ioe.getMessage());
	        }
	        
	        if (!TIBCODialogUtils.installerHelpPanel.isVisible())
	        {
	        	TIBCODialogUtils.installerHelpPanel.setVisible(true);
	        }
    	}
    }
    
    /**
     * Returns the same instance that is wired to okButtonActionPerformed, so changes a caller
     * makes to it affect the live dialog.
     */
    public JButton getOkButton() {
    	return okButton;
    }

    /**
     * Builds the whole component tree with null layouts and texts from TIBCODialogResources.
     * getBundle and getString throw MissingResourceException when the bundle or a key is absent,
     * so every key used here must exist.
     */
    private void initComponents() {
        // JFormDesigner - Component initialization - DO NOT MODIFY  //GEN-BEGIN:initComponents
        ResourceBundle bundle = ResourceBundle.getBundle("com.tibco.dialoglibrary.resource.TIBCODialogResources");
        dialogPane = new JPanel();
        bannerPanel = new TIBCOBackgroundNewUI();
        contentPanel = new JPanel();
        radioButtonTypical = new JRadioButton();
        radioButtonCustom = new JRadioButton();
        buttonBar = new JPanel();
        okButton = new JButton();
        cancelButton = new JButton();
        backButton = new JButton();
        contentPanel3 = new TIBCOSpotfireBackground();
        uninstallationTypePanelBannerLabel = new JLabel();

        //======== this ========
        setResizable(false);
        // This minimum is smaller than the 785 by 475 set at the end. With resizing off, the user
        // cannot shrink the window toward it anyway.
        setMinimumSize(new Dimension(600, 420));
        setTitle(bundle.getString("TIBCODialogLibrary.this.title"));
        setName("frameUninstallationType");
        setModal(true);
        // The window's close control does nothing, so buttonEvent is set only through the three
        // button handlers.
        setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
        Container contentPane = getContentPane();
        // Under a null layout each child's place comes from its setBounds call, measured from the
        // parent's top-left corner. The EmptyBorder insets on dialogPane and buttonBar therefore
        // do not shift any child.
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

                {
                    // compute preferred size
                    Dimension preferredSize = new Dimension();
                    // Finds the farthest right and bottom edges of the children and adds the right
                    // and bottom insets. bannerPanel has no children at this point, so the loop
                    // leaves 0 by 0 and only its insets count, replacing the 594 by 55 set just
                    // above.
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
            // Under the parent's null layout, these bounds, not the preferred size, decide where
            // the banner appears and how large it is.
            bannerPanel.setBounds(0, 0, 180, 50);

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

                //---- radioButtonTypical ----
                radioButtonTypical.setText(bundle.getString("TIBCOUninstallationTypePanel.radioButtonTypical.text"));
                radioButtonTypical.setBackground(Color.white);
                radioButtonTypical.setForeground(new Color(0, 153, 255));
                radioButtonTypical.setFont(new Font("Arial", Font.PLAIN, 13));
                contentPanel.add(radioButtonTypical);
                // The second button in code is drawn above this one, since its y of 60 is less
                // than this y of 85.
                radioButtonTypical.setBounds(20, 85, 410, 25);

                //---- radioButtonCustom ----
                radioButtonCustom.setText(bundle.getString("TIBCOUninstallationTypePanel.radioButtonCustom.text"));
                radioButtonCustom.setBackground(Color.white);
                radioButtonCustom.setForeground(new Color(0, 153, 255));
                // Starts selected. ButtonGroup.add keeps an already selected button as the group's
                // selection when both are grouped at the end, so this is the default choice.
                radioButtonCustom.setSelected(true);
                radioButtonCustom.setFont(new Font("Arial", Font.PLAIN, 13));
                contentPanel.add(radioButtonCustom);
                radioButtonCustom.setBounds(20, 60, 410, 25);

                {
                    // compute preferred size
                    Dimension preferredSize = new Dimension();
                    // For example, Custom ends at x 20+410=430 and y 60+25=85, and Typical at x
                    // 430 and y 85+25=110. A null border gives zero insets, so the preferred size
                    // becomes 430 by 110, overriding the 594 by 304 set earlier.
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
            // Shown at 785 by 170 whatever its preferred size, because dialogPane lays out nothing
            // itself.
            contentPanel.setBounds(0, 50, 785, 170);

            //======== buttonBar ========
            {
                buttonBar.setBorder(new EmptyBorder(12, 0, 0, 0));
                buttonBar.setRequestFocusEnabled(false);
                buttonBar.setBackground(Color.white);
                buttonBar.setPreferredSize(new Dimension(594, 30));
                buttonBar.setLayout(null);

                //---- okButton ----
                okButton.setText(bundle.getString("TIBCOGenericPanel.okButton.text_5"));
                // Only the first character of the bundle value becomes the mnemonic. An empty
                // value would throw StringIndexOutOfBoundsException.
                okButton.setMnemonic(bundle.getString("TIBCOGenericPanel.okButton.mnemonic_5").charAt(0));
                okButton.setRolloverEnabled(false);
                okButton.setBackground(Color.white);
                okButton.setPreferredSize(new Dimension(75, 25));
                okButton.setMinimumSize(new Dimension(75, 25));
                okButton.setMaximumSize(new Dimension(75, 25));
                okButton.setForeground(new Color(0, 153, 255));
                okButton.setBorder(new MatteBorder(1, 1, 1, 1, new Color(0, 153, 255)));
                okButton.setFont(new Font("Arial", Font.PLAIN, 13));
                okButton.setOpaque(true);
                okButton.setContentAreaFilled(false);
                // The anonymous listener only forwards the event; the handler itself checks the
                // event source.
                okButton.addActionListener(new ActionListener() {
                    public void actionPerformed(ActionEvent e) {
                        okButtonActionPerformed(e);
                    }
                });
                buttonBar.add(okButton);
                // In the bar, Back sits at x 20, Cancel at 605 and OK at 690. OK's right edge at
                // 765 stays inside the 785-wide bar.
                okButton.setBounds(690, 5, 75, 25);

                //---- cancelButton ----
                cancelButton.setText(bundle.getString("TIBCOGenericPanel.cancelButton.text_6"));
                cancelButton.setMnemonic(bundle.getString("TIBCOGenericPanel.cancelButton.mnemonic_6").charAt(0));
                cancelButton.setRolloverEnabled(false);
                // Unlike OK and Back, Cancel does not take focus when clicked and has no border,
                // where the other two have a one-pixel MatteBorder.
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
                // The bounds give a width of 75 even though the size hints above say 80. Under a
                // null layout the bounds win.
                cancelButton.setBounds(605, 5, 75, 25);

                //---- backButton ----
                backButton.setText(bundle.getString("TIBCOGenericPanel.backButton.text_3"));
                backButton.setMnemonic(bundle.getString("TIBCOGenericPanel.backButton.mnemonic_3").charAt(0));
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
                    public void actionPerformed(ActionEvent e) {
                        backButtonActionPerformed(e);
                    }
                });
                buttonBar.add(backButton);
                backButton.setBounds(20, 5, 75, 25);

                {
                    // compute preferred size
                    Dimension preferredSize = new Dimension();
                    // The right edges are 765, 680 and 95, and every bottom edge is 30, giving 765
                    // by 30. The EmptyBorder has zero right and bottom insets, so 765 by 30
                    // replaces the 594 by 30 set earlier.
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
            // Inside dialogPane the parts stack vertically: banner from 0 to 50, contentPanel from
            // 50 to 220, contentPanel3 from 220 to 415 and the button bar from 415 to 455.
            buttonBar.setBounds(0, 415, 785, 40);

            //======== contentPanel3 ========
            {
                contentPanel3.setBorder(null);
                contentPanel3.setAutoscrolls(true);
                // Takes its background from the look and feel instead of the white used for the
                // other panels.
                contentPanel3.setBackground(UIManager.getColor("Panel.background"));
                contentPanel3.setFocusable(false);
                contentPanel3.setPreferredSize(new Dimension(594, 304));
                contentPanel3.setMinimumSize(new Dimension(594, 304));
                contentPanel3.setMaximumSize(new Dimension(594, 304));
                contentPanel3.setLayout(null);

                {
                    // compute preferred size
                    Dimension preferredSize = new Dimension();
                    for(int i = 0; i < contentPanel3.getComponentCount(); i++) {
                        Rectangle bounds = contentPanel3.getComponent(i).getBounds();
                        preferredSize.width = Math.max(bounds.x + bounds.width, preferredSize.width);
                        preferredSize.height = Math.max(bounds.y + bounds.height, preferredSize.height);
                    }
                    Insets insets = contentPanel3.getInsets();
                    preferredSize.width += insets.right;
                    preferredSize.height += insets.bottom;
                    contentPanel3.setMinimumSize(preferredSize);
                    contentPanel3.setPreferredSize(preferredSize);
                }
            }
            dialogPane.add(contentPanel3);
            contentPanel3.setBounds(0, 220, 785, 195);

            //---- uninstallationTypePanelBannerLabel ----
            uninstallationTypePanelBannerLabel.setText(bundle.getString("TIBCOGenericPanel.uninstallationTypePanelBannerLabel.text"));
            uninstallationTypePanelBannerLabel.setBorder(null);
            uninstallationTypePanelBannerLabel.setBackground(Color.white);
            uninstallationTypePanelBannerLabel.setForeground(Color.gray);
            uninstallationTypePanelBannerLabel.setFont(new Font("Arial", Font.PLAIN, 13));
            uninstallationTypePanelBannerLabel.setHorizontalAlignment(SwingConstants.RIGHT);
            dialogPane.add(uninstallationTypePanelBannerLabel);
            // The height is read from the label's preferred size, so the text and font must
            // already be set, as they are above.
            uninstallationTypePanelBannerLabel.setBounds(630, 20, 135, uninstallationTypePanelBannerLabel.getPreferredSize().height);

            {
                // compute preferred size
                Dimension preferredSize = new Dimension();
                // The farthest edges are x 785, from the three full-width panels, and y 455, from
                // the button bar. Adding the EmptyBorder's right and bottom insets of 12 gives 797
                // by 467.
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
        // These bounds make dialogPane cover the 785 by 475 window area, whatever preferred size
        // was computed above.
        dialogPane.setBounds(0, 0, 785, 475);

        {
            // compute preferred size
            Dimension preferredSize = new Dimension();
            // The only child here is dialogPane, so the result is 785 by 475 plus the content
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
        // The size is set before setLocationRelativeTo(null), so centering on screen uses the
        // final 785 by 475 size.
        setSize(785, 475);
        setLocationRelativeTo(null);

        //---- buttonGroup1 ----
        ButtonGroup buttonGroup1 = new ButtonGroup();
        // Grouping makes the two radio buttons mutually exclusive. It is done last, after both
        // buttons are fully configured.
        buttonGroup1.add(radioButtonTypical);
        buttonGroup1.add(radioButtonCustom);
        // JFormDesigner - End of component initialization  //GEN-END:initComponents
    }

    // JFormDesigner - Variables declaration - DO NOT MODIFY  //GEN-BEGIN:variables
    private JPanel dialogPane;
    /**
     * Top-left banner area, sized by the bounds set in initComponents.
     */
    private TIBCOBackgroundNewUI bannerPanel;
    private JPanel contentPanel;
    /**
     * Read by callers through getRadioButtonTypical after the dialog closes.
     */
    private JRadioButton radioButtonTypical;
    private JRadioButton radioButtonCustom;
    /**
     * Holds Back, Cancel and OK at absolute positions along the bottom of the dialog.
     */
    private JPanel buttonBar;
    /**
     * Its handler records NEXT; also exposed through getOkButton.
     */
    private JButton okButton;
    private JButton cancelButton;
    private JButton backButton;
    /**
     * Panel with no children between the radio buttons and the button bar.
     */
    private TIBCOSpotfireBackground contentPanel3;
    /**
     * Right-aligned gray label in the top-right corner, starting at x 630.
     */
    private JLabel uninstallationTypePanelBannerLabel;
    // JFormDesigner - End of variables declaration  //GEN-END:variables
}
