/*
 * Shows a modal, fixed-size dialog where the user picks one of three maintenance modes from
 * grouped radio buttons, then confirms with Next or Cancel. initComponents builds every component
 * with absolute bounds and text from a resource bundle. All three radio buttons feed one handler
 * that shows the home-selection combo box and its label only while uninstall is selected. Next
 * first runs _canExit, which for the download mode opens a new customer session on the installer
 * and checks its server. Both exit paths store their choice in the shared buttonEvent field and
 * hide the dialog; the caller then reads that field and the components returned by the getters.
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
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ResourceBundle;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Panel used to define the product maintenance operation to perform
 * during install/uninstall
 *
 */
public class TIBCOMaintenanceModePanel extends JDialog
{

    /**
     * Every component field is created in initComponents, which each constructor calls, so none is
     * null once construction returns.
     */
    private JPanel dialogPane;
    private TIBCOBackground bannerPanel;
    private JLabel maintenanceModePanelBannerLabel;
    private JPanel contentPanel;
    private JLabel topLabel;
    private JComboBox tibcoHomeSelection;
    private JLabel tibcoHomeLabel;
    private JLabel tibcoHomeBottomLabel;
    private JRadioButton radioButtonDownload;
    private JRadioButton radioButtonInstall;
    private JRadioButton radioButtonUninstall;
    private JPanel buttonBar;
    private JButton okButton;
    private JButton cancelButton;
    private JButton helpButton;
    private JButton backButton;

    public TIBCOMaintenanceModePanel(Frame owner)
    {
        super(owner);
        initComponents();
    }

    /**
     * With no owner, JDialog uses a shared hidden frame; initComponents still centres the dialog
     * on the screen by passing null to setLocationRelativeTo.
     */
    public TIBCOMaintenanceModePanel()
    {
        initComponents();
    }

    public TIBCOMaintenanceModePanel(Dialog owner)
    {
        super(owner);
        initComponents();
    }


    /**
     * Handles Next. Nothing happens unless the click came from okButton and _canExit passes. The
     * click is matched by its source button, so this works whatever label the bundle gives it.
     */
    private void okButtonActionPerformed(ActionEvent e)
    {
        // When _canExit fails it has already shown its own message, so the dialog simply stays
        // open for another choice.
        if ((e.getSource() == okButton) && _canExit())
        {
            // buttonEvent is the shared result the caller reads once its modal setVisible(true)
            // call returns, so it must be set before hiding, because hiding is what releases the
            // caller.
            TIBCODialogUtils.buttonEvent = "NEXT";
            // A help panel left open during this step is disposed and the shared reference
            // cleared, so later dialogs do not reach a disposed window.
            if (TIBCODialogUtils.installerHelpPanel != null)
            {
                TIBCODialogUtils.installerHelpPanel.dispose();
                TIBCODialogUtils.installerHelpPanel = null;
            }

            // Hiding a modal dialog releases the call that showed it; the dialog is hidden, not
            // disposed, so the caller can still read its components.
            setVisible(false);
        }
    }

    /**
     * Same rule as Next: the click is matched by its source button, so this works whatever label
     * the bundle gives cancelButton.
     */
    private void cancelButtonActionPerformed(ActionEvent e)
    {
        if (e.getSource() == cancelButton)
        {
            // A yes/no confirmation comes first; a result of 1 returns without touching
            // buttonEvent or visibility, so the dialog stays up.
            if (TIBCOMessageDialog.showYesNo("TIBINS5188041", TIBCOConstants.OPTION_YES) == 1)
            {
                return;
            }
            TIBCODialogUtils.buttonEvent = "CANCEL";
            setVisible(false);
        }

    }

    /**
     * Does nothing; the help button it serves is built hidden and disabled.
     */
    private void helpButtonActionPerformed(ActionEvent e)
    {
    }

    /**
     * Lets the caller read the chosen home after the dialog closes; the box is editable, so its
     * value may be typed text that is not in the list.
     */
    public JComboBox getTibcoHomeSelection()
    {
        return tibcoHomeSelection;
    }

    // Returns the uninstall button
    public JRadioButton getRadioButtonUninstall()
    {
        // The caller tests isSelected on these buttons after the dialog closes to learn the chosen
        // mode.
        return radioButtonUninstall;
    }

    // Returns the install button
    public JRadioButton getRadioButtonInstall()
    {
        return radioButtonInstall;
    }

    /**
     * A button's ChangeListener fires for rollover, arm and press as well as selection, so these
     * handlers run often; _processRadioButtonChoice derives everything from isSelected, so
     * repeated calls are harmless.
     */
    private void radioButtonUninstallStateChanged(ChangeEvent e)
    {
        _processRadioButtonChoice();
    }

