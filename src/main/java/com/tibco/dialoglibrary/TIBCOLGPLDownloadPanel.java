/*
 * A modal installer dialog offers two radio choices: download the LGPL assembly, or point to a
 * local directory that already holds it. Choosing the second enables a path field, a Browse button
 * and three labels. OK runs _canExit, which sets the shared
 * TIBCODownloadLPGLAssemblyUtility.downloadTask to download, or finds and validates an assembly in
 * the chosen directory and stores that file's path on the task. OK, Back and Cancel write "NEXT",
 * "BACK" or "CANCEL" into the static TIBCODialogUtils.buttonEvent and hide the dialog, which lets
 * a modal show return with that field set.
 */
package com.tibco.dialoglibrary;

import com.tibco.dialoglibrary.utils.TIBCODialogUtils;
import com.tibco.installer.util.TIBCOConstants;
import com.tibco.installer.util.TIBCOMessageDialog;
import com.tibco.installer.util.TIBCOUtils;
import com.tibco.installer.wizard.action.utility.TIBCODownloadLPGLAssemblyUtility;

import java.awt.Color;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.ResourceBundle;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Every widget is a field built once by initComponents. topLabel, labelAssemblyID and
 * labelAssemblyVersion get no text here, and the public getters are the only way other code can
 * reach them and the download choice.
 */
public class TIBCOLGPLDownloadPanel extends JDialog {

	/**
	 * Builds the whole component tree at once; the dialog stays hidden until setVisible(true) is
	 * called.
	 */
	public TIBCOLGPLDownloadPanel() {
		initComponents();
	}

	/**
	 * Same as the no-argument constructor, but parented to owner, so the modal dialog blocks that
	 * dialog while shown.
	 */
	public TIBCOLGPLDownloadPanel(final Dialog owner) {
		super(owner);
		initComponents();
	}

	private void radioButtonDownloadStateChanged(final ChangeEvent e) {

	}

	/**
	 * A ChangeListener fires on rollover, press and arm as well as on selection. So this rereads
	 * isSelected on every event and sets all five path widgets to match; repeated events are
	 * harmless. Because both radios share one ButtonGroup, selecting Download also deselects this
	 * button, and that is how the widgets get disabled again.
	 */
	private void radioButtonSelectStateChanged(final ChangeEvent e) {

		if (radioButtonSelect.isSelected()) {

			lgplAssemblyPath.setEnabled(true);
			labelAssemblyVersion.setEnabled(true);
			labelAssemblyID.setEnabled(true);
			buttonBrowse.setEnabled(true);
			lgplPathLabel.setEnabled(true);
		} else {

			lgplAssemblyPath.setEnabled(false);
			buttonBrowse.setEnabled(false);
			lgplPathLabel.setEnabled(false);
			labelAssemblyID.setEnabled(false);
			labelAssemblyVersion.setEnabled(false);
		}
	}

	private void buttonBrowseActionPerformed(final ActionEvent e) {
		// Matches the click by its source button, so any label from the bundle works.
		if (e.getSource() == buttonBrowse) {
			// A new chooser is made on each click, so it does not remember the last folder
			// browsed.
			final JFileChooser chooser = new JFileChooser();
			// Only directories can be picked because _canExit rejects anything that is not a
			// directory and then searches inside it with findAssembly.
			chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
			final int returnVal = chooser.showOpenDialog(this);
			// On cancel or error the chooser returns something other than APPROVE_OPTION, and the
			// field keeps its old text.
			if (returnVal == JFileChooser.APPROVE_OPTION) {
				lgplAssemblyPath.setText(chooser.getSelectedFile()
						.getAbsolutePath());

			}
		}
	}

	private void okButtonActionPerformed(final ActionEvent e) {
		// Matches the click by its source button, so it works whatever text the bundle gives
		// okButton.
		if (e.getSource() == okButton) {
			// When _canExit fails it has already shown its own message, so the dialog stays open
			// and buttonEvent is left unchanged.
			if (_canExit()) {
				// buttonEvent is set before setVisible(false), because hiding a modal dialog is
				// what makes the blocked setVisible(true) return to the code that showed it.
				TIBCODialogUtils.buttonEvent = "NEXT";
				// Setting the field to null after dispose leaves later code with no handle to a
				// disposed help window.
				if (TIBCODialogUtils.installerHelpPanel != null) {
					TIBCODialogUtils.installerHelpPanel.dispose();
					TIBCODialogUtils.installerHelpPanel = null;
				}
				setVisible(false);
			}
		}
	}

