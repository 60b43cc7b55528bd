/*
 * Shows a modal installer step that offers two choices: download the LGPL assembly, or point at a
 * folder that already holds one. initComponents builds a fixed, null-layout form of absolute
 * bounds and puts the two radio buttons into one group, so that choosing "select" turns the path
 * controls on. The Back, Cancel and OK handlers record their choice in the shared
 * TIBCODialogUtils.buttonEvent and hide the dialog, which returns control to the code that showed
 * it. OK first runs _canExit, which writes the download flag and, for an existing folder, the
 * validated assembly path into the shared TIBCODownloadLPGLAssemblyUtility.downloadTask.
 */
package com.tibco.dialoglibrary;

import com.tibco.dialoglibrary.utils.TIBCODialogUtils;
import com.tibco.installer.util.TIBCOConstants;
import com.tibco.installer.util.TIBCOLog;
import com.tibco.installer.util.TIBCOMessageDialog;
import com.tibco.installer.util.TIBCOUtils;
import com.tibco.installer.wizard.action.utility.TIBCODownloadLPGLAssemblyUtility;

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
import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.util.ResourceBundle;

import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.MatteBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Extends JDialog directly, so the caller reads the outcome from the static fields this class
 * writes, not from a return value.
 */
public class TIBCOLGPLDownloadNewUIPanel extends JDialog {

	private JPanel dialogPane;
	private TIBCOBackgroundNewUI bannerPanel;
	private JPanel buttonBar;
	private JButton okButton;
	private JButton cancelButton;
	private JButton backButton;
	/**
	 * radioButtonDownload and radioButtonSelect share a ButtonGroup, so exactly one of them is
	 * selected after construction.
	 */
	private JRadioButton radioButtonDownload;
	private JLabel lgplPathLabel;
	private JTextField lgplAssemblyPath;
	private JButton buttonBrowse;
	private JRadioButton radioButtonSelect;
	private JLabel lgplDownloadBannerLabel;
	private JLabel labelAssemblyID;
	private JLabel labelAssemblyVersion;
	private JLabel topLabel;
	private TIBCOPersonaPanelBackground contentPanel;
	 
	/**
	 * Builds every component before the icon is set; a caller only needs to make the dialog
	 * visible.
	 */
	public TIBCOLGPLDownloadNewUIPanel() {
		super();
		initComponents();	
		// The no-argument JDialog constructor supplies Swing's shared hidden frame as owner, so
		// the cast to Frame holds, and the icon is set on that frame.
		Image img = (new ImageIcon(getClass().getResource("resource/tib-icon.jpg")))
				.getImage();
		((Frame) this.getOwner()).setIconImage(img);
		
	}
	
	private void buttonBrowseActionPerformed(ActionEvent e) {
		// Matches the click by its source, so it works whatever label the bundle gives the button.
		// The Cancel and Back handlers follow the same rule.
		if (e.getSource() == buttonBrowse) {
			// Restricting the chooser to directories matches _canExit, which rejects any path that
			// is not a directory. Cancelling the chooser leaves the text field unchanged.
			JFileChooser chooser = new JFileChooser();
			chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
			int returnVal = chooser.showOpenDialog(this);
			if (returnVal == JFileChooser.APPROVE_OPTION) {
				lgplAssemblyPath.setText(chooser.getSelectedFile()
						.getAbsolutePath());
			}
		}
	}
	
	
	private void cancelButtonActionPerformed(ActionEvent e) {
		if (e.getSource() == cancelButton) {

			// A result of 1 keeps the dialog open and leaves buttonEvent untouched. Any other
			// result marks the step as cancelled and hides it.
			if (TIBCOMessageDialog.showYesNo("TIBINS5188041",
					TIBCOConstants.OPTION_YES) == 1) {
				return;
			} else {
				TIBCODialogUtils.buttonEvent = "CANCEL";
				setVisible(false);
			}
		}
	}