    private void radioButtonInstallStateChanged(ChangeEvent e)
    {
        _processRadioButtonChoice();
    }

    private void radioButtonDownloadStateChanged(ChangeEvent e)
    {
        _processRadioButtonChoice();
    }

    // Returns the download button
    public JRadioButton getRadioButtonDownload()
    {
        return radioButtonDownload;
    }

    /** Initializes component */
    private void initComponents()
    {
        // Every key read below must exist, because getString throws MissingResourceException for a
        // missing key and getBundle throws for a missing bundle, either of which aborts
        // construction.
        ResourceBundle rb = ResourceBundle.getBundle("com.tibco.dialoglibrary.resource.TIBCODialogResources");
        dialogPane = new JPanel();
        bannerPanel = new TIBCOBackground();
        maintenanceModePanelBannerLabel = new JLabel();
        contentPanel = new JPanel();
        topLabel = new JLabel();
        // Items come from the environment name list fetched once, when the dialog is built.
        tibcoHomeSelection = new JComboBox(TIBCOUtils.getEnvironmentNameList());
        tibcoHomeLabel = new JLabel();
        tibcoHomeBottomLabel = new JLabel();
        radioButtonDownload = new JRadioButton();
        radioButtonInstall = new JRadioButton();
        radioButtonUninstall = new JRadioButton();
        buttonBar = new JPanel();
        okButton = new JButton();
        cancelButton = new JButton();
        helpButton = new JButton();
        backButton = new JButton();

        //======== this ========
        setResizable(false);
        // The minimum size and the final size set near the end are both 600 by 420, and the dialog
        // cannot be resized, so the absolute layout below never has to adapt.
        setMinimumSize(new Dimension(600, 420));
        setTitle(rb.getString("TIBCODialogLibrary.DIMTitle.text"));
        setName("frameServicePackEnv");
        setModal(true);
        // The window's close button does nothing, so the shown code leaves the dialog only through
        // Next or Cancel, and each of them sets buttonEvent first.
        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        Container contentPane = getContentPane();
        // With a null layout every child needs explicit bounds; a component added without
        // setBounds would have zero size and would not appear.
        contentPane.setLayout(null);

        //======== dialogPane ========
        dialogPane.setBorder(new EmptyBorder(12, 12, 12, 12));
        dialogPane.setMinimumSize(new Dimension(594, 395));
        dialogPane.setMaximumSize(new Dimension(594, 395));
        dialogPane.setBackground(UIManager.getColor("Panel.background"));
        dialogPane.setFocusable(false);
        dialogPane.setPreferredSize(new Dimension(594, 395));
        dialogPane.setLayout(null);

        //======== bannerPanel ========
        bannerPanel.setFocusable(false);
        bannerPanel.setPreferredSize(new Dimension(594, 55));
        bannerPanel.setMaximumSize(new Dimension(594, 55));
        bannerPanel.setMinimumSize(new Dimension(594, 55));
        bannerPanel.setLayout(null);

        //---- maintenanceModePanelBannerLabel ----
        maintenanceModePanelBannerLabel.setText(rb.getString("TIBCOMaintenanceModePanel.bannerLabel.text"));
        maintenanceModePanelBannerLabel.setForeground(Color.white);
        maintenanceModePanelBannerLabel.setLabelFor(bannerPanel);
        // ORing Font.BOLD into the current style adds bold and keeps any italic already present.
        maintenanceModePanelBannerLabel.setFont(maintenanceModePanelBannerLabel.getFont().deriveFont(maintenanceModePanelBannerLabel.getFont().getStyle() | Font.BOLD));
        maintenanceModePanelBannerLabel.setFocusable(false);
        maintenanceModePanelBannerLabel.setPreferredSize(new Dimension(215, 16));
        maintenanceModePanelBannerLabel.setMaximumSize(new Dimension(215, 16));
        maintenanceModePanelBannerLabel.setMinimumSize(new Dimension(215, 16));
        maintenanceModePanelBannerLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        bannerPanel.add(maintenanceModePanelBannerLabel);
        // These bounds are 425 wide, wider than the 215 preferred width set above; with right
        // alignment the text ends near x 160+425=585.
        maintenanceModePanelBannerLabel.setBounds(160, 35, 425, 16);

        { // compute preferred size
            // Null layouts compute no preferred size, so each of these blocks takes the farthest
            // right and bottom edges of the children and adds the right and bottom insets. Here
            // the single label ends at 160+425=585 and 35+16=51, giving 585 by 51 before insets,
            // which replaces the 594 by 55 set earlier.
            Dimension preferredSize = new Dimension();
            for(int l = 0; l < bannerPanel.getComponentCount(); l++)
            {
                Rectangle bounds = bannerPanel.getComponent(l).getBounds();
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
        bannerPanel.setBounds(0, 0, 594, 55);

        //======== contentPanel ========
        contentPanel.setBorder(new EtchedBorder());
        contentPanel.setAutoscrolls(true);
        contentPanel.setBackground(UIManager.getColor("Panel.background"));
        contentPanel.setFocusable(false);
        contentPanel.setPreferredSize(new Dimension(594, 304));
        contentPanel.setMinimumSize(new Dimension(594, 304));
        contentPanel.setMaximumSize(new Dimension(594, 304));
        contentPanel.setLayout(null);

        //---- topLabel ----
        topLabel.setText(rb.getString("TIBCOMaintenanceModePanel.topLabel.text"));
        topLabel.setVerticalAlignment(SwingConstants.TOP);
        topLabel.setBackground(UIManager.getColor("Label.background"));
        topLabel.setForeground(UIManager.getColor("Label.foreground"));
        contentPanel.add(topLabel);
        topLabel.setBounds(10, 5, 575, 50);

        //---- tibcoHomeSelection ----
        tibcoHomeSelection.setBackground(UIManager.getColor("ComboBox.background"));
        tibcoHomeSelection.setForeground(UIManager.getColor("ComboBox.foreground"));
        tibcoHomeSelection.setMaximumRowCount(16);
        // The box is editable so the user can type a home that is not listed, and up to 16 rows
        // show before the list scrolls. It starts hidden because install is the first selection.
        tibcoHomeSelection.setEditable(true);
        tibcoHomeSelection.setVisible(false);
        contentPanel.add(tibcoHomeSelection);
        tibcoHomeSelection.setBounds(120, 220, 355, 22);


        //---- tibcoHomeLabel ----
        tibcoHomeLabel.setText(rb.getString("TIBCOServicePackEnvironmentPanel.tibcoHomeLabel.text"));
        tibcoHomeLabel.setBackground(UIManager.getColor("Label.background"));
        tibcoHomeLabel.setForeground(UIManager.getColor("Label.foreground"));
        tibcoHomeLabel.setVisible(false);
        contentPanel.add(tibcoHomeLabel);
        tibcoHomeLabel.setBounds(120, 195, 355, 20);


        //---- tibcoHomeBottomLabel ----
        tibcoHomeBottomLabel.setText(rb.getString("TIBCOMaintenanceModePanel.bottomLabel.text"));
        tibcoHomeBottomLabel.setVerticalAlignment(SwingConstants.TOP);
        tibcoHomeBottomLabel.setFocusable(false);
        tibcoHomeBottomLabel.setBackground(UIManager.getColor("Label.background"));
        tibcoHomeBottomLabel.setPreferredSize(new Dimension(575, 25));
        tibcoHomeBottomLabel.setMinimumSize(new Dimension(575, 25));
        tibcoHomeBottomLabel.setMaximumSize(new Dimension(575, 25));
        tibcoHomeBottomLabel.setForeground(UIManager.getColor("Label.foreground"));
        contentPanel.add(tibcoHomeBottomLabel);
        tibcoHomeBottomLabel.setBounds(10, 265, 575, 25);

        //---- radioButtonDownload ----
        radioButtonDownload.setText(rb.getString("TIBCOMaintenanceModePanel.radioButtonDownload.text"));
        radioButtonDownload.setVisible(false);
        radioButtonDownload.addChangeListener(new ChangeListener()
        {
            @Override
            public void stateChanged(ChangeEvent e)
            {
                radioButtonDownloadStateChanged(e);
            }
        });
        contentPanel.add(radioButtonDownload);
        // The height comes from the button's own preferred size, which depends on the bundle text
        // and font; the width is fixed.
        radioButtonDownload.setBounds(130, 80, 325, radioButtonDownload.getPreferredSize().height);

        //---- radioButtonInstall ----
        radioButtonInstall.setText(rb.getString("TIBCOMaintenanceModePanel.radioButtonInstall.text"));
        // Install is selected before any listener is attached, so no change event runs here and
        // the combo box keeps the hidden state set above.
        radioButtonInstall.setSelected(true);
        radioButtonInstall.addChangeListener(new ChangeListener()
        {
            @Override
            public void stateChanged(ChangeEvent e)
            {
                radioButtonInstallStateChanged(e);
            }
        });
        contentPanel.add(radioButtonInstall);
        radioButtonInstall.setBounds(130, 105, 400, radioButtonInstall.getPreferredSize().height);

        //---- radioButtonUninstall ----
        radioButtonUninstall.setText(rb.getString("TIBCOMaintenanceModePanel.radioButtonUninstall.text"));
        // charAt(0) needs a non-empty bundle value, here and for every mnemonic below; an empty
        // one throws StringIndexOutOfBoundsException during construction.
        radioButtonUninstall.setMnemonic(rb.getString("TIBCODialogLibrary.uninstallButton.mnemonic").charAt(0));
        radioButtonUninstall.setToolTipText("Uninstall products. An uninstaller update will be run if neccesary.");
        radioButtonUninstall.addChangeListener(new ChangeListener()
        {
            @Override
            public void stateChanged(ChangeEvent e)
            {
                radioButtonUninstallStateChanged(e);
            }
        });
        contentPanel.add(radioButtonUninstall);
        radioButtonUninstall.setBounds(130, 130, 400, radioButtonUninstall.getPreferredSize().height);

        { // compute preferred size
            // getBounds ignores visibility, so the hidden combo box and label still count. The
            // widest edge is 10+575=585, from the top and bottom labels, and the lowest is
            // 265+25=290, from the bottom label. That gives 585 by 290 plus the etched border's
            // right and bottom insets.
            Dimension preferredSize = new Dimension();
            for(int l = 0; l < contentPanel.getComponentCount(); l++)
            {
                Rectangle bounds = contentPanel.getComponent(l).getBounds();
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
        // Placed at y 56, one pixel below the 55-high banner; the button bar starts at 56+304=360.
        contentPanel.setBounds(0, 56, 594, 304);

        //======== buttonBar ========
        buttonBar.setBorder(new EmptyBorder(12, 0, 0, 0));
        buttonBar.setBackground(UIManager.getColor("Panel.background"));
        buttonBar.setFocusable(false);
        buttonBar.setPreferredSize(new Dimension(594, 30));
        buttonBar.setMinimumSize(new Dimension(594, 30));
        buttonBar.setMaximumSize(new Dimension(594, 30));
        buttonBar.setLayout(null);

        //---- okButton ----
        okButton.setText(rb.getString("TIBCODialogLibrary.okButton.text"));
        okButton.setMnemonic(rb.getString("TIBCODialogLibrary.nextButtonMnemonic").charAt(0));
        okButton.setBackground(UIManager.getColor("Button.background"));
        okButton.setRolloverEnabled(false);
        okButton.setPreferredSize(new Dimension(75, 25));
        okButton.setMaximumSize(new Dimension(75, 25));
        okButton.setMinimumSize(new Dimension(75, 25));
        okButton.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent e)
            {
                okButtonActionPerformed(e);
            }
        });
        buttonBar.add(okButton);
        okButton.setBounds(420, 5, 75, 25);

        //---- cancelButton ----
        cancelButton.setText(rb.getString("TIBCODialogLibrary.cancelButton.text"));
        cancelButton.setMnemonic(rb.getString("TIBCODialogLibrary.cancelButtonMnemonic").charAt(0));
        cancelButton.setBackground(UIManager.getColor("Button.background"));
        cancelButton.setRolloverEnabled(false);
        cancelButton.setPreferredSize(new Dimension(80, 25));
        cancelButton.setMinimumSize(new Dimension(80, 25));
        cancelButton.setMaximumSize(new Dimension(80, 25));
        cancelButton.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent e)
            {
                cancelButtonActionPerformed(e);
            }
        });
        buttonBar.add(cancelButton);
        cancelButton.setBounds(500, 5, 80, 25);


        //---- helpButton ----
        helpButton.setText(rb.getString("TIBCODialogLibrary.helpButton.text"));
        helpButton.setMinimumSize(new Dimension(65, 20));
        helpButton.setMaximumSize(new Dimension(65, 20));
        helpButton.setMnemonic(rb.getString("TIBCODialogLibrary.helpButtonMnemonic").charAt(0));
        helpButton.setBackground(UIManager.getColor("Button.background"));
        helpButton.setRolloverEnabled(false);
        helpButton.setPreferredSize(new Dimension(65, 20));
        // Help and Back are built disabled and hidden, but their bounds still count in the button
        // bar's size pass below.
        helpButton.setEnabled(false);
        helpButton.setVisible(false);
        helpButton.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent e)
            {
                helpButtonActionPerformed(e);
            }
        });
        buttonBar.add(helpButton);
        helpButton.setBounds(10, 6, 65, 20);

        //---- backButton ----
        backButton.setText(rb.getString("TIBCODialogLibrary.backButton.text"));
        backButton.setMnemonic(rb.getString("TIBCODialogLibrary.backButtonMnemonic").charAt(0));
        backButton.setRolloverEnabled(false);
        backButton.setPreferredSize(new Dimension(75, 25));
        backButton.setMinimumSize(new Dimension(75, 25));
        backButton.setMaximumSize(new Dimension(75, 25));
        backButton.setBackground(UIManager.getColor("Button.background"));
        backButton.setEnabled(false);
        backButton.setVisible(false);
        // Back gets no listener, so even if it were made visible and enabled, a click would do
        // nothing here.
        buttonBar.add(backButton);
        backButton.setBounds(345, 5, 75, 25);

        { // compute preferred size
            // Worked numbers: Cancel ends farthest right at 500+80=580; OK, Cancel and Back all
            // end at 5+25=30 down. The empty border's right and bottom insets are 0, so the result
            // is 580 by 30.
            Dimension preferredSize = new Dimension();
            for(int l = 0; l < buttonBar.getComponentCount(); l++)
            {
                Rectangle bounds = buttonBar.getComponent(l).getBounds();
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
        buttonBar.setBounds(0, 360, 594, 30);

        { // compute preferred size
            // The three bands end at 55, 360 and 390 and are each 594 wide, so the result is 594
            // by 390 plus the 12-pixel empty-border insets. The explicit bounds set just after
            // still place the pane at 594 by 395.
            Dimension preferredSize = new Dimension();
            for(int l = 0; l < dialogPane.getComponentCount(); l++)
            {
                Rectangle bounds = dialogPane.getComponent(l).getBounds();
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
        dialogPane.setBounds(0, 0, 594, 395);

        { // compute preferred size
            Dimension preferredSize = new Dimension();
            for(int l = 0; l < contentPane.getComponentCount(); l++)
            {
                Rectangle bounds = contentPane.getComponent(l).getBounds();
                preferredSize.width = Math.max(bounds.x + bounds.width, preferredSize.width);
                preferredSize.height = Math.max(bounds.y + bounds.height, preferredSize.height);
            }
            Insets insets = contentPane.getInsets();
            preferredSize.width += insets.right;
            preferredSize.height += insets.bottom;
            contentPane.setMinimumSize(preferredSize);
            contentPane.setPreferredSize(preferredSize);
        }
        // The size is set after all content is built so the window matches the 600 by 420 minimum;
        // centring with a null reference uses this final size, so it comes after.
        setSize(600, 420);
        setLocationRelativeTo(null);
        // Grouping makes the three choices mutually exclusive. Download is added unselected and
        // install already selected, so the group takes install as its current selection.
        ButtonGroup buttonGroup = new ButtonGroup();
        buttonGroup.add(radioButtonDownload);
        buttonGroup.add(radioButtonInstall);
        buttonGroup.add(radioButtonUninstall);
    }

    // Checks the download session
    private boolean _canExit()
    {
        // Only the download choice is checked; install and uninstall return true straight away.
        if (radioButtonDownload.isSelected())
        {
            // A new session replaces any earlier one on the installer, so each Next click with
            // download selected checks the server again.
            TIBCOInstaller.customerSessionDetails = new TIBCOCustomerSession();
            if (!TIBCOInstaller.customerSessionDetails.isServerAvailable())
            {
                String[] args =
                {
                    "", "TIBCO Access Point Server Not Available"
                };
                // When the server is unavailable, the message is shown, the session is cleared so
                // none is left behind, and false keeps the dialog open.
                TIBCOMessageDialog.show("TIBINS417304", args);
                TIBCOInstaller.customerSessionDetails = null;
                return false;
            }
        }
        return true;
    }

    private void _processRadioButtonChoice()
    {
        // The enabled and visible flags move together: uninstall enables and shows the home combo
        // box and its label, and the other two choices disable and hide them.
        if (radioButtonUninstall.isSelected())
        {
            tibcoHomeSelection.setEnabled(true);
            tibcoHomeLabel.setEnabled(true);
            tibcoHomeSelection.setVisible(true);
            tibcoHomeLabel.setVisible(true);
        }
        else
        {
            tibcoHomeSelection.setEnabled(false);
            tibcoHomeLabel.setEnabled(false);
            tibcoHomeSelection.setVisible(false);
            tibcoHomeLabel.setVisible(false);
        }
    }
}
