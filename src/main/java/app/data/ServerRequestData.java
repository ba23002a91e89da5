/*
 * Request fields with public access; toJson serializes them through fastjson into a JSON object
 * keyed by field name.
 */
package app.data;

import com.alibaba.fastjson.JSON;

public class ServerRequestData
{
	public String appKey;
	public String brand;
	public int clientType;
	public String credential;
	public String customFlag;
	public int update;
	public String uuid;

	public String toJson()
	{
		return JSON.toJSONString(this);
	}
}
