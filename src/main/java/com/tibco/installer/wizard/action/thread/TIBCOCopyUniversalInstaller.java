package com.tibco.installer.wizard.action.thread;

import com.tibco.dialoglibrary.TIBCOStatusPanel;
import com.tibco.installer.util.TIBCOConstants;
import com.tibco.installer.util.TIBCOFileUtilities;
import com.tibco.installer.util.TIBCOInstaller;
import com.tibco.installer.util.TIBCOLog;

import java.io.File;
import java.util.List;
import java.util.Vector;

import javax.swing.SwingWorker;

/**
 * Class is responsible for copying over the current installer into the correct location
 *
 */
public class TIBCOCopyUniversalInstaller extends SwingWorker<Void, String>
{
	/**
	 * Disposed in done() once the copy finishes.
	 */
	private TIBCOStatusPanel statusPanel;
	
	public TIBCOCopyUniversalInstaller(TIBCOStatusPanel panel)
	{
		statusPanel = panel;
	}

	/////////////////////////////////////////////////////////////////////////
	/** doInBackground                                                     **/
	/**                                                                	   **/
	/** Overridden method that will kick off the installer business     	   **/
	/** 																   **/
	/** @throws Exception 											       **/
	/**                                                                	   **/
	/////////////////////////////////////////////////////////////////////////
	@Override
	protected Void doInBackground() throws Exception 
	{
		//publish a message to reflect which dialog to show 
		publish(new String[] {"Copying Universal Installer to the tools folder..."});
		
		//sleep briefly so we at least have time to actually see the dialog :)
		try{Thread.sleep(1500l);}catch(InterruptedException e){}

		TIBCOCopyUniversalInstaller.runAction();

		////
		return null; 
	}

	/////////////////////////////////////////////////////////////////////////
	/** done                                                    		   **/
	/**                                                                	   **/
	/** Overridden method - called once the system determines we are 	   **/
	/** finished, called by the SwingWorker framework                      **/
	/** 																   **/
	/** 												                   **/
	/////////////////////////////////////////////////////////////////////////
	@Override
	protected void done() 
	{
		//if the status panel is null (doInBackground exception most likely) - 
		//we will ignore it
		if (statusPanel != null)
		{
			statusPanel.dispose();
		}
	}	

	/////////////////////////////////////////////////////////////////////////
	/** process                                                    		   **/
	/**                                                                	   **/
	/** Overridden method - responsible for grabbing intermediate 		   **/
	/** messages and displaying them on the panel                          **/
	/** 																   **/
	/** @param infoList		List<String> - message to display		 	   **/
	/////////////////////////////////////////////////////////////////////////
	@Override
	protected void process(List<String> infoList) 
	{
		Vector<String> list = new Vector<String>(infoList);

		//set the label message
		if (statusPanel != null)
		{
			statusPanel.getStatusLabel().setText(list.lastElement());
		}

	}
	
	public static void runAction()
	{
        //look for the installer executable in the directory the installer was launched from
        String sourceDirectory = TIBCOInstaller.installerLaunchDirectory;
        String sourceFile = null;
        String tgt = null;
        // Target is <tibcoHome>/tools/universal_installer.
        String targetDirectory = TIBCOInstaller.tibcoHome + TIBCOConstants.FSP + "tools" + TIBCOConstants.FSP + "universal_installer";
        List<String> flist = TIBCOFileUtilities.getDirectoryList(sourceDirectory, 0);
        for (String fileName : flist)
        {
        	boolean found = false;
			// With a backslash separator, only a .exe whose name starts with
			// TIBCOUniversalInstaller qualifies. On other platforms, either the -mac.command file
			// or a matching .bin qualifies.
			if (TIBCOConstants.FSP == '\\')
			{
				//the first matching file is used
				if (fileName.endsWith(".exe") && fileName.startsWith("TIBCOUniversalInstaller"))
				{
					found = true;
				}
			}
			else if(fileName.equals("TIBCOUniversalInstaller-mac.command"))
			{
					found = true;
			}
			else if (fileName.endsWith(".bin") && fileName.startsWith("TIBCOUniversalInstaller"))
			{
					found = true;
			}

			if(found)
			{
				// The first match in listing order wins, and the rest are ignored.
				sourceFile = fileName;
				break;
			}
        }
        
        //looks like the directory does not exist - create it first
        if (!TIBCOFileUtilities.fileExists(targetDirectory))
		{
        	// Created before the copy so the target path exists.
        	TIBCOFileUtilities.createDirectory(targetDirectory);
		}

        String src = sourceDirectory + TIBCOConstants.FSP + sourceFile;
		tgt = targetDirectory + TIBCOConstants.FSP + sourceFile;

		TIBCOLog.debug("::INFO::", "copying: " + src + " to: " + tgt, TIBCOCopyUniversalInstaller.class);
		TIBCOFileUtilities.copyFile(src, tgt, true);

		//now lets make the installer executable
		File installerEXE = new File (tgt);
		// Executable and readable by all users, writable by the owner only.
		installerEXE.setExecutable(true, false);
		installerEXE.setReadable(true, false);
		installerEXE.setWritable(true, true);
		
		//we want to delete all previously installed _uninstall<id>
		_removeUninstallDirs();
		
		// Removes the _jvm directory under tibcoHome.
		File jvmDir = new File (TIBCOInstaller.tibcoHome + File.separator + "_jvm");
		TIBCOFileUtilities.deleteDir(jvmDir);
	}

	/////////////////////////////////////////////////////////////////////////
	/** _removeUninstallDirs                                    		   **/
	/**                                                                	   **/
	/** Cleans up _uninstall<pid> from previous installs				   **/
	/**                       											   **/
	/** 												                   **/
	/////////////////////////////////////////////////////////////////////////
	private static void _removeUninstallDirs()
	{
		//we want to delete all previously installed _uninstall<id> directories
		List<String> fileList = TIBCOFileUtilities.getDirectoryList(TIBCOInstaller.tibcoHome + File.separator, 1);
			
		//for each entry in the list - delete it if it is an _uninstall directory
		for(String fileName : fileList)
		{
			// Prefix match, so any top-level entry whose name begins with _uninstall is deleted.
			if (fileName.startsWith("_uninstall"))
			{
				TIBCOFileUtilities.deleteDir(TIBCOInstaller.tibcoHome + File.separator + fileName);
			}
		}
	}
}
