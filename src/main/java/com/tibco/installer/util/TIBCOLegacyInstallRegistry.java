/*
 * Reads and rewrites a pipe-delimited registry file of installed product entries, one entry per
 * line, kept as vpd.properties.tibco.<short host name> in a per-platform directory.
 * getRegistryFile resolves and caches the path, and loadRegistry reads its lines into the shared
 * registryEntries array, which every lookup method scans. The update and delete methods take a
 * lock file under the home directory named in the loaded entries, reload the file, and rebuild the
 * entry set in a Hashtable keyed by UID, four-part version and install location. They then write
 * every entry back through TIBCOLegacySOB.toString. Version strings are dotted numbers, with
 * missing parts counting as "0".
 */
package com.tibco.installer.util;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * This class reads and updates the registry of tibco products.
 */
public class TIBCOLegacyInstallRegistry {
  
	/**
	 * Index of the pipe-separated field that getTibcoHome reads from the "TRA_tibcoinventory|"
	 * entry; index 8 is the ninth field.
	 */
	private static int F_DESCRIPTION = 8;
  /**
   * Cached registry path: set by getRegistryFile on first use or by loadRegistry(String); every
   * write goes to this path.
   */
  private static String registryFile = null;
	/**
	 * Lines from the last loadRegistry call, shared by all lookups; null until a registry has been
	 * loaded.
	 */
	private static String[] registryEntries = null;
  /**
   * Line separator used by main when printing entries, set by loadRegistry: "\r\n" when the file
   * separator is a backslash, else "\n".
   */
  public static String systemLF = null;
  /**
   * Match levels for updateRegistrySOB: how many leading version parts an existing entry must
   * share with the new one to be replaced.
   */
  public final static int NO_VERSION = 0;
  public final static int MAJOR  = 1;
  public final static int MAJOR_MINOR  = 2;
  public final static int MAJOR_MINOR_MAINT  = 3;
  public final static int MAJOR_MINOR_MAINT_UPDATE  = 4;

	//"vpd.properties.tibco.<short host name>" registry file
  private static String getRegistryFile_Windows() throws Exception {
  	// Resolves the Windows registry path; the file itself need not exist yet, only its directory
  	// must be writable.
  	String regFile = null;
    String regDir = null;
    
    try {
	    // Only the first dot-separated label of the host name is used, so "build01.corp.local"
	    // yields the suffix "build01".
	    String hostName = InetAddress.getLocalHost().getHostName();
	    String[] s = hostName.split("\\.");
	    String shortHostName = s[0];
	    
	    // An existing directory in ISMP_5X_VPD_LOCATION takes precedence over every default below.
	    regDir = System.getenv("ISMP_5X_VPD_LOCATION");
	    if (regDir == null || !(new File(regDir)).exists()) {
	      // A console session uses SystemRoot directly; other sessions try a WINDOWS folder under
	      // the user home and fall back to SystemRoot if that folder is missing or read-only.
	      String sessionName = System.getenv("SESSIONNAME");
	      if (sessionName != null && sessionName.equalsIgnoreCase("console"))
	        regDir = System.getenv("SystemRoot");
	      else {
	        regDir = System.getProperty("user.home") + File.separator + "WINDOWS";
	        File rd = new File(regDir);
	        if (!rd.exists() || !rd.canWrite())
	          regDir = System.getenv("SystemRoot");
	      }
	    }
	
	    // The chosen directory must be writable even when the file already exists, because writes
	    // may need to create the file there.
	    if (!new File(regDir).canWrite())
	      throw new Exception(regDir + " does not exist or does not have write permission to create VPD registry");
	
	    regFile = regDir + File.separator + "vpd.properties.tibco." + shortHostName;
	    File rf = new File(regFile);
	    // A registry file that is already present must be both readable and writable; an absent
	    // one passes, since a later write creates it.
	    if (rf.exists()) {
	    	if (!(rf.canRead() && rf.canWrite()))
	        throw new Exception("No read/write permission for VPD registry file " + regFile);
	    }
    } catch (Exception e) {
      // Every failure, including host name lookup and the permission checks above, is printed and
      // rethrown as a single generic exception, so callers do not see the specific cause.
      e.printStackTrace();
    	throw new Exception("Unable to load VPD registry");
    }
    return regFile;
  }

