/*
 * Callback with the outcome of a snapshot save: success flag, path and picture.
 */
package app.video.frame;

import android.graphics.Bitmap;

public interface DownloadHandler {
    void onSnapshotSaved(boolean success, String path, Bitmap bitmap);
}
