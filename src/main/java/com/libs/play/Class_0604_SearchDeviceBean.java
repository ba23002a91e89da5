/*
 * Holds one device search result. The constructor copies fourteen values into public fields:
 * vendor, name, id, user, the two int flags, the first adapter's name, MAC, IP, netmask and
 * gateway, the channel count, the port and the model. A few getters expose some of them, and a
 * separate add flag is kept apart from the search data.
 */
package com.libs.play;

public class Class_0604_SearchDeviceBean {
    public int dwVendorId;
    public String sDevName;
    public String sDevId;
    public String sDevUserName;
    public int bIfSetPwd;
    public int bIfEnableDhcp;
    public String sAdapterName_1;
    public String sAdapterMac_1;
    public String sIpaddr_1;
    public String sNetmask_1;
    public String sGateway_1;
    public int usChNum;
    public int iDevPort;
    public String sDevModel;
    /**
     * The constructor does not set this, so every new result starts as false; only setAdd changes
     * it.
     */
    private boolean add;

    public Class_0604_SearchDeviceBean(int dwVendorId, String sDevName, String sDevId, String sDevUserName, int bIfSetPwd,
                                       int bIfEnableDhcp, String sAdapterName_1, String sAdapterMac_1, String sIpaddr_1,
                                       String sNetmask_1, String sGateway_1, int usChNum, int iDevPort, String sDevModel) {
        this.dwVendorId = dwVendorId;
        this.sDevName = sDevName;
        this.sDevId = sDevId;
        this.sDevUserName = sDevUserName;
        this.bIfSetPwd = bIfSetPwd;
        this.bIfEnableDhcp = bIfEnableDhcp;
        this.sAdapterName_1 = sAdapterName_1;
        this.sAdapterMac_1 = sAdapterMac_1;
        this.sIpaddr_1 = sIpaddr_1;
        this.sNetmask_1 = sNetmask_1;
        this.sGateway_1 = sGateway_1;
        this.usChNum = usChNum;
        this.iDevPort = iDevPort;
        this.sDevModel = sDevModel;
    }

    /**
     * The getters return the public fields directly, so direct writes to those fields show up here
     * too.
     */
    public String getsDevId() {
        return sDevId;
    }

    public String getsDevModel() {
        return sDevModel;
    }

    public String getsIpaddr_1() {
        return sIpaddr_1;
    }

    public int getiDevPort() {
        return iDevPort;
    }

    public int getUsChNum() {
        return usChNum;
    }

    public boolean isAdd() {
        return add;
    }

    public void setAdd(boolean add) {
        this.add = add;
    }
}
