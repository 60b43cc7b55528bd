/*
 * Builds a fixed-size modal dialog that collects SMTP settings (host, port, username, password,
 * sender address and support address) and records which button closed it. Every constructor calls
 * initComponents, which places all components at absolute bounds inside null-layout panels and
 * wires the Next and Cancel buttons to their handlers. The Next handler hides the dialog only when
 * _canExit accepts the port text, while Cancel asks for confirmation first. Each handler writes
 * its outcome to the shared static TIBCODialogUtils.buttonEvent before hiding the dialog. Because
 * the dialog is modal, setVisible(true) blocks until one of those handlers hides it, and the
 * getters then expose the live input fields for reading.
 */
package com.tibco.dialoglibrary;

import com.tibco.dialoglibrary.utils.TIBCODialogUtils;
import com.tibco.installer.util.TIBCOConstants;
import com.tibco.installer.util.TIBCOMessageDialog;
import com.tibco.installer.util.TIBCOValidations;

import java.awt.Color;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;

/**
 * Extends JDialog directly, and the code here never calls setVisible(true), so the code that
 * creates the dialog is the code that shows it.
 */
public class TIBCOFormvineSMTPSettingsPanel extends JDialog {
  /**
   * Passing the owner to JDialog ties the dialog to that window; all three constructors build the
   * same component tree.
   */
  public TIBCOFormvineSMTPSettingsPanel(Frame owner) {
    super(owner);
    initComponents();
  }

  public TIBCOFormvineSMTPSettingsPanel(Dialog owner) {
    super(owner);
    initComponents();
  }

  /**
   * With no owner, JDialog falls back to its shared hidden frame as the owner.
   */
  public TIBCOFormvineSMTPSettingsPanel() {
    initComponents();
  }

  /**
   * Validation runs first, so invalid port text leaves the dialog open and leaves buttonEvent as
   * it was.
   */
  private void okButtonActionPerformed(ActionEvent e) {

    // The button's action command is set to "Next" in initComponents, so this branch runs
    // whatever label the resource bundle gives the button.
    if (e.getActionCommand().equals("Next")) {
      if (_canExit()) {
        // This is set before hiding, because hiding a modal dialog lets the blocked
        // setVisible(true) call return, and the result must already be in place at that moment.
        TIBCODialogUtils.buttonEvent = "NEXT";
        if (TIBCODialogUtils.installerHelpPanel != null) {
          // The help panel is a shared static window; disposing it and nulling the field means
          // this check, and any other reader of that field, sees that no help window remains.
          TIBCODialogUtils.installerHelpPanel.dispose();
          TIBCODialogUtils.installerHelpPanel = null;
        }
        // Hiding instead of disposing keeps the components alive, so the getters still return what
        // the user entered.
        this.setVisible(false);
      }
    }
  }

  private void cancelButtonActionPerformed(ActionEvent e) {

    // Like Next, this matches the fixed action command of the cancel button, not its bundle text.
    if (e.getActionCommand().equals("Cancel")) {
      // a result of 1 means the user declined to cancel
      if (TIBCOMessageDialog.showYesNo(
              "TIBINS5188041", TIBCOConstants.OPTION_YES)
              == 1) {
        return;
      }
      // Reached for any dialog result other than 1; the cancel outcome is recorded before the
      // dialog hides.
      TIBCODialogUtils.buttonEvent = "CANCEL";
      this.setVisible(false);
    }
  }

  /**
   * Returns the live component rather than a copy of its text, so callers call getText()
   * themselves and could also change the field.
   */
  public javax.swing.JTextField getEmailHost() {
    return emailHost;
  }

  public javax.swing.JTextField getEmailPort() {
    return emailPort;
  }

  public javax.swing.JTextField getEmailUsername() {
    return emailUsername;
  }

  /**
   * Handing out the JPasswordField lets callers read the password as a char array through
   * getPassword instead of as a String.
   */
  public javax.swing.JPasswordField getEmailPassword() {
    return emailPassword;
  }

  public javax.swing.JTextField getEmailFrom() {
    return emailFrom;
  }

  public javax.swing.JTextField getEmailSupport() {
    return emailSupport;
  }

