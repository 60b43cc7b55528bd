/*
 * Builds a white panel with one read-only HTML text pane that fills it, showing the uninstall
 * welcome text from the dialog resource bundle.
 */
package com.tibco.dialoglibrary;

import java.awt.BorderLayout;
import java.awt.Color;
import java.util.ResourceBundle;

import javax.swing.JPanel;
import javax.swing.JTextPane;
import javax.swing.border.EmptyBorder;

/**
 * Content area of the new-look uninstall welcome page: the uninstall welcome text, as the
 * old-look page shows it.
 */
public class TIBCOUninstallWelcome extends JPanel {

	public TIBCOUninstallWelcome() {
		initComponents();
	}

	private void initComponents() {
		ResourceBundle bundle = ResourceBundle.getBundle("com.tibco.dialoglibrary.resource.TIBCODialogResources");
		welcomeText = new JTextPane();

		setLayout(new BorderLayout());
		// The panel is white too, so no other color shows around the pane.
		setBackground(Color.white);

		//---- welcomeText ----
		welcomeText.setFocusable(false);
		// Neither focusable nor editable: the text is only for reading, and the keyboard never
		// stops on it.
		welcomeText.setEditable(false);
		welcomeText.setBackground(Color.white);
		// The dialog places this panel 25 pixels left of its edge and under the lower 15 pixels of
		// its banner, and clears the panel's own border, so the insets are on the text pane.
		welcomeText.setBorder(new EmptyBorder(20, 45, 10, 20));
		// Set before the text, so the text is parsed as HTML.
		welcomeText.setContentType("text/html");
		welcomeText.setText(bundle.getString("TIBCOUninstallWelcomePanel.mainText.text"));
		add(welcomeText, BorderLayout.CENTER);
	}

	private JTextPane welcomeText;
}
