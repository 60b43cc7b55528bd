/*
 * Holds fixed identification strings for a component, its version, its build stamp and its
 * company, and returns them through static getters.
 */
package com.tibco.installer.util;

public class TIBCOLegacyVersion
{
    public final static String version = "1.0.0.019";
    public final static String buildDate = "February-24-2014 02:34 PM";
    private static String company = "TIBCO Software Inc.";
    private static String component = "TIBCO Legacy Install Registry";


    public static String getVersionInfo()
    {
       // Builds two lines: the component, version and build date joined by spaces, then the
       // company after a newline.
       String s = component + " " + version + " built on " + buildDate;
       s += "\n" + company;
       return s;
    }

    public static String getVersion()
    {
       return version;
    }

    public static String getBuildDate()
    {
       return buildDate;
    }

    public static String getCompany()
    {
       return company;
    }

    public static String getComponent()
    {
       return component;
    }
}
