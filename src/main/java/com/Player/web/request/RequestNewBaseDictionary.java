/*
 * Adds an untyped params field to the RequestNewCommon base.
 */
package com.Player.web.request;

public class RequestNewBaseDictionary extends RequestNewCommon {

	public Object params;
}
