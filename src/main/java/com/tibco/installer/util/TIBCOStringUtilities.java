package com.tibco.installer.util;

import java.util.List;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 
 * Represents a collection of useful string utilities.
 *
 */

public class TIBCOStringUtilities
{

	/**
	 * Takes input string and splits at "," delimiters, trimming each token
	 * 
	 * @param list string containing tokens
	 * @return Array of strings for each token delimited
	 */
	public static String[] split(String list)
	{
		return split(list, ",", true);
	}

	/**
	 * Takes input string and splits at tok delimiters
	 * 
	 * @param list string containing tokens
	 * @param tok the delimiter token
	 * @return Array of strings for each token delimited
	 */
	public static String[] split(String list, String tok)
	{
		return split(list, tok, false);
	}

	/**
	 * Takes input string and splits at delimiters into an Array, or null if there are no tokens
	 * 
	 * @param sString string containing tokens
	 * @param sDelim the delimiter token
	 * @param bRemoveWhiteSpace if True will remove any preceeding or trailing whitespace before pushing onto the array List.
	 * @return Array of strings for each token delimited
	 */
	public static String[] split(String sString, String sDelim, boolean bRemoveWhiteSpace)
	{
		String[] strList = null;

		try
		{
			if (sString == null)
			{
				return null;
			}

			if (sDelim == null)
			{
				sDelim = ",";
			}

			Vector v = new Vector();
			// StringTokenizer treats every character of sDelim as its own delimiter and yields no
			// empty tokens for runs of them. "a,,b" gives {"a","b"}.
			StringTokenizer tok = new StringTokenizer(sString, sDelim);

			while (tok.hasMoreTokens())
			{
				String token = tok.nextToken();

				if (bRemoveWhiteSpace)
				{
					// Trimming happens after tokenizing, so a blank token survives as "". "a, ,b"
					// gives {"a","","b"}.
					token = token.trim();
				}

				v.addElement(token);
			}

			// An input with no tokens, such as "" or ",,", leaves strList null rather than an
			// empty array.
			if (v.size() > 0)
			{
				strList = new String[v.size()];

				for (int i = 0; i < v.size(); i++)
				{
					strList[i] = (String) v.elementAt(i);
				}
			}

		}
		catch (Exception e)
		{
			// log message to debug and print stack
			TIBCOLog.debug("::ERROR::", e.getMessage(), TIBCOStringUtilities.class);
			TIBCOLog.printStackTrace(e);
		}

		return strList;

	}

	/**
	 * Adds the specified string to the comma-separated list of strings.
	 * 
	 * @param s1
	 *            The comma-separated list of strings.
	 * @param s2
	 *            The string to be added.
	 * 
	 * @return the new comma-separated list of strings.
	 */
	public static String add(String s1, String s2)
	{
		if (s1 == null)
		{
			return null;
		}

		if ((s2 == null) || (s2.length() == 0))
		{
			return s1;
		}

		String result = s1.substring(0);
		boolean found = false;

		String[] list = split(result);

		if (list != null)
		{
			for (int i = 0; i < list.length; i++)
			{
				// Tokens are trimmed but s2 is not, so " b" never matches an existing "b" and gets
				// appended.
				if (list[i].equals(s2))
				{
					found = true;

					break;
				}
			}
		}

		if (!found)
		{
			// Avoid a leading comma when the list is empty.
			if (result.length() == 0)
			{
				result = s2;
			}
			else
			{
				result = result + "," + s2;
			}
		}

		return result;
	}

	/**
	 * Removes the specified string from the comma-separated list.
	 * 
	 * @param s1
	 *            The comma-separated list of strings.
	 * @param s2
	 *            The string to be removed.
	 * 
	 * @return the new comma-separated list of strings.
	 */
	public static String remove(String s1, String s2)
	{
		if (s1 == null)
		{
			return null;
		}

		if ((s2 == null) || (s2.length() == 0))
		{
			return s1;
		}

		String result = "";
		// The list is rebuilt from trimmed tokens, so the result is normalized and every
		// occurrence is dropped. remove("a, b,,c", "b") gives "a,c". Removing the only item gives
		// "".
		String[] list = split(s1);

		if (list != null)
		{
			for (int i = 0; i < list.length; i++)
			{
				if (!list[i].equals(s2))
				{
					result = result + list[i] + ",";
				}
			}
		}

		if (result.endsWith(","))
		{
			result = result.substring(0, result.length() - ",".length());
		}

		return result;
	}

