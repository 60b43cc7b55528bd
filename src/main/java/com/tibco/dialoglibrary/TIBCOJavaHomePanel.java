/*
 * Shows a fixed-size modal dialog with two radio options: one needs no path, the other needs a
 * Java directory typed or browsed into a text field. initComponents builds every widget at
 * absolute pixel positions from resource-bundle strings and wires the buttons and the first radio
 * button to private handlers; the constructors differ only in the owner passed to JDialog.
 * Choosing the external option enables the directory field and Browse button, and on a
 * macos_x86_64 target it also presets a path. Next runs _canExit, which checks that directory and
 * then hands it to TIBCOJavaHomePanelUtility.validateJava. Each closing handler writes its choice
 * to the shared static TIBCODialogUtils.buttonEvent before hiding the dialog, and Next and Back
 * also dispose and clear the shared installerHelpPanel.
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
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.WindowConstants;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * A modal JDialog whose close box does nothing, so only the Next, Back and Cancel handlers hide
 * it, and each of them sets TIBCODialogUtils.buttonEvent first; the help button is hidden and has
 * no listener.
 */
public class TIBCOJavaHomePanel extends JDialog {
    /**
     * Each constructor passes its owner to JDialog and then builds the full component tree; the
     * no-argument form leaves the dialog without an owner.
     */
    public TIBCOJavaHomePanel(Frame owner) {
        super(owner);
        initComponents();
    }

    public TIBCOJavaHomePanel(Dialog owner) {
        super(owner);
        initComponents();
    }

    public TIBCOJavaHomePanel() {
        initComponents();
    }

    /**
     * Proceeds only when _canExit accepts the current choice; on rejection _canExit has already
     * shown its message, and the dialog stays up with the user's input intact.
     */
    private void okButtonActionPerformed(ActionEvent e) {
        // The click is matched by its source button, so this works whatever the okButton.text
        // bundle value is, and the same holds for the Cancel, Back and Browse checks.
        if (e.getSource() == okButton) {
            if (_canExit()) {
                // Set before hiding, so the value is already in place when the blocking
                // setVisible(true) call of this modal dialog returns to whoever showed it.
                TIBCODialogUtils.buttonEvent = "NEXT";
                //dispose installer help panel
                if (TIBCODialogUtils.installerHelpPanel != null) {
                    TIBCODialogUtils.installerHelpPanel.dispose();
                    TIBCODialogUtils.installerHelpPanel  = null;
                }
                // Hiding rather than disposing keeps the components alive, so the getters below
                // still return the selection and directory afterwards.
                this.setVisible(false);
            }
        }
    }

    /**
     * Asks for confirmation through a yes/no message dialog first; a return of 1 leaves the dialog
     * open with buttonEvent untouched, and any other return records CANCEL and hides the dialog.
     */
    private void cancelButtonActionPerformed(ActionEvent e) {
        if(e.getSource() == cancelButton){

            if (TIBCOMessageDialog.showYesNo("TIBINS5188041", TIBCOConstants.OPTION_YES) == 1) {
                return;
            }
            TIBCODialogUtils.buttonEvent = "CANCEL";
            this.setVisible(false);
        }
    }

    /**
     * Opens a directory-only chooser at the typed path when that path exists, otherwise at the
     * parent of TIBCOInstaller.defaultLocation; only an approved choice replaces the field text,
     * so cancelling the chooser keeps what was typed.
     */
    private void buttonBrowseActionPerformed(ActionEvent e) {
        if(e.getSource() == buttonBrowse){
            File currentDir = new File(javaDirectory.getText());
            if(! currentDir.exists()){
                currentDir = new File(TIBCOInstaller.defaultLocation);
                // If defaultLocation has no parent this is null, and JFileChooser then starts in
                // its default directory.
                currentDir = currentDir.getParentFile();
            }
            final JFileChooser chooser = new JFileChooser();
            chooser.setCurrentDirectory(currentDir);
            chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
            int returnVal = chooser.showOpenDialog(this);
            if (returnVal == JFileChooser.APPROVE_OPTION) {
                // The chosen path is written without any check; _canExit validates it only when
                // Next is pressed.
                javaDirectory.setText(chooser.getSelectedFile().getAbsolutePath());
            }
        }
    }

