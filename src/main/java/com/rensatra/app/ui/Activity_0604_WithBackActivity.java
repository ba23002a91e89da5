/*
 * Abstract base screen. It wires the back button after the parent's listeners are set up, and
 * offers helpers that show a confirm dialog, flip between portrait and landscape, and set or clear
 * the window's full-screen flag.
 */
package com.rensatra.app.ui;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.widget.Toolbar;

import com.app.rjeye.R;
import com.libs.base.Activity_0604_CommonActivity;

import app.dialog.ConfirmDialog;

/**
 * Screen with the common title bar: its back button closes the screen, or goes to the screen's own click
 * handler where the screen is a click listener. Also switches between portrait and full-screen landscape.
 */
public abstract class Activity_0604_WithBackActivity extends Activity_0604_CommonActivity {
    /**
     * Fragment tag shared by every dialog that showCustomDialog opens.
     */
    public static final String DIALOG_TAG = "dialog";
    public boolean isLandscape;

    @Override
    public void initListener() {
        super.initListener();
        View back = findViewById(R.id.id_0604_back_btn);
        // A back button that already has a click handler, from a subclass or the layout, is left
        // alone, so this default never replaces it.
        if (back != null && !back.hasOnClickListeners()) {
            // A subclass that implements View.OnClickListener gets the back click and must check
            // the back id itself, as the video screen's onClick does. Other screens just finish.
            back.setOnClickListener(this instanceof View.OnClickListener ? (View.OnClickListener) this : v -> finish());
        }
    }

    public void setupToolbar(Toolbar toolbar) {
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(v -> finish());
    }

    public void showCustomDialog(String title, String message, boolean showCancel, ConfirmDialog.ConfirmListener listener) {
        ConfirmDialog dialog = new ConfirmDialog.ConfirmDialogBuilder().setTitle(title).setMessage(message)
                .setShowCancelButton(showCancel).build();
        dialog.setListener(listener);
        dialog.show(getSupportFragmentManager(), DIALOG_TAG);
    }

    public void switchOrientation() {
        // Reads the live configuration, not isLandscape. Landscape requests portrait; portrait or
        // an undefined orientation requests landscape.
        boolean landscape = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        setRequestedOrientation(landscape ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    public void enterFullScreen() {
        // Only hides the status bar through the window flag and leaves the orientation unchanged.
        // exitFullScreen clears the same flag.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    public void exitFullScreen() {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }
}
