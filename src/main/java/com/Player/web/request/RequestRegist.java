/*
 * Binds the generic request envelope's body type to RequestRegistBody.
 */
package com.Player.web.request;

public class RequestRegist extends RequestCommon<RequestRegistBody> {
}
