/*
 * Uninstalls the enabled, not-yet-uninstalled assemblies of every enabled product, with run()
 * choosing a GUI, new-UI, console or silent driver from TIBCOInstaller.installerMode. Each driver
 * walks TIBCOInstaller.productObjects in reverse. It removes each assembly either by deleting the
 * files its manifest lists (type 1) or by running a TIBCOUninstallAssembly operation, then deletes
 * the assembly's manifest and flags it uninstalled. Directories touched while deleting files
 * collect in the shared directorySet and are pruned once, after all products are processed. File
 * deletion consults other disabled "product" assemblies that use the same directories, so files
 * they also list are kept. On non-Unix platforms each product's hotfix backup directory is then
 * removed, and run() ends by disabling every assembly and refreshing product states.
 */
package com.tibco.installer.wizard.action;

import com.installshield.wizard.service.GenericOperationManager;
import com.installshield.wizard.service.OperationKey;
import com.tibco.installer.util.TIBCODynamicSuiteProductObject;
import com.tibco.installer.util.TIBCOFileUtilities;
import com.tibco.installer.util.TIBCOInstaller;
import com.tibco.installer.util.TIBCOLog;
import com.tibco.installer.util.TIBCOProductObject;
import com.tibco.installer.util.TIBCOStringUtilities;
import com.tibco.installer.util.TIBCOUninstallAssembly;
import com.tibco.installer.util.TIBCOUniversalInstallerAction;
import com.tibco.installer.util.console.TIBCOConsoleUI;
import com.tibco.installer.xmlparser.Attribute;
import com.tibco.installer.xmlparser.XMLElement;

import java.awt.Cursor;
import java.io.File;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Holds one piece of state across a whole run: directorySet, which the per-assembly removal steps
 * fill and _removeDirectories consumes at the end of each mode driver.
 */
public class TIBCOUninstallAssembliesWizardAction extends TIBCOUniversalInstallerAction {

    /**
     * Set of directories that need to be _checked_ for deletion.
     * If they're empty, we'll delete them. Otherwise we leave them alone.
     */
    private Set<File> directorySet;

    /**
     * The set collects candidate directories from every assembly removed in a run. Nothing in this
     * class clears it, so all candidates are pruned together in one pass at the end of the driver.
     */
    public TIBCOUninstallAssembliesWizardAction() {
        directorySet = new HashSet();
    }

    /**
     * Exceptions from the mode drivers are caught and only logged, so the disabling step below
     * still runs after a partial uninstall. If installerMode matches none of the three modes,
     * nothing is removed, but the assemblies are still disabled.
     */
    public void run() {
        /**
         * Iterate through the assembly manifest list and remove (uninstall) any enabled assemblies
         */

        // installer modes: 0 = GUI, 1 = console, 2 = silent
        try {
            if (TIBCOInstaller.installerMode == TIBCOInstaller.GUI_MODE) {
                _doGUI();
            } else if (TIBCOInstaller.installerMode == TIBCOInstaller.CONSOLE_MODE) {
                _doConsole();
            } else if (TIBCOInstaller.installerMode == TIBCOInstaller.SILENT_MODE) {
                _doSilent();
            }
        } catch (Exception se) {
            TIBCOLog.debug("::ERROR::", "Exception during assembly uninstall: " + se.getMessage(),
                    TIBCOUninstallAssembliesWizardAction.class);
            TIBCOLog.printStackTrace(se);
        }

        /**
         * Disable all assemblies.
         */

        for (TIBCODynamicSuiteProductObject dspo : TIBCOInstaller.assemblyObjects) {
            // Every assembly object is disabled here, not only the ones that were removed, and
            // updateProductActiveStates is called afterwards so product states can follow these
            // flags.
            dspo.setIsEnabled(false);
        }

        TIBCOInstaller.updateProductActiveStates();
    }

