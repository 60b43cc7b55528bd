/* Stand-in for the host installer API: only what the project code uses. */
package com.installshield.database.designtime;

/**
 * The definition of the installer database. Every setup file name is known; its storage key is
 * the name itself.
 */
public class ISDatabaseDef {

    /**
     * @param name the setup file name, e.g. "TASKDEF_SCRIPT"
     * @return the setup file, whose storage key is the name
     */
    public ISSetupFileDef getSetupFile(String name) {
        return new ISSetupFileDef(name);
    }
}
