/* Stand-in for the host installer API: only what the project code uses. */
package com.installshield.database.designtime;

/**
 * A file carried with the installer. Its storage key is passed to
 * {@code Wizard.getRuntimeFileResourceLocation} to get a local copy.
 */
public class ISSetupFileDef {

    private final String storageKey;

    /**
     * @param storageKey the key under which the file is stored
     */
    public ISSetupFileDef(String storageKey) {
        this.storageKey = storageKey;
    }

    /**
     * @return the key under which the file is stored
     */
    public String getStorageKey() {
        return storageKey;
    }
}
