/*
 * fastjson writes Operation, Request_Type and a DevUpdateInfo Value; a null Value is left out.
 */
package com.Player.Core.CoustomFun.Request;

import com.Player.Core.CoustomFun.Entity.DevUpdateInfo;
import com.alibaba.fastjson.JSON;

public class SetDeviceUpdateRequest {
    public int Operation;
    public int Request_Type;
    public DevUpdateInfo Value;

    public String toJsonString() {
        return JSON.toJSONString(this);
    }
}
