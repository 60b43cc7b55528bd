/*
 * Handles the Unix-only step that makes the RV daemon binaries under TIBCO_RV_HOME owned by root
 * with the setuid bit set. run returns at once on other platforms and otherwise dispatches by
 * installer mode. In GUI and console modes, getMessage builds an HTML notice. Root users see only
 * the title there; non-root users also get a message and the chown/chmod commands to run by hand.
 * Root users are then asked yes or no, and a yes calls changeFileProperties, which runs /bin/chown
 * and /bin/chmod on eight daemon files through execCommand. Silent mode does the same for root
 * without asking, and a CANCEL button event ends the install with code 101.
 */
package com.tibco.installer.wizard.action;

import com.tibco.dialoglibrary.TIBCOGenericNoticeNewUIPanelWithNoCancelButton;
import com.tibco.dialoglibrary.TIBCOGenericNoticePanelWithNoCancelButton;
import com.tibco.dialoglibrary.utils.TIBCODialogUtils;
import com.tibco.installer.util.TIBCODynamicSuiteProductObject;
import com.tibco.installer.util.TIBCOExecAction;
import com.tibco.installer.util.TIBCOHtmlToTextConverter;
import com.tibco.installer.util.TIBCOInstaller;
import com.tibco.installer.util.TIBCOLog;
import com.tibco.installer.util.TIBCOMessage;
import com.tibco.installer.util.TIBCOMessageDialog;
import com.tibco.installer.util.TIBCOUniversalInstallerAction;
import com.tibco.installer.util.console.TIBCOConsoleUI;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;

public class TIBCORVSetUIDWizardAction extends TIBCOUniversalInstallerAction {

	/**
	 * Only one of these two notice panels is created in GUI mode, chosen by TIBCOInstaller.newUI;
	 * run disposes of the one matching that same flag.
	 */
	TIBCOGenericNoticePanelWithNoCancelButton noticePanel;
	TIBCOGenericNoticeNewUIPanelWithNoCancelButton noticeNewUIPanel;

	public void run(TIBCODynamicSuiteProductObject dspo) {
		if (!TIBCOInstaller.isUnixPlatform)
			return;

		// canEnterRVSetUID repeats the Unix test and also logs why entry is refused.
		if (!canEnterRVSetUID())
			return;

		// WAIT is stored first, so the CANCEL test below only fires if something sets CANCEL
		// during this step.
		TIBCODialogUtils.buttonEvent = "WAIT";

		// Check which install mode to switch to the appropriate method
		// (0 = GUI, 1 = console, 2 = silent)
		if (TIBCOInstaller.installerMode == TIBCOInstaller.GUI_MODE) {
			_doGUI();
		} else if (TIBCOInstaller.installerMode == TIBCOInstaller.CONSOLE_MODE) {
			_doConsole();
		} else if (TIBCOInstaller.installerMode == TIBCOInstaller.SILENT_MODE) {
			_doSilent();
		}

		// Dispose of the panel
		if (TIBCOInstaller.installerMode == TIBCOInstaller.GUI_MODE) {  
			if (TIBCOInstaller.newUI)
				noticeNewUIPanel.dispose();
			else
				noticePanel.dispose();
		}

		if (TIBCODialogUtils.buttonEvent.equals("CANCEL")) {
			TIBCOInstaller.installerExit(101, null);
		}

	}

	private void askQuestion() {

		// Make a Yes/No dialog available for user to click yes or no
		int n = TIBCOMessageDialog.showYesNo("TIBCORVSetUID.RootMessage1");
		// Only a return value of 0 counts as yes; every other value is logged as no and changes no
		// files.
		if (n == 0) {

			TIBCOLog.debug("::INFO::",
					"queryExitRVSetUID... User entered yes",
					TIBCORVSetUIDWizardAction.class);
			String location = getLocation(); 
			changeFileProperties(location);

		} else {
			TIBCOLog.debug("::INFO::",
					"queryExitRVSetUID... User entered no",
					TIBCORVSetUIDWizardAction.class);

		}
	}

