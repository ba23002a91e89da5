/*
 * Binds the generic request envelope's body type to RequestDeviceSuperPasswordInfoBody.
 */
package com.Player.web.request;

public class RequestDeviceSuperPasswordInfo extends RequestCommon<RequestDeviceSuperPasswordInfoBody> {
}
