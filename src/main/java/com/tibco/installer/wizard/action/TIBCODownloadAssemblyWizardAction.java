/*
 * Runs one installer step that obtains an LGPL-licensed assembly archive, shows its license, and
 * attaches the assembly to a target install feature. The run method reads its settings from the
 * action properties, publishes them into the utility class's shared static download task, and
 * checks whether an assembly with the same UID and version is already registered. It then branches
 * on installer mode to GUI panels, a console dialog, or silent-file settings. Each branch ends in
 * the download step, which fetches the archive from a URL or copies a local one into the
 * assemblies directory, parses its registry file and adds it to the matching feature. State passes
 * through static fields here and on the installer and dialog utility classes, so the order in
 * which run sets them matters to every later method.
 */
package com.tibco.installer.wizard.action;

import com.tibco.dialoglibrary.TIBCOLGPLDownloadNewUIPanel;
import com.tibco.dialoglibrary.TIBCOLGPLDownloadPanel;
import com.tibco.dialoglibrary.TIBCOLGPLLicenseMandatoryNewUIPanel;
import com.tibco.dialoglibrary.TIBCOLGPLLicenseMandatoryPanel;
import com.tibco.dialoglibrary.TIBCOLGPLLicenseNewUIPanel;
import com.tibco.dialoglibrary.TIBCOLGPLLicensePanel;
import com.tibco.dialoglibrary.utils.TIBCODialogUtils;
import com.tibco.installer.util.TIBCOAuthenticationObject;
import com.tibco.installer.util.TIBCOConstants;
import com.tibco.installer.util.TIBCODownloadAssemblyTask;
import com.tibco.installer.util.TIBCODownloadInterface;
import com.tibco.installer.util.TIBCODownloadObject;
import com.tibco.installer.util.TIBCODynamicSuiteProductObject;
import com.tibco.installer.util.TIBCOFileUtilities;
import com.tibco.installer.util.TIBCOInstallFeatureObject;
import com.tibco.installer.util.TIBCOInstaller;
import com.tibco.installer.util.TIBCOLog;
import com.tibco.installer.util.TIBCOMessageDialog;
import com.tibco.installer.util.TIBCOUniversalInstallerAction;
import com.tibco.installer.util.TIBCOUtils;
import com.tibco.installer.util.console.TIBCOConsoleSelection;
import com.tibco.installer.util.console.TIBCOConsoleUI;
import com.tibco.installer.wizard.action.utility.TIBCODownloadLPGLAssemblyUtility;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Iterator;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Action class to download a LGPL assembly either via URL download or by
 * prompting user for assembly path
 * Parameters Supported:
 * 		lgplAssemblyDisplayName - text to display within UI
 * 		url - URL to download from
 * 		installLocation - install location
 * 		filename - filename of assembly that will be downloaded
 * 		targetInstallFeature - feature that the assembly will be added to
 * 		assemblyUID - uid of assembly to be added
 * 		assemblyVersion - version of assembly to add
 * 		licenseFile - license entry inside the assembly archive
 * 		lgplMandatory - whether the license must be accepted
 *
 */
public class TIBCODownloadAssemblyWizardAction extends TIBCOUniversalInstallerAction
{
	/**
	 * Settings copied from the action properties at the start of run; a property missing from the
	 * file leaves its field null. Filename, UID and version feed the shared download task, the
	 * panel labels and the already-registered check.
	 */
	private String licenseFile, filename, targetInstallFeature, assemblyUID, assemblyVersion, url, installLocation, lgplAssemblyDisplayName;
	/**
	 * Compared with equals("true"), so only the exact lower-case string "true" makes the license
	 * mandatory; "TRUE" or "yes" is treated as optional.
	 */
	private String lgplMandatory = "false";
	/**
	 * Set by _canExit when a console user declines an optional license but chooses to stay, which
	 * makes _doConsole print the license again; _doConsole clears it before each pass.
	 */
	private boolean lgplReshowLicense = false;
	/**
	 * Static, so it is shared by every instance of this action. Run sets it when the registered
	 * list already holds a matching UID and version, and _doDownload, _addAssemblyToInstallFeature
	 * and _initializeAssembly branch on it to reuse the registered object instead of copying and
	 * parsing a new archive.
	 */
	private static boolean isAssemblyAlreadyExists = false;
	/**
	 * The component passed to run; _getLicenseFromResource reads the license entry from its
	 * archive and falls back to the bundled text when it is null.
	 */
	private static TIBCODynamicSuiteProductObject assembly=null;
	
	/**
	 * These panels are created on demand by run and _doGUI, and the new-UI flag decides which of
	 * each pair is used; the display methods expect the one matching that flag to exist before
	 * they are called.
	 */
	private static TIBCOLGPLDownloadNewUIPanel downloadNewUIPanel = null;
	private static TIBCOLGPLDownloadPanel downloadPanel = null;
	private static TIBCOLGPLLicensePanel licensePanel = null;
	private static TIBCOLGPLLicenseNewUIPanel licenseNewUIPanel = null;
	/**
	 * Mandatory variants are built instead of the optional license panels when lgplMandatory is
	 * "true".
	 */
	private static TIBCOLGPLLicenseMandatoryPanel licenseMandatoryPanel = null;
    private static TIBCOLGPLLicenseMandatoryNewUIPanel licenseMandatoryNewUIPanel = null;

