/*
 * A modal installer dialog where the user picks one or more install profiles from a list and can
 * switch on a checkbox tree to choose individual features by hand. A list selection is pushed to
 * the installer through TIBCOUtils.updateFeatureSelections, and the tree nodes are then re-read
 * from TIBCOInstaller.installFeatureObjects. A tree click goes the other way: it toggles a node,
 * writes the flag onto the feature object with the same GUID and resolves that feature's
 * dependencies. The Next, Back and Cancel buttons record their outcome in the static
 * TIBCODialogUtils.buttonEvent and then hide the dialog, which ends the modal wait. The list, tree
 * and installer therefore share selection state through static fields, and the tree is refreshed
 * after every change.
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
import javax.swing.border.EtchedBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.tree.TreePath;

/**
 * Dialog that keeps the profile list, the feature tree and the installer's feature objects in
 * step. All its widgets use absolute bounds inside a null layout.
 */
public class TIBCOPersonaPanel extends JDialog {
	
	/**
	 * Builds and lays out every component. initComponents reads
	 * TIBCODialogUtils.defaultSelectedProfiles, TIBCOInstaller.installProfileList and the feature
	 * tree, so these must be populated before this constructor runs.
	 */
	public TIBCOPersonaPanel() {
		initComponents();
	}

	private void personaListValueChanged(ListSelectionEvent e) 
	{
		// Skips intermediate drag events and any selection change made while the dialog is hidden,
		// so feature flags are only rewritten by a settled, on-screen choice.
		if (e.getValueIsAdjusting() || !isVisible())
		{
			return;
		}		
		
        //get the indices of the selected values...
        Object[] obj = personaList.getSelectedValues();
        // getSelectedValues returns Object[], so each entry is cast to String; the list model
        // holds only the persona names from personaListItems.
        String selection[] = new String[obj.length];
        for (int i=0; i<obj.length; i++)
        {
            selection[i] = (String)obj[i];
        }
        
        // if nothing has been selected then the user has clicked in an empty area
        // or they have tried to deselect a single selection which isn't allowed
        // There will be no selected items, just return
        if (selection.length == 0)
        {
            return;
        }
        
		// Pushes the chosen profiles into the installer model, then refreshes the visible tree
		// rows from it.
		_updateFeatureSelections(selection);

        _setPersonaDescriptionText(selection);
        
        // Always reset the checkBoxCustomize.isSelected() to false
        // when Typical profile is being selected.
        if (personaList.getSelectedIndex() == 0 && 
        	personaListItems.size() == 1 &&
        	personaListItems.firstElement().equalsIgnoreCase("typical")) {
        	checkBoxCustomize.setSelected(false);
        }
		// Dependency resolution runs after the profile selection, and the tree is read again
		// afterwards so that nodes show any feature the resolver turned on.
		TIBCOResolveInstallDependencies.resolveDependencies();
		_updateFeatureSelections();
	}
	
	/**
	 * Exposes the profile list so outside code can read or change its selection.
	 */
	public JList getPersonaList()
	{
		return personaList;
	}

	/**
	 * Next handler. It proceeds only when _canExit approves; otherwise the dialog stays open and
	 * the user sees the message from _canExit.
	 */
	private void okButtonActionPerformed(ActionEvent e) {
		// Matches the click by its source, so this works whatever label the bundle gives okButton.
		if (e.getSource() == okButton)
		{
			if (_canExit())
			{
				TIBCODialogUtils.buttonEvent = "NEXT";
				// Any open help window is disposed and the shared reference cleared, so the next
				// Help click builds a fresh one owned by whichever dialog is showing.
				if (TIBCODialogUtils.installerHelpPanel != null) {
					TIBCODialogUtils.installerHelpPanel.dispose();
					TIBCODialogUtils.installerHelpPanel = null;
				}
				// Hiding a modal dialog releases the caller's blocked setVisible(true);
				// buttonEvent is set before this line so that the outcome is already recorded when
				// that call returns.
				setVisible(false);
				return;
			}
		}
	}

