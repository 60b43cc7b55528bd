/*
 * Builds the seven legacy registry Software Objects that record one Hawk installation.
 * createHawkSOB calls seven factory methods in a fixed order. Each factory builds a key from the
 * same ver4 version, sets a one-entry parent array naming key "hawk" at that version, and passes
 * an empty reference array, then hands all of these to TIBCOLegacyInstallRegistry.createSOB. main
 * loads the registry, builds the array for a sample install and passes it to updateRegistrySOB.
 */
package com.tibco.installer.util;

public class TIBCOLegacyHawkRegistry {
	
	/**
	 * Builds the legacy registry Software Objects for a Hawk installation
	 */	
	public static TIBCOLegacySOB[] createHawkSOB(String ver4, String installLoc) {
		
		// The product entry sits at index 0, and each later entry names its key "hawk" as parent.
		// The array size of seven must match the seven assignments below, or a slot stays null or
		// the code throws ArrayIndexOutOfBoundsException.
		TIBCOLegacySOB[] soblist = new TIBCOLegacySOB[7];
		soblist[0] = createHawkProductSOB(ver4, installLoc);
		soblist[1] = createHawkAgentSOB(ver4, installLoc);
		soblist[2] = createHawkDisplaySOB(ver4, installLoc);
		soblist[3] = createHawkEventSOB(ver4, installLoc);
		soblist[4] = createHawkDevkitSOB(ver4, installLoc);
		soblist[5] = createHawkDocumentationSOB(ver4, installLoc);
		soblist[6] = createHawkTIBCOInventorySOB(ver4, installLoc);
				
		return soblist;
	}
	
	
	/**
	 * The key and the parent are both "hawk" at the same version, so the product entry is its own
	 * parent. The other six entries point up to it.
	 */
	public static TIBCOLegacySOB createHawkProductSOB(String ver4, String installLoc) {
		TIBCOLegacySOBReference[] sor = new TIBCOLegacySOBReference[0];
		TIBCOLegacySOBKey[] parent = new TIBCOLegacySOBKey[1];
		TIBCOLegacySOBVersion ver = new TIBCOLegacySOBVersion(ver4, " ");
		TIBCOLegacySOBKey key = new TIBCOLegacySOBKey("hawk", ver);

		// A new key is built here with the same uid and version as key, rather than reusing key
		// itself.
		parent[0] = new TIBCOLegacySOBKey("hawk", ver);
		// The value is four quoted tokens, the last one empty. This is the only entry in the class
		// with an uninstaller that is not blank.
		String uninstaller = "\"_uninst\" \"uninstall.jar\" \"uninstall.dat\" \"\"";
		return TIBCOLegacyInstallRegistry.createSOB(key, "hawk", installLoc, "hawk", "TIBCO Hawk", sor, parent, uninstaller);
	}
	
	/**
	 * The five component factories below follow this same pattern. Each key is "hawk_" plus a
	 * component name, the parent is "hawk" and the uninstaller is a single space.
	 */
	public static TIBCOLegacySOB createHawkAgentSOB(String ver4, String installLoc) {
		TIBCOLegacySOBReference[] sor = new TIBCOLegacySOBReference[0];
		TIBCOLegacySOBKey[] parent = new TIBCOLegacySOBKey[1];
		TIBCOLegacySOBVersion ver = new TIBCOLegacySOBVersion(ver4, " ");
		TIBCOLegacySOBKey key = new TIBCOLegacySOBKey("hawk_agent", ver);

		parent[0] = new TIBCOLegacySOBKey("hawk", ver);
		String uninstaller = " ";
		return TIBCOLegacyInstallRegistry.createSOB(key, "agent", installLoc, "agent", "Agent", sor, parent, uninstaller);
	}
	
	public static TIBCOLegacySOB createHawkDisplaySOB(String ver4, String installLoc) {
		TIBCOLegacySOBReference[] sor = new TIBCOLegacySOBReference[0];
		TIBCOLegacySOBKey[] parent = new TIBCOLegacySOBKey[1];
		TIBCOLegacySOBVersion ver = new TIBCOLegacySOBVersion(ver4, " ");
		TIBCOLegacySOBKey key = new TIBCOLegacySOBKey("hawk_display", ver);

		parent[0] = new TIBCOLegacySOBKey("hawk", ver);
		String uninstaller = " ";
		return TIBCOLegacyInstallRegistry.createSOB(key, "display" , installLoc, "display" , "Display", sor, parent, uninstaller);
	}
	
