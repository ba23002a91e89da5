/*
 * Builds a DevItemInfo node for the local device list from each connection field. It also reads a
 * whole file as UTF-8 text.
 */
package app.client.core;

import com.Player.web.response.DevItemInfo;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.List;

/**
 * 本地设备列表节点构造
 */
public class DevItemFactory {

    public static DevItemInfo create(String nodeName, String parentNodeId, int nodeType, int connMode, int vendorId,
                                     String nodeId, String umid, String ip, int port, String user, String password,
                                     int chNum, int chNo, int streamNo, int devType, List<String> subNames,
                                     String customParam) {
        DevItemInfo item = new DevItemInfo();
        item.node_name = nodeName;
        item.parent_node_id = parentNodeId;
        item.node_type = nodeType;
        item.conn_mode = connMode;
        item.vendor_id = vendorId;
        item.node_id = nodeId;
        item.umid = umid;
        item.ip = ip;
        item.port = port;
        item.dev_user = user;
        item.dev_passaword = password;
        item.dev_ch_num = chNum;
        item.dev_ch_no = chNo;
        item.dev_stream_no = streamNo;
        item.dev_type = devType;
        item.custom_param = customParam;
        // conn_params is derived from the same vendor, id, address, login and channel values, so
        // it matches the fields set above.
        item.conn_params = DevItemInfo.toConnectParams(vendorId, umid, ip, port, user, password, chNum, chNo, streamNo);
        return item;
    }

    public static String readFile(String path) throws IOException {
        FileInputStream in = new FileInputStream(path);
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            // Decoding happens only after all bytes are collected, so a multi-byte character split
            // across two 1024-byte reads still decodes correctly.
            return out.toString("UTF-8");
        } finally {
            // The stream is closed even when a read throws; the IOException still reaches the
            // caller.
            in.close();
        }
    }
}
