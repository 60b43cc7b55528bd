/*
 * Event handlers the InstallShield wizard calls around install and uninstall. The begin handlers
 * set the VPD_LOCATION system property from the user's home and the short host name. The end
 * handlers clean up and stop the Unix shell helpers. The bean handlers work on shared state in
 * TIBCOInstaller: one picks installType from wizard variables and whether an assemblies directory
 * exists, one passes the user's remove and replace choices on to each assembly's own installer,
 * and one disables every assembly and refreshes the active states.
 */
package com.installshield.tibcodynamicsuiteengine.event;

import com.ibm.wizard.platform.linux.utils.UnixShellInterface;
import com.installshield.event.wizard.WizardActionContext;
import com.installshield.event.wizard.WizardContext;
import com.installshield.wizard.platform.genericunix.utils.GenericUnixShellInterface;
import com.installshield.wizard.service.WizardServices;
import com.installshield.wizard.service.file.FileService;
import com.tibco.installer.util.TIBCODynamicSuiteProductObject;
import com.tibco.installer.util.TIBCOInstaller;
import com.tibco.installer.util.TIBCOLog;
import com.tibco.installer.util.TIBCOStringUtilities;

import java.io.File;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Iterator;

public class InstallScript {
	public void onEndInstall(WizardContext context) {
		// Temporary files are removed first, so they go even on Windows, where the shutdown steps
		// below are skipped.
		TIBCOInstaller.removeTempInstallFiles();
		// On any platform whose separator is not the Windows one, both shell helpers are shut
		// down. Each is guarded on its own, so an error or missing class in one still lets the
		// other run and never breaks the end of the install.
		if (TIBCOInstaller.fsp != '\\') {
			try {
				UnixShellInterface.shutDown();
			} catch (Throwable t) {
			}

			try {
				GenericUnixShellInterface.shutDown();
			} catch (Throwable t) {
			}
		}

	}

	public void onBeginInstall(WizardContext context) {
		String hostname = null;

		try {
			hostname = InetAddress.getLocalHost().getHostName();
		} catch (UnknownHostException e) {
			hostname = "localhost";
		}

		// Keeps only the text before the first dot, so a name such as alpha.beta.gamma becomes
		// alpha.
		String[] hostnameArray = TIBCOStringUtilities.split(hostname, ".", true);
		hostname = hostnameArray[0];
		// On Unix-like systems the property points under the user's home: home /home/u and host
		// alpha give /home/u/InstallShield/alpha/Universal/TIBCO. On Windows it is just TIBCO.
		if (File.separatorChar != '\\') {
			String userDir = System.getProperty("user.home");
			System.setProperty("VPD_LOCATION", userDir + "/InstallShield/" + hostname + "/Universal/TIBCO");
		} else {
			System.setProperty("VPD_LOCATION", "TIBCO");
		}

	}

	public void onEndUninstall(WizardContext context) {
		TIBCOInstaller.installerWizard.getUI();
		// Runs the same guarded shell shutdown as onEndInstall, but without removing temporary
		// files.
		if (TIBCOInstaller.fsp != '\\') {
			try {
				UnixShellInterface.shutDown();
			} catch (Throwable t) {
			}

			try {
				GenericUnixShellInterface.shutDown();
			} catch (Throwable t) {
			}
		}

	}

	public void onExecutingbeanCheckForAssembliesDirectoryUIDtibco_universal_installer_install(WizardActionContext wac) {
		try {
			WizardServices wizardServices = wac.getWizard().getServices();
			FileService fileService = (FileService)wizardServices.getService("fileService");
			char fileSep = TIBCOInstaller.fsp;
			// Product home with the is.external.home reference resolved; the assemblies check
			// below looks inside it.
			String productLocation = wizardServices.resolveString("$N($J(is.external.home))");
			// The first matching flag wins: generateProductInfo or archiveUIInfo give
			// generateProductInfo, runpostinstallonly gives postinstall, and a missing assemblies
			// directory gives maintenance. If none of these apply, or any exception is thrown,
			// installType keeps its earlier value.
			if (wizardServices.resolveString("$V(generateProductInfo)").equalsIgnoreCase("true")) {
				wac.getServices().getISDatabase().setVariableValue("installType", "generateProductInfo");
			} else if (wizardServices.resolveString("$V(archiveUIInfo)").equalsIgnoreCase("true")) {
				wac.getServices().getISDatabase().setVariableValue("installType", "generateProductInfo");
			} else if (wizardServices.resolveString("$V(runpostinstallonly)").equalsIgnoreCase("true")) {
				wac.getServices().getISDatabase().setVariableValue("installType", "postinstall");
			} else if (!fileService.fileExists(productLocation + fileSep + "assemblies")) {
				wac.getServices().getISDatabase().setVariableValue("installType", "maintenance");
			}
		} catch (Exception e) {
		}

	}

