/*
 * Builds a modal, fixed-size installer notice dialog with a banner label, a read-only HTML text
 * pane inside a scroll pane, and Next, Cancel and Back buttons, all placed with absolute pixel
 * coordinates. Callers fill the text pane and banner label through the getters and then show the
 * dialog. Because it is modal, setVisible(true) blocks until a button handler hides it. Each
 * handler stores its choice as a string in the static TIBCODialogUtils.buttonEvent, where code
 * outside this class can read it after the modal call returns. Links activated in the text are
 * handed to TIBCOUtils.openURLInBrowser.
 */
package com.tibco.dialoglibrary;

import com.tibco.dialoglibrary.utils.TIBCODialogUtils;
import com.tibco.installer.util.TIBCOConstants;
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

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.WindowConstants;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

/**
 * The dialog stays alive after a button hides it, so the same instance and its component
 * references can be shown again.
 */
public class TIBCOGenericNoticePanel extends JDialog {

    /**
     * Every constructor ends in initComponents, so the component fields are non-null once any
     * constructor returns.
     */
    public TIBCOGenericNoticePanel(final Frame owner) {
        super(owner);
        initComponents();
    }

    public TIBCOGenericNoticePanel(final Dialog owner) {
        super(owner);
        initComponents();
    }

    /**
     * With no owner argument, Swing supplies a hidden shared frame as the owner.
     */
    public TIBCOGenericNoticePanel() {
        initComponents();
    }

    /**
     * Records NEXT, disposes any shared help panel, then hides the dialog, which releases the
     * caller blocked in the modal setVisible(true).
     */
    private void okButtonActionPerformed(final ActionEvent e) {
        // initComponents gives each button a fixed action command whatever its label, so
        // this branch runs only when the command is exactly "Next". The same holds for "Cancel"
        // and "Back" in the handlers below.
        if (e.getActionCommand().equals("Next")) {
            TIBCODialogUtils.buttonEvent = "NEXT";
            // The help panel may never have been opened, hence the null check; clearing the field
            // afterwards stops a later Next or Back from disposing it twice.
            if (null != TIBCODialogUtils.installerHelpPanel) {
                TIBCODialogUtils.installerHelpPanel.dispose();
                TIBCODialogUtils.installerHelpPanel = null;
            }
            // The dialog is hidden rather than disposed, so its components and content stay usable
            // by the caller.
            this.setVisible(false);
        }
    }

    /**
     * Cancel must be confirmed first. Only an explicit NO from the yes/no prompt keeps the dialog
     * open, and any other result continues to cancel.
     */
    private void cancelButtonActionPerformed(final ActionEvent e) {
        if (e.getActionCommand().equals("Cancel")) {
            if (TIBCOMessageDialog.showYesNo("TIBINS5188041",
                    TIBCOConstants.OPTION_YES) == JOptionPane.NO_OPTION) {
                // stay where you are
                return;
            }

            // Unlike Next and Back, this path leaves TIBCODialogUtils.installerHelpPanel as it is.
            TIBCODialogUtils.buttonEvent = "CANCEL";

            this.setVisible(false);
        }
    }

    /**
     * initComponents hides and disables the Back button, so this handler can only run after a
     * caller re-enables it through getBackButton.
     */
    private void backButtonActionPerformed(final ActionEvent e) {
        if (e.getActionCommand().equals("Back")) {
            TIBCODialogUtils.buttonEvent = "BACK";

            if (null != TIBCODialogUtils.installerHelpPanel) {
                TIBCODialogUtils.installerHelpPanel.dispose();
                TIBCODialogUtils.installerHelpPanel = null;
            }
            this.setVisible(false);
        }
    }

    /**
     * Returns the live pane, not a copy, so text set here appears directly in the dialog as HTML.
     */
    public JTextPane getMainTextArea() {
        return this.mainTextArea;
    }

    public JButton getOkButton() {
        return this.okButton;
    }

    /**
     * Exposed so callers can make the hidden, disabled Back button visible and enabled.
     */
    public JButton getBackButton() {
        return this.backButton;
    }

