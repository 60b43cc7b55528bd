/*
 * Finds a JRE that meets the installer's bitness and minimum-version rules and publishes its home,
 * version and native-library paths as installer variables and system properties. The public find
 * methods either look a product UID up through TIBCOCheckUIDExists or take a packaged path, and on
 * success hand the version and path to setJREVariables or setJRE64Variables. Those two write
 * TIBCO_JAVA_HOME and TIBCO_JAVA_VERSION, resolve a target platform from TIBCOInstaller, and
 * dispatch to one per-platform method. Each per-platform method builds candidate library paths,
 * checks them on disk, drops or substitutes missing ones, and ends in setGlobalVariables, the only
 * place here that writes the TIBCO_JVM_LIB* names. The 32-bit and 64-bit routes write the same
 * names into TIBCOInstaller's shared stores, so whichever runs last decides the values.
 */
package com.tibco.installer.util;

import com.tibco.installer.wizard.action.utility.TIBCOJavaHomePanelUtility;

import java.io.File;

/**
 * 
 * This util class is only used for setting TIBCO related java values for
 * substitution variables.
 * 
 *
 */
public class TIBCOSetJavaValues {

    private static char fsp = File.separatorChar;

    /**
     * 
     * Tries to find the TIBCO Java installed in the environment
     */
    public static boolean isValidJavaInstalled( String reqVersion ) {

        // The choice rests only on TIBCOInstaller.requiredJvmBit, compared as a string: "64"
        // searches just the 64-bit UID and "32" just the 32-bit one, so a machine holding only the
        // other width returns false. A successful search has already written the Java variables by
        // the time true comes back, so one call gives callers both the answer and its side
        // effects.
        if (TIBCOInstaller.requiredJvmBit.equals("64")) {
            // 64 bit requirement: look for a 64bit java
            if (findTIBCOJRE64(reqVersion)) {
                return true;
            }
        } else if (TIBCOInstaller.requiredJvmBit.equals("32")) {
            // for 32 bit we look for a 32bit java
            if (findTIBCOJRE(reqVersion)) {
                return true;
            }
        } else {
            // no requirement: try 32bit first, then 64bit
            if (findTIBCOJRE(reqVersion)) {
                return true;
            }
            if (findTIBCOJRE64(reqVersion)) {
                return true;
            }
        }
        // Nothing was written on the way here, because the searches call the setters only once
        // both a version and a location have been found.
        return false;
    }

    /**
     * 
     * Search for tibcojava UIDs in the environment, or use the packaged JRE
     */
    public static boolean findTIBCOJRE( String reqVersion, boolean isIncludedInProduct, String jrepath ) {

        // When the product ships no JRE, jrepath is ignored whatever its value, and the answer
        // comes entirely from the registered 32-bit UID, including that search's version checks.
        if (!isIncludedInProduct) {
            // no JRE packaged with the installer:
            // find TIBCOJRE in the environment
            return findTIBCOJRE(reqVersion);
        }

        // With a packaged JRE the path is taken as given, with no disk check here, and reqVersion
        // itself becomes TIBCO_JAVA_VERSION without being compared to
        // TIBCOInstaller.minReqJavaVersion.
        if (jrepath != null) {
            // for situations where there is a JRE packaged with the installer
            setJREVariables(reqVersion, jrepath);
            return true;
        } else {
            // This branch is reached only when a JRE is packaged but no path to it was given; it
            // logs and returns false without falling back to the registered UID.
            TIBCOLog.debug("::INFO::", "Unable to find TIBCO JRE in the current environment.", TIBCOSetJavaValues.class);
            TIBCOLog.debug("::INFO::", "32bit Substitution variables will not be set.", TIBCOSetJavaValues.class);
            return false;
        }
    }

    /**
     * 
     * Search for tibcojava UIDs in the environment
     */
    private static boolean findTIBCOJRE( String reqVersion ) {

        // look for 32bit tibcojava
        String uid = "product_tibco_tibcojava";
        // A null result is treated as no registered 32-bit UID meeting reqVersion; otherwise the
        // returned version string, not reqVersion, is what drives the location lookup and is later
        // stored as TIBCO_JAVA_VERSION.
        String jvmver = TIBCOCheckUIDExists.getUIDInstalledVersion(uid, reqVersion);

        if (jvmver == null) {
            TIBCOLog.debug("::INFO::", "Unable to find TIBCO JRE that meets the min version requirement in the current environment.", TIBCOSetJavaValues.class);
            TIBCOLog.debug("::INFO::", "32bit substitution variables will not be set.", TIBCOSetJavaValues.class);
            // Returning false here leaves every Java variable as it was, since the setter is
            // reached only after the version and the location both pass.
            return false;
        }

        // additional safety check to make sure the version is always good for
        // running our installer
        int compareResult = TIBCOUtils.compareVersions(jvmver, TIBCOInstaller.minReqJavaVersion);

        // A negative compareVersions result means the found version sorts below
        // TIBCOInstaller.minReqJavaVersion, so the JRE is rejected even though the UID lookup
        // accepted it; an equal version (zero) or a higher one (positive) passes.
        if (compareResult < 0) {
            // not a good version
            TIBCOLog.debug("::INFO::", "Unable to find TIBCO JRE that meets the min version requirement in the current environment.", TIBCOSetJavaValues.class);
            TIBCOLog.debug("::INFO::", "32bit substitution variables will not be set.", TIBCOSetJavaValues.class);
            return false;
        }
        // The location query pins the version by appending ",exact" to the version just found, so
        // a found "1.8.0" is queried as "1.8.0,exact" rather than by the original reqVersion.
        String path = TIBCOCheckUIDExists.getUIDInstallLocation(uid, jvmver + ",exact");
        // Only a non-null location leads to setJREVariables; the path goes through exactly as
        // returned, and it is not checked on disk at this point.
        if (path != null) {
            TIBCOLog.debug("::INFO::", "TIBCO JRE path = " + path, TIBCOSetJavaValues.class);
            setJREVariables(jvmver, path);
            return true;
        } else {
            // A version can be found while its location is not; this case also returns false with
            // nothing written.
            TIBCOLog.debug("::INFO::", "Unable to find TIBCO JRE in the current environment.", TIBCOSetJavaValues.class);
            TIBCOLog.debug("::INFO::", "WARNING:::32bit Substitution variables will not be set.", TIBCOSetJavaValues.class);
            return false;
        }
    }

    /**
     * 
     * Search for tibcojava64 UIDs in the environment
     */
    private static boolean findTIBCOJRE64( String reqVersion ) {
        // look for 64bit tibcojava
        String uid = "product_tibco_tibcojava64";
        // Step for step the same as the 32-bit search, with the 64-bit UID; the differences are
        // only the log wording and that a found path goes to setJRE64Variables, so the two
        // searches must be kept in step when either changes.
        String jvmver = TIBCOCheckUIDExists.getUIDInstalledVersion(uid, reqVersion);
        if (jvmver == null) {
            TIBCOLog.debug("::INFO::", "Unable to find TIBCO JRE 64 that meets the min version requirement in the current environment.", TIBCOSetJavaValues.class);
            TIBCOLog.debug("::INFO::", "64bit Substitution variables will not be set.", TIBCOSetJavaValues.class);
            return false;
        }

        // additional safety check to make sure the version is always good for
        // running our installer
        int compareResult = TIBCOUtils.compareVersions(jvmver, TIBCOInstaller.minReqJavaVersion);

        // The same minimum-version gate as the 32-bit search: only a negative comparison against
        // minReqJavaVersion rejects.
        if (compareResult < 0) {
            // not a good version
            TIBCOLog.debug("::INFO::", "Unable to find TIBCO JRE 64 that meets the min version requirement in the current environment.", TIBCOSetJavaValues.class);
            TIBCOLog.debug("::INFO::", "64bit Substitution variables will not be set.", TIBCOSetJavaValues.class);
            return false;
        }

        // Here too the exact form of the found version selects the location, and
        // TIBCO_JAVA_VERSION will hold jvmver rather than reqVersion.
        String path = TIBCOCheckUIDExists.getUIDInstallLocation(uid, jvmver + ",exact");
        if (path != null) {
            TIBCOLog.debug("::INFO::", "TIBCO JRE 64 path = " + path, TIBCOSetJavaValues.class);
            setJRE64Variables(jvmver, path);
            return true;
        } else {
            TIBCOLog.debug("::INFO::", "Unable to find TIBCO JRE 64 in the current environment.", TIBCOSetJavaValues.class);
            TIBCOLog.debug("::INFO::", "64bit Substitution variables will not be set.", TIBCOSetJavaValues.class);
            return false;
        }
    }

    /**
     * 
     * Tries to find the TIBCO Java 64 installed in the environment, or uses the
     * packaged JRE
     */
    public static boolean findTIBCOJRE64( String reqVersion, boolean isIncludedInProduct, String jrepath ) {

        // Behaves like the 32-bit three-argument overload: with no packaged JRE it delegates to
        // the 64-bit environment search and jrepath plays no part.
        if (!isIncludedInProduct) {
            // no JRE packaged with the installer:
            // find TIBCOJRE in the environment
            return findTIBCOJRE64(reqVersion);
        }

        // A packaged path is accepted without a version comparison or disk check, and reqVersion
        // becomes TIBCO_JAVA_VERSION; a null jrepath falls through to the false return below
        // instead of searching the registered UIDs.
        if (jrepath != null) {
            // for situations where there is a JRE packaged with the installer
            setJRE64Variables(reqVersion, jrepath);
            return true;
        }

        TIBCOLog.debug("::INFO::", "Unable to find TIBCO JRE64 in the current environment.", TIBCOSetJavaValues.class);
        TIBCOLog.debug("::INFO::", "64bit Substitution variables will not be set.", TIBCOSetJavaValues.class);
        return false;
    }