  //"vpd.properties.tibco.<short host name>" registry file
  private static String getRegistryFile_Unix() throws Exception {
  	// Resolves the Unix registry path using the same host suffix and checks as the Windows
  	// variant, but with a different choice of directory.
  	String regFile = null;
    String regDir = null;
    
    try {
	    String hostName = InetAddress.getLocalHost().getHostName();
	    String[] s = hostName.split("\\.");
	    String shortHostName = s[0];
	
	    regDir = System.getenv("ISMP_5X_VPD_LOCATION");
	    if (regDir == null || !(new File(regDir)).exists()) {
	      // Non-root users always use their home directory; root uses a fixed directory on AIX,
	      // Linux and OSF1, and its home directory on any other OS name.
	      String user = System.getProperty("user.name");
	      regDir = System.getProperty("user.home");
	      if (user.equals("root")) {
	        String os = System.getProperty("os.name");
	        if (os.equalsIgnoreCase("AIX"))
	          regDir = "/usr/lib/objrepos";
	        else if (os.equalsIgnoreCase("Linux"))
	          regDir = "/root";
	        else if (os.equalsIgnoreCase("OSF1"))
	          regDir = "/InstallShield/VitalProductData";
	      }
	    }
	
	    if (!(new File(regDir)).canWrite())
	      throw new Exception(regDir + " does not exist or does not have write permission to create VPD registry");
	
	    regFile = regDir + File.separator + "vpd.properties.tibco." + shortHostName;
	    File rf = new File(regFile);
	    if (rf.exists()) {
	    	if (!(rf.canRead() && rf.canWrite()))
	        throw new Exception("No read/write permission for VPD registry file " + regFile);
	    }
    } catch (Exception e) {
      e.printStackTrace();
    	throw new Exception("Unable to load VPD registry");
    }
    return regFile;
  }

  public static String getRegistryFile() throws Exception {
  	String regfile = null;

  	// The path is computed once per JVM; later calls return the cached value, including one set by
  	// loadRegistry(String).
  	if (registryFile == null) {
		  // A backslash file separator is taken to mean Windows.
		  if (File.separatorChar == '\\' ) {
		  	regfile = getRegistryFile_Windows();
		  } else {
		  	regfile = getRegistryFile_Unix();
		  }
		  registryFile = regfile;
  	}
    return registryFile;
  }

  public static String getTIBCORegistryFile() throws Exception {
    return getRegistryFile();
  }

  /**
   * Derives the companion registry path by cutting the cached path at the first ".tibco.", e.g.
   * "/root/vpd.properties.tibco.build01" gives "/root/vpd.properties"; returns null if the marker
   * is absent.
   */
  public static String getISMPRegistryFile() throws Exception {
  	String ismpRegf = null;
    String regf = getRegistryFile();
    if (regf != null) {
    	int p = regf.indexOf(".tibco.");
    	if (p != -1)
    		ismpRegf = regf.substring(0, p);
    }
    return ismpRegf;
  }

	/**
	 * Loads from the resolved default path; getRegistryFile must run first so the registryFile
	 * field is filled before it is read.
	 */
	public static void loadRegistry() throws Exception {
		if (File.separatorChar == '\\' ) {
      systemLF = "\r\n";
		} else {
      systemLF = "\n";
		}
    getRegistryFile();
    registryEntries = com.tibco.installer.util.TIBCOUtil.readFile(registryFile);
	}

	/**
	 * Reads the given file and then makes it the target of later writes; if the read throws,
	 * registryFile keeps its previous value.
	 */
	public static void loadRegistry(String regFile) throws Exception {
		if (File.separatorChar == '\\' ) {
      systemLF = "\r\n";
		} else {
      systemLF = "\n";
		}
    registryEntries = com.tibco.installer.util.TIBCOUtil.readFile(regFile);
    registryFile = regFile;
	}