	/**
	 * run method required by all action classes
	 * 
	 * @param dspo The component calling the download assembly action
	 */
	public void run(TIBCODynamicSuiteProductObject dspo)
	{
		// Stored first so later license lookups can open this component's archive.
		assembly = dspo;
		TIBCOLog.debug("::INFO::", "calling run method", TIBCODownloadAssemblyWizardAction.class);
		
		//init parameters
		setFilename(props.getProperty("filename"));
		setTargetInstallFeature(props.getProperty("targetInstallFeature"));
		setAssemblyVersion(props.getProperty("assemblyVersion"));
		setAssemblyUID(props.getProperty("assemblyUID"));
		setLicenseFile(props.getProperty("licenseFile"));
		setInstallLocation(props.getProperty("installLocation"));
		setLGPLAssemblyDisplayName(props.getProperty("lgplAssemblyDisplayName"));
		setURL(props.getProperty("url"));
		// A missing lgplMandatory property resets the field to "false", so a value set by an
		// earlier call on the same instance does not carry over.
		if(null!=props.getProperty("lgplMandatory"))
		{
			setLGPLMandatory(props.getProperty("lgplMandatory"));
		}
		else
		{
			setLGPLMandatory("false");
		}
		
		//set up the shared download task
		TIBCODownloadLPGLAssemblyUtility.downloadTask = new TIBCODownloadAssemblyTask(getAssemblyUID(), getURL(), getFilename(), getTargetInstallFeature(), true);
		
		// Copies the identifying values into the utility's static fields, where code outside this
		// class can read them. The task created just above replaces any earlier one, so a path or
		// download choice set on a previous task is not carried over.
		TIBCODownloadLPGLAssemblyUtility.filename = getFilename();
		TIBCODownloadLPGLAssemblyUtility.uid = getAssemblyUID();
		TIBCODownloadLPGLAssemblyUtility.version = getAssemblyVersion();
		TIBCODownloadLPGLAssemblyUtility.lgplAssemblyDisplayName = getLGPLAssemblyDisplayName();
		
		//check if this assembly already exists
		Iterator iterator = TIBCOInstaller.assemblyObjects.iterator();
		// Scans the registered assemblies for an exact UID and version match; a different version
		// of the same UID does not count. Example: UID A at version 1.0 is registered and 1.1 is
		// requested, so the flag stays false and a new archive is obtained.
		while (iterator.hasNext()) 
		{
			TIBCODynamicSuiteProductObject obj = (TIBCODynamicSuiteProductObject) iterator.next();
			//if the uid and the version match, then we already have the assembly
			if(obj.getUuid().equals(getAssemblyUID()) && obj.getVersion().equals(getAssemblyVersion()))
			{
				isAssemblyAlreadyExists = true;
			}
		}
		// New assembly: show the full license and download choice for the current mode. The button
		// event is set to WAIT first, so a CANCEL or BACK left by an earlier dialog is not read by
		// the checks below.
		if (!isAssemblyAlreadyExists)
		{
			TIBCODialogUtils.buttonEvent = "WAIT";
			//for panel install
			if(TIBCOInstaller.installerMode==TIBCOInstaller.GUI_MODE)
			{
				_doGUI();
			}
			//for console install
			else if(TIBCOInstaller.installerMode==TIBCOInstaller.CONSOLE_MODE)
			{
				_doConsole();
			}
			//for silent install
			else if(TIBCOInstaller.installerMode==TIBCOInstaller.SILENT_MODE)
			{
				//for a silent install, top panels are NOT shown unless parameter
				//showCustomPanelsInGUIMode is found and set to "true"
				String custompanelsInGUI = TIBCOInstaller.silentInstallation.props.getProperty("showCustomPanelsInGUIMode");
				// In silent mode this property decides: absent means all choices come from the
				// silent file; present and "true" shows the GUI panels; present with any other
				// value shows nothing and goes on to the download with whatever the task already
				// holds.
				if(null!=custompanelsInGUI)
				{
					TIBCOLog.debug("::DEBUG::", "showCustomPanelsInGUIMode property is set in silent file", TIBCODownloadAssemblyWizardAction.class);
					if(custompanelsInGUI.equals("true"))
					{
						TIBCOLog.debug("::DEBUG::", "showCustomPanelsInGUIMode property is set to true in silent file", TIBCODownloadAssemblyWizardAction.class);
						_doGUI();
					}
				}
				else
				{
					_doSilent();
				}
			}
		}
		//if assembly already exists show just the license panel
		else
		{
			// Already registered: no download location is needed, so GUI mode builds only the
			// license panel that fits the mandatory flag and the new-UI flag, then shows it.
			TIBCODialogUtils.buttonEvent = "WAIT";
			//for panel install
			if(TIBCOInstaller.installerMode==TIBCOInstaller.GUI_MODE)
			{
				//only show the license panel.  Bypass download location
				if(getLGPLMandatory().equals("true"))
				{
					if(TIBCOInstaller.newUI)
                    {
                        licenseMandatoryNewUIPanel = new TIBCOLGPLLicenseMandatoryNewUIPanel();
                    }
                    else
                    {
                        licenseMandatoryPanel = new TIBCOLGPLLicenseMandatoryPanel();
                    }
				}
				else
				{
					if(TIBCOInstaller.newUI)
                    {
                        licenseNewUIPanel = new TIBCOLGPLLicenseNewUIPanel();
                    }
                    else
                    {
                        licensePanel = new TIBCOLGPLLicensePanel();
                    }
				}
				
				if(getLGPLMandatory().equals("true"))
				{
					_doLGPLLicenseMandatoryPanelGUI();
				}
				else
				{
					_doLGPLLicensePanelGUI();
				}
			}
			//for console install
			else if(TIBCOInstaller.installerMode==TIBCOInstaller.CONSOLE_MODE)
			{
				// Console mode uses the same routine as for a new assembly; that routine returns
				// right after the license step when the flag shows the assembly is already
				// registered.
				_doConsole();
			}
			//for silent install
			else if(TIBCOInstaller.installerMode==TIBCOInstaller.SILENT_MODE)
			{
				TIBCOLog.debug("::INFO::", "showCustomPanelsInGUIMode1", TIBCODownloadAssemblyWizardAction.class);
				//for a silent install, top panels are NOT shown unless parameter
				//"showCustomPanelsInGUIMode" is found and set to "true"
				String custompanelsInGUI = TIBCOInstaller.silentInstallation.props.getProperty("showCustomPanelsInGUIMode");
				if(null!=custompanelsInGUI)
				{
					TIBCOLog.debug("::DEBUG::", "showCustomPanelsInGUIMode property is set in silent file", TIBCODownloadAssemblyWizardAction.class);
					if(custompanelsInGUI.equals("true"))
					{
						TIBCOLog.debug("::DEBUG::", "showCustomPanelsInGUIMode property is set to true in silent file", TIBCODownloadAssemblyWizardAction.class);
						_doGUI();
					}
				}
				else
				{
					_doSilent();
				}
			}
			
		}
		
		// Checked again after every branch, because a cancel recorded by any panel or console
		// prompt has to stop the run before the download step.
		if(TIBCODialogUtils.buttonEvent.equals("CANCEL"))
		{
			TIBCOInstaller.installerExit(101, null);
		}
		
		// Marked as shown whether or not the license was accepted; acceptance is judged by the
		// decline flag that _doDownload checks.
		TIBCODownloadLPGLAssemblyUtility.isLicenseShown = true;
		TIBCOLog.debug("::INFO::", "calling _doDownload();", TIBCODownloadAssemblyWizardAction.class);
		_doDownload();
		
	}
	
