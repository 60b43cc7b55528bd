/* Stand-in for the host installer API: only what the project code uses. */
package com.installshield.wizard;

/**
 * The event handed to {@link WizardAction#execute(WizardBeanEvent)}. It carries the user
 * interface of the run, or null for a silent run.
 */
public class WizardBeanEvent {

    private final WizardUI userInterface;

    /**
     * @param userInterface the interface of the run; null for a silent run
     */
    public WizardBeanEvent(WizardUI userInterface) {
        this.userInterface = userInterface;
    }

    /**
     * @return the interface given to the constructor, possibly null
     */
    public WizardUI getUserInterface() {
        return userInterface;
    }
}
