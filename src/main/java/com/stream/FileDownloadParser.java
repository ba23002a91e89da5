/*
 * Streams a media file over HTTP into a native parser and drives playback state around it. start2
 * opens a native handle and starts a DownloadThread, which reads the file in chunks of up to 1024
 * bytes and passes each one to ParseInput. onFrameReceived turns incoming frames into MediaFrame
 * objects on the shared video or audio list; these lists are handed to VideoThread and
 * AudioThread. pause, resume and stop move between the STATE values, notify the listener, and stop
 * or restart the download and render threads. setSource must be called before start2, since it
 * creates the frame lists that start2 clears.
 */
package com.stream;

import android.widget.ImageView;

import app.media.frame.MediaFrame;
import app.video.frame.AudioThread;
import app.video.frame.VideoThread;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Description:
 *  文件下载解析器
 */
public class FileDownloadParser {
    public interface StateListener {
        void onStateChanged(STATE newState);
    }

    static {
        System.loadLibrary("HsProtocol");
    }

    public enum STATE {
        REFRESH,
        PLAY,
        PAUSE,
        STOP,
    }
    /**
     * Starts at STOP; start2 acts only from STOP, pause only from PLAY and resume only from PAUSE,
     * while onFrameReceived sets PLAY on every frame.
     */
    private STATE state = STATE.STOP;
    private StateListener stateListener;

    public STATE getState0() {
        return state;
    }

    private String url;
    /**
     * Stays -1 until the download thread reads the Content-Length; a negative length aborts that
     * download attempt.
     */
    private volatile int fileLength = -1;
    /**
     * Byte offset reached in the file, shared by successive download threads: a thread started
     * with STOP resets it to 0, and one started with PAUSE continues from it.
     */
    private volatile int downloadedSize;
    /**
     * Native parser handle from ParseOpen, passed to every other native call and replaced on each
     * start2.
     */
    private long mediaHandle;
    private ImageView displayView;
    private List<MediaFrame> videoFrames;
    private List<MediaFrame> audioFrames;

    private final String debugTag = "testDebugUsage";
    /**
     * Fair lock taken by pause and by the render threads' finish listeners when they change state;
     * the other state changes in this class do not take it.
     */
    private ReentrantLock stateLock = new ReentrantLock(true);
    /**
     * Held by a DownloadThread for its whole run, so a new thread waits for the previous one to
     * finish before it touches downloadedSize.
     */
    private ReentrantLock downloadLock = new ReentrantLock(true);
    private VideoThread videoThread;
    private AudioThread audioThread;
    private DownloadThread downloadThread;

    private boolean isVideoRunning() {
        return videoThread != null && videoThread.running;
    }

    private boolean isAudioRunning() {
        return audioThread != null && audioThread.running;
    }

    /**
     * A download thread counts as running until stopRequested is set, even after run has returned,
     * so startDownloadThread creates a new thread only after stopDownloadThread.
     */
    private boolean isDownloadRunning() {
        return downloadThread != null && !downloadThread.stopRequested;
    }
    private native long ParseOpen(String url);
    private native int ParseStart(long intPtr, int i);
    private native int ParseInput(long intPtr, byte[] bArr, int length);
    private native int ParseCtrlMedia(long intPtr, int i);
    private native int ParseClose(long intPtr);

    //上层提供数据源
    public void setSource(String url, ImageView imageView) {
        this.url = url;
        displayView = imageView;
        // Synchronized because onFrameReceived appends frames while the render threads hold the
        // same lists.
        videoFrames = Collections.synchronizedList(new ArrayList<MediaFrame>());
        audioFrames = Collections.synchronizedList(new ArrayList<MediaFrame>());
    }

    /**
     * Acts only if the native parser accepts control code 0; the download stops but downloadedSize
     * is kept so resume can continue from it.
     */
    public void pause() {
        stateLock.lock();
        if(state == FileDownloadParser.STATE.PLAY) {
            int ret = ParseCtrlMedia(mediaHandle, 0);
            if(ret == 0) {
                state = FileDownloadParser.STATE.PAUSE;
                if(stateListener != null)
                    stateListener.onStateChanged(state);
                stopDownloadThread();
                if(isVideoRunning())
                    videoThread.paused = true;
                if(isAudioRunning())
                    audioThread.paused = true;
            }
      }
      stateLock.unlock();
    }
    public  void start2() {
        if(state == STATE.STOP) {
            // Opened with a null argument; the URL from setSource is used only by the download
            // thread.
            mediaHandle = ParseOpen(null);
            int ret = ParseStart(mediaHandle,1);
            if(ret == 0) {
                state = STATE.REFRESH;
                if(stateListener != null)
                    stateListener.onStateChanged(state);
                videoFrames.clear();
                audioFrames.clear();
                if(isVideoRunning())
                    videoThread.paused = false;
                if(isAudioRunning())
                    audioThread.paused = false;
                // Needed first because an old thread stays running for isDownloadRunning until
                // stopRequested is set, and startDownloadThread would otherwise keep it.
                stopDownloadThread();
                startDownloadThread(STATE.STOP);
            }
        }
    }

