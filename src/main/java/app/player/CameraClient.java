/*
 * Wraps an HsProtocol built in the constructor for device discovery, scanning Wi-Fi access points
 * and setting Wi-Fi configuration. clientId is static and shared by every instance; it is set by
 * createCameraByAddress, and searchWifiAp does nothing while it is zero. The scan and config
 * methods each create a camera, connect, make one call, then disconnect and destroy the protocol.
 * The index-based getters read from that same protocol object.
 */
package app.player;

import com.Player.Source.TDevWifiInfor;
import com.Player.Source.TSearchDev;
import com.Player.Source.TWifiApInfor;
import com.stream.HsProtocol;

import app.media.Logger;

public class CameraClient 
{
    public HsProtocol protocol = null;
    
    /**
     * Shared by all instances; zero means no client has been created yet.
     */
    public static long clientId=0L;
    
    public CameraClient(){
    	protocol = new HsProtocol();    	
    }

    public TWifiApInfor getWifiApInfo(int index){
    	return protocol.getWifiApInfo(index);
    }
    
    /**
     * Returns the number of access points found. It returns 0 when clientId is zero, when camera
     * creation fails or when connect returns 0 or less; on a failed connect it also calls
     * stopSearch, disconnect and destroy.
     */
    public long searchWifiAp(int vendorId,String sDevAddr, int iDevPort, String sDevUserName, String sDevPwd)    {
    	if( clientId != 0)        {
    		if(createCameraSession(vendorId,sDevAddr, iDevPort,sDevUserName, sDevPwd,0,1) != 0){
    			Logger.logBlue("CameraSearchWifiAp","CreateCamera success....address:"+sDevAddr+",sDevUserName"+sDevUserName);			    			                
    			long ret=protocol.connect();
    			if(ret>0){	
        			Logger.logBlue("CameraSearchWifiAp","Camera_Connect success...");			    			    				    			
        			long wifiCount = protocol.searchWifiAp();
        			// The count is captured before the connection is torn down, so it stays valid
        			// as the return value.
        			protocol.disconnect();
        			protocol.destroy();
        			return wifiCount;
    			}
    			else{
    				Logger.logRed("CameraSearchWifiAp","CameraSearchWifiAp Camera_Connect fail...."+ret);			    			
    				protocol.stopSearch();
    				protocol.disconnect();
    				protocol.destroy();
    			}
    		}
    		else{
				Logger.logRed("CameraSearchWifiAp","CameraSearchWifiAp CreateCamera fail....");			    			
				}
        }        
        return 0;    
     }
    
    /**
     * Unlike searchWifiAp, this does not check clientId. It returns the protocol's setWifiConfig
     * result, or 0 when creation or connect fails.
     */
    public long setWifiConfig(String sDevAddr, int iDevPort,int iVendorId, String sDevUserName, String sDevPwd, TDevWifiInfor devWifiInfor)    {
		Logger.logBlue("CameraSetWIFIConfig","ClientID is "+clientId+",iVendorId"+iVendorId+",sDevAddr"+sDevAddr+"，iDevPort"+iDevPort);			    			

    	long createRet = createCamera(iVendorId,sDevAddr, iDevPort,sDevUserName, sDevPwd,0,1);
    	if(createRet != 0){
    		long ret=protocol.connect();
    		if(ret>0){	
    			Logger.logBlue("CameraSetWIFIConfig","CameraSetWIFIConfig CreateCamera success....sDevAddr:"+sDevAddr+",sDevUserName:"+sDevUserName+",iDevPort:"+iDevPort);			    			                				    				    	
    			long setRet=protocol.setWifiConfig(devWifiInfor);
    			protocol.disconnect();
    			protocol.destroy();
    			return setRet;
    		}
    		else{
    			Logger.logBlue("CameraSetWIFIConfig","CameraSetWIFIConfig Camera_Connect fail...."+ret);			    			
    			protocol.stopSearch();
    			protocol.disconnect();
    			protocol.destroy();
    		}
    	}
    	else{
    		Logger.logBlue("CameraSetWIFIConfig","CameraSetWIFIConfig Camera_Create fail...."+createRet);			    			            			
    	}
        return 0;   
    }
   
    public int getSearchResultCount(){
    	return protocol.getSearchResultCount();
    }
    
    /**
     * Returns -2 when no protocol exists; otherwise it returns the id from createCamera, where
     * zero means failure to the callers in this class.
     */
    public long createCamera(int iVendorId,String sDevAddr, int iDevPort,String sDevUserName, String sDevPwd,int iConnectMode,int iRecordFile){
    	if(protocol==null) return -2;
    	return protocol.createCamera(iVendorId, sDevAddr, iDevPort, sDevUserName, sDevPwd, iConnectMode, iRecordFile);
    }
    
    /**
     * Does the same call as createCamera; searchWifiAp goes through this one.
     */
    public long createCameraSession(int iVendorId,String sDevAddr, int iDevPort,String sDevUserName, String sDevPwd,int iConnectMode,int iRecordFile){
    	if(protocol==null) return -2;
    	return protocol.createCamera(iVendorId, sDevAddr, iDevPort, sDevUserName, sDevPwd, iConnectMode, iRecordFile);
    }
    
    public long createCameraWithVendor(int iVendorId,String sDevAddr, String sDevUserName, String sDevPwd,int iDevPort, int iRecordFile){
    	if(protocol==null) return -2;
    	return protocol.createCameraWithVendor(iVendorId, sDevAddr, sDevUserName, sDevPwd, iDevPort,iRecordFile);
    }

    /**
     * Stores the new id in the static clientId, so it becomes visible to every instance and
     * unlocks searchWifiAp.
     */
    public synchronized long createCameraByAddress(String sDevAddr, int iDevPort){
    	if(protocol==null) return -2;
    	clientId = protocol.createClient(sDevAddr, iDevPort);     	
    	return clientId;
    }
    
    public int stopSearch(){
    	if(protocol==null) return -2;
    	protocol.stopSearch();
    	return 0;
    }
    
    public int getSearchState(){
    	if(protocol==null) return -2;
    	return protocol.getSearchState();
    }
    
    /**
     * Returns 0 instead of -2 when there is no protocol.
     */
    public int getConnectState(){
    	if(protocol==null) return 0;
    	return protocol.getConnectState();
    }
    
    public TSearchDev getSearchDev(int index){
    	return protocol.getSearchDev(index);
    }
    
    public int getDeviceInfo(int index){
    	return protocol.getDeviceInfo(index);
    }

    public int getSearchDevCount(){
    	return protocol.getSearchDevCount();
    }
    
    /**
     * A 16-character address is always treated as VENDOR_XM. Otherwise the first two characters
     * decide: "Xm0001" yields VENDOR_XM, and "ab0001" yields VENDOR_DEFAULT.
     */
    public int getVendorIdFromAddress(String strAddress){
    	//根据地址获取设备厂商的ID
    	int vendorId=0;
    	if(strAddress.length()==16){
			vendorId=StatusCodes.PROTOCOL_TYPE_2060;
		}else{
			if ((!strAddress.substring(0, 2).contains("xm"))&& (!strAddress.substring(0, 2).contains("Xm"))&&(!strAddress.substring(0, 2).contains("xM"))&&(!strAddress.substring(0, 2).contains("XM"))){
				vendorId=StatusCodes.PROTOCOL_TYPE_1009;
			}else{	
				vendorId=StatusCodes.PROTOCOL_TYPE_2060;
			}
		}
		return vendorId;
    }
}
