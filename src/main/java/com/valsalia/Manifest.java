/*
 * Exposes a single permission-name string constant through a nested permission class.
 */
package com.valsalia;

public final class Manifest {
    public static final class permission {
        public static final String MAPS_RECEIVE=".permission.MAPS_RECEIVE";
    }
}
