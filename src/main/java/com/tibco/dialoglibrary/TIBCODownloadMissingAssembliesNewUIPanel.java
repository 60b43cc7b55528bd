/*
 * Shows a modal dialog that asks for the URL of a location holding missing assemblies, with an
 * optional read-only details area that callers fill in. Next checks the URL by its HTTP response
 * code, handing a 401 to the authentication utility, and Cancel asks for confirmation first.
 * Neither button returns a value: each writes "NEXT" or "CANCEL" into the shared static
 * TIBCODialogUtils.buttonEvent and hides the dialog. Every constructor runs initComponents first,
 * which builds the whole UI with absolute positions and resource-bundle texts.
 */
package com.tibco.dialoglibrary;

import com.tibco.dialoglibrary.utils.TIBCODialogUtils;
import com.tibco.installer.util.TIBCOConstants;
import com.tibco.installer.util.TIBCOLog;
import com.tibco.installer.util.TIBCOMessageDialog;
import com.tibco.installer.util.TIBCOUtils;
import com.tibco.installer.wizard.action.utility.TIBCODownloadMissingAssembliesPanelUtility;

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
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.border.MatteBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class TIBCODownloadMissingAssembliesNewUIPanel extends JDialog {
    // Constructor
    public TIBCODownloadMissingAssembliesNewUIPanel(Frame owner) {
        // Only this constructor sets an icon, and it sets it on the owner frame rather than on the
        // dialog; the cast on the next lines holds because the owner given to super was a Frame.
        super(owner);
        initComponents();
        Image img = new ImageIcon(getClass().getResource("resource/tib-icon.jpg")).getImage();
        ((Frame) this.getOwner()).setIconImage(img);
    }

    /**
     * Builds the same UI for a dialog owner, but sets no icon.
     */
    public TIBCODownloadMissingAssembliesNewUIPanel(Dialog owner) {
        super(owner);
        initComponents();
    }

    /**
     * With no owner, Swing gives the dialog its shared hidden frame as owner; no icon is set here
     * either.
     */
    public TIBCODownloadMissingAssembliesNewUIPanel() {
        initComponents();
    }

    /**
     * Next succeeds only when _canExit accepts the URL; otherwise the dialog stays open and
     * buttonEvent keeps its earlier value.
     */
    private void okButtonActionPerformed(ActionEvent e) {
        // Matches the click by its source button, so it works whatever text the resource bundle
        // gives okButton.
        if (e.getSource() == okButton) {
            // _canExit shows its own error or authentication dialogs, so nothing else needs
            // reporting here on failure.
            if (_canExit()) {
                TIBCODialogUtils.buttonEvent = "NEXT";

                // The shared help window is disposed and the field nulled, so the static no longer
                // refers to a disposed window.
                if (TIBCODialogUtils.installerHelpPanel != null) {
                    TIBCODialogUtils.installerHelpPanel.dispose();
                    TIBCODialogUtils.installerHelpPanel = null;
                }

                // Hiding rather than disposing a modal dialog lets the thread blocked in
                // setVisible(true) resume, and the components stay readable through the getters.
                this.setVisible(false);
            }
        }
    }

    private void cancelButtonActionPerformed(ActionEvent e) {
        // As for Next, the click is matched by its source button, whatever the bundle text reads.
        if (e.getSource() == cancelButton) {
            // A result of 1 leaves the dialog open with buttonEvent untouched; any other result
            // cancels.
            if (TIBCOMessageDialog.showYesNo("TIBINS5188041", TIBCOConstants.OPTION_YES) == 1) {
                return;
            }
            
            TIBCODialogUtils.buttonEvent = "CANCEL";
            this.setVisible(false);
        }
    }

    private void backButtonActionPerformed(ActionEvent e) {
        /* do nothing */
    }

    /**
     * Returns the live field, so a caller can preset the URL before showing the dialog or read the
     * typed value afterwards.
     */
    public JTextField getAssembliesLocation() {
        return assembliesLocation;
    }

    /**
     * The content panel has a null layout, so hiding the scroll pane leaves its 520x142 area blank
     * instead of moving other components.
     */
    private void checkBoxDetailsStateChanged(ChangeEvent e) {
        detailsScrollPane.setVisible(checkBoxDetails.isSelected());
    }

    public JCheckBox getCheckBoxDetails() {
        return checkBoxDetails;
    }

    /**
     * The text area is not editable, so only code reaches its text through this getter.
     */
    public JTextArea getDetailsWindow() {
        return detailsWindow;
    }

    /**
     * Exposed so callers can change the Next button. okButtonActionPerformed matches the button
     * itself, so changing its text does not affect that handler.
     */
    public JButton getOkButton() {
        return okButton;
    }

    /**
     * Builds every component with null layouts and explicit setBounds calls, then sizes the
     * dialog; each getString throws MissingResourceException if its key is absent from the bundle.
     */
    private void initComponents() {
        ResourceBundle resBundle = ResourceBundle.getBundle("com.tibco.dialoglibrary.resource.TIBCODialogResources");
        dialogPane = new JPanel();
        bannerPanel = new TIBCOBackgroundNewUI();
        contentPanel = new JPanel();
        topLabel = new JLabel();
        assembliesLocation = new JTextField();
        assembliesLocationLabel = new JLabel();
        checkBoxDetails = new JCheckBox();
        detailsScrollPane = new JScrollPane();
        detailsWindow = new JTextArea();
        buttonBar = new JPanel();
        okButton = new JButton();
        cancelButton = new JButton();
        missingAssembliesPanelBannerLabel = new JLabel();

        //======== this ========
        setResizable(false);
        // Only a floor: the dialog is given its real size of 785x500 at the end of this method,
        // and it cannot be resized.
        setMinimumSize(new Dimension(600, 420));
        setTitle(resBundle.getString("TIBCODialogLibrary.this.title"));
        setName("frameBasic");
        // Being modal, setVisible(true) blocks its caller until one of the button handlers hides
        // the dialog.
        setModal(true);
        // The window's close control does nothing, so only Next or Cancel can end the dialog and
        // set buttonEvent.
        setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        setBackground(Color.white);
        Container contentPane = getContentPane();
        // With a null layout each child must get explicit bounds, or it stays at zero size and
        // does not show.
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
                    // Preferred size is the furthest right and bottom edge of any child's bounds
                    // plus the right and bottom insets; a panel with no children ends with just
                    // its insets.
                    for (int i = 0; i < bannerPanel.getComponentCount(); i++) {
                        Rectangle bounds = bannerPanel.getComponent(i).getBounds();
                        preferredSize.width = Math.max(bounds.x + bounds.width, preferredSize.width);
                        preferredSize.height = Math.max(bounds.y
                                + bounds.height, preferredSize.height);
                    }
                    Insets insets = bannerPanel.getInsets();
                    preferredSize.width += insets.right;
                    preferredSize.height += insets.bottom;
                    bannerPanel.setMinimumSize(preferredSize);
                    bannerPanel.setPreferredSize(preferredSize);
                }
            }
            dialogPane.add(bannerPanel);
            // Bounds are set after adding; with the null layout these bounds alone place the
            // banner at the top left, 230x50.
            bannerPanel.setBounds(0, 0, 230, 50);

            //======== contentPanel ========
            {
                contentPanel.setBorder(new EtchedBorder());
                contentPanel.setAutoscrolls(true);
                contentPanel.setBackground(Color.white);
                contentPanel.setFocusable(false);
                contentPanel.setPreferredSize(new Dimension(594, 304));
                contentPanel.setMinimumSize(new Dimension(594, 304));
                contentPanel.setMaximumSize(new Dimension(594, 304));
                contentPanel.setLayout(null);

                //---- topLabel ----
                topLabel.setText(resBundle.getString("TIBCOMissingAssembliesPanel.topLabel.text"));
                // Top alignment keeps the text at the top of its 55-pixel-high box instead of
                // centering it vertically.
                topLabel.setVerticalAlignment(SwingConstants.TOP);
                topLabel.setFont(new Font("Arial", Font.PLAIN, 13));
                topLabel.setBackground(Color.white);
                topLabel.setForeground(Color.darkGray);
                contentPanel.add(topLabel);
                topLabel.setBounds(20, 5, 580, 55);

                //---- assembliesLocation ----
                assembliesLocation.setText("http://downloads.example/package/zip_assembly_archive/");
                assembliesLocation.setBorder(new MatteBorder(1, 1, 1, 1, new Color(0, 153, 255)));
                assembliesLocation.setForeground(Color.darkGray);
                assembliesLocation.setFont(new Font("Arial", Font.PLAIN, 13));
                contentPanel.add(assembliesLocation);
                // Height comes from the preferred size, which depends on the font set above, so
                // the font must be set before this call.
                assembliesLocation.setBounds(20, 100, 520, assembliesLocation.getPreferredSize().height);

                //---- assembliesLocationLabel ----
                assembliesLocationLabel.setText(resBundle.getString("TIBCOMissingAssembliesPanel.assembliesLabelLocation.text"));
                assembliesLocationLabel.setFont(new Font("Arial", Font.PLAIN, 13));
                assembliesLocationLabel.setForeground(new Color(0, 153, 255));
                assembliesLocationLabel.setBackground(Color.white);
                contentPanel.add(assembliesLocationLabel);
                assembliesLocationLabel.setBounds(20, 80, 220, assembliesLocationLabel.getPreferredSize().height);

                //---- checkBoxDetails ----
                checkBoxDetails.setText(resBundle.getString("TIBCOGenericPanel.checkBoxDetails.text_2"));
                checkBoxDetails.setBackground(Color.white);
                checkBoxDetails.setOpaque(false);
                checkBoxDetails.setForeground(Color.darkGray);
                checkBoxDetails.setFont(new Font("Arial", Font.PLAIN, 13));
                // A button's ChangeListener fires on every model change (rollover, press,
                // selection), so the handler simply copies the current selection each time.
                checkBoxDetails.addChangeListener(new ChangeListener() {
                    public void stateChanged(ChangeEvent e) {
                        checkBoxDetailsStateChanged(e);
                        checkBoxDetailsStateChanged(e);
                    }
                });
                contentPanel.add(checkBoxDetails);
                checkBoxDetails.setBounds(15, 135, 165, 18);

                //======== detailsScrollPane ========
                {
                    detailsScrollPane.setVisible(false);
                    detailsScrollPane.setFont(new Font("Arial", Font.PLAIN, 13));
                    // Starts hidden, since a new checkbox is unselected; later changes go through
                    // checkBoxDetailsStateChanged.
                    detailsScrollPane.setVisible(checkBoxDetails.isSelected());

                    //---- detailsWindow ----
                    detailsWindow.setEditable(false);
                    detailsWindow.setFont(new Font("Arial", Font.PLAIN, 13));
                    detailsWindow.setForeground(Color.darkGray);
                    // Text longer than the 520x142 viewport scrolls inside the pane.
                    detailsScrollPane.setViewportView(detailsWindow);
                }
                contentPanel.add(detailsScrollPane);
                detailsScrollPane.setBounds(40, 153, 520, 142);

                {
                    // compute preferred size
                    Dimension preferredSize = new Dimension();
                    // Example: topLabel gives width 20+580=600 and detailsScrollPane gives height
                    // 153+142=295; with the etched border's 2-pixel insets the result is 602x297,
                    // replacing the fixed 594x304 set above.
                    for (int i = 0; i < contentPanel.getComponentCount(); i++) {
                        Rectangle bounds = contentPanel.getComponent(i).getBounds();
                        preferredSize.width = Math.max(bounds.x + bounds.width, preferredSize.width);
                        preferredSize.height = Math.max(bounds.y
                                + bounds.height, preferredSize.height);
                    }
                    Insets insets = contentPanel.getInsets();
                    preferredSize.width += insets.right;
                    preferredSize.height += insets.bottom;
                    contentPanel.setMinimumSize(preferredSize);
                    contentPanel.setPreferredSize(preferredSize);
                }
            }
            dialogPane.add(contentPanel);
            // In the null-layout dialog pane these bounds, not the preferred size computed above,
            // decide where the panel sits and how large it is.
            contentPanel.setBounds(0, 50, 785, 380);

            //======== buttonBar ========
            {
                buttonBar.setBorder(new EmptyBorder(12, 0, 0, 0));
                buttonBar.setRequestFocusEnabled(false);
                buttonBar.setBackground(Color.white);
                buttonBar.setPreferredSize(new Dimension(594, 30));
                buttonBar.setLayout(null);

                //---- okButton ----
                okButton.setText(resBundle.getString("TIBCOGenericPanel.okButton.text_11"));
                // The mnemonic is the first character of its bundle string; an empty string would
                // throw StringIndexOutOfBoundsException.
                okButton.setMnemonic(resBundle.getString("TIBCOGenericPanel.okButton.mnemonic_11").charAt(0));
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
                okButton.addActionListener(new ActionListener() {
                    public void actionPerformed(ActionEvent e) {
                        okButtonActionPerformed(e);
                    }
                });
                buttonBar.add(okButton);
                // Next sits right of Cancel, at x 690 to 765; its height is the 25 set as
                // preferred size.
                okButton.setBounds(690, 5, 75, okButton.getPreferredSize().height);

                //---- cancelButton ----
                cancelButton.setText(resBundle.getString("TIBCOGenericPanel.cancelButton.text_12"));
                cancelButton.setMnemonic(resBundle.getString("TIBCOGenericPanel.cancelButton.mnemonic_12").charAt(0));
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
                    public void actionPerformed(ActionEvent e) {
                        cancelButtonActionPerformed(e);
                    }
                });
                buttonBar.add(cancelButton);
                // Cancel spans x 605 to 680, leaving a 10-pixel gap before Next.
                cancelButton.setBounds(605, 5, 75, cancelButton.getPreferredSize().height);

                {
                    // compute preferred size
                    Dimension preferredSize = new Dimension();
                    // Example: the right edges are 680 for Cancel and 765 for Next, and the bottom
                    // edge is 5+25=30; the empty border adds only top space, so the result is
                    // 765x30.
                    for (int i = 0; i < buttonBar.getComponentCount(); i++) {
                        Rectangle bounds = buttonBar.getComponent(i).getBounds();
                        preferredSize.width = Math.max(bounds.x + bounds.width, preferredSize.width);
                        preferredSize.height = Math.max(bounds.y
                                + bounds.height, preferredSize.height);
                    }
                    Insets insets = buttonBar.getInsets();
                    preferredSize.width += insets.right;
                    preferredSize.height += insets.bottom;
                    buttonBar.setMinimumSize(preferredSize);
                    buttonBar.setPreferredSize(preferredSize);
                }
            }
            dialogPane.add(buttonBar);
            // Placed at y 435, just below the content panel's bottom edge at 50+380=430.
            buttonBar.setBounds(0, 435, 785, 40);

            //---- missingAssembliesPanelBannerLabel ----
            missingAssembliesPanelBannerLabel.setText(resBundle.getString("TIBCOMissingAssembliesPanel.bannerLabel.text"));
            missingAssembliesPanelBannerLabel.setForeground(Color.gray);
            missingAssembliesPanelBannerLabel.setLabelFor(bannerPanel);
            missingAssembliesPanelBannerLabel.setFont(new Font("Arial", Font.PLAIN, 13));
            missingAssembliesPanelBannerLabel.setFocusable(false);
            missingAssembliesPanelBannerLabel.setPreferredSize(new Dimension(215, 16));
            missingAssembliesPanelBannerLabel.setMaximumSize(new Dimension(215, 16));
            missingAssembliesPanelBannerLabel.setMinimumSize(new Dimension(215, 16));
            // Right alignment ends the text at x 545+220=765, the same right edge as the Next
            // button.
            missingAssembliesPanelBannerLabel.setHorizontalAlignment(SwingConstants.RIGHT);
            missingAssembliesPanelBannerLabel.setBackground(Color.white);
            dialogPane.add(missingAssembliesPanelBannerLabel);
            missingAssembliesPanelBannerLabel.setBounds(545, 15, 220, 16);

            {
                // compute preferred size
                Dimension preferredSize = new Dimension();
                // Example: the bottom edges are 50 for the banner, 430 for the content panel and
                // 475 for the button bar, and the widest right edge is 785; adding the 12-pixel
                // empty-border insets gives 797x487.
                for (int i = 0; i < dialogPane.getComponentCount(); i++) {
                    Rectangle bounds = dialogPane.getComponent(i).getBounds();
                    preferredSize.width = Math.max(bounds.x + bounds.width, preferredSize.width);
                    preferredSize.height = Math.max(bounds.y
                            + bounds.height, preferredSize.height);
                }
                Insets insets = dialogPane.getInsets();
                preferredSize.width += insets.right;
                preferredSize.height += insets.bottom;
                dialogPane.setMinimumSize(preferredSize);
                dialogPane.setPreferredSize(preferredSize);
            }
        }
        contentPane.add(dialogPane);
        // Fixed at 785x475, so the preferred size computed above does not change where the pane
        // sits.
        dialogPane.setBounds(0, 0, 785, 475);

        {
            // compute preferred size
            Dimension preferredSize = new Dimension();
            // The content pane's only child is dialogPane, so this gives 785x475 plus the content
            // pane's own right and bottom insets.
            for (int i = 0; i < contentPane.getComponentCount(); i++) {
                Rectangle bounds = contentPane.getComponent(i).getBounds();
                preferredSize.width = Math.max(bounds.x + bounds.width, preferredSize.width);
                preferredSize.height = Math.max(bounds.y
                        + bounds.height, preferredSize.height);
            }
            Insets insets = contentPane.getInsets();
            preferredSize.width += insets.right;
            preferredSize.height += insets.bottom;
            contentPane.setMinimumSize(preferredSize);
            contentPane.setPreferredSize(preferredSize);
        }
        // setSize includes window decorations, so the 500 height leaves 25 pixels beyond the
        // 475-pixel content for them.
        setSize(785, 500);
        // A null argument centers the dialog on the screen instead of on its owner.
        setLocationRelativeTo(null);
    }

    /**
     * Returns true when Next may close the dialog: the field must be non-empty and parse as a URL,
     * and then the HTTP response code decides. Every refusal shows a message dialog first, so the
     * caller only has to keep the dialog open.
     */
    private boolean _canExit() {
        //If there is a text in assemblyLocation Field, then pass it to the Util for
        //connection validation
        if (assembliesLocation.getText() == null || assembliesLocation.getText().length() < 1) {
            // The single argument names the empty field for message TIBINS5188032.
            String[] msgArguments = new String[1];
            msgArguments[0] = "Assemblies Location";
            //There is no text in the field.
            TIBCOMessageDialog.show("TIBINS5188032",
                    msgArguments);
            return false;
        }

        try {
            // Throws MalformedURLException for text with no known protocol, such as
            // "downloads/zip", which the catch below reports.
            URL urlObject = new URL(assembliesLocation.getText());

            //Check whether connection for the URL is possible
            int connectionReturnCode = TIBCOUtils.getHTTPConnectionReturnCode(urlObject);

            TIBCOLog.debug("::INFO::", "Response Code = " +
                    connectionReturnCode, TIBCODownloadMissingAssembliesNewUIPanel.class);

            // Handles 401, 200, 404 and -1; any other code, such as 302 or 403, leaves the switch
            // and is accepted after the try block.
            switch (connectionReturnCode) {
                case HttpURLConnection.HTTP_UNAUTHORIZED:
                    // The utility is given this dialog and the URL, and its boolean result alone
                    // decides whether Next may proceed; this branch leaves
                    // isRequiresAuthentication as the utility set it.
                    if (!TIBCODownloadMissingAssembliesPanelUtility.establishAuthentication(this,
                            urlObject)) {
                        String[] messageArguments = new String[1];
                        messageArguments[0] = "Unable to authenticate username and password. " +
                                "Please verify the URL and try again.";
                        TIBCOMessageDialog.show("TIBINS519901", messageArguments);

                        return false;
                    } else {
                        return true;
                    }

                case HttpURLConnection.HTTP_OK:
                    // Records in the shared authenticationObject that this URL answered without
                    // credentials.
                    TIBCODownloadMissingAssembliesPanelUtility.authenticationObject.isRequiresAuthentication = false;

                    return true;

                case HttpURLConnection.HTTP_NOT_FOUND:
                // A code of -1 gets the same message as 404, with the actual code appended after a
                // newline.
                case -1:
                    String[] msgArguments = new String[1];
                    msgArguments[0] = "Error establishing HTTP Connection. " +
                            "Please verify the URL and try again.\nResponse Code = " + connectionReturnCode;
                    TIBCOMessageDialog.show("TIBINS519901", msgArguments);

                    return false;
            }
        } catch (MalformedURLException e) {
            // The exception text goes only to the debug log; the user sees a fixed message.
            TIBCOLog.debug("::WARNING::", e.getMessage(), TIBCODownloadMissingAssembliesNewUIPanel.class);
            String[] msgArguments = new String[1];
            msgArguments[0] = "Malformed URL. Please verify the URL and try again.";
            TIBCOMessageDialog.show("TIBINS519901", msgArguments);

            return false;
        }

        // Reached only for codes the switch does not handle; the flag is cleared as for 200 and
        // the exit allowed.
        TIBCODownloadMissingAssembliesPanelUtility.authenticationObject.isRequiresAuthentication = false;

        return true;
    }

    /**
     * Every field is assigned only in initComponents, which each constructor calls first, so all
     * are non-null once construction finishes.
     */
    private JPanel dialogPane;
    private TIBCOBackgroundNewUI bannerPanel;
    private JPanel contentPanel;
    private JLabel topLabel;
    private JTextField assembliesLocation;
    private JLabel assembliesLocationLabel;
    private JCheckBox checkBoxDetails;
    private JScrollPane detailsScrollPane;
    private JTextArea detailsWindow;
    private JPanel buttonBar;
    private JButton okButton;
    private JButton cancelButton;
    private JLabel missingAssembliesPanelBannerLabel;
}
