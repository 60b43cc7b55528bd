/*
 * Static helpers for an installer: parsing and comparing dotted version strings, reading and
 * rewriting files line by line, editing name=value property lines, unpacking gzip and zip
 * archives, choosing a Java target platform, and building checkbox trees for selection dialogs.
 * Property edits follow one path: readFile loads the non-blank lines, the array-based
 * updatePropertyFile edits that array in place, and updateToFile lays it over the file through
 * writeToFile, so blank lines vanish from any file rewritten here. Tree builders and selection
 * methods read and change the installer's shared static lists of profiles, features, products and
 * entitlements, so those lists must be loaded first. Most methods log a failure and return null,
 * 0, -1, -2 or an empty value instead of throwing.
 */
package com.tibco.installer.util;

import com.tibco.dialoglibrary.utils.TIBCODialogUtils;

import java.awt.Desktop;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URISyntaxException;
import java.net.URL;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.TreeSet;
import java.util.Vector;
import java.util.zip.GZIPInputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;


/**
 * General purpose utilities.
 * 
 * 
 */
public class TIBCOUtils 
{
	public static String resolveVersion( String v ) {
		String[] verL = TIBCOStringUtilities.split( v, "." );
		String requiredMajor = "1";
		String requiredMinor = "0";
		String requiredMaint = "0";
		String requiredUpdate = "0";

		if ( (verL != null) && (verL.length > 0) ) {
			requiredMajor = verL[0];
			if ( requiredMajor.contains("*") || requiredMajor.contains("x") || requiredMajor.contains("X") ) {
				requiredMajor = "0";
			} else if ( requiredMajor.contains("+") ) {
				requiredMajor = requiredMajor.substring( 0, requiredMajor.indexOf("+") );
			}
		}
		if ( (verL != null) && (verL.length > 1) ) {
			requiredMinor = verL[1];
			if ( requiredMinor.contains("*") || requiredMinor.contains("x") || requiredMinor.contains("X") ) {
				requiredMinor = "0";
			} else if ( requiredMinor.contains("+") ) {
				requiredMinor = requiredMinor.substring( 0, requiredMinor.indexOf("+") );
			}
		}
		if ( (verL != null) && (verL.length > 2) ) {
			requiredMaint = verL[2];
			if ( requiredMaint.contains("*") || requiredMaint.contains("x") || requiredMaint.contains("X") ) {
				requiredMaint = "0";
			} else if ( requiredMaint.contains("+") ) {
				requiredMaint = requiredMaint.substring( 0, requiredMaint.indexOf("+") );
			}
		}
		if ( (verL != null) && (verL.length > 3) ) {
			requiredUpdate = verL[3];
			if ( requiredUpdate.contains("*") || requiredUpdate.contains("x") || requiredUpdate.contains("X") ) {
				requiredUpdate = "0";
			} else if ( requiredUpdate.contains("+") ) {
				requiredUpdate = requiredUpdate.substring( 0, requiredUpdate.indexOf("+") );
			}
		}

		return requiredMajor + "." + requiredMinor + "." + requiredMaint + "." + requiredUpdate;
	}

	/**
	 * Compares two version numbers in the following dot notation (M.m.b.u).
	 * 
	 * @param ver1
	 *            version
	 * @param requiredVer
	 *            required version range
	 * @return <li>1 if ver1 is in required requiredVer range
	 *         <li>0 if ver1 equals the required requiredVer
	 *         <li>-1 if ver1 is not in requiredVer range
	 *         <li>-2 error
	 */
	public static int compareVersions(String ver1, String requiredVer) {
		// requiredVer is split on commas and the number of elements picks the mode. With one
		// element it is a plain ordering: 0 if equal, 1 if greater, -1 if less. With two elements
		// whose second is not "exact" (in any case) it is a half-open range, giving 1 when min <=
		// ver1 < max. With two elements whose second is "exact", 1 is returned only on equality,
		// so an exact match gives 1 here but 0 in the one-element mode. More elements, null,
		// "null" or empty inputs, and any thrown exception all give -2.
		try {
			String[] verRange = getVersionRange(requiredVer);
			if (verRange.length == 1) {
				TIBCOLog.debug("::DEBUG::", "performing version comparison with no version range.",
						TIBCOUtils.class);
				TIBCOLog.debug("::DEBUG::", "comparing " + ver1 + " to " + requiredVer, TIBCOUtils.class);
				if (ver1 == null || ver1.equals("null") || ver1.equals("")) {
					TIBCOLog.debug("::WARNING::", "null value encountered in version comparison.",
							TIBCOUtils.class);
					return -2;
				}
				if (null == verRange[0] || verRange[0].equals("null") || verRange[0].equals("")) {
					TIBCOLog.debug("::WARNING::", "null value encountered in version comparison.",
							TIBCOUtils.class);
					return -2;
				}
				// Both sides become 12-digit numbers through normalizeVersion, so "5.2" becomes
				// "005002000000", read as 5002000000. Ordering by long then matches part-by-part
				// ordering as long as every part stays below 1000. A part that is not an integer
				// makes normalizeVersion return "". parseLong then throws, and the catch below
				// turns that into -2.
				long v1 = Long.parseLong(normalizeVersion(ver1));
				long v2 = Long.parseLong(normalizeVersion(verRange[0]));

				if (v1 == v2) {
					return 0;
				} else if (v1 > v2) {
					return 1;
				} else {
					return -1;
				}

			} else if ( (verRange.length == 2) && (!verRange[1].equalsIgnoreCase("exact")) ){
				TIBCOLog.debug("::DEBUG::", "performing version comparison with version range.",
						TIBCOUtils.class);
				TIBCOLog.debug("::DEBUG::", "comparing " + ver1 + " to " + requiredVer, TIBCOUtils.class);

				if (null == ver1 || ver1.equals("null") || ver1.equals("")) {
					TIBCOLog.debug("::WARNING::", "null value encountered in version comparison.",
							TIBCOUtils.class);
					return -2;
				}

				if ((null == verRange[0]) || verRange[0].equals("null") || verRange[0].equals("") ) {
					TIBCOLog.debug("::WARNING::", "null value encountered in version comparison.");
					return -2;
				}

				long v1 = Long.parseLong(TIBCOUtils.normalizeVersion(ver1));
				long minver = Long.parseLong(TIBCOUtils.normalizeVersion(verRange[0]));
				long maxver = Long.parseLong(TIBCOUtils.normalizeVersion(verRange[1]));

				// Example: "5.2" against "5.0,6.0" gives 5002000000 >= 5000000000 and <
				// 6000000000, so the result is 1. "6.0" itself gives -1 because the upper bound is
				// excluded.
				if ((v1 >= minver) && (v1 < maxver)) {
					return 1;
				} else {
					return -1;
				}
			} else if ( (verRange.length == 2) && verRange[1].equalsIgnoreCase("exact") ) {
				TIBCOLog.debug("::DEBUG::", "performing version comparison with exact match.",
						TIBCOUtils.class);
				TIBCOLog.debug("::DEBUG::", "comparing " + ver1 + " to " + requiredVer,
						TIBCOUtils.class);

				if ((null == ver1) || ver1.equals("null") || ver1.equals("")) {
					TIBCOLog.debug("::WARNING::", "null value encountered in version comparison.",
							TIBCOUtils.class);
					return -2;
				}
				
				if ( (null == verRange[0]) || verRange[0].equals("null") || verRange[0].equals("") ) {
					TIBCOLog.debug("::WARNING::", "null value encountered in version comparison.",
							TIBCOUtils.class);
					return -2;
				}

				long v1 = Long.parseLong(TIBCOUtils.normalizeVersion(ver1));
				long exactver = Long.parseLong(TIBCOUtils.normalizeVersion(verRange[0]));

				if (v1 == exactver) {
					return 1;
				} else {
					return -1;
				}

			} else {
				TIBCOLog.debug("::WARNING::", "unable to complete version comparison", TIBCOUtils.class);
				TIBCOLog.debug("::WARNING::", "verRange length = " + verRange.length, TIBCOUtils.class);
				return -2;
			}
		} catch (Exception e) {
			TIBCOLog.debug("::ERROR::", e.getMessage(), TIBCOUtils.class);
			TIBCOLog.printStackTrace(e);
			return -2;
		}
	}

	/**
	 * Converts a version string in the dot notation (M.m.b.u) to
	 * (MMMmmmbbbuuu).
	 * 
	 * @param ver
	 * @return normalized version
	 */
	public static String normalizeVersion(String ver) {
		// Each of up to four dot-separated parts is parsed as an integer and zero-padded to three
		// digits, and missing parts count as 0, so "10.1.2" becomes "010001002000".
		// StringTokenizer skips empty tokens, so "1..2" reads as 1.2, and tokens past the fourth
		// are ignored. A non-numeric part such as "3+" throws inside the try, and the method then
		// returns the empty string, which callers must treat as a failure.
		String version = "";
		try {

			String major = "0";
			String minor = "0";
			String maint = "0";
			String update = "0";

			StringTokenizer tok = new StringTokenizer(ver, ".");
			if (tok.hasMoreTokens())
				major = tok.nextToken();
			if (tok.hasMoreTokens())
				minor = tok.nextToken();
			if (tok.hasMoreTokens())
				maint = tok.nextToken();
			if (tok.hasMoreTokens())
				update = tok.nextToken();

			DecimalFormat df = new DecimalFormat("000");

			version = df.format(new Integer(major).longValue()) + df.format(new Integer(minor).longValue())
					+ df.format(new Integer(maint).longValue()) + df.format(new Integer(update).longValue());

		} catch (Exception e) {
			TIBCOLog.debug("::ERROR::", e.getMessage(), TIBCOUtils.class);
			TIBCOLog.printStackTrace(e);
		}
		return version;
	}

	/**
	 * Converts a version string to major.minor.maint format
	 * 
	 * @param version
	 * @return formatted version
	 */
	public static String getVersion(String version) {
		// Keeps the first three dotted parts. An input with fewer parts, such as "2.0", yields
		// null rather than a padded version.
		return getVersion(version, 3);
	}

	/**
	 * Converts a version string to a specific level of precision (total 4
	 * possible sections). Examples: passing in 4 may result in 2.0.1.9, passing
	 * in 2 may result in 2.0. Levels above 4 and below 1 return null.
	 * 
	 * @param version
	 * @param num
	 * @return formatted version
	 */
	public static String getVersion(String version, int num) {
		String ver = null;
		String[] vlist = TIBCOStringUtilities.split(version, ".");
		if (vlist != null && vlist.length > 0 && num > 0 && num <= 4) {
			switch (num) {
			case 1:
				if (vlist.length >= 1)
					ver = vlist[0];
				break;
			case 2:
				if (vlist.length >= 2)
					ver = vlist[0] + "." + vlist[1];
				break;
			case 3:
				if (vlist.length >= 3)
					ver = vlist[0] + "." + vlist[1] + "." + vlist[2];
				break;
			case 4:
				if (vlist.length >= 4)
					ver = vlist[0] + "." + vlist[1] + "." + vlist[2] + "." + vlist[3];
				break;
			default:
				if (vlist.length >= 3)
					ver = vlist[0] + "." + vlist[1] + "." + vlist[2];
				break;
			}
		}
		return ver;
	}

	/**
	 * version as String
	 * 
	 * @param ver
	 * @return versionrange string array
	 */
	public static String[] getVersionRange(String ver) {
		// The result feeds compareVersions. There, one element is read as a single version, and
		// two elements as either a min,max range or a version followed by "exact".
		return TIBCOStringUtilities.split(ver, ",");
	}

