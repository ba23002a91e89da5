/*
 * Binds the generic request envelope's body type to RequestDevShareInfoBody.
 */
package com.Player.web.request;

public class RequestDevShareInfo extends RequestCommon<RequestDevShareInfoBody> {
}
