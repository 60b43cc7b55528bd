/*
 * A modal notice dialog with a fixed, absolutely positioned layout: a banner strip with a
 * right-aligned label, a scrolling read-only HTML pane, a decorative strip, and a bar with Back,
 * Cancel and Next/Ok buttons, all labelled from a resource bundle. Every constructor runs
 * initComponents, which builds and places the components and wires each button to its handler. The
 * handlers report the choice by writing "NEXT", "BACK" or "CANCEL" into the static
 * TIBCODialogUtils.buttonEvent and then hiding the dialog. Because the dialog is modal,
 * setVisible(true) returns only after one of them does so. The getters hand out the banner label,
 * text pane and two buttons so their content can be set before the dialog is shown.
 */
package com.tibco.dialoglibrary;

import com.tibco.dialoglibrary.utils.TIBCODialogUtils;
import com.tibco.installer.util.TIBCOConstants;
import com.tibco.installer.util.TIBCOMessageDialog;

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
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;
import javax.swing.border.MatteBorder;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

/**
 * Modal dialog that displays a notice.
 * If "Next" is clicked, the dialog is closed and NEXT is recorded.
 * If "Back" is clicked, the dialog is closed and BACK is recorded.
 */
public class TIBCODisplayNoticeNewUIPanel extends javax.swing.JDialog {

	/**
	 * Creates the dialog with a Dialog owner.
	 */
    public TIBCODisplayNoticeNewUIPanel(Dialog owner) {
        // Unlike the Frame constructor, this one sets no icon on the owner; the Dialog owner is
        // only passed up.
        super(owner);
        initComponents();
    }

	/**
	 * Creates the dialog without an owner.
	 */
    public TIBCODisplayNoticeNewUIPanel() {
        // With no owner given, Swing supplies a shared hidden frame as owner, and initComponents
        // still builds the full layout.
        initComponents();
    }
    
    /**
  	 * Creates the dialog with a Frame owner and sets the owner's icon image.
  	 */
   public TIBCODisplayNoticeNewUIPanel(java.awt.Frame owner) {
        super(owner);
        initComponents();
        // The icon path is relative, so Class.getResource resolves it under resource/ inside this
        // class's package directory. The image is then set on the owner, and the cast holds
        // because this constructor's owner is a Frame.
        Image img = new ImageIcon(this.getClass().getResource("resource/tib-icon.jpg")).getImage();
        ((java.awt.Frame)this.getOwner()).setIconImage(img);
    }

    /**
	 * Hyperlink events in the text area are ignored.
	 */    
    private void mainTextAreaHyperlinkUpdate(HyperlinkEvent e) {
    }
    
    /**
	 * Handles the Actions when "Next" or "Ok" button is pressed.
	 */
    private void okButtonActionPerformed(java.awt.event.ActionEvent e) 
    {
       // Matches the click by its source button, so this works whatever label the bundle gives it.
       if(e.getSource() == okButton)
       {
    	   // buttonEvent is written before setVisible(false) because hiding a modal dialog
    	   // releases the caller blocked in setVisible(true). That caller then sees whatever value
    	   // is stored at that moment.
    	   TIBCODialogUtils.buttonEvent = "NEXT";
    	   
           if(TIBCODialogUtils.installerHelpPanel!=null)
           {
		   // Dispose the generic help panel if present
				TIBCODialogUtils.installerHelpPanel.dispose();
				// Clearing the shared reference after disposing the panel means a later Next
				// click, from this or another dialog, finds null and skips the dispose.
				TIBCODialogUtils.installerHelpPanel=null;
           }
           // The dialog is only hidden, not disposed, so the same instance and its components can
           // be shown again.
           setVisible(false);
       }
      
    }
    
