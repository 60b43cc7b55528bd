/* Stand-in for the host installer API: only what the project code uses. */
package com.installshield.util;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.ResourceBundle;

/**
 * Looks up localized strings in resource bundles. It never throws: a missing bundle or key gives
 * the key itself.
 */
public class LocalizedStringResolver {

    /**
     * @param bundle the bundle base name; slashes are read as dots, e.g.
     *        "com/example/resource/Messages"
     * @param key the key
     * @return the string, or the key if the bundle or key is missing
     */
    public static String resolve(String bundle, String key) {
        try {
            ClassLoader loader = Thread.currentThread().getContextClassLoader();
            if (loader == null) {
                loader = LocalizedStringResolver.class.getClassLoader();
            }
            return ResourceBundle.getBundle(bundle.replace('/', '.'), Locale.getDefault(), loader)
                    .getString(key);
        } catch (RuntimeException e) {
            return key;
        }
    }

    /**
     * @param bundle the bundle base name, as for {@link #resolve(String, String)}
     * @param key the key
     * @param args the values for {0}, {1}, ... in the string
     * @return the formatted string, or the key if the bundle or key is missing
     */
    public static String resolve(String bundle, String key, String[] args) {
        String pattern = resolve(bundle, key);
        if (pattern == null || pattern.equals(key) || args == null) {
            return pattern;
        }
        try {
            return MessageFormat.format(pattern, (Object[]) args);
        } catch (RuntimeException e) {
            return pattern;
        }
    }
}
