/*
 * Callback interface notified when playback opens and when it closes.
 */
package app.player;

public interface PlaybackListener {
    void onOpened();
    void onClosed();
}
