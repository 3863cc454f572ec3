/*
 * Declares three fixed integer ids, numbered from zero, as public constants.
 */
package com.library;

public class BR {
    public static final int _all = 0;

    public static final int model = 1;

    public static final int startSelf = 2;
}
