/*
 * Shows a modal installer step where the user either names a new home directory or picks an
 * existing environment, and reports the choice through shared static state. initComponents builds
 * a fixed-position layout whose controls start in the "create new" state. The radio change handler
 * then switches which controls are enabled. Next, Back and Cancel each write "NEXT", "BACK" or
 * "CANCEL" into TIBCODialogUtils.buttonEvent and hide the dialog, which releases the caller
 * blocked in the modal show. Next first validates a new path against known environments and
 * TIBCOInstaller.validateDirectory. Both help handlers share the static
 * TIBCODialogUtils.installerHelpPanel, which Next and Back dispose and clear.
 */
package com.tibco.dialoglibrary;

import com.tibco.dialoglibrary.utils.TIBCODialogUtils;
import com.tibco.installer.util.TIBCOConstants;
import com.tibco.installer.util.TIBCOEnvironmentObject;
import com.tibco.installer.util.TIBCOFileUtilities;
import com.tibco.installer.util.TIBCOInstaller;
import com.tibco.installer.util.TIBCOLog;
import com.tibco.installer.util.TIBCOMessageDialog;
import com.tibco.installer.util.TIBCOUtils;

import java.awt.Color;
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
import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.util.ResourceBundle;

import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.WindowConstants;
import javax.swing.border.EmptyBorder;
import javax.swing.border.MatteBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class TIBCOTemplateNewUI extends JDialog {
	
	
    /**
     * The no-argument JDialog constructor gives the dialog a shared hidden Frame as owner, which
     * is why the cast to Frame holds; setting that frame's icon is what gives this dialog its
     * window icon.
     */
    public TIBCOTemplateNewUI() {
        initComponents();
        // The resource path is relative to this class's package, so it resolves inside
        // com/tibco/dialoglibrary/resource; getResource returns null if the image is absent there.
        Image i = new ImageIcon(this.getClass().getResource("resource/tib-icon.jpg")).getImage();
    	((Frame)this.getOwner()).setIconImage(i);
    }
    
    /**
     * A ChangeListener fires on rollover, press and arm changes as well as selection, so the
     * handler re-reads isSelected each time. Because both radios share a ButtonGroup, choosing
     * "use existing" deselects this button and runs this handler, so it drives the enabled state
     * for both choices.
     */
    private void radioButtonCreateNewStateChanged(ChangeEvent e) {
		if(radioButtonCreateNew.isSelected()) {
			tibcoHomePath.setEnabled(true);
			buttonBrowse.setEnabled(true);
			tibcoHomeSelection.setEnabled(false);
			tibcoHomePathLabel.setEnabled(true);
		}
		else {
			tibcoHomePath.setEnabled(false);
			buttonBrowse.setEnabled(false);
			tibcoHomePathLabel.setEnabled(false);
			tibcoHomeSelection.setEnabled(true);
		}
	}
    
    /**
     * Left empty because the create-new handler already toggles every dependent control when the
     * group moves selection away from it.
     */
    private void radioButtonUseExistingStateChanged(ChangeEvent e) {
		
		
	}
    

   
    private void buttonBrowseActionPerformed(ActionEvent e) {
        // The click is matched by its source button, so this runs whatever label the bundle
        // gives buttonBrowse.
        if(e.getSource() == buttonBrowse) {        	
        	// An empty or mistyped path gives a File whose exists() is false, so the chooser then
        	// opens next to the installer's default location instead.
        	File currentDir = new File(tibcoHomePath.getText());
			if (!currentDir.exists()) {
				currentDir = new File(TIBCOInstaller.defaultLocation);
				// The parent is used so the chooser opens on the folder that holds the default
				// home. If there is no parent this is null, and JFileChooser then falls back to
				// its own default directory.
				currentDir = currentDir.getParentFile();
			}
			JFileChooser chooser = new JFileChooser();
			chooser.setCurrentDirectory(currentDir);
			chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
			// Cancelling the chooser leaves the text field unchanged; only an approved directory
			// replaces it.
			int returnVal = chooser.showOpenDialog(this);
			if (returnVal == JFileChooser.APPROVE_OPTION) 
				tibcoHomePath.setText(chooser.getSelectedFile().getAbsolutePath());
		}
        
    }

    private void cancelButtonActionPerformed(ActionEvent e) {
    	if(e.getSource() == cancelButton) {    
			// A result of 1 from the confirmation keeps the dialog open and leaves buttonEvent
			// untouched; any other result records CANCEL and hides the dialog.
			if(TIBCOMessageDialog.showYesNo("TIBINS5188041", TIBCOConstants.OPTION_YES) == 1)
				return;
	    	TIBCODialogUtils.buttonEvent = "CANCEL";
	    	setVisible(false);
    	}
    }
    
    /**
     * Next closes only if validation passes; "use existing" needs no path check, so it always
     * passes here and only "create new" runs _exitNewEnv. The click is matched by its source
     * button, so this works whatever label the bundle gives it.
     */
    private void okButtonActionPerformed(ActionEvent e) {
    	if(e.getSource() == okButton) {
    		boolean isValidated = true;
    		if(radioButtonCreateNew.isSelected()) {  
    			isValidated = _exitNewEnv();
        	}   		
    		if(isValidated) {
	    		// Set before hiding because setVisible(false) is what ends the modal show, and the
	    		// outcome must already be in place when control returns to the caller.
	    		TIBCODialogUtils.buttonEvent = "NEXT";
		    	
	    		/* Code to dispose installerHelpPanel on click of next/finish*/
		    	if(TIBCODialogUtils.installerHelpPanel != null) {
					TIBCODialogUtils.installerHelpPanel.dispose();
					// Clearing the static reference makes the next help request build a new panel
					// owned by whichever dialog is showing then, rather than reusing one tied to
					// this disposed owner.
					TIBCODialogUtils.installerHelpPanel = null;
				}		
		    	setVisible(false);
    		}
    	}
    }
    
    private void backButtonActionPerformed(ActionEvent e) {
		if(e.getSource() == backButton) {
			// Back skips validation entirely, so an invalid or empty path never blocks going back.
			TIBCODialogUtils.buttonEvent = "BACK";
			
			/* Code to dispose installerHelpPanel on click of back*/
	    	if(TIBCODialogUtils.installerHelpPanel != null) {
				TIBCODialogUtils.installerHelpPanel.dispose();
				TIBCODialogUtils.installerHelpPanel = null;
			}
	    	setVisible(false);
		}		
	}
    
    	
	/**
	 * These accessors hand out the live components, not snapshots, so after the dialog closes a
	 * reader sees the final radio state, path text and combo selection.
	 */
	public JTextField getTibcoHomePath() {
		return tibcoHomePath;
	}

	public JComboBox getTibcoHomeSelection() {
		return tibcoHomeSelection;
	}

	public JRadioButton getRadioButtonCreateNew() {
		return radioButtonCreateNew;
	}
		
	public JRadioButton getRadioButtonUseExisting() {
		return radioButtonUseExisting;
	}

	private void helpButtonActionPerformed(ActionEvent e) {
		// A JButton's default action command is its text, so this matches a button labelled "Help"
		// unless a command was set explicitly.
		if(e.getActionCommand().equals("Help")) {			    		
			if (TIBCODialogUtils.installerHelpPanel == null)
				TIBCODialogUtils.installerHelpPanel = new TIBCOHelpPanel(this);
			Double x = this.getLocation().getX();
			Double y = this.getLocation().getY();
			
			// The panel is placed flush to the dialog's left edge at the same top; for example, a
			// dialog at x=400 with a 300-wide panel puts help at x=100, and a dialog nearer the
			// screen edge gives a negative x.
			Point helpLocation = new Point(x.intValue() - TIBCODialogUtils.installerHelpPanel.getWidth(),y.intValue());
			TIBCODialogUtils.installerHelpPanel.setLocation(helpLocation);
			
			try{
				URL helpText  = this.getClass().getResource("resource/installHome.htm");
				TIBCOLog.debug("helpText = " + "\n" + helpText);
				// Reloading the page each time means a reused panel always shows this step's topic
				// even if another dialog loaded a different page into it.
				TIBCODialogUtils.installerHelpPanel.getMainTextArea().setPage(helpText);
			}
			catch(IOException ioe) {
				// A failed page load is only logged; the panel is still shown below, possibly with
				// its previous content.
				TIBCOLog.printStackTrace(ioe);
				TIBCOLog.debug(ioe.getMessage());		
			}				
			if(!TIBCODialogUtils.installerHelpPanel.isVisible())
				TIBCODialogUtils.installerHelpPanel.setVisible(true);
		}
	}
	
	public JButton getOkButton() {
		return okButton;
	}
	
	public JButton getTIBCOHomeHelpButton() {
		return TIBCOHomeHelpButton;
	}

	/**
	 * Unlike the other handlers, this one checks neither the source nor the action command, so any
	 * action from the help icon opens help.
	 */
	private void TIBCOHomeHelpButtonActionPerformed(ActionEvent e) {
		// The panel is created once and shared through TIBCODialogUtils, so repeated clicks
		// reposition and reload the same window instead of opening new ones.
		if (TIBCODialogUtils.installerHelpPanel == null)
			TIBCODialogUtils.installerHelpPanel = new TIBCOHelpPanel(this);
		Double x = this.getLocation().getX();
		Double y = this.getLocation().getY();
		
		Point helpLocation = new Point(x.intValue() - TIBCODialogUtils.installerHelpPanel.getWidth(),y.intValue());
		TIBCODialogUtils.installerHelpPanel.setLocation(helpLocation);
		
		try{
			URL helpText  = this.getClass().getResource("resource/installHome.htm");
			TIBCOLog.debug("helpText = " + "\n" + helpText);
			TIBCODialogUtils.installerHelpPanel.getMainTextArea().setPage(helpText);
		}
		catch(IOException ioe) {
			TIBCOLog.printStackTrace(ioe);
			TIBCOLog.debug(ioe.getMessage());		
		}	
						
		// The visibility check keeps an already open panel from being shown again, so a second
		// click only moves it and reloads its page.
		if(!TIBCODialogUtils.installerHelpPanel.isVisible())
			TIBCODialogUtils.installerHelpPanel.setVisible(true);
	}
	
	/**
	 * Lays out every component at absolute coordinates, because each container here uses a null
	 * layout; a component added without setBounds would have zero size and not appear.
	 */
	private void initComponents() {
        // JFormDesigner - Component initialization - DO NOT MODIFY //GEN-BEGIN:initComponents
        ResourceBundle bundle = ResourceBundle.getBundle("com.tibco.dialoglibrary.resource.TIBCODialogResources");
        dialogPane = new JPanel();
        bannerPanel = new TIBCOBackgroundNewUI();
        buttonBar = new JPanel();
        okButton = new JButton();
        cancelButton = new JButton();
        backButton = new JButton();
        progressBar1 = new JProgressBar();
        label1 = new JLabel();
        contentPanel = new TIBCOSpotfireBackground();
        radioButtonCreateNew = new JRadioButton();
        tibcoHomePathLabel = new JLabel();
        tibcoHomePath = new JTextField();
        buttonBrowse = new JButton();
        radioButtonUseExisting = new JRadioButton();
        // The combo is filled once, when the dialog is built, so environments registered later are
        // not listed until a new dialog is created.
        tibcoHomeSelection = new JComboBox<Object>(TIBCOUtils.getEnvironmentNameList());
        TIBCOHomeHelpButton = new JButton();
        TIBCOHomeLabel = new JLabel();

        //======== this ========
        setResizable(false);
        // The setSize call further down gives the real 785x500 size; this minimum matters only
        // while the dialog is smaller.
        setMinimumSize(new Dimension(600, 420));
        setTitle(bundle.getString("TIBCOGenericPanel.this.title_2"));
        // The window's close button does nothing, so the dialog can only be dismissed through
        // Next, Back or Cancel, which always set buttonEvent first.
        setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        setBackground(Color.white);
        setName("frameUninstallWelcome");
        // Being modal makes setVisible(true) block the caller until one of the handlers hides the
        // dialog.
        setModal(true);
        setFont(new Font("Arial", Font.PLAIN, 13));
        Container contentPane = getContentPane();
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
                    // Takes the farthest right and bottom edge of any child and adds the right and
                    // bottom insets; with no children the extent stays zero and only the insets
                    // are added.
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
            // Under the parent's null layout these bounds, not the preferred size computed above,
            // decide the banner's real size.
            bannerPanel.setBounds(-5, 0, 300, 60);

            //======== buttonBar ========
            {
                buttonBar.setBorder(new EmptyBorder(12, 0, 0, 0));
                buttonBar.setRequestFocusEnabled(false);
                buttonBar.setBackground(Color.white);
                buttonBar.setPreferredSize(new Dimension(594, 30));
                buttonBar.setLayout(null);

                //---- okButton ----
                okButton.setText(bundle.getString("TIBCOGenericPanel.okButton.text_2"));
                // The mnemonic is the first character of the bundle value, so translations choose
                // their own key letter.
                okButton.setMnemonic(bundle.getString("TIBCOGenericPanel.okButton.mnemonic_2").charAt(0));
                okButton.setRolloverEnabled(false);
                okButton.setBackground(Color.white);
                okButton.setPreferredSize(new Dimension(75, 25));
                okButton.setMinimumSize(new Dimension(75, 25));
                okButton.setMaximumSize(new Dimension(75, 25));
                okButton.setForeground(new Color(0, 153, 255));
                okButton.setBorder(new MatteBorder(1, 1, 1, 1, new Color(0, 153, 255)));
                okButton.setFont(new Font("Arial", Font.PLAIN, 13));
                okButton.addActionListener(new ActionListener() {
                    @Override
                    public void actionPerformed(ActionEvent e) {
                        okButtonActionPerformed(e);
                    }
                });
                buttonBar.add(okButton);
                // In the 785-wide bar the buttons run from Back at x=30 on the left to Cancel at
                // 595 and Next at 680 on the right.
                okButton.setBounds(680, 5, 75, 25);

                //---- cancelButton ----
                cancelButton.setText(bundle.getString("TIBCOGenericPanel.cancelButton.text_2"));
                cancelButton.setMnemonic(bundle.getString("TIBCOGenericPanel.cancelButton.mnemonic_2").charAt(0));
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
                cancelButton.setBounds(595, 5, 80, 25);

                //---- backButton ----
                backButton.setText(bundle.getString("TIBCOGenericPanel.backButton.text_2"));
                backButton.setMnemonic(bundle.getString("TIBCOGenericPanel.backButton.mnemonic_2").charAt(0));
                backButton.setRolloverEnabled(false);
                backButton.setPreferredSize(new Dimension(75, 25));
                backButton.setMinimumSize(new Dimension(75, 25));
                backButton.setMaximumSize(new Dimension(75, 25));
                backButton.setBackground(Color.white);
                backButton.setFont(new Font("Arial", Font.PLAIN, 13));
                backButton.setForeground(new Color(0, 153, 255));
                backButton.setBorder(new MatteBorder(1, 1, 1, 1, new Color(0, 153, 255)));
                backButton.addActionListener(new ActionListener() {
                    @Override
                    public void actionPerformed(ActionEvent e) {
                        backButtonActionPerformed(e);
                    }
                });
                buttonBar.add(backButton);
                backButton.setBounds(30, 5, 75, 25);

                //---- progressBar1 ----
                progressBar1.setFont(new Font("Arial", Font.PLAIN, 13));
                progressBar1.setBackground(Color.white);
                buttonBar.add(progressBar1);
                // The bar sits under label1 (y 5 to 25) at y=25 and fills x 195 to 565, centred
                // under the label's band.
                progressBar1.setBounds(195, 25, 370, 10);

                //---- label1 ----
                label1.setHorizontalAlignment(SwingConstants.CENTER);
                label1.setForeground(new Color(0, 153, 255));
                label1.setFont(new Font("Arial", Font.PLAIN, 11));
                label1.setText(bundle.getString("TIBCOGenericPanel.label1.text_2"));
                buttonBar.add(label1);
                label1.setBounds(300, 5, 135, 20);

                {
                    // compute preferred size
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
            // The bar is placed 435 pixels down the dialog pane, below the content panel that ends
            // at y=435 (240 + 195).
            buttonBar.setBounds(-5, 435, 785, 40);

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

                {
                    // compute preferred size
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
            // The content panel is added before the radio buttons and fields, so under a null
            // layout it is painted behind them where they overlap.
            contentPanel.setBounds(0, 240, 785, 195);

            //---- radioButtonCreateNew ----
            radioButtonCreateNew.setText(bundle.getString("TIBCOHomePanel.radioButtonCreateNew.text"));
            radioButtonCreateNew.setBackground(Color.white);
            radioButtonCreateNew.setForeground(new Color(0, 153, 255));
            // Selection is set before any change listener is attached, so the handler does not run
            // for this initial state; the enabled flags of the dependent controls are therefore
            // set explicitly further down.
            radioButtonCreateNew.setSelected(true);
            radioButtonCreateNew.setFont(new Font("Arial", Font.PLAIN, 13));
            radioButtonCreateNew.setBorder(new MatteBorder(1, 1, 1, 1, new Color(0, 153, 255)));
            ImageIcon createNewSelectedIcon = new ImageIcon("/Users/user1/Desktop/radio_button_icon.jpg");
            // An ImageIcon whose file cannot be loaded reports a width of -1, so the custom
            // selected icon is applied only when the image actually loaded.
            if (createNewSelectedIcon.getIconWidth() > 0)
                radioButtonCreateNew.setSelectedIcon(createNewSelectedIcon);
            radioButtonCreateNew.addChangeListener(new ChangeListener() {
                @Override
                public void stateChanged(ChangeEvent e) {
                    radioButtonCreateNewStateChanged(e);
                }
            });
            dialogPane.add(radioButtonCreateNew);
            radioButtonCreateNew.setBounds(30, 65, 200, radioButtonCreateNew.getPreferredSize().height);

            //---- tibcoHomePathLabel ----
            tibcoHomePathLabel.setText(bundle.getString("TIBCOHomePanel.tibcoHomePathLabel.text"));
            tibcoHomePathLabel.setBackground(UIManager.getColor("Label.background"));
            tibcoHomePathLabel.setForeground(new Color(0, 153, 255));
            tibcoHomePathLabel.setFont(new Font("Arial", Font.PLAIN, 13));
            // Mirrors the handler's rule for the initial state, since the listener never saw the
            // initial selection.
            if(radioButtonCreateNew.isSelected()) tibcoHomePathLabel.setEnabled(true);
    		else tibcoHomePathLabel.setEnabled(false);
            dialogPane.add(tibcoHomePathLabel);
            tibcoHomePathLabel.setBounds(105, 95, 60, 14);

            //---- tibcoHomePath ----
            tibcoHomePath.setBackground(UIManager.getColor("TextField.background"));
            tibcoHomePath.setForeground(new Color(0, 153, 255));
            tibcoHomePath.setFont(new Font("Arial", Font.PLAIN, 13));
            tibcoHomePath.setBorder(new MatteBorder(1, 1, 1, 1, new Color(0, 153, 255)));
            if(radioButtonCreateNew.isSelected()) tibcoHomePath.setEnabled(true);
    		else tibcoHomePath.setEnabled(false);
            dialogPane.add(tibcoHomePath);
            tibcoHomePath.setBounds(175, 95, 460, tibcoHomePath.getPreferredSize().height);

            //---- buttonBrowse ----
            buttonBrowse.setText(bundle.getString("TIBCOHomePanel.browseButton.text"));
            buttonBrowse.setBackground(Color.white);
            buttonBrowse.setForeground(new Color(0, 153, 255));
            // The browse mnemonic comes from a library-wide bundle key rather than a
            // TIBCOHomePanel key.
            buttonBrowse.setMnemonic(bundle.getString("TIBCODialogLibrary.R.mnemonic").charAt(0));
            buttonBrowse.setBorder(new MatteBorder(1, 1, 1, 1, new Color(0, 153, 255)));
            buttonBrowse.setFont(new Font("Arial", Font.PLAIN, 13));
            buttonBrowse.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    buttonBrowseActionPerformed(e);
                }
            });
            if(radioButtonCreateNew.isSelected()) buttonBrowse.setEnabled(true);
    		else buttonBrowse.setEnabled(false);
            dialogPane.add(buttonBrowse);
            buttonBrowse.setBounds(650, 95, 85, 20);

            //---- radioButtonUseExisting ----
            radioButtonUseExisting.setText(bundle.getString("TIBCOHomePanel.radioButtonUseExisting"));
            radioButtonUseExisting.setBackground(Color.white);
            radioButtonUseExisting.setForeground(new Color(0, 153, 255));
            radioButtonUseExisting.setFont(new Font("Arial", Font.PLAIN, 13));
            radioButtonUseExisting.setBorder(new MatteBorder(1, 1, 1, 1, new Color(0, 153, 255)));
            radioButtonUseExisting.addChangeListener(new ChangeListener() {
                @Override
                public void stateChanged(ChangeEvent e) {
                    radioButtonUseExistingStateChanged(e);
                }
            });
            dialogPane.add(radioButtonUseExisting);
            radioButtonUseExisting.setBounds(30, 150, 270, 23);

            //---- tibcoHomeSelection ----
            tibcoHomeSelection.setBackground(Color.white);
            tibcoHomeSelection.setForeground(new Color(0, 153, 255));
            tibcoHomeSelection.setMaximumRowCount(16);
            tibcoHomeSelection.setFont(new Font("Arial", Font.PLAIN, 13));
            tibcoHomeSelection.setBorder(null);
            // Starts disabled because "create new" is preselected; the create-new handler
            // re-enables it when the user switches.
            if(radioButtonCreateNew.isSelected()) tibcoHomeSelection.setEnabled(false);
    		else tibcoHomeSelection.setEnabled(true);
            // With no known environments the "use existing" option cannot be chosen, so the user
            // is left on "create new" and never reaches an empty combo.
            if(TIBCOUtils.getEnvironmentNameList().length < 1)
            	radioButtonUseExisting.setEnabled(false);
            dialogPane.add(tibcoHomeSelection);
            tibcoHomeSelection.setBounds(105, 175, 470, tibcoHomeSelection.getPreferredSize().height);

            //---- TIBCOHomeHelpButton ----
            TIBCOHomeHelpButton.setBorder(null);
            TIBCOHomeHelpButton.setBackground(Color.white);
            TIBCOHomeHelpButton.setForeground(Color.white);
            TIBCOHomeHelpButton.setBorderPainted(false);
            TIBCOHomeHelpButton.setFont(new Font("Arial", Font.PLAIN, 13));
            // A leading slash makes this path absolute on the classpath; it points into the same
            // package resource folder that the relative paths elsewhere reach.
            TIBCOHomeHelpButton.setIcon(new ImageIcon(getClass().getResource("/com/tibco/dialoglibrary/resource/QuestionMark2.jpg")));
            TIBCOHomeHelpButton.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    TIBCOHomeHelpButtonActionPerformed(e);
                }
            });
            dialogPane.add(TIBCOHomeHelpButton);
            TIBCOHomeHelpButton.setBounds(730, 12, 25, 25);

            //---- TIBCOHomeLabel ----
            TIBCOHomeLabel.setText(bundle.getString("TIBCOGenericPanel.TIBCOHomeLabel.text"));
            TIBCOHomeLabel.setBorder(null);
            TIBCOHomeLabel.setBackground(Color.white);
            TIBCOHomeLabel.setForeground(Color.gray);
            TIBCOHomeLabel.setFont(new Font("Arial", Font.PLAIN, 13));
            dialogPane.add(TIBCOHomeLabel);
            TIBCOHomeLabel.setBounds(535, 20, 185, TIBCOHomeLabel.getPreferredSize().height);

            {
                // compute preferred size
                Dimension preferredSize = new Dimension();
                // For this pane the widest child edge is the content panel at 0 + 785 = 785 and
                // the lowest is the button bar at 435 + 40 = 475; adding the 12-pixel border
                // insets gives 797 x 487, which the setBounds call below overrides.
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
        dialogPane.setBounds(0, 0, 785, 470);

        contentPane.setPreferredSize(new Dimension(785, 500));
        // Setting the size before setLocationRelativeTo(null) lets the dialog be centred on screen
        // using its final 785x500 size.
        setSize(785, 500);
        setLocationRelativeTo(null);

        //---- buttonGroup1 ----
        ButtonGroup buttonGroup1 = new ButtonGroup();
        // Grouping makes the radios mutually exclusive; the group lives on through the buttons'
        // models even though the variable is local.
        buttonGroup1.add(radioButtonCreateNew);
        buttonGroup1.add(radioButtonUseExisting);
        // JFormDesigner - End of component initialization //GEN-END:initComponents
    }

    

    // JFormDesigner - Variables declaration - DO NOT MODIFY //GEN-BEGIN:variables
    private JPanel dialogPane;
    private TIBCOBackgroundNewUI bannerPanel;
    private JPanel buttonBar;
    private JButton okButton;
    private JButton cancelButton;
    private JButton backButton;
    private JProgressBar progressBar1;
    private JLabel label1;
    private TIBCOSpotfireBackground contentPanel;
    private JRadioButton radioButtonCreateNew;
    private JLabel tibcoHomePathLabel;
    private JTextField tibcoHomePath;
    private JButton buttonBrowse;
    private JRadioButton radioButtonUseExisting;
    /**
     * Declared raw although it was built as JComboBox<Object>, so getSelectedItem from callers
     * yields plain Objects.
     */
    private JComboBox tibcoHomeSelection;
    private JButton TIBCOHomeHelpButton;
    private JLabel TIBCOHomeLabel;
    // JFormDesigner - End of variables declaration //GEN-END:variables
	
	private boolean _exitNewEnv()
	{
		// Returns true only when the typed path is not an existing environment's location and
		// passes TIBCOInstaller.validateDirectory; the path is normalised first so both checks
		// compare the same form of it.
		String installPath = tibcoHomePath.getText();
		installPath = TIBCOUtils.normalizePath(installPath);
		
		// The duplicate check runs before the directory check, so a path that is already a home
		// shows message TIBINS5188033 instead of any validation result, and the scan is skipped
		// when no environments are recorded.
		if(TIBCOInstaller.numEnvironments > 0 && TIBCOInstaller.tibcoHomeValues != null) {
			for(TIBCOEnvironmentObject envObj : TIBCOInstaller.tibcoHomeValues) {
				if(TIBCOFileUtilities.comparePaths(installPath, envObj.getLocation())) {
					TIBCOMessageDialog.show("TIBINS5188033");
					return false;
				}
			}
		}			
		
		// The flags passed to validateDirectory are fixed here, so every new-home path is checked
		// with the same rules.
		if (null != installPath && TIBCOInstaller.validateDirectory(installPath, true, false, true, true))
			return true;
		
		return false;	
			
	}
	
}