	/**
	 * Back handler. It needs no validation, records "BACK" and closes any help window the same way
	 * Next does.
	 */
	private void backButtonActionPerformed(ActionEvent e) {
		// As with Next, the click is matched by its source button, whatever its bundle label.
		if (e.getSource() == backButton)
		{
			TIBCODialogUtils.buttonEvent = "BACK";
			if (TIBCODialogUtils.installerHelpPanel != null) {
				TIBCODialogUtils.installerHelpPanel.dispose();
				TIBCODialogUtils.installerHelpPanel = null;
			}
			setVisible(false);
		}
	}
	
	private void cancelButtonActionPerformed(ActionEvent e) {
		// Likewise matched by source, so the prompt appears whatever the bundle text reads.
		if (e.getSource() == cancelButton)
		{
			// A result of 1 is treated as the No answer, which leaves buttonEvent unchanged and
			// the dialog open.
			if (TIBCOMessageDialog.showYesNo("TIBINS5188041", 
					TIBCOConstants.OPTION_YES) == 1) {
				// user clicked No, do nothing...
				return;
			}

			// This dialog sets only buttonEvent on Cancel; stopping the install is left to
			// whatever reads that field.
			TIBCODialogUtils.buttonEvent = "CANCEL";
			setVisible(false);
		}
	}

	/**
	 * Opens a single shared help window that is stored in TIBCODialogUtils, so repeated clicks
	 * reuse it rather than stacking new windows.
	 */
	private void helpButtonActionPerformed(ActionEvent e) {
		if (e.getSource() == helpButton)
		{
			if (TIBCODialogUtils.installerHelpPanel == null) {
				TIBCODialogUtils.installerHelpPanel = new TIBCOHelpPanel(this);
			}

			// position the help window to the left of this panel
			Double x = this.getLocation().getX();
			Double y = this.getLocation().getY();
			// The help window's right edge is placed on this dialog's left edge. For example, a
			// dialog at x=300 with a help window 250 wide puts the help window at x=50, y
			// unchanged. A dialog nearer the screen edge gives a negative x.
			Point helpLocation = new Point(x.intValue() - TIBCODialogUtils.installerHelpPanel.getWidth(), y.intValue());	
			TIBCODialogUtils.installerHelpPanel.setLocation(helpLocation);
			
			URL helpText;
			try {
				// The page is loaded from a resource path relative to this class's package, and
				// load errors are only logged.
				helpText = this.getClass().getResource("resource/personaHelp.htm");
				TIBCOLog.debug("helpText = \n" + helpText);
				TIBCODialogUtils.installerHelpPanel.getMainTextArea().setPage(helpText);
			} catch (IOException ioe) {
				TIBCOLog.printStackTrace(ioe);
				TIBCOLog.debug(ioe.getMessage());
			}
			if (!TIBCODialogUtils.installerHelpPanel.isVisible()) {
				TIBCODialogUtils.installerHelpPanel.setVisible(true);
			}
		}
	}

	/**
	 * Handles a click on a tree checkbox by flipping the matching installer feature and then
	 * redrawing every visible node.
	 */
	private void installFeatureTreeValueChanged(TreeCheckingEvent e)
	{
		// While the customize box is unchecked the tree is disabled, and clicks are ignored so the
		// profile choice stays in control.
		if(! installFeatureTree.isEnabled())
		{
			return;
		}

		// Only TIBCOCheckBoxTreeNode leaves carry feature IDs; any other node type on the leading
		// path is ignored.
		if (e.getLeadingPath().getLastPathComponent() instanceof TIBCOCheckBoxTreeNode) 
		{
			// get the selected node
			TIBCOCheckBoxTreeNode dmtn = (TIBCOCheckBoxTreeNode)e.getLeadingPath().getLastPathComponent();

			// Ignore if it isn't actually a Feature selected
			if (dmtn.getID() == null) {
				return;
			}
			
			// Ignore if not enabled (grayed out) option selected
			if (!dmtn.isEnabled()) {
				return;
			}
		
			// toggle the current status
			dmtn.setIsSelected(!dmtn.getIsSelected());
	
			//
			// selected a feature
			//
			for (TIBCOInstallFeatureObject installFeature : TIBCOInstaller.installFeatureObjects)
			{
				
				// Features are matched by GUID against the node ID, and the loop stops at the
				// first match.
				if (dmtn.getID().equals(installFeature.getFeatureGUID()))
				{
					installFeature.setIsSelected(dmtn.getIsSelected());
					TIBCOLog.debug("::INFO::",installFeature.getName() + " selected = " + installFeature.getIsSelected(),TIBCOPersonaPanel.class);
	
					// Dependencies are resolved only when a feature becomes selected. Deselecting
					// just clears its flag and leaves features it had pulled in still selected.
					if (installFeature.getIsSelected()) {
						if (installFeature.getDependencies() != null  && 
							installFeature.getDependencies().size() > 0) {
							TIBCOResolveInstallDependencies.resolveDependencies(installFeature);
						}
					}
					break;
				} 
			}
			
			// Refreshes all rows, because dependency resolution can select features other than the
			// one that was clicked.
			_updateFeatureSelections();
		}
	}
	
