package com.tibco.installer.wizard.action.utility;

import com.tibco.dialoglibrary.TIBCOStatusPanel;
import com.tibco.dialoglibrary.utils.TIBCOAuthenticationDialog;
import com.tibco.dialoglibrary.utils.TIBCODialogUtils;
import com.tibco.installer.util.TIBCOAuthenticationObject;
import com.tibco.installer.util.TIBCOHTTPConnection;
import com.tibco.installer.util.TIBCOInstaller;

import java.net.HttpURLConnection;
import java.net.URL;

import javax.swing.JDialog;

/**
 * This utility class does common work for 
 * TIBCODownloadMissingAssembliesPanel and 
 * TIBCODownloadMissingAssembliesFrame
 * 
 */
public final class TIBCODownloadMissingAssembliesPanelUtility {
    
    /**
     * One shared static object keeps the URL and last credentials after the method returns, and
     * across calls.
     */
    public static TIBCOAuthenticationObject authenticationObject = new TIBCOAuthenticationObject();

    /**
     * This method establishes authentication to the server. The user is
     * asked for credentials up to three times.
     *
     *
     * @param parent
     * @param url
     * @return true if the server answered with HTTP OK
     */
    public static boolean establishAuthentication(JDialog parent, URL url) {

        final int TOTAL_ATTEMPTS = 3;

        // Marked as requiring authentication before any attempt is made.
        authenticationObject.isRequiresAuthentication = true;

        authenticationObject.setUrl(url.toString());

        //the status panel
        TIBCOStatusPanel statusPanel = null;



        //try a total of THREE! times.
        for(int i = 0; i < TOTAL_ATTEMPTS; i++){

            //set the button event to wait (for the dialog below)
            TIBCODialogUtils.buttonEvent = "WAIT";

            //get the username and password for the assemblies
            TIBCOAuthenticationDialog authDialog = new TIBCOAuthenticationDialog(parent);
            authDialog.setVisible(true);

            //wait here, should be a blocking call
            
            //set the authentication variables with the values from
            //the dialog
            authenticationObject.setUsername(authDialog.getUsername());
            // The credentials are stored before the cancel check, so a cancelled dialog still
            // overwrites the stored values.
            authenticationObject.setPassword(authDialog.getPassword());

            //if dialog was cancelled return.
            if(TIBCODialogUtils.buttonEvent.equals("CANCEL")){

                // Cancel stops at once, without using the remaining attempts.
                return false;

            }


            //this is a test to see if we can authenticate successfully

            //installer mode 0 is the graphical mode
            if (TIBCOInstaller.installerMode == TIBCOInstaller.GUI_MODE){

                //create our dialog
                statusPanel = new TIBCOStatusPanel();

            }


            //create the connection
            TIBCOHTTPConnection httpConnection = new TIBCOHTTPConnection(authenticationObject,
                                                                         statusPanel);

            httpConnection.execute();

            //show the status panel to the user if we're in gui mode
            if(statusPanel != null){
                // A status panel exists only in graphical mode (installerMode 0). Otherwise the
                // connection gets null.
                statusPanel.setVisible(true);
            }

            int returnCode = httpConnection.getReturnCode();
            // Only HTTP 200 counts as success. Any other code, such as 401, uses up one attempt.
            if(returnCode == HttpURLConnection.HTTP_OK){

                return true;

            }

        }

        // Reached after three attempts that returned no 200.
        return false;

    }

}
