/*
 * fastjson serializes the two public ints, Operation and Request_Type.
 */
package com.Player.Core.CoustomFun.Request;

import com.alibaba.fastjson.JSON;

public class GetWiredNetRequest {
    public int Operation;
    public int Request_Type;

    public String toJsonString() {
        return JSON.toJSONString(this);
    }
}
