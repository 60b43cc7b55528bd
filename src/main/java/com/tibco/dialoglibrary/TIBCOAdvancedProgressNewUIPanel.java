/*
 * Builds a fixed-size installer progress dialog with three stacked areas: a banner holding a
 * status label and a details checkbox, a content area with a hidden read-only text area for
 * detailed output, and a bottom bar holding OK, Cancel and a red failure label. Every constructor
 * first calls initComponents, which creates and places all widgets. Callers then use the public
 * getters to write status, detail and failure text into the live components. The details checkbox
 * keeps the details area's visibility and the static TIBCOInstaller.isAntDetailsVisible flag in
 * step, so the choice is shared with later instances.
 */
package com.tibco.dialoglibrary;

import com.tibco.installer.util.TIBCOInstaller;

import java.awt.Color;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.UIManager;
import javax.swing.WindowConstants;
import javax.swing.border.EmptyBorder;
import javax.swing.border.MatteBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.DocumentEvent;

public class TIBCOAdvancedProgressNewUIPanel extends JDialog {
	public TIBCOAdvancedProgressNewUIPanel(Frame owner) {
		super(owner);
		initComponents();
	}

	public TIBCOAdvancedProgressNewUIPanel(Dialog owner) {
		super(owner);
		initComponents();
	}

	/**
	 * A JDialog made without an owner gets Swing's shared hidden Frame as owner, so the cast to
	 * Frame holds. Setting that frame's icon is how this variant shows the icon. The image path is
	 * resolved relative to this class's package.
	 */
	public TIBCOAdvancedProgressNewUIPanel() {
		initComponents();
		
		Image img = new ImageIcon(this.getClass().getResource("resource/tib-icon.jpg")).getImage();
		Frame mainFrame = (Frame)getOwner();
		mainFrame.setIconImage(img);
	}
	
	/**
	 * The getters return the live components, not copies, so text a caller sets shows directly in
	 * the dialog.
	 */
	public JLabel getTopLabel() {
		return topLabel;
	}

	public JTextArea getDetailsWindow() {
		return detailsWindow;
	}

	/**
	 * Called on every change event from the checkbox model, including rollover and press, not only
	 * toggles. Reading isSelected each time makes repeat calls harmless. Storing the state in the
	 * static flag lets the next panel start with the same choice.
	 */
	private void checkBoxDetailsStateChanged(ChangeEvent e) {
		detailsScrollPane.setVisible(checkBoxDetails.isSelected());
		textArea1.setVisible(checkBoxDetails.isSelected());
		TIBCOInstaller.isAntDetailsVisible = checkBoxDetails.isSelected();
	}

	public JCheckBox getCheckBoxDetails() {
		return checkBoxDetails;
	}

	private void detailsWindowInsertUpdate(DocumentEvent e) {
		detailsWindow.setCaretPosition(detailsWindow.getDocument().getLength());
	}

	private void okButtonActionPerformed(ActionEvent e) {
		// Matches the click by its source button, so it works whatever label the bundle gives it.
		if(e.getSource() == okButton){
			// Clears the failure message so a later showing of this dialog does not display stale
			// failure text.
			getLabelTaskFailure().setText("");
			setVisible(false);
		}
	}

	public JButton getOkButton() {
		return okButton;
	}