  /**
   * Each element is deleted separately, so the lock is taken, the file reloaded and rewritten once
   * per element.
   */
  public static void deleteRegistrySOB(TIBCOLegacySOB[] soblist) throws Exception {
    if (soblist != null) {
      for (int i = 0; i < soblist.length; i++) {
        deleteRegistrySOB(soblist[i]);
      }
    }
  }

  /**
   * The lock directory comes from the entries currently in memory; if no home is known or it does
   * not exist, the method proceeds without any lock.
   */
  public static void deleteRegistrySOB(TIBCOLegacySOB sob) throws Exception {
    String tibcoHome = getTibcoHome();
    if (tibcoHome != null && (new File(tibcoHome)).exists()) {
      /***
       * Acquire registry file lock before read or write to the shared registry
       */
      while(false == createRegistryLock(tibcoHome)) {
        try {
          System.err.println("TIBCOLegacyInstallRegistry: deleteRegistrySOB: " + "Waiting for a lock on a VPD file");
          Thread.sleep(3000);
        } catch (java.lang.InterruptedException ie) {
            ;
        }
      }
    }

    try {
    // Reloads under the lock so that entries written by other processes since the last load are
    // included before the rewrite.
    loadRegistry(registryFile);

    TIBCOLegacySOB[] allSobs = getLegacySOBs();

    // Entries are keyed by UID, four-part version and install location, so lines that share all
    // three collapse to whichever comes last.
    Hashtable sobTable = new Hashtable();
    if (allSobs != null) {
      for (int i = 0; i < allSobs.length; i++) {
        String k = allSobs[i].getUID() + "|" + allSobs[i].getVersion4() + "|" + allSobs[i].getInstallLocation();
        sobTable.put(k, allSobs[i]);
      }
    }

    boolean updateReg = false;
    if (sob != null) {
      String k = sob.getUID() + "|" + sob.getVersion4() + "|" + sob.getInstallLocation();
      // The file is only rewritten when the requested entry was actually found and removed;
      // otherwise a message is printed and nothing is written.
      if (sobTable.containsKey(k)) {
        sobTable.remove(k);
        updateReg = true;
      } else {
        System.err.println("TIBCOLegacyInstallRegistry: deleteRegistrySOB: " + "TIBCOLegacySOB: " + k +
        " does not exist in registry");
      }
    }

    if (updateReg && sobTable != null) {
      if (sobTable.size() > 0) {
        // Hashtable enumeration order is unspecified, so the rewritten file may list entries in a
        // different order than before.
        TIBCOLegacySOB[] soblist = new TIBCOLegacySOB[sobTable.size()];
        Enumeration e = sobTable.keys();
        int i = 0;
        while (e.hasMoreElements()) {
          String key = (String)e.nextElement();
          soblist[i] = (TIBCOLegacySOB)sobTable.get(key);
          i++;
        }
        updateRegistryFile(soblist);
      } else {
        // Removing the last entry writes a single empty line instead of deleting the file.
        updateRegistryFile(new String[]{""});
      }
    }

    } finally {
    // The lock is released even when loading or writing throws, but only when a home directory was
    // present to lock.
    if (tibcoHome != null && (new File(tibcoHome)).exists()) releaseRegistryLock(tibcoHome);
    }
  }

  public static void updateRegistrySOB(TIBCOLegacySOB[] soblist, int level) throws Exception {
    if (soblist != null) {
      for (int i = 0; i < soblist.length; i++) {
        updateRegistrySOB(soblist[i], level);
      }
    }
  }

