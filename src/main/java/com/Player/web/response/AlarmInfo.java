/*
 * One alarm record from a reply: alarm and device ids, event code, time, small image, file source
 * type, and linked image and video ids.
 */
package com.Player.web.response;

import java.io.Serializable;

public class AlarmInfo implements Serializable {

	public String alarm_id;
	public String dev_id;
	public int alarm_event;
	public String alarm_time;
	public String alarm_small_img;
	public int file_source_type;
	public String link_img_id;
	public String link_video_id;
}