    /**
     * Same sequence as the classic GUI path but drives installProgressNewUIPanel. The per-assembly
     * helpers called below still update installProgressPanel's assembly bar and label when in GUI
     * mode, and _doGUI returns right after this method, so the classic path never runs as well.
     */
    private void _newUI() throws Exception {
        TIBCOInstaller.installProgressNewUIPanel.getTopLabel().setText("Uninstalling.....");
        TIBCOInstaller.installProgressNewUIPanel.getOverallProgressBar().setValue(0);
        TIBCOInstaller.installProgressNewUIPanel.setVisible(true);
        TIBCOInstaller.installProgressNewUIPanel.setCursor(new Cursor(Cursor.WAIT_CURSOR));

        /**
         * Set progress bar length
         */

        int totalAssembliesToRemove = TIBCOInstaller.assemblyObjects.size();
        int progressBarValue = 0;
        // The maximum is the count of all assembly objects, enabled or not, while the value also
        // advances once per product visited, so the bar position only approximates progress.
        TIBCOInstaller.installProgressNewUIPanel.getOverallProgressBar().setMaximum(totalAssembliesToRemove);

        /**
         * Navigate the product objects
         */

        Iterator iter = TIBCOInstaller.productObjects.descendingIterator();

        // Products are visited in reverse order of productObjects, so later-listed products are
        // removed before earlier ones.
        while (iter.hasNext()) {
            TIBCOProductObject product = (TIBCOProductObject) iter.next();

            if (product.getIsEnabled()) {
                TIBCOLog.debug("::INFO::", "Uninstalling: " + product.getProductName(),
                        TIBCOUninstallAssembliesWizardAction.class);

                TIBCOInstaller.installProgressNewUIPanel.getProgressBannerLabel().setText("Uninstalling: " + product.getProductName());

                /**
                 * Navigate the assembly objects
                 */

                for (final TIBCODynamicSuiteProductObject assembly : product.getRelUnits()) {
                    // An assembly already flagged uninstalled is skipped, so a repeated visit does
                    // not delete its files or manifest a second time.
                    if (assembly.getIsEnabled() && !assembly.getIsUninstalled()) {
                        // ASSEMBLY_TYPE 1 means the file list is deleted directly by this class;
                        // any other value goes through the ISMP uninstall operation, after which
                        // the assembly bar is forced to 100 because that helper caps its own
                        // updates at 90.
                        if (assembly.ASSEMBLY_TYPE == 1) {
                            TIBCOInstaller.installProgressNewUIPanel.getProgressLabel().setText(assembly.getDisplayName());
                            _uninstallTIBCOAssembly(assembly, null);
                        } else {
                            _uninstallISMPAssembly(assembly, null);
                            TIBCOInstaller.installProgressNewUIPanel.getAssemblyProgressBar().setValue(100);
                        }

                        // The manifest is removed and the flag set even for record-only
                        // assemblies, where _uninstallTIBCOAssembly deleted no files.
                        _removeAssemblyManifest(assembly);
                        assembly.setIsUninstalled(true);

                        progressBarValue++;
                        TIBCOInstaller.installProgressNewUIPanel.getOverallProgressBar().setValue(progressBarValue);
                    }
                }
                // The hotfix backup directory is removed here only on non-Unix platforms.
                if (!TIBCOInstaller.isUnixPlatform) {
                    _deleteHotfixDir(product);
                }
            }

            // One extra step per product, then a clamp to total-1. Example with 3 assemblies in
            // total: a disabled product moves the bar from 0 to 1; a following product with two
            // removed assemblies takes it to 3, this step makes 4, and the clamp sets it to 2.
            progressBarValue++;

            if (progressBarValue >= totalAssembliesToRemove) {
                progressBarValue = totalAssembliesToRemove - 1;
            }

            TIBCOInstaller.installProgressNewUIPanel.getOverallProgressBar().setValue(progressBarValue);
        }


        // Directory pruning waits until every product is done, so a directory shared by several
        // assemblies is only checked for emptiness after all of them have had their files removed.
        if (directorySet.size() > 0) {
            // remove empty directories
            _removeDirectories();
        }
    }


