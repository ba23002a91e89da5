/*
 * Request model for changing device time settings: operation and request type wrap one ValueBean
 * holding a single time server address and port, an update cycle, time zone, timestamp and time
 * type. The outer class extends the shared command base class while ValueBean is plain
 * Serializable.
 */
package com.rensatra.app.json;

import com.rensatra.app.json.baseCommand.Class_0604_BaseCommandModel;

import java.io.Serializable;

public class Class_0604_DevTimeModify extends Class_0604_BaseCommandModel {

    private int Operation;
    private int Request_Type;
    /**
     * Null until setValue is called.
     */
    private ValueBean Value;

    public int getOperation() {
        return Operation;
    }

    public int getRequest_Type() {
        return Request_Type;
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

    public void setValue(ValueBean Value) {
        this.Value = Value;
    }

    /**
     * Holds a single server address and port, unlike the time reply, which carries a list of
     * servers.
     */
    public static class ValueBean implements Serializable {

        private int srv_port;
        private int srv_UpdateCycle;
        private String srv_addr;
        /**
         * Time zone and timestamp are strings passed through unparsed, so their format is whatever
         * the caller supplies.
         */
        private String time_zone;
        private String time_stamp;
        private int time_type;

        public int getSrv_port() {
            return srv_port;
        }

        public int getSrv_UpdateCycle() {
            return srv_UpdateCycle;
        }

        public String getSrv_addr() {
            return srv_addr;
        }

        public String getTime_zone() {
            return time_zone;
        }

        public String getTime_stamp() {
            return time_stamp;
        }

        public int getTime_type() {
            return time_type;
        }

        public void setSrv_port(int srv_port) {
            this.srv_port = srv_port;
        }

        public void setSrv_UpdateCycle(int srv_UpdateCycle) {
            this.srv_UpdateCycle = srv_UpdateCycle;
        }

        public void setSrv_addr(String srv_addr) {
            this.srv_addr = srv_addr;
        }

        public void setTime_zone(String time_zone) {
            this.time_zone = time_zone;
        }

        public void setTime_stamp(String time_stamp) {
            this.time_stamp = time_stamp;
        }

        public void setTime_type(int time_type) {
            this.time_type = time_type;
        }
    }
}
