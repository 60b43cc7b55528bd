/* Stand-in for the host installer API: only what the project code uses. */
package com.installshield.util;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.attribute.PosixFileAttributeView;
import java.nio.file.attribute.PosixFilePermission;
import java.util.EnumSet;
import java.util.Set;

/**
 * Attributes of a file, as read and applied by the file service.
 *
 * Attributes read from a file keep its exact POSIX permissions and put them back when applied.
 * Attributes built with {@link #setAttributes(int)} are a bit set of which the stand-in applies
 * two bits, both only ever adding owner permissions to those the file has: 1 = readable,
 * 2 = writable. The other bits are kept but not applied.
 */
public class FileAttributes {

    private int attributes;
    private Set<PosixFilePermission> permissions;
    private boolean readFromFile;

    /**
     * @param attributes the attribute bits, see the class description
     */
    public void setAttributes(int attributes) {
        this.attributes = attributes;
        this.permissions = null;
        this.readFromFile = false;
    }

    /**
     * Reads a file's attributes.
     * @param path an existing file
     * @return its attributes
     * @throws IOException if they cannot be read
     */
    public static FileAttributes readFrom(Path path) throws IOException {
        FileAttributes fa = new FileAttributes();
        File f = path.toFile();
        fa.attributes = (f.canRead() ? 1 : 0) | (f.canWrite() ? 2 : 0);
        if (isPosix(path)) {
            fa.permissions = EnumSet.copyOf(Files.getPosixFilePermissions(path));
        }
        fa.readFromFile = true;
        return fa;
    }

    /**
     * Applies these attributes to a file.
     * @param path an existing file
     * @throws IOException if they cannot be applied
     */
    public void applyTo(Path path) throws IOException {
        if (permissions != null) {
            Files.setPosixFilePermissions(path, permissions);
            return;
        }
        File f = path.toFile();
        if (readFromFile) {
            f.setWritable((attributes & 2) != 0);
            return;
        }
        if (isPosix(path)) {
            Set<PosixFilePermission> p = EnumSet.noneOf(PosixFilePermission.class);
            p.addAll(Files.getPosixFilePermissions(path));
            if ((attributes & 1) != 0) {
                p.add(PosixFilePermission.OWNER_READ);
            }
            if ((attributes & 2) != 0) {
                p.add(PosixFilePermission.OWNER_WRITE);
            }
            Files.setPosixFilePermissions(path, p);
        } else if ((attributes & 2) != 0) {
            f.setWritable(true);
        }
    }

    private static boolean isPosix(Path path) {
        return Files.getFileAttributeView(path, PosixFileAttributeView.class) != null;
    }
}
