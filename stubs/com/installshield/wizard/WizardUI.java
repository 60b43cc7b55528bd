/* Stand-in for the host installer API: only what the project code uses. */
package com.installshield.wizard;

/**
 * A user interface the wizard runs with. The project only uses it as a type and tests which
 * kind of interface it is (Swing, AWT or console); no interface means a silent run.
 */
public interface WizardUI {
}
