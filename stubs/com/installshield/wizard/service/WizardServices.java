/* Stand-in for the host installer API: only what the project code uses. */
package com.installshield.wizard.service;

import com.installshield.database.runtime.ISDatabase;
import com.installshield.product.service.desktop.DesktopService;
import com.installshield.product.service.product.ProductService;
import com.installshield.product.service.registry.RegistryService;
import com.installshield.wizard.Wizard;
import com.installshield.wizard.platform.win32.Win32RegistryService;
import com.installshield.wizard.service.file.FileService;
import com.installshield.wizard.service.log.LogService;
import com.installshield.wizard.service.security.SecurityService;
import com.installshield.wizard.service.system.SystemUtilService;

import java.io.File;
import java.nio.file.InvalidPathException;
import java.nio.file.Paths;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The services of a wizard: the wizard variables ($V), the product properties ($P), the named
 * services and the string resolver. {@link Wizard} creates one for itself.
 *
 * Services by name: fileService, productService, desktopService, registryService, logService,
 * securityService, systemUtilService, win32RegistryService.
 */
public class WizardServices {

    private final Wizard wizard;
    private final Map<String, String> variables = new ConcurrentHashMap<>();
    private final Map<String, String> productProperties = new ConcurrentHashMap<>();
    private final Map<String, Object> services = new ConcurrentHashMap<>();
    private final Map<String, WizardServices> subInstallers = new ConcurrentHashMap<>();
    private final ISDatabase database = new ISDatabase(this);

    /**
     * @param wizard the wizard these services belong to; may be null
     * @param variables the initial wizard variables; may be null. Null values are skipped.
     */
    public WizardServices(Wizard wizard, Map<String, String> variables) {
        this.wizard = wizard;
        if (variables != null) {
            for (Map.Entry<String, String> e : variables.entrySet()) {
                setValue(e.getKey(), e.getValue());
            }
        }
        services.put("fileService", new FileService(this));
        services.put("productService", new ProductService(this));
        services.put("desktopService", new DesktopService());
        services.put("registryService", new RegistryService());
        services.put("logService", new LogService());
        services.put("securityService", new SecurityService());
        services.put("systemUtilService", new SystemUtilService());
        services.put("win32RegistryService", new Win32RegistryService());
    }

    /**
     * @param name a service name, e.g. "fileService"
     * @return the service
     * @throws ServiceException if there is no service of that name
     */
    public Object getService(String name) throws ServiceException {
        Object service = name == null ? null : services.get(name);
        if (service == null) {
            throw new ServiceException("no such service: " + name);
        }
        return service;
    }

    /**
     * Returns the services of a sub-installer. Each name gets its own services (and variables),
     * created on first use.
     * @param installer the sub-installer's name
     * @return its services
     */
    public WizardServices getWizardServices(String installer) {
        return subInstallers.computeIfAbsent(installer == null ? "" : installer,
                k -> new WizardServices(wizard, null));
    }

    /**
     * Sets a wizard variable, read back with $V(name).
     * @param name the variable name
     * @param value the value; null removes the variable
     */
    public void setValue(String name, String value) {
        if (name == null) {
            return;
        }
        if (value == null) {
            variables.remove(name);
        } else {
            variables.put(name, value);
        }
    }

    /**
     * @param name the variable name
     * @return the variable's value, or null when it is not set
     */
    public String getValue(String name) {
        return name == null ? null : variables.get(name);
    }

    /**
     * Sets a product property, read back with $P(name), e.g. "displayName".
     * @param name the property name
     * @param value the value; null removes the property
     */
    public void setProductProperty(String name, String value) {
        if (name == null) {
            return;
        }
        if (value == null) {
            productProperties.remove(name);
        } else {
            productProperties.put(name, value);
        }
    }

    /**
     * @return the installer database; its variables are the wizard variables
     */
    public ISDatabase getISDatabase() {
        return database;
    }

    /**
     * Writes an event to the wizard log (System.err when there is no wizard).
     * @param source the reporting object or class
     * @param type the event type, e.g. "err"
     * @param message a String or a Throwable
     */
    public void logEvent(Object source, String type, Object message) {
        if (wizard != null) {
            wizard.getWizardLog().logEvent(source, type, message);
        } else {
            System.err.println("[" + type + "] " + source + ": " + message);
        }
    }

