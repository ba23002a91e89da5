/*
 * Binds the generic request envelope's body type to RequestSetUserInfoBody.
 */
package com.Player.web.request;

public class RequestSetUserInfo extends RequestCommon<RequestSetUserInfoBody> {
}
