/*
 * Binds the generic request envelope's body type to RequestAddSenceBody.
 */
package com.Player.web.request;

public class RequestAddSence extends RequestCommon<RequestAddSenceBody> {
}
