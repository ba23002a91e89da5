/*
 * Holds one Channel number, the Value of several get requests.
 */
package com.Player.Core.CoustomFun.Entity;

public class DevChlidChannel {
    public int Channel;
}
