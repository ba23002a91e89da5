/*
 * Holds a long frameLength and an int downOver.
 */
package com.Player.Source;

public class TMediaFrameInfo {
    public long frameLength;
    public int downOver;
}
