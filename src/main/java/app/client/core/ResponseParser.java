/*
 * Turns JSON reply strings into typed response objects with fastjson and builds bare replies
 * carrying only a message-type header. The parse methods share one pattern: a null or empty string
 * yields null, text fastjson rejects has its stack trace printed and yields null, and anything
 * else is mapped onto the named class. parseDevList also copies connection details out of each
 * device node's conn_params string into that node's own fields. createCommon, withHeader and
 * buildCommonJson share the header setup, with buildCommonJson serializing what createCommon
 * returns. All methods are static and keep no state between calls.
 */
package app.client.core;

import android.text.TextUtils;

import app.protocol.message.ServerConfig;
import app.media.Logger;
import com.Player.web.request.ConnectInfo;
import com.Player.web.response.DevItemInfo;
import com.Player.web.response.ResponseAddNode;
import com.Player.web.response.ResponseBanner;
import com.Player.web.response.ResponseBaseDictionary;
import com.Player.web.response.ResponseBatchQueryFileUrl;
import com.Player.web.response.ResponseCommon;
import com.Player.web.response.ResponseDeleteDeviceCloudStorageMsg;
import com.Player.web.response.ResponseDevList;
import com.Player.web.response.ResponseDevShareInfo;
import com.Player.web.response.ResponseDevState;
import com.Player.web.response.ResponseDeviceHtmlMsg;
import com.Player.web.response.ResponseDeviceLastVersion;
import com.Player.web.response.ResponseDeviceSuperPasswordInfo;
import com.Player.web.response.ResponseFileDetail;
import com.Player.web.response.ResponseFileList;
import com.Player.web.response.ResponseGetBabyInfo;
import com.Player.web.response.ResponseGetCookbook;
import com.Player.web.response.ResponseGetCourses;
import com.Player.web.response.ResponseGetDeviceCloudStorageMsg;
import com.Player.web.response.ResponseGetDevicePayMsg;
import com.Player.web.response.ResponseGetInfomation;
import com.Player.web.response.ResponseGetPublicAccountInfo;
import com.Player.web.response.ResponseGetRooms;
import com.Player.web.response.ResponseGetSences;
import com.Player.web.response.ResponseGetServerList;
import com.Player.web.response.ResponseGetShareDeviceList;
import com.Player.web.response.ResponseLogin;
import com.Player.web.response.ResponseLoginThirdParty;
import com.Player.web.response.ResponseNewBaseDictionary;
import com.Player.web.response.ResponseQueryAlarm;
import com.Player.web.response.ResponseQueryAlarmSettings;
import com.Player.web.response.ResponseQueryUserInfo;
import com.Player.web.response.ResponseQueryUserPush;
import com.Player.web.response.ResponseRefreshSession;
import com.Player.web.response.ResponseResetPwd;
import com.Player.web.response.ResponseServer;
import com.Player.web.response.ResponseServer1;
import com.Player.web.response.scs.ResponseLoginSCS;
import com.Player.web.websocket.Header;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;

import java.util.List;

/**
 * 解析类型转换
 * 返回对象
 */
