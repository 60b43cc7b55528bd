package com.tibco.installer.util;

import com.installshield.wizard.WizardUI;
import com.installshield.wizard.awt.AWTWizardUI;
import com.tibco.installer.util.console.TIBCOConsoleSelection;
import com.tibco.installer.util.console.TIBCOConsoleUI;

import java.awt.Color;
import java.awt.Font;
import java.awt.Frame;

import javax.swing.ImageIcon;
import javax.swing.JOptionPane;
import javax.swing.UIManager;

/**
 * This class helps with the management of messages in any place where user input is necessary when using a modal
 * message dialog.
 */

public class TIBCOMessageDialog {

	private static int MIN_FONT_SIZE = 8;

	private static int MAX_FONT_SIZE = 72;

	private static Color bgColor;

	private static Font font;

	private static int width;

	private static int height;

	private static Frame ismpFrame;

	private static boolean inited = false;

	/**
	 * Falls back to the key itself when the lookup gives null or an empty string, so a missing
	 * entry shows the key instead of a blank.
	 */
	private static String getMessage(String key) {
		String msg = TIBCOMessage.getMsg(key);
		if (msg == null || msg.length() == 0) {
			msg = key;
		}
		return msg;
	}

	private static String getMessage(String key, String[] args) {
		String msg = TIBCOMessage.getMsg(key, args);
		if (msg == null || msg.length() == 0) {
			msg = key;
		}
		return msg;
	}

	private static int display(String key, String[] args, String[] opt) {

		// 0 = GUI, 1 = console, anything else = silent
		if (TIBCOInstaller.installerMode == TIBCOInstaller.GUI_MODE) {
			return displayGUI(key, args, opt);
		}
		else if (TIBCOInstaller.installerMode == TIBCOInstaller.CONSOLE_MODE) {
			return displayConsole(key, args, opt);
		}
		else {
			return displaySilent(key, args, opt);
		}

	}

	/**
	 * The seventh character of a key picks a category from this array. The eighth picks the same
	 * position in msgTypes, iconMsgTypes, dialogMsgTypes and role, so those four arrays must keep
	 * the same length and order. For example, a key whose seventh and eighth characters are '2'
	 * and '0' logs as "WizardAction" with type "err", shows the error icon and ends the installer.
	 */
	public static String[] categories = { "ProductAction", "ProductCondition", "WizardAction", "WizardCondition",
			"WizardPanel" };

	public static String[] msgTypes = { "err", "wrn", "msg1", "dbg" };

	public static String[] iconMsgTypes = { "error.png", "warning.png", null, null };

	public static int[] dialogMsgTypes = { JOptionPane.ERROR_MESSAGE, JOptionPane.WARNING_MESSAGE,
			JOptionPane.INFORMATION_MESSAGE, JOptionPane.PLAIN_MESSAGE };

	public static String[] role = { TIBCOConstants.TITLE_ERROR, TIBCOConstants.TITLE_WARNING,
			TIBCOConstants.TITLE_INFORMATION, TIBCOConstants.TITLE_DEBUG };

