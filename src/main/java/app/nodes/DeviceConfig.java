/*
 * Describes how to reach one device channel: the name, credentials, channel and stream numbers,
 * plus either an address and port or a umid. It can be filled field by field through setters,
 * copied wholesale from a Class_0604_PlayNode, or built with one of three init methods that each
 * fix connMode and nodeType together. The getters then hand these values to callers. toString
 * dumps every field, with snake_case labels, for logging.
 */
package app.nodes;

import com.libs.play.Class_0604_PlayNode;

public class DeviceConfig {
    /**
     * Connection modes written by the init methods: initNodeDirect stores 0, while initNodeUmid
     * and initNodeRelay both store 2.
     */
    public static final int CONN_MODE_DIRECT = 0;
    public static final int CONN_MODE_UMID = 2;

    private String nodeId;
    private int idType;
    private String name;
    private String devUser;
    private String devPasswd;
    private String umid;
    private int    devChNum;
    private int    devChNo;
    private int    devStreamNo;
    private int    connMode;
    private String devAddr;
    private int devPort;
    private String parentId;
    /**
     * Role values for nodeType. The init methods use only ROLE_ROOT (1) and ROLE_LEAF (2).
     * ROLE_BRIDGE shares the value 1 with ROLE_ROOT, so the two cannot be told apart from nodeType
     * alone.
     */
    private final int ROLE_NONE = 0;
    private final int ROLE_ROOT = 1;
    private final int ROLE_LEAF = 2;
    private final int ROLE_BRIDGE = 1;
    private final int ROLE_GATEWAY = 3;
    private final int FLAG_NONE = 0;
    private final int FLAG_SET = 1;
    private int nodeType;

    /**
     * vendorId starts at 1009 and onlyUmid at 0. Neither copyFromNode nor any init method touches
     * them, so only their own setters change these values.
     */
    private int vendorId = 1009;
    private int onlyUmid = 0;

    public void setDevStreamNo(int dev_stream_no) {
        this.devStreamNo = dev_stream_no;
    }

    public void setUmid(String dev_umid) {
        this.umid = dev_umid;
    }

    public void setDevUser(String dev_user) {
        this.devUser = dev_user;
    }

    public void setIdType(int id_type) {
        this.idType = id_type;
    }

