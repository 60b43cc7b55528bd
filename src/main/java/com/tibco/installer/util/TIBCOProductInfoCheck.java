/*
 * Searches the installed product files for an installerFeature element whose parentID matches the
 * given id, and returns the highest version found that compares at or above the requested
 * requirement. The requirement is first normalised into one of three forms: a single version, a
 * version plus the exact tag, or a min,max pair. That string is passed unchanged to
 * TIBCOUtils.compareVersions. Any exception is logged, and the best version found up to that point
 * is returned.
 */
package com.tibco.installer.util;

import com.tibco.installer.xmlparser.Attribute;
import com.tibco.installer.xmlparser.XMLElement;

import java.util.Iterator;
import java.util.List;

public class TIBCOProductInfoCheck {

    /**
     * Returns null when there is no product file list, when no matching version passes, or when a
     * matching element has a null version. For example, with minVer "1.2" and installed versions
     * 1.0, 1.5 and 1.8, 1.0 fails the check and 1.8 is returned.
     */
    public static String getLatestVersionInstalled(final String featurename, final String parentid, final String minVer) {
        String installedVersion = null;
        try {
            TIBCOLog.debug("::INFO::", "Entering getLatestVersionInstalled", TIBCOProductInfoCheck.class);
            List<String> prodFiles = TIBCOInstaller.getProductFileList();
            // Used as is when minVer splits into no fields, so every installed version is then
            // compared against 0.0.0.0.
            String version = "0.0.0.0";

            // minVer is a single version, "version,exact", or a "min,max" range.
            String[] verRange = TIBCOStringUtilities.split(minVer, ",");
            // With three or more fields only the first is kept; the branches below each need
            // exactly one or two fields, so they leave this value alone.
            if (verRange.length > 2) {
                TIBCOLog.debug("::WARNING::", "version format error detected.", TIBCOProductInfoCheck.class);
                TIBCOLog.debug("::WARNING::", "version can not contain more than 2 fields.  Version was read as: " + minVer, TIBCOProductInfoCheck.class);
                TIBCOLog.debug("::WARNING::", "version will be set to a minimum version from the first field only.", TIBCOProductInfoCheck.class);
                version = TIBCOUtils.resolveVersion(verRange[0]);
            }
            if (verRange.length == 1) {
                version = TIBCOUtils.resolveVersion(verRange[0]);
            }
            else if ((verRange.length == 2) && (verRange[1].equalsIgnoreCase("exact"))) {
                // verRange[0] is the exact version followed by "exact" tag.
                version = TIBCOUtils.resolveVersion(verRange[0]) + "," + verRange[1];
            }
            else if ((verRange.length == 2) && (!verRange[1].equalsIgnoreCase("exact"))) {
                // verRange[0] is the minimum version and verRange[1] is the maximum version.
                version = TIBCOUtils.resolveVersion(verRange[0]) + "," + TIBCOUtils.resolveVersion(verRange[1]);
            }

            if (prodFiles == null) {
                return null;
            }

            Iterator<String> prodFileIter = prodFiles.iterator();
            while (prodFileIter.hasNext()) {
                String aFileList = prodFileIter.next();
                // Files with no matching element give null and are skipped.
                XMLElement xe = TIBCOParseUtility.parseFileForSpecificElement(aFileList, "installerFeature", "parentID", parentid);
                if (null == xe) {
                    continue;
                }
                Iterator<Attribute> atListIter = xe.attrs().iterator();
                while (atListIter.hasNext()) {
                    Attribute at = atListIter.next();
                    if (at.name().equals("version")) {
                        String installedVersionTemp = at.value();
                        // above is the version installed.
                        TIBCOLog.debug("::INFO::", "VERSION for file: " + aFileList + " is " + installedVersionTemp, TIBCOProductInfoCheck.class);
                        if (null == installedVersionTemp) {
                            TIBCOLog.debug("::WARNING::", "getLatestVersionInstalled installed version could not be determined for", TIBCOProductInfoCheck.class);
                            // A null version on any matching element ends the search with null and
                            // discards versions already found.
                            return null;
                        }

                        // compare installed versions to required version.

                        if ((TIBCOUtils.compareVersions(installedVersionTemp, version)) >= 0) {
                            if (null == installedVersion) {
                                installedVersion = installedVersionTemp;
                            }
                            else {
                                // Keeps the higher of the two; because the test is >=, an equal
                                // later version simply replaces the earlier one.
                                if ((TIBCOUtils.compareVersions(installedVersionTemp, installedVersion) >= 0)) {
                                    installedVersion = installedVersionTemp;
                                }
                            }
                        }
                    }
                }
            }
        }
        catch (Exception xe) {
            // installedVersion is not reset here, so a failure partway through the loop returns
            // whatever was best so far.
            TIBCOLog.debug("::ERROR::", xe.getMessage(), TIBCOProductInfoCheck.class);
            TIBCOLog.printStackTrace(xe);
        }
        return installedVersion;
    }
}
