/*
 * Builds a modal installer dialog that collects four Tomcat port numbers (HTTP, shutdown, AJP,
 * redirect), each prefilled with a default and placed at fixed pixel positions. The Back and Next
 * buttons, and Cancel once confirmed, store "BACK", "NEXT" or "CANCEL" in the shared static
 * TIBCODialogUtils.buttonEvent and then hide the dialog. Because the dialog is modal, a caller's
 * setVisible(true) blocks until one of those handlers hides it; the caller then reads buttonEvent
 * and the four fields through the getters. Next only proceeds when _canExit finds every field made
 * of digits. Next and Back also dispose any help panel held in
 * TIBCODialogUtils.installerHelpPanel.
 */
package com.tibco.dialoglibrary;

import com.tibco.dialoglibrary.utils.TIBCODialogUtils;
import com.tibco.installer.util.TIBCOConstants;
import com.tibco.installer.util.TIBCOMessageDialog;
import com.tibco.installer.util.TIBCOValidations;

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
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.WindowConstants;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;

public class TIBCOFormvineTomcatSettingsPanel extends JDialog
{
	/**
	 * Root panel holding the banner, the content area and the button bar, stacked top to bottom at
	 * fixed y offsets 0, 56 and 360.
	 */
	private JPanel dialogPane;
	private TIBCOBackground bannerPanel;
	private JLabel formvineTomcatBannerLabel;
	private JPanel contentPanel;
	/**
	 * Gets no children and is only positioned at 130,60 in contentPanel.
	 */
	private JPanel panel1;
	private JLabel topLabel;
	private JLabel bottomLabel;
	/**
	 * The four port fields are handed out live by the getters, so whatever text they hold when the
	 * dialog hides is what the caller receives.
	 */
	private JTextField tomcatHTTPPort;
	private JTextField tomcatShutdownPort;
	private JLabel labelTomcatHTTPPort;
	private JLabel labelTomcatShutdownPort;
	private JTextField tomcatAJPPort;
	private JLabel labelTomcatAJPPort;
	private JTextField tomcatRedirectPort;
	private JLabel labelTomcatRedirectPort;
	private JPanel buttonBar;
	private JButton okButton;
	private JButton cancelButton;
	private JButton helpButton;
	private JButton backButton;

	
	public TIBCOFormvineTomcatSettingsPanel(Frame owner) {
		super(owner);
		initComponents();
	}

	public TIBCOFormvineTomcatSettingsPanel(Dialog owner) {
		super(owner);
		initComponents();
	}

	/**
	 * With no owner argument, Swing gives the dialog a shared hidden frame as its owner.
	 */
	public TIBCOFormvineTomcatSettingsPanel() {
		initComponents();
	}

	/**
	 * The action command of the okButton is set to "Next" in initComponents, so this branch
	 * runs whatever the bundle text for the okButton is.
	 */
	private void okButtonActionPerformed(ActionEvent e) {
		if (e.getActionCommand().equals("Next"))
		{
		
			// On failure _canExit has already shown its own message, so the dialog stays open and
			// buttonEvent keeps its previous value.
			if(_canExit()) 
			{
				// Set before hiding, because the caller reads this static value as soon as the
				// modal setVisible call returns.
				TIBCODialogUtils.buttonEvent = "NEXT";
				
				// If helpBuilder Panel is open, then close it
				if(TIBCODialogUtils.installerHelpPanel != null)
				{
					TIBCODialogUtils.installerHelpPanel.dispose();
					// Cleared after disposing so later Next or Back presses on this or other
					// dialogs do not dispose the same window again.
					TIBCODialogUtils.installerHelpPanel = null;
				}
				
				// Hides rather than disposes, so the fields and their text remain readable through
				// the getters afterwards.
				this.setVisible(false);
			}
		}
		
	}

	private void cancelButtonActionPerformed(ActionEvent e) {
		if (e.getActionCommand().equals("Cancel"))
		{
		     
			// Only a No answer keeps the dialog open with buttonEvent unchanged; any other
			// returned value goes on to cancel. Unlike Next and Back, this path leaves any open
			// help panel as it is.
			if (TIBCOMessageDialog.showYesNo("TIBINS5188041", TIBCOConstants.OPTION_YES) == JOptionPane.NO_OPTION)
				return;
			
			TIBCODialogUtils.buttonEvent = "CANCEL";
			this.setVisible(false);
		}
	}

	/**
	 * Returns the component itself, so callers call getText on it and can also change the default
	 * text before showing the dialog.
	 */
	public JTextField getTomcatHTTPPort() {
		return tomcatHTTPPort;
	}

	public JTextField getTomcatShutdownPort() {
		return tomcatShutdownPort;
	}

	public JTextField getTomcatAJPPort() {
		return tomcatAJPPort;
	}

