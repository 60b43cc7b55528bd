package com.tibco.installer.util;

public class Version {
	public static String title = "TIBCO Universal Installer Framework";
	public static String version = "7.0.3.001";
	/**
	 * Built from title and version when the class loads, so later changes to either field do not
	 * update it.
	 */
	public static String titleVersion = title + " " + version + " BUILD DATE:February-2-2022 01:20 PM";
	public static String vendor = "Copyright 2006-2022, TIBCO Software Inc. All rights reserved.";
}