	/**
	 * Identical to onBeginInstall, so uninstall resolves VPD_LOCATION to the same per-host path
	 * that install computed.
	 */
	public void onBeginUninstall(WizardContext context) {
		String hostname = null;

		try {
			hostname = InetAddress.getLocalHost().getHostName();
		} catch (UnknownHostException e) {
			hostname = "localhost";
		}

		String[] hostnameArray = TIBCOStringUtilities.split(hostname, ".", true);
		hostname = hostnameArray[0];
		if (File.separatorChar != '\\') {
			String userDir = System.getProperty("user.home");
			System.setProperty("VPD_LOCATION", userDir + "/InstallShield/" + hostname + "/Universal/TIBCO");
		} else {
			System.setProperty("VPD_LOCATION", "TIBCO");
		}

	}

	public void onExecutingbeanUninstallUpdateResponsesUIDtibco_universal_installer_uninstall(WizardActionContext wac) {
		try {
			WizardServices wizardServices = TIBCOInstaller.installerWizardServices;
			Iterator i = TIBCOInstaller.assemblyObjects.iterator();

			// Walks every assembly of type 0 and copies the parent wizard's answers into that
			// assembly's installer as yesToAll, and removeReplaceAll switches on all four. The
			// inner do-while moves on to the next item at once unless removeExisting or
			// removeReplaceAll is true; in that case removeExistingResponse is set first. The
			// method returns when the iterator runs out.
			while(true) {
				WizardServices executableServices;
				do {
					TIBCODynamicSuiteProductObject item;
					// Skip items whose assembly type is not 0
					do {
						if (!i.hasNext()) {
							return;
						}

						item = (TIBCODynamicSuiteProductObject)i.next();
					} while(item.ASSEMBLY_TYPE != 0);

					// Services of the assembly's own installer, which receive the answers below.
					executableServices = wizardServices.getWizardServices(item.getInstaller());
					if (wizardServices.resolveString("$V(removeModified)").equalsIgnoreCase("true") || wizardServices.resolveString("$V(removeReplaceAll)").equalsIgnoreCase("true")) {
						executableServices.setValue("removeModifiedResponse", "yesToAll");
					}

					if (wizardServices.resolveString("$V(replaceExisting)").equalsIgnoreCase("true") || wizardServices.resolveString("$V(removeReplaceAll)").equalsIgnoreCase("true")) {
						executableServices.setValue("replaceExistingResponse", "yesToAll");
					}

					if (wizardServices.resolveString("$V(replaceNewer)").equalsIgnoreCase("true") || wizardServices.resolveString("$V(removeReplaceAll)").equalsIgnoreCase("true")) {
						executableServices.setValue("replaceNewerResponse", "yesToAll");
					}
				} while(!wizardServices.resolveString("$V(removeExisting)").equalsIgnoreCase("true") && !wizardServices.resolveString("$V(removeReplaceAll)").equalsIgnoreCase("true"));

				executableServices.setValue("removeExistingResponse", "yesToAll");
			}
		} catch (Exception e) {
			// An exception stops processing of the remaining assemblies and is only logged.
			TIBCOLog.printStackTrace(e);
		}

	}

	public void onExecutingbeanDisableAllAssembliesUIDtibco_universal_installer_install(WizardActionContext wac) {
		// Disables every assembly whatever its type, then asks TIBCOInstaller to recompute product
		// active states from the new flags.
		Iterator i = TIBCOInstaller.assemblyObjects.iterator();

		while(i.hasNext()) {
			((TIBCODynamicSuiteProductObject)i.next()).setIsEnabled(false);
		}

		TIBCOInstaller.updateProductActiveStates();
	}
}
