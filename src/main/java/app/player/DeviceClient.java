/*
 * Opens sessions to devices and to a relay server through one native protocol object (HsProtocol),
 * runs one setting or query call on them, and passes the native result back. Device calls come in
 * three shapes. One-shot methods create, connect, act and tear down the camera. Methods built on
 * connect() keep one camera session and reuse it, rebuilding it when isStateNormal rejects its
 * state. JSON wrappers serialise a request, send it through callCustomFuncResponse and parse the
 * reply with fastjson. Server calls create the static clientId lazily with createClient and
 * connectServer, and the file-list queries log in through checkConnect when isConnected is false.
 * Firmware-dependent calls run checkDeviceVersion first and pick the older or Ex native call by
 * the cached protocol.devVersion.
 */
package app.player;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.Player.Core.CoustomFun.Entity.DevChlidChannel;
import com.Player.Core.CoustomFun.Entity.DevChlidCommand;
import com.Player.Core.CoustomFun.Entity.DevCodeConfig;
import com.Player.Core.CoustomFun.Entity.DevLastVersion;
import com.Player.Core.CoustomFun.Entity.DevRecordPlan;
import com.Player.Core.CoustomFun.Entity.DevRemoteRecord;
import com.Player.Core.CoustomFun.Entity.DevResponse;
import com.Player.Core.CoustomFun.Entity.DevSetUpdateResult;
import com.Player.Core.CoustomFun.Entity.DevUpdateInfo;
import com.Player.Core.CoustomFun.Entity.DevVideoImg;
import com.Player.Core.CoustomFun.Entity.DevWifi;
import com.Player.Core.CoustomFun.Entity.DevWiredNet;
import com.Player.Core.CoustomFun.Request.CheckUpdateRequest;
import com.Player.Core.CoustomFun.Request.GetCodeConfigRequest;
import com.Player.Core.CoustomFun.Request.GetDeviceInfoRequest;
import com.Player.Core.CoustomFun.Request.GetRecordPlanRequest;
import com.Player.Core.CoustomFun.Request.GetStorageFormatRequest;
import com.Player.Core.CoustomFun.Request.GetStorageInfoRequest;
import com.Player.Core.CoustomFun.Request.GetSupportListRequest;
import com.Player.Core.CoustomFun.Request.GetUpdateProcessRequest;
import com.Player.Core.CoustomFun.Request.GetVideoImgConfigRequest;
import com.Player.Core.CoustomFun.Request.GetWifiConfigRequest;
import com.Player.Core.CoustomFun.Request.GetWiredNetRequest;
import com.Player.Core.CoustomFun.Request.SetCodeConfigRequest;
import com.Player.Core.CoustomFun.Request.SetDeviceRecoveryRequest;
import com.Player.Core.CoustomFun.Request.SetDeviceRestartRequest;
import com.Player.Core.CoustomFun.Request.SetDeviceUpdateRequest;
import com.Player.Core.CoustomFun.Request.SetRecordPlanRequest;
import com.Player.Core.CoustomFun.Request.SetRemoteRecordRequest;
import com.Player.Core.CoustomFun.Request.SetRemoteSnapRequest;
import com.Player.Core.CoustomFun.Request.SetVideoImgConfigRequest;
import com.Player.Core.CoustomFun.Request.SetWifiConfigRequest;
import com.Player.Core.CoustomFun.Request.SetWiredNetRequest;
import com.Player.Core.CoustomFun.Response.CheckUpdateResponse;
import com.Player.Core.CoustomFun.Response.ComResponse;
import com.Player.Core.CoustomFun.Response.GetCodeConfigResponse;
import com.Player.Core.CoustomFun.Response.GetDeviceInfoResponse;
import com.Player.Core.CoustomFun.Response.GetRecordPlanResponse;
import com.Player.Core.CoustomFun.Response.GetStorageInfoResponse;
import com.Player.Core.CoustomFun.Response.GetSupportFuncListResponse;
import com.Player.Core.CoustomFun.Response.GetUpdateProcessResponse;
import com.Player.Core.CoustomFun.Response.GetVideoImgConfigResponse;
import com.Player.Core.CoustomFun.Response.GetWifiConfgResponse;
import com.Player.Core.CoustomFun.Response.GetWiredNetResponse;
import com.Player.Core.CoustomFun.Response.SetRemoteRecordResponse;
import com.Player.Core.CoustomFun.Response.SetUpdateResponse;
import com.Player.Core.UserImg.UserImgEntity.AddImgStruct;
import com.Player.Core.UserImg.UserImgEntity.DelImgStruct;
import com.Player.Core.UserImg.UserImgEntity.UserImgCompareInfo;
import com.Player.Core.UserImg.UserImgEntity.UserImgSnapImgInfo;
import com.Player.Core.UserImg.UserImgEntity.UserImgStruct;
import com.Player.Source.AttendRecordRequest;
import com.Player.Source.AttendRecordResponse;
import com.Player.Source.AttendTimeWeek;
import com.Player.Source.Date_Time;
import com.Player.Source.DevInfo;
import com.Player.Source.FaceContrastRecordRequest;
import com.Player.Source.FaceContrastRecordResponse;
import com.Player.Source.TAccepterUser;
import com.Player.Source.TAlarmMotionDetect;
import com.Player.Source.TAlarmPushInfor;
import com.Player.Source.TAlarmSetInfor;
import com.Player.Source.TBabyInfo;
import com.Player.Source.TCameraParam;
import com.Player.Source.TCurriculumInfo;
import com.Player.Source.TDCleanPlanInfo;
import com.Player.Source.TDateTime;
import com.Player.Source.TDemoDevInfo;
import com.Player.Source.TDemoSrvInfo;
import com.Player.Source.TDevCodeInfo;
import com.Player.Source.TDevCodeSuport;
import com.Player.Source.TDevIpInfo;
import com.Player.Source.TDevNodeInfor;
import com.Player.Source.TDevRecordPlanEx;
import com.Player.Source.TDevSnapShot;
import com.Player.Source.TDevStorageInfo;
import com.Player.Source.TDevSystemInfo;
import com.Player.Source.TDevUpgradeInfo;
import com.Player.Source.TDevVersionInfo;
import com.Player.Source.TDevWifiInfor;
import com.Player.Source.TEmailConfig;
import com.Player.Source.TFileListNode;
import com.Player.Source.TFileOpOrder;
import com.Player.Source.TFoodInfo;
import com.Player.Source.TGroupInfor;
import com.Player.Source.TLoginBackParam;
import com.Player.Source.TLoginParam;
import com.Player.Source.TNewVerInfo;
import com.Player.Source.TSearchDev;
import com.Player.Source.TSystemMsg;
import com.Player.Source.TVendor;
import com.Player.Source.TVideoAttribute;
import com.Player.Source.TWifiApInfor;
import com.alibaba.fastjson.JSON;
import com.stream.HsProtocol;

import app.media.DataListener;
import app.media.Logger;
import app.media.ProgressListener;
import app.player.command.CommandCodes;
import app.player.util.BitmapUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

/**
 * Nearly every device and server call goes through the single protocol field. The motion-detect
 * methods and snapshot are the exceptions: they build a throwaway HsProtocol and never touch the
 * shared camera session. Success is mostly signalled by native codes. createCamera gives a
 * non-zero handle, connectCamera a positive value, and connect-based helpers return 1. On failure
 * most methods pass the raw native value back after an (int) cast, so callers must know which step
 * produced it.
 */
public class DeviceClient {
    /**
     * The public static numbers from here down are plain values. Apart from the command and
     * priority constants they are not final, so any code can reassign them. Among all the static
     * fields, this class reads only pingFailCode, shutdownCode and clientId.
     */
    public static int code67 = 67;
    public static int step4 = 4;
    public static int item1 = 1;
    public static int code68 = 68;
    public static int step5 = 5;
    public static int item2 = 2;
    public static int code69 = 69;
    public static int step6 = 6;
    public static int item3 = 3;
    public static int code70 = 70;
    public static int errorCode1001 = 1001;
    public static int item4 = 4;
    public static int type1 = 1;
    public static int errorCode1002 = 1002;
    public static int item5 = 5;
    public static int type2 = 2;
    public static int errorCode1003 = 1003;
    public static int item6 = 6;
    public static int type3 = 3;
    public static int errorCode1004 = 1004;
    public static int item7 = 7;
    public static int type4 = 4;
    public static int errorCode1005 = 1005;
    public static int item8 = 8;
    public static int type5 = 5;
    public static int errorCode1006 = 1006;
    public static int item9 = 9;
    public static int type6 = 6;
    public static int errorCode1007 = 1007;
    public static int item10 = 10;
    public static int type7 = 7;
    public static int errorCode1008 = 1008;
    public static int item11 = 11;
    public static int type11 = 11;
    public static int errorCode1009 = 1009;
    public static int item12 = 12;
    public static int type9 = 9;
    public static int errorCode1010 = 1010;
    public static int item13 = 13;
    public static int type10 = 10;
    public static int errorCode1011 = 1011;
    public static int entry1 = 1;
    public static int state0;
    public static int errorCode1012 = 1012;
    public static int entry2 = 2;
    public static int state1 = 1;
    public static int errorCode1013 = 1013;
    public static int entry3 = 3;
    public static int state2 = 2;
    public static int errorCode2010 = 2010;
    public static int entry4 = 4;
    public static int state3 = 3;
    public static int errorCode2011 = 2011;
    public static int entry5 = 5;
    public static int state4 = 4;
    public static int errorCode2020 = 2020;
    public static int entry6 = 6;
    public static final int command1 = 1;
    public static int errorCode2030 = 2030;
    public static int entry7 = 7;
    public static final int command2 = 2;
    public static int errorCode2040 = 2040;
    public static int entry8 = 8;
    public static final int command3 = 3;
    public static int errorCode2050 = 2050;
    public static int entry9 = 9;
    public static final int command4 = 4;
    public static int errorCode2060 = 2060;
    public static int entry10 = 10;
    public static final int command5 = 5;
    public static int errorCode2070 = 2070;
    public static int entry11 = 11;
    public static final int command6 = 6;
    public static int errorCode2080 = 2080;
    public static int toggle1 = 1;
    public static final int command7 = 7;
    public static int errorCode2090 = 2090;
    public static int toggle2 = 2;
    public static final int command8 = 8;
    public static int errorCode2100 = 2100;
    public static int result1 = 1;
    public static final int command9 = 9;
    public static int errorCode2110 = 2110;
    public static int result2 = 2;
    public static final int command10 = 10;
    public static int errorCode2120 = 2120;
    public static final int priority2 = 2;
    public static final int command11 = 11;
    public static int errorCode2130 = 2130;
    public static final int priority1 = 1;
    public static final int command12 = 12;
    public static int errorCode2140 = 2140;
    /**
     * checkConnect returns this value when two pings of serverAddr both fail. It is public and not
     * final, so a caller can change the code that checkConnect reports.
     */
    public static int pingFailCode = -4;
    public static final int command13 = 13;
    public static int errorCode2150 = 2150;
    /**
     * Server client handle shared by every DeviceClient instance because it is static; 0 means no
     * client exists yet. Many methods create it lazily, and initClient, createClient and
     * createClientEx overwrite it without checking whether one already exists.
     */
    public static long clientId;
    public static final int command14 = 14;
    public static int errorCode2160 = 2160;
    private static final int retryCount = 3;
    public static final int command15 = 15;
    public static int errorCode2170 = 2170;
    /**
     * checkErrorState compares the camera's disconnect reason with this value. On a match it
     * reports -10 instead of the raw camera state 3, and isStateNormal does not accept -10.
     */
    private static int shutdownCode = 6;
    public static final int command16 = 16;
    public static int errorCode2180 = 2180;
    public static final int command17 = 17;
    public static int status0;
    public static final int command18 = 18;
    public static int status1 = 1;
    public static final int command19 = 19;
    public static int status2 = 2;
    public static final int command20 = 20;
    public static int status3 = 3;
    public static final int command21 = 21;
    public static int option0;
    public static final int command22 = 22;
    public static int option1 = 1;
    public static int mode1 = 1;
    public static final int command23 = 23;
    public static int option2 = 2;
    public static int mode2 = 2;
    public static final int command24 = 24;
    public static int category1 = 1;
    public static int mode3 = 3;
    public static int level1 = 1;
    public static int category2 = 2;
    public static int mode4 = 4;
    public static int level2 = 2;
    public static int category3 = 3;
    public static int code60 = 60;
    public static int level3 = 3;
    public static int category4 = 4;
    public static int code61 = 61;
    public static int kind1 = 1;
    public static int category5 = 5;
    public static int code62 = 62;
    public static int kind2 = 2;
    public static int channel1 = 1;
    public static int code63 = 63;
    public static int kind3 = 3;
    public static int channel2 = 2;
    public static int code64 = 64;
    public static int flag1 = 1;
    public static int channel6 = 6;
    public static int code65 = 65;
    public static int flag2 = 2;
    public static int channel10 = 10;
    public static int code66 = 66;
    public static int flag3 = 3;
    public static int channel11 = 11;
    /**
     * Server endpoint stored by setLoginParam, initClient and startClient. checkConnect,
     * openSession, getCameraString, sendClientMsg, loginClient and createClient build the client
     * from these fields rather than from their arguments. Methods whose own parameters are named
     * serverAddr and serverPort use those parameters instead.
     */
    private String serverAddr;
    private int serverPort;
    /**
     * Credentials and login options from setLoginParam. checkConnect passes them to loginServer,
     * and getCameraValue also sends authCode.
     */
    private String userName;
    private String password;
    private String authCode;
    private TLoginParam loginParam;
    /**
     * When true and serverAddr is non-empty, checkConnect first pings the server up to twice
     * before creating or logging in the client.
     */
    private boolean pingBeforeLogin;
    /**
     * Read only by getFaceContrastRecord. When set, a failed lookup returns a response object
     * carrying an error code instead of null.
     */
    public boolean hasListener;
    /**
     * Receives protocol.devVersion right after each successful connectCamera and before the actual
     * device call, in both one-shot and persistent sessions.
     */
    public ProgressListener callback;
    /**
     * Set in the constructor. Several methods recreate it when null, while many others call it
     * without a check.
     */
    public HsProtocol protocol = null;
    /**
     * Despite its name, this holds the positive value last returned by openSession; sendClientMsg
     * forwards it to the native call. It stays 0 until openSession succeeds once.
     */
    private int lastErrorCode = 0;
    /**
     * Stamped by checkConnect after a successful loginServer. waitAndStop measures its delay from
     * this time, and a value of 0 means the delay is already over.
     */
    private long lastConnectTime = 0L;
    /**
     * Raised by requestStop and cleared by its background thread under the instance lock. While it
     * is up, connect releases the camera and returns -1 unless it has just made a fresh session.
     */
    private boolean stopRequested = false;
    /**
     * Handle for the reset-password calls, created on first use by queryRegEmail or
     * requestResetPwd. Both reuse it until destroyResetHandle frees it and sets it back to 0.
     */
    public long resetHandle = 0L;
    /**
     * Filled by loginServer in checkConnect and read by checkServerRight. Before a login it holds
     * the values of a freshly constructed TLoginBackParam.
     */
    private TLoginBackParam loginBackParam;

    /**
     * Each new instance builds its own HsProtocol and runs initClientEnv on it. The static
     * clientId is not reset, so a client created by an earlier instance stays in use.
     */
    public DeviceClient() {
        Logger.logGreen("Version:", StatusCodes.VERSION);
        protocol = new HsProtocol();
        initClientEnv();
        loginBackParam = new TLoginBackParam();
    }

