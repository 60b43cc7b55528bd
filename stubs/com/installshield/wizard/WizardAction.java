/* Stand-in for the host installer API: only what the project code uses. */
package com.installshield.wizard;

/**
 * A wizard bean that does its work in {@link #execute(WizardBeanEvent)}.
 */
public class WizardAction extends WizardBean {

    /**
     * Runs the action. The base action does nothing.
     * @param event the event carrying the user interface
     */
    public void execute(WizardBeanEvent event) {
    }
}
