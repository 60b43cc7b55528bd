package com.tibco.installer.wizard.action;

import com.tibco.installer.util.TIBCOInstallFeatureObject;
import com.tibco.installer.util.TIBCOInstaller;
import com.tibco.installer.util.TIBCOLegacyInstallRegistry;
import com.tibco.installer.util.TIBCOLegacySOBKey;
import com.tibco.installer.util.TIBCOLegacySOBReference;
import com.tibco.installer.util.TIBCOLegacySOBVersion;
import com.tibco.installer.util.TIBCOLog;
import com.tibco.installer.util.TIBCOProductObject;
import com.tibco.installer.util.TIBCOStringUtilities;
import com.tibco.installer.util.TIBCOUniversalInstallerAction;
import com.tibco.installer.util.TIBCOUtils;
import com.tibco.installer.util.TIBCOVpdEntryObject;
import com.tibco.installer.wizard.action.utility.TIBCOUpdateLegacyRegistryWizardUtility;

import java.io.File;
import java.util.Iterator;
import java.util.Map;

/**
 *
 * Updates legacy registry.xml installation file with product and features installed
 * 
 * 
 */

public class TIBCOAddLegacyRegistry extends TIBCOUniversalInstallerAction
{
	/**
	 * Adds one SOB to the legacy registry for each VPD entry of every selected feature of every
	 * product. Any exception, such as a malformed level or dependency, ends the whole run with
	 * only a logged warning, so later entries are not added.
	 */
	public void run()
	{
		try
		{
			//Entering method
			TIBCOLog.debug("::INFO::","Entering TIBCOAddLegacyRegistry",TIBCOAddLegacyRegistry.class);

			String registryfilename = TIBCOLegacyInstallRegistry.getRegistryFile();
			TIBCOLog.debug("::INFO::","Vpd Registry file to update'" + registryfilename + "'",TIBCOAddLegacyRegistry.class);
			File regFile = new File(registryfilename);
			// The writability check only logs; the update is attempted either way.
			if (regFile.canWrite())
			{
				TIBCOLog.debug("::INFO::","Vpd Registry file can be written to",TIBCOAddLegacyRegistry.class);				
			}	
	
			//Load the registry.
			TIBCOLegacyInstallRegistry.loadRegistry();
	
			//update the registry xml file with the parameters
			Iterator<TIBCOProductObject> products = TIBCOInstaller.productObjects.iterator();
			
			
			while (products.hasNext()) {
				//Obtain the next product
				TIBCOProductObject product = products.next();
				//Obtain the installation features for the product
				Iterator<TIBCOInstallFeatureObject> installFeatureIterator = product.getInstallationFeatures().iterator();
				
				//iterate through all product features 
				while (installFeatureIterator.hasNext()){
					// Only selected features with at least one VPD entry contribute.
					TIBCOInstallFeatureObject tempFeature = installFeatureIterator.next();
					//If feature selected and has vpd entry
					if (tempFeature.getIsSelected() && tempFeature.getVpdEntries().size() > 0){
						Iterator<TIBCOVpdEntryObject> vpdIterator = tempFeature.getVpdEntries().iterator();
						while (vpdIterator.hasNext()){

							//For each vpd found add an entry into the registry file for
							//an SOB
							TIBCOLog.debug("::INFO::","Adding vpd entries for feature " + tempFeature.getName() + "'",TIBCOAddLegacyRegistry.class);
							//Process feature entry and dependency vpd entries
							TIBCOVpdEntryObject tempDep = vpdIterator.next();

							//Use a generic Hashmap iterator to obtain a list of the required
							//attributes.
							Iterator it = tempDep.getAttributes(product).entrySet().iterator();
							//used to store the values of the registry entry attributes
							String uid = null;
							// Absent attributes keep these defaults: compid, version,
							// installLocation and name stay null, the texts stay empty, level is 2
							// and createuninstdir is false.
							String version = null;
							String installLocation = null;
							String name = null;
							String displayName = "";
							String description = "";
							String parentidkey = "";
							String dependency = "";							
							int level = 2;
							boolean createuninstdir = false;
							
							//process each attribute
							while(it.hasNext())
							{
								// Unknown attribute keys are ignored.
								Map.Entry vpdentryAttr = (Map.Entry) it.next();
								if( vpdentryAttr.getKey().equals("compid")){
									uid = (String)vpdentryAttr.getValue();								
								}
								else if (vpdentryAttr.getKey().equals("version")){
									version = (String)vpdentryAttr.getValue();
								}
								else if (vpdentryAttr.getKey().equals("installLocation")){
									installLocation = (String)vpdentryAttr.getValue();
									// installLocation is resolved against this product here, and
									// resolved again through the wizard services before the
									// uninstall directory is created.
									installLocation = TIBCOStringUtilities.resolveString(installLocation, product);									
								}
								else if (vpdentryAttr.getKey().equals("name")){
									name = (String)vpdentryAttr.getValue();
								}
								else if (vpdentryAttr.getKey().equals("displayName")){
									displayName = (String)vpdentryAttr.getValue();
								}
								else if (vpdentryAttr.getKey().equals("description")){
									description = (String)vpdentryAttr.getValue();
								}
								else if (vpdentryAttr.getKey().equals("parentidkey")){
									parentidkey = (String)vpdentryAttr.getValue();
								}
								else if (vpdentryAttr.getKey().equals("dependency")){
									dependency = (String)vpdentryAttr.getValue();
								}
								else if (vpdentryAttr.getKey().equals("level")){
									// A non-numeric level throws and ends the run through the
									// outer catch.
									level = Integer.parseInt(((String)vpdentryAttr.getValue()).trim());
								}
								else if (vpdentryAttr.getKey().equals("createuninstdir")){
									// Only the exact text true enables the uninstall directory;
									// any other value, including TRUE, disables it.
									if (vpdentryAttr.getValue().equals("true"))
									{
										createuninstdir = true;
									}
									else
									{
										createuninstdir = false;
									}									
								}
								
							}
							
							TIBCOLog.debug("::INFO::","Found vpdentry -" +
	            				           " compid: '" + uid + "'" +
	            				           " version: '" + version + "'" + 
	            				           " installLocation '" + installLocation + "'" +
	            				           "name: '" + name + "'" +
	            				           " displayName: '" + displayName + "'" +
	            				           " description: '" + description + "'" +
	            				           " prodid: '" + parentidkey +
	            				           "dependency: '" + dependency + "'" +
	            				          " level: '" + level + "'" + 
	            				          " createuninstdir: '" + new Boolean(createuninstdir).toString(),TIBCOAddLegacyRegistry.class);          
							
	            				//obtain the reference stored by the dependency variable for this feature
							TIBCOLegacySOBReference sor[] = null;
		    				//Supports multiple references, seperated by a semi
		    				//colon. Each reference contains two entries reference id
		    				//and reference folder 
		    				if (dependency.isEmpty()) 
		    				{
		    					//build a empty reference
		    					sor = new TIBCOLegacySOBReference[0];
		    				}
		    				else 
		    				{
		    					// Each reference is an id,folder pair, and pairs are separated by
		    					// semicolons: a,x;b,y gives (a,x) and (b,y). A pair without a
		    					// comma makes plist[1] throw; fields after the second are ignored.
		    					String[] reqlist = dependency.split(";");
		    					//create the reference table
		    					sor = new TIBCOLegacySOBReference[reqlist.length];
		    					//process each reference entry
		    					for (int i =0; i< reqlist.length; i++) {
		    						String[] plist = reqlist[i].split(",");
		    						sor[i] = new TIBCOLegacySOBReference(plist[0], plist[1]);
		    					}
		    				}
		    		
		    				//Rebuild the feature parent key (hardcoded to one parent)
		    				TIBCOLegacySOBKey parent[] = new TIBCOLegacySOBKey[1];
		    				//Rebuild the feature version
		    				TIBCOLegacySOBVersion ver = new TIBCOLegacySOBVersion(version," ");
		    				//Rebuild the feature key from the id and version
		    				TIBCOLegacySOBKey key = new TIBCOLegacySOBKey(uid, ver);
		    				//Build the product key which is the parent for the feature.
		    				parent[0] = new TIBCOLegacySOBKey(parentidkey, ver);
		    				//set the feature uninstaller and data stream entries
		    				String uninstaller = "\"_uninst\" \"uninstaller.jar\" \"uninstall.dat\" \"\"";
		    				//Process the SOB and add to the registry.xml file
		    				TIBCOLegacyInstallRegistry.updateRegistrySOB(TIBCOLegacyInstallRegistry.createSOB(key, name,installLocation, displayName, description,sor, parent, uninstaller),level);
		    				
		    				// adding legacy uninstaller directory entry
		    				String productInstallLocation = TIBCOUtils.normalizePath(TIBCOInstaller.installerWizardServices.resolveString(installLocation));
		    				// The path handed to createLegacyUninstallDir uses forward slashes
		    				// only.
		    				productInstallLocation = productInstallLocation.replace('\\', '/'); 

		    				// The uninstall directory is created only after the SOB is added, and
		    				// only when createuninstdir is true.
		    				if (createuninstdir)
		    				{
		    					TIBCOUpdateLegacyRegistryWizardUtility.createLegacyUninstallDir(productInstallLocation);
		    				}
						}
					}
				}
			}
		}
		catch(Exception e)
		{
			//set warning message in log file
			TIBCOLog.debug("::WARNING::","Exception thrown in TIBCOAddLegacyRegistry: " + e.getMessage());
		}
	}

}
