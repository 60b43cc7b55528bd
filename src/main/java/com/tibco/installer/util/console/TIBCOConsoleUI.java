package com.tibco.installer.util.console;

import com.tibco.installer.util.TIBCOLog;
import com.tibco.installer.util.TIBCOStringUtilities;

import java.io.BufferedReader;
import java.io.Console;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * This is a class that makes it easier to use the java.io.Console with a drop-in api
 *
 */
public final class TIBCOConsoleUI  {

	/**
	 * Provides access to the current system console which is available only if the
	 * JVM that the installer is running has a TTY Terminal
	 */
	private static Console     console;
	/**
	 * Both fields are static, so each new instance replaces the console and writer used by all
	 * instances.
	 */
	private static PrintWriter writer;

	// Constants for common functions
	public static final String CHOICE_NEXT   = "1";
	/**
	 * Values returned by showNextCancel and showNextBackCancel.
	 */
	public static final String CHOICE_BACK   = "2";
	public static final String CHOICE_CANCEL = "3";

	public static final String ANSWER_NO     = "No";
	public static final String ANSWER_YES    = "Yes";


	public TIBCOConsoleUI() {

		// System.console() is null when there is no terminal. console.writer() then throws, so an
		// interactive terminal is required.
		console = System.console();
		writer = console.writer();
	}


	/**
	 * Prints a line to the console
	 */
	public void printLine() {
		writer.println();
	}

	/**
	 * Prints a line to the console
	 */
	public void printLine(String text) {
		writer.println(text);
	}

	/**
	 * No newline is output
	 * @param text text to print
	 */
	public void print(String text) {
		writer.print(text);
		writer.flush();
	}

	/**
	 * Prints the underlined title of a page
	 * @param title the title to print
	 */
	public void printTitle(String title) {
		if ( title == null ) {
			return;
		}
		writer.println(title);
		for(int i = 0; i < title.length(); i++) {
			// Prints one dash per title character. For example, "Setup" is underlined with
			// "-----".
			console.printf("-");
		}
		writer.println();
	}

	/**
	 * Displays a string prompt and waits for user input. The default
	 * value if user presses Enter is displayed in square brackets.
	 * @param text the prompt text
	 * @return the user input, or the default answer if nothing was entered
	 */
	public String promptString(String text, String defaultAnswer) {
		if ( defaultAnswer == null ) {
			return promptString(text);
		}
		String result = console.readLine(text+ " [" + defaultAnswer + "] ");
		if ( result.equals("")) {
			result = defaultAnswer;
		}
		return result;
	}

	/**
	 * Displays a string prompt and waits for user input
	 * @param text the prompt text
	 * @return the user input
	 */
	public String promptString(String text) {
		return console.readLine(text+ " ");
	}

	/**
	 * Displays a string prompt and waits for user input without echoing it,
	 * and returns a String object.
	 * @param text the prompt text
	 * @return the entered password
	 */
	public String promptPassword(String text) {
		// readPassword returns a char array, which is turned into a String here.
		return new String(console.readPassword(text+ " "));
	}

	/**
	 * Displays a string prompt and waits for user input which must be an int or
	 * -1 is returned. Use this if the default option is to be displayed in the text.
	 * @param text the prompt text
	 * @return The number or -1 on error
	 */
	public Integer promptInt(String text) {
		try {
			// The input is not trimmed, so " 2" fails and gives -1. A typed "-1" cannot be told
			// apart from invalid input.
			Integer result = Integer.valueOf(console.readLine(text+ " "));
			return result;
		} catch (NumberFormatException nfe) {
			return -1;
		}
	}

	/**
	 * Displays a string prompt and waits for user input which must be an int or
	 * -1 is returned.
	 * @param text the prompt text
	 * @param defaultAnswer the default answer to displays
	 * @return The number or -1 on error
	 */
	public Integer promptInt(String text, String defaultAnswer) {
		if ( defaultAnswer == null ) {
			return promptInt(text);
		}
		try {
			String temp = console.readLine(text+ " [" + defaultAnswer + "] ");
			// Empty input is replaced by the default before parsing. A non-numeric default
			// therefore also gives -1.
			if ( temp.equals("")) {
				temp = defaultAnswer;
			}
			Integer result = Integer.valueOf(temp);
			return result;
		} catch (NumberFormatException nfe) {
			return -1;
		}
	}

	/**
	 * Shows the license agreement and asks for user to accept it
	 */
	public boolean showLicenseAgreementQuestion() {
		boolean finished = false;
		boolean accepted = false;

		while (!finished) {
			// Do you accept the license agreement
			writer.println("Do you agree to the terms of the license agreement?");
			writer.println();
			final String result = console.readLine("Enter 'Yes' to agree to the license terms or 'No' to exit this installer: ");
			// y, yes, n and no are accepted in any case. Any other answer repeats the question.
			if (result.equalsIgnoreCase("y") || result.equalsIgnoreCase("yes") ) {
				finished = true;
				accepted = true;
			}
			if (result.equalsIgnoreCase("n") || result.equalsIgnoreCase("no") ) {
				finished = true;
				accepted = false;
			}
			if (!finished) {
				writer.println();
				writer.println("Valid responses are only 'Y', 'Yes','N' or 'No'");
				writer.println();
			}
		}
		return accepted;
	}

