package com.tibco.installer.util;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.Vector;

/**
 * Reads the TIBCO legacy installer registry (vpd.properties) file and looks up
 * the Software Objects recorded in it.
 */
public class TIBCOLegacyRegistry {

    /**
     * This is a zero-based field index into a split registry line. getTibcoHome reads field 8 of
     * the TRA_tibcoinventory entry as the TIBCO home directory.
     */
    private static int F_DESCRIPTION = 8;

    private String registryFile;
    private String[] registryEntries = null;
    /**
     * Only the one-argument constructor fills this; after the no-argument constructor it stays
     * null.
     */
    private Vector<String> registryEntriesVector;

    public TIBCOLegacyRegistry()
            throws IOException {
        // A backslash separator is taken to mean Windows; every other platform uses the Unix
        // lookup.
        if ( File.separatorChar == '\\' ) {
            registryFile = getRegistryFile_Windows();
        } else {
            registryFile = getRegistryFile_Unix();
        }
        // As in TIBCOLegacyInstallRegistry, ISMP_5X_VPD_LOCATION names the registry folder when it
        // exists.
        String vpdDir = System.getenv( "ISMP_5X_VPD_LOCATION" );
        if ( vpdDir != null && new File( vpdDir ).exists() ) {
            registryFile = vpdDir + File.separator + "vpd.properties.tibco." + TIBCOInstaller.shortHostName;
        }

        // Both missing and zero-byte files are rejected, so an instance built this way had a
        // non-empty file when it was constructed.
        if ( !new File( registryFile ).exists() ) {
            throw new IOException( "TIBCO Legacy Registry "
                                   + registryFile.toString()
                                   + " does not exist." );
        }
        if ( new File( registryFile ).length() == 0 ) {
            throw new IOException( "TIBCO Legacy Registry "
                                   + registryFile.toString()
                                   + " is of zero bytes." );
        }
        registryEntries = TIBCOUtils.readFile( registryFile );
    }

    public TIBCOLegacyRegistry(String regFile)
            throws IOException {
        // Any path is accepted; unlike the no-argument constructor, a zero-byte file is not
        // rejected here.
        registryFile = regFile;
        if ( !new File( registryFile ).exists() ) {
            throw new IOException( "TIBCO Legacy Registry " + registryFile
                                   + " does not exist." );
        }
        registryEntries = TIBCOUtils.readFile( registryFile );
        this.registryEntriesVector = new Vector<String>();
        // If readFile returned null, the vector stays empty and every lookup below finds nothing.
        if ( registryEntries != null ) {
            for ( String regEntry : registryEntries ) {
                registryEntriesVector.add( regEntry );
            }
        }
    }

    public Vector<String> getRegistryEntriesVector() {
        return this.registryEntriesVector;
    }

    /**
     * This overwrites the file this instance was built from with the lines passed in.
     */
    public void writeRegistryFile(String[] lines) {
        TIBCOUtils.writeToFile( this.registryFile, lines );
    }

    private String getRegistryFile_Windows() {

        String regFile = null;
        // If the directory lookup throws, the exception is only printed and null is returned.
        try {
            String regDir = TIBCOInstaller.installerFileService.getNamedDirectory( "os_main" );
            if ( TIBCOInstaller.installerFileService.isDirectoryWritable( regDir ) ) {
                // The short host name suffix gives each host its own registry file, even within a
                // shared directory.
                regFile = regDir
                          + File.separator
                          + "vpd.properties.tibco."
                          + TIBCOInstaller.shortHostName;
            } else { // use the installers home directory
                // When the OS main directory is not writable, the user's home directory is used
                // instead.
                regFile = System.getProperty( "user.home" )
                          + File.separator
                          + "vpd.properties.tibco."
                          + TIBCOInstaller.shortHostName;
            }
        } catch ( Exception e ) {
            e.printStackTrace();
        }
        return regFile;

    }

