/*
 * Serializable header record of three int fields and one String field.
 */
package com.Player.web.websocket;

import java.io.Serializable;

public class Header implements Serializable {

	public int i;
	public int v;
	public String s;
	public int e;
}
