/*
 * Shows a fixed-size modal dialog where the user ticks installed products to uninstall, then
 * records which navigation button closed it. initComponents builds a null-layout Swing hierarchy
 * and fills a checkbox tree from TIBCOUtils.createUninstallProductTree. Each checking event in
 * that tree flips the enabled flag of the entry with the same name in the shared static list
 * TIBCOInstaller.productObjects. Next runs _canExit, which checks that list and sets
 * TIBCOInstaller.uninstallEverything before the dialog hides; Back and Cancel hide it without that
 * check. Results leave through static fields: TIBCODialogUtils.buttonEvent holds the button, and
 * installerHelpPanel is a help window shared with other dialogs.
 */
package com.tibco.dialoglibrary;

import com.tibco.dialoglibrary.utils.TIBCODialogUtils;
import com.tibco.installer.util.TIBCOCheckBoxTreeNode;
import com.tibco.installer.util.TIBCOConstants;
import com.tibco.installer.util.TIBCODefaultTreeNode;
import com.tibco.installer.util.TIBCOInstaller;
import com.tibco.installer.util.TIBCOLog;
import com.tibco.installer.util.TIBCOMessageDialog;
import com.tibco.installer.util.TIBCOProductObject;
import com.tibco.installer.util.TIBCOUtils;
import com.tibco.installer.util.checkboxtree.CheckboxTree;
import com.tibco.installer.util.checkboxtree.DefaultCheckboxTreeCellRenderer;
import com.tibco.installer.util.checkboxtree.TreeCheckingEvent;
import com.tibco.installer.util.checkboxtree.TreeCheckingListener;
import com.tibco.installer.util.checkboxtree.TreeCheckingModel;
import com.tibco.installer.wizard.action.utility.TIBCOUninstallProductSelectionPanelUtility;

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
import java.util.Iterator;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;

/**
 * @summary The Uninstall Feature Panel.               
 */
public class TIBCOUninstallFeaturePanel extends JDialog
{

    /**
     * @summary Creates components.
     */
    public TIBCOUninstallFeaturePanel()
    {
        // Builds and wires every component but does not show the dialog. The caller must call
        // setVisible(true), and because the dialog is modal that call blocks until one of the
        // handlers hides it.
        initComponents();
    }

    /**
     * @summary Performs action for the next button.
     * @param e
     */
    private void okButtonActionPerformed(ActionEvent e)
    {
        // Matches the click by its source button, so it works whatever label the bundle gives
        // okButton. The Cancel, Help and Back handlers below match their buttons the same way.
        if (e.getSource() == okButton)
        {
            // When _canExit returns false it has already shown its own message, and the dialog
            // stays open with buttonEvent unchanged. When it returns true, the product flags and
            // uninstallEverything have already been updated.
            if (this._canExit())
            {
                // The value is set before the dialog is hidden, so the caller's blocked
                // setVisible(true) returns with buttonEvent already holding the choice.
                TIBCODialogUtils.buttonEvent = "NEXT";
                if (TIBCODialogUtils.installerHelpPanel != null)
                {
                    // The help panel is disposed and the field cleared, so the next Help click on
                    // any dialog builds a fresh panel instead of reusing a disposed one.
                    TIBCODialogUtils.installerHelpPanel.dispose();
                    TIBCODialogUtils.installerHelpPanel = null;
                }
                this.setVisible(false);
            }
        }
    }

    /**
     * @summary Performs action for the cancel button.
     * @param e
     */
    private void cancelButtonActionPerformed(ActionEvent e)
    {
        if (e.getSource() == cancelButton)
        {
            // A result of 1 returns at once, leaving the dialog open and buttonEvent untouched;
            // any other result records CANCEL and hides the dialog.
            if (TIBCOMessageDialog.showYesNo("TIBINS5188041",
                    TIBCOConstants.OPTION_YES) == 1) { return; }
            TIBCODialogUtils.buttonEvent = "CANCEL";
            this.setVisible(false);
        }
    }

