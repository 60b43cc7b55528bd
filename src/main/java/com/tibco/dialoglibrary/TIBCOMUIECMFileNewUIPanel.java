/*
 * Shows a fixed-size modal dialog where the user types or browses to an .ear file path, then
 * reports the outcome through the shared static field TIBCODialogUtils.buttonEvent. initComponents
 * builds every widget with absolute bounds and wires Browse, Next (okButton), Cancel and Back to
 * private handlers. Browse fills the path field from a JFileChooser. Next runs _isValidated and,
 * if the field is non-empty, sets buttonEvent to NEXT, disposes any open
 * TIBCODialogUtils.installerHelpPanel and hides the dialog. Cancel asks a yes/no question that can
 * either keep the dialog open or set CANCEL and hide it. Because the dialog is modal, a caller's
 * setVisible(true) returns only after a handler hides it, so the caller can then read buttonEvent
 * and the text from getTibcoMUIECMFilePath().
 */
package com.tibco.dialoglibrary;

import com.tibco.dialoglibrary.utils.TIBCODialogUtils;
import com.tibco.installer.util.TIBCOConstants;
import com.tibco.installer.util.TIBCOMessageDialog;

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
import java.io.File;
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
import javax.swing.border.EmptyBorder;
import javax.swing.border.MatteBorder;
import javax.swing.filechooser.FileFilter;

/**
 * Dialog asking for the location of the .EAR file
 */
