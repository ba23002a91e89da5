package app.video.frame;

import app.video.frame.DecodedFrame;

import java.nio.ByteBuffer;

public interface VideoPlayer {
    
    // Player state constants
    int STATE_STOPPED = 0;
    int STATE_PLAYING = 1;
    int STATE_PAUSED = 2;
    int STATE_BUFFERING = 3;
    int STATE_ENDED = 4;
    int STATE_ERROR = 5;
    int STATE_SEEKING = 6;

    void start();

    void setLooping(boolean looping);

    int getCurrentPosition();

    int getDuration();

    int seekTo(int msec);

    DecodedFrame decodeFrame(ByteBuffer buffer);

    void setSpeed(int speed);

    DecodedFrame decodeFrameWithBuffer(ByteBuffer buffer, int bufferLen, ByteBuffer extra, int size);

    int feedData(ByteBuffer buffer, int size);

    DecodedFrame decodeFrameAt(ByteBuffer buffer, int size);

    int getVideoWidth();
}
