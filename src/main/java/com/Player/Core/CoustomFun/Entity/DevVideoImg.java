/*
 * Channel number used by the video image config request and response.
 */
package com.Player.Core.CoustomFun.Entity;

public class DevVideoImg {
    public int Channel;
}
