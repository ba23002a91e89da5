/*
 * Runs searches for recorded files on a remote device through one HsProtocol session and hands the
 * matches back one at a time. Every search entry point first tears down any earlier session and
 * builds a fresh HsProtocol, applying protocolIndex when it is set. It then creates the camera
 * client, connects, starts the search and calls searchMoveFirst. The searchHandle it stores is
 * shared with the getNextRecFile methods, which page through results, and with release, which
 * closes the search and frees the session. So a search must run before paging, and release should
 * run when the caller is done.
 */
package app.player;

import android.content.Context;
import android.widget.ImageView;

import app.media.Logger;
import com.Player.Source.Date_Time;
import com.Player.Source.TDevNodeInfor;
import com.Player.Source.TVideoFile;
import com.stream.HsProtocol;

public class VideoSearcher
{

    public static final int  STATE_A = 2;
    public static final int  STATE_B = 3;
    public static final int  STATE_C = 0;
    public static final int  STATE_D = 1;
    public static final int  STATE_E = 2;
    public static final int  STATE_F = 3;
    public static final int  STATE_G = 4;
    public static final int  STATE_H = 5;
    public static final int  STATE_I = 6;
    public static final int  STATE_J = 7;
    public static final int  STATE_K = 8;
    public static final int  STATE_L = 9;
    public static final int  STATE_M = 10;
    public static final int  STATE_N = 11;
    public static final int  STATE_O = 12;
    public static final int  STATE_P = 13;
    public static final int  STATE_Q = 14;
    public static final int  STATE_R = 15;
    public static final int  FLAG_I = 0;
    public static final int  FLAG_J = 1;
    public static final int  MASK_K = 255;
    public static final int  FLAG_L = 1;
    public static final int  FLAG_M = 2;
    public static final int  FLAG_N = 4;
    public static final int  FLAG_O = 8;
    public static final int  MASK_P = 65280;
    public static final int  FLAG_Q = 256;
    public static final int  FLAG_R = 512;
    public static final int  FLAG_S = 1024;
    public static final int  FLAG_T = 2048;
    public static final int  MASK_U = 254;
    public static final int  FLAG_V = 0;
    public static final int  FLAG_W = 1;
    public static final int  FLAG_X = 2;
    public static final int  FLAG_Y = 0;
    public static final int  FLAG_Z = 1;
 
    public Context context;
    /**
     * The value -1 means no index was chosen; only values of 0 or more are pushed into each newly
     * built HsProtocol.
     */
    private int protocolIndex = -1;

    public String deviceAddress;
    public int channel = 1;
    public HsProtocol protocol = null;
    public int searchMode = 0;
    /**
     * A value of zero means no search is open; it is replaced by each successful
     * connect-and-search and read by the paging methods and release.
     */
    public long searchHandle = 0L;
    public String userName = "";
	  
	    
    public VideoSearcher(Context cxt)
    {
        context = cxt;
    }

    public VideoSearcher(Context cxt, int nSearchMode)
    {
    	searchMode = nSearchMode;
    }

    /**
     * Asks the protocol for the next entry of the search named by searchHandle. Null comes back
     * both when no session exists and when the protocol has no further entry, and the second case
     * is logged as the end.
     */
    public TVideoFile getNextRecFile()
    {
        TVideoFile tvRecFile = null;
        if(protocol==null) return null;
		tvRecFile = protocol.getNextRecFile(searchHandle);
		if(tvRecFile !=null){
			Logger.logBlue("GetNextRecFile","GetNextRecFile:"+tvRecFile.toString());						    			
		}else{
			Logger.logBlue("GetNextRecFile","GetNextRecFile:结束");		
		}			    			
        return tvRecFile;
    }
    
    /**
     * Works like getNextRecFile but reads through getNextRecFileDate and logs under its own tag.
     */
    public TVideoFile getNextRecFileDate()
    {
        TVideoFile tvRecFile = null;
        if(protocol==null) return null;
		tvRecFile = protocol.getNextRecFileDate(searchHandle);
		if(tvRecFile !=null){
			Logger.logBlue("GetNextRecFileDate","GetNextRecFileDate:"+tvRecFile.toString());						    			
		}else{
			Logger.logBlue("GetNextRecFileDate","GetNextRecFileDate:结束");			
		}			    			
        return tvRecFile;
    }
    
