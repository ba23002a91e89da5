/*
 * Binds the generic request envelope's body type to RequestEditRoomBody.
 */
package com.Player.web.request;

public class RequestEditRoom extends RequestCommon<RequestEditRoomBody> {
}
