/*
 * A plain bean: the setters store the name and value, and getAttributes hands them out as a map
 * keyed "name" and "value".
 */
package com.tibco.installer.util;

import java.util.HashMap;

/**
 * Holds the name and value of one property of a post-install action. The value is kept as
 * written; it is resolved against the product when the action runs.
 */
public class TIBCOPostInstallActionPropertiesObject implements TIBCOInstallerObject
{
    /**
     * Both stay null until their setter is called.
     */
    private String name;
    private String value;


    /**
     * Name and value go into the map as they are, either may be null. The product argument is not
     * used.
     */
    @Override
    public HashMap<String, String> getAttributes(TIBCOProductObject p)
    {
        // A new map on every call, so a caller may change it without affecting this object.
        HashMap<String, String> attributes = new HashMap<String, String>();
        attributes.put("name", getName());
        attributes.put("value", getValue());
        return attributes;
    }



    public String getName()
    {
        return name;
    }

    public void setName(String v)
    {
        this.name = v;
    }

    public String getValue()
    {
        return value;
    }

    public void setValue(String v)
    {
        this.value = v;
    }
}
