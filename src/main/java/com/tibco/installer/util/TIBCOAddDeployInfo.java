/*
 * Appends deployment settings from a property file to the matching component lines of a
 * pipe-separated VPD file and rewrites that file. addComponentDeploymentInfo loads the VPD lines
 * into the static vpdEntries and indexes them by uid in uidTable through constructUidTable. It
 * then builds a "--key=value" string for each uid listed in deploy.uids and hands it to
 * setComponentDeploymentInfo, which changes vpdEntries in place. The file is written back only if
 * at least one line was changed; the other static helpers read, write, split and compare version
 * strings.
 */
package com.tibco.installer.util;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Adds deployment information from a property file to the matching entries of a VPD file.
 */
public class TIBCOAddDeployInfo {
	/**
	 * Lines of the VPD file as read by readFile; setComponentDeploymentInfo edits them in place
	 * and writeToFile writes them back.
	 */
	public static String[] vpdEntries = null;
	/**
	 * Maps a uid to the comma-joined indexes of its lines in vpdEntries, e.g. "0,5"; nothing here
	 * clears it between calls.
	 */
	public static Hashtable uidTable = new Hashtable();
	
	/**
	 * The first argument is the VPD file and the second the property file, hence the swapped order
	 * in the call.
	 */
	public static void main(String[] arg) {
		if( parseArg(arg) ) {
			addComponentDeploymentInfo(arg[1], arg[0]);
		}
	}   

	private static void _printUsage() {
                System.out.println("com.tibco.installer.util.TIBCOAddDeployInfo <VPD file name> <deployment property file name>");
        }
                                                                                        
        /**
         * Returns false, after printing usage, if fewer than two arguments are given or either
         * file does not exist.
         */
        private static boolean parseArg(String[] arg) {
		System.out.println("");
                if( arg==null || arg.length < 2)  {
			_printUsage();
                        return false;
                }
		if(!(new File(arg[0])).exists()) {
			System.out.println("VPD file does not exists.");
			_printUsage();
			return false;
		}
		if(!(new File(arg[1])).exists()) {
			System.out.println("Deployment property file does not exists.");
			_printUsage();
			return false;
		}
                return true;
        }

	/**
	 * The uid is the text before the first "|" of a line; blank lines are skipped and a uid seen
	 * again gets its index appended.
	 */
	private static void constructUidTable() {
		for(int i=0; vpdEntries!=null && i<vpdEntries.length; i++) {
			try {
				String entry = vpdEntries[i];
				if(entry.trim().length()==0) continue;
				int idx = vpdEntries[i].indexOf("|");
				if(idx==-1) {
					System.out.println("Invalid vpd entry [line: "+(i+1)+"]. Make sure that vpd file is correct.");
					_printUsage();
					// A non-blank line without "|" ends the whole process with status -1, before
					// anything is written.
					System.exit(-1); 
				}
				String uid = vpdEntries[i].substring(0,idx);
				if(uid!=null && uid.length()>0) {
					String value = (String)uidTable.get(uid);
					if(value==null) value = String.valueOf(i);
					else value += ","+String.valueOf(i);
					uidTable.put(uid, value);
				}
			}catch(Exception e) { e.printStackTrace(); }
		}
	}

	/**
	 * Tries each line index stored for the uid in order and changes only the first line whose
	 * version comparison qualifies; returns false if none does or the uid is unknown.
	 */
	private static boolean setComponentDeploymentInfo(String componentUid, String componentVersion, String deployInfo) {
                String vpdEntryIndex = (String)uidTable.get(componentUid);
		if(vpdEntryIndex!=null && vpdEntryIndex.length()>0) {
			String[] vpdindecies = split(vpdEntryIndex,",",false);
			for(int i=0; vpdindecies!=null && i<vpdindecies.length; i++) {			
				int idx = -1;
				try {
					idx = Integer.valueOf(vpdindecies[i]).intValue();
				}catch(Exception e) { continue; }
				try {
					// The -1 limit keeps trailing empty fields, so every field position, including
					// index 10, survives when the line is rejoined.
					String[] vpdvalues = vpdEntries[idx].split("\\|", -1);
					if(vpdvalues==null || vpdvalues.length==0) continue;

					String version = vpdvalues[1]+"."+vpdvalues[2]+"."+vpdvalues[4]+"."+vpdvalues[3];
					String status = compareVersion(componentVersion, version);
					// The property version is v1, so only a difference from the fourth part on, or
					// no difference, qualifies; "upgrade" and "downgrade" do not.
					if(status!=null && (status.equals("update") || status.equals("downward") || status.equals("reinstall")) ) {
						// The deploy string is appended to whatever field 10 already holds.
						vpdvalues[10] = vpdvalues[10] + deployInfo;
						String entry = vpdvalues[0];
						// Empty fields are kept, so an empty field between two "|" keeps the later
						// positions and stays in the rejoined line.
						for(int ii=1; ii<vpdvalues.length; ii++)  {
							entry += "|" + vpdvalues[ii];
						}
						vpdEntries[idx] = entry;
						return true;
					}
				}catch(Exception e) { 
					// Lines with too few fields or a bad index land here, and the loop goes on
					// with the next index.
					System.out.println("invalid entry [line : "+(idx+1) );
				}
			}
		}
		
		return false;
	}

