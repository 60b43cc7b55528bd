/*
 * Decides whether a product, assembly or feature is already installed, or planned for
 * installation, by reading the element records that TIBCOParseUtility extracts from each path
 * returned by TIBCOInstaller.getProductFileList. The string-based methods turn a version spec into
 * a comparison string, scan assembly or productDef records for a matching id, and compare versions
 * with TIBCOUtils.compareVersions. A spec has one of three forms: a single field, "min,exact", or
 * "low,high". checkUIDExists(TIBCODependencyObject) picks one of three private checkers by
 * dependency type; each scans installed records first and then, unless the dependency must already
 * be installed, looks at TIBCOInstaller.installFeatureObjects. If that fails, it falls back to a
 * legacy 5x registry lookup. Every member is static, and the dependency path stores its result in
 * a static field that persists between calls.
 */
package com.tibco.installer.util;

import com.tibco.installer.xmlparser.XMLElementParserException;

import java.io.File;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;

/**
 * Has only static members and reads installer state on every call through TIBCOInstaller's static
 * accessors and fields, so results follow whatever that state holds at the time of the call.
 */
public class TIBCOCheckUIDExists {

    /**
     * Holds the result of the latest checkUIDExists(TIBCODependencyObject) call. It starts false
     * and is written only by that method, and it is never reset before a new check.
     */
    private static boolean isDependencyCheckPassed = false;

	/**
	 * Returns true as soon as any assembly record has a uid equal to the given one, ignoring case,
	 * and either lacks a version or compares at or above the spec. Files are searched in list
	 * order. Returns false if the file list is null, if nothing matches, or if parsing throws
	 * XMLElementParserException, in which case files after the failing one are not read.
	 */
	public static boolean checkUIDExists(String uid, String minVersion) {
	    try {
	        List<String> prodFiles = TIBCOInstaller.getProductFileList();
	        
	        // This default is kept only when the split yields no fields, because none of the
	        // branches below assigns a value in that case.
	        String version = "0.0.0.0";
	        // The spec is normalized as follows. A single field goes through resolveVersion. A
	        // second field equal to "exact" is appended after a comma in its original case. Any
	        // other second field is resolved as well and joined with a comma. The combined string
	        // is what compareVersions receives.
	        String[] verRange = TIBCOStringUtilities.split(minVersion, ",");
	        // With three or more fields, only the first is kept as a plain minimum. The length
	        // tests below match neither 1 nor 2, so this value stands.
	        if (verRange.length > 2) {
	            TIBCOLog.debug("::WARNING::", "Version format error detected in checkUIDExists method.", TIBCOCheckUIDExists.class);
	            TIBCOLog.debug("::WARNING::", "Version can not contain more than 2 fields.  Version was read as: " + minVersion, TIBCOCheckUIDExists.class);
	            TIBCOLog.debug("::WARNING::", "Version will be set to a minimum version from the first field only.", TIBCOCheckUIDExists.class);
	            version = TIBCOUtils.resolveVersion(verRange[0]);
	        }
	        if (verRange.length == 1) {
	            version = TIBCOUtils.resolveVersion(verRange[0]);
	        } else if (verRange.length == 2 && verRange[1].equalsIgnoreCase("exact")) {
	            version = TIBCOUtils.resolveVersion(verRange[0]) + "," + verRange[1];
	        } else if (verRange.length == 2 && !verRange[1].equalsIgnoreCase("exact")) {            
	            version = TIBCOUtils.resolveVersion(verRange[0]) + "," + TIBCOUtils.resolveVersion(verRange[1]);
	        }
	        
	        // The spec is parsed and any format warnings are logged before this check, so a null
	        // file list still produces those warnings.
	        if (prodFiles == null) {
	            return false;
	        }

	        for (String aFileList : prodFiles) {
	            // Yields one Properties per assembly element, read below by the keys uid and
	            // version. An empty list simply skips the file.
	            List parseResults = TIBCOParseUtility.parseFileForElement(aFileList, "assembly");
	            Properties[] props = new Properties[parseResults.size()];
	            parseResults.toArray(props);
	            
	            for (int i = 0; i < props.length; i++) {
	                String id = props[i].getProperty("uid");
	                // The match ignores case, unlike the dependency checkers further down, which
	                // use equals.
	                if (id.equalsIgnoreCase(uid)) {
	                    String installedVersion = props[i].getProperty("version");
	                    // A matching record without a version counts as installed whatever the
	                    // spec says; only a warning is logged.
	                    if (installedVersion == null) {
	                        TIBCOLog.debug("::WARNING::", "checkUIDExists passed but installed version could not be determined for " + id, TIBCOCheckUIDExists.class);
	                        return true;
	                    } else if (TIBCOUtils.compareVersions(installedVersion, version) >= 0) {
	                        return true;
	                    }
	                }
	            }
	        }
	    } catch (XMLElementParserException xe) {
	        // Parse failures are logged and fall through to the final false. Other runtime
	        // exceptions are not caught here and reach the caller.
	        TIBCOLog.debug("::ERROR::", "Exception encountered in TIBCOCheckUIDExists::checkUIDExists", TIBCOCheckUIDExists.class);
	        TIBCOLog.debug("::ERROR::", xe.getMessage(), TIBCOCheckUIDExists.class);
	        TIBCOLog.printStackTrace(xe);
	    }
	    return false;
	}
	
