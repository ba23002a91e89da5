/*
 * Searches the local network for a camera and opens the add-device screen for it. initData starts
 * two things together: a 120-second CountdownTask and a single-thread executor that runs up to 10
 * search rounds through a new DeviceClient. A result matches the umid passed to launch, or, when
 * no umid was given, any device id starting with "fam" that is not already among the application's
 * play nodes. A match cancels the countdown and passes only the device id to
 * Activity_0604_AddDeviceActivity. If no round finds a match, the no-device toast is shown; the
 * countdown shows the same toast when it runs out.
 */
package com.rensatra.app.ui.rjdevice;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.Player.Source.TSearchDev;
import com.app.rjeye.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.libs.play.Class_0604_PlayNode;
import com.libs.play.Class_0604_SearchDeviceBean;
import com.rensatra.app.Activity_0604_MyApplication;
import com.rensatra.app.ui.Activity_0604_WithBackActivity;
import com.stream.HsProtocol;

import app.player.DeviceClient;
import app.media.Logger;
import app.device.DeviceIdUtil;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 二维码添加
 */
public class Activity_0604_QRSet3Activity extends Activity_0604_WithBackActivity {
    /**
     * Runs the 120-second timeout. It is kept in a field so that initData can skip a restart while
     * it is still running, and so that a found device or onDestroy can cancel it.
     */
    private AsyncTask<Void, Integer, Void> countdownTask;
    private Activity_0604_MyApplication app;
    private ExecutorService executor;
    /**
     * Umid taken from the launching intent. A null or empty value switches the search to the "fam"
     * rule for devices that have not been added yet.
     */
    private String targetUmid;
    /**
     * Created fresh in initData. Its searchDevices, getSearchResult and stopSearch calls are made
     * only from the executor's Runnable.
     */
    private DeviceClient searcher;
    private ImageView gifImageView;

    @Override
    public boolean parseIntent(Intent data) {
        targetUmid = data.getStringExtra("umid");
        return super.parseIntent(data);
    }

