/*
 * One node of a device list reply: tree position, name, type and order, connection mode and
 * params, device identity, channel numbers and credentials, plus umid, ip, port and an
 * isSelectToPlay flag. The static toConnectParams turns nine connection settings into one JSON
 * object text.
 */
package com.Player.web.response;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;

public class DevItemInfo implements Serializable {

	public String node_id;
	public String parent_node_id;
	public String node_name;
	public int node_type;
	public int node_order;
	public int conn_mode;
	public String conn_params;
	public int vendor_id;
	public int dev_type;
	public String dev_id;
	public int dev_ch_num;
	public int dev_ch_no;
	public int dev_stream_no;
	public String dev_user;
	public String dev_passaword;
	public String custom_param;
	public String umid;
	public String ip;
	public int port;
	public boolean isSelectToPlay;

	/** Builds the conn_params text that ConnectInfo.changetoConnectInfo reads back. */
	public static String toConnectParams(int vendorId, String devId, String devIp, int devPort, String devUserName, String devUserPwd,
			int devChNum, int devChNo, int devStreamNo) {
		// The true argument makes fastjson keep insertion order, so keys come out in put order:
		// vendorId 1 and devId "D1" give text starting {"VendorId":1,"DevId":"D1". ConnectInfo
		// declares no VendorId or DevChNum field.
		JSONObject params = new JSONObject(true);
		params.put("VendorId", vendorId);
		params.put("DevId", devId);
		params.put("DevIp", devIp);
		params.put("DevPort", devPort);
		params.put("DevUserName", devUserName);
		params.put("DevUserPwd", devUserPwd);
		params.put("DevChNum", devChNum);
		params.put("DevChNo", devChNo);
		params.put("DevStreamNo", devStreamNo);
		return params.toJSONString();
	}
}
