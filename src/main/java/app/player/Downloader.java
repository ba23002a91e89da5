/*
 * Downloads recorded video through an HsProtocol session, either by time range from a server URL
 * or by file from a device reached by serial number, password and token. Each start call tears
 * down the previous session, connects, logs in and keeps the returned task id. readFrame and
 * getProgress then use that id, and stop ends the task and disconnects.
 */
package app.player;

import com.Player.Source.TDateTime;
import com.Player.Source.TDownFrame;
import com.Player.Source.TMediaFrameInfo;
import com.stream.HsProtocol;

public class Downloader {

    public static int STATE_NONE = 0;
    public static int STATE_1 = 1;
    public static int STATE_2 = 2;
    public static int STATE_10 = 10;
    public static int STATE_11 = 11;
    public static int STATE_12 = 12;
    public static int STATE_20 = 20;
    public static int STATE_21 = 21;
    public static int STATE_22 = 22;
    public static int STATE_23 = 23;
    public static int STATE_24 = 24;
    public static int STATE_25 = 25;
    public static int STATE_26 = 26;
    public String url;
    public boolean isLive = false;
    public HsProtocol protocol = null;
    public long downloadedBytes = 0;
    public long totalLength = 0;
    public int taskId = 0;
    public String serialNumber;
    public String password;
    public String token;


    public Downloader(String url) {
        this.url = url;
    }

    public Downloader(String serialNumber,String password,String token) {
        this.serialNumber=serialNumber;
        this.password=password;
        this.token=token;

    }

    /**
     * Stops tasks and logs out before disconnecting. The disconnect call is chosen by isLive,
     * which the start method that opened the session set. Nothing happens if no start call has
     * created a protocol.
     */
    private void resetSession() {
        if (protocol == null) {
            return;
        }
        protocol.stopTasks();
        protocol.logout();
        if (isLive) {
            protocol.disconnectDevice();
        } else {
            protocol.disconnectServer(DeviceClient.clientId);
        }
    }

    /**
     * Reads one frame of the current task, passing 10 as the wait argument, and adds its length to
     * downloadedBytes. Once the frame is flagged as the end of the download, downloadedBytes is
     * set to totalLength. A start call must have created protocol first.
     */
    public TDownFrame readFrame() {
        TDownFrame downFrame = new TDownFrame();

        TMediaFrameInfo frameInfo = new TMediaFrameInfo();
        downFrame.iData = protocol.readDownloadFrame(taskId, 10, frameInfo);
        downFrame.iLen = frameInfo.frameLength;
        downFrame.DownOver = frameInfo.downOver;
        downloadedBytes += downFrame.iLen;
        if (1 == downFrame.DownOver) {
            downloadedBytes = totalLength;
        }
        return downFrame;
    }

    /**
     * The no-task case returns 0, and negative native progress values are also clamped to 0.
     */
    public int getProgress() {
        if (protocol == null || taskId == 0) {
            return 0;
        }
        int progress = protocol.getDownloadProgress(taskId);
        if (progress < 0) {
            progress = 0;
        }
        return progress;
    }

    /**
     * Keeps protocol and taskId as they are, changing only the byte counter and the connection.
     */
    public void reset() {
        downloadedBytes = 0;
        resetSession();
    }

    /**
     * 开始按时间下载录像文件.
     */
    public int startByTime(String videoId, int iChnId, int iType, TDateTime start, TDateTime finish) {
        isLive = false;
        downloadedBytes = 0;
        totalLength = iChnId;
        resetSession();
        protocol = new HsProtocol();
        long res = protocol.connectServer(url);
        // A non-positive connect result or login result returns 0, the same value as having no
        // task.
        if (res <= 0 || protocol.login() <= 0) {
            return 0;
        }

        taskId = protocol.startDownload(videoId, iType, start, finish);
        return taskId;
    }

    public long startByFile(String fileUrl, int iChnId) {
        isLive = true;
        downloadedBytes = 0;
        totalLength = iChnId;
        resetSession();
        protocol = new HsProtocol();

        long res = protocol.connectDevice(getProtocolType(serialNumber), serialNumber, password, token, 0, 1);
        if (res == 0) {
            return 0;
        }
        if (protocol.login() <= 0) {
            return 0;
        }
        // File downloads pass empty TDateTime values in place of a time range, with type 0.
        taskId = protocol.startDownload(fileUrl, 0, new TDateTime(), new TDateTime());
        return taskId;
    }

    public int stop() {
        if (taskId != 0)
            protocol.stopDownload(taskId);
        reset();
        return 1;
    }

    public int getProtocolType(String uid) {
        int iProtocolType = StatusCodes.PROTOCOL_TYPE_2060;

        if (uid.length() == 16) { /* 自动识别类型 */
            iProtocolType = StatusCodes.PROTOCOL_TYPE_2060;
        } else {

            // For uids of any other length, the type is 2060 when the first two characters are
            // "xm" in any letter case, and 1009 otherwise. A uid shorter than two characters
            // throws from substring.
            if (uid.substring(0, 2).contains("xm")
                    || uid.substring(0, 2).contains("Xm")
                    || uid.substring(0, 2).contains("xM")
                    || uid.substring(0, 2).contains("XM")) {
                iProtocolType = StatusCodes.PROTOCOL_TYPE_2060;
            } else {
                iProtocolType = StatusCodes.PROTOCOL_TYPE_1009;
            }
        }

        return iProtocolType;
    }

}
