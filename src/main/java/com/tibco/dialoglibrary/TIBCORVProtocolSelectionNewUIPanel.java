/*
 * Builds and shows a fixed-size modal dialog that offers TRDP and PGM as two mutually exclusive
 * radio buttons, with Back, Cancel and OK buttons below them. Each constructor runs
 * initComponents, which reads every visible text and mnemonic from the TIBCODialogResources
 * bundle, places all panels and controls by absolute bounds under null layouts, and wires each
 * button to a private handler. The dialog is modal and its window close button does nothing, so a
 * caller's setVisible(true) blocks until the OK handler or a confirmed Cancel hides it. The caller
 * then reads TIBCODialogUtils.buttonEvent and asks the radio buttons, through the getters, which
 * protocol was picked.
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
import java.awt.Frame;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ResourceBundle;

import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.border.EmptyBorder;
import javax.swing.border.MatteBorder;

/**
 * Modal dialog in which the user selects one of the two protocols "TRDP" or "PGM".
 * The result of the button pressed is stored in {@link TIBCODialogUtils#buttonEvent}.
 */
public class TIBCORVProtocolSelectionNewUIPanel extends JDialog 
{
   /**
    * Every field is created once in initComponents. dialogPane holds the banner, the upper content
    * band, the lower band, the button bar and the banner label, each at a fixed position.
    */
   private JPanel dialogPane;  
   private TIBCOBackgroundNewUI bannerPanel;
   private JPanel contentPanel;
   private JPanel panel1;
   private JLabel topLabel;
   private JRadioButton radioButtonTRDP;
   private JRadioButton radioButtonPGM;
   private JPanel buttonBar;
   private JButton okButton;
   private JButton cancelButton;
   private JButton backButton;
   private TIBCOSpotfireBackground contentPanel2;
   private JLabel rvProtocolSelectionBannerLabel;

   /**
    * The owner-taking constructors leave the icon to the owner; only the no-argument constructor
    * sets one.
    */
   public TIBCORVProtocolSelectionNewUIPanel(Frame owner) 
   {
      super(owner);
      initComponents();
   }

   public TIBCORVProtocolSelectionNewUIPanel(Dialog owner) 
   {
      super(owner);
      initComponents();
   }

   public TIBCORVProtocolSelectionNewUIPanel() 
   {
      initComponents();
      // The path resolves relative to this class's package. If the image is missing, getResource
      // returns null and the ImageIcon constructor throws. An ownerless JDialog gets Swing's
      // shared hidden owner, which is a Frame, so the cast on the next line holds.
      Image img = new ImageIcon(getClass().getResource("resource/tib-icon.jpg")).getImage();
      ((Frame) getOwner()).setIconImage(img);
   }

   private void okButtonActionPerformed(ActionEvent e) 
   {
      // The click is matched by its source button, so this works whatever label the bundle gives.
      if(e.getSource() == okButton)
      {
         // The choice of protocol is not recorded here; callers must read it from the radio
         // buttons after the modal call returns.
         TIBCODialogUtils.buttonEvent = "NEXT";
         if (TIBCODialogUtils.installerHelpPanel != null) 
         {
            // Closes the shared help window and clears the shared reference, so no later code sees
            // or disposes a window that is already gone.
            TIBCODialogUtils.installerHelpPanel.dispose();
            TIBCODialogUtils.installerHelpPanel = null;
         }
         // Hiding ends the modal wait in the caller's setVisible(true) and keeps the dialog object
         // and its radio state available for the getters.
         setVisible(false);
      }
   }
   
   /**
    * Returns the live button, so isSelected reflects the user's choice. TRDP starts selected and
    * the group keeps one of the two selected.
    */
   public JRadioButton getRadioButtonTRDP()
   {
      return this.radioButtonTRDP;
   }

   public JRadioButton getRadioButtonPGM()
   {
      return this.radioButtonPGM;
   }

   /**
    * Cancelling must be confirmed. When the user declines, buttonEvent keeps whatever value it had
    * and the dialog stays open.
    */
   private void cancelButtonActionPerformed(ActionEvent e) 
	{
		// As with okButton, the click is matched by its source, so any cancel label works.
		if (e.getSource() == cancelButton) 
		{
			// a result of 1 means the user declined to exit
			if (TIBCOMessageDialog.showYesNo("TIBINS5188041", TIBCOConstants.OPTION_YES) == 1) 
			{
				return;
			}
			// Any answer other than 1 counts as confirmation.
			TIBCODialogUtils.buttonEvent = "CANCEL";
			setVisible(false);
		}
	}
	
