/*
 * Runs a modal installer step that asks whether to create a new home directory or reuse an
 * existing environment. initComponents builds a fixed-position layout. A change listener on the
 * Create New radio button switches the path field and Browse button on or off, and the environment
 * combo box the opposite way. Next, Back and Cancel each write "NEXT", "BACK" or "CANCEL" into the
 * static TIBCODialogUtils.buttonEvent and hide the dialog, and the getters expose the chosen
 * controls. Next first runs _exitNewEnv, but only when Create New is selected. The help panel is
 * held in the static TIBCODialogUtils.installerHelpPanel: it is created on first request, and Next
 * and Back dispose it.
 */
package com.tibco.dialoglibrary;

import com.tibco.dialoglibrary.utils.TIBCODialogUtils;
import com.tibco.installer.util.TIBCOConstants;
import com.tibco.installer.util.TIBCOEnvironmentObject;
import com.tibco.installer.util.TIBCOFileUtilities;
import com.tibco.installer.util.TIBCOInstaller;
import com.tibco.installer.util.TIBCOLog;
import com.tibco.installer.util.TIBCOMessageDialog;
import com.tibco.installer.util.TIBCOUtils;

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
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.WindowConstants;
import javax.swing.border.EmptyBorder;
import javax.swing.border.MatteBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class TIBCOHomeNewUIPanel extends JDialog {

	/**
	 * The components must exist before anything else runs. JDialog's no-argument constructor gives
	 * the dialog Swing's shared hidden Frame as owner, so the Frame cast holds and the icon goes
	 * on that frame. The relative resource name resolves against this class's package.
	 */
	public TIBCOHomeNewUIPanel() {
		initComponents();
		Image img = new ImageIcon(this.getClass().getResource("resource/tib-icon.jpg")).getImage();
		((Frame)getOwner()).setIconImage(img);
	}

	/**
	 * The listener fires on every model change of the radio button, such as rollover, press or
	 * arm, as well as selection. So this handler reruns often, and it only reads isSelected to
	 * mirror the state. Both radio buttons share one ButtonGroup, so choosing Use Existing
	 * deselects Create New and runs the else branch here. That is why the Use Existing handler can
	 * stay empty.
	 */
	private void radioButtonCreateNewStateChanged(ChangeEvent e) {
		if (radioButtonCreateNew.isSelected()){
			tibcoHomePath.setEnabled(true);
			tibcoHomePath.setBackground(Color.WHITE);
			buttonBrowse.setEnabled(true);
			tibcoHomeSelection.setEnabled(false);	
			tibcoHomePathLabel.setEnabled(true);
		}else{
			tibcoHomePath.setEnabled(false); 
			buttonBrowse.setEnabled(false);
			tibcoHomePathLabel.setEnabled(false);
			tibcoHomeSelection.setEnabled(true);
		}
	}

	/**
	 * Left empty because the Create New listener already handles both selection states.
	 */
	private void radioButtonUseExistingStateChanged(ChangeEvent e) {

	}

	/**
	 * Picks the folder the chooser opens in. If the typed path exists, the chooser starts there;
	 * otherwise it starts in the parent of TIBCOInstaller.defaultLocation. An empty field gives
	 * new File(""), which does not exist, so it also falls back. Example: defaultLocation
	 * "/opt/app/home" opens the chooser at "/opt/app".
	 */
	private void buttonBrowseActionPerformed(ActionEvent e) {

		if (e.getSource() == buttonBrowse) {
			File currentDir = new File(tibcoHomePath.getText());
			if (!currentDir.exists()) {
				currentDir = new File(TIBCOInstaller.defaultLocation);
				currentDir = currentDir.getParentFile();
			}
			JFileChooser chooser = new JFileChooser();
			chooser.setCurrentDirectory(currentDir);
			// Only directories can be picked. Cancelling the chooser leaves the field text
			// unchanged.
			chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
			int returnVal = chooser.showOpenDialog(this);
			if (returnVal == JFileChooser.APPROVE_OPTION) {
				tibcoHomePath.setText(chooser.getSelectedFile().getAbsolutePath());
			}

		}

	}

	private void cancelButtonActionPerformed(ActionEvent e) {
		if (e.getSource() == cancelButton){

			// Asks for confirmation first. A result of 1 returns at once, leaving the dialog open
			// and buttonEvent untouched. Any other result records CANCEL and hides the dialog.
			if(TIBCOMessageDialog.showYesNo("TIBINS5188041", TIBCOConstants.OPTION_YES)== 1) return;
			TIBCODialogUtils.buttonEvent = "CANCEL";

			setVisible(false);
		}

	}

	/**
	 * Validation runs only for Create New; choosing an existing environment needs no directory
	 * check. If _exitNewEnv returns false, the dialog stays open and buttonEvent is not changed.
	 * On success the shared help panel is disposed and set to null, so the next help request
	 * builds a fresh one.
	 */
	private void okButtonActionPerformed(ActionEvent e) {

		if (e.getSource() == okButton){
			boolean isValidated = true;
			if (radioButtonCreateNew.isSelected()){
				isValidated = _exitNewEnv();
			}			
			if (isValidated){
			TIBCODialogUtils.buttonEvent = "NEXT";
			if (TIBCODialogUtils.installerHelpPanel != null){
				TIBCODialogUtils.installerHelpPanel.dispose();
				TIBCODialogUtils.installerHelpPanel = null;
			}

			setVisible(false);
			
		    }
		}
	}

	private void backButtonActionPerformed(ActionEvent e) {
		if (e.getSource() == backButton){

			// Back skips validation entirely, and it also disposes and clears the shared help
			// panel the same way Next does.
			TIBCODialogUtils.buttonEvent = "BACK";
			if (TIBCODialogUtils.installerHelpPanel != null){
				TIBCODialogUtils.installerHelpPanel.dispose();
				TIBCODialogUtils.installerHelpPanel = null;
			}

			setVisible(false);
		}

	}

	/**
	 * These getters expose the live components so code holding this dialog can read the path, the
	 * selected environment and which radio button is chosen once the modal dialog has hidden
	 * itself.
	 */
	public JTextField getTibcoHomePath() {
		return tibcoHomePath;
	}

	public JComboBox getTibcoHomeSelection() {
		return tibcoHomeSelection;
	}

	public JRadioButton getRadioButtonCreateNew() {
		return radioButtonCreateNew;
	}

	public JRadioButton getRadioButtonUseExisting() {
		return radioButtonUseExisting;
	}

	private void helpButtonActionPerformed(ActionEvent e) {

		// Reacts only to an event whose action command is exactly "Help". Otherwise it does the
		// same work as TIBCOHomeHelpButtonActionPerformed.
		if (e.getActionCommand().equals("Help")) {

			if (TIBCODialogUtils.installerHelpPanel == null) {

				TIBCODialogUtils.installerHelpPanel = new TIBCOHelpPanel(this);

			} 
			// The boxed Double values are truncated by intValue. Example: a dialog at (300.0,
			// 200.0) with a 250-pixel-wide help panel puts the panel at (50, 200).
			Double x = this.getLocation().getX();
			Double y = this.getLocation().getY();

			// place the help panel to the left of this dialog, aligned at the top
			Point helpLocation = new Point(x.intValue()-TIBCODialogUtils.installerHelpPanel.getWidth(),y.intValue());
			TIBCODialogUtils.installerHelpPanel.setLocation(helpLocation);
			try {

				// The relative name resolves against this class's package.
				URL helpText = this.getClass().getResource("resource/installHome.htm"); 
				TIBCOLog.debug("helpText = " + "\n" + helpText);
				TIBCODialogUtils.installerHelpPanel.getMainTextArea().setPage(helpText);

			} catch (IOException ioe) {
				TIBCOLog.printStackTrace(ioe);
				TIBCOLog.debug(ioe.getMessage());

			}

			// An already visible panel is only moved and given the page again, not shown a second
			// time.
			if (!TIBCODialogUtils.installerHelpPanel.isVisible()) {

				TIBCODialogUtils.installerHelpPanel.setVisible(true);
			} 
		}

	}

	public JButton getOkButton() {
		return okButton;
	}

	public JButton getTIBCOHomeHelpButton() {
		return TIBCOHomeHelpButton;
	}

	/**
	 * Creates the shared help panel on first use. It reuses the panel on later clicks until Next
	 * or Back dispose it and clear it to null.
	 */
	private void TIBCOHomeHelpButtonActionPerformed(ActionEvent e) {

		if (TIBCODialogUtils.installerHelpPanel == null) {

			TIBCODialogUtils.installerHelpPanel = new TIBCOHelpPanel(this);

		} 
		Double x = this.getLocation().getX();
		Double y = this.getLocation().getY();

		// place the help panel to the left of this dialog, aligned at the top
		Point helpLocation = new Point(x.intValue()-TIBCODialogUtils.installerHelpPanel.getWidth(),y.intValue());
		TIBCODialogUtils.installerHelpPanel.setLocation(helpLocation);
		// If loading the page throws an IOException, it is only logged, and the panel is still
		// positioned and shown below.
		try {

			URL helpText = this.getClass().getResource("resource/installHome.htm");
			TIBCOLog.debug("helpText = " + "\n" + helpText);
			TIBCODialogUtils.installerHelpPanel.getMainTextArea().setPage(helpText);

		} catch (IOException ioe) {
			TIBCOLog.printStackTrace(ioe);
			TIBCOLog.debug(ioe.getMessage());

		}

		if (!TIBCODialogUtils.installerHelpPanel.isVisible()) {

			TIBCODialogUtils.installerHelpPanel.setVisible(true);
		} 



	}

	/**
	 * Every container here uses a null layout, so each setBounds call alone decides where a child
	 * appears. The "compute preferred size" blocks derive a container's preferred and minimum size
	 * from its children's bounds. Each bundle key must exist, or getString throws
	 * MissingResourceException.
	 */
	private void initComponents() {
		ResourceBundle bundle = ResourceBundle.getBundle("com.tibco.dialoglibrary.resource.TIBCODialogResources");

		dialogPane = new JPanel();
		bannerPanel = new TIBCOBackgroundNewUI();
		buttonBar = new JPanel();

		okButton = new JButton();
		cancelButton = new JButton();
		backButton = new JButton();
		contentPanel = new TIBCOSpotfireBackground();
		radioButtonCreateNew = new JRadioButton();
		tibcoHomePathLabel = new JLabel();
		tibcoHomePath = new JTextField();
		buttonBrowse = new JButton();
		radioButtonUseExisting = new JRadioButton();
		// The combo box is filled once from the environment name list at construction and is not
		// refreshed later.
		tibcoHomeSelection = new JComboBox(TIBCOUtils.getEnvironmentNameList());
		TIBCOHomeHelpButton = new JButton();
		TIBCOHomeLabel = new JLabel();

		//======== this (TIBCOHomeNewUIPanel) ========
		setResizable(false);
		// The minimum size is smaller than the 785x500 set by setSize at the end. Since resizing
		// is off, the setSize value is what the user sees.
		setMinimumSize(new Dimension(600, 420));
		setTitle(bundle.getString("TIBCOGenericPanel.this.title_2"));
		// With this setting the title-bar close button has no effect. Within this file the dialog
		// hides only through the Next, Back and Cancel handlers, each of which sets buttonEvent
		// first.
		setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
		setBackground(Color.white);
		setName("frameUninstallWelcome");
		// Because the dialog is modal, setVisible(true) blocks the calling thread until one of the
		// button handlers calls setVisible(false).
		setModal(true);
		setFont(new Font("Arial", Font.PLAIN, 13));
		Container contentPane = getContentPane();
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

				{ // compute preferred size
					// No child is added to bannerPanel in this method. With no children the loop
					// is skipped, and the result is just the right and bottom insets, which
					// replaces the 594x55 sizes set above.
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
			bannerPanel.setBounds(0, 0, 285, 60);

			//======== buttonBar ========
			{
				buttonBar.setBorder(new EmptyBorder(12, 0, 0, 0));
				buttonBar.setRequestFocusEnabled(false);
				buttonBar.setBackground(Color.white);
				buttonBar.setPreferredSize(new Dimension(594, 30));
				buttonBar.setLayout(null);

				//---- okButton ----
				okButton.setText(bundle.getString("TIBCOGenericPanel.okButton.text_2"));
				// charAt(0) requires a non-empty mnemonic string in the bundle, otherwise it
				// throws StringIndexOutOfBoundsException.
				okButton.setMnemonic(bundle.getString("TIBCOGenericPanel.okButton.mnemonic_2").charAt(0));
				okButton.setRolloverEnabled(false);
				okButton.setBackground(Color.white);
				okButton.setPreferredSize(new Dimension(75, 25));
				okButton.setMinimumSize(new Dimension(75, 25));
				okButton.setMaximumSize(new Dimension(75, 25));
				okButton.setForeground(new Color(0, 153, 255));
				okButton.setBorder(new MatteBorder(1, 1, 1, 1, new Color(0, 153, 255)));
				okButton.setFont(new Font("Arial", Font.PLAIN, 13));
				okButton.setOpaque(true);
				okButton.setContentAreaFilled(false);
				okButton.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						okButtonActionPerformed(e);
					}
				});
				buttonBar.add(okButton);
				// Positions across the 785-wide bar: Back at x 20, Cancel at x 605, Next at x 690.
				okButton.setBounds(690, 5, 75, 25);

				//---- cancelButton ----
				cancelButton.setText(bundle.getString("TIBCOGenericPanel.cancelButton.text_2"));
				cancelButton.setMnemonic(bundle.getString("TIBCOGenericPanel.cancelButton.mnemonic_2").charAt(0));
				cancelButton.setRolloverEnabled(false);
				cancelButton.setRequestFocusEnabled(false);
				cancelButton.setBackground(Color.white);
				cancelButton.setMinimumSize(new Dimension(80, 25));
				cancelButton.setMaximumSize(new Dimension(80, 25));
				cancelButton.setPreferredSize(new Dimension(80, 25));
				cancelButton.setForeground(new Color(0, 153, 255));
				cancelButton.setBorder(null);
				cancelButton.setFont(new Font("Arial", Font.PLAIN, 13));
				cancelButton.setContentAreaFilled(false);
				cancelButton.setOpaque(true);
				cancelButton.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						cancelButtonActionPerformed(e);
					}
				});
				buttonBar.add(cancelButton);
				cancelButton.setBounds(605, 5, 80, 25);

				//---- backButton ----
				backButton.setText(bundle.getString("TIBCOGenericPanel.backButton.text_2"));
				backButton.setMnemonic(bundle.getString("TIBCOGenericPanel.backButton.mnemonic_2").charAt(0));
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
				backButton.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						backButtonActionPerformed(e);
					}
				});
				buttonBar.add(backButton);
				backButton.setBounds(20, 5, 75, 25);

				{ // compute preferred size
					// Worked example: the rightmost child edge is okButton at 690+75=765, and the
					// lowest edge is 5+25=30. The EmptyBorder(12,0,0,0) adds 0 on the right and 0
					// at the bottom, so the bar's preferred size becomes 765x30.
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
			buttonBar.setBounds(0, 435, 785, 40);

			//========  contentPanel ========
			{
				contentPanel.setBorder(null);
				contentPanel.setAutoscrolls(true);
				contentPanel.setBackground(UIManager.getColor("Panel.background"));
				contentPanel.setFocusable(false);
				contentPanel.setPreferredSize(new Dimension(594, 304));
				contentPanel.setMinimumSize(new Dimension(594, 304));
				contentPanel.setMaximumSize(new Dimension(594, 304));
				contentPanel.setLayout(null);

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
			// The panel starts 10 pixels left of dialogPane and is 805 wide, so it overhangs both
			// sides of the 785-wide pane. It sits in the band between y 240 and y 435, just above
			// the button bar.
			contentPanel.setBounds(-10, 240, 805, 195);

			//---- radioButtonCreateNew ----
			radioButtonCreateNew.setText(bundle.getString("TIBCOHomePanel.radioButtonCreateNew.text"));
			radioButtonCreateNew.setBackground(Color.white);
			radioButtonCreateNew.setForeground(new Color(0, 153, 255));
			// Create New is selected before its change listener is attached, so
			// radioButtonCreateNewStateChanged does not run for this default. The isSelected
			// checks further down set the initial enabled states instead.
			radioButtonCreateNew.setSelected(true);
			radioButtonCreateNew.setFont(new Font("Arial", Font.PLAIN, 13));
			radioButtonCreateNew.setBorder(new MatteBorder(1, 1, 1, 1, new Color(0, 153, 255)));
			ImageIcon createNewSelectedIcon = new ImageIcon("/Users/installer/Desktop/radio_button_icon.jpg");
			// ImageIcon reports a width of -1 when the image cannot be loaded. The guard then
			// keeps the look-and-feel's default selected icon.
			if (createNewSelectedIcon.getIconWidth() > 0)
				radioButtonCreateNew.setSelectedIcon(createNewSelectedIcon);
			radioButtonCreateNew.addChangeListener(new ChangeListener() {
				public void stateChanged(ChangeEvent e) {
					radioButtonCreateNewStateChanged(e);
				}
			});
			dialogPane.add(radioButtonCreateNew);
			radioButtonCreateNew.setBounds(20, 65, 200, radioButtonCreateNew.getPreferredSize().height);

			//---- tibcoHomePathLabel ----
			tibcoHomePathLabel.setText(bundle.getString("TIBCOHomePanel.tibcoHomePathLabel.text"));
			tibcoHomePathLabel.setBackground(UIManager.getColor("Label.background"));
			tibcoHomePathLabel.setForeground(new Color(0, 153, 255));
			tibcoHomePathLabel.setFont(new Font("Arial", Font.PLAIN, 13));
			// Same enabled rule as the change handler, applied once at build time because the
			// listener has not fired yet.
			if (radioButtonCreateNew.isSelected()){
				tibcoHomePathLabel.setEnabled(true);
			}else{
				tibcoHomePathLabel.setEnabled(false);
			}
			dialogPane.add(tibcoHomePathLabel);
			tibcoHomePathLabel.setBounds(45, 95, 60, 14);

			//---- tibcoHomePath ----
			tibcoHomePath.setForeground(new Color(0, 153, 255));
			tibcoHomePath.setFont(new Font("Arial", Font.PLAIN, 13));
			tibcoHomePath.setBorder(new MatteBorder(1, 1, 1, 1, new Color(0, 153, 255)));
			tibcoHomePath.setDisabledTextColor(Color.white);
			if (radioButtonCreateNew.isSelected()){
				tibcoHomePath.setEnabled(true);
			}else{
				tibcoHomePath.setEnabled(false);
			}
			dialogPane.add(tibcoHomePath);
			tibcoHomePath.setBounds(120, 95, 460, tibcoHomePath.getPreferredSize().height);

			//---- buttonBrowse ----
			buttonBrowse.setText(bundle.getString("TIBCOHomePanel.browseButton.text"));
			buttonBrowse.setBackground(Color.white);
			buttonBrowse.setForeground(new Color(0, 153, 255));
			buttonBrowse.setMnemonic(bundle.getString("TIBCODialogLibrary.R.mnemonic").charAt(0));
			buttonBrowse.setBorder(new MatteBorder(1, 1, 1, 1, new Color(0, 153, 255)));
			buttonBrowse.setFont(new Font("Arial", Font.PLAIN, 13));
			buttonBrowse.setOpaque(true);
			buttonBrowse.setContentAreaFilled(false);
			buttonBrowse.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					buttonBrowseActionPerformed(e);
				}
			});
			if (radioButtonCreateNew.isSelected()){
				buttonBrowse.setEnabled(true);
			}else{
				buttonBrowse.setEnabled(false); 
			}
			dialogPane.add(buttonBrowse);
			buttonBrowse.setBounds(610, 95, 85, 20);

			//---- radioButtonUseExisting ----
			radioButtonUseExisting.setText(bundle.getString("TIBCOHomePanel.radioButtonUseExisting"));
			radioButtonUseExisting.setBackground(Color.white);
			radioButtonUseExisting.setForeground(new Color(0, 153, 255));
			radioButtonUseExisting.setFont(new Font("Arial", Font.PLAIN, 13));
			radioButtonUseExisting.setBorder(new MatteBorder(1, 1, 1, 1, new Color(0, 153, 255)));
			radioButtonUseExisting.addChangeListener(new ChangeListener() {
				public void stateChanged(ChangeEvent e) {
					radioButtonUseExistingStateChanged(e);
				}
			});
			dialogPane.add(radioButtonUseExisting);
			radioButtonUseExisting.setBounds(20, 150, 270, 23);

			//---- tibcoHomeSelection ----
			tibcoHomeSelection.setBackground(Color.white);
			tibcoHomeSelection.setForeground(new Color(0, 153, 255));
			// Shows up to 16 entries before the popup list scrolls.
			tibcoHomeSelection.setMaximumRowCount(16);
			tibcoHomeSelection.setFont(new Font("Arial", Font.PLAIN, 13));
			tibcoHomeSelection.setBorder(null);
			tibcoHomeSelection.setOpaque(true);
			
			if (radioButtonCreateNew.isSelected()){
				tibcoHomeSelection.setEnabled(false);
			}else{
				tibcoHomeSelection.setEnabled(true);
			}
			// When no environments exist, Use Existing is disabled. The user then cannot leave
			// Create New, so Next always validates a new path.
			if (TIBCOUtils.getEnvironmentNameList().length<1){
				radioButtonUseExisting.setEnabled(false);
			}
			dialogPane.add(tibcoHomeSelection);
			tibcoHomeSelection.setBounds(120, 175, 470, tibcoHomeSelection.getPreferredSize().height);
			
			//---- TIBCOHomeHelpButton ----
			TIBCOHomeHelpButton.setBorder(null);
			TIBCOHomeHelpButton.setBackground(Color.white);
			TIBCOHomeHelpButton.setForeground(Color.white);
			TIBCOHomeHelpButton.setBorderPainted(false);
			TIBCOHomeHelpButton.setFont(new Font("Arial", Font.PLAIN, 13));
			TIBCOHomeHelpButton.setIcon(new ImageIcon(getClass().getResource("/com/tibco/dialoglibrary/resource/QuestionMark2.jpg")));
			TIBCOHomeHelpButton.setContentAreaFilled(false);
			TIBCOHomeHelpButton.setOpaque(true);
			TIBCOHomeHelpButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					TIBCOHomeHelpButtonActionPerformed(e);
				}
			});
			dialogPane.add(TIBCOHomeHelpButton);
			TIBCOHomeHelpButton.setBounds(740, 15, 25, 25);
			
			//---- TIBCOHomeLabel ----
			TIBCOHomeLabel.setText(bundle.getString("TIBCOGenericPanel.TIBCOHomeLabel.text"));
			TIBCOHomeLabel.setBorder(null);
			TIBCOHomeLabel.setBackground(Color.white);
			TIBCOHomeLabel.setForeground(Color.gray);
			TIBCOHomeLabel.setFont(new Font("Arial", Font.PLAIN, 13));
			TIBCOHomeLabel.setHorizontalAlignment(SwingConstants.RIGHT);
			dialogPane.add(TIBCOHomeLabel);
			TIBCOHomeLabel.setBounds(545, 20, 180, TIBCOHomeLabel.getPreferredSize().height);

			{ // compute preferred size
				// Worked example: the widest child edge is contentPanel at -10+805=795, and the
				// lowest is buttonBar at 435+40=475. With the 12-pixel EmptyBorder insets the
				// result is 807x487. The setBounds below still fixes the pane at 785x475, because
				// its parent also uses a null layout.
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
		dialogPane.setBounds(0, 0, 785, 475);

		contentPane.setPreferredSize(new Dimension(785, 500));
		setSize(785, 500);
		// Passing null centres the dialog on the screen. It comes after setSize so the centring
		// uses the final 785x500 size.
		setLocationRelativeTo(null);

		//---- buttonGroup1 ----
		ButtonGroup buttonGroup1 = new ButtonGroup();
		buttonGroup1.add(radioButtonCreateNew);
		buttonGroup1.add(radioButtonUseExisting);
	}




	/**
	 * Returns true only if the normalized path matches no existing environment's location and
	 * TIBCOInstaller.validateDirectory accepts it. A match shows message TIBINS5188033 and returns
	 * false before the directory check runs.
	 */
	private boolean _exitNewEnv() {
		boolean isExit = true;

		String installPath = tibcoHomePath.getText();
		installPath = TIBCOUtils.normalizePath (installPath);
		// the install location must not already belong to an existing environment
		if ((TIBCOInstaller.numEnvironments > 0) && (TIBCOInstaller.tibcoHomeValues != null)) {
			for (TIBCOEnvironmentObject envObj : TIBCOInstaller.tibcoHomeValues) {
				if (TIBCOFileUtilities.comparePaths(installPath,envObj.getLocation())) {
					TIBCOMessageDialog.show("TIBINS5188033");
					return false;
				}
			}
		}

		if((installPath == null ) || !TIBCOInstaller.validateDirectory(installPath, true, false, false, true)) return isExit = false;
		return isExit;	
	}

	private TIBCOBackgroundNewUI bannerPanel;
	private JPanel dialogPane;
	private JPanel buttonBar;
	private JButton okButton;
	private JButton cancelButton;
	private JButton backButton;
	private TIBCOSpotfireBackground contentPanel;
	private JRadioButton radioButtonCreateNew;
	private JLabel tibcoHomePathLabel;
	/**
	 * The text of this field is the path read by the Browse handler and validated by _exitNewEnv
	 * when Create New is chosen.
	 */
	private JTextField tibcoHomePath;
	private JButton buttonBrowse;
	private JRadioButton radioButtonUseExisting;
	private JComboBox tibcoHomeSelection;
	private JButton TIBCOHomeHelpButton;
	private JLabel TIBCOHomeLabel;

}
