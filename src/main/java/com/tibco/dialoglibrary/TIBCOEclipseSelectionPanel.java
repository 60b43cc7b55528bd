/*
 * Shows a modal installer step that asks whether to use an existing Eclipse installation instead
 * of the bundled platform, lets the user pick its directory, and records the choice in shared
 * installer state. The constructor builds a fixed-position layout, and the checkbox's change
 * listener enables or disables the path field, its label and the Browse button. Next validates the
 * directory, sets the customer Eclipse variables and static fields, and deselects or reselects the
 * feature named Eclipse Platform. It then recomputes which assemblies are enabled and the
 * products' active states. Next (once validation passes), Back and Cancel (once confirmed) store
 * NEXT, BACK or CANCEL in the shared buttonEvent and hide the dialog.
 */
package com.tibco.dialoglibrary;

import com.tibco.dialoglibrary.utils.TIBCODialogUtils;
import com.tibco.installer.util.TIBCOConstants;
import com.tibco.installer.util.TIBCODynamicSuiteProductObject;
import com.tibco.installer.util.TIBCOFileUtilities;
import com.tibco.installer.util.TIBCOInstallFeatureObject;
import com.tibco.installer.util.TIBCOInstaller;
import com.tibco.installer.util.TIBCOLog;
import com.tibco.installer.util.TIBCOMessageDialog;
import com.tibco.installer.util.TIBCOProductObject;
import com.tibco.installer.util.TIBCOUtils;

