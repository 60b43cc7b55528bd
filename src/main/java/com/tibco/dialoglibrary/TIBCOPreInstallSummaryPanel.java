package com.tibco.dialoglibrary;

/**
 * Old-look pre-install summary; the new-look dialog has the same members (getTextArea1, Next, Back, Cancel).
 */
public class TIBCOPreInstallSummaryPanel extends TIBCOPreInstallSummaryNewUIPanel {
}
