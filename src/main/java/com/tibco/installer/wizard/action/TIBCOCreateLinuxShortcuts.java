/*
 * On Unix platforms, copies the files named in the directoryFiles and desktopFiles properties from
 * the class path into XDG menu folders. These are the system folders when running as root, or
 * folders under the user's home otherwise. Each copied file is passed through
 * TIBCOUtils.updateAsciiFile, and then MainMenuApplicationsContributor applies the app-menu.xsl
 * resource to applications.menu. Both target folders and the menu file must already exist; if any
 * is missing, the run ends with only a warning.
 */
package com.tibco.installer.wizard.action;

import com.tibco.installer.util.MainMenuApplicationsContributor;
import com.tibco.installer.util.TIBCODynamicSuiteProductObject;
import com.tibco.installer.util.TIBCOFileUtilities;
import com.tibco.installer.util.TIBCOInstaller;
import com.tibco.installer.util.TIBCOLog;
import com.tibco.installer.util.TIBCOStringUtilities;
import com.tibco.installer.util.TIBCOUniversalInstallerAction;
import com.tibco.installer.util.TIBCOUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class TIBCOCreateLinuxShortcuts extends TIBCOUniversalInstallerAction {

	/**
	 * Names a subfolder of /com/tibco/installer/resource on the class path that holds the listed
	 * files and app-menu.xsl.
	 */
	private String resourceLocation;
	
	private String[] desktopFiles;
	private String[] directoryFiles;
	
	/**
	 * Starts both lists empty, so run copies nothing for a list the properties do not supply.
	 */
	public TIBCOCreateLinuxShortcuts()
	{
		desktopFiles = new String[0];
		directoryFiles = new String[0];
	}
	
	public void run(TIBCODynamicSuiteProductObject dspo) {
		if (!TIBCOInstaller.isUnixPlatform) {
			return;
		}

		try {
			// From product XML the settings come as properties; the file lists are comma separated.
			setResourceLocation(props.getProperty("resourceLocation", resourceLocation));
			if (props.getProperty("directoryFiles") != null)
				setDirectoryFiles(TIBCOStringUtilities.split(props.getProperty("directoryFiles")));
			if (props.getProperty("desktopFiles") != null)
				setDesktopFiles(TIBCOStringUtilities.split(props.getProperty("desktopFiles")));

			MainMenuApplicationsContributor contributor = new MainMenuApplicationsContributor();

			String directoryFolder = "";
			String applicationsFolder = "";
			String applicationsMenuFile = "";

			// Root writes to system-wide locations; any other user writes under userHome.
			if (TIBCOInstaller.isRootUser) {
				directoryFolder = "/usr/share/desktop-directories";
				applicationsFolder = "/usr/share/applications";
				applicationsMenuFile = "/etc/xdg/menus/applications.menu";
			} else {
				directoryFolder = TIBCOInstaller.userHome + "/.local/share/desktop-directories";
				applicationsFolder = TIBCOInstaller.userHome + "/.local/share/applications";

				applicationsMenuFile = TIBCOInstaller.userHome + "/.config/menus/applications.menu";
			}

			// All three checks run before any copy, so a missing location leaves nothing half
			// installed.
			if (!TIBCOFileUtilities.directoryExists(directoryFolder)) {
				TIBCOLog.debug("::WARNING::", directoryFolder + " folder does not exist.  Unable to create linux shortcuts.",
						TIBCOCreateLinuxShortcuts.class);
				return;
			}

			if (!TIBCOFileUtilities.directoryExists(applicationsFolder)) {
				TIBCOLog.debug("::WARNING::", applicationsFolder + " folder does not exist.  Unable to create linux shortcuts.",
						TIBCOCreateLinuxShortcuts.class);
				return;
			}

			if (!TIBCOFileUtilities.fileExists(applicationsMenuFile)) {
				TIBCOLog.debug("::WARNING::", applicationsMenuFile + " file does not exist.  Unable to create linux shortcuts.",
						TIBCOCreateLinuxShortcuts.class);
				return;
			}

			String resFolder = "/com/tibco/installer/resource/" + this.getResourceLocation() + "/";

			for (int i = 0; i < directoryFiles.length; i++) {
				copyResourceFile(resFolder + directoryFiles[i], directoryFolder + "/" + directoryFiles[i]);
				// Each file is copied first and then processed in place by updateAsciiFile.
				TIBCOUtils.updateAsciiFile(directoryFolder + "/" + directoryFiles[i]);
			}

			for (int i = 0; i < desktopFiles.length; i++) {
				copyResourceFile(resFolder + desktopFiles[i], applicationsFolder + "/" + desktopFiles[i]);
				TIBCOUtils.updateAsciiFile(applicationsFolder + "/" + desktopFiles[i]);
			}

			File appMenu = new File(applicationsMenuFile);

			// The menu file is changed through the stylesheet taken from the same resource folder.
			contributor.modifyApplicationsConfig(appMenu, resFolder + "app-menu.xsl");
		} catch (Exception e) {
			TIBCOLog.debug("::ERROR::", e.getMessage(), TIBCOCreateLinuxShortcuts.class);
			TIBCOLog.printStackTrace(e);
		}
	}

	private void copyResourceFile(String resourceFileName, String targetFile) {
		// The name starts with a slash, so it is looked up from the class path root.
		InputStream is = this.getClass().getResourceAsStream(resourceFileName);
		OutputStream os = null;
		try {
			os = new FileOutputStream(targetFile);
			// Copies one byte at a time until read returns -1.
			int i = is.read();
			while (i != -1) {
				os.write(i);
				i = is.read();
			}

			os.close();
		} catch (IOException e) {
			TIBCOLog.debug("::ERROR::", "Exception encountered while copying resource file: "
					+ resourceFileName, TIBCOCreateLinuxShortcuts.class);
			TIBCOLog.printStackTrace(e);
		}
	}
	
	public String getResourceLocation() {
		return resourceLocation;
	}

	public void setResourceLocation(String value) {
		this.resourceLocation = value;
	}
	
	public String[] getDesktopFiles() {
		return desktopFiles;
	}

	public void setDesktopFiles(String[] value) {
		this.desktopFiles = value;
	}
	
	public String[] getDirectoryFiles() {
		return directoryFiles;
	}

	public void setDirectoryFiles(String[] value) {
		this.directoryFiles = value;
	}
}
