/*
 * Appends missing entries to a pipe-delimited registry file, vpd.properties by default. main reads
 * the file with readFile and, for each icentries row, scans the lines that contain the row's key.
 * A line that begins with the key marks its directory as already registered; a line that only
 * mentions the key supplies version fields, a directory and an instance name. Each referenced
 * directory with no registered entry gets the row template filled in by replaceAll. All new lines
 * are appended once, through writeToFile.
 */
package com.tibco.installer.util;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

public class FixInstallerRegistry {

	/**
	 * Each row is {key, directory hint, template}. Where placeholders appear, fields 1 to 4 take
	 * the version parts, field 12 takes %DIR% and the last field takes %INSTANCE%, which are the
	 * same indexes main reads from existing lines. Blank fields are a single space because split
	 * drops empty tokens, and an empty field between adjacent bars would shift every later index.
	 */
	private static Object[][] icentries = {
			{
					"b64e5344b42025ec2f8630a1e80580a7",
					"",
					"b64e5344b42025ec2f8630a1e80580a7|%MAJOR%|%MINOR%|%UPDATE%|%MAINT%| |%INSTANCE%=server|Server| |Sample Vendor Ltd.| | |%DIR%|0|0|1|b64e5344b42025ec2f8630a1e80580a7|6|2|100|0| |%INSTANCE%|0|false|\"_uninst\" \"uninstall.jar\" \"uninstall.dat\" \"\"|true|3|b64e5344b42025ec2f8630a1e80580a7|6|2|100|0| |%INSTANCE%" },
					
			{
					"165f91fddc9158fe9314511ac0d4f0a4",
					"icapps\\shared",
					"165f91fddc9158fe9314511ac0d4f0a4|5|5| |0| |%INSTANCE%=icjava_IcJava|TIBCO InConcert Java| |Sample Vendor Ltd.|http://www.vendor.example|5.5.0|%DIR%|0|1|855917df889f3348e6f2aec767194712|6|1| |1| |1|0|2|shared dlls|1|59d5ba216ffdb3a751f93576297737a5|6|1| |1| |%INSTANCE%|0|true| |true|3|165f91fddc9158fe9314511ac0d4f0a4|5|5| |0| |%INSTANCE%" },
			{
					"99e582750c1a4aef9946143521c8be7b",
					"icapps\\dev",
					"99e582750c1a4aef9946143521c8be7b|6|1| |1| |%INSTANCE%=devkit_devKit|DevKit| |Sample Vendor Ltd.|http://www.vendor.example| |%DIR%|0|0|1|59d5ba216ffdb3a751f93576297737a5|6|1| |1| |%INSTANCE%|0|false| |true|3|99e582750c1a4aef9946143521c8be7b|6|1| |1| |%INSTANCE%" },
					
			{
					"9d4fdf4c4463b54a75982e0a41a8e7ee",
					"icapps\\icrules",
					"9d4fdf4c4463b54a75982e0a41a8e7ee|6|1| |1| |%INSTANCE%=icrules_IcRules|TIBCO InConcert Rules| |Sample Vendor Ltd.| |TIB600|%DIR%|0|1|855917df889f3348e6f2aec767194712|6|1| |1| |0|0|2|Shared Dlls|1|59d5ba216ffdb3a751f93576297737a5|6|1| |1| |%INSTANCE%|0|false| |true|3|9d4fdf4c4463b54a75982e0a41a8e7ee|6|1| |1| |%INSTANCE%" },
			{
					"59d5ba216ffdb3a751f93576297737a5",
					"+icapps",
					"59d5ba216ffdb3a751f93576297737a5|6|1| |1| |%INSTANCE%=InConcert Applications|TIBCO InConcert applications|TIBCO InConcert applications|Sample Vendor, Ltd.|http://www.vendor.example| |%DIR%|0|0|1|59d5ba216ffdb3a751f93576297737a5|6|1| |1| |%INSTANCE%|0|false|\"icapps/_uninst\" \"uninstall.jar\" \"uninstall.dat\" \"\"|true|3|59d5ba216ffdb3a751f93576297737a5|6|1| |1| |%INSTANCE%" },
					
			{
					"019bfceef07f7f4b32e83aabef03cacd",
					"icapps\\icpal",
					"019bfceef07f7f4b32e83aabef03cacd|1|0| | | |%INSTANCE%=icpalette_IcPalette|TIBCO InConcert Palette| |Sample Vendor, Ltd.|http://www.vendor.example| |%DIR%|0|1|165f91fddc9158fe9314511ac0d4f0a4|5|5| |0| |0|0|2|TIBCO InConcert Java Binding|1|59d5ba216ffdb3a751f93576297737a5|6|1| |1| |%INSTANCE%|0|false| |true|3|019bfceef07f7f4b32e83aabef03cacd|1|0| | | |%INSTANCE%" },
					
			{
					"74b63130ff3c5c0e4a6905ac7f15f306",
					"icapps\\icweb",
					"74b63130ff3c5c0e4a6905ac7f15f306|5|7| |0| |%INSTANCE%=icweb_IcWeb|TIBCO InConcert Web Client| |Sample Vendor Ltd.|http://www.vendor.example| |%DIR%|0|0|1|59d5ba216ffdb3a751f93576297737a5|6|1| |1| |%INSTANCE%|0|false| |true|3|74b63130ff3c5c0e4a6905ac7f15f306|5|7| |0| |%INSTANCE%" },
			{
					"4b1c87dbcaa83bdd4520700f11993817",
					"icapps\\pcgui",
					"4b1c87dbcaa83bdd4520700f11993817|6|1| |1| |%INSTANCE%=pcgui_InConcert PCGUI|InConcert PCGUI| |Sample Vendor Ltd.|http://www.vendor.example| |%DIR%|0|2|855917df889f3348e6f2aec767194712|6|1| |1| |0|0|2|shared dlls|93bd1fccaf6843c743dc31da5084553b|6|1| |1| |%INSTANCE%|0|2|ref_75182|1|59d5ba216ffdb3a751f93576297737a5|6|1| |1| |%INSTANCE%|0|false| |true|3|4b1c87dbcaa83bdd4520700f11993817|6|1| |1| |%INSTANCE%" },
					
			{
					"3443864e166f5148eefaf5d3d84ee8f3",
					"docs",
					"3443864e166f5148eefaf5d3d84ee8f3|6|1| |1| |%INSTANCE%=doc_doc|Documents| |Sample Vendor Ltd.|http://www.vendor.example| |%DIR%|0|0|1|59d5ba216ffdb3a751f93576297737a5|6|1| |1| |%INSTANCE%|0|false| |true|3|3443864e166f5148eefaf5d3d84ee8f3|6|1| |1| |%INSTANCE%" },
			{
					"8c70dc72a9159d180a319713932cd64a",
					"icapps\\icmon",
					"8c70dc72a9159d180a319713932cd64a|6|1| |1| |%INSTANCE%=icmon_IcMon|TIBCO InConcert Server Monitor| |Sample Vendor Ltd.|http://www.vendor.example|TIB600|%DIR%|0|1|855917df889f3348e6f2aec767194712|6|1| |1| |0|0|2|Shared Dlls|1|59d5ba216ffdb3a751f93576297737a5|6|1| |1| |%INSTANCE%|0|false| |true|3|8c70dc72a9159d180a319713932cd64a|6|1| |1| |%INSTANCE%" },
			{
					"c3a64aa9ed83feaf4f76244886ee6c8a",
					"++bpmd",
					"c3a64aa9ed83feaf4f76244886ee6c8a|%MAJOR%|%MINOR%|%UPDATE%|%MAINT%| |%INSTANCE%=bpmDesigner_bpmDesigner|BPM Designer| |Sample Vendor Ltd.|http://www.vendor.example| |%DIR%|0|2|165f91fddc9158fe9314511ac0d4f0a4|5|5| |0| |%INSTANCE%|0|2|TIBCO InConcert Java Binding|297dd8161c523edd50933b82037c1ddc|4|5| |0| |%INSTANCE%|0|2|BPM Process Engine|1|59d5ba216ffdb3a751f93576297737a5|2|0| |1| |%INSTANCE%|0|false| |true|3|c3a64aa9ed83feaf4f76244886ee6c8a|2|0| |1| |%INSTANCE%" }
	};

