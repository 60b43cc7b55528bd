package com.tibco.installer.util;

import com.installshield.util.LocalizedStringResolver;

public class TIBCOMessage
{

    /**
     * Gets a resource string from the message bundle that corresponds to the
     * specified key.
     *
     * @param key -
     *            Key used to get the resource
     *
     * @return The corresponding resolved resource String from the resource
     *         bundle
     */
    public static String get(String key)
    {
        // Never returns null. A null key, a missing key or a failed lookup gives the empty string.
        String msg = getMsg(key);
        if (msg == null)
        {
            msg = "";
        }
        return msg;
    }

    /**
     * Gets a resource string from the message bundle that corresponds to the
     * specified key
     *
     * @param key -
     *            Key used to get the resource
     * @param args -
     *            Array of parameters that contains optional string references
     *
     * @return The corresponding resolved resource String from the resource
     *         bundle
     */
    public static String get(String key, String[] args)
    {
        // Same null-to-empty rule as get(key), applied after argument substitution.
        String msg = getMsg(key, args);
        if (msg == null)
        {
            msg = "";
        }
        return msg;
    }

    /**
     * Gets a resource string from the message bundle that corresponds to the
     * specified key
     *
     * @param key -
     *            Key used to get the resource
     *
     * @return The corresponding resolved resource String from the resource
     *         bundle
     */
    public static String getMsg(String key)
    {
        // A null key returns null at once and logs no warning.
        if (key == null)
        {
        	return null;
        }
        String msg = null;
        try 
        {
            // Any exception from the resolver is treated the same as a missing entry.
            msg = LocalizedStringResolver.resolve("com/tibco/installer/resource/TIBCOResource", key);
        }
        catch (Exception e) 
        {
           msg = null;
        }
        
        // An empty result is logged like a missing key, but it is still returned as the empty
        // string, not null.
        if(msg == null || msg.length() == 0)
		{
			TIBCOLog.debug(TIBCOLog.WARNING, "TIBCOMessage: Can't find resource for Key="+key, TIBCOMessage.class);
		}

        return msg;
    }

    /**
     * Gets a resource string from the message bundle that corresponds to the
     * specified key. When a resource contains substitutable arguments,
     * those may be specified via the <em>arguments</em> parameter.
     * @param key -
     *            Key used to get the resource
     * @param args -
     *            Array of parameters that contains optional string references
     * @return The corresponding resolved resource String from the resource
     *         bundle
     */
	public static String getMsg(String key, String[] args)
    {
        if (key == null)
        {
        	return null;
        }
        String msg = null;
        try 
        {
            // args fill the resource's substitutable arguments. A failed substitution counts as a
            // missing entry.
            msg = LocalizedStringResolver.resolve("com/tibco/installer/resource/TIBCOResource", key, args);
        }
        catch (Exception e) 
        {
        	msg = null;
        }
        
        if(msg == null || msg.length() == 0)
        {
			TIBCOLog.debug(TIBCOLog.WARNING, "TIBCOMessage: Can't find resource for Key="+key,TIBCOMessage.class);
		}

		return msg;
	}
    
    
}
