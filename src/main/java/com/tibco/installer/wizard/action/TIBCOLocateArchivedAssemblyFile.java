/*
 * Looks up an assembly by the assemblyID property and scans its file set for a file whose name
 * begins with the filename property. It stores that file name in the installer variable named by
 * variableToSet. run copies the three properties into the fields through their setters, fetches
 * the assembly from TIBCOInstaller, and checks each file-set element's loc attribute.
 */
package com.tibco.installer.wizard.action;

import com.tibco.installer.util.TIBCODynamicSuiteProductObject;
import com.tibco.installer.util.TIBCOInstaller;
import com.tibco.installer.util.TIBCOLog;
import com.tibco.installer.util.TIBCOUniversalInstallerAction;
import com.tibco.installer.xmlparser.Attribute;
import com.tibco.installer.xmlparser.XMLElement;

import java.util.List;

public class TIBCOLocateArchivedAssemblyFile extends TIBCOUniversalInstallerAction 
{
	private String filename = null;
	private String assemblyID = null;
	private String variableToSet = null;
	/**
	 * Static, so the object from the latest run call is shared by all instances; the lookup below
	 * uses assemblyID, not this object.
	 */
	private static TIBCODynamicSuiteProductObject assembly = null;
	
	
	
	/**
	 * 
	 * @return the filename
	 */
	public String getFilename ( )
	{
		return filename;
	}

	/**
	 * 
	 * @param v the filename to set
	 */
	public void setFilename ( String v )
	{
		filename = v;
	}
	
	
	/**
	 * 
	 * @return the assemblyID
	 */
	public String getAssemblyID ( )
	{
		return assemblyID;
	}

	/**
	 * 
	 * @param v the assemblyID to set
	 */
	public void setAssemblyID ( String v )
	{
		assemblyID = v;
	}
	
	

	
	/**
	 * 
	 * @return the variableToSet
	 */
	public String getVariableToSet ( )
	{
		return variableToSet;
	}

	/**
	 * 
	 * @param v the variableToSet to set
	 */
	public void setVariableToSet ( String v )
	{
		variableToSet = v;
	}
	
	public void run (TIBCODynamicSuiteProductObject obj)
	{
		assembly = obj;
		
		TIBCOLog.debug("::INFO::","calling run method", TIBCOLocateArchivedAssemblyFile.class);
		
		setFilename(props.getProperty("filename"));
		TIBCOLog.debug("::INFO::","filename = " + getFilename(), TIBCOLocateArchivedAssemblyFile.class);
		
		setAssemblyID(props.getProperty("assemblyID"));
		TIBCOLog.debug("::INFO::","assemblyID = " + getAssemblyID(), TIBCOLocateArchivedAssemblyFile.class);
		
		setVariableToSet(props.getProperty("variableToSet"));
		TIBCOLog.debug("::INFO::","variableToSet = " + getVariableToSet(), TIBCOLocateArchivedAssemblyFile.class);
		
		// Null when no assembly has that ID; the method then logs a warning and sets no variable.
		TIBCODynamicSuiteProductObject dspo = TIBCOInstaller.getAssembly(assemblyID);
		
		if(dspo == null)
		{
			TIBCOLog.debug("::WARNING::","unable to locate: " + assemblyID, TIBCOLocateArchivedAssemblyFile.class);
			return;
		}

		String nameCheck = "";
		String tempString = "";
		dspo.getFileSet();
		
		for(XMLElement xe: dspo.getFileSet())
		{
			List<Attribute> attrs = xe.attrs();
			for(Attribute att : attrs)
			{
				if (att.name().equals("loc"))
				{
					tempString = att.value();
					// Only the part after the last slash is compared: for loc a/b/foo-1.2.jar and
					// filename foo, the variable is set to foo-1.2.jar. A loc without a slash
					// gives lastIndexOf -1, so the whole value is used.
					nameCheck = tempString.substring(tempString.lastIndexOf("/") + 1);
					if(nameCheck.startsWith(filename))
					{
						// found match so set variableToSet equal to the matching name
						TIBCOLog.debug("::INFO::","found match for " + filename, TIBCOLocateArchivedAssemblyFile.class);
						TIBCOLog.debug("::INFO::","setting " + variableToSet + " to " + nameCheck, TIBCOLocateArchivedAssemblyFile.class);
						// The first match wins and ends the search; with no match the variable is
						// left untouched.
						TIBCOInstaller.setVariable(variableToSet, nameCheck);
						return;
					}
				}
			}
		}
	}
	
}