	private void backButtonActionPerformed(ActionEvent e)
	{
		
	}
	
	/**
	 * Returns the live button, so any change a caller makes to it shows in this dialog.
	 */
	public JButton getOkButton()
	{
	   return this.okButton;
	}

   private void initComponents() 
   {
      // getString throws MissingResourceException for any missing key, so every key used below
      // must exist in the bundle.
      ResourceBundle bundle = ResourceBundle.getBundle("com.tibco.dialoglibrary.resource.TIBCODialogResources");
      
      //Instantiating the components
      dialogPane = new JPanel();
      
      bannerPanel = new TIBCOBackgroundNewUI();
      contentPanel = new JPanel();
      panel1 = new JPanel();
      topLabel = new JLabel();
      radioButtonTRDP = new JRadioButton();
      radioButtonPGM = new JRadioButton();
      buttonBar = new JPanel();
      okButton = new JButton();
      cancelButton = new JButton();
      backButton = new JButton();
      contentPanel2 = new TIBCOSpotfireBackground();
      rvProtocolSelectionBannerLabel = new JLabel();
//======== this ========
      setResizable(false);
      // The minimum stops the dialog from shrinking below 600×420; the real size is set by setSize
      // at the end.
      setMinimumSize(new Dimension(600, 420));
      setTitle(bundle.getString("TIBCODialogLibrary.this.title"));
      setName("frameRVProtocolSelection");
      setModal(true);
      // The window close button is ignored, so the OK and Cancel handlers are the only code here
      // that hides the dialog.
      setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
      Container contentPane = getContentPane();
      // With a null layout, each child's setBounds alone decides where it appears. The preferred
      // sizes worked out below matter only to code that asks for them.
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
         bannerPanel.setFocusable(false);
         bannerPanel.setPreferredSize(new Dimension(594, 55));
         bannerPanel.setMaximumSize(new Dimension(594, 55));
         bannerPanel.setMinimumSize(new Dimension(594, 55));
         bannerPanel.setBackground(Color.white);
         bannerPanel.setFont(new Font("Arial", Font.PLAIN, 13));
         bannerPanel.setLayout(null);

         {
            // compute preferred size
            Dimension preferredSize = new Dimension();

            // Preferred size is the furthest right and bottom edge of any child. Child x and y
            // already include the left and top offsets, so only the right and bottom insets are
            // added. With no children, the result is just those two insets.
            for (int representativePosityMetaContainerChildIndex = 0; representativePosityMetaContainerChildIndex < bannerPanel.getComponentCount(); representativePosityMetaContainerChildIndex++) 
            {
               Rectangle childBounds = bannerPanel.getComponent(representativePosityMetaContainerChildIndex).getBounds();
               preferredSize.width = Math.max(childBounds.x + childBounds.width, preferredSize.width);
               preferredSize.height = Math.max(childBounds.y + childBounds.height, preferredSize.height);
            }
            Insets insets = bannerPanel.getInsets();
            preferredSize.width += insets.right;
            preferredSize.height += insets.bottom;
            // Replaces the fixed 594×55 sizes set above with the computed value.
            bannerPanel.setMinimumSize(preferredSize);
            bannerPanel.setPreferredSize(preferredSize);
         }
         dialogPane.add(bannerPanel);
         // Set after the size computation, so the on-screen bounds of 230×55 do not depend on it.
         bannerPanel.setBounds(0, 0, 230, 55);

//======== contentPanel ========
         {
            contentPanel.setBorder(null);
            contentPanel.setAutoscrolls(true);
            contentPanel.setBackground(Color.white);
            contentPanel.setFocusable(false);
            contentPanel.setPreferredSize(new Dimension(594, 304));
            contentPanel.setMinimumSize(new Dimension(594, 304));
            contentPanel.setMaximumSize(new Dimension(594, 304));
            contentPanel.setForeground(new Color(0, 153, 255));
            contentPanel.setFont(new Font("Arial", Font.PLAIN, 13));
            contentPanel.setLayout(null);
//======== panel1 ========
               {
                  panel1.setLayout(null);
               }
               contentPanel.add(panel1);
               // Placed at (130,60) at whatever its own preferred size is; it has no children of
               // its own.
               panel1.setBounds(new Rectangle(new Point(130, 60), panel1.getPreferredSize()));

//---- topLabel ----
               topLabel.setText(bundle.getString("TIBCORVProtocolSelectionPanel.topLabel.text"));
               topLabel.setVerticalAlignment(SwingConstants.TOP);
               topLabel.setBackground(Color.white);
               topLabel.setFont(new Font("Arial", Font.PLAIN, 13));
               topLabel.setForeground(Color.gray);
               contentPanel.add(topLabel);
               topLabel.setBounds(20, 15, 575, 25);

//---- radioButtonTRDP ----
               radioButtonTRDP.setText(bundle.getString("TIBCORVProtocolSelectionPanel.radioButtonTRDP.text"));
               // Preselecting TRDP means a protocol is chosen even if the user clicks OK without
               // touching either button.
               radioButtonTRDP.setSelected(true);
               // charAt(0) throws StringIndexOutOfBoundsException if the bundle value is empty;
               // the same holds for each mnemonic below.
               radioButtonTRDP.setMnemonic(bundle.getString("TIBCODialogLibrary.T.mnemonic").charAt(0));
               radioButtonTRDP.setBackground(Color.white);
               radioButtonTRDP.setFont(new Font("Arial", Font.PLAIN, 13));
               radioButtonTRDP.setForeground(new Color(0, 153, 255));
               radioButtonTRDP.setBorder(null);
               contentPanel.add(radioButtonTRDP);
               radioButtonTRDP.setBounds(20, 70, 355, 23);

//---- radioButtonPGM ----
               radioButtonPGM.setText(bundle.getString("TIBCORVProtocolSelectionPanel.radioButtonPGM.text"));
               radioButtonPGM.setMnemonic(bundle.getString("TIBCODialogLibrary.P.mnemonic").charAt(0));
               radioButtonPGM.setBackground(Color.white);
               radioButtonPGM.setFont(new Font("Arial", Font.PLAIN, 13));
               radioButtonPGM.setForeground(new Color(0, 153, 255));
               radioButtonPGM.setBorder(null);
               contentPanel.add(radioButtonPGM);
               radioButtonPGM.setBounds(20, 100, 355, 23);

            {
               // compute preferred size
               Dimension preferredSize = new Dimension();

               // Worked example: topLabel reaches 20+575 = 595 wide, and radioButtonPGM reaches
               // 100+23 = 123 deep. The null border gives zero insets. Unless panel1 extends
               // further, the result is 595×123, which replaces the 594×304 set above.
               for (int representativePosityMetaContainerChildIndex = 0; representativePosityMetaContainerChildIndex < contentPanel.getComponentCount(); representativePosityMetaContainerChildIndex++) 
               {
                  Rectangle childBounds = contentPanel.getComponent(representativePosityMetaContainerChildIndex).getBounds();
                  preferredSize.width = Math.max(childBounds.x + childBounds.width, preferredSize.width);
                  preferredSize.height = Math.max(childBounds.y + childBounds.height, preferredSize.height);
               }
               Insets insets = contentPanel.getInsets();
               preferredSize.width += insets.right;
               preferredSize.height += insets.bottom;
               contentPanel.setMinimumSize(preferredSize);
               contentPanel.setPreferredSize(preferredSize);
            }
         }
         dialogPane.add(contentPanel);
         // The actual band is 785 wide, from y 56 to 250, across the full width of dialogPane.
         contentPanel.setBounds(0, 56, 785, 194);

//======== buttonBar ========
         {
            // Under a null layout this border does not move the buttons; it only adds insets. Its
            // right and bottom insets are zero, so the size loop below is unaffected.
            buttonBar.setBorder(new EmptyBorder(12, 0, 0, 0));
            buttonBar.setRequestFocusEnabled(false);
            buttonBar.setBackground(Color.white);
            buttonBar.setPreferredSize(new Dimension(594, 30));
            buttonBar.setLayout(null);

//---- okButton ----
            okButton.setText(bundle.getString("TIBCOGenericPanel.okButton.text_15"));
            okButton.setMnemonic(bundle.getString("TIBCOGenericPanel.okButton.mnemonic_15").charAt(0));
            okButton.setRolloverEnabled(false);            
            okButton.setBackground(Color.white);
            okButton.setPreferredSize(new Dimension(75, 25));
            okButton.setMinimumSize(new Dimension(75, 25));        
            okButton.setMaximumSize(new Dimension(75, 25));
            okButton.setForeground(new Color(0, 153, 255));
            okButton.setBorder(new MatteBorder(1, 1, 1, 1, new Color(0, 153, 255)));
            okButton.setFont(new Font("Arial", Font.PLAIN, 13));
            okButton.setContentAreaFilled(false);
            okButton.setOpaque(true);
            okButton.addActionListener(new ActionListener() 
            {
               @Override
               public void actionPerformed(ActionEvent e) 
               {                  
                  okButtonActionPerformed(e);
               }
            });
            buttonBar.add(okButton);
            // OK sits at the right, from x 690 to 765; Cancel is at 605 to 680 and Back is at 20
            // to 95.
            okButton.setBounds(690, 5, 75, 25);

//---- cancelButton ----
            cancelButton.setText(bundle.getString("TIBCOGenericPanel.cancelButton.text_16"));
            cancelButton.setMnemonic(bundle.getString("TIBCOGenericPanel.cancelButton.mnemonic_16").charAt(0));
            cancelButton.setRolloverEnabled(false);
            // Clicking Cancel does not take keyboard focus away from the control that holds it.
            cancelButton.setRequestFocusEnabled(false);
            cancelButton.setBackground(Color.white);
            cancelButton.setMinimumSize(new Dimension(80, 25));
            cancelButton.setMaximumSize(new Dimension(80, 25));
            cancelButton.setPreferredSize(new Dimension(80, 25));            
            cancelButton.setForeground(new Color(0, 153, 255));
            cancelButton.setBorder(null);
            cancelButton.setFont(new Font("Arial", Font.PLAIN, 13));
            cancelButton.setOpaque(true);
            cancelButton.setContentAreaFilled(false);
            cancelButton.addActionListener(new ActionListener() 
            {
               @Override
               public void actionPerformed(ActionEvent e) 
               {                  
                  cancelButtonActionPerformed(e);
               }
            });
            buttonBar.add(cancelButton);
            cancelButton.setBounds(605, 5, 75, 25);
            //---- backButton ----
            backButton.setText(bundle.getString("TIBCOGenericPanel.backButton.text_11"));
            backButton.setMnemonic(bundle.getString("TIBCOGenericPanel.backButton.mnemonic_11").charAt(0));
            backButton.setRolloverEnabled(false);                  
            backButton.setPreferredSize(new Dimension(75, 25));
            backButton.setMinimumSize(new Dimension(75, 25));        
            backButton.setMaximumSize(new Dimension(75, 25));
            backButton.setBackground(Color.white);
            backButton.setFont(new Font("Arial", Font.PLAIN, 13));
            backButton.setForeground(new Color(0, 153, 255));
            backButton.setBorder(new MatteBorder(1, 1, 1, 1, new Color(0, 153, 255)));
            backButton.setContentAreaFilled(false);
            backButton.setOpaque(true);
            backButton.addActionListener(new ActionListener() 
            {
               @Override
               public void actionPerformed(ActionEvent e) 
               {                  
                  backButtonActionPerformed(e);
               }
            });
            buttonBar.add(backButton);
            backButton.setBounds(20, 5, 75, 25);

            {
               // compute preferred size
               Dimension preferredSize = new Dimension();
               // Worked example: okButton reaches 690+75 = 765 wide and 5+25 = 30 deep. The right
               // and bottom insets are 0, so the result is 765×30.
               for(int i = 0; i < buttonBar.getComponentCount(); i++)
               {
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
         // Starts at y 435, where contentPanel2 ends, and runs to 475.
         buttonBar.setBounds(0, 435, 785, 40);
//======== contentPanel2 ========
         {
            contentPanel2.setBorder(null);
            contentPanel2.setAutoscrolls(true);
            // The lower band uses the look-and-feel panel colour, not the white used elsewhere.
            contentPanel2.setBackground(UIManager.getColor("Panel.background"));
            contentPanel2.setFocusable(false);
            contentPanel2.setPreferredSize(new Dimension(594, 304));
            contentPanel2.setMinimumSize(new Dimension(594, 304));
            contentPanel2.setMaximumSize(new Dimension(594, 304));
            contentPanel2.setLayout(null);

            {
               // compute preferred size
               Dimension preferredSize = new Dimension();

               for (int representativePosityMetaContainerChildIndex = 0; representativePosityMetaContainerChildIndex < contentPanel2.getComponentCount(); representativePosityMetaContainerChildIndex++) 
               {
                  Rectangle childBounds = contentPanel2.getComponent(representativePosityMetaContainerChildIndex).getBounds();
                  preferredSize.width = Math.max(childBounds.x + childBounds.width, preferredSize.width);
                  preferredSize.height = Math.max(childBounds.y + childBounds.height, preferredSize.height);
               }
               Insets insets = contentPanel2.getInsets();
               preferredSize.width += insets.right;
               preferredSize.height += insets.bottom;
               contentPanel2.setMinimumSize(preferredSize);
               contentPanel2.setPreferredSize(preferredSize);
            }
         }
         dialogPane.add(contentPanel2);
         // Spans y 240 to 435, overlapping contentPanel's band from 240 to 250. Swing paints
         // lower-index children on top, so contentPanel, added first, covers that strip.
         contentPanel2.setBounds(0, 240, 785, 195);

//---- bannerLabel ----
         rvProtocolSelectionBannerLabel.setText(bundle.getString("TIBCORVProtocolSelectionPanel.bannerLabel.text"));
         rvProtocolSelectionBannerLabel.setForeground(Color.gray);
         // Ties the label to bannerPanel for accessibility and mnemonic purposes.
         rvProtocolSelectionBannerLabel.setLabelFor(bannerPanel);
         rvProtocolSelectionBannerLabel.setFont(new Font("Arial", Font.PLAIN, 13));
         rvProtocolSelectionBannerLabel.setFocusable(false);
         rvProtocolSelectionBannerLabel.setPreferredSize(new Dimension(215, 16));
         rvProtocolSelectionBannerLabel.setMaximumSize(new Dimension(215, 16));           
         rvProtocolSelectionBannerLabel.setMinimumSize(new Dimension(215, 16));
         rvProtocolSelectionBannerLabel.setHorizontalAlignment(SwingConstants.RIGHT);
         rvProtocolSelectionBannerLabel.setBackground(Color.white);
         dialogPane.add(rvProtocolSelectionBannerLabel);
         // The height comes from the preferred size of 16 set above. Right-aligned text in x 545
         // to 765 ends at the same right edge as the OK button.
         rvProtocolSelectionBannerLabel.setBounds(545, 20, 220, rvProtocolSelectionBannerLabel.getPreferredSize().height);

         {
            // compute preferred size
            Dimension preferredSize = new Dimension();
            // Worked example: buttonBar reaches 785 wide and 435+40 = 475 deep, the furthest of
            // all children. Adding the empty border's right and bottom insets of 12 each gives
            // 797×487.
            for(int i = 0; i < dialogPane.getComponentCount(); i++)
            {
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
      // These bounds of 785×475, not the computed preferred size, decide where the pane appears.
      dialogPane.setBounds(0, 0, 785, 475);

      {
         // compute preferred size
         Dimension preferredSize = new Dimension();
         // The content pane's only child is dialogPane, so the result is 785×475 plus the content
         // pane's right and bottom insets.
         for(int i = 0; i < contentPane.getComponentCount(); i++)
         {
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
      // Sets the window size directly: 785 wide to match dialogPane, and 25 pixels taller than it.
      setSize(785, 500);
      // A null argument centres the dialog on the screen.
      setLocationRelativeTo(null);
      // The group is built last. Adding the already-selected TRDP button makes it the group's
      // selection, and from then on, selecting either button deselects the other.
      ButtonGroup buttonGroup1 = new ButtonGroup();
      buttonGroup1.add(radioButtonTRDP);
      buttonGroup1.add(radioButtonPGM);
      
   }
}
