/*
 * fastjson writes Operation, Request_Type and a DevRemoteRecord Value, which is dropped if null.
 */
package com.Player.Core.CoustomFun.Request;

import com.Player.Core.CoustomFun.Entity.DevRemoteRecord;
import com.alibaba.fastjson.JSON;

public class SetRemoteRecordRequest {
    public int Operation;
    public int Request_Type;
    public DevRemoteRecord Value;

    public String toJsonString() {
        return JSON.toJSONString(this);
    }
}
