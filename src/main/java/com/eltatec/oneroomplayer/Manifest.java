/*
 * Holds one permission name as a constant in a nested class.
 */
package com.eltatec.oneroomplayer;

public final class Manifest {
    public static final class permission {
        public static final java.lang.String MAPS_RECEIVE="info.com.rit.oneroomplayer.permission.MAPS_RECEIVE";
    }
}
