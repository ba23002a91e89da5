/*
 * JSON from fastjson with Operation, Request_Type and a DevWifi Value, skipped if null.
 */
package com.Player.Core.CoustomFun.Request;

import com.Player.Core.CoustomFun.Entity.DevWifi;
import com.alibaba.fastjson.JSON;

public class SetWifiConfigRequest {
    public int Operation;
    public int Request_Type;
    public DevWifi Value;

    public String toJsonString() {
        return JSON.toJSONString(this);
    }
}