    /**
     * Acts only after native control code 1 succeeds; state goes to REFRESH, and PLAY returns with
     * the next onFrameReceived.
     */
    public  void resume() {
        if(state == FileDownloadParser.STATE.PAUSE) {
            int ret = ParseCtrlMedia(mediaHandle, 1);
            if(ret == 0) {
                if(isVideoRunning())
                    videoThread.paused = false;
                if(isAudioRunning())
                    audioThread.paused = false;
                state = FileDownloadParser.STATE.REFRESH;
                if(stateListener != null)
                    stateListener.onStateChanged(state);
                stopDownloadThread();
                // PAUSE makes the new thread keep downloadedSize and request only the remaining
                // bytes.
                startDownloadThread(FileDownloadParser.STATE.PAUSE);
            }
        }
    }

    public void restart() {
        stop();
        start2();
    }


    public void setStateListener(StateListener listener) {
        this.stateListener = listener;
    }

    public void stop() {
        if(state != FileDownloadParser.STATE.STOP) {
            state = FileDownloadParser.STATE.STOP;
            if(stateListener != null)
                stateListener.onStateChanged(state);
            stopDownloadThread();
            // Read before interruptRenderThreads, which clears running and would make
            // isVideoRunning return false.
            boolean videoWasRunning = isVideoRunning();
            interruptRenderThreads();
            if(videoWasRunning)
                videoThread.release();
            // ParseClose runs only while closeResult is non-zero: after onDecodeFail set it to 0,
            // or after an earlier close returned 0, it is skipped.
            if(downloadThread != null && downloadThread.closeResult != 0)
                downloadThread.closeResult = ParseClose(mediaHandle);
        }
    }

    /**
     * Each finish listener sets STOP only when the other render thread has also stopped, so STOP
     * is reached once both are done.
     */
    public void startRenderThreads() {
        if(!isVideoRunning()) {
            videoThread = new VideoThread(videoFrames, displayView,
                    new VideoThread.OnFinishListener() {
                        @Override
                        public void onFinish() {
                            if(!audioThread.running) {
                                stateLock.lock();
                                state = STATE.STOP;
                                if(stateListener != null)
                                    stateListener.onStateChanged(state);
                                stateLock.unlock();
                            }

                        }
                    });
            videoThread.start();
        }
        if(!isAudioRunning()) {
            audioThread = new AudioThread(audioFrames,
                    new AudioThread.OnFinishListener() {
                        @Override
                        public void onFinish() {
                            if(!videoThread.running) {
                                stateLock.lock();
                                state = STATE.STOP;
                                if(stateListener != null)
                                    stateListener.onStateChanged(state);
                                stateLock.unlock();
                            }
                        }
                    });
            audioThread.start();
        }
    }

    public void startDownloadThread(STATE startState) {
        if(!isDownloadRunning()) {
            downloadThread = new DownloadThread(startState);
            downloadThread.start();
        }
    }

    public void interruptRenderThreads() {
        if(isVideoRunning()) {
            videoThread.running = false;
            videoThread.interrupt();
        }
        if(isAudioRunning()) {
            audioThread.running = false;
            audioThread.interrupt();
        }
    }

    public void stopDownloadThread() {
        if(isDownloadRunning()) {
            downloadThread.stopRequested = true;
            downloadThread.interrupt();
        }
    }

