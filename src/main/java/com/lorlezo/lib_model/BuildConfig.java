package com.lorlezo.lib_model;

/** Build settings of the model module. */
public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String LIBRARY_PACKAGE_NAME = "com.lorlezo.lib_model";
}
