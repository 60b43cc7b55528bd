/*
 * Represents an installed component in a product tree: its identity, a version split into four
 * parts, an install location, and required, required-by and child links to other components. The
 * link tables are keyed by each linked component's pid, so pid must be set before a component is
 * linked, and the list getters return new Vectors of the table values. Parent links form a chain
 * whose root is the product; the TIBCO home is stored on that root and read through it. As a
 * Comparator, it orders components by version string, descending, then by display name.
 */
package com.tibco.installer.util;

import java.util.Comparator;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

public class TIBCOInstallerUtilComponent implements Comparator {
	private String id;
	private String pid;
	private String name;
	private String type;
	private String displayName;
	private String version;
	private String major;
	private String minor;
	private String maint;
	private String update;
	private String installLocation;
	private Hashtable requiredList; // Contains component objects
	private Hashtable requiredByList; // Contains component objects
	private Hashtable childList; // Contains component objects
	/**
	 * Either another TIBCOInstallerUtilComponent or null at the root; getParentProductObject casts
	 * it.
	 */
	private Object parent;
	/**
	 * Used on the root product; other components read and write their root's copy.
	 */
	private String tibcoHome;
	private Object ismpSob;
	private Properties adminProperty;
	/**
	 * Null until setReferencedProducts is called, and never null after that.
	 */
	private TIBCOInstallerUtilComponent[] referencedProductList = null;
	public String depends4x;

	public TIBCOInstallerUtilComponent() {
		// Every string field starts empty, and parent stays null.
		this("", "", "", "", "", "");
	}

	public TIBCOInstallerUtilComponent(String cid, String cname, String ctype,
			String cdisplayname, String ver, String cinstalllocation) {
		id = cid;
		name = cname;
		type = ctype;
		displayName = cdisplayname;
		version = ver;
		major = "0";
		minor = "0";
		maint = "0";
		update = "0";
		// Splits on literal dots and fills missing parts with "0": "8.1" gives major 8, minor 1,
		// maintenance 0 and update 0. Parts past the fourth are ignored, and a null version keeps
		// all four at "0".
		if (version != null) {
			String vers[] = version.split("\\.");
			if (vers != null && vers.length > 0) {
				major = vers[0];
			}
			if (vers != null && vers.length > 1) {
				minor = vers[1];
			}
			if (vers != null && vers.length > 2) {
				maint = vers[2];
			}
			if (vers != null && vers.length > 3) {
				update = vers[3];
			}
		}
		installLocation = cinstalllocation;
		requiredList = new Hashtable();
		requiredByList = new Hashtable();
		childList = new Hashtable();
		parent = null;
	}

	public String getId() {
		return id;
	}

	public void setId(String cid) {
		id = cid;
	}

	/**
	 * The pid is the key under which this component is stored in the
	 * required, required-by and child hashtables.
	 */
	public String getPid() {
		return pid;
	}

	public void setpid(String cpid) {
		pid = cpid;
	}

	public String getName() {
		return name;
	}

	public void setName(String cname) {
		name = cname;
	}

	public String getType() {
		return type;
	}

	public void setType(String ctype) {
		type = ctype;
	}

	public String getDisplayName() {
		return displayName;
	}

	public void setDisplayName(String cdisplayname) {
		displayName = cdisplayname;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String cversion) {
		// Recomputes the four parts as the constructor does, resetting any part the new version
		// lacks.
		version = cversion;
		major = "0";
		minor = "0";
		maint = "0";
		update = "0";
		if (version != null) {
			String vers[] = version.split("\\.");
			if (vers != null && vers.length > 0) {
				major = vers[0];
			}
			if (vers != null && vers.length > 1) {
				minor = vers[1];
			}
			if (vers != null && vers.length > 2) {
				maint = vers[2];
			}
			if (vers != null && vers.length > 3) {
				update = vers[3];
			}
		}
	}

	/**
	 * Version major. This is the first part of the version number.
	 */
	public String getMajor() {
		return major;
	}

	/**
	 * Version minor. This is the second part of the version number.
	 */
	public String getMinor() {
		return minor;
	}

	/**
	 * Version maintenance. This is the third part of the version number.
	 */
	public String getMaintenance() {
		return maint;
	}

	/**
	 * Version update. This is the fourth part of the version number.
	 */
	public String getUpdate() {
		return update;
	}

	/**
	 * If not set, this function will return null.
	 */
	public String getInstallLocation() {
		return installLocation;
	}

	public void setInstallLocation(String cinstalllocation) {
		installLocation = cinstalllocation;
	}

	/**
	 * Returns a new Vector on each call, so changing it leaves the table alone; element order
	 * follows the Hashtable and is unspecified.
	 */
	public Vector getRequiredComponentList() {
		if (requiredList == null || requiredList.size() <= 0) {
			return new Vector();
		} else {
			return new Vector(requiredList.values());
		}
	}

	/**
	 * Replaces the whole table, and a null vector just clears it. Elements must be
	 * TIBCOInstallerUtilComponent, and a later element with the same pid overwrites an earlier
	 * one.
	 */
	public void setRequiredComponentList(Vector v) {
		requiredList.clear();
		TIBCOInstallerUtilComponent c;
		for (int i = 0; v != null && i < v.size(); i++) {
			c = (TIBCOInstallerUtilComponent) v.elementAt(i);
			// Hashtable rejects null keys, so a component whose pid was never set throws here.
			requiredList.put(c.getPid(), c);
		}
	}