	/**
	 * launch the necessary dialogs in GUI mode
	 */
	private void _doGUI()
	{
		// Fresh panels are created on each call, so the text set by the display methods below goes
		// onto new instances.
		if(TIBCOInstaller.newUI)
        {
            downloadNewUIPanel = new TIBCOLGPLDownloadNewUIPanel();
        }
        else
        {
		downloadPanel = new TIBCOLGPLDownloadPanel();
        }
		
		if(getLGPLMandatory().equals("true"))
		{
			if(TIBCOInstaller.newUI)
            {
                licenseMandatoryNewUIPanel = new TIBCOLGPLLicenseMandatoryNewUIPanel();
            }
            else
            {
                licenseMandatoryPanel = new TIBCOLGPLLicenseMandatoryPanel();
            }
		}
		else
		{
			if(TIBCOInstaller.newUI)
            {
                licenseNewUIPanel = new TIBCOLGPLLicenseNewUIPanel();
            }
            else
            {
			licensePanel = new TIBCOLGPLLicensePanel(); 
            }
		}
		// The loop repeats license panel then download panel while the download panel reports
		// BACK. Example: license accepted, BACK on download, license accepted again, NEXT on
		// download ends the loop after two passes.
		boolean goBack = true;
		
        do
        {
			goBack = false;
			// Reset at the top of each pass so the BACK that started this pass is not read again.
			TIBCODialogUtils.buttonEvent = "WAIT";
			TIBCOLog.debug("::INFO::", "calling _doLGPLLicensePanelGUI()", TIBCODownloadAssemblyWizardAction.class);
            if (getLGPLMandatory().equals("true"))
            {
                _doLGPLLicenseMandatoryPanelGUI();
            }
            else
            {
                _doLGPLLicensePanelGUI();
            }
			TIBCOLog.debug("::INFO::", "calling _doLGPLDownloadPanelGUI()", TIBCODownloadAssemblyWizardAction.class);
			TIBCOLog.debug("::INFO::", "TIBCOInstaller.setLGPLLicenseDecline: "+TIBCOInstaller.setLGPLLicenseDecline, TIBCODownloadAssemblyWizardAction.class);

			// A declined license leaves at once without showing the download panel; _doDownload
			// later sees the same flag and skips the download.
			if(TIBCOInstaller.setLGPLLicenseDecline)
			{
				return;
			}
			_doLGPLDownloadPanelGUI();
			
			if(TIBCODialogUtils.buttonEvent.equals("BACK"))
			{
				goBack = true;
			}

		}
		while(goBack);//while BACK button is pressed
	}
	
	/**
	 * Display the LGPL license panel
	 */
	private void _doLGPLLicensePanelGUI()
	{
		// Uses the licenseFile entry inside the component's archive when a licenseFile property
		// was given, otherwise the text bundled with the installer; a null result from either is
		// shown as a fixed not-found message rather than an empty area.
		String licenseTxt = null;
		if(licenseFile!=null)
		{
			licenseTxt = _getLicenseFromResource();
		}
		else
		{
			licenseTxt = _getLicense();
		}
		
		if(TIBCOInstaller.newUI)
		{
		if (licenseTxt != null)
		{
			licenseNewUIPanel.getLicenseTextArea().setText(licenseTxt);
		}
		else
		{
			licenseNewUIPanel.getLicenseTextArea().setText("license file not found");
		}
		
		licenseNewUIPanel.getLgplLicenseBannerLabel().setText(getLGPLAssemblyDisplayName() + " LGPL License Agreement");
		
		// The button check after this branch reads buttonEvent as the panel left it when
		// setVisible returned.
		licenseNewUIPanel.setVisible(true);
		}
		else
		{
		if(licenseTxt!=null)
		{
			licensePanel.getLicenseTextArea().setText(licenseTxt);
		}
		else
		{
			licensePanel.getLicenseTextArea().setText("license file not found");
		}
		
		licensePanel.getLgplLicenseBannerLabel().setText(getLGPLAssemblyDisplayName() + " LGPL License Agreement");
		
		licensePanel.setVisible(true);
		}
		// CANCEL from either license panel requests installer exit with code 101, the same code
		// used by run and the console prompts.
		if(TIBCODialogUtils.buttonEvent.equals("CANCEL"))
		{
			TIBCOInstaller.installerExit(101, null);
		}
	}
	
	/**
	 * Asks a yes/no question through a message dialog and returns true when the answer at index 0
	 * is chosen. Both answers set the shared decline flag; only the other answer also asks the
	 * console loop to show the license again and returns false.
	 */
	private boolean _canExit()
	{
		if (TIBCOMessageDialog.showYesNo("TIBINS519908", TIBCOConstants.OPTION_YES) == 0)
		{
			TIBCOInstaller.setLGPLLicenseDecline = true;			
			return true;
		}
		else
		{
			TIBCOInstaller.setLGPLLicenseDecline = true;
			lgplReshowLicense = true;
			return false;
		}
	}
	
