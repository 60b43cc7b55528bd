/*
 * Shows a modal installer dialog where the user picks one or more install profiles from a list
 * and, after ticking a customize checkbox, can edit a checkbox tree of features by hand. Selection
 * state lives in the shared TIBCOInstaller.installFeatureObjects collection. Picking a profile
 * pushes selections into that collection through TIBCOUtils.updateFeatureSelections, resolves
 * dependencies, then re-reads every displayed tree row from it so the tree mirrors the data. A
 * tree click works the other way: it flips the node and the matching feature object, resolves that
 * feature's dependencies, and re-syncs the tree. OK, Back and Cancel store their outcome in the
 * static TIBCODialogUtils.buttonEvent and hide the dialog, which ends the modal wait of whoever
 * showed it.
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

public class TIBCOTemplateNewUI3 extends JDialog {
    private JPanel dialogPane;
    private TIBCOBackgroundNewUI bannerPanel;
    private JPanel buttonBar;
    private JButton okButton;
    private JButton cancelButton;
    private JButton backButton;
    private TIBCOPersonaPanelBackground contentPanel;
    private JScrollPane scrollPane1;
    /**
     * Holds the names from personaListItems in the default JList selection mode, so several
     * profiles can be selected at once.
     */
    private JList personaList;
    private JCheckBox checkBoxCustomize;
    private JScrollPane scrollPane2;
    /**
     * Tree of feature nodes whose check flags are copied from, and written back to,
     * TIBCOInstaller.installFeatureObjects by matching node ID to feature GUID.
     */
    private CheckboxTree installFeatureTree;
    private JButton helpButton;
    private JLabel TIBCOHomeLabel;
    /**
     * Profile names shown in personaList; a one-entry list whose entry equals "typical" (any case)
     * switches on special handling in the list and checkbox handlers.
     */
    private Vector<String> personaListItems;

    public TIBCOTemplateNewUI3() {
	// All widgets, listeners and the initial feature selection are set up here, so the dialog is
	// ready to show once construction returns.
	initComponents();

    }

    private void personaListValueChanged(ListSelectionEvent e) {
	// Ignores events fired mid-drag and any fired while the dialog is hidden, such as the initial
	// setSelectedIndices in initComponents; the startup selection is applied there directly
	// instead.
	if (e.getValueIsAdjusting() || isVisible() == false) {
	    return;
	}
	// Casting each value to String works because the list model is built from a Vector<String>.
	Object obj[] = personaList.getSelectedValues();
	String selection[] = new String[obj.length];
	for (int i = 0; i < obj.length; i++) {
	    selection[i] = (String) obj[i];
	}
	// An empty selection, as produced by clearSelection in checkBoxCustomizeStateChanged, leaves
	// the feature selections as they were.
	if (selection.length == 0)
	    return;
	_updateFeatureSelections(selection);
	_setPersonaDescriptionText(selection);
	// With a single "typical" profile, reselecting it unticks the customize box, and that change
	// listener then disables the tree.
	if (personaList.getSelectedIndex() == 0
		&& personaListItems.size() == 1
		&& personaListItems.firstElement().equalsIgnoreCase("typical")) {
	    checkBoxCustomize.setSelected(false);
	}
	// Runs after the profile has been applied so features it pulls in are added; the second sync
	// then shows those extra features as checked in the tree.
	TIBCOResolveInstallDependencies.resolveDependencies();
	_updateFeatureSelections();
    }

    /**
     * This method is used to return the appropriate JList object.
     * 
     * @return personaList The JList that lists the profiles.
     */
    public JList getPersonaList() {
	return this.personaList;
    }

    private void okButtonActionPerformed(ActionEvent e) {
	// Moving forward needs _canExit to find at least one selected, visible feature; if none is
	// found, a message is shown and the dialog stays open.
	if (e.getSource() == okButton && this._canExit()) {
	    TIBCODialogUtils.buttonEvent = "NEXT";
	    // The help panel is shared through a static field, so it is disposed and nulled here; the
	    // next help request then builds a fresh one attached to whichever dialog is current.
	    if (TIBCODialogUtils.installerHelpPanel != null) {
		TIBCODialogUtils.installerHelpPanel.dispose();
		TIBCODialogUtils.installerHelpPanel = null;
	    }

	    // Hiding the modal dialog returns control to the code that opened it, which can then read
	    // buttonEvent.
	    this.setVisible(false);
	}
    }

    private void backButtonActionPerformed(ActionEvent e) {
	if (e.getSource() == backButton) {
	    TIBCODialogUtils.buttonEvent = "BACK";
	    if (TIBCODialogUtils.installerHelpPanel != null) {
		TIBCODialogUtils.installerHelpPanel.dispose();
		TIBCODialogUtils.installerHelpPanel = null;
	    }

	    this.setVisible(false);
	}
    }

    private void cancelButtonActionPerformed(ActionEvent e) {
	if (e.getSource() == cancelButton) {
	    // A result of 1 returns at once, leaving the dialog open and buttonEvent unchanged; any
	    // other result records CANCEL and hides the dialog.
	    if (TIBCOMessageDialog.showYesNo("TIBINS5188041",
		    TIBCOConstants.OPTION_YES) == 1) {
		return;
	    }

	    TIBCODialogUtils.buttonEvent = "CANCEL";
	    this.setVisible(false);
	}
    }

    private void installFeatureTreeValueChanged(TreeCheckingEvent e) {
	// While the customize box is unticked the tree is disabled, so checking events change nothing.
	if (!installFeatureTree.isEnabled())
	    return;

	// Only TIBCOCheckBoxTreeNode nodes are handled, and among those only ones with a non-null ID
	// that are enabled; other nodes are left alone.
	if (e.getLeadingPath().getLastPathComponent() instanceof TIBCOCheckBoxTreeNode) {
	    TIBCOCheckBoxTreeNode dmtn = (TIBCOCheckBoxTreeNode) e
		    .getLeadingPath().getLastPathComponent();
	    if (dmtn.getID() == null)
		return;
	    if (dmtn.isEnabled() == false) {
		return;
	    }
	    // Each event inverts the node's own flag once; that new value is then copied to the
	    // feature object whose GUID equals the node ID.
	    dmtn.setIsSelected(!dmtn.getIsSelected());

	    // Traverse the tree list looking for the node

	    for (TIBCOInstallFeatureObject installFeature : TIBCOInstaller.installFeatureObjects) {

		// If node was found
		if (dmtn.getID().equals(installFeature.getFeatureGUID())) {
		    // Set isSelected state on node
		    installFeature.setIsSelected(dmtn.getIsSelected());

		    TIBCOLog.debug("::INFO::",
			    installFeature.getName() + " selected = "
				    + installFeature.getIsSelected(),
			    TIBCOTemplateNewUI3.class);

		    // If user selected feature and it has dependencies then
		    // resolve them
		    if (installFeature.getIsSelected()
			    && installFeature.getDependencies() != null
			    && installFeature.getDependencies().size() > 0) {
			// Dependencies are resolved only when the feature has just become selected and has at
			// least one dependency; unselecting a feature leaves the features it pulled in
			// selected.
			TIBCOResolveInstallDependencies
				.resolveDependencies(installFeature);
		    }

		    // Stops at the first GUID match, so any later feature object with the same GUID is not
		    // updated.
		    break;
		}
	    }
	    // update tree dependencies visual selected states
	    this._updateFeatureSelections();
	}

    }

    private void checkBoxCustomizeStateChanged(ChangeEvent e) {
	// A JCheckBox ChangeListener fires on every button-model change, including rollover and press,
	// not just on ticking, so both branches must give the same result when run repeatedly.
	if (this.checkBoxCustomize.isSelected() == true) {
	    installFeatureTree.setEnabled(true);
	    if (personaListItems.size() == 1
		    && personaListItems.firstElement()
			    .equalsIgnoreCase("Typical")) {
		// Clearing the list lets the user customize without the "Typical" profile still showing as
		// chosen; the empty-selection event this fires is ignored by personaListValueChanged.
		personaList.clearSelection();
	    }
	} else {
	    if (personaListItems.size() == 1
		    && personaListItems.firstElement()
			    .equalsIgnoreCase("Typical"))
		personaList.setSelectedIndex(0);
	    installFeatureTree.setEnabled(false);
	}

    }

    /**
     * This method is used to return the appropriate JCheckBox object.
     * 
     * @return checkBoxCustomize The JCheckbox that allows users to select
     *         features manually.
     */
    public JCheckBox getCheckBoxCustomize() {
	return this.checkBoxCustomize;
    }

    /**
     * This method is used to return the appropriate JTree object.
     * 
     * @return installFeatureTree The JTree that displays all selectable
     *         features.
     */
    public CheckboxTree getInstallFeatureTree() {
	return this.installFeatureTree;
    }

    /**
     * This method is used to return the appropriate Vector object.
     * 
     * @return personaListItems The Vector of persona list strings that are
     *         displayed in the JList.
     */
    public Vector<String> getPersonaListItems() {
	return this.personaListItems;
    }

    /**
     * This method is used to return the appropriate JButton object.
     * 
     * @return okButton The JButton used to go forward in the installer.
     */
    public JButton getOkButton() {
	return this.okButton;
    }

    /**
     * This method is used to return the appropriate JButton object.
     * 
     * @return helpButton The JButton used to get help.
     */
    public JButton getHelpButton() {
	return this.helpButton;
    }

    private void createUIComponents() {

    }

    private void helpButtonActionPerformed(ActionEvent e) {
	// The panel is created lazily and reused across presses while it is still open.
	if (TIBCODialogUtils.installerHelpPanel == null) {
	    TIBCODialogUtils.installerHelpPanel = new TIBCOHelpPanel(this);
	}

	// place panel location near parent
	Double x = this.getLocation().getX();
	Double y = this.getLocation().getY();

	// Places the panel so its right edge touches this dialog's left edge at the same top; for a
	// dialog at x=400 and a panel 300 wide, the panel goes to x=100.
	Point helpLocation = new Point(x.intValue()
		- TIBCODialogUtils.installerHelpPanel.getWidth(),
		y.intValue());
	TIBCODialogUtils.installerHelpPanel.setLocation(helpLocation);

	try {
	    // The relative name resolves against this class's package, so the page is looked up under
	    // com/tibco/dialoglibrary/resource.
	    URL helpText = getClass().getResource(
		    "resource/personaHelpGeneric.htm");
	    TIBCOLog.debug("helpText = \n" + helpText);
	    TIBCODialogUtils.installerHelpPanel.getMainTextArea()
		    .getFont();
	    // setPage can throw IOException; that is logged and the panel is still shown with whatever
	    // content it already had.
	    TIBCODialogUtils.installerHelpPanel.getMainTextArea()
		    .setPage(helpText);
	} catch (IOException ioe) {
	    TIBCOLog.printStackTrace(ioe);
	    TIBCOLog.debug(ioe.getMessage());
	}

	// if the help panel wasn't already visible, make it visible
	if (!TIBCODialogUtils.installerHelpPanel.isVisible()) {
	    TIBCODialogUtils.installerHelpPanel.setVisible(true);
	}
    }

    private void initComponents() {

	// All visible strings and mnemonics come from this bundle, so each key used below must exist
	// in it or getString throws.
	ResourceBundle bundle = ResourceBundle
		.getBundle("com.tibco.dialoglibrary.resource.TIBCODialogResources");
	this.dialogPane = new JPanel();
	this.bannerPanel = new TIBCOBackgroundNewUI();
	this.buttonBar = new JPanel();
	this.okButton = new JButton();
	this.cancelButton = new JButton();
	this.backButton = new JButton();
	this.contentPanel = new TIBCOPersonaPanelBackground();
	this.scrollPane1 = new JScrollPane();
	this.personaListItems = TIBCOUtils.createPersonaList();
	this.personaList = new JList<>(this.personaListItems);
	this.personaList.setCellRenderer(new MyCellRenderer());
	// The default profiles are selected before the list listener is attached, so this selection
	// fires no handler; the startup feature selection is applied further down instead.
	this.personaList.setSelectedIndices(this
		._getProfileIndicies(personaListItems));
	this.checkBoxCustomize = new JCheckBox();
	this.scrollPane2 = new JScrollPane();
	TIBCODefaultTreeNode treeRoot = TIBCOUtils.createInstallFeatureTree();
	this.installFeatureTree = new CheckboxTree(treeRoot);
	this.installFeatureTree.setRootVisible(false);
	this.installFeatureTree
		.setCellRenderer(new DefaultCheckboxTreeCellRenderer());
	this.installFeatureTree.setEditable(false);
	this.installFeatureTree.getCheckingModel().setCheckingMode(
		TreeCheckingModel.CheckingMode.SIMPLE);
	this.helpButton = new JButton();
	this.TIBCOHomeLabel = new JLabel();

	// ======== this ========
	setResizable(false);
	setMinimumSize(new Dimension(600, 420));
	setTitle(bundle.getString("TIBCOGenericPanel.this.title"));
	// The window close button does nothing, so the dialog can only be left through OK, Back or
	// Cancel, each of which sets buttonEvent.
	setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
	setBackground(Color.white);
	setName("framePersona");
	setModal(true);
	setFont(new Font("Arial", Font.PLAIN, 13));
	Container contentPane = getContentPane();
	// Every container here uses a null layout, so each child is positioned only by its setBounds
	// call; the size loops below only set minimum and preferred sizes.
	contentPane.setLayout(null);

	// ======== dialogPane ========
	{
	    this.dialogPane.setBorder(new EmptyBorder(12, 12, 12, 12));
	    this.dialogPane.setMinimumSize(new Dimension(594, 395));
	    this.dialogPane.setMaximumSize(new Dimension(594, 395));
	    this.dialogPane.setBackground(Color.white);
	    this.dialogPane.setPreferredSize(new Dimension(594, 395));
	    this.dialogPane.setLayout(null);

	    // ======== bannerPanel ========
	    {
		this.bannerPanel.setFocusable(false);
		this.bannerPanel.setRequestFocusEnabled(false);
		this.bannerPanel.setBackground(Color.white);
		this.bannerPanel.setPreferredSize(new Dimension(594, 55));
		this.bannerPanel.setMinimumSize(new Dimension(594, 55));
		this.bannerPanel.setMaximumSize(new Dimension(594, 55));
		this.bannerPanel.setLayout(null);

		Dimension preferredSize = new Dimension();
		// Preferred size is the farthest right and bottom edges of the children plus the right and
		// bottom insets; the setBounds call that follows sets the banner's actual size.
		for (int i = 0; i < this.bannerPanel.getComponentCount(); i++) {
		    Rectangle bounds = this.bannerPanel.getComponent(i)
			    .getBounds();
		    preferredSize.width = Math.max(bounds.x + bounds.width,
			    preferredSize.width);
		    preferredSize.height = Math.max(bounds.y + bounds.height,
			    preferredSize.height);
		}
		Insets insets = this.bannerPanel.getInsets();
		preferredSize.width += insets.right;
		preferredSize.height += insets.bottom;
		this.bannerPanel.setMinimumSize(preferredSize);
		this.bannerPanel.setPreferredSize(preferredSize);
	    }
	    this.dialogPane.add(this.bannerPanel);
	    this.bannerPanel.setBounds(-5, 0, 300, 50);

	    // ======== buttonBar ========
	    {
		this.buttonBar.setBorder(new EmptyBorder(12, 0, 0, 0));
		this.buttonBar.setRequestFocusEnabled(false);
		this.buttonBar.setBackground(Color.white);
		this.buttonBar.setPreferredSize(new Dimension(594, 30));
		this.buttonBar.setLayout(null);

		// ---- okButton ----
		this.okButton.setText(bundle
			.getString("TIBCOGenericPanel.okButton.text"));
		this.okButton.setMnemonic(bundle.getString(
			"TIBCOGenericPanel.okButton.mnemonic").charAt(0));
		this.okButton.setRolloverEnabled(false);
		this.okButton.setBackground(Color.white);
		this.okButton.setPreferredSize(new Dimension(75, 25));
		this.okButton.setMinimumSize(new Dimension(75, 25));
		this.okButton.setMaximumSize(new Dimension(75, 25));
		this.okButton.setForeground(new Color(0, 153, 255));
		this.okButton.setBorder(new MatteBorder(1, 1, 1, 1, new Color(
			0, 153, 255)));
		this.okButton.setFont(new Font("Arial", Font.PLAIN, 13));
		this.okButton.addActionListener(new ActionListener() {
		    @Override
		    public void actionPerformed(ActionEvent e) {
			okButtonActionPerformed(e);
		    }
		});
		this.buttonBar.add(this.okButton);
		// Button coordinates are relative to buttonBar, which itself sits at x=-5 in dialogPane.
		this.okButton.setBounds(700, 5, 75, 25);

		// ---- cancelButton ----
		this.cancelButton.setText(bundle
			.getString("TIBCOGenericPanel.cancelButton.text"));
		this.cancelButton.setMnemonic(bundle.getString(
			"TIBCOGenericPanel.cancelButton.mnemonic").charAt(0));
		this.cancelButton.setRolloverEnabled(false);
		this.cancelButton.setRequestFocusEnabled(false);
		this.cancelButton.setBackground(Color.white);
		this.cancelButton.setMinimumSize(new Dimension(80, 25));
		this.cancelButton.setMaximumSize(new Dimension(80, 25));
		this.cancelButton.setPreferredSize(new Dimension(80, 25));
		this.cancelButton.setForeground(new Color(0, 153, 255));
		this.cancelButton.setBorder(null);
		this.cancelButton.setFont(new Font("Arial", Font.PLAIN, 13));
		this.cancelButton.addActionListener(new ActionListener() {
		    @Override
		    public void actionPerformed(ActionEvent e) {
			cancelButtonActionPerformed(e);
		    }
		});
		this.buttonBar.add(this.cancelButton);
		this.cancelButton.setBounds(615, 5, 80, 25);

		// ---- backButton ----
		this.backButton.setText(bundle
			.getString("TIBCOGenericPanel.backButton.text_2"));
		this.backButton.setMnemonic(bundle.getString(
			"TIBCOGenericPanel.backButton.mnemonic_2").charAt(0));
		this.backButton.setRolloverEnabled(false);
		this.backButton.setPreferredSize(new Dimension(75, 25));
		this.backButton.setMinimumSize(new Dimension(75, 25));
		this.backButton.setMaximumSize(new Dimension(75, 25));
		this.backButton.setBackground(Color.white);
		this.backButton.setFont(new Font("Arial", Font.PLAIN, 13));
		this.backButton.setForeground(new Color(0, 153, 255));
		this.backButton.setBorder(new MatteBorder(1, 1, 1, 1, new Color(
			0, 153, 255)));
		this.backButton.addActionListener(new ActionListener() {
		    @Override
		    public void actionPerformed(ActionEvent e) {
			backButtonActionPerformed(e);
		    }
		});
		this.buttonBar.add(this.backButton);
		this.backButton.setBounds(15, 5, 75, 25);

		Dimension preferredSize = new Dimension();
		// For the three buttons at x 15..90, 615..695 and 700..775 with y 5..30, and a border
		// whose right and bottom insets are 0, this gives a preferred size of 775 by 30.
		for (int i = 0; i < this.buttonBar.getComponentCount(); i++) {
		    Rectangle bounds = this.buttonBar.getComponent(i).getBounds();
		    preferredSize.width = Math.max(bounds.x + bounds.width,
			    preferredSize.width);
		    preferredSize.height = Math.max(bounds.y + bounds.height,
			    preferredSize.height);
		}
		Insets insets = this.buttonBar.getInsets();
		preferredSize.width += insets.right;
		preferredSize.height += insets.bottom;
		this.buttonBar.setMinimumSize(preferredSize);
		this.buttonBar.setPreferredSize(preferredSize);
	    }
	    this.dialogPane.add(this.buttonBar);
	    this.buttonBar.setBounds(-5, 440, 785, 30);

	    // ======== contentPanel ========
	    {
		this.contentPanel.setBorder(null);
		this.contentPanel.setAutoscrolls(true);
		this.contentPanel.setBackground(UIManager
			.getColor("Panel.background"));
		this.contentPanel.setFocusable(false);
		this.contentPanel.setPreferredSize(new Dimension(594, 304));
		this.contentPanel.setMinimumSize(new Dimension(594, 304));
		this.contentPanel.setMaximumSize(new Dimension(594, 304));
	    }
	    this.dialogPane.add(this.contentPanel);
	    this.contentPanel.setBounds(10, 350, 765, 90);

	    // ======== scrollPane1 ========
	    {
		this.scrollPane1
			.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);

		// ---- personaList ----
		this.personaList.setForeground(new Color(0, 153, 255));
		this.personaList.setFont(new Font("Arial", Font.PLAIN, 12));
		// The listener is attached after the initial selection was set, so it reacts only to later
		// changes.
		this.personaList
			.addListSelectionListener(new ListSelectionListener() {
			    @Override
			    public void valueChanged(ListSelectionEvent e) {
				personaListValueChanged(e);
			    }
			});
		this.scrollPane1.setViewportView(this.personaList);
	    }
	    this.dialogPane.add(this.scrollPane1);
	    this.scrollPane1.setBounds(10, 55, 285, 270);

	    // ---- checkBoxCustomize ----
	    this.checkBoxCustomize.setText(bundle
		    .getString("TIBCOPersonaPanel.checkBoxCustomize.text"));
	    this.checkBoxCustomize.setHorizontalAlignment(SwingConstants.LEFT);
	    this.checkBoxCustomize
		    .setHorizontalTextPosition(SwingConstants.LEADING);
	    this.checkBoxCustomize.setFont(new Font("Arial", Font.PLAIN, 13));
	    this.checkBoxCustomize.setForeground(new Color(0, 153, 255));
	    this.checkBoxCustomize.setBackground(Color.white);
	    this.checkBoxCustomize.addChangeListener(new ChangeListener() {
		@Override
		public void stateChanged(ChangeEvent e) {
		    checkBoxCustomizeStateChanged(e);
		}
	    });
	    this.dialogPane.add(this.checkBoxCustomize);
	    this.checkBoxCustomize.setBounds(5, 325, 175, this.checkBoxCustomize
		    .getPreferredSize().height);

	    // ======== scrollPane2 ========
	    {
		this.scrollPane2.setBackground(UIManager
			.getColor("ScrollPane.background"));
		this.scrollPane2.setPreferredSize(new Dimension(575, 220));
		this.scrollPane2.setMinimumSize(new Dimension(575, 220));
		this.scrollPane2.setMaximumSize(new Dimension(575, 32768));

		// ---- installFeatureTree ----
		this.installFeatureTree.setForeground(new Color(0, 153, 255));
		this.installFeatureTree.setBorder(null);
		this.installFeatureTree.setRowHeight(18);
		this.installFeatureTree.setFont(new Font("Arial", Font.PLAIN,
			12));
		this.installFeatureTree
			.addTreeCheckingListener(new TreeCheckingListener() {
			    @Override
			    public void valueChanged(TreeCheckingEvent e) {
				installFeatureTreeValueChanged(e);
			    }
			});
		// When the profile panel utility has not yet been initialized, the default profile
		// selection is applied to the feature data and tree once, here.
		if (!TIBCOInstallProfilePanelUtility.isInitialized) {
		    Object obj[] = this.personaList.getSelectedValues();
		    String selection[] = new String[obj.length];
		    for (int i = 0; i < obj.length; i++) {
			selection[i] = (String) obj[i];
		    }
		    // The checkbox was just created and is unticked, so this branch leaves the tree
		    // disabled until the user ticks it.
		    if (this.checkBoxCustomize.isSelected())
			installFeatureTree.setEnabled(true);
		    else
			installFeatureTree.setEnabled(false);
		    // Expanding first matters because _updateFeatureSelections only visits displayed rows;
		    // nodes under collapsed parents would keep stale flags.
		    installFeatureTree.expandAll();
		    _updateFeatureSelections(selection);
		}
		this.scrollPane2.setViewportView(installFeatureTree);
	    }
	    this.dialogPane.add(this.scrollPane2);
	    this.scrollPane2.setBounds(310, 55, 465, 270);

	    // ---- helpButton ----
	    this.helpButton.setBorder(null);
	    this.helpButton.setBackground(Color.white);
	    this.helpButton.setForeground(Color.white);
	    this.helpButton.setBorderPainted(false);
	    this.helpButton.setFont(new Font("Arial", Font.PLAIN, 13));
	    this.helpButton.setIcon(new ImageIcon(getClass().getResource(
		    "/com/tibco/dialoglibrary/resource/QuestionMark2.jpg")));
	    this.helpButton.addActionListener(new ActionListener() {
		@Override
		public void actionPerformed(ActionEvent e) {
		    helpButtonActionPerformed(e);
		}
	    });
	    this.dialogPane.add(this.helpButton);
	    this.helpButton.setBounds(745, 10, 25, 25);

	    // ---- TIBCOHomeLabel ----
	    this.TIBCOHomeLabel.setText(bundle
		    .getString("TIBCOGenericPanel.TIBCOHomeLabel.text"));
	    this.TIBCOHomeLabel.setBorder(null);
	    this.TIBCOHomeLabel.setBackground(Color.white);
	    this.TIBCOHomeLabel.setForeground(Color.gray);
	    this.TIBCOHomeLabel.setFont(new Font("Arial", Font.PLAIN, 13));
	    this.dialogPane.add(this.TIBCOHomeLabel);
	    this.TIBCOHomeLabel.setBounds(500, 5, 220, 35);

	    Dimension preferredSize = new Dimension();
	    // With children reaching x=780 (buttonBar) and y=470 and insets of 12 on each side, the
	    // preferred size comes to 792 by 482; the setBounds call below then fixes the pane at 785
	    // by 475.
	    for (int i = 0; i < this.dialogPane.getComponentCount(); i++) {
		Rectangle bounds = this.dialogPane.getComponent(i).getBounds();
		preferredSize.width = Math.max(bounds.x + bounds.width,
			preferredSize.width);
		preferredSize.height = Math.max(bounds.y + bounds.height,
			preferredSize.height);
	    }
	    Insets insets = this.dialogPane.getInsets();
	    preferredSize.width += insets.right;
	    preferredSize.height += insets.bottom;
	    this.dialogPane.setMinimumSize(preferredSize);
	    this.dialogPane.setPreferredSize(preferredSize);
	}
	contentPane.add(this.dialogPane);
	this.dialogPane.setBounds(0, 0, 785, 475);

	contentPane.setPreferredSize(new Dimension(785, 500));
	this.setSize(785, 500);
	// A null argument centres the dialog on the screen.
	this.setLocationRelativeTo(null);
    }

    private int[] _getProfileIndicies(Vector<String> items) {
	// Maps each default profile name to its position in the list with indexOf, so a name missing
	// from the list yields -1; for items [A, B, C] and defaults [C, A] the result is {2, 0}, and
	// no defaults give an empty array.
	int intArray[] = new int[TIBCODialogUtils.defaultSelectedProfiles
		.size()];
	for (int i = 0; i < TIBCODialogUtils.defaultSelectedProfiles.size(); i++) {
	    intArray[i] = items
		    .indexOf(TIBCODialogUtils.defaultSelectedProfiles.get(i));
	}
	return intArray;
    }

    private boolean _canExit()

    {
	boolean selectionMade = false;

	/** This loop checks to verify that at least one feature is selected */
	for (TIBCOInstallFeatureObject installFeature : TIBCOInstaller.installFeatureObjects) {
	    // A feature counts only if it is both selected and visible, so selected hidden features
	    // alone cannot satisfy this check.
	    if (installFeature.getIsSelected() && installFeature.getIsVisible()) {
		selectionMade = true;
		break;

	    }
	}
	if (selectionMade) {
	    return true;
	} else {
	    TIBCOMessageDialog.show("TIBINS416301");
	    return false;
	}
    }

    /**
     * This method traverses all visible features in installFeatureList, and
     * selects or deselects them based on the installation persona
     */
    public void _updateFeatureSelections(String[] selections) {
	// The chosen profile names are pushed into the shared feature data first, and each tree node's
	// flag is then read back from that data by ID.
	TIBCOUtils.updateFeatureSelections(selections);
	// getRowCount covers only displayed rows, since the root is hidden and collapsed subtrees
	// contribute none, so nodes under collapsed parents are not refreshed.
	for (int row = 0; row < installFeatureTree.getRowCount(); row++) {
	    TreePath tp = installFeatureTree.getPathForRow(row);
	    if (tp.getLastPathComponent() instanceof TIBCOCheckBoxTreeNode) {
		TIBCOCheckBoxTreeNode cbtn = (TIBCOCheckBoxTreeNode) tp
			.getLastPathComponent();
		cbtn.setIsSelected(TIBCOInstaller
			.isInstallationFeatureSelected(cbtn.getID()));
	    }
	}
	// The node flags change outside the tree's model, so an explicit repaint is needed for the new
	// check marks to appear.
	installFeatureTree.repaint();
    }

    /**
     * This method updates the visual selected states for features between the
     * data array (installFeatureObjects) and the tree.
     */
    public void _updateFeatureSelections() {
	// The same row sync without applying a profile; used after dependency resolution or a single
	// node toggle, when only the shared data has changed.
	for (int row = 0; row < installFeatureTree.getRowCount(); row++) {
	    TreePath tp = installFeatureTree.getPathForRow(row);
	    if (tp.getLastPathComponent() instanceof TIBCOCheckBoxTreeNode) {
		TIBCOCheckBoxTreeNode cbtn = (TIBCOCheckBoxTreeNode) tp
			.getLastPathComponent();
		cbtn.setIsSelected(TIBCOInstaller
			.isInstallationFeatureSelected(cbtn.getID()));
	    }
	}
	installFeatureTree.repaint();
    }

    /**
     * Renders list entries as word-wrapping text areas.
     */
    class MyCellRenderer extends JTextArea implements ListCellRenderer {
	@Override
	public Component getListCellRendererComponent(JList list, Object value,
		int index, boolean isSelected, boolean cellHasFocus) {
	    // One renderer instance draws every cell, so the text, colours, font and enabled state are
	    // all reset on each call.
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

	    // Opaque is required for the chosen background to be painted; word wrapping lets a long
	    // profile name span several lines of its cell.
	    setOpaque(true);
	    setLineWrap(true);
	    setWrapStyleWord(true);
	    return this;
	}
    }

    private void _setPersonaDescriptionText(String[] selection) {
	String description = "<html>";
	// The lookup runs only when exactly one profile is selected and matches names exactly,
	// case-sensitively, stopping at the first match.
	if (selection.length == 1) {
	    for (int i = 0; i < TIBCOInstaller.installProfileList.length; i++) {
		if (TIBCOInstaller.installProfileList[i].getName().equals(
			selection[0])) {
		    description += TIBCOInstaller.installProfileList[i]
			    .getDescription();
		    return;
		}
	    }
	}
    }
}