	/**
	 * Extra template appended beside each new entry for the last icentries row's key. %DIR% gets
	 * the grandparent of that entry's directory, and %LAST_DIR% gets the name of its parent.
	 */
	private static String bpmException = "59d5ba216ffdb3a751f93576297737a5|%MAJOR%|%MINOR%|%UPDATE%|%MAINT%| |%INSTANCE%=BPM Applications|TIBCO BPM applications|TIBCO BPM applications|Sample Vendor, Ltd.|http://www.vendor.example| |%DIR%|0|0|1|59d5ba216ffdb3a751f93576297737a5|2|0| |1| |%INSTANCE%|0|false|\"%LAST_DIR%/_uninst\" \"uninstall.jar\" \"uninstall.dat\" \"\"|true|3|59d5ba216ffdb3a751f93576297737a5|2|0| |1| |%INSTANCE%";
	
			

	/**
	 * System.exit ends the JVM, so execution never continues past a call to exitOut; the status is
	 * 0.
	 */
	private static void exitOut() {
		System.out.println("Not able to find location of the property file. Please specify property file with absolute path.");
		System.exit(0);
	}

	public static void main(String[] arg) {
		// args -- property file for BPM
		String pfile;
		if (arg != null && arg.length > 0) {
			pfile = arg[0];
		} else {
			String pdir = System.getProperty("user.home");

			if (File.separatorChar == '\\') {
				int idx = pdir.toLowerCase().indexOf("winnt");
				if (idx == -1) {
					exitOut();
				}
				pdir = pdir.substring(0, idx + 5);
			}
			pfile = pdir + File.separator + "vpd.properties";
		}

		if (!new File(pfile).exists()) {
			exitOut();
		}
		

		// readFile gives null for an empty or unreadable file; the scan loop guards against that,
		// so nothing is written.
		String[] contents = readFile(pfile);

		// put existing instances of BPM bundles
		Hashtable hash = new Hashtable();
		// hash outlives each row, so it holds own-entry lines for this row and every earlier row,
		// plus each new entry; a directory found there is skipped.
		Vector addentries = new Vector();
		for (int k = 0; k < icentries.length; k++) {

			String key = (String) icentries[k][0];
			String sdir = (String) icentries[k][1];
			String entry = (String) icentries[k][2];


			// Check if the key exists
			Vector v = new Vector();

			// indexOf matches the key anywhere on the line. The line must have at least thirteen
			// tokens, because index 12 is read.
			for (int i = 0; contents != null && i < contents.length; i++) {
				if (contents[i].indexOf(key) != -1) {					
					if (contents[i].startsWith(key)) {
						String[] s = split(contents[i], "|", false);
						String dir = s[12];
						hash.put(dir, contents[i]);
					} else {
						v.addElement(contents[i]);
					}
				}
			}

			// replace major, minor, maint, instance, dir
			for (int i = 0; i < v.size(); i++) {
				String[] s = split((String) v.elementAt(i), "|", false);
				String major = s[1];
				String minor = s[2];
				String maint = s[4];
				String update = s[3];
				String dir = s[12];
				// The hint trims the directory to the component root. A plain hint cuts just after
				// its match (icapps\shared turns /o/icapps/shared/lib into /o/icapps/shared), and
				// the line is skipped if there is no match. With a leading +, the directory is cut
				// before the text after the + (+icapps turns /o/icapps/x into /o/). Failing that,
				// it is cut after the text following two characters (++bpmd turns /o/bpmd/lib into
				// /o/bpmd).
				if (sdir != null && sdir.length() > 0) {
					// Hints are written with backslashes and are converted to the platform
					// separator elsewhere.
					String nsdir = (File.separatorChar == '\\') ? sdir
							: sdir.replace('\\', File.separatorChar);
					int idx = dir.indexOf(nsdir);
					if (idx != -1) {
						dir = dir.substring(0, idx + nsdir.length());
					} else if (!nsdir.startsWith("+")) {
						continue;
					} else {
						idx = dir.indexOf(nsdir.substring(1));
						if (idx != -1) {
							dir = dir.substring(0, idx);
						} else {
							idx = dir.indexOf(nsdir.substring(2));
							if (idx != -1) {
								dir = dir.substring(0, idx
										+ nsdir.substring(2).length());
							} else {
								continue;
							}
						}
					}
				}
				String inst = s[s.length - 1];
				// check existence of dir
				if (hash.get(dir) != null) {
					// an entry with the dirname exist
				} else {
					System.out.println("dir: " + dir);
					// replace simple entry fields
					String newentry = replaceAll(entry, "%MAJOR%", major);
					newentry = replaceAll(newentry, "%MINOR%", minor);
					newentry = replaceAll(newentry, "%MAINT%", maint);
					newentry = replaceAll(newentry, "%UPDATE%", update);
					newentry = replaceAll(newentry, "%DIR%", dir);
					newentry = replaceAll(newentry, "%INSTANCE%", inst);
					// Recording the directory at once stops a second reference in the same
					// directory from adding a duplicate.
					hash.put(dir, newentry);
					addentries.addElement(newentry);
					
					// For the directory /o/a/bpmd, edir is /o and last_dir is a, so the uninstall
					// field of the extra line reads a/_uninst.
					if (key.equals("c3a64aa9ed83feaf4f76244886ee6c8a")) {
						String edir = new File(dir).getParentFile().getParentFile().getAbsolutePath();
						String last_dir = new File(dir).getParentFile().getName();
						String exceptionEntry = replaceAll(bpmException, "%MAJOR%", major);
						exceptionEntry = replaceAll(exceptionEntry, "%MINOR%", minor);
						exceptionEntry = replaceAll(exceptionEntry, "%MAINT%", maint);
						exceptionEntry = replaceAll(exceptionEntry, "%UPDATE%", update);
						exceptionEntry = replaceAll(exceptionEntry, "%DIR%", edir);
						exceptionEntry = replaceAll(exceptionEntry, "%INSTANCE%", inst);
						exceptionEntry = replaceAll(exceptionEntry, "%LAST_DIR%", last_dir);
						addentries.addElement(exceptionEntry);
					}
				}
			}
		}

		if (addentries.size() > 0) {
			String[] vpdentries = new String[addentries.size()];
			addentries.copyInto(vpdentries);
			writeToFile(pfile, vpdentries, true);
			System.out.println("Added ic entries to:" + pfile);
		}
	}

