/*
 * Takes encoded image frames from a list that another thread fills, under the list's lock, and
 * decodes each one into a Bitmap. The Bitmap is posted to the ImageView on its UI thread. Pausing,
 * stopping and ending after decodeFailed follow the same rules as the audio thread, and onFinish
 * runs on exit. release posts a task that clears the view and recycles the last picture shown.
 */
package app.video.frame;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import app.media.frame.MediaFrame;

import java.util.List;

/** Shows the picture frames of a downloaded file in turn, 25 a second, until the list runs out after the end. */
public class VideoThread extends Thread {
    public interface OnFinishListener {
        void onFinish();
    }

    public volatile boolean running = true;
    public volatile boolean paused;
    public volatile boolean decodeFailed;
    private final List<MediaFrame> frames;
    private final ImageView view;
    private final OnFinishListener listener;
    private Bitmap bitmap;

    public VideoThread(List<MediaFrame> frames, ImageView view, OnFinishListener listener) {
        this.frames = frames;
        this.view = view;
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
                    if (decodeFailed && frames.isEmpty()) {
                        break;
                    }
                    Thread.sleep(10);
                    continue;
                }
                // If the bytes do not decode, the result is null: nothing is shown, but the 40 ms
                // wait still applies.
                final Bitmap picture = BitmapFactory.decodeByteArray(frame.data, 0, frame.length);
                if (picture != null && view != null) {
                    view.post(new Runnable() {
                        @Override
                        public void run() {
                            view.setImageBitmap(picture);
                        }
                    });
                    // Keeps the latest posted picture so release can recycle it.
                    bitmap = picture;
                }
                // The wait is added to the decode time, so the actual rate stays a little below
                // the nominal one.
                Thread.sleep(40);
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        } finally {
            running = false;
            listener.onFinish();
        }
    }

    /** Clears the view and frees the last picture. */
    public void release() {
        // With no view there is nothing to clear, and the last bitmap is not recycled.
        if (view != null) {
            view.post(new Runnable() {
                @Override
                public void run() {
                    view.setImageBitmap(null);
                    if (bitmap != null) {
                        bitmap.recycle();
                        bitmap = null;
                    }
                }
            });
        }
    }
}
