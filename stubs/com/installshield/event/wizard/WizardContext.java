/* Stand-in for the host installer API: only what the project code uses. */
package com.installshield.event.wizard;

import com.installshield.wizard.Wizard;

/**
 * Passed to the wizard event handlers (begin and end of a wizard).
 */
public class WizardContext {

    private final Wizard wizard;

    /**
     * @param wizard the running wizard; may be null
     */
    public WizardContext(Wizard wizard) {
        this.wizard = wizard;
    }

    /**
     * @return the running wizard
     */
    public Wizard getWizard() {
        return wizard;
    }
}
