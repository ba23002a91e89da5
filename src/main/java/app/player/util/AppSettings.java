package app.player.util;

import android.content.Context;

import java.io.File;

/**
 * Where the app keeps its files (album, recordings, logs, temporary media): the app's external files
 * folder, or its internal one when there is no external storage.
 */
public class AppSettings {
    public static boolean enabled;
    public static boolean initialized;
    public static boolean useUserLog;

    public static String getRootDir(Context context) {
        File dir = context.getExternalFilesDir(null);
        return (dir != null ? dir : context.getFilesDir()).getAbsolutePath();
    }

    public static String getRootPath(Context context) {
        return getRootDir(context);
    }

    public static String getBaseDir(Context context) {
        return getRootDir(context);
    }

    public static String getStorageDir(Context context) {
        return getRootDir(context);
    }

    public static String getDataDir(Context context) {
        return getRootDir(context);
    }

    public static String getDirectory(Context context) {
        return getRootDir(context);
    }

    /** The name without the characters a file name cannot hold. */
    public static String sanitizeName(String name) {
        return name == null ? "" : name.replaceAll("[\\\\/:*?\"<>|]", "");
    }
}
