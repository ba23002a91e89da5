package com.rensatra.app.ui.rjdevice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.app.Application;
import android.view.View;
import android.widget.EditText;

import com.app.rjeye.R;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.CaptureManager;
import com.rensatra.app.AppTest;
import com.rensatra.app.StartApp;
import com.rensatra.app.ui.account.Activity_0604_UserLoginActivity;
import com.stream.HsProtocol;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicReference;

import app.account.AccountHelper;
import app.account.Notifier;
import app.device.Config;
import butterknife.internal.DebouncingOnClickListener;

/** Base of the device tests: the app started, agreed to, and logged in to an account made on the cloud stand-in. */
public abstract class DeviceTest extends AppTest {

    /** The device stand-in keeps devices and the LAN in static fields: each test starts with none. */
    @Before
    public void noDevices() throws Exception {
        HsProtocol.devices.clear();
        HsProtocol.lan.clear();
        // butterknife's click debouncing is a static flag released by a posted task, lost if a test ends in between
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.set(null, true);
    }

    /** Starts the app to its login screen, registers an account and logs in as the login screen does. */
    protected void logIn() throws Exception {
        assertEquals(Activity_0604_UserLoginActivity.class.getName(), StartApp.run("agree"));
        AtomicReference<Integer> result = new AtomicReference<>();
        Notifier.ResultCallback<Integer, Integer> callback = new Notifier.ResultCallback<Integer, Integer>() {
            @Override
            public void onSuccess(Integer value) {
                result.set(value);
            }

            @Override
            public void onFailure(Integer value) {
                result.set(-value);
            }
        };
        AccountHelper.registerBasic("tester", "secret1", "", callback);
        assertTrue(waitFor(() -> result.get() != null));
        result.set(null);
        AccountHelper.login(app, 1, "tester", "secret1", "", true, Config.serverHost, callback);
        assertTrue(waitFor(() -> result.get() != null));
        assertTrue("login " + result.get(), result.get() > 0);
    }

    /** Taps a view and lets the main looper run (the views' click debouncing is released by a posted task). */
    protected static void click(View view) {
        assertTrue(view.performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Adds a device by UMID on the add screen, as a person would; waits for the screen to close. */
    protected static void addByUmid(String name, String umid, int channelId) {
        Activity_0604_AddDeviceActivity add = Robolectric.buildActivity(Activity_0604_AddDeviceActivity.class).setup().get();
        ((EditText) add.findViewById(R.id.id_0604_et_dev_name)).setText(name);
        ((EditText) add.findViewById(R.id.id_0604_et_umid)).setText(umid);
        click(add.findViewById(channelId));
        click(add.findViewById(R.id.id_0604_bt_add));
        assertTrue(waitFor(add::isFinishing));
        ShadowToast.reset();
    }

    /**
     * Opens the scanner screen that the intent starts, without the camera permission: the screen asks for it, and
     * once it is given the scanner resumes. Answers what the scanner returns for a code that reads as the text.
     */
    protected static Intent scan(Class<? extends Activity> screen, Intent intent, String text) {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).denyPermissions(Manifest.permission.CAMERA);
        Activity scanner = Robolectric.buildActivity(screen, intent).setup().get();
        ShadowActivity.PermissionsRequest asked = shadowOf(scanner).getLastRequestedPermission();
        assertEquals(Arrays.asList(Manifest.permission.CAMERA), Arrays.asList(asked.requestedPermissions));
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        scanner.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(scanner.isDestroyed());
        return CaptureManager.resultIntent(new BarcodeResult(new Result(text, null, null, BarcodeFormat.QR_CODE), null), null);
    }
}
