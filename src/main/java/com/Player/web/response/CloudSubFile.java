/*
 * Holds a single url_1 text, nested in CloudFiles and ResponseFileDetailBody.
 */
package com.Player.web.response;

import java.io.Serializable;

public class CloudSubFile implements Serializable {

	public String url_1;
}
