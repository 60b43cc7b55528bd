/* Stand-in for the host installer API: only what the project code uses. */
package com.installshield.util;

import java.io.File;
import java.io.IOException;

/**
 * File helpers.
 */
public class FileUtils {

    /** The line separator of this system. */
    public static String systemLF = System.lineSeparator();

    /**
     * @return the system temp directory (java.io.tmpdir) without a trailing separator
     */
    public static String getTempDir() {
        String dir = System.getProperty("java.io.tmpdir");
        while (dir.length() > 1 && (dir.endsWith("/") || dir.endsWith("\\"))) {
            dir = dir.substring(0, dir.length() - 1);
        }
        return dir;
    }

    /**
     * Creates a directory and its missing parents.
     * @param dir the directory
     * @throws IOException if it does not exist afterwards
     */
    public static void createDirs(File dir) throws IOException {
        if (dir.isDirectory()) {
            return;
        }
        if (!dir.mkdirs() && !dir.isDirectory()) {
            throw new IOException("cannot create directory " + dir);
        }
    }

    /**
     * @param path a path
     * @param separator the separator to use
     * @return the path with every / and \ replaced by the separator; null for null
     */
    public static String normalizeFileName(String path, char separator) {
        return path == null ? null : path.replace('/', separator).replace('\\', separator);
    }
}
