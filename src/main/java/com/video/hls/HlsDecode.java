/*
 * Parses an HLS stream through native calls and buffers its frames for a player. open creates the
 * native parser and fills mediaInfo. The first call to take a frame starts a decode thread, which
 * fills a video queue and an audio queue while the controller's started flag is set. seekTo sets a
 * pending target that the thread applies before its next read, and both take methods return null
 * until that happens.
 */
package com.video.hls;

import com.Player.Source.HlsMediaInfo;
import com.Player.Source.TSourceFrame;

import app.player.PlayerController;

import java.util.ArrayList;

public class HlsDecode {

	private static final int STATE_IDLE = 0;
	private static final int STATE_OPENED = 1;
	private static final int STATE_PLAYING = 2;
	private static final int STATE_SEEKING = 3;
	private static final int STATE_PAUSED = 4;
	private static final int STATE_CLOSED = 5;
	// The decode thread reads no further while this many video frames wait to be taken and no seek is pending.
	private static final int MAX_QUEUED = 100;
	public PlayerController context;
	private int positionMs;
	private boolean eof;
	private DecodeThread decodeThread;
	private long nativeHandle = 0;
	private ArrayList<TSourceFrame> videoFrames = new ArrayList<>();
	private ArrayList<TSourceFrame> audioFrames = new ArrayList<>();
	private HlsMediaInfo mediaInfo = new HlsMediaInfo();
	private static final int MODE_VIDEO = 0;
	private static final int MODE_AUDIO = 1;
	// Pending seek position in seconds; negative when no seek is pending.
	private volatile int seekTarget = Integer.MIN_VALUE;

	public HlsDecode(PlayerController context) {
		this.context = context;
	}

	public static HlsDecode open(PlayerController context, String url) {

		HlsDecode decode = new HlsDecode(context);
		decode.init();

		decode.nativeHandle = decode.HlsParseCreate(url, decode.mediaInfo);

		return decode;
	}

	public long getNativeHandle() {
		return this.nativeHandle;
	}

	public HlsMediaInfo getMediaInfo() {
		return mediaInfo;
	}

	public synchronized TSourceFrame nextAudioFrame() {

		if (seekTarget >= 0) {

			return null;
		}

		startDecodeThread();

		if (audioFrames.isEmpty()) {

			return null;
		}
		TSourceFrame frame = null;
		try {
			frame = audioFrames.remove(0);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return frame;
	}

	public synchronized TSourceFrame nextVideoFrame() {
		if (seekTarget >= 0) {

			context.loggedIn = false;

			return null;
		}

		startDecodeThread();
		if (videoFrames.isEmpty()) {
			return null;
		}

		TSourceFrame frame = null;
		try {
			frame = videoFrames.remove(0);
			// Position follows the timestamp of the last video frame taken. Until then it holds
			// the value set by seekTo, so seekTo(12) gives 12000.
			positionMs = frame.iPTS;
		} catch (Exception e) {
			e.printStackTrace();
		}

		return frame;
	}

	public int getPosition() {
		return positionMs;
	}

	public synchronized void startDecodeThread() {
		// Also replaces a thread that has ended, for example after the controller cleared started.
		if (decodeThread == null || !decodeThread.isAlive()) {
			(decodeThread = new DecodeThread()).start();
		}

	}

	public class DecodeThread extends Thread {

		@Override
		public void run() {
			while (context.started) {

				// Reading waits in 20 ms steps while the controller is paused, after end of
				// stream, or while the video queue is full. A pending seek overrides the
				// full-queue check, and seekTo clears eof, so a seek always gets processed.
				if (context.paused || HlsDecode.this.eof || (seekTarget < 0 && videoFrames.size() >= MAX_QUEUED)) {
					try {
						Thread.sleep(20);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}

					continue;
				}

				readFrame();

			}

			// Runs only after started turns false. This is the only place the native handle is
			// released.
			HlsParseRelease(nativeHandle);
			nativeHandle = 0;
		}

	}

	public synchronized void seekTo(int second) {
		seekTarget = second;
		positionMs = second * 1000;
		this.eof = false;

	}

	public int readFrame() {

		// seekTarget is read once, and it is cleared only if it still equals the target just
		// applied. A seekTo that arrives during the native seek therefore causes another seek on
		// the next call. The queues are emptied only when the native seek returns 0.
		int target = seekTarget;
		if (target >= 0) {
			if (HlsParseSeek(nativeHandle,target) == 0) {
				synchronized (this) {
					videoFrames.clear();
					audioFrames.clear();
				}
			}
			synchronized (this) {
				if (seekTarget == target) {
					positionMs = target * 1000;
					seekTarget = Integer.MIN_VALUE;
				}
			}

		}

		TSourceFrame frame = new TSourceFrame();
		int statue = HlsParseRead(nativeHandle, 0, frame);

		synchronized (this) {
		if (statue == 0) {

			// Frames with EncodeType 1 go to the video queue, and their type becomes 0 when the
			// video codec id is 1. For audio, codec ids 1, 2 and 3 map to types 17, 15 and 11, and
			// any other id maps to 10.
			if (frame.EncodeType == 1) {

				if (mediaInfo.iVideoCodecId == 1) {
					frame.EncodeType = 0;
				}

				frame.iVideoFrameRate = mediaInfo.iVideoFrameRate;
				videoFrames.add(frame);
			} else {

				if (mediaInfo.iAudioCodecId == 1) {
					frame.EncodeType = 17;
				} else if (mediaInfo.iAudioCodecId == 2) {
					frame.EncodeType = 15;
				} else if (mediaInfo.iAudioCodecId == 3) {
					frame.EncodeType = 11;
				} else {
					frame.EncodeType = 10;
				}

				frame.iAudioSampleRate = mediaInfo.iAudioSampleRate;
				audioFrames.add(frame);
			}

		} else {
			// Any nonzero status stops further reads through eof. Status 0xffff is queued with
			// flag 2 and other statuses with flag 1. Each carries its status, in the queue its
			// EncodeType selects.
			if (statue == 0xffff) {
				frame.iFrameFlag = 2;
				frame.iStatue=statue;
				 if( frame.EncodeType==1){
		        	  
					 videoFrames.add(frame);
		          }else{
		        	  
		        	  audioFrames.add(frame);
		          }
				

				this.eof = true;
			} else {

				frame.iFrameFlag = 1;
				frame.iStatue=statue;
				 if( frame.EncodeType==1){
		        	  
					 videoFrames.add(frame);
		          }else{
		        	  
		        	  audioFrames.add(frame);
		          }
				 

				
				this.eof = true;

			}

		}
		}

		return statue;

	}

	/**
	 * A missing native library is printed, and init still returns 0.
	 */
	public synchronized int init() {
		try {
			MediaAudioDecode_Init(1);
		} catch (UnsatisfiedLinkError e) {
			e.printStackTrace();
		}
		return 0;
	}

	public void enableLog(boolean enable) {

		openFFmpegLog(enable ? 1 : 0);
	}

	public native static void openFFmpegLog(int enable);

	public native static int MediaAudioDecode_Init(int mode);

	public native static int HlsParseRead(long handle, int iOutChn,
			TSourceFrame pSrcFrame);

	public native static int HlsParseRelease(long handle);

	public native static long HlsParseCreate(String url, HlsMediaInfo mHlsInfo);

	public native static int HlsParseSeek(long handle, int iMisSec);

	public static native int Java_OnTest();

	public static native void load_ffmpeg(String path);

	static {
		System.loadLibrary("Hsumffmpeg");
		System.loadLibrary("HsumMediaDecode");
	}

}
