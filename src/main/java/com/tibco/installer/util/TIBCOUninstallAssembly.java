/*
 * Decides up front whether an assembly has anything to remove, and when run deletes its listed
 * files and prunes the emptied directories. The constructor picks the target directory and sets
 * isActionRunnable once. run first gathers the files listed by assemblies staying installed from
 * the shared TIBCOInstaller.assemblyObjects, then deletes each listed file not among them. Last,
 * it removes queued directories that are empty, climbing toward the target. Each assembly's
 * enabled flag is read during run, so those flags must be settled before it starts.
 */
package com.tibco.installer.util;

import com.installshield.wizard.service.GenericOperationManager;
import com.tibco.installer.xmlparser.Attribute;
import com.tibco.installer.xmlparser.XMLElement;

import java.io.File;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

/**
 * The operation that removes the files of one assembly of a type other than TIBCO_ASSEMBLY from
 * one of its target directories, run through a GenericOperationManager. It removes what the
 * assembly's manifest lists: every "file" entry's loc under the target directory, then every
 * directory it leaves empty and every "dir" entry marked isEmpty="true", from the deepest up to,
 * but not including, the target directory itself. A file that an assembly staying installed lists
 * at the same place is kept. The manifest and its support files are left to the caller.
 */
public class TIBCOUninstallAssembly implements Runnable {

    /**
     * False when there is nothing to remove: the assembly is record-only, the target directory is
     * not set, or the manifest lists no files and no directories. The caller then starts nothing.
     */
    public boolean isActionRunnable;

    private final TIBCODynamicSuiteProductObject assembly;

    /**
     * The directory the manifest's loc values are relative to.
     */
    private final String targetDirectory;

    /**
     * @param assembly the assembly to remove
     * @param manager the manager that is going to run this operation. It reports the progress
     *            itself, 100 once run returns, so it is not kept here.
     * @param additionalTargetDirectory false to remove the files from the assembly's install
     *            location, true to remove them from its additional target directory
     */
    public TIBCOUninstallAssembly(TIBCODynamicSuiteProductObject assembly,
                                  GenericOperationManager manager,
                                  boolean additionalTargetDirectory) {
        this.assembly = assembly;
        this.targetDirectory = additionalTargetDirectory
                ? assembly.getAdditionalTargetDirectory() : assembly.getInstallLocation();
        // Computed once from the state at construction, so later changes to the assembly do not
        // change it.
        this.isActionRunnable = _hasSomethingToRemove();
    }

    /**
     * The checks run in this order, so a record-only assembly is logged as such even when it also
     * lacks a target directory.
     */
    private boolean _hasSomethingToRemove() {
        // Record-only assemblies touch no files, as in the uninstall of TIBCO_ASSEMBLY assemblies.
        if ("true".equalsIgnoreCase(assembly.getRecordOnly())) {
            TIBCOLog.debug("::INFO::", "assembly " + assembly.getUuid() + " is set to record only. "
                    + "skipping actual uninstall", TIBCOUninstallAssembly.class);
            return false;
        }
        // A value made only of spaces, such as "  ", counts as not set.
        if (targetDirectory == null || targetDirectory.trim().length() == 0) {
            TIBCOLog.debug("::WARNING::", "assembly " + assembly.getUuid()
                    + " has no target directory, nothing to remove", TIBCOUninstallAssembly.class);
            return false;
        }
        // Either list alone is enough to go on; only both empty or null stops the operation.
        if (_isEmpty(assembly.getFileSet()) && _isEmpty(assembly.getDirectorySet())) {
            TIBCOLog.debug("::INFO::", "manifest of assembly " + assembly.getUuid()
                    + " lists no files, nothing to remove", TIBCOUninstallAssembly.class);
            return false;
        }
        return true;
    }

    /**
     * Removes the files, then the empty directories. Errors are logged and end the operation, so
     * run always returns and the manager can report it complete.
     */
    public void run() {
        TIBCOLog.debug("::INFO::", "removing: " + assembly.getUuid() + " " + assembly.getVersion()
                + " from " + targetDirectory, TIBCOUninstallAssembly.class);
        try {
            // Made absolute so the parents collected below and the root compare as absolute paths
            // when pruning.
            File root = new File(targetDirectory).getAbsoluteFile();
            // A set, so a directory holding many listed files is queued once.
            Set<File> directories = new HashSet<File>();
            Set<Path> keptFiles = _filesOfAssembliesStayingInstalled();

            if (assembly.getFileSet() != null) {
                for (XMLElement xe : assembly.getFileSet()) {
                    String loc = _getLoc(xe);
                    if (loc == null) {
                        continue;
                    }
                    File file = new File(root, loc);
                    // The parent is queued even for shared or missing files; pruning keeps it
                    // anyway when it is not empty.
                    directories.add(file.getParentFile());
                    // Both sides are normalized absolute paths, so "bin/./a.jar" in one manifest
                    // and "bin/a.jar" in another match the same file.
                    if (keptFiles.contains(_normalize(file))) {
                        TIBCOLog.debug("::INFO::", "::file: " + file + " is shared",
                                TIBCOUninstallAssembly.class);
                    } else if (file.isFile() && !file.delete()) {
                        // Reached only for a file that could not be deleted. A missing path or a
                        // directory is passed over without a message, and the loop goes on either
                        // way.
                        TIBCOLog.debug("::WARNING::", "failed to remove: " + file,
                                TIBCOUninstallAssembly.class);
                    }
                }
            }

            if (assembly.getDirectorySet() != null) {
                for (XMLElement xe : assembly.getDirectorySet()) {
                    String loc = _getLoc(xe);
                    // Matched case-sensitively, so isEmpty="TRUE" does not queue the directory,
                    // unlike the case-insensitive record-only test.
                    if (loc != null && "true".equals(_getAttribute(xe, "isEmpty"))) {
                        directories.add(new File(root, loc));
                    }
                }
            }

            // Runs after all file deletions, so each directory is tested only once its listed
            // files are gone.
            _removeEmptyDirectories(root, directories);
        } catch (RuntimeException e) {
            // Only unchecked exceptions get here. Files removed before the failure stay removed,
            // and the pruning step does not run.
            TIBCOLog.debug("::ERROR::", "Exception during uninstall of assembly " + assembly.getUuid()
                    + ": " + e.getMessage(), TIBCOUninstallAssembly.class);
            TIBCOLog.printStackTrace(e);
        }
    }

