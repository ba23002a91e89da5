/*
 * Binds the generic request envelope's body type to RequestDevNodeOrderBody.
 */
package com.Player.web.request;

public class RequestDevNodeOrder extends RequestCommon<RequestDevNodeOrderBody> {
}