    /**
     * Checks whether a productDef with the given id is installed at the given minimum version.
     * @param uid
     * @param minVersion
     * @return
     */
    public static boolean checkProductDefUIDExists(String uid, String minVersion) {
        // Uses the same spec handling and early returns as the assembly check above, but reads
        // productDef records matched on their id key. Its log lines still name checkUIDExists.
        try {
            List<String> prodFiles = TIBCOInstaller.getProductFileList();
            
            String version = "0.0.0.0";
            String[] verRange = TIBCOStringUtilities.split(minVersion, ",");
            if (verRange.length > 2) {
                TIBCOLog.debug("::WARNING::", "Version format error detected in checkUIDExists method.", TIBCOCheckUIDExists.class);
                TIBCOLog.debug("::WARNING::", "Version can not contain more than 2 fields.  Version was read as: " + minVersion, TIBCOCheckUIDExists.class);
                TIBCOLog.debug("::WARNING::", "Version will be set to a minimum version from the first field only.", TIBCOCheckUIDExists.class);
                version = TIBCOUtils.resolveVersion(verRange[0]);
            }
            if (verRange.length == 1) {
                version = TIBCOUtils.resolveVersion(verRange[0]);
            } else if (verRange.length == 2 && verRange[1].equalsIgnoreCase("exact")) {
                version = TIBCOUtils.resolveVersion(verRange[0]) + "," + verRange[1];
            } else if (verRange.length == 2 && !verRange[1].equalsIgnoreCase("exact")) {            
                version = TIBCOUtils.resolveVersion(verRange[0]) + "," + TIBCOUtils.resolveVersion(verRange[1]);
            }
            
            if (prodFiles == null) {
                return false;
            }

            for (String aFileList : prodFiles) {
                // Reads productDef elements here, and the key compared below is "id" rather than
                // "uid".
                List parseResults = TIBCOParseUtility.parseFileForElement(aFileList, "productDef");
                Properties[] props = new Properties[parseResults.size()];
                parseResults.toArray(props);
                
                for (int i = 0; i < props.length; i++) {
                    String id = props[i].getProperty("id");
                    if (id.equalsIgnoreCase(uid)) {
                        String installedVersion = props[i].getProperty("version");
                        // As in the assembly check, a missing version is accepted with a warning.
                        if (installedVersion == null) {
                            TIBCOLog.debug("::WARNING::", "checkUIDExists passed but installed version could not be determined for " + id, TIBCOCheckUIDExists.class);
                            return true;
                        } else if (TIBCOUtils.compareVersions(installedVersion, version) >= 0) {
                            return true;
                        }
                    }
                }
            }
        } catch (XMLElementParserException xe) {
            TIBCOLog.debug("::ERROR::", "Exception encountered in TIBCOCheckUIDExists::checkUIDExists", TIBCOCheckUIDExists.class);
            TIBCOLog.debug("::ERROR::", xe.getMessage(), TIBCOCheckUIDExists.class);
            TIBCOLog.printStackTrace(xe);
        }
        return false;
    }
    
