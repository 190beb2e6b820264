package com.zaldetia.cargo;

public final class BuildConfig {
    public static final String APPLICATION_ID = "com.zaldetia.cargo";
    public static final String BUILD_TYPE = "release";
    public static final boolean DEBUG = false;
    public static final int VERSION_CODE = 15;
    public static final String VERSION_NAME = "2.3.6";
}
