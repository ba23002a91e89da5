/*
 * Binds the generic request envelope's body type to RequestGetDevicePayMsgBody.
 */
package com.Player.web.request;

public class RequestGetDevicePayMsg extends RequestCommon<RequestGetDevicePayMsgBody> {
}
