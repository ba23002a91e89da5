/*
 * Sends an alarm-setting request for one device. When the server answers with code 200, it sets
 * ucIfArming to 1 on every application play node with that device id. armDevice first builds P2P
 * connection details from the stored node and registers them with the shared ClientCore, then
 * sends the request. The outcome goes to resultHandler as an empty message, with what 0 on success
 * and 1 otherwise.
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

import app.client.core.ClientCore;
import app.device.PlayNodeUtils;

import java.util.List;

public class ArmingRequest {
    public Activity_0604_MyApplication app;
    public String devId;
    /**
     * Receives only empty messages, so callers must read the outcome from the what value.
     */
    public Handler resultHandler;

    public String account;
    public Class_0604_PlayNode node;

    public ArmingRequest(Context context, String devId, String account, Class_0604_PlayNode node, Handler resultHandler) {
        app = (Activity_0604_MyApplication)context.getApplicationContext();
        this.devId = devId;
        this.resultHandler = resultHandler;
        this.account = account;
        this.node = node;
    }

    /**
     * Returns an empty P2pConnectInfo when the node is null or its connection parameters cannot be
     * converted. Otherwise dev_id is generated from the node id, the parsed device id and the
     * channel number.
     */
    public P2pConnectInfo buildConnectInfo(ClientCore clientCore, Class_0604_PlayNode node) {
        P2pConnectInfo p2p = new P2pConnectInfo();
        if (node != null) {
            TDevNodeInfor info = TDevNodeInfor.changeToTDevNodeInfor(node.getConnParams(), node.node.iConnMode);
            if (info != null) {
                p2p = new P2pConnectInfo();
                p2p.umid = info.pDevId;
                p2p.user = info.pDevUser;
                p2p.passwd = info.pDevPwd;
                p2p.dev_name = node.getName();
                p2p.dev_id = clientCore.generateDevId(node.node.dwNodeId, info.pDevId, info.iChNo);
                p2p.channel = info.iChNo;
            }
        }
        return p2p;
    }

    @SuppressLint("HandlerLeak")
    public void armDevice() {
        String[] devIds = {devId};
        final ClientCore clientCore = ClientCore.getInstance();
        // Even an empty info from buildConnectInfo is registered with the client before the
        // request.
        P2pConnectInfo p2p = buildConnectInfo(clientCore, node);
        clientCore.addP2pInfos(new P2pConnectInfo[]{p2p});
        clientCore.setAlarmSetting(1, account, PlayNodeUtils.NODE_TYPES, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                final ResponseCommon response = (ResponseCommon)msg.obj;
                if(response != null && response.h != null && response.h.e == 200){
                    List<Class_0604_PlayNode> list = app.getPlayNodes();
                    // The loop does not stop at the first match, so every node listed with this
                    // device id is marked; the loop variable hides the node field.
                    for (int j = 0; j < list.size(); ++j) {
                        Class_0604_PlayNode node = list.get(j);
                        if(devId.equals(list.get(j).node.sDevId)) {
                            node.node.ucIfArming = 1;
                        }
                    }
                    resultHandler.sendEmptyMessage(0);
                }else{
                    resultHandler.sendEmptyMessage(1);
                }
            }
        }, devIds);
    }
}
