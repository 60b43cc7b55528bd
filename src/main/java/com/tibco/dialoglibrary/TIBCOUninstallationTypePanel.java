/*
 * Shows a fixed-size modal dialog with two mutually exclusive radio buttons and Back, OK, Cancel
 * and Help buttons, and reports which button ended it. The constructor builds every component in
 * initComponents, using null layouts and hard-coded bounds, with all visible text taken from a
 * resource bundle. The OK, Back and Cancel handlers write a word into the shared static
 * TIBCODialogUtils.buttonEvent and then hide the dialog. Because the dialog is modal, code that
 * calls setVisible(true) regains control only after that hide, and can then read buttonEvent and
 * the radio buttons through the two getters. The Help handler creates or reuses the help window
 * kept in TIBCODialogUtils.installerHelpPanel, which OK and Back dispose of.
 */
package com.tibco.dialoglibrary;

import com.tibco.dialoglibrary.utils.TIBCODialogUtils;
import com.tibco.installer.util.TIBCOConstants;
import com.tibco.installer.util.TIBCOLog;
import com.tibco.installer.util.TIBCOMessageDialog;

import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.net.URL;
import java.util.ResourceBundle;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.WindowConstants;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;

/**
 * Holds no state of its own beyond its Swing components; the outcome of a showing lives in
 * TIBCODialogUtils.buttonEvent, so each showing overwrites the value left by any earlier dialog.
 */
public class TIBCOUninstallationTypePanel extends JDialog {
    /**
     * Builds the whole component tree but does not show it; the caller must call setVisible(true),
     * which blocks because the dialog is modal.
     */
    public TIBCOUninstallationTypePanel() {
        initComponents();
    }

    private void okButtonActionPerformed(ActionEvent e) {
        // Matches the click by its source button, so it works whatever label the resource bundle
        // gives it. The Back, Cancel and Help handlers match their buttons the same way.
        if (e.getSource() == okButton) {
            // Set before the dialog is hidden, so the value is already in place when the blocked
            // setVisible(true) call returns to the caller.
            TIBCODialogUtils.buttonEvent = "NEXT";
            // Disposes of the shared help window and clears the field, so the next Help click on
            // any dialog builds a fresh one instead of reusing a disposed window.
            if (TIBCODialogUtils.installerHelpPanel != null) {
                TIBCODialogUtils.installerHelpPanel.dispose();
                TIBCODialogUtils.installerHelpPanel = null;
            }

            // hide the message box.
            setVisible(false);
        }
    }

    /**
     * Mirrors the OK handler but records BACK; it also disposes of and clears the shared help
     * window before hiding.
     */
    private void backButtonActionPerformed(ActionEvent e) {
        if (e.getSource() == backButton) {
            TIBCODialogUtils.buttonEvent = "BACK";
            if (TIBCODialogUtils.installerHelpPanel != null) {
                TIBCODialogUtils.installerHelpPanel.dispose();
                TIBCODialogUtils.installerHelpPanel = null;
            }

            // hide the message box.
            setVisible(false);
        }
    }

    /**
     * Exposes the button itself rather than a boolean, so the caller checks isSelected() after the
     * modal showing ends; the shared ButtonGroup ensures that at most one of the two buttons is
     * selected.
     */
    public JRadioButton getRadioButtonTypical() {
        return radioButtonTypical;
    }

    public JRadioButton getRadioButtonCustom() {
        return radioButtonCustom;
    }

    /**
     * Asks for confirmation first, and only sets buttonEvent and hides the dialog when the
     * confirmation result is not 1.
     */
    private void cancelButtonActionPerformed(ActionEvent e) {
        if (e.getSource() == cancelButton) {
            int option = TIBCOMessageDialog
                    .showYesNo("TIBINS5188041",
                            TIBCOConstants.OPTION_YES);
            // A result of 1 returns at once, leaving the dialog on screen and buttonEvent
            // unchanged, so the user stays on this step.
            if (option == 1) {
                return;
            }

            TIBCODialogUtils.buttonEvent = "CANCEL";
            setVisible(false);
        }
    }