    private String getRegistryFile_Unix() {

        String regFile = null;
        try {
            String user = System.getProperty( "user.name" );
            // Non-root users always use the home directory.
            regFile = System.getProperty( "user.home" )
                      + File.separator
                      + "vpd.properties.tibco."
                      + TIBCOInstaller.shortHostName; // user.home is
            // where a
            // non-root user
            // gets written to
            if ( user.equals( "root" ) ) {
                // Ergh, os specific locations for the vpd data
                String os = System.getProperty( "os.name" );
                // os.name must equal one of these names, ignoring case. Root on any other system
                // keeps the home-directory path set above.
                if ( os.equalsIgnoreCase( "AIX" ) ) {
                    regFile = "/usr/lib/objrepos/vpd.properties.tibco."
                              + TIBCOInstaller.shortHostName;
                } else if ( os.equalsIgnoreCase( "Linux" ) ) {
                    regFile = "/root/vpd.properties.tibco."
                              + TIBCOInstaller.shortHostName;
                } else if ( os.equalsIgnoreCase( "OSF1" ) ) {
                    regFile = "/InstallShield/VitalProductData/"
                              + "vpd.properties.tibco."
                              + TIBCOInstaller.shortHostName;
                }
            }
        } catch ( Exception e ) {
            e.printStackTrace();
        }
        return regFile;
    }

    public String getRegistryFile() {
        return registryFile;
    }

    public String[] getRegistryEntries() {
        return registryEntries;
    }

    /**
     * Get the TIBCOHome.
     * 
     * @return String containing TIBCO Home.
     */
    public String getTibcoHome() {

        String tibcohome = null;
        if ( registryEntries != null ) {
            // The first TRA_tibcoinventory line in file order wins, and later ones are ignored.
            // The result is null when no such line exists or there are no entries.
            for ( int i = 0; i < registryEntries.length; i++ ) { // loop through
                // the
                // registry
                if ( registryEntries[i].startsWith( "TRA_tibcoinventory|" ) ) { // look
                    // for
                    // TRA tibcoinventory
                    // SOB
                    String[] strlist = TIBCOStringUtilities.split( registryEntries[i],
                                                                   "|",
                                                                   true );
                    tibcohome = strlist[F_DESCRIPTION]; // get the tibco home
                    // directory
                    return tibcohome;
                }
            }
            return tibcohome;
        } else {
            return tibcohome;
        }
    }

    /**
     * Get the InstallLocation for this SOB based on UID and Version passed.
     * 
     * @param uid String, the one word TIBCO product id.
     * @param ver String, the 4 part TIBCO version number.
     * @return String, the InstallLocation value for a particular Legacy SOB
     *         based on UID and Version.
     */
    public String getInstallLocation(String uid, String ver)
        throws Exception {

        Vector v = new Vector();
        if ( registryEntries != null ) {
            // The trailing "|" in the prefix stops uid "hawk" from matching lines such as
            // "hawk_agent|...".
            for ( int i = 0; i < registryEntries.length; i++ ) { // loop through
                // the
                // registry
                if ( registryEntries[i].startsWith( uid + "|" ) ) { // look for
                    // product
                    // passed
                    // in
                    // uid
                    // SOB
                    v.addElement( new TIBCOLegacySOB( registryEntries[i] ) );
                }
            }
            if ( v.size() > 0 ) {
                for ( int i = 0; i < v.size(); i++ ) {
                    TIBCOLegacySOB lsob = (TIBCOLegacySOB) v.get( i );
                    if ( lsob.getUid().equals( uid )
                         && lsob.getVersion4().startsWith( ver ) ) {
                        return lsob.getInstallLocation(); // return the first
                        // one we match
                    }
                }
            }
        }
        return null;
    }

    /**
     * Get the highest Installation Legacy SOB for this UID
     * 
     * @param uid String, the one word TIBCO product id.
     * @return TIBCOLegacySOB, representing the highest versioned Legacy SOB
     *         based on UID.
     */
    public TIBCOLegacySOB getGreatestLegacySOB(String uid)
        throws Exception {

        // getLegacySOBs returns its result sorted with TIBCOLegacySOBComparator, so index 0 is
        // whatever that comparator puts first. The result is null when nothing matches.
        TIBCOLegacySOB[] soblist = getLegacySOBs( uid );
        if ( ( soblist != null ) && ( soblist.length > 0 ) ) {
            return soblist[0];
        } else {
            return null;
        }
    }