    /**
     * 
     * Sets the java home, version and 32 bit JVM library variables.
     * 
     * @param jvmver
     * @param path
     */
    public static void setJREVariables( String jvmver, String path ) {

        TIBCOLog.debug("::INFO::", "Setting 32 bit JVM variables.", TIBCOSetJavaValues.class);

        // Home and version are written before the platform is resolved, so they stay set even when
        // the method later returns early for lack of a platform; only the TIBCO_JVM_LIB* values
        // depend on the platform.
        TIBCOInstaller.setVariable("TIBCO_JAVA_HOME", path);
        // The _ESC twin swaps every backslash for a forward slash, so C:\jre becomes C:/jre, while
        // a Unix path passes through unchanged.
        TIBCOInstaller.setVariable("TIBCO_JAVA_HOME_ESC", path.replace('\\', '/'));
        TIBCOInstaller.addSystemProperty("TIBCO_JAVA_HOME", path);
        TIBCOInstaller.addSystemProperty("TIBCO_JAVA_HOME_ESC", path.replace('\\', '/'));
        // The version stored is whatever the caller passed: the registered version from a search,
        // or the caller's reqVersion for a packaged JRE.
        TIBCOInstaller.setVariable("TIBCO_JAVA_VERSION", jvmver);
        TIBCOInstaller.addSystemProperty("TIBCO_JAVA_VERSION", jvmver);

        TIBCOLog.debug("::INFO::", "Setting TIBCO_JAVA_HOME = " + path, TIBCOSetJavaValues.class);
        TIBCOLog.debug("::INFO::", "Setting TIBCO_JAVA_VERSION = " + jvmver, TIBCOSetJavaValues.class);

        // Check if the productPlatform value matches the current requirement.
        for (TIBCOProductObject productObject : TIBCOInstaller.productObjects) {
            // The loop only logs: a product whose target platform ends in "64" or "s390x" is
            // reported as a likely mismatch for a 32-bit JVM, but setup carries on, and a product
            // with a null platform is skipped by the null test.
            if (productObject.getTargetPlatform() != null && (productObject.getTargetPlatform().endsWith("64") || productObject.getTargetPlatform().endsWith("s390x"))) {
                TIBCOLog.debug("::WARNING::", "Possible product platform mismatch detected.", TIBCOSetJavaValues.class);
                TIBCOLog.debug("::WARNING::", "ID: " + productObject.getProductID() + " has a 64 bit platform value.", TIBCOSetJavaValues.class);
            }
        }

        // The platform comes from TIBCOInstaller.getTargetPlatform; a null ends the method with
        // only the home and version values set.
        String targetPlatform = TIBCOInstaller.getTargetPlatform();
        if (targetPlatform == null) {
            TIBCOLog.debug("::WARNING::", "Unable to retrieve targetPlatform value from any product. JVM variables will not be set.", TIBCOSetJavaValues.class);
            return;
        } else if (targetPlatform.equals("platform-independent") || !TIBCOUtils.isValidJavaPlatform(targetPlatform)) {
            // if the target platform is platform-independent we need to look up
            // and find the correct
            TIBCOLog.debug("::INFO::", "targetPlat value " + targetPlatform + " needs to be looked up to determine java values'", TIBCOSetJavaValues.class);
            // Both "platform-independent" and any value isValidJavaPlatform rejects are replaced
            // by getJavaOSPlatform's answer, so the dispatch below sees either a usable platform
            // string or null.
            targetPlatform = TIBCOUtils.getJavaOSPlatform();
        }
        // This second null test covers the lookup result; without it the isValid* predicates below
        // would be handed null.
        if (targetPlatform == null) {
            // the lookup may not find a platform either
            TIBCOLog.debug("::WARNING::", "Unable to retrieve targetPlatform value from any product. JVM variables will not be set.", TIBCOSetJavaValues.class);
            return;
        }
        TIBCOLog.debug("::INFO::", "targetPlatform = " + targetPlatform);

        // for a customer JDK of version 1.6 to 1.8 the jre directory inside it
        // is used as the path
        if (TIBCOInstaller.useCustomerJVM && TIBCOJavaHomePanelUtility.isJDK(path, jvmver)) {
            // TIBCO_JAVA_HOME and its _ESC form were already set from the unadjusted path above.
            // For a customer JDK they keep the JDK root, while every TIBCO_JVM_LIB* value is built
            // under its jre directory (path, separator, 'jre'). As in the 64-bit method, this
            // applies only to versions starting with 1.6, 1.7 or 1.8.
            if (jvmver.startsWith("1.6") || jvmver.startsWith("1.7") || jvmver.startsWith("1.8")) {
                path = path + TIBCOConstants.FSP + "jre";
            }
        }

        // now we should be able to go to the appropriate platform value here
        if (TIBCOUtils.isValidWindowsPlatform(targetPlatform)) {
            // The predicates are tried in this order and only the first that returns true runs.
            // Windows is the only 32-bit branch that also receives jvmver, and this chain has no
            // s390x or Mac branch, so those platforms end in the warning below.
            setJVMVariablesWIN32(path, jvmver);
        } else if (TIBCOUtils.isValidLinuxPlatform(targetPlatform)) {
            // The Unix 32-bit methods take only the path because their library layouts here do not
            // vary with the Java version.
            setJVMVariablesLinux32(path);
        } else if (TIBCOUtils.isValidSolSparcPlatform(targetPlatform)) {
            setJVMVariablesSolSparc32(path);
        } else if (TIBCOUtils.isValidAIXPlatform(targetPlatform)) {
            setJVMVariablesAIX32(path);
        } else if (TIBCOUtils.isValidHPUXHPPAPlatform(targetPlatform)) {
            setJVMVariablesHPUXHPPA32(path);
        } else if (TIBCOUtils.isValidSolX86Platform(targetPlatform)) {
            setJVMVariablesSolX8632(path);
        } else if (TIBCOUtils.isValidHPUXIA64Platform(targetPlatform)) {
            setJVMVariablesHPUXIA6432(path);
        } else {
            // No TIBCO_JVM_LIB* value is written in this case, while home and version from the top
            // of the method remain set.
            TIBCOLog.debug("::WARNING::", "Unable to find a valid platform value for 32 bit JVM Settings", TIBCOSetJavaValues.class);
        }
    }

    /**
     * 
     * Sets the java home, version and 64 bit JVM library variables.
     * 
     * @param jvmver
     * @param path
     */
    public static void setJRE64Variables( String jvmver, String path ) {

        TIBCOLog.debug("::INFO::", "Setting 64 bit JVM variables.", TIBCOSetJavaValues.class);

        // Writes the same TIBCO_JAVA_HOME, _ESC and TIBCO_JAVA_VERSION names as the 32-bit method,
        // with the system-property calls first; whichever of the two methods runs last decides
        // these values.
        TIBCOInstaller.addSystemProperty("TIBCO_JAVA_HOME", path);
        TIBCOInstaller.addSystemProperty("TIBCO_JAVA_HOME_ESC", path.replace('\\', '/'));
        TIBCOInstaller.setVariable("TIBCO_JAVA_HOME", path);
        TIBCOInstaller.setVariable("TIBCO_JAVA_HOME_ESC", path.replace('\\', '/'));
        TIBCOInstaller.setVariable("TIBCO_JAVA_VERSION", jvmver);
        TIBCOInstaller.addSystemProperty("TIBCO_JAVA_VERSION", jvmver);

        TIBCOLog.debug("::INFO::", "Setting TIBCO_JAVA_HOME = " + path, TIBCOSetJavaValues.class);
        TIBCOLog.debug("::INFO::", "Setting TIBCO_JAVA_VERSION = " + jvmver, TIBCOSetJavaValues.class);

        // Check if the productPlatform value matches the current requirement.
        for (TIBCOProductObject productObject : TIBCOInstaller.productObjects) {
            // The mismatch test is the inverse of the 32-bit one: a product platform ending in
            // neither "64" nor "s390x" is reported as 32-bit, and again only a warning results.
            if (productObject.getTargetPlatform() != null && (!productObject.getTargetPlatform().endsWith("64") && !productObject.getTargetPlatform().endsWith("s390x"))) {
                TIBCOLog.debug("::WARNING::", "Possible product platform mismatch detected.", TIBCOSetJavaValues.class);
                TIBCOLog.debug("::WARNING::", "ID: " + productObject.getProductID() + " has a 32 bit platform value.", TIBCOSetJavaValues.class);
            }
        }

        // Platform resolution matches setJREVariables: null returns early, "platform-independent"
        // or an invalid Java platform is replaced by getJavaOSPlatform, and a null lookup also
        // returns early.
        String targetPlatform = TIBCOInstaller.getTargetPlatform();
        if (targetPlatform == null) {
            TIBCOLog.debug("::WARNING::", "Unable to retrieve targetPlatform value from any product. JVM variables will not be set.", TIBCOSetJavaValues.class);
            return;
        } else if (targetPlatform.equals("platform-independent") || !TIBCOUtils.isValidJavaPlatform(targetPlatform)) {
            // if the target platform is platform-independent we need to look up
            // and find the correct
            TIBCOLog.debug("::INFO::", "targetPlat value " + targetPlatform + " needs to be looked up to determine java values'", TIBCOSetJavaValues.class);
            targetPlatform = TIBCOUtils.getJavaOSPlatform();
        }
        if (targetPlatform == null) {
            // the lookup may not find a platform either
            TIBCOLog.debug("::WARNING::", "Unable to retrieve targetPlatform value from any product. JVM variables will not be set.", TIBCOSetJavaValues.class);
            return;
        }
        TIBCOLog.debug("::INFO::", "targetPlatform = " + targetPlatform);

        // for a customer JDK of version 1.6 to 1.8 the jre directory inside it
        // is used as the path
        if (TIBCOInstaller.useCustomerJVM && TIBCOJavaHomePanelUtility.isJDK(path, jvmver)) {
            // TIBCOConstants.FSP separates the suffix, so a customer JDK at /opt/jdk with version
            // 1.8.0_202 yields /opt/jdk/jre for every library path below, while a version such as
            // 11.0.2 leaves path unchanged; the home variables keep the unsuffixed value already
            // written.
            if (jvmver.startsWith("1.6") || jvmver.startsWith("1.7") || jvmver.startsWith("1.8")) {
                path = path + TIBCOConstants.FSP + "jre";
            }
        }

        // now we should be able to go to the appropriate platform value here
        if (TIBCOUtils.isValidWindowsPlatform(targetPlatform)) {
            // Windows 64 takes only the path, while Linux and Solaris SPARC also get jvmver
            // because their 64-bit library layout changes with the version. The first predicate
            // that returns true wins and the remaining ones are not consulted.
            setJVMVariablesWIN64(path);
        } else if (TIBCOUtils.isValidLinuxPlatform(targetPlatform)) {
            setJVMVariablesLinux64(jvmver, path);
        } else if (TIBCOUtils.isValidSolSparcPlatform(targetPlatform)) {
            setJVMVariablesSolSparc64(jvmver, path);
        } else if (TIBCOUtils.isValidAIXPlatform(targetPlatform)) {
            setJVMVariablesAIX64(path);
        } else if (TIBCOUtils.isValidHPUXHPPAPlatform(targetPlatform)) {
            setJVMVariablesHPUXHPPA64(path);
        } else if (TIBCOUtils.isValidSolX86Platform(targetPlatform)) {
            setJVMVariablesSolX8664(path);
        } else if (TIBCOUtils.isValidHPUXIA64Platform(targetPlatform)) {
            setJVMVariablesHPUXIA64(path);
        } else if (TIBCOUtils.isValidLinuxS390xPlatform(targetPlatform)) {
            // s390x and Mac appear only in this 64-bit chain, so a 32-bit setup on those platforms
            // writes no library values.
            setJVMVariablesLinuxS390X(path);
        } else if (TIBCOUtils.isValidMacPlatform(targetPlatform)) {
            // 1.6 to 1.8 use the path as is
            if (jvmver.startsWith("1.6") || jvmver.startsWith("1.7") || jvmver.startsWith("1.8")) {
                // For 1.6 to 1.8 the Mac path is used as it stands, including any jre suffix added
                // above, and is only logged.
                TIBCOLog.debug("::INFO::", "Setting 64 bit JVM variables. path value is '" + path + "'");
            } else {
                // For other versions a bundled (non-customer) JRE gets /Contents/Home appended, so
                // /opt/jre becomes /opt/jre/Contents/Home, and both home names are written again
                // to replace the values set at the top. A customer JVM keeps its path, and
                // TIBCO_JAVA_VERSION is only logged here, not rewritten.
                if (!TIBCOInstaller.useCustomerJVM) {
                    // other versions keep the java home under /Contents/Home
                    path = path + "/Contents/Home";

                    TIBCOInstaller.addSystemProperty("TIBCO_JAVA_HOME", path);
                    TIBCOInstaller.addSystemProperty("TIBCO_JAVA_HOME_ESC", path.replace('\\', '/'));
                    TIBCOInstaller.setVariable("TIBCO_JAVA_HOME", path);
                    TIBCOInstaller.setVariable("TIBCO_JAVA_HOME_ESC", path.replace('\\', '/'));

                    TIBCOLog.debug("::INFO::", "Setting TIBCO_JAVA_HOME = " + path, TIBCOSetJavaValues.class);
                    TIBCOLog.debug("::INFO::", "Setting TIBCO_JAVA_VERSION = " + jvmver, TIBCOSetJavaValues.class);
                }
            }
            // The Mac library paths are built from path as adjusted by the branch above, so a
            // bundled JRE of a newer version has them under Contents/Home.
            setJVMVariablesMAC(path);
        } else {
            TIBCOLog.debug("::WARNING::", "Unable to find a valid platform value for 64 bit JVM Settings", TIBCOSetJavaValues.class);
        }
    }