    /**
     * Only ACTIVATED events, meaning clicks, open a browser; ENTERED and EXITED hover events are
     * ignored. The dialog name passed along is "frameGenericNotice", set in initComponents.
     */
    private void mainTextAreaHyperlinkUpdate(final HyperlinkEvent e) {
        if (e.getEventType().equals(
                HyperlinkEvent.EventType.ACTIVATED)) {
            TIBCOUtils.openURLInBrowser(e.getURL(),
                    e.getDescription(), this.getName());
        }
    }

    /**
     * Lets callers set the right-aligned white banner text, which initComponents leaves empty.
     */
    public JLabel getNoticePanelBannerLabel() {
        return this.noticePanelBannerLabel;
    }

    /**
     * Creates every component, then configures the nested panels top-down with null layouts: each
     * child is added, then given explicit bounds, and each container's preferred size is computed
     * only after all of its children are placed. A missing bundle or missing key throws
     * MissingResourceException during construction.
     */
    private void initComponents() {
        final ResourceBundle bundle = ResourceBundle
                .getBundle("com.tibco.dialoglibrary.resource.TIBCODialogResources");
        this.dialogPane = new JPanel();
        this.bannerPanel = new TIBCOBackground();
        this.noticePanelBannerLabel = new JLabel();
        this.contentPanel = new JPanel();
        this.preInstallSummaryTopLabel = new JLabel();
        this.scrollPane1 = new JScrollPane();
        this.mainTextArea = new JTextPane();
        this.buttonBar = new JPanel();
        this.okButton = new JButton();
        this.cancelButton = new JButton();
        this.backButton = new JButton();

        // ======== this ========
        this.setResizable(false);
        this.setMinimumSize(new Dimension(600, 420));
        this.setTitle(bundle.getString("TIBCODialogLibrary.this.title"));
        this.setName("frameGenericNotice");
        // Being modal is what makes setVisible(true) block until a handler hides the dialog.
        this.setModal(true);
        // The window's close control does nothing, so the dialog closes only when a button
        // handler, or other code, calls setVisible(false).
        this.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        final Container contentPane = this.getContentPane();
        // With a null layout nothing is sized automatically; a child without setBounds stays at
        // 0x0 and never shows.
        contentPane.setLayout(null);

        // ======== dialogPane ========
        {
            this.dialogPane.setBorder(new EmptyBorder(12, 12, 12, 12));
            this.dialogPane.setMinimumSize(new Dimension(594, 395));
            this.dialogPane.setMaximumSize(new Dimension(594, 395));
            // Colours come from the current look and feel, so the panels follow whatever theme is
            // installed.
            this.dialogPane.setBackground(UIManager.getColor("Panel.background"));
            this.dialogPane.setFocusable(false);
            this.dialogPane.setPreferredSize(new Dimension(594, 395));
            this.dialogPane.setLayout(null);

            // ======== bannerPanel ========
            {
                this.bannerPanel.setFocusable(false);
                this.bannerPanel.setPreferredSize(new Dimension(594, 55));
                this.bannerPanel.setMaximumSize(new Dimension(594, 55));
                this.bannerPanel.setMinimumSize(new Dimension(594, 55));
                this.bannerPanel.setLayout(null);

                // ---- noticePanelBannerLabel ----
                this.noticePanelBannerLabel.setForeground(Color.white);
                this.noticePanelBannerLabel.setLabelFor(this.bannerPanel);
                // OR-ing in BOLD keeps any style the default font already has, such as italic, and
                // adds bold.
                this.noticePanelBannerLabel.setFont(this.noticePanelBannerLabel.getFont().deriveFont(
                        this.noticePanelBannerLabel.getFont().getStyle() | Font.BOLD));
                this.noticePanelBannerLabel.setFocusable(false);
                this.noticePanelBannerLabel.setPreferredSize(new Dimension(215, 16));
                this.noticePanelBannerLabel.setMaximumSize(new Dimension(215, 16));
                this.noticePanelBannerLabel.setMinimumSize(new Dimension(215, 16));
                this.noticePanelBannerLabel.setHorizontalAlignment(SwingConstants.RIGHT);
                this.bannerPanel.add(this.noticePanelBannerLabel);
                // Under the null layout these bounds, not the 215-wide preferred size, decide the
                // drawn size. Right alignment makes the text end at x = 215 + 370 = 585 inside the
                // 594-wide banner.
                this.noticePanelBannerLabel.setBounds(215, 35, 370, 16);

                {
                    // Sets the preferred size to the bounding box of the children plus the right
                    // and bottom insets. The same computation repeats for each container below.
                    final Dimension preferredSize = new Dimension();
                    for (int i = 0; i < this.bannerPanel.getComponentCount(); i++) {
                        final Rectangle bounds = this.bannerPanel.getComponent(i)
                                .getBounds();
                        preferredSize.width = Math.max(bounds.x
                                + bounds.width, preferredSize.width);
                        preferredSize.height = Math.max(bounds.y
                                + bounds.height, preferredSize.height);
                    }
                    final Insets insets = this.bannerPanel.getInsets();
                    preferredSize.width += insets.right;
                    preferredSize.height += insets.bottom;
                    this.bannerPanel.setMinimumSize(preferredSize);
                    this.bannerPanel.setPreferredSize(preferredSize);
                }
            }
            this.dialogPane.add(this.bannerPanel);
            this.bannerPanel.setBounds(0, 0, 594, 55);

            // ======== contentPanel ========
            {
                // An EtchedBorder has 2-pixel insets on every side, and the size loop further down
                // adds the right and bottom ones.
                this.contentPanel.setBorder(new EtchedBorder());
                this.contentPanel.setAutoscrolls(true);
                this.contentPanel.setBackground(UIManager.getColor("Panel.background"));
                this.contentPanel.setFocusable(false);
                this.contentPanel.setPreferredSize(new Dimension(594, 304));
                this.contentPanel.setMinimumSize(new Dimension(594, 304));
                this.contentPanel.setMaximumSize(new Dimension(594, 304));
                this.contentPanel.setLayout(null);

                // ---- preInstallSummaryTopLabel ----
                this.preInstallSummaryTopLabel.setText(bundle.getString("TIBCOGenericNoticePanel.topLabel.text"));
                this.preInstallSummaryTopLabel.setVerticalAlignment(SwingConstants.TOP);
                this.preInstallSummaryTopLabel.setBackground(UIManager.getColor("Label.background"));
                this.preInstallSummaryTopLabel.setForeground(UIManager.getColor("Label.foreground"));
                this.contentPanel.add(this.preInstallSummaryTopLabel);
                this.preInstallSummaryTopLabel.setBounds(10, 5, 575, 25);

                // ======== scrollPane1 ========
                {

                    // ---- mainTextArea ----
                    this.mainTextArea.setFont(UIManager.getFont("TextPane.font"));
                    this.mainTextArea.setBackground(UIManager.getColor("TextArea.background"));
                    this.mainTextArea.setForeground(UIManager.getColor("TextArea.foreground"));
                    // HTML content lets callers' text carry links. The pane must also be
                    // non-editable, as set next, because Swing fires hyperlink events only when
                    // the editor is not editable.
                    this.mainTextArea.setContentType("text/html");
                    this.mainTextArea.setEditable(false);
                    this.mainTextArea.addHyperlinkListener(new HyperlinkListener() {
                        @Override
                        public void hyperlinkUpdate(final HyperlinkEvent e) {
                            TIBCOGenericNoticePanel.this
                                    .mainTextAreaHyperlinkUpdate(e);
                        }
                    });
                    this.scrollPane1.setViewportView(this.mainTextArea);
                }
                this.contentPanel.add(this.scrollPane1);
                this.scrollPane1.setBounds(10, 30, 575, 255);

                {
                    // For this panel, the label reaches 10+575 = 585 wide by 5+25 = 30 high, and
                    // the scroll pane reaches 585 by 30+255 = 285. Adding the 2-pixel etched
                    // insets gives 587x287, which replaces the 594x304 set above.
                    final Dimension preferredSize = new Dimension();
                    for (int i = 0; i < this.contentPanel.getComponentCount(); i++) {
                        final Rectangle bounds = this.contentPanel.getComponent(i)
                                .getBounds();
                        preferredSize.width = Math.max(bounds.x
                                + bounds.width, preferredSize.width);
                        preferredSize.height = Math.max(bounds.y
                                + bounds.height, preferredSize.height);
                    }
                    final Insets insets = this.contentPanel.getInsets();
                    preferredSize.width += insets.right;
                    preferredSize.height += insets.bottom;
                    this.contentPanel.setMinimumSize(preferredSize);
                    this.contentPanel.setPreferredSize(preferredSize);
                }
            }
            this.dialogPane.add(this.contentPanel);
            // y = 56 places this panel directly under the 55-pixel banner, and its height of 304
            // ends at 360, where the button bar starts.
            this.contentPanel.setBounds(0, 56, 594, 304);

            // ======== buttonBar ========
            {
                this.buttonBar.setBorder(new EmptyBorder(12, 0, 0, 0));
                this.buttonBar.setBackground(UIManager.getColor("Panel.background"));
                this.buttonBar.setFocusable(false);
                this.buttonBar.setPreferredSize(new Dimension(594, 30));
                this.buttonBar.setMinimumSize(new Dimension(594, 30));
                this.buttonBar.setMaximumSize(new Dimension(594, 30));
                this.buttonBar.setLayout(null);

                // ---- okButton ----
                this.okButton.setText(bundle.getString("TIBCODialogLibrary.okButton.text"));
                // The handler compares this command, not the button's label, so localized text
                // from the bundle never changes which branch runs.
                this.okButton.setActionCommand("Next");
                // Only the first character of the bundle string is used; an empty value would
                // throw StringIndexOutOfBoundsException here.
                this.okButton.setMnemonic(bundle.getString("TIBCODialogLibrary.nextButtonMnemonic")
                        .charAt(0));
                this.okButton.setBackground(UIManager.getColor("Button.background"));
                this.okButton.setRolloverEnabled(false);
                this.okButton.setPreferredSize(new Dimension(75, 25));
                this.okButton.setMaximumSize(new Dimension(75, 25));
                this.okButton.setMinimumSize(new Dimension(75, 25));
                this.okButton.addActionListener(new ActionListener() {
                    @Override
                    public void actionPerformed(final ActionEvent e) {
                        TIBCOGenericNoticePanel.this.okButtonActionPerformed(e);
                    }
                });
                this.buttonBar.add(this.okButton);
                this.okButton.setBounds(420, 5, 75, 25);

                // ---- cancelButton ----
                this.cancelButton.setText(bundle.getString("TIBCODialogLibrary.cancelButton.text"));
                this.cancelButton.setActionCommand("Cancel");
                this.cancelButton.setMnemonic(bundle.getString("TIBCODialogLibrary.cancelButtonMnemonic")
                        .charAt(0));
                this.cancelButton.setBackground(UIManager.getColor("Button.background"));
                this.cancelButton.setRolloverEnabled(false);
                this.cancelButton.setPreferredSize(new Dimension(80, 25));
                this.cancelButton.setMinimumSize(new Dimension(80, 25));
                this.cancelButton.setMaximumSize(new Dimension(80, 25));
                this.cancelButton.addActionListener(new ActionListener() {
                    @Override
                    public void actionPerformed(final ActionEvent e) {
                        TIBCOGenericNoticePanel.this.cancelButtonActionPerformed(e);
                    }
                });
                this.buttonBar.add(this.cancelButton);
                this.cancelButton.setBounds(500, 5, 80, 25);

                // ---- backButton ----
                this.backButton.setText(bundle.getString("TIBCODialogLibrary.backButton.text"));
                this.backButton.setActionCommand("Back");
                this.backButton.setMnemonic(bundle.getString("TIBCODialogLibrary.backButtonMnemonic")
                        .charAt(0));
                this.backButton.setRolloverEnabled(false);
                this.backButton.setPreferredSize(new Dimension(75, 25));
                this.backButton.setMinimumSize(new Dimension(75, 25));
                this.backButton.setMaximumSize(new Dimension(75, 25));
                this.backButton.setBackground(UIManager.getColor("Button.background"));
                // Back starts hidden and disabled; getBackButton is the only way this code offers
                // to turn it on.
                this.backButton.setEnabled(false);
                this.backButton.setVisible(false);
                this.backButton.addActionListener(new ActionListener() {
                    @Override
                    public void actionPerformed(final ActionEvent e) {
                        TIBCOGenericNoticePanel.this.backButtonActionPerformed(e);
                    }
                });
                this.buttonBar.add(this.backButton);
                // Back spans x 345 to 420 and Next spans 420 to 495, so the two touch edge to
                // edge, and Cancel follows at 500.
                this.backButton.setBounds(345, 5, 75, 25);

                {
                    // The loop also counts the invisible Back button. The widest extent is Cancel
                    // at 500+80 = 580, every button reaches 5+25 = 30 high, and this border has
                    // zero right and bottom insets, so the result is 580x30.
                    final Dimension preferredSize = new Dimension();
                    for (int i = 0; i < this.buttonBar.getComponentCount(); i++) {
                        final Rectangle bounds = this.buttonBar.getComponent(i)
                                .getBounds();
                        preferredSize.width = Math.max(bounds.x
                                + bounds.width, preferredSize.width);
                        preferredSize.height = Math.max(bounds.y
                                + bounds.height, preferredSize.height);
                    }
                    final Insets insets = this.buttonBar.getInsets();
                    preferredSize.width += insets.right;
                    preferredSize.height += insets.bottom;
                    this.buttonBar.setMinimumSize(preferredSize);
                    this.buttonBar.setPreferredSize(preferredSize);
                }
            }
            this.dialogPane.add(this.buttonBar);
            this.buttonBar.setBounds(0, 360, 594, 30);

            {
                // The children reach 594 wide and, for the button bar, 360+30 = 390 high. Adding
                // the 12-pixel right and bottom border insets gives 606x402, which replaces the
                // 594x395 preferred size, while the maximum size stays 594x395.
                final Dimension preferredSize = new Dimension();
                for (int i = 0; i < this.dialogPane.getComponentCount(); i++) {
                    final Rectangle bounds = this.dialogPane.getComponent(i)
                            .getBounds();
                    preferredSize.width = Math.max(bounds.x + bounds.width,
                            preferredSize.width);
                    preferredSize.height = Math.max(bounds.y + bounds.height,
                            preferredSize.height);
                }
                final Insets insets = this.dialogPane.getInsets();
                preferredSize.width += insets.right;
                preferredSize.height += insets.bottom;
                this.dialogPane.setMinimumSize(preferredSize);
                this.dialogPane.setPreferredSize(preferredSize);
            }
        }
        contentPane.add(this.dialogPane);
        this.dialogPane.setBounds(0, 0, 594, 395);

        {
            // Applies the same bounding-box rule to the content pane: the dialog pane's 594x395
            // bounds plus the content pane's own right and bottom insets.
            final Dimension preferredSize = new Dimension();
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
        // Sets the final window size to match the minimum size set at the start.
        // setLocationRelativeTo(null) then centres the dialog on the screen.
        this.setSize(600, 420);
        this.setLocationRelativeTo(null);
    }

    private JPanel dialogPane;
    private TIBCOBackground bannerPanel;
    private JLabel noticePanelBannerLabel;
    private JPanel contentPanel;
    private JLabel preInstallSummaryTopLabel;
    private JScrollPane scrollPane1;
    /**
     * The text pane renders HTML and routes link clicks to mainTextAreaHyperlinkUpdate.
     */
    private JTextPane mainTextArea;
    private JPanel buttonBar;
    private JButton okButton;
    private JButton cancelButton;
    private JButton backButton;
}
