/*
 * Static helpers for an installer: dotted version strings are cut into fields, padded into
 * comparable numbers and stripped of wildcard markers; delimited strings are split and patched;
 * paths are normalized; text files are read and rewritten line by line. The version helpers all
 * rely on split, which returns an array or null, so callers must handle null and missing fields.
 * compareVersions depends on normalizeVersion producing a digit string of at least twelve
 * characters. The append variants of writeToFile depend on readFile to fetch the existing lines
 * first. No mutable state is kept.
 */
package com.tibco.installer.util;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.text.DecimalFormat;
import java.util.StringTokenizer;
import java.util.Vector;

public class TIBCOUtil {
    /**
     * Default delimiter for split when none or null is given; the one-argument split uses it with
     * trimming.
     */
    public final static String SEPARATOR = ",";
	
    public static String getVersion(String version) {
		return getVersion(version,3);
	}
	/**
	 * Returns the first num dot-separated fields rejoined with dots. It returns null when num is
	 * outside 1..4, when the input is null or has no fields, or when the input has fewer than num
	 * fields. Fields are not trimmed.
	 */
	public static String getVersion(String version,int num) {
		String ver = null;
		String[] vlist = split(version,".");

		if (vlist != null 
				&& vlist.length > 0
				&& num > 0
				&& num <= 4) {
			switch (num) {
			case 1:
				if (vlist.length >= 1)  ver = vlist[0];
				break;
			case 2:
				if (vlist.length >= 2)  ver = vlist[0] + "." + vlist[1];
				break;
			case 3:
				if (vlist.length >= 3) ver = vlist[0] + "." + vlist[1] + "." + vlist [2];
				break;
			case 4:
				if (vlist.length >= 4) ver = vlist[0] + "." + vlist[1] + "." + vlist [2] + "." + vlist[3];
				break;
			default:
				if (vlist.length >= 3) ver = vlist[0] + "." + vlist[1] + "." + vlist [2];
				break;

			}
		}

		return ver;
	}
	public static String getMajor(String version) {
		String ver = "0";
		String[] vlist = split(version,".");

		if (vlist !=  null
				&& vlist.length > 0) {
			ver = vlist[0];
		}

		return ver;
	}
	public static String getMinor(String version) {
		String ver = "0";
		String[] vlist = split(version,".");

		if (vlist != null
				&& vlist.length > 1) {
			ver = vlist[1];

		}

		return ver;
	}
	public static String getMaintenance(String version) {
		String ver = "0";
		String[] vlist = split(version,".");

		if (vlist != null
				&& vlist.length > 2)  {
			ver = vlist[2];
		}

		return ver;
	}
	public static String getUpdate(String version) {
		String ver = "0";
		String[] vlist = split(version,".");

		if (vlist != null
				&& vlist.length > 3) {
			ver = vlist[3];
		}

		return ver;
	}	
	/**
	 * Compares numerically via normalizeVersion: "5.10" becomes 005010000000 and "5.9.3" becomes
	 * 005009003000, so 5.10 ranks higher even though it sorts lower as text. Returns -1, 0 or 1,
	 * and -2 when either side cannot be normalized.
	 */
	public static int compareVersions(String ver1,String ver2) {
		try {
			long v1 = new Long(normalizeVersion(ver1)).longValue();
			long v2 = new Long(normalizeVersion(ver2)).longValue();

			if (v1 == v2) return 0;
			else if (v1 <= v2) return -1;
			else return 1;
		}
		catch (Exception e) {
			// A non-numeric field makes normalizeVersion return "", which new Long rejects, so the
			// call lands here; e.g. compareVersions("5.x","5.0") is -2.
			e.printStackTrace();
			return -2;
		}

	}

