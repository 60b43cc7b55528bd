/* Stand-in for the host installer API: only what the project code uses. */
package com.installshield.event.wizard;

import com.installshield.wizard.Wizard;
import com.installshield.wizard.service.WizardServices;

/**
 * Passed to the event handlers that run just before a wizard bean.
 */
public class WizardActionContext extends WizardContext {

    /**
     * @param wizard the running wizard
     */
    public WizardActionContext(Wizard wizard) {
        super(wizard);
    }

    /**
     * @return the services of the running wizard, or null without a wizard
     */
    public WizardServices getServices() {
        return getWizard() == null ? null : getWizard().getServices();
    }
}
