/*
 * Date and time in short year and month, byte day through minsecond.
 */
package com.Player.Source;

public class Date_Time {
    public short year;
    public short month;
    public short day;
    public byte hour;
    public byte minute;
    public byte second;
    public byte minsecond;
}
