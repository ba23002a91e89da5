package com.rensatra.app;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.os.Looper;

import com.Player.Source.TSourceFrame;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import app.media.DataListener;
import app.player.PlayerController;
import media.player.widget.PlayEvent;

import app.client.core.ClientCore;
import stubs.server.CloudServer;

/**
 * Base of the app's tests: a fresh cloud stand-in on this machine for each test, the user's consent and permissions
 * given as on a first start, and a wait that runs the main looper while the app's replies arrive from other threads.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected CloudServer server;
    protected Application app;

    @Before
    public void startCloud() throws Exception {
        ClientCore.instance = null; // each test is a fresh start of the app's process for the cloud client
        server = new CloudServer();
        server.start(8888);
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
    }

    @After
    public void stopCloud() {
        server.stop();
    }

    /** What agreeing to the privacy dialog does: the flag is kept and the SDK starts. */
    protected void agree() {
        app.getSharedPreferences("showPolicyPrivacy", Context.MODE_PRIVATE).edit().putBoolean("IS_AGREE", true).apply();
        Activity_0604_MyApplication.initSdk(app);
    }

    /** The camera sends the window a video frame through the SDK's data callback: the window plays (without a picture). */
    protected static void frame(PlayEvent window) throws Exception {
        Field core = PlayerController.class.getDeclaredField("core");
        core.setAccessible(true);
        TSourceFrame frame = new TSourceFrame();
        frame.iData = new byte[]{0, 0, 0, 1, 0x67, 0x42, 0, 0x1e};
        frame.iLen = frame.iData.length;
        frame.Framekind = 1;
        frame.iVideoFrameRate = 25;
        ((DataListener) core.get(window.session)).onFrame(0, frame);
        assertTrue(waitFor(window::isPlaying));
    }

    /** Runs the main looper until the condition holds; false after 15 s. */
    protected static boolean waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                return false;
            }
        }
        return false;
    }
}