	/**
	 * version as String
	 * 
	 * @param wrapperDirectory
	 * @param wrapperFilename
	 * @return wrapper version
	 */
	public static String getWrapperVersion(String wrapperDirectory, String wrapperFilename) {
		String wrapVer = null;
		char fsp = File.separatorChar;

		try {
			String wrapF = wrapperDirectory + fsp + wrapperFilename;
			// With a backslash separator (Windows) the executable name gets the .exe suffix, both
			// for the existence check and for the command.
			if (fsp == '\\') wrapF += ".exe";
			
			if (new File(wrapF).exists()) {
				
				TIBCOLog.debug("::INFO::", "getWrapperVersion: wrapF="+wrapF, TIBCOUtils.class);
				
				TIBCOExecAction cmd = new TIBCOExecAction();
				cmd.setCommand(wrapF);
				cmd.setWaitForCompletion(true);
				String[] args = new String[1];
				args[0] = "--version";

				// The exec action writes stdout to a path, so a temp file receives it, and the
				// file is deleted after reading.
				File tmpf = File.createTempFile("wrapVer", ".txt");
				cmd.setStdoutDestination(tmpf.getAbsolutePath());
				cmd.setArguments(args);
				cmd.run();

				FileInputStream inStr = new FileInputStream(tmpf);
				BufferedReader in = new BufferedReader(new InputStreamReader(inStr));
				String line;

				String wver = "";
				String buildVer = "";

				while ((line = in.readLine()) != null) {
					if (line.startsWith("TIBCO Wrapper,")) {
						StringTokenizer tok = new StringTokenizer(line);
						tok.nextToken();
						tok.nextToken();
						wver = tok.nextToken();
						buildVer = tok.nextToken();
						break;
					}
				}

				TIBCOLog.debug("::INFO::", "getWrapperVersion: wver = " + wver, TIBCOUtils.class);
				TIBCOLog.debug("::INFO::", "getWrapperVersion: buildVer = " + buildVer, TIBCOUtils.class);

				// wver and buildVer start as "" rather than null, so when no line matches buildVer
				// stays empty and wrapVer remains null.
				if (wver != null && buildVer != null && buildVer.length() > 0)
					wrapVer = wver + "." + buildVer.substring(1);

				in.close();
				tmpf.delete();
			}
		} catch (IOException e) {
			TIBCOLog.debug("::ERROR::", e.getMessage(), TIBCOUtils.class);
			TIBCOLog.printStackTrace(e);
		}

		TIBCOLog.debug("::INFO::", "getWrapperVersion: wrapVer="+wrapVer, TIBCOUtils.class);

		return wrapVer;
	}

	/**
	 * filepath as String
	 * 
	 * @param path
	 * @return file path String ready to openOutputStream
	 */
	public static String normalizePath(String path) {
		// Rewrites every separator of the other style into the platform one, so "a/b\c" becomes
		// "a\b\c" on Windows and "a/b/c" elsewhere. Null stays null.
		String p = null;
		if (path != null) {
			if (TIBCOConstants.FSP == '\\') {
				p = path.replace('/', TIBCOConstants.FSP);
			} else {
				p = path.replace('\\', TIBCOConstants.FSP);
			}
		}
		return p;
	}

	/**
	 * filepath as String
	 * 
	 * @param filepath
	 * @return ascii file content as String array
	 */
	public static String[] readFile(String filepath) {
		return readFile(filepath, "UTF8");
	}

	/**
	 * filepath, encoding as String
	 * 
	 * @param filepath
	 * @param enc
	 * @return ascii file content as String array
	 */
	public static String[] readFile(String filepath, String enc) {
		// Lines that are empty or whitespace-only are dropped, so positions in the result differ
		// from line numbers in the file. Null is returned both when no non-blank line exists and
		// on any error, such as a missing file or an unknown encoding, so an empty file and a
		// failure look the same to the caller.
		String[] ret = null;
		Vector<String> v = new Vector<String>();

		try {
			FileInputStream fis = new FileInputStream(filepath);
			InputStreamReader isr = new InputStreamReader(fis, enc);

			BufferedReader in = new BufferedReader(isr);
			String line;

			while ((line = in.readLine()) != null) {
				if (line.trim().length() > 0)
					v.addElement(line);
			}
			in.close();

			if (v.size() > 0) {
				ret = new String[v.size()];
				v.copyInto(ret);
			}
			return ret;

		} catch (Exception e) {
			TIBCOLog.debug("::ERROR::", e.getMessage(), TIBCOUtils.class);
			TIBCOLog.printStackTrace(e);
			return null;
		}
	}

	/**
	 * filepath, content as String
	 * 
	 * @param filepath
	 * @param lines
	 * @return n as int
	 */
	public static int appendFile(String filepath, String[] lines) {
		return appendFile(filepath, lines, "UTF8");
	}

	/**
	 * filepath, content as String
	 * 
	 * @param filepath
	 * @param lines
	 * @param enc
	 * @return n as int
	 */
	public static int appendFile(String filepath, String[] lines, String enc) {
		return writeToFile(filepath, lines, true, enc);
	}

	/**
	 * filepath, content as String
	 * 
	 * @param filepath
	 * @param lines
	 * @return n as int
	 */
	public static int writeToFile(String filepath, ArrayList<String> lines) {
		// Converts the list to an array and overwrites the file in UTF8. An empty list writes
		// nothing and leaves the file untouched.
		String[] linesToWrite = new String[lines.size()];
		lines.toArray(linesToWrite);
		return writeToFile(filepath, linesToWrite, false);
	}

	/**
	 * filepath, content as String
	 * 
	 * @param filepath
	 * @param lines
	 * @return n as int
	 */
	public static int writeToFile(String filepath, String[] lines) {
		return writeToFile(filepath, lines, false);
	}

	/**
	 * filepath, content as String
	 * 
	 * @param filepath
	 * @param lines
	 * @param appendFlag
	 * @return n as int
	 */
	public static int writeToFile(String filepath, String[] lines, boolean appendFlag) {
		return writeToFile(filepath, lines, appendFlag, "UTF8");
	}

	/**
	 * filepath, content, appendFlag, encoding as String
	 * 
	 * @param filepath
	 * @param lines
	 * @param appendFlag
	 * @param enc
	 * @return n as int
	 */
	public static int writeToFile(String filepath, String[] lines, boolean appendFlag, String enc) {
		try {

			/** skip if content is null */
			if (lines == null || lines.length == 0)
				return 0;

			// In append mode the existing file is first read back, non-blank lines only, and then
			// rewritten from scratch with the new lines after it; it is not opened for appending.
			// This is why an appended file loses its blank lines. The return value counts only the
			// new lines, and 0 stands both for empty input and for any error.
			String[] linesPresent = null;
			if (appendFlag && new File(filepath).exists()) {
				linesPresent = TIBCOUtils.readFile(filepath);
			}

			// FileOutputStream without an append flag truncates the file, so the old lines must
			// already be held in memory at this point.
			FileOutputStream fos = new FileOutputStream(filepath);
			OutputStreamWriter osw = new OutputStreamWriter(fos, enc);
			BufferedWriter out = new BufferedWriter(osw);

			/** set lines copied from old file */
			if (appendFlag) {
				for (int i = 0; linesPresent != null && i < linesPresent.length; i++) {
					out.write(linesPresent[i]);
					out.newLine();
				}
			}

			/** set the new content passing in */
			for (int i = 0; lines != null && i < lines.length; i++) {
				out.write(lines[i]);
				// newLine writes the platform line separator, so a file rewritten here takes on
				// the platform's line endings.
				out.newLine();
			}
			out.close();

			osw.close();
			fos.close();

			return lines.length;

		} catch (Exception e) {
			TIBCOLog.debug("::ERROR::", e.getMessage(), TIBCOUtils.class);
			TIBCOLog.printStackTrace(e);
			return 0;
		}
	}

	/**
	 * filepath, content, start position to start copy content customized to
	 * original file for updating as String
	 * 
	 * @param filepath
	 * @param updatelines
	 * @param start
	 * @return n as int
	 */
	public static int updateToFile(String filepath, String[] updatelines, int start) {
		// Lays updatelines over the file's non-blank lines starting at index start: existing lines
		// are replaced, the rest are appended, and the whole file is rewritten. For example, lines
		// a,b,c with updatelines X,Y at start 2 become a,b,X,Y. Since blank lines are skipped on
		// read, start counts non-blank lines only. Returns updatelines.length, or 0 when the input
		// is empty or the write fails.
		String[] copylines = null;

		/** skip if content is null */
		if (updatelines == null || updatelines.length == 0)
			return 0;

		Vector<String> v = new Vector<String>();
		String[] oldlines = TIBCOUtils.readFile(filepath);

		/** copy old file contents into memory */
		for (int i = 0; oldlines != null && i < oldlines.length; i++) {
			v.addElement(oldlines[i]);
		}

		/** customize the content we copied over base on start position */
		for (int i = 0, j = start; i < updatelines.length; i++) {
			if (j < v.size()) {
				v.setElementAt(updatelines[i], j);
			} else {
				v.addElement(updatelines[i]);
			}
			j++;
		}

		copylines = new String[v.size()];
		v.copyInto(copylines);

		int ret = TIBCOUtils.writeToFile(filepath, copylines);
		if (ret == 0)
			return ret;
		return updatelines.length;

	}

	/**
	 * filepath as Strings customize to original file for updating with resolved
	 * strings.
	 * 
	 * @param filepath
	 */
	public static void resolveStringsInFile(String filepath) {
		TIBCOUtils.resolveStringsInFile(filepath, false);
	}

	/**
	 * filepath as String customize to original file for updating with resolved
	 * strings. Platform-specific file separator used.
	 * 
	 * @param filepath
	 * @param normalizePaths
	 */
	public static void resolveStringsInFile(String filepath, boolean normalizePaths) {

		// Passes each non-blank line through resolveString, with normalizePaths choosing whether
		// separators are normalised, and rewrites the file. Blank lines are lost in the process.
		// readFile must return an array here, so the file must exist and hold at least one
		// non-blank line.
		Vector<String> v = new Vector<String>();

		String[] fileLines = TIBCOUtils.readFile(filepath);
		for (int i = 0; i < fileLines.length; i++) {
			v.add(TIBCOStringUtilities.resolveString(fileLines[i], normalizePaths));
		}

		String[] updatedLines = new String[v.size()];
		v.toArray(updatedLines);
		TIBCOUtils.writeToFile(filepath, updatedLines);

	}

	/**
	 * String to Unicode seq
	 * 
	 * @param str
	 * @return String
	 */
	public static String escapeUnicodeString(String str, boolean escapeAscii) 
	{
		// Characters outside printable ASCII 32..126, or every character when escapeAscii is true,
		// become a backslash, the letter u and four uppercase hex digits padded with zeros. So
		// 0xE9 becomes backslash-u 00E9, and with escapeAscii the letter A becomes backslash-u
		// 0041. Characters outside the BMP come out as two escapes, one per UTF-16 unit. The
		// ENGLISH locale keeps the upper-casing independent of the default locale.
		String ostr = "";
		for (int i = 0; i < str.length(); i++) 
		{
			char ch = str.charAt(i);
			if (escapeAscii || ch < 32 || ch > 126) 
			{
				ostr += "\\u";
				String hex = Integer.toHexString(str.charAt(i) & 0xFFFF);
				while (hex.length() < 4) 
				{
					hex = "0" + hex;
				}
				ostr += hex.toUpperCase(Locale.ENGLISH);
				continue;
			}
			ostr += ch;
		}
		return ostr;
	}


	/**
	 * source, token and separator as Strings
	 * 
	 * @param src
	 * @param token
	 * @param tsp
	 * @return String
	 */
	public static boolean isTokenExists(String src, String token, String tsp) {

		// Checks whether token appears as a whole, separator-delimited item of src. src is wrapped
		// in separators, and token gets a separator on each side that lacks one. So "b" in "a:b:c"
		// with ":" searches for ":b:" in ":a:b:c:" and matches, while "b" in "a:bc" does not. A
		// blank tsp falls back to File.pathSeparator, and any null argument gives false.
		if (src == null || token == null || tsp == null)
			return false;

		if (tsp.trim().length() == 0)
			tsp = File.pathSeparator;

		String src2 = tsp + src + tsp;
		String tk2 = token;
		if (token.indexOf(tsp) != 0) {
			tk2 = tsp + tk2;
		}
		// token already ends with tsp exactly when its last tsp occurrence starts tsp.length()
		// before the end. For token "b" and ":" this gives 1 + (-1) = 0, not 1, so ":" is
		// appended.
		if (token.length() != (tsp.length() + token.lastIndexOf(tsp))) {
			tk2 += tsp;
		}

		return src2.contains(tk2);

	}