	private void cancelButtonActionPerformed(final ActionEvent e) {
		// Matches the click by its source button, so any bundle label for cancelButton works.
		if (e.getSource() == cancelButton) {
			// Only an explicit No keeps the dialog open. Yes, or any other value the message
			// dialog returns, goes on to cancel.
			if (TIBCOMessageDialog
					.showYesNo("TIBINS5188041",
							TIBCOConstants.OPTION_YES) == JOptionPane.NO_OPTION) {
				return;
			}
			TIBCODialogUtils.buttonEvent = "CANCEL";
			setVisible(false);
		}
	}

	private void helpButtonActionPerformed(final ActionEvent e) {

	}

	/**
	 * Back skips _canExit, so neither the path nor the radio choice is checked, and downloadTask
	 * keeps whatever an earlier OK stored.
	 */
	private void backButtonActionPerformed(final ActionEvent e) {
		// Matches the click by its source button, so any bundle label for backButton works.
		if (e.getSource() == backButton) {
			TIBCODialogUtils.buttonEvent = "BACK";
			if (TIBCODialogUtils.installerHelpPanel != null) {
				TIBCODialogUtils.installerHelpPanel.dispose();
				TIBCODialogUtils.installerHelpPanel = null;
			}
			setVisible(false);
		}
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

	public JLabel getTopLabel() {
		return topLabel;
	}

	/**
	 * Every container uses a null layout, so each child is placed with setBounds right after add.
	 * User-facing strings and mnemonics come from the TIBCODialogResources bundle. A missing key
	 * throws MissingResourceException, and charAt(0) on an empty mnemonic string throws
	 * StringIndexOutOfBoundsException.
	 */
	private void initComponents() {
		final ResourceBundle bundle = ResourceBundle
				.getBundle("com.tibco.dialoglibrary.resource.TIBCODialogResources");

		dialogPane = new JPanel();
		bannerPanel = new TIBCOBackground();
		lgplDownloadBannerLabel = new JLabel();
		contentPanel = new JPanel();
		topLabel = new JLabel();
		radioButtonDownload = new JRadioButton();
		radioButtonSelect = new JRadioButton();
		lgplAssemblyPath = new JTextField();
		buttonBrowse = new JButton();
		lgplPathLabel = new JLabel();
		labelAssemblyID = new JLabel();
		labelAssemblyVersion = new JLabel();
		buttonBar = new JPanel();
		okButton = new JButton();
		cancelButton = new JButton();
		helpButton = new JButton();
		backButton = new JButton();

		setResizable(false);
		setMinimumSize(new Dimension(600, 420));
		setTitle(bundle.getString("TIBCODialogLibrary.this.title"));
		setName("frameHibernateDownload");
		setModal(true);
		final Container contentPane = getContentPane();
		// With a null layout nothing is placed automatically; dialogPane is placed at 0,0 with
		// size 594x395 further down.
		contentPane.setLayout(null);

		dialogPane.setBorder(new EmptyBorder(12, 12, 12, 12));
		dialogPane.setMinimumSize(new Dimension(594, 395));
		dialogPane.setMaximumSize(new Dimension(594, 395));
		dialogPane.setBackground(UIManager.getColor("Panel.background"));
		dialogPane.setFocusable(false);
		dialogPane.setPreferredSize(new Dimension(594, 395));
		dialogPane.setLayout(null);

		bannerPanel.setFocusable(false);
		bannerPanel.setPreferredSize(new Dimension(594, 55));
		bannerPanel.setMaximumSize(new Dimension(594, 55));
		bannerPanel.setMinimumSize(new Dimension(594, 55));
		bannerPanel.setLayout(null);

		lgplDownloadBannerLabel.setText(bundle
				.getString("TIBCOLGPLDownloadPanel.bannerLabel.text"));
		lgplDownloadBannerLabel.setForeground(Color.white);
		lgplDownloadBannerLabel.setLabelFor(bannerPanel);
		lgplDownloadBannerLabel.setFont(lgplDownloadBannerLabel.getFont()
				.deriveFont(
						lgplDownloadBannerLabel.getFont().getStyle()
								| Font.BOLD));
		lgplDownloadBannerLabel.setFocusable(false);
		lgplDownloadBannerLabel.setPreferredSize(new Dimension(215, 16));
		lgplDownloadBannerLabel.setMaximumSize(new Dimension(215, 16));
		lgplDownloadBannerLabel.setMinimumSize(new Dimension(215, 16));
		lgplDownloadBannerLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		bannerPanel.add(lgplDownloadBannerLabel);
		// The right-aligned banner text spans x 365 to 585, which ends inside the 594-wide banner.
		lgplDownloadBannerLabel.setBounds(365, 35, 220, 16);

		{
			// This block sets the preferred and minimum size to the far edge of the children plus
			// the right and bottom insets. With zero insets the banner label gives 365+220=585 by
			// 35+16=51. That replaces the 594x55 set above, but under the null layout the real
			// size still comes from setBounds(0, 0, 594, 55).
			Dimension preferredSize = new Dimension();
			for (int i = 0; i < bannerPanel.getComponentCount(); i++) {
				final Rectangle bounds = bannerPanel.getComponent(i).getBounds();
				preferredSize.width = Math.max(bounds.x + bounds.width,
						preferredSize.width);
				preferredSize.height = Math.max(bounds.y + bounds.height,
						preferredSize.height);
			}
			final Insets insets = bannerPanel.getInsets();
			preferredSize.width += insets.right;
			preferredSize.height += insets.bottom;
			bannerPanel.setMinimumSize(preferredSize);
			bannerPanel.setPreferredSize(preferredSize);
		}
		dialogPane.add(bannerPanel);
		bannerPanel.setBounds(0, 0, 594, 55);

		contentPanel.setBorder(new EtchedBorder());
		contentPanel.setAutoscrolls(true);
		contentPanel.setBackground(UIManager.getColor("Panel.background"));
		contentPanel.setFocusable(false);
		contentPanel.setPreferredSize(new Dimension(594, 304));
		contentPanel.setMinimumSize(new Dimension(594, 304));
		contentPanel.setMaximumSize(new Dimension(594, 304));
		contentPanel.setLayout(null);

		topLabel.setBackground(UIManager.getColor("Label.background"));
		topLabel.setForeground(UIManager.getColor("Label.foreground"));
		topLabel.setVerticalAlignment(SwingConstants.TOP);
		contentPanel.add(topLabel);
		topLabel.setBounds(10, 5, 575, 95);

		radioButtonDownload.setText(bundle
				.getString("TIBCOLGPLDownloadPanel.radioButtonDownload.text"));
		radioButtonDownload.setBackground(UIManager
				.getColor("RadioButton.background"));
		radioButtonDownload.setForeground(UIManager
				.getColor("RadioButton.foreground"));
		// Download is the default. radioButtonSelect is therefore unselected while the rest is
		// built, so each isSelected check below takes its disabling branch.
		radioButtonDownload.setSelected(true);
		radioButtonDownload.addChangeListener(new ChangeListener() {
			@Override
			public void stateChanged(final ChangeEvent e) {
				radioButtonDownloadStateChanged(e);
			}
		});

		contentPanel.add(radioButtonDownload);
		// Only the height comes from the preferred size, so it follows the font and look-and-feel
		// while the width stays fixed at 475.
		radioButtonDownload.setBounds(105, 105, 475,
				radioButtonDownload.getPreferredSize().height);

		radioButtonSelect.setText(bundle
				.getString("TIBCOLGPLDownloadPanel.radioButtonSelect.text"));
		radioButtonSelect.setBackground(UIManager
				.getColor("RadioButton.background"));
		radioButtonSelect.setForeground(UIManager
				.getColor("RadioButton.foreground"));
		radioButtonSelect.addChangeListener(new ChangeListener() {
			@Override
			public void stateChanged(final ChangeEvent e) {
				radioButtonSelectStateChanged(e);
			}
		});

		contentPanel.add(radioButtonSelect);
		radioButtonSelect.setBounds(105, 130, 475,
				radioButtonSelect.getPreferredSize().height);

		lgplAssemblyPath.setBackground(UIManager
				.getColor("TextField.background"));
		lgplAssemblyPath
				.setForeground(UIManager.getColor("TextField.foreground"));
		// At this point this always disables the field. Afterward radioButtonSelectStateChanged
		// keeps it in step with the choice.
		if (radioButtonSelect.isSelected()) {
			lgplAssemblyPath.setEnabled(true);
		} else {
			lgplAssemblyPath.setEnabled(false);
		}

		contentPanel.add(lgplAssemblyPath);
		lgplAssemblyPath.setBounds(105, 205, 300, 20);

		buttonBrowse.setText(bundle
				.getString("TIBCOGenericPanel.browseButton.text"));
		buttonBrowse.setBackground(UIManager.getColor("Button.background"));
		buttonBrowse.setForeground(UIManager.getColor("Button.foreground"));
		// The mnemonic is the first character of a bundle string, so a translation can change the
		// key without touching code.
		buttonBrowse.setMnemonic(bundle.getString("TIBCODialogLibrary.R.mnemonic").charAt(0));
		buttonBrowse.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(final ActionEvent e) {
				buttonBrowseActionPerformed(e);
			}
		});
		if (radioButtonSelect.isSelected()) {
			buttonBrowse.setEnabled(true);
		} else {
			buttonBrowse.setEnabled(false);
		}

