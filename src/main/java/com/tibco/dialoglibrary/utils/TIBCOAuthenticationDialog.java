/*
 * Shows a small modal dialog with a username field, a password field, OK and Cancel. The owner's
 * thread blocks in setVisible(true) until a button hides the dialog. It then reads the choice from
 * the static TIBCODialogUtils.buttonEvent, and the typed values through getUsername and
 * getPassword. The handlers only hide the dialog and do not dispose of it, so the fields still
 * hold their text when those getters are called.
 */
package com.tibco.dialoglibrary.utils;

import java.awt.Container;
import java.awt.Dialog;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

/**
 * Modal username and password prompt for a download server that asks for credentials. OK sets
 * TIBCODialogUtils.buttonEvent to NEXT and Cancel to CANCEL; both then hide the dialog, which
 * ends the caller's blocking setVisible(true).
 */
public class TIBCOAuthenticationDialog extends JDialog {

	public TIBCOAuthenticationDialog(Dialog owner) {
		// Modal, so setVisible(true) returns only after OK or Cancel has hidden the dialog.
		super(owner, true);
		initComponents();
	}

	public String getUsername() {
		return usernameField.getText();
	}

	public String getPassword() {
		// The field hands back its characters as an array, and each call copies them into a new
		// String.
		return new String(passwordField.getPassword());
	}

	private void okButtonActionPerformed(ActionEvent e) {
		// The choice lives in a static field that other code can also write, so the caller should
		// read it as soon as setVisible returns.
		TIBCODialogUtils.buttonEvent = TIBCODialogUtils.BUTTON_CLICKED_NEXT;
		setVisible(false);
	}

	private void cancelButtonActionPerformed(ActionEvent e) {
		TIBCODialogUtils.buttonEvent = TIBCODialogUtils.BUTTON_CLICKED_CANCEL;
		setVisible(false);
	}

	private void initComponents() {
		ResourceBundle bundle = ResourceBundle.getBundle("com.tibco.dialoglibrary.resource.TIBCODialogResources");
		usernameLabel = new JLabel();
		usernameField = new JTextField();
		passwordLabel = new JLabel();
		passwordField = new JPasswordField();
		okButton = new JButton();
		cancelButton = new JButton();

		//======== this ========
		setResizable(false);
		setTitle(bundle.getString("TIBCODownloadAuthenticationPanel.bannerLabel.text"));
		// With the close box ignored, OK, Cancel or Enter are the only ways out, so buttonEvent
		// has been set whenever setVisible returns.
		setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
		Container contentPane = getContentPane();
		contentPane.setLayout(null);

		usernameLabel.setText(bundle.getString("TIBCODownloadAuthenticationPanel.labelUsername.text"));
		contentPane.add(usernameLabel);
		usernameLabel.setBounds(15, 20, 90, 20);
		contentPane.add(usernameField);
		usernameField.setBounds(110, 20, 220, 20);

		passwordLabel.setText(bundle.getString("TIBCODownloadAuthenticationPanel.labelPassword.text"));
		contentPane.add(passwordLabel);
		passwordLabel.setBounds(15, 50, 90, 20);
		contentPane.add(passwordField);
		passwordField.setBounds(110, 50, 220, 20);

		//---- okButton ----
		okButton.setText(bundle.getString("TIBCODialogLibrary.okButton.text"));
		// OK takes the Next button's mnemonic, matching the NEXT value it reports; only the first
		// character of the resource text is used.
		okButton.setMnemonic(bundle.getString("TIBCODialogLibrary.nextButtonMnemonic").charAt(0));
		okButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				okButtonActionPerformed(e);
			}
		});
		contentPane.add(okButton);
		okButton.setBounds(140, 90, 90, 25);

		//---- cancelButton ----
		cancelButton.setText(bundle.getString("TIBCODialogLibrary.cancelButton.text"));
		cancelButton.setMnemonic(bundle.getString("TIBCODialogLibrary.cancelButtonMnemonic").charAt(0));
		cancelButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				cancelButtonActionPerformed(e);
			}
		});
		contentPane.add(cancelButton);
		cancelButton.setBounds(240, 90, 90, 25);

		// Enter in either text field presses OK.
		getRootPane().setDefaultButton(okButton);
		setSize(350, 160);
		// Centered on the owner only after setSize, since the centering uses the dialog's size.
		setLocationRelativeTo(getOwner());
	}

	private JLabel usernameLabel;
	private JTextField usernameField;
	private JLabel passwordLabel;
	private JPasswordField passwordField;
	private JButton okButton;
	private JButton cancelButton;
}
