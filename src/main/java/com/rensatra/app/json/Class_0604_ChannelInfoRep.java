/*
 * Models a reply carrying an operation code, request type, result code and a list of per-channel
 * entries, each pairing a channel number with an enable value. Field names keep their capitals and
 * underscores, so any name-based mapping depends on that exact spelling.
 */
package com.rensatra.app.json;

import java.io.Serializable;
import java.util.List;

public class Class_0604_ChannelInfoRep {

    private int Operation;
    private int Request_Type;
    private int Result;
    /**
     * Null until set; callers need to check it before iterating.
     */
    private List<ValueBean> Value;

    public int getOperation() {
        return Operation;
    }

    public int getRequest_Type() {
        return Request_Type;
    }

    public int getResult() {
        return Result;
    }

    public List<ValueBean> getValue() {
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

    public void setValue(List<ValueBean> Value) {
        this.Value = Value;
    }

    /**
     * Serializable while the outer reply is not, so only the entries, not the whole reply, can go
     * through Java serialization.
     */
    public static class ValueBean implements Serializable{

        private int channel;
        private int enable;

        public int getChannel() {
            return channel;
        }

        public int getEnable() {
            return enable;
        }

        public void setChannel(int channel) {
            this.channel = channel;
        }

        public void setEnable(int enable) {
            this.enable = enable;
        }
    }
}
