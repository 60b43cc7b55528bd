package com.tibco.installer.wizard.action.utility;

import com.tibco.installer.util.TIBCODownloadableComponent;
import com.tibco.installer.util.TIBCOEntitlementObject;
import com.tibco.installer.util.TIBCOHTTPConnection;
import com.tibco.installer.util.TIBCOInstaller;
import com.tibco.installer.util.TIBCOLog;
import com.tibco.installer.util.TIBCOManifest;
import com.tibco.installer.util.TIBCOUtils;
import com.tibco.installer.xmlparser.XMLElement;
import com.tibco.installer.xmlparser.XMLElementParserException;
import com.tibco.installer.xmlparser.XMLFile;
import com.tibco.installer.xmlparser.XMLParser;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

/**
 * Static helpers for the download panels. They build HTML summary strings from the shared customer
 * session and look up a component's download URL using the customer's credentials.
 */
public class TIBCODownloadProductsUtility {
	
	/** <code>true</code> if user cancelled download. <code>false</code> otherwise **/
	public static boolean userCancelledDownload = false;

	/**
	 * Looks at each element in the customer session detail's entitlement object
	 * list and determines if any of its manifests is selected. For each such
	 * entitlement, each Manifest object contained will be examined. If the
	 * Manifest is selected and has any selected component, an addendum
	 * string will be added displaying its platform and OS.
	 * 
	 * @return String representing the pre-download summary
	 */
	public static String generatePreDownloadSummaryMessage() {
		String sumMessage = "<b><u>Pre-Download Summary</b></u><p>The following products will be downloaded:<br>";
		for (TIBCOEntitlementObject entitlementObject : TIBCOInstaller.customerSessionDetails.getEntitlementsList()) {
			if (entitlementObject.isAnyManifestSelected()) {
				for (TIBCOManifest manifest : entitlementObject.getManifests()) {
					// A manifest adds a line only if it is selected and has at least one selected
					// component. A selected manifest with nothing selected in it is left out.
					if (manifest.isSelected() && manifest.isAnyComponentSelected()) {
						sumMessage += "<br><b>" + 
							entitlementObject.getDisplayName() + " for " + manifest.getOperatingSystem() + " " + manifest.getPlatform();
						sumMessage += "</b>";
					}
				}
			}
		}
		sumMessage += "<br><p>Download Location:  " + 
			TIBCOInstaller.customerSessionDetails.getWorkingDirectory();
		return sumMessage;
	}
	
	/**
	 * Looks at each element in the customer session detail's downloadable
	 * components list and determines if there was download error. If there is,
	 * a message will be generated with error details. Otherwise, a message is
	 * generated indicating the download was successful.
	 * 
	 * @return String representing the post download summary
	 */
	public static String generatePostDownloadSummaryMessage() {
		String sumMessage = "<b><u>Post-Download Summary</b></u><p>Component Download Status<br>";
		// When the cancel flag is set, the per-component statuses and the download location are
		// not shown at all.
		if (userCancelledDownload) {
			sumMessage += 
				"<br><b><i><font color=\"red\">User Cancelled Download</font></i></b>";
			sumMessage += 
				"<br>Some or all product components may not have been completely downloaded.";
		} else {
			for (TIBCODownloadableComponent component : TIBCOInstaller.customerSessionDetails.getSelectedComponentsList()) {
				// An error code of -1 is treated as success and shown in green. Any other value
				// shows the component's status text in red.
				if (component.getErrorCode() != -1) {
					sumMessage += 
						"<br><b>" + component.getFileName() + ": </b>" + 
						"<font color=\"red\">" + component.getDownloadStatus();
					sumMessage += "</font>";
				}
				else {
					sumMessage += 
						"<br><b>" + component.getFileName() + ": </b>" + 
						"<font color=\"green\">" + component.getDownloadStatus();
					sumMessage += "</font>";
					
				}
			}
			sumMessage += "<br><p>Download Location:  " + 
			TIBCOInstaller.customerSessionDetails.getWorkingDirectory();
		}
		return sumMessage;
	}
	
	/**
	 * Obtains the download URL for the passed component url.
	 * 
	 * @param componentURL
	 * @return String containing the download URL
	 */
	public static String getComponentDownloadURL(String componentURL) {
		// Declared outside the try so that the finally block can disconnect whatever connection
		// was opened, including after an exception.
		HttpURLConnection connection = null;
		try {
			TIBCOLog.debug("::INFO::", "component URL = " + componentURL, TIBCODownloadProductsUtility.class);
			URL url = new URL(componentURL);
			if(url.getProtocol().equals("https")) {
				connection = (HttpsURLConnection) url.openConnection();
			} else {
				connection = (HttpURLConnection) url.openConnection();
			}
			// The Basic authorization header is the username and password joined by a colon and
			// passed through TIBCOUtils.encode. It must be set before the response code is read,
			// because that call sends the request.
			connection.setRequestProperty("Authorization", 
				"Basic " +
				TIBCOUtils.encode(
					TIBCOInstaller.customerSessionDetails.getCustomerAuthenticationData().getUsername() +
					":" +
					TIBCOInstaller.customerSessionDetails.getCustomerAuthenticationData().getPassword()
				)
			);
			Integer returnCode = connection.getResponseCode();
			String responseMessage = connection.getResponseMessage();
			TIBCOLog.debug("::INFO::", "Auth Response Code = " + returnCode, TIBCOHTTPConnection.class);
			TIBCOLog.debug("::INFO::", "Auth Response Message = " + responseMessage, TIBCOHTTPConnection.class);
			// Only HTTP 200 yields a URL, taken from the url attribute of the root element of the
			// XML response. Any other code returns "ERROR:" plus the code, for example
			// "ERROR:401".
			switch (returnCode) {
				case HttpURLConnection.HTTP_OK:
					InputStream inStream = connection.getInputStream();
					XMLFile xf = new XMLFile(inStream, true);
					inStream.close();
					connection.disconnect();
					XMLElement xe = xf.getRootElement();
					TIBCOLog.debug("::INFO::", "Root element = " + xe.name(), TIBCODownloadProductsUtility.class);
					return XMLParser.getAttributeValue(xe, "url");
			}
			connection.disconnect();
			return "ERROR:" + returnCode.toString();
		} catch(IOException ioe) {
			TIBCOLog.debug("::ERROR::", ioe.getMessage(), TIBCODownloadProductsUtility.class);
		} catch(XMLElementParserException xpe) {
			TIBCOLog.debug("::ERROR::", xpe.getMessage(), TIBCODownloadProductsUtility.class);
		} finally {
			// This runs again after the explicit disconnects above, and it also covers the
			// exception paths.
			if (connection != null) {
				connection.disconnect();
			}
		}
		// Reached only after an IO or XML parse failure. Callers can tell this null apart from the
		// "ERROR:" string returned for non-200 responses.
		return null;
	}
	
}
