/*
 * Binds the generic request envelope's body type to RequestAddRoomBody.
 */
package com.Player.web.request;

public class RequestAddRoom extends RequestCommon<RequestAddRoomBody> {
}
