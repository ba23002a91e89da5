/*
 * Passes smart-home calls straight through to one HsProtocol built in the constructor. Each method
 * returns the protocol's result unchanged, and no state is kept here beyond that protocol object.
 */
package app.player;

import com.stream.HsProtocol;

public class SmartHome 
{

	public HsProtocol protocol = null;

	public SmartHome()
	{
		 protocol = new HsProtocol();
	}
	
	public int initSmartHome(String addr, int port, String userName, String psd)
	{
		return protocol.initSmartHome(addr, port, userName, psd);
	}
	
	public int connectSmartHome(String umid)
	{
		return protocol.smartHomeConnect(umid);
	}
	
	public int addSmartHomeDev()
	{
		return protocol.smartHomeAddDev();
	}
	
	public int removeSmartHomeDev()
	{
		return protocol.smartHomeRemoveDev();
	}
	
	public int[] getSmartHomeDevList()
	{
		return protocol.smartHomeGetDevList();
	}
	
	public int stopSmartHome()
	{
		return protocol.smartHomeStop();
	}
	
	public int stopSmartHomeAddOrRemove()
	{
		return protocol.smartHomeStopAddOrRemove();
	}
	
	public int getSmartHomeType(int pos)
	{
		return protocol.smartHomeGetType(pos);
	}
	
	public String getSmartHomeUmid(int pos)
	{
		return protocol.smartHomeGetUmid(pos);
	}
	
	public String getSmartHomeVersion()
	{
		return protocol.smartHomeGetVersion();
	}
	
	public int setSmartHomeDefault()
	{
		return protocol.smartHomeSetDefualt();
	}
}
