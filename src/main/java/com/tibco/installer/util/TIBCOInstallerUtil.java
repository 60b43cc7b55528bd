/*
 * Reports what is installed under an install home, read from the legacy install registry and from
 * the universal-installer registry helper. It can produce an XML product list, an XML list of
 * deployable components, or a text dependency report. main turns the flags into static switches.
 * Each report first calls initializeRegistry, which loads the legacy registry, picks the line
 * separator and empties clist. Building the product XML fills clist with one component object per
 * registry entry, keyed by pid, and the product-list, lookup and dependency methods then read that
 * shared cache.
 */
package com.tibco.installer.util;

import java.io.File;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

public class TIBCOInstallerUtil {

	/**
	 * Report switches set by parseArgs and read only by main; the -all flag turns on all four.
	 */
	private static boolean _isVersion = false;

	private static boolean _isDeploymentInfo = false;

	private static boolean _isProductInfo = false;

	private static boolean _isDependencyInfo = false;

	/**
	 * Install home with every backslash changed to a forward slash by setTibcoHome; it is handed
	 * to the universal-installer registry helper.
	 */
	private static String tibcohome;

	/**
	 * When true, caught exceptions print stack traces and a few debug messages go to stderr; it is
	 * public, so callers outside the class can set it.
	 */
	public static boolean _debug = false;

	/**
	 * Line separator used in all built text: CRLF when the file separator is a backslash,
	 * otherwise LF. It stays null until initializeRegistry runs.
	 */
	private static String systemLF;
	
	/**
	 * Cache of component objects keyed by pid, the concatenation of UID, major, minor,
	 * maintenance, update, an underscore and the instance. The component builder below fills it
	 * and initializeRegistry empties it.
	 */
	private static Hashtable clist = new Hashtable();

	/**
	 * Pids already expanded during one dependency walk. It is cleared at the start of each
	 * top-level walk, so a product reached twice, or through a cycle, is expanded once.
	 */
	private static HashSet walkedProducts = new HashSet();

	public TIBCOInstallerUtil() {
		super();
	}

	/**
	 * The first argument is always the install home. Each later argument is matched by its
	 * lowercased, trimmed prefix, so both '-Version' and '-versions' count. Fewer than two
	 * arguments, a help flag, or no report flag ends the process through usage.
	 */
	private static void parseArgs(String[] args) {
		if (args.length < 2)
			usage();

		setTibcoHome(args[0]);
		for (int i = 1; args != null && i < args.length; i++) {
			if (args[i].trim().toLowerCase().startsWith("-version"))
				_isVersion = true;
			else if (args[i].trim().toLowerCase().startsWith("-deploymentinfo"))
				_isDeploymentInfo = true;
			else if (args[i].trim().toLowerCase().startsWith("-productinfo"))
				_isProductInfo = true;
			else if (args[i].trim().toLowerCase().startsWith("-dependencyinfo"))
				_isDependencyInfo = true;
			
			else if (args[i].trim().toLowerCase().startsWith("-debug"))
				_debug = true;
			else if (args[i].trim().toLowerCase().startsWith("-all")) {
				// -all turns on every report but leaves debug off.
				_isVersion = true;
				_isDeploymentInfo = true;
				_isProductInfo = true;
				_isDependencyInfo = true;
			} else if (args[i].trim().toLowerCase().startsWith("-usage")
					|| args[i].trim().toLowerCase().startsWith("-help"))
				usage();
		}

		// Debug is not a report, so '<home> -debug' alone still prints usage.
		if (!_isVersion && !_isDeploymentInfo && !_isProductInfo
				&& !_isDependencyInfo)
			usage();
	}

	/**
	 * Prints the syntax to stderr and exits with status 0.
	 */
	private static void usage() {
		System.err
				.println("TIBCOInstallerUtil <tibcoHome> [-version] [-debug] [-productinfo] [-deploymentinfo] [-dependencyinfo]");
		System.exit(0);
	}