	/**
	 * Derives the RV install path from the TIBCO_RV_HOME installer variable.
	 */
	private String getLocation() {

		// RV home path, with forward slashes on Unix
		String rvhome;
		rvhome = TIBCOInstaller.getVariable("TIBCO_RV_HOME");
		String location = rvhome;
		if (TIBCOInstaller.isUnixPlatform) {
			// Backslashes become forward slashes on Unix, so "\opt\rv" becomes "/opt/rv" before
			// "/bin/rvd" and the other names are appended.
			location = location.replace("\\", "/");
		}
		return location;
	}

	/**
	 * Builds the HTML notice shown in both GUI and console modes. Passing "gui" produces command
	 * lines indented with non-breaking spaces. Any other value produces unindented lines for the
	 * console, which later converts the HTML to text.
	 */
	private String getMessage(String installmode) {

		boolean isRootUser = TIBCOInstaller.isRootUser;
		TIBCOLog.debug("::INFO::", "value of isRootUser: " + isRootUser,
				TIBCORVSetUIDWizardAction.class);

		// The message opens with a bold, grey, blank span, so it is never empty even if an
		// exception occurs below.
		String htmlMessage = "<b><font face=Arial color=#808080> </font></b>";
		try {
			String message1 = TIBCOMessage.getMsg("TIBCORVSetUID.TitleDesc");
			String message3 = TIBCOMessage
					.getMsg("TIBCORVSetUID.NonRootMessage1");

			// Call method to get location of rvhome
			String location = getLocation();

			htmlMessage += "<br><b> <font face=Arial color=#808080>";
			htmlMessage += message1;
			htmlMessage += "<br>";
			//if user is root, print a blank area here
			if (isRootUser) {
				// Root users get only blank lines here, because the files are changed for them
				// after the yes/no question.
				htmlMessage += "<br><br>";
			}
			//if non-root user, print error message and command lines pertaining to this user
			else {
				htmlMessage += message3 + "<br><br>";

				if (installmode.equals("gui")) {

					// Each daemon gets a chown line followed by a chmod line; with location
					// "/opt/rv" the first line reads "chown root /opt/rv/bin/rvd".
					htmlMessage += "&nbsp;&nbsp&nbsp chown root " + location
							+ "/bin/rvd" + "<br>";
					htmlMessage += "&nbsp;&nbsp&nbsp chmod u+s " + location
							+ "/bin/rvd" + "<br>";
					htmlMessage += "&nbsp;&nbsp&nbsp chown root " + location
							+ "/bin/rvrd" + "<br>";
					htmlMessage += "&nbsp;&nbsp&nbsp chmod u+s " + location
							+ "/bin/rvrd" + "<br>";
					htmlMessage += "&nbsp;&nbsp&nbsp chown root " + location
							+ "/bin/rvsd" + "<br>";
					htmlMessage += "&nbsp;&nbsp&nbsp chmod u+s " + location
							+ "/bin/rvsd" + "<br>";
					htmlMessage += "&nbsp;&nbsp&nbsp chown root " + location
							+ "/bin/rvsrd" + "<br>";
					htmlMessage += "&nbsp;&nbsp&nbsp chmod u+s " + location
							+ "/bin/rvsrd" + "<br>";
					htmlMessage += "&nbsp;&nbsp&nbsp chown root " + location
							+ "/bin/rvd64" + "<br>";
					htmlMessage += "&nbsp;&nbsp&nbsp chmod u+s " + location
							+ "/bin/rvd64" + "<br>";
					htmlMessage += "&nbsp;&nbsp&nbsp chown root " + location
							+ "/bin/rvrd64" + "<br>";
					htmlMessage += "&nbsp;&nbsp&nbsp chmod u+s " + location
							+ "/bin/rvrd64" + "<br>";
					htmlMessage += "&nbsp;&nbsp&nbsp chown root " + location
							+ "/bin/rvsd64" + "<br>";
					htmlMessage += "&nbsp;&nbsp&nbsp chmod u+s " + location
							+ "/bin/rvsd64" + "<br>";
					htmlMessage += "&nbsp;&nbsp&nbsp chown root " + location
							+ "/bin/rvsrd64" + "<br>";
					htmlMessage += "&nbsp;&nbsp&nbsp chmod u+s " + location
							+ "/bin/rvsrd64" + "<br>";

				} else {
					htmlMessage += "chown root " + location + "/bin/rvd"
							+ "<br>";
					htmlMessage += "chmod u+s " + location + "/bin/rvd" + "<br>";
					htmlMessage += "chown root " + location + "/bin/rvrd"
							+ "<br>";
					htmlMessage += "chmod u+s " + location + "/bin/rvrd"
							+ "<br>";
					htmlMessage += "chown root " + location + "/bin/rvsd"
							+ "<br>";
					htmlMessage += "chmod u+s " + location + "/bin/rvsd"
							+ "<br>";
					htmlMessage += "chown root " + location + "/bin/rvsrd"
							+ "<br>";
					htmlMessage += "chmod u+s " + location + "/bin/rvsrd"
							+ "<br>";
					htmlMessage += "chown root " + location + "/bin/rvd64"
							+ "<br>";
					htmlMessage += "chmod u+s " + location + "/bin/rvd64"
							+ "<br>";
					htmlMessage += "chown root " + location + "/bin/rvrd64"
							+ "<br>";
					htmlMessage += "chmod u+s " + location + "/bin/rvrd64"
							+ "<br>";
					htmlMessage += "chown root " + location + "/bin/rvsd64"
							+ "<br>";
					htmlMessage += "chmod u+s " + location + "/bin/rvsd64"
							+ "<br>";
					htmlMessage += "chown root " + location + "/bin/rvsrd64"
							+ "<br>";
					htmlMessage += "chmod u+s " + location + "/bin/rvsrd64"
							+ "<br>";
				}
			}

			htmlMessage += "</font></b>";
		} catch (Exception e) {

			// Use a StringWriter to pass into e.printStackTrace().
			StringWriter error = new StringWriter();
			e.printStackTrace(new PrintWriter(error));
			TIBCOLog.debug("::ERROR::", error.toString(),
					TIBCORVSetUIDWizardAction.class);
			// Any failure while building the message logs the stack trace and ends the JVM with
			// status 1.
			System.exit(1);
		}

		return htmlMessage;
	}

