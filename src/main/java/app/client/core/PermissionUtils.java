/*
 * Static helpers that check and request Android runtime permissions and report whether location
 * services are on. Each check compares ContextCompat.checkSelfPermission with PERMISSION_GRANTED.
 * Each request method checks one permission and, only if it is missing, asks for a group through
 * ActivityCompat.requestPermissions. The answer comes back in the Activity's permission-result
 * callback, tagged with requestCode. The request methods cast the passed Context to Activity, so
 * they need an Activity.
 */
package app.client.core;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

@SuppressLint("InlinedApi")
public class PermissionUtils {

    /**
     * Returns true only if every listed permission is granted, stopping at the first missing one.
     * With no arguments the loop does not run and the result is true.
     */
    public static boolean hasPermissions(Context context, String... permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static boolean hasCameraPermission(Context context) {
        int checkResult = ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA);
        String message = "Manifest.permission.CAMERA=" + checkResult;
        return checkResult == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean isLocationEnabled(Context context) {
        // On API 19 and later it reads LOCATION_MODE: any mode except OFF counts as enabled, and a
        // missing setting counts as disabled. Earlier versions count location as enabled when the
        // allowed-providers list is non-empty.
        if (Build.VERSION.SDK_INT >= 19) {
            try {
                int locationMode = Settings.Secure.getInt(context.getContentResolver(),
                        Settings.Secure.LOCATION_MODE);
                return locationMode != Settings.Secure.LOCATION_MODE_OFF;
            } catch (Settings.SettingNotFoundException e) {
                e.printStackTrace();
                return false;
            }
        } else {
            String locationProviders = Settings.Secure.getString(context.getContentResolver(),
                    Settings.Secure.LOCATION_PROVIDERS_ALLOWED);
            return !TextUtils.isEmpty(locationProviders);
        }
    }

    public static void requestCameraPermission(Context context, int requestCode) {
        if (ContextCompat.checkSelfPermission(context,
                Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            // Throws ClassCastException if context is not an Activity. No dialog appears when
            // CAMERA is already granted.
            ActivityCompat.requestPermissions((Activity) context,
                    new String[]{Manifest.permission.CAMERA},
                    requestCode);
        }
    }

    public static boolean hasRecordAudioPermission(Context context) {
        return ContextCompat.checkSelfPermission(context,
                Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED;
    }

    public static void requestRecordAudioPermission(Context context, int requestCode) {
        if (ContextCompat.checkSelfPermission(context,
                Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            // Same pattern as the camera request: context must be an Activity, and nothing happens
            // if RECORD_AUDIO is already granted.
            ActivityCompat.requestPermissions((Activity) context,
                    new String[]{Manifest.permission.RECORD_AUDIO},
                    requestCode);
        }
    }

    public static boolean hasWriteStoragePermission(Activity activity) {
        return ContextCompat.checkSelfPermission(activity,
                Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    public static void requestWriteStoragePermission(Context context, int requestCode) {
        // Only WRITE_EXTERNAL_STORAGE is checked, but READ and WRITE are requested together, so
        // the dialog covers both whenever write is missing.
        if (ContextCompat.checkSelfPermission(context,
                Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions((Activity) context,
                    new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    requestCode);
        }
    }

    public static boolean hasFineLocationPermission(Context context) {
        return ContextCompat.checkSelfPermission(context,
                Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    public static void requestFineLocationPermission(Context context, int requestCode) {
        // The check looks at fine location alone. When it is missing, fine location, coarse
        // location and Wi-Fi state are all requested in one call with the same requestCode.
        if (ContextCompat.checkSelfPermission(context,
                Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions((Activity) context,
                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                            Manifest.permission.ACCESS_COARSE_LOCATION,
                            Manifest.permission.ACCESS_WIFI_STATE},
                    requestCode);
        }
    }
}
