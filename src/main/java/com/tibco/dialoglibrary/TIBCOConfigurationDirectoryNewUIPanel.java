/*
 * Shows a modal installer step that asks for a configuration directory, prefilled from a platform
 * data location, and reports which button closed it through the shared
 * TIBCODialogUtils.buttonEvent field. initComponents builds every component with absolute bounds
 * and wires each button to a handler. Next runs _isValidated, which appends the tibco folder to
 * the typed path, rejects a path already used by a known environment, and stores an accepted one
 * with TIBCOInstaller.setTibcoHomeConfigDir. Next, Back and Cancel record NEXT, BACK or CANCEL and
 * hide the dialog, which ends the modal wait of whoever showed it. The help panel is shared
 * through TIBCODialogUtils.installerHelpPanel and is disposed on Next or Back.
 */
package com.tibco.dialoglibrary;

import com.tibco.dialoglibrary.utils.TIBCODialogUtils;
import com.tibco.installer.util.TIBCOConstants;
import com.tibco.installer.util.TIBCOEnvironmentObject;
import com.tibco.installer.util.TIBCOInstaller;
import com.tibco.installer.util.TIBCOLog;
import com.tibco.installer.util.TIBCOMessageDialog;
import com.tibco.installer.util.TIBCOUtils;

import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.WindowConstants;
import javax.swing.border.EmptyBorder;
import javax.swing.border.MatteBorder;

/**
 * The TIBCOConfigurationDirectoryNewUIPanel is the class to create the Panel 
 * with Tibco Config Home input field and validate the same and prepares for NEXT panel. 
 */
public class TIBCOConfigurationDirectoryNewUIPanel extends JDialog
{
	private JPanel dialogPane;
	private TIBCOBackgroundNewUI bannerPanel;
	private JPanel contentPanel;
	/**
	 * Holds the parent folder only; _isValidated appends the tibco folder to this text rather than
	 * using it as typed.
	 */
	private JTextField tibcoConfigHomePath;
	private JButton buttonBrowse;
	private JLabel tibcoConfigDirSelectionLabel;
	private JPanel buttonBar;
	private JButton okButton;
	private JButton cancelButton;
	private JButton backButton;
	private JLabel basicPanelBannerLabel;
	/**
	 * Opens the shared help panel and is handed out by getTIBCOHomeHelpButton.
	 */
	private JButton TIBCOHomeHelpButton;
	/**
	 * Blank panel placed below contentPanel by initComponents; no controls are added to it in this
	 * class.
	 */
	private TIBCOSpotfireBackground contentPanel2;

	/**
	 * Builds the components before touching the owner, and sets the icon on the owner frame rather
	 * than on the dialog. The no-argument JDialog constructor gives Swing's shared hidden frame as
	 * owner, so the cast to Frame holds. The relative resource path resolves inside this class's
	 * package folder, the same folder the help button's absolute icon path names.
	 */
	public TIBCOConfigurationDirectoryNewUIPanel()
	{
		initComponents();
		
		java.awt.Image img = new javax.swing.ImageIcon(getClass().getResource("resource/tib-icon.jpg")).getImage();
		((java.awt.Frame) this.getOwner()).setIconImage(img);
	}

	/**
	 * Hides the dialog only when _isValidated accepts the path; on rejection nothing is recorded
	 * and the dialog stays open for another try.
	 */
	private void okButtonActionPerformed(ActionEvent e)
	{
		// Matches the click by its source button, so it works whatever label the resource bundle
		// gives okButton.
		if (e.getSource() == okButton) {
			if (this._isValidated()) {
				TIBCODialogUtils.buttonEvent = "NEXT";
				// Disposing and clearing the shared panel makes the next helpButtonActionPerformed
				// call create a new panel instead of reusing a disposed one.
				if(TIBCODialogUtils.installerHelpPanel != null)
				{					
					TIBCODialogUtils.installerHelpPanel.dispose();					
					TIBCODialogUtils.installerHelpPanel = null;
				}
				setVisible(false);
			}
		}
	}

	/**
	 * Asks for confirmation first; a result of 1 from showYesNo leaves the dialog open and
	 * buttonEvent untouched, and any other result records CANCEL. Unlike Next and Back, this path
	 * does not dispose the shared help panel.
	 */
	private void cancelButtonActionPerformed(ActionEvent e)
	{
		if (e.getSource() == cancelButton) {
		
			if(TIBCOMessageDialog.showYesNo("TIBINS5188041", TIBCOConstants.OPTION_YES) == 1)
			{
				return;
			}
			TIBCODialogUtils.buttonEvent = "CANCEL";
			setVisible(false);
		}
	}

