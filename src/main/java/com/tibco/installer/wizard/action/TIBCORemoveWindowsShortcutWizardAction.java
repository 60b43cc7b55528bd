package com.tibco.installer.wizard.action;

import com.tibco.installer.util.TIBCODynamicSuiteProductObject;
import com.tibco.installer.util.TIBCOInstaller;
import com.tibco.installer.util.TIBCOLog;
import com.tibco.installer.util.TIBCOUniversalInstallerAction;

/**
 * <p>
 * Wizard action TIBCORemoveWindowsShortcutWizardAction.
 * Remove the Windows shortcut associated with this product.
 * </p>
 * 
 */
@SuppressWarnings("serial")
public class TIBCORemoveWindowsShortcutWizardAction extends TIBCOUniversalInstallerAction {

	private String shortcutFolder;
	private String shortcutName;
	
	/**
	 * Execute the action
	 * @see TIBCORemoveWindowsShortcutWizardAction.run(TIBCODynamicSuiteProductObject dspo) 
	 */
	public void run() {
		// The temporary object is not read by run(dspo).
		this.run(new TIBCODynamicSuiteProductObject()); //pass a tmp obj
	}
	
	/**
	 * Execute the action
	 * Removes the shortcut named by the "shortcutFolder" and "shortcutName" properties.
	 */
	public void run(TIBCODynamicSuiteProductObject dspo) {
		// shortcuts are only removed on Windows
		if(TIBCOInstaller.getIsUnixPlatform()) return;
		TIBCOLog.debug("::INFO::", "calling run method", TIBCORemoveWindowsShortcutWizardAction.class);
		// The properties are read again on every run. A missing property is passed on as null.
		setShortcutFolder(props.getProperty("shortcutFolder"));
		setShortcutName(props.getProperty("shortcutName"));
		try {
			// Removes the item from the all-users programs location. A failure is logged as a
			// warning and not rethrown.
			TIBCOInstaller.installerDesktopService.removeDesktopItem("$AllUsersPrograms$", getShortcutFolder(), 
					getShortcutName());
		} catch (Exception e) {
			TIBCOLog.debug("::WARNING::", "Exception encountered during RemoveWindowsShortcut action: " + e.getMessage(), TIBCORemoveWindowsShortcutWizardAction.class);
		}
	}

	public String getShortcutFolder() {
		return shortcutFolder;
	}

	public void setShortcutFolder(String s) {
		this.shortcutFolder = s;
	}

	public String getShortcutName() {
		return shortcutName;
	}

	public void setShortcutName(String s) {
		this.shortcutName = s;
	}
}
