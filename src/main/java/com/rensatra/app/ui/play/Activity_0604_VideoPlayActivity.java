/*
 * Plays a saved recording from the album: launch passes the folder (device) name and the file path,
 * app.player.VideoPlayer plays the file on the SurfaceView, the button pauses and resumes it and
 * the label shows the position while playing.
 */
package com.rensatra.app.ui.play;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.app.rjeye.R;
import com.rensatra.app.ui.Activity_0604_WithBackActivity;

import app.player.VideoPlayer;

public class Activity_0604_VideoPlayActivity extends Activity_0604_WithBackActivity implements View.OnClickListener {
    private SurfaceView surfaceView;
    private TextView tvTime;
    private ImageButton ibPlay;

    private VideoPlayer videoPlayer;
    private String folder;
    private String path;

    /**
     * Polls the player every 500 ms on the handler. It keeps the button icon in step with the play
     * state, refreshes the time label only while playing, and reposts itself until onDestroy
     * removes it.
     */
    private Runnable updateTask = new Runnable() {
        @Override
        public void run() {
            // Play state 1 counts as playing, the same test onClick uses to decide to pause.
            boolean playing = videoPlayer.getPlayState() == 1;
            ibPlay.setImageResource(playing ? R.drawable.image_normal_playback_pause_sel : R.drawable.image_normal_playback_play_nor);
            if (playing) {
                tvTime.setText(videoPlayer.getFormattedPosition());
            }
            handler.postDelayed(this, 500);
        }
    };

    public static void launch(Context context, String folder, String path) {
        Intent intent = new Intent(context, Activity_0604_VideoPlayActivity.class);
        intent.putExtra("folder", folder);
        intent.putExtra("path", path);
        context.startActivity(intent);
    }

    @Override
    public boolean checkIntent(Intent intent) {
        folder = intent.getStringExtra("folder");
        path = intent.getStringExtra("path");
        // A null or empty path fails the check. The folder only feeds the name label, so it may be
        // missing.
        return !TextUtils.isEmpty(path);
    }

    @Override
    public int getLayoutId() {
        return R.layout.aa_layout_0604_activity_video_play;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        ((TextView) findViewById(R.id.id_0604_tv_name)).setText(folder);
        surfaceView = (SurfaceView) findViewById(R.id.id_0604_surfaceView);
        tvTime = (TextView) findViewById(R.id.id_0604_tv_time);
        ibPlay = (ImageButton) findViewById(R.id.id_0604_ib_play);
        ibPlay.setOnClickListener(this);
        videoPlayer = new VideoPlayer(this);
        // The surface and path are attached before play(), so the screen opens already playing.
        videoPlayer.attachSurface(path, surfaceView);
        videoPlayer.play();
        // Starts the 500 ms polling loop.
        handler.post(updateTask);
    }

    @Override
    public void onClick(View view) {
        // This screen is a click listener, so the base class routes the title-bar back button
        // here. Every other click is the play button.
        if (view.getId() == R.id.id_0604_back_btn) {
            finish();
        } else if (videoPlayer.getPlayState() == 1) {
            videoPlayer.pause();
        } else if (videoPlayer.paused) {
            videoPlayer.resume();
        } else {
            videoPlayer.play();
        }
    }

    @Override
    protected void onDestroy() {
        // Stops the polling before release so the task cannot touch a released player.
        handler.removeCallbacks(updateTask);
        // The player is null if the screen is destroyed before initView creates it.
        if (videoPlayer != null) {
            videoPlayer.release();
        }
        super.onDestroy();
    }
}
