/*
 * Builds one video tile and drives one channel through a PlayerController. The tile is a black
 * FrameLayout holding a stretched picture, a centred play icon and a bottom status line. bind()
 * points the tile at a connection string, a stream number and save folders; play, stop, pause,
 * reconnect, playback, recording, sound and talk calls are then passed to the controller. When
 * getState() first sees state 2, a background thread fetches the device's ability set and, if it
 * reports Lamp_Light 1, its light settings, then messages the state handler. Stopping saves the
 * current frame as the device-list thumbnail, and snapshots and recordings go into folders built
 * from the node route.
 */
package media.player.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.Player.Core.CoustomFun.Entity.DevResponse;
import com.Player.Source.TDateTime;
import com.Player.web.request.ConnectInfo;
import com.alibaba.fastjson.JSON;
import com.app.rjeye.R;
import com.libs.play.Class_0604_DevAbilityLevel;
import com.libs.play.Class_0604_DevLight;
import com.libs.play.Class_0604_PlayLayout;
import com.libs.play.Class_0604_PlayNode;
import com.libs.play.Class_0604_ReqDevAbilityLevel;

import app.device.PlayNodeUtils;
import app.player.PlayerController;
import app.player.command.CommandCodes;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 一个播放窗口：画面、状态文字、播放按钮，经 PlayerController 连接一个通道
 */
public class PlayEvent {

    /**
     * Operation code placed in the ability-level request, which is sent as a custom function
     * command.
     */
    public static final int OPERATION_ABILITY = 109;
    /** 灯光命令的 Operation（代码里没有出现，待确认） */
    public static final int OPERATION_LIGHT = 110;

    public Rect bounds = new Rect();
    public View clickView;
    public ImageView imageView;
    public Class_0604_PlayNode node;
    /**
     * Owns the connection: every playback, sound, talk, record and device-command call on this
     * tile goes through it.
     */
    public PlayerController session;
    /** 截图目录 */
    public String captureSource;
    /**
     * This name and deviceId are set only by bind(); hasSource() treats a null deviceId as an
     * unbound tile.
     */
    public String deviceName = "";
    /** 连接参数（conn_params） */
    public String deviceId;
    public int playStatus;
    /**
     * Must be set before startPlayback(), which reads only its year, month and day fields.
     */
    public TDateTime playbackTime;
    public long statusTime;
    /** 已播放秒数 */
    public int streamInfo;
    public boolean suspended;
    public ZoomHelper zoomHelper;

    private Context context;
    private FrameLayout view;
    private TextView statusView;
    private RelativeLayout.LayoutParams layoutParams;
    private String recordDir;
    private String parentNodeId;
    /**
     * Makes the config request run once per bind; bind() clears it together with deviceConfig and
     * devLight.
     */
    private boolean configRequested;
    /**
     * Receives empty message 0 after a thumbnail has been written.
     */
    private Handler refreshHandler;
    /**
     * Receives empty message 1 once the background config request succeeds.
     */
    private Handler stateHandler;
    private Class_0604_DevAbilityLevel deviceConfig;
    /**
     * Set by the config thread; it stays null unless the device reports Lamp_Light 1 and answers
     * the light query with a value.
     */
    private Class_0604_DevLight devLight;
    private Class_0604_PlayLayout.SnapCallListener snapCallListener;