	/**
	 * Missing VPD lines, an empty property file or an empty deploy.uids each stop the run before
	 * anything is written.
	 */
	public static void addComponentDeploymentInfo(String propFile, String vpdFile) {
        	try {
			vpdEntries = readFile(vpdFile);
			if(vpdEntries==null || vpdEntries.length==0) {
				return;
			}
		
			Properties p = new Properties();
			p.load(new FileInputStream(propFile));
			if(p.isEmpty()) {
				return;
			}

			String keyEntries = p.getProperty("deploy.uids");
			if(keyEntries==null || keyEntries.trim().length()==0) {
				System.out.println("No deployment components. Make sure deploy.uids property has a value in "+propFile);
				_printUsage();
				return;
			}

			constructUidTable();

		 	// Tokens are trimmed, so "a, b" yields "a" and "b".
		 	String[] akeys = split(keyEntries,",",true);
			boolean updateDeployInfo = false;
			for(int i=0; akeys!=null && i<akeys.length; i++) {
				String uid = akeys[i];
				String version = (String)p.get(uid+".version");
				if(version==null || version.length()==0) {
					System.out.println("property "+uid+".version not found in "+propFile);
					// A missing version for one uid stops the whole run, and changes already made
					// for earlier uids are not written.
					return;
				}
				String deployInfo = "";
				boolean addDeployInfo = false;
				for(Enumeration enumeration = p.keys(); enumeration.hasMoreElements(); ) {
					String key = (String)enumeration.nextElement();
					// For uid "abc" the key "abc.deploy.dir" with value "/x" adds
					// "--deploy.dir=/x"; keys come in Hashtable order, so the order of the pieces
					// is not fixed.
					if(key.startsWith(uid+".deploy") ) {
						String dkey = key.substring(uid.length()+1);
						String value = p.getProperty(key);
						deployInfo += "--"+dkey+"="+value;
						addDeployInfo = true;
					}
				}
				if(addDeployInfo) {
					if(setComponentDeploymentInfo(uid, version, deployInfo)) {
						updateDeployInfo = true;
					}else {
						System.out.println("Deployment component "+uid+" "+version+" may not be installed.");
					}
				}
			}
			if(updateDeployInfo) {
				// Overwrites the VPD file with all lines, each followed by the platform line
				// separator.
				writeToFile(vpdFile, vpdEntries, false);
				System.out.println("Finished adding specified deployment information.");
			}else {
				System.out.println("specified Deployment components "+keyEntries+" are not installed.");
	        	}
		}catch(Exception e) {
			e.printStackTrace();
		}
	}

        /**
         * With appendFlag the existing lines are read first and written back ahead of the new
         * ones, since opening the stream truncates the file; returns the number of new lines, or 0
         * if there are none or an error occurs.
         */
        public static int writeToFile(String filepath, String[] lines, boolean appendFlag) {
                String enc = "UTF8";
                try {
			
			if(lines==null || lines.length==0) return 0;
			String[] linesPresent = null;
			if(appendFlag) {
				linesPresent = readFile(filepath);
			}
			FileOutputStream fos = new FileOutputStream(filepath);
			OutputStreamWriter osw = new OutputStreamWriter(fos, enc);
			BufferedWriter out = new BufferedWriter(osw);
			if(appendFlag && linesPresent!=null)
			{
				for(int i=0; linesPresent!=null && i<linesPresent.length; i++)
				{
					out.write(linesPresent[i]);
					out.newLine();
				}
			}
			for(int i=0; lines!=null && i<lines.length; i++)
			{
				out.write(lines[i]);
				out.newLine();
			}
			out.close();
			return lines.length;
		}catch(Exception e) {
			e.printStackTrace();
			return 0;
		}
	}

	public static String replaceAll(String s, String p, String q) {
		if(s==null) return null;
		if(p==null) return null;
		if(q==null) return s;

		String t = s.substring(0);
		int j = 0;
	
		int i = -1;
		while((i = t.indexOf(p,j)) !=-1) {
			t = t.substring(0,i) + q + t.substring(i+p.length());
			// Searching resumes after the inserted text, so a replacement that contains p is not
			// replaced again: replaceAll("aa","a","ab") gives "abab".
			j = i + q.length();
		}
		return t;
	}

