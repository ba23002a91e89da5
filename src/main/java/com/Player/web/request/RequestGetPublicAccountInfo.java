/*
 * Binds the generic request envelope's body type to RequestGetPublicAccountInfoBody.
 */
package com.Player.web.request;

public class RequestGetPublicAccountInfo extends RequestCommon<RequestGetPublicAccountInfoBody> {
}
