/*
 * Collects a web-server choice, a context name and a WAR extraction directory in a modal dialog.
 * initComponents builds every widget with absolute bounds and texts from the resource bundle, and
 * the four radio buttons share one group with the Tomcat button selected at start. Browse fills
 * the directory field from a chooser that allows only folders. OK runs _canExit, which requires
 * both text fields to be non-empty; only then does the dialog store "NEXT" in
 * TIBCODialogUtils.buttonEvent, dispose any help panel held there and hide itself. The public
 * getters return the live components, so the entered values can be read after the modal show
 * returns.
 */
package com.tibco.dialoglibrary;

import com.tibco.dialoglibrary.utils.TIBCODialogUtils;
import com.tibco.installer.util.TIBCOInstaller;
import com.tibco.installer.util.TIBCOMessageDialog;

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
import java.io.File;
import java.util.ResourceBundle;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;

/**
 * Cancel is disabled, Back and Help are hidden, and the close box does nothing, so in this class
 * the dialog is hidden only by an OK click that passes validation.
 */
public class TIBCOHawkWebServerSelectionPanel extends JDialog {
  /**
   * Each constructor builds the same component tree through initComponents. The owner only becomes
   * the parent window, because initComponents later centres the dialog on the screen.
   */
  public TIBCOHawkWebServerSelectionPanel(Frame owner) {
    super(owner);
    initComponents();
  }

  public TIBCOHawkWebServerSelectionPanel(Dialog owner) {
    super(owner);
    initComponents();
  }

  public TIBCOHawkWebServerSelectionPanel() {
    initComponents();
  }

  private void okButtonActionPerformed(ActionEvent e) {
    // Matches the click by its source button, so it works whatever text the bundle key
    // TIBCODialogLibrary.okButton.text gives the button.
    if (e.getSource() == okButton) {
      // On a failed check _canExit has already shown its message, and the dialog simply stays
      // open.
      boolean isValidated = _canExit();
      if (isValidated) {
        // This is set before hiding, so the code blocked in the modal show already sees NEXT when
        // control returns to it.
        TIBCODialogUtils.buttonEvent = "NEXT";
        // The reference is cleared after disposal, so a later OK click finds null and skips the
        // dispose.
        if (TIBCODialogUtils.installerHelpPanel != null) {
          TIBCODialogUtils.installerHelpPanel.dispose();
          TIBCODialogUtils.installerHelpPanel = null;
        }
        // Hiding ends the modal wait and leaves the components in place for the getters.
        setVisible(false);
      }
    }
  }

  /**
   * Returns the component itself, so getText gives whatever is in the field at the moment it is
   * called.
   */
  public javax.swing.JTextField getContextName() {
    return contextName;
  }

  public javax.swing.JRadioButton getRadioButtonOther() {
    return radioButtonOther;
  }

  public javax.swing.JRadioButton getRadioButtonJRUN() {
    return radioButtonJRUN;
  }

  /**
   * Tomcat is selected at start, and all four buttons share one ButtonGroup, so clicking moves the
   * single selection between them.
   */
  public javax.swing.JRadioButton getRadioButtonTomcat() {
    return radioButtonTomcat;
  }

  public javax.swing.JRadioButton getRadioButtonWebLogic() {
    return radioButtonWebLogic;
  }

  private void buttonBrowseActionPerformed(ActionEvent e) {
    // As for Next, the click is matched by its source button, whatever text
    // TIBCOGenericPanel.browseButton.text gives it.
    if (e.getSource() == buttonBrowse) {
      // The chooser starts in the directory already typed. When that path does not exist, for
      // example a folder that was never created, it falls back to the parent of
      // TIBCOInstaller.defaultLocation.
      File currentDir = new File(warExtractionDirectory.getText());
      if (!currentDir.exists()) {
        currentDir = new File(TIBCOInstaller.defaultLocation);
        // getParentFile returns null for a path with no parent, and JFileChooser treats a null
        // current directory as its default directory.
        currentDir = currentDir.getParentFile();
      }
      JFileChooser chooser = new JFileChooser();
      chooser.setCurrentDirectory(currentDir);
      // Files cannot be picked here; the chooser returns a folder path.
      chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
      int returnVal = chooser.showOpenDialog(this);
      // Cancelling or closing the chooser leaves the typed text unchanged.
      if (returnVal == JFileChooser.APPROVE_OPTION) {
        warExtractionDirectory.setText(chooser.getSelectedFile()
          .getAbsolutePath());
      }
    }
  }

