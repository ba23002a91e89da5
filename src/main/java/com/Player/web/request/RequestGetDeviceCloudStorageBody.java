/*
 * Cloud storage query: a camera list, alarm_event, paging, create_mode and a time window; camera
 * declares no fields, so each entry serialises as an empty object.
 */
package com.Player.web.request;

import java.io.Serializable;
import java.util.List;

public class RequestGetDeviceCloudStorageBody implements Serializable {

	public List<camera> cameras;
	public int alarm_event;
	public int page_index;
	public int page_size;
	public int create_mode;
	public String start_time;
	public String end_time;

	public static class camera implements Serializable {
	}
}
