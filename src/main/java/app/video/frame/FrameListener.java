package app.video.frame;

/**
 * Listener interface for frame callbacks.
 */
public interface FrameListener {
    /**
     * Called when the first frame has been rendered.
     */
    void onFirstFrame();
    
    /**
     * Called when video size changes.
     */
    void onVideoSizeChanged(int width, int height);
}