    /**
     * Get the first Installation Legacy SOB for this UID, in version order,
     * whose version is not lower than the version passed.
     * 
     * @param uid String, the one word TIBCO product id.
     * @param ver String, the 4 part TIBCO version number.
     * @return TIBCOLegacySOB, the matching Legacy SOB based on UID, or null.
     */
    public TIBCOLegacySOB getGreatestLegacySOB(String uid, String ver)
        throws Exception {

        TIBCOLegacySOB[] soblist = getLegacySOBs( uid );
        if ( ( soblist != null ) && ( soblist.length > 0 ) ) {
            for ( int i = 0; i < soblist.length; i++ ) {
                if ( compareVersion( soblist[i].getVersion4(), ver ) <= 0 ) {
                    return soblist[i];
                }
            }
        }
        return null;
    }

    /**
     * Get the Legacy SOB for this UID based on the version passed.
     * 
     * @param uid String, the one word TIBCO product id.
     * @param ver String, the 4 part TIBCO version number.
     * @return TIBCOLegacySOB, object representing the TIBCO SOB based on UID
     *         and Version.
     */
    public TIBCOLegacySOB getLegacySOB(String uid, String ver)
        throws Exception {
        if ( registryEntries != null ) {
            for ( int i = 0; i < registryEntries.length; i++ ) { // loop through
                // the
                // registry
                if ( registryEntries[i].startsWith( uid + "|" ) ) { // look for
                    // product
                    // passed
                    // in
                    // uid
                    // SOB
                    TIBCOLegacySOB lsob = new TIBCOLegacySOB( registryEntries[i] );
                    // The same rule as getInstallLocation applies: exact uid, version prefix,
                    // first match in file order.
                    if ( lsob.getUid().equals( uid )
                         && lsob.getVersion4().startsWith( ver ) ) {
                        return lsob; // return the first one we match
                    }
                }
            }
        }
        return null;
    }

    /**
     * Get the Legacy SOBs in the registry
     * 
     * @return TIBCOLegacySOB[] , array representing the TIBCO SOBs in the
     *         legacy installer registry
     */
    public TIBCOLegacySOB[] getLegacySOBs()
        throws Exception {

        TIBCOLegacySOB[] soblist = null;
        if ( ( registryEntries != null ) && ( registryEntries.length > 0 ) ) {
            // One SOB is created per registry line, with no uid filter. The result is null, not an
            // empty array, when there are no lines.
            soblist = new TIBCOLegacySOB[registryEntries.length];
            for ( int i = 0; i < registryEntries.length; i++ ) {
                soblist[i] = new TIBCOLegacySOB( registryEntries[i] );
            }
        }
        return soblist;
    }

    /**
     * Get an array of TIBCOLegacySOBs that match the UID passed.
     * 
     * @param uid String, the one word TIBCO product id.
     * @return TIBCOLegacySOB[] , array object representing the TIBCO SOBs in
     *         legacy installer registry based on UID
     */
    public TIBCOLegacySOB[] getLegacySOBs(String uid)
        throws Exception {

        Vector v = new Vector();
        TIBCOLegacySOB[] soblist = null;
        // A null uid returns null before the registry is read.
        if ( uid != null ) {
            if ( ( registryEntries != null ) && ( registryEntries.length > 0 ) ) {
                for ( int i = 0; i < registryEntries.length; i++ ) { // loop
                    // through
                    // the
                    // registry
                    if ( registryEntries[i].startsWith( uid + "|" ) ) { // look
                        // for
                        // product
                        // passed
                        // in
                        // uid
                        // SOB
                        v.add( new TIBCOLegacySOB( registryEntries[i] ) );
                    }
                }
                // When nothing matches, soblist stays null, which the sort below tolerates.
                if ( v.size() > 0 ) {
                    soblist = new TIBCOLegacySOB[v.size()];
                    for ( int i = 0; i < v.size(); i++ ) {
                        soblist[i] = (TIBCOLegacySOB) v.get( i );
                    }
                }
            }
        } else {
            return null;
        }
        sortTIBCOLegacySOBByVersion( soblist );
        return soblist;
    }

    /**
     * Order TIBCOLegacySOBs by Version. Ordering in descending order by MAJOR,
     * MINOR, MAINTENANCE and LEVEL.
     * 
     * @param sobs TIBCOLegacySOB[], represents an array of objects
     */
    private void sortTIBCOLegacySOBByVersion(TIBCOLegacySOB[] sobs) {
        // Arrays.sort throws on a null array, which is why this guard is needed.
        if ( ( sobs != null ) && ( sobs.length > 0 ) ) {
            Arrays.sort( sobs, new TIBCOLegacySOBComparator() );
        }
    }

