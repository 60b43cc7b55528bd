/*
 * Checks whether a directory is a usable Java home for the installer by running its java launcher
 * and reading the version banner. _getJVMVersion sends the output of java -version to a temp file
 * and parses the version, an update number and the bit level from it. validateJava combines that
 * result with isJDK, a version comparison and isJvmCorrectBit into one status code. The Java
 * requirements are read from static fields of TIBCOInstaller, so those must be set before
 * validateJava runs. isOnly64Bit and isProduct64Bit answer bit-level questions for the JVM and for
 * the selected products.
 */
package com.tibco.installer.wizard.action.utility;

import com.tibco.installer.util.TIBCOExecAction;
import com.tibco.installer.util.TIBCOInstaller;
import com.tibco.installer.util.TIBCOLog;
import com.tibco.installer.util.TIBCOProductObject;
import com.tibco.installer.util.TIBCOUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TIBCOJavaHomePanelUtility {
	

	/**
	 * Returns the normalized version of the JVM under home, or null when bin/java (java.exe on
	 * Windows) is missing or no version line can be parsed. When appendBitLevel is true, " 32" or
	 * " 64" is added after normalization. For example, a HotSpot banner with java version "17.0.3"
	 * and build 17.0.3+7-LTS gives 17.0.3 plus update 7.
	 */
	public static String _getJVMVersion(String home, boolean appendBitLevel) {
		String javaVer=null;
		// Stays 32 unless the parsed bit token starts with 64, so an empty or unrecognized banner
		// reports 32.
		String javaBitLevel="32";
		String update = "";

		char fsp = File.separatorChar;
		try {
			String javaF = home+fsp+"bin"+fsp+"java";
			if (fsp=='\\') javaF+=".exe";
			if (!new File(javaF).exists()) return javaVer;
			// now run that file with the -version option
			TIBCOLog.debug("::INFO::", "getVersion: javaF=" + javaF, TIBCOJavaHomePanelUtility.class);
			TIBCOExecAction cmd = new TIBCOExecAction();
			cmd.setCommand(javaF);
			cmd.setWaitForCompletion(true);
			String args[] = new String[1];
			args[0] = "-version";
			// Only stderr is captured into this file, because the version banner is read from
			// there; the file is deleted after parsing.
			File tmpf = File.createTempFile("javaVer", ".txt");
			// its valid to have stderr but not have stdout
			cmd.setStderrDestination(tmpf.getAbsolutePath());
			cmd.setArguments(args);
			cmd.run();

			FileInputStream inStr = new FileInputStream(tmpf);
			BufferedReader in = new BufferedReader(new InputStreamReader(inStr));
			String line;
			// Both start empty, and a later matching line overwrites an earlier one.
			String jver="";
			String jbitlevel="";
			while ((line = in.readLine()) != null) {
				if(line.startsWith("java version")) {
					StringTokenizer tok = new StringTokenizer(line);
					tok.nextToken(); // "java"
					tok.nextToken(); // "version"
					jver = tok.nextToken();
				}
				if(line.startsWith("Java HotSpot")){
					try{
						StringTokenizer tok = new StringTokenizer(line);
						tok.nextToken(); // "Java"
						tok.nextToken(); // "HotSpot(TM)"
						jbitlevel = tok.nextToken(); // "64-Bit"
						// update number from a build string such as '(build 17.0.3+7-LTS, mixed mode)'
						String pattern = "^.*?\\+(\\d+)-LTS,";
						// Group 1 is the digits between the plus sign and -LTS, e.g. 7 from
						// "+7-LTS,"; a build string without -LTS leaves update empty.
						Pattern r = Pattern.compile(pattern);
						Matcher m = r.matcher(line);
						if (m.find( )) {
							try {
								update = m.group(1);
							} catch(IndexOutOfBoundsException e){
								TIBCOLog.printStackTrace(e);
							}
						}else {
							TIBCOLog.debug("::INFO::", "There was no jvm match");
						}
					} catch(NoSuchElementException e){
						TIBCOLog.printStackTrace(e);
						TIBCOLog.debug("::INFO::", "not enough tokens in Java HotSpot", TIBCOJavaHomePanelUtility.class);
					}
				}

				// OpenJDK output, e.g. 'OpenJDK 64-Bit Server VM (build 17.0.3+0, mixed mode)'
				if(line.startsWith("openjdk version")) {
					StringTokenizer tok = new StringTokenizer(line);
					tok.nextToken(); // "openjdk"
					tok.nextToken(); // "version"
					jver = tok.nextToken();
				}
				// The OpenJDK Runtime line is excluded because its second token is not the bit
				// level, while the VM line's second token, such as 64-Bit, is.
				if(line.startsWith("OpenJDK") && ! line.contains("Runtime")){
					StringTokenizer tok = new StringTokenizer(line);
					tok.nextToken(); // "OpenJDK"
					jbitlevel = tok.nextToken(); // "64-Bit"
				}

			}
			// When no version line was seen, jver is empty, nextToken throws
			// NoSuchElementException and the catch below returns null. The quotes are stripped, so
			// "1.8.0_202" becomes 1.8.0_202.
			if(jver != null) {
				StringTokenizer tok = new StringTokenizer(jver,"\"");
				javaVer = tok.nextToken();
			}
			if(jbitlevel != null) {
				if (jbitlevel.startsWith("64")){
					javaBitLevel="64";
				} else {
					javaBitLevel="32";
				}
			}
			in.close();
			tmpf.delete();
		} catch (IOException e) {
			TIBCOLog.printStackTrace(e);
			// Returns null only if no version was parsed yet; otherwise processing continues with
			// the version already found.
			if (null == javaVer) return javaVer;
		} catch (NoSuchElementException e) {
			TIBCOLog.printStackTrace(e);
			if (null == javaVer) return javaVer;
		}

		// append the update number for versions other than 1.6, 1.7 and 1.8
		if((! javaVer.startsWith("1.6")
				&& ! javaVer.startsWith("1.7")
				&& ! javaVer.startsWith("1.8"))
				&& ! update.equals("")
		) {
			// Only versions outside 1.6 to 1.8 that carried an LTS build number get it as an extra
			// component, e.g. 17.0.3 becomes 17.0.3.7.
			javaVer+="."+update;
		}

		javaVer = TIBCOInstaller.getNormalizedVersion(javaVer);
		TIBCOLog.debug("::INFO::", "getVersion: javaVer=" + javaVer, TIBCOJavaHomePanelUtility.class);
		if (appendBitLevel){
			javaVer+=" "+javaBitLevel;
		}
		return javaVer;
	}
	
	/**
	 * Returns 1 when javahome meets every requirement, otherwise the code of the first failed
	 * check: -1 no java launcher, -2 version not readable, -3 a JRE where a JDK is required, -4
	 * version below minReqJavaVersion, -5 bit level not allowed. The checks run in this order, so
	 * a directory failing several reports only the earliest code.
	 */
	public static int validateJava(String javahome) {
		char fsp = File.separatorChar;

		// fetch the java requirements
		String requiredVersion = TIBCOInstaller.minReqJavaVersion;
		boolean requiresJDK = TIBCOInstaller.requiresJDK;
		String requiredJvmBit = TIBCOInstaller.requiredJvmBit;

		// first verify that there is a java in there
		String javaF = javahome+fsp+"bin"+fsp+"java";
		if (fsp=='\\') javaF+=".exe";
		if (!new File(javaF).exists()){
			TIBCOLog.debug("::WARNING::", "Unable to find: " + javaF, TIBCOJavaHomePanelUtility.class);
			return -1;
		}
		
		// now run that file with the -version option
		String javaVersion = _getJVMVersion(javahome, false);
		if (javaVersion == null){
			TIBCOLog.debug("::WARNING::", "Unable to retrieve java version from: " + javaF, TIBCOJavaHomePanelUtility.class);
			return -2;
		}

		// check jdk allowance
		if ( ! TIBCOJavaHomePanelUtility.isJDK(javahome, javaVersion)) {
			// A location without a JDK fails only when the installer requires a JDK.
			if (requiresJDK){
				TIBCOLog.debug("::WARNING::", "JDK is required and a JRE location was specified by: "+javahome, TIBCOJavaHomePanelUtility.class);
				return -3;
			}
		}
		
		// check for version requirements
		if (TIBCOUtils.compareVersions(javaVersion, requiredVersion) < 0){
			TIBCOLog.debug("::WARNING::", "Java version requirements not met.", TIBCOJavaHomePanelUtility.class);
			TIBCOLog.debug("::WARNING::", "Required version = " + requiredVersion, TIBCOJavaHomePanelUtility.class);
			TIBCOLog.debug("::WARNING::", "Version found = " + javaVersion, TIBCOJavaHomePanelUtility.class);
			return -4;
		}
		// check for jvm bit requirements for java versions 1.7 and above
		if (TIBCOUtils.compareVersions(javaVersion, "11.0.0") >= 0){
			// For Java 11 and later no launcher probe runs; a 32-bit requirement always fails and
			// any other value passes.
			if(requiredJvmBit.equals("32")){
				TIBCOLog.debug("::WARNING::", "Java jvm bit requirements not met.", TIBCOJavaHomePanelUtility.class);
				TIBCOLog.debug("::WARNING::", "Required jvm bit = " + requiredJvmBit, TIBCOJavaHomePanelUtility.class);
				return -5;
			}
		}
		else if (TIBCOUtils.compareVersions(javaVersion, "1.7.0") >= 0){
			// From 1.7.0 up to 11.0.0 the launcher is probed for the required bit level; a
			// requiredJvmBit other than 32 or 64 skips both probes.
			if(requiredJvmBit.equals("64") && ! isJvmCorrectBit(javahome, "64")){
				TIBCOLog.debug("::WARNING::", "Java jvm bit requirements not met.", TIBCOJavaHomePanelUtility.class);
				TIBCOLog.debug("::WARNING::", "Required jvm bit = " + requiredJvmBit, TIBCOJavaHomePanelUtility.class);
				return -5;
			}
			if(requiredJvmBit.equals("32") && ! isJvmCorrectBit(javahome, "32")){
				TIBCOLog.debug("::WARNING::", "Java jvm bit requirements not met.", TIBCOJavaHomePanelUtility.class);
				TIBCOLog.debug("::WARNING::", "Required jvm bit = " + requiredJvmBit, TIBCOJavaHomePanelUtility.class);
				return -5;
			}
		}

		return 1;
	}
	
	/**
	 * @return Returns true if the JVM bit level can be checked on the
	 *         target platform.
	 */
	public static boolean canValidateJVMBit(){
		String targetPlatform = TIBCOInstaller.getTargetPlatform();
		if(null != targetPlatform){

			if(targetPlatform.startsWith("win_x86")){
				return true;
			}else if(targetPlatform.startsWith("linux_x86")){
				return true;
			}else if(targetPlatform.startsWith("sol_sparc")){
				return true;
			}else if(targetPlatform.startsWith("sol_x86")){
				return true;
			}else if(targetPlatform.startsWith("aix_power")){
				return true;
			}else{
				TIBCOLog.debug("::INFO::", "No platform found that needs to be validated with 64bit jvm. Not going to validate if jvm is 64 bit.", TIBCOJavaHomePanelUtility.class);
				return false;
			}
		}
		return false;
	}
	

	/**
	 * Reports whether the launcher under javahome accepts -d64 or -d32 matching jvmbit, judged by
	 * exit code 0 of java -dNN -version. On platforms canValidateJVMBit does not list, no process
	 * starts: 64 is accepted, and 32 only when the target platform starts with hpux_ia64. A
	 * missing launcher or any exception during the probe gives false.
	 */
	public static boolean isJvmCorrectBit(String javahome, String jvmbit){
		
		if(! canValidateJVMBit()) {
			if(jvmbit.equals("64") || TIBCOInstaller.getTargetPlatform().startsWith("hpux_ia64")){
				return true;
			}
			return false;
		}
		
		char fsp = File.separatorChar;
		String javaF = javahome+fsp+"bin"+fsp+"java";
		if (fsp=='\\') javaF+=".exe";
		boolean wasSuccessful = false;
		String javaOption = "-d64";
		if(jvmbit.equals("32")){
			javaOption = "-d32";
		}
		
		Process process;
		
		try {
			if(! new File(javaF).exists()){
				return false;
			}
			ProcessBuilder builder = new ProcessBuilder(javaF, javaOption, "-version");
			process = builder.start();
			int rc = process.waitFor();
			TIBCOLog.debug("::DEBUG::", "Return code to determine if jvm is '" + jvmbit +"' bit: '" + rc +"'", TIBCOJavaHomePanelUtility.class);
			wasSuccessful = (0 == rc) ?  true : false;
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return wasSuccessful;
	}
	
	/**
	 * 
	 * @param javahome
	 * @return Returns <code>true</code> if the the Jvm that is being checked is 64 bit
	 *         only. Returns <code>false</code> for other bigness of jvm values.
	 */
	public static boolean isOnly64Bit(String javahome){
		
		String javaVersion = _getJVMVersion(javahome, true);
		StringTokenizer tok = new StringTokenizer(javaVersion);
		tok.nextToken();
		return tok.nextToken().equals("64");	
	}
	
	/**
	 * 
	 * @return Returns <code>true</code> if at least one of the
	 *         seleted product(s) has a target platform of something like '64'
	 *         Returns <code>false</code> if none of the products have a target
	 *         platform of 64.
	 */
	public static boolean isProduct64Bit(){
		// Returns true at the first product whose target platform ends in 64 or equals one of the
		// two named platforms; products with a null platform are skipped.
		for (TIBCOProductObject product : TIBCOInstaller.productObjects) {
			String targetPlatform = product.getTargetPlatform();
			if(targetPlatform != null && targetPlatform.endsWith("64")){
				TIBCOLog.debug("::INFO::", "64 bit value target platform value detected in product: " + product.getProductID(), TIBCOJavaHomePanelUtility.class);
				return true;
			}else if(targetPlatform != null){
				if(targetPlatform.equals("linux_s390x")){
					return true;
				}else if(targetPlatform.equals("macos_x86_64")){
					return true;
				}
				
			}
		}
		TIBCOLog.debug("::INFO::", "No 64 bit value target platform value detected. 32 bit values will be used.", TIBCOJavaHomePanelUtility.class);
		return false;
	}
	
	/**
	 * Versions below 11.0.0 count as a JDK only when both bin/javac (javac.exe on Windows) and a
	 * jre subdirectory exist under home.
	 */
	public static boolean isJDK(String home, String jvmver) {
		if (TIBCOUtils.compareVersions(jvmver,"11.0.0") >= 0) {
			// jvm >= 11 always has javac
			return true;
		}
		char fsp = File.separatorChar;
		String javaF = home+fsp+"bin"+fsp+"javac";
		String jredir = home+fsp+"jre";
		if (fsp=='\\') javaF+=".exe";
		if (new File(javaF).exists() && new File(jredir).exists()) return true;
		return false;
	}

}
