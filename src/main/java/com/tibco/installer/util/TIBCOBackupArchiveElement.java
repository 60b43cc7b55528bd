/*
 * Pairs a file name with whether that file is executable; both are set once by the constructor and
 * only read afterwards.
 */
package com.tibco.installer.util;

public class TIBCOBackupArchiveElement {
	
	private String file=null;
	private Boolean isExecutable = false;;
	
	public String getFile()
	{
		return file;
	}
	
	public Boolean isExecutable()
	{
		return isExecutable;
	}
	
	public TIBCOBackupArchiveElement( final String filename, final boolean executable)
	{
		this.file = filename;
		this.isExecutable = executable;
	}
	
}
