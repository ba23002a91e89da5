/*
 * Callbacks for player status codes, a finished recording's result and path, and bitmap results.
 */
package app.media;

import android.graphics.Bitmap;

import app.player.PlayerController;

public interface StatusListener {
    void onStatus(PlayerController player, int status);

    void onRecordFinished(boolean success, String path);

    void onBitmapReady(boolean success, Bitmap bitmap);
}