  /**
   * Locks the registry the same way as deleteRegistrySOB, merges sob into the stored entries
   * according to level, and rewrites the whole file.
   */
  public static void updateRegistrySOB(TIBCOLegacySOB sob, int level) throws Exception {
    String tibcoHome = getTibcoHome();
    if (tibcoHome != null && (new File(tibcoHome)).exists()) {
      /***
       * Acquire registry file lock before read or write to the shared registry
       */
      while(false == createRegistryLock(tibcoHome)) {
        try {
          System.err.println("TIBCOLegacyInstallRegistry: updateRegistrySOB: " + "Waiting for a lock on a VPD file");
          Thread.sleep(3000);
        } catch (java.lang.InterruptedException ie) {
            ;
        }
      }
    }
    // Reloads under the lock so that the merge below works on the current file contents.
    loadRegistry(registryFile);

    TIBCOLegacySOB[] allSobs = getLegacySOBs();

    Hashtable sobTable = new Hashtable();
    if (allSobs != null) {
      for (int i = 0; i < allSobs.length; i++) {
        String k = allSobs[i].getUID() + "|" + allSobs[i].getVersion4() + "|" + allSobs[i].getInstallLocation();
        sobTable.put(k, allSobs[i]);
      }
    }

    // Existing entries with the same UID, sorted by TIBCOLegacySOBComparator; null means sob is
    // simply added.
    TIBCOLegacySOB[] existingSOBs = getLegacySOBs(sob.getUID());
    if (existingSOBs == null) {
      String k = sob.getUID() + "|" + sob.getVersion4() + "|" + sob.getInstallLocation();
      sobTable.put(k, sob);
    } else {
      // NO_VERSION replaces every entry of the UID with sob, whatever its version or location.
      if (level == NO_VERSION) {
        for (int i = 0; i < existingSOBs.length; i++) {
          String k = existingSOBs[i].getUID() + "|" + existingSOBs[i].getVersion4() + "|" + existingSOBs[i].getInstallLocation();
          sobTable.remove(k);
          String k2 = sob.getUID() + "|" + sob.getVersion4() + "|" + sob.getInstallLocation();
          sobTable.put(k2, sob);
        }
      }

      if (level == MAJOR) {
        for (int i = 0; i < existingSOBs.length; i++) {
          if (existingSOBs[i].getMajor().equals(sob.getMajor())) {
            String k = existingSOBs[i].getUID() + "|" + existingSOBs[i].getVersion4() + "|" + existingSOBs[i].getInstallLocation();
            sobTable.remove(k);
            String k2 = sob.getUID() + "|" + sob.getVersion4() + "|" + sob.getInstallLocation();
            sobTable.put(k2, sob);
          } else {
            String k = sob.getUID() + "|" + sob.getVersion4() + "|" + sob.getInstallLocation();
            sobTable.put(k, sob);
          }
        }
      }
      // MAJOR_MINOR removes only the first entry in sorted order that shares major.minor, then
      // always adds sob.
      if (level == MAJOR_MINOR) {
        for (int i = 0; i < existingSOBs.length; i++) {
          if (existingSOBs[i].getVersion2().equals(sob.getVersion2())) {
            String k = existingSOBs[i].getUID() + "|" + existingSOBs[i].getVersion4() + "|" + existingSOBs[i].getInstallLocation();
            sobTable.remove(k);
            break;
          }
        }
        String k2 = sob.getUID() + "|" + sob.getVersion4() + "|" + sob.getInstallLocation();
        sobTable.put(k2, sob);
      }

      // MAJOR_MINOR_MAINT works like MAJOR but compares the first three version parts.
      if (level == MAJOR_MINOR_MAINT) {
        for (int i = 0; i < existingSOBs.length; i++) {
          if (existingSOBs[i].getVersion3().equals(sob.getVersion3())) {
            String k = existingSOBs[i].getUID() + "|" + existingSOBs[i].getVersion4() + "|" + existingSOBs[i].getInstallLocation();
            sobTable.remove(k);
            String k2 = sob.getUID() + "|" + sob.getVersion4() + "|" + sob.getInstallLocation();
            sobTable.put(k2, sob);
          } else {
            String k = sob.getUID() + "|" + sob.getVersion4() + "|" + sob.getInstallLocation();
            sobTable.put(k, sob);
          }
        }
      }

      // The update level drops an existing entry only when its four-part version and its
      // normalized install location both match; since keys use raw locations, an entry differing
      // only in path form is replaced by sob's key.
      if (level == MAJOR_MINOR_MAINT_UPDATE) {
        for (int i = 0; i < existingSOBs.length; i++) {
          if (existingSOBs[i].getVersion4().equals(sob.getVersion4())) {
            String eloc = com.tibco.installer.util.TIBCOUtil.normalizePath(existingSOBs[i].getInstallLocation());
            String loc = com.tibco.installer.util.TIBCOUtil.normalizePath(sob.getInstallLocation());
            if (eloc.equals(loc)) {
              String k = existingSOBs[i].getUID() + "|" + existingSOBs[i].getVersion4() + "|" + existingSOBs[i].getInstallLocation();
              sobTable.remove(k);
              String k2 = sob.getUID() + "|" + sob.getVersion4() + "|" + sob.getInstallLocation();
              sobTable.put(k2, sob);
            } else {
              String k = sob.getUID() + "|" + sob.getVersion4() + "|" + sob.getInstallLocation();
              sobTable.put(k, sob);
            }
          }
        }
        // sob is added even when no existing entry matched. A level outside 0-4 adds nothing for
        // an existing UID, but the file is still rewritten with the entries as read.
        String k2 = sob.getUID() + "|" + sob.getVersion4() + "|" + sob.getInstallLocation();
        sobTable.put(k2, sob);
      }
    }

    if (sobTable != null) {
      // The table is always non-null here, so every call ends with a full rewrite of the file.
      TIBCOLegacySOB[] soblist = new TIBCOLegacySOB[sobTable.size()];
      Enumeration e = sobTable.keys();
      int i = 0;
      while (e.hasMoreElements()) {
        String key = (String)e.nextElement();
        soblist[i] = (TIBCOLegacySOB)sobTable.get(key);
        i++;
      }
      updateRegistryFile(soblist);
    }

    // The lock is released only on normal return; an exception thrown above leaves the lock file
    // in place.
    if (tibcoHome != null && (new File(tibcoHome)).exists()) {
    	releaseRegistryLock(tibcoHome);
    }
  }

