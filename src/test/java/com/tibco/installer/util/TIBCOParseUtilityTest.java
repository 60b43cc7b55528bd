/*
 * Exercises the XML parsing utility on files written into a temporary folder. A feature config is
 * read for elements by name and searched for one element matched by attribute. The uninstall
 * history file is written twice by its wizard action and read back. A truncated file must raise
 * the parser's exception.
 */
package com.tibco.installer.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.tibco.installer.wizard.action.TIBCOUpdateInstallationHistoryFileWizardAction;
import com.tibco.installer.xmlparser.XMLElement;
import com.tibco.installer.xmlparser.XMLElementParserException;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.Properties;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The XML parser as the installer's own readers and writers use it. */
public class TIBCOParseUtilityTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Writes the text as UTF-8 into a new file of that name and returns its path; TemporaryFolder
     * refuses an existing name, so each name serves once per test.
     */
    private String file(String name, String content) throws Exception {
        File f = tmp.newFile(name);
        Files.write(f.toPath(), content.getBytes("UTF-8"));
        return f.getPath();
    }

    @Test
    public void readsAFeatureConfigAndFindsElementsAtAnyDepth() throws Exception {
        String config = file("demo.xml", "<TIBCOInstallerFeatures>\n"
                + "  <productDef id=\"demo\" name=\"A &amp; B\" version=\"1.0.0\"/>\n"
                + "  <installerFeature name=\"Core\" parentID=\"demo\">\n"
                + "    <assemblyList><assembly uid=\"product_tibco_demo\" version=\"1.0.0\"/></assemblyList>\n"
                + "  </installerFeature>\n</TIBCOInstallerFeatures>\n");

        assertTrue(TIBCOParseUtility.checkParseForElement(config, "TIBCOInstallerFeatures"));
        List<Properties> products = TIBCOParseUtility.parseFileForElement(config, "productDef");
        assertEquals(1, products.size());
        // The attribute's &amp; entity comes back decoded.
        assertEquals("A & B", products.get(0).getProperty("name"));
        XMLElement root = TIBCOParseUtility.parseFileForXMLElement(config, "TIBCOInstallerFeatures").get(0);
        // The assembly sits two levels below the root, under installerFeature and assemblyList, so
        // the search reaches past direct children; with no element whose uid matches, it returns
        // null.
        XMLElement assembly = TIBCOParseUtility.parseXMLElementForSpecificElement(root, "assembly", "uid", "product_tibco_demo");
        assertEquals("assembly", assembly.name());
        assertNull(TIBCOParseUtility.parseXMLElementForSpecificElement(root, "assembly", "uid", "other"));
    }

    @Test
    public void theHistoryFileIsWrittenThenReadBackAndExtended() throws Exception {
        // The wizard action reads these static fields of TIBCOInstaller; user home is moved to the
        // temporary folder, so the history lands in its .TIBCO folder, which is made up front.
        TIBCOInstaller.userHome = tmp.getRoot().getPath();
        new File(tmp.getRoot(), ".TIBCO").mkdirs();
        TIBCOInstaller.logFile = new File(tmp.getRoot(), "install.log").getPath();
        TIBCOInstaller.isUninstall = true;
        TIBCOInstaller.productObjects = new java.util.TreeSet<TIBCOProductObject>();

        // The action runs twice: a count of 2 below shows the second run read the first run's file
        // and added to it rather than replacing it.
        new TIBCOUpdateInstallationHistoryFileWizardAction().run();
        new TIBCOUpdateInstallationHistoryFileWizardAction().run();

        String history = new File(tmp.getRoot(), ".TIBCO/UniversalInstallerHistory.xml").getPath();
        assertEquals(2, TIBCOParseUtility.checkNumberOfElementInstances(history, "uninstall"));
        // The second entry's logsDirectory is the folder holding logFile, here the temporary root.
        assertEquals(tmp.getRoot().getPath(),
                TIBCOParseUtility.parseFileForElement(history, "uninstall").get(1).getProperty("logsDirectory"));
    }

    @Test
    public void aMalformedFileIsReportedAsAParserException() throws Exception {
        // Both elements are left open, so parsing fails; fail runs only if no exception comes.
        String broken = file("broken.xml", "<TIBCOInstallerFeatures><productDef id=\"x\">");
        try {
            TIBCOParseUtility.checkParseForElement(broken, "productDef");
            fail("no exception for a malformed file");
        } catch (XMLElementParserException expected) {
        }
    }
}
