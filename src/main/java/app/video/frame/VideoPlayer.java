package app.video.frame;

import app.video.frame.DecodedFrame;

import java.nio.ByteBuffer;

/**
 * Decodes video frames with the native decoder and copies or converts the decoded picture.
 */
public interface VideoPlayer {
    
    // Player state constants
    int STATE_STOPPED = 0;
    int STATE_PLAYING = 1;
    int STATE_PAUSED = 2;
    int STATE_BUFFERING = 3;
    int STATE_ENDED = 4;
    int STATE_ERROR = 5;
    int STATE_SEEKING = 6;

    void release();

    void setFFmpegLogEnabled(boolean enabled);

    int initDecoder();

    int getVideoHeight();

    int initDecoder(int type);

    DecodedFrame copyYuv(ByteBuffer out);

    void setThreadCount(int count);

    DecodedFrame decodeFrameWithBuffer(ByteBuffer in, int inLen, ByteBuffer out, int outLen);

    int feedData(ByteBuffer in, int inLen);

    DecodedFrame convertToRgb(ByteBuffer out, int color);

    int getVideoWidth();
}