import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.net.URL;
import java.util.Iterator;
import java.util.ResourceBundle;
import java.util.Set;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class TIBCOEclipseSelectionPanel extends JDialog
{
	/**
	 * Builds every component at construction. As a JDialog the window stays hidden until a caller
	 * makes it visible, and because it is modal that call blocks until a button handler hides it.
	 */
	public TIBCOEclipseSelectionPanel(  )
	{
		initComponents();
	}


	/**
	 * Fills the path field with the absolute path of the chosen directory. Cancelling or closing
	 * the chooser leaves the field's text unchanged.
	 */
	private void buttonBrowseActionPerformed(ActionEvent e) {
		// Matches the click by its source button, so it works whatever label the bundle gives it.
		if(e.getSource() == buttonBrowse) {
			// open directory dialog
			JFileChooser chooser = new JFileChooser();
			// Only directories can be picked, which matches the folder that the later Eclipse
			// marker checks look inside.
			chooser.setFileSelectionMode( JFileChooser.DIRECTORIES_ONLY );
			// Passing this dialog as the parent keeps the chooser over the modal dialog, and the
			// call blocks until the chooser closes.
			int returnVal = chooser.showOpenDialog(this); 
			if(returnVal == JFileChooser.APPROVE_OPTION) { 
				getEclipsePath().setText( chooser.getSelectedFile().getAbsolutePath() );
			}
		}
	}

	private void okButtonActionPerformed(ActionEvent e) {
		// Handlers match each click by its source button, so they work whatever label the bundle
		// gives each button.
		if(e.getSource() == okButton){
			// validate the chosen eclipse directory before moving on;
			// _exitUseExistingEclipse returns false if the user declines an invalid path
			boolean isValidated = true;
			// With the checkbox cleared, no validation runs; a customer Eclipse recorded earlier
			// is reset and the bundled platform is selected again.
			if (getEclipseCheckbox().isSelected()) { 
				isValidated = _exitUseExistingEclipse(getEclipsePath().getText());
			} else if (TIBCOInstaller.useCustomerEclipse) {
				// Installer variables are stored as strings, so the reset writes the literal texts
				// false and null rather than a Java null.
				TIBCOInstaller.setVariable("TIBCO_USE_CUSTOMER_ECLIPSE","false");
				TIBCOInstaller.setVariable("TIBCO_CUSTOMER_ECLIPSE_DIR","null");
				TIBCOInstaller.useCustomerEclipse = false;
				_enableEclipsePlatformFeature(); // bundled eclipse platform is needed again
			}
			// When validation fails, the dialog stays open and buttonEvent is left untouched, so
			// the user can correct the path or pick another button.
			if(isValidated) {
				// The result is published through a shared static field rather than a return
				// value. It is set before the dialog is hidden so it is already in place when the
				// blocked show call returns.
				TIBCODialogUtils.buttonEvent = "NEXT";
				/* dispose of Help panel if it exists */
				if(TIBCODialogUtils.installerHelpPanel!=null) {
					// Disposing and nulling the shared panel means the next Help click on any
					// dialog builds a fresh one.
					TIBCODialogUtils.installerHelpPanel.dispose();
					TIBCODialogUtils.installerHelpPanel=null;
				}
				setVisible(false);
			}
		}
	}

	private void cancelButtonActionPerformed(ActionEvent e) {
		if(e.getSource() == cancelButton){
			// Asks for confirmation. A result of 1 keeps this dialog open with no state changed;
			// any other result records CANCEL and hides the dialog. Unlike Next and Back, this
			// path leaves the help panel as it is.
			if(TIBCOMessageDialog.showYesNo("TIBINS5188041",TIBCOConstants.OPTION_YES)==1)
			{
				return;
			}
			TIBCODialogUtils.buttonEvent = "CANCEL";
			setVisible(false);
		}
	}

	private void helpButtonActionPerformed(ActionEvent e) {
		if(e.getSource() == helpButton){

			if(TIBCODialogUtils.installerHelpPanel == null) { // Create Help Panel Singleton 
				TIBCODialogUtils.installerHelpPanel = new TIBCOHelpPanel(this);
			}
			// The location is boxed as Double and narrowed with intValue, so fractional
			// coordinates are truncated.
			Double x = getLocation().getX();
			Double y = getLocation().getY();
			// place the help panel to the left of this dialog
			Point helpLocation = new Point(x.intValue() - TIBCODialogUtils.installerHelpPanel.getWidth(), y.intValue());
			// Example: with this dialog at (300, 200) and a help panel 250 wide, the panel lands
			// at (50, 200). A dialog nearer the left edge than the panel's width gives the panel a
			// negative x.
			TIBCODialogUtils.installerHelpPanel.setLocation(helpLocation);
			try {
				// The resource name is relative, so it is looked up next to this class in its own
				// package.
				URL helpText = this.getClass().getResource("resource/eclipse.htm");
				TIBCOLog.debug("helpText = \n" + helpText);
				TIBCODialogUtils.installerHelpPanel.getMainTextArea().setPage(helpText);
			}
			catch (IOException ioe) {
				// A failed page load is only logged. The panel is still shown, with whatever
				// content it already held.
				TIBCOLog.printStackTrace(ioe);
				TIBCOLog.debug( ioe.getMessage() );
			}
			// The panel is shared, so a second click moves it and reloads the page instead of
			// opening another window.
			if(!TIBCODialogUtils.installerHelpPanel.isVisible())
				TIBCODialogUtils.installerHelpPanel.setVisible(true);
		}
	}

	private void backButtonActionPerformed(ActionEvent e) {
		if(e.getSource() == backButton){
			// Back runs no validation and leaves any recorded customer Eclipse choice as it is.
			TIBCODialogUtils.buttonEvent = "BACK";
			/* dispose of Help panel if it exists */
			if(TIBCODialogUtils.installerHelpPanel!=null){
				TIBCODialogUtils.installerHelpPanel.dispose();
				TIBCODialogUtils.installerHelpPanel=null;
			}
			setVisible(false);
		}
	}
	/**
	 * Returns the live field, so callers read and change the same text that the Next handler
	 * validates.
	 */
	public JTextField getEclipsePath() {
		return eclipsePath;
	}

	/**
	 * ChangeListener fires on every button-model change, including arming, pressing and rollover,
	 * not only on selection, so this runs often. It only reapplies the enabled state, so repeated
	 * calls give the same result.
	 */
	private void eclipseCheckboxStateChanged(ChangeEvent e) {
		// path entry is only enabled when an existing eclipse is to be used
		if (getEclipseCheckbox().isSelected()) {
			eclipsePath.setEnabled(true);
			eclipseSelectionLabel.setEnabled(true);
			buttonBrowse.setEnabled(true);

		} else {
			eclipsePath.setEnabled(false);
			eclipseSelectionLabel.setEnabled(false);
			buttonBrowse.setEnabled(false);
		}
	}
	
	/**
	 * Returns the live checkbox. Its selection decides whether Next validates a path at all.
	 */
	public JCheckBox getEclipseCheckbox() {
		return eclipseCheckbox;
	}

	/**
	 * Builds a null-layout hierarchy: the content pane holds dialogPane, which holds the banner,
	 * content and button-bar panels, and each child is placed by absolute setBounds. Texts and
	 * mnemonics come from the dialog resource bundle, so a missing key makes getString throw
	 * MissingResourceException during construction.
	 */
	private void initComponents() {
		ResourceBundle bundle = ResourceBundle.getBundle("com.tibco.dialoglibrary.resource.TIBCODialogResources");
		dialogPane = new JPanel();
		bannerPanel = new TIBCOBackground();
		eclipsePanelBannerLabel = new JLabel();
		contentPanel = new JPanel();
		eclipseSelectionTopLabel = new JLabel();
		eclipseSelectionBottomLabel = new JLabel();
		eclipsePath = new JTextField();
		buttonBrowse = new JButton();
		eclipseSelectionLabel = new JLabel();
		eclipseCheckbox = new JCheckBox();
		buttonBar = new JPanel();
		okButton = new JButton();
		cancelButton = new JButton();
		helpButton = new JButton();
		backButton = new JButton();

		//======== this ========
		setResizable(false);
		setMinimumSize(new Dimension(600, 420));
		setTitle(bundle.getString("TIBCODialogLibrary.this.title"));
		setName("frameEclipseDir");
		setModal(true);
		// Closing from the window frame does nothing, so the dialog only closes through Next, Back
		// or Cancel, and each of these sets buttonEvent.
		setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
		Container contentPane = getContentPane();
		// With a null layout, each child needs setBounds after add. A child left without bounds
		// has zero size and does not show.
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

				//---- eclipsePanelBannerLabel ----
				eclipsePanelBannerLabel.setText(bundle.getString("TIBCOEclipseSelectionPanel.bannerLabel.text"));
				eclipsePanelBannerLabel.setForeground(Color.white);
				eclipsePanelBannerLabel.setLabelFor(bannerPanel);
				// ORing in BOLD keeps any style bits the font already has, such as italic, while
				// making it bold.
				eclipsePanelBannerLabel.setFont(eclipsePanelBannerLabel.getFont().deriveFont(eclipsePanelBannerLabel.getFont().getStyle() | Font.BOLD));
				eclipsePanelBannerLabel.setFocusable(false);
				eclipsePanelBannerLabel.setPreferredSize(new Dimension(215, 16));
				eclipsePanelBannerLabel.setMaximumSize(new Dimension(215, 16));
				eclipsePanelBannerLabel.setMinimumSize(new Dimension(215, 16));
				eclipsePanelBannerLabel.setHorizontalAlignment(SwingConstants.RIGHT);
				bannerPanel.add(eclipsePanelBannerLabel);
				// The bounds width of 220 overrides the 215-pixel size hints set above, because a
				// null layout uses only the bounds. The right-aligned text therefore ends at x
				// 585.
				eclipsePanelBannerLabel.setBounds(365, 35, 220, 16);

				{ // compute preferred size
					// The preferred size is the farthest right and bottom edge of any child plus
					// the right and bottom insets; the left and top insets are already inside the
					// children's coordinates. For the banner, the label at (365, 35, 220, 16)
					// gives 585 by 51 before insets.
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
			// The bounds set here decide the on-screen size. The preferred size computed above
			// only matters to code that asks for it.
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

				//---- eclipseSelectionTopLabel ----
				eclipseSelectionTopLabel.setText(bundle.getString("TIBCOEclipseSelectionPanel.topLabel.text"));
				eclipseSelectionTopLabel.setVerticalAlignment(SwingConstants.TOP);
				contentPanel.add(eclipseSelectionTopLabel);
				// Top alignment keeps text at the top of the 60-pixel area instead of centring it
				// vertically.
				eclipseSelectionTopLabel.setBounds(10, 5, 575, 60);

				//---- eclipseSelectionBottomLabel ----
				eclipseSelectionBottomLabel.setText(bundle.getString("TIBCOGenericPanelText.bottomLabel.text"));
				eclipseSelectionBottomLabel.setVerticalAlignment(SwingConstants.TOP);
				eclipseSelectionBottomLabel.setFocusable(false);
				eclipseSelectionBottomLabel.setBackground(UIManager.getColor("Label.background"));
				eclipseSelectionBottomLabel.setPreferredSize(new Dimension(575, 25));
				eclipseSelectionBottomLabel.setMinimumSize(new Dimension(575, 25));
				eclipseSelectionBottomLabel.setMaximumSize(new Dimension(575, 25));
				eclipseSelectionBottomLabel.setForeground(UIManager.getColor("Label.foreground"));
				contentPanel.add(eclipseSelectionBottomLabel);
				eclipseSelectionBottomLabel.setBounds(10, 265, 575, 25);

				//---- eclipsePath ----
				eclipsePath.setBackground(UIManager.getColor("TextField.background"));
				eclipsePath.setForeground(UIManager.getColor("TextField.foreground"));
				// The checkbox has just been created and is not yet selected, so the field starts
				// disabled. The same check below does this for the Browse button and the selection
				// label.
				if(getEclipseCheckbox().isSelected()){
					eclipsePath.setEnabled(true);
				} else {
					eclipsePath.setEnabled(false);
				}
				contentPanel.add(eclipsePath);
				eclipsePath.setBounds(85, 185, 315, 20);

				//---- buttonBrowse ----
				buttonBrowse.setText(bundle.getString("TIBCOGenericPanel.browseButton.text")); 
				buttonBrowse.setBackground(UIManager.getColor("Button.background"));
				buttonBrowse.setForeground(UIManager.getColor("Button.foreground"));
				// Only the first character of the bundle value becomes the mnemonic.
				buttonBrowse.setMnemonic(bundle.getString("TIBCODialogLibrary.R.mnemonic").charAt(0));
				buttonBrowse.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						buttonBrowseActionPerformed(e);
					}
				});
				if(getEclipseCheckbox().isSelected()){
					buttonBrowse.setEnabled(true);
				} else {
					buttonBrowse.setEnabled(false);
				}
				contentPanel.add(buttonBrowse);
				buttonBrowse.setBounds(415, 185, 85, 20);

				//---- eclipseSelectionLabel ----
				eclipseSelectionLabel.setText(bundle.getString("TIBCOEclipseSelectionPanel.selectionLabel.text")); 
				eclipseSelectionLabel.setVerticalAlignment(SwingConstants.TOP);
				eclipseSelectionLabel.setBackground(UIManager.getColor("Label.background"));
				eclipseSelectionLabel.setForeground(UIManager.getColor("Label.foreground"));
				if(getEclipseCheckbox().isSelected()){
					eclipseSelectionLabel.setEnabled(true);
				} else {
					eclipseSelectionLabel.setEnabled(false);
				}
				contentPanel.add(eclipseSelectionLabel);
				eclipseSelectionLabel.setBounds(85, 165, 285, 16);

				//---- eclipseCheckbox ----
				eclipseCheckbox.setText(bundle.getString("TIBCOEclipseSelectionPanel.checkbox.text"));
				eclipseCheckbox.setBackground(UIManager.getColor("CheckBox.background"));
				eclipseCheckbox.setForeground(UIManager.getColor("CheckBox.foreground"));
				// Every later toggle runs the handler, which keeps the path field, its label and
				// Browse in step with the selection.
				eclipseCheckbox.addChangeListener(new ChangeListener() {
					public void stateChanged(ChangeEvent e) {
						eclipseCheckboxStateChanged(e);
					}
				});
				contentPanel.add(eclipseCheckbox);
				// The height comes from the checkbox's own preferred height, which depends on its
				// bundle text and font.
				eclipseCheckbox.setBounds(85, 90, 310, eclipseCheckbox.getPreferredSize().height);

				{ // compute preferred size
					// With the etched border's 2-pixel insets, the widest child edge of 585 (10 +
					// 575) and the lowest edge of 290 (265 + 25) give a preferred size of 587 by
					// 292.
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
			// Placed at y 56, one pixel below the 55-pixel banner, and ending at 360, where the
			// button bar starts.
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
				okButton.setText(bundle.getString("TIBCODialogLibrary.okButton.text"));
				// The OK button uses the Next mnemonic, which matches the NEXT result it records.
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
				helpButton.setMinimumSize(new Dimension(65, 20));
				helpButton.setMaximumSize(new Dimension(65, 20));
				helpButton.setMnemonic(bundle.getString("TIBCODialogLibrary.helpButtonMnemonic").charAt(0));
				helpButton.setBackground(UIManager.getColor("Button.background"));
				helpButton.setRolloverEnabled(false);
				helpButton.setPreferredSize(new Dimension(65, 20));
				// Help starts disabled and hidden, so its handler runs only if other code enables
				// and shows the button.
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
				backButton.setPreferredSize(new Dimension(75, 25));
				backButton.setMinimumSize(new Dimension(75, 25));
				backButton.setMaximumSize(new Dimension(75, 25));
				backButton.setBackground(UIManager.getColor("Button.background"));
				backButton.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						backButtonActionPerformed(e);
					}
				});
				buttonBar.add(backButton);
				// Left to right the buttons sit as Back (345 to 420), OK (420 to 495) and Cancel
				// (500 to 580), with Back and OK touching.
				backButton.setBounds(345, 5, 75, 25);

				{ // compute preferred size
					// Cancel's right edge of 580 and the buttons' bottom of 30 give 580 by 30. The
					// empty border adds no right or bottom inset.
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
				// Here the children reach 594 by 390, and the 12-pixel empty border raises this to
				// 606 by 402. That replaces the 594 by 395 preferred size set earlier, while the
				// bounds below still place the pane at 594 by 395.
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
		// Sizing comes before setLocationRelativeTo(null), which centres the window on screen.
		// Centring needs the final 600 by 420 size, so the order matters.
		setSize(600, 420);
		setLocationRelativeTo(null);
	}

	/* workhorse for validation.  if invalid, offers the user an override; otherwise records the customer eclipse */
	private boolean _exitUseExistingEclipse(String installPath) {

		// Returns false when the path is empty or when the user declines an override; a declined
		// override also clears the customer Eclipse settings. An accepted override is recorded
		// exactly like a valid path.
		try {
			// A null or empty path shows a message and changes no stored state.
			if(installPath == null || installPath.length()<1) {
				TIBCOMessageDialog.show("TIBINS417501");				
				return false;
			}

			// check if dir exist, bad dir, continue with user override option
			if (!TIBCOFileUtilities.directoryExists(installPath)  
					|| !TIBCOFileUtilities.isDirectoryWriteable(installPath)
			) {

				// Reached for a missing folder and also for an existing one that is not writable.
				// A result of 1 declines the override; any other result accepts the directory.
				if(TIBCOMessageDialog.showYesNo("TIBINS427502") == 1){
					// not accepted: reset the customer eclipse variables
					TIBCOInstaller.setVariable("TIBCO_USE_CUSTOMER_ECLIPSE","false");
					TIBCOInstaller.setVariable("TIBCO_CUSTOMER_ECLIPSE_DIR","null");
					TIBCOInstaller.useCustomerEclipse = false;
					return false;
				}
				else {
					// accepted
					TIBCOInstaller.setVariable("TIBCO_USE_CUSTOMER_ECLIPSE","true");
					// The variable keeps the path as typed, while customerEclipseDir holds the
					// form returned by normalizePath.
					TIBCOInstaller.setVariable("TIBCO_CUSTOMER_ECLIPSE_DIR",installPath);

					TIBCOInstaller.useCustomerEclipse = true;
					TIBCOInstaller.customerEclipseDir =  TIBCOUtils.normalizePath( installPath );
					_disableEclipsePlatformFeature(); // bundled eclipse platform is not needed
					return true;
				}
			}

			// A backslash separator is taken to mean Windows, where the launcher file is
			// eclipse.exe; other systems look for eclipse. On both, a .eclipseproduct file also
			// counts.
			boolean isValidEclipse = false;
			// windows
			if(TIBCOInstaller.fsp=='\\')
				isValidEclipse = _validateEclipse(true, installPath);
			else
				isValidEclipse = _validateEclipse(false, installPath);

			// The marker check runs only after the directory exists and is writable, so a missing
			// folder is never reported as not being Eclipse.
			if( !isValidEclipse ) {
				if(TIBCOMessageDialog.showYesNo("TIBINS427503")==1){
					// not accepted: reset the customer eclipse variables
					TIBCOInstaller.setVariable("TIBCO_USE_CUSTOMER_ECLIPSE","false");
					TIBCOInstaller.setVariable("TIBCO_CUSTOMER_ECLIPSE_DIR","null");
					TIBCOInstaller.useCustomerEclipse = false;
					return false;
				}
				else {
					// accepted
					TIBCOInstaller.setVariable("TIBCO_USE_CUSTOMER_ECLIPSE","true");
					TIBCOInstaller.setVariable("TIBCO_CUSTOMER_ECLIPSE_DIR",installPath);

					TIBCOInstaller.useCustomerEclipse = true;
					TIBCOInstaller.customerEclipseDir =  TIBCOUtils.normalizePath( installPath );
					_disableEclipsePlatformFeature(); // bundled eclipse platform is not needed
					return true;
				}
			} 

			// if valid
			TIBCOInstaller.setVariable("TIBCO_USE_CUSTOMER_ECLIPSE","true");
			// Reached for a valid install. It records the same three values as an accepted
			// override and drops the bundled platform feature.
			TIBCOInstaller.setVariable("TIBCO_CUSTOMER_ECLIPSE_DIR", installPath );
			TIBCOInstaller.useCustomerEclipse = true;
			TIBCOInstaller.customerEclipseDir =  TIBCOUtils.normalizePath( installPath );
			_disableEclipsePlatformFeature(); // bundled eclipse platform is not needed

		} catch(Exception se) {
			TIBCOLog.printStackTrace(se);
		}
		return true;
	}

	/**
	 * Deselects the feature named Eclipse Platform in the installer's feature list, then
	 * recomputes assemblies and product states. The flag must change first because the recompute
	 * reads the feature selections.
	 */
	private void _disableEclipsePlatformFeature(){

		for (Iterator iter = TIBCOInstaller.installFeatureObjects.iterator(); iter.hasNext();) {
			TIBCOInstallFeatureObject installFeature = (TIBCOInstallFeatureObject) iter.next();
			// The name is compared with equals, so the match is exact and case-sensitive, and
			// every feature with that name is changed.
			if(installFeature.getName().equals("Eclipse Platform") ){
				installFeature.setIsSelected(false); // deactivate feature
			}
		}
		// re-evaluate which assemblies are enabled by the selected features
		_enableAssembliesbyFeatureSelected();
		// go through product objects, and check active state
		TIBCOInstaller.updateProductActiveStates();
	}
	/**
	 * Mirrors the disable path: it reselects the feature by the same exact name and runs the same
	 * two recomputes in the same order.
	 */
	private void _enableEclipsePlatformFeature(){

		for (Iterator iter = TIBCOInstaller.installFeatureObjects.iterator(); iter.hasNext();) {
			TIBCOInstallFeatureObject installFeature = (TIBCOInstallFeatureObject) iter.next();
			if(installFeature.getName().equals("Eclipse Platform") ){
				installFeature.setIsSelected(true); // activate feature
			}
		}
		// re-evaluate which assemblies are enabled by the selected features
		_enableAssembliesbyFeatureSelected();
		// go through product objects, and check active state
		TIBCOInstaller.updateProductActiveStates();
	}

	/**
	 * Check properties on target eclipse path, fail if invalid
	 * @param isWindows
	 * @param path
	 */
	private boolean _validateEclipse( boolean isWindows, String path ) {
		try{
			if (isWindows) {
				// Example: for the path C:\eclipse this checks C:\eclipse\eclipse.exe and
				// C:\eclipse\.eclipseproduct; either one is enough.
				String exeFilename = path + TIBCOInstaller.fsp + "eclipse.exe";
				String eclipseProdFilename = path + TIBCOInstaller.fsp + ".eclipseproduct";
				if (!TIBCOFileUtilities.fileExists(exeFilename) &&
						!TIBCOFileUtilities.fileExists(eclipseProdFilename) ) {
					// missing exe and eclipseproduct
					return false;
				}
				// contains exe or eclipseproduct
				return true;
			} else {
				String exeFilename = path + TIBCOInstaller.fsp + "eclipse";
				String eclipseProdFilename = path + TIBCOInstaller.fsp+ ".eclipseproduct";

				if (TIBCOFileUtilities.fileExists(exeFilename) || TIBCOFileUtilities.fileExists(eclipseProdFilename) ) {
					// contain eclipse or eclipseproduct
					return true;
				}

				// missing eclipse and eclipseproduct
				return false;	
			}
		} catch (Exception e) {
			// Any exception during the checks is logged, and the path then counts as not being
			// Eclipse.
			TIBCOLog.printStackTrace(e);
		}
		return false;
	}

	/**
	 * Recomputes the enabled assemblies from scratch. All assemblies are disabled first, then each
	 * one equal to a related unit of any selected feature of any product is enabled. The reset is
	 * what lets deselecting a feature turn its assemblies off, while an assembly shared with
	 * another selected feature stays on.
	 */
	private void _enableAssembliesbyFeatureSelected()
	{
		// reset assemblies to disabled
		for (Iterator iter0 = TIBCOInstaller.assemblyObjects.iterator(); iter0.hasNext();) {
			TIBCODynamicSuiteProductObject dspo = (TIBCODynamicSuiteProductObject) iter0.next();
			dspo.setIsEnabled(false); // return to original state
		}
		for (Iterator iter1 = TIBCOInstaller.productObjects.iterator(); iter1.hasNext();) {
			TIBCOProductObject product = (TIBCOProductObject) iter1.next();
			for (Iterator iter2 = product.getInstallationFeatures().iterator(); iter2.hasNext();) {
				TIBCOInstallFeatureObject obj = (TIBCOInstallFeatureObject) iter2.next();
				if(obj.getIsSelected()) {
					Set mySet = obj.getRelUnits();
					for (Iterator iter3 = mySet.iterator(); iter3.hasNext();) {
						TIBCODynamicSuiteProductObject val = (TIBCODynamicSuiteProductObject) iter3.next();
						for (Iterator iter4 = TIBCOInstaller.assemblyObjects.iterator(); iter4.hasNext();) {
							TIBCODynamicSuiteProductObject dspo = (TIBCODynamicSuiteProductObject) iter4.next();
							// Matching uses equals and the inner loop checks every assembly, so
							// all assemblies equal to a unit are enabled. The work grows with
							// products times features times units times assemblies.
							if( val.equals(dspo) ) {
								dspo.setIsEnabled(true); // turn on related assemblies				
							}
						}
					}
				}
			}
		}
	}
	/**
	 * These fields hold the components built in initComponents. The handlers read the checkbox and
	 * the path field, and toggle the field, its label and Browse.
	 */
	private JPanel dialogPane;
	private TIBCOBackground bannerPanel;
	private JLabel eclipsePanelBannerLabel;
	private JPanel contentPanel;
	private JLabel eclipseSelectionTopLabel;
	private JLabel eclipseSelectionBottomLabel;
	private JTextField eclipsePath;
	private JButton buttonBrowse;
	private JLabel eclipseSelectionLabel;
	private JCheckBox eclipseCheckbox;
	private JPanel buttonBar;
	private JButton okButton;
	private JButton cancelButton;
	private JButton helpButton;
	private JButton backButton;
}
