/*
 * A modal Swing dialog in an installer flow that asks for a username and password and checks them
 * over HTTP before the flow may continue. Next stays disabled until the license checkbox is
 * ticked. Each way out records its choice in the static TIBCODialogUtils.buttonEvent as NEXT, BACK
 * or CANCEL and then hides the dialog, which ends the caller's blocked setVisible(true).
 * initComponents builds an absolute-position layout and wires every listener. _canExit validates
 * the fields, runs a TIBCOHTTPConnection behind a status panel, and on HTTP 200 stores the
 * credentials on TIBCOInstaller.customerSessionDetails.
 */
package com.tibco.dialoglibrary;

import com.tibco.dialoglibrary.utils.TIBCODialogUtils;
import com.tibco.installer.util.TIBCOAuthenticationObject;
import com.tibco.installer.util.TIBCOConstants;
import com.tibco.installer.util.TIBCOCustomerSession;
import com.tibco.installer.util.TIBCOHTTPConnection;
import com.tibco.installer.util.TIBCOInstaller;
import com.tibco.installer.util.TIBCOLog;
import com.tibco.installer.util.TIBCOMessageDialog;
import com.tibco.installer.util.TIBCOUtils;

import java.awt.Color;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.IOException;
import java.net.URL;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/** 
 * Purpose -   
 * 				This class is the authentication panel to allow the Internet Installer 
 * 				to authenticate the user against TIBCO's
 * 				Customer Center before allowing the user to
 * 				install a product.
 */


public class TIBCODownloadAuthenticationPanel extends JDialog {

	// Constructor to return a parent frame instance
	public TIBCODownloadAuthenticationPanel(Frame owner) {
		// The owner goes to super before initComponents, so the modal dialog belongs to that
		// frame; all three constructors build the same widgets.
		super(owner);
		initComponents();
	}

	// Constructor to return a parent dialog instance
	public TIBCODownloadAuthenticationPanel(Dialog owner) {
		super(owner);
		initComponents();
	}

	// Finally the default constructor of this class
	public TIBCODownloadAuthenticationPanel() {
		// No owner is given, so Swing supplies its shared hidden frame as owner; initComponents
		// still makes the dialog modal.
		initComponents();
	}

	/**
	 *      
	 * Method - okButtonActionPerformed
	 * 
	 * <br/>
	 * 
	 * Description - Method invoked by the action listener for the <b><i>Next</i></b>
	 *               button. The button is only enabled once the
	 *               user has accepted the license with the checkbox.
	 *               The user is authenticated before moving on.<br/>
	 * 
	 * Functionality: Sets the <b><i>TIBCODialogUtils.buttonEvent</i></b> value to
	 * <b><i>NEXT</i></b> which means it actually moves on to the next panel in the flow<br/>
	 * 
	 * Return - void<br/>
	 * Parameters - e
	 */
	private void okButtonActionPerformed(ActionEvent e) {
		// _canExit() is evaluated first, so pressing the button always runs validation and the
		// network login, with its dialogs, before the source button is checked. The panel moves
		// on only when both hold.
		if(_canExit() && e.getSource() == okButton) {
			// The value is set before hiding, so it is already in place when the blocked
			// setVisible(true) call that showed this modal dialog returns.
			TIBCODialogUtils.buttonEvent = "NEXT";			
			
			// A help panel left open by an earlier step is disposed and the shared reference
			// cleared, so the next check of installerHelpPanel sees null.
			if(TIBCODialogUtils.installerHelpPanel != null) {
				TIBCODialogUtils.installerHelpPanel.dispose();
				TIBCODialogUtils.installerHelpPanel = null;				
			}
			
			// Hiding rather than disposing ends the modal wait and keeps the dialog and its
			// fields, which the getters expose.
			setVisible(false);
	
		}
	}