	/**
	 * Takes Object but casts it, so any other type throws ClassCastException; null is ignored.
	 */
	public void addRequiredComponent(Object rc) {
		if (rc != null) {
			TIBCOInstallerUtilComponent c = (TIBCOInstallerUtilComponent) rc;
			requiredList.put(c.getPid(), c);
		}
	}

	public void removeRequiredComponent(Object rc) {
		if (rc != null) {
			TIBCOInstallerUtilComponent c = (TIBCOInstallerUtilComponent) rc;
			requiredList.remove(c.getPid());
		}
	}

	public Vector getRequiredByComponentList() {
		if (requiredByList == null || requiredByList.size() <= 0) {
			return new Vector();
		} else {
			return new Vector(requiredByList.values());
		}
	}

	public void setRequiredByComponentList(Vector v) {
		requiredByList.clear();
		TIBCOInstallerUtilComponent c;
		for (int i = 0; v != null && i < v.size(); i++) {
			c = (TIBCOInstallerUtilComponent) v.elementAt(i);
			requiredByList.put(c.getPid(), c);
		}
	}

	public void addRequiredByComponent(Object rc) {
		if (rc != null) {
			TIBCOInstallerUtilComponent c = (TIBCOInstallerUtilComponent) rc;
			requiredByList.put(c.getPid(), c);
		}
	}

	public void removeRequiredByComponent(Object rc) {
		if (rc != null) {
			TIBCOInstallerUtilComponent c = (TIBCOInstallerUtilComponent) rc;
			requiredByList.remove(c.getPid());
		}
	}

	/**
	 * Matches by id, not pid, and removes only the first match from the caller's vector; each
	 * element's id must be non-null.
	 */
	public void removeComponentFromList(TIBCOInstallerUtilComponent removeObj,
			Vector l) {
		if (removeObj == null) {
			return;
		}
		TIBCOInstallerUtilComponent o;
		for (int i = 0; l != null && i < l.size(); i++) {
			o = (TIBCOInstallerUtilComponent) l.elementAt(i);
			if (o.id.equals(removeObj.id)) {
				l.removeElementAt(i);
				break;
			}
		}
	}

	public Object getParent() {
		return parent;
	}

	public void setParent(Object obj) {
		parent = obj;
	}

	/**
	 * Walks parent links to the top and returns this when there is no parent.
	 */
	public Object getParentProductObject() {
		TIBCOInstallerUtilComponent ret;
		ret = this;
		while (ret.parent != null) {
			ret = (TIBCOInstallerUtilComponent) ret.parent;
		}
		return ret;
	}

	public void addChild(Object co) {
		if (co != null) {
			TIBCOInstallerUtilComponent cco = (TIBCOInstallerUtilComponent) co;
			childList.put(cco.getPid(), cco);
		}
	}

	/**
	 * A null argument throws, since its pid is read.
	 */
	public void removeChild(Object co) {
		TIBCOInstallerUtilComponent cco = (TIBCOInstallerUtilComponent) co;
		childList.remove(cco.getPid());
	}

	public Vector getChildList() {
		if (childList.size() == 0) {
			return new Vector();
		} else {
			return new Vector(childList.values());
		}
	}

	/**
	 * A component of type "product" answers from its own field; any other component reads the root
	 * of its parent chain. Any exception, such as one from a null type, yields null.
	 */
	public String getTIBCOHome() {
		try {
			if (type.equals("product")) {
				return tibcoHome;
			} else {
				return ((TIBCOInstallerUtilComponent) getParentProductObject()).tibcoHome;
			}
		} catch (Exception e) {

		}
		return null;
	}

	/**
	 * Writes where getTIBCOHome reads, so setting it on any child changes it for the whole tree.
	 * On an exception nothing is stored.
	 */
	public void setTIBCOHome(String s) {
		try {
			if (type.equals("product")) {
				tibcoHome = s;
			} else {
				((TIBCOInstallerUtilComponent) getParentProductObject()).tibcoHome = s;
			}
		} catch (Exception e) {

		}
	}

	public Object getISMPSoftwareObject() {
		return ismpSob;
	}

	/**
	 * Set the ISMP software object associated with this component.
	 */
	public void setISMPSoftwareObject(Object obj) {
		ismpSob = obj;
	}

	/**
	 * The administrator deploy properties of this component, or null if not
	 * set.
	 */
	public Properties getAdministratorDeployProperties() {
		return adminProperty;
	}

	/**
	 * Set the administrator deploy properties of this component.
	 */
	public void setAdministratorDeployProperties(Properties p) {
		adminProperty = p;
	}

	/**
	 * A null list stores an empty array, so getReferencedList never returns null after this call.
	 */
	public void setReferencedProducts(TIBCOInstallerUtilComponent[] plist) {
		referencedProductList = new TIBCOInstallerUtilComponent[0];
		if (plist != null) {
			referencedProductList = plist;
		}
	}

	public TIBCOInstallerUtilComponent[] getReferencedList() {
		return referencedProductList;
	}

	@Override
	public int compare(Object o1, Object o2) {
		TIBCOInstallerUtilComponent s1 = (TIBCOInstallerUtilComponent) o1;
		TIBCOInstallerUtilComponent s2 = (TIBCOInstallerUtilComponent) o2;

		String v1 = s1.getVersion();
		String v2 = s2.getVersion();
		int ret = v1.compareTo(v2);
		if (ret > 0) {
			return -1;
		} else if (ret < 0) {
			return 1;
		} else {
			v1 = s1.getDisplayName();
			v2 = s2.getDisplayName();
			ret = v1.compareToIgnoreCase(v2);
		}
		return ret;
	}
}
