/*
 * Supplies JavaBeans property descriptors for TIBCOInstallerInit, exposing putFiles,
 * reqJavaVersion and showInitMessage. The array is built on the first call and returned on later
 * ones.
 */
package com.tibco.installer.wizard.action;

import com.tibco.installer.util.TIBCOLog;

import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

public class TIBCOInstallerInitBeanInfo extends SimpleBeanInfo
{
    /**
     * Lazily built cache, which stays null until getPropertyDescriptors runs.
     */
    private PropertyDescriptor[] pds = null;

    @Override
    public PropertyDescriptor[] getPropertyDescriptors()
    {
        // Once the array is assigned it is never rebuilt. If a descriptor constructor throws, the
        // partly filled array, with null entries from the failure point on, is kept and returned
        // on every call.
        if (pds == null)
        {
            try
            {
                pds = new PropertyDescriptor[3];
                pds[0] = new PropertyDescriptor("putFiles", TIBCOInstallerInit.class);
                pds[1] = new PropertyDescriptor("reqJavaVersion", TIBCOInstallerInit.class);
                pds[2] = new PropertyDescriptor("showInitMessage", TIBCOInstallerInit.class);
            }
            catch (IntrospectionException e)
            {
                TIBCOLog.printStackTrace(e);
            }
        }

        return pds;
    }
}
