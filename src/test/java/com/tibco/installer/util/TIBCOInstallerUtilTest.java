/*
 * Starts the utility's main in a child JVM with an option it does not know, then checks the exit
 * code and the exact output.
 */
package com.tibco.installer.util;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.charset.StandardCharsets;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class TIBCOInstallerUtilTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** An option that names no information prints the code's usage and exits with 0. */
    @Test
    public void anUnknownOptionGivesTheUsageMessage() throws Exception {
        // The child runs this JVM's own java binary and class path, with user.home pointed at the
        // temporary folder; stderr is merged, so everything printed lands in one stream.
        Process p = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
                "-Duser.home=" + tmp.getRoot(), "-cp", System.getProperty("java.class.path"),
                TIBCOInstallerUtil.class.getName(), tmp.getRoot().getPath(), "-products")
                .redirectErrorStream(true).start();
        String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);

        assertEquals(0, p.waitFor());
        // The whole output must be the single usage line, ending with the platform separator.
        assertEquals("TIBCOInstallerUtil <tibcoHome> [-version] [-debug] [-productinfo] [-deploymentinfo] [-dependencyinfo]"
                + System.lineSeparator(), out);
    }
}
