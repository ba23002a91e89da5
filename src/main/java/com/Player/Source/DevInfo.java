/*
 * Holds a single int field, usDevVerNo, and nothing else.
 */
package com.Player.Source;

public class DevInfo {
    public int usDevVerNo;
}
