package com.tibco.dialoglibrary;

/**
 * Old-look post-uninstall summary; the new-look dialog has the same members (getTextArea1, Finish).
 */
public class TIBCOPostUninstallSummaryPanel extends TIBCOPostUninstallSummaryNewUIPanel {
}
