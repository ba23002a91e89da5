/*
 * Implemented to hear the index of the channel the user touched.
 */
package media.player.widget;

public interface ChannelTouchListener {
    public void onChannelTouch(int index);
}