    //下载数据
    public class DownloadThread extends Thread {
        /**
         * Set to 0 by onDecodeFail or by a ParseClose returning 0; the read loop then ends and no
         * retry is made.
         */
        public volatile int closeResult = -1;
        public volatile boolean stopRequested;
        /**
         * A single preallocated exception, so invalid lengths go through the same catch and retry
         * check as real I/O failures.
         */
        public IOException ioError = new IOException();
        public STATE startState;
        public DownloadThread(STATE startState) {
            this.startState = startState;
        }
        @Override
        public void run() {
            HttpURLConnection conn = null;
            InputStream inStream = null;
            // only an I/O failure after the download position moved leads to a new download attempt
            boolean retryDownload = false;
            // Offset at entry; finally retries only if downloadedSize has moved away from it.
            int sizeAtStart = startState == STATE.STOP ? 0 : downloadedSize;
            try {
                // Interruptible so stopDownloadThread can end a thread still waiting behind the
                // previous one; the checks below discard a thread stopped or closed while it
                // waited.
                downloadLock.lockInterruptibly();
                if(stopRequested || closeResult == 0)
                    return;
                if(startState == STATE.STOP)
                    downloadedSize = 0;
                URL url = new URL(FileDownloadParser.this.url);
                conn = (HttpURLConnection)url.openConnection();
                conn.setRequestMethod("GET");
                conn.setConnectTimeout(5 * 1000);
                conn.setReadTimeout(5 * 1000);
                // This first connection only reads the length; the data comes from a second
                // connection with a Range header.
                fileLength = conn.getContentLength();
                if(fileLength < 0) {
                    String msg = "download fileLength error, fileLength: " + fileLength;
                    throw ioError;
                }
                // Example: resuming from 5000 on a 4000-byte file resets the offset to 0, which
                // differs from both 5000 and 4000, so finally retries from the start.
                if(downloadedSize > fileLength) {
                    String msg = "download fileLength error, pos: " +
                            downloadedSize + ", fileLength: " + fileLength;
                    downloadedSize = 0;
                    throw ioError;
                }
                if(fileLength == downloadedSize)
                    return;
                conn.disconnect();

                //download
                conn = (HttpURLConnection)url.openConnection();
                conn.setRequestProperty("Content-Type", "application/octet-stream");
                conn.setRequestProperty("Connection", "Keep-Alive");
                conn.setReadTimeout(20 * 1000);
                conn.setConnectTimeout(20 * 1000);
                // Example: with 1024 of 4096 bytes delivered, the header reads bytes=1024-4096.
                conn.setRequestProperty("Range", "bytes=" + downloadedSize + "-" + fileLength);
                String msg = downloadedSize + "--" + fileLength;
                byte[] bArr = new byte[1024];
                inStream = conn.getInputStream();
                int inStreamLength;
                while ((inStreamLength = inStream.read(bArr)) > 0) {
                    if(closeResult == 0) {
                        msg = "ParseInput error, closeResult: " + closeResult;
                        return;
                    }
                    int retD = ParseInput(mediaHandle, bArr, inStreamLength);
                    if(retD != 0) {
                        msg = "ParseInput error, ret= " + retD;
                        return;
                    }
                    // Counted only after ParseInput accepted the chunk, so a later resume
                    // re-requests any chunk the parser rejected.
                    downloadedSize += inStreamLength;
                    if (stopRequested)
                        return;
                }
            } catch (IOException e) {
                e.printStackTrace();
                retryDownload = true;
            } catch (InterruptedException e) {
                e.printStackTrace();
            } finally {
                try {
                    if(inStream != null)
                        inStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if(conn != null)
                    conn.disconnect();
                // Retries by calling run again on this thread while still holding the reentrant
                // downloadLock, continuing with PAUSE from the new offset; no retry if nothing was
                // read, the file is complete, the parser closed or a stop was requested.
                if(retryDownload && downloadedSize != sizeAtStart && downloadedSize != fileLength && closeResult != 0 && !stopRequested) {
                    state = STATE.REFRESH;
                    startState = STATE.PAUSE;
                    run();//restart download
                }
                // Guarded because lockInterruptibly may throw before the lock is taken; after a
                // retry, the nested run has already released its own hold.
                if(downloadLock.isHeldByCurrentThread())
                    downloadLock.unlock();
            }
        }
    }

    //音视频解析
    public void onDecodeFail(int errCode){
        String msg = "decodeFrameFail invoke: errCode= " + errCode;
        // Only code 255 is handled: it ends the read loop, makes stop skip ParseClose, and
        // unpauses both render threads with decodeFailed set.
        if(errCode == 255) {
            if(isDownloadRunning())
                downloadThread.closeResult = 0;
            stopDownloadThread();
            if(isVideoRunning()) {
                videoThread.decodeFailed = true;
                videoThread.paused = false;
            }
            if(isAudioRunning()) {
                audioThread.decodeFailed = true;
                audioThread.paused = false;
            }
        }
    }
    /**
     * Each frame sets PLAY and starts any missing render thread before it is queued. frameType 0
     * goes to videoFrames with i0 as videoParam. Other types go to audioFrames with i0, i1 and i2
     * as audioParam, channels and bitsPerSample.
     */
    public void onFrameReceived(int frameType, int frameType3, byte[] data, int i0, int i1, int i2) {
        state = STATE.PLAY;
        if(stateListener != null)
            stateListener.onStateChanged(state);
        startRenderThreads();
        MediaFrame mf = new MediaFrame();
        mf.type = frameType;
        mf.length = frameType3;
        mf.data = data;
        if(frameType == 0) {
            mf.videoParam = i0;
            videoFrames.add(mf);
        }
        else {
            mf.audioParam = i0;
            mf.channels = i1;
            mf.bitsPerSample = i2;
            audioFrames.add(mf);
        }
    }
}
