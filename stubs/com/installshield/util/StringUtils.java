/* Stand-in for the host installer API: only what the project code uses. */
package com.installshield.util;

/**
 * String helpers.
 */
public class StringUtils {

    /**
     * @param s a string
     * @return true if it is null, empty or only whitespace
     */
    public static boolean isWhitespace(String s) {
        return s == null || s.isBlank();
    }
}
