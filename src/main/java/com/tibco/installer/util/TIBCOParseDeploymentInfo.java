package com.tibco.installer.util;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * This class helps in parse the contents
 */

public class TIBCOParseDeploymentInfo {

	/**
	 * This function takes in three parameters:
	 * 1. a list of hashmaps containing the product information
	 * ArrayList{
	 * 	HashMap{
	 * 		displayname, version, type, location, maintenanceversion
	 * 	}
	 * 	HashMap{
	 * 		displayname, version, type, location, maintenanceversion
	 * 	}
	 * }
	 * 2. a hashmap of productinfo we are trying to input. it will look like this:
	 * HashMap{
	 * 	displayname, version, type, location, maintenanceversion
	 * }
	 * The function will then compare the entries in product information and delete/add the
	 * entries into the appropriate lists that will be output.
	 * 3. an ArrayList of product information to delete
	 * @return a hashmap containing list of product information to delete and to create
	 * hashmap format:
	 * HashMap{deleteAL, createAL}
	 * 
	 * Entries with the same version, type and location are compared by maintenance number;
	 * the one with the higher maintenance number is kept
	 */
	public static HashMap compareEntries(ArrayList entries, HashMap info, ArrayList deleteEntriesAL) {
		// Both lists are changed in place, and the returned map holds those same list objects
		// under "deleteAL" and "createAL".
		HashMap createAndDeleteListsHM = new HashMap();
		String infoMaintenanceVersion = trimLeadingZeros((String) info.get("maintenanceversion"));
		
		// Only the first entry matching on version, type and location is compared, and every
		// outcome after a match returns at once. info must carry non-null version, type, location
		// and maintenanceversion, since methods are called on them.
		for (int i = 0; i < entries.size(); i++) {
			HashMap existing = new HashMap();
			existing = (HashMap) entries.get(i);

			//entries that differ in version, type or location are skipped
			if (info.get("version").equals(existing.get("version")) && info.get("type").equals(existing.get("type"))
					&& info.get("location").equals(existing.get("location"))) {
				String existingMaintenanceVersion = trimLeadingZeros((String) existing.get("maintenanceversion"));
				if (infoMaintenanceVersion.equals(existingMaintenanceVersion)) {
					//the existing entry stays in createAL that we will output
					createAndDeleteListsHM.put("deleteAL", deleteEntriesAL);
					createAndDeleteListsHM.put("createAL", entries);
					return createAndDeleteListsHM;
				}
				//if maintenance versions are different, push out the entry with the lower one
				else {
					// Both maintenance versions must be decimal digit strings within int range, or
					// new Integer throws NumberFormatException. Comparing them as numbers makes
					// "10" higher than "9".
					int intExistingMaintenanceVersion = new Integer(existingMaintenanceVersion);
					int intInfoMaintenanceVersion = new Integer(infoMaintenanceVersion);
					//new entry has the higher maintenance number: replace the existing entry
					//and mark the existing one for deletion
					if (intInfoMaintenanceVersion > intExistingMaintenanceVersion) {
						deleteEntriesAL.add(existing);
						// The new entry is appended at the end rather than taking the removed
						// entry's place.
						entries.remove(i);
						entries.add(info);
						createAndDeleteListsHM.put("deleteAL", deleteEntriesAL);
						createAndDeleteListsHM.put("createAL", entries);
						return createAndDeleteListsHM;
					}
					else if (intInfoMaintenanceVersion < intExistingMaintenanceVersion) {
						//existing entry has the higher maintenance number: mark the new one for deletion
						deleteEntriesAL.add(info);
						createAndDeleteListsHM.put("deleteAL", deleteEntriesAL);
						createAndDeleteListsHM.put("createAL", entries);
						return createAndDeleteListsHM;
					}

				}
			}

		}

		//no matching entry, so it's a new one: add it to the list

		entries.add(info);
		createAndDeleteListsHM.put("deleteAL", deleteEntriesAL);
		createAndDeleteListsHM.put("createAL", entries);
		return createAndDeleteListsHM;
	}
	
	/**
	 * Strips leading zeros so that "007" and "7" compare equal; for example, "0012" gives "12". An
	 * all-zero or empty string becomes "0". source must not be null.
	 */
	public static String trimLeadingZeros(String source) {
		source = source.replaceAll("^0*", "");
		if (source.equals("")) {
			source = "0";
		}
		return source;
	}
	
	/**
	 * This function takes in the parameters of the productInformation and 
	 * returns a hashmap of the parameters as key, productInfo pairs of hashmap
	 * @param displayname
	 * @param version
	 * @param type
	 * @param location
	 * @param maintVersion
	 */
	public static HashMap createProdInfoMap(String displayname, String version, String type, String location, String maintVersion) {
		HashMap hm = new HashMap();
			
		hm.put("displayname", displayname);
		hm.put("version", version);
		hm.put("type", type);
		hm.put("location", location);
		hm.put("maintenanceversion", maintVersion);
		
		return hm;
	}
	
	/**
	 * This function takes in a hashmap of product information along with an ArrayList of entries that are
	 * duplicate and are replaced by a higher version and scan the deleteEntriesAL to see if it should be 
	 * deleted.
	 * If so, it will remove the matching entry from deleteEntriesAL and return true, otherwise it doesn't do 
	 * anything
	 * @param info a HashMap of product information
	 * @param deleteEntriesAL an ArrayList of HashMaps of product information
	 * @return true if a matching entry was found and removed
	 */
	public static boolean doesEntryNeedToBeDeleted(HashMap info, ArrayList deleteEntriesAL) {
		HashMap existing = new HashMap();
		String infoMaintenanceVersion = trimLeadingZeros((String) info.get("maintenanceversion"));
		// Matching uses the same key fields and trimmed maintenance version as compareEntries, and
		// only the first match is removed.
		for(int i=0; i<deleteEntriesAL.size(); i++){
			existing = (HashMap) deleteEntriesAL.get(i);
			if (info.get("version").equals(existing.get("version")) && info.get("type").equals(existing.get("type"))
					&& info.get("location").equals(existing.get("location"))) {
				String existingMaintenanceVersion = trimLeadingZeros((String) existing.get("maintenanceversion"));
				if (infoMaintenanceVersion.equals(existingMaintenanceVersion)) {
					//matching entry found: remove it from the delete list
					deleteEntriesAL.remove(i);
					return true;	
				}
			}		
		}
		
		return false;
	}
	

}
