/*
 * Runs a modal installer step where the user picks one or more install profiles from a list and,
 * after ticking a customize box, toggles individual features in a checkbox tree. Choosing profiles
 * passes them to TIBCOUtils.updateFeatureSelections and resolves dependencies; clicking a tree
 * node flips the matching entry in TIBCOInstaller.installFeatureObjects. Both paths then repaint
 * the tree's ticks from the shared feature state. The chosen button is reported through the static
 * TIBCODialogUtils.buttonEvent ("NEXT", "BACK" or "CANCEL") before the dialog hides, and the help
 * panel is shared through the static TIBCODialogUtils.installerHelpPanel.
 */
package com.tibco.dialoglibrary;

import com.tibco.dialoglibrary.utils.TIBCODialogUtils;
import com.tibco.installer.util.TIBCOCheckBoxTreeNode;
import com.tibco.installer.util.TIBCOConstants;
import com.tibco.installer.util.TIBCODefaultTreeNode;
import com.tibco.installer.util.TIBCOInstallFeatureObject;
import com.tibco.installer.util.TIBCOInstaller;
import com.tibco.installer.util.TIBCOLog;
import com.tibco.installer.util.TIBCOMessageDialog;
import com.tibco.installer.util.TIBCOResolveInstallDependencies;
import com.tibco.installer.util.TIBCOUtils;
import com.tibco.installer.util.checkboxtree.CheckboxTree;
import com.tibco.installer.util.checkboxtree.DefaultCheckboxTreeCellRenderer;
import com.tibco.installer.util.checkboxtree.TreeCheckingEvent;
import com.tibco.installer.util.checkboxtree.TreeCheckingListener;
import com.tibco.installer.util.checkboxtree.TreeCheckingModel;
import com.tibco.installer.wizard.action.utility.TIBCOInstallProfilePanelUtility;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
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
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.ListCellRenderer;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.WindowConstants;
import javax.swing.border.EmptyBorder;
import javax.swing.border.MatteBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.tree.TreePath;

/**
 * Modal dialog whose result is read from TIBCODialogUtils.buttonEvent once setVisible(true)
 * returns in the caller.
 */
public class TIBCOPersonaNewUIPanel extends JDialog {

    private JPanel dialogPane;
    private TIBCOBackgroundNewUI bannerPanel;
    private JPanel buttonBar;
    private JButton okButton;
    private JButton cancelButton;
    private JButton backButton;
    /**
     * Placed at the bottom of the dialog above the button bar; it is given bounds but no children
     * here.
     */
    private TIBCOPersonaPanelBackground contentPanel;
    private JScrollPane scrollPane1;
    private JList personaList;
    private JCheckBox checkBoxCustomize;
    private JScrollPane scrollPane2;
    private CheckboxTree installFeatureTree;
    private JButton helpButton;
    private JLabel TIBCOHomeLabel;
    /**
     * Profile names shown in personaList, also checked for the single "Typical" case that couples
     * the list to the customize checkbox.
     */
    private Vector<String> personaListItems;
    
    public TIBCOPersonaNewUIPanel() {
        initComponents();
        
        // A JDialog built with no owner gets Swing's shared hidden frame as owner, so the icon is
        // set on that frame and the dialog picks it up from there.
        Image img = new ImageIcon(getClass().getResource("resource/tib-icon.jpg")).getImage();
        ((Frame) this.getOwner()).setIconImage(img);        
    }
    
