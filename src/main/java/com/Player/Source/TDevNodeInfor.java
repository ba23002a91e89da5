/*
 * Serializable device node record. changeToTDevNodeInfor parses a JSON object with fastjson and
 * copies keys into fields, for example DevIp into pAddress, DevChNo into iChNo and DevStreamNo
 * into streamtype. An absent key leaves a string field null and an int field 0, because
 * getIntValue returns 0 for missing keys. Node ids, name, sDevId, types, state and arming are
 * never filled by the factory. Parse errors are swallowed, so the caller always gets an instance.
 */
package com.Player.Source;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;

public class TDevNodeInfor implements Serializable {
    public String dwNodeId;
    public String dwParentNodeId;
    public String sNodeName;
    public String sDevId;
    public int iNodeType;
    public int id_type;
    public int iConnMode;
    public int usVendorId;
    public String pDevId;
    public String pAddress;
    public int devport;
    public String pDevUser;
    public String pDevPwd;
    public int iChNo;
    public int streamtype;
    public int ucDevState;
    public int ucIfArming;

    /** Reads the conn_params built by DevItemInfo.toConnectParams; other text leaves the fields empty. */
    public static TDevNodeInfor changeToTDevNodeInfor(String conn_params, int connMode) {
        TDevNodeInfor info = new TDevNodeInfor();
        // Set before parsing, so it survives a failed or null parse.
        info.iConnMode = connMode;
        try {
            JSONObject params = JSON.parseObject(conn_params);
            if (params != null) {
                info.usVendorId = params.getIntValue("VendorId");
                info.pDevId = params.getString("DevId");
                info.pAddress = params.getString("DevIp");
                info.devport = params.getIntValue("DevPort");
                info.pDevUser = params.getString("DevUserName");
                info.pDevPwd = params.getString("DevUserPwd");
                info.iChNo = params.getIntValue("DevChNo");
                info.streamtype = params.getIntValue("DevStreamNo");
            }
        } catch (Exception e) {
        }
        return info;
    }
}