	/**
	 * Shows the notice panel, then, for root users only, asks whether to change ownership and
	 * permissions now.
	 */
	private void _doGUI() {

		// All four progress panels are hidden first so they do not stay on screen behind the
		// notice.
		if (TIBCOInstaller.installProgressPanel.isVisible()) {
			TIBCOInstaller.installProgressPanel.setVisible(false);
		}
		if (TIBCOInstaller.installProgressNewUIPanel.isVisible()) {
			TIBCOInstaller.installProgressNewUIPanel.setVisible(false);
		}
		if (TIBCOInstaller.progressPanel.isVisible()) {
			TIBCOInstaller.progressPanel.setVisible(false);
		}
		if (TIBCOInstaller.progressNewUIPanel.isVisible()) {
			TIBCOInstaller.progressNewUIPanel.setVisible(false);
		}

		String htmlMessage = getMessage("gui");

		if (TIBCOInstaller.newUI) {
			noticeNewUIPanel = new TIBCOGenericNoticeNewUIPanelWithNoCancelButton();
			// The content type must be set to HTML before setText; otherwise the markup built by
			// getMessage would show as raw tags.
			noticeNewUIPanel.getMainTextArea().setContentType("text/html");
			noticeNewUIPanel.getMainTextArea().setText(htmlMessage);
			noticeNewUIPanel.setVisible(true);
		} else {
			noticePanel = new TIBCOGenericNoticePanelWithNoCancelButton();
			noticePanel.getMainTextArea().setContentType("text/html");
			noticePanel.getMainTextArea().setText(htmlMessage);
			noticePanel.setVisible(true);
		}
		
		// if user is non-root, do not ask question or even display Yes/no button
		if(!TIBCOInstaller.isRootUser)
			return;
		
		askQuestion();

	}

