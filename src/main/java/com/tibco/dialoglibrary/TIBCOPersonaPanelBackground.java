/*
 * Loads a background picture for a panel: the constructor takes entry 2 of the installer's ad
 * image list and reads it over HTTP or from a file path, depending on the entry's flag. Any
 * exception falls back to a bundled image. paintComponent draws whichever image was set at the
 * top-left.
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

/**
 * Panel used as the background for the PersonaPanel
 *
 */
public class TIBCOPersonaPanelBackground extends JPanel
{

   /**
    * image holds the loaded ad and imageIcon the bundled fallback, which only the catch blocks
    * set; if ImageIO returns null without throwing, neither is set and only the plain panel
    * paints.
    */
   ImageIcon imageIcon = null;
   ImageIcon adBackground = null;
   BufferedImage image = null;

    public TIBCOPersonaPanelBackground()
    {

        HttpURLConnection connection = null;
        TIBCOAdImageObject adObj = null;
        try
        {
        // Download image from URL
            String adURL = "http://banners.example/package/tmp/banner-0.png";
            if (null != TIBCOInstaller.adImageObjectList)
            {
                    // The entry's URL replaces the default only when it is non-null.
                    adObj = TIBCOInstaller.adImageObjectList[2]; // leaderboard ad
                    if (null != adObj.getAdURL())
                    {
                        adURL = adObj.getAdURL();
                    }

            }
            if (adObj.getIsURL())
            {
                URL url = new URL(adURL);
                connection = (HttpURLConnection) url.openConnection();

                // A non-null authentication flag adds a Basic Authorization header: user and
                // password joined by a colon, then Base64-encoded.
                if (null != adObj.getAdURLRequiresAuthentication())
                {
                    String userpass = "USERNAME" + ":" + "PASSWORD";
                    String basicAuth = "Basic " + java.util.Base64.getEncoder().encodeToString(userpass.getBytes());
                    connection.setRequestProperty ("Authorization", basicAuth);
                }

                InputStream in = connection.getInputStream( );
                image = ImageIO.read(in);
                in.close( );
                connection.disconnect( );
            }
            else
            {
                // An entry not flagged as a URL is treated as a file path and turned into a file
                // URL for ImageIO.
                URL url = new File(adURL).toURI().toURL();
                image = ImageIO.read(url);
            }
        }
        catch (MalformedURLException ex)
        {
            imageIcon = new ImageIcon(getClass().getResource("resource/leaderboard_com_A.png"));
        }
        catch (IOException ex)
        {
            imageIcon = new ImageIcon(getClass().getResource("resource/leaderboard_com_A.png"));
        }
        catch (Exception e)
        {
            imageIcon = new ImageIcon(getClass().getResource("resource/leaderboard_com_A.png"));
        }
    }


    @Override
    protected void paintComponent(Graphics g)
    {
    super.paintComponent(g);
    if (image != null)
    {
        // The image is drawn at the origin without scaling, and the clip limits drawing to the
        // panel's own area.
        g.setClip(0, 0, getWidth(), getHeight());
        BufferedImage img = image;
        g.drawImage(img, 0, 0, this);
    }
    else if (imageIcon != null)
    {
     imageIcon.paintIcon(this, g, 0, 0);
    }
  }


}
