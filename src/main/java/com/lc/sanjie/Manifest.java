/*
 * Holds one app-specific permission name as a constant in a nested class.
 */
package com.lc.sanjie;

public final class Manifest {

    public static final class permission {

        public static final String JPUSH_MESSAGE = "com.lc.sanjie.permission.JPUSH_MESSAGE";
    }


}