	private void _doConsole() {

		String result;
		TIBCOConsoleUI console = new TIBCOConsoleUI();

		console.printLine();
		console.printTitle("TIBCO Universal Installer");
		console.printLine();

		console.printLine();

		String htmlMessage = getMessage("console");

		// The HTML notice is turned into plain text and trimmed before it is paged onto the
		// console.
		TIBCOHtmlToTextConverter parser = new TIBCOHtmlToTextConverter(
				htmlMessage);
		String summaryText = parser.getText();
		summaryText = summaryText.trim();

		console.printPage(80, 40, summaryText);
		console.printLine();

		// Results "1" and "3" both set NEXT; other results leave WAIT in place.
		result = console.showNextCancel("1");
		if (result.equals("1"))  {
			TIBCODialogUtils.buttonEvent = "NEXT";
		}
		if (result.equals("3")) {
			TIBCODialogUtils.buttonEvent = "NEXT";
		}
		
		// if user is not root,  do not ask question
		if(!TIBCOInstaller.isRootUser)
			return;

		// Make a Yes/No question available for user to click yes or no
		result = console.askYesNo(TIBCOMessage
				.getMsg("TIBCORVSetUID.RootMessage1"));
		// Only the exact string "Yes" counts as agreement; any other answer is logged as no.
		if (result.equals("Yes")) {
			TIBCOLog.debug("::INFO::",
					"queryExitRVSetUID... User entered yes",
					TIBCORVSetUIDWizardAction.class);
			String location = getLocation(); 
			changeFileProperties(location);

		} else {
			TIBCOLog.debug("::INFO::",
					"queryExitRVSetUID... User entered no",
					TIBCORVSetUIDWizardAction.class);

		}
		
		console.closeConsole();

	}

	/**
	 * Silent mode asks nothing: a root user gets the file changes at once, and a non-root user
	 * gets none.
	 */
	private void _doSilent() {
		
		// if user is not root,  do nothing
		if(!TIBCOInstaller.isRootUser)
			return;
		
		//get chown and chmod commands
		String location = getLocation();
		TIBCOLog.debug("::INFO::", "Silent Mode",
				TIBCORVSetUIDWizardAction.class);

		changeFileProperties(location);
	}

	/**
	 * Returns true only on a Unix platform, and logs the reason when it returns false.
	 */
	public static boolean canEnterRVSetUID() {

		// If the installer is on unix
		if (!TIBCOInstaller.isUnixPlatform) {
			TIBCOLog.debug("::INFO::",
					"cannot enter in panel RVSetUID since "
							+ "platform is not unix",
					TIBCORVSetUIDWizardAction.class);
			return false;
		}
		return true;
	}

	/**
	 * Does the work only when the platform is Unix and the user is root; otherwise it just logs
	 * that it skipped.
	 */
	public static void changeFileProperties(String location) {
		TIBCOLog.debug("::INFO::", "entering changeFileProperties...",
				TIBCORVSetUIDWizardAction.class);

		if (TIBCOInstaller.isUnixPlatform && TIBCOInstaller.isRootUser) {
			
			try {	
					
			       String id_chownRvd = new String("/bin/chown");
				   String id_chmodRvd = new String("/bin/chmod");
				   String chmodarg = new String("u+s");
				   // One two-element array is reused for every call. For each of rvd, rvd64, rvrd,
				   // rvrd64, rvsd, rvsd64, rvsrd and rvsrd64, it first holds {"root", path} for
				   // chown, then {"u+s", path} for chmod. Each execCommand call waits for its
				   // process to finish before the array is overwritten.
				   String args[] = new String[2];
				   
				   args[0] = "root";
		           args[1] = location + "/bin/rvd";
		           execCommand(id_chownRvd, args);
		           args[0] = chmodarg;
	               args[1] = location + "/bin/rvd";
	               execCommand (id_chmodRvd, args);
		           
		           args[0] = "root";
		           args[1] = location +  "/bin/rvd64";
		           execCommand(id_chownRvd, args);
		           args[0] = chmodarg;
	               args[1] = location + "/bin/rvd64";
		           execCommand (id_chmodRvd, args);
		           
		           args[0] = "root";
		           args[1] =  location + "/bin/rvrd";
		           execCommand(id_chownRvd, args);
		           args[0] = chmodarg;
	               args[1] = location + "/bin/rvrd";
		           execCommand (id_chmodRvd, args);
		           
		           args[0] = "root";
		           args[1] = location + "/bin/rvrd64";
		           execCommand(id_chownRvd, args);
		           args[0] = chmodarg;
	               args[1] = location + "/bin/rvrd64";
	               execCommand (id_chmodRvd, args);
		           
		           args[0] = "root";
		           args[1] = location +  "/bin/rvsd";
		           execCommand(id_chownRvd, args);
		           args[0] = chmodarg;
	               args[1] = location+ "/bin/rvsd";
	               execCommand (id_chmodRvd, args);
		           
		           args[0] = "root";
		           args[1] = location + "/bin/rvsd64";
		           execCommand(id_chownRvd, args);
		           args[0] = chmodarg;
	               args[1] =  location + "/bin/rvsd64";
	               execCommand (id_chmodRvd, args);
		           
		           args[0] = "root";
		           args[1] = location + "/bin/rvsrd";
		           execCommand(id_chownRvd, args);
		           args[0] = chmodarg;
	               args[1] = location + "/bin/rvsrd";
	               execCommand (id_chmodRvd, args);
		           
		           args[0] = "root";
		           args[1] = location +  "/bin/rvsrd64";
		           execCommand(id_chownRvd, args);
		           args[0] = chmodarg;
	               args[1] =  location + "/bin/rvsrd64";
	               execCommand (id_chmodRvd, args);
		        
		    } catch (Exception e) {

		    	TIBCOLog.debug("::ERROR::",
						"Exception during changeFileProperties: "
								+ e.getMessage(),
						Boolean.valueOf(canEnterRVSetUID()));
		        TIBCOLog.printStackTrace(e);
		        
		    }

		} else {

			TIBCOLog
					.debug(
							"::INFO::",
							"cannot change properties since "
									+ "platform is not unix or user is not root",
							TIBCORVSetUIDWizardAction.class);

		}

	}
		
