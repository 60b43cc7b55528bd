/*
 * Loads one banner image during construction and paints it, unscaled, at the panel's top-left
 * corner. The address comes from entry 4 of TIBCOInstaller.adImageObjectList when that entry has a
 * URL, otherwise from a built-in default, and the entry chooses between an HTTP fetch and a local
 * file path. Any exception during loading puts a bundled animated GIF into imageIcon instead.
 */
package com.tibco.dialoglibrary;

import com.tibco.installer.util.TIBCOAdImageObject;
import com.tibco.installer.util.TIBCOInstaller;

import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;
import javax.swing.JPanel;

public class TIBCOAnimatedNewUIBackground extends JPanel {
    /**
     * Set only when loading image ended in an exception.
     */
    ImageIcon imageIcon = null;
    BufferedImage image = null;

    public TIBCOAnimatedNewUIBackground() {
        HttpURLConnection connection = null;
        TIBCOAdImageObject adObj = null;
        try {
            String adURL = "http://banners.example/package/tmp/banner-0.png";
            //Fetching ad image list
            if ((null != TIBCOInstaller.adImageObjectList)) {
                adObj = TIBCOInstaller.adImageObjectList[4];
                if (null != adObj.getAdURL())
                    adURL = adObj.getAdURL();
            }

            if (adObj.getIsURL()) {
                URL url = new URL(adURL);
                connection = (HttpURLConnection) url.openConnection();

                // If URL to advertise requires Authentication
                if (null != adObj.getAdURLRequiresAuthentication()) {
                    // When the entry asks for authentication, a Basic Authorization header is
                    // built from the Base64 of a user:password string before the stream is opened.
                    String userpass = "USERNAME:PASSWORD";
                    String basicAuth = "Basic " + java.util.Base64.getEncoder().encodeToString(userpass.getBytes());
                    connection.setRequestProperty("Authorization", basicAuth);
                }

                // Store banner images
                InputStream in = connection.getInputStream();
                image = javax.imageio.ImageIO.read(in);
                in.close();
                connection.disconnect();
            } else {
                URL url = new File(adURL).toURI().toURL();
                image = javax.imageio.ImageIO.read(url);
            }
        } catch (MalformedURLException ex) {
            imageIcon = new javax.swing.ImageIcon(getClass().getResource("resource/tibco-installer-gears-animation_10frames.gif"));
        } catch (IOException ex) {
            imageIcon = new javax.swing.ImageIcon(getClass().getResource("resource/tibco-installer-gears-animation_10frames.gif"));
        } catch (Exception e) {
            imageIcon = new javax.swing.ImageIcon(getClass().getResource("resource/tibco-installer-gears-animation_10frames.gif"));
        }
    }

    protected void paintComponent(Graphics g) {
        super.paintComponent(g);
        // A loaded image wins over the fallback; ImageIO.read returns null when no reader matches,
        // leaving both fields null so only the plain background is painted.
        if (image != null) {
            g.setClip(0, 0, getWidth(), getHeight());
            BufferedImage IMG = image;
            g.drawImage(IMG, 0, 0, this);
        } else if (imageIcon != null) {
            imageIcon.paintIcon(this, g, 0, 0);
        }
    }
}