	/**
	 * Same text lookup and fallback as _doLGPLLicensePanelGUI, applied to the mandatory panels
	 * chosen by the new-UI flag.
	 */
	private void _doLGPLLicenseMandatoryPanelGUI()
	{
		String licenseTxt = null;
		
		if(licenseFile!=null)
		{
			licenseTxt = _getLicenseFromResource();
		}
		else
		{
			licenseTxt = _getLicense();
		}
		
		if(TIBCOInstaller.newUI)
		{
		if (licenseTxt != null)
		{
			licenseMandatoryNewUIPanel.getLicenseTextArea().setText(licenseTxt);
		}
		else
		{
			licenseMandatoryNewUIPanel.getLicenseTextArea().setText("license file not found");
		}
		licenseMandatoryNewUIPanel.getLgplLicenseBannerLabel().setText(getLGPLAssemblyDisplayName() + " LGPL License Agreement");
		licenseMandatoryNewUIPanel.setVisible(true);
		}
		else
		{
		
		if(licenseTxt!=null)
		{
			licenseMandatoryPanel.getLicenseTextArea().setText(licenseTxt);
		}
		else
		{
			licenseMandatoryPanel.getLicenseTextArea().setText("license file not found");
		}
		
		licenseMandatoryPanel.getLgplLicenseBannerLabel().setText(getLGPLAssemblyDisplayName() + " LGPL License Agreement");
		
		licenseMandatoryPanel.setVisible(true);
		}
		if(TIBCODialogUtils.buttonEvent.equals("CANCEL"))
		{
			TIBCOInstaller.installerExit(101, null);
		}
	}

	/**
	 * display the LGPL download panel
	 */
	private void _doLGPLDownloadPanelGUI()
	{
		if(TIBCOInstaller.newUI)
		{
		downloadNewUIPanel.getLgplPathLabel().setText(getLGPLAssemblyDisplayName() + " Assembly Path");
		downloadNewUIPanel.getRadioButtonDownload().setText("Download " + getLGPLAssemblyDisplayName() + " assembly from TIBCO.");
		downloadNewUIPanel.getLabelAssemblyID().setText("LGPL Assembly ID: " + getAssemblyUID());
		downloadNewUIPanel.getLabelAssemblyVersion().setText("LGPL Assembly Version: " + getAssemblyVersion());
		// Turns the archive name into the name of its listing page for the message, e.g. lgpl.zip
		// becomes lgpl.html; replaceAll takes a regex, so the dot is escaped, and every ".zip" in
		// the name is replaced, not only a trailing one.
		String filename = getFilename();
		//replace .zip with .html for link
		filename = filename.replaceAll("\\.zip", ".html");
		// The label text is HTML markup and embeds the TIB_ prefixed page name built above.
		downloadNewUIPanel.getTopLabel().setText("<html><font face=Arial> The installer can download the required LGPL assembly for you from TIBCO's website. " +
					"<br> Alternatively, you can manually download the assembly by clicking on the TIB_" + filename + " file listed with this software on the download site " +
					"and then specify the folder where it was downloaded. </font></html>");
		downloadNewUIPanel.setVisible(true);
		}
		else
		{
		downloadPanel.getLgplPathLabel().setText(getLGPLAssemblyDisplayName() + " Assembly Path");
		downloadPanel.getRadioButtonDownload().setText("Download " + getLGPLAssemblyDisplayName() + " assembly from TIBCO.");
		downloadPanel.getLabelAssemblyID().setText("LGPL Assembly ID: " + getAssemblyUID());
		downloadPanel.getLabelAssemblyVersion().setText("LGPL Assembly Version: " + getAssemblyVersion());
		// Same text as the new-UI branch, set on the classic panel.
		String filename = getFilename();
		//replace .zip with .html for link
		filename = filename.replaceAll("\\.zip", ".html");
		downloadPanel.getTopLabel().setText("<html> The installer can download the required LGPL assembly for you from TIBCO's website. " +
						"Alternatively, you can manually download the assembly by clicking on the TIB_" + filename + " file listed with this software on " +
						"the download site and then specify the folder where it was downloaded. Select one of the following options:");
		downloadPanel.setVisible(true);
		}
		
		return;
	}
	
	/**
	 * launch the necessary dialogs in console mode
	 */
	private void _doConsole()
	{
		//display LGPL license agreement panel
		TIBCOConsoleUI console = new TIBCOConsoleUI();
		
		//init license decline flag
		TIBCOInstaller.setLGPLLicenseDecline = false;
		//if the LGPL Mandatory flag is not set, then we'll ask the question differently
		TIBCOLog.debug("::DEBUG::", "LGPL Mandatory settings is: "+getLGPLMandatory(), TIBCODownloadAssemblyWizardAction.class);
		// Repeats the license page until the user accepts, or declines and chooses to exit.
		// Clearing lgplReshowLicense before each pass means only a new "stay" answer from _canExit
		// causes another round.
		boolean donelicense = false;
		while(!donelicense)
		{
			lgplReshowLicense = false;
			_doConsoleLicensePanel(console);
			// For an already-registered assembly the console flow stops after the license, since
			// no source location is needed.
			if(isAssemblyAlreadyExists)
			{
				return;
			}
			
			TIBCOLog.debug("::DEBUG::", "TIBCOInstaller.setLGPLLicenseDecline: "+TIBCOInstaller.setLGPLLicenseDecline, TIBCODownloadAssemblyWizardAction.class);
			TIBCOLog.debug("::DEBUG::", "lgplReshowLicense: "+lgplReshowLicense, TIBCODownloadAssemblyWizardAction.class);
			
			//show the license again if the user declined but chose not to exit
			if(!lgplReshowLicense)
			{
				donelicense = true;
			}
		}
		
		//license was declined, nothing to download
		if(TIBCOInstaller.setLGPLLicenseDecline)
		{
			// A decline that remains after the loop means no location prompt and no download.
			return;
		}
		
		// setDefaultSelection(1) and the sel == 1 test below both refer to the download option;
		// any other index goes to the local-path prompt.
		TIBCOConsoleSelection consoleSelection = new TIBCOConsoleSelection(console);
		
		consoleSelection.addOption("Download " + getLGPLAssemblyDisplayName() + " assembly from the public TIBCO download site.");
		consoleSelection.addOption("Specify the location of a previously downloaded " + getLGPLAssemblyDisplayName() + " assembly.");
		consoleSelection.setTitle("TIBCO Universal Installer - LGPL Assembly Download");
		consoleSelection.setDescription("Choose the action you wish to perform.");
		consoleSelection.setMultiSelection(false);
		consoleSelection.setDefaultSelection(1);
		consoleSelection.showSingleChoiceList();

		int sel = consoleSelection.getSelectedIndex();
		boolean done = false;
		
		if (sel == 1)
		{
			TIBCODownloadLPGLAssemblyUtility.downloadTask.setIsDownload(true);
		}
		else
		{
			// Keeps prompting until the path is an existing directory in which findAssembly
			// locates a file that passes validateLGPLAssembly; each failure shows a message and
			// asks again.
			while (!done)
			{
				String destinationCaption = "Specify "+ getLGPLAssemblyDisplayName() + ". Assembly Location. (assembly id: "+getAssemblyUID()+"   version: "+getAssemblyVersion()+")";
				console.printLine();
				TIBCODownloadLPGLAssemblyUtility.downloadTask.setIsDownload(false);
				//prompt for destination
				String assemblyPath = "";
				assemblyPath = console.promptString(destinationCaption, assemblyPath);
				// Normalized before the checks so the same string is used for the directory test
				// and the search.
				assemblyPath = TIBCOUtils.normalizePath(assemblyPath);
				File assemblyPathFile = TIBCODownloadLPGLAssemblyUtility.findAssembly(assemblyPath);
				
				
				// A path that is not a directory gets its own message; the second message covers
				// both an archive that was not found and one that fails validation.
				if(!(new File(assemblyPath).isDirectory()))
				{
					TIBCOMessageDialog.show("TIBINS5188050");
					done = false;
				}
				else if(assemblyPathFile==null)
				{
					TIBCOMessageDialog.show("TIBINS5188049");
					done = false;
				}
				//check if is valid LGPL zip file
				else
				{
					if(TIBCODownloadLPGLAssemblyUtility.validateLGPLAssembly(assemblyPathFile))
					{
						// Stores the located archive path on the shared task; _doDownload copies
						// from it when the download flag is false.
						TIBCODownloadLPGLAssemblyUtility.downloadTask.setDownloadPath(assemblyPathFile.toString());
						done = true;
					}
					else
					{
						TIBCOMessageDialog.show("TIBINS5188049");
						done = false;
					}
				}
			}
		}

		console.printLine();
		// Maps the console answer onto the button events the GUI uses: "1" next, "2" back, "3"
		// cancel; any other answer leaves buttonEvent as it was.
		String result = console.showNextBackCancel("1");
	    if (result.equals("1")){
		       TIBCODialogUtils.buttonEvent = "NEXT";
	    }
	    if (result.equals("3")){
		       TIBCODialogUtils.buttonEvent = "CANCEL";
	    }
	    if (result.equals("2")){
		       TIBCODialogUtils.buttonEvent = "BACK";
	    }
	    console.closeConsole();
	}
	