  /**
   * Turns each entry into its file line via toString; a null or empty array writes nothing, so
   * this cannot clear the file.
   */
  private static void updateRegistryFile(TIBCOLegacySOB[] sob) throws Exception {
    if (sob != null && sob.length > 0) {
      String[] sobstr = new String[sob.length];
      for (int i = 0; i < sob.length; i++) {
        sobstr[i] = sob[i].toString();
      }
      try {
        //make sure the registry file exists
        new File(registryFile).createNewFile();
        //update registry file with new registry content
        updateRegistryFile(sobstr);
      } catch (IOException e) {
        e.printStackTrace();
        throw e;
      }
    }
  }

  private static void updateRegistryFile(String[] lines) {
    // Passes the full line set to TIBCOUtil.writeToFile for the cached registry path.
    com.tibco.installer.util.TIBCOUtil.writeToFile(registryFile, lines);
  }

  private static void writeRegistryFile(String[] lines) {
    com.tibco.installer.util.TIBCOUtil.writeToFile(registryFile, lines, true);
  }

	public static String[] getRegistryEntries() {
	  return registryEntries;
	}

	/**
	 * Returns field F_DESCRIPTION of the first "TRA_tibcoinventory|" line, or null when nothing is
	 * loaded or no such line exists.
	 */
	public static String getTibcoHome() {
		String tibcohome = null;
		if (registryEntries != null) {
			for (int i = 0; i < registryEntries.length; i++) {
				if (registryEntries[i].startsWith("TRA_tibcoinventory|")) {
					// split takes a regex, so the pipe is escaped to split on the literal
					// character.
					String[] strlist = registryEntries[i].split("\\|");
          tibcohome = strlist[F_DESCRIPTION];
          return tibcohome;
				}
			}
			return tibcohome;
		} else
			return tibcohome;
	}

	public static String getInstallLocation(String uid, String ver) {
    try {
      Vector v = new Vector();
      if (registryEntries != null) {
        for (int i = 0; i < registryEntries.length; i++) {
          // The prefix check includes the delimiter, so uid "ABC" does not pick up lines for
          // "ABCD".
          if (registryEntries[i].startsWith(uid + "|"))
            v.addElement(new TIBCOLegacySOB(registryEntries[i]));
        }
        if (v.size() > 0) {
          for (int i = 0; i < v.size(); i++) {
            TIBCOLegacySOB lsob = (TIBCOLegacySOB)v.get(i);
            if (lsob.getUid().equals(uid) && lsob.getVersion4().startsWith(ver)) {
              return lsob.getInstallLocation();
            }
          }
          return null;
        } else
          return null;
      } else
        return null;
    } catch (Exception e) {
      // Any failure while parsing a line is printed and reported as null, the same result as no
      // match.
      e.printStackTrace();
      return null;
    }
	}

