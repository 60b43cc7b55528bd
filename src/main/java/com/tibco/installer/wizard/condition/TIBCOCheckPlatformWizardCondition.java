/*
 * Tests the operating system name in TIBCOInstaller.osName against a pattern chosen by the
 * configured platform keyword, and compares the match with mustBeMet. Keywords are matched
 * ignoring case, except the Mac one. An unknown keyword, including the default "*", makes the
 * condition fail.
 */
package com.tibco.installer.wizard.condition;

import com.tibco.installer.util.TIBCOCondition;
import com.tibco.installer.util.TIBCOInstaller;
import com.tibco.installer.util.TIBCOLog;
import com.tibco.installer.util.TIBCOValidations;

public class TIBCOCheckPlatformWizardCondition extends TIBCOCondition {

    private static final String PLATFORM_REGEX_WINDOWS = "Windows .*";

    private static final String PLATFORM_REGEX_LINUX = "Linux";

    private static final String PLATFORM_REGEX_SOLARIS = "Solaris\\|SunOS";

    private static final String PLATFORM_REGEX_HPUX = "HP-UX";

    private static final String PLATFORM_REGEX_AIX = "AIX";

    private static final String PLATFORM_REGEX_MAC = "Mac";

    public TIBCOCheckPlatformWizardCondition() {
        props.setProperty("platform","*");
        props.setProperty("mustBeMet","true");
    }

    @Override
    public boolean isConditionMet() {

        setMustBeMet();

        String platform = props.getProperty("platform");
        TIBCOLog.debug("::INFO::", "platform = " + platform, TIBCOCheckPlatformWizardCondition.class);
        TIBCOLog.debug("::INFO::", "mustBeMet = " + getMustBeMet(), TIBCOCheckPlatformWizardCondition.class);
        TIBCOLog.debug("::INFO::", "OS name = " + TIBCOInstaller.osName, TIBCOCheckPlatformWizardCondition.class);
        if (platform.equalsIgnoreCase("windows")) {
            return TIBCOValidations.matchRegex(TIBCOInstaller.osName, PLATFORM_REGEX_WINDOWS) == getMustBeMet();
        } else if (platform.equalsIgnoreCase("unix")) {
            // Unix is taken as any OS name that does not match the Windows pattern, hence != here.
            // With mustBeMet true, an OS name of "Linux" fails the Windows pattern, so the
            // condition passes.
            return TIBCOValidations.matchRegex(TIBCOInstaller.osName, PLATFORM_REGEX_WINDOWS) != getMustBeMet();
        } else if (platform.equalsIgnoreCase("linux")) {
            return TIBCOValidations.matchRegex(TIBCOInstaller.osName, PLATFORM_REGEX_LINUX) == getMustBeMet();
        } else if (platform.equalsIgnoreCase("solaris")) {
            return TIBCOValidations.matchRegex(TIBCOInstaller.osName, PLATFORM_REGEX_SOLARIS) == getMustBeMet();
        } else if (platform.equalsIgnoreCase("hpux")) {
            return TIBCOValidations.matchRegex(TIBCOInstaller.osName, PLATFORM_REGEX_HPUX) == getMustBeMet();
        } else if (platform.equalsIgnoreCase("aix")) {
            return TIBCOValidations.matchRegex(TIBCOInstaller.osName, PLATFORM_REGEX_AIX) == getMustBeMet();
        } else if (platform.startsWith(PLATFORM_REGEX_MAC)) {
            return TIBCOValidations.matchRegex(TIBCOInstaller.osName, PLATFORM_REGEX_MAC) == getMustBeMet();
        }

        // Reached for the default "*" or any unrecognised keyword, regardless of mustBeMet.
        return false;
    }

}
