/*
 * Binds the generic request envelope's body type to RequestFileDetailBody.
 */
package com.Player.web.request;

public class RequestFileDetail extends RequestCommon<RequestFileDetailBody> {
}
