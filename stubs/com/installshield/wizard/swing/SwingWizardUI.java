/* Stand-in for the host installer API: only what the project code uses. */
package com.installshield.wizard.swing;

import com.installshield.wizard.awt.AWTWizardUI;

import java.awt.Frame;
import java.awt.GraphicsEnvironment;

/**
 * The Swing user interface of a graphical run. The project shows its own dialogs, so the
 * interface itself draws nothing.
 */
public class SwingWizardUI extends AWTWizardUI {

    private Frame owner;

    /**
     * An interface whose frame is made on first use.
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
     * @return the owner frame of dialogs: the one given, else one made on first use, as large as
     *         the screen and never shown, so that dialogs placed by it are centred
     */
    @Override
    public Frame getFrame() {
        if (super.getFrame() != null) {
            return super.getFrame();
        }
        if (owner == null) {
            owner = new Frame();
            owner.setBounds(GraphicsEnvironment.getLocalGraphicsEnvironment().getMaximumWindowBounds());
        }
        return owner;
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
