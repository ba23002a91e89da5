/*
 * Serializable command model for a light device. It carries an operation code, a request type, a
 * result code and a nested value holding the light mode and a timed-on time.
 */
package com.libs.play;

import com.rensatra.app.json.baseCommand.Class_0604_BaseCommandModel;

import java.io.Serializable;

public class Class_0604_DevLight extends Class_0604_BaseCommandModel implements Serializable {

    private int Operation;
    private int Request_Type;
    private int Result;
    private ValueBean Value;

    public int getOperation() {
        return Operation;
    }

    public void setOperation(int Operation) {
        this.Operation = Operation;
    }

    public int getRequest_Type() {
        return Request_Type;
    }

    public void setRequest_Type(int Request_Type) {
        this.Request_Type = Request_Type;
    }

    public int getResult() {
        return Result;
    }

    public void setResult(int Result) {
        this.Result = Result;
    }

    public ValueBean getValue() {
        return Value;
    }

    public void setValue(ValueBean Value) {
        this.Value = Value;
    }

    /**
     * Nested payload whose fields are public, so they can be set directly as well as through the
     * setters.
     */
    public static class ValueBean implements Serializable {

        public ValueBean() {
        }

        public int getLightModel() {
            return LightModel;
        }

        public void setLightModel(int lightModel) {
            LightModel = lightModel;
        }

        public int getOpenTime() {
            return OpenTime;
        }

        public void setOpenTime(int openTime) {
            OpenTime = openTime;
        }

        /**
         * 灯光模式
         */
        public ValueBean(int lightModel, int openTime) {
            LightModel = lightModel;
            OpenTime = openTime;
        }

        /**
         * The initializers give 0 and 10 with the no-argument constructor, while the two-argument
         * constructor overwrites both right after.
         */
        public int LightModel = 0;
        /**
         * 定时开启时间
         */
        public int OpenTime = 10;
    }
}
