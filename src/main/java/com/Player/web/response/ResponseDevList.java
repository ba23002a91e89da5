/*
 * List reply with a ResponseDevListBody in b and two extra boolean flags.
 */
package com.Player.web.response;

public class ResponseDevList extends ResponseCommon {

	public ResponseDevListBody b;
	public boolean isDevListCache;
	public boolean isRootDir;
}
