/*
 * Loads silent-install settings from XML properties files and answers the installer's questions
 * about license acceptance, paths, environment, profiles and feature selection. The constructor
 * either reads the response file named by the responseFile installer variable or, when that file
 * is absent, merges the suite's listed files or the launch directory's .silent files into props.
 * While merging directory files it checks that a key repeated across files has identical values.
 * Most getters prefer a command-line value resolved from an installer variable and fall back to
 * props. isUsePersona must run before getSelectedProfiles, because it sets the static flag that
 * getSelectedProfiles reads.
 */
package com.tibco.installer.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FilenameFilter;
import java.io.IOException;
import java.util.Enumeration;
import java.util.InvalidPropertiesFormatException;
import java.util.Properties;
import java.util.Vector;

public class TIBCOSilentInstallation
{

  /**
   * Merged settings from every file loaded so far; set to null when no .silent file is found, in
   * which case isInitialized is false.
   */
  public Properties props = new Properties();

  /**
   * Becomes true once a file is loaded. A later validation failure or I/O exception sets it back
   * to false, but values merged before that stay in props.
   */
  public boolean isInitialized = false;
  
  /**
   * Static, so it is shared by all instances; written by isUsePersona and read by
   * getSelectedProfiles.
   */
  private static boolean isPersona = false;
  
  private boolean isResponseFileUsed = false;
  
  public TIBCOSilentInstallation()
  {
    try
    {                                  
      String silentFilesDir = TIBCOInstaller.launchDirectory;
      
      // The response file name comes from an installer variable, not from the launch directory.
      String responseFilename = TIBCOInstaller.installerWizardServices.resolveString("$V(responseFile)");

      TIBCOLog.debug("::INFO::", "response file filename = " + responseFilename, com.tibco.installer.util.TIBCOSilentInstallation.class);

      // use response file if it exists
      if(!TIBCOFileUtilities.fileExists(responseFilename))
      {
        TIBCOLog.debug("::WARNING::", "response file " + responseFilename + " does not exist. Searching for other .silent files.", com.tibco.installer.util.TIBCOSilentInstallation.class);
        isResponseFileUsed = false;
      }
      else
      {
        isResponseFileUsed = true;
      }

      if(!isResponseFileUsed)
      {      
        File flist[] = null;
        
        // True when the files come from the suite list; those files skip the cross-file
        // consistency check and later files simply overwrite earlier keys.
        boolean suiteInstallProductsFile = false;
        
        // use the suite install product files if any, otherwise list the .silent files in the launch directory
        if (!TIBCOInstaller.suiteInstallProductsSilentFiles.isEmpty())
        {
          // create the list
          flist = TIBCOInstaller.suiteInstallProductsSilentFiles.toArray(new File[TIBCOInstaller.suiteInstallProductsSilentFiles.size()]);
          suiteInstallProductsFile = true;
        }
        else
        {
  
          File srcDir = new File(TIBCOUtils.normalizePath(silentFilesDir));
          FilenameFilter filter = new FilenameFilter()
          {
            public boolean accept(File dir, String name)
            {
              // Suffix match is case-sensitive, so a name ending in ".SILENT" is not picked up.
              return name.endsWith(".silent");
            }
          };
          flist = srcDir.listFiles(filter);
        }
  
        TIBCOLog.debug("::INFO::", "(Silent Install) number of .silent files = " + flist.length, com.tibco.installer.util.TIBCOSilentInstallation.class);
  
        // Neither source produced a file, so there is nothing to merge and initialization fails.
        if (flist.length < 1)
        {
          TIBCOLog.debug("::ERROR::", "(Silent Install: no .silent files found.", com.tibco.installer.util.TIBCOSilentInstallation.class);
          props = null;
          isInitialized = false;
          return;
        }
  
        // loop through all silent files and load properties.  Stop if we encounter any errors
        for (File myFile : flist)
        {
          TIBCOLog.debug("::INFO::", "(Silent Install) parsing .silent file: " + myFile.toString(), com.tibco.installer.util.TIBCOSilentInstallation.class);
          Properties tempProps = new Properties();
          // silent file exists, parse configuration.  Use temp properties first, then validate them
          FileInputStream fis = new FileInputStream(myFile);
          // loadFromXML expects the java.util.Properties XML format; malformed content throws
          // InvalidPropertiesFormatException, handled by the catch below.
          tempProps.loadFromXML(fis);
          if(!suiteInstallProductsFile)
          {
            // Validation compares against props as merged from earlier files, so the first file
            // always passes. Example: file A sets installationRoot=/opt/a and file B sets /opt/b;
            // B fails, the constructor returns with isInitialized false and props keeps only A's
            // values.
            if(!_validateProps(tempProps))
            {
              isInitialized = false;
              return;
            }
          }
          isInitialized = true;
          fis.close();
          // Merging happens only after validation, so a rejected file contributes no keys.
          props.putAll(tempProps);
          if(props.getProperty("reinstallFeatures") != null)
          {
            // Re-evaluated after every merge, so the last merged value wins; "TRUE" gives true,
            // any other text gives false.
            TIBCOInstaller.isReinstallFeatures = props.getProperty("reinstallFeatures").equalsIgnoreCase("true") ? true : false;
          }

        }
      }
      else  // use response file
      {
        TIBCOLog.debug("::INFO::", "(Silent Install) parsing .silent file: " + responseFilename, com.tibco.installer.util.TIBCOSilentInstallation.class);
        Properties tempProps = new Properties();
        // silent file exists, parse configuration.  Use temp properties first, then validate them
        FileInputStream fis = new FileInputStream(responseFilename);
        tempProps.loadFromXML(fis);
        // props is still empty at this point, so every key of the response file passes the check.
        if(_validateProps(tempProps))
        {
          isInitialized = true;
          fis.close();
          props.putAll(tempProps);
          if(props.getProperty("reinstallFeatures") != null)
          {
            TIBCOInstaller.isReinstallFeatures = props.getProperty("reinstallFeatures").equalsIgnoreCase("true") ? true : false;
          }
        }
        else
        {
          isInitialized = false;
          return;
        }

      }

    }
    catch (FileNotFoundException fnfe)
    {
      // Each handler only logs and clears isInitialized; the constructor never throws, so callers
      // must test isInitialized.
      TIBCOLog.debug("::ERROR::", fnfe.getMessage(), com.tibco.installer.util.TIBCOSilentInstallation.class);
      TIBCOLog.printStackTrace(fnfe);
      isInitialized = false;
    }
    catch (InvalidPropertiesFormatException ipfe)
    {
      TIBCOLog.debug("::ERROR::", ipfe.getMessage(), com.tibco.installer.util.TIBCOSilentInstallation.class);
      TIBCOLog.printStackTrace(ipfe);
      isInitialized = false;
    }
    catch (IOException ioe)
    {
      TIBCOLog.debug("::ERROR::", ioe.getMessage(), com.tibco.installer.util.TIBCOSilentInstallation.class);
      TIBCOLog.printStackTrace(ioe);
      isInitialized = false;
    }

  }