	/**
	 * Retrieves a substring of a string split according to a delimiter. This method is conceptually equivalent to calling split/1 and returning the string at a given
	 * index.
	 * 
	 * @param str
	 *            The string to split.
	 * @param delim
	 *            The delimiter to split at.
	 * @param index
	 *            The position of the string to return.
	 * 
	 * @return The tokenized string, or <B>null</B> if the split string is too short.
	 */
	public static String getTokenizedStringItem(String str, String delim, int index)
	{
		String[] splitString = split(str, delim);

		if (splitString == null || index > splitString.length)
		{
			return null;
		}

		// index is 1-based: index 1 returns the first token.
		return splitString[index - 1];
	}

	/**
	 * Removes every '.', so "1.2.3" becomes "123".
	 */
	public static String strip(String inputString)
	{
		return strip(inputString, '.');
	}

	public static String strip(String inputString, char c)
	{
		String ret = "";

		for (int i = 0; i < inputString.length(); i++)
		{
			if (inputString.charAt(i) != c)
			{
				ret += inputString.charAt(i);
			}
		}

		return ret;
	}

	/**
	 * Replaces all instances of a target string in an input string with a replacement string.
	 * 
	 * @param input
	 *            The input string.
	 * @param target
	 *            The target string.
	 * @param replacement
	 *            The replacement string.
	 * 
	 * @return The output with the replacement.
	 */
	public static String replaceAll(String input, String target, String replacement)
	{
		if (input == null)
		{
			return null;
		}

		if (target == null)
		{
			return null;
		}

		if (replacement == null)
		{
			return input;
		}

		String result = input.substring(0);
		int from = 0;

		int index;

		// Scanning resumes after the inserted replacement, so a replacement that contains target
		// is not replaced again. replaceAll("aa", "a", "ab") gives "abab".
		while ((index = result.indexOf(target, from)) != -1)
		{
			result = result.substring(0, index) + replacement + result.substring(index + target.length());
			from = index + replacement.length();
		}

		return result;
	}

	/**
	 * Combines a String[] into a single String based on supplied delimiter.
	 * 
	 * @param sArray
	 *            array to be joined
	 * @param sDelim
	 *            delimiter
	 * @return joined array, or null if either parameter is null
	 */
	public static String arrayToString(String[] sArray, String sDelim)
	{
		if (sArray == null || sDelim == null)
		{
			return null;
		}

		StringBuilder result = new StringBuilder();

		// An empty array gives "". There is no delimiter before the first element or after the
		// last.
		if (sArray.length > 0)
		{
			result.append(sArray[0]);

			for (int i = 1; i < sArray.length; i++)
			{
				result.append(sDelim);
				result.append(sArray[i]);
			}
		}

		return result.toString();

	}

	/**
	 * Utility method to merge strings in a list into a single string with each item delimited by delim
	 * 
	 * @param list List object to merge
	 * @param delim delimiter to place between strings
	 * @return string representation of the list contents
	 */
	public static String listToString(List<String> list, String delim)
	{

		StringBuilder sb = new StringBuilder();
		String loopDelim = "";

		// loopDelim is empty for the first item only, so no delimiter leads. An empty list gives
		// "".
		for (String item : list)
		{
			sb.append(loopDelim);
			sb.append(item);
			loopDelim = delim;
		}
		return sb.toString();
	}

