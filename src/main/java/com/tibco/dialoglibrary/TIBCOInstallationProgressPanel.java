/*
 * Reworks the basic progress window after its layout has run. It puts a bold, white, right-aligned
 * label on the banner and moves the bar above the progress label. It then adds a second bar below
 * both, makes the window taller and centers it again.
 */
package com.tibco.dialoglibrary;

import java.awt.Color;
import java.awt.Font;

import javax.swing.JLabel;
import javax.swing.JProgressBar;
import javax.swing.SwingConstants;

/**
 * Modeless window of the install and uninstall loops: the basic progress window with a banner
 * label, its bar as the overall bar per product, and an assembly bar. Callers show it and update
 * it from their own thread.
 */
public class TIBCOInstallationProgressPanel extends TIBCOBasicProgressPanel {

	public TIBCOInstallationProgressPanel() {
		progressBannerLabel.setForeground(Color.white);
		progressBannerLabel.setFont(progressBannerLabel.getFont().deriveFont(Font.BOLD));
		progressBannerLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		// Without a layout manager on the banner, the bounds given to the label stay as set.
		bannerPanel.setLayout(null);
		bannerPanel.add(progressBannerLabel);
		progressBannerLabel.setBounds(285, 35, 300, 16);

		getOverallProgressBar().setBounds(20, 95, 555, 16);
		getProgressLabel().setBounds(20, 125, 555, 16);
		getContentPane().add(assemblyProgressBar);
		assemblyProgressBar.setBounds(20, 150, 555, 16);

		setSize(600, 220);
		setLocationRelativeTo(null);
	}

	public JLabel getProgressBannerLabel() {
		return progressBannerLabel;
	}

	public JProgressBar getOverallProgressBar() {
		return getProgressBar();
	}

	public JProgressBar getAssemblyProgressBar() {
		return assemblyProgressBar;
	}

	/**
	 * Field initializers run after the superclass constructor but before the body above, so these
	 * exist there but not during the superclass's initComponents.
	 */
	private JLabel progressBannerLabel = new JLabel();
	private JProgressBar assemblyProgressBar = new JProgressBar();
}
