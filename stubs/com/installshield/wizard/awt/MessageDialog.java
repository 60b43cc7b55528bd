/* Stand-in for the host installer API: only what the project code uses. */
package com.installshield.wizard.awt;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JTextArea;

/**
 * A small modal message dialog with one button per given label. {@code setVisible(true)} blocks
 * until a button is pressed or the dialog is closed.
 */
public class MessageDialog extends JDialog {

    private static final long serialVersionUID = 1L;

    /**
     * @param owner the owner frame; may be null
     * @param text the message
     * @param title the dialog title
     * @param buttons the button labels
     */
    public MessageDialog(Frame owner, String text, String title, String[] buttons) {
        super(owner, title, true);
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        JTextArea message = new JTextArea(text == null ? "" : text);
        message.setEditable(false);
        message.setLineWrap(true);
        message.setWrapStyleWord(true);
        message.setColumns(40);
        message.setOpaque(false);
        message.setBorder(BorderFactory.createEmptyBorder(12, 12, 12, 12));
        JPanel buttonRow = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        for (String label : buttons == null ? new String[] { "OK" } : buttons) {
            JButton b = new JButton(label);
            b.addActionListener(e -> dispose());
            buttonRow.add(b);
        }
        getContentPane().add(message, BorderLayout.CENTER);
        getContentPane().add(buttonRow, BorderLayout.SOUTH);
        pack();
        setLocationRelativeTo(owner);
    }
}
