/*
 * Binds the generic request envelope's body type to RequestLogoutUserAccountBody.
 */
package com.Player.web.request;

public class RequestLogoutUserAccount extends RequestCommon<RequestLogoutUserAccountBody> {
}