    /**
	 * Handles the Actions when "Cancel" button is pressed.
	 */
	private void cancelButtonActionPerformed(java.awt.event.ActionEvent e) 
    {
        // This also matches by source button, so it works whatever the bundle label reads.
        if(e.getSource() == cancelButton)
            {
            	// Cancel is confirmed first. When showYesNo returns 1, the handler returns at
            	// once, leaving the dialog open and buttonEvent untouched.
            	if(TIBCOMessageDialog.showYesNo("TIBINS5188041",TIBCOConstants.OPTION_YES)==1)
              	  {
              		  return;
              	  }
            	// Any other answer records CANCEL before hiding, for the same reason as in the
            	// Next handler.
            	TIBCODialogUtils.buttonEvent = "CANCEL";
            	setVisible(false);
            }
    }

    /**
	 * Handles the Actions when "Back" button is pressed.
	 */
    private void backButtonActionPerformed(java.awt.event.ActionEvent e) 
    {
       // This also matches by source button, so it works whatever the bundle label reads.
       if(e.getSource() == backButton)
       {
    	   // BACK is set ahead of hiding so the caller resumed from the modal wait reads this
    	   // choice. Unlike the Next path, no help panel is disposed here.
    	   TIBCODialogUtils.buttonEvent = "BACK";
    	   setVisible(false);
       }
       
    }

    /**
     * Returns the banner label in the Display Notice Panel 
     */
    public JLabel getNoticePanelBannerLabel() {
		// This is the live label, so text set on it shows in the banner's right-aligned slot,
		// whose right edge is at x 765.
		return noticePanelBannerLabel;
	}

	/**
     * Returns Text area in the Display Notice Panel 
     */
	public JTextPane getMainTextArea() {
		// The pane's content type is text/html, so text set through this reference is parsed as
		// HTML, and the user cannot edit it.
		return mainTextArea;
	}

    /**
     * Returns "Ok" button in the panel 
     */
	public JButton getOkButton() {
		// Events from this same button reach okButtonActionPerformed, so relabelling it through
		// this reference keeps its NEXT behaviour.
		return okButton;
	}

    /**
     * Returns "Back" button in the panel 
     */
	public JButton getBackButton() {
		// The Back handler matches by this reference, so changing the text here still records BACK
		// on click.
		return backButton;
	}

