/*
 * Binds the generic request envelope's body type to RequestGetDeviceHtmlMsgBody.
 */
package com.Player.web.request;

public class RequestGetDeviceHtmlMsg extends RequestCommon<RequestGetDeviceHtmlMsgBody> {
}
