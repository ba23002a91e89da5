/*
 * Callbacks for start, for finish with a recorder, and for errors.
 */
package app.media;

import app.player.PlayerController;
import app.video.frame.VideoRecorder;

public interface PlaybackListener {
    void onStart(PlayerController controller);

    void onFinished(PlayerController controller, VideoRecorder recorder);

    void onError(VideoRecorder recorder);
}
