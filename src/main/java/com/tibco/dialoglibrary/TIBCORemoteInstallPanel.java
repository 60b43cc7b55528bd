/*
 * A modal dialog asks for a directory of product packages, offers a folder chooser to fill it in,
 * and reports how it was closed through the shared TIBCODialogUtils.buttonEvent field. Every
 * constructor runs initComponents, which builds a banner, a content panel and a button bar, all
 * placed with absolute bounds. OK runs _canExit and records NEXT and hides the dialog only when
 * the text names an existing, non-empty directory. Cancel asks for confirmation before it records
 * CANCEL. Because the dialog is application-modal, the caller's setVisible(true) returns only
 * after one of these handlers hides it; the caller then reads buttonEvent and getRemoteLoc.
 */
package com.tibco.dialoglibrary;

import com.tibco.dialoglibrary.utils.TIBCODialogUtils;
import com.tibco.installer.util.TIBCOConstants;
import com.tibco.installer.util.TIBCOFileUtilities;
import com.tibco.installer.util.TIBCOInstaller;
import com.tibco.installer.util.TIBCOMessageDialog;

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
import java.io.File;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;

public class TIBCORemoteInstallPanel extends JDialog {
	
	/**
	 * The owner-taking constructors pass the owner to JDialog, and all three build the same
	 * component tree.
	 */
	public TIBCORemoteInstallPanel(Frame owner) {
		super(owner);
		initComponents();
	}

	public TIBCORemoteInstallPanel(Dialog owner) {
		super(owner);
		initComponents();
	}

	public TIBCORemoteInstallPanel() {
		initComponents();
	}
	
	
	/**
	 * Validation comes before any state change: when it fails, _canExit has already shown its
	 * message, and the dialog stays open with buttonEvent unchanged.
	 */
	private void okButtonActionPerformed(ActionEvent e) {
		if(_canExit())
		{
			// buttonEvent is static and shared, so it must be set before hiding, because hiding
			// releases the caller that is blocked in setVisible(true).
			TIBCODialogUtils.buttonEvent = "NEXT";
			setVisible(false);
		}
	}
	 
	private void cancelButtonActionPerformed(ActionEvent e) {
		if (e.getSource() == cancelButton) {
			// A showYesNo result of 1 leaves the dialog open and buttonEvent unchanged; any other
			// result records CANCEL and hides the dialog.
			if (TIBCOMessageDialog.showYesNo("TIBINS5188041",
					TIBCOConstants.OPTION_YES) == 1)
				return;
			
			TIBCODialogUtils.buttonEvent = "CANCEL";
			setVisible(false);
		}
	}

	/**
	 * Does nothing; the help button it serves is created hidden and disabled.
	 */
	private void helpButtonActionPerformed(ActionEvent e) {
	}

	/**
	 * Does nothing; the back button it serves is created hidden and disabled.
	 */
	private void backButtonActionPerformed(ActionEvent e) {
	}
	
	/**
	 * Returns the live text field rather than its text, so callers can both preset and read the
	 * location.
	 */
	public JTextField getRemoteLoc()
	{
		return remoteLoc;
	}
	