    /**
     * Replaces every $X(argument) expression in the text, innermost first:
     * <ul>
     * <li>$V(name): the wizard variable; unset gives "[$V(name)]"</li>
     * <li>$J(name): the Java system property at the time of the call; unset gives ""</li>
     * <li>$N(path): the path with native separators, normalized</li>
     * <li>$D(name): a directory: home, install, common, os_main, os_volume, temp</li>
     * <li>$P(name): the product property; unset gives ""</li>
     * </ul>
     * Any other text, such as ${x}, $E{x} or $AllUsersPrograms$, is returned unchanged, and so is
     * a $D of an unknown name.
     * @param text the text to resolve; null gives null
     * @return the resolved text
     */
    public String resolveString(String text) {
        if (text == null || text.indexOf('$') < 0) {
            return text;
        }
        StringBuilder out = new StringBuilder(text.length());
        int i = 0;
        while (i < text.length()) {
            int start = text.indexOf('$', i);
            if (start < 0 || start + 2 >= text.length()) {
                out.append(text, i, text.length());
                break;
            }
            char kind = text.charAt(start + 1);
            int close = (text.charAt(start + 2) == '(' && "VJNDP".indexOf(kind) >= 0)
                    ? matchingParen(text, start + 2) : -1;
            if (close < 0) {
                out.append(text, i, start + 1);
                i = start + 1;
                continue;
            }
            out.append(text, i, start);
            out.append(evaluate(kind, resolveString(text.substring(start + 3, close))));
            i = close + 1;
        }
        return out.toString();
    }

    private static int matchingParen(String text, int open) {
        int depth = 0;
        for (int j = open; j < text.length(); j++) {
            char c = text.charAt(j);
            if (c == '(') {
                depth++;
            } else if (c == ')' && --depth == 0) {
                return j;
            }
        }
        return -1;
    }

    private String evaluate(char kind, String arg) {
        switch (kind) {
        case 'V': {
            String v = variables.get(arg);
            return v != null ? v : "[$V(" + arg + ")]";
        }
        case 'J': {
            try {
                String v = System.getProperty(arg);
                return v != null ? v : "";
            } catch (RuntimeException e) {
                return "";
            }
        }
        case 'N':
            return nativePath(arg);
        case 'D': {
            String d = directory(arg);
            return d != null ? d : "$D(" + arg + ")";
        }
        default: {
            String v = productProperties.get(arg);
            return v != null ? v : "";
        }
        }
    }

    private static String nativePath(String path) {
        String p = path.replace('/', File.separatorChar).replace('\\', File.separatorChar);
        try {
            return p.length() == 0 ? p : Paths.get(p).normalize().toString();
        } catch (InvalidPathException e) {
            return p;
        }
    }

    /**
     * Directories on Windows come from the environment; elsewhere install and common are /opt
     * for root and the home directory for other users, and os_main and os_volume are /.
     */
    private String directory(String name) {
        boolean windows = File.separatorChar == '\\';
        String home = System.getProperty("user.home");
        switch (name) {
        case "home":
            return home;
        case "temp":
            return System.getProperty("java.io.tmpdir");
        case "install":
        case "common":
            if (windows) {
                String pf = env("ProgramFiles", "C:\\Program Files");
                return name.equals("install") ? pf : env("CommonProgramFiles", pf + "\\Common Files");
            }
            return isAdmin() ? "/opt" : home;
        case "os_main":
            return windows ? env("SystemRoot", "C:\\Windows") : "/";
        case "os_volume":
            return windows ? env("SystemDrive", "C:") + "\\" : "/";
        default:
            return null;
        }
    }

    private static String env(String name, String fallback) {
        String v = System.getenv(name);
        return v != null && v.length() > 0 ? v : fallback;
    }

    private boolean isAdmin() {
        try {
            return ((SecurityService) getService("securityService")).isCurrentUserAdmin();
        } catch (ServiceException e) {
            return false;
        }
    }
}
