/*
 * Shows a modal, fixed-size license-acceptance dialog. The license text is read from a classpath
 * resource into a read-only text area, and the OK button, which acts as Next, stays disabled until
 * the Accept radio button is selected. initComponents, called from the constructor, builds every
 * component with absolute bounds and wires each listener to a private handler. The Next, Back and
 * Cancel handlers each write their outcome ("NEXT", "BACK" or "CANCEL") into the static
 * TIBCODialogUtils.buttonEvent and hide the dialog, which returns control from the modal
 * setVisible(true) call. The help panel is also held statically in TIBCODialogUtils: the help
 * handler creates it on first use, and Next or Back dispose of it.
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

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * The dialog is modal and its close box does nothing, so the Next, Back and Cancel handlers below
 * are the only ways this dialog hides itself and sets an outcome.
 */
public class TIBCOHibernateLicensePanel extends JDialog {

    /**
     * All layout and wiring happens in initComponents. The dialog ends up centred on screen but
     * not shown, so the caller must call setVisible(true), which blocks because the dialog is
     * modal.
     */
    public TIBCOHibernateLicensePanel() {
        initComponents();
    }

    /**
     * A ChangeListener fires for any model change (armed, pressed and rollover as well as
     * selection), so the handler rechecks isSelected rather than toggling. Accept and Decline
     * share a ButtonGroup, so picking Decline deselects Accept, fires this listener again and
     * disables OK.
     */
    private void radioButtonAcceptStateChanged(ChangeEvent e) {
        if (radioButtonAccept.isSelected() ) {
                okButton.setEnabled(true);
        } else {
                okButton.setEnabled(false);
        }
    }

    /**
     * Runs for OK. It records NEXT, disposes the shared help panel and clears the static reference
     * so that a later help request builds a new one, then hides the dialog to end the modal wait.
     */
    private void okButtonActionPerformed(ActionEvent e) {
        // The action command is set to "Next" in initComponents, independent of the localized
        // button text.
        if ( e.getActionCommand().equals("Next")) { //NON-NLS
            TIBCODialogUtils.buttonEvent= "NEXT";//NON-NLS
            if(TIBCODialogUtils.installerHelpPanel != null){
                TIBCODialogUtils.installerHelpPanel.dispose();
                TIBCODialogUtils.installerHelpPanel = null;
            }
            setVisible(false);
        }
    }

    /**
     * Same as Next, but with outcome BACK. It matches the click by source, so any label works.
     */
    private void backButtonActionPerformed(ActionEvent e) {
        // Mirrors the Next handler with BACK recorded. The back button is created hidden and
        // disabled in initComponents.
        if ( e.getSource() == backButton) { //NON-NLS
            TIBCODialogUtils.buttonEvent= "BACK";//NON-NLS
            if(TIBCODialogUtils.installerHelpPanel != null){
                TIBCODialogUtils.installerHelpPanel.dispose();
                TIBCODialogUtils.installerHelpPanel = null;
            }
            setVisible(false);
        }

    }

    private void cancelButtonActionPerformed(ActionEvent e) {
        if ( e.getActionCommand().equals("Cancel")) {  //NON-NLS
            // Only a NO_OPTION result keeps the dialog open. Any other value returned by showYesNo
            // falls through and records CANCEL.
            if(TIBCOMessageDialog.showYesNo("TIBINS5188041", TIBCOConstants.OPTION_YES) == JOptionPane.NO_OPTION){
                return;//if user doesn't intend to cancel installation
            }
            TIBCODialogUtils.buttonEvent= "CANCEL";//NON-NLS
            setVisible(false);
        }
    }