    /**
     * Both pre-install progress panels are hidden first so only the uninstall progress panel
     * shows; when newUI is set, the whole job is handed to _newUI and this method returns.
     */
    private void _doGUI() throws Exception {
        if (TIBCOInstaller.progressPanel.isVisible()) {
            TIBCOInstaller.progressPanel.setVisible(false);
        }

        if (TIBCOInstaller.progressNewUIPanel.isVisible()) {
            TIBCOInstaller.progressNewUIPanel.setVisible(false);
        }

        if (TIBCOInstaller.newUI) {
            _newUI();
            return;
        }

        // Classic GUI path: prepares installProgressPanel, then follows the same product and
        // assembly loop as _newUI.
        TIBCOInstaller.installProgressPanel.getTopLabel().setText("Uninstalling.....");
        TIBCOInstaller.installProgressPanel.getOverallProgressBar().setValue(0);
        TIBCOInstaller.installProgressPanel.setVisible(true);
        TIBCOInstaller.installProgressPanel.setCursor(new Cursor(Cursor.WAIT_CURSOR));

        /**
         * Set progress bar length
         */

        int totalAssembliesToRemove = TIBCOInstaller.assemblyObjects.size();
        int progressBarValue = 0;
        // The bar's maximum is the total number of assembly objects; values above it are clamped
        // to total-1 after each product.
        TIBCOInstaller.installProgressPanel.getOverallProgressBar().setMaximum(totalAssembliesToRemove);

        /**
         * Navigate the product objects
         */

        Iterator iter = TIBCOInstaller.productObjects.descendingIterator();

        while (iter.hasNext()) {
            TIBCOProductObject product = (TIBCOProductObject) iter.next();

            if (product.getIsEnabled()) {
                TIBCOLog.debug("::INFO::", "Uninstalling: " + product.getProductName(),
                        TIBCOUninstallAssembliesWizardAction.class);

                TIBCOInstaller.installProgressPanel.getProgressBannerLabel().setText("Uninstalling: " + product.getProductName());

                /**
                 * Navigate the assembly objects
                 */

                for (final TIBCODynamicSuiteProductObject assembly : product.getRelUnits()) {
                    if (assembly.getIsEnabled() && !assembly.getIsUninstalled()) {
                        // Type 1 assemblies also get their display name shown here; for ISMP
                        // assemblies _uninstallISMPAssembly sets the label itself when in GUI
                        // mode.
                        if (assembly.ASSEMBLY_TYPE
                                == 1) {
                            TIBCOInstaller.installProgressPanel.getProgressLabel().setText(assembly.getDisplayName());
                            _uninstallTIBCOAssembly(assembly, null);
                        } else {
                            _uninstallISMPAssembly(assembly, null);
                            TIBCOInstaller.installProgressPanel.getAssemblyProgressBar().setValue(100);
                        }

                        _removeAssemblyManifest(assembly);
                        assembly.setIsUninstalled(true);

                        progressBarValue++;
                        TIBCOInstaller.installProgressPanel.getOverallProgressBar().setValue(progressBarValue);
                    }
                }
                // The hotfix backup directory is removed here only on non-Unix platforms.
                if (!TIBCOInstaller.isUnixPlatform) {
                    _deleteHotfixDir(product);
                }
            }

            // Same per-product advance and clamp as in _newUI; for example, with 5 assemblies a
            // value of 6 becomes 4.
            progressBarValue++;

            if (progressBarValue >= totalAssembliesToRemove) {
                progressBarValue = totalAssembliesToRemove - 1;
            }

            TIBCOInstaller.installProgressPanel.getOverallProgressBar().setValue(progressBarValue);
        }


        if (directorySet.size() > 0) {
            // remove empty directories
            _removeDirectories();
        }
    }

    /**
     * Console driver: prints a title, passes the console to both removal helpers so they can print
     * one line per assembly, and closes the console only if no exception escaped the loop, since
     * exceptions propagate to run().
     */
    private void _doConsole() throws Exception {
        TIBCOConsoleUI console = new TIBCOConsoleUI();

        console.printLine();
        console.printTitle("TIBCO Universal UnInstaller - Uninstall Assemblies");
        console.printLine();

        /**
         * Navigate the product objects
         */

        Iterator iter = TIBCOInstaller.productObjects.descendingIterator();
        // Same reverse product walk as the GUI drivers, without any progress bar updates.
        while (iter.hasNext()) {
            TIBCOProductObject product = (TIBCOProductObject) iter.next();

            if (product.getIsEnabled()) {
                /**
                 * Navigate the assembly objects
                 */

                for (final TIBCODynamicSuiteProductObject assembly : product.getRelUnits()) {
                    if (assembly.getIsEnabled() && !assembly.getIsUninstalled()) {
                        if (assembly.ASSEMBLY_TYPE
                                == 1) {
                            _uninstallTIBCOAssembly(assembly, console);
                        } else {
                            _uninstallISMPAssembly(assembly, console);
                        }

                        _removeAssemblyManifest(assembly);
                        assembly.setIsUninstalled(true);
                    }
                }
                // The hotfix backup directory is removed here only on non-Unix platforms.
                if (!TIBCOInstaller.isUnixPlatform) {
                    _deleteHotfixDir(product);
                }
            }
        }

        if (directorySet.size() > 0) {
            // remove empty directories
            _removeDirectories();
        }


        console.closeConsole();
    }

    /**
     * Silent driver: same walk and removal order as the console driver, with no output; passing
     * null as the console is fine because the helpers print only in console mode.
     */
    private void _doSilent() throws Exception {
        /**
         * Navigate the product objects
         */

        Iterator iter = TIBCOInstaller.productObjects.descendingIterator();
        while (iter.hasNext()) {
            TIBCOProductObject product = (TIBCOProductObject) iter.next();

            if (product.getIsEnabled()) {
                /**
                 * Navigate the assembly objects
                 */

                for (final TIBCODynamicSuiteProductObject assembly : product.getRelUnits()) {
                    if (assembly.getIsEnabled() && !assembly.getIsUninstalled()) {
                        if (assembly.ASSEMBLY_TYPE
                                == 1) {
                            _uninstallTIBCOAssembly(assembly, null);
                        } else {
                            _uninstallISMPAssembly(assembly, null);
                        }

                        _removeAssemblyManifest(assembly);
                        assembly.setIsUninstalled(true);
                    }
                }
                // The hotfix backup directory is removed here only on non-Unix platforms.
                if (!TIBCOInstaller.isUnixPlatform) {
                    _deleteHotfixDir(product);
                }
            }
        }

        if (directorySet.size() > 0) {
            // remove empty directories
            _removeDirectories();
        }

    }

