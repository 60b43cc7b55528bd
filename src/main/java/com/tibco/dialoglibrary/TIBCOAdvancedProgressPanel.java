/*
 * Builds a fixed-size progress dialog laid out with absolute positions. It holds a banner strip,
 * then a content area with a status label, a Details checkbox and a hidden scrolling text area,
 * then a bottom bar with a red failure label and OK and Cancel buttons. Each constructor runs
 * initComponents, after which callers reach the label, text area, checkbox, failure label and
 * buttons through the getters to update them. The checkbox shows or hides the details pane and
 * writes its state into the static TIBCOInstaller.isAntDetailsVisible, which is read back at build
 * time, so the choice carries over to later instances. OK hides the dialog and clears the failure
 * label; Cancel hides it and calls TIBCOInstaller.installerExit with status 1.
 */
package com.tibco.dialoglibrary;

import com.tibco.installer.util.TIBCOInstaller;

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
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.DocumentEvent;

public class TIBCOAdvancedProgressPanel extends JDialog {
  private JPanel dialogPane;
  private TIBCOBackground bannerPanel;
  private JLabel advancedProgressPanelBannerLabel;
  private TIBCOAnimatedBackground contentPanel;
  private JLabel topLabel;
  private JScrollPane detailsScrollPane;
  private JTextArea detailsWindow;
  private JCheckBox checkBoxDetails;
  private JPanel buttonBar;
  private JButton okButton;
  private JButton cancelButton;
  private JLabel labelTaskFailure;

  /**
   * The constructors differ only in the owner passed to JDialog; each must run initComponents,
   * because every getter below returns a field that stays null until then.
   */
  public TIBCOAdvancedProgressPanel(Frame aOwner) {
    super(aOwner);
    initComponents();
  }

  public TIBCOAdvancedProgressPanel(Dialog owner) {
    super(owner);
   initComponents();
  }

  public TIBCOAdvancedProgressPanel() {
    initComponents();
  }

  public JLabel getTopLabel() {
    return topLabel;
  }

  public JTextArea getDetailsWindow() {
    return detailsWindow;
  }

  /**
   * A ChangeListener runs on every change of the checkbox's button model, including rollover and
   * press, not only on selection; re-reading isSelected each time means repeated calls just
   * rewrite the same visibility and flag.
   */
  private void checkBoxDetailsStateChanged(ChangeEvent e) {
    detailsScrollPane.setVisible(checkBoxDetails.isSelected());
    TIBCOInstaller.isAntDetailsVisible=checkBoxDetails.isSelected();
  }

  public JCheckBox getCheckBoxDetails() {
    return checkBoxDetails;
  }

  private void detailsWindowInsertUpdate(DocumentEvent e) {
    detailsWindow.setCaretPosition(detailsWindow.getDocument().getLength());
  }

  private void okButtonActionPerformed(ActionEvent e) {
    // The source check keeps the handler inert for events from any other component; clearing
    // labelTaskFailure before hiding means a reopened dialog does not show an old failure message.
    if (e.getSource() == okButton) {
      getLabelTaskFailure().setText("");
      setVisible(false);
    }
  }

  public JButton getOkButton() {
    return okButton;
  }

  private void cancelButtonActionPerformed(ActionEvent e) {
    if (e.getSource() == cancelButton) {
      // The dialog is hidden before installerExit is called with status 1 and a null second
      // argument.
      setVisible(false);
      TIBCOInstaller.installerExit(1,null);
    }
  }

  public JLabel getLabelTaskFailure() {
    return labelTaskFailure;
  }

  public JButton getCancelButton() {
    return cancelButton;
  }

