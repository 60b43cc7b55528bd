/*
 * Accepts only names ending in lowercase ".zip"; the check is case-sensitive, so "A.ZIP" is
 * rejected, and the directory argument is ignored.
 */
package com.tibco.installer.util;

import java.io.File;
import java.io.FilenameFilter;

public class ZIPFileFilter implements FilenameFilter {
	@Override
	public boolean accept(File dir, String name) {
		return name.endsWith(".zip");
	}
}