    @Override
    public int getLayoutId() {
        return R.layout.aa_layout_0604_activity_qrset3;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        app = (Activity_0604_MyApplication) getApplicationContext();
        gifImageView = ((ImageView)findViewById(R.id.id_0604_gif_config_device));

        // Both listener callbacks return false, so Glide still does its normal handling of placing
        // the image or error drawable after they run.
        Glide.with(getHostActivity())
                .load(R.drawable.drawable_normal_configuring_device)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        // play the GIF only once
                        if (resource instanceof GifDrawable) {
                            ((GifDrawable) resource).setLoopCount(1);
                        }

                        return false;
                    }

                })
                .into(gifImageView);
    }

    @Override
    public void initData() {
        super.initData();
        // A countdown that exists and has not finished means a search is already under way. In
        // that case a repeated initData call starts neither a new countdown nor a new executor and
        // search.
        if (countdownTask != null && countdownTask.getStatus() != AsyncTask.Status.FINISHED) {
            return;
        }

        countdownTask = new CountdownTask();
        countdownTask.execute();

        // The single-thread executor keeps the blocking search off the main thread.
        executor = Executors.newSingleThreadExecutor();
        searcher = new DeviceClient();
        searchDevice();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // shutdown does not interrupt a search that is already running, so its remaining rounds
        // still complete.
        if (executor != null) {
            executor.shutdown();
            executor = null;
        }
        if (countdownTask != null) {
            // cancel(true) interrupts the countdown's sleep, so doInBackground ends early and
            // AsyncTask runs onCancelled instead of onPostExecute. The timeout toast therefore
            // does not appear after the screen is gone.
            countdownTask.cancel(true);
        }
    }

    private void searchDevice() {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // HsProtocol.timeout is a static field, so this 5000 stays set after the search
                // ends unless something else changes it.
                HsProtocol.timeout = 5000;
                Class_0604_SearchDeviceBean device = null;
                TSearchDev tSearchDev;
                boolean is = false;
                // Runs at most 10 rounds and stops after the first round in which is becomes true.
                // Each round asks searchDevices(1) for a count and then reads that many results by
                // index.
                for (int recycleTime = 0; !is && recycleTime != 10; recycleTime++) {
                    int size = searcher.searchDevices(1);
                    for (int i = 0; i < size; i++) {
                        // Reset for each result. It is set when the device id already equals the
                        // umid of one of the application's play nodes.
                        boolean midIsAddThis = false;
                        tSearchDev = searcher.getSearchResult(i);

                        // use sIpaddr_1 only when it is on the phone's subnet, otherwise sIpaddr_2
                        String ipClient = DeviceIdUtil.getLocalIp(getHostActivity());
                        String sIpaddr_1 = tSearchDev.sIpaddr_1;
                        if (ipClient == null || sIpaddr_1 == null || sIpaddr_1.lastIndexOf(".") < 0) {
                            sIpaddr_1 = tSearchDev.sIpaddr_2;
                        } else {
                            String substring = ipClient.substring(0, ipClient.lastIndexOf("."));
                            String substring_d = sIpaddr_1.substring(0, sIpaddr_1.lastIndexOf("."));
                            if (!substring.equals(substring_d)) {
                                sIpaddr_1 = tSearchDev.sIpaddr_2;
                            }
                        }

                        // Logs the raw sIpaddr_1 the device reported, not the address chosen
                        // above.
                        Logger.logBlue("StartSearchDev", "tsearch.sDevId:" + tSearchDev.sDevId + "tsearch.sIpaddr_1 :" + tSearchDev.sIpaddr_1 + " , " + tSearchDev.sCloudServerAddr + " , " + tSearchDev.sDevName + " tsearch.sCustomFlag: " + tSearchDev.sCustomFlag);

                        // Results without a device id cannot be matched against either rule, so
                        // they are skipped.
                        if (TextUtils.isEmpty(tSearchDev.sDevId))
                            continue;
                        if (TextUtils.isEmpty(targetUmid)) {
                            // without a target umid, take a "fam" device that has not been added yet
                            for (Class_0604_PlayNode node : app.getPlayNodes()) {
                                if (tSearchDev.sDevId.equals(node.getUmid())) {
                                    midIsAddThis = true;
                                    break;
                                }
                            }
                            // Only ids starting with "fam" qualify. The inner loop keeps going
                            // after a match, so a later qualifying result in the same round
                            // replaces device.
                            if (!midIsAddThis && tSearchDev.sDevId.startsWith("fam")) {
                                device = new Class_0604_SearchDeviceBean(tSearchDev.dwVendorId,
                                        tSearchDev.sDevName,
                                        tSearchDev.sDevId,
                                        tSearchDev.sDevUserName,
                                        tSearchDev.bIfSetPwd,
                                        tSearchDev.bIfEnableDhcp,
                                        tSearchDev.sAdapterName_1,
                                        tSearchDev.sAdapterMac_1,
                                        sIpaddr_1, tSearchDev.sNetmask_1,
                                        tSearchDev.sGateway_1,
                                        tSearchDev.usChNum,
                                        tSearchDev.iDevPort, tSearchDev.sDevModel);
                                is = true;
                            }
                        } else {
                            // With a target umid, only an exact id match counts, whether or not
                            // the device was added before.
                            if (tSearchDev.sDevId.equals(targetUmid)) {
                                device = new Class_0604_SearchDeviceBean(tSearchDev.dwVendorId,
                                        tSearchDev.sDevName,
                                        tSearchDev.sDevId,
                                        tSearchDev.sDevUserName,
                                        tSearchDev.bIfSetPwd,
                                        tSearchDev.bIfEnableDhcp,
                                        tSearchDev.sAdapterName_1,
                                        tSearchDev.sAdapterMac_1,
                                        sIpaddr_1, tSearchDev.sNetmask_1,
                                        tSearchDev.sGateway_1, tSearchDev.usChNum,
                                        tSearchDev.iDevPort, tSearchDev.sDevModel);
                                is = true;
                            }
                        }
                    }
                    // stopSearch is called after every round, including the round that found a
                    // match, before the outer loop tests is.
                    searcher.stopSearch();
                }
                // device stays null only when all 10 rounds ended without a match. The toast goes
                // through handler because this code runs on the executor thread.
                if (device == null) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            showResToast(R.string.no_search_string_device);
                        }
                    });
                } else {
                    // Cancelling the countdown here keeps its timeout toast from showing. The add
                    // screen opens only while the activity is not finishing, and it gets just the
                    // device id; the address and other fields gathered into the bean are not
                    // passed on.
                    countdownTask.cancel(true);
                    if (!isFinishing())
                        Activity_0604_AddDeviceActivity.startWithUmid(getHostActivity(), device.sDevId);
                }
            }
        });
    }

    /**
     * A null or empty umid makes the search pick an unadded "fam" device instead of a specific
     * one.
     */
    public static void launch(Context ctx, String umid) {
        Intent intent = new Intent(ctx, Activity_0604_QRSet3Activity.class);
        intent.putExtra("umid", umid);
        ctx.startActivity(intent);
    }

    @SuppressLint("StaticFieldLeak")
    public class CountdownTask extends AsyncTask<Void, Integer, Void> {
        private int remainingSeconds = 120;

        private CountdownTask() {
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public Void doInBackground(Void... voids) {
            try {
                while (remainingSeconds > 0) {
                    // Publishes the seconds left once per second (120, 119, … 1). onProgressUpdate
                    // only calls super, so nothing on screen reflects it.
                    publishProgress(remainingSeconds);

                    Thread.sleep(1000);
                    remainingSeconds--;
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
                Thread.currentThread().interrupt();
            }

            return null;
        }

        @Override
        public void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Runs only after the full 120 seconds have passed, because a cancelled task skips
            // onPostExecute.
            showResToast(R.string.no_search_string_device);
        }

        @Override
        public void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
        }

        @Override
        public void onCancelled() {
            super.onCancelled();
        }
    }
}