    /**
     * Collects every file that an assembly staying installed (one that is not enabled for
     * removal) lists, under its install location and its additional target directory.
     */
    private Set<Path> _filesOfAssembliesStayingInstalled() {
        Set<Path> files = new HashSet<Path>();
        // With no assembly list loaded, nothing is kept and every listed file may be deleted.
        if (TIBCOInstaller.assemblyObjects == null) {
            return files;
        }
        for (TIBCODynamicSuiteProductObject other : TIBCOInstaller.assemblyObjects) {
            // Skips this assembly (by identity), every assembly also marked for removal, and any
            // without a file list.
            if (other == assembly || other.getIsEnabled() || other.getFileSet() == null) {
                continue;
            }
            List<String> roots = new ArrayList<String>();
            if (other.getInstallLocation() != null) {
                roots.add(other.getInstallLocation());
            }
            // The additional directory counts only when the assembly has that flag set and a value
            // for it.
            if (other.isAdditionalTargetDirectory() && other.getAdditionalTargetDirectory() != null) {
                roots.add(other.getAdditionalTargetDirectory());
            }
            for (XMLElement xe : other.getFileSet()) {
                String loc = _getLoc(xe);
                if (loc == null) {
                    continue;
                }
                // Each loc is counted under every root of the other assembly, since nothing here
                // tells which root an entry belongs to.
                for (String otherRoot : roots) {
                    files.add(_normalize(new File(otherRoot, loc)));
                }
            }
        }
        return files;
    }

    /**
     * Deletes each queued directory that is empty, then its parents while they are empty, the
     * deepest first. Directories outside the root, and the root itself, are kept.
     */
    private void _removeEmptyDirectories(File root, Set<File> directories) {
        Path rootPath = _normalize(root);
        // Deepest first, so a parent is tried only after its children.
        TreeSet<Path> queue = new TreeSet<Path>(Comparator.comparingInt(Path::getNameCount)
                .reversed().thenComparing(Comparator.naturalOrder()));
        // The comparator sorts by number of names, most first, then by natural order. Without that
        // tie-break, /t/a and /t/c would compare equal and the set would keep only one. So /t/a/b
        // is tried before both.
        for (File dir : directories) {
            if (dir != null) {
                queue.add(_normalize(dir));
            }
        }
        while (!queue.isEmpty()) {
            Path dir = queue.pollFirst();
            // Example: with root /opt/t, a loc of "../x/f" queues /opt/x, which lies outside the
            // root and is never deleted.
            if (dir.equals(rootPath) || !dir.startsWith(rootPath)) {
                continue;
            }
            File file = dir.toFile();
            // A missing path, a plain file or a directory with anything left in it stays.
            if (!file.isDirectory() || !TIBCOFileUtilities.isDirectoryEmpty(file)) {
                continue;
            }
            if (file.delete()) {
                // The parent is one level above the path just taken, so it comes after every
                // queued path of that depth. A child of the root queues the root, which the check
                // above skips.
                queue.add(dir.getParent());
            } else {
                TIBCOLog.debug("::WARNING::", "failed to remove directory: " + file,
                        TIBCOUninstallAssembly.class);
            }
        }
    }

    private static Path _normalize(File file) {
        // normalize drops "." and ".." from the path text without looking at the disk, so symbolic
        // links are not resolved.
        return file.getAbsoluteFile().toPath().normalize();
    }

    private static String _getLoc(XMLElement xe) {
        return _getAttribute(xe, "loc");
    }

    /**
     * Returns the value of the first attribute with the given name, or null.
     */
    private static String _getAttribute(XMLElement xe, String name) {
        // When an element repeats an attribute name, the first one wins.
        for (Attribute att : xe.attrs()) {
            if (att.name().equals(name)) {
                return att.value();
            }
        }
        return null;
    }

    private static boolean _isEmpty(List<XMLElement> list) {
        return list == null || list.isEmpty();
    }
}
