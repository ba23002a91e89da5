/*
 * Keeps one device connection and at most one open file on it. connect replaces any earlier
 * session, and the open methods swap the file handle that getChannelInfo and getRecordType read.
 * The return codes are 0 for success, 1 when there is no protocol or the client cannot be created,
 * 2 when connect or open fails, and 9 when DeviceClient.clientId is -1.
 */
package app.player;

import com.Player.Source.TDevChannelInfo;
import com.Player.Source.TDevRecordType;
import com.stream.HsProtocol;

public class DeviceSession 
{
    public HsProtocol protocol = null;
    public long handle = 0L;
    
    public int connect(int vendorId, String address, int port, String username, String password) 
    {
    	disconnect();
    	
    	// Refuses before building a protocol when the shared DeviceClient.clientId holds -1.
    	if(DeviceClient.clientId==-1){
    		return 9;
    	}else{
			protocol = new HsProtocol();
			long clientId=protocol.createCamera(vendorId, address, port, username, password, 0, 1);
			if(clientId==0)return 1;
			long nConnStat=protocol.connect();	//计算当前是否连接成功 1-成功; 0-等待连接; <0-连接失败
			// A result of 0, meaning still waiting, is treated as failure too, so this call never
			// waits for a pending connection.
			if(nConnStat<=0)
				return 2;
			else
				return 0;
    	}
    }
    
    /**
     * Closes the open file before disconnecting and nulls protocol, so a repeated call returns at
     * once.
     */
    public void disconnect()
    {
    	if(protocol==null)return;
		if( handle != 0 ){
			protocol.closeFile(handle);
			handle = 0L;
		}
		protocol.disconnect();
		protocol.destroy();
		if(DeviceClient.clientId != -1)
			protocol.releaseClient(DeviceClient.clientId);
		protocol=null;
    }
    
    public TDevChannelInfo getChannelInfo()
    {
    	if(protocol==null||handle==0)return null;
    	return protocol.getChannelInfo(handle);
    }
    
    public TDevRecordType getRecordType()
    {
    	if(protocol==null||handle==0)return null;
    	return protocol.getRecordType(handle);
    }
    
    /**
     * Closing any previous file first ensures only one handle is ever held; the new file is
     * rewound to its start before 0 is returned.
     */
    public int openFileByName(String fileName)
    {
    	if(protocol==null) return 1;	
		if( handle != 0 ){
			protocol.closeFile(handle);
			handle = 0L;
		}		
		handle = protocol.openFile(fileName);
		if( handle == 0 ) return 2;
		protocol.rewindFile(handle);
		return 0;
    }
    
    /**
     * Same as openFileByName but opens from a path through openFileFromPath.
     */
    public int openFileByPath(String path)
    {
    	if(protocol==null) return 1;	
		if( handle != 0 ){
			protocol.closeFile(handle);
			handle = 0L;
		}		
		handle = protocol.openFileFromPath(path);
		if( handle == 0 ) return 2;
		protocol.rewindFile(handle);
		return 0;
    }   
}