    /**
     * @summary Performs action for the help button.
     * @param e
     */
    private void helpButtonActionPerformed(ActionEvent e)
    {
        if (e.getSource() == helpButton)
        {
            // The panel is built on first use with this dialog as its owner and reused on later
            // clicks until Next or Back disposes it.
            if (TIBCODialogUtils.installerHelpPanel == null)
            {
                TIBCODialogUtils.installerHelpPanel = new TIBCOHelpPanel(this);
            }
            Double x = this.getLocation().getX();
            Double y = this.getLocation().getY();
            // The help panel is placed flush against the left edge of this dialog, with its top
            // aligned. For example, a dialog at (300, 200) with a 250-pixel-wide help panel puts
            // the panel at (50, 200); near the left of the screen the x value can go negative.
            Point helpLocation = new Point(x.intValue() - TIBCODialogUtils.installerHelpPanel.getWidth(), y.intValue());
            TIBCODialogUtils.installerHelpPanel.setLocation(helpLocation);
            try
            {
                // getResource resolves the path relative to this class's package, so the file is
                // looked up under com/tibco/dialoglibrary/resource. It returns null if the file is
                // not on the classpath.
                URL helpText = this.getClass().getResource("resource/NoHelp.htm");
                TIBCOLog.debug("helpText = \n" + helpText);
                TIBCODialogUtils.installerHelpPanel.getMainTextArea()
                        .setPage(helpText);
            }
            catch (IOException ioe)
            {
                // An IOException only gets logged, so the panel is still shown below, keeping
                // whatever page it last displayed.
                TIBCOLog.printStackTrace(ioe);
                TIBCOLog.debug(ioe.getMessage());
            }
            if (!TIBCODialogUtils.installerHelpPanel.isVisible()) TIBCODialogUtils.installerHelpPanel.setVisible(true);
        }
    }

    /**
     * @summary Performs action for the back button.
     * @param e
     */
    private void backButtonActionPerformed(ActionEvent e)
    {
        if (e.getSource() == backButton)
        {
            // Back skips _canExit. Flags already toggled in productObjects stay as they are, and
            // uninstallEverything is not recalculated.
            TIBCODialogUtils.buttonEvent = "BACK";
            if (TIBCODialogUtils.installerHelpPanel != null)
            {
                TIBCODialogUtils.installerHelpPanel.dispose();
                TIBCODialogUtils.installerHelpPanel = null;
            }
            this.setVisible(false);
        }
    }

    /**
     * @summary Performs action for selecting which product feature to uninstall.
     * @param e
     */
    private void uninstallFeatureTreeValueChanged(TreeCheckingEvent e)
    {
        // Only checkbox nodes map to products. An event whose leading path ends in any other node
        // type is ignored.
        if (e.getLeadingPath().getLastPathComponent() instanceof TIBCOCheckBoxTreeNode)
        {

            TIBCOCheckBoxTreeNode node = (TIBCOCheckBoxTreeNode) e.getLeadingPath().getLastPathComponent();
            // The node's own flag is flipped instead of being read from the checking model. It
            // stays in step with the shown checkbox only while each event for a node stands for
            // exactly one change of its state.
            node.setIsSelected(!node.getIsSelected());
            for (Iterator<TIBCOProductObject> iterator = TIBCOInstaller.productObjects.iterator(); iterator.hasNext();)
            {
                TIBCOProductObject product = iterator.next();
                // Products are matched by display text equal to the product name. The loop stops
                // at the first match, so a later product with the same name is left alone, and a
                // node with no match changes nothing.
                if (node.getText().equals(product.getProductName()))
                {
                    product.setIsEnabled(node.getIsSelected());
                    TIBCOLog.debug("::INFO::", product.getProductName() + " enabled = "
                            + product.getIsEnabled(), TIBCOUninstallFeaturePanel.class);
                    TIBCOLog.debug("::INFO::", product.getProductName() + " id = "
                            + product.getProductID() + " version = " + product.getProductVersion(),
                            TIBCOUninstallFeaturePanel.class);
                    break;
                }
            }
        }
    }