    private void personaListValueChanged(ListSelectionEvent e) {
        // Skips the intermediate events of a drag or multi-select, and events fired while the
        // dialog is still hidden, such as during construction.
        if (e.getValueIsAdjusting()) return;
        if (!isVisible()) return;
        
        Object obj[] = personaList.getSelectedValues();
        String selection[] = new String[obj.length]; 
        for (int i=0; i<obj.length; i++) {
            selection[i] = (String)obj[i];
        }
        // An empty selection happens when checkBoxCustomizeStateChanged clears the list; returning
        // keeps the feature state as the user customized it.
        if (selection.length == 0) return;
        _updateFeatureSelections(selection);
        _setPersonaDescriptionText(selection);        

        // With "typical" as the only profile and selected, customizing is turned off; the
        // checkbox's change listener then disables the tree.
        if (personaList.getSelectedIndex() == 0 &&
            personaListItems.size() == 1 &&
            personaListItems.firstElement().equalsIgnoreCase("typical")) {
            checkBoxCustomize.setSelected(false);    
        }
        // Any "Express Install" entry hides and disables the customize option and stops the loop.
        // Entries before it re-enable the box, but the break means one Express entry anywhere
        // leaves it hidden.
        for (int i=0; i<selection.length; i++){
        	String mySelection = selection[i];
        	TIBCOLog.debug("::INFO::", "personaListValueChanged: mySelection = " + mySelection, TIBCOUtils.class);
        	if(mySelection.contains("Express Install")) {
        		checkBoxCustomize.setSelected(false);
        		checkBoxCustomize.setEnabled(false);
        		checkBoxCustomize.setVisible(false);
        		break;
        	}else {
        		checkBoxCustomize.setEnabled(true);
        		checkBoxCustomize.setVisible(true);        		
        	}
        }
        // Dependencies are resolved after the profile selection is applied, then the ticks are
        // refreshed again so features pulled in as dependencies also show as ticked.
        TIBCOResolveInstallDependencies.resolveDependencies();
        _updateFeatureSelections();
    }

    public JList getPersonaList() {
        return personaList;
    }    
  
    private void okButtonActionPerformed(ActionEvent e) {
        // Matched by its source button, so this works whatever label the bundle gives okButton.
        if( e.getSource() == okButton) {
            if (_canExit()) {
                 TIBCODialogUtils.buttonEvent = "NEXT";

                // The shared help panel is disposed and cleared so the next dialog that opens help
                // builds a fresh one.
                if (TIBCODialogUtils.installerHelpPanel != null) {
                    TIBCODialogUtils.installerHelpPanel.dispose();
                    TIBCODialogUtils.installerHelpPanel = null;
                }
                setVisible(false);
            }
        }
    }
    
    private void backButtonActionPerformed(ActionEvent e) {
        // Leaves feature selections as they are and only records the "BACK" result and hides the
        // dialog.
        if( e.getSource() == backButton) {
            TIBCODialogUtils.buttonEvent = "BACK";
            if (TIBCODialogUtils.installerHelpPanel != null) {
                TIBCODialogUtils.installerHelpPanel.dispose();
                TIBCODialogUtils.installerHelpPanel = null;
            }
            setVisible(false);
        }
    }    
    
    private void cancelButtonActionPerformed(ActionEvent e) {
        if( e.getSource() == cancelButton) {
            // Asks for confirmation first; answering No returns without changing buttonEvent, so
            // the dialog stays open.
            if (TIBCOMessageDialog.showYesNo("TIBINS5188041",
                                             TIBCOConstants.OPTION_YES) == JOptionPane.NO_OPTION) return;            
            TIBCODialogUtils.buttonEvent = "CANCEL";
            setVisible(false);            
        }
    }
    
    private void installFeatureTreeValueChanged(TreeCheckingEvent e) {
        
        // The tree is disabled while customizing is off, so checks made then are ignored and leave
        // the feature state alone.
        if (!installFeatureTree.isEnabled()) return;
        
        if (e.getLeadingPath().getLastPathComponent() instanceof TIBCOCheckBoxTreeNode) {
            TIBCOCheckBoxTreeNode dmtn = 
                (TIBCOCheckBoxTreeNode)e.getLeadingPath().getLastPathComponent();

            // Nodes without an ID, such as grouping nodes, and disabled nodes are not mapped to
            // any feature, so they are skipped.
            if (dmtn.getID() == null) return;
            if (!dmtn.isEnabled()) return;
            
            // The node flips its own flag instead of reading the checking model, so node state and
            // feature state stay in step only if every accepted click goes through here.
            dmtn.setIsSelected(!dmtn.getIsSelected());
            
            // Set selection
            for (TIBCOInstallFeatureObject installFeature : TIBCOInstaller.installFeatureObjects) {
                // findFeature
                if (!dmtn.getID().equals(installFeature.getFeatureGUID())) continue;

                installFeature.setIsSelected(dmtn.getIsSelected());
                TIBCOLog.debug("::INFO::", installFeature.getName() + " selected = " +
                        installFeature.getIsSelected(), TIBCOPersonaNewUIPanel.class);

                // Dependencies are resolved only when a feature with dependencies is turned on;
                // turning it off leaves its dependencies selected.
                if (installFeature.getIsSelected() && installFeature.getDependencies() != null &&
                    installFeature.getDependencies().size() > 0) {
                    TIBCOResolveInstallDependencies.resolveDependencies(installFeature);
                }
            
                break;
            }
            // Refreshes every visible row so that dependencies selected above are ticked too.
            _updateFeatureSelections();
        }
    }

