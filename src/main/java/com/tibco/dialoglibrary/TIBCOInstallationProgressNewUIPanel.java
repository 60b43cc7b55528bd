package com.tibco.dialoglibrary;

/**
 * New-look install progress window; it is the same modeless panel as the old look.
 */
public class TIBCOInstallationProgressNewUIPanel extends TIBCOInstallationProgressPanel {
}