	/**
	 * Returns the first entry after sorting with TIBCOLegacySOBComparator, or null when the UID
	 * has no entries.
	 */
	public static TIBCOLegacySOB getGreatestLegacySOB(String uid) {
    TIBCOLegacySOB[] soblist = getLegacySOBs(uid);
    if (soblist != null && soblist.length > 0) {
      return soblist[0];
    } else {
      return null;
    }
	}

  //get the greatest resided version, if it is >= ver
  public static TIBCOLegacySOB getGreatestLegacySOB(String uid, String ver) {
    TIBCOLegacySOB[] soblist = getLegacySOBs(uid);
    if (soblist != null && soblist.length > 0) {
      for (int i = 0; i < soblist.length; i++) {
        if (compareVersion(soblist[i].getVersion4(), ver) <= 0) return soblist[i];
      }
    }
    return null;
  }

	/**
	 * Same prefix match as getInstallLocation but returns the whole entry; parse failures
	 * propagate to the caller.
	 */
	public static TIBCOLegacySOB getLegacySOB(String uid, String ver) throws Exception {
		if (registryEntries != null) {
			for (int i = 0; i < registryEntries.length; i++) {
				if (registryEntries[i].startsWith(uid + "|")) {
                    TIBCOLegacySOB lsob = new TIBCOLegacySOB(registryEntries[i]);
                    if (lsob.getUid().equals(uid) && lsob.getVersion4().startsWith(ver)) return lsob;
                }
			}
		}
		return null;
	}

	/**
	 * One object per loaded line, in file order and unsorted; null when nothing is loaded or the
	 * file had no lines.
	 */
	public static TIBCOLegacySOB[] getLegacySOBs() throws Exception {
    TIBCOLegacySOB[] soblist = null;
    if (registryEntries != null && registryEntries.length > 0) {
      soblist = new TIBCOLegacySOB[registryEntries.length];
      for (int i = 0; i < registryEntries.length; i ++) {
        soblist[i] = new TIBCOLegacySOB(registryEntries[i]);
      }
    }
    return soblist;
	}

  public static TIBCOLegacySOB[] getLegacySOBs(String uid) {
    TIBCOLegacySOB[] soblist = null;
    try {
      Vector v = new Vector();
      // A null uid gives null at once instead of matching the literal text "null|".
      if (uid == null) return null;
      if (registryEntries != null && registryEntries.length > 0) {
        for (int i = 0; i < registryEntries.length; i++) {
          if (registryEntries[i].startsWith(uid + "|"))
            v.add(new TIBCOLegacySOB(registryEntries[i]));
        }
        if (v.size() > 0) {
        	soblist = new TIBCOLegacySOB[v.size()];
          for (int i = 0; i < v.size(); i++) {
            soblist[i] = (TIBCOLegacySOB)v.get(i);
          }
        }
      }
      // Sorting is skipped for a null or empty array, so a UID with no lines returns null.
      sortTIBCOLegacySOBByVersion(soblist);
    } catch (Exception e) {
      // On a parse failure the error is printed and soblist is returned as it stands, usually null
      // since it is assigned only after the loop.
      e.printStackTrace();
    }
    return soblist;
  }