	/**
	 * Check the line and make sure it does has a valid value for a given property name.
	 * 
	 * @param line
	 *            The line to check
	 * @param pname
	 *            the property to check to make sure it is the right property
	 * @return true if the line holds the property followed by a valid separator, false otherwise
	 */
	public static boolean isStringHasValidProperty(String line, String pname)
	{
		int idx = line.indexOf(pname);

		if (idx == -1)
		{
			return false;
		}

		int replaceIdx = getValueIndex(pname, line);

		if (replaceIdx != -1)
		{
			String chk = line.trim();
			int pscidx = chk.indexOf('=');

			if (pscidx == -1)
			{
				pscidx = chk.indexOf(':');

				if (pscidx != -1)
				{
					// For 'foo bar:baz' the colon belongs to the value, so the first space becomes
					// the separator. It does so only when non-blank text lies between that space
					// and the colon; in "foo :bar" the gap " " trims to empty and ':' is kept.
					int pscidx2 = chk.indexOf(' ');

					if (pscidx2 < pscidx && pscidx2 != -1)
					{
						try
						{
							String chk2 = chk.substring(pscidx2, pscidx);

							if (chk2.trim().length() > 0)
							{
								pscidx = pscidx2;
							}
						}
						catch (Exception e)
						{
						}
					}
				}
			}

			if (pscidx == -1)
			{
				pscidx = chk.indexOf(' ');
			}

			// Search again in the trimmed line, because trimming shifts offsets and pscidx is an
			// index into chk, not into line.
			idx = chk.indexOf(pname);

			// Require only spaces between the end of the name and the separator. With pname "foo",
			// "foo = x" passes (stop at '=') and "foobar=x" fails on 'b'.
			for (int idx2 = idx + pname.length(); idx2 != pscidx && idx2 < chk.length(); idx2++)
			{
				if (chk.charAt(idx2) != ' ')
				{
					return false;
				}
			}
		}

		return true;
	}

	public static String removeLeadingAndTrailingPropertyValueSeparator(String value, char propertyValueSeparator)
	{
		try
		{
			if (value == null || value.length() == 0)
			{
				return value;
			}

			int idx = value.indexOf(propertyValueSeparator);

			// Strip every leading and trailing separator but keep inner ones. With ':', "::a:b::"
			// becomes "a:b". A value made only of separators becomes "".
			while (idx == 0 && value.length() > 0)
			{
				if (value.length() == 1)
				{
					value = "";
				}
				else
				{
					value = value.substring(1);
				}

				idx = value.indexOf(propertyValueSeparator);
			}

			if (value == null || value.length() == 0)
			{
				return value;
			}

			idx = value.lastIndexOf(propertyValueSeparator);

			while (idx != -1 && value.length() > 0 && idx + 1 == value.length())
			{
				if (value.length() == 1)
				{
					value = "";
				}
				else
				{
					value = value.substring(0, idx);
				}

				idx = value.lastIndexOf(propertyValueSeparator);
			}

			return value;
		}
		catch (Exception e)
		{
			TIBCOLog.debug("::ERROR::", e.getMessage(), TIBCOStringUtilities.class);
			TIBCOLog.printStackTrace(e);
		}

		return value;
	}

	public static int getIndexOfPropValueForPropSeparator(String pname, String line, char separator)
	{
		// take the rest of the line after the property name
		int pidx = line.indexOf(pname);
		String rs = "";

		try
		{
			rs = line.substring(pidx + pname.length());
		}
		catch (Exception e)
		{
		}

		// find the offset of the replacement separator
		int idx = rs.indexOf(separator);

		if (idx != -1)
		{
			// add the offset to index of replacement string
			idx = pidx + pname.length() + idx + 1;

			// collapse the leading spaces for the property value
			try
			{
				// A blank value such as "foo=" runs idx to line.length(). charAt then throws, the
				// catch ends the loop, and 4 is returned, an index one past the end.
				while (line.charAt(idx) == ' ')
				{
					idx++;
				}
			}
			catch (Exception e)
			{
			}
		}

		return idx;
	}

	public static int getValueIndex(String pname, String line)
	{

		// find the offset of the replacement separator with property
		// propertyNameValueSep
		int idx = getIndexOfPropValueForPropSeparator(pname, line, '=');

		// Separators are tried in a fixed order: '=', then ':', then a space. A line holding both
		// '=' and ':' is always split at '='.
		if (idx == -1)
		{
			idx = getIndexOfPropValueForPropSeparator(pname, line, ':');

			// this is bizarre case of 'foo : bar' - where it thinks the
			// property is foo :
			if (idx != -1)
			{
				String chk = line.trim();
				int pscidx = chk.indexOf(':');

				if (pscidx != -1)
				{
					int pscidx2 = chk.indexOf(' ');

					// Same rule as in isStringHasValidProperty. In "foo bar:baz", chk2 is " bar",
					// so the colon is rejected and the space lookup below yields index 4, the
					// start of "bar:baz".
					if (pscidx2 < pscidx && pscidx2 != -1)
					{
						try
						{
							String chk2 = chk.substring(pscidx2, pscidx);

							if (chk2.trim().length() > 0)
							{
								idx = -1;
							}
						}
						catch (Exception e)
						{
							// log message to debug and print stack
							TIBCOLog.debug("::ERROR::", e.getMessage(), TIBCOStringUtilities.class);
							TIBCOLog.printStackTrace(e);
						}
					}
				}
			}
		}

		if (idx == -1)
		{
			idx = getIndexOfPropValueForPropSeparator(pname, line, ' ');
		}

		return idx;
	}

