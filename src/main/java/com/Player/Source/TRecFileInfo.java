/*
 * File record with name, size, type, two params, and begin and end times stored as short year and
 * month and byte day, hour, minute and second.
 */
package com.Player.Source;

public class TRecFileInfo {
    public String sFileName;
    public int iFileSize;
    public int iFileType;
    public int iParam1;
    public int iParam2;
    public short iBeginYear;
    public short iBeginMonth;
    public byte iBeginDay;
    public byte iBeginHour;
    public byte iBeginMinute;
    public byte iBeginSecond;
    public short iEndYear;
    public short iEndMonth;
    public byte iEndDay;
    public byte iEndHour;
    public byte iEndMinute;
    public byte iEndSecond;
}
