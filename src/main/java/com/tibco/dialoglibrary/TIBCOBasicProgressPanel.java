/*
 * Builds a fixed-size progress window with absolute positions: a banner strip across the top, then
 * a top label, a progress label and a bar, each 25 pixels below the last. The constructor lays it
 * all out once. Callers then show the window and update the three parts through the getters while
 * they work. Subclasses add their own parts to the banner through the protected field.
 */
package com.tibco.dialoglibrary;

import java.awt.Container;
import java.util.ResourceBundle;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JProgressBar;

/**
 * Modeless progress window. Callers show it and go on working on their own thread, updating the
 * labels and the bar through the getters.
 */
public class TIBCOBasicProgressPanel extends JDialog {

	public TIBCOBasicProgressPanel() {
		initComponents();
	}

	public JLabel getTopLabel() {
		return topLabel;
	}

	public JLabel getProgressLabel() {
		return progressLabel;
	}

	public JProgressBar getProgressBar() {
		return progressBar;
	}

	private void initComponents() {
		ResourceBundle bundle = ResourceBundle.getBundle("com.tibco.dialoglibrary.resource.TIBCODialogResources");
		bannerPanel = new TIBCOBackground();
		topLabel = new JLabel();
		progressLabel = new JLabel();
		progressBar = new JProgressBar();

		//======== this ========
		setModal(false);
		setResizable(false);
		setTitle(bundle.getString("TIBCODialogLibrary.this.title"));
		// The close box does nothing, so the window goes away only when the caller hides or
		// disposes of it.
		setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
		Container contentPane = getContentPane();
		contentPane.setLayout(null);

		contentPane.add(bannerPanel);
		bannerPanel.setBounds(0, 0, 594, 55);
		contentPane.add(topLabel);
		topLabel.setBounds(20, 70, 555, 16);
		contentPane.add(progressLabel);
		progressLabel.setBounds(20, 95, 555, 16);
		contentPane.add(progressBar);
		progressBar.setBounds(20, 120, 555, 16);

		setSize(600, 190);
		// Centered on the screen only after setSize, since the centering uses the window's size.
		setLocationRelativeTo(null);
	}

	protected TIBCOBackground bannerPanel;
	private JLabel topLabel;
	private JLabel progressLabel;
	private JProgressBar progressBar;
}