	/**
	 * 
	 * @param width width of the line for wrapping, usually 80 - but can be larger. Too small and unreadable
	 * @param text input text to perform wrapping on
	 * @return a formatted string that includes newline characters to wrap the text given the definined width.
	 */
	public static String wrapText(int width, String text)
	{
		StringBuffer buf = new StringBuffer(text);
		int lastspace = -1;
		int linestart = 0;

		for (int i = 0; i < buf.length(); i++)
		{

			if (buf.charAt(i) == ' ')
			{
				lastspace = i;
			}

			if (buf.charAt(i) == '\n')
			{
				// An existing newline starts a new line, so earlier spaces may no longer be used
				// for a break.
				lastspace = -1;
				linestart = i + 1;
			}

			// Once the column passes width, the break goes at the last space on this line, which
			// is overwritten. With no space, a newline is inserted before the current character.
			// With width 5, "hello world" becomes "hello\nworld".
			if (i > (linestart + width - 1))
			{

				if (lastspace != -1)
				{
					buf.setCharAt(lastspace, '\n');
					linestart = lastspace + 1;
					lastspace = -1;
				}
				else
				{
					buf.insert(i, '\n');
					linestart = i + 1;
				}

			}
		}

		return buf.toString();
	}

	/**
	 * This method is used to resolve variables in a string containing the pattern "${INSTALLER_VAR_NAME}". Variables in the above pattern "INSTALLER_VAR_NAME" which
	 * are in effect at time the method is called are used to resolve. Example: "${COMPANY_NAME}/${RV_HOME}" == > "TIBCO/c:\tibco\rv\8.0"
	 * 
	 * @param stringToResolve
	 *            String to resolve
	 * @return Resolved string
	 */
	public static String resolveString(String stringToResolve)
	{
		// With no product, every product lookup returns its token unchanged, so only global,
		// environment and system property lookups take effect.
		return resolveString(stringToResolve, null);
	}

	/**
	 * This method is used to resolve variables in a string containing the pattern "${INSTALLER_VAR_NAME}". Variables in the above pattern "INSTALLER_VAR_NAME" which
	 * are in effect at time the method is called are used to resolve. Example: "${COMPANY_NAME}/${RV_HOME}" == > "TIBCO/c:\tibco\rv\8.0"
	 * 
	 * @param stringToResolve
	 *            String to resolve
	 * @param normalizePaths
	 *            indicate if resolved paths should be normalized
	 * @return Resolved string
	 */
	public static String resolveString(String stringToResolve, boolean normalizePaths)
	{
		return resolveString(stringToResolve, normalizePaths, null);
	}

