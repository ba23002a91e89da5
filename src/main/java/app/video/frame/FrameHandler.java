/*
 * Shows raw video frames in an ImageView on the handler's thread. A frame message carries the size
 * in arg1 and arg2 and an optional Boolean in obj. The handler keeps one Bitmap matching that
 * size, rebuilds it when the size changes, fills it from the public buffer that other code must
 * fill first, and displays it. A message with what 0 clears the view and frees the bitmap, but
 * only when recycleEnabled is set. An allocation failure drops the bitmap, calls the controller's
 * stopPpt on another thread, and delays later allocation.
 */
package app.video.frame;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

import app.player.PlayerController;

import java.nio.Buffer;
import java.nio.ByteBuffer;

public class FrameHandler extends Handler {
    /**
     * Must hold at least the bitmap's byte count or copyPixelsFromBuffer throws. For example, 352
     * x 288 in ARGB_8888 needs 352*288*4 = 405,504 bytes.
     */
    public ByteBuffer buffer = null;
    public Bitmap bitmap;
    public boolean outOfMemory = false;
    public int outOfMemoryCount = 0;
    private ImageView imageView;
    private PlayerController settings;
    private FrameListener listener;

    /**
     * The size the current bitmap was built for, after the height adjustment below; an incoming
     * size that differs triggers a rebuild.
     */
    private int bitmapWidth = 352, bitmapHeight = 288;
    /**
     * The last message's raw size, before any adjustment or range check.
     */
    public int sourceWidth = 352, sourceHeight = 288;
    /**
     * Makes onFirstFrame fire once, until a what-0 message resets this flag.
     */
    private boolean firstFrameNotified = false;
    public FrameHandler(PlayerController settings, ImageView imageView) {
        this.settings = settings;
        this.imageView = imageView;
    }

