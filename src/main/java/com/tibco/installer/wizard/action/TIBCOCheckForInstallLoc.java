/*
 * Finds where a product is installed and publishes it through installer variables. run() reads its
 * settings from props, asks the Universal Installer registry first and the 5X VPD second, and
 * stops at the first check that reports success. When both fail and TIBCO_<ACRONYM>_HOME is not
 * already set, it fills the home, escaped home, version and append-version variables, in both
 * TIBCO_ and dotted tibco. forms, with placeholder values built from their own names.
 */
package com.tibco.installer.wizard.action;

import com.tibco.installer.util.TIBCODynamicSuiteProductObject;
import com.tibco.installer.util.TIBCOInstaller;
import com.tibco.installer.util.TIBCOLog;
import com.tibco.installer.util.TIBCOUniversalInstallerAction;
import com.tibco.installer.wizard.action.utility.TIBCOCheckForInstallLocPanelUtility;

public class TIBCOCheckForInstallLoc extends TIBCOUniversalInstallerAction {

	/**
	 * Used uppercased in the TIBCO_ variable names and as given in the dotted names, and passed to
	 * both checks.
	 */
	private String productAcronym;
	/**
	 * Minimum version for the VPD check, paired with vpdUID.
	 */
	private String minimumVersion;
	private String vpdUID;
	/**
	 * This assembly UID and the minimum version below are used only by the registry check.
	 */
	private String productAssemblyUID;
	private String productAssemblyMinVersion;

	public String getProductAcronym() {
		return productAcronym;
	}

	public void setProductAcronym(String v) {
		this.productAcronym = v;
	}

	public String getMinimumVersion() {
		return minimumVersion;
	}

	public void setMinimumVersion(String v) {
		this.minimumVersion = v;
	}

	public String getVpdUID() {
		return vpdUID;
	}

	public void setVpdUID(String v) {
		this.vpdUID = v;
	}

	public String getProductAssemblyUID() {
		return productAssemblyUID;
	}

	public void setProductAssemblyUID(String v) {
		this.productAssemblyUID = v;
	}

	public String getProductAssemblyMinVersion() {
		return productAssemblyMinVersion;
	}

	public void setProductAssemblyMinVersion(String v) {
		this.productAssemblyMinVersion = v;
	}