    /**
     * Fills gaps by borrowing between the client and server layouts: JLI falls back to the server
     * jvm.dll, the server entry to the client one, and the client and generic entries to whatever
     * the server entry holds by then. Each block reads values the earlier blocks may have changed,
     * so the order of the blocks decides the result.
     */
    private static void setJVMVariablesWIN32( String path, String version ) {

        // TIBCO_JVM_LIB and TIBCO_JVM_LIB_DIR start on the client VM here, matching the client
        // entries, whereas the 64-bit Windows method starts them on bin\server.
        String jvmLibrary = path + "\\bin\\client\\jvm.dll";
        String jvmLibraryDir = path + "\\bin\\client";
        String jvmServerLibrary = path + "\\bin\\server\\jvm.dll";
        String jvmServerLibraryDir = path + "\\bin\\server";
        String jvmClientLibrary = path + "\\bin\\client\\jvm.dll";
        String jvmClientLibraryDir = path + "\\bin\\client";
        String jvmJliLib = path + "\\bin\\jli.dll";

        // jvm_jli_lib
        if (!TIBCOFileUtilities.fileExists(jvmJliLib)) {

            // set jli_lib value equals to jvm_server_lib
            jvmJliLib = null;
            // The JLI block runs first, while jvmServerLibrary still holds its own original path,
            // so the fallback copies a real path before the server block below can replace or
            // clear it.
            jvmJliLib = jvmServerLibrary;
            TIBCOLog.debug("::WARNING::", "Unable to find /bin/jli.dll - server value might be used instead.", TIBCOSetJavaValues.class);

            // If the server DLL is missing too, JLI gets no value; otherwise TIBCO_JVM_LIB_JLI
            // names the server jvm.dll even though it is not jli.dll.
            if (!TIBCOFileUtilities.fileExists(jvmServerLibrary)) {
                // insufficient location for jli lib so no value for
                // TIBCO_JVM_LIB_JLI
                // will be set

                jvmJliLib = null;
                TIBCOLog.debug("::WARNING::", "Unable to find /bin/server/jvm.dll or /bin/jli.dll", TIBCOSetJavaValues.class);
                TIBCOLog.debug("::WARNING::", "TIBCO_JVM_LIB_JLI variable will not be set", TIBCOSetJavaValues.class);
            }
        }

        // jvm server lib
        if (!TIBCOFileUtilities.fileExists(jvmServerLibrary)) {

            // A missing server DLL is replaced by the client DLL path, so with only bin\client
            // present TIBCO_JVM_LIB_SERVER ends up naming bin\client\jvm.dll.
            jvmServerLibrary = null;
            // set server value equals to client Lib value
            jvmServerLibrary = jvmClientLibrary;
            TIBCOLog.debug("::WARNING::", "Unable to find /bin/server/jvm.dll - client value might be used instead.", TIBCOSetJavaValues.class);

            if (!TIBCOFileUtilities.fileExists(jvmClientLibrary)) {
                // insufficient location for server lib so no value for
                // TIBCO_JVM_LIB_SERVER
                // will be set

                jvmServerLibrary = null;
                TIBCOLog.debug("::WARNING::", "Unable to find /bin/server/jvm.dll or /bin/client/jvm.dll", TIBCOSetJavaValues.class);
                TIBCOLog.debug("::WARNING::", "TIBCO_JVM_LIB_SERVER variable will not be set", TIBCOSetJavaValues.class);
            }
        }

        // jvm client lib
        if (!TIBCOFileUtilities.fileExists(jvmClientLibrary)) {

            // set client value equals to server Lib value
            jvmClientLibrary = null;
            // This reads jvmServerLibrary after the server block has run, so on a JRE without
            // bin\client both TIBCO_JVM_LIB and TIBCO_JVM_LIB_CLIENT take the server jvm.dll path,
            // and the check below tests that current value rather than the original client path.
            jvmClientLibrary = jvmServerLibrary;
            jvmLibrary = jvmServerLibrary;
            TIBCOLog.debug("::WARNING::", "Unable to find /bin/client/jvm.dll - server value might be used instead.", TIBCOSetJavaValues.class);

            if (!TIBCOFileUtilities.fileExists(jvmServerLibrary)) {
                // insufficient location for client lib so no value for
                // TIBCO_JVM_LIB
                // TIBCO_JVM_LIB_CLIENT will be set

                jvmClientLibrary = null;
                jvmLibrary = null;
                TIBCOLog.debug("::WARNING::", "Unable to find /bin/server/jvm.dll or /bin/client/jvm.dll", TIBCOSetJavaValues.class);
                TIBCOLog.debug("::WARNING::", "TIBCO_JVM_LIB variable will not be set", TIBCOSetJavaValues.class);
                TIBCOLog.debug("::WARNING::", "TIBCO_JVM_LIB_CLIENT variable will not be set", TIBCOSetJavaValues.class);
            }
        }

        // jvm lib dir
        if (!TIBCOFileUtilities.directoryExists(jvmLibraryDir)) {
            // set lib dir value equals to server dir value
            jvmLibraryDir = jvmServerLibraryDir;
            // set client lib dir value equals to server dir value
            jvmClientLibraryDir = jvmServerLibraryDir;

            // A missing bin\client directory points both the generic and the client directory
            // entries at bin\server, and if bin\server is missing as well both become null.
            TIBCOLog.debug("::WARNING::", "Unable to find /bin/client" + " - server value might be used instead.", TIBCOSetJavaValues.class);
            if (!TIBCOFileUtilities.directoryExists(jvmServerLibraryDir)) {
                // insufficient location for lib dir or client lib dir

                jvmLibraryDir = null;
                jvmClientLibraryDir = null;
                TIBCOLog.debug("::WARNING::", "Unable to find /bin/client or /bin/server directory", TIBCOSetJavaValues.class);
                TIBCOLog.debug("::WARNING::", "TIBCO_JVM_LIB_DIR variable will not be set", TIBCOSetJavaValues.class);
                TIBCOLog.debug("::WARNING::", "TIBCO_JVM_LIB_CLIENT_DIR variable will not be set", TIBCOSetJavaValues.class);
            }
        }

        // jvm server lib dir
        if (!TIBCOFileUtilities.directoryExists(jvmServerLibraryDir)) {
            // set server dir value equals to client dir value
            jvmServerLibraryDir = jvmClientLibraryDir;
            TIBCOLog.debug("::WARNING::", "Unable to find /bin/server" + " - client value might be used instead.", TIBCOSetJavaValues.class);
            // The server-directory block runs after the client-directory block, so it copies
            // jvmClientLibraryDir as that block left it; when bin\client exists,
            // TIBCO_JVM_LIB_SERVER_DIR takes the bin\client path.
            if (!TIBCOFileUtilities.directoryExists(jvmServerLibraryDir)) {
                // insufficient location for server lib dir so no value for
                // TIBCO_JVM_LIB_SERVER_DIR

                jvmServerLibraryDir = null;
                TIBCOLog.debug("::WARNING::", "Unable to find /bin/client or /bin/server directory", TIBCOSetJavaValues.class);
                TIBCOLog.debug("::WARNING::", "TIBCO_JVM_LIB_DIR variable will not be set", TIBCOSetJavaValues.class);
                TIBCOLog.debug("::WARNING::", "TIBCO_JVM_LIB_SERVER_DIR variable will not be set", TIBCOSetJavaValues.class);
            }
        }
        // Worked case: for C:\jre holding bin\jli.dll and bin\server but no bin\client, this call
        // receives C:\jre\bin\jli.dll, C:\jre\bin\server\jvm.dll for the library, server and
        // client entries, and C:\jre\bin\server for all three directories.
        setGlobalVariables(jvmLibrary, jvmLibraryDir, jvmServerLibrary, jvmServerLibraryDir, jvmClientLibrary, jvmClientLibraryDir, jvmJliLib);
    }

    /**
     * Every entry except JLI points into bin\server, so there is no client layout to borrow from
     * and the three library names, like the three directory names, stand or fall together.
     */
    private static void setJVMVariablesWIN64( String path ) {

        String jvmLibrary = path + "\\bin\\server\\jvm.dll";
        String jvmLibraryDir = path + "\\bin\\server";
        String jvmServerLibrary = path + "\\bin\\server\\jvm.dll";
        String jvmServerLibraryDir = path + "\\bin\\server";
        String jvmClientLibrary = path + "\\bin\\server\\jvm.dll";
        String jvmClientLibraryDir = path + "\\bin\\server";
        String jvmJliLib = path + "\\bin\\jli.dll";

        if (!TIBCOFileUtilities.fileExists(jvmJliLib)) {

            // set jli_lib value equals to jvm_server_lib
            jvmJliLib = null;
            // As in every method with a JLI entry, this fallback reads the server path before the
            // server check below can null it.
            jvmJliLib = jvmServerLibrary;
            TIBCOLog.debug("::WARNING::", "Unable to find /bin/jli.dll - server value might be used instead.", TIBCOSetJavaValues.class);
            if (!TIBCOFileUtilities.fileExists(jvmServerLibrary)) {
                // insufficient location for jli lib so no value for
                // TIBCO_JVM_LIB_JLI
                // will be set

                jvmJliLib = null;
                TIBCOLog.debug("::WARNING::", "Unable to find /bin/server/jvm.dll or /bin/jli.dll", TIBCOSetJavaValues.class);
                TIBCOLog.debug("::WARNING::", "TIBCO_JVM_LIB_JLI variable will not be set", TIBCOSetJavaValues.class);
            }
        }

        // jvm server lib
        if (!TIBCOFileUtilities.fileExists(jvmServerLibrary)) {
            // One missing bin\server\jvm.dll clears the generic, server and client library entries
            // at once, since all three name that file.
            jvmServerLibrary = null;
            jvmLibrary = null;
            jvmClientLibrary = null;
            TIBCOLog.debug("::WARNING::", "Unable to find /bin/server/jvm.dll", TIBCOSetJavaValues.class);
            TIBCOLog.debug("::WARNING::", "TIBCO_JVM_LIB_SERVER variable will not be set", TIBCOSetJavaValues.class);
            TIBCOLog.debug("::WARNING::", "TIBCO_JVM_LIB variable will not be set", TIBCOSetJavaValues.class);
            TIBCOLog.debug("::WARNING::", "TIBCO_JVM_LIB_CLIENT variable will not be set", TIBCOSetJavaValues.class);
        }

        // jvm server lib dir
        if (!TIBCOFileUtilities.directoryExists(jvmServerLibraryDir)) {
            // Likewise, a missing bin\server directory clears all three directory entries, leaving
            // only JLI as a possible TIBCO_JVM_LIB* value.
            jvmServerLibraryDir = null;
            jvmLibraryDir = null;
            jvmClientLibraryDir = null;
            TIBCOLog.debug("::WARNING::", "Unable to find " + "/bin/server directory", TIBCOSetJavaValues.class);
            TIBCOLog.debug("::WARNING::", "TIBCO_JVM_LIB_SERVER_DIR variable will not be set", TIBCOSetJavaValues.class);
            TIBCOLog.debug("::WARNING::", "TIBCO_JVM_LIB variable will not be set", TIBCOSetJavaValues.class);
            TIBCOLog.debug("::WARNING::", "TIBCO_JVM_LIB_CLIENT variable will not be set", TIBCOSetJavaValues.class);
        }
        setGlobalVariables(jvmLibrary, jvmLibraryDir, jvmServerLibrary, jvmServerLibraryDir, jvmClientLibrary, jvmClientLibraryDir, jvmJliLib);
    }

