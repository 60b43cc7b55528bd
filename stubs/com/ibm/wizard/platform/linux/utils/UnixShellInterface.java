/* Stand-in for the host installer API: only what the project code uses. */
package com.ibm.wizard.platform.linux.utils;

/**
 * Shell helper of Linux runs. It holds nothing, so there is nothing to shut down.
 */
public class UnixShellInterface {

    /**
     * Releases the helper; does nothing here.
     */
    public static void shutDown() {
    }
}
