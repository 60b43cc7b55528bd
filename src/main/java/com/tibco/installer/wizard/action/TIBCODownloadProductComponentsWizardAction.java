/*
 * Downloads the customer's selected product components. It hands the selection, credentials and
 * working directory held in `TIBCOInstaller.customerSessionDetails` to
 * `TIBCODownloadProductInterface`, and records the outcome in a shared flag.
 */
package com.tibco.installer.wizard.action;

import com.tibco.installer.util.TIBCODownloadProductInterface;
import com.tibco.installer.util.TIBCOInstaller;
import com.tibco.installer.util.TIBCOUniversalInstallerAction;
import com.tibco.installer.wizard.action.utility.TIBCODownloadProductsUtility;

public class TIBCODownloadProductComponentsWizardAction extends TIBCOUniversalInstallerAction
{
    public void run()
    {
    	_downloadProducts();
    }
    
    private void _downloadProducts()
    {
		// The result is inverted: a false return from the download-and-verify call sets
		// `userCancelledDownload` to true, and true sets it to false.
		TIBCODownloadProductsUtility.userCancelledDownload = !(TIBCODownloadProductInterface.displayDownloadMultiTasksAndVerify(
				"Downloading Components",
				TIBCOInstaller.customerSessionDetails.getSelectedComponentsList(),
				TIBCOInstaller.customerSessionDetails.getCustomerAuthenticationData(),
				TIBCOInstaller.customerSessionDetails.getWorkingDirectory()));
    }
}
