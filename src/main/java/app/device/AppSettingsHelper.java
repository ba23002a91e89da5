package app.device;

import android.content.Context;

/**
 * The app's settings for a screen (kept in SharedPrefs).
 */
public class AppSettingsHelper {
    public final Context context;

    public AppSettingsHelper(Context context) {
        this.context = context;
    }
}