	/**
	 * key, properties content as string
	 * 
	 * @return String
	 */
	public static String getPropertyKeyInfo(String key, String properties) {
		// Returns the text after the first "=" that follows the first occurrence of key, up to the
		// first "--" or the end of properties, not just the end of that line. key is matched as a
		// plain substring, so it can hit inside a longer name. Example: "a=1 --b=2" with key "a"
		// gives "1 ". The result is "" when key or "=" is absent, when fewer than two characters
		// follow "=", or when the value begins with "--".
		String ret = "";
		int idx = properties.indexOf(key);
		if (idx != -1) {
			String vd = properties.substring(idx);
			int vdx = vd.indexOf("=");
			if (vdx != -1) {
				String v = vd.substring(vdx);
				if (v.startsWith("=")) {
					if (v.length() > 2) {
						String vv = v.substring(1);
						if (vv.startsWith("--")) {
							// skip
						} else if (vv.contains("--")) {
							ret = vv.substring(0, vv.indexOf("--"));
						} else {
							ret = vv;
						}
					}
				}
			}
		}
		return ret;
	}
	
	/**
	 * numOfByte as long
	 * 
	 * @param numOfByte
	 * @return String
	 */
	
	public static String formatBytes(long numOfByte) {

		// Divides by 1024 once per unit step, so the unit is the largest of Bytes, KB, MB and GB
		// that keeps the number at least 1, with GB as the cap. The digits before the point then
		// set the precision: one digit keeps up to two decimals, two digits keep one, and three or
		// more drop the fraction. Examples: 1536 gives "1.5 KB", 20480 gives "20 KB", 150000 gives
		// "146 KB" and 500 gives "500 Bytes". DecimalFormat follows the default locale, so the
		// decimal mark may be a comma.
		int NUM_OF_BYTE_IN_KB = 1024;
		int NUM_OF_KB_IN_MB = 1024;
		int NUM_OF_MB_IN_GB = 1024;
		String description = "Bytes";
		double bytes = numOfByte;

		if (numOfByte >= NUM_OF_BYTE_IN_KB) {
			description = "KB";
			bytes = bytes / NUM_OF_BYTE_IN_KB;
		}

		if (bytes >= NUM_OF_KB_IN_MB) {
			description = "MB";
			bytes = bytes / NUM_OF_KB_IN_MB;
		}
		if (bytes >= NUM_OF_MB_IN_GB) {
			description = "GB";
			bytes = bytes / NUM_OF_MB_IN_GB;
		}

		String strFormatted = Double.toString(bytes);
		int index = strFormatted.indexOf(".");
		if (index == -1) {
			return (strFormatted + " " + description);
		} else if (index == 0 || index == 1) {
			String pattern = "#.##";
			DecimalFormat df = new DecimalFormat(pattern);
			return (df.format(bytes) + " " + description);
		} else if (index == 2) {
			String pattern = "##.#";
			DecimalFormat df = new DecimalFormat(pattern);
			return (df.format(bytes) + " " + description);
		}
		return (strFormatted.substring(0, index) + " " + description);

	}

	/**
	 * Method extractFile.
	 * 
	 * @param srcDir
	 * @param targetDir
	 * @param zipFileName
	 */
	public static void extractFile(String srcDir, String targetDir, String zipFileName) {
		try {
			// Picks the extractor from the file suffix. ".gz" goes to gunzipFile, which writes to
			// the target path or, when the target is a directory, to the archive name minus ".gz"
			// inside it. ".zip" goes to unzipFile, and other names only log a warning. An empty
			// targetDir means extracting next to the archive. Every exception, including the
			// IllegalArgumentException for a missing source, is logged here and not rethrown.
			String from = srcDir + "/" + zipFileName;
			String to = targetDir;
			if (to.equals("")) {
				to = srcDir;
			}
			if (from.substring(from.length() - 3, from.length()).equals(".gz")) {
				if (new File(to).isDirectory()) {
					String gzName = new File(from).getName();
					to = to + "/" + gzName.substring(0, gzName.length() - 3);
				}
				TIBCOUtils.gunzipFile(from, to);
			} else if (from.substring(from.length() - 4, from.length()).equals(".zip")) {
				TIBCOUtils.unzipFile(from, to);
			} else {
				TIBCOLog.debug("::WARNING::",
						"extractFile: Must be either zip or a tar file: " + from, TIBCOUtils.class);
			}
		} catch (Exception e) {
			TIBCOLog.debug("::ERROR::", e.getMessage(), TIBCOUtils.class);
			TIBCOLog.printStackTrace(e);
		}
	}

	/**
	 * Method gunzipFile.
	 * 
	 * @param from
	 * @param to
	 * @throws IllegalArgumentException
	 * @throws IOException
	 */
	public static void gunzipFile(String from, String to) throws IllegalArgumentException, IOException {
		// Create a buffer for reading the files
		byte[] buffer = new byte[4096];

		// This is the file we want to to read: canRead
		File fin = new File(from);

		// Check if we can read the file
		if (!fin.exists())
			throw new IllegalArgumentException(from + " does not exist.");
		// Decompresses one gzip stream from `from` into `to`, overwriting `to` and creating no
		// folders. A missing or unreadable source throws IllegalArgumentException before any
		// stream is opened. Read and write errors propagate to the caller as IOException.
		if (!fin.canRead())
			throw new IllegalArgumentException(from + " read protected.");

		// Open the compressed file
		GZIPInputStream in = new GZIPInputStream(new FileInputStream(from));

		// Open the output file
		FileOutputStream out = new FileOutputStream(to);

		// Transfer bytes from the compressed file to the output file
		int bytes_read;

		while ((bytes_read = in.read(buffer)) != -1)
			out.write(buffer, 0, bytes_read);

		// Close file
		in.close();
		out.close();

	}

	/**
	 * Unzip a file
	 * 
	 * @param from
	 *            full path of source file to extract.
	 * @param to
	 *            target
	 */
	public static void unzipFile(String from, String to) {

		// Extracts every entry of the zip into `to`, creating `to` and any parent folders. Entries
		// whose canonical path falls outside `to` are skipped with a warning. Existing files are
		// overwritten, and read-only ones are made writable first. The source checks throw
		// IllegalArgumentException before the try. Later failures are logged and stop extraction
		// at the failing entry, leaving earlier entries in place.
		byte[] buf = new byte[4096];

		File fin = new File(from);

		// Check if we can read the file
		if (!fin.exists())
			throw new IllegalArgumentException(from + " does not exist.");
		if (!fin.canRead())
			throw new IllegalArgumentException(from + " read protected.");

		try {

			File destDir = new File(to);
			destDir.mkdirs();

			ZipFile zipFile = new ZipFile(from);

			Enumeration<? extends ZipEntry> zipEntries = zipFile.entries();

			while (zipEntries.hasMoreElements()) {
				ZipEntry zipEntry = (ZipEntry) zipEntries.nextElement();
				String zipName = zipEntry.getName();

				// The check uses to + separator + name, the same path the entry is written to
				// later. So a name such as "../x" that climbs above `to` is rejected before any
				// folder or file is created for it.
				if (!isInsideDirectory(destDir, new File(to + File.separator + zipName))) {
					TIBCOLog.debug("::WARNING::",
							"unzipFile: entry outside target directory skipped: " + zipName,
							TIBCOUtils.class);
					continue;
				}

				// create the folders
				File file = new File(destDir, zipName).getParentFile();
				// Parent folders are made for every entry, since a zip need not list a folder
				// entry before the files inside it.
				if (!file.exists())
					file.mkdirs();
				if (!file.exists())
					TIBCOLog.debug(
							"::WARNING::",
							"unzipFile: Failed to create directory: " + file.getAbsolutePath(),
							TIBCOUtils.class);

				// create the subdirectory
				if (zipEntry.isDirectory()) {
					String dirName = to + File.separator + zipEntry.getName();
					File directory = new File(dirName);
					directory.mkdirs();
				} else {

					// get the input stream
					InputStream zipInStream = zipFile.getInputStream(zipEntry);
					OutputStream outStream;

					// checking file permission
					File tgtFile = new File(to + File.separator + zipEntry.getName());
					// The result of setWritable is not checked. If the file is still read-only,
					// the FileOutputStream below throws and the catch ends extraction.
					if (tgtFile.exists() && !tgtFile.canWrite()) {
						TIBCOLog.debug("::DEBUG::",
								"unzipFile: read only file: " + tgtFile.toString() + " set to writable",
								TIBCOUtils.class);
						tgtFile.setWritable(true);
					}

					// may fail due to permission
					outStream = new FileOutputStream(to + File.separator + zipEntry.getName());
					int n;
					while ((n = zipInStream.read(buf, 0, buf.length)) >= 1) {
						outStream.write(buf, 0, n);
					}

					zipInStream.close();
					outStream.close();

					// Set last modified time in file
					if (zipEntry.getTime() > -1) {
						// getTime returns -1 when the entry carries no modification time, and the
						// file then keeps the time it was written.
						File tempFile = new File(to + File.separator + zipEntry.getName());
						tempFile.setLastModified(zipEntry.getTime());
					}
				}
			}

			zipFile.close();

		} catch (Exception ex) {
			TIBCOLog.debug("::ERROR::", ex.getMessage(), TIBCOUtils.class);
			TIBCOLog.printStackTrace(ex);
		}
	}

	/**
	 * Decides containment on canonical paths, which resolve "." and ".." and, where the platform
	 * supports them, symbolic links. The base gets a trailing separator before the prefix test, so
	 * "/opt/app2/x" is not taken as inside "/opt/app". The folder itself counts as inside.
	 * getCanonicalPath may throw IOException, which ends extraction in unzipFile's catch.
	 */
	private static boolean isInsideDirectory(File dir, File file) throws IOException {
		String base = dir.getCanonicalPath();
		String path = file.getCanonicalPath();
		String prefix = base.endsWith(File.separator) ? base : base + File.separator;
		return path.equals(base) || path.startsWith(prefix);
	}



