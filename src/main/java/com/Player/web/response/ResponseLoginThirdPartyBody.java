/*
 * Holds a single user_id text, the only field read.
 */
package com.Player.web.response;

import java.io.Serializable;

public class ResponseLoginThirdPartyBody implements Serializable {

	public String user_id;
}
