package com.tibco.installer.wizard.action.thread;

import com.tibco.dialoglibrary.TIBCOStatusPanel;
import com.tibco.installer.util.TIBCOCondition;
import com.tibco.installer.util.TIBCODynamicSuiteProductObject;
import com.tibco.installer.util.TIBCOInstallFeatureObject;
import com.tibco.installer.util.TIBCOInstaller;
import com.tibco.installer.util.TIBCOLog;
import com.tibco.installer.util.TIBCOParseUtility;
import com.tibco.installer.util.TIBCOProductObject;
import com.tibco.installer.util.TIBCOStringUtilities;
import com.tibco.installer.util.TIBCOUtils;
import com.tibco.installer.xmlparser.Attribute;
import com.tibco.installer.xmlparser.XMLElement;
import com.tibco.installer.xmlparser.XMLElementParserException;
import com.tibco.installer.xmlparser.XMLParser;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.Vector;

import javax.swing.SwingWorker;

/**
 * Class is responsible looking in the product's feature configuration for features that are part of that product - and 
 * have assemblies assigned that have a target directory set <br/>
 * <br/>
 * If the assembly is found as part of that feature object - then the assembly's install location will
 * be changed to be as it is specified for the product<br/>
 * <br/>
 * 
 *
 */
public class TIBCOCheckAssemblyTargetOverrides extends SwingWorker<Void, String>
{

	/**
	 * Per instance, unlike the static panel in the downgrade worker.
	 */
	private TIBCOStatusPanel statusPanel;
	
	public TIBCOCheckAssemblyTargetOverrides(TIBCOStatusPanel panel)
	{
		statusPanel = panel;
	}

	/////////////////////////////////////////////////////////////////////////
	/** doInBackground                                                     **/
	/**                                                                	   **/
	/** Overridden method that will kick off the installer business     	   **/
	/** running in a separate thread 									   **/
	/**                                                                	   **/
	/** @throws Exception 											       **/
	/**                                                                	   **/
	/////////////////////////////////////////////////////////////////////////
	@Override
	protected Void doInBackground() throws Exception 
	{
		//publish a message to reflect which dialog to show 
		publish(new String[] {"Preprocessing Assemblies for Installation..."});
		
		//sleep briefly so we at least have time to actually see the dialog :)
		try{Thread.sleep(1500l);}catch(InterruptedException e){}

		TIBCOCheckAssemblyTargetOverrides.runAction();

		////
		return null; 
	}

	/////////////////////////////////////////////////////////////////////////
	/** done                                                    		   **/
	/**                                                                	   **/
	/** Overridden method - called once the system determines we are 	   **/
	/** finished, called by the SwingWorker framework                      **/
	/**                                                                	   **/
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
	/**                                                                	   **/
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
	
	/**
	 * For each product, this first sets additional target directories, then picks an install
	 * location for every assembly its features reference. Later rules override earlier ones: the
	 * assembly's overrideTargetDirectory, then the feature's installLocation, then the components
	 * path.
	 */
	public static void runAction()
	{
		TIBCOLog.debug("::INFO::", "Checking assembly target override settings.", TIBCOCheckAssemblyTargetOverrides.class);
		
		// An assembly referenced by several products is rewritten each time, so the last product
		// in productObjects order decides its location.
		for (TIBCOProductObject product : TIBCOInstaller.productObjects)
		{
			//first we set the 'additional target location' - for any uber assemblies referenced by this product
			_updateInstallFeatureInstallLocations(product);
			
			boolean isMMNameSet = false;
			if (product.getProductMMName() != null)
			{
				isMMNameSet = true;
			}

			// Every feature of the product is walked, selected or not; the additional-target step
			// handles only selected features.
			for (TIBCOInstallFeatureObject obj : product.getInstallationFeatures())
			{
				for (TIBCODynamicSuiteProductObject relUnit : obj.getRelUnits())
				{
					for (TIBCODynamicSuiteProductObject dspo : TIBCOInstaller.assemblyObjects)
					{			
						if (relUnit.equals(dspo))
						{
							// Left null when no rule applies, so the assembly keeps its current
							// location.
							String newDir = null;
                                                                                            
							//if this is an uberassembly (type 1) - then set the assembly's install dir from its default install location
							if (dspo.ASSEMBLY_TYPE == 1)
							{
								// Type 1 assemblies always get their resolved default location
								// here; any rule below can still replace it.
								dspo.setInstallLocation(TIBCOStringUtilities.resolveString(dspo.getDefaultInstallLocation(), product));
							}

							//if it starts with assembly_tibco - meaning it's a "standard" production assembly - set it to be under the 
							//component name if one is specified
							if (dspo.getUuid().startsWith("assembly_tibco") && isMMNameSet)
							{
								// For example, tibcoHome "/opt/x", MM name "p" and MM version
								// "1.0" give "/opt/x/components/p/1.0".
								newDir = TIBCOInstaller.tibcoHome + "/components/" + product.getProductMMName() + "/" + product.getProductMMVersion();
								newDir = TIBCOUtils.normalizePath(newDir);
							}

							//check if "installLocation" is set to something at the feature level for this product 
							if (obj.getInstallLocation() != null)
							{
								// Takes precedence over the components path above.
								newDir = TIBCOStringUtilities.resolveString(obj.getInstallLocation(), product);
								newDir = TIBCOUtils.normalizePath(newDir);
							}
							
							//check - if a targetDirectory is specified at the assembly level
							if (dspo.getOverrideTargetDirectory() != null)
							{
								// Highest precedence; replaces any feature-level or components
								// path.
								newDir = TIBCOStringUtilities.resolveString(dspo.getOverrideTargetDirectory(), product);
								newDir = TIBCOUtils.normalizePath(newDir);
							}


							if (newDir != null)
							{
								TIBCOLog.debug("::INFO::", "overriding assembly install directory for ID: " + dspo.getUuid() + "version: '" + dspo.getVersion() + "'", TIBCOCheckAssemblyTargetOverrides.class);
								TIBCOLog.debug("::INFO::", "new install directory will be set to: " + newDir, TIBCOCheckAssemblyTargetOverrides.class);
								dspo.setInstallLocation(newDir);
							}
						}

					}
				}
			}
		}
	}

