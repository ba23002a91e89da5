/*
 * Reply model for a device's network settings: operation, request type and result codes wrap a
 * ValueBean with network mode, Wi-Fi name, signal, channel, encryption and authentication, plus IP
 * address, netmask, MAC, gateway and DHCP value. Both the reply and its ValueBean extend the
 * shared command base class. Each accessor only stores or returns one field, with no validation or
 * conversion.
 */
package com.rensatra.app.json;

import com.rensatra.app.json.baseCommand.Class_0604_BaseCommandModel;

public class Class_0604_DevNetInfo extends Class_0604_BaseCommandModel {

    /**
     * Integer fields default to 0 when never set, so a zero cannot be told apart from a missing
     * value.
     */
    private int Operation;
    private int Request_Type;
    private int Result;
    /**
     * Null until set; getValue returns it as is.
     */
    private ValueBean Value;

    public int getOperation() {
        return Operation;
    }

    public int getRequest_Type() {
        return Request_Type;
    }

    public int getResult() {
        return Result;
    }

    public ValueBean getValue() {
        return Value;
    }

    public void setOperation(int Operation) {
        this.Operation = Operation;
    }

    public void setRequest_Type(int Request_Type) {
        this.Request_Type = Request_Type;
    }

    public void setResult(int Result) {
        this.Result = Result;
    }

    public void setValue(ValueBean Value) {
        this.Value = Value;
    }

    /**
     * Static nested class, so it can be created without an outer instance.
     */
    public static class ValueBean extends Class_0604_BaseCommandModel {

        private int Net_Mode;
        private String Wifi_SSID;
        /**
         * Address, netmask, MAC and gateway are kept as strings exactly as received, with no
         * format checks.
         */
        private String Net_IPAddr;
        private String Net_Netmask;
        private String Net_Mac;
        private String Net_Gateway;
        private int Wifi_RSSI;
        /**
         * Held as an int rather than a boolean, so any numeric code is kept unchanged.
         */
        private int Net_DHCP;
        private int Wifi_Channel;
        private String EncrypType;
        private String AuthType;

        public int getNet_Mode() {
            return Net_Mode;
        }

        public String getWifi_SSID() {
            return Wifi_SSID;
        }

        public String getNet_IPAddr() {
            return Net_IPAddr;
        }

        public String getNet_Netmask() {
            return Net_Netmask;
        }

        public String getNet_Mac() {
            return Net_Mac;
        }

        public String getNet_Gateway() {
            return Net_Gateway;
        }

        public int getWifi_RSSI() {
            return Wifi_RSSI;
        }

        public int getNet_DHCP() {
            return Net_DHCP;
        }

        public int getWifi_Channel() {
            return Wifi_Channel;
        }

        public String getEncrypType() {
            return EncrypType;
        }

        public String getAuthType() {
            return AuthType;
        }

        public void setNet_Mode(int Net_Mode) {
            this.Net_Mode = Net_Mode;
        }

        public void setWifi_SSID(String Wifi_SSID) {
            this.Wifi_SSID = Wifi_SSID;
        }

        public void setNet_IPAddr(String Net_IPAddr) {
            this.Net_IPAddr = Net_IPAddr;
        }

        public void setNet_Netmask(String Net_Netmask) {
            this.Net_Netmask = Net_Netmask;
        }

        public void setNet_Mac(String Net_Mac) {
            this.Net_Mac = Net_Mac;
        }

        public void setNet_Gateway(String Net_Gateway) {
            this.Net_Gateway = Net_Gateway;
        }

        public void setWifi_RSSI(int Wifi_RSSI) {
            this.Wifi_RSSI = Wifi_RSSI;
        }

        public void setNet_DHCP(int Net_DHCP) {
            this.Net_DHCP = Net_DHCP;
        }

        public void setWifi_Channel(int Wifi_Channel) {
            this.Wifi_Channel = Wifi_Channel;
        }

        public void setEncrypType(String EncrypType) {
            this.EncrypType = EncrypType;
        }

        public void setAuthType(String AuthType) {
            this.AuthType = AuthType;
        }
    }
}