	private void buttonBrowseActionPerformed(ActionEvent e) {
		// Set up chooser
		if (e.getSource() == buttonBrowse) {
			
			File currentDir = new File(remoteLoc.getText());
			// An empty or nonexistent path falls back to the parent of
			// TIBCOInstaller.defaultLocation; for example, a default of /opt/app/pkg opens the
			// chooser in /opt/app.
			if(!currentDir.exists()){
				currentDir = new File(TIBCOInstaller.defaultLocation);
				currentDir = currentDir.getParentFile();
			}

			JFileChooser chooser = new JFileChooser();
			chooser.setCurrentDirectory(currentDir);
			// Only directories can be picked, which matches _canExit, since it rejects anything
			// that is not a directory.
			chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);

			// Launch chooser
			int returnVal = chooser.showOpenDialog(this);
			// Check return value
			if (returnVal == JFileChooser.APPROVE_OPTION) {
				// Stores the absolute path; cancelling the chooser leaves the earlier text
				// untouched.
				remoteLoc.setText(chooser.getSelectedFile().getAbsolutePath());
			}			
		}
	}

	/**
	 * Every container uses a null layout, so setBounds alone places each child; the min, max and
	 * preferred hints only feed the size computations and never move anything.
	 */
	private void initComponents() {
		// All visible strings and mnemonics come from this bundle, and a missing key makes
		// getString throw during construction.
		ResourceBundle bundle = ResourceBundle.getBundle("com.tibco.dialoglibrary.resource.TIBCODialogResources");
		dialogPane = new JPanel();
		bannerPanel = new TIBCOBackground();
		remoteInstallPanelBannerLabel = new JLabel();
		contentPanel = new JPanel();
		label1 = new JLabel();
		remoteInstallPanelBottomLabel = new JLabel();
		remoteLoc = new JTextField();
		remoteLocLabel = new JLabel();
		buttonBrowse = new JButton();
		buttonBar = new JPanel();
		okButton = new JButton();
		cancelButton = new JButton();
		helpButton = new JButton();
		backButton = new JButton();

		//======== this ========
		setResizable(false);
		setMinimumSize(new Dimension(600, 420));
		setTitle(bundle.getString("TIBCODialogLibrary.this.title"));
		setName("frameBasic");
		// The window's close control does nothing, so only OK or a confirmed Cancel end the dialog
		// and set buttonEvent.
		setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
		// Application modality is what makes the caller's setVisible(true) block until a handler
		// calls setVisible(false).
		setModalityType(Dialog.ModalityType.APPLICATION_MODAL);
		Container contentPane = getContentPane();
		contentPane.setLayout(null);

		//======== dialogPane ========
		{
			// With a null layout this 12-pixel border does not shift the children placed at 0,0;
			// it only enlarges the computed preferred size further down.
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

				//---- remoteInstallPanelBannerLabel ----
				remoteInstallPanelBannerLabel.setText(bundle.getString("TIBCORemoteInstallPanel.bannerLabel.text"));
				remoteInstallPanelBannerLabel.setForeground(Color.white);
				remoteInstallPanelBannerLabel.setLabelFor(bannerPanel);
				// OR-ing Font.BOLD into the current style keeps any italic already in the base
				// font.
				remoteInstallPanelBannerLabel.setFont(remoteInstallPanelBannerLabel.getFont().deriveFont(remoteInstallPanelBannerLabel.getFont().getStyle() | Font.BOLD));
				remoteInstallPanelBannerLabel.setFocusable(false);
				remoteInstallPanelBannerLabel.setPreferredSize(new Dimension(215, 16));
				remoteInstallPanelBannerLabel.setMaximumSize(new Dimension(215, 16));
				remoteInstallPanelBannerLabel.setMinimumSize(new Dimension(215, 16));
				remoteInstallPanelBannerLabel.setHorizontalAlignment(SwingConstants.RIGHT);
				bannerPanel.add(remoteInstallPanelBannerLabel);
				// The bounds are 220 wide although the size hints say 215, and under a null layout
				// the bounds win; right alignment ends the text at x 585, close to the 594-wide
				// banner's edge.
				remoteInstallPanelBannerLabel.setBounds(365, 35, 220, 16);

				{ // compute preferred size
					// The preferred size is the furthest right and bottom edge of any child plus
					// the panel's right and bottom insets; the single label gives 585 by 51 before
					// insets, and this replaces the 594x55 hints set above.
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

				//---- label1 ----
				label1.setText(bundle.getString("TIBCORemoteInstallPanel.topLabel.text"));
				label1.setVerticalAlignment(SwingConstants.TOP);
				contentPanel.add(label1);
				label1.setBounds(10, 5, 580, 45);

				//---- remoteInstallPanelBottomLabel ----
				remoteInstallPanelBottomLabel.setVerticalAlignment(SwingConstants.TOP);
				remoteInstallPanelBottomLabel.setFocusable(false);
				remoteInstallPanelBottomLabel.setBackground(UIManager.getColor("Label.background"));
				remoteInstallPanelBottomLabel.setPreferredSize(new Dimension(575, 25));
				remoteInstallPanelBottomLabel.setMinimumSize(new Dimension(575, 25));
				remoteInstallPanelBottomLabel.setMaximumSize(new Dimension(575, 25));
				remoteInstallPanelBottomLabel.setForeground(UIManager.getColor("Label.foreground"));
				remoteInstallPanelBottomLabel.setText(bundle.getString("TIBCOGenericPanel.remoteInstallPanelBottomLabel.text"));
				contentPanel.add(remoteInstallPanelBottomLabel);
				remoteInstallPanelBottomLabel.setBounds(10, 265, 575, 25);

				//---- remoteLoc ----
				contentPanel.add(remoteLoc);
				// Only the height follows the field's preferred height, so it tracks the
				// look-and-feel font, while the width stays fixed at 285.
				remoteLoc.setBounds(115, 135, 285, remoteLoc.getPreferredSize().height);

				//---- remoteLocLabel ----
				remoteLocLabel.setText(bundle.getString("TIBCORemotePanel.remoteLocLabel.text"));
				contentPanel.add(remoteLocLabel);
				// The caption sits at y 120, directly above the field at y 135, and shares its
				// left edge of 115.
				remoteLocLabel.setBounds(115, 120, 255, remoteLocLabel.getPreferredSize().height);

				//---- buttonBrowse ----
				buttonBrowse.setText(bundle.getString("TIBCOGenericPanel.browseButton.text"));
				buttonBrowse.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						buttonBrowseActionPerformed(e);
					}
				});
				contentPanel.add(buttonBrowse);
				// The browse button shares the field's row at y 135, 10 pixels to the right of the
				// field's end at 400.
				buttonBrowse.setBounds(410, 135, 80, 20);

				{ // compute preferred size
					// The children reach at most x 590 (label1) and y 290 (the bottom label); the
					// etched border's 2-pixel right and bottom insets make that 592 by 292, which
					// overrides the 594x304 hints, while the setBounds call below still fixes the
					// real size.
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
			// The content panel starts at y 56, one pixel below the banner's bottom edge at 55.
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
				// The mnemonic is the first character of the bundle value.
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
				// The help button is hidden and disabled, so helpButtonActionPerformed cannot be
				// reached through the UI.
				helpButton.setVisible(false);
				helpButton.setEnabled(false);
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
				backButton.setEnabled(false);
				// The back button is hidden and disabled in the same way, so
				// backButtonActionPerformed is also unreachable through the UI.
				backButton.setVisible(false);
				backButton.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						backButtonActionPerformed(e);
					}
				});
				buttonBar.add(backButton);
				backButton.setBounds(345, 5, 75, 25);

				{ // compute preferred size
					// The hidden help and back buttons still count because their bounds are set;
					// cancel reaches x 580, every button ends by y 30, and the bar's border adds
					// nothing on the right or bottom, giving 580 by 30.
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
			// The bar starts at y 360, exactly where the content panel ends (56 + 304).
			buttonBar.setBounds(0, 360, 594, 30);

			{ // compute preferred size
				// The children end at 594 wide and 390 high (button bar at 360 + 30); the 12-pixel
				// border adds 12 to each, giving 606 by 402, which is larger than the 594x395
				// bounds applied next.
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
		// The window is sized directly rather than packed, so none of the computed preferred sizes
		// change the dialog's 600x420 size.
		setSize(600, 420);
		// A null argument centres the dialog on the screen instead of on its owner.
		setLocationRelativeTo(null);
	}
	
	/**
	 * Returns true only for an existing directory that TIBCOFileUtilities.isDirectoryEmpty reports
	 * as non-empty; each failing case shows a keyed message, with the path or a fixed field name
	 * as its argument, and returns false.
	 */
	private boolean _canExit() {
		File dir = new File(remoteLoc.getText());
		// Empty text is rejected before any file-system check, and the message names the field
		// rather than a path.
		if(remoteLoc.getText()==null || remoteLoc.getText().length()<1){
			String[] args = {"Product Package Directory"};
			TIBCOMessageDialog.show("TIBINS5188032", args);
			return false;
		} else {
			// A path that exists but is a regular file falls into the same branch as a missing
			// path.
			if(dir.exists() && dir.isDirectory()) {
				if(TIBCOFileUtilities.isDirectoryEmpty(dir)) {
					String[] args = {dir.toString()};
					TIBCOMessageDialog.show("TIBINS5188051", args);
					return false;
				} else {
					return true;
				}
			} else {
				String[] args = {dir.toString()};
				TIBCOMessageDialog.show("TIBINS5188020", args);
				return false;
			}
		}
	}
	
	private JPanel dialogPane;
	private TIBCOBackground bannerPanel;
	private JLabel remoteInstallPanelBannerLabel;
	private JPanel contentPanel;
	private JLabel label1;
	private JLabel remoteInstallPanelBottomLabel;
	/**
	 * Holds the chosen package directory; it is filled by the browse chooser, checked by _canExit
	 * and exposed through getRemoteLoc.
	 */
	private JTextField remoteLoc;
	private JLabel remoteLocLabel;
	private JButton buttonBrowse;
	private JPanel buttonBar;
	private JButton okButton;
	private JButton cancelButton;
	private JButton helpButton;
	private JButton backButton;

}
