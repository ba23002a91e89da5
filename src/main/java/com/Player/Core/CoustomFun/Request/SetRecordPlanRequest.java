/*
 * JSON from fastjson: Operation, Request_Type and DevRecordPlan Value, omitted when null.
 */
package com.Player.Core.CoustomFun.Request;

import com.Player.Core.CoustomFun.Entity.DevRecordPlan;
import com.alibaba.fastjson.JSON;

public class SetRecordPlanRequest {
    public int Operation;
    public int Request_Type;
    public DevRecordPlan Value;

    public String toJsonString() {
        return JSON.toJSONString(this);
    }
}
