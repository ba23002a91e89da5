/*
 * Pairs an int ret with a JSON text, responseJson.
 */
package com.Player.Core.CoustomFun.Entity;

public class DevResponse {
    public int ret;
    public String responseJson;
}
