/*
 * Device id, name, umid, user, passwd and channel, sent inside RequestAlarmSettingBody.
 */
package com.Player.web.request;

import java.io.Serializable;

public class P2pConnectInfo implements Serializable {

	public String dev_id;
	public String dev_name;
	public String umid;
	public String user;
	public String passwd;
	public int channel;
}
