/*
 * Standalone reply with an int code and untyped data, and no Header.
 */
package com.Player.web.response;

import java.io.Serializable;

public class ResponseNewBaseDictionary implements Serializable {

	public int code;
	public Object data;
}
