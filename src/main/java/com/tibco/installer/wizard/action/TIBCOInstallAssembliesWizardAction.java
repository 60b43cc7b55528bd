/*
 * Installs the assemblies of each selected product by extracting the files named in an assembly's
 * file set from its zip archive into the install location, and into a second location when one is
 * set. run() picks the GUI, console or silent path from TIBCOInstaller.installerMode. Each path
 * does the same work for every product and differs only in how it reports progress. Before
 * installing a product that is neither a "contributor" nor a "product" and has no restore zip yet,
 * the code collects the files and empty directories the install will overwrite into two shared
 * vectors. It writes them, with a manifest, into that zip, clears the vectors and deletes the
 * product's hotfix directory. Each installed assembly also gets registry_file.xml and its support
 * files copied under the registry location.
 */
package com.tibco.installer.wizard.action;

import com.tibco.installer.util.TIBCOBackupArchiveElement;
import com.tibco.installer.util.TIBCOConstants;
import com.tibco.installer.util.TIBCODynamicSuiteProductObject;
import com.tibco.installer.util.TIBCOFileUtilities;
import com.tibco.installer.util.TIBCOInstaller;
import com.tibco.installer.util.TIBCOLog;
import com.tibco.installer.util.TIBCOProductObject;
import com.tibco.installer.util.TIBCOStringUtilities;
import com.tibco.installer.util.TIBCOUniversalInstallerAction;
import com.tibco.installer.util.TIBCOUtils;
import com.tibco.installer.util.console.TIBCOConsoleUI;
import com.tibco.installer.xmlparser.Attribute;
import com.tibco.installer.xmlparser.XMLElement;
import com.tibco.installer.xmlparser.XMLFile;
import com.tibco.installer.xmlparser.XMLParser;

import java.awt.Cursor;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

/**
 * Installer action whose entry point is run(). The two backup vectors are instance state shared by
 * the collecting methods and _createServicePackArchive. Callers clear them after each product's
 * archive is written; otherwise the entries would go into the next product's archive too.
 */
public class TIBCOInstallAssembliesWizardAction extends TIBCOUniversalInstallerAction
{
	/**
	 * Copy buffer shared by every extraction and copy loop in this class. Each loop moves at most
	 * buf.length bytes per pass.
	 */
	private byte[]		            buf					= new byte[8092];
	/**
	 * Chunk size used both as the BufferedInputStream size and as the read array length when files
	 * are streamed into the backup zip.
	 */
	private final static int		BUFFER				= 2048;
	/**
	 * Files to back up, stored as paths relative to tibcoHome with their executable flag.
	 * _processHotfixDirectory and _processServicePackAssembly fill it.
	 */
	private Vector<TIBCOBackupArchiveElement>		filesToBackup		= new Vector<>();
	/**
	 * Empty directories, relative to tibcoHome, found by _backupEmptyDirectories. The archive
	 * stores them as directory entries.
	 */
	private Vector<TIBCOBackupArchiveElement>		emptyDirsToBackup	= new Vector<>();

	/**
	 * Any exception from the mode handler is logged here and not rethrown. Products and assemblies
	 * after the failing one are left uninstalled, and earlier ones stay marked installed. A mode
	 * value matching none of the three constants does nothing.
	 */
	public void run()
	{
		try
		{
			// installer modes: 0 = GUI, 1 = console, 2 = silent
			if (TIBCOInstaller.installerMode == TIBCOInstaller.GUI_MODE)
				_doGUI();
			else if (TIBCOInstaller.installerMode == TIBCOInstaller.CONSOLE_MODE)
				_doConsole();
			else if (TIBCOInstaller.installerMode == TIBCOInstaller.SILENT_MODE)
				_doSilent();
		}
		catch (Exception se)
		{
			TIBCOLog.debug("::ERROR::", "Critical Exception during assembly installation: " + se.getMessage(),
			    TIBCOInstallAssembliesWizardAction.class);
			TIBCOLog.printStackTrace(se);
		}
	}

	private void _newUI() throws Exception
	{
		// The old-style panel is hidden so that only the new panel shows progress.
		TIBCOInstaller.installProgressPanel.setVisible(false);
		TIBCOInstaller.installProgressNewUIPanel.setVisible(true);
		TIBCOInstaller.installProgressNewUIPanel.setCursor(new Cursor(Cursor.WAIT_CURSOR));

		int productCount = TIBCOInstaller.productObjects.size();
		int productCounter = 0;

		for (TIBCOProductObject product : TIBCOInstaller.productObjects)
		{
			// The counter counts every product, including ones skipped below because no feature is
			// selected. A product that installs nothing can still appear as, for example,
			// "Component 2 of 3".
			productCounter++;
			TIBCOInstaller.installProgressNewUIPanel.getProgressBannerLabel().setText("Installing Component " + productCounter + " of " + productCount);

			if (product.isAnyFeatureSelected())
			{
				// Only types other than "contributor" and "product" are backed up, for example
				// "hotfix", "contributor-hotfix" and "contributor-servicepack".
				if ((!product.getProductType().equals("contributor")) && (!product.getProductType().equals("product")))
				{
					String backupArchiveFile = _getBackupArchiveFileLoc(product);

					// An existing restore zip means a backup was already taken for this product ID
					// and version, so collection is skipped. Running it again would overwrite the
					// zip with whatever files are on disk at that point.
					if (!(new File(backupArchiveFile).exists()))
					{
						TIBCOLog.debug("::DEBUG::", "No backup archive exists for " + product.getProductName());

						if (product.getProductType().equals("hotfix") || product.getProductType().equals("contributor-hotfix"))
							TIBCOInstaller.installProgressNewUIPanel.getTopLabel().setText("Backing up files before hotfix install...");
						else
							TIBCOInstaller.installProgressNewUIPanel.getTopLabel().setText("Backing up files before service pack install...");

						String hotfixDirToBackup = TIBCOStringUtilities.resolveString(product.getHotfixDirToBackup());
						// Hotfix directory files are collected before the assembly files. When the
						// same relative path shows up twice, _createServicePackArchive keeps only
						// the first entry.
						_backupHotfixDir(hotfixDirToBackup, product);

						// This filter matches the assemblies the install loop below will extract,
						// so only files that are about to be overwritten are collected.
						for (TIBCODynamicSuiteProductObject assembly : product.getRelUnits())
						{
							if ((assembly.ASSEMBLY_TYPE == 1) && (assembly.getIsEnabled()) && (!assembly.getIsInstalled()))
							{
								_processServicePackAssembly(assembly);
							}
						}

						// No archive is written when no file was collected. Empty directories
						// alone do not produce one.
						if (filesToBackup.size() > 0)
						{
							_createServicePackArchive(filesToBackup, emptyDirsToBackup, product);
							filesToBackup.clear();
							emptyDirsToBackup.clear();
						}

						// Deletion must come after the archive is written, because
						// _createServicePackArchive reads the hotfix files from disk.
						_deleteHotfixDir(hotfixDirToBackup, product);
					}
				}

				int count = 0;
				TIBCOInstaller.installProgressNewUIPanel.getOverallProgressBar().setValue(count);
				TIBCOInstaller.installProgressNewUIPanel.getTopLabel().setText("Installing: " + product.getProductName());

				// The maximum is the count of all rel units, and count also advances for skipped
				// assemblies, so the bar ends full.
				TIBCOInstaller.installProgressNewUIPanel.getOverallProgressBar().setMaximum(product.getRelUnits().size());

				for (TIBCODynamicSuiteProductObject assembly : product.getRelUnits())
				{
					if ((assembly.getIsEnabled()) && (!assembly.getIsInstalled()))
					{
						TIBCOInstaller.installProgressNewUIPanel.getProgressLabel().setText(
						    TIBCOStringUtilities.resolveString(assembly.getDisplayName(), product));
						// Only type 1 assemblies extract files. Other enabled assemblies are
						// marked installed without any file work.
						if (assembly.ASSEMBLY_TYPE == 1)
						{
							// A null console is passed. _installTIBCOAssembly dereferences console
							// only in console mode.
							_installTIBCOAssembly(assembly, null, product);
						}

						// Marking the assembly installed keeps a later pass over the same product
						// from extracting it or backing it up again.
						assembly.setIsInstalled(true);
					}

					count++;
					TIBCOInstaller.installProgressNewUIPanel.getOverallProgressBar().setValue(count);

				}
			}
		}
	}

