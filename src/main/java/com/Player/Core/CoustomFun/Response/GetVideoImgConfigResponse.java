/*
 * Adds a DevVideoImg Value that starts as a new instance.
 */
package com.Player.Core.CoustomFun.Response;

import com.Player.Core.CoustomFun.Entity.DevVideoImg;

public class GetVideoImgConfigResponse extends ComResponse {
    public DevVideoImg Value = new DevVideoImg();
}