    /**
     * Runs the collection on a throwaway thread so the handler thread is not held up.
     */
    public void collectGarbage() {
        Thread gc = new Thread(new Runnable() {
            @Override
            public synchronized void run() {
                try {
                    System.gc();
                    Thread.sleep(100);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        gc.start();
    }

    /**
     * Calls stopPpt off the handler thread; any exception is only printed.
     */
    public void resetPlayer() {
        Thread rt = new Thread(new Runnable() {
            @Override
            public synchronized void run() {
                try {
                    settings.stopPpt();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        rt.start();
    }

    public void setListener(FrameListener listener) {
        this.listener = listener;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 0) {
            // This reset happens even when recycling is disabled.
            firstFrameNotified = false;
            if (!settings.recycleEnabled) {
                return;
            }
            if (imageView != null) imageView.setImageBitmap(null);
            if (imageView != null) imageView.postInvalidate();

            if (bitmap != null) {
                synchronized (bitmap) {
                    if (!bitmap.isRecycled()) {
                        bitmap.recycle();
                        bitmap = null;
                    }
                }
            }

        } else {
            int tmpVideoWidth = msg.arg1;
            int tmpVideoHeight = msg.arg2;

            boolean notifyCallback = false;
            try {
                // A null or non-Boolean obj throws here, which leaves notifyCallback false.
                notifyCallback = (Boolean) msg.obj;
            } catch (Exception e) {
                e.printStackTrace();
            }

            sourceWidth = tmpVideoWidth;
            sourceHeight = tmpVideoHeight;
            if (imageView != null) imageView.invalidate();

            // A height of 242 becomes 240 for the bitmap, while sourceHeight keeps 242.
            if (tmpVideoHeight == 242) {
                tmpVideoHeight = 240;
            }

            // Frames with either dimension outside 1 to 4500 are ignored, after sourceWidth and
            // sourceHeight were already updated.
            if (tmpVideoWidth <= 0 || tmpVideoHeight <= 0 || tmpVideoWidth > 4500 || tmpVideoHeight > 4500) {
                return;
            }

            boolean sizeChanged = false;
            try {
                if (bitmap == null) {
                    // After a failure, each frame raises the count. Frames 1 to 9 are dropped; at
                    // 10 allocation is retried and the flag is cleared.
                    if (outOfMemory) {
                        outOfMemoryCount++;
                        String probMsg = "BmpOutOfMemoryIndex is " + outOfMemoryCount;
                        if (outOfMemoryCount >= 10) {
                            bitmapWidth = tmpVideoWidth;
                            bitmapHeight = tmpVideoHeight;
                            // Channel 1 always uses RGB_565 at the raw source size. Other channels
                            // use RGB_565 only when rgb565Mode is 1, and ARGB_8888 otherwise.
                            if (settings.channelNo == 1) {
                                bitmap = Bitmap.createBitmap(sourceWidth, sourceHeight, Bitmap.Config.RGB_565);
                            } else {
                                if (settings.rgb565Mode == 1) {
                                    bitmap = Bitmap.createBitmap(tmpVideoWidth, tmpVideoHeight, Bitmap.Config.RGB_565);
                                } else {
                                    bitmap = Bitmap.createBitmap(tmpVideoWidth, tmpVideoHeight, Bitmap.Config.ARGB_8888);
                                }
                            }
                            outOfMemoryCount = 0;
                            outOfMemory = false;
                            sizeChanged = true;
                        } else {
                            return;
                        }
                    } else {
                        bitmapWidth = tmpVideoWidth;
                        bitmapHeight = tmpVideoHeight;
                        if (settings.channelNo == 1) {
                            bitmap = Bitmap.createBitmap(sourceWidth, sourceHeight, Bitmap.Config.RGB_565);
                        } else {
                            if (settings.rgb565Mode == 1) {
                                bitmap = Bitmap.createBitmap(tmpVideoWidth, tmpVideoHeight, Bitmap.Config.RGB_565);
                            } else {
                                bitmap = Bitmap.createBitmap(tmpVideoWidth, tmpVideoHeight, Bitmap.Config.ARGB_8888);
                            }
                        }
                        outOfMemoryCount = 0;
                        outOfMemory = false;
                        sizeChanged = true;
                    }
                } else if (tmpVideoWidth != bitmapWidth || tmpVideoHeight != bitmapHeight) {
                    synchronized (bitmap) {
                        if (!bitmap.isRecycled()) bitmap.recycle();
                        bitmap = null;
                        collectGarbage();
                        bitmapWidth = tmpVideoWidth;
                        bitmapHeight = tmpVideoHeight;

                        String probMsg = "tmpVideoWidth is: " + tmpVideoWidth + " tmpVideoHeight is:" + tmpVideoHeight;

                        if (settings.channelNo == 1) {
                            bitmap = Bitmap.createBitmap(sourceWidth, sourceHeight, Bitmap.Config.RGB_565);
                        } else {
                            if (settings.rgb565Mode == 1) {
                                bitmap = Bitmap.createBitmap(tmpVideoWidth, tmpVideoHeight, Bitmap.Config.RGB_565);
                            } else {
                                bitmap = Bitmap.createBitmap(tmpVideoWidth, tmpVideoHeight, Bitmap.Config.ARGB_8888);
                            }
                        }
                        sizeChanged = true;
                    }
                }
            } catch (OutOfMemoryError e) {
                // The bitmap is recycled and the view emptied so that no stale image is drawn.
                // Setting outOfMemory then starts the ten-frame delay.
                try {
                    if (bitmap != null) {
                        synchronized (bitmap) {
                            if (!bitmap.isRecycled()) bitmap.recycle();
                            bitmap = null;
                        }
                    }
                    if (imageView != null) imageView.setImageBitmap(null);
                    resetPlayer();
                    collectGarbage();
                    outOfMemory = true;
                    return;
                } catch (Exception e1) {
                    e1.printStackTrace();
                    e.printStackTrace();
                }
            }

            if (buffer == null) return;
            synchronized (buffer) {
                // Rewinds to 0 because copyPixelsFromBuffer reads from the current position and
                // advances it.
                if (buffer == null) return;
                ((Buffer) buffer).position(0);

                if (bitmap != null && buffer != null) {
                    bitmap.copyPixelsFromBuffer(buffer);
                }
            }

            if (bitmap != null) {
                synchronized (bitmap) {
                    if (!bitmap.isRecycled()) {
                        // While the controller is not started, the pixels are copied but not shown
                        // and no callbacks fire.
                        if (!settings.started) return;

                        if (imageView != null) imageView.setImageBitmap(bitmap);

                        // Notify listener of first frame
                        if (listener != null && !firstFrameNotified) {
                            listener.onFirstFrame();
                            firstFrameNotified = true;
                        }

                        // Notify listener of size changes
                        if (listener != null && sizeChanged) {
                            // Reports the adjusted size, so a 242-high frame is reported as 240.
                            listener.onVideoSizeChanged(tmpVideoWidth, tmpVideoHeight);
                        }

                        // onBitmapReady fires only when the message's obj was true.
                        if (notifyCallback && settings.statusListener != null) {
                            settings.statusListener.onBitmapReady(true, bitmap);
                        }
                    }
                }
            }
        }
    }
}