    /**
     * Uses the lib/i386 layout with the generic entries split: TIBCO_JVM_LIB names the client
     * libjvm.so while TIBCO_JVM_LIB_DIR is the parent lib/i386 rather than the client directory.
     * Apart from JLI falling back to the server library, each entry is checked and nulled on its
     * own, with no borrowing between client and server.
     */
    private static void setJVMVariablesLinux32( String path ) {

        String jvmLibrary = path + "/lib/i386/client/libjvm.so";
        String jvmLibraryDir = path + "/lib/i386";
        String jvmServerLibrary = path + "/lib/i386/server/libjvm.so";
        String jvmServerLibraryDir = path + "/lib/i386/server";
        String jvmClientLibrary = path + "/lib/i386/client/libjvm.so";
        String jvmClientLibraryDir = path + "/lib/i386/client";
        String jvmJliLib = path + "/lib/i386/jli/libjli.so";

        if (!TIBCOFileUtilities.fileExists(jvmJliLib)) {

            // set jli_lib value equals jvm_server lib
            jvmJliLib = null;
            jvmJliLib = jvmServerLibrary;
            TIBCOLog.debug("::WARNING::", "Unable to find /lib/i386/jli/libjli.so - server value might be used instead.", TIBCOSetJavaValues.class);
            if (!TIBCOFileUtilities.fileExists(jvmServerLibrary)) {
                // insufficient location for jli lib so no value for
                // TIBCO_JVM_LIB_JLI
                // will be set

                jvmJliLib = null;
                TIBCOLog.debug("::WARNING::", "Unable to find /lib/i386/server/libjvm.so" + " or lib/i386/jli/libjli.so", TIBCOSetJavaValues.class);
                TIBCOLog.debug("::WARNING::", "TIBCO_JVM_LIB_JLI variable will not be set", TIBCOSetJavaValues.class);
            }
        }

        // server lib
        if (!TIBCOFileUtilities.fileExists(jvmServerLibrary)) {
            // JLI was resolved before this point, so clearing the server entry here does not
            // change jvmJliLib; that entry is null only if its own inner check found the same file
            // missing.
            jvmServerLibrary = null;
            TIBCOLog.debug("::WARNING::", "Unable to find /lib/i386/server/libjvm.so", TIBCOSetJavaValues.class);
            TIBCOLog.debug("::WARNING::", "TIBCO_JVM_LIB_SERVER variable will not be set", TIBCOSetJavaValues.class);
        }

        // client lib
        if (!TIBCOFileUtilities.fileExists(jvmClientLibrary)) {
            // The generic library follows the client libjvm.so, so a JRE with only a server VM
            // publishes TIBCO_JVM_LIB_SERVER but neither TIBCO_JVM_LIB nor TIBCO_JVM_LIB_CLIENT.
            jvmLibrary = null;
            jvmClientLibrary = null;
            TIBCOLog.debug("::WARNING::", "Unable to find /lib/i386/client/libjvm.so", TIBCOSetJavaValues.class);
            TIBCOLog.debug("::WARNING::", "TIBCO_JVM_LIB variable will not be set", TIBCOSetJavaValues.class);
            TIBCOLog.debug("::WARNING::", "TIBCO_JVM_LIB_CLIENT variable will not be set", TIBCOSetJavaValues.class);
        }

        // client lib dir
        if (!TIBCOFileUtilities.directoryExists(jvmClientLibraryDir)) {
            jvmClientLibraryDir = null;
            TIBCOLog.debug("::WARNING::", "Unable to find /lib/i386/client directory", TIBCOSetJavaValues.class);
            TIBCOLog.debug("::WARNING::", "TIBCO_JVM_LIB_CLIENT_DIR variable will not be set", TIBCOSetJavaValues.class);
        }

        // TIBCO_JVM_LIB_DIR depends only on lib/i386 existing, regardless of whether the client
        // and server subdirectories do.
        if (!TIBCOFileUtilities.directoryExists(jvmLibraryDir)) {
            jvmLibraryDir = null;
            TIBCOLog.debug("::WARNING::", "Unable to find /lib/i386 directory", TIBCOSetJavaValues.class);
            TIBCOLog.debug("::WARNING::", "TIBCO_JVM_LIB_DIR variable will not be set", TIBCOSetJavaValues.class);
        }

        if (!TIBCOFileUtilities.directoryExists(jvmServerLibraryDir)) {
            jvmServerLibraryDir = null;
            TIBCOLog.debug("::WARNING::", "Unable to find /lib/i386/server directory", TIBCOSetJavaValues.class);
            TIBCOLog.debug("::WARNING::", "TIBCO_JVM_LIB_SERVER_DIR variable will not be set", TIBCOSetJavaValues.class);
        }
        setGlobalVariables(jvmLibrary, jvmLibraryDir, jvmServerLibrary, jvmServerLibraryDir, jvmClientLibrary, jvmClientLibraryDir, jvmJliLib);
    }

    /**
     * The version prefix picks one of two layouts: 1.6, 1.7 and 1.8 under lib/amd64, anything else
     * directly under lib, with the client entries aliasing the server ones in both. For path
     * /opt/jre, version 1.8.0_151 gives /opt/jre/lib/amd64/server/libjvm.so and 11.0.2 gives
     * /opt/jre/lib/server/libjvm.so.
     */
    private static void setJVMVariablesLinux64( String jvmver, String path ) {

        String jvmLibrary = path + "/lib/server/libjvm.so";
        String jvmLibraryDir = path + "/lib";
        String jvmServerLibrary = path + "/lib/server/libjvm.so";
        String jvmServerLibraryDir = path + "/lib/server";
        String jvmClientLibrary = path + "/lib/server/libjvm.so";
        String jvmClientLibraryDir = path + "/lib/server";
        String jvmJliLib = path + "/lib/jli/libjli.so";

        // 1.6 to 1.8 keep the libraries under lib/amd64
        if (jvmver.startsWith("1.6") || jvmver.startsWith("1.7") || jvmver.startsWith("1.8")) {
            // All seven values are overwritten together, so no entry keeps the newer layout when
            // the older one is chosen.
            jvmLibrary = path + "/lib/amd64/server/libjvm.so";
            jvmLibraryDir = path + "/lib/amd64";
            jvmServerLibrary = path + "/lib/amd64/server/libjvm.so";
            jvmServerLibraryDir = path + "/lib/amd64/server";
            jvmClientLibrary = path + "/lib/amd64/server/libjvm.so";
            jvmClientLibraryDir = path + "/lib/amd64/server";
            jvmJliLib = path + "/lib/amd64/jli/libjli.so";
        }

        // jli_lib
        if (!TIBCOFileUtilities.fileExists(jvmJliLib)) {
            jvmJliLib = null;
            // set jli_lib value equals to jvm_server_lib
            jvmJliLib = jvmServerLibrary;

            TIBCOLog.debug("::WARNING::", "Unable to find '" + jvmJliLib + "' - server value might be used instead.", TIBCOSetJavaValues.class);
            if (!TIBCOFileUtilities.fileExists(jvmServerLibrary)) {
                // insufficient location for jli lib so no value for
                // TIBCO_JVM_LIB_JLI
                // will be set
                TIBCOLog.debug("::WARNING::", "Unable to find '" + jvmServerLibrary + "' or '" + jvmJliLib + "'.", TIBCOSetJavaValues.class);
                jvmJliLib = null;
                TIBCOLog.debug("::WARNING::", "TIBCO_JVM_LIB_JLI variable will not be set", TIBCOSetJavaValues.class);
            }
        }

        // jvm server lib
        if (!TIBCOFileUtilities.fileExists(jvmServerLibrary)) {
            // The generic, server and client entries are one file, so one missing libjvm.so clears
            // all three.
            TIBCOLog.debug("::WARNING::", "Unable to find '" + jvmServerLibrary + "'", TIBCOSetJavaValues.class);
            TIBCOLog.debug("::WARNING::", "TIBCO_JVM_LIB_SERVER variable will not be set", TIBCOSetJavaValues.class);
            TIBCOLog.debug("::WARNING::", "TIBCO_JVM_LIB variable will not be set", TIBCOSetJavaValues.class);
            TIBCOLog.debug("::WARNING::", "TIBCO_JVM_LIB_CLIENT variable will not be set", TIBCOSetJavaValues.class);
            jvmServerLibrary = null;
            jvmLibrary = null;
            jvmClientLibrary = null;
        }

        // client lib dir
        if (!TIBCOFileUtilities.directoryExists(jvmClientLibraryDir)) {
            // The client directory is the server directory here, so its absence clears both
            // directory entries; TIBCO_JVM_LIB_DIR is tested separately against lib or lib/amd64.
            TIBCOLog.debug("::WARNING::", "Unable to find '" + jvmClientLibraryDir + "'", TIBCOSetJavaValues.class);
            TIBCOLog.debug("::WARNING::", "TIBCO_JVM_LIB_CLIENT_DIR variable will not be set", TIBCOSetJavaValues.class);
            TIBCOLog.debug("::WARNING::", "TIBCO_JVM_LIB_SERVER_DIR variable will not be set", TIBCOSetJavaValues.class);
            jvmClientLibraryDir = null;
            jvmServerLibraryDir = null;
        }

        // dir_lib directory
        if (!TIBCOFileUtilities.directoryExists(jvmLibraryDir)) {
            TIBCOLog.debug("::WARNING::", "Unable to find '" + jvmLibraryDir + "'", TIBCOSetJavaValues.class);
            TIBCOLog.debug("::WARNING::", "TIBCO_JVM_LIB_DIR variable will not be set", TIBCOSetJavaValues.class);
            jvmLibraryDir = null;
        }
        setGlobalVariables(jvmLibrary, jvmLibraryDir, jvmServerLibrary, jvmServerLibraryDir, jvmClientLibrary, jvmClientLibraryDir, jvmJliLib);
    }

    /**
     * Same split as the 32-bit Linux layout, under lib/sparc: generic library on the client VM,
     * generic directory on lib/sparc, each entry checked and nulled on its own after the JLI
     * fallback. The checks run in a different order from the Linux method, but beyond the JLI step
     * none reads another entry, so the order does not change the outcome.
     */
    private static void setJVMVariablesSolSparc32( String path ) {

        String jvmLibrary = path + "/lib/sparc/client/libjvm.so";
        String jvmLibraryDir = path + "/lib/sparc";
        String jvmServerLibrary = path + "/lib/sparc/server/libjvm.so";
        String jvmServerLibraryDir = path + "/lib/sparc/server";
        String jvmClientLibrary = path + "/lib/sparc/client/libjvm.so";
        String jvmClientLibraryDir = path + "/lib/sparc/client";
        String jvmJliLib = path + "/lib/sparc/jli/libjli.so";

        // jli library
        if (!TIBCOFileUtilities.fileExists(jvmJliLib)) {

            // set jli_lib value equals jvm_server_lib
            jvmJliLib = null;
            jvmJliLib = jvmServerLibrary;
            TIBCOLog.debug("::WARNING::", "Unable to find /lib/sparc/server/libjvm.so - server value might be used instead.", TIBCOSetJavaValues.class);
            if (!TIBCOFileUtilities.fileExists(jvmServerLibrary)) {
                // insufficient location for jli lib so no value for
                // TIBCO_JVM_LIB_JLI
                // will be set
                jvmJliLib = null;
                TIBCOLog.debug("::WARNING::", "Unable to find /lib/sparc/server/libjvm.so or /lib/sparc/jli/libjli.so", TIBCOSetJavaValues.class);
                TIBCOLog.debug("::WARNING::", "TIBCO_JVM_LIB_JLI variable will not be set", TIBCOSetJavaValues.class);
            }
        }

        // client lib
        if (!TIBCOFileUtilities.fileExists(jvmClientLibrary)) {
            // Only the client libjvm.so decides TIBCO_JVM_LIB here; the server library is judged
            // by its own check further down.
            jvmLibrary = null;
            jvmClientLibrary = null;
            TIBCOLog.debug("::WARNING::", "Unable to find /lib/sparc/client/libjvm.so", TIBCOSetJavaValues.class);
            TIBCOLog.debug("::WARNING::", "TIBCO_JVM_LIB variable will not be set", TIBCOSetJavaValues.class);
            TIBCOLog.debug("::WARNING::", "TIBCO_JVM_LIB_CLIENT variable will not be set", TIBCOSetJavaValues.class);
        }

        // server lib dir
        if (!TIBCOFileUtilities.directoryExists(jvmServerLibraryDir)) {
            jvmServerLibraryDir = null;
            TIBCOLog.debug("::WARNING::", "Unable to find /lib/sparc/server directory", TIBCOSetJavaValues.class);
            TIBCOLog.debug("::WARNING::", "TIBCO_JVM_LIB_SERVER_DIR variable will not be set", TIBCOSetJavaValues.class);
        }

        // jvm server lib
        if (!TIBCOFileUtilities.fileExists(jvmServerLibrary)) {
            jvmServerLibrary = null;
            TIBCOLog.debug("::WARNING::", "Unable to find /lib/sparc/server/libjvm.so directory", TIBCOSetJavaValues.class);
            TIBCOLog.debug("::WARNING::", "TIBCO_JVM_LIB_SERVER variable will not be set", TIBCOSetJavaValues.class);
        }

        // client lib dir
        if (!TIBCOFileUtilities.directoryExists(jvmClientLibraryDir)) {
            jvmClientLibraryDir = null;
            TIBCOLog.debug("::WARNING::", "Unable to find /lib/sparc/client directory", TIBCOSetJavaValues.class);
            TIBCOLog.debug("::WARNING::", "TIBCO_JVM_LIB_CLIENT_DIR variable will not be set", TIBCOSetJavaValues.class);
        }

        // lib dir
        if (!TIBCOFileUtilities.directoryExists(jvmLibraryDir)) {
            jvmLibraryDir = null;
            TIBCOLog.debug("::WARNING::", "Unable to find /lib/sparc directory", TIBCOSetJavaValues.class);
            TIBCOLog.debug("::WARNING::", "TIBCO_JVM_LIB_DIR variable will not be set", TIBCOSetJavaValues.class);
        }
        setGlobalVariables(jvmLibrary, jvmLibraryDir, jvmServerLibrary, jvmServerLibraryDir, jvmClientLibrary, jvmClientLibraryDir, jvmJliLib);
    }

