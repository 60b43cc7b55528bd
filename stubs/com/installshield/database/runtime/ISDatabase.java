/* Stand-in for the host installer API: only what the project code uses. */
package com.installshield.database.runtime;

import com.installshield.database.designtime.ISDatabaseDef;
import com.installshield.wizard.service.WizardServices;

/**
 * The installer database of a wizard: its variables are the wizard variables, and its
 * definition names the setup files.
 */
public class ISDatabase {

    private final WizardServices services;
    private final ISDatabaseDef definition = new ISDatabaseDef();

    /**
     * @param services the services whose variables this database holds
     */
    public ISDatabase(WizardServices services) {
        this.services = services;
    }

    /**
     * @return the database definition
     */
    public ISDatabaseDef getDatabaseDef() {
        return definition;
    }

    /**
     * Sets a wizard variable, read back with $V(name).
     * @param name the variable name
     * @param value the value; null removes the variable
     */
    public void setVariableValue(String name, String value) {
        services.setValue(name, value);
    }
}