	public JTextField getTomcatRedirectPort() {
		return tomcatRedirectPort;
	}

	private void backButtonActionPerformed(ActionEvent e) {
		// No validation on this path, so the user can go back while a field still holds
		// non-numeric text.
		if (e.getActionCommand().equals("Back"))
		{	
			TIBCODialogUtils.buttonEvent = "BACK";
			
			// If helpBuilder Panel is open, then close it
			if(TIBCODialogUtils.installerHelpPanel != null)
			{
				TIBCODialogUtils.installerHelpPanel.dispose();
				TIBCODialogUtils.installerHelpPanel = null;
			}
			
			this.setVisible(false);
		}
	}

	/**
	 * Creates every component, reads all visible text from the resource bundle and places each
	 * child with setBounds inside null-layout panels. Any missing bundle key makes getString throw
	 * MissingResourceException, so construction fails before the dialog exists.
	 */
	private void initComponents()
	{
		// Looked up for the default locale, so labels, tooltips, button texts and mnemonics follow
		// it.
		ResourceBundle bundle = ResourceBundle.getBundle("com.tibco.dialoglibrary.resource.TIBCODialogResources");
		dialogPane = new JPanel();
		bannerPanel = new TIBCOBackground();
		formvineTomcatBannerLabel = new JLabel();
		contentPanel = new JPanel();
		panel1 = new JPanel();
		topLabel = new JLabel();
		bottomLabel = new JLabel();
		tomcatHTTPPort = new JTextField();
		tomcatShutdownPort = new JTextField();
		labelTomcatHTTPPort = new JLabel();
		labelTomcatShutdownPort = new JLabel();
		tomcatAJPPort = new JTextField();
		labelTomcatAJPPort = new JLabel();
		tomcatRedirectPort = new JTextField();
		labelTomcatRedirectPort = new JLabel();
		buttonBar = new JPanel();
		okButton = new JButton();
		cancelButton = new JButton();
		helpButton = new JButton();
		backButton = new JButton();

		//======== this ========
		setResizable(false);
		// Matches the setSize call at the end; with setResizable(false) the window stays 600 by
		// 420.
		setMinimumSize(new Dimension(600, 420));
		setTitle(bundle.getString("TIBCODialogLibrary.this.title"));
		setName("frameBasic");
		setModal(true);
		// The window's close control does nothing, so the dialog is only hidden by the three
		// handlers, each of which sets buttonEvent first.
		setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
		Container contentPane = getContentPane();
		// With no layout manager every child needs explicit bounds, otherwise it has zero size and
		// is not drawn.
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

				//---- formvineTomcatBannerLabel ----
				formvineTomcatBannerLabel.setText(bundle.getString("TIBCOFormvineTomcatSettingsPanel.bannerLabel.text"));
				formvineTomcatBannerLabel.setForeground(Color.white);
				formvineTomcatBannerLabel.setLabelFor(bannerPanel);
				// OR-ing the current style with BOLD keeps italic if the default font already has
				// it.
				formvineTomcatBannerLabel.setFont(formvineTomcatBannerLabel.getFont().deriveFont(formvineTomcatBannerLabel.getFont().getStyle() | Font.BOLD));
				formvineTomcatBannerLabel.setFocusable(false);
				formvineTomcatBannerLabel.setPreferredSize(new Dimension(215, 16));
				formvineTomcatBannerLabel.setMaximumSize(new Dimension(215, 16));
				formvineTomcatBannerLabel.setMinimumSize(new Dimension(215, 16));
				formvineTomcatBannerLabel.setHorizontalAlignment(SwingConstants.RIGHT);
				bannerPanel.add(formvineTomcatBannerLabel);
				// These bounds override the 215-wide size hints above because the null layout uses
				// bounds only; the right edge is 365 + 220 = 585, and right alignment keeps the
				// text flush against it.
				formvineTomcatBannerLabel.setBounds(365, 35, 220, 16);

				{ // compute preferred size
					// Takes the largest right edge and largest bottom edge of the children, then
					// adds the panel's right and bottom insets, and replaces the size hints set
					// earlier. The left and top insets are not added because child bounds already
					// start from the panel's origin.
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

				//======== panel1 ========
				{
					panel1.setLayout(null);
				}
				contentPanel.add(panel1);
				// Sized to panel1's own preferred size, which depends only on panel1 since it has
				// no layout and no children.
				panel1.setBounds(new Rectangle(new Point(130, 60), panel1.getPreferredSize()));

				//---- topLabel ----
				topLabel.setText(bundle.getString("TIBCOFormvineTomcatSettingsPanel.topLabel.text"));
				topLabel.setVerticalAlignment(SwingConstants.TOP);
				contentPanel.add(topLabel);
				topLabel.setBounds(10, 5, 575, 45);

				//---- bottomLabel ----
				bottomLabel.setText(bundle.getString("TIBCOFormvineTomcatSettingsPanel.bottomLabel.text"));
				bottomLabel.setVerticalAlignment(SwingConstants.TOP);
				contentPanel.add(bottomLabel);
				bottomLabel.setBounds(10, 260, 580, 35);

				//---- tomcatHTTPPort ----
				tomcatHTTPPort.setText("9380");
				tomcatHTTPPort.setToolTipText(bundle.getString("TIBCOFormvineTomcatSettingsPanel.tomcatHTTPPort.toolTipText"));
				contentPanel.add(tomcatHTTPPort);
				// Height comes from the field's own preferred height so it follows the current
				// look and feel font; the rows sit 30 pixels apart at y = 80, 110, 140 and 170.
				tomcatHTTPPort.setBounds(230, 80, 200, tomcatHTTPPort.getPreferredSize().height);

				//---- tomcatShutdownPort ----
				tomcatShutdownPort.setText("9305");
				tomcatShutdownPort.setToolTipText(bundle.getString("TIBCOFormvineTomcatSettingsPanel.tomcatShutdownPort.toolTipText"));
				contentPanel.add(tomcatShutdownPort);
				tomcatShutdownPort.setBounds(230, 110, 200, tomcatShutdownPort.getPreferredSize().height);

				//---- labelTomcatHTTPPort ----
				labelTomcatHTTPPort.setText(bundle.getString("TIBCOFormvineTomcatSettingsPanel.labelHTTPPort.text"));
				labelTomcatHTTPPort.setHorizontalAlignment(SwingConstants.TRAILING);
				contentPanel.add(labelTomcatHTTPPort);
				// The labels have different left edges and widths but share a right edge: 85 +
				// 135, 95 + 125 and 90 + 130 all give 220. With TRAILING alignment that puts the
				// text 10 pixels left of the fields at x = 230.
				labelTomcatHTTPPort.setBounds(85, 80, 135, 19);

				//---- labelTomcatShutdownPort ----
				labelTomcatShutdownPort.setText(bundle.getString("TIBCOFormvineTomcatSettingsPanel.labelShutdownPort.text"));
				labelTomcatShutdownPort.setHorizontalAlignment(SwingConstants.TRAILING);
				contentPanel.add(labelTomcatShutdownPort);
				labelTomcatShutdownPort.setBounds(95, 110, 125, 19);

				//---- tomcatAJPPort ----
				tomcatAJPPort.setText("9309");
				tomcatAJPPort.setToolTipText(bundle.getString("TIBCOFormvineTomcatSettingsPanel.tomcatAJPPort.toolTipText"));
				contentPanel.add(tomcatAJPPort);
				tomcatAJPPort.setBounds(230, 140, 200, tomcatAJPPort.getPreferredSize().height);

				//---- labelTomcatAJPPort ----
				labelTomcatAJPPort.setText(bundle.getString("TIBCOFormvineTomcatSettingsPanel.tomcatAJPPort.text"));
				labelTomcatAJPPort.setHorizontalAlignment(SwingConstants.TRAILING);
				contentPanel.add(labelTomcatAJPPort);
				labelTomcatAJPPort.setBounds(90, 140, 130, 20);

				//---- tomcatRedirectPort ----
				tomcatRedirectPort.setText("9343");
				tomcatRedirectPort.setToolTipText(bundle.getString("TIBCOFormvineTomcatSettingsPanel.tomcatRedirectPort.toolTipText"));
				contentPanel.add(tomcatRedirectPort);
				tomcatRedirectPort.setBounds(230, 170, 200, tomcatRedirectPort.getPreferredSize().height);

				//---- labelTomcatRedirectPort ----
				labelTomcatRedirectPort.setText(bundle.getString("TIBCOFormvineTomcatSettingsPanel.labelTomcatRedirectPort.text"));
				labelTomcatRedirectPort.setHorizontalAlignment(SwingConstants.TRAILING);
				contentPanel.add(labelTomcatRedirectPort);
				labelTomcatRedirectPort.setBounds(90, 170, 130, 20);

				{ // compute preferred size
					// Worked example: the widest child is bottomLabel at 10 + 580 = 590, and the
					// lowest is also bottomLabel at 260 + 35 = 295. The EtchedBorder adds 2 on
					// each side, giving 592 by 297, which replaces the 594 by 304 set above while
					// the maximum stays 594 by 304.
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
			// Starts at y = 56, one pixel below the 55-pixel banner, and ends at 56 + 304 = 360,
			// where the button bar begins.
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
				// A fixed command string independent of the localized button text, so
				// okButtonActionPerformed's "Next" check holds in every locale.
				okButton.setActionCommand("Next");
				// Uses the first character of the bundle value; an empty value would make
				// charAt(0) throw StringIndexOutOfBoundsException during construction.
				okButton.setMnemonic(bundle.getString("TIBCODialogLibrary.nextButtonMnemonic").charAt(0));
				okButton.setBackground(UIManager.getColor("Button.background"));
				okButton.setRolloverEnabled(false);
				okButton.setPreferredSize(new Dimension(75, 25));
				okButton.setMaximumSize(new Dimension(75, 25));
				okButton.setMinimumSize(new Dimension(75, 25));
				okButton.addActionListener(new ActionListener() {
					@Override
					public void actionPerformed(ActionEvent e) {
						okButtonActionPerformed(e);
					}
				});
				buttonBar.add(okButton);
				// Left to right the buttons are Back at 345 to 420, Next at 420 to 495 and Cancel
				// at 500 to 580, so Back and Next touch edge to edge.
				okButton.setBounds(420, 5, 75, 25);

				//---- cancelButton ----
				cancelButton.setText(bundle.getString("TIBCODialogLibrary.cancelButton.text"));
				cancelButton.setActionCommand("Cancel");
				cancelButton.setMnemonic(bundle.getString("TIBCODialogLibrary.cancelButtonMnemonic").charAt(0));
				cancelButton.setBackground(UIManager.getColor("Button.background"));
				cancelButton.setRolloverEnabled(false);
				cancelButton.setPreferredSize(new Dimension(80, 25));
				cancelButton.setMinimumSize(new Dimension(80, 25));
				cancelButton.setMaximumSize(new Dimension(80, 25));
				cancelButton.addActionListener(new ActionListener() {
					@Override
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
				// Disabled, hidden and given no listener, so it never fires. Its bounds still
				// count in the preferred-size loop below, but at 10 + 65 and 6 + 20 they stay
				// below the other buttons' extents.
				helpButton.setEnabled(false);
				helpButton.setVisible(false);
				buttonBar.add(helpButton);
				helpButton.setBounds(10, 6, 65, 20);

				//---- backButton ----
				backButton.setText(bundle.getString("TIBCODialogLibrary.backButton.text"));
				backButton.setActionCommand("Back");
				backButton.setMnemonic(bundle.getString("TIBCODialogLibrary.backButtonMnemonic").charAt(0));
				backButton.setRolloverEnabled(false);
				backButton.setPreferredSize(new Dimension(75, 25));
				backButton.setMinimumSize(new Dimension(75, 25));
				backButton.setMaximumSize(new Dimension(75, 25));
				backButton.setBackground(UIManager.getColor("Button.background"));
				backButton.addActionListener(new ActionListener() {
					@Override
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
				// Children reach 594 wide and 360 + 30 = 390 deep; adding the 12-pixel EmptyBorder
				// insets gives 606 by 402. This only changes the size hints, because setBounds
				// below fixes the pane at 594 by 395. Under the null layout the children start at
				// 0,0 rather than inside the border.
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
			// Same extent calculation for the content pane, whose only child is dialogPane at 594
			// by 395, plus whatever right and bottom insets the content pane reports.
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
		// A null argument centres the dialog on the screen rather than over the owner.
		setLocationRelativeTo(null);
	}

	/**
	 * Checks the four fields in screen order and stops at the first failure, showing message
	 * TIBINS417203 with a field-specific text. The pattern needs one or more ASCII digits from
	 * start to end, so an empty field, "-1", " 80" or "80 " all fail. Any digit string passes,
	 * including "0" or "99999", because no numeric range is checked, and equal values in two
	 * fields are not rejected here.
	 */
	private boolean _canExit()
	{
		// Validate Tomcat HTTP Connection port.
		if(!TIBCOValidations.matchRegex(tomcatHTTPPort.getText(), "^[0-9]+$")) {
			String[] args = {"HTTP Connector Port value must be an integer."};
			TIBCOMessageDialog.show("TIBINS417203", args);
			return false;
		}

		// Validate Tomcat Shutdown Port.
		if(!TIBCOValidations.matchRegex(tomcatShutdownPort.getText(), "^[0-9]+$")) {
			String[] args = {"Shutdown Port value must be an integer."};
			TIBCOMessageDialog.show("TIBINS417203", args);
			return false;
		}

		// Validate Tomcat AJP Port.
		if(!TIBCOValidations.matchRegex(tomcatAJPPort.getText(), "^[0-9]+$")) {
			String[] args = {"AJP Port value must be an integer."};
			TIBCOMessageDialog.show("TIBINS417203", args);
			return false;
		}

		// Validate Tomcat Redirect Port.
		if(!TIBCOValidations.matchRegex(tomcatRedirectPort.getText(), "^[0-9]+$")) {
			String[] args = {"Redirect Port value must be an integer."};
			TIBCOMessageDialog.show("TIBINS417203", args);
			return false;
		}
		
		// Reached only when all four fields passed the digit check.
		return true;
	}
}
