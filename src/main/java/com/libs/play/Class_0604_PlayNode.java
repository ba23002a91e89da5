/*
 * Wraps one device-tree node for playback. ChangeData builds it from a server DevItemInfo: it
 * creates the TDevNodeInfor from the connection parameters and mode, copies ids, name, type and
 * vendor into it, and stores address, login and channel data in plain fields. Name, id and type
 * getters read through node, and the type checks compare node.iNodeType with 0 or DevType
 * constants. Default serialization also writes node, so TDevNodeInfor must itself be serializable.
 */
package com.libs.play;

import com.Player.Source.TDevNodeInfor;
import com.Player.web.response.DevItemInfo;

import java.io.Serializable;

import app.client.core.DevType;

public class Class_0604_PlayNode implements Serializable {
    public TDevNodeInfor node;
    public String umid;
    public String ip;
    public int port;
    public String dev_user;
    public String dev_passaword;
    public int dev_ch_num;
    public int dev_ch_no;
    public int dev_stream_no;
    public boolean isExanble;
    public boolean isExanble2;
    public boolean isExanble3;
    public int selectState;
    public int selectState3;
    public boolean parentIsDvr;
    /**
     * Set only by ChangeData, from info.conn_params; an instance made with new has none.
     */
    private String connParams;
    /**
     * ChangeData does not fill this; it comes through setRoute, and the playback layout passes it
     * to PlayEvent.bind.
     */
    private String route;
    private int level;

    public static Class_0604_PlayNode ChangeData(DevItemInfo info) {
        Class_0604_PlayNode playNode = new Class_0604_PlayNode();
        // The node is built first because the lines below write into it, so changeToTDevNodeInfor
        // must return a non-null object.
        playNode.node = TDevNodeInfor.changeToTDevNodeInfor(info.conn_params, info.conn_mode);
        playNode.node.dwNodeId = info.node_id;
        playNode.node.dwParentNodeId = info.parent_node_id;
        playNode.node.sNodeName = info.node_name;
        playNode.node.sDevId = info.dev_id;
        playNode.node.iNodeType = info.node_type;
        playNode.node.usVendorId = info.vendor_id;
        playNode.connParams = info.conn_params;
        playNode.umid = info.umid;
        playNode.ip = info.ip;
        playNode.port = info.port;
        playNode.dev_user = info.dev_user;
        playNode.dev_passaword = info.dev_passaword;
        playNode.dev_ch_num = info.dev_ch_num;
        playNode.dev_ch_no = info.dev_ch_no;
        playNode.dev_stream_no = info.dev_stream_no;
        // route, level and the selection fields keep their Java defaults here.
        return playNode;
    }

    public TDevNodeInfor getNode() {
        return node;
    }

    public String getConnParams() {
        return connParams;
    }

    public String getName() {
        // Name, ids and type all live in node, so on an instance without node these getters throw
        // a NullPointerException.
        return node.sNodeName;
    }

    public void setName(String name) {
        node.sNodeName = name;
    }

    public String getNodeId() {
        return node.dwNodeId;
    }

    public String getParentId() {
        return node.dwParentNodeId;
    }

    public String getDevId() {
        return node.sDevId;
    }

    public int getIdType() {
        return node.id_type;
    }

    public int getNode_type() {
        return node.iNodeType;
    }

    public int getConnMode() {
        return node.iConnMode;
    }

    public String getUmid() {
        return umid;
    }

    public String getIp() {
        return ip;
    }

    public int getPort() {
        return port;
    }

    public String getDev_user() {
        return dev_user;
    }

    public void setDev_user(String dev_user) {
        this.dev_user = dev_user;
    }

    public String getDev_passaword() {
        return dev_passaword;
    }

    public void setDev_passaword(String dev_passaword) {
        this.dev_passaword = dev_passaword;
    }

    public int getDev_ch_num() {
        return dev_ch_num;
    }

    public int getDev_ch_no() {
        return dev_ch_no;
    }

    public int getDev_stream_no() {
        return dev_stream_no;
    }

    public void setDev_stream_no(int dev_stream_no) {
        this.dev_stream_no = dev_stream_no;
    }

    public String getRoute() {
        return route;
    }

    public void setRoute(String route) {
        this.route = route;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getChildrenCount() {
        // The child count is the device's channel count, dev_ch_num.
        return dev_ch_num;
    }

    public boolean IsDirectory() {
        // Node type 0 counts as a directory; the two checks below use DevType constants.
        return node.iNodeType == 0;
    }

    public boolean IsDvr() {
        return node.iNodeType == DevType.DEVICE_NODE_TYPE;
    }

    public boolean isCamera() {
        return node.iNodeType == DevType.CHANNEL_NODE_TYPE;
    }

    public boolean isOnline() {
        // Online only when ucDevState is exactly 1; ChangeData leaves that field to
        // changeToTDevNodeInfor.
        return node.ucDevState == 1;
    }
}
