package com.libs.play.baseCommand;

import com.google.gson.Gson;

import java.io.Serializable;

public class Class_0604_BaseCommandModel implements Serializable {
    public byte[] toBytes() {

        String json = toString();
        return json.getBytes();
    }

    @Override
    public String toString() {

        Gson codec = new Gson();
        return codec.toJson(this);
    }
}
