/*
 * Draws the banner of the old-look dialogs: after the normal panel painting, paintComponent covers
 * every pixel with one fixed dark color, so a background set by a dialog never shows.
 */
package com.tibco.dialoglibrary;

import java.awt.Color;
import java.awt.Graphics;

import javax.swing.JPanel;

/**
 * Banner of the old-look dialogs. Their banner labels are white, so the panel always paints a
 * dark fill, whatever background the dialog sets on it. It loads no image, so it cannot fail.
 */
public class TIBCOBackground extends JPanel {
    private static final Color BANNER_COLOR = new Color(0, 51, 102);

    public TIBCOBackground() {
        setOpaque(true);
    }

    protected void paintComponent(Graphics g) {
        super.paintComponent(g);
        g.setColor(BANNER_COLOR);
        g.fillRect(0, 0, getWidth(), getHeight());
    }
}