    /**
     * Works like getNextRecFile but reads through getNextRecFileAlt; it logs under the same tag as
     * getNextRecFile, so the log lines cannot tell the two apart.
     */
    public TVideoFile getNextRecFileAlt()
    {
        TVideoFile tvRecFile = null;
        if(protocol==null) return null;
		tvRecFile = protocol.getNextRecFileAlt(searchHandle);
		if(tvRecFile !=null){
			Logger.logBlue("GetNextRecFile","GetNextRecFile:"+tvRecFile.toString());						    			
		}else{
			Logger.logBlue("GetNextRecFile","GetNextRecFile:结束");			
		}			    			
        return tvRecFile;
    }
    
    /**
     * Only stores the address. Most search methods overwrite deviceAddress with their own
     * argument, so a value set here lasts only until the next such call.
     */
    public void setDeviceAddress(String address, ImageView imgBtnSuf){
    	deviceAddress = address;
    }
    
    /**
     * Takes effect only for sessions built after this call, because the index is applied when a
     * search constructs its new HsProtocol.
     */
    public void setProtocolIndex(int index){
    	protocolIndex = index;
    }


	/**
	 * The search is closed first, while the session is still connected. After that the session is
	 * disconnected, destroyed, and the shared DeviceClient.clientId is released.
	 */
	public void release(){
    	if(protocol==null) return;
		
    	//关闭搜索文件
        if( searchHandle != 0 )
        	protocol.closeSearch(searchHandle);
		
        protocol.disconnect();
    	protocol.destroy();
    	protocol.releaseClient(DeviceClient.clientId);
    	protocol = null;
    	searchHandle = 0;
    	return;
	}
	
	/**
	 * The return value is 1 on success and -1 when client creation returns 0. When connect does
	 * not return 1, its raw result is returned; for example, a connect result of 0 comes back as
	 * 0. When the search handle is 0, the protocol's last error is returned.
	 */
	public long searchRecFile(String strAddress, Date_Time tmStart, Date_Time tmEnd){
		deviceAddress = strAddress;
    	// Dropping the previous session first keeps only one HsProtocol alive per searcher; the
    	// same teardown sequence as release is used.
    	if(protocol!=null){
	        if( searchHandle != 0 )
	        	protocol.closeSearch(searchHandle);
	    	protocol.disconnect();
	    	protocol.destroy();
	    	protocol.releaseClient(DeviceClient.clientId);
	    	searchHandle = 0;
    	}
		
		protocol=new HsProtocol();
		if(protocolIndex>=0) protocol.setProtocolIndex(protocolIndex);
		
		long ret=0;
		// A zero id means the client could not be created from the address string, which leads to
		// -1.
		long clientId = protocol.createCameraFromAddress(deviceAddress);		
		if(clientId!=0){
        	ret=protocol.connect();
        	if(ret==1){
	    		searchHandle = protocol.searchRecFile(tmStart, tmEnd, -1);
	    		if(searchHandle!=0){
	    			// Rewinds the result cursor so that the first getNextRecFile call starts from
	    			// the first match.
	    			protocol.searchMoveFirst(searchHandle);		    		
	    			ret=1;
	    		}else{
	    			ret=protocol.getLastError();
	    		}
        	}
		}else{
			ret=-1;					
		}
		return ret;
	}
	
	/**
	 * Same as searchRecFileByChannel with the channel argument fixed at -1.
	 */
	public long searchRecFileDefault(String strAddress,Date_Time tmStart, Date_Time tmEnd, int nSearchType, int nPriority, int nCtrlType)
	{
		return searchRecFileByChannel(strAddress, tmStart, tmEnd, -1, nSearchType, nPriority, nCtrlType);
	}
	
