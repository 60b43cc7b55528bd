/*
 * Shows HTML help text in a read-only window. initComponents puts a JEditorPane set to text/html
 * inside a 485 by 345 scroll pane, packs the dialog around it and positions it against its owner.
 * The content is supplied afterwards through getMainTextArea.
 */
package com.tibco.dialoglibrary;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.util.ResourceBundle;

import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JScrollPane;

public class TIBCOHelpPanel extends JDialog {
  public TIBCOHelpPanel(Frame owner) {
    super(owner);
    initComponents();
  }

  public TIBCOHelpPanel(Dialog owner) {
    super(owner);
    initComponents();
  }

  public TIBCOHelpPanel() {
    initComponents();
  }

  public JEditorPane getMainTextArea() {
    return mainTextArea;
  }

  private void initComponents() {
    ResourceBundle bundle = ResourceBundle
      .getBundle("com.tibco.dialoglibrary.resource.TIBCODialogResources");
    scrollPane1 = new JScrollPane();
    mainTextArea = new JEditorPane();
    setTitle(bundle.getString("TIBCOLicensePanel.licensePanelBannerLabel.text"));
    Container contentPane = getContentPane();
    contentPane.setLayout(new BorderLayout());
    scrollPane1.setMinimumSize(new Dimension(485, 345));
    scrollPane1.setPreferredSize(new Dimension(485, 345));
    mainTextArea.setContentType("text/html");
    mainTextArea.setEditable(false);
    scrollPane1.setViewportView(mainTextArea);
    contentPane.add(scrollPane1, BorderLayout.CENTER);
    // pack must come before setLocationRelativeTo so the position is computed from the final size;
    // with no owner, the window is centred on the screen.
    pack();
    setLocationRelativeTo(getOwner());
  }

  private JScrollPane scrollPane1;
  private JEditorPane mainTextArea;

}
