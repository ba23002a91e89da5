/*
 * Runs while the recorder's settings report started: takes frames from the capture thread, decodes
 * them into a reused YUV buffer, converts that to RGB and posts message 1 with width and height to
 * the renderer's handler. The decoder is made from the first frame's EncodeType, and a null
 * decoder ends the thread. setCaptureThread has to be called before start. On every exit the
 * decoder is released and message 0 is sent.
 */
package app.video.frame;

import com.Player.Source.TSourceFrame;
import com.video.h264.HsumVideoDecode;

import java.nio.ByteBuffer;

/**
 * Decodes the frames the {@link CaptureThread} queued and hands each picture to the recorder's
 * {@link FrameHandler}, which paints it; takes a requested snapshot of the painted picture.
 */
public class DataThread extends Thread {
    private final VideoRecorder recorder;
    private CaptureThread captureThread;
    private HsumVideoDecode decoder;
    private ByteBuffer yuvBuffer;
    private ByteBuffer rgbBuffer;

    public DataThread(VideoRecorder recorder) {
        this.recorder = recorder;
    }

    public void setCaptureThread(CaptureThread captureThread) {
        this.captureThread = captureThread;
    }

    @Override
    public void run() {
        FrameHandler handler = recorder.renderer;
        try {
            while (recorder.settings.started) {
                TSourceFrame frame = captureThread.takeFrame();
                if (frame == null) {
                    Thread.sleep(10);
                    continue;
                }
                if (decoder == null) {
                    decoder = HsumVideoDecode.create(recorder.settings, frame.EncodeType, handler);
                    if (decoder == null) {
                        return;
                    }
                }
                // Buffers cover at least 1920x1088 = 2,088,960 pixels, so a 1280x720 frame still
                // gets 3,133,440 YUV bytes and 8,355,840 RGB bytes.
                int pixels = Math.max(frame.iVideoWidth * frame.iVideoHeight, 1920 * 1088);
                // Both buffers are replaced together, and only when a frame needs more YUV room
                // than the current buffer has.
                if (yuvBuffer == null || yuvBuffer.capacity() < pixels * 3 / 2) {
                    yuvBuffer = ByteBuffer.allocate(pixels * 3 / 2);
                    rgbBuffer = ByteBuffer.allocate(pixels * 4);
                }
                DecodedFrame decoded = decoder.decodeFrameWithBuffer(ByteBuffer.wrap(frame.iData), frame.iLen, yuvBuffer, yuvBuffer.capacity());
                // A size of zero or less means this input gave no picture; nothing is posted.
                if (decoded.size <= 0) {
                    continue;
                }
                // Conversion holds the RGB buffer's monitor, so code synchronizing on the same
                // buffer never reads it half written.
                synchronized (rgbBuffer) {
                    decoded = decoder.convertToRgb(rgbBuffer, recorder.settings.rgb565Mode);
                }
                recorder.width = decoded.width;
                recorder.height = decoded.height;
                recorder.frameCount++;
                recorder.timestamp = frame.iPTS;
                handler.buffer = rgbBuffer;
                handler.sendMessage(handler.obtainMessage(1, decoded.width, decoded.height, recorder.settings.isSnapshotting()));
                recorder.saveSnapshot();
            }
        } catch (Exception | UnsatisfiedLinkError e) {
            e.printStackTrace();
        } finally {
            if (decoder != null) {
                try {
                    decoder.release();
                } catch (UnsatisfiedLinkError e) {
                    e.printStackTrace();
                }
            }
            handler.sendEmptyMessage(0);
        }
    }
}