	/**
	 * Both pre-install progress panels are hidden first. When newUI is set, the whole job goes to
	 * _newUI, and the code below drives the old panel instead.
	 */
	private void _doGUI() throws Exception
	{
		if (TIBCOInstaller.progressPanel.isVisible())
			TIBCOInstaller.progressPanel.setVisible(false);
		
		if (TIBCOInstaller.progressNewUIPanel.isVisible())
			TIBCOInstaller.progressNewUIPanel.setVisible(false);

		if (TIBCOInstaller.newUI)
		{
			_newUI();
			return;
		}
		TIBCOInstaller.installProgressPanel.setVisible(true);
		TIBCOInstaller.installProgressPanel.setCursor(new Cursor(Cursor.WAIT_CURSOR));

		int productCount = TIBCOInstaller.productObjects.size();
		int productCounter = 0;

		for (TIBCOProductObject product : TIBCOInstaller.productObjects)
		{
			productCounter++;
			TIBCOInstaller.installProgressPanel.getProgressBannerLabel().setText("Installing Component " + productCounter + " of " + productCount);

			if (product.isAnyFeatureSelected())
			{
				if ((!product.getProductType().equals("contributor")) && (!product.getProductType().equals("product")))
				{
					String backupArchiveFile = _getBackupArchiveFileLoc(product);

					if (!(new File(backupArchiveFile).exists()))
					{
						TIBCOLog.debug("::DEBUG::", "No backup archive exists for " + product.getProductName());

						if (product.getProductType().equals("hotfix") || product.getProductType().equals("contributor-hotfix"))
							TIBCOInstaller.installProgressPanel.getTopLabel().setText("Backing up files before hotfix install...");
						else
							TIBCOInstaller.installProgressPanel.getTopLabel().setText("Backing up files before service pack install...");

						String hotfixDirToBackup = TIBCOStringUtilities.resolveString(product.getHotfixDirToBackup());
						_backupHotfixDir(hotfixDirToBackup, product);

						for (TIBCODynamicSuiteProductObject assembly : product.getRelUnits())
						{
							if ((assembly.ASSEMBLY_TYPE == 1) && (assembly.getIsEnabled()) && (!assembly.getIsInstalled()))
							{
								_processServicePackAssembly(assembly);
							}
						}

						if (filesToBackup.size() > 0)
						{
							_createServicePackArchive(filesToBackup, emptyDirsToBackup, product);
							filesToBackup.clear();
							emptyDirsToBackup.clear();
						}

						_deleteHotfixDir(hotfixDirToBackup, product);
					}
				}

				int count = 0;
				TIBCOInstaller.installProgressPanel.getOverallProgressBar().setValue(count);
				TIBCOInstaller.installProgressPanel.getTopLabel().setText("Installing: " + product.getProductName());

				TIBCOInstaller.installProgressPanel.getOverallProgressBar().setMaximum(product.getRelUnits().size());

				for (TIBCODynamicSuiteProductObject assembly : product.getRelUnits())
				{
					if ((assembly.getIsEnabled()) && (!assembly.getIsInstalled()))
					{
						TIBCOInstaller.installProgressPanel.getProgressLabel().setText(
						    TIBCOStringUtilities.resolveString(assembly.getDisplayName(), product));
						if (assembly.ASSEMBLY_TYPE == 1)
						{
							_installTIBCOAssembly(assembly, null, product);
						}

						assembly.setIsInstalled(true);
					}

					count++;
					TIBCOInstaller.installProgressPanel.getOverallProgressBar().setValue(count);

				}
			}
		}
	}

