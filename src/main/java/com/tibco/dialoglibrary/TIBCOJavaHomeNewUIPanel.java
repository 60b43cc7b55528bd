/*
 * A modal Swing dialog that asks whether to use the bundled Java, chosen by radioButtonTIBCO, or
 * an external Java home typed or browsed into a text field. It reports which button closed it by
 * writing "NEXT", "BACK" or "CANCEL" into the static TIBCODialogUtils.buttonEvent before hiding
 * itself. The caller can read the selection and path through the getters. Next is only accepted
 * once _canExit has checked the external directory, first on disk and then through
 * TIBCOJavaHomePanelUtility.validateJava. All layout is absolute: each component is placed with
 * setBounds inside null-layout panels built by initComponents.
 */
package com.tibco.dialoglibrary;

import com.tibco.dialoglibrary.utils.TIBCODialogUtils;
import com.tibco.installer.util.TIBCOConstants;
import com.tibco.installer.util.TIBCOInstaller;
import com.tibco.installer.util.TIBCOLog;
import com.tibco.installer.util.TIBCOMessageDialog;
import com.tibco.installer.util.TIBCOUtils;
import com.tibco.installer.wizard.action.utility.TIBCOJavaHomePanelUtility;

import java.awt.Color;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.io.File;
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
import javax.swing.UIManager;
import javax.swing.border.EmptyBorder;
import javax.swing.border.MatteBorder;
import javax.swing.event.ChangeEvent;

/**
 * Every constructor runs initComponents, so the components and their listeners exist before any
 * handler or getter can be used.
 */
public class TIBCOJavaHomeNewUIPanel extends JDialog {
	public TIBCOJavaHomeNewUIPanel(Frame owner) {
		super(owner);
		initComponents();
	}

	public TIBCOJavaHomeNewUIPanel(Dialog owner) {
		super(owner);
		initComponents();
	}

	/**
	 * With no owner, JDialog takes Swing's shared hidden Frame as its owner, which is why the cast
	 * to Frame on getOwner holds; the icon is loaded from a resource relative to this class's
	 * package.
	 */
	public TIBCOJavaHomeNewUIPanel() {
		initComponents();
		Image img = (new ImageIcon(this.getClass().getResource("resource/tib-icon.jpg"))).getImage();
		((Frame) this.getOwner()).setIconImage(img);
	}

	/**
	 * Closes the dialog with "NEXT" only when _canExit accepts the input; otherwise _canExit has
	 * already shown an error and the dialog stays open. The help panel is disposed and its shared
	 * reference cleared so a later page starts without it.
	 */
	private void okButtonActionPerformed(ActionEvent e) {
		// The click is matched by its source button, so this works whatever label the bundle gives
		// okButton. The Back, Cancel and Browse handlers match their buttons the same way.
		if (e.getSource() == okButton) {
			if (_canExit()) {
				TIBCODialogUtils.buttonEvent = "NEXT";
				if (TIBCODialogUtils.installerHelpPanel != null) {
					TIBCODialogUtils.installerHelpPanel.dispose();
					TIBCODialogUtils.installerHelpPanel = null;
				}
				this.setVisible(false);
			}
		}
	}

	/**
	 * A result of 1 from the confirmation leaves the dialog open and buttonEvent untouched; any
	 * other result records "CANCEL" and hides the dialog. Unlike Next and Back, this path leaves
	 * installerHelpPanel as it is.
	 */
	private void cancelButtonActionPerformed(ActionEvent e) {
		if (e.getSource() == cancelButton) {
			if (TIBCOMessageDialog.showYesNo("TIBINS5188041", TIBCOConstants.OPTION_YES) == 1)
				return;

			TIBCODialogUtils.buttonEvent = "CANCEL";
			this.setVisible(false);
		}
	}

