/*
 * Binds the generic request envelope's body type to RequestQueryUserInfoBody.
 */
package com.Player.web.request;

public class RequestQueryUserInfo extends RequestCommon<RequestQueryUserInfoBody> {
}
