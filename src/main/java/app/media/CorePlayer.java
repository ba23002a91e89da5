package app.media;

import android.os.SystemClock;
import android.text.TextUtils;

import com.Player.Core.CoustomFun.Entity.DevResponse;
import com.Player.Source.TAlarmMotionDetect;
import com.Player.Source.TCameraParam;
import com.Player.Source.TDateTime;
import com.Player.Source.TDevNodeInfor;
import com.Player.Source.TDevSnapShot;
import com.Player.Source.TSourceFrame;
import com.Player.Source.TVideoFile;
import com.stream.HsProtocol;

import app.device.DateUtils;
import app.player.PlayerController;

import java.util.LinkedList;

/**
 * Plays one channel of a device through the device SDK ({@link HsProtocol}): connects the camera,
 * starts and stops its stream, queues the frames the SDK delivers for the player, and passes
 * snapshots, custom commands, camera settings, PTZ commands and talk sound on to the device. Plays back the
 * device's recordings by time the same way: the SDK's playback request opens a stream whose frames arrive as live.
 * States: 0 idle, 1 connecting, 2 playing, 3 connect failed, or the SDK's negative error code.
 */
public class CorePlayer implements PlaybackControl, DataListener {
    private static final int MAX_QUEUED = 100;
    private final HsProtocol protocol = new HsProtocol();
    private final LinkedList<TSourceFrame> videoFrames = new LinkedList<>();
    private final LinkedList<TSourceFrame> audioFrames = new LinkedList<>();
    private TDevNodeInfor node = new TDevNodeInfor();
    private int state = 0;
    private boolean connected = false;
    private boolean audioEnabled = false;
    private boolean paused = false;
    private boolean talking = false;
    private boolean playingBack = false;
    /** Milliseconds played back before the last pause, and when the playback last started or resumed. */
    private long playedMillis = 0L;
    private long resumedAt = 0L;

    @Override
    public void setup(String url, int streamNo, PlayerController controller) {
        node = TDevNodeInfor.changeToTDevNodeInfor(url, 0);
        node.streamtype = streamNo;
        if (node.usVendorId == 0 && !TextUtils.isEmpty(node.pDevId)) {
            node.usVendorId = controller.getDeviceType(node.pDevId);
        }
    }

    @Override
    public void connect(int mode, String address, int port, String user, String password, int channel, int option,
                        int streamNo, PlayerController controller) {
        setServer(address, port, user, channel, mode, password);
        node.streamtype = streamNo;
    }

    @Override
    public void connectById(int type, String id, String user, String password, int channel, int option, int streamNo,
                            PlayerController controller) {
        node.usVendorId = type;
        node.pDevId = id;
        node.pDevUser = user;
        node.pDevPwd = password;
        node.iChNo = channel;
        node.streamtype = streamNo;
    }

    @Override
    public void setServer(String host, int port, String user, int channel, int option, String password) {
        node.pAddress = host;
        node.devport = port;
        node.pDevUser = user;
        node.pDevPwd = password;
        node.iChNo = channel;
        node.iConnMode = option;
    }

    /** Creates and connects the camera, once. */
    private synchronized boolean open() {
        if (connected) {
            return true;
        }
        state = 1;
        long handle = TextUtils.isEmpty(node.pDevId)
                ? protocol.createCamera(node.usVendorId, node.pAddress, node.devport, node.pDevUser, node.pDevPwd, node.iConnMode, 0)
                : protocol.createCameraByType(node.usVendorId, node.pDevId, node.pDevUser, node.pDevPwd, node.iChNo, node.streamtype);
        long result = handle != 0L ? protocol.connectCamera() : 0L;
        if (result <= 0L) {
            state = result < 0L ? (int) result : 3;
            protocol.destroyCamera();
            return false;
        }
        connected = true;
        return true;
    }

    @Override
    public synchronized boolean startPlayback() {
        if (!open()) {
            return false;
        }
        // connected: the stream's frames arrive through onFrame; until the first one the player shows "buffering"
        protocol.setDataListener(this);
        protocol.startCamera();
        state = 2;
        return true;
    }

    @Override
    public void onFrame(int type, TSourceFrame frame) {
        if (paused || (type != 0 && !audioEnabled)) {
            return;
        }
        LinkedList<TSourceFrame> frames = type == 0 ? videoFrames : audioFrames;
        synchronized (frames) {
            if (frames.size() >= MAX_QUEUED) {
                frames.poll();
            }
            frames.add(frame);
        }
    }

    @Override
    public TSourceFrame readVideoFrame() {
        synchronized (videoFrames) {
            return videoFrames.poll();
        }
    }

    @Override
    public TSourceFrame readAudioFrame() {
        synchronized (audioFrames) {
            return audioFrames.poll();
        }
    }

    @Override
    public synchronized void reset() {
        talking = false;
        if (connected) {
            protocol.stopCamera();
            protocol.disconnectCamera();
            protocol.destroyCamera();
            connected = false;
        }
        synchronized (videoFrames) {
            videoFrames.clear();
        }
        synchronized (audioFrames) {
            audioFrames.clear();
        }
        playingBack = false;
        state = 0;
    }

