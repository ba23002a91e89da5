/*
 * Binds the generic request envelope's body type to RequestAddDevBody.
 */
package com.Player.web.request;

public class RequestAddDev extends RequestCommon<RequestAddDevBody> {
}