	/**
	 *    
	 * Method -  cancelButtonActionPerformed
	 * 
	 * <br/>
	 * 
	 * Description - Method invoked by the action listener for the <b><i>Cancel</i></b>
	 *               button. This method brings up a verification
	 *               dialog asking user to confirm that they really
	 *               want to cancel the installation.<br/>
	 * 
	 * Functionality: Sets the <b><i>TIBCODialogUtils.buttonEvent</i></b> value to
	 * <b><i>CANCEL</i></b> and hides the panel.
	 * <br/>
	 * 
	 * Return - void<br/>
	 * Parameters - e
	 */	
	private void cancelButtonActionPerformed(ActionEvent e) {
		if (e.getSource() == cancelButton) {
			// Only a No answer returns early, leaving the dialog open and buttonEvent unchanged;
			// any other return value from the confirmation counts as cancelling.
			if ( TIBCOMessageDialog.showYesNo("TIBINS5188041",TIBCOConstants.OPTION_YES) == JOptionPane.NO_OPTION )
				return;
		
			// Unlike Next and Back, this path does not dispose installerHelpPanel.
			TIBCODialogUtils.buttonEvent = "CANCEL";			
			setVisible(false);
		}
	}
	
	// Help is not offered on this panel; the help button is hidden
	private void helpButtonActionPerformed(ActionEvent e) {
		
	}

	/**
	 *           
	 * Method -  backButtonActionPerformed
	 * 
	 * <br/>
	 * 
	 * Description - Method invoked by the action listener for the <b><i>Back</i></b>
	 *               button. This method moves the 
	 *               installation panel to the previous panel.<br/>
	 * 
	 * Functionality: Sets the <b><i>TIBCODialogUtils.buttonEvent</i></b> value to
	 * <b><i>BACK</i></b> which means it goes back to the previous panel in the flow<br/>
	 * 
	 * Return - void<br/>
	 * Parameters - e
	 */	
	private void backButtonActionPerformed(ActionEvent e) {
		if (e.getSource() == backButton) {
			// Back skips _canExit entirely: no field checks, no network call, and the license
			// checkbox is ignored.
			TIBCODialogUtils.buttonEvent = "BACK";
			if(TIBCODialogUtils.installerHelpPanel != null) {
				TIBCODialogUtils.installerHelpPanel.dispose();
				TIBCODialogUtils.installerHelpPanel = null;				
			}	
			setVisible(false);			
		}
	}
	
	/**
	 * Returns the live field, not its text, so a caller can read or preset the username directly.
	 */
	public JTextField getAuthUsername() {
		return authUsername;
	}
	public JPanel getContentPanel() {
		return contentPanel;
	}
	/**
	 * Returns the live password field; read it with getPassword, as _canExit does.
	 */
	public JPasswordField getAuthPassword() {
		return authPassword;
	}
	
	private void forgotLoginLabelMouseClicked(MouseEvent e) {
		URL fpURL = null;
		try {
			// The address comes from the shared customer session; a malformed or missing address,
			// or a missing session, throws here and lands in the catch below.
			fpURL = new URL(TIBCOInstaller.customerSessionDetails.getForgotPasswordURL());
						
			TIBCOUtils.openURLInBrowser(fpURL,"Forgot Login Details",this.getName());
		} catch (Exception ex) {
			// Failures are only logged at debug level, so the user sees no error and the dialog
			// stays as it was; the URL getter is called again for the message.
			TIBCOLog.debug("::WARNING::","Unable to open URL: " + TIBCOInstaller.customerSessionDetails.getForgotPasswordURL(),TIBCODownloadAuthenticationPanel.class);
			TIBCOLog.debug("::WARNING::",ex.getMessage(),TIBCODownloadAuthenticationPanel.class);
		} 	
	
	}

	private void checkBoxLicenseStateChanged(ChangeEvent e) {
		// Next follows the checkbox on every state change, so unticking disables it again; apart
		// from its construction this is the only place Next's enabled state is set.
		okButton.setEnabled(checkBoxLicense.isSelected());
		
	}

