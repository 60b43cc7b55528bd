/*
 * Wraps one random UUID drawn when the instance is created. toString gives its usual text, and
 * getString gives a hex string of any length, using fresh UUIDs for digits past the first 32.
 */
package com.tibco.installer.util;

import java.util.UUID;

/**
 * Makes one random GUID per instance, such as "3f2c1a9e-7b4d-4c1e-9a53-0d6e2b8f4c71". Every
 * instance gets a fresh one, so the text serves as a unique id for the whole run.
 */
public class TIBCORandomGUIDGenerator
{
    /**
     * Fixed for the life of the instance, so toString returns the same text on every call.
     */
    private final UUID guid;

    /**
     * @param secure whether the GUID must come from a cryptographically strong generator. Both
     *            settings get one, since UUID.randomUUID always draws from SecureRandom.
     */
    public TIBCORandomGUIDGenerator(boolean secure)
    {
        this.guid = UUID.randomUUID();
    }

    /**
     * Returns the GUID as 32 hexadecimal digits in five groups joined by '-'.
     */
    @Override
    public String toString()
    {
        return guid.toString();
    }

    /**
     * Returns the given number of lower-case hexadecimal digits, safe to use in a file name. They
     * start with the digits of this GUID; longer strings go on with digits of further random
     * GUIDs.
     *
     * @param length the number of characters, not negative
     */
    public String getString(int length)
    {
        if (length < 0)
        {
            throw new IllegalArgumentException("length must not be negative: " + length);
        }
        // Example: getString(40) takes this GUID's 32 digits, appends 32 from a new UUID to reach
        // 64, and keeps 40. The last 8 change from call to call, while getString(8) always gives
        // the same text.
        StringBuilder digits = new StringBuilder(guid.toString().replace("-", ""));
        while (digits.length() < length)
        {
            digits.append(UUID.randomUUID().toString().replace("-", ""));
        }
        return digits.substring(0, length);
    }
}
