/*
 * Wraps one playback backend (the `core` field, typed PlaybackControl) and a VideoRecorder bound
 * to an ImageView, and exposes connecting, live and recorded playback, talkback, alarms, motion
 * detection, probes and file access through it. Most accessors forward to `core` and return a
 * fixed sentinel such as -1, 0, 150 or null when no backend exists. The start methods share the
 * `busy` flag as a re-entry guard: each sets it, builds or reuses a backend according to
 * `streamCategory` and hands the blocking open to a worker thread, whose success posts an empty
 * message to `playHandler`; its handler starts the recorder and clears `busy`. `close` resets the
 * backend on the caller's thread under the backend's monitor, while `closeAsync` does so on a
 * worker thread and then, if `reopenPending` is set again by then, replays `pendingTask` on the
 * main thread. `getPlayState` layers local flags (closing, closed, paused, loggedIn) over the
 * backend's own state code.
 */
package app.player;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.ImageView;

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
import com.Player.web.request.ConnectInfo;
import com.stream.Mp4StreamParser;

import app.media.ConnectProgressListener;
import app.media.CorePlayer;
import app.media.DeviceCallback;
import app.media.DeviceInfoCallback;
import app.media.DeviceInfoLists;
import app.media.FrameRateCounter;
import app.media.GlobalCallback;
import app.media.HlsSource;
import app.media.Logger;
import app.media.PlaybackControl;
import app.media.PlayerStateCallback;
import app.media.ProgressListener;
import app.media.ResultCallback;
import app.media.StatusListener;
import app.media.StreamPlayer;
import app.media.TimeFormatter;
import app.video.frame.DownloadHandler;
import app.video.frame.FrameListener;
import app.video.frame.VideoRecorder;
import app.player.util.AppSettings;
import app.player.util.crypto.EncryptionHelper;

