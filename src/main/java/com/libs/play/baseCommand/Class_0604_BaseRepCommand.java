/*
 * Carries a reply command's operation code, request type and integer result. Text and byte
 * encoding are inherited from the base model, which passes the whole object to the codec.
 */
package com.libs.play.baseCommand;

public class Class_0604_BaseRepCommand extends Class_0604_BaseCommandModel {

    private int Operation;

    private int Request_Type;

    private int Result;

    public int getOperation() {
        return Operation;
    }

    public int getRequest_Type() {
        return Request_Type;
    }

    public int getResult() {
        return Result;
    }

    public void setOperation(int operation) {
        Operation = operation;
    }

    public void setRequest_Type(int request_Type) {
        Request_Type = request_Type;
    }

    public void setResult(int result) {
        Result = result;
    }
}