	private static int displayGUI(String key, String[] args, String[] opt) {
		String msg = TIBCOMessageDialog.getMessage(key, args);

		String applicationID = "tibco_universal_installer";
		String title = key;
		String category = "";
		int idx = -1;

		try {
			// The key must be at least eight characters long, since its seventh and eighth
			// characters are read. Only NumberFormatException is caught, so a non-digit there just
			// leaves the index at -1. A single digit parses to 0..9, never negative, so the bounds
			// check below is the whole range check.
			idx = Integer.valueOf(String.valueOf(key.charAt(6)));
		}
		catch (NumberFormatException e) {
			idx = -1;
		}
		if (idx != -1 && idx < categories.length) {
			category = categories[idx];
		}

		// idx is reused: from here on it holds the type digit, which also drives the exit check
		// after logging.
		try {
			idx = Integer.valueOf(String.valueOf(key.charAt(7)));
		}
		catch (NumberFormatException e) {
			idx = -1;
		}

		// -1 equals JOptionPane.PLAIN_MESSAGE, so a key with an unknown type digit gets a plain
		// dialog with no icon.
		int dmType = -1;
		String msgType = "dbg";
		String iconMsgType = null;

		if (idx != -1 && idx < msgTypes.length) {
			msgType = msgTypes[idx];
			dmType = dialogMsgTypes[idx];
			iconMsgType = iconMsgTypes[idx];
			title += ": " + role[idx];
		}

		// The owner frame is looked up once and kept for later dialogs. If no AWT wizard interface
		// exists it stays null, and JOptionPane falls back to its default frame.
		if (ismpFrame == null) {
			WizardUI[] wui = TIBCOInstaller.installerWizard.getInterfaces();
			if (wui != null) {
				for (int i = 0; i < wui.length; i++) {
					if (wui[i] instanceof AWTWizardUI) {
						ismpFrame = ((AWTWizardUI) wui[i]).getFrame();
						break;
					}
				}
			}
		}

		// opt must hold at least one element. JOptionPane only preselects an initial value that is
		// one of the options, so the default is taken from opt itself, leading '*' included.
		// Without a starred option the first one is the default.
		Object defOpt = opt[0];
		for (int i = 0; i < opt.length; i++) {
			if (opt[i].startsWith("*")) {
				defOpt = opt[i];
				break;
			}
		}

		// The two backgrounds are saved so they can be put back once the dialog closes. The button
		// background and the fonts set below stay in the UIManager.
		Object paneBG = UIManager.get("OptionPane.background");
		Object panelBG = UIManager.get("Panel.background");
		if (TIBCOInstaller.newUI) {

			UIManager.put("OptionPane.background", Color.white);
			UIManager.put("Panel.background", Color.white);
			UIManager.put("Button.background", Color.white);

			UIManager.put("OptionPane.buttonFont", new Font("Arial", Font.PLAIN, 13));
			UIManager.put("OptionPane.font", new Font("Arial", Font.PLAIN, 13));
			UIManager.put("OptionPane.messageFont", new Font("Arial", Font.PLAIN, 13));
			UIManager.put("OptionPane.foreground", Color.getColor("#0099FF"));
		}

		ImageIcon imgIcon = null;

		if (null != iconMsgType) {
			imgIcon = new ImageIcon(TIBCOMessageDialog.class
					.getResource("/com/tibco/installer/resource/" + iconMsgType));
		}

		// Blocks until the dialog closes and returns the index of the chosen option, or -1 when it
		// is closed without a choice.
		int response = JOptionPane.showOptionDialog(ismpFrame, msg, title, JOptionPane.DEFAULT_OPTION, dmType, imgIcon,
				opt, defOpt);

		if (TIBCOInstaller.newUI) {
			UIManager.put("OptionPane.background", paneBG);
			UIManager.put("Panel.background", panelBG);
		}

		// Runs only after the first GUI dialog, so system property changes made later are not
		// picked up.
		if (!TIBCOMessageDialog.inited) {
			TIBCOMessageDialog.overrideDialogProperties();
		}
		TIBCOMessageDialog.inited = true;

		String resp;
		if (response >= 0) {
			resp = opt[response];
		}
		else {
			resp = "-1";
		}

		TIBCOLog.log(msgType, applicationID + ", " + category + ", " + msg + ", Option selected = " + resp + "("
				+ response + ")", title);

		// An error-type message ends the installer with exit code 1 after the choice is logged,
		// whatever option was chosen.
		if (idx >= 0 && role.length > idx) {
			if (role[idx].equals(TIBCOConstants.TITLE_ERROR)) {
				TIBCOInstaller.installerExit(1, null);
			}
		}

		return response;
	}

	private static String getResource(String resourceName) {

		return null;
	}

	private static int displayConsole(String key, String[] args, String[] opt) {
		String msg = TIBCOMessageDialog.getMessage(key, args);
		String title = key;
		String applicationID = "tibco_universal_installer";
		// Used as the prefix of the console description when the type digit is unknown.
		String msgClass = "Message";
		String category = "";

		String msgType = "dbg";

		int idx = -1;

		try {
			idx = Integer.valueOf(String.valueOf(key.charAt(6)));
		}
		catch (NumberFormatException e) {
			idx = -1;
		}
		if (idx != -1 && idx < categories.length) {
			category = categories[idx];
		}

		try {
			idx = Integer.valueOf(String.valueOf(key.charAt(7)));
		}
		catch (NumberFormatException e) {
			idx = -1;
		}

		if (idx != -1 && idx < msgTypes.length) {
			msgType = msgTypes[idx];
			title += ": " + role[idx];
			msgClass = role[idx];
		}

		TIBCOConsoleUI console = new TIBCOConsoleUI();
		TIBCOConsoleSelection consoleSelection = new TIBCOConsoleSelection(console);
		consoleSelection.setDescription(msgClass + ": " + msg);
		consoleSelection.setMultiSelection(false);
		consoleSelection.setSelectionRequired(true);
		for (String option : opt) {
			consoleSelection.addOption(option);
		}
		consoleSelection.showSingleChoiceList();

		// The console selection is taken as 1-based. Subtracting 1 returns the same 0-based index
		// as the GUI path; for example, the second option gives 1. The log shows the 1-based
		// number again.
		int response = consoleSelection.getSelectedIndex() - 1;

		String resp;
		if (response >= 0) {
			resp = opt[response];
		}
		else {
			resp = "-1";
		}

		TIBCOLog.log(msgType, applicationID + ", " + category + ", " + msg + ", Option selected = " + resp + "("
				+ (response + 1) + ")", title);

		if (idx >= 0 && role.length > idx) {
			if (role[idx].equals(TIBCOConstants.TITLE_ERROR)) {
				TIBCOInstaller.installerExit(1, null);
			}
		}

		return response;

	}

