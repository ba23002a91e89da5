/*
 * Static a builds a new instance holding source's b value.
 */
package com.Player.Source;

public class TDevChannelInfo {
    public int b;

    public static TDevChannelInfo a(TDevChannelInfo source) {
        TDevChannelInfo copy = new TDevChannelInfo();
        copy.b = source.b;
        return copy;
    }
}