	private void cancelButtonActionPerformed(ActionEvent e) {
		// Same rule as Next: matches by source button, so any bundle label works.
		if(e.getSource() == cancelButton){
			// Hides the dialog before calling installerExit with status 1.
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

	public JScrollPane getDetailsScrollPane() {
		return detailsScrollPane;
	}

	public JTextArea getTextArea1() {
		return textArea1;
	}

	private void initComponents() {
		// getString throws MissingResourceException if a key below is absent from the bundle, so
		// every key used here must exist.
		ResourceBundle bundle = ResourceBundle.getBundle("com.tibco.dialoglibrary.resource.TIBCODialogResources");
		dialogPane = new JPanel();
		bannerPanel = new TIBCOBackgroundNewUI();
		topLabel = new JLabel();
		checkBoxDetails = new JCheckBox();
		contentPanel = new TIBCOAd2Background();
		detailsScrollPane = new JScrollPane();
		detailsWindow = new JTextArea();
		textArea1 = new JTextArea();
		buttonBar2 = new JPanel();
		okButton = new JButton();
		cancelButton = new JButton();
		labelTaskFailure = new JLabel();

		//======== this ========
		setResizable(false);
		setMinimumSize(new Dimension(600, 420));
		setTitle(bundle.getString("TIBCODialogLibrary.this.title"));
		setName("frameAdvancedProgress");
		// The window's close box does nothing, so only code, such as the two button handlers,
		// hides this dialog.
		setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
		Container contentPane = getContentPane();
		// With a null layout each child keeps exactly the bounds given by setBounds. Each
		// compute-preferred-size block below exists because no layout manager reports a size.
		contentPane.setLayout(null);

		//======== dialogPane ========
		{
			dialogPane.setBorder(new EmptyBorder(12, 12, 12, 12));
			dialogPane.setMinimumSize(new Dimension(594, 395));
			dialogPane.setMaximumSize(new Dimension(594, 395));
			dialogPane.setBackground(Color.white);
			dialogPane.setFocusable(false);
			dialogPane.setPreferredSize(new Dimension(594, 395));
			dialogPane.setLayout(null);

			//======== bannerPanel ========
			{
				bannerPanel.setFocusable(false);
				bannerPanel.setPreferredSize(new Dimension(594, 55));
				bannerPanel.setMaximumSize(new Dimension(594, 55));
				bannerPanel.setMinimumSize(new Dimension(594, 55));
				bannerPanel.setBackground(Color.white);
				bannerPanel.setLayout(null);

				//---- topLabel ----
				topLabel.setBackground(UIManager.getColor("Label.background"));
				topLabel.setForeground(new Color(0, 153, 255));
				topLabel.setFont(new Font("Arial", Font.PLAIN, 13));
				bannerPanel.add(topLabel);
				topLabel.setBounds(160, 10, 560, 16);

				//---- checkBoxDetails ----
				checkBoxDetails.setText(bundle.getString("TIBCOGenericPanel.checkBoxDetails.text"));
				checkBoxDetails.setBackground(UIManager.getColor("Label.background"));
				checkBoxDetails.setOpaque(false);
				checkBoxDetails.setForeground(Color.darkGray);
				checkBoxDetails.setFont(new Font("Arial", Font.PLAIN, 13));
				checkBoxDetails.setBorder(null);
				checkBoxDetails.addChangeListener(new ChangeListener() {

					@Override
					public void stateChanged(ChangeEvent e) {
						checkBoxDetailsStateChanged(e);
					}
					
				});
				// Restores the last details choice from the static flag that instances share.
				checkBoxDetails.setSelected(TIBCOInstaller.isAntDetailsVisible);
				bannerPanel.add(checkBoxDetails);
				checkBoxDetails.setBounds(160, 35, 135, 18);

				{ // compute preferred size
                    // Preferred size is the farthest right and bottom edge of any child. Here
                    // topLabel gives 160+560=720 by 10+16=26, and checkBoxDetails gives
                    // 160+135=295 by 35+18=53, so the result is 720x53. Only the right and bottom
                    // insets are added, since child x and y already include any left or top
                    // offset.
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
			bannerPanel.setBounds(0, 0, 785, 55);

			//======== contentPanel ========
			{
				contentPanel.setBorder(null);
				contentPanel.setAutoscrolls(true);
				contentPanel.setBackground(Color.white);
				contentPanel.setFocusable(false);
				contentPanel.setPreferredSize(new Dimension(594, 304));
				contentPanel.setMinimumSize(new Dimension(594, 304));
				contentPanel.setMaximumSize(new Dimension(594, 304));
				contentPanel.setLayout(null);

				//======== detailsScrollPane ========
				{
					// Starts hidden. Only the checkbox listener makes it visible.
					detailsScrollPane.setVisible(false);
					detailsScrollPane.setFont(new Font("Arial", Font.PLAIN, 13));
					detailsScrollPane.setBorder(null);

					//---- detailsWindow ----
					detailsWindow.setEditable(false);
					detailsWindow.setFont(new Font("Arial", Font.PLAIN, 13));
					detailsWindow.setForeground(Color.darkGray);
					detailsScrollPane.setViewportView(detailsWindow);
				}
				contentPanel.add(detailsScrollPane);
				detailsScrollPane.setBounds(20, 0, 765, 358);

				//---- textArea1 ----
				textArea1.setVisible(false);
				textArea1.setFont(new Font("Arial", Font.PLAIN, 10));
				contentPanel.add(textArea1);
				textArea1.setBounds(0, 0, 30, 380);

				{ // compute preferred size
                    // Worked numbers: detailsScrollPane ends at 20+765=785 by 0+358=358, and
                    // textArea1 at 30 by 380. The preferred size therefore becomes 785x380 plus
                    // contentPanel's right and bottom insets, replacing the 594x304 set above.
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
			contentPanel.setBounds(0, 56, 785, 379);

			//======== buttonBar2 ========
			{
				// Under the null layout the 12-px top border does not move children placed with
				// setBounds. It only enters the insets, and the size block below adds just the
				// right and bottom insets, which are 0 for this border.
				buttonBar2.setBorder(new EmptyBorder(12, 0, 0, 0));
				buttonBar2.setRequestFocusEnabled(false);
				buttonBar2.setBackground(Color.white);
				buttonBar2.setPreferredSize(new Dimension(594, 30));
				buttonBar2.setLayout(null);

				//---- okButton ----
				okButton.setText(bundle.getString("TIBCOGenericPanel.okButton.text"));
				// The mnemonic is the first character of the bundle string, so the key press
				// follows whatever the bundle supplies.
				okButton.setMnemonic(bundle.getString("TIBCOGenericPanel.okButton.mnemonic").charAt(0));
				okButton.setRolloverEnabled(false);
				okButton.setBackground(Color.white);
				okButton.setPreferredSize(new Dimension(75, 25));
				okButton.setMinimumSize(new Dimension(75, 25));
				okButton.setMaximumSize(new Dimension(75, 25));
				okButton.setForeground(new Color(0,153,255));
				okButton.setBorder(new MatteBorder(1, 1, 1, 1, new Color(0,153,255)));
				okButton.setFont(new Font("Arial", Font.PLAIN, 13));
				okButton.setContentAreaFilled(false);
				okButton.setOpaque(true);
				okButton.addActionListener(new ActionListener() {

					@Override
					public void actionPerformed(ActionEvent e) {
						okButtonActionPerformed(e);
					}
					
				});
				buttonBar2.add(okButton);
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
				cancelButton.setForeground(new Color(0,153,255));
				cancelButton.setBorder(null);
				cancelButton.setFont(new Font("Arial", Font.PLAIN, 13));
				cancelButton.setOpaque(true);
				cancelButton.setContentAreaFilled(false);
				cancelButton.addActionListener(new ActionListener() {

					@Override
					public void actionPerformed(ActionEvent e) {
						cancelButtonActionPerformed(e);
					}
					
				});
				buttonBar2.add(cancelButton);
				// Cancel spans x 605 to 680, which leaves a 10-px gap before OK at 690.
				cancelButton.setBounds(605, 5, 75, 25);

				//---- labelTaskFailure ----
				labelTaskFailure.setForeground(Color.red);
				labelTaskFailure.setFont(new Font("Arial", Font.PLAIN, 13));
				buttonBar2.add(labelTaskFailure);
				// The label is empty until a caller sets a message through getLabelTaskFailure.
				// The OK handler clears it again.
				labelTaskFailure.setBounds(30, 5, 395, 25);

				{ // compute preferred size
                    // OK ends at 690+75=765 by 5+25=30, Cancel at 680 by 30, and the failure label
                    // at 425 by 30. The bar's preferred size is therefore 765x30, because the
                    // border adds no right or bottom inset.
                    Dimension preferredSize = new Dimension();
                    for(int i = 0; i < buttonBar2.getComponentCount(); i++) {
                        Rectangle bounds = buttonBar2.getComponent(i).getBounds();
                        preferredSize.width = Math.max(bounds.x + bounds.width, preferredSize.width);
                        preferredSize.height = Math.max(bounds.y + bounds.height, preferredSize.height);
                    }
                    Insets insets = buttonBar2.getInsets();
                    preferredSize.width += insets.right;
                    preferredSize.height += insets.bottom;
                    buttonBar2.setMinimumSize(preferredSize);
                    buttonBar2.setPreferredSize(preferredSize);
                }
			}
			dialogPane.add(buttonBar2);
			buttonBar2.setBounds(0, 435, 785, 40);

			{ // compute preferred size
                // The children were placed above as banner 785x55, content ending at 56+379=435
                // and button bar ending at 435+40=475. The 12-px EmptyBorder adds 12 right and 12
                // bottom, giving a preferred size of 797x487 in place of the earlier 594x395.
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
		dialogPane.setBounds(0, 0, 785, 475);

		{ // compute preferred size
            // dialogPane ends at 785 by 475, so the content pane's preferred size is that plus its
            // own right and bottom insets.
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
		// pack is not called, so this explicit 785x500 size, not the preferred sizes computed
		// above, decides the window's size. That size stays fixed because the dialog is not
		// resizable.
		setSize(785, 500);
		// Must come after setSize because centering uses the current size. The null argument
		// centers the window on the screen.
		setLocationRelativeTo(null);
	}

	private JPanel dialogPane;
	private TIBCOBackgroundNewUI bannerPanel;
	private JLabel topLabel;
	private JCheckBox checkBoxDetails;
	private TIBCOAd2Background contentPanel;
	private JScrollPane detailsScrollPane;
	private JTextArea detailsWindow;
	private JTextArea textArea1;
	private JPanel buttonBar2;
	private JButton okButton;
	private JButton cancelButton;
	private JLabel labelTaskFailure;

}