public class ResponseParser {
    /**
     * Maps msg onto ServerConfig. The TextUtils check returns null for null or "" without calling
     * fastjson; malformed JSON raises JSONException, which is printed, and also gives null.
     */
    public static ServerConfig parseGenericResponse(int eMsgIdType, String msg) {
        ServerConfig response = null;
        try {
            if (!TextUtils.isEmpty(msg)) {
                response = JSON.parseObject(msg, ServerConfig.class);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return response;
    }

    /**
     * Gives the same result as parseServer for the same input; callers must check for null, which
     * covers both empty input and bad JSON.
     */
    public static ResponseServer parseServerResponse(String msg) {
        ResponseServer response = null;
        try {
            if (!TextUtils.isEmpty(msg)) {
                response = JSON.parseObject(msg, ResponseServer.class);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return response;
    }

    /**
     * Decodes into ResponseServer1; fastjson fills only fields whose JSON keys match and leaves
     * the rest at their defaults.
     */
    public static ResponseServer1 parseServer1(int eMsgIdType, String msg) {
        ResponseServer1 response = null;
        try {
            if (!TextUtils.isEmpty(msg)) {
                response = JSON.parseObject(msg, ResponseServer1.class);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return response;
    }

    /**
     * Returns the decoded ResponseGetServerList without checking its contents, so a reply with an
     * empty list still comes back non-null.
     */
    public static ResponseGetServerList parseServerList(int eMsgIdType, String msg) {
        ResponseGetServerList response = null;
        try {
            if (!TextUtils.isEmpty(msg)) {
                response = JSON.parseObject(msg, ResponseGetServerList.class);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return response;
    }

    /**
     * Decodes the device list, then fills each node's connection fields from its conn_params
     * string, so callers get credentials, channel and stream numbers without parsing conn_params
     * themselves.
     */
    public static ResponseDevList parseDevList(int eMsgIdType, String msg) {
        ResponseDevList list = null;
        try {
            if (!TextUtils.isEmpty(msg)) {
                list = JSON.parseObject(msg, ResponseDevList.class);
                // These checks let a reply with no body b or no nodes list pass through as decoded
                // instead of failing.
                if(list != null && list.b != null && list.b.nodes != null){
                    List<DevItemInfo> devItemInfoList = list.b.nodes;
                    for(int i = 0; i < devItemInfoList.size(); i++){
                        DevItemInfo devItemInfo = devItemInfoList.get(i);
                        // A node without conn_params is only logged with its name and type and
                        // keeps the fields the JSON gave it.
                        if(TextUtils.isEmpty(devItemInfo.conn_params)){
                            Logger.logOrange("conn_params", devItemInfo.node_name + ", conn_params is NULL，devItemInfo.node_type:" + devItemInfo.node_type);
                        }else {
                            // conn_mode 2 copies the device id into umid; conn_mode 0 copies a
                            // direct ip and port instead. Any other mode leaves the node as
                            // decoded.
                            if (devItemInfo.conn_mode == 2){
                                String connectParam = devItemInfo.conn_params;
                                // Only JSONException is caught around this loop, so an exception
                                // of another kind raised here reaches the caller.
                                ConnectInfo connectInfo = ConnectInfo.changetoConnectInfo(connectParam);
                                devItemInfo.umid = connectInfo.DevId;
                                devItemInfo.dev_passaword = connectInfo.DevUserPwd;
                                devItemInfo.dev_user = connectInfo.DevUserName;
                                devItemInfo.dev_ch_no = connectInfo.DevChNo;
                                devItemInfo.dev_stream_no = connectInfo.DevStreamNo;
                            }else if (devItemInfo.conn_mode == 0){
                                String connectParam = devItemInfo.conn_params;
                                ConnectInfo connectInfo = ConnectInfo.changetoConnectInfo(connectParam);
                                devItemInfo.ip = connectInfo.DevIp;
                                devItemInfo.dev_passaword = connectInfo.DevUserPwd;
                                devItemInfo.dev_user = connectInfo.DevUserName;
                                devItemInfo.dev_ch_no = connectInfo.DevChNo;
                                devItemInfo.dev_stream_no = connectInfo.DevStreamNo;
                                devItemInfo.port = connectInfo.DevPort;
                            }
                        }
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The decoded object is returned with its nodes changed in place; null on empty input or
        // bad JSON.
        return list;
    }

    /**
     * Yields a ResponseQueryAlarm, or null for null, empty or unparseable msg.
     */
    public static ResponseQueryAlarm parseQueryAlarm(int eMsgIdType, String msg) {
        ResponseQueryAlarm response = null;
        try {
            if (!TextUtils.isEmpty(msg)) {
                response = JSON.parseObject(msg, ResponseQueryAlarm.class);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return response;
    }

    /**
     * Decodes into ResponseQueryAlarmSettings, returning null in the same three cases as
     * parseQueryAlarm.
     */
    public static ResponseQueryAlarmSettings parseQueryAlarmSettings(int eMsgIdType, String msg) {
        ResponseQueryAlarmSettings response = null;
        try {
            if (!TextUtils.isEmpty(msg)) {
                response = JSON.parseObject(msg, ResponseQueryAlarmSettings.class);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return response;
    }

    /**
     * Maps msg to ResponseGetInfomation; malformed JSON goes through the JSONException branch and
     * ends as null.
     */
    public static ResponseGetInfomation parseGetInfomation(int eMsgIdType, String msg) {
        ResponseGetInfomation response = null;
        try {
            if (!TextUtils.isEmpty(msg)) {
                response = JSON.parseObject(msg, ResponseGetInfomation.class);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return response;
    }

    /**
     * Takes no message-id argument, unlike parseQueryAlarm; gives a ResponseQueryUserInfo or null.
     */
    public static ResponseQueryUserInfo parseQueryUserInfo(String msg){
        ResponseQueryUserInfo response = null;
        try {
            if (!TextUtils.isEmpty(msg)) {
                response = JSON.parseObject(msg, ResponseQueryUserInfo.class);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return response;
    }

    /**
     * Decodes msg into ResponseQueryUserPush; empty or malformed input gives null.
     */
    public static ResponseQueryUserPush parseQueryUserPush(String msg){
        ResponseQueryUserPush response = null;
        try {
            if (!TextUtils.isEmpty(msg)) {
                response = JSON.parseObject(msg, ResponseQueryUserPush.class);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return response;
    }

    /**
     * Decodes msg into ResponseRefreshSession, or null when msg is empty or not valid JSON.
     */
    public static ResponseRefreshSession parseRefreshSession(String msg){
        ResponseRefreshSession response = null;
        try {
            if (!TextUtils.isEmpty(msg)) {
                response = JSON.parseObject(msg, ResponseRefreshSession.class);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return response;
    }

    /**
     * Produces a ResponseAddNode from msg; null when there is nothing to parse or parsing fails.
     */
    public static ResponseAddNode parseAddNode(String msg){
        ResponseAddNode response = null;
        try {
            if (!TextUtils.isEmpty(msg)) {
                response = JSON.parseObject(msg, ResponseAddNode.class);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return response;
    }

    /**
     * A null result covers both an empty msg and malformed JSON, so callers can't tell those apart
     * from the return value.
     */
    public static ResponseLogin parseLogin(String msg) {
        ResponseLogin responseLogin = null;
        try {
            if (!TextUtils.isEmpty(msg)) {
                responseLogin = JSON.parseObject(msg, ResponseLogin.class);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return responseLogin;
    }

    /**
     * Decodes msg into ResponseLoginSCS; null for empty or malformed input, as in parseLogin.
     */
    public static ResponseLoginSCS parseLoginScs(String msg){
        ResponseLoginSCS responseLoginSCS = null;
        try {
            if (!TextUtils.isEmpty(msg)) {
                responseLoginSCS = JSON.parseObject(msg, ResponseLoginSCS.class);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return responseLoginSCS;
    }

    /**
     * Gives a ResponseResetPwd, or null when msg is empty or fastjson rejects it.
     */
    public static ResponseResetPwd parseResetPwd(String msg) {
        ResponseResetPwd responseResetPwd = null;
        try {
            if (!TextUtils.isEmpty(msg)) {
                responseResetPwd = JSON.parseObject(msg, ResponseResetPwd.class);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return responseResetPwd;
    }

    /**
     * Sets only the header, whose e field holds msgType; buildCommonJson serializes this object.
     */
    public static ResponseCommon createCommon(int msgType) {
        ResponseCommon responseCommon = new ResponseCommon();
        responseCommon.h = new Header();
        responseCommon.h.e = msgType;
        return responseCommon;
    }

    /**
     * Gives any ResponseCommon subtype a new Header with e set to msgType, replacing any header it
     * had, and returns the same object so the call can be chained; msg must not be null.
     */
    public static<T extends ResponseCommon> T withHeader(T msg, int msgType) {
        msg.h = new Header();
        msg.h.e = msgType;
        return msg;
    }

    /**
     * Returns the fastjson text of createCommon(msgType), so the header's e key carries msgType.
     */
    public static String buildCommonJson(int msgType) {
        ResponseCommon common = createCommon(msgType);
        return JSON.toJSONString(common);
    }

    /**
     * Decodes only the fields ResponseCommon declares, such as the header h, so it can read the
     * header of any reply while skipping its type-specific body.
     */
    public static ResponseCommon parseCommon(String msg){
        ResponseCommon responseCommon = null;
        try {
            if (!TextUtils.isEmpty(msg)) {
                responseCommon = JSON.parseObject(msg, ResponseCommon.class);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return responseCommon;
    }

    /**
     * Decodes msg into ResponseServer; the result is null on empty input or bad JSON.
     */
    public static ResponseServer parseServer(String msg) {
        ResponseServer responseServer = null;
        try {
            if (!TextUtils.isEmpty(msg)) {
                responseServer = JSON.parseObject(msg, ResponseServer.class);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return responseServer;
    }

    /**
     * Gives a ResponseDeleteDeviceCloudStorageMsg, or null when msg is empty or not parseable.
     */
    public static ResponseDeleteDeviceCloudStorageMsg parseDeleteDeviceCloudStorageMsg(String msg) {
        ResponseDeleteDeviceCloudStorageMsg response = null;
        try {
            if (!TextUtils.isEmpty(msg)) {
                response = JSON.parseObject(msg, ResponseDeleteDeviceCloudStorageMsg.class);
            }
        } catch (JSONException e) {
            e.toString();
            e.printStackTrace();
        }

        return response;
    }

    /**
     * Catches every Exception, not just JSONException, so any failure while decoding returns null
     * instead of reaching the caller.
     */
    public static ResponseBaseDictionary parseBaseDictionary(String msg) {
        ResponseBaseDictionary result = null;
        try {
            if (!TextUtils.isEmpty(msg)) {
                result = JSON.parseObject(msg, ResponseBaseDictionary.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Decodes msg into ResponseGetBabyInfo; empty or malformed input gives null.
     */
    public static ResponseGetBabyInfo parseBabyInfo(int eMsgIdType, String msg) {
        ResponseGetBabyInfo response = null;
        try {
            if (!TextUtils.isEmpty(msg)) {
                response = JSON.parseObject(msg, ResponseGetBabyInfo.class);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return response;
    }

    /**
     * Produces a ResponseBanner from msg, or null when msg is empty or parsing throws
     * JSONException.
     */
    public static ResponseBanner parseBanner(int eMsgIdType, String msg) {
        ResponseBanner response = null;
        try {
            if (!TextUtils.isEmpty(msg)) {
                response = JSON.parseObject(msg, ResponseBanner.class);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return response;
    }

    /**
     * Takes no message-id argument; gives a ResponseBatchQueryFileUrl or null.
     */
    public static ResponseBatchQueryFileUrl parseBatchQueryFileUrl(String msg) {
        ResponseBatchQueryFileUrl response = null;
        try {
            if (!TextUtils.isEmpty(msg)) {
                response = JSON.parseObject(msg, ResponseBatchQueryFileUrl.class);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return response;
    }

    /**
     * Decodes msg into ResponseGetCookbook; null for null, empty or malformed text.
     */
    public static ResponseGetCookbook parseCookbook(int eMsgIdType, String msg) {
        ResponseGetCookbook response = null;
        try {
            if (!TextUtils.isEmpty(msg)) {
                response = JSON.parseObject(msg, ResponseGetCookbook.class);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return response;
    }

    /**
     * Gives a ResponseGetCourses, or null in the same cases as parseCookbook.
     */
    public static ResponseGetCourses parseCourses(int eMsgIdType, String msg) {
        ResponseGetCourses response = null;
        try {
            if (!TextUtils.isEmpty(msg)) {
                response = JSON.parseObject(msg, ResponseGetCourses.class);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return response;
    }

    /**
     * Decodes msg into ResponseDevShareInfo; a null return means empty input or bad JSON.
     */
    public static ResponseDevShareInfo parseDevShareInfo(String msg) {
        ResponseDevShareInfo response = null;
        try {
            if (!TextUtils.isEmpty(msg)) {
                response = JSON.parseObject(msg, ResponseDevShareInfo.class);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return response;
    }

    /**
     * Maps msg onto ResponseDevState, or returns null when msg is empty or fastjson rejects it.
     */
    public static ResponseDevState parseDevState(int eMsgIdType, String msg) {
        ResponseDevState response = null;
        try {
            if (!TextUtils.isEmpty(msg)) {
                response = JSON.parseObject(msg, ResponseDevState.class);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return response;
    }

    /**
     * Decodes msg into ResponseGetDeviceCloudStorageMsg; null when there is nothing to parse or
     * parsing fails.
     */
    public static ResponseGetDeviceCloudStorageMsg parseDeviceCloudStorageMsg(String msg) {
        ResponseGetDeviceCloudStorageMsg response = null;
        try {
            if (!TextUtils.isEmpty(msg)) {
                response = JSON.parseObject(msg, ResponseGetDeviceCloudStorageMsg.class);
            }
        } catch (JSONException e) {
            e.toString();
            e.printStackTrace();
        }

        return response;
    }

    /**
     * Produces a ResponseDeviceHtmlMsg from msg, or null for empty or malformed input.
     */
    public static ResponseDeviceHtmlMsg parseDeviceHtmlMsg(String msg) {
        ResponseDeviceHtmlMsg response = null;
        try {
            if (!TextUtils.isEmpty(msg)) {
                response = JSON.parseObject(msg, ResponseDeviceHtmlMsg.class);
            }
        } catch (JSONException e) {
            e.toString();
            e.printStackTrace();
        }

        return response;
    }

    /**
     * Decodes msg into ResponseDeviceLastVersion; null on empty input or a JSONException.
     */
    public static ResponseDeviceLastVersion parseDeviceLastVersion(String msg) {
        ResponseDeviceLastVersion response = null;
        try {
            if (!TextUtils.isEmpty(msg)) {
                response = JSON.parseObject(msg, ResponseDeviceLastVersion.class);
            }
        } catch (JSONException e) {
            e.toString();
            e.printStackTrace();
        }

        return response;
    }

    /**
     * Gives a ResponseGetDevicePayMsg, or null when msg is empty or not valid JSON.
     */
    public static ResponseGetDevicePayMsg parseDevicePayMsg(String msg) {
        ResponseGetDevicePayMsg response = null;
        try {
            if (!TextUtils.isEmpty(msg)) {
                response = JSON.parseObject(msg, ResponseGetDevicePayMsg.class);
            }
        } catch (JSONException e) {
            e.toString();
            e.printStackTrace();
        }

        return response;
    }

    /**
     * Decodes msg into ResponseDeviceSuperPasswordInfo; empty or malformed input gives null.
     */
    public static ResponseDeviceSuperPasswordInfo parseDeviceSuperPasswordInfo(String msg) {
        ResponseDeviceSuperPasswordInfo response = null;
        try {
            if (!TextUtils.isEmpty(msg)) {
                response = JSON.parseObject(msg, ResponseDeviceSuperPasswordInfo.class);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return response;
    }

    /**
     * Produces a ResponseFileDetail from msg, or null when msg is empty or parsing fails.
     */
    public static ResponseFileDetail parseFileDetail(String msg) {
        ResponseFileDetail response = null;
        try {
            if (!TextUtils.isEmpty(msg)) {
                response = JSON.parseObject(msg, ResponseFileDetail.class);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return response;
    }

    /**
     * Decodes msg into ResponseFileList; null for null, empty or unparseable text.
     */
    public static ResponseFileList parseFileList(String msg) {
        ResponseFileList response = null;
        try {
            if (!TextUtils.isEmpty(msg)) {
                response = JSON.parseObject(msg, ResponseFileList.class);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return response;
    }

    /**
     * Like parseBaseDictionary, catches every Exception, so any decoding failure yields null
     * rather than propagating.
     */
    public static ResponseNewBaseDictionary parseNewBaseDictionary(String msg) {
        ResponseNewBaseDictionary result = null;
        try {
            if (!TextUtils.isEmpty(msg)) {
                result = JSON.parseObject(msg, ResponseNewBaseDictionary.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Decodes msg into ResponseGetPublicAccountInfo, or returns null for empty or malformed input.
     */
    public static ResponseGetPublicAccountInfo parsePublicAccountInfo(String msg) {
        ResponseGetPublicAccountInfo response = null;
        try {
            if (!TextUtils.isEmpty(msg)) {
                response = JSON.parseObject(msg, ResponseGetPublicAccountInfo.class);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return response;
    }

    /**
     * Gives a ResponseGetRooms, or null when msg is empty or fastjson throws JSONException.
     */
    public static ResponseGetRooms parseRooms(String msg) {
        ResponseGetRooms responseGetRooms = null;
        try {
            if (!TextUtils.isEmpty(msg)) {
                responseGetRooms = JSON.parseObject(msg, ResponseGetRooms.class);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return responseGetRooms;
    }

    /**
     * Decodes msg into ResponseGetSences; a null return means empty input or bad JSON.
     */
    public static ResponseGetSences parseSences(String msg) {
        ResponseGetSences response = null;
        try {
            if (!TextUtils.isEmpty(msg)) {
                response = JSON.parseObject(msg, ResponseGetSences.class);
            }
        } catch (JSONException e) {
            e.toString();
            e.printStackTrace();
        }

        return response;
    }

    /**
     * Produces a ResponseGetShareDeviceList from msg, or null when there is nothing to parse or
     * parsing fails.
     */
    public static ResponseGetShareDeviceList parseShareDeviceList(String msg){
        ResponseGetShareDeviceList response = null;
        try {
            if (!TextUtils.isEmpty(msg)) {
                response = JSON.parseObject(msg, ResponseGetShareDeviceList.class);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return response;
    }

    /**
     * Decodes msg into ResponseLoginThirdParty; null on empty or malformed input, as with the
     * other login parsers.
     */
    public static ResponseLoginThirdParty parseLoginThirdParty(String msg){
        ResponseLoginThirdParty response = null;
        try {
            if (!TextUtils.isEmpty(msg)) {
                response = JSON.parseObject(msg, ResponseLoginThirdParty.class);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return response;
    }
}
