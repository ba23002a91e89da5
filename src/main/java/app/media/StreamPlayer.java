/*
 * Adapts an Mp4StreamParser to the PlaybackControl interface. setSource records the URL and
 * controller; startPlayback resets any previous session, allocates the video and audio scratch
 * buffers, creates and prepares a fresh parser and starts it; the read methods then copy each
 * frame out of those buffers. close and reset stop and release the parser and drop the buffers,
 * after which reads return null. Most calls into the parser are guarded by a null check, and most
 * other interface methods return fixed values with no side effects.
 */
package app.media;

import com.Player.Core.CoustomFun.Entity.DevResponse;
import com.Player.Source.Date_Time;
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
import com.stream.Mp4StreamParser;

import app.player.PlayerController;

import java.nio.Buffer;
import java.nio.ByteBuffer;

public class StreamPlayer implements PlaybackControl {
	public PlayerController listener;
	/**
	 * Set back to 0 after each successful frame read and by close and reset.
	 */
	public int frameReadCount = 0;
	public int channel = 0;
	/**
	 * Passed as the last argument of parser.prepare.
	 */
	public int mode = 1;
	public int channelNum = 0;
	/**
	 * Starts at 104; close and reset set 2 and a missing parser sets 3. getErrorCode reads it.
	 */
	private int status = 104;
	/**
	 * 1 MiB scratch area the parser fills on each video read; null outside playback, which makes
	 * readVideoFrame return null.
	 */
	public ByteBuffer videoBuffer = null;
	/**
	 * 20 KiB scratch area for audio reads, allocated and dropped together with videoBuffer.
	 */
	public ByteBuffer audioBuffer = null;
	/**
	 * Created in startPlayback; stopped, released and nulled by close and reset.
	 */
	private Mp4StreamParser parser = null;
	/**
	 * Together with port, user, password, channel and mode, passed to parser.prepare by
	 * startPlayback.
	 */
	public String url = null;
	public int port = 0;
	public String user = null;
	public String password = null;
	public int streamType = 0;
	public String path = null;
	public boolean enabled = true;
	/**
	 * Holds the last requested speed, from setSpeed or from the controller at startPlayback.
	 */
	public int speed = 100;
	/**
	 * Splits a string shaped host[:port][/path] into its parts, e.g. "cam:554/live" gives host
	 * "cam", port 554, path "/live", and "cam" alone gives port 80 and path "/". The first colon
	 * must come before the first slash; a non-numeric port makes Integer.parseInt throw
	 * NumberFormatException.
	 */
	public static class ServerAddress {
		public String host;
		public int port;
		public String path;
		public boolean useSsl = false;
		public ServerAddress(String rtspUrl) {
			final int portSeparator = rtspUrl.indexOf(':');
			final int pathSeparator = rtspUrl.indexOf('/');

			if (portSeparator == -1) {
				port = 80;
				if (pathSeparator == -1) {
					path = "/";
					host = rtspUrl;
				} else {
					path = rtspUrl.substring(pathSeparator);
					host = rtspUrl.substring(0, pathSeparator);
				}
			} else {
				host = rtspUrl.substring(0, portSeparator);
				if (pathSeparator == -1) {
					port = Integer.parseInt(rtspUrl.substring(portSeparator + 1));
					path = "/";
				} else {
					port = Integer.parseInt(rtspUrl.substring(portSeparator + 1, pathSeparator));
					path = rtspUrl.substring(pathSeparator);
				}
			}
		}

		public String getHost() {
			return host;
		}
		public int getPort() {
			return port;
		}
		public String getPath() {
			return path;
		}
	}
	public StreamPlayer(int type) {
		streamType = type;
	}

	@Override
	public boolean setSource(String s, PlayerController callback) {
		listener = callback;
		url = s;
		return false;
	}

	@Override
	public boolean checkVideoFile(TVideoFile file) {
		return false;
	}

