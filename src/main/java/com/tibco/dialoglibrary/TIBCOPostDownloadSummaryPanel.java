/*
 * getSummaryTextArea only delegates to the inherited getTextArea1, so both names give the caller
 * the same object.
 */
package com.tibco.dialoglibrary;

import javax.swing.JTextPane;

/**
 * Download summary with Next, Back and Cancel; the pre-install summary dialog provides them and
 * its HTML text pane is exposed under the name the download actions use.
 */
public class TIBCOPostDownloadSummaryPanel extends TIBCOPreInstallSummaryNewUIPanel {

	public JTextPane getSummaryTextArea() {
		return getTextArea1();
	}
}
