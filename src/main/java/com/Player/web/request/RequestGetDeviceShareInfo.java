/*
 * Binds the generic request envelope's body type to RequestGetDeviceShareInfoBody.
 */
package com.Player.web.request;

public class RequestGetDeviceShareInfo extends RequestCommon<RequestGetDeviceShareInfoBody> {
}
