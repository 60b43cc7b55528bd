/*
 * Looks for any installed product by scanning the XML files in the _installInfo directory under
 * TIBCOInstaller.tibcoHome, and records a find when one of them contains a TIBCOInstallerFeatures
 * element. The find is compared with mustBeMet, so a false flag passes only when no such file
 * exists.
 */
package com.tibco.installer.wizard.condition;

import com.tibco.installer.util.TIBCOCondition;
import com.tibco.installer.util.TIBCOConstants;
import com.tibco.installer.util.TIBCOFileUtilities;
import com.tibco.installer.util.TIBCOInstaller;
import com.tibco.installer.util.TIBCOLog;
import com.tibco.installer.util.TIBCOParseUtility;
import com.tibco.installer.util.XMLFileFilter;
import com.tibco.installer.xmlparser.XMLElementParserException;

import java.io.FilenameFilter;
import java.util.List;

public class TIBCOIsAnyProductInstalledWizardCondition extends TIBCOCondition {

    public TIBCOIsAnyProductInstalledWizardCondition() {
        props.setProperty("mustBeMet","true");
    }

    @Override
    public boolean isConditionMet() {
        setMustBeMet();
        TIBCOLog.debug("::INFO::", "mustBeMet = " + getMustBeMet(), TIBCOIsAnyProductInstalledWizardCondition.class);

        // The path ends with a separator because each listed file name is appended to it directly
        // below.
        String path = TIBCOInstaller.tibcoHome+TIBCOConstants.FSP+"_installInfo"+TIBCOConstants.FSP;
        FilenameFilter filter = new XMLFileFilter();
        List<String> flist = TIBCOFileUtilities.getDirectoryList(path, 0, filter);

        boolean isAnyProductInstalled = false;
        // A null listing counts as nothing installed.
        if (flist!=null)
            for (String aFlist : flist) {
                try {
                    if (TIBCOParseUtility.checkParseForElement(path+aFlist, "TIBCOInstallerFeatures")) {
                        isAnyProductInstalled = true; 
                        break;
                    }
                } catch (XMLElementParserException xpe) {
                    TIBCOLog.debug("::WARNING::", "Parser Exception during feature config verification: "+xpe.getMessage(), TIBCOIsAnyProductInstalledWizardCondition.class);
                }
            }

        return (isAnyProductInstalled == getMustBeMet());
    }

}
