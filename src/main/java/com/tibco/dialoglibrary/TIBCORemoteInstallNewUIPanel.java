package com.tibco.dialoglibrary;

/**
 * New-look product package location dialog; the old-look dialog has the same members (getRemoteLoc).
 */
public class TIBCORemoteInstallNewUIPanel extends TIBCORemoteInstallPanel {
}
