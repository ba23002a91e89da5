/*
 * Carries a request command's operation code, request type and a payload of any type T, which may
 * be null. The base model encodes the request, passing the whole object, payload included, to its
 * codec.
 */
package com.libs.play.baseCommand;

public class Class_0604_BaseReqCommand<T> extends Class_0604_BaseCommandModel {

    private int Operation;

    private int Request_Type;

    private T Value;

    public int getOperation() {
        return Operation;
    }

    public int getRequest_Type() {
        return Request_Type;
    }

    public T getValue() {
        return Value;
    }

    public void setOperation(int operation) {
        Operation = operation;
    }

    public void setRequest_Type(int request_Type) {
        Request_Type = request_Type;
    }

    public void setValue(T value) {
        Value = value;
    }
}