    /**
     * Returns a productDef version that satisfies the spec, or null when none does or the file
     * list is null. tempVer tracks the greatest qualifying version across all files.
     * installedVersion is rewritten for every matching record, so the value returned is the one
     * left by the last matching record. If parsing throws, whatever state was gathered from
     * earlier files is still returned.
     */
    public static String getProductDefUIDInstalledVersion(String uid, String minVersion) {
        // Reassigned on each matching record; only its value after the last match is returned.
        String installedVersion = null;
        // Set once any matching record meets the spec and never cleared afterwards. The final null
        // check relies on this flag rather than on installedVersion being non-null.
        boolean isAssemblyVersionFound = false;
        
        try
        {
            String version = "0.0.0.0";
            String verRange[] = TIBCOStringUtilities.split(minVersion, ",");
            // Record which spec form was given, because the choice of version below branches on
            // them.
            boolean isExactMatch = false, isRange = false;
            
            if(verRange.length > 2)
            {
                TIBCOLog.debug("::WARNING::", "Version format error detected in getUIDInstalledVersion method.", com.tibco.installer.util.TIBCOCheckUIDExists.class);
                TIBCOLog.debug("::WARNING::", (new StringBuilder()).append("Version can not contain more than 2 fields.  Version was read as: ").append(minVersion).toString(), com.tibco.installer.util.TIBCOCheckUIDExists.class);
                TIBCOLog.debug("::WARNING::", "Version will be set to a minimum version from the first field only.", com.tibco.installer.util.TIBCOCheckUIDExists.class);
                version = TIBCOUtils.resolveVersion(verRange[0]);
            }
            if(verRange.length == 1)
                version = TIBCOUtils.resolveVersion(verRange[0]);
            else
            if(verRange.length == 2 && verRange[1].equalsIgnoreCase("exact"))
            {
                version = (new StringBuilder()).append(TIBCOUtils.resolveVersion(verRange[0])).append(",").append(verRange[1]).toString();
                isExactMatch = true;
            } else
            if(verRange.length == 2 && !verRange[1].equalsIgnoreCase("exact"))
            {
                version = (new StringBuilder()).append(TIBCOUtils.resolveVersion(verRange[0])).append(",").append(TIBCOUtils.resolveVersion(verRange[1])).toString();
                isRange = true;
            }
            // The file list is fetched only after the spec is parsed, so a null list still logs
            // any spec warnings.
            List prodFiles = TIBCOInstaller.getProductFileList();
            if(prodFiles == null)
                return null;
            String tempVer = null;
            // The do-while that breaks when hasNext is false walks the list exactly as a for loop
            // over the iterator would.
            Iterator iterator = prodFiles.iterator();
            do
            {
                if(!iterator.hasNext())
                    break;
                String aFileList = (String)iterator.next();
                List parseResults = TIBCOParseUtility.parseFileForElement(aFileList, "productDef");
                Properties props[] = new Properties[parseResults.size()];
                parseResults.toArray(props);
                for(int i = 0; i < props.length; i++)
                {
                    String id = props[i].getProperty("id");
                    // A case-insensitive id match. Non-matching records leave all state untouched.
                    if(!id.equalsIgnoreCase(uid))
                        continue;
                    installedVersion = props[i].getProperty("version");
                    if(installedVersion != null)
                    {
                        // Only versions meeting the spec feed tempVer, which keeps the largest. A
                        // later version replaces it only when compareVersions returns exactly 1.
                        // For example, if compareVersions orders them numerically, qualifying
                        // versions 2.0 then 3.0 leave tempVer at 3.0, and a later 2.5 leaves it
                        // unchanged.
                        if(TIBCOUtils.compareVersions(installedVersion, version) >= 0)
                        {
                            isAssemblyVersionFound = true;
                            if(tempVer != null)
                            {
                                if(TIBCOUtils.compareVersions(installedVersion, tempVer) == 1)
                                    tempVer = installedVersion;
                            } else
                            {
                                tempVer = installedVersion;
                            }
                        }
                        // The exact form skips this block; the two other forms use it to pull
                        // installedVersion back to tempVer when the current record is not the best
                        // one.
                        if(isAssemblyVersionFound && !isExactMatch)
                            if(isRange)
                            {
                                // In the range form, a record below the spec sets installedVersion
                                // back to tempVer, so a lower version listed later does not
                                // replace the best one.
                                if(TIBCOUtils.compareVersions(installedVersion, version) >= 0)
                                {
                                    if(TIBCOUtils.compareVersions(installedVersion, tempVer) == 0)
                                    {
                                        isAssemblyVersionFound = true;
                                        tempVer = installedVersion;
                                    }
                                } else
                                {
                                    installedVersion = tempVer;
                                }
                            } else
                            if(TIBCOUtils.compareVersions(installedVersion, tempVer) == 1)
                            {
                                isAssemblyVersionFound = true;
                                tempVer = installedVersion;
                            } else
                            {
                                installedVersion = tempVer;
                            }
                    }
                    // In the exact form, the current record's version is replaced by tempVer once
                    // anything has qualified.
                    if(isExactMatch && isAssemblyVersionFound)
                        installedVersion = tempVer;
                    // Covers a matching record with no version after an earlier record qualified:
                    // the result falls back to tempVer instead of staying null.
                    if(installedVersion == null && isAssemblyVersionFound)
                        installedVersion = tempVer;
                }

            } while(true);
        }
        catch(XMLElementParserException xe)
        {
            TIBCOLog.debug("::ERROR::", "Exception encountered in TIBCOCheckUIDExists::getUIDInstalledVersion", com.tibco.installer.util.TIBCOCheckUIDExists.class);
            TIBCOLog.debug("::ERROR::", xe.getMessage(), com.tibco.installer.util.TIBCOCheckUIDExists.class);
            TIBCOLog.printStackTrace(xe);
        }
        // Returns null when nothing met the spec, even though installedVersion may hold the last
        // matching record's version.
        if(!isAssemblyVersionFound)
            return null;
        else
            return installedVersion;
    }

