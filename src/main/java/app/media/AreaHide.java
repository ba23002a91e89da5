package app.media;

/** A privacy-mask rectangle of a video widget. */
public class AreaHide {
    public int x;
    public int y;
    public int width;
    public int height;

    @Override
    public String toString() {
        return "AreaHide [x=" + x + ", y=" + y + ", width=" + width + ", height=" + height + "]";
    }
}
