/*
 * File entry of file_id, url and a CloudSubFile, listed in ResponseBatchQueryFileUrlBody.
 */
package com.Player.web.response;

import java.io.Serializable;

public class CloudFiles implements Serializable {

	public String file_id;
	public String url;
	public CloudSubFile sub_file;
}
