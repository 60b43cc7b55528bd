/*
 * Turns an HTML string into plain text with Swing's HTML parser, collecting text runs and line
 * breaks in a list as the parser calls back. The constructor parses at once, and getText joins the
 * collected pieces, so the text is ready as soon as the object exists. Formatting is dropped; only
 * block or flow-breaking start tags leave a mark, as a line separator.
 */
package com.tibco.installer.util;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;

import javax.swing.text.MutableAttributeSet;
import javax.swing.text.html.HTML;
import javax.swing.text.html.HTMLEditorKit;
import javax.swing.text.html.parser.ParserDelegator;

public class TIBCOHtmlToTextConverter extends HTMLEditorKit.ParserCallback {

    /**
     * Pieces in document order, either text runs or line separators; each parse call starts a new
     * list.
     */
    ArrayList<String> list;
    private String lineSeparator;

    public TIBCOHtmlToTextConverter(String s) {
        try {
            // Falls back to CRLF if the system property is missing.
            lineSeparator = System.getProperty("line.separator", "\r\n");
            // Parse failures are printed and swallowed, so getText returns whatever was collected
            // before the failure.
            parse(s);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void parse(String s) throws IOException {
        StringReader in = new StringReader(s);
        list = new ArrayList<String>();
        ParserDelegator delegator = new ParserDelegator();
        // the third parameter is TRUE to ignore charset directive
        delegator.parse(in, this, Boolean.TRUE);
        in.close();
    }

    public void handleText(char[] data, int pos) {
        list.add(new String(data));
    }

    public void handleStartTag(HTML.Tag tag, MutableAttributeSet attrSet, int pos) {
        // For example, a p start tag adds one separator, while b and u add nothing.
        if (tag.isBlock()) {
            list.add(lineSeparator);
        } else if (tag.breaksFlow()) {
            list.add(lineSeparator);
        }
    }

    public void handleEndTag(HTML.Tag tag, int pos) {
    }

    public void handleSimpleTag(HTML.Tag tag, MutableAttributeSet attrSet, int pos) {
    }

    public void handleComment(char[] data, int pos) {
    }

    public void handleError(String errMsg, int pos) {
    }

    public String getText() {
        String finalmessage = "";
        for (String line : list) {
            // Every piece is followed by a newline, so a p start tag followed by the text Hi
            // yields the separator, a newline, Hi and a newline.
            finalmessage += line + "\n";
        }
        return finalmessage;
    }

    public static void main(String[] args) {
        try {
            String message = "<b><u>WARNING: Locked Files </b></u>";
            message += "<br><p>Some of the files about to be uninstalled are in use by another process.  For a list of the locked files, see the log directory below:<br><p>";
            message += "<br><p>You must shut down all TIBCO processes before running this uninstaller.  To exit, click Cancel.";
            TIBCOHtmlToTextConverter parser = new TIBCOHtmlToTextConverter(message);
            System.out.println(parser.getText());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