	@Override
	public int queryFileCount(String dir, TDateTime begin, TDateTime end) {
		return 0;
	}

	@Override
	public synchronized boolean openFile(TVideoFile file) {
		return true;
	}

	@Override
	public boolean deleteFile(TVideoFile file) {
		return false;
	}

	@Override
	public TMp4FileInfo getFileInfo(String s) {
		if (parser != null) {
			return parser.getMp4FileInfo(s);
		}
		return null;
	}

	public void setDeviceName(String s) {
	}

	@Override
	public int getChannelType(String s) {
		return 1;
	}

	@Override
	public void setChannelRate(int i, int i1) {
		try {
			if (parser != null) {
				parser.setChannelRate(i, i1, channel);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public boolean isRecording() {
		return false;
	}

	public synchronized boolean isReady() {
		return true;
	}

	@Override
	public TSourceFrame readVideoFrame() {

		ByteBuffer buf = videoBuffer;
		Mp4StreamParser p = parser;
		if (buf != null && p != null) {
			((Buffer) buf).position(0);
			TSourceFrame iStreamInfo = p.readVideoFrame(buf);
			// A length of 0 means no frame is ready, and the caller gets null.
			if (iStreamInfo.iLen == 0) {
				return null;
			}
			frameReadCount = 0;
			if (videoBuffer != null) {
				((Buffer) buf).position(0);
				if (videoBuffer != null) {
					iStreamInfo.iData = new byte[iStreamInfo.iLen];
					buf.get(iStreamInfo.iData, 0, iStreamInfo.iLen);
				} else {
					iStreamInfo = null;
				}
			} else {
				iStreamInfo = null;
			}
			return iStreamInfo;

		}

		return null;
	}

	public void setChannelIndex(int i) {
		channel = i;
	}



	@Override
	public int setTimeout(int i, int i1) {
		return 0;
	}

	@Override
	public int setPlayWindow(int i, int i1, int i2, int i3, int i4, int i5) {
		return 0;
	}

	@Override
	public TDevChannelInfo getChannelInfo() {
		return null;
	}

	@Override
	public long getCurrentTime() {
		return 0;
	}

	@Override
	public TSourceFrame readAudioFrame() {

		try {
			if (audioBuffer != null) {
				((Buffer) audioBuffer).position(0);

				TSourceFrame iStreamInfo = parser.readAudioFrame(audioBuffer);
				if (iStreamInfo.iLen == 0) {
					return null;
				}
				frameReadCount = 0;
				if (audioBuffer != null) {
					((Buffer) audioBuffer).position(0);
					if (audioBuffer != null) {
						// an oversized frame is handed back without its data
						if (iStreamInfo.iLen > 10 * 1024
								&& iStreamInfo.EncodeType != 10) {
							String s = "Error AudioFrame:" + iStreamInfo.iLen;
						} else {
							// The cutoff is 10240 bytes, and EncodeType 10 is exempt; e.g. 12000
							// bytes of EncodeType 10 are copied from the 20480-byte buffer, while
							// 12000 bytes of another type come back without this copy.
							iStreamInfo.iData = new byte[iStreamInfo.iLen];
							audioBuffer.get(iStreamInfo.iData, 0, iStreamInfo.iLen);
						}
					} else {
						iStreamInfo = null;
					}
				} else {
					iStreamInfo = null;
				}
				return iStreamInfo;

			}

		}  catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	public byte[] readMediaFrame(int dataType, int index, TMediaFrameInfo mediaFrameProperty) {
		return null;
	}

	@Override
	public boolean downloadFile(String remotePath, int channel, PlayerController listener) {
		return false;
	}

	@Override
	public void pause() {
		if (parser != null)
			parser.pause();
	}

	/**
	 * Stops before releasing, then nulls the parser, so later calls see no session; synchronized
	 * with startPlayback and reset so a teardown cannot interleave with a start.
	 */
	public synchronized void close() {
		try {

			frameReadCount = 0;
			if (parser != null) {
				parser.stop();
				parser.release();
				parser = null;
			}
			setStatus(2);
			videoBuffer = null;
			audioBuffer = null;
			frameReadCount = 0;
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	@Override
	public void setChannelParam(int param2, int sy) {
		try {
			if (parser != null) {
				parser.setChannelParams(param2, sy, channel);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Unlike setChannelParam, passes all three caller values to the parser unchanged.
	 */
	public void setChannelParams(int param1, int param2, int sy) {
		try {
			if (parser != null) {
				parser.setChannelParams(param1,param2, sy);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	@Override
	public int getLoginState() {
		return 0;
	}

	@Override
	public void clearCallbacks() {

	}

	@Override
	public synchronized void reset() {
		try {
			frameReadCount = 0;
			if (parser != null) {
				parser.stop();
				parser.release();
				parser = null;
			}
			setStatus(2);
			videoBuffer = null;
			audioBuffer = null;
			frameReadCount = 0;
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public int getDeviceId(String s) {
		return 0;
	}

	@Override
	public boolean unlockVideoFile(TVideoFile file) {
		return false;
	}

	@Override
	public void setStatus(int stateInitial) {
		this.status = stateInitial;
	}

	@Override
	public int getErrorCode() {
		int errCode = this.status;
		if (errCode == -11) {
			return status;
		}
		if (parser != null) {
			errCode = parser.getErrorCode();
		}
		return errCode;
	}

	@Override
	public int getStreamState() {
		int downloadStatus = 0;
		if (parser != null) {
			downloadStatus = parser.getStreamState();
		}
		return downloadStatus;
	}

	@Override
	public int getBufferedSize() {
		return 0;
	}

	@Override
	public int getChannelCount() {
		if (parser != null) {

			return parser.getChannelCount();

		}
		return 0;
	}

	@Override
	public int getMaxConnections() {
		return 0;
	}

	@Override
	public int setAudioMode(int PlayCurentChannelWindow, int volume) {
		return 0;
	}

	@Override
	public int setVideoSize(int surfaceWidth, int surfaceHeight) {
		return 0;
	}

	@Override
	public int getState() {
		return 0;
	}

	public int getMaxChannels() {
		// Fixed limit, independent of the parser.
		return 5;
	}

	@Override
	public boolean isPlaying() {
		return false;
	}

	@Override
	public boolean queryRecords(TDateTime startTime, TDateTime stopTime, int mode, int channel, int maxDays, byte[] monthsToQuery) {
		return false;
	}

	@Override
	public boolean queryRecordData(TDateTime startTime, TDateTime stopTime, int mode, int channel, int maxDays, byte[] dateInfo) {
		return false;
	}

	@Override
	public boolean hasRecord(TDateTime date, TDateTime time, int record_type) {
		return false;
	}

	@Override
	public boolean hasRecordData(TDateTime date, TDateTime time, int record_type) {
		return false;
	}

	@Override
	public int sendData(int dataType, int channel, byte[] data, int length) {
		return 0;
	}

	public int getError() {
		return -1;
	}

	@Override
	public int getChannelNum() {
		if (parser != null) {
			channelNum = parser.getChannelNum();
			String s = "GetChanelnum() is:" + channelNum;
		}
		return channelNum;
	}
	@Override
	public int getDeviceStatus() {
		return 0;
	}

	@Override
	public int getFrameCount() {
		return 0;
	}

	@Override
	public int getLinkState() {
		return 0;
	}

	@Override
	public boolean startDownload(int TypeIntel, String URL, int Channel, String StartTime, String EndTime, int audio, int quality, int mode, PlayerController callback) {
		return false;
	}

	@Override
	public boolean startRecord(int TypeIntel, String URL, String StartTime, String EndTime, int audio, int quality, int mode, PlayerController callback) {
		return false;
	}

	@Override
	public boolean login(String user, int password, String deviceID, int channel, int protocol, String ip) {
		return true;
	}

	@Override
	public int setLanguage(String lang) {

		return 0;
	}

	@Override
	public int setSpeed(int speed) {
		this.speed = speed;
		if (parser != null) {
			return parser.setPlaySpeed(speed);
		}
		return 0;
	}

	@Override
	public int getSpeed() {
		return 0;
	}

	@Override
	public int getCurrentState() {

		return 0;
	}

	public int getSpeedLevel(int fileType) {

		return 0;
	}

	public int getColorParam() {

		return 0;
	}

	public int getColorMode() {

		return 0;
	}

	@Override
	public boolean isOpened() {
		return true;
	}

	@Override
	public boolean isConnected() {
		return false;
	}

	@Override
	public int writeBuffer(ByteBuffer data, int position, int length) {
		return 0;
	}

	@Override
	public TDevAlarmEvent getAlarmEvent() {
		return null;
	}

	@Override
	public int getAlarmCount() {

		return 0;
	}

	@Override
	public int getHeartbeat() {

		return 0;
	}

	@Override
	public TDevCodec getCodec() {

		return null;
	}

	@Override
	public int setDateTime(TDateTime dateTime) {
		return 0;
	}

	@Override
	public boolean searchRecordFile(TRecFileInfo file, TDateTime startTime, TDateTime stopTime) {
		return false;
	}

	@Override
	public int setRecordMode(int dataType) {

		return 0;
	}

	@Override
	public int getRecordState() {
		return 0;
	}

	@Override
	public int getStatusCode() {

		return 0;
	}

	@Override
	public int setQuality(int dataType, int channel) {

		return 0;
	}

	@Override
	public int connect(String address) {

		return 0;
	}

	@Override
	public int getQualityLevel(int dataType) {

		return 0;
	}

	@Override
	public TDevRecordType getRecordType() {

		return null;
	}

	@Override
	public TDevNodeInfor getNodeInfo() {

		return null;
	}

	@Override
	public int getDeviceType() {

		return 0;
	}

	@Override
	public DevResponse sendDevCommand(int message, byte[] data) {

		return null;
	}

	@Override
	public byte[] requestData(int type, byte[] data) {

		return null;
	}

	@Override
	public String getVersion() {

		return null;
	}

	@Override
	public int setCodec(TDevCodec codec) {

		return 0;
	}

	@Override
	public int getVolume() {

		return 0;
	}

	@Override
	public TAlarmFrame getAlarmFrame() {

		return null;
	}



	@Override
	public int setVolume(int channel) {

		return 0;
	}

	@Override
	public int setCameraParam(TCameraParam param) {

		return 0;
	}

	@Override
	public int saveCameraParam(TCameraParam param) {

		return 0;
	}

	@Override
	public int setAlarmProbeOfChannel(int channel, TAlarmProbe TAlarmProbe) {

		return 0;
	}

	@Override
	public int setMotionDetect(TAlarmMotionDetect TAlarmMotionDetect) {

		return 0;
	}

	@Override
	public int setAlarmProbe(TAlarmProbe TAlarmProbe) {

		return 0;
	}

	@Override
	public int setImageColor(TImageColor TImageColor) {

		return 0;
	}

	@Override
	public int getImageColor(TImageColor TImageColor) {

		return 0;
	}

	@Override
	public int getMotionDetect(TAlarmMotionDetect TAlarmMotionDetect) {

		return 0;
	}

	@Override
	public int setMotionAlarm(TAlarmMotionDetect TAlarmMotionDetect) {

		return 0;
	}

	@Override
	public int getMotionDetectOfChannel(int channel, TAlarmMotionDetect TAlarmMotionDetect) {

		return 0;
	}

	@Override
	public int getMotionAlarm(TAlarmMotionDetect TAlarmMotionDetect) {

		return 0;
	}

	@Override
	public int setMotionDetectOfChannel(int channel, TAlarmMotionDetect TAlarmMotionDetect) {

		return 0;
	}

	@Override
	public int getCameraParamOfChannel(int channel, TCameraParam param) {

		return 0;
	}

	@Override
	public int getAlarmProbe(TAlarmProbe TAlarmProbe) {

		return 0;
	}

	@Override
	public int getMotionDetectParam(TAlarmMotionDetect TAlarmMotionDetect) {

		return 0;
	}

	public int setRecordParam(int i, int i1, int i2, int i3, int i4, int i5) {

		return 0;
	}

	@Override
	public int sendKeyboardCmd(TKeyboardCmd TKeyboardCmd) {

		return 0;
	}

	@Override
	public int setAlarmProbeParam(int num_channel, TAlarmProbe TAlarmProbe) {

		return 0;
	}

	@Override
	public int getAlarmProbeOfChannel(int channel, TAlarmProbe TAlarmProbe) {

		return 0;
	}

	@Override
	public int setWindow(int niFlag, int winID) {

		return 0;
	}

	@Override
	public int snapshot(TDevSnapShot TDevSnapShot) {

		return 0;
	}

	@Override
	public int lockFile(int recordType, TLockControl TLockControl) {

		return 0;
	}

	@Override
	public int setChannel(int channel) {

		return 0;
	}

	@Override
	public int setRenderSize(int channels, int startPosition, int endPosition, int timeLength) {

		return 0;
	}

	@Override
	public int setStreamRate(int streamRate) {

		return 0;
	}

	@Override
	public int setPtz(int curZoom, int curFocus) {

		return 0;
	}

	@Override
	public int setStreamType(int streamType) {

		return 0;
	}
	@Override
	public synchronized boolean startPlayback() {
		try {
			reset();
			// Buffers are allocated before the parser exists, since the read methods test them
			// first.
			videoBuffer = ByteBuffer.allocate(1024 * 1024);
			audioBuffer = ByteBuffer.allocate(1024 * 20);

			if (parser == null) {
				parser = new Mp4StreamParser();
			}
			if (parser == null)
			{
				setStatus(3);
				return false;
			}

			// A result of 0 or less returns false, leaving the new parser and buffers in place
			// until the next close or reset.
			int ret = parser.prepare(url, port, user,
					password,this.channel, mode);
			if (ret <= 0) {
				String s = "Prepare failed ret is......" + ret + "StreamParserType is:" + streamType + url;
				return false;
			}
			String s = "Prepare sucess"+ret;
			// Blocks the caller 200 ms here and again after play, so a successful start takes at
			// least 400 ms.
			Thread.sleep(200);
			// a non-zero speed from the controller is applied before playing
			int speed = listener.playSpeed;
			if (speed != 0) {
				this.speed = speed;
				parser.setPlaySpeed(speed);
			}

			// A result of 0 or less is treated as failure.
			int iPlayRet = parser.play();
			if (iPlayRet <= 0) {
				String s1 = "Play fail!!!!" + iPlayRet;
				return false;
			}
			String s1 = "Play sucess!!!!" + iPlayRet;
			Thread.sleep(200);
			return true;

		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	@Override
	public boolean seekToSeconds(int seconds, int fast) {
		long hour = seconds / 3600;
		long minute = seconds % 3600 / 60;
		long second = seconds % 60;
		Date_Time date_time = new Date_Time();
		date_time.year = (short) 0;
		date_time.month = (short) 0;
		date_time.day = (short) 0;
		date_time.hour = (byte) (hour % 24L);
		date_time.minute = (byte) minute;
		date_time.second = (byte) second;
		date_time.minsecond = (byte) 0;
		if (parser != null) {
			String s = date_time.hour + ":" + date_time.minute + ":"
					+ date_time.second;
			parser.seek(date_time);

			return true;
		}

		return false;
	}

	@Override
	public void stopStream() {
		if (parser != null)
			parser.stopStream();
	}
}
