package com.tibco.installer.util;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class TIBCOAddDeployInfoTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private static String vpdLine(String version4, String vendor, String vendorWebsite) {
        String key = "agent|" + version4.replace('.', '|') + "| |1";
        return key + "=agent|agent|Agent|" + vendor + "|" + vendorWebsite + "|agent." + version4 + "|/opt/agent|0|0|1|"
                + key + "|0|true| |true|3|" + key;
    }

    /**
     * The deploy settings of the property file go to the vendor website field of the line whose
     * major.minor matches the version asked for; the other line stays as it was. The empty vendor
     * field of that line stays too.
     */
    @Test
    public void deploySettingsAreAppendedToTheLineOfTheMatchingVersion() throws Exception {
        File vpd = tmp.newFile("vpd.properties");
        File props = tmp.newFile("deploy.properties");
        // key version fields: major|minor|update|maintenance, so 4|9|1|0 is 4.9.0.1
        Files.write(vpd.toPath(), Arrays.asList(vpdLine("5.0.0.0", "Vendor", "www.example.com"), vpdLine("4.9.1.0", "", "www.example.com")));
        Files.write(props.toPath(), Arrays.asList("deploy.uids=agent", "agent.version=4.9", "agent.deploy.isDeployable=true"));

        TIBCOAddDeployInfo.main(new String[] { vpd.getPath(), props.getPath() });

        assertEquals(Arrays.asList(vpdLine("5.0.0.0", "Vendor", "www.example.com"),
                vpdLine("4.9.1.0", "", "www.example.com--deploy.isDeployable=true")),
                Files.readAllLines(vpd.toPath(), StandardCharsets.UTF_8));
    }
}
