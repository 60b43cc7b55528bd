/*
 * Builds and runs a modal Swing dialog for the start of uninstall (maintenance mode). Its Next and
 * Cancel buttons report the user's choice by writing "NEXT" or "CANCEL" into the static
 * TIBCODialogUtils.buttonEvent and then hiding the dialog. The constructor calls initComponents,
 * which creates every component, places each one by absolute bounds under null layouts, reads
 * labels from the TIBCODialogResources bundle and wires listeners to the private handler methods;
 * only after that does it set the owner frame's icon. Two button sets, okButton/cancelButton and
 * okButton2/cancelButton2, share one pair of handlers, which check the event source by identity.
 * Cancel asks for confirmation through TIBCOMessageDialog, a help button shows a version message,
 * and links in the HTML product list open in a browser through TIBCOUtils; public getters hand out
 * the live components so other code can fill them in after construction.
 */
package com.tibco.dialoglibrary;

import com.tibco.dialoglibrary.utils.TIBCODialogUtils;
import com.tibco.installer.util.TIBCOConstants;
import com.tibco.installer.util.TIBCOInstaller;
import com.tibco.installer.util.TIBCOMessageDialog;
import com.tibco.installer.util.TIBCOUtils;

import java.awt.BorderLayout;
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

import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDesktopPane;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JTextPane;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.WindowConstants;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.border.MatteBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

/**
 * The uninstall (maintenance mode) welcome dialog.
 * 
 */
public class TIBCOUninstallWelcomeNewUIPanel extends JDialog {

	/**
	 * Constructor.
	 *       
	 */
	public TIBCOUninstallWelcomeNewUIPanel() {
		// initComponents must run first because every field is created there; until it returns,
		// each getter below would return null.
		initComponents();
        // The no-argument JDialog constructor gives the dialog Swing's shared hidden Frame as
        // owner, which is why the owner can be cast to Frame, and the icon is set on that frame
        // rather than on the dialog. The path resolves relative to this class's package; if the
        // resource is absent, getResource returns null and the ImageIcon constructor throws, so
        // construction fails.
        Image img = 
            new ImageIcon(getClass().getResource( "resource/tib-icon.jpg")).getImage(); //$NON-NLS-1$
        ((java.awt.Frame)getOwner()).setIconImage(img);
	}

    /**
     * Both okButton and okButton2 are wired to this handler, so the source check accepts either.
     * The choice is written before hiding because the dialog is modal: the setVisible(true) call
     * that showed it returns once setVisible(false) runs, and the caller can then read
     * TIBCODialogUtils.buttonEvent. Since that field is static, it holds only the most recent
     * value written by any dialog that uses it.
     */
    private void okButtonActionPerformed(ActionEvent e) {
    	//Continue to uninstall
    	if ((e.getSource() == okButton || e.getSource() == okButton2) == true) { //$NON-NLS-1$
			TIBCODialogUtils.buttonEvent = "NEXT";
			setVisible(false);
    	}
    }
    
    /**
     * Shared by cancelButton and cancelButton2. Unlike Next, it first shows a yes/no message
     * through TIBCOMessageDialog.showYesNo with key TIBINS5188041, passing
     * TIBCOConstants.OPTION_YES as the second argument.
     */
    private void cancelButtonActionPerformed(ActionEvent e) {
    	//Cancel uninstall
    	if ((e.getSource() == cancelButton || e.getSource() == cancelButton2) == true) { //$NON-NLS-1$
    		int option = TIBCOMessageDialog.showYesNo("TIBINS5188041", TIBCOConstants.OPTION_YES); //$NON-NLS-1$
    		// Only the exact return value 1 keeps the dialog open with buttonEvent untouched;
    		// every other value falls to the else branch, records CANCEL and hides the dialog,
    		// which releases the modal caller.
    		if (option == 1) {
    			return;
    		}
    		else {
    			TIBCODialogUtils.buttonEvent = "CANCEL"; //$NON-NLS-1$
    			setVisible(false);
    		}
    	}
    }
    
    /**
     * Returns the live okButton built in initComponents, not a copy, so any change a caller makes
     * to it shows in this dialog.
     */
    public JButton getOkButton() {
        return okButton;
    }
    
    /*
     * Link (url) handler for the product list.
     */
    private void productListTextHyperlinkUpdate(HyperlinkEvent e) {
    	// A hyperlink listener also receives ENTERED and EXITED events as the pointer moves over a
    	// link, so only ACTIVATED, a click, opens anything. The raw href text from getDescription
    	// is passed along with the URL and still holds the link when getURL is null. getName()
    	// supplies frameUninstallWelcome, the name set in initComponents.
    	if (e.getEventType().equals(HyperlinkEvent.EventType.ACTIVATED)) {
			TIBCOUtils.openURLInBrowser(e.getURL(), e.getDescription(), getName());
    	}
    }
    
    /**
     * As with the other handlers, the click is matched by its source button (helpButton2), so
     * this works whatever label the bundle gives it.
     */
    private void helpButtonActionPerformed(ActionEvent e) {
    	//Show the About message
    	if (e.getSource() == helpButton2 == true) { //$NON-NLS-1$
    		// The version is read from TIBCOInstaller.installerVersion at click time, not at
    		// construction. It becomes the single element of args for message key TIBINS529999;
    		// for example, a version value of 1.0 would make args hold "TIBCO Universal Installer
    		// v1.0".
    		String[] args = null;
    		String version = "TIBCO Universal Installer v" + TIBCOInstaller.installerVersion; //$NON-NLS-1$
    		args = new String[] {version};
    		TIBCOMessageDialog.show("TIBINS529999", args); //$NON-NLS-1$
    	}
    }

