/*
 * Integer codes for node types: 1 is a device and 2 is a channel.
 */
package app.client.core;

/**
 * 节点类型
 */
public class DevType {
    public static final int DEVICE_NODE_TYPE = 1;
    public static final int CHANNEL_NODE_TYPE = 2;
}
