/*
 * Lets installer objects export their attributes, resolved against a product, as strings.
 */
package com.tibco.installer.util;

import java.util.HashMap;

public interface TIBCOInstallerObject {
	@SuppressWarnings("unchecked")
	public HashMap<String, String> getAttributes(TIBCOProductObject p);
}
