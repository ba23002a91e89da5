/*
 * Runs record searches against a device, building a fresh HsProtocol for every search. Each of the
 * three search methods first tears down the previous session: v on the open handle, then p1, H0
 * and releaseCamera with DeviceClient.clientId. It then builds a new protocol, applies any stored
 * stream type, creates and connects the camera, asks d0 for a search handle and passes that handle
 * to u. getNextRecFile and getPreviousRecFile then step through results with the handle, and
 * closeSearch runs the same teardown. Returns follow one pattern: 1 on success, -1 when creation
 * or the search fails, or connectCamera's own value when it is not 1.
 */
package app.player;

import com.Player.Source.Date_Time;
import com.Player.Source.TDevNodeInfor;
import com.Player.Source.TVideoFile;
import com.stream.HsProtocol;

import app.media.Logger;

public class RecordSearch {
    public HsProtocol protocol = null;
    /**
     * Zero means no handle is held; every teardown passes a nonzero value to v and resets it to
     * zero.
     */
    public long searchHandle = 0;
    public String deviceName;
    /**
     * -1 means unset; S3 is called on each new protocol only when the value is zero or more.
     */
    private int streamType = -1;
    public static int searchLimit = 15;

    /**
     * Passes the current handle as it stands, so it returns null on its own only when no protocol
     * exists; a null result is logged with a separate message.
     */
    public TVideoFile getNextRecFile() {
        if (this.protocol == null) {
            return null;
        }
        TVideoFile result = this.protocol.getNextRecFile(searchHandle);
        if (result != null) {
            Logger.logBlue("GetNextRecFile", "GetNextRecFile:" + result.toString());
        } else {
            Logger.logBlue("GetNextRecFile", "GetNextRecFile:结束");
        }
        return result;
    }

    public TVideoFile getPreviousRecFile() {
        if (this.protocol == null) {
            return null;
        }
        TVideoFile result = this.protocol.O0(searchHandle);
        if (result != null) {
            Logger.logBlue("GetNextRecFile", "GetNextRecFile:" + result.toString());
        } else {
            Logger.logBlue("GetNextRecFile", "GetNextRecFile:结束");
        }
        return result;
    }

    public void setDeviceName(String devName) {
        this.deviceName = devName;
    }

    /**
     * recType and brand go both to createCamera and, as the third and fourth arguments, to d0. A
     * zero from createCamera, or a zero handle after a successful connect, returns -1.
     */
    public long startRecordSearch(
            int devType, String url, int port, String param0, String param1,
            int recType, int brand, Date_Time begin, Date_Time end,
            int alarmType, int channelId, int param2) {
        if (this.protocol != null) {
            if (this.searchHandle != 0) {
                this.protocol.v(this.searchHandle);
                this.searchHandle = 0;
            }
            this.protocol.p1();
            this.protocol.H0();
            this.protocol.releaseCamera(DeviceClient.clientId);
        }
        this.protocol = new HsProtocol();
        if (this.streamType >= 0) {
            this.protocol.S3(this.streamType);
        }
        long result = this.protocol.createCamera(devType, url, port, param0, param1, recType, brand);
        if (result == 0) {
            return -1;
        }
        // The assignment inside the test keeps connectCamera's result, so any value other than 1,
        // such as 0 or 2, goes back to the caller unchanged.
        if ((result = this.protocol.connectCamera()) == 1) {
            this.searchHandle = this.protocol.d0(
                    begin, end, recType, brand, alarmType, channelId, param2);
            if (this.searchHandle != 0) {
                int ret = this.protocol.u(this.searchHandle);
                String crumb = "Camera_SearchRecFile success...." + searchHandle
                        + ",Camera_SearchMoveFirst:" + ret;
                return 1;
            } else {
                String crumb = "Camera_SearchRecFile failed...." + searchHandle;
                return -1;
            }
        } else {
            return result;
        }
    }

