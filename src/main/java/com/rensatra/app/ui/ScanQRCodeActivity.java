package com.rensatra.app.ui;

import android.app.Activity;
import android.content.Intent;

import com.journeyapps.barcodescanner.CaptureActivity;

/**
 * Scan screen of the device-list header: zxing's capture screen returns the code (extra "SCAN_RESULT")
 * with RESULT_OK to request 10001.
 */
public class ScanQRCodeActivity extends CaptureActivity {
    public static final int REQUEST_CODE = 10001;

    public static void launch(Activity activity) {
        activity.startActivityForResult(new Intent(activity, ScanQRCodeActivity.class), REQUEST_CODE);
    }
}
