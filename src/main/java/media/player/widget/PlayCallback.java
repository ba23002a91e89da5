/*
 * Told when a PlayEvent has finished closing; stopAsync calls it off the main thread.
 */
package media.player.widget;

public interface PlayCallback {
    public void onFinished(PlayEvent event);
}
