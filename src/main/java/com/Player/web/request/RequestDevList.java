/*
 * Binds the generic request envelope's body type to RequestDevListBody.
 */
package com.Player.web.request;

public class RequestDevList extends RequestCommon<RequestDevListBody> {
}