    /**
     * Positions the shared help window so that its right edge meets this dialog's left edge, loads
     * a page into it and makes it visible.
     */
    private void helpButtonActionPerformed(ActionEvent e) {
        if (e.getSource() == helpButton) {
            // Creates the help window lazily and keeps it in the shared static field, so repeated
            // clicks reuse one window until OK or Back disposes of it.
            if (TIBCODialogUtils.installerHelpPanel == null) {
                TIBCODialogUtils.installerHelpPanel = new TIBCOHelpPanel(this);
            }

            // Move the help window to my location
            Double x = getLocation().getX();
            Double y = getLocation().getY();
            // Shifts left by the help window's width and keeps the same top. For example, a dialog
            // at (400, 200) with a 300-pixel-wide help window puts the help at (100, 200); a
            // dialog near the screen's left edge gives a negative x.
            Point helpLocation = new Point(x.intValue()
                    - TIBCODialogUtils.installerHelpPanel.getWidth(), y
                    .intValue());

            TIBCODialogUtils.installerHelpPanel.setLocation(helpLocation);

            // load my help URL
            URL helpText;
            try {
                // The path has no leading slash, so Class.getResource resolves it relative to this
                // class's package, under com/tibco/dialoglibrary/resource; a missing file yields
                // null.
                helpText = getClass().getResource(
                        "resource/NoHelp.htm");

                TIBCOLog.debug("helpText = \n" + helpText);

                TIBCODialogUtils.installerHelpPanel.getMainTextArea().setPage(
                        helpText);
            } catch (IOException ioe) {
                // can't get the help
                TIBCOLog.printStackTrace(ioe);
                // The failure is only logged; execution continues and the help window is still
                // shown, without the page.
                TIBCOLog.debug(ioe.getMessage());
            }

            // show the help panel
            if (!TIBCODialogUtils.installerHelpPanel.isVisible())
                TIBCODialogUtils.installerHelpPanel.setVisible(true);
        }
    }

