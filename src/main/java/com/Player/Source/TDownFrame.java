/*
 * Byte payload iData with long iLen and int DownOver.
 */
package com.Player.Source;

public class TDownFrame {
    public byte[] iData;
    public long iLen;
    public int DownOver;
}