	/**
	 * Applies the same selection as getProductDefUIDInstalledVersion to assembly records matched
	 * on uid. For example, with a minimum-only spec of "1.0" and matching versions 2.0, 3.0 and
	 * 0.5 in that order, tempVer ends at 3.0. The 0.5 record resets installedVersion to 3.0, which
	 * is returned, assuming compareVersions orders these numerically.
	 */
	public static String getUIDInstalledVersion(String uid, String minVersion) {
		// Rewritten for each matching record; after the loop it is kept only if the flag below is
		// set.
		String installedVersion = null;
		boolean isAssemblyVersionFound = false;
		
	    try {	    	
	        String version = "0.0.0.0";
	        String[] verRange = TIBCOStringUtilities.split(minVersion, ",");
	        // Both flags stay false for a one-field spec or a spec with more than two fields,
	        // which then follow the minimum-only path.
	        boolean isExactMatch = false, isRange = false;
	        if (verRange.length > 2) {
	            TIBCOLog.debug("::WARNING::", "Version format error detected in getUIDInstalledVersion method.", TIBCOCheckUIDExists.class);
	            TIBCOLog.debug("::WARNING::", "Version can not contain more than 2 fields.  Version was read as: " + minVersion, TIBCOCheckUIDExists.class);
	            TIBCOLog.debug("::WARNING::", "Version will be set to a minimum version from the first field only.", TIBCOCheckUIDExists.class);
	            version = TIBCOUtils.resolveVersion(verRange[0]);
	        }
	        if (verRange.length == 1) {
	            version = TIBCOUtils.resolveVersion(verRange[0]);
	        } else if (verRange.length == 2 && verRange[1].equalsIgnoreCase("exact")) {
	        	version = TIBCOUtils.resolveVersion(verRange[0]) + "," + verRange[1];
	        	isExactMatch = true;
	        } else if (verRange.length == 2 && !verRange[1].equalsIgnoreCase("exact")) {            
	            version = TIBCOUtils.resolveVersion(verRange[0]) + "," + TIBCOUtils.resolveVersion(verRange[1]);
	            isRange = true;
	        }            
	        List prodFiles = TIBCOInstaller.getProductFileList();

	        if (prodFiles == null)
	            return null;
	        
            // The greatest version seen so far that meets the spec; it stays null until the first
            // one does.
            String tempVer = null;

	        for (Iterator i = prodFiles.iterator(); i.hasNext(); ) {
	            String aFileList = (String)i.next();
	            List parseResults = TIBCOParseUtility.parseFileForElement(aFileList, "assembly");
	            Properties[] props = new Properties[parseResults.size()];
	            parseResults.toArray(props);

	            for (int x = 0; x < props.length; x++) {
	                String id = props[x].getProperty("uid");
	                if (id.equalsIgnoreCase(uid)) {
	                    installedVersion = props[x].getProperty("version");
	                    if (installedVersion != null) {
	                        // A record below the spec never sets the flag or touches tempVer, but
	                        // it still passes through the fallback block below once an earlier
	                        // record has qualified.
	                        if (TIBCOUtils.compareVersions(installedVersion, version) >= 0) {
	                        	isAssemblyVersionFound = true;
	                        	if (tempVer != null) {
	                        		if (TIBCOUtils.compareVersions(installedVersion, tempVer) == 1) {
	                        			tempVer = installedVersion;
	                        		}
	                        	} else {
	                        		tempVer = installedVersion;
	                        	}
	                        }
	                        // Skipped in the exact form, where the assignment after this block
	                        // chooses tempVer instead.
	                        if (isAssemblyVersionFound && !isExactMatch) {
	                        	if (isRange) {
	                        		if (TIBCOUtils.compareVersions(installedVersion, version) >= 0) {
	                        			if (TIBCOUtils.compareVersions(installedVersion, tempVer) == 0) { //go with the 'greatest entered' row
		                        			isAssemblyVersionFound = true;
	                        				tempVer = installedVersion;
		                        		}
	                        		} else {
	                        			installedVersion = tempVer;
	                        		}
	                        	} else {
		                        	if (TIBCOUtils.compareVersions(installedVersion, tempVer) == 1) { //go with the 'greatest entered' row
		                        		isAssemblyVersionFound = true;
		                        		tempVer = installedVersion;
		                        	} else {
		                        		installedVersion = tempVer;
		                        	}
	                        	}
	                        }
	                    }
	                    // In the exact form, the last record's own version is discarded whenever
	                    // some record qualified.
	                    if (isExactMatch && isAssemblyVersionFound) {
	                        installedVersion = tempVer;
	                    }
	                    // A matching record without a version attribute leaves installedVersion
	                    // null, so tempVer stands in for it.
	                    if (installedVersion == null && isAssemblyVersionFound) {
		                    installedVersion = tempVer;
	                    }
	                }
	            }
	        }      
	    } catch (XMLElementParserException xe) {
	        TIBCOLog.debug("::ERROR::", "Exception encountered in TIBCOCheckUIDExists::getUIDInstalledVersion", TIBCOCheckUIDExists.class);
	        TIBCOLog.debug("::ERROR::", xe.getMessage(), TIBCOCheckUIDExists.class);
	        TIBCOLog.printStackTrace(xe);
	    }
	    // Null whenever nothing met the spec, including when every matching record lacked a
	    // version.
	    if (!isAssemblyVersionFound)
	    	installedVersion = null;
	    
		return installedVersion;
	}
	