    /**
     * Creates the shared help panel on first use, passing this dialog in. It then docks the panel
     * against the dialog's left edge, loads the no-help page and shows the panel if it is hidden.
     * Repeat clicks reuse the panel and only reposition and reload it.
     */
    private void helpButtonActionPerformed(ActionEvent e) {
        if ( e.getSource() == helpButton) {  //NON-NLS
            if(TIBCODialogUtils.installerHelpPanel == null ) {
                TIBCODialogUtils.installerHelpPanel = new TIBCOHelpPanel( this);
            }
            Double x= this.getLocation().getX();
            Double y= this.getLocation().getY();
            
            // The panel's right edge lands on the dialog's left edge. For example, with the dialog
            // at (400, 200) and a help panel 300 wide, the panel goes to (100, 200). intValue
            // truncates the double coordinates.
            Point helpLocation = new Point(x.intValue()-TIBCODialogUtils.installerHelpPanel.getWidth(), y.intValue());

            TIBCODialogUtils.installerHelpPanel.setLocation(helpLocation);
            try {
                // Class.getResource resolves this relative to the class's package, i.e.
                // com/tibco/dialoglibrary/resource/NoHelp.htm on the classpath.
                URL helpText = this.getClass().getResource( "resource/NoHelp.htm" );  //NON-NLS
                TIBCOLog.debug( "helpText = \n"+helpText );  //NON-NLS
                TIBCODialogUtils.installerHelpPanel.getMainTextArea().setPage(helpText);
            } catch ( IOException ioe) {
                TIBCOLog.printStackTrace(ioe);
                TIBCOLog.debug( ioe.getMessage());
            }
         
                if(!TIBCODialogUtils.installerHelpPanel.isVisible()) {
                    TIBCODialogUtils.installerHelpPanel.setVisible(true);
                }        

        }        

    }

    /**
     * Nothing to do here: when Decline takes the selection, Accept's own listener already disables
     * OK.
     */
    private void radioButtonDeclineStateChanged(ChangeEvent e) {

    }

