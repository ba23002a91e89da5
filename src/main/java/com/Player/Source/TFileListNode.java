/*
 * Holds int iDevPopNum and byte array ucDevPopTable.
 */
package com.Player.Source;

public class TFileListNode {
    public int iDevPopNum;
    public byte[] ucDevPopTable;
}
