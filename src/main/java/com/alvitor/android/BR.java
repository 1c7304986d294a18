package com.alvitor.android;

/**
 * Ids of the binding variables, as an Android build generates them.
 */
public class BR {
    public static final int _all = 0;

    public static final int model = 1;
}