	/**
	 * properties file as String, propertyfile as String
	 * 
	 * @param pfile
	 * @param pname
	 * @param pvalue
	 * @param paction
	 * @param pvs
	 * @param ignoreComments
	 * @return boolean
	 */
	public static boolean insertPropertyFile(String pfile, String pname, String pvalue,
			String paction, String pvs, boolean ignoreComments, String searchline, int action) {
		// Adds or edits a single property and writes the file. The array-based updatePropertyFile
		// first edits matching lines in place. A result of 0 means a line changed, and the array
		// is written back. A result of -1 means the property exists but nothing changed, so false
		// is returned. On 1 (no matching line), remove and replace return false, and other actions
		// insert "pname=pvalue" next to the first line containing searchline. It goes before that
		// line when action is 0 and after it otherwise, or at the end when searchline is empty or
		// not found.
		try {
			String[] fcontents = TIBCOUtils.readFile(pfile);

			int ret = updatePropertyFile(fcontents, pname, pvalue, paction, pvs, ignoreComments);

			TIBCOLog.debug("::INFO::", "insertPropertyFile: ret=" + ret, TIBCOUtils.class);

			if (ret == 0) {
				TIBCOLog.debug("::INFO::", "insertPropertyFile: pname=" + pname + " exist in "
						+ pfile, TIBCOUtils.class);
				// updateToFile at start 0, given an array at least as long as the file's non-blank
				// lines, replaces every line, so it acts as a full rewrite with fcontents.
				TIBCOUtils.updateToFile(pfile, fcontents, 0);
				return true;
			} else if (ret == 1) {
				if (paction.toLowerCase().equals("remove")
						|| paction.toLowerCase().equals("replace")) {
					return false;
				} else {

					if (TIBCOInstaller.installerWizardServices != null) {
						pvalue = TIBCOInstaller.installerWizardServices.resolveString(pvalue);
					}
					
					if(fcontents != null) {
						TIBCOLog.debug("::INFO::", "insertPropertyFile: pname=" + pname
								+ " does not exist in " + pfile, TIBCOUtils.class);
						int j = 0;
						boolean found = false;
						if(searchline != null && searchline.length() > 0) {								
							TIBCOLog.debug("::INFO::", "insertPropertyFile: search for " + searchline + " in "
									+ pfile, TIBCOUtils.class);
							for(j = 0; j < fcontents.length; j++) {
								if(fcontents[j].indexOf(searchline) != -1) {
									TIBCOLog.debug("::INFO::", "insertPropertyFile: found " + searchline + " at line=" + (j+1)
											, TIBCOUtils.class);
									found = true;
									break;
								}
							}
						}
						
						// Example: lines A,B,C with searchline found at j=1. Action 0 gives
						// A,pname=pvalue,B,C, and any other action gives A,B,pname=pvalue,C. When
						// j is the last line, the append branch has nothing left to copy after it.
						String[] bkpcontents = new String[fcontents.length + 1];
						if(found) {
							if(action == 0) {
								System.arraycopy(fcontents, 0, bkpcontents, 0, j);
								bkpcontents[j] = pname + "=" + pvalue;
								System.arraycopy(fcontents, j, bkpcontents, j+1, fcontents.length-j);
								TIBCOLog.debug("::INFO::", "insertPropertyFile: insert " + bkpcontents[j] + " at line="+(j+1)
										, TIBCOUtils.class);
							} else { // append after the found line
								System.arraycopy(fcontents, 0, bkpcontents, 0, j+1);
								bkpcontents[j+1] = pname + "=" + pvalue;
								TIBCOLog.debug("::INFO::", "insertPropertyFile: append " + bkpcontents[j+1] + " at line="+(j+2)
										, TIBCOUtils.class);
								if(j+1 < fcontents.length) {
									System.arraycopy(fcontents, j+1, bkpcontents, j+2, fcontents.length - (j+1));
								}
							}
						} else { // default to append
							TIBCOLog.debug("::INFO::", "insertPropertyFile: searchline " + searchline + " not found" 											
									, TIBCOUtils.class);
							TIBCOLog.debug("::INFO::", "insertPropertyFile: append: " + pname + "=" + pvalue
									+ " at line="+(fcontents.length)
									, TIBCOUtils.class);								
							System.arraycopy(fcontents, 0, bkpcontents, 0, fcontents.length);
							bkpcontents[fcontents.length] = pname + "=" + pvalue;
						}
						fcontents = new String[bkpcontents.length];
						System.arraycopy(bkpcontents, 0, fcontents, 0, bkpcontents.length);
					} else { // no file content
						// readFile returned null, so the file is missing, blank or unreadable, and
						// the new content is only the property line.
						fcontents = new String[1];
						fcontents[0] = pname + "=" + pvalue;
					}

					TIBCOUtils.updateToFile(pfile, fcontents, 0);
					return true;
				}
			} else {
				TIBCOLog.debug("::INFO::", "insertPropertyFile: pname=" + pname + "=" + pvalue
						+ " already exist in " + pfile, TIBCOUtils.class);
				return false;
			}
		} catch (Exception e) {
			TIBCOLog.debug("::ERROR::", e.getMessage(), TIBCOUtils.class);
			TIBCOLog.printStackTrace(e);
			return false;
		}

	}

	/**
	 * properties file as String, propertyfile as String array
	 * 
	 * @param pfile
	 * @param pname
	 * @param pvalue
	 * @param paction
	 * @param pvs
	 * @param ignoreComments
	 * @return boolean
	 */	
	public static boolean updatePropertyFile(String pfile, String[] pname, String[] pvalue,
			String[] paction, String pvs, boolean ignoreComments) {

		// Applies several edits in order to one in-memory copy of the file, then writes once. The
		// three arrays must be non-null and of equal length, or false is returned without reading
		// the file. Each name is handled like the single-name overload, except that a name with no
		// matching line is appended at the end. Because fcontents is reused, a later name sees
		// lines added or edited by earlier ones. A -1 for one name is ignored, and false comes
		// only when no name changed anything or an exception occurs.
		if ( (pname == null) || (pvalue == null) || (paction == null) ||
			 (pname.length != pvalue.length) || (pname.length != paction.length) ) {
			return false;
		}
		
		try {
			String[] fcontents = TIBCOUtils.readFile(pfile);
			int ret;
			boolean updateFile = false;

			for (int i = 0; i < pname.length; i++) {
				ret = updatePropertyFile(fcontents, pname[i], pvalue[i], paction[i], pvs,
						ignoreComments);
				if (ret == -1) {
					// ignore error if any
				} else if (ret == 0) {
					if (!updateFile)
						updateFile = true;
				} else {
					if (paction[i].toLowerCase().equals("remove")
							|| paction[i].toLowerCase().equals("replace")) {
						/** do nothing */
					} else {

						String value = pvalue[i];
						if (TIBCOInstaller.installerWizardServices != null) {
							value = TIBCOInstaller.installerWizardServices.resolveString(value);
						}

						// The array grows by one slot per appended property, copied through
						// bkpcontents. A null fcontents, from a missing or blank file, starts a
						// one-line array.
						String[] bkpcontents;
						if(fcontents != null) {
							bkpcontents = new String[fcontents.length];
							System.arraycopy(fcontents, 0, bkpcontents, 0, fcontents.length);
							fcontents = new String[bkpcontents.length + 1];
							System.arraycopy(bkpcontents, 0, fcontents, 0, bkpcontents.length);
							fcontents[bkpcontents.length] = pname[i] + "=" + value;
							
						} else {
							fcontents = new String[1];
							fcontents[0] = pname[i] + "=" + value;							
						}
						if (!updateFile)
							updateFile = true;
					}
				}
			}
			if (!updateFile) {
				return false;
			} else {
				TIBCOUtils.updateToFile(pfile, fcontents, 0);
			}

			return true;
		} catch (Exception e) {
			TIBCOLog.debug("::ERROR::", e.getMessage(), TIBCOUtils.class);
			TIBCOLog.printStackTrace(e);
			return false;
		}
	}
	
	/**
	 * properties file as String, propertyfile as String
	 * 
	 * @param pfile
	 * @param pname
	 * @param pvalue
	 * @param action
	 * @param pvs
	 * @param ignoreComments
	 * @return boolean
	 */
	public static boolean updatePropertyFile(String pfile, String pname, String pvalue,
			String action, String pvs, boolean ignoreComments) {

		// Same flow as insertPropertyFile without a search line. Edits are written back on 0. A
		// missing property is appended as "pname=pvalue" at the end unless the action is remove or
		// replace. A result of -1, meaning the property exists but is unchanged or the edit
		// failed, returns false.
		try {
			String[] fcontents = TIBCOUtils.readFile(pfile);

			int ret = updatePropertyFile(fcontents, pname, pvalue, action, pvs, ignoreComments);

			if (ret == 0) {
				TIBCOUtils.updateToFile(pfile, fcontents, 0);
				return true;
			} else if (ret == 1) {
				if (action.toLowerCase().equals("remove")
						|| action.toLowerCase().equals("replace")) {
					return false;
				} else {

					if (TIBCOInstaller.installerWizardServices != null) {
						pvalue = TIBCOInstaller.installerWizardServices.resolveString(pvalue);
					}

					String[] bkpcontents;
					if(fcontents != null) {
						bkpcontents = new String[fcontents.length];
						System.arraycopy(fcontents, 0, bkpcontents, 0, fcontents.length);

						fcontents = new String[bkpcontents.length + 1];
						System.arraycopy(bkpcontents, 0, fcontents, 0, bkpcontents.length);
						fcontents[bkpcontents.length] = pname + "=" + pvalue;
					} else {
						fcontents = new String[1];						
						fcontents[0] = pname + "=" + pvalue;
					}

					TIBCOUtils.updateToFile(pfile, fcontents, 0);
					return true;
				}
			} else
				return false;

		} catch (Exception e) {
			TIBCOLog.debug("::ERROR::", e.getMessage(), TIBCOUtils.class);
			TIBCOLog.printStackTrace(e);
			return false;
		}
	}
	
	/**
	 * properties content as String, propertyname & properValues as String
	 * skip comments if any, support value contains name
	 * 
	 * @param fcontents
	 * @param pname
	 * @param pvalue
	 * @param paction
	 * @param pvs
	 * @param ignoreComments
	 * @return int.
	 *         isFileUpdate or not 0: true -1: false
	 *         isPropExists or not 0: true 1: false
	 */
	public static int updatePropertyFile(String[] fcontents, String pname, String pvalue,
			String paction, String pvs, boolean ignoreComments) {

		// Scans every line containing pname and edits each qualifying line in place according to
		// paction, compared case-insensitively: append, prepend, remove, set or replace. All
		// matching lines are edited, not just the first. Returns 1 when no line qualified, and -1
		// when some did but none changed (for example appending a token already present) or on an
		// exception. Returns 0 when at least one line changed. paction must be non-null, and
		// replace needs a non-empty pvs.
		try {
			boolean isFileUpdate = false;
			boolean isPropExists = false;

			for (int i = 0; (fcontents != null) && (i < fcontents.length); i++) {
				String ln = fcontents[i];

				int idx = ln.indexOf(pname);

				/** go to next line, pname does not exist */
				if (idx == -1)
					continue;

				/**
				 * if pname is not at the line start: skip lines that start neither
				 * with a comment nor with pname, and skip comments if ignoreComments
				 */
				if (idx != 0) {
					// A line where pname does not start at column 0 qualifies only if its trimmed
					// text starts with pname or with a comment marker (#, ; or rem in any case).
					// Lines with a comment marker are also dropped when ignoreComments is true. So
					// with ignoreComments false, a commented-out property line remains a candidate
					// for editing.
					String chk = ln.trim();
					if ((!chk.startsWith("#") && !chk.startsWith(";") && !chk.startsWith(pname)
							&& !chk.toLowerCase().startsWith("rem"))
							|| (ignoreComments && (chk.startsWith("#") || chk.startsWith(";")
									|| chk.toLowerCase().startsWith("rem")))) {
						continue;
					}
				}

				String ln1 = ln;

				if (ln1.trim().length() == 0) {
					/** go to next line if empty line */
					continue;
				}else if(!(TIBCOStringUtilities.isStringHasValidProperty(ln, pname))){
					continue;
				}else {
					/** initialize for update properties */
					String lhs = ln;
					String value = "";
		
					/**
					 * if line is contains valid propertyname then seperate
					 * properties and their values
					 */
					int replaceIdx = TIBCOStringUtilities.getValueIndex(pname, ln);
					try {
						// getValueIndex gives the split point: the left side runs up to replaceIdx
						// and the value starts there. With -1, the line qualifies only when it is
						// exactly pname, i.e. a name with no value.
						if(replaceIdx !=-1){
							lhs = ln.substring(0, replaceIdx);
							value = ln.substring(replaceIdx);
						}else {
							if(!(lhs.equals(pname))){
								/** line does not contains valid properties or does not contains values */
								continue;
							}
						}
					} catch (Exception e) {
						TIBCOLog.debug("::ERROR::", e.getMessage(), TIBCOUtils.class);
						TIBCOLog.printStackTrace(e);
					}
					// If a substring call above throws, the error is logged and the line is still
					// processed, with lhs as the whole line and an empty value.
					isPropExists = true;

					// A bare name gets a trailing space, so set or append produces "name value"
					// instead of joining the value onto the name.
					if (lhs.equals(pname)) {
						/**
						 * value may start with space, special case for valid
						 * onliner
						 */
						lhs += " ";
					}

					// pvalue and pvs are resolved through the installer services when those exist,
					// before any comparison, so both the token checks and the written text use the
					// resolved forms. This runs again for each qualifying line.
					if (TIBCOInstaller.installerWizardServices != null) {
						pvalue = TIBCOInstaller.installerWizardServices.resolveString(pvalue);
						pvs = TIBCOInstaller.installerWizardServices.resolveString(pvs);
					}

					/** append pvalue if its not exist */
					if (paction.toLowerCase().equals("append")) {
						// For append and prepend, a token already present as a whole pvs-separated
						// item leaves the line unchanged and sets no update flag, so repeating the
						// same append adds no second copy. Example with value "a:b", pvs ":" and
						// pvalue "c": append gives lhs + "a:b:c" and prepend gives lhs + "c:a:b".
						// An empty value gives lhs + "c" in both cases.
						if (TIBCOUtils.isTokenExists(value, pvalue, pvs)) {
							continue;
						}
						if (value.length() > 0) {
							value = lhs + value + pvs + pvalue;
						} else {
							value = lhs + pvalue;
						}
					} else if (paction.toLowerCase().equals("prepend")) {
						/** prepend pvalue if its not exist */
						if (TIBCOUtils.isTokenExists(value, pvalue, pvs)) {
							continue;
						}
						if (value.length() > 0) {
							value = lhs + pvalue + pvs + value;
						} else {
							value = lhs + pvalue;
						}
					} else if (paction.toLowerCase().equals("remove")) {
						/** remove the property (set value to empty) */
						value = "";
					} else if (paction.toLowerCase().equals("set")) {
						/** update or replace property value */
						value = lhs + pvalue;
					} else if (paction.toLowerCase().equals("replace")) {
						/** replace word in a phrase */
						if (!TIBCOUtils.isTokenExists(value, pvalue, pvs)) {
							// replace only acts when the token is present as a whole item;
							// otherwise the line is left alone.
							continue;
						}

						// The value is wrapped in pvs on both sides, so a token at the start or
						// end also appears inside pvs+pvalue+pvs. For value "a:b:c" and pvalue "b"
						// with ":", the wrapped text is ":a:b:c:" and the pattern is ":b:". The
						// outer separators are then stripped, using only the first character of
						// pvs.
						value = TIBCOStringUtilities.replaceAll(pvs + value + pvs, pvs + pvalue + pvs, pvs);
						value = TIBCOStringUtilities.removeLeadingAndTrailingPropertyValueSeparator(value, pvs.charAt(0));
						value = lhs + value;

					}

					/** update */
					fcontents[i] = value;
					// remove stores an empty string, which is written as a blank line that later
					// readFile calls skip.
					isFileUpdate = true;

				}
			}

			/** check if pname exist or not */
			if (!isPropExists && !isFileUpdate) {
				/** pname does not exist, return 1 */
				return 1;
			} else if (!isFileUpdate) {
				/** pname exist, did not find anywhere to replace */
				return -1;
			} else
				/** update file successfully, return 0 */
				return 0;
		} catch (Exception e) {
			TIBCOLog.debug("::ERROR::", e.getMessage(), TIBCOUtils.class);
			TIBCOLog.printStackTrace(e);
			return -1;
		}
	}

