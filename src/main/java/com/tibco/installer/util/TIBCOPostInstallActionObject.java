/*
 * Holds one post-install action's settings (task file, target, sequence, description, URL, log
 * level, failure flag, priority, active flag, conditions and properties), which its setters fill
 * from text values. getAttributes turns these settings into a string map, resolving the task file
 * against a product first. compareTo lets actions be sorted by ascending priority. Setters that
 * parse text keep the current value when the text is not recognised, so the defaults of info
 * logging, no fail on error, active, and priority 9999 stay unless overridden.
 */
package com.tibco.installer.util;

import com.tibco.installer.xmlparser.XMLElement;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public class TIBCOPostInstallActionObject implements TIBCOInstallerObject, Comparable {
    /**
     * Numeric log levels run from 0 for error up to 4 for debug; _getLogLevelStringVal and
     * setLogLevel map between these numbers and their lowercase names.
     */
    public static final int LOG_LEVEL_VERBOSE = 3;
    public static final int LOG_LEVEL_INFO = 2;
    public static final int LOG_LEVEL_DEBUG = 4;
    public static final int LOG_LEVEL_WARN = 1;
    public static final int LOG_LEVEL_ERROR = 0;

    @Override
    public int compareTo(Object other) {
        // The cast means other must be another action object, or a ClassCastException is thrown. A
        // lower priority sorts first; equal priorities give 1, never 0, so two actions of priority
        // 10 each compare as greater than the other.
        TIBCOPostInstallActionObject objA = (TIBCOPostInstallActionObject) other;
        if (this.priority < objA.priority) {
            return -1;
        }
        else {
            return 1;
        }
    };

    @Override
    public HashMap<String, String> getAttributes(TIBCOProductObject product) {
        HashMap<String, String> attributes = new HashMap<String, String>();
        // The task file may hold tokens that are resolved for the given product before the path is
        // normalized; the other values go in as stored, so unset fields map to null.
        attributes.put("taskFile", TIBCOUtils.normalizePath(TIBCOStringUtilities.resolveString(getTaskFile(), product)));
        attributes.put("target", this.getTarget());
        attributes.put("sequence", this.getSequence());
        attributes.put("description", this.getDescription());
        attributes.put("url", this.getURL());
        // The log level and the two numeric or boolean values are stored as text, so a priority of
        // 9999 becomes "9999" and the default log level becomes "info".
        attributes.put("logLevel", this._getLogLevelStringVal());
        attributes.put("failOnError", String.valueOf(this.isFailOnError()));
        attributes.put("priority", String.valueOf(this.getPriority()));
        return attributes;
    };

    public void setPostInstallActionProperties(Set<TIBCOPostInstallActionPropertiesObject> thisSet) {
        this.postInstallActionProperty = thisSet;
    }

    public Set<TIBCOPostInstallActionPropertiesObject> getPostInstallActionProperties() {
        return this.postInstallActionProperty;
    }

    public String getDescription() {
        return this.description;
    };

    public void setDescription(String value) {
        this.description = value;
    };

    public String getURL() {
        return this.url;
    };

    public void setURL(String value) {
        this.url = value;
    };

    public boolean isFailOnError() {
        return failOnError;
    };

    public void setFailOnError(String value) {
        // Only a case-insensitive "true" changes the flag; any other text leaves it as it was, and
        // a null value throws because the method is called on it.
        if (value.equalsIgnoreCase("true")) {
            this.failOnError = true;
        };
    };

    public TIBCOInstallFeatureObject getParentFeature() {
        return this.parentFeature;
    };

    public void setParentFeature(TIBCOInstallFeatureObject value) {
        this.parentFeature = value;
    };

    public int getPriority() {
        return this.priority;
    };

    public void setPriority(String value) {
        // Text that is not a whole number throws NumberFormatException and leaves the priority at
        // its previous value, 9999 by default.
        this.priority = Integer.valueOf(value).intValue();
    };

    public int getLogLevel() {
        return this.logLevel;
    };

    private String _getLogLevelStringVal() {
        switch (this.logLevel) {
            case 0:
                return "error";
            case 1:
                return "warn";
            case 2:
                return "info";
            case 3:
                return "verbose";
            case 4:
                return "debug";
            // Reached only if logLevel holds a value outside 0 to 4; it returns the text "null",
            // not a null reference.
            default:
                return "null";
        }
    }

    /**
     * Unrecognised names leave logLevel unchanged, so "trace" keeps the default info level of 2.
     */
    public void setLogLevel(String value) {
        if (value.equalsIgnoreCase("info")) {
            this.logLevel = LOG_LEVEL_INFO;
            return;
        } else if (value.equalsIgnoreCase("warn")) {
            this.logLevel = LOG_LEVEL_WARN;
            return;
        } else if (value.equalsIgnoreCase("error")) {
            this.logLevel = LOG_LEVEL_ERROR;
            return;
        } else if (value.equalsIgnoreCase("debug")) {
            this.logLevel = LOG_LEVEL_DEBUG;
            return;
        } else if (value.equalsIgnoreCase("verbose")) {
            this.logLevel = LOG_LEVEL_VERBOSE;
        };
    };

    public String getTaskFile() {
        return this.taskFile;
    };

    public void setTaskFile(String value) {
        this.taskFile = value;
    };

    public String getTarget() {
        return this.target;
    };

    public void setTarget(String value) {
        this.target = value;
    };

    public String getSequence() {
        return this.sequence;
    };

    public void setSequence(String value) {
        this.sequence = value;
    };

    public boolean getIsActive() {
        return this.active;
    };

    public void setIsActive(String value) {
        // Text that is neither true nor false leaves the flag as is, so an action stays active by
        // default.
        if (value.equalsIgnoreCase("false")) {
            this.active = false;
        } else if (value.equalsIgnoreCase("true")) {
            this.active = true;
        };
    };

    public void addCondition(XMLElement xe) {
        // conditions is a HashSet, so an element equal to one already added is not stored a second
        // time.
        this.conditions.add(xe);
    };

    public Set<XMLElement> getConditions() {
        return this.conditions;
    };

    private String taskFile;
    private String target;
    private String sequence;
    private String description;
    private String url;
    private boolean failOnError = false;
    private boolean active = true;
    /**
     * Stays null until setPostInstallActionProperties is called, so getPostInstallActionProperties
     * may return null.
     */
    private Set<TIBCOPostInstallActionPropertiesObject> postInstallActionProperty = null;
    private int logLevel = LOG_LEVEL_INFO;
    private int priority = 9999;
    private Set<XMLElement> conditions = new HashSet<XMLElement>();
    private TIBCOInstallFeatureObject parentFeature = null;

};
