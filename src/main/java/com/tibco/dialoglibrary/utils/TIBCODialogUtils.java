/*
 * Holds static state shared by every dialog of the library: button-event name constants, one
 * shared button-event string, a registry of open dialogs, and, for each panel, references to its
 * new-UI and classic forms plus a bean ID string. Because every field is static, all panels in the
 * JVM read and write the same values. disposePanels closes whatever has been added to dialogSet.
 * Two helpers look up text in the library's resource bundle and read an input stream into a
 * newline-terminated string.
 */
package com.tibco.dialoglibrary.utils;

import com.tibco.dialoglibrary.TIBCOConfigurationDirectoryNewUIPanel;
import com.tibco.dialoglibrary.TIBCOConfigurationDirectoryPanel;
import com.tibco.dialoglibrary.TIBCOEclipseSelectionPanel;
import com.tibco.dialoglibrary.TIBCOHelpPanel;
import com.tibco.dialoglibrary.TIBCOHibernateDownloadPanel;
import com.tibco.dialoglibrary.TIBCOHibernateLicensePanel;
import com.tibco.dialoglibrary.TIBCOHomeNewUIPanel;
import com.tibco.dialoglibrary.TIBCOHomePanel;
import com.tibco.dialoglibrary.TIBCOJavaHomeNewUIPanel;
import com.tibco.dialoglibrary.TIBCOLicenseNewUIPanel;
import com.tibco.dialoglibrary.TIBCOLicensePanel;
import com.tibco.dialoglibrary.TIBCOMainLicensePanel;
import com.tibco.dialoglibrary.TIBCOPersonaNewUIPanel;
import com.tibco.dialoglibrary.TIBCOPersonaPanel;
import com.tibco.dialoglibrary.TIBCOPostInstallSummaryNewUIPanel;
import com.tibco.dialoglibrary.TIBCOPostInstallSummaryPanel;
import com.tibco.dialoglibrary.TIBCOPostUninstallSummaryNewUIPanel;
import com.tibco.dialoglibrary.TIBCOPostUninstallSummaryPanel;
import com.tibco.dialoglibrary.TIBCOPreInstallSummaryNewUIPanel;
import com.tibco.dialoglibrary.TIBCOPreInstallSummaryPanel;
import com.tibco.dialoglibrary.TIBCOPreUninstallSummaryNewUIPanel;
import com.tibco.dialoglibrary.TIBCOPreUninstallSummaryPanel;
import com.tibco.dialoglibrary.TIBCOUninstallFeatureNewUIPanel;
import com.tibco.dialoglibrary.TIBCOUninstallFeaturePanel;
import com.tibco.dialoglibrary.TIBCOUninstallWelcomeNewUIPanel;
import com.tibco.dialoglibrary.TIBCOUninstallWelcomePanel;
import com.tibco.dialoglibrary.TIBCOUninstallationTypeNewUIPanel;
import com.tibco.dialoglibrary.TIBCOUninstallationTypePanel;
import com.tibco.dialoglibrary.TIBCOWelcomeNewUIPanel;
import com.tibco.dialoglibrary.TIBCOWelcomePanel;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashSet;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.Vector;

import javax.swing.JDialog;

/**
 * TIBCO Dialog Common Utils
 * 
 *
 */

public class TIBCODialogUtils {

	/**
	 * The BUTTON_ values are compile-time constants, so Java inlines them into any class that
	 * references them; changing one means recompiling those callers too.
	 */
	public static final String BUTTON_CLICKED_BACK = "BACK";

	public static final String BUTTON_CLICKED_NEXT = "NEXT";

	public static final String BUTTON_CLICKED_CANCEL = "CANCEL";

	public static final String BUTTON_WAITING = "WAIT";
	
	public static final String BUTTON_CLICKED_REDISPLAY = "REDISPLAY";

	/**
	 * One slot shared by every panel in the JVM; nothing in this class assigns it, so it stays
	 * null until some caller sets it.
	 */
	public static String buttonEvent;

