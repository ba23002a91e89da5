/*
 * Binds the generic request envelope's body type to RequestDevStateBody.
 */
package com.Player.web.request;

public class RequestDevState extends RequestCommon<RequestDevStateBody> {
}