		contentPanel.add(buttonBrowse);
		buttonBrowse.setBounds(415, 205, 85, 20);

		lgplPathLabel.setText("LGPL Assembly Path");
		lgplPathLabel.setBackground(UIManager.getColor("Label.background"));
		lgplPathLabel.setForeground(UIManager.getColor("Label.foreground"));
		if (radioButtonSelect.isSelected()) {
			lgplPathLabel.setEnabled(true);
		} else {
			lgplPathLabel.setEnabled(false);
		}

		contentPanel.add(lgplPathLabel);
		lgplPathLabel.setBounds(105, 185, 475, 14);

		// Both labels start disabled whatever the radio state. Only radioButtonSelectStateChanged
		// enables them, and it does so together with the path field.
		labelAssemblyID.setEnabled(false);
		contentPanel.add(labelAssemblyID);
		labelAssemblyID.setBounds(105, 235, 450, 25);

		labelAssemblyVersion.setEnabled(false);
		contentPanel.add(labelAssemblyVersion);
		labelAssemblyVersion.setBounds(105, 260, 450, 25);

		{
			// Same extent calculation for the content panel. The widest child is topLabel at
			// 10+575=585, and the lowest is labelAssemblyVersion at 260+25=285. EtchedBorder adds
			// 2 on each side, giving 587x287, while setBounds below still fixes it at 594x304.
			Dimension preferredSize = new Dimension();
			for (int i = 0; i < contentPanel.getComponentCount(); i++) {
				final Rectangle bounds = contentPanel.getComponent(i).getBounds();
				preferredSize.width = Math.max(bounds.x + bounds.width,
						preferredSize.width);
				preferredSize.height = Math.max(bounds.y + bounds.height,
						preferredSize.height);
			}
			final Insets insets = contentPanel.getInsets();
			preferredSize.width += insets.right;
			preferredSize.height += insets.bottom;
			contentPanel.setMinimumSize(preferredSize);
			contentPanel.setPreferredSize(preferredSize);
		}
		dialogPane.add(contentPanel);
		// y=56 starts the panel just below the 55-high banner, and 56+304=360 is exactly where the
		// button bar begins.
		contentPanel.setBounds(0, 56, 594, 304);

