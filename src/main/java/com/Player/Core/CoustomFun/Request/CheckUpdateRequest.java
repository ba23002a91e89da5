/*
 * fastjson serializes the public Operation, Request_Type and DevLastVersion Value fields; a null
 * Value is omitted.
 */
package com.Player.Core.CoustomFun.Request;

import com.Player.Core.CoustomFun.Entity.DevLastVersion;
import com.alibaba.fastjson.JSON;

public class CheckUpdateRequest {
    public int Operation;
    public int Request_Type;
    public DevLastVersion Value;

    public String toJsonString() {
        return JSON.toJSONString(this);
    }
}