  private void initComponents() {
     // getString throws MissingResourceException for any key absent from this bundle, so every key
     // used below must exist in TIBCODialogResources.
     ResourceBundle bundle = ResourceBundle.getBundle("com.tibco.dialoglibrary.resource.TIBCODialogResources");
    dialogPane = new JPanel();
    bannerPanel = new TIBCOBackground();
    advancedProgressPanelBannerLabel = new JLabel();
    contentPanel = new TIBCOAnimatedBackground();
    topLabel = new JLabel();
    detailsScrollPane = new JScrollPane();
    detailsWindow = new JTextArea();
    checkBoxDetails = new JCheckBox();
    buttonBar = new JPanel();
    okButton = new JButton();
    cancelButton = new JButton();
    labelTaskFailure = new JLabel();

    //======== this ========
    setResizable(false);
    // Together with setResizable(false) and the setSize(600, 420) at the end, this pins the window
    // at 600 by 420.
    setMinimumSize(new Dimension(600, 420));
    setTitle(bundle.getString("TIBCODialogLibrary.this.title"));
    setName("frameAdvancedProgress");
    setDefaultCloseOperation(DO_NOTHING_ON_CLOSE); //To disable close operation i.e x button on the panel
    Container contentPane = getContentPane();
    // With a null layout, every child must get explicit setBounds, or it stays at zero size and is
    // not shown.
    contentPane.setLayout(null); // to clear any layout

    //======== dialogPane ========
    {
      dialogPane.setBorder(new EmptyBorder(12, 12, 12, 12));
      dialogPane.setMinimumSize(new Dimension(594, 395));
      dialogPane.setMaximumSize(new Dimension(594, 395));
      dialogPane.setBackground(UIManager.getColor("Panel.background"));
      dialogPane.setFocusable(false);
      dialogPane.setPreferredSize(new Dimension(594, 395));
      dialogPane.setLayout(null); // to clear any layout

      //======== bannerPanel ========
      {
        bannerPanel.setFocusable(false);
        bannerPanel.setPreferredSize(new Dimension(594, 55));
        bannerPanel.setMaximumSize(new Dimension(594, 55));
        bannerPanel.setMinimumSize(new Dimension(594, 55));
        bannerPanel.setLayout(null); // to clear any layout

        //---- advancedProgressPanelBannerLabel ----
        advancedProgressPanelBannerLabel.setText(bundle.getString("TIBCOGenericPanel.advancedProgressPanelBannerLabel.text"));
        advancedProgressPanelBannerLabel.setForeground(Color.white);
        advancedProgressPanelBannerLabel.setLabelFor(bannerPanel);
        // OR-ing Font.BOLD into the current style keeps any italic bit of the look-and-feel font
        // while adding bold.
        advancedProgressPanelBannerLabel.setFont(advancedProgressPanelBannerLabel.getFont().deriveFont(advancedProgressPanelBannerLabel.getFont().getStyle() | Font.BOLD));
        advancedProgressPanelBannerLabel.setFocusable(false);
        advancedProgressPanelBannerLabel.setPreferredSize(new Dimension(215, 16));
        advancedProgressPanelBannerLabel.setMaximumSize(new Dimension(215, 16));
        advancedProgressPanelBannerLabel.setMinimumSize(new Dimension(215, 16));
        advancedProgressPanelBannerLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        bannerPanel.add(advancedProgressPanelBannerLabel);
        // With a null layout these bounds, not the 215-wide preferred size, decide what is
        // painted; right alignment puts the text against x 585 (365 + 220).
        advancedProgressPanelBannerLabel.setBounds(365, 35, 220, 16);

        {
          // compute preferred size
          Dimension preferredSize = new Dimension();
          // Derives the preferred size from the furthest right and bottom child edges plus the
          // right and bottom insets, replacing the fixed 594x55 set above; the label ends at 585
          // by 51, so bounds must be set before this loop reads them.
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
        contentPanel.setLayout(null); // to clear any layout

        //---- topLabel ----
        topLabel.setBackground(UIManager.getColor("Label.background"));
        topLabel.setForeground(Color.white);
        contentPanel.add(topLabel);
        topLabel.setBounds(20, 30, 560, 16);

        //======== detailsScrollPane ========
        {
          // Hidden until the checkbox is selected; checkBoxDetailsStateChanged toggles it.
          detailsScrollPane.setVisible(false);

          //---- detailsWindow ----
          detailsWindow.setEditable(false);
          // The text area is read-only, and the scroll pane lets long output scroll within the
          // 565x210 bounds set below.
          detailsScrollPane.setViewportView(detailsWindow);
        }
        contentPanel.add(detailsScrollPane);
        detailsScrollPane.setBounds(15, 80, 565, 210);

        //---- checkBoxDetails ----
        checkBoxDetails.setText(bundle.getString("TIBCOGenericPanel.checkBoxDetails.text"));
        checkBoxDetails.setBackground(UIManager.getColor("Label.background"));
        checkBoxDetails.setOpaque(false);
        checkBoxDetails.setForeground(Color.white);
        checkBoxDetails.addChangeListener(new ChangeListener() {
          public void stateChanged(ChangeEvent e) {
            checkBoxDetailsStateChanged(e);
          }
        });
        // Selecting after the listener is attached means a saved true flag fires the listener and
        // shows the details pane; a false flag causes no change event, so the pane stays hidden as
        // set above.
        checkBoxDetails.setSelected(TIBCOInstaller.isAntDetailsVisible);
        contentPanel.add(checkBoxDetails);
        checkBoxDetails.setBounds(20, 55, 110, 18);

        {
          // compute preferred size
          Dimension preferredSize = new Dimension();
          // Children end at most at x 580 (topLabel 20+560, scroll pane 15+565) and y 290 (scroll
          // pane 80+210), so before the EtchedBorder insets the result is 580 by 290 rather than
          // the 594 by 304 set above.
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
      // Starts at y 56, one pixel below the 55-high banner, and ends at 360 where buttonBar
      // begins.
      contentPanel.setBounds(0, 56, 594, 304);

      //======== buttonBar ========
      {
        buttonBar.setBorder(new EmptyBorder(12, 0, 0, 0));
        buttonBar.setBackground(UIManager.getColor("Panel.background"));
        buttonBar.setFocusable(false);
        buttonBar.setPreferredSize(new Dimension(594, 30));
        buttonBar.setMinimumSize(new Dimension(594, 30));
        buttonBar.setMaximumSize(new Dimension(594, 30));
        buttonBar.setLayout(null); // to clear any layout

        //---- okButton ----
        okButton.setText(bundle.getString("TIBCOGenericPanel.okButton.text"));
        // charAt(0) takes the first character of the bundle string as the mnemonic; an empty value
        // would throw StringIndexOutOfBoundsException here, and the same holds for the Cancel
        // mnemonic.
        okButton.setMnemonic(bundle.getString("TIBCOGenericPanel.okButton.mnemonic").charAt(0));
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

        // Red text to the left of the buttons, spanning x 10 to 405; callers set it through
        // getLabelTaskFailure and OK clears it.
        labelTaskFailure.setForeground(Color.red);
        buttonBar.add(labelTaskFailure);
        labelTaskFailure.setBounds(10, 5, 395, 25);

        {
          // compute preferred size
          Dimension preferredSize = new Dimension();
          // Right edges are 405, 495 and 580 with every bottom at 30, and the EmptyBorder adds no
          // right or bottom inset, giving 580 by 30.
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

      {
        // compute preferred size
        Dimension preferredSize = new Dimension();
        // Banner, content and button bar reach 594 wide and 390 high (buttonBar 360+30); the
        // 12-pixel EmptyBorder adds right and bottom insets, so the result is 606 by 402, while
        // the bounds set below stay 594 by 395.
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

    {
      // compute preferred size
      Dimension preferredSize = new Dimension();
      // dialogPane is the only child, so this yields its 594x395 bounds plus the content pane's
      // own right and bottom insets.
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
    setSize(600, 420);
    // A null argument centres the dialog on the screen; this depends on the final size, so it
    // comes after setSize.
    setLocationRelativeTo(null);
  }
}
