/*
 * Removes legacy install-registry entries that match products being installed. It loads the legacy
 * registry once, then visits each enabled product and reads the product-info XML under the install
 * home's "_installInfo" folder. For every "vpdentry" element in that file, it collects the compid,
 * version and installLocation attributes. It then deletes each registry SOB for that compid whose
 * getVersion4 value and install location both equal the entry's values. Any exception ends the
 * whole pass and is only logged.
 */
package com.tibco.installer.wizard.action;

import com.tibco.installer.util.TIBCOConstants;
import com.tibco.installer.util.TIBCOFileUtilities;
import com.tibco.installer.util.TIBCOInstaller;
import com.tibco.installer.util.TIBCOLegacyInstallRegistry;
import com.tibco.installer.util.TIBCOLegacySOB;
import com.tibco.installer.util.TIBCOLog;
import com.tibco.installer.util.TIBCOProductObject;
import com.tibco.installer.util.TIBCOUniversalInstallerAction;
import com.tibco.installer.xmlparser.Attribute;
import com.tibco.installer.xmlparser.XMLElement;
import com.tibco.installer.xmlparser.XMLFile;
import com.tibco.installer.xmlparser.XMLParser;

import java.util.Iterator;

public class TIBCODeleteLegacyRegistry extends TIBCOUniversalInstallerAction
{
    public void run()
    {

	try
	{
	    String path = TIBCOInstaller.tibcoHome + TIBCOConstants.FSP
		    + "_installInfo" + TIBCOConstants.FSP;

	    // The registry must be loaded before the getLegacySOBs and deleteRegistrySOB calls below,
	    // which work on it.
	    TIBCOLegacyInstallRegistry.loadRegistry();

	    Iterator productIter = TIBCOInstaller.productObjects.iterator();
	    TIBCOProductObject productObject = null;

	    String filename = null;

	    while (productIter.hasNext())
	    {
		productObject = (TIBCOProductObject) productIter.next();

		// Disabled products are skipped entirely, so their registry entries are left in place.
		if (!productObject.getIsEnabled())
		{
		    continue;
		}

		// An explicit info filename wins; otherwise it is built from ID and major-minor version,
		// e.g. ID "abc" with "5.1" gives path + "abc_5.1_prodInfo.xml".
		if (productObject.getProductInfoFilename() != null)
		{
		    filename = path + productObject.getProductInfoFilename();
		} else
		{
		    filename = path + productObject.getProductID() + "_"
			    + productObject.getProductVersionMajorMinor()
			    + "_prodInfo.xml";
		}

		TIBCOLog.debug("::INFO::", "filename = " + filename,
			TIBCODeleteLegacyRegistry.class);

		// A product without an info file is skipped silently, with no registry change.
		if (TIBCOFileUtilities.fileExists(filename))
		{
		    // build XMLFile object and parse
		    XMLFile installInfoXMLFile = new XMLFile(filename, true);

		    Iterator vpdentryInfoIter =
			XMLParser.parseXMLFileForElement(installInfoXMLFile,
				"vpdentry").iterator();

		    if (vpdentryInfoIter.hasNext())
		    {
			XMLElement vpdentryInfo = null;
			Iterator vpdentryAttrIter = null;
			Attribute vpdentryAttr = null;

			String vpdVersion = null;
			String vpdLocation = null;

			TIBCOLegacySOB[] tibcoLegacySOBs = null;
			TIBCOLegacySOB tibcoLegacySOB = null;

			while (vpdentryInfoIter.hasNext())
			{
			    vpdentryInfo = (XMLElement) vpdentryInfoIter.next();
			    vpdentryAttrIter = vpdentryInfo.attrs().iterator();

			    // Reset for each vpdentry so values never carry over from the previous element; an
			    // absent attribute stays null.
			    String uid = null;
			    String version = null;
			    String installLocation = null;

			    while (vpdentryAttrIter.hasNext())
			    {
				vpdentryAttr =
				    (Attribute) vpdentryAttrIter.next();
				if (vpdentryAttr.name().equals("compid"))
				{
				    uid = vpdentryAttr.value();
				} else if (vpdentryAttr.name().equals("version"))
				{
				    version = vpdentryAttr.value();
				} else if (vpdentryAttr.name().equals(
					"installLocation"))
				{
				    installLocation = vpdentryAttr.value();
				}
			    }

			    TIBCOLog.debug("::INFO::",
				    "Found vpdentry - uid: '" + uid
					    + "' version: '" + version
					    + "' installLocation '"
					    + installLocation + "'",
				    TIBCODeleteLegacyRegistry.class);

			    // The uid comes from the compid attribute and is null when that attribute is
			    // absent.
			    tibcoLegacySOBs =
				TIBCOLegacyInstallRegistry.getLegacySOBs(uid);

			    TIBCOLog.debug("::INFO::",
				    "Length of tibcoLegacySOBS "
					    + tibcoLegacySOBs.length,
				    TIBCODeleteLegacyRegistry.class);

			    for (int x = 0; x < tibcoLegacySOBs.length; x++)
			    {
				tibcoLegacySOB = tibcoLegacySOBs[x];

				vpdVersion = tibcoLegacySOB.getVersion4();
				vpdLocation =
				    tibcoLegacySOB.getInstallLocation();

				TIBCOLog.debug("::INFO::",
					"vpdVersion: '" + vpdVersion
						+ "' vpdLocation: '"
						+ vpdLocation,
					TIBCODeleteLegacyRegistry.class);

				// Both version and install location must match exactly; a vpdentry lacking either
				// attribute throws here, and the outer catch then stops processing all remaining
				// products.
				if (version.equals(vpdVersion)
					&& installLocation.equals(vpdLocation))
				{
				    TIBCOLog.debug("::INFO::",
					    "Deleting registry for uid: '"
						    + uid + "' version: '"
						    + version
						    + "' installLocation '"
						    + installLocation + "'",
					    TIBCODeleteLegacyRegistry.class);

				    TIBCOLegacyInstallRegistry.deleteRegistrySOB(tibcoLegacySOB);
				}
			    }
			}
		    } else
		    {
			continue;
		    }
		}

	    }
	}
	catch (Exception e)
	{
	    // Failures are reported as a debug warning only; run returns normally and the installer
	    // continues.
	    TIBCOLog.debug("::WARNING::",
		    "Exception thrown in TIBCODeleteLegacyRegistry: "
			    + e.getMessage(), TIBCODeleteLegacyRegistry.class);
	}
    }
}
