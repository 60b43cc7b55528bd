/*
 * Describes a single VPD entry as a set of string fields and turns them into an attribute map for
 * a given product. The constructor gives level, dependency and createuninstdir default values;
 * every other field stays null until its setter is called. getAttributes is the only method that
 * does more than get or set a field. It sends version, installLocation and description through
 * TIBCOStringUtilities.resolveString with the product and then through TIBCOUtils.normalizePath.
 * It copies the other seven fields into the map exactly as they are.
 */
package com.tibco.installer.util;

import java.util.HashMap;

/**
 * TIBCOVpdEntryObject is the "vpd entry" type class for TIBCO Universal Installer.
 */
public class TIBCOVpdEntryObject implements TIBCOInstallerObject {
    private String description;
    private String displayName;
    private String name;
    private String compid;
    private String version;
    private String dependency;
    private String level;
    private String createuninstdir;
    private String installLocation;
    private String parentidkey;

    /**
     * Defaults are level "2", an empty dependency and createuninstdir "false", so these three keys
     * carry a value even when the setters are never called.
     */
    public TIBCOVpdEntryObject() {
        level = "2";
        dependency = "";
        createuninstdir = "false";
    }

    @Override
    public HashMap<String, String> getAttributes(TIBCOProductObject product) {
        HashMap<String, String> attributes = new HashMap<String, String>();
        attributes.put("compid", this.getCompid());
        // Only version, installLocation and description are resolved against the product and
        // normalized. compid, parentidkey, displayName, name, dependency, level and
        // createuninstdir are put in the map unchanged.
        attributes.put("version", TIBCOUtils.normalizePath(TIBCOStringUtilities.resolveString(this.getVersion(), product)));
        attributes.put("parentidkey", this.getParentIdKey());
        attributes.put("installLocation", TIBCOUtils.normalizePath(TIBCOStringUtilities.resolveString(this.getInstallLocation(), product)));
        attributes.put("description", TIBCOUtils.normalizePath(TIBCOStringUtilities.resolveString(this.getDescription(), product)));
        attributes.put("displayName", this.getDisplayName());
        attributes.put("name", this.getName());
        attributes.put("dependency", this.getDependency());
        attributes.put("level", this.getLevel());
        attributes.put("createuninstdir", this.getCreateUninstDir());
        return attributes;
    }

    public String getDescription() {
        return this.description;
    }

    public void setDescription(String value) {
        this.description = value;
    }

    public String getDisplayName() {
        return this.displayName;
    }

    public void setDisplayName(String value) {
        this.displayName = value;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String value) {
        this.name = value;
    }

    public String getCompid() {
        return this.compid;
    }

    public void setCompid(String value) {
        this.compid = value;
    }

    public String getVersion() {
        return this.version;
    }

    public void setVersion(String value) {
        this.version = value;
    }

    public String getDependency() {
        return this.dependency;
    }

    public void setDependency(String value) {
        this.dependency = value;
    }

    public String getLevel() {
        return this.level;
    }

    public void setLevel(String value) {
        this.level = value;
    }

    public String getCreateUninstDir() {
        return this.createuninstdir;
    }

    public void setCreateUninstDir(String value) {
        this.createuninstdir = value;
    }

    public String getInstallLocation() {
        return this.installLocation;
    }

    public void setInstallLocation(String value) {
        this.installLocation = value;
    }

    public String getParentIdKey() {
        return this.parentidkey;
    }

    public void setParentIdKey(String value) {
        this.parentidkey = value;
    }
}
