/*
 * A modal license-agreement dialog laid out with absolute positions: initComponents builds a
 * banner, a read-only word-wrapped text area in a scroll pane, an accept/decline radio pair and
 * OK, Cancel and Back buttons. OK starts disabled and follows the accept button's selection
 * through a change listener. Each button handler writes a keyword into the static
 * TIBCODialogUtils.buttonEvent and hides the dialog, which returns control to the code that showed
 * it. Callers fill the text area and banner label through the getters before showing the dialog,
 * then read buttonEvent after it closes.
 */
package com.tibco.dialoglibrary;

import com.tibco.dialoglibrary.utils.TIBCODialogUtils;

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

import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.border.EmptyBorder;
import javax.swing.border.MatteBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.HyperlinkEvent;

/**
 * This class will support the Licenses panel UI.
 * It has a "Agrees to the licensing terms" or "I don't agree with the licensing terms" buttons.
 * It'll show all the licensing terms of the software.
 *
 */

public class TIBCOLicenseNewUIPanel extends JDialog {

	/**
     * Constructor.
     */
    public TIBCOLicenseNewUIPanel() {
        // The components are built first, then the icon is set. Because this no-argument JDialog
        // constructor passes no owner, Swing gives the dialog a shared hidden frame as owner,
        // which is why the cast to Frame succeeds.
        initComponents();
        // Load the TIBCO Icon for the frame
        Image img = new ImageIcon(this.getClass().getResource("resource/tib-icon.jpg")).getImage();
        ((Frame) getOwner()).setIconImage(img);
    }
    /**
     * private method.
     * @param ChangeEvent
     */
    private void radioButtonAcceptStateChanged(ChangeEvent e) {
        // The change listener fires on every model change (armed, pressed, rollover, selected), so
        // the enabled state is recomputed from isSelected each time. Because both radio buttons
        // share a ButtonGroup, choosing decline deselects accept, which fires this listener and
        // disables OK again.
        if (radioButtonAccept.isSelected()) {
            okButton.setEnabled(true);
        } else {
            okButton.setEnabled(false);
        }
    }
    /**
     * private method, not used.
     * @param ChangeEvent
     */
     private void radioButtonDeclineStateChanged(ChangeEvent e) {
    }
    /**
     * private method.
     * @param HyperlinkEvent
     */
     private void productListTextHyperlinkUpdate(HyperlinkEvent e) {
    }

    /**
     * private method.
     * @param ActionEvent
     */
    private void helpButtonActionPerformed(ActionEvent e) {
    }


    /**
     * private method.
     * @param ActionEvent
     */
    private void okButtonActionPerformed(ActionEvent e) {
        // The click is matched by its source button, so this runs whatever the localized OK text
        // is. The choice reaches the caller through the static buttonEvent, and hiding the modal
        // dialog returns from the caller's setVisible(true).
        if(e.getSource() == okButton){
    		TIBCODialogUtils.buttonEvent = "NEXT";
    		setVisible(false);
    	}
    }

    /**
     * private method, not used.
     * @param ChangeEvent
     */
    private void radioButtonSelectStateChanged(ChangeEvent e) {
    }
    /**
     * private method, not used.
     * @param ChangeEvent
     */
    private void radioButtonDownloadStateChanged(ChangeEvent e) {
    }
    /**
     * private method.
     * @param ActionEvent
     */
    private void cancelButtonActionPerformed(ActionEvent e) {
    	// Matched by its source button, so this runs whatever the localized Cancel text is.
    	if(e.getSource() == cancelButton){
    		TIBCODialogUtils.buttonEvent = "CANCEL";
    		setVisible(false);
    	}
    }
    /**
     * private method.
     * @param ActionEvent
     */
    private void backButtonActionPerformed(ActionEvent e) {
    	// Also matched by its source button, so the localized Back text does not matter.
    	if(e.getSource() == backButton){
    		TIBCODialogUtils.buttonEvent = "BACK";
    		setVisible(false);
    	}
    }