	public JLabel getLabelPersonaDescription() {
		return labelPersonaDescription;
	}

	/**
	 * ButtonModel ChangeEvents also fire on press, arm and rollover, not just on toggling. This
	 * handler can therefore run several times per click, and each branch simply re-applies the
	 * same state.
	 */
	private void checkBoxCustomizeStateChanged(ChangeEvent e) 
	{
		if (checkBoxCustomize.isSelected())
		{
			installFeatureTree.setEnabled(true);
			// With a lone "Typical" profile, checking customize drops the list selection so the
			// list no longer claims the profile. The resulting empty-selection event returns early
			// in personaListValueChanged and leaves the features untouched.
			if (personaListItems.size() == 1 && personaListItems.firstElement().equalsIgnoreCase("Typical"))
			{
				personaList.clearSelection();
			}
		}
		else
		{
			if (personaListItems.size() == 1 && personaListItems.firstElement().equalsIgnoreCase("Typical"))
			{
				// Unchecking reselects "Typical", which runs personaListValueChanged and restores
				// that profile's features. It happens before the tree is disabled.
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
	
	/**
	 * Returns the live Vector that backs the list model, not a copy.
	 */
	public Vector<String> getPersonaListItems()
	{
		return personaListItems;
	}
	
	/**
	 * Builds the whole dialog with fixed sizes and absolute bounds. Listeners are attached only
	 * after the initial selections are set, so the setup itself does not trigger the handlers.
	 */
	private void initComponents() {
		//GEN-BEGIN:initComponents

		ResourceBundle bundle = ResourceBundle.getBundle("com.tibco.dialoglibrary.resource.TIBCODialogResources");
		dialogPane = new JPanel();
		bannerPanel = new TIBCOBackground();
		personaPanelBannerLabel = new JLabel();
		contentPanel = new JPanel();
		personaPanelTopLabel = new JLabel();
		scrollPane2 = new JScrollPane();
		// The tree's nodes come from the installer model. The hidden root is only a container for
		// the top-level feature groups.
		TIBCODefaultTreeNode treeRoot = TIBCOUtils.createInstallFeatureTree();
		installFeatureTree = new CheckboxTree(treeRoot);
		installFeatureTree.setRootVisible(false);		
		installFeatureTree.setCellRenderer(new DefaultCheckboxTreeCellRenderer());
        installFeatureTree.setEditable(false);
        installFeatureTree.getCheckingModel().setCheckingMode(TreeCheckingModel.CheckingMode.SIMPLE);
		scrollPane1 = new JScrollPane();
		personaListItems = TIBCOUtils.createPersonaList();
		personaList = new JList<String>(personaListItems);
		personaList.setCellRenderer(new MyCellRenderer());
		// Preselects the default profiles. The list listener is not attached yet, so no selection
		// event fires here.
		personaList.setSelectedIndices(_getProfileIndicies(personaListItems));
		labelPersonaDescription = new JLabel();
		checkBoxCustomize = new JCheckBox();
		buttonBar = new JPanel();
		okButton = new JButton();
		cancelButton = new JButton();
		helpButton = new JButton();
		backButton = new JButton();


		//======== this ========
		setResizable(false);
		setMinimumSize(new Dimension(600, 420));
		setTitle(bundle.getString("TIBCODialogLibrary.this.title"));
		setName("framePersona");
		// The window close control does nothing, so Next, Back or Cancel are the only ways to
		// leave the dialog and set buttonEvent.
		setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
		setModal(true);
		Container contentPane = getContentPane();
		// A null layout means every child is placed by its setBounds call below, and the
		// preferred-size blocks work those sizes out by hand.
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

				//---- personaPanelBannerLabel ----
				personaPanelBannerLabel.setText(bundle.getString("TIBCOPersonaPanel.bannerLabel.text"));
				personaPanelBannerLabel.setForeground(Color.white);
				personaPanelBannerLabel.setLabelFor(bannerPanel);
				personaPanelBannerLabel.setFont(personaPanelBannerLabel.getFont().deriveFont(personaPanelBannerLabel.getFont().getStyle() | Font.BOLD));
				personaPanelBannerLabel.setFocusable(false);
				personaPanelBannerLabel.setPreferredSize(new Dimension(215, 16));
				personaPanelBannerLabel.setMaximumSize(new Dimension(215, 16));
				personaPanelBannerLabel.setMinimumSize(new Dimension(215, 16));
				personaPanelBannerLabel.setHorizontalAlignment(SwingConstants.TRAILING);
				bannerPanel.add(personaPanelBannerLabel);
				personaPanelBannerLabel.setBounds(365, 35, 220, 16);

				{ // compute preferred size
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

				//---- personaPanelTopLabel ----
				personaPanelTopLabel.setText(bundle.getString("TIBCOPersonaPanel.topLabel.text"));
				personaPanelTopLabel.setVerticalAlignment(SwingConstants.TOP);
				personaPanelTopLabel.setBackground(UIManager.getColor("Label.background"));
				personaPanelTopLabel.setForeground(UIManager.getColor("Label.foreground"));
				contentPanel.add(personaPanelTopLabel);
				personaPanelTopLabel.setBounds(10, 5, 575, 45);

				//======== scrollPane2 ========
				{
					scrollPane2.setBackground(UIManager.getColor("ScrollPane.background"));
					scrollPane2.setPreferredSize(new Dimension(575, 220));
					scrollPane2.setMinimumSize(new Dimension(575, 220));
					scrollPane2.setMaximumSize(new Dimension(575, 32768));

					//---- installFeatureTree ----
					installFeatureTree.setForeground(UIManager.getColor("Tree.foreground"));
					installFeatureTree.setBackground(UIManager.getColor("Tree.background"));
					installFeatureTree.setBorder(null);
					installFeatureTree.setRowHeight(18);
		            installFeatureTree.addTreeCheckingListener(new TreeCheckingListener()
		            {
		                @Override public void valueChanged(TreeCheckingEvent e)
		                {
		                	installFeatureTreeValueChanged(e);
		                }
		            });

					// The first tree sync runs only while
					// TIBCOInstallProfilePanelUtility.isInitialized is false; after that, the
					// installer's current flags are left as they are.
					if (!TIBCOInstallProfilePanelUtility.isInitialized) {
				        //get the indices of the selected values...
				        Object[] obj = this.personaList.getSelectedValues();
				        String selection[] = new String[obj.length];
				        for (int i=0; i<obj.length; i++)
				        {
				            selection[i] = (String)obj[i];
				        }
				        // checkBoxCustomize was just created unchecked, so at this point the else
				        // branch always runs and the tree starts disabled.
				        if (this.checkBoxCustomize.isSelected()) {
				        	this.installFeatureTree.setEnabled(true);
				        } else {
				        	this.installFeatureTree.setEnabled(false);
				        }
				        // The tree is expanded first because _updateFeatureSelections walks only
				        // visible rows; any node under a collapsed parent would keep a stale
				        // checkbox.
				        installFeatureTree.expandAll();
						_updateFeatureSelections(selection);
					}
					scrollPane2.setViewportView(installFeatureTree);
				}
				contentPanel.add(scrollPane2);
				// The tree sits to the right of the profile list at x=295, and the 10 + 275 list
				// width leaves a 10-pixel gap.
				scrollPane2.setBounds(295, 50, 290, 180);

				//======== scrollPane1 ========
				{
					scrollPane1.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);

					//---- personaList ----
					personaList.setBackground(UIManager.getColor("TextField.background"));
					personaList.setForeground(UIManager.getColor("TextField.foreground"));
					personaList.addListSelectionListener(new ListSelectionListener() {
						@Override
						public void valueChanged(ListSelectionEvent e) {
							personaListValueChanged(e);
						}
					});
					scrollPane1.setViewportView(personaList);
				}
				contentPanel.add(scrollPane1);
				scrollPane1.setBounds(10, 50, 275, 150);

				//---- labelPersonaDescription ----
				labelPersonaDescription.setVerticalAlignment(SwingConstants.TOP);
		        // Shows the description of the preselected profile at startup; it appears only
		        // when exactly one profile is preselected.
		        Object[] obj = this.personaList.getSelectedValues();
		        String selection[] = new String[obj.length];
		        for (int i=0; i<obj.length; i++)
		        {
		            selection[i] = (String)obj[i];
		        }
				_setPersonaDescriptionText(selection);
				contentPanel.add(labelPersonaDescription);
				labelPersonaDescription.setBounds(10, 235, 575, 65);

				//---- checkBoxCustomize ----
				checkBoxCustomize.setText(bundle.getString("TIBCOPersonaPanel.checkBoxCustomize.text"));
				checkBoxCustomize.setHorizontalAlignment(SwingConstants.TRAILING);
				checkBoxCustomize.setHorizontalTextPosition(SwingConstants.LEADING);
				checkBoxCustomize.addChangeListener(new ChangeListener() {
					@Override
					public void stateChanged(ChangeEvent e) {
						checkBoxCustomizeStateChanged(e);
					}
				});
				contentPanel.add(checkBoxCustomize);
				// The checkbox sits under the 150-high list (50+150=200) at y=205 and uses its own
				// preferred height.
				checkBoxCustomize.setBounds(10, 205, 275, checkBoxCustomize.getPreferredSize().height);

				{ // compute preferred size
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
			// The content panel starts at y=56, just below the 55-high banner, and the button bar
			// follows at 56+304=360.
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
				// Each mnemonic takes the first character of its bundle value, so those values
				// must be non-empty or charAt(0) throws.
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
				// The help button is created hidden and disabled, so it takes no clicks in this
				// layout.
				helpButton.setVisible(false);
				helpButton.setEnabled(false);
				helpButton.addActionListener(new ActionListener() {
					@Override
					public void actionPerformed(ActionEvent e) {
						helpButtonActionPerformed(e);
					}
				});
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
				backButton.addActionListener(new ActionListener() {
					@Override
					public void actionPerformed(ActionEvent e) {
						backButtonActionPerformed(e);
					}
				});
				buttonBar.add(backButton);
				// The buttons run left to right as Back at 345, Next at 420 and Cancel at 500.
				// Back and Next touch (345+75=420).
				backButton.setBounds(345, 5, 75, 25);

				{ // compute preferred size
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
		setSize(600, 420);
		// Passing null centers the dialog on the screen.
		setLocationRelativeTo(null);
		//GEN-END:initComponents
	}
	
	/**
	 * Maps each default profile name to its position in the list. A name not found gives -1, which
	 * JList.setSelectedIndices ignores. For example, items [A, B, C] with defaults [C, X] give [2,
	 * -1], so only C is selected.
	 */
	private int[] _getProfileIndicies(Vector<String> items)
	{
		int[] intArray = new int[TIBCODialogUtils.defaultSelectedProfiles.size()];
		for (int i = 0; i < TIBCODialogUtils.defaultSelectedProfiles.size(); i++)
		{
			intArray[i] = items.indexOf(TIBCODialogUtils.defaultSelectedProfiles.get(i));
		}
		return intArray;
	}
	
	/**
	 * Allows Next only when at least one feature that is both selected and visible exists. Hidden
	 * features selected through dependencies alone do not count.
	 */
	private boolean _canExit() 
	{
		boolean selectionMade = false;
		for (TIBCOInstallFeatureObject installFeature : TIBCOInstaller.installFeatureObjects)
		{
			if (installFeature.getIsSelected() && installFeature.getIsVisible())
			{
				selectionMade = true;
				break;
			}
		}
		if (!selectionMade)
		{
			TIBCOMessageDialog.show("TIBINS416301");
			return false;
		}
		return true;
	}
	
	/**
	 * Public because outside code can also push a profile selection. The installer model is
	 * updated first, then each visible tree row copies its flag from it.
	 */
	public void _updateFeatureSelections(String[] selections) 
	{
		TIBCOUtils.updateFeatureSelections(selections);

		// getRowCount covers only expanded, visible rows, so the tree must be expanded for every
		// node to be refreshed.
		for (int row = 0; row < this.installFeatureTree.getRowCount(); row++)
		{
            TreePath tp = this.installFeatureTree.getPathForRow(row);
            if (tp.getLastPathComponent() instanceof TIBCOCheckBoxTreeNode) 
            {
            	TIBCOCheckBoxTreeNode cbtn = (TIBCOCheckBoxTreeNode)tp.getLastPathComponent();
            	cbtn.setIsSelected(TIBCOInstaller.isInstallationFeatureSelected(cbtn.getID()));
            }
		}
		this.installFeatureTree.repaint();
	}

	/**
	 * Same row refresh as above but without changing the installer model; it is used after the
	 * model has been changed directly.
	 */
	public void _updateFeatureSelections() 
	{
		for (int row = 0; row < this.installFeatureTree.getRowCount(); row++)
		{
            TreePath tp = this.installFeatureTree.getPathForRow(row);
            if (tp.getLastPathComponent() instanceof TIBCOCheckBoxTreeNode) 
            {
            	TIBCOCheckBoxTreeNode cbtn = (TIBCOCheckBoxTreeNode)tp.getLastPathComponent();
            	cbtn.setIsSelected(TIBCOInstaller.isInstallationFeatureSelected(cbtn.getID()));
            }
		}
		this.installFeatureTree.repaint();
	}
	
	/**
	 * Renders list entries as a wrapping text area so long profile names break at word boundaries
	 * instead of being cut off.
	 */
	class MyCellRenderer extends JTextArea implements ListCellRenderer{
		MyCellRenderer(){
		}
		public Component getListCellRendererComponent(JList list,
							Object value,
							int index,
							boolean isSelected,
							boolean cellHasFocus) {

			// One renderer instance paints every cell, so every property is reset on each call;
			// value must be non-null for toString.
			String s = value.toString();
			setText(s);

			if (isSelected) {
				setBackground(list.getSelectionBackground());
				setForeground(list.getSelectionForeground());
			}else{
				setBackground(list.getBackground());
				setForeground(list.getForeground());
			}
			setEnabled(list.isEnabled());
			setFont(list.getFont());
			setOpaque(true);
			setLineWrap(true);
			setWrapStyleWord(true);

			return this;
		}
	}
	
	/**
	 * Builds the description as HTML so the JLabel wraps it across lines. It updates only for a
	 * single selection; none or several leave the previous text. A name with no matching profile
	 * leaves just the bare "<html>" prefix, which shows as blank.
	 */
	private void _setPersonaDescriptionText(String[] selection) {
		String description = "<html>";
		if (selection.length == 1) {
			for (int i = 0; i < TIBCOInstaller.installProfileList.length; i++) {
				if (TIBCOInstaller.installProfileList[i].getName().equals(selection[0])) {
					description += TIBCOInstaller.installProfileList[i].getDescription();
					break;
				}
	
			}
			getLabelPersonaDescription().setText(description);
		}
	}

	// JFormDesigner - Variables declaration - DO NOT MODIFY //GEN-BEGIN:variables
	private JPanel dialogPane;
	private TIBCOBackground bannerPanel;
	private JLabel personaPanelBannerLabel;
	private JPanel contentPanel;
	private JLabel personaPanelTopLabel;
	private JScrollPane scrollPane2;
	private CheckboxTree installFeatureTree;
	private JScrollPane scrollPane1;
	/**
	 * Raw JList whose model is personaListItems; entries are cast to String when read.
	 */
	private JList personaList;
	private JLabel labelPersonaDescription;
	private JCheckBox checkBoxCustomize;
	private JPanel buttonBar;
	private JButton okButton;
	private JButton cancelButton;
	private JButton helpButton;
	private JButton backButton;
	/**
	 * Shared with the list model and checked by the "Typical" rules in the selection and checkbox
	 * handlers.
	 */
	private Vector<String> personaListItems;
	// JFormDesigner - End of variables declaration //GEN-END:variables
	
}
