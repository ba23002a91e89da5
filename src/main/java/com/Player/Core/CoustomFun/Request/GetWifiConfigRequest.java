/*
 * JSON of just Operation and Request_Type, produced by fastjson from the public fields.
 */
package com.Player.Core.CoustomFun.Request;

import com.alibaba.fastjson.JSON;

public class GetWifiConfigRequest {
    public int Operation;
    public int Request_Type;

    public String toJsonString() {
        return JSON.toJSONString(this);
    }
}
