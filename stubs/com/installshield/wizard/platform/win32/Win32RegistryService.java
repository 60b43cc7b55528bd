/* Stand-in for the host installer API: only what the project code uses. */
package com.installshield.wizard.platform.win32;

import com.installshield.wizard.service.ServiceException;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

/**
 * A registry kept in memory. Hives are numbered 1 to 5 (classes root, current config, current
 * user, local machine, users). Key paths use backslashes; leading and trailing backslashes are
 * ignored, and key and value names are matched without regard to case, as in the registry.
 * Value types: 1 string, 2 expandable string, 3 binary, 4 32-bit number, 7 string list.
 */
public class Win32RegistryService {

    private static final int REG_SZ = 1;
    private static final int REG_EXPAND_SZ = 2;
    private static final int REG_BINARY = 3;
    private static final int REG_DWORD = 4;
    private static final int REG_MULTI_SZ = 7;

    /** A registry key: its path as written and its values by lower-case name. */
    private static final class Key {
        final String path;
        final Map<String, Value> values = new LinkedHashMap<>();

        Key(String path) {
            this.path = path;
        }
    }

    /** A registry value. */
    private static final class Value {
        final int type;
        final Object data;

        Value(int type, Object data) {
            this.type = type;
            this.data = data;
        }
    }

    /** Keys by hive, then by lower-case path. */
    private final Map<Integer, TreeMap<String, Key>> hives = new LinkedHashMap<>();

    /**
     * Creates a key and any missing keys above it.
     * @param hive the hive number
     * @param parent the parent key path; may be empty
     * @param key the key name below the parent
     * @throws ServiceException if the hive or path is invalid
     */
    public synchronized void createKey(int hive, String parent, String key) throws ServiceException {
        String path = join(parent, key);
        if (path.isEmpty()) {
            throw new ServiceException("no key given");
        }
        TreeMap<String, Key> keys = keys(hive);
        String[] parts = path.split("\\\\");
        StringBuilder sb = new StringBuilder();
        for (String part : parts) {
            if (sb.length() > 0) {
                sb.append('\\');
            }
            sb.append(part);
            String p = sb.toString();
            keys.putIfAbsent(lower(p), new Key(p));
        }
    }

    /**
     * Deletes a key with its values and all keys below it.
     * @param hive the hive number
     * @param parent the parent key path; may be empty
     * @param key the key name below the parent
     * @param flag accepted for compatibility, not used
     * @throws ServiceException if the key does not exist
     */
    public synchronized void deleteKey(int hive, String parent, String key, boolean flag) throws ServiceException {
        String path = lower(join(parent, key));
        TreeMap<String, Key> keys = keys(hive);
        if (path.isEmpty() || keys.remove(path) == null) {
            throw new ServiceException("registry key not found: " + join(parent, key));
        }
        keys.subMap(path + "\\", path + "]").clear();
    }

    /**
     * Deletes a value.
     * @param hive the hive number
     * @param key the key path
     * @param name the value name
     * @param flag accepted for compatibility, not used
     * @throws ServiceException if the key or value does not exist
     */
    public synchronized void deleteValue(int hive, String key, String name, boolean flag) throws ServiceException {
        if (existingKey(hive, key).values.remove(lower(name)) == null) {
            throw new ServiceException("registry value not found: " + key + "\\" + name);
        }
    }

    /**
     * @param hive the hive number
     * @param key the key path
     * @return true if the key exists
     * @throws ServiceException if the hive is invalid
     */
    public synchronized boolean keyExists(int hive, String key) throws ServiceException {
        return keys(hive).containsKey(lower(join(key, null)));
    }

    /**
     * @param hive the hive number
     * @param key the key path
     * @param name the value name
     * @return true if the key exists and has the value
     * @throws ServiceException if the hive is invalid
     */
    public synchronized boolean valueExists(int hive, String key, String name) throws ServiceException {
        Key k = keys(hive).get(lower(join(key, null)));
        return k != null && k.values.containsKey(lower(name));
    }

    /**
     * @param hive the hive number
     * @param key the key path
     * @param name the value name
     * @return the value's type: 1, 2, 3, 4 or 7
     * @throws ServiceException if the value does not exist
     */
    public synchronized int getValueType(int hive, String key, String name) throws ServiceException {
        return value(hive, key, name).type;
    }

    /**
     * @param hive the hive number
     * @param key the key path
     * @param name the value name
     * @param expand true to replace %NAME% in an expandable string by environment variables
     * @return the string value
     * @throws ServiceException if the value does not exist or is not a string
     */
    public synchronized String getStringValue(int hive, String key, String name, boolean expand) throws ServiceException {
        Value v = value(hive, key, name);
        if (v.type != REG_SZ && v.type != REG_EXPAND_SZ) {
            throw new ServiceException("registry value is not a string: " + key + "\\" + name);
        }
        String s = (String) v.data;
        return expand && v.type == REG_EXPAND_SZ ? expand(s) : s;
    }

    /**
     * @param hive the hive number
     * @param key the key path
     * @param name the value name
     * @return a copy of the string list
     * @throws ServiceException if the value does not exist or is not a string list
     */
    public synchronized String[] getMultiStringValue(int hive, String key, String name) throws ServiceException {
        Value v = value(hive, key, name);
        if (v.type != REG_MULTI_SZ) {
            throw new ServiceException("registry value is not a string list: " + key + "\\" + name);
        }
        return ((String[]) v.data).clone();
    }

