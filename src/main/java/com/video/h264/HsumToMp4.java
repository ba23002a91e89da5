/*
 * Runs native ffmpeg commands one at a time from a process-wide queue, and exposes native calls
 * that write MP4 output from stream inputs. enqueueCommand adds a command and starts it only when
 * the queue was empty. onFfmpegCallback removes the finished command, starts the next one, and
 * reports to the single static listener only once nothing is left. Queue state is static and
 * guarded by a lock on TAG, so every caller shares one queue and one listener.
 */
package com.video.h264;

import app.media.Logger;

import java.util.concurrent.ConcurrentLinkedQueue;

public class HsumToMp4 {
    private static final String TAG = "HsumToMp4";
    /**
     * The head is the command being run; entries behind it wait for the callback.
     */
    private static ConcurrentLinkedQueue<String[]> pendingCommands = new ConcurrentLinkedQueue<>();
    private static FfmpegCallback listener;
    /**
     * Remembers the array last started, so the callback can tell whether the polled head is the
     * one that just finished.
     */
    private static String[] currentCommand;
    public static boolean libraryLoaded = false;

    public static void enqueueCommand(String[] cmd) {
        if (cmd != null) {
            // Locking on the TAG constant makes the offer, the size check and the start atomic
            // with respect to onFfmpegCallback.
            synchronized (TAG) {
                // Only the first queued command is started here; the others are started from the callback.
                pendingCommands.offer(cmd);
                // A size of 1 means the queue was empty before this offer.
                if (pendingCommands.size() == 1) {
                    currentCommand = cmd;
                    ffmpegExecute(cmd.length, cmd);
                }
                Logger.logBlue(TAG, "ffmpegExecute queues.size=" + pendingCommands.size() + "," +
                        "out=" + cmd[cmd.length - 1]);
            }
        }
    }

    /**
     * Trace: enqueue A (runs), then B (waits). The first callback polls A, which matches
     * currentCommand, so next is B; B stays at the head while it runs. The second callback polls
     * B, the queue is then empty, and the listener gets onSuccess for code 0 or onError otherwise.
     * Only the last command's code is reported.
     */
    public static void onFfmpegCallback(int code) {
        synchronized (TAG) {
            Logger.logBlue(TAG, " ffmpeg_callback" + " queues size=" + pendingCommands.size() + "," +
                    "ffmpeg_callback:" + code);
            // Drop the finished command and start the next one, if any.
            String[] next = pendingCommands.poll();
            // equals on arrays compares references, so only the same array instance that was
            // started matches.
            if (currentCommand != null && currentCommand.equals(next)) {
                next = pendingCommands.peek();
            }
            currentCommand = next;
            if (next == null) {
                if (listener != null) {
                    if (code == 0) {
                        listener.onSuccess();
                    } else {
                        listener.onError();
                    }
                }
            } else {
                Logger.logBlue("Streamtomp4", "ffmpeg_callback out=" + next[next.length - 1]);
                ffmpegExecute(next.length, next);
            }
        }
    }

    /**
     * Replaces the one listener shared by all queued commands; it is set without the TAG lock.
     */
    public static void setCallback(FfmpegCallback callback) {
        listener = callback;
    }

    /**
     * Forwards a progress value to the listener; the value is dropped when none is set.
     */
    public static void ffmpeg_progress(float progress){
        if (listener != null){
            listener.onProgress(progress);
        }
    }

    /**
     * Execute an ffmpeg command.
     *
     * @param argc Number of arguments passed in
     * @param argv The arguments
     */
    public static native int ffmpegExecute(int argc, String[] argv);

    /**
     * Helper function for setting log level.
     */
    public static native void ffmpegExecuteLog(int nivel);


    public static final native int writemp4(String strInputStreamFilePath, String strInputFHFilePath, String strOutputMP4FilePath, int nHasFHFile);

    public static final native int writemp4Ex(String strInputStreamFilePath, String strInputFHFilePath, String strInputFilePath, String strOutputMP4FilePath,String accType, int nHasFHFile);

    public static final native int writemp4ExEx(String strInputStreamFilePath, String strInputFHFilePath,
                                               String strInputFilePath, String strOutputMP4FilePath,
                                               String accType,int nHasFHFile);

    static {
        // Hsumffmpeg is loaded before HsumToMp4. If either load throws, the error is printed,
        // libraryLoaded stays false, and later native calls throw UnsatisfiedLinkError.
        if (!libraryLoaded) {
            try {
                System.loadLibrary("Hsumffmpeg");
                System.loadLibrary("HsumToMp4");
                libraryLoaded = true;
            } catch (UnsatisfiedLinkError e) {
                e.printStackTrace();
                libraryLoaded = false;
            }
        }
    }

    /**
     * Instance wrappers pass their arguments straight to the static natives and return the native
     * result unchanged.
     */
    public int writeMp4(String strInputStreamFilePath, String strInputFHFilePath,String strOutputMP4FilePath, int nHasFHFile){
        return writemp4(strInputStreamFilePath,strInputFHFilePath,strOutputMP4FilePath,nHasFHFile);
    }
    public int writeMp4Ex(String strInputStreamFilePath, String strInputFHFilePath, String strInputFilePath, String strOutputMP4FilePath,String accType, int nHasFHFile){
        return writemp4Ex(strInputStreamFilePath,strInputFHFilePath,strInputFilePath,strOutputMP4FilePath,accType,nHasFHFile);
    }
    public int writeMp4ExEx(String strInputStreamFilePath, String strInputFHFilePath, String strInputFilePath, String strOutputMP4FilePath,String accType, int nHasFHFile){
        return writemp4ExEx(strInputStreamFilePath,strInputFHFilePath,strInputFilePath,strOutputMP4FilePath,accType,nHasFHFile);
    }

    public interface FfmpegCallback {
        void onSuccess();

        void onError();

        void onProgress(float progress);
    }
}