	/**
	 * This method is used to resolve variables in a string containing the pattern "${INSTALLER_VAR_NAME}". Variables in the above pattern "INSTALLER_VAR_NAME" which
	 * are in effect at time the method is called are used to resolve. Example: "${COMPANY_NAME}/${RV_HOME}" == > "TIBCO/c:\tibco\rv\8.0"
	 * 
	 * @param stringToResolve
	 *            String to resolve
	 * @param product
	 *            The TIBCOProductObject
	 * @return Resolved string
	 */
	public static String resolveString(String stringToResolve, TIBCOProductObject product)
	{
		// Null input yields an empty string here, not null.
		if (null == stringToResolve)
		{
			return "";
		}

		// The reluctant .+? makes "${A}${B}" two matches rather than one. An empty "${}" needs at
		// least one character inside, so it never matches.
		Pattern myPattern = Pattern.compile("\\$\\{.+?\\}");
		Matcher m = myPattern.matcher(stringToResolve);
		StringBuffer sb = new StringBuffer();
		String resolvedString = null;

		// Swap out any properties that have the form ${PROPERTY}
		TIBCOLog.debug("::DEBUG::", "Looking for local variables: Running string resolver on: " + stringToResolve, TIBCOStringUtilities.class);

		// Product lookups run first. Tokens they cannot resolve are left in place, so the global
		// pass below can still fill them. A product value that itself contains ${X} is also
		// expanded there.
		while (m.find())
		{
			// quoteReplacement keeps '$' and '\' in values, such as Windows paths, literal;
			// otherwise appendReplacement would read them as group references.
			m.appendReplacement(sb, Matcher.quoteReplacement(_lookupProductVariable(m.group(), product)));
		}

		m.appendTail(sb);
		resolvedString = sb.toString();

		TIBCOLog.debug("::DEBUG::", "Looking for global variables: Running string resolver on: " + resolvedString, TIBCOStringUtilities.class);

		// Swap out any properties that have the form ${PROPERTY}
		m = myPattern.matcher(resolvedString);
		sb = new StringBuffer();

		while (m.find())
		{
			m.appendReplacement(sb, Matcher.quoteReplacement(_lookupGlobalVariable(m.group())));
		}

		m.appendTail(sb);
		resolvedString = sb.toString();

		// Each prefix gets one pass, in the order ${}, $E, $J, $L, $C. A value inserted by an
		// earlier pass is scanned by every later pass, but not by its own pass or earlier ones.
		myPattern = Pattern.compile("\\$E\\{.+?\\}");
		m = myPattern.matcher(resolvedString);
		sb = new StringBuffer();

		TIBCOLog.debug("::DEBUG::", "Running string resolver on: " + resolvedString, TIBCOStringUtilities.class);

		// Swap out any properties that have the form $E{PROPERTY}
		while (m.find())
		{
			m.appendReplacement(sb, Matcher.quoteReplacement(_getEnvironmentVariable(m.group())));
		}

		m.appendTail(sb);
		resolvedString = sb.toString();

		TIBCOLog.debug("::DEBUG::", "String resolver returning: " + resolvedString, TIBCOStringUtilities.class);

		myPattern = Pattern.compile("\\$J\\{.+?\\}");
		m = myPattern.matcher(resolvedString);
		sb = new StringBuffer();

		TIBCOLog.debug("::DEBUG::", "Running string resolver on: " + resolvedString, TIBCOStringUtilities.class);
		while (m.find())
		{
			m.appendReplacement(sb, Matcher.quoteReplacement(_getJavaSystemVariable(m.group())));
		}

		m.appendTail(sb);
		resolvedString = sb.toString();

		// Swap out any properties that have the form $L{PROPERTY}
		myPattern = Pattern.compile("\\$L\\{.+?\\}");
		m = myPattern.matcher(resolvedString);
		sb = new StringBuffer();

		TIBCOLog.debug("::DEBUG::", "Running string resolver on: " + resolvedString, TIBCOStringUtilities.class);
		while (m.find())
		{
			m.appendReplacement(sb, Matcher.quoteReplacement(_lookupProductVariable(m.group(), product)));
		}

		m.appendTail(sb);
		resolvedString = sb.toString();

		TIBCOLog.debug("::DEBUG::", "String resolver returning: " + resolvedString, TIBCOStringUtilities.class);

		// Swap out any properties that have the form $C{PROPERTY}
		myPattern = Pattern.compile("\\$C\\{.+?\\}");
		m = myPattern.matcher(resolvedString);
		sb = new StringBuffer();

		TIBCOLog.debug("::DEBUG::", "Running string resolver on: " + resolvedString, TIBCOStringUtilities.class);
		while (m.find())
		{
			m.appendReplacement(sb, Matcher.quoteReplacement(_lookupGlobalVariable(m.group())));
		}

		m.appendTail(sb);
		resolvedString = sb.toString();

		return resolvedString;
	}

