/*
 * Binds the generic request envelope's body type to RequestQueryUserPushBody.
 */
package com.Player.web.request;

public class RequestQueryUserPush extends RequestCommon<RequestQueryUserPushBody> {
}
