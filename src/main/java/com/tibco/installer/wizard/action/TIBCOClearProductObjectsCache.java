/*
 * Resets the shared static caches in TIBCOInstaller so they can be rebuilt: the assembly, install
 * feature and missing assembly collections become new empty ones, while productObjects is left
 * null rather than emptied.
 */
package com.tibco.installer.wizard.action;

import com.tibco.installer.util.TIBCOInstaller;
import com.tibco.installer.util.TIBCOUniversalInstallerAction;

import java.util.ArrayList;
import java.util.TreeSet;

/**
 * This class clears the cached assembly, feature and product objects in TIBCOInstaller.
 */
public class TIBCOClearProductObjectsCache extends TIBCOUniversalInstallerAction
{

    public void run()
    {
		TIBCOInstaller.assemblyObjects = null;
		TIBCOInstaller.assemblyObjects = new TreeSet<>();
		TIBCOInstaller.installFeatureObjects = null;
		TIBCOInstaller.installFeatureObjects = new ArrayList<>();
		TIBCOInstaller.productObjects = null;
		TIBCOInstaller.missingAssemblyList = null;
		TIBCOInstaller.missingAssemblyList = new TreeSet<>();
    }
}
