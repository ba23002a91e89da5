/*
 * Holds ints c, f and o and strings d and e.
 */
package com.Player.Source;

public class TDevWifiInfor {
    public int c;
    public String d;
    public String e;
    public int f;
    public int o;
}
