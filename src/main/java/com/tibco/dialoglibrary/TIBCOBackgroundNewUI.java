/*
 * Reads a bundled image from its resources once, swallowing any load error, and paints it unscaled
 * at the top-left, clipped to the panel.
 */
package com.tibco.dialoglibrary;

import java.awt.Graphics;
import java.awt.Image;

import javax.imageio.ImageIO;
import javax.swing.JPanel;

public class TIBCOBackgroundNewUI extends JPanel {
    Image image;
    public TIBCOBackgroundNewUI() {
        try {
            image = ImageIO.read(getClass().getResourceAsStream("resource/white.png"));
            // Overwrites the first image, so the logo is what gets painted; the first image
            // remains only when this second read throws.
            image = ImageIO.read(getClass().getResourceAsStream("resource/tibco_logo.png"));
        } catch (Exception e) {

        }
    }
    protected void paintComponent(Graphics g) {
      super.paintComponent(g);
      if(image != null) {
        g.setClip(0, 0, getWidth(),getHeight());
            g.drawImage(image, 0, 0, this);
      }
    }
}