	private void _doConsole() throws Exception
	{
		// A single console object serves the whole run. It is handed to _installTIBCOAssembly for
		// percent output and closed once every product is done.
		TIBCOConsoleUI console = new TIBCOConsoleUI();

		console.printLine();
		console.printTitle("TIBCO Universal Installer - Install Assemblies");
		console.printLine();

		int productCount = TIBCOInstaller.productObjects.size();
		int productCounter = 0;

		for (TIBCOProductObject product : TIBCOInstaller.productObjects)
		{

			productCounter++;
			console.printLine();
			console.printLine("Installing Component " + productCounter + " of " + productCount);

			if (product.isAnyFeatureSelected())
			{

				if (!product.getProductType().equals("contributor") && (!product.getProductType().equals("product")))
				{
					String backupArchiveFile = _getBackupArchiveFileLoc(product);

					if (!(new File(backupArchiveFile).exists()))
					{
						if (product.getProductType().equals("hotfix") || product.getProductType().equals("contributor-hotfix"))
							console.printLine("Backing up files before hotfix install...");
						else
							console.printLine("Backing up files before service pack install...");

						String hotfixDirToBackup = TIBCOStringUtilities.resolveString(product.getHotfixDirToBackup());
						_backupHotfixDir(hotfixDirToBackup, product);

						for (TIBCODynamicSuiteProductObject assembly : product.getRelUnits())
						{
							if ((assembly.ASSEMBLY_TYPE == 1) && (assembly.getIsEnabled()) && (!assembly.getIsInstalled()))
							{
								_processServicePackAssembly(assembly);
							}
						}

						if (filesToBackup.size() > 0)
						{
							_createServicePackArchive(filesToBackup, emptyDirsToBackup, product);
							filesToBackup.clear();
							emptyDirsToBackup.clear();
						}

						_deleteHotfixDir(hotfixDirToBackup, product);

					}
				}

				console.printLine();
				console.printLine("Installing: " + product.getProductName());

				// Unlike the GUI paths, there is no overall progress bar here. Each installed
				// assembly gets one printed line.
				for (TIBCODynamicSuiteProductObject assembly : product.getRelUnits())
				{
					if (assembly.getIsEnabled() && !assembly.getIsInstalled())
					{
						console.printLine("Installing assembly: " + TIBCOStringUtilities.resolveString(assembly.getDisplayName(), product));
						if (assembly.ASSEMBLY_TYPE == 1)
							_installTIBCOAssembly(assembly, console, product);

						assembly.setIsInstalled(true);
					}
				}
			}
		}
		console.closeConsole();

	}

	/**
	 * Runs only when the resolved path is non-empty and exists, and only for "hotfix",
	 * "contributor-hotfix" and "contributor-servicepack". The directory is passed as both the
	 * fixed root and the starting path of the recursive walk.
	 */
	private void _backupHotfixDir(String hotfixDirToBackup, TIBCOProductObject product)
	{
		// check for hotfix to backup
		TIBCOLog.debug("::DEBUG::", "hotfixDirToBackup: " + hotfixDirToBackup);
		if ((!hotfixDirToBackup.equals("")) && (new File(hotfixDirToBackup).exists()))
		{
			TIBCOLog.debug("::DEBUG::", "hotfixDirToBackup: " + hotfixDirToBackup + " exists");

			if (product.getProductType().equals("hotfix") || product.getProductType().equals("contributor-hotfix")
					|| product.getProductType().equals("contributor-servicepack"))
			{
				TIBCOLog.debug("::DEBUG::", "call processHotfixDirectory");
				_processHotfixDirectory(hotfixDirToBackup, hotfixDirToBackup);
				TIBCOLog.debug("::DEBUG::", "end processHotfixDirectory");
			}
		}
	}

	/**
	 * Uses the same three conditions as _backupHotfixDir, so only a directory that was collected
	 * for backup gets deleted. A failed delete is only logged.
	 */
	private void _deleteHotfixDir(String hotfixDirToBackup, TIBCOProductObject product)
	{
		// delete hotfix dir if exists
		if ((!hotfixDirToBackup.equals("")) && (new File(hotfixDirToBackup).exists()))
		{

			if (product.getProductType().equals("hotfix") || product.getProductType().equals("contributor-hotfix")
					|| product.getProductType().equals("contributor-servicepack"))
			{
				TIBCOLog.debug("::DEBUG::", "deleting hotfix directory " + hotfixDirToBackup);
				if (TIBCOFileUtilities.deleteDir(hotfixDirToBackup))
					TIBCOLog.debug("::INFO::", "deleting hotfix directory was successful" + hotfixDirToBackup);
				else
					TIBCOLog.debug("::INFO::", "deleting hotfix directory failed" + hotfixDirToBackup);
			}

		}

	}

	/**
	 * Builds tibcoHome/_installInfo/.SPBackup/<productID>_<productVersion>_restore.zip. For
	 * example, ID p and version 5.1 give .../.SPBackup/p_5.1_restore.zip.
	 * _createServicePackArchive writes the same name, so the existence check and the delete after
	 * a failure find that file.
	 */
	private String _getBackupArchiveFileLoc(TIBCOProductObject product)
	{
		String backupArchiveFile = "";

		File backupDir = new File(TIBCOInstaller.tibcoHome + "/_installInfo/.SPBackup");

		backupArchiveFile = backupDir.toString() + TIBCOConstants.FSP + product.getProductID() + "_" + product.getProductVersion() + "_restore.zip";
		return backupArchiveFile;
	}

