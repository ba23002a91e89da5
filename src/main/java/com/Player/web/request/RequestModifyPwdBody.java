/*
 * Password change payload: user and client fields, old and new passwords, a ver_code and an int
 * ver_type.
 */
package com.Player.web.request;

import java.io.Serializable;

public class RequestModifyPwdBody implements Serializable {

	public String user_id;
	public String custom_flag;
	public int client_type;
	public String client_id;
	public String old_passwd;
	public String ver_code;
	public String new_passwd;
	public int ver_type;
}
