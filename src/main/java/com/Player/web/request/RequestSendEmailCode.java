/*
 * Binds the generic request envelope's body type to RequestSendEmailCodeBody.
 */
package com.Player.web.request;

public class RequestSendEmailCode extends RequestCommon<RequestSendEmailCodeBody> {
}
