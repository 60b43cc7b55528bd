/*
 * Describes one manifest: its display names, identifier, platform, operating system, version and
 * URI, plus the downloadable components it lists. Selection flags exist at both the manifest and
 * the component level. Fields are plain get/set pairs; only isAnyComponentSelected reads across
 * the component list.
 */
package com.tibco.installer.util;

import java.util.List;

public class TIBCOManifest {
    private String manifestDisplayName;

    private String componentDisplayName;

    private String id;

    /**
     * Starts true, so a new manifest counts as selected until setSelected(false) is called.
     */
    private boolean selected = true;

    private String platform;

    private String operatingSystem;

    private String version;

    private String manifestURI;

    /**
     * Holds the list passed to setComponents itself, not a copy, and stays null until that call.
     */
    private List<TIBCODownloadableComponent> components;

    public String getManifestDisplayName()
    {
       return manifestDisplayName;
    }

    public void setManifestDisplayName(String name) {
        manifestDisplayName = name;
    }

    public String getComponentDisplayName() {
        return componentDisplayName;
    }

    public void setComponentDisplayName(String name) {
        componentDisplayName = name;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean isSelected) {
        selected = isSelected;
    }

    public String getId() {
        return id;
    }

    public void setId(String value) {
        id = value;
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String value) {
        platform = value;
    }

    public String getOperatingSystem() {
        return operatingSystem;
    }

    public void setOperatingSystem(String value) {
        operatingSystem = value;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String value) {
        version = value;
    }

    public String getManifestURI() {
        return manifestURI;
    }

    public void setManifestURI(String value) {
        manifestURI = value;
    }

    public List<TIBCODownloadableComponent> getComponents() {
        return components;
    }

    public void setComponents(List<TIBCODownloadableComponent> components) {
        this.components = components;
    }

    /**
     * Needs setComponents called first. Stops at the first selected component, so with an
     * unselected component followed by a selected one it returns true on the second; an empty list
     * gives false.
     */
    public boolean isAnyComponentSelected() {
        for (TIBCODownloadableComponent component : components) {
            if (component.isSelected()) {
                return true;
            }
        }

        return false;
    }

}
