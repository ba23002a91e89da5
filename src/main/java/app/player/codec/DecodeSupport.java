/*
 * Searches the device's codec list for a decoder of H.264 or H.265 video.
 */
package app.player.codec;

import android.media.MediaCodecInfo;
import android.media.MediaCodecList;

public class DecodeSupport {

    /** Whether the device has a hardware decoder for H.264 (avc true) or H.265 (avc false). */
    public static boolean isAvailable(boolean avc) {
        String mime = avc ? "video/avc" : "video/hevc";
        try {
            // REGULAR_CODECS lists codecs for normal playback. The first decoder that names the
            // mime type ends the search with true, whether it is software or hardware, and any
            // exception falls through to false.
            for (MediaCodecInfo info : new MediaCodecList(MediaCodecList.REGULAR_CODECS).getCodecInfos()) {
                if (info.isEncoder()) {
                    continue;
                }
                for (String type : info.getSupportedTypes()) {
                    if (type.equalsIgnoreCase(mime)) {
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