	private void _doSilent() throws Exception
	{
		// Silent mode reports everything through TIBCOLog at INFO level and has no UI to update.
		int productCount = TIBCOInstaller.productObjects.size();
		int productCounter = 0;

		for (TIBCOProductObject product : TIBCOInstaller.productObjects)
		{

			productCounter++;
			TIBCOLog.debug("::INFO::", "Installing Product " + productCounter + " of " + productCount, TIBCOInstallAssembliesWizardAction.class);

			if (product.isAnyFeatureSelected())
			{

				if ((!product.getProductType().equals("contributor")) && (!product.getProductType().equals("product")))
				{
					String backupArchiveFile = _getBackupArchiveFileLoc(product);

					if (!(new File(backupArchiveFile).exists()))
					{

						if (product.getProductType().equals("hotfix") || product.getProductType().equals("contributor-hotfix"))
							TIBCOLog.debug("::INFO::", "Backing up files before hotfix install...", TIBCOInstallAssembliesWizardAction.class);
						else
							TIBCOLog.debug("::INFO::", "Backing up files before service pack install...", TIBCOInstallAssembliesWizardAction.class);

						String hotfixDirToBackup = TIBCOStringUtilities.resolveString(product.getHotfixDirToBackup());
						_backupHotfixDir(hotfixDirToBackup, product);

						for (TIBCODynamicSuiteProductObject assembly : product.getRelUnits())
						{
							if ((assembly.ASSEMBLY_TYPE == 1) && (assembly.getIsEnabled()) && (!assembly.getIsInstalled()))
							{
								_processServicePackAssembly(assembly);
							}
						}

						if (filesToBackup.size() > 0)
						{
							_createServicePackArchive(filesToBackup, emptyDirsToBackup, product);
							filesToBackup.clear();
							emptyDirsToBackup.clear();
						}

						_deleteHotfixDir(hotfixDirToBackup, product);
					}
				}

				TIBCOLog.debug("::INFO::", "Installing: " + product.getProductName(), TIBCOInstallAssembliesWizardAction.class);

				for (TIBCODynamicSuiteProductObject assembly : product.getRelUnits())
				{
					if (assembly.getIsEnabled() && !assembly.getIsInstalled())
					{
						TIBCOLog.debug("::INFO::", "Installing assembly: " + TIBCOStringUtilities.resolveString(assembly.getDisplayName(), product),
						    TIBCOInstallAssembliesWizardAction.class);
						if (assembly.ASSEMBLY_TYPE == 1)
							_installTIBCOAssembly(assembly, null, product);

						assembly.setIsInstalled(true);
					}
				}
			}
		}
	}

	/**
	 * Extracts one assembly, then creates its empty directories and copies its registry and
	 * support files. The ZipFile is closed only at the end, so an exception leaves it open. In GUI
	 * mode it always updates installProgressPanel's assembly bar, even when the new UI is showing.
	 */
	private void _installTIBCOAssembly(TIBCODynamicSuiteProductObject assembly, TIBCOConsoleUI console, TIBCOProductObject product) throws Exception
	{
		int value = 0;

		// A record-only assembly returns before any directory or registry file is written. The
		// caller still marks it installed.
		if (assembly.getRecordOnly().equalsIgnoreCase("true"))
		{
			TIBCOLog.debug("::INFO::", "assembly is set to record only. skipping actual installation", TIBCOInstallAssembliesWizardAction.class);
			return;
		}

		File installTargetLoc = new File(assembly.getInstallLocation());

		if (!installTargetLoc.exists())
			installTargetLoc.mkdirs();

		TIBCOLog.debug("::INFO::", "\t target directory: " + assembly.getInstallLocation(), TIBCOInstallAssembliesWizardAction.class);

		File additionalTargetLoc = null;
		boolean bAdditionalDir = false;

		if (assembly.isAdditionalTargetDirectory())
		{
			// The resolved, normalized path is stored back on the assembly so that
			// _createEmptyDirectories builds paths from the resolved value.
			String newTargetDirectory = TIBCOStringUtilities.resolveString(assembly.getAdditionalTargetDirectory(), product);
			newTargetDirectory = TIBCOUtils.normalizePath(newTargetDirectory);
			assembly.setAdditionalTargetDirectory(newTargetDirectory);

			additionalTargetLoc = new File(newTargetDirectory);
			if (!additionalTargetLoc.exists())
				additionalTargetLoc.mkdirs();

			bAdditionalDir = true;

			TIBCOLog.debug("::INFO::", "\t 2nd target directory: " + assembly.getAdditionalTargetDirectory(), TIBCOInstallAssembliesWizardAction.class);

		}

		ZipFile zf = new ZipFile(assembly.getArchiveFile(), ZipFile.OPEN_READ);

		int maxValue = assembly.getFileSet().size();

		if (TIBCOInstaller.installerMode == TIBCOInstaller.GUI_MODE)
		{
			TIBCOInstaller.installProgressPanel.getAssemblyProgressBar().setValue(value);
			TIBCOInstaller.installProgressPanel.getAssemblyProgressBar().setMaximum(maxValue);
		}

		TIBCOLog.debug("::INFO::", "Installing assembly: " + TIBCOStringUtilities.resolveString(assembly.getDisplayName() + " " + assembly.getVersion(), product),
		    TIBCOInstallAssembliesWizardAction.class);

		Iterator<XMLElement> i = assembly.getFileSet().iterator();

		while (i.hasNext())
		{
			XMLElement xe = i.next();
			List<Attribute> attrs = xe.attrs();
			// Archive entry names are "source/" followed by the loc attribute. Without a loc
			// attribute the name stays "source/".
			String zipEntryName = "source/";
			Long timestamp = null;
			String perm = null;

			Iterator<Attribute> ai = attrs.iterator();

			while (ai.hasNext())
			{
				Attribute att = ai.next();

				if (att.name().equals("loc"))
					zipEntryName += att.value();

				if (att.name().equals("perm"))
				{
					// Permission strings are applied only to assemblies whose UUID starts with
					// "product". Every other assembly goes through the overload that leaves
					// permissions unchanged.
					if (assembly.getUuid().startsWith("product"))
						perm = att.value();
				}

			}

			// A missing entry is logged and skipped, but it still advances the progress value. The
			// bar therefore still reaches its maximum.
			ZipEntry ze = zf.getEntry(zipEntryName);

			if (null != timestamp)
			{
				ze.setTime(timestamp);
			}

			if (null != ze)
			{
				// The same entry is written once into each target directory, with the same
				// permissions.
				_install(zf, ze, installTargetLoc, perm);
				if (bAdditionalDir)
					_install(zf, ze, additionalTargetLoc, perm);
			}
			else
			{
				TIBCOLog.debug("::WARNING::", "unable to find zipEntry for: " + zipEntryName, TIBCOInstallAssembliesWizardAction.class);
			}

			value++;
			if (TIBCOInstaller.installerMode == TIBCOInstaller.GUI_MODE)
			{
				TIBCOInstaller.installProgressPanel.getAssemblyProgressBar().setValue(value);
			}
			else if (TIBCOInstaller.installerMode == TIBCOInstaller.CONSOLE_MODE)
			{
				// Integer percentage. For example, value 3 of maxValue 8 gives 300 / 8 = 37.
				// maxValue is at least 1 inside this loop, because the loop runs only when the
				// file set has elements.
				int percentComplete = (value * 100) / (maxValue);
				String msg = "Percent Complete = " + Integer.toString(percentComplete) + "%";
				console.print(msg);

				// One backspace per printed character moves the cursor back, so the next
				// percentage overwrites this one on the same line.
				for (int ii = 0; ii < msg.length(); ii++)
					console.print("\b");
			}
		}

		// create empty directories
		_createEmptyDirectories(assembly, bAdditionalDir);

		_copyRegistryXMLFile(zf, assembly);
		// Support files go into the directory that _copyRegistryXMLFile creates, so these two
		// calls must stay in this order.
		_copySupportFiles(zf, assembly);

		if (TIBCOInstaller.installerMode == TIBCOInstaller.GUI_MODE)
			TIBCOInstaller.installProgressPanel.getAssemblyProgressBar().setValue(TIBCOInstaller.installProgressPanel.getAssemblyProgressBar().getMaximum());

		zf.close();
	}

