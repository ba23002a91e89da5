/*
 * Five ip texts and five int ports: auth_ip with http_port, then the ust, open, pay and umh ip and
 * port pairs.
 */
package com.Player.web.response;

import java.io.Serializable;

public class ResponseServerBody implements Serializable {

	public String auth_ip;
	public int http_port;
	public String ust_ip;
	public int ust_port;
	public String open_ip;
	public int open_port;
	public String pay_ip;
	public int pay_port;
	public String umh_ip;
	public int umh_port;
}
