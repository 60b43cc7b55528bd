/*
 * A modal, fixed-size Swing dialog that asks the user for the location of an EAR file and reports
 * the outcome through static state in TIBCODialogUtils. Either constructor runs initComponents,
 * which builds the whole absolute-layout component tree from a resource bundle. Browse opens a
 * file chooser and copies the chosen absolute path into the text field. OK passes only when
 * _isValidated finds the field non-empty; it then records "NEXT", disposes any shared help panel
 * and hides the dialog. Cancel asks for confirmation, then records "CANCEL" and hides it, so a
 * caller's setVisible(true) returns with buttonEvent set and the path readable through
 * getTibcoMUIECMFilePath.
 */
package com.tibco.dialoglibrary;

import com.tibco.dialoglibrary.utils.TIBCODialogUtils;
import com.tibco.installer.util.TIBCOConstants;
import com.tibco.installer.util.TIBCOMessageDialog;

import java.awt.Color;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.WindowConstants;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.filechooser.FileFilter;

/**
 * The instance is itself the window, and every widget field is assigned only in initComponents, so
 * the fields are null until a constructor has run it.
 */
public class TIBCOMUIECMFilePanel extends JDialog {
	

	
    /**
     * With no owner the dialog has no parent window, and initComponents centres it on the screen.
     */
    public TIBCOMUIECMFilePanel() {
		super();
		initComponents();
	}
    
    /**
     * Passes the owner to JDialog so the dialog belongs to that window; building, sizing and
     * centring are the same as in the no-argument form.
     */
    public TIBCOMUIECMFilePanel(Dialog owner){
		
		super(owner);	
		initComponents();
	}
    
    private void buttonBrowseActionPerformed(ActionEvent e) {
    	// Matches the click by its source, so this works whatever bundle label the button has.
    	if(e.getSource() == buttonBrowse) {
    		    // Directories are accepted so the user can navigate into them; files pass when the
    		    // name ends in "ear", a case-sensitive test without a dot, so "app.ear" and "gear"
    		    // are listed but "APP.EAR" is not.
    		    FileFilter mu_ecm_enterprise_ear = new FileFilter() {

    				public boolean accept(File f) {
    					return f.isDirectory() || f.getName().endsWith("ear");
    				}

    				public String getDescription() {
    					return "EAR Files";
    				}
    			};
    			
    			// A new chooser is built on each click, so it does not reopen in the folder used
    			// last time.
    			final JFileChooser fc = new JFileChooser();
    			fc.setFileFilter(mu_ecm_enterprise_ear);
    			// FILES_ONLY lets the user open folders but never return one as the selection.
    			fc.setFileSelectionMode(JFileChooser.FILES_ONLY);

    			// Blocks until the chooser closes; parenting it on this dialog keeps it above the
    			// modal dialog.
    			int returnVal = fc.showOpenDialog(this);

    			// On cancel or error the field is left untouched, keeping any path the user typed
    			// by hand.
    			if (returnVal == JFileChooser.APPROVE_OPTION) {
    				tibcoMUIECMFilePath.setText(fc.getSelectedFile().getAbsolutePath());
    			}
    	}
    	
	}

	private void okButtonActionPerformed(ActionEvent e) {
		// Matches the click by its source, so this works whatever bundle label the OK button has.
		// An empty path keeps the dialog open.
		if(e.getSource() == okButton && _isValidated()) {
			// Recorded before hiding, so the outcome is already in place when the modal
			// setVisible(true) call returns to its caller.
			TIBCODialogUtils.buttonEvent="NEXT";
			
			// The help panel is shared static state; disposing and clearing it closes any help
			// window left open for this step.
			if(null != TIBCODialogUtils.installerHelpPanel){
				TIBCODialogUtils.installerHelpPanel.dispose();
				TIBCODialogUtils.installerHelpPanel = null;
			}
			
			// Hiding rather than disposing keeps the text field alive, so the accepted path can
			// still be read after the dialog closes.
			this.setVisible(false);
		}
		
	}

