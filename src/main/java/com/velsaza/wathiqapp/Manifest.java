/*
 * Holds the app's permission name as a string constant, nested under a permission holder class.
 */
package com.velsaza.wathiqapp;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.velsaza.wathiqapp.permission.C2D_MESSAGE";
    }
}