	/**
	 * Unlike the other handlers this one does not check the event source, because only okButton
	 * registers it. When _canExit is false the dialog stays open, and _canExit has already shown
	 * the message.
	 */
	private void okButtonActionPerformed(ActionEvent e) {
		if (_canExit()) {
			TIBCODialogUtils.buttonEvent = "NEXT";
			// The help panel is shared through a static field, so it is disposed and cleared here;
			// the next Help click on any dialog then builds a fresh one.
			if (null != TIBCODialogUtils.installerHelpPanel) {
				TIBCODialogUtils.installerHelpPanel.dispose();
				TIBCODialogUtils.installerHelpPanel = null;
			}
			setVisible(false);
		}
	}

	/**
	 * Clears the shared help panel the same way as OK, but skips validation, so going back never
	 * touches downloadTask.
	 */
	private void backButtonActionPerformed(ActionEvent e) {
		if (e.getSource() == backButton) {
			TIBCODialogUtils.buttonEvent = "BACK";
			if (null != TIBCODialogUtils.installerHelpPanel) {
				TIBCODialogUtils.installerHelpPanel.dispose();
				TIBCODialogUtils.installerHelpPanel = null;
			}
			setVisible(false);
		}
	}

	
	/**
	 * This class never reads the path from here; _canExit reads the field directly. The getter
	 * lets callers prefill or read it.
	 */
	public JTextField getLgplAssemblyPath() {
		return lgplAssemblyPath;
	}
	/**
	 * Matches by action command, not by source, so any button whose command is "Help" opens the
	 * panel. The panel is created once and reused while the static field holds it.
	 */
	private void helpButtonActionPerformed(ActionEvent e) {
		if (e.getActionCommand().equals("Help")) { // NOI18N

			if (TIBCODialogUtils.installerHelpPanel == null) {
				TIBCODialogUtils.installerHelpPanel = new TIBCOHelpPanel(this);

			}

			// Code for setting location of help panel
			Double x = this.getLocation().getX();
			Double y = this.getLocation().getY();
			// Places the help panel flush against the dialog's left edge. For example, with the
			// dialog at x=300 and a 250-wide panel, the panel goes to x=50 at the same y.
			Point helpLocation = new Point(x.intValue()
					- TIBCODialogUtils.installerHelpPanel.getWidth(),
					y.intValue());
			TIBCODialogUtils.installerHelpPanel.setLocation(helpLocation);

			URL helpText;
			try {

				helpText = this.getClass().getResource(
						"resource/installHome.htm"); // NOI18N

				TIBCOLog.debug("helpText = \n" + helpText); // NOI18N
				TIBCODialogUtils.installerHelpPanel.getMainTextArea().setPage(
						helpText);

			} catch (IOException ioe) {
				TIBCOLog.printStackTrace(ioe);
				TIBCOLog.debug(ioe.getMessage());
			}

			// The page is reloaded on every click, but the panel is only made visible if it is
			// hidden.
			if (TIBCODialogUtils.installerHelpPanel.isVisible() != true) {
				TIBCODialogUtils.installerHelpPanel.setVisible(true);

			}
		}
	}


	public JButton getOkButton() {
		return okButton;
	}
	public JRadioButton getRadioButtonDownload() {
		return radioButtonDownload;
	}
	/**
	 * This class sets no text on labelAssemblyID or labelAssemblyVersion; these getters are what
	 * expose them for filling.
	 */
	public JLabel getLabelAssemblyID() {
		return labelAssemblyID;
	}
	public JLabel getLabelAssemblyVersion() {
		return labelAssemblyVersion;
	}
	public JRadioButton getRadioButtonSelect() {
		return radioButtonSelect;
	}
	/**
	 * Fires on any change of the button's model, including rollover and press, not only selection,
	 * so it re-applies the same enabled state each time. Because the two radio buttons are
	 * grouped, selecting Download deselects Select and reaches the disable branch.
	 */
	private void radioButtonSelectStateChanged(ChangeEvent e) {
		if(radioButtonSelect.isSelected())
		{
			lgplAssemblyPath.setEnabled(true);
			labelAssemblyVersion.setEnabled(true);
			labelAssemblyID.setEnabled(true);
			buttonBrowse.setEnabled(true);
			lgplPathLabel.setEnabled(true);
		}
		else
		{
			lgplAssemblyPath.setEnabled(false); 
			buttonBrowse.setEnabled(false);
			lgplPathLabel.setEnabled(false);
			labelAssemblyID.setEnabled(false);
			labelAssemblyVersion.setEnabled(false);
			
		}
	}