	/**
	 * Creates the shared help panel on first use and reuses it afterwards, so repeated clicks only
	 * move and reload one window.
	 */
	private void helpButtonActionPerformed(ActionEvent e)
	{
		if(TIBCODialogUtils.installerHelpPanel == null)
			TIBCODialogUtils.installerHelpPanel = new TIBCOHelpPanel(this); 
		
		Double x = this.getLocation().getX();
		Double y = this.getLocation().getY();

		// Places the help panel flush against the dialog's left edge at the same top: a dialog at
		// (300, 200) with a 250-wide panel puts it at (50, 200), and x goes negative when the
		// dialog sits near the screen's left side.
		java.awt.Point helpLocation = new java.awt.Point(x.intValue() - TIBCODialogUtils.installerHelpPanel.getWidth(), y.intValue());

		TIBCODialogUtils.installerHelpPanel.setLocation(helpLocation);

		java.net.URL helpText;
		try
		{
			// A page that fails to load is only logged; the panel is still shown below with
			// whatever content it held before.
			helpText = this.getClass().getResource("resource/configurationDirectory.htm");
			TIBCOLog.debug("helpText = \n"+helpText);
			TIBCODialogUtils.installerHelpPanel.getMainTextArea().setPage(helpText);
		}
		catch (java.io.IOException  ioe)
		{
			TIBCOLog.printStackTrace(ioe);
			TIBCOLog.debug(ioe.getMessage());
		}

		if(!TIBCODialogUtils.installerHelpPanel.isVisible())
			TIBCODialogUtils.installerHelpPanel.setVisible(true);
	}

	/**
	 * Back skips validation entirely, so the typed path is neither checked nor stored when going
	 * back.
	 */
	private void backButtonActionPerformed(ActionEvent e)
	{
		if (e.getSource() == backButton) {
			TIBCODialogUtils.buttonEvent = "BACK";
			if(TIBCODialogUtils.installerHelpPanel != null)
			{					
				TIBCODialogUtils.installerHelpPanel.dispose();					
				TIBCODialogUtils.installerHelpPanel = null;
			}
			setVisible(false);
		}
	}

	/**
	 * Restricts the chooser to directories; if the user cancels or closes it, the text field keeps
	 * its previous value.
	 */
	private void buttonBrowseActionPerformed(ActionEvent e)
	{
		if (e.getSource() == buttonBrowse) {
			JFileChooser chooser = new JFileChooser();
			chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
			int returnVal = chooser.showOpenDialog(this);
			if (returnVal == JFileChooser.APPROVE_OPTION) {
				tibcoConfigHomePath.setText(chooser.getSelectedFile().getAbsolutePath());
			}

		}
	}

	// get Methods

	public JTextField getTibcoConfigHomePath()
	{
		// Hands out the live field, so its text is whatever is typed at that moment, whether or
		// not it has passed validation.
		return tibcoConfigHomePath;
	}

	public JButton getOkButton()
	{
		return okButton;
	}
	public JButton getTIBCOHomeHelpButton()
	{
		return TIBCOHomeHelpButton;
	}


