package app.bubble;

public final class BuildConfig {
    public static final String APPLICATION_ID = "com.xujiaji.happybubble";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "";
    public static final int VERSION_CODE = 3;
    public static final String VERSION_NAME = "1.1.4";
    
    public static final boolean DEBUG = false;
}
