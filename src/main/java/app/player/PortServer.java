/*
 * Wraps the static HsProtocol port-server calls around a single serverHandle. createPortServer
 * stores the handle; every other method returns 0 without calling the protocol while the handle is
 * 0.
 */
package app.player;

import com.stream.HsProtocol;

public class PortServer 
{
	public long serverHandle = 0L;
	
	public long createPortServer(String address, int port, String username, String password){
		if(serverHandle!=0) destroyPortServer();
		serverHandle = HsProtocol.DNPCreatePortServer(address, port, username, password);
		return serverHandle;		
	}
	
	/**
	 * Prints the handle, then returns the protocol's destroy result; serverHandle is reset to 0
	 * afterwards.
	 */
	public int destroyPortServer(){
		System.out.println("jiPortSrvHandle is " + serverHandle);
		if(serverHandle==0) return 0;
		int ret = HsProtocol.DNPDestroyPortServer(serverHandle);
		serverHandle = 0L;
		return ret;
	}
	
	public int checkConnState(){
		if(serverHandle==0) return 0;
		return HsProtocol.DNPCheckSrvConnState(serverHandle);
	}
	
	public int addPort(String szCode){
		if(serverHandle==0) return 0;
		return HsProtocol.DNPAddPort(serverHandle, szCode);
	}
	
	public int addPortByChannel(String szCode, int nChNo){
		if(serverHandle==0) return 0;
		return HsProtocol.DNPAddPortByChNo(serverHandle, szCode, nChNo);
	}
	
	public int delPort(int nPortNo){
		if(serverHandle==0) return 0;
		// Port numbers of 0 or below are ignored and return 0.
		if(nPortNo<=0) return 0;
		return HsProtocol.DNPDelPort(serverHandle, nPortNo);
	}
}