	/**
	 * Nothing is shown or awaited. The first option starting with '*' is taken, otherwise option
	 * 0, so opt must not be empty. Error-type messages still end the installer.
	 */
	private static int displaySilent(String key, String[] args, String[] opt) {
		String msg = TIBCOMessageDialog.getMessage(key, args);
		String title = key;
		String applicationID = "tibco_universal_installer";
		String category = "";

		int idx = -1;

		try {
			idx = Integer.valueOf(String.valueOf(key.charAt(6)));
		}
		catch (NumberFormatException e) {
			idx = -1;
		}
		if (idx != -1 && idx < categories.length) {
			category = categories[idx];
		}

		try {
			idx = Integer.valueOf(String.valueOf(key.charAt(7)));
		}
		catch (NumberFormatException e) {
			idx = -1;
		}

		String msgType = "dbg";

		if (idx != -1 && idx < msgTypes.length) {
			msgType = msgTypes[idx];
			title += ": " + role[idx];
		}

		int response = 0;
		for (int i = 0; i < opt.length; i++) {
			if (opt[i].startsWith("*")) {
				response = i;
				break;
			}
		}

		String resp = opt[response];

		TIBCOLog.log(msgType, applicationID + ", " + category + ", " + msg + ", Option selected = " + resp + "("
				+ response + ")", title);

		if (idx >= 0 && role.length > idx) {
			if (role[idx].equals(TIBCOConstants.TITLE_ERROR)) {
				TIBCOInstaller.installerExit(1, null);
			}
		}

		return response;
	}

	/**
	 * Values come from system properties. An unknown colour, font name or style leaves the current
	 * setting unchanged.
	 */
	private static void overrideDialogProperties() {

		String bg = System.getProperty("TIBCOMessageDialog.backgroundColor");
		if (bg != null) {
			bg = bg.trim();

			if (bg.equalsIgnoreCase("black")) {
				TIBCOMessageDialog.bgColor = Color.black;
			}
			else if (bg.equalsIgnoreCase("blue")) {
				TIBCOMessageDialog.bgColor = Color.blue;
			}
			else if (bg.equalsIgnoreCase("cyan")) {
				TIBCOMessageDialog.bgColor = Color.cyan;
			}
			else if (bg.equalsIgnoreCase("darkgray")) {
				TIBCOMessageDialog.bgColor = Color.darkGray;
			}
			else if (bg.equalsIgnoreCase("gray")) {
				TIBCOMessageDialog.bgColor = Color.gray;
			}
			else if (bg.equalsIgnoreCase("green")) {
				TIBCOMessageDialog.bgColor = Color.green;
			}
			else if (bg.equalsIgnoreCase("lightgray")) {
				TIBCOMessageDialog.bgColor = Color.lightGray;
			}
			else if (bg.equalsIgnoreCase("magenta")) {
				TIBCOMessageDialog.bgColor = Color.magenta;
			}
			else if (bg.equalsIgnoreCase("orange")) {
				TIBCOMessageDialog.bgColor = Color.orange;
			}
			else if (bg.equalsIgnoreCase("pink")) {
				TIBCOMessageDialog.bgColor = Color.pink;
			}
			else if (bg.equalsIgnoreCase("red")) {
				TIBCOMessageDialog.bgColor = Color.red;
			}
			else if (bg.equalsIgnoreCase("white")) {
				TIBCOMessageDialog.bgColor = Color.white;
			}
			else if (bg.equalsIgnoreCase("yellow")) {
				TIBCOMessageDialog.bgColor = Color.yellow;
			}
		}

		String f = System.getProperty("TIBCOMessageDialog.font");
		// The font property needs at least three parts: name, style and size. All three must be
		// valid for the font to change, and a size outside 8..72 counts as invalid.
		String[] fp = TIBCOStringUtilities.split(f);
		if (fp != null && fp.length >= 3) {
			String name = null;
			int style = -1;
			int size = 0;

			fp[0] = fp[0].trim();
			if (fp[0].equalsIgnoreCase("Dialog")) {
				name = "Dialog";
			}
			else if (fp[0].equalsIgnoreCase("SanSerif")) {
				name = "SanSerif";
			}
			else if (fp[0].equalsIgnoreCase("Serif")) {
				name = "Serif";
			}

			fp[1] = fp[1].trim();
			if (fp[1].equalsIgnoreCase("BOLD")) {
				style = Font.BOLD;
			}
			else if (fp[1].equalsIgnoreCase("ITALIC")) {
				style = Font.ITALIC;
			}
			else if (fp[1].equalsIgnoreCase("PLAIN")) {
				style = Font.PLAIN;
			}

			try {
				fp[2] = fp[2].trim();
				size = Integer.parseInt(fp[2]);
				if (size < MIN_FONT_SIZE || size > MAX_FONT_SIZE) {
					size = 0;
				}
			}
			catch (NumberFormatException e) {
				// Don't do anything
			}

			if (name != null && style >= 0 && size > 0) {
				TIBCOMessageDialog.font = new Font(name, style, size);
			}
		}

		String s = System.getProperty("TIBCOMessageDialog.size");
		String[] sp = TIBCOStringUtilities.split(s);
		if (sp != null && sp.length >= 2) {
			// If the width parses but the height does not, the new width is kept with the old
			// height.
			try {
				sp[0] = sp[0].trim();
				sp[1] = sp[1].trim();
				TIBCOMessageDialog.width = Integer.parseInt(sp[0]);
				TIBCOMessageDialog.height = Integer.parseInt(sp[1]);
			}
			catch (NumberFormatException e) {
				// Don't do anything
			}
		}

	}

