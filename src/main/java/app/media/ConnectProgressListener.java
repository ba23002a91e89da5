/*
 * Reports a player's connection progress as an integer, together with that player.
 */
package app.media;

import app.player.PlayerController;

public interface ConnectProgressListener {
    void onProgress(PlayerController player, int progress);
}