    /**
     * A ChangeListener on a checkbox also fires on rollover, press and arm, so this runs
     * repeatedly; each branch only sets state, so repeated runs give the same result.
     */
    private void checkBoxCustomizeStateChanged(ChangeEvent e) {
        if (checkBoxCustomize.isSelected()) {
            installFeatureTree.setEnabled(true);
            // With only "Typical" offered, customizing clears the profile selection;
            // personaListValueChanged then sees an empty selection and returns without resetting
            // features.
            if (personaListItems.size() == 1 &&
                personaListItems.firstElement().equalsIgnoreCase("Typical")) {
                personaList.clearSelection();
            }
        } else {
            if (personaListItems.size() == 1 &&
                personaListItems.firstElement().equalsIgnoreCase("Typical")) {
                // Turning customizing off reselects "Typical", which reapplies that profile
                // through personaListValueChanged once the dialog is visible.
                personaList.setSelectedIndex(0);
            }            
            installFeatureTree.setEnabled(false);
        }
    }

    public JCheckBox getCheckBoxCustomize() {
        return checkBoxCustomize;
    }
    
    public CheckboxTree getInstallFeatureTree() {
        return installFeatureTree;
    }
    
    public Vector<String> getPersonaListItems() {
        return personaListItems;
    }

    public JButton getOkButton() {
        return okButton;
    }
    
    public JButton getHelpButton() {
        return helpButton;
    }

    /**
     * Empty hook for the form designer; nothing calls it here.
     */
    private void createUIComponents() {
    }

    private void helpButtonActionPerformed(ActionEvent e) {
        if (TIBCODialogUtils.installerHelpPanel == null) {
            TIBCODialogUtils.installerHelpPanel = new TIBCOHelpPanel(this);
        }
        // Puts the help panel directly to the left of the dialog, top edges aligned. Example:
        // dialog at (300, 200) and a help panel 250 wide gives (50, 200).
        Double x   = this.getLocation().getX();
        Double y   = this.getLocation().getY();
        Point helpLocation = new Point(x.intValue() - TIBCODialogUtils.installerHelpPanel.getWidth(), y.intValue());        
        TIBCODialogUtils.installerHelpPanel.setLocation(helpLocation);
        
        try {
            URL helpText;

            // Loads the same help page for every profile; a failed load is only logged, and the
            // panel is shown anyway.
            helpText = this.getClass().getResource("resource/personaHelpGeneric.htm");

            TIBCOLog.debug("helpText = \n" + helpText);
            TIBCODialogUtils.installerHelpPanel.getMainTextArea().getFont();
            TIBCODialogUtils.installerHelpPanel.getMainTextArea().setPage(helpText);
        } catch(IOException ioe) {
            TIBCOLog.printStackTrace(ioe);
            TIBCOLog.debug(ioe.getMessage());
        }
        // The panel is reused across clicks, so it is only made visible when hidden.
        if (!TIBCODialogUtils.installerHelpPanel.isVisible()) {
            TIBCODialogUtils.installerHelpPanel.setVisible(true);
        }
    }
    