	/**
	 * Unlike searchRecFile, this also needs the device's node info after connecting. Its iChNo is
	 * passed along with nCh, and a null node info returns -1 even though the connection stays
	 * open.
	 */
	public long searchRecFileByChannel(String strAddress,Date_Time tmStart, Date_Time tmEnd, int nCh, int nSearchType,int nPriority,int nCtrlType)
	{
		deviceAddress = strAddress;
    	if(protocol!=null){
	        if( searchHandle != 0 )
	        	protocol.closeSearch(searchHandle);
	    	protocol.disconnect();
	    	protocol.destroy();
	    	protocol.releaseClient(DeviceClient.clientId);
	    	searchHandle = 0;
    	}
		
		protocol=new HsProtocol();
		if(protocolIndex>=0) protocol.setProtocolIndex(protocolIndex);
		
		long ret=0;
		long clientId = protocol.createCameraFromAddress(deviceAddress);		
		if(clientId!=0){
        	ret=protocol.connect();
        	if(ret==1){
        		TDevNodeInfor devNodeInfo=protocol.getDevNodeInfo(); 
        		if(devNodeInfo!=null){
		    		searchHandle = protocol.searchRecFileByChannel(tmStart, tmEnd, devNodeInfo.iChNo,nCh,nSearchType,nPriority, nCtrlType);
		    		if(searchHandle!=0){
		    			protocol.searchMoveFirst(searchHandle);
		    			ret=1;		    			
		    		}else{
		    			ret=protocol.getLastError();
		    		}
        		}
        		else{
        			ret=-1;					
        		}
        	}
		}else{
			ret=-1;					
		}
		return ret;
	}
	
	
	
	/**
	 * Same flow as searchRecFileByChannel, but the search goes through searchRecFileDate and also
	 * carries nRecordSource.
	 */
	public long searchRecFileByDate(String strAddress,Date_Time tmStart, Date_Time tmEnd,int nSearchType,int nRecordSource,int nPriority,int nCtrlType)
	{
		deviceAddress = strAddress;
    	if(protocol!=null){
	        if( searchHandle != 0 )
	        	protocol.closeSearch(searchHandle);
	    	protocol.disconnect();
	    	protocol.destroy();
	    	protocol.releaseClient(DeviceClient.clientId);
	    	searchHandle = 0;
    	}
		
		protocol=new HsProtocol();
		if(protocolIndex>=0) protocol.setProtocolIndex(protocolIndex);
		
		long ret=0;
		long clientId = protocol.createCameraFromAddress(deviceAddress);		
		if(clientId!=0){
        	ret=protocol.connect();
        	if(ret==1){
        		TDevNodeInfor devNodeInfo=protocol.getDevNodeInfo(); 
        		if(devNodeInfo!=null){
		    		searchHandle = protocol.searchRecFileDate(tmStart, tmEnd, devNodeInfo.iChNo,nSearchType,nRecordSource,nPriority,nCtrlType);
		    		if(searchHandle!=0){
		    			protocol.searchMoveFirst(searchHandle);
		    			ret=1;		    			
		    		}else{
		    			ret=protocol.getLastError();
		    		}
        		}
        		else{
        			ret=-1;					
        		}
        	}
		}else{
			ret=-1;					
		}
		return ret;
	}
	
	
	
	/**
	 * Builds the client from an explicit vendor, address, port and credentials rather than from an
	 * address string, and leaves deviceAddress untouched. When connect does not return 1, its
	 * state is cast to int and returned.
	 */
	public int connectAndSearch(int iVendorId,String sDevAddr, int iDevPort, String sDevUserName, String sDevPwd,int iConnectMode,int iRecordFile, Date_Time startTime,Date_Time stopTime,int recFileType ){
    	if(protocol!=null){
	        if( searchHandle != 0 )
	        	protocol.closeSearch(searchHandle);
	    	protocol.disconnect();
	    	protocol.destroy();
	    	protocol.releaseClient(DeviceClient.clientId);
	    	searchHandle = 0;
    	}
		
		protocol=new HsProtocol();
		if(protocolIndex>=0) protocol.setProtocolIndex(protocolIndex);
		
		int ret=0;
		long cliId;
		cliId=protocol.createCamera(iVendorId,sDevAddr, iDevPort, sDevUserName, sDevPwd,iConnectMode,iRecordFile);									
		if( cliId != 0)
    	{
        	long connState=protocol.connect();
        	if(connState==1){
	    		searchHandle = protocol.searchRecFile(startTime, stopTime, recFileType);
	    		if(searchHandle!=0){
	    			protocol.searchMoveFirst(searchHandle);		    		
	    			ret=1;
	    		}else{
	    			ret=protocol.getLastError();
	    		}
        	}else{
				ret=(int) connState;					
			}
		}else{
			ret=-1;					
		}
		return ret;
	}