	/**
	 * Prints Next/Cancel and returns user answer.
	 * @param defaultChoice default choice to offer, if they hit return.
	 * @return the choice
	 */
	public String showNextCancel(String defaultChoice) {
		String result = defaultChoice;
		boolean finished = false;

		while (!finished) {
			result = console.readLine("Enter '1' to continue or '3' to cancel: [" + defaultChoice + "] ");
			// The default is replaced before validation. Only "1" or "3" is ever returned, and a
			// default other than these makes an empty entry invalid.
			if (result.equals("")) result = defaultChoice;

			if (result.equals("1")) finished = true;
			if (result.equals("3")) finished = true;

			if (!finished) {
				writer.println();
				writer.println("Valid responses are only '1' or '3'");
				writer.println();
			}
		}
		return result;
	}


	/**
	 * Prints Next/Back/Cancel and returns user answer.
	 * @param defaultChoice default choice to offer, if they hit return.
	 * @return the choice
	 */
	public String showNextBackCancel(String defaultChoice) {
		String result = defaultChoice;
		boolean finished = false;

		while (!finished) {
			result = console.readLine("Enter '1' to continue, '2' to go back to the previous panel, or '3' cancel: [" + defaultChoice + "] ");
			if (result.equals("")) result = defaultChoice;

			if (result.equals("1")) finished = true;
			if (result.equals("3")) finished = true;
			// Only "1", "2" or "3" is ever returned.
			if (result.equals("2")) finished = true;

			if (!finished) {
				writer.println();
				writer.println("Valid responses are only '1', '2', or '3'");
				writer.println();
			}
		}
		return result;
	}


	/**
	 * Display a screen of text showing numLines of text as
	 * formatted by width.
	 * @param width number of characters to use in a line
	 * @param numLines number of lines to show
	 * @param text text to display
	 */
	public void printPage(int width, int numLines, String text) {

		String textToDisplay = TIBCOStringUtilities.wrapText(width, text);

		ArrayList<String> v = new ArrayList<String>();

		try {
			StringReader stringReader = new StringReader(textToDisplay);
			BufferedReader in = new BufferedReader(stringReader);
			String line;

			while ((line = in.readLine()) != null) {
				// Blank lines are dropped, so paragraphs run together and only non-blank lines
				// count toward a page.
				if(line.trim().length() > 0) {
					v.add(line);
				}
			}
		} catch (IOException ioe) {
			TIBCOLog.debug("::ERROR::", ioe.getMessage(), TIBCOConsoleUI.class);
			TIBCOLog.printStackTrace(ioe);
		}

		boolean done = false;

		Iterator<String> iterator = v.iterator();

		// With 25 lines and numLines 10, pages of 10, 10 and 5 are shown, with a prompt after the
		// first two. With exactly 20 lines a final prompt appears before nothing is printed. If
		// numLines is 0 or less, nothing is printed and only '2' ends the loop.
		while(!done) {
			int i = 0;
			while ((i < numLines)) {
				if (iterator.hasNext()) {
					writer.println(iterator.next());
					i++;
				} else {
					done = true;
					// Forces the inner loop to exit once the text runs out.
					i = numLines;
				}
			}

			if (!done) {
				writer.println();
				String result = console.readLine("Enter '1' to continue reading or '2' to skip reading: [1] ");
				if (result.equals("")) { result = "1"; };
				// Any answer other than '2', including invalid ones, shows the next page.
				if (result.equals("2")) { done = true; } ;
			} 
		}
	}

	/**
	 * Asks a question of the user that requires a yes/no response
	 * @param question The question to ask
	 * @param defaultAnswer default answer if blank string is entered 
	 * @return a 'Yes' or 'No' response
	 */
	public String askYesNo(String question, String defaultAnswer) {
		if ( defaultAnswer == null ) {
			return askYesNo(question);
		}
		String result = defaultAnswer;
		boolean finished = false;
		while (!finished) {
			result = console.readLine(question + " [" + defaultAnswer + "] ");
			// The default is substituted before validation, so a default that is not a yes/no form
			// makes an empty entry invalid. The result is normalized to "Yes" or "No".
			if (result.equals("")) result = defaultAnswer;

			if (result.equalsIgnoreCase("y") || result.equalsIgnoreCase("yes") ) {
				finished = true;
				result = ANSWER_YES;
			}

			if (result.equalsIgnoreCase("n") || result.equalsIgnoreCase("no") ) {
				finished = true;
				result = ANSWER_NO;
			}

			if (!finished) {
				writer.println();
				writer.println("Valid responses are only 'Y', 'Yes','N' or 'No'");
				writer.println();
			}
		}
		return result;
	}


	/**
	 * This is a method that asks a question of the user that requires
	 * a yes/no response - default to yes. Case doesn't matter
	 * @param question the question to ask
	 * @return "Yes" or "No"
	 */
	public String askYesNo(String question) {
		String result = ANSWER_YES;
		boolean finished = false;
		while (!finished) {
			result = console.readLine(question + " [Yes] ");
			if (result.equals("")) result = ANSWER_YES;

			if (result.equalsIgnoreCase("y") || result.equalsIgnoreCase("yes") ) {
				finished = true;
				result = ANSWER_YES;
			}

			if (result.equalsIgnoreCase("n") || result.equalsIgnoreCase("no") ) {
				finished = true;
				result = ANSWER_NO;
			}

			if (!finished) {
				writer.println();
				writer.println("Valid responses are only 'Y', 'Yes','N' or 'No'");
				writer.println();
			}
		}
		return result;
	}

	/**
	 * Call this in closing your program after all I/O streams are closed to release the console. 
	 */
	public void closeConsole() {
		// The writer is shared by all instances, so this affects every one of them.
		writer.close();
	}
}
