/*
 * Holds the permission name string as a constant for other code to reference.
 */
package com.velvino.medicalgmae;

public final class Manifest {
    public static final class permission {

        public static final java.lang.String C2D_MESSAGE = "com.abbott.epd.acare.medicalgame.permission.C2D_MESSAGE";
    }
}
