/*
 * Two ints, file_type and file_code, nested in ResponseFileDetailBody.
 */
package com.Player.web.response;

import java.io.Serializable;

public class CloudFileInfo implements Serializable {

	public int file_type;
	public int file_code;
}