    private void radioButtonDownloadStateChanged(ChangeEvent e) {
    }

    private void radioButtonSelectStateChanged(ChangeEvent e) {
    }

    private void buttonBrowseActionPerformed(ActionEvent e) {
    }

    private void radioButtonAcceptStateChanged(ChangeEvent e) {
    }

    private void radioButtonDeclineStateChanged(ChangeEvent e) {
    }
    
    /**
     * These getters return live components created by initComponents, not copies. They are the way
     * other code fills in content that initComponents leaves empty, such as topLabel's text,
     * licenseTextArea's contents and the two assembly labels.
     */
    public JLabel getTopLabel() {
		return topLabel;
	}
    
    public JRadioButton getRadioButtonDownload() {
		return radioButtonDownload;
	}
    
    public JTextField getLgplAssemblyPath() {
		return lgplAssemblyPath;
	}
    
    public JLabel getLgplPathLabel() {
		return lgplPathLabel;
	}
    
    public JLabel getLabelAssemblyID() {
		return labelAssemblyID;
	}
    
    public JLabel getLabelAssemblyVersion() {
		return labelAssemblyVersion;
	}
    
    /**
     * licenseTextArea is not editable and sits inside scrollPane2, so text set through this
     * reference scrolls within the 575 by 190 area given to the scroll pane.
     */
    public JTextArea getLicenseTextArea() {
		return licenseTextArea;
	}
    
    /**
     * okButton2 triggers the same okButtonActionPerformed as okButton, so a click on it also
     * records NEXT.
     */
    public JButton getOkButton2() {
		return okButton2;
	}

    /**
     * initComponents sets aboutTextPane to a fixed string; replacing its text through this getter
     * changes the footer line shown in buttonBar.
     */
    public JTextPane getAboutTextPane() {
		return aboutTextPane;
	}

