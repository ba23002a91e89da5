/*
 * Abstract base for app screens built on AppCompatActivity. onCreate finishes the screen as soon
 * as any of the three intent hooks returns false, so no layout, binding or later hook runs for a
 * rejected launch; otherwise every hook runs exactly once per creation. The loading dialog, the
 * last back-press time and the pending permission callback are per-instance state shared between
 * the helper methods, and a permission answer is matched only to the most recent request.
 */
package com.libs.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.app.rjeye.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.callback.ListCallback;
import butterknife.ButterKnife;
import ui.dialog.ProgressDialog;

/**
 * Root of the screens: reads the intent, sets the layout, binds the views, then calls the screen's hooks
 * (views, data, listeners) in that order. Also holds the permission, toast and loading helpers.
 */
public abstract class Activity_0604_CommonActivity extends AppCompatActivity {
    /**
     * getClass() runs on the real object, so this is the subclass's simple name rather than this
     * base's; TAG copies it once at construction, so later changes to tag leave TAG as it was.
     */
    public String tag = getClass().getSimpleName();
    public final String TAG = tag;
    /**
     * Bound to the main looper, so runnables posted here run on the UI thread whatever thread
     * posts them.
     */
    public Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Created on the first showLoadingMessage call and reused after; it stays null until then,
     * which hideLoading allows for.
     */
    private ProgressDialog progressDialog;
    /**
     * Only one permission request is tracked: a second request before the first answers replaces
     * this callback and code, so only the latest caller hears back.
     */
    private ListCallback permissionCallback;
    /**
     * Minus one until the first request is made.
     */
    private int permissionRequestCode = -1;
    private boolean doubleBackToExit;
    /**
     * Starts at zero, so with the guard on the first press always lands more than two seconds
     * later and shows the tip.
     */
    private long lastBackTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The || short-circuits: once a hook returns false the later ones are not called, and
        // returning after finish keeps the layout and every other hook from running.
        if (!checkIntent(getIntent()) || !parseIntent(getIntent()) || !readIntentExtras(getIntent())) {
            finish();
            return;
        }
        // Runs before setContentView, so status bar changes are made before any layout exists.
        initStatusBar();
        // getLayoutId wins, and getLayoutResId is asked only when it returns 0. Example: 0 and a
        // layout id L gives L; both 0 gives no content view at all.
        int layout = getLayoutId() != 0 ? getLayoutId() : getLayoutResId();
        if (layout != 0) {
            setContentView(layout);
            // Binding needs the content view in place, so it is skipped along with it when both
            // layout hooks return 0.
            ButterKnife.bind(this);
        }
        // savedInstanceState is null on a fresh start and holds the saved state when the screen is
        // rebuilt; each view hook receives it unchanged.
        initView(savedInstanceState);
        onInitViews(savedInstanceState);
        onCreateContent(savedInstanceState);
        onInit(savedInstanceState);
        onCreateActivity(savedInstanceState);
        fillInitialViews(savedInstanceState);
        // Data hooks run after all view hooks, so the views exist when they are filled; listeners
        // are attached last, after the defaults are set.
        initData();
        onPrepareData();
        setDefaultTimes();
        resetDefaults();
        initListener();
    }

    /**
     * 0 means no layout from this hook; onCreate then falls back to getLayoutResId.
     */
    public int getLayoutId() {
        return 0;
    }

    public int getLayoutResId() {
        return 0;
    }

    /**
     * Returning false from this or the next two hooks finishes the screen before any view work.
     */
    public boolean checkIntent(Intent intent) {
        return true;
    }

    public boolean parseIntent(Intent intent) {
        return true;
    }

    public boolean readIntentExtras(Intent intent) {
        return true;
    }

    /**
     * Empty defaults from here to initListener: a subclass overrides only the steps it needs, and
     * onCreate calls each once in its fixed order.
     */
    public void initStatusBar() {
    }

    public void initView(Bundle savedInstanceState) {
    }

    public void onInitViews(Bundle savedInstanceState) {
    }

    public void onCreateContent(Bundle savedInstanceState) {
    }

    public void onInit(Bundle savedInstanceState) {
    }

    public void onCreateActivity(Bundle savedInstanceState) {
    }

    public void fillInitialViews(Bundle savedInstanceState) {
    }

    public void initData() {
    }

    public void onPrepareData() {
    }

    public void setDefaultTimes() {
    }

    public void resetDefaults() {
    }

    public void initListener() {
    }

    /** Back closes the screen only when pressed twice within two seconds. */
    public void setDoubleBackToExit(boolean doubleBackToExit) {
        this.doubleBackToExit = doubleBackToExit;
    }

    @Override
    public void onBackPressed() {
        long now = System.currentTimeMillis();
        // With the guard on, a press more than 2000 ms after the last recorded one only records
        // the time and shows the tip. Example: presses at 10000 and 11500 ms: the first shows the
        // tip, the second comes 1500 ms later and closes the screen; exactly 2000 ms also closes,
        // since the test is strictly greater.
        if (doubleBackToExit && now - lastBackTime > 2000) {
            lastBackTime = now;
            showToast(R.string.exit_string_tip);
            return;
        }
        // Reached when the guard is off or the second press came in time.
        super.onBackPressed();
    }

    /** Results of screens started from here also reach the pages inside, as the device list's scan does. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every fragment held by this activity's own fragment manager receives every result,
        // whatever started the request; fragments nested inside those fragments are not reached by
        // this loop.
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * These three accessors all return this activity itself.
     */
    public Activity getActivity() {
        return this;
    }

    public Activity getHostActivity() {
        return this;
    }

    public Context getActivityContext() {
        return this;
    }

    public FragmentManager getFragmentManagerCompat() {
        return getSupportFragmentManager();
    }

    /**
     * Short toast on the activity context; showResToast passes straight through to it.
     */
    public void showToast(int resId) {
        Toast.makeText(this, resId, Toast.LENGTH_SHORT).show();
    }

    public void showResToast(int resId) {
        showToast(resId);
    }

    public void showToast2(int resId) {
        // Uses the application context and the long duration, unlike showToast.
        Toast.makeText(getApplicationContext(), resId, Toast.LENGTH_LONG).show();
    }

    public void showLoadingMessage(String message) {
        // One dialog per screen, made on first use and kept for later calls.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
        }
        // The text is replaced even when the dialog is already showing, so a second call just
        // changes the message.
        progressDialog.setMessage(message);
        // Skipped while the activity is finishing, and a dialog already on screen is not shown
        // again.
        if (!isFinishing() && !progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    public void showLoading() {
        // Empty message; showLoadingDialog and showProgress both end here.
        showLoadingMessage("");
    }

    public void showLoadingDialog() {
        showLoading();
    }

    public void showProgress() {
        showLoading();
    }

    public void hideLoading() {
        // Covers both the never-created and the already-hidden dialog, so extra calls do nothing.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    public void dismissLoading() {
        hideLoading();
    }

    public void dismissProgress() {
        hideLoading();
    }

    public boolean hasPermissions(String[] permissions) {
        // Stops at the first missing permission; an empty array has nothing to check and gives
        // true.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * True when every permission is held already. Otherwise asks for them and answers through the callback:
     * onItemsRemoved when all are granted, onItemsAdded with the denied ones.
     */
    public boolean requestPermissionsIfNeeded(int descRes, int requestCode, ListCallback callback, String... permissions) {
        // When all are already held, including for an empty list, nothing is asked and the
        // callback is never used.
        if (hasPermissions(permissions)) {
            return true;
        }
        // Stored before asking, because the answer arrives later in onRequestPermissionsResult.
        permissionCallback = callback;
        permissionRequestCode = requestCode;
        ActivityCompat.requestPermissions(this, permissions, requestCode);
        return false;
    }

    /**
     * Same as requestPermissionsIfNeeded, with the same arguments passed through.
     */
    public boolean checkPermissions(int descRes, int requestCode, ListCallback callback, String... permissions) {
        return requestPermissionsIfNeeded(descRes, requestCode, callback, permissions);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Answers for other request codes, or after the pending callback was already used, are
        // ignored.
        if (requestCode != permissionRequestCode || permissionCallback == null) {
            return;
        }
        // Cleared before calling out, so the answer is delivered once, and a callback that starts
        // a new request keeps its new registration.
        ListCallback callback = permissionCallback;
        permissionCallback = null;
        List<String> denied = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            // A permission with no matching grant result counts as denied; Android gives empty
            // arrays when the request is interrupted.
            if (i >= grantResults.length || grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                denied.add(permissions[i]);
            }
        }
        // The length check sends an interrupted request, with both arrays empty, to onItemsAdded
        // with an empty list rather than reporting success. Example: CAMERA granted and
        // RECORD_AUDIO denied gives onItemsAdded(0, [RECORD_AUDIO]); both granted gives
        // onItemsRemoved(0, both names).
        if (denied.isEmpty() && grantResults.length > 0) {
            callback.onItemsRemoved(0, Arrays.asList(permissions));
        } else {
            callback.onItemsAdded(0, denied);
        }
    }
}
