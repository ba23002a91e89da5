package app.media;

import com.Player.Source.TSourceFrame;

/** Receives the frames a device stream delivers: type 0 video, 1 audio. */
public interface DataListener {
    void onFrame(int type, TSourceFrame frame);
}
