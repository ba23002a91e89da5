/*
 * Carries a command's operation, request type and result codes plus a nested ValueBean of image
 * settings, on top of Class_0604_BaseCommandModel. ValueBean starts from fixed defaults and its
 * setters return the same instance, so a caller can build one in a single chained expression and
 * hand it to setValue.
 */
package com.libs.play;

import com.rensatra.app.json.baseCommand.Class_0604_BaseCommandModel;

import java.io.Serializable;

public class VideoImageInfo extends Class_0604_BaseCommandModel {
    private int Operation;
    private int Request_Type;
    private int Result;
    /**
     * Null until setValue is called; getValue returns the field as is, so callers must check for
     * null before reading settings.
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
     * Serializable so it can travel on its own; each setter mutates this object and returns it
     * rather than a copy.
     */
    public static class ValueBean implements Serializable {
        private int Channel = 0;
        /**
         * Defaults: Channel, enable_name, PictureFlip and IRCut start at 0, while enable_time,
         * enable_correct and Mirror start at 10.
         */
        private int enable_time = 10;
        private int enable_name = 0;
        private int enable_correct = 10;
        private int PictureFlip = 0;
        private int Mirror = 10;
        private int IRCut = 0;

        public int getChannel() {
            return Channel;
        }

        public int getEnable_correct() {
            return enable_correct;
        }

        public int getEnable_name() {
            return enable_name;
        }

        public int getEnable_time() {
            return enable_time;
        }

        public int getIRCut() {
            return IRCut;
        }

        public int getMirror() {
            return Mirror;
        }

        public int getPictureFlip() {
            return PictureFlip;
        }

        /**
         * Returning this allows chaining: new ValueBean().setChannel(1).setMirror(0) gives one
         * object with Channel 1, Mirror 0 and every other field at its default.
         */
        public ValueBean setChannel(int Channel) {
            this.Channel = Channel;
            return this;
        }

        public ValueBean setEnable_correct(int enable_correct) {
            this.enable_correct = enable_correct;
            return this;
        }

        public ValueBean setEnable_name(int enable_name) {
            this.enable_name = enable_name;
            return this;
        }

        public ValueBean setEnable_time(int enable_time) {
            this.enable_time = enable_time;
            return this;
        }

        public ValueBean setIRCut(int IRCut) {
            this.IRCut = IRCut;
            return this;
        }

        public ValueBean setMirror(int Mirror) {
            this.Mirror = Mirror;
            return this;
        }

        public ValueBean setPictureFlip(int PictureFlip) {
            this.PictureFlip = PictureFlip;
            return this;
        }
    }
}
