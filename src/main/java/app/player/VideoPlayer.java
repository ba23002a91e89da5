/*
 * Plays a local media file into a SurfaceView with Android's MediaPlayer, while a
 * MediaMetadataRetriever on the same path supplies duration and still frames. attachSurface must
 * come first: it records the path, points the retriever at it and registers surfaceCallback. The
 * surface callbacks save the position and stop the player when the surface goes away, then resize
 * the view and restart playback when it returns. Playback speed is shared state: with
 * applySpeedToTime set, reported positions and durations are divided by it and seek targets
 * multiplied by it. File info sets the base frame rate that applyFrameRateSpeed measures against.
 */
package app.player;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.media.AudioManager;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.os.Build;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.Player.Source.TMp4FileInfo;
import com.stream.Mp4StreamParser;

import app.media.BytesUtil;

import java.io.IOException;

public class VideoPlayer {
    private Activity activity;
    private MediaPlayer mediaPlayer;
    private SurfaceView surfaceView;
    private MediaMetadataRetriever retriever;
    private int surfaceWidth, surfaceHeight;

    public boolean paused = false;
    public boolean looping = false;
    private String dataSource = "";
    /**
     * Base rate written by computeDurationInfo; applyFrameRateSpeed divides by it.
     */
    public int frameRate;
    public boolean fullScreen = true;
    public float playbackSpeed = 1f;
    /**
     * 直接改变播放的速度时，时间需要转换
     * 为适应时间改变，可以将时间也
     * 一起修改，是视频的显示及进度
     * 条的显示保持正常。
     */
    public boolean applySpeedToTime = true;
    /**
     * Written only by the error listener set in prepareMediaPlayer.
     */
    private int errorCode;

    public VideoPlayer(Activity activity) {
        this.activity = activity;
        this.retriever = new MediaMetadataRetriever();
        this.mediaPlayer = new MediaPlayer();
    }

    /**
     * Set whenever the surface is destroyed while a player exists. The next surfaceCreated then
     * prepares again and seeks back to savedPosition, which is in raw player milliseconds.
     */
    private boolean resumeAfterSurface = false;
    private int savedPosition;
    /**
     * 添加surface回调，实现surface生命周期
     * 队视频播放影响，并对视频在surface中的
     * 位置进行调整
     */
    public SurfaceHolder.Callback surfaceCallback = new SurfaceHolder.Callback() {
        // In landscape the view's height is stored as surfaceWidth and its width as surfaceHeight.
        // After a destroy the player is prepared again from scratch. It is started only if
        // getPlayState reports 0, so with the paused flag set it stays prepared but not started,
        // and it is then moved to the saved position.
        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            if (mediaPlayer != null) {
                mediaPlayer.setDisplay(surfaceView.getHolder());
            }
            if (activity.getResources().getConfiguration().orientation ==
                    Configuration.ORIENTATION_PORTRAIT) {
                surfaceWidth = surfaceView.getWidth();
                surfaceHeight = surfaceView.getHeight();
            } else {
                surfaceWidth = surfaceView.getHeight();
                surfaceHeight = surfaceView.getWidth();
            }
            adjustVideoLayout();
            if (mediaPlayer != null && resumeAfterSurface) {
                prepareMediaPlayer();
                if (getPlayState() == 0) {
                    mediaPlayer.start();
                    setPlaybackSpeed(playbackSpeed);
                }
                if (savedPosition >= 0) {
                    mediaPlayer.seekTo(savedPosition);
                }
                resumeAfterSurface = false;
            }
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder,
                                   int format, int width, int height) {
        }