    /**
     * @param hive the hive number
     * @param key the key path
     * @param name the value name
     * @return the number
     * @throws ServiceException if the value does not exist or is not a number
     */
    public synchronized int get32BitValue(int hive, String key, String name) throws ServiceException {
        Value v = value(hive, key, name);
        if (v.type != REG_DWORD) {
            throw new ServiceException("registry value is not a number: " + key + "\\" + name);
        }
        return (Integer) v.data;
    }

    /**
     * @param hive the hive number
     * @param key the key path
     * @return the names of the keys directly below it
     * @throws ServiceException if the key does not exist
     */
    public synchronized String[] getSubkeyNames(int hive, String key) throws ServiceException {
        String path = existingKey(hive, key).path;
        String prefix = lower(path) + "\\";
        List<String> names = new ArrayList<>();
        for (Map.Entry<String, Key> e : keys(hive).subMap(prefix, lower(path) + "]").entrySet()) {
            if (e.getKey().indexOf('\\', prefix.length()) < 0) {
                names.add(e.getValue().path.substring(prefix.length()));
            }
        }
        return names.toArray(new String[0]);
    }

    /**
     * Sets a string value, creating the key if needed.
     * @param hive the hive number
     * @param key the key path
     * @param name the value name
     * @param expandable true for an expandable string (type 2), else type 1
     * @param value the string
     * @throws ServiceException if the hive or key is invalid
     */
    public synchronized void setStringValue(int hive, String key, String name, boolean expandable, String value) throws ServiceException {
        put(hive, key, name, new Value(expandable ? REG_EXPAND_SZ : REG_SZ, value));
    }

    /**
     * Sets a string list value, creating the key if needed.
     * @param hive the hive number
     * @param key the key path
     * @param name the value name
     * @param value the strings
     * @throws ServiceException if the hive or key is invalid
     */
    public synchronized void setMultiStringValue(int hive, String key, String name, String[] value) throws ServiceException {
        put(hive, key, name, new Value(REG_MULTI_SZ, value == null ? new String[0] : value.clone()));
    }

    /**
     * Sets a binary value, creating the key if needed.
     * @param hive the hive number
     * @param key the key path
     * @param name the value name
     * @param value the bytes
     * @throws ServiceException if the hive or key is invalid
     */
    public synchronized void setBinaryValue(int hive, String key, String name, byte[] value) throws ServiceException {
        put(hive, key, name, new Value(REG_BINARY, value == null ? new byte[0] : value.clone()));
    }

    /**
     * Sets a 32-bit number value, creating the key if needed.
     * @param hive the hive number
     * @param key the key path
     * @param name the value name
     * @param value the number
     * @throws ServiceException if the hive or key is invalid
     */
    public synchronized void set32BitValue(int hive, String key, String name, int value) throws ServiceException {
        put(hive, key, name, new Value(REG_DWORD, value));
    }

    private void put(int hive, String key, String name, Value value) throws ServiceException {
        createKey(hive, key, null);
        existingKey(hive, key).values.put(lower(name), value);
    }

    private Value value(int hive, String key, String name) throws ServiceException {
        Value v = existingKey(hive, key).values.get(lower(name));
        if (v == null) {
            throw new ServiceException("registry value not found: " + key + "\\" + name);
        }
        return v;
    }

    private Key existingKey(int hive, String key) throws ServiceException {
        Key k = keys(hive).get(lower(join(key, null)));
        if (k == null) {
            throw new ServiceException("registry key not found: " + key);
        }
        return k;
    }

    /**
     * Each hive starts as an empty map on first use, so this stub holds only the keys and values
     * written through it, and they are lost with the object. The real Win32RegistryService reads
     * and writes the Windows registry itself.
     */
    private TreeMap<String, Key> keys(int hive) throws ServiceException {
        if (hive < 1 || hive > 5) {
            throw new ServiceException("unknown registry hive: " + hive);
        }
        return hives.computeIfAbsent(hive, h -> new TreeMap<>());
    }

    /** Joins parent and child with one backslash, dropping empty parts at either end. */
    private static String join(String parent, String child) {
        String p = trim(parent);
        String c = trim(child);
        return p.isEmpty() ? c : (c.isEmpty() ? p : p + "\\" + c);
    }

    private static String trim(String path) {
        if (path == null) {
            return "";
        }
        String p = path;
        int b = 0;
        int e = p.length();
        while (b < e && p.charAt(b) == '\\') {
            b++;
        }
        while (e > b && p.charAt(e - 1) == '\\') {
            e--;
        }
        return p.substring(b, e);
    }

    private static String lower(String s) {
        return s == null ? "" : s.toLowerCase(Locale.ROOT);
    }

    private static String expand(String s) {
        StringBuilder out = new StringBuilder();
        int i = 0;
        while (i < s.length()) {
            int a = s.indexOf('%', i);
            int b = a < 0 ? -1 : s.indexOf('%', a + 1);
            if (b < 0) {
                out.append(s, i, s.length());
                break;
            }
            String v = System.getenv(s.substring(a + 1, b));
            out.append(s, i, a).append(v != null ? v : s.substring(a, b + 1));
            i = b + 1;
        }
        return out.toString();
    }
}
