/*
 * A request holder with public fields only and no behaviour.
 */
package app.data;

public class DictionaryRequestData
{
	public String appId;
	public String key;
	public String language;
	public int mode;
	public String source;
}
