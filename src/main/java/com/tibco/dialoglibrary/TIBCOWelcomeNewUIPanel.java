/*
 * Shows a modal, fixed-size welcome dialog that lists the products the installer is about to
 * install, and reports the user's Next or Cancel choice through the shared static field
 * TIBCODialogUtils.buttonEvent. The constructor builds every component in initComponents and then
 * sets an icon on the dialog's owner frame. initComponents places each child by absolute bounds
 * inside null-layout panels, then fills the HTML text panes from TIBCOInstaller.productObjects,
 * skipping contributor-type entries and tagging test builds. Because the dialog is modal, a caller
 * that shows it blocks until a button handler hides it, and can then read buttonEvent.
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
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.border.EmptyBorder;
import javax.swing.border.MatteBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

public class TIBCOWelcomeNewUIPanel extends JDialog {
	
	/**
	 * The no-argument JDialog constructor gives the dialog Swing's shared hidden owner frame, so
	 * the later cast of getOwner() to Frame holds.
	 */
	public TIBCOWelcomeNewUIPanel() {
		super();
		// Runs before the icon is loaded, so every component and the window size are in place once
		// the constructor returns.
		initComponents();
		
		// The resource path is relative to this class's package, so the image must sit in a
		// resource folder beside the class.
		Image img = new ImageIcon(getClass().getResource("resource/tib-icon.jpg")).getImage();
		((Frame) this.getOwner()).setIconImage(img);
	}

	/**
	 * Only the cancel button ends the dialog with "CANCEL"; closing the window does nothing
	 * because of DO_NOTHING_ON_CLOSE.
	 */
	private void cancelButtonActionPerformed(ActionEvent e) {

		if (e.getSource() == cancelButton) {

			// Asks for confirmation first; when the dialog helper returns 1 the handler returns
			// early, buttonEvent is left untouched and the wizard stays open.
			if(TIBCOMessageDialog.showYesNo("TIBINS5188041",TIBCOConstants.OPTION_YES) == 1) {
				return;
			}

			// Set before hiding, because hiding a modal dialog releases the blocked caller, which
			// then reads this shared static value.
			TIBCODialogUtils.buttonEvent = "CANCEL";
			setVisible(false);
		}
	}

	private void okButtonActionPerformed(ActionEvent e) {
		
		if (e.getSource() == okButton) {

			
			// Records "NEXT" without any confirmation, then hides the dialog so the caller waiting
			// on the modal dialog can continue.
			TIBCODialogUtils.buttonEvent = "NEXT";
			setVisible(false);
		}
	}
	
	private void helpButtonActionPerformed(ActionEvent e) {
		
		// Acts only on the "About" action command and ignores any other command routed here.
		if (e.getActionCommand().equals("About")) {
  			String [] args = null;

			// Builds the single message argument from the installer's static version string, e.g.
			// a version "3.6" gives "TIBCO Universal Installer v3.6".
			String str = "TIBCO Universal Installer v" + TIBCOInstaller.installerVersion;
			args = new String[] {str}; 
			
  		    TIBCOMessageDialog.show("TIBINS529999",args);
  		   
		}
	}
	
	private void productListTextHyperlinkUpdate(HyperlinkEvent e) {
		
		// Handles clicks only; hover enter and exit events on a link are ignored.
		if(e.getEventType().equals(HyperlinkEvent.EventType.ACTIVATED))	{
			// Passes the link's URL, its raw description and this dialog's name, which
			// initComponents sets to "frameUninstallWelcome".
			TIBCOUtils.openURLInBrowser(e.getURL(), e.getDescription(),this.getName());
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
	 * Exposes the Next button so other code can change it, for example to focus or disable it.
	 */
	public JButton getOkButton() {
		return okButton;
	}

	public JTextPane getAboutTextPane() {
		return aboutTextPane;
	}
	
	

	/**
	 * Creates every component first, then configures and places each one; with null layouts the
	 * setBounds call after each add decides where it appears.
	 */
	private void initComponents() {
		// getString throws MissingResourceException for any key absent from this bundle, so each
		// key used below must exist there.
		ResourceBundle bundle=ResourceBundle.getBundle("com.tibco.dialoglibrary.resource.TIBCODialogResources");
		dialogPane = new JPanel();
		bannerPanel = new TIBCOBackgroundNewUI();
		buttonBar = new JPanel();
		okButton = new JButton();
		cancelButton = new JButton();
		aboutTextPane = new JTextPane();
		contentPanel = new TIBCOSpotfireBackground();
		maintenanceModePanelBannerLabel = new JLabel();
		scrollPane1 = new JScrollPane();
		welcomeText = new JTextPane();
		
		productListText = new JTextPane();

		
		//======== this ========
		setResizable(false);
		// The minimum is far below the 785 by 500 size set at the end, and resizing is turned off,
		// so the final size is what shows.
		setMinimumSize(new Dimension(600, 420));
		setTitle(bundle.getString("TIBCOWelcomePanel.this.title"));
		setBackground(Color.white);
		setName("frameUninstallWelcome");
		setModal(true);
		setFont(new Font("Arial", Font.PLAIN, 13));
		// Makes the title-bar close button do nothing, so buttonEvent is only ever set by the Next
		// or Cancel handlers.
		setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
		Container contentPane = getContentPane();
		// With a null layout, each child needs explicit bounds or it is not laid out at all.
		contentPane.setLayout(null);
		
		//======== dialogPane ========
		{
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
				
				Dimension preferredSize = new Dimension();
				// Takes the furthest right and bottom edges of all children already added; with no
				// children the size starts at 0 by 0 and ends up as just the right and bottom
				// insets.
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
			// The bounds set here, not the preferred sizes above, decide placement, because
			// dialogPane has a null layout.
			bannerPanel.setBounds(0, 0, 200, 60);

			//======== buttonBar ========
			{
				buttonBar.setBorder(new EmptyBorder(12, 0, 0, 0));
				buttonBar.setRequestFocusEnabled(false);
				buttonBar.setBackground(Color.white);
				buttonBar.setPreferredSize(new Dimension(594, 30));
				buttonBar.setLayout(null);

				//---- okButton ----
				okButton.setText(bundle.getString("TIBCOWelcomePanel.okButton.text_2"));
				// charAt(0) takes the first character of the bundle value, so an empty mnemonic
				// string would throw StringIndexOutOfBoundsException.
				okButton.setMnemonic(bundle.getString("TIBCOWelcomePanel.okButton.mnemonic_2").charAt(0));
				okButton.setRolloverEnabled(false);
				okButton.setBackground(Color.white);
				okButton.setPreferredSize(new Dimension(75, 25));
				okButton.setMinimumSize(new Dimension(75, 25));
				okButton.setMaximumSize(new Dimension(75, 25));
				okButton.setForeground(new Color(0, 153, 255));
				okButton.setBorder(new MatteBorder(1, 1, 1, 1, new Color(0, 153, 255))); 
				okButton.setFont(new Font("Arial", Font.PLAIN, 13));
				okButton.setContentAreaFilled(false);
				okButton.setOpaque(true);
				okButton.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						okButtonActionPerformed(e);
					}
				});
				buttonBar.add(okButton);
				// x 690 plus width 75 ends at 765, leaving a 20-pixel right margin in the 785-wide
				// bar; Cancel sits just left of it at x 605.
				okButton.setBounds(690, 5, 75, 25);

				//---- cancelButton ----
				cancelButton.setText(bundle.getString("TIBCOWelcomePanel.cancelButton.text_2"));
				cancelButton.setMnemonic(bundle.getString("TIBCOWelcomePanel.cancelButton.mnemonic_2").charAt(0));
				cancelButton.setRolloverEnabled(false);
				cancelButton.setRequestFocusEnabled(false);
				cancelButton.setBackground(Color.white);
				cancelButton.setMinimumSize(new Dimension(80, 25));
				cancelButton.setMaximumSize(new Dimension(80, 25)); 
				cancelButton.setPreferredSize(new Dimension(80, 25));
				cancelButton.setForeground(new Color(0, 153, 255));
				cancelButton.setBorder(new MatteBorder(1, 1, 1, 1, new Color(0, 153, 204)));
				cancelButton.setFont(new Font("Arial", Font.PLAIN, 13));
				cancelButton.setBorderPainted(false);
				cancelButton.setOpaque(true);
				cancelButton.setContentAreaFilled(false);
				cancelButton.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						cancelButtonActionPerformed(e);
					}
				});
				buttonBar.add(cancelButton);
				// Cancel is 75 wide here even though its preferred size says 80, because the null
				// layout uses these bounds.
				cancelButton.setBounds(605, 5, 75, 25);

				//---- aboutTextPane ----
				aboutTextPane.setFont(new Font("Arial", Font.PLAIN, 11));
				aboutTextPane.setForeground(Color.gray);
				aboutTextPane.setText("TIBCO Universal Installer 3.6.0.001 Copyright (c) 2016 TIBCO Software Inc. All Rights Reserved. ");
				aboutTextPane.setEditable(false);
				buttonBar.add(aboutTextPane);
				// Fills the left part of the bar, ending at x 600, just before Cancel at 605.
				aboutTextPane.setBounds(20, 0, 580, 35);

				{
					// compute preferred size
					Dimension preferredSize = new Dimension();
					// Worked example: the children end at 765 (OK), 680 (Cancel) and 600 (text)
					// wide and 30, 30 and 35 high; the border's right and bottom insets are 0, so
					// the result is 765 by 35.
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
			// Sits at y 435 under the content panel, which ends at 240 plus 195, so the two meet
			// with no gap.
			buttonBar.setBounds(0, 435, 785, 40);

			//======== contentPanel ========
			{
				contentPanel.setBorder(null);
				contentPanel.setAutoscrolls(true);
				contentPanel.setBackground(UIManager.getColor("Panel.background"));
				contentPanel.setFocusable(false);
				contentPanel.setPreferredSize(new Dimension(594, 304));
				contentPanel.setMinimumSize(new Dimension(594, 304));
				contentPanel.setMaximumSize(new Dimension(594, 304));
				contentPanel.setLayout(null);
				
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
			dialogPane.add(contentPanel);
			// Placed under the product list, whose scroll pane ends at y 50 plus 190 equals 240.
			contentPanel.setBounds(0, 240, 785, 195);


			//---- maintenanceModePanelBannerLabel ----
			maintenanceModePanelBannerLabel.setText(bundle.getString("TIBCOWelcomePanel.maintenanceModePanelBannerLabel.text"));
			maintenanceModePanelBannerLabel.setBorder(null);
			maintenanceModePanelBannerLabel.setBackground(Color.white);
			maintenanceModePanelBannerLabel.setForeground(Color.gray);
			maintenanceModePanelBannerLabel.setFont(new Font("Arial", Font.PLAIN, 13));
			maintenanceModePanelBannerLabel.setHorizontalAlignment(SwingConstants.RIGHT);
			dialogPane.add(maintenanceModePanelBannerLabel);
			// Only the height comes from the label's preferred size; the width is fixed at 75 and
			// the text is right-aligned, so longer bundle text may be cut off.
			maintenanceModePanelBannerLabel.setBounds(690, 20, 75, maintenanceModePanelBannerLabel.getPreferredSize().height);
			

			//======== scrollPane1 ========
			{
				scrollPane1.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
				scrollPane1.setPreferredSize(new Dimension(575, 245));
				scrollPane1.setMinimumSize(new Dimension(575, 245));
				scrollPane1.setMaximumSize(new Dimension(575, 245));
				scrollPane1.setBorder(null);

				//---- welcomeText ----
				welcomeText.setFocusable(false);
				welcomeText.setEditable(false);
				welcomeText.setFont(UIManager.getFont("TextField.font"));
				welcomeText.setRequestFocusEnabled(false);
				welcomeText.setMaximumSize(new Dimension(575, 32768));
				welcomeText.setMinimumSize(new Dimension(575, 245));
				// No fixed preferred size, so the pane grows with its content and can scroll.
				welcomeText.setPreferredSize(null);
				welcomeText.setContentType("text/html");
				welcomeText.setForeground(UIManager.getColor("TextPane.foreground"));
				// Placeholder markup only; it is replaced below by the product summary before the
				// pane is shown.
				welcomeText.setText("<html>   "+
				   		"<head>    "+ 
				   		"</head>   "+ 
				   		"<body>     "+ 
				   		"<p style=\"margin-top: 1\">"+
				   		"            "+
				   		"</p>   "+ 
				   		"</body> "+
				   		"</html> ");

				// Links in the product list open in a browser through the shared hyperlink
				// handler.
				welcomeText.addHyperlinkListener( new HyperlinkListener() {
					public void hyperlinkUpdate(HyperlinkEvent e) {
						productListTextHyperlinkUpdate(e);
					}
				});

				// Starts with a gray welcome header; each product then adds one blue line.
				String sumMessage = " <br>"+ 
				" <font face=Arial color=#808080>"+
				" Welcome to the TIBCO Universal Installer. <br>"+
				" In a few steps the following products will be installed: <br><br> </font>";
				// getProductType is called without a null check, so each product object must
				// report a type; any of the three contributor types is left out of the list.
				for (TIBCOProductObject productObject : TIBCOInstaller.productObjects) {
					if (productObject.getProductType()
									.equals("contributor") ||
						productObject.getProductType()
									.equals("contributor-servicepack") ||
						productObject.getProductType()
									.equals("contributor-hotfix") ) {
							continue;
					}
					
					String testInfo = "";
					String buildType = productObject.getProductBuildType();
					// Only build type "test" adds a suffix; for a product named P with build
					// number 12 the line shows "P(Test Installer 12)", and with a null build
					// number "P(Test Installer )".
					if(null != buildType && buildType.equals("test")){
						String buildNum = "";
						if(null != productObject.getProductBuildNumber()) {
							buildNum = productObject.getProductBuildNumber();
						    
						}
						testInfo = "(Test Installer " + buildNum + ")";
					}
					// Appends with no separator before testInfo, which is why the suffix follows
					// the name directly.
					sumMessage = sumMessage 
					+ "  <font face=Arial color=#0099FF> " 
					+ productObject.getProductName()
					+ testInfo
					+ "<br></font>";
				}
				// Setting text on an HTML-type pane parses this fragment as HTML even without html
				// or body tags.
				welcomeText.setText(sumMessage);
				scrollPane1.setViewportView(welcomeText);
			}
			dialogPane.add(scrollPane1);
			scrollPane1.setBounds(20, 50, 745, 190);
			
			{
				// compute preferred size
				Dimension preferredSize = new Dimension();
				// Worked example: children end at widths 200, 785, 785, 765 and 765 and heights up
				// to 475; the 12-pixel empty border adds 12 right and 12 bottom, giving 797 by
				// 487.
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
		// These bounds, not the preferred size computed just above, decide what shows, because the
		// content pane has a null layout.
		dialogPane.setBounds(0, 0, 785, 475);
		
		contentPane.setPreferredSize(new Dimension(785, 500));
		setSize(785, 500);
		// A null argument centers the dialog on the screen.
		setLocationRelativeTo(null);
		

		
		//---- productListText ----
		productListText.setFocusable(false);
		productListText.setEditable(false);
		productListText.setFont(UIManager.getFont("TextField.font"));
		productListText.setRequestFocusEnabled(false);
		productListText.setMaximumSize(new Dimension(575, 32768));
		productListText.setMinimumSize(new Dimension(575, 245));
		productListText.setPreferredSize(new Dimension(575, 245));
		productListText.setContentType("text/html");
		productListText.setForeground(UIManager.getColor("TextPane.foreground"));
		productListText.setText("<html>   "+
				"<head>    "+ 
				"</head>   "+ 
				"<body>     "+ 
				"<p style=\"margin-top: 0\">"+
				"            "+		
				"</p>   "+ 
				"</body> "+
				"</html> ");
		

		productListText.addHyperlinkListener( new HyperlinkListener() {
			public void hyperlinkUpdate(HyperlinkEvent e) {
				productListTextHyperlinkUpdate(e);
			}
		});

		// Builds the same product lines as the welcome text, with the same contributor filter and
		// test suffix, but with no welcome header.
		String sumMessage = "";

		for (TIBCOProductObject productObject : TIBCOInstaller.productObjects) {
			 
			if (productObject.getProductType()
							 .equals("contributor") ||
					productObject.getProductType()
							 .equals("contributor-servicepack") ||
					productObject.getProductType()
							 .equals("contributor-hotfix") ) {
				continue;
			}
			
			String testInfo = "";
			String buildType = productObject.getProductBuildType();
			if(null != buildType && buildType.equals("test")){
				String buildNum = "";
				if(null != productObject.getProductBuildNumber()) {
					buildNum = productObject.getProductBuildNumber();
				    
				}
				testInfo = "(Test Installer " + buildNum + ")";
			}
			sumMessage = sumMessage 
			+ "  <font face=Arial color=#0099FF> " 
			+ productObject.getProductName()
			+ testInfo
			+ "<br></font>";
		}
		// Replaces the placeholder markup set above with the product lines.
		productListText.setText(sumMessage);
		
	}

	/**
	 * Holds the banner, product list, content panel and button bar, each at fixed bounds inside a
	 * 785 by 475 area.
	 */
	private JPanel dialogPane;
	private TIBCOBackgroundNewUI bannerPanel;
	private JPanel buttonBar;
	private JButton okButton;
	private JButton cancelButton;
	private JTextPane aboutTextPane;
	/**
	 * Placed between the product list and the button bar.
	 */
	private TIBCOSpotfireBackground contentPanel;
	private JLabel maintenanceModePanelBannerLabel;
	private JScrollPane scrollPane1;
	/**
	 * Shows the welcome header and the product list inside scrollPane1; its preferred size is
	 * cleared so it can grow and scroll.
	 */
	private JTextPane welcomeText;
	
	private JTextPane productListText;

}
