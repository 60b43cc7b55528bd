/* Stand-in for the host installer API: only what the project code uses. */
package com.installshield.wizard.service.file;

import com.installshield.util.FileAttributes;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.WizardServices;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.InvalidPathException;
import java.nio.file.Path;
import java.nio.file.Paths;

/**
 * File operations on the local file system.
 */
public class FileService {

    private final WizardServices services;

    /**
     * @param services the services used to resolve named directories
     */
    public FileService(WizardServices services) {
        this.services = services;
    }

    /**
     * @param path a file or directory path
     * @return true if it exists
     * @throws ServiceException if the path is null
     */
    public boolean fileExists(String path) throws ServiceException {
        if (path == null) {
            throw new ServiceException("no path given");
        }
        return new File(path).exists();
    }

    /**
     * Reads the file's current permissions.
     * @param path an existing file
     * @return its attributes
     * @throws ServiceException if the file does not exist or cannot be read
     */
    public FileAttributes getFileAttributes(String path) throws ServiceException {
        try {
            return FileAttributes.readFrom(toExistingPath(path));
        } catch (IOException e) {
            throw new ServiceException("cannot read the attributes of " + path + ": " + e.getMessage(), e);
        }
    }

    /**
     * Applies attributes to a file. Attributes read with {@link #getFileAttributes(String)} are
     * restored as they were; see {@link FileAttributes} for attributes built from a number.
     * @param path an existing file
     * @param attributes the attributes; null does nothing
     * @throws ServiceException if the file does not exist or cannot be changed
     */
    public void setFileAttributes(String path, FileAttributes attributes) throws ServiceException {
        if (attributes == null) {
            return;
        }
        try {
            attributes.applyTo(toExistingPath(path));
        } catch (IOException e) {
            throw new ServiceException("cannot set the attributes of " + path + ": " + e.getMessage(), e);
        }
    }

    /**
     * @param name a directory name as used by $D(name), e.g. "os_main"
     * @return the directory
     * @throws ServiceException if the name is unknown
     */
    public String getNamedDirectory(String name) throws ServiceException {
        String expr = "$D(" + name + ")";
        String dir = services.resolveString(expr);
        if (dir == null || dir.equals(expr)) {
            throw new ServiceException("unknown directory name: " + name);
        }
        return dir;
    }

    /**
     * @param path a directory path
     * @return true if it is an existing directory the current user can write to
     * @throws ServiceException if the path is null
     */
    public boolean isDirectoryWritable(String path) throws ServiceException {
        if (path == null) {
            throw new ServiceException("no path given");
        }
        File dir = new File(path);
        return dir.isDirectory() && Files.isWritable(dir.toPath());
    }

    private static Path toExistingPath(String path) throws ServiceException {
        try {
            Path p = Paths.get(path);
            if (!Files.exists(p)) {
                throw new ServiceException("file not found: " + path);
            }
            return p;
        } catch (InvalidPathException | NullPointerException e) {
            throw new ServiceException("invalid path: " + path, e);
        }
    }
}