    // delete the hotfix backup directory of hotfix and service pack products
    private void _deleteHotfixDir(TIBCOProductObject product) {
        // The backup path is passed through resolveString before use, and every later check works
        // on the resolved value.
        String hotfixDirToBackup = TIBCOStringUtilities.resolveString(product.getHotfixDirToBackup());
        TIBCOLog.debug("::INFO::", "hotfixDirToBackup: " + hotfixDirToBackup);

        TIBCOLog.debug("::INFO::", "Going to delete hotfixDirToBackup:  " + hotfixDirToBackup);

        if (!(hotfixDirToBackup.equals(""))) {
            TIBCOLog.debug("::INFO::", "hotfixDirToBackup is not empty space" + hotfixDirToBackup);
        }

        if ((new File(hotfixDirToBackup)).exists()) {
            TIBCOLog.debug("::INFO::", "hotfixDirToBackup exists:  " + hotfixDirToBackup);
        }

        // Deletion happens only when the resolved path is non-empty and exists; the two checks
        // above only log these conditions separately.
        if ((!(hotfixDirToBackup.equals("")) && (new File(hotfixDirToBackup)).exists())) {
            TIBCOLog.debug("::INFO::", "hotfixDirToBackup exists:  " + hotfixDirToBackup);

            // Only these three product types have their backup removed. The directory is renamed
            // to a sibling path, for example /opt/x/hf becomes /opt/x/hf-delete-T when
            // tibcoHomeTimestamp is T, and that renamed copy is deleted recursively. The original
            // path is deleted both plainly and recursively, so if the rename fails the directory
            // is still removed in place.
            if (product.getProductType().equals("hotfix") || product.getProductType().equals("contributor-hotfix") || product.getProductType().equals("contributor-servicepack")) {
                // renameTo and the delete results are ignored. The renamed directory is removed
                // recursively, so a non-empty renamed directory is not left behind.
                TIBCOLog.debug("::INFO::", "deleting hotfix directory " + hotfixDirToBackup);

                // Rename to -delete-<timestamp>
                String backupdeleteDir = hotfixDirToBackup + "-delete-" + TIBCOInstaller.tibcoHomeTimestamp;
                (new File(hotfixDirToBackup)).renameTo(new File(backupdeleteDir));
                // Delete the directory.
                (new File(hotfixDirToBackup)).delete(); // just in case not deleted the first time.
                // Now delete the renamed directory
                TIBCOFileUtilities.deleteDir(backupdeleteDir);

                // delete whatever remains of the original directory
                if (TIBCOFileUtilities.deleteDir(hotfixDirToBackup)) {
                    // The logged outcome reflects only the recursive delete of the original path,
                    // not the deletion of the renamed copy.
                    TIBCOLog.debug("::INFO::", "deleting hotfix directory was successful" + hotfixDirToBackup);
                } else {
                    TIBCOLog.debug("::INFO::", "deleting hotfix directory failed" + hotfixDirToBackup);
                }
            }
        }
    }