  /**
   * Returns the keys of all entries that list pk among their parents, or null if none do; an entry
   * is added once for each matching parent.
   */
  public static TIBCOLegacySOBKey[] getLegacySOBKeysWithParent(TIBCOLegacySOBKey pk) {
    TIBCOLegacySOBKey[] ret = null;
    try {
      Vector v = new Vector();
      TIBCOLegacySOB[] soblist = getLegacySOBs();
      if (soblist != null) {
        for (int i = 0; i < soblist.length; i++) {
          TIBCOLegacySOBKey[] plist = soblist[i].getParents();
          if (plist != null) {
            for (int j = 0; j < plist.length; j++) {
              if (plist[j].equals(pk))
                v.add(soblist[i].getKey());
            }
          }
        }
      }
      if (v.size() > 0) {
        ret = new TIBCOLegacySOBKey[v.size()];
        v.copyInto(ret);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    return ret;
  }

    /**
     * Sorts the array in place using TIBCOLegacySOBComparator; callers rely on this order for
     * "greatest" lookups.
     */
    private static void sortTIBCOLegacySOBByVersion(TIBCOLegacySOB[] sobs) {
        if (sobs != null && sobs.length > 0) {
          Arrays.sort(sobs, new com.tibco.installer.util.TIBCOLegacySOBComparator());
        }
    }

    /**
     * Splits on literal dots and returns the first part, e.g. "5.2" gives "5"; the sibling methods
     * return "0" for absent parts, so "5.2" has maintenance and update "0".
     */
    public static String getMajor(String version) {
      String ver = "0";
      String[] vlist = version.split("\\.");
      if (vlist != null && vlist.length > 0)
        ver = vlist[0];
      return ver;
    }

    public static String getMinor(String version) {
      String ver = "0";
      String[] vlist = version.split("\\.");
      if (vlist != null && vlist.length > 1)
        ver = vlist[1];
      return ver;
    }

    public static String getMaintenance(String version) {
      String ver = "0";
      String[] vlist = version.split("\\.");
      if (vlist != null && vlist.length > 2)
        ver = vlist[2];
      return ver;
    }

    public static String getUpdate(String version) {
      String ver = "0";
      String[] vlist = version.split("\\.");
      if (vlist != null && vlist.length > 3)
        ver = vlist[3];
      return ver;
    }

    /**
     * The lock file is ".installerregistrylock" directly inside the home directory; a null home
     * gives null.
     */
    public static String getRegistryLock(String tibco_home) {
      if (tibco_home == null)
        return null;
      return tibco_home + java.io.File.separator + ".installerregistrylock";
    }

    public static boolean createRegistryLock(String tibco_home){
      return createRegistryLock(tibco_home,"Unknown process");
    }

    /**
     * File.createNewFile creates the file only if it is absent, as one atomic step, so only one
     * process at a time gets true; others see false until the file is removed.
     */
    public static boolean createRegistryLock(String tibco_home, String msg) {

      if (tibco_home == null)
        return false;

      try{
        File f = new File(tibco_home);
        // A missing home, or a path that is not a directory, is treated as "lock not obtained"
        // instead of an error.
        if (f==null || (false == f.isDirectory())) {
          return false;
        }
        String reglock = getRegistryLock(tibco_home);

        File lckf = new File(reglock);

        if ( lckf == null) {
          return false;
        }
        boolean createSuccess = lckf.createNewFile();

        if(false == createSuccess ) {
          return false;
        } else {
          if (msg == null) {
            msg = "null process passed.";
          }
          // Writes msg into the lock file as a marker; this write also sets the modification time
          // that validateAndRemoveRegistryLockFile checks.
          TIBCOUtil.writeToFile(reglock, new String[] {msg});
          return true;
        }
      } catch (IOException ioe) {
        ioe.printStackTrace();
        return false;
      }

    }

    /**
     * Reports success when there is nothing to release, including a null home or an absent lock
     * file; the result of delete is not checked.
     */
    public static boolean releaseRegistryLock(String tibco_home) {

      if (tibco_home == null)
        return true;

      try{
        File f = new File(tibco_home);
        /* if the tibco_home is deleted as a part of uninstall then return true */
        if (f != null && (false == f.exists())) {
        	return true;
        }
        String reglock = getRegistryLock(tibco_home);
        if (reglock == null) {
          return true;
        }
        File fl = new File(reglock);
        if (fl.exists()) {
          fl.delete();
        }
        return true;
      } catch (Exception ioe) {
        ioe.printStackTrace();
        return false;
      }
    }

    /**
     * True only when the lock path exists and is a regular file.
     */
    public static boolean isRegistryLockExists(String tibco_home) {
      String reglock = getRegistryLock(tibco_home);
      if (reglock == null) {
        return false;
      }
      File f = new File(reglock);
      if (f!=null && f.isFile()) {
        return true;
      } else {
        return false;
      }
    }
    /*
     * Check if the lock file is more than 2 minutes old.
     */
    public static boolean validateAndRemoveRegistryLockFile(String tibco_home) {
    	// Returns true when no lock exists or a stale one was deleted, and false for a lock
    	// younger than 120000 ms, a failed delete, or a null home. E.g. a lock last modified 150 s
    	// ago gives dt = 150000 > 120000, so it is deleted.
    	try {
	    	String reglock = getRegistryLock(tibco_home);
	      if (reglock == null)
	        return false;

	      File f = new File(reglock);
	      if (f!=null && (f.exists())) {
	      	long ft = f.lastModified(); // File time
	      	long ct = System.currentTimeMillis(); // Current Time
	      	long dt = ct - ft; // very crude check to wait for two minutes
	      	if (dt <= (120*1000)) {
	      			return false;
	      	} else {
	      		f.delete();
	      		f = new File(reglock);
	      		if ((f != null) && (!f.exists())) {
	      				return true;
	      		} else {
	      			return false;
	      		}
	      	}
	      } else {
	        return true;
	      }
    	} catch (Exception e) {
    		e.printStackTrace();
        return false;
    	}
    }

    /* returns 1 if version s1 is less than version s2
     * returns -1 if version s1 is greater than version s2
     * returns 0 if version s1 is the same as version s2
     */
    public static int compareVersion(String s1, String s2) {
      // Compares numerically part by part, so "5.2" versus "5.10.1" gives minor 2 < 10 and returns
      // 1; any non-numeric part throws inside the try and the versions are reported as equal (0).
      try {
        int s1maj = Integer.parseInt(getMajor(s1));
        int s1min = Integer.parseInt(getMinor(s1));
        int s1mt  = Integer.parseInt(getMaintenance(s1));
        int s1up  = Integer.parseInt(getUpdate(s1));
        int s2maj = Integer.parseInt(getMajor(s2));
        int s2min = Integer.parseInt(getMinor(s2));
        int s2mt  = Integer.parseInt(getMaintenance(s2));
        int s2up  = Integer.parseInt(getUpdate(s2));
        if (s1maj < s2maj) {
          return 1;
        } else if (s1maj > s2maj) {
          return -1;
        } else if (s1min < s2min) {
          return 1;
        } else if (s1min > s2min) {
          return -1;
        } else if (s1mt < s2mt) {
          return 1;
        } else if (s1mt > s2mt) {
          return -1;
        } else if (s1up < s2up) {
          return 1;
        } else if (s1up > s2up) {
          return -1;
        } else {
          return 0;
        }
      } catch (Exception e) {
        e.printStackTrace();
        return 0;
      }
    }

    public static TIBCOLegacySOB createSOB(TIBCOLegacySOBKey key, String name, String installLoc, String disp,
      String desc, TIBCOLegacySOBReference[] req, TIBCOLegacySOBKey[] parent, String uninstaller) {
      // The entry takes its UID and four-part version string from key; the other arguments are
      // passed through unchanged.
      TIBCOLegacySOB sob = new TIBCOLegacySOB(key.getUID(), key.getVersion4Str(), name, installLoc, disp, desc, req, parent, uninstaller);
      return sob;
    }

    public static void main(String[] args) {
    // Prints all loaded entries, or only those of the UID in the first argument sorted by version,
    // one per line with systemLF.
    try {
      //load registry entries from the vpd.properties.tibco.<short host name> file
      String tibcoHome = getTibcoHome();
      createRegistryLock(tibcoHome);
      loadRegistry();
      System.out.println("TIBCO RegistryFile=" + getRegistryFile());

			TIBCOLegacySOB[] slist = null;
			if (args.length == 0)
				slist = getLegacySOBs();
			else
				slist = getLegacySOBs(args[0]);

      // The entries are already in memory at this point, so the lock call comes before the
      // printing.
      releaseRegistryLock(tibcoHome);

			if (slist != null) {
				for (int i = 0; i < slist.length; i++) {
					System.out.print(slist[i] + systemLF);
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
