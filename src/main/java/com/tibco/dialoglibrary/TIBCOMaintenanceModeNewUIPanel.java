/*
 * A modal Swing dialog that asks the user to choose uninstall (selected at start) or install, with
 * a third download choice built but hidden. When uninstall is chosen it also shows an editable
 * list of environment names. initComponents lays out every widget at fixed pixel positions. Change
 * listeners on the three radio buttons re-run _processRadioButtonChoice, which shows or hides the
 * environment selector. OK and Cancel report the outcome through the static
 * TIBCODialogUtils.buttonEvent ("NEXT" or "CANCEL") and then hide the dialog, after which the
 * caller reads the choices through the getters.
 */
package com.tibco.dialoglibrary;

import com.tibco.dialoglibrary.utils.TIBCODialogUtils;
import com.tibco.installer.util.TIBCOConstants;
import com.tibco.installer.util.TIBCOCustomerSession;
import com.tibco.installer.util.TIBCOInstaller;
import com.tibco.installer.util.TIBCOMessageDialog;
import com.tibco.installer.util.TIBCOUtils;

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
import java.awt.event.ActionListener;
import java.util.ResourceBundle;

import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.border.EmptyBorder;
import javax.swing.border.MatteBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Because initComponents calls setModal(true), a caller's setVisible(true) blocks until OK or
 * Cancel hides the dialog. Only those two buttons end it, since the window close box is set to do
 * nothing.
 */
public class TIBCOMaintenanceModeNewUIPanel extends JDialog {
    private JPanel dialogPane;
    /**
     * Banner strip placed at the top of dialogPane at 0,0 with size 200x50; no children are added
     * to it here.
     */
    private TIBCOBackgroundNewUI bannerPanel;
    private JPanel contentPanel;
    private JComboBox tibcoHomeSelection;
    private JLabel tibcoHomeLabel;
    private JRadioButton radioButtonDownload;
    private JRadioButton radioButtonInstall;
    private JRadioButton radioButtonUninstall;
    private JPanel buttonBar;
    private JButton okButton;
    private JButton cancelButton;
    /**
     * Panel with no children, placed below contentPanel; its background comes from the
     * look-and-feel rather than plain white.
     */
    private TIBCOSpotfireBackground contentPanel3;
    private JLabel maintenanceModePanelBannerLabel;
    /**
     * Only this constructor sets an icon, and it sets it on the owner frame rather than on the
     * dialog itself.
     */
    public TIBCOMaintenanceModeNewUIPanel(Frame owner) {

        super(owner);
        initComponents();
        // The resource path has no leading slash, so Class.getResource resolves it relative to
        // this class's package directory.
        Image img = new ImageIcon(getClass().getResource("resource/tib-icon.jpg")).getImage();
        ((Frame)getOwner()).setIconImage(img);


    }

    /**
     * Builds the dialog without an owner and without setting any icon.
     */
    public TIBCOMaintenanceModeNewUIPanel() {
        initComponents();
    }

    /**
     * With a Dialog owner the icon step is skipped, since that step casts the owner to Frame.
     */
    public TIBCOMaintenanceModeNewUIPanel(Dialog owner) {
        super(owner);
        initComponents();
    }

    private void okButtonActionPerformed(ActionEvent e) {
        // Matches the click by its source button, so any okButton text from the bundle works.
        // _canExit() runs only after that match, because && short-circuits.
        if (e.getSource() == okButton && _canExit()) {
            // Set before hiding, so the value is ready when the caller's modal setVisible(true)
            // call returns.
            TIBCODialogUtils.buttonEvent = "NEXT";
            // Any open help window is disposed and the shared reference cleared, so the help panel
            // does not outlive this dialog step.
            if(TIBCODialogUtils.installerHelpPanel != null){
                TIBCODialogUtils.installerHelpPanel.dispose();
                TIBCODialogUtils.installerHelpPanel = null;
            }
            // Only hides the dialog; it is not disposed, so the getters still return live
            // components with the user's choices.
            setVisible(false);
        }
    }

