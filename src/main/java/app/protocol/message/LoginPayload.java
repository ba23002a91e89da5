/*
 * A message payload with public fields; toJson serializes it through fastjson, which leaves out
 * null strings by default.
 */
package app.protocol.message;

import com.alibaba.fastjson.JSON;

public class LoginPayload
{
    public String sender;
    public String receiver;
    public String content;
    public String sendTime;
    public int messageType;
    public String extra;

    public String toJson()
    {
        return JSON.toJSONString(this);
    }
}