	public static int writeToFile(String filepath, String[] lines,
			boolean appendFlag) {

		String enc = "UTF8";
		try {
			if (lines == null || lines.length == 0) {
				return 0;
			}
			String[] linesPresent = null;

			// Existing lines must be read first, because opening the FileOutputStream truncates
			// the file.
			if (appendFlag) {
				linesPresent = FixInstallerRegistry.readFile(filepath);
			}

			FileOutputStream fos = new FileOutputStream(filepath);
			OutputStreamWriter osw = new OutputStreamWriter(fos, enc);
			BufferedWriter out = new BufferedWriter(osw);
			if (appendFlag && linesPresent != null) {
				for (int i = 0; linesPresent != null
						&& i < linesPresent.length; i++) {
					out.write(linesPresent[i]);
					out.newLine();
				}
			}

			for (int i = 0; lines != null && i < lines.length; i++) {
				out.write(lines[i]);
				out.newLine();
			}
			out.close();
			// The count covers only the new lines, not the preserved ones.
			return lines.length;
		} catch (Exception e) {
			e.printStackTrace();
			return 0;
		}
	}

	/**
	 * Scanning resumes after each inserted replacement, so a replacement that contains the pattern
	 * is not expanded again. For example, ("%A%-%A%", "%A%", "x%A%") gives "x%A%-x%A%". A null s
	 * or p gives null, and a null q returns s.
	 */
	public static String replaceAll(String s, String p, String q) {
		if (s == null) {
			return null;
		}
		if (p == null) {
			return null;
		}
		if (q == null) {
			return s;
		}
		String t = s.substring(0);
		int i;
		int j = 0;
		while ((i = t.indexOf(p, j)) != -1) {
			t = t.substring(0, i) + q + t.substring(i + p.length());
			j = i + q.length();
		}

		return t;
	}