    private void initComponents() {
        ResourceBundle bundle = ResourceBundle.getBundle("com.tibco.dialoglibrary.resource.TIBCODialogResources");
        dialogPane = new JPanel();
        bannerPanel = new TIBCOBackgroundNewUI();
        buttonBar = new JPanel();
        okButton = new JButton();
        cancelButton = new JButton();
        backButton = new JButton();
        contentPanel = new TIBCOPersonaPanelBackground();
        scrollPane1 = new JScrollPane();
        // The list items are built before the list and the default selection is applied before the
        // selection listener is attached, so construction does not run personaListValueChanged.
        personaListItems = TIBCOUtils.createPersonaList();
        personaList = new JList<>(personaListItems);
        personaList.setCellRenderer(new MyCellRenderer());
        personaList.setSelectedIndices(_getProfileIndicies(personaListItems));
        checkBoxCustomize = new JCheckBox();
        scrollPane2 = new JScrollPane();

        TIBCODefaultTreeNode treeRoot = TIBCOUtils.createInstallFeatureTree();
        installFeatureTree = new CheckboxTree(treeRoot);
        installFeatureTree.setRootVisible(false);

        installFeatureTree.setCellRenderer(new DefaultCheckboxTreeCellRenderer());

        installFeatureTree.setEditable(false);
        // The tree is created disabled or enabled in the feature-tree block below, depending on
        // the customize checkbox.
        installFeatureTree.getCheckingModel().setCheckingMode(TreeCheckingModel.CheckingMode.SIMPLE);
        helpButton = new JButton();
        TIBCOHomeLabel = new JLabel();

        //======== this ========
        setResizable(false);
        setMinimumSize(new Dimension(600, 420));

        setTitle(bundle.getString("TIBCOGenericPanel.this.title")); // $NON-NLS-1$

        // The window close button does nothing, so the dialog only ends through Next, Back or a
        // confirmed Cancel, each of which sets buttonEvent.
        setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        setBackground(Color.white);
        setName("framePersona"); // $NON-NLS-1$
        // Modal, so setVisible(true) in the caller blocks until one of the button handlers hides
        // the dialog.
        setModal(true);
        setFont(new Font("Arial", Font.PLAIN, 13));
        Container contentPane = getContentPane();
        // Null layout: every component is placed by an explicit setBounds call, and a component
        // added without bounds has zero size and does not show.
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
                    // Grows the preferred size to the farthest right and bottom edge of any child,
                    // then adds the right and bottom insets.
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
            bannerPanel.setBounds(0, 0, 290, 50);

            //======== buttonBar ========
            {
                buttonBar.setBorder(new EmptyBorder(12, 0, 0, 0));
                buttonBar.setRequestFocusEnabled(false);
                buttonBar.setBackground(Color.white);
                buttonBar.setPreferredSize(new Dimension(594, 30));
                buttonBar.setLayout(null);

                //---- okButton ----
                okButton.setText(bundle.getString("TIBCOGenericPanel.okButton.text")); // $NON-NLS-1$
                // Uses the first character of the bundle string as the mnemonic, so the bundle
                // entry must not be empty.
                okButton.setMnemonic(bundle.getString("TIBCOGenericPanel.okButton.mnemonic").charAt(0)); // $NON-NLS-1$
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
                // Bounds are relative to buttonBar, whose width is 785, so Next sits at the right
                // end with Cancel (605) to its left and Back (20) at the left end.
                okButton.setBounds(690, 5, 75, 25);

                //---- cancelButton ----
                cancelButton.setText(bundle.getString("TIBCOGenericPanel.cancelButton.text")); // $NON-NLS-1$
                cancelButton.setMnemonic(bundle.getString("TIBCOGenericPanel.cancelButton.mnemonic").charAt(0)); // $NON-NLS-1$
                cancelButton.setRolloverEnabled(false);
                cancelButton.setRequestFocusEnabled(false);
                cancelButton.setBackground(Color.white);
                cancelButton.setMinimumSize(new Dimension(80, 25));
                cancelButton.setMaximumSize(new Dimension(80, 25));
                cancelButton.setPreferredSize(new Dimension(80, 25));
                cancelButton.setForeground(new Color(0, 153, 255));
                cancelButton.setBorder(null);
                cancelButton.setFont(new Font("Arial", Font.PLAIN, 13));
                cancelButton.setContentAreaFilled(false);
                cancelButton.setOpaque(true);
                cancelButton.addActionListener(new ActionListener() {
                    public void actionPerformed(ActionEvent e) {
                        cancelButtonActionPerformed(e);
                    }
                });
                buttonBar.add(cancelButton);
                cancelButton.setBounds(605, 5, 80, 25);

                //---- backButton ----
                backButton.setText(bundle.getString("TIBCOGenericPanel.backButton.text_2")); // $NON-NLS-1$
                backButton.setMnemonic(bundle.getString("TIBCOGenericPanel.backButton.mnemonic_2").charAt(0)); // $NON-NLS-1$
                backButton.setRolloverEnabled(false);
                backButton.setPreferredSize(new Dimension(75, 25));
                backButton.setMinimumSize(new Dimension(75, 25));
                backButton.setMaximumSize(new Dimension(75, 25));
                backButton.setBackground(Color.white);
                backButton.setFont(new Font("Arial", Font.PLAIN, 13));
                backButton.setForeground(new Color(0, 153, 255));
                backButton.setBorder(new MatteBorder(1, 1, 1, 1, new Color(0, 153, 255)));
                backButton.setOpaque(true);
                backButton.setContentAreaFilled(false);
                backButton.addActionListener(new ActionListener() {
                    public void actionPerformed(ActionEvent e) {
                        backButtonActionPerformed(e);
                    }
                });
                buttonBar.add(backButton);
                backButton.setBounds(20, 5, 75, 25);

                {
                    // compute preferred size
                    Dimension preferredSize = new Dimension();
                    // Example: Next ends at 690+75=765, Cancel at 685, Back at 95, all at 5+25=30
                    // high; the border's right and bottom insets are 0, so the result is 765 by
                    // 30.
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
            buttonBar.setBounds(0, 435, 785, 40);

            //======== contentPanel ========
            {
                contentPanel.setBorder(null);
                contentPanel.setAutoscrolls(true);
                contentPanel.setBackground(UIManager.getColor("Panel.background"));
                contentPanel.setFocusable(false);
                contentPanel.setPreferredSize(new Dimension(594, 304));
                contentPanel.setMinimumSize(new Dimension(594, 304));
                contentPanel.setMaximumSize(new Dimension(594, 304));
            }
            dialogPane.add(contentPanel);
            // Bounds overlap no other child: the lists end at y 310 to 340, this band runs from
            // 345 to 435, and the button bar starts at 435.
            contentPanel.setBounds(0, 345, 785, 90);

            //======== scrollPane1 ========
            {
                scrollPane1.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
                scrollPane1.setFont(new Font("Arial", Font.PLAIN, 13));

                //---- personaList ----
                personaList.setForeground(new Color(0, 153, 255));
                personaList.setFont(new Font("Arial", Font.PLAIN, 13));
                personaList.addListSelectionListener(new ListSelectionListener() {
                    public void valueChanged(ListSelectionEvent e) {
                        personaListValueChanged(e);
                    }
                });
                scrollPane1.setViewportView(personaList);
            }
            dialogPane.add(scrollPane1);
            scrollPane1.setBounds(20, 55, 275, 255);

            //---- checkBoxCustomize ----
            checkBoxCustomize.setText(bundle.getString("TIBCOPersonaPanel.checkBoxCustomize.text")); // $NON-NLS-1$
            checkBoxCustomize.setHorizontalAlignment(SwingConstants.LEFT);
            checkBoxCustomize.setHorizontalTextPosition(SwingConstants.LEADING);
            checkBoxCustomize.setFont(new Font("Arial", Font.PLAIN, 13));
            checkBoxCustomize.setForeground(new Color(0, 153, 255));
            checkBoxCustomize.setBackground(Color.white);
            checkBoxCustomize.addChangeListener(new ChangeListener() {
                public void stateChanged(ChangeEvent e) {
                    checkBoxCustomizeStateChanged(e);
                }
            });
            dialogPane.add(checkBoxCustomize);
            checkBoxCustomize.setBounds(15, 310, 265, checkBoxCustomize.getPreferredSize().height);

            //======== scrollPane2 ========
            {
                scrollPane2.setBackground(UIManager.getColor("ScrollPane.background"));
                scrollPane2.setPreferredSize(new Dimension(575, 220));
                scrollPane2.setMinimumSize(new Dimension(575, 220));
                scrollPane2.setMaximumSize(new Dimension(575, 32768));

                //---- installFeatureTree ----
                installFeatureTree.setForeground(Color.darkGray);
                installFeatureTree.setBorder(null);
                installFeatureTree.setRowHeight(18);
                installFeatureTree.setFont(new Font("Arial", Font.PLAIN, 13));
                installFeatureTree.addTreeCheckingListener(new TreeCheckingListener() {
                    public void valueChanged(TreeCheckingEvent e) {
                        installFeatureTreeValueChanged(e);
                    }
                });
                // Only when the profile panel utility is not yet initialized does the tree get its
                // initial enabled state, full expansion and profile-based ticks; otherwise it
                // keeps whatever state it already has.
                if (!TIBCOInstallProfilePanelUtility.isInitialized) {
                    
                    Object obj[] = personaList.getSelectedValues();
                    String selection[] = new String[obj.length]; 
                    for (int i=0; i<obj.length; i++) {
                        selection[i] = (String)obj[i];
                    }    

                if (checkBoxCustomize.isSelected()) {
                    installFeatureTree.setEnabled(true);
                } else {
                    installFeatureTree.setEnabled(false);
                }
                // All rows are expanded before ticking because _updateFeatureSelections walks only
                // the rows currently shown.
                installFeatureTree.expandAll();
                _updateFeatureSelections(selection);
                } 
                scrollPane2.setViewportView(installFeatureTree);
            }
            dialogPane.add(scrollPane2);
            scrollPane2.setBounds(310, 55, 455, 285);

            //---- helpButton ----
            helpButton.setBorder(null);
            helpButton.setBackground(Color.white);
            helpButton.setForeground(Color.white);
            helpButton.setBorderPainted(false);
            helpButton.setFont(new Font("Arial", Font.PLAIN, 13));
            // Loaded by absolute classpath path, unlike the icon and help page, which are resolved
            // relative to this class's package.
            helpButton.setIcon(new ImageIcon(getClass().getResource("/com/tibco/dialoglibrary/resource/QuestionMark2.jpg")));
            helpButton.setOpaque(true);
            helpButton.setContentAreaFilled(false);
            helpButton.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    helpButtonActionPerformed(e);
                }
            });
            dialogPane.add(helpButton);
            helpButton.setBounds(740, 15, 25, 25);

