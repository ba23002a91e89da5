/*
 * Holds fixed build settings as compile-time constants: debug off, release build type, store
 * channel, package name, and version code and name.
 */
package app.config;

/**
 * Stores project's build time configuration.
 */
public final class AppConfig {
    public static final boolean DEBUG = false;
    public static final String PACKAGE_NAME = "com.app.rjeye";
    public static final String BUILD_TYPE = "release";
    public static final String CHANNEL = "GooglePlay";
    public static final int VERSION_CODE = 30;
    public static final String VERSION_NAME = "1.2.9";
}
