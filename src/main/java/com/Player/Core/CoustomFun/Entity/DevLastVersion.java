/*
 * Value of CheckUpdateRequest, with a single string field, nsv.
 */
package com.Player.Core.CoustomFun.Entity;

public class DevLastVersion {
    public String nsv;
}
