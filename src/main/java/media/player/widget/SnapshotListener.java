/*
 * Gets the saved file path, or a string resource id if saving failed.
 */
package media.player.widget;

public interface SnapshotListener {
    public void onSaved(String savePath);

    public void onFailed(Integer error);
}
