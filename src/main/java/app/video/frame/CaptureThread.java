package app.video.frame;

import com.Player.Source.TSourceFrame;

import app.player.PlayerController;

import java.io.IOException;
import java.util.LinkedList;

/**
 * Pulls the video frames of a player's source while its recorder runs: each frame goes to the
 * recording ({@link VideoRecorder#onFrame}) and into the queue the {@link DataThread} decodes from.
 */
public class CaptureThread extends Thread {
    private static final int MAX_QUEUED = 50;
    private final PlayerController settings;
    private final VideoRecorder recorder;
    private final LinkedList<TSourceFrame> frames = new LinkedList<>();

    public CaptureThread(PlayerController settings, VideoRecorder recorder) {
        this.settings = settings;
        this.recorder = recorder;
    }

    /** The oldest frame not decoded yet, or null. */
    public TSourceFrame takeFrame() {
        synchronized (frames) {
            return frames.poll();
        }
    }

    @Override
    public void run() {
        try {
            while (settings.started) {
                TSourceFrame frame = settings.getNextSourceFrame();
                if (frame == null || frame.iData == null) {
                    Thread.sleep(10);
                    continue;
                }
                // the first picture ends the "connected, waiting for data" state
                settings.loggedIn = true;
                try {
                    recorder.onFrame(frame);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                synchronized (frames) {
                    if (frames.size() >= MAX_QUEUED) {
                        frames.poll();
                    }
                    frames.add(frame);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