    /**
     * Returns true when filename equals a path that another disabled type-1 assembly with a
     * "product" UUID would install, in a directory that also belongs to the assembly being
     * removed. The comparison is plain String.equals, so filename must be built the same way:
     * installLocation + separator + loc value. For example, /home/a + "/" + lib/x.jar matches only
     * the string /home/a/lib/x.jar. The first match returns true; with no match the result is
     * false.
     */
    private boolean _checkFileSharing(final String filename, final TIBCODynamicSuiteProductObject assemblyBeingRemoved) {
        /**
         * Navigate the list of assemblies, and if there is an assembly with the same directory
         * and the assembly is disabled AND it is a file assembly AND it is not the assembly
         * currently being removed AND the UUID for the assembly starts with 'product' we then
         * have to check to see if the file is shared by this disabled assembly.
         */

        for (TIBCODynamicSuiteProductObject assembly : TIBCOInstaller.assemblyObjects) {
            // Enabled assemblies are skipped because they are being removed in this run; only
            // disabled ones stay installed and can still own the file.
            if (!assembly.getIsEnabled() &&
                    assembly.ASSEMBLY_TYPE == 1 &&
                    !assembly.equals(assemblyBeingRemoved) &&
                    assembly.getUuid().startsWith("product")) {

                String installLocation = assembly.getInstallLocation();
                String tempFile = "";

                // The per-assembly details are logged only when advanced debugging is on; the
                // "shared" result itself is always logged.
                if (TIBCOInstaller.isAdvancedDebuggingOn) {
                    TIBCOLog.debug("::INFO::", "::::file sharing check::::", TIBCOUninstallAssembliesWizardAction.class);
                    TIBCOLog.debug("::INFO::", "inside assembly UID: " + assembly.getUuid(),
                            TIBCOUninstallAssembliesWizardAction.class);
                    TIBCOLog.debug("::INFO::", "install location = " + installLocation,
                            TIBCOUninstallAssembliesWizardAction.class);
                    TIBCOLog.debug("::INFO::", "has additional = " + assembly.isAdditionalTargetDirectory(),
                            TIBCOUninstallAssembliesWizardAction.class);
                }

                // Both flags compare the other assembly's directories against the primary install
                // location of assemblyBeingRemoved and against its additional target directory.
                // One assembly can match both ways, and each match builds its own candidate path.
                boolean doPrimaryCheck = false;
                boolean doSecondaryCheck = false;

                // is assembly in question installed into the same primary directory as the current assembly
                if (TIBCOFileUtilities.comparePaths(installLocation, assemblyBeingRemoved.getInstallLocation())
                        || (assemblyBeingRemoved.isAdditionalTargetDirectory()
                        && TIBCOFileUtilities.comparePaths(installLocation, assemblyBeingRemoved.getAdditionalTargetDirectory()))) {
                    doPrimaryCheck = true;
                }

                // is the additional target directory for assembly in question the same directory
                if (assembly.isAdditionalTargetDirectory() &&
                        (TIBCOFileUtilities.comparePaths(assembly.getAdditionalTargetDirectory(), assemblyBeingRemoved.getInstallLocation())
                        || (assemblyBeingRemoved.isAdditionalTargetDirectory()
                        && TIBCOFileUtilities.comparePaths(assembly.getAdditionalTargetDirectory(), assemblyBeingRemoved.getAdditionalTargetDirectory())))) {
                    doSecondaryCheck = true;
                }

                // If neither directory of the other assembly matches either directory of the one
                // being removed, its file set is not read at all.
                if (doPrimaryCheck || doSecondaryCheck) {
                    List<XMLElement> fileSet = assembly.getFileSet();

                    /**
                     * Iterate through all files in potential assembly and compare those against
                     * the file being checked. If we have a hit - return true.
                     */

                    for (XMLElement xe : fileSet) {
                        List<Attribute> attrs = xe.attrs();

                        for (Attribute att : attrs) {
                            // Only "loc" attributes name files; other attributes of a file-set
                            // element are ignored. When both flags are set, each loc is tested
                            // under the other assembly's primary directory and under its
                            // additional target directory.
                            if (att.name().equals("loc")) {
                                if (doPrimaryCheck) {
                                    tempFile = installLocation + File.separator + att.value();
                                    if (filename.equals(tempFile)) {
                                        TIBCOLog.debug("::INFO::", "::file: " + filename + " is shared",
                                                TIBCOUninstallAssembliesWizardAction.class);
                                        return true;
                                    }
                                }

                                if (doSecondaryCheck) {
                                    tempFile = assembly.getAdditionalTargetDirectory() + File.separator + att.value();
                                    if (filename.equals(tempFile)) {
                                        TIBCOLog.debug("::INFO::", "::file: " + filename + " is shared",
                                                TIBCOUninstallAssembliesWizardAction.class);
                                        return true;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // if we got this far, the file isn't shared
        return false;
    }

    /**
     * Removes a non-file assembly by running a TIBCOUninstallAssembly operation on a
     * GenericOperationManager and polling its progress. A second operation follows when the
     * assembly has an additional target directory. Exceptions, including interruption of the
     * sleep, propagate to the mode driver and from there to run().
     */
    private void _uninstallISMPAssembly(final TIBCODynamicSuiteProductObject assembly, final TIBCOConsoleUI console) throws Exception {

        GenericOperationManager opMan = new GenericOperationManager();

        TIBCOLog.debug("::INFO::", "uninstalling ISMP assembly: " + assembly.getUuid() + " " + assembly.getVersion(),
                TIBCOUninstallAssembliesWizardAction.class);

        if (TIBCOInstaller.installerMode
                == TIBCOInstaller.GUI_MODE) {
            TIBCOInstaller.installProgressPanel.getProgressLabel().setText(assembly.getDisplayName());
        }

        if (TIBCOInstaller.installerMode
                == TIBCOInstaller.CONSOLE_MODE) {
            console.printLine("uninstalling assembly: " + assembly.getUuid() + " " + assembly.getVersion());
        }

        TIBCOUninstallAssembly uninstallAssemblyOperation =
                new TIBCOUninstallAssembly(assembly, opMan, false);

        // When the primary operation is not runnable, it is skipped, but the additional-target
        // pass below is still attempted.
        if (uninstallAssemblyOperation.isActionRunnable) {
            int imax = 0;
            OperationKey opKey = opMan.startOperation(uninstallAssemblyOperation);
            // Polls until the operation reports exactly 100 percent. In GUI mode each pass sleeps
            // 10 ms and moves the assembly bar up by one, capped at 90; for example, after 120
            // passes the bar still reads 90, and the caller sets 100 once this method returns. In
            // console and silent modes the loop polls without sleeping.
            while (opMan.getOperationProgress(opKey).getPercentComplete() != 100) {
                if (TIBCOInstaller.installerMode
                        == TIBCOInstaller.GUI_MODE) {
                    Thread.sleep(10);
                    TIBCOInstaller.installProgressPanel.getAssemblyProgressBar().setValue(imax);
                    imax++;
                    if (imax >= 90) imax = 90;
                }
            }
        }

        // The second operation is built with true as its third argument and its own manager, and
        // covers the assembly's additional target directory.
        if (assembly.isAdditionalTargetDirectory()) {
            GenericOperationManager opMan2 = new GenericOperationManager();

            TIBCOUninstallAssembly uninstallAssemblyOperation2 =
                    new TIBCOUninstallAssembly(assembly, opMan2, true);

            if (uninstallAssemblyOperation2.isActionRunnable) {
                int imax = 0;
                OperationKey opKey2 = opMan2.startOperation(uninstallAssemblyOperation2);
                while (opMan2.getOperationProgress(opKey2).getPercentComplete() != 100) {

                    if (TIBCOInstaller.installerMode
                            == TIBCOInstaller.GUI_MODE) {
                        Thread.sleep(10);
                        TIBCOInstaller.installProgressPanel.getAssemblyProgressBar().setValue(imax);
                        imax++;
                        if (imax >= 90) imax = 90;
                    }
                }
            }
        }
    }

    /**
     * Deletes every file in a type-1 assembly's file set under its install location and, when one
     * is set, under its additional target directory. Files that _checkFileSharing reports as used
     * by a remaining assembly are kept. Parent directories of removed files and directories the
     * manifest marks isEmpty go into directorySet for pruning later.
     */
    private void _uninstallTIBCOAssembly(TIBCODynamicSuiteProductObject assembly, final TIBCOConsoleUI console) {

        // A record-only assembly returns before any file is deleted or any directory is queued;
        // the caller still deletes its manifest and marks it uninstalled.
        if (assembly.getRecordOnly().equalsIgnoreCase("true")) {
            TIBCOLog.debug("::INFO::", "assembly is set to record only. " +
                    "skipping actual uninstall", TIBCOUninstallAssembliesWizardAction.class);
            return;
        }

        List<XMLElement> fileSet = assembly.getFileSet();
        final String installLocation = assembly.getInstallLocation();

        TIBCOLog.debug("::INFO::", "removing: " + assembly.getUuid() + " " + assembly.getVersion(),
                TIBCOUninstallAssembliesWizardAction.class);
        TIBCOLog.debug("::INFO::", "installLocation: " + installLocation,
                TIBCOUninstallAssembliesWizardAction.class);

        // The assembly bar counts file-set elements, one step per element, whether or not it holds
        // a loc attribute or its file was deleted.
        int imax = fileSet.size();
        int i = 0;

        if (TIBCOInstaller.installerMode == TIBCOInstaller.GUI_MODE) {
            TIBCOInstaller.installProgressPanel.getAssemblyProgressBar().setValue(i);
            TIBCOInstaller.installProgressPanel.getAssemblyProgressBar().setMaximum(imax);
        }

        // In console mode console must be non-null here; the console driver passes one, and the
        // other drivers pass null only in modes that skip this print.
        if (TIBCOInstaller.installerMode
                == TIBCOInstaller.CONSOLE_MODE) {
            console.printLine("uninstalling assembly: " + assembly.getUuid() + " " + assembly.getVersion());
        }

        // A cheap pre-scan: the per-file sharing lookup runs only if at least one disabled type-1
        // "product" assembly has a directory in common with this one. The loop stops at the first
        // such assembly.
        boolean doSharingCheck = false;

        /**
         * Check to see if any other assemblies from this product will be left in
         * TIBCO_HOME. If so we'll have to check to see if that assembly shares files with
         * the file being removed.
         */

        for (TIBCODynamicSuiteProductObject dspo : TIBCOInstaller.assemblyObjects) {
            // Same selection rules as in _checkFileSharing, so the pre-scan and the per-file check
            // agree on which assemblies can share files.
            if (!dspo.getIsEnabled() &&
                    dspo.ASSEMBLY_TYPE == 1 &&
                    !dspo.equals(assembly) &&
                    dspo.getUuid().startsWith("product")) {

                /**
                 * Check the primary path - if it matches then we know we have a
                 * common file situation.
                 */

                if (TIBCOFileUtilities.comparePaths(dspo.getInstallLocation(), installLocation)
                        || (assembly.isAdditionalTargetDirectory()
                        && TIBCOFileUtilities.comparePaths(dspo.getInstallLocation(), assembly.getAdditionalTargetDirectory()))) {
                    doSharingCheck = true;
                    break;
                } else if (dspo.isAdditionalTargetDirectory()) {
                    /**
                     * Check the additional target directory - if it matches then we know
                     * we have a common file situation.
                     */
                    if (TIBCOFileUtilities.comparePaths(dspo.getAdditionalTargetDirectory(), installLocation)
                            || (assembly.isAdditionalTargetDirectory()
                            && TIBCOFileUtilities.comparePaths(dspo.getAdditionalTargetDirectory(), assembly.getAdditionalTargetDirectory()))) {
                        doSharingCheck = true;
                        break;
                    }
                }
            }
        }

        /**
         * iterate through the list of files in the assembly file set and build the file path (installLocation/loc).
         * If the file exists then delete it.
         */

        for (XMLElement xe : fileSet) {

            boolean isShared = false;

            List<Attribute> attrs = xe.attrs();

            for (Attribute att : attrs) {

                if (att.name().equals("loc")) {
                    // Built with File.separator so it matches the candidate paths that
                    // _checkFileSharing builds the same way.
                    String filename = installLocation + File.separator + att.value();

                    // Sharing is checked only when this assembly's own UUID starts with "product"
                    // and the pre-scan found a candidate; otherwise isShared stays false and the
                    // file is deleted.
                    if (assembly.getUuid().startsWith("product")
                            && doSharingCheck) {
                        isShared = _checkFileSharing(filename, assembly);
                    }

                    try {
                        if (!isShared) {
                            File tempFile = new File(filename);
                            // The parent directory is queued even when the file no longer exists,
                            // so directories left empty earlier can still be pruned.
                            directorySet.add(tempFile.getParentFile());
                            if (tempFile.exists()) {
                                // A failed delete is only logged; the loop continues, and the
                                // parent directory stays queued, where the emptiness check keeps a
                                // non-empty directory.
                                boolean isDeleted = tempFile.delete();
                                if (!isDeleted) {
                                    TIBCOLog.debug("::WARNING::", "failed to remove: " + filename,
                                            TIBCOUninstallAssembliesWizardAction.class);
                                }
                            }
                        }

                        // The additional target copy of the same loc is handled independently.
                        // isShared is recomputed for it only when the sharing check applies;
                        // otherwise it is still false.
                        if (assembly.isAdditionalTargetDirectory()) {
                            filename = assembly.getAdditionalTargetDirectory() + File.separator + att.value();

                            if (assembly.getUuid().startsWith("product")
                                    && doSharingCheck) {
                                isShared = _checkFileSharing(filename, assembly);
                            }

                            if (!isShared) {
                                File tempFile = new File(filename);
                                directorySet.add(tempFile.getParentFile());
                                if (tempFile.exists()) {
                                    boolean isDeleted = tempFile.delete();
                                    if (!isDeleted) {
                                        TIBCOLog.debug("::WARNING::", "failed to remove: " + filename,
                                                TIBCOUninstallAssembliesWizardAction.class);
                                    }
                                }
                            }
                        }

                    } catch (SecurityException se) {
                        // A SecurityException skips only the rest of this loc's handling; it is
                        // logged and the loop moves on to the next attribute and element.
                        TIBCOLog.debug("::ERROR::", "Security Exception encountered while trying to remove: " + filename,
                                TIBCOUninstallAssembliesWizardAction.class);
                        TIBCOLog.debug("::ERROR::", se.getMessage(),
                                TIBCOUninstallAssembliesWizardAction.class);
                        TIBCOLog.printStackTrace(se);
                    }
                }
            }
            // Advances once per element and never past the maximum set from the file-set size.
            i++;
            if (i >= imax) i = imax;
            if (TIBCOInstaller.installerMode == TIBCOInstaller.GUI_MODE)
                TIBCOInstaller.installProgressPanel.getAssemblyProgressBar().setValue(i);
        }

        // Directory entries carry a loc and an isEmpty flag. Only entries with isEmpty="true" and
        // a loc are queued, under the install location and, if set, the additional target
        // directory. Attribute order does not matter, because both attributes are read before
        // either is used.
        for (XMLElement xe : assembly.getDirectorySet()) {

            boolean isEmpty = false;
            String dir = null;
            String targetDir;
            String additionalTargetDir;

            List<Attribute> attrs = xe.attrs();
            for (Attribute att : attrs) {
                if (att.name().equals("loc")) {
                    dir = att.value();
                }
                if (att.name().equals("isEmpty")) {
                    if (att.value().equals("true")) {
                        isEmpty = true;
                    }
                }
            }

            if (isEmpty) {
                targetDir = null;
                additionalTargetDir = null;
                // Without a loc attribute, both paths stay null and nothing is queued, even when
                // isEmpty is true.
                if (null != dir) {
                    targetDir = assembly.getInstallLocation() + File.separator + dir;
                    if (assembly.isAdditionalTargetDirectory()) {
                        additionalTargetDir = assembly.getAdditionalTargetDirectory() + File.separator + dir;
                    }
                }
                if (null != targetDir) {
                    File dirToDelete = new File(targetDir);
                    directorySet.add(dirToDelete);
                }
                if (null != additionalTargetDir) {
                    File dirToDelete = new File(additionalTargetDir);
                    directorySet.add(dirToDelete);
                }
            }
        }
    }

    /**
     * For each queued directory, deletes it if it is empty and then walks up through its parents,
     * deleting each one that is also empty. Example: with /h/a/b/c queued, where c is empty and b
     * holds only c, both c and b are removed and the walk stops at /h/a if a holds anything else.
     */
    private void _removeDirectories() {
        int imax = directorySet.size();
        int i = 0;

        File tempDir;

        if (TIBCOInstaller.installerMode == TIBCOInstaller.GUI_MODE) {
            TIBCOInstaller.installProgressPanel.getAssemblyProgressBar().setValue(i);
            TIBCOInstaller.installProgressPanel.getAssemblyProgressBar().setMaximum(imax);
            TIBCOInstaller.installProgressPanel.getProgressLabel().setText("Removing Empty Directories...");
        }

        boolean isDeleted;

        for (File dirToRemove : directorySet) {
            tempDir = dirToRemove;
            // The walk stops at the first directory that is missing or not empty. After a failed
            // delete it still moves to the parent, which then fails the emptiness check because
            // the child remains.
            while (tempDir != null) {
                if (tempDir.exists()) {
                    if (TIBCOFileUtilities.isDirectoryEmpty(tempDir)) {
                        isDeleted = tempDir.delete();
                        if (!isDeleted) {
                            TIBCOLog.debug("::WARNING::", "failed to remove directory: " +
                                    tempDir.toString(), TIBCOUninstallAssembliesWizardAction.class);
                        }
                        tempDir = tempDir.getParentFile();
                    } else {
                        tempDir = null;
                    }
                } else {
                    tempDir = null;
                }
            }

            // The assembly bar counts queued directories, clamped to the set size.
            i++;
            if (i >= imax) i = imax;
            if (TIBCOInstaller.installerMode == TIBCOInstaller.GUI_MODE)
                TIBCOInstaller.installProgressPanel.getAssemblyProgressBar().setValue(i);
        }

    }

    /**
     * Deletes the assembly's manifest file, then every listed support file in the manifest's
     * directory, then walks up from that directory deleting empty ones. Failures are logged and
     * never stop the uninstall; a SecurityException ends this method after being logged.
     */
    private void _removeAssemblyManifest(TIBCODynamicSuiteProductObject assembly) {
        boolean isDeleted;

        TIBCOLog.debug("::INFO::", "assembly manifest = " + assembly.getManifest().getXMLFileName(),
                TIBCOUninstallAssembliesWizardAction.class);

        // remove manifest and empty directories
        try {
            File tempFile = new File(assembly.getManifest().getXMLFileName());
            isDeleted = tempFile.delete();
            if (!isDeleted) {
                TIBCOLog.debug("::WARNING::", "failed to remove assembly manifest file: " + tempFile.toString(),
                        TIBCOUninstallAssembliesWizardAction.class);
            }

            //delete support files at same locations as manifests
            if (assembly.getSupportFiles().size() > 0) {
                // Support files are resolved against the manifest's parent directory and joined
                // with "/", so they must sit next to the manifest.
                File pathToSupportFiles = (new File(assembly.getManifest().getXMLFileName())).getParentFile();
                for (String supportFile : assembly.getSupportFiles()) {
                    File deleteMe = new File(pathToSupportFiles + "/" + supportFile);
                    isDeleted = deleteMe.delete();
                    if (!isDeleted) {
                        TIBCOLog.debug("::WARNING::", "failed to remove assembly support file: " +
                                deleteMe.toString(), TIBCOUninstallAssembliesWizardAction.class);
                    }
                }


            }

            // Removal starts at the manifest's own directory, which the support-file deletions may
            // just have emptied. It climbs until a non-empty directory or the root's null parent
            // is reached; unlike _removeDirectories, it does not test whether each directory
            // exists.
            tempFile = tempFile.getParentFile();

            while (tempFile != null) {
                TIBCOLog.debug("::INFO::", "removing directory (if empty): " + tempFile.toString(),
                        TIBCOUninstallAssembliesWizardAction.class);

                if (TIBCOFileUtilities.isDirectoryEmpty(tempFile)) {
                    isDeleted = tempFile.delete();
                    if (!isDeleted) {
                        TIBCOLog.debug("::WARNING::", "failed to remove assembly manifest file directory",
                                TIBCOUninstallAssembliesWizardAction.class);
                    }
                    tempFile = tempFile.getParentFile();
                } else {
                    tempFile = null;
                }
            }
        } catch (SecurityException se) {
            TIBCOLog.debug("::ERROR::", "Security Exception encountered while trying to remove assembly manifest: " +
                    se.getMessage(), TIBCOUninstallAssembliesWizardAction.class);
            TIBCOLog.printStackTrace(se);
        }
    }
}
