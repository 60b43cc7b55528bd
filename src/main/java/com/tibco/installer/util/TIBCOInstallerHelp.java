/*
 * Opens a window that shows an HTML help page from a URL in a read-only, scrollable editor pane.
 * The constructor builds the frame, sizes it from TIBCOConstants.installerHelpSize, places it
 * relative to the screen and loads the first page. setPage later swaps the page and shows the
 * frame. The title and the icon path come from TIBCOMessage keys built from getBeanId.
 */
package com.tibco.installer.util;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.net.URL;

import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

// Frame to display the installer help text
public class TIBCOInstallerHelp extends JFrame {
    private JEditorPane html;

    /**
     * Prefix for the ".title" and ".icon" message keys.
     */
    public String getBeanId() {
        return "TIBCOInstallerHelp";
    }

    public TIBCOInstallerHelp(final URL url) {
        // With a null URL the frame is left empty and html stays null, so a later setPage ends in
        // its catch block.
        if (url == null) {
            return;
        }
        setTitle(TIBCOMessage.get(getBeanId() + ".title"));
        setSize(TIBCOConstants.installerHelpSize);

        Toolkit toolkit = Toolkit.getDefaultToolkit();
        Dimension dimension = toolkit.getScreenSize();
        // Puts the top-left corner a quarter of the screen width across and an eighth of its
        // height down; on a 1920 by 1080 screen that is (480, 135).
        setLocation(dimension.width / 4, dimension.height / 8);

        getContentPane().setLayout(new BorderLayout());

        JPanel topPanel = new JPanel();
        topPanel.setLayout(new BorderLayout());
        topPanel.setBackground(Color.white);

        getContentPane().add(topPanel, BorderLayout.CENTER);

        try {
            html = new JEditorPane(url);
            html.setEditable(false);
            html.setBackground(Color.white);
            html.setContentType("text/html");

            JScrollPane scrollPane = new JScrollPane();
            scrollPane.getViewport().add(html, BorderLayout.CENTER);
            scrollPane.setBackground(Color.white);

            topPanel.add(scrollPane, BorderLayout.CENTER);

            // The leading slash makes getResource look the path up from the classpath root instead
            // of this class's package.
            URL helpIcon = getClass().getResource("/"
                    + TIBCOMessage.get(getBeanId() + ".icon"));
            setIconImage(toolkit.getImage(helpIcon));
        } catch (Exception e) {
            TIBCOLog.printStackTrace(e);
            TIBCOLog.debug(e.getLocalizedMessage());
        }
    }

    public void setPage(final URL url) {
        try {
            html.setPage(url);
            // The frame is shown only after html.setPage returns without an exception.
            this.setVisible(true);
        } catch (Exception e) {
            TIBCOLog.printStackTrace(e);
        }
    }

    public static void main(String[] args) {
        // The size the installer's init sets, and the help page shipped with the installer.
        TIBCOConstants.installerHelpSize = new Dimension(640, 480);
        TIBCOInstallerHelp mainFrame = new TIBCOInstallerHelp(
                TIBCOInstallerHelp.class.getResource("/com/tibco/installer/resource/installerHelp.htm"));
        mainFrame.setVisible(true);
    }
}