  public javax.swing.JTextField getWarExtractionDirectory() {
    return warExtractionDirectory;
  }

  private void helpButtonActionPerformed(ActionEvent e) {

  }

  /**
   * Every container here uses a null layout, so each child is placed by its own setBounds. The
   * blocks in braces only derive the container's minimum and preferred sizes from those bounds.
   */
  private void initComponents() {
    ResourceBundle bundle = ResourceBundle
      .getBundle("com.tibco.dialoglibrary.resource.TIBCODialogResources");
    dialogPane = new JPanel();
    bannerPanel = new com.tibco.dialoglibrary.TIBCOBackground();
    hawkWebServerSelectionPanelBannerLabel = new JLabel();
    contentPanel = new JPanel();
    panel1 = new JPanel();
    topLabel = new JLabel();
    radioButtonTomcat = new JRadioButton();
    radioButtonWebLogic = new JRadioButton();
    radioButtonJRUN = new JRadioButton();
    radioButtonOther = new JRadioButton();
    contextName = new JTextField();
    labelContextName = new JLabel();
    warExtractionDirectory = new JTextField();
    buttonBrowse = new JButton();
    warDirectoryLabel = new JLabel();
    buttonBar = new JPanel();
    okButton = new JButton();
    cancelButton = new JButton();
    helpButton = new JButton();
    backButton = new JButton();
    setResizable(false);
    setMinimumSize(new Dimension(600, 420));
    setTitle(bundle.getString("TIBCODialogLibrary.this.title"));
    setName("frameHawkWebServerSelection");
    setModal(true);
    // Ignores the window close box; together with the disabled Cancel button, this leaves OK as
    // the way out.
    setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
    Container contentPane = getContentPane();
    contentPane.setLayout(null);
    dialogPane.setBorder(new EmptyBorder(12, 12, 12, 12));
    dialogPane.setMinimumSize(new Dimension(594, 395));
    dialogPane.setMaximumSize(new Dimension(594, 395));
    dialogPane.setBackground(UIManager.getColor("Panel.background"));
    dialogPane.setFocusable(false);
    dialogPane.setPreferredSize(new Dimension(594, 395));
    dialogPane.setLayout(null);
    bannerPanel.setFocusable(false);
    bannerPanel.setPreferredSize(new Dimension(594, 55));
    bannerPanel.setMaximumSize(new Dimension(594, 55));
    bannerPanel.setMinimumSize(new Dimension(594, 55));
    bannerPanel.setLayout(null);
    hawkWebServerSelectionPanelBannerLabel.setText(bundle
      .getString("TIBCOHawkWebServerSelectionPanel.bannerLabel.text"));
    hawkWebServerSelectionPanelBannerLabel.setForeground(Color.white);
    hawkWebServerSelectionPanelBannerLabel.setLabelFor(bannerPanel);
    hawkWebServerSelectionPanelBannerLabel
      .setFont(hawkWebServerSelectionPanelBannerLabel.getFont().deriveFont(
        hawkWebServerSelectionPanelBannerLabel.getFont().getStyle() | Font.BOLD));
    hawkWebServerSelectionPanelBannerLabel.setFocusable(false);
    hawkWebServerSelectionPanelBannerLabel.setPreferredSize(new Dimension(215, 16));
    hawkWebServerSelectionPanelBannerLabel.setMaximumSize(new Dimension(215, 16));
    hawkWebServerSelectionPanelBannerLabel.setMinimumSize(new Dimension(215, 16));
    hawkWebServerSelectionPanelBannerLabel.setHorizontalAlignment(SwingConstants.TRAILING);
    bannerPanel.add(hawkWebServerSelectionPanelBannerLabel);
    // Under a null layout these bounds override the preferred 215-pixel width. 365 + 220 = 585
    // keeps the right-aligned text inside the 594-pixel banner.
    hawkWebServerSelectionPanelBannerLabel.setBounds(365, 35, 220, 16);
    {
      // The size is the furthest right and bottom child edge plus the right and bottom insets. The
      // banner label alone gives 365 + 220 = 585 across and 35 + 16 = 51 down before insets. The
      // 594 by 55 bounds set afterwards still decide the size shown.
      Dimension bannerPanelSize = new Dimension();
      for (int i = 0; i < bannerPanel.getComponentCount(); i++) {
        Rectangle bounds = bannerPanel.getComponent(i).getBounds();
        bannerPanelSize.width = Math.max(bounds.x + bounds.width, bannerPanelSize.width);
        bannerPanelSize.height = Math.max(bounds.y + bounds.height, bannerPanelSize.height);
      }
      Insets bannerPanelInsets = bannerPanel.getInsets();
      bannerPanelSize.width += bannerPanelInsets.right;
      bannerPanelSize.height += bannerPanelInsets.bottom;
      bannerPanel.setMinimumSize(bannerPanelSize);
      bannerPanel.setPreferredSize(bannerPanelSize);
    }
    dialogPane.add(bannerPanel);
    bannerPanel.setBounds(0, 0, 594, 55);
    contentPanel.setBorder(new EtchedBorder());
    contentPanel.setAutoscrolls(true);
    contentPanel.setBackground(UIManager.getColor("Panel.background"));
    contentPanel.setFocusable(false);
    contentPanel.setPreferredSize(new Dimension(594, 304));
    contentPanel.setMinimumSize(new Dimension(594, 304));
    contentPanel.setMaximumSize(new Dimension(594, 304));
    contentPanel.setLayout(null);
    panel1.setLayout(null);
    contentPanel.add(panel1);
    // panel1 has no children and is placed at (130, 60) with whatever size its preferred size
    // reports.
    panel1.setBounds(new Rectangle(new Point(130, 60), panel1.getPreferredSize()));
    topLabel.setText(bundle.getString("TIBCOHawkWebServerSelectionPanel.topLabel.text"));
    topLabel.setVerticalAlignment(SwingConstants.TOP);
    contentPanel.add(topLabel);
    topLabel.setBounds(10, 5, 575, 30);
    radioButtonTomcat.setText(bundle
      .getString("TIBCOHawkWebServerSelectionPanel.radioButtonTomcat.text"));
    // Tomcat is selected before the buttons are grouped, so a choice exists from the start;
    // _canExit checks only the two text fields.
    radioButtonTomcat.setSelected(true);
    // Only the first character of each mnemonic string is used, so these bundle values must be
    // non-empty or charAt(0) throws.
    radioButtonTomcat.setMnemonic(bundle.getString("TIBCODialogLibrary.T.mnemonic")
      .charAt(0));
    contentPanel.add(radioButtonTomcat);
    radioButtonTomcat.setBounds(150, 55, 130, radioButtonTomcat.getPreferredSize().height);
    radioButtonWebLogic.setText(bundle
      .getString("TIBCOHawkWebServerSelectionPanel.radioButtonWeblogic.text"));
    radioButtonWebLogic.setMnemonic(bundle.getString("TIBCODialogLibrary.W.mnemonic")
      .charAt(0));
    contentPanel.add(radioButtonWebLogic);
    radioButtonWebLogic.setBounds(150, 80, 130, 23);
    radioButtonJRUN.setText(bundle
      .getString("TIBCOHawkWebServerSelectionPanel.radioButtonJRUN.text"));
    radioButtonJRUN.setMnemonic(bundle.getString("TIBCODialogLibrary.J.mnemonic")
      .charAt(0));
    contentPanel.add(radioButtonJRUN);
    radioButtonJRUN.setBounds(355, 55, 130, 23);
    radioButtonOther.setText(bundle
      .getString("TIBCOHawkWebServerSelectionPanel.radioButtonOther.text"));
    radioButtonOther.setMnemonic(bundle.getString("TIBCODialogLibrary.no.mnemonic")
      .charAt(0));
    contentPanel.add(radioButtonOther);
    radioButtonOther.setBounds(355, 80, 130, 23);
    // The field is prefilled from the bundle, so the context check in _canExit fails only if the
    // user clears it.
    contextName.setText(bundle.getString("TIBCOHawkWebServerSelectionPanel.context.text"));
    contentPanel.add(contextName);
    contextName.setBounds(160, 145, 260, contextName.getPreferredSize().height);
    labelContextName.setText(bundle
      .getString("TIBCOHawkWebServerSelectionPanel.labelContextName.text"));
    labelContextName.setLabelFor(contextName);
    labelContextName.setHorizontalAlignment(SwingConstants.TRAILING);
    contentPanel.add(labelContextName);
    labelContextName.setBounds(50, 147, 100, 16);
    // Unlike the context field, this one gets no initial text, so OK is refused until a directory
    // is typed or chosen through Browse.
    warExtractionDirectory.setBackground(UIManager.getColor("TextField.background"));
    warExtractionDirectory.setForeground(UIManager.getColor("TextField.foreground"));
    contentPanel.add(warExtractionDirectory);
    warExtractionDirectory.setBounds(75, 225, 345, 20);
    buttonBrowse.setText(bundle.getString("TIBCOGenericPanel.browseButton.text"));
    buttonBrowse.setBackground(UIManager.getColor("Button.background"));
    buttonBrowse.setForeground(UIManager.getColor("Button.foreground"));
    buttonBrowse.setMnemonic(bundle.getString("TIBCODialogLibrary.R.mnemonic").charAt(0));
    buttonBrowse.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        buttonBrowseActionPerformed(e);
      }
    });
    contentPanel.add(buttonBrowse);
    buttonBrowse.setBounds(435, 225, 85, 20);
    warDirectoryLabel.setText(bundle
      .getString("TIBCOHawkWebServerSelectionPanel.warFileDirectoryLabel.text"));
    warDirectoryLabel.setBackground(UIManager.getColor("Label.background"));
    warDirectoryLabel.setForeground(UIManager.getColor("Label.foreground"));
    contentPanel.add(warDirectoryLabel);
    warDirectoryLabel.setBounds(75, 205, 235, 14);
    {
      // Uses the same sizing rule as the banner. For example, topLabel reaches 10 + 575 = 585
      // across and the directory row reaches 225 + 20 = 245 down. EtchedBorder adds its 2-pixel
      // right and bottom insets, and the 594 by 304 bounds set afterwards decide the size shown.
      Dimension contentPanelSize = new Dimension();
      for (int i = 0; i < contentPanel.getComponentCount(); i++) {
        Rectangle bounds = contentPanel.getComponent(i).getBounds();
        contentPanelSize.width = Math.max(bounds.x + bounds.width, contentPanelSize.width);
        contentPanelSize.height = Math.max(bounds.y + bounds.height, contentPanelSize.height);
      }
      Insets contentPanelInsets = contentPanel.getInsets();
      contentPanelSize.width += contentPanelInsets.right;
      contentPanelSize.height += contentPanelInsets.bottom;
      contentPanel.setMinimumSize(contentPanelSize);
      contentPanel.setPreferredSize(contentPanelSize);
    }
    dialogPane.add(contentPanel);
    // The panel starts at y 56, just under the 55-pixel banner, and ends at 56 + 304 = 360, where
    // the button bar begins.
    contentPanel.setBounds(0, 56, 594, 304);
    buttonBar.setBorder(new EmptyBorder(12, 0, 0, 0));
    buttonBar.setBackground(UIManager.getColor("Panel.background"));
    buttonBar.setFocusable(false);
    buttonBar.setPreferredSize(new Dimension(594, 30));
    buttonBar.setMinimumSize(new Dimension(594, 30));
    buttonBar.setMaximumSize(new Dimension(594, 30));
    buttonBar.setLayout(null);
    okButton.setText(bundle.getString("TIBCODialogLibrary.okButton.text"));
    okButton.setMnemonic(bundle.getString("TIBCODialogLibrary.nextButtonMnemonic")
      .charAt(0));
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
    cancelButton.setText(bundle.getString("TIBCODialogLibrary.cancelButton.text"));
    cancelButton.setMnemonic(bundle.getString("TIBCODialogLibrary.cancelButtonMnemonic")
      .charAt(0));
    cancelButton.setBackground(UIManager.getColor("Button.background"));
    cancelButton.setRolloverEnabled(false);
    cancelButton.setPreferredSize(new Dimension(80, 25));
    cancelButton.setMinimumSize(new Dimension(80, 25));
    cancelButton.setMaximumSize(new Dimension(80, 25));
    // Cancel is created but disabled and gets no listener.
    cancelButton.setEnabled(false);
    buttonBar.add(cancelButton);
    cancelButton.setBounds(500, 5, 80, 25);
    helpButton.setText(bundle.getString("TIBCODialogLibrary.helpButton.text"));
    helpButton.setMinimumSize(new Dimension(65, 20));
    helpButton.setMaximumSize(new Dimension(65, 20));
    helpButton
      .setMnemonic(bundle.getString("TIBCODialogLibrary.helpButtonMnemonic").charAt(0));
    helpButton.setBackground(UIManager.getColor("Button.background"));
    helpButton.setRolloverEnabled(false);
    helpButton.setPreferredSize(new Dimension(65, 20));
    // Help is hidden and disabled, although its listener is still attached.
    helpButton.setEnabled(false);
    helpButton.setVisible(false);
    helpButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        helpButtonActionPerformed(e);
      }
    });
    buttonBar.add(helpButton);
    helpButton.setBounds(10, 6, 65, 20);
    backButton.setText(bundle.getString("TIBCODialogLibrary.backButton.text"));
    backButton.setMnemonic(bundle.getString("TIBCODialogLibrary.backButtonMnemonic")
      .charAt(0));
    backButton.setRolloverEnabled(false);
    backButton.setPreferredSize(new Dimension(75, 25));
    backButton.setMinimumSize(new Dimension(75, 25));
    backButton.setMaximumSize(new Dimension(75, 25));
    backButton.setBackground(UIManager.getColor("Button.background"));
    // Back is likewise disabled and hidden, with no listener.
    backButton.setEnabled(false);
    backButton.setVisible(false);
    buttonBar.add(backButton);
    backButton.setBounds(345, 5, 75, 25);
    {
      Dimension buttonBarSize = new Dimension();
      for (int i = 0; i < buttonBar.getComponentCount(); i++) {
        Rectangle bounds = buttonBar.getComponent(i).getBounds();
        buttonBarSize.width = Math.max(bounds.x + bounds.width, buttonBarSize.width);
        buttonBarSize.height = Math.max(bounds.y + bounds.height, buttonBarSize.height);
      }
      Insets buttonBarInsets = buttonBar.getInsets();
      buttonBarSize.width += buttonBarInsets.right;
      buttonBarSize.height += buttonBarInsets.bottom;
      buttonBar.setMinimumSize(buttonBarSize);
      buttonBar.setPreferredSize(buttonBarSize);
    }
    dialogPane.add(buttonBar);
    // 360 + 30 = 390 stays inside the 395-pixel dialog pane.
    buttonBar.setBounds(0, 360, 594, 30);
    {
      Dimension dialogPaneSize = new Dimension();
      for (int i = 0; i < dialogPane.getComponentCount(); i++) {
        Rectangle bounds = dialogPane.getComponent(i).getBounds();
        dialogPaneSize.width = Math.max(bounds.x + bounds.width, dialogPaneSize.width);
        dialogPaneSize.height = Math.max(bounds.y + bounds.height, dialogPaneSize.height);
      }
      Insets dialogPaneInsets = dialogPane.getInsets();
      dialogPaneSize.width += dialogPaneInsets.right;
      dialogPaneSize.height += dialogPaneInsets.bottom;
      dialogPane.setMinimumSize(dialogPaneSize);
      dialogPane.setPreferredSize(dialogPaneSize);
    }
    contentPane.add(dialogPane);
    dialogPane.setBounds(0, 0, 594, 395);
    {
      Dimension contentPaneSize = new Dimension();
      for (int i = 0; i < contentPane.getComponentCount(); i++) {
        Rectangle bounds = contentPane.getComponent(i).getBounds();
        contentPaneSize.width = Math.max(bounds.x + bounds.width, contentPaneSize.width);
        contentPaneSize.height = Math
          .max(bounds.y + bounds.height, contentPaneSize.height);
      }
      Insets contentPaneInsets = contentPane.getInsets();
      contentPaneSize.width += contentPaneInsets.right;
      contentPaneSize.height += contentPaneInsets.bottom;
      contentPane.setMinimumSize(contentPaneSize);
      contentPane.setPreferredSize(contentPaneSize);
    }
    // The window size is fixed before setLocationRelativeTo(null), which centres the window on the
    // screen using that size. setResizable(false) keeps the size from changing.
    setSize(600, 420);
    setLocationRelativeTo(null);
    // The ButtonGroup is a local variable, but add registers it with each button's model, so the
    // one-at-a-time rule lasts after this method returns.
    ButtonGroup buttonGroup1 = new ButtonGroup();
    buttonGroup1.add(radioButtonTomcat);
    buttonGroup1.add(radioButtonWebLogic);
    buttonGroup1.add(radioButtonJRUN);
    buttonGroup1.add(radioButtonOther);
  }

  /**
   * Checks the directory first and the context name second, so only the first empty field is
   * reported, using the same message id with the field's name as argument. The test is on length
   * only: a single space passes, and the directory is not checked for existence.
   */
  private boolean _canExit() {
    if (warExtractionDirectory.getText() == null
      || warExtractionDirectory.getText().length() < 1) {
      String[] args = { "WAR Extraction Directory" };
      TIBCOMessageDialog.show("TIBINS5188032", args);
      return false;
    } else {
      if (contextName.getText() == null || contextName.getText().length() < 1) {
        String[] args = { "Context Name" };
        TIBCOMessageDialog.show("TIBINS5188032", args);
        return false;
      } else {
        return true;
      }
    }
  }

  private JPanel dialogPane;
  private TIBCOBackground bannerPanel;
  private JLabel hawkWebServerSelectionPanelBannerLabel;
  private JPanel contentPanel;
  private JPanel panel1;
  private JLabel topLabel;
  private JRadioButton radioButtonTomcat;
  private JRadioButton radioButtonWebLogic;
  private JRadioButton radioButtonJRUN;
  private JRadioButton radioButtonOther;
  private JTextField contextName;
  private JLabel labelContextName;
  /**
   * Holds the extraction directory, filled by typing or by the Browse chooser.
   */
  private JTextField warExtractionDirectory;
  private JButton buttonBrowse;
  private JLabel warDirectoryLabel;
  private JPanel buttonBar;
  private JButton okButton;
  private JButton cancelButton;
  private JButton helpButton;
  private JButton backButton;

}