	private void radioButtonCreateNewStateChanged(ChangeEvent e) {
	}

	private void radioButtonUseExistingStateChanged(ChangeEvent e) {
	}

	public JLabel getLgplPathLabel() {
		return lgplPathLabel;
	}

	public JLabel getLgplDownloadBannerLabel() {
		return lgplDownloadBannerLabel;
	}
	public JLabel getTopLabel() {
		return topLabel;
	}

	/**
	 * Every component gets absolute bounds inside null-layout containers, so sizes set with
	 * setPreferredSize only matter where a helper reads them. Each mnemonic entry in the bundle
	 * must be non-empty, because charAt(0) throws on an empty string.
	 */
	private void initComponents() {
		ResourceBundle bundle = ResourceBundle
		.getBundle("com.tibco.dialoglibrary.resource.TIBCODialogResources");
 
		 
		dialogPane = new JPanel();
		bannerPanel = new TIBCOBackgroundNewUI();
		buttonBar = new JPanel();
		okButton = new JButton();
		cancelButton = new JButton();
		backButton = new JButton();
		radioButtonDownload = new JRadioButton();
		lgplPathLabel = new JLabel();
		lgplAssemblyPath = new JTextField();
		buttonBrowse = new JButton();
		radioButtonSelect = new JRadioButton();
		lgplDownloadBannerLabel = new JLabel();
		labelAssemblyID = new JLabel();
		labelAssemblyVersion = new JLabel();
		topLabel = new JLabel();
		contentPanel = new TIBCOPersonaPanelBackground();
		
		setResizable(false);
		setMinimumSize(new java.awt.Dimension(600, 420));
		setTitle(bundle.getString("TIBCOGenericPanel.this.title_2"));
		// With DO_NOTHING_ON_CLOSE the window's close control does nothing, so the dialog can only
		// end through Back, Cancel or a successful OK. Each of these writes buttonEvent.
		setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
		setBackground(Color.white);
		setName("frameUninstallWelcome");
		// Being modal, setVisible(true) blocks the caller until a handler calls setVisible(false).
		setModal(true);
		setFont(new java.awt.Font("Arial", Font.PLAIN,   13));
		Container contentPane = getContentPane();
		contentPane.setLayout(null);

		// ======== dialogPane ========
		{
			dialogPane.setBorder(new javax.swing.border.EmptyBorder(12, 12, 12,
					12));
			dialogPane.setMinimumSize(new java.awt.Dimension(594, 395));
			dialogPane.setMaximumSize(new java.awt.Dimension(594, 395));
			dialogPane.setBackground(Color.white);
			dialogPane.setPreferredSize(new java.awt.Dimension(594, 395));
			dialogPane.setLayout(null);
			
//			 ======== bannerPanel ========
				{
					bannerPanel.setFocusable(false);
					bannerPanel.setRequestFocusEnabled(false);
					bannerPanel.setBackground(Color.white);
					bannerPanel
							.setPreferredSize(new java.awt.Dimension(594, 55));
					bannerPanel.setMinimumSize(new java.awt.Dimension(594, 55));
					bannerPanel.setMaximumSize(new java.awt.Dimension(594, 55));
					bannerPanel.setLayout(null);

					{
						// compute preferred size
						Dimension preferredSize = new Dimension();
						// No children have been added to bannerPanel at this point, so the loop
						// does not run and its preferred size becomes just its right and bottom
						// insets. This replaces the 594x55 set above; setBounds below fixes its
						// real size.
						for (int i = 0; i < bannerPanel.getComponentCount(); i++) {
							Rectangle bounds = bannerPanel.getComponent(i)
									.getBounds();
							preferredSize.width = Math.max(bounds.x
									+ bounds.width, preferredSize.width);
							preferredSize.height = Math.max(bounds.y
									+ bounds.height, preferredSize.height);
						}
						Insets insets = bannerPanel.getInsets();
						preferredSize.width += insets.right;
						preferredSize.height += insets.bottom;
						bannerPanel.setMinimumSize(preferredSize);
						bannerPanel.setPreferredSize(preferredSize);
					}
				}
				dialogPane.add(bannerPanel);
				// The real size comes from setBounds because dialogPane has no layout manager.
				bannerPanel.setBounds(0, 0, 300, 50);
								

			// ======== buttonBar ========
				 
			{
				buttonBar.setBorder(new javax.swing.border.EmptyBorder(12, 0, 0,
						0));
				buttonBar.setRequestFocusEnabled(false);
				buttonBar.setBackground(Color.white);
				buttonBar
						.setPreferredSize(new java.awt.Dimension(594, 30));
				buttonBar.setLayout(null);

				// ---- okButton ----
				okButton.setText(bundle.getString("TIBCOGenericPanel.okButton.text_2"));
				okButton.setMnemonic(bundle.getString("TIBCOGenericPanel.okButton.mnemonic_2").charAt(0));
				okButton.setRolloverEnabled(false);
				okButton.setBackground(Color.white);
				okButton
						.setPreferredSize(new java.awt.Dimension(75, 25));
				okButton.setMinimumSize(new java.awt.Dimension(75, 25));
				okButton.setMaximumSize(new java.awt.Dimension(75, 25));
				okButton.setForeground(new java.awt.Color(0, 153, 255));
				okButton.setBorder(new MatteBorder(1,1,1,1,new java.awt.Color(0, 153, 255)));
				okButton.setFont(new java.awt.Font("Arial", Font.PLAIN,
						 13));
				okButton.setOpaque(true);
				okButton.setContentAreaFilled(false);
				okButton.addActionListener(new java.awt.event.ActionListener() {
					@Override
					public void actionPerformed(
							ActionEvent e) {
						okButtonActionPerformed(e);
					}
				});
				buttonBar.add(okButton);
				okButton.setBounds(690, 5, 75, 25);
								
				// ---- cancelButton ----
				cancelButton.setText(bundle
						.getString("TIBCOGenericPanel.cancelButton.text_2"));
				cancelButton.setMnemonic(bundle.getString("TIBCOGenericPanel.cancelButton.mnemonic_2").charAt(0));
				cancelButton.setRolloverEnabled(false);
				cancelButton.setRequestFocusEnabled(false);
				cancelButton.setBackground(Color.white);
				cancelButton
						.setMinimumSize(new java.awt.Dimension(80, 25));
				cancelButton
						.setMaximumSize(new java.awt.Dimension(80, 25));
				cancelButton
						.setPreferredSize(new java.awt.Dimension(80, 25));
				cancelButton.setForeground(new java.awt.Color(0, 153, 255));
				cancelButton.setBorder(null);
				cancelButton.setFont(new java.awt.Font("Arial", Font.PLAIN,
					 13));
				cancelButton.setOpaque(true);
				cancelButton.setContentAreaFilled(false);
				cancelButton.addActionListener(new java.awt.event.ActionListener() {
							@Override
							public void actionPerformed(
									ActionEvent e) {
								cancelButtonActionPerformed(e);
							}
						});
				buttonBar.add(cancelButton);
				cancelButton.setBounds(605, 5, 80, 25);
								
				// ---- Back Button ----
				backButton.setText(bundle.getString("TIBCOGenericPanel.backButton.text_2"));
				backButton.setMnemonic(bundle.getString("TIBCOGenericPanel.backButton.mnemonic_2").charAt(0));
				backButton.setRolloverEnabled(false);
				backButton.setPreferredSize(new java.awt.Dimension(75, 25));
				backButton.setMinimumSize(new java.awt.Dimension(75, 25));
				backButton.setMaximumSize(new java.awt.Dimension(75, 25));
				backButton.setBackground(Color.white);
				backButton.setFont(new java.awt.Font("Arial", Font.PLAIN,
					 13));
				backButton.setForeground(new java.awt.Color(0, 153, 255));
				backButton.setBorder(new MatteBorder(1,1,1,1,new java.awt.Color(0, 153, 255)));
				backButton.setContentAreaFilled(false);
				backButton.setOpaque(true);
				backButton.addActionListener(new java.awt.event.ActionListener() {
							@Override
							public void actionPerformed(
									ActionEvent e) {
								backButtonActionPerformed(e);
							}
						});
				buttonBar.add(backButton);
				backButton.setBounds(20, 5, 75, 25);
				

				 {
					// compute preferred size
					Dimension preferredSize = new Dimension();
					// Worked example: OK ends at 690+75=765, Cancel at 605+80=685 and Back at
					// 20+75=95, so the width is 765. Each button ends at height 5+25=30. The
					// EmptyBorder(12,0,0,0) adds 0 on the right and bottom, giving 765x30.
					for (int i = 0; i < buttonBar.getComponentCount(); i++) {
						Rectangle bounds = buttonBar.getComponent(i)
								.getBounds();
						preferredSize.width = Math.max(bounds.x + bounds.width,
								preferredSize.width);
						preferredSize.height = Math.max(bounds.y
								+ bounds.height, preferredSize.height);
					}
					Insets insets = buttonBar.getInsets();
					preferredSize.width += insets.right;
					preferredSize.height += insets.bottom;
					buttonBar.setMinimumSize(preferredSize);
					buttonBar.setPreferredSize(preferredSize);
					 
				}
			}
			dialogPane.add(buttonBar);
			// This setBounds, not the preferred size computed above, decides the bar's real size
			// (785x40), so OK at x=690 fits.
			buttonBar.setBounds(0, 435, 785, 40);
			
			radioButtonDownload.setText(bundle.getString("TIBCOHomePanel.radioButtonDownload.text"));
			radioButtonDownload.setBackground(Color.white);
			radioButtonDownload.setForeground(new java.awt.Color(0, 153, 255));
			// Download is selected before the ButtonGroup exists; when the group is built at the
			// end it keeps this selection as its initial choice.
			radioButtonDownload.setSelected(true);
			radioButtonDownload.setFont(new java.awt.Font("Arial", Font.PLAIN,
					13));
			radioButtonDownload.setBorder(new MatteBorder(1,1,1,1,new java.awt.Color(0, 153, 255)));
			ImageIcon downloadSelectedIcon = new ImageIcon("/Users/user1/Desktop/radio_button_icon.jpg");
			// ImageIcon reports a width of -1 when the image cannot be loaded, so the custom
			// selected icon is applied only if it actually loaded.
			if (downloadSelectedIcon.getIconWidth() > 0)
				radioButtonDownload.setSelectedIcon(downloadSelectedIcon);
			radioButtonDownload.addChangeListener(new ChangeListener()
			{
						@Override
						public void stateChanged(ChangeEvent e) {
							radioButtonCreateNewStateChanged(e);
						}
			});
			dialogPane.add(radioButtonDownload);
			// The height comes from the preferred size, which depends on the font and border
			// already set, so these setters must run first.
			radioButtonDownload.setBounds(20, 135, 700, (int) radioButtonDownload.getPreferredSize().getHeight());
														
			 
			lgplPathLabel.setText(bundle.getString("TIBCOHomePanel.lgplPathLabel.text"));
			lgplPathLabel.setBackground(Color.white);
			lgplPathLabel.setForeground(new java.awt.Color(0, 153, 255));
			lgplPathLabel.setFont(new java.awt.Font("Arial", Font.PLAIN,
					 13));
			// radioButtonSelect is still unselected here, so the path label, text field and Browse
			// button all start disabled. Its change listener is attached later, so no event
			// re-runs this logic during construction.
			if( radioButtonSelect.isSelected() )
				lgplPathLabel.setEnabled(true);
			else
				lgplPathLabel.setEnabled(false);
			dialogPane.add(lgplPathLabel);
			lgplPathLabel.setBounds(20, 220, 650, 14);

				
			lgplAssemblyPath.setForeground(new java.awt.Color(0, 153, 255));
			lgplAssemblyPath.setFont(new java.awt.Font("Arial", Font.PLAIN,
					 13));
			lgplAssemblyPath.setBorder(new MatteBorder(1,1,1,1,new java.awt.Color(0, 153, 255)));
			// While disabled, the field draws its text in white.
			lgplAssemblyPath.setDisabledTextColor(Color.white);
			if( radioButtonSelect.isSelected() )
				lgplAssemblyPath.setEnabled(true);
			else
				lgplAssemblyPath.setEnabled(false);
			dialogPane.add(lgplAssemblyPath);
			lgplAssemblyPath.setBounds(20, 240, 460, (int) lgplAssemblyPath.getPreferredSize().getHeight());
														
				
			buttonBrowse.setText(bundle.getString("TIBCOHomePanel.browseButton.text"));
			buttonBrowse.setBackground(Color.white);
			buttonBrowse.setForeground(new java.awt.Color(0, 153, 255));
			buttonBrowse.setMnemonic(bundle.getString("TIBCODialogLibrary.R.mnemonic").charAt(0));
			buttonBrowse.setBorder(new MatteBorder(1,1,1,1,new java.awt.Color(0, 153, 255)));
			buttonBrowse.setFont(new java.awt.Font("Arial", Font.PLAIN,
					 13));
			buttonBrowse.setContentAreaFilled(false);
			buttonBrowse.setOpaque(true);
			
				buttonBrowse.addActionListener(new ActionListener() {

					@Override
					public void actionPerformed(ActionEvent e) {
						buttonBrowseActionPerformed(e);
					}
				});
			if( radioButtonSelect.isSelected() )
				buttonBrowse.setEnabled(true);
			else
				buttonBrowse.setEnabled(false);
			dialogPane.add(buttonBrowse);
			buttonBrowse.setBounds(500, 240,85, 20);
												
				
			radioButtonSelect.setText(bundle.getString("TIBCOHomePanel.radioButtonSelect"));
			radioButtonSelect.setBackground(Color.white);
			radioButtonSelect.setForeground(new java.awt.Color(0, 153, 255));
			radioButtonSelect.setFont(new java.awt.Font("Arial", Font.PLAIN,
					 13));
			radioButtonSelect.setBorder(new MatteBorder(1,1,1,1,new java.awt.Color(0, 153, 255)));
			radioButtonSelect.addChangeListener(new ChangeListener()
			{
						@Override
						public void stateChanged(ChangeEvent e) {
							radioButtonUseExistingStateChanged(e);
							radioButtonSelectStateChanged(e);
						}
			});
			dialogPane.add(radioButtonSelect);
			radioButtonSelect.setBounds(20, 165, 600, 23);
			
				
			lgplDownloadBannerLabel
					.setText(bundle.getString("TIBCOGenericPanel.lgplDownloadBannerLabel.text"));
			lgplDownloadBannerLabel.setBorder(null);
			lgplDownloadBannerLabel.setBackground(Color.white);
			lgplDownloadBannerLabel.setForeground(Color.gray);
			lgplDownloadBannerLabel.setFont(new java.awt.Font("Arial", Font.PLAIN,
					13));
			lgplDownloadBannerLabel.setHorizontalAlignment(SwingConstants.RIGHT);
			dialogPane.add(lgplDownloadBannerLabel);
			lgplDownloadBannerLabel.setBounds(575, 20, 190, (int) lgplDownloadBannerLabel.getPreferredSize()
					.getHeight());
												
				
			// The two assembly labels are disabled directly, since no check on radioButtonSelect
			// precedes them.
			labelAssemblyID.setEnabled(false);
			labelAssemblyID.setFont(new java.awt.Font("Arial", Font.PLAIN,
					13));
			labelAssemblyID.setForeground(Color.darkGray);
			dialogPane.add(labelAssemblyID);
			labelAssemblyID.setBounds(20, 270, 450, 25);
											
			 
			labelAssemblyVersion.setEnabled(false);
			labelAssemblyVersion.setFont(new java.awt.Font("Arial", Font.PLAIN,
					13));
			labelAssemblyVersion.setForeground(Color.darkGray);
			dialogPane.add(labelAssemblyVersion);
			labelAssemblyVersion.setBounds(20, 300, 450, 25);
												
			 
			topLabel.setBackground(Color.white);
			topLabel.setForeground(Color.gray);
			topLabel.setVerticalAlignment(JLabel.TOP);
			topLabel.setFont(new java.awt.Font("Arial",Font.PLAIN,
					 13));
			dialogPane.add(topLabel);
			topLabel.setBounds(20, 50, 740, 70);
												
				
			{
				contentPanel.setBorder(null);
				contentPanel.setAutoscrolls(true);
				contentPanel.setBackground(javax.swing.UIManager
						.getColor("Panel.background"));
				contentPanel.setFocusable(false);
				contentPanel.setPreferredSize(new java.awt.Dimension(594,
						304));
				contentPanel.setMinimumSize(new java.awt.Dimension(594,
						304));
				contentPanel.setMaximumSize(new java.awt.Dimension(594,
						304));
				
			}
			dialogPane.add(contentPanel);
			// Must be added and bounded before the size loop below, which reads the bounds of
			// every child.
			contentPanel.setBounds(0, 345, 785, 90);
								
			
			{
				// compute preferred size
				Dimension preferredSize = new Dimension();
				// Worked example: the widest and lowest children are buttonBar (0,435,785,40) and
				// contentPanel, giving 785x475. The 12-pixel EmptyBorder then adds 12 on the right
				// and bottom, for 797x487.
				for (int i = 0; i < dialogPane.getComponentCount(); i++) {
					Rectangle bounds = dialogPane.getComponent(i).getBounds();
					preferredSize.width = Math.max(bounds.x + bounds.width,
							preferredSize.width);
					preferredSize.height = Math.max(bounds.y + bounds.height,
							preferredSize.height);
				}
				Insets insets = dialogPane.getInsets();
				preferredSize.width += insets.right;
				preferredSize.height += insets.bottom;
				dialogPane.setMinimumSize(preferredSize);
				dialogPane.setPreferredSize(preferredSize);
			}
		}
		contentPane.add(dialogPane);
		// The setBounds call clips dialogPane to 785x475, and the 785x500 dialog size set next
		// leaves room for the window frame.
		dialogPane.setBounds(0, 0, 785, 475);

		{
//			 compute preferred size of the dialog
			contentPane.setPreferredSize(new Dimension(785, 500));
		}
		// setLocationRelativeTo(null) centres the dialog on the screen; it needs the final size to
		// do so.
		setSize(785, 500);
		setLocationRelativeTo(null);
	 
		// The group is what makes the two choices exclusive. Without it, selecting Select would
		// not deselect Download, and _canExit would always take the download branch.
		ButtonGroup buttonGroup = new ButtonGroup();
		buttonGroup.add(radioButtonDownload);
		buttonGroup.add(radioButtonSelect);
	 
	}