    /**
     * The version picks the layout as in the 64-bit Linux method, lib/sparcv9 for 1.6 to 1.8 and
     * lib otherwise, and the generic, client and server library entries all name the server
     * libjvm.so.
     */
    private static void setJVMVariablesSolSparc64( String jvmver, String path ) {

        String jvmLibrary = path + "/lib/server/libjvm.so";
        String jvmLibraryDir = path + "/lib";
        String jvmServerLibrary = path + "/lib/server/libjvm.so";
        String jvmServerLibraryDir = path + "/lib/server";
        String jvmClientLibrary = path + "/lib/server/libjvm.so";
        String jvmClientLibraryDir = path + "/lib/server";
        String jvmJliLib = path + "/lib/jli/libjli.so";

        // 1.6 to 1.8 keep the libraries under lib/sparcv9
        if (jvmver.startsWith("1.6") || jvmver.startsWith("1.7") || jvmver.startsWith("1.8")) {
            jvmLibrary = path + "/lib/sparcv9/server/libjvm.so";
            jvmLibraryDir = path + "/lib/sparcv9";
            jvmServerLibrary = path + "/lib/sparcv9/server/libjvm.so";
            jvmServerLibraryDir = path + "/lib/sparcv9/server";
            jvmClientLibrary = path + "/lib/sparcv9/server/libjvm.so";
            jvmClientLibraryDir = path + "/lib/sparcv9/server";
            jvmJliLib = path + "/lib/sparcv9/jli/libjli.so";
        }

        // jli lib
        if (!TIBCOFileUtilities.fileExists(jvmJliLib)) {
            jvmJliLib = null;
            // set jli_lib value equals jvm_server_lib
            jvmJliLib = jvmServerLibrary;
            TIBCOLog.debug("::WARNING::", "Unable to find '" + jvmJliLib + "' - server value might be used instead.", TIBCOSetJavaValues.class);
            if (!TIBCOFileUtilities.fileExists(jvmServerLibrary)) {
                // insufficient location for jli lib so no value for
                // TIBCO_JVM_LIB_JLI
                // will be set
                TIBCOLog.debug("::WARNING::", "Unable to find '" + jvmServerLibrary + "' or '" + jvmJliLib + "'", TIBCOSetJavaValues.class);
                TIBCOLog.debug("::WARNING::", "TIBCO_JVM_LIB_JLI variable will not be set", TIBCOSetJavaValues.class);
                jvmJliLib = null;
            }
        }

        // client lib
        if (!TIBCOFileUtilities.fileExists(jvmClientLibrary)) {
            // The client check stands for all three library entries because they name one file,
            // which is why there is no separate server-library check in this method.
            TIBCOLog.debug("::WARNING::", "Unable to find '" + jvmClientLibrary + "'", TIBCOSetJavaValues.class);
            TIBCOLog.debug("::WARNING::", "TIBCO_JVM_LIB variable will not be set", TIBCOSetJavaValues.class);
            TIBCOLog.debug("::WARNING::", "TIBCO_JVM_LIB_CLIENT variable will not be set", TIBCOSetJavaValues.class);
            TIBCOLog.debug("::WARNING::", "TIBCO_JVM_LIB_SERVER variable will not be set", TIBCOSetJavaValues.class);
            jvmLibrary = null;
            jvmClientLibrary = null;
            jvmServerLibrary = null;
        }

        // client lib dir
        if (!TIBCOFileUtilities.directoryExists(jvmClientLibraryDir)) {
            // The client and server directory entries are the same path, so one missing directory
            // clears both; TIBCO_JVM_LIB_DIR is checked on its own next.
            TIBCOLog.debug("::WARNING::", "Unable to find '" + jvmClientLibraryDir + "' directory", TIBCOSetJavaValues.class);
            TIBCOLog.debug("::WARNING::", "TIBCO_JVM_LIB_CLIENT_DIR variable will not be set", TIBCOSetJavaValues.class);
            TIBCOLog.debug("::WARNING::", "TIBCO_JVM_LIB_SERVER_DIR variable will not be set", TIBCOSetJavaValues.class);
            jvmClientLibraryDir = null;
            jvmServerLibraryDir = null;
        }

        // dir lib
        if (!TIBCOFileUtilities.directoryExists(jvmLibraryDir)) {
            TIBCOLog.debug("::WARNING::", "Unable to find '" + jvmLibraryDir + "' directory", TIBCOSetJavaValues.class);
            TIBCOLog.debug("::WARNING::", "TIBCO_JVM_LIB_DIR variable will not be set", TIBCOSetJavaValues.class);
            jvmLibraryDir = null;
        }
        setGlobalVariables(jvmLibrary, jvmLibraryDir, jvmServerLibrary, jvmServerLibraryDir, jvmClientLibrary, jvmClientLibraryDir, jvmJliLib);
    }

    /**
     * Same shape as the 32-bit Linux method, also under lib/i386; only the order of the final
     * directory checks differs, which has no effect because none of them reads another entry.
     */
    private static void setJVMVariablesSolX8632( String path ) {

        String jvmLibrary = path + "/lib/i386/client/libjvm.so";
        String jvmLibraryDir = path + "/lib/i386";
        String jvmServerLibrary = path + "/lib/i386/server/libjvm.so";
        String jvmServerLibraryDir = path + "/lib/i386/server";
        String jvmClientLibrary = path + "/lib/i386/client/libjvm.so";
        String jvmClientLibraryDir = path + "/lib/i386/client";
        String jvmJliLib = path + "/lib/i386/jli/libjli.so";

        if (!TIBCOFileUtilities.fileExists(jvmJliLib)) {
            jvmJliLib = null;
            // set jli_lib value equals jvm_server_lib
            jvmJliLib = jvmServerLibrary;
            TIBCOLog.debug("::WARNING::", "Unable to find /lib/i386/jli/libjli.so - server value might be used instead.", TIBCOSetJavaValues.class);
            if (!TIBCOFileUtilities.fileExists(jvmServerLibrary)) {
                // insufficient location for jli lib so no value for
                // TIBCO_JVM_LIB_JLI
                // will be set
                jvmJliLib = null;
                TIBCOLog.debug("::WARNING::", "Unable to find /lib/i386/server/libjvm.so or /lib/i386/jli/libjli.so", TIBCOSetJavaValues.class);
                TIBCOLog.debug("::WARNING::", "TIBCO_JVM_LIB_JLI variable will not be set", TIBCOSetJavaValues.class);
            }
        }

        // server path
        if (!TIBCOFileUtilities.fileExists(jvmServerLibrary)) {
            jvmServerLibrary = null;
            TIBCOLog.debug("::WARNING::", "Unable to find /lib/i386/server/libjvm.so", TIBCOSetJavaValues.class);
            TIBCOLog.debug("::WARNING::", "TIBCO_JVM_LIB_SERVER variable will not be set", TIBCOSetJavaValues.class);
        }

        // client lib
        if (!TIBCOFileUtilities.fileExists(jvmClientLibrary)) {
            jvmLibrary = null;
            jvmClientLibrary = null;
            TIBCOLog.debug("::WARNING::", "Unable to find /lib/i386/client/libjvm.so", TIBCOSetJavaValues.class);
            TIBCOLog.debug("::WARNING::", "TIBCO_JVM_LIB variable will not be set", TIBCOSetJavaValues.class);
            TIBCOLog.debug("::WARNING::", "TIBCO_JVM_LIB_CLIENT variable will not be set", TIBCOSetJavaValues.class);
        }

        // client lib dir
        if (!TIBCOFileUtilities.directoryExists(jvmClientLibraryDir)) {
            jvmClientLibraryDir = null;
            TIBCOLog.debug("::WARNING::", "Unable to find /lib/i386/client directory", TIBCOSetJavaValues.class);
            TIBCOLog.debug("::WARNING::", "TIBCO_JVM_LIB_CLIENT_DIR variable will not be set", TIBCOSetJavaValues.class);
        }

        // dir lib
        if (!TIBCOFileUtilities.directoryExists(jvmLibraryDir)) {
            jvmLibraryDir = null;
            TIBCOLog.debug("::WARNING::", "Unable to find /lib/i386 directory", TIBCOSetJavaValues.class);
            TIBCOLog.debug("::WARNING::", "TIBCO_JVM_LIB_DIR variable will not be set", TIBCOSetJavaValues.class);
        }

        // dir server lib
        if (!TIBCOFileUtilities.directoryExists(jvmServerLibraryDir)) {
            jvmServerLibraryDir = null;
            TIBCOLog.debug("::WARNING::", "Unable to find /lib/i386/server directory", TIBCOSetJavaValues.class);
            TIBCOLog.debug("::WARNING::", "TIBCO_JVM_LIB_SERVER_DIR variable will not be set", TIBCOSetJavaValues.class);
        }
        setGlobalVariables(jvmLibrary, jvmLibraryDir, jvmServerLibrary, jvmServerLibraryDir, jvmClientLibrary, jvmClientLibraryDir, jvmJliLib);
    }

