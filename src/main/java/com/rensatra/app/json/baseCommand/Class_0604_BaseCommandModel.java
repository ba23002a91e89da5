/*
 * Base for command models: toString serializes the whole object to JSON with Gson, and toBytes
 * encodes that JSON text with the platform default charset.
 */
package com.rensatra.app.json.baseCommand;

import com.google.gson.Gson;

import java.io.Serializable;

public class Class_0604_BaseCommandModel implements Serializable {

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }

    public byte[] toBytes() {
        return toString().getBytes();
    }
}
