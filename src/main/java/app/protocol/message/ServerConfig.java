/*
 * A response envelope with a status body and a header. The string fields start empty rather than
 * null, so fastjson's toJson writes them even when unset.
 */
package app.protocol.message;

import com.Player.web.websocket.Header;
import com.alibaba.fastjson.JSON;

public class ServerConfig
{
	public String traceId = "";
	public int sequence = 0;
	public int version = 0;
	public StatusMessage body;
	public boolean ok ;
	public Header header;
	public String errorMessage = "";
	public String signature = "";


	public String toJson()
	{
		return JSON.toJSONString(this);
	}
}
