package app.data;

public class DictionaryRequestData
{
	public String userId;
	public String token;
	public String deviceId;
	public String nickname;
	public int platform;
}