	/**
	 * This method is used to resolve variables in a string containing the pattern "${INSTALLER_VAR_NAME}". Variables in the above pattern "INSTALLER_VAR_NAME" which
	 * are in effect at time the method is called are used to resolve. Example: "${COMPANY_NAME}/${RV_HOME}" == > "TIBCO/c:\tibco\rv\8.0"
	 * 
	 * @param stringToResolve
	 *            String to resolve
	 * @param product
	 *            The TIBCOProductObject
	 * @param normalizePaths
	 *            indicate if resolved paths should be normalized
	 * @return Resolved string
	 */
	public static String resolveString(String stringToResolve, boolean normalizePaths, TIBCOProductObject product)
	{
		Pattern myPattern = Pattern.compile("\\$\\{.+?\\}");
		Matcher m = myPattern.matcher(stringToResolve);
		StringBuffer sb = new StringBuffer();

		TIBCOLog.debug("::DEBUG::", "Running string resolver on: " + stringToResolve, TIBCOStringUtilities.class);

		String resolvedString = null;

		// Swap out any properties that have the form ${PROPERTY}

		TIBCOLog.debug("::DEBUG::", "Running string resolver on: " + stringToResolve, TIBCOStringUtilities.class);
		while (m.find())
		{
			m.appendReplacement(sb, Matcher.quoteReplacement(_lookupProductVariable(m.group(), normalizePaths, product)));
		}

		m.appendTail(sb);
		resolvedString = sb.toString();

		// Swap out any properties that have the form ${PROPERTY}
		m = myPattern.matcher(resolvedString);
		sb = new StringBuffer();

		while (m.find())
		{
			m.appendReplacement(sb, Matcher.quoteReplacement(_lookupGlobalVariable(m.group(), normalizePaths)));
		}

		m.appendTail(sb);
		resolvedString = sb.toString();

		myPattern = Pattern.compile("\\$E\\{.+?\\}");
		m = myPattern.matcher(resolvedString);
		sb = new StringBuffer();

		TIBCOLog.debug("::DEBUG::", "Running string resolver on: " + resolvedString, TIBCOStringUtilities.class);

		// Swap out any properties that have the form $E{PROPERTY}
		while (m.find())
		{
			m.appendReplacement(sb, Matcher.quoteReplacement(_getEnvironmentVariable(m.group())));
		}

		m.appendTail(sb);
		resolvedString = sb.toString();

		TIBCOLog.debug("::DEBUG::", "String resolver returning: " + resolvedString, TIBCOStringUtilities.class);

		myPattern = Pattern.compile("\\$J\\{.+?\\}");
		m = myPattern.matcher(resolvedString);
		sb = new StringBuffer();

		TIBCOLog.debug("::DEBUG::", "Running string resolver on: " + resolvedString, TIBCOStringUtilities.class);
		while (m.find())
		{
			m.appendReplacement(sb, Matcher.quoteReplacement(_getJavaSystemVariable(m.group())));
		}

		m.appendTail(sb);
		resolvedString = sb.toString();

		// Swap out any properties that have the form $L{PROPERTY}
		myPattern = Pattern.compile("\\$L\\{.+?\\}");
		m = myPattern.matcher(resolvedString);
		sb = new StringBuffer();

		TIBCOLog.debug("::DEBUG::", "Running string resolver on: " + resolvedString, TIBCOStringUtilities.class);
		while (m.find())
		{
			m.appendReplacement(sb, Matcher.quoteReplacement(_lookupProductVariable(m.group(), normalizePaths, product)));
		}

		m.appendTail(sb);
		resolvedString = sb.toString();

		TIBCOLog.debug("::DEBUG::", "String resolver returning: " + resolvedString, TIBCOStringUtilities.class);

		// Swap out any properties that have the form $C{PROPERTY}
		myPattern = Pattern.compile("\\$C\\{.+?\\}");
		m = myPattern.matcher(resolvedString);
		sb = new StringBuffer();

		TIBCOLog.debug("::DEBUG::", "Running string resolver on: " + resolvedString, TIBCOStringUtilities.class);
		while (m.find())
		{
			m.appendReplacement(sb, Matcher.quoteReplacement(_lookupGlobalVariable(m.group(), normalizePaths)));
		}

		m.appendTail(sb);
		resolvedString = sb.toString();

		return resolvedString;
	}