  // private method to compare previous .silent properties against current one to detect mismatches
  private boolean _validateProps(Properties incomingProps)
  {

    // Every incoming key is logged, with the value masked when the key contains "password" in any
    // case and the value is not empty.
    Enumeration e = incomingProps.propertyNames();
    while (e.hasMoreElements())
    {
      String name = (String) e.nextElement();
      TIBCOLog.debug("::INFO::", "prop name = " + name, com.tibco.installer.util.TIBCOSilentInstallation.class);
      String value = incomingProps.getProperty(name);
      if(name.toLowerCase().contains("password") && !value.isEmpty())
      {
        TIBCOLog.debug("::INFO::", "prop value = ********", com.tibco.installer.util.TIBCOSilentInstallation.class);
      }
      else
      {
        TIBCOLog.debug("::INFO::", "prop value = " + value, com.tibco.installer.util.TIBCOSilentInstallation.class);
      }
      // Only keys already merged are compared; keys new to props always pass, and the comparison
      // is exact and case-sensitive.
      if(props.getProperty(name) != null)
      {      
        if(!value.equals(props.getProperty(name)))
        {      
          TIBCOLog.debug("::ERROR::", "(Silent Install) property mismatch error: " + name + " is set in more then one .silent file and the values are not identical.", com.tibco.installer.util.TIBCOSilentInstallation.class);
          return false;
        }
      }
    }

    return true;
  }
  