	/**
	 * dspo is not read; all inputs come from props and are stored in the fields, so the getters
	 * return what this run used.
	 */
	public void run(TIBCODynamicSuiteProductObject dspo) {
		try {
			TIBCOLog.debug("::INFO::", "calling run method",
					TIBCOCheckForInstallLoc.class);
			setProductAcronym(props.getProperty("productAcronym"));
			setVpdUID(props.getProperty("vpdUID"));

			setMinimumVersion(props.getProperty("minimumVersion"));
			setProductAssemblyUID(props.getProperty("productAssemblyUID"));
			setProductAssemblyMinVersion(props
					.getProperty("productAssemblyMinVersion"));
			TIBCOLog.debug("::INFO::",
					"productAcronym = " + getProductAcronym(),
					TIBCOCheckForInstallLoc.class);
			TIBCOLog.debug("::INFO::", "vpdUID = " + getVpdUID(),
					TIBCOCheckForInstallLoc.class);
			TIBCOLog.debug("::INFO::",
					"minimumVersion = " + getMinimumVersion(),
					TIBCOCheckForInstallLoc.class);
			TIBCOLog.debug("::INFO::", "productAssemblyUID = "
					+ getProductAssemblyUID(), TIBCOCheckForInstallLoc.class);
			TIBCOLog.debug("::INFO::", "productAssemblyMinVersion = "
					+ getProductAssemblyMinVersion(),
					TIBCOCheckForInstallLoc.class);

			// The registry check runs first; true means it succeeded, and no further check or
			// default is applied.
			boolean status = TIBCOCheckForInstallLocPanelUtility
					.checkUniversalInstallerRegistry(
							getProductAssemblyMinVersion(),
							getProductAssemblyUID(), getProductAcronym());
			if (status == true)
				return;

			// Reached only when the registry check fails; a VPD match likewise ends the run.
			status = TIBCOCheckForInstallLocPanelUtility.checkVPD(
					getMinimumVersion(), getVpdUID(), getProductAcronym());

			if (status == true)
				return;
			TIBCOLog.debug("::WARNING::", productAcronym + " "
					+ minimumVersion + " was not found in the 5X vpd file.",
					TIBCOCheckForInstallLoc.class);

			// A non-null existing home value is kept, and then none of the eight variables are
			// touched.
			if (TIBCOInstaller.getVariable("TIBCO_"
					+ productAcronym.toUpperCase() + "_HOME") != null) {
				return;
			} else {
				// Each TIBCO_ variable gets its own name in percent signs, e.g. acronym abc gives
				// TIBCO_ABC_HOME = %TIBCO_ABC_HOME%.
				String varValue = "%" + "TIBCO_" + productAcronym.toUpperCase()
						+ "_HOME" + "%";
				TIBCOInstaller.setVariable("TIBCO_"
						+ productAcronym.toUpperCase() + "_HOME", varValue);
				varValue = "%" + "TIBCO_" + productAcronym.toUpperCase()
						+ "_HOME_ESC" + "%";
				TIBCOInstaller.setVariable("TIBCO_"
						+ productAcronym.toUpperCase() + "_HOME_ESC", varValue);

				varValue = "%" + "TIBCO_" + productAcronym.toUpperCase()
						+ "_VERSION" + "%";
				TIBCOInstaller.setVariable("TIBCO_"
						+ productAcronym.toUpperCase() + "_VERSION", varValue);

				varValue = "%" + "TIBCO_" + productAcronym.toUpperCase()
						+ "_APPEND_VERSION" + "%";
				TIBCOInstaller.setVariable("TIBCO_"
						+ productAcronym.toUpperCase() + "_APPEND_VERSION",
						varValue);

				// The dotted names keep the acronym's case and take their own name with no percent
				// signs, e.g. tibco.abc.home = tibco.abc.home.
				varValue = "tibco." + productAcronym + ".home";
				TIBCOInstaller.setVariable("tibco." + productAcronym + ".home",
						varValue);

				varValue = "tibco." + productAcronym + ".home.esc";
				TIBCOInstaller.setVariable("tibco." + productAcronym
						+ ".home.esc", varValue);
				
				varValue = "tibco." + productAcronym + ".version";
				TIBCOInstaller.setVariable("tibco." + productAcronym + ".version",
						varValue);
				
				varValue = "tibco." + productAcronym + ".append.version";
				TIBCOInstaller.setVariable("tibco." 
				+ productAcronym + ".append.version",
						varValue);
				
				// Only the four TIBCO_ values are logged; the dotted ones are not.
				TIBCOLog.debug(
						"::INFO::",
						"TIBCO_"
								+ productAcronym.toUpperCase()
								+ "_HOME = "
								+ TIBCOInstaller.getVariable("TIBCO_"
										+ productAcronym.toUpperCase()
										+ "_HOME"),
						TIBCOCheckForInstallLoc.class);
				TIBCOLog.debug(
						"::INFO::",
						"TIBCO_"
								+ productAcronym.toUpperCase()
								+ "_HOME_ESC = "
								+ TIBCOInstaller.getVariable("TIBCO_"
										+ productAcronym.toUpperCase()
										+ "_HOME_ESC"),
						TIBCOCheckForInstallLoc.class);
				TIBCOLog.debug(
						"::INFO::",
						"TIBCO_"
								+ productAcronym.toUpperCase()
								+ "_VERSION = "
								+ TIBCOInstaller.getVariable("TIBCO_"
										+ productAcronym.toUpperCase()
										+ "_VERSION"),
						TIBCOCheckForInstallLoc.class);
				TIBCOLog.debug(
						"::INFO::",
						"TIBCO_"
								+ productAcronym.toUpperCase()
								+ "_APPEND_VERSION = "
								+ TIBCOInstaller.getVariable("TIBCO_"
										+ productAcronym.toUpperCase()
										+ "_APPEND_VERSION"),
						TIBCOCheckForInstallLoc.class);
			}

		} catch (Exception e) {
			// Any exception, such as a NullPointerException from toUpperCase when productAcronym
			// is absent from props, is logged with its stack trace and not rethrown, so run()
			// returns normally.
			TIBCOLog.debug("::ERROR::",
					"::Exception thrown in TIBCOCheckFor5XProduct: "
							+ e.getMessage(), TIBCOCheckForInstallLoc.class);
			TIBCOLog.printStackTrace(e);
		}

	}

}