    private void cancelButtonActionPerformed(ActionEvent e) {
        // Matches the click by its source button, so any cancelButton text from the bundle works.
        if (e.getSource() == cancelButton) {
            // A return value of 1 leaves the dialog open and buttonEvent untouched; any other
            // return value goes on to cancel.
            if(TIBCOMessageDialog.showYesNo("TIBINS5188041", TIBCOConstants.OPTION_YES) == 1){
                return;    
            }
            TIBCODialogUtils.buttonEvent = "CANCEL";
            setVisible(false);
        }
    }

    private void helpButtonActionPerformed(ActionEvent e) {

    }

    /**
     * The combo is editable, so getSelectedItem may be text the user typed rather than one of the
     * listed environment names.
     */
    public JComboBox getTibcoHomeSelection() {
        return tibcoHomeSelection;
    }

    public JRadioButton getRadioButtonUninstall() {
        return radioButtonUninstall;
    }

    public JRadioButton getRadioButtonInstall() {
        return radioButtonInstall;
    }

    /**
     * A ChangeListener fires on every button-model change (rollover, press, arm), not only on
     * selection. Each of these three handlers simply re-reads the current selection, so repeated
     * calls are harmless.
     */
    private void radioButtonUninstallStateChanged(ChangeEvent e) {
        _processRadioButtonChoice();        
    }

    private void radioButtonInstallStateChanged(ChangeEvent e) {
        _processRadioButtonChoice();
    }
    private void radioButtonDownloadStateChanged(ChangeEvent e) {
        _processRadioButtonChoice();
    }

    public JRadioButton getRadioButtonDownload() {
        return radioButtonDownload;
    }

    public JButton getOkButton() {
        return okButton;
    }