	/**
	 * For each directory set element with isEmpty="true" and a loc attribute, creates that
	 * directory under the install location, and also under the additional target when
	 * isAdditionalDir is true. Attribute order does not matter, because both attributes are read
	 * in one pass.
	 */
	private void _createEmptyDirectories(TIBCODynamicSuiteProductObject assembly, boolean isAdditionalDir)
	{
		Iterator<XMLElement> idirset = assembly.getDirectorySet().iterator();

		while (idirset.hasNext())
		{
			boolean isEmpty = false;
			String dir = null;

			XMLElement xe = idirset.next();
			List<Attribute> attrs = xe.attrs();

			Iterator<Attribute> ai = attrs.iterator();

			while (ai.hasNext())
			{
				Attribute att = ai.next();

				if (att.name().equals("loc"))
					dir = att.value();

				if (att.name().equals("isEmpty") && (att.value().equals("true")))
				{
					isEmpty = true;
				}
			}

			if (isEmpty)
			{
				String targetDir = null;
				String additionalTargetDir = null;

				if (null != dir)
				{
					targetDir = assembly.getInstallLocation() + File.separator + dir;
					if (isAdditionalDir)
						additionalTargetDir = assembly.getAdditionalTargetDirectory() + File.separator + dir;
				}

				if (null != targetDir)
				{
					File dirToCreate = new File(targetDir);
					dirToCreate.mkdirs();
				}

				if (isAdditionalDir)
				{
					File dirToCreate = new File(additionalTargetDir);
					dirToCreate.mkdirs();

				}
			}
		}
	}

	/**
	 * Records the directories marked isEmpty that exist under the install location and have no
	 * children. It only adds to emptyDirsToBackup and creates nothing on disk.
	 */
	private void _backupEmptyDirectories(TIBCODynamicSuiteProductObject assembly, boolean isAdditionalDir)
	{
		Iterator<XMLElement> idirset = assembly.getDirectorySet().iterator();

		while (idirset.hasNext())
		{
			boolean isEmpty = false;
			String dir = null;

			XMLElement xe = idirset.next();
			List<Attribute> attrs = xe.attrs();

			Iterator<Attribute> ai = attrs.iterator();

			while (ai.hasNext())
			{
				Attribute att = ai.next();

				if (att.name().equals("loc"))
					dir = att.value();

				if (att.name().equals("isEmpty") && (att.value().equals("true")))
				{
					isEmpty = true;
				}
			}

			if (isEmpty)
			{
				String targetDir = null;
				String additionalTargetDir = null;

				if (null != dir)
				{
					targetDir = assembly.getInstallLocation() + File.separator + dir;

				}

				File dirToCreate = null;

				if (null != targetDir)
				{
					dirToCreate = new File(targetDir);
				}

				if ((null != dirToCreate) && (dirToCreate.exists()) && (dirToCreate.list().length == 0))
				{
					TIBCOLog.debug("::INFO::", "target directory: " + dirToCreate.toString()
					        + " exists and will be backed up. File will be updated through assembly: " + assembly.getDisplayName(),
					    TIBCOInstallAssembliesWizardAction.class);

					String targetTrim;

					// Strips tibcoHome and its separator to get the relative path. For example,
					// tibcoHome "/opt/t" (length 6) and "/opt/t/a/b" give substring(7) = "a/b".
					// With "/opt/t/" (length 7) the result is the same. This relies on the path
					// starting with tibcoHome.
					if (TIBCOInstaller.tibcoHome.endsWith("/") || TIBCOInstaller.tibcoHome.endsWith("\\"))
						targetTrim = dirToCreate.toString().substring(TIBCOInstaller.tibcoHome.length());
					else
						targetTrim = dirToCreate.toString().substring(TIBCOInstaller.tibcoHome.length() + 1);

					TIBCOBackupArchiveElement backupArchiveElement = new TIBCOBackupArchiveElement(targetTrim, dirToCreate.canExecute());

					emptyDirsToBackup.addElement(backupArchiveElement);
				}
			}
		}
	}

	/**
	 * Extracts one entry and then applies the permission string. A null perm falls through to the
	 * plain overload.
	 */
	private void _install(ZipFile zipFile, ZipEntry zipEntry, File targetDir, String perm) throws Exception
	{
		if (null == perm)
		{
			_install(zipFile, zipEntry, targetDir);
			return;
		}

		// substring(7) removes the seven-character "source/" prefix. For example, "source/bin/run"
		// becomes targetDir/bin/run.
		String target = targetDir + File.separator + zipEntry.getName().substring(7);

		File file = new File(target).getParentFile();

		if (file != null && !file.exists())
		{
			file.mkdirs();
			file.getParentFile().setWritable(true);
		}

		InputStream zipInStream = zipFile.getInputStream(zipEntry);

		File tgtFile = new File(target);

		// A read-only existing file is made writable so that FileOutputStream can truncate and
		// rewrite it. _setFilePermissions sets the final mode afterwards.
		if (tgtFile.exists() && !tgtFile.canWrite())
		{
			// make file writeable. we'll reset permissions later
			tgtFile.setWritable(true);
		}

		OutputStream outStream = new FileOutputStream(target);
		int n;
		// The loop stops when read returns -1 at the end of the entry. read never returns 0 here,
		// because the requested length is not zero.
		while ((n = zipInStream.read(buf, 0, buf.length)) >= 1)
		{
			outStream.write(buf, 0, n);
		}
		zipInStream.close();
		outStream.close();

		File tempFile = new File(target);
		// The extracted file gets the timestamp stored in the archive, not the time it was
		// written.
		tempFile.setLastModified(zipEntry.getTime());

		// Permissions come last, after the stream is closed and the timestamp is set. A mode
		// without write permission would otherwise block the earlier steps.
		_setFilePermissions(tempFile, perm);
	}