		buttonBar.setBorder(new EmptyBorder(12, 0, 0, 0));
		buttonBar.setBackground(UIManager.getColor("Panel.background"));
		buttonBar.setFocusable(false);
		buttonBar.setPreferredSize(new Dimension(594, 30));
		buttonBar.setMinimumSize(new Dimension(594, 30));
		buttonBar.setMaximumSize(new Dimension(594, 30));
		buttonBar.setLayout(null);

		okButton.setText(bundle.getString("TIBCODialogLibrary.okButton.text"));
		okButton.setMnemonic(bundle.getString(
				"TIBCODialogLibrary.nextButtonMnemonic").charAt(0));
		okButton.setBackground(UIManager.getColor("Button.background"));
		okButton.setRolloverEnabled(false);
		okButton.setPreferredSize(new Dimension(75, 25));
		okButton.setMaximumSize(new Dimension(75, 25));
		okButton.setMinimumSize(new Dimension(75, 25));
		okButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(final ActionEvent e) {
				okButtonActionPerformed(e);
			}
		});

		buttonBar.add(okButton);
		// Left to right the buttons sit as Back 345–420, OK 420–495 and Cancel 500–580, all at y=5
		// inside the 30-high bar.
		okButton.setBounds(420, 5, 75, 25);

		cancelButton.setText(bundle
				.getString("TIBCODialogLibrary.cancelButton.text"));
		cancelButton.setMnemonic(bundle.getString(
				"TIBCODialogLibrary.cancelButtonMnemonic").charAt(0));
		cancelButton.setBackground(UIManager.getColor("Button.background"));
		cancelButton.setRolloverEnabled(false);
		cancelButton.setPreferredSize(new Dimension(80, 25));
		cancelButton.setMinimumSize(new Dimension(80, 25));
		cancelButton.setMaximumSize(new Dimension(80, 25));

		cancelButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(final ActionEvent e) {
				cancelButtonActionPerformed(e);
			}
		});
		buttonBar.add(cancelButton);
		cancelButton.setBounds(500, 5, 80, 25);

		helpButton
				.setText(bundle.getString("TIBCODialogLibrary.helpButton.text"));
		helpButton.setMinimumSize(new Dimension(65, 20));
		helpButton.setMaximumSize(new Dimension(65, 20));
		helpButton.setMnemonic(bundle.getString(
				"TIBCODialogLibrary.helpButtonMnemonic").charAt(0));
		helpButton.setBackground(UIManager.getColor("Button.background"));
		helpButton.setRolloverEnabled(false);
		helpButton.setPreferredSize(new Dimension(65, 20));
		// Help is hidden and disabled and its handler has no body, so clicking it does nothing.
		helpButton.setEnabled(false);
		helpButton.setVisible(false);
		helpButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(final ActionEvent e) {
				helpButtonActionPerformed(e);
			}
		});

		buttonBar.add(helpButton);
		helpButton.setBounds(10, 6, 65, 20);

		backButton.setText(bundle.getString("TIBCODialogLibrary.backButton.text"));
		backButton.setMnemonic(bundle.getString("TIBCODialogLibrary.backButtonMnemonic").charAt(0));
		backButton.setRolloverEnabled(false);
		backButton.setPreferredSize(new Dimension(75, 25));
		backButton.setMinimumSize(new Dimension(75, 25));
		backButton.setMaximumSize(new Dimension(75, 25));
		backButton.setBackground(UIManager.getColor("Button.background"));
		backButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(final ActionEvent e) {
				backButtonActionPerformed(e);
			}
		});

		buttonBar.add(backButton);
		backButton.setBounds(345, 5, 75, 25);

		{
			Dimension preferredSize = new Dimension();
			for (int i = 0; i < buttonBar.getComponentCount(); i++) {
				final Rectangle bounds = buttonBar.getComponent(i).getBounds();
				preferredSize.width = Math.max(bounds.x + bounds.width,
						preferredSize.width);
				preferredSize.height = Math.max(bounds.y + bounds.height,
						preferredSize.height);
			}
			final Insets insets = buttonBar.getInsets();
			preferredSize.width += insets.right;
			preferredSize.height += insets.bottom;
			buttonBar.setMinimumSize(preferredSize);
			buttonBar.setPreferredSize(preferredSize);
		}
		dialogPane.add(buttonBar);
		// 360+30=390 keeps the bar inside dialogPane's 395 height.
		buttonBar.setBounds(0, 360, 594, 30);

		{
			// For dialogPane the children reach x 594 and y 390. Its 12-pixel EmptyBorder raises
			// the preferred size to 606x402, but setBounds below holds it at 594x395.
			Dimension preferredSize = new Dimension();
			for (int i = 0; i < dialogPane.getComponentCount(); i++) {
				final Rectangle bounds = dialogPane.getComponent(i).getBounds();
				preferredSize.width = Math.max(bounds.x + bounds.width,
						preferredSize.width);
				preferredSize.height = Math.max(bounds.y + bounds.height,
						preferredSize.height);
			}
			final Insets insets = dialogPane.getInsets();
			preferredSize.width += insets.right;
			preferredSize.height += insets.bottom;
			dialogPane.setMinimumSize(preferredSize);
			dialogPane.setPreferredSize(preferredSize);
		}
		contentPane.add(dialogPane);
		dialogPane.setBounds(0, 0, 594, 395);

		{
			Dimension preferredSize = new Dimension();
			for (int i = 0; i < contentPane.getComponentCount(); i++) {
				final Rectangle bounds = contentPane.getComponent(i).getBounds();
				preferredSize.width = Math.max(bounds.x + bounds.width,
						preferredSize.width);
				preferredSize.height = Math.max(bounds.y + bounds.height,
						preferredSize.height);
			}
			final Insets insets = contentPane.getInsets();
			preferredSize.width += insets.right;
			preferredSize.height += insets.bottom;
			contentPane.setMinimumSize(preferredSize);
			contentPane.setPreferredSize(preferredSize);
		}
		// 600x420 matches the minimum size set earlier, and setResizable(false) keeps it there. A
		// null argument to setLocationRelativeTo centers the dialog on the screen.
		setSize(600, 420);
		setLocationRelativeTo(null);

		// The group is formed after Download was selected, so it starts with exactly one selected
		// button. From then on selecting one radio deselects the other, which fires
		// radioButtonSelect's listener.
		final ButtonGroup buttonGroup1 = new ButtonGroup();
		buttonGroup1.add(radioButtonDownload);
		buttonGroup1.add(radioButtonSelect);

	}

	/**
	 * Returns true when OK may close the dialog. The isDownload flag on the shared task is written
	 * before any check. So a failed local-path check still leaves isDownload false and the stored
	 * download path unchanged.
	 */
	private boolean _canExit() {
		if (radioButtonDownload.isSelected()) {
			TIBCODownloadLPGLAssemblyUtility.downloadTask.setIsDownload(true);
			return true;
		} else {
			TIBCODownloadLPGLAssemblyUtility.downloadTask.setIsDownload(false);
			// The typed text goes through TIBCOUtils.normalizePath before any file check, and
			// every later check uses that normalized form.
			final String assemblyPath = TIBCOUtils
					.normalizePath(lgplAssemblyPath.getText());
			final File assemblyFile;

			// A path that does not exist, or names a plain file, fails here and gets its own
			// message before any search runs.
			if (!new File(assemblyPath).isDirectory()) {
				TIBCOMessageDialog.show("TIBINS5188050");
				return false;
			}
			// findAssembly returns null when it finds no assembly in the directory. Both that case
			// and a failed validation below show the same message.
			if ((assemblyFile = TIBCODownloadLPGLAssemblyUtility
					.findAssembly(assemblyPath)) == null) {
				TIBCOMessageDialog.show("TIBINS5188049");
				return false;
			}
			if (!TIBCODownloadLPGLAssemblyUtility
					.validateLGPLAssembly(assemblyFile)) {
				TIBCOMessageDialog.show("TIBINS5188049");
				return false;
			}
			// The path stored is the assembly file that was found, not the directory the user
			// typed. For example, typing a folder stores the matching file found inside it.
			TIBCODownloadLPGLAssemblyUtility.downloadTask
					.setDownloadPath(assemblyFile.toString());
			return true;
		}
	}

	private JPanel dialogPane;
	private TIBCOBackground bannerPanel;
	private JLabel lgplDownloadBannerLabel;
	private JPanel contentPanel;
	private JLabel topLabel;
	private JRadioButton radioButtonDownload;
	private JRadioButton radioButtonSelect;
	private JTextField lgplAssemblyPath;
	private JButton buttonBrowse;
	private JLabel lgplPathLabel;
	private JLabel labelAssemblyID;
	private JLabel labelAssemblyVersion;
	private JPanel buttonBar;
	private JButton okButton;
	private JButton cancelButton;
	private JButton helpButton;
	private JButton backButton;
}
