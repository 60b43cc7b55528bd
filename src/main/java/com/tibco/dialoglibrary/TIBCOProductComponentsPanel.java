/*
 * Shows a fixed-size modal dialog where the user checks product components in a tree, and copies
 * each check onto the downloadable components held in the installer's customer session.
 * initComponents builds every widget at absolute bounds and fills the tree from
 * TIBCOUtils.createProductComponentsTree. A checking listener sends each change to
 * componentsTreeValueChanged, which flips the node's own flag and copies it to each component
 * whose md5 matches the node ID. The Next, Cancel and Back handlers record a word in the shared
 * TIBCODialogUtils.buttonEvent and hide the dialog, so the code that showed it reads that field
 * once setVisible returns.
 */
package com.tibco.dialoglibrary;

import com.tibco.dialoglibrary.utils.TIBCODialogUtils;
import com.tibco.installer.util.TIBCOCheckBoxTreeNode;
import com.tibco.installer.util.TIBCOConstants;
import com.tibco.installer.util.TIBCODefaultTreeNode;
import com.tibco.installer.util.TIBCODownloadableComponent;
import com.tibco.installer.util.TIBCOEntitlementObject;
import com.tibco.installer.util.TIBCOInstaller;
import com.tibco.installer.util.TIBCOManifest;
import com.tibco.installer.util.TIBCOMessageDialog;
import com.tibco.installer.util.TIBCOUtils;
import com.tibco.installer.util.checkboxtree.CheckboxTree;
import com.tibco.installer.util.checkboxtree.DefaultCheckboxTreeCellRenderer;
import com.tibco.installer.util.checkboxtree.TreeCheckingEvent;
import com.tibco.installer.util.checkboxtree.TreeCheckingListener;
import com.tibco.installer.util.checkboxtree.TreeCheckingModel;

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
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.WindowConstants;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;

/**
 * The dialog allows the user to select the product components to install from a checkbox tree.
 *
 */
public class TIBCOProductComponentsPanel extends JDialog {

    /**
     * The owner ties the dialog to its parent window; all three constructors build the same
     * widgets through initComponents.
     */
    public TIBCOProductComponentsPanel(Frame owner) {
        super(owner);
        initComponents();
    }

    public TIBCOProductComponentsPanel(Dialog owner) {
        super(owner);
        initComponents();
    }

    /**
     * Default constructor for the form.
     */
    public TIBCOProductComponentsPanel() {
        // With no owner given, Swing supplies its shared hidden frame as the owner.
        initComponents();
    }

    /**
     * This method is triggered when the NEXT button is clicked. It sets the TIBCODialogUtils.buttonEvent to "NEXT".
     * On the call of this method, the user may proceed to the next set of screens for input.
     *
     * @param e The event passed when the "NEXT" button is clicked.
     */
    private void okButtonActionPerformed(ActionEvent e) {

        // _canExit returns true, so every Next click that reaches here passes this gate.
        if (_canExit()) {

            // This test and those in the Cancel and Back handlers compare the event source with
            // their own button, so they do not depend on the localized button texts.
            if(e.getSource() == okButton){
                // Set before hiding, because hiding a modal dialog returns control to the caller,
                // which reads this field next.
                TIBCODialogUtils.buttonEvent="NEXT";
                // The help panel is disposed and the shared reference cleared, so later code sees
                // null; the Back handler does the same, but the Cancel path leaves the help panel
                // as it is.
                if ( TIBCODialogUtils.installerHelpPanel != null) {
                     TIBCODialogUtils.installerHelpPanel.dispose();
                     TIBCODialogUtils.installerHelpPanel = null;
                }
                // Hides rather than disposes, so the dialog and its tree stay usable, for example
                // through getComponentsTree.
                setVisible(false);
            }
        }
    }

    /**
     * This method is triggered when the CANCEL button is clicked. After the user confirms, it sets the
     * TIBCODialogUtils.buttonEvent to "CANCEL" and hides the dialog.
     *
     * @param e The event passed when the "CANCEL" button is clicked.
     */
    private void cancelButtonActionPerformed(ActionEvent e) {

        if (e.getSource() == cancelButton) {
            // showYesNo receives a message key and a default option; a return of 1 leaves the
            // dialog open with buttonEvent unchanged, and any other value goes on to cancel.
            if (TIBCOMessageDialog.showYesNo("TIBINS5188041", TIBCOConstants.OPTION_YES) == 1) {
                return;
            }
            TIBCODialogUtils.buttonEvent="CANCEL";
            setVisible(false);
        }
    }