	/**
	 * Prints the license and asks for agreement. For a mandatory license a refusal sets CANCEL and
	 * requests exit. For an optional one a refusal goes to _canExit: a "stay" answer returns early
	 * so _doConsole shows the page again, while an "exit" answer goes on to the next/cancel prompt
	 * with the decline flag set.
	 */
	private void _doConsoleLicensePanel(TIBCOConsoleUI console)
	{
		//in console mode, if this is a mandatory assembly,
		//we cannot proceed unless user accepts
		//only allow the decline step if LGPL mandatory == false
		
		String licenseText = null;
		if(licenseFile!=null)
		{
			licenseText = _getLicenseFromResource();
		}
		else
		{
			licenseText = _getLicense();
		}
		
		// A null text from either source is replaced so the console still prints something.
		if(null == licenseText)
		{
			licenseText = "license file not found";
		}
		
		console.printLine();
		console.printTitle("TIBCO Universal Installer - "+getLGPLAssemblyDisplayName()+
				" LGPL License Agreement");
		console.printLine();
		console.printLine();		
		console.printPage(80, 40, licenseText);
		console.printLine();
			
		if(getLGPLMandatory().equals("true"))
		{
			// The decline flag is cleared before each question so a refusal from an earlier pass
			// does not stay set when the user accepts this time.
			TIBCOInstaller.setLGPLLicenseDecline = false;
			TIBCOLog.debug("::DEBUG::", "LGPL Mandatory settings is true", TIBCODownloadAssemblyWizardAction.class);
			if (!console.showLicenseAgreementQuestion())
			{
				TIBCOLog.debug("::DEBUG::", "Closing console", TIBCODownloadAssemblyWizardAction.class);
				TIBCODialogUtils.buttonEvent = "CANCEL";
				TIBCOInstaller.installerExit(101, null);
				console.closeConsole();
				return;
			}
		}
		else
		{
			TIBCOLog.debug("::DEBUG::", "LGPL Mandatory settings is false", TIBCODownloadAssemblyWizardAction.class);
			TIBCOInstaller.setLGPLLicenseDecline = false;
			if(!console.showLicenseAgreementQuestion())
			{
				if(!_canExit())
				{
					TIBCOLog.debug("::DEBUG::", "Returning", TIBCODownloadAssemblyWizardAction.class);
					return;
				}
			}
		}
		
		
		console.printLine();
		// Only "1" and "3" are mapped here; this page offers no back choice.
		String result = console.showNextCancel("1");
	    if (result.equals("1")){
		       TIBCODialogUtils.buttonEvent = "NEXT";
	    }
	    if (result.equals("3")){
		       TIBCODialogUtils.buttonEvent = "CANCEL";
	    }
	    
	    //exit if cancel
	    if(TIBCODialogUtils.buttonEvent.equals("CANCEL"))
		{
			TIBCOInstaller.installerExit(101, null);
		}
	}
	
