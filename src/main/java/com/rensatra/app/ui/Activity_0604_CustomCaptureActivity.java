/*
 * Barcode scanning screen built on a DecoratedBarcodeView that a CaptureManager drives. initView
 * creates and starts the helper. Resume, pause, state saving, permission results and destroy are
 * all forwarded to it, so each of those callbacks assumes initView has already run. A flash button
 * toggles the torch, and its state is tracked locally in flashOn. Key presses go to the scanner
 * view first.
 */
package com.rensatra.app.ui;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.rjeye.R;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.journeyapps.barcodescanner.ViewfinderView;

import app.media.Logger;
import com.journeyapps.barcodescanner.CaptureManager;

public class Activity_0604_CustomCaptureActivity extends Activity_0604_WithBackActivity {
    private CaptureManager capture;
    /**
     * Starts false and changes only through toggleFlash. It is never read back from the camera, so
     * it tracks only the toggles made on this screen.
     */
    private boolean flashOn;
    @BindView(R.id.id_0604_zxing_viewfinder_view)
    public ViewfinderView m0604_viewfinderView;
    @BindView(R.id.id_0604_decoratedBarcodeView)
    public DecoratedBarcodeView m0604_barcodeScannerView;


    @Override
    public int getLayoutId() {
        return R.layout.aa_layout_0604_activity_custom_capture;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // The helper takes the bound scanner view directly, so that field must already be set at
        // this point.
        capture = new CaptureManager(this, m0604_barcodeScannerView);
        // Reads scan settings from the launching intent and restores any saved state before
        // scanning starts.
        capture.initializeFromIntent(getIntent(), savedInstanceState);
        capture.decode();
        Logger.log("hasFlash: " + hasFlashFeature());
    }

    /**
     * Check if the device's camera has a Flashlight.
     *
     * @return true if there is Flashlight, otherwise false.
     */
    private boolean hasFlashFeature() {
        // Checks whether the device declares a camera flash at all, not whether the torch is free
        // right now.
        return getApplicationContext().getPackageManager()
                .hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH);
    }

    public void toggleFlash() {
        // On a device without a flash, a toast is shown and flashOn stays unchanged.
        if (!hasFlashFeature()) {
            Toast.makeText(this, R.string.offlinestring_, Toast.LENGTH_SHORT).show();
            return;
        }

        // For example, the first tap sets flashOn to true and turns the torch on. The next tap
        // sets it to false and turns the torch off.
        if (!flashOn) {
            flashOn = true;
            m0604_barcodeScannerView.setTorchOn();
        } else {
            flashOn = false;
            m0604_barcodeScannerView.setTorchOff();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The helper is released after the base class has finished its own teardown.
        capture.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        capture.onSaveInstanceState(outState);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // The result goes only to the helper, because the base implementation is not called.
        capture.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onResume() {
        super.onResume();
        capture.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        capture.onPause();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The scanner view gets the key first. The default handling runs only when the scanner
        // view returns false.
        return m0604_barcodeScannerView.onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event);
    }

    @OnClick(R.id.id_0604_bt_flash)
    public void onViewClicked(View view) {
        // Only the flash button is bound to this handler, so the default branch is not reached
        // through the binding.
        switch (view.getId()) {
            case R.id.id_0604_bt_flash:
                toggleFlash();
                break;
            default:
                break;
        }
    }
}
