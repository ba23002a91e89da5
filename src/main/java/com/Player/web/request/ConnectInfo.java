/*
 * Connection fields of one device: id, ip, port, user name, password, channel and stream number.
 * changetoConnectInfo reads them from JSON text with fastjson and never returns null: a thrown
 * parse error or a null result gives a new default instance.
 */
package com.Player.web.request;

import com.alibaba.fastjson.JSON;

import java.io.Serializable;

public class ConnectInfo implements Serializable {

	public String DevId;
	public String DevIp;
	public int DevPort;
	public String DevUserName;
	public String DevUserPwd;
	public int DevChNo;
	public int DevStreamNo;

	/** Parses the conn_params that DevItemInfo.toConnectParams builds; other text gives an empty ConnectInfo. */
	public static ConnectInfo changetoConnectInfo(String conn_params) {
		ConnectInfo connectInfo = null;
		try {
			connectInfo = JSON.parseObject(conn_params, ConnectInfo.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return connectInfo != null ? connectInfo : new ConnectInfo();
	}
}