            //---- TIBCOHomeLabel ----
            TIBCOHomeLabel.setText(bundle.getString("TIBCOGenericPanel.TIBCOHomeLabel.text")); // $NON-NLS-1$
            TIBCOHomeLabel.setBorder(null);
            TIBCOHomeLabel.setBackground(Color.white);
            TIBCOHomeLabel.setForeground(Color.gray);
            TIBCOHomeLabel.setFont(new Font("Arial", Font.PLAIN, 13));
            TIBCOHomeLabel.setHorizontalAlignment(SwingConstants.RIGHT);
            dialogPane.add(TIBCOHomeLabel);
            TIBCOHomeLabel.setBounds(540, 20, 185, TIBCOHomeLabel.getPreferredSize().height);

            {
                // compute preferred size
                Dimension preferredSize = new Dimension();
                // Example: the button bar reaches 0+785 wide and 435+40=475 high, which is the
                // largest extent. The 12-pixel empty border adds 12 to each, giving 797 by 487.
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
        dialogPane.setBounds(0, 0, 785, 475);
        contentPane.setPreferredSize(new Dimension(785, 500));
        // The dialog size is set directly; setLocationRelativeTo(null) then centers it on the
        // screen.
        setSize(785,500);
        setLocationRelativeTo(null);
    }