  // Property retrieval methods
  public boolean isLicenseAccepted()
  {
  
    // A resolved string that starts with "[" or equals "null" in any case counts as no
    // command-line value; any other string overrides the file. The same test is used by the other
    // getters.
    String acceptLicense = TIBCOInstaller.installerWizardServices.resolveString("$V(acceptLicense)");
    if(!acceptLicense.startsWith("[") && !acceptLicense.equalsIgnoreCase("null"))
    {
      TIBCOLog.debug("::INFO::", "(Silent Install) acceptLicense value has been overwritten on command line. value: " + acceptLicense, com.tibco.installer.util.TIBCOSilentInstallation.class);
      // "TRUE" or "true" accepts; any other override such as "yes" rejects the license.
      return acceptLicense.equalsIgnoreCase("true") ? true : false;
    }
    else
    {
      // Without a command-line value the .silent value counts; a missing one is not accepted.
      return "true".equalsIgnoreCase(props.getProperty("acceptLicense")) ? true : false;
    }  
  }

  public String getInstallationRoot()
  {
    // Precedence is overrideTibcoHome, then the installationRoot variable, then the file; each of
    // these values is trimmed.
    String overrideValue = TIBCOInstaller.installerWizardServices.resolveString("$V(overrideTibcoHome)");
    if(!overrideValue.startsWith("[") && !overrideValue.equalsIgnoreCase("null"))
    {
      TIBCOLog.debug("::INFO::", "(Silent Install) overrideValue value has been overwritten on command line. value: " + overrideValue, com.tibco.installer.util.TIBCOSilentInstallation.class);
      overrideValue = overrideValue.trim();
      return overrideValue;
    } 
    String installationRoot = TIBCOInstaller.installerWizardServices.resolveString("$V(installationRoot)");
    if(!installationRoot.startsWith("[") && !installationRoot.equalsIgnoreCase("null"))
    {
      TIBCOLog.debug("::INFO::", "(Silent Install) installationRoot value has been overwritten on command line. value: " + installationRoot, com.tibco.installer.util.TIBCOSilentInstallation.class);
      return installationRoot.trim();
    } 
    else
    {
      // Expects the installationRoot key to be present in the merged files.
      return props.getProperty("installationRoot").trim();
    }  
  }

  public String getConfigDirRoot()
  {
  
    // Unlike getInstallationRoot, a command-line value is returned untrimmed, while the file
    // value, read from the key configDirectoryRoot, is trimmed.
    String configDirRoot = TIBCOInstaller.installerWizardServices.resolveString("$V(configDirRoot)");
    if(!configDirRoot.startsWith("[") && !configDirRoot.equalsIgnoreCase("null"))
    {
      TIBCOLog.debug("::INFO::", "(Silent Install) configDirRoot value has been overwritten on command line. value: " + configDirRoot, com.tibco.installer.util.TIBCOSilentInstallation.class);
      return configDirRoot;
    } 
    else
    {
      return props.getProperty("configDirectoryRoot").trim();    
    } 
  }

  public String getEnvironmentName()
  {
    String environmentName = TIBCOInstaller.installerWizardServices.resolveString("$V(environmentName)");
    if(!environmentName.startsWith("[") && !environmentName.equalsIgnoreCase("null"))
    {
      TIBCOLog.debug("::INFO::", "(Silent Install) environmentName value has been overwritten on command line. value: " + environmentName, com.tibco.installer.util.TIBCOSilentInstallation.class);
      return environmentName;
    } 
    else
    {
      // Returns null when neither the command line nor the files set environmentName.
      return props.getProperty("environmentName");    
    }  
  }

  public String getEnvironmentDesc()
  {
    String environmentDesc = TIBCOInstaller.installerWizardServices.resolveString("$V(environmentDesc)");
    if(!environmentDesc.startsWith("[") && !environmentDesc.equalsIgnoreCase("null"))
    {
      TIBCOLog.debug("::INFO::", "(Silent Install) environmentDesc value has been overwritten on command line. value: " + environmentDesc, com.tibco.installer.util.TIBCOSilentInstallation.class);
      return environmentDesc;
    } 
    else
    {
      // Same fallback as getEnvironmentName; may return null when absent everywhere.
      return props.getProperty("environmentDesc");    
    }  
  }

  public boolean isCreateNewEnvironment()
  {
    // Has no command-line override and expects createNewEnvironment to be present; "True" or
    // "true" yields true.
    return props.getProperty("createNewEnvironment").equalsIgnoreCase("true") ? true : false;
  }
  