	/**
	 * Returns the install location of an assembly.
	 */
	public static String getUIDInstallLocation(String uid, String minVersion) {
	    // Stays null until a qualifying assembly record supplies an installLocation value.
	    String installLocation = null;
		boolean isAssemblyInstallLocationFound = false;
	    try {
	        String version = "0.0.0.0";
	        String[] verRange = TIBCOStringUtilities.split(minVersion, ",");
	        // No range flag is kept, so the minimum form and the two-field range form both let a
	        // newer record replace the location; only the exact form keeps the first one found.
	        boolean isExactMatch = false;
	        if (verRange.length > 2) {
	            TIBCOLog.debug("::WARNING::", "Version format error detected in getUIDInstallLocation method.", TIBCOCheckUIDExists.class);
	            TIBCOLog.debug("::WARNING::", "Version can not contain more than 2 fields.  Version was read as: " + minVersion, TIBCOCheckUIDExists.class);
	            TIBCOLog.debug("::WARNING::", "Version will be set to a minimum version from the first field only.", TIBCOCheckUIDExists.class);
	            version = TIBCOUtils.resolveVersion(verRange[0]);
	        }
	        if (verRange.length == 1) {
	            version = TIBCOUtils.resolveVersion(verRange[0]);
	        } else if (verRange.length == 2 && verRange[1].equalsIgnoreCase("exact")) {
	        	version = TIBCOUtils.resolveVersion(verRange[0]) + "," + verRange[1];
	        	isExactMatch = true;
	        } else if (verRange.length == 2 && !verRange[1].equalsIgnoreCase("exact")) {            
	            version = TIBCOUtils.resolveVersion(verRange[0]) + "," + TIBCOUtils.resolveVersion(verRange[1]);
	        }
	        List prodFiles = TIBCOInstaller.getProductFileList();

	        if (prodFiles == null) {
	            return null;
	        }

            // The version of the record that the current installLocation came from; it is used to
            // decide whether a later record is newer.
            String tempVer = null;
	        for (Iterator i = prodFiles.iterator(); i.hasNext(); ) {
	            String aFileList = (String)i.next();
	            List parseResults = TIBCOParseUtility.parseFileForElement(aFileList, "assembly");
	            Properties[] props = new Properties[parseResults.size()];
	            parseResults.toArray(props);

	            for (int x = 0; x < props.length; x++) {
	                String id = props[x].getProperty("uid");
	                if (id.equalsIgnoreCase(uid)) {
	                    String installedVersion = props[x].getProperty("version");
	                    // Outside the exact form, a missing version is replaced by the spec string
	                    // itself, so the record is compared against its own requirement instead of
	                    // being dropped.
	                    if (installedVersion == null && !isExactMatch) {
	                        TIBCOLog.debug("::WARNING::", "Installed version could not be determined for " + id, TIBCOCheckUIDExists.class);
	                        installedVersion = version;
	                    }
	                    if (TIBCOUtils.compareVersions(installedVersion, version) >= 0) {
	                        String dir = props[x].getProperty("installLocation");
	                        // The first qualifying record that has an installLocation wins the
	                        // first assignment. Qualifying records without that attribute are
	                        // ignored.
	                        if (dir != null && !isAssemblyInstallLocationFound) {
	                        	isAssemblyInstallLocationFound = true;
	                            installLocation = dir;
	                            tempVer = installedVersion;
		                        TIBCOLog.debug("::INFO::", "Setting install location to " + installLocation + " based on assembly version: " + installedVersion, TIBCOCheckUIDExists.class);
	                        } else if (dir != null && isAssemblyInstallLocationFound) {
	                        	// A later location replaces the current one only when
	                        	// compareVersions returns exactly 1 against tempVer. For example,
	                        	// two records at 2.0 keep the first directory, while 2.0 followed
	                        	// by 3.0 switches to the second.
	                        	if (!isExactMatch && TIBCOUtils.compareVersions(installedVersion, tempVer) == 1) {
	                        		//possibly reset install location if another assembly version path is found that is newer
		                        	isAssemblyInstallLocationFound = true;
		                            installLocation = dir;
		                            tempVer = installedVersion;
			                        TIBCOLog.debug("::INFO::", "Resetting install location to " + installLocation + " based on newer assembly version: " + installedVersion, TIBCOCheckUIDExists.class);
	                        	}
	                        }
	                    }
	                }
	            }
	        }      
	    } catch (XMLElementParserException xe) {
	        TIBCOLog.debug("::ERROR::", "Exception encountered in TIBCOCheckUIDExists::getUIDInstallLocation", TIBCOCheckUIDExists.class);
	        TIBCOLog.debug("::ERROR::", xe.getMessage(), TIBCOCheckUIDExists.class);
	        TIBCOLog.printStackTrace(xe);
	    }
	    // The location is returned only if some qualifying record supplied one.
	    if (!isAssemblyInstallLocationFound)
	    	installLocation = null;
	    
	    return installLocation;
	}
	
	/**
	 * Type names are compared ignoring case. The file list is fetched once here and handed to
	 * whichever checker runs, and each checker deals with a null list itself. A type other than
	 * assembly, feature or product runs no checker, which leaves the static field at the previous
	 * call's value; that value then decides whether the 5x fallback is tried.
	 */
	public static boolean checkUIDExists(TIBCODependencyObject depObj) {
		
		List<String> fileList = TIBCOInstaller.getProductFileList();
		if (depObj.getDependencyType().equalsIgnoreCase("assembly")) {
			isDependencyCheckPassed = _checkAssemblyDependency(depObj, fileList);
		} else if(depObj.getDependencyType().equalsIgnoreCase("feature")) {
			// Passing false for setSelected lets a matching entry in installFeatureObjects satisfy
			// the dependency even when it is not selected.
			isDependencyCheckPassed = _checkFeatureDependency(depObj, fileList, false);
		} else if (depObj.getDependencyType().equalsIgnoreCase("product")) {
			isDependencyCheckPassed = _checkProductDependency(depObj, fileList);
		}
		
		//fall back to a legacy 5x installation
		if (!isDependencyCheckPassed) {
			// The 5x fallback runs only when the primary check did not pass, and its result
			// replaces the stored value.
			isDependencyCheckPassed = _check5X(depObj);
		}
		return isDependencyCheckPassed;
	}
	