    /**
     * Returns the live text field rather than its text, so callers can read the chosen path
     * afterwards or preset one before showing the dialog.
     */
    public JTextField getJavaDirectory() {
        return javaDirectory;
    }

    /**
     * Keeps the directory field, its label and Browse enabled exactly when the first radio option
     * is not selected. Only radioButtonTIBCO has a listener, so selecting the external option
     * arrives here when the button group deselects radioButtonTIBCO.
     */
    private void radioButtonTIBCOStateChanged(ChangeEvent e) {
        if(radioButtonTIBCO.isSelected()){
            javaDirectory.setEnabled(false);
            buttonBrowse.setEnabled(false);
            javaDirectoryLabel.setEnabled(false);
        }else{
            // ChangeListener also fires for rollover, press and arm changes, so this flag limits
            // the macOS preset below to the moment the field goes from disabled to enabled, and a
            // path the user has already typed or browsed is not overwritten.
            boolean wasDisabled = !javaDirectory.isEnabled();
            javaDirectory.setEnabled(true);
            buttonBrowse.setEnabled(true);
            javaDirectoryLabel.setEnabled(true);
            if (wasDisabled && TIBCOInstaller.getTargetPlatform().equals("macos_x86_64")){
                // A negative result from compareVersions only adds a debug log entry; nothing is
                // shown to the user, and the preset path is chosen the same way.
                if (TIBCOUtils.compareVersions("1.7.0", TIBCOInstaller.minReqJavaVersion)< 0){
                    TIBCOLog.debug("::WARNING::", "MACOSX Java minimum version must be 1.7.0 or higher. Java 1.7 will be used.", TIBCOJavaHomePanel.class);
                }
                // The else below belongs to this requiresJDK test: when a JDK is required the
                // JavaVirtualMachines folder is preset, otherwise the JavaAppletPlugin home is.
                if(TIBCOInstaller.requiresJDK){
                   javaDirectory.setText("/Library/Java/JavaVirtualMachines");
             }
            else {
                javaDirectory.setText("/Library/Internet Plug-Ins/JavaAppletPlugin.plugin/Contents/Home");
            }
        }

        }
    }

    /**
     * Both radio getters expose the live buttons; because they share one ButtonGroup, isSelected
     * on either tells which option the dialog closed with.
     */
    public JRadioButton getRadioButtonTIBCO() {
        return radioButtonTIBCO;
    }

    public JRadioButton getRadioButtonExternal() {
        return radioButtonExternal;
    }

    /**
     * Records BACK without any validation, so an empty or invalid directory never blocks going
     * back; like Next, it disposes and clears the shared help panel before hiding.
     */
    private void backButtonActionPerformed(ActionEvent e) {
        if (e.getSource() == backButton) {
                TIBCODialogUtils.buttonEvent = "BACK";
            //dispose installer help panel
            if (TIBCODialogUtils.installerHelpPanel != null) {
                TIBCODialogUtils.installerHelpPanel.dispose();
                TIBCODialogUtils.installerHelpPanel  = null;
            }
                this.setVisible(false);
        }
    }