import java.io.File;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class PlayerController {
	public static final int CODE_102 = 102;
	public static final int CODE_0 = 0;
	public static final int CODE_1 = 1;
	public static final int CODE_MINUS_1 = -1;
	public static final int LEVEL_0 = 0;
	public static final int LEVEL_1 = 1;
	public static final int LEVEL_2 = 2;
	public static final int LEVEL_3 = 3;
	public static final int LEVEL_4 = 4;
	public static final int LEVEL_5 = 5;
	public static final int FLAG_0 = 0;
	public static final int FLAG_1 = 1;
	public static final int FLAG_2 = 2;
	/**
	 * Static defaults shared by every instance; defaultStreamMode seeds each new instance's
	 * transferMode when its fields are initialised, so changing it only affects controllers
	 * created afterwards.
	 */
	public static int defaultStreamMode = 1;
	public static int defaultBufferLevel = 4;
	public static boolean defaultAutoPlay = true;
	public static String decoderLibName = "libHsumffmpeg.so";
	/**
	 * Static, so one callback is shared by all controllers; it is set only through
	 * setGlobalCallback.
	 */
	public static GlobalCallback globalCallback;
	public static int mediaType = 2;
	public static int brightness = 75;
	public static int contrast = 10;
	public static int defaultTimeoutMs = 30000;
	public static final byte MODE_0 = 0;
	public static final byte MODE_1 = 1;
	public static final byte MODE_4 = 4;
	public static final byte COMMAND_0 = 0;
	public static final byte COMMAND_11 = 11;
	public static final byte COMMAND_12 = 12;
	public static final byte COMMAND_9 = 9;
	public static final byte COMMAND_10 = 10;
	public static final byte COMMAND_35 = 35;
	public static final byte COMMAND_36 = 36;
	public static final byte COMMAND_37 = 37;
	public static final byte COMMAND_38 = 38;
	public static final byte COMMAND_6 = 6;
	public static final byte COMMAND_5 = 5;
	public static final byte COMMAND_7 = 7;
	public static final byte COMMAND_8 = 8;
	public static final byte COMMAND_13 = 13;
	public static final byte COMMAND_14 = 14;
	public static final int CODEC_20 = 20;
	public static final int CODEC_21 = 21;
	public static final int CODEC_23 = 23;
	public static final int CODEC_24 = 24;
	public static final int CODEC_25 = 25;
	public static final int CODEC_26 = 26;
	public static final int CODEC_39 = 39;
	public static final int CODEC_15 = 15;
	public static final int CODEC_16 = 16;
	private FrameListener frameListener;
	/**
	 * Closure that repeats the last play, connectById or playRecordFileById call with the same
	 * arguments; closeAsync runs it on the main thread once the background reset finishes, if
	 * reopenPending is true at that point.
	 */
	private PendingTask pendingTask;
	public DeviceCallback deviceCallback;
	public ProgressListener progressListener;
	public String deviceUrl;
	public TDevCodec codecInfo;
	public TVideoFile getVideoFile;
	public TDevNodeInfor nodeInfo;
	public DeviceInfoCallback deviceInfoCallback;
	public Timer progressTimer;
	public StatusListener statusListener;
	public VideoRecorder recorder;
	private ImageView imageView;
	public String label;
	public String caption;
	public String note;
	public int index;
	public PlayerStateCallback playerStateCallback;
	public ConnectProgressListener connectProgressListener;
	public EncryptionHelper encryptionInfo;
	/**
	 * Set by play, connectById and playRecordFileById, cleared at the start of close and
	 * closeAsync. Because closeAsync clears it before its thread checks it, the stored task is
	 * replayed only when one of those methods is called again while the reset is still running.
	 */
	public boolean reopenPending;
	/**
	 * Checked by several worker threads while holding the backend's monitor: the first worker to
	 * get there sets it and opens, and later workers just clear busy and return. close and
	 * closeAsync clear it so the next start can open again.
	 */
	public boolean prepared;
	public PlaybackListener playbackListener;
	/**
	 * Cleared by close and closeAsync; with no backend, getLoginState reports 0 while this is
	 * still true and 2 afterwards.
	 */
	private boolean ready = true;
	private PlaybackControl core = null;
	/**
	 * Re-entry guard for the start methods: a call made while it is set returns at once without
	 * opening anything. It is cleared by playHandler, by a failed open, at the end of a worker, or
	 * on an exception.
	 */
	private boolean busy = false;
	public int audioType = -1;
	public int frameType = 0;
	public boolean muted = false;
	public boolean selected = false;
	public boolean enabled = true;
	public boolean paused = false;
	public int viewIndex = 0;
	public int cacheSeconds = 6;
	public int streamMode = 0;
	public int elapsedSeconds = 0;
	public int displayMode = 2;
	public String fileName = "";
	public boolean snapshotting = false;
	public boolean recording = false;
	public boolean recordingActive = false;
	public boolean fullScreen = false;
	public boolean pptActive = false;
	public boolean keepAlive = false;
	public String snapshotName = "";
	public int maxFps = 6;
	public int devStreamNo = 1;
	public boolean opened = false;
	public int streamCategory = 0;
	public String remark = "";
	/**
	 * The bitrate window fields bytesInWindow, bitrateKbps, windowStart and elapsedMs are updated
	 * together by getNextSourceFrame and zeroed by startPlay, close and closeAsync.
	 */
	public int bytesInWindow = 0;
	public int bitrateKbps = 0;
	public long windowStart = 0L;
	public long elapsedMs = 0L;
	/**
	 * Handle returned by the backend's openFile in openRecordFile; 0 means no file is open, and
	 * the file accessors check it before they call the backend.
	 */
	public int fileHandle = 0;
	public int transferMode = PlayerController.defaultStreamMode;
	public boolean seeking = false;
	private int windowIndex = 0;
	private boolean logFrames = false;
	private boolean local = false;
	public int volume = 100;
	public int versionCode = 0;
	public String versionName = "Unknow";
	public int sampleRate = 8000;
	public int audioSampleRate = 8000;
	public int audioBufferSize = 640;
	public boolean closed = false;
	public boolean autoPlay = true;
	public boolean closing = false;
	public boolean alarmEnabled = false;
	private boolean alarmStarted = false;
	public boolean fetchDeviceInfo = false;
	public boolean showInfo = false;
	public boolean fetchNodeInfo = false;
	public boolean autoReconnect = true;
	public int channelTag = 0;
	public boolean loggedIn = false;
	public int bufferMsOverride = 1200;
	public boolean lowLatency = false;
	public String sessionId = "";
	public FrameRateCounter frameRateCounter = null;
	public DownloadHandler downloadHandler = null;
	public int connectProgress = 0;
	private boolean encrypted = false;
	public String recordFileTag = "";
	public boolean pptAudioEnabled = true;
	public int bufferSize = 16384;
	/**
	 * The no-argument Handler constructor binds to the Looper of the thread that builds this
	 * controller, so construction must happen on a thread that has a Looper, normally the main
	 * thread.
	 */
	private Handler mainHandler = new Handler();
	/**
	 * Receives the empty message that a successful start posts. It runs on the constructing
	 * thread's Looper, so the recorder is started there and not on the worker.
	 */
	public Handler playHandler = new Handler() {
		@Override
		public void handleMessage(Message message) {
			// If close has already dropped the recorder before the message arrives, only busy is
			// cleared and nothing restarts.
			VideoRecorder renderer = recorder;
			if (renderer != null) {
				renderer.startRecording();
				closed = false;
				busy = false;
			}
			busy = false;
			super.handleMessage(message);
		}
	};
	public String recordFileName = "";
	public long lastPlayTime = 0L;
	public boolean started = false;
	public boolean finished = false;
	public int fps = 0;
	private String previewPath = "";
	public long startTime = 0L;
	public Context context;
	public String snapshotDir;
	public String recordDirectory;
	public int channelIndex = 0;
	public int channelNo = 0;
	public int rgb565Mode = 0;
	public boolean recycleEnabled = true;
	public int getStreamType = 0;
	public boolean getVoiceStatus = false;
	public boolean isAutoReconnect = true;
	public int playSpeed = 0;
	public app.media.PlaybackListener stateListener;

	/**
	 * The snapshot and recording directories default to subfolders of the AppSettings storage
	 * directory, for example "<storage>/snapshot/". streamCategory stays 0, so the start methods
	 * use CorePlayer.
	 */
	public PlayerController(Context context) {
		this.context = context;
		snapshotDir = getCurDownloadDir(context);
		recordDirectory = getVideoDir(context);
	}

	/**
	 * Replaces the callback for every instance, because the field is static.
	 */
	public static void setGlobalCallback(GlobalCallback callback) {
		globalCallback = callback;
	}

	// 文件名以 fpsXX.mp4 或 _XX.mp4 结尾时，从中解析帧率并计算时长
	private void parseMp4FileName(TMp4FileInfo mp4FileInfos, String path) {
		// The whole path is split on "_", so only the part after the last underscore is examined.
		// For ".../rec_fps25.mp4" the first branch takes "25" from "fps25.mp4"; with
		// mp4FileInfos.e = 100 it stores a = 100 / 25 * 1000 = 4000 and d = 25. The second branch
		// applies only when the full path holds exactly one underscore, as in "clip_30.mp4". A
		// computed a below 1000 is raised to 1000, so e = 10 at rate 25 gives 400, stored as 1000.
		if (path.contains("_")) {
			String[] temp = path.split("_");
			int last = temp.length - 1;
			if (temp[last].startsWith("fps")) {
				try {
					int frameRate = Integer.valueOf(temp[last].substring(3, temp[last].indexOf(".mp4")));
					// setFps also forwards the rate to the backend when one exists.
					setFps(frameRate);
					int duration = (int) (1.0 * mp4FileInfos.e / frameRate * 1000);
					mp4FileInfos.a = duration;
					if (duration < 1000) {
						mp4FileInfos.a = 1000;
					}
					mp4FileInfos.d = frameRate;
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
			} else if (temp.length == 2) {
				try {
					int frameRate = Integer.valueOf(temp[last].substring(0, temp[last].indexOf(".mp4")));
					setFps(frameRate);
					int duration = (int) (1.0 * mp4FileInfos.e / frameRate * 1000);
					mp4FileInfos.a = duration;
					if (duration < 1000) {
						mp4FileInfos.a = 1000;
					}
					mp4FileInfos.d = frameRate;
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Enumerates three lists in a fixed order: channels, then record types, then alarm types. For
	 * each list, a query call that returns anything but 0 ends the method without calling the
	 * callback. Each next* call is repeated until it returns null, and the callback receives all
	 * three lists together, keyed by `key`.
	 */
	private void queryDeviceInfo(String key, String query) {
		List<TDevChannelInfo> channels = new ArrayList<>();
		List<TDevRecordType> recordTypes = new ArrayList<>();
		List<TDevAlarmEvent> alarmEvents = new ArrayList<>();
		if (queryChannels(query) != 0) {
			return;
		}
		while (true) {
			TDevChannelInfo info = nextChannel();
			if (info == null) {
				if (queryRecordTypes(query) != 0) {
					return;
				}
				while (true) {
					TDevRecordType type = nextRecordType();
					if (type == null) {
						if (queryAlarmTypes(query) != 0) {
							return;
						}
						while (true) {
							TDevAlarmEvent event = nextAlarmEvent();
							if (event == null) {
								DeviceInfoLists lists = new DeviceInfoLists();
								lists.channels = channels;
								lists.alarmEvents = alarmEvents;
								lists.recordTypes = recordTypes;
								DeviceInfoCallback callback = deviceInfoCallback;
								if (callback != null) {
									callback.onDeviceInfo(key, lists);
								}
								return;
							}
							String message = "Camera_GetNextAlarmType:\u83b7\u53d6\u62a5\u8b66\u7c7b\u578b" + event.b;
							alarmEvents.add(TDevAlarmEvent.a(event));
						}
					}
					recordTypes.add(TDevRecordType.a(type));
					String message = "GetNextRecordType:\u83b7\u53d6\u5f55\u50cf\u7c7b\u578b" + type.b;
				}
			}
			channels.add(TDevChannelInfo.a(info));
			String message = "GetNextChannel:\u83b7\u53d6\u901a\u9053\u4fe1\u606f:" + info.b;
		}
	}

	/**
	 * Returns true only when a start is already in progress; otherwise it returns false, both
	 * after launching the worker and after being rejected because a close is running. A CorePlayer
	 * is built or reused only for streamCategory 0; for any other category the existing core is
	 * reused, and if there is none the worker just clears busy.
	 */
	private synchronized boolean startRecordFile(TVideoFile videoFile) {
		try {
			if (busy) {
				return true;
			}
			busy = true;
			getVideoFile = videoFile;
			if (closing) {
				busy = false;
				return false;
			}
			closed = false;
			if (recorder == null) {
				recorder = new VideoRecorder();
			}
			// The recorder is attached to this controller and the current ImageView on every
			// start, so a view set through setDevice after an earlier start takes effect here.
			recorder.attach(this, imageView);
			recorder.setListener(frameListener);
			if (streamCategory == 0) {
				if (core == null) {
					core = new CorePlayer();
				}
				core.setup(deviceUrl, devStreamNo, this);
			}
			// The worker holds the backend's monitor, so the open cannot interleave with close,
			// which resets the backend under the same monitor.
			new Thread(new Runnable() {
				@Override
				public synchronized void run() {
					if (core != null) {
						synchronized (core) {
							if (prepared) {
								busy = false;
								return;
							}
							prepared = true;
							if (core != null) {
								if (core.openFile(getVideoFile)) {
									Handler handler = playHandler;
									if (handler != null) {
										handler.sendMessage(handler.obtainMessage());
									}
								} else {
									busy = false;
								}
							}
						}
					}
					busy = false;
				}
			}).start();
			return false;
		} catch (Exception e) {
			e.printStackTrace();
			busy = false;
			return false;
		}
	}

	/**
	 * Unlike the other start methods, it returns true both when it is rejected as busy and after
	 * it launches the worker; false means the setup threw. The bitrate counters and the session id
	 * are reset first, so figures from the previous session are not carried over.
	 */
	private boolean startPlay() {
		try {
			if (busy) {
				return true;
			}
			busy = true;
			bitrateKbps = 0;
			elapsedMs = 0L;
			windowStart = 0L;
			closed = false;
			sessionId = "";
			if (recorder == null) {
				recorder = new VideoRecorder();
			}
			recorder.attach(this, imageView);
			recorder.setListener(frameListener);
			// 连接前先显示预览图
			if (!TextUtils.isEmpty(previewPath) && new File(previewPath).exists()) {
				Handler handler = playHandler;
				if (handler != null) {
					handler.post(new Runnable() {
						@Override
						public void run() {
							if (imageView != null) {
								imageView.setImageBitmap(BitmapFactory.decodeFile(previewPath));
							}
						}
					});
				}
			}
			// Category 0 keeps any existing CorePlayer and sets it up again, category 2 always
			// builds a new HlsSource, and every other value builds a new StreamPlayer for the
			// current stream number.
			int category = streamCategory;
			if (category == 0) {
				if (core == null) {
					core = new CorePlayer();
				}
				core.setup(deviceUrl, devStreamNo, this);
			} else if (category == 2) {
				(core = new HlsSource()).setSource(deviceUrl, this);
			} else {
				(core = new StreamPlayer(devStreamNo)).setSource(deviceUrl, this);
			}
			new Thread(new Runnable() {
				@Override
				public synchronized void run() {
					// Cleared before the open, so getPlayState reports 10 instead of 2 until
					// loggedIn is set true again.
					loggedIn = false;
					if (core != null) {
						synchronized (core) {
							if (prepared) {
								busy = false;
								return;
							}
							prepared = true;
							if (core != null) {
								boolean result = core.startPlayback();
								String message = core.getHandle() + "--" + deviceUrl;
								if (result) {
									Handler handler = playHandler;
									if (handler != null) {
										handler.sendMessage(handler.obtainMessage());
									}
									if (fetchNodeInfo) {
										nodeInfo = getNodeInfo();
									}
									// Audio is enabled on the backend only when the user has not
									// muted; openSound and closeSound keep `muted` in step for
									// this.
									if (!muted) {
										setAudio(1, 1);
									}
								} else {
									busy = false;
								}
							}
						}
					}
					busy = false;
				}
			}).start();
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			busy = false;
			return false;
		}
	}

	/**
	 * Example: a storage directory "/data/app" gives "/data/app/snapshot/"; getVideoDir gives
	 * "/data/app/videorecord/".
	 */
	public static String getCurDownloadDir(Context context) {
		return AppSettings.getStorageDir(context) + "/snapshot/";
	}

	public static String getVideoDir(Context context) {
		return AppSettings.getStorageDir(context) + "/videorecord/";
	}

	public int getCodecInfo(TDevCodec codec) {
		PlaybackControl player = core;
		if (player != null) {
			return player.getCodecInfo(codec);
		}
		return -1;
	}

	public int getCodecId(int timeout) {
		PlaybackControl player = core;
		if (player != null) {
			return player.getCodecId(timeout);
		}
		return -1;
	}

	public void setBufferSize(int bufferSize) {
		this.bufferSize = bufferSize;
	}

	public int saveSnapshot(TDevSnapShot snapShot) {
		PlaybackControl player = core;
		if (player != null) {
			return player.snapshot(snapShot);
		}
		return -1;
	}

	public int lockControl(int flag, TLockControl lockControl) {
		PlaybackControl player = core;
		if (player != null) {
			return player.lockFile(flag, lockControl);
		}
		return -1;
	}

	public int getStartTime(TDateTime dateTime) {
		PlaybackControl player = core;
		if (player != null) {
			return player.getStartTime(dateTime);
		}
		return -1;
	}

	public void setAudioSampleRate(int audioSampleRate) {
		this.audioSampleRate = audioSampleRate;
	}

	public void setPlayerStateCallback(PlayerStateCallback playerStateCallback) {
		this.playerStateCallback = playerStateCallback;
	}

	public int getImageColor(TImageColor imageColor) {
		PlaybackControl player = core;
		if (player != null) {
			return player.getImageColor(imageColor);
		}
		return -1;
	}

	/**
	 * The backend is changed only while getPlayState reports 2; the flag is always updated, and
	 * startPlay and connectById read it to decide whether audio starts after connecting.
	 */
	public void openSound() {
		if (isPlaying()) {
			setAudio(1, 1);
		}
		muted = false;
	}

	public void setAudioBufferSize(int audioBufferSize) {
		this.audioBufferSize = audioBufferSize;
	}

	public void setDownloadHandler(DownloadHandler downloadHandler) {
		this.downloadHandler = downloadHandler;
	}

	public int startAlarm() {
		PlaybackControl player = core;
		if (player != null) {
			return player.startAlarm();
		}
		return -1;
	}

	/**
	 * The paused flag changes only when a backend exists; while it is set, getPlayState reports 6
	 * unless the backend state is 11.
	 */
	public void pause() {
		PlaybackControl player = core;
		if (player != null) {
			player.pause();
			paused = true;
		}
	}

	public void setSnapshotting(boolean snapshotting) {
		this.snapshotting = snapshotting;
	}

	public void setDeviceInfoCallback(DeviceInfoCallback callback) {
		deviceInfoCallback = callback;
	}

	public int stopAlarm() {
		PlaybackControl player = core;
		if (player != null) {
			return player.stopAlarm();
		}
		return -1;
	}

	/**
	 * The replay closure and reopenPending are recorded before any check, so a call rejected
	 * because closeAsync is still running (closing) returns false and is retried: the background
	 * reset then finds reopenPending true and posts pendingTask, which calls play again. A state
	 * of 1 also returns false without starting.
	 */
	public boolean play() {
		if (pendingTask != null) {
			pendingTask = null;
			System.gc();
		}
		pendingTask = new PendingTask() {
			@Override
			public void onFinished() {
				PlayerController.this.play();
			}
		};
		reopenPending = true;
		if (closing) {
			return false;
		}
		int state = getPlayState();
		// Progress restarts at 0 on every attempt, so the listener sees a fresh count.
		connectProgress = 0;
		if (state == 1) {
			return false;
		}
		return startPlay();
	}

	public void setSnapshotting(boolean snapshotting, String fileName) {
		this.snapshotting = snapshotting;
		this.fileName = fileName;
	}

	/**
	 * The helper is stored only when encryption is switched on; switching off clears the flag but
	 * keeps any helper set earlier.
	 */
	public void setEncryption(boolean isEncrypt, EncryptionHelper encryptionInfo) {
		this.encrypted = isEncrypt;
		if (isEncrypt) {
			this.encryptionInfo = encryptionInfo;
		}
	}

	/**
	 * Needs nodeInfo, which start methods fill only when fetchNodeInfo is true. It returns 1 when
	 * switchChannel returns 0 and -1 otherwise; on success devStreamNo is updated too, so later
	 * starts request the new stream.
	 */
	public int switchStreamType(int streamType) {
		if (core != null) {
			TDevNodeInfor info = nodeInfo;
			if (info != null) {
				if (switchChannel(info.iChNo, streamType) == 0) {
					nodeInfo.streamtype = streamType;
					devStreamNo = streamType;
					return 1;
				}
			}
		}
		return -1;
	}

	public synchronized boolean playRecordFile(TVideoFile videoFile) {
		return startRecordFile(videoFile);
	}

	/**
	 * prepareRecord runs before the flags change. Turning recording off, or on again, while the
	 * recorder has no muxer reports onRecordFinished(false, "") to the status listener.
	 * recordingActive is always reset and is set again only through setRecordingActive.
	 */
	public void setRecording(boolean recording) {
		if (recording) {
			prepareRecord();
		}
		if (this.recording) {
			VideoRecorder renderer = recorder;
			if (renderer != null && renderer.muxer == null) {
				StatusListener listener = statusListener;
				if (listener != null) {
					listener.onRecordFinished(false, "");
				}
			}
		}
		this.recording = recording;
		recordingActive = false;
	}

	public void setConnectProgressListener(ConnectProgressListener listener) {
		this.connectProgressListener = listener;
	}

	/**
	 * Returns -1 with no backend; otherwise it returns the backend's own result, which
	 * switchStreamType treats as success when it is 0.
	 */
	public int switchChannel(int channel, int streamType) {
		int result;
		if (core != null) {
			String message = channel + "->CameraSwitchChannel:" + streamType;
			result = core.switchChannel(channel, streamType);
		} else {
			result = -1;
		}
		return result;
	}

	/**
	 * A logged-in session (getLoginState() == 1) is closed first; close is synchronized on this
	 * controller too, which is allowed because the lock is re-entrant. A new CorePlayer is always
	 * built. The worker does not check `prepared`; after a successful open it fetches node info,
	 * starts the alarm, and queries device info using the address as the callback key and the user
	 * as the query.
	 */
	public synchronized boolean connectDevice(int mode, String address, int port, String user, String password,
	                                          int channel, int option) {
		try {
			if (busy) {
				return true;
			}
			busy = true;
			if (getLoginState() == 1) {
				close();
			}
			closed = false;
			sessionId = "";
			if (closing) {
				busy = false;
				return false;
			}
			if (recorder == null) {
				recorder = new VideoRecorder();
			}
			recorder.attach(this, imageView);
			recorder.setListener(frameListener);
			(core = new CorePlayer()).connect(mode, address, port, user, password, channel, option, devStreamNo, this);
			new Thread(new Runnable() {
				@Override
				public synchronized void run() {
					if (core.startPlayback()) {
						Handler handler = playHandler;
						if (handler != null) {
							handler.sendMessage(handler.obtainMessage());
						}
						if (fetchNodeInfo) {
							nodeInfo = getNodeInfo();
						}
						if (alarmEnabled) {
							// alarmStarted is set so that close and closeAsync know to call
							// stopAlarm.
							alarmStarted = true;
							startAlarm();
						}
						if (fetchDeviceInfo) {
							queryDeviceInfo(address, user);
						}
					} else {
						busy = false;
					}
				}
			}).start();
			return false;
		} catch (Exception e) {
			e.printStackTrace();
			busy = false;
			return false;
		}
	}

	/**
	 * Same as the one-argument form, except that recordingActive is reset before the listener
	 * check and fileName is also stored.
	 */
	public void setRecording(boolean recording, String fileName) {
		if (recording) {
			prepareRecord();
		}
		recordingActive = false;
		if (this.recording) {
			VideoRecorder renderer = recorder;
			if (renderer != null && renderer.muxer == null) {
				StatusListener listener = statusListener;
				if (listener != null) {
					listener.onRecordFinished(false, "");
				}
			}
		}
		this.recording = recording;
		this.fileName = fileName;
	}

	public void setStreamNo(int streamNo) {
		devStreamNo = streamNo;
	}

	public TDevAlarmEvent nextAlarmEvent() {
		PlaybackControl player = core;
		if (player != null) {
			return player.getAlarmEvent();
		}
		return null;
	}

	/**
	 * Builds a new CorePlayer only for streamCategory 0; for other categories the worker opens the
	 * file on the existing core. Returns true only when busy, false otherwise.
	 */
	public synchronized boolean playDeviceRecordFile(int mode, String address, int port, String user,
	                                                 String password, int channel, int option, TVideoFile videoFile) {
		try {
			if (busy) {
				return true;
			}
			busy = true;
			getVideoFile = videoFile;
			if (closing) {
				busy = false;
				return false;
			}
			closed = false;
			sessionId = "";
			if (recorder == null) {
				recorder = new VideoRecorder();
			}
			recorder.attach(this, imageView);
			recorder.setListener(frameListener);
			if (streamCategory == 0) {
				(core = new CorePlayer()).connect(mode, address, port, user, password, channel, option, devStreamNo, this);
			}
			new Thread(new Runnable() {
				@Override
				public synchronized void run() {
					if (core.openFile(getVideoFile)) {
						Handler handler = playHandler;
						if (handler != null) {
							handler.sendMessage(handler.obtainMessage());
						}
					} else {
						busy = false;
					}
				}
			}).start();
			return false;
		} catch (Exception e) {
			e.printStackTrace();
			busy = false;
			return false;
		}
	}

	public void setRecordDir(String dir) {
		// Always leaves a trailing slash, for example "/sdcard/rec" becomes "/sdcard/rec/"; the
		// other directory setters below normalise the same way.
		recordDirectory = !dir.endsWith("/") ? dir + "/" : dir;
	}

	public void setPlaybackListener(PlaybackListener playbackListener) {
		this.playbackListener = playbackListener;
	}

	public void closeSound() {
		if (isPlaying()) {
			setAudio(0, 1);
		}
		muted = true;
	}

	/**
	 * The checks run in order of priority: closing gives 7, closed gives 4, then with a backend,
	 * paused gives 6 unless the backend reports 11, and a backend 2 before login gives 10. Backend
	 * codes -201 and -222 are reported as 0, as is having no backend; every other code passes
	 * through unchanged. Example: backend 2 with loggedIn false gives 10, so isPlaying returns
	 * false.
	 */
	public int getPlayState() {
		if (closing) {
			return 7;
		}
		if (closed) {
			return 4;
		}
		PlaybackControl player = core;
		int result = 0;
		if (player != null) {
			int state = player.getState();
			if (state != 11 && paused) {
				return 6;
			}
			if (state == 2 && !loggedIn) {
				return 10;
			}
			if (state != -201 && state != -222) {
				result = state;
			}
		}
		return result;
	}

	public void setRecordFile(String dir, String fileName) {
		recordDirectory = !dir.endsWith("/") ? dir + "/" : dir;
		recordFileName = fileName;
	}

	public void setFrameListener(FrameListener listener) {
		frameListener = listener;
	}

	/**
	 * The rate is stored even without a backend, in which case 0 is returned.
	 */
	public int setFps(int fps) {
		this.fps = fps;
		PlaybackControl player = core;
		if (player != null) {
			return player.setFps(fps);
		}
		return 0;
	}

	/**
	 * Returns -22 when there is no backend, unlike most forwarders here, which return -1.
	 */
	public int setAudio(int enable, int type) {
		PlaybackControl player = core;
		if (player != null) {
			return player.setAudioMode(enable, type);
		}
		return -22;
	}

	public void setRecordTag(String dir, String tag) {
		recordDirectory = !dir.endsWith("/") ? dir + "/" : dir;
		recordFileTag = tag;
	}

	/**
	 * Copies each begin field (s*) to an iBegin* field and each end field (e*) to an iEnd*, along
	 * with the file name, size, type and the two parameters.
	 */
	public TRecFileInfo toRecFileInfo(TVideoFile videoFile) {
		TRecFileInfo info = new TRecFileInfo();
		info.iEndDay = videoFile.eday;
		info.iEndHour = videoFile.ehour;
		info.iEndMonth = videoFile.emonth;
		info.iEndMinute = videoFile.eminute;
		info.iEndSecond = videoFile.esecond;
		info.iEndYear = videoFile.eyear;
		info.sFileName = videoFile.FileName;
		info.iFileSize = videoFile.nFileSize;
		info.iFileType = videoFile.nFileType;
		info.iParam1 = videoFile.nParam1;
		info.iParam2 = videoFile.nParam2;
		info.iBeginDay = videoFile.sday;
		info.iBeginHour = videoFile.shour;
		info.iBeginMinute = videoFile.sminute;
		info.iBeginMonth = videoFile.smonth;
		info.iBeginSecond = videoFile.ssecond;
		info.iBeginYear = videoFile.syear;
		return info;
	}

	/**
	 * For streamCategory 0 the host, port and credentials configure a new CorePlayer; any other
	 * category ignores them and builds a StreamPlayer from deviceUrl. The worker does not check
	 * `prepared`. Returns true only when busy.
	 */
	public synchronized boolean playFromServer(String host, int port, String user, int channel, int option,
	                                           String password) {
		try {
			if (busy) {
				return true;
			}
			busy = true;
			if (closing) {
				busy = false;
				return false;
			}
			closed = false;
			if (recorder == null) {
				recorder = new VideoRecorder();
			}
			recorder.attach(this, imageView);
			recorder.setListener(frameListener);
			if (streamCategory == 0) {
				(core = new CorePlayer()).setServer(host, port, user, channel, option, password);
			} else {
				(core = new StreamPlayer(devStreamNo)).setSource(deviceUrl, this);
			}
			new Thread(new Runnable() {
				@Override
				public synchronized void run() {
					if (core.startPlayback()) {
						Handler handler = playHandler;
						if (handler != null) {
							handler.sendMessage(handler.obtainMessage());
						}
					} else {
						busy = false;
					}
				}
			}).start();
			return false;
		} catch (Exception e) {
			e.printStackTrace();
			busy = false;
			return false;
		}
	}

	public void setRecordFile(String dir, String fileName, String tag) {
		recordDirectory = !dir.endsWith("/") ? dir + "/" : dir;
		recordFileName = fileName;
		recordFileTag = tag;
	}

	public void setPreviewPath(String path) {
		previewPath = path;
	}

	public int getFrameRate() {
		PlaybackControl player = core;
		if (player != null) {
			return player.getFrameRate();
		}
		return 0;
	}

	/**
	 * Opens on the existing backend with no busy guard and no playHandler message; it returns
	 * false whether or not a thread was started.
	 */
	public synchronized boolean loadRecordFile(TVideoFile videoFile) {
		if (core != null) {
			new Thread(new Runnable() {
				@Override
				public synchronized void run() {
					core.openFile(videoFile);
				}
			}).start();
		}
		return false;
	}

	/**
	 * Only stores the values; it returns 1 and does not touch the backend.
	 */
	public int setCacheParams(int time, boolean isLowPerformanceDevice) {
		bufferMsOverride = time;
		lowLatency = isLowPerformanceDevice;
		return 1;
	}

	/**
	 * A report of exactly 30 starts a 500 ms timer that adds 1 per tick, and any value of 60 or
	 * more cancels it. Example: after 30 the timer reaches 60 on its thirtieth tick, about 15 s
	 * later. The listener is called for every value, including timer ticks, which run on the Timer
	 * thread.
	 */
	public void setConnectProgress(int progress) {
		if (progress == 30) {
			startProgressTimer();
		}
		if (progress >= 60) {
			Timer timer = progressTimer;
			if (timer != null) {
				timer.cancel();
				progressTimer = null;
			}
		}
		this.connectProgress = progress;
		ConnectProgressListener listener = this.connectProgressListener;
		if (listener != null) {
			listener.onProgress(this, progress);
		}
	}

	/**
	 * Fetched from the backend only while the cached value is empty, so the first non-empty id is
	 * kept until a start or close clears it.
	 */
	public String getSessionId() {
		if (core != null && TextUtils.isEmpty(sessionId)) {
			sessionId = core.getSessionId();
		}
		return sessionId;
	}

	/**
	 * The replay closure and reopenPending are stored before the closing and busy checks, so a
	 * call made while closeAsync is running is repeated with the same arguments when the reset
	 * ends. It returns false when closing and true when busy. The worker enables audio before it
	 * posts to playHandler, the reverse of startPlay's order.
	 */
	public synchronized boolean connectById(int type, String id, String user, String password, int channel,
	                                        int option) {
		try {
			if (pendingTask != null) {
				pendingTask = null;
				System.gc();
			}
			pendingTask = new PendingTask() {
				@Override
				public void onFinished() {
					PlayerController.this.connectById(type, id, user, password, channel, option);
				}
			};
			reopenPending = true;
			if (closing) {
				return false;
			}
			if (busy) {
				return true;
			}
			busy = true;
			closed = false;
			sessionId = "";
			if (recorder == null) {
				recorder = new VideoRecorder();
			}
			recorder.attach(this, imageView);
			recorder.setListener(frameListener);
			(core = new CorePlayer()).connectById(type, id, user, password, channel, option, devStreamNo, this);
			new Thread(new Runnable() {
				@Override
				public synchronized void run() {
					if (core != null) {
						synchronized (core) {
							if (prepared) {
								busy = false;
								return;
							}
							prepared = true;
							if (core != null) {
								if (core.startPlayback()) {
									if (fetchNodeInfo) {
										nodeInfo = getNodeInfo();
									}
									if (!muted) {
										setAudio(1, 1);
									}
									Handler handler = playHandler;
									if (handler != null) {
										handler.sendMessage(handler.obtainMessage());
									}
								} else {
									busy = false;
								}
							}
						}
					}
					busy = false;
				}
			}).start();
			return false;
		} catch (Exception e) {
			e.printStackTrace();
			busy = false;
			return false;
		}
	}

	public void setAutoReconnect(boolean autoReconnect) {
		this.autoReconnect = autoReconnect;
	}

	public void setStatusListener(StatusListener listener) {
		statusListener = listener;
	}

	/**
	 * The recorder's play time is divided by 1000 before formatting; with no recorder the text for
	 * 0 seconds is returned.
	 */
	public String getPlayTimeText() {
		VideoRecorder renderer = recorder;
		if (renderer != null) {
			return TimeFormatter.format(renderer.getPlayTime() / 1000);
		}
		return TimeFormatter.format(0);
	}

	/**
	 * The protocol type is chosen from the id through getDeviceType.
	 */
	public synchronized boolean connect(String id, String user, String password, int channel, int option) {
		return connectById(getDeviceType(id), id, user, password, channel, option);
	}

	public void setSampleRate(int sampleRate) {
		this.sampleRate = sampleRate;
	}

	public void setDeviceCallback(DeviceCallback callback) {
		deviceCallback = callback;
	}

	/**
	 * Raw recorder time, in the units that getPlayTimeText divides by 1000; 0 without a recorder.
	 */
	public int getPlayTime() {
		VideoRecorder renderer = recorder;
		if (renderer != null) {
			return renderer.getPlayTime();
		}
		return 0;
	}

	/**
	 * Records its own replay closure the same way connectById does, then opens the given file
	 * instead of a live stream. A CorePlayer is built only for streamCategory 0. Returns true only
	 * when busy and not closing.
	 */
	public synchronized boolean playRecordFileById(String id, String user, String password, int channel, int option,
	                                               TVideoFile videoFile) {
		try {
			if (pendingTask != null) {
				pendingTask = null;
				System.gc();
			}
			pendingTask = new PendingTask() {
				@Override
				public void onFinished() {
					PlayerController.this.playRecordFileById(id, user, password, channel, option, videoFile);
				}
			};
			reopenPending = true;
			if (closing) {
				return false;
			}
			if (busy) {
				return true;
			}
			busy = true;
			getVideoFile = videoFile;
			closed = false;
			if (recorder == null) {
				recorder = new VideoRecorder();
			}
			recorder.attach(this, imageView);
			recorder.setListener(frameListener);
			if (streamCategory == 0) {
				(core = new CorePlayer()).connectById(getDeviceType(id), id, user, password, channel, option, devStreamNo,
						this);
			}
			new Thread(new Runnable() {
				@Override
				public synchronized void run() {
					if (core != null) {
						synchronized (core) {
							if (prepared) {
								busy = false;
								return;
							}
							prepared = true;
							if (core != null) {
								if (core.openFile(getVideoFile)) {
									Handler handler = playHandler;
									if (handler != null) {
										handler.sendMessage(handler.obtainMessage());
									}
								} else {
									busy = false;
								}
							}
						}
					}
					busy = false;
				}
			}).start();
			return false;
		} catch (Exception e) {
			e.printStackTrace();
			busy = false;
			return false;
		}
	}

	/**
	 * Forwards a timeout of -1 and withAudio true.
	 */
	public int startPpt() {
		return startPpt(-1);
	}

	public void setProgressListener(ProgressListener listener) {
		progressListener = listener;
	}

	public int getFrameCount() {
		VideoRecorder renderer = recorder;
		if (renderer != null) {
			return renderer.frameCount;
		}
		return 0;
	}

	/**
	 * Forwards option 1.
	 */
	public synchronized boolean playRecordFileById(String id, String user, String password, int channel,
	                                               TVideoFile videoFile) {
		return playRecordFileById(id, user, password, channel, 1, videoFile);
	}

	public int startPpt(int timeout) {
		return startPpt(timeout, true, null);
	}

	public boolean isRecordingActive() {
		return recordingActive;
	}

	/**
	 * Splits the code into decimal digits, for example 123 gives "v1.2.3" and 1024 gives
	 * "v10.2.4". A code of 0 or less keeps the previous name, initially "Unknow".
	 */
	public String getVersion() {
		if (versionCode > 0) {
			versionName = "v" + versionCode / 100 + "." + versionCode % 100 / 10 + "." + versionCode % 10;
		}
		return versionName;
	}

	/**
	 * Behaves like playFromServer, plus a second closing check after the backend is built, so a
	 * close that starts during setup stops the launch.
	 */
	public synchronized boolean recordFromServer(String host, int port, String user, int channel, int option,
	                                             String password) {
		try {
			if (busy) {
				return true;
			}
			busy = true;
			if (closing) {
				busy = false;
				return false;
			}
			closed = false;
			if (recorder == null) {
				recorder = new VideoRecorder();
			}
			recorder.attach(this, imageView);
			recorder.setListener(frameListener);
			if (streamCategory == 0) {
				(core = new CorePlayer()).setServer(host, port, user, channel, option, password);
			} else {
				(core = new StreamPlayer(devStreamNo)).setSource(deviceUrl, this);
			}
			if (closing) {
				busy = false;
				return false;
			}
			new Thread(new Runnable() {
				@Override
				public synchronized void run() {
					if (core.startPlayback()) {
						Handler handler = playHandler;
						if (handler != null) {
							handler.sendMessage(handler.obtainMessage());
						}
					} else {
						busy = false;
					}
				}
			}).start();
			return false;
		} catch (Exception e) {
			e.printStackTrace();
			busy = false;
			return false;
		}
	}

	/**
	 * Returns 1 as soon as the worker is launched, not when talkback succeeds; the real backend
	 * result reaches the callback from the worker thread. With no backend the callback receives -1
	 * at once and -1 is returned. pptActive is raised before the result is known when withAudio is
	 * true, and lowered again if the backend fails.
	 */
	public int startPpt(int timeout, boolean withAudio, ResultCallback callback) {
		pptAudioEnabled = withAudio;
		if (withAudio) {
			pptActive = true;
		}
		Logger.debug("StartPPTAudio", "StartPPTAudio .........00000000000000\n");
		if (core != null) {
			new Thread() {
				@Override
				public void run() {
					// 根据音频类型选择对讲编码
					int type = audioType;
					// Talkback codec chosen from audioType: 3 gives 23, 4 gives 26, 5 gives 20,
					// and 2 or any other value gives 21.
					int codec = 21;
					if (type != 2) {
						if (type == 3) {
							codec = 23;
						} else if (type == 4) {
							codec = 26;
						} else if (type == 5) {
							codec = 20;
						}
					}
					long currentTimeMillis = System.currentTimeMillis();
					Logger.debug("StartPPTAudio", "StartPPTAudio ....1111111111....." + codec);
					int result = core.startPpt(codec, timeout);
					Logger.debug("StartPPTAudio",
							"StartPPTAudio  startPPtRet=" + result + ",coast time="
							+ (System.currentTimeMillis() - currentTimeMillis));
					// Here any result of 0 or less counts as failure and stops talkback;
					// startPptSync instead treats everything except exactly 1 as failure.
					if (result <= 0) {
						pptActive = false;
						if (core != null) {
							core.stopPpt();
						}
					} else {
						VideoRecorder renderer = recorder;
						if (renderer != null && withAudio) {
							renderer.beginRecord();
						}
					}
					if (callback != null) {
						callback.onResult(result);
					}
				}
			}.start();
			Logger.debug("StartPPTAudio", "StartPPTAudio sucess.........\n");
			return 1;
		}
		Logger.debug("StartPPTAudio", "StartPPTAudio .........fail 3333\n");
		if (callback != null) {
			callback.onResult(-1);
		}
		return -1;
	}

	public int getVolume() {
		return volume;
	}

	/**
	 * Only streamCategory 0 searches; for other categories busy is cleared and false is returned.
	 * The connection uses option -1, and closed is not reset here, unlike the play starts. Returns
	 * true only when busy.
	 */
	public synchronized boolean searchRecord(int mode, String address, int port, String user, String password,
	                                         int channel, TDateTime beginTime, TDateTime endTime, int recordType) {
		try {
			if (busy) {
				return true;
			}
			busy = true;
			if (getLoginState() == 1) {
				close();
			}
			if (recorder == null) {
				recorder = new VideoRecorder();
			}
			recorder.attach(this, imageView);
			recorder.setListener(frameListener);
			if (streamCategory == 0) {
				(core = new CorePlayer()).connect(mode, address, port, user, password, channel, -1, devStreamNo, this);
				new Thread(new Runnable() {
					@Override
					public synchronized void run() {
						// Success is signalled through the same playHandler message as playback,
						// so the recorder is started after the search too.
						if (core.hasRecord(beginTime, endTime, recordType)) {
							Handler handler = playHandler;
							if (handler != null) {
								handler.sendMessage(handler.obtainMessage());
							}
						} else {
							busy = false;
						}
					}
				}).start();
				return false;
			}
			busy = false;
			return false;
		} catch (Exception e) {
			e.printStackTrace();
			busy = false;
			return false;
		}
	}

	public int startPpt(ResultCallback callback) {
		return startPpt(-1, true, callback);
	}

	/**
	 * With no backend the stored seconds are reset to 0, whereas getElapsedSeconds keeps the last
	 * value it read.
	 */
	public String getElapsedText() {
		elapsedSeconds = 0;
		PlaybackControl player = core;
		if (player != null) {
			elapsedSeconds = player.getPlaySeconds();
		}
		return TimeFormatter.format(elapsedSeconds);
	}

	/**
	 * Same flow as searchRecord, but the backend fills the caller's data array through
	 * queryRecordData with the count, end flag and file type.
	 */
	public synchronized boolean searchLocalRecord(int mode, String address, int port, String user, String password,
	                                              int channel, TDateTime beginTime, TDateTime endTime, int count,
	                                              int endFlag, int fileType, byte[] data) {
		try {
			if (busy) {
				return true;
			}
			busy = true;
			if (getLoginState() == 1) {
				close();
			}
			if (recorder == null) {
				recorder = new VideoRecorder();
			}
			recorder.attach(this, imageView);
			recorder.setListener(frameListener);
			if (streamCategory == 0) {
				(core = new CorePlayer()).connect(mode, address, port, user, password, channel, -1, devStreamNo, this);
				new Thread(new Runnable() {
					@Override
					public synchronized void run() {
						if (core.queryRecordData(beginTime, endTime, count, endFlag, fileType, data)) {
							Handler handler = playHandler;
							if (handler != null) {
								handler.sendMessage(handler.obtainMessage());
							}
						} else {
							busy = false;
						}
					}
				}).start();
				return false;
			}
			busy = false;
			return false;
		} catch (Exception e) {
			e.printStackTrace();
			busy = false;
			return false;
		}
	}

	public int startPptSync(int timeout) {
		return startPptSync(timeout, true);
	}

	public int getElapsedSeconds() {
		PlaybackControl player = core;
		if (player != null) {
			elapsedSeconds = player.getPlaySeconds();
		}
		return elapsedSeconds;
	}

	/**
	 * Opens by time with type 0 directly on the calling thread, with no busy guard and no recorder
	 * restart.
	 */
	public boolean playByTime(TDateTime beginTime, TDateTime endTime) {
		PlaybackControl player = core;
		if (player != null) {
			return player.openByTime(beginTime, endTime, 0);
		}
		return false;
	}

	/**
	 * Blocks the calling thread until the backend answers. pptActive is raised only after a result
	 * of 1, and the recorder's beginRecord runs whether or not withAudio is set. Returns -1 with
	 * no backend, otherwise the backend's result.
	 */
	public int startPptSync(int timeout, boolean withAudio) {
		pptAudioEnabled = withAudio;
		PlaybackControl player = core;
		if (player != null) {
			int type = audioType;
			int codec = 21;
			if (type != 2) {
				if (type == 3) {
					codec = 23;
				} else if (type == 4) {
					codec = 26;
				} else if (type == 5) {
					codec = 20;
				}
			}
			int result = player.startPpt(codec, timeout);
			if (result == 1) {
				if (withAudio) {
					pptActive = true;
				}
				VideoRecorder renderer = recorder;
				if (renderer != null) {
					renderer.beginRecord();
				}
			} else {
				pptActive = false;
				core.stopPpt();
			}
			return result;
		}
		return -1;
	}

	public int getBitrate() {
		return bitrateKbps;
	}

	/**
	 * Reuses or builds a CorePlayer and sets it up from deviceUrl. Inside the backend's monitor,
	 * the worker stops the recorder and resets the backend before opening by time, so
	 * playHandler's startRecording restarts the recorder on the new range. The worker checks
	 * `prepared` but does not set it. Returns true only when busy.
	 */
	public synchronized boolean startPlayByTime(TDateTime beginTime, TDateTime endTime, int type) {
		try {
			if (busy) {
				return true;
			}
			busy = true;
			paused = false;
			closed = false;
			if (recorder == null) {
				recorder = new VideoRecorder();
			}
			recorder.attach(this, imageView);
			recorder.setListener(frameListener);
			if (core == null) {
				core = new CorePlayer();
			}
			core.setup(deviceUrl, devStreamNo, this);
			new Thread(new Runnable() {
				@Override
				public synchronized void run() {
					if (core != null) {
						synchronized (core) {
							if (prepared) {
								busy = false;
								return;
							}
							VideoRecorder renderer = recorder;
							if (renderer != null) {
								renderer.stopRecord();
							}
							if (core != null) {
								core.reset();
							}
							if (core.openByTime(beginTime, endTime, type)) {
								Handler handler = playHandler;
								if (handler != null) {
									handler.sendMessage(handler.obtainMessage());
								}
							} else {
								busy = false;
							}
						}
					}
					busy = false;
				}
			}).start();
			return false;
		} catch (Exception e) {
			e.printStackTrace();
			busy = false;
			return false;
		}
	}

	/**
	 * When there is no backend or a close is already running, only the counters and flags at the
	 * top are reset. Otherwise the alarm is stopped if connectDevice started it, the recorder is
	 * stopped and dropped so the next start builds a new one, and the backend is reset while its
	 * monitor is held, so a worker that is opening finishes first. Afterwards core is null, closed
	 * is true and getLoginState reports 2.
	 */
	public synchronized void close() {
		prepared = false;
		reopenPending = false;
		bitrateKbps = 0;
		elapsedMs = 0L;
		windowStart = 0L;
		sessionId = "";
		recordingActive = false;
		if (!closing && core != null) {
			if (alarmEnabled && alarmStarted) {
				stopAlarm();
				alarmStarted = false;
			}
			closing = true;
			try {
				ready = false;
				VideoRecorder renderer = recorder;
				if (renderer != null) {
					renderer.stopRecord();
					recorder = null;
				}
				PlaybackControl player = core;
				if (player != null) {
					synchronized (player) {
						PlaybackControl current = core;
						if (current != null) {
							paused = false;
							current.reset();
							closed = true;
							core = null;
							codecInfo = null;
							bitrateKbps = 0;
							closing = false;
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public int getMaxFps() {
		return maxFps;
	}

	/**
	 * Same as startPlayByTime but passes the count, end flag, file type and data to openByTimeEx,
	 * and the worker does not hold the backend's monitor.
	 */
	public synchronized boolean startPlayByTimeEx(TDateTime beginTime, TDateTime endTime, int count, int endFlag,
	                                              int fileType, byte[] data) {
		try {
			if (busy) {
				return true;
			}
			busy = true;
			paused = false;
			closed = false;
			if (recorder == null) {
				recorder = new VideoRecorder();
			}
			recorder.attach(this, imageView);
			recorder.setListener(frameListener);
			if (core == null) {
				core = new CorePlayer();
			}
			core.setup(deviceUrl, devStreamNo, this);
			new Thread(new Runnable() {
				@Override
				public synchronized void run() {
					if (prepared) {
						busy = false;
						return;
					}
					VideoRecorder renderer = recorder;
					if (renderer != null) {
						renderer.stopRecord();
					}
					if (core != null) {
						core.reset();
					}
					if (core.openByTimeEx(beginTime, endTime, count, endFlag, fileType, data)) {
						Handler handler = playHandler;
						if (handler != null) {
							handler.sendMessage(handler.obtainMessage());
						}
					} else {
						busy = false;
					}
				}
			}).start();
			return false;
		} catch (Exception e) {
			e.printStackTrace();
			busy = false;
			return false;
		}
	}

	// 在后台线程释放，释放完成后若有待重连任务则在主线程重新打开
	public synchronized void closeAsync() {
		prepared = false;
		reopenPending = false;
		bitrateKbps = 0;
		elapsedMs = 0L;
		windowStart = 0L;
		sessionId = "";
		recordingActive = false;
		if (!closing && core != null) {
			if (alarmEnabled && alarmStarted) {
				stopAlarm();
				alarmStarted = false;
			}
			closing = true;
			try {
				ready = false;
				VideoRecorder renderer = recorder;
				if (renderer != null) {
					renderer.stopRecord();
					recorder = null;
				}
				new Thread() {
					@Override
					public void run() {
						if (core != null) {
							synchronized (core) {
								if (core != null) {
									paused = false;
									core.reset();
									closed = true;
									core = null;
									codecInfo = null;
									bitrateKbps = 0;
								}
								// closing is cleared whether or not the backend was still present,
								// so a later close can run.
								closing = false;
								if (reopenPending) {
									mainHandler.post(new Runnable() {
										@Override
										public void run() {
											if (pendingTask != null) {
												pendingTask.onFinished();
											}
										}
									});
								}
							}
						} else {
							closing = false;
						}
					}
				}.start();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public boolean isPptActive() {
		return pptActive;
	}

	/**
	 * Overwrites the caller's videoFile with the given begin and end times, narrowing years and
	 * months to short and the other fields to byte. For streamCategory 0 the open runs on the
	 * calling thread through playRecordByTime, and success posts to playHandler. It returns false
	 * in every case, and for other categories it only clears busy.
	 */
	public synchronized boolean playRecordFileByTime(TVideoFile videoFile, TDateTime beginTime, TDateTime endTime) {
		try {
			if (busy) {
				return true;
			}
			busy = true;
			getVideoFile = videoFile;
			videoFile.syear = (short) beginTime.iYear;
			videoFile.smonth = (short) beginTime.iMonth;
			videoFile.sday = (byte) beginTime.iDay;
			videoFile.shour = (byte) beginTime.iHour;
			videoFile.sminute = (byte) beginTime.iMinute;
			videoFile.ssecond = (byte) beginTime.iSecond;
			videoFile.eyear = (short) endTime.iYear;
			videoFile.emonth = (short) endTime.iMonth;
			videoFile.eday = (byte) endTime.iDay;
			videoFile.ehour = (byte) endTime.iHour;
			videoFile.eminute = (byte) endTime.iMinute;
			videoFile.esecond = (byte) endTime.iSecond;
			if (getLoginState() == 1) {
				close();
			}
			closed = false;
			if (recorder == null) {
				recorder = new VideoRecorder();
			}
			recorder.attach(this, imageView);
			recorder.setListener(frameListener);
			if (streamCategory == 0) {
				(core = new CorePlayer()).setup(deviceUrl, devStreamNo, this);
				TRecFileInfo info = toRecFileInfo(videoFile);
				if (core.playRecordByTime(info, beginTime, endTime)) {
					Handler handler = playHandler;
					if (handler != null) {
						handler.sendMessage(handler.obtainMessage());
					}
				} else {
					busy = false;
				}
				return false;
			}
			busy = false;
			return false;
		} catch (Exception e) {
			e.printStackTrace();
			busy = false;
			return false;
		}
	}

	/**
	 * pptActive is cleared even without a backend; waitForStop lets the recorder finish before
	 * this returns.
	 */
	public void stopPpt() {
		PlaybackControl player = core;
		if (player != null) {
			player.stopPpt();
		}
		pptActive = false;
		VideoRecorder renderer = recorder;
		if (renderer != null) {
			renderer.waitForStop();
		}
	}

	public boolean isSnapshotting() {
		return snapshotting;
	}

	/**
	 * Returns null unless openRecordFile has stored a non-zero handle.
	 */
	public byte[] readMediaFrame(int index, TMediaFrameInfo mediaFrameInfo) {
		PlaybackControl player = core;
		if (player == null) {
			return null;
		}
		int handle = fileHandle;
		if (handle == 0) {
			return null;
		}
		return player.readMediaFrame(handle, index, mediaFrameInfo);
	}

	// 16位序列号或以 xm 开头的为雄迈设备
	public int getDeviceType(String id) {
		if (id.length() == 16) {
			return StatusCodes.PROTOCOL_TYPE_2060;
		}
		if (!id.substring(0, 2).contains("xm") && !id.substring(0, 2).contains("XM")
				&& !id.substring(0, 2).contains("Xm") && !id.substring(0, 2).contains("xM")) {
			return StatusCodes.PROTOCOL_TYPE_1009;
		}
		return StatusCodes.PROTOCOL_TYPE_2060;
	}

	public boolean isRecording() {
		return recording;
	}

	/**
	 * Returns -333 with no backend and -1 with no open file; getFileProgress uses the same codes.
	 */
	public int getFileState() {
		PlaybackControl player = core;
		if (player == null) {
			return -333;
		}
		int handle = fileHandle;
		if (handle == 0) {
			return -1;
		}
		return player.getFileState(handle);
	}

	public boolean isMuted() {
		return muted;
	}

	public int getFileProgress() {
		PlaybackControl player = core;
		if (player == null) {
			return -333;
		}
		int handle = fileHandle;
		if (handle == 0) {
			return -1;
		}
		return player.getFileProgress(handle);
	}

	public byte[] sendData(int type, byte[] data) {
		PlaybackControl player = core;
		if (player != null) {
			return player.requestData(type, data);
		}
		return null;
	}

	/**
	 * Returns null for a null or empty path. When the parser returns info, the file name is parsed
	 * to set the frame rate and a duration with a floor of 1000.
	 */
	public TMp4FileInfo getMp4FileInfo(String path) {
		if (TextUtils.isEmpty(path)) {
			return null;
		}
		Mp4StreamParser parser = new Mp4StreamParser();
		String message = "GetMp4FileInfo is " + path;
		TMp4FileInfo info = parser.getMp4FileInfo(path);
		if (info != null) {
			parseMp4FileName(info, path);
		}
		return info;
	}

	/**
	 * Closes any open file, then for streamCategory 0 replaces the backend with a fresh CorePlayer
	 * set up from deviceUrl. Returns 333 when there is no backend, 1 when openFile returns handle
	 * 0, and 0 on success, so 0 means success here.
	 */
	public int openRecordFile(String path, TDateTime beginTime, TDateTime endTime) {
		if (core != null && fileHandle != 0) {
			core.closeFile(fileHandle);
			fileHandle = 0;
		}
		if (streamCategory == 0) {
			(core = new CorePlayer()).setup(deviceUrl, devStreamNo, this);
		}
		PlaybackControl player = core;
		if (player == null) {
			return 333;
		}
		int handle = fileHandle;
		if (handle != 0) {
			player.closeFile(handle);
			fileHandle = 0;
		}
		if ((fileHandle = core.openFile(path, beginTime, endTime)) == 0) {
			return 1;
		}
		return 0;
	}

	/**
	 * Cancels any running timer before it schedules a new one, so only one ticks at a time; the
	 * first tick comes after 500 ms.
	 */
	public void startProgressTimer() {
		Timer timer = progressTimer;
		if (timer != null) {
			timer.cancel();
			progressTimer = null;
		}
		progressTimer = new Timer();
		TimerTask task = new TimerTask() {
			@Override
			public void run() {
				int progress = connectProgress;
				if (progress < 60) {
					progress++;
					connectProgress = progress;
					setConnectProgress(progress);
				} else {
					Timer current = progressTimer;
					if (current != null) {
						current.cancel();
						progressTimer = null;
					}
				}
			}
		};
		progressTimer.schedule(task, 500L, 500L);
	}

	public DevResponse sendDevCommand(int messageType, byte[] command) {
		PlaybackControl player = core;
		if (player != null) {
			return player.sendDevCommand(messageType, command);
		}
		return null;
	}

	public TSourceFrame getSourceFrame() {
		PlaybackControl player = core;
		if (player != null) {
			return player.readAudioFrame();
		}
		return null;
	}

	/**
	 * Closes the handle and drops the backend, but fileHandle keeps its value; with core null the
	 * file accessors then return their no-backend codes.
	 */
	public void closeRecordFile() {
		PlaybackControl player = core;
		if (player == null) {
			return;
		}
		int handle = fileHandle;
		if (handle == 0) {
			return;
		}
		player.closeFile(handle);
		core = null;
	}

	public int queryAlarmTypes(String query) {
		PlaybackControl player = core;
		if (player != null) {
			return player.queryAlarmTypes(query);
		}
		return -1;
	}

	public TDevChannelInfo nextChannel() {
		PlaybackControl player = core;
		if (player != null) {
			return player.getChannelInfo();
		}
		return null;
	}

	public int queryChannels(String query) {
		PlaybackControl player = core;
		if (player != null) {
			return player.queryChannels(query);
		}
		return -1;
	}

	public TAlarmFrame getAlarmFrame() {
		PlaybackControl player = core;
		if (player != null) {
			return player.getAlarmFrame();
		}
		return null;
	}

	public TDevRecordType nextRecordType() {
		PlaybackControl player = core;
		if (player != null) {
			return player.getRecordType();
		}
		return null;
	}

	public int queryRecordTypes(String query) {
		PlaybackControl player = core;
		if (player != null) {
			return player.queryRecordTypes(query);
		}
		return -1;
	}

	/**
	 * Any current session is closed first, then a new CorePlayer set up from the URL handles the
	 * request on the calling thread. setProbe, setChannelProbe, setCameraParam,
	 * setChannelCameraParam, getProbe, getProbeById and getCameraParam follow the same
	 * close-then-rebuild pattern.
	 */
	public long setMotionDetect(String url, TAlarmMotionDetect detect) {
		close();
		(core = new CorePlayer()).setup(url, devStreamNo, this);
		return core.setMotionDetect(detect);
	}

	/**
	 * Reads one video frame and adds its length to the current window. The time since the last
	 * call goes into elapsedMs, and once it passes 4000 ms the bitrate is bits divided by 4096, a
	 * fixed four seconds of 1024-bit kilobits. Example: 2,048,000 bytes gives 16,384,000 / 4096 =
	 * 4000. A window that ran longer than 4 s is still divided by the same 4096.
	 */
	public TSourceFrame getNextSourceFrame() {
		if (windowStart == 0L) {
			bytesInWindow = 0;
			windowStart = System.currentTimeMillis();
		}
		TSourceFrame result = null;
		PlaybackControl player = core;
		if (player != null) {
			result = player.readVideoFrame();
			if (result != null) {
				if (logFrames) {
					String kindText = "tmpFrame.EncodeType:" + result.EncodeType + ",tmpFrame.Framekind=" + result.Framekind;
					String ptsText = "" + result.iPTS;
					String sizeText = result.iVideoWidth + "---" + result.iVideoHeight;
				}
				// frameType keeps the encode type of the latest frame read, and it is not cleared
				// when no frame is returned.
				frameType = result.EncodeType;
				bytesInWindow += result.iLen;
			}
		}
		elapsedMs += System.currentTimeMillis() - windowStart;
		windowStart = System.currentTimeMillis();
		// 每4秒统计一次码率
		if (elapsedMs > 4000L) {
			bitrateKbps = bytesInWindow * 8 / 4096;
			windowStart = 0L;
			bytesInWindow = 0;
			elapsedMs = 0L;
		}
		return result;
	}

	public synchronized void refresh() {}

	/**
	 * Unlike setMotionDetect, this reuses any existing backend without closing it, then sets it up
	 * again from the URL.
	 */
	public long setChannelMotionDetect(int channel, String url, TAlarmMotionDetect detect) {
		if (core == null) {
			core = new CorePlayer();
		}
		core.setup(url, devStreamNo, this);
		return core.setMotionDetectOfChannel(channel, detect);
	}

	public boolean isLocal() {
		return local;
	}

	/**
	 * Does nothing without a backend; setRecording calls it before recording starts.
	 */
	public void prepareRecord() {
		PlaybackControl player = core;
		if (player == null) {
			return;
		}
		player.prepareRecord();
	}

	/**
	 * Closes first, then connects by id with option 1 and applies the detection to the given
	 * channel.
	 */
	public long setMotionDetectById(String id, String user, String password, int channel, TAlarmMotionDetect detect) {
		close();
		(core = new CorePlayer()).connectById(getDeviceType(id), id, user, password, channel, 1, devStreamNo, this);
		return core.setMotionDetectOfChannel(channel, detect);
	}

	public boolean isLogFrames() {
		return logFrames;
	}

	/**
	 * Like pause, the flag changes only when a backend exists.
	 */
	public void resume() {
		PlaybackControl player = core;
		if (player != null) {
			player.resume();
			paused = false;
		}
	}

	public long setProbe(String url, TAlarmProbe probe) {
		close();
		(core = new CorePlayer()).setup(url, devStreamNo, this);
		return core.setAlarmProbe(probe);
	}

	public int getVideoStatus() {
		PlaybackControl player = core;
		if (player == null) {
			return 0;
		}
		return player.getVideoStatus();
	}

	/**
	 * For streamCategory 100 the recorder's clock is moved as well: seconds = position and play
	 * time = position * 1000, so 90 gives 90000. The backend's result is returned either way, and
	 * false without a backend.
	 */
	public boolean seek(int position, int mode) {
		PlaybackControl player = core;
		if (player != null) {
			boolean result = player.seekToSeconds(position, mode);
			VideoRecorder renderer = recorder;
			if (renderer != null && streamCategory == 100) {
				renderer.seconds = position;
				renderer.setPlayTime(position * 1000);
			}
			return result;
		}
		return false;
	}

	public long setChannelProbe(int channel, String url, TAlarmProbe probe) {
		close();
		(core = new CorePlayer()).setup(url, devStreamNo, this);
		return core.setAlarmProbeOfChannel(channel, probe);
	}

	/**
	 * Returns the recorder's record count, or 0 without a recorder.
	 */
	public int getStatusCode() {
		VideoRecorder renderer = recorder;
		if (renderer != null) {
			return renderer.getRecordCount();
		}
		return 0;
	}

	/**
	 * Waits 35 ms before querying. Returns 0 with no backend and 1 if the sleep or the query
	 * throws.
	 */
	public int getFileStatus(String filename) {
		try {
			if (core == null) {
				return 0;
			}
			Thread.sleep(35L);
			return core.getFileStatus(filename);
		} catch (Exception e) {
			e.printStackTrace();
			return 1;
		}
	}

	public long setProbeById(String id, String user, String password, int channel, TAlarmProbe probe) {
		close();
		(core = new CorePlayer()).connectById(getDeviceType(id), id, user, password, channel, 1, devStreamNo, this);
		return core.setAlarmProbeOfChannel(channel, probe);
	}

	/**
	 * Returns the recorder's getWidth value, or 0 without a recorder; getRetryCount does the same
	 * with getHeight.
	 */
	public int getDeviceInfo() {
		VideoRecorder renderer = recorder;
		if (renderer != null) {
			return renderer.getWidth();
		}
		return 0;
	}

	/**
	 * Any positive backend count is collapsed to 1, while 0 and negative results pass through; -1
	 * means no backend.
	 */
	public int readBuffer(ByteBuffer buf, int offset, int length) {
		PlaybackControl player = core;
		if (player != null) {
			int result = player.readBuffer(buf, offset, length);
			if (result <= 0) {
				return result;
			}
			return 1;
		}
		return -1;
	}

	public long setCameraParam(String url, TCameraParam cameraParam) {
		close();
		(core = new CorePlayer()).setup(url, devStreamNo, this);
		return core.setCameraParam(cameraParam);
	}

	public int getRetryCount() {
		VideoRecorder renderer = recorder;
		if (renderer != null) {
			return renderer.getHeight();
		}
		return 0;
	}

	public void setSnapshotDir(String dir) {
		snapshotDir = !dir.endsWith("/") ? dir + "/" : dir;
		snapshotName = "";
	}

	public long setChannelCameraParam(int channel, String url, TCameraParam cameraParam) {
		close();
		(core = new CorePlayer()).setup(url, devStreamNo, this);
		return core.setCameraParamOfChannel(channel, cameraParam);
	}

	public int getWindowIndex() {
		return windowIndex;
	}

	public void setSnapshotDir(String dir, String name) {
		snapshotDir = !dir.endsWith("/") ? dir + "/" : dir;
		snapshotName = name;
	}

	/**
	 * Closes any session, connects a new CorePlayer on the calling thread and returns the
	 * backend's online check.
	 */
	public int checkOnline(int mode, String address, int port, String user, String password, int channel,
	                       int option) {
		close();
		(core = new CorePlayer()).connect(mode, address, port, user, password, channel, option, devStreamNo, this);
		return core.checkOnline();
	}

	/**
	 * A backend that reports 1 before loggedIn is set gives 5; otherwise the backend's own value
	 * is returned. With no backend the result is 0 until the first close and 2 after it.
	 */
	public synchronized int getLoginState() {
		PlaybackControl player = core;
		if (player != null) {
			if (player.getLoginState() == 1 && !loggedIn) {
				return 5;
			}
			return core.getLoginState();
		}
		if (ready) {
			return 0;
		}
		return 2;
	}

	public void setStreamMode(int mode) {
		streamMode = mode;
	}

	public PlayerStateCallback getPlayerStateCallback() {
		return playerStateCallback;
	}

	public app.media.PlaybackListener getStateListener() {
		return stateListener;
	}

	public int getPlaybackSpeed() {
		return playSpeed;
	}

	public TDevCodec getCodec() {
		PlaybackControl player = core;
		if (player != null) {
			return player.getCodec();
		}
		return null;
	}

	public void setChannelTag(int channelTag) {
		this.channelTag = channelTag;
	}

	public long getSessionTime() {
		PlaybackControl player = core;
		if (player != null) {
			return player.getHandle();
		}
		return -1L;
	}

	public int setImageColor(TImageColor imageColor) {
		PlaybackControl player = core;
		if (player != null) {
			return player.setImageColor(imageColor);
		}
		return -1;
	}

	public int getVoiceStatus() {
		PlaybackControl player = core;
		if (player != null) {
			return player.getSoundState();
		}
		return 0;
	}

	public void setVolumeLevel(int nVoice, int nMaxLimit) {
		try {
			PlaybackControl player = core;
			if (player == null) {
				return;
			}
			player.setVoiceLevel(nVoice, nMaxLimit);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public long getFrameTimeMs() {
		VideoRecorder renderer = recorder;
		if (renderer == null) {
			return 0L;
		}
		return renderer.getTimestamp();
	}

	public int sendKeyboard(TKeyboardCmd keyboardCmd) {
		PlaybackControl player = core;
		if (player != null) {
			return player.sendKeyboardCmd(keyboardCmd);
		}
		return -1;
	}

	/**
	 * The stream number comes from the URL through ConnectInfo; if parsing throws, the given
	 * streamNo is used. The two-argument form has no fallback, so a parse failure propagates to
	 * the caller.
	 */
	public void setDevice(String url, int streamNo, ImageView imageView) {
		deviceUrl = url;
		try {
			devStreamNo = ConnectInfo.changetoConnectInfo(url).DevStreamNo;
		} catch (Exception e) {
			devStreamNo = streamNo;
		}
		this.imageView = imageView;
	}

	public void setTransferMode(int transferMode) {
		this.transferMode = transferMode;
	}

	/**
	 * Returns -1 without a backend; the region and command forwarders below return 150 instead.
	 */
	public int setPlayWindow(int x, int y) {
		PlaybackControl player = core;
		if (player != null) {
			return player.setVideoSize(x, y);
		}
		return -1;
	}

	public void setDevice(String url, ImageView imageView) {
		deviceUrl = url;
		devStreamNo = ConnectInfo.changetoConnectInfo(url).DevStreamNo;
		this.imageView = imageView;
	}

	/**
	 * Raising the flag starts the recorder's talkback recording and lowering it waits for the
	 * recorder to stop, matching startPptSync and stopPpt.
	 */
	public void setPptActive(boolean active) {
		pptActive = active;
		if (active) {
			VideoRecorder renderer = recorder;
			if (renderer != null) {
				renderer.beginRecord();
			}
		} else {
			VideoRecorder renderer = recorder;
			if (renderer != null) {
				renderer.waitForStop();
			}
		}
	}

	public int queryRenderState(int nWidth, int nHeight) {
		PlaybackControl player = core;
		if (player == null) {
			return 150;
		}
		return player.getRenderState(nWidth, nHeight);
	}

	public int setChannel(int channel) {
		PlaybackControl player = core;
		if (player != null) {
			return player.setChannel(channel);
		}
		return -1;
	}

	public void setLocal(boolean local) {
		this.local = local;
	}

	public int getStreamNo() {
		return devStreamNo;
	}

	public int setPlayRegion(int lx, int ly, int rx, int ry, int move, int resize) {
		PlaybackControl player = core;
		if (player == null) {
			return 150;
		}
		return player.setPlayWindow(lx, ly, rx, ry, move, resize);
	}

	public int getStreamState() {
		PlaybackControl player = core;
		if (player != null) {
			return player.getStreamState();
		}
		return -1;
	}

	public void setLogFrames(boolean logFrames) {
		this.logFrames = logFrames;
	}

	public StatusListener getStatusListener() {
		return statusListener;
	}

	public int sendCommand(int type, int channel, byte[] data, int length) {
		PlaybackControl player = core;
		if (player == null) {
			return 150;
		}
		return player.sendData(type, channel, data, length);
	}

	public int getNetState() {
		PlaybackControl player = core;
		if (player != null) {
			return player.getNetState();
		}
		return -1;
	}

	public void setViewIndex(int viewIndex) {
		this.viewIndex = viewIndex;
	}

	public DeviceCallback getDeviceCallback() {
		return deviceCallback;
	}

	public TDevNodeInfor getNodeInfo() {
		PlaybackControl player = core;
		TDevNodeInfor info;
		if (player != null) {
			info = player.getNodeInfo();
			if (info != null) {
				info.toString();
			}
		} else {
			info = null;
		}
		return info;
	}

	public int getBufferStatus() {
		PlaybackControl player = core;
		if (player != null) {
			return player.getBufferedSize();
		}
		return -1;
	}

	public void setKeepAlive(boolean keepAlive) {
		this.keepAlive = keepAlive;
	}

	/**
	 * Returns -1 with no backend or when no node info has been fetched.
	 */
	public int getNodeStreamType() {
		if (core != null) {
			TDevNodeInfor info = nodeInfo;
			if (info != null) {
				return info.streamtype;
			}
		}
		return -1;
	}

	/**
	 * Reuses any existing backend without closing it and sets it up again from the URL; the
	 * single-channel overload below works the same way.
	 */
	public long getMotionDetect(int channel, String url, TAlarmMotionDetect detect) {
		if (core == null) {
			core = new CorePlayer();
		}
		core.setup(url, devStreamNo, this);
		return core.getMotionDetectOfChannel(channel, detect);
	}

	public long getMotionDetect(String url, TAlarmMotionDetect detect) {
		if (core == null) {
			core = new CorePlayer();
		}
		core.setup(url, devStreamNo, this);
		return core.getMotionDetect(detect);
	}

	public int getSeekStatus() {
		PlaybackControl player = core;
		if (player != null) {
			return player.getSeekState();
		}
		return -1;
	}

	/**
	 * Returns -1 with no backend or when the backend throws; exceptions are printed, not rethrown.
	 */
	public int sendControl(int command, int value) {
		int result = -1;
		try {
			PlaybackControl player = core;
			if (player == null) {
				return -1;
			}
			result = player.sendControl(command, value);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	public boolean isEncrypted() {
		return encrypted;
	}

	/**
	 * Reuses or builds a CorePlayer without closing it, connects by id with option 1, and then
	 * reads detection without the channel argument.
	 */
	public long getMotionDetectById(String id, String user, String password, int channel, TAlarmMotionDetect detect) {
		if (core == null) {
			core = new CorePlayer();
		}
		core.connectById(getDeviceType(id), id, user, password, channel, 1, devStreamNo, this);
		return core.getMotionDetect(detect);
	}

	public int getRecordStatus() {
		PlaybackControl player = core;
		if (player != null) {
			return player.getRecordState();
		}
		return -1;
	}

	public void setWindowIndex(int windowIndex) {
		this.windowIndex = windowIndex;
	}

	/**
	 * Every state outside the listed set counts as an error, so 0, 1, 2, 4, 7, 10, -101, -102 and
	 * 111 do not, and neither do the paused code 6 or the -201 and -222 codes mapped to 0...
	 * except that 6 is not in the list, so a paused stream counts as an error.
	 */
	public boolean isStreamError() {
		int state = getPlayState();
		return state != 0 && state != 1 && state != 2 && state != 4 && state != 10 && state != 7 && state != -101
				&& state != -102 && state != 111;
	}

	public long getProbe(String url, TAlarmProbe probe) {
		close();
		(core = new CorePlayer()).setup(url, devStreamNo, this);
		return core.getAlarmProbe(probe);
	}

	public int getAlarmState() {
		PlaybackControl player = core;
		if (player != null) {
			return player.getAlarmState();
		}
		return -1;
	}

	/**
	 * keyNo 0 waits 35 ms and then clears `seeking`; any other keyNo sets it. Exceptions,
	 * including an interrupted sleep, are printed and swallowed.
	 */
	public void seekInternal(int keyNo, int second) {
		try {
			PlaybackControl player = core;
			if (player == null) {
				return;
			}
			player.seekClock(keyNo, second);
			if (keyNo == 0) {
				Thread.sleep(35L);
				seeking = false;
			} else {
				seeking = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * True only for state 2, so the not-yet-logged-in code 10 and the paused code 6 both read as
	 * not playing.
	 */
	public boolean isPlaying() {
		return getPlayState() == 2;
	}

	public long getProbeById(String id, String user, String password, int channel, TAlarmProbe probe) {
		close();
		(core = new CorePlayer()).connectById(getDeviceType(id), id, user, password, channel, 1, devStreamNo, this);
		return core.getAlarmProbeOfChannel(channel, probe);
	}

	public int getPlayMode() {
		PlaybackControl player = core;
		if (player != null) {
			return player.getPlayMode();
		}
		return -1;
	}

	/**
	 * Returns -1 with no backend or on an exception; the two-argument form passes 0 for both extra
	 * parameters and discards the result.
	 */
	public int setSpeed(int type, int speed, int param1, int param2) {
		try {
			PlaybackControl player = core;
			if (player == null) {
				return -1;
			}
			return player.setSpeed(type, speed, param1, param2);
		} catch (Exception e) {
			e.printStackTrace();
			return -1;
		}
	}

	public void setRecordingActive(boolean recordingActive) {
		this.recordingActive = recordingActive;
	}

	public long getCameraParam(String url, TCameraParam cameraParam) {
		close();
		(core = new CorePlayer()).setup(url, devStreamNo, this);
		return core.loadCameraParam(cameraParam);
	}

	public int getSpeedLevel(int n) {
		PlaybackControl player = core;
		if (player != null) {
			return player.getSpeedLevel(n);
		}
		return -1;
	}

	public void setSpeed(int type, int speed) {
		try {
			PlaybackControl player = core;
			if (player == null) {
				return;
			}
			player.setSpeed(type, speed, 0, 0);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public int saveSnapshot(String path, TDevSnapShot snapShot) {
		PlaybackControl player = core;
		if (player != null) {
			return player.snapshot(snapShot);
		}
		return -1;
	}

	/**
	 * Same as the one-argument constructor, but it also fixes the backend category used by the
	 * start methods: 0 for CorePlayer, 2 for HlsSource, and other values for StreamPlayer.
	 */
	public PlayerController(Context context, int streamCategory) {
		this.context = context;
		this.streamCategory = streamCategory;
		snapshotDir = getCurDownloadDir(context);
		recordDirectory = getVideoDir(context);
	}

	/**
	 * Leaves context and both directories null.
	 */
	private PlayerController() {}

	public int getExtraState() {
		return 0;
	}
}
