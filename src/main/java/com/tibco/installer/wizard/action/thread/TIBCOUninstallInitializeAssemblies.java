package com.tibco.installer.wizard.action.thread;

import com.tibco.dialoglibrary.TIBCOStatusPanel;
import com.tibco.installer.util.TIBCODynamicSuiteProductObject;
import com.tibco.installer.util.TIBCOInstaller;
import com.tibco.installer.util.TIBCOLog;
import com.tibco.installer.util.TIBCOUtils;

import java.io.File;
import java.io.FileFilter;
import java.util.List;
import java.util.Vector;

import javax.swing.SwingWorker;

/**
 * This is a thread to initialize the assembly objects
 * 
 */
public class TIBCOUninstallInitializeAssemblies extends SwingWorker<Void, String> {

    private TIBCOStatusPanel statusPanel;

    public TIBCOUninstallInitializeAssemblies(TIBCOStatusPanel panel) {
        statusPanel = panel;
    }

    /*
     * Main task. Executed in background thread.
     */
    @Override
    protected Void doInBackground() throws Exception {

		//update Status panel
        publish("Initializing Assemblies...");
        
        //pause briefly so that the user knows what is going on.
        try {
            // The 1.5 second pause keeps the status text on screen long enough to read. An
            // interrupt is swallowed, and initialization still runs afterwards.
            Thread.sleep(1500);
        } catch (InterruptedException ignore) {}
        
        //run initialization
        runAction();
        
        return null;
    }
    
    /*
     * Closes the status panel once the background task has finished.
     */
    @Override
    protected void done() {
        // Runs on the event thread after doInBackground ends, even if it threw. The panel is
        // closed only when one was supplied.
        if(statusPanel != null){
            statusPanel.dispose();
        }
    }
	
	
	@Override
    protected void process(List<String> infoList){
        // Published strings can arrive here in batches. Only the newest one is shown, so earlier
        // messages in the same batch are skipped.
        Vector<String> list = new Vector<String>(infoList);
        if(statusPanel != null) {
            statusPanel.getStatusLabel().setText(list.lastElement());
        }
    }   
	
	/**
     * This method creates the assembly objects and places them into
     * TIBCOInstaller.assemblyObjects. Then, the installed products file
     * is written out under the name "beforeuninstall".
     */
    public static void runAction() {
        
        //initialize the assembly objects
        _initializeTIBCOAssemblies();
        
        //for debugging: how many assembly objects are in the list
        TIBCOLog.debug("::INFO::", "number of assembly objects created = "
                + TIBCOInstaller.assemblyObjects
                .size(), TIBCOUninstallInitializeAssemblies.class);
        
        //write the installed products file under the name "beforeuninstall"
        TIBCOInstaller.createInstalledProductsFile("beforeuninstall");

    }
	
    /**
     * This method finds all of the assemblies in the tibco_home/_installInfo/assembly_registry directory
     * and adds them to assemblyObjects as TIBCODynamicSuiteProductObject objects.
     */
    private static void _initializeTIBCOAssemblies() {
        File tempFile;
        File f = new File(TIBCOUtils.normalizePath(TIBCOInstaller.tibcoHome + "/_installInfo/assembly_registry"));

        FileFilter directoryOnlyFilter = new FileFilter() {
            @Override
            public boolean accept(File file) {
                return file.isDirectory();
            }
        };
        // listFiles returns null when the registry directory is missing or unreadable. In that
        // case no assembly objects are added.
        File[] assemblyDirs = f.listFiles(directoryOnlyFilter);
        if (null == assemblyDirs) {
            return;
        }
        for (File dir : assemblyDirs) {
            File[] versionDirs = dir.listFiles(directoryOnlyFilter);
            if (null == versionDirs) {
                continue;
            }
            for (File regDir : versionDirs) {
                // The expected layout is assembly_registry/<assembly>/<version>/registry_file.xml.
                // Version directories without that file are skipped.
                tempFile = new File(regDir + File.separator + "registry_file.xml");
                if (tempFile.exists()) {
                    TIBCOLog.debug("::DEBUG::", "registry file = "
                            + tempFile.toString(), TIBCOUninstallInitializeAssemblies.class);
                    TIBCODynamicSuiteProductObject testAssembly = new TIBCODynamicSuiteProductObject(tempFile.toString());
                    // Objects are appended with no duplicate check, so running this twice lists
                    // each assembly twice.
                    TIBCOInstaller.assemblyObjects.add(testAssembly);
                }
            }
        }
    }

}