    /**
     * Returns one list index per default profile, in the same order as
     * TIBCODialogUtils.defaultSelectedProfiles; a name that is not in the list gives indexOf's -1.
     */
    private int[] _getProfileIndicies(Vector<String> items) {
        int[] intArray = new int[TIBCODialogUtils.defaultSelectedProfiles.size()];
        
        for (int i=0; i<TIBCODialogUtils.defaultSelectedProfiles.size(); i++) {
            intArray[i] = items.indexOf(TIBCODialogUtils.defaultSelectedProfiles.get(i));
        }
        return intArray;
    }    

    private boolean _canExit() {
        boolean selectionMade = false;

        // Only features that are both selected and visible count, so selections made purely
        // through hidden features do not allow leaving the dialog.
        for (TIBCOInstallFeatureObject installFeature : TIBCOInstaller.installFeatureObjects) {
            if (installFeature.getIsSelected() && installFeature.getIsVisible()) {
                selectionMade = true;
                break;
            }
        }
        if (!selectionMade) {
            // display appropriate warning
            TIBCOMessageDialog.show("TIBINS416301");
            return false;
        }

        return true;
    }
    
    /**
     * First passes the profile names to TIBCOUtils.updateFeatureSelections, then copies each
     * visible node's feature state from TIBCOInstaller onto its checkbox. getRowCount counts only
     * rows currently shown, so nodes under a collapsed parent keep their old tick.
     */
    public void _updateFeatureSelections(String[] selections) {
        TIBCOUtils.updateFeatureSelections(selections);
        
        // update the "ticks" in the Tree. 
        // The root will not be visible
        for (int row = 0; row < installFeatureTree.getRowCount(); row++) {
            TreePath tp = installFeatureTree.getPathForRow(row);
            if (tp.getLastPathComponent() instanceof TIBCOCheckBoxTreeNode) {
                TIBCOCheckBoxTreeNode cbtn = (TIBCOCheckBoxTreeNode)tp.getLastPathComponent();
                cbtn.setIsSelected(TIBCOInstaller.isInstallationFeatureSelected(cbtn.getID()));
            }
        }
        installFeatureTree.repaint();
    }

