/*
 * Panel that paints an advertisement picture behind its contents. The constructor resolves the
 * source from the first TIBCOInstaller.adImageObjectList entry, or else a built-in default. It
 * fetches that source over HTTP or from a local file into image. Any failure loads a bundled
 * resource into imageIcon. paintComponent prefers image and falls back to imageIcon.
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

public class TIBCOAdBackground extends JPanel {
    /**
     * Fallback picture, set only by the catch handlers; it is painted only when image is null.
     */
    ImageIcon imageIcon =  null;
    ImageIcon adBackground = null; 
    /**
     * Decoded picture. ImageIO.read yields null for data no reader recognises, leaving both fields
     * null and only the plain panel background visible.
     */
    BufferedImage image = null;
    
    public TIBCOAdBackground () {
        HttpURLConnection connection = null;
        TIBCOAdImageObject adObj = null;
        
        try {
            // Default source, used unless the first ad object supplies its own URL.
            String adURL = "http://ads.example/package/tmp/banner-0.png";
            
            // Only the first entry matters, and the isURL flag below comes from that same object.
            // Without a usable entry, the call fails into the final catch and the bundled picture
            // is shown.
            if (null != TIBCOInstaller.adImageObjectList) {
                adObj = TIBCOInstaller.adImageObjectList[0];
                if (null != adObj.getAdURL()) {
                    adURL = adObj.getAdURL();
                }
            }
            // The ad object's isURL flag, not the text of adURL, chooses the network branch or the
            // file branch.
            if (adObj.getIsURL()) {                
                URL url = new URL(adURL);
                // Retrieve the image from the URL.
                connection = (HttpURLConnection)url.openConnection();
                if (null != adObj.getAdURLRequiresAuthentication()) {                        
                    String userpass = "USERNAME:PASSWORD";
                    String basicAuth = "Basic " + java.util.Base64.getEncoder().encodeToString(userpass.getBytes());
                    connection.setRequestProperty ("Authorization", basicAuth);
                }            
                InputStream in = connection.getInputStream();
                // now decode that image into another image object using javax.imageio classes
                image = ImageIO.read (in);
                in.close();
                connection.disconnect();
            } else { 
                // Treats adURL as a file path and converts it to a file URL, so one ImageIO call
                // serves both branches.
                URL url = new File(adURL).toURI().toURL();
                image = ImageIO.read(url);                        
            }
        } catch (MalformedURLException ex) {
            // Every handler behaves the same way, loading the bundled resource stored beside this
            // class.
            imageIcon =  new ImageIcon( this.getClass().getResource( "resource/popunder_com_A.png" ));
        } catch (IOException ex) {
            imageIcon =  new ImageIcon( this.getClass().getResource( "resource/popunder_com_A.png" ));
        } catch (Exception e) {
            imageIcon =  new ImageIcon( this.getClass().getResource( "resource/popunder_com_A.png" ));
        }
    }
    
     @Override
    protected void paintComponent(Graphics g) {
        // JPanel fills its own background first, so the ad is drawn over it.
        super.paintComponent(g);        
        if ( adBackground != null ) {
            adBackground.paintIcon(this, g, 0, 0);
        }            
        if( image != null ) {
            // Clips to the whole panel, then draws the picture unscaled from the top-left corner.
            g.setClip(0, 0, getWidth(), getHeight());
        	BufferedImage img = image;
            g.drawImage(img, 0, 0, this);
        } else if( imageIcon != null ) {
            imageIcon.paintIcon(this, g, 0, 0);
        }        
    }    
}
