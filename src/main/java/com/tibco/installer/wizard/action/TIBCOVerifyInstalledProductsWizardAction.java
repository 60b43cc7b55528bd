/*
 * Writes a verification report for each product to product-summary.txt, in the installer log's
 * directory. For every product in the installer's product list, it walks each installation feature
 * and each assembly of that feature. For each listed file, it checks that the file exists under
 * the assembly's install location and that its MD5 sum matches the recorded md5sum attribute,
 * retrying once with the computed sum's leading zeros stripped. Assemblies of type 0 are reported
 * as unverifiable instead of checked. Results collect in a list of tab-indented lines that is
 * written out in one call at the end.
 */
package com.tibco.installer.wizard.action;

import com.tibco.installer.util.TIBCODynamicSuiteProductObject;
import com.tibco.installer.util.TIBCOFileUtilities;
import com.tibco.installer.util.TIBCOInstallFeatureObject;
import com.tibco.installer.util.TIBCOInstaller;
import com.tibco.installer.util.TIBCOLog;
import com.tibco.installer.util.TIBCOProductObject;
import com.tibco.installer.util.TIBCOUniversalInstallerAction;
import com.tibco.installer.util.TIBCOUtils;
import com.tibco.installer.xmlparser.XMLElement;
import com.tibco.installer.xmlparser.XMLElementParserException;
import com.tibco.installer.xmlparser.XMLParser;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

public class TIBCOVerifyInstalledProductsWizardAction extends TIBCOUniversalInstallerAction {

    public void run() {
        // Each entry becomes one report line, and leading tabs give the product, feature and file
        // nesting.
        ArrayList<String> outputText = new ArrayList<String>();
        // loop through all products and features and verify the files
        // of their assemblies
        TIBCOProductObject product;
        for (Iterator i = TIBCOInstaller.productObjects.iterator(); i.hasNext();) {
            product = (TIBCOProductObject) i.next();
            outputText.add("Product: " + product.getProductName());
            java.util.Set<TIBCOInstallFeatureObject> features = product.getInstallationFeatures();
            for (TIBCOInstallFeatureObject feature : features) {
                outputText.add("\tFeature: " + feature.getName());
                outputText.add("\t\t Missing / Modified Files");
                // Tracks whether this feature produced any report line, so that a clean feature
                // gets the "No MD5 mismatches" line instead of an empty section.
                boolean lineWritten = false;

                // files of ISMP assemblies can't be verified
                java.util.Set<TIBCODynamicSuiteProductObject> relObjs =
                        feature.getRelUnits();
                for (TIBCODynamicSuiteProductObject assembly : relObjs) {
                    // Type 0 assemblies have no file list that can be checked. The notice counts
                    // as a written line, so such a feature never also reports "no mismatches".
                    if (assembly.ASSEMBLY_TYPE == 0) {
                        outputText.add("\t\t unable to verify files from ISMP assembly: " + assembly.getUuid() + " " + assembly.getVersion());
                        lineWritten = true;
                    } else {
                        // loop through files in assembly...
                        String installLocation = assembly.getInstallLocation();
                        Iterator fileIterator = assembly.getFileSet().iterator();
                        XMLElement file;
                        while (fileIterator.hasNext()) {
                            file = (XMLElement) fileIterator.next();
                            try {
                                // The file path is the assembly's install location joined with the
                                // file's relative "loc" attribute.
                                String filename =
                                        installLocation + File.separator +
                                                XMLParser.getAttributeValue(file, "loc");
                                String md5 =
                                        XMLParser.getAttributeValue(file, "md5sum");
                                if (TIBCOFileUtilities.fileExists(filename)) {
                                    String fileMD5 =
                                            TIBCOFileUtilities.getMD5Sum(filename);
                                    // A file with no md5sum attribute passes as long as it exists.
                                    if (md5 == null || fileMD5.equals(md5)) {
                                        //verification is fine....
                                    } else {
                                        // Only the computed sum is trimmed. For example, a
                                        // computed "0a1b…" becomes "a1b…" and then matches a
                                        // recorded "a1b…". A recorded value that itself keeps
                                        // leading zeros is compared only in the first test.
                                        fileMD5 = _trimMD5sum(fileMD5);
                                        if (fileMD5 != null && fileMD5.equals(md5)) {
                                            //verification is fine....
                                        } else {
                                            outputText.add("\t\t    filename:" +
                                                    filename +
                                                    " has been modified.");
                                            lineWritten = true;
                                        }
                                    }
                                } else {
                                    outputText.add("\t\t filename:" + filename +
                                            " is missing.");
                                    lineWritten = true;
                                }
                            } catch (XMLElementParserException xpe) {
                                TIBCOLog.debug("::ERROR::",
                                        "Parsing Exception while running product verification: " +
                                                xpe.getMessage(),
                                        TIBCOVerifyInstalledProductsWizardAction.class);
                                TIBCOLog.printStackTrace(xpe);
                            }
                        }
                    }
                }
                if (!lineWritten) {
                    outputText.add("\t\t\t No MD5 mismatches or missing files detected");
                }
            }
            // A blank line separates one product's section from the next.
            outputText.add("");
        }
        // dump output text to file
        String logDir = new File(TIBCOInstaller.logFile).getParent();
        String targetFile =
                logDir + TIBCOInstaller.fsp + "product-summary.txt";
        TIBCOUtils.writeToFile(targetFile, outputText);
    }

    // remove all of the leading zeros from an md5sum...
    private String _trimMD5sum(String source) {
        // Returns the substring from the first non-'0' character, so "00ab" gives "ab".
        for (int i = 0; i < source.length(); i++) {
            char c = source.charAt(i);
            if (c != '0') {
                return source.substring(i);
            }
        }
        // Reached only when every character is '0'. For example, "000" is returned unchanged.
        return source;
    }
}
