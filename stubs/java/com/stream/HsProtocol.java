// Stands in for the vendor's native device/P2P library (HsProtocol); it loads no native code and keeps devices in memory.
package com.stream;

import com.Player.Core.CoustomFun.Entity.DevResponse;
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
import com.Player.Source.TDevChannelInfo;
import com.Player.Source.TDevCodeInfo;
import com.Player.Source.TDevCodeSuport;
import com.Player.Source.TDevIpInfo;
import com.Player.Source.TDevNodeInfor;
import com.Player.Source.TDevRecordPlanEx;
import com.Player.Source.TDevRecordType;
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
import com.Player.Source.TMediaFrameInfo;
import com.Player.Source.TMp3FileInfo;
import com.Player.Source.TNewVerInfo;
import com.Player.Source.TSearchDev;
import com.Player.Source.TSystemMsg;
import com.Player.Source.TUpMp3Info;
import com.Player.Source.TVendor;
import com.Player.Source.TVideoAttribute;
import com.Player.Source.TVideoFile;
import com.Player.Source.TWifiApInfor;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import app.media.DataListener;
import app.player.DeviceEventListener;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class HsProtocol {
    /** Custom-function command: JSON with Operation / Request_Type (0 = get) / Value. */
    public static final int CUSTOM_FUNC = 66051;
    /** Answer of every call that needs a server, a stream or a download: the stand-in reaches none. */
    public static final int NOT_CONNECTED = -1;
    /** Answer of setDevUser when the old password does not match (the callers' "reject access"). */
    public static final int REJECT_ACCESS = 111;
    public static boolean D;
    public static String E;
    public static String G;
    public static int H;
    public static boolean N;
    public static int timeout;
    public static boolean envUninitialized;
    public static long y;
    /** Every device met so far, by device id or address. */
    public static final Map<String, Device> devices = new HashMap<>();
    /** The devices on the phone's network, as a LAN search finds them. */
    public static final List<TSearchDev> lan = new ArrayList<>();
    /** Values given to the static setters (log path, debug mode, client code...). */
    public static final Map<String, Object> settings = new HashMap<>();
    private static long nextHandle = 1;
    private static KeyPair keyPair;

    public long cameraHandle;
    public int devVersion = -1;
    public boolean connected;
    public int lastError;
    public byte[] lastReply;
    public DataListener dataListener;
    public DeviceEventListener eventListener;

    public static class Device {
        public final long handle = newHandle();
        public TDevNodeInfor node;
        public String user;
        public String password;
        /** Configuration written to the device: bean class name or "Operation n" -> value. */
        public final Map<String, Object> values = new HashMap<>();
        /** Commands sent to the device, in order. */
        public final List<String> sent = new ArrayList<>();
        /** Recordings on the device's storage: a record search finds those overlapping its time range. */
        public final List<TVideoFile> records = new ArrayList<>();
    }

    private static synchronized long newHandle() {
        return nextHandle++;
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    private static TDevNodeInfor node(int vendorId, String address, int port, String user, String password) {
        TDevNodeInfor node = new TDevNodeInfor();
        node.usVendorId = vendorId;
        node.pAddress = address;
        node.devport = port;
        node.pDevUser = user;
        node.pDevPwd = password;
        return node;
    }

    /** Looks the device up (or meets it the first time) and makes it this instance's camera; 0 without an id. */
    private long open(TDevNodeInfor node) {
        String id = !isEmpty(node.pDevId) ? node.pDevId : node.pAddress;
        connected = false;
        cameraHandle = 0;
        if (isEmpty(id)) {
            lastError = NOT_CONNECTED;
            return 0;
        }
        synchronized (devices) {
            Device device = devices.get(id);
            if (device == null) {
                devices.put(id, device = new Device());
            }
            device.node = node;
            return cameraHandle = device.handle;
        }
    }

    private Device device() {
        synchronized (devices) {
            for (Device device : devices.values()) {
                if (connected && device.handle == cameraHandle) {
                    return device;
                }
            }
        }
        lastError = NOT_CONNECTED;
        return null;
    }

    private static Object copy(Object from, Object to) {
        try {
            if (to == null) {
                to = from.getClass().getDeclaredConstructor().newInstance();
            }
            for (Field field : from.getClass().getFields()) {
                if (!Modifier.isStatic(field.getModifiers())) {
                    field.set(to, field.get(from));
                }
            }
            return to;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Records a command on the connected device: 1 when sent. */
    private int send(Object... command) {
        Device device = device();
        if (device == null) {
            return NOT_CONNECTED;
        }
        StringBuilder text = new StringBuilder();
        for (Object part : command) {
            text.append(text.length() == 0 ? "" : " ").append(part);
        }
        synchronized (device) {
            device.sent.add(text.toString());
        }
        return 1;
    }

    private long put(String key, Object value) {
        Device device = device();
        if (device == null || value == null) {
            return NOT_CONNECTED;
        }
        synchronized (device) {
            device.values.put(key, value);
        }
        return 1;
    }

    private long put(Object bean) {
        return bean == null ? NOT_CONNECTED : put(bean.getClass().getSimpleName(), copy(bean, null));
    }

    private Object stored(String key) {
        Device device = device();
        if (device == null) {
            return null;
        }
        synchronized (device) {
            return device.values.get(key);
        }
    }

    private <T> T stored(Class<T> type) {
        Object value = stored(type.getSimpleName());
        return value == null ? null : type.cast(copy(value, null));
    }

    /** Fills the bean with what was last written of its kind; -1 when nothing was. */
    private long get(Object bean) {
        Object value = bean == null ? null : stored(bean.getClass().getSimpleName());
        if (value == null) {
            return NOT_CONNECTED;
        }
        copy(value, bean);
        return 1;
    }

    private static synchronized String key(boolean privateKey) {
        try {
            if (keyPair == null) {
                KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
                generator.initialize(1024);
                keyPair = generator.generateKeyPair();
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        return Base64.getEncoder().encodeToString(privateKey ? keyPair.getPrivate().getEncoded() : keyPair.getPublic().getEncoded());
    }

    // ---- static settings
    public static void setDebugConfig(String path, String folder) { settings.put("debugConfig", path + "/" + folder); }
    public static void setDebugMode(boolean isSave) { settings.put("debugMode", isSave); }
    public static void setLogPath(String path) { settings.put("logPath", path); }
    public static void setSaveMode(int mode) { settings.put("saveMode", mode); }
    public static void SetClientCode(String code) { settings.put("clientCode", code); }
    public static void i4(String flag, String name) { settings.put(flag, name); }
    public static void z4(String deviceId) { settings.put("deviceId", deviceId); }
    public static String GetQrcodeInfo(String text) { return text; }
    public String GetNetDataRsaPublicKey() { return key(false); }
    public String GetLocalDataRsaPublicKey() { return key(false); }
    public String GetLocalDataRsaPrivateKey() { return key(true); }
    public void setDataListener(DataListener listener) { dataListener = listener; }
    public void setEventListener(DeviceEventListener listener) { eventListener = listener; }
    public void setProtocolIndex(int index) { settings.put("protocolIndex", index); }
    public void setSearchMode(int mode) { settings.put("searchMode", mode); }
    public void S3(int streamType) { settings.put("streamType", streamType); }

    public boolean setNetFlag(boolean isOpen) {
        settings.put("netFlag", isOpen);
        return isOpen;
    }

    public int CLTSetNetState(int state) {
        settings.put("netState", state);
        return 0;
    }

    public int CLTInitClientEnv() { return 0; }
    public int CLTUninitClientEnv() { return 0; }
    public String CLTGetLogData(int flag) { return ""; }

    // ---- device connection: one handle per device
    public long createCamera(String strUMID) {
        TDevNodeInfor node = TDevNodeInfor.changeToTDevNodeInfor(strUMID, 0);
        if (isEmpty(node.pDevId) && isEmpty(node.pAddress)) {
            node.pDevId = strUMID;
        }
        return open(node);
    }

    public long createCameraFromAddress(String address) { return createCamera(address); }
    public long createCamera(int vendorId, String address, int port, String user, String password, int connectMode, int recordFile) { return open(node(vendorId, address, port, user, password)); }
    public long createCameraByType(int type, String deviceId, String user, String password, int connectMode, int recordFile) { return open(node(type, deviceId, 0, user, password)); }
    public long createCameraByVendor(int type, String deviceId, int timeOut, String user, String password, int connectMode, int recordFile) { return open(node(type, deviceId, 0, user, password)); }
    public long createCameraWithVendor(int vendorId, String address, String user, String password, int port, int recordFile) { return open(node(vendorId, address, port, user, password)); }

    public long connectCamera() {
        if (cameraHandle == 0) {
            lastError = NOT_CONNECTED;
            return NOT_CONNECTED;
        }
        connected = true;
        // the device checks the user name and password it was created with: -101 / -102, and no camera stays open
        Device device = device();
        TDevNodeInfor node = device == null ? null : device.node;
        int refused = node == null ? 0
                : device.user != null && node.pDevUser != null && !device.user.equals(node.pDevUser) ? -101
                : device.password != null && node.pDevPwd != null && !device.password.equals(node.pDevPwd) ? -102 : 0;
        if (refused != 0) {
            connected = false;
            cameraHandle = 0;
            return lastError = refused;
        }
        return 1;
    }

    public long connect() { return connectCamera(); }
    public void disconnectCamera() { connected = false; }
    public void disconnect() { connected = false; }
    public void H0() { connected = false; }
    public void p1() { connected = false; }
    public void stopCamera() { }
    public void stopSearch() { }

    public void releaseCamera(long clientId) {
        connected = false;
        cameraHandle = 0;
    }

    public void destroy() { releaseCamera(0); }
    public void release() { releaseCamera(0); }

    public int destroyCamera() {
        releaseCamera(0);
        return 0;
    }

    public int getConnectState() { return connected ? 1 : 0; }

    /** 0 no camera, 2 connected, 3 disconnected. */
    public int getCameraState() { return cameraHandle == 0 ? 0 : connected ? 2 : 3; }
    public int getDisconnectReason() { return lastError; }
    public int getLastError() { return lastError; }
    public int getClientErrorCode() { return lastError; }

    public long getHandleByName(String deviceId) {
        synchronized (devices) {
            Device device = devices.get(deviceId);
            return device == null ? 0 : device.handle;
        }
    }

    public TDevNodeInfor getDevNodeInfo() {
        Device device = device();
        return device == null ? null : (TDevNodeInfor) copy(device.node, null);
    }

    // ---- custom-function channel: a value set for an Operation is what a later get of it returns
    public byte[] callCustomFuncBytes(int iCmd, byte[] sendBuf) {
        lastReply = null;
        String text = sendBuf == null ? "" : new String(sendBuf).trim();
        if (send(iCmd, text) < 0 || iCmd != CUSTOM_FUNC) {
            return null;
        }
        JSONObject request;
        try {
            request = JSON.parseObject(text);
        } catch (Exception e) {
            return null;
        }
        if (request == null || request.get("Operation") == null) {
            return null;
        }
        String key = "Operation " + request.get("Operation");
        if (request.getIntValue("Request_Type") != 0) {
            put(key, request.get("Value"));
        }
        Object value = stored(key);
        JSONObject reply = new JSONObject(true);
        reply.put("Operation", request.get("Operation"));
        reply.put("Request_Type", request.get("Request_Type"));
        reply.put("Result", value == null ? -1 : 1);
        reply.put("Value", value);
        return lastReply = reply.toJSONString().getBytes();
    }

    public DevResponse callCustomFuncResponse(int iCmd, byte[] sendBuf) {
        DevResponse response = new DevResponse();
        byte[] reply = callCustomFuncBytes(iCmd, sendBuf);
        response.ret = reply == null ? NOT_CONNECTED : 1;
        response.responseJson = reply == null ? null : new String(reply);
        return response;
    }

    public long callCustomFunc(int iCmd, byte[] sendBuf) {
        callCustomFuncBytes(iCmd, sendBuf);
        return connected && cameraHandle != 0 ? 1 : NOT_CONNECTED;
    }

    public byte[] CallCustomFuncData() { return lastReply; }

    // ---- password and time
    public long setDevUser(String user, String password, String newPassword) {
        Device device = device();
        if (device == null) {
            return NOT_CONNECTED;
        }
        synchronized (device) {
            if (device.password != null && !device.password.equals(password)) {
                return REJECT_ACCESS;
            }
            device.user = user;
            device.password = newPassword;
            device.sent.add("setDevUser " + user);
        }
        return 1;
    }

    public long setDevTime(TDateTime time) { return put(time); }
    public long setDevTimeLocal(TDateTime time) { return put(time); }

    public TDateTime getDevTime() {
        if (device() == null) {
            return null;
        }
        TDateTime time = stored(TDateTime.class);
        if (time == null) {
            Calendar now = Calendar.getInstance();
            time = new TDateTime();
            time.iYear = now.get(Calendar.YEAR);
            time.iMonth = now.get(Calendar.MONTH) + 1;
            time.iDay = now.get(Calendar.DAY_OF_MONTH);
            time.iHour = now.get(Calendar.HOUR_OF_DAY);
            time.iMinute = now.get(Calendar.MINUTE);
            time.iSecond = now.get(Calendar.SECOND);
        }
        return time;
    }

    // ---- configuration beans: what is set is what is read back
    public long setCameraParam(TCameraParam param) { return put(param); }
    public long getCameraParam(TCameraParam param) { return get(param); }
    public long setVideoAttribute(TVideoAttribute attribute) { return put(attribute); }
    public long getVideoAttribute(TVideoAttribute attribute) { return get(attribute); }
    public long setEmailConfig(TEmailConfig config) { return put(config); }
    public long getEmailConfig(TEmailConfig config) { return get(config); }
    public long setMotionDetect(TAlarmMotionDetect detect) { return put(detect); }
    public long setMotionDetectAlt(TAlarmMotionDetect detect) { return put(detect); }
    public long getMotionDetect(TAlarmMotionDetect detect) { return get(detect); }
    public long getMotionDetectByChannel(int channel, TAlarmMotionDetect detect) { return get(detect); }
    public long setIpConfig(TDevIpInfo info) { return put(info); }
    public TDevIpInfo getIpConfig() { return stored(TDevIpInfo.class); }
    public int setWifiConfig(TDevWifiInfor info) { return (int) put(info); }
    public long setWifiInfo(TDevWifiInfor info) { return put(info); }
    public TDevWifiInfor getWifiConfig() { return stored(TDevWifiInfor.class); }
    public long setDevCode(TDevCodeInfo info) { return put(info); }
    public TDevCodeInfo getDevCode(int nodeId) { return stored(TDevCodeInfo.class); }
    public long getDevCodeSupport(TDevCodeSuport support) { return get(support); }
    public long getSystemInfo(TDevSystemInfo info) { return get(info); }
    public TDevStorageInfo getStorageInfo() { return stored(TDevStorageInfo.class); }
    public int getDevInfo(DevInfo info) { return get(info) > 0 ? 0 : NOT_CONNECTED; }
    public int getDevInfoByHandle(DevInfo info, long handle) { return getDevInfo(info); }
    public long setDevVersion(TDevVersionInfo info) { return put(info); }
    public long setRecordPlan(TDevRecordPlanEx plan) { return put(plan); }
    public long setRecordPlanIndex(int index, TDevRecordPlanEx plan) { return put(plan); }
    public int setAttendTimeWeek(AttendTimeWeek week) { return (int) put(week); }
    public int setAttendTimeWeekEx(AttendTimeWeek week) { return (int) put(week); }
    public int getAttendTimeWeek(AttendTimeWeek week) { return (int) get(week); }
    public int getAttendTimeWeekEx(AttendTimeWeek week) { return (int) get(week); }
    public long setCleanPlans(TDCleanPlanInfo[] plans, boolean isEnable) { return put("cleanPlans", isEnable && plans != null ? plans.clone() : new TDCleanPlanInfo[0]); }

    public TDCleanPlanInfo[] getCleanPlans() {
        Object plans = stored("cleanPlans");
        return plans == null ? null : ((TDCleanPlanInfo[]) plans).clone();
    }

    public long setDevCleanConfig(int ifOpenState) { return put("cleanConfig", ifOpenState); }
    public long setDeviceMode(int mode) { return put("deviceMode", mode); }
    public long setDevConfigStr(String setParam) { return put("configStr", setParam); }

    // ---- commands: recorded on the device
    public long setDevCmd(int id, String value) { return send("setDevCmd", id, value); }
    public int setDevCtrl(int type) { return send("setDevCtrl", type); }
    public int setDevOpt(int type) { return send("setDevOpt", type); }
    public int setDevExtra(int type, String s1, String s2, String s3) { return send("setDevExtra", type, s1, s2, s3); }
    public int setDevLimit(int type, String s1, String s2, String s3, int s4) { return send("setDevLimit", type, s1, s2, s3, s4); }
    public int setDevProperty(int itemId, String filter, String name, String key, String value, String extra, String dataType) { return send("setDevProperty", itemId, filter, name, key, value, extra, dataType); }
    public int setDevUserConfig(int type, String s1, String s2, String s3, String s4) { return send("setDevUserConfig", type, s1, s2, s3, s4); }
    public int setDevFlagEx(int s1, int type, String s2) { return send("setDevFlagEx", s1, type, s2); }
    public int sendFileOp(int type, int cmd, String path, byte[] data, int length) { return send("sendFileOp", type, cmd, path, length); }
    public long snapshot(TDevSnapShot snapShot) { return send("snapshot"); }
    public long formatStorage(int diskIndex) { return send("formatStorage", diskIndex); }
    public long checkUpgrade(String url, TDevUpgradeInfo info) { return send("checkUpgrade", url); }
    public int YXSmartWifiConfig(String strUMID, String config) { return send("smartWifiConfig", strUMID, config); }
    public int addUserImg(AddImgStruct img, String filePath) { return send("addUserImg", filePath); }
    public int addUserImgEx(AddImgStruct img, String filePath) { return send("addUserImg", filePath); }
    public int deleteUserImg(DelImgStruct img) { return send("deleteUserImg"); }
    public int deleteUserImgEx(DelImgStruct img) { return send("deleteUserImg"); }

    /** These answer 0 when sent. */
    public int F0(String cmd) { return send("command", cmd) > 0 ? 0 : NOT_CONNECTED; }
    public int n1(String config) { return send("configure", config) > 0 ? 0 : NOT_CONNECTED; }
    public int q1(String userName) { return send("credentials", userName) > 0 ? 0 : NOT_CONNECTED; }
    public int V0(int channel) { return send("channel", channel) > 0 ? 0 : NOT_CONNECTED; }
    public int W0(int size, byte[] data, int index) { return send("data", size, index) > 0 ? 0 : NOT_CONNECTED; }

    // ---- device state nobody has set: no data
    public int getDevPower() { return NOT_CONNECTED; }
    public int getDevRecordState() { return NOT_CONNECTED; }
    public int getDevStateCode() { return NOT_CONNECTED; }
    public int getDevStateInfo() { return NOT_CONNECTED; }
    public long getDevStatus() { return NOT_CONNECTED; }
    public int getDevStatusInt(int status) { return NOT_CONNECTED; }
    public int getDevInt(int item) { return NOT_CONNECTED; }
    public long getDevVersion() { return NOT_CONNECTED; }
    public long getCloudState() { return NOT_CONNECTED; }
    public long getChannelState(int channel) { return NOT_CONNECTED; }
    public int c4(int channel) { return NOT_CONNECTED; }
    public long getDevInfoCount() { return 0; }
    public long getDevStorageCount() { return 0; }
    public int getDeviceInfo(int index) { return NOT_CONNECTED; }
    public String getSystemString() { return null; }
    public TGroupInfor getGroupInfo(int flag) { return null; }
    public TVendor getVendor(int flag) { return null; }
    public TAccepterUser getAccepterUser(int index) { return null; }
    public byte[] getFileOpData(TFileOpOrder order, int type) { return null; }

    // ---- searches: record searches find the device's recordings in the time range, LAN searches what lan holds
    private static final Map<Long, Iterator<TVideoFile>> searches = new HashMap<>();

    private long search() {
        return device() == null ? 0 : newHandle();
    }

    /** The device's recordings that overlap the time range, in the order it keeps them. */
    private static List<TVideoFile> recorded(Device device, Date_Time start, Date_Time end) {
        List<TVideoFile> found = new ArrayList<>();
        synchronized (device) {
            for (TVideoFile f : device.records) {
                if (time(f.eyear, f.emonth, f.eday, f.ehour, f.eminute, f.esecond) >= time(start.year, start.month, start.day, start.hour, start.minute, start.second)
                        && time(f.syear, f.smonth, f.sday, f.shour, f.sminute, f.ssecond) <= time(end.year, end.month, end.day, end.hour, end.minute, end.second)) {
                    found.add((TVideoFile) copy(f, null));
                }
            }
        }
        return found;
    }

    private long search(Date_Time start, Date_Time end) {
        Device device = device();
        if (device == null) {
            return 0;
        }
        List<TVideoFile> found = recorded(device, start, end);
        long handle = newHandle();
        synchronized (searches) {
            searches.put(handle, found.iterator());
        }
        return handle;
    }

    private static long time(int year, int month, int day, int hour, int minute, int second) {
        return ((((year * 100L + month) * 100 + day) * 100 + hour) * 100 + minute) * 100 + second;
    }

    public long searchRecFile(Date_Time start, Date_Time end, int type) { return search(start, end); }
    public long searchRecFileByChannel(Date_Time start, Date_Time end, int channel, int nCh, int searchType, int priority, int ctrlType) { return search(start, end); }
    public long searchRecFileDate(Date_Time start, Date_Time end, int channel, int searchType, int recordSource, int priority, int ctrlType) { return search(start, end); }
    public long d0(Date_Time begin, Date_Time end, int recType, int brand, int alarmType, int channelId, int param) { return search(begin, end); }
    public long b1() { return search(); }
    public void searchMoveFirst(long handle) { }
    public void S0(long handle) { }
    public int u(long handle) { return 0; }
    public void closeSearch(long handle) {
        synchronized (searches) {
            searches.remove(handle);
        }
    }
    public void d1(long handle) { }
    public void v(long handle) { }
    public TVideoFile getNextRecFile(long handle) {
        synchronized (searches) {
            Iterator<TVideoFile> found = searches.get(handle);
            return found != null && found.hasNext() ? found.next() : null;
        }
    }

    public TVideoFile getNextRecFileAlt(long handle) { return getNextRecFile(handle); }
    public TVideoFile getNextRecFileDate(long handle) { return getNextRecFile(handle); }
    public TVideoFile O0(long handle) { return getNextRecFile(handle); }
    public TMp3FileInfo P0(long handle) { return null; }
    public TUpMp3Info U0(String fileId, int cutSdCard, TUpMp3Info info) { return null; }
    public int searchWifiAp() { return device() == null ? NOT_CONNECTED : 0; }
    public TWifiApInfor getWifiAp(int index) { return null; }
    public TWifiApInfor getWifiApInfo(int index) { return null; }
    public int getSearchState() { return 0; }
    public int getSearchDevCount() { return 0; }
    public int getSearchResultCount() { synchronized (lan) { return lan.size(); } }
    public TSearchDev getSearchDev(int index) { return null; }
    public TSearchDev getSearchResult(int index) { synchronized (lan) { return index < lan.size() ? (TSearchDev) copy(lan.get(index), null) : null; } }
    public long openFile(String fileName) { return 0; }
    public long openFileFromPath(String path) { return 0; }
    public void rewindFile(long handle) { }
    public void closeFile(long handle) { }
    public TDevChannelInfo getChannelInfo(long handle) { return null; }
    public TDevRecordType getRecordType(long handle) { return null; }
    public ArrayList<UserImgStruct> getUserImgList(int index) { return new ArrayList<>(); }
    public ArrayList<UserImgStruct> getUserImgListEx(int index, int flag) { return new ArrayList<>(); }
    public byte[] getUserImg(UserImgStruct img) { return null; }
    public byte[] getUserImgEx(UserImgStruct img) { return null; }
    public UserImgCompareInfo NativeChangeCompareImg(long handle, int index) { return null; }
    public UserImgCompareInfo NativeChangeCompareImg2(long handle, int index) { return null; }
    public UserImgSnapImgInfo NativeChangeSnapImg(long handle, int index) { return null; }
    public UserImgSnapImgInfo NativeChangeSnapImg2(long handle, int index) { return null; }
    public AttendRecordResponse getAttendRecord(AttendRecordRequest request) { return null; }
    public AttendRecordResponse getAttendRecordEx(AttendRecordRequest request) { return null; }
    public FaceContrastRecordResponse getFaceContrastRecord(FaceContrastRecordRequest request) { return null; }
    public FaceContrastRecordResponse getFaceContrastRecordEx(FaceContrastRecordRequest request) { return null; }

    // ---- streams, talk and downloads: not connected
    public long startCamera() { return NOT_CONNECTED; }
    public int T0(String url, int type) { return NOT_CONNECTED; }
    public int getPlayState() { return 0; }
    public long connectDevice(int type, String serialNumber, String password, String token, int connectMode, int recordFile) { return 0; }
    public long connectServer(String url) { return 0; }
    public int login() { return NOT_CONNECTED; }
    public void logout() { }
    public int startDownload(String videoId, int type, TDateTime start, TDateTime end) { return 0; }
    public int getDownloadProgress(int taskId) { return 0; }

    public byte[] readDownloadFrame(int taskId, int timeOut, TMediaFrameInfo info) {
        info.frameLength = 0;
        info.downOver = 1;
        return null;
    }

    public void stopDownload(int taskId) { }
    public void stopTasks() { }
    public void disconnectDevice() { }
    public void disconnectServer(long clientId) { }

    // ---- servers (cloud client, alarm, port, demo, smart home): not connected
    public long createClient(String address, int port) { return newHandle(); }
    public long createLocalClient(String address, int port) { return newHandle(); }
    public int connectServer(long clientId) { return NOT_CONNECTED; }
    /** The relay client of the cloud (V3 starts it, X3 stops it, Q3 is 2 while it runs). */
    private long relayClient;
    public long V3(String address, int port) { return relayClient = isEmpty(address) ? 0 : (y = newHandle()); }
    public int X3() { relayClient = 0; return 0; }
    public int Q3() { return relayClient != 0 ? 2 : 0; }
    public int f4(boolean flag, int type) { return NOT_CONNECTED; }
    public int CLTStartClient(String address, int port) { return NOT_CONNECTED; }
    public void CLTStopClient() { }
    public void stopClient(long clientId, boolean wait) { }
    public void releaseClient(long clientId) { }
    public int getServerStatus() { return NOT_CONNECTED; }
    public boolean checkServerState(long clientId) { return false; }
    public int getClientState(long clientId) { return 0; }
    public int getClientStateEx(long clientId) { return 0; }
    public int getLoginState(long clientId) { return 0; }
    public int loginServer(long clientId, String user, String password, String authCode, TLoginParam param, TLoginBackParam back) { return NOT_CONNECTED; }
    public int registerUser(long clientId, String address, int port, String strUMID, String user, String password, String authCode, String app) { return NOT_CONNECTED; }
    public int registerUserEx(long clientId, String address, int port, String strUMID, String user, String password, String authCode, String app, String flag) { return NOT_CONNECTED; }
    public int openSession(long clientId, String context) { return NOT_CONNECTED; }
    public int checkClientState(long clientId, String filter) { return NOT_CONNECTED; }
    public int checkNode(long clientId, String node) { return NOT_CONNECTED; }
    public int checkNodeCache(long clientId, int param) { return NOT_CONNECTED; }
    public int getClientFlag(long clientId) { return NOT_CONNECTED; }
    public int getCameraErrState(long clientId, int flag) { return NOT_CONNECTED; }
    public int getCameraStatus(long clientId, String context) { return NOT_CONNECTED; }
    public int getCameraValue(long clientId, String device, String cameraId, String authCode) { return NOT_CONNECTED; }
    public int getDevAddress(long clientId, String define) { return NOT_CONNECTED; }
    public int getDevConfigInt(long clientId, String strUMID) { return NOT_CONNECTED; }
    public int getDevFileCount(long clientId, String fileName) { return NOT_CONNECTED; }
    public int getDevIdLong(long clientId, long recv) { return NOT_CONNECTED; }
    public long getDevLong(long clientId, String filter) { return NOT_CONNECTED; }
    public long getDevLongByIndex(long clientId, int index) { return NOT_CONNECTED; }
    public int getDevNumber(long handle) { return NOT_CONNECTED; }
    public int getDevRecordCount(long recv) { return NOT_CONNECTED; }
    public int getDevSetting(long clientId, String filter) { return NOT_CONNECTED; }
    public int getDevSnapCount(long handle) { return NOT_CONNECTED; }
    public int getDevStatusLong(long clientId, long status) { return NOT_CONNECTED; }
    public int getDevStatusLong2(long clientId, long status) { return NOT_CONNECTED; }
    public int getDevStatusStr(long clientId, String item) { return NOT_CONNECTED; }
    public int getNodeCount(long clientId) { return NOT_CONNECTED; }
    public int getStorageState(long clientId) { return NOT_CONNECTED; }
    public int getFileNodeStatus(long clientId, String localId, String peerId) { return NOT_CONNECTED; }
    public int getFileCount(long clientId, TFileListNode node) { return NOT_CONNECTED; }
    public int getFileSize(long clientId, TFileListNode node, String type) { return NOT_CONNECTED; }
    public int getFileTime(long clientId, TFileListNode node, String type) { return NOT_CONNECTED; }
    public int getFileListNodeSize(long clientId, TFileListNode node, int param) { return NOT_CONNECTED; }
    public int getFileListByDate(long clientId, TFileListNode node, String s1, int i1, String s2, int i2, String s3, String s4, int size, int s5, int length) { return NOT_CONNECTED; }
    public int getFileListByFormat(long clientId, TFileListNode node, String s1, String s2, String s3, String s4, int i1, int i2) { return NOT_CONNECTED; }
    public int getFileListByName(long clientId, TFileListNode node, String s1, String s2, String s3, String s4, int i1, int i2) { return NOT_CONNECTED; }
    public int getFileListByPath(long clientId, TFileListNode node, String s1, String s2, String s3, String s4, int i1, int i2, int i3) { return NOT_CONNECTED; }
    public int getFileListByRange(long clientId, TFileListNode node, String s1, int i1, String s2, int i2, String s3, String s4, int size, int length) { return NOT_CONNECTED; }
    public int getFileListByType(long clientId, TFileListNode node, String s1, String s2, String s3, String s4, int i1, int i2) { return NOT_CONNECTED; }
    public int getFileListDetail(long clientId, TFileListNode node, String s1, int i1, String s2, int i2, String s3, String s4, int size, int length) { return NOT_CONNECTED; }
    public int getFileListDetail2(long clientId, TFileListNode node, String s1, int i1, String s2, int i2, String s3, String s4, int size, int length) { return NOT_CONNECTED; }
    public String getFileListInfo(long clientId, TFileListNode node, int i1, String s1, int i2, int i3, String s2, String s3, int size, String type, String errorCode, int i4, int i5, int flag) { return null; }
    public String getFileListName(long clientId, TFileListNode node, int i1, String s1, String s2, String s3, int i2) { return null; }
    public String getFileListPath(long clientId, TFileListNode node, int i1, String s1, int i2, int i3, String s2, String s3, String s4, int size, int length) { return null; }
    public TFileListNode getFileNodeByHandle(long clientId, long fileHandle) { return null; }
    public TFileListNode getModifyNode(long clientId) { return null; }
    public TDevNodeInfor getDevNodeInfo(long clientId, TFileListNode node) { return null; }
    public int setNodeInfo(long clientId, TFileListNode node, TDevNodeInfor info) { return NOT_CONNECTED; }
    public int setNodeParams(long clientId, String context, int p1, int p2, int p3, int p4, int p5) { return NOT_CONNECTED; }
    public int setNodeValue(long clientId, String context, int value) { return NOT_CONNECTED; }
    public int setDevConfigInt(long clientId, String filter, int id, int forceReport) { return NOT_CONNECTED; }
    public int setDevFlag(long clientId, String filter, int id, String forceReport) { return NOT_CONNECTED; }
    public int setDevPair(long clientId, String s1, String s2) { return NOT_CONNECTED; }
    public int setDevRecordLocal(long clientId, String device, String value, String timeOut) { return NOT_CONNECTED; }
    public int setDevSettingByType(long clientId, int type, String value) { return NOT_CONNECTED; }
    public int setDevSettingStr(long clientId, String s1, String s2, String s3) { return NOT_CONNECTED; }
    public int setDevSnapConfig(long clientId, String define, int num) { return NOT_CONNECTED; }
    public int setDevString(long clientId, String s1, String s2, String s3) { return NOT_CONNECTED; }
    public int setUserInfo(long clientId, String user, String value) { return NOT_CONNECTED; }
    public int setUserInfoEx(long clientId, String user, int type, String value) { return NOT_CONNECTED; }
    public int sendClientMsg(long clientId, String toClientId, String msg, String user, int errorCode, String guid) { return NOT_CONNECTED; }
    public int queryServerByType(long clientId, int type) { return NOT_CONNECTED; }
    public String queryString(long clientId, String context) { return null; }
    public String getClientStatusStr(long clientId) { return null; }
    public String getClientString(long clientId, int type) { return null; }
    public String getDevAddrStr(long clientId, String item) { return null; }
    public TNewVerInfo checkNewVersion(long clientId, int type, String version, String extra) { return null; }
    public TAlarmPushInfor getAlarmPush(long clientId, long handle) { return null; }
    public TAlarmPushInfor getPushAlarmInfo(long clientId) { return null; }
    public TAlarmSetInfor getAlarmSetInfo(long clientId, String context) { return null; }
    public TSystemMsg getSystemMsg(long handle) { return null; }
    public int systemMsgMoveFirst(long handle) { return NOT_CONNECTED; }

    /**
     * Playback by time on the connected camera (clientId): plays from the first recording in the range (of the files
     * the filter lists, when it lists any), as a stream that sends no frames here; records the request. 0 when the
     * range holds no recording.
     */
    public long getRecordByTime(long clientId, String filter, int flag, Date_Time start, Date_Time end) {
        Device device = device();
        if (device == null || device.handle != clientId) {
            return 0;
        }
        for (TVideoFile file : recorded(device, start, end)) {
            if (isEmpty(filter) || filter.contains(file.FileName)) {
                send("getRecordByTime", flag, file.FileName, time(start.year, start.month, start.day, start.hour, start.minute, start.second));
                return newHandle();
            }
        }
        return 0;
    }
    public long createSendResetPWDHandle(String address, int port, String email, String app) { return 0; }
    public String queryRegEmailSendResetPWD(long handle, String email, String extra) { return null; }
    public int requestResetPwd(long handle, String email, String newPassword) { return NOT_CONNECTED; }
    public void destroySendResetPWDHandle(long handle) { }
    public long startAlarmServer(String address, int port, String user, int password, String udid, String serial, String token, String broker) { return 0; }
    public TAlarmPushInfor getAlarmPushInfo(long handle) { return null; }
    public int queryAlarmServerState(long handle) { return NOT_CONNECTED; }
    public void stopAlarmServer(long handle) { }
    public long createDemoSrv(TDemoSrvInfo info, int type, String userCode) { return 0; }
    public TDemoDevInfo getDemoDevInfo(long handle) { return null; }
    public int demoRelease(long handle) { return NOT_CONNECTED; }
    public static long DNPCreatePortServer(String address, int port, String user, String password) { return 0; }
    public static int DNPDestroyPortServer(long handle) { return NOT_CONNECTED; }
    public static int DNPCheckSrvConnState(long handle) { return NOT_CONNECTED; }
    public static int DNPAddPort(long handle, String code) { return NOT_CONNECTED; }
    public static int DNPAddPortByChNo(long handle, String code, int channel) { return NOT_CONNECTED; }
    public static int DNPDelPort(long handle, int port) { return NOT_CONNECTED; }
    public TBabyInfo preSchoolGetBabyInfo(long clientId, TBabyInfo info) { return null; }
    public long preSchoolGetCurriculumTable(long clientId) { return 0; }
    public int preSchoolGetCurriculumMoveFirst(long handle) { return NOT_CONNECTED; }
    public TCurriculumInfo preSchoolGetCurriculumNext(long handle, TCurriculumInfo info) { return null; }
    public int preSchoolGetCurriculumRelease(long handle) { return NOT_CONNECTED; }
    public long preSchoolGetFoodList(long clientId) { return 0; }
    public int preSchoolGetFoodListMoveFirst(long handle) { return NOT_CONNECTED; }
    public TFoodInfo preSchoolGetFoodListNext(long handle, TFoodInfo info) { return null; }
    public int preSchoolGetFoodListRelease(long handle) { return NOT_CONNECTED; }
    public int initSmartHome(String address, int port, String user, String password) { return NOT_CONNECTED; }
    public int smartHomeConnect(String umid) { return NOT_CONNECTED; }
    public int smartHomeAddDev() { return NOT_CONNECTED; }
    public int smartHomeRemoveDev() { return NOT_CONNECTED; }
    public int[] smartHomeGetDevList() { return new int[0]; }
    public int smartHomeGetType(int pos) { return NOT_CONNECTED; }
    public String smartHomeGetUmid(int pos) { return null; }
    public String smartHomeGetVersion() { return null; }
    public int smartHomeSetDefualt() { return NOT_CONNECTED; }
    public int smartHomeStop() { return NOT_CONNECTED; }
    public int smartHomeStopAddOrRemove() { return NOT_CONNECTED; }
    public int initSmartSwitch(String appId, int appSecret) { return NOT_CONNECTED; }
    public String SmartSwitchSendRequest(String filter, int send) { return null; }
    public int SmartSwitchStop() { return NOT_CONNECTED; }
}
