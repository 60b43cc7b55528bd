/*
 * Decides whether the install home still holds any feature config file, and cleans up the
 * environment when none is left. It lists the _installInfo directory; the first .xml file in it
 * that contains a TIBCOInstallerFeatures element ends run with nothing changed. Otherwise it
 * removes the uninstall registry key, asks whether to clean up and may delete files, drops the
 * matching entry from tibcoHomeValues and rewrites the home file. When no home entries remain, it
 * deletes the env info files. Any exception is logged and swallowed.
 */
package com.tibco.installer.wizard.action;

import com.installshield.wizard.platform.win32.Win32RegistryService;
import com.installshield.wizard.service.ServiceException;
import com.tibco.installer.util.TIBCOConstants;
import com.tibco.installer.util.TIBCOEnvironmentObject;
import com.tibco.installer.util.TIBCOFileUtilities;
import com.tibco.installer.util.TIBCOInstaller;
import com.tibco.installer.util.TIBCOLog;
import com.tibco.installer.util.TIBCOMessageDialog;
import com.tibco.installer.util.TIBCOParseUtility;
import com.tibco.installer.util.TIBCOUniversalInstallerAction;
import com.tibco.installer.xmlparser.XMLElementParserException;

import java.io.File;
import java.util.Iterator;
import java.util.List;

/**
 * <p>
 * Description: This is an uninstall wizard action class. It makes the last
 * check for an existing feature config file. If no other feature config files
 * exist, it removes the uninstall registry entry, optionally cleans up the
 * tibco home and removes the tibco home entry from the environment values.
 * </p>
 */

public class TIBCOUninstallUpdateEnvironmentsFile extends TIBCOUniversalInstallerAction
{

  public TIBCOUninstallUpdateEnvironmentsFile()
  {
    super();
  }

