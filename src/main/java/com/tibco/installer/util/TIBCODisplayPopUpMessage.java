/*
 * Shows a message dialog suited to whichever wizard UI is running. Swing renders the text as HTML,
 * while AWT and console UIs get it converted to plain text first; any other UI shows nothing.
 */
package com.tibco.installer.util;

import com.installshield.util.TTYDisplay;
import com.installshield.wizard.WizardUI;
import com.installshield.wizard.awt.AWTWizardUI;
import com.installshield.wizard.awt.MessageDialog;
import com.installshield.wizard.console.ConsoleWizardUI;
import com.installshield.wizard.swing.SwingWizardUI;

import java.awt.Frame;

import javax.swing.JOptionPane;

public class TIBCODisplayPopUpMessage
{
    /**
     * @param ui
     * @param text
     * @param dialogTitle
     * @param type
     */
    public static void display(WizardUI ui, String text, String dialogTitle, int type)
    {
        // Null or empty text shows nothing.
        if (text == null || text.length() <= 0)
            return;

        if (SwingWizardUI.class.isInstance(ui))
        {
            java.awt.Frame pframe = ((SwingWizardUI) ui).getFrame();
            // The leading <html> makes Swing render the text as HTML, and no closing tag is
            // needed; only this branch uses type.
            String formattedText = "<html>"+text; 
            JOptionPane.showMessageDialog(pframe, formattedText, dialogTitle, type);
            return;
        }
        
        //convert HTML formatted text into plain text
        TIBCOHtmlToTextConverter parser = new TIBCOHtmlToTextConverter(text);
        text = parser.getText();
        
        if (AWTWizardUI.class.isInstance(ui))
        {
            MessageDialog d = null;
            java.awt.Frame pframe = ((AWTWizardUI) ui).getFrame();

            // The dialog offers a single fixed "OK" button.
            d = new MessageDialog(pframe, text, dialogTitle, new String[] { "OK" });
            d.setVisible(true);
            return;
        }
        if (ConsoleWizardUI.class.isInstance(ui))
        {
            ConsoleWizardUI console = (ConsoleWizardUI) ui;
            TTYDisplay display = console.getTTY();
            // Console output is a rule, a blank line, then the message.
            display.printHRule();
            display.printLine();
            display.printMessage(text);
            return;
        }
        return;
    }
}