	/**
	 * Reports print in a fixed order: version, deployment, products, dependencies. Exit status is
	 * 0 when every requested report returns and 1 when one throws. The deployment and product
	 * reports catch their own exceptions, so their failures still end in 0.
	 */
	public static void main(String args[]) {

		parseArgs(args);

		try {
			if (_isVersion)
				System.out
						.println(TIBCOLegacyVersion.getVersionInfo());
			if (_isDeploymentInfo)
				System.out.println(getAdminDeployedComponentsInfo());

			if (_isProductInfo)
				System.out.println(getInstalledTIBCOProducts());
			
			// The dependency report does not reload the registry itself; getInstalledProductList
			// reaches initializeRegistry through the product report.
			if (_isDependencyInfo)
				System.out.println(productInfo());

			System.exit(0);
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Reached only when a report threw.
		System.exit(1);
	}

	/**
	 * Builds the product XML. It reloads the registry, writes one product element per legacy
	 * product found by the private overload, then appends the universal-registry entries with an
	 * empty delete list. getProductEntry fills clist on the way, and the product-list methods
	 * depend on that. On an exception it returns the text built so far, without the XML wrapper.
	 */
	public static String getInstalledTIBCOProducts() {
		String ret = "";
		try {
			ArrayList deleteEntriesAL = new ArrayList();

			initializeRegistry();

			TIBCOLegacySOB[] sobs = getInstalledTIBCOProducts("");
			for (int i = 0; sobs != null && i < sobs.length; i++) {
				ret += getProductEntry(sobs[i]);
			}

			// The flag passed is true here and false in the deployment report, and an empty delete
			// list is passed.
			ret += TIBCOUniversalInstallerRegistryInfo
					.gatherDeploymentInfo(tibcohome, true,
							deleteEntriesAL);

			// The wrapper is added only when something was found, so an empty registry gives an
			// empty string rather than an empty TIBCOProducts element.
			if (ret != null && ret.length() > 0) {
				ret = "<?xml version = \"1.0\" encoding = \"UTF-8\"?>"
						+ systemLF + "<TIBCOProducts>" + systemLF + ret
						+ "</TIBCOProducts>" + systemLF;
			}
		} catch (Exception e) {
			if(_debug)e.printStackTrace();
		}
		
		return ret;
	}

	/**
	 * Gathers every registry UID, then finds product entries in two ways. For each UID holding the
	 * inventory marker it climbs to a parent product. For one fixed UID it takes every registered
	 * entry directly. hash records UIDs already handled, so a UID shared by several entries is
	 * processed once. Returns products in discovery order, or null when none are found.
	 */
	private static TIBCOLegacySOB[] getInstalledTIBCOProducts(String filter) {

		Hashtable hash = new Hashtable();
		Vector prodVector = new Vector();

		String[] sobs1 = null;
		try {
			// If the registry read throws, sobs1 stays null, the loop below is skipped and the
			// method returns null.
			TIBCOLegacySOB[] list = TIBCOLegacyInstallRegistry.getLegacySOBs();
			sobs1 = new String[list.length];
			for (int i = 0; i < list.length; i++) {
				sobs1[i] = list[i].getUid();
			}
		} catch (Exception e) {
			 if(_debug)e.printStackTrace();
		}

		for (int i = 0; sobs1 != null && i < sobs1.length; i++) {

			try {

				if (sobs1[i].indexOf("_tibcoinventory") != -1) { // Drilling up to find the product

					// Several registry entries can share a UID, so all entries with that UID are
					// fetched together the first time it is seen.
					if (!hash.containsKey(sobs1[i])) {
						hash.put(sobs1[i], sobs1[i]);

						TIBCOLegacySOB[] sob = TIBCOLegacyInstallRegistry.getLegacySOBs(sobs1[i]);

						for (int j = 0; sob != null && j < sob.length; j++) {
							TIBCOLegacySOBKey[] parents = sob[j].getParents();
							if (parents != null) {
								for (int k = 0; k < parents.length; k++) {

									// Each parent key is resolved to its registry entry by UID and
									// version string.
									TIBCOLegacySOB p = TIBCOLegacyInstallRegistry.getLegacySOB(
											parents[k].getUID(), parents[k]
													.getVersionStr());

									if (p != null) {

										// A parent counts as a product only when its own parent
										// list holds exactly one key naming itself. Example:
										// parents [X] where X is its own UID is taken; [Y] or [X,
										// Y] is skipped.
										TIBCOLegacySOBKey[] pp = p.getParents();
										if (pp == null || pp.length != 1
												|| !pp[0].getUID().equals(
														p.getUID()))
											continue;

										prodVector.addElement(p);

										// break ends the parent scan for this entry only; the loop
										// goes on to the next entry with the same UID.
										break;
									}

								}
							}
						}
					}
				} else if (sobs1[i].equals("b64e5344b42025ec2f8630a1e80580a7")) { // Drilling down to find the product

					// Every entry with this UID is taken as a product as it is, without a parent
					// check.
					if (!hash.containsKey(sobs1[i])) {

						hash.put(sobs1[i], sobs1[i]);
						TIBCOLegacySOB[] sob = TIBCOLegacyInstallRegistry.getLegacySOBs(sobs1[i]);

						for (int j = 0; sob != null && j < sob.length; j++) {
							prodVector.addElement(sob[j]);
						}
					}
				}
			} catch (Exception e) {
				// Exceptions are caught per UID, so one bad entry does not stop the others from
				// being examined.
				if(_debug)e.printStackTrace();
			}
		}

		// Callers must handle null when no product matched.
		if(prodVector != null && prodVector.size() > 0) {

			TIBCOLegacySOB[] so = new TIBCOLegacySOB[prodVector.size()];

			for (int i = 0; i< prodVector.size(); i++) {
				so[i] = (TIBCOLegacySOB)prodVector.elementAt(i);
			}

			return so;
		}

		return null;
	}

	/**
	 * Writes one product element per deployable legacy entry, each wrapping an optional feature
	 * element and a single component element. An entry is deployable when its vendor-website field
	 * carries '--isDeployable' or '--deploy.isDeployable'. The field is parsed into dhash, and the
	 * owning product is looked up by the parsed producttype and productversion. The entry is
	 * skipped when that lookup fails or the deployment-info parser finds it on the delete list.
	 */
	private static String getNewInstallerAdminDeployedComponentsInfo(ArrayList deleteEntriesAL) {

		String ret = "";
		Vector deployVector = new Vector();

		TIBCOLegacySOB[] sobs = null;
		try {
			sobs = TIBCOLegacyInstallRegistry.getLegacySOBs();
		} catch (Exception e) {
			e.printStackTrace();
			return ret;
		}

		for (int i = 0; sobs != null && i < sobs.length; i++) {

			// The deploy options live in this field as '--' separated options; the literal text
			// 'null' counts as absent.
			String deployString = sobs[i].getVendorWebsite();

			// The two option spellings are accepted and treated alike; '--deploy.isDeployable'
			// does not contain '--isDeployable', so both tests are needed.
			if (deployString != null && !deployString.equals("null") && deployString.indexOf("--isDeployable") != -1) {

				deployVector.addElement(sobs[i]);
				continue;

			} else if (deployString != null && !deployString.equals("null") && deployString.indexOf("--deploy.isDeployable") != -1) {

				deployVector.addElement(sobs[i]);
				continue;
			}

		}

		if (deployVector != null && deployVector.size() > 0) {

			for (int i = 0; i < deployVector.size(); i++) {

				TIBCOLegacySOB so = (TIBCOLegacySOB) deployVector.elementAt(i);

				String deployInfo = so.getVendorWebsite();

				Properties dhash = new Properties();

				setDeployableInfo(dhash, deployInfo);

				// Keys are lowercase because setDeployableInfo lowercases every name it stores.
				String productDisplayName = (String) dhash.get("productdisplayname");
				String productType = (String) dhash.get("producttype");
				String productVersion = (String) dhash.get("productversion");
				String featureName = (String) dhash.get("featurename");

				TIBCOLegacySOB p = null;

				try {
					// If this lookup throws, p stays null and the entry is dropped.
					p = TIBCOLegacyInstallRegistry.getLegacySOB(productType, productVersion);
				} catch (Exception e) {
					e.printStackTrace();
				}

				if (p != null) {
					
					HashMap hm = new HashMap();
					boolean entryToBeDeleted = false;
					//create productInfoMap and check if this entry is to be deleted or not
					hm = TIBCOParseDeploymentInfo.createProdInfoMap(productDisplayName, p.getMajor()+"."+p.getMinor(), p.getUid(), p.getInstallLocation(), p.getMaintenance());
					// The display name, 'major.minor' version, UID, location and maintenance form
					// the entry checked against deleteEntriesAL, which the caller built from both
					// registries.
					entryToBeDeleted = TIBCOParseDeploymentInfo.doesEntryNeedToBeDeleted(hm,deleteEntriesAL);

					if(!entryToBeDeleted){
						
					// tab gains one level when a feature element is written, so the component
					// nests one level deeper inside it.
					String tab = "\t";
					ret += tab + "<product displayname=\"" + productDisplayName + "\" " 
					+ "version=\"" + p.getMajor() + "." + p.getMinor() + "\" " 
					+ "maintenanceversion=\"" + p.getMaintenance() +"\" " 
					+ "updateversion=\"" + p.getUpdate() +"\" "
					+ "type=\"" + p.getUid() + "\" " 
					+ "location=\"" + p.getInstallLocation() + "\">" 
					+ systemLF;
					
					// A feature element appears only when a non-empty feature name differs from
					// the product display name. Example: product 'X' with feature 'X' gives
					// product > component directly.
					if (featureName != null && !productDisplayName.equals(featureName) && featureName.length() > 0) {
							tab += "\t";
							ret += tab + "<feature name=\"" + featureName + "\">"
									+ systemLF;
					}

					// The component carries its escaped display name plus every dhash entry as
					// attributes.
					ret += tab + "\t" + "<component name=\""	+ getXMLCompatibleString(so.getDisplayName()) + "\" " 
					+ getXMLEntry(dhash) + "/>" + systemLF;

					if (featureName != null && !productDisplayName.equals(featureName) && featureName.length() > 0) {
							ret += tab + "</feature>" + systemLF;
					}

					// The close tag always uses one tab, to match the opening product tag.
					ret += "\t" + "</product>" + systemLF;
				}
			}
			}
		} else {
			return ret;
		}

		return ret;
	}

	/**
	 * Public entry for the deployment report: reloads the registry and returns the wrapped XML, or
	 * an empty string if the registry reload throws.
	 */
	public static String getAdminDeployedComponentsInfo() {

		String ret = "";
		try {
			initializeRegistry();

			ret = getAdminDeployedComponentsInfo("");

		} catch (Exception e) {
			if(_debug)e.printStackTrace();
		}

		return ret;
	}

	/**
	 * Example: 'C:\home' is stored as 'C:/home'. A null argument makes replaceAll throw.
	 */
	public static void setTibcoHome(String tibcoHome) {
		tibcohome = tibcoHome;
		//to handle case where on window env, home could have \ as the delimiter instead of /
		tibcohome = tibcohome.replaceAll("\\\\", "/");
	}
	
	/*Removing the delete entries from the TIBCOProducts Section*/
	private static String getAdminDeployedComponentsInfo(String filter) {
		// Builds the keep and delete lists in two passes, legacy products first and
		// universal-registry components second, each pass continuing the lists returned by the one
		// before. Only the delete list then filters both emitters. The wrapper is always added, so
		// an empty result is an empty TIBCOProducts element; an exception gives an empty string.
		String ret2 = "";

		try {
			HashMap createAndDeleteListsHM = new HashMap();
			ArrayList latestProductEntriesAL = new ArrayList();
			ArrayList deleteEntriesAL = new ArrayList();

			//get delete and keep lists for products from the legacy registry 
			createAndDeleteListsHM = createVPDKeepAndDeleteEntries(latestProductEntriesAL,deleteEntriesAL);
			// The returned map can lack a key, for example after a registry read failure, and then
			// the list passed in is kept.
			if(createAndDeleteListsHM.containsKey("createAL"))
				latestProductEntriesAL = (ArrayList)createAndDeleteListsHM.get("createAL");
			if(createAndDeleteListsHM.containsKey("deleteAL"))
				deleteEntriesAL = (ArrayList)createAndDeleteListsHM.get("deleteAL");
			
			//get delete and keep lists for components from the UI registry
			createAndDeleteListsHM = TIBCOUniversalInstallerRegistryInfo.createUIRegistryKeepAndDeleteEntries(tibcohome, false, 
					latestProductEntriesAL, deleteEntriesAL);
			if(createAndDeleteListsHM.containsKey("createAL"))
				latestProductEntriesAL = (ArrayList)createAndDeleteListsHM.get("createAL");
			if(createAndDeleteListsHM.containsKey("deleteAL"))
				deleteEntriesAL = (ArrayList)createAndDeleteListsHM.get("deleteAL");
			
			//get entries of products from the legacy registry
			String ret = getNewInstallerAdminDeployedComponentsInfo(deleteEntriesAL);
			
			//get entries of components from the UI registry
			ret += TIBCOUniversalInstallerRegistryInfo
					.gatherDeploymentInfo(tibcohome, false, deleteEntriesAL);

			if (ret == null || ret.length() == 0)
				ret = "";

			ret2 = "<?xml version = \"1.0\" encoding = \"UTF-8\"?>" + systemLF
					+ "<TIBCOProducts>" + systemLF + ret + "</TIBCOProducts>"
					+ systemLF;

		} catch (Exception e) {
			e.printStackTrace();
		}

		return ret2;
	}
	
	/*Returning two lists : Entries to keep and entries to delete by parsing the deployment info of the products in the legacy registry*/
	private static HashMap createVPDKeepAndDeleteEntries(ArrayList latestProductEntriesAL,ArrayList deleteEntriesAL) {
		String ret = "";
		
		HashMap createAndDeleteListsHM = new HashMap();

		Vector deployVector = new Vector();

		TIBCOLegacySOB[] sobs = null;
		try {
			sobs = TIBCOLegacyInstallRegistry.getLegacySOBs();
		} catch (Exception e) {
			e.printStackTrace();
			return createAndDeleteListsHM;
		}

		for (int i = 0; sobs != null && i < sobs.length; i++) {

			String deployString = sobs[i].getVendorWebsite();

			if (deployString != null && !deployString.equals("null")
					&& deployString.indexOf("--isDeployable") != -1) {
				deployVector.addElement(sobs[i]);
				continue;

			} else if (deployString != null && !deployString.equals("null")
					&& deployString.indexOf("--deploy.isDeployable") != -1) {
				deployVector.addElement(sobs[i]);
				continue;
			}

		}


		if (deployVector != null && deployVector.size() > 0) {

			for (int i = 0; i < deployVector.size(); ++i) {

				TIBCOLegacySOB so = (TIBCOLegacySOB) deployVector.elementAt(i);
				String deployInfo = so.getVendorWebsite();

				Properties dhash = new Properties();

				setDeployableInfo(dhash, deployInfo);

				String productDisplayName = (String) dhash.get("productdisplayname");
				String productType = (String) dhash.get("producttype");
				String productVersion = (String) dhash.get("productversion");
				String featureName = (String) dhash.get("featurename");

				TIBCOLegacySOB p = null;

				try {
					p = TIBCOLegacyInstallRegistry.getLegacySOB(productType,
							productVersion);
				} catch (Exception e) {
					e.printStackTrace();
				}
				
				if (p != null) {
					// setting the properties in the hashmap
					HashMap hm = new HashMap();
					// version is 'major.minor'; for example major 5 and minor 2 give '5.2'.
					// maintenanceversion is stored as getMaintenance returns it.
					hm.put("displayname", productDisplayName);
					hm.put("version", p.getMajor() + "." + p.getMinor());
					hm.put("type", p.getUid());
					hm.put("location", p.getInstallLocation());
					hm.put("maintenanceversion", p.getMaintenance());

					// from legacy registry keep latest final entries or mark
					// entries to be deleted
					createAndDeleteListsHM = TIBCOParseDeploymentInfo.compareEntries(latestProductEntriesAL, hm,
							deleteEntriesAL);
				}
			}

		} else {
			return createAndDeleteListsHM;
		}

		return createAndDeleteListsHM;
	}


	/**
	 * Directory holding the legacy registry file, or null when no file name is available or it has
	 * no parent directory.
	 */
	public static String get4xInstallationRegistryLocation() {

		String regf = getCurrentTIBCORegistryFileName();

		if (regf != null) {

			return new File(regf).getParent();
		}

		return null;
	}

	/**
	 * Returns the keys of entries registered under elm whose own parent list names elm's UID.
	 * Children whose entry cannot be loaded are dropped. Returns null, not an empty array, when
	 * none match or the lookup throws.
	 */
	private static TIBCOLegacySOBKey[] getChildList(TIBCOLegacySOBKey elm) {

		TIBCOLegacySOBKey[] ret = null;

		try {

			TIBCOLegacySOBKey[] sobkl = TIBCOLegacyInstallRegistry
					.getLegacySOBKeysWithParent(elm);

			Vector v = new Vector();
			for (int i = 0; sobkl != null && i < sobkl.length; ++i) {

				TIBCOLegacySOB sob = TIBCOLegacyInstallRegistry.getLegacySOB(sobkl[i]
						.getUID(), sobkl[i].getVersionStr());

				if (sob != null) {

					TIBCOLegacySOBKey[] parents = sob.getParents();

					if (parents != null && parents.length > 0) {

						for (int j = 0; j < parents.length; j++) {

							// Parents are matched by UID only, so a child recorded under another
							// version of the same UID still counts.
							if (parents[j].getUID().equals(elm.getUID())) {
								v.addElement(sobkl[i]);
								break;
							}
						}
					}
				}
			}

			if (v.size() > 0) {

				ret = new TIBCOLegacySOBKey[v.size()];
				v.copyInto(ret);
			}

		} catch (Exception e) {
			if(_debug)e.printStackTrace();
		}

		return ret;
	}

	/**
	 * Recursively writes the children of elm as feature or component elements, indented by s. A
	 * child with children of its own becomes a feature and is recursed into with one more tab; a
	 * leaf becomes a component with its deploy options. It also links the cached component
	 * objects, giving each child elm's object as parent and a type of feature or component.
	 */
	private static String getFeatureComponentEntry(TIBCOLegacySOBKey elm,
			String s) {

		String ret = "";
		try {

			TIBCOLegacySOBKey[] sobkl = getChildList(elm);
			String rootUID = elm.getUID();
			for (int i = 0; sobkl != null && i < sobkl.length; ++i) {

				TIBCOLegacySOB sob = TIBCOLegacyInstallRegistry.getLegacySOB(sobkl[i]
						.getUID(), sobkl[i].getVersionStr());

				if (sob != null) {
					// The description is preferred over the display name as the label, and the
					// display name is used only when the description is null.
					String displayName = getXMLCompatibleString(sob.getDescription());

					if (displayName == null)
						displayName = getXMLCompatibleString(sob.getDisplayName());

					String id = sobkl[i].getUID();

					// A child with elm's own UID is skipped, so an entry listing itself as parent
					// is not nested inside itself.
					if(!id.equals(rootUID)) {

						// create ucp here
						TIBCOInstallerUtilComponent tucp = createTIBCOInstallerUtilComponent(sob);
						
						// add ucp to parent component here
						TIBCOInstallerUtilComponent parent_tucp = createTIBCOInstallerUtilComponent(TIBCOLegacyInstallRegistry
								.getLegacySOB(elm.getUID(), elm.getVersionStr()));
						parent_tucp.addChild(tucp);
						tucp.setParent(parent_tucp);

						// For an inventory entry the label becomes the root UID plus the inventory
						// suffix, and its description is read as a product home. A leading
						// seven-character 'ignore,' prefix is removed, so 'ignore,/opt/x' gives
						// '/opt/x'. The home is set on both the entry and its parent.
						if (id.indexOf("_tibcoinventory") != -1) {

							displayName = rootUID + " tibcoinventory";
							String productHome = sob.getDescription();

							if (productHome.startsWith("ignore,"))
								productHome = productHome.substring(7);

							parent_tucp.setTIBCOHome(productHome);
							tucp.setTIBCOHome(productHome);
						}

						TIBCOLegacySOBKey[] components = getChildList(sobkl[i]);

						// An entry is a feature when getChildList finds at least one child for it.
						if (components != null && components.length > 0) {
							tucp.setType("feature");
							ret += s
									+ "<feature name=\""
									+ displayName
									+ "\" "
									+ "uid=\""
									+ id
									+ "\" "
									+ "version=\""
									+ sobkl[i].getMajor()
									+ "."
									+ sobkl[i].getMinor()
									+ "\" "
									+ "maintenanceversion=\""
									+ sobkl[i].getMaintenance()
									+ "\" "
									+ "updateversion=\""
									+ sobkl[i].getUpdate()
									+ "\" "
									+ "location=\""
									+ sob.getInstallLocation() + "\">"
									+ systemLF;
							ret += getFeatureComponentEntry(sobkl[i], s + "\t");
							ret += s + "</feature>" + systemLF;
						} else {
							tucp.setType("component");

							String deployInfo = sob.getVendorWebsite();
							Properties dhash = new Properties();
							setDeployableInfo(dhash, deployInfo);

							// When isdeployable holds a value other than 'null', the whole dhash
							// becomes the object's deploy properties. Otherwise 'false' is written
							// into the XML attributes only.
							String isDeployable = (String) dhash.get("isdeployable");
							if (isDeployable != null && !isDeployable.equals("null") && isDeployable.length() != 0) {
								tucp.setAdministratorDeployProperties(dhash);
							}else{
								//if "--isDeployable " is not present explicitly then set isDeployable property to
								//false instead of null as done in above case
								isDeployable = "false";
								dhash.put("isdeployable", isDeployable);
							}
							

							// Attributes from getXMLEntry come before version, in Hashtable
							// enumeration order, which is not defined, so their order can vary.
							ret += s + "<component name=\"" + displayName
									+ "\" " + "uid=\"" + id + "\" "
									+ getXMLEntry(dhash) + "version=\""
									+ sobkl[i].getMajor() + "."
									+ sobkl[i].getMinor() + "\" "
									+ "maintenanceversion=\""
									+ sobkl[i].getMaintenance() + "\" "
									+ "updateversion=\""
									+ sobkl[i].getUpdate() + "\" " + "location=\""
									+ sob.getInstallLocation() + "\"/>"
									+ systemLF;
						}
					}
				}
			}

		} catch (Exception e) {
			if(_debug)e.printStackTrace();
		}

		return ret;
	}

	/**
	 * Escapes '&', '<' and '>' for XML. Null comes back as null, and if a replacement throws, the
	 * input is returned unchanged.
	 */
	private static String getXMLCompatibleString(String in) {

		if (in == null)
			return in;

		try {

			String os = in;

			// Ampersands are escaped before '<' and '>'. Otherwise the '&' inside "&lt;" and
			// "&gt;" would be escaped a second time.
			if (os.indexOf("&") != -1) {

				// '&' goes through a placeholder in two steps; example: 'a&b<c' becomes
				// 'a&amp;b&lt;c'.
				os = TIBCOUtil.replaceAll(in, "&", "_changeme_");

				os = TIBCOUtil.replaceAll(os, "_changeme_", "&amp;");
			}

			if (os.indexOf("<") != -1)
				os = TIBCOUtil.replaceAll(os, "<", "&lt;");
			if (os.indexOf(">") != -1)
				os = TIBCOUtil.replaceAll(os, ">", "&gt;");

			return os;

		} catch (Exception e) {
			if(_debug)e.printStackTrace();
			return in;
		}
	}

	/**
	 * Rebuilds clist by running the full product report and discarding its XML. Then it returns
	 * the cached objects typed 'product', followed by the universal-registry products. Legacy
	 * products come in Hashtable enumeration order. Returns null when both sources are empty.
	 */
	public static TIBCOInstallerUtilComponent[] getInstalledProductList() {

		TIBCOInstallerUtilComponent[] ret = null;

		// populate clist
		getInstalledTIBCOProducts();

		Enumeration e = clist.elements();
		Vector v = new Vector();
		Vector u = new Vector();

		//add product from current registry
		while (e.hasMoreElements()) {
			TIBCOInstallerUtilComponent tucp = (TIBCOInstallerUtilComponent) e
					.nextElement();
			if (tucp.getType().equals("product"))
				v.addElement(tucp);
		}

		//add product from universal registry
		u = TIBCOUniversalInstallerRegistryInfo.getUniversalInstalledProductList(tibcohome);
		v.addAll(u);
		
		if (v.size() > 0) {
			ret = new TIBCOInstallerUtilComponent[v.size()];
			for (int i = 0; i < v.size(); i++) {
				ret[i] = (TIBCOInstallerUtilComponent) v.elementAt(i);
			}
		}

		return ret;
	}

	/**
	 * Same as the no-argument form but keeps only legacy products whose id equals acronym;
	 * universal-registry products are not searched.
	 */
	public static TIBCOInstallerUtilComponent[] getInstalledProductList(String acronym) {

		TIBCOInstallerUtilComponent[] ret = null;

		// populate clist
		getInstalledTIBCOProducts();

		Enumeration e = clist.elements();
		Vector v = new Vector();
		while (e.hasMoreElements()) {
			TIBCOInstallerUtilComponent tucp = (TIBCOInstallerUtilComponent) e
					.nextElement();
			if (tucp.getType().equals("product") && tucp.getId().equals(acronym))
				v.addElement(tucp);
		}

		if (v.size() > 0) {
			ret = new TIBCOInstallerUtilComponent[v.size()];
			for (int i = 0; i < v.size(); i++) {
				ret[i] = (TIBCOInstallerUtilComponent) v.elementAt(i);
			}
		}

		return ret;
	}

	/**
	 * Locations are compared after normalizePath, trim and lowercasing, so paths differing only in
	 * case or surrounding spaces match. Returns the first legacy product found in enumeration
	 * order, or null; universal-registry products are not checked.
	 */
	public static TIBCOInstallerUtilComponent getInstalledProductByInstallLocation(String installLocation) {

		String normalizedLoc1 = TIBCOUtil.normalizePath(installLocation);

		// populate clist
		getInstalledTIBCOProducts();

		Enumeration e = clist.elements();
		while (e.hasMoreElements()) {
			TIBCOInstallerUtilComponent tucp = (TIBCOInstallerUtilComponent) e
					.nextElement();
			if (tucp.getType().equals("product")) {
				String normalizedLoc2 = TIBCOUtil.normalizePath((tucp
						.getInstallLocation()));
				if (normalizedLoc1.trim().toLowerCase().equals(
						normalizedLoc2.trim().toLowerCase()))
					return tucp;
			}
		}

		return null;
	}

	/**
	 * Turns the walk result into an array, or null when the walk finds nothing.
	 */
	public static TIBCOInstallerUtilComponent[] getDependentProductList(TIBCOInstallerUtilComponent source) {

		TIBCOInstallerUtilComponent[] ret = null;
		Vector v = getRequiredProducts(source);
		if (v != null && v.size() > 0) {
			ret = new TIBCOInstallerUtilComponent[v.size()];
			for (int i = 0; i < v.size(); i++) {
				ret[i] = (TIBCOInstallerUtilComponent) v.elementAt(i);
			}
		}

		return ret;
	}

	/**
	 * Text dependency report. For each installed product it lists what the product depends on
	 * (from the walk), what requires it, and then its feature tree through getChildInfo. Requirers
	 * that are features or components are shown with their owning product's name.
	 */
	private static String productInfo() {

		String ret = "";
		TIBCOInstallerUtilComponent[] plist = TIBCOInstallerUtil.getInstalledProductList();
		for (int i = 0; plist != null && i < plist.length; i++) {
			TIBCOInstallerUtilComponent tucp = plist[i];
			ret += systemLF + "PRODUCT : " + tucp.getDisplayName() + " "
					+ tucp.getVersion() + " " + tucp.getInstallLocation()
					+ systemLF;

			TIBCOInstallerUtilComponent[] dlist = TIBCOInstallerUtil.getDependentProductList(tucp);
			if (dlist != null && dlist.length > 0) {
				ret += "\t This depends on: " + systemLF;
				for (int j = 0; j < dlist.length; j++) {
					TIBCOInstallerUtilComponent depend = dlist[j];
					ret += "\t\t " + depend.getDisplayName() + " "
							+ depend.getVersion() + " "
							+ depend.getInstallLocation() + systemLF;
				}
			}
			ret += systemLF;
			Vector rlist = tucp.getRequiredByComponentList();
			if (rlist != null && rlist.size() > 0) {
				ret += "\t products which depends on this:" + systemLF;
				for (int j = 0; j < rlist.size(); j++) {
					TIBCOInstallerUtilComponent req = (TIBCOInstallerUtilComponent) rlist
							.elementAt(j);
					
					if(req.getType().equals("product")) { 
					
					ret += "\t\t " + req.getDisplayName() + " "
								+ req.getVersion() + " " + req.getInstallLocation()
								+ systemLF;
					}
					else {
						
						// The owning product is cast and dereferenced without a check, so each
						// non-product requirer must have one.
						TIBCOInstallerUtilComponent reqp = (TIBCOInstallerUtilComponent)req.getParentProductObject();
						ret += "\t\t " + req.getType() + " <" + req.getDisplayName() + " "
									+ req.getVersion() + " " + req.getInstallLocation() + "> of <" +  reqp.getDisplayName() +">"
									+ systemLF;
					}
				}
			}

			ret += getChildInfo(plist[i]);
		}

		return ret;
	}

	/**
	 * Resets walkedProducts and seeds it with c's pid, so c is never expanded again, then collects
	 * space-separated pids from the recursive walk. Duplicates are dropped through a Hashtable,
	 * and each pid is mapped back to its cached object; example: ' A B A' gives A and B. The
	 * result follows Hashtable order.
	 */
	private static Vector getRequiredProducts(TIBCOInstallerUtilComponent c) {

		walkedProducts.clear();
		walkedProducts.add(c.getPid());
		String ret = getRequiredProducts(c, c);

		Vector v = new Vector();
		if (ret.trim().length() > 0) {
			Hashtable h = new Hashtable();
			String s[] = ret.split("\\s");
			for (int i = 0; i < s.length; i++) {
				// The walk string starts with a space, so splitting yields an empty first token,
				// which is skipped here.
				if(s[i].length() == 0 || s[i].equals(" ")) continue;
				h.put(s[i], s[i]);

			}
			Enumeration e = h.elements();
			while (e.hasMoreElements()) {
				v.addElement(clist.get(e.nextElement()));
			}
		}

		return v;
	}

	/**
	 * Walks the required lists of the feature tree. A required product adds its pid and is walked
	 * itself once. A required feature or component adds the pid of its parent product, unless that
	 * product is the one being examined. Children are walked with the original product kept for
	 * that comparison.
	 */
	private static String getRequiredProducts(TIBCOInstallerUtilComponent product,
			TIBCOInstallerUtilComponent fea) {

		String ret = "";

		Vector v = fea.getRequiredComponentList();

		// A node with no requirements and no children ends its branch here.
		if (v.size() == 0 && fea.getChildList().size() == 0)
			return ret;// no more to get

		for (int i = 0; i < v.size(); i++) {

			TIBCOInstallerUtilComponent rc = (TIBCOInstallerUtilComponent) v
					.elementAt(i);
			if(rc.getType().equals("product")) { 
				ret += " " + rc.getPid();
				// add returns false for a pid already seen, so each product's own requirements are
				// expanded at most once per top-level call, which also stops cycles.
				if (walkedProducts.add(rc.getPid()))
					ret += getRequiredProducts(rc,rc);
			}
			else {
				TIBCOInstallerUtilComponent prod = (TIBCOInstallerUtilComponent)rc.getParentProductObject();
				if(!prod.getPid().equals(product.getPid())) {
					ret += " " + prod.getPid();
					if (walkedProducts.add(prod.getPid()))
						ret += getRequiredProducts(prod,prod);
				}
			}
		}

		v = fea.getChildList();
		
		if (v.size() == 0)
			return ret;// no more to get

		for (int i = 0; i < v.size(); i++) {

			TIBCOInstallerUtilComponent child = (TIBCOInstallerUtilComponent) v
					.elementAt(i);
			ret += getRequiredProducts(product,child);
		}

		return ret;
	}

	/**
	 * Writes one line per child of c, recursing into features, and after each child lists the
	 * entries that require it. The header is written only before the first child, so a childless
	 * node adds nothing. Nested levels reuse the same indentation.
	 */
	private static String getChildInfo(TIBCOInstallerUtilComponent c) {

		String ret = "";

		Vector v = c.getChildList();

		for (int i = 0; v != null && i < v.size(); ++i) {

			if (i == 0)
				ret += "\t Features and components of: " + c.getDisplayName()
						+ " " + c.getVersion() + systemLF;

			TIBCOInstallerUtilComponent child = (TIBCOInstallerUtilComponent) v
					.elementAt(i);

			if (child != null) {
				if (child.getType().equals("feature")) {
					ret += "\t\t Feature: " + child.getDisplayName() + " "
							+ child.getVersion() + " "
							+ child.getInstallLocation() + systemLF;

					ret += getChildInfo(child);
				} else {
					ret += "\t\t Component: " + child.getDisplayName() + " "
							+ child.getVersion() + " "
							+ child.getInstallLocation() + systemLF;
				}

				Vector rlist = child.getRequiredByComponentList();
				if (rlist != null && rlist.size() > 0) {
					ret += "\t\t\t" + child.getType() + " <"
							+ child.getDisplayName() + "> required by:"
							+ systemLF;
					for (int j = 0; j < rlist.size(); j++) {
						TIBCOInstallerUtilComponent req = (TIBCOInstallerUtilComponent) rlist
								.elementAt(j);
						if (req.getType().equals("product"))
							ret += "\t\t\t product <" + req.getDisplayName()
									+ " " + req.getVersion() + " "
									+ req.getInstallLocation() + ">"
									+ systemLF;
						else {

							TIBCOInstallerUtilComponent reqp = (TIBCOInstallerUtilComponent) req
									.getParentProductObject();
							ret += "\t\t\t " + req.getType() + " <"
									+ req.getDisplayName() + " "
									+ req.getVersion() + " "
									+ req.getInstallLocation() + "> of <"
									+ reqp.getDisplayName() + ">" + systemLF;
						}
					}
				}
			}
		}

		return ret;
	}

	public static TIBCOInstallerUtilComponent createTIBCOInstallerUtilComponent(TIBCOLegacySOB prod) {

		TIBCOInstallerUtilComponent ret = null;

		try {

			TIBCOLegacySOBKey parentk = prod.getKey();

			String prodNum = parentk.getUID() + parentk.getMajor()
					+ parentk.getMinor() + parentk.getMaintenance()
					+ parentk.getUpdate() + "_" + parentk.getInstance();
			ret = (TIBCOInstallerUtilComponent) clist.get(prodNum);
			if (ret != null)
				return ret;

			String displayName = prod.getDescription();

			if (displayName == null)
				displayName = prod.getDisplayName();

			String name = prod.getName();

			if (name == null) {
				if(_debug)System.err.println(" Product name null for : "
						+ prod.getDisplayName());
				name = prod.getDisplayName();
			}

			ret = new TIBCOInstallerUtilComponent(parentk.getUID(), name,
					"unknown", displayName, parentk.getMajor() + "."
							+ parentk.getMinor() + "." + parentk.getMaintenance() + "." + parentk.getUpdate(), 
							prod.getInstallLocation());
			
			ret.setpid(prodNum);
			ret.setISMPSoftwareObject(prod);

			if (name.indexOf("tibcoinventory") != -1)
				ret.setDisplayName(prod.getName());

			// The object is cached before its requirements are resolved, so a requirement cycle
			// gets this partly linked object back instead of recursing forever.
			clist.put(prodNum, ret);

			TIBCOLegacySOBReference[] ref = prod.getRequired();

			if (ref != null && ref.length > 0) {

				for (int i = 0; i < ref.length; i++) {

					// If the required entry cannot be built, the recursive call returns null
					// through its catch and only a debug message follows.
					TIBCOInstallerUtilComponent refc = createTIBCOInstallerUtilComponent(TIBCOLegacyInstallRegistry
							.getLegacySOB(
									ref[i].getKey().getUID(),
									ref[i].getKey().getVersionStr()));

					if (refc != null) {
						ret.addRequiredComponent(refc);
						
						// Reverse links skip inventory entries and self-references, so requiredBy
						// lists never name an inventory entry or the object itself.
						if(refc.getDisplayName().indexOf("tibcoinventory") == -1 && !ret.getPid().equals(refc.getPid()))
								refc.addRequiredByComponent(ret);
						
					} else {
						if(_debug)System.err
								.println("Not able to create TIBCOInstallerUtilComponent for: "
										+ ref[i].getDisplayName()
										+ " "
										+ ref[i].getKey().getUID()
										+ " referenced in "
										+ prod.getDisplayName()
										+ " "
										+ ret.getPid());
					}
				}
			}

		} catch (Exception e) {

			// Any failure returns null; an object already put in clist stays cached.
			ret = null;
			if(_debug)e.printStackTrace();
		}

		return ret;
	}

	/**
	 * Writes a product element and its feature tree, and registers the product in clist typed
	 * 'product'; getFeatureComponentEntry builds the child objects as it goes. A failure midway
	 * returns the partial text without the close tag.
	 */
	private static String getProductEntry(TIBCOLegacySOB prod) {
		String ret = "";

		try {

			TIBCOLegacySOBKey parentk = prod.getKey();

			String productDisplayName = getXMLCompatibleString(prod.getDescription());

			if (productDisplayName == null)
				productDisplayName = getXMLCompatibleString(prod.getDisplayName());

			ret += "\t<product displayname=\""
					+ productDisplayName
					+ "\" "
					+ "version=\""
					+ parentk.getMajor()
					+ "."
					+ parentk.getMinor()
					+ "\" "
					+ "maintenanceversion=\""
					+ parentk.getMaintenance()
					+ "\" "
					+ "updateversion=\""
					+ parentk.getUpdate()
					+ "\" "
					+ "type=\""
					+ parentk.getUID()
					+ "\" "
					+ "location=\""
					+ prod.getInstallLocation()
					+ "\">" + systemLF;

			TIBCOInstallerUtilComponent tucp = createTIBCOInstallerUtilComponent(prod);
			tucp.setType("product");

			// Each direct child key is passed to getFeatureComponentEntry, which writes that key's
			// own children, not the key itself.
			TIBCOLegacySOBKey[] soks = getChildList(parentk);

			for (int i = 0; soks != null && i < soks.length; ++i) {
				ret += getFeatureComponentEntry(soks[i], "\t\t");
			}

			ret += "\t</product>" + systemLF;

		} catch (Exception e) {
			if(_debug)e.printStackTrace();
		}

		return ret;
	}

	/**
	 * Writes each pair as key="value" with a trailing space; an empty table gives an empty string.
	 * Values go out as stored, and setDeployableInfo has already escaped them.
	 */
	private static String getXMLEntry(Hashtable dhash) {

		String ret = "";

		Enumeration e = dhash.keys();

		while (e.hasMoreElements()) {

			String key = (String) e.nextElement();
			String value = (String) dhash.get(key);

			ret += key + "=\"" + value + "\" ";

		}

		return ret;
	}

	/**
	 * Reads a fixed set of '--' options with getPropertyKeyInfo, escapes each value and stores it
	 * under the lowercased option name, then adds every '--deploy.<key>=' option under its
	 * lowercased key. A null deployInfo leaves dhash empty.
	 */
	private static void setDeployableInfo(Properties dhash, String deployInfo) {

		if (deployInfo == null)
			return;

		String pname = null;
		String pvalue = null;

		pname = "isDeployable";
		pvalue = getXMLCompatibleString(TIBCOUtil.getPropertyKeyInfo(
				"--isDeployable", deployInfo));
		dhash.put(pname.toLowerCase(), pvalue);

		pname = "processName";
		pvalue = getXMLCompatibleString(TIBCOUtil.getPropertyKeyInfo(
				"--processName", deployInfo));
		dhash.put(pname.toLowerCase(), pvalue);

		pname = "relativeProcessLocation";
		pvalue = getXMLCompatibleString(TIBCOUtil.getPropertyKeyInfo(
				"--relativeProcessLocation", deployInfo));
		dhash.put(pname.toLowerCase(), pvalue);

		pname = "paletteResource";
		pvalue = getXMLCompatibleString(TIBCOUtil.getPropertyKeyInfo(
				"--paletteResource", deployInfo));
		dhash.put(pname.toLowerCase(), pvalue);

		pname = "deployPlugInClassName";
		pvalue = getXMLCompatibleString(TIBCOUtil.getPropertyKeyInfo(
				"--deployPlugInClassName", deployInfo));
		dhash.put(pname.toLowerCase(), pvalue);

		pname = "deployActionsPlugInClassName";
		pvalue = getXMLCompatibleString(TIBCOUtil.getPropertyKeyInfo(
				"--deployActionsPlugInClassName", deployInfo));
		dhash.put(pname.toLowerCase(), pvalue);

		pname = "unDeployPlugInClassName";
		pvalue = getXMLCompatibleString(TIBCOUtil.getPropertyKeyInfo(
				"--unDeployPlugInClassName", deployInfo));
		dhash.put(pname.toLowerCase(), pvalue);

		pname = "unDeployActionsPlugInClassName";
		pvalue = getXMLCompatibleString(TIBCOUtil.getPropertyKeyInfo(
				"--unDeployActionsPlugInClassName", deployInfo));
		dhash.put(pname.toLowerCase(), pvalue);

		pname = "isJava";
		pvalue = getXMLCompatibleString(TIBCOUtil.getPropertyKeyInfo("--isJava",
				deployInfo));
		dhash.put(pname.toLowerCase(), pvalue);

		pname = "productDisplayName";
		pvalue = getXMLCompatibleString(TIBCOUtil.getPropertyKeyInfo(
				"--productDisplayName", deployInfo));
		dhash.put(pname.toLowerCase(), pvalue);

		pname = "productType";
		pvalue = getXMLCompatibleString(TIBCOUtil.getPropertyKeyInfo("--productType",
				deployInfo));
		dhash.put(pname.toLowerCase(), pvalue);

		pname = "productVersion";
		pvalue = getXMLCompatibleString(TIBCOUtil.getPropertyKeyInfo(
				"--productVersion", deployInfo));
		dhash.put(pname.toLowerCase(), pvalue);

		pname = "featureName";
		pvalue = getXMLCompatibleString(TIBCOUtil.getPropertyKeyInfo("--featureName",
				deployInfo));
		dhash.put(pname.toLowerCase(), pvalue);

		// Example: '--deploy.Port=80 --isJava=true' splits into '', 'deploy.Port=80 ' and
		// 'isJava=true'. Only the second yields a key, 'Port', stored as 'port'. Likewise
		// '--deploy.isDeployable' overwrites the isdeployable value read above.
		String[] info = deployInfo.split("--");

		for (int i = 0; info != null && i < info.length; i++) {
			if (info[i].startsWith("deploy.") && info[i].indexOf("=") != -1) {
				String key = info[i].substring(info[i].indexOf(".") + 1, info[i].indexOf("="));
				pvalue = getXMLCompatibleString(TIBCOUtil.getPropertyKeyInfo("--deploy." + key, deployInfo));
				dhash.put(key.toLowerCase(), pvalue);
			}

		}
	}

	/**
	 * Must run before any report: sets systemLF, loads the legacy registry, then empties clist so
	 * the next product scan rebuilds every object. If loading throws, the trace is printed and
	 * clist is left as it was.
	 */
	public static void initializeRegistry() {
		try {
			
			if(File.separatorChar=='\\')
				systemLF = "\r\n";
			else
				systemLF = "\n";
			
			TIBCOLegacyInstallRegistry.loadRegistry();
			clist.clear();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns null when the registry cannot report its file.
	 */
	public static String getCurrentTIBCORegistryFileName() {
		String regf = null;
		try {
			regf = TIBCOLegacyInstallRegistry.getRegistryFile();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return regf;
	}

	/**
	 * These lock methods pass the home straight to the legacy registry and add no checks of their
	 * own.
	 */
	public static String getInstallerRegistryLock(String tibco_home) {
		return TIBCOLegacyInstallRegistry.getRegistryLock(tibco_home);
	}

	/**
	 * Uses the message 'Unknown process'; the two-argument form lets the caller supply one.
	 */
	public static boolean createInstallerRegistryLock(String tibco_home) {
		return TIBCOLegacyInstallRegistry.createRegistryLock(tibco_home,"Unknown process");
	}

	public static boolean createInstallerRegistryLock(String tibco_home, String msg) {
		return TIBCOLegacyInstallRegistry.createRegistryLock(tibco_home,msg);
	}

	public static boolean releaseInstallerRegistryLock(String tibco_home) {
		return TIBCOLegacyInstallRegistry.releaseRegistryLock(tibco_home);
	}

	public static boolean isInstallerRegistryLockExists(String tibco_home) {
		return TIBCOLegacyInstallRegistry.isRegistryLockExists(tibco_home);
	}
	
	public static boolean validateAndRemoveRegistryLockFile(String tibco_home) {
		return TIBCOLegacyInstallRegistry.validateAndRemoveRegistryLockFile(tibco_home);
	}
}