	/////////////////////////////////////////////////////////////////////////
	/** _updateInstallFeatureInstallLocations                    		   **/
	/**                                                                	   **/
	/** Used to get the 'additional target directory' attribute for the    **/
	/** feature's assemblies										       **/
	/**                                                                	   **/
	/** @param productObj		product object to look at               	   **/
	/////////////////////////////////////////////////////////////////////////
	private static void _updateInstallFeatureInstallLocations(TIBCOProductObject productObj)
	{
		// Declared outside the loops and reset for each install element, so an element without a
		// location attribute has no location.
		String installLocation = null;
		
		// Any exception stops the remaining features of this product and is only logged; locations
		// already set stay in place.
		try
		{
			//for each selected feature in that product - look up its install settings
			for (TIBCOInstallFeatureObject featureObject : productObj.getInstallationFeatures())
			{
				if (featureObject.getIsSelected())
				{

					// Looks up the installerFeature element whose name attribute equals this
					// feature's name.
					XMLElement xe = TIBCOParseUtility.parseXMLElementForSpecificElement(productObj.getFeatureConfigXMLElement(), 
							                                                        "installerFeature", 
							                                                        "name", 
							                                                        featureObject.getName());

					//if the element is found - then check into the conditions
					for (XMLElement xmlElement : XMLParser.parseXMLElementForElement(xe, "install"))
					{
						installLocation = null;
						//grab the location attribute value
						for (Attribute attribute : xmlElement.attrs())
						{
							if (attribute.name().equals("location"))
							{
								installLocation = attribute.value();
							}
						}
						
						//grab all the conditions list to see if we have a '<condition>' element set
						Iterator<XMLElement> xmlelementIter = xmlElement.children().iterator();
						// Every condition child must evaluate true. An install element with no
						// condition children counts as met.
						Set<XMLElement> conditionSet = new HashSet<XMLElement>();
						while (xmlelementIter.hasNext())
						{
							XMLElement tempXE = xmlelementIter.next();
							if (tempXE.name().equals("condition"))
							{
								conditionSet.add(tempXE);
							}
						}
						
						boolean conditionsMet = true;
						for (XMLElement condition : conditionSet)
						{
							// Evaluation continues after a failed condition, so every condition is
							// still evaluated.
							if(!TIBCOCondition.evaluateCondition(condition, productObj))
							{
								conditionsMet = false;
							}
						}
						
						//now that we have what the install location should be set to - we must add this targets directory to the assemblies
						//that referenced by this feature
						if (conditionsMet && installLocation != null)
						{
							//for each assembly in this featurObject
							Set<TIBCODynamicSuiteProductObject> mySet = featureObject.getRelUnits();
							for (TIBCODynamicSuiteProductObject relUnit : mySet)
							{
					            for (TIBCODynamicSuiteProductObject dspo : TIBCOInstaller.assemblyObjects)
					            {
					                if (relUnit.equals(dspo))
					                {
					                	//only uber assemblies (type 1) get the additional target directory
					                	if (dspo.ASSEMBLY_TYPE == 1){
					                		// When several install elements of a feature qualify,
					                		// the last one wins for each type 1 assembly.
					                		dspo.setAdditionalTargetDirectory(TIBCOStringUtilities.resolveString(installLocation, productObj));
					                	}
					                }
					            }
							}
						}
					}	
				}
			}
		}	
		
		catch (XMLElementParserException xpe)
		{
			TIBCOLog.debug("::ERROR::", " XMLElementParserException while parsing install feature XML: " + xpe.getMessage(), TIBCOCheckAssemblyTargetOverrides.class);
			TIBCOLog.printStackTrace(xpe);
		}
		catch (Exception e)
		{
			TIBCOLog.debug("::ERROR::", " Exception while parsing install feature XML: " + e.getMessage(), TIBCOCheckAssemblyTargetOverrides.class);
			TIBCOLog.printStackTrace(e);
		}

	}
	
}