    /**
     * Overwrites deviceName with serial before creating the camera from it, then queries node
     * info. iChNo goes to d0 as the third argument with recType as the fourth; a null node info or
     * a zero handle both fall through to -1.
     */
    public long searchRecordsByDevice(
            String serial, int recType, Date_Time begin, Date_Time end,
            int alarmType, int channelId, int param2) {
        deviceName = serial;
        if (this.protocol != null) {
            if (this.searchHandle != 0) {
                this.protocol.v(this.searchHandle);
                this.searchHandle = 0;
            }
            this.protocol.p1();
            this.protocol.H0();
            this.protocol.releaseCamera(DeviceClient.clientId);
        }
        this.protocol = new HsProtocol();
        if (this.streamType >= 0) {
            this.protocol.S3(this.streamType);
        }
        long nRet = this.protocol.createCamera(deviceName);
        if (nRet == 0) {
            return -1;
        }
        nRet = this.protocol.connectCamera();
        if (nRet == 1) {
            TDevNodeInfor nodeInfo = this.protocol.getDevNodeInfo();
            if (nodeInfo != null) {
                String crumb = "CameraQueryChInfo success...." + nodeInfo.iChNo;
                this.searchHandle = this.protocol.d0(
                        begin, end, nodeInfo.iChNo, recType, alarmType, channelId, param2);
                if (this.searchHandle != 0) {
                    int  ret = this.protocol.u(this.searchHandle);
                    String crumb2 = "Camera_SearchRecFile success...."
                            + this.searchHandle
                            + ",Camera_SearchMoveFirst:"
                            + ret;
                    return 1;
                } else {
                    String crumb2 = "Camera_SearchRecFile failed...." + this.searchHandle;
                }
            }
            return -1;
        } else {
            return nRet;
        }
    }

    /**
     * d0 gets 0 as its third argument and searchType as its fourth, unlike the other two search
     * methods.
     */
    public long searchRecordsByName(
            String name, String pass1, String pass2, int accessCode,
            int searchType, Date_Time begin, Date_Time end,
            int alarmMask, int channelId, int param2) {
        if (this.protocol != null) {
            if (this.searchHandle != 0) {
                this.protocol.v(this.searchHandle);
                this.searchHandle = 0;
            }
            this.protocol.p1();
            this.protocol.H0();
            this.protocol.releaseCamera(DeviceClient.clientId);
        }
        this.protocol = new HsProtocol();
        if (this.streamType >= 0) {
            this.protocol.S3(this.streamType);
        }
        // A name of two characters or fewer returns -1 only after the old session is torn down and
        // the new protocol built; the check also keeps substring(0, 2) in range.
        if (name.length() <= 2) {
            return -1;
        }
        int deviceType;
        String tag = "xm";
        // The two-character prefix is compared in every letter case: "XM123" or "xm123" selects
        // PROTOCOL_TYPE_2060, while "AB123" selects PROTOCOL_TYPE_1009.
        if (name.substring(0, 2).contains(tag)
                || name.substring(0, 2).contains("XM")
                || name.substring(0, 2).contains("Xm")
                || name.substring(0, 2).contains("xM")) {
            deviceType = StatusCodes.PROTOCOL_TYPE_2060;
        } else {
            deviceType = StatusCodes.PROTOCOL_TYPE_1009;
        }
        long nRet = this.protocol.createCameraByType(
                deviceType, name, pass1, pass2, accessCode, searchType);
        if (nRet == 0) {
            return -1;
        }
        nRet = this.protocol.connectCamera();
        if (nRet == 1) {
            this.searchHandle = this.protocol.d0(
                    begin, end, 0, searchType, alarmMask, channelId, param2);
            if (this.searchHandle != 0) {
                int nRet1 = this.protocol.u(this.searchHandle);
                String crumb = "Camera_SearchRecFile success...." + searchHandle
                        + ",Camera_SearchMoveFirst:" + nRet1;
                return 1;
            } else {
                String crumb = "Camera_SearchRecFile failed...." + searchHandle;
            }
            return -1;
        } else {
            return nRet;
        }
    }

    public void setStreamType(int type) {
        this.streamType = type;
    }

    /**
     * Runs the same teardown as the search methods; the protocol field keeps its value afterwards.
     */
    public void closeSearch() {
        if (this.protocol == null) {
            return;
        }
        if (this.searchHandle != 0) {
            this.protocol.v(this.searchHandle);
            this.searchHandle = 0;
        }
        this.protocol.p1();
        this.protocol.H0();
        this.protocol.releaseCamera(DeviceClient.clientId);
    }

    /**
     * Plain mutable statics grouped into search, file and record modes. Those without an
     * initializer hold 0 by Java's default, so each group counts up from 0.
     */
    public static int searchModeZero;
    public static int searchModeOne = 1;
    public static int searchModeTwo = 2;
    public static int fileModeZero;
    public static int fileModeOne = 1;
    public static int fileModeTwo = 2;
    public static int fileModeThree = 3;
    public static int recordModeZero;
    public static int recordModeOne = 1;
    public static int recordModeTwo = 2;
    public static int recordModeThree = 3;
    public static int recordModeFour = 4;
    public static int recordModeFive = 5;
    public static int recordModeSix = 6;
    public static int recordModeSeven = 7;
    public static int recordModeEight = 8;
    public static int recordModeNine = 9;
    public static int recordModeTen = 10;
    public static int recordModeEleven = 11;
    public static int recordModeTwelve = 12;
    public static int recordModeThirteen = 13;
    public static int recordModeFourteen = 14;
}