	/**
	 * 
	 * @return timestamp as String
	 */
	public static String getTimestamp() {

		// Builds a stamp with no spaces or colons in the default time zone, with hours counted
		// 0-23, so it can be placed in file names.
		Calendar calendar = Calendar.getInstance();
		DateFormat df = new SimpleDateFormat("MM-dd-yyyy.HHmmss");
		return df.format(calendar.getTime());

	}

	/**
	 * 
	 * @return timestamp as String
	 */
	public static String getISO8601Timestamp() {

		// Same as getTimestamp but year first, so stamps taken in one time zone sort
		// chronologically as plain strings.
		Calendar calendar = Calendar.getInstance();
		DateFormat df = new SimpleDateFormat("yyyy-MM-dd.HHmmss");
		return df.format(calendar.getTime());

	}

	/**
	 * update ascii file locate in services for product that is shipped to work
	 * in DE by relacing old %ENV_VAR% to $J()
	 * 
	 * @param filename
	 */
	public static void updateAsciiFile(String filename) {

		// Replaces every %NAME%, where NAME is a String key of the installer's variable table,
		// with whatever $J(NAME) resolves to, then rewrites the file. installerWizardServices is
		// used here without a null check, so it must be set. The file must exist with at least one
		// non-blank line, and its blank lines are dropped by the rewrite.
		String[] fileLines = TIBCOUtils.readFile(TIBCOInstaller.installerWizardServices
				.resolveString(filename));

		Enumeration varEnum = TIBCOInstaller.varTable.keys();
		while (varEnum.hasMoreElements()) {

			Object token1 = varEnum.nextElement();
			if (token1 instanceof String) {

				String token = "%" + (String) token1 + "%";
				String replaceToken = TIBCOInstaller.installerWizardServices.resolveString("$J("
						+ (String) token1 + ")");

				for (int i = 0; i < fileLines.length; i++) {
					if (fileLines[i].contains(token)) {
						fileLines[i] = fileLines[i].replace(token, replaceToken);
					}
				}
			}

		}

		TIBCOUtils.writeToFile(TIBCOInstaller.installerWizardServices.resolveString(filename), fileLines);

	}

	

	/**
	 * create a list of Personas to choose from
	 * 
	 * 
	 * 
	 */
	public static Vector<String> createPersonaList() {

		// Returns the names of profiles that have member features, and replaces the dialog
		// utilities' defaultSelectedProfiles with the names of those flagged defaultSelected.
		// Profiles without features are left out with a warning. installProfileList must hold at
		// least one profile, because the first one becomes the default when none is flagged, even
		// if it has no features.
		Vector<String> choiceVector = new Vector<String>();
		choiceVector.clear();

		TIBCODialogUtils.defaultSelectedProfiles = new Vector<String>();

		for (TIBCOPersonaObject personaObj : TIBCOInstaller.installProfileList) {
			if (personaObj.hasMemberFeature()) {
				choiceVector.addElement(personaObj.getName());
				if (personaObj.defaultSelected) {
					TIBCODialogUtils.defaultSelectedProfiles.add(personaObj.getName());
				}
			} else {
				TIBCOLog.debug("::WARNING::", "Profile: " + personaObj.getName()
						+ " contains no member features and will not be displayed.", TIBCOUtils.class);
			}
		}

		if (TIBCODialogUtils.defaultSelectedProfiles.size() == 0) {
			TIBCODialogUtils.defaultSelectedProfiles.add(TIBCOInstaller.installProfileList[0].getName());
		}

		// When no profile qualifies, installProfileList itself is replaced by one default-selected
		// "Typical" profile, so later lookups by name, as in updateFeatureSelections, can find it.
		if (choiceVector.size() == 0) {
			TIBCOLog.debug("::WARNING::",
					"No defined profiles contain any member features. Typical profile created.",
					TIBCOUtils.class);
			TIBCOPersonaObject defPersona = new TIBCOPersonaObject("Typical");
			defPersona.defaultSelected = true;
			defPersona.setDescription("Installs the Typical feature set for this product.");
			TIBCOInstaller.installProfileList = new TIBCOPersonaObject[1];
			TIBCOInstaller.installProfileList[0] = defPersona;
			TIBCODialogUtils.defaultSelectedProfiles.add("Typical");
			choiceVector.add("Typical");
		}

		// Sorting uses String natural order, so names starting with uppercase letters come before
		// lowercase ones.
		Collections.sort(choiceVector);
		return choiceVector;
	}

	/**
	 * set selections for defaults
	 * 
	 */
	private static void _setFeatureSelections() {
		/** set default selected to false */
		for (TIBCOInstallFeatureObject featureObj : TIBCOInstaller.installFeatureObjects) {
			// Every feature is deselected first. Then each profile named in
			// defaultSelectedProfiles applies its features through setInstallFeatures, and only
			// the first profile with a given name is used.
			featureObj.setIsSelected(false);
		}

		for (String selectedProfile : TIBCODialogUtils.defaultSelectedProfiles) {
			for (TIBCOPersonaObject personaObj : TIBCOInstaller.installProfileList) {
				if (personaObj.getName().equals(selectedProfile)) {
					personaObj.setInstallFeatures();
					break;
				}
			}
		}

	}

	/**
	 * reset selections for feature objects and member features
	 * 
	 * 
	 * 
	 */
	public static void updateFeatureSelections(String[] selections) {

		/** set default selected to false */
		for (TIBCOInstallFeatureObject featureObj : TIBCOInstaller.installFeatureObjects) {
			// Clears all feature and profile selections. Then, for each selected name, every
			// profile with exactly that name is marked selected and applies its features. Clearing
			// first means the setInstallFeatures calls start with no feature selected. Names that
			// match no profile are ignored, and a repeated name applies the same profile again.
			featureObj.setIsSelected(false);
		}

		for (int i = 0; i < TIBCOInstaller.installProfileList.length; i++) {
			TIBCOInstaller.installProfileList[i].setIsSelected(false);
		}

		for (String mySelection : selections) {
			TIBCOLog.debug("::INFO::", "updateFeatureSelections: mySelection = " + mySelection,
					TIBCOUtils.class);
			for (int i = 0; i < TIBCOInstaller.installProfileList.length; i++) {
				TIBCOLog.debug("::INFO::",
						"updateFeatureSelections: profile list name = "
								+ TIBCOInstaller.installProfileList[i].getName(), TIBCOUtils.class);
				if (TIBCOInstaller.installProfileList[i].getName().equals(mySelection)) {
					TIBCOInstaller.installProfileList[i].setInstallFeatures();
					TIBCOInstaller.installProfileList[i].setIsSelected(true);
				}
			}
		}
	}

	

	/**
	 * Builds a flat tree with one checkbox per manifest of every entitlement in the customer
	 * session, filtered by selectedOS and selectedPlatform. "all" in any case turns a filter off,
	 * so the "All" entry of the filter lists matches it. Manifests that are filtered out are
	 * deselected, so hidden items do not stay selected. Manifests of inactive entitlements are
	 * deselected, labelled " (expired)" and disabled. Checkbox state mirrors
	 * manifest.isSelected(). An exception leaves the tree with whatever was added before it.
	 */
	public static TIBCODefaultTreeNode createProductEntitlementsTree(String selectedOS, String selectedPlatform)
	{
		TIBCODefaultTreeNode root = new TIBCODefaultTreeNode("Products Available for Download", "root");
		
		try
		{
			TIBCOCheckBoxTreeNode node;
			for (TIBCOEntitlementObject entitlementObject: TIBCOInstaller.customerSessionDetails.getEntitlementsList())
			{
				for (TIBCOManifest manifest: entitlementObject.getManifests())
				{
					if(selectedOS.equalsIgnoreCase("all") && selectedPlatform.equalsIgnoreCase("all"))	
					{
						if(entitlementObject.isActive()==false)
						{
							manifest.setSelected(false);
							node = new TIBCOCheckBoxTreeNode(entitlementObject.getDisplayName()+" "+manifest.getComponentDisplayName() + " (expired)", manifest.getId(), manifest.isSelected());
							node.setEnabled(false);
						}
						else
						{
							node = new TIBCOCheckBoxTreeNode(entitlementObject.getDisplayName()+" "+manifest.getComponentDisplayName(), manifest.getId(), manifest.isSelected());
						}
						root.add(node);
					}
					else if(selectedOS.equalsIgnoreCase("all"))
					{
						if(manifest.getPlatform().equalsIgnoreCase(selectedPlatform))
						{
							if(entitlementObject.isActive()==false)
							{
								manifest.setSelected(false);
								node = new TIBCOCheckBoxTreeNode(entitlementObject.getDisplayName()+" "+manifest.getComponentDisplayName() + " (expired)", manifest.getId(), manifest.isSelected());
								node.setEnabled(false);
							}
							else
							{
								node = new TIBCOCheckBoxTreeNode(entitlementObject.getDisplayName()+" "+manifest.getComponentDisplayName(), manifest.getId(), manifest.isSelected());
							}
							root.add(node);
						}
						else
						{
							manifest.setSelected(false);
						}
					}
					else if(selectedPlatform.equalsIgnoreCase("all"))
					{
						if(manifest.getOperatingSystem().equalsIgnoreCase(selectedOS))
						{
							if(entitlementObject.isActive()==false)
							{
								manifest.setSelected(false);
								node = new TIBCOCheckBoxTreeNode(entitlementObject.getDisplayName()+" "+manifest.getComponentDisplayName() + " (expired)", manifest.getId(), manifest.isSelected());
								node.setEnabled(false);
							}
							else
							{
								node = new TIBCOCheckBoxTreeNode(entitlementObject.getDisplayName()+" "+manifest.getComponentDisplayName(), manifest.getId(), manifest.isSelected());
							}
							root.add(node);
						}
						else
						{
							manifest.setSelected(false);
						}
					}
					else
					{
						if(manifest.getOperatingSystem().equalsIgnoreCase(selectedOS) && manifest.getPlatform().equalsIgnoreCase(selectedPlatform))
						{
							if(entitlementObject.isActive()==false)
							{
								manifest.setSelected(false);
								node = new TIBCOCheckBoxTreeNode(entitlementObject.getDisplayName()+" "+manifest.getComponentDisplayName() + " (expired)", manifest.getId(), manifest.isSelected());
								node.setEnabled(false);
							}
							else
							{
								node = new TIBCOCheckBoxTreeNode(entitlementObject.getDisplayName()+" "+manifest.getComponentDisplayName(), manifest.getId(), manifest.isSelected());
							}
							root.add(node);
						}
						else
						{
							manifest.setSelected(false);
						}
					}
				}
			}
		}
		catch (Exception xpe)
		{
			TIBCOLog.debug("::ERROR::", "error encountered while generating entitlements list.", TIBCOUtils.class);
			TIBCOLog.printStackTrace(xpe);
		}
		
		return root;
	}
	