	/**
	 * run the necessary methods to process the download in a silent mode
	 */
	private void _doSilent()
	{
		//check for download info in properties
		if(TIBCOInstaller.silentInstallation.props.getProperty("LGPLAssemblyLicenseAccepted")==null ||
			TIBCOInstaller.silentInstallation.props.getProperty("LGPLAssemblyDownload")==null || 
			TIBCOInstaller.silentInstallation.props.getProperty("LGPLAssemblyPath")==null)
		{
			// All three silent keys are required even when one goes unused, e.g. LGPLAssemblyPath
			// when LGPLAssemblyDownload is true. A missing key requests exit with code 102, the
			// code every silent-file error in this method uses.
			TIBCOLog.debug("::ERROR::", "LGPL Download Settings not defined in .silent file.", TIBCODownloadAssemblyWizardAction.class);
			TIBCOLog.debug("::ERROR::", "LGPLAssemblyLicenseAccepted, LGPLAssemblyDownload, LGPLAssemblyPath must all be defined in the .silent file", TIBCODownloadAssemblyWizardAction.class);
			TIBCOInstaller.installerExit(102, null);
		}
		
		//check whether the license was accepted
		if(TIBCOInstaller.silentInstallation.props.getProperty("LGPLAssemblyLicenseAccepted").equalsIgnoreCase("true"))
		{
			//check for download/location -- validate the location
			if(TIBCOInstaller.silentInstallation.props.getProperty("LGPLAssemblyDownload").equalsIgnoreCase("true"))
			{
				//download from url
				TIBCODownloadLPGLAssemblyUtility.downloadTask.setIsDownload(true);
			}
			else
			{
				//use local assembly
				TIBCODownloadLPGLAssemblyUtility.downloadTask.setIsDownload(false);
				// Local source: the path must be an existing directory after normalization, must
				// hold an archive findAssembly can locate, and that archive must pass
				// validateLGPLAssembly. Any failure logs, shows a message and requests exit with
				// code 102. The silent flags above are compared ignoring case, so "TRUE" counts as
				// true there.
				String assemblyPath = TIBCOInstaller.silentInstallation.props.getProperty("LGPLAssemblyPath");
				//normalize and verify path
				assemblyPath = TIBCOUtils.normalizePath(assemblyPath);
				if(!(new File(assemblyPath).isDirectory()))
				{
					TIBCOLog.debug("::ERROR::", "Incorrect LGPLAssemblyPath setting defined in .silent file.", TIBCODownloadAssemblyWizardAction.class);
					TIBCOMessageDialog.show("TIBINS5188050");
					TIBCOInstaller.installerExit(102, null);
					return;
				}
				File assemblyPathFile = TIBCODownloadLPGLAssemblyUtility.findAssembly(assemblyPath);
				if(assemblyPathFile==null)
				{
					TIBCOLog.debug("::ERROR::", "Unable to find LGPL Assembly in the location defined by LGPLAssemblyPath setting in .silent file.", TIBCODownloadAssemblyWizardAction.class);
					TIBCOMessageDialog.show("TIBINS5188049");
					TIBCOInstaller.installerExit(102, null);
					return;
				}
				else
				{
					//check if is valid LGPL zip file
					if(TIBCODownloadLPGLAssemblyUtility.validateLGPLAssembly(assemblyPathFile))
					{
						// The validated path is what _doDownload copies into the assemblies
						// directory.
						TIBCODownloadLPGLAssemblyUtility.downloadTask.setDownloadPath(assemblyPathFile.toString());
					}
					else
					{
						TIBCOLog.debug("::ERROR::", "Unable to validate LGPL Assembly: "+assemblyPathFile.toString(), TIBCODownloadAssemblyWizardAction.class);
						TIBCOMessageDialog.show("TIBINS5188049");
						TIBCOInstaller.installerExit(102, null);
					}
				}
			}
		}
		//has declined license
		else
		{
			//if LGPLMandatory is not equal to true;  then declining license is okay;
			if(!getLGPLMandatory().equals("true"))
			{
				// A declined optional license only logs a warning and returns without choosing a
				// source; lgplMandatory still needs the exact string "true" to count as mandatory.
				TIBCOLog.debug("::WARNING::", "LGPL License was declined. Not downloading LGPL component", TIBCODownloadAssemblyWizardAction.class);
				return;
			}
			//otherwise exit out.
			else
			{
				TIBCOLog.debug("::ERROR::", "LGPL License not accepted in .silent file.", TIBCODownloadAssemblyWizardAction.class);
				TIBCOInstaller.installerExit(102, null);
			}
		}
	}
	
	/**
	 * get license by looking inside the assembly we are going to process
	 */
	private String _getLicenseFromResource()
	{
		// Opens the component's archive read-only and returns the text of the entry named by
		// licenseFile. A missing entry or an IOException gives null, which callers show as the
		// not-found message; a null component returns the bundled license instead.
		String returnVal = null;
		
		if(assembly==null)
		{
			TIBCOLog.debug("::INFO::", "value for assembly is NULL, using internal license file", TIBCODownloadAssemblyWizardAction.class);
			return _getLicense();
		}

		
		File zip = assembly.getArchiveFile();
		ZipEntry ze=null;
		ZipFile zf=null;
		InputStream inStream=null;
		
		try
		{
			zf = new ZipFile(zip, ZipFile.OPEN_READ);
			// Entry names in a zip archive use forward slashes, so licenseFile has to be given in
			// that form, relative to the archive root.
			ze = zf.getEntry(licenseFile);
			if(null != ze)
			{
				inStream = zf.getInputStream(ze);
				returnVal = TIBCOFileUtilities.convertStreamToString(inStream);
				inStream.close();
				zf.close();
			}
			else
			{
				TIBCOLog.debug("::WARNING::", "unable to locate license in assembly archive: "+zip.toString(), TIBCODownloadAssemblyWizardAction.class);
				zf.close();
				return null;
			}
		}
		catch(IOException ioe)
		{
			TIBCOLog.debug("::ERROR::", "Exception encountered while loading license file: "+ioe.getMessage(), TIBCODownloadAssemblyWizardAction.class);
			TIBCOLog.printStackTrace(ioe);
			return null;
		}
		
		return returnVal;
	}
	
	/**
	 * get the license bundled with the installer
	 */
	private String _getLicense()
	{
		String licenseText = null;
		try 
		{
			// Loads license text bundled on the classpath at a fixed absolute resource path; an
			// IOException is logged and the method returns null.
			InputStream is = getClass().getResourceAsStream("/com/tibco/installer/resource/hibernate_license.txt");	
			licenseText = TIBCOFileUtilities.convertStreamToString(is);	
			is.close();
		}
		catch (IOException ioe) 
		{
			TIBCOLog.debug("::ERROR::", "Exception encountered while loading license file: "+ioe.getMessage(), TIBCODownloadAssemblyWizardAction.class);
		}
		return licenseText;
	}
	
