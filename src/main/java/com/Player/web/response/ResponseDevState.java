/*
 * Reply typed with a ResponseDevStateBody in b beside the shared fields.
 */
package com.Player.web.response;

public class ResponseDevState extends ResponseCommon {

	public ResponseDevStateBody b;
}
