/* Stand-in for the host installer API: only what the project code uses. */
package com.installshield.wizardx.ascii;

/**
 * A text-file update step that replaces every occurrence of an old text by new text. The new
 * text is resolved ($V, $J, ...) when the step is applied; several new lines are joined with
 * line breaks.
 */
public class ReplaceLine {

    private String oldLine;
    private String[] newLines = new String[0];
    private int replaceOption;

    /**
     * @param option how to replace; kept, the stand-in always replaces the old text in place
     */
    public void setReplaceOption(int option) {
        this.replaceOption = option;
    }

    /**
     * @param oldLine the text to replace
     */
    public void setOldLine(String oldLine) {
        this.oldLine = oldLine;
    }

    /**
     * @param newLines the replacement lines
     */
    public void setNewLines(String[] newLines) {
        this.newLines = newLines == null ? new String[0] : newLines.clone();
    }

    /**
     * @return the text to replace
     */
    public String getOldLine() {
        return oldLine;
    }

    /**
     * @return the replacement lines
     */
    public String[] getNewLines() {
        return newLines.clone();
    }
}