    @Override
    public int switchChannel(int channel, int streamType) {
        node.iChNo = channel;
        node.streamtype = streamType;
        if (!connected) {
            return 0;
        }
        reset();
        return startPlayback() ? 0 : -1;
    }

    @Override
    public int checkOnline() {
        return open() ? 1 : 0;
    }

    @Override
    public void pause() {
        if (playingBack && !paused) {
            playedMillis += SystemClock.elapsedRealtime() - resumedAt;
            protocol.stopCamera();
        }
        paused = true;
    }

    @Override
    public void resume() {
        if (playingBack && paused) {
            resumedAt = SystemClock.elapsedRealtime();
            protocol.startCamera();
        }
        paused = false;
    }

    /** Plays back the device's recordings from begin to end; false when the device has none there. */
    @Override
    public synchronized boolean openByTime(TDateTime begin, TDateTime end, int type) {
        return openRecords(begin, end, type, "");
    }

    /** The same for the listed recording files (data) of a file type. */
    @Override
    public synchronized boolean openByTimeEx(TDateTime begin, TDateTime end, int count, int endFlag, int fileType, byte[] data) {
        return openRecords(begin, end, fileType, data == null ? "" : new String(data).trim());
    }

    private boolean openRecords(TDateTime begin, TDateTime end, int type, String files) {
        if (!open()) {
            return false;
        }
        protocol.setDataListener(this);
        if (protocol.getRecordByTime(protocol.cameraHandle, files, type, DateUtils.toDateTime(begin), DateUtils.toDateTime(end)) <= 0L) {
            state = 0;
            return false;
        }
        playingBack = true;
        paused = false;
        playedMillis = 0L;
        resumedAt = SystemClock.elapsedRealtime();
        state = 2;
        return true;
    }

    /** Whether the device holds a recording of the type between begin and end, as its record search answers. */
    @Override
    public synchronized boolean hasRecord(TDateTime begin, TDateTime end, int recordType) {
        if (!open()) {
            return false;
        }
        long search = protocol.searchRecFile(DateUtils.toDateTime(begin), DateUtils.toDateTime(end), recordType);
        TVideoFile found = search != 0L ? protocol.getNextRecFile(search) : null;
        protocol.closeSearch(search);
        return found != null;
    }

    @Override
    public boolean queryRecordData(TDateTime begin, TDateTime end, int mode, int channel, int maxDays, byte[] dates) {
        return hasRecord(begin, end, mode);
    }

    /** Seconds played back since the playback started, pauses left out. */
    @Override
    public synchronized int getPlaySeconds() {
        if (!playingBack) {
            return 0;
        }
        return (int) ((playedMillis + (paused ? 0L : SystemClock.elapsedRealtime() - resumedAt)) / 1000L);
    }

    @Override
    public int getState() {
        return state;
    }

    @Override
    public int getLoginState() {
        return connected ? 1 : 0;
    }

    @Override
    public long getHandle() {
        return protocol.cameraHandle;
    }

    @Override
    public TDevNodeInfor getNodeInfo() {
        return node;
    }

    @Override
    public int setAudioMode(int enable, int type) {
        audioEnabled = enable == 1;
        return 0;
    }

    @Override
    public int getSoundState() {
        return audioEnabled ? 1 : 0;
    }

    @Override
    public int snapshot(TDevSnapShot snapShot) {
        return open() ? (int) protocol.snapshot(snapShot) : -1;
    }

    @Override
    public DevResponse sendDevCommand(int command, byte[] data) {
        return open() ? protocol.callCustomFuncResponse(command, data) : null;
    }

    @Override
    public byte[] requestData(int type, byte[] data) {
        return open() ? protocol.callCustomFuncBytes(type, data) : null;
    }

    /** PTZ: the command (PlayerController.COMMAND_*, 0 stops) with its speed. */
    @Override
    public int sendControl(int command, int value) {
        return open() ? (int) protocol.setDevCmd(command, String.valueOf(value)) : -1;
    }

    @Override
    public int startPpt(int codec, int timeout) {
        talking = open();
        return talking ? 1 : -1;
    }

    @Override
    public void stopPpt() {
        talking = false;
    }

    /** Talk sound from the microphone. */
    @Override
    public int sendData(int type, int channel, byte[] data, int length) {
        return talking ? protocol.W0(length, data, node.iChNo) : -1;
    }

    @Override
    public int loadCameraParam(TCameraParam param) {
        return open() ? (int) protocol.getCameraParam(param) : -1;
    }

    @Override
    public int setCameraParam(TCameraParam param) {
        return open() ? (int) protocol.setCameraParam(param) : -1;
    }

    /** Motion detection: 0 when the device did it, as the alarm settings screen reads the answer. */
    @Override
    public int getMotionDetect(TAlarmMotionDetect detect) {
        return open() && protocol.getMotionDetect(detect) > 0 ? 0 : -1;
    }

    @Override
    public int setMotionDetect(TAlarmMotionDetect detect) {
        return open() && protocol.setMotionDetect(detect) > 0 ? 0 : -1;
    }

    @Override
    public int getMotionDetectOfChannel(int channel, TAlarmMotionDetect detect) {
        return open() && protocol.getMotionDetectByChannel(channel, detect) > 0 ? 0 : -1;
    }
}