	/**
	 * Same extraction as the overload above, without any permission change.
	 */
	private void _install(ZipFile zipFile, ZipEntry zipEntry, File targetDir) throws Exception
	{
		String target = targetDir + File.separator + zipEntry.getName().substring(7);
		File file = new File(target).getParentFile();

		if (file != null && !file.exists())
		{
			file.mkdirs();
			file.getParentFile().setWritable(true);
		}

		InputStream zipInStream = zipFile.getInputStream(zipEntry);

		File tgtFile = new File(target);

		if (tgtFile.exists() && !tgtFile.canWrite())
		{
			// make file writeable
			tgtFile.setWritable(true);
		}

		OutputStream outStream = new FileOutputStream(target);
		int n;
		while ((n = zipInStream.read(buf, 0, buf.length)) >= 1)
		{
			outStream.write(buf, 0, n);
		}
		zipInStream.close();
		outStream.close();

		File tempFile = new File(target);
		tempFile.setLastModified(zipEntry.getTime());
	}

	/**
	 * Reads a permission string such as "754": character 0 is the owner digit, character 2 is the
	 * world digit, and character 1 is ignored. A string shorter than three characters throws
	 * StringIndexOutOfBoundsException, and a non-digit throws NumberFormatException. The digits 8
	 * and 9 match no case and change nothing.
	 */
	private void _setFilePermissions(File file, String perm)
	{

		int ownerPerm = Integer.parseInt(perm.substring(0, 1));
		int worldPerm = Integer.parseInt(perm.substring(2, 3));

		// Each world bit is set for everybody, owner included, because ownerOnly is false. For
		// "754", world 4 first makes the file read-only for all.
		switch (worldPerm)
		{
		case 0:
			file.setExecutable(false, false);
			file.setReadable(false, false);
			file.setWritable(false, false);
			break;

		case 1:
			file.setExecutable(true, false);
			file.setReadable(false, false);
			file.setWritable(false, false);
			break;

		case 2:
			file.setExecutable(false, false);
			file.setReadable(false, false);
			file.setWritable(true, false);
			break;

		case 3:
			file.setExecutable(true, false);
			file.setReadable(false, false);
			file.setWritable(true, false);
			break;

		case 4:
			file.setExecutable(false, false);
			file.setReadable(true, false);
			file.setWritable(false, false);
			break;

		case 5:
			file.setExecutable(true, false);
			file.setReadable(true, false);
			file.setWritable(false, false);
			break;

		case 6:
			file.setExecutable(false, false);
			file.setReadable(true, false);
			file.setWritable(true, false);
			break;

		case 7:
			file.setExecutable(true, false);
			file.setReadable(true, false);
			file.setWritable(true, false);
			break;
		}

		// When both digits are equal, the everybody settings above already gave the owner the
		// right bits. Otherwise the owner-only calls override them: for "754", owner 7 restores
		// read, write and execute for the owner alone.
		if (ownerPerm != worldPerm)
		{
			switch (ownerPerm)
			{
			case 0:
				file.setExecutable(false);
				file.setReadable(false);
				file.setWritable(false);
				break;

			case 1:
				file.setExecutable(true);
				file.setReadable(false);
				file.setWritable(false);
				break;

			case 2:
				file.setExecutable(false);
				file.setReadable(false);
				file.setWritable(true);
				break;

			case 3:
				file.setExecutable(true);
				file.setReadable(false);
				file.setWritable(true);
				break;

			case 4:
				file.setExecutable(false);
				file.setReadable(true);
				file.setWritable(false);
				break;

			case 5:
				file.setExecutable(true);
				file.setReadable(true);
				file.setWritable(false);
				break;

			case 6:
				file.setExecutable(false);
				file.setReadable(true);
				file.setWritable(true);
				break;

			case 7:
				file.setExecutable(true);
				file.setReadable(true);
				file.setWritable(true);
				break;
			}
		}

	}

	/**
	 * Copies the archive's root entry registry_file.xml to
	 * tibcoHome/REGISTRY_LOCATION/prodRefLocation/version, replacing any existing copy. If the
	 * entry is missing, getEntry returns null and ZipFile.getInputStream throws, which ends the
	 * whole install.
	 */
	private void _copyRegistryXMLFile(ZipFile zipFile, TIBCODynamicSuiteProductObject assembly) throws Exception
	{
		String target = TIBCOInstaller.tibcoHome + File.separator + TIBCOConstants.REGISTRY_LOCATION + File.separator
		        + assembly.getProdRefLocation() + File.separator + assembly.getVersion() + File.separator + "registry_file.xml";

		File file = new File(target).getParentFile();

		if (file != null && !file.exists())
			file.mkdirs();

		ZipEntry ze = zipFile.getEntry("registry_file.xml");
		InputStream zipInStream = zipFile.getInputStream(ze);

		OutputStream outStream = new FileOutputStream(target);
		int n;
		while ((n = zipInStream.read(buf, 0, buf.length)) >= 1)
		{
			outStream.write(buf, 0, n);
		}
		zipInStream.close();
		outStream.close();
	}

	/**
	 * Each support file name is used both as a root entry name in the zip and as a path under the
	 * registry version directory. Parent directories for nested names are not created here.
	 */
	private void _copySupportFiles(ZipFile zipFile, TIBCODynamicSuiteProductObject assembly) throws Exception
	{
		if (assembly.getSupportFiles().size() == 0)
			return;

		String target = TIBCOInstaller.tibcoHome + File.separator + TIBCOConstants.REGISTRY_LOCATION + File.separator + assembly.getProdRefLocation()
		        + File.separator + assembly.getVersion() + File.separator;

		Iterator<String> i = assembly.getSupportFiles().iterator();

		while (i.hasNext())
		{
			String supportFile = i.next();
			String supportFileTarget = target + supportFile;
			ZipEntry ze = zipFile.getEntry(supportFile);
			InputStream zipInStream = zipFile.getInputStream(ze);

			OutputStream outStream = new FileOutputStream(supportFileTarget);
			int n;
			while ((n = zipInStream.read(buf, 0, buf.length)) >= 1)
			{
				outStream.write(buf, 0, n);
			}
			zipInStream.close();
			outStream.close();
		}
	}

