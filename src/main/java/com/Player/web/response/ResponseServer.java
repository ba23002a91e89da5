/*
 * Reply holding a ResponseServerBody in b, plus host, userName, month, day and hour values and two
 * boolean flags, all serialised too.
 */
package com.Player.web.response;

public class ResponseServer extends ResponseCommon {

	public ResponseServerBody b;
	public String host;
	public String userName;
	public int month;
	public int day;
	public int hour;
	public boolean isSelect;
	public boolean loginIsThirdParty;
}
