/*
 * Adapts an HlsDecode decoder to the PlaybackControl interface. Only the playback path is
 * implemented; most other device, alarm, recording and file calls answer with a fixed value.
 * setSource stores the URL and the PlayerController, and startPlayback opens an HlsDecode on them
 * and checks its media info. After that, readVideoFrame and readAudioFrame pull frames, while
 * seekToSeconds, getMediaTime and getLoginState query the same decoder. Outcomes go into the
 * shared state integer, which startPlayback, pause, resume, reset and the frame readers overwrite
 * and getState returns. setSource must come before startPlayback, which dereferences the stored
 * controller.
 */
package app.media;

import app.player.PlayerController;
import com.Player.Core.CoustomFun.Entity.DevResponse;
import com.Player.Source.HlsMediaInfo;
import com.Player.Source.TAlarmFrame;
import com.Player.Source.TAlarmMotionDetect;
import com.Player.Source.TAlarmProbe;
import com.Player.Source.TCameraParam;
import com.Player.Source.TDateTime;
import com.Player.Source.TDevAlarmEvent;
import com.Player.Source.TDevChannelInfo;
import com.Player.Source.TDevCodec;
import com.Player.Source.TDevNodeInfor;
import com.Player.Source.TDevRecordType;
import com.Player.Source.TDevSnapShot;
import com.Player.Source.TImageColor;
import com.Player.Source.TKeyboardCmd;
import com.Player.Source.TLockControl;
import com.Player.Source.TMediaFrameInfo;
import com.Player.Source.TMp4FileInfo;
import com.Player.Source.TRecFileInfo;
import com.Player.Source.TSourceFrame;
import com.Player.Source.TVideoFile;
import com.video.hls.HlsDecode;

import java.nio.ByteBuffer;

public class HlsSource implements PlaybackControl {

    /**
     * Set by setSource and read only when startPlayback opens the decoder, so a change takes
     * effect on the next start.
     */
    public String url;
    /**
     * Null until startPlayback opens one, and null again after reset. Every reader checks it for
     * null before use.
     */
    private HlsDecode decoder;
    /**
     * Handed to HlsDecode.open and asked for its frame-logging flag, so it must be set before
     * startPlayback.
     */
    public PlayerController callback;
    /**
     * Starts at 0. The values written are 5 while opening, 1 on success or resume, 6 on pause, 2
     * on reset, 3 on a failed open, -11 for a stream with no tracks, and negated error codes from
     * the media info or frames.
     */
    private int state = 0;

    @Override
    public byte[] readMediaFrame(int size, int timeout, TMediaFrameInfo frameInfo) {
        // Returns null; frames for this source come from readVideoFrame and readAudioFrame.
        return null;
    }

    @Override
    public boolean login(String addr, int port, String userName, int packetCount,
                         int socketType, String password) {
        // Succeeds without any network step, since the stream is opened by URL in startPlayback.
        return true;
    }

    @Override
    public void clearCallbacks() {
    }

    @Override
    public boolean isOpened() {
        // Reports true even before a decoder exists.
        return true;
    }

    /**
     * True whether or not a decoder is open.
     */
    public synchronized boolean isReady() {
        return true;
    }

    @Override
    public int getLoginState() {
        // Returns the decoder's playback position rather than a login result, and 0 when there is
        // no decoder.
        if (decoder != null) {
            return decoder.getPosition();
        }
        return 0;
    }

    // 媒体总时长
    @Override
    public int getMediaTime() {
        // Total length taken from the decoder's media info; 0 when there is no decoder or no info.
        if (decoder != null) {
            HlsMediaInfo info = decoder.getMediaInfo();
            if (info != null) {
                return info.iMediaTime;
            }
        }
        return 0;
    }

    @Override
    public int getAlarmState() {
        return 0;
    }

    @Override
    public boolean downloadFile(String src, int saveType, PlayerController callback) {
        return false;
    }

    @Override
    public boolean startDownload(int a, String dest, int b, String src,
                                 String fileName, int offset, int length, int downloadType, PlayerController callback) {
        return false;
    }

