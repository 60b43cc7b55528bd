/* Stand-in for the host installer API: only what the project code uses. */
package com.installshield.wizard.console;

import com.installshield.util.TTYDisplay;
import com.installshield.wizard.WizardUI;

/**
 * The user interface of a console run.
 */
public class ConsoleWizardUI implements WizardUI {

    private final TTYDisplay tty = new TTYDisplay();

    /**
     * @return the text display, which writes to System.out
     */
    public TTYDisplay getTTY() {
        return tty;
    }
}
