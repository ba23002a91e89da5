/*
 * Binds the generic request envelope's body type to RequestLoginThirdPartyBody.
 */
package com.Player.web.request;

public class RequestLoginThirdParty extends RequestCommon<RequestLoginThirdPartyBody> {
}