	/**
	 * Returns true only when a 5x home is known, it equals TIBCOInstaller.tibcoHome, and the
	 * legacy registry returns a non-null entry for the dependency's vpd UID and required version.
	 * Every other path, including an exception, returns false.
	 */
	private static boolean _check5X(TIBCODependencyObject dependency) {
		//check for target 5x - if so, does the dependency exist in the 5x installation?
		File tibco5xhome = null;
		try {
			// Without a vpd UID there is nothing to look up in the legacy registry.
			if (dependency.getVpdUID() ==null || dependency.getVpdUID().equals("")) {
				return false;
			}
			TIBCOLog.debug("::INFO::","Checking for 5x " + dependency.getVpdUID(),TIBCOCheckUIDExists.class);
			// The home reported by getISMP5xTibcoHome takes precedence over the tibco5xHome field.
			if (TIBCOInstaller.getISMP5xTibcoHome() != null) {
				tibco5xhome = new File(TIBCOInstaller.getISMP5xTibcoHome());
			} else if (TIBCOInstaller.tibco5xHome != null) {
				tibco5xhome = new File(TIBCOInstaller.tibco5xHome);
			}
			
			// With neither home set, there is no 5x installation to consult. The comparison that
			// follows uses File.equals, which compares abstract path names without resolving them,
			// so two spellings of one directory count as different.
			if (tibco5xhome == null) {
				return false;
			}

			//the 5x installation is only considered when it shares TIBCO_HOME with this installer
			if (tibco5xhome.equals(new File(TIBCOInstaller.tibcoHome))) {
				//First, load the registry
				TIBCOLegacyInstallRegistry.loadRegistry();
				
				// The registry has just been reloaded, so the lookup sees its current contents; a
				// null result means no suitable legacy entry exists.
				TIBCOLegacySOB dependencySOB = TIBCOLegacyInstallRegistry
				.getGreatestLegacySOB(dependency.getVpdUID(),
						dependency.getRequiredVersion());
				if (dependencySOB == null) {
					TIBCOLog.debug("::INFO::", "Did not find " + dependency.getVpdUID(),TIBCOCheckUIDExists.class);
					return false;
				} else {
					TIBCOLog.debug("::INFO::","Found " + dependencySOB.getUID(),TIBCOCheckUIDExists.class);
					TIBCOLog.debug("::INFO::","Install Location = " + dependencySOB.getInstallLocation(),TIBCOCheckUIDExists.class);
					return true;
				}
			} else {
				// Logs both homes when they differ, to explain why the legacy registry was not
				// consulted.
				TIBCOLog.debug("::INFO::","TIBCO_HOMEs do not match",TIBCOCheckUIDExists.class);
				TIBCOLog.debug("::INFO::","5x TIBCO_HOME = " + TIBCOInstaller.tibco5xHome,TIBCOCheckUIDExists.class);
				TIBCOLog.debug("::INFO::","Universal Installer TIBCO_HOME = " + TIBCOInstaller.tibcoHome,TIBCOCheckUIDExists.class);
				return false;
			}
			
		} catch (Exception e) {
			// Any exception, including one from loading the registry, is logged as a warning and
			// ends in false.
			TIBCOLog.debug("::WARNING::",e.getMessage(),TIBCOCheckUIDExists.class);
			TIBCOLog.printStackTrace(e);
		}
		
		return false;
	}
	
