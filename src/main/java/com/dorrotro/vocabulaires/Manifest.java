package com.dorrotro.vocabulaires;

/** 
 * Automatically generated file. DO NOT MODIFY
 */
public final class Manifest {
    /**
     * Permission name built on this app's package, used to scope C2D messages.
     */
    public static final class permission {
        public static final String C2D_MESSAGE="com.dorrotro.vocabulaires.permission.C2D_MESSAGE";
    }
}