    /**
     * Utility method for parsing out the major version number from a String
     * 
     * @param version String, TIBCO Version Number
     * @return String, the major part of TIBCO version number
     **/
    public String getMajor(String version) {
        // Missing parts default to "0", so "4.9" reads as 4.9.0.0. Parts beyond the fourth are
        // never read.
        String ver = "0";
        String[] vlist = TIBCOStringUtilities.split( version, "." );
        if ( ( vlist != null ) && ( vlist.length > 0 ) ) {
            ver = vlist[0];
        }
        return ver;
    }

    /**
     * Utility method for parsing out the minor version number from a String
     * 
     * @param version String, TIBCO Version Number
     * @return String, the minor part of TIBCO version number
     **/
    public String getMinor(String version) {
        String ver = "0";
        String[] vlist = TIBCOStringUtilities.split( version, "." );
        if ( ( vlist != null ) && ( vlist.length > 1 ) ) {
            ver = vlist[1];
        }
        return ver;
    }

    /**
     * Utility method for parsing out the maintenance version number from a
     * String
     * 
     * @param version String, TIBCO Version Number
     * @return String, the maintenance part of TIBCO version number
     **/
    public String getMaintenance(String version) {
        String ver = "0";
        String[] vlist = TIBCOStringUtilities.split( version, "." );
        if ( ( vlist != null ) && ( vlist.length > 2 ) ) {
            ver = vlist[2];
        }
        return ver;
    }

    /**
     * Utility method for parsing out the update version number from a String
     * 
     * @param version String, TIBCO Version Number
     * @return String, the update part of TIBCO version number
     **/
    public String getUpdate(String version) {
        String ver = "0";
        String[] vlist = TIBCOStringUtilities.split( version, "." );
        if ( ( vlist != null ) && ( vlist.length > 3 ) ) {
            ver = vlist[3];
        }
        return ver;
    }

    /**
     * Compare two 4 part version numbers
     * 
     * @param s1 String, first TIBCO Version Number
     * @param s2 String, second TIBCO Version Number
     * @return int, 1 if s1 is lower than s2, -1 if it is higher, 0 if equal
     *         or on a parse error
     **/
    public int compareVersion(String s1, String s2) {

        // The sign is inverted relative to Comparable: 1 means s1 is lower. Parts compare as
        // numbers, so "4.10" is higher than "4.9".
        try {
            int s1maj = Integer.parseInt( getMajor( s1 ) );
            int s1min = Integer.parseInt( getMinor( s1 ) );
            int s1mt = Integer.parseInt( getMaintenance( s1 ) );
            int s1up = Integer.parseInt( getUpdate( s1 ) );

            int s2maj = Integer.parseInt( getMajor( s2 ) );
            int s2min = Integer.parseInt( getMinor( s2 ) );
            int s2mt = Integer.parseInt( getMaintenance( s2 ) );
            int s2up = Integer.parseInt( getUpdate( s2 ) );

            if ( s1maj < s2maj ) {
                return 1;
            } else if ( s1maj > s2maj ) {
                return -1;
            }

            if ( s1min < s2min ) {
                return 1;
            } else if ( s1min > s2min ) {
                return -1;
            }

            if ( s1mt < s2mt ) {
                return 1;
            } else if ( s1mt > s2mt ) {
                return -1;
            }

            if ( s1up < s2up ) {
                return 1;
            } else if ( s1up > s2up ) {
                return -1;
            }

            return 0;
        } catch ( Exception e ) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Unit test
     * 
     * @param args String, arguments passed as an array of Strings
     */
    public static void main(String[] args) {

        try {
            TIBCOLegacyRegistry reg = new TIBCOLegacyRegistry();

            System.out.println( "RegistryFile=" + reg.getRegistryFile() );

            System.out.println( "TIBCO_HOME=" + reg.getTibcoHome() );

            // args[0] is the uid to list. With no argument, the resulting index exception is
            // caught and printed.
            TIBCOLegacySOB[] slist = reg.getLegacySOBs( args[0] );
            for ( int i = 0; ( slist != null ) && ( i < slist.length ); i++ ) {
                System.out.println( slist[i].getDescription() + " "
                                    + slist[i].getVersion4() + " "
                                    + slist[i].getInstallLocation() );
            }
        } catch ( Exception e ) {
            e.printStackTrace();
        }
    }

}