	private static String _getJavaSystemVariable(String inputString)
	{
		String variable = inputString.substring(inputString.indexOf("{") + 1, inputString.lastIndexOf("}"));
		String returnVal = System.getProperty(variable);

		if (null == returnVal)
		{
			return inputString;
		}

		return returnVal;
	}

	private static String _getEnvironmentVariable(String inputString)
	{
		String variable = inputString.substring(inputString.indexOf("{") + 1, inputString.lastIndexOf("}"));

		String returnVal = TIBCOInstaller.envMap.get(variable);

		if (null == returnVal)
		{
			return inputString;
		}

		return returnVal;
	}

	private static String _lookupGlobalVariable(String inputString)
	{
		String variable = inputString.substring(inputString.indexOf("{") + 1, inputString.lastIndexOf("}"));
		String returnVal = TIBCOInstaller.getVariable(variable);

		if (returnVal == null)
		{
			if (TIBCOInstaller.isAdvancedDebuggingOn)
			{
				TIBCOLog.debug("::WARNING::", "String resolver variable: " + inputString + " could not be resolved.", TIBCOStringUtilities.class);
			}

			returnVal = inputString;
		}

		return returnVal;
	}

	private static String _lookupProductVariable(String inputString, TIBCOProductObject product)
	{
		if (product == null)
		{
			if (TIBCOInstaller.isAdvancedDebuggingOn)
			{
				TIBCOLog.debug("::WARNING::", "null value encountered for feature config file. String resolver product variable: " + inputString + " could not be resolved.",
						TIBCOStringUtilities.class);
			}

			return inputString;
		}

		// The name is the text between the first '{' and the last '}', so the prefix ($, $L, and
		// so on) is dropped.
		String variable = inputString.substring(inputString.indexOf("{") + 1, inputString.lastIndexOf("}"));
		String returnVal = TIBCOInstaller.getProductVariable(variable, product);

		// An empty product value counts as unresolved and the token is kept. The global lookup
		// accepts an empty value.
		if (returnVal == null || returnVal.equals(""))
		{
			if (TIBCOInstaller.isAdvancedDebuggingOn)
			{
				TIBCOLog.debug("::WARNING::", "String resolver product variable: " + inputString + " could not be resolved.", TIBCOStringUtilities.class);
			}

			returnVal = inputString;
		}

		return returnVal;
	}

	private static String _lookupProductVariable(String inputString, boolean normalizePaths, TIBCOProductObject product)
	{
		if (product == null)
		{
			if (TIBCOInstaller.isAdvancedDebuggingOn)
			{
				TIBCOLog.debug("::WARNING::", "null value encountered for feature config file. String resolver product variable: " + inputString + " could not be resolved.",
						TIBCOStringUtilities.class);
			}

			return inputString;
		}

		// Without normalization this delegates to the plain lookup, so both variants keep tokens
		// the same way.
		if (normalizePaths == false)
		{
			return _lookupProductVariable(inputString, product);
		}

		String variable = inputString.substring(inputString.indexOf("{") + 1, inputString.lastIndexOf("}"));
		String returnVal = TIBCOUtils.normalizePath(TIBCOInstaller.getProductVariable(variable, product));

		if (returnVal == null || returnVal.equals(""))
		{
			if (TIBCOInstaller.isAdvancedDebuggingOn)
			{
				TIBCOLog.debug("::WARNING::", "String resolver product variable: " + inputString + " could not be resolved in _lookupProductVariable.",
						TIBCOStringUtilities.class);
			}

			returnVal = inputString;
		}

		return returnVal;
	}

	private static String _lookupGlobalVariable(String inputString, boolean normalizePaths)
	{
		if (normalizePaths == false)
		{
			return _lookupGlobalVariable(inputString);
		}

		String variable = inputString.substring(inputString.indexOf("{") + 1, inputString.lastIndexOf("}"));
		String returnVal = TIBCOUtils.normalizePath(TIBCOInstaller.getVariable(variable));

		if (returnVal == null)
		{
			if (TIBCOInstaller.isAdvancedDebuggingOn)
			{
				TIBCOLog.debug("::WARNING::", "String resolver variable: " + inputString + " could not be resolved in _lookupVariable.", TIBCOStringUtilities.class);
			}

			returnVal = inputString;
		}

		return returnVal;
	}
}
