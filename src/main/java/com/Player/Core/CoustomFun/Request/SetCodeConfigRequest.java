/*
 * fastjson writes Operation, Request_Type and a DevCodeConfig Value, leaving out a null Value.
 */
package com.Player.Core.CoustomFun.Request;

import com.Player.Core.CoustomFun.Entity.DevCodeConfig;
import com.alibaba.fastjson.JSON;

public class SetCodeConfigRequest {
    public int Operation;
    public int Request_Type;
    public DevCodeConfig Value;

    public String toJsonString() {
        return JSON.toJSONString(this);
    }
}