  /**
   * Creates every component first, then configures and places each one; every container has a null
   * layout, so the setBounds call after each add decides position and size, and the preferred-size
   * blocks only record how far the children reach.
   */
  private void initComponents() {
    // getString throws MissingResourceException for an absent key, so every key used below must
    // exist in this bundle.
    ResourceBundle bundle = ResourceBundle.getBundle("com.tibco.dialoglibrary.resource.TIBCODialogResources");
    dialogPane = new JPanel();
    bannerPanel = new TIBCOBackground();
    formvineSMTPBannerLabel = new JLabel();
    contentPanel = new JPanel();
    panel1 = new JPanel();
    topLabel = new JLabel();
    bottomLabel = new JLabel();
    emailHost = new JTextField();
    emailPort = new JTextField();
    labelEmailHost = new JLabel();
    labelEmailPort = new JLabel();
    emailUsername = new JTextField();
    emailPassword = new JPasswordField();
    emailFrom = new JTextField();
    emailSupport = new JTextField();
    labelUsername = new JLabel();
    labelPassword = new JLabel();
    labelFromAddress = new JLabel();
    labelSupportEmail = new JLabel();
    buttonBar = new JPanel();
    okButton = new JButton();
    cancelButton = new JButton();
    helpButton = new JButton();
    backButton = new JButton();

    //======== this ========
    setResizable(false);
    // This minimum matches the setSize(600, 420) call at the end, and setResizable(false) holds
    // the window at that size.
    setMinimumSize(new Dimension(600, 420));
    setTitle(bundle.getString("TIBCODialogLibrary.this.title"));
    setName("frameBasic");
    setModal(true);
    // With DO_NOTHING_ON_CLOSE the title-bar close control neither hides nor disposes the dialog
    // by default, so the Next and Cancel handlers are where this code sets buttonEvent and hides
    // it.
    setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
    Container contentPane = getContentPane();
    // Under a null layout the single dialogPane child gets its size only from its setBounds call
    // further down.
    contentPane.setLayout(null);

    //======== dialogPane ========
    {
      // The 12-pixel empty border adds insets, but a null layout does not shift children by
      // insets, so the banner still sits at (0, 0).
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

        //---- formvineSMTPBannerLabel ----
        formvineSMTPBannerLabel.setText(bundle.getString("TIBCOFormvineSMTPSettingsPanel.bannerLabel.text"));
        formvineSMTPBannerLabel.setForeground(Color.white);
        formvineSMTPBannerLabel.setLabelFor(bannerPanel);
        // OR-ing Font.BOLD into the current style adds bold and keeps any italic the font already
        // had.
        formvineSMTPBannerLabel.setFont(formvineSMTPBannerLabel.getFont().deriveFont(formvineSMTPBannerLabel.getFont().getStyle() | Font.BOLD));
        formvineSMTPBannerLabel.setFocusable(false);
        formvineSMTPBannerLabel.setPreferredSize(new Dimension(215, 16));
        formvineSMTPBannerLabel.setMaximumSize(new Dimension(215, 16));
        formvineSMTPBannerLabel.setMinimumSize(new Dimension(215, 16));
        formvineSMTPBannerLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        bannerPanel.add(formvineSMTPBannerLabel);
        // setBounds overrides the 215-wide size hints above; the label's right edge falls at 365 +
        // 220 = 585, inside the 594-wide banner.
        formvineSMTPBannerLabel.setBounds(365, 35, 220, 16);

        {
          // compute preferred size
          Dimension preferredSize = new Dimension();
          // Takes the farthest right and bottom edges among the children, then adds the right and
          // bottom insets; for the banner, the one label gives 585 by 51 before insets.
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
      // Because dialogPane has no layout manager, this setBounds call sets the banner's real size,
      // not the preferred size computed above.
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

        //======== panel1 ========
        {
          panel1.setLayout(null);
        }
        contentPanel.add(panel1);
        // panel1 has no children, so the bounds come from whatever preferred size an empty
        // null-layout panel reports, anchored at (130, 60).
        panel1.setBounds(new Rectangle(new Point(130, 60), panel1.getPreferredSize()));

        //---- topLabel ----
        topLabel.setText(bundle.getString("TIBCOFormvineSMTPSettingsPanel.topLabel.text"));
        topLabel.setVerticalAlignment(SwingConstants.TOP);
        contentPanel.add(topLabel);
        topLabel.setBounds(10, 5, 575, 45);

        //---- bottomLabel ----
        bottomLabel.setText(bundle.getString("TIBCOFormvineSMTPSettingsPanel.bottomLabel.text"));
        bottomLabel.setVerticalAlignment(SwingConstants.TOP);
        contentPanel.add(bottomLabel);
        bottomLabel.setBounds(10, 260, 580, 35);

        //---- emailHost ----
        emailHost.setToolTipText("The SMTP server, such as smtp.yourdomain.com.");
        contentPanel.add(emailHost);
        // The label column ends at x = 220 on every row (130 + 90 here, 45 + 175 for the support
        // label), and each field starts at x = 230 and is 200 wide; rows step by 30 pixels from y
        // = 65 to y = 215.
        emailHost.setBounds(230, 65, 200, emailHost.getPreferredSize().height);

        //---- emailPort ----
        emailPort.setText(bundle.getString("TIBCOFormvineSMTPSettingsPanel.emailPort.defaultText"));
        emailPort.setToolTipText("SMTP Port used for communication with your email server.");
        contentPanel.add(emailPort);
        // The port field starts with the bundle's default text, so _canExit sees a non-empty value
        // unless the user clears it.
        emailPort.setBounds(230, 95, 200, emailPort.getPreferredSize().height);

        //---- labelEmailHost ----
        labelEmailHost.setText(bundle.getString("TIBCOGenericPanel.labelSMTPHost.text"));
        labelEmailHost.setHorizontalAlignment(SwingConstants.TRAILING);
        contentPanel.add(labelEmailHost);
        labelEmailHost.setBounds(130, 65, 90, 19);

        //---- labelEmailPort ----
        labelEmailPort.setText(bundle.getString("TIBCOGenericPanel.labelSMTPPort.text"));
        labelEmailPort.setHorizontalAlignment(SwingConstants.TRAILING);
        contentPanel.add(labelEmailPort);
        labelEmailPort.setBounds(150, 95, 70, 19);

        //---- emailUsername ----
        emailUsername.setToolTipText("Username for authentication to your email server.");
        contentPanel.add(emailUsername);
        emailUsername.setBounds(230, 125, 200, emailUsername.getPreferredSize().height);

        //---- emailPassword ----
        emailPassword.setToolTipText("Password for authentication to your email server.");
        contentPanel.add(emailPassword);
        emailPassword.setBounds(230, 155, 200, emailPassword.getPreferredSize().height);

        //---- emailFrom ----
        emailFrom.setToolTipText(bundle.getString("TIBCOFormvineSMTPSettingsPanel.emailFrom.toolTipText"));
        contentPanel.add(emailFrom);
        emailFrom.setBounds(230, 185, 200, emailFrom.getPreferredSize().height);

        //---- emailSupport ----
        emailSupport.setToolTipText(bundle.getString("TIBCOFormvineSMTPSettingsPanel.emailSupport.toolTipText"));
        contentPanel.add(emailSupport);
        emailSupport.setBounds(230, 215, 200, emailSupport.getPreferredSize().height);

        //---- labelUsername ----
        labelUsername.setText(bundle.getString("TIBCOFormvineSMTPSettingsPanel.labelUsername.text"));
        labelUsername.setHorizontalAlignment(SwingConstants.TRAILING);
        contentPanel.add(labelUsername);
        labelUsername.setBounds(160, 125, 60, 20);

        //---- labelPassword ----
        labelPassword.setText(bundle.getString("TIBCOFormvineSMTPSettingsPanel.labelPassword.text"));
        labelPassword.setHorizontalAlignment(SwingConstants.TRAILING);
        contentPanel.add(labelPassword);
        labelPassword.setBounds(150, 155, 70, 20);

        //---- labelFromAddress ----
        labelFromAddress.setText(bundle.getString("TIBCOFormvineSMTPSettingsPanel.labelFromAddress.text"));
        labelFromAddress.setHorizontalAlignment(SwingConstants.TRAILING);
        contentPanel.add(labelFromAddress);
        labelFromAddress.setBounds(80, 185, 140, 19);

        //---- labelSupportEmail ----
        labelSupportEmail.setText(bundle.getString("TIBCOFormvineSMTPSettingsPanel.labelSupportEmail.text"));
        labelSupportEmail.setHorizontalAlignment(SwingConstants.TRAILING);
        contentPanel.add(labelSupportEmail);
        labelSupportEmail.setBounds(45, 215, 175, 20);

        {
          // compute preferred size
          Dimension preferredSize = new Dimension();
          // In this panel bottomLabel reaches farthest in both directions, 10 + 580 = 590 across
          // and 260 + 35 = 295 down, and the etched border's right and bottom insets are added to
          // those.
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
      // Starting at y = 56 leaves a one-pixel gap below the 55-pixel banner, and 56 + 304 = 360 is
      // where the button bar begins.
      contentPanel.setBounds(0, 56, 594, 304);

      //======== buttonBar ========
      {
        // The 12-pixel top inset does not move anything under a null layout, so the buttons sit at
        // the y = 5 or 6 given below.
        buttonBar.setBorder(new EmptyBorder(12, 0, 0, 0));
        buttonBar.setBackground(UIManager.getColor("Panel.background"));
        buttonBar.setFocusable(false);
        buttonBar.setPreferredSize(new Dimension(594, 30));
        buttonBar.setMinimumSize(new Dimension(594, 30));
        buttonBar.setMaximumSize(new Dimension(594, 30));
        buttonBar.setLayout(null);

        //---- okButton ----
        okButton.setText(bundle.getString("TIBCODialogLibrary.okButton.text"));
        okButton.setActionCommand("Next");
        // charAt(0) takes the first character of the mnemonic entry; an empty entry would throw
        // StringIndexOutOfBoundsException here, and the same holds for the other three mnemonics.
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
        // The buttons line up from right to left: Cancel spans 500 to 580, Next 420 to 495, and
        // the hidden Back 345 to 420.
        okButton.setBounds(420, 5, 75, 25);

        //---- cancelButton ----
        cancelButton.setText(bundle.getString("TIBCODialogLibrary.cancelButton.text"));
        cancelButton.setActionCommand("Cancel");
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
        // Help gets no listener and is both disabled and hidden, so it plays no part in how the
        // dialog closes.
        helpButton.setEnabled(false);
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
        backButton.setVisible(false);
        // Back likewise has no listener and stays hidden and disabled, yet it still counts in the
        // size loop below because getBounds does not depend on visibility.
        backButton.setEnabled(false);
        buttonBar.add(backButton);
        backButton.setBounds(345, 5, 75, 25);

        {
          // compute preferred size
          Dimension preferredSize = new Dimension();
          // For this bar the result is 580 by 30 (Cancel's right edge, and 5 + 25 for the bottom
          // of the buttons), since the empty border has zero right and bottom insets.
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
        // The children reach 594 across and 360 + 30 = 390 down; adding the 12-pixel right and
        // bottom insets gives 606 by 402, which replaces the 594 by 395 preferred size set
        // earlier.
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
    // These bounds stay 594 by 395 whatever preferred size was just computed, and the button bar's
    // bottom edge at 390 fits inside them.
    dialogPane.setBounds(0, 0, 594, 395);

    {
      // compute preferred size
      Dimension preferredSize = new Dimension();
      // Records the extent of dialogPane, 594 by 395, plus the content pane's own right and bottom
      // insets.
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
    // setSize covers the whole window, decorations included, which is why it is larger than the
    // 594 by 395 pane inside it.
    setSize(600, 420);
    // A null argument centres the dialog on the screen rather than over its owner.
    setLocationRelativeTo(null);
  }

  private JPanel dialogPane;
  private TIBCOBackground bannerPanel;
  private JLabel formvineSMTPBannerLabel;
  private JPanel contentPanel;
  private JPanel panel1;
  private JLabel topLabel;
  private JLabel bottomLabel;
  /**
   * These six input fields are created in initComponents and handed out by the getters; their
   * contents are what is read once the dialog has been hidden.
   */
  private JTextField emailHost;
  private JTextField emailPort;
  private JLabel labelEmailHost;
  private JLabel labelEmailPort;
  private JTextField emailUsername;
  private JPasswordField emailPassword;
  private JTextField emailFrom;
  private JTextField emailSupport;
  private JLabel labelUsername;
  private JLabel labelPassword;
  private JLabel labelFromAddress;
  private JLabel labelSupportEmail;
  private JPanel buttonBar;
  private JButton okButton;
  private JButton cancelButton;
  private JButton helpButton;
  private JButton backButton;

  /**
   * Accepts the port when it is empty or matches ^[0-9]+$: "587" and "" pass, while "25a" or " 25"
   * fail because every character has to be a digit.
   */
  private boolean _canExit() {
    if (!TIBCOValidations.matchRegex(emailPort.getText(), "^[0-9]+$") && emailPort.getText().length() > 0) {
      // The text goes in as the only argument for message TIBINS417203, and returning false keeps
      // the dialog open with buttonEvent unchanged.
      String args[] = {"SMTP Port value must be an integer."};
      TIBCOMessageDialog.show(
              "TIBINS417203", args);

      return false;
    } else {
      return true;
    }

  }
}
