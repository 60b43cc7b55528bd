/* Stand-in for the vendor's download portal and its sign-in: a small local HTTP server. */
package portal;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.concurrent.Executors;

/**
 * Answers the paths that the download jobs call, from a folder of real files laid out as
 * {@code <folder>/<product>/<version>/<operatingSystem>/<file>}: each {@code <product>/<version>/<os>}
 * folder is one manifest, and every manifest is an entitlement of whoever signs in. The
 * entitlements are answered as expired (not active); only a caller of the two-argument
 * constructor, a test, marks them active.
 * <ul>
 * <li>{@code GET /webservices/installer/context}: the server context;</li>
 * <li>{@code GET /webservices/installer/customer/<user>}: the sign-in. It accepts the user it is
 * given: Basic credentials naming that user, any password; the answer is the customer and its
 * entitlements;</li>
 * <li>{@code GET /webservices/installer/manifest/<manifestId>}: the files of a manifest, each with
 * its MD5 and size;</li>
 * <li>{@code GET /webservices/installer/customer/<id>/download-url/<manifestId>/<path>/<file>}:
 * where to fetch a file;</li>
 * <li>{@code GET /secure/<path>}: a file of the folder (a folder gives its listing), 401 without
 * Basic credentials; {@code GET /files/<path>}: the same without credentials.</li>
 * </ul>
 * The portal paths after the context also ask for Basic credentials. Usage:
 * {@code LocalPortal <folder> [port]} (no port or 0: a free one); it prints its base address and
 * one line per request.
 */
public class LocalPortal implements HttpHandler {

    private static final String WS = "/webservices/installer/";

    private final File folder;
    private final boolean active;

    public LocalPortal(File folder) throws IOException {
        this(folder, false);
    }

    /** A test's own call: entitlements answered as active when {@code active} is true. */
    public LocalPortal(File folder, boolean active) throws IOException {
        this.folder = folder.getCanonicalFile();
        this.active = active;
    }

    public static void main(String[] args) throws IOException {
        if (args.length < 1 || !new File(args[0]).isDirectory()) {
            System.err.println("Usage: LocalPortal <folder> [port]");
            System.exit(2);
        }
        HttpServer server = start(new LocalPortal(new File(args[0])), args.length > 1 ? Integer.parseInt(args[1]) : 0);
        System.out.println("Serving " + args[0] + " at http://127.0.0.1:" + server.getAddress().getPort());
    }