    /**
     * This method is triggered when the BACK button is clicked.It sets the TIBCODialogUtils.buttonEvent to "BACK".
     * The method which called this screen should check the values of this variable and take the necessary action.
     *
     * @param e The event passed when the "BACK" button is clicked.
     */
    private void backButtonActionPerformed(ActionEvent e) {
        // Unlike Next, Back is not gated by _canExit; it still clears the help panel before
        // hiding.
        if (e.getSource() == backButton) {
            TIBCODialogUtils.buttonEvent="BACK";
            if ( TIBCODialogUtils.installerHelpPanel != null) {
                 TIBCODialogUtils.installerHelpPanel.dispose();
                 TIBCODialogUtils.installerHelpPanel = null;
            }
            setVisible(false);

        }
    }


    /**
     * Lets the caller read the tree and its checking state after the modal dialog has been hidden.
     */
    public CheckboxTree getComponentsTree() {
        return componentsTree;
    }

    /**
     * Acts only when the last component of the event's leading path is a TIBCOCheckBoxTreeNode;
     * events for any other node type leave all state unchanged.
     */
    private void componentsTreeValueChanged(TreeCheckingEvent e) {
        if (e.getLeadingPath().getLastPathComponent() instanceof TIBCOCheckBoxTreeNode) {

            TIBCOCheckBoxTreeNode dmtn = (TIBCOCheckBoxTreeNode) e.getLeadingPath().getLastPathComponent();
            // Flips the stored flag instead of reading the tree's checked state, so each event for
            // this node inverts it once: false becomes true, then false again on the next event.
            dmtn.setIsSelected(!dmtn.getIsSelected());

            // propagate the selection to every downloadable component with the node's md5 id
            for (TIBCOEntitlementObject entitlementObject : TIBCOInstaller.customerSessionDetails.getEntitlementsList()) {
                // Null or empty manifest and component lists are skipped; the loops do not stop at
                // the first match, so every component sharing this md5 across all entitlements and
                // manifests gets the same flag.
                if (entitlementObject.getManifests() != null && entitlementObject.getManifests().size() > 0) {
                    for (TIBCOManifest manifest : entitlementObject.getManifests()) {
                        if (manifest.getComponents() != null && manifest.getComponents().size() > 0) {
                            for (TIBCODownloadableComponent component : manifest.getComponents()) {
                                if (component.getMd5().equals(dmtn.getID())) {
                                    component.setSelected(dmtn.getIsSelected());
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Builds and lays out every widget once; the tree and its listener must exist before the
     * layout blocks below add them to the panels.
     */
    private void initComponents() {
        // JFormDesigner - Component initialization - DO NOT MODIFY  //GEN-BEGIN:initComponents
        ResourceBundle bundle = ResourceBundle.getBundle("com.tibco.dialoglibrary.resource.TIBCODialogResources");
        dialogPane = new JPanel();
        bannerPanel = new TIBCOBackground();
        componentsPanelBannerLabel = new JLabel();
        contentPanel = new JPanel();
        label1 = new JLabel();
        scrollPane1 = new JScrollPane();
        // The tree is built once, here, so it shows the component data available when the dialog
        // is constructed; nothing in this class rebuilds it.
        TIBCODefaultTreeNode treeRoot = TIBCOUtils.createProductComponentsTree();
        componentsTree = new CheckboxTree(treeRoot);
        componentsTree.setRootVisible(true);
        componentsTree.setCellRenderer(new DefaultCheckboxTreeCellRenderer());
        componentsTree.setEditable(false);
        componentsTree.getCheckingModel().setCheckingMode(TreeCheckingModel.CheckingMode.SIMPLE);
        buttonBar = new JPanel();
        okButton = new JButton();
        cancelButton = new JButton();
        backButton = new JButton();

        //======== this ========
        setResizable(false);
        // Matches the final setSize of 600 by 420, and setResizable(false) keeps the user from
        // changing it.
        setMinimumSize(new Dimension(600, 420));
        setTitle(bundle.getString("TIBCODialogLibrary.DIMTitle.text"));
        setName("frameBasic");
        // Modal, so the call that makes this dialog visible blocks until one of the button
        // handlers hides it.
        setModal(true);
        // The window close control does nothing, so the dialog closes only through the Next,
        // Cancel or Back handlers, which each set buttonEvent first.
        setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        Container contentPane = getContentPane();
        // With a null layout, each child is placed only by its setBounds call; a child added
        // without bounds would have zero size and not show.
        contentPane.setLayout(null);

        //======== dialogPane ========
        {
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

                //---- componentsPanelBannerLabel ----
                componentsPanelBannerLabel.setText(bundle.getString("TIBCOProductComponentsPanel.bannerLabel.text"));
                componentsPanelBannerLabel.setForeground(Color.white);
                componentsPanelBannerLabel.setLabelFor(bannerPanel);
                // ORing BOLD into the current style keeps any existing style bits, so an italic
                // font would become bold italic.
                componentsPanelBannerLabel.setFont(componentsPanelBannerLabel.getFont().deriveFont(componentsPanelBannerLabel.getFont().getStyle() | Font.BOLD));
                componentsPanelBannerLabel.setFocusable(false);
                componentsPanelBannerLabel.setPreferredSize(new Dimension(215, 16));
                componentsPanelBannerLabel.setMaximumSize(new Dimension(215, 16));
                componentsPanelBannerLabel.setMinimumSize(new Dimension(215, 16));
                componentsPanelBannerLabel.setHorizontalAlignment(SwingConstants.RIGHT);
                bannerPanel.add(componentsPanelBannerLabel);
                // The bounds override the 215-wide preferred size under the null layout; the label
                // spans x 295 to 585 inside the 594-wide banner, and right alignment puts the text
                // against its right edge.
                componentsPanelBannerLabel.setBounds(295, 35, 290, 16);

                {
                    // compute preferred size
                    Dimension preferredSize = new Dimension();
                    // Preferred size is the furthest right and bottom edge of any child plus the
                    // right and bottom insets; here the label gives 295+290=585 by 35+16=51 before
                    // insets.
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
            // The banner fills the top 55 pixels of the 594-wide dialog pane.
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

                //---- label1 ----
                label1.setText(bundle.getString("TIBCOProductComponentsPanel.topLabel.text"));
                label1.setVerticalAlignment(SwingConstants.TOP);
                contentPanel.add(label1);
                label1.setBounds(10, 5, 580, 25);

                //---- componentsTree ----
                componentsTree.setForeground(UIManager.getColor("Tree.foreground"));
                componentsTree.setBackground(UIManager.getColor("Tree.background"));
                componentsTree.setBorder(null);
                componentsTree.setRowHeight(18);
                // Each checking change on the tree goes to componentsTreeValueChanged, which keeps
                // the session's component flags in step with the tree.
                componentsTree.addTreeCheckingListener(new TreeCheckingListener() {
                    public void valueChanged(TreeCheckingEvent e) {
                        componentsTreeValueChanged(e);
                    }
                });
                // All nodes are expanded before the tree is put in the scroll pane, so every
                // component is visible when the dialog opens.
                componentsTree.expandAll();
                scrollPane1.setViewportView(componentsTree);
                contentPanel.add(scrollPane1);
                scrollPane1.setBounds(10, 35, 580, 260);

                {
                    // compute preferred size
                    Dimension preferredSize = new Dimension();
                    // label1 ends at 10+580=590 by 5+25=30 and the scroll pane at 10+580=590 by
                    // 35+260=295, so the size is 590 by 295 plus the etched border's right and
                    // bottom insets.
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
            // Starts at y 56, one pixel below the 55-high banner, and ends at 56+304=360, where
            // the button bar begins.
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
                // Takes the first character of the resource value as the mnemonic; an empty value
                // would throw from charAt(0).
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
                // Back spans x 345 to 420 and Next 420 to 495, so the two touch, with a 5-pixel
                // gap before Cancel at 500 to 580.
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

                {
                    // compute preferred size
                    Dimension preferredSize = new Dimension();
                    // Right edges are 495, 580 and 420 and bottom edges all 5+25=30; the empty
                    // border adds 0 right and 0 bottom, giving 580 by 30.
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
            // Occupies y 360 to 390, inside the 395-high dialog pane.
            buttonBar.setBounds(0, 360, 594, 30);

            {
                // compute preferred size
                Dimension preferredSize = new Dimension();
                // Children reach 594 wide and 56+304=360 plus 30 = 390 high; the 12-pixel empty
                // border adds 12 right and 12 bottom, giving 606 by 402, which replaces the 594 by
                // 395 preferred size set at the start of this block.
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
        // Under the null content-pane layout these bounds, not the computed preferred size, decide
        // where the pane is drawn.
        dialogPane.setBounds(0, 0, 594, 395);

        {
            // compute preferred size
            Dimension preferredSize = new Dimension();
            // The only child is the dialog pane with bounds 594 by 395, so the content pane's
            // preferred size is 594 by 395 plus its own right and bottom insets.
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
        // setLocationRelativeTo(null) centres the 600 by 420 window on the screen after its final
        // size is set.
        setSize(600, 420);
        setLocationRelativeTo(null);
        // JFormDesigner - End of component initialization  //GEN-END:initComponents
    }

    /**
     * The Next handler's only check; it returns true, so Next always closes the dialog.
     */
    private boolean _canExit() {

        return true;

    }


    // JFormDesigner - Variables declaration - DO NOT MODIFY  //GEN-BEGIN:variables
    private JPanel dialogPane;
    private TIBCOBackground bannerPanel;
    private JLabel componentsPanelBannerLabel;
    private JPanel contentPanel;
    private JLabel label1;
    private JScrollPane scrollPane1;
    /**
     * Shared by initComponents, the checking listener and getComponentsTree; its nodes' IDs are
     * matched against component md5 values.
     */
    private CheckboxTree componentsTree;
    private JPanel buttonBar;
    private JButton okButton;
    private JButton cancelButton;
    private JButton backButton;
    // JFormDesigner - End of variables declaration  //GEN-END:variables

}