	/**
	 * Returns null, not an empty array, when the file is missing or empty or fails to read.
	 */
	public static String[] readFile(String filepath) {
		String enc = "UTF8";
		String line;
		String[] ret = null;
		Vector v = new Vector();
		try {
			if (!new File(filepath).exists()) {
				return null;
			}
			FileInputStream fis = new FileInputStream(filepath);
			InputStreamReader isr = new InputStreamReader(fis, enc);
			BufferedReader in = new BufferedReader(isr);
			while ((line = in.readLine()) != null) {
				v.addElement(line);
			}
			in.close();
			if (v.size() > 0) {
				ret = new String[v.size()];
				v.copyInto(ret);
			}
			return ret;
		} catch (Exception e) {
			e.printStackTrace();

			return null;
		}
	}

	/**
	 * split the specified <code>String</code> <code>list</code> using the
	 * delimiters token <code>list</code> into an array of strings. If the
	 * trim flag is set to true, tokens will be trimmed.
	 * 
	 * @param list
	 *            string representing the original list.
	 * @param separator
	 *            string containing the delimiter tokens.
	 * @param trim
	 *            boolean to trim the tokens.
	 * @return an array of tokens, or null if there are none.
	 */
	public static String[] split(String list, String separator, boolean trim) {
		String[] strList = null;
		try {
			if (list == null) {
				return null;
			}
			if (separator == null) {
				separator = " ";
			}

			String s;
			Vector v = new Vector();
			// StringTokenizer treats each separator character as a delimiter and merges runs of
			// them, so "a||b" gives two tokens and "a| |b" gives three.
			StringTokenizer tok = new StringTokenizer(list, separator);
			while (tok.hasMoreTokens()) {
				s = tok.nextToken();
				if (trim) {
					s = s.trim();
				}
				v.addElement(s);
			}

			if (v.size() > 0) {
				strList = new String[v.size()];
				for (int i = 0; i < v.size(); i++) {
					strList[i] = (String) v.elementAt(i);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return strList;
	}

}
