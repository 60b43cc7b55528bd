/*
 * A modal notice dialog that shows caller-supplied HTML in a scrolling pane with a single OK
 * button, for use in an installer flow. Every child is placed with absolute bounds under null
 * layouts, and each container's preferred size is then rebuilt from its children's bounds.
 * Pressing OK stores "NEXT" in the shared static TIBCODialogUtils.buttonEvent, closes any shared
 * help panel and hides the dialog. A caller blocked in setVisible(true) then resumes and reads
 * that field. Activated links in the text open through TIBCOUtils.openURLInBrowser.
 */
package com.tibco.dialoglibrary;

import com.tibco.dialoglibrary.utils.TIBCODialogUtils;
import com.tibco.installer.util.TIBCOConstants;
import com.tibco.installer.util.TIBCOMessageDialog;
import com.tibco.installer.util.TIBCOUtils;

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
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.border.MatteBorder;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

/**
 * Callers fill the text pane and the banner label through the getters below before showing the
 * dialog, because initComponents sets neither one's text.
 */
public class TIBCOGenericNoticeNewUIPanelWithNoCancelButton extends JDialog {
	
	private JPanel dialogPane;
	private TIBCOBackgroundNewUI bannerPanel;
	private JPanel contentPanel;
	private JScrollPane scrollPane1;
	private JTextPane mainTextArea;
	private JPanel buttonBar;
	private JButton okButton;
	/**
	 * A fixed-size strip laid out between the text area and the button bar, with nothing added to
	 * it here.
	 */
	private TIBCOPersonaPanelBackground contentPanel2;
	/**
	 * Right-aligned gray caption at the top right, beside the banner. Its text is left to callers.
	 */
	private JLabel noticePanelBannerLabel;
		
	/**
	 * Each constructor runs initComponents, so the layout is the same whatever the owner is.
	 */
	public TIBCOGenericNoticeNewUIPanelWithNoCancelButton (Frame owner) {
		super(owner);
		initComponents();
	}
	
	public TIBCOGenericNoticeNewUIPanelWithNoCancelButton(Dialog owner) {
		super(owner);
		initComponents();
	}
	
	public TIBCOGenericNoticeNewUIPanelWithNoCancelButton() {
		initComponents();
		// A JDialog built with no owner gets Swing's shared hidden Frame as its owner, which is
		// why the cast to Frame succeeds. The icon is set on that frame. getResource resolves the
		// path relative to this class's package.
		Image img = new ImageIcon(getClass().getResource("resource/tib-icon.jpg")).getImage();
		((Frame)getOwner()).setIconImage(img);
	}
	
	private void okButtonActionPerformed(ActionEvent e) {
		// Matches the click by its source, so this works whatever label the bundle gives okButton.
		if (e.getSource() == okButton){
			// Because the dialog is modal, the caller's setVisible(true) returns only after the
			// setVisible(false) below, and then it reads this value.
			TIBCODialogUtils.buttonEvent = "NEXT";
			if (TIBCODialogUtils.installerHelpPanel != null){
				// Nulling the shared reference after dispose lets later null checks, here and in
				// the back handler, see that no help panel is open.
				TIBCODialogUtils.installerHelpPanel.dispose();
				TIBCODialogUtils.installerHelpPanel = null;
			}
			setVisible(false);
		}
	}
	
	private void cancelButtonActionPerformed(ActionEvent e) {
		// Matches on the action command text, not on the event source the way the OK handler does.
		if (e.getActionCommand().equals("Cancel")){
			// A "no" answer keeps the dialog open
			if (TIBCOMessageDialog.showYesNo("TIBINS5188041", TIBCOConstants.OPTION_YES) == 1){
				return;
			}
			// Reached only when the confirmation returned anything other than 1.
			TIBCODialogUtils.buttonEvent = "CANCEL";
			setVisible(false);
		}
	}
	
	private void backButtonActionPerformed(ActionEvent e) {
		if (e.getActionCommand().equals("Back")){
			TIBCODialogUtils.buttonEvent = "BACK";
			if (TIBCODialogUtils.installerHelpPanel != null){
				TIBCODialogUtils.installerHelpPanel.dispose();
				TIBCODialogUtils.installerHelpPanel = null;
			}
			setVisible(false);
		}
	}
	
	public JTextPane getMainTextArea() {
		return mainTextArea;
	}
	
	public JButton getOkButton() {
		return okButton;
	}

