/*
 * Binds the generic request envelope's body type to RequestGetDevcieLastVersionBody.
 */
package com.Player.web.request;

public class RequestGetDevcieLastVersion extends RequestCommon<RequestGetDevcieLastVersionBody> {
}
