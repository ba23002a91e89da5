/*
 * File detail holding a url text, a CloudFileInfo and a CloudSubFile.
 */
package com.Player.web.response;

import java.io.Serializable;

public class ResponseFileDetailBody implements Serializable {

	public String url;
	public CloudFileInfo file_info;
	public CloudSubFile sub_file;
}