	private void mainTextAreaHyperlinkUpdate(HyperlinkEvent e) {
		// Only clicks count; the ENTERED and EXITED events from hovering over a link are ignored.
		// The description is passed along with the URL because getURL can be null when the href
		// could not be turned into a URL. The dialog name passed is "frameGenericNotice".
		if (e.getEventType().equals(HyperlinkEvent.EventType.ACTIVATED)){
			TIBCOUtils.openURLInBrowser(e.getURL(), e.getDescription(), this.getName());
		}
	}
	
	public JLabel getNoticePanelBannerLabel() {
		return noticePanelBannerLabel;
	}

	private void initComponents() {
		// A missing bundle or key throws MissingResourceException here, before any component is
		// set up.
		ResourceBundle bundle = ResourceBundle.getBundle("com.tibco.dialoglibrary.resource.TIBCODialogResources");
		dialogPane = new JPanel();
		bannerPanel = new TIBCOBackgroundNewUI();
		contentPanel = new JPanel();
		scrollPane1 = new JScrollPane();
		mainTextArea = new JTextPane();
		buttonBar = new JPanel();
		okButton = new JButton();
		contentPanel2 = new TIBCOPersonaPanelBackground();
		noticePanelBannerLabel = new JLabel();

		setResizable(false);
		// This minimum is below the 785 by 500 size that setSize applies at the end.
		setMinimumSize(new java.awt.Dimension(600, 420));
		setTitle(bundle.getString("TIBCODialogLibrary.this.title"));
		setName("frameGenericNotice");
		setModal(true);
		// Closing from the window frame does nothing, so the user leaves through OK, which records
		// buttonEvent before hiding.
		setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
		setBackground(Color.white);
		Container contentPane = getContentPane();
		// With a null layout nothing sizes the children; each one stays zero-sized and invisible
		// until setBounds is called after add.
		contentPane.setLayout(null);
		{
			dialogPane.setBorder(new EmptyBorder(12, 12, 12, 12));
			dialogPane.setMinimumSize(new java.awt.Dimension(594, 395));
			dialogPane.setMaximumSize(new java.awt.Dimension(594, 395));
			dialogPane.setBackground(Color.white);
			dialogPane.setFocusable(false);
			dialogPane.setPreferredSize(new java.awt.Dimension(594, 395));
			dialogPane.setLayout(null);
			{
				bannerPanel.setFocusable(false);
				bannerPanel.setPreferredSize(new java.awt.Dimension(594, 55));
				bannerPanel.setMaximumSize(new java.awt.Dimension(594, 55));
				bannerPanel.setMinimumSize(new java.awt.Dimension(594, 55));
				bannerPanel.setBackground(Color.white);
				bannerPanel.setLayout(null);
				{
					// A null layout cannot report a preferred size. This block takes the furthest
					// right and bottom edges of the children, then adds the right and bottom
					// insets. The same pattern repeats for each container below.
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
			// Under the null layout these bounds decide what is shown, not the sizes set above.
			// The banner covers the top-left 230 by 55 pixels.
			bannerPanel.setBounds(0, 0, 230, 55);
			{
				contentPanel.setBorder(new EtchedBorder());
				contentPanel.setAutoscrolls(true);
				contentPanel.setBackground(Color.white);
				contentPanel.setFocusable(false);
				contentPanel.setPreferredSize(new java.awt.Dimension(594, 304));
				contentPanel.setMinimumSize(new java.awt.Dimension(594, 304));
				contentPanel.setMaximumSize(new java.awt.Dimension(594, 304));
				contentPanel.setLayout(null);
				{
					scrollPane1.setBorder(null);
					{
						mainTextArea.setFont(new java.awt.Font("Arial", Font.PLAIN, 13));
						mainTextArea.setForeground(new Color(0, 153, 255));
						// HTML content lets callers' markup render and turns their anchors into
						// links that fire hyperlink events.
						mainTextArea.setContentType("text/html");
						// A JEditorPane fires hyperlink events only while it is not editable, so
						// clicking a link depends on this line.
						mainTextArea.setEditable(false);
						mainTextArea.setBorder(null);
						mainTextArea.addHyperlinkListener(new HyperlinkListener() {
							public void hyperlinkUpdate(HyperlinkEvent e) {
								mainTextAreaHyperlinkUpdate(e);
							}
						});
					}
					scrollPane1.setViewportView(mainTextArea);
				}
				contentPanel.add(scrollPane1);
				// The pane starts at x 20 and is 765 wide, so its right edge lands at 785, the
				// full width of the content panel.
				scrollPane1.setBounds(20, 0, 765, 290);
				{
					Dimension preferredSize = new Dimension();
					// With only the scroll pane inside, this loop gives 785 by 290; the etched
					// border's insets are then added.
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
			// Spans y 56 to 350, directly under the 55-pixel banner.
			contentPanel.setBounds(0, 56, 785, 294);
			{
				buttonBar.setBorder(new EmptyBorder(12, 0, 0, 0));
				buttonBar.setRequestFocusEnabled(false);
				buttonBar.setBackground(Color.white);
				buttonBar.setPreferredSize(new java.awt.Dimension(594, 30));
				buttonBar.setLayout(null);
				{
					okButton.setText(bundle.getString("TIBCOGenericPanel.okButton.text_10"));
					// The mnemonic is the first character of the bundle string; an empty string
					// would throw StringIndexOutOfBoundsException.
					okButton.setMnemonic(bundle.getString("TIBCOGenericPanel.okButton.mnemonic_10").charAt(0));
					okButton.setRolloverEnabled(false);
					okButton.setBackground(Color.white);
					okButton.setPreferredSize(new java.awt.Dimension(75, 25));
					okButton.setMinimumSize(new java.awt.Dimension(75, 25));
					okButton.setMaximumSize(new java.awt.Dimension(75, 25));
					okButton.setForeground(new Color(0, 153, 255));
					okButton.setBorder(new MatteBorder(1,1,1,1, new Color(0, 153, 255)));
					okButton.setFont(new java.awt.Font("Arial", Font.PLAIN, 13));
					// With the content area unfilled but the button opaque, its white background
					// and one-pixel blue matte border are what show.
					okButton.setContentAreaFilled(false);
					okButton.setOpaque(true);
					okButton.addActionListener(new ActionListener() {
						public void actionPerformed(ActionEvent e) {
							okButtonActionPerformed(e);
						}
					});
				}
				buttonBar.add(okButton);
				// The right edge is 690 + 75 = 765, so the button stops 20 pixels short of the
				// 785-wide bar.
				okButton.setBounds(690, 5, 75, 25);
				{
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
			// The bar ends at y 435 + 40 = 475, the full height given to dialogPane.
			buttonBar.setBounds(0, 435, 785, 40);
			{
				contentPanel2.setBorder(null);
				contentPanel2.setAutoscrolls(true);
				contentPanel2.setBackground(Color.white);
				contentPanel2.setFocusable(false);
				contentPanel2.setPreferredSize(new java.awt.Dimension(594, 304));
				contentPanel2.setMinimumSize(new java.awt.Dimension(594, 304));
				contentPanel2.setMaximumSize(new java.awt.Dimension(594, 304));
			}
			dialogPane.add(contentPanel2);
			// Spans y 345 to 435. It shares y 345 to 350 with the content panel, which was added
			// earlier and so is painted above it.
			contentPanel2.setBounds(0, 345, 785, 90);
		{
				noticePanelBannerLabel.setForeground(Color.gray);
				noticePanelBannerLabel.setLabelFor(bannerPanel);
				noticePanelBannerLabel.setFont(new java.awt.Font("Arial", Font.PLAIN, 13));
				noticePanelBannerLabel.setFocusable(false);
				noticePanelBannerLabel.setPreferredSize(new java.awt.Dimension(215, 16));
				noticePanelBannerLabel.setMaximumSize(new java.awt.Dimension(215, 16));
				noticePanelBannerLabel.setMinimumSize(new java.awt.Dimension(215, 16));
				noticePanelBannerLabel.setHorizontalAlignment(SwingConstants.RIGHT);
				noticePanelBannerLabel.setBackground(Color.white);
			}
			dialogPane.add(noticePanelBannerLabel);
			// The right edge is 395 + 370 = 765, the same x as the OK button's right edge, so
			// right-aligned text lines up with the button. The height is the label's own preferred
			// 16 pixels.
			noticePanelBannerLabel.setBounds(395, 20, 370, noticePanelBannerLabel.getPreferredSize().height);
			{
				Dimension preferredSize = new Dimension();
				// The children reach 785 by 475, and the 12-pixel empty border adds 12 to each,
				// giving 797 by 487.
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
		// The null layout ignores insets, so the 12-pixel empty border only enlarges the computed
		// preferred size; it does not shift the children.
		dialogPane.setBounds(0, 0, 785, 475);
		{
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
		// The window is never packed, so this outer size, frame decorations included, decides what
		// is visible rather than the preferred sizes computed above.
		setSize(785, 500);
		// A null argument centers the dialog on the screen.
		setLocationRelativeTo(null);
	}
}