	/**
	 * Pads each of up to four dot fields to three digits and concatenates them, with missing
	 * fields counting as 0; a fifth field onward is ignored. Because the concatenation is a single
	 * expression, any field that Integer cannot parse leaves the whole result as "".
	 */
	public static String normalizeVersion(String ver) {
		String version = "";

		try {
			String major = "0";
			String minor = "0";
			String maint = "0";
			String update = "0";

			StringTokenizer tok = new StringTokenizer(ver,".");
			if (tok.hasMoreTokens()) major = tok.nextToken();
			if (tok.hasMoreTokens()) minor = tok.nextToken();
			if (tok.hasMoreTokens()) maint = tok.nextToken();
			if (tok.hasMoreTokens()) update = tok.nextToken();

			// Fields are expected to stay within 0..999, because "000" pads to three digits but
			// never truncates.
			DecimalFormat df = new DecimalFormat("000");

				version =  df.format(new Integer(major).longValue())
						        + df.format(new Integer(minor).longValue())
						        + df.format(new Integer(maint).longValue())
						        + df.format(new Integer(update).longValue());
			
		}
		catch (Exception e) {
			e.printStackTrace();
		}

		return version;
	}
	/**
	 * Strips range markers from a required-version pattern: a field containing "*" becomes "0",
	 * and a field with "+" keeps only the text before it, so "5.2+.*" gives "5.2.0". The result
	 * has as many fields as the input, capped at four, and fields are trimmed because split is
	 * called with trim true.
	 */
	public static String getMinimumRequiredVersion(String version) {
		String[] verL = TIBCOUtil.split(version,".",true);
		String requiredMajor = "0";
		String requiredMinor = "0";
		String requiredMaint = "0";
		String requiredUpdate = "0";

		try 
		{
			if (null != verL) 
			{
				if (verL.length > 0) 
				{
					requiredMajor = verL[0];
					if (requiredMajor.indexOf("*") != -1) requiredMajor = "0";
					else if (requiredMajor.indexOf("+") != -1) requiredMajor = requiredMajor.substring(0,requiredMajor.indexOf("+"));
				}
				if (verL.length > 1) 
				{
					requiredMinor = verL[1];
					if (requiredMinor.indexOf("*") != -1) requiredMinor = "0";
					else if (requiredMinor.indexOf("+") != -1) requiredMinor = requiredMinor.substring(0,requiredMinor.indexOf("+"));
				}
				if (verL.length > 2) 
				{
					requiredMaint = verL[2];
					if (requiredMaint.indexOf("*") != -1) requiredMaint = "0";
					else if (requiredMaint.indexOf("+") != -1) requiredMaint = requiredMaint.substring(0,requiredMaint.indexOf("+"));
				}
				if (verL.length > 3) 
				{
					requiredUpdate = verL[3];
					if (requiredUpdate.indexOf("*") != -1) requiredUpdate = "0";
					else if (requiredUpdate.indexOf("+") != -1) requiredUpdate = requiredUpdate.substring(0,requiredUpdate.indexOf("+"));
				}
			}
			if (verL.length == 1) return (requiredMajor);
			else if (verL.length == 2) return (requiredMajor + "." + requiredMinor);
			else if (verL.length == 3) return (requiredMajor + "." + requiredMinor + "." + requiredMaint);
			else return (requiredMajor + "." + requiredMinor + "." + requiredMaint + "." + requiredUpdate);

		}
		catch (Exception e) 
		{
			e.printStackTrace();
			// Reached for null or token-free input, where verL is null, as well as for other
			// failures.
			return null;
		}

	}