    /**
     * Builds the tree contentPane, dialogPane, then bannerPanel, contentPanel and buttonBar, all
     * with null layouts and explicit setBounds, so to move a widget you change its pixel bounds.
     * Every getString call throws MissingResourceException when its key is absent from the bundle.
     */
    private void initComponents() {
        ResourceBundle bundle = ResourceBundle.getBundle("com.tibco.dialoglibrary.resource.TIBCODialogResources");
        dialogPane = new JPanel();
        bannerPanel = new TIBCOBackground();
        javaHomePanelBannerLabel = new JLabel();
        contentPanel = new JPanel();
        topLabel = new JLabel();
        tibcoJavaHomeBottomLabel = new JLabel();
        javaDirectory = new JTextField();
        buttonBrowse = new JButton();
        javaDirectoryLabel = new JLabel();
        radioButtonTIBCO = new JRadioButton();
        radioButtonExternal = new JRadioButton();
        buttonBar = new JPanel();
        okButton = new JButton();
        cancelButton = new JButton();
        helpButton = new JButton();
        backButton = new JButton();

        //======== this ========
        setResizable(false);
        // setResizable(false), together with setSize(600, 420) at the end, fixes the window size
        // that all the hard-coded bounds rely on.
        setMinimumSize(new Dimension(600, 420));
        setTitle(bundle.getString("TIBCODialogLibrary.this.title"));
        setName("frameJavaHome");
        setModal(true);
        // JDialog's default would hide the dialog on the title-bar close and leave buttonEvent
        // unchanged; with this setting that close does nothing.
        setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        Container contentPane = getContentPane();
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

                //---- javaHomePanelBannerLabel ----
                javaHomePanelBannerLabel.setText(bundle.getString("TIBCOJavaHomePanel.bannerLabel.text"));
                javaHomePanelBannerLabel.setForeground(Color.white);
                javaHomePanelBannerLabel.setLabelFor(bannerPanel);
                // ORing Font.BOLD into the current style adds bold while keeping any other style
                // bits the look and feel applied.
                javaHomePanelBannerLabel.setFont(javaHomePanelBannerLabel.getFont().deriveFont(javaHomePanelBannerLabel.getFont().getStyle() | Font.BOLD));
                javaHomePanelBannerLabel.setFocusable(false);
                javaHomePanelBannerLabel.setPreferredSize(new Dimension(215, 16));
                javaHomePanelBannerLabel.setMaximumSize(new Dimension(215, 16));
                javaHomePanelBannerLabel.setMinimumSize(new Dimension(215, 16));
                javaHomePanelBannerLabel.setHorizontalAlignment(SwingConstants.RIGHT);
                bannerPanel.add(javaHomePanelBannerLabel);
                // Right-aligned text in a box that ends at x 585 puts the banner title near the
                // right edge of the 594-pixel banner.
                javaHomePanelBannerLabel.setBounds(365, 35, 220, 16);

                { // compute preferred size
                    // With a null layout a panel cannot size itself, so its preferred and minimum
                    // size become the farthest right and bottom child edges plus its right and
                    // bottom insets, replacing the fixed sizes set above. Here the single label
                    // ends at 365+220 = 585 and 35+16 = 51, before the banner's insets are added.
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
            // The banner covers y 0 to 55, contentPanel spans 56 to 360 and buttonBar starts at
            // 360, so the three panels stack with a one-pixel gap under the banner.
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
                topLabel.setText(bundle.getString("TIBCOJavaHomePanel.topLabel.text"));
                topLabel.setVerticalAlignment(SwingConstants.TOP);
                contentPanel.add(topLabel);
                topLabel.setBounds(10, 5, 575, 40);

                //---- tibcoJavaHomeBottomLabel ----
                tibcoJavaHomeBottomLabel.setText(bundle.getString("TIBCOGenericPanel.tibcoJavaHomeBottomLabel.text"));
                tibcoJavaHomeBottomLabel.setVerticalAlignment(SwingConstants.TOP);
                tibcoJavaHomeBottomLabel.setFocusable(false);
                tibcoJavaHomeBottomLabel.setBackground(UIManager.getColor("Label.background"));
                tibcoJavaHomeBottomLabel.setPreferredSize(new Dimension(575, 25));
                tibcoJavaHomeBottomLabel.setMinimumSize(new Dimension(575, 25));
                tibcoJavaHomeBottomLabel.setMaximumSize(new Dimension(575, 25));
                tibcoJavaHomeBottomLabel.setForeground(UIManager.getColor("Label.foreground"));
                contentPanel.add(tibcoJavaHomeBottomLabel);
                tibcoJavaHomeBottomLabel.setBounds(10, 265, 575, 25);

                //---- javaDirectory ----
                javaDirectory.setBackground(UIManager.getColor("TextField.background"));
                javaDirectory.setForeground(UIManager.getColor("TextField.foreground"));
                // Starts disabled to match radioButtonTIBCO being preselected below; the change
                // listener decides the enabled state from the first later change onward.
                javaDirectory.setEnabled(false);
                contentPanel.add(javaDirectory);
                javaDirectory.setBounds(85, 190, 345, 20);

                //---- buttonBrowse ----
                buttonBrowse.setText(bundle.getString("TIBCOGenericPanel.browseButton.text"));
                buttonBrowse.setBackground(UIManager.getColor("Button.background"));
                buttonBrowse.setForeground(UIManager.getColor("Button.foreground"));
                // Each mnemonic takes the first character of its bundle value, so that value must
                // be non-empty or charAt(0) throws StringIndexOutOfBoundsException.
                buttonBrowse.setMnemonic(bundle.getString("TIBCODialogLibrary.R.mnemonic").charAt(0));
                buttonBrowse.setEnabled(false);
                buttonBrowse.addActionListener(new ActionListener() {
                    @Override
                    public void actionPerformed(ActionEvent e) {
                        buttonBrowseActionPerformed(e);
                    }
                });
                contentPanel.add(buttonBrowse);
                buttonBrowse.setBounds(445, 190, 85, 20);

                //---- javaDirectoryLabel ----
                javaDirectoryLabel.setText(bundle.getString("TIBCOJavaHomePanel.javaDirectoryLabel.text"));
                javaDirectoryLabel.setBackground(UIManager.getColor("Label.background"));
                javaDirectoryLabel.setForeground(UIManager.getColor("Label.foreground"));
                javaDirectoryLabel.setEnabled(false);
                contentPanel.add(javaDirectoryLabel);
                javaDirectoryLabel.setBounds(85, 170, 235, 14);

                //---- radioButtonTIBCO ----
                radioButtonTIBCO.setText(bundle.getString("TIBCOJavaHomePanel.radioButtonTIBCO.text"));
                // Selected before the listener is attached, so this initial selection does not run
                // radioButtonTIBCOStateChanged, and the disabled states set above stay in place.
                radioButtonTIBCO.setSelected(true);
                radioButtonTIBCO.addChangeListener(new ChangeListener() {
                    @Override
                    public void stateChanged(ChangeEvent e) {
                        radioButtonTIBCOStateChanged(e);
                    }
                });
                contentPanel.add(radioButtonTIBCO);
                // The height comes from the button's preferred size, so the font and bundle text
                // decide it; only x, y and width are fixed.
                radioButtonTIBCO.setBounds(120, 75, 345, radioButtonTIBCO.getPreferredSize().height);

                //---- radioButtonExternal ----
                radioButtonExternal.setText(bundle.getString("TIBCOJavaHomePanel.radioButtonExternalJVM.text"));
                contentPanel.add(radioButtonExternal);
                radioButtonExternal.setBounds(120, 100, 445, radioButtonExternal.getPreferredSize().height);

                { // compute preferred size
                    // EtchedBorder insets are 2 on each side, and the farthest edges belong to the
                    // bottom label, 10+575 = 585 and 265+25 = 290, so the preferred and minimum
                    // size become 587x292 instead of 594x304; setBounds below still gives the
                    // panel 594x304.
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
            contentPanel.setBounds(0, 56, 594, 304);

            //======== buttonBar ========
            {
                // The 12-pixel top inset plays no part in the size sum below, which adds only the
                // right and bottom insets.
                buttonBar.setBorder(new EmptyBorder(12, 0, 0, 0));
                buttonBar.setBackground(UIManager.getColor("Panel.background"));
                buttonBar.setFocusable(false);
                buttonBar.setPreferredSize(new Dimension(594, 30));
                buttonBar.setMinimumSize(new Dimension(594, 30));
                buttonBar.setMaximumSize(new Dimension(594, 30));
                buttonBar.setLayout(null);

                //---- okButton ----
                okButton.setText(bundle.getString("TIBCODialogLibrary.okButton.text"));
                // okButton's mnemonic comes from the nextButtonMnemonic key, which matches the
                // NEXT value its handler records.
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
                // Hidden and given no listener, so it has no effect on the dialog's result.
                helpButton.setVisible(false);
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
                    @Override
                    public void actionPerformed(ActionEvent e) {
                        backButtonActionPerformed(e);
                    }
                });
                buttonBar.add(backButton);
                backButton.setBounds(345, 5, 75, 25);

                { // compute preferred size
                    // Example: cancelButton ends at 500+80 = 580 and 5+25 = 30, and the empty
                    // border's right and bottom insets are 0, so the bar's preferred size is
                    // 580x30.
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
                // The same farthest-edge sum, plus the 12-pixel right and bottom insets of the
                // empty border; the pane is placed by the setBounds call that follows, so this
                // preferred size neither moves nor resizes it.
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
            // The content pane's size follows from dialogPane's 594x395 bounds plus the content
            // pane's own right and bottom insets.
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
        // Passing null centres the window on the screen.
        setLocationRelativeTo(null);

        //---- buttonGroup1 ----

    ButtonGroup buttonGroup1 = new ButtonGroup();

        // Putting both radio buttons in one group makes them mutually exclusive, and the buttons'
        // models keep the group reachable after this local variable goes out of scope. Selecting
        // radioButtonExternal therefore deselects radioButtonTIBCO and fires its change listener.
        buttonGroup1.add(radioButtonTIBCO);
        buttonGroup1.add(radioButtonExternal);
    }

    /**
     * Accepts the first radio option outright without reading the field. For the external option
     * it rejects empty text first, then a path that is not an existing directory, and only then
     * calls validateJava; each rejection shows its own message before returning false.
     */
    private boolean _canExit() {

	if(radioButtonTIBCO.isSelected()) {
		return true;
	}
    // dir is built before the empty check but is only used in the later branches.
    File dir = new File(javaDirectory.getText());
    if(javaDirectory.getText()==null || javaDirectory.getText().length()<1) {
        // The literal is passed as the message argument that names the empty field.
        String args[] = {"Java Home Directory"};
        TIBCOMessageDialog.show("TIBINS5188032",args);
        return false;
    } else if(dir.exists() && dir.isDirectory()) {
        // result codes of TIBCOJavaHomePanelUtility.validateJava
        int validationResult = TIBCOJavaHomePanelUtility.validateJava(javaDirectory.getText());
        // Each negative code shows a different message and keeps the dialog open; -5 passes
        // TIBCOInstaller.requiredJvmBit and -4 passes TIBCOInstaller.minReqJavaVersion as message
        // arguments. 1 and any code not listed, including 0 and other positive values, are
        // accepted.
        switch(validationResult) {
            case -5:
                String args4[] = {TIBCOInstaller.requiredJvmBit};
                TIBCOMessageDialog.show("TIBINS5188065",args4);
                return false;

            case -4:
                String args3[] = {TIBCOInstaller.minReqJavaVersion};
                TIBCOMessageDialog.show("TIBINS5188063",args3);
                return false;

            case -3:
                TIBCOMessageDialog.show("TIBINS5188062");
                return false;

            case -2:
                TIBCOMessageDialog.show("TIBINS5188061");
                return false;

            case -1:
                TIBCOMessageDialog.show("TIBINS5188060");
                return false;

            case 1:
                return true;

            default:
                return true;
        }
            
    } else {
        // Reached when the path does not exist or names a file rather than a directory; the
        // message receives the path as typed, through dir.toString().
        String args[] = {dir.toString()};
        TIBCOMessageDialog.show("TIBINS5188020",args);
        return false;
        }
    }


    /**
     * These fields hold the components initComponents creates; every one is assigned there, before
     * any listener can run.
     */
    private JPanel dialogPane;
    private TIBCOBackground bannerPanel;
    private JLabel javaHomePanelBannerLabel;
    private JPanel contentPanel;
    private JLabel topLabel;
    private JLabel tibcoJavaHomeBottomLabel;
    private JTextField javaDirectory;
    private JButton buttonBrowse;
    private JLabel javaDirectoryLabel;
    private JRadioButton radioButtonTIBCO;
    private JRadioButton radioButtonExternal;
    private JPanel buttonBar;
    private JButton okButton;
    private JButton cancelButton;
    private JButton helpButton;
    private JButton backButton;
}