    /**
     * Always uses lib/amd64, with no version switch unlike the Linux and SPARC 64-bit methods, so
     * a JRE whose lib/amd64 is absent ends with every TIBCO_JVM_LIB* entry null.
     */
    private static void setJVMVariablesSolX8664( String path ) {

        String jvmLibrary = path + "/lib/amd64/server/libjvm.so";
        String jvmLibraryDir = path + "/lib/amd64";
        String jvmServerLibrary = path + "/lib/amd64/server/libjvm.so";
        String jvmServerLibraryDir = path + "/lib/amd64/server";
        String jvmClientLibrary = path + "/lib/amd64/server/libjvm.so";
        String jvmClientLibraryDir = path + "/lib/amd64/server";
        String jvmJliLib = path + "/lib/amd64/jli/libjli.so";

        // jli lib
        if (!TIBCOFileUtilities.fileExists(jvmJliLib)) {
            jvmJliLib = null;
            // set jli_lib value equals jvm_server_lib
            jvmJliLib = jvmServerLibrary;

            TIBCOLog.debug("::WARNING::", "Unable to find /lib/amd64/jli/libjli.so - server value might be used instead.", TIBCOSetJavaValues.class);
            if (!TIBCOFileUtilities.fileExists(jvmServerLibrary)) {
                // insufficient location for jli lib so no value for
                // TIBCO_JVM_LIB_JLI
                // will be set
                jvmJliLib = null;
                TIBCOLog.debug("::WARNING::", "Unable to find /lib/amd64/server/libjvm.so or /lib/amd64/jli/libjli.so", TIBCOSetJavaValues.class);
                TIBCOLog.debug("::WARNING::", "TIBCO_JVM_LIB_JLI variable will not be set", TIBCOSetJavaValues.class);
            }
        }

        // server lib
        if (!TIBCOFileUtilities.fileExists(jvmServerLibrary)) {
            // All three library names share the server libjvm.so, so they are cleared together.
            jvmServerLibrary = null;
            jvmLibrary = null;
            jvmClientLibrary = null;
            TIBCOLog.debug("::WARNING::", "Unable to find /lib/amd64/server/libjvm.so", TIBCOSetJavaValues.class);
            TIBCOLog.debug("::WARNING::", "TIBCO_JVM_LIB_SERVER variable will not be set", TIBCOSetJavaValues.class);
            TIBCOLog.debug("::WARNING::", "TIBCO_JVM_LIB variable will not be set", TIBCOSetJavaValues.class);
            TIBCOLog.debug("::WARNING::", "TIBCO_JVM_LIB_CLIENT variable will not be set", TIBCOSetJavaValues.class);
        }

        // client lib dir
        if (!TIBCOFileUtilities.directoryExists(jvmClientLibraryDir)) {
            jvmClientLibraryDir = null;
            jvmServerLibraryDir = null;
            TIBCOLog.debug("::WARNING::", "Unable to find /lib/amd64/server directory", TIBCOSetJavaValues.class);
            TIBCOLog.debug("::WARNING::", "TIBCO_JVM_LIB_CLIENT_DIR variable will not be set", TIBCOSetJavaValues.class);
            TIBCOLog.debug("::WARNING::", "TIBCO_JVM_LIB_SERVER_DIR variable will not be set", TIBCOSetJavaValues.class);
        }

        // dir lib
        if (!TIBCOFileUtilities.directoryExists(jvmLibraryDir)) {
            jvmLibraryDir = null;
            TIBCOLog.debug("::WARNING::", "Unable to find /lib/amd64 directory", TIBCOSetJavaValues.class);
            TIBCOLog.debug("::WARNING::", "TIBCO_JVM_LIB_DIR variable will not be set", TIBCOSetJavaValues.class);
        }
        setGlobalVariables(jvmLibrary, jvmLibraryDir, jvmServerLibrary, jvmServerLibraryDir, jvmClientLibrary, jvmClientLibraryDir, jvmJliLib);
    }

    /**
     * All library entries name the server libjvm.sl under lib/PA_RISC2.0, and the client and
     * server directory entries its server directory; there is no JLI candidate at all.
     */
    private static void setJVMVariablesHPUXHPPA32( String path ) {

        String jvmLibrary = path + "/lib/PA_RISC2.0/server/libjvm.sl";
        String jvmLibraryDir = path + "/lib/PA_RISC2.0";
        String jvmServerLibrary = path + "/lib/PA_RISC2.0/server/libjvm.sl";
        String jvmServerLibraryDir = path + "/lib/PA_RISC2.0/server";
        String jvmClientLibrary = path + "/lib/PA_RISC2.0/server/libjvm.sl";
        String jvmClientLibraryDir = path + "/lib/PA_RISC2.0/server";

        // One existence test covers the generic, client and server libraries, since they are the
        // same file.
        if (!TIBCOFileUtilities.fileExists(jvmClientLibrary)) {
            jvmLibrary = null;
            jvmClientLibrary = null;
            jvmServerLibrary = null;
            TIBCOLog.debug("::WARNING::", "Unable to find /lib/PA_RISC2.0/server/libjvm.sl", TIBCOSetJavaValues.class);
            TIBCOLog.debug("::WARNING::", "TIBCO_JVM_LIB variable will not be set", TIBCOSetJavaValues.class);
            TIBCOLog.debug("::WARNING::", "TIBCO_JVM_LIB_CLIENT variable will not be set", TIBCOSetJavaValues.class);
            TIBCOLog.debug("::WARNING::", "TIBCO_JVM_LIB_SERVER variable will not be set", TIBCOSetJavaValues.class);
        }

        if (!TIBCOFileUtilities.directoryExists(jvmClientLibraryDir)) {
            jvmClientLibraryDir = null;
            jvmServerLibraryDir = null;
            TIBCOLog.debug("::WARNING::", "Unable to find /lib/PA_RISC2.0/server directory", TIBCOSetJavaValues.class);
            TIBCOLog.debug("::WARNING::", "TIBCO_JVM_LIB_CLIENT_DIR variable will not be set", TIBCOSetJavaValues.class);
            TIBCOLog.debug("::WARNING::", "TIBCO_JVM_LIB_SERVER_DIR variable will not be set", TIBCOSetJavaValues.class);
        }

        if (!TIBCOFileUtilities.directoryExists(jvmLibraryDir)) {
            jvmLibraryDir = null;
            TIBCOLog.debug("::WARNING::", "Unable to find /lib/PA_RISC2.0 directory", TIBCOSetJavaValues.class);
            TIBCOLog.debug("::WARNING::", "TIBCO_JVM_LIB_DIR variable will not be set", TIBCOSetJavaValues.class);
        }
        // The JLI argument is a literal null, so this method never publishes TIBCO_JVM_LIB_JLI.
        setGlobalVariables(jvmLibrary, jvmLibraryDir, jvmServerLibrary, jvmServerLibraryDir, jvmClientLibrary, jvmClientLibraryDir, null);
    }

    /**
     * Same as the 32-bit PA-RISC method with lib/PA_RISC2.0W in place of lib/PA_RISC2.0, including
     * the null JLI argument at the end.
     */
    private static void setJVMVariablesHPUXHPPA64( String path ) {

        String jvmLibrary = path + "/lib/PA_RISC2.0W/server/libjvm.sl";
        String jvmLibraryDir = path + "/lib/PA_RISC2.0W";
        String jvmServerLibrary = path + "/lib/PA_RISC2.0W/server/libjvm.sl";
        String jvmServerLibraryDir = path + "/lib/PA_RISC2.0W/server";
        String jvmClientLibrary = path + "/lib/PA_RISC2.0W/server/libjvm.sl";
        String jvmClientLibraryDir = path + "/lib/PA_RISC2.0W/server";

        if (!TIBCOFileUtilities.fileExists(jvmClientLibrary)) {
            jvmLibrary = null;
            jvmClientLibrary = null;
            jvmServerLibrary = null;
            TIBCOLog.debug("::WARNING::", "Unable to find /lib/PA_RISC2.0W/server/libjvm.sl", TIBCOSetJavaValues.class);
            TIBCOLog.debug("::WARNING::", "TIBCO_JVM_LIB variable will not be set", TIBCOSetJavaValues.class);
            TIBCOLog.debug("::WARNING::", "TIBCO_JVM_LIB_CLIENT variable will not be set", TIBCOSetJavaValues.class);
            TIBCOLog.debug("::WARNING::", "TIBCO_JVM_LIB_SERVER variable will not be set", TIBCOSetJavaValues.class);
        }

        if (!TIBCOFileUtilities.directoryExists(jvmClientLibraryDir)) {
            jvmClientLibraryDir = null;
            jvmServerLibraryDir = null;
            TIBCOLog.debug("::WARNING::", "Unable to find /lib/PA_RISC2.0W/server directory", TIBCOSetJavaValues.class);
            TIBCOLog.debug("::WARNING::", "TIBCO_JVM_LIB_CLIENT_DIR variable will not be set", TIBCOSetJavaValues.class);
            TIBCOLog.debug("::WARNING::", "TIBCO_JVM_LIB_SERVER_DIR variable will not be set", TIBCOSetJavaValues.class);
        }

        if (!TIBCOFileUtilities.directoryExists(jvmLibraryDir)) {
            jvmLibraryDir = null;
            TIBCOLog.debug("::WARNING::", "Unable to find /lib/PA_RISC2.0W directory", TIBCOSetJavaValues.class);
            TIBCOLog.debug("::WARNING::", "TIBCO_JVM_LIB_DIR variable will not be set", TIBCOSetJavaValues.class);
        }
        setGlobalVariables(jvmLibrary, jvmLibraryDir, jvmServerLibrary, jvmServerLibraryDir, jvmClientLibrary, jvmClientLibraryDir, null);
    }

    /**
     * Uses lib/IA64N with every library entry on the server libjvm.so; unlike the PA-RISC methods
     * it has a JLI entry with the usual fallback to the server library.
     */
    private static void setJVMVariablesHPUXIA6432( String path ) {

        String jvmLibrary = path + "/lib/IA64N/server/libjvm.so";
        String jvmLibraryDir = path + "/lib/IA64N";
        String jvmServerLibrary = path + "/lib/IA64N/server/libjvm.so";
        String jvmServerLibraryDir = path + "/lib/IA64N/server";
        String jvmClientLibrary = path + "/lib/IA64N/server/libjvm.so";
        String jvmClientLibraryDir = path + "/lib/IA64N/server";
        String jvmJliLib = path + "/lib/IA64N/jli/libjli.so";

        // jli lib
        if (!TIBCOFileUtilities.fileExists(jvmJliLib)) {
            jvmJliLib = null;
            // set jli_lib value equals jvm_server_lib
            jvmJliLib = jvmServerLibrary;
            TIBCOLog.debug("::WARNING::", "Unable to find /lib/IA64N/jli/libjli.so - server value might be used instead.", TIBCOSetJavaValues.class);

            if (!TIBCOFileUtilities.fileExists(jvmServerLibrary)) {
                // insufficient location for jli lib so no value for
                // TIBCO_JVM_LIB_JLI
                // will be set
                jvmJliLib = null;
                TIBCOLog.debug("::WARNING::", "Unable to find /lib/IA64N/server/libjvm.so or/lib/IA64N/jli/libjli.so", TIBCOSetJavaValues.class);
                TIBCOLog.debug("::WARNING::", "TIBCO_JVM_LIB_JLI variable will not be set", TIBCOSetJavaValues.class);

            }
        }
        // client lib
        if (!TIBCOFileUtilities.fileExists(jvmClientLibrary)) {
            jvmLibrary = null;
            jvmClientLibrary = null;
            jvmServerLibrary = null;
            TIBCOLog.debug("::WARNING::", "Unable to find /lib/IA64N/server/libjvm.so", TIBCOSetJavaValues.class);
            TIBCOLog.debug("::WARNING::", "TIBCO_JVM_LIB variable will not be set", TIBCOSetJavaValues.class);
            TIBCOLog.debug("::WARNING::", "TIBCO_JVM_LIB_CLIENT variable will not be set", TIBCOSetJavaValues.class);
            TIBCOLog.debug("::WARNING::", "TIBCO_JVM_LIB_SERVER variable will not be set", TIBCOSetJavaValues.class);
        }

        // client lib dir
        if (!TIBCOFileUtilities.directoryExists(jvmClientLibraryDir)) {
            jvmClientLibraryDir = null;
            jvmServerLibraryDir = null;
            TIBCOLog.debug("::WARNING::", "Unable to find /lib/IA64N/server directory", TIBCOSetJavaValues.class);
            TIBCOLog.debug("::WARNING::", "TIBCO_JVM_LIB_CLIENT_DIR variable will not be set", TIBCOSetJavaValues.class);
            TIBCOLog.debug("::WARNING::", "TIBCO_JVM_LIB_SERVER_DIR variable will not be set", TIBCOSetJavaValues.class);
        }

        // dir lib
        if (!TIBCOFileUtilities.directoryExists(jvmLibraryDir)) {
            jvmLibraryDir = null;
            TIBCOLog.debug("::WARNING::", "Unable to find /lib/IA64N directory", TIBCOSetJavaValues.class);
            TIBCOLog.debug("::WARNING::", "TIBCO_JVM_LIB_DIR variable will not be set", TIBCOSetJavaValues.class);
        }
        setGlobalVariables(jvmLibrary, jvmLibraryDir, jvmServerLibrary, jvmServerLibraryDir, jvmClientLibrary, jvmClientLibraryDir, jvmJliLib);
    }

