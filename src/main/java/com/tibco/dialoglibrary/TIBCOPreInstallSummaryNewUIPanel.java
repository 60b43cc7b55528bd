/*
 * Shows a modal, fixed-size pre-install summary window: a read-only HTML text pane, a banner, a
 * help button and a bar with Back, Cancel and Install buttons. The constructor builds every
 * component through initComponents and then sets the owner frame's icon. Each navigation button
 * stores a word in the static TIBCODialogUtils.buttonEvent and hides the dialog, which releases
 * the modal setVisible(true) call that showed it; Cancel first asks for confirmation. Help reuses
 * one help panel kept in a static field and places it to the left of this dialog. All containers
 * use null layouts, so every child is placed by explicit setBounds calls.
 */
package com.tibco.dialoglibrary;

import com.tibco.dialoglibrary.utils.TIBCODialogUtils;
import com.tibco.installer.util.TIBCOConstants;
import com.tibco.installer.util.TIBCOLog;
import com.tibco.installer.util.TIBCOMessageDialog;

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
import java.io.IOException;
import java.net.URL;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.border.EmptyBorder;
import javax.swing.border.MatteBorder;

public class TIBCOPreInstallSummaryNewUIPanel extends JDialog {

	/**
	 * Components must exist before the icon is set. A JDialog built without an owner gets a shared
	 * hidden Frame from Swing as its owner, which is why the cast to Frame holds here.
	 */
	public TIBCOPreInstallSummaryNewUIPanel() {
		super();
		initComponents();

		// Set up logo as in the taskbar for all dialogs.
		Image  img = new ImageIcon(this.getClass().getResource("resource/tib-icon.jpg")).getImage();
        ((Frame)this.getOwner()).setIconImage(img);

	}


    private void cancelButtonActionPerformed(ActionEvent e) {
	    // cancelButton sets "Cancel" as its command explicitly, so this match does not depend on
	    // the localized label.
	    if (e.getActionCommand().equals("Cancel")) {

	    	// Uses the message key and default option shown; it blocks until the user answers,
	    	// before any state is changed.
	    	int answer = TIBCOMessageDialog.showYesNo("TIBINS5188041", TIBCOConstants.OPTION_YES);
	    	// 1: the user chose not to cancel
	    	if (answer == 1) {
	    		return;
	    	}
	    	// Stored in a static field shared with the other dialogs, so the last button pressed
	    	// in any dialog overwrites it.
	    	TIBCODialogUtils.buttonEvent = "CANCEL"; 
	    	this.setVisible(false);  // Cause dialog to be invisible
	    }             	    
    }

    /**
     * Matches the "Install" command set on okButton in initComponents, so changing that command
     * string silently disables this handler.
     */
    private void okButtonActionPerformed(ActionEvent e) {

    	if (e.getActionCommand().equals("Install")) {
    		TIBCODialogUtils.buttonEvent = "NEXT";
    		this.setVisible(false);   // Cause dialog to be invisible
    	}

    }
    
    private void backButtonActionPerformed(ActionEvent e) {


 	   // backButton sets "Back" as its command explicitly, so this match does not depend on the
 	   // localized label.
 	   if (e.getActionCommand().equals("Back")) {
 		   TIBCODialogUtils.buttonEvent = "BACK";
 		   this.setVisible(false);   // Cause dialog to be invisible
	   	}

    }
    
    /**
     * Lets outside code fill in the summary; whatever is set renders as HTML, because the pane's
     * content type is text/html, and the user cannot edit it.
     */
    public JTextPane getTextArea1() {
		return textArea1;
	}

    
    /**
     * Clicking help repeatedly does not open new windows: the one panel is created lazily, then
     * moved and reloaded on each click.
     */
    private void helpButtonActionPerformed(ActionEvent e) {
		
		if (TIBCODialogUtils.installerHelpPanel == null) {
			TIBCODialogUtils.installerHelpPanel = new TIBCOHelpPanel(this);
		} 
		
		Double x = this.getLocation().getX();
		Double y = this.getLocation().getY();
		
		// Puts the help panel's right edge against this dialog's left edge at the same top; for
		// example a dialog at x=400 with a 300-wide panel puts the panel at x=100, y unchanged.
		Point helpLocation = new Point(x.intValue() - TIBCODialogUtils.installerHelpPanel.getWidth(), y.intValue());
		TIBCODialogUtils.installerHelpPanel.setLocation(helpLocation);
		
		try {
			// A relative name resolves against this class's package, so this is the same folder as
			// the absolute help icon path used in initComponents.
			URL helpText = this.getClass().getResource("resource/preInstallSummary.htm");
			TIBCOLog.debug("helpText = \n" + helpText);
		
			TIBCODialogUtils.installerHelpPanel.getMainTextArea().getFont();
			
			TIBCODialogUtils.installerHelpPanel.getMainTextArea().setPage(helpText);
		} catch (IOException ioe) {
			TIBCOLog.printStackTrace(ioe);
			TIBCOLog.debug(ioe.getMessage());
		}
		
		if (!TIBCODialogUtils.installerHelpPanel.isVisible()) {
			TIBCODialogUtils.installerHelpPanel.setVisible(true);
		}

	}

