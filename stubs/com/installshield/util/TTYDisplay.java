/* Stand-in for the host installer API: only what the project code uses. */
package com.installshield.util;

/**
 * Text output of a console run, written to System.out.
 */
public class TTYDisplay {

    /**
     * @param text text to print without a line break
     */
    public void print(String text) {
        System.out.print(text);
        System.out.flush();
    }

    /**
     * Ends the current line.
     */
    public void printLine() {
        System.out.println();
    }

    /**
     * Prints a horizontal rule on its own line.
     */
    public void printHRule() {
        System.out.println("-------------------------------------------------------------------------------");
    }

    /**
     * @param message a message to print on its own line
     */
    public void printMessage(String message) {
        System.out.println(message);
    }
}
