/*
 * Asks which web server hosts the Hawk web application, its context name and the directory where
 * the .war file is extracted. Each answer is then published as an installer variable. run picks
 * the GUI panel, console prompts or silent properties by installer mode. Each path fills the three
 * fields and then sets HTTP_SERVER_TYPE, HTTP_CONTEXT_PATH, HTTP_WAR_EXTRACTION_PATH and a
 * forward-slash copy of the path. The shared static TIBCODialogUtils.buttonEvent carries the
 * user's Next or Cancel choice back to run. A CANCEL value ends the installer with code 101.
 */
package com.tibco.installer.wizard.action;

import com.tibco.dialoglibrary.TIBCOHawkWebServerSelectionPanel;
import com.tibco.dialoglibrary.utils.TIBCODialogUtils;
import com.tibco.installer.util.TIBCODynamicSuiteProductObject;
import com.tibco.installer.util.TIBCOInstaller;
import com.tibco.installer.util.TIBCOLog;
import com.tibco.installer.util.TIBCOMessageDialog;
import com.tibco.installer.util.TIBCOUniversalInstallerAction;
import com.tibco.installer.util.console.TIBCOConsoleSelection;
import com.tibco.installer.util.console.TIBCOConsoleUI;

import java.io.File;

public class TIBCOHawkWebServerSelectionPanelWizardAction extends
		TIBCOUniversalInstallerAction 
{
	/**
	 * Created only in GUI mode, so it stays null in console and silent mode and is disposed only
	 * when GUI mode is active.
	 */
	TIBCOHawkWebServerSelectionPanel webServerSelectionPanel;
	/**
	 * Holds one of "Tomcat", "JRUN", "Weblogic" or "Other" once a mode handler has run.
	 */
	private String webserver_selection;
	private String context_name;
	private String war_extraction_directory;

	public TIBCOHawkWebServerSelectionPanelWizardAction()
	{
		super();
	}
	
	/**
	 * The dspo argument is not read, and the outcome is reported only through installer variables
	 * and buttonEvent.
	 */
	public void run(TIBCODynamicSuiteProductObject dspo)
	{
		TIBCODialogUtils.buttonEvent = "WAIT";
		if (TIBCOInstaller.installerMode == TIBCOInstaller.GUI_MODE)
		{
			webServerSelectionPanel = new TIBCOHawkWebServerSelectionPanel();
			_doGUI();
		}
		else if (TIBCOInstaller.installerMode == TIBCOInstaller.CONSOLE_MODE)
		{
			_doConsole();
		}
		else if (TIBCOInstaller.installerMode == TIBCOInstaller.SILENT_MODE)
		{
			_doSilent();
		}
		
		if (TIBCOInstaller.installerMode == TIBCOInstaller.GUI_MODE)
		{
			webServerSelectionPanel.dispose();
		}
		
		// Silent mode never sets buttonEvent, so it stays WAIT there and the installer continues.
		if (TIBCODialogUtils.buttonEvent.equals("CANCEL"))
		{
			TIBCOInstaller.installerExit(101, null);
		}
	}

	/**
	 * Hides every visible progress panel before showing the selection panel. The controls are then
	 * read once setVisible returns.
	 */
	private void _doGUI()
	{
		if (TIBCOInstaller.installProgressPanel.isVisible())
		{
			TIBCOInstaller.installProgressPanel.setVisible(false);
		}
		if (TIBCOInstaller.installProgressNewUIPanel.isVisible())
		{
			TIBCOInstaller.installProgressNewUIPanel.setVisible(false);
		}
		if (TIBCOInstaller.progressPanel.isVisible())
		{
			TIBCOInstaller.progressPanel.setVisible(false);
		}
		if (TIBCOInstaller.progressNewUIPanel.isVisible())
		{
			TIBCOInstaller.progressNewUIPanel.setVisible(false);
		}
	
		webServerSelectionPanel.setVisible(true);
		
		// get webserver settings
		if (webServerSelectionPanel.getRadioButtonJRUN().isSelected())
		{
			this.webserver_selection = "JRUN";
		}
		if (webServerSelectionPanel.getRadioButtonTomcat().isSelected())
		{
			this.webserver_selection = "Tomcat";
		}
		if (webServerSelectionPanel.getRadioButtonWebLogic().isSelected())
		{
			this.webserver_selection = "Weblogic";
		}
		if (webServerSelectionPanel.getRadioButtonOther().isSelected())
		{
			this.webserver_selection = "Other";
		}
		TIBCOLog.debug("::INFO::","\twebserver_selection = " + this.webserver_selection, TIBCOHawkWebServerSelectionPanelWizardAction.class);
		
		this.context_name = webServerSelectionPanel.getContextName().getText();
		TIBCOLog.debug("::INFO::","\tcontext_name = " + this.context_name, TIBCOHawkWebServerSelectionPanelWizardAction.class);

		this.war_extraction_directory = webServerSelectionPanel.getWarExtractionDirectory().getText();
		TIBCOLog.debug("::INFO::","\twar_extraction_directory = " + this.war_extraction_directory, TIBCOHawkWebServerSelectionPanelWizardAction.class);
		
		TIBCOInstaller.setVariable("HTTP_SERVER_TYPE", this.webserver_selection);
		TIBCOInstaller.setVariable("HTTP_CONTEXT_PATH", this.context_name);
		TIBCOInstaller.setVariable("HTTP_WAR_EXTRACTION_PATH", this.war_extraction_directory);
		// The _ESC copy replaces backslashes with forward slashes, so C:\tomcat is stored as
		// C:/tomcat.
		TIBCOInstaller.setVariable("HTTP_WAR_EXTRACTION_PATH_ESC", this.war_extraction_directory.replace('\\', '/'));
	}
	
	private void _doConsole()
	{
		TIBCOConsoleUI console = new TIBCOConsoleUI();
		boolean done = false;

		console.printLine();
		console.printTitle("TIBCO Universal Installer - Hawk Web Server Selection");
		console.printLine();

		// Step 1: Select Webserver
		TIBCOConsoleSelection consoleSelection = new TIBCOConsoleSelection(console);
		consoleSelection.addOption("Tomcat");
		consoleSelection.addOption("JRUN");
		consoleSelection.addOption("Weblogic");
		consoleSelection.addOption("Other");
		consoleSelection.setDescription("Please select a web server (servlet container) from the list below.");
		consoleSelection.setMultiSelection(false);
		// Option numbers are 1-based in the order added, so the default of 1 is Tomcat.
		consoleSelection.setDefaultSelection(1);
		consoleSelection.setSelectionRequired(true);
		consoleSelection.showSingleChoiceList();
		
		// The mapping follows the console order of Tomcat, JRUN, Weblogic and Other, not the GUI
		// order. Any index outside 1 to 3 falls to "Other".
		int sel = consoleSelection.getSelectedIndex();
		if (sel == 1) { 
			webserver_selection = "Tomcat";
		} else if (sel == 2){
			webserver_selection = "JRUN";
		} else if (sel == 3){
			webserver_selection = "Weblogic";
		} else {
			webserver_selection = "Other";
		}

		// Step 2: Prompt for Context Path
		while (!done)
		{
			done = true;
			console.printLine();
			this.context_name = console.promptString("Specify Context Name:", "hawkhttp");
			if (null == context_name)
			{
				String[] args = {"Context Name"};
				TIBCOMessageDialog.show("TIBINS5188032", args);
				
				done = false;
			}
		}

		// Step 3: Prompt for war extraction directory
		done = false;
		while (!done)
		{
			done = true;
			console.printLine();
			// The suggested directory depends on the os.name check in isUnixPlatform: C:\tomcat on
			// Windows, /opt/tomcat elsewhere.
			String dir = "C:\\tomcat";
			if (isUnixPlatform())
				dir = "/opt/tomcat";
			this.war_extraction_directory = console.promptString("Specify the .war File Extraction Directory:", dir);
			if (null == war_extraction_directory)
			{
				String[] args = {"War File Extraction Directory"};
				TIBCOMessageDialog.show("TIBINS5188032", args);
				
				done = false;
			} else {
				File warFileDir = new File(war_extraction_directory);
				// Unlike silent mode, the console keeps prompting until the path names an existing
				// directory.
				if (!warFileDir.isDirectory())
				{
					String[] args = {war_extraction_directory};
	                TIBCOMessageDialog.show("TIBINS5188013", args);
					
	                done = false;
				}
			}
		}

		TIBCOInstaller.setVariable("HTTP_SERVER_TYPE", this.webserver_selection);
		TIBCOInstaller.setVariable("HTTP_CONTEXT_PATH", this.context_name);
		TIBCOInstaller.setVariable("HTTP_WAR_EXTRACTION_PATH", this.war_extraction_directory);
		TIBCOInstaller.setVariable("HTTP_WAR_EXTRACTION_PATH_ESC", this.war_extraction_directory.replace('\\', '/'));
		
		console.printLine();
		// Choice 1 sets NEXT and 3 sets CANCEL. Any other answer leaves buttonEvent at WAIT, which
		// run treats as continuing.
		String result = console.showNextCancel("1");
		if(result.equals("1")){
			TIBCODialogUtils.buttonEvent = "NEXT";
		}
		if(result.equals("3")){
			TIBCODialogUtils.buttonEvent = "CANCEL";
		}
		console.closeConsole();
	}
	
	/**
	 * Any os.name not starting with "Win", including a missing one, is treated as Unix.
	 */
	private boolean isUnixPlatform()
	{
		String platform = System.getProperty("os.name");
		if (null != platform && platform.startsWith("Win"))
		{
			return false;
		}
		return true;
	}
	
	private void _doSilent()
	{
		this.webserver_selection = TIBCOInstaller.silentInstallation.props.getProperty("webserver_selection");
		this.context_name = TIBCOInstaller.silentInstallation.props.getProperty("context_name");
		this.war_extraction_directory = TIBCOInstaller.silentInstallation.props.getProperty("war_extraction_directory");
		if (null == webserver_selection)
		{
			webserver_selection = "Tomcat";
		}
		if (null == context_name)
		{
			this.context_name = "hawkhttp";
		}
		if (null == this.war_extraction_directory)
		{
			this.war_extraction_directory = "";
		} else {
			File warFileDir = new File(war_extraction_directory);
			// A path that is not a directory only raises a message. The path is still stored in
			// the variables below.
			if (!warFileDir.isDirectory())
			{
				String[] args = {war_extraction_directory};
                TIBCOMessageDialog.show("TIBINS5088013", args);
			}
		}

		TIBCOInstaller.setVariable("HTTP_SERVER_TYPE", this.webserver_selection);
		TIBCOInstaller.setVariable("HTTP_CONTEXT_PATH", this.context_name);
		TIBCOInstaller.setVariable("HTTP_WAR_EXTRACTION_PATH", this.war_extraction_directory);
		TIBCOInstaller.setVariable("HTTP_WAR_EXTRACTION_PATH_ESC", this.war_extraction_directory.replace('\\', '/'));
	}
}