	/**
	 * copy the file TO the appropriate location
	 * add assembly to appropriate internal lists of objects to be deployed
	 * 
	 */
	private void _doDownload()
	{
		TIBCOLog.debug("::INFO::", "Entering new DownloadTask: "+this.getClass(), TIBCODownloadAssemblyWizardAction.class);
		TIBCOLog.debug("::INFO::", "TIBCOInstaller.setLGPLLicenseDecline"+TIBCOInstaller.setLGPLLicenseDecline, TIBCODownloadAssemblyWizardAction.class);
		
		// Returns before any copy or feature change when a license was declined, so a declined
		// assembly is not added.
		if(TIBCOInstaller.setLGPLLicenseDecline)
		{
			return;
		}
		
		// Stays true when no URL download is attempted, so a local-path choice or an
		// already-registered assembly goes straight to the copy or feature step.
		boolean downloadSuccess = true;
		
		if(!isAssemblyAlreadyExists)
		{
			if(TIBCODownloadLPGLAssemblyUtility.downloadTask.isDownload())
			{
				TIBCOLog.debug("::INFO::", "Entering new DownloadTask", TIBCODownloadAssemblyWizardAction.class);
				// Builds an unauthenticated download of the task's URL into the launch directory.
				// A false return from the download dialog shows a message naming the .html page
				// for manual download, e.g. lgpl.zip gives lgpl.html, and sets the
				// download-failure installer variable to "true".
				TIBCOAuthenticationObject downloadAuthenticationObject = new TIBCOAuthenticationObject();
				downloadAuthenticationObject.setUrl(TIBCODownloadLPGLAssemblyUtility.downloadTask.getUrl());
				downloadAuthenticationObject.isRequiresAuthentication = false;
				TIBCODownloadObject taskObject = new TIBCODownloadObject(TIBCODownloadLPGLAssemblyUtility.downloadTask.getDisplayName(), 
											downloadAuthenticationObject.getUrl(), 
											TIBCODownloadLPGLAssemblyUtility.downloadTask.getFilename(), 
											true);
				if (!TIBCODownloadInterface.displayDownloadTask("Downloading File From: " + 
												downloadAuthenticationObject.getUrl(), 
												taskObject, 
												downloadAuthenticationObject, 
												TIBCOInstaller.launchDirectory))
				{
					TIBCOLog.debug("::ERROR::", "download task failed", TIBCODownloadAssemblyWizardAction.class);
					String filename = getFilename();
					filename = filename.replaceAll("\\.zip", ".html");
					String args[] = new String[1];
					args[0] = filename;
					
					TIBCOMessageDialog.show("TIBINS509902", args);
					TIBCOInstaller.setVariable("TIBCO_LGPL_DOWNLOAD_FAILURE", "true");
					downloadSuccess = false;
				}
			}
		}
		
		
		//if the download was successful(if required) then copy file to target location
		//otherwise we're done, just exit
		if(downloadSuccess && !isAssemblyAlreadyExists)
		{
			//downloaded file: move it into the assemblies directory
			if(TIBCODownloadLPGLAssemblyUtility.downloadTask.isDownload())
			{
				String srcFileName = TIBCODownloadLPGLAssemblyUtility.downloadTask.getFilename();
		
				// The downloaded file is looked for in the launch directory under the task's
				// filename and moved into the assemblies subdirectory; if it is not there, nothing
				// is moved.
				if(TIBCOFileUtilities.fileExists(TIBCOInstaller.launchDirectory + TIBCOInstaller.fsp + srcFileName))
				{
					TIBCOFileUtilities.moveFile(TIBCOInstaller.launchDirectory + TIBCOInstaller.fsp + srcFileName, TIBCOInstaller.launchDirectory + TIBCOInstaller.fsp + "assemblies" + TIBCOInstaller.fsp + srcFileName, true);
				}
			}
			else
			{
				// Local source: the chosen file is copied, not moved, under its own name into the
				// assemblies subdirectory. _initializeAssembly opens the archive by the task's
				// filename, so the copy is found there only when the local file has that same
				// name.
				String srcFileName = TIBCODownloadLPGLAssemblyUtility.downloadTask.getDownloadPath();
				
				File tmp = new File(TIBCODownloadLPGLAssemblyUtility.downloadTask.getDownloadPath());
				String targetFile = tmp.getName();
				
				//copy the local assembly into the assemblies directory
				TIBCOFileUtilities.copyFile(srcFileName, TIBCOInstaller.launchDirectory + TIBCOInstaller.fsp + "assemblies" + TIBCOInstaller.fsp + targetFile, true);
			}
			
			// Called only after the archive is in place, because _initializeAssembly reads the
			// registry entry from the copy in the assemblies directory.
			_addAssemblyToInstallFeature();
		}
		//just add the assembly to the feature...
		else if(downloadSuccess && isAssemblyAlreadyExists)
		{
			// An already-registered assembly needs no copy; the feature step reuses the existing
			// object.
			_addAssemblyToInstallFeature();
		}
	}
	
	
	
	
	
	/**
	 * given the list of assemblies that we have loaded from registry files,
	 * create and add the assembly corresponding to this action
	 */
	private void _addAssemblyToInstallFeature()
	{
		//initialize the assembly
		TIBCODynamicSuiteProductObject dspo = _initializeAssembly();
		
		//check if we found the assembly
		if(dspo==null)
		{
			// A null from _initializeAssembly shows a message naming the .html page and sets the
			// download-failure variable; no list or feature is changed.
			TIBCOLog.debug("::ERROR::", "couldn't find the assembly: "+this.lgplAssemblyDisplayName+" to add to a feature.", TIBCODownloadAssemblyWizardAction.class);
			String filename = getFilename();
			//replace .zip with .html for link
			filename = filename.replaceAll("\\.zip", ".html");
			String args[] = new String[1];
			args[0] = filename;
			
			TIBCOMessageDialog.show("TIBINS509907", args);
			TIBCOInstaller.setVariable("TIBCO_LGPL_DOWNLOAD_FAILURE", "true");
			
		}
		else
		{
			if(!isAssemblyAlreadyExists)
			{
				// Only a newly parsed object joins the global assembly list; a reused one is
				// already in it and adding it again would list it twice.
				TIBCOInstaller.assemblyObjects.add(dspo);//add to general list of assemblies
			}
			
			
			Iterator iterator = TIBCOInstaller.installFeatureObjects.iterator();
			while (iterator.hasNext()) 
			{
				TIBCOInstallFeatureObject installFeature = (TIBCOInstallFeatureObject) iterator.next();
				// A feature ID is the feature name and parent ID joined by an underscore, e.g.
				// name core with parent root gives core_root, and it must equal the
				// targetInstallFeature property exactly. Only the first match is used; with no
				// match the assembly stays registered but belongs to no feature.
				String featureID = installFeature.getName() + "_"+ installFeature.getParentID();
				if(featureID.equals(TIBCODownloadLPGLAssemblyUtility.downloadTask.getTargetInstallFeature()))
				{
					//if the feature is selected then we are adding to an already selected feature
					//so the assembly being added should be added and enabled automatically
					if(installFeature.getIsSelected()){dspo.setIsEnabled(true);}
					
					// Enabling follows the feature's current selection, so an assembly added to an
					// already selected feature is installed with it; an unselected feature leaves
					// the assembly's own enabled state as it was.
					installFeature.addAssemblyToFeature(dspo);//add this assembly to the feature
					TIBCOLog.debug("::INFO::", "added assembly "+dspo.getUuid() + " to feature: "+featureID, TIBCODownloadAssemblyWizardAction.class);
					TIBCOLog.debug("::INFO::", "assembly install location = "+dspo.getInstallLocation(), TIBCODownloadAssemblyWizardAction.class);
					return;
				}//end if
			}//end while
		}//end else
	}
	
