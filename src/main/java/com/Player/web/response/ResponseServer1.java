/*
 * Reply holding a ResponseServerBody1 in b, plus host, month and day.
 */
package com.Player.web.response;

public class ResponseServer1 extends ResponseCommon {

	public ResponseServerBody1 b;
	public String host;
	public int month;
	public int day;
}