	/**
	 * sets all UI controls related to the panel
	 */
    private void initComponents() {
        // getBundle throws MissingResourceException when the bundle is absent, and each getString
        // below throws the same when its key is missing, so a missing entry stops construction.
        ResourceBundle bundle = ResourceBundle.getBundle("com.tibco.dialoglibrary.resource.TIBCODialogResources");
        dialogPane = new JPanel();
        bannerPanel = new TIBCOBackgroundNewUI();
        contentPanel = new JPanel();
        scrollPane1 = new JScrollPane();
        mainTextArea = new JTextPane();
        buttonBar = new JPanel();
        okButton = new JButton();
        cancelButton = new JButton();
        backButton = new JButton();
        contentPanel2 = new TIBCOPersonaPanelBackground();
        noticePanelBannerLabel = new JLabel();

        //======== this ========
        setResizable(false);
        // The minimum is 600 by 420, but setSize at the end makes the window 785 by 500, and with
        // resizing off the user cannot change that.
        setMinimumSize(new Dimension(600, 420));
        setTitle(bundle.getString("TIBCODialogLibrary.this.title"));
        setName("frameGenericNotice");
        setModal(true);
        // The window's close button does nothing, so in this code only the three button handlers
        // hide the dialog and end the modal wait.
        setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
        setBackground(Color.white);
        Container contentPane = getContentPane();
        // A null layout means every child must be placed with setBounds; the preferred sizes set
        // below position nothing.
        contentPane.setLayout(null);

        //======== dialogPane ========
        {
            
            // The 12-pixel empty border gives 12-pixel insets on each side, which the size pass
            // for dialogPane adds on its right and bottom.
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
                    // No children have been added to bannerPanel at this point, so the loop does
                    // nothing. The result is just its right and bottom insets, which replaces the
                    // 594 by 55 set above.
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
            // With the null layout these bounds are what gets drawn: 230 by 55 at the top-left,
            // regardless of the size hints.
            bannerPanel.setBounds(0, 0, 230, 55);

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
                    mainTextArea.setFont(new Font("Arial", Font.PLAIN, 13));
                    mainTextArea.setForeground(Color.darkGray);
                    // Text given to the pane is parsed as HTML, and keeping it non-editable is
                    // what lets a JEditorPane deliver hyperlink activations to listeners.
                    mainTextArea.setContentType("text/html");
                    mainTextArea.setEditable(false);
                    mainTextArea.setBorder(null);
                    mainTextArea.addHyperlinkListener(new HyperlinkListener() {
                        @Override
                        public void hyperlinkUpdate(HyperlinkEvent e) {
                        	// Link events reach only the empty mainTextAreaHyperlinkUpdate, so
                        	// clicking links in the notice does nothing.
                        	mainTextAreaHyperlinkUpdate(e);
                        }
                    });
                    scrollPane1.setViewportView(mainTextArea);
                }
                contentPanel.add(scrollPane1);
                // The scroll pane starts at x 20 and is 765 wide, so it ends at 785, the full
                // width contentPanel is given below.
                scrollPane1.setBounds(20, 0, 765, 295);

                {
                    // compute preferred size
                    Dimension preferredSize = new Dimension();
                    // Worked through: the only child is scrollPane1 at (20, 0, 765, 295), so width
                    // becomes 20+765 = 785 and height 0+295 = 295. The right and bottom insets are
                    // then added, replacing the 594 by 304 set earlier.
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
            // Placed at y 56, one pixel below the 55-high banner.
            contentPanel.setBounds(0, 56, 785, 294);

            //======== buttonBar ========
            {
                buttonBar.setBorder(new EmptyBorder(12, 0, 0, 0));
                buttonBar.setRequestFocusEnabled(false);
                buttonBar.setBackground(Color.white);
                buttonBar.setPreferredSize(new Dimension(594, 30));
                buttonBar.setLayout(null);

                //---- okButton ----
                okButton.setText(bundle.getString("TIBCOGenericPanel.okButton.text_9"));
                // charAt(0) takes the first character of the bundle value as the Alt mnemonic; an
                // empty value throws StringIndexOutOfBoundsException.
                okButton.setMnemonic(bundle.getString("TIBCOGenericPanel.okButton.mnemonic_9").charAt(0));
                okButton.setRolloverEnabled(false);
                okButton.setBackground(Color.white);
                okButton.setPreferredSize(new Dimension(75, 25));
                okButton.setMinimumSize(new Dimension(75, 25));
                okButton.setMaximumSize(new Dimension(75, 25));
                okButton.setForeground(new Color(0, 153, 255));
                // The 1-pixel border in the same blue as the text gives the outlined look, and
                // setContentAreaFilled(false) stops the look and feel from painting its own button
                // fill.
                okButton.setBorder(new MatteBorder(1, 1, 1, 1, new Color(0, 153, 255)));
                okButton.setFont(new Font("Arial", Font.PLAIN, 13));
                okButton.setOpaque(true);
                okButton.setContentAreaFilled(false);
                okButton.addActionListener(new ActionListener() {
                    @Override
                    public void actionPerformed(ActionEvent e) {
                    	okButtonActionPerformed(e);
                    }
                });
                buttonBar.add(okButton);
                // Next/Ok sits at the far right with its right edge at 690+75 = 765, the same as
                // the banner label's right edge.
                okButton.setBounds(690, 5, 75, 25);

                //---- cancelButton ----
                cancelButton.setText(bundle.getString("TIBCOGenericPanel.cancelButton.text_11"));
                cancelButton.setMnemonic(bundle.getString("TIBCOGenericPanel.cancelButton.mnemonic_11").charAt(0));
                cancelButton.setRolloverEnabled(false);
                cancelButton.setRequestFocusEnabled(false);
                cancelButton.setBackground(Color.white);
                cancelButton.setMinimumSize(new Dimension(80, 25));
                cancelButton.setMaximumSize(new Dimension(80, 25));
                cancelButton.setPreferredSize(new Dimension(80, 25));
                cancelButton.setForeground(new Color(0, 153, 255));
                // Unlike the other two buttons, Cancel gets no border and shows as plain blue
                // text. setRequestFocusEnabled(false) keeps a mouse click from moving focus to it.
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
                // Cancel sits 10 pixels left of Next/Ok: it ends at 605+75 = 680, and Next/Ok
                // starts at 690.
                cancelButton.setBounds(605, 5, 75, 25);

                //---- backButton ----
                backButton.setText(bundle.getString("TIBCOGenericPanel.backButton.text_7"));
                backButton.setMnemonic(bundle.getString("TIBCOGenericPanel.backButton.mnemonic_7").charAt(0));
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
                // Back sits at the far left at x 20, lining up with the text pane's left edge.
                backButton.setBounds(20, 5, 75, 25);

                {
                    // compute preferred size
                    Dimension preferredSize = new Dimension();
                    // Child right edges are 765, 680 and 95, and every bottom is 30, so the result
                    // is 765 by 30. The right and bottom insets of EmptyBorder(12, 0, 0, 0) are
                    // both 0 and add nothing.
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
            // The button bar closes the column from y 435 to 475, the full height dialogPane is
            // given.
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
            // The strip fills y 345 to 435, directly above the button bar.
            contentPanel2.setBounds(0, 345, 785, 90);

            //---- noticePanelBannerLabel ----
            noticePanelBannerLabel.setForeground(Color.gray);
            noticePanelBannerLabel.setLabelFor(bannerPanel);
            noticePanelBannerLabel.setFont(new Font("Arial", Font.PLAIN, 13));
            noticePanelBannerLabel.setFocusable(false);
            noticePanelBannerLabel.setPreferredSize(new Dimension(215, 16));
            noticePanelBannerLabel.setMaximumSize(new Dimension(215, 16));
            noticePanelBannerLabel.setMinimumSize(new Dimension(215, 16));
            noticePanelBannerLabel.setHorizontalAlignment(SwingConstants.RIGHT);
            noticePanelBannerLabel.setBackground(Color.white);
            dialogPane.add(noticePanelBannerLabel);
            // The height comes from the preferred size fixed at 16 above, so the label occupies
            // (430, 15, 335, 16) with its text right-aligned to x 765.
            noticePanelBannerLabel.setBounds(430, 15, 335, noticePanelBannerLabel.getPreferredSize().height);

            {
                // compute preferred size
                Dimension preferredSize = new Dimension();
                // Worked through: child right edges are 230, 785, 785, 785 and 765, and bottoms
                // are 55, 350, 475, 435 and 31, giving 785 by 475. The 12-pixel border insets then
                // make it 797 by 487.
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
        // The actual bounds are 785 by 475, the extent of the children, not the inset-padded
        // preferred size.
        dialogPane.setBounds(0, 0, 785, 475);

        {
            // compute preferred size
            Dimension preferredSize = new Dimension();
            // Same pass for the content pane: its single child spans 785 by 475, and the content
            // pane's own right and bottom insets are added.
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
        // The window size is set last, after all children exist, and setLocationRelativeTo(null)
        // then centres that 785 by 500 window on the screen.
        setSize(785, 500);
        setLocationRelativeTo(null);
    }

    /**
     * Each field is created in initComponents, which every constructor calls, so none is null once
     * construction finishes without an exception.
     */
    private JPanel dialogPane;
    private TIBCOBackgroundNewUI bannerPanel;
    private JPanel contentPanel;
    private JScrollPane scrollPane1;
    private JTextPane mainTextArea;
    private JPanel buttonBar;
    /**
     * This is the Next/Ok button, and its handler matches events against this reference.
     */
    private JButton okButton;
    private JButton cancelButton;
    private JButton backButton;
    /**
     * No layout or children are set on it here; only its bounds between the text area and the
     * button bar place it.
     */
    private TIBCOPersonaPanelBackground contentPanel2;
    private JLabel noticePanelBannerLabel;
}