	/**
	 * This methods validates and checks whether the selected assembly is valid
	 * from the user specified path.
	 * 
	 * @return true if the assembly is valid , otherwise false.
	 */
	private boolean _canExit() {
		
		//If user wants to download lgpl assembly , download
		// functionality and return true.
		if ( radioButtonDownload.isSelected() ) {
			// The download choice needs no path, so the flag is set and validation is skipped.
			// downloadTask must already exist when OK is pressed.
			TIBCODownloadLPGLAssemblyUtility.downloadTask.setIsDownload(true);
			return true;
		}
		
		// The flag is cleared before validation, so it stays false even when a check below fails
		// and the dialog remains open.
		TIBCODownloadLPGLAssemblyUtility.downloadTask.setIsDownload(false);
		//Checking whether the LGPL assembly is valid or not.
		String assemblyPath = TIBCOUtils.normalizePath(lgplAssemblyPath
				.getText());
		
		// The path is normalised first, so the directory test, the assembly search and the stored
		// download path all use the same form. A missing path and a plain file both fail here.
		if ( !(new File(assemblyPath).isDirectory()) ) {
			
			TIBCOMessageDialog.show("TIBINS5188050");
			return false;
		}
		// A folder in which findAssembly finds nothing, and a found assembly that fails
		// validation, both show the same message.
		File assemblyFile = TIBCODownloadLPGLAssemblyUtility
				.findAssembly(assemblyPath);
		
		if (assemblyFile == null) {
			TIBCOMessageDialog.show("TIBINS5188049");
			return false;
		}
		
		if (!TIBCODownloadLPGLAssemblyUtility.validateLGPLAssembly(assemblyFile)) {
			TIBCOMessageDialog.show("TIBINS5188049");
			return false;
		}
		// The download path is stored only after all three checks pass, so a failed attempt leaves
		// any earlier value in place.
		TIBCODownloadLPGLAssemblyUtility.downloadTask.setDownloadPath(assemblyFile.toString());
		return true;
	}
}
