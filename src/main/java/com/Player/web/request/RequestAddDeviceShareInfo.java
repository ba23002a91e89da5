/*
 * Binds the generic request envelope's body type to RequestAddDeviceShareInfoBody.
 */
package com.Player.web.request;

public class RequestAddDeviceShareInfo extends RequestCommon<RequestAddDeviceShareInfoBody> {
}
