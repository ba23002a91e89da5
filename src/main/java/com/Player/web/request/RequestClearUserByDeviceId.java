/*
 * Binds the generic request envelope's body type to RequestClearUserByDeviceIdBody.
 */
package com.Player.web.request;

public class RequestClearUserByDeviceId extends RequestCommon<RequestClearUserByDeviceIdBody> {
}