    @Override
    public boolean deleteFile(TVideoFile file) {
        return false;
    }

    @Override
    public boolean checkVideoFile(TVideoFile file) {
        return false;
    }

    @Override
    public boolean unlockVideoFile(TVideoFile file) {
        return false;
    }

    @Override
    public DevResponse sendDevCommand(int command, byte[] data) {
        return null;
    }

    @Override
    public boolean setSource(String url, PlayerController listener) {
        // Only stores the two values and opens nothing; the result is false in every case.
        this.url = url;
        this.callback = listener;
        return false;
    }

    @Override
    public int setPlayWindow(int x, int y, int width, int height, int color, int offset) {
        return 0;
    }

    @Override
    public boolean requestRecordData(TDateTime a, TDateTime lastTime, int b, int count, int timeout, byte[] c) {
        return false;
    }

    @Override
    public boolean queryRecordData(TDateTime a, TDateTime b, int c, int d, int e, byte[] f) {
        return false;
    }

    //  搜索录像文件
    @Override
    public boolean searchRecordFile(TRecFileInfo info, TDateTime first, TDateTime last) {
        return false;
    }

    @Override
    public boolean checkRecord(TDateTime start, TDateTime last, int offset) {
        return false;
    }

    @Override
    public int lockFile(int which, TLockControl tLockControl) {
        return 0;
    }

    @Override
    public int setAlarmProbe(TAlarmProbe aalarmProbe) {
        return 0;
    }

    @Override
    public int getAlarmProbe(TAlarmProbe aalarmProbe) {
        return 0;
    }

    @Override
    public int setAlarmProbeOfChannel(int channel, TAlarmProbe alarmProbe) {
        return 0;
    }

    @Override
    public int getAlarmProbeOfChannel(int channel, TAlarmProbe alarmProbe) {
        return 0;
    }

    @Override
    public int setMotionDetect(TAlarmMotionDetect tMotionDetect) {
        return 0;
    }

    @Override
    public int getMotionDetect(TAlarmMotionDetect tMotionDetect) {
        return 0;
    }

    @Override
    public int setMotionDetectOfChannel(int channel, TAlarmMotionDetect tMotionDetect) {
        return 0;
    }

    @Override
    public int getMotionDetectOfChannel(int channel, TAlarmMotionDetect tMotionDetect) {
        return 0;
    }

    public void setName(String name) {
    }

    public int getSourceType() {
        return -1;
    }

    @Override
    public String getName() {

        return null;
    }

    public int getPlayMode() {
        return 0;
    }

    @Override
    public int getDeviceStatus() {
        return 0;
    }

    public int setQualityLevel(int qualityLevel) {
        return 0;
    }

    @Override
    public int getDeviceId(String macId) {
        return 0;
    }

    @Override
    public int connect(String url) {
        // Returns 1 without connecting.
        return 1;
    }