	/**
	 * Opens a directory-only chooser that starts at the path currently typed, or, if that path
	 * does not exist, at the parent of the installer's default location. Only an approved choice
	 * overwrites the field; cancelling the chooser keeps the typed text.
	 */
	private void buttonBrowseActionPerformed(ActionEvent e) {
		if (e.getSource() == buttonBrowse) {
			// If defaultLocation has no parent, getParentFile gives null and JFileChooser then
			// falls back to the user's default directory.
			File currentDir = new File(javaDirectory.getText());
			if (!currentDir.exists()) {
				currentDir = new File(TIBCOInstaller.defaultLocation);
				currentDir = currentDir.getParentFile();
			}

			JFileChooser chooser = new JFileChooser();
			chooser.setCurrentDirectory(currentDir);
			chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
			int returnVal = chooser.showOpenDialog(this);
			if (returnVal == JFileChooser.APPROVE_OPTION)
				javaDirectory.setText(chooser.getSelectedFile().getAbsolutePath());
		}
	}

	/**
	 * Exposes the field itself, not a copy of its text, so a reader sees whatever is typed at the
	 * time it asks.
	 */
	public JTextField getJavaDirectory() {
		return javaDirectory;
	}

	/**
	 * A ChangeListener fires on every model change of this button, including rollover, press and
	 * arm, not only on selection. The else branch runs only while the path field is still
	 * disabled, so on macos_x86_64 the default below is set only when switching to the external
	 * option.
	 */
	private void radioButtonTIBCOStateChanged(ChangeEvent e) {
		// Deselection happens when the ButtonGroup selects radioButtonExternal, so this one
		// listener handles both options; no listener is attached to radioButtonExternal.
		if (radioButtonTIBCO.isSelected()) {
			javaDirectory.setEnabled(false);
			buttonBrowse.setEnabled(false);
			javaDirectoryLabel.setEnabled(false);
		} else if (!javaDirectory.isEnabled()) {
			javaDirectory.setEnabled(true);
			buttonBrowse.setEnabled(true);
			javaDirectoryLabel.setEnabled(true);
			// Each switch to the external option on this platform overwrites whatever path was
			// typed before.
			if (TIBCOInstaller.getTargetPlatform().equals("macos_x86_64")) {
				// The version comparison only writes a debug line; the path below is set whatever
				// minReqJavaVersion holds.
				if (TIBCOUtils.compareVersions(TIBCOInstaller.minReqJavaVersion, "1.7.0") < 0)
					TIBCOLog.debug("::WARNING::",
							"MACOSX Java minimum version must be 1.7.0 or higher. Java 1.7 will be used.",
							TIBCOJavaHomeNewUIPanel.class);
				if (TIBCOInstaller.requiresJDK)
					javaDirectory.setText("/Library/Java/JavaVirtualMachines");
				else
					javaDirectory.setText("/Library/Internet Plug-Ins/JavaAppletPlugin.plugin/Contents/Home");
			}
		}
	}

	/**
	 * Together with getRadioButtonExternal, lets other code read or set the choice; setting it
	 * from outside still fires the change listener and updates the enabled states.
	 */
	public JRadioButton getRadioButtonTIBCO() {
		return radioButtonTIBCO;
	}

	public JRadioButton getRadioButtonExternal() {
		return radioButtonExternal;
	}

	/**
	 * Goes back without any validation, so an invalid external path can be left in the field when
	 * going back.
	 */
	private void backButtonActionPerformed(ActionEvent e) {
		if (e.getSource() == backButton) {
			TIBCODialogUtils.buttonEvent = "BACK";
			if (TIBCODialogUtils.installerHelpPanel != null) {
				TIBCODialogUtils.installerHelpPanel.dispose();
				TIBCODialogUtils.installerHelpPanel = null;
			}
			this.setVisible(false);
		}
	}

	public JButton getOkButton() {
		return okButton;
	}