    /**
     * Same tick refresh as the overload above without changing any feature state; used after a
     * dependency resolution or a single-feature toggle.
     */
    public void _updateFeatureSelections() {
        // update the "ticks" in the Tree. 
        // The root will not be visible
        for (int row = 0; row < installFeatureTree.getRowCount(); row++) {
            TreePath tp = installFeatureTree.getPathForRow(row);
            if (tp.getLastPathComponent() instanceof TIBCOCheckBoxTreeNode) {
                TIBCOCheckBoxTreeNode cbtn = (TIBCOCheckBoxTreeNode)tp.getLastPathComponent();
                cbtn.setIsSelected(TIBCOInstaller.isInstallationFeatureSelected(cbtn.getID()));
            }
        }
        installFeatureTree.repaint();
    }

    /**
     * One text area is reused to paint every list cell, so each call must reset its text, colors,
     * font and enabled state for that cell.
     */
    class MyCellRenderer extends JTextArea 
                           implements ListCellRenderer {
        
        public Component getListCellRendererComponent(JList list, Object value, int index,
                                                      boolean isSelected, boolean cellHasFocus) {
            String s = value.toString();
            setText(s);           

            if (isSelected) {
                setBackground(list.getSelectionBackground());
                setForeground(list.getSelectionForeground());
            } else {
                setBackground(list.getBackground());
                setForeground(list.getForeground());
            }

            setEnabled(list.isEnabled());
            setFont(list.getFont());
            setOpaque(true);
            
            // Wrapping is off so each profile name stays on one line in its cell.
            setLineWrap(false);
            setWrapStyleWord(false);             

            return this;
        }
    }
    
        /**
         * For a single selection, finds the profile with exactly that name and appends its
         * description to an HTML string, stopping at the first match; nothing is done for zero or
         * several selections.
         */
        private void _setPersonaDescriptionText(String[] selection) {
        String description = "<html>";
        if (selection.length == 1) {
            for (int i=0; i<TIBCOInstaller.installProfileList.length; i++){
                if (TIBCOInstaller.installProfileList[i].getName().equals(selection[0])) {
                    description = description + 
                        TIBCOInstaller.installProfileList[i].getDescription();
                    
                    return;
                }
            }
        }
        return;
    } 
}