	/**
	 * Builds one node per selected manifest, labelled with its display name, OS and platform.
	 * Under it goes a checked checkbox per downloadable component, keyed by the component's md5.
	 * Entitlements with no selected manifest are skipped through isAnyManifestSelected. Errors are
	 * logged and the partly built tree is returned.
	 */
	public static TIBCODefaultTreeNode createProductComponentsTree()
	{
		TIBCODefaultTreeNode root = new TIBCODefaultTreeNode("Product Components Available for Download", "root");
		
		try
		{
			for (TIBCOEntitlementObject entitlementObject: TIBCOInstaller.customerSessionDetails.getEntitlementsList())
			{
				if(entitlementObject.isAnyManifestSelected()==true){
					for (TIBCOManifest manifest: entitlementObject.getManifests())
					{
						if(manifest.isSelected()==true){
							TIBCODefaultTreeNode productNode = new TIBCODefaultTreeNode(manifest.getManifestDisplayName()+" for "+manifest.getOperatingSystem()+" "+manifest.getPlatform(), manifest.getId());
							for (TIBCODownloadableComponent component: manifest.getComponents())
							{
								TIBCOCheckBoxTreeNode node = new TIBCOCheckBoxTreeNode(component.getDisplayName(), component.getMd5(), true);
								productNode.add(node);
							}
							root.add(productNode);
						}	
					}
				}
			}
		}
		catch (Exception xpe)
		{
			TIBCOLog.debug("::ERROR::", "error encountered while generating entitlements list.", TIBCOUtils.class);
			TIBCOLog.printStackTrace(xpe);
		}
		
		return root;
	}
	

	/**
	 * Collects the distinct platform names from all manifests, plus "All", into a TreeSet, so the
	 * array is deduplicated and sorted in String order. "All" is not always first: a value
	 * starting with "AB" sorts before it, because 'B' precedes 'l'. The customer session must
	 * already hold an entitlements list.
	 */
	public static String[] getPlatformFilterList()
	{
		Set<String> filters = new TreeSet<String>();
		
		filters.add("All");
				
		for (TIBCOEntitlementObject entitlementObject: TIBCOInstaller.customerSessionDetails.getEntitlementsList())
		{
			for (TIBCOManifest manifest: entitlementObject.getManifests())
			{
				filters.add(manifest.getPlatform());
			}
		}
		
		String[] retArray = new String[filters.size()];
		filters.toArray(retArray);
		
		return retArray;
	}
	
	/**
	 * Same as getPlatformFilterList but over the manifests' operating systems. Its entries pair
	 * with the selectedOS argument of createProductEntitlementsTree.
	 */
	public static String[] getOSFilterList()
	{
		Set<String> filters = new TreeSet<String>();
		
		filters.add("All");
				
		for (TIBCOEntitlementObject entitlementObject: TIBCOInstaller.customerSessionDetails.getEntitlementsList())
		{
			for (TIBCOManifest manifest: entitlementObject.getManifests())
			{
				filters.add(manifest.getOperatingSystem());
			}
		}
		
		String[] retArray = new String[filters.size()];
		filters.toArray(retArray);
		
		return retArray;
	}
	
	/**
	 * Extract a valid Java Platform out of assemblies, installed products, installer binary or system properties 
	 * @return valid Java platform or empty string if not found
	 */
	public static String getJavaOSPlatform(){
		
		/** Check uuid starts with product_tibco_tibcojava */
		if(TIBCOUtils.containsValidJavaAssembly()){
			
			// Tries the sources in order and returns the first hit. The order is: a Java
			// assembly's target platform, then an installed product whose ID has the Java product
			// prefix, then the installer file name, then the OS properties. "" comes back when
			// none match. Only the first two sources are checked with isValidJavaPlatform, and an
			// invalid value there moves on to the next candidate instead of stopping.
			for(TIBCODynamicSuiteProductObject assembly : TIBCOInstaller.assemblyObjects){					
				if (assembly.getUuid().startsWith ("product_tibco_tibcojava")){					
					String targetPlat = assembly.getTargetPlatform();
					TIBCOLog.debug("::INFO::", "targetPlat value coming from assembly '"+assembly.getUuid() +"'"+ targetPlat,
							TIBCOUtils.class);
				
					if(isValidJavaPlatform(targetPlat)){
						TIBCOLog.debug("::INFO::", "targetPlat value coming from assembly is valid",
								TIBCOUtils.class);
						return targetPlat;
					}
				}
			}
		}
		
		/** Get platform from products */		
		for (TIBCOProductObject product : TIBCOInstaller.installedProductList) {
			if(product.getProductID().startsWith("tibcojava")){

				String targetPlat = product.getTargetPlatform();
				TIBCOLog.debug("::INFO::", "targetPlat value coming from product '"+product.getProductID() +"' "+ targetPlat,
						TIBCOUtils.class);
			
				if(TIBCOUtils.isValidJavaPlatform(targetPlat)){
					TIBCOLog.debug("::INFO::", "targetPlat value coming from assembly is valid",
							TIBCOUtils.class);
					return targetPlat;
				}
			}
		}
		
		/** Get platform from installer binary */
		String targetPlat = TIBCOUtils.getPlatformFromInstallerBinary();

		// The binary and system-property results skip isValidJavaPlatform, because both methods
		// return only fixed platform names or "".
		if(!targetPlat.equals("")){
			TIBCOLog.debug("::INFO::", "targetPlat value '"+targetPlat +"' coming from matching installer binary",
					TIBCOUtils.class);
			return targetPlat;
		}
		
		/** Get platform from system properties */
		targetPlat = TIBCOUtils.getPlatformFromSystemProperties();

		if(!targetPlat.equals("")){
			TIBCOLog.debug("::INFO::", "targetPlat value '"+targetPlat +"' coming from java system properties",
					TIBCOUtils.class);
			return targetPlat;
		}
		
		return "";
	}
	
	
	/**
	 * Maps the installer's OS name and architecture to a platform name, and the checks run in
	 * order. The s390x test must come before the plain Linux test, which would otherwise claim it.
	 * Windows always maps to win_x86 whatever the architecture, and a Mac must report an x86
	 * architecture. Unknown combinations give "".
	 */
	public static String getPlatformFromSystemProperties() {

		if (TIBCOInstaller.osName.startsWith("Win")){
			return "win_x86";
		} else if (TIBCOInstaller.osName.startsWith("AIX")){
			return "aix_power";
		} else if (TIBCOInstaller.osName.startsWith("HP-UX")){			
			return "hpux_ia64";
		} else if (TIBCOInstaller.osName.startsWith("Linux") && TIBCOInstaller.osArchitecture.startsWith("s390x")) {	
			return "linux_s390x";
		} else if (TIBCOInstaller.osName.startsWith("Linux")){			
			return "linux_x86";
		} else if (TIBCOInstaller.osName.startsWith("SunOS") && TIBCOInstaller.osArchitecture.startsWith("sparc")) {
			return "sol_sparc";
		} else if (TIBCOInstaller.osName.startsWith("SunOS") && TIBCOInstaller.osArchitecture.startsWith("x86")) {
			return "sol_x86";
		} else if (TIBCOInstaller.osName.startsWith("Mac") && TIBCOInstaller.osArchitecture.startsWith("x86")) {
			return "macos_x86_64";
		} else {
			return "";
		}
	}
	
	
	/**
	 * Infers the platform from substrings of the installer's file name, and the first match wins.
	 * Any name containing ".exe" counts as Windows even if it also names another platform, and
	 * "aix" is matched anywhere in the name. Names matching nothing give "".
	 */
	public static String getPlatformFromInstallerBinary() {

		if (TIBCOInstaller.filename.contains(".exe")){
			return "win_x86";
		} else if (TIBCOInstaller.filename.contains("aix")){
			return "aix_power";
		} else if (TIBCOInstaller.filename.contains("hpux-hppa")){
			return "hpux_hppa";
		} else if (TIBCOInstaller.filename.contains("hpux-ia64")){			
			return "hpux_ia64";
		} else if (TIBCOInstaller.filename.contains("lnx-x86")){			
			return "linux_x86";
		} else if (TIBCOInstaller.filename.contains("lnx-s390x")){			
			return "linux_s390x";
		} else if (TIBCOInstaller.filename.contains("sol-sparc")) {
			return "sol_sparc";
		} else if (TIBCOInstaller.filename.contains("sol-x86")) {
			return "sol_x86";
		} else if (TIBCOInstaller.filename.contains("-mac")) {
			return "macos_x86_64";
		} else {
			return "";
		}
	}
	

	/**
	 * determines if a given String contains a valid windows platform.
	 * @param targetPlatform the platform string.
	 * @return true if valid, false otherwise.
	 */
	public static boolean isValidWindowsPlatform(String targetPlatform) {
		// The prefix test decides, so any string starting with "win_x86", including "win_x86_64",
		// passes. A null argument would throw here, which isValidJavaPlatform prevents by checking
		// first.
		if (targetPlatform.equals("win_x86") || targetPlatform.equals("win_x86_64") || targetPlatform.startsWith("win_x86")) {
			return true;
		}
		return false;
	}

	/**
	 * determines if a given String contains a valid Linux platform.
	 * @param targetPlatform the platform string.
	 * @return true if valid, false otherwise.
	 */
	public static boolean isValidLinuxPlatform(String targetPlatform) {
		// The prefix "linux_x86" decides, so "linux_x86_64" passes while "linux_s390x" does not;
		// that one is accepted by isValidLinuxS390xPlatform.
		if (targetPlatform.equals("linux_x86") || targetPlatform.equals("linux_x86_64") || targetPlatform.startsWith("linux_x86")) {
			return true;
		}
		return false;
	}
	
	/**
	 * determines if a given String contains a valid Solaris SPARC platform.
	 * @param targetPlatform the platform string.
	 * @return true if valid, false otherwise.
	 */
	public static boolean isValidSolSparcPlatform(String targetPlatform) {
		// Any value starting with "sol_sparc" passes, including "sol_sparc_64".
		if (targetPlatform.equals("sol_sparc") || targetPlatform.equals("sol_sparc_64") || targetPlatform.startsWith("sol_sparc")) {
			return true;
		}
		return false;
	}
	
	/**
	 * determines if a given String contains a valid Solaris X86 platform.
	 * @param targetPlatform the platform string.
	 * @return true if valid, false otherwise.
	 */
	public static boolean isValidSolX86Platform(String targetPlatform) {
		// Any value starting with "sol_x86" passes, including "sol_x86_64".
		if (targetPlatform.equals("sol_x86") || targetPlatform.equals("sol_x86_64") || targetPlatform.startsWith("sol_x86")) {
			return true;
		}
		return false;
	}
	