    /**
     * Creates every component, sets its text from the bundle, gives it absolute bounds inside its
     * null-layout parent, and wires the button listeners. Each "compute preferred size" block then
     * sets a container's minimum and preferred size to the bottom-right corner of its children
     * plus its right and bottom insets.
     */
    private void initComponents() {
        // Uses the default locale; a missing bundle or key throws MissingResourceException here,
        // before the dialog exists in usable form.
        ResourceBundle bundle = ResourceBundle.getBundle("com.tibco.dialoglibrary.resource.TIBCODialogResources");
        dialogPane = new JPanel();
        bannerPanel = new TIBCOBackground();
        uninstallationTypePanelBannerLabel = new JLabel();
        contentPanel = new JPanel();
        uninstallationTypeTopLabel = new JLabel();
        radioButtonTypical = new JRadioButton();
        radioButtonCustom = new JRadioButton();
        uninstallationTypeBottomLabel = new JLabel();
        buttonBar = new JPanel();
        okButton = new JButton();
        cancelButton = new JButton();
        helpButton = new JButton();
        backButton = new JButton();

        //======== this ========
        setResizable(false);
        // The dialog is 600 by 420 overall, slightly larger than the 594 by 395 dialogPane, which
        // leaves room for the window decorations.
        setMinimumSize(new Dimension(600, 420));
        setTitle(bundle.getString("TIBCODialogLibrary.this.title"));
        setName("frameUninstallationType");
        setModal(true);
        // Closing the window from its title bar does nothing, so only the buttons can end a
        // showing, and buttonEvent is always set by one of the handlers.
        setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        Container contentPane = getContentPane();
        // With a null layout, each child's setBounds alone decides where it is drawn; the
        // preferred sizes set below do not move anything.
        contentPane.setLayout(null);


        //======== dialogPane ========
        {
            // Under the null layout, this 12-pixel border does not shift the children, whose
            // bounds start at (0, 0); it only adds to the computed preferred size further down.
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

                //---- uninstallationTypePanelBannerLabel ----
                uninstallationTypePanelBannerLabel.setText(bundle.getString("TIBCOUninstallationTypePanel.bannerLabel.text"));
                uninstallationTypePanelBannerLabel.setForeground(Color.white);
                uninstallationTypePanelBannerLabel.setLabelFor(bannerPanel);
                // OR-ing in Font.BOLD keeps whatever style the default label font already has and
                // adds bold to it.
                uninstallationTypePanelBannerLabel.setFont(uninstallationTypePanelBannerLabel.getFont().deriveFont(uninstallationTypePanelBannerLabel.getFont().getStyle() | Font.BOLD));
                uninstallationTypePanelBannerLabel.setFocusable(false);
                uninstallationTypePanelBannerLabel.setPreferredSize(new Dimension(215, 16));
                uninstallationTypePanelBannerLabel.setMaximumSize(new Dimension(215, 16));
                uninstallationTypePanelBannerLabel.setMinimumSize(new Dimension(215, 16));
                uninstallationTypePanelBannerLabel.setHorizontalAlignment(SwingConstants.RIGHT);
                bannerPanel.add(uninstallationTypePanelBannerLabel);
                // Under the null layout these bounds override the 215-pixel sizes set above. With
                // right alignment inside a 220-wide box starting at x 365, the text ends at x 585.
                uninstallationTypePanelBannerLabel.setBounds(365, 35, 220, 16);

                { // compute preferred size
                    // Counts the label's right edge 365+220=585 and bottom edge 35+16=51, then
                    // adds the banner's own right and bottom insets.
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
            }
            dialogPane.add(bannerPanel);
            bannerPanel.setBounds(0, 0, 594, 55);

            //======== contentPanel ========
            {
                // EtchedBorder reports insets of 2 on every side, which the preferred-size block
                // for this panel adds.
                contentPanel.setBorder(new EtchedBorder());
                contentPanel.setAutoscrolls(true);
                contentPanel.setBackground(UIManager.getColor("Panel.background"));
                contentPanel.setFocusable(false);
                contentPanel.setPreferredSize(new Dimension(594, 304));
                contentPanel.setMinimumSize(new Dimension(594, 304));
                contentPanel.setMaximumSize(new Dimension(594, 304));
                contentPanel.setLayout(null);

                //---- uninstallationTypeTopLabel ----
                uninstallationTypeTopLabel.setText(bundle.getString("TIBCOUninstallationTypePanel.topLabel.text"));
                uninstallationTypeTopLabel.setVerticalAlignment(SwingConstants.TOP);
                uninstallationTypeTopLabel.setPreferredSize(new Dimension(575, 60));
                uninstallationTypeTopLabel.setMinimumSize(new Dimension(575, 60));
                uninstallationTypeTopLabel.setMaximumSize(new Dimension(575, 60));
                uninstallationTypeTopLabel.setBackground(UIManager.getColor("Label.background"));
                uninstallationTypeTopLabel.setForeground(UIManager.getColor("Label.foreground"));
                contentPanel.add(uninstallationTypeTopLabel);
                uninstallationTypeTopLabel.setBounds(10, 5, 575, 60);

                //---- radioButtonTypical ----
                radioButtonTypical.setText(bundle.getString("TIBCOUninstallationTypePanel.radioButtonTypical.text"));
                radioButtonTypical.setBackground(UIManager.getColor("RadioButton.background"));
                radioButtonTypical.setForeground(UIManager.getColor("RadioButton.foreground"));
                contentPanel.add(radioButtonTypical);
                radioButtonTypical.setBounds(115, 145, 410, 25);

                //---- radioButtonCustom ----
                radioButtonCustom.setText(bundle.getString("TIBCOUninstallationTypePanel.radioButtonCustom.text"));
                radioButtonCustom.setBackground(UIManager.getColor("RadioButton.background"));
                radioButtonCustom.setForeground(UIManager.getColor("RadioButton.foreground"));
                // Custom starts selected, and it sits at y 110, above Typical at y 145, so the
                // first option on screen is also the default.
                radioButtonCustom.setSelected(true);
                contentPanel.add(radioButtonCustom);
                radioButtonCustom.setBounds(115, 110, 410, 25);

                //---- uninstallationTypeBottomLabel ----
                uninstallationTypeBottomLabel.setText(bundle.getString("TIBCOGenericPanelText.bottomLabel.text"));
                uninstallationTypeBottomLabel.setVerticalAlignment(SwingConstants.TOP);
                uninstallationTypeBottomLabel.setFocusable(false);
                uninstallationTypeBottomLabel.setBackground(UIManager.getColor("Label.background"));
                uninstallationTypeBottomLabel.setPreferredSize(new Dimension(575, 25));
                uninstallationTypeBottomLabel.setMinimumSize(new Dimension(575, 25));
                uninstallationTypeBottomLabel.setMaximumSize(new Dimension(575, 25));
                uninstallationTypeBottomLabel.setForeground(UIManager.getColor("Label.foreground"));
                contentPanel.add(uninstallationTypeBottomLabel);
                uninstallationTypeBottomLabel.setBounds(10, 265, 575, 25);

                { // compute preferred size
                    // The children's furthest edges are the top and bottom labels at x 10+575=585
                    // and the bottom label at y 265+25=290. Adding the etched insets gives 587 by
                    // 292, which replaces the 594 by 304 preferred size set above.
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
            }
            dialogPane.add(contentPanel);
            // Placed one pixel below the 55-pixel banner, so the bars stack at y 0, 56 and 360.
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
                // The OK button takes its mnemonic from the bundle's next-button key. charAt(0)
                // throws StringIndexOutOfBoundsException if any mnemonic value in the bundle is
                // empty.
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
                // The Help button starts disabled and hidden, so its handler runs only if other
                // code enables the button and makes it visible.
                helpButton.setEnabled(false);
                helpButton.setVisible(false);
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
                backButton.addActionListener(new ActionListener() {
                    public void actionPerformed(ActionEvent e) {
                        backButtonActionPerformed(e);
                    }
                });
                buttonBar.add(backButton);
                backButton.setBounds(345, 5, 75, 25);

                { // compute preferred size
                    // getComponentCount includes the hidden Help button. The furthest edges are
                    // Cancel at 500+80=580 and the buttons at 5+25=30 down; the EmptyBorder adds 0
                    // on the right and bottom, giving 580 by 30.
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
            }
            dialogPane.add(buttonBar);
            buttonBar.setBounds(0, 360, 594, 30);

            {
                // compute preferred size
                Dimension preferredSize = new Dimension();
                // The three bars end at 594 wide and 360+30=390 high. Adding the 12-pixel right
                // and bottom border insets gives 606 by 402, even though the explicit bounds below
                // keep the pane at 594 by 395.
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
        }
        contentPane.add(dialogPane);
        // The bounds, not the computed preferred size, decide the drawn area, because the content
        // pane also has a null layout.
        dialogPane.setBounds(0, 0, 594, 395);

        { // compute preferred size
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
        // setSize comes before setLocationRelativeTo(null) so that centering on the screen uses
        // the final 600 by 420 size.
        setSize(600, 420);
        setLocationRelativeTo(null);

        //---- buttonGroup ----
        ButtonGroup buttonGroup1 = new ButtonGroup();
        // The group is a local variable, but each button keeps a reference to it through its
        // model, so the exclusive selection persists after this method returns.
        buttonGroup1.add(radioButtonTypical);
        buttonGroup1.add(radioButtonCustom);
    }

    private JPanel dialogPane;
    /**
     * Banner strip whose painting is done by TIBCOBackground; it carries only the right-aligned
     * bold title label.
     */
    private TIBCOBackground bannerPanel;
    private JLabel uninstallationTypePanelBannerLabel;
    private JPanel contentPanel;
    private JLabel uninstallationTypeTopLabel;
    /**
     * Both radio buttons are exposed through getters; they are the only components whose state the
     * caller reads after the dialog closes.
     */
    private JRadioButton radioButtonTypical;
    private JRadioButton radioButtonCustom;
    private JLabel uninstallationTypeBottomLabel;
    private JPanel buttonBar;
    /**
     * Its handler records NEXT in buttonEvent, matching the next-button mnemonic key it uses, even
     * though its label comes from the OK text key.
     */
    private JButton okButton;
    private JButton cancelButton;
    private JButton helpButton;
    /**
     * Placed at x 345, directly left of OK at x 420, with Cancel at x 500 to the right of OK.
     */
    private JButton backButton;
}
