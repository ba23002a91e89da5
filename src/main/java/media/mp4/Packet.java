/*
 * Plain data holder for one media packet's flags, bytes, size and timestamp.
 */
package media.mp4;

public class Packet {

    public static final int TYPE_VIDEO = 0;
    public static final int TYPE_AUDIO = 1;

    public int flags;

    public byte[] data;

    public int size;

    public int timestamp;
}
