/*
 * Binds the generic request envelope's body type to RequestSendSMSBody.
 */
package com.Player.web.request;

public class RequestSendSMS extends RequestCommon<RequestSendSMSBody> {
}
