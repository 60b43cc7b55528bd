/*
 * Detects installed files that another process holds open, and reports them before the installer
 * goes on. run() walks each enabled product whose uuid does not start with "assembly" and whose
 * ASSEMBLY_TYPE is non-zero, builds each file-set path from the install location and the element's
 * loc attribute, and tests existing files with _checkLock(). Locked paths are written under a
 * header to lockedFilesList.txt in the log directory, then _displayWarningMessage() picks a GUI,
 * console or silent notice by installer mode. The console and silent notices call
 * installerExit(101) unconditionally; the GUI notice calls it only on cancel.
 */
package com.tibco.installer.wizard.action;

import com.tibco.dialoglibrary.TIBCOGenericNoticeNewUIPanel;
import com.tibco.dialoglibrary.TIBCOGenericNoticePanel;
import com.tibco.dialoglibrary.utils.TIBCODialogUtils;
import com.tibco.installer.util.TIBCODynamicSuiteProductObject;
import com.tibco.installer.util.TIBCOHtmlToTextConverter;
import com.tibco.installer.util.TIBCOInstaller;
import com.tibco.installer.util.TIBCOLog;
import com.tibco.installer.util.TIBCOUniversalInstallerAction;
import com.tibco.installer.util.TIBCOUtils;
import com.tibco.installer.util.console.TIBCOConsoleUI;
import com.tibco.installer.xmlparser.Attribute;
import com.tibco.installer.xmlparser.XMLElement;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.RandomAccessFile;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.util.ArrayList;
import java.util.Iterator;