    /** Starts a server on 127.0.0.1 (port 0: a free one) that passes every request to the handler. */
    public static HttpServer start(HttpHandler handler, int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", handler);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "local-portal");
            t.setDaemon(true);
            return t;
        }));
        server.start();
        return server;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        int status;
        try {
            status = answer(exchange, path);
        } catch (RuntimeException | IOException e) {
            status = send(exchange, 500, e.toString());
        }
        System.out.println(exchange.getRequestMethod() + " " + path + " -> " + status);
        exchange.close();
    }

    private int answer(HttpExchange exchange, String path) throws IOException {
        String user = user(exchange);
        if (path.equals(WS + "context")) {
            String base = base(exchange);
            return xml(exchange, "<context installerCurrentVersion=\"0\" installerMinimumVersion=\"0\" installerDownloadUrl=\""
                    + base + "/files/\" forgotPasswordUrl=\"" + base + "/files/\" customerUriTemplate=\"/webservices/installer/customer/\"/>");
        }
        if (path.startsWith("/files/")) {
            return file(exchange, path.substring("/files/".length()));
        }
        if (user == null) {
            exchange.getResponseHeaders().set("WWW-Authenticate", "Basic realm=\"local portal\"");
            return send(exchange, 401, "Sign in first.");
        }
        if (path.startsWith("/secure/")) {
            return file(exchange, path.substring("/secure/".length()));
        }
        String[] part = path.startsWith(WS) ? path.substring(WS.length()).split("/", 5) : new String[0];
        if (part.length == 2 && part[0].equals("customer")) {
            if (!part[1].equals(user)) {
                return send(exchange, 401, "Not the signed-in user.");
            }
            return customer(exchange, user);
        }
        if (part.length == 2 && part[0].equals("manifest")) {
            return manifest(exchange, part[1]);
        }
        if (part.length == 5 && part[0].equals("customer") && part[2].equals("download-url")) {
            File file = inside(part[4]);
            if (file == null || !file.isFile()) {
                return send(exchange, 404, "No such file.");
            }
            return xml(exchange, "<download url=\"" + attr(base(exchange) + "/secure/" + part[4]) + "\"/>");
        }
        return send(exchange, 404, "Unknown path.");
    }

    /** Every manifest folder is an entitlement of the customer, active only as the constructor says. */
    private int customer(HttpExchange exchange, String user) throws IOException {
        StringBuilder sb = new StringBuilder("<customer customerId=\"" + attr(user) + "\" firstName=\"" + attr(user)
                + "\" lastName=\"\" company=\"\" downloadUriTemplate=\"/webservices/installer/customer/" + attr(user) + "/download-url/\">\n");
        for (File product : list(folder)) {
            sb.append("  <entitlement productName=\"").append(attr(product.getName())).append("\" productId=\"")
                    .append(attr(product.getName())).append("\" active=\"").append(active).append("\">\n");
            for (File version : list(product)) {
                for (File os : list(version)) {
                    String id = product.getName() + "-" + version.getName() + "-" + os.getName();
                    sb.append("    <manifest manifestId=\"").append(attr(id)).append("\" productVersion=\"").append(attr(version.getName()))
                            .append("\" operatingSystem=\"").append(attr(os.getName())).append("\" platform=\"")
                            .append(attr(System.getProperty("os.arch"))).append("\" manifestUri=\"").append(WS).append("manifest/")
                            .append(attr(id)).append("\"/>\n");
                }
            }
            sb.append("  </entitlement>\n");
        }
        return xml(exchange, sb.append("</customer>").toString());
    }

    private int manifest(HttpExchange exchange, String id) throws IOException {
        for (File product : list(folder)) {
            for (File version : list(product)) {
                for (File os : list(version)) {
                    if (!id.equals(product.getName() + "-" + version.getName() + "-" + os.getName())) {
                        continue;
                    }
                    String filePath = product.getName() + "/" + version.getName() + "/" + os.getName();
                    StringBuilder sb = new StringBuilder("<manifest productName=\"" + attr(product.getName())
                            + "\" productVersion=\"" + attr(version.getName()) + "\">\n");
                    for (File f : list(os)) {
                        if (f.isFile()) {
                            sb.append("  <component name=\"").append(attr(f.getName())).append("\" ver=\"").append(attr(version.getName()))
                                    .append("\" md5hash=\"").append(md5(f)).append("\" type=\"file\" fileName=\"").append(attr(f.getName()))
                                    .append("\" filePath=\"").append(attr(filePath)).append("\" fileSize=\"").append(f.length())
                                    .append("\" partNumber=\"\"/>\n");
                        }
                    }
                    return xml(exchange, sb.append("</manifest>").toString());
                }
            }
        }
        return send(exchange, 404, "No such manifest.");
    }

    private int file(HttpExchange exchange, String relative) throws IOException {
        File file = inside(relative);
        if (file == null || !file.exists()) {
            return send(exchange, 404, "No such file.");
        }
        if (file.isDirectory()) {
            StringBuilder sb = new StringBuilder();
            for (File f : list(file)) {
                sb.append(f.getName()).append('\n');
            }
            return send(exchange, 200, sb.toString());
        }
        exchange.sendResponseHeaders(200, file.length());
        try (OutputStream out = exchange.getResponseBody()) {
            Files.copy(file.toPath(), out);
        }
        return 200;
    }

    /** The file at a path below the folder, or null for a path that leaves it. */
    private File inside(String relative) throws IOException {
        File file = new File(folder, relative).getCanonicalFile();
        return file.toPath().startsWith(folder.toPath()) ? file : null;
    }

    /** The user of Basic credentials, or null without them. */
    private static String user(HttpExchange exchange) {
        String auth = exchange.getRequestHeaders().getFirst("Authorization");
        if (auth == null || !auth.startsWith("Basic ")) {
            return null;
        }
        // The client's encoder may break long values into lines.
        String pair = new String(Base64.getMimeDecoder().decode(auth.substring(6)), StandardCharsets.UTF_8);
        return pair.contains(":") ? pair.substring(0, pair.indexOf(':')) : null;
    }

    private static String base(HttpExchange exchange) {
        return "http://" + exchange.getRequestHeaders().getFirst("Host");
    }

    private static File[] list(File dir) {
        File[] files = dir.listFiles(f -> f.isDirectory() || f.isFile());
        if (files == null) {
            return new File[0];
        }
        java.util.Arrays.sort(files);
        return files;
    }

    private static String md5(File f) throws IOException {
        try {
            return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(Files.readAllBytes(f.toPath()))));
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IOException(e);
        }
    }

    private static String attr(String s) {
        return s.replace("&", "&amp;").replace("\"", "&quot;").replace("<", "&lt;");
    }

    private static int xml(HttpExchange exchange, String body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=UTF-8");
        return send(exchange, 200, "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n" + body + "\n");
    }

    private static int send(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
        return status;
    }
}
