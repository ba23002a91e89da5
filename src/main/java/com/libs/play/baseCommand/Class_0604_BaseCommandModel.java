/*
 * Turns a command object into text through the e_2 codec's z method, and into bytes by encoding
 * that same text with the platform default charset.
 */
package com.libs.play.baseCommand;

import d.i.b.e_2;

import java.io.Serializable;

public class Class_0604_BaseCommandModel implements Serializable {
    public byte[] toBytes() {

        // toBytes relies on toString, so anything that changes toString also changes the bytes.
        String json = toString();
        return json.getBytes();
    }

    @Override
    public String toString() {

        e_2 codec = new e_2();
        return codec.z(this);
    }
}
