package com.talviren.client;

public final class BuildConfig {
    public static final String APPLICATION_ID = "com.talviren.client";
    public static final String BUILD_TYPE = "release";
    public static final boolean DEBUG = false;
    public static final int MYAPP_VERSION_CODE = 3;
    public static final int VERSION_CODE = 569;
    public static final String VERSION_NAME = "2.0";
}
