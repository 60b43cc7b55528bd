/*
 * One static method folds a String into a running int hash by multiplying by 37 and adding the
 * value's hash; the class cannot be instantiated.
 */
package com.tibco.installer.util;

/**
 * Helps hashCode implementations fold their fields into one value, for example
 * <pre>
 * int result = 23;
 * result = TIBCOHashCodeUtil.hash(result, getUuid());
 * result = TIBCOHashCodeUtil.hash(result, getVersion());
 * </pre>
 * The result depends only on the values, so it is the same in every run.
 */
public final class TIBCOHashCodeUtil
{
    private static final int PRIME = 37;

    private TIBCOHashCodeUtil()
    {
    }

    /**
     * Folds a String into the hash built so far. A null value counts as 0, so a missing field
     * does not throw.
     *
     * @param seed the hash built so far, or the start value
     * @param value the field to add, may be null
     */
    public static int hash(int seed, String value)
    {
        // Example: hash(23, null) gives 37 * 23 + 0 = 851; large results wrap around as int
        // arithmetic does.
        return PRIME * seed + (value == null ? 0 : value.hashCode());
    }
}