	/**
	 * Returns the lines without terminators, decoded as UTF-8, or null if the file is missing,
	 * empty or cannot be read.
	 */
	public static String[] readFile(String filepath) {
		String enc = "UTF8";
		String[] ret = null;
		Vector v = new Vector();
		
		try {
			if(!(new File(filepath)).exists()) return null;
		
			FileInputStream fis = new FileInputStream(filepath);
			InputStreamReader isr = new InputStreamReader(fis, enc);
			BufferedReader in = new BufferedReader(isr);
			String line;
			while( (line=in.readLine()) !=null ) {
				v.addElement(line);
			}
			in.close();
			if(v.size()>0) {
				ret = new String[v.size()];
                        	v.copyInto(ret);
			}
			return ret;
		}catch(Exception e) {
			e.printStackTrace();
		}
		return null;
	}


        /**
         * StringTokenizer treats each character of separator as a delimiter and skips empty
         * tokens, so "a,,b" with "," gives {"a","b"}; a null list or one with no tokens yields
         * null.
         */
        public static String[] split(String list, String separator, boolean trim) {
                String[] strList = null;
                try {
                if(list==null) return null;
                if(separator==null) separator = " ";
                Vector v = new Vector();
                StringTokenizer tok = new StringTokenizer(list,separator);
                while(tok.hasMoreTokens()) {
                        String s = tok.nextToken();
                        if(trim) s = s.trim();
                        v.addElement(s);
                }

                int i;
                if (v.size() > 0) {
                        strList = new String[v.size()];
                        for(i=0; i<v.size(); i++) strList[i]=(String)v.elementAt(i);
                }
                }catch(Exception e) { e.printStackTrace(); }
                return strList;
        }

	/**
	 * Compare two versions.
	 * @param v1 version 1
	 * @param v2 version 2
	 * @return
	 * 	reinstall  : if versions are identical, or no compared part differs
	 * 	upgrade    : if the first or second part of v1 > v2         // e.g. v1=2.0.1  > v2=1.2.3
	 * 	downgrade  : if the first or second part of v1 < v2         // e.g. v1=2.0.1  < v2=3.0.1
	 * 	update     : if a part from the fourth on of v1 > v2        // e.g. v1=2.2.1.5 > v2=2.2.1.3
	 * 	downward   : if a part from the fourth on of v1 < v2        // e.g. v1=2.2.1.3 < v2=2.2.1.5
	 * 	null       : if versions are not in right format, or is null
	 */
	public static String compareVersion(String v1, String v2) {
		if(v1==null || v2==null) return null;
		if(v1.equals(v2)) return "reinstall";

		String[] v1L = split(v1,".",true);
		String[] v2L = split(v2,".",true);

		if(v1L.length > v2L.length) {
			String[] tmpL = new String[v1L.length];
			Arrays.fill(tmpL, "0");
			for(int i=0; i<v2L.length; i++) {
				tmpL[i] = v2L[i];
			}
			v2L = tmpL;
		}else if(v2L.length > v1L.length) {
			String[] tmpL = new String[v2L.length];
			Arrays.fill(tmpL, "0");
			for(int i=0; i<v1L.length; i++) {
				tmpL[i] = v1L[i];
			}
			v1L = tmpL;
		}

		int[] nv1L = getValidVersion(v1L);
		int[] nv2L = getValidVersion(v2L);

		if(nv1L==null || nv2L==null) return null;

		// Only the first two parts decide upgrade or downgrade; e.g. 3.0 against 2.9 returns
		// "upgrade".
		if(nv1L[0] > nv2L[0]) return "upgrade";
		if(nv1L[0] < nv2L[0]) return "downgrade";
		if(nv1L.length==1) return "reinstall";

		if(nv1L[1] > nv2L[1]) return "upgrade";
		if(nv1L[1] < nv2L[1]) return "downgrade";
		if(nv1L.length==2) return "reinstall";

		for(int i=3; i<nv1L.length; i++) {
			if(nv1L[i] > nv2L[i]) return "update";
			if(nv1L[i] < nv2L[i]) return "downward";
		}

		return "reinstall";
	}

	/**
	 * Any exception from splitting or parsing becomes null.
	 */
	public static int[] getValidVersion(String s) {
		try {
			String[] versions = TIBCOUtil.split(s, ".");
			return getValidVersion(versions);
		}catch(Exception e) { return null; }
	}


	/**
	 * Returns null for a null or empty array or for any part that is not an integer, e.g.
	 * {"2","x"}.
	 */
	public static int[] getValidVersion(String[] versions) {
		try {
			int[] versionNumbers = new int[versions.length];
			if(versions.length == 0)
			{
				return null;
			}
			// checks to see if all parts are numbers
			for(int i = 0;i<versions.length;i++)
			{
				versionNumbers[i] = (new Integer(versions[i])).intValue();
			}
			return versionNumbers;
		}catch(Exception e) { return null; }
	}
}