	/**
	 * Same flow as searchRecFile, but the caller picks the record file type, and the connect
	 * result is narrowed to int before it is compared with 1.
	 */
	public int searchRecFileByType(String strAddress, Date_Time tmStart, Date_Time tmEnd, int nRecordFileType)
	{
		deviceAddress = strAddress;
    	if(protocol!=null){
	        if( searchHandle != 0 )
	        	protocol.closeSearch(searchHandle);
	    	protocol.disconnect();
	    	protocol.destroy();
	    	protocol.releaseClient(DeviceClient.clientId);
	    	searchHandle = 0;
    	}
		
		protocol=new HsProtocol();
		if(protocolIndex>=0) protocol.setProtocolIndex(protocolIndex);
		
	       int ret=0;
	       long clientId = protocol.createCameraFromAddress(deviceAddress);      
	       if(clientId!=0){
	        	ret=(int)protocol.connect();
	        	if(ret==1){
		    		searchHandle = protocol.searchRecFile(tmStart, tmEnd, nRecordFileType);
		    		if(searchHandle!=0){
		    			protocol.searchMoveFirst(searchHandle);
		    			ret=1;		    			
		    		}else{
		    			ret=protocol.getLastError();
		    		}
	        	}
	       }else{
					ret=-1;					
				}
		return ret;
	}
	
	/**
	 * Picks the vendor from the address prefix, then creates the client with explicit credentials
	 * and port. Addresses of length 2 or less return -1 before any client is made, but by then the
	 * old session has already been torn down.
	 */
	public int searchRecFileByVendor(String strAddress, String userName, String psd, int port , Date_Time tmStart, Date_Time tmEnd, int nRecordFileType)
	{
    	if(protocol!=null){
	        if( searchHandle != 0 )
	        	protocol.closeSearch(searchHandle);
	    	protocol.disconnect();
	    	protocol.destroy();
	    	protocol.releaseClient(DeviceClient.clientId);
	    	searchHandle = 0;
    	}
		
		protocol=new HsProtocol();
		if(protocolIndex>=0) protocol.setProtocolIndex(protocolIndex);
		
		int ret=0;
		int vendorId=0;
		// addresses starting with "xm" in any case belong to the XM vendor
		if(strAddress.length()>2){
			// Each test looks at the first two characters, so contains acts as an equality check.
			// For example, "Xm12ab" yields VENDOR_XM and "ab12cd" yields VENDOR_DEFAULT.
			if ((!strAddress.substring(0, 2).contains("xm"))&& (!strAddress.substring(0, 2).contains("XM"))&&(!strAddress.substring(0, 2).contains("Xm"))&&(!strAddress.substring(0, 2).contains("xM"))){
				vendorId=StatusCodes.PROTOCOL_TYPE_1009;
			}else{	
				vendorId=StatusCodes.PROTOCOL_TYPE_2060;
				}
		}else{
			ret=-1;
			return ret;			
		}

		long clientId;
		clientId=protocol.createCameraWithVendor(vendorId,strAddress, userName, psd, port,1);

	       if(clientId!=0){
	        	ret=(int)protocol.connect();
	        	if(ret==1){
		    		searchHandle = protocol.searchRecFile(tmStart, tmEnd, nRecordFileType);
		    		if(searchHandle!=0){
		    			protocol.searchMoveFirst(searchHandle);
		    			ret=1;		    			
		    		}else{
		    			ret=protocol.getLastError();
		    		}
	        	}
	       }else{
					ret=-1;					
				}
		return ret;
	}
}