	/**
	 * Writes a minimal registry_file.xml under the assembly's UUID rather than its
	 * prodRefLocation. The display name and install location pass through escapeXmlAttr, so quotes
	 * in them cannot break the attribute syntax.
	 */
	private void _createRegistryXMLFile(TIBCODynamicSuiteProductObject assembly) throws Exception
	{
		String target = TIBCOInstaller.tibcoHome + File.separator + TIBCOConstants.REGISTRY_LOCATION + File.separator + assembly.getUuid() + File.separator
		        + assembly.getVersion() + File.separator + "registry_file.xml";

		File targetFile = new File(target);

		File file = targetFile.getParentFile();

		if (file != null && !file.exists())
			file.mkdirs();

		if (!targetFile.exists())
			targetFile.createNewFile();

		Vector<String> lines = new Vector<>();

		lines.add("<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"no\"?>");
		lines.add("<installcomponents>");
		lines.add("<installcomponent>");
		lines.add("</installcomponent>");
		lines.add("<assemblyProperties displayName=\"" + TIBCOInstaller.escapeXmlAttr(assembly.getDisplayName()) + "\" type=\"ISMP\" uid=\"" + assembly.getUuid() + "\" version=\""
		        + assembly.getVersion() + "\" installLocation=\"" + TIBCOInstaller.escapeXmlAttr(assembly.getInstallLocation()) + "\">");
		lines.add("</assemblyProperties>");
		lines.add("</installcomponents>");

		String[] linesArray = new String[lines.size()];
		lines.toArray(linesArray);
		TIBCOUtils.writeToFile(target, linesArray);
	}

	/**
	 * Walks the tree under pathName and adds each regular file under origRootPath to
	 * filesToBackup, with its path relative to tibcoHome. origRootPath stays the same through
	 * every recursive call.
	 */
	private void _processHotfixDirectory(String origRootPath, String pathName)
	{

		File pathNameFile = new File(pathName);
		if (pathNameFile.isDirectory())
		{
			File[] pathFiles = pathNameFile.listFiles();
			for (int i = 0; i < pathFiles.length; i++)
			{
				_processHotfixDirectory(origRootPath, pathFiles[i].getAbsolutePath());
			}
		}
		// else we have a file
		else if (pathNameFile.isFile())
		{
			String mExpDirNew = new File(origRootPath).getAbsolutePath();

			String pName = pathNameFile.getAbsolutePath();
			new File(pName);

			// Both paths are converted to forward slashes before the prefix test, so paths that
			// mix separators on Windows still match.
			pName = pName.replace("\\", "/");
			String mExpDirNewTemp = mExpDirNew.replace("\\", "/");

			if (pName.startsWith(mExpDirNewTemp))
			{

				try
				{
					File target = new File(pName);
					if (target.exists())
					{
						TIBCOLog.debug("::INFO::", "target file: " + target.toString() + " exists and will be backed up.",
						    TIBCOInstallAssembliesWizardAction.class);

						String targetTrim;

						if (TIBCOInstaller.tibcoHome.endsWith("/") || TIBCOInstaller.tibcoHome.endsWith("\\"))
							targetTrim = target.toString().substring(TIBCOInstaller.tibcoHome.length());
						else
							targetTrim = target.toString().substring(TIBCOInstaller.tibcoHome.length() + 1);

						TIBCOBackupArchiveElement backupArchiveElement = new TIBCOBackupArchiveElement(targetTrim, target.canExecute());
						filesToBackup.addElement(backupArchiveElement);
					}
				}
				catch (Exception xe)
				{
					xe.printStackTrace();
					// Any exception while recording a file stops the whole process with status 1
					// instead of returning to the caller.
					System.exit(1);
				}

			}
			else
			{
				TIBCOLog.debug("::DEBUG::", pName + " does not start with " + mExpDirNew);
			}
		}
		else
		{
			TIBCOLog.debug("::DEBUG::", pathName + " is not a directory or a file");
		}
	}

	/**
	 * Collects the files in the assembly's file set that already exist under its install location,
	 * then its existing empty directories. If the install location does not exist, nothing is
	 * collected, because there is nothing to overwrite.
	 */
	private void _processServicePackAssembly(TIBCODynamicSuiteProductObject assembly)
	{

		File installTargetLoc = new File(assembly.getInstallLocation());

		if (!installTargetLoc.exists())
			return;

		Iterator<XMLElement> i = assembly.getFileSet().iterator();

		while (i.hasNext())
		{
			XMLElement xe = i.next();
			List<Attribute> attrs = xe.attrs();
			String zipEntryName = "source/";

			Iterator<Attribute> ai = attrs.iterator();

			while (ai.hasNext())
			{
				Attribute att = ai.next();

				if (att.name().equals("loc"))
					zipEntryName += att.value();
			}

			// Maps the entry to the same disk path that _install writes, by dropping "source/".
			// Each file found there is exactly one that extraction will overwrite.
			File target = new File(installTargetLoc.toString() + File.separator + zipEntryName.substring(7));

			if (target.exists())
			{

				TIBCOLog.debug("::INFO::", "target file: " + target.toString() + " exists and will be backed up. File will be updated through assembly: "
				        + assembly.getDisplayName(), TIBCOInstallAssembliesWizardAction.class);

				String targetTrim;

				if (TIBCOInstaller.tibcoHome.endsWith("/") || TIBCOInstaller.tibcoHome.endsWith("\\"))
					targetTrim = target.toString().substring(TIBCOInstaller.tibcoHome.length());
				else
					targetTrim = target.toString().substring(TIBCOInstaller.tibcoHome.length() + 1);

				TIBCOBackupArchiveElement backupArchiveElement = new TIBCOBackupArchiveElement(targetTrim, target.canExecute());
				filesToBackup.addElement(backupArchiveElement);
			}
		}

		// The true flag has no effect: _backupEmptyDirectories looks only under the install
		// location.
		_backupEmptyDirectories(assembly, true);
	}