    /**
     * Same as the IA64N method with lib/IA64W throughout, including the JLI fallback and the
     * shared client/server checks.
     */
    private static void setJVMVariablesHPUXIA64( String path ) {

        String jvmLibrary = path + "/lib/IA64W/server/libjvm.so";
        String jvmLibraryDir = path + "/lib/IA64W";
        String jvmServerLibrary = path + "/lib/IA64W/server/libjvm.so";
        String jvmServerLibraryDir = path + "/lib/IA64W/server";
        String jvmClientLibrary = path + "/lib/IA64W/server/libjvm.so";
        String jvmClientLibraryDir = path + "/lib/IA64W/server";
        String jvmJliLib = path + "/lib/IA64W/jli/libjli.so";

        // jli lib
        if (!TIBCOFileUtilities.fileExists(jvmJliLib)) {
            jvmJliLib = null;
            // set jli_lib value equals jvm_server_lib
            jvmJliLib = jvmServerLibrary;
            TIBCOLog.debug("::WARNING::", "Unable to find /lib/IA64W/jli/libjli.so - server value might be used instead.", TIBCOSetJavaValues.class);

            if (!TIBCOFileUtilities.fileExists(jvmServerLibrary)) {
                // insufficient location for jli lib so no value for
                // TIBCO_JVM_LIB_JLI
                // will be set
                jvmJliLib = null;
                TIBCOLog.debug("::WARNING::", "Unable to find /lib/IA64W/server/libjvm.so or/lib/IA64W/jli/libjli.so", TIBCOSetJavaValues.class);
                TIBCOLog.debug("::WARNING::", "TIBCO_JVM_LIB_JLI variable will not be set", TIBCOSetJavaValues.class);
            }
        }
        // client lib
        if (!TIBCOFileUtilities.fileExists(jvmClientLibrary)) {
            jvmLibrary = null;
            jvmClientLibrary = null;
            jvmServerLibrary = null;
            TIBCOLog.debug("::WARNING::", "Unable to find /lib/IA64W/server/libjvm.so", TIBCOSetJavaValues.class);
            TIBCOLog.debug("::WARNING::", "TIBCO_JVM_LIB variable will not be set", TIBCOSetJavaValues.class);
            TIBCOLog.debug("::WARNING::", "TIBCO_JVM_LIB_CLIENT variable will not be set", TIBCOSetJavaValues.class);
            TIBCOLog.debug("::WARNING::", "TIBCO_JVM_LIB_SERVER variable will not be set", TIBCOSetJavaValues.class);
        }

        // client lib dir
        if (!TIBCOFileUtilities.directoryExists(jvmClientLibraryDir)) {
            jvmClientLibraryDir = null;
            jvmServerLibraryDir = null;
            TIBCOLog.debug("::WARNING::", "Unable to find /lib/IA64W/server directory", TIBCOSetJavaValues.class);
            TIBCOLog.debug("::WARNING::", "TIBCO_JVM_LIB_CLIENT_DIR variable will not be set", TIBCOSetJavaValues.class);
            TIBCOLog.debug("::WARNING::", "TIBCO_JVM_LIB_SERVER_DIR variable will not be set", TIBCOSetJavaValues.class);
        }

        // dir lib
        if (!TIBCOFileUtilities.directoryExists(jvmLibraryDir)) {
            jvmLibraryDir = null;
            TIBCOLog.debug("::WARNING::", "Unable to find /lib/IA64W directory", TIBCOSetJavaValues.class);
            TIBCOLog.debug("::WARNING::", "TIBCO_JVM_LIB_DIR variable will not be set", TIBCOSetJavaValues.class);
        }
        setGlobalVariables(jvmLibrary, jvmLibraryDir, jvmServerLibrary, jvmServerLibraryDir, jvmClientLibrary, jvmClientLibraryDir, jvmJliLib);
    }

    // AIX 32 bit setting
    private static void setJVMVariablesAIX32( String path ) {

        // Libraries sit under bin/classic, while TIBCO_JVM_LIB_DIR is a colon-separated list of
        // two directories, for /opt/jre that is /opt/jre/lib/ppc:/opt/jre/bin. The list is never
        // checked on disk, so it is published whenever this method runs, and the client test also
        // stands for the server library because both name one file.
        String jvmLibrary = path + "/bin/classic/libjvm.so";
        String jvmLibraryDir = path + "/lib/ppc" + ":" + path + "/bin";
        String jvmServerLibrary = path + "/bin/classic/libjvm.so";
        String jvmServerLibraryDir = path + "/bin/classic";
        String jvmClientLibrary = path + "/bin/classic/libjvm.so";
        String jvmClientLibraryDir = path + "/bin/classic";
        String jvmJliLib = path + "/lib/ppc/jli/libjli.so";

        // jli lib
        if (!TIBCOFileUtilities.fileExists(jvmJliLib)) {
            jvmJliLib = null;
            // set jli_lib value equals jvm_server_lib
            jvmJliLib = jvmServerLibrary;
            TIBCOLog.debug("::WARNING::", "Unable to find /lib/ppc/jli/libjli.so - server value might be used instead.", TIBCOSetJavaValues.class);
            if (!TIBCOFileUtilities.fileExists(jvmServerLibrary)) {
                // insufficient location for jli lib so no value for
                // TIBCO_JVM_LIB_JLI
                // will be set
                jvmJliLib = null;
                TIBCOLog.debug("::WARNING::", "Unable to find /bin/classic/libjvm.so or /lib/ppc/jli/libjli.so", TIBCOSetJavaValues.class);
                TIBCOLog.debug("::WARNING::", "TIBCO_JVM_LIB_JLI variable will not be set", TIBCOSetJavaValues.class);
            }
        }
        // client lib
        if (!TIBCOFileUtilities.fileExists(jvmClientLibrary)) {
            jvmLibrary = null;
            jvmClientLibrary = null;
            jvmServerLibrary = null;
            TIBCOLog.debug("::WARNING::", "Unable to find /bin/classic/libjvm.so", TIBCOSetJavaValues.class);
            TIBCOLog.debug("::WARNING::", "TIBCO_JVM_LIB variable will not be set", TIBCOSetJavaValues.class);
            TIBCOLog.debug("::WARNING::", "TIBCO_JVM_LIB_CLIENT variable will not be set", TIBCOSetJavaValues.class);
            TIBCOLog.debug("::WARNING::", "TIBCO_JVM_LIB_SERVER variable will not be set", TIBCOSetJavaValues.class);
        }

        // client lib dir
        if (!TIBCOFileUtilities.directoryExists(jvmClientLibraryDir)) {
            jvmClientLibraryDir = null;
            jvmServerLibraryDir = null;
            TIBCOLog.debug("::WARNING::", "Unable to find /bin/classic directory", TIBCOSetJavaValues.class);
            TIBCOLog.debug("::WARNING::", "TIBCO_JVM_LIB_CLIENT_DIR variable will not be set", TIBCOSetJavaValues.class);
            TIBCOLog.debug("::WARNING::", "TIBCO_JVM_LIB_SERVER_DIR variable will not be set", TIBCOSetJavaValues.class);
        }
        setGlobalVariables(jvmLibrary, jvmLibraryDir, jvmServerLibrary, jvmServerLibraryDir, jvmClientLibrary, jvmClientLibraryDir, jvmJliLib);
    }

    // AIX 64 bit setting
    private static void setJVMVariablesAIX64( String path ) {

        // The VM library is under bin/j9vm, and the directory list grows to three colon-joined
        // entries, lib/ppc64/j9vm, lib/ppc64 and bin, again published without an existence check.
        String jvmLibrary = path + "/bin/j9vm/libjvm.so";
        String jvmLibraryDir = path + "/lib/ppc64/j9vm" + ":" + path + "/lib/ppc64" + ":" + path + "/bin";
        String jvmServerLibrary = path + "/bin/j9vm/libjvm.so";
        String jvmServerLibraryDir = path + "/bin/j9vm";
        String jvmClientLibrary = path + "/bin/j9vm/libjvm.so";
        String jvmClientLibraryDir = path + "/bin/j9vm";
        String jvmJliLib = path + "/lib/ppc64/jli/libjli.so";
        // jli lib
        if (!TIBCOFileUtilities.fileExists(jvmJliLib)) {
            jvmJliLib = null;
            // set jli_lib value equals jvm_server_lib
            jvmJliLib = jvmServerLibrary;
            TIBCOLog.debug("::WARNING::", "Unable to find /lib/ppc64/jli/libjli.so - server value might be used instead.", TIBCOSetJavaValues.class);
            if (!TIBCOFileUtilities.fileExists(jvmServerLibrary)) {
                // insufficient location for jli lib so no value for
                // TIBCO_JVM_LIB_JLI
                // will be set
                jvmJliLib = null;
                TIBCOLog.debug("::WARNING::", "Unable to find /bin/j9vm/libjvm.so or /lib/ppc64/jli/libjli.so", TIBCOSetJavaValues.class);
                TIBCOLog.debug("::WARNING::", "TIBCO_JVM_LIB_JLI variable will not be set", TIBCOSetJavaValues.class);
            }
        }
        // client lib
        if (!TIBCOFileUtilities.fileExists(jvmClientLibrary)) {
            jvmLibrary = null;
            jvmClientLibrary = null;
            jvmServerLibrary = null;
            TIBCOLog.debug("::WARNING::", "Unable to find /bin/j9vm/libjvm.so", TIBCOSetJavaValues.class);
            TIBCOLog.debug("::WARNING::", "TIBCO_JVM_LIB variable will not be set", TIBCOSetJavaValues.class);
            TIBCOLog.debug("::WARNING::", "TIBCO_JVM_LIB_CLIENT variable will not be set", TIBCOSetJavaValues.class);
            TIBCOLog.debug("::WARNING::", "TIBCO_JVM_LIB_SERVER variable will not be set", TIBCOSetJavaValues.class);
        }
        // client lib dir
        if (!TIBCOFileUtilities.directoryExists(jvmClientLibraryDir)) {
            jvmClientLibraryDir = null;
            jvmServerLibraryDir = null;
            TIBCOLog.debug("::WARNING::", "Unable to find /bin/j9vm directory", TIBCOSetJavaValues.class);
            TIBCOLog.debug("::WARNING::", "TIBCO_JVM_LIB_CLIENT_DIR variable will not be set", TIBCOSetJavaValues.class);
            TIBCOLog.debug("::WARNING::", "TIBCO_JVM_LIB_SERVER_DIR variable will not be set", TIBCOSetJavaValues.class);
        }
        setGlobalVariables(jvmLibrary, jvmLibraryDir, jvmServerLibrary, jvmServerLibraryDir, jvmClientLibrary, jvmClientLibraryDir, jvmJliLib);
    }