    private void initComponents()
    {
        // getString throws MissingResourceException for any absent key, and a mnemonic value that
        // is an empty string makes charAt(0) throw. Either one aborts construction.
        ResourceBundle bundle = ResourceBundle.getBundle("com.tibco.dialoglibrary.resource.TIBCODialogResources");
        //---- dialogPane ----
        dialogPane = new JPanel();
        //---- bannerPanel ----
        bannerPanel = new TIBCOBackground();
        featurePanelBannerLabel = new JLabel();
        //---- contentPanel ----
        contentPanel = new JPanel();
        featurePanelLabel = new JLabel();
        scrollPane1 = new JScrollPane();
        TIBCODefaultTreeNode treeRoot;
        // The tree is built once, when the dialog is constructed. Products added to or removed
        // from productObjects afterwards do not appear in it.
        treeRoot = TIBCOUtils.createUninstallProductTree();
        uninstallFeatureTree = new CheckboxTree(treeRoot);
        // All nodes are expanded before the tree goes into the scroll pane, so every product row
        // is visible without clicking.
        uninstallFeatureTree.expandAll();
        uninstallFeatureTree.setCellRenderer(new DefaultCheckboxTreeCellRenderer());
        uninstallFeatureTree.setEditable(false);
        uninstallFeatureTree.getCheckingModel().setCheckingMode(TreeCheckingModel.CheckingMode.SIMPLE);
        featurePanelLabel2 = new JLabel();
        //---- buttonBar ----
        buttonBar = new JPanel();
        okButton = new JButton();
        cancelButton = new JButton();
        helpButton = new JButton();
        backButton = new JButton();

        //======== this ========
        setResizable(false);
        setMinimumSize(new Dimension(600, 420));
        setTitle(bundle.getString("TIBCODialogLibrary.this.title"));
        // The title-bar close control does nothing. The dialog is hidden only through the button
        // handlers, which also set buttonEvent.
        setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
        setBackground(UIManager.getColor("Panel.background"));
        setName("frameUninstallFeatures");
        // Modality is set before the dialog is shown, which is what makes the caller's
        // setVisible(true) block until a handler hides it.
        setModal(true);
        Container contentPane = getContentPane();
        // With a null layout, each child is placed only by its setBounds call. The preferred,
        // minimum and maximum sizes set on children do not move or resize them.
        contentPane.setLayout(null);

        //======== dialogPane ========
        {
            dialogPane.setBorder(new EmptyBorder(12, 12, 12, 12));
            dialogPane.setMinimumSize(new Dimension(594, 395));
            dialogPane.setMaximumSize(new Dimension(594, 395));
            dialogPane.setBackground(UIManager.getColor("Panel.background"));
            dialogPane.setPreferredSize(new Dimension(594, 395));
            dialogPane.setLayout(null);

            //======== bannerPanel ========
            {
                bannerPanel.setFocusable(false);
                bannerPanel.setBackground(UIManager.getColor("Panel.background"));
                bannerPanel.setPreferredSize(new Dimension(594, 55));
                bannerPanel.setMinimumSize(new Dimension(594, 55));
                bannerPanel.setMaximumSize(new Dimension(594, 55));
                bannerPanel.setLayout(null);

                //---- featurePanelBannerLabel ----
                featurePanelBannerLabel.setText(bundle.getString("TIBCOUninstallFeaturePanel.bannerLabel.text"));
                featurePanelBannerLabel.setForeground(Color.white);
                featurePanelBannerLabel.setLabelFor(bannerPanel);
                featurePanelBannerLabel.setFont(featurePanelBannerLabel.getFont().deriveFont(
                        featurePanelBannerLabel.getFont().getStyle() | Font.BOLD));
                featurePanelBannerLabel.setFocusable(false);
                featurePanelBannerLabel.setBackground(UIManager.getColor("Panel.background"));
                featurePanelBannerLabel.setPreferredSize(new Dimension(215, 16));
                featurePanelBannerLabel.setMinimumSize(new Dimension(215, 16));
                featurePanelBannerLabel.setMaximumSize(new Dimension(215, 16));
                featurePanelBannerLabel.setHorizontalAlignment(SwingConstants.RIGHT);
                bannerPanel.add(featurePanelBannerLabel);
                featurePanelBannerLabel.setBounds(365, 35, 220, 16);

                {
                    // compute preferred size
                    Dimension preferredSize = new Dimension();
                    // The loop sizes the panel to the far edge of its children. The banner label
                    // at (365, 35, 220, 16) gives width 365+220 = 585 and height 35+16 = 51. The
                    // panel's right and bottom insets are then added, and the result replaces the
                    // 594 by 55 set above.
                    for (int i = 0; i < bannerPanel.getComponentCount(); i++)
                    {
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
            // The children are stacked vertically at fixed positions: banner at y 0 to 55, content
            // at 56 to 360, and buttons at 360 to 390, inside a 594 by 395 pane.
            bannerPanel.setBounds(0, 0, 594, 55);

            //======== contentPanel ========
            {
                contentPanel.setBorder(new EtchedBorder());
                contentPanel.setAutoscrolls(true);
                contentPanel.setBackground(UIManager.getColor("Panel.background"));
                contentPanel.setPreferredSize(new Dimension(594, 304));
                contentPanel.setMinimumSize(new Dimension(594, 304));
                contentPanel.setMaximumSize(new Dimension(594, 304));
                contentPanel.setLayout(null);

                //---- featurePanelLabel ----
                featurePanelLabel.setText(bundle.getString("TIBCOUninstallFeaturePanel.topLabel.text"));
                featurePanelLabel.setVerticalAlignment(SwingConstants.TOP);
                featurePanelLabel.setFocusable(false);
                featurePanelLabel.setBackground(UIManager.getColor("Label.background"));
                featurePanelLabel.setPreferredSize(new Dimension(575, 25));
                featurePanelLabel.setMinimumSize(new Dimension(575, 25));
                featurePanelLabel.setMaximumSize(new Dimension(575, 25));
                featurePanelLabel.setForeground(UIManager.getColor("Label.foreground"));
                contentPanel.add(featurePanelLabel);
                featurePanelLabel.setBounds(10, 5, 575, 25);

                //======== scrollPane1 ========
                {
                    scrollPane1.setBackground(UIManager.getColor("ScrollPane.background"));
                    scrollPane1.setPreferredSize(new Dimension(575, 220));
                    scrollPane1.setMinimumSize(new Dimension(575, 220));
                    scrollPane1.setMaximumSize(new Dimension(575, 32768));

                    //---- uninstallFeatureTree ----
                    uninstallFeatureTree.setForeground(UIManager.getColor("Tree.foreground"));
                    uninstallFeatureTree.setBackground(UIManager.getColor("Tree.background"));
                    uninstallFeatureTree.setBorder(null);
                    uninstallFeatureTree.setRowHeight(18);
                    // The listener only forwards events to uninstallFeatureTreeValueChanged, which
                    // keeps the product flags in step with the tree.
                    uninstallFeatureTree.addTreeCheckingListener(new TreeCheckingListener()
                    {
                        public void valueChanged(TreeCheckingEvent e)
                        {
                            uninstallFeatureTreeValueChanged(e);
                        }
                    });
                    scrollPane1.setViewportView(uninstallFeatureTree);
                }
                contentPanel.add(scrollPane1);
                scrollPane1.setBounds(10, 35, 575, 220);

                //---- featurePanelLabel2 ----
                featurePanelLabel2.setText(bundle.getString("TIBCOMaintenanceModePanel.bottomLabel.text"));
                featurePanelLabel2.setVerticalAlignment(SwingConstants.TOP);
                featurePanelLabel2.setFocusable(false);
                featurePanelLabel2.setBackground(UIManager.getColor("Label.background"));
                featurePanelLabel2.setPreferredSize(new Dimension(575, 25));
                featurePanelLabel2.setMinimumSize(new Dimension(575, 25));
                featurePanelLabel2.setMaximumSize(new Dimension(575, 25));
                featurePanelLabel2.setForeground(UIManager.getColor("Label.foreground"));
                contentPanel.add(featurePanelLabel2);
                featurePanelLabel2.setBounds(10, 265, 575, 25);

                {
                    // compute preferred size
                    Dimension preferredSize = new Dimension();
                    // Here the scroll pane gives width 10+575 = 585, and the bottom label gives
                    // height 265+25 = 290. The etched border's right and bottom insets are added
                    // to those figures.
                    for (int i = 0; i < contentPanel.getComponentCount(); i++)
                    {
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
            // y is 56 rather than 55, which leaves a one-pixel gap under the banner.
            contentPanel.setBounds(0, 56, 594, 304);

            //======== buttonBar ========
            {
                buttonBar.setBorder(new EmptyBorder(12, 0, 0, 0));
                buttonBar.setBackground(UIManager.getColor("Panel.background"));
                buttonBar.setPreferredSize(new Dimension(594, 30));
                buttonBar.setMinimumSize(new Dimension(594, 30));
                buttonBar.setMaximumSize(new Dimension(594, 30));
                buttonBar.setLayout(null);

                //---- okButton ----
                okButton.setText(bundle.getString("TIBCODialogLibrary.okButton.text"));
                // The mnemonic is the first character of the bundle value, so a longer value uses
                // only its first letter.
                okButton.setMnemonic(bundle.getString("TIBCODialogLibrary.nextButtonMnemonic").charAt(0));
                okButton.setBackground(UIManager.getColor("Button.background"));
                okButton.setRolloverEnabled(false);
                okButton.setMaximumSize(new Dimension(75, 25));
                okButton.setMinimumSize(new Dimension(75, 25));
                okButton.setPreferredSize(new Dimension(75, 25));
                okButton.addActionListener(new ActionListener()
                {
                    public void actionPerformed(ActionEvent e)
                    {
                        okButtonActionPerformed(e);
                    }
                });
                buttonBar.add(okButton);
                // From left to right, Back sits at 345 to 420 and Next at 420 to 495, followed by
                // Cancel at 500 to 580. Help is placed at the far left.
                okButton.setBounds(420, 5, 75, 25);

                //---- cancelButton ----
                cancelButton.setText(bundle.getString("TIBCODialogLibrary.cancelButton.text"));
                cancelButton.setMnemonic(bundle.getString("TIBCODialogLibrary.cancelButtonMnemonic").charAt(0));
                cancelButton.setBackground(UIManager.getColor("Button.background"));
                cancelButton.setRolloverEnabled(false);
                cancelButton.setPreferredSize(new Dimension(80, 25));
                cancelButton.setMinimumSize(new Dimension(80, 25));
                cancelButton.setMaximumSize(new Dimension(80, 25));
                cancelButton.addActionListener(new ActionListener()
                {
                    public void actionPerformed(ActionEvent e)
                    {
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
                helpButton.setEnabled(false);
                helpButton.setVisible(false);
                helpButton.addActionListener(new ActionListener()
                {
                    public void actionPerformed(ActionEvent e)
                    {
                        helpButtonActionPerformed(e);
                    }
                });
                buttonBar.add(helpButton);
                helpButton.setBounds(10, 6, 65, 20);

                //---- backButton ----
                backButton.setText(bundle.getString("TIBCODialogLibrary.backButton.text"));
                backButton.setMnemonic(bundle.getString("TIBCODialogLibrary.backButtonMnemonic").charAt(0));
                backButton.setRolloverEnabled(false);
                backButton.setBackground(UIManager.getColor("Button.background"));
                backButton.setPreferredSize(new Dimension(75, 25));
                backButton.setMinimumSize(new Dimension(75, 25));
                backButton.setMaximumSize(new Dimension(75, 25));
                backButton.addActionListener(new ActionListener()
                {
                    public void actionPerformed(ActionEvent e)
                    {
                        backButtonActionPerformed(e);
                    }
                });
                buttonBar.add(backButton);
                backButton.setBounds(345, 5, 75, 25);

                {
                    // compute preferred size
                    Dimension preferredSize = new Dimension();
                    // The right edge comes from Cancel at 500+80 = 580, and the height from 5+25 =
                    // 30. The empty border adds nothing on the right or bottom, so the result is
                    // 580 by 30.
                    for (int i = 0; i < buttonBar.getComponentCount(); i++)
                    {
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
                // Here the button bar at (0, 360, 594, 30) sets both far edges, giving 594 by 390.
                // Adding the 12-pixel right and bottom empty border gives a preferred size of 606
                // by 402. The pane itself stays at the bounds set below, because the content pane
                // has no layout manager.
                for (int i = 0; i < dialogPane.getComponentCount(); i++)
                {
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
        contentPane.setPreferredSize(new Dimension(600, 420));
        // The size is set before setLocationRelativeTo(null), because centering on screen uses the
        // current size. The size matches the minimum, and the dialog cannot be resized.
        setSize(600, 420);
        setLocationRelativeTo(null);
    }

    private boolean _canExit()
    {
        // The first pass looks for at least one product that is both enabled and visible. Hidden
        // products do not count as a selection, even when they are enabled.
        boolean selectionMade = false;
        for (Iterator<TIBCOProductObject> iterator = TIBCOInstaller.productObjects.iterator(); iterator.hasNext();)
        {
            TIBCOProductObject product = iterator.next();
            if (product.getIsEnabled() && product.isVisible())
            {
                selectionMade = true;
                break;
            }
        }
        // With nothing selected, the message is shown and false is returned, so the Next handler
        // keeps the dialog open.
        if (!selectionMade)
        {
            TIBCOMessageDialog.show("TIBINS416201");
            return selectionMade;
        }

        else if (TIBCOUninstallProductSelectionPanelUtility.isAllVisibleProductsSelected())
        {
            // When every visible product is selected, the whole install is marked for removal. The
            // loop below then enables every product, hidden ones included. For example, with
            // visible A and B ticked and a hidden C disabled, C is enabled here as well.
            TIBCOInstaller.uninstallEverything = true;
            TIBCOLog.debug("::DEBUG::", "value of TIBCOInstaller.uninstallEverything: "
                    + TIBCOInstaller.uninstallEverything);
            TIBCOLog.debug("::all visible products selected:::uninstall everything");
            for (TIBCOProductObject productObject : TIBCOInstaller.productObjects)
            {
                productObject.setIsEnabled(true);
            }
            return true;
        }
        else
        {
            // The flag is cleared explicitly, so a value of true left over from an earlier pass
            // through Next does not remain.
            TIBCOInstaller.uninstallEverything = false;
            TIBCOLog.debug("::DEBUG::", "TIBCOInstaller.uninstallEverything: '"
                    + TIBCOInstaller.uninstallEverything + "'");
            // The selection of contributed products is adjusted before the dependency check, so
            // the check sees the adjusted flags. If the check returns false, the dialog stays
            // open.
            TIBCOUninstallProductSelectionPanelUtility.uninstallContribSelection();
            if (!TIBCOUninstallProductSelectionPanelUtility.checkUninstallDependencies()) { return false; }
            return true;
        }
    }

    /**
     * Components are created in initComponents and live as long as the dialog. Only the tree and
     * the four buttons are read by the other methods.
     */
    private JPanel dialogPane;
    private TIBCOBackground bannerPanel;
    private JLabel featurePanelBannerLabel;
    private JPanel contentPanel;
    private JLabel featurePanelLabel;
    private JScrollPane scrollPane1;
    /**
     * This tree is the only input of this dialog. Its checking events are the sole path by which
     * the dialog changes product flags before Next is pressed.
     */
    private CheckboxTree uninstallFeatureTree;
    private JLabel featurePanelLabel2;
    private JPanel buttonBar;
    private JButton okButton;
    private JButton cancelButton;
    private JButton helpButton;
    private JButton backButton;
}