    /**
     * Every container here uses a null layout, so each child is placed with setBounds right after
     * it is added. Each block ends by recomputing a preferred size from its children's bounds. The
     * radio buttons are put into one ButtonGroup only at the very end.
     */
    private void initComponents() {
        ResourceBundle bundle = ResourceBundle.getBundle("com.tibco.dialoglibrary.resource.TIBCODialogResources");
        dialogPane = new JPanel();
        bannerPanel = new TIBCOBackgroundNewUI();
        contentPanel = new JPanel();
        // The combo is filled once, at construction, from TIBCOUtils.getEnvironmentNameList(); it
        // is not refreshed afterwards.
        tibcoHomeSelection = new JComboBox<>(TIBCOUtils.getEnvironmentNameList());
        tibcoHomeLabel = new JLabel();
        radioButtonDownload = new JRadioButton();
        radioButtonInstall = new JRadioButton();
        radioButtonUninstall = new JRadioButton();
        buttonBar = new JPanel();
        okButton = new JButton();
        cancelButton = new JButton();
        contentPanel3 = new TIBCOSpotfireBackground();
        maintenanceModePanelBannerLabel = new JLabel();

        //======== this ========
        setResizable(false);
        // This minimum is smaller than the 785x475 size set near the end, and resizing is turned
        // off, so that fixed size is what the user sees.
        setMinimumSize(new Dimension(600, 420));
        setTitle(bundle.getString("TIBCODialogLibrary.DIMTitle.text"));
        setName("frameServicePackEnv");
        setModal(true);
        // Closing the window does nothing, so buttonEvent can only be set by the OK or Cancel
        // handlers.
        setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
        Container contentPane = getContentPane();
        // With no layout manager, each component appears only where its explicit setBounds places
        // it.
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
                bannerPanel.setBorder(null);
                bannerPanel.setBackground(Color.white);
                bannerPanel.setLayout(null);

                // compute preferred size
                Dimension preferredSize = new Dimension();
                // The preferred size is the largest right and bottom child edge plus the right and
                // bottom insets. bannerPanel has no children and a null border, so the result is
                // 0x0, replacing the 594x55 set above. With a null parent layout, the setBounds
                // call that follows decides the real size.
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
            dialogPane.add(bannerPanel);
            // Bounds are set after add because the parent has no layout manager; the 200x50 here
            // is the size actually used.
            bannerPanel.setBounds(0, 0, 200, 50);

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

                //---- tibcoHomeSelection ----
                tibcoHomeSelection.setBackground(Color.white);
                tibcoHomeSelection.setForeground(new Color(0, 153, 255));
                tibcoHomeSelection.setMaximumRowCount(16);
                // Being editable lets the user type an environment name that is not in the list.
                tibcoHomeSelection.setEditable(true);
                tibcoHomeSelection.setFont(new Font("Arial", Font.PLAIN, 13));
                contentPanel.add(tibcoHomeSelection);
                // The combo spans x 20 to 600 and sits just under its label, which is placed at y
                // 100 with height 20.
                tibcoHomeSelection.setBounds(20, 120, 580, 22);

                //---- tibcoHomeLabel ----
                tibcoHomeLabel.setText(bundle.getString("TIBCOServicePackEnvironmentPanel.tibcoHomeLabel.text"));
                tibcoHomeLabel.setBackground(Color.white);
                tibcoHomeLabel.setForeground(new Color(0, 153, 255));
                tibcoHomeLabel.setFont(new Font("Arial", Font.PLAIN, 13));
                contentPanel.add(tibcoHomeLabel);
                tibcoHomeLabel.setBounds(20, 100, 355, 20);

                //---- radioButtonDownload ----
                radioButtonDownload.setText(bundle.getString("TIBCOMaintenanceModePanel.radioButtonDownload.text"));
                // The button is hidden but still added to the panel and, later, to the button
                // group. The user cannot click it, so it only becomes selected if code selects it.
                radioButtonDownload.setVisible(false);
                radioButtonDownload.addChangeListener(new ChangeListener() {
                    @Override
                    public void stateChanged(ChangeEvent e) {
                        radioButtonDownloadStateChanged(e);
                    }
                });
                contentPanel.add(radioButtonDownload);
                // Each radio button uses its own preferred height, so the row height follows the
                // font and look-and-feel.
                radioButtonDownload.setBounds(130, 80, 325, radioButtonDownload.getPreferredSize().height);

                //---- radioButtonInstall ----
                radioButtonInstall.setText(bundle.getString("TIBCOMaintenanceModePanel.radioButtonInstall.text"));
                radioButtonInstall.setFont(new Font("Arial", Font.PLAIN, 13));
                radioButtonInstall.setForeground(new Color(0, 153, 255));
                radioButtonInstall.setBackground(Color.white);
                // Only the first character of the bundle string becomes the mnemonic; an empty
                // bundle value would throw StringIndexOutOfBoundsException.
                radioButtonInstall.setMnemonic(bundle.getString("TIBCODialogLibrary.installbuttonMnemonic").charAt(0));
                radioButtonInstall.addChangeListener(new ChangeListener() {
                    @Override
                    public void stateChanged(ChangeEvent e) {
                        radioButtonInstallStateChanged(e);
                    }
                });
                contentPanel.add(radioButtonInstall);
                radioButtonInstall.setBounds(20, 45, 400, radioButtonInstall.getPreferredSize().height);

                //---- radioButtonUninstall ----
                radioButtonUninstall.setText(bundle.getString("TIBCOMaintenanceModePanel.radioButtonUninstall.text"));
                radioButtonUninstall.setMnemonic(bundle.getString("TIBCODialogLibrary.uninstallButton.mnemonic").charAt(0));
                // This tooltip text is hard-coded, unlike the other labels, which come from the
                // resource bundle.
                radioButtonUninstall.setToolTipText("Uninstall products. An uninstaller update will be run if neccesary.");
                radioButtonUninstall.setFont(new Font("Arial", Font.PLAIN, 13));
                radioButtonUninstall.setForeground(new Color(0, 153, 255));
                radioButtonUninstall.setBackground(Color.white);
                // setSelected runs before the ChangeListener is added, so
                // _processRadioButtonChoice does not run at construction. The combo and label stay
                // visible and enabled by their defaults, which already matches the uninstall
                // state.
                radioButtonUninstall.setSelected(true);
                radioButtonUninstall.addChangeListener(new ChangeListener() {
                    @Override
                    public void stateChanged(ChangeEvent e) {
                        radioButtonUninstallStateChanged(e);
                    }
                });
                contentPanel.add(radioButtonUninstall);
                radioButtonUninstall.setBounds(20, 20, 400, radioButtonUninstall.getPreferredSize().height);

                // compute preferred size
                Dimension preferredSize = new Dimension();
                // Worked through: the combo gives the largest right edge, 20+580=600, and the
                // largest bottom, 120+22=142. The hidden download button, reaching 130+325=455, is
                // still counted. With a null border the insets are 0, so the preferred size
                // becomes 600x142.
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
            dialogPane.add(contentPanel);
            // The actual size, 785x170, comes from these bounds, not from the computed preferred
            // size.
            contentPanel.setBounds(0, 50, 785, 170);

            //======== buttonBar ========
            {
                buttonBar.setBorder(new EmptyBorder(12, 0, 0, 0));
                buttonBar.setRequestFocusEnabled(false);
                buttonBar.setBackground(Color.white);
                buttonBar.setPreferredSize(new Dimension(594, 30));
                buttonBar.setFont(new Font("Arial", Font.PLAIN, 13));
                buttonBar.setLayout(null);

                //---- okButton ----
                okButton.setText(bundle.getString("TIBCOGenericPanel.okButton.text_4"));
                okButton.setMnemonic(bundle.getString("TIBCOGenericPanel.okButton.mnemonic_4").charAt(0));
                okButton.setRolloverEnabled(false);
                okButton.setBackground(Color.white);
                okButton.setPreferredSize(new Dimension(75, 25));
                okButton.setMinimumSize(new Dimension(75, 25));
                okButton.setMaximumSize(new Dimension(75, 25));
                okButton.setForeground(new Color(0, 153, 255));
                // OK gets a one-pixel outline in the accent colour, while Cancel below has no
                // border and shows as plain text.
                okButton.setBorder(new MatteBorder(1, 1, 1, 1, new Color(0, 153, 255)));
                okButton.setFont(new Font("Arial", Font.PLAIN, 13));
                okButton.setContentAreaFilled(false);
                okButton.setOpaque(true);
                okButton.addActionListener(new ActionListener() {
                    @Override
                    public void actionPerformed(ActionEvent e) {
                        okButtonActionPerformed(e);
                    }
                });
                buttonBar.add(okButton);
                // OK is at x 690 to 765 and Cancel at 605 to 685, so Cancel sits left of OK with a
                // 5-pixel gap.
                okButton.setBounds(690, 5, 75, 25);

                //---- cancelButton ----
                cancelButton.setText(bundle.getString("TIBCOGenericPanel.cancelButton.text_5"));
                cancelButton.setMnemonic(bundle.getString("TIBCOGenericPanel.cancelButton.mnemonic_5").charAt(0));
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
                cancelButton.addActionListener(new ActionListener() {
                    @Override
                    public void actionPerformed(ActionEvent e) {
                        cancelButtonActionPerformed(e);
                    }
                });
                buttonBar.add(cancelButton);
                cancelButton.setBounds(605, 5, 80, 25);

                // compute preferred size
                Dimension preferredSize = new Dimension();
                // Worked through: OK's right edge is 765 and its bottom is 5+25=30. The
                // EmptyBorder adds only a top inset, so the right and bottom insets are 0 and the
                // result is 765x30.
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
            dialogPane.add(buttonBar);
            // The bar occupies y 410 to 450, which fits inside dialogPane's 455-pixel height.
            buttonBar.setBounds(0, 410, 785, 40);

            //======== contentPanel3 ========
            {
                contentPanel3.setBorder(null);
                contentPanel3.setAutoscrolls(true);
                contentPanel3.setBackground(UIManager.getColor("Panel.background"));
                contentPanel3.setFocusable(false);
                contentPanel3.setPreferredSize(new Dimension(594, 304));
                contentPanel3.setMinimumSize(new Dimension(594, 304));
                contentPanel3.setMaximumSize(new Dimension(594, 304));
                contentPanel3.setLayout(null);

                // compute preferred size
                Dimension preferredSize = new Dimension();
                // No children are added, so this loop finds nothing and the preferred size
                // collapses to 0x0 plus zero insets.
                for(int i = 0; i < contentPanel3.getComponentCount(); i++) {
                    Rectangle bounds = contentPanel3.getComponent(i).getBounds();
                    preferredSize.width = Math.max(bounds.x + bounds.width, preferredSize.width);
                    preferredSize.height = Math.max(bounds.y + bounds.height, preferredSize.height);
                }
                Insets insets = contentPanel3.getInsets();
                preferredSize.width += insets.right;
                preferredSize.height += insets.bottom;
                contentPanel3.setMinimumSize(preferredSize);
                contentPanel3.setPreferredSize(preferredSize);
            }
            dialogPane.add(contentPanel3);
            contentPanel3.setBounds(0, 215, 805, 195);

            //---- maintenanceModePanelBannerLabel ----
            maintenanceModePanelBannerLabel.setText(bundle.getString("TIBCOGenericPanel.maintenanceModePanelBannerLabel.text_2"));
            maintenanceModePanelBannerLabel.setBorder(null);
            maintenanceModePanelBannerLabel.setBackground(Color.white);
            maintenanceModePanelBannerLabel.setForeground(Color.gray);
            maintenanceModePanelBannerLabel.setFont(new Font("Arial", Font.PLAIN, 13));
            maintenanceModePanelBannerLabel.setHorizontalAlignment(SwingConstants.RIGHT);
            dialogPane.add(maintenanceModePanelBannerLabel);
            // A 195-wide label starting at x 570 ends at 765 with right-aligned text, so it lines
            // up with OK's right edge.
            maintenanceModePanelBannerLabel.setBounds(570, 20, 195, maintenanceModePanelBannerLabel.getPreferredSize().height);

            // compute preferred size
            Dimension preferredSize = new Dimension();
            // Worked through: the widest child is contentPanel3 at 0+805, and the lowest is
            // buttonBar at 410+40=450. Adding the 12-pixel EmptyBorder insets on the right and
            // bottom gives 817x462.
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
        contentPane.add(dialogPane);
        // This fixed 785x455 box decides what is visible; children that reach past 785, such as
        // contentPanel3, are clipped.
        dialogPane.setBounds(0, 0, 785, 455);

        // compute preferred size
        Dimension preferredSize = new Dimension();
        // Same calculation for the content pane: its only child is dialogPane, bounded at 785x455,
        // plus the content pane's own insets.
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
        // The window size is set outright after the preferred sizes are computed, so it does not
        // depend on them.
        setSize(785, 475);
        // A null argument centres the dialog on the screen rather than over the owner.
        setLocationRelativeTo(null);

        //---- buttonGroup1 ----
        ButtonGroup buttonGroup1 = new ButtonGroup();
        buttonGroup1.add(radioButtonDownload);
        buttonGroup1.add(radioButtonInstall);
        buttonGroup1.add(radioButtonUninstall);
    }

    /**
     * Only the download choice is checked; install and uninstall always let the dialog close. For
     * download, a fresh session is stored in the static TIBCOInstaller.customerSessionDetails. If
     * the server reports it is unavailable, a message is shown, the static is reset to null, and
     * false keeps the dialog open so no stale session is left behind.
     */
    private boolean _canExit() {
        if(radioButtonDownload.isSelected()) {
            TIBCOInstaller.customerSessionDetails = new TIBCOCustomerSession();

            if (!TIBCOInstaller.customerSessionDetails.isServerAvailable()) {
                String[] args = {"", "TIBCO Access Point Server Not Available"};
                TIBCOMessageDialog.show("TIBINS417304", args);
                TIBCOInstaller.customerSessionDetails = null;
                return false;
            }
        }
        return true;
    }
    /**
     * Uninstall is the only choice that uses an environment, so the combo and its label are both
     * enabled and shown for uninstall. For install or download they are disabled and hidden.
     */
    private void _processRadioButtonChoice() {
        if(radioButtonUninstall.isSelected()) {
            tibcoHomeSelection.setEnabled(true);
            tibcoHomeLabel.setEnabled(true);
            tibcoHomeSelection.setVisible(true);
            tibcoHomeLabel.setVisible(true);
        } else  {
            tibcoHomeSelection.setEnabled(false);
            tibcoHomeLabel.setEnabled(false);
            tibcoHomeSelection.setVisible(false);
            tibcoHomeLabel.setVisible(false);
        }
    }

}
