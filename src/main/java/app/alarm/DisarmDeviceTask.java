/*
 * Turns off arming for one device. It first registers the device's P2P connection info with the
 * shared client core, then asks the core to change the alarm setting. On a 200 reply, it clears
 * the arming flag on every cached play node with the same device ID. The result reaches the
 * caller's handler as message 0 on success and 1 otherwise; the application object is kept to
 * reach the cached play nodes.
 */
package app.alarm;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.Player.Source.TDevNodeInfor;
import com.Player.web.request.P2pConnectInfo;
import com.Player.web.response.ResponseCommon;
import com.libs.play.Class_0604_PlayNode;
import com.rensatra.app.Activity_0604_MyApplication;

import java.util.List;

import app.client.core.ClientCore;
import app.device.PlayNodeUtils;

public class DisarmDeviceTask {
	public int streamType = 2;
	public Activity_0604_MyApplication app ;
	public String devId;
	public Handler handler;
	public String deviceName;
	public Class_0604_PlayNode node; 
	
	public DisarmDeviceTask(Context context, String devId, String deviceName, Class_0604_PlayNode node,Handler handler) {
		super();
		this.app = (Activity_0604_MyApplication)context.getApplicationContext();
		this.devId = devId;
		this.handler = handler;
		this.deviceName = deviceName;
		this.node = node;
	}
	
	/**
	 * Returns an empty info object when mNode is null or when its connection parameters can't be
	 * converted.
	 */
	public P2pConnectInfo buildConnectInfo(final ClientCore clientCore, Class_0604_PlayNode mNode) {
		P2pConnectInfo info = new P2pConnectInfo();
		if (mNode != null) {
			TDevNodeInfor mTDevNodeInfor = TDevNodeInfor.changeToTDevNodeInfor(mNode.getConnParams(), mNode.node.iConnMode);
			if (mTDevNodeInfor != null) {
				info = new P2pConnectInfo();
				info.umid = mTDevNodeInfor.pDevId;
				info.user = mTDevNodeInfor.pDevUser;
				info.passwd = mTDevNodeInfor.pDevPwd;
				info.dev_name = mNode.getName();
				info.dev_id = clientCore
						.generateDevId(mNode.node.dwNodeId, mTDevNodeInfor.pDevId, mTDevNodeInfor.iChNo);
				info.channel = mTDevNodeInfor.iChNo;
			}
		}
		return info;
	}
	

	public int getStreamType() {
		return streamType;
	}
	/**<pre>
	 * Stream type, default 2.
	 * </pre>*/
	public DisarmDeviceTask setStreamType(final int streamType) {
		this.streamType = streamType;
		return this;
	}
	
	/**将设备设为不布防*/
	@SuppressLint("HandlerLeak") 
	public void disarmDevice(){
		final String[] devIds = {devId};
		final ClientCore clientCore = ClientCore.getInstance();	
		
		// The connection info is registered first; the alarm request that follows names the same
		// device in devIds.
		clientCore.addP2pInfos(new P2pConnectInfo[] { buildConnectInfo(clientCore, node)});

		// A Handler made with no arguments binds to the calling thread's Looper, so disarmDevice
		// must be called from a thread that has one, such as the main thread.
		clientCore.setAlarmSetting(streamType, deviceName, PlayNodeUtils.NODE_TYPES,new Handler() {  
			@Override  
            public void handleMessage(Message msg) {  
				ResponseCommon response = (ResponseCommon)msg.obj;
				// A null response, a missing header, or any code other than 200 counts as failure.
				if(response != null && response.h != null && response.h.e == 200){

					//将设备ID相同的PlayNode全部设为不布防
					 List<Class_0604_PlayNode> nodes = app.getPlayNodes();
					 for(int i = 0; i < nodes.size(); i++){
						 Class_0604_PlayNode node = nodes.get(i);
						 // Every cached node whose sDevId matches is cleared, not just the node
						 // passed to the constructor.
						 if(devId.equals(nodes.get(i).node.sDevId)){
							 node.node.ucIfArming = 0;
						 }
					 }					 
					 handler.sendEmptyMessage(0);
				}else{
					handler.sendEmptyMessage(1);
				}
            }  
		}, devIds);
	}
}
