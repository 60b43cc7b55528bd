/*
 * Holds an include entry's id, version and file name. getAttributes exposes only id and version,
 * ignores its product argument and leaves the file name out of the map.
 */
package com.tibco.installer.util;

import java.util.HashMap;

public class TIBCOContribIncludeObject implements TIBCOInstallerObject
{
    private String id;
    private String version;
    private String filename;
    

    @Override
    public HashMap<String, String> getAttributes(TIBCOProductObject p)
    {
        // A new map is built on each call, so callers may change it without affecting this object.
        HashMap<String, String> attributes = new HashMap<String, String>();
        attributes.put("id", getId());
        attributes.put("version", getVersion());
        return attributes;
    }
    
    

    public String getVersion()
    {
        return version;
    }

    public void setVersion(String v)
    {
        this.version = v;
    }

    public String getId()
    {
        return id;
    }

    public void setId(String v)
    {
        this.id = v;
    }

    public String getFilename()
    {
        return filename;
    }

    public void setFilename(String v)
    {
        this.filename = v;
    }
}
