/*
 * Builds an installer package folder on disk and launches the installer on it in a child JVM. The
 * constructor lays out the folder, product() adds an assembly zip, a feature config and a response
 * entry selecting Core, and writeResponse writes the collected entries to install.silent.
 * writeResponse must therefore run after the last put, and before launch, launchIn or run start
 * the process. newestRun and log read back the log folders that runs leave under the user home.
 */
package com.tibco.installer.wizard.action;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * A hand-made install package in a folder (launcher file, feature config, assembly zip, response
 * file), and the launcher run on it in a JVM of its own, with its own user home.
 */
class TestPackage {

    /**
     * dir is the package folder, and userHome becomes user.home of every child JVM. response keeps
     * insertion order, so entries reach the file in the order they were put.
     */
    final File dir;
    final File userHome;
    final Map<String, String> response = new LinkedHashMap<>();

    TestPackage(File dir, File userHome) throws IOException {
        this.dir = dir;
        this.userHome = userHome;
        new File(dir, "assemblies").mkdirs();
        // An empty file with the launcher's name, plus a license text, next to the assemblies
        // folder.
        write("TIBCOUniversalInstaller-test.bin", "");
        write("license.txt", "Test license.");
    }

    /**
     * A product with one feature "Core" and one assembly product_tibco_<id> installed to
     * ${tibco.home}/<id>, holding the given files (path, content).
     */
    TestPackage product(String id, String version, String... files) throws Exception {
        // Each file element carries the MD5 of exactly the bytes written to the zip.
        String assemblyXml = "";
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(
                new File(dir, "assemblies/product_tibco_" + id + "_" + version + ".zip")))) {
            // Files come as path/content pairs; an odd count throws on the missing content.
            for (int i = 0; i < files.length; i += 2) {
                byte[] bytes = files[i + 1].getBytes(StandardCharsets.UTF_8);
                zip.putNextEntry(new ZipEntry("source/" + files[i]));
                zip.write(bytes);
                assemblyXml += "  <file loc=\"" + files[i] + "\" md5sum=\"" + md5(bytes) + "\"/>\n";
            }
            zip.putNextEntry(new ZipEntry("registry_file.xml"));
            zip.write(("<installcomponents>\n"
                    + "  <installcomponent prefix=\"product\" uid=\"tibco_" + id + "\" version=\"" + version + "\"/>\n"
                    + "  <assemblyProperties installLocation=\"${tibco.home}/" + id + "\"/>\n"
                    + assemblyXml + "</installcomponents>\n").getBytes(StandardCharsets.UTF_8));
        }
        // The feature config is named after the id, so calling this again with the same id
        // overwrites it.
        write(id + ".xml", "<TIBCOInstallerFeatures>\n"
                + "  <productDef id=\"" + id + "\" name=\"Product " + id + "\" version=\"" + version + "\"/>\n"
                + "  <installerFeature name=\"Core\" parentID=\"" + id + "\" version=\"" + version + "\" visible=\"true\">\n"
                + "    <assemblyList><assembly uid=\"product_tibco_" + id + "\" version=\"" + version + "\"/></assemblyList>\n"
                + "  </installerFeature>\n</TIBCOInstallerFeatures>\n");
        // Selects the new product's Core feature in the response.
        response.put("feature_Core_" + id, "true");
        return this;
    }

    /** Writes the response entries as install.silent. */
    TestPackage writeResponse() throws IOException {
        writeResponse(new File(dir, "install.silent"), response);
        return this;
    }

    /**
     * Writes the java.util.Properties XML format. Keys and values are inserted without escaping,
     * so they must not contain < or &.
     */
    static void writeResponse(File file, Map<String, String> entries) throws IOException {
        StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
                + "<!DOCTYPE properties SYSTEM \"http://java.sun.com/dtd/properties.dtd\">\n<properties>\n");
        for (Map.Entry<String, String> e : entries.entrySet()) {
            sb.append("  <entry key=\"").append(e.getKey()).append("\">").append(e.getValue()).append("</entry>\n");
        }
        Files.write(file.toPath(), sb.append("</properties>\n").toString().getBytes(StandardCharsets.UTF_8));
    }

    void write(String name, String content) throws IOException {
        Files.write(new File(dir, name).toPath(), content.getBytes(StandardCharsets.UTF_8));
    }

    int launch(String... args) throws Exception {
        return launchIn(dir, args);
    }

    int launchIn(File folder, String... args) throws Exception {
        return run(folder, Map.of(), List.of(), "com.installshield.wizard.Launcher", args);
    }

    /**
     * Runs the main class in a JVM of its own in the folder, with the package's user home, the
     * folder as the launch folder, the class path of the tests (a -cp among the Java options
     * replaces it) and the environment entries added; returns its exit code. Its output goes to
     * out.txt in the user home.
     */
    int run(File folder, Map<String, String> env, List<String> javaOptions, String main, String... args) throws Exception {
        // The child uses the same java binary and class path as the tests; javaOptions come after
        // the default -cp, so a -cp among them takes effect.
        List<String> cmd = new ArrayList<>(List.of(
                new File(System.getProperty("java.home"), "bin/java").getPath(),
                "-Duser.home=" + userHome, "-Dis.external.home=" + folder,
                "-cp", System.getProperty("java.class.path")));
        cmd.addAll(javaOptions);
        cmd.add(main);
        cmd.addAll(List.of(args));
        // Created first because the output file lives in it.
        userHome.mkdirs();
        // stderr is merged into stdout, and out.txt is overwritten by each run.
        ProcessBuilder pb = new ProcessBuilder(cmd).directory(folder).redirectErrorStream(true)
                .redirectOutput(new File(userHome, "out.txt"));
        // The entries are added to the inherited environment and replace any variables with the
        // same name.
        pb.environment().putAll(env);
        Process p = pb.start();
        // A run that takes more than 180 seconds is killed and fails the test, rather than hanging
        // it.
        if (!p.waitFor(180, TimeUnit.SECONDS)) {
            p.destroyForcibly();
            throw new AssertionError(main + " did not end");
        }
        return p.exitValue();
    }

    /** The log folder of the newest run under the user home. */
    File newestRun() {
        File newest = null;
        // Requires .TIBCO to exist; otherwise listFiles returns null and the loop throws.
        for (File run : new File(userHome, ".TIBCO").listFiles(File::isDirectory)) {
            // install_<time> or maintenance_<time>: the newest run has the greatest time
            if (newest == null || run.getName().replaceAll(".*_", "").compareTo(newest.getName().replaceAll(".*_", "")) > 0) {
                newest = run;
            }
        }
        return newest;
    }

    /** The text of the newest installer log under the user home. */
    String log() throws IOException {
        // Returns the first matching log in listing order, and "" when the run has none.
        for (File f : newestRun().listFiles()) {
            if (f.getName().startsWith("tibco_universal_installer") && f.getName().endsWith(".log")) {
                return new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
            }
        }
        return "";
    }

    static String md5(byte[] bytes) throws Exception {
        // Signum 1 keeps the digest positive, and %032x pads the leading zeros, so the result is
        // always 32 lowercase hex digits.
        return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(bytes)));
    }
}
