/*
 * Defines a media source's whole surface as default methods, so an implementation overrides only
 * what it supports and inherits a refusal for the rest. The refusals follow fixed habits: most int
 * results are -1, booleans false, most object results null and void actions do nothing, while
 * counters and clocks such as frame count, frame rate, play seconds and current time return 0. No
 * default throws, so callers must compare each result against these values. A source that
 * overrides one member of a get/set or start/stop pair still refuses the other.
 */
package app.media;

import com.Player.Core.CoustomFun.Entity.DevResponse;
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

import app.player.PlayerController;

import java.nio.ByteBuffer;

/**
 * The media source a {@link PlayerController} plays from: a device stream (CorePlayer), an HLS
 * stream (HlsSource) or a stream file (StreamPlayer). A source answers what it cannot do with
 * -1, false or null.
 */
public interface PlaybackControl {
    // connection and stream
    default void setup(String url, int streamNo, PlayerController controller) {}
    /**
     * Does nothing by default and reports no failure; for a source that leaves it alone,
     * isConnected stays false and getState stays -1, which is the only sign the call had no
     * effect.
     */
    default void connect(int mode, String address, int port, String user, String password, int channel, int option, int streamNo, PlayerController controller) {}
    /**
     * Same silent default as connect, reaching the device by type and id in place of address and
     * port.
     */
    default void connectById(int type, String id, String user, String password, int channel, int option, int streamNo, PlayerController controller) {}
    default void setServer(String host, int port, String user, int channel, int option, String password) {}
    /**
     * False means the url was not accepted; the default rejects every url.
     */
    default boolean setSource(String url, PlayerController controller) { return false; }
    /**
     * An int-returning overload distinct from the nine-argument void connect; overriding one does
     * not supply the other, and this one defaults to -1.
     */
    default int connect(String address) { return -1; }
    default boolean login(String user, int port, String deviceId, int channel, int protocol, String address) { return false; }
    default boolean startPlayback() { return false; }
    default int checkOnline() { return -1; }
    default int switchChannel(int channel, int streamType) { return -1; }
    default void pause() {}
    default void resume() {}
    default void reset() {}
    default void stopStream() {}
    default void clearCallbacks() {}
    /**
     * Null means no frame is available, which is also what any source that does not override it
     * returns, so readers must null-check every call.
     */
    default TSourceFrame readVideoFrame() { return null; }
    default TSourceFrame readAudioFrame() { return null; }
    default byte[] readMediaFrame(int type, int index, TMediaFrameInfo frameInfo) { return null; }
    default byte[] readRawData(int size, byte[] data) { return null; }
    /**
     * Both buffer calls return -1 by default, so a read or write loop that stops on a negative
     * count ends at once for a source without them.
     */
    default int readBuffer(ByteBuffer buffer, int offset, int length) { return -1; }
    default int writeBuffer(ByteBuffer buffer, int offset, int length) { return -1; }
    // state
    default int getState() { return -1; }
    default void setStatus(int state) {}
    default int getLoginState() { return -1; }
    default int getStreamState() { return -1; }
    default int getStatusCode() { return -1; }
    default int getErrorCode() { return -1; }
    default int getCurrentState() { return -1; }
    default int getLinkState() { return -1; }
    default int getNetState() { return -1; }
    default int getDeviceStatus() { return -1; }
    /**
     * Unlike most state getters, this and getSoundState default to 0, so a zero here cannot show
     * whether the source implements the call.
     */
    default int getVideoStatus() { return 0; }
    default int getSoundState() { return 0; }
    default int getSeekState() { return -1; }
    default int getRenderState(int width, int height) { return -1; }
    default int getAlarmState() { return -1; }
    default int getRecordState() { return -1; }
    default int getBufferedSize() { return -1; }
    /**
     * These counters and clocks default to 0 instead of -1, so an unimplemented source reads as
     * zero frames, zero rate and zero elapsed time; for example,
     * TimeFormatter.format(getPlaySeconds()) then shows 00:00:00.
     */
    default int getFrameCount() { return 0; }
    default int getFrameRate() { return 0; }
    default int getPlaySeconds() { return 0; }
    default int getMediaTime() { return 0; }
    default long getCurrentTime() { return 0; }
    default int getPlayMode() { return -1; }
    default int getHeartbeat() { return -1; }
    default int getMaxConnections() { return -1; }
    default long getHandle() { return 0; }
    /**
     * The only String getter with a non-null default; getName and getVersion return null and need
     * a null check.
     */
    default String getSessionId() { return ""; }
    default String getName() { return null; }
    default String getVersion() { return null; }
    /**
     * All five flags default to false, so a source that overrides none of them looks closed,
     * disconnected, idle and not recording.
     */
    default boolean isOpened() { return false; }
    default boolean isConnected() { return false; }
    default boolean isPlaying() { return false; }
    default boolean isRecording() { return false; }
    default boolean isBusy() { return false; }
    // device information
    default TDevNodeInfor getNodeInfo() { return null; }
    default int getDeviceType() { return -1; }
    default int getDeviceId(String id) { return -1; }
    default int getChannelNum() { return -1; }
    default int getChannelCount() { return -1; }
    default int getChannelType(String name) { return -1; }
    default TDevChannelInfo getChannelInfo() { return null; }
    default TDevRecordType getRecordType() { return null; }
    default TDevAlarmEvent getAlarmEvent() { return null; }
    default int queryChannels(String query) { return -1; }
    default int queryRecordTypes(String query) { return -1; }
    default int queryAlarmTypes(String query) { return -1; }
    default TDevCodec getCodec() { return null; }
    /**
     * setCodec and getCodecInfo both take a TDevCodec and return -1 by default; getCodec is a
     * separate read that returns null.
     */
    default int setCodec(TDevCodec codec) { return -1; }
    default int getCodecInfo(TDevCodec codec) { return -1; }
    default int getCodecId(int timeout) { return -1; }
    default int getCodecType() { return -1; }
    default int getStreamType() { return -1; }
    default int setStreamType(int streamType) { return -1; }
    default int setStreamRate(int streamRate) { return -1; }
    default int getQualityLevel(int type) { return -1; }
    default int setQuality(int type, int channel) { return -1; }
    default int setChannel(int channel) { return -1; }
    default void setChannelParam(int param, int value) {}
    default void setChannelRate(int rate, int value) {}
    default int setDateTime(TDateTime dateTime) { return -1; }
    default int setLanguage(String language) { return -1; }
    default TAlarmFrame getAlarmFrame() { return null; }
    default int getAlarmCount() { return -1; }
    // commands, talk, PTZ
    default DevResponse sendDevCommand(int command, byte[] data) { return null; }
    default byte[] requestData(int type, byte[] data) { return null; }
    default int sendData(int type, int channel, byte[] data, int length) { return -1; }
    default int sendKeyboardCmd(TKeyboardCmd command) { return -1; }
    default int sendControl(int command, int value) { return -1; }
    default int setPtz(int zoom, int focus) { return -1; }
    /**
     * startPpt and stopPpt have independent defaults: -1 for the start and nothing for the stop,
     * so stopping on a source without this feature has no effect.
     */
    default int startPpt(int codec, int timeout) { return -1; }
    default void stopPpt() {}
    default int startAlarm() { return -1; }
    default int stopAlarm() { return -1; }
    // picture and sound
    default int snapshot(TDevSnapShot snapShot) { return -1; }
    default int getSnapShot(TDevSnapShot snapShot) { return -1; }
    default void prepareRecord() {}
    default int setRecordMode(int mode) { return -1; }
    default int setAudioMode(int enable, int type) { return -1; }
    default int setSound(int mode) { return -1; }
    default int getVolume() { return -1; }
    default int setVolume(int volume) { return -1; }
    default void setVoiceLevel(int level, int maxLimit) {}
    default int setFps(int fps) { return -1; }
    default int getSpeed() { return -1; }
    default int setSpeed(int speed) { return -1; }
    /**
     * Overload of setSpeed(int) with a type and two extra parameters; the two overloads default to
     * -1 independently.
     */
    default int setSpeed(int type, int speed, int param1, int param2) { return -1; }
    default int getSpeedLevel(int level) { return -1; }
    default int setMode(int mode) { return -1; }
    default void setVideoMode(int mode, int value) {}
    default int setVideoSize(int width, int height) { return -1; }
    default int setWindow(int flag, int window) { return -1; }
    default int setPlayWindow(int x, int y, int width, int height, int move, int resize) { return -1; }
    default int setRegion(int left, int top, int right, int bottom) { return -1; }
    default int setRenderSize(int channels, int start, int end, int length) { return -1; }
    default int setTimeout(int timeout, int bufferSize) { return -1; }
    default int getImageColor(TImageColor imageColor) { return -1; }
    default int setImageColor(TImageColor imageColor) { return -1; }
    // device settings
    default int loadCameraParam(TCameraParam param) { return -1; }
    default int saveCameraParam(TCameraParam param) { return -1; }
    default int setCameraParam(TCameraParam param) { return -1; }
    default int getCameraParamOfChannel(int channel, TCameraParam param) { return -1; }
    default int setCameraParamOfChannel(int channel, TCameraParam param) { return -1; }
    /**
     * Motion detection and alarm probe follow the same shape: channel-less get/set and OfChannel
     * variants that take an explicit channel, and none of them falls back on another.
     */
    default int getMotionDetect(TAlarmMotionDetect detect) { return -1; }
    default int setMotionDetect(TAlarmMotionDetect detect) { return -1; }
    default int getMotionDetectOfChannel(int channel, TAlarmMotionDetect detect) { return -1; }
    default int setMotionDetectOfChannel(int channel, TAlarmMotionDetect detect) { return -1; }
    default int getMotionDetectParam(TAlarmMotionDetect detect) { return -1; }
    default int setMotionDetectParam(TAlarmMotionDetect detect) { return -1; }
    default int getMotionAlarm(TAlarmMotionDetect detect) { return -1; }
    default int setMotionAlarm(TAlarmMotionDetect detect) { return -1; }
    default int getAlarmProbe(TAlarmProbe probe) { return -1; }
    default int setAlarmProbe(TAlarmProbe probe) { return -1; }
    default int getAlarmProbeOfChannel(int channel, TAlarmProbe probe) { return -1; }
    default int setAlarmProbeOfChannel(int channel, TAlarmProbe probe) { return -1; }
    default int setAlarmProbeParam(int channel, TAlarmProbe probe) { return -1; }
    // records and files
    default boolean hasRecord(TDateTime begin, TDateTime end, int recordType) { return false; }
    default boolean hasRecordData(TDateTime begin, TDateTime end, int recordType) { return false; }
    default boolean checkRecord(TDateTime begin, TDateTime end, int offset) { return false; }
    default boolean queryRecords(TDateTime begin, TDateTime end, int mode, int channel, int maxDays, byte[] months) { return false; }
    default boolean queryRecordData(TDateTime begin, TDateTime end, int mode, int channel, int maxDays, byte[] dates) { return false; }
    default boolean requestRecordData(TDateTime begin, TDateTime end, int mode, int count, int timeout, byte[] data) { return false; }
    default boolean searchRecordFile(TRecFileInfo file, TDateTime begin, TDateTime end) { return false; }
    default boolean openByTime(TDateTime begin, TDateTime end, int type) { return false; }
    default boolean openByTimeEx(TDateTime begin, TDateTime end, int count, int endFlag, int fileType, byte[] data) { return false; }
    default boolean playRecordByTime(TRecFileInfo file, TDateTime begin, TDateTime end) { return false; }
    /**
     * The TVideoFile overload answers with a boolean and the path overload with an int that
     * defaults to 0 rather than -1; closeFile, getFileState and getFileProgress take an int
     * handle.
     */
    default boolean openFile(TVideoFile file) { return false; }
    default int openFile(String path, TDateTime begin, TDateTime end) { return 0; }
    default void closeFile(int handle) {}
    default int getFileState(int handle) { return -1; }
    default int getFileProgress(int handle) { return -1; }
    default int getFileStatus(String name) { return -1; }
    default TMp4FileInfo getFileInfo(String name) { return null; }
    default int queryFileCount(String type, TDateTime begin, TDateTime end) { return -1; }
    default boolean checkVideoFile(TVideoFile file) { return false; }
    default boolean deleteFile(TVideoFile file) { return false; }
    default boolean unlockVideoFile(TVideoFile file) { return false; }
    default int lockFile(int type, TLockControl lockControl) { return -1; }
    default int getStartTime(TDateTime dateTime) { return -1; }
    /**
     * False by default; seekClock returns nothing, so it gives no sign of failure.
     */
    default boolean seekToSeconds(int seconds, int mode) { return false; }
    default void seekClock(int keyNo, int second) {}
    /**
     * The download and record starters take the PlayerController and answer false when the source
     * does not support them.
     */
    default boolean downloadFile(String path, int type, PlayerController controller) { return false; }
    default boolean startDownload(int type, String url, int channel, String startTime, String endTime, int audio, int quality, int mode, PlayerController controller) { return false; }
    default boolean startRecord(int type, String url, String startTime, String endTime, int audio, int quality, int mode, PlayerController controller) { return false; }
}
