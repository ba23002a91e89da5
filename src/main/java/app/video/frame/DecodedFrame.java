package app.video.frame;

/** Size of a picture the decoder produced. */
public class DecodedFrame {
    public int width;
    public int height;
    public int size;
}
