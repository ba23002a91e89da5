/*
 * Holds auth_ip, ust_ip and ust_port, plus ssl_domain and ssl_port.
 */
package com.Player.web.response;

import java.io.Serializable;

public class ResponseServerBody1 implements Serializable {

	public String auth_ip;
	public String ust_ip;
	public int ust_port;
	public String ssl_domain;
	public int ssl_port;
}
