/*
 * Checks that a message id is looked up with its arguments substituted, and that the four dialog
 * title constants are distinct.
 */
package com.tibco.installer.util;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.HashSet;

import org.junit.Test;

public class TIBCOMessageTest {

    /** The uninstall dependency check passes the provider first, then the product that needs it. */
    @Test
    public void messageIdIsResolvedWithItsArguments() {
        // The first argument fills the provider's place and the second the dependent product's.
        assertEquals("Runtime cannot be uninstalled without Designer, which depends on it and stays"
                + " installed. Select both for uninstallation, or neither.",
                TIBCOMessage.get("TIBINS212904", new String[] {"Runtime", "Designer"}));
    }

    /** TIBCOMessageDialog ends the installer on the error title, so no other kind may share it. */
    @Test
    public void dialogTitlesDiffer() {
        // A HashSet keeps one copy of equal strings, so a size of 4 holds only if no two titles
        // are equal.
        assertEquals(4, new HashSet<>(Arrays.asList(TIBCOConstants.TITLE_ERROR, TIBCOConstants.TITLE_WARNING,
                TIBCOConstants.TITLE_INFORMATION, TIBCOConstants.TITLE_DEBUG)).size());
    }
}