    @Override
    public synchronized void reset() {
        try {

            // Sets state 2 and drops the decoder reference, so the frame readers return null and
            // the next startPlayback opens a fresh decoder.
            this.setStatus(2);

            if (decoder != null) {
                decoder = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public int setDisplayParams(int time, int width, int height, int timeOffset, int videoInfo, int audioInfo) {
        return 0;
    }

    @Override
    public boolean startRecord(int mobile, String dest, String src,
                               String fileName, int format, int duration, int quality, PlayerController callback) {


        return false;
    }

    @Override
    public boolean isRecording() {
        // False in every case, since startRecord never starts a recording.
        return false;
    }

    @Override
    public boolean isBusy() {
        return false;
    }

    @Override
    public int getMotionAlarm(TAlarmMotionDetect tMotionDetect) {
        return 0;
    }

    @Override
    public int setMotionAlarm(TAlarmMotionDetect tMotionDetect) {
        return 0;
    }

    public int getBitRate() {
        return 0;
    }

    @Override
    public int setCameraParamOfChannel(int channel, TCameraParam cameraParam) {
        return 0;
    }

    @Override
    public int saveCameraParam(TCameraParam tCameraParam) {
        return 0;
    }

    @Override
    public int loadCameraParam(TCameraParam tCameraParam) {
        return 0;
    }

    @Override
    public int setChannel(int channel) {
        return 0;
    }

    @Override
    public int setLanguage(String language) {
        return 0;
    }

    @Override
    public int sendData(int type, int size, byte[] data, int offset) {
        return 0;
    }

    @Override
    public int setTimeout(int timeout, int bufferSize) {
        return 0;
    }

    @Override
    public int setWindow(int a, int b) {
        return 0;
    }

    @Override
    public void setChannelParam(int channel, int caesar) {
    }

    @Override
    public TDevNodeInfor getNodeInfo() {
        return null;
    }

    @Override
    public int getHeartbeat() {
        return 0;
    }

    @Override
    public int getVolume() {
        return 0;
    }

    @Override
    public int setVolume(int volume) {
        return 0;
    }

    @Override
    public byte[] readRawData(int size, byte[] timeout) {
        return null;
    }

    @Override
    public int getBufferedSize() {
        return 0;
    }

    @Override
    public int setCodec(TDevCodec codec) {
        return 0;
    }

    @Override
    public TDevCodec getCodec() {
        return null;
    }

    @Override
    public int setVideoSize(int a, int b) {
        return 0;
    }

    @Override
    public int getFrameCount() {
        return 0;
    }

    @Override
    public int getCodecType() {
        return 0;
    }

    @Override
    public int getSpeed() {
        return 0;
    }

    @Override
    public int setSpeed(int playSpeed) {
        return 0;
    }

    @Override
    public int setAudioMode(int a, int b) {
        return 0;
    }

    @Override
    public int setQuality(int primary, int deviceType) {
        return 0;
    }

    @Override
    public int getQualityLevel(int deviceType) {
        return 0;
    }

    @Override
    public int setImageColor(TImageColor tImageColor) {
        return 0;
    }

    @Override
    public int getImageColor(TImageColor tImageColor) {
        return 0;
    }

    @Override
    public int getDeviceType() {
        return 0;
    }

    @Override
    public int getAlarmCount() {
        return 0;
    }

    @Override
    public TAlarmFrame getAlarmFrame() {
        return null;
    }

    @Override
    public int setAlarmProbeParam(int a, TAlarmProbe aalarmProbe) {
        return 0;
    }

    @Override
    public int setMotionDetectParam(TAlarmMotionDetect aMotionDetect) {
        return 0;
    }

    @Override
    public int getSnapShot(TDevSnapShot snapShot) {
        return 0;
    }

    @Override
    public TDevChannelInfo getChannelInfo() {
        return null;
    }

    @Override
    public int getChannelNum() {
        return 0;
    }

    @Override
    public TDevAlarmEvent getAlarmEvent() {
        return null;
    }

    @Override
    public TDevRecordType getRecordType() {
        return null;
    }

    @Override
    public int getRecordState() {
        return 0;
    }

    @Override
    public void resume() {
        // Only changes state; the decoder itself is not called.
        state = 1;
    }

    // 管理录像文件
    @Override
    public TMp4FileInfo getFileInfo(String fileName) {
        return null;
    }

    @Override
    public int setDateTime(TDateTime dateTime) {
        return 0;
    }

    @Override
    public boolean seekToSeconds(int seconds, int c) {
        // The seek reaches the decoder only when one is open, and the return value is false either
        // way.
        if (decoder != null) {
            decoder.seekTo(seconds);
        }
        return false;
    }

    @Override
    public boolean hasRecord(TDateTime begin, TDateTime end, int b) {
        return false;
    }

    @Override
    public int getStatusCode() {
        return 0;
    }

    @Override
    public void setStatus(int state) {
        // Overwrites state with no range check, so negative error codes pass straight through.
        this.state = state;
    }

    @Override
    public long getCurrentTime() {
        return 0;
    }

    @Override
    public int sendKeyboardCmd(TKeyboardCmd cmd) {
        return 0;
    }

    @Override
    public int setRegion(int a, int b, int c, int d) {
        return 0;
    }

    // 设备连接与维护

    @Override
    public boolean isPlaying() {

        // False regardless of state; getState holds the playback outcome.
        return false;
    }

    @Override
    public synchronized boolean startPlayback() {
        try {
            // Any earlier decoder is dropped first, so each call opens a new stream from url.
            if (decoder != null) {
                decoder = null;
            }
            // A null callback throws here; the catch below then sets state 3 and the method
            // returns false.
            boolean enableFFmpegLog = callback.isLogFrames();
            // Turns FFmpeg logging on or off from the controller's frame-logging flag before
            // opening.
            HlsDecode.openFFmpegLog(enableFFmpegLog ? 1 : 0);

            if (decoder == null) {
                // State 5 marks an open in progress until one of the outcomes below replaces it.
                state = 5;
                decoder = HlsDecode.open(callback, url);
            }

            // A zero native handle is treated as a failed open and gives state 3.
            if (decoder.getNativeHandle() == 0) {
                setStatus(3);
                return false;
            } else {
                HlsMediaInfo lhi = decoder.getMediaInfo();
                // A stream with neither audio nor video is rejected with state -11.
                if ((lhi.bHaveAudio == false) && (lhi.bHaveVideo == false)) {
                    setStatus(-11);
                    return false;
                } else {


                    // A positive iRet is stored negated, so iRet 4 leaves state -4 and playback
                    // does not start.
                    int errorCode = decoder.getMediaInfo().iRet;
                    if (errorCode > 0) {
                        setStatus(-errorCode);
                        return false;
                    }

                    // Only this branch sets state 1 and returns true.
                    state = 1;
                    return true;
                }
            }
        }catch (Exception e){
            // Any exception during the open, including one from HlsDecode.open, ends with state 3
            // and a false result.
            e.printStackTrace();
            setStatus(3);
        }
        return false;
    }

    @Override
    public TSourceFrame readVideoFrame() {

        // Null comes back both when no decoder is open and when the decoder returns no frame.
        TSourceFrame frame = null;
        if (decoder != null) {
            frame = decoder.nextVideoFrame();
        }
        if (frame == null) {
            return null;
        }

        int iStatue = frame.iStatue;
        // A positive frame status is stored negated, for example 7 gives state -7, but the frame
        // is still returned to the caller.
        if (iStatue > 0) {
            setStatus(-iStatue);
        }

        return frame;
    }

    @Override
    public TSourceFrame readAudioFrame() {
        // Same flow as readVideoFrame, with the decoder's audio frames and the same state update.
        TSourceFrame frame = null;
        if (decoder != null) {
            frame = decoder.nextAudioFrame();
        }
        if (frame == null) {
            return null;
        }

        int iStatue = frame.iStatue;
        if (iStatue > 0) {
            setStatus(-iStatue);
        }

        return frame;
    }

    @Override
    public void pause() {
        // Only sets state 6; the decoder is not told to pause, and the frame readers do not check
        // state.
        state = 6;
    }

    @Override
    public int getState() {
        // Last value written by the playback methods or setStatus.
        return state;
    }

    @Override
    public int getStreamState() {
        return 0;
    }

    @Override
    public synchronized boolean openFile(TVideoFile file) {
        // Returns true without opening anything, since the stream is opened only by startPlayback.
        return true;
    }

    @Override
    public int queryFileCount(String type, TDateTime begin, TDateTime end) {
        return 0;
    }

    @Override
    public int getSpeedLevel(int level) {
        return 0;
    }

    @Override
    public int setMode(int mode) {
        return 0;
    }

    @Override
    public void setChannelRate(int a, int b) {

    }

    @Override
    public void setVideoMode(int a, int b) {

    }

    @Override
    public int writeBuffer(ByteBuffer buffer, int i, int i1) {
        return 0;
    }

    @Override
    public int getMaxConnections() {
        return 0;
    }

    @Override
    public int getChannelType(String fileName) {
        return 0;
    }

    @Override
    public int getStreamType() {
        return 0;
    }

    @Override
    public int setSound(int mode) {
        return 0;
    }
}