	private void labelLicenseMouseClicked(MouseEvent e) {
		// A new license panel is created on each click, with this dialog as its owner.
		TIBCOHelpPanel licensePanel = new TIBCOHelpPanel(this);

		// getX and getY return doubles; intValue below truncates them to whole pixels.
		Double x = this.getLocation().getX();
		Double y = this.getLocation().getY();
		
		// Puts the panel's right edge on this dialog's left edge with the tops aligned; e.g. a
		// dialog at (400,200) and a 300-wide panel give (100,200). The x goes negative when the
		// dialog sits near the screen's left edge.
		Point helpLocation = new Point(x.intValue()-licensePanel.getWidth(),y.intValue());
		licensePanel.setLocation(helpLocation);

		try {
			// The path is relative to this class's package, so the text is read from
			// resource/license.txt beside the class.
			URL helpText = this.getClass().getResource("resource/license.txt");
			licensePanel.getMainTextArea().setPage(helpText);
		} catch (IOException ioe) {
			// On a read failure the error is logged and the panel is still shown, only without the
			// license text.
			TIBCOLog.printStackTrace(ioe);
			TIBCOLog.debug(ioe.getMessage());
		}
		
		licensePanel.setVisible(true);				
		
	}

	/**
	 *   
	 * Method -  initComponents
	 * 
	 * <br/>
	 * 
	 * Description - Handles the GUI auto generated by the JFormDesigner tool <br/>
	 * 
	 * Functionality:
	 * <br/>
	 * 
	 * Return - void<br/>
	 * 
	 * <br/>
	 */
	private void initComponents() {
		// Every label below is read from this bundle; a missing key makes getString throw
		// MissingResourceException and construction fails.
		ResourceBundle bundle = ResourceBundle.getBundle("com.tibco.dialoglibrary.resource.TIBCODialogResources");
		
		dialogPane = new JPanel();
		bannerPanel = new TIBCOBackground();
		userAuthenticationPanelBannerLabel = new JLabel();
		contentPanel = new JPanel();
		label1 = new JLabel();
		authUsername = new JTextField();
		authPassword = new JPasswordField();
		labelUsername = new JLabel();
		label2 = new JLabel();
		bottomLabel = new JLabel();
		forgotLoginLabel = new JLabel();
		checkBoxLicense = new JCheckBox();
		labelLicense = new JLabel();
		buttonBar = new JPanel();
		okButton = new JButton();
		// A new JCheckBox starts unselected, so Next begins disabled and only
		// checkBoxLicenseStateChanged can enable it.
		okButton.setEnabled(checkBoxLicense.isSelected()); 
		// First set it to disabled
		cancelButton = new JButton();
		helpButton = new JButton();
		backButton = new JButton();

		//======== this ========
		setResizable(false);
		// 600x420 is the outer window size, which leaves room for the frame decorations around the
		// 594x395 dialogPane.
		setMinimumSize(new java.awt.Dimension(600, 420));
		setTitle(bundle.getString("TIBCODialogLibrary.DIMTitle.text"));
		setName("frameBasic");
		// Modal, so the caller's setVisible(true) blocks until one of the button handlers hides
		// the dialog.
		setModal(true);
		// The window's close button does nothing, so the flow only leaves through Back, Next or
		// Cancel, each of which sets buttonEvent.
		setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
		Container contentPane = getContentPane();
		// With a null layout every child must be placed with setBounds; the preferred sizes below
		// do not move anything.
		contentPane.setLayout(null);

		//======== dialogPane ========
		{
			dialogPane.setBorder(new EmptyBorder(12, 12, 12, 12));
			dialogPane.setMinimumSize(new java.awt.Dimension(594, 395));
			dialogPane.setMaximumSize(new java.awt.Dimension(594, 395));
			dialogPane.setBackground(UIManager.getColor("Panel.background"));
			dialogPane.setFocusable(false);
			dialogPane.setPreferredSize(new java.awt.Dimension(594, 395));
			dialogPane.setLayout(null);

			//======== bannerPanel ========
			{
				bannerPanel.setFocusable(false);
				bannerPanel.setPreferredSize(new java.awt.Dimension(594, 55));
				bannerPanel.setMaximumSize(new java.awt.Dimension(594, 55));
				bannerPanel.setMinimumSize(new java.awt.Dimension(594, 55));
				bannerPanel.setLayout(null);

				//---- userAuthenticationPanelBannerLabel ----
				userAuthenticationPanelBannerLabel.setText(bundle.getString("TIBCODownloadAuthenticationPanel.bannerLabel.text"));
				userAuthenticationPanelBannerLabel.setForeground(Color.white);
				userAuthenticationPanelBannerLabel.setLabelFor(bannerPanel);
				userAuthenticationPanelBannerLabel.setFont(userAuthenticationPanelBannerLabel.getFont().deriveFont(userAuthenticationPanelBannerLabel.getFont().getStyle() | Font.BOLD));
				userAuthenticationPanelBannerLabel.setFocusable(false);
				userAuthenticationPanelBannerLabel.setPreferredSize(new java.awt.Dimension(215, 16));
				userAuthenticationPanelBannerLabel.setMaximumSize(new java.awt.Dimension(215, 16));
				userAuthenticationPanelBannerLabel.setMinimumSize(new java.awt.Dimension(215, 16));
				userAuthenticationPanelBannerLabel.setHorizontalAlignment(SwingConstants.RIGHT);
				bannerPanel.add(userAuthenticationPanelBannerLabel);
				// The bounds are 220 wide against a 215 preferred width; with right alignment the
				// text ends at x=585.
				userAuthenticationPanelBannerLabel.setBounds(365, 35, 220, 16);

				{ // compute preferred size
					// Preferred size is the furthest right and bottom edge among the children plus
					// the right and bottom insets; e.g. the banner label at (365,35,220,16) gives
					// 585x51 before insets.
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
			// The three sections stack vertically in dialogPane: banner 0 to 55, content 56 to
			// 360, button bar 360 to 390.
			bannerPanel.setBounds(0, 0, 594, 55);

			//======== contentPanel ========
			{
				contentPanel.setBorder(new EtchedBorder());
				contentPanel.setAutoscrolls(true);
				contentPanel.setBackground(UIManager.getColor("Panel.background"));
				contentPanel.setFocusable(false);
				contentPanel.setPreferredSize(new java.awt.Dimension(594, 304));
				contentPanel.setMinimumSize(new java.awt.Dimension(594, 304));
				contentPanel.setMaximumSize(new java.awt.Dimension(594, 304));
				contentPanel.setLayout(null);

				//---- label1 ----
				label1.setText(bundle.getString("TIBCODownloadAuthenticationPanel.topLabel.text"));
				label1.setVerticalAlignment(SwingConstants.TOP);
				contentPanel.add(label1);
				label1.setBounds(10, 5, 580, 50);

				//---- authUsername ----
				authUsername.setToolTipText(bundle.getString("TIBCODownloadAuthenticationPanel.authUsername.toolTip"));
				contentPanel.add(authUsername);
				// Only the height follows the look and feel's preferred size; position and width
				// are fixed.
				authUsername.setBounds(235, 85, 210, authUsername.getPreferredSize().height);
				contentPanel.add(authPassword);
				authPassword.setBounds(235, 125, 210, authPassword.getPreferredSize().height);

				//---- labelUsername ----
				labelUsername.setText(bundle.getString("TIBCODownloadAuthenticationPanel.labelUsername.text"));
				labelUsername.setHorizontalAlignment(SwingConstants.TRAILING);
				// setLabelFor links the label to the field for accessibility and lets a label
				// mnemonic move focus to it.
				labelUsername.setLabelFor(authUsername);
				contentPanel.add(labelUsername);
				labelUsername.setBounds(85, 90, 140, labelUsername.getPreferredSize().height);

				//---- label2 ----
				label2.setText(bundle.getString("TIBCODownloadAuthenticationPanel.labelPassword.text"));
				label2.setHorizontalAlignment(SwingConstants.TRAILING);
				label2.setLabelFor(authPassword);
				contentPanel.add(label2);
				label2.setBounds(60, 130, 165, label2.getPreferredSize().height);

				//---- bottomLabel ----
				bottomLabel.setText(bundle.getString("TIBCODownloadAuthenticationPanel.bottomLabel.text"));
				bottomLabel.setVerticalAlignment(SwingConstants.TOP);
				contentPanel.add(bottomLabel);
				bottomLabel.setBounds(10, 265, 580, 30);

				//---- forgotLoginLabel ----
				forgotLoginLabel.setText(bundle.getString("TIBCOGenericPanel.forgotLoginLabel.text"));
				forgotLoginLabel.setHorizontalAlignment(SwingConstants.CENTER);
				// The label acts as a link through mouse clicks only; it takes no keyboard focus,
				// so it cannot be activated from the keyboard.
				forgotLoginLabel.addMouseListener(new MouseAdapter() {
					@Override
					public void mouseClicked(MouseEvent e) {
						forgotLoginLabelMouseClicked(e);
					}
				});
				contentPanel.add(forgotLoginLabel);
				forgotLoginLabel.setBounds(205, 160, 270, forgotLoginLabel.getPreferredSize().height);

				//---- checkBoxLicense ----
				checkBoxLicense.addChangeListener(new ChangeListener() {
					public void stateChanged(ChangeEvent e) {
						checkBoxLicenseStateChanged(e);
					}
				});
				contentPanel.add(checkBoxLicense);
				// The box is 20 wide with no text of its own; its text is the separate
				// labelLicense, where a click opens the license panel instead of toggling the box.
				checkBoxLicense.setBounds(115, 215, 20, checkBoxLicense.getPreferredSize().height);

				//---- labelLicense ----
				labelLicense.setText(bundle.getString("TIBCODownloadAuthenticationPanel.licenseCheckboxLabel.text"));
				labelLicense.addMouseListener(new MouseAdapter() {
					@Override
					public void mouseClicked(MouseEvent e) {
						labelLicenseMouseClicked(e);
					}
				});
				contentPanel.add(labelLicense);
				labelLicense.setBounds(140, 218, 370, labelLicense.getPreferredSize().height);

				{ // compute preferred size
					// For this panel the furthest edges are x=590 from label1 and bottomLabel and
					// y=295 from bottomLabel; the etched border's 2-pixel insets make 592x297,
					// which replaces the 594x304 set above.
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
			// setBounds, not the computed preferred size, fixes the panel at 594x304 inside the
			// null-layout dialogPane.
			contentPanel.setBounds(0, 56, 594, 304);

			//======== buttonBar ========
			{
				buttonBar.setBorder(new EmptyBorder(12, 0, 0, 0));
				buttonBar.setBackground(UIManager.getColor("Panel.background"));
				buttonBar.setFocusable(false);
				buttonBar.setPreferredSize(new java.awt.Dimension(594, 30));
				buttonBar.setMinimumSize(new java.awt.Dimension(594, 30));
				buttonBar.setMaximumSize(new java.awt.Dimension(594, 30));
				buttonBar.setLayout(null);

				//---- okButton ----
				okButton.setText(bundle.getString("TIBCODialogLibrary.okButton.text"));
				// charAt(0) needs a non-empty mnemonic string; an empty bundle value throws
				// StringIndexOutOfBoundsException. The same holds for the other buttons.
				okButton.setMnemonic(bundle.getString("TIBCODialogLibrary.nextButtonMnemonic").charAt(0));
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
				okButton.setBounds(420, 5, 75, 25);

				//---- cancelButton ----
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

				//---- helpButton ----
				helpButton.setText(bundle.getString("TIBCODialogLibrary.helpButton.text"));
				helpButton.setMinimumSize(new java.awt.Dimension(65, 20));
				helpButton.setMaximumSize(new java.awt.Dimension(65, 20));
				helpButton.setMnemonic(bundle.getString("TIBCODialogLibrary.helpButtonMnemonic").charAt(0));
				helpButton.setBackground(UIManager.getColor("Button.background"));
				helpButton.setRolloverEnabled(false);
				helpButton.setPreferredSize(new Dimension(65, 20));
				// Disabled and hidden, so the empty helpButtonActionPerformed is never reached
				// through this button.
				helpButton.setEnabled(false);
				helpButton.setVisible(false);
				helpButton.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						helpButtonActionPerformed(e);
					}
				});
				buttonBar.add(helpButton);
				helpButton.setBounds(10, 6, 65, 20);

				//---- backButton ----
				backButton.setText(bundle.getString("TIBCODialogLibrary.backButton.text"));
				backButton.setMnemonic(bundle.getString("TIBCODialogLibrary.backButtonMnemonic").charAt(0));
				backButton.setRolloverEnabled(false);
				backButton.setPreferredSize(new java.awt.Dimension(75, 25));
				backButton.setMinimumSize(new java.awt.Dimension(75, 25));
				backButton.setMaximumSize(new java.awt.Dimension(75, 25));
				backButton.setBackground(UIManager.getColor("Button.background"));
				backButton.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						backButtonActionPerformed(e);
					}
				});
				buttonBar.add(backButton);
				// Left to right the visible buttons run Back 345 to 420, Next 420 to 495, Cancel
				// 500 to 580.
				backButton.setBounds(345, 5, 75, 25);

				{ // compute preferred size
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
			buttonBar.setBounds(0, 360, 594, 30);

			{ // compute preferred size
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
		// dialogPane fills the content pane from its top-left corner at the same 594x395 it was
		// sized to.
		dialogPane.setBounds(0, 0, 594, 395);

		{ // compute preferred size
			Dimension preferredSize = new Dimension();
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
		setSize(600, 420);
		// A null argument centers the dialog on the screen.
		setLocationRelativeTo(null);
	}

	private boolean _canExit() {
		// Only an empty username is rejected; a name of spaces passes and is sent as typed.
		if (((authUsername.getText() == null) || (authUsername.getText().length() < 1))) {
			String args[] = {"Username"};
			TIBCOMessageDialog.show("TIBINS5188032",args);
			return false;
		}
		
		// getPassword returns a char array; it is copied into a String because the authentication
		// object takes a String.
		String pword = new String(authPassword.getPassword());

		if (pword.length() < 1) {
			String args[] = {"Password"};
			TIBCOMessageDialog.show("TIBINS5188032",args);
			return false;
		}

		TIBCOAuthenticationObject authenticationObject = new TIBCOAuthenticationObject();
		authenticationObject.isRequiresAuthentication = true;
		// The request URL is the auth base, the session's customer template and the typed username
		// joined as plain strings, e.g. base + template + "jsmith".
		authenticationObject.setUrl(TIBCOCustomerSession.AUTH_URL + TIBCOInstaller.customerSessionDetails.getCustomerURItemplate() + authUsername.getText());
				
		TIBCOStatusPanel statusPanel = new TIBCOStatusPanel();
		// WAIT is set before the request; if authentication fails the method returns false and
		// nothing resets it, so buttonEvent stays WAIT while the dialog remains open.
		TIBCODialogUtils.buttonEvent = "WAIT";
				
		authenticationObject.setUsername(authUsername.getText());
		authenticationObject.setPassword(pword);

		TIBCOHTTPConnection httpConnection = new TIBCOHTTPConnection(authenticationObject,statusPanel);
		
		httpConnection.execute();
		// The return code is read only after this call returns, so the connection's result must be
		// in place once the status panel is hidden.
		statusPanel.setVisible(true);		// we block here
				
		int returnCode = httpConnection.getReturnCode();
		switch( returnCode ) {
		case 200:
			// Only a 200 stores the object, including username and password, on the shared session
			// for later steps.
			TIBCOInstaller.customerSessionDetails.setCustomerAuthenticationData(authenticationObject);
			return true;
		case 401: // un-authorized - problem is wrong username or password
			// A 401 means the server rejected the username or password; the dialog stays open with
			// both fields unchanged.
			TIBCOMessageDialog.show("TIBINS417309");						
			return false;
		default: // generic thingie 
			// Any other code, such as 500 or a failed connection, shows TIBINS417304 with an empty
			// first argument and the connection's response message as the second.
			String args[] = {"", httpConnection.getResponseMessage() };			
			TIBCOMessageDialog.show("TIBINS417304",args);			
			return false;
		}
	}
	
	
	
	/**
	 * Every component below is created in initComponents, which each constructor calls, so none is
	 * null once construction returns.
	 */
	private JPanel dialogPane;
	private TIBCOBackground bannerPanel;
	private JLabel userAuthenticationPanelBannerLabel;
	private JPanel contentPanel;
	private JLabel label1;
	private JTextField authUsername;
	private JPasswordField authPassword;
	private JLabel labelUsername;
	private JLabel label2;
	private JLabel bottomLabel;
	private JLabel forgotLoginLabel;
	/**
	 * The checkbox's state is the only gate on Next; nothing else in this dialog reads it.
	 */
	private JCheckBox checkBoxLicense;
	private JLabel labelLicense;
	private JPanel buttonBar;
	private JButton okButton;
	private JButton cancelButton;
	private JButton helpButton;
	private JButton backButton;
}