public class TIBCOMUIECMFileNewUIPanel
    extends JDialog {
    /**
     * Root panel with a null layout; it holds the banner, both content panels, the banner label
     * and the button bar, each placed by explicit setBounds.
     */
    private JPanel dialogPane;
    private TIBCOBackgroundNewUI bannerPanel;
    private JPanel contentPanel;
    private JLabel tibcoMUIECMFileTopLabel;
    /**
     * The path the caller reads once the dialog is hidden; it is filled either by typing or by the
     * Browse handler.
     */
    private JTextField tibcoMUIECMFilePath;
    private JButton buttonBrowse;
    private JLabel tibcoMUIECMFileSelectionLabel;
    private JLabel basicPanelBannerLabel;
    private JPanel buttonBar;
    private JButton okButton;
    private JButton cancelButton;
    private JButton backButton;
    /**
     * Lower panel placed at y=240 under contentPanel; no child components are added to it here.
     */
    private TIBCOSpotfireBackground contentPanel2;

    public TIBCOMUIECMFileNewUIPanel() {
        initComponents();
		// getResource resolves this relative path against the class's own package folder,
		// com/tibco/dialoglibrary, so the image must be packaged beside this class.
		ImageIcon img = new ImageIcon(getClass().getResource("resource/tib-icon.jpg"));
		// The no-argument JDialog constructor gives the dialog Swing's shared hidden owner frame,
		// which is why the Frame cast on the next line holds; the icon is set on that owner. The
		// Dialog-owner constructor skips this step.
		Image imageIcon = img.getImage();
		((Frame)this.getOwner()).setIconImage(imageIcon);
    }

    /**
     * Builds the same dialog under a given owner dialog but sets no icon, since the owner there is
     * a Dialog, not a Frame.
     */
    public TIBCOMUIECMFileNewUIPanel(Dialog owner) {
        super(owner);
        initComponents();
    }

    /**
     * Runs only when the event source is buttonBrowse; a cancelled chooser leaves the current path
     * text unchanged.
     */
    private void buttonBrowseActionPerformed(ActionEvent e) {
        if (e.getSource() == buttonBrowse) {
            // Directories are accepted so the user can navigate into them. Files pass only if the
            // name ends in lowercase "ear": "app.ear" is listed, while "app.EAR" is not.
            FileFilter filter = new FileFilter() {
                public boolean accept(File f) {
                    return f.isDirectory() ||
                        f.getName().endsWith("ear");
                }

                public String getDescription() {
                    return "EAR Files";
                }
            };
            final JFileChooser fileChooser = new JFileChooser();
            fileChooser.setFileFilter(filter);
            // FILES_ONLY lets the chooser open folders but not return one as the selection, so the
            // result is always a file.
            fileChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
            // Passing this dialog as parent makes the chooser modal over it; the call blocks until
            // the user approves or cancels.
            final int returnVal = fileChooser.showOpenDialog(this);
            if (returnVal == JFileChooser.APPROVE_OPTION) {
                // The absolute path is stored, so a relative working directory has no effect on
                // what the caller later reads.
                tibcoMUIECMFilePath.setText(fileChooser.getSelectedFile()
                    .getAbsolutePath());
            }
        }
    }

    /**
     * Both conditions must hold: a click on another source, or an empty path, leaves buttonEvent
     * and visibility unchanged. _isValidated shows its own message on failure.
     */
    private void okButtonActionPerformed(ActionEvent e) {
        // The click is matched by its source button, so Next works whatever text the bundle key
        // TIBCOGenericPanel.okButton.text_14 holds. The same applies to Cancel and Browse.
        if (e.getSource() == okButton && _isValidated()) {
            // The caller reads this static value after the modal setVisible(true) call returns, so
            // it must be set before setVisible(false).
            TIBCODialogUtils.buttonEvent = "NEXT";
            // Any help window opened elsewhere through TIBCODialogUtils is closed and its
            // reference cleared, so a later check sees null instead of a disposed window.
            if (TIBCODialogUtils.installerHelpPanel != null) {
                TIBCODialogUtils.installerHelpPanel.dispose();
                TIBCODialogUtils.installerHelpPanel = null;
            }
            // Hiding rather than disposing keeps the components alive, so the caller can still
            // read the path field after the dialog closes.
            setVisible(false);
        }

    }

    /**
     * Pressing Cancel always opens the yes/no prompt first; the dialog closes only on the branch
     * that records CANCEL.
     */
    private void cancelButtonActionPerformed(ActionEvent e) {
        if (e.getSource() == cancelButton) {
            // A return value of 1 keeps the dialog open and leaves buttonEvent unchanged; any
            // other value records CANCEL and hides the dialog.
            if (TIBCOMessageDialog.showYesNo("TIBINS5188041",
                TIBCOConstants.OPTION_YES) == 1) {
                return;
            } else {
        	TIBCODialogUtils.buttonEvent = "CANCEL";
                setVisible(false);
            }
        }
    }

    private void helpButtonActionPerformed(ActionEvent e) {
    }


    private void backButtonActionPerformed(ActionEvent e) {
    }

    /**
     * Getter for the tibcoMUIECMFilePath property
     * @return the tibcoMUIECMFilePath property
     */
    public JTextField getTibcoMUIECMFilePath() {
        // Returns the live field, not a copy of its text, so the caller sees whatever the user
        // entered or browsed to.
        return tibcoMUIECMFilePath;
    }

    /**
     * Getter for the okButton property
     * @return the okButton property
     */
    public JButton getOkButton() {
        // Returns the button instance itself, so changes the caller makes to it act on this
        // dialog.
        return okButton;
    }

    /**
     * Builds the whole component tree with null layouts, so every position comes from a setBounds
     * call. A missing bundle key makes getString throw MissingResourceException, and a mnemonic
     * value of "" makes charAt(0) throw StringIndexOutOfBoundsException.
     */
    private void initComponents() {
        // One bundle supplies the title, labels, button texts and mnemonics used below.
        ResourceBundle bundle = ResourceBundle.getBundle("com.tibco.dialoglibrary.resource.TIBCODialogResources");
        dialogPane = new JPanel();
        bannerPanel = new TIBCOBackgroundNewUI();
        contentPanel = new JPanel();
        tibcoMUIECMFileTopLabel = new JLabel();
        tibcoMUIECMFilePath = new JTextField();
        buttonBrowse = new JButton();
        tibcoMUIECMFileSelectionLabel = new JLabel();
        basicPanelBannerLabel = new JLabel();
        buttonBar = new JPanel();
        okButton = new JButton();
        cancelButton = new JButton();
        backButton = new JButton();
        contentPanel2 = new TIBCOSpotfireBackground();

        //======== this ========
        setResizable(false);
        // The minimum size has no visible effect here, because the dialog is not resizable and
        // setSize at the end sets 785x500.
        setMinimumSize(new Dimension(600, 420));
        setTitle(bundle.getString("TIBCODialogLibrary.this.title"));
        setName("frameConfigDir");
        // Modality is what makes a caller's setVisible(true) wait until Next or Cancel hides the
        // dialog.
        setModal(true);
        // The window close control does nothing, so the only ways to hide the dialog are the Next
        // and Cancel paths that set buttonEvent.
        setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
        Container contentPane = getContentPane();
        // A null layout means the content pane ignores preferred sizes and uses the bounds given
        // to dialogPane.
        contentPane.setLayout(null);

        //======== dialogPane ========
        {
            dialogPane.setBorder(new EmptyBorder(12, 12, 12, 12));
            // These 594x395 size hints are replaced by the computed values near the end of this
            // block, and with a null layout the parent uses setBounds anyway.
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
                    // Takes the farthest right and bottom edges of any child, x+width and
                    // y+height. If the panel has no children, the size stays 0x0 before insets are
                    // added.
                    for (int i = 0; i < bannerPanel.getComponentCount(); i++) {
                        Rectangle bounds = bannerPanel.getComponent(i)
                            .getBounds();
                        preferredSize.width = Math.max(bounds.x + bounds.width,
                            preferredSize.width);
                        preferredSize.height = Math.max(bounds.y + bounds.height,
                            preferredSize.height);
                    }
                    // Only the right and bottom insets are added, because each child's x and y
                    // already include the left and top offset.
                    Insets insets = bannerPanel.getInsets();
                    preferredSize.width += insets.right;
                    preferredSize.height += insets.bottom;
                    bannerPanel.setMinimumSize(preferredSize);
                    bannerPanel.setPreferredSize(preferredSize);
                }
            }
            dialogPane.add(bannerPanel);
            // The bounds set here, not the computed preferred size, decide the on-screen size
            // under the parent's null layout.
            bannerPanel.setBounds(0, 0, 230, 55);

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

                //---- tibcoMUIECMFileTopLabel ----
                tibcoMUIECMFileTopLabel.setText(bundle.getString("TIBCOMUIECMFilePanel.topLabel.text"));
                tibcoMUIECMFileTopLabel.setVerticalAlignment(SwingConstants.TOP);
                tibcoMUIECMFileTopLabel.setBackground(Color.white);
                tibcoMUIECMFileTopLabel.setForeground(Color.gray);
                tibcoMUIECMFileTopLabel.setFont(new Font("Arial", Font.PLAIN, 13));
                contentPanel.add(tibcoMUIECMFileTopLabel);
                // The top label spans from x=20 to x=595, above the selection label at y=55 and
                // the path field at y=80.
                tibcoMUIECMFileTopLabel.setBounds(20, 5, 575, 25);

                //---- tibcoMUIECMFilePath ----
                tibcoMUIECMFilePath.setForeground(new Color(0, 153, 255));
                tibcoMUIECMFilePath.setBorder(new MatteBorder(1, 1, 1, 1, new Color(0, 153, 255)));
                tibcoMUIECMFilePath.setFont(new Font("Arial", Font.PLAIN, 13));
                contentPanel.add(tibcoMUIECMFilePath);
                // The field ends at x=590, leaving a 10-pixel gap before Browse at x=600.
                tibcoMUIECMFilePath.setBounds(20, 80, 570, 20);

                //---- buttonBrowse ----
                buttonBrowse.setText(bundle.getString("TIBCOGenericPanel.browseButton.text"));
                buttonBrowse.setBackground(Color.white);
                buttonBrowse.setForeground(new Color(0, 153, 255));
                // Only the first character of the bundle value is used as the mnemonic.
                buttonBrowse.setMnemonic(bundle.getString("TIBCODialogLibrary.R.mnemonic").charAt(0));
                buttonBrowse.setFont(new Font("Arial", Font.PLAIN, 13));
                buttonBrowse.setBorder(new MatteBorder(1, 1, 1, 1, new Color(0, 153, 255)));
                buttonBrowse.setContentAreaFilled(false);
                buttonBrowse.setOpaque(true);
                buttonBrowse.addActionListener(new ActionListener() {
                    public void actionPerformed(ActionEvent e) {
                        buttonBrowseActionPerformed(e);
                    }
                });
                contentPanel.add(buttonBrowse);
                // Browse sits at x=600..685, which lies beyond contentPanel's 594-wide hints but
                // inside the 785-wide bounds set later.
                buttonBrowse.setBounds(600, 80, 85, 20);

                //---- tibcoMUIECMFileSelectionLabel ----
                tibcoMUIECMFileSelectionLabel.setText(bundle.getString("TIBCOMUIECMFilePanel.selectionLabel.text"));
                tibcoMUIECMFileSelectionLabel.setVerticalAlignment(SwingConstants.TOP);
                tibcoMUIECMFileSelectionLabel.setBackground(Color.white);
                tibcoMUIECMFileSelectionLabel.setForeground(new Color(0, 153, 255));
                tibcoMUIECMFileSelectionLabel.setFont(new Font("Arial", Font.PLAIN, 13));
                contentPanel.add(tibcoMUIECMFileSelectionLabel);
                tibcoMUIECMFileSelectionLabel.setBounds(20, 55, 285, 16);

                {
                    // compute preferred size
                    Dimension preferredSize = new Dimension();
                    // With the four children here, the widest edge is Browse, 600+85=685, and the
                    // lowest is the path field or Browse, 80+20=100. A null border adds no insets,
                    // so the result is 685x100.
                    for (int i = 0; i < contentPanel.getComponentCount(); i++) {
                        Rectangle bounds = contentPanel.getComponent(i)
                            .getBounds();
                        preferredSize.width = Math.max(bounds.x + bounds.width,
                            preferredSize.width);
                        preferredSize.height = Math.max(bounds.y + bounds.height,
                            preferredSize.height);
                    }
                    Insets insets = contentPanel.getInsets();
                    preferredSize.width += insets.right;
                    preferredSize.height += insets.bottom;
                    contentPanel.setMinimumSize(preferredSize);
                    contentPanel.setPreferredSize(preferredSize);
                }
            }
            dialogPane.add(contentPanel);
            // The panel gets 785x184 at y=56, just under the 55-high banner, whatever preferred
            // size was computed above.
            contentPanel.setBounds(0, 56, 785, 184);

            //---- basicPanelBannerLabel ----
            basicPanelBannerLabel.setText(bundle.getString("TIBCOMUIECMFilePanel.bannerLabel.text"));
            basicPanelBannerLabel.setForeground(Color.gray);
            // This ties the label to bannerPanel for accessibility; the label is still placed
            // separately on dialogPane.
            basicPanelBannerLabel.setLabelFor(bannerPanel);
            basicPanelBannerLabel.setFont(new Font("Arial", Font.PLAIN, 13));
            basicPanelBannerLabel.setFocusable(false);
            basicPanelBannerLabel.setPreferredSize(new Dimension(215, 16));
            basicPanelBannerLabel.setMaximumSize(new Dimension(215, 16));
            basicPanelBannerLabel.setMinimumSize(new Dimension(215, 16));
            basicPanelBannerLabel.setHorizontalAlignment(SwingConstants.RIGHT);
            basicPanelBannerLabel.setBackground(Color.white);
            dialogPane.add(basicPanelBannerLabel);
            // The height comes from the preferred size fixed above, so the label is 16 high at
            // x=500..765.
            basicPanelBannerLabel.setBounds(500, 20, 265, basicPanelBannerLabel.getPreferredSize().height);

            //======== buttonBar ========
            {
                // The 12-pixel top inset does not move the buttons under a null layout, because
                // their bounds are absolute, and it adds nothing to the computed size, since only
                // right and bottom insets are added.
                buttonBar.setBorder(new EmptyBorder(12, 0, 0, 0));
                buttonBar.setRequestFocusEnabled(false);
                buttonBar.setBackground(Color.white);
                buttonBar.setPreferredSize(new Dimension(594, 30));
                buttonBar.setLayout(null);

                //---- okButton ----
                okButton.setText(bundle.getString("TIBCOGenericPanel.okButton.text_14"));
                // Next takes its text and mnemonic from the _14 keys shared with other panels.
                okButton.setMnemonic(bundle.getString("TIBCOGenericPanel.okButton.mnemonic_14").charAt(0));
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
                // Next is the rightmost button, ending at 690+75=765, with Cancel to its left at
                // 605..685 and Back at the far left.
                okButton.setBounds(690, 5, 75, 25);

                //---- cancelButton ----
                cancelButton.setText(bundle.getString("TIBCOGenericPanel.cancelButton.text_15"));
                cancelButton.setMnemonic(bundle.getString("TIBCOGenericPanel.cancelButton.mnemonic_15").charAt(0));
                cancelButton.setRolloverEnabled(false);
                // Cancel cannot take focus from a mouse click, while Next and Back still can.
                cancelButton.setRequestFocusEnabled(false);
                cancelButton.setBackground(Color.white);
                cancelButton.setMinimumSize(new Dimension(80, 25));
                cancelButton.setMaximumSize(new Dimension(80, 25));
                cancelButton.setPreferredSize(new Dimension(80, 25));
                cancelButton.setForeground(new Color(0, 153, 255));
                // Unlike Next, Back and Browse, Cancel has no MatteBorder, so it is drawn as plain
                // text.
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
                backButton.setText(bundle.getString("TIBCOGenericPanel.backButton.text_10"));
                backButton.setMnemonic(bundle.getString("TIBCOGenericPanel.backButton.mnemonic_10").charAt(0));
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
                // Back is wired to backButtonActionPerformed like the other buttons.
                backButton.setBounds(20, 5, 75, 25);

                {
                    // compute preferred size
                    Dimension preferredSize = new Dimension();
                    // For the three buttons, the right edges are 95, 685 and 765 and the bottom
                    // edges are all 5+25=30. With zero right and bottom insets, the result is
                    // 765x30.
                    for (int i = 0; i < buttonBar.getComponentCount(); i++) {
                        Rectangle bounds = buttonBar.getComponent(i).getBounds();
                        preferredSize.width = Math.max(bounds.x + bounds.width,
                            preferredSize.width);
                        preferredSize.height = Math.max(bounds.y + bounds.height,
                            preferredSize.height);
                    }
                    Insets insets = buttonBar.getInsets();
                    preferredSize.width += insets.right;
                    preferredSize.height += insets.bottom;
                    buttonBar.setMinimumSize(preferredSize);
                    buttonBar.setPreferredSize(preferredSize);
                }
            }
            dialogPane.add(buttonBar);
            // The bar sits at y=435, below contentPanel2, which ends at 240+195=435, so the two do
            // not overlap.
            buttonBar.setBounds(0, 435, 785, 40);

            //======== contentPanel2 ========
            {
                contentPanel2.setBorder(null);
                contentPanel2.setAutoscrolls(true);
                // The lower panel takes the look-and-feel's panel color, while the other panels
                // use white.
                contentPanel2.setBackground(UIManager.getColor("Panel.background"));
                contentPanel2.setFocusable(false);
                contentPanel2.setPreferredSize(new Dimension(594, 304));
                contentPanel2.setMinimumSize(new Dimension(594, 304));
                contentPanel2.setMaximumSize(new Dimension(594, 304));
                contentPanel2.setLayout(null);

                {
                    // compute preferred size
                    Dimension preferredSize = new Dimension();
                    // No children are added to contentPanel2 in this method, so the size here
                    // comes only from whatever the panel already holds plus its insets.
                    for (int i = 0; i < contentPanel2.getComponentCount(); i++) {
                        Rectangle bounds = contentPanel2.getComponent(i)
                            .getBounds();
                        preferredSize.width = Math.max(bounds.x + bounds.width,
                            preferredSize.width);
                        preferredSize.height = Math.max(bounds.y + bounds.height,
                            preferredSize.height);
                    }
                    Insets insets = contentPanel2.getInsets();
                    preferredSize.width += insets.right;
                    preferredSize.height += insets.bottom;
                    contentPanel2.setMinimumSize(preferredSize);
                    contentPanel2.setPreferredSize(preferredSize);
                }
            }
            dialogPane.add(contentPanel2);
            // Stacks the lower panel from y=240 to 435, between contentPanel (56..240) and
            // buttonBar (435..475).
            contentPanel2.setBounds(0, 240, 785, 195);

            {
                // compute preferred size
                Dimension preferredSize = new Dimension();
                // The farthest edges are 785 wide and 475 down, both from buttonBar. Adding the
                // 12-pixel right and bottom EmptyBorder insets gives 797x487.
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
        // Fixes the root panel at 785x475, which matches the lowest child edge, so the 12-pixel
        // border insets are not used for placement.
        dialogPane.setBounds(0, 0, 785, 475);

        {
            // compute preferred size
            Dimension preferredSize = new Dimension();
            // With dialogPane as the only child, the size is 785x475 plus the content pane's right
            // and bottom insets.
            for (int i = 0; i < contentPane.getComponentCount(); i++) {
                Rectangle bounds = contentPane.getComponent(i).getBounds();
                preferredSize.width = Math.max(bounds.x + bounds.width,
                    preferredSize.width);
                preferredSize.height = Math.max(bounds.y + bounds.height,
                    preferredSize.height);
            }
            Insets insets = contentPane.getInsets();
            preferredSize.width += insets.right;
            preferredSize.height += insets.bottom;
            contentPane.setMinimumSize(preferredSize);
            contentPane.setPreferredSize(preferredSize);
        }
        // setSize gives the outer window size, including decorations, so the 25 pixels above the
        // 475-high content leave room for them.
        setSize(785, 500);
        // A null argument centers the dialog on the screen.
        setLocationRelativeTo(null);
    }

    /**
     * Only emptiness is checked: a path of three spaces has length 3 and passes, and the file is
     * not checked to exist or to end in "ear".
     */
    private boolean _isValidated() {
        // The null test comes first, so length() is called only on a non-null string.
        if (this.tibcoMUIECMFilePath.getText() == null ||
            this.tibcoMUIECMFilePath.getText().length() < 1) {
            // This single argument is passed with message id TIBINS5188032 to fill that message's
            // placeholder.
            String[] args = { ".EAR File location" };

            // The message dialog is shown before returning false, so the Next handler needs no
            // message of its own.
            TIBCOMessageDialog.show("TIBINS5188032", args);
            return false;
        } else {
            return true;
        }
    }
}
