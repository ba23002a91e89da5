/*
 * Binds the generic request envelope's body type to RequestSearchAddressByParamBody.
 */
package com.Player.web.request;

public class RequestSearchAddressByParam extends RequestCommon<RequestSearchAddressByParamBody> {
}
