/*
 * Binds the generic request envelope's body type to RequestLoginBody.
 */
package com.Player.web.request;

public class RequestLogin extends RequestCommon<RequestLoginBody> {
}
