/*
 * A small application-modal dialog shows a single status line over an animated banner panel.
 * initComponents places statusLabel at fixed bounds inside the banner, gives the content pane a
 * preferred size of 415 by 130, then packs the dialog and centres it relative to its owner.
 * Callers change the message through getStatusLabel. Because the dialog is modal, making it
 * visible blocks the calling thread until the dialog is hidden or disposed.
 */
package com.tibco.dialoglibrary;

import java.awt.Color;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.Rectangle;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.SwingConstants;

public class TIBCOStatusPanel extends JDialog {
	
	public TIBCOStatusPanel() {
		initComponents();
	}
	
	public JLabel getStatusLabel() { 
		return statusLabel;
	}
		
	private void initComponents() {
		bannerPanel = new TIBCOAnimatedNewUIBackground();
		statusLabel = new JLabel();
		
		//======== this ========
		setModalityType(Dialog.ModalityType.APPLICATION_MODAL);
		setTitle("TIBCO Installation Manager");
		setResizable(false);
		// Closing the window disposes it, and a later setVisible(true) rebuilds its native peer.
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		Container contentPane = getContentPane();
		contentPane.setLayout(null);

		//======== bannerPanel ========
		{
			bannerPanel.setFocusable(false);
			bannerPanel.setPreferredSize(new Dimension(594, 55));
			bannerPanel.setMaximumSize(new Dimension(594, 55));
			bannerPanel.setMinimumSize(new Dimension(594, 55));
			bannerPanel.setFont(new Font("Arial", Font.PLAIN, 13));
			bannerPanel.setLayout(null);

			//---- statusLabel ----
			statusLabel.setText("text");
			statusLabel.setHorizontalAlignment(SwingConstants.CENTER);
			statusLabel.setForeground(Color.darkGray);
			statusLabel.setFont(new Font("Arial", Font.PLAIN, 13));
			statusLabel.setBackground(Color.white);
			bannerPanel.add(statusLabel);
			// The label is centred within a 310-pixel strip starting at x 50 and spans y 80 to 100
			// of the 115-high banner.
			statusLabel.setBounds(50, 80, 310, 20);

			{ // compute preferred size
				// The label's right edge at 360 and bottom edge at 100, plus the banner's insets,
				// form its computed preferred size and replace the 594x55 hints; the bounds set
				// after it is added still fix its real size at 415x115.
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
		contentPane.add(bannerPanel);
		bannerPanel.setBounds(0, 0, 415, 115);

		// With a null layout the content pane cannot derive its own size, so this explicit
		// preferred size is what pack uses to size the window.
		contentPane.setPreferredSize(new Dimension(415, 130));
		pack();
		setLocationRelativeTo(getOwner());
		
	}

	private TIBCOAnimatedNewUIBackground bannerPanel;
	private JLabel statusLabel;
	
}