	/**
	 * Builds the whole component tree with null layouts, so every position comes from setBounds
	 * and the window size from setSize at the end. The listeners are attached here, and the radio
	 * buttons join one ButtonGroup only after both are configured.
	 */
	private void initComponents() {
		ResourceBundle bundle = ResourceBundle.getBundle("com.tibco.dialoglibrary.resource.TIBCODialogResources");
		dialogPane = new JPanel();
		bannerPanel = new TIBCOBackgroundNewUI();
		contentPanel = new JPanel();
		javaDirectory = new JTextField();
		buttonBrowse = new JButton();
		javaDirectoryLabel = new JLabel();
		radioButtonTIBCO = new JRadioButton();
		radioButtonExternal = new JRadioButton();
		buttonBar = new JPanel();
		okButton = new JButton();
		cancelButton = new JButton();
		backButton = new JButton();
		contentPanel2 = new TIBCOPersonaPanelBackground();
		javaHomePanelBannerLabel = new JLabel();
		setResizable(false);
		setMinimumSize(new Dimension(600, 420));
		setTitle(bundle.getString("TIBCODialogLibrary.this.title"));
		setName("frameJavaHome");
		// Being modal, setVisible(true) blocks the caller until one of the handlers calls
		// setVisible(false), and then the caller can read buttonEvent.
		setModal(true);
		// The window's close box does nothing, so buttonEvent is only ever set by the Next, Back
		// or Cancel handlers.
		setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
		setBackground(Color.white);
		Container contentPane = getContentPane();
		contentPane.setLayout(null);
		dialogPane.setBorder(new javax.swing.border.EmptyBorder(12, 12, 12, 12));
		dialogPane.setMinimumSize(new Dimension(594, 395));
		dialogPane.setMaximumSize(new Dimension(594, 395));
		dialogPane.setBackground(Color.white);
		dialogPane.setFocusable(false);
		dialogPane.setPreferredSize(new Dimension(594, 395));
		dialogPane.setLayout(null);
		bannerPanel.setFocusable(false);
		bannerPanel.setPreferredSize(new Dimension(594, 55));
		bannerPanel.setMaximumSize(new Dimension(594, 55));
		bannerPanel.setMinimumSize(new Dimension(594, 55));
		bannerPanel.setBackground(Color.white);
		bannerPanel.setLayout(null);
		{
			// Sizes a null-layout panel to enclose its children: for each child the right edge
			// x+width and bottom edge y+height are maxed, then the right and bottom insets are
			// added. Left and top insets are not added because child x and y already include them.
			// The same block repeats for each panel below.
			Dimension preferredSize = new Dimension();
			for (int i = 0; i < bannerPanel.getComponentCount(); i++) {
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
		bannerPanel.setBounds(0, 0, 230, 55);
		contentPanel.setBorder(null);
		contentPanel.setAutoscrolls(true);
		contentPanel.setBackground(Color.white);
		contentPanel.setFocusable(false);
		contentPanel.setPreferredSize(new Dimension(594, 304));
		contentPanel.setMinimumSize(new Dimension(594, 304));
		contentPanel.setMaximumSize(new Dimension(594, 304));
		contentPanel.setLayout(null);
		javaDirectory.setForeground(UIManager.getColor("TextField.foreground"));
		// The path widgets start disabled to match radioButtonTIBCO being selected, because
		// setSelected runs before the change listener is attached and so cannot disable them
		// itself.
		javaDirectory.setEnabled(false);
		contentPanel.add(javaDirectory);
		javaDirectory.setBounds(20, 180, 555, 20);
		buttonBrowse.setText(bundle.getString("TIBCOGenericPanel.browseButton.text"));
		buttonBrowse.setBackground(Color.white);
		buttonBrowse.setForeground(UIManager.getColor("Button.foreground"));
		buttonBrowse.setMnemonic(bundle.getString("TIBCODialogLibrary.R.mnemonic").charAt(0));
		buttonBrowse.setEnabled(false);
		buttonBrowse.setFont(new Font("Arial", Font.PLAIN, 13));
		buttonBrowse.setBorder(new MatteBorder(1, 1, 1, 1, new Color(0, 153, 255)));
		buttonBrowse.addActionListener(e -> buttonBrowseActionPerformed(e));
		contentPanel.add(buttonBrowse);
		buttonBrowse.setBounds(600, 180, 85, 20);
		javaDirectoryLabel.setText(bundle.getString("TIBCOJavaHomePanel.javaDirectoryLabel.text"));
		javaDirectoryLabel.setBackground(Color.white);
		javaDirectoryLabel.setForeground(UIManager.getColor("Label.foreground"));
		javaDirectoryLabel.setEnabled(false);
		javaDirectoryLabel.setFont(new Font("Arial", Font.PLAIN, 13));
		contentPanel.add(javaDirectoryLabel);
		javaDirectoryLabel.setBounds(20, 160, 235, 14);
		radioButtonTIBCO.setText(bundle.getString("TIBCOJavaHomePanel.radioButtonTIBCO.text"));
		// Selected before addChangeListener, so this initial selection triggers no listener call.
		radioButtonTIBCO.setSelected(true);
		radioButtonTIBCO.setFont(new Font("Arial", Font.PLAIN, 13));
		radioButtonTIBCO.setBackground(Color.white);
		radioButtonTIBCO.setForeground(new Color(0, 153, 255));
		radioButtonTIBCO.addChangeListener(e -> radioButtonTIBCOStateChanged(e));
		contentPanel.add(radioButtonTIBCO);
		radioButtonTIBCO.setBounds(20, 75, 345, radioButtonTIBCO.getPreferredSize().height);
		radioButtonExternal.setText(bundle.getString("TIBCOJavaHomePanel.radioButtonExternalJVM.text"));
		radioButtonExternal.setBackground(Color.white);
		radioButtonExternal.setFont(new Font("Arial", Font.PLAIN, 13));
		radioButtonExternal.setForeground(new Color(0, 153, 255));
		contentPanel.add(radioButtonExternal);
		// The external option is placed above the bundled one: y is 45 against 75.
		radioButtonExternal.setBounds(20, 45, 445, radioButtonExternal.getPreferredSize().height);
		{
			// Worked example for contentPanel: javaDirectory ends at 20+555=575 and y 200,
			// buttonBrowse at 600+85=685 and y 200, and the label at 255 and 174. With a null
			// border the insets are 0, giving 685×200 unless a radio button's preferred height
			// pushes its bottom past 200.
			Dimension preferredSize = new Dimension();
			for (int i = 0; i < contentPanel.getComponentCount(); i++) {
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
		// The bounds set here, not the preferred size computed above, decide where contentPanel is
		// drawn, since dialogPane has a null layout.
		contentPanel.setBounds(0, 56, 785, 294);
		buttonBar.setBorder(new EmptyBorder(12, 0, 0, 0));
		buttonBar.setRequestFocusEnabled(false);
		buttonBar.setBackground(Color.white);
		buttonBar.setPreferredSize(new Dimension(594, 30));
		buttonBar.setLayout(null);
		okButton.setText(bundle.getString("TIBCOGenericPanel.okButton.text_12"));
		okButton.setMnemonic(bundle.getString("TIBCOGenericPanel.okButton.mnemonic_12").charAt(0));
		okButton.setRolloverEnabled(false);
		okButton.setBackground(Color.white);
		okButton.setPreferredSize(new Dimension(75, 25));
		okButton.setMinimumSize(new Dimension(75, 25));
		okButton.setMaximumSize(new Dimension(75, 25));
		okButton.setForeground(new Color(0, 153, 255));
		okButton.setBorder(new MatteBorder(1, 1, 1, 1, new Color(0, 153, 255)));
		okButton.setFont(new Font("Arial", Font.PLAIN, 13));
		okButton.addActionListener(e -> okButtonActionPerformed(e));
		buttonBar.add(okButton);
		okButton.setBounds(690, 5, 75, 25);
		cancelButton.setText(bundle.getString("TIBCOGenericPanel.cancelButton.text_13"));
		cancelButton.setMnemonic(bundle.getString("TIBCOGenericPanel.cancelButton.mnemonic_13").charAt(0));
		cancelButton.setRolloverEnabled(false);
		cancelButton.setRequestFocusEnabled(false);
		cancelButton.setBackground(Color.white);
		cancelButton.setMinimumSize(new Dimension(80, 25));
		cancelButton.setMaximumSize(new Dimension(80, 25));
		cancelButton.setPreferredSize(new Dimension(80, 25));
		cancelButton.setForeground(new Color(0, 153, 255));
		cancelButton.setBorder(null);
		cancelButton.setFont(new Font("Arial", Font.PLAIN, 13));
		cancelButton.addActionListener(e -> cancelButtonActionPerformed(e));
		buttonBar.add(cancelButton);
		cancelButton.setBounds(605, 5, 80, 25);
		backButton.setText(bundle.getString("TIBCOGenericPanel.backButton.text_8"));
		backButton.setMnemonic(bundle.getString("TIBCOGenericPanel.backButton.mnemonic_8").charAt(0));
		backButton.setRolloverEnabled(false);
		backButton.setPreferredSize(new Dimension(75, 25));
		backButton.setMinimumSize(new Dimension(75, 25));
		backButton.setMaximumSize(new Dimension(75, 25));
		backButton.setBackground(Color.white);
		backButton.setFont(new Font("Arial", Font.PLAIN, 13));
		backButton.setForeground(new Color(0, 153, 255));
		backButton.setBorder(new MatteBorder(1, 1, 1, 1, new Color(0, 153, 255)));
		backButton.addActionListener(e -> backButtonActionPerformed(e));
		buttonBar.add(backButton);
		backButton.setBounds(20, 5, 75, 25);
		{
			// For buttonBar, okButton's edge 690+75=765 is the widest and every button's bottom is
			// 5+25=30. The EmptyBorder adds only a top inset, so the result is 765×30.
			Dimension preferredSize = new Dimension();
			for (int i = 0; i < buttonBar.getComponentCount(); i++) {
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
		dialogPane.add(buttonBar);
		buttonBar.setBounds(0, 435, 785, 40);
		contentPanel2.setBorder(null);
		contentPanel2.setAutoscrolls(true);
		contentPanel2.setBackground(Color.white);
		contentPanel2.setFocusable(false);
		contentPanel2.setPreferredSize(new Dimension(594, 304));
		contentPanel2.setMinimumSize(new Dimension(594, 304));
		contentPanel2.setMaximumSize(new Dimension(594, 304));
		dialogPane.add(contentPanel2);
		contentPanel2.setBounds(0, 350, 785, 85);
		javaHomePanelBannerLabel.setText(bundle.getString("TIBCOJavaHomePanel.bannerLabel.text"));
		javaHomePanelBannerLabel.setForeground(Color.gray);
		javaHomePanelBannerLabel.setLabelFor(bannerPanel);
		javaHomePanelBannerLabel.setFont(new Font("Arial", Font.PLAIN, 13));
		javaHomePanelBannerLabel.setFocusable(false);
		javaHomePanelBannerLabel.setPreferredSize(new Dimension(215, 16));
		javaHomePanelBannerLabel.setMaximumSize(new Dimension(215, 16));
		javaHomePanelBannerLabel.setMinimumSize(new Dimension(215, 16));
		javaHomePanelBannerLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		javaHomePanelBannerLabel.setBackground(Color.white);
		dialogPane.add(javaHomePanelBannerLabel);
		javaHomePanelBannerLabel.setBounds(545, 20, 220, javaHomePanelBannerLabel.getPreferredSize().height);
		{
			// For dialogPane, contentPanel and buttonBar reach 785 wide, and buttonBar's bottom is
			// 435+40=475. The 12-pixel EmptyBorder then adds 12 to each, giving 797×487.
			Dimension preferredSize = new Dimension();
			for (int i = 0; i < dialogPane.getComponentCount(); i++) {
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
		contentPane.add(dialogPane);
		dialogPane.setBounds(0, 0, 785, 475);
		{
			Dimension preferredSize = new Dimension();
			for (int i = 0; i < contentPane.getComponentCount(); i++) {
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
		// The dialog's actual size comes from here, 785×500, and setLocationRelativeTo(null)
		// centres it on the screen.
		setSize(785, 500);
		setLocationRelativeTo(null);
		// Grouping makes the two options exclusive; selecting radioButtonExternal deselects
		// radioButtonTIBCO, which drives radioButtonTIBCOStateChanged.
		ButtonGroup buttonGroup1 = new ButtonGroup();
		buttonGroup1.add(radioButtonTIBCO);
		buttonGroup1.add(radioButtonExternal);

	}

	/**
	 * Checks run in a fixed order, each showing its own message and returning false on failure.
	 * The bundled option always passes. For an external path the text must be non-empty, then an
	 * existing directory, and only then is it handed to validateJava.
	 */
	private boolean _canExit() {
		if (radioButtonTIBCO.isSelected())
			return true;

		File dir = new File(javaDirectory.getText());
		// The emptiness test comes first so an empty field gets the "Java Home Directory" message
		// rather than the not-a-directory one.
		if (javaDirectory.getText() == null || javaDirectory.getText().length() < 1) {
			String[] args = { "Java Home Directory" };
			TIBCOMessageDialog.show("TIBINS5188032", args);
			return false;
		} else if (!dir.exists() || !dir.isDirectory()) {
			String[] args = { dir.toString() };
			TIBCOMessageDialog.show("TIBINS5188020", args);
			return false;
		}

		int ret = TIBCOJavaHomePanelUtility.validateJava(javaDirectory.getText());
		// Codes -1 to -5 each map to one message and reject the path; -4 passes minReqJavaVersion
		// and -5 passes requiredJvmBit as message arguments. Any other return value, zero or
		// positive, accepts the path.
		switch (ret) {
		case -1:
			TIBCOMessageDialog.show("TIBINS5188060");
			return false;
		case -2:
			TIBCOMessageDialog.show("TIBINS5188061");
			return false;
		case -3:
			TIBCOMessageDialog.show("TIBINS5188062");
			return false;
		case -4:
			String[] args1 = { TIBCOInstaller.minReqJavaVersion };
			TIBCOMessageDialog.show("TIBINS5188063", args1);
			return false;
		case -5:
			String[] args2 = { TIBCOInstaller.requiredJvmBit };
			TIBCOMessageDialog.show("TIBINS5188065", args2);
			return false;
		default:
			return true;
		}
	}

	/**
	 * All components are created in initComponents and kept for the dialog's lifetime; the
	 * handlers and getters reach them through these fields.
	 */
	private JPanel dialogPane;
	private TIBCOBackgroundNewUI bannerPanel;
	private JPanel contentPanel;
	private JTextField javaDirectory;
	private JButton buttonBrowse;
	private JLabel javaDirectoryLabel;
	/**
	 * The selection state of radioButtonTIBCO is what _canExit and radioButtonTIBCOStateChanged
	 * test; radioButtonExternal is only read through the ButtonGroup's effect on it.
	 */
	private JRadioButton radioButtonTIBCO;
	private JRadioButton radioButtonExternal;
	private JPanel buttonBar;
	private JButton okButton;
	private JButton cancelButton;
	private JButton backButton;
	/**
	 * Fills the strip from y 350 to 435 between contentPanel and buttonBar.
	 */
	private TIBCOPersonaPanelBackground contentPanel2;
	private JLabel javaHomePanelBannerLabel;
}