    public void setNodeId(String node_id) {
        this.nodeId = node_id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNodeType(int nodeType) {
        this.nodeType = nodeType;
    }

    public void setOnlyUmid(int onlyUmid) {
        this.onlyUmid = onlyUmid;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public void setVendorId(int vendorId) {
        this.vendorId = vendorId;
    }

    /**
     * Overwrites every field except vendorId and onlyUmid with the node's values, reading the
     * password through getDev_passaword. A null node throws NullPointerException on the first
     * call, before any field is changed.
     */
    public void copyFromNode(Class_0604_PlayNode node) {
        this.nodeId = node.getNodeId();
        this.idType = node.getIdType();
        this.name = node.getName();
        this.devUser = node.getDev_user();
        this.devPasswd = node.getDev_passaword();
        this.umid = node.getUmid();
        this.devChNum = node.getDev_ch_num();
        this.devChNo = node.getDev_ch_no();
        this.devStreamNo = node.getDev_stream_no();
        this.connMode = node.getConnMode();
        this.devAddr = node.getIp();
        this.devPort = node.getPort();
        this.nodeType = node.getNode_type();
        this.parentId = node.getParentId();
    }

    /**
     * Sets up a node reached by address and port: connMode becomes CONN_MODE_DIRECT and nodeType
     * becomes ROLE_ROOT, while umid and parentId become empty strings. nodeId and idType keep
     * their earlier values, so they must be set separately.
     */
    public void initNodeDirect(String dev_name, String dev_user, String dev_passwd, int dev_ch_num,
                               int dev_ch_no, int dev_stream_no, String dev_addr, int dev_port) {
        this.name = dev_name;
        this.devUser = dev_user;
        this.devPasswd = dev_passwd;
        this.umid = "";
        this.devChNum = dev_ch_num;
        this.devChNo = dev_ch_no;
        this.devStreamNo = dev_stream_no;
        this.connMode = CONN_MODE_DIRECT;
        this.nodeType = ROLE_ROOT;
        this.devAddr = dev_addr;
        this.devPort = dev_port;
        this.parentId = "";
    }

    /**
     * Sets up a root node reached by umid. devAddr is reset to an empty string and devPort to 0,
     * so an address left over from an earlier initNodeDirect call does not linger.
     */
    public void initNodeUmid(String dev_name, String dev_user, String dev_passwd, String umid,
                             int dev_ch_num, int dev_ch_no, int dev_stream_no) {
        this.name = dev_name;
        this.devUser = dev_user;
        this.devPasswd = dev_passwd;
        this.umid = umid;
        this.devChNum = dev_ch_num;
        this.devChNo = dev_ch_no;
        this.devStreamNo = dev_stream_no;
        this.connMode = CONN_MODE_UMID;
        this.nodeType = ROLE_ROOT;
        this.devAddr = "";
        this.devPort = 0;
        this.parentId = "";
    }

    /**
     * Same as initNodeUmid, except that nodeType becomes ROLE_LEAF (2) instead of ROLE_ROOT (1).
     * parentId is still cleared to an empty string, so only setParentId or copyFromNode can fill
     * it afterwards.
     */
    public void initNodeRelay(String dev_name, String dev_user, String dev_passwd, String umid,
                              int dev_ch_num, int dev_ch_no, int dev_stream_no) {
        this.name = dev_name;
        this.devUser = dev_user;
        this.devPasswd = dev_passwd;
        this.umid = umid;
        this.devChNum = dev_ch_num;
        this.devChNo = dev_ch_no;
        this.devStreamNo = dev_stream_no;
        this.connMode = CONN_MODE_UMID;
        this.nodeType = ROLE_LEAF;
        this.devAddr = "";
        this.devPort = 0;
        this.parentId = "";
    }

    public int getConnMode() {
        return connMode;
    }

    public String getDevAddr() {
        return devAddr;
    }

    public int getDevChNo() {
        return devChNo;
    }

    public int getDevChNum() {
        return devChNum;
    }

    public String getDevPasswd() {
        return devPasswd;
    }

    public int getDevPort() {
        return devPort;
    }

    public int getDevStreamNo() {
        return devStreamNo;
    }

    public String getUmid() {
        return umid;
    }

    public String getDevUser() {
        return devUser;
    }

    public int getIdType() {
        return idType;
    }

    public String getNodeId() {
        return nodeId;
    }

    public String getName() {
        return name;
    }

    public int getNodeType() {
        return nodeType;
    }

    public int getOnlyUmid() {
        return onlyUmid;
    }

    public String getParentId() {
        return parentId;
    }

    public int getVendorId() {
        return vendorId;
    }

    @Override
    public String toString() {
        // The output includes devPasswd exactly as stored, next to every other field.
        return "NodeBean{" +
                "node_id='" + nodeId + '\'' +
                ", id_type=" + idType +
                ", node_name='" + name + '\'' +
                ", dev_user='" + devUser + '\'' +
                ", dev_passwd='" + devPasswd + '\'' +
                ", dev_umid='" + umid + '\'' +
                ", dev_ch_num=" + devChNum +
                ", dev_ch_no=" + devChNo +
                ", dev_stream_no=" + devStreamNo +
                ", conn_mode=" + connMode +
                ", parent_node_id='" + parentId + '\'' +
                ", node_type=" + nodeType +
                ", vendor_id=" + vendorId +
                ", dev_addr='" + devAddr + '\'' +
                ", dev_port=" + devPort +
                ", only_umid=" + onlyUmid +
                '}';
    }

    public void setConnMode(int connMode) {
        this.connMode = connMode;
    }

    public void setDevAddr(String devAddr) {
        this.devAddr = devAddr;
    }

    public void setDevChNo(int devChNo) {
        this.devChNo = devChNo;
    }

    public void setDevChNum(int devChNum) {
        this.devChNum = devChNum;
    }

    public void setDevPasswd(String devPasswd) {
        this.devPasswd = devPasswd;
    }

    public void setDevPort(int devPort) {
        this.devPort = devPort;
    }
}