	public static String resolveVersion(String v) {
		String[] verL = TIBCOUtil.split(v,".");
		String requiredMajor = "1";
		String requiredMinor = "0";
		String requiredMaint = "0";
		String requiredUpdate = "0";

		if (null != verL) 
		{
			if (verL.length > 0) 
			{
				requiredMajor = verL[0];
				// The wildcard test comes first, so a field holding both markers, such as "2+x",
				// becomes "0".
				if (requiredMajor.indexOf("*") != -1 
						|| requiredMajor.indexOf("x") != -1
						|| requiredMajor.indexOf("X") != -1) requiredMajor = "0";
				else if (requiredMajor.indexOf("+") != -1) requiredMajor = requiredMajor.substring(0,requiredMajor.indexOf("+"));
			}
		}
		if (null != verL) 
		{
			if (verL.length > 1) 
			{
				requiredMinor = verL[1];
				if (requiredMinor.indexOf("*") != -1 
						|| requiredMinor.indexOf("x") != -1
						|| requiredMinor.indexOf("X") != -1) requiredMinor = "0";
				else if (requiredMinor.indexOf("+") != -1) requiredMinor = requiredMinor.substring(0,requiredMinor.indexOf("+"));
			}
		}
		if (null != verL) 
		{
			if (verL.length > 2) 
			{
				requiredMaint = verL[2];
				if (requiredMaint.indexOf("*") != -1
						|| requiredMaint.indexOf("x") != -1
						|| requiredMaint.indexOf("X") != -1) requiredMaint = "0";
				else if (requiredMaint.indexOf("+") != -1) requiredMaint = requiredMaint.substring(0,requiredMaint.indexOf("+"));
			}
		}
		if (null != verL) 
		{
			if (verL.length > 3) 
			{
				requiredUpdate = verL[3];
				if (requiredUpdate.indexOf("*") != -1
						|| requiredUpdate.indexOf("x") != -1
						|| requiredUpdate.indexOf("X") != -1) requiredUpdate = "0";
				else if (requiredUpdate.indexOf("+") != -1) requiredUpdate = requiredUpdate.substring(0,requiredUpdate.indexOf("+"));
			}
		}
		String reqVer = requiredMajor + "." + requiredMinor + "." + requiredMaint + "." + requiredUpdate;
		return reqVer;
	}

	public static String[] split(String list) {
		return split(list,SEPARATOR,true);
	}
	public static String[] split(String list,String separator) {
		return split(list,separator,false);
	}
	/**
	 * StringTokenizer treats every character of separator as a delimiter and drops empty tokens,
	 * so split("a,,b", ",") gives ["a","b"] and split("a;b,c", ";,") gives three items. Returns
	 * null, never an empty array, when list is null or yields no tokens.
	 */
	public static String[] split(String list,String separator,boolean trim) {
		String[] strList = null;

		try {
			if (list == null) return null;
			if (separator == null) separator = SEPARATOR;
			Vector v = new Vector();
			StringTokenizer tok = new StringTokenizer(list,separator);
			while (tok.hasMoreTokens()) {
				String s = tok.nextToken();
				if (trim) s = s.trim();
				v.addElement(s);
			}
			if (v.size() > 0) {
				strList = new String[v.size()];
				for (int i=0;i<v.size();i++) {
					strList[i] = (String)v.elementAt(i);
				}
			}
		}
		catch (Exception e) {
			e.printStackTrace();
		}

		return strList;
	}

	/**
	 * Replaces every occurrence of p in s literally, without regex. A null s or p gives null, and
	 * a null q returns s unchanged.
	 */
	public static String replaceAll(String s, String p, String q) {
		if (s == null) return null;
		if (p == null) return null;
		if (q == null) return s;

		String t = s.substring(0);

		int i, j = 0;
		while((i=t.indexOf(p, j)) != -1) {
			t = t.substring(0, i)
					+ q
					+ t.substring(i + p.length());
			// Resuming the search after the inserted text stops q from being matched again:
			// replaceAll("aa","a","ab") gives "abab" rather than looping.
			j = i + q.length();
		}
		return t;
	}

	public static String normalizePath(String fn) {
		return normalizePath(fn,File.separatorChar);
	}
	/**
	 * Maps both forward slashes and backslashes to sep, so "C:/a\b" with sep '/' becomes "C:/a/b".
	 */
	public static String normalizePath(String fn,char sep) {
		if (fn != null) 
			return fn.replace('/',sep).replace('\\',sep);
		else return null;
	}

	public static String[] readFile(String filepath) {
		return readFile(filepath,"UTF8");
	}
	/**
	 * Returns the file's non-blank lines in order, dropping lines that are empty or only
	 * whitespace. Returns null when no such line exists or on any error, including a missing file
	 * or an unknown encoding name.
	 */
	public static String[] readFile(String filepath,String enc) {
		String[] ret = null;
		Vector v = new Vector();
		try {
			FileInputStream fis = new FileInputStream(filepath);
			InputStreamReader isr = new InputStreamReader(fis,enc);
			BufferedReader in = new BufferedReader(isr);
			String line;
			while ((line = in.readLine()) != null) {
				if (line.trim().length() > 0) v.addElement(line);
			}

			in.close();

			if (v.size() > 0) {
				ret = new String[v.size()];
				v.copyInto(ret);
			}

			return ret;
		}
		catch (Exception e) {
			return null;
		}

	}