	/**
	 * The property "TIBCOMessageDialog.<key>.defaultOption" is compared exactly with the already
	 * localized labels, without a leading '*'. A match gets a '*', but earlier stars are kept.
	 * Both the dialog and the silent path take the first starred option, so the property only wins
	 * when no starred option comes before it. Without the property the same array is returned.
	 */
	private static String[] overrideDefaultOption(String key, String[] opt) {
		String[] newOpt = new String[opt.length];

		String defaultOption = System.getProperty("TIBCOMessageDialog." + key + ".defaultOption");
		if (defaultOption != null) {

			for (int i = 0; i < opt.length; i++) {

				if (opt[i].equals(defaultOption)) {
					newOpt[i] = "*" + opt[i];
					continue;
				}

				newOpt[i] = opt[i];

			}
		}
		else {
			newOpt = opt;
		}

		return newOpt;
	}

	/**
	 * Shows the message dialog.
	 * 
	 * @param key
	 *            The key of the message in the resource bundle.
	 * @param args
	 *            Arguments in the message specified by the key. If there are no arguments, set this parameter to null.
	 * @param opt
	 *            Options to display as buttons/choices. Elements must be defined in the resource bundle. By default,
	 *            the first element in the list of options is the default option and will have the focus. An option
	 *            beginning with a '*' is treated a bit differently: it is treated as the default option and will also
	 *            have the focus.
	 * @return An integer value representing which option the user chose. The value is equal to the array index of the
	 *         element representing the option, starting with zero.
	 */
	public static int show(String key, String[] args, String[] opt) {

		String[] newOpt = new String[opt.length];
		for (int i = 0; i < opt.length; i++) {

			if (opt[i].startsWith("*")) {
				// The '*' marker is stripped before the lookup and put back after it. This keeps
				// the default choice through localization, and the order, and so the returned
				// index, stays that of opt.
				newOpt[i] = "*" + TIBCOMessageDialog.getMessage(opt[i].substring(1));
			}
			else {
				newOpt[i] = TIBCOMessageDialog.getMessage(opt[i]);
			}
		}
		return display(key, args, overrideDefaultOption(key, newOpt));
	}

	/**
	 * Shows the message dialog with one button labeled "OK".
	 * 
	 * @param key
	 *            The key of the message in the resource bundle.
	 * @return An integer value representing which option the user chose. The value is equal to the array index of the
	 *         element representing the option, starting with zero.
	 */
	public static int show(String key) {
		return TIBCOMessageDialog.show(key, null, TIBCOConstants.OPTION_OK);
	}

	/**
	 * Shows the message dialog with one button labeled "OK".
	 * 
	 * @param key
	 *            The key of the message in the resource bundle.
	 * @param args
	 *            Arguments in the message specified by the key. If there are no arguments, set this parameter to null.
	 * @return An integer value representing which option the user chose. The value is equal to the array index of the
	 *         element representing the option, starting with zero.
	 */
	public static int show(String key, String[] args) {
		return TIBCOMessageDialog.show(key, args, TIBCOConstants.OPTION_OK);
	}

