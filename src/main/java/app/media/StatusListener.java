package app.media;

import app.player.PlayerController;

public interface StatusListener {
    void onStatus(PlayerController player, int status);
}
