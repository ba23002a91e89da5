/*
 * Payload of two texts, comp_id and data, serialised under those names.
 */
package com.Player.web.request;

import java.io.Serializable;

public class RequestClearUserByDeviceIdBody implements Serializable {

	public String comp_id;
	public String data;
}