	/**
	 * Runs a single command string through TIBCOExecAction, waits for it to complete, and logs any
	 * exception instead of passing it on.
	 */
	public void execCommand(String command) {
		TIBCOLog.debug("::INFO::", "command is " + command,
				TIBCORVSetUIDWizardAction.class);
		TIBCOExecAction cmd;

		try {
			cmd = new TIBCOExecAction();
			cmd.setCommand(command);
			cmd.setWaitForCompletion(true);
			cmd.run();
		} catch (Exception e) {
			TIBCOLog.printStackTrace(e);
		}
	}
	
	/**
	 * Runs an executable at an absolute path with the given arguments, waiting for completion. The
	 * path is checked with File.exists first; a missing executable gets a warning and nothing is
	 * run.
	 */
	public static void execCommand(String command, String[] args) {
		TIBCOExecAction cmd;
		try {
			File fReg = new File(command);
			if (!fReg.exists()) {
				TIBCOLog.debug("::WARNING::",
						"execCommand: Command "
								+ "does not exist: " + command,
						TIBCORVSetUIDWizardAction.class);
			} else {
				cmd = new TIBCOExecAction();
				cmd.setCommand(command);
				cmd.setWaitForCompletion(true);
				TIBCOLog.debug("::INFO::",
						"execCommand: About to "
								+ "run command : " + command,
						TIBCORVSetUIDWizardAction.class);
				for (int i = 0; i < args.length; i++) {
					TIBCOLog.debug("::INFO::",
							"execCommand: args : " + args[i],
							TIBCORVSetUIDWizardAction.class);
				}

				// stdout and stderr of the command go to a temporary file
				File tmpf = File.createTempFile("logCommand", ".txt");
			    cmd.setStderrDestination(tmpf.getAbsolutePath());
				cmd.setStdoutDestination(tmpf.getAbsolutePath());
				cmd.setArguments(args);
				cmd.run();

					// The exit code is only logged, so a failed chown or chmod does not change the
					// flow of the caller.
					int return_value = cmd.getReturnValue();

					TIBCOLog.debug("::INFO::", "return value is: " + return_value,
							TIBCORVSetUIDWizardAction.class);
					tmpf.delete();
			
			}
			
		} catch (Exception e) {

			TIBCOLog.debug("::ERROR::",
					"Exception during execCommand: " + e.getMessage(),
					Boolean.valueOf(canEnterRVSetUID()));
			TIBCOLog.printStackTrace(e);
			
		}
	}
}
