/*
 * Shows a modal license dialog with a scrolling text area, Accept and Decline radio buttons, and
 * OK, Cancel and Help buttons, all placed by absolute bounds in initComponents. The OK button
 * starts disabled and is enabled by change events on the Accept button, which also fire when
 * choosing Decline deselects it. The button handlers record the user's choice in the static
 * TIBCODialogUtils.buttonEvent and then hide the dialog, which, because the dialog is modal,
 * returns control to the code that showed it. Choosing Decline is confirmed by a yes/no prompt in
 * _canExit, which also sets TIBCOInstaller.setLGPLLicenseDecline. The help panel is kept in a
 * static field of TIBCODialogUtils: it is created on demand and disposed when the page is left
 * through OK or Back.
 */
package com.tibco.dialoglibrary;

import com.tibco.dialoglibrary.utils.TIBCODialogUtils;
import com.tibco.installer.util.TIBCOConstants;
import com.tibco.installer.util.TIBCOInstaller;
import com.tibco.installer.util.TIBCOLog;
import com.tibco.installer.util.TIBCOMessageDialog;

import java.awt.Color;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.net.URL;
import java.util.ResourceBundle;

import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.border.EmptyBorder;
import javax.swing.border.MatteBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class TIBCOLGPLLicenseNewUIPanel extends JDialog {

  private JPanel dialogPane;
  private TIBCOBackgroundNewUI bannerPanel;
  private JPanel buttonBar;
  private JButton okButton;
  private JButton cancelButton;
  private JLabel lgplLicenseBannerLabel;
  /**
   * Holds only the two radio buttons and is placed to reach slightly past both sides of the dialog
   * pane.
   */
  private TIBCOSpotfireBackground contentPanel;
  private JRadioButton radioButtonAccept;
  private JRadioButton radioButtonDecline;
  private JScrollPane scrollPane;
  private JTextArea licenseTextArea;
  private JButton helpButton;

  /**
   * Constructor for TIBCOLGPLLicenseNewUIPanel.java class
   *
   */
  public TIBCOLGPLLicenseNewUIPanel() {
    initComponents();

    // The no-argument JDialog constructor gives the dialog a shared hidden Frame as owner, so this
    // cast succeeds and the icon goes on that frame; the path resolves against this class's
    // package and the image must be on the classpath.
    Image img = new ImageIcon(getClass().getResource("resource/tib-icon.jpg")).getImage();
    ((Frame) this.getOwner()).setIconImage(img);
  }

  /**
   * Constructor for TIBCOLGPLLicenseNewUIPanel class
   *
   * @param owner owner of this dialog
   */
  public TIBCOLGPLLicenseNewUIPanel(Dialog owner) {
    super(owner);
    // With a Dialog owner no icon is set, unlike the no-argument constructor.
    initComponents();
  }

  /**
   * Runs for every ChangeEvent on Accept, including arming and pressing as well as selection
   * changes; both branches enable OK, so OK turns on at the first interaction with Accept or when
   * Decline deselects it through the button group.
   */
  private void radioButtonAcceptStateChanged(ChangeEvent e) {
    // enable the button if radio button "I accept" is selected
    if (radioButtonAccept.isSelected()) {
      okButton.setEnabled(true);
    } else {
      okButton.setEnabled(true);
    }
  }

  /**
   * The click is matched by its source, so this branch runs whatever okButton text the bundle has.
   */
  private void okButtonActionPerformed(ActionEvent e) {
    // read the button object
    if (e.getSource() == okButton) {

      // If the "Decline" radio button is selected and the user does not confirm,
      // the panel is not closed
      if (_canExit()) {
        // Set before hiding, because setVisible(false) ends the modal wait and the code that
        // showed the dialog then finds NEXT already in place.
        TIBCODialogUtils.buttonEvent = "NEXT";

        // disposes the Help panel(if it has been opened) as there is a change
        // in page context
        if (TIBCODialogUtils.installerHelpPanel != null) {
          // The field is static and shared across dialogs; disposing and nulling it makes the next
          // Help click build a fresh panel owned by whichever dialog is showing.
          TIBCODialogUtils.installerHelpPanel.dispose();
          TIBCODialogUtils.installerHelpPanel = null;
        }
        setVisible(false);
      }
    }
  }

  private void cancelButtonActionPerformed(ActionEvent e) {
    // handle the cancel action
    if (e.getSource() == cancelButton) {
      // A result of 1 leaves the dialog open with nothing recorded; any other result records
      // CANCEL and hides the dialog.
      if (TIBCOMessageDialog.showYesNo("TIBINS5188041", TIBCOConstants.OPTION_YES) == 1) {
        return;
      }

      TIBCODialogUtils.buttonEvent = "CANCEL";
      setVisible(false);
    }

  }

  private void helpButtonActionPerformed(ActionEvent e) {
    // Initialize the instance of InstallerHelpPanel, if it has not already been initialized.
    if (TIBCODialogUtils.installerHelpPanel == null) {
      // Built once with this dialog as owner, then reused on later clicks until OK or Back
      // disposes it.
      TIBCODialogUtils.installerHelpPanel = new TIBCOHelpPanel(this);
    }

    final Double x = this.getLocation().getX();
    final Double y = this.getLocation().getY();

    // Sets the current location of the instance of InstallerHelpPanel.
    final Point helpLocation = new Point(x.intValue()-TIBCODialogUtils.installerHelpPanel.getWidth(), y.intValue());
    TIBCODialogUtils.installerHelpPanel.setLocation(helpLocation);

    // Sets the text for the Help panel
    try {
      final URL helpText = getClass().getResource("resource/lgplLicenseInfo.htm");
      TIBCOLog.debug("helpText = \n" + helpText);
      TIBCODialogUtils.installerHelpPanel.getMainTextArea().getFont();
      TIBCODialogUtils.installerHelpPanel.getMainTextArea().setPage(helpText);
    } catch (IOException ioe) {
      // A load failure is only logged; the panel is still shown below.
      TIBCOLog.printStackTrace(ioe);
      TIBCOLog.debug(ioe.getMessage());
    }

    // Makes the instance of InstallerHelpPanel visible
    if (!TIBCODialogUtils.installerHelpPanel.isVisible()) {
      TIBCODialogUtils.installerHelpPanel.setVisible(true);
    }
  }

  private void backButtonActionPerformed(ActionEvent e) {
    // Unlike OK and Cancel, this handler matches by action command rather than by source, so it
    // reacts to any event whose command is exactly Back.
    if (e.getActionCommand().equals("Back")) {
      TIBCODialogUtils.buttonEvent = "BACK";

      // disposes the Help panel(if it has been opened) as there is a change
      // in page context
      if (TIBCODialogUtils.installerHelpPanel != null) {
        TIBCODialogUtils.installerHelpPanel.dispose();
        TIBCODialogUtils.installerHelpPanel = null;
      }
      setVisible(false);
    }
  }

  private void radioButtonDeclineStateChanged(ChangeEvent e) {

    // enable the button if radio button "I decline" is selected
    if (radioButtonDecline.isSelected()) {
      okButton.setEnabled(true);
    } else {
      okButton.setEnabled(true);
    }
  }

  /**
   * Returns whether OK may close the dialog and sets TIBCOInstaller.setLGPLLicenseDecline on every
   * call: Decline selected with a prompt result of 0 gives true with the flag set; Decline with
   * any other result gives false with the flag cleared; any other state, including neither button
   * selected, gives true with the flag cleared.
   */
  private boolean _canExit() {
    if (radioButtonDecline.isSelected()) {
      // prompt the user for exit action
      if (TIBCOMessageDialog.showYesNo("TIBINS519908", TIBCOConstants.OPTION_YES) == 0) {
        TIBCOInstaller.setLGPLLicenseDecline = true;
        return true;
      }
      TIBCOInstaller.setLGPLLicenseDecline = false;
      return false;
    }
    TIBCOInstaller.setLGPLLicenseDecline = false;
    return true;
  }

  public JButton getOkButton() {
    return okButton;
  }

  public JLabel getLgplLicenseBannerLabel() {
    return lgplLicenseBannerLabel;
  }

  /**
   * The text area is created with empty text, and this getter is the only way the class offers to
   * fill it.
   */
  public JTextArea getLicenseTextArea() {
    return licenseTextArea;
  }

  public JButton getHelpButton() {
    return helpButton;
  }

  private void initComponents() {
    // Every key read below must exist, because getString throws MissingResourceException for an
    // absent key and construction stops.
    final ResourceBundle bundle = ResourceBundle.getBundle("com.tibco.dialoglibrary.resource.TIBCODialogResources");
    dialogPane = new JPanel();
    bannerPanel = new TIBCOBackgroundNewUI();
    buttonBar = new JPanel();
    okButton = new JButton();
    cancelButton = new JButton();
    lgplLicenseBannerLabel = new JLabel();
    contentPanel = new TIBCOSpotfireBackground();
    radioButtonAccept = new JRadioButton();
    radioButtonDecline = new JRadioButton();
    scrollPane = new JScrollPane();
    String licenseText = "";
    licenseTextArea = new JTextArea(licenseText);
    helpButton = new JButton();
    //======== this ========
    setResizable(false);
    setMinimumSize(new Dimension(600, 420));
    setTitle(bundle.getString("TIBCOGenericPanel.this.title_2"));
    // Closing the window records no buttonEvent; the dialog is left through the button handlers,
    // which set it.
    setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
    setBackground(Color.white);
    setName("frameLicense");
    // Modal, so setVisible(true) blocks the caller until a handler calls setVisible(false).
    setModal(true);
    setFont(new Font("Arial", Font.PLAIN, 13));
    Container contentPane = getContentPane();
    // Null layouts are used throughout: each child is placed by its setBounds call, and the
    // preferred sizes set alongside do not move anything.
    contentPane.setLayout(null);
    //======== dialogPane ========
    {
      dialogPane.setBorder(new EmptyBorder(12, 12, 12, 12));
      dialogPane.setMinimumSize(new Dimension(594, 395));
      dialogPane.setMaximumSize(new Dimension(594, 395));
      dialogPane.setBackground(Color.white);
      dialogPane.setPreferredSize(new Dimension(594, 395));
      dialogPane.setLayout(null);
      //======== bannerPanel ========
      {
        bannerPanel.setFocusable(false);
        bannerPanel.setRequestFocusEnabled(false);
        bannerPanel.setBackground(Color.white);
        bannerPanel.setPreferredSize(new Dimension(594, 55));
        bannerPanel.setMinimumSize(new Dimension(594, 55));
        bannerPanel.setMaximumSize(new Dimension(594, 55));
        bannerPanel.setLayout(null);

        {
          // compute preferred size
          Dimension preferredSize = new Dimension();
          // Nothing has been added to bannerPanel at this point, so the loop contributes nothing
          // and the result is just its right and bottom insets.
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
      bannerPanel.setBounds(0, 0, 200, 55);

      //======== buttonBar ========
      {
        buttonBar.setBorder(new EmptyBorder(12, 0, 0, 0));
        buttonBar.setRequestFocusEnabled(false);
        buttonBar.setBackground(Color.white);
        buttonBar.setPreferredSize(new Dimension(594, 30));
        buttonBar.setLayout(null);

        //---- okButton ----
        okButton.setText(bundle.getString("TIBCOGenericPanel.okButton.text"));
        // The mnemonic is the first character of the bundle value, so that value must be non-empty
        // or charAt(0) throws.
        okButton.setMnemonic(bundle.getString("TIBCOGenericPanel.okButton.mnemonic").charAt(0));
        okButton.setRolloverEnabled(false);
        okButton.setBackground(Color.white);
        okButton.setPreferredSize(new Dimension(75, 25));
        okButton.setMinimumSize(new Dimension(75, 25));
        okButton.setMaximumSize(new Dimension(75, 25));
        okButton.setForeground(new Color(0, 153, 255));
        okButton.setBorder(new MatteBorder(1, 1, 1, 1, new Color(0, 153, 255)));
        okButton.setFont(new Font("Arial", Font.PLAIN, 13));
        // Stays disabled until the Accept button's change listener enables it.
        okButton.setEnabled(false);
        okButton.addActionListener(new ActionListener() {
          @Override
          public void actionPerformed(ActionEvent e) {
            okButtonActionPerformed(e);
          }
        });
        buttonBar.add(okButton);
        // Coordinates are relative to buttonBar, which sits at x 0 and is 785 wide, so OK ends at
        // x 765, with Cancel just to its left from 605 to 685.
        okButton.setBounds(690, 5, 75, 25);

        //---- cancelButton ----
        cancelButton.setText(bundle.getString("TIBCOGenericPanel.cancelButton.text"));
        cancelButton.setMnemonic(bundle.getString("TIBCOGenericPanel.cancelButton.mnemonic").charAt(0));
        cancelButton.setRolloverEnabled(false);
        cancelButton.setRequestFocusEnabled(false);
        cancelButton.setBackground(Color.white);
        cancelButton.setMinimumSize(new Dimension(80, 25));
        cancelButton.setMaximumSize(new Dimension(80, 25));
        cancelButton.setPreferredSize(new Dimension(80, 25));
        cancelButton.setForeground(new Color(0, 153, 255));
        cancelButton.setBorder(null);
        cancelButton.setFont(new Font("Arial", Font.PLAIN, 13));
        cancelButton.addActionListener(new ActionListener() {
          @Override
          public void actionPerformed(ActionEvent e) {
            cancelButtonActionPerformed(e);
          }
        });
        buttonBar.add(cancelButton);
        cancelButton.setBounds(605, 5, 80, 25);

        {
          // compute preferred size
          Dimension preferredSize = new Dimension();
          // Takes the furthest right and bottom edges of the children: OK gives 690+75=765 and
          // 5+25=30, Cancel gives 685 and 30, and the EmptyBorder adds 0 right and 0 bottom, so
          // the result is 765 by 30.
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
      buttonBar.setBounds(0, 435, 785, 40);

      //---- lgplLicenseBannerLabel ----
      lgplLicenseBannerLabel.setText(bundle.getString("TIBCOGenericPanel.lgplLicenseBannerLabel.text"));
      lgplLicenseBannerLabel.setBorder(null);
      lgplLicenseBannerLabel.setBackground(Color.white);
      lgplLicenseBannerLabel.setForeground(Color.gray);
      lgplLicenseBannerLabel.setFont(new Font("Arial", Font.PLAIN, 13));
      lgplLicenseBannerLabel.setHorizontalAlignment(SwingConstants.RIGHT);
      dialogPane.add(lgplLicenseBannerLabel);
      // The height comes from the preferred size after the text and font are set, so it fits the
      // bundle text in this font; the right alignment keeps the text against the label's right
      // edge at x 720.
      lgplLicenseBannerLabel.setBounds(265, 20, 455, lgplLicenseBannerLabel.getPreferredSize().height);

      //======== contentPanel ========
      {
        contentPanel.setBorder(null);
        contentPanel.setAutoscrolls(true);
        contentPanel.setBackground(UIManager.getColor("Panel.background"));
        contentPanel.setFocusable(false);
        contentPanel.setPreferredSize(new Dimension(594, 304));
        contentPanel.setMinimumSize(new Dimension(594, 304));
        contentPanel.setMaximumSize(new Dimension(594, 304));
        contentPanel.setLayout(null);
        //---- radioButtonAccept ----
        radioButtonAccept.setText(bundle.getString("TIBCOGenericPanel.radioButtonAccept.text"));
        radioButtonAccept.setBackground(UIManager.getColor("RadioButtonMenuItem.background"));
        radioButtonAccept.setRolloverEnabled(false);
        radioButtonAccept.setPreferredSize(new Dimension(575, 23));
        radioButtonAccept.setMinimumSize(new Dimension(575, 23));
        radioButtonAccept.setMaximumSize(new Dimension(575, 23));
        radioButtonAccept.setMnemonic(bundle.getString("TIBCOGenericPanel.radioButtonAccept.mnemonic").charAt(0));
        radioButtonAccept.setFont(new Font("Arial", Font.PLAIN, 13));
        radioButtonAccept.setContentAreaFilled(false);
        // Only Accept gets a listener; because both buttons share a ButtonGroup, selecting Decline
        // deselects Accept and fires this listener too.
        radioButtonAccept.addChangeListener(new ChangeListener() {
          @Override
          public void stateChanged(ChangeEvent e) {
            radioButtonAcceptStateChanged(e);
          }
        });
        contentPanel.add(radioButtonAccept);
        radioButtonAccept.setBounds(415, 125, 360, 23);

        //---- radioButtonDecline ----
        radioButtonDecline.setText(bundle.getString("TIBCOGenericPanel.radioButtonDecline.text"));
        radioButtonDecline.setBackground(UIManager.getColor("RadioButton.background"));
        radioButtonDecline.setRolloverEnabled(false);
        radioButtonDecline.setPreferredSize(new Dimension(575, 23));
        radioButtonDecline.setMinimumSize(new Dimension(575, 23));
        radioButtonDecline.setMaximumSize(new Dimension(575, 23));
        radioButtonDecline.setMnemonic(bundle.getString("TIBCOGenericPanel.radioButtonDecline.mnemonic").charAt(0));
        radioButtonDecline.setFont(new Font("Arial", Font.PLAIN, 13));
        radioButtonDecline.setContentAreaFilled(false);
        contentPanel.add(radioButtonDecline);
        radioButtonDecline.setBounds(415, 150, 360, 23);

        {
          // compute preferred size
          Dimension preferredSize = new Dimension();
          // The two radio buttons give 415+360=775 wide and 150+23=173 high, plus the panel's
          // right and bottom insets.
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
      // x -10 with width 805 covers the 785-wide pane with 10 pixels to spare on each side, so
      // radio buttons at x 415 inside appear at x 405 in the pane.
      contentPanel.setBounds(-10, 240, 805, 195);

      //======== scrollPane ========
      {
        scrollPane.setBackground(UIManager.getColor("ScrollPane.background"));
        scrollPane.setBorder(null);
        scrollPane.setFont(new Font("Arial", Font.PLAIN, 13));
        //---- licenseTextArea ----
        licenseTextArea.setFont(new Font("Arial", Font.PLAIN, 13));
        // With line wrap on, JTextArea tracks the viewport width, so long license lines wrap
        // inside the 745-pixel scroll pane instead of scrolling sideways.
        licenseTextArea.setLineWrap(true);
        licenseTextArea.setEditable(false);
        licenseTextArea.setDoubleBuffered(true);
        licenseTextArea.setVerifyInputWhenFocusTarget(false);
        licenseTextArea.setBorder(null);
        licenseTextArea.setDisabledTextColor(Color.white);
        licenseTextArea.setForeground(Color.darkGray);
        scrollPane.setViewportView(licenseTextArea);
      }
      dialogPane.add(scrollPane);
      scrollPane.setBounds(25, 55, 745, 183);
      //========helpButton==============
      {
        helpButton.setBorder(null);
        helpButton.setBackground(Color.white);
        helpButton.setForeground(Color.white);
        helpButton.setBorderPainted(false);
        helpButton.setFont(new Font("Arial", Font.PLAIN, 13));
        // An absolute resource path naming the same package directory that the relative paths
        // elsewhere resolve to; the image must exist on the classpath.
        helpButton.setIcon(new ImageIcon(getClass().getResource("/com/tibco/dialoglibrary/resource/QuestionMark2.jpg")));
        helpButton.addActionListener(new ActionListener() {
          @Override
          public void actionPerformed(ActionEvent e) {
            helpButtonActionPerformed(e);
          }
        });
      };
      dialogPane.add(helpButton);
      helpButton.setBounds(740, 15, 25, 25);
      {
        Dimension preferredSize1 = new Dimension();
        // Across the six children, the widest edge is contentPanel's -10+805=795 and the lowest is
        // buttonBar's 435+40=475; the EmptyBorder adds 12 right and 12 bottom, giving 807 by 487,
        // while the bounds set below fix the visible size at 785 by 475.
        for (int i = 0; i < dialogPane.getComponentCount(); i++) {
          Rectangle bounds = dialogPane.getComponent(i).getBounds();
          preferredSize1.width = Math.max(bounds.x + bounds.width, preferredSize1.width);
          preferredSize1.height = Math.max(bounds.y + bounds.height, preferredSize1.height);
        }
        Insets insets = dialogPane.getInsets();
        preferredSize1.width += insets.right;
        preferredSize1.height += insets.bottom;
        dialogPane.setMinimumSize(preferredSize1);
        dialogPane.setPreferredSize(preferredSize1);
      }
    }
    contentPane.add(dialogPane);
    dialogPane.setBounds(0, 0, 785, 475);
    contentPane.setPreferredSize(new Dimension(785, 500));
    // Sized before setLocationRelativeTo(null), so the on-screen centering uses the final 785 by
    // 500 size.
    setSize(785, 500);
    setLocationRelativeTo(null);
    // Set the radio button in the attribute group
    final ButtonGroup buttonGroup1 = new ButtonGroup();
    buttonGroup1.add(radioButtonAccept);
    buttonGroup1.add(radioButtonDecline);
  }

}
