package com.tibco.installer.wizard.action.utility;

import com.tibco.installer.util.TIBCOInstaller;
import com.tibco.installer.util.TIBCOLog;
import com.tibco.installer.util.TIBCOMessageDialog;
import com.tibco.installer.util.TIBCOUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

/**
 * This class contains a few utility methods used by 
 * the TIBCOBusinessStudioDirLocPanelFrame and 
 * TIBCOBusinessStudioDirLocPanel.
 * 
 */
public class TIBCOBusinessStudioDirLocPanelUtility {
    
    /**********************************************************************
     * Static Methods
     **********************************************************************/
    
    /**
     * This is a method that perform Validation of BS Home. It checks BS Home
     * directories
     * 
     * @param selectedBSHome
     *            The selected business studio home to be validated.
     * @return Flag that indicates if the selected BS Home is valid.
     */
    public static boolean validateBSHome(String selectedBSHome) {

        try {

            TIBCOLog.debug("::INFO::", "selectedBSHome=" + selectedBSHome,
                    TIBCOBusinessStudioDirLocPanelUtility.class);

            File eclipseHome = new File(TIBCOUtils
                    .normalizePath(selectedBSHome));

            // A path that exists but is a plain file is rejected, the same as a missing one.
            if (eclipseHome.exists() && eclipseHome.isDirectory()) {

                // DABS_ECLIPSE_HOME is only set when validation passes. A failed check leaves any
                // earlier value in place.
                TIBCOInstaller.setVariable("DABS_ECLIPSE_HOME", eclipseHome
                        .toString());
                TIBCOLog.debug("::INFO::", "DABS_ECLIPSE_HOME="
                        + eclipseHome.toString(),
                        TIBCOBusinessStudioDirLocPanelUtility.class);

                return true;

            } else {

                String[] args = { eclipseHome.toString() };
                // The dialog is given the normalized path, not the raw selection.
                TIBCOMessageDialog.show("TIBINS5188020", args);
                return false;
            }

        } catch (Exception e) {

            // Any exception during validation is logged and treated as an invalid home.
            TIBCOLog.printStackTrace(e);
            return false;
        }

    }

    /*
     * Returns the BS Home directories
     */
    public static ArrayList <String> getBusinessStudioDirs() throws NullPointerException {
        List <String> prodFiles = TIBCOInstaller.getProductFileList();
        ArrayList <String> v = new ArrayList<String>();
        String tibcohome = TIBCOInstaller.tibcoHome;
        // This variable flag is used to indicate if the bs3x product file
        // exists
        boolean bs3xexists = false;

        // The result holds at most one path. It is empty unless a bstudio product file of version
        // 3.1 or higher is listed. Finding one also sets TIBCO_STUDIO_3X_ECLIPSE_HOME as a side
        // effect.
        if (checkBS_3x_AndAbove_prodInfo(prodFiles)) {
            // eclipse path is <tibco_home>/eclipse-platform/ganymede/eclipse
            v.add(tibcohome + TIBCOInstaller.fsp+ "eclipse-platform" + TIBCOInstaller.fsp + "ganymede" + TIBCOInstaller.fsp+ "eclipse");
            TIBCOInstaller.setVariable("TIBCO_STUDIO_3X_ECLIPSE_HOME", tibcohome + TIBCOInstaller.fsp + "eclipse-platform" + TIBCOInstaller.fsp + "ganymede" + TIBCOInstaller.fsp+ "eclipse");
            bs3xexists = true;
        }
        return v;
    }

    /*
     * Returns the BS Home directories as an array
     */
    public static String [] getBusinessStudioDirsAsArray() throws NullPointerException {
        List <String> prodFiles = TIBCOInstaller.getProductFileList();
        Vector<String> v = new Vector<String>();
        String tibcohome = TIBCOInstaller.tibcoHome;
        // This variable flag is used to indicate if the bs3x product file
        // exists
        boolean bs3xexists = false;

        if (checkBS_3x_AndAbove_prodInfo(prodFiles)) {
            // eclipse path is <tibco_home>/eclipse-platform/ganymede/eclipse
            v.addElement(tibcohome + TIBCOInstaller.fsp+ "eclipse-platform" + TIBCOInstaller.fsp + "ganymede" + TIBCOInstaller.fsp+ "eclipse");
            TIBCOInstaller.setVariable("TIBCO_STUDIO_3X_ECLIPSE_HOME", tibcohome + TIBCOInstaller.fsp + "eclipse-platform" + TIBCOInstaller.fsp + "ganymede" + TIBCOInstaller.fsp+ "eclipse");
            bs3xexists = true;
        }

        // Returns an empty array, never null, when no qualifying product file is found.
        String[] ePaths = new String[v.size()];
        v.toArray(ePaths);

        return ePaths;
    }

    /*
     * Returns true if bs version is 3.1 or above
     */
    public static boolean checkBS_3x_AndAbove_prodInfo(List <String> pfList) {
        try {
            // A null list throws here, and the outer catch turns that into false.
            Iterator<String> it = pfList.iterator();
            String pfname;
            while (it.hasNext()) {
                pfname = it.next();
                TIBCOLog.debug("::INFO::", "checkBS_3x_AndAbove_prodInfo: pfname="
                        + pfname, TIBCOBusinessStudioDirLocPanelUtility.class);
                File pFile = new File(pfname);
                String bsName = pFile.getName();
                if (bsName != null && bsName.startsWith("bstudio_")) {
                    String[] lst = bsName.split("_");
                    // The version is the second underscore field of the file name. For
                    // "bstudio_3.2_x.xml" the field is "3.2". If there is no second field, this
                    // index throws and the outer catch returns false for the whole list.
                    String ver = lst[1];
                    try {
                        // The field is parsed as a decimal, so "3.10" reads as 3.1 and passes. A
                        // three-part value such as "3.0.1" fails to parse and that file is
                        // skipped.
                        Double verNo = Double.valueOf(ver);
                        TIBCOLog.debug("::INFO::", "checkBS_3x_AndAbove_prodInfo: verNo="
                                + verNo, TIBCOBusinessStudioDirLocPanelUtility.class);
                        // The first qualifying file ends the search.
                        if (verNo >= 3.1) {
                            return true;
                            }
                        } catch (NumberFormatException ne) {
                            //Ignore
                        }
                    } // end of if
                } // end of while loop
            return false;
            } catch (Exception e) {
                TIBCOLog.printStackTrace(e);
                return false;
            }
        }
    }
