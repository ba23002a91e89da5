/*
 * Binds the generic request envelope's body type to RequestModifyDevBody.
 */
package com.Player.web.request;

public class RequestModifyDev extends RequestCommon<RequestModifyDevBody> {
}
