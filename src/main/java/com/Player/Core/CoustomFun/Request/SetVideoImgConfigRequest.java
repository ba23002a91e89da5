/*
 * fastjson output: Operation, Request_Type and a DevVideoImg Value, omitted when null.
 */
package com.Player.Core.CoustomFun.Request;

import com.Player.Core.CoustomFun.Entity.DevVideoImg;
import com.alibaba.fastjson.JSON;

public class SetVideoImgConfigRequest {
    public int Operation;
    public int Request_Type;
    public DevVideoImg Value;

    public String toJsonString() {
        return JSON.toJSONString(this);
    }
}