	/**
	 * Every container here uses a null layout, so each component's setBounds call alone decides
	 * its place and size; the preferred, minimum and maximum sizes set beforehand move nothing.
	 * Each mnemonic takes the first character of its bundle string, so an empty value throws
	 * StringIndexOutOfBoundsException.
	 */
	private void initComponents()
	{
		ResourceBundle bundle = ResourceBundle.getBundle("com.tibco.dialoglibrary.resource.TIBCODialogResources");
		
		dialogPane = new JPanel();
		bannerPanel = new TIBCOBackgroundNewUI();
		contentPanel = new JPanel();
		tibcoConfigHomePath = new JTextField();
		buttonBrowse = new JButton();
		tibcoConfigDirSelectionLabel = new JLabel();
		buttonBar = new JPanel();
		okButton = new JButton();
		cancelButton = new JButton();
		backButton = new JButton();
		basicPanelBannerLabel = new JLabel();
		TIBCOHomeHelpButton = new JButton();
		contentPanel2 = new TIBCOSpotfireBackground();


		//======== this ========
		this.setResizable(false);
		this.setMinimumSize(new Dimension(600, 420));
		this.setTitle(bundle.getString("TIBCODialogLibrary.this.title"));
		this.setName("frameConfigDir");
		this.setModal(true);
		// The window's close button does nothing, so within this class buttonEvent is set only by
		// Next, Back or Cancel.
		this.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
		this.setFont(new Font("Arial", Font.PLAIN, 13));
		this.setBackground(Color.white);
		Container contentPane = this.getContentPane();
		contentPane.setLayout(null);

		//======== dialogPane ========
		{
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
					// Preferred size becomes the farthest right and bottom edges among the
					// children present now, plus the right and bottom insets, replacing the 594 by
					// 55 set just above.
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
			// These bounds decide where the banner really sits: 230 by 50 at the top-left,
			// regardless of the preferred size just computed.
			bannerPanel.setBounds(0, 0, 230, 50);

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

				//---- tibcoConfigHomePath ----
				tibcoConfigHomePath.setForeground(new Color(0, 153, 255));
				tibcoConfigHomePath.setFont(new Font("Arial", Font.PLAIN, 13));
				tibcoConfigHomePath.setBorder(new MatteBorder(1, 1, 1, 1, new Color(0, 153, 255)));
				tibcoConfigHomePath.setSelectedTextColor(new Color(0, 153, 255));
				// Prefilled by _getDefaultConfigPath, so pressing Next without edits validates the
				// platform default.
				tibcoConfigHomePath.setText(_getDefaultConfigPath());
				contentPanel.add(tibcoConfigHomePath);
				tibcoConfigHomePath.setBounds(20, 95, 480, 20);

				//---- buttonBrowse ----
				buttonBrowse.setText(bundle.getString("TIBCOGenericPanel.browseButton.text"));
				buttonBrowse.setBackground(Color.white);
				buttonBrowse.setForeground(new Color(0, 153, 255));
				buttonBrowse.setMnemonic(bundle.getString("TIBCODialogLibrary.R.mnemonic").charAt(0));
				buttonBrowse.setFont(new Font("Arial", Font.PLAIN, 13));
				buttonBrowse.setBorder(new MatteBorder(1, 1, 1, 1, new Color(0, 153, 255)));
				buttonBrowse.setContentAreaFilled(false);
				buttonBrowse.setOpaque(true);
				buttonBrowse.addActionListener(new ActionListener()
				{
					@Override
					public void actionPerformed(ActionEvent e)
					{
						buttonBrowseActionPerformed(e);
					}
				});
				contentPanel.add(buttonBrowse);
				buttonBrowse.setBounds(520, 95, 85, 20);

				//---- tibcoConfigDirSelectionLabel ----
				tibcoConfigDirSelectionLabel.setText(bundle.getString("TIBCOConfigurationDirectoryPanel.selectionLabel.text"));
				tibcoConfigDirSelectionLabel.setVerticalAlignment(SwingConstants.TOP);
				tibcoConfigDirSelectionLabel.setBackground(Color.white);
				tibcoConfigDirSelectionLabel.setForeground(new Color(0, 153, 255));
				tibcoConfigDirSelectionLabel.setFont(new Font("Arial", Font.PLAIN, 13));
				contentPanel.add(tibcoConfigDirSelectionLabel);
				tibcoConfigDirSelectionLabel.setBounds(20, 65, 285, 16);

				{
					// compute preferred size
					Dimension contentPanelSize  = new Dimension();
					// For the three children above, the right edges are 20+480=500 for the field,
					// 520+85=605 for Browse and 20+285=305 for the label, and the bottoms are 115,
					// 115 and 81, so with no border the panel prefers 605 by 115.
					for(int i = 0; i < contentPanel.getComponentCount(); i++) {
						Rectangle bounds = contentPanel.getComponent(i).getBounds();
						contentPanelSize.width = Math.max(bounds.x + bounds.width, contentPanelSize.width);
						contentPanelSize.height = Math.max(bounds.y + bounds.height, contentPanelSize.height);
					}
					Insets contentPanelInsets = contentPanel.getInsets();
					contentPanelSize.width += contentPanelInsets.right;
					contentPanelSize.height += contentPanelInsets.bottom;
					contentPanel.setMinimumSize(contentPanelSize);
					contentPanel.setPreferredSize(contentPanelSize);
				}
			}

			dialogPane.add(contentPanel);
			// Actual area is 785 by 190 starting 50 down, directly under the banner's 50-pixel
			// height; the computed 605 by 115 has no effect under the null layout.
			contentPanel.setBounds(0, 50, 785, 190);

			//======== buttonBar ========
			{
				// The 12-pixel top border does not shift the buttons, since the null layout places
				// them by their bounds alone.
				buttonBar.setBorder(new EmptyBorder(12, 0, 0, 0));
				buttonBar.setRequestFocusEnabled(false);
				buttonBar.setBackground(Color.white);
				buttonBar.setPreferredSize(new Dimension(594, 30));
				buttonBar.setLayout(null);

				//---- okButton ----
				okButton.setText(bundle.getString("TIBCOGenericPanel.okButton.text_8"));
				okButton.setMnemonic(bundle.getString("TIBCOGenericPanel.okButton.mnemonic_8").charAt(0));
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
				okButton.addActionListener(new ActionListener()
				{
					@Override
					public void actionPerformed(ActionEvent e)
					{
						okButtonActionPerformed(e);
					}
				});
				buttonBar.add(okButton);
				// Within the 785-wide bar, OK spans 690 to 765, Cancel 605 to 680 and Back 20 to
				// 95.
				okButton.setBounds(690, 5, 75, 25);

				//---- cancelButton ----
				cancelButton.setText(bundle.getString("TIBCOGenericPanel.cancelButton.text_10"));
				cancelButton.setMnemonic(bundle.getString("TIBCOGenericPanel.cancelButton.mnemonic_10").charAt(0));
				cancelButton.setRolloverEnabled(false);
				cancelButton.setRequestFocusEnabled(false);
				cancelButton.setBackground(Color.white);
				cancelButton.setMinimumSize(new Dimension(80, 25));
				cancelButton.setMaximumSize(new Dimension(80, 25));
				cancelButton.setPreferredSize(new Dimension(80, 25));
				cancelButton.setForeground(new Color(0, 153, 255));
				cancelButton.setBorder(null);
				cancelButton.setFont(new Font("Arial", Font.PLAIN, 13));
				cancelButton.setOpaque(true);
				cancelButton.setContentAreaFilled(false);
				cancelButton.addActionListener(new ActionListener()
				{
					@Override
					public void actionPerformed(ActionEvent e)
					{
						cancelButtonActionPerformed(e);
					}
				});
				buttonBar.add(cancelButton);
				cancelButton.setBounds(605, 5, 75, 25);

				//---- backButton ----
				backButton.setText(bundle.getString("TIBCOGenericPanel.backButton.text_6"));
				backButton.setMnemonic(bundle.getString("TIBCOGenericPanel.backButton.mnemonic_6").charAt(0));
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
				backButton.addActionListener(new ActionListener()
				{
					@Override
					public void actionPerformed(ActionEvent e)
					{
						backButtonActionPerformed(e);
					}
				});
				buttonBar.add(backButton);
				backButton.setBounds(20, 5, 75, 25);

				{
					// compute preferred size
					Dimension buttonBarSize  = new Dimension();
					// Here the farthest edge is OK's 690+75=765 and the lowest is 5+25=30; the
					// empty border adds 0 on the right and bottom, so the bar prefers 765 by 30,
					// replacing the 594 by 30 set earlier.
					for(int i = 0; i < buttonBar.getComponentCount(); i++) {
						Rectangle bounds = buttonBar.getComponent(i).getBounds();
						buttonBarSize.width = Math.max(bounds.x + bounds.width, buttonBarSize.width);
						buttonBarSize.height = Math.max(bounds.y + bounds.height, buttonBarSize.height);
					}
					Insets buttonBarInsets = buttonBar.getInsets();
					buttonBarSize.width += buttonBarInsets.right;
					buttonBarSize.height += buttonBarInsets.bottom;
					buttonBar.setMinimumSize(buttonBarSize);
					buttonBar.setPreferredSize(buttonBarSize);
				}
			}
			dialogPane.add(buttonBar);
			// The bar starts at y 435, where contentPanel2 ends (240+195), and ends at 475, the
			// full dialogPane height.
			buttonBar.setBounds(0, 435, 785, 40);

			//---- basicPanelBannerLabel ----
			basicPanelBannerLabel.setText(bundle.getString("TIBCOConfigurationDirectoryPanel.bannerLabel.text"));
			basicPanelBannerLabel.setForeground(Color.gray);
			basicPanelBannerLabel.setLabelFor(bannerPanel);
			basicPanelBannerLabel.setFont(new Font("Arial", Font.PLAIN, 13));
			basicPanelBannerLabel.setFocusable(false);
			basicPanelBannerLabel.setPreferredSize(new Dimension(215, 16));
			basicPanelBannerLabel.setMaximumSize(new Dimension(215, 16));
			basicPanelBannerLabel.setMinimumSize(new Dimension(215, 16));
			basicPanelBannerLabel.setBackground(Color.white);
			basicPanelBannerLabel.setHorizontalAlignment(SwingConstants.RIGHT);
			dialogPane.add(basicPanelBannerLabel);
			// The label is given 185 pixels instead of its 215 preferred width, with height taken
			// from its preferred 16; it ends at 725, 15 pixels left of the help button at 740.
			basicPanelBannerLabel.setBounds(540, 20, 185, basicPanelBannerLabel.getPreferredSize().height);

			//---- TIBCOHomeHelpButton ----
			TIBCOHomeHelpButton.setBorder(null);
			TIBCOHomeHelpButton.setBackground(Color.white);
			TIBCOHomeHelpButton.setForeground(Color.white);
			TIBCOHomeHelpButton.setBorderPainted(false);
			TIBCOHomeHelpButton.setFont(new Font("Arial", Font.PLAIN, 13));
			TIBCOHomeHelpButton.setIcon(new ImageIcon(getClass().getResource("/com/tibco/dialoglibrary/resource/QuestionMark2.jpg")));
			TIBCOHomeHelpButton.setOpaque(true);
			TIBCOHomeHelpButton.setContentAreaFilled(false);
			TIBCOHomeHelpButton.addActionListener(new ActionListener()
			{
				@Override
				public void actionPerformed(ActionEvent e)
				{
					helpButtonActionPerformed(e);
				}
			});
			dialogPane.add(TIBCOHomeHelpButton);
			TIBCOHomeHelpButton.setBounds(740, 15, 25, 25);

			//======== contentPanel2 ========
			{
				// Fills the strip from y 240 to 435 between contentPanel and the button bar; since
				// this method adds no children to it, its computed preferred size counts only what
				// its own class contains plus insets.
				contentPanel2.setBorder(null);
				contentPanel2.setAutoscrolls(true);
				contentPanel2.setBackground(UIManager.getColor("Panel.background"));
				contentPanel2.setFocusable(false);
				contentPanel2.setPreferredSize(new Dimension(594, 304));
				contentPanel2.setMinimumSize(new Dimension(594, 304));
				contentPanel2.setMaximumSize(new Dimension(594, 304));
				contentPanel2.setLayout(null);

				{
					// compute preferred size
					Dimension contentPanel2Size2  = new Dimension();
					for(int i = 0; i < contentPanel2.getComponentCount(); i++) {
						Rectangle bounds = contentPanel2.getComponent(i).getBounds();
						contentPanel2Size2.width = Math.max(bounds.x + bounds.width, contentPanel2Size2.width);
						contentPanel2Size2.height = Math.max(bounds.y + bounds.height, contentPanel2Size2.height);
					}
					Insets contentPanel2Insets = contentPanel2.getInsets();
					contentPanel2Size2.width += contentPanel2Insets.right;
					contentPanel2Size2.height += contentPanel2Insets.bottom;
					contentPanel2.setMinimumSize(contentPanel2Size2);
					contentPanel2.setPreferredSize(contentPanel2Size2);
				}
			}
			dialogPane.add(contentPanel2);
			contentPanel2.setBounds(0, 240, 785, 195);

			{
				// compute preferred size
				Dimension dialogPaneSize2  = new Dimension();
				// Across the six children the farthest right edge is 785 (contentPanel, button bar
				// and contentPanel2) and the lowest bottom is 475 (the bar); adding the 12-pixel
				// border on right and bottom gives a preferred 797 by 487, but the bounds set next
				// fix it at 785 by 475.
				for(int i = 0; i < dialogPane.getComponentCount(); i++) {
					Rectangle bounds = dialogPane.getComponent(i).getBounds();
					dialogPaneSize2.width = Math.max(bounds.x + bounds.width, dialogPaneSize2.width);
					dialogPaneSize2.height = Math.max(bounds.y + bounds.height, dialogPaneSize2.height);
				}
				Insets dialogPaneInsets = dialogPane.getInsets();
				dialogPaneSize2.width += dialogPaneInsets.right;
				dialogPaneSize2.height += dialogPaneInsets.bottom;
				dialogPane.setMinimumSize(dialogPaneSize2);
				dialogPane.setPreferredSize(dialogPaneSize2);
			}
		}
		contentPane.add(dialogPane);
		dialogPane.setBounds(0, 0, 785, 475);