	private void cancelButtonActionPerformed(ActionEvent e) {
		if(e.getSource() == cancelButton) {
		
			// 1 means the user answered "No" to the cancel confirmation
			if(TIBCOMessageDialog.showYesNo("TIBINS5188041", TIBCOConstants.OPTION_YES) == 1)
				return;
			
			// Any answer other than 1 falls through to record the cancel; unlike the OK path, the
			// shared help panel is left as it is.
			TIBCODialogUtils.buttonEvent = "CANCEL";
			this.setVisible(false);
		}
		
	}

	/**
	 * Empty; initComponents disables and hides the help button, so this handler is not reached
	 * from the screen.
	 */
	private void helpButtonActionPerformed(ActionEvent e) {
		
	}

	/**
	 * Empty; the back button is also disabled and hidden in initComponents.
	 */
	private void backButtonActionPerformed(ActionEvent e) {
		
	}
    
    /**
     * Returns the live field rather than its text, so a caller can preset the path before showing
     * the dialog or read it afterwards.
     */
    public JTextField getTibcoMUIECMFilePath() {
		return tibcoMUIECMFilePath;
	}


	/**
	 * Every container uses a null layout, so widgets are placed only by their setBounds pixels.
	 * All text and mnemonics come from the TIBCODialogResources bundle, and getString throws
	 * MissingResourceException for a missing key, which would abort construction.
	 */
	private void initComponents() {
        // JFormDesigner - Component initialization - DO NOT MODIFY  //GEN-BEGIN:initComponents
        java.util.ResourceBundle bundle = java.util.ResourceBundle.getBundle("com.tibco.dialoglibrary.resource.TIBCODialogResources");
        dialogPane = new JPanel();
        bannerPanel = new TIBCOBackground();
        basicPanelBannerLabel = new JLabel();
        contentPanel = new JPanel();
        tibcoMUIECMFileTopLabel = new JLabel();
        tibcoMUIECMFileBottomLabel = new JLabel();
        tibcoMUIECMFilePath = new JTextField();
        buttonBrowse = new JButton();
        tibcoMUIECMFileSelectionLabel = new JLabel();
        buttonBar = new JPanel();
        okButton = new JButton();
        cancelButton = new JButton();
        helpButton = new JButton();
        backButton = new JButton();

        //======== this ========
        setResizable(false);
        // Matches the setSize(600, 420) at the end; with resizing off this is the only size the
        // window takes.
        setMinimumSize(new Dimension(600, 420));
        setTitle(bundle.getString("TIBCODialogLibrary.this.title"));
        setName("frameConfigDir");
        setModal(true);
        // Closing from the title bar does nothing, so the dialog can only end through OK or
        // Cancel, which both set buttonEvent first.
        setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        Container contentPane = getContentPane();
        // With a null layout, the preferred, minimum and maximum sizes set on children do not
        // affect where they appear; only setBounds does.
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

                //---- basicPanelBannerLabel ----
                basicPanelBannerLabel.setText(bundle.getString("TIBCOMUIECMFilePanel.bannerLabel.text"));
                basicPanelBannerLabel.setForeground(Color.white);
                basicPanelBannerLabel.setLabelFor(bannerPanel);
                basicPanelBannerLabel.setFont(basicPanelBannerLabel.getFont().deriveFont(basicPanelBannerLabel.getFont().getStyle() | Font.BOLD));
                basicPanelBannerLabel.setFocusable(false);
                basicPanelBannerLabel.setPreferredSize(new Dimension(215, 16));
                basicPanelBannerLabel.setMaximumSize(new Dimension(215, 16));
                basicPanelBannerLabel.setMinimumSize(new Dimension(215, 16));
                basicPanelBannerLabel.setHorizontalAlignment(SwingConstants.RIGHT);
                bannerPanel.add(basicPanelBannerLabel);
                // The label spans x 300 to 585 and is right-aligned, so its text ends 9 pixels
                // inside the 594-wide banner.
                basicPanelBannerLabel.setBounds(300, 35, 285, 16);

                {
                    // compute preferred size
                    Dimension preferredSize = new Dimension();
                    // Takes the farthest right and bottom edge of any child and adds the right and
                    // bottom insets; here the label gives 300+285 = 585 by 35+16 = 51, which
                    // replaces the 594 by 55 set above.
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
            // The banner covers y 0 to 55 and the content panel starts at 56, leaving a one-pixel
            // gap.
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

                //---- tibcoMUIECMFileTopLabel ----
                tibcoMUIECMFileTopLabel.setText(bundle.getString("TIBCOMUIECMFilePanel.topLabel.text"));
                tibcoMUIECMFileTopLabel.setVerticalAlignment(SwingConstants.TOP);
                tibcoMUIECMFileTopLabel.setBackground(UIManager.getColor("Label.background"));
                tibcoMUIECMFileTopLabel.setForeground(UIManager.getColor("Label.foreground"));
                contentPanel.add(tibcoMUIECMFileTopLabel);
                tibcoMUIECMFileTopLabel.setBounds(10, 5, 575, 70);

                //---- tibcoMUIECMFileBottomLabel ----
                tibcoMUIECMFileBottomLabel.setText(bundle.getString("TIBCOGenericPanelText.bottomLabel.text"));
                tibcoMUIECMFileBottomLabel.setVerticalAlignment(SwingConstants.TOP);
                tibcoMUIECMFileBottomLabel.setFocusable(false);
                tibcoMUIECMFileBottomLabel.setBackground(UIManager.getColor("Label.background"));
                tibcoMUIECMFileBottomLabel.setPreferredSize(new Dimension(575, 25));
                tibcoMUIECMFileBottomLabel.setMinimumSize(new Dimension(575, 25));
                tibcoMUIECMFileBottomLabel.setMaximumSize(new Dimension(575, 25));
                tibcoMUIECMFileBottomLabel.setForeground(UIManager.getColor("Label.foreground"));
                contentPanel.add(tibcoMUIECMFileBottomLabel);
                tibcoMUIECMFileBottomLabel.setBounds(10, 265, 575, 25);

                //---- tibcoMUIECMFilePath ----
                tibcoMUIECMFilePath.setBackground(UIManager.getColor("TextField.background"));
                tibcoMUIECMFilePath.setForeground(UIManager.getColor("TextField.foreground"));
                contentPanel.add(tibcoMUIECMFilePath);
                // The field runs from x 85 to 400 under the selection label at y 125; Browse
                // starts at 415, leaving a 15-pixel gap.
                tibcoMUIECMFilePath.setBounds(85, 145, 315, 20);

                //---- buttonBrowse ----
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
                buttonBrowse.setBounds(415, 145, 85, 20);

                //---- tibcoMUIECMFileSelectionLabel ----
                tibcoMUIECMFileSelectionLabel.setText(bundle.getString("TIBCOMUIECMFilePanel.selectionLabel.text"));
                tibcoMUIECMFileSelectionLabel.setVerticalAlignment(SwingConstants.TOP);
                tibcoMUIECMFileSelectionLabel.setBackground(UIManager.getColor("Label.background"));
                tibcoMUIECMFileSelectionLabel.setForeground(UIManager.getColor("Label.foreground"));
                contentPanel.add(tibcoMUIECMFileSelectionLabel);
                tibcoMUIECMFileSelectionLabel.setBounds(85, 125, 285, 16);

                {
                    // compute preferred size
                    Dimension preferredSize = new Dimension();
                    // Widest child edge is 10+575 = 585 and lowest is 265+25 = 290 from the bottom
                    // label; the etched border's 2-pixel insets make it 587 by 292.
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
            // Content occupies y 56 to 360, so the button bar placed at 360 follows it directly.
            contentPanel.setBounds(0, 56, 594, 304);

            //======== buttonBar ========
            {
                // The 12-pixel top border only changes the insets; with a null layout the buttons
                // still sit at y 5 as their bounds say.
                buttonBar.setBorder(new EmptyBorder(12, 0, 0, 0));
                buttonBar.setBackground(UIManager.getColor("Panel.background"));
                buttonBar.setFocusable(false);
                buttonBar.setPreferredSize(new Dimension(594, 30));
                buttonBar.setMinimumSize(new Dimension(594, 30));
                buttonBar.setMaximumSize(new Dimension(594, 30));
                buttonBar.setLayout(null);

                //---- okButton ----
                okButton.setText(bundle.getString("TIBCODialogLibrary.okButton.text"));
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
                // Back (345 to 420), OK (420 to 495) and Cancel (500 to 580) form the right-hand
                // row, with Back and OK edge to edge; Help sits alone at the left.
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

                //---- helpButton ----
                helpButton.setText(bundle.getString("TIBCODialogLibrary.helpButton.text"));
                helpButton.setMinimumSize(new Dimension(65, 20));
                helpButton.setMaximumSize(new Dimension(65, 20));
                helpButton.setMnemonic(bundle.getString("TIBCODialogLibrary.helpButtonMnemonic").charAt(0));
                helpButton.setBackground(UIManager.getColor("Button.background"));
                helpButton.setRolloverEnabled(false);
                helpButton.setPreferredSize(new Dimension(65, 20));
                // Although hidden, Help still has bounds and is counted by the preferred-size loop
                // below.
                helpButton.setEnabled(false);
                helpButton.setVisible(false);
                helpButton.addActionListener(new ActionListener() {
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
                backButton.setEnabled(false);
                backButton.setVisible(false);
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
                    // Cancel's right edge 500+80 = 580 and the buttons' bottom 5+25 = 30 set the
                    // size; the border adds nothing right or bottom, giving 580 by 30.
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
            // The bar covers y 360 to 390, inside the 395-pixel pane height.
            buttonBar.setBounds(0, 360, 594, 30);

            {
                // compute preferred size
                Dimension preferredSize = new Dimension();
                // Children reach 594 by 390, and the 12-pixel empty border adds 12 to each, giving
                // 606 by 402; this only changes the stored sizes, not the 594 by 395 bounds set
                // below.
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
        // pack is not called, so the window size comes from here and not from the computed
        // preferred sizes; centring runs after it so it uses the final size.
        setSize(600, 420);
        setLocationRelativeTo(null);
        // JFormDesigner - End of component initialization  //GEN-END:initComponents
    }

    /**
     * Only checks that the field holds at least one character; a single space or a path to a file
     * that does not exist both pass.
     */
    private boolean _isValidated() {
    	
    	if(tibcoMUIECMFilePath.getText()==null || tibcoMUIECMFilePath.getText().length()<1) {
    		// The one argument is placed into the message shown for key TIBINS5188032.
    		String[] errorMessageArguments = {".EAR File location"};
			TIBCOMessageDialog.show("TIBINS5188032", errorMessageArguments);
			// Returning false makes okButtonActionPerformed skip recording and hiding, so the user
			// stays on the dialog.
			return false;
    	}
    	
    	return true;
    }
 	
    // JFormDesigner - Variables declaration - DO NOT MODIFY  //GEN-BEGIN:variables
    private JPanel dialogPane;
    private TIBCOBackground bannerPanel;
    private JLabel basicPanelBannerLabel;
    private JPanel contentPanel;
    private JLabel tibcoMUIECMFileTopLabel;
    private JLabel tibcoMUIECMFileBottomLabel;
    /**
     * The one widget exposed outside the class; its text is the result of the dialog.
     */
    private JTextField tibcoMUIECMFilePath;
    private JButton buttonBrowse;
    private JLabel tibcoMUIECMFileSelectionLabel;
    private JPanel buttonBar;
    private JButton okButton;
    private JButton cancelButton;
    private JButton helpButton;
    private JButton backButton;
    // JFormDesigner - End of variables declaration  //GEN-END:variables
}