    /**
     * private method, not used.
     * @param ActionEvent
     */
    private void buttonBrowseActionPerformed(ActionEvent e) {
    }

    /**
     * Returns the live text area, so a caller can put the license text in with setText;
     * setEditable(false) only blocks typing by the user.
     */
    public JTextArea getTextArea1() {
		return textArea1;
	}


	// create components.
    /**
     * Generate the component for index panel.
     */
    private void initComponents() {
    	// Every label, title and mnemonic comes from this bundle. A missing key makes getString
    	// throw MissingResourceException, and an empty mnemonic string makes charAt(0) throw.
    	ResourceBundle TIBCOGenericPanelResources = ResourceBundle.getBundle("com.tibco.dialoglibrary.resource.TIBCODialogResources");

        dialogPane = new JPanel();
        bannerPanel = new TIBCOBackgroundNewUI();
        buttonBar = new JPanel();
        okButton = new JButton();
        cancelButton = new JButton();
        backButton = new JButton();
        licensePanelBannerLabel = new JLabel();
        contentPanel = new TIBCOSpotfireBackground();
        radioButtonAccept = new JRadioButton();
        radioButtonDecline = new JRadioButton();
        scrollPane =  new JScrollPane();
        // The text area starts empty and gets its content only through getTextArea1.
        String message="";
        textArea1 = new JTextArea(message);
        //======== this ========
    	setResizable(false);
    	// The minimum size is below the 785x500 set at the end of initComponents, and
    	// setResizable(false) keeps that final size fixed.
    	setMinimumSize(new Dimension(600, 420));
        setTitle(TIBCOGenericPanelResources.getString("TIBCOGenericPanel.this.title"));
        // The window close box does nothing, so the only ways out are the three buttons, each of
        // which sets buttonEvent before hiding.
        setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
        setBackground(Color.white);
        setName("frameLicense");
        // Being modal, a caller's setVisible(true) blocks until one of the button handlers calls
        // setVisible(false).
        setModal(true);
        setFont(new Font("Arial", Font.PLAIN, 13));
        Container contentPane = getContentPane();
        // With a null layout every child must get explicit setBounds; preferred, minimum and
        // maximum sizes do not position anything here.
        contentPane.setLayout(null);

        //======== dialogPane ========
        dialogPane.setBorder(new EmptyBorder(12, 12, 12, 12));
        dialogPane.setMinimumSize(new Dimension(594, 395));
        dialogPane.setMaximumSize(new Dimension(594, 395));
        dialogPane.setBackground(Color.white);
        dialogPane.setPreferredSize(new Dimension(594, 395));
        dialogPane.setLayout(null);

        //======== bannerPanel ========
        bannerPanel.setFocusable(false);
        bannerPanel.setRequestFocusEnabled(false);
        bannerPanel.setBackground(Color.white);
        bannerPanel.setPreferredSize(new Dimension(594, 55));
        bannerPanel.setMinimumSize(new Dimension(594, 55));
        bannerPanel.setMaximumSize(new Dimension(594, 55));
        bannerPanel.setLayout(null);

        {
            // compute preferred size
            Dimension preferredSize = new Dimension();
            // The banner has no children when this runs, so the loop adds nothing and the result
            // is only the right and bottom insets, which replaces the 594x55 set just above. Only
            // the setBounds call below decides what is shown.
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
        dialogPane.add(bannerPanel);
        // The banner takes x 0 to 300; the banner label later fills x 300 to 765 beside it.
        bannerPanel.setBounds(0, 0, 300, 55);
        //======== buttonBar ========
        buttonBar.setBorder(new EmptyBorder(12, 0, 0, 0));
        buttonBar.setRequestFocusEnabled(false);
        buttonBar.setBackground(Color.white);
        buttonBar.setPreferredSize(new Dimension(594, 30));
        buttonBar.setLayout(null);
        //---- okButton ----
        okButton.setText(TIBCOGenericPanelResources.getString("TIBCOGenericPanel.okButton.text"));
        okButton.setMnemonic(TIBCOGenericPanelResources.getString("TIBCOGenericPanel.okButton.mnemonic").charAt(0));
        okButton.setRolloverEnabled(false);
        okButton.setBackground(Color.white);
        okButton.setPreferredSize(new Dimension(75, 25));
        okButton.setMinimumSize(new Dimension(75, 25));
        okButton.setMaximumSize(new Dimension(75, 25));
        okButton.setForeground(new Color(0,153,255));
        okButton.setBorder(new MatteBorder(1, 1, 1, 1, new Color(0,153,255)));
        okButton.setFont(new Font("Arial", Font.PLAIN, 13));
        // Disabled at start to match the preselected decline button; only
        // radioButtonAcceptStateChanged enables it.
        okButton.setEnabled(false);
        okButton.setContentAreaFilled(false);
        okButton.setOpaque(true);
        okButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                okButtonActionPerformed(e);
            }
        });

        buttonBar.add(okButton);
        // Within the 785-wide button bar, Back sits at x 20 to 95, Cancel at 605 to 685 and OK at
        // 690 to 765, all 25 high at y 5.
        okButton.setBounds(690, 5, 75, 25);

        //---- cancelButton ----
        cancelButton.setText(TIBCOGenericPanelResources.getString("TIBCOGenericPanel.cancelButton.text"));
        cancelButton.setMnemonic(TIBCOGenericPanelResources.getString("TIBCOGenericPanel.cancelButton.mnemonic").charAt(0));
        cancelButton.setRolloverEnabled(false);
        cancelButton.setRequestFocusEnabled(false);
        cancelButton.setBackground(Color.white);
        cancelButton.setMinimumSize(new Dimension(80, 25));
        cancelButton.setMaximumSize(new Dimension(80, 25));
        cancelButton.setPreferredSize(new Dimension(80, 25));
        cancelButton.setForeground(new Color(0,153,255));
        cancelButton.setBorder(new MatteBorder(1, 1, 1, 1, new Color(0,153,204)));
        cancelButton.setFont(new Font("Arial", Font.PLAIN, 13));
        // Unlike OK and Back, the Cancel border is set but not painted.
        cancelButton.setBorderPainted(false);
        cancelButton.setOpaque(true);
        cancelButton.setContentAreaFilled(false);
        cancelButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                cancelButtonActionPerformed(e);
            }
        });

        buttonBar.add(cancelButton);
        cancelButton.setBounds(605, 5, 80, 25);

        //---- backButton ----
        backButton.setText(TIBCOGenericPanelResources.getString("TIBCOGenericPanel.backButton.text_2"));
        backButton.setMnemonic(TIBCOGenericPanelResources.getString("TIBCOGenericPanel.backButton.mnemonic_2").charAt(0));
        backButton.setRolloverEnabled(false);
        backButton.setPreferredSize(new Dimension(75, 25));
        backButton.setMinimumSize(new Dimension(75, 25));
        backButton.setMaximumSize(new Dimension(75, 25));
        backButton.setBackground(Color.white);
        backButton.setFont(new Font("Arial", Font.PLAIN, 13));
        backButton.setForeground(new Color(0,153,255));
        backButton.setBorder(new MatteBorder(1, 1, 1, 1, new Color(0,153,255)));
        backButton.setContentAreaFilled(false);
        backButton.setOpaque(true);
        backButton.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    backButtonActionPerformed(e);
                }
        });

        buttonBar.add(backButton);
        backButton.setBounds(20, 5, 75, 25);

        {
            // compute preferred size
            Dimension preferredSize = new Dimension();
            // Traced with the bounds above: widest right edge is OK at 690+75=765, lowest bottom
            // is 5+25=30. The EmptyBorder has 0 right and bottom, so the preferred size is 765x30.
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
        dialogPane.add(buttonBar);
        // Placed at y 435 with height 40, ending at 475, the bottom of the 785x475 dialogPane.
        buttonBar.setBounds(0, 435, 785, 40);

        //---- licensePanelBannerLabel ----
        licensePanelBannerLabel.setBorder(null);
        licensePanelBannerLabel.setBackground(Color.white);
        licensePanelBannerLabel.setForeground(Color.gray);
        licensePanelBannerLabel.setFont(new Font("Arial", Font.PLAIN, 13));
        // Right alignment keeps text set by a caller through getLicensePanelBannerLabel flush with
        // the right edge at x 765.
        licensePanelBannerLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        dialogPane.add(licensePanelBannerLabel);
        licensePanelBannerLabel.setBounds(300, 10, 465, 35);

        //======== contentPanel ========
        contentPanel.setBorder(null);
        contentPanel.setAutoscrolls(true);
        contentPanel.setBackground(UIManager.getColor("Panel.background"));
        contentPanel.setFocusable(false);
        contentPanel.setPreferredSize(new Dimension(594, 304));
        contentPanel.setMinimumSize(new Dimension(594, 304));
        contentPanel.setMaximumSize(new Dimension(594, 304));
        contentPanel.setLayout(null);
        //---- radioButtonAccept ----
        radioButtonAccept.setText(TIBCOGenericPanelResources.getString("TIBCOGenericPanel.radioButtonAccept.text"));
        radioButtonAccept.setBackground(UIManager.getColor("Label.background"));
        radioButtonAccept.setRolloverEnabled(false);
        radioButtonAccept.setPreferredSize(new Dimension(575, 23));
        radioButtonAccept.setMinimumSize(new Dimension(575, 23));
        radioButtonAccept.setMaximumSize(new Dimension(575, 23));
        radioButtonAccept.setMnemonic(TIBCOGenericPanelResources.getString("TIBCOGenericPanel.radioButtonAccept.mnemonic").charAt(0));
        radioButtonAccept.setFont(new Font("Arial", Font.PLAIN, 13));
        radioButtonAccept.setHorizontalAlignment(SwingConstants.LEFT);
        radioButtonAccept.setContentAreaFilled(false);
        radioButtonAccept.addChangeListener(new ChangeListener() {
			
			@Override
			public void stateChanged(ChangeEvent e) {
                radioButtonAcceptStateChanged(e);
				
			}
		});

        contentPanel.add(radioButtonAccept);
        // The width of 360 overrides the 575 preferred width; only the preferred height of 23 is
        // used. Decline sits 25 pixels lower at y 150.
        radioButtonAccept.setBounds(415, 125, 360, radioButtonAccept.getPreferredSize().height);

        //---- radioButtonDecline ----
        radioButtonDecline.setText(TIBCOGenericPanelResources.getString("TIBCOGenericPanel.radioButtonDecline.text"));
        radioButtonDecline.setBackground(UIManager.getColor("Label.background"));
        // Decline is preselected, so the dialog opens with no agreement and OK disabled. Decline
        // has no listener of its own; its effect reaches OK through the group deselecting accept.
        radioButtonDecline.setSelected(true);
        radioButtonDecline.setRolloverEnabled(false);
        radioButtonDecline.setPreferredSize(new Dimension(575, 23));
        radioButtonDecline.setMinimumSize(new Dimension(575, 23));
        radioButtonDecline.setMaximumSize(new Dimension(575, 23));
        radioButtonDecline.setMnemonic(TIBCOGenericPanelResources.getString("TIBCOGenericPanel.radioButtonDecline.mnemonic").charAt(0));
        radioButtonDecline.setFont(new Font("Arial", Font.PLAIN, 13));
        radioButtonDecline.setHorizontalAlignment(SwingConstants.LEFT);
        radioButtonDecline.setContentAreaFilled(false);

        contentPanel.add(radioButtonDecline);
        radioButtonDecline.setBounds(415, 150, 360, radioButtonDecline.getPreferredSize().height);

        {
            // compute preferred size
            Dimension preferredSize = new Dimension();
            // Traced: accept ends at 415+360=775 wide and 125+23=148 high, decline at 150+23=173
            // high, so the preferred size is 775x173 plus the panel's right and bottom insets.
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

        dialogPane.add(contentPanel);
        // Starts at y 240, just below the scroll pane, which ends at 55+183=238.
        contentPanel.setBounds(0, 240, 785, 195);

        {
            textArea1.setFont(UIManager.getFont("TextField.font"));
            // Line wrap with word wrap breaks long license lines at word boundaries, so the scroll
            // pane only needs to scroll vertically for normal text.
            textArea1.setLineWrap(true);
            textArea1.setEditable(false);
            textArea1.setDoubleBuffered(true);
            textArea1.setVerifyInputWhenFocusTarget(false);
            textArea1.setForeground(Color.darkGray);
            textArea1.setBorder(null);
            textArea1.setDisabledTextColor(Color.white);
            textArea1.setWrapStyleWord(true);
            

            scrollPane.setBackground(UIManager.getColor("ScrollPane.background"));
            scrollPane.setBorder(null);
            scrollPane.setViewportView(textArea1);
            
        }
        dialogPane.add(scrollPane);
        // The scroll pane spans x 25 to 770 and y 55 to 238, between the banner above and the
        // radio panel below.
        scrollPane.setBounds(25, 55, 745, 183);

        
        {
            // compute preferred size
            Dimension preferredSize = new Dimension();
            // Traced over the five children: the button bar and content panel reach x 785 and the
            // button bar reaches y 475; adding the 12-pixel right and bottom EmptyBorder insets
            // gives a preferred size of 797x487. The setBounds below still fixes the shown size at
            // 785x475.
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
        contentPane.add(dialogPane);
        dialogPane.setBounds(0, 0, 785, 475);

        {
            // compute preferred size
            Dimension preferredSize = new Dimension();
            // The content pane's only child is dialogPane at 785x475, so its preferred size is
            // that plus its own right and bottom insets.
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
        setSize(785, 500);
        // A null argument centres the dialog on the screen.
        setLocationRelativeTo(null);

        //---- buttonGroup1 ----
        ButtonGroup buttonGroup1 = new ButtonGroup();
        buttonGroup1.add(radioButtonAccept);
        buttonGroup1.add(radioButtonDecline);
    }
    /**
     * Exposes OK so a caller can change it directly; the action handler still matches on this same
     * button object as the event source.
     */
    public JButton getOkButton() {
		return okButton;
	}
	public JLabel getLicensePanelBannerLabel() {
		return licensePanelBannerLabel;
	}
	/**
	 * The panel under the content pane holding the banner, label, scroll pane, radio panel and
	 * button bar at fixed positions.
	 */
	private JPanel dialogPane;
    private TIBCOBackgroundNewUI bannerPanel;
    private JPanel buttonBar;
    /**
     * Enabled only while radioButtonAccept is selected; on click sets buttonEvent to NEXT.
     */
    private JButton okButton;
    private JButton cancelButton;
    private JButton backButton;
    private JLabel licensePanelBannerLabel;
    private TIBCOSpotfireBackground contentPanel;
    /**
     * Shares a ButtonGroup with radioButtonDecline; its change listener drives the enabled state
     * of okButton.
     */
    private JRadioButton radioButtonAccept;
    private JRadioButton radioButtonDecline;
    /**
     * Holds the license text supplied by the caller through getTextArea1; not editable by the
     * user.
     */
    private JTextArea textArea1;
    private JScrollPane scrollPane;

}
