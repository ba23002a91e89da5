/*
 * Binds the generic request envelope's body type to RequestAddAdviceBody.
 */
package com.Player.web.request;

public class RequestAddAdvice extends RequestCommon<RequestAddAdviceBody> {
}
