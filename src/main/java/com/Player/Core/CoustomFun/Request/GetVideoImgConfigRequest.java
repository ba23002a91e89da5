/*
 * Serialized with fastjson: Operation, Request_Type and a DevChlidChannel Value, which is skipped
 * when null.
 */
package com.Player.Core.CoustomFun.Request;

import com.Player.Core.CoustomFun.Entity.DevChlidChannel;
import com.alibaba.fastjson.JSON;

public class GetVideoImgConfigRequest {
    public int Operation;
    public int Request_Type;
    public DevChlidChannel Value;

    public String toJsonString() {
        return JSON.toJSONString(this);
    }
}
