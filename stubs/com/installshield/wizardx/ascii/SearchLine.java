/* Stand-in for the host installer API: only what the project code uses. */
package com.installshield.wizardx.ascii;

/**
 * A text-file update step that selects where the next {@link ReplaceLine} applies: only files
 * that contain all of its tokens are changed.
 */
public class SearchLine {

    private String[] tokens = new String[0];
    private int occurrenceFrequency;

    /**
     * @param frequency which occurrences to find; kept, the stand-in always finds all
     */
    public void setOccurrenceFrequency(int frequency) {
        this.occurrenceFrequency = frequency;
    }

    /**
     * @param tokens the texts to search for
     */
    public void setTokens(String[] tokens) {
        this.tokens = tokens == null ? new String[0] : tokens.clone();
    }

    /**
     * @return the texts to search for
     */
    public String[] getTokens() {
        return tokens.clone();
    }
}
