/*
 * Binds the generic request envelope's body type to RequestEditSenceBody.
 */
package com.Player.web.request;

public class RequestEditSence extends RequestCommon<RequestEditSenceBody> {
}
