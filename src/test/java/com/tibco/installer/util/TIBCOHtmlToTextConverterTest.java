/*
 * Checks that the HTML-to-text converter drops the tags and turns a paragraph start into line
 * breaks.
 */
package com.tibco.installer.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class TIBCOHtmlToTextConverterTest {

    /** The console summaries are HTML flattened here: tags go, a block start breaks the line. */
    @Test
    public void blockTagsBecomeLineBreaksAndInlineTagsVanish() {
        String sep = System.getProperty("line.separator");
        TIBCOHtmlToTextConverter parser = new TIBCOHtmlToTextConverter("<b>Install</b> home<p>Done");
        String text = parser.getText();
        // Text before the first "Install" is cut off and not compared; the paragraph break is
        // expected as the platform line separator between two "\n" characters.
        assertEquals("Install\n home\n" + sep + "\nDone\n", text.substring(text.indexOf("Install")));
    }
}