	/**
	 * Starts null, so a caller must create the vector before adding profiles; Vector's single
	 * calls are synchronized, but iterating over it is not.
	 */
	public static Vector<String> defaultSelectedProfiles;
	
	/**
	 * Nothing in this class loads these properties, so readers must allow for null.
	 */
	public static Properties silverBPMConfigurationProperties = null;
	
	public static final String DIALOG_LIBRARY_VERSION = "1.0.7.007";
	
	/**
	 * Get the String value for the messageID from the Resource Bundle
	 * 
	 * @param messageID
	 * 
	 * @return
	 */
	public static String getMessage(String messageID) {
		// getBundle sits outside the try, so a missing bundle throws MissingResourceException to
		// the caller instead of giving null; ResourceBundle caches loaded bundles, so repeating
		// the lookup on each call does not reload the file.
		ResourceBundle bundle = ResourceBundle.getBundle("com.tibco.dialoglibrary.resource.TIBCODialogResources");
		try{
			return (bundle.getString(messageID));
		}catch(Exception e){
			// A missing key (MissingResourceException) or a null messageID (NullPointerException)
			// both end here, so callers must treat null as "no text".
			return null;
		}
	}

	/**
	 * Uses the platform default charset and appends \n after every line, so \r\n endings become \n
	 * and non-empty input always ends with a newline; for example, the bytes "a\r\nb" give
	 * "a\nb\n", and an empty stream gives "".
	 */
	public static String convertStreamToString(InputStream is) {
		BufferedReader reader = new BufferedReader(new InputStreamReader(is));
		StringBuilder sb = new StringBuilder();
		String line = null;
		try {
			while ((line = reader.readLine()) != null) {
				sb.append(line).append("\n");
			}
		} catch (IOException e) {
			// After a read error the text gathered so far is still returned, so a partial result
			// looks the same as a shorter stream.
			e.printStackTrace();
		} finally {
			try {
				// The caller's stream is closed here on every path, so it cannot be reused after
				// this call.
				is.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return sb.toString();
	}

	/**
	 * disposePanels
	 * This method will disposes off all the panels listed in the Dialog Set
	 */
	public static void disposePanels() {
		// The set is not cleared afterwards, so the same dialogs stay registered and a second call
		// disposes them again; HashSet keeps no order, so the dialogs close in no fixed sequence.
		for (JDialog myDialog : dialogSet) {
			myDialog.dispose();
		}
	}

	/**
	 * Static initialisers run when the class loads, before any static method can be called, so
	 * disposePanels finds the set created even though this line comes after it.
	 */
	public static Set<JDialog> dialogSet = new HashSet<JDialog>();

	/* TIBCOPersonaPanel variables */
	public static TIBCOPersonaNewUIPanel personaNewUIPanel;

	/**
	 * Each group below pairs a new-UI reference, a classic reference and a bean ID string; nothing
	 * in this class assigns them, so all stay null until set from outside.
	 */
	public static TIBCOPersonaPanel personaPanel;

	public static String personaPanelBeanID;

	/* TIBCOConfigurationDirectoryPanel variables */
	public static TIBCOConfigurationDirectoryNewUIPanel configDirNewUIPanel;

	public static TIBCOConfigurationDirectoryPanel configDirPanel;

	public static String configDirPanelBeanID;

	/* TIBCOEclipseSelectionPanel variables */
	public static TIBCOEclipseSelectionPanel eclipseSelectionNewUIPanel;

	public static TIBCOEclipseSelectionPanel eclipseSelectionPanel;

	public static String eclipseSelectionPanelBeanID;

	/* TIBCOHomePanel variables */
	public static TIBCOHomeNewUIPanel tibcoHomeNewUIPanel;

	public static TIBCOHomePanel tibcoHomePanel;

	public static String tibcoHomePanelBeanID;

	/* TIBCOJavaHomePanel variables */
	public static TIBCOJavaHomeNewUIPanel javaHomeNewUIPanel;

	/**
	 * The Java home group has only a new-UI reference and an ID, with no classic panel field.
	 */
	public static String javaHomePanelBeanID;

	/* TIBCOMainLicencePanel variables */
	public static TIBCOMainLicensePanel mainlicensePanel;

	/**
	 * The main license group holds a single panel reference, of the classic type, beside its ID.
	 */
	public static String mainlicensePanelBeanID;

	/* TIBCOLicencePanel variables */
	public static TIBCOLicenseNewUIPanel licenseNewUIPanel;

	public static TIBCOLicensePanel licensePanel;

	public static String licensePanelBeanID;

	/* TIBCOPostInstallSummaryPanel variables */
	public static TIBCOPostInstallSummaryNewUIPanel postInstallSummaryNewUIPanel;

	public static TIBCOPostInstallSummaryPanel postInstallSummaryPanel;

	public static String postInstallSummaryPanelBeanID;

	/* TIBCOPostUninstallSummaryPanel variables */
	public static TIBCOPostUninstallSummaryNewUIPanel postUninstallSummaryNewUIPanel;

	public static TIBCOPostUninstallSummaryPanel postUninstallSummaryPanel;

	public static String postUninstallSummaryPanelBeanID;

	/* TIBCOPreInstallSummaryPanel variables */
	public static TIBCOPreInstallSummaryNewUIPanel preInstallSummaryNewUIPanel;

	public static TIBCOPreInstallSummaryPanel preInstallSummaryPanel;

	public static String preInstallSummaryPanelBeanID;

	/* TIBCOPreUninstallSummaryPanel variables */
	public static TIBCOPreUninstallSummaryNewUIPanel preUninstallSummaryNewUIPanel;

	public static TIBCOPreUninstallSummaryPanel preUninstallSummaryPanel;

	public static String preUninstallSummaryPanelBeanID;

	/* TIBCOUninstallationTypePanel variables */
	public static TIBCOUninstallationTypeNewUIPanel uninstallationTypeNewUIPanel;

	public static TIBCOUninstallationTypePanel uninstallationTypePanel;

	public static String uninstallationTypePanelBeanID;

	/* TIBCOUninstallFeaturePanel variables */
	public static TIBCOUninstallFeatureNewUIPanel uninstallFeatureNewUIPanel;

	public static TIBCOUninstallFeaturePanel uninstallFeaturePanel;

	public static String uninstallFeaturePanelBeanID;

	/* TIBCOUninstallWelcomePanel variables */
	public static TIBCOUninstallWelcomeNewUIPanel uninstallWelcomeNewUIPanel;

	public static TIBCOUninstallWelcomePanel uninstallWelcomePanel;

	public static String uninstallWelcomePanelBeanID;

	/* TIBCOWelcomePanel variables */
	public static TIBCOWelcomeNewUIPanel welcomeNewUIPanel;

	public static TIBCOWelcomePanel welcomePanel;

	public static String welcomePanelBeanID;

	/* TIBCOHibernateLicensePanel variables */
	public static TIBCOHibernateLicensePanel hibernateLicenseNewUIPanel;

	public static TIBCOHibernateLicensePanel hibernateLicensePanel;

	public static String hibernateLicensePanelBeanID;

	/* TIBCOHibernateDownloadPanel variables */
	public static TIBCOHibernateDownloadPanel hibernateDownloadNewUIPanel;

	public static TIBCOHibernateDownloadPanel hibernateDownloadPanel;

	public static String hibernateDownloadPanelBeanID;

	/* Download authentication panel variables */
	public static String downloadAuthenticationPanelBeanID;
	
	/* Entitlements panel variables */
	public static String entitlementsPanelBeanID;

	/* TIBCOComponentsPanel variables */
	public static String componentsPanelBeanID;

	/* TIBCOPreDownloadSummaryPanel variables */
	public static String preDownloadSummaryPanelBeanID;

	/* TIBCOHelpPanel variables */
	public static TIBCOHelpPanel installerHelpPanel;
}
