/*
 * On non-Unix platforms, reads the shortcut folder, name, target, arguments, icon and working
 * directory from the inherited props into fields. It then asks installerDesktopService to create a
 * desktop item under the $AllUsersPrograms$ location. The no-argument run delegates with a new
 * TIBCODynamicSuiteProductObject, and run(dspo) never reads its argument. Errors from the service
 * are logged, not rethrown.
 */
package com.tibco.installer.wizard.action;

import com.tibco.installer.util.TIBCODynamicSuiteProductObject;
import com.tibco.installer.util.TIBCOInstaller;
import com.tibco.installer.util.TIBCOLog;
import com.tibco.installer.util.TIBCOUniversalInstallerAction;

public class TIBCOCreateWindowsShortcutWizardAction extends TIBCOUniversalInstallerAction {

  /**
   * Overwritten from props on every run, so values given through the setters before run are
   * replaced. A missing property leaves its field null.
   */
  private String shortcutFolder;
  private String shortcutName;
  private String shortcutTarget;
  private String shortcutArgs;
  private String shortcutIcon;
  private String shortcutWorkingDirectory;

  public TIBCOCreateWindowsShortcutWizardAction() {
	super();
  }

  public void run() {
    run(new TIBCODynamicSuiteProductObject());
  }
  

	public void run(TIBCODynamicSuiteProductObject dspo) {
		
		if (TIBCOInstaller.getIsUnixPlatform()) {
            return;
        }

    TIBCOLog.debug("::INFO::", "calling run method", TIBCOCreateWindowsShortcutWizardAction.class);

    // This local shadows the field and is passed to setShortcutName like the other values.
    String shortcutName = props.getProperty("shortcutName");

		setShortcutFolder(props.getProperty("shortcutFolder"));
		setShortcutName(shortcutName);
		setShortcutTarget(props.getProperty("shortcutTarget"));
		setShortcutArgs(props.getProperty("shortcutArgs"));
		setShortcutIcon(props.getProperty("shortcutIcon"));
		setShortcutWorkingDirectory(props.getProperty("shortcutWorkingDirectory"));

		try {
			// $AllUsersPrograms$ is passed literally as the place to create the item, and the
			// getters return the values set just above.
			TIBCOInstaller.installerDesktopService.createDesktopItem("$AllUsersPrograms$",
					getShortcutFolder(), getShortcutName(), getShortcutTarget(), getShortcutArgs(),
					getShortcutIcon(), getShortcutWorkingDirectory(), null);
		} catch (Exception e) {
			TIBCOLog.debug("::ERROR::", e.getMessage(), TIBCOCreateWindowsShortcutWizardAction.class);
			TIBCOLog.printStackTrace(e);
		} 
  }// end of run

  public String getShortcutFolder() {
    return shortcutFolder;
  }
  public void setShortcutFolder(String shortcutFolder) {
    this.shortcutFolder = shortcutFolder;
  }
  public String getShortcutName() {
    return shortcutName;
  }
  public void setShortcutName(String shortcutName) {
    this.shortcutName = shortcutName;
  }
  public String getShortcutTarget() {
    return shortcutTarget;
  }
  public void setShortcutTarget(String shortcutTarget) {
    this.shortcutTarget = shortcutTarget;
  }
  public String getShortcutArgs() {
    return shortcutArgs;
  }
  public void setShortcutArgs(String shortcutArgs) {
    this.shortcutArgs = shortcutArgs;
  }
  public String getShortcutIcon() {
    return shortcutIcon;
  }
  public void setShortcutIcon(String shortcutIcon) {
    this.shortcutIcon = shortcutIcon;
  }
  public String getShortcutWorkingDirectory() {
    return shortcutWorkingDirectory;
  }
  public void setShortcutWorkingDirectory(String shortcutWorkingDirectory) {
    this.shortcutWorkingDirectory = shortcutWorkingDirectory;
  }
  
}//end of class TIBCOCreateWindowsShortcutWizardAction