  public boolean isUsePersona()
  {
    // The usePersona key, if present in the files, takes precedence over both the
    // useInstallProfile variable and file key, and switches getSelectedProfiles to the
    // selectedPersona key.
    if(props.getProperty("usePersona") != null)
    {
      isPersona = true;
      TIBCOLog.debug("::INFO::", "(Silent Install) using old persona definition", com.tibco.installer.util.TIBCOSilentInstallation.class);
      return props.getProperty("usePersona").equalsIgnoreCase("true") ? true : false;
    }
    else
    {
      isPersona = false;
      String useInstallProfile = TIBCOInstaller.installerWizardServices.resolveString("$V(useInstallProfile)");
      if(!useInstallProfile.startsWith("[") && !useInstallProfile.equalsIgnoreCase("null"))
      {
        TIBCOLog.debug("::INFO::", "(Silent Install) useInstallProfile value has been overwritten on command line. value: " + useInstallProfile, com.tibco.installer.util.TIBCOSilentInstallation.class);
        return useInstallProfile != null && useInstallProfile.equalsIgnoreCase("true") ? true : false;
      }
      else
      {
        TIBCOLog.debug("::INFO::", "(Silent Install) using new profiles definition", com.tibco.installer.util.TIBCOSilentInstallation.class);
        // An absent useInstallProfile key yields false rather than an error.
        return (props.getProperty("useInstallProfile") != null && props.getProperty("useInstallProfile").equalsIgnoreCase("true")) ? true : false;
      }
      
      
    }
  }

  public String [] getSelectedProfiles()
  {
    // Reflects the most recent isUsePersona call on any instance; before any call it is false, so
    // profiles come from selectedProfiles.
    if(isPersona)
    {
      // The persona path always yields a one-element array, holding null when selectedPersona is
      // absent.
      return new String[]{props.getProperty("selectedPersona")};
    }
    else
    {
      String selectedProfiles = TIBCOInstaller.installerWizardServices.resolveString("$V(selectedProfiles)");
      if(!selectedProfiles.startsWith("[") && !selectedProfiles.equalsIgnoreCase("null"))
      {
        TIBCOLog.debug("::INFO::", "(Silent Install) selectedProfiles value has been overwritten on command line. value: " + selectedProfiles, com.tibco.installer.util.TIBCOSilentInstallation.class);
        // The command-line list is split with TIBCOStringUtilities.split's default separator, the
        // same as the file value below.
        return TIBCOStringUtilities.split(selectedProfiles);
      }
      else
      {
        return TIBCOStringUtilities.split(props.getProperty("selectedProfiles"));
      }
    }
  }
  
  public Enumeration getPropertyNames()
  {
    return props.propertyNames();
  }

  // methods for setting state of products, features
  public void setProductFeatures()
  {

    // Matching names are collected first and applied in a second pass.
    Vector features = new Vector();
    // iterate through enumeration of properties to set feature states
    Enumeration e = getPropertyNames();
    while (e.hasMoreElements())
    {
      String name = (String) e.nextElement();
      if (name.startsWith("feature_"))
      {
        features.addElement(name);
      }
    }

    Enumeration e1 = features.elements();
    while (e1.hasMoreElements())
    {
      String name = (String) e1.nextElement();
      TIBCOLog.debug("::INFO::", "name = " + name, com.tibco.installer.util.TIBCOSilentInstallation.class);
      // A key such as feature_Core_Root yields parts Core as the feature name and Root as the
      // parent ID; a feature is matched only when both agree.
      String parts[] = TIBCOStringUtilities.split(name, "_");
      for (TIBCOInstallFeatureObject installFeature : TIBCOInstaller.installFeatureObjects)
      {
        if (installFeature.getName().equals(parts[1]))
        {
          if (installFeature.getParentID().equals(parts[2]))
          {
            // Invisible features keep their current selection, and the break ends the search for
            // this key.
            if (installFeature.getIsVisible() == false)
            {
              break;
            }
            // Only "true" or "false" in any case change the selection; any other value logs a
            // warning and the loop keeps checking further features with the same name and parent.
            if (props.getProperty(name).equalsIgnoreCase("true"))
            {
              installFeature.setIsSelected(true);
              TIBCOLog.debug("::INFO::", "(Silent Install) enabling feature: " + installFeature.getName(), com.tibco.installer.util.TIBCOSilentInstallation.class);
              break;
            }
            else if (props.getProperty(name).equalsIgnoreCase("false"))
            {
              installFeature.setIsSelected(false);
              TIBCOLog.debug("::INFO::", "(Silent Install) disabling feature: " + installFeature.getName(), com.tibco.installer.util.TIBCOSilentInstallation.class);
              break;
            }
            else
            {
              // unexpected value
              TIBCOLog.debug("::WARNING::", "(Silent Install) invalid value used for setting state of feature: " + installFeature.getName(), com.tibco.installer.util.TIBCOSilentInstallation.class);
            }
          }
        }
      }
    }

  }

}