	/**
	 * determines if a given String contains a valid AIX platform.
	 * @param targetPlatform the platform string.
	 * @return true if valid, false otherwise.
	 */
	public static boolean isValidAIXPlatform(String targetPlatform) {
		// Any value starting with "aix_power" passes, including "aix_power_64".
		if (targetPlatform.equals("aix_power") || targetPlatform.equals("aix_power_64") || targetPlatform.startsWith("aix_power")) {
			return true;
		}
		return false;
	}
	
	/**
	 * determines if a given String contains a valid HPUX platform.
	 * @param targetPlatform the platform string.
	 * @return true if valid, false otherwise.
	 */
	public static boolean isValidHPUXHPPAPlatform(String targetPlatform) {
		// Any value starting with "hpux_hppa" passes, including "hpux_hppa_64".
		if (targetPlatform.equals("hpux_hppa") || targetPlatform.equals("hpux_hppa_64") || targetPlatform.startsWith("hpux_hppa")) {
			return true;
		}
		return false;
	}
	
	/**
	 * determines if a given String contains a valid HPUX platform.
	 * @param targetPlatform the platform string.
	 * @return true if valid, false otherwise.
	 */
	public static boolean isValidHPUXIA64Platform(String targetPlatform) {
		// Any value starting with "hpux_ia64" passes, including "hpux_ia64_32".
		if (targetPlatform.equals("hpux_ia64_32") || targetPlatform.equals("hpux_ia64") || targetPlatform.startsWith("hpux_ia64")) {
			return true;
		}
		return false;
	}
	/**
	 * determines if a given String contains a valid MAC platform.
	 * Checks only if OS platform is mac supported or not, version is not verified.
	 * @param targetPlatform the platform string.
	 * @return true if valid, false otherwise.
	 */
	public static boolean isValidMacPlatform(String targetPlatform) {
		// Any value starting with "mac" passes, so "macos_x86_64" and other mac-prefixed names are
		// accepted alike.
		if (targetPlatform.equals("macos_x86_64")) {
			return true;
		} else if (targetPlatform.startsWith("mac")) {
			return true;
		}
		return false;
	}
	
	/**
	 * determines if a given String contains a valid Linux S390x platform.
	 * @param targetPlatform the platform string.
	 * @return true if valid, false otherwise.
	 */
	public static boolean isValidLinuxS390xPlatform(String targetPlatform) {
		// Only the exact name passes here, unlike the prefix tests in the other platform checks.
		if (targetPlatform.equals("linux_s390x")) {
			return true;
		} 
		return false;
	}
	
	/**
	 * determines if we have valid Java Platform
	 * @param targetPlatform the platform string.
	 * @return true if valid, false otherwise.
	 */
	public static boolean isValidJavaPlatform(String targetPlatform){
		
		// Accepts any non-null string that one of the platform checks accepts. The order of the
		// checks does not change the outcome. Rejected non-null values are logged.
		if (targetPlatform != null) {
			if(isValidWindowsPlatform(targetPlatform)){
				return true;
			}
			
			if(isValidSolSparcPlatform(targetPlatform)){
				return true;
			}
			
			if(isValidSolX86Platform(targetPlatform)){
				return true;
			}
			
			if(isValidLinuxPlatform(targetPlatform)){
				return true;
			}
			
			if(isValidHPUXHPPAPlatform(targetPlatform)){
				return true;
			}
			
			if(isValidHPUXIA64Platform(targetPlatform)){
				return true;
			}
			
			if(isValidMacPlatform(targetPlatform)){
				return true;
			}
			
			if(isValidAIXPlatform(targetPlatform)){
				return true;
			}
			
			if(isValidLinuxS390xPlatform(targetPlatform)){
				return true;
			}
			
			//if we come to this point, we have an invalid platform
			TIBCOLog.debug("::INFO::", "Platform "+ targetPlatform+ " is not a valid platform",
					TIBCOUtils.class);
			
			return false;
		}else{
			return false;
		}
	}
	
	/**
	 *
	 * @return
	 */
	public static TIBCODefaultTreeNode createUninstallProductTree() {
		// Adds a checkbox for each product that is visible and not hidden. The checkbox starts
		// checked when the product's getIsEnabled() is true.
		TIBCODefaultTreeNode root = new TIBCODefaultTreeNode("Products Available for Uninstall",
				"root");

		for (TIBCOProductObject product : TIBCOInstaller.productObjects) {
			if (product.isVisible() && !product.getIsHidden()) {
				TIBCOCheckBoxTreeNode productNode = new TIBCOCheckBoxTreeNode(
						product.getProductName(), product.getProductID(), product.getIsEnabled());
				root.add(productNode);
			}
		}
		return root;
	}



	/**
	 *
	 * @return
	 */
	public static TIBCODefaultTreeNode createInstallFeatureTree() {
		// Builds the feature tree from shared installer state in three passes. First, feature
		// parents are cleaned up. Second, a subtree is built for each visible product. Third,
		// groups whose parent node is "root" are added at top level. Under a product, node objects
		// form at most two levels: groups whose parent is the product name, and child groups whose
		// parent is such a group's ID. Checkbox state and enabling mirror each feature's selected
		// and enabled flags.
		TIBCODefaultTreeNode root = new TIBCODefaultTreeNode("Product Features", "root");

		for (TIBCOInstallFeatureObject featureObj : TIBCOInstaller.installFeatureObjects) {
			if (featureObj.getParentNode() != null) {
				boolean isNodeValid = false;
				if (TIBCOInstaller.installFeatureNodeList != null) {
					for (TIBCOInstallFeatureNodeObject nodeObj : TIBCOInstaller.installFeatureNodeList) {
						if (nodeObj.getID().equals(featureObj.getParentNode())) {
							isNodeValid = true;
							break;
						}
					}
				}

				// This changes the shared feature object. A parentNode that names no defined node
				// is cleared, so the feature appears directly under its product instead of
				// vanishing.
				if (!isNodeValid) {
					TIBCOLog.debug("::WARNING::", "Install Feature: " + featureObj.getName()
							+ " is set to an invalid parentNode.", TIBCOUtils.class);
					TIBCOLog.debug("::WARNING::", "parentNode: " + featureObj.getParentNode()
							+ " was not defined in a feature config file.", TIBCOUtils.class);
					featureObj.setParentNode(null);
				}
			}
		}

		// The HashSet removes duplicate product names, so products sharing a name merge into one
		// node. Its iteration order, and therefore the order of product nodes, is unspecified.
		Set<String> productNodeList = new HashSet<String>();

		for (TIBCOProductObject productObject : TIBCOInstaller.productObjects) {
			if (productObject.isVisible()) {
				productNodeList.add(productObject.getProductName());
			}
		}

		for (String aString : productNodeList) {
			TIBCODefaultTreeNode productNode = new TIBCODefaultTreeNode(aString, aString);

			Vector<TIBCOInstallFeatureNodeObject> parentNodeVector = null;
			Vector<TIBCOInstallFeatureNodeObject> childNodeVector = null;
			if (TIBCOInstaller.installFeatureNodeList != null) {
				parentNodeVector = new Vector<TIBCOInstallFeatureNodeObject>();
				childNodeVector = new Vector<TIBCOInstallFeatureNodeObject>();

				for (TIBCOInstallFeatureNodeObject aNodeObject : TIBCOInstaller.installFeatureNodeList) {
					// Node objects whose parent is this product's name become groups. All others
					// are kept as candidate child groups and matched by parent ID below. Every
					// node object's getParentNode must be non-null.
					if (aNodeObject.getParentNode().equals(aString)) {
						parentNodeVector.add(aNodeObject);
					} else {
						childNodeVector.add(aNodeObject);
					}
				}
			}

			Vector<TIBCOInstallFeatureObject> productFeatureList = new Vector<TIBCOInstallFeatureObject>();
			productFeatureList.clear();

			for (TIBCOInstallFeatureObject installFeature : TIBCOInstaller.installFeatureObjects) {
				// Features are matched to products by product name, and invisible features are
				// left out of this subtree.
				if (installFeature.getParentProduct().getProductName().equals(aString)
						&& installFeature.getIsVisible()) {
					productFeatureList.addElement(installFeature);
				}
			}
			if (parentNodeVector != null) {
				for (TIBCOInstallFeatureNodeObject aNodeObject : parentNodeVector) {
					TIBCODefaultTreeNode tempNode = new TIBCODefaultTreeNode(aNodeObject.getName(),
							aNodeObject.getID());

					for (TIBCOInstallFeatureObject featureObj : productFeatureList) {
						if (featureObj.getParentNode() != null
								&& featureObj.getParentNode().equals(aNodeObject.getID())) {
							TIBCOCheckBoxTreeNode featureNode = new TIBCOCheckBoxTreeNode(
									featureObj.getName(), featureObj.getFeatureGUID(),
									featureObj.getIsSelected());
							featureNode.setEnabled(featureObj.getIsEnabled());
							tempNode.add(featureNode);
						}
					}
					// Child group nodes are added even when no feature belongs to them, and the
					// group node itself is added to the product whatever it contains.
					if (childNodeVector != null) {
						for (TIBCOInstallFeatureNodeObject bNodeObject : childNodeVector) {
							TIBCODefaultTreeNode childNode = new TIBCODefaultTreeNode(
									bNodeObject.getName(), bNodeObject.getID());
							if (bNodeObject.getParentNode().equals(aNodeObject.getID())) {
								for (TIBCOInstallFeatureObject featureObj : productFeatureList) {
									if (featureObj.getParentNode() != null
											&& featureObj.getParentNode().equals(
													bNodeObject.getID())) {
										TIBCOCheckBoxTreeNode featureNode = new TIBCOCheckBoxTreeNode(
												featureObj.getName(),
												featureObj.getFeatureGUID(),
												featureObj.getIsSelected());
										featureNode.setEnabled(featureObj.getIsEnabled());
										childNode.add(featureNode);
									}
								}
								tempNode.add(childNode);
							}
						}
					}
					productNode.add(tempNode);

				}
			}

			// Features with no parentNode, including those cleared in the first pass, hang
			// directly under the product.
			for (TIBCOInstallFeatureObject featureObj : productFeatureList) {
				if (featureObj.getParentNode() == null) {
					TIBCOCheckBoxTreeNode featureNode = new TIBCOCheckBoxTreeNode(featureObj
							.getName(), featureObj.getFeatureGUID(), featureObj.getIsSelected());
					featureNode.setEnabled(featureObj.getIsEnabled());
					productNode.add(featureNode);
				}
			}
			// A product with no groups and no features is left out of the tree.
			if (productNode.getChildCount() > 0) {
				root.add(productNode);
			}
		}

		/** create list of top-level parentnodes in the default root node **/
		productNodeList.clear();
		// The set is reused for the names of node objects whose parent is "root" in any case. Each
		// of these groups collects the visible features of every product that point at its ID.
		if (TIBCOInstaller.installFeatureNodeList != null) {
			for (TIBCOInstallFeatureNodeObject nodeObj : TIBCOInstaller.installFeatureNodeList) {
				if (nodeObj.getParentNode().equalsIgnoreCase("root")) {
					productNodeList.add(nodeObj.getName());
				}
			}
		}
		for (String aString : productNodeList) {
			String nodeID = null;
			for (TIBCOInstallFeatureNodeObject nodeObj : TIBCOInstaller.installFeatureNodeList) {
				// If several node objects share a name, the ID of the last one in the list is
				// used.
				if (aString.equals(nodeObj.getName())) {
					nodeID = nodeObj.getID();
				}
			}
			TIBCODefaultTreeNode pNode = new TIBCODefaultTreeNode(aString, nodeID);

			for (TIBCOInstallFeatureObject installFeature : TIBCOInstaller.installFeatureObjects) {
				if (installFeature.getParentNode() != null
						&& installFeature.getParentNode().equals(nodeID)
						&& installFeature.getIsVisible()) {
					TIBCOCheckBoxTreeNode featureNode = new TIBCOCheckBoxTreeNode(installFeature
							.getName(), installFeature.getFeatureGUID(), installFeature
							.getIsSelected());
					featureNode.setEnabled(installFeature.getIsEnabled());
					pNode.add(featureNode);
				}
			}
			if (pNode.getChildCount() > 0) {
				root.add(pNode);
			}

		}
		return root;
	}

