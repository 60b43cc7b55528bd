/* Stand-in for the host installer API: only what the project code uses. */
package com.installshield.wizard;

import com.installshield.archive.AllArchiveFilter;

/**
 * Build-time helper passed to {@link WizardBean#build(WizardBuilderSupport)}. The stand-in does
 * not build installers, so the put methods do nothing.
 */
public class WizardBuilderSupport {

    /**
     * Asks for a service at run time; nothing to do here.
     * @param name the service name
     */
    public void putRequiredService(String name) {
    }

    /**
     * Asks for an archive to be put into the installer; nothing to do here.
     * @param path the archive path
     * @param filter the entries to take
     */
    public void putArchive(String path, AllArchiveFilter filter) {
    }

    /**
     * Asks for a class to be put into the installer; nothing to do here.
     * @param className the class name
     */
    public void putClass(String className) {
    }

    /**
     * Asks for a resource to be put into the installer; nothing to do here.
     * @param path the resource path
     * @param name the resource name
     */
    public void putResource(String path, String name) {
    }

    /**
     * Writes a build event to System.err.
     * @param source the reporting object
     * @param type the event type, e.g. "err" or "dbg"
     * @param message the message
     */
    public void logEvent(Object source, String type, Object message) {
        System.err.println("[" + type + "] " + message);
    }
}