	/**
	 * First looks for an installed installerFeature record whose parentID equals the dependency
	 * uuid exactly and whose version meets the required version. Failing that, and only if the
	 * dependency need not already be installed, it accepts a selected entry in
	 * installFeatureObjects with that parent ID.
	 */
	private static boolean _checkProductDependency(TIBCODependencyObject dependency, List<String> fileList) {
		try {
			// A null file list fails outright only when the dependency must already be installed.
			// Otherwise, the scan of installed records is skipped and the selected-feature search
			// below still runs.
			if (fileList == null && dependency.getMustBeInstalled()) {
				TIBCOLog.debug("::WARNING::","The product dependency check for " + dependency.getDesc() + " has failed.", TIBCOCheckUIDExists.class);
				return false;
			}

			if (fileList != null) {
				for (Iterator iter = fileList.iterator(); iter.hasNext(); ) {
					String aFile = (String) iter.next();
					List parseResults = TIBCOParseUtility.parseFileForElement(aFile, "installerFeature");
					Properties[] props = new Properties[parseResults.size()];
					parseResults.toArray(props);
					
					for (int i = 0; i < props.length; i++) {
						String prodID = props[i].getProperty("parentID");
						// Several installerFeature records can share one product ID, and a version
						// that is too low on one of them does not stop the scan. A later record
						// for the same product can still pass.
						if (prodID.equals(dependency.getUuid())) {
							String installedVersion = props[i].getProperty("version");
							
							TIBCOLog.debug("::INFO::","installed product version is: " + installedVersion, TIBCOCheckUIDExists.class);
							TIBCOLog.debug("::INFO::","required product version is: " + dependency.getRequiredVersion(), TIBCOCheckUIDExists.class);
							
							// A result of 0 or more means the installed version is at or above the
							// required one, so the product is already present.
							int compareResult = TIBCOUtils.compareVersions(installedVersion, dependency.getRequiredVersion());
							
							if (compareResult >= 0) {
								TIBCOLog.debug("::INFO::","the product dependency " + dependency.getDesc() + " is already installed.", TIBCOCheckUIDExists.class);
								return true;
							}
							TIBCOLog.debug("::INFO::","installed version comparison failed.", TIBCOCheckUIDExists.class);
						}
					}
				}
			}
			TIBCOLog.debug("::INFO::","the product dependency " + dependency.getDesc() + " is not currently installed.", TIBCOCheckUIDExists.class);
			// A dependency that must already be installed gets no credit for features that are
			// only planned.
			if (dependency.getMustBeInstalled()) {
				return false;
			} 
			//check the feature list
			for (Iterator iter = TIBCOInstaller.installFeatureObjects.iterator(); iter.hasNext(); ) {
				TIBCOInstallFeatureObject installFeature = (TIBCOInstallFeatureObject)iter.next();
				String prodID = installFeature.getParentID();
				if (prodID.equals(dependency.getUuid())) {
					// Only entries whose getIsSelected is true count; an unselected feature of the
					// product does not satisfy the dependency.
					if(installFeature.getIsSelected()) {
						TIBCOLog.debug("::INFO::","the product dependency " + dependency.getDesc() + " is set to be installed.", TIBCOCheckUIDExists.class);
						return true;
					}
				}
			}
			TIBCOLog.debug("::INFO::","the product dependency check for " + dependency.getDesc() + " has failed.", TIBCOCheckUIDExists.class);
			
			return false;
		} catch (Exception e) {
			TIBCOLog.debug("::ERROR::", e.getMessage(), TIBCOCheckUIDExists.class);
			TIBCOLog.printStackTrace(e);
			TIBCOMessageDialog.show("TIBINS202905");
		}
		
		return false;
		
	}
	
