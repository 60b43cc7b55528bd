/* Stand-in for the host installer API: only what the project code uses. */
package com.installshield.wizard.swing;

import com.installshield.wizard.awt.AWTWizardUI;

import java.awt.Frame;

/**
 * The Swing user interface of a graphical run. The project shows its own dialogs, so the
 * interface itself draws nothing.
 */
public class SwingWizardUI extends AWTWizardUI {

    /**
     * An interface without a frame.
     */
    public SwingWizardUI() {
        super();
    }

    /**
     * @param frame the owner frame of dialogs; may be null
     */
    public SwingWizardUI(Frame frame) {
        super(frame);
    }

    /**
     * Restores the interface's colours; nothing to do here.
     */
    public void restoreDefaultColors() {
    }

    /**
     * Hides the start-up dialog; there is none here.
     */
    public void hideInitializationDialog() {
    }
}