	/**
	 * using the information read in from the registry file, create a TIBCODynamicSuiteProductObject
	 */
	private TIBCODynamicSuiteProductObject _initializeAssembly()
	{
		//if already exists, return existing assembly
		if(isAssemblyAlreadyExists)
		{
			// Reuses the registered object with the same UID and version, overwriting its current
			// and default install locations with this action's installLocation. If none matches,
			// the method goes on to parse the archive as for a new assembly.
			TIBCOLog.debug("::INFO::", "LGPL assembly already exists", TIBCODownloadAssemblyWizardAction.class);
			Iterator iterator = TIBCOInstaller.assemblyObjects.iterator();
			while (iterator.hasNext()) 
			{
				TIBCODynamicSuiteProductObject obj = (TIBCODynamicSuiteProductObject) iterator.next();
				//if the uid and the version match, then we already have the assembly
				if(obj.getUuid().equals(getAssemblyUID()) && obj.getVersion().equals(getAssemblyVersion()))
				{
					TIBCOLog.debug("::INFO::", "match found..  set installLocation "+getInstallLocation(), TIBCODownloadAssemblyWizardAction.class);
					TIBCOLog.debug("::INFO::", "is enabled = "+obj.getIsEnabled(), TIBCODownloadAssemblyWizardAction.class);
					TIBCOLog.debug("::INFO::", "type = "+obj.ASSEMBLY_TYPE, TIBCODownloadAssemblyWizardAction.class);
					obj.setInstallLocation(getInstallLocation());
					obj.setDefaultInstallLocation(getInstallLocation());
					return obj;
				}
			}

		}
		
		
		
		//create a new assembly
		File assembly = new File(TIBCOInstaller.launchDirectory + TIBCOInstaller.fsp + "assemblies" + TIBCOInstaller.fsp + TIBCODownloadLPGLAssemblyUtility.downloadTask.getFilename());

		
		ZipEntry ze=null;
		ZipFile zf=null;
		InputStream inStream=null;
		TIBCODynamicSuiteProductObject dspo=null;
		
		try
		{
			// Reads registry_file.xml from the root of the copied archive and builds the component
			// object from that stream, passing the archive file as its source; an IOException
			// returns null.
			zf = new ZipFile(assembly, ZipFile.OPEN_READ);
			ze = zf.getEntry("registry_file.xml");
			if(null != ze)
			{
				inStream = zf.getInputStream(ze);
				dspo = new TIBCODynamicSuiteProductObject(inStream, assembly);
				inStream.close();
			}
			zf.close();
		}
		catch(IOException ioe)
		{
			TIBCOLog.debug("::ERROR::", "Exception during initializeAssembly: "+ioe.getMessage(), TIBCODownloadAssemblyWizardAction.class);
			TIBCOLog.printStackTrace(ioe);
			return null;
		}		
		

		// Applies this action's installLocation as both the current and default location of the
		// new object.
		dspo.setInstallLocation(getInstallLocation());
		dspo.setDefaultInstallLocation(getInstallLocation());
		return dspo;
	}
	
	/**
	 * accessor method for LGPLAssemblyDisplayName
	 * 
	 * @return the display name of the LGPL assembly
	 */
	public String getLGPLAssemblyDisplayName(){return lgplAssemblyDisplayName;}
	/**
	 * mutator method for LGPLAssemblyDisplayName
	 */
	public void setLGPLAssemblyDisplayName(String v){lgplAssemblyDisplayName = v;}
	
	
	/**
	 * Plain accessors for the fields filled in run; each getter returns null until run or its
	 * setter assigns a value, except getLGPLMandatory, which starts at "false".
	 */
	public String getInstallLocation(){return installLocation;}
	public void setInstallLocation(String v){installLocation = v;}

	
	public String getURL(){return url;}
	public void setURL(String v){url = v;}
	
	/**
	 * Any string is stored as given; the branches in this class treat only the exact value "true"
	 * as mandatory.
	 */
	public void setLGPLMandatory(String v){lgplMandatory = v;}
	public String getLGPLMandatory(){return lgplMandatory;}
	
	public String getLicenseFile(){return licenseFile;}
	public void setLicenseFile(String v){licenseFile = v;}

	/**
	 * The filename names the archive in the download task and in the assemblies directory, and is
	 * rewritten to .html for user messages.
	 */
	public String getFilename(){return filename;}
	public void setFilename(String v){filename = v;}

	/**
	 * Compared with name_parentID of each install feature in _addAssemblyToInstallFeature.
	 */
	public String getTargetInstallFeature(){return targetInstallFeature;}
	public void setTargetInstallFeature(String v){targetInstallFeature = v;}

	/**
	 * UID and version together identify an assembly in the registered-assembly checks, and both
	 * must match exactly.
	 */
	public String getAssemblyUID(){return assemblyUID;}
	public void setAssemblyUID(String v){assemblyUID = v;}

	public String getAssemblyVersion(){return assemblyVersion;}
	public void setAssemblyVersion(String v){assemblyVersion = v;}
	
}
