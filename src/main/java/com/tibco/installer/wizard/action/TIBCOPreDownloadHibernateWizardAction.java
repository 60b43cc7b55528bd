/*
 * Looks through every feature configuration file for "downloadHibernate" entries and turns them
 * into the shared hibernate download task on TIBCOInstaller. The first file whose entries yield an
 * active task wins: it sets the installer variable "download.hibernate.assembly" to "true", marks
 * the download as available and ends the scan. An inactive result is dropped and the next file is
 * tried. A parse failure is logged and skips only that file. Afterwards a missing task sets the
 * variable to "false", while a present one starts a check of the assembly list for a hibernate
 * feature that is already there.
 */
package com.tibco.installer.wizard.action;

import com.tibco.installer.util.TIBCODownloadAssemblyTask;
import com.tibco.installer.util.TIBCODynamicSuiteProductObject;
import com.tibco.installer.util.TIBCOInstaller;
import com.tibco.installer.util.TIBCOLog;
import com.tibco.installer.util.TIBCOParseUtility;
import com.tibco.installer.util.TIBCOUniversalInstallerAction;
import com.tibco.installer.xmlparser.XMLElementParserException;

import java.util.List;
import java.util.Properties;

public class TIBCOPreDownloadHibernateWizardAction extends
		TIBCOUniversalInstallerAction {

	public void run() {

		for (String configFile : TIBCOInstaller.featureConfigFileList) {

			try {
				// Files without the element are skipped before the full parse.
				if (!TIBCOParseUtility.checkParseForElement(configFile,
						"downloadHibernate")) {
					continue;
				}

				List parseResults = TIBCOParseUtility.parseFileForElement(
						configFile, "downloadHibernate");

				Properties[] downloadHibernateProps = new Properties[parseResults
						.size()];
				parseResults.toArray(downloadHibernateProps);

				String name = "";
				String url = "";
				String filename = "";
				String targetFeature = "";
				boolean isActive = false;

				// Entries are read until the first active one, whose values reach the task; with
				// none active, the last entry's values are kept, inactive. An empty list
				// leaves "" fields, inactive.
				for (int i = 0; i < downloadHibernateProps.length && !isActive; i++) {

					name = downloadHibernateProps[i].getProperty("name");
					url = downloadHibernateProps[i].getProperty("url");
					filename = downloadHibernateProps[i]
							.getProperty("filename");
					targetFeature = downloadHibernateProps[i]
							.getProperty("targetInstallFeature");

					// boolean can be undefined or true or false, undefined
					// resolves to false
					String tmpStr = downloadHibernateProps[i]
							.getProperty("active");
					if (null != tmpStr && tmpStr.equalsIgnoreCase("true")) {
						isActive = true;
					}

					// set the name to the filename if name is not listed...
					if (name == null) {
						name = filename;
					}
				}

				// The task is built even when inactive, so that its own isActive() decides whether
				// it is kept.
				TIBCOInstaller.hibernateAssemblyDownloadTask = new TIBCODownloadAssemblyTask(
						name, url, filename, targetFeature, isActive);

				if (!TIBCOInstaller.hibernateAssemblyDownloadTask.isActive()) {
					// Clearing the field matters: the null test after the loop treats any
					// remaining task as active, so an inactive task left from this file would be
					// taken for a download.
					TIBCOInstaller.hibernateAssemblyDownloadTask = null;
					continue;
				}

				TIBCOLog.debug("::INFO::",
						"download hibernate set to TRUE in file: "
								+ configFile,
						TIBCOPreDownloadHibernateWizardAction.class);

				TIBCOInstaller.setVariable("download.hibernate.assembly",
						"true");
				TIBCOInstaller.isHibernateDownloadAvailable = true;

				// Stops at the first active file, so later files cannot replace its task.
				break;
			} catch (XMLElementParserException xe) {
				TIBCOLog.debug("::ERROR::",
						"Parsing Exception in TIBCOPreDownloadHibernate::execute: "
								+ xe.getMessage(),
						TIBCOPreDownloadHibernateWizardAction.class);

				TIBCOLog.printStackTrace(xe);
				continue;
			}

		}

		if (null == TIBCOInstaller.hibernateAssemblyDownloadTask) {
			TIBCOLog
					.debug("::INFO::",
							"no hibernate download tasks detected or active",
							TIBCOPreDownloadHibernateWizardAction.class);

			TIBCOInstaller.setVariable("download.hibernate.assembly", "false");
			TIBCOInstaller.isHibernateDownloadAvailable = false;
		} else {

			// Every assembly is checked without stopping; any matching uuid sets the flag, and
			// this code never sets it back to false.
			for (TIBCODynamicSuiteProductObject dspo : TIBCOInstaller.assemblyObjects) {
				String uuid = dspo.getUuid();
				if (uuid
						.equals("assembly_tibco_com_tibco_tpcl_org_hibernate_feature")) {
					TIBCOInstaller.isHibernateAlreadyExisted = true;
				}
			}
		}
	}

}
