/*
 * Shows the license agreements that must be accepted before installing and turns the user's choice
 * into the next wizard step. run first gathers license text files: those in the licenses folder of
 * the launch directory, plus license entries extracted from each install session archive into the
 * temp directory. It then hands the list to the GUI, console or silent handler chosen by the
 * installer mode. The handlers and run share state through the static
 * TIBCODialogUtils.buttonEvent, which run resets to WAIT and then reads back as NEXT, BACK or
 * CANCEL. When no license file is found the list is null, and both interactive handlers fall back
 * to a single license.txt.
 */
package com.tibco.installer.wizard.action;

import com.tibco.dialoglibrary.TIBCOLicenseNewUIPanel;
import com.tibco.dialoglibrary.TIBCOLicensePanel;
import com.tibco.dialoglibrary.utils.TIBCODialogUtils;
import com.tibco.installer.util.TIBCOFileUtilities;
import com.tibco.installer.util.TIBCOInstaller;
import com.tibco.installer.util.TIBCOLog;
import com.tibco.installer.util.TIBCOMessageDialog;
import com.tibco.installer.util.TIBCOProductObject;
import com.tibco.installer.util.TIBCOStringUtilities;
import com.tibco.installer.util.TIBCOUniversalInstallerAction;
import com.tibco.installer.util.TIBCOUtils;
import com.tibco.installer.util.console.TIBCOConsoleUI;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class TIBCOLicensePanelWizardAction extends TIBCOUniversalInstallerAction
{
	/**
	 * Returns the welcome panel's bean ID when the user went back, and otherwise the button event
	 * string itself, for example NEXT. A cancel ends the installer with exit code 101 before
	 * anything is returned.
	 */
	public String run(String dialogID)
	{
		TIBCODialogUtils.buttonEvent = "WAIT";
		TIBCODialogUtils.licensePanelBeanID = dialogID;
		
		// Null rather than an empty list when no license file was found anywhere; both interactive
		// handlers branch on that.
		ArrayList<File> flist = _getLicenseFiles();
		
		if(TIBCOInstaller.installerMode == TIBCOInstaller.GUI_MODE)		
		{
			_doGUI(flist);
		}
		else if(TIBCOInstaller.installerMode  == TIBCOInstaller.CONSOLE_MODE)
		{
			_doConsole(flist);
		}
		else if(TIBCOInstaller.installerMode  == TIBCOInstaller.SILENT_MODE)
		{
			 _doSilent();
		}
		
		if(TIBCODialogUtils.buttonEvent.equals("CANCEL"))
		{
			TIBCOInstaller.installerExit(101, null);
		}
		
		if(TIBCODialogUtils.buttonEvent.equals("BACK"))
		{
			return TIBCODialogUtils.welcomePanelBeanID;
		}
	
		return TIBCODialogUtils.buttonEvent;
	}
	
	/**
	 * Shows each license file in turn in one reused panel, the new-UI or classic one depending on
	 * TIBCOInstaller.newUI, and moves through the list according to the button the user pressed.
	 */
	private void _doGUI(ArrayList<File> flist)
	{	
		if(TIBCOInstaller.newUI) {
			TIBCODialogUtils.licenseNewUIPanel = new TIBCOLicenseNewUIPanel();
			TIBCODialogUtils.licenseNewUIPanel.setAlwaysOnTop(true);
		} else {
			TIBCODialogUtils.licensePanel = new TIBCOLicensePanel();
			TIBCODialogUtils.licensePanel.setAlwaysOnTop(true);
		}
			
		String licenseText = "You need a license file.";
		String filename = "";
		int i;
		String tempString[];
		String prodID = null;
		String prodVer = null;
		String displayName = null;
		
		// if there isn't a license archived with each product, simply use the license.txt file from the pre-installer.
		if(flist != null)
		{
			// Index into flist. NEXT moves it forward and BACK moves it back, and the loop ends
			// once it leaves the range 0 to size-1. So BACK on the first file ends the loop with
			// buttonEvent still BACK, and NEXT on the last ends it with NEXT.
			i=0;
			
			do
			{
				filename = flist.get(i).toString();

				displayName=null;
				
				prodID = null;
				prodVer = null;
				
				// format of license filename:  TIB_<ProductID>_<ProductVersion>_license.txt
				tempString = TIBCOStringUtilities.split(flist.get(i).getName(), "_");		
			
				// For a name such as TIB_foo_1.2_license.txt, elements 1 and 2 give product ID foo
				// and version 1.2. A name with too few parts fails during indexing; that exception
				// is swallowed and leaves the missing values null.
				try
				{
					prodID = tempString[1];
					prodVer = tempString[2];
					
					if (null != prodID)
					  TIBCOLog.debug("::DEBUG::","license prodID  = " + prodID, TIBCOLicensePanelWizardAction.class);
					
					if (null != prodVer) {
					  // A version part ending in .txt, as in TIB_foo_1.2.txt, has the
					  // four-character extension removed, giving 1.2.
					  if (prodVer.endsWith (".txt"))
					  {
					    TIBCOLog.debug("::DEBUG::","license prodVer  = " + prodVer, TIBCOLicensePanelWizardAction.class);
					    prodVer = prodVer.substring(0, prodVer.length() - 4);
					  }
					  
					  TIBCOLog.debug("::DEBUG::","license prodVer  = " + prodVer, TIBCOLicensePanelWizardAction.class);
					}
				}
				catch (Exception ex)
				{
					// filename does not follow the expected format
				}
				
				// licenses need a banner displaying the product name.  If we can't find the name, just use 'License Agreement'
				if(prodID != null && prodVer != null)
				{
					// The first product whose secondary ID or product ID equals the parsed ID, and
					// whose version as reduced by TIBCOUtils.getVersion equals the parsed version,
					// supplies the banner name.
					Iterator iterator = TIBCOInstaller.productObjects.iterator();
					while (iterator.hasNext())
					{
							TIBCOProductObject prodObjs = (TIBCOProductObject)iterator.next();
							if (prodObjs.getSecondaryID (  ) != ""  &&
									 prodObjs.getSecondaryID().equals(prodID) && 
								   TIBCOUtils.getVersion(prodObjs.getProductVersion()).equals(prodVer)) 
									
							{
								displayName = prodObjs.getProductName();
								break;
							}
							else if(prodObjs.getProductID().equals(prodID) && TIBCOUtils.getVersion(prodObjs.getProductVersion()).equals(prodVer))
							{
								displayName = prodObjs.getProductName();
								break;
								
							}
					}
				}
				
				
				if(null != displayName)
				{
					TIBCOLog.debug("::INFO::","license displayName = " + displayName, TIBCOLicensePanelWizardAction.class);
					if(TIBCOInstaller.newUI) {
						TIBCODialogUtils.licenseNewUIPanel.getLicensePanelBannerLabel().setText("<html>" + displayName + " License Agreement");
					} else {					
						TIBCODialogUtils.licensePanel.getLicensePanelBannerLabel().setText("<html>" + displayName + " License Agreement");
					}
				}
				else
				{
					if(TIBCOInstaller.newUI) {
						TIBCODialogUtils.licenseNewUIPanel.getLicensePanelBannerLabel().setText("License Agreement");
					} else {
						TIBCODialogUtils.licensePanel.getLicensePanelBannerLabel().setText("License Agreement");
					}
				}
						
				 
				try
				{
					InputStream t;

					TIBCOLog.debug("::DEBUG::","right before converting stream to string", TIBCOLicensePanelWizardAction.class);
					
					// On a read failure the error is logged and licenseText keeps its earlier
					// value, either the default message or the previous file's text.
					t = new FileInputStream(filename);

					// License files whose parsed product ID is logu are decoded as US-ASCII; all
					// others are decoded as UTF-8.
					if ("logu".equals(prodID))
					{
						licenseText = TIBCOFileUtilities.convertStreamToString(t, "US-ASCII");
					}
					else
					{
						licenseText = TIBCOFileUtilities.convertStreamToString(t, "UTF-8");
					}
					t.close();
					
					TIBCOLog.debug("::DEBUG::","right after converting stream to string", TIBCOLicensePanelWizardAction.class);
					
				}
				catch (Exception ex)
				{
					TIBCOLog.debug("::ERROR::","Unable to read license file: " + filename + " " + ex.getMessage(), TIBCOLicensePanelWizardAction.class);
					TIBCOLog.printStackTrace(ex);
				}
				TIBCOLog.debug("::DEBUG::","right before setting text in the TextArea", TIBCOLicensePanelWizardAction.class);
				// buttonEvent is read right after setVisible returns, so the choice made in the
				// panel decides the index change below.
				if(TIBCOInstaller.newUI) {
					TIBCODialogUtils.licenseNewUIPanel.getTextArea1().setText(licenseText);
					TIBCODialogUtils.licenseNewUIPanel.setVisible(true);
				} else {
					TIBCODialogUtils.licensePanel.getTextArea1().setText(licenseText);
					TIBCODialogUtils.licensePanel.setVisible(true);
				}
				TIBCOLog.debug("::DEBUG::","right after setting text in the TextArea", TIBCOLicensePanelWizardAction.class);
			
				// Any other value, such as WAIT, leaves the index unchanged, so the same file is
				// shown again.
				if(TIBCODialogUtils.buttonEvent.equals("NEXT"))
				{
					i++;
				}
				else if(TIBCODialogUtils.buttonEvent.equals("BACK"))
				{
					i--;
				}
				else if(TIBCODialogUtils.buttonEvent.equals("CANCEL"))
				{
					// A cancel ends the installer here with code 101 without leaving the loop
					// first.
					TIBCOInstaller.installerExit(101, null);
				}
				
				
			}while(i >= 0 && i <= flist.size() && i < flist.size());
		}
		else
		{

			// The file is opened relative to the process working directory, whereas the console
			// fallback looks for it under the launch directory.
			if(TIBCOFileUtilities.fileExists("license.txt"))
			{
				try
				{
					InputStream t;
					t = new FileInputStream("license.txt");
					licenseText = TIBCOFileUtilities.convertStreamToString(t, "UTF-8");
					t.close();
				}
				catch (Exception ex)
				{
					TIBCOLog.debug("::ERROR::","Unable to read license.txt file.  " + ex.getMessage(), TIBCOLicensePanelWizardAction.class);
					TIBCOLog.printStackTrace(ex);
				}
			}
			
			// The panel is shown even when license.txt is missing or unreadable, in which case it
			// displays the default "You need a license file." text.
			if(TIBCOInstaller.newUI) {
				TIBCODialogUtils.licenseNewUIPanel.getTextArea1().setText(licenseText);
				TIBCODialogUtils.licenseNewUIPanel.setVisible(true);
			} else {
				TIBCODialogUtils.licensePanel.getTextArea1().setText(licenseText);
				TIBCODialogUtils.licensePanel.setVisible(true);	

			}			
		}
	}
	
	/**
	 * Silent installs never display a license. If the silent settings do not record acceptance,
	 * message TIBINS5088011 is shown; buttonEvent is then set to NEXT, so run returns NEXT
	 * whenever this method returns.
	 */
	private void _doSilent()
	{
		if(!TIBCOInstaller.silentInstallation.isLicenseAccepted())
		{
			TIBCOMessageDialog.show("TIBINS5088011");
		}
		
		TIBCODialogUtils.buttonEvent = "NEXT";
	}
	
	/**
	 * Prints each license to the console and asks for acceptance per file; declining any one sets
	 * CANCEL and returns at once. After the last file, the user picks next, back or cancel.
	 */
	private void _doConsole(ArrayList<File> flist)
	{
		String licenseText = "You need a license file.";
		
		TIBCOConsoleUI console = new TIBCOConsoleUI();
		
		// didn't provide any license files so just use the single license.txt file from the pre-installer.
		if(flist == null)
		{
			File licenseFile = new File(TIBCOInstaller.launchDirectory + "/license.txt");
			
			console.printLine();	    		
			console.printTitle("TIBCO Universal Installer - License Agreement");
			console.printLine();
			console.printLine();
			
			if(TIBCOFileUtilities.fileExists(licenseFile))
			{
				try
				{
					InputStream t;
					t = new FileInputStream(licenseFile);
					// Read with the one-argument convertStreamToString, so the encoding choice
					// made in the GUI path, including the logu case, does not apply here.
					licenseText = TIBCOFileUtilities.convertStreamToString(t);
					t.close();
				}
				catch (Exception ex)
				{
					TIBCOLog.debug("::ERROR::","Unable to read license.txt file.  " + ex.getMessage(), TIBCOLicensePanelWizardAction.class);
					TIBCOLog.printStackTrace(ex);
					licenseText = "You need a license file.";
				}
			}
		    
		    console.printPage(80, 40, licenseText);				
		}
		else
		{
			int i=0;
			String filename = "";
			String prodID;
			String prodVer;
			String displayName;
			String tempString[];

			do
			{
				filename = flist.get(i).toString();
				TIBCOLog.debug("::INFO::","license filename = " + filename, TIBCOLicensePanelWizardAction.class);
				
				displayName=null;
				
				prodID = null;
				prodVer = null;
				
				// format of license filename:  TIB_<ProductID>_<ProductVersion>_license.txt
				tempString = TIBCOStringUtilities.split(flist.get(i).getName(), "_");		
				
				try
				{
					prodID = tempString[1];
					prodVer = tempString[2];
					if (null != prodID)
					  TIBCOLog.debug("::DEBUG::","license prodID  = " + prodID, TIBCOLicensePanelWizardAction.class);
					
					if (null != prodVer) {
					  if (prodVer.endsWith (".txt"))
					  {
					    TIBCOLog.debug("::DEBUG::","license prodVer  = " + prodVer, TIBCOLicensePanelWizardAction.class);
					    prodVer = prodVer.substring(0, prodVer.length() - 4);
					  }
					  
					  TIBCOLog.debug("::DEBUG::","license prodVer  = " + prodVer, TIBCOLicensePanelWizardAction.class);
					}						
				}
				catch (Exception ex)
				{
					// filename does not follow the expected format
				}

				// Only the primary product ID is matched here, whereas the GUI path also tries the
				// secondary ID.
				if(prodID != null && prodVer != null)
				{
					Iterator iterator = TIBCOInstaller.productObjects.iterator();
					while (iterator.hasNext())
					{
					   TIBCOProductObject prodObjs = (TIBCOProductObject)iterator.next();
					   if(prodObjs.getProductID().equals(prodID) && TIBCOUtils.getVersion(prodObjs.getProductVersion()).equals(prodVer)) 
					   {
					     	displayName = prodObjs.getProductName();
					     	break;
					   }
					}
				}
				
				if(null != displayName)
				{
		    		console.printLine();
		    		console.printTitle("TIBCO Universal Installer - " + displayName + " License Agreement");
		    		console.printLine();
		    		console.printLine();
				}
				else
				{
		    		console.printLine();
		    		console.printTitle("TIBCO Universal Installer - License Agreement");
		    		console.printLine();
		    		console.printLine();
				}

		    	try
		    	{
					InputStream t;
					
					t = new FileInputStream(filename);
					licenseText = TIBCOFileUtilities.convertStreamToString(t);
					
					t.close();						
		    	}
		    	catch (Exception ex)
		    	{
		    		TIBCOLog.debug("::ERROR::","Unable to read license.txt file.  " + ex.getMessage(), TIBCOLicensePanelWizardAction.class);
		    		TIBCOLog.printStackTrace(ex);
		    		licenseText = "You need a license file.";
		    	}				
			    console.printPage(80, 40, licenseText);
			    
			    i++;
			    
			    console.printLine();
			    
			    
			    // Returning here skips the final next/back/cancel prompt and closeConsole; run
			    // then sees CANCEL and exits with code 101.
			    if(!console.showLicenseAgreementQuestion())
			    {
			    	TIBCODialogUtils.buttonEvent = "CANCEL";
			    	return;
			    }
    				    
			}while(i < flist.size());
		}
	    
	    console.printLine();
	    console.printLine();
	    
	    // Answer 1 maps to NEXT, 2 to BACK and 3 to CANCEL; any other answer leaves buttonEvent at
	    // WAIT, which run then returns as it is.
	    String result = console.showNextBackCancel("1");
	    
	    if(result.equals("1"))
	    {
	    	TIBCODialogUtils.buttonEvent = "NEXT";
	    }
	    
	    if(result.equals("3"))
	    {
	    	TIBCODialogUtils.buttonEvent = "CANCEL";
	    }
	    
	    if(result.equals("2"))
	    {
	    	TIBCODialogUtils.buttonEvent = "BACK";
	    }

	    console.closeConsole();
	}

	/**
	 * Builds the list of license files, with directory matches first and then files extracted from
	 * archives, returning null instead of an empty list.
	 */
	private ArrayList<File> _getLicenseFiles()
	{
		// Copy buffer reused for every extracted entry.
		byte[] buf = new byte[1024];
		
		// only look for filenames that contain the word license.
		FilenameFilter licenseFilter = new FilenameFilter() 
		{
	         public boolean accept(File dir, String name) 
	         {
	            // A case-sensitive substring test on the bare file name, so a file named
	            // LICENSE.txt is not picked up.
	            return name.contains( "license" );
	         }
		};
			
		
		ArrayList<File> licenseFileList = new ArrayList<File>();
		
		String licensesDir = TIBCOInstaller.launchDirectory + "/licenses";
		
		// pick up license files from the licenses directory of the launch directory.
		if(TIBCOFileUtilities.directoryExists(licensesDir))
		{
			File srcDir = new File(TIBCOUtils.normalizePath(licensesDir));
			// listFiles returns null when the path cannot be listed as a directory, hence the
			// guard.
			File[] flist = srcDir.listFiles(licenseFilter);
			if (flist != null)
				Collections.addAll(licenseFileList, flist);	
		}

		// extract the license files from the install session archives if any.
		for (String archiveFile: TIBCOInstaller.installSessionArchiveFiles) 
		{
			try 
			{
					// extract it
					File zipFile = new File(archiveFile);
					// An IOException anywhere while handling one archive, including in the
					// canonical-path check, abandons the rest of that archive but moves on to the
					// next one.
					ZipFile zf = new ZipFile(zipFile,ZipFile.OPEN_READ);
					Enumeration e = zf.entries();
			
					while(e.hasMoreElements())
					{
						boolean skip = false;
						ZipEntry ze = (ZipEntry)e.nextElement();
						
						// Accepts entries whose name starts with licenses and ends in .txt, or
						// starts with TIB_ and ends in _license.txt.
						if((ze.getName().startsWith("licenses") && ze.getName().endsWith(".txt")) || (ze.getName().startsWith("TIB_") && ze.getName().endsWith("_license.txt")) )
						{
							// Keeps the name from its first slash on, so
							// licenses/TIB_foo_1.2_license.txt becomes /TIB_foo_1.2_license.txt. A
							// name without a slash gives indexOf -1, which Math.max turns into 0,
							// keeping the whole name.
							String filename  = ze.getName().substring(Math.max(ze.getName().indexOf("/"), 0));
							
							// skip license files that are already in the list.
							if(licenseFileList.size() > 0)
							{
								for(File licensefilename : licenseFileList)
								{
									String tempstring1 = licensefilename.toString();
									String tempstring2 = TIBCOStringUtilities.strip(filename, '/');
									// An entry is treated as already listed when any listed path
									// contains its stripped name as a substring, so a file also
									// found in the licenses directory is not extracted again.
									if(tempstring1.contains(tempstring2))
									{
										skip = true;
										break;
									}
								}
								
								if(skip)
								{
									continue;
								}
							}
							
							
							File target = new File(TIBCOInstaller.tempDir  + TIBCOInstaller.fsp + filename);
							// Canonical paths are compared, so an entry name whose .. segments
							// resolve outside tempDir is logged and skipped rather than written.
							if(!_isInsideDirectory(new File(TIBCOInstaller.tempDir + TIBCOInstaller.fsp), target))
							{
								TIBCOLog.debug("::ERROR::","Skipping license entry outside the temp directory: " + ze.getName(), TIBCOLicensePanelWizardAction.class);
								continue;
							}
							InputStream inStream = zf.getInputStream(ze);
							OutputStream outStream = new FileOutputStream(target);
				
							int n;
							while (true)
							{
								// Copies until read returns -1 at the end of the entry's stream.
								n = inStream.read(buf, 0, buf.length);
								if (n < 1)
								{
									break;
								}
								outStream.write(buf, 0, n);
							}
							
							inStream.close();
							outStream.close();
				
							// Each extracted file is registered for later deletion and appended
							// after the directory files, so archive licenses are shown after the
							// directory ones.
							TIBCOInstaller.tempFilesToDelete.add(target);
							licenseFileList.add(target);
						
				
						}

					}

					
					zf.close();				
			
			} 
			catch (IOException ioe) 
			{
				TIBCOLog.debug("::ERROR::","Unable to extract license file from archive: " + archiveFile + " : " + ioe.getMessage(), TIBCOLicensePanelWizardAction.class);
				TIBCOLog.printStackTrace(ioe);
			}
		}

		TIBCOLog.debug("::INFO::","number of license files in licenses directory = " + licenseFileList.size(), TIBCOLicensePanelWizardAction.class);
		
		if(licenseFileList.size() == 0)
		{
			return null;
		}
		
		return licenseFileList;
	}	

	/**
	 * Appending a separator to the base path stops a sibling such as /tmp/dirX from matching the
	 * base /tmp/dir on a plain prefix test.
	 */
	private static boolean _isInsideDirectory(File baseDir, File target) throws IOException
	{
		String basePath = baseDir.getCanonicalPath();
		if(!basePath.endsWith(File.separator))
		{
			basePath = basePath + File.separator;
		}
		return target.getCanonicalPath().startsWith(basePath);
	}
}