	/**
	 *
	 * @param name
	 * @return
	 */
	private static boolean _isProductVisible(String name) {
		/**
		 * pseudo-filter, checks if this product is visible. Unlike isVisible,
		 * which enables/disables all fields, the product will be removed if
		 * this returns false.
		 */
		for (TIBCOProductObject productObj : TIBCOInstaller.productObjects) {
			// Returns false when any product with this name is hidden, not visible, or of one of
			// the three contributor types. A name that matches no product counts as visible.
			if (productObj.getProductName().equals(name)) {
				if (productObj.getIsHidden())
					return false;
				if (!productObj.isVisible())
					return false;
				if( (productObj.getProductType().equals("contributor"))
					|| (productObj.getProductType().equals("contributor-servicepack"))
					|| (productObj.getProductType().equals("contributor-hotfix")) ) {
					return false;
				}
			}
		}
		return true;
	}

	/**
	 * check if tibcojava is a part of installation
	 * @return true or false, based on assembly file
	 */
	 
	public static boolean containsValidJavaAssembly(){
		
		// Only the uuid prefix is checked, and assemblyObjects must be non-null.
		for(TIBCODynamicSuiteProductObject assembly : TIBCOInstaller.assemblyObjects){
			
			if (assembly.getUuid().startsWith ("product_tibco_tibcojava")){
				return true;
			}

		}
		
		return false;
	}
	
	/**
	 * Returns an array of TIBCO_HOME paths to environments that are
	 * compatible with the installer.
	 * 
	 * @return a list of environment paths
	 */
	public static String[] getEnvironmentNameList() {
		// Returns each environment's location, in the order of tibcoHomeValues; the display names
		// come from retrieveEnvNameFromPath. A null list gives an empty array.
		if(TIBCOInstaller.tibcoHomeValues == null) {
			return new String[0];
		}

		String[] envNames = new String[TIBCOInstaller.tibcoHomeValues.size()];
		Vector<String> tempNames = new Vector<String>();

		for (TIBCOEnvironmentObject envObj : TIBCOInstaller.tibcoHomeValues) {
			tempNames.add(envObj.getLocation());
		}
		tempNames.toArray(envNames);
		return envNames;
	}

	/**
	 * Returns the name of an environment based on its env path.
	 * 
	 * @param path the path of the environment
	 * @return the environment name, if it exists
	 */
	public static String retrieveEnvNameFromPath(String path) {
		// The first environment whose location matches according to comparePaths wins, and null
		// means none did. tibcoHomeValues must be non-null here, unlike in getEnvironmentNameList.
		TIBCOLog.debug("::INFO::", "retrieve name from path: " + path, TIBCOUtils.class);
		for (TIBCOEnvironmentObject envObj : TIBCOInstaller.tibcoHomeValues) {

			if (TIBCOFileUtilities.comparePaths(path, envObj.getLocation())) {
				TIBCOLog.debug("::INFO::", "returning: " + envObj.getName(), TIBCOUtils.class);
				return envObj.getName();
			}
		}
		return null;
	}
	
	/**
	 * Returns the installer version of an environment based on its env path.
	 * @param path The path of the environment
	 * @return the environment installer version, if it exists.
	 */
	public static String retrieveEnvInstallerVersionFromPath(String path) {
		// Same lookup as retrieveEnvNameFromPath, returning the matching environment's current
		// installer version.
		TIBCOLog.debug("::INFO::", "retrieve env installer version from path: " + path, TIBCOUtils.class);
		for (TIBCOEnvironmentObject envObj : TIBCOInstaller.tibcoHomeValues) {

			if (TIBCOFileUtilities.comparePaths(path, envObj.getLocation())) {
				TIBCOLog.debug("::INFO::", "returning: " + envObj.getCurrentInstallerVersion(), TIBCOUtils.class);
				return envObj.getCurrentInstallerVersion();
			}
		}
		return null;
	}

	
	/**
	 * Returns the config dir location of an environment path
	 * 
	 * @param path The path of the environment
	 * @return the path of the config dir, or null if the path is not found.
	 */
	public static String retrieveEnvConfigDirFromPath(String path) {
		// Same lookup again, returning the matching environment's config folder location.
		TIBCOLog.debug("::INFO::", "retrieve env config dir from path: " + path, TIBCOUtils.class);
		for (TIBCOEnvironmentObject envObj : TIBCOInstaller.tibcoHomeValues) {

			if (TIBCOFileUtilities.comparePaths(path, envObj.getLocation())) {
				TIBCOLog.debug("::INFO::", "returning: " + envObj.getConfigDirLocation(), TIBCOUtils.class);
				return envObj.getConfigDirLocation();
			}
		}
		return null;
	}
	
	
	/**
	 * Open a website in the default browser
	 * @param url The URL to open
	 * @param description the URL string used as a backup in case url is null
	 * @param sourcePanel the name of the panel calling the method call
	 */
	
	public static void openURLInBrowser(URL url, String description, String sourcePanel)
	{
	
		// Opens the URL only when the desktop supports browsing. Otherwise, and on any failure,
		// the method logs and returns without throwing. A null url is rebuilt with "http" as the
		// protocol, description as the host and an empty file part. So description must be a bare
		// host name; a full URL would end up inside the host part.
		TIBCOLog.debug("::INFO::", "URL = "+url, TIBCOUtils.class);
		TIBCOLog.debug("::INFO::", "Description = "+description, TIBCOUtils.class);
		if (Desktop.isDesktopSupported()) 
		{
		    Desktop dtService = Desktop.getDesktop();
		    if (dtService.isSupported(Desktop.Action.BROWSE)) 
		    {
		    	// attempt to use URL if it has been created properly
		        if (null == url)
		        {
		    		// attempt to use URL's string content, assuming the http protocol 
		        	try 
		    		{
		    			url = new URL("http", description, "");
		    		} 
		    		catch (MalformedURLException mfe) 
		    		{
		    			TIBCOLog.debug("::WARNING::", "Unable to process URL: "+description+" from panel: "+sourcePanel, TIBCOUtils.class);
		    			TIBCOLog.debug(mfe.getMessage());
		    			return;
		    		}
		        }
		        try 
		        {
		    		dtService.browse(url.toURI());
		    	}
		        catch (URISyntaxException ue) 
		        {
		        	TIBCOLog.debug("::WARNING::", "Unable to process URL: "+description+" from panel: "+sourcePanel, TIBCOUtils.class);
		        	TIBCOLog.debug(ue.getMessage() + " " + ue.getReason());
		        	return;
		        }
		        catch (IOException ioe) 
		        {
		        	TIBCOLog.debug("::WARNING::", "Unable to process URL: "+description+" from panel: "+sourcePanel, TIBCOUtils.class);
		        	TIBCOLog.debug(ioe.getMessage());
		        	return;
		        }
		    } 
		    else 
		    {
		    	TIBCOLog.debug("::WARNING::", "Unable to process URL: "+description+" from panel: "+sourcePanel, TIBCOUtils.class);
		    	TIBCOLog.debug("::WARNING::", "Desktop.Action.BROWSE is not supported.", TIBCOUtils.class);
		    }
		} 
		else 
		{
			TIBCOLog.debug("::WARNING::", "Unable to process URL: "+description+" from panel: "+sourcePanel, TIBCOUtils.class);
			TIBCOLog.debug("::WARNING::", "Desktop service is not supported.", TIBCOUtils.class);
		}
	}

	/**
	 * Returns the return code from a HTTP or HTTPS connection
	 * @param url the URL to connect to
	 * @return the return code of the connection
	 */
	public static int getHTTPConnectionReturnCode(URL url)
	{
		HttpURLConnection connection = null;
		try 
		{
			// url must use http or https so that the cast to HttpURLConnection succeeds, and
			// getResponseCode sends the request. An IOException, such as a refused connection,
			// gives -1. The finally block disconnects on both paths.
			connection = (HttpURLConnection) url.openConnection();
			int returnCode = connection.getResponseCode();
			connection.disconnect();
			return returnCode;
		}
		catch (IOException ioe)
		{
			TIBCOLog.debug("::ERROR::","Exception encountered while getting return code from "+url.toString());
			TIBCOLog.debug("::ERROR::",ioe.getMessage());
			TIBCOLog.printStackTrace(ioe);
			return -1;
		}
		finally
		{
			if (null != connection)
			{
				connection.disconnect();
			}
		}
		
	}
	/**
	 * converts given string into base64 encoded string
	 * @param source String to be encoded
	 * @return base 64 encoded String
	 */
	public static String encode(String source){
		// Produces MIME Base64, with lines of at most 76 output characters separated by the
		// platform line separator. The source bytes use the default charset. For example "abc"
		// encodes to "YWJj", and input longer than 57 bytes spans more than one line.
		return java.util.Base64.getMimeEncoder(76, System.lineSeparator().getBytes()).encodeToString(source.getBytes());
	}

	/**
	 * Writes diagnostics beside the installer log. processLog.txt gets the uname -a output
	 * followed by the ps -elf output, and fileSystemLog.txt gets the mount output. Each file is
	 * overwritten. The two sections have separate try blocks, so a failure in one, such as a
	 * command that cannot start or a folder that cannot be written, is logged as a warning without
	 * stopping the other.
	 */
	public static void writeProcessLog() {
		
		/** Get uname and ps output for the current machine if possible. */
		try{
			
			String logDir = new File(TIBCOInstaller.logFile).getParent();
			
			File logFile = new File(logDir + TIBCOInstaller.fsp + "processLog.txt");
			
			if(logFile.getParentFile() != null && !logFile.getParentFile().exists()){
				logFile.getParentFile().mkdirs();
			}
			
			String cmd = "uname -a";
			Process p;
			p = Runtime.getRuntime().exec(cmd);
			InputStream is = p.getInputStream();
			
			int data;
			StringBuilder ib = new StringBuilder();
			// Output is read one byte at a time, and each byte is cast to char, so bytes above 127
			// become Latin-1 characters. Reading to the end of the stream also waits until the
			// command closes its output.
			while ((data = is.read()) != -1) {
				ib.append((char) data);
			}
			
			PrintWriter out = new PrintWriter(new BufferedWriter(new FileWriter(logFile)));
			out.write(ib.toString());
			out.write("\n");
			
			// The ps output follows the uname output in the same file, after the newline written
			// above.
			cmd = "ps -elf";
			p = Runtime.getRuntime().exec(cmd);
			is = p.getInputStream();
			
			ib = new StringBuilder();
			while ((data = is.read()) != -1) {
				ib.append((char) data);
			}
			
			out.write(ib.toString());
			out.close();
			
		}catch(Exception e){
			TIBCOLog.debug("::WARNING::", e.getMessage(), TIBCOUtils.class);
		}

		/** Get mount output for the file systems on the current machine if possible. */
		try{
			String cmd = "mount";
			String logDir = new File(TIBCOInstaller.logFile).getParent();
			
			File logFile = new File(logDir + TIBCOInstaller.fsp + "fileSystemLog.txt");
			
			if(logFile.getParentFile() != null && !logFile.getParentFile().exists()){
				logFile.getParentFile().mkdirs();
			}
			
			Process p;
			p = Runtime.getRuntime().exec(cmd);
			InputStream is = p.getInputStream();
			
			int data;
			StringBuilder ib = new StringBuilder();
			while ((data = is.read()) != -1) {
				ib.append((char) data);
			}
			
			PrintWriter out = new PrintWriter(new BufferedWriter(new FileWriter(logFile)));
			out.write(ib.toString());
			
			out.close();
		}catch(Exception e){
			TIBCOLog.debug("::WARNING::", e.getMessage(), TIBCOUtils.class);
		}
	}
	
}
