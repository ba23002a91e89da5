package app.data;

import com.alibaba.fastjson.JSON;

public class ServerRequestData
{
	public String appId;
	public String appVersion;
	public String sessionId;
	public int type = 3;
	public String channel;
	public String extra;
	public String remark;

	public int status = 0;

	public String toJson()
	{
		return JSON.toJSONString(this);
	}
}
