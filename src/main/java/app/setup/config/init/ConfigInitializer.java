package app.setup.config.init;

import android.app.Application;

import com.app.rjeye.R;

import app.device.Config;

/**
 * Reads the app's settings into Config once the SDK starts: the cloud host comes from R.string.server_host.
 */
public class ConfigInitializer {

    public static void init(Application context) {
        Config.serverHost = context.getString(R.string.server_host);
        Config.server = Config.serverHost;
        Config.appId = context.getPackageName();
    }
}
