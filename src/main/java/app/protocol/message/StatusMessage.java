/*
 * Status fields whose strings start empty, so toJson always emits them; the two int counts start
 * at zero.
 */
package app.protocol.message;

import com.alibaba.fastjson.JSON;

public class StatusMessage
{
    public String account = "";
    public String token = "";
    public String state = "";
    public String reason = "";
    public int statusCode;
    public int retryCount;

    public String toJson()
    {
        return JSON.toJSONString(this);
    }
}