	/**
	 * Writes the restore zip: first each distinct collected file, then each directory entry, then
	 * archiveManifest.xml. The manifest lists every name with its executable flag, which the zip
	 * entries here do not carry.
	 */
	private void _createServicePackArchive(Vector<TIBCOBackupArchiveElement> archiveFiles, Vector<TIBCOBackupArchiveElement> archiveDirs, TIBCOProductObject product)
	{
		FileOutputStream dest = null;
		try
		{
			// Keyed by relative path and shared by files and directories, so the first occurrence
			// of a path wins and later duplicates are skipped.
			HashMap addedFilesToArchive = new HashMap();

			// archive file goes into .SPBackup dir under _installInfo
			File backupDir = new File(TIBCOInstaller.tibcoHome + "/_installInfo/.SPBackup");
			if (!backupDir.exists())
			{
				backupDir.mkdirs();
			}

			BufferedInputStream origin = null;
			String backupArchiveFile = backupDir.toString() + TIBCOConstants.FSP + product.getProductID() + "_" + product.getProductVersion() + "_restore.zip";
			// The product records the archive path before any byte is written.
			product.setServicePackArchive(backupArchiveFile);

			XMLFile xmlFile = new XMLFile("manifest");

			XMLElement xe = xmlFile.getRootElement();

			dest = new FileOutputStream(backupArchiveFile);
			ZipOutputStream out = new ZipOutputStream(new BufferedOutputStream(dest));

			out.setMethod(ZipOutputStream.DEFLATED);
			byte data[] = new byte[BUFFER];

			for (TIBCOBackupArchiveElement backupArchiveElement : archiveFiles)
			{
				String file = backupArchiveElement.getFile();

				if (addedFilesToArchive.containsKey(file))
				{
					TIBCOLog.debug("::DEBUG::", "File: " + file + " already exists in the archive... skipping", TIBCOInstallAssembliesWizardAction.class);
					continue;
				}
				else
				{
					addedFilesToArchive.put(file, backupArchiveElement.isExecutable().toString());

				}

				TIBCOLog.debug("::DEBUG::", "Adding: " + file + " to archive", TIBCOInstallAssembliesWizardAction.class);

				// The relative path is rebuilt against tibcoHome, the reverse of the trimming done
				// when it was collected.
				FileInputStream fi = new FileInputStream(TIBCOInstaller.tibcoHome + File.separatorChar + file);
				origin = new BufferedInputStream(fi, BUFFER);

				ZipEntry entry = new ZipEntry(file);
				// The entry keeps the file's modification time on disk.
				entry.setTime(new File(TIBCOInstaller.tibcoHome + File.separatorChar + file).lastModified());

				out.putNextEntry(entry);

				int count;

				while ((count = origin.read(data, 0, BUFFER)) != -1)
				{
					out.write(data, 0, count);
				}

				origin.close();
				fi.close();

				XMLElement child = xe.addChild("file");
				child.addAttr("name", file);
				child.addAttr("executable", backupArchiveElement.isExecutable().toString());
			}

			if (archiveDirs.size() > 0)
			{

				Iterator<TIBCOBackupArchiveElement> iemptyDirsToBackup = archiveDirs.iterator();

				while (iemptyDirsToBackup.hasNext())
				{
					TIBCOBackupArchiveElement backupArchiveElementDir = iemptyDirsToBackup.next();
					String file = backupArchiveElementDir.getFile();

					if (addedFilesToArchive.containsKey(file))
					{
						TIBCOLog.debug("::DEBUG::", "Directory: " + file + " already exists in the archive... skipping", TIBCOInstallAssembliesWizardAction.class);
						continue;
					}
					else
					{
						addedFilesToArchive.put(file, backupArchiveElementDir.isExecutable().toString());
					}

					TIBCOLog.debug("::INFO::", "Adding: " + file + " to archive", TIBCOInstallAssembliesWizardAction.class);
					// The trailing "/" makes the entry a directory entry. No data is written for
					// it.
					ZipEntry entry = new ZipEntry(file + "/");
					entry.setTime(new File(TIBCOInstaller.tibcoHome + File.separatorChar + file).lastModified());
					out.putNextEntry(entry);

					XMLElement child = xe.addChild("dir");
					child.addAttr("name", file);
					child.addAttr("executable", backupArchiveElementDir.isExecutable().toString());
				}
			}

			// The manifest is first written to a randomly named temp file, which is registered for
			// cleanup. It is then streamed into the zip as the last entry.
			File temp = new File(TIBCOInstaller.tempDir + "/" + TIBCOFileUtilities.generateRandomFilename());
			TIBCOInstaller.tempFilesToDelete.add(temp);

			XMLParser.createXMLFile(temp.toString(), xmlFile);

			TIBCOLog.debug("::INFO::", "Adding manifest to SP archive", TIBCOInstallAssembliesWizardAction.class);

			FileInputStream fi = new FileInputStream(temp);
			origin = new BufferedInputStream(fi, BUFFER);

			ZipEntry entry = new ZipEntry("archiveManifest.xml");
			out.putNextEntry(entry);

			int count;

			while ((count = origin.read(data, 0, BUFFER)) != -1)
			{
				out.write(data, 0, count);
			}

			origin.close();
			fi.close();
			// Closing the ZipOutputStream writes the zip's central directory. Without this, the
			// archive could not be read.
			out.close();
			dest.close();

		}
		catch (Exception e)
		{
			// Any failure is logged and swallowed, so installation proceeds without a complete
			// backup archive. The partly written zip is removed so backup runs again on the next
			// run.
			TIBCOLog.debug("::WARNING::", "Exception while creating backup archive: " + e.getMessage(), TIBCOInstallAssembliesWizardAction.class);
			TIBCOLog.printStackTrace(e);
			// The stream is closed before the delete below, because an open handle can block the
			// delete on some systems.
			if (dest != null)
			{
				try
				{
					dest.close();
				}
				catch (Exception ce)
				{
				}
			}
			new File(_getBackupArchiveFileLoc(product)).delete();
		}
	}
}
