/*
 * Accepts directory entries whose names end in ".xml"; the directory argument plays no part.
 */
package com.tibco.installer.util;

import java.io.File;
import java.io.FilenameFilter;

public class XMLFileFilter implements FilenameFilter {
	@Override
	public boolean accept(File dir, String name) {
		// Case-sensitive like ZIPFileFilter: "a.xml" passes, "A.XML" does not.
		return name.endsWith(".xml");
	}
}
