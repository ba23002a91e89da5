/*
 * Value starts as a new DevChlidCommand, so the JSON includes a Value object unless the field is
 * later nulled.
 */
package com.Player.Core.CoustomFun.Request;

import com.Player.Core.CoustomFun.Entity.DevChlidCommand;
import com.alibaba.fastjson.JSON;

public class SetDeviceRestartRequest {
    public int Operation;
    public int Request_Type;
    public DevChlidCommand Value = new DevChlidCommand();

    public String toJsonString() {
        return JSON.toJSONString(this);
    }
}
