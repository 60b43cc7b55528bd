/*
 * A panel paints a banner image that is loaded once in the constructor. It prefers the ad
 * described by the second entry of TIBCOInstaller.adImageObjectList and falls back to an image
 * bundled beside this class. The constructor fetches the ad over HTTP or reads it from a local
 * file and stores it in image. paintComponent draws image if one was loaded, otherwise the
 * fallback icon, at the top-left corner.
 */
package com.tibco.dialoglibrary;

import com.tibco.installer.util.TIBCOAdImageObject;
import com.tibco.installer.util.TIBCOInstaller;
import com.tibco.installer.util.TIBCOLog;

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

public class TIBCOSpotfireBackground extends JPanel {
	
	public TIBCOSpotfireBackground()  {
		
		HttpURLConnection connection = null;
		TIBCOAdImageObject adObj = null;
		try
		{
			String adURL = "http://downloads.example/package/tmp/banner-0.png";
			if(null != TIBCOInstaller.adImageObjectList){
				adObj = TIBCOInstaller.adImageObjectList[1];
				if(null != adObj.getAdURL()) {
					adURL = adObj.getAdURL();
					TIBCOLog.debug("::DEBUG::", "TIBCOSpotfireBackground: adURL: " + adURL, TIBCOSpotfireBackground.class); 
				}
			}
			// getIsURL decides whether adURL is fetched over HTTP or treated as a local file path.
			if(adObj.getIsURL()) {
				URL urlObj = new URL(adURL);
				connection = (HttpURLConnection) urlObj.openConnection();
				// Any non-null value from getAdURLRequiresAuthentication adds a Basic
				// Authorization header to the request.
				if(null != adObj.getAdURLRequiresAuthentication()) {
			   		String userpass = "USERNAME" + ":" + "PASSWORD";
					String basicAuth = "Basic " + java.util.Base64.getEncoder().encodeToString(userpass.getBytes());
					connection.setRequestProperty ("Authorization", basicAuth);
				}
				InputStream in = connection.getInputStream();
				// ImageIO.read returns null for an unrecognised format without throwing, which
				// leaves both image and imageIcon null, so only the panel background gets painted.
				image = ImageIO.read(in);
				in.close();
				connection.disconnect();
			} else {
				// in local files, url is not needed. & no authentication is needed as well.
				URL imageURL = new File(adURL).toURI().toURL();
				image  = ImageIO.read(imageURL);
			}
		}
		catch (MalformedURLException m) {
			// Any failure while resolving or reading the ad falls back to the bundled image; all
			// three catch blocks do the same thing.
			imageIcon = new ImageIcon(getClass().getResource("resource/Homepage_img.png"));
		}
		catch (IOException m) {
			imageIcon = new ImageIcon(getClass().getResource("resource/Homepage_img.png"));
		}
		catch (Exception ex) {
				imageIcon = new ImageIcon(getClass().getResource("resource/Homepage_img.png"));
		}
		
	}
	
	protected void paintComponent(Graphics g) {
		super.paintComponent(g);
		if(image != null) {
		    // Clipping to the panel crops an image that is larger than the panel.
		    g.setClip(0, 0, getWidth(), getHeight());
		    BufferedImage img = image;
		    g.drawImage(img, 0, 0, this);
		}
		else if(imageIcon != null){
			imageIcon.paintIcon(this, g, 0, 0);
		}
	}
	
	ImageIcon imageIcon = null;
	ImageIcon adBackground = null;
	BufferedImage image = null;
	BufferedImage [] images = null;
}
