/*
 * Static a returns a new instance carrying source's b.
 */
package com.Player.Source;

public class TDevRecordType {
    public int b;

    public static TDevRecordType a(TDevRecordType source) {
        TDevRecordType copy = new TDevRecordType();
        copy.b = source.b;
        return copy;
    }
}
