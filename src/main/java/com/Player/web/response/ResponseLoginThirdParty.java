/*
 * Reply typed with a ResponseLoginThirdPartyBody in b beside the shared fields.
 */
package com.Player.web.response;

public class ResponseLoginThirdParty extends ResponseCommon {

	public ResponseLoginThirdPartyBody b;
}
