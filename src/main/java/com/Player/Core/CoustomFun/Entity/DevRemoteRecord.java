/*
 * Value of SetRemoteRecordRequest, with a single int field, swtich.
 */
package com.Player.Core.CoustomFun.Entity;

public class DevRemoteRecord {
    public int swtich;
}