	public static int appendFile(String filepath,String[] lines) {
		return appendFile(filepath,lines,"UTF8");
	}
	/**
	 * Appending goes through writeToFile, which rewrites the whole file rather than opening it in
	 * append mode.
	 */
	public static int appendFile(String filepath,String[] lines,String enc) {
		return writeToFile(filepath,lines,true,enc);
	}

	public static int writeToFile(String filepath,String[] lines) {
		return writeToFile(filepath,lines,false);
	}
	public static int writeToFile(String filepath,String[] lines,boolean appendFlag) {
		return writeToFile(filepath,lines,appendFlag,"UTF8");
	}
	/**
	 * Writes each line followed by the platform line separator and returns the number of given
	 * lines written. Returns 0 for null or empty lines, leaving the file untouched, or on error.
	 * With appendFlag, the existing file is first read through the one-argument readFile, which
	 * uses UTF8 and drops blank lines; those old lines are written back before the new ones, so
	 * existing blank lines disappear.
	 */
	public static int writeToFile(String filepath,String[] lines,boolean appendFlag, String enc) {
		try {
			if (lines == null||lines.length == 0) return 0;
			String[] linesPresent = null;
			if (appendFlag && new File(filepath).exists()) {
				linesPresent = TIBCOUtil.readFile(filepath);
			}
			// Opening without the append flag truncates the file, which is why existing content
			// had to be read beforehand.
			FileOutputStream fos = new FileOutputStream(filepath);
			OutputStreamWriter osw = new OutputStreamWriter(fos,enc);
			BufferedWriter out = new BufferedWriter(osw);
			if (appendFlag) {
				for (int i = 0;linesPresent!=null&&i<linesPresent.length;i++) {
					out.write(linesPresent[i]);
					out.newLine();
				}
			}
			for (int i = 0;lines!=null&&i<lines.length;i++) {
				out.write(lines[i]);
				out.newLine();
			}
			out.close();
			return lines.length;
		}
		catch (Exception e) {
			e.printStackTrace();
			return 0;
		}
	}

	/**
	 * Checks whether token is a whole field of the tsp-delimited src by wrapping both in tsp. With
	 * src "a:bc", token "b" and tsp ":", it looks for ":b:" in ":a:bc:" and returns false, while
	 * token "bc" returns true. A blank tsp falls back to File.pathSeparator, and any null argument
	 * gives false.
	 */
	public static boolean isTokenExists(String src,String token,String tsp) {
		if ((src != null) && (token != null) && (tsp != null)) {
			if (tsp.trim().length() == 0) tsp = File.pathSeparator;

			String src2 = tsp + src + tsp;

			String tk2 = token;
			// A leading or trailing separator is added only where token lacks one, so ":b" and
			// "b:" both become ":b:".
			if (token.indexOf(tsp) != 0)
				tk2 = tsp + tk2;
			if (token.length() != token.lastIndexOf(tsp) + tsp.length())
				tk2 = tk2 + tsp;

			if (src2.indexOf(tk2) != -1) {
				return true;
			}
			else {
				return false;
			}
		}
		else {
			return false;
		}
	}
	
	/**
	 * Takes the value after the first "=" that follows the first occurrence of key, cut at any
	 * "--"; key "PORT" in "-DPORT=8080--x" gives "8080". The key is matched as a substring, so
	 * "PORT" also matches "SSLPORT=1". Returns "" when key or "=" is missing, when fewer than two
	 * characters follow "=", or when the value starts with "--". str must not be null.
	 */
	public static String getPropertyKeyInfo(String key, String str) {
		String ret = "";

		int i = str.indexOf(key);
		if (i != -1) {
			String vd = str.substring(i);
			i = vd.indexOf("=");
			if (i != -1) {
				String v = vd.substring(i);
				if (v.startsWith("=") && ( v.length() > 2)) {
					String vv = v.substring(1);
					if ( !vv.startsWith("--") ) {
						if (vv.indexOf("--") != -1) {
							ret = vv.substring(0,vv.indexOf("--"));
						}
						else {
							ret = vv;
						}
					}
				}
			}
		}
		return ret;
	}	
}
