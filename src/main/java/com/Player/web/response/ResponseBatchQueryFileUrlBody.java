/*
 * An array of CloudFiles under file_list, the only field.
 */
package com.Player.web.response;

import java.io.Serializable;

public class ResponseBatchQueryFileUrlBody implements Serializable {

	public CloudFiles[] file_list;
}