    /**
     * Runs one custom-function call in a one-shot session and returns the native result. lRet
     * carries whichever step stopped the chain: 0 when createCamera failed, the non-positive
     * connectCamera value when connecting failed, and otherwise callCustomFunc's result. It stays
     * -1 only if an exception comes before createCamera returns.
     */
    public int callCustomFunc(String strUMID, int iCmd, byte[] sendBuf) {
        new String(sendBuf);
        long lRet = -1L;
        try {
            if (protocol == null) {
                protocol = new HsProtocol();
            }
            lRet = protocol.createCamera(strUMID);
            if (lRet != 0L) {
                lRet = protocol.connectCamera();
                if (lRet > 0L) {
                    if (callback != null) {
                        callback.onProgress(protocol.devVersion);
                    }
                    lRet = protocol.callCustomFunc(iCmd, sendBuf);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // This teardown sits after the try block, so it runs on every path, including after a
        // caught exception and after a failed createCamera.
        protocol.stopCamera();
        protocol.disconnectCamera();
        protocol.releaseCamera(clientId);
        return (int) lRet;
    }

    /**
     * Connects using the camera type derived from the id plus the given credentials, then writes
     * tDateTime to the device. Returns 0 when creating or connecting fails; otherwise it returns
     * setDevTime's value, which is logged as success only when positive.
     */
    public long setDevTimeChecked(String strP2pDev, String strUsername, String strPassword, TDateTime tDateTime) {
        if (createCameraConnChecked(getCameraType(strP2pDev), strP2pDev, strUsername, strPassword, 0, 1) != 0L) {
            Logger.checkEnabled("CameraSetDevTime CreateCamera success....");
            if (protocol.connectCamera() > 0L) {
                if (callback != null) {
                    callback.onProgress(protocol.devVersion);
                }
                long lRet = protocol.setDevTime(tDateTime);
                protocol.stopCamera();
                protocol.disconnectCamera();
                if (lRet > 0L) {
                    Logger.logBlue("CameraSetDevTime", "设置设备时间成功");
                } else {
                    Logger.logRed("CameraSetDevTime", "设置设备时间失败");
                }
                return lRet;
            }
            Logger.checkEnabled("CameraSetDevTime Camera_Connect fail....");
            // A camera that was created but could not connect is destroyed here, and the method
            // then returns 0.
            protocol.destroyCamera();
        } else {
            Logger.checkEnabled("CameraSetDevTime CreateCamera fail....");
        }
        return 0L;
    }

    /**
     * Reports 0 instead of throwing when no protocol object exists; otherwise the native
     * connection state is returned unchanged.
     */
    public int getConnectState() {
        if (protocol == null) {
            return 0;
        }
        return protocol.getConnectState();
    }

    /**
     * Needs a server client made by an earlier call. With clientId 0 it returns null instead of
     * creating one, which checkNewVersionEx would do. The extra string argument is sent empty.
     */
    public TNewVerInfo checkNewVersion(int iType, String strVersion) {
        if (protocol != null && clientId != 0L) {
            return protocol.checkNewVersion(clientId, iType, strVersion, "");
        }
        return null;
    }

    /**
     * Reads the code config of iChannel over the JSON custom-function channel. The request is
     * serialised with toJsonString, sent by callCustomFuncResponse in its own short session, and
     * the reply JSON is parsed into GetCodeConfigResponse.
     */
    public GetCodeConfigResponse getCodeConfig(String strUMID, int iChannel) {
        GetCodeConfigRequest request = new GetCodeConfigRequest();
        request.Operation = CommandCodes.OP_CODE_CONFIG;
        request.Request_Type = CommandCodes.REQUEST_GET;
        (request.Value = new DevChlidChannel()).Channel = iChannel;
        DevResponse response = callCustomFuncResponse(strUMID, CommandCodes.CUSTOM_FUNC_CMD, request.toJsonString().getBytes());
        GetCodeConfigResponse result = new GetCodeConfigResponse();
        // Two cases give the default-constructed response with only Result set to RESULT_FAIL: a
        // transport failure (ret not RESULT_OK) and a reply that fastjson cannot parse. Callers
        // should check Result before reading any other field.
        if (response.ret == CommandCodes.RESULT_OK) {
            try {
                result = JSON.parseObject(response.responseJson, GetCodeConfigResponse.class);
            } catch (Exception e) {
                result.Result = CommandCodes.RESULT_FAIL;
            }
        } else {
            result.Result = CommandCodes.RESULT_FAIL;
        }
        return result;
    }

    /**
     * Runs one custom-function call in a fresh camera session and always returns a non-null
     * DevResponse. The session is created, connected, used and torn down inside this call, so
     * nothing stays connected afterwards. ret is -1 when creation or connection fails or an
     * exception is caught.
     */
    public DevResponse callCustomFuncResponse(String strUMID, int iCmd, byte[] sendBuf) {
        new String(sendBuf);
        DevResponse response = null;
        try {
            if (protocol == null) {
                protocol = new HsProtocol();
            }
            // The && short-circuits, so connectCamera runs only after createCamera returned a
            // non-zero handle.
            if (protocol.createCamera(strUMID) != 0L && protocol.connectCamera() > 0L) {
                if (callback != null) {
                    callback.onProgress(protocol.devVersion);
                }
                response = protocol.callCustomFuncResponse(iCmd, sendBuf);
                // If the protocol hands back null, reading responseJson throws. The catch prints
                // the exception, and the null check below then produces ret -1.
                String responseJson = response.responseJson;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Teardown runs after every outcome, including a failed create or a caught exception, so
        // every caller of this method gets a closed session.
        protocol.stopCamera();
        protocol.disconnectCamera();
        protocol.releaseCamera(clientId);
        if (response == null) {
            response = new DevResponse();
            response.ret = -1;
        }
        return response;
    }

    /**
     * One-shot write of tEmailConfig. disconnectCamera runs only after a successful connect, but
     * releaseCamera runs whenever the try reaches it, even after createCamera returned 0. The
     * result is 0 for a failed create, the connect value for a failed connect, and otherwise
     * setEmailConfig's value.
     */
    public int setEmailConfig(String strP2pDev, TEmailConfig tEmailConfig) {
        long lRet = -1L;
        try {
            if (protocol == null) {
                protocol = new HsProtocol();
            }
            lRet = protocol.createCamera(strP2pDev);
            if (lRet != 0L) {
                lRet = protocol.connectCamera();
                if (lRet > 0L) {
                    if (callback != null) {
                        callback.onProgress(protocol.devVersion);
                    }
                    lRet = protocol.setEmailConfig(tEmailConfig);
                    protocol.disconnectCamera();
                }
            }
            protocol.releaseCamera(clientId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return (int) lRet;
    }

    /**
     * Has no guard on protocol or clientId; with no client, the native call is given 0 as the
     * handle.
     */
    public String getClientString(int paramType) {
        return protocol.getClientString(clientId, paramType);
    }

    /**
     * Creates the shared client from the given endpoint only when none exists. clientId keeps the
     * new handle even when connectServer fails and null is returned, so the next call skips
     * creation and queries directly.
     */
    public TNewVerInfo checkNewVersionEx(String serverAddr, int serverPort, int iType, String strVersion, String strExtra) {
        if (clientId == 0L) {
            long newClientId = protocol.createClient(serverAddr, serverPort);
            clientId = newClientId;
            if (newClientId == 0L) {
                return null;
            }
            if (protocol.connectServer(newClientId) < 0) {
                return null;
            }
        }
        return protocol.checkNewVersion(clientId, iType, strVersion, strExtra);
    }

    /**
     * Same request, send and parse-or-fail steps as getCodeConfig. The request carries only the
     * operation and the GET type, with no Value.
     */
    public GetDeviceInfoResponse getDeviceInfo(String strUMID) {
        GetDeviceInfoRequest request = new GetDeviceInfoRequest();
        request.Operation = CommandCodes.OP_DEVICE_INFO;
        request.Request_Type = CommandCodes.REQUEST_GET;
        DevResponse response = callCustomFuncResponse(strUMID, CommandCodes.CUSTOM_FUNC_CMD, request.toJsonString().getBytes());
        GetDeviceInfoResponse result = new GetDeviceInfoResponse();
        if (response.ret == CommandCodes.RESULT_OK) {
            try {
                result = JSON.parseObject(response.responseJson, GetDeviceInfoResponse.class);
            } catch (Exception e) {
                result.Result = CommandCodes.RESULT_FAIL;
            }
        } else {
            result.Result = CommandCodes.RESULT_FAIL;
        }
        return result;
    }

    /**
     * Sends the custom function over the persistent session managed by connect instead of a
     * one-shot session. Nothing is torn down afterwards, and repeated calls reuse the camera. Any
     * connect result other than 1 gives a DevResponse with ret -1.
     */
    public DevResponse callCustomFuncConnected(String strUMID, int iCmd, byte[] sendBuf) {
        new String(sendBuf);
        DevResponse response = null;
        try {
            if (protocol == null) {
                protocol = new HsProtocol();
            }
            if (connect(strUMID) == 1L) {
                response = protocol.callCustomFuncResponse(iCmd, sendBuf);
                String responseJson = response.responseJson;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (response == null) {
            response = new DevResponse();
            response.ret = -1;
        }
        return response;
    }

    /**
     * Uses a local HsProtocol, so the shared protocol's camera session and cached devVersion are
     * not touched. The progress callback therefore reports the local instance's devVersion.
     * Returns 0 for a failed create, the connect value for a failed connect, and otherwise
     * setMotionDetect's value.
     */
    public int setMotionDetect(String strP2pDev, TAlarmMotionDetect tAlarmMotionDetect) {
        long lRet = -1L;
        try {
            HsProtocol pProtocol = new HsProtocol();
            lRet = pProtocol.createCamera(strP2pDev);
            if (lRet != 0L) {
                lRet = pProtocol.connectCamera();
                if (lRet > 0L) {
                    if (callback != null) {
                        callback.onProgress(pProtocol.devVersion);
                    }
                    lRet = pProtocol.setMotionDetect(tAlarmMotionDetect);
                    pProtocol.disconnectCamera();
                }
            }
            // releaseCamera runs on every path through the try, including a failed create, and is
            // given the shared server clientId.
            pProtocol.releaseCamera(clientId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return (int) lRet;
    }

    public TVendor getVendor(int flag) {
        return protocol.getVendor(flag);
    }

    public int getPlayState() {
        if (protocol == null) {
            return 0;
        }
        return protocol.getPlayState();
    }

    /**
     * Reads the record plan of iChannel with the same request, send and parse-or-fail steps as
     * getCodeConfig.
     */
    public GetRecordPlanResponse getRecordPlanConfig(String strUMID, int iChannel) {
        GetRecordPlanRequest request = new GetRecordPlanRequest();
        request.Operation = CommandCodes.OP_RECORD_PLAN;
        request.Request_Type = CommandCodes.REQUEST_GET;
        (request.Value = new DevChlidChannel()).Channel = iChannel;
        DevResponse response = callCustomFuncResponse(strUMID, CommandCodes.CUSTOM_FUNC_CMD, request.toJsonString().getBytes());
        GetRecordPlanResponse result = new GetRecordPlanResponse();
        if (response.ret == CommandCodes.RESULT_OK) {
            try {
                result = JSON.parseObject(response.responseJson, GetRecordPlanResponse.class);
            } catch (Exception e) {
                result.Result = CommandCodes.RESULT_FAIL;
            }
        } else {
            result.Result = CommandCodes.RESULT_FAIL;
        }
        return result;
    }

    /**
     * Like callCustomFuncConnected, but with no try block and no protocol re-creation, so an
     * exception from the native call reaches the caller. With a null protocol, connect returns -1
     * and the result is a response with ret -1.
     */
    public DevResponse callCustomFuncDirect(String strUMID, int iCmd, byte[] sendBuf) {
        new String(sendBuf);
        DevResponse response;
        if (connect(strUMID) == 1) {
            response = protocol.callCustomFuncResponse(iCmd, sendBuf);
        } else {
            response = null;
        }
        if (response == null) {
            response = new DevResponse();
            response.ret = -1;
        }
        return response;
    }

    /**
     * Same create, connect and teardown sequence as setDevTimeChecked, writing tDevIpInfo instead.
     * A result of 0 means creation or connection failed.
     */
    public long setIpConfig(String strP2pDev, String strUsername, String strPassword, TDevIpInfo tDevIpInfo) {
        if (createCameraConnChecked(getCameraType(strP2pDev), strP2pDev, strUsername, strPassword, 0, 1) != 0L) {
            Logger.checkEnabled("CameraSetIpConfig CreateCamera success....");
            if (protocol.connectCamera() > 0L) {
                if (callback != null) {
                    callback.onProgress(protocol.devVersion);
                }
                long setIPConfigResult = protocol.setIpConfig(tDevIpInfo);
                protocol.stopCamera();
                protocol.disconnectCamera();
                return setIPConfigResult;
            }
            Logger.checkEnabled("CameraSetIpConfig Camera_Connect fail....");
            protocol.destroyCamera();
        } else {
            Logger.checkEnabled("CameraSetIpConfig CreateCamera fail....");
        }
        return 0L;
    }

    /**
     * Needs an existing server client and returns null without one; otherwise the native node for
     * clientId is returned.
     */
    public TFileListNode getModifyNode() {
        if (clientId == 0L) {
            Logger.logRed("GetModifyNode", "PlayerClient GetModifyNode ClientID<=0.");
            return null;
        }
        return protocol.getModifyNode(clientId);
    }

    /**
     * Queries strContext over the server client. When clientId is 0, it first creates and connects
     * a client from the stored serverAddr and serverPort. An empty string means the client could
     * not be created or connected. After a failed connectServer, clientId still holds the new
     * handle.
     */
    public String getCameraString(String strContext) {
        if (clientId != 0L) {
            return protocol.queryString(clientId, strContext);
        }
        long newClientId = protocol.createClient(serverAddr, serverPort);
        clientId = newClientId;
        if (newClientId == 0L) {
            return "";
        }
        if (protocol.connectServer(newClientId) < 0) {
            return "";
        }
        return protocol.queryString(clientId, strContext);
    }

    /**
     * Sends the storage operation with the CHILD_STORAGE_INFO sub-command. setStorageFormat uses
     * the same operation with another child and the SET type. The reply is parsed with the same
     * fallback as getCodeConfig.
     */
    public GetStorageInfoResponse getStorageInfo(String strUMID) {
        GetStorageInfoRequest request = new GetStorageInfoRequest();
        request.Operation = CommandCodes.OP_STORAGE;
        request.Request_Type = CommandCodes.REQUEST_GET;
        (request.Value = new DevChlidCommand()).Child = CommandCodes.CHILD_STORAGE_INFO;
        DevResponse response = callCustomFuncResponse(strUMID, CommandCodes.CUSTOM_FUNC_CMD, request.toJsonString().getBytes());
        GetStorageInfoResponse result = new GetStorageInfoResponse();
        if (response.ret == CommandCodes.RESULT_OK) {
            try {
                result = JSON.parseObject(response.responseJson, GetStorageInfoResponse.class);
            } catch (Exception e) {
                result.Result = CommandCodes.RESULT_FAIL;
            }
        } else {
            result.Result = CommandCodes.RESULT_FAIL;
        }
        return result;
    }

    /**
     * Keeps one camera session on the shared protocol and returns 1 when it can be used. With no
     * cameraHandle it creates and connects. If a handle exists but isStateNormal rejects its
     * state, it disconnects, releases and rebuilds. Otherwise it reports success without
     * contacting the device. A failed create leaves 0, a failed connect leaves connectCamera's
     * non-positive value, and a null protocol leaves -1. The instance lock serialises this with
     * stopClient, checkConnect and the background stop threads.
     */
    public int connect(String strUMID) {
        synchronized (this) {
            long lRet = -1L;
            if (protocol != null) {
                if (protocol.cameraHandle == 0L) {
                    lRet = protocol.createCamera(strUMID);
                    if (lRet != 0L) {
                        Logger.logRed("CreateCamera", "CreateCamera success....");
                        lRet = protocol.connectCamera();
                        if (lRet > 0L) {
                            if (callback != null) {
                                callback.onProgress(protocol.devVersion);
                            }
                            Logger.logRed("CreateCamera", "Camera_Connect success....");
                            return 1;
                        }
                        Logger.logRed("CameraConnect", "Camera_Connect failed....");
                    }
                } else if (!isStateNormal()) {
                    protocol.disconnectCamera();
                    // Here and in stopClient the release is given the literal 1L, while the
                    // one-shot methods pass clientId.
                    protocol.releaseCamera(1L);
                    lRet = protocol.createCamera(strUMID);
                    if (lRet != 0L) {
                        Logger.logRed("CreateCamera", "CreateCamera success....");
                        lRet = protocol.connectCamera();
                        if (lRet > 0L) {
                            if (callback != null) {
                                callback.onProgress(protocol.devVersion);
                            }
                            Logger.logRed("CreateCamera", "Camera_Connect success....");
                            return 1;
                        }
                        Logger.logRed("CameraConnect", "Camera_Connect failed....");
                    }
                } else {
                    lRet = 1L;
                }
            }
            // Every path except a fresh successful connect reaches this point, including the
            // branch that found an existing healthy session. While stopRequested is up, the camera
            // is released and -1 replaces whatever lRet held.
            if (stopRequested) {
                stopClient();
                return -1;
            }
            return (int) lRet;
        }
    }

    /**
     * Opens a one-shot session by device id only and sends strUser, strPwd and strNewPwd through
     * setDevUser; the credentials are not used to open the session. protocol is not null-checked.
     * Teardown runs after every outcome, and the result follows the same 0 / connect-value /
     * call-value pattern as callCustomFunc.
     */
    public int setDevUser(String strDevId, String strUser, String strPwd, String strNewPwd) {
        long lRet = protocol.createCamera(strDevId);
        if (lRet != 0L) {
            Logger.logRed("CreateCamera", "CreateCamera success....");
            lRet = protocol.connectCamera();
            if (lRet > 0L) {
                if (callback != null) {
                    callback.onProgress(protocol.devVersion);
                }
                lRet = protocol.setDevUser(strUser, strPwd, strNewPwd);
            }
        }
        protocol.stopCamera();
        protocol.disconnectCamera();
        protocol.releaseCamera(clientId);
        return (int) lRet;
    }

    /**
     * Returns null when no server client exists; otherwise it returns the native push-alarm info
     * for clientId.
     */
    public TAlarmPushInfor getPushAlarmInfo() {
        if (clientId == 0L) {
            Logger.logRed("GetPushAlarmInfo", "PlayerClient GetPushAlarmInfo ClientID<=0.");
            return null;
        }
        return protocol.getPushAlarmInfo(clientId);
    }

    /**
     * Once resetHandle exists, later calls ignore serverAddr, serverPort and strApp and pass only
     * email. destroyResetHandle clears the handle. A failed handle creation returns an empty
     * string and leaves resetHandle at 0, so the next call tries again.
     */
    public String queryRegEmail(String serverAddr, int serverPort, String email, String strApp) {
        if (protocol == null) {
            protocol = new HsProtocol();
        }
        if (resetHandle != 0L) {
            return protocol.queryRegEmailSendResetPWD(resetHandle, email, "");
        }
        long newHandle = protocol.createSendResetPWDHandle(serverAddr, serverPort, email, strApp);
        resetHandle = newHandle;
        if (newHandle == 0L) {
            return "";
        }
        String queryRegEmail = protocol.queryRegEmailSendResetPWD(newHandle, email, "");
        String str = "QueryRegEmailEx:" + queryRegEmail;
        return queryRegEmail;
    }

    /**
     * Asks the device which functions it supports, with the same request, send and parse-or-fail
     * steps as getCodeConfig and no Value in the request.
     */
    public GetSupportFuncListResponse getSupportFuncList(String strUMID) {
        GetSupportListRequest request = new GetSupportListRequest();
        request.Operation = CommandCodes.OP_SUPPORT_LIST;
        request.Request_Type = CommandCodes.REQUEST_GET;
        DevResponse response = callCustomFuncResponse(strUMID, CommandCodes.CUSTOM_FUNC_CMD, request.toJsonString().getBytes());
        GetSupportFuncListResponse result = new GetSupportFuncListResponse();
        if (response.ret == CommandCodes.RESULT_OK) {
            try {
                result = JSON.parseObject(response.responseJson, GetSupportFuncListResponse.class);
            } catch (Exception e) {
                result.Result = CommandCodes.RESULT_FAIL;
            }
        } else {
            result.Result = CommandCodes.RESULT_FAIL;
        }
        return result;
    }

    /**
     * Disconnects and releases the current camera under the instance lock and always returns -1,
     * which lets connect return its result directly. Only camera calls are made, and clientId is
     * left as it is.
     */
    public int stopClient() {
        synchronized (this) {
            if (protocol != null) {
                protocol.disconnectCamera();
                protocol.releaseCamera(1L);
            }
            return -1;
        }
    }

    /**
     * Opens the session with the camera type derived from strDevId, using strUser and strPwd, then
     * calls setDevUser with all three strings. Unlike setDevUser, it ends with destroyCamera
     * instead of releaseCamera. protocol is not null-checked.
     */
    public int setDevUserChecked(String strDevId, String strUser, String strPwd, String strNewPwd) {
        long lRet = protocol.createCameraByType(getCameraType(strDevId), strDevId, strUser, strPwd, 0, 1);
        if (lRet != 0L) {
            Logger.logRed("CreateCamera", "CreateCamera success....");
            lRet = protocol.connectCamera();
            if (lRet > 0L) {
                if (callback != null) {
                    callback.onProgress(protocol.devVersion);
                }
                Logger.logRed("CreateCamera", "Camera_Connect success....");
                lRet = protocol.setDevUser(strUser, strPwd, strNewPwd);
            }
        }
        protocol.stopCamera();
        protocol.disconnectCamera();
        protocol.destroyCamera();
        return (int) lRet;
    }

    /**
     * -200 means no server client exists. Otherwise the native error state for clientId is
     * returned, with 0 as the second argument.
     */
    public int getCameraErrState() {
        if (clientId == 0L) {
            return -200;
        }
        return protocol.getCameraErrState(clientId, 0);
    }

    /**
     * Checks rightFlag against the rights captured at login. Example with superRight 0, rightCount
     * 2 and rights {3, 7}: flag 7 gives 2 and flag 5 gives 0. Any positive superRight gives 1
     * whatever the flag. Only the first rightCount entries of rights are scanned.
     */
    public int checkServerRight(int rightFlag) {
        if (this.loginBackParam.superRight > 0) {
            return 1;
        }
        for (int i = 0; i < this.loginBackParam.rightCount; i++) {
            if (this.loginBackParam.rights[i] == rightFlag) {
                return 2;
            }
        }
        return 0;
    }

    /**
     * The ugid goes into a DevSetUpdateResult value. The rest follows the send and parse-or-fail
     * steps of getCodeConfig.
     */
    public GetUpdateProcessResponse getUpdateProcess(String strUMID, int ugid) {
        GetUpdateProcessRequest request = new GetUpdateProcessRequest();
        request.Operation = CommandCodes.OP_UPDATE_PROCESS;
        request.Request_Type = CommandCodes.REQUEST_GET;
        (request.Value = new DevSetUpdateResult()).ugid = ugid;
        DevResponse response = callCustomFuncResponse(strUMID, CommandCodes.CUSTOM_FUNC_CMD, request.toJsonString().getBytes());
        GetUpdateProcessResponse result = new GetUpdateProcessResponse();
        if (response.ret == CommandCodes.RESULT_OK) {
            try {
                result = JSON.parseObject(response.responseJson, GetUpdateProcessResponse.class);
            } catch (Exception e) {
                result.Result = CommandCodes.RESULT_FAIL;
            }
        } else {
            result.Result = CommandCodes.RESULT_FAIL;
        }
        return result;
    }

    /**
     * Does the same release as stopClient on a new thread, so the caller never blocks. The thread
     * waits for the instance lock, so a connect or checkConnect already running finishes first.
     * Exceptions are printed and dropped.
     */
    public void stopClientAsync() {
        new Thread() {
            @Override
            public void run() {
                try {
                    synchronized (DeviceClient.this) {
                        if (protocol != null) {
                            protocol.disconnectCamera();
                            protocol.releaseCamera(1L);
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }.start();
    }

    /**
     * Uses the persistent session from connect. When connect returns 1 the plan is sent. Any other
     * non-zero code from connect is returned unchanged, and 0 (createCamera failed) is mapped to
     * -1.
     */
    public long setRecordPlan(String strUMID, TDevRecordPlanEx tDevRecordPlanEx) {
        long iDev = connect(strUMID);
        if (iDev == 1L) {
            return protocol.setRecordPlan(tDevRecordPlanEx);
        }
        if (iDev != 0L) {
            return iDev;
        }
        return -1L;
    }

    /**
     * Returns 0 when there is no server client; otherwise it returns the native login state for
     * clientId.
     */
    public int getClientState() {
        if (clientId != 0L) {
            return protocol.getLoginState(clientId);
        }
        return 0;
    }

    /**
     * Runs waitAndStop, so this thread can sleep while holding the instance lock. Java monitors
     * are reentrant, so the nested synchronized call does not deadlock. Exceptions are printed and
     * swallowed.
     */
    public synchronized void stopSmartSwitch() {
        try {
            waitAndStop();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Same request, send and parse steps as getCodeConfig. The channel is set on the fallback
     * object so that a failed read still reports the channel that was asked for. A successful
     * parse replaces the whole object with the device's reply.
     */
    public GetVideoImgConfigResponse getVideoImgConfig(String strUMID, int iChannel) {
        GetVideoImgConfigRequest request = new GetVideoImgConfigRequest();
        request.Operation = CommandCodes.OP_VIDEO_IMG_CONFIG;
        request.Request_Type = CommandCodes.REQUEST_GET;
        (request.Value = new DevChlidChannel()).Channel = iChannel;
        DevResponse response = callCustomFuncResponse(strUMID, CommandCodes.CUSTOM_FUNC_CMD, request.toJsonString().getBytes());
        GetVideoImgConfigResponse result = new GetVideoImgConfigResponse();
        result.Value.Channel = iChannel;
        if (response.ret == CommandCodes.RESULT_OK) {
            try {
                result = JSON.parseObject(response.responseJson, GetVideoImgConfigResponse.class);
            } catch (Exception e) {
                result.Result = CommandCodes.RESULT_FAIL;
            }
        } else {
            result.Result = CommandCodes.RESULT_FAIL;
        }
        return result;
    }

    /**
     * Raises stopRequested at once, then a background thread releases the camera and clears the
     * flag under the instance lock. Until that thread runs, any connect that does not make a fresh
     * session releases the camera and returns -1. The flag is cleared inside the same lock that
     * guards the release.
     */
    public void requestStop() {
        stopRequested = true;
        new Thread() {
            @Override
            public void run() {
                try {
                    synchronized (DeviceClient.this) {
                        if (protocol != null) {
                            protocol.disconnectCamera();
                            protocol.releaseCamera(1L);
                        }
                        stopRequested = false;
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }.start();
    }

    /**
     * One-shot write of tVideoAttribute, with the same create, connect, disconnect and release
     * order and the same return values as setEmailConfig.
     */
    public int setVideoAttribute(String strP2pDev, TVideoAttribute tVideoAttribute) {
        long lRet = -1L;
        try {
            if (protocol == null) {
                protocol = new HsProtocol();
            }
            lRet = protocol.createCamera(strP2pDev);
            if (lRet != 0L) {
                lRet = protocol.connectCamera();
                if (lRet > 0L) {
                    if (callback != null) {
                        callback.onProgress(protocol.devVersion);
                    }
                    lRet = protocol.setVideoAttribute(tVideoAttribute);
                    protocol.disconnectCamera();
                }
            }
            protocol.releaseCamera(clientId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return (int) lRet;
    }

    public int getClientErrorCode() {
        return protocol.getClientErrorCode();
    }

    /**
     * Polls every 200 ms while holding the instance lock, then stops the server client with false
     * as the second argument. Example: a call 1 s after login sleeps about 15 times. With no login
     * yet, lastConnectTime is 0, the loop is skipped and the stop runs at once. connect and
     * checkConnect on this instance block while this waits.
     */
    public synchronized void waitAndStop() {
        try {
            // wait until at least 4 s have passed since the last login
            while (System.currentTimeMillis() - this.lastConnectTime < 4000L) {
                Thread.sleep(200L);
            }
            protocol.stopClient(clientId, false);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Reads the Wi-Fi settings with no Value in the request, using the same send and parse-or-fail
     * steps as getCodeConfig.
     */
    public GetWifiConfgResponse getWifiConfigInfo(String strUMID) {
        GetWifiConfigRequest request = new GetWifiConfigRequest();
        request.Operation = CommandCodes.OP_WIFI_CONFIG;
        request.Request_Type = CommandCodes.REQUEST_GET;
        DevResponse response = callCustomFuncResponse(strUMID, CommandCodes.CUSTOM_FUNC_CMD, request.toJsonString().getBytes());
        GetWifiConfgResponse result = new GetWifiConfgResponse();
        if (response.ret == CommandCodes.RESULT_OK) {
            try {
                result = JSON.parseObject(response.responseJson, GetWifiConfgResponse.class);
            } catch (Exception e) {
                result.Result = CommandCodes.RESULT_FAIL;
            }
        } else {
            result.Result = CommandCodes.RESULT_FAIL;
        }
        return result;
    }

    /**
     * Asks for the state of iChannel over the persistent session. It maps connect results like
     * setRecordPlan: 0 becomes -1, and other failure codes pass through.
     */
    public long getChannelState(String strUMID, int iChannel) {
        long iDev = connect(strUMID);
        if (iDev == 1L) {
            return protocol.getChannelState(iChannel);
        }
        if (iDev != 0L) {
            return iDev;
        }
        return -1L;
    }

    /**
     * Teardown runs only after createCamera succeeded; a failed create returns 0 with no release.
     * protocol is used without a null check. A failed connect returns its non-positive value after
     * teardown.
     */
    public int setWifiInfo(String strP2pDev, TDevWifiInfor tDevWifiInfor) {
        long iConnect = protocol.createCamera(strP2pDev);
        if (iConnect != 0L) {
            Logger.logRed("CreateCamera", "CreateCamera success....");
            iConnect = protocol.connectCamera();
            if (iConnect > 0L) {
                if (callback != null) {
                    callback.onProgress(protocol.devVersion);
                }
                iConnect = protocol.setWifiConfig(tDevWifiInfor);
            }
            protocol.stopCamera();
            protocol.disconnectCamera();
            protocol.releaseCamera(clientId);
        }
        return (int) iConnect;
    }

    /**
     * Only stores the values, and pLoginParam is kept by reference. checkConnect later reads them
     * for createClient and loginServer, so this must run before the first checkConnect or before
     * any file-list query that may call it.
     */
    public void setLoginParam(String strServerAddr, int iServerPort, String strUsrName, String strPwd, String strAuthCode, TLoginParam pLoginParam) {
        this.serverAddr = strServerAddr;
        this.serverPort = iServerPort;
        this.userName = strUsrName;
        this.password = strPwd;
        this.authCode = strAuthCode;
        this.loginParam = pLoginParam;
    }

    /**
     * Always replaces clientId with a new client built from the stored serverAddr and serverPort,
     * even when one already exists. The serverAddr and serverPort arguments are only forwarded to
     * registerUser. Returns -1 when creation or connectServer fails, and otherwise registerUser's
     * result.
     */
    public int createClient(String serverAddr, int serverPort, String strUMID, String strUsrName, String strPwd, String authCode, String strApp) {
        clientId = protocol.createClient(this.serverAddr, this.serverPort);
        String strCreatClient = "ClientID:" + clientId + "CreateClient：创建客户端";
        if (clientId == 0L) {
            return -1;
        }
        if (protocol.connectServer(clientId) < 0) {
            Logger.logRed("Register", "ClientID:" + clientId + "ClientConnectServer：连接服务器失败");
            return -1;
        }
        return protocol.registerUser(clientId, serverAddr, serverPort, strUMID, strUsrName, strPwd, authCode, strApp);
    }

    /**
     * Sent as OP_DEVICE_CONFIG with GET. setWiredNet sends the same operation with SET. Parsing
     * follows getCodeConfig.
     */
    public GetWiredNetResponse getWiredNet(String strUMID) {
        GetWiredNetRequest request = new GetWiredNetRequest();
        request.Operation = CommandCodes.OP_DEVICE_CONFIG;
        request.Request_Type = CommandCodes.REQUEST_GET;
        DevResponse response = callCustomFuncResponse(strUMID, CommandCodes.CUSTOM_FUNC_CMD, request.toJsonString().getBytes());
        GetWiredNetResponse result = new GetWiredNetResponse();
        if (response.ret == CommandCodes.RESULT_OK) {
            try {
                result = JSON.parseObject(response.responseJson, GetWiredNetResponse.class);
            } catch (Exception e) {
                result.Result = CommandCodes.RESULT_FAIL;
            }
        } else {
            result.Result = CommandCodes.RESULT_FAIL;
        }
        return result;
    }

    /**
     * Formats each disk in diskIndexes over one checked session and reports each disk through
     * resultCallback. Returns 0 when create or connect fails, and otherwise the result for the
     * last disk. resultCallback must not be null when any index is given.
     */
    public long formatStorage(String strP2pDev, String strUsername, String strPassword, Handler.Callback resultCallback, int... diskIndexes) throws InterruptedException {
        if (createCameraConnChecked(getCameraType(strP2pDev), strP2pDev, strUsername, strPassword, 0, 1) != 0L) {
            Logger.checkEnabled("CameraFormateStorage CreateCamera success....");
            long lRet = protocol.connectCamera();
            if (lRet > 0L) {
                if (callback != null) {
                    callback.onProgress(protocol.devVersion);
                }
                // Each disk is reported at once by calling handleMessage directly on this thread,
                // not by posting to a Handler. what is 0 for a positive result and 1 otherwise,
                // and arg1 is the disk index. Example: indexes 0 and 1 give two messages and about
                // six seconds of sleep. With no indexes, the loop is skipped and the positive
                // connect value is returned.
                for (int i = 0; i < diskIndexes.length; i++) {
                    lRet = protocol.formatStorage(diskIndexes[i]);
                    Message message = new Message();
                    message.arg1 = diskIndexes[i];
                    if (lRet > 0L) {
                        message.what = 0;
                    } else {
                        message.what = 1;
                    }
                    resultCallback.handleMessage(message);
                    // Pauses 3 s after every disk, including the last one. An interrupt here
                    // leaves the method through InterruptedException before stopCamera and
                    // disconnectCamera run.
                    Thread.sleep(3000L);
                }
                protocol.stopCamera();
                protocol.disconnectCamera();
                return lRet;
            }
            Logger.checkEnabled("CameraFormateStorage Camera_Connect fail....");
            protocol.destroyCamera();
        } else {
            Logger.checkEnabled("CameraFormateStorage CreateCamera fail....");
        }
        return 0L;
    }

    /**
     * Opens the camera by vendor id, address and port through createCameraConnEx instead of by
     * device id. A failed create or connect returns 0. A camera that was created but could not
     * connect is destroyed first. On success it stops, disconnects and returns setWifiConfig's
     * value.
     */
    public long setWifiConfig(String strIP, int iPort, int iVendorId, String strUserName, String strPwd, TDevWifiInfor tDevWifiInfor) {
        Logger.logBlue("CameraSetWIFIConfig",
                "ClientID is " + clientId + ",iVendorId" + iVendorId + ",sDevAddr" + strIP + "，iDevPort" + iPort);
        long iRet = createCameraConnEx(iVendorId, strIP, iPort, strUserName, strPwd, 0, 1);
        if (iRet != 0L) {
            long iConnect = protocol.connectCamera();
            if (iConnect > 0L) {
                if (callback != null) {
                    callback.onProgress(protocol.devVersion);
                }
                Logger.logBlue("CameraSetWIFIConfig",
                        "CameraSetWIFIConfig CreateCamera success....sDevAddr:" + strIP + ",sDevUserName:" + strUserName
                                + ",iDevPort:" + iPort);
                long lRet = protocol.setWifiConfig(tDevWifiInfor);
                protocol.stopCamera();
                protocol.disconnectCamera();
                return lRet;
            }
            Logger.logBlue("CameraSetWIFIConfig", "CameraSetWIFIConfig Camera_Connect fail...." + iConnect);
            protocol.destroyCamera();
        } else {
            Logger.logBlue("CameraSetWIFIConfig", "CameraSetWIFIConfig Camera_Create fail...." + iRet);
        }
        return 0L;
    }

    /**
     * Stores the endpoint and replaces clientId without condition. Returns true only when the
     * client was created and connectServer returned zero or more. After a failed connect, clientId
     * still holds the new handle.
     */
    public boolean initClient(String strServerAddr, int iSrvPort) {
        this.serverAddr = strServerAddr;
        this.serverPort = iSrvPort;
        long newClientId = protocol.createClient(strServerAddr, iSrvPort);
        clientId = newClientId;
        if (newClientId == 0L) {
            return false;
        }
        return protocol.connectServer(newClientId) >= 0;
    }

    /**
     * Creates the shared client from the stored endpoint only when none exists. It then calls
     * registerUserEx with this method's own address and port, which may differ from the stored
     * ones. Returns -1 when the client cannot be created or connected.
     */
    public int loginClient(String strServerAddr, int iSrvPort, String strUMID, String strUsrName, String strPwd, String strAuthCode, String strApp, String strAuthCodeFlag) {
        if (clientId == 0L) {
            long newClientId = protocol.createClient(this.serverAddr, this.serverPort);
            clientId = newClientId;
            if (newClientId == 0L) {
                return -1;
            }
            if (protocol.connectServer(newClientId) < 0) {
                return -1;
            }
        }
        return protocol.registerUserEx(clientId, strServerAddr, iSrvPort, strUMID, strUsrName, strPwd, strAuthCode, strApp, strAuthCodeFlag);
    }

    /**
     * Returns null in three cases: strUMID is empty, checkDeviceVersion does not return 0, or the
     * version is still -1. Otherwise the bytes from the chosen native call are turned into a
     * Bitmap by BitmapUtils.decode.
     */
    public Bitmap getUserImg(String strUMID, UserImgStruct userImgStruct) {
        if (TextUtils.isEmpty(strUMID)) {
            Logger.log("conn_parm emputy");
        } else if (checkDeviceVersion(strUMID) == 0) {
            int devVersion = protocol.devVersion;
            if (devVersion != -1) {
                // firmware versions up to 532 use the older image protocol
                return BitmapUtils.decode(devVersion <= 532 ? protocol.getUserImg(userImgStruct) : protocol.getUserImgEx(userImgStruct));
            }
        }
        return null;
    }

    /**
     * Reads motion-detect settings into tAlarmMotionDetect using a throwaway HsProtocol, with the
     * same return values and release behaviour as setMotionDetect.
     */
    public int getMotionDetect(String strP2pDev, TAlarmMotionDetect tAlarmMotionDetect) {
        long lRet = -1L;
        try {
            HsProtocol pProtocol = new HsProtocol();
            lRet = pProtocol.createCamera(strP2pDev);
            if (lRet != 0L) {
                lRet = pProtocol.connectCamera();
                if (lRet > 0L) {
                    if (callback != null) {
                        callback.onProgress(pProtocol.devVersion);
                    }
                    lRet = pProtocol.getMotionDetect(tAlarmMotionDetect);
                    pProtocol.disconnectCamera();
                }
            }
            pProtocol.releaseCamera(clientId);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return (int) lRet;
    }

    /**
     * Follows the same steps as setIpConfig for Wi-Fi, but also requires an existing server
     * client: with clientId 0 it returns 0 without touching the device. A camera that was created
     * but could not connect is destroyed.
     */
    public long setWifiConfigEx(String strP2pDev, String strUsername, String strPassword, TDevWifiInfor tDevWifiInfor) {
        if (clientId != 0L && createCameraConnChecked(getCameraType(strP2pDev), strP2pDev, strUsername, strPassword, 0, 1) != 0L) {
            Logger.checkEnabled("CameraSetWIFIConfig CreateCamera success....");
            if (protocol.connectCamera() > 0L) {
                if (callback != null) {
                    callback.onProgress(protocol.devVersion);
                }
                long iRet = protocol.setWifiConfig(tDevWifiInfor);
                protocol.stopCamera();
                protocol.disconnectCamera();
                return iRet;
            }
            Logger.checkEnabled("CameraSetWIFIConfig Camera_Connect fail....");
            protocol.destroyCamera();
        }
        return 0L;
    }

    /**
     * The file-list methods call this to decide whether to run checkConnect first. With no client,
     * the native call simply receives 0.
     */
    public boolean isConnected() {
        return protocol.getClientState(clientId) == StatusCodes.STATE_LOGGED_IN;
    }

    /**
     * The fifth argument is lastErrorCode, which only openSession sets. When no client exists, one
     * is created from the stored endpoint first. -1 means creation or connectServer failed, and a
     * failed connect leaves the new handle in clientId.
     */
    public int sendClientMsg(String strClientId, String strMsg, String userName, String strGuid) {
        if (clientId != 0L) {
            return protocol.sendClientMsg(clientId, strClientId, strMsg, userName, lastErrorCode, strGuid);
        }
        long newClientId = protocol.createClient(this.serverAddr, this.serverPort);
        clientId = newClientId;
        if (newClientId == 0L) {
            return -1;
        }
        if (protocol.connectServer(newClientId) < 0) {
            return -1;
        }
        return protocol.sendClientMsg(clientId, strClientId, strMsg, userName, lastErrorCode, strGuid);
    }

    /**
     * Synchronized like the other smart-switch calls, so it cannot overlap waitAndStop or
     * stopSmartSwitch2 on this instance.
     */
    public synchronized int initSmartSwitch(String appID, int appSecret) {
        return protocol.initSmartSwitch(appID, appSecret);
    }

    /**
     * Reads motion-detect settings for one channel with a throwaway HsProtocol. It follows the
     * same create, connect and release steps as getMotionDetect.
     */
    public int getMotionDetectByChannel(String strUMID, int iZoneIndex, TAlarmMotionDetect pAlarmSet) {
        long lRet = -1L;
        try {
            HsProtocol pProtocol = new HsProtocol();
            lRet = pProtocol.createCamera(strUMID);
            if (lRet != 0L) {
                lRet = pProtocol.connectCamera();
                if (lRet > 0L) {
                    if (callback != null) {
                        callback.onProgress(pProtocol.devVersion);
                    }
                    TDevNodeInfor tDevnodeinfor = TDevNodeInfor.changeToTDevNodeInfor(strUMID, 2);
                    // strUMID is also parsed as a node description. When that yields neither an
                    // address nor a device id, iZoneIndex picks the channel. Otherwise the parsed
                    // iChNo is used and iZoneIndex is ignored.
                    lRet = TextUtils.isEmpty(tDevnodeinfor.pAddress) && TextUtils.isEmpty(tDevnodeinfor.pDevId)
                            ? pProtocol.getMotionDetectByChannel(iZoneIndex, pAlarmSet)
                            : pProtocol.getMotionDetectByChannel(tDevnodeinfor.iChNo, pAlarmSet);
                    pProtocol.disconnectCamera();
                }
            }
            pProtocol.releaseCamera(clientId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return (int) lRet;
    }

    public int setWifiConfigByAddress(int iVendorId, String strIP, int iPort, String strUserName, String strPwd, TDevWifiInfor tDevWifiInfor) {
        // createCameraConn returns 1 straight away when a camera handle already exists, and the
        // session stays open after the write. -1 means no session could be made.
        return createCameraConn(iVendorId, strIP, iPort, strUserName, strPwd) == 1 ? protocol.setWifiConfig(tDevWifiInfor) : -1;
    }

    /**
     * Passes handle and index straight to the native call, creating protocol first if it is null.
     * changeCompareImg2, changeSnapImg and changeSnapImg2 follow the same shape.
     */
    public UserImgCompareInfo changeCompareImg(long handle, int index) {
        if (protocol == null) {
            protocol = new HsProtocol();
        }
        return protocol.NativeChangeCompareImg(handle, index);
    }

    public int getServerStatus() {
        return protocol.getServerStatus();
    }

    /**
     * Based on the camera-state path of getLoginStatus, not on the server client. It is true only
     * when checkErrorState(0) yields 2.
     */
    public boolean isLoggedIn() {
        return getLoginStatus() == 2;
    }

    /**
     * Version-dispatched like getUserImg: 532 or below uses getAttendRecord, and anything higher
     * uses the Ex call. Returns null when the version check fails or the version is still -1.
     */
    public AttendRecordResponse getAttendRecord(String strUMID, AttendRecordRequest request) {
        if (checkDeviceVersion(strUMID) == 0L) {
            int devVersion = protocol.devVersion;
            if (devVersion != -1) {
                return devVersion <= 532 ? protocol.getAttendRecord(request) : protocol.getAttendRecordEx(request);
            }
        }
        return null;
    }

    public int setWifiConfigConnected(String strP2pDev, TDevWifiInfor tDevWifiInfor) {
        // Writes over the persistent session from connect and leaves it open; -1 when connect does
        // not return 1.
        return connect(strP2pDev) == 1 ? protocol.setWifiConfig(tDevWifiInfor) : -1;
    }

    public UserImgCompareInfo changeCompareImg2(long handle, int index) {
        if (protocol == null) {
            protocol = new HsProtocol();
        }
        return protocol.NativeChangeCompareImg2(handle, index);
    }

    /**
     * Opens a server session for strContext. If a client exists but is neither logged in nor
     * connected, connectServer runs again first, and a failure there returns -1. A positive native
     * result is saved in lastErrorCode and reported as 1; for example 37 stores 37 and returns 1.
     * Zero or negative results pass through. With no client, one is created from the stored
     * endpoint.
     */
    public int openSession(String strContext) {
        if (clientId != 0L) {
            int state = protocol.getClientState(clientId);
            int iRet;
            if (state != StatusCodes.STATE_LOGGED_IN && state != StatusCodes.STATE_CONNECTED) {
                if (protocol.connectServer(clientId) < 0) {
                    return -1;
                }
                iRet = protocol.openSession(clientId, strContext);
            } else {
                iRet = protocol.openSession(clientId, strContext);
            }
            if (iRet > 0) {
                this.lastErrorCode = iRet;
                return 1;
            }
            return iRet;
        }
        long newClientId = protocol.createClient(serverAddr, serverPort);
        clientId = newClientId;
        if (newClientId == 0L) {
            return -1;
        }
        if (protocol.connectServer(newClientId) < 0) {
            return -1;
        }
        int iRet = protocol.openSession(clientId, strContext);
        if (iRet > 0) {
            this.lastErrorCode = iRet;
            return 1;
        }
        return iRet;
    }

    /**
     * Runs the system ping against host with -c 1, so only one echo request is sent. Returns true
     * only when the process exits with 0. Output is read to the end before waitFor, so the child
     * cannot stall on a full pipe. The process is destroyed in finally on every path. IOException
     * and InterruptedException both give false.
     */
    public boolean pingHost(String host) {
        String result = null;
        Process process = null;
        try {
            process = Runtime.getRuntime().exec(new String[]{"ping", "-c", "1", "-w", "100", host});
            InputStream inputStream = process.getInputStream();
            BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
            StringBuffer stringBuffer = new StringBuffer();
            String line;
            while ((line = reader.readLine()) != null) {
                stringBuffer.append(line);
            }
            String strNetWorkInfo = "result content : " + stringBuffer.toString();
            if (process.waitFor() == 0) {
                result = "success";
                return true;
            }
            result = "failed";
        } catch (IOException e) {
            result = "IOException";
        } catch (InterruptedException e) {
            result = "InterruptedException";
        } finally {
            String strPing = "result = " + result;
            if (process != null) {
                process.destroy();
            }
        }
        return false;
    }

    /**
     * Returns the version check's code when it is non-zero, and -1 when the version is still
     * unknown. Otherwise it returns the older or Ex native result, chosen by the 532 threshold.
     */
    public int getAttendTimeWeek(String strUMID, AttendTimeWeek attTimeWeek) {
        int checkCode = checkDeviceVersion(strUMID);
        int rtn = -1;
        if (checkCode == 0) {
            int devVersion = protocol.devVersion;
            return devVersion != -1 ? devVersion <= 532 ? protocol.getAttendTimeWeek(attTimeWeek) : protocol.getAttendTimeWeekEx(attTimeWeek) : rtn;
        }
        if (checkCode != 0) {
            return checkCode;
        }
        return -1;
    }

    public int setWifiConfigChecked(String strP2pDev, String strUsername, String strPassword, TDevWifiInfor tDevWifiInfor) {
        // Writes through the checked session from createCameraChecked and leaves it open; -1 when
        // that does not return 1.
        return createCameraChecked(strP2pDev, strUsername, strPassword) == 1 ? protocol.setWifiConfig(tDevWifiInfor) : -1;
    }

    public UserImgSnapImgInfo changeSnapImg(long handle, int index) {
        if (protocol == null) {
            protocol = new HsProtocol();
        }
        return protocol.NativeChangeSnapImg(handle, index);
    }

    /**
     * Passes its five arguments in order to createCameraConnEx, followed by 0 and 1, then
     * connects; a fresh connect returns 1. A non-zero cameraHandle counts as success at once,
     * whatever address is passed. Returns -1 for a null protocol, 0 for a failed create, and
     * connectCamera's value for a failed connect.
     */
    public int createCameraConn(int flag, String filter, int paramInt, String deviceID, String password) {
        long iRet;
        if (protocol != null) {
            if (protocol.cameraHandle == 0L) {
                iRet = createCameraConnEx(flag, filter, paramInt, deviceID, password, 0, 1);
                if (iRet != 0L) {
                    Logger.logRed("CreateCamera", "CreateCamera success....");
                    iRet = protocol.connectCamera();
                    if (iRet > 0L) {
                        if (callback != null) {
                            callback.onProgress(protocol.devVersion);
                        }
                        Logger.logRed("CreateCamera", "Camera_Connect success....");
                        return 1;
                    }
                    Logger.logRed("CameraConnect", "Camera_Connect failed....");
                }
            } else {
                iRet = 1L;
            }
        } else {
            iRet = -1L;
        }
        return (int) iRet;
    }

    /**
     * Fills a fresh TBabyInfo through the server client, with no check on clientId or protocol.
     */
    public TBabyInfo getBabyInfo() {
        return protocol.preSchoolGetBabyInfo(clientId, new TBabyInfo());
    }

    /**
     * Reads camera parameters over a checked session. Returns -1 when protocol is null and 0 for a
     * failed create. A failed connect destroys the camera and returns the connect value. On
     * success it disconnects and returns getCameraParam's value.
     */
    public int getCameraParam(String strP2pDev, String strUsername, String strPassword, TCameraParam tCameraParam) {
        long lRet;
        if (protocol != null) {
            lRet = createCameraConnChecked(getCameraType(strP2pDev), strP2pDev, strUsername, strPassword, 0, 1);
            if (lRet != 0L) {
                Logger.logRed("CameraGetCameraParam", "CreateCamera success....");
                lRet = protocol.connectCamera();
                if (lRet > 0L) {
                    if (callback != null) {
                        callback.onProgress(protocol.devVersion);
                    }
                    Logger.logRed("CameraGetCameraParam", "CameraConnect success....");
                    long paramRet = protocol.getCameraParam(tCameraParam);
                    Logger.logRed("CameraGetCameraParam", "getCameraParam success....");
                    protocol.disconnectCamera();
                    return (int) paramRet;
                }
                protocol.destroyCamera();
            }
        } else {
            lRet = -1L;
        }
        return (int) lRet;
    }

    public int setUserInfo(String strUser, String strValue) {
        return protocol.setUserInfo(clientId, strUser, strValue);
    }

    public UserImgSnapImgInfo changeSnapImg2(long handle, int index) {
        if (protocol == null) {
            protocol = new HsProtocol();
        }
        return protocol.NativeChangeSnapImg2(handle, index);
    }

    /**
     * Same as createCameraConn, but the camera is opened with the type derived from filter and
     * with the given credentials, through createCameraConnChecked. An existing cameraHandle again
     * counts as success without checking which device it belongs to.
     */
    public int createCameraChecked(String filter, String strUsrName, String strPwd) {
        long iRet;
        if (protocol != null) {
            if (protocol.cameraHandle == 0L) {
                iRet = createCameraConnChecked(getCameraType(filter), filter, strUsrName, strPwd, 0, 1);
                if (iRet != 0L) {
                    Logger.logRed("CreateCamera", "CreateCamera success....");
                    iRet = protocol.connectCamera();
                    if (iRet > 0L) {
                        if (callback != null) {
                            callback.onProgress(protocol.devVersion);
                        }
                        Logger.logRed("CreateCamera", "Camera_Connect success....");
                        return 1;
                    }
                    Logger.logRed("CameraConnect", "Camera_Connect failed....");
                }
            } else {
                iRet = 1L;
            }
        } else {
            iRet = -1L;
        }
        return (int) iRet;
    }

    public int curriculumMoveFirst(long handle) {
        return protocol.preSchoolGetCurriculumMoveFirst(handle);
    }

    /**
     * Opens the session by device id without credentials. On success it disconnects, releases and
     * returns getCameraParam's value. A failed create or connect returns that code directly. -1
     * when protocol is null.
     */
    public long getCameraParamLocal(String strP2pDev, TCameraParam tCameraParam) {
        long lRet;
        if (protocol != null) {
            lRet = protocol.createCamera(strP2pDev);
            if (lRet != 0L) {
                Logger.logRed("CreateCamera", "CreateCamera success....");
                lRet = protocol.connectCamera();
                if (lRet > 0L) {
                    if (callback != null) {
                        callback.onProgress(protocol.devVersion);
                    }
                    Logger.logRed("CreateCamera", "CameraConnect success....");
                    long paramRet = protocol.getCameraParam(tCameraParam);
                    Logger.logRed("CreateCamera", "getCameraParam success....");
                    protocol.disconnectCamera();
                    protocol.releaseCamera(clientId);
                    return paramRet;
                }
            }
        } else {
            lRet = -1L;
        }
        return lRet;
    }

    public int setUserInfoEx(String strUser, int iType, String strValue) {
        if (clientId == 0L) {
            return -1;
        }
        return protocol.setUserInfoEx(clientId, strUser, iType, strValue);
    }

    /**
     * One-shot call of setDeviceMode. releaseCamera runs only after createCamera succeeded, and
     * disconnectCamera only after connect succeeded.
     */
    public int setDeviceMode(String strP2pDev, int mode) {
        long lRet = -1L;
        try {
            if (protocol == null) {
                protocol = new HsProtocol();
            }
            lRet = protocol.createCamera(strP2pDev);
            if (lRet != 0L) {
                lRet = protocol.connectCamera();
                if (lRet > 0L) {
                    if (callback != null) {
                        callback.onProgress(protocol.devVersion);
                    }
                    lRet = protocol.setDeviceMode(mode);
                    protocol.disconnectCamera();
                }
                protocol.releaseCamera(clientId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return (int) lRet;
    }

    /**
     * Disconnects and destroys the current camera, rather than releasing it, and always returns
     * -1. The Reconnect and ByAddress variants call this before opening a new session.
     */
    public int stopClientRetry() {
        if (protocol != null) {
            protocol.disconnectCamera();
            protocol.destroyCamera();
        }
        return -1;
    }

    public TCurriculumInfo curriculumNext(long handle) {
        return protocol.preSchoolGetCurriculumNext(handle, new TCurriculumInfo());
    }

    /**
     * stopClient runs first to disconnect and release whatever session the shared protocol holds,
     * then connect opens strP2pDev. The new session stays open afterwards. connect's code is
     * returned when it is not 1, including 0.
     */
    public long getSystemInfo(String strP2pDev, TDevSystemInfo tDevSystemInfo) {
        stopClient();
        long iRecvHandle = connect(strP2pDev);
        if (iRecvHandle == 1L) {
            return protocol.getSystemInfo(tDevSystemInfo);
        }
        return iRecvHandle;
    }

    /**
     * A positive size from checkNodeCache is returned with no further query. A null node returns
     * the non-positive cache result. Otherwise the native size query runs for clientId.
     */
    public int getFileListNodeSize(TFileListNode tFileListNode, int paramInt) {
        int size = protocol.checkNodeCache(clientId, paramInt);
        if (size > 0) {
            return size;
        }
        if (tFileListNode == null) {
            return size;
        }
        for (int i = 0; i < tFileListNode.iDevPopNum; i++) {
            String devChnl = "tmpFileListNode.ucDevPopTable[" + i + "] is:" + (int) tFileListNode.ucDevPopTable[i];
        }
        return protocol.getFileListNodeSize(clientId, tFileListNode, paramInt);
    }

    /**
     * Returns the device's system string, or null after a failed create, a failed connect or an
     * exception. A failed connect still releases the camera.
     */
    public String getSystemString(String strDevID) {
        try {
            if (protocol == null) {
                protocol = new HsProtocol();
            }
            if (protocol.createCamera(strDevID) != 0L) {
                if (protocol.connectCamera() > 0L) {
                    if (callback != null) {
                        callback.onProgress(protocol.devVersion);
                    }
                    String strSysInfo = protocol.getSystemString();
                    protocol.disconnectCamera();
                    protocol.releaseCamera(clientId);
                    return strSysInfo;
                }
                protocol.releaseCamera(clientId);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    public TSearchDev getSearchResult(int index) {
        return protocol.getSearchResult(index);
    }

    public int curriculumRelease(long handle) {
        return protocol.preSchoolGetCurriculumRelease(handle);
    }

    /**
     * Same stop-then-connect sequence as getSystemInfo, filling tDevCodeSuport; connect's code is
     * returned when it is not 1.
     */
    public long getDevCodeSuportLocal(String strP2pDev, TDevCodeSuport tDevCodeSuport) {
        stopClient();
        long iRecvHandle = connect(strP2pDev);
        if (iRecvHandle == 1L) {
            return protocol.getDevCodeSupport(tDevCodeSuport);
        }
        return iRecvHandle;
    }

    public int getClientStatusRaw() {
        return protocol.getClientState(clientId);
    }

    /**
     * One-shot query. On success it disconnects and releases. A failed create or connect returns
     * that code directly, with nothing released.
     */
    public int getCloudState(String filter) {
        long lRet = -1L;
        try {
            if (protocol == null) {
                protocol = new HsProtocol();
            }
            lRet = protocol.createCamera(filter);
            if (lRet != 0L) {
                lRet = protocol.connectCamera();
                if (lRet > 0L) {
                    if (callback != null) {
                        callback.onProgress(protocol.devVersion);
                    }
                    lRet = protocol.getCloudState();
                    protocol.disconnectCamera();
                    protocol.releaseCamera(clientId);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return (int) lRet;
    }

    /**
     * Returns -1 when no server client exists; otherwise the native integer for strUMID on
     * clientId.
     */
    public int getDevConfigInt(String strUMID) {
        if (clientId != 0L) {
            return protocol.getDevConfigInt(clientId, strUMID);
        }
        return -1;
    }

    public long getCurriculumTable() {
        return protocol.preSchoolGetCurriculumTable(clientId);
    }

    /**
     * Opens by vendor type iType with a timeout and credentials, starts the camera and stops it
     * straight after, then returns startCamera's result. destroyCamera runs whenever the try block
     * completes without an exception, including after a failed create.
     */
    public int startCamera(int iType, String strUMID, int iTimeOut, String strUsrName, String strPwd) {
        long iRecvHandle = -1L;
        try {
            if (protocol == null) {
                protocol = new HsProtocol();
            }
            iRecvHandle = protocol.createCameraByVendor(iType, strUMID, iTimeOut, strUsrName, strPwd, 0, 1);
            if (iRecvHandle != 0L) {
                iRecvHandle = protocol.connectCamera();
                if (iRecvHandle > 0L) {
                    if (callback != null) {
                        callback.onProgress(protocol.devVersion);
                    }
                    iRecvHandle = protocol.startCamera();
                    protocol.stopCamera();
                    protocol.disconnectCamera();
                } else {
                    String strConnect = "Camera_Connect failed...." + iRecvHandle;
                }
            }
            protocol.destroyCamera();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return (int) iRecvHandle;
    }

    public int getDevSetting(String filter) {
        if (clientId != 0L) {
            return protocol.getDevSetting(clientId, filter);
        }
        return -1;
    }

    /**
     * Returns the device's clean plans, or null on failure. A failed create or connect falls
     * through to releaseCamera before returning null.
     */
    public TDCleanPlanInfo[] getCleanPlans(String strDevId) {
        try {
            if (protocol == null) {
                protocol = new HsProtocol();
            }
            if (protocol.createCamera(strDevId) != 0L && protocol.connectCamera() > 0L) {
                if (callback != null) {
                    callback.onProgress(protocol.devVersion);
                }
                TDCleanPlanInfo[] plans = protocol.getCleanPlans();
                protocol.disconnectCamera();
                protocol.releaseCamera(clientId);
                return plans;
            }
            protocol.releaseCamera(clientId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Like getDevConfigInt, but it creates and connects a client from this method's own serverAddr
     * and serverPort when none exists. -1 means creation or connectServer failed.
     */
    public int getDevConfigIntEx(String serverAddr, int serverPort, String strUMID) {
        if (clientId != 0L) {
            return protocol.getDevConfigInt(clientId, strUMID);
        }
        long newClientId = protocol.createClient(serverAddr, serverPort);
        clientId = newClientId;
        if (newClientId == 0L) {
            return -1;
        }
        if (protocol.connectServer(newClientId) < 0) {
            return -1;
        }
        return protocol.getDevConfigInt(clientId, strUMID);
    }

    public long getFoodList() {
        return protocol.preSchoolGetFoodList(clientId);
    }

    /**
     * One-shot start followed by an immediate stop. Teardown, including release, runs only after a
     * successful connect. A failed create returns 0, and a failed connect returns the connect
     * value.
     */
    public int startCameraLocal(String strUMID) {
        long iRecvHandle = -1L;
        try {
            if (protocol == null) {
                protocol = new HsProtocol();
            }
            iRecvHandle = protocol.createCamera(strUMID);
            if (iRecvHandle != 0L) {
                iRecvHandle = protocol.connectCamera();
                if (iRecvHandle > 0L) {
                    if (callback != null) {
                        callback.onProgress(protocol.devVersion);
                    }
                    iRecvHandle = protocol.startCamera();
                    protocol.stopCamera();
                    protocol.disconnectCamera();
                    protocol.releaseCamera(clientId);
                } else {
                    String strConnect = "Camera_Connect failed...." + iRecvHandle;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return (int) iRecvHandle;
    }

    public int setDevSettingByType(int iType, String strValue) {
        if (clientId != 0L) {
            return protocol.setDevSettingByType(clientId, iType, strValue);
        }
        return -1;
    }

    /**
     * One-shot query of the device status. On success it disconnects and releases. A failed create
     * or connect returns that code directly.
     */
    public int getDevStatus(String strUMID) {
        long lRet = -1L;
        try {
            if (protocol == null) {
                protocol = new HsProtocol();
            }
            lRet = protocol.createCamera(strUMID);
            if (lRet != 0L) {
                lRet = protocol.connectCamera();
                if (lRet > 0L) {
                    if (callback != null) {
                        callback.onProgress(protocol.devVersion);
                    }
                    lRet = protocol.getDevStatus();
                    protocol.disconnectCamera();
                    protocol.releaseCamera(clientId);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return (int) lRet;
    }

    /**
     * Shares resetHandle with queryRegEmail, so a handle made there is reused here and the
     * reverse. oldPassWord matters only when a new handle is created, as the fourth argument of
     * createSendResetPWDHandle. -1 when handle creation fails.
     */
    public int requestResetPwd(String serverAddr, int serverPort, String email, String oldPassWord, String newPassWord) {
        if (protocol == null) {
            protocol = new HsProtocol();
        }
        if (resetHandle != 0L) {
            return protocol.requestResetPwd(resetHandle, email, newPassWord);
        }
        long newHandle = protocol.createSendResetPWDHandle(serverAddr, serverPort, email, oldPassWord);
        resetHandle = newHandle;
        if (newHandle == 0L) {
            return -1;
        }
        return protocol.requestResetPwd(newHandle, email, newPassWord);
    }

    public int foodListMoveFirst(long handle) {
        return protocol.preSchoolGetFoodListMoveFirst(handle);
    }

    /**
     * Like startCamera, but opened by the camera type derived from the id. The camera is not
     * stopped after startCamera, only destroyed at the end of the try.
     */
    public int startCameraChecked(String strUMID, String strUsrName, String strPwd) {
        long iRecvHandle = -1L;
        try {
            if (protocol == null) {
                protocol = new HsProtocol();
            }
            iRecvHandle = protocol.createCameraByType(getCameraType(strUMID), strUMID, strUsrName, strPwd, 0, 1);
            if (iRecvHandle != 0L) {
                iRecvHandle = protocol.connectCamera();
                if (iRecvHandle > 0L) {
                    if (callback != null) {
                        callback.onProgress(protocol.devVersion);
                    }
                    iRecvHandle = protocol.startCamera();
                } else {
                    String strConnect = "Camera_Connect failed...." + iRecvHandle;
                }
            }
            protocol.destroyCamera();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return (int) iRecvHandle;
    }

    public TAlarmPushInfor getAlarmPush(long handle) {
        if (clientId != 0L) {
            return protocol.getAlarmPush(clientId, handle);
        }
        return null;
    }

    /**
     * Reads the version through a one-shot session and returns it. This method itself does not
     * write protocol.devVersion. On success it disconnects and releases.
     */
    public int getDevVersion(String strUMID) {
        long lRet = -1L;
        try {
            if (protocol == null) {
                protocol = new HsProtocol();
            }
            lRet = protocol.createCamera(strUMID);
            if (lRet != 0L) {
                lRet = protocol.connectCamera();
                if (lRet > 0L) {
                    if (callback != null) {
                        callback.onProgress(protocol.devVersion);
                    }
                    lRet = protocol.getDevVersion();
                    protocol.disconnectCamera();
                    protocol.releaseCamera(clientId);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return (int) lRet;
    }

    /**
     * -8 and -9 separate a missing protocol from a missing client. setDevSnapConfig,
     * getClientStateEx and checkClientState use the same two codes.
     */
    public int queryServerByType(int iType) {
        if (protocol == null) {
            return -8;
        }
        if (clientId == 0L) {
            return -9;
        }
        return protocol.queryServerByType(clientId, iType);
    }

    public TFoodInfo foodListNext(long handle) {
        return protocol.preSchoolGetFoodListNext(handle, new TFoodInfo());
    }

    /**
     * Same stop-then-connect sequence as getSystemInfo. Returns null when connect does not return
     * 1, and otherwise the code info, which may itself be null.
     */
    public TDevCodeInfo getDevCode(String strP2pDev, int iNodeID) {
        stopClient();
        TDevCodeInfo tDevCodeInfo;
        if (connect(strP2pDev) == 1L) {
            tDevCodeInfo = protocol.getDevCode(iNodeID);
            if (tDevCodeInfo != null) {
                Logger.logBlue("CameraGetDevCode", tDevCodeInfo.toString());
            }
        } else {
            tDevCodeInfo = null;
        }
        return tDevCodeInfo;
    }

    public TDemoDevInfo getDemoDevInfo(long handle) {
        if (protocol == null) {
            return null;
        }
        return protocol.getDemoDevInfo(handle);
    }

    /**
     * One-shot count query. It disconnects and releases only on success, and returns the create or
     * connect code on failure.
     */
    public int getDevInfoCount(String strUMID) {
        long lRet = -1L;
        try {
            if (protocol == null) {
                protocol = new HsProtocol();
            }
            lRet = protocol.createCamera(strUMID);
            if (lRet != 0L) {
                lRet = protocol.connectCamera();
                if (lRet > 0L) {
                    if (callback != null) {
                        callback.onProgress(protocol.devVersion);
                    }
                    lRet = protocol.getDevInfoCount();
                    protocol.disconnectCamera();
                    protocol.releaseCamera(clientId);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return (int) lRet;
    }

    /** Searches the LAN for devices; the number found, read with getSearchResult. */
    public int searchDevices(int mode) {
        protocol.setSearchMode(mode);
        return protocol.getSearchResultCount();
    }

    public void stopSearch() {
        protocol.stopSearch();
    }

    /**
     * Always returns 0; a native exception is printed and swallowed.
     */
    public int setSearchMode(int mode) {
        try {
            protocol.setSearchMode(mode);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    public int foodListRelease(long handle) {
        return protocol.preSchoolGetFoodListRelease(handle);
    }

    /**
     * Returns null when create or connect fails; a camera that was created but could not connect
     * is destroyed first. On success the session is left connected and the code info, possibly
     * null, is returned.
     */
    public TDevCodeInfo getDevCodeChecked(String strP2pDev, String strUsername, String strPassword, int iNodeID) {
        if (createCameraConnChecked(getCameraType(strP2pDev), strP2pDev, strUsername, strPassword, 0, 1) != 0L) {
            Logger.checkEnabled("CameraGetDevCode CreateCamera success....");
            if (protocol.connectCamera() > 0L) {
                if (callback != null) {
                    callback.onProgress(protocol.devVersion);
                }
                TDevCodeInfo tDevCodeInfo = protocol.getDevCode(iNodeID);
                if (tDevCodeInfo != null) {
                    Logger.logBlue("CameraGetDevCode", tDevCodeInfo.toString());
                } else {
                    Logger.logRed("CameraGetDevCode", "获取设备编码失败");
                }
                return tDevCodeInfo;
            }
            Logger.checkEnabled("CameraGetDevCode Camera_Connect fail....");
            protocol.destroyCamera();
        } else {
            Logger.checkEnabled("CameraGetDevStorage CreateCamera fail....");
        }
        return null;
    }

    /**
     * Returns 0 when protocol is null; otherwise the native record count for lRecv.
     */
    public int getDevRecordCount(long lRecv) {
        if (protocol == null) {
            return 0;
        }
        return protocol.getDevRecordCount(lRecv);
    }

    /**
     * One-shot storage-count query. It disconnects and releases only on success, and returns the
     * create or connect code otherwise.
     */
    public int getDevStorageCount(String strUMID) {
        long lRet = -1L;
        try {
            if (protocol == null) {
                protocol = new HsProtocol();
            }
            lRet = protocol.createCamera(strUMID);
            if (lRet != 0L) {
                lRet = protocol.connectCamera();
                if (lRet > 0L) {
                    if (callback != null) {
                        callback.onProgress(protocol.devVersion);
                    }
                    lRet = protocol.getDevStorageCount();
                    protocol.disconnectCamera();
                    protocol.releaseCamera(clientId);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return (int) lRet;
    }

    public void setClientCode(String codeParam) {
        HsProtocol.SetClientCode(codeParam);
    }

    /**
     * Uses a throwaway HsProtocol and always disconnects and destroys it before returning, so the
     * shared session is not touched.
     */
    public int snapshot(String strUMID, TDevSnapShot tDevSnapShot) {
        HsProtocol pProtocol = new HsProtocol();
        long lRet = pProtocol.createCamera(strUMID);
        if (lRet != 0L) {
            Logger.logRed("CreateCamera", "CreateCamera success....");
            lRet = pProtocol.connectCamera();
            if (lRet > 0L) {
                if (callback != null) {
                    callback.onProgress(pProtocol.devVersion);
                }
                Logger.logRed("CreateCamera", "Camera_Connect success....");
                lRet = pProtocol.snapshot(tDevSnapShot);
            } else {
                Logger.logRed("CameraConnect", "Camera_Connect failed....");
            }
        }
        pProtocol.disconnectCamera();
        pProtocol.destroyCamera();
        // lRet holds the last step's value. Only a final 0 together with a non-null tDevSnapShot
        // returns 0, and everything else becomes -1. Example: a snapshot result of 0 gives 0, and
        // a result of 5 gives -1.
        if (lRet == 0L && tDevSnapShot != null) {
            return (int) lRet;
        }
        return -1;
    }

    /**
     * Reads device info for a native handle and stores its version in protocol.devVersion, the
     * cache that checkDeviceVersion and the version-dispatched methods read. Returns 0 on success
     * and -1 for any non-zero native result.
     */
    public int getDevVersionByHandle(long handle) {
        DevInfo devInfo = new DevInfo();
        int iRet = protocol.getDevInfoByHandle(devInfo, handle);
        if (iRet == 0) {
            protocol.devVersion = devInfo.usDevVerNo;
            String strVersion = "获取版本号成功" + devInfo.usDevVerNo;
            return iRet;
        }
        return -1;
    }

    /**
     * With an existing client it returns 0 when protocol is null. Without a client it first
     * creates and connects one from the given endpoint, returning -1 on failure. The demo-server
     * call itself does not take clientId.
     */
    public long createDemoSrv(String serverAddr, int serverPort, TDemoSrvInfo tDemoSrvInfo, int parmType, String userCode) {
        if (clientId != 0L) {
            if (protocol == null) {
                return 0L;
            }
            return protocol.createDemoSrv(tDemoSrvInfo, parmType, userCode);
        }
        long newClientId = protocol.createClient(serverAddr, serverPort);
        clientId = newClientId;
        if (newClientId == 0L) {
            return -1L;
        }
        if (protocol.connectServer(newClientId) < 0L) {
            return -1L;
        }
        return protocol.createDemoSrv(tDemoSrvInfo, parmType, userCode);
    }

    /**
     * One-shot string setting. releaseCamera runs only after createCamera succeeded, and
     * disconnectCamera only after connect succeeded.
     */
    public int setDevConfigStr(String strP2pDev, String strSetParm) {
        long lRet = -1L;
        try {
            if (protocol == null) {
                protocol = new HsProtocol();
            }
            lRet = protocol.createCamera(strP2pDev);
            if (lRet != 0L) {
                lRet = protocol.connectCamera();
                if (lRet > 0L) {
                    if (callback != null) {
                        callback.onProgress(protocol.devVersion);
                    }
                    lRet = protocol.setDevConfigStr(strSetParm);
                    protocol.disconnectCamera();
                }
                protocol.releaseCamera(clientId);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return (int) lRet;
    }

    /**
     * Returns false when protocol is null; otherwise the native flag result.
     */
    public boolean setNetFlag(boolean isOpen) {
        if (protocol == null) {
            return false;
        }
        return protocol.setNetFlag(isOpen);
    }

    /**
     * Writes config with the SET type and the parse-or-fail steps of getCodeConfig. iChannel is
     * not used; the request carries only config.
     */
    public ComResponse setCodeConfig(String strUMID, int iChannel, DevCodeConfig config) {
        SetCodeConfigRequest request = new SetCodeConfigRequest();
        request.Operation = CommandCodes.OP_CODE_CONFIG;
        request.Request_Type = CommandCodes.REQUEST_SET;
        request.Value = config;
        DevResponse response = callCustomFuncResponse(strUMID, CommandCodes.CUSTOM_FUNC_CMD, request.toJsonString().getBytes());
        ComResponse result = new ComResponse();
        if (response.ret == CommandCodes.RESULT_OK) {
            try {
                result = JSON.parseObject(response.responseJson, ComResponse.class);
            } catch (Exception e) {
                result.Result = CommandCodes.RESULT_FAIL;
            }
        } else {
            result.Result = CommandCodes.RESULT_FAIL;
        }
        return result;
    }

    /**
     * Makes sure protocol.devVersion is known for the connected device and returns 0 when it is.
     * Example: connect returns 1 with devVersion -1, and getDevInfo returns 0 with usDevVerNo 600;
     * devVersion becomes 600, 0 is returned, and later calls take the Ex branch. A non-zero
     * getDevInfo code or a connect code other than 1 is returned, except that a connect result of
     * 0 becomes -1.
     */
    public int checkDeviceVersion(String strP2pDev) {
        int iRecvHandle = connect(strP2pDev);
        if (iRecvHandle == 1) {
            // Once devVersion is not -1, it is reused without asking the device again.
            if (-1 != protocol.devVersion) {
                return 0;
            }
            DevInfo devInfo = new DevInfo();
            iRecvHandle = protocol.getDevInfo(devInfo);
            if (iRecvHandle == 0) {
                protocol.devVersion = devInfo.usDevVerNo;
                String strVersion = "获取版本号成功" + devInfo.usDevVerNo;
                return iRecvHandle;
            }
        }
        if (iRecvHandle != 0) {
            return iRecvHandle;
        }
        return -1;
    }

    public int demoRelease(long handle) {
        if (protocol == null) {
            return 0;
        }
        return protocol.demoRelease(handle);
    }

    /**
     * Sets the device clock to tDateTime before sending the plans, ignores that call's result, and
     * returns setCleanPlans' value. releaseCamera runs even after a failed create.
     */
    public int setCleanPlans(String strDevId, TDCleanPlanInfo[] plans, TDateTime tDateTime, boolean isEnable) {
        long lRet = -1L;
        try {
            if (protocol == null) {
                protocol = new HsProtocol();
            }
            lRet = protocol.createCamera(strDevId);
            if (lRet != 0L) {
                lRet = protocol.connectCamera();
                if (lRet > 0L) {
                    if (callback != null) {
                        callback.onProgress(protocol.devVersion);
                    }
                    protocol.setDevTimeLocal(tDateTime);
                    lRet = protocol.setCleanPlans(plans, isEnable);
                    protocol.disconnectCamera();
                }
            }
            protocol.releaseCamera(clientId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return (int) lRet;
    }

    public int setDevSnapConfig(String strDefine, int iNum) {
        if (protocol == null) {
            return -8;
        }
        if (clientId == 0L) {
            return -9;
        }
        return protocol.setDevSnapConfig(clientId, strDefine, iNum);
    }

    /**
     * Builds the same Operation and Child as setDeviceRestart. Only the request class differs, and
     * it governs whatever else toJsonString emits. Parsing follows getCodeConfig.
     */
    public ComResponse setDeviceRecovery(String strUMID) {
        SetDeviceRecoveryRequest request = new SetDeviceRecoveryRequest();
        request.Operation = CommandCodes.OP_DEVICE_CONTROL;
        request.Request_Type = CommandCodes.REQUEST_SET;
        request.Value.Child = CommandCodes.CHILD_DEVICE_CONTROL;
        DevResponse response = callCustomFuncResponse(strUMID, CommandCodes.CUSTOM_FUNC_CMD, request.toJsonString().getBytes());
        ComResponse result = new ComResponse();
        if (response.ret == CommandCodes.RESULT_OK) {
            try {
                result = JSON.parseObject(response.responseJson, ComResponse.class);
            } catch (Exception e) {
                result.Result = CommandCodes.RESULT_FAIL;
            }
        } else {
            result.Result = CommandCodes.RESULT_FAIL;
        }
        return result;
    }

    /**
     * Fills devInfo over the persistent session. Unlike checkDeviceVersion, it does not store the
     * version.
     */
    public int getDevInfo(String strP2pDev, DevInfo devInfo) {
        int iRecvHandle = connect(strP2pDev);
        return iRecvHandle == 1 ? protocol.getDevInfo(devInfo) : iRecvHandle;
    }

    public TGroupInfor getGroupInfo(int flag) {
        return protocol.getGroupInfo(flag);
    }

    /**
     * One-shot call of setDevCleanConfig. It disconnects and releases only on success, and returns
     * the create or connect code otherwise.
     */
    public int setDevCleanConfig(String strDevId, int ifOpenState) {
        long lRet = -1L;
        try {
            if (protocol == null) {
                protocol = new HsProtocol();
            }
            lRet = protocol.createCamera(strDevId);
            if (lRet != 0L) {
                lRet = protocol.connectCamera();
                if (lRet > 0L) {
                    if (callback != null) {
                        callback.onProgress(protocol.devVersion);
                    }
                    lRet = protocol.setDevCleanConfig(ifOpenState);
                    protocol.disconnectCamera();
                    protocol.releaseCamera(clientId);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return (int) lRet;
    }

    public void setDebugMode(boolean isSave) {
        HsProtocol.setDebugMode(isSave);
    }

    /**
     * The swtich value is sent inside a DevRemoteRecord, with the SET type and the parse-or-fail
     * steps of getCodeConfig.
     */
    public SetRemoteRecordResponse setRemoteRecord(String strUMID, int swtich) {
        SetRemoteRecordRequest request = new SetRemoteRecordRequest();
        request.Operation = CommandCodes.OP_REMOTE_RECORD;
        request.Request_Type = CommandCodes.REQUEST_SET;
        (request.Value = new DevRemoteRecord()).swtich = swtich;
        DevResponse response = callCustomFuncResponse(strUMID, CommandCodes.CUSTOM_FUNC_CMD, request.toJsonString().getBytes());
        SetRemoteRecordResponse result = new SetRemoteRecordResponse();
        if (response.ret == CommandCodes.RESULT_OK) {
            try {
                result = JSON.parseObject(response.responseJson, SetRemoteRecordResponse.class);
            } catch (Exception e) {
                result.Result = CommandCodes.RESULT_FAIL;
            }
        } else {
            result.Result = CommandCodes.RESULT_FAIL;
        }
        return result;
    }

    public int getCameraStatus(String strContext) {
        if (clientId == 0L) {
            return -1;
        }
        return protocol.getCameraStatus(clientId, strContext);
    }

    /**
     * Same checked create and connect sequence as getIpConfig, reading storage info. Returns null
     * when create or connect fails, or when the device gives none.
     */
    public TDevStorageInfo getDevStorage(String strP2pDev, String strUsername, String strPassword) {
        if (createCameraConnChecked(getCameraType(strP2pDev), strP2pDev, strUsername, strPassword, 0, 1) != 0L) {
            Logger.checkEnabled("CameraGetDevStorage CreateCamera success....");
            if (protocol.connectCamera() > 0L) {
                if (callback != null) {
                    callback.onProgress(protocol.devVersion);
                }
                TDevStorageInfo tDevStorageInfo = protocol.getStorageInfo();
                protocol.stopCamera();
                protocol.disconnectCamera();
                if (tDevStorageInfo != null) {
                    Logger.logBlue("CameraGetDevStorage", "CameraGetDevStorage:" + tDevStorageInfo.toString());
                } else {
                    Logger.logRed("CameraGetDevStorage", "获取ip地址失败");
                }
                return tDevStorageInfo;
            }
            Logger.checkEnabled("CameraGetDevStorage Camera_Connect fail....");
            protocol.destroyCamera();
        } else {
            Logger.checkEnabled("CameraGetDevStorage CreateCamera fail....");
        }
        return null;
    }

    /**
     * Returns -1 without a server client or protocol; otherwise the native result for clientId.
     */
    public int setDevRecordLocal(String strP2pDev, String strSetValue, String strTimeOut) {
        if (clientId != 0L && protocol != null) {
            return protocol.setDevRecordLocal(clientId, strP2pDev, strSetValue, strTimeOut);
        }
        return -1;
    }

    /**
     * One-shot write of the device time. It disconnects and releases only on success, and returns
     * the create or connect code otherwise.
     */
    public int setDevTimeLocal(String strDevId, TDateTime tDateTime) {
        long lRet = -1L;
        try {
            if (protocol == null) {
                protocol = new HsProtocol();
            }
            lRet = protocol.createCamera(strDevId);
            if (lRet != 0L) {
                lRet = protocol.connectCamera();
                if (lRet > 0L) {
                    if (callback != null) {
                        callback.onProgress(protocol.devVersion);
                    }
                    lRet = protocol.setDevTimeLocal(tDateTime);
                    protocol.disconnectCamera();
                    protocol.releaseCamera(clientId);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return (int) lRet;
    }

    public void setLogPath(String path) {
        HsProtocol.setLogPath(path);
    }

    /**
     * Sends a SET request with no Value. The reply is parsed as SetRemoteRecordResponse and
     * returned through the ComResponse type.
     */
    public ComResponse setRemoteSnap(String strUMID) {
        SetRemoteSnapRequest request = new SetRemoteSnapRequest();
        request.Operation = CommandCodes.OP_REMOTE_SNAP;
        request.Request_Type = CommandCodes.REQUEST_SET;
        DevResponse response = callCustomFuncResponse(strUMID, CommandCodes.CUSTOM_FUNC_CMD, request.toJsonString().getBytes());
        ComResponse result = new ComResponse();
        if (response.ret == CommandCodes.RESULT_OK) {
            try {
                result = JSON.parseObject(response.responseJson, SetRemoteRecordResponse.class);
            } catch (Exception e) {
                result.Result = CommandCodes.RESULT_FAIL;
            }
        } else {
            result.Result = CommandCodes.RESULT_FAIL;
        }
        return result;
    }

    public int setNodeValue(String strContext, int iValue) {
        if (clientId != 0L && protocol != null) {
            return protocol.setNodeValue(clientId, strContext, iValue);
        }
        return -1;
    }

    /**
     * Teardown runs on every path. Null means create or connect failed, or the device returned no
     * time. protocol is not null-checked.
     */
    public TDateTime getDevTimeLocal(String strUMID) {
        TDateTime tDateTime;
        if (protocol.createCamera(strUMID) != 0L) {
            Logger.logBlue("CameraGetDevTime", "CameraGetDevTime CreateCamera success....");
            long lRet = protocol.connectCamera();
            if (lRet > 0L) {
                if (callback != null) {
                    callback.onProgress(protocol.devVersion);
                }
                tDateTime = protocol.getDevTime();
                if (tDateTime != null) {
                    Logger.logBlue("CameraGetDevTime", "获取设备时间成功：" + tDateTime.toString());
                } else {
                    Logger.logRed("CameraGetDevTime", "获取设备时间失败");
                }
            } else {
                Logger.logRed("CameraGetDevTime", "CameraGetDevTime Camera_Connect fail...." + lRet);
                tDateTime = null;
            }
        } else {
            Logger.logRed("CameraGetDevTime", "CameraGetDevTime CreateCamera fail....");
            tDateTime = null;
        }
        protocol.disconnectCamera();
        protocol.releaseCamera(clientId);
        return tDateTime;
    }

    public TSystemMsg getSystemMsg(long handle) {
        if (protocol == null) {
            return null;
        }
        return protocol.getSystemMsg(handle);
    }

    /**
     * Not a read-only query: it runs checkConnect, which may ping, create a client and log in. It
     * returns checkConnect's codes.
     */
    public int getClientStatus() {
        return checkConnect();
    }

    public void setSaveMode(int mode) {
        HsProtocol.setSaveMode(mode);
        Logger.logBlue("SetSaveMode", "SetSaveMode:" + mode);
    }

    public ComResponse setDeviceRestart(String strUMID) {
        SetDeviceRestartRequest request = new SetDeviceRestartRequest();
        request.Operation = CommandCodes.OP_DEVICE_CONTROL;
        request.Request_Type = CommandCodes.REQUEST_SET;
        request.Value.Child = CommandCodes.CHILD_DEVICE_CONTROL;
        DevResponse response = callCustomFuncResponse(strUMID, CommandCodes.CUSTOM_FUNC_CMD, request.toJsonString().getBytes());
        ComResponse result = new ComResponse();
        if (response.ret == CommandCodes.RESULT_OK) {
            try {
                result = JSON.parseObject(response.responseJson, ComResponse.class);
            } catch (Exception e) {
                result.Result = CommandCodes.RESULT_FAIL;
            }
        } else {
            result.Result = CommandCodes.RESULT_FAIL;
        }
        return result;
    }

    /**
     * Sends the stored authCode from setLoginParam along with both ids. -1 when no server client
     * exists.
     */
    public int getCameraValue(String strP2pDev, String szCameraId) {
        if (clientId == 0L) {
            return -1;
        }
        return protocol.getCameraValue(clientId, strP2pDev, szCameraId, authCode);
    }

    /**
     * Same checked create and connect sequence as getIpConfig, reading the device time. Returns
     * null when create or connect fails; a camera that was created but could not connect is
     * destroyed.
     */
    public TDateTime getDevTimeCheck(String strP2pDev, String strUsername, String strPassword) {
        if (createCameraConnChecked(getCameraType(strP2pDev), strP2pDev, strUsername, strPassword, 0, 1) != 0L) {
            Logger.checkEnabled("CameraGetDevTime CreateCamera success....");
            if (protocol.connectCamera() > 0L) {
                if (callback != null) {
                    callback.onProgress(protocol.devVersion);
                }
                TDateTime tDateTime = protocol.getDevTime();
                protocol.stopCamera();
                protocol.disconnectCamera();
                if (tDateTime != null) {
                    Logger.logBlue("CameraGetDevTime", "获取ip地址成功：" + tDateTime.toString());
                } else {
                    Logger.logRed("CameraGetDevTime", "获取ip地址失败");
                }
                return tDateTime;
            }
            Logger.checkEnabled("CameraGetDevTime Camera_Connect fail....");
            protocol.destroyCamera();
        } else {
            Logger.checkEnabled("CameraGetDevTime CreateCamera fail....");
        }
        return null;
    }

    public int systemMsgMoveFirst(long handle) {
        if (protocol == null) {
            return 0;
        }
        return protocol.systemMsgMoveFirst(handle);
    }

    /**
     * Logs the shared client into the server and returns 1. The error codes are: pingFailCode
     * after two failed pings, -1 when createClient fails, -2 when connectServer fails, and -3 when
     * loginServer fails. With the ping gate on, one failed ping is retried once before giving up.
     */
    public synchronized int checkConnect() {
        if (pingBeforeLogin && !TextUtils.isEmpty(serverAddr)) {
            long currentTimeMillis = System.currentTimeMillis();
            if (!pingHost(serverAddr)) {
                String strFirst = "第一次 ping  服务器地址：" + serverAddr + "  失败";
                if (!pingHost(serverAddr)) {
                    String strSecond = "第二次，ping  服务器地址：" + serverAddr + "  失败";
                    return pingFailCode;
                }
            }
            String strPing = "ping  服务器地址：" + serverAddr + "  花费"
                    + (System.currentTimeMillis() - currentTimeMillis) + "毫秒";
        }
        // An existing clientId is reused, but connectServer and loginServer still run on every
        // call.
        long newClientId = clientId != 0L ? clientId : protocol.createClient(serverAddr, serverPort);
        clientId = newClientId;
        if (newClientId == 0L) {
            Logger.logRed("PlayerClient", "Newstreamparser CreateClient fail");
            return -1;
        }
        if (protocol.connectServer(newClientId) < 0) {
            Logger.logRed("PlayerClient", "Newstreamparser ClientConnectServer fail");
            return -2;
        }
        Logger.logBlue("PlayerClient", "连接服务器成功.");
        if (protocol.loginServer(clientId, userName, password, authCode, loginParam, loginBackParam) < 0) {
            Logger.logRed("PlayerClient", "Newstreamparser ClientLoginEx fail");
            return -3;
        }
        // waitAndStop measures its delay from this timestamp before stopping the client.
        lastConnectTime = System.currentTimeMillis();
        Logger.logBlue("PlayerClient", "登录服务器成功.");
        return 1;
    }

    public void setDebugConfig(String path, String folder) {
        HsProtocol.setDebugConfig(path, folder);
    }

    /**
     * Sends the storage operation with CHILD_STORAGE_FORMAT and the SET type. Unlike the other
     * wrappers, the reply is read with getCustomFuncData after callCustomFuncResponse returns. If
     * that yields null, new String throws, and the catch turns it into RESULT_FAIL.
     */
    public ComResponse setStorageFormat(String strUMID) {
        GetStorageFormatRequest request = new GetStorageFormatRequest();
        request.Operation = CommandCodes.OP_STORAGE;
        request.Request_Type = CommandCodes.REQUEST_SET;
        (request.Value = new DevChlidCommand()).Child = CommandCodes.CHILD_STORAGE_FORMAT;
        DevResponse response = callCustomFuncResponse(strUMID, CommandCodes.CUSTOM_FUNC_CMD, request.toJsonString().getBytes());
        ComResponse result = new ComResponse();
        if (response.ret == CommandCodes.RESULT_OK) {
            try {
                result = JSON.parseObject(new String(getCustomFuncData()), ComResponse.class);
            } catch (Exception e) {
                result.Result = CommandCodes.RESULT_FAIL;
            }
        } else {
            result.Result = CommandCodes.RESULT_FAIL;
        }
        return result;
    }

    /**
     * Returns -1 without a server client or protocol; otherwise all five parameters go to the
     * native call for clientId.
     */
    public int setNodeParams(String strContext, int iParam1, int iParam2, int iParam3, int iParam4, int iParam5) {
        if (clientId != 0L && protocol != null) {
            return protocol.setNodeParams(clientId, strContext, iParam1, iParam2, iParam3, iParam4, iParam5);
        }
        return -1;
    }

    /**
     * One-shot read into tEmailConfig, with the same create, disconnect and release order and the
     * same return values as setEmailConfig.
     */
    public int getEmailConfig(String strP2pDev, TEmailConfig tEmailConfig) {
        long lRet = -1L;
        try {
            if (protocol == null) {
                protocol = new HsProtocol();
            }
            lRet = protocol.createCamera(strP2pDev);
            if (lRet != 0L) {
                lRet = protocol.connectCamera();
                if (lRet > 0L) {
                    if (callback != null) {
                        callback.onProgress(protocol.devVersion);
                    }
                    lRet = protocol.getEmailConfig(tEmailConfig);
                    protocol.disconnectCamera();
                }
            }
            protocol.releaseCamera(clientId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return (int) lRet;
    }

    public int getDevNumber(long handle) {
        if (protocol == null) {
            return 0;
        }
        return protocol.getDevNumber(handle);
    }

    public int getStorageState() {
        return protocol.getStorageState(clientId);
    }

    public synchronized String sendSmartSwitchRequest(String filter, int iSend) {
        return protocol.SmartSwitchSendRequest(filter, iSend);
    }

    /**
     * Sends updateInfo with the SET type and parses the reply as SetUpdateResponse, with the same
     * fallback as getCodeConfig.
     */
    public SetUpdateResponse setDeviceUpdate(String strUMID, DevUpdateInfo updateInfo) {
        SetDeviceUpdateRequest request = new SetDeviceUpdateRequest();
        request.Operation = CommandCodes.OP_DEVICE_UPDATE;
        request.Request_Type = CommandCodes.REQUEST_SET;
        request.Value = updateInfo;
        DevResponse response = callCustomFuncResponse(strUMID, CommandCodes.CUSTOM_FUNC_CMD, request.toJsonString().getBytes());
        SetUpdateResponse result = new SetUpdateResponse();
        if (response.ret == CommandCodes.RESULT_OK) {
            try {
                result = JSON.parseObject(response.responseJson, SetUpdateResponse.class);
            } catch (Exception e) {
                result.Result = CommandCodes.RESULT_FAIL;
            }
        } else {
            result.Result = CommandCodes.RESULT_FAIL;
        }
        return result;
    }

    public int getFileNodeStatus(String strLocalID, String strPeerID) {
        if (clientId == 0L) {
            return -1;
        }
        return protocol.getFileNodeStatus(clientId, strLocalID, strPeerID);
    }

    /**
     * Version-dispatched like getAttendRecord. On a failed version check, the error code is
     * getStatusCode(checkCode); for example -3 stays -3 and -201 becomes 0. An unknown version
     * gets a fixed sentinel code. The error code is returned inside a response only when
     * hasListener is set; otherwise the result is null.
     */
    public FaceContrastRecordResponse getFaceContrastRecord(String strUMID, FaceContrastRecordRequest request) {
        int checkCode = checkDeviceVersion(strUMID);
        int errorCode;
        if (checkCode == 0) {
            int devVersion = protocol.devVersion;
            if (devVersion != -1) {
                return devVersion <= 532 ? protocol.getFaceContrastRecord(request) : protocol.getFaceContrastRecordEx(request);
            }
            errorCode = -99999999;
        } else {
            errorCode = getStatusCode(checkCode);
        }
        if (hasListener) {
            FaceContrastRecordResponse response = new FaceContrastRecordResponse();
            response.errorCode = errorCode;
            return response;
        }
        return null;
    }

    public long getHandleByName(String strDevId) {
        if (protocol == null) {
            return 0L;
        }
        return protocol.getHandleByName(strDevId);
    }

    public int setDevProperty(int itemid, String filter, String itemName, String itemKey, String itemValue, String itemExtra2, String datatype) {
        return protocol.setDevProperty(itemid, filter, itemName, itemKey, itemValue, itemExtra2, datatype);
    }

    public synchronized int stopSmartSwitch2() {
        return protocol.SmartSwitchStop();
    }

    /**
     * Sends videoImg with the SET type, using the same send and parse-or-fail steps as
     * getCodeConfig.
     */
    public ComResponse setVideoImgConfig(String strUMID, DevVideoImg videoImg) {
        SetVideoImgConfigRequest request = new SetVideoImgConfigRequest();
        request.Operation = CommandCodes.OP_VIDEO_IMG_CONFIG;
        request.Request_Type = CommandCodes.REQUEST_SET;
        request.Value = videoImg;
        DevResponse response = callCustomFuncResponse(strUMID, CommandCodes.CUSTOM_FUNC_CMD, request.toJsonString().getBytes());
        ComResponse result = new ComResponse();
        if (response.ret == CommandCodes.RESULT_OK) {
            try {
                result = JSON.parseObject(response.responseJson, ComResponse.class);
            } catch (Exception e) {
                result.Result = CommandCodes.RESULT_FAIL;
            }
        } else {
            result.Result = CommandCodes.RESULT_FAIL;
        }
        return result;
    }

    /**
     * Returns -1 without a server client; otherwise the native flag call for clientId.
     */
    public int setDevFlag(String filter, int id, String forceReport) {
        if (clientId == 0L) {
            return -1;
        }
        return protocol.setDevFlag(clientId, filter, id, forceReport);
    }

    /**
     * Reads the IP config over a checked session and stops and disconnects before returning it.
     * Returns null when create or connect fails; a camera that was created but could not connect
     * is destroyed.
     */
    public TDevIpInfo getIpConfig(String strP2pDev, String strUsername, String strPassword) {
        if (createCameraConnChecked(getCameraType(strP2pDev), strP2pDev, strUsername, strPassword, 0, 1) != 0L) {
            Logger.checkEnabled("CameraGetWIFIConfig CreateCamera success....");
            if (protocol.connectCamera() > 0L) {
                if (callback != null) {
                    callback.onProgress(protocol.devVersion);
                }
                TDevIpInfo tDevIpInfo = protocol.getIpConfig();
                protocol.stopCamera();
                protocol.disconnectCamera();
                if (tDevIpInfo != null) {
                    Logger.logBlue("CameraGetIpConfig", "获取ip地址成功：" + tDevIpInfo.toString());
                } else {
                    Logger.logRed("CameraGetIpConfig", "获取ip地址失败");
                }
                return tDevIpInfo;
            }
            Logger.checkEnabled("CameraGetWIFIConfig Camera_Connect fail....");
            protocol.destroyCamera();
        } else {
            Logger.checkEnabled("CameraGetWIFIConfig CreateCamera fail....");
        }
        return null;
    }

    /**
     * Returns 0 when protocol is null; otherwise the native snapshot count for handle.
     */
    public int getDevSnapCount(long handle) {
        if (protocol == null) {
            return 0;
        }
        return protocol.getDevSnapCount(handle);
    }

    public int setDevExtra(int type, String s1, String s2, String s3) {
        return protocol.setDevExtra(type, s1, s2, s3);
    }

    public int getDevStateCode() {
        return protocol.getDevStateCode();
    }

    /**
     * Sends recordPlan with the SET type, using the same send and parse-or-fail steps as
     * getCodeConfig.
     */
    public ComResponse setRecordPlanConfig(String strUMID, DevRecordPlan recordPlan) {
        SetRecordPlanRequest request = new SetRecordPlanRequest();
        request.Operation = CommandCodes.OP_RECORD_PLAN;
        request.Request_Type = CommandCodes.REQUEST_SET;
        request.Value = recordPlan;
        DevResponse response = callCustomFuncResponse(strUMID, CommandCodes.CUSTOM_FUNC_CMD, request.toJsonString().getBytes());
        ComResponse result = new ComResponse();
        if (response.ret == CommandCodes.RESULT_OK) {
            try {
                result = JSON.parseObject(response.responseJson, ComResponse.class);
            } catch (Exception e) {
                result.Result = CommandCodes.RESULT_FAIL;
            }
        } else {
            result.Result = CommandCodes.RESULT_FAIL;
        }
        return result;
    }

    public String getFileListName(TFileListNode fileListNode, int i1, String s1, String s2, String s3, int i2) {
        // Runs the query directly when the server client is logged in. Otherwise it calls
        // checkConnect and repeats the query only on a positive result. The String-returning
        // file-list methods return null when login fails, and the int-returning ones return 0.
        return isConnected() ? protocol.getFileListName(clientId, fileListNode, i1, s1, s2, s3, i2) : checkConnect() > 0 ? protocol.getFileListName(clientId, fileListNode, i1, s1, s2, s3, i2) : null;
    }

    /**
     * Writes one indexed plan over the persistent session. It maps connect results like
     * setRecordPlan: 0 becomes -1, and other failure codes pass through.
     */
    public long setRecordPlanIndex(String strUMID, int iIndex, TDevRecordPlanEx tDevRecordPlanEx) {
        long iDev = connect(strUMID);
        if (iDev == 1L) {
            return protocol.setRecordPlanIndex(iIndex, tDevRecordPlanEx);
        }
        if (iDev != 0L) {
            return iDev;
        }
        return -1L;
    }

    public int getDevFileCount(String fileName) {
        return protocol.getDevFileCount(clientId, fileName);
    }

    /**
     * Returns -1 without a server client or protocol; otherwise the node info is sent for
     * clientId.
     */
    public int setNodeInfo(TFileListNode fileListNode, TDevNodeInfor tDevNodeInfor) {
        if (clientId != 0L && protocol != null) {
            return protocol.setNodeInfo(clientId, fileListNode, tDevNodeInfor);
        }
        return -1;
    }

    public int setDevCtrl(int iType) {
        return protocol.setDevCtrl(iType);
    }

    /**
     * Sends devWifi with the SET type, using the same send and parse-or-fail steps as
     * getCodeConfig.
     */
    public ComResponse setWifiConfigInfo(String strUMID, DevWifi devWifi) {
        SetWifiConfigRequest request = new SetWifiConfigRequest();
        request.Operation = CommandCodes.OP_WIFI_CONFIG;
        request.Request_Type = CommandCodes.REQUEST_SET;
        request.Value = devWifi;
        DevResponse response = callCustomFuncResponse(strUMID, CommandCodes.CUSTOM_FUNC_CMD, request.toJsonString().getBytes());
        ComResponse result = new ComResponse();
        if (response.ret == CommandCodes.RESULT_OK) {
            try {
                result = JSON.parseObject(response.responseJson, ComResponse.class);
            } catch (Exception e) {
                result.Result = CommandCodes.RESULT_FAIL;
            }
        } else {
            result.Result = CommandCodes.RESULT_FAIL;
        }
        return result;
    }

    public String getFileListPath(TFileListNode fileListNode, int i1, String s1, int i2, int i3, String s2, String s3, String s4, int size, int length) {
        return isConnected() ? protocol.getFileListPath(clientId, fileListNode, i1, s1, i2, i3, s2, s3, s4, size, length)
                : checkConnect() > 0 ? protocol.getFileListPath(clientId, fileListNode, i1, s1, i2, i3, s2, s3, s4, size, length) : null;
    }

    /**
     * One-shot read into tVideoAttribute, with the same create, disconnect and release order and
     * the same return values as setEmailConfig.
     */
    public int getVideoAttribute(String strP2pDev, TVideoAttribute tVideoAttribute) {
        long lRet = -1L;
        try {
            if (protocol == null) {
                protocol = new HsProtocol();
            }
            lRet = protocol.createCamera(strP2pDev);
            if (lRet != 0L) {
                lRet = protocol.connectCamera();
                if (lRet > 0L) {
                    if (callback != null) {
                        callback.onProgress(protocol.devVersion);
                    }
                    lRet = protocol.getVideoAttribute(tVideoAttribute);
                    protocol.disconnectCamera();
                }
            }
            protocol.releaseCamera(clientId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return (int) lRet;
    }

    public int setDevConfigInt(String filter, int id, int forceReport) {
        return protocol.setDevConfigInt(clientId, filter, id, forceReport);
    }

    public int setDevUserConfig(int type, String s1, String s2, String s3, String s4) {
        return protocol.setDevUserConfig(type, s1, s2, s3, s4);
    }

    public int getDevStateInfo() {
        return protocol.getDevStateInfo();
    }

    /**
     * Sends devWiredNet as OP_DEVICE_CONFIG with SET, using the same send and parse-or-fail steps
     * as getCodeConfig.
     */
    public ComResponse setWiredNet(String strUMID, DevWiredNet devWiredNet) {
        SetWiredNetRequest request = new SetWiredNetRequest();
        request.Operation = CommandCodes.OP_DEVICE_CONFIG;
        request.Request_Type = CommandCodes.REQUEST_SET;
        request.Value = devWiredNet;
        DevResponse response = callCustomFuncResponse(strUMID, CommandCodes.CUSTOM_FUNC_CMD, request.toJsonString().getBytes());
        ComResponse result = new ComResponse();
        if (response.ret == CommandCodes.RESULT_OK) {
            try {
                result = JSON.parseObject(response.responseJson, ComResponse.class);
            } catch (Exception e) {
                result.Result = CommandCodes.RESULT_FAIL;
            }
        } else {
            result.Result = CommandCodes.RESULT_FAIL;
        }
        return result;
    }

    public String getFileListInfo(TFileListNode fileListNode, int i1, String s1, int i2, int i3, String s2, String s3, int size, String paramType, String errorCode, int i4, int i5, int flag) {
        return isConnected() ? protocol.getFileListInfo(clientId, fileListNode, i1, s1, i2, i3, s2, s3, size, paramType, errorCode, i4, i5, flag)
                : checkConnect() > 0 ? protocol.getFileListInfo(clientId, fileListNode, i1, s1, i2, i3, s2, s3, size, paramType, errorCode, i4, i5, flag) : null;
    }

    /**
     * Teardown runs on every path. Null means create or connect failed, or the device returned no
     * Wi-Fi info. protocol is not null-checked.
     */
    public TDevWifiInfor getWifiConfigLocal(String strP2pDev) {
        TDevWifiInfor tDevWifiInfor;
        if (protocol.createCamera(strP2pDev) != 0L) {
            Logger.logRed("CreateCamera", "CreateCamera success....");
            if (protocol.connectCamera() > 0L) {
                if (callback != null) {
                    callback.onProgress(protocol.devVersion);
                }
                Logger.logRed("CreateCamera", "Camera_Connect success....");
                tDevWifiInfor = protocol.getWifiConfig();
            } else {
                tDevWifiInfor = null;
            }
        } else {
            tDevWifiInfor = null;
        }
        protocol.disconnectCamera();
        protocol.releaseCamera(clientId);
        Logger.logRed("CameraConnect", "Camera_Connect failed....");
        return tDevWifiInfor;
    }

    /**
     * Unlike the getFileList* queries, a failed checkConnect passes its own code through: -1
     * create, -2 connect, -3 login, or pingFailCode after two failed pings.
     */
    public int getFileCount(TFileListNode fileListNode) {
        int iRet;
        if (isConnected()) {
            iRet = protocol.getFileCount(clientId, fileListNode);
        } else {
            int connectRet = checkConnect();
            iRet = connectRet > 0 ? protocol.getFileCount(clientId, fileListNode) : connectRet;
        }
        return iRet;
    }

    /**
     * Same connect-then-query steps and error pass-through as getFileCount.
     */
    public int getFileSize(TFileListNode fileListNode, String paramType) {
        int iRet;
        if (isConnected()) {
            iRet = protocol.getFileSize(clientId, fileListNode, paramType);
        } else {
            int connectRet = checkConnect();
            iRet = connectRet > 0 ? protocol.getFileSize(clientId, fileListNode, paramType) : connectRet;
        }
        return iRet;
    }

    public int getFileListDetail(TFileListNode fileListNode, String s1, int i1, String s2, int i2, String s3, String s4, int size, int length) {
        return isConnected() ? protocol.getFileListDetail(clientId, fileListNode, s1, i1, s2, i2, s3, s4, size, length)
                : checkConnect() > 0 ? protocol.getFileListDetail(clientId, fileListNode, s1, i1, s2, i2, s3, s4, size, length) : 0;
    }

    public void setDataListener(DataListener dataListener) {
        protocol.setDataListener(dataListener);
    }

    /**
     * Same connect-then-query steps and error pass-through as getFileCount.
     */
    public int getFileTime(TFileListNode fileListNode, String paramType) {
        int iRet;
        if (isConnected()) {
            iRet = protocol.getFileTime(clientId, fileListNode, paramType);
        } else {
            int connectRet = checkConnect();
            iRet = connectRet > 0 ? protocol.getFileTime(clientId, fileListNode, paramType) : connectRet;
        }
        return iRet;
    }

    /**
     * Reads the Wi-Fi config over a checked session. destroyCamera runs on both failure paths,
     * including a failed create. On success the camera is only stopped and disconnected.
     */
    public TDevWifiInfor getWifiConfigChecked(String strP2pDev, String strUsername, String strPassword) {
        if (createCameraConnChecked(getCameraType(strP2pDev), strP2pDev, strUsername, strPassword, 0, 1) != 0L) {
            Logger.checkEnabled("CameraGetWIFIConfig CreateCamera success....");
            if (protocol.connectCamera() > 0L) {
                if (callback != null) {
                    callback.onProgress(protocol.devVersion);
                }
                TDevWifiInfor tDevWifiInfor = protocol.getWifiConfig();
                protocol.stopCamera();
                protocol.disconnectCamera();
                return tDevWifiInfor;
            }
            Logger.checkEnabled("CameraGetWIFIConfig Camera_Connect fail....");
        } else {
            Logger.checkEnabled("CameraGetWIFIConfig CreateCamera fail....");
        }
        protocol.destroyCamera();
        return null;
    }

    public int setDevPair(String s1, String s2) {
        if (clientId != 0L) {
            return protocol.setDevPair(clientId, s1, s2);
        }
        return -1;
    }

    public int setDevString(String s1, String s2, String s3) {
        return protocol.setDevString(clientId, s1, s2, s3);
    }

    public int getFileListDetail2(TFileListNode fileListNode, String s1, int i1, String s2, int i2, String s3, String s4, int size, int length) {
        return isConnected() ? protocol.getFileListDetail2(clientId, fileListNode, s1, i1, s2, i2, s3, s4, size, length)
                : checkConnect() > 0 ? protocol.getFileListDetail2(clientId, fileListNode, s1, i1, s2, i2, s3, s4, size, length) : 0;
    }

    public void setEventListener(DeviceEventListener eventListener) {
        protocol.setEventListener(eventListener);
    }

    /**
     * Returns -1 without a server client; otherwise the native record handle for the time range.
     */
    public long getRecordByTime(String filter, int flag, Date_Time startTime, Date_Time endTime) {
        if (clientId != 0L) {
            return protocol.getRecordByTime(clientId, filter, flag, startTime, endTime);
        }
        return -1L;
    }

    /**
     * createCameraConn returns 1 straight away for a non-zero cameraHandle, so stopClientRetry
     * runs first to disconnect and destroy the current camera. Returns null when no session could
     * be made. On success the session stays open.
     */
    public TDevWifiInfor getWifiConfigByAddress(int iVendorId, String strIP, int iPort, String strUserName, String strPwd) {
        stopClientRetry();
        return createCameraConn(iVendorId, strIP, iPort, strUserName, strPwd) == 1 ? protocol.getWifiConfig() : null;
    }

    public int getDevAddress(String strDefine) {
        if (clientId != 0L) {
            return protocol.getDevAddress(clientId, strDefine);
        }
        return -1;
    }

    /**
     * Reads the camera state, not the server login: getStatusCode(0) calls checkErrorState(0),
     * which calls protocol.getCameraState().
     */
    public int getLoginStatus() {
        return getStatusCode(0);
    }

    public int getFileListByName(TFileListNode fileListNode, String s1, String s2, String s3, String s4, int i1, int i2) {
        return isConnected() ? protocol.getFileListByName(clientId, fileListNode, s1, s2, s3, s4, i1, i2) : checkConnect() > 0 ? protocol.getFileListByName(clientId, fileListNode, s1, s2, s3, s4, i1, i2) : 0;
    }

    public void setCallback(ProgressListener callback) {
        this.callback = callback;
    }

    public long getDevLong(String filter) {
        if (clientId != 0L) {
            return protocol.getDevLong(clientId, filter);
        }
        return 0L;
    }

    /**
     * Same stop-then-connect sequence as getSystemInfo. Returns null when connect does not return
     * 1, and the session stays open on success.
     */
    public TDevWifiInfor getWifiConfig(String strP2pDev) {
        stopClient();
        return connect(strP2pDev) == 1 ? protocol.getWifiConfig() : null;
    }

    public int getDevInt(int iItem) {
        return protocol.getDevInt(iItem);
    }

    /**
     * Reports -201 (no protocol) and -222 both as 0, and passes every other value through.
     * Example: camera state 2 gives 2, and a null protocol gives 0.
     */
    public int getStatusCode(int paramCode) {
        int iLoginStatus = checkErrorState(paramCode);
        return iLoginStatus == -201 || iLoginStatus == -222 ? 0 : iLoginStatus;
    }

    public int getFileListByType(TFileListNode fileListNode, String s1, String s2, String s3, String s4, int i1, int i2) {
        return isConnected() ? protocol.getFileListByType(clientId, fileListNode, s1, s2, s3, s4, i1, i2) : checkConnect() > 0 ? protocol.getFileListByType(clientId, fileListNode, s1, s2, s3, s4, i1, i2) : 0;
    }

    public int getDevStatusLong(long iStatus) {
        if (clientId != 0L) {
            return protocol.getDevStatusLong(clientId, iStatus);
        }
        return -1;
    }

    /**
     * stopClientRetry runs first so that createCameraChecked does not simply accept the existing
     * handle. Returns null when no session could be made.
     */
    public TDevWifiInfor getWifiConfigReconnect(String strP2pDev, String strUsername, String strPassword) {
        stopClientRetry();
        return createCameraChecked(strP2pDev, strUsername, strPassword) == 1 ? protocol.getWifiConfig() : null;
    }

    public int getDevStatusInt(int iStatus) {
        return protocol.getDevStatusInt(iStatus);
    }

    public int getDevPower() {
        return protocol.getDevPower();
    }

    public int getFileListByDate(TFileListNode fileListNode, String s1, int i1, String s2, int i2, String s3, String s4, int size, int s5, int length) {
        return isConnected() ? protocol.getFileListByDate(clientId, fileListNode, s1, i1, s2, i2, s3, s4, size, s5, length)
                : checkConnect() > 0 ? protocol.getFileListByDate(clientId, fileListNode, s1, i1, s2, i2, s3, s4, size, s5, length) : 0;
    }

    /**
     * With an existing client, the raw native result is returned. After creating a new client from
     * this method's own endpoint, a positive result becomes 1 and anything else becomes -1.
     */
    public int checkNode(String serverAddr, int serverPort, String strNode) {
        if (clientId != 0L) {
            return protocol.checkNode(clientId, strNode);
        }
        long newClientId = protocol.createClient(serverAddr, serverPort);
        clientId = newClientId;
        if (newClientId == 0L) {
            return -1;
        }
        if (protocol.connectServer(newClientId) < 0) {
            return -1;
        }
        if (protocol.checkNode(clientId, strNode) > 0) {
            return 1;
        }
        return -1;
    }

    /**
     * Same stop-then-connect sequence as getSystemInfo, then runs the upgrade check against
     * strUrl. connect's code is returned when it is not 1.
     */
    public long checkUpgrade(String strP2pDev, String strUrl, TDevUpgradeInfo tDevUpgradeInfo) {
        stopClient();
        long iRecvHandle = connect(strP2pDev);
        if (iRecvHandle == 1L) {
            return protocol.checkUpgrade(strUrl, tDevUpgradeInfo);
        }
        return iRecvHandle;
    }

    /**
     * Returns -1 without a server client; otherwise the native node count for clientId.
     */
    public int getNodeCount() {
        if (clientId != 0L) {
            return protocol.getNodeCount(clientId);
        }
        return -1;
    }

    /**
     * Returns -2 when protocol is null; otherwise the native handle, where 0 means the camera was
     * not created.
     */
    public long createCameraConnEx(int iType, String strUMID, int iTimeOut, String strUsrName, String strPwd, int iParam1, int iParam2) {
        if (protocol == null) {
            return -2L;
        }
        return protocol.createCameraByVendor(iType, strUMID, iTimeOut, strUsrName, strPwd, iParam1, iParam2);
    }

    public int getFileListByRange(TFileListNode fileListNode, String s1, int i1, String s2, int i2, String s3, String s4, int size, int length) {
        return isConnected() ? protocol.getFileListByRange(clientId, fileListNode, s1, i1, s2, i2, s3, s4, size, length)
                : checkConnect() > 0 ? protocol.getFileListByRange(clientId, fileListNode, s1, i1, s2, i2, s3, s4, size, length) : 0;
    }

    public String getLogData(int flag) {
        if (protocol == null) {
            return "";
        }
        return protocol.CLTGetLogData(flag);
    }

    /**
     * One-shot session whose result is searchWifiAp's value. Teardown runs on every path, and
     * protocol is not null-checked.
     */
    public int getDevStatusCode(String strUMID) {
        long lRet = protocol.createCamera(strUMID);
        if (lRet != 0L) {
            Logger.logRed("CreateCamera", "CreateCamera success....");
            lRet = protocol.connectCamera();
            if (lRet > 0L) {
                if (callback != null) {
                    callback.onProgress(protocol.devVersion);
                }
                lRet = protocol.searchWifiAp();
            }
        }
        protocol.stopCamera();
        protocol.disconnectCamera();
        protocol.releaseCamera(clientId);
        return (int) lRet;
    }

    public TFileListNode getFileNodeByHandle(long fileHandle) {
        return protocol.getFileNodeByHandle(clientId, fileHandle);
    }

    /**
     * Returns 0 for a null protocol, the same value every caller treats as a failed create.
     */
    public long createCameraConnChecked(int vendorID, String camId, String userName, String userPwd, int iParam1, int iParam2) {
        if (protocol == null) {
            return 0L;
        }
        return protocol.createCameraByType(vendorID, camId, userName, userPwd, iParam1, iParam2);
    }

    public int getFileListByPath(TFileListNode fileListNode, String s1, String s2, String s3, String s4, int i1, int i2, int i3) {
        return isConnected() ? protocol.getFileListByPath(clientId, fileListNode, s1, s2, s3, s4, i1, i2, i3) : checkConnect() > 0 ? protocol.getFileListByPath(clientId, fileListNode, s1, s2, s3, s4, i1, i2, i3) : 0;
    }

    public TWifiApInfor getWifiAp(int index) {
        return protocol.getWifiAp(index);
    }

    /**
     * On success it returns searchWifiAp's value and leaves the camera connected. On a failed
     * connect it stops, disconnects and destroys the camera. 0 means protocol was null or create
     * or connect failed.
     */
    public long searchWifiAp(String strUMID, String strUsrName, String strPwd) {
        if (protocol != null) {
            if (createCameraConnChecked(getCameraType(strUMID), strUMID, strUsrName, strPwd, 0, 1) != 0L) {
                Logger.logBlue("CameraSearchWifiAp", "CreateCamera success....UMID:" + strUMID + ",sDevUserName" + strUsrName);
                if (protocol.connectCamera() > 0L) {
                    if (callback != null) {
                        callback.onProgress(protocol.devVersion);
                    }
                    return protocol.searchWifiAp();
                }
                Logger.checkEnabled("CameraSearchWifiAp Camera_Connect fail....");
                protocol.stopCamera();
                protocol.disconnectCamera();
                protocol.destroyCamera();
            } else {
                Logger.checkEnabled("CameraSearchWifiAp CreateCamera fail....");
            }
        }
        return 0L;
    }

    public int getDevStatusLong2(long iStatus) {
        return protocol.getDevStatusLong2(clientId, iStatus);
    }

    /**
     * Replaces clientId with a local client and returns it, without calling connectServer as the
     * other creators do. Returns -2 when protocol is null, leaving clientId unchanged.
     */
    public synchronized long createClientEx(String strServerAddr, int iSrvPort) {
        if (protocol == null) {
            return -2L;
        }
        return clientId = protocol.createLocalClient(strServerAddr, iSrvPort);
    }

    public int getFileListByFormat(TFileListNode fileListNode, String s1, String s2, String s3, String s4, int i1, int i2) {
        return isConnected() ? protocol.getFileListByFormat(clientId, fileListNode, s1, s2, s3, s4, i1, i2) : checkConnect() > 0 ? protocol.getFileListByFormat(clientId, fileListNode, s1, s2, s3, s4, i1, i2) : 0;
    }

    /**
     * Called from the constructor; returns -1 only when protocol is null, and otherwise the native
     * init result.
     */
    public int initClientEnv() {
        if (protocol == null) {
            return -1;
        }
        boolean isUninitClientEnv = HsProtocol.envUninitialized;
        return protocol.CLTInitClientEnv();
    }

    public int getDevGroup(String strUMID) {
        // Uses the persistent session and returns searchWifiAp's value, or -1 when connect does
        // not return 1.
        return connect(strUMID) == 1 ? protocol.searchWifiAp() : -1;
    }

    public long getDevLongByIndex(int iIndex) {
        return protocol.getDevLongByIndex(clientId, iIndex);
    }

    /**
     * Returns the native destroyCamera result, or -2 without protocol.
     */
    public int getDevCountState() {
        if (protocol == null) {
            return -2;
        }
        return protocol.destroyCamera();
    }

    public int smartWifiConfig(String strUMID, String config) {
        if (protocol == null) {
            protocol = new HsProtocol();
        }
        return protocol.YXSmartWifiConfig(strUMID, config);
    }

    public int setNetState(int state) {
        if (protocol == null) {
            return 0;
        }
        return protocol.CLTSetNetState(state);
    }

    /**
     * Disconnects and destroys the current camera, opens a checked session and returns
     * searchWifiAp's value. -1 when no session could be made.
     */
    public int searchWifiApReconnect(String strP2pDev, String strUsername, String strPassword) {
        stopClientRetry();
        return createCameraChecked(strP2pDev, strUsername, strPassword) == 1 ? protocol.searchWifiAp() : -1;
    }

    public int getDevIdLong(long iRecv) {
        return protocol.getDevIdLong(clientId, iRecv);
    }

    public int getDevRecordState() {
        if (protocol == null) {
            return -2;
        }
        return protocol.getDevRecordState();
    }

    /**
     * strUMID must be non-null, and any id whose length is not 16 must have at least two
     * characters, or substring throws. The contains checks on the two-character prefix amount to a
     * case-insensitive test for "xm". Examples: any 16-character id gives PROTOCOL_TYPE_2060,
     * "XMab12" gives PROTOCOL_TYPE_2060, and "ab1234" gives PROTOCOL_TYPE_1009.
     */
    public int getCameraType(String strUMID) {
        // 16-character ids and ids starting with "xm" belong to the same camera family
        if (strUMID.length() == 16) {
            return StatusCodes.PROTOCOL_TYPE_2060;
        }
        if (!strUMID.substring(0, 2).contains("xm") && !strUMID.substring(0, 2).contains("Xm") && !strUMID.substring(0, 2).contains("xM") && !strUMID.substring(0, 2).contains("XM")) {
            return StatusCodes.PROTOCOL_TYPE_1009;
        }
        return StatusCodes.PROTOCOL_TYPE_2060;
    }

    /**
     * Stores the endpoint before the null check, so serverAddr and serverPort change even when -1
     * is returned.
     */
    public int startClient(String strServerAddr, int iSrvPort) {
        this.serverAddr = strServerAddr;
        this.serverPort = iSrvPort;
        if (protocol == null) {
            return -1;
        }
        return protocol.CLTStartClient(strServerAddr, iSrvPort);
    }

    /**
     * Writes the version info over the persistent session. It maps connect results like
     * setRecordPlan: 0 becomes -1, and other failure codes pass through.
     */
    public long setDevVersion(String strP2pDev, TDevVersionInfo tDevVersionInfo) {
        long iDev = connect(strP2pDev);
        if (iDev == 1L) {
            return protocol.setDevVersion(tDevVersionInfo);
        }
        if (iDev != 0L) {
            return iDev;
        }
        return -1L;
    }

    public int setDevSettingStr(String s1, String s2, String s3) {
        return protocol.setDevSettingStr(clientId, s1, s2, s3);
    }

    public byte[] getFileOpData(TFileOpOrder tFileOpOrder, int iType) {
        if (protocol == null) {
            return null;
        }
        return protocol.getFileOpData(tFileOpOrder, iType);
    }

    /**
     * Accepts exactly these camera-state codes; any other code makes connect tear down and rebuild
     * the session. Example: camera state 3 gives 3, or -10 when the disconnect reason equals
     * shutdownCode, and neither is accepted.
     */
    public boolean isStateNormal() {
        int loginStatus = getLoginStatus();
        return loginStatus == 0 || loginStatus == 1 || loginStatus == 2 || loginStatus == 10 || loginStatus == 7 || loginStatus == -101 || loginStatus == -102 || loginStatus == 111;
    }

    /**
     * Sets envUninitialized to false, and then uninitClientEnv sets it to true before the native
     * uninit, so the flag ends true. The client is stopped after the environment has been
     * uninitialised.
     */
    public void stopClientEnv() {
        HsProtocol.envUninitialized = false;
        uninitClientEnv();
        protocol.CLTStopClient();
    }

    /**
     * Same throwaway-protocol sequence and return values as setMotionDetect, calling
     * setMotionDetectAlt instead.
     */
    public int setMotionDetectAlt(String strP2pDev, TAlarmMotionDetect tAlarmMotionDetect) {
        long lRet = -1L;
        try {
            HsProtocol pProtocol = new HsProtocol();
            lRet = pProtocol.createCamera(strP2pDev);
            if (lRet != 0L) {
                lRet = pProtocol.connectCamera();
                if (lRet > 0L) {
                    if (callback != null) {
                        callback.onProgress(pProtocol.devVersion);
                    }
                    lRet = pProtocol.setMotionDetectAlt(tAlarmMotionDetect);
                    pProtocol.disconnectCamera();
                }
            }
            pProtocol.releaseCamera(clientId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return (int) lRet;
    }

    public int setDevLimit(int type, String s1, String s2, String s3, int s4) {
        return protocol.setDevLimit(type, s1, s2, s3, s4);
    }

    public int sendFileOp(int iType, int iCmd, String strPath, byte[] data, int iLength) {
        if (protocol == null) {
            return -2;
        }
        return protocol.sendFileOp(iType, iCmd, strPath, data, iLength);
    }

    /**
     * Example traces: an empty id with a missing file gives -2; a valid id and file with
     * checkDeviceVersion returning -1 gives -1; a cached version of 600 calls addUserImgEx. The
     * file check runs even when the id is empty, and its -2 replaces the -1.
     */
    public int addUserImg(String strUMID, AddImgStruct addImgStruct, String strFilePath) {
        boolean empty = TextUtils.isEmpty(strUMID);
        int iRet = -1;
        int checkCode;
        if (empty) {
            Logger.log("conn_parm emputy");
            checkCode = -1;
        } else {
            checkCode = 0;
        }
        if (!new File(strFilePath).exists()) {
            Logger.log("file not exsit");
            checkCode = -2;
        }
        if (checkCode == 0 && (checkCode = checkDeviceVersion(strUMID)) == 0) {
            int devVersion = protocol.devVersion;
            if (devVersion != -1) {
                iRet = devVersion <= 532 ? protocol.addUserImg(addImgStruct, strFilePath) : protocol.addUserImgEx(addImgStruct, strFilePath);
            }
        } else {
            iRet = checkCode;
        }
        return iRet;
    }

    /**
     * Stops the native client directly, without the instance lock and without touching the camera
     * session.
     */
    public void stopClientNow() {
        if (protocol != null) {
            protocol.CLTStopClient();
        }
    }

    /**
     * Same result rules as getAttendTimeWeek: the check code when non-zero, -1 for an unknown
     * version, and otherwise the older or Ex write chosen by the 532 threshold.
     */
    public int setAttendTimeWeek(String strUMID, AttendTimeWeek attTimeWeek) {
        int checkCode = checkDeviceVersion(strUMID);
        int rtn = -1;
        if (checkCode == 0) {
            int devVersion = protocol.devVersion;
            return devVersion != -1 ? devVersion <= 532 ? protocol.setAttendTimeWeek(attTimeWeek) : protocol.setAttendTimeWeekEx(attTimeWeek) : rtn;
        }
        if (checkCode != 0) {
            return checkCode;
        }
        return -1;
    }

    public TAccepterUser getAccepterUser(int index) {
        return protocol.getAccepterUser(index);
    }

    public int setDevFlagEx(int s1, int type, String s2) {
        if (protocol == null) {
            return -2;
        }
        return protocol.setDevFlagEx(s1, type, s2);
    }

    /**
     * nsv is sent inside a DevLastVersion value with the GET type, and the reply is parsed as
     * CheckUpdateResponse with the same fallback as getCodeConfig.
     */
    public CheckUpdateResponse checkUpdate(String strUMID, String nsv) {
        CheckUpdateRequest request = new CheckUpdateRequest();
        request.Operation = CommandCodes.OP_CHECK_UPDATE;
        request.Request_Type = CommandCodes.REQUEST_GET;
        (request.Value = new DevLastVersion()).nsv = nsv;
        DevResponse response = callCustomFuncResponse(strUMID, CommandCodes.CUSTOM_FUNC_CMD, request.toJsonString().getBytes());
        CheckUpdateResponse result = new CheckUpdateResponse();
        if (response.ret == CommandCodes.RESULT_OK) {
            try {
                result = JSON.parseObject(new String(response.responseJson), CheckUpdateResponse.class);
            } catch (Exception e) {
                result.Result = CommandCodes.RESULT_FAIL;
            }
        } else {
            result.Result = CommandCodes.RESULT_FAIL;
        }
        return result;
    }

    /**
     * Sets the static envUninitialized flag before the native call, so it reads true whatever the
     * native uninit returns. When protocol is null, -1 is returned and the flag is left as it was.
     */
    public int uninitClientEnv() {
        if (protocol == null) {
            return -1;
        }
        HsProtocol.envUninitialized = true;
        return protocol.CLTUninitClientEnv();
    }

    /**
     * Opens by device id, writes tCameraParam, then disconnects and releases on success. A failed
     * create or connect returns that code directly, and -1 is returned when protocol is null.
     */
    public int setCameraParamLocal(String strP2pDev, TCameraParam tCameraParam) {
        long lRet;
        if (protocol != null) {
            lRet = protocol.createCamera(strP2pDev);
            if (lRet != 0L) {
                Logger.logBlue("CreateCamera", "CreateCamera success....");
                lRet = protocol.connectCamera();
                Logger.logBlue("CreateCamera", "CameraConnect success....");
                if (lRet > 0L) {
                    if (callback != null) {
                        callback.onProgress(protocol.devVersion);
                    }
                    long paramRet = protocol.setCameraParam(tCameraParam);
                    Logger.logBlue("CreateCamera", "getCameraParam success....");
                    protocol.disconnectCamera();
                    protocol.releaseCamera(clientId);
                    return (int) paramRet;
                }
            }
        } else {
            lRet = -1L;
        }
        return (int) lRet;
    }

    public int getClientStateEx() {
        if (protocol == null) {
            return -8;
        }
        if (clientId == 0L) {
            return -9;
        }
        return protocol.getClientStateEx(clientId);
    }

    public int setDevOpt(int iType) {
        return protocol.setDevOpt(iType);
    }

    public boolean checkServerState() {
        return protocol.checkServerState(clientId);
    }

    /**
     * iNum is used twice: as the first extra argument when creating the camera and as the first
     * argument to callCustomFuncBytes. Returns null on failure. destroyCamera runs after the try
     * on every path, and a null protocol is recreated first.
     */
    public byte[] getDevFileData(int iType, String strUMID, int iTimeOut, String strUsrName, String strPwd, int iNum, byte[] sSendBuf) {
        byte[] bReBytes = null;
        try {
            if (protocol == null) {
                protocol = new HsProtocol();
            }
            if (createCameraConnEx(iType, strUMID, iTimeOut, strUsrName, strPwd, iNum, 1) != 0L) {
                if (protocol.connectCamera() > 0L) {
                    if (callback != null) {
                        callback.onProgress(protocol.devVersion);
                    }
                    bReBytes = protocol.callCustomFuncBytes(iNum, sSendBuf);
                }
                protocol.disconnectCamera();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        protocol.destroyCamera();
        return bReBytes;
    }

    /**
     * Same checked sequence as getCameraParam, but it writes tCameraParam. A failed connect
     * destroys the camera and returns the connect value; -1 is returned when protocol is null.
     */
    public long setCameraParam(String strP2pDev, String strUsername, String strPassword, TCameraParam tCameraParam) {
        long lRet;
        if (protocol != null) {
            lRet = createCameraConnChecked(getCameraType(strP2pDev), strP2pDev, strUsername, strPassword, 0, 1);
            if (lRet != 0L) {
                Logger.logBlue("CameraSetCameraParam", "CreateCamera success....");
                lRet = protocol.connectCamera();
                Logger.logBlue("CameraSetCameraParam", "CameraConnect success....");
                if (lRet > 0L) {
                    if (callback != null) {
                        callback.onProgress(protocol.devVersion);
                    }
                    long paramRet = protocol.setCameraParam(tCameraParam);
                    Logger.logBlue("CameraSetCameraParam", "getCameraParam success....");
                    protocol.disconnectCamera();
                    return paramRet;
                }
                protocol.destroyCamera();
            }
        } else {
            lRet = -1L;
        }
        return lRet;
    }

    /**
     * Example: input 0 with camera state 3 and disconnect reason 6 gives -10; reason 2 gives 3;
     * input -5 is returned unchanged. A null protocol gives -201, which getStatusCode reports as
     * 0.
     */
    public int checkErrorState(int errorState) {
        if (errorState != 0) {
            String strErrorState = "CameraErroState is " + errorState;
            return errorState;
        }
        if (protocol != null) {
            int cameraState = protocol.getCameraState();
            if (cameraState == 3) {
                int disconnectReason = protocol.getDisconnectReason();
                String strDisconnect = "摄像机断开" + disconnectReason;
                if (disconnectReason == shutdownCode) {
                    cameraState = -10;
                }
            }
            return cameraState;
        }
        return -201;
    }

    /**
     * Returns null without a server client or protocol; otherwise the alarm settings for
     * strContext.
     */
    public TAlarmSetInfor getAlarmSetInfo(String strContext) {
        if (clientId != 0L && protocol != null) {
            return protocol.getAlarmSetInfo(clientId, strContext);
        }
        return null;
    }

    /**
     * Returns -1 for an empty id, a failed version check or an unknown version. Unlike addUserImg,
     * the version check's own code is not passed back.
     */
    public int deleteUserImg(String strUMID, DelImgStruct delImgStruct) {
        boolean empty = TextUtils.isEmpty(strUMID);
        int iRet = -1;
        if (empty) {
            Logger.log("conn_parm emputy");
        } else if (checkDeviceVersion(strUMID) == 0) {
            int devVersion = protocol.devVersion;
            if (devVersion != -1) {
                iRet = devVersion <= 532 ? protocol.deleteUserImg(delImgStruct) : protocol.deleteUserImgEx(delImgStruct);
            }
            return iRet;
        }
        return iRet;
    }

    /**
     * iTimeOut is passed as the first argument of callCustomFuncBytes. Returns null when create or
     * connect fails or an exception is caught. The final stop, disconnect and release run on every
     * path.
     */
    public byte[] sendFileData(String strUMID, int iTimeOut, byte[] sSendBuf) {
        byte[] bReBytes = null;
        try {
            if (protocol == null) {
                protocol = new HsProtocol();
            }
            if (protocol.createCamera(strUMID) != 0L) {
                if (protocol.connectCamera() > 0L) {
                    if (callback != null) {
                        callback.onProgress(protocol.devVersion);
                    }
                    bReBytes = protocol.callCustomFuncBytes(iTimeOut, sSendBuf);
                }
                protocol.disconnectCamera();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        protocol.stopCamera();
        protocol.disconnectCamera();
        protocol.releaseCamera(clientId);
        return bReBytes;
    }

    /**
     * One-shot write of setValue under id. disconnectCamera runs only after a successful connect,
     * while releaseCamera runs whenever the try reaches it.
     */
    public int setDevCmd(String strP2pDev, int id, String setValue) {
        long lRet = -1L;
        try {
            if (protocol == null) {
                protocol = new HsProtocol();
            }
            lRet = protocol.createCamera(strP2pDev);
            if (lRet != 0L) {
                lRet = protocol.connectCamera();
                if (lRet > 0L) {
                    if (callback != null) {
                        callback.onProgress(protocol.devVersion);
                    }
                    lRet = protocol.setDevCmd(id, setValue);
                    protocol.disconnectCamera();
                }
            }
            protocol.releaseCamera(clientId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return (int) lRet;
    }

    public int checkClientState(String filter) {
        if (protocol == null) {
            return -8;
        }
        if (clientId == 0L) {
            return -9;
        }
        return protocol.checkClientState(clientId, filter);
    }

    public int getDevStatusStr(String strItem) {
        return protocol.getDevStatusStr(clientId, strItem);
    }

    /**
     * Frees the reset-password handle and zeroes it, so the next queryRegEmail or requestResetPwd
     * creates a fresh one; nothing happens when it is already 0.
     */
    public void destroyResetHandle() {
        if (resetHandle != 0L) {
            protocol.destroySendResetPWDHandle(resetHandle);
            resetHandle = 0L;
        }
    }

    /**
     * Same as sendFileData, but the session is opened with the id-derived camera type and
     * credentials, and it ends with destroyCamera instead of releaseCamera.
     */
    public byte[] sendFileDataChecked(String strUMID, String strUsrName, String strPwd, int iTimeOut, byte[] sSendBuf) {
        byte[] bReBytes = null;
        try {
            if (protocol == null) {
                protocol = new HsProtocol();
            }
            if (createCameraConnChecked(getCameraType(strUMID), strUMID, strUsrName, strPwd, 0, 1) != 0L) {
                if (protocol.connectCamera() > 0L) {
                    if (callback != null) {
                        callback.onProgress(protocol.devVersion);
                    }
                    bReBytes = protocol.callCustomFuncBytes(iTimeOut, sSendBuf);
                }
                protocol.disconnectCamera();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        protocol.destroyCamera();
        return bReBytes;
    }

    /**
     * Writes the code info over the persistent session. It maps connect results like
     * setRecordPlan: 0 becomes -1, and other failure codes pass through.
     */
    public long setDevCodeInfo(String strP2pDev, TDevCodeInfo tDevCodeInfo) {
        long iRecvHandle = connect(strP2pDev);
        if (iRecvHandle == 1L) {
            return protocol.setDevCode(tDevCodeInfo);
        }
        if (iRecvHandle != 0L) {
            return iRecvHandle;
        }
        return -1L;
    }

    /**
     * Returns null without a server client; otherwise the native status string for clientId.
     */
    public String getClientStatusStr() {
        if (clientId == 0L) {
            return null;
        }
        return protocol.getClientStatusStr(clientId);
    }

    public String getDevAddrStr(String strItem) {
        return protocol.getDevAddrStr(clientId, strItem);
    }

    /**
     * Above the 532 threshold, the Ex call is made with a count of 0; getUserImgListEx passes the
     * caller's count instead. Returns null for an empty id, a failed version check or an unknown
     * version.
     */
    public ArrayList<UserImgStruct> getUserImgList(String strUMID, int iIndex) {
        if (TextUtils.isEmpty(strUMID)) {
            Logger.log("conn_parm emputy");
        } else if (checkDeviceVersion(strUMID) == 0) {
            int devVersion = protocol.devVersion;
            if (devVersion != -1) {
                return devVersion <= 532 ? protocol.getUserImgList(iIndex) : protocol.getUserImgListEx(iIndex, 0);
            }
        }
        return null;
    }

    /**
     * Returns whatever CallCustomFuncData yields, or null when protocol is null or an exception is
     * caught.
     */
    public byte[] getCustomFuncData() {
        byte[] bReBytes = null;
        try {
            if (protocol != null) {
                bReBytes = protocol.CallCustomFuncData();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return bReBytes;
    }

    /**
     * Opens by device id only, without the camera type and credentials used by setDevTimeChecked.
     * Teardown runs on every path. The return is 0 for a failed create, the connect value for a
     * failed connect, and otherwise setDevTime's value.
     */
    public int setDevTimeAlt(String strP2pDev, TDateTime tDateTime) {
        long lRet = protocol.createCamera(strP2pDev);
        if (lRet != 0L) {
            Logger.checkEnabled("CameraSetDevTime CreateCamera success....");
            lRet = protocol.connectCamera();
            if (lRet > 0L) {
                if (callback != null) {
                    callback.onProgress(protocol.devVersion);
                }
                lRet = protocol.setDevTime(tDateTime);
                if (lRet > 0L) {
                    Logger.logBlue("CameraSetDevTime", "设置设备时间成功");
                } else {
                    Logger.logRed("CameraSetDevTime", "设置设备时间失败");
                }
            } else {
                Logger.checkEnabled("CameraSetDevTime Camera_Connect fail....");
            }
        } else {
            Logger.checkEnabled("CameraSetDevTime CreateCamera fail....");
        }
        protocol.stopCamera();
        protocol.disconnectCamera();
        protocol.releaseCamera(clientId);
        return (int) lRet;
    }

    /**
     * Returns -1 without a server client; otherwise the native flag for clientId.
     */
    public int getClientFlag() {
        if (clientId == 0L) {
            return -1;
        }
        return protocol.getClientFlag(clientId);
    }

    /**
     * Returns null when protocol is null; clientId is not checked.
     */
    public TDevNodeInfor getDevNodeInfo(TFileListNode fileListNode) {
        if (protocol != null) {
            return protocol.getDevNodeInfo(clientId, fileListNode);
        }
        return null;
    }

    /**
     * At or below the 532 threshold, iCount is ignored and only iIndex reaches the older call.
     * Returns null for an empty id, a failed version check or an unknown version.
     */
    public ArrayList<UserImgStruct> getUserImgListEx(String strUMID, int iIndex, int iCount) {
        if (TextUtils.isEmpty(strUMID)) {
            Logger.log("conn_parm emputy");
        } else if (checkDeviceVersion(strUMID) == 0) {
            int devVersion = protocol.devVersion;
            if (devVersion != -1) {
                return devVersion <= 532 ? protocol.getUserImgList(iIndex) : protocol.getUserImgListEx(iIndex, iCount);
            }
        }
        return null;
    }
}
