/*
 * Binds the generic request envelope's body type to RequestLogoutBody.
 */
package com.Player.web.request;

public class RequestLogout extends RequestCommon<RequestLogoutBody> {
}
