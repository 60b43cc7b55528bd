/* Stand-in for the host installer API: only what the project code uses. */
package com.installshield.wizard;

/**
 * Walks the wizard's bean tree. The stand-in has no bean tree, so every bean is the last one:
 * {@link #getNext(WizardBean)} always returns {@link #end()}.
 */
public class WizardTreeIterator {

    /**
     * @param bean the current bean
     * @return the bean after it; always {@link #end()} here
     */
    public WizardBean getNext(WizardBean bean) {
        return end();
    }

    /**
     * @return the marker for the end of the tree (null)
     */
    public WizardBean end() {
        return null;
    }
}
