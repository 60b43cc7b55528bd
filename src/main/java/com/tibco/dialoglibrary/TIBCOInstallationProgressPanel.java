package com.tibco.dialoglibrary;

import java.awt.Color;
import java.awt.Container;
import java.awt.Font;
import java.util.ResourceBundle;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JProgressBar;
import javax.swing.SwingConstants;

/**
 * Modeless window of the install and uninstall loops: a banner label, an overall bar per product
 * and an assembly bar. Callers show it and update it from their own thread.
 */
public class TIBCOInstallationProgressPanel extends JDialog {

	public TIBCOInstallationProgressPanel() {
		initComponents();
	}

	public JLabel getTopLabel() {
		return topLabel;
	}

	public JLabel getProgressLabel() {
		return progressLabel;
	}

	public JLabel getProgressBannerLabel() {
		return progressBannerLabel;
	}

	public JProgressBar getOverallProgressBar() {
		return overallProgressBar;
	}

	public JProgressBar getAssemblyProgressBar() {
		return assemblyProgressBar;
	}

	private void initComponents() {
		ResourceBundle bundle = ResourceBundle.getBundle("com.tibco.dialoglibrary.resource.TIBCODialogResources");
		bannerPanel = new TIBCOBackground();
		progressBannerLabel = new JLabel();
		topLabel = new JLabel();
		overallProgressBar = new JProgressBar();
		progressLabel = new JLabel();
		assemblyProgressBar = new JProgressBar();

		//======== this ========
		setModal(false);
		setResizable(false);
		setTitle(bundle.getString("TIBCODialogLibrary.this.title"));
		setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
		Container contentPane = getContentPane();
		contentPane.setLayout(null);

		//======== bannerPanel ========
		bannerPanel.setLayout(null);
		progressBannerLabel.setForeground(Color.white);
		progressBannerLabel.setFont(progressBannerLabel.getFont().deriveFont(Font.BOLD));
		progressBannerLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		bannerPanel.add(progressBannerLabel);
		progressBannerLabel.setBounds(285, 35, 300, 16);
		contentPane.add(bannerPanel);
		bannerPanel.setBounds(0, 0, 594, 55);

		contentPane.add(topLabel);
		topLabel.setBounds(20, 70, 555, 16);
		contentPane.add(overallProgressBar);
		overallProgressBar.setBounds(20, 95, 555, 16);
		contentPane.add(progressLabel);
		progressLabel.setBounds(20, 125, 555, 16);
		contentPane.add(assemblyProgressBar);
		assemblyProgressBar.setBounds(20, 150, 555, 16);

		setSize(600, 220);
		setLocationRelativeTo(null);
	}

	private TIBCOBackground bannerPanel;
	private JLabel progressBannerLabel;
	private JLabel topLabel;
	private JProgressBar overallProgressBar;
	private JLabel progressLabel;
	private JProgressBar assemblyProgressBar;
}