    /**
     * Every container uses a null layout, so each child's place and size come only from its
     * setBounds call. The repeated "compute preferred size" blocks only report sizes to parents;
     * the window's real size is fixed by setSize(600, 420) and setResizable(false). Each bundle
     * lookup throws MissingResourceException if its key is absent.
     */
    private void initComponents() {
        //======== Load Resource bundle
        java.util.ResourceBundle bundle = java.util.ResourceBundle.getBundle("com.tibco.dialoglibrary.resource.TIBCODialogResources"); //NON-NLS

        dialogPane = new JPanel();
        bannerPanel = new TIBCOBackground();
        hibernateLicenseBannerLabel = new JLabel();
        contentPanel = new JPanel();
        topLabel = new JLabel();
        scrollPane1 = new JScrollPane();
        String licenseText = "";
        // Read from com/tibco/dialoglibrary/resource/hibernate_license.txt relative to this class.
        // It is converted to a String before the text area exists, so the area is created holding
        // the full license.
        java.io.InputStream is = this.getClass().getResourceAsStream("resource/hibernate_license.txt");  //NON-NLS
        licenseText = TIBCODialogUtils.convertStreamToString(is);
        // Close failures are ignored because conversion has already finished.
        try {
            is.close();
        } catch ( IOException e1) {
            // Do nothing
        }
                
        textArea1 = new JTextArea(licenseText);
        radioButtonAccept = new JRadioButton();
        radioButtonDecline = new JRadioButton();
        buttonBar = new JPanel();
        okButton = new JButton();
        cancelButton = new JButton();
        helpButton = new JButton();
        backButton = new JButton();

        // ======== this
        setResizable(false);
        // The minimum matches the fixed 600x420 set at the end of this method, so the dialog can
        // neither shrink nor be resized.
        setMinimumSize(new Dimension(600, 420));
        setTitle(bundle.getString("TIBCODialogLibrary.this.title")); //NON-NLS
        setName("frameHibernateLicense");  //NON-NLS
        setModal(true);
        // 0 is WindowConstants.DO_NOTHING_ON_CLOSE. The title-bar close box does nothing, so the
        // user must leave through a button handler.
        setDefaultCloseOperation(0);
        Container contentPane = getContentPane();
        contentPane.setLayout(null);

        //======== dialogPane 
        {
            dialogPane.setBorder(new EmptyBorder(12, 12, 12, 12));
            dialogPane.setMinimumSize(new Dimension(594, 395));
            dialogPane.setMaximumSize(new Dimension(594, 395));
            dialogPane.setBackground(javax.swing.UIManager.getColor("Panel.background")); //NON-NLS
            dialogPane.setFocusable(false);
            dialogPane.setPreferredSize(new Dimension(594, 395));
            dialogPane.setLayout(null);

            //======== bannerPanel 
            {
                bannerPanel.setFocusable(false);
                bannerPanel.setPreferredSize(new Dimension(594, 55));
                bannerPanel.setMaximumSize(new Dimension(594, 55));
                bannerPanel.setMinimumSize(new Dimension(594, 55));
                bannerPanel.setLayout(null);

                //---- hibernateLicenseBannerLabel 
                hibernateLicenseBannerLabel.setText(bundle.getString("TIBCOHibernateLicensePanel.bannerLabel.text")); //NON-NLS
                hibernateLicenseBannerLabel.setForeground(Color.white);
                hibernateLicenseBannerLabel.setLabelFor(bannerPanel);
                // OR-ing in Font.BOLD keeps any italic style the look-and-feel font already has.
                hibernateLicenseBannerLabel.setFont(hibernateLicenseBannerLabel.getFont().deriveFont(hibernateLicenseBannerLabel.getFont().getStyle() | Font.BOLD));
                hibernateLicenseBannerLabel.setFocusable(false);
                hibernateLicenseBannerLabel.setPreferredSize(new Dimension(215, 16));
                hibernateLicenseBannerLabel.setMaximumSize(new Dimension(215, 16));
                hibernateLicenseBannerLabel.setMinimumSize(new Dimension(215, 16));
                hibernateLicenseBannerLabel.setHorizontalAlignment(SwingConstants.RIGHT);
                bannerPanel.add(hibernateLicenseBannerLabel);
                // The bounds are 220 wide while the size hints say 215. Under the null layout only
                // the bounds count, and right alignment keeps the text flush to the label's right
                // end at x=585.
                hibernateLicenseBannerLabel.setBounds(365, 35, 220, 16);

                { // compute preferred size
                    // Takes the farthest right and bottom edge of any child, then adds the right
                    // and bottom insets. For the one label here that is 365+220=585 by 35+16=51
                    // before insets. The result replaces the fixed 594x55 hints set above.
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
            // The panels are stacked vertically, all 594 wide: banner 0–55, contentPanel 56–360,
            // buttonBar 360–390.
            bannerPanel.setBounds(0, 0, 594, 55);

            //======== contentPanel 
            {
                contentPanel.setBorder(new EtchedBorder());
                contentPanel.setAutoscrolls(true);
                contentPanel.setBackground(javax.swing.UIManager.getColor("Panel.background")); //NON-NLS
                contentPanel.setFocusable(false);
                contentPanel.setPreferredSize(new Dimension(594, 304));
                contentPanel.setMinimumSize(new Dimension(594, 304));
                contentPanel.setMaximumSize(new Dimension(594, 304));
                contentPanel.setLayout(null);

                //---- topLabel 
                topLabel.setText(bundle.getString("TIBCOHibernateLicensePanel.topLabel.text")); //NON-NLS
                topLabel.setVerticalAlignment(SwingConstants.TOP);
                topLabel.setBackground(javax.swing.UIManager.getColor("Label.background")); //NON-NLS
                topLabel.setForeground(javax.swing.UIManager.getColor("Label.foreground")); //NON-NLS
                contentPanel.add(topLabel);
                // TOP alignment keeps a short localized text at the top of its 55-pixel slot
                // rather than centred.
                topLabel.setBounds(10, 5, 575, 55);

                //======== scrollPane1 
                textArea1.setBackground(javax.swing.UIManager.getColor("TextArea.background")); //NON-NLS
                textArea1.setFont(javax.swing.UIManager.getFont("TextField.font")); //NON-NLS
                textArea1.setForeground(javax.swing.UIManager.getColor("TextArea.foreground")); //NON-NLS
                // Read-only, so the license shown cannot be edited. The scroll pane supplies the
                // scrollbars for text longer than 190 pixels.
                textArea1.setEditable(false);
                scrollPane1.setViewportView(textArea1);
                contentPanel.add(scrollPane1);
                scrollPane1.setBounds(10, 60, 575, 190);

                //---- radioButtonAccept 
                radioButtonAccept.setText(bundle.getString("TIBCOGenericPanel.radioButtonAccept.text")); //NON-NLS
                radioButtonAccept.setBackground(javax.swing.UIManager.getColor("RadioButton.background")); //NON-NLS
                radioButtonAccept.setRolloverEnabled(false);
                radioButtonAccept.setPreferredSize(new Dimension(575, 23));
                radioButtonAccept.setMinimumSize(new Dimension(575, 23));
                radioButtonAccept.setMaximumSize(new Dimension(575, 23));
                radioButtonAccept.setForeground(javax.swing.UIManager.getColor("RadioButton.foreground")); //NON-NLS
                radioButtonAccept.addChangeListener(new ChangeListener() {
                    public void stateChanged(ChangeEvent e) {
                        radioButtonAcceptStateChanged(e);
                    }
                });
                contentPanel.add(radioButtonAccept);
                radioButtonAccept.setBounds(10, 255, 575, 23);

                //---- radioButtonDecline 
                radioButtonDecline.setText(bundle.getString("TIBCOGenericPanel.radioButtonDecline.text")); //NON-NLS
                radioButtonDecline.setBackground(javax.swing.UIManager.getColor("RadioButton.background")); //NON-NLS
                // Decline starts selected and OK starts disabled, so the dialog opens in the
                // not-accepted state. If either initial state is changed, the other must change
                // with it.
                radioButtonDecline.setSelected(true);
                radioButtonDecline.setRolloverEnabled(false);
                radioButtonDecline.setPreferredSize(new Dimension(575, 23));
                radioButtonDecline.setMinimumSize(new Dimension(575, 23));
                radioButtonDecline.setMaximumSize(new Dimension(575, 23));
                radioButtonDecline.setForeground(javax.swing.UIManager.getColor("RadioButton.foreground")); //NON-NLS
                radioButtonDecline.addChangeListener(new ChangeListener() {
                    public void stateChanged(ChangeEvent e) {
                        radioButtonDeclineStateChanged(e);
                    }
                });
                contentPanel.add(radioButtonDecline);
                radioButtonDecline.setBounds(10, 275, 575, 23);

                { // compute preferred size
                    // The children reach at most x=585 (10+575) and y=298 (Decline at 275+23). The
                    // result is therefore 585x298 plus the etched border's right and bottom
                    // insets, replacing the 594x304 hints.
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

            //======== buttonBar 
            {
                buttonBar.setBorder(new EmptyBorder(12, 0, 0, 0));
                buttonBar.setBackground(javax.swing.UIManager.getColor("Panel.background")); //NON-NLS
                buttonBar.setFocusable(false);
                buttonBar.setPreferredSize(new Dimension(594, 30));
                buttonBar.setMinimumSize(new Dimension(594, 30));
                buttonBar.setMaximumSize(new Dimension(594, 30));
                buttonBar.setLayout(null);

                //---- okButton 
                okButton.setText(bundle.getString("TIBCODialogLibrary.okButton.text")); //NON-NLS
                okButton.setActionCommand("Next"); //NON-NLS
                // Each mnemonic is the first character of its bundle value, so every mnemonic
                // value must be non-empty or charAt(0) throws StringIndexOutOfBoundsException.
                okButton.setMnemonic(bundle.getString("TIBCODialogLibrary.nextButtonMnemonic").charAt(0)); //NON-NLS
                okButton.setBackground(javax.swing.UIManager.getColor("Button.background")); //NON-NLS
                okButton.setRolloverEnabled(false);
                okButton.setPreferredSize(new Dimension(75, 25));
                okButton.setMaximumSize(new Dimension(75, 25));
                okButton.setMinimumSize(new Dimension(75, 25));
                // Stays disabled until radioButtonAcceptStateChanged sees Accept selected.
                okButton.setEnabled(false);
                okButton.addActionListener(new ActionListener() {
                    public void actionPerformed(ActionEvent e) {
                        okButtonActionPerformed(e);
                    }
                });
                buttonBar.add(okButton);
                okButton.setBounds(420, 5, 75, 25);

                //---- cancelButton 
                cancelButton.setText(bundle.getString("TIBCODialogLibrary.cancelButton.text")); //NON-NLS
                // cancelButtonActionPerformed compares against this command rather than the
                // localized label.
                cancelButton.setActionCommand("Cancel"); //NON-NLS
                cancelButton.setMnemonic(bundle.getString("TIBCODialogLibrary.cancelButtonMnemonic").charAt(0)); //NON-NLS
                cancelButton.setBackground(javax.swing.UIManager.getColor("Button.background")); //NON-NLS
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

                //---- helpButton 
                helpButton.setText(bundle.getString("TIBCODialogLibrary.helpButton.text")); //NON-NLS
                helpButton.setMinimumSize(new Dimension(65, 20));
                helpButton.setMaximumSize(new Dimension(65, 20));
                helpButton.setMnemonic(bundle.getString("TIBCODialogLibrary.helpButtonMnemonic").charAt(0)); //NON-NLS
                helpButton.setBackground(javax.swing.UIManager.getColor("Button.background")); //NON-NLS
                helpButton.setRolloverEnabled(false);
                helpButton.setPreferredSize(new Dimension(65, 20));
                // Created hidden and disabled, at the far left of the button bar.
                helpButton.setEnabled(false);
                helpButton.setVisible(false);
                helpButton.addActionListener(new ActionListener() {
                    public void actionPerformed(ActionEvent e) {
                        helpButtonActionPerformed(e);
                    }
                });
                buttonBar.add(helpButton);
                helpButton.setBounds(10, 6, 65, 20);

                //---- backButton 
                backButton.setText(bundle.getString("TIBCODialogLibrary.backButton.text")); //NON-NLS
                backButton.setMnemonic(bundle.getString("TIBCODialogLibrary.backButtonMnemonic").charAt(0)); //NON-NLS
                backButton.setRolloverEnabled(false);
                backButton.setPreferredSize(new Dimension(75, 25));
                backButton.setMinimumSize(new Dimension(75, 25));
                backButton.setMaximumSize(new Dimension(75, 25));
                backButton.setBackground(javax.swing.UIManager.getColor("Button.background")); //NON-NLS
                // Created hidden and disabled. Its slot (345–420) sits directly left of OK
                // (420–495).
                backButton.setEnabled(false);
                backButton.setVisible(false);
                backButton.addActionListener(new ActionListener() {
                    public void actionPerformed(ActionEvent e) {
                        backButtonActionPerformed(e);
                    }
                });
                buttonBar.add(backButton);
                backButton.setBounds(345, 5, 75, 25);

                { // compute preferred size
                    // Cancel ends farthest right (500+80=580), and the 25-high buttons at y=5
                    // reach 30. EmptyBorder(12,0,0,0) adds 0 right and 0 bottom, giving 580x30.
                    // The hidden help and back buttons are also measured, since getBounds ignores
                    // visibility, but they reach no further.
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
                // The children end at x=594 and y=390 (buttonBar at 360+30). The 12-pixel
                // EmptyBorder adds 12 to each, giving 606x402.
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
            // The single child, dialogPane, ends at 594x395, to which the content pane's own right
            // and bottom insets are added.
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
        // setSize sets the window size explicitly; pack() is not called, so the preferred sizes
        // computed above do not decide it.
        setSize(600, 420);
        // Centring on screen comes after setSize so that it uses the final 600x420 size.
        setLocationRelativeTo(null);

        //---- buttonGroup1 
        ButtonGroup buttonGroup1 = new ButtonGroup();
        buttonGroup1.add(radioButtonAccept);
        buttonGroup1.add(radioButtonDecline);
    }

    private JPanel dialogPane;
    /**
     * The banner strip across the top. It holds only the right-aligned, bold, white title label.
     */
    private TIBCOBackground bannerPanel;
    private JLabel hibernateLicenseBannerLabel;
    private JPanel contentPanel;
    private JLabel topLabel;
    private JScrollPane scrollPane1;
    /**
     * Holds the whole license text, loaded once in initComponents and never changed afterwards.
     */
    private JTextArea textArea1;
    private JRadioButton radioButtonAccept;
    private JRadioButton radioButtonDecline;
    private JPanel buttonBar;
    /**
     * Its label comes from TIBCODialogLibrary.okButton.text, but its action command "Next" routes
     * it to the Next handler.
     */
    private JButton okButton;
    private JButton cancelButton;
    /**
     * Hidden and disabled from construction. When clicked, it opens the shared help panel.
     */
    private JButton helpButton;
    private JButton backButton;
}