    /**
     * Every library entry points at bin/j9vm/libjvm.so, with JLI under lib/s390x.
     */
    private static void setJVMVariablesLinuxS390X( String path ) {

        String jvmLibrary = path + "/bin/j9vm/libjvm.so";
        // TIBCO_JVM_LIB_DIR equals the bin/j9vm directory, but the check below clears only the
        // client and server directory entries, so this one is published even when bin/j9vm is
        // absent.
        String jvmLibraryDir = path + "/bin/j9vm";
        String jvmServerLibrary = path + "/bin/j9vm/libjvm.so";
        String jvmServerLibraryDir = path + "/bin/j9vm";
        String jvmClientLibrary = path + "/bin/j9vm/libjvm.so";
        String jvmClientLibraryDir = path + "/bin/j9vm";
        String jvmJliLib = path + "/lib/s390x/jli/libjli.so";

        // jli lib
        if (!TIBCOFileUtilities.fileExists(jvmJliLib)) {
            jvmJliLib = null;
            // set jli_lib value equals jvm_server_lib
            jvmJliLib = jvmServerLibrary;
            TIBCOLog.debug("::WARNING::", "Unable to find /lib/s390x/jli/libjli.so - server value might be used instead.", TIBCOSetJavaValues.class);
            if (!TIBCOFileUtilities.fileExists(jvmServerLibrary)) {
                // insufficient location for jli lib so no value for
                // TIBCO_JVM_LIB_JLI
                // will be set
                jvmJliLib = null;
                TIBCOLog.debug("::WARNING::", "Unable to find /bin/j9vm/libjvm.so or /lib/s390x/jli/libjli.so", TIBCOSetJavaValues.class);
                TIBCOLog.debug("::WARNING::", "TIBCO_JVM_LIB_JLI variable will not be set", TIBCOSetJavaValues.class);
            }
        }
        // client lib
        if (!TIBCOFileUtilities.fileExists(jvmClientLibrary)) {
            jvmLibrary = null;
            jvmClientLibrary = null;
            jvmServerLibrary = null;
            TIBCOLog.debug("::WARNING::", "Unable to find /bin/j9vm/libjvm.so", TIBCOSetJavaValues.class);
            TIBCOLog.debug("::WARNING::", "TIBCO_JVM_LIB variable will not be set", TIBCOSetJavaValues.class);
            TIBCOLog.debug("::WARNING::", "TIBCO_JVM_LIB_CLIENT variable will not be set", TIBCOSetJavaValues.class);
            TIBCOLog.debug("::WARNING::", "TIBCO_JVM_LIB_SERVER variable will not be set", TIBCOSetJavaValues.class);
        }
        // client lib dir
        if (!TIBCOFileUtilities.directoryExists(jvmClientLibraryDir)) {
            jvmClientLibraryDir = null;
            jvmServerLibraryDir = null;
            TIBCOLog.debug("::WARNING::", "Unable to find /bin/j9vm directory", TIBCOSetJavaValues.class);
            TIBCOLog.debug("::WARNING::", "TIBCO_JVM_LIB_CLIENT_DIR variable will not be set", TIBCOSetJavaValues.class);
            TIBCOLog.debug("::WARNING::", "TIBCO_JVM_LIB_SERVER_DIR variable will not be set", TIBCOSetJavaValues.class);
        }
        setGlobalVariables(jvmLibrary, jvmLibraryDir, jvmServerLibrary, jvmServerLibraryDir, jvmClientLibrary, jvmClientLibraryDir, jvmJliLib);
    }

    /**
     * Libraries are dylib files under lib/server, and a missing lib/server/libjvm.dylib clears the
     * generic, server and client entries together.
     */
    private static void setJVMVariablesMAC( String path ) {

        String jvmLibrary = path + "/lib/server/libjvm.dylib";
        // The trailing slash stays in TIBCO_JVM_LIB_DIR and in its _ESC copy, for /opt/jre that is
        // /opt/jre/lib/.
        String jvmLibraryDir = path + "/lib/";
        String jvmServerLibrary = path + "/lib/server/libjvm.dylib";
        String jvmServerLibraryDir = path + "/lib/server";
        String jvmClientLibrary = path + "/lib/server/libjvm.dylib";
        String jvmClientLibraryDir = path + "/lib/server";
        String jvmJliLib = path + "/lib/jli/libjli.dylib";

        if (!TIBCOFileUtilities.fileExists(jvmJliLib)) {
            jvmJliLib = null;
            // set jli_lib value equals jvm_server_lib
            jvmJliLib = jvmServerLibrary;
            TIBCOLog.debug("::WARNING::", "Unable to find /lib/jli/libjli.dylib - server value might be used instead.", TIBCOSetJavaValues.class);
            if (!TIBCOFileUtilities.fileExists(jvmServerLibrary)) {
                // insufficient location for jli lib so no value for
                // TIBCO_JVM_LIB_JLI
                // will be set
                jvmJliLib = null;
                TIBCOLog.debug("::WARNING::", "Unable to find /lib/server/libjvm.dylib or /lib/jli/libjli.dylib", TIBCOSetJavaValues.class);
                TIBCOLog.debug("::WARNING::", "TIBCO_JVM_LIB_JLI variable will not be set", TIBCOSetJavaValues.class);
            }
        }

        if (!TIBCOFileUtilities.fileExists(jvmServerLibrary)) {
            jvmServerLibrary = null;
            jvmLibrary = null;
            jvmClientLibrary = null;
            TIBCOLog.debug("::WARNING::", "Unable to find /lib/server/libjvm.dylib", TIBCOSetJavaValues.class);
            TIBCOLog.debug("::WARNING::", "TIBCO_JVM_LIB_SERVER variable will not be set", TIBCOSetJavaValues.class);
            TIBCOLog.debug("::WARNING::", "TIBCO_JVM_LIB variable will not be set", TIBCOSetJavaValues.class);
            TIBCOLog.debug("::WARNING::", "TIBCO_JVM_LIB_CLIENT variable will not be set", TIBCOSetJavaValues.class);
        }

        if (!TIBCOFileUtilities.directoryExists(jvmClientLibraryDir)) {
            jvmClientLibraryDir = null;
            jvmServerLibraryDir = null;
            TIBCOLog.debug("::WARNING::", "Unable to find /lib/server directory", TIBCOSetJavaValues.class);
            TIBCOLog.debug("::WARNING::", "TIBCO_JVM_LIB_CLIENT_DIR variable will not be set", TIBCOSetJavaValues.class);
            TIBCOLog.debug("::WARNING::", "TIBCO_JVM_LIB_SERVER_DIR variable will not be set", TIBCOSetJavaValues.class);
        }

        if (!TIBCOFileUtilities.directoryExists(jvmLibraryDir)) {
            jvmLibraryDir = null;
            TIBCOLog.debug("::WARNING::", "Unable to find /lib directory", TIBCOSetJavaValues.class);
            TIBCOLog.debug("::WARNING::", "TIBCO_JVM_LIB_DIR variable will not be set", TIBCOSetJavaValues.class);
        }
        setGlobalVariables(jvmLibrary, jvmLibraryDir, jvmServerLibrary, jvmServerLibraryDir, jvmClientLibrary, jvmClientLibraryDir, jvmJliLib);
    }

    /**
     * Publishes each non-null argument under its TIBCO_JVM_LIB* name through both
     * addSystemProperty and setVariable, each paired with an _ESC copy whose backslashes become
     * forward slashes. A null argument makes no call for that name, so this method does not touch
     * any value already held under it; that is how the per-platform checks suppress an entry.
     */
    private static void setGlobalVariables( String jvmLibrary, String jvmLibraryDir, String jvmServerLibrary, String jvmServerLibraryDir, String jvmClientLibrary, String jvmClientLibraryDir, String jvmJliLib ) {

        if (jvmJliLib != null) {
            TIBCOInstaller.addSystemProperty("TIBCO_JVM_LIB_JLI", jvmJliLib);
            // For example C:\jre\bin\jli.dll gives C:/jre/bin/jli.dll under the _ESC name, while
            // Unix paths and the AIX colon lists come through unchanged.
            TIBCOInstaller.addSystemProperty("TIBCO_JVM_LIB_JLI_ESC", jvmJliLib.replace('\\', '/'));
            TIBCOLog.debug("::INFO::", "Setting TIBCO_JVM_LIB_JLI = " + jvmJliLib, TIBCOSetJavaValues.class);

            TIBCOInstaller.setVariable("TIBCO_JVM_LIB_JLI", jvmJliLib);
            TIBCOInstaller.setVariable("TIBCO_JVM_LIB_JLI_ESC", jvmJliLib.replace('\\', '/'));
        }

        // No block reads another block's argument, so each name is published or skipped purely on
        // its own argument.
        if (jvmLibrary != null) {
            TIBCOInstaller.addSystemProperty("TIBCO_JVM_LIB", jvmLibrary);
            TIBCOInstaller.addSystemProperty("TIBCO_JVM_LIB_ESC", jvmLibrary.replace('\\', '/'));
            TIBCOLog.debug("::INFO::", "Setting TIBCO_JVM_LIB = " + jvmLibrary, TIBCOSetJavaValues.class);

            TIBCOInstaller.setVariable("TIBCO_JVM_LIB", jvmLibrary);
            TIBCOInstaller.setVariable("TIBCO_JVM_LIB_ESC", jvmLibrary.replace('\\', '/'));
        }

        // On AIX this value is a colon-separated list of directories, published as one string.
        if (jvmLibraryDir != null) {
            TIBCOInstaller.addSystemProperty("TIBCO_JVM_LIB_DIR", jvmLibraryDir);
            TIBCOInstaller.addSystemProperty("TIBCO_JVM_LIB_DIR_ESC", jvmLibraryDir.replace('\\', '/'));
            TIBCOLog.debug("::INFO::", "Setting TIBCO_JVM_LIB_DIR = " + jvmLibraryDir, TIBCOSetJavaValues.class);

            TIBCOInstaller.setVariable("TIBCO_JVM_LIB_DIR", jvmLibraryDir);
            TIBCOInstaller.setVariable("TIBCO_JVM_LIB_DIR_ESC", jvmLibraryDir.replace('\\', '/'));
        }

        if (jvmServerLibrary != null) {
            TIBCOInstaller.addSystemProperty("TIBCO_JVM_LIB_SERVER", jvmServerLibrary);
            TIBCOInstaller.addSystemProperty("TIBCO_JVM_LIB_SERVER_ESC", jvmServerLibrary.replace('\\', '/'));
            TIBCOLog.debug("::INFO::", "Setting TIBCO_JVM_LIB_SERVER = " + jvmServerLibrary, TIBCOSetJavaValues.class);

            TIBCOInstaller.setVariable("TIBCO_JVM_LIB_SERVER", jvmServerLibrary);
            TIBCOInstaller.setVariable("TIBCO_JVM_LIB_SERVER_ESC", jvmServerLibrary.replace('\\', '/'));
        }

        if (jvmServerLibraryDir != null) {
            TIBCOInstaller.addSystemProperty("TIBCO_JVM_LIB_SERVER_DIR", jvmServerLibraryDir);
            TIBCOInstaller.addSystemProperty("TIBCO_JVM_LIB_SERVER_DIR_ESC", jvmServerLibraryDir.replace('\\', '/'));
            TIBCOLog.debug("::INFO::", "Setting TIBCO_JVM_LIB_SERVER_DIR = " + jvmServerLibraryDir, TIBCOSetJavaValues.class);

            TIBCOInstaller.setVariable("TIBCO_JVM_LIB_SERVER_DIR", jvmServerLibraryDir);
            TIBCOInstaller.setVariable("TIBCO_JVM_LIB_SERVER_DIR_ESC", jvmServerLibraryDir.replace('\\', '/'));
        }

        if (jvmClientLibrary != null) {
            TIBCOInstaller.addSystemProperty("TIBCO_JVM_LIB_CLIENT", jvmClientLibrary);
            TIBCOInstaller.addSystemProperty("TIBCO_JVM_LIB_CLIENT_ESC", jvmClientLibrary.replace('\\', '/'));
            TIBCOLog.debug("::INFO::", "Setting TIBCO_JVM_LIB_CLIENT = " + jvmClientLibrary, TIBCOSetJavaValues.class);

            TIBCOInstaller.setVariable("TIBCO_JVM_LIB_CLIENT", jvmClientLibrary);
            TIBCOInstaller.setVariable("TIBCO_JVM_LIB_CLIENT_ESC", jvmClientLibrary.replace('\\', '/'));
        }

        if (jvmClientLibraryDir != null) {
            TIBCOInstaller.addSystemProperty("TIBCO_JVM_LIB_CLIENT_DIR", jvmClientLibraryDir);
            TIBCOInstaller.addSystemProperty("TIBCO_JVM_LIB_CLIENT_DIR_ESC", jvmClientLibraryDir.replace('\\', '/'));
            TIBCOLog.debug("::INFO::", "Setting TIBCO_JVM_LIB_CLIENT_DIR = " + jvmClientLibraryDir, TIBCOSetJavaValues.class);

            TIBCOInstaller.setVariable("TIBCO_JVM_LIB_CLIENT_DIR", jvmClientLibraryDir);
            TIBCOInstaller.setVariable("TIBCO_JVM_LIB_CLIENT_DIR_ESC", jvmClientLibraryDir.replace('\\', '/'));
        }
    }
}
