/*
 * Describes a video widget by name and serial number, whether time and title blending are on, and
 * its AreaHide entries, with a toString for logging.
 */
package app.media;

import java.util.Arrays;

/**
 * 视频部件
 *
 */
public class VideoWidget {

    public String name;
    public String serialNo;
    public boolean timeBlendEnabled;
    public boolean titleBlendEnabled;
    /**
     * The constructor does not set it, so it stays null until assigned, and toString then prints
     * null.
     */
    public AreaHide[] areaHides;
    public int index = 0;

    public VideoWidget() {
        super();
        name = "";
        serialNo = "";
        timeBlendEnabled = false;
        titleBlendEnabled = false;
    }

    @Override
    public String toString() {
        return "TVideoWidget [sName=" + name
                + ", sSerialNo=" + serialNo
                + ", timebIfEncodeBlend="
                + timeBlendEnabled + ", titlebIfEncodeBlend="
                + titleBlendEnabled
                + ", tAreaHides=" + Arrays.toString(areaHides)
                + "]";
    }
}
