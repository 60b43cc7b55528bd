/*
 * A modal Swing dialog that asks for the location to download missing assemblies from, checks that
 * location over HTTP, and records whether the user chose Next or Cancel in a static field of the
 * dialog utilities. Every constructor builds the same component tree in initComponents, using
 * absolute positions and text from a resource bundle. Next runs _canExit, which parses the text as
 * a URL, fetches an HTTP return code, and sends a 401 to an authentication helper. Because the
 * dialog is modal and ignores the window close button, only Next or Cancel hides it. Callers then
 * read buttonEvent and the components exposed by the getters.
 */
package com.tibco.dialoglibrary;

import com.tibco.dialoglibrary.utils.TIBCODialogUtils;
import com.tibco.installer.util.TIBCOConstants;
import com.tibco.installer.util.TIBCOLog;
import com.tibco.installer.util.TIBCOMessageDialog;
import com.tibco.installer.util.TIBCOUtils;
import com.tibco.installer.wizard.action.utility.TIBCODownloadMissingAssembliesPanelUtility;

import java.awt.Color;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.WindowConstants;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class TIBCODownloadMissingAssembliesPanel extends JDialog {
	
	/**
	 * Each constructor only sets the owner and builds the components. initComponents centres the
	 * dialog on the screen, not on the owner.
	 */
	public TIBCODownloadMissingAssembliesPanel(Frame owner){
		super(owner);
		initComponents();
	}
	
	public TIBCODownloadMissingAssembliesPanel(Dialog owner){
		super(owner);
		initComponents();
	}
	
	public TIBCODownloadMissingAssembliesPanel(){
		initComponents();
	}
	
	private void okButtonActionPerformed(ActionEvent e) {
		// The click is matched by its source button, so this works whatever label the bundle gives
		// okButton. The URL check runs before anything is recorded.
		if (e.getSource() == okButton && _canExit()) {
			// The outcome is written to a shared static field rather than returned, so code
			// outside the dialog can tell Next from Cancel once the dialog is hidden.
			TIBCODialogUtils.buttonEvent = "NEXT";
			// The help window is kept in the same static holder. It is set to null after dispose
			// so that later checks find no help window open.
			if(TIBCODialogUtils.installerHelpPanel != null){
				TIBCODialogUtils.installerHelpPanel.dispose();
				TIBCODialogUtils.installerHelpPanel = null;
			}
			// The dialog is hidden, not disposed, so its components stay readable through the
			// getters after the modal call returns.
			this.setVisible(false);
		}
	}
	
	private void cancelButtonActionPerformed(ActionEvent e) {
		// As with Next, the click is matched by its source button, whatever its resource text.
		if (e.getSource() == cancelButton){

			// A result of 1 returns with nothing recorded, so the dialog stays open. Any other
			// result counts as confirmation and records CANCEL.
			int optionSelected = TIBCOMessageDialog.showYesNo("TIBINS5188041", TIBCOConstants.OPTION_YES);
			if (optionSelected == 1) {
				return;
			}
			TIBCODialogUtils.buttonEvent = "CANCEL";
			this.setVisible(false);
		}

	}
	
	/**
	 * initComponents hides and disables the back button, so this handler is left empty.
	 */
	private void backButtonActionPerformed(ActionEvent e) {
		//do nothing
	}
	
	/**
	 * Returns the live field, not its text, so a caller can read or preset the location that
	 * _canExit checks.
	 */
	public JTextField getAssembliesLocation(){
		return assembliesLocation;
		
	}
	
	/**
	 * The ChangeListener also fires on rollover and press. Setting the same visibility again
	 * leaves the layout unchanged, so repeated calls have no effect.
	 */
	private void checkBoxDetailsStateChanged(ChangeEvent e) {
        detailsScrollPane.setVisible(checkBoxDetails.isSelected());
        
    }
	
	public JCheckBox getCheckBoxDetails(){
		return checkBoxDetails;
	}
	
	public JTextArea getDetailsWindow(){
		return detailsWindow;
	}
	
	private void initComponents() {
		// Every key read below must be in this bundle. A missing key throws
		// MissingResourceException and the constructor fails.
		ResourceBundle resourceBundle = ResourceBundle.getBundle("com.tibco.dialoglibrary.resource.TIBCODialogResources");
		
		dialogPane = new JPanel();
		bannerPanel = new TIBCOBackground();
		missingAssembliesPanelBannerLabel = new JLabel();
		contentPanel = new JPanel();
		topLabel = new JLabel();
		assembliesLocation = new JTextField();
		assembliesLocationLabel = new JLabel();
		checkBoxDetails = new JCheckBox();
		detailsScrollPane = new JScrollPane();
		detailsWindow = new JTextArea();
		buttonBar = new JPanel();
		okButton = new JButton();
		cancelButton = new JButton();
		backButton = new JButton();

		//======== this ========
		setResizable(false);
		setMinimumSize(new Dimension(600, 420));
		setTitle(resourceBundle.getString("TIBCODialogLibrary.this.title"));
		setName("frameBasic");
		setModal(true);
		// With closing disabled, the window's close button does nothing, and only the two button
		// handlers can end the dialog.
		setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
		Container contentPane = getContentPane();
		// A null layout means each child appears only where its setBounds places it. The preferred
		// and minimum sizes set below do not change the drawn size.
		contentPane.setLayout(null);

		//======== dialogPane ========
		{
			dialogPane.setBorder(new EmptyBorder(12, 12, 12, 12));
			dialogPane.setMinimumSize(new Dimension(594, 395));
			dialogPane.setMaximumSize(new Dimension(594, 395));
			dialogPane.setBackground(UIManager.getColor("Panel.background"));
			dialogPane.setFocusable(false);
			dialogPane.setPreferredSize(new Dimension(594, 395));
			dialogPane.setLayout(null);

			//======== bannerPanel ========
			{
				bannerPanel.setFocusable(false);
				bannerPanel.setPreferredSize(new Dimension(594, 55));
				bannerPanel.setMaximumSize(new Dimension(594, 55));
				bannerPanel.setMinimumSize(new Dimension(594, 55));
				bannerPanel.setLayout(null);

				//---- missingAssembliesPanelBannerLabel ----
				missingAssembliesPanelBannerLabel.setText(resourceBundle.getString("TIBCOMissingAssembliesPanel.bannerLabel.text"));
				missingAssembliesPanelBannerLabel.setForeground(Color.white);
				missingAssembliesPanelBannerLabel.setLabelFor(bannerPanel);
				// Derives a bold copy of the label's current font and keeps its other style bits.
				missingAssembliesPanelBannerLabel.setFont(missingAssembliesPanelBannerLabel.getFont().deriveFont(missingAssembliesPanelBannerLabel.getFont().getStyle() | Font.BOLD));
				missingAssembliesPanelBannerLabel.setFocusable(false);
				missingAssembliesPanelBannerLabel.setPreferredSize(new Dimension(215, 16));
				missingAssembliesPanelBannerLabel.setMaximumSize(new Dimension(215, 16));
				missingAssembliesPanelBannerLabel.setMinimumSize(new Dimension(215, 16));
				missingAssembliesPanelBannerLabel.setHorizontalAlignment(SwingConstants.RIGHT);
				bannerPanel.add(missingAssembliesPanelBannerLabel);
				// The bounds, which are 220 wide, override the preferred width of 215. Right
				// alignment makes the text end near x 585 on the 594-wide banner.
				missingAssembliesPanelBannerLabel.setBounds(365, 35, 220, 16);

				{ // compute preferred size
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
			// The banner fills y 0 to 55. The content panel starts at 56, which leaves a one-pixel
			// gap.
			bannerPanel.setBounds(0, 0, 594, 55);

			//======== contentPanel ========
			{
				contentPanel.setBorder(new EtchedBorder());
				contentPanel.setAutoscrolls(true);
				contentPanel.setBackground(UIManager.getColor("Panel.background"));
				contentPanel.setFocusable(false);
				contentPanel.setPreferredSize(new Dimension(594, 304));
				contentPanel.setMinimumSize(new Dimension(594, 304));
				contentPanel.setMaximumSize(new Dimension(594, 304));
				contentPanel.setLayout(null);

				//---- topLabel ----
				topLabel.setText(resourceBundle.getString("TIBCOMissingAssembliesPanel.topLabel.text"));
				topLabel.setVerticalAlignment(SwingConstants.TOP);
				contentPanel.add(topLabel);
				// Top alignment keeps the text at the top of its 55-pixel-high box instead of
				// centring it vertically.
				topLabel.setBounds(10, 5, 580, 55);

				//---- assembliesLocation ----
				assembliesLocation.setText("http://reldist.corp.example/package/zip_assembly_archive/");
				contentPanel.add(assembliesLocation);
				// The height comes from the field's preferred height, so it follows the current
				// look-and-feel font.
				assembliesLocation.setBounds(40, 95, 520, assembliesLocation.getPreferredSize().height);

				//---- assembliesLocationLabel ----
				assembliesLocationLabel.setText(resourceBundle.getString("TIBCOMissingAssembliesPanel.assembliesLabelLocation.text"));
				contentPanel.add(assembliesLocationLabel);
				assembliesLocationLabel.setBounds(40, 80, 220, assembliesLocationLabel.getPreferredSize().height);

				//---- checkBoxDetails ----
				checkBoxDetails.setText(resourceBundle.getString("TIBCOGenericPanel.checkBoxDetails.text_2"));
				checkBoxDetails.setBackground(UIManager.getColor("Label.background"));
				checkBoxDetails.setOpaque(false);
				checkBoxDetails.addChangeListener(new ChangeListener() {
					public void stateChanged(ChangeEvent e) {
						checkBoxDetailsStateChanged(e);
						checkBoxDetailsStateChanged(e);
					}
				});
				contentPanel.add(checkBoxDetails);
				checkBoxDetails.setBounds(40, 130, 165, 18);

				//======== detailsScrollPane ========
				{
					// Starts hidden. The next line syncs it with the checkbox, which is unselected
					// at this point, so it stays hidden until the user ticks it.
					detailsScrollPane.setVisible(false);
					detailsScrollPane.setVisible(checkBoxDetails.isSelected());

					//---- detailsWindow ----
					detailsWindow.setEditable(false);
					detailsScrollPane.setViewportView(detailsWindow);
				}
				contentPanel.add(detailsScrollPane);
				detailsScrollPane.setBounds(40, 153, 520, 142);

				{ // compute preferred size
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
			// The content panel ends at 56 + 304 = 360, exactly where the button bar begins.
			contentPanel.setBounds(0, 56, 594, 304);

			//======== buttonBar ========
			{
				buttonBar.setBorder(new EmptyBorder(12, 0, 0, 0));
				buttonBar.setBackground(UIManager.getColor("Panel.background"));
				buttonBar.setFocusable(false);
				buttonBar.setPreferredSize(new Dimension(594, 30));
				buttonBar.setMinimumSize(new Dimension(594, 30));
				buttonBar.setMaximumSize(new Dimension(594, 30));
				buttonBar.setLayout(null);

				//---- okButton ----
				okButton.setText(resourceBundle.getString("TIBCODialogLibrary.okButton.text"));
				// The mnemonic is the first character of the bundle string. An empty string throws
				// StringIndexOutOfBoundsException here, and the same holds for the other two
				// buttons.
				okButton.setMnemonic(resourceBundle.getString("TIBCODialogLibrary.nextButtonMnemonic").charAt(0));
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
				cancelButton.setText(resourceBundle.getString("TIBCODialogLibrary.cancelButton.text"));
				cancelButton.setMnemonic(resourceBundle.getString("TIBCODialogLibrary.cancelButtonMnemonic").charAt(0));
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

				//---- backButton ----
				backButton.setText(resourceBundle.getString("TIBCODialogLibrary.backButton.text"));
				backButton.setMnemonic(resourceBundle.getString("TIBCODialogLibrary.backButtonMnemonic").charAt(0));
				backButton.setRolloverEnabled(false);
				backButton.setPreferredSize(new Dimension(75, 25));
				backButton.setMinimumSize(new Dimension(75, 25));
				backButton.setMaximumSize(new Dimension(75, 25));
				backButton.setBackground(UIManager.getColor("Button.background"));
				// The back button is both hidden and disabled. Its slot at x 345 stays empty, left
				// of Next at 420 and Cancel at 500.
				backButton.setEnabled(false);
				backButton.setVisible(false);
				backButton.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						backButtonActionPerformed(e);
					}
				});
				buttonBar.add(backButton);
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
		// The explicit bounds of 594 by 395 set the size actually used, whatever preferred size
		// was computed above.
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
		
		// The window is sized to 600 by 420, matching the minimum set earlier. A null argument
		// centres it on the screen.
		setSize(600, 420);
		setLocationRelativeTo(null);
		
		
	}

	/**
	 * Returns true only after a 401 that the helper resolves, or after any return code other than
	 * 401, 404 or -1. Every false result first shows a message, so the user always learns why Next
	 * did nothing.
	 */
	private boolean _canExit(){
		// the location must be a reachable URL before the dialog can be left
		if((assembliesLocation.getText()!=null)&&(assembliesLocation.getText().length()>=1)){
			
			URL url;
			try {
				
				// Text that the URL constructor cannot parse, such as one with no scheme, goes
				// straight to the catch block below.
				url = new URL(assembliesLocation.getText());
				
				int returnCode = TIBCOUtils.getHTTPConnectionReturnCode(url);
				
				TIBCOLog.debug("::INFO::","Response Code = "+returnCode,TIBCODownloadMissingAssembliesPanel.class);
				switch(returnCode){
				
					case HttpURLConnection.HTTP_UNAUTHORIZED:
						//establish authentication for the URL
						if(TIBCODownloadMissingAssembliesPanelUtility.establishAuthentication(this,url)){
							return true;
						}else{
							String[] params = new String[1];
							params[0] = "Unable to authenticate username and password. Please verify the URL and try again.";
							TIBCOMessageDialog.show("TIBINS519901", params);
							return false;
						}
					case HttpURLConnection.HTTP_NOT_FOUND:
					// A 404 and -1 are handled alike. The message includes the code so the user
					// can tell them apart.
					case -1:
						String[] params = new String[1];
						params[0] = "Error establishing HTTP Connection. Please verify the URL and try again.\nResponse Code = "+returnCode;
						TIBCOMessageDialog.show("TIBINS519901", params);
						return false;
						
					// Any other code, such as 403 or 500, falls through and counts as reachable.
					default:
						//we proceed
						break;	
				}
				
				
				// Reached only when no authentication was needed, so the flag on the shared object
				// is cleared.
				TIBCODownloadMissingAssembliesPanelUtility.authenticationObject.isRequiresAuthentication = false;
				return true;//url exists
					
				
			} catch (MalformedURLException e) {
				TIBCOLog.debug("::WARNING::", e.getMessage(),TIBCODownloadMissingAssembliesPanel.class);
				String[] params = new String[1];
				params[0] = "Malformed URL. Please verify the URL and try again.";
				TIBCOMessageDialog.show("TIBINS519901", params);
				return false;
			}
			
		}else{
			String[] params = new String[1];
			params[0] = "Assemblies Location";
			TIBCOMessageDialog.show("TIBINS5188032", params);
			return false;
		}
	}
	
	/**
	 * Each component reference is assigned once in initComponents. Three of them are exposed to
	 * callers through getters.
	 */
	private JPanel dialogPane;
	private TIBCOBackground bannerPanel;
	private JLabel missingAssembliesPanelBannerLabel;
	private JPanel contentPanel;
	private JLabel topLabel;
	private JTextField assembliesLocation;
	private JLabel assembliesLocationLabel;
	private JCheckBox checkBoxDetails;
	private JScrollPane detailsScrollPane;
	private JTextArea detailsWindow;
	private JPanel buttonBar;
	private JButton okButton;
	private JButton cancelButton;
	private JButton backButton;
	
}
