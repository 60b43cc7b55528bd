package com.tibco.installer.wizard.action;

import com.tibco.installer.util.TIBCODynamicSuiteProductObject;
import com.tibco.installer.util.TIBCOFileUtilities;
import com.tibco.installer.util.TIBCOInstaller;
import com.tibco.installer.util.TIBCOLog;
import com.tibco.installer.util.TIBCOMessageDialog;
import com.tibco.installer.util.TIBCOProductObject;
import com.tibco.installer.util.TIBCOUniversalInstallerAction;
import com.tibco.installer.util.TIBCOUtils;

import java.io.File;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class TIBCOCalculateDiskRequirementWizardAction extends
		TIBCOUniversalInstallerAction 
{
	/**
	 * Compares the space needed for the selected assemblies plus a fixed 80 MB against the usable
	 * space under tibcoHome. On a shortfall the user either exits with status 1 or continues with
	 * TIBCO_SPACE_CHECK_FAILURE set to true.
	 */
	public void run() 
	{
		boolean directoryExisted = true;
		long totalRequiredSize = _getSelectedAssembliesTotalSize();//+ Universal Installer's Size(80MB)
		long universalInstallerSizeInBytes = _convertFromMBToBytes(
				"80");
		// The 80 MB allowance adds 83,886,080 bytes.
		totalRequiredSize += universalInstallerSizeInBytes;
		String formattedRequiredSize = TIBCOUtils.formatBytes(totalRequiredSize);
		TIBCOLog.debug("::INFO::","totalRequiredSize = "+totalRequiredSize,TIBCOCalculateDiskRequirementWizardAction.class);
		
		//set totalRequiredSize based on productRequiredSize, if totalRequiredSizeInMB attribute is set from XML
		String productsTotalRequiredSizeInMB = "";
		// Product sizes are summed over all products, e.g. 500 and 700 give 1200 MB. The sum
		// replaces the computed total only if it is larger.
		long totalProductsRequiredSizeInBytes = 0;
		Iterator prodIter = TIBCOInstaller.productObjects.iterator();
		while(prodIter.hasNext())
		{
			TIBCOProductObject prodObjs = (TIBCOProductObject)prodIter.next();
			if(prodObjs.getTotalRequiredSizeInMB() != "")
			{
				productsTotalRequiredSizeInMB = prodObjs.getTotalRequiredSizeInMB();
				if(productsTotalRequiredSizeInMB != "")
				{
					long productRequiredSizeInBytes = _convertFromMBToBytes(productsTotalRequiredSizeInMB);
					totalProductsRequiredSizeInBytes += productRequiredSizeInBytes;
				}
			}
		}	
		
		//If there is a totalRequiredSizeInMB attribute in XML, overwrite the totalRequiredSize to greater number
		if(totalProductsRequiredSizeInBytes > 0 && totalProductsRequiredSizeInBytes > totalRequiredSize)
		{
			TIBCOLog.debug("::DEBUG::","productRequiredSizeInBytes = "+totalProductsRequiredSizeInBytes+" is greater than totalRequiredSize = "+totalRequiredSize,TIBCOCalculateDiskRequirementWizardAction.class);
			totalRequiredSize = totalProductsRequiredSizeInBytes;
			formattedRequiredSize =
	            TIBCOUtils.formatBytes(totalRequiredSize);
			TIBCOLog.debug("::INFO::","new totalRequiredSize overwritten by totalRequiredSizeInMB attribute = "+totalRequiredSize,TIBCOCalculateDiskRequirementWizardAction.class);
		}
		
		File dirToCheck = new File(TIBCOInstaller.tibcoHome);
		// A missing tibcoHome is created so the space queries have a real path, and it is removed
		// again in both outcomes. If mkdirs fails, the queries return 0 and a shortfall is
		// reported.
		if(!dirToCheck.exists())
		{
			directoryExisted = false;
		    //create tibco home directory here  so we can 
			//calculate free space from specified path
			dirToCheck.mkdirs();
		}
		
		long freeSpace = dirToCheck.getFreeSpace();	
		long totalSpace = dirToCheck.getTotalSpace();	
		long usableSpace = dirToCheck.getUsableSpace();
		TIBCOLog.debug("::INFO::","freeSpace = "+freeSpace,TIBCOCalculateDiskRequirementWizardAction.class);
		TIBCOLog.debug("::INFO::","totalSpace = "+totalSpace,TIBCOCalculateDiskRequirementWizardAction.class);
		TIBCOLog.debug("::INFO::","usableSpace = "+usableSpace,TIBCOCalculateDiskRequirementWizardAction.class);
		
		//format usable space (in bytes), just like the total required size earlier
		String formattedUsableSpace = TIBCOUtils.formatBytes(usableSpace);
		
		// usableSpace, the space this JVM may actually write, is compared rather than freeSpace.
		if(usableSpace < totalRequiredSize)
		{
			if(!directoryExisted)
			{
				TIBCOFileUtilities.deleteDir(dirToCheck);
			}
			
			String [] opts = {"Exit Installation.", "Change My Install Options."};
			String [] args = {formattedRequiredSize,formattedUsableSpace};
			
			// Option 0 is Exit Installation.
			if(TIBCOMessageDialog.show("TIBINS5188052", args, opts) == 0)
			{
				TIBCOInstaller.installerExit(1, null);
			}
			else
			{
				TIBCOInstaller.setVariable("TIBCO_SPACE_CHECK_FAILURE", "true");
			}		
		}
		else
		{
			if(!directoryExisted)
			{
				TIBCOFileUtilities.deleteDir(dirToCheck);
			}
			
			TIBCOInstaller.setVariable("TIBCO_SPACE_CHECK_FAILURE", "false");
			// The formatted sizes are stored only when the check passes.
			TIBCOInstaller.totalRequiredSpace = formattedRequiredSize;
			TIBCOInstaller.totalUsableSpace = formattedUsableSpace;
		}
	}
	
	//convert String value in MB to number of bytes
	private long _convertFromMBToBytes(String numMB)
	{
		// Long.valueOf throws for non-numeric or decimal text such as 1.5, and run does not catch
		// it. Example: 80 gives 83,886,080.
		long num = Long.valueOf(numMB);
		
		//multiply by 1KB first and then multiply again by 1KB to get bytes value
		long numInBytes = num * 1024 * 1024;
		
		return numInBytes;
	}
	
	//calculate total size in bytes of the selected assemblies
	private long _getSelectedAssembliesTotalSize() 
	{	
		long totalSize = 0;
		
		Iterator iter = TIBCOInstaller.assemblyObjects.iterator();
		while(iter.hasNext())
		{
			TIBCODynamicSuiteProductObject dspo =
				(TIBCODynamicSuiteProductObject) iter.next();

			//calculate size only if assembly is enabled and of assembly type 1
			if(dspo.getIsEnabled() && (dspo.ASSEMBLY_TYPE == 1))
			{
				//calculate size of this assembly
				long assemblySize =
					dspo.getSize();

				//a size of -1 is unknown, determine the size
				//from the selected archive
				if(dspo.getSize() == -1)
				{
					assemblySize = _calculateSizeFromZip(dspo);
				}
     
				totalSize += (assemblySize);
				// An assembly also copied to an additional target directory counts twice, so 300
				// MB adds 600 MB.
				if (dspo.isAdditionalTargetDirectory())
				{
					//add the assembly size value again for this extra copy that would happen in the target dir
					totalSize += (assemblySize);
				}

			}
		}
		return totalSize;
	}
	
	/**
	 * Sums the uncompressed sizes of the archive entries. Any failure, including a missing
	 * archive, gives 0, so that assembly adds nothing.
	 */
	private long _calculateSizeFromZip(TIBCODynamicSuiteProductObject dspo)
	{
		long size = 0;
		
		try
		{
			//determine size from the contents of the archive
			File archive = dspo.getArchiveFile();
			try (ZipFile zf = new ZipFile(archive))
			{
				Enumeration e = zf.entries();
				while (e.hasMoreElements()) 
				{
					ZipEntry ze = (ZipEntry) e.nextElement();
					size += ze.getSize();
				}
			}
		}
		catch(Exception ex)
		{
			TIBCOLog.debug("::WARNING::", "exception encountered in calculateSizeFromZip: "+ex.getMessage(), TIBCOCalculateDiskRequirementWizardAction.class);
			TIBCOLog.printStackTrace(ex);
			size = 0;
		}
		
		return size;
	}
}
