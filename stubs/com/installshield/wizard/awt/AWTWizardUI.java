/* Stand-in for the host installer API: only what the project code uses. */
package com.installshield.wizard.awt;

import com.installshield.util.FontDef;
import com.installshield.wizard.WizardUI;

import java.awt.Frame;

/**
 * A graphical user interface. Its frame is the owner of the dialogs the project shows; it may
 * be null.
 */
public class AWTWizardUI implements WizardUI {

    private final Frame frame;
    private FontDef defaultFont;

    /**
     * An interface without a frame.
     */
    public AWTWizardUI() {
        this(null);
    }

    /**
     * @param frame the owner frame of dialogs; may be null
     */
    public AWTWizardUI(Frame frame) {
        this.frame = frame;
    }

    /**
     * @return the owner frame of dialogs, possibly null
     */
    public Frame getFrame() {
        return frame;
    }

    /**
     * @param font the default font of the interface; kept, not otherwise used
     */
    public void setDefaultFont(FontDef font) {
        this.defaultFont = font;
    }
}
