/* Stand-in for the host installer API: only what the project code uses. */
package com.installshield.wizard.platform.genericunix.utils;

/**
 * Shell helper of Unix runs. It holds nothing, so there is nothing to shut down.
 */
public class GenericUnixShellInterface {

    /**
     * Releases the helper; does nothing here.
     */
    public static void shutDown() {
    }
}
