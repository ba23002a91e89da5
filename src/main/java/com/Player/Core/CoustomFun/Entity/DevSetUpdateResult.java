/*
 * Value of GetUpdateProcessRequest, with a single int field, ugid.
 */
package com.Player.Core.CoustomFun.Entity;

public class DevSetUpdateResult {
    public int ugid;
}
