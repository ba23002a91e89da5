/*
 * Static a returns a new instance with b copied from source.
 */
package com.Player.Source;

public class TDevAlarmEvent {
    public int b;

    public static TDevAlarmEvent a(TDevAlarmEvent source) {
        TDevAlarmEvent copy = new TDevAlarmEvent();
        copy.b = source.b;
        return copy;
    }
}
