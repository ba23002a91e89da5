/*
 * One found device: id, name, model, user, custom flag, server address, vendor, port, usChNum,
 * password and DHCP flags, and adapter name, MAC, IPs, netmask and gateway.
 */
package com.Player.Source;

public class TSearchDev {
    public String sDevId;
    public String sDevName;
    public String sDevModel;
    public String sDevUserName;
    public String sCustomFlag;
    public String sCloudServerAddr;
    public int dwVendorId;
    public int iDevPort;
    public short usChNum;
    public int bIfSetPwd;
    public int bIfEnableDhcp;
    public String sAdapterName_1;
    public String sAdapterMac_1;
    public String sIpaddr_1;
    public String sNetmask_1;
    public String sGateway_1;
    public String sIpaddr_2;
}
