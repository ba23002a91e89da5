/*
 * Binds the generic request envelope's body type to RequestDeleteDevBody.
 */
package com.Player.web.request;

public class RequestDeleteDev extends RequestCommon<RequestDeleteDevBody> {
}