  public void run()
  {
    try
    {
      TIBCOEnvironmentObject myObj;
      
      // Stored entries are matched against this with equals; which fields that compares is up to
      // TIBCOEnvironmentObject.
      TIBCOEnvironmentObject currentEnv = new TIBCOEnvironmentObject(TIBCOInstaller.tibcoHomeName,
                                                                     TIBCOInstaller.tibcoHomeDesc,
                                                                     TIBCOInstaller.tibcoHome);
      // Ends with a separator so that path plus a listed name forms a full file path.
      String path = TIBCOInstaller.tibcoHome + TIBCOConstants.FSP + "_installInfo" + TIBCOConstants.FSP;

      List flist = TIBCOFileUtilities.getDirectoryList(path, 0);
      // A null listing is treated like a directory with no feature config, so the same cleanup
      // runs as in the else branch.
      if (flist == null)
      {
        _removeUninstallRegistryEntry();
        String[] opts = { "Yes, clean it up", "No, do not clean it up" };
        String toolspath = TIBCOInstaller.tibcoHome + TIBCOConstants.FSP + "tools";
        // Index 0 is the first option, "Yes, clean it up"; any other result leaves all files in
        // place.
        int choice = TIBCOMessageDialog.show("TIBINS5188040", null, opts);
        if (choice == 0)
        {
          File antfile = new File(toolspath + TIBCOConstants.FSP + "lib/antpackage.jar");
          // deleteOnExit removes these at JVM shutdown rather than now, so they stay on disk for
          // the rest of this run.
          antfile.deleteOnExit();
          File exefile = new File(toolspath + TIBCOConstants.FSP + "universal_installer/" + TIBCOInstaller.filename);
          exefile.deleteOnExit();

          String uninstReadme = TIBCOInstaller.tibcoHome + TIBCOConstants.FSP + "_uninstall" + TIBCOConstants.FSP
                                + "README_UNINSTALL.txt";
          // Delete the README regardless of the platform.
          TIBCOFileUtilities.deleteFile(uninstReadme);

          File uninstBin = new File(TIBCOInstaller.tibcoHome + TIBCOConstants.FSP + "_uninstall");

          // _uninstall is removed only if it is empty once the README is gone.
          if (TIBCOFileUtilities.isDirectoryEmpty(uninstBin))
          {
            TIBCOFileUtilities.deleteDir(TIBCOInstaller.tibcoHome + TIBCOConstants.FSP + "_uninstall");
          }

          File tibco_home = new File(TIBCOInstaller.tibcoHome);
          TIBCOFileUtilities.deleteDir(tibco_home);

          // Records in an installer variable that the user chose to clean up.
          TIBCOInstaller.setVariable("tibco.uninstall.removeshortcut", "true");
          TIBCOFileUtilities.deleteDir(new File(toolspath));

        }
        // Only the first matching entry is updated and the file rewritten; the loop stops there.
        for (Iterator iterator = TIBCOInstaller.tibcoHomeValues.iterator(); iterator.hasNext();)
        {
          myObj = (TIBCOEnvironmentObject) iterator.next();

          if (myObj.equals(currentEnv))
          {
            TIBCOInstaller.updateTibcoHomeValues(myObj, true);
            TIBCOInstaller.createTibcoHomeFile();
            break;
          }
        }
      }
      else
      {

        // Each entry is taken as a name relative to path, and only names ending in ".xml" are
        // parsed.
        for (Iterator iterator = flist.iterator(); iterator.hasNext();)
        {
          String tmpStr = (String) iterator.next();
          // A parse failure affects only that file; the loop goes on with the rest.
          try
          {
            if (tmpStr.endsWith(".xml"))
            {
              // Returning here skips the registry removal, the prompt, the home update and the env
              // info deletion below.
              if (TIBCOParseUtility.checkParseForElement(path + tmpStr, "TIBCOInstallerFeatures"))
              {
                TIBCOLog.debug("::INFO::", "The directory: " + path
                                           + " contains at least one feature config file. No env update is necessary.",
                               TIBCOUninstallUpdateEnvironmentsFile.class);
                return;
              }
            }
          }
          catch (XMLElementParserException e)
          {
            // treat the file as not having the tag to find.
          }
        }
        TIBCOLog.debug("::INFO::", "The directory: " + path + " contains no valid feature config files.",
                       TIBCOUninstallUpdateEnvironmentsFile.class);

        // Reached only when no file held the element.
        _removeUninstallRegistryEntry();

        String[] toolopts = { "Yes, clean it up", "No, do not clean it up" };
        int toolchoice = TIBCOMessageDialog.show("TIBINS5188040", null, toolopts);
        if (toolchoice == 0)
        {
          String toolspath = TIBCOInstaller.tibcoHome + TIBCOConstants.FSP + "tools";

          File antfile = new File(toolspath + TIBCOConstants.FSP + "lib/antpackage.jar");
          antfile.deleteOnExit();
          File exefile = new File(toolspath + TIBCOConstants.FSP + "universal_installer/" + TIBCOInstaller.filename);
          exefile.deleteOnExit();

          String uninstReadme = TIBCOInstaller.tibcoHome + TIBCOConstants.FSP + "_uninstall" + TIBCOConstants.FSP
                                + "README_UNINSTALL.txt";
          // Delete the README regardless of the platform.
          TIBCOFileUtilities.deleteFile(uninstReadme);

          File uninstBin = new File(TIBCOInstaller.tibcoHome + TIBCOConstants.FSP + "_uninstall");

          if (TIBCOFileUtilities.isDirectoryEmpty(uninstBin))
          {
            TIBCOFileUtilities.deleteDir(TIBCOInstaller.tibcoHome + TIBCOConstants.FSP + "_uninstall");
          }

          File tibco_home = new File(TIBCOInstaller.tibcoHome);
          TIBCOFileUtilities.deleteDir(tibco_home);

          TIBCOInstaller.setVariable("tibco.uninstall.removeshortcut", "true");
          TIBCOFileUtilities.deleteDir(new File(toolspath));
        }
        for (Iterator iterator = TIBCOInstaller.tibcoHomeValues.iterator(); iterator.hasNext();)
        {
          myObj = (TIBCOEnvironmentObject) iterator.next();

          if (myObj.equals(currentEnv))
          {
            TIBCOInstaller.updateTibcoHomeValues(myObj, true);
            TIBCOInstaller.createTibcoHomeFile();
            break;
          }
        }
      }
      // no tibco home values left means no other envs exist
      if (TIBCOInstaller.tibcoHomeValues.size() == 0)
      {
        // Reached after either branch updates tibcoHomeValues, but never after the early return.
        TIBCOLog.debug("::INFO::", "tibco home values = 0, removing envInfo file: " + TIBCOInstaller.envInfoFile,
                       TIBCOUninstallUpdateEnvironmentsFile.class);

        // delete the envinfo file
        TIBCOFileUtilities.deleteFile(TIBCOInstaller.envInfoFile);

        TIBCOLog.debug("::INFO::",
                       "tibco home values = 0, removing envInfoVPD file: " + TIBCOInstaller.envInfoFileVPD,
                       TIBCOUninstallUpdateEnvironmentsFile.class);

        // delete the envinfo file
        TIBCOFileUtilities.deleteFile(TIBCOInstaller.envInfoFileVPD);

        // The alternate file is deleted only when a path for it is set; the other two are deleted
        // unconditionally.
        if (TIBCOInstaller.envInfoFileVPDAlt != null)
        {
          TIBCOLog.debug("::INFO::", "tibco home values = 0, removing envInfoVPDAlt file: "
                                     + TIBCOInstaller.envInfoFileVPDAlt, TIBCOUninstallUpdateEnvironmentsFile.class);

          // delete the envinfo file
          TIBCOFileUtilities.deleteFile(TIBCOInstaller.envInfoFileVPDAlt);
        }
      }
    }
    catch (Exception se)
    {
      // Catches every exception, including a ServiceException from the registry removal. A failure
      // partway through leaves the later steps undone, and run still returns normally.
      TIBCOLog.debug("::ERROR::", "Exception: " + se.getMessage(), TIBCOUninstallUpdateEnvironmentsFile.class);
      TIBCOLog.printStackTrace(se);
    }
  }

  /**
   * Does nothing on Unix platforms; elsewhere it deletes the fixed uid key under the Windows
   * uninstall root through the installer's registry service.
   */
  private static void _removeUninstallRegistryEntry() throws ServiceException
  {
    if (TIBCOInstaller.getIsUnixPlatform())
    {
      return;
    }

    final String uid = "tibco_universal_installer_300";
    final String registryRootKey = "SOFTWARE\\Microsoft\\Windows\\CurrentVersion\\Uninstall\\";

    Win32RegistryService regserv = TIBCOInstaller.installerWin32RegistryService;

    regserv.deleteKey(4, registryRootKey, uid, false);
  }

}