    /**
     * Width and height go into a RelativeLayout params object kept in layoutParams, which
     * setPosition and setSize edit later.
     */
    public PlayEvent(int width, int height, Context context, boolean hardwareDecode) {
        this.context = context;
        session = new PlayerController(context);
        view = new FrameLayout(context);
        view.setBackgroundColor(Color.BLACK);
        // The two-pixel padding leaves the background showing as a border, and setFocused
        // recolours that border.
        view.setPadding(2, 2, 2, 2);
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        view.addView(imageView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        ImageView playButton = new ImageView(context);
        playButton.setImageResource(android.R.drawable.ic_media_play);
        // The play icon is exposed as clickView; setStopped shows it only on a stopped tile that
        // has a source.
        clickView = playButton;
        view.addView(clickView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        statusView = new TextView(context);
        statusView.setTextColor(Color.WHITE);
        view.addView(statusView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        layoutParams = new RelativeLayout.LayoutParams(width, height);
        view.setLayoutParams(layoutParams);
        zoomHelper = new ZoomHelper(imageView);
    }

    /**
     * Rebinds the tile to a new channel. Clearing configRequested, deviceConfig and devLight makes
     * the next first playing state fetch the new device's settings.
     */
    public void bind(String name, String connParams, String route, boolean autoPlay, int streamType,
                     Class_0604_PlayNode node, Class_0604_PlayLayout.SnapCallListener snapCallListener) {
        this.deviceName = name;
        this.deviceId = connParams;
        this.node = node;
        this.snapCallListener = snapCallListener;
        configRequested = false;
        deviceConfig = null;
        devLight = null;
        // Each route separator becomes a slash and a trailing slash is added, so "a" + separator +
        // "b" gives "a/b/" under the snapshot and video roots; a null route saves straight into
        // the roots.
        String dir = route == null ? "" : route.replace(PlayNodeUtils.ROUTE_SEPARATOR, "/") + "/";
        captureSource = PlayNodeUtils.getSnapPath() + dir;
        recordDir = PlayNodeUtils.getVideoPath() + dir;
        session.autoPlay = autoPlay;
        session.setDevice(connParams, streamType, imageView);
        // A negative stream type leaves the controller's current stream number in place.
        if (streamType >= 0) {
            session.setStreamNo(streamType);
        }
        // Every bind starts with sound off.
        session.closeSound();
    }

    public View getView() {
        return view;
    }

    public void setPosition(int x, int y) {
        layoutParams.leftMargin = x;
        layoutParams.topMargin = y;
        view.setLayoutParams(layoutParams);
    }

    public void setSize(int width, int height) {
        layoutParams.width = width;
        layoutParams.height = height;
        view.setLayoutParams(layoutParams);
    }

    public void setParentNodeId(String parentNodeId) {
        this.parentNodeId = parentNodeId;
    }

    public void setRefreshHandler(Handler refreshHandler) {
        this.refreshHandler = refreshHandler;
    }

    public void setStateHandler(Handler stateHandler) {
        this.stateHandler = stateHandler;
    }

    public boolean hasSource() {
        return deviceId != null;
    }

    /** 播放状态；第一次播放成功后读取设备能力集（和灯光） */
    public int getState() {
        // Each poll also refreshes streamInfo. State 1 is what isOpening() treats as opening, and
        // state 2 triggers the one-time config request.
        int state = session.getPlayState();
        streamInfo = session.getElapsedSeconds();
        if (state == 2 && !configRequested) {
            configRequested = true;
            requestDeviceConfig();
        }
        return state;
    }

    public boolean isPlaying() {
        return session.isPlaying();
    }

    public boolean isOpening() {
        return session.getPlayState() == 1;
    }

    /** 对讲中 */
    public boolean isActive() {
        return session.isPptActive();
    }

    /** 声音开着时为 true */
    public boolean isSilent() {
        return !session.isMuted();
    }

    public boolean getRecordStatus() {
        return session.isRecording();
    }

    public String getPlayInfo() {
        // For example, 25 fps and a bitrate of 512 give "25fps 512Kbps".
        return session.getFrameRate() + "fps " + session.getBitrate() + "Kbps";
    }

    public int[] getPlayRate() {
        return new int[]{session.getFrameRate(), session.getBitrate()};
    }

    public long getDataCount() {
        return session.getFrameCount();
    }

    public Class_0604_DevAbilityLevel getDeviceConfig() {
        return deviceConfig;
    }

    public Class_0604_DevLight getDevLight() {
        return devLight;
    }

    /**
     * Returns early while the tile is playing or in state 1, so repeated taps do not open a second
     * connection.
     */
    public void startPlay() {
        if (session.isPlaying() || isOpening()) {
            return;
        }
        session.play();
    }

    public void stopPlay() {
        // The thumbnail is taken before closing, while the image view still shows the last frame
        // and isPlaying() can still be true.
        saveThumbnail();
        session.closeAsync();
    }

    public void closeStream() {
        session.close();
    }

    /**
     * Closes on a new thread and calls back on that same thread, so the callback must post any UI
     * work itself; a null callback would throw there.
     */
    public void stopAsync(final PlayCallback callback) {
        saveThumbnail();
        new Thread() {
            public void run() {
                session.close();
                callback.onFinished(PlayEvent.this);
            }
        }.start();
    }

    public void pause() {
        session.pause();
    }

    public void resume() {
        session.resume();
    }

    /** 断开后重新连接（连接在关闭结束后重开） */
    public void reconnect() {
        session.closeAsync();
        session.play();
    }

    public void startPlayback() {
        // Plays from playbackTime to the last second of the same day, for example from 14:00:00 to
        // 23:59:59.
        TDateTime endTime = new TDateTime();
        endTime.iYear = playbackTime.iYear;
        endTime.iMonth = playbackTime.iMonth;
        endTime.iDay = playbackTime.iDay;
        endTime.iHour = 23;
        endTime.iMinute = 59;
        endTime.iSecond = 59;
        session.startPlayByTime(playbackTime, endTime, 0);
    }

    public void setStreamType(int streamType) {
        // A new stream number takes effect only on a new connection, so the stream is closed and
        // reopened.
        session.setStreamNo(streamType);
        reconnect();
    }

    public int getStreamType() {
        return session.getStreamNo();
    }

    /** 开始/停止录像 */
    public void startRecord() {
        if (session.isRecording()) {
            session.setRecording(false);
        } else {
            // The folder is created before recording starts so that the controller can write into
            // it.
            new File(recordDir).mkdirs();
            session.setRecordDir(recordDir);
            session.setRecording(true);
        }
    }

    public void snapshot() {
        saveSnapshot(captureSource, null);
    }

    public void saveSnapshot(String dir, SnapshotListener listener) {
        // The file is named by the current time down to milliseconds, so two snapshots taken in
        // the same second get different names.
        String path = saveImage(dir, new SimpleDateFormat("yyyyMMddHHmmssSSS").format(new Date())
                + "." + PlayNodeUtils.IMAGE_EXT);
        // A null path means no bitmap was on screen or the write failed; only the listener hears
        // of it, and snapCallListener is not called.
        if (path == null) {
            if (listener != null) {
                listener.onFailed(R.string.screen_string_shot_failed);
            }
            return;
        }
        if (listener != null) {
            listener.onSaved(path);
        }
        if (snapCallListener != null) {
            snapCallListener.onSnapResult(System.currentTimeMillis(), null, path);
        }
    }

    /** 设备列表的缩略图：缩略图目录/父节点/DevChNo=通道 */
    private void saveThumbnail() {
        // Every condition must hold: a parent id, live playback, a successful save and a refresh
        // handler. The save runs before the handler check, so a file such as "DevChNo=3" plus the
        // image extension is written even when no handler is set.
        if (parentNodeId != null && isPlaying()
                && saveImage(PlayNodeUtils.getThumbPath() + parentNodeId + "/", "DevChNo="
                + ConnectInfo.changetoConnectInfo(deviceId).DevChNo + "." + PlayNodeUtils.IMAGE_EXT) != null
                && refreshHandler != null) {
            refreshHandler.sendEmptyMessage(0);
        }
    }

    private String saveImage(String dir, String name) {
        Drawable drawable = imageView.getDrawable();
        // Only a BitmapDrawable that holds a bitmap can be saved; before the first frame this
        // returns null.
        if (!(drawable instanceof BitmapDrawable) || ((BitmapDrawable) drawable).getBitmap() == null) {
            return null;
        }
        try {
            // Always writes JPEG at quality 80. The stream is closed in finally even if compress
            // throws, and any exception gives null.
            new File(dir).mkdirs();
            File file = new File(dir, name);
            FileOutputStream out = new FileOutputStream(file);
            try {
                ((BitmapDrawable) drawable).getBitmap().compress(Bitmap.CompressFormat.JPEG, 80, out);
            } finally {
                out.close();
            }
            return file.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public void setAudio(boolean enable) {
        if (enable) {
            session.openSound();
        } else {
            session.closeSound();
        }
    }

    public void setTalk(boolean enable) {
        if (enable) {
            session.startPpt();
        } else {
            session.stopPpt();
        }
    }

    /** 按通道和对讲方式开对讲（PlayerController 的对讲不带这两个参数） */
    public void setPtz(boolean enable, int channel, int talkType) {
        setTalk(enable);
    }

    /** 灯光：模式和定时开启秒数 */
    public void control(final int lightModel, final int openTime) {
        // The request runs on a background thread. The cached devLight takes the new value only
        // when the reply has result 1 and a light was already cached.
        new Thread() {
            public void run() {
                Class_0604_DevLight.ValueBean value = new Class_0604_DevLight.ValueBean(lightModel, openTime);
                Class_0604_DevLight result = sendLight(1, value);
                if (result != null && result.getResult() == 1 && devLight != null) {
                    devLight.setValue(value);
                }
            }
        }.start();
    }

    private void requestDeviceConfig() {
        new Thread() {
            public void run() {
                try {
                    Class_0604_ReqDevAbilityLevel request = new Class_0604_ReqDevAbilityLevel();
                    request.setOperation(OPERATION_ABILITY);
                    request.setRequest_Type(0);
                    // This call waits on the device, so it runs off the main thread. A null reply
                    // or ret -1 returns quietly and leaves deviceConfig null.
                    DevResponse response = session.sendDevCommand(CommandCodes.CUSTOM_FUNC_CMD, request.toBytes());
                    if (response == null || response.ret == -1) {
                        return;
                    }
                    deviceConfig = JSON.parseObject(response.responseJson, Class_0604_DevAbilityLevel.class);
                    // The current light settings are read only when Lamp_Light is 1; a reply
                    // without a value leaves devLight null.
                    if (deviceConfig.getValue() != null && deviceConfig.getValue().getLamp_Light() == 1) {
                        Class_0604_DevLight light = sendLight(0, null);
                        devLight = light != null && light.getValue() != null ? light : null;
                    }
                    // Message 1 is sent even when no lamp was found, which tells the owner that
                    // deviceConfig is ready.
                    if (stateHandler != null) {
                        stateHandler.sendEmptyMessage(1);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    /**
     * Used with type 0 and no value by the config thread, and with type 1 and a value by
     * control(). Returns null for no reply, ret -1 or any exception.
     */
    private Class_0604_DevLight sendLight(int requestType, Class_0604_DevLight.ValueBean value) {
        Class_0604_DevLight request = new Class_0604_DevLight();
        request.setOperation(OPERATION_LIGHT);
        request.setRequest_Type(requestType);
        request.setValue(value);
        try {
            DevResponse response = session.sendDevCommand(CommandCodes.CUSTOM_FUNC_CMD, request.toBytes());
            if (response == null || response.ret == -1) {
                return null;
            }
            return JSON.parseObject(response.responseJson, Class_0604_DevLight.class);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public void setStatusText(String text) {
        statusView.setText(text);
    }

    public void setStopped(boolean stopped) {
        clickView.setVisibility(stopped && hasSource() ? View.VISIBLE : View.GONE);
    }

    /** 用户手动停止后不自动重连 */
    public void setManualStop(boolean manualStop) {
        // The flag is passed inverted to the controller's auto-reconnect setting.
        session.setAutoReconnect(!manualStop);
    }

    public void setFocused(boolean focused) {
        view.setBackgroundColor(focused ? context.getResources().getColor(R.color.c0604_colorPrimary) : Color.BLACK);
    }

    public void setScreenScale(boolean isFitScale) {
        // Both choices leave MATRIX mode, and ZoomHelper's onTouch ignores touches unless the view
        // is in that mode.
        imageView.setScaleType(isFitScale ? ImageView.ScaleType.FIT_CENTER : ImageView.ScaleType.FIT_XY);
    }
}