	/**
	 * Exposes the Install button so outside code can change it after construction.
	 */
	public JButton getOkButton() {
		return okButton;
	}

	public JButton getHelpButton() {
		return helpButton;
	}

	/**
	 * getString throws MissingResourceException for any key absent from the bundle, so every key
	 * used here must exist in TIBCODialogResources.
	 */
	private void initComponents() {
		
		// the resource bundle.
		ResourceBundle bundle = ResourceBundle.getBundle("com.tibco.dialoglibrary.resource.TIBCODialogResources");
		
		// JFormDesigner - Component initialization - DO NOT MODIFY  //GEN-BEGIN:initComponents
		dialogPane = new JPanel();
		bannerPanel = new TIBCOBackgroundNewUI();
		buttonBar = new JPanel();
		okButton = new JButton();
		cancelButton = new JButton();
		backButton = new JButton();
		PreInstallSummaryButton = new JLabel();
		contentPanel = new TIBCOPersonaPanelBackground();
		helpButton = new JButton();
		scrollPane1 = new JScrollPane();
		textArea1 = new JTextPane();

		//======== this ========
				setResizable(false);
				setMinimumSize(new Dimension(600, 420));
				setTitle(bundle.getString("TIBCOGenericPanel.this.title_2"));
				// The window's close box does nothing, so the dialog can only be dismissed through
				// Back, Cancel or Install, each of which sets buttonEvent first.
				setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
				setBackground(Color.white);
				setName("framePersona");
				// Being modal, setVisible(true) blocks its caller until one of the button handlers
				// hides the dialog.
				setModal(true);
				setFont(new Font("Arial", Font.PLAIN, 13));
				Container contentPane = getContentPane();
				// With a null layout every child added below needs its own setBounds, or it stays
				// zero-sized and invisible.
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
							// Takes the furthest right and bottom edge of any child. When the
							// banner has no children, the loop leaves 0x0 and the size becomes
							// just its right and bottom insets, overriding the 594x55 set above.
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
					// Absolute bounds win over the preferred sizes under a null layout, so the
					// banner occupies 300x60 at the top left.
					bannerPanel.setBounds(0, 0, 300, 60);

					//======== buttonBar ========
					{
						buttonBar.setBorder(new EmptyBorder(12, 0, 0, 0));
						buttonBar.setRequestFocusEnabled(false);
						buttonBar.setBackground(Color.white);
						buttonBar.setPreferredSize(new Dimension(594, 30));
						buttonBar.setLayout(null);

						//---- okButton ----
						okButton.setText(bundle.getString("TIBCOGenericPanel.okButton.text"));
						okButton.setMnemonic(bundle.getString("TIBCOGenericPanel.okButton.mnemonic").charAt(0));
						okButton.setRolloverEnabled(false);
						okButton.setBackground(Color.white);
						okButton.setPreferredSize(new Dimension(75, 25));
						okButton.setMinimumSize(new Dimension(75, 25));
						okButton.setMaximumSize(new Dimension(75, 25));
						okButton.setForeground(new Color(0, 153, 255));
						okButton.setBorder(new MatteBorder(1, 1, 1, 1, new Color(0, 153, 255)));
						okButton.setFont(new Font("Arial", Font.PLAIN, 13));
						okButton.setActionCommand("Install");
						okButton.setOpaque(true);
						okButton.setContentAreaFilled(false);
						okButton.addActionListener(new ActionListener() {
							public void actionPerformed(ActionEvent e) {
								okButtonActionPerformed(e);
							}
						});

						buttonBar.add(okButton);
						// Buttons sit left to right as Back at x=20, Cancel at x=605 and Install
						// at x=690, inside a bar 785 wide.
						okButton.setBounds(690, 5, 75, 25);

						//---- cancelButton ----
						cancelButton.setText(bundle.getString("TIBCOGenericPanel.cancelButton.text"));
						cancelButton.setMnemonic(bundle.getString("TIBCOGenericPanel.cancelButton.mnemonic").charAt(0));
						cancelButton.setRolloverEnabled(false);
						cancelButton.setRequestFocusEnabled(false);
						cancelButton.setBackground(Color.white);
						cancelButton.setMinimumSize(new Dimension(80, 25));
						cancelButton.setMaximumSize(new Dimension(80, 25));
						cancelButton.setPreferredSize(new Dimension(80, 25));
						cancelButton.setForeground(new Color(0, 153, 255));
						cancelButton.setBorder(null);
						cancelButton.setFont(new Font("Arial", Font.PLAIN, 13));
						cancelButton.setActionCommand("Cancel");
						cancelButton.setContentAreaFilled(false);
						cancelButton.setOpaque(true);
						cancelButton.addActionListener(new ActionListener() {
							public void actionPerformed(ActionEvent e) {
								cancelButtonActionPerformed(e);
							}
						});

						buttonBar.add(cancelButton);
						cancelButton.setBounds(605, 5, 75, 25);

						//---- backButton ----
						backButton.setText(bundle.getString("TIBCOGenericPanel.backButton.text_2"));
						backButton.setMnemonic(bundle.getString("TIBCOGenericPanel.backButton.mnemonic_2").charAt(0));
						backButton.setRolloverEnabled(false);
						backButton.setPreferredSize(new Dimension(75, 25));
						backButton.setMinimumSize(new Dimension(75, 25));
						backButton.setMaximumSize(new Dimension(75, 25));
						backButton.setBackground(Color.white);
						backButton.setFont(new Font("Arial", Font.PLAIN, 13));
						backButton.setActionCommand("Back");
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
							// Worked through: Install ends furthest right at 690+75=765 and every
							// button ends at 5+25=30 down; the border adds 0 right and 0 bottom,
							// so the bar's preferred size is 765x30.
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
					// Placed below contentPanel, which ends at y=435, and ending at 475, the full
					// height of dialogPane.
					buttonBar.setBounds(0, 435, 785, 40);

					//---- PreInstallSummaryButton ----
					PreInstallSummaryButton.setText(bundle.getString("TIBCOGenericPanel.PreInstallSummaryButton.text_2"));
					PreInstallSummaryButton.setBorder(new MatteBorder(1, 1, 1, 1, Color.white));
					PreInstallSummaryButton.setBackground(Color.white);
					PreInstallSummaryButton.setForeground(Color.gray);
					PreInstallSummaryButton.setFont(new Font("Arial", Font.PLAIN, 13));
					PreInstallSummaryButton.setHorizontalAlignment(SwingConstants.RIGHT);
					dialogPane.add(PreInstallSummaryButton);
					// The height comes from getPreferredSize, so this must follow the text, font
					// and border settings above or the label would be sized for empty text.
					PreInstallSummaryButton.setBounds(585, 20, 140, PreInstallSummaryButton.getPreferredSize().height);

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
					// Fills the band between the scroll pane, which ends at y=345, and the button
					// bar, which starts at y=435.
					contentPanel.setBounds(0, 345, 785, 90);

					//---- helpButton ----
					helpButton.setBorder(null);
					helpButton.setBackground(Color.white);
					helpButton.setForeground(Color.white);
					helpButton.setBorderPainted(false);
					helpButton.setFont(new Font("Arial", Font.PLAIN, 13));
					helpButton.setIcon(new ImageIcon(getClass().getResource("/com/tibco/dialoglibrary/resource/QuestionMark2.jpg")));
					helpButton.setContentAreaFilled(false);
					helpButton.setOpaque(true);
					helpButton.addActionListener(new ActionListener() {
						public void actionPerformed(ActionEvent e) {
							helpButtonActionPerformed(e);
						}
					});
					dialogPane.add(helpButton);
					helpButton.setBounds(740, 15, 25, 25);

					//======== scrollPane1 ========
					{
						scrollPane1.setBorder(null);

						//---- textArea1 ----
						textArea1.setFont(new Font("Arial", Font.PLAIN, 13));
						textArea1.setForeground(UIManager.getColor("TextArea.foreground"));
						// Setting text/html makes text passed through getTextArea1 render as
						// markup rather than literal text.
						textArea1.setContentType("text/html");
						textArea1.setEditable(false);
						textArea1.setBorder(null);
						scrollPane1.setViewportView(textArea1);
					}
					dialogPane.add(scrollPane1);
					scrollPane1.setBounds(0, 60, 765, 285);

					{
						// compute preferred size
						Dimension preferredSize = new Dimension();
						// Worked through: the widest child edge is 785 (buttonBar and
						// contentPanel) and the lowest is 475 (buttonBar); the 12-pixel
						// EmptyBorder adds 12 right and 12 bottom, giving 797x487, which replaces
						// the 594x395 set earlier.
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
				// The actual bounds are 785x475, not the computed preferred size, because the
				// content pane also has a null layout.
				dialogPane.setBounds(0, 0, 785, 475);

				contentPane.setPreferredSize(new Dimension(785, 500));
				// setSize covers the whole window including its decorations, so the usable area is
				// somewhat smaller than 785x500.
				setSize(785, 500);
				// Centers on the screen; it must follow setSize so centering uses the final size.
				setLocationRelativeTo(null);
				// JFormDesigner - End of component initialization  //GEN-END:initComponents



	} // end initComponents()  


	// JFormDesigner - Variables declaration - DO NOT MODIFY  //GEN-BEGIN:variables
	private JPanel dialogPane;
	private TIBCOBackgroundNewUI bannerPanel;
	private JPanel buttonBar;
	private JButton okButton;
	private JButton cancelButton;
	private JButton backButton;
	/**
	 * A JLabel despite its name; it shows the right-aligned gray page heading at the top of the
	 * dialog.
	 */
	private JLabel PreInstallSummaryButton;
	private TIBCOPersonaPanelBackground contentPanel;
	private JButton helpButton;
	private JScrollPane scrollPane1;
	private JTextPane textArea1;
	// JFormDesigner - End of variables declaration  //GEN-END:variables

}