	public static TIBCOLegacySOB createHawkEventSOB(String ver4, String installLoc) {
		TIBCOLegacySOBReference[] sor = new TIBCOLegacySOBReference[0];
		TIBCOLegacySOBKey[] parent = new TIBCOLegacySOBKey[1];
		TIBCOLegacySOBVersion ver = new TIBCOLegacySOBVersion(ver4, " ");
		TIBCOLegacySOBKey key = new TIBCOLegacySOBKey("hawk_event", ver);

		parent[0] = new TIBCOLegacySOBKey("hawk", ver);
		String uninstaller = " ";
		return TIBCOLegacyInstallRegistry.createSOB(key, "event", installLoc, "event", "Event", sor, parent, uninstaller);
	}
	
	public static TIBCOLegacySOB createHawkDevkitSOB(String ver4, String installLoc) {
		TIBCOLegacySOBReference[] sor = new TIBCOLegacySOBReference[0];
		TIBCOLegacySOBKey[] parent = new TIBCOLegacySOBKey[1];
		TIBCOLegacySOBVersion ver = new TIBCOLegacySOBVersion(ver4, " ");
		TIBCOLegacySOBKey key = new TIBCOLegacySOBKey("hawk_devkit", ver);

		parent[0] = new TIBCOLegacySOBKey("hawk", ver);
		String uninstaller = " ";
		// The devkit entry is the only component whose display name repeats the product name.
		return TIBCOLegacyInstallRegistry.createSOB(key, "devkit", installLoc, "devkit", "Hawk Software Development Kit", sor, parent, uninstaller);
	}
	
	public static TIBCOLegacySOB createHawkDocumentationSOB(String ver4, String installLoc) {
		TIBCOLegacySOBReference[] sor = new TIBCOLegacySOBReference[0];
		TIBCOLegacySOBKey[] parent = new TIBCOLegacySOBKey[1];
		TIBCOLegacySOBVersion ver = new TIBCOLegacySOBVersion(ver4, " ");
		TIBCOLegacySOBKey key = new TIBCOLegacySOBKey("hawk_documentation", ver);

		parent[0] = new TIBCOLegacySOBKey("hawk", ver);
		String uninstaller = " ";
		return TIBCOLegacyInstallRegistry.createSOB(key, "documentation", installLoc, "documentation", "Documentation", sor, parent, uninstaller);
	}
	
	public static TIBCOLegacySOB createHawkTIBCOInventorySOB(String ver4, String installLoc) {
		TIBCOLegacySOBReference[] sor = new TIBCOLegacySOBReference[0];
		TIBCOLegacySOBKey[] parent = new TIBCOLegacySOBKey[1];
		TIBCOLegacySOBVersion ver = new TIBCOLegacySOBVersion(ver4, " ");
		TIBCOLegacySOBKey key = new TIBCOLegacySOBKey("hawk_tibcoinventory", ver);

		parent[0] = new TIBCOLegacySOBKey("hawk", ver);
		String uninstaller = " ";
		// Unlike the other entries, the inventory entry passes a single space as its display name.
		return TIBCOLegacyInstallRegistry.createSOB(key, "tibcoinventory", installLoc, "tibcoinventory", " ", sor, parent, uninstaller);
	}
	
	
	/**
	 * Unit test
	 */
	public static void main(String[] args) {
		try {

			// The registry is loaded before the file path is printed and before updateRegistrySOB
			// is called.
			TIBCOLegacyInstallRegistry.loadRegistry();
			System.out.println("TIBCO Registry File = "+TIBCOLegacyInstallRegistry.getRegistryFile());

			TIBCOLegacySOB[] hawkSOB = createHawkSOB("4.9.0.1", "C:\\temp\\hawk\\4.9");
			TIBCOLegacyInstallRegistry.updateRegistrySOB(hawkSOB, 2);
		} catch (Exception e) {
			// Any exception from loading, building or updating is printed, and main then returns
			// normally.
			e.printStackTrace();
		}
	}
}