        // The position is read before stop, and the flag hands the restart over to surfaceCreated.
        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            if (mediaPlayer != null) {
                savedPosition = mediaPlayer.getCurrentPosition();
                mediaPlayer.stop();
                resumeAfterSurface = true;
            }
        }
    };

    /**
     * MediaPlayer reports milliseconds while getFrameAtTime takes microseconds, so 1500 becomes
     * 1,500,000. The position is not scaled by speed here.
     */
    public Bitmap getCurrentFrame() {
        return retriever.getFrameAtTime(
                (mediaPlayer != null ? mediaPlayer.getCurrentPosition() : 0) * 1000L,
                MediaMetadataRetriever.OPTION_CLOSEST);
    }

    /**
     * With applySpeedToTime on, a player position of 4000 at speed 2.0 reports 2000; seekTo2 does
     * the inverse.
     */
    public int getPlaybackPosition() {
        if (mediaPlayer != null) {
            int pos = mediaPlayer.getCurrentPosition();
            return applySpeedToTime ? (int)(pos / playbackSpeed) : pos;
        } else {
            return 0;
        }
    }

    /**
     * Reads the duration from the retriever, not the player, so attachSurface must have set a
     * source. It applies the same speed scaling as getPlaybackPosition.
     */
    public int getDuration() {
        int dur;
        if (mediaPlayer != null) {
            dur = Integer.parseInt(
                    retriever.extractMetadata(
                        MediaMetadataRetriever.METADATA_KEY_DURATION));
            dur = applySpeedToTime ? (int)(dur / playbackSpeed) : dur;
        } else {
            dur = 0;
        }
        return dur;
    }

    /**
     * The speed is stored even when rejected, so a later play or resume reapplies it. Returns 0
     * for speeds of zero or less, below API 23, or when the call throws. It returns 1 otherwise,
     * including when nothing is playing and no change is made. If the paused flag is set, the
     * player is paused again after the change.
     */
    public int setPlaybackSpeed(float speed) {
        playbackSpeed = speed;
        if (speed <= 0) {
            return 0;
        }
        if(Build.VERSION.SDK_INT >= 23) {
            try {
                if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                    PlaybackParams pp = mediaPlayer.getPlaybackParams();
                    pp.setSpeed(playbackSpeed);
                    mediaPlayer.setPlaybackParams(pp);
                    if (paused) {
                        mediaPlayer.pause();
                    }
                }
            } catch (Exception e) {
                return 0;
            }
        } else {
            return 0;
        }
        return 1;
    }

    /**
     * Divides the requested rate by the stored base rate: with a base of 25, a request of 50 gives
     * 2.0 and 12 gives 0.48.
     */
    public int applyFrameRateSpeed(int frameRate) {
        float speed = (float)frameRate / this.frameRate;
        playbackSpeed = speed;
        return setPlaybackSpeed(speed);
    }

    private int lastPosition = 0;
    /**
     * Reads and stores the position only while playing, otherwise it formats 0; no speed scaling
     * is applied.
     */
    public String getFormattedPosition() {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            long currentPos = mediaPlayer.getCurrentPosition();
            lastPosition = (int) currentPos;
            return BytesUtil.formatMinutesSeconds(lastPosition);
        }
        return BytesUtil.formatMinutesSeconds(0);
    }

    public int getErrorCode() {
        return errorCode;
    }

    /**
     * The retriever is released only when a player still exists, so a second call does nothing.
     */
    public void release() {
        if (mediaPlayer != null) {
            stopPlayback();
            mediaPlayer.release();
            mediaPlayer = null;
            try {
                retriever.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Null or empty paths return null without parsing. A parsed result goes through
     * computeDurationInfo with its own d as the rate.
     */
    public TMp4FileInfo parseFileInfo(String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        Mp4StreamParser parser = new Mp4StreamParser();
        String crumb = "GetMp4FileInfo is " + path;
        TMp4FileInfo info = parser.getMp4FileInfo(path);
        if (info != null) {
            computeDurationInfo(info, info.d);
        }
        return info;
    }

    /**
     * Returns info for the first video track that has a frame rate. It returns null when no track
     * has one or the source cannot be read, and the extractor is released either way.
     */
    public TMp4FileInfo extractVideoInfo() {
        MediaExtractor extractor = new MediaExtractor();
        try {
            extractor.setDataSource(dataSource);
            int trackCount = extractor.getTrackCount();
            for (int index = 0; index < trackCount; ++index) {
                MediaFormat mf = extractor.getTrackFormat(index);
                String mine = mf.getString(MediaFormat.KEY_MIME);
                if (mine != null && mine.startsWith("video/")) {
                    if (mf.containsKey(MediaFormat.KEY_FRAME_RATE)) {
                        TMp4FileInfo info = new TMp4FileInfo();
                        info.d = mf.getInteger(MediaFormat.KEY_FRAME_RATE);
                        // computeDurationInfo sets a, but the next lines overwrite it with the
                        // track duration divided by 1000 and rounded up, so 10,000,500 becomes
                        // 10001.
                        computeDurationInfo(info, info.d);
                        long duration = mf.getLong(MediaFormat.KEY_DURATION);
                        info.a = (int) Math.ceil((double) duration / 1000f);
                        info.b = mf.getInteger(MediaFormat.KEY_WIDTH);
                        info.c = mf.getInteger(MediaFormat.KEY_HEIGHT);
                        return info;
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            extractor.release();
        }
        return null;
    }

    /**
     * Also resets the base rate and then calls applyFrameRateSpeed with that same rate, which
     * gives speed 1.0 for any nonzero rate. a becomes e divided by the rate, times 1000, with a
     * floor of 1000: e of 250 at 25 gives 10000, and e of 10 at 25 gives 400, which is raised to
     * 1000.
     */
    private void computeDurationInfo(TMp4FileInfo info, int frameRate) {
        try {
            this.frameRate = frameRate;
            applyFrameRateSpeed(frameRate);
            int duration = (int)(1.0 * info.e / frameRate * 1000);
            info.a = duration;
            if (info.a < 1000) {
                info.a = 1000;
            }
            info.d = frameRate;
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }
    /**
     * 获取视频播放状态
     * @return int
     */
    public int getPlayState() {
        // Returns 1 while playing, 6 when not playing but the paused flag is set, and 0 otherwise,
        // including when there is no player.
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                return 1;
            } else if (paused) {
                return 6;
            }
        }
        return 0;
    }

    /**
     * Removing the callback before adding it keeps it registered once when this runs again. The
     * surface is layered on top with a transparent pixel format.
     */
    public void attachSurface(String path, SurfaceView v) {
        this.dataSource = path;
        this.surfaceView = v;
        surfaceView.setZOrderOnTop(true);
        surfaceView.setZOrderMediaOverlay(true);
        surfaceView.getHolder().setFormat(PixelFormat.TRANSPARENT);
        retriever.setDataSource(path);
        surfaceView.getHolder().removeCallback(surfaceCallback);
        surfaceView.getHolder().addCallback(surfaceCallback);
    }
    /**
     * 播放状态有：
     * 播放中暂停
     * 停止中重新播放
     */
    public void pause() {
        // Only a player that is playing is paused and flagged.
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            paused = true;
        }
    }

    /**
     * prepareMediaPlayer resets the player, so each call starts the file from its beginning; the
     * paused flag is left as it is.
     */
    public void play() {
        if (mediaPlayer != null) {
            prepareMediaPlayer();
            mediaPlayer.start();
            setPlaybackSpeed(playbackSpeed);
        }
    }

    /**
     * Runs only when the paused flag is set, and clears the flag before reapplying speed so that
     * setPlaybackSpeed does not pause the player again.
     */
    public void resume() {
        if (mediaPlayer != null && paused) {
            mediaPlayer.start();
            paused = false;
            setPlaybackSpeed(playbackSpeed);
        }
    }

    /**
     * Negative positions are ignored; with applySpeedToTime on, 2000 at speed 2.0 seeks the player
     * to 4000.
     */
    public void seekTo2(int position) {
        if (position >= 0 && mediaPlayer != null) {
            if (applySpeedToTime)
                mediaPlayer.seekTo((int)(position * playbackSpeed));
            else
                mediaPlayer.seekTo(position);
        }
    }

    public void setLastPosition(int pos) {
        lastPosition = pos;
    }

    /**
     * stop throws in some player states; the exception is printed and dropped.
     */
    public void stopPlayback() {
        if (mediaPlayer != null) {
            try {
                mediaPlayer.stop();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 根据屏幕方向和状态栏显示及隐藏(影响到可视区域的大小)
     * 等条件调整，让SurfaceView能够填充到屏幕的全部区域
     */
    public void adjustVideoLayout() {
        // Does nothing until surfaceCreated has stored nonzero dimensions.
        if (surfaceWidth == 0 || surfaceHeight == 0) {
            return;
        }
        int actualWidth = mediaPlayer.getVideoWidth();
        int actualHeight = mediaPlayer.getVideoHeight();
        int activityWidth;
        int activityHeight;
        // Full-screen mode is cleared first, so it stays on only in landscape with fullScreen set.
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        if (activity.getResources().getConfiguration().orientation ==
                Configuration.ORIENTATION_PORTRAIT) {
            float cx = (float)actualWidth / (float)surfaceWidth;
            float cy = (float)actualHeight / (float)surfaceHeight;
            // The larger ratio fits the video inside the surface with its aspect kept: 640x480
            // into 320x480 gives ratios 2.0 and 1.0, scale 2.0, and a 320x240 view.
            float scale = Math.max(cx, cy);
            activityWidth = (int) Math.ceil(actualWidth / scale);
            activityHeight = (int) Math.ceil(actualHeight / scale);
        } else {
            if (fullScreen) {
                activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
            // Landscape ignores the video size and stretches the view to the full display.
            activityWidth = activity.getResources().getDisplayMetrics().widthPixels;
            activityHeight = activity.getResources().getDisplayMetrics().heightPixels;
        }
        ViewGroup.LayoutParams params = surfaceView.getLayoutParams();
        params.width = activityWidth;
        params.height = activityHeight;
        surfaceView.setLayoutParams(params);
    }

    private void prepareMediaPlayer() {
        try {
            // reset returns the player to its idle state, which setDataSource requires. The final
            // prepare is synchronous and blocks until the file is ready, and IO failures are only
            // printed.
            mediaPlayer.reset();
            mediaPlayer.setDataSource(dataSource);
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                }
            });
            mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int w, int e) {
                    // Maps the extra code MEDIA_ERROR_IO to -9, MEDIA_ERROR_TIMED_OUT to -11, and
                    // anything else to 3. Returning false lets the completion listener run too.
                    if (e == -1004) {
                        errorCode = -9;
                    } else if (e == -110) {
                        errorCode = -11;
                    } else {
                        errorCode = 3;
                    }
                    return false;
                }
            });
            mediaPlayer.setLooping(looping);
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                }
            });
            mediaPlayer.setOnSeekCompleteListener(new MediaPlayer.OnSeekCompleteListener() {
                @Override
                public void onSeekComplete(MediaPlayer mp) {
                }
            });
            mediaPlayer.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
                @Override
                public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
                    // The layout is redone only when the new video size differs from the stored
                    // surface size.
                    if (width != surfaceWidth || height != surfaceHeight) {
                        adjustVideoLayout();
                    }
                }
            });
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.prepare();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
