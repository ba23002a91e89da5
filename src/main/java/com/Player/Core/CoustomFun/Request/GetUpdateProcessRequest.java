/*
 * fastjson writes Operation, Request_Type and a DevSetUpdateResult Value; a null Value is omitted.
 */
package com.Player.Core.CoustomFun.Request;

import com.Player.Core.CoustomFun.Entity.DevSetUpdateResult;
import com.alibaba.fastjson.JSON;

public class GetUpdateProcessRequest {
    public int Operation;
    public int Request_Type;
    public DevSetUpdateResult Value;

    public String toJsonString() {
        return JSON.toJSONString(this);
    }
}