public class TIBCOCheckForFileLocksWizardAction extends
        TIBCOUniversalInstallerAction{

    public void run(){
        // The whole check, including the list file and any notice, is skipped when lock checks are
        // disabled.
        if (TIBCOInstaller.disableLockChecks)
            return;        
        ArrayList<String> lockedFileList = new ArrayList<String>();
        for (Iterator i = TIBCOInstaller.assemblyObjects.iterator(); i.hasNext();) {
            TIBCODynamicSuiteProductObject asm = (TIBCODynamicSuiteProductObject) i.next();
            // Products that are disabled, whose uuid starts with "assembly", or whose
            // ASSEMBLY_TYPE is 0 contribute no files to the check.
            if (asm.getIsEnabled()==false ||
                (asm.getUuid().startsWith("assembly")) || 
                (asm.ASSEMBLY_TYPE==0))
                continue;
            String targetDir = asm.getInstallLocation();
            
            Iterator fileList = asm.getFileSet().iterator();
            while (fileList.hasNext()) {
                XMLElement e = (XMLElement) fileList.next();
                // Only the first loc attribute of an element is used; an element without one is
                // skipped.
                Iterator attrs = e.attrs().iterator();

                String filename = null;
                while (attrs.hasNext()) {
                    Attribute attr = (Attribute) attrs.next();
                    if (attr.name().equals("loc")) {
                        filename = attr.value();
                        break;
                    }
                }

                if (filename!=null){
                    // loc is treated as relative to the product's install location, joined with
                    // the platform separator, e.g. /opt/t and lib/a.jar give /opt/t/lib/a.jar.
                    File targetFile = new File(targetDir + File.separator + filename);
                    // Files not yet on disk cannot be held by another process, so targets of a
                    // fresh install are never reported.
                    if (!targetFile.exists())
                        continue;
                    boolean locked = _checkLock(targetFile);
                    if (locked ) {
                        lockedFileList.add(targetFile.toString());   
                    }                    
                }
            }
        }
        
        if (lockedFileList.size() > 0 ){
            // The header and a blank line go in at indexes 0 and 1 so they lead the file; this
            // runs only when at least one path was found, so an empty list is never written.
            lockedFileList.add(0,"Locked File List: (files currently in use by another process)");
            lockedFileList.add(1,"");
            // The list sits beside the installer log, the same directory the notice text points
            // the user to.
            String lockedFilesOutput = new File(TIBCOInstaller.logFile).getParent() + "/lockedFilesList.txt";
            String writeList[] = new String[lockedFileList.size()];
            lockedFileList.toArray(writeList);            
            TIBCOUtils.writeToFile(lockedFilesOutput,writeList);            
            // The notice may end the installer, so it comes after the list is written.
            _displayWarningMessage();
        }                    

    }
    
    /**
     * Returns true when targetFile counts as in use: it cannot be made writable, cannot be opened
     * for read-write, cannot be locked, or any step throws. setWritable(true) can change a
     * read-only file's permissions as a side effect.
     */
    private boolean _checkLock(File targetFile){
        // a file that is not writable and cannot be made writable counts as locked
        if (!targetFile.canWrite() && !targetFile.setWritable(true)){
            return true;
        }

        boolean locked = true;
        FileChannel fc;
        try {
             // Read-write mode is needed because tryLock() takes an exclusive lock, which requires
             // a writable channel.
             fc = new RandomAccessFile(targetFile, "rw").getChannel();
         } catch (FileNotFoundException fnfe ){
             TIBCOLog.debug("::WARNING::",fnfe.getMessage(),TIBCOCheckForFileLocksWizardAction.class);
             return true;
         }           
         try {          
            // tryLock() returns null instead of blocking when another program holds an overlapping
            // lock.
            FileLock fileLock = fc.tryLock();          
            if (fileLock == null) {                
                fc.close();
                locked = true;
            }
            else {
                // The probe lock is released and the channel closed so the check itself does not
                // leave the file held.
                fileLock.release();
                fc.close();
                locked = false;
            }            
            return locked;
         } catch (Exception e) {
             TIBCOLog.debug("::WARNING::",e.getMessage(),TIBCOCheckForFileLocksWizardAction.class);
             return true;
         }
    }
    
    /**
     * An installerMode other than these three shows nothing and does not exit, so run() simply
     * returns.
     */
    private void _displayWarningMessage(){
        // 0 = GUI, 1 = console, 2 = silent
        if (TIBCOInstaller.installerMode == TIBCOInstaller.GUI_MODE)
            _doGUI();
        else if (TIBCOInstaller.installerMode == TIBCOInstaller.CONSOLE_MODE) 
            _doConsole();            
        else if (TIBCOInstaller.installerMode == TIBCOInstaller.SILENT_MODE) 
            _doSilent();
    }
    
    private void _doGUI(){
        // Reset so that only a CANCEL recorded while this notice is up, not one left from an
        // earlier dialog, reaches installerExit below.
        TIBCODialogUtils.buttonEvent="WAIT";

        // The new-UI and classic panels get the same setup; the return keeps the classic panel
        // from also being shown.
        if (TIBCOInstaller.newUI) {
            TIBCOGenericNoticeNewUIPanel noticeNewUIPanel = new TIBCOGenericNoticeNewUIPanel();
            noticeNewUIPanel.getOkButton().setVisible(false);
            noticeNewUIPanel.getOkButton().setEnabled(false);
            noticeNewUIPanel.getNoticePanelBannerLabel().setText("Locked Files Found");
            if (TIBCOInstaller.isUninstall)
                noticeNewUIPanel.getMainTextArea().setText(_getUninstallMessage());
            else
                noticeNewUIPanel.getMainTextArea().setText(_getMessage());
            noticeNewUIPanel.setVisible(true);

            // Any buttonEvent other than CANCEL returns to run(), and the installer goes on
            // despite the locked files.
            if (TIBCODialogUtils.buttonEvent.equals("CANCEL")) {
                TIBCOInstaller.installerExit(101, null);
            }
            return;
        }

        TIBCOGenericNoticePanel noticePanel = new TIBCOGenericNoticePanel();
        noticePanel.getOkButton().setVisible(false);
        noticePanel.getOkButton().setEnabled(false);
        noticePanel.getNoticePanelBannerLabel().setText("Locked Files Found");
        if (TIBCOInstaller.isUninstall)
            noticePanel.getMainTextArea().setText(_getUninstallMessage());
        else
            noticePanel.getMainTextArea().setText(_getMessage());
        noticePanel.setVisible(true);

        if (TIBCODialogUtils.buttonEvent.equals("CANCEL")) {
            TIBCOInstaller.installerExit(101, null);
        }
    }
    
    private void _doConsole(){ 
        TIBCOConsoleUI console = new TIBCOConsoleUI();
        console.printLine();
        console.printTitle("TIBCO Universal Installer - Locked Files");
        console.printLine();
        console.printLine();        
        String sumMessage;
        if (TIBCOInstaller.isUninstall)
            sumMessage = _getUninstallMessage();
        else 
            sumMessage = _getMessage();
            
        // The HTML notice is flattened to plain text for the terminal and trimmed of surrounding
        // whitespace.
        TIBCOHtmlToTextConverter parser = new TIBCOHtmlToTextConverter(
                sumMessage);
        String summaryText = parser.getText();
        summaryText = summaryText.trim();
        console.printLine(summaryText);
        console.printLine();
        // Whatever is typed, the prompt is followed by exit code 101, the same code the GUI cancel
        // and silent paths use.
        console.promptString("Press 'Enter' to exit the installer.", " ");
        TIBCOInstaller.installerExit(101, null);
    }
    
    private void _doSilent(){
        String sumMessage;
        if (TIBCOInstaller.isUninstall)
            sumMessage = _getUninstallMessage();
        else 
            sumMessage = _getMessage();
            
        TIBCOHtmlToTextConverter parser = new TIBCOHtmlToTextConverter(
                sumMessage);
        String summaryText = parser.getText();
        summaryText = summaryText.trim();
        // With no user to ask, the notice goes only to the log before the exit.
        TIBCOLog.debug("::INFO::", summaryText, TIBCOCheckForFileLocksWizardAction.class);
        TIBCOInstaller.installerExit(101, null);    
    }
    
    
    /**
     * Builds the HTML install notice; it names the log directory, the parent of
     * TIBCOInstaller.logFile, where lockedFilesList.txt was written, not the file itself.
     */
    private String _getMessage(){
        String message = "<b><u>WARNING: Locked Files</b></u>";
        message += "<br><p>Some of the files about to be installed are in use by another process.  "
               + "For a list of the locked files, see the log directory below:" + "<br><p>"         
               + new File(TIBCOInstaller.logFile).getParent();
        message += "<br><p>You must shut down all TIBCO processes before running this installer.  "
               + "To exit the installation, click Cancel.";
        return message;
    }
    
    /**
     * Same notice worded for uninstall; _doGUI, _doConsole and _doSilent choose it when
     * isUninstall is set.
     */
    private String _getUninstallMessage(){
        String message = "<b><u>WARNING: Locked Files</b></u>";
        message += "<br><p>Some of the files about to be uninstalled are in use by another process.  "
               + "For a list of the locked files, see the log directory below:" + "<br><p>"         
               + new File(TIBCOInstaller.logFile).getParent();
        message += "<br><p>You must shut down all TIBCO processes before running this uninstaller.  "
               + "To exit, click Cancel.";
        return message;
    }
}