	/**
	 * Shows the message dialog with two buttons, one labeled "Yes" and the other labeled "No".
	 */
	public static int showYesNo(String key) {
		return TIBCOMessageDialog.show(key, null, TIBCOConstants.OPTION_YesNo);
	}

	/**
	 * Shows the message dialog with two buttons, one labeled "Yes" and the other labeled "No".
	 * 
	 * @param defaultOption
	 *            The button that will have the default focus on the dialog.
	 */
	public static int showYesNo(String key, String defaultOption) {
		// defaultOption is compared with the option keys before localization, and only the first
		// match is starred. An unknown value leaves the first option as the default.
		String[] opt = { TIBCOConstants.OPTION_YES, TIBCOConstants.OPTION_NO };
		if (defaultOption != null) {
			for (int i = 0; i < opt.length; i++) {
				if (opt[i].equals(defaultOption)) {
					opt[i] = "*" + opt[i];
					break;
				}
			}
		}

		return TIBCOMessageDialog.show(key, null, opt);
	}

	/**
	 * Shows the message dialog with two buttons, one labeled "Yes" and the other labeled "No".
	 * 
	 * @param args
	 *            Arguments in the message specified by the key. If there are no arguments, set this parameter to null.
	 */
	public static int showYesNo(String key, String[] args) {
		return TIBCOMessageDialog.show(key, args, TIBCOConstants.OPTION_YesNo);
	}

	/**
	 * Shows the message dialog with two buttons, one labeled "Yes" and the other labeled "No".
	 * 
	 * @param args
	 *            Arguments in the message specified by the key. If there are no arguments, set this parameter to null.
	 * @param defaultOption
	 *            The button that will have the default focus on the dialog.
	 */
	public static int showYesNo(String key, String[] args, String defaultOption) {
		String[] opt = { TIBCOConstants.OPTION_YES, TIBCOConstants.OPTION_NO };
		if (defaultOption != null) {
			for (int i = 0; i < opt.length; i++) {
				if (opt[i].equals(defaultOption)) {
					opt[i] = "*" + opt[i];
					break;
				}
			}
		}

		return TIBCOMessageDialog.show(key, args, opt);
	}

	/**
	 * Shows the message dialog with three buttons, one labeled "Yes", another labeled "No", and the third labeled
	 * "Cancel".
	 */
	public static int showYesNoCancel(String key) {
		return TIBCOMessageDialog.show(key, null, TIBCOConstants.OPTION_YesNoCancel);
	}

	/**
	 * Shows the message dialog with three buttons, one labeled "Yes", another labeled "No", and the third labeled
	 * "Cancel".
	 * 
	 * @param defaultOption
	 *            The button that will have the default focus on the dialog.
	 */
	public static int showYesNoCancel(String key, String defaultOption) {
		String[] opt = { TIBCOConstants.OPTION_YES, TIBCOConstants.OPTION_NO, TIBCOConstants.OPTION_CANCEL };
		if (defaultOption != null) {
			for (int i = 0; i < opt.length; i++) {
				if (opt[i].equals(defaultOption)) {
					opt[i] = "*" + opt[i];
					break;
				}
			}
		}

		return TIBCOMessageDialog.show(key, null, opt);
	}

	/**
	 * Shows the message dialog with three buttons, one labeled "Yes", another labeled "No", and the third labeled
	 * "Cancel".
	 * 
	 * @param args
	 *            Arguments in the message specified by the key. If there are no arguments, set this parameter to null.
	 */
	public static int showYesNoCancel(String key, String[] args) {
		return TIBCOMessageDialog.show(key, args, TIBCOConstants.OPTION_YesNoCancel);
	}

	/**
	 * Shows the message dialog with three buttons, one labeled "Yes", another labeled "No", and the third labeled
	 * "Cancel".
	 * 
	 * @param args
	 *            Arguments in the message specified by the key. If there are no arguments, set this parameter to null.
	 * @param defaultOption
	 *            The button that will have the default focus on the dialog.
	 */
	public static int showYesNoCancel(String key, String[] args, String defaultOption) {
		String[] opt = { TIBCOConstants.OPTION_YES, TIBCOConstants.OPTION_NO, TIBCOConstants.OPTION_CANCEL };
		if (defaultOption != null) {
			for (int i = 0; i < opt.length; i++) {
				if (opt[i].equals(defaultOption)) {
					opt[i] = "*" + opt[i];
					break;
				}
			}
		}

		return TIBCOMessageDialog.show(key, args, opt);
	}
}
