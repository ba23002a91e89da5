/*
 * Plays PCM frames from a list that another thread fills, removing the head under the list's lock
 * and sleeping 10 ms while paused or empty. The AudioTrack is built from the first frame's
 * channels, sample size and audioParam, then kept for the rest. The loop ends when running is
 * cleared, when decodeFailed is set and the list is empty, or on an exception. In every case the
 * track is released and onFinish is called.
 */
package app.video.frame;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

import app.media.frame.MediaFrame;

import java.util.List;

/** Plays the PCM frames of a downloaded file in turn until the list runs out after the end. */
public class AudioThread extends Thread {
    public interface OnFinishListener {
        void onFinish();
    }

    /**
     * Cleared from outside to stop playback, and cleared again by run on exit, so it reads false
     * once the thread is done.
     */
    public volatile boolean running = true;
    public volatile boolean paused;
    public volatile boolean decodeFailed;
    private final List<MediaFrame> frames;
    private final OnFinishListener listener;
    private AudioTrack track;

    public AudioThread(List<MediaFrame> frames, OnFinishListener listener) {
        this.frames = frames;
        this.listener = listener;
    }

    @Override
    public void run() {
        try {
            while (running) {
                MediaFrame frame = null;
                synchronized (frames) {
                    if (!paused && !frames.isEmpty()) {
                        frame = frames.remove(0);
                    }
                }
                if (frame == null) {
                    // Without decodeFailed, an empty list only means waiting; with it, an empty
                    // list ends playback.
                    if (decodeFailed && frames.isEmpty()) {
                        break;
                    }
                    Thread.sleep(10);
                    continue;
                }
                if (track == null) {
                    int channel = frame.channels == 2 ? AudioFormat.CHANNEL_OUT_STEREO : AudioFormat.CHANNEL_OUT_MONO;
                    int encoding = frame.bitsPerSample == 8 ? AudioFormat.ENCODING_PCM_8BIT : AudioFormat.ENCODING_PCM_16BIT;
                    // The buffer holds at least one whole frame, e.g. a 3528-byte minimum with a
                    // 4096-byte frame gives 4096.
                    int size = Math.max(AudioTrack.getMinBufferSize(frame.audioParam, channel, encoding), frame.length);
                    track = new AudioTrack(AudioManager.STREAM_MUSIC, frame.audioParam, channel, encoding, size, AudioTrack.MODE_STREAM);
                    track.play();
                }
                track.write(frame.data, 0, frame.length);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (track != null) {
                track.release();
                track = null;
            }
            running = false;
            listener.onFinish();
        }
    }
}
