package app.media.frame;

/** One audio or video frame of a downloaded file. */
public class MediaFrame {
    public int type;
    public int length;
    public int audioParam;
    public int videoParam;
    public int channels;
    public int bitsPerSample;
    public byte[] data;
}