	/**
	 * A feature is identified by its name and parentID joined with an underscore, which must equal
	 * the dependency uuid exactly. The same key is built both for installed records and for
	 * entries in installFeatureObjects.
	 */
	private static boolean _checkFeatureDependency(TIBCODependencyObject dependency, List<String> fileList, boolean setSelected) {
		try {
			if (fileList == null && dependency.getMustBeInstalled()) {
				TIBCOLog.debug("::INFO::","the feature dependency check for " + dependency.getDesc() + " has failed.", TIBCOCheckUIDExists.class);
				return false;
			}
			if (fileList != null) {
				for (Iterator iter = fileList.iterator(); iter.hasNext(); ) {
					String aFile = (String) iter.next();
					List parseResults = TIBCOParseUtility.parseFileForElement(aFile, "installerFeature");
					Properties[] props = new Properties[parseResults.size()];
					parseResults.toArray(props);

					for (int i = 0; i < props.length; i++) {
						// For example, name "core" with parentID "prod1" gives "core_prod1".
						String featureString = props[i].getProperty("name") + "_" + props[i].getProperty("parentID");
						if (featureString.equals(dependency.getUuid())) {
							String installedVersion = props[i].getProperty("version");
							
							TIBCOLog.debug("::INFO::","installed version is: " + installedVersion, TIBCOCheckUIDExists.class);
							TIBCOLog.debug("::INFO::","required version is: " + dependency.getRequiredVersion(), TIBCOCheckUIDExists.class);
							
							// Only a record whose key matches is version-checked; a low version
							// logs the failure and the scan continues.
							int compareResult = TIBCOUtils.compareVersions(installedVersion, dependency.getRequiredVersion());
							if (compareResult >= 0) {
								TIBCOLog.debug("::INFO::","the feature dependency " + dependency.getDesc() + " is already installed.", TIBCOCheckUIDExists.class);
								//check to see if it is set to be reinstalled also
								for (Iterator iter2 = TIBCOInstaller.installFeatureObjects.iterator(); iter2.hasNext(); ) {
									TIBCOInstallFeatureObject installFeature = (TIBCOInstallFeatureObject)iter2.next();
									String tempString = installFeature.getName() + "_" + installFeature.getParentID();
									if (tempString.equals(dependency.getUuid())) {
										if(installFeature.getIsSelected()) {
											TIBCOLog.debug("::INFO::","the feature dependency " + dependency.getDesc() + " is set to be reinstalled.", TIBCOCheckUIDExists.class);
										}
									}
								}
								
								// The reinstall loop above only logs, so an installed feature
								// meeting the version passes whether or not it is selected again.
								return true;
							}
							TIBCOLog.debug("::INFO::","installed version comparison failed.", TIBCOCheckUIDExists.class);
						}
					}
				}
			}
			TIBCOLog.debug("::INFO::","the feature dependency " + dependency.getDesc() + " is not currently installed.", TIBCOCheckUIDExists.class);
			if (dependency.getMustBeInstalled()) {
				return false;
			} 
			//check features to be installed; with setSelected no feature is accepted
			TIBCOLog.debug("::INFO::","dependencyUID = " + dependency.getUuid(),TIBCOCheckUIDExists.class);
			for (Iterator iter = TIBCOInstaller.installFeatureObjects.iterator(); iter.hasNext(); ) {
				TIBCOInstallFeatureObject installFeature = (TIBCOInstallFeatureObject)iter.next();
				String featureString = installFeature.getName() + "_" + installFeature.getParentID();
				TIBCOLog.debug("::INFO::","featureString = " + featureString,TIBCOCheckUIDExists.class);
				// A matching entry passes here without its getIsSelected value being consulted,
				// unlike in the product and assembly checks.
				if (!setSelected && featureString.equals(dependency.getUuid())) {
					return true;
				}
			}
			TIBCOLog.debug("::INFO::","the feature dependency check for '" + dependency.getUuid() + ": " + dependency.getDesc() + "' has failed.", TIBCOCheckUIDExists.class);
			
			return false;
		} catch (Exception e) {
			TIBCOLog.debug("::ERROR::", e.getMessage(), TIBCOCheckUIDExists.class);
			TIBCOLog.printStackTrace(e);
			// Any exception is handled the same way as in the product check: it is logged, the
			// dialog is shown, and the check fails.
			TIBCOMessageDialog.show("TIBINS202905");
		}
		
		return false;
	}
	
	
	/**
	 * No version is compared in either phase. An installed assembly record whose uid equals the
	 * dependency uuid exactly passes. Otherwise, if the dependency need not already be installed,
	 * a selected feature whose release units include that uuid also passes.
	 */
	private static boolean _checkAssemblyDependency(TIBCODependencyObject dependency, List<String> fileList) {
		try {
			if (fileList == null && dependency.getMustBeInstalled()) {
				TIBCOLog.debug("::INFO::","the assembly dependency check for " + dependency.getUuid() + " has failed.", TIBCOCheckUIDExists.class);
				return false;
			}
			if (fileList != null) {
				for (Iterator iter = fileList.iterator(); iter.hasNext(); ) {
					String aFile = (String) iter.next();
					List parseResults = TIBCOParseUtility.parseFileForElement(aFile, "assembly");
					Properties[] props = new Properties[parseResults.size()];
					parseResults.toArray(props);
					
					for (int i = 0; i < props.length; i++) {
						// The comparison is case-sensitive, and the first matching record in any
						// file ends the search.
						if (props[i].getProperty("uid").equals(dependency.getUuid())) {
							TIBCOLog.debug("::INFO::","the assembly dependency " + dependency.getUuid() + " was found in a currently installed feature.", TIBCOCheckUIDExists.class);
							return true;
						}
					}
				}
			}
			
			TIBCOLog.debug("::INFO::","the assembly dependency " + dependency.getUuid() + " was not located in a currently installed feature.", TIBCOCheckUIDExists.class);
			if (dependency.getMustBeInstalled()) {
				return false;
			} 
			//check the feature list to see if the assembly we depend on is being installed.
			for (Iterator iter = TIBCOInstaller.installFeatureObjects.iterator(); iter.hasNext(); ) {
				TIBCOInstallFeatureObject installFeature = (TIBCOInstallFeatureObject)iter.next();
				// Only selected features are searched. Each getRelUnits entry is cast to
				// TIBCODynamicSuiteProductObject to read its uuid.
				if(installFeature.getIsSelected()) {
					for (Iterator iter2 = installFeature.getRelUnits().iterator(); iter2.hasNext(); ) {
						String assemblyUUID = ((TIBCODynamicSuiteProductObject)iter2.next()).getUuid();		
						if (assemblyUUID.equals(dependency.getUuid())) {
							TIBCOLog.debug("::INFO::","the assembly dependency " + dependency.getUuid() + " was found in selected installation feature.", TIBCOCheckUIDExists.class);
							return true;
						}
					}
				}
			}
			TIBCOLog.debug("::INFO::","the assembly dependency " + dependency.getUuid() + " was not located in a selected installation feature.", TIBCOCheckUIDExists.class);
			TIBCOLog.debug("::INFO::","the assembly dependency check for " + dependency.getUuid() + " has failed.", TIBCOCheckUIDExists.class);
			return false;
		} catch (Exception e) {
			// Any exception ends the check the same way as in the other two checkers: it is
			// logged, the TIBINS202905 dialog is shown, and the result is false.
			TIBCOLog.debug("::ERROR::", e.getMessage(), TIBCOCheckUIDExists.class);
			TIBCOLog.printStackTrace(e);
			TIBCOMessageDialog.show("TIBINS202905");
			
		}
		
		return false;
	}
}