    // JFormDesigner - Component initialization - DO NOT MODIFY  //GEN-BEGIN:initComponents
    private void initComponents() {
        // Every title, label and mnemonic below is looked up by key in this bundle.
        // ResourceBundle.getBundle throws MissingResourceException if the bundle cannot be found,
        // and getString throws it for any key that does not resolve in the bundle chain for the
        // current locale, so any absent key stops the dialog from being built.
        ResourceBundle bundle = ResourceBundle.getBundle("com.tibco.dialoglibrary.resource.TIBCODialogResources"); //$NON-NLS-1$
        // All components are created before any is configured, so later blocks can refer to any
        // field; for example, lgplAssemblyPath reads radioButtonSelect's state.
        dialogPane = new JPanel();
        bannerPanel = new TIBCOBackgroundNewUI();
        buttonBar = new JPanel();
        okButton = new JButton();
        cancelButton = new JButton();
        aboutTextPane = new JTextPane();
        uninstallWelcomePanelContent = new TIBCOUninstallWelcome();
        desktopPane1 = new JDesktopPane();
        contentPanel = new JPanel();
        topLabel = new JLabel();
        radioButtonDownload = new JRadioButton();
        radioButtonSelect = new JRadioButton();
        lgplAssemblyPath = new JTextField();
        buttonBrowse = new JButton();
        lgplPathLabel = new JLabel();
        labelAssemblyID = new JLabel();
        labelAssemblyVersion = new JLabel();
        contentPanel2 = new JPanel();
        topLabel2 = new JLabel();
        scrollPane2 = new JScrollPane();
        licenseTextArea = new JTextArea();
        radioButtonAccept = new JRadioButton();
        radioButtonDecline = new JRadioButton();
        panel1 = new JPanel();
        buttonBar2 = new JPanel();
        okButton2 = new JButton();
        cancelButton2 = new JButton();
        helpButton2 = new JButton();
        panel2 = new JPanel();
        panel3 = new JPanel();
        productListText2 = new JTextPane();
        contentPanel3 = new TIBCOSpotfireBackground();
        maintenanceModePanelBannerLabel = new JLabel();

        //======== this ========
        setResizable(false);
        // The 600 by 420 minimum is smaller than the 785 by 500 size set at the end of this
        // method; with setResizable(false) the user cannot drag the size either way.
        setMinimumSize(new Dimension(600, 420));
        setTitle(bundle.getString("TIBCODialogLibrary.this.title")); //$NON-NLS-1$
        // Closing from the title bar does nothing, so okButtonActionPerformed and
        // cancelButtonActionPerformed are the only code in this class that hides the dialog and
        // sets TIBCODialogUtils.buttonEvent.
        setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        setBackground(Color.white);
        setName("frameUninstallWelcome"); //$NON-NLS-1$
        // Because the dialog is modal, setVisible(true) blocks its caller until the dialog is
        // hidden again.
        setModal(true);
        setFont(new Font("Arial", Font.PLAIN, 13)); //$NON-NLS-1$
        Container contentPane = getContentPane();
        // A null layout neither sizes nor places anything. Each child must get setBounds after add
        // or it keeps a zero size and does not show, and the same holds for dialogPane and every
        // nested panel below.
        contentPane.setLayout(null);

        //======== dialogPane ========
        {
            // The 12-pixel EmptyBorder only adds insets. Under a null layout children are placed
            // by their own bounds, so this border matters only through the right and bottom insets
            // added in the preferred-size pass at the end of this block.
            dialogPane.setBorder(new EmptyBorder(12, 12, 12, 12));
            dialogPane.setMinimumSize(new Dimension(594, 395));
            dialogPane.setMaximumSize(new Dimension(594, 395));
            dialogPane.setBackground(Color.white);
            dialogPane.setPreferredSize(new Dimension(594, 395));
            dialogPane.setLayout(null);

            //======== bannerPanel ========
            {
                bannerPanel.setFocusable(false);
                bannerPanel.setRequestFocusEnabled(false);
                bannerPanel.setBackground(Color.white);
                bannerPanel.setPreferredSize(new Dimension(594, 55));
                bannerPanel.setMinimumSize(new Dimension(594, 55));
                bannerPanel.setMaximumSize(new Dimension(594, 55));
                bannerPanel.setLayout(null);

                { // compute preferred size
                    // Each compute-preferred-size block finds the furthest right and bottom edges
                    // among the panel's children and adds only the right and bottom insets,
                    // because child x and y already include any left and top offset. The result
                    // replaces the fixed sizes set above, and with no children it is just those
                    // two insets. It changes only the preferred and minimum size; the parent's
                    // null layout places the panel by the setBounds call that follows.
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
            // These bounds, not the 594 by 55 sizes set above, decide where the banner appears and
            // how big it is: 200 wide and 65 high at the top-left corner of dialogPane.
            bannerPanel.setBounds(0, 0, 200, 65);

            //======== buttonBar ========
            {
                // The top inset of 12 does not move children that are placed by bounds; it only
                // reaches the size pass below, and there only right and bottom insets count.
                buttonBar.setBorder(new EmptyBorder(12, 0, 0, 0));
                buttonBar.setRequestFocusEnabled(false);
                buttonBar.setBackground(Color.white);
                buttonBar.setPreferredSize(new Dimension(594, 30));
                buttonBar.setLayout(null);

                //---- okButton ----
                okButton.setText(bundle.getString("TIBCODialogLibrary.okButton.text")); //$NON-NLS-1$
                // charAt(0) takes the first character of the bundle value as the mnemonic, so the
                // value must be non-empty or a StringIndexOutOfBoundsException is thrown while the
                // dialog is being built. The same holds for every mnemonic lookup below.
                okButton.setMnemonic(bundle.getString("TIBCODialogLibrary.nextButtonMnemonic").charAt(0)); //$NON-NLS-1$
                okButton.setRolloverEnabled(false);
                okButton.setBackground(Color.white);
                okButton.setPreferredSize(new Dimension(75, 25));
                okButton.setMinimumSize(new Dimension(75, 25));
                okButton.setMaximumSize(new Dimension(75, 25));
                okButton.setForeground(new Color(0, 153, 255));
                // A one-pixel matte border in the text colour gives okButton an outline, while
                // cancelButton below gets no border at all.
                okButton.setBorder(new MatteBorder(1, 1, 1, 1, new Color(0, 153, 255)));
                okButton.setFont(new Font("Arial", Font.PLAIN, 13)); //$NON-NLS-1$
                okButton.setContentAreaFilled(false);
                okButton.setOpaque(true);
                // The anonymous listeners only forward to private handler methods, so the
                // behaviour lives in okButtonActionPerformed, which okButton2 also uses.
                okButton.addActionListener(new ActionListener() {
                    @Override
					public void actionPerformed(ActionEvent e) {
                        okButtonActionPerformed(e);
                    }
                });
                buttonBar.add(okButton);
                // okButton sits to the right of cancelButton: cancel spans x 605 to 680 and OK
                // spans 690 to 765, inside the 785 width buttonBar is given below.
                okButton.setBounds(690, 5, 75, 25);

                //---- cancelButton ----
                cancelButton.setText(bundle.getString("TIBCODialogLibrary.cancelButton.text")); //$NON-NLS-1$
                cancelButton.setMnemonic(bundle.getString("TIBCODialogLibrary.cancelButtonMnemonic").charAt(0)); //$NON-NLS-1$
                cancelButton.setRolloverEnabled(false);
                cancelButton.setRequestFocusEnabled(false);
                cancelButton.setBackground(Color.white);
                cancelButton.setMinimumSize(new Dimension(80, 25));
                cancelButton.setMaximumSize(new Dimension(80, 25));
                cancelButton.setPreferredSize(new Dimension(80, 25));
                cancelButton.setForeground(new Color(0, 153, 255));
                // With no border set and border painting off, only cancelButton's text shows.
                cancelButton.setBorder(null);
                cancelButton.setFont(new Font("Arial", Font.PLAIN, 13)); //$NON-NLS-1$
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
                cancelButton.setBounds(605, 5, 75, 25);

                //---- aboutTextPane ----
                aboutTextPane.setFont(new Font("Arial", Font.PLAIN, 11)); //$NON-NLS-1$
                aboutTextPane.setForeground(Color.gray);
                aboutTextPane.setText("TIBCO Universal Installer 3.6.0.001 Copyright (c) 2016 TIBCO Software Inc. All Rights Reserved.\n"); //$NON-NLS-1$
                aboutTextPane.setEditable(false);
                buttonBar.add(aboutTextPane);
                // aboutTextPane spans x 20 to 600, ending just before cancelButton at 605. It
                // reaches 40 pixels down, which makes it the tallest child of buttonBar and sets
                // the bar's computed height.
                aboutTextPane.setBounds(20, 5, 580, 35);

                { // compute preferred size
                    // For buttonBar, okButton reaches 690+75=765 and 5+25=30, cancelButton reaches
                    // 680 and 30, and aboutTextPane reaches 600 and 5+35=40. EmptyBorder(12,0,0,0)
                    // has right and bottom insets of 0, so the result is 765 by 40, replacing the
                    // 594 by 30 preferred size set earlier.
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
            // buttonBar sits at y 435 with a height of 40, so it ends at 475, exactly the height
            // dialogPane is given at the end of this method.
            buttonBar.setBounds(0, 435, 785, 40);

            //---- uninstallWelcomePanelContent ----
            uninstallWelcomePanelContent.setFocusable(false);
            // Fonts and colours taken from UIManager follow the installed look and feel and can
            // differ between platforms; the hard-coded Arial fonts and RGB colours elsewhere do
            // not.
            uninstallWelcomePanelContent.setFont(UIManager.getFont("Button.font")); //$NON-NLS-1$
            uninstallWelcomePanelContent.setRequestFocusEnabled(false);
            uninstallWelcomePanelContent.setBackground(Color.white);
            uninstallWelcomePanelContent.setMaximumSize(new Dimension(575, 32768));
            uninstallWelcomePanelContent.setMinimumSize(new Dimension(575, 245));
            uninstallWelcomePanelContent.setPreferredSize(new Dimension(575, 245));
            uninstallWelcomePanelContent.setForeground(new Color(0, 204, 204));
            uninstallWelcomePanelContent.setBorder(null);
            uninstallWelcomePanelContent.setAutoscrolls(true);
            dialogPane.add(uninstallWelcomePanelContent);
            // An x of -25 puts the panel's left 25 pixels outside dialogPane, where they are
            // clipped. The panel spans y 50 to 240, ending where contentPanel3 begins at y 240.
            uninstallWelcomePanelContent.setBounds(-25, 50, 725, 190);
            dialogPane.add(desktopPane1);
            // desktopPane1 is placed at (120, 325) with its own preferred size, and nothing is
            // added to it in this method.
            desktopPane1.setBounds(new Rectangle(new Point(120, 325), desktopPane1.getPreferredSize()));

            //======== contentPanel ========
            {
                // EtchedBorder has insets of 2 on every side, and the size pass below adds the
                // right and bottom ones.
                contentPanel.setBorder(new EtchedBorder());
                contentPanel.setAutoscrolls(true);
                contentPanel.setBackground(UIManager.getColor("Panel.background")); //$NON-NLS-1$
                contentPanel.setFocusable(false);
                contentPanel.setPreferredSize(new Dimension(594, 304));
                contentPanel.setMinimumSize(new Dimension(594, 304));
                contentPanel.setMaximumSize(new Dimension(594, 304));
                contentPanel.setLayout(null);

                //---- topLabel ----
                topLabel.setBackground(UIManager.getColor("Label.background")); //$NON-NLS-1$
                topLabel.setForeground(UIManager.getColor("Label.foreground")); //$NON-NLS-1$
                topLabel.setVerticalAlignment(SwingConstants.TOP);
                contentPanel.add(topLabel);
                // No text is set on topLabel here; getTopLabel lets other code supply it. TOP
                // vertical alignment keeps the text at the top of its 95-pixel-high box instead of
                // centring it.
                topLabel.setBounds(10, 5, 575, 95);

                //---- radioButtonDownload ----
                radioButtonDownload.setText(bundle.getString("TIBCOWelcomePanel.radioButtonDownload.text")); //$NON-NLS-1$
                radioButtonDownload.setBackground(UIManager.getColor("RadioButton.background")); //$NON-NLS-1$
                radioButtonDownload.setForeground(UIManager.getColor("RadioButton.foreground")); //$NON-NLS-1$
                // radioButtonDownload starts selected and stays the selection of the shared
                // ButtonGroup built at the end of initComponents, because it is the first selected
                // button added to that group.
                radioButtonDownload.setSelected(true);
                radioButtonDownload.addChangeListener(new ChangeListener() {
                    @Override
					public void stateChanged(ChangeEvent e) {
                        radioButtonDownloadStateChanged(e);
                    }
                });
                contentPanel.add(radioButtonDownload);
                // The height comes from the look and feel's preferred height while the width is
                // fixed at 475, so the row height can vary between platforms.
                radioButtonDownload.setBounds(105, 105, 475, radioButtonDownload.getPreferredSize().height);

                //---- radioButtonSelect ----
                radioButtonSelect.setText(bundle.getString("TIBCOWelcomePanel.radioButtonSelect.text")); //$NON-NLS-1$
                radioButtonSelect.setBackground(UIManager.getColor("RadioButton.background")); //$NON-NLS-1$
                radioButtonSelect.setForeground(UIManager.getColor("RadioButton.foreground")); //$NON-NLS-1$
                radioButtonSelect.addChangeListener(new ChangeListener() {
                    @Override
					public void stateChanged(ChangeEvent e) {
                        radioButtonSelectStateChanged(e);
                    }
                });
                contentPanel.add(radioButtonSelect);
                radioButtonSelect.setBounds(105, 130, 475, radioButtonSelect.getPreferredSize().height);

                //---- lgplAssemblyPath ----
                lgplAssemblyPath.setBackground(UIManager.getColor("TextField.background")); //$NON-NLS-1$
                lgplAssemblyPath.setForeground(UIManager.getColor("TextField.foreground")); //$NON-NLS-1$
                // The enabled states of lgplAssemblyPath, buttonBrowse and lgplPathLabel are
                // computed once, here, from radioButtonSelect. That button was never selected, so
                // all three start disabled.
                if(radioButtonSelect.isSelected()) {lgplAssemblyPath.setEnabled(true);} 
				else {lgplAssemblyPath.setEnabled(false);}
                contentPanel.add(lgplAssemblyPath);
                lgplAssemblyPath.setBounds(105, 205, 300, 20);

                //---- buttonBrowse ----
                buttonBrowse.setText(bundle.getString("TIBCOWelcomePanel.buttonBrowse.text_2")); //$NON-NLS-1$
                buttonBrowse.setBackground(UIManager.getColor("Button.background")); //$NON-NLS-1$
                buttonBrowse.setForeground(UIManager.getColor("Button.foreground")); //$NON-NLS-1$
                buttonBrowse.setMnemonic(bundle.getString("TIBCOWelcomePanel.buttonBrowse.mnemonic").charAt(0)); //$NON-NLS-1$
                buttonBrowse.addActionListener(new ActionListener() {
                    @Override
					public void actionPerformed(ActionEvent e) {
                        buttonBrowseActionPerformed(e);
                    }
                });
                if(radioButtonSelect.isSelected()) buttonBrowse.setEnabled(true);
				else buttonBrowse.setEnabled(false);
                contentPanel.add(buttonBrowse);
                buttonBrowse.setBounds(415, 205, 85, 20);

                //---- lgplPathLabel ----
                lgplPathLabel.setText("LGPL Assembly Path"); //$NON-NLS-1$
                lgplPathLabel.setBackground(UIManager.getColor("Label.background")); //$NON-NLS-1$
                lgplPathLabel.setForeground(UIManager.getColor("Label.foreground")); //$NON-NLS-1$
                if(radioButtonSelect.isSelected()) lgplPathLabel.setEnabled(true);
				else lgplPathLabel.setEnabled(false);
                contentPanel.add(lgplPathLabel);
                // lgplPathLabel gets literal text rather than a bundle key, so it reads the same
                // in every locale.
                lgplPathLabel.setBounds(105, 185, 475, 14);

                //---- labelAssemblyID ----
                labelAssemblyID.setEnabled(false);
                // labelAssemblyID and labelAssemblyVersion start disabled and without text; their
                // getters are how text reaches them.
                contentPanel.add(labelAssemblyID);
                labelAssemblyID.setBounds(105, 235, 450, 25);

                //---- labelAssemblyVersion ----
                labelAssemblyVersion.setEnabled(false);
                contentPanel.add(labelAssemblyVersion);
                labelAssemblyVersion.setBounds(105, 260, 450, 25);

                { // compute preferred size
                    // For contentPanel, topLabel gives the widest edge at 10+575=585 and
                    // labelAssemblyVersion the lowest at 260+25=285. Adding the EtchedBorder's
                    // right and bottom insets of 2 gives 587 by 287, which replaces the 594 by 304
                    // set above.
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
            // contentPanel starts at y 475, the same as the height dialogPane is given at the end
            // of this method, so it lies outside the region dialogPane shows. contentPanel2,
            // buttonBar2 and productListText2 sit lower still, at y 784, 1093 and 1128.
            contentPanel.setBounds(0, 475, 594, 304);

            //======== contentPanel2 ========
            {
                contentPanel2.setBorder(new EtchedBorder());
                contentPanel2.setAutoscrolls(true);
                contentPanel2.setBackground(UIManager.getColor("Panel.background")); //$NON-NLS-1$
                contentPanel2.setFocusable(false);
                contentPanel2.setPreferredSize(new Dimension(594, 304));
                contentPanel2.setMinimumSize(new Dimension(594, 304));
                contentPanel2.setMaximumSize(new Dimension(594, 304));
                contentPanel2.setLayout(null);

                //---- topLabel2 ----
                topLabel2.setText(bundle.getString("TIBCOWelcomePanel.topLabel2.text")); //$NON-NLS-1$
                topLabel2.setVerticalAlignment(SwingConstants.TOP);
                topLabel2.setBackground(UIManager.getColor("Label.background")); //$NON-NLS-1$
                topLabel2.setForeground(UIManager.getColor("Label.foreground")); //$NON-NLS-1$
                contentPanel2.add(topLabel2);
                topLabel2.setBounds(10, 5, 575, 50);

                //======== scrollPane2 ========
                {

                    //---- licenseTextArea ----
                    licenseTextArea.setBackground(UIManager.getColor("TextArea.background")); //$NON-NLS-1$
                    licenseTextArea.setFont(UIManager.getFont("TextField.font")); //$NON-NLS-1$
                    licenseTextArea.setForeground(UIManager.getColor("TextArea.foreground")); //$NON-NLS-1$
                    licenseTextArea.setEditable(false);
                    // licenseTextArea becomes the scroll pane's viewport view rather than a direct
                    // child of contentPanel2, so only scrollPane2 gets bounds.
                    scrollPane2.setViewportView(licenseTextArea);
                }
                contentPanel2.add(scrollPane2);
                scrollPane2.setBounds(10, 60, 575, 190);

                //---- radioButtonAccept ----
                radioButtonAccept.setText(bundle.getString("TIBCOWelcomePanel.radioButtonAccept.text")); //$NON-NLS-1$
                radioButtonAccept.setBackground(UIManager.getColor("RadioButton.background")); //$NON-NLS-1$
                radioButtonAccept.setRolloverEnabled(false);
                radioButtonAccept.setPreferredSize(new Dimension(575, 23));
                radioButtonAccept.setMinimumSize(new Dimension(575, 23));
                radioButtonAccept.setMaximumSize(new Dimension(575, 23));
                radioButtonAccept.setForeground(UIManager.getColor("RadioButton.foreground")); //$NON-NLS-1$
                radioButtonAccept.addChangeListener(new ChangeListener() {
                    @Override
					public void stateChanged(ChangeEvent e) {
                        radioButtonAcceptStateChanged(e);
                    }
                });
                contentPanel2.add(radioButtonAccept);
                radioButtonAccept.setBounds(10, 255, 575, 23);

                //---- radioButtonDecline ----
                radioButtonDecline.setText(bundle.getString("TIBCOWelcomePanel.radioButtonDecline.text")); //$NON-NLS-1$
                radioButtonDecline.setBackground(UIManager.getColor("RadioButton.background")); //$NON-NLS-1$
                radioButtonDecline.setSelected(true);
                radioButtonDecline.setRolloverEnabled(false);
                radioButtonDecline.setPreferredSize(new Dimension(575, 23));
                radioButtonDecline.setMinimumSize(new Dimension(575, 23));
                radioButtonDecline.setMaximumSize(new Dimension(575, 23));
                radioButtonDecline.setForeground(UIManager.getColor("RadioButton.foreground")); //$NON-NLS-1$
                radioButtonDecline.addChangeListener(new ChangeListener() {
                    @Override
					public void stateChanged(ChangeEvent e) {
                        radioButtonDeclineStateChanged(e);
                    }
                });
                contentPanel2.add(radioButtonDecline);
                radioButtonDecline.setBounds(10, 275, 575, 23);

                { // compute preferred size
                    // For contentPanel2, all four children end at x 585, and radioButtonDecline is
                    // lowest at 275+23=298. With EtchedBorder insets of 2 the result is 587 by
                    // 300.
                    Dimension preferredSize = new Dimension();
                    for(int i = 0; i < contentPanel2.getComponentCount(); i++) {
                        Rectangle bounds = contentPanel2.getComponent(i).getBounds();
                        preferredSize.width = Math.max(bounds.x + bounds.width, preferredSize.width);
                        preferredSize.height = Math.max(bounds.y + bounds.height, preferredSize.height);
                    }
                    Insets insets = contentPanel2.getInsets();
                    preferredSize.width += insets.right;
                    preferredSize.height += insets.bottom;
                    contentPanel2.setMinimumSize(preferredSize);
                    contentPanel2.setPreferredSize(preferredSize);
                }
            }
            dialogPane.add(contentPanel2);
            contentPanel2.setBounds(0, 784, 594, 304);

            //======== panel1 ========
            {
                // panel1 gets a BorderLayout but no children in this method, so the preferred size
                // it is placed with at (715, 405) comes from that layout alone.
                panel1.setLayout(new BorderLayout());
            }
            dialogPane.add(panel1);
            panel1.setBounds(new Rectangle(new Point(715, 405), panel1.getPreferredSize()));

            //======== buttonBar2 ========
            {
                buttonBar2.setBorder(new EmptyBorder(12, 0, 0, 0));
                buttonBar2.setRequestFocusEnabled(false);
                buttonBar2.setBackground(Color.white);
                buttonBar2.setPreferredSize(new Dimension(594, 30));
                buttonBar2.setLayout(null);

                //---- okButton2 ----
                okButton2.setText(bundle.getString("TIBCOWelcomePanel.okButton2.text")); //$NON-NLS-1$
                okButton2.setMnemonic(bundle.getString("TIBCOWelcomePanel.okButton2.mnemonic").charAt(0)); //$NON-NLS-1$
                okButton2.setRolloverEnabled(false);
                okButton2.setBackground(UIManager.getColor("Button.background")); //$NON-NLS-1$
                okButton2.setPreferredSize(new Dimension(75, 25));
                okButton2.setMinimumSize(new Dimension(75, 25));
                okButton2.setMaximumSize(new Dimension(75, 25));
                okButton2.setForeground(new Color(0, 153, 255));
                okButton2.setBorder(new MatteBorder(1, 1, 1, 1, new Color(0, 153, 255)));
                okButton2.addActionListener(new ActionListener() {
                    @Override
					public void actionPerformed(ActionEvent e) {
                        okButtonActionPerformed(e);
                    }
                });
                buttonBar2.add(okButton2);
                // In buttonBar2 the order is the reverse of buttonBar: okButton2 is at x 605 and
                // cancelButton2 at 690.
                okButton2.setBounds(605, 0, 75, 25);

                //---- cancelButton2 ----
                cancelButton2.setText(bundle.getString("TIBCOWelcomePanel.cancelButton2.text")); //$NON-NLS-1$
                cancelButton2.setMnemonic(bundle.getString("TIBCOWelcomePanel.cancelButton2.mnemonic").charAt(0)); //$NON-NLS-1$
                cancelButton2.setRolloverEnabled(false);
                cancelButton2.setRequestFocusEnabled(false);
                cancelButton2.setBackground(UIManager.getColor("Button.background")); //$NON-NLS-1$
                cancelButton2.setMinimumSize(new Dimension(80, 25));
                cancelButton2.setMaximumSize(new Dimension(80, 25));
                cancelButton2.setPreferredSize(new Dimension(80, 25));
                cancelButton2.setForeground(new Color(0, 153, 255));
                cancelButton2.setBorder(new MatteBorder(1, 1, 1, 1, new Color(0, 153, 204)));
                cancelButton2.addActionListener(new ActionListener() {
                    @Override
					public void actionPerformed(ActionEvent e) {
                        cancelButtonActionPerformed(e);
                    }
                });
                buttonBar2.add(cancelButton2);
                cancelButton2.setBounds(690, 0, 80, 25);

                //---- helpButton2 ----
                helpButton2.setText(bundle.getString("TIBCOWelcomePanel.helpButton2.text")); //$NON-NLS-1$
                helpButton2.setMinimumSize(new Dimension(65, 20));
                helpButton2.setMaximumSize(new Dimension(65, 20));
                helpButton2.setMnemonic(bundle.getString("TIBCOWelcomePanel.helpButton2.mnemonic").charAt(0)); //$NON-NLS-1$
                helpButton2.setRolloverEnabled(false);
                helpButton2.setRequestFocusEnabled(false);
                helpButton2.setBackground(UIManager.getColor("Button.background")); //$NON-NLS-1$
                helpButton2.setPreferredSize(new Dimension(65, 20));
                helpButton2.setBorder(new MatteBorder(1, 1, 1, 1, new Color(0, 153, 255)));
                helpButton2.setFont(new Font("Arial", Font.PLAIN, 13)); //$NON-NLS-1$
                helpButton2.setForeground(new Color(0, 153, 255));
                helpButton2.addActionListener(new ActionListener() {
                    @Override
					public void actionPerformed(ActionEvent e) {
                        helpButtonActionPerformed(e);
                    }
                });
                buttonBar2.add(helpButton2);
                // helpButton2 gets bounds of 75 by 22 although its minimum, maximum and preferred
                // sizes are 65 by 20; under the null layout the bounds decide.
                helpButton2.setBounds(10, 6, 75, 22);

                { // compute preferred size
                    // For buttonBar2, cancelButton2 reaches 690+80=770, okButton2 reaches
                    // 605+75=680 and helpButton2 reaches 10+75=85, while helpButton2 is lowest at
                    // 6+22=28. EmptyBorder(12,0,0,0) adds nothing on the right or bottom, so the
                    // result is 770 by 28.
                    Dimension preferredSize = new Dimension();
                    for(int i = 0; i < buttonBar2.getComponentCount(); i++) {
                        Rectangle bounds = buttonBar2.getComponent(i).getBounds();
                        preferredSize.width = Math.max(bounds.x + bounds.width, preferredSize.width);
                        preferredSize.height = Math.max(bounds.y + bounds.height, preferredSize.height);
                    }
                    Insets insets = buttonBar2.getInsets();
                    preferredSize.width += insets.right;
                    preferredSize.height += insets.bottom;
                    buttonBar2.setMinimumSize(preferredSize);
                    buttonBar2.setPreferredSize(preferredSize);
                }
            }
            dialogPane.add(buttonBar2);
            // The bounds of 860 by 30 are wider and taller than the 770 by 28 computed above, so
            // all three buttons fit inside the bar.
            buttonBar2.setBounds(0, 1093, 860, 30);

            //======== panel2 ========
            {
                panel2.setBorder(new MatteBorder(1, 1, 1, 1, Color.black));
                panel2.setFont(new Font("Arial", Font.PLAIN, 13)); //$NON-NLS-1$
                panel2.setFocusTraversalPolicyProvider(true);
                panel2.setLayout(null);

                { // compute preferred size
                    // panel2 has no children, so this pass yields only the one-pixel MatteBorder's
                    // right and bottom insets, 1 by 1, and that is the size panel2 is placed with
                    // at (80, 300).
                    Dimension preferredSize = new Dimension();
                    for(int i = 0; i < panel2.getComponentCount(); i++) {
                        Rectangle bounds = panel2.getComponent(i).getBounds();
                        preferredSize.width = Math.max(bounds.x + bounds.width, preferredSize.width);
                        preferredSize.height = Math.max(bounds.y + bounds.height, preferredSize.height);
                    }
                    Insets insets = panel2.getInsets();
                    preferredSize.width += insets.right;
                    preferredSize.height += insets.bottom;
                    panel2.setMinimumSize(preferredSize);
                    panel2.setPreferredSize(preferredSize);
                }
            }
            dialogPane.add(panel2);
            panel2.setBounds(new Rectangle(new Point(80, 300), panel2.getPreferredSize()));

            //======== panel3 ========
            {
                // Alignment values are read only by layout managers such as BoxLayout;
                // dialogPane's layout is null, so they do not change where panel3 appears.
                panel3.setAlignmentX(33.5F);
                panel3.setAlignmentY(21.5F);
                panel3.setLayout(null);
            }
            dialogPane.add(panel3);
            panel3.setBounds(new Rectangle(new Point(60, 275), panel3.getPreferredSize()));

            //---- productListText2 ----
            productListText2.setFocusable(false);
            // HTMLEditorKit delivers link clicks as hyperlink events only while the pane is not
            // editable, so this setting is what lets productListTextHyperlinkUpdate receive
            // ACTIVATED events.
            productListText2.setEditable(false);
            productListText2.setFont(UIManager.getFont("Button.font")); //$NON-NLS-1$
            productListText2.setRequestFocusEnabled(false);
            productListText2.setBackground(UIManager.getColor("TextField.background")); //$NON-NLS-1$
            productListText2.setMaximumSize(new Dimension(575, 32768));
            productListText2.setMinimumSize(new Dimension(575, 245));
            productListText2.setPreferredSize(new Dimension(575, 245));
            productListText2.setText(bundle.getString("TIBCOWelcomePanel.productListText2.text")); //$NON-NLS-1$
            productListText2.setForeground(UIManager.getColor("TextField.foreground")); //$NON-NLS-1$
            // Switching the content type to text/html installs an HTML editor kit, which is what
            // turns anchors into the hyperlink events handled below.
            productListText2.setContentType("text/html"); //$NON-NLS-1$
            productListText2.setCaretColor(Color.white);
            productListText2.setBorder(null);
            productListText2.addHyperlinkListener(new HyperlinkListener() {
                @Override
				public void hyperlinkUpdate(HyperlinkEvent e) {
                    productListTextHyperlinkUpdate(e);
                }
            });
            dialogPane.add(productListText2);
            // productListText2 spans 1290 by 191 from y 1128. These are the furthest right and
            // bottom edges among dialogPane's children, so they set dialogPane's computed
            // preferred size.
            productListText2.setBounds(0, 1128, 1290, 191);

            //======== contentPanel3 ========
            {
                contentPanel3.setBorder(null);
                contentPanel3.setAutoscrolls(true);
                contentPanel3.setBackground(UIManager.getColor("Panel.background")); //$NON-NLS-1$
                contentPanel3.setFocusable(false);
                contentPanel3.setPreferredSize(new Dimension(594, 304));
                contentPanel3.setMinimumSize(new Dimension(594, 304));
                contentPanel3.setMaximumSize(new Dimension(594, 304));
                contentPanel3.setLayout(null);

                { // compute preferred size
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
            // contentPanel3 spans y 240 to 435, filling the gap between
            // uninstallWelcomePanelContent above and buttonBar below. It spans x -10 to 795, past
            // both sides of dialogPane's 785 width.
            contentPanel3.setBounds(-10, 240, 805, 195);

            //---- maintenanceModePanelBannerLabel ----
            maintenanceModePanelBannerLabel.setText(bundle.getString("TIBCOWelcomePanel.maintenanceModePanelBannerLabel.text_2")); //$NON-NLS-1$
            maintenanceModePanelBannerLabel.setBorder(null);
            maintenanceModePanelBannerLabel.setBackground(Color.white);
            maintenanceModePanelBannerLabel.setForeground(Color.gray);
            maintenanceModePanelBannerLabel.setFont(new Font("Arial", Font.PLAIN, 13)); //$NON-NLS-1$
            // Right alignment keeps the banner text against the right edge of its 75-pixel box at
            // x 690 to 765, the same span as okButton in buttonBar.
            maintenanceModePanelBannerLabel.setHorizontalAlignment(SwingConstants.RIGHT);
            dialogPane.add(maintenanceModePanelBannerLabel);
            maintenanceModePanelBannerLabel.setBounds(690, 20, 75, maintenanceModePanelBannerLabel.getPreferredSize().height);

            { // compute preferred size
                // For dialogPane, productListText2 is both the widest and the lowest child, ending
                // at 0+1290=1290 and 1128+191=1319. Adding the EmptyBorder's right and bottom
                // insets of 12 gives 1302 by 1331, which replaces the 594 by 395 preferred size
                // set earlier, while the setBounds after this block still shows dialogPane at 785
                // by 475.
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
        // These bounds decide what is visible: any child of dialogPane lying past x 785 or y 475
        // is clipped.
        dialogPane.setBounds(0, 0, 785, 475);

        // The dialog's setSize includes its title bar and borders, so the area left for content is
        // smaller than 785 by 500. The size must be set before setLocationRelativeTo(null), which
        // centres the window on screen using its current size.
        contentPane.setPreferredSize(new Dimension(785, 500)); 
        this.setSize(785, 500);
        this.setLocationRelativeTo(null);
        // JFormDesigner - End of component initialization  //GEN-END:initComponents

        // add all the radio buttons in a button group
        ButtonGroup bGroup = new ButtonGroup();
        // A single ButtonGroup holds all four radio buttons, so selecting any one clears the other
        // three, across contentPanel and contentPanel2 alike. When a selected button joins a group
        // that already has a selection, ButtonGroup deselects it. radioButtonDownload joins first
        // while selected and becomes the selection, so radioButtonDecline, which was also set
        // selected, is cleared when it is added, and radioButtonDownload is the only selected
        // button after construction.
        bGroup.add(radioButtonDownload);
		bGroup.add(radioButtonSelect);
		bGroup.add(radioButtonAccept);
		bGroup.add(radioButtonDecline);
    }

    // JFormDesigner - Variables declaration - DO NOT MODIFY  //GEN-BEGIN:variables
    private JPanel dialogPane;
    /**
     * Placed at the top-left of dialogPane and configured with a null layout in initComponents.
     */
    private TIBCOBackgroundNewUI bannerPanel;
    /**
     * Holds okButton, cancelButton and aboutTextPane, and is the lowest part of the region
     * dialogPane shows.
     */
    private JPanel buttonBar;
    /**
     * okButton and okButton2 share okButtonActionPerformed; cancelButton and cancelButton2 share
     * cancelButtonActionPerformed.
     */
    private JButton okButton;
    private JButton cancelButton;
    private JTextPane aboutTextPane;
    private TIBCOUninstallWelcome uninstallWelcomePanelContent;
    private JDesktopPane desktopPane1;
    private JPanel contentPanel;
    private JLabel topLabel;
    /**
     * All four radio buttons belong to the one ButtonGroup created in initComponents, so at most
     * one of them is selected at a time.
     */
    private JRadioButton radioButtonDownload;
    private JRadioButton radioButtonSelect;
    /**
     * lgplAssemblyPath, buttonBrowse and lgplPathLabel get their enabled state once in
     * initComponents, from radioButtonSelect.
     */
    private JTextField lgplAssemblyPath;
    private JButton buttonBrowse;
    private JLabel lgplPathLabel;
    private JLabel labelAssemblyID;
    private JLabel labelAssemblyVersion;
    private JPanel contentPanel2;
    private JLabel topLabel2;
    private JScrollPane scrollPane2;
    private JTextArea licenseTextArea;
    private JRadioButton radioButtonAccept;
    private JRadioButton radioButtonDecline;
    private JPanel panel1;
    /**
     * Holds okButton2, cancelButton2 and helpButton2.
     */
    private JPanel buttonBar2;
    private JButton okButton2;
    private JButton cancelButton2;
    private JButton helpButton2;
    private JPanel panel2;
    private JPanel panel3;
    /**
     * A non-editable HTML pane whose link clicks go to productListTextHyperlinkUpdate.
     */
    private JTextPane productListText2;
    private TIBCOSpotfireBackground contentPanel3;
    private JLabel maintenanceModePanelBannerLabel;
    // JFormDesigner - End of variables declaration  //GEN-END:variables
}