		{
			// compute preferred size
			Dimension contentPaneDimensions = new Dimension();
			for(int i = 0; i < contentPane.getComponentCount(); i++) {
				Rectangle bounds = contentPane.getComponent(i).getBounds();
				contentPaneDimensions.width = Math.max(bounds.x + bounds.width, contentPaneDimensions.width);
				contentPaneDimensions.height = Math.max(bounds.y + bounds.height, contentPaneDimensions.height);
			}
			Insets contentPaneInsets = contentPane.getInsets();
			contentPaneDimensions.width += contentPaneInsets.right;
			contentPaneDimensions.height += contentPaneInsets.bottom;
			contentPane.setMinimumSize(contentPaneDimensions);
			contentPane.setPreferredSize(contentPaneDimensions);
		}
		//===========================================================================================//
		this.setSize(785, 500);
		this.setLocationRelativeTo(null);

	}

	/**
	 * Checks the chosen folder with tibco appended: with fsp "/" the entry /opt/cfg becomes
	 * /opt/cfg/tibco before normalizePath. An empty field still yields a path such as /tibco,
	 * which is left to validateDirectory to accept or reject. Only a passing path is stored
	 * through setTibcoHomeConfigDir; every failure returns false without storing anything.
	 */
	private boolean _isValidated()
	{
		String installPath = tibcoConfigHomePath.getText(); 
		
		installPath = installPath+TIBCOInstaller.fsp+"tibco";
		
		installPath = TIBCOUtils.normalizePath(installPath);
	
		TIBCOLog.debug("::INFO::", "TIBCOConfigHOMEPanelValidation :: installPath="+installPath, TIBCOConfigurationDirectoryNewUIPanel.class);
		
		// Rejects a path equal, ignoring case, to the configuration directory of any known
		// environment; when numEnvironments is 0 or tibcoHomeValues is null, no duplicate check is
		// made.
		if(TIBCOInstaller.numEnvironments > 0 && TIBCOInstaller.tibcoHomeValues != null)
		{
			for (TIBCOEnvironmentObject envObj : TIBCOInstaller.tibcoHomeValues)
			{
				if(installPath.equalsIgnoreCase(envObj.getConfigDirLocation()) )
				{
					TIBCOMessageDialog.show("TIBINS5188033");
					return false;
				}
			}
		}

		// Only the boolean result of validateDirectory matters here, and a true result is what
		// lets Next close the dialog.
		if ((installPath != null)&& TIBCOInstaller.validateDirectory(installPath,true,false,true,true))
		{
			TIBCOInstaller.setTibcoHomeConfigDir(installPath);
			return true;
		}else
		{
			return false;
		}
	}
	/**
	 * Chooses the base folder in order: programDataEnvVar, then appDataEnvVar, then userHome,
	 * skipping a value that is null, blank or begins with the text null; userHome is used without
	 * that check. The result is base + fsp + tibcoHomeName, so a base /home/u with fsp "/" and
	 * tibcoHomeName "th" gives /home/u/th.
	 */
	private String _getDefaultConfigPath() 
	{
		String installLocation = TIBCOInstaller.programDataEnvVar;

		if(null == installLocation || installLocation.startsWith("null") || installLocation.trim().length() == 0)
		{
			installLocation = TIBCOInstaller.appDataEnvVar;
			if(null == installLocation || installLocation.startsWith("null") || installLocation.trim().length() == 0)
			{
				installLocation = TIBCOInstaller.userHome;
			}
		}
		// If userHome is null as well, string concatenation turns it into the text null followed
		// by the suffix instead of throwing.
		installLocation += TIBCOInstaller.fsp+TIBCOInstaller.tibcoHomeName;
		return installLocation;		
	}
}
